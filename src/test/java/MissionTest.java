import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/**
 * Mission flow on the shipped level 0: checkpoints, death and restart, mission complete, hints and
 * the HUD.
 */
public class MissionTest extends GameTestBase {
	static final int HINT_COLOUR = 0xFFD830; // sprite 4

	static cObject ethan() {
		return cGame._MainCharacter;
	}

	/** Ethan standing at (x, y) px, facing right (left when left). */
	static void place(int x, int y, boolean left) {
		cObject e = ethan();
		e._posX = x << 8;
		e._posY = y << 8;
		e._data[3] = e._posY;
		if (left) e._flags |= 1;
		else e._flags &= ~1;
	}

	/** Holds a key until Ethan's x (px) is past x in the key's direction; at most 100 frames. */
	static void walkTo(int key, int x) {
		press(key);
		// Moves past x toward the key's side, comparing in px. The 100-frame limit keeps it from
		// looping forever if Ethan is stuck.
		for (int n = 0; n < 100 && (key == action(Canvas.RIGHT) ? ethan()._posX >> 8 <= x : ethan()._posX >> 8 >= x); n++)
			step(1);
		release(key);
	}

	/** Steps until the mission is failed, checks the message, then lets the restart happen. */
	static void dieAndRestart() {
		for (int n = 0; n < 100 && cGame._nMissionFailed == 0; n++)
			step(1);
		assertEquals(1, cGame._nMissionFailed);
		paint();
		// A white pixel at (8, 98) is inside the mission-failed box.
		assertEquals("the mission failed box", 0xFFFFFF, pixel(8, 98));
		// The restart comes once MESSAGE_TIME frames have passed.
		step(cGame.MESSAGE_TIME);
	}

	/** Climbs down into the gap at col 34 and lets go: a fatal fall. */
	static void intoTheGap() {
		walkTo(action(Canvas.RIGHT), 550);
		step(10);
		tap(action(Canvas.DOWN));
	}

