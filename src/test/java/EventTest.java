/*
 * Each test loads level 0 afresh, calls cGame.TriggerEvent directly with an event id and a
 * parameter, then checks objects whose _id is that id, stepping frames where the reaction takes
 * time. obj finds those objects by type and id in the game's object list. The step counts are tied
 * to how many frames doors, elevators and the alarm take, so changing those speeds means changing
 * these numbers.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

/**
 * The rules of cGame.TriggerEvent: id 0 is no event, repeating an event is harmless, how each type
 * whose _id is the event reacts, and the command ids 240, 247, 251, 254 and 255.
 */
public class EventTest extends GameTestBase {

	/** The object of this type whose _id is id. */
	static cObject obj(int type, int id) {
		// Linear scan returning the first match; null when none, so a wrong id fails with a null
		// pointer in the caller.
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == type && cGame._objects[i]._id == id)
				return cGame._objects[i];
		return null;
	}

	@Test
	public void idZeroIsNoEvent() {
		newGame(0);
		// Built already opened, so any reaction to event 0 would show as a change of state.
		cObject door = new cObject(OBJTYPE.DOOR, 2, 1640, 320, new int[] { 0, DOOR.STATE_OPENED }); // a door with id 0
		cGame.TriggerEvent(0, 0); // what a powerup dropped by a guard fires
		step(1);
		assertEquals(DOOR.STATE_OPENED, door._state);
	}

	@Test
	public void doorsOpenOnANonZeroParamAndCloseOnZeroAndRepeatsAreHarmless() {
		newGame(0);
		cObject door = obj(OBJTYPE.DOOR, 31);
		// Any nonzero parameter opens; repeating 1 while it opens neither restarts nor reverses
		// it, and repeats once open or closed keep the state.
		cGame.TriggerEvent(31, 7);
		step(4);
		cGame.TriggerEvent(31, 1); // while it opens
		step(5);
		assertEquals(DOOR.STATE_OPENED, door._state);
		cGame.TriggerEvent(31, 1);
		step(1);
		assertEquals(DOOR.STATE_OPENED, door._state);
		cGame.TriggerEvent(31, 0);
		step(9);
		assertEquals(DOOR.STATE_CLOSED, door._state);
		cGame.TriggerEvent(31, 0);
		step(1);
		assertEquals(DOOR.STATE_CLOSED, door._state);
	}

	@Test
	public void elevatorsGoUpOrDownOrToTheOtherStop() {
		newGame(0);
		cObject lift = obj(OBJTYPE.ELEVATOR, 32); // at its top stop, 336 px; the bottom one is 416 px
		cGame.TriggerEvent(32, ELEVATOR.MOVE_UP);
		step(2);
		assertEquals(336 << 8, lift._posY);
		// A parameter of -1 sends it to the other stop; the 80 px from 336 to 416 are covered
		// within 10 frames, and a repeated MOVE_DOWN on the way does not disturb it.
		cGame.TriggerEvent(32, -1);
		step(4);
		cGame.TriggerEvent(32, ELEVATOR.MOVE_DOWN); // again, on its way
		step(6);
		assertEquals(416 << 8, lift._posY);
		cGame.TriggerEvent(32, -1);
		step(10);
		assertEquals(336 << 8, lift._posY);
		cGame.TriggerEvent(32, ELEVATOR.MOVE_DOWN);
		step(11);
		assertEquals(416 << 8, lift._posY);
		// Slot 2 reads 0 once it has arrived.
		assertEquals("stopped", 0, lift._data[2]);
	}

	@Test
	public void lasersSwitchOnAndOff() {
		newGame(0);
		cObject vertical = obj(OBJTYPE.LASER_VERT, 33), horizontal = obj(OBJTYPE.LASER_HORIZ, 33);
		assertEquals("off until their event", 0, vertical._data[5] + horizontal._data[5]);
		// Sent twice yet the sum is 2, and no step is needed: the lasers switch inside
		// TriggerEvent.
		cGame.TriggerEvent(33, 1);
		cGame.TriggerEvent(33, 1);
		assertEquals(2, vertical._data[5] + horizontal._data[5]);
		cGame.TriggerEvent(33, 0);
		assertEquals(0, vertical._data[5] + horizontal._data[5]);
	}

	@Test
	public void spawnersStartAndHintsShowOnTheirEvent() {
		newGame(0);
		ObjectsTest.place(2400); // spawners work only near Ethan
		cObject guards = obj(OBJTYPE.ENEMY_SPAWN, 135);
		int enemies = cGame._n_enemies;
		cGame.TriggerEvent(135, 1);
		step(1);
		assertEquals(enemies + 1, cGame._n_enemies);
		// A second event while his guard exists adds none.
		cGame.TriggerEvent(135, 1);
		step(10);
		assertEquals("one guard for one event", enemies + 1, cGame._n_enemies);
		assertNotNull(guards._object1);

		// Each carries 77 as its first data value, the event fired next; the asserts come without
		// a step, so they react inside TriggerEvent.
		cObject arena = new cObject(OBJTYPE.ENEMY_SPAWN2, -1, 2400, 304, new int[] { 77, 2400, 2500, 0, 0, 1, 0, 0, 0, 1010 });
		cObject drones = new cObject(OBJTYPE.FLYING_DRONE_SPAWN, -1, 2400, 290, new int[] { 77, 2, 40, 0 });
		cObject hint = new cObject(OBJTYPE.HINT, 4, 2400, 250, new int[] { 77, 2, 0 });
		cGame.TriggerEvent(77, 1);
		assertEquals("spawn now", 3, arena._state);
		assertEquals(2, drones._state);
		assertEquals("shown", 0, hint._flags & DEF.FLAG_HIDDEN);
		cGame.TriggerEvent(77, 0);
		assertEquals("hidden", DEF.FLAG_HIDDEN, hint._flags & DEF.FLAG_HIDDEN);
	}

	@Test
	public void theAlarmCountsDownAndFiresItsParam() {
		newGame(0);
		// Event 247 starts the alarm at TIMER_ALARM and wakes the object with id 34 at once.
		cGame.TriggerEvent(247, 34);
		assertEquals(LASER.TIMER_ALARM, cGame._alarmTimer);
		assertEquals(DOOR.STATE_OPENING, obj(OBJTYPE.DOOR, 34)._state);
		step(10);
		assertEquals(LASER.TIMER_ALARM - 10, cGame._alarmTimer);
		// More frames than remain: the timer must stop at 0.
		step(LASER.TIMER_ALARM);
		assertEquals(0, cGame._alarmTimer);
	}

	@Test
	public void event254LocksTheCameraUntilTheAlarmIsOver() {
		newGame(0);
		ObjectsTest.place(2400);
		cGame._freezeX = 2200 << 8; // as the trigger sets them
		cGame._freezeY = 164 << 8;
		cGame.TriggerEvent(247, 0);
		cGame.TriggerEvent(254, 31);
		assertEquals("it wakes its param", DOOR.STATE_OPENING, obj(OBJTYPE.DOOR, 31)._state);
		step(LASER.TIMER_ALARM - 1);
		assertTrue(cGame._cameraFreeze);
		// The level's x is the negated freeze x: 2200 px gives -(2200 << 8).
		assertEquals(-2200 << 8, cGame._level._posX);
		// Two more frames pass the alarm's end; the camera then centres Ethan, level x = -(2400 <<
		// 8) + VIEW_W / 2.
		step(2);
		assertFalse("released when the alarm is over", cGame._cameraFreeze);
		assertEquals("following Ethan again", -(2400 << 8) + cGame.VIEW_W / 2, cGame._level._posX);
	}

	@Test
	public void commandEvents() {
		newGame(0);
		cGame.TriggerEvent(240, 0); // the disguise is blown
		assertEquals(123, cGame._MainCharacter._nCrtAnim);
		assertEquals(0, cGame._MainCharacter._state);
		cGame.TriggerEvent(251, 0);
		assertTrue(cGame._bMissionComplete);
		// A fresh game, so the second check cannot pass on the flag event 251 left set.
		newGame(0);
		cGame.TriggerEvent(255, 0);
		assertTrue(cGame._bMissionComplete);
	}
}
