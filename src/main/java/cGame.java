import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The engine: the Canvas that shows the game, the frame thread, input, resources, the level, the
 * object lists, the camera and the events. Every member that cObject and cSoundServer reach is
 * static.
 */
final class cGame extends Canvas implements Runnable
{
	// screen
	static final int SCR_W = 240;
	static final int SCR_H = 320;
	/** View size in world units (1/256 logical px): 176 x 232 logical px */
	static final int VIEW_W = 0xB000;
	/**
	 * The view height is the screen height in world units at 22 screen px per 16-px tile: (320 <<
	 * 12) / 22 = 59578, about 14.5 tiles.
	 */
	static final int VIEW_H = (SCR_H << 12) / 22;
	/** The active area reaches this far outside the view */
	static final int ACTIVE_MARGIN = 0x8000;
	/** Frames a mission message stays on screen */
	static final int MESSAGE_TIME = 3 * DEF.FPS;
	/** Indices in string table 2 */
	static final int STR_MISSION_FAILED = 200;
	static final int STR_MISSION_COMPLETE = 201;
	static final int STR_STATISTICS = 202; // 202-205: shots fired, hits, close combat, enemies killed

	static Image _imgCDB;
	static Graphics _gCDB;

	// threads
	static Thread _thread;
	static boolean _running;
	static cSoundServer _sound;
	static Thread _soundThread;

	// input
	static int _keys, _keysPressed;
	static int _keysHeld, _keysNew;

	// resources
	static String _libName;
	static String _exception;
	static cSprite[] _spr2 = new cSprite[20];
	static cSprite _sprFontM;

	// level
	static int _nLevel;
	static int _nMapSizeX, _nMapSizeY;
	static byte[] _map;
	static int _nObjectSprite;
	static int _nAdventureLevelType;
	static int _nDecorLayer;
	static int _nDifficulty = 1;
	static boolean _bHints = true;
	static boolean bHave_id;
	static int _copter_level_speed, _copter_level_differential_speed, _multiplyer = 1;

	// camera
	static cObject _level;
	static int _camX;
	static boolean _cameraFreeze;
	static int _freezeX, _freezeY;
	static int _shakeX, _shakeY;
	static int _nMovieCamState;
	static int _fxBulletTime;

	// objects
	static cObject _MainCharacter;
	static cObject _grenade;
	static cObject[] _objects = new cObject[64];
	static cObject[] _enemies = new cObject[16];
	static cObject[] _doors = new cObject[8];
	static cObject[] _glasswalls = new cObject[8];
	static cObject[] _cabinets = new cObject[8];
	static cObject[] _switches = new cObject[8];
	static cObject[] _elevators = new cObject[8];
	static int _n_objects, _n_enemies, _n_doors, _n_glasswalls, _n_cabinets, _n_switches, _n_elevators;

	// game state
	static int _nFrameCounter;
	static int _alarmTimer;
	static int _nMissionFailed;
	static boolean _bTaskActive, _bElevatorTask;
	/** Checkpoint: the slots InitMainCharacter reads, and 7/8 = the restart point in pixels */
	static int[] _savedParams = new int[11];
	static boolean _savedLookLeft;
	static int _savedEvent;
	static int[][] _savedObjects;
	static int _nUniqueIds;
	static int _nMessageTimer;
	static boolean _bMissionComplete;
	static int _minigameTemplate;
	static int _nAdventureBulletsFired, _nAdventureBulletsHit, _nAdventureCQCPerformed;
	static int _nAdventureEnemiesKilled, _nAdventureEnemiesSpawned, _nAdventureEnemiesToKill;

	// UI
	static int _nPaintUI = -1;
	static int uiwhitehealth;
	static int _nHintString = -1;
	static byte[][] _stringTables = new byte[3][];

	static int _seed = 0x2545F491;

	cGame()
	{
		setFullScreenMode(true);
		_imgCDB = Image.createImage(SCR_W, SCR_H);
		_gCDB = _imgCDB.getGraphics();
		Lib_Open("/g", false);
		// Sprite slots whose resource is missing stay null.
		for (int i = 0; i < _spr2.length; i++)
		{
			byte[] data = Lib_GetData(i, false);
			if (data != null) _spr2[i] = new cSprite(data);
		}
		// The font is resource 20, the first id past the _spr2 slots.
		_sprFontM = new cSprite(Lib_GetData(20, false));
		Lib_Close();
		_savedParams[0] = 0; // a new game has no checkpoint
		// Sprites and the font are loaded before the level, and the level reads _savedParams[0],
		// so this call comes last.
		LoadLevel(0);
	}

