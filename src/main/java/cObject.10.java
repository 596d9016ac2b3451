final class cObject {
	int _posX, _posY;
	int _type;
	int _flags;
	int _id;
	int _state, _sub_state;
	int _timer;
	int _nLifePoints;
	int _nCrtAnim, _nCrtAFrame, _nCrtTime;
	int _data[];
	cObject _object1;

	/** Enemy attack sequences, indexed by _data[16]; _data[17] is the position in the sequence */
	static final int[][] _ENEMY_SEQUENCES = { {0x01, 0x00, 0x02, 0x02}, {0x01, 0x00, 0x02}, {0x00}, {0x00}, {0x01, 0x00}, {0x01, 0x01, 0x00},
			{0x01, 0x03, 0x02, 0x02}, {0x01, 0x00, 0x00}, {0x02, 0x02, 0x01, 0x03, 0x02}, {0x01, 0x03, 0x02,
					0x01} };

	static cObject _level;
	static cObject _MainCharacter;
	static cObject _enemyA, _enemyB;
	static boolean _cabinetA, _cabinetB;
	static int _attack_ended;
	static int _melee_ended;

	/**
	 * Kills the first other live, non-dying enemy not already hit (_timer 0) whose box overlaps
	 * this one. Outside 3D mode the victim must also stand at least 0x1000 below. Only one enemy
	 * is hit per call.
	 */
	void CheckHitOtherEnemies(boolean is3d) {
		for (int i = 0; i < cGame._n_enemies; i++) {
			final cObject enemy = cGame._enemies[i];
			if (enemy == this)
				continue;
			if (!IsRectCrossing(_posX - 0x800, _posX + 0x800, _posY - 0x2000, _posY, enemy._posX - 0x800, enemy._posX + 0x800, enemy._posY - 0x3000, enemy._posY))
				continue;
			if (enemy._nLifePoints <= 0)
				continue;
			if (enemy._state == 2 || enemy._state == 3)
				continue;
			if (enemy._timer > 0)
				continue;
			if (is3d || enemy._posY >= _posY + 0x1000) {
				enemy.Hurt(999, enemy._posX < _posX ? 0 : 1, 0);
				if (_type == 19211)
					_data[18] = 0;
				return;
			}
		}
	}

	/**
	 * True when obj is within dist horizontally, within 0x5000 vertically (0x1000 with is3a), and
	 * no farther vertically than horizontally. Outside is3d, obj must also lie in front of this
	 * object.
	 */
	boolean CheckObjectInRect(cObject obj, int dist, boolean is3d, boolean is3a) {
		if (cGame.GetAbs(_posX - obj._posX) > dist)
			return false;
		if (cGame.GetAbs(_posY - obj._posY) > 0x5000)
			return false;
		if (is3a && cGame.GetAbs(_posY - obj._posY) > 0x1000)
			return false;
		if (cGame.GetAbs(_posY - obj._posY) > cGame.GetAbs(_posX - obj._posX))
			return false;
		if (!is3d) {
			if ((_flags & 1) == 0) { // facing right
				if (obj._posX < _posX)
					return false;
			} else if (obj._posX > _posX)
				return false;
		}
		return true;
	}

	boolean CheckPrinceInRect(int dist, boolean noFlip, boolean is3a, boolean is3f) {
		if (!noFlip) {
			_data[24] = 0;
		}

		return CheckObjectInRect(cGame._MainCharacter, dist, noFlip, is3f) && CheckObjectsBetweenEnemyAndPrince(dist, noFlip, is3a, is3f);
	}

	/**
	 * Works in block units (position >> 12). Returns false if any wall block, closed door, or
	 * on-screen cabinet (while the prince crouches) lies between the enemy and the prince. With
	 * is3a a cabinet only sets _data[24].
	 */
	boolean CheckObjectsBetweenEnemyAndPrince(int dist, boolean noFlip, boolean is3a, boolean is3f) {
		int x1, x2, y1, y2, t;
		int bx, by;
		cObject obj;

		x1 = _posX >> 12;
		x2 = _MainCharacter._posX >> 12;
		y1 = _posY >> 12;
		y2 = _MainCharacter._posY >> 12;

		if (x1 > x2) {
			t = x1;
			x1 = x2;
			x2 = t;
		}
		if (y1 > y2) {
			t = y1;
			y1 = y2;
			y2 = t;
		}

		for (bx = x1; bx <= x2; bx++) {
			for (by = y1; by <= y2; by++) {
				if (blocLeftRight(GetCollisionBloc16(bx, by)))
					return false;
			}
		}

		if ((_MainCharacter._flags & 0x20000) != 0)
		{
			for (int i = 0; i < cGame._n_cabinets; i++) {
				obj = cGame._cabinets[i];
				if (!obj.IsOnScreen(1))
					continue;

				// cabinet between the enemy and the prince
				if (((obj._posX - _posX >> 8) * (obj._posX - _MainCharacter._posX >> 8)) < 0 && cGame.GetAbs(obj._posY - _posY) < 0x3200) {
					if (is3a)
						_data[24] = 1;
					else
						return false;
				}
			}
		}

		for (int i = 0; i < cGame._n_doors; i++) {
			obj = cGame._doors[i];
			if (obj._state != 0)
				continue;
			if (((obj._posX - _posX >> 8) * (obj._posX - _MainCharacter._posX >> 8)) < 0 && cGame.GetAbs(obj._posY - _posY) < 0x3200) {
				return false;
			}
		}

		return true;
	}

	boolean CheckAware() {
		if (CheckPrinceInRect(_data[13], false, false, false)) {
			// Enemies inside the _data[26] margin of the screen edges never notice the prince.
			if (_posX < -cGame._level._posX + _data[26] || _posX > -cGame._level._posX + 0xB000 - _data[26]) {
				return false;
			}

			if (_MainCharacter._data[16] != 0x00) {
				return false;
			}

			// Attacks at once when _object1 has type 0x440C and _timer is running. Otherwise the
			// enemy enters the aware state with a delay that depends on its kind, _data[12].
			if (_object1 != null && _object1._type == 0x440C && _timer > 0) {
				_state = 7;
				_sub_state = 0x00;
				_data[14] = 1;
			} else {
				_state = 6;
				if (_data[12] == 0x02) {
					_data[14] = 1;
				} else if (_data[12] == 0x03) {
					_data[14] = 0;
				} else {
					_data[14] = 3;
				}
			}
			return true;
		}

		return false;
	}

	void UpdateEnemyPatrol() {
		// _id -2 keeps its top two flag bits. Everyone else has them cleared every frame.
		if (_id != -2) {
			_flags &= 0x3FFFFFFF;
		}
		_data[13] = _data[20];
		if (CheckAware())
			return;

		switch (_sub_state) {
		case 0: // standing, facing right; data[14] - wait time
			SetAnim(0);
			_flags &= ~1;
			if (_data[14] < 0)
				break;
			_data[14]--;
			if (_data[14] <= 0) {
				_flags |= 1;
				_sub_state = 3;
				SetAnim(3);
			}
			break;

		case 1: // standing, facing left; data[14] - wait time
			SetAnim(0);
			_flags |= 1;
			if (_data[14] < 0)
				break;
			_data[14]--;
			if (_data[14] <= 0) {
				_flags &= ~1;
				_sub_state = 2;
				SetAnim(3);
			}
			break;

		case 2: // walking right; data[6] - right limit
			if (_nCrtAnim == 0x03 && !IsAnimEnded())
				break;
			if (_posX >= _data[6]) {
				_sub_state = 0;
				_data[14] = _data[8];
				break;
			}
			_flags &= ~1;
			SetAnim(2);
			break;

		case 3: // walking left; data[5] - left limit
			if (_nCrtAnim == 0x03 && !IsAnimEnded())
				break;
			if (_posX <= _data[5]) {
				_sub_state = 1;
				_data[14] = _data[7];
				break;
			}
			_flags |= 1;
			SetAnim(2);
			break;

		case 4: // data[15] - initial Y
			SetAnim(0);
			// If the enemy no longer stands at its starting height, the patrol shrinks to its
			// current spot and the waits become -1, so it stands forever.
			if (_data[15] != _posY) {
				_data[5] = _posX;
				_data[6] = _posX;
				_data[7] = -1;
				_data[8] = -1;
			}
			if ((_flags & 1) == 0x00) // facing right
			{
				if (_posX < _data[6])
				{
					_sub_state = 2;
					break;
				}
				_sub_state = 0;
				_data[14] = _data[8];
				break;
			} else {
				if (_posX > _data[5]) {
					_sub_state = 3;
					break;
				}
				_sub_state = 1;
				_data[14] = _data[7];
				break;
			}

		default:
			break;
		}
	}

	void UpdateEnemyAware() {
		_data[13] = _data[20];

		if ((_nCrtAnim == 0x10 || _nCrtAnim == 0x09) && !IsAnimEnded())
			return;

		if (_data[12] == 0x01)
		{
			SetAnim(0x42);
		} else {
			SetAnim(0);
		}
		ForceFace(_MainCharacter);
		// When the aware delay runs out, the enemy attacks if the prince is still visible and on
		// screen. Kind 1 always attacks, and the others go back to state 5.
		if (--_data[14] <= 0) {
			if (CheckPrinceInRect(_data[13], false, true, false) && _posX >= -cGame._level._posX + _data[26]
					&& _posX <= -cGame._level._posX + 0xB000 - _data[26]) {
				_state = 7;
				if (_data[12] == 0x01) {
					_sub_state = 4;
					_data[14] = 20;
				} else {
					_sub_state = 0;
					_data[14] = 1;
				}
			} else {
				if (_data[12] == 0x01)
				{
					_state = 7;
					_sub_state = 4;
					_data[14] = 20;
				} else {
					_state = 5;
					_sub_state = 4;
				}
			}
		}
	}

	void EnemyStartFire(int subState) {
		if (!IsFacing(_MainCharacter))
			_flags ^= 1;
		_sub_state = subState;
		_flags &= ~0x20000;
	}

	void UpdateEnemyAttack() {
		if ((_nCrtAnim == 0x10 || _nCrtAnim == 0x09 || _nCrtAnim == 0x7A) && !IsAnimEnded())
			return;
		// The detection range is twice the patrol range while attacking, so the prince has to get
		// farther away to break off.
		_data[13] = _data[20] << 1;
		boolean crouch = (_flags & 0x20000) != 0;

		if (_data[21] > 0)
		{
			cGame.TriggerEvent(_data[21] + 100, 1);
			_data[21] = 0;
		}

		if (_sub_state == 0) {
			_data[14]--;
			if (crouch)
				SetAnim(0x05);
			else
				SetAnim(0);

			// Leaving the on-screen band, trimmed by the _data[26] margin on each side of 0xB000
			// past the level offset, falls back to the aware state.
			if ((_posX < -cGame._level._posX + _data[26] || _posX > -cGame._level._posX + 0xB000 - _data[26])) {
				_state = 6;
				_data[14] = 24;
				_flags &= ~0x20000;
			}

			if (_data[14] > 0) {
				if (!CheckPrinceInRect(_data[13], false, true, false)) {
					_state = 6;
					_data[14] = 2;
					_flags &= ~0x20000;
					return;
				}
			} else {
				// next move of the attack sequence
				int state = _data[17];
				// _data[16] must be a valid row of _ENEMY_SEQUENCES and _data[17] must stay below
				// that row's length. Each branch below wraps the index with the row length, so
				// {0x01, 0x00, 0x02} goes 0, 1, 2, 0.
				int newmove = _ENEMY_SEQUENCES[_data[16]][state];

				if (newmove == 0x02) {
					if (cGame._nAdventureLevelType == 0)
						_data[14] = 5;
					else
						_data[14] = 10;
					_flags |= 0x20000;
					state++;
					state %= _ENEMY_SEQUENCES[_data[16]].length;
				} else if (newmove == 0x00) {
					if (cGame._nAdventureLevelType == 0)
						_data[14] = 5;
					else
						_data[14] = 10;
					_flags &= ~0x20000;
					state++;
					state %= _ENEMY_SEQUENCES[_data[16]].length;
				} else if (newmove == 0x01) {
					// A fire move only goes ahead once the shared _attack_ended cooldown has run
					// out and _data[16] of the main character is 0. Otherwise the move waits and
					// _data[17] keeps its value, so the same move is tried again.
					if (_attack_ended <= 0 && _MainCharacter._data[16] == 0) {
						if (_data[12] == 0x03)
						{
							EnemyStartFire(0x08);
							_data[25] = 3; // shots left
						} else
							EnemyStartFire(0x02);

						state++;
						state %= _ENEMY_SEQUENCES[_data[16]].length;
					} else {
						if (cGame._nAdventureLevelType == 0) {
							_data[14] = 5;
						} else {
							_data[14] = 10;
						}
					}
				} else if (newmove == 0x03) {
					// the floor must be solid all the way to the prince
					boolean hole = true;
					int tX = _posX >> 12;
					int pX = _MainCharacter._posX >> 12;
					int pY = _MainCharacter._posY >> 12;

					int inc = tX > pX ? -1 : 1;
					for (int i = tX; i != pX; i += inc) {
						if (!blocDown(GetCollisionBloc16(i, pY + 1))) {
							hole = false;
							break;
						}
					}

					if (_data[24] == 1) // cabinet in way
						hole = false;

					if (hole) {
						_sub_state = 7;
						_melee_ended = 15;
					} else {
						if (cGame._nAdventureLevelType == 0) {
							_data[14] = 5;
						} else {
							_data[14] = 10;
						}
						_flags &= ~0x20000;
					}
					state++;
					state %= _ENEMY_SEQUENCES[_data[16]].length;
				}
				_data[17] = state;
			}
		}

		switch (_sub_state) {
		case 2:
			if (_data[12] == 0x02)
			{
				SetAnim(0x5E);
			} else {
				SetAnim(0x0E);
			}

			// _nCrtTime == 0 makes the shot spawn once per animation frame instead of on every
			// tick of that frame.
			if (_nCrtAFrame == 0x03 && _nCrtTime == 0x00 && _data[12] == 0x02) {
				cGame.PlaySound(0x22);
				int space = (_flags & 1) != 0 ? -32 : 32;
				int vx = (_flags & 1) != 0 ? -0x600 : 0x600;
				int vy = -0x600;
				int subtype = 0;
				int height = -48;
				int width = 7;

				int[] initdata = new int[4];
				initdata[0] = vx;
				initdata[1] = vy;
				initdata[2] = subtype;
				initdata[3] = 512;

				int px = (_posX >> 8) + space;
				int py = (_posY >> 8) + height + width;

				// Positions passed to the constructor are in whole units, _pos >> 8. The owner is
				// set so the projectile can tell which object fired it.
				cObject projectile = new cObject(0x1C, 0x0C, px, py, initdata); // projectile
				cGame.AddObject(projectile);
				projectile._object1 = this; // owner
				projectile._flags |= _flags & 1;
			} else if (_nCrtAFrame == 0x04 && _nCrtTime == 0x00 && _data[12] == 0x00) {
				cGame.PlaySound(0x2A);
				int height = -38;
				int width = 7;
				int space = (_flags & 1) != 0 ? -15 : 15;
				int vx = (_flags & 1) != 0 ? -0x900 : 0x900;
				int vy = 0;

				int px = (_posX >> 8) + space;
				int py = (_posY >> 8) + height + width;
				int[] initdata = new int[7];
				initdata[0] = vx;
				initdata[1] = vy;
				initdata[4] = 2;

				cObject projectile = new cObject(0x07, 0x0C, px, py, initdata); // projectile
				projectile._flags |= _flags & 1;
				projectile._object1 = this; // owner
				projectile.Update();
			}

			// _data[14] = -1 makes sub-state 0 pick the next sequence move at once. _attack_ended
			// is shared by all enemies and staggers their shots.
			if (IsAnimEnded()) {
				_data[14] = -1;
				if (cGame._nAdventureLevelType == 0) {
					_attack_ended = 5;
				} else {
					_attack_ended = 10;
				}
				_sub_state = 0;
			}
			break;

		case 3:
			_data[14]--;
			_flags &= ~0x20000;
			SetAnim(75);

			// If the melee lunge reaches blocked ground, the enemy goes back to the position saved
			// in _data[1] and _data[2].
			if (CheckEnemyStandWayBlocked(_posX, true)) {
				_posX = _data[1];
				_posY = _data[2];
				_flags &= 0xFDFFFFFF;
			}

			if (cGame.GetAbs(_MainCharacter._posX - _posX) < 0x2800 && IsFacing(_MainCharacter) && _MainCharacter._data[16] == 0
			        && _MainCharacter._nCrtAnim != 0x58) {
				_MainCharacter.Hurt(0x21, _flags & 1, 2);

				_sub_state = 4;
				_data[14] = 20;
			}

			if (_data[14] <= 0) {
				_sub_state = 4;
				_data[14] = 20;
			}
			break;

		case 4:
			AssertOnGround();
			_data[13] = 0x5000;
			_data[14]--;

			boolean closePrince = CheckPrinceInRect(0x5000, false, false, true) && _MainCharacter._data[16] == 0;
			boolean princeInRange = CheckPrinceInRect(_data[20], false, false, true) && _MainCharacter._data[16] == 0;
			// The attack animation is only shown in the last 13 ticks, and only when the tile one
			// block ahead is clear.
			if ((closePrince || princeInRange) && _data[14] <= 13
			        && !CheckEnemyStandWayBlocked(_posX + ((_flags & 1) == 0x00 ? 0x1000 : -0x1000), false)) {
				_flags &= ~0x20000;
				SetAnim(74);
			} else {
				if (crouch)
					SetAnim(67);
				else
					SetAnim(0x42);

				if ((_MainCharacter._flags & 0x20000) != 0
				        && (_MainCharacter._nCrtAnim != 0x14 || cGame.GetAbs(_MainCharacter._posX - _posX) >= 0x4A00)
				        && _MainCharacter._data[16] == 0 && IsFacing(_MainCharacter)) {
					// _data[27] is a delay counter: a positive value counts down to crouching and
					// a negative value counts up to standing, so the guard reacts 8 ticks after
					// the prince.
					if (_data[27] <= 0)
						_data[27] = 8;
				}

				else if (_MainCharacter._data[16] == 0
				        && (_MainCharacter._flags & 0x20000) == 0 && _data[27] >= 0) {
					_data[27] = -8;
				}

				if (_data[27] == 1) {
					_flags |= 0x20000;
				} else if (_data[27] == -1) {
					_flags &= ~0x20000;
				}

				if (_data[27] > 0)
					_data[27]--;
				else if (_data[27] < 0)
					_data[27]++;
			}

			if (_data[14] <= 0) {
				if (CheckEnemyStandWayBlocked(_posX + ((_flags & 1) == 0x00 ? 0x1000 : -0x1000), false)) {
					_data[14] = 20;
					break;
				}

				if (closePrince) {
					_sub_state = 3;
					_data[14] = 6;
					break;
				}
				if (princeInRange) {
					_sub_state = 3;
					_data[14] = 6;
					break;
				}
				_data[14] = 20;
			}
			break;

		case 5:
			SetAnim(80);
			if (_nCrtAFrame == 7) {
				if (IsFacing(_MainCharacter) && cGame.GetAbs(_MainCharacter._posX - _posX) < 0x3000) {
					// The throw moves the prince 0x3000 in front of the enemy, unless the other
					// enemy's cabinet flag blocks that. If so, the enemy moves behind the prince
					// instead, each only where CheckFreeAt allows it.
					if (this == _enemyA && !_cabinetB && CheckFreeAt(_posX + ((_flags & 1) == 0 ? 0x3000 : -0x3000), _MainCharacter._posY)) {
						_MainCharacter._posX = _posX + ((_flags & 1) == 0 ? 0x3000 : -0x3000);
					} else if (this == _enemyB && !_cabinetA && CheckFreeAt(_posX + ((_flags & 1) == 0 ? 0x3000 : -0x3000), _MainCharacter._posY)) {
						_MainCharacter._posX = _posX + ((_flags & 1) == 0 ? 0x3000 : -0x3000);
					} else if (CheckFreeAt(_MainCharacter._posX - ((_flags & 1) == 0 ? 0x3000 : -0x3000), _posY)) {
						_posX = _MainCharacter._posX - ((_flags & 1) == 0 ? 0x3000 : -0x3000);
					}

					_MainCharacter.Hurt(15, _flags & 1, 3);
				}
			}

			// The throw ends early once the enemy stops facing the prince.
			if (!IsAnimEnded() && IsFacing(_MainCharacter))
				break;
			_data[14] = -1;
			_sub_state = 0;
			break;

		case 7:
			SetAnim(84);
			if (IsAnimEnded()) {
				if (_data[24] == 0) {
					if (IsFacing(_MainCharacter) && cGame.GetAbs(_MainCharacter._posX - _posX) < 0x3000) {
						_sub_state = 5;
						break;
					}
					if (!IsFacing(_MainCharacter))
						ForceFace(_MainCharacter);
					EnemyStartFire(0x08);
					_data[25] = 3; // shots left
					break;
				}
				_sub_state = 0;
				_flags |= 0x20000;
				_data[14] = -1;
			}
			break;

		case 8:
			SetAnim(89);

			if (_nCrtAFrame == 0x01 && _nCrtTime == 0x00) {
				cGame.PlaySound(0x29);

				int height = -38;
				int width = 7;
				int space = (_flags & 1) != 0 ? -20 : 20;
				int vx = (_flags & 1) != 0 ? -0xB00 : 0xB00;
				int vy = 0;

				int py = (_posY >> 8) + height + width;
				int hx = (_posX >> 8);
				int[] data = new int[] { _posY + 0x700 };

				cObject smoke = new cObject(0x11, -1, hx + space, py, data);
				smoke._flags |= _flags & 1;

				space = (_flags & 1) != 0 ? -15 : 15;
				hx = (_posX >> 8) + space;

				int[] initData = { vx, vy, 0, 0, 0, 0, 0 };
				initData[4] = 4;
				cObject projectile = new cObject(0x07, 0x0C, hx, py, initData); // projectile
				projectile._flags |= _flags & 1;
				projectile._object1 = this; // owner
				projectile.Update();

				_data[25]--; // shots left
			}

			// _data[25] counts down by one per shot. It must start positive, or the burst will not
			// end here.
			if (_data[25] == 0) {
				_sub_state = 0;
				_data[14] = -1;
			}
			break;

		default:
			break;
		}
	}
}
