/*
 * Runs a background thread that loads MIDI sound data and plays at most one sound at a time
 * through the shared player. Other threads only set volatile flags: load_sounds asks for a load,
 * stop asks for a stop, and play picks an id by priority and puts it in m_pendingSnd. Each pass of
 * run handles these in a fixed order: load, then stop, then start the pending sound. Lower
 * PRIORITIES values win, and a new sound is queued only when its value is strictly below that of
 * the sound now playing.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class cSoundServer implements Runnable {

	/**
	 * Counts play(40) calls made while another sound is playing; the sixth call gets priority 0
	 * and the count resets.
	 */
	static int m_sound40Requests=0;
	/**
	 * Indexed by sound id; a smaller value means a more important sound. For example, id 40 maps
	 * to 2.
	 */
	static final int[] PRIORITIES = {
					0,
					0,
					0,
					0,
					0,

					0,
					0,

					2,
					2,
					2,
					2,
					2,

					4,
					4,
					4,
					4,
					2,

					2,
					5,
					2,
					2,
					4,

					6,
					2,
					2,
					2,
					7,
					4,

					4,
					4,
					5,
					2,
					4,
					4,
					4,
					3,
					3,
					3,

					1,
					4,
					2,
					4,
					4,
					2,
					2,
					0,
					};

	//
	//	Variables
	//
	static volatile int			m_pendingSnd = -1;
	static int					m_currentSnd = -1;
	static int					m_savedSnd = -1;

	static Player				player = null;
	/**
	 * One reusable stream per sound id; slot 0 holds the menu sound.
	 */
	static ByteArrayInputStream[] iss = new ByteArrayInputStream[45];
	public static boolean	_menu = false;

	public static volatile boolean _pending_load_sounds = false, _finished_loading = false,_pending_stop_sound = false;

	void really_load_sounds() {
		_pending_load_sounds = false;

		int i=-1;
		System.gc();
		// Runs on the server thread. The menu branch clears every slot and loads only slot 0,
		// while the other branch fills slots 1 to 44 and leaves slot 0 untouched.
		cGame.Lib_Open("/s", false);
		try {
			if (_menu) {
				for (int j = 0; j < 45; ++j)
					iss[j] = null;
				iss[0]= new ByteArrayInputStream(cGame.Lib_GetData(0, false));
				System.out.println("LOADED SOUND 0");
				_menu=false;
			}
			else
			{
				for (i = 1; i < 45; ++i) {
					byte[] data;
					data = cGame.Lib_GetData(i, false);

					if (null != data) {
						iss[i] = new ByteArrayInputStream(data);
						System.out.println("LOADED SOUND " + i);
					}
				}
			}
		} catch (Exception e) {
			_finished_loading = true;
			System.out.println("Load Sounds " + i );
			e.printStackTrace();
		}
		cGame.Lib_Close();
		System.gc();
		_finished_loading = true;
	}

	/**
	 * Only sets flags; run performs the load on its next pass, and callers can poll
	 * _finished_loading to see when it is done.
	 */
	void load_sounds(boolean menu) {
		_menu = menu;
		_pending_load_sounds = true;
		_finished_loading = false;
	}

	void unload() {

		m_pendingSnd = -1;
		m_currentSnd = -1;

		try {
			if (player != null) {
				player.stop();
				player.close();
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	boolean isPlaying() {
		// Copies the player once, because the server thread may set it to null between the checks
		// below.
		Player p = player;
		if (m_currentSnd == -1)
			return false;
		if (p == null)
			return false;
		if (p.getState() != Player.STARTED)
			return false;
		return true;
	}

	int getCurrentSound() {
		Player p = player;
		if (m_currentSnd == -1)
			return -1;
		if (p == null)
			return -1;

		if (p.getState() != Player.STARTED)
			return -1;

		return m_currentSnd;
	}

	void play(int id)
	{
		System.out.println("ID:"+id+" ");

		// Play requests for these ids are dropped before any priority check.
		if ((id==7) || (id==8) ||
			(id==10) || (id==11) || 
			(id==12) || (id==14) ||
			(id==18) || (id==20) || 
			(id==21) || (id==22) || (id==26))
			return;
		
		{
			int sEnum;
			int sPriority;
			int priority;

			priority = PRIORITIES[id];
			
			if((sEnum = getCurrentSound()) >= 0)
				sPriority = PRIORITIES[sEnum];
			else
				sPriority = 666;

			// after repeated requests while another sound is playing,
			// let this sound through with the highest priority
			if ((id==40) && (sPriority!=666))
			{

				if (m_sound40Requests<6)
					m_sound40Requests++;

				if (m_sound40Requests==6)
				{
					priority=0;
					m_sound40Requests=0;
				}
			}



			if (priority < sPriority) {
				// The remap happens after the priority check, so the requested id's priority
				// decides. For example, id 23 (priority 6) plays sound 43.
				switch (id) {
				case 23:
				case 24:
				case 25:
					id = 43;
					break;
				case 32:
					id = 31;
					break;
				case 34:
					id = 33;
					break;
				case 41:
					id = 35;
					break;
				case 42:
					id = 36;
					break;
				}

				if (priority<sPriority)
				{
					// stop only sets a flag; run clears that flag when it picks up the pending id.
					stop();
					m_pendingSnd = id;
				}
			}
		}
	}

	void stop_safe(int i)
	{
		try {
			if (player != null) {
				player.deallocate();
				player.close();
				player = null;
			}
		} catch (Exception e) {
			System.out.println("Stop Safe Sound");
			e.printStackTrace();
		}
	}

	void really_stop_sound() {
		try
		{
			// m_currentSnd is reset only when a player existed to release.
			if (m_currentSnd != -1) {
				if (player != null) {
					stop_safe(m_currentSnd);
					m_currentSnd = -1;
				}
			}
			_pending_stop_sound = false;
		}
		catch (Exception e)
		{
			_pending_stop_sound = false;
			System.out.println("Stop Sound");
			e.printStackTrace();
		}
	}

	void stop()
	{
		_pending_stop_sound = true;
	}

	void	quit() {
		// tell the sound server to quit promptly
		m_running = false;
	}

	//
	//	Implementators of Runnable
	//
	public void run() {
		// sound server main loop
		m_running = true;
		while (m_running) {
			if (_pending_load_sounds)
				really_load_sounds();

			if (_pending_stop_sound)
				really_stop_sound();

			// The new sound is started only after the stop flag above has been handled; a stop()
			// issued by play() after that check is cleared here, as the sound it stops is preempted
			// below anyway, so it cannot kill the sound it queued.
			if (m_pendingSnd !=-1) {
				_pending_stop_sound = false;
				try {				
					// preempt current
					if (m_currentSnd != -1) {
						if (player != null) {
							stop_safe(m_currentSnd);
						}
					}

					// The pending id becomes current before the player is built, so a failure
					// below still leaves m_currentSnd set.
					m_currentSnd = m_pendingSnd;
					m_pendingSnd = -1;

					// An empty slot leaves the player null, so no sound starts and isPlaying
					// reports false.
					if ((iss[m_currentSnd] ==null)||(m_currentSnd == -1))
						player = null;
					else
					{
						// Rewinds the cached stream so a reused sound plays from its start.
						iss[m_currentSnd].reset();
						player=Manager.createPlayer(iss[m_currentSnd],"audio/midi");
					}

					if (player != null) {
						player.prefetch();
						player.start();
					}
				} catch (Exception e) {
					cGame._exception = m_currentSnd + " " + e.getMessage();
					System.out.println("Sound Server Main Loop");
					e.printStackTrace();
				}
				// Skips the yield so the next pass can check at once for a sound queued meanwhile.
				continue;
			}
			Thread.yield();
		}
	}

	void save() {
		// Records the id only while it is actually playing. restore sends it back through play, so
		// the skip, priority and remap rules apply again.
		if ((m_currentSnd >= 0) && (isPlaying()))
			m_savedSnd = m_currentSnd;
	}

	void restore() {
		if (m_savedSnd != -1) {
			play(m_savedSnd);
			m_savedSnd = -1;
		}
	}
	//
	//	Synchronization
	//
	static volatile boolean		m_running = false;
}