	//---------------------------------------------------------------------------------------------
	// MIDlet life cycle
	//---------------------------------------------------------------------------------------------

	void start()
	{
		Display.getDisplay(GloftMI3._theMIDlet).setCurrent(this);
		if (_sound == null)
		{
			_sound = new cSoundServer();
			_sound.load_sounds(false);
			_soundThread = new Thread(_sound);
			_soundThread.start();
		}
		else
		{
			// The sound server is built and started once; later starts only restore it.
			_sound.restore();
		}
		// Only one frame thread runs at a time; StopThread clears _thread so the next start makes
		// a new one.
		if (_thread == null)
		{
			_running = true;
			_thread = new Thread(this);
			_thread.start();
		}
	}

	void pause()
	{
		StopThread();
		if (_sound != null)
		{
			_sound.save();
			_sound.stop();
		}
	}

	void destroy()
	{
		StopThread();
		if (_sound != null)
		{
			_sound.quit();
			try { _soundThread.join(); } catch (InterruptedException e) {}
			_sound.unload();
			_sound = null;
		}
	}

	static void StopThread()
	{
		// _thread is cleared before the join, so a start during the wait begins a new thread
		// instead of reusing the dying one.
		Thread t = _thread;
		_running = false;
		_thread = null;
		// A thread joining itself would wait forever, so the frame thread stopping itself skips
		// the join.
		if (t != null && t != Thread.currentThread())
		{
			try { t.join(); } catch (InterruptedException e) {}
		}
		// Keys are cleared so no key stays down through a pause.
		_keys = _keysPressed = _keysHeld = _keysNew = 0;
	}

	public void run()
	{
		long frame = 1000 / DEF.FPS;
		while (_running)
		{
			long t0 = System.currentTimeMillis();
			UpdateGame();
			PaintGame(_gCDB);
			repaint();
			serviceRepaints();
			// If the frame overran its budget, the wait is negative. The sleep is then held at 1
			// ms so other threads, such as sound, still run.
			long wait = DEF.bLimitFPS ? frame - (System.currentTimeMillis() - t0) : 1;
			try { Thread.sleep(wait > 1 ? wait : 1); } catch (InterruptedException e) {}
		}
	}

