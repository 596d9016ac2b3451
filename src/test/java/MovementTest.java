import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

/**
 * Ethan's moves on the shipped level 0 (the terrain of columns 0-95, see the map comment in
 * /l/0), driven by keys and frame steps. Positions: a tile is T = 4096 units; Ethan's _posX is the
 * boundary between his two foot columns, his feet stand on row r at _posY = r * T + 0xF00.
 */
public class MovementTest extends GameTestBase {
	/**
	 * T is 1 << 12, so _posY >> 12 is the row. FEET is 15/16 of a tile, so row 19 gives 19 * 4096
	 * + 3840 = 81664. CROUCHED is a bit of _flags.
	 */
	static final int T = 4096, FEET = 0xF00, CROUCHED = 0x20000;
	static int UP, DOWN, LEFT, RIGHT;
	cObject e;

	@Before
	public void start() {
		newGame(0);
		e = cGame._MainCharacter;
		UP = action(Canvas.UP);
		DOWN = action(Canvas.DOWN);
		LEFT = action(Canvas.LEFT);
		RIGHT = action(Canvas.RIGHT);
	}

	/** Ethan's feet at boundary x (tiles) on row r, facing right, then one frame. */
	void place(double x, int r) {
		// Fractional tiles are allowed and the cast truncates, e.g. 65.5 * 4096 = 268288.
		e._posX = (int) (x * T);
		e._posY = r * T + FEET;
		// Bit 0 of _flags set means facing left, so clearing it faces right.
		e._flags &= ~1;
		step(1);
	}

	void at(double x, int r) {
		// The delta is 0, so a half-tile position must be exactly T / 2 units.
		assertEquals("x", x, e._posX / (double) T, 0);
		assertEquals("y", r * T + FEET, e._posY);
	}

	/** Steps up to n frames until Ethan is in state s; fails if he never is. */
	void until(int s, int n) {
		// The state is checked before n is counted down. If Ethan is already in s, no frame is
		// stepped, and at most n frames run.
		while (e._state != s && n-- > 0)
			step(1);
		assertEquals("state", s, e._state);
	}

	@Test
	public void standsStillAndTurnsOnTheSpot() {
		place(5, 19);
		step(5);
		assertEquals(1, e._state);
		assertEquals(0, e._nCrtAnim);
		hold(LEFT, 1);
		assertEquals("faces left", 1, e._flags & 1);
		assertEquals("turn", 3, e._nCrtAnim);
		step(4);
		assertEquals(1, e._state);
		at(5, 19);
	}

	@Test
	public void aTapWalksOneTileAndHoldingRunsToTheStep() {
		place(5, 19);
		tap(RIGHT);
		step(4);
		at(6, 19);
		assertEquals(1, e._state);
		press(RIGHT);
		step(3);
		assertEquals("running", 6, e._state);
		step(10);
		release(RIGHT);
		step(3);
		at(11, 19); // stopped at the foot of the 1-tile step at column 12
		assertEquals(1, e._state);
	}

	@Test
	public void stopsAtEachEdgeThenClimbsDownOneTwoAndThreeTiles() {
		place(20, 13); // on the 3-high step, the 1-tile drop ahead at column 22
		int[] anims = { 116, 117, 118 };
		int[] rows = { 14, 16, 19 };
		for (int i = 0; i < 3; i++) {
			// r is the row Ethan stands on before this step, because T is 1 << 12.
			int x = e._posX, r = e._posY >> 12;
			tap(RIGHT);
			step(3);
			assertEquals("edge stop", 42, e._nCrtAnim);
			assertEquals(r, e._posY >> 12);
			// An edge stop moves him no more than half a tile.
			assertTrue("short of the edge", e._posX - x <= T / 2);
			tap(RIGHT);
			step(1);
			assertEquals(anims[i], e._nCrtAnim);
			until(1, 10);
			assertEquals(rows[i], e._posY >> 12);
		}
		// After the three drops of 1, 2 and 3 tiles he is back on the floor row.
		at(29, 19);
	}

	@Test
	public void hangsDownAtADeepEdge() {
		place(55, 10); // the 5-high platform; 9 tiles down at column 56
		tap(RIGHT);
		step(3);
		tap(RIGHT);
		step(1);
		assertEquals(27, e._nCrtAnim);
		until(10, 10);
		assertEquals("hang", 24, e._nCrtAnim);
		at(57, 14);
		assertEquals("faces the wall", 1, e._flags & 1);
	}

	@Test
	public void crouchesStandsUpAndCrawlsIntoTheLowTunnel() {
		place(60, 19); // before the tunnel (columns 61-66, two tiles high)
		tap(DOWN);
		assertEquals(CROUCHED, e._flags & CROUCHED);
		assertEquals(5, e._nCrtAnim);
		tap(UP);
		assertEquals(0, e._flags & CROUCHED);
		tap(DOWN);
		tap(RIGHT);
		assertEquals("crawl", 7, e._state);
		step(4);
		at(61, 19);
		// The hold turns the crawl into a roll, and the following frames let the roll finish
		// before the position is checked.
		hold(RIGHT, 8); // held, the crawl becomes a roll
		step(6);
		at(65.5, 19);
		tap(UP); // no headroom under the tunnel
		assertEquals(CROUCHED, e._flags & CROUCHED);
	}

