import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Base of the tests. Sets MicroEmulator up as org.microemu.app.Headless does (240x320 resizable
 * device, record stores in memory, no display) but starts no MIDlet; the tests drive the game frame
 * by frame on their own thread.
 */
public abstract class GameTestBase {
	static final int W = 240, H = 320;
	static GloftMI3 midlet;
	static cGame game;
	static Image screen;

	@BeforeClass
	public static void setUpDevice() throws Exception {
		// The device is static in MicroEmulator, so it is set up once per JVM and shared by every
		// test class.
		if (DeviceFactory.getDevice() == null) {
			// Set before any AWT class loads, or it has no effect.
			System.setProperty("java.awt.headless", "true");
			Headless headless = new Headless();
			// Headless keeps its Common in a private field. It is read by reflection to set up the
			// device without starting a MIDlet.
			Field f = Headless.class.getDeclaredField("emulator");
			f.setAccessible(true);
			((Common) f.get(headless)).initParams(new ArrayList<String>(Arrays.asList(
					"--rms", "memory", "--resizableDevice", "" + W, "" + H)), null, J2SEDevice.class);
		}
		// A new 240×320 off-screen image for each class.
		screen = Image.createImage(W, H);
	}

	/** Builds the MIDlet (whose constructor builds the game) without starting it, then loads level n. */
	static cGame newGame(int level) {
		// Each call builds a new MIDlet and game. Static fields such as _keysHeld, _savedParams or
		// _nDifficulty are reset by the callers where it matters.
		midlet = new GloftMI3();
		// Registers the MIDlet so MicroEmulator's calls find this one as current.
		MIDletBridge.setCurrentMIDlet(midlet);
		game = GloftMI3._theGame;
		cGame.LoadLevel(level);
		return game;
	}

	/** Runs n frames of game logic. */
	static void step(int n) {
		// Logic only. Nothing is painted unless paint() is called.
		while (n-- > 0)
			cGame.UpdateGame();
	}

	static void press(int keyCode) {
		game.keyPressed(keyCode);
	}

	static void release(int keyCode) {
		game.keyReleased(keyCode);
	}

	/** Holds a key for n frames, then releases it. */
	static void hold(int keyCode, int frames) {
		press(keyCode);
		step(frames);
		release(keyCode);
	}

	/** A press and release between two frames, then one frame. */
	static void tap(int keyCode) {
		press(keyCode);
		// Both events come before the frame, so the game must keep the press until the frame reads
		// it.
		release(keyCode);
		step(1);
	}

	/** The device's key code of a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE). */
	static int action(int gameAction) {
		return game.getKeyCode(gameAction);
	}

	/** Paints one frame into screen and returns it. */
	static Image paint() {
		cGame.PaintGame(screen.getGraphics());
		return screen;
	}

	/** The painted pixel at (x, y) as 0xRRGGBB. */
	static int pixel(int x, int y) {
		int[] p = new int[1];
		screen.getRGB(p, 0, 1, x, y, 1, 1);
		// The alpha byte is masked off so colours compare as 0xRRGGBB.
		return p[0] & 0xffffff;
	}
}
