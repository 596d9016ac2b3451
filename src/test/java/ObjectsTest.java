import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

/**
 * The level-object jobs of level 0 (columns 96-169), each played through the game's own frame step
 * with keys: door and switch, elevator, cabinet, glass wall, lasers and the alarm, event triggers.
 */
public class ObjectsTest extends GameTestBase {

	static cObject ethan() {
		return cGame._MainCharacter;
	}

	/** Puts Ethan on the base floor at x (pixels), facing right. */
	static void place(int x) {
		// One pixel is 256 units, so a tile is 16 pixels. Floor y 319 << 8 = 81664 is row 19 with
		// feet, the same value as in the movement tests.
		ethan()._posX = x << 8;
		// _data[3] is kept equal to _posY here.
		ethan()._posY = ethan()._data[3] = 319 << 8;
	}

	/** The level object of this type whose anchor is at x (pixels). */
	static cObject obj(int type, int x) {
		// This returns the first match, or null if none, and the caller then fails on use.
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == type && cGame._objects[i]._posX == x << 8)
				return cGame._objects[i];
		return null;
	}

	/** The rightmost x (pixels) of the flying bullets, or -1. */
	static int bulletsRight() {
		// Bullets disappear when they stop, so callers take the maximum over several frames.
		int x = -1;
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == OBJTYPE.BULLET)
				x = Math.max(x, cGame._objects[i]._posX >> 8);
		return x;
	}

	/** Taps the key n times, waiting the given frames after each tap. */
	static void taps(int key, int n, int frames) {
		for (int i = 0; i < n; i++) {
			tap(key);
			step(frames);
		}
	}

	/**
	 * Ethan at 2192, in the trigger that switches the lasers on; returns when the vertical one has
	 * just gone off (40 ticks before it is on again).
	 */
	static cObject lasersOnAndVerticalOff() {
		place(2192);
		cObject laser = obj(OBJTYPE.LASER_VERT, 2248);
		// last starts at -1, so an initial state 0 does not end the loop. The loop stops on the
		// first 3 to 0 transition, or after 200 frames, and the assert then fails.
		for (int i = 0, last = -1; i < 200 && (last != 3 || laser._state != 0); i++) {
			last = laser._state;
			step(1);
		}
		assertEquals(0, laser._state);
		return laser;
	}

	@Test
	public void switchOpensTheDoorThatStopsEthanAndBullets() {
		newGame(0);
		cObject door = obj(OBJTYPE.DOOR, 1640);
		place(1610);
		// This taps at most 3 times and stops as soon as _data[5] is 1.
		for (int i = 0; i < 3 && ethan()._data[5] != 1; i++) taps(Canvas.KEY_POUND, 1, 1); // the pistol
		tap(action(Canvas.FIRE));
		int far = 0;
		for (int i = 0; i < 10; i++, step(1)) far = Math.max(far, bulletsRight());
		assertTrue("a shot stops at the closed door", far > 0 && far <= 1640);
		hold(action(Canvas.RIGHT), 10);
		// His x stays at least 16 pixels, one tile, short of the door anchor.
		assertTrue("Ethan stops at it", ethan()._posX <= (1640 - 16) << 8);

		taps(action(Canvas.LEFT), 3, 4); // turn and walk back onto the switch
		tap(action(Canvas.FIRE));
		step(14);
		assertEquals(DOOR.STATE_OPENING, door._state);
		step(10);
		assertEquals(DOOR.STATE_OPENED, door._state);
		taps(action(Canvas.RIGHT), 1, 4);
		tap(action(Canvas.FIRE));
		for (int i = 0; i < 8; i++, step(1)) far = Math.max(far, bulletsRight());
		assertTrue("shots pass the open door", far > 1700);
		hold(action(Canvas.RIGHT), 12);
		assertTrue("and so does Ethan", ethan()._posX > 1670 << 8);
	}

	@Test
	public void standingOnTheElevatorRidesItDownOntoTheGuardAndBackUp() {
		newGame(0);
		cObject lift = obj(OBJTYPE.ELEVATOR, 1968), guard = obj(OBJTYPE.ENEMY1, 1968);
		place(1968);
		step(1);
		tap(action(Canvas.DOWN));
		step(15);
		assertEquals("at the bottom stop", 416 << 8, lift._posY);
		// At both stops Ethan's y is 17 pixels above the lift's: 416 - 399 and 336 - 319.
		assertEquals("with Ethan on it", 399 << 8, ethan()._posY);
		assertTrue("the guard under it is crushed", guard._nLifePoints <= 0);
		tap(action(Canvas.UP));
		step(15);
		assertEquals(336 << 8, lift._posY);
		assertEquals(319 << 8, ethan()._posY);
	}

	@Test
	public void theElevatorSwitchesCallItUpAndDown() {
		newGame(0);
		cObject lift = obj(OBJTYPE.ELEVATOR, 1968);
		place(1968);
		step(1);
		tap(action(Canvas.DOWN)); // ride down, then climb the ladder at col 128 to the base floor
		step(15);
		hold(action(Canvas.RIGHT), 10);
		hold(action(Canvas.UP), 30);
		assertEquals(319 << 8, ethan()._posY);
		taps(action(Canvas.LEFT), 3, 4); // onto the up switch
		tap(action(Canvas.FIRE));
		step(24);
		assertEquals("called up", 336 << 8, lift._posY);

		taps(action(Canvas.RIGHT), 3, 4); // back down the ladder onto the down switch
		taps(action(Canvas.DOWN), 2, 2);
		hold(action(Canvas.DOWN), 12);
		assertEquals(399 << 8, ethan()._posY);
		taps(action(Canvas.LEFT), 3, 4);
		tap(action(Canvas.FIRE));
		step(24);
		assertEquals("called down", 416 << 8, lift._posY);
	}

	@Test
	public void crouchedBehindTheCabinetEthanIsUnseenThenVaultsOverIt() {
		newGame(0);
		cObject guard = obj(OBJTYPE.ENEMY1, 1880);
		place(1712);
		tap(action(Canvas.DOWN));
		for (int i = 0; i < 25; i++, step(1))
			assertEquals("the guard walks up and looks this way, unaware", 5, guard._state);
		tap(Canvas.KEY_NUM3);
		assertEquals(40, ethan()._nCrtAnim);
		step(4);
		// The vault lands him 24 pixels past the cabinet anchor.
		assertEquals("over the cabinet", (1736 + 24) << 8, ethan()._posX);
		step(2);
		assertNotEquals("now he is seen", 5, guard._state);

		// a guard's grenade dropping almost straight onto the cabinet lands on its top
		cObject grenade = new cObject(OBJTYPE.GRENADE, 12, 1736, 284, new int[] { -8, 1024, 0, 512 });
		grenade._object1 = guard;
		cGame.AddObject(grenade);
		step(4);
		assertEquals(288 << 8, grenade.GetRect()[3]);
	}

	@Test
	public void glassWallStopsEthanAndBreaksWithFireOrAJumpIntoIt() {
		newGame(0);
		cObject glass = obj(OBJTYPE.GLASSWALL, 2136);
		place(2090);
		hold(action(Canvas.RIGHT), 8);
		assertTrue(ethan()._posX <= 2120 << 8);
		tap(action(Canvas.FIRE));
		assertEquals(125, ethan()._nCrtAnim);
		step(8);
		assertEquals(0, cGame._n_glasswalls);
		hold(action(Canvas.RIGHT), 8);
		assertTrue(ethan()._posX > 2150 << 8);

		newGame(0);
		glass = obj(OBJTYPE.GLASSWALL, 2136);
		place(2080);
		tap(Canvas.KEY_NUM3); // a jump from beyond reach of the breaking move
		assertEquals(17, ethan()._nCrtAnim);
		step(5);
		assertEquals(GLASSWALL.STATE_OPENING, glass._state);
		step(8);
		assertTrue("he lands where it stood", ethan()._posX > 2120 << 8 && ethan()._posY == 319 << 8);
	}

	@Test
	public void theCyclingLaserHurtsOnlyWhileItIsOn() {
		newGame(0);
		cObject laser = lasersOnAndVerticalOff();
		taps(action(Canvas.RIGHT), 3, 3);
		assertTrue(Math.abs(ethan()._posX - laser._posX) <= 8 << 8);
		// A fresh server with no current sound and no player makes m_pendingSnd show only the
		// laser's sound.
		cGame._sound = new cSoundServer();
		cSoundServer.m_pendingSnd = cSoundServer.m_currentSnd = -1;
		cSoundServer.player = null;
		try {
			int frames = 0;
			for (; laser._state < 2 && frames < 80; frames++, step(1))
				assertEquals("off or warming: harmless", 100, ethan()._nLifePoints);
			assertTrue("it was off for a while", frames > 10);
			step(1);
			// One laser hit costs 20 of the 100 life points.
			assertEquals("on: it hurts", 80, ethan()._nLifePoints);
			assertEquals(19, cSoundServer.m_pendingSnd);
		} finally {
			// Other tests expect no sound server, so it is removed even if an assert fails.
			cGame._sound = null;
		}
	}

	@Test
	public void crouchingPassesUnderTheHorizontalLaser() {
		newGame(0);
		cObject laser = obj(OBJTYPE.LASER_HORIZ, 2344);
		lasersOnAndVerticalOff();
		tap(action(Canvas.DOWN));
		taps(action(Canvas.RIGHT), 12, 3); // crawl past the vertical laser (still off) and under this one
		// Past x 2344 + 16 means he is clear of the horizontal laser.
		assertTrue(ethan()._posX > (2344 + 16) << 8);
		step(30);
		assertEquals(1, laser._data[5]);
		assertEquals(100, ethan()._nLifePoints);
		assertEquals("no alarm", 0, cGame._alarmTimer);
	}

	@Test
	public void touchingTheAlarmLaserRaisesTheAlarmAndWakesTheSpawner() {
		newGame(0);
		cObject spawner = obj(OBJTYPE.ENEMY_SPAWN, 2488);
		lasersOnAndVerticalOff();
		hold(action(Canvas.RIGHT), 20); // runs past the vertical laser while it is off, into the beam
		int frames = 0;
		for (; cGame._alarmTimer == 0 && frames < 40; frames++) step(1);
		assertEquals(LASER.TIMER_ALARM, cGame._alarmTimer);
		assertEquals("a guard comes out of the spawner", OBJTYPE.ENEMY1, spawner._object1._type);
		step(10);
		assertEquals("the alarm counts down", LASER.TIMER_ALARM - 10, cGame._alarmTimer);
		assertEquals(100, ethan()._nLifePoints);
	}

	@Test
	public void anEventTriggerFiresOnceWhenEthanWalksIn() {
		newGame(0);
		cObject door = obj(OBJTYPE.DOOR, 2664), trigger = obj(OBJTYPE.TRIGGER_EVENT, 2608);
		place(2580);
		press(action(Canvas.RIGHT));
		// Frames are stepped until Ethan's rect reaches the trigger's x, and the door must stay
		// closed until then.
		while (ethan().GetRect()[2] < trigger._posX) {
			assertEquals(DOOR.STATE_CLOSED, door._state);
			step(1);
		}
		step(1);
		release(action(Canvas.RIGHT));
		assertEquals(DOOR.STATE_OPENING, door._state);
		// The trigger fires once because it is removed from _objects.
		assertFalse("the one-shot trigger is gone", java.util.Arrays.asList(cGame._objects).contains(trigger));
		step(12);
		hold(action(Canvas.RIGHT), 10);
		assertTrue(ethan()._posX > 2680 << 8);
	}
}
