/*
 * Drives level 1 frame by frame, placing Ethan by x, tapping keys, then checking guard states,
 * Ethan's animation and life, and the mask slot _data[16]. start clears the checkpoint slot before
 * loading and can put Ethan in disguise through the mask minigame's outcome. play paints after
 * every step because the mask is dropped only while painting, so tests about losing the mask must
 * use it rather than step. Guards are looked up by their exact pixel x, so the x constants must
 * match where the level places them.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

/** Level 1: the stun gun, taking a mask from a downed guard, the disguise and the exit. */
public class DisguiseTest extends GameTestBase {
	/** Guards of level 1 by their x (px) */
	static final int GUARD = 264, STICK_GUARD = 488, CARRIER = 712, CORRIDOR_GUARD = 968;

	static cObject ethan() {
		return cGame._MainCharacter;
	}

	/** Level 1 from its start (no checkpoint left by other tests), Ethan placed at x (px). */
	static void start(int x, boolean masked) {
		cGame._savedParams[0] = 0;
		newGame(1);
		// Positions are fixed point with 8 fraction bits: GUARD - 96 = 168 px is stored as 168 <<
		// 8 = 43008.
		ethan()._posX = x << 8;
		if (masked)
			cGame.StartMinigame(26); // the mask minigame's outcome, as Ethan's state 13 reaches it
		play(1);
	}

	static cObject guard(int x) {
		// Compares whole pixels exactly, so once a guard has moved off his starting pixel this
		// throws instead of returning him.
		for (int i = 0; i < cGame._n_enemies; i++)
			if (cGame._enemies[i]._posX >> 8 == x)
				return cGame._enemies[i];
		throw new AssertionError("no guard at " + x);
	}

	/** Frames with the screen painted after each (the mask is dropped while painting). */
	static void play(int frames) {
		// Runs exactly frames iterations; zero or a negative count runs none.
		while (frames-- > 0) {
			step(1);
			paint();
		}
	}

	static void walkRightTo(int x) {
		press(action(Canvas.RIGHT));
		// Stops when Ethan reaches x, after 200 frames so a blocked walk cannot loop forever, or
		// when the mission completes, since the exit can end the level before x is reached.
		for (int i = 0; i < 200 && ethan()._posX < x << 8 && !cGame._bMissionComplete; i++)
			play(1);
		release(action(Canvas.RIGHT));
	}

