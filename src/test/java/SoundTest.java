import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.media.Control;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Sound, pause, resume and quit. None of this needs an audio device: with one, MicroEmulator plays
 * each sound through Java Sound and its player closes when the note ends; without one, it only
 * prints the Java Sound error and its player stays STARTED. Where a test needs "a sound still
 * playing", it puts a StillPlaying player in cSoundServer.player.
 */
public class SoundTest extends GameTestBase {

	/** A player that stays STARTED until the sound server stops it. */
	static class StillPlaying implements Player {
		/**
		 * The player starts as STARTED, so it counts as playing without start() being called.
		 */
		int state = STARTED;
		boolean closed;
		public void realize() {}
		public void prefetch() {}
		public void start() { state = STARTED; }
		/**
		 * The states follow the Player order: stop returns to PREFETCHED and deallocate to
		 * REALIZED.
		 */
		public void stop() { state = PREFETCHED; }
		public void deallocate() { state = REALIZED; }
		public void close() { state = CLOSED; closed = true; }
		public long setMediaTime(long t) { return t; }
		public long getMediaTime() { return 0; }
		public int getState() { return state; }
		public long getDuration() { return TIME_UNKNOWN; }
		public String getContentType() { return "audio/midi"; }
		public void setLoopCount(int n) {}
		public void addPlayerListener(PlayerListener l) {}
		public void removePlayerListener(PlayerListener l) {}
		public Control[] getControls() { return new Control[0]; }
		public Control getControl(String type) { return null; }
	}

	@Before
	public void resetSoundServer() {
		// These fields are static and shared by every test, so stale ids or a stale player would
		// leak from one test into the next.
		cSoundServer.m_pendingSnd = cSoundServer.m_currentSnd = cSoundServer.m_savedSnd = -1;
		cSoundServer.player = null;
		cSoundServer.m_sound40Requests = 0;
		cSoundServer._pending_stop_sound = false;
		// Cleared so that assertNull(cGame._exception) only sees errors from this test.
		cGame._exception = null;
	}

	@After
	public void endThreads() {
		// Threads are only left running after startApp, and they would outlive the test.
		if (game != null && (cGame._sound != null || cGame._thread != null))
			game.destroy();
	}

	/** Polls until the condition holds, for at most 5 s. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// This polls every 5 ms. After the deadline it checks once more, so a late success still
		// counts.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5))
			if (condition.getAsBoolean())
				return true;
		return condition.getAsBoolean();
	}

	/** A sound server with no thread, with sound id playing. */
	static cSoundServer playing(int id) {
		// No sound thread is started, so only play()'s bookkeeping on the static fields is
		// observed.
		cSoundServer.m_currentSnd = id;
		cSoundServer.player = new StillPlaying();
		return new cSoundServer();
	}

	// (a) the MIDlet life cycle

	@Test
	public void pauseStopsFramesAndSoundAndResumeRestoresThem() throws Exception {
		newGame(0);
		midlet.startApp();
		Thread frames = cGame._thread, sound = cGame._soundThread;
		assertTrue(waitFor(() -> cSoundServer._finished_loading));
		int f0 = cGame._nFrameCounter;
		assertTrue(waitFor(() -> cGame._nFrameCounter > f0 + 2));
		// This is set after loading and some frames, so the pause sees it as the current sound.
		StillPlaying drone = new StillPlaying(); // a drone blast still playing at the pause
		cSoundServer.player = drone;
		cSoundServer.m_currentSnd = 38;

		midlet.pauseApp();
		assertFalse(frames.isAlive());
		int f1 = cGame._nFrameCounter;
		assertEquals(38, cSoundServer.m_savedSnd);
		// The sound thread closes the player, not pauseApp itself, hence the wait.
		assertTrue(waitFor(() -> drone.closed && cSoundServer.m_currentSnd == -1));
		assertTrue(sound.isAlive());
		assertEquals(f1, cGame._nFrameCounter);

		midlet.startApp();
		// Resume must replay the saved id 38 through a new player, not reuse the closed one.
		assertTrue(waitFor(() -> cSoundServer.m_currentSnd == 38
				&& cSoundServer.player != null && cSoundServer.player != drone));
		assertEquals(-1, cSoundServer.m_savedSnd);
		assertTrue(waitFor(() -> cGame._nFrameCounter > f1));
		assertSame(sound, cGame._soundThread);
		frames = cGame._thread;

		// destroyApp must end both threads and drop _sound.
		midlet.destroyApp(true);
		assertFalse(frames.isAlive());
		assertFalse(sound.isAlive());
		assertNull(cGame._sound);
	}

	// (b) PlaySound reaches the player

	@Test
	public void playSoundReachesThePlayer() throws Exception {
		newGame(0);
		midlet.startApp();
		assertTrue(waitFor(() -> cSoundServer._finished_loading));
		midlet.pauseApp(); // the game itself plays nothing meanwhile; the sound thread goes on
		assertNotNull(cSoundServer.iss[31]);
		assertNull(cSoundServer.iss[32]); // only ids that reach the player ship a file

		// 32 is remapped to 31, the id that has a loaded file.
		cGame.PlaySound(32);
		// the player stays null when iss[31] was not loaded
		assertTrue(waitFor(() -> cSoundServer.m_pendingSnd == -1 && cSoundServer.m_currentSnd == 31
				&& cSoundServer.player != null));
		assertNull(cGame._exception);
	}

	// (c) play()'s rules

	@Test
	public void aLowerPriorityNumberInterruptsAnEqualOneDoesNot() {
		cSoundServer s = playing(35); // pistol, priority 3
		s.play(37); // stun gun, 3
		// At equal priority the request is ignored and the current sound keeps playing.
		assertEquals(-1, cSoundServer.m_pendingSnd);
		assertFalse(cSoundServer._pending_stop_sound);
		s.play(38); // drone blast, 1
		assertEquals(38, cSoundServer.m_pendingSnd);
		// A lower number wins: the request is queued and the current sound is marked to stop.
		assertTrue(cSoundServer._pending_stop_sound);
	}

	@Test
	public void droppedIdsDoNotPlayEvenInSilence() {
		// This id is dropped even though nothing is playing.
		new cSoundServer().play(18);
		assertEquals(-1, cSoundServer.m_pendingSnd);
	}

	@Test
	public void remappedIdsPlayTheirTargets() {
		cSoundServer s = new cSoundServer();
		int[][] map = { { 32, 31 }, { 41, 35 }, { 42, 36 } };
		for (int[] m : map) {
			cSoundServer.m_pendingSnd = -1;
			s.play(m[0]);
			assertEquals(m[1], cSoundServer.m_pendingSnd);
		}
	}

	@Test
	public void theSixthGuardHitWhileBusyGetsThrough() {
		cSoundServer s = playing(44); // Ethan hurt, priority 2 like a guard hit
		// The busy 40 requests are counted in m_sound40Requests, which @Before resets. The first
		// five are ignored and the sixth is queued.
		for (int i = 0; i < 5; i++) {
			s.play(40);
			assertEquals(-1, cSoundServer.m_pendingSnd);
		}
		s.play(40);
		assertEquals(40, cSoundServer.m_pendingSnd);
	}
}