	@Test
	public void keys9And7RollRightAndLeft() {
		place(5, 19);
		tap(Canvas.KEY_NUM9);
		assertEquals(8, e._state);
		until(1, 8);
		at(8, 19);
		tap(Canvas.KEY_NUM7);
		assertEquals("turned", 1, e._flags & 1);
		until(1, 8);
		at(5, 19);
		assertEquals(20, e._nCrtAnim);
	}

	@Test
	public void standingJumpClearsOneTileAndRunningJumpTwo() {
		place(32, 19);
		tap(RIGHT);
		step(3); // edge stop before the gap at column 34
		tap(UP);
		assertEquals("standing jump", 17, e._nCrtAnim);
		until(1, 12);
		at(35.5, 19);
		press(RIGHT);
		step(5);
		tap(UP); // from the run, before the gap at columns 40-41
		release(RIGHT);
		assertEquals("running jump", 18, e._nCrtAnim);
		until(1, 12);
		at(43, 19);
	}

	@Test
	public void climbsStepsOneTwoAndThreeTilesHigh() {
		place(11, 19);
		tap(UP);
		assertEquals(111, e._nCrtAnim);
		until(1, 8);
		at(13, 18);
		tap(RIGHT);
		step(3);
		tap(UP);
		assertEquals(112, e._nCrtAnim);
		until(1, 8);
		at(16, 16);
		tap(RIGHT);
		step(3);
		tap(UP);
		assertEquals(113, e._nCrtAnim);
		until(1, 10);
		at(19, 13);
	}

	@Test
	public void jumpsToLedgesFourAndFiveHighHangsClimbsUpAndLetsGo() {
		place(46, 19);
		tap(UP);
		assertEquals(114, e._nCrtAnim);
		until(10, 6);
		at(46, 19);
		tap(UP);
		assertEquals("hang up", 26, e._nCrtAnim);
		until(1, 10);
		at(48, 15); // on the 4-high ledge
		tap(RIGHT);
		step(3);
		tap(RIGHT);
		step(3);
		tap(UP);
		assertEquals(115, e._nCrtAnim);
		until(10, 6);
		at(50, 14); // hanging from the 5-high ledge
		tap(DOWN);
		until(4, 2);
		until(1, 10);
		at(50, 15);
	}

	@Test
	public void grabsAMarkedLedgeInMidAir() {
		place(83, 19); // the ledge at column 86 has grab markers (6) at 85-86
		tap(UP);
		assertEquals(17, e._nCrtAnim);
		until(10, 6);
		assertEquals(24, e._nCrtAnim);
		at(85, 19);
	}

	@Test
	public void laddersMountFromBelowClimbExitAndGoBackDownFromTheTop() {
		place(73, 19);
		tap(UP);
		until(11, 3);
		hold(UP, 40);
		at(74, 4); // off the ladder's top onto the platform
		assertEquals(1, e._state);
		tap(DOWN);
		tap(DOWN);
		assertEquals("ladder in", 43, e._nCrtAnim);
		until(11, 6);
		press(DOWN);
		step(6);
		assertEquals("slide", 46, e._nCrtAnim);
		step(24);
		release(DOWN);
		assertEquals(1, e._state);
		assertEquals(19, e._posY >> 12);
	}

	@Test
	public void jumpsOffALadderSideways() {
		place(73, 19);
		tap(UP);
		hold(UP, 12);
		tap(LEFT);
		step(1);
		assertEquals(108, e._nCrtAnim);
		until(4, 12);
		until(1, 20);
		assertEquals(19, e._posY >> 12);
		// Jumping off to the left must carry him more than a tile left of the ladder column.
		assertTrue(e._posX < 72 * T);
		place(73, 19);
		tap(UP);
		hold(UP, 12);
		tap(Canvas.KEY_NUM3);
		step(1);
		assertEquals(108, e._nCrtAnim);
		until(1, 30);
		assertTrue(e._posX > 75 * T);
	}

	@Test
	public void fallsNineTilesAndLandsSoftly() {
		place(54, 10);
		tap(RIGHT);
		step(3);
		tap(UP); // off the 5-high platform: 9 tiles to the floor
		until(4, 12);
		until(0, 20);
		assertEquals("soft landing", 30, e._nCrtAnim);
		until(1, 4);
		assertEquals(100, e._nLifePoints);
		assertEquals(19, e._posY >> 12);
	}

	@Test
	public void diesFromAFallOfMoreThanNineTiles() {
		place(78, 4); // on the platform, before the drop at column 80 (rows 4 to 19)
		tap(RIGHT);
		step(3);
		tap(UP);
		until(2, 40);
		assertEquals(0, e._nLifePoints);
		assertEquals(133, e._nCrtAnim);
		assertEquals(19, e._posY >> 12);
	}

	@Test
	public void diesFallingOffTheBottomOfTheMap() {
		place(38, 19);
		tap(RIGHT);
		step(3);
		tap(RIGHT); // hangs down into the pit at columns 40-41
		until(10, 10);
		tap(DOWN);
		until(2, 30);
		assertEquals(0, e._nLifePoints);
		// Death here is by leaving the map: he is more than 3 rows below its last row.
		assertTrue(e._posY >> 12 >= cGame._nMapSizeY + 3);
	}
}