	static int count(int type) {
		int n = 0;
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == type) n++;
		return n;
	}

	static cObject find(int type, int x) {
		for (int i = 0; i < cGame._n_objects; i++)
			if (cGame._objects[i]._type == type && cGame._objects[i]._posX >> 8 == x) return cGame._objects[i];
		return null;
	}

	/** Pixels of the given colour painted in the view over the next frames. */
	static int colourPixels(int colour, int frames) {
		int n = 0;
		for (int f = 0; f < frames; f++) {
			step(1);
			paint();
			// Samples every other pixel from y 20 down, skipping the HUD strip at the top.
			for (int y = 20; y < H; y += 2)
				for (int x = 0; x < W; x += 2)
					if (pixel(x, y) == colour) n++;
		}
		return n;
	}

	/** The HUD's weapon text is s: it matches s drawn the HUD's way on a black strip. */
	static boolean hudText(String s) {
		Image ref = Image.createImage(W, 18);
		Graphics g = ref.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, W, 18);
		// Palette 0, the one the HUD uses for its weapon text.
		cGame._sprFontM.SetCurrentPalette(0);
		cGame._sprFontM.DrawString(g, s, W - 4, 2, Graphics.RIGHT | Graphics.TOP);
		paint();
		int[] a = new int[1];
		for (int y = 0; y < 18; y++)
			for (int x = 80; x < W; x++) {
				ref.getRGB(a, 0, 1, x, y, 1, 1);
				if ((a[0] & 0xFFFFFF) != pixel(x, y)) return false;
			}
		return true;
	}

	// ---- jobs ----

	@Test
	public void saveDieAndComeBackAtTheCheckpointAsSaved() {
		newGame(0);
		int guards = count(OBJTYPE.ENEMY1);
		place(1776, 319, false); // before the first guard, cols 112-117
		tap(Canvas.KEY_POUND); // grenade launcher -> pistol
		tap(Canvas.KEY_POUND); // -> shotgun
		// At most 8 shots to kill the guard.
		for (int n = 0; n < 8 && cGame._nAdventureEnemiesKilled == 0; n++) {
			tap(action(Canvas.FIRE));
			step(5);
		}
		step(30);
		assertEquals(guards - 1, count(OBJTYPE.ENEMY1));
		// Shells after the kill, which the checkpoint will save.
		int shells = ethan()._data[13];
		place(2704, 319, false); // left of the save trigger at col 170
		walkTo(action(Canvas.RIGHT), 2730);
		assertEquals(1, cGame._savedParams[0]);
		walkTo(action(Canvas.LEFT), 2712);
		tap(action(Canvas.FIRE)); // spent after the save
		step(10);
		assertEquals(shells - 1, ethan()._data[13]);
		// 1000 damage kills from any life.
		ethan().Hurt(1000, 0, 0); // shot
		dieAndRestart();
		assertEquals(0, cGame._nMissionFailed);
		// Saved at the middle of the trigger's column: 170 × 16 + 8 = 2728.
		assertEquals(2728, ethan()._posX >> 8);
		assertEquals(319, ethan()._posY >> 8);
		assertEquals(100, ethan()._nLifePoints);
		assertEquals(2, ethan()._data[5]);
		assertEquals(7, ethan()._data[6]);
		assertEquals(shells, ethan()._data[13]);
		assertEquals(4, ethan()._data[14]);
		assertEquals("the dead guard stays dead", guards - 1, count(OBJTYPE.ENEMY1));
		assertNotNull("the basement guard lives", find(OBJTYPE.ENEMY1, 1968));
		// Level 0 has 6 save triggers. The used one is not rebuilt.
		assertEquals("the used save trigger is gone", 5, count(OBJTYPE.TRIGGER_SAVE));
	}

	@Test
	public void beatingTheBossShowsTheStatisticsThenTheNextLevel() {
		newGame(0);
		cObject boss = find(OBJTYPE.ETHANBOSS, 4472);
		tap(action(Canvas.FIRE));
		step(10);
		place(4560, 319, true);
		// Life 30 and a hit of 30 leave 0: the boss's last hit.
		boss._nLifePoints = 30; // the last hit
		boss.Hurt(30, 0, 0);
		for (int n = 0; n < 100 && !cGame._bMissionComplete; n++)
			step(1);
		assertTrue(cGame._bMissionComplete);
		assertTrue(cGame._nAdventureBulletsFired > 0);
		paint();
		// Four white rows 20 px apart, from y 118.
		for (int i = 0; i < 4; i++)
			assertEquals("statistics box " + i, 0xFFFFFF, pixel(8, 118 + 20 * i));
		step(cGame.MESSAGE_TIME);
		// Level 1 when its resource exists, otherwise back to level 0.
		int next = cGame.ReadResource("/l/1") != null ? 1 : 0;
		assertEquals(next, cGame._nLevel);
		assertFalse(cGame._bMissionComplete);
		assertEquals(0, cGame._savedParams[0]);
		assertEquals("the statistics start anew", 0, cGame._nAdventureBulletsFired);
		cGame.TriggerEvent(251, 0); // the last level's end leads back to level 0
		step(cGame.MESSAGE_TIME);
		assertEquals(0, cGame._nLevel);
	}

	@Test
	public void deathBeforeAnyCheckpointRestartsTheLevel() {
		newGame(0);
		place(520, 319, false); // right of the save trigger at col 30
		intoTheGap();
		dieAndRestart();
		assertEquals(0, cGame._savedParams[0]);
		// With no checkpoint, Ethan starts at 80 px with the launcher (4).
		assertEquals(80, ethan()._posX >> 8);
		assertEquals(6, count(OBJTYPE.TRIGGER_SAVE));
		assertEquals(4, ethan()._data[5]);
	}

	@Test
	public void hintAppearsInItsAreaAndGoesWhenEthanLeaves() {
		newGame(0);
		place(296, 223, false); // on top of the steps, left of the hint area at cols 20-21
		step(1);
		assertEquals(-1, cGame._nHintString);
		assertEquals(0, colourPixels(HINT_COLOUR, 4));
		press(action(Canvas.RIGHT));
		for (int n = 0; n < 6 && cGame._nHintString == -1; n++)
			step(1);
		assertEquals(2, cGame._nHintString);
		paint();
		// H - 62 = 258 px is inside the hint box.
		assertEquals("the hint box", 0xFFFFFF, pixel(8, H - 62));
		assertTrue("the hint arrow", colourPixels(HINT_COLOUR, 8) > 0);
		step(12); // down the drops to the right
		release(action(Canvas.RIGHT));
		assertEquals(-1, cGame._nHintString);
		paint();
		assertNotEquals(0xFFFFFF, pixel(8, H - 62));
	}

	@Test
	public void hudFollowsLifeAdrenalineWeaponAndAmmunition() {
		newGame(0);
		step(1);
		paint();
		// Life bar in row 6, gauge in row 12. Full, both reach x 63.
		assertEquals("full life", 0xD03030, pixel(63, 6));
		assertEquals("full gauge", 0x30A0E0, pixel(63, 12));
		assertTrue(hudText("GRENADES 4"));
		tap(action(Canvas.FIRE));
		step(10);
		assertTrue(hudText("GRENADES 3"));
		tap(Canvas.KEY_POUND);
		assertTrue(hudText("PISTOL "));
		tap(Canvas.KEY_POUND);
		assertTrue(hudText("SHOTGUN 12"));
		// Life goes down to 60.
		ethan().Hurt(40, 0, 0);
		step(10);
		tap(Canvas.KEY_NUM0); // bullet time spends the gauge
		paint();
		// Both bars start at x 4 with 0.6 px a point: 60 life fills 4 + 36 = 40 px, x 4 to 39, and
		// x 40 stays black.
		assertEquals(0xD03030, pixel(39, 6));
		assertEquals(0, pixel(40, 6));
		assertEquals(0, pixel(4, 12));
		// PaintGame leaves _nPaintUI at 0.
		assertEquals(0, cGame._nPaintUI);
	}

	// ---- rules ----

	@Test
	public void checkpointKeepsTheSlotsInitMainCharacterReads() {
		newGame(0);
		place(468, 319, false);
		int[] d = ethan()._data;
		d[5] = 2; d[6] = 3; d[13] = 5; d[14] = 0; d[15] = 6; d[16] = 1;
		cGame._nAdventureEnemiesSpawned = 8;
		cGame._nAdventureEnemiesKilled = 9;
		walkTo(action(Canvas.RIGHT), 490);
		// The slots are: saved flag, _data 5, 6, 13, 14, 15 and 16, x 488 (30 × 16 + 8), y 304,
		// then the spawned and killed counts.
		assertArrayEquals(new int[] { 1, 2, 3, 5, 0, 6, 1, 488, 304, 8, 9 }, cGame._savedParams);
		assertFalse(cGame._savedLookLeft);
		ethan().Hurt(1000, 0, 0);
		dieAndRestart();
		d = ethan()._data;
		assertArrayEquals(new int[] { 2, 3, 5, 0, 6, 1 }, new int[] { d[5], d[6], d[13], d[14], d[15], d[16] });
		assertEquals(8, cGame._nAdventureEnemiesSpawned);
		assertEquals(9, cGame._nAdventureEnemiesKilled);
	}

	@Test
	public void saveTriggerSavesOnlyOnce() {
		newGame(0);
		place(468, 319, false);
		walkTo(action(Canvas.RIGHT), 500);
		// Slot 3 holds the shells saved: 12.
		assertEquals(12, cGame._savedParams[3]);
		walkTo(action(Canvas.LEFT), 460);
		tap(Canvas.KEY_POUND);
		tap(Canvas.KEY_POUND); // shotgun
		tap(action(Canvas.FIRE));
		step(10);
		walkTo(action(Canvas.RIGHT), 500);
		// The shell spent after the save is not saved again: still 12.
		assertEquals(11, ethan()._data[13]);
		assertEquals(12, cGame._savedParams[3]);
	}

	@Test
	public void ethanRestartsFacingAsHeCrossedTheSaveTrigger() {
		newGame(0);
		place(512, 319, true);
		walkTo(action(Canvas.LEFT), 470);
		assertTrue(cGame._savedLookLeft);
		ethan().Hurt(1000, 0, 0);
		dieAndRestart();
		assertEquals(488, ethan()._posX >> 8);
		assertEquals(1, ethan()._flags & 1);
	}

	@Test
	public void objectsTakeTheirSavedStateAndThoseGoneStayGone() {
		newGame(0);
		place(1080, 319, false); // just out of the tunnel
		cObject hint = find(OBJTYPE.HINT, 1176);
		assertNotEquals(0, hint._flags & DEF.FLAG_HIDDEN);
		walkTo(action(Canvas.RIGHT), 1130); // the event shows the ladder hint, then the save
		assertEquals(0, hint._flags & DEF.FLAG_HIDDEN);
		assertEquals(1, cGame._savedParams[0]);
		ethan().Hurt(1000, 0, 0);
		dieAndRestart();
		assertEquals(1136, ethan()._posX >> 8);
		hint = find(OBJTYPE.HINT, 1176);
		assertEquals("shown, as saved", 0, hint._flags & DEF.FLAG_HIDDEN);
		assertNull("the fired one-shot event trigger stays gone", find(OBJTYPE.TRIGGER_EVENT, 1096));
	}

	@Test
	public void hintsOffShowNoHints() {
		newGame(0);
		// _bHints is static, so it is turned back on in finally.
		cGame._bHints = false;
		try {
			place(296, 223, false);
			press(action(Canvas.RIGHT));
			step(2);
			assertEquals(-1, cGame._nHintString);
			assertEquals(0, colourPixels(HINT_COLOUR, 8));
			release(action(Canvas.RIGHT));
			place(1080, 319, false);
			walkTo(action(Canvas.RIGHT), 1100);
			assertNotEquals("the hint-only event is ignored", 0, find(OBJTYPE.HINT, 1176)._flags & DEF.FLAG_HIDDEN);
			// Even when shown directly by its event, a hint paints nothing while hints are off.
			cGame.TriggerEvent(60, 1);
			assertEquals("a shown hint object paints nothing", 0, colourPixels(HINT_COLOUR, 8));
		} finally {
			cGame._bHints = true;
		}
	}
}
