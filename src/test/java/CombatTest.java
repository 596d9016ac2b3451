import static org.junit.Assert.*;

import java.util.HashSet;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;

/** The combat jobs of level 0 (columns 170-297) through the game's frame step, then their rules. */
public class CombatTest extends GameTestBase {

	/**
	 * Key codes of the game actions. start() fills them each time, because newGame builds a new
	 * game and the codes come from that game's getKeyCode.
	 */
	static int FIRE, UP, DOWN, LEFT, RIGHT;

	static cObject ethan() {
		return cGame._MainCharacter;
	}

	/** A new game with Ethan's feet at x, y (pixels), facing left or right. */
	static cObject start(int x, int y, boolean left) {
		newGame(0);
		cGame._keysHeld = 0; // nothing held over from a test that failed
		FIRE = action(Canvas.FIRE);
		UP = action(Canvas.UP);
		DOWN = action(Canvas.DOWN);
		LEFT = action(Canvas.LEFT);
		RIGHT = action(Canvas.RIGHT);
		cObject e = ethan();
		// Positions are fixed point with 8 fraction bits, so 2970 px is stored as 2970 << 8 =
		// 760320.
		e._posX = x << 8;
		e._posY = e._data[3] = y << 8;
		// Bit 0 of _flags is the facing: set means left.
		e._flags = left ? e._flags | 1 : e._flags & ~1;
		return e;
	}

	/** The object of this type nearest to x (pixels). */
	static cObject near(int type, int x) {
		cObject best = null;
		for (int i = 0; i < cGame._n_objects; i++) {
			cObject o = cGame._objects[i];
			// Distances are compared in fixed point. On a tie the earlier object wins, and the
			// result is null when no object has the type.
			if (o._type == type && (best == null || Math.abs(o._posX - (x << 8)) < Math.abs(best._posX - (x << 8)))) best = o;
		}
		return best;
	}