	/** Both lasers of level 1 switched on (they are off until the trigger at 832 px fires event 20) */
	static boolean lasersOn() {
		// Each laser's _data[5] is added, so true only when the two add up to exactly 2.
		int on = 0;
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == OBJTYPE.LASER_VATICAN)
				on += cGame._objects[i]._data[5];
		return on == 2;
	}

	static int fire() {
		return action(Canvas.FIRE);
	}

	/** True when the "take the mask" prompt box (sprite 6, colour 404070) is on the painted screen. */
	static boolean promptShown() {
		paint();
		// Scans the whole freshly painted W*H frame with alpha masked off, so any pixel of that
		// exact colour counts.
		int[] p = new int[W * H];
		screen.getRGB(p, 0, W, 0, 0, W, H);
		for (int c : p)
			if ((c & 0xffffff) == 0x404070)
				return true;
		return false;
	}

	@Test
	public void stunGunStunsGuardUntilHeRecovers() {
		start(GUARD - 96, false);
		cObject g = guard(GUARD);
		// Weapon slot 5 is 8 at the start of level 1: the stun gun.
		assertEquals(8, ethan()._data[5]);
		tap(fire());
		// Timeline: stunned 6 frames after the shot, still stunned at 46 with animation 110,
		// attacking again by 61.
		step(6);
		assertEquals("stunned", 12, g._state);
		step(40);
		assertEquals("still stunned", 12, g._state);
		assertEquals(110, g._nCrtAnim);
		step(15);
		assertEquals("recovered and attacking", 7, g._state);
		assertTrue(g._nLifePoints > 0);
	}

	@Test
	public void stickGuardNeedsThreeStunHits() {
		start(STICK_GUARD - 96, false);
		cObject g = guard(STICK_GUARD);
		for (int shot = 1; shot <= 3; shot++) {
			tap(fire());
			step(7);
			// state != 12 must hold after shots 1 and 2 and fail after shot 3.
			assertEquals("after shot " + shot, shot < 3, g._state != 12);
		}
		assertEquals(111, g._nCrtAnim);
	}

	@Test
	public void knockDownMaskCarrierAndTakeMask() {
		start(CARRIER - 96, false);
		cObject g = guard(CARRIER);
		tap(fire());
		step(6);
		assertEquals(12, g._state);
		// Three taps of RIGHT, 4 frames each, bring Ethan close enough that FIRE kicks instead of
		// shooting.
		for (int i = 0; i < 3; i++) {
			tap(action(Canvas.RIGHT));
			step(4);
		}
		tap(fire()); // within 48 px of a stunned guard: kick
		step(12);
		// State 13 keeps the mask on the guard; slot 16 stays 0 until key 0 takes it.
		assertEquals("down with his mask, not removed", 13, g._state);
		assertEquals(0, ethan()._data[16]);
		assertTrue(promptShown());
		tap(action(Canvas.RIGHT));
		step(4);
		tap(Canvas.KEY_NUM0); // 32 px off: too far
		step(14);
		assertEquals(0, ethan()._data[16]);
		tap(action(Canvas.RIGHT));
		step(4);
		tap(Canvas.KEY_NUM0);
		// Animation 104 is taking the mask; 13 frames later slot 16 is 1 and the prompt is gone.
		assertEquals(104, ethan()._nCrtAnim);
		step(13);
		assertEquals("masked", 1, ethan()._data[16]);
		assertFalse(promptShown());
	}

	@Test
	public void walkPastGuardsAndLasersInDisguise() {
		// Starts past the carrier with the lasers still off; walking to 1160 crosses the 832 px
		// trigger that turns them on.
		start(776, true);
		assertFalse(lasersOn());
		walkRightTo(1160);
		assertTrue("passed the corridor", ethan()._posX >= 1160 << 8);
		assertTrue(lasersOn());
		assertEquals(100, ethan()._nLifePoints);
		assertEquals("guard never noticed him", 5, guard(CORRIDOR_GUARD)._state);
		assertEquals(1, ethan()._data[16]);
	}

	@Test
	public void fireWhileDisguisedLosesMaskWhenTheShotEnds() {
		start(GUARD - 96, true);
		tap(fire());
		play(1);
		assertEquals("a guard's shot", 14, ethan()._nCrtAnim);
		int n = 0;
		// Waits at most 20 painted frames for animation 123; the assertion below fails if it never
		// comes.
		while (ethan()._nCrtAnim != 123 && n++ < 20)
			play(1);
		assertEquals(123, ethan()._nCrtAnim);
		assertEquals("masked until 123 ends", 1, ethan()._data[16]);
		// Nine more painted frames finish 123, and the mask is dropped during one of those paints.
		play(9);
		assertEquals(0, ethan()._data[16]);
		play(40);
		assertTrue("the guard shoots him", ethan()._nLifePoints < 100);
	}

	@Test
	public void reachExitThroughTheGuardedDoor() {
		start(1232, true);
		tap(fire());
		assertEquals("pushes the switch", 37, ethan()._nCrtAnim);
		play(30);
		assertEquals("door open", 4, cGame._doors[0]._state);
		walkRightTo(1520);
		assertTrue(cGame._bMissionComplete);
		// After the message time the game loads the next level, which here is level 0.
		step(cGame.MESSAGE_TIME);
		assertEquals("no level 2: back to level 0", 0, cGame._nLevel);
	}

	@Test
	public void switchIsRefusedUnmaskedWhileAGuardStandsInFront() {
		start(1232, false);
		tap(fire());
		assertEquals("stun gun instead", 15, ethan()._state);
		play(30);
		// Every switch still at state 1 and the door at 0: nothing was pressed.
		for (int i = 0; i < cGame._n_switches; i++)
			assertEquals(1, cGame._switches[i]._state);
		assertEquals(0, cGame._doors[0]._state);
	}

	@Test
	public void guardsIgnoreOnlyAMaskedEthan() {
		// Masked first, then unmasked, each from a fresh start; any frame with the guard off state
		// 5 counts as noticed.
		for (int masked = 1; masked >= 0; masked--) {
			start(GUARD - 96, masked == 1);
			boolean noticed = false;
			for (int i = 0; i < 60; i++) {
				play(1);
				noticed |= guard(GUARD)._state != 5;
			}
			assertEquals("masked " + masked, masked == 0, noticed);
			assertEquals("masked " + masked, masked == 1, ethan()._nLifePoints == 100);
		}
		start(STICK_GUARD - 64, true);
		play(40);
		// Exact fixed-point equality: the stick guard has not moved even a fraction of a pixel.
		assertEquals("the stick guard does not rush", STICK_GUARD << 8, guard(STICK_GUARD)._posX);
		assertEquals(100, ethan()._nLifePoints);
	}

	@Test
	public void lasersHurtOnlyAnUnmaskedEthan() {
		for (int masked = 1; masked >= 0; masked--) {
			start(824, masked == 1); // on the trigger that switches the lasers on
			// Stops at the first damage, past 912 px, or after six steps; unmasked Ethan loses 20
			// and ends knocked back short of 912.
			for (int i = 0; i < 6 && ethan()._nLifePoints == 100 && ethan()._posX < 912 << 8; i++) {
				tap(action(Canvas.RIGHT));
				play(3);
			}
			assertEquals("masked " + masked, masked == 1 ? 100 : 80, ethan()._nLifePoints);
		}
		assertTrue(ethan()._posX < 912 << 8);
		assertEquals("knocked back", 97, ethan()._nCrtAnim);
	}
}