	protected void paint(Graphics g)
	{
		g.drawImage(_imgCDB, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	//---------------------------------------------------------------------------------------------
	// Input: bit n = KEY_NUMn, 0x400 UP, 0x800 DOWN, 0x1000 LEFT, 0x2000 RIGHT, 0x4000 FIRE,
	// 0x40000 = '#'
	//---------------------------------------------------------------------------------------------

	int KeyBit(int keyCode)
	{
		// Digit keys map to bits 0-9, for example KEY_NUM5 gives 0x20.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) return 1 << (keyCode - KEY_NUM0);
		if (keyCode == KEY_POUND) return 0x40000;
		int action;
		// getGameAction throws for a code that is no key, so that code maps to no bit.
		try { action = getGameAction(keyCode); } catch (Exception e) { return 0; }
		switch (action)
		{
			case UP: return 0x400;
			case DOWN: return 0x800;
			case LEFT: return 0x1000;
			case RIGHT: return 0x2000;
			case FIRE: return 0x4000;
		}
		return 0;
	}

	protected void keyPressed(int keyCode)
	{
		int bit = KeyBit(keyCode);
		_keysHeld |= bit;
		// _keysNew keeps a press until the next frame, so a tap released within one frame is still
		// seen.
		_keysNew |= bit;
	}

	/**
	 * MicroEmulator reports a PC keyboard's '#' (Shift+3) released as '3', so it thinks '#' is
	 * still down and sends each later '#' as a repeat: count that as a press.
	 */
	protected void keyRepeated(int keyCode)
	{
		if (keyCode == KEY_POUND) keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		// A release clears only the held bit; a press not yet read stays in _keysNew.
		_keysHeld &= ~KeyBit(keyCode);
	}

	//---------------------------------------------------------------------------------------------
	// Resources: a lib is a resource folder; resource i of lib "/s" is "/s/i"
	//---------------------------------------------------------------------------------------------

	static void Lib_Open(String name, boolean b)
	{
		_libName = name;
	}

	static byte[] Lib_GetData(int i, boolean b)
	{
		return ReadResource(_libName + "/" + i);
	}

	static void Lib_Close()
	{
		_libName = null;
	}

	static byte[] ReadResource(String name)
	{
		InputStream in = cGame.class.getResourceAsStream(name);
		if (in == null) return null;
		try
		{
			byte[] buf = new byte[1024];
			int n = 0, r;
			// The buffer doubles each time it fills (1024, 2048, 4096...), so any size is read; a
			// failing read gives null.
			while ((r = in.read(buf, n, buf.length - n)) > 0)
			{
				n += r;
				if (n == buf.length)
				{
					byte[] b = new byte[n * 2];
					System.arraycopy(buf, 0, b, 0, n);
					buf = b;
				}
			}
			in.close();
			byte[] data = new byte[n];
			System.arraycopy(buf, 0, data, 0, n);
			return data;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** The one text reader: whitespace-separated tokens, '#' starts a comment up to the line end. */
	static String[] ReadTokens(byte[] data)
	{
		String[] tok = new String[64];
		int n = 0;
		for (int i = 0, len = data == null ? 0 : data.length; i < len; )
		{
			// Bytes are signed, so bytes 0x80-0xFF are negative and count as whitespace, like
			// control characters.
			int c = data[i];
			if (c == '#')
			{
				while (i < len && data[i] != '\n') i++;
			}
			else if (c <= ' ')
			{
				i++;
			}
			else
			{
				int s = i;
				while (i < len && data[i] > ' ' && data[i] != '#') i++;
				if (n == tok.length)
				{
					String[] t = new String[n * 2];
					System.arraycopy(tok, 0, t, 0, n);
					tok = t;
				}
				// A '#' inside a token ends the token and starts a comment.
				tok[n++] = new String(data, s, i - s);
			}
		}
		String[] res = new String[n];
		System.arraycopy(tok, 0, res, 0, n);
		return res;
	}

	//---------------------------------------------------------------------------------------------
	// Level
	//---------------------------------------------------------------------------------------------

	/**
	 * Level file /l/n, tokens in this order:
	 *   level type, available combos, playable combos, object sprite id,
	 *   Ethan: x y (pixels) lookLeft(0/1) weapons(p1) type_start,
	 *   collision map: width height, then one token per row, one character per block
	 *     ('0' air, '4' ladder, '6' air with a wall behind (ledges can be grabbed), '8' solid),
	 *   then the objects, up to the end: type sprite x y (pixels) count data[0..count-1].
	 */
	static void LoadLevel(int n)
	{
		_nLevel = n;
		// A missing token or bad number throws here. Null data gives no tokens, so a missing file
		// fails at the first parse.
		String[] t = ReadTokens(ReadResource("/l/" + n));
		int k = 0;
		_nAdventureLevelType = Integer.parseInt(t[k++]);
		cObject._available_combos = Integer.parseInt(t[k++]);
		cObject._playable_combos = Integer.parseInt(t[k++]);
		_nObjectSprite = Integer.parseInt(t[k++]);
		int ex = Integer.parseInt(t[k++]);
		int ey = Integer.parseInt(t[k++]);
		boolean eLeft = Integer.parseInt(t[k++]) != 0;
		int eWeapons = Integer.parseInt(t[k++]);
		int eStart = Integer.parseInt(t[k++]);
		_nMapSizeX = Integer.parseInt(t[k++]);
		_nMapSizeY = Integer.parseInt(t[k++]);
		_map = new byte[_nMapSizeX * _nMapSizeY];
		for (int y = 0; y < _nMapSizeY; y++)
		{
			String row = t[k++];
			// Each character minus '0' is the block value, so '8' is 8; a row shorter than the map
			// width throws.
			for (int x = 0; x < _nMapSizeX; x++) _map[y * _nMapSizeX + x] = (byte) (row.charAt(x) - '0');
		}

		_n_objects = _n_enemies = _n_doors = _n_glasswalls = _n_cabinets = _n_switches = _n_elevators = 0;
		_grenade = null;
		_alarmTimer = 0;
		_nMissionFailed = 0;
		_cameraFreeze = false;
		_bTaskActive = _bElevatorTask = false;
		_nMovieCamState = _fxBulletTime = _shakeX = _shakeY = 0;
		_nHintString = -1;
		_nMessageTimer = 0;
		_bMissionComplete = false;
		// The shot and close-combat counts are reset only for a new game, so they run on across a
		// checkpoint restart.
		if (_savedParams[0] == 0) _nAdventureBulletsFired = _nAdventureBulletsHit = _nAdventureCQCPerformed = 0;
		_nAdventureEnemiesToKill = 0;
		_keys = _keysPressed = _keysNew = 0;
		cObject._freeze = false;
		_level = cObject._level = new cObject();

		// Only objects built from the file get ids, 0, 1, 2... in file order. The checkpoint
		// matches states by those ids, so the objects must come in the same order on every load.
		bHave_id = true;
		_nUniqueIds = 0;
		while (k < t.length)
		{
			int type = Integer.parseInt(t[k++]);
			int ss = Integer.parseInt(t[k++]);
			int x = Integer.parseInt(t[k++]);
			int y = Integer.parseInt(t[k++]);
			int[] data = new int[Integer.parseInt(t[k++])];
			for (int i = 0; i < data.length; i++) data[i] = Integer.parseInt(t[k++]);
			new cObject(type, ss, x, y, data);
		}
		bHave_id = false;

		if (_savedParams[0] != 0)
		{
			// back at the checkpoint: saved objects take their saved state, the others were gone
			for (int i = 0; i < _n_objects; i++)
			{
				cObject o = _objects[i];
				// An object with no saved state was gone when the checkpoint was taken, so it is
				// removed again.
				int j = _savedObjects.length - 1;
				while (j >= 0 && _savedObjects[j][0] != o._unique_id) j--;
				if (j >= 0) o.RestoreState(_savedObjects[j]);
				else RemoveObject(o);
			}
			CompactLists();
			ex = _savedParams[7];
			ey = _savedParams[8];
			eLeft = _savedLookLeft;
		}
		// Ethan is built after ids are off, so he gets -1 and is never part of the saved objects.
		cObject e = new cObject(OBJTYPE.ETHAN, 0, ex, ey, (int[]) null);
		_MainCharacter = cObject._MainCharacter = e;
		AddObject(e);
		// The start point is in pixels; << 8 turns it into world units.
		e.InitMainCharacter(OBJTYPE.ETHAN, ex << 8, ey << 8, eLeft, eWeapons, eStart, 0);
		UpdateCamera();
		// The checkpoint's event is replayed after the objects take their saved state.
		if (_savedParams[0] != 0) TriggerEvent(_savedEvent, 1);
	}

	/** Records the checkpoint: Ethan's carried state, the restart point and each level object's state. */
	static void Save(int x, int y, boolean lookLeft, int event)
	{
		int[] d = _MainCharacter._data;
		_savedParams[0] = 1;
		_savedParams[1] = d[DI.PRINCE_CrtWeapon];
		_savedParams[2] = d[DI.PRINCE_AvailableWeapons];
		_savedParams[3] = d[DI.PRINCE_BulletsShotgun];
		_savedParams[4] = d[DI.PRINCE_BulletsGrenade];
		_savedParams[5] = d[DI.PRINCE_BulletsFlash];
		_savedParams[6] = d[DI.PRINCE_EnemyMask];
		_savedParams[7] = x;
		_savedParams[8] = y;
		_savedParams[9] = _nAdventureEnemiesSpawned;
		_savedParams[10] = _nAdventureEnemiesKilled;
		_savedLookLeft = lookLeft;
		_savedEvent = event;
		int n = 0;
		// Sized for every object, then cut to the ones kept: those with an id that are not being
		// removed.
		int[][] saved = new int[_n_objects][];
		for (int i = 0; i < _n_objects; i++)
		{
			cObject o = _objects[i];
			if (o._unique_id >= 0 && (o._flags & DEF.FLAG_TO_BE_REMOVED) == 0) saved[n++] = o.SaveState();
		}
		_savedObjects = new int[n][];
		System.arraycopy(saved, 0, _savedObjects, 0, n);
	}

	/** Death, mission failed and the restart; mission complete and the next level. */
	static void UpdateMission()
	{
		if (_nMessageTimer > 0)
		{
			// While the message shows, nothing else runs here; the level loads on the frame the
			// timer reaches 0, after MESSAGE_TIME frames.
			if (--_nMessageTimer > 0) return;
			if (_bMissionComplete)
			{
				_bMissionComplete = false;
				_savedParams[0] = 0;
				// The checkpoint is cleared first, so the next level starts fresh. With no file
				// for the next level, play goes back to level 0.
				LoadLevel(ReadResource("/l/" + (_nLevel + 1)) != null ? _nLevel + 1 : 0);
			}
			else
			{
				// On failure the checkpoint is kept, so the reload restarts there.
				LoadLevel(_nLevel);
			}
			return;
		}
		// The running timer returns early above, so a death is counted once.
		if (_MainCharacter._state == PRINCE.STATE_DIE && _MainCharacter.IsAnimEnded())
		{
			_nMissionFailed = 1;
			_nMessageTimer = MESSAGE_TIME;
		}
	}

	static void MissionComplete()
	{
		// A message already showing wins, so mission complete neither replaces a failure nor
		// restarts its own timer.
		if (_nMessageTimer > 0) return;
		_bMissionComplete = true;
		_nMessageTimer = MESSAGE_TIME;
	}

	static int GetCollisionBloc16(int x, int y)
	{
		// -1 is one column wide on each side, so scans that walk outward while blocked end.
		if (x < 0 || x >= _nMapSizeX) return (x == -1 || x == _nMapSizeX) ? -1 : 0;
		// Above the map is -1; below it is air (0).
		if (y < 0) return -1;
		if (y >= _nMapSizeY) return 0;
		return _map[y * _nMapSizeX + x];
	}

	static int GetObjectSprite()
	{
		return _nObjectSprite;
	}

	//---------------------------------------------------------------------------------------------
	// Objects
	//---------------------------------------------------------------------------------------------

	static cObject[] Append(cObject[] list, int n, cObject o)
	{
		// The array may be replaced, so callers must store the returned list.
		if (n == list.length)
		{
			cObject[] l = new cObject[n * 2];
			System.arraycopy(list, 0, l, 0, n);
			list = l;
		}
		list[n] = o;
		return list;
	}

	static void AddObject(cObject o)
	{
		o._unique_id = bHave_id ? _nUniqueIds++ : -1;
		// The id comes before the count grows, so the first object of a load gets id 0.
		_objects = Append(_objects, _n_objects++, o);
		switch (o._type)
		{
			case OBJTYPE.ENEMY1:
			case OBJTYPE.ETHANBOSS: _enemies = Append(_enemies, _n_enemies++, o); break;
			case OBJTYPE.DOOR: _doors = Append(_doors, _n_doors++, o); break;
			case OBJTYPE.GLASSWALL: _glasswalls = Append(_glasswalls, _n_glasswalls++, o); break;
			case OBJTYPE.CABINET: _cabinets = Append(_cabinets, _n_cabinets++, o); break;
			case OBJTYPE.SWITCH: _switches = Append(_switches, _n_switches++, o); break;
			case OBJTYPE.ELEVATOR: _elevators = Append(_elevators, _n_elevators++, o); break;
		}
	}

	/** Marks the object; the lists are compacted after the frame's updates. */
	static void RemoveObject(cObject o)
	{
		o._flags |= DEF.FLAG_TO_BE_REMOVED;
	}

	static int Compact(cObject[] list, int n)
	{
		int j = 0;
		for (int i = 0; i < n; i++)
		{
			// Kept objects stay in their order.
			if ((list[i]._flags & DEF.FLAG_TO_BE_REMOVED) == 0) list[j++] = list[i];
		}
		// The freed tail is nulled so removed objects are not held.
		for (int i = j; i < n; i++) list[i] = null;
		return j;
	}

	static void CompactLists()
	{
		// Every list is compacted, since a removed enemy is in both _objects and _enemies.
		_n_objects = Compact(_objects, _n_objects);
		_n_enemies = Compact(_enemies, _n_enemies);
		_n_doors = Compact(_doors, _n_doors);
		_n_glasswalls = Compact(_glasswalls, _n_glasswalls);
		_n_cabinets = Compact(_cabinets, _n_cabinets);
		_n_switches = Compact(_switches, _n_switches);
		_n_elevators = Compact(_elevators, _n_elevators);
	}

	//---------------------------------------------------------------------------------------------
	// Camera: _level._posX/_posY = minus the view's left/top, _level._rect = the view,
	// _level._data = the active area
	//---------------------------------------------------------------------------------------------

	static void UpdateCamera()
	{
		int x, y;
		if (_cameraFreeze)
		{
			x = _freezeX;
			y = _freezeY;
		}
		else
		{
			x = _MainCharacter._posX - VIEW_W / 2;
			// Ethan sits two thirds of the way down the view.
			y = _MainCharacter._posY - VIEW_H * 2 / 3;
		}
		// The camera is clamped so the view stays on the map (a tile is 0x1000 units). A map
		// smaller than the view pins it at 0.
		x = Math.max(0, Math.min(x, (_nMapSizeX << 12) - VIEW_W));
		y = Math.max(0, Math.min(y, (_nMapSizeY << 12) - VIEW_H));
		_camX = -x;
		// The shake is added after the clamp and is left out of _camX, so only the drawing shakes
		// and it may show past the map edge.
		x += _shakeX;
		y += _shakeY;
		_level._posX = -x;
		_level._posY = -y;
		int[] r = _level._rect;
		r[0] = x;
		r[1] = y;
		r[2] = x + VIEW_W;
		r[3] = y + VIEW_H;
		int[] a = _level._data;
		// 0x8000 is 8 tiles (128 logical px) beyond each edge of the view.
		a[0] = x - ACTIVE_MARGIN;
		a[1] = y - ACTIVE_MARGIN;
		a[2] = x + VIEW_W + ACTIVE_MARGIN;
		a[3] = y + VIEW_H + ACTIVE_MARGIN;
	}

	/** Shakes the camera by dx horizontally and dy vertically (logical px); it settles over a few frames. */
	static void ZgaltaieCamera(int dx, int dy)
	{
		// UpdateGame halves and flips the shake each frame before the camera uses it. dx = 8 gives
		// 2048 units, shown as -1024, 512, -256... and reaches 0 after 12 frames.
		_shakeX = dx << 8;
		_shakeY = dy << 8;
	}

	//---------------------------------------------------------------------------------------------
	// Frame
	//---------------------------------------------------------------------------------------------

	static void UpdateGame()
	{
		// 1. keys and counters
		_keys = _keysHeld | _keysNew;
		_keysPressed = _keysNew;
		_keysNew = 0;
		_nFrameCounter++;
		if (_alarmTimer > 0) _alarmTimer--;
		if (uiwhitehealth > 0) uiwhitehealth--;
		// A negative bullet-time value counts up to 0.
		if (_fxBulletTime < 0) _fxBulletTime++;
		// State 3 lasts one frame.
		if (_nMovieCamState == 3) _nMovieCamState = 0;
		_shakeX = -_shakeX / 2;
		_shakeY = -_shakeY / 2;

		// 2. camera
		UpdateCamera();

		// 3. objects (the world waits while the mission-complete statistics show)
		if (_bMissionComplete)
		{
			UpdateMission();
			return;
		}
		// Objects added during updates lie past n and first update next frame.
		int n = _n_objects;
		// Every object's visibility is tested before any update, against the same camera.
		for (int i = 0; i < n; i++) _objects[i].OnScreenTest();
		for (int i = 0; i < n; i++)
		{
			cObject o = _objects[i];
			if ((o._flags & DEF.FLAG_TO_BE_REMOVED) != 0) continue;
			// Objects off the active area are skipped unless flagged to always update.
			if ((o._vis & 1) == 0 && (o._flags & DEF.FLAG_ALWAYS_UPDATE) == 0) continue;
			o.Update();
			// Elevators and cabinets set these flags on characters each frame
			if (o._type == OBJTYPE.ETHAN)
			{
				// Cleared right after the character's own update, so each flag an elevator or
				// cabinet sets is read by exactly one update of the character; WasOnElevator keeps
				// last frame's value.
				o._data[DI.PRINCE_WasOnElevator] = o._data[DI.PRINCE_OnElevator];
				o._data[DI.PRINCE_NearElevator] = o._data[DI.PRINCE_OnElevator] = o._data[DI.PRINCE_NearCabinet] = 0;
			}
			else if (o._type == OBJTYPE.ENEMY1)
			{
				o._data[DI.ENEMY_OnElevator] = o._data[DI.ENEMY_NearCabinet] = 0;
			}
		}
		// Compaction waits until after the loop, so removals made during updates never shift the
		// indices being walked.
		CompactLists();

		// 4. mission state
		UpdateMission();
	}

	static void PaintGame(Graphics g)
	{
		g.setClip(0, 0, SCR_W, SCR_H);
		g.setColor(0x202838);
		g.fillRect(0, 0, SCR_W, SCR_H);

		// tiles, from the collision layer
		int camx = -_level._posX, camy = -_level._posY;
		// >> 12 turns world units into tile indices; the ranges include the part-visible tiles at
		// both ends.
		for (int by = camy >> 12, ey = (camy + VIEW_H) >> 12; by <= ey; by++)
		{
			for (int bx = camx >> 12, ex = (camx + VIEW_W) >> 12; bx <= ex; bx++)
			{
				int v = GetCollisionBloc16(bx, by);
				// Air (0) and the -1 edges are not drawn.
				if (v != 8 && v != 4 && v != 6) continue;
				// 22 screen px per tile: a tile one tile right of the camera lands at -2 + 22 =
				// 20. The 11-tile view is 242 px wide, so the -2 puts its right edge at 240.
				int sx = -2 + ((((bx << 12) - camx) * 22) >> 12);
				int sy = (((by << 12) - camy) * 22) >> 12;
				g.setColor(v == 8 ? 0x707080 : v == 4 ? 0x8a6a30 : 0x2c3448);
				if (v == 4) { g.fillRect(sx + 4, sy, 3, 22); g.fillRect(sx + 15, sy, 3, 22); g.fillRect(sx + 4, sy + 9, 14, 3); }
				else g.fillRect(sx, sy, 22, 22);
			}
		}

		// objects by z-order
		for (int z = -1; z <= 2; z++)
		{
			// Only z-orders -1 to 2 are drawn; within one, list order decides.
			for (int i = 0; i < _n_objects; i++)
			{
				cObject o = _objects[i];
				if (o._z_order != z) continue;
				if ((o._vis & 4) == 0 && (o._flags & DEF.FLAG_ALWAYS_DRAW) == 0) continue;
				o.Paint(g);
			}
		}
		PaintHUD(g);
		if (_nHintString >= 0) PaintText(g, GetString(2, _nHintString), SCR_H - 60);
		if (_nMessageTimer > 0)
		{
			if (_bMissionComplete)
			{
				PaintText(g, GetString(2, STR_MISSION_COMPLETE), 80);
				int[] stats = { _nAdventureBulletsFired, _nAdventureBulletsHit, _nAdventureCQCPerformed, _nAdventureEnemiesKilled };
				for (int i = 0; i < stats.length; i++) PaintText(g, GetString(2, STR_STATISTICS + i) + ": " + stats[i], 120 + i * 20);
			}
			else
			{
				PaintText(g, GetString(2, STR_MISSION_FAILED), 100);
			}
		}
	}

	/** Life (of 100), the adrenaline gauge, the weapon and its ammunition; _nPaintUI says what changed. */
	static void PaintHUD(Graphics g)
	{
		int[] d = _MainCharacter._data;
		g.setColor(0);
		g.fillRect(0, 0, SCR_W, 18);
		g.setColor(uiwhitehealth > 0 ? 0xFFFFFF : 0xD03030);
		// 60 px at full health, 30 at half; negative life draws nothing.
		g.fillRect(4, 4, Math.max(0, _MainCharacter._nLifePoints) * 60 / PRINCE.MAX_HEALTH_POINTS, 5);
		g.setColor(0x30A0E0);
		g.fillRect(4, 11, Math.max(0, Math.min(PRINCE.MAX_ENERGY_POINTS, d[DI.PRINCE_Energy])) * 60 / PRINCE.MAX_ENERGY_POINTS, 3);
		int w = d[DI.PRINCE_CrtWeapon];
		String ammo = w == PRINCE.WEAPON_SHOTGUN ? "" + d[DI.PRINCE_BulletsShotgun]
				: w == PRINCE.WEAPON_GRENADE ? "" + d[DI.PRINCE_BulletsGrenade] : "";
		_sprFontM.SetCurrentPalette(0);
		// The weapon name is string 210 + the weapon number in table 2.
		_sprFontM.DrawString(g, GetString(2, 210 + w) + " " + ammo, SCR_W - 4, 2, Graphics.RIGHT | Graphics.TOP);
		// 0 means the HUD is drawn as of this frame.
		_nPaintUI = 0;
	}

	/** Text in a box, centred, broken at spaces into lines that fit the screen */
	static void PaintText(Graphics g, String s, int y)
	{
		// The font measured here must match the one DrawString uses, or lines would not fit.
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL); // cSprite.DrawString's font
		String[] lines = new String[4];
		int n = 0;
		do
		{
			// Each line shrinks back to an earlier space until it fits 216 px. A single word that
			// is too wide stays whole; text beyond 4 lines is dropped, and an empty string still
			// gives one empty line.
			int e = s.length();
			while (f.stringWidth(s.substring(0, e)) > SCR_W - 24 && s.lastIndexOf(' ', e - 1) > 0) e = s.lastIndexOf(' ', e - 1);
			lines[n++] = s.substring(0, e);
			s = s.substring(e).trim();
		}
		while (s.length() > 0 && n < lines.length);
		int h = f.getHeight();
		g.setColor(0);
		g.fillRect(8, y - 2, SCR_W - 16, n * h + 4);
		g.setColor(0xFFFFFF);
		g.drawRect(8, y - 2, SCR_W - 17, n * h + 3);
		_sprFontM.SetCurrentPalette(0);
		for (int i = 0; i < n; i++) _sprFontM.DrawString(g, lines[i], SCR_W / 2, y + i * h, Graphics.HCENTER | Graphics.TOP);
	}

	//---------------------------------------------------------------------------------------------
	// Events, mission, UI
	//---------------------------------------------------------------------------------------------

	/**
	 * Event id 0 is none; 240, 247, 251, 254 and 255 are commands; any other id reaches every object
	 * whose _id it is, which reacts by its type. Repeating an event is harmless.
	 */
	static void TriggerEvent(int id, int param)
	{
		switch (id)
		{
			case 0:
				return;
			case 240: // the disguise is blown: Paint drops the mask when animation 123 ends
				_MainCharacter.CharacterStartPlayAnim(123, PRINCE.STATE_WAIT);
				return;
			case 247: // alarm
				_alarmTimer = LASER.TIMER_ALARM;
				// The alarm then forwards param as an event with value 1; param 0 does nothing
				// more.
				TriggerEvent(param, 1);
				return;
			case 254: // lock the camera on the arena and wake it
				_cameraFreeze = true;
				TriggerEvent(param, 1);
				return;
			case 251:
			case 255:
				MissionComplete();
				return;
			case 230:
			case 231:
			case 252:
			case 253: // vertical-scrolling levels only
				return;
		}
		for (int i = 0; i < _n_objects; i++)
		{
			cObject o = _objects[i];
			if (o._id != id) continue;
			switch (o._type)
			{
				case OBJTYPE.DOOR:
					// A door opens only when closed and closes only when opened, so repeats change
					// nothing.
					if (param != 0 && o._state == DOOR.STATE_CLOSED) o._state = DOOR.STATE_OPENING;
					else if (param == 0 && o._state == DOOR.STATE_OPENED) o._state = DOOR.STATE_CLOSING;
					else break;
					o._flags |= DEF.FLAG_ALWAYS_UPDATE;
					break;
				case OBJTYPE.ELEVATOR:
					// -1 toggles: at ELV_Y1 the elevator goes down, otherwise up. Any value other
					// than MOVE_UP moves it down.
					if (param == -1) param = o._posY == o._data[DI.ELV_Y1] ? ELEVATOR.MOVE_DOWN : ELEVATOR.MOVE_UP;
					o._data[DI.ELV_CrtSpeed] = param == ELEVATOR.MOVE_UP ? -ELEVATOR.SPEED_Y : ELEVATOR.SPEED_Y;
					o._flags |= DEF.FLAG_ALWAYS_UPDATE;
					break;
				case OBJTYPE.LASER_VERT:
				case OBJTYPE.LASER_VATICAN:
				case OBJTYPE.LASER_HORIZ:
					o._data[DI.LSR_HasBeam] = param != 0 ? 1 : 0;
					break;
				case OBJTYPE.ENEMY_SPAWN:
				case OBJTYPE.ENEMY_SPAWN2: // spawn now
					o._state = 3;
					break;
				case OBJTYPE.FLYING_DRONE_SPAWN:
					o._state = 2;
					break;
				case OBJTYPE.HINT:
					if (param != 0) o._flags &= ~(DEF.FLAG_HIDDEN | DEF.FLAG_PAUSE);
					else o._flags |= DEF.FLAG_HIDDEN | DEF.FLAG_PAUSE;
					break;
			}
		}
	}


	/**
	 * The mask minigame for template _minigameTemplate. Its rules are not in the game, so it ends
	 * in success at once: Ethan wears the mask.
	 */
	static void StartMinigame(int n)
	{
		_MainCharacter._data[DI.PRINCE_EnemyMask] = 1;
	}

	static void StartHintText(int s)
	{
		_nHintString = s;
	}

	static void StopHintText()
	{
		_nHintString = -1;
	}

	/** String table /t/<table>: one string a line, "index text"; lines starting with '#' are comments. */
	static String GetString(int table, int index)
	{
		// A table is read once and kept. A missing table stays null, so it is read again on each
		// call and gives "".
		if (_stringTables[table] == null) _stringTables[table] = ReadResource("/t/" + table);
		byte[] data = _stringTables[table];
		if (data == null) return "";
		// The trailing space keeps index 20 from matching a line for 200. Lines starting with '#'
		// never match, since a key starts with a digit or '-'.
		String key = index + " ";
		int i = 0;
		while (i < data.length)
		{
			int e = i;
			while (e < data.length && data[e] != '\n') e++;
			String line = new String(data, i, e - i).trim();
			if (line.startsWith(key)) return line.substring(key.length()).trim();
			i = e + 1;
		}
		return "";
	}

	static void PlaySound(int id)
	{
		if (_sound != null) _sound.play(id);
	}

	//---------------------------------------------------------------------------------------------
	// Utilities
	//---------------------------------------------------------------------------------------------

	static int GetAbs(int v)
	{
		return v < 0 ? -v : v;
	}

	static int GetRand()
	{
		// The product wraps modulo 2^32.
		_seed = _seed * 1103515245 + 12345;
		// Bits 1-30 of the seed, so the result is 0..0x3FFFFFFF and never negative.
		return (_seed >>> 1) & 0x3FFFFFFF;
	}
}