	static int count(int type) {
		int n = 0;
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == type) n++;
		return n;
	}

	/** The spawner's guards still alive. */
	static int alive(cObject spawner) {
		int n = 0;
		for (int i = 0; i < cGame._n_enemies; i++)
			if (cGame._enemies[i]._object1 == spawner && cGame._enemies[i]._nLifePoints > 0) n++;
		return n;
	}

	/** Each pistol hit takes 5 (hurt animation), the third kills: +20 adrenaline, a kill, the
	 * guard's shells case. */
	@Test
	public void pistolShotsHurtAndKillAGuard() {
		cObject e = start(2970, 319, false);
		// Adrenaline starts at 0 so the +20 from the kill can be checked exactly.
		e._data[23] = 0;
		cObject guard = near(OBJTYPE.ENEMY1, 3040);
		tap(Canvas.KEY_POUND); // launcher -> pistol
		press(FIRE);
		// Waits at most 40 frames for the first hit. At normal difficulty the guard starts at 10 *
		// (1 + 2) / 2 = 15 life, and one hit leaves 10.
		for (int i = 0; i < 40 && guard._nLifePoints == 15; i++) step(1);
		assertEquals(10, guard._nLifePoints);
		assertEquals(16, guard._nCrtAnim);
		// State 2 is reached only on the third hit (15 - 5 - 5 - 5 = 0).
		for (int i = 0; i < 60 && guard._state != 2; i++) step(1);
		release(FIRE);
		assertEquals(2, guard._state);
		assertEquals(20, e._data[23]);
		// The kill count and the dropped case come some frames after the death, not in the same
		// frame.
		step(20);
		assertEquals(1, cGame._nAdventureEnemiesKilled);
		assertEquals(2, near(OBJTYPE.POWERUP, guard._posX >> 8)._sub_state); // shells
	}

	/** Launcher and shotgun spend a round a shot; when empty the next weapon takes over. */
	@Test
	public void ammunitionRunsOutAndTheWeaponFallsBack() {
		cObject e = start(2940, 319, false);
		// One grenade, so a single shot empties the launcher.
		e._data[14] = 1;
		hold(FIRE, 12);
		assertEquals(0, e._data[14]);
		assertEquals(2, e._data[5]); // launcher -> shotgun
		e._data[13] = 1;
		step(10);
		hold(FIRE, 12);
		assertEquals(0, e._data[13]);
		assertEquals(1, e._data[5]); // shotgun -> pistol

		e = start(2940, 319, false);
		e._data[13] = 0;
		e._data[14] = 1;
		hold(FIRE, 12);
		assertEquals(1, e._data[5]); // launcher -> pistol with no shells either
	}

	@Test
	public void hashChangesWeaponSkippingEmptyOnes() {
		cObject e = start(2930, 319, true);
		// From the launcher (4), # cycles pistol 1, shotgun 2, launcher 4, then pistol 1 again.
		for (int w : new int[] { 1, 2, 4, 1 }) {
			tap(Canvas.KEY_POUND);
			assertEquals(w, e._data[5]);
		}
		e._data[13] = 0;
		tap(Canvas.KEY_POUND);
		assertEquals(4, e._data[5]); // no shells: no shotgun
		// A repeated # counts as another press, not as a held key.
		game.keyRepeated(Canvas.KEY_POUND); // how MicroEmulator sends a PC keyboard's next '#'
		step(1);
		assertEquals(1, e._data[5]);
	}

	/** FIRE by a guard facing Ethan disarms him, in a melee wind-up counters it; the back key
	 * elbows one behind. Each kills; adrenaline +25, at most 100. */
	@Test
	public void fireNearAGuardDisarmsCountersOrElbows() {
		// 90 + 25 would be 115. The gauge caps it at 100.
		start(2992, 319, false)._data[23] = 90;
		cObject guard = near(OBJTYPE.ENEMY1, 3040);
		step(1);
		tap(FIRE);
		assertEquals(50, ethan()._nCrtAnim);
		assertEquals(50, guard._nCrtAnim);
		assertEquals(0, guard._nLifePoints);
		assertEquals(100, ethan()._data[23]);

		start(3560, 319, false);
		guard = near(OBJTYPE.ENEMY1, 3648); // machine gunner: fires, rolls up, then the melee blow
		tap(DOWN); // under his bullets
		// Waits up to 100 frames for the melee wind-up (animation 80). FIRE only counters during
		// it.
		for (int i = 0; i < 100 && guard._nCrtAnim != 80; i++) step(1);
		tap(FIRE);
		assertEquals(93, ethan()._nCrtAnim);
		assertEquals(81, guard._nCrtAnim);
		// Full life shows the counter stopped the blow.
		assertEquals(100, ethan()._nLifePoints);

		start(2860, 319, true);
		guard = near(OBJTYPE.ENEMY1, 3040);
		// | binds tighter than &&, so the 300-frame limit covers both conditions. The loop ends
		// once he is in animation 2 and sub-state 2.
		for (int i = 0; i < 300 && guard._nCrtAnim != 2 | guard._sub_state != 2; i++) step(1);
		// 40 px ahead is 40 << 8 = 10240 in fixed point.
		ethan()._posX = guard._posX + (40 << 8); // ahead of him as he walks up, facing away
		ethan()._flags &= ~1;
		step(1);
		// Ethan faces right, so LEFT is the back key that elbows.
		hold(LEFT, 1);
		assertEquals(57, ethan()._nCrtAnim);
		assertEquals(53, guard._nCrtAnim);
		assertEquals(1, cGame._nAdventureCQCPerformed);
	}

	/** Hanging from the ledge at column 236, UP pulls its guard down: he falls and dies; +25
	 * adrenaline. */
	@Test
	public void hangingEthanPullsTheLedgeGuardDown() {
		cObject e = start(3764, 319, false);
		e._data[23] = 0;
		cObject guard = near(OBJTYPE.ENEMY1, 3800);
		tap(UP);
		step(3);
		assertEquals(10, e._state); // hanging
		tap(UP);
		assertEquals(61, e._nCrtAnim);
		assertEquals(56, guard._nCrtAnim);
		step(20);
		assertEquals(2, guard._state);
		// 319 << 8 = 81664, the floor under the ledge.
		assertEquals(319 << 8, guard._posY); // on the floor below
		assertEquals(25, e._data[23]);
	}

	/** Key 0 needs a full gauge and spends it; the guard ahead falls when the bullet time ends. */
	@Test
	public void key0StartsBulletTimeWhenAdrenalineIsFull() {
		cObject e = start(2970, 319, false);
		cObject guard = near(OBJTYPE.ENEMY1, 3040);
		e._data[23] = 80;
		// At 80 the key does nothing and the gauge is kept.
		tap(Canvas.KEY_NUM0);
		assertEquals(80, e._data[23]);
		assertFalse(cObject._freeze);

		e._data[23] = 100;
		tap(Canvas.KEY_NUM0);
		assertEquals(0, e._data[23]);
		assertEquals(101, e._nCrtAnim);
		assertTrue(cObject._freeze);
		assertEquals(91, guard._nCrtAnim);
		// The guard is still up 23 frames after the key (tap runs one frame) and down by 27, when
		// the freeze has ended.
		step(22);
		assertNotEquals(2, guard._state);
		step(4);
		assertFalse(cObject._freeze);
		assertEquals(2, guard._state);
	}

	/** FIRE opens each case (shotgun, shells: +12 shells; launcher, grenades: +4; first aid: full
	 * life); the PDA goes by touch. */
	@Test
	public void eachPowerupIsPickedUp() {
		cObject e = start(2744, 319, false);
		e._nLifePoints = 50;
		// Totals after each case, from 12 shells and 4 grenades: shotgun +12 = 24, shells +12 =
		// 36, launcher +4 = 8, grenades +4 = 12. The fifth case is the first aid.
		int[] shells = { 24, 36, 36, 36, 36 }, grenades = { 4, 4, 8, 12, 12 };
		for (int k = 0; k < 5; k++) {
			// + binds tighter than <<, so this is (2744 + 32k) << 8: cases 32 px apart.
			e._posX = 2744 + 32 * k << 8;
			tap(FIRE);
			step(12);
			assertEquals(9, near(OBJTYPE.POWERUP, 2744 + 32 * k)._nCrtAnim); // open
			assertEquals(shells[k], e._data[13]);
			assertEquals(grenades[k], e._data[14]);
		}
		assertEquals(100, e._nLifePoints);
		// The PDA is taken by walking onto it, with no FIRE. The opened cases stay as objects.
		e._posX = 2904 << 8;
		step(1);
		assertEquals(5, count(OBJTYPE.POWERUP));
	}

	/** Unseen, the guard walks between his limits (3008, 3104) and waits at each end. */
	@Test
	public void guardPatrolsBetweenHisLimitsAndWaits() {
		start(2900, 319, true);
		cObject guard = near(OBJTYPE.ENEMY1, 3040);
		// Both extremes are kept in fixed point and shifted to px when checked.
		int min = guard._posX, max = min, standing = 0;
		for (int i = 0; i < 300; i++) {
			step(1);
			min = Math.min(min, guard._posX);
			max = Math.max(max, guard._posX);
			// Animation 0 is the standing wait. 48 frames are needed over 300 frames, since he
			// waits at both ends.
			if (guard._nCrtAnim == 0) standing++;
		}
		// State 5 is the unalerted patrol.
		assertEquals(5, guard._state);
		// He may overshoot a limit by up to 16 px, never stop short of it.
		assertTrue(min >> 8 <= 3008 && min >> 8 >= 3008 - 16);
		assertTrue(max >> 8 >= 3104 && max >> 8 <= 3104 + 16);
		assertTrue(standing >= 2 * 24);
	}

	/** Seeing Ethan, the guard shoots, the stick guard rushes and strikes (33), the grenadier
	 * throws, the machine gunner fires a burst of three. */
	@Test
	public void guardsNoticeEthanAndAttackByKind() {
		// Pairs by index: pistol guard, stick guard, grenadier, machine gunner.
		int[] ethanX = { 2980, 3392, 3200, 3560 }, guardX = { 3040, 3456, 3280, 3648 };
		for (int k = 0; k < 4; k++) {
			start(ethanX[k], 319, false);
			cObject guard = near(OBJTYPE.ENEMY1, guardX[k]);
			HashSet<cObject> shots = new HashSet<>(), grenades = new HashSet<>();
			// | binds tighter than &&. For the gunner (k == 3) all 30 frames run so the whole
			// burst is counted; the others stop at the first damage.
			for (int i = 0; i < 30 && ethan()._nLifePoints == 100 | k == 3; i++) {
				step(1);
				for (int j = 0; j < cGame._n_objects; j++) {
					cObject o = cGame._objects[j];
					if (o._object1 == guard && o._type == OBJTYPE.BULLET) shots.add(o);
					if (o._object1 == guard && o._type == OBJTYPE.GRENADE) grenades.add(o);
				}
			}
			assertEquals(7, guard._state); // attacking
			if (k == 0) assertFalse(shots.isEmpty());
			// The stick blow takes 33: 100 - 33 = 67.
			if (k == 1) assertEquals(100 - 33, ethan()._nLifePoints);
			if (k == 2) assertFalse(grenades.isEmpty());
			if (k == 3) assertEquals(3, shots.size());
		}
	}

	/** A guard's shot takes 10 and knocks Ethan back 16 px. */
	@Test
	public void ethanIsHurtAndKnockedBack() {
		cObject e = start(2980, 319, false);
		for (int i = 0; i < 60 && e._nLifePoints == 100; i++) step(1);
		int x = e._posX;
		assertEquals(90, e._nLifePoints);
		assertEquals(92, e._nCrtAnim);
		// The knock-back takes 4 frames: 16 << 8 = 4096 in fixed point.
		step(4);
		assertEquals(x - (16 << 8), e._posX);
	}

	/** A shot barrel bursts 3 ticks later (more hurt meanwhile changes nothing) and kills the guard
	 * near it; Ethan beside it loses 70. */
	@Test
	public void barrelBurstsAndHurtsWhatIsNear() {
		start(3130, 319, true);
		cObject guard = near(OBJTYPE.ENEMY1, 3040), barrel = near(OBJTYPE.BARREL, 3072);
		tap(Canvas.KEY_POUND); // pistol
		// until he comes back toward Ethan, by the barrel
		for (int i = 0; i < 200 && guard._state == 5 && (guard._sub_state != 2 || guard._posX < 3040 << 8); i++) step(1);
		tap(FIRE);
		// Barrel state 1 is the countdown after a hit.
		for (int i = 0; i < 6 && barrel._state == 0; i++) step(1);
		assertEquals(1, barrel._state);
		step(4);
		assertEquals(0, count(OBJTYPE.BARREL));
		assertEquals(0, guard._nLifePoints);
		assertEquals(50, guard._nCrtAnim); // killed by a blast

		cObject e = start(3092, 319, false);
		barrel = near(OBJTYPE.BARREL, 3072);
		barrel.Hurt(5, 0, 7);
		step(1);
		// A second hurt during the countdown does not restart it. The burst comes 3 frames after
		// the first hurt, not after this one.
		barrel.Hurt(70, 0, 6);
		step(1);
		assertEquals(1, count(OBJTYPE.BARREL));
		assertEquals(100, e._nLifePoints);
		step(1);
		assertEquals(0, count(OBJTYPE.BARREL));
		// 100 - 70 = 30.
		assertEquals(30, e._nLifePoints);
	}

	/** The trigger at column 245 wakes the spawner: its 3 guards come one after another. */
	@Test
	public void spawnerSendsGuardsOneAfterAnother() {
		start(3930, 319, false);
		tap(Canvas.KEY_POUND); // pistol
		cObject spawner = near(OBJTYPE.ENEMY_SPAWN, 4008);
		int most = 0;
		// Two frames of FIRE per round, for at most 800 frames.
		for (int i = 0; i < 400 && cGame._nAdventureEnemiesKilled < 3; i++) {
			hold(FIRE, 2);
			most = Math.max(most, alive(spawner));
		}
		assertEquals(3, cGame._nAdventureEnemiesSpawned);
		assertEquals(3, cGame._nAdventureEnemiesKilled);
		// Never more than one of the spawner's guards alive at once.
		assertEquals(1, most);
	}

	/** Stepping down into the arena locks the camera on it (column 262) until the spawner's three
	 * waves are beaten; then it follows Ethan again. */
	@Test
	public void arenaHoldsTheCameraUntilItsWavesAreBeaten() {
		// y 303 is 16 px above the floor at 319, on the block.
		start(4208, 303, false); // on the block at its left
		tap(Canvas.KEY_POUND); // pistol
		for (int k = 0; k < 2; k++) { // stops at the edge, then climbs down
			hold(RIGHT, 2);
			step(6);
		}
		cObject spawner = near(OBJTYPE.ENEMY_SPAWN2, 4224);
		for (int i = 0; i < 600 && (spawner._nLifePoints > 0 || alive(spawner) > 0); i++) {
			assertTrue(cGame._cameraFreeze);
			// camX is the negated locked x in fixed point. Column 262 × 16 px = 4192.
			assertEquals(-4192 << 8, cGame._camX);
			hold(FIRE, 2);
		}
		assertEquals(3, cGame._nAdventureEnemiesSpawned); // the last one down
		// The camera is let go within 30 frames after the last guard dies.
		step(30);
		assertFalse(cGame._cameraFreeze);
	}

	/** The trigger at column 253 wakes the drone spawner; a drone flies at Ethan, blinks and
	 * explodes: 20. Caught in Ethan's grenade burst, a drone explodes at once: +10 adrenaline. */
	@Test
	public void dronesFlyAtEthanAndExplode() {
		cObject e = start(4070, 319, false);
		step(2);
		cObject drone = near(OBJTYPE.FLYING_DRONE, 4136);
		int x = drone._posX;
		for (int i = 0; i < 40 && drone._state < 3; i++) step(1);
		assertTrue(drone._posX < x); // it came at Ethan
		assertEquals(3, drone._state); // exploding
		step(6);
		// 100 - 20 = 80.
		assertEquals(80, e._nLifePoints);
		assertEquals(1, cGame._nAdventureEnemiesKilled);

		start(4070, 319, false)._data[23] = 0;
		step(2);
		drone = near(OBJTYPE.FLYING_DRONE, 4136);
		// The grenade is built at the drone's own place, so its burst covers the drone. _object1
		// set to Ethan gives him the adrenaline.
		cObject grenade = new cObject(OBJTYPE.GRENADE, 12, drone._posX >> 8, drone._posY >> 8, new int[] { 0, 0, 0, 512 });
		grenade._object1 = ethan();
		grenade.Grenade_Explode();
		assertEquals(3, drone._state);
		assertEquals(10, ethan()._data[23]);
	}

	/** The Ethan boss: DOWN ducks his high shots, UP leaps toward him over the low ones, FIRE up
	 * close hits; the third hit defeats him and completes the mission. */
	@Test
	public void bossIsBeatenByDuckingLeapingAndHittingUpClose() {
		cObject e = start(4600, 319, true), boss = near(OBJTYPE.ETHANBOSS, 4472);
		for (int i = 0; i < 600 && !cGame._bMissionComplete; i++) {
			boolean high = false, low = false, coming = false;
			for (int j = 0; j < cGame._n_objects; j++) {
				cObject o = cGame._objects[j];
				// Subtraction binds tighter than >>, so r is the shot's x relative to Ethan in px.
				// A negative r is left of him, toward the boss.
				int r = o._posX - e._posX >> 8; // a shot's place: -11..15 touches Ethan
				if (o._type != OBJTYPE.BULLET || o._object1 != boss || r > 16) continue;
				coming |= r > -45;
				// _data[4] tells shots apart: 8 is high, 7 is low.
				high |= r > -16 && o._data[4] == 8;
				low |= r > -16 && o._data[4] == 7;
			}
			// Flag 0x20000 is crouching. Close means within 48 px, with the boss on Ethan's left.
			boolean crouched = (e._flags & 0x20000) != 0, close = e._posX - boss._posX <= 48 << 8;
			// Order matters: ducking a high shot comes first, then leaping low ones, then
			// approaching, then hitting.
			if (high && !crouched) tap(DOWN);
			else if (!high && crouched || low && e._nCrtAnim != 139) tap(UP);
			else if (!high && !low && !coming && !close) hold(LEFT, 1);
			else if (!high && !low && close) tap(FIRE);
			else step(1);
			assertTrue(e._nLifePoints > 0);
		}
		assertTrue(cGame._bMissionComplete);
		assertEquals(0, count(OBJTYPE.ETHANBOSS));
	}

	/** The hurt type decides Ethan's reaction and death animation, and a guard's death or stun. */
	@Test
	public void hurtTypeDecidesReactionAndDeath() {
		cObject e = start(2930, 319, true);
		// Pairs of {hurt type, Ethan's animation}. One damage each leaves him alive, and 12 frames
		// let each reaction end.
		int[][] hurt = { { 5, 92 }, { 4, 16 }, { 6, 97 }, { 2, 88 }, { 1, 97 }, { 8, 88 }, { 12, 141 } };
		for (int[] h : hurt) {
			e.Hurt(1, 0, h[0]);
			assertEquals(h[1], e._nCrtAnim);
			step(12);
		}
		int[][] guardDeath = { { 3040, 7, 59 }, { 3280, 5, 50 }, { 3648, 6, 50 } }; // x, type, animation
		for (int[] d : guardDeath) {
			cObject guard = near(OBJTYPE.ENEMY1, d[0]);
			guard.Hurt(99, 1, d[1]);
			assertEquals(0, guard._nLifePoints);
			assertEquals(d[2], guard._nCrtAnim);
		}
		// Zero damage of type 8 changes state but not life.
		near(OBJTYPE.ENEMY1, 3800).Hurt(0, 1, 8); // a drone's blast stuns
		assertEquals(12, near(OBJTYPE.ENEMY1, 3800)._state);
		// Lethal hurts: {hurt type, death animation}. A new game before each one, since Ethan dies
		// every time.
		for (int[] d : new int[][] { { 5, 89 }, { 4, 89 }, { 6, 90 }, { 3, 133 } }) {
			e = start(2930, 319, true);
			e.Hurt(100, 0, d[0]);
			assertEquals(d[1], e._nCrtAnim);
			step(12);
			assertEquals(2, e._state);
		}
	}

	/** One digit per difficulty (ones easy, tens normal, hundreds hard): no first-aid case on hard;
	 * the guard drops shells on all three; his life is 10 * (difficulty + 2) / 2. */
	@Test
	public void powerupDigitsPickOnePerDifficulty() {
		// Cases within 100 px of 2824 px, for easy, normal and hard.
		int[] cases = { 6, 6, 5 };
		try {
			for (int d = 0; d < 3; d++) {
				cGame._nDifficulty = d;
				start(2930, 319, true);
				int n = 0;
				for (int i = 0; i < cGame._n_objects; i++)
					if (cGame._objects[i]._type == OBJTYPE.POWERUP && Math.abs((cGame._objects[i]._posX >> 8) - 2824) < 100) n++;
				assertEquals(cases[d], n);
				cObject guard = near(OBJTYPE.ENEMY1, 3040);
				assertEquals(3, guard._data[30]);
				// Life 10, 15 and 20 for difficulties 0, 1 and 2.
				assertEquals(10 * (d + 2) / 2, guard._nLifePoints);
			}
		} finally {
			// _nDifficulty is static and outlives the game, so the normal one is put back for the
			// other classes.
			cGame._nDifficulty = 1;
		}
	}
}
