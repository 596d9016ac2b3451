final class cObject {

	int _posX;
	int _posY;
	int _pos_ox;
	int _pos_oy;
	int _z_order;
	int _type;
	int _flags;
	int _id;
	int _vis;
	int _unique_id;

	int _state;
	int _sub_state;
	int _timer;
	int _nLifePoints;
	cSprite _sprite;
	int _nCrtAnim;
	int _nCrtAFrame;
	int _nCrtTime;
	int _rect[];

	int _data[];
	cObject _object1;

	static boolean _freeze = false;


	cObject(int t, int ss, int x, int y, int data[]) {
		// Positions are fixed point with 8 fractional bits: tile/pixel 10 becomes 2560.
		_posX = x << 8;
		_posY = y << 8;
		// Default layer; most cases below overwrite it.
		_z_order = (cGame._nDecorLayer == 0) ? 1 : 2;
		_type = t;
		_sprite = GetSprite(ss);
		_rect = new int[4];
		switch (t) {
			default:
				break;

			case 0x0007:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = data;
				_flags |= 0x40000000;
				_vis = 5;
				_unique_id = -1;
				if (_data[4] == 25) {
					SetAnim(105);
					_timer = 1;
				} else {
					SetAnim(_data[4]);
					_timer = 2;
				}
				if (_data[0] < 0) {
					_flags |= 1;
				}
				_z_order = 1;
				_state = 4;
				break;

			case 0x0008:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = data;
				SetAnim(data[0]);
				_flags |= 0xC0000000;
				_vis = 5;
				if (cGame._nAdventureLevelType != 1 || data[2] == 2) {
					_z_order = 2;
				} else {
					_z_order = 1;
				}
				break;

			case 0x0009:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_state = 0;
				_sub_state = 0;
				if (data != null) {
					SetAnim(data[0]);
					_flags |= data[1];
					if (data[2] == 1000) {
						//bounce
						_sub_state = 1;
						_flags |= 0x2000000;
					} else {
						_z_order = data[2];
					}
				}
				break;

			case 0x000E:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				SetAnim(97);
				_state = 0;
				_data = new int[6];
				_flags = 0x2000000;
				_data[0] = -1;
				_nLifePoints = 1;
				// The enemy counts toward the kill target or the spawn total, never both.
				if (cGame.bHave_id) {
					cGame._nAdventureEnemiesToKill++;
				} else {
					cGame._nAdventureEnemiesSpawned++;
				}
				break;

			case 0x0011:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[4];
				_data[0] = data[0];
				// Random start values: _data[1] in 128..255 and _data[2] in -1279..-1024, assuming
				// GetRand is non-negative.
				_data[1] = 128 + (cGame.GetRand() % 128);
				_data[2] = -(1024 + (cGame.GetRand() % 256));
				_data[3] = 1 + (cGame.GetRand() % 3);
				_vis = 5;
				_z_order = 2;
				break;

			case 0x0019:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[8];
				// Stored as 8.8 fixed point like positions.
				_data[0] = data[0] << 8;
				_data[1] = data[1] << 8;
				_id = data[2];
				_data[3] = data[3];
				_data[4] = data[4];
				_data[5] = data[5];
				_data[6] = 1;
				_data[7] = data[6];
				_state = 0;
				SetAnim(0);
				_z_order = 1;
				break;

			case 0x001C:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[18];
				// data may hold at most 18 entries or the copy throws.
				for (int i = 0; i < data.length; ++i) {
					_data[i] = data[i];
				}
				_flags |= 0x40000000;
				_vis = 5;
				SetAnim(3);
				if (_data[0] < 0) {
					_flags |= 1;
				}
				_z_order = 2;
				_timer = 1;
				// not registered with the game here
				return;

			case 0x0401:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[5];
				// Destination is the spawn point plus an offset, in 8.8; rect spans start to
				// destination.
				_data[0] = _posX + (data[0] << 8);
				_data[1] = _posY + (data[1] << 8);
				_sub_state = 0;
				_data[2] = data[2];
				_data[3] = data[3];
				_data[4] = data[4];
				// Mode 2 is stored as mode 1 plus flag 0x100000.
				if (_data[4] == 2) {
					_data[4] = 1;
					_flags |= 0x100000;
				}
				_rect[0] = _posX;
				_rect[1] = _posY;
				_rect[2] = _data[0];
				_rect[3] = _data[1];
				break;

			case 0x0402:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[6];
				_data[0] = _posX + (data[0] << 8);
				_data[1] = _posY + (data[1] << 8);
				_sub_state = 0;
				_data[2] = data[2];
				_data[3] = data[3];
				_data[5] = 1;
				_data[4] = data[5];
				_rect[0] = _posX;     // rect[0]/[1] = current position
				_rect[1] = _posY;
				_rect[2] = _data[0];  // rect[2]/[3] = destination
				_rect[3] = _data[1];
				break;

			case 0x0403:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[5];
				_data[2] = _posX;
				_data[3] = _posY;
				// Original spawn point is kept in _data[2]/[3] before the offset moves the object.
				_posX += data[0] << 8;
				_posY += data[1] << 8;
				_data[0] = _posX + (data[2] << 8);
				_data[1] = _posY + (data[3] << 8);
				_sub_state = 0;
				// A negative sprite field means no sprite; the constructor's fallback rect is then
				// skipped.
				if (data[4] < 0) {
					_sprite = null;		//custom object
				} else {
					_flags |= 0x20;
					SetAnim(data[4]);
				}
				_data[4] = data[5];
				_rect[0] = _posX;
				_rect[1] = _posY;
				_rect[2] = _data[0];
				_rect[3] = _data[1];
				break;

			case 0x0404:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				_nCrtTime = -1;
				_nCrtAnim = -1;
				_nCrtAFrame = data[1];
				if (data[2] == 0) {
					_flags = 0x20800000;
				}
				_z_order = 1;
				break;

			case 0x0406:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				{
					_sprite = GetSprite(data[0]);
					boolean rect = false;
					// either an animation (data[3], data[4]) or a module/frame (data[1], data[2])
					if (data[1] < 0 && data[2] < 0) {
						SetAnim(data[3]);
						_nCrtAFrame = data[4];
						if ((data[5] & 1) == 0) {
							_flags |= 0x20000000;
							rect = true;
						}
					} else {
						_nCrtAnim = data[1];
						_nCrtAFrame = data[2];
						_nCrtTime = -1;
						rect = true;
					}
					//flip
					if ((data[5] & 2) != 0) {
						_flags |= 1;
					}
					if ((data[5] & 4) != 0) {
						_flags |= 2;
					}
					_sub_state = data[6];
					//render
					if (rect && cGame._nDecorLayer == 0) {
						_z_order = -1;
					} else {
						_z_order = 0;
					}
					_flags |= 0x20;
					//get rect
					if (_nCrtTime >= 0) {
						_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
					} else if (_nCrtAnim >= 0) {
						_sprite.GetModuleRect(_rect, _nCrtAnim, 0, 0, _flags);
					} else if (_nCrtAFrame >= 0) {
						_sprite.GetFrameRect(_rect, _nCrtAFrame, 0, 0, _flags, 0, 0);
					}
					FixRect();
				}
				break;

			case 0x040F:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				_nLifePoints = data[1];
				_data = new int[4];
				_data[0] = _nLifePoints;
				_data[2] = data[2];
				_data[1] = data[3];
				_rect[0] = _posX;
				_rect[1] = _posY;
				_rect[2] = _posX;
				_rect[3] = _posY;
				_state = 1;
				_z_order = 1;
				break;

			case 0x0410:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[3];
				_data[0] = data[1];
				_data[1] = data[2];
				// Only the low 16 bits of the packed value are used; this also changes the
				// caller's array.
				data[0] &= 0xFFFF;
				// GetPowerup picks one decimal digit by difficulty; zero means nothing, otherwise
				// the value is stored one lower as a powerup index.
				_sub_state = GetPowerup((data[0] & 0xFFFF));
				if (_sub_state == 0) {
					//nothing to spawn on this difficulty
					return;
				}
				_sub_state--;
				_state = 0;
				if (_sub_state == 5) {
					SetAnim(1);
				} else {
					SetAnim(0);
				}
				_z_order = 1;
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				break;

			case 0x0412:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				InitLasers(data);
				SetAnim(_state + 0);
				_z_order = 2;
				_rect[0] = _posX - 1024;
				// Rect is ±1024 (4 units in 8.8) around the position, stretched by the length in
				// _data[6] upward.
				_rect[1] = _posY - 1024 - (_data[6] << 8);
				_rect[2] = _posX + 1024;
				_rect[3] = _posY + 1024;
				break;

			case 0x0413:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				InitLasers(data);
				SetAnim(_state + 0 + 4);
				_z_order = 1;
				_rect[0] = _posX - 1024;
				_rect[1] = _posY - 1024;
				// Same box, stretched to the right by the length in _data[6].
				_rect[2] = _posX + 1024 + (_data[6] << 8);
				_rect[3] = _posY + 1024;
				break;

			case 0x0414:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[9];
				_id = data[0];		// id
				_data[0] = data[1];
				if (_data[0] == 0) {
					_sprite = GetSprite(cGame.GetObjectSprite());
				} else {
					_sprite = GetSprite(19);
				}
				_data[1] = data[2];
				_data[2] = data[3];

				// Same digit scheme as GetPowerup: ones on difficulty 0, tens on 1, hundreds
				// otherwise. Example: 531 gives 1, 3 or 5.
				if (cGame._nDifficulty == 0) {
					_data[4] = data[5] % 10;
				} else if (cGame._nDifficulty == 1) {
					_data[4] = (data[5] / 10) % 10;
				} else {
					_data[4] = (data[5] / 100) % 10;
				}

				_data[5] = -1;
				_data[6] = data[7];
				_data[7] = data[8];

				_state = 1;
				if (_data[0] == 0) {
					SetAnim(7);
				} else if (_data[0] == 2) {
					SetAnim(7);
				} else if (_data[0] == 1) {
					SetAnim(6);
				}

				_z_order = 1;
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				break;

			case 0x0415:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				_state = data[1];
				if (_state == 0) {
					SetAnim(3);
				} else if (_state == 4) {
					SetAnim(5);
				}
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				_z_order = 1;
				break;

			case 0x0416:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_state = 0;
				SetAnim(11);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				_z_order = 1;
				break;

			case 0x0417:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				SetAnim(8 + data[2]);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				_z_order = 1;
				break;

			case 0x041A:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_z_order = 1;

				SetAnim(10);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				break;

			case 0x041D:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				InitLasers(data);
				// Only states 0 to 3 set _sub_state; other states keep it at zero from
				// construction.
				switch (_state) {
					case 0:
						_sub_state = _data[2];
						break;

					case 1:
						_sub_state = 0;
						break;

					case 2:
						_sub_state = _data[3];
						break;

					case 3:
						_sub_state = 0;
						break;

					default:
						break;
				}

				SetAnim(_state + 0 + 4);
				_z_order = 1;
				_rect[0] = _posX - 1024;
				_rect[1] = _posY - 1024;
				// Wider box, stretched downward by the length in _data[6].
				_rect[2] = _posX + 4096;
				_rect[3] = _posY + 4096 + (_data[6] << 8);
				break;

			case 0x440C:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				// data[9] is read before the copy, so it lands at _data[8] too; the thousands part
				// is the life count.
				_nLifePoints = data[9] / 1000;
				_data = new int[14];
				// data may hold at most 15 entries; entry 0 goes to _id, not into _data.
				for (int i = 1; i < data.length; ++i) {
					_data[i - 1] = data[i];
				}
				// packed values: thousands and remainder
				_data[9] = _data[8] / 1000;
				_data[10] = _data[8] % 1000;
				_data[11] = _data[5] % 1000;
				// _data[11] must take the remainder before _data[5] is divided, or it would get
				// the quotient's remainder.
				_data[5] /= 1000;
				_data[13] = 0;
				_state = 1;
				SetAnim(0);
				_z_order = 1;
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				break;

			case 0x440D:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				_data = new int[14];
				for (int i = 1; i < data.length; ++i) {
					_data[i - 1] = data[i];
				}
				_data[10] = 0;
				_data[9] = _data[8] / 1000;
				_data[10] = _data[8] % 1000;
				_nLifePoints = _data[9];
				_state = 1;
				_z_order = 1;
				_rect[0] = _posX;
				_rect[1] = _posY;
				_rect[2] = _posX;
				_rect[3] = _posY;
				break;

			case 0x4A0A:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[26];
				_z_order = 2;
				_flags = 0xC2000000;
				// not registered with the game here
				return;

			case 0x4B0B:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_z_order = 1;
				if (cGame.bHave_id) {
					cGame._nAdventureEnemiesToKill++;
				} else {
					cGame._nAdventureEnemiesSpawned++;
				}
				_data = new int[32];
				// Masking writes back into the caller's array. Digits of the masked value: bit 0
				// is flip, bit 1 goes to _data[11], the tens digit to _data[28], the hundreds and
				// above to GetPowerup.
				data[4] &= 0xFFFF;
				_data[5] = data[0] << 8;
				_data[6] = data[1] << 8;
				_data[7] = data[2];
				_data[8] = data[3];
				_data[11] = (data[4] >> 1) % 2;
				// Example: 4321 gives tens digit 2 and GetPowerup(43), which on difficulty 1
				// yields 4.
				_data[28] = (data[4] / 10) % 10;
				_data[30] = GetPowerup(data[4] / 100);
				_data[12] = data[5];
				_data[16] = (data[5] << 1) + data[6];
				_data[17] = 0;
				_data[21] = data[7] / 100;
				_data[22] = data[7] % 100;
				// _object1 is still null here in a fresh object, so this branch is only reached if
				// something set it beforehand.
				if (_object1 != null && _object1._type == 17421) {
					_data[20] = 45056;
					_data[26] = -4096;
				} else if (_data[12] == 2) {
					_data[20] = 40960;
					_data[26] = 1536;
				} else if (_data[12] == 3) {
					_data[20] = 45056;
					_data[26] = -40960;
				} else if (_data[12] == 1) {
					_data[20] = 40960;
					_data[26] = -22528;
				} else {
					_data[26] = -4096;
					_data[20] = 25600;
				}
				_nLifePoints = GetMaxHealth();
				// keep the range ordered
				if (_data[5] > _data[6]) {
					int tmp = _data[5];
					_data[5] = _data[6];
					_data[6] = tmp;
				}
				_flags = 0x2000000;
				if ((data[4] & 1) != 0) {
					_flags |= 1;
				}
				// Snaps to the ground before the start state and _data[15] record _posY.
				AssertOnGround();
				if (_data[12] == 1) {
					SetAnim(66);
					_state = 7;
					_sub_state = 4;
					_data[14] = 20;
				} else {
					SetAnim(0);
					_state = 5;
					_sub_state = 4;
				}
				// Records the y after AssertOnGround, not the spawn y.
				_data[15] = _posY;
				break;

			case 0x4B18:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_z_order = 1;
				_state = 1;
				_data = new int[32];
				_nLifePoints = 90;
				_data[21] = data[1];
				_data[22] = data[2];
				AssertOnGround();
				SetAnim(0);
				_flags = 0x2000000;
				break;
		}
		cGame.AddObject(this);
		// Runs after AddObject, so the object is already registered when this runs. An all-zero
		// rect is read as never set, which includes one that really collapsed to the origin.
		if (_sprite != null && _rect[0] == 0 && _rect[1] == 0 && _rect[2] == 0 && _rect[3] == 0) {
			CalculateRect();
		}
	}

	// scales the sprite rect and moves it to the object's position
	void FixRect() {
		if (_rect != null) {
			// Sprite rects are in pixel units at another scale; <<4 /22 rescales by 16/22 before
			// the position offset is added. Example: a 44-pixel edge becomes 32, then the 8.8
			// position is added. Integer division truncates toward zero, so negative edges round
			// toward the origin.
			_rect[0] = (((_rect[0]) << 4) / 22) + _posX;
			_rect[1] = (((_rect[1]) << 4) / 22) + _posY;
			_rect[2] = (((_rect[2]) << 4) / 22) + _posX;
			_rect[3] = (((_rect[3]) << 4) / 22) + _posY;
		}
	}


	//MainCharacter
	cObject(int t, int ss, int x, int y, int z_order) {
		_posX = x << 8;
		_posY = y << 8;
		_z_order = z_order;
		_type = 5;
		_sprite = GetSprite(ss);
		_nCrtAnim = 0;
		_nCrtAFrame = 0;
		_nCrtTime = 0;
		_flags = 32;
	}

	/**
	 * Requires _data already allocated with at least 26 entries; the main character constructor
	 * does not allocate it.
	 */
	void InitMainCharacter(int t, int x, int y, boolean flip, int p1, int type_start, int p3) {
		_nLifePoints = 100;
		if (cGame._nAdventureLevelType != 0 && cGame._nAdventureLevelType != 3) {
			_data[23] = 0;
		} else {
			_data[23] = 100;
		}
		_freeze = false;
		_state = 1;
		_sub_state = 0;
		if (flip) {
			_flags |= 1;
		} else {
			_flags &= ~1;
		}
		_flags &= ~0x20000;
		_flags &= ~0x20000000;
		_flags &= ~0x800000;
		SetAnim(0);
		_object1 = null;
		// Here x and y are taken as already fixed point, unlike the constructors that shift by 8.
		_posX = x;
		// Lifts by 1792 (7 units) before any ground snap.
		_posY = y - 1792;
		// Only type 18954 resets camera and loads or clears carried state; other types keep
		// earlier _data values.
		if (t == 18954) {
			cGame._cameraFreeze = false;
			_data[25] = 0;
			// Zero in slot 0 means a fresh start; otherwise values come from slots 1 to 6, 9 and
			// 10.
			if (cGame._savedParams[0] == 0) {
				_data[16] = 0;
				_data[4] = 0;
				_data[7] = 0;
				_data[8] = 0;
				_data[9] = 0;
				_data[10] = 0;
				_data[21] = 0;
				_data[22] = 0;
				_data[13] = 0;
				_data[14] = 0;
				if (type_start == 1) {
					_data[6] = 0x8;
					_data[5] = 8;
				} else {
					_data[6] = p1;
					// Later bits win: with several bits set, _data[5] holds the highest one's
					// value.
					if ((p1 & 1) != 0) {
						_data[5] = 1;
					}
					if ((p1 & 2) != 0) {
						_data[13] = 12;
						_data[5] = 2;
					}
					if ((p1 & 4) != 0) {
						_data[14] = 4;
						_data[5] = 4;
					}
				}
				cGame._nAdventureEnemiesSpawned = 0;
				cGame._nAdventureEnemiesKilled = 0;
			} else {
				// restore from saved parameters
				_data[5] = cGame._savedParams[1];
				_data[6] = cGame._savedParams[2];
				_data[13] = cGame._savedParams[3];
				_data[14] = cGame._savedParams[4];
				_data[15] = cGame._savedParams[5];
				_data[16] = cGame._savedParams[6];
				cGame._nAdventureEnemiesSpawned = cGame._savedParams[9];
				cGame._nAdventureEnemiesKilled = cGame._savedParams[10];
			}
			AssertOnGround();
		}
		// Uses the final position, so the ground snap above is included.
		_data[1] = _posX;
		_data[2] = _posY;
		_data[3] = _posY;
		cGame._nPaintUI = -1;

		System.gc();
	}

	void InitLasers(int data[]) {
		_nCrtAFrame = -1;
		_nCrtAnim = -1;
		_nCrtTime = -1;
		_timer = -1;
		_data = new int[7];
		_data[5] = 0;
		_data[4] = data[0];
		_state = data[1];
		_data[2] = data[2];
		_data[3] = data[3];
		_data[1] = data[4];
		_id = data[5];
		_data[6] = data[6];
	}

	/**
	 * Selects one decimal digit by difficulty; GetPowerupParam and GetPowerupDifficulty use the
	 * matching scale 1, 10, 100.
	 */
	static int GetPowerup(int powerType) {
		if (cGame._nDifficulty == 0) {
			return powerType % 10;
		}
		if (cGame._nDifficulty == 1) {
			return (powerType / 10) % 10;
		}
		return (powerType / 100) % 10;
	}

	static int GetPowerupParam(int param) {
		if (cGame._nDifficulty == 0) {
			return param;
		}
		if (cGame._nDifficulty == 1) {
			return param * 10;
		}
		return param * 100;
	}

	static cSprite GetSprite(int id) {
		// A negative id gives no sprite; ids past the table throw.
		return id < 0 ? null : cGame._spr2[id];
	}

	/**
	 * Bit 1 of _flags is facing; "backward" swaps which key mask is read, so the same keys work in
	 * both facings.
	 */
	private boolean CheckPressBackwardContinue() {
		if ((_flags & 1) == 0) {
			// The Continue forms read held keys; the others read keys pressed this frame.
			return (cGame._keys & 0x1010) != 0;
		}
		return (cGame._keys & 0x2040) != 0;
	}

	private boolean CheckPressForwardContinue() {
		if ((_flags & 1) != 0) {
			return (cGame._keys & 0x1010) != 0;
		}
		return (cGame._keys & 0x2040) != 0;
	}

	private boolean CheckPressBackward() {
		if ((_flags & 1) == 0) {
			return (cGame._keysPressed & 0x1010) != 0;
		}
		return (cGame._keysPressed & 0x2040) != 0;
	}

	private boolean CheckPressForward() {
		if ((_flags & 1) != 0) {
			return (cGame._keysPressed & 0x1010) != 0;
		}
		return (cGame._keysPressed & 0x2040) != 0;
	}

	private boolean CheckPressCombat() {
		return (cGame._keysPressed & 0x4020) != 0;
	}

	private boolean CheckPressCombatSpecial() {
		return (cGame._keysPressed & 0x200) != 0;
	}

	/**
	 * True when the left-middle tile blocks and the other three tiles are of type 6.
	 */
	static boolean CheckPlatformEdge(int left, int right, int middle, int bottom) {
		return blocLeftRight(GetCollisionBloc16(left, middle))
				&& GetCollisionBloc16(left, bottom) == 0x6
				&& GetCollisionBloc16(right, middle) == 0x6
				&& GetCollisionBloc16(right, bottom) == 0x6;
	}

	static boolean CheckPlatformEdge2(int left, int right, int middle, int bottom) {
		return CheckPlatformEdge(left, right, middle, bottom)
				&& !blocLeftRight(GetCollisionBloc16(right, middle + 1))
				&& !blocLeftRight(GetCollisionBloc16(right, middle + 2))
				&& !blocLeftRight(GetCollisionBloc16(right, middle + 3));
	}


	public static int GetPosX(int dir, int speed) {
		// Directions 0..2 go left, 4..6 go right, 3 and 7 and above give no x change.
		if (dir < 3) {
			return -speed;
		}
		if (dir > 3 && dir < 7) {
			return +speed;
		}
		return 0;
	}

	public static int GetPosY(int dir, int speed) {
		int y = 0;
		// Guards against division by zero; with _multiplyer 0 the upward speed is 0.
		if (cGame._multiplyer != 0) {
			y = (speed * cGame._copter_level_speed) / (256 * cGame._multiplyer);
		}
		// Directions 0, 6 and 7 move down at a fixed speed plus the level offset, not scaled like
		// the upward case.
		if (dir == 0 || dir == 6 || dir == 7) {
			return speed + cGame._copter_level_differential_speed;
		}
		if (dir == 2 || dir == 3 || dir == 4) {
			return -y;
		}
		return 0;
	}

	static int GetPowerupDifficulty() {
		if (cGame._nDifficulty == 2) {
			return 100;
		}
		if (cGame._nDifficulty == 1) {
			return 10;
		}
		return 1;
	}

	void UpdateSpriteAnim() {
		if (_sprite == null) {
			return;
		}
		if (_nCrtTime < 0) {
			return;
		}
		//don't animate if this flag is on
		if ((_flags & 0x20000000) != 0) {
			return;
		}
		int ms = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
		// A frame time of 0 holds the frame forever.
		if (ms == 0) {
			return;
		}
		++_nCrtTime;
		// Advances only after ms ticks: ms 3 shows the frame for 3 calls.
		if (ms > _nCrtTime) {
			return;
		}
		_nCrtTime = 0;
		++_nCrtAFrame;
		// Wrapping to frame 0 also clears the animation offset.
		if (_nCrtAFrame >= _sprite.GetAFrames(_nCrtAnim)) {
			_nCrtAFrame = 0;
			_pos_ox = 0;
			_pos_oy = 0;
		}
		// Flag 0x2000000 objects move by the animation offset every frame change.
		if ((_flags & 0x2000000) != 0) {
			ApplyAnimOff();
		}
	}

}
