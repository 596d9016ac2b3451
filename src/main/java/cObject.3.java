import javax.microedition.lcdui.Graphics;

final class cObject
{
	int _posX, _posY;
	int _type;
	int _flags;

	int _state, _sub_state;

	int _timer;
	boolean _blink = false;

	int _nLifePoints;

	// current sprite
	cSprite _sprite;
	int _nCrtAnim, _nCrtAFrame, _nCrtTime;

	// collision rectangle
	int[] _rect;

	// per-type modifiable data
	int[] _data;

	cObject _object1, _object2; 

	static cObject _level;
	static cObject _MainCharacter;
	static cObject _enemyA, _enemyB;
	static boolean _freeze = false;
	
	void Paint(Graphics g)
	{
		try
		{
			// A set 0x800000 flag hides the object entirely, before any blink or per-type handling
			// runs.
			if ((_flags & 0x800000) != 0) return;

			// Blinking skips exactly one paint and clears the flag, so the object must set _blink
			// again every frame to keep flickering. Type 20510 instead shows the blink through
			// mapping 0 and is still drawn.
			if (_blink && _type != 20510)
			{
				_blink = false;
				return;
			}
			else if (_type == 20510)
			{
				if (_blink) _sprite.SetCurrentMMapping(0);
				else _sprite.SetCurrentMMapping(-1);
				_blink = false;
			}

			switch (_type)
			{
				case 7:
					if (_timer > 0) return;
					PaintSprite(g);
					break;

				case 28:
					if (_data[8] == 1) return;
					PaintSprite(g);
					break;
	
				case 1027:
					if (!cGame._bHints) return;
					if (_sub_state == 1 && _sprite != null)
					{
						// The hint is drawn at (_data[2], _data[3]), and the real position is
						// restored right after so movement and collision are unaffected.
						int tempx = _posX;
						_posX = _data[2];
						int tempy = _posY;
						_posY = _data[3];
						PaintSprite(g);	
						_posX = tempx;
						_posY = tempy;
					}
					break;
	
				case 1028:
					if (!cGame._bHints) return;
					// fall through
	
				case 5:
					// Mapping index is _sub_state - 1, so a _sub_state of 0 selects -1, the
					// unmapped sprite. The mapping is reset afterwards because sprites are shared
					// between objects.
					_sprite.SetCurrentMMapping(_sub_state - 1);
					PaintSprite(g);	
					_sprite.SetCurrentMMapping(-1);
					break;
	
				case 1025:
				case 1026:
					break;
	
				case 1030:
					_sprite.SetCurrentMMapping(_sub_state - 1);
					PaintSprite(g);
					_sprite.SetCurrentMMapping(-1);
					break;
	
				case 17:
				{
					// A particle below the _data[0] line with positive _data[2] and _data[3] is
					// sent back to _data[0] plus a random offset of 0..1023.
					if (_posY > _data[0] && _data[2] > 0 && _data[3] > 0) _posY = _data[0] + (cGame.GetRand() & 0x3FF);
	
				 	// Converts world position plus level scroll to screen pixels: multiply by
				 	// 22/16, then drop the low 8 fraction bits. For example a sum of 4096 gives
				 	// 4096*22 = 90112, then >>4 = 5632, then >>8 = 22, minus 2 gives 20.
				 	int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
					int y = (((_posY + _level._posY) * 22) >> 4) >> 8;
	
					g.setColor(0xF0F000);
					// A negative _data[3] draws a flat two-pixel streak; otherwise the streak
					// slants up by one pixel. Flag bit 1 mirrors it to the left.
					if (_data[3] < 0)
					{
						if ((_flags & 1) == 0) g.drawLine(x, y, x + 1, y);
						else g.drawLine(x, y, x - 1, y);
					}
					else
					{
						if ((_flags & 1) == 0) g.drawLine(x, y, x + 1, y - 1);
						else g.drawLine(x, y, x - 1, y - 1);
					}
				}	
				break;
	
				case 19224:
					PaintShadow(g);
					// The sprite is drawn 1792 units (7 pixels in the 8-bit fraction) lower than
					// the shadow. The offset must be removed afterwards because _posY is the real
					// position.
					_posY += 1792;

					_sprite.SetCurrentMMapping(2);
					PaintSprite(g);	
					_posY -= 1792;	
					break;
	
				case 1042:
				case 1043:
				case 1053:
				{
					int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
					int y = (((_posY + _level._posY) * 22) >> 4) >> 8;

					PaintSprite(g);
					if (_data[5] == 1 && _state >= 2)
					{
						LaserBeam_DrawReflectionAndBeam(g, x, y);
					}
				}
				break;
	
				case 1044:
				{
					if (_data[5] >= 0)
					{
						int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
						int y = (((_posY + _level._posY) * 22) >> 4) >> 8;
					
						GetSprite(19).PaintAFrame(g, 10, _data[5], x, y, 0, 0, 0);
					}
					PaintSprite(g);
				}
				break;
	
				case 1050:
					// Only drawn when painting into the game's back-buffer graphics (cGame._gCDB),
					// never into other targets.
					if (g != cGame._gCDB) return;
					PaintSprite(g);
					break;	
				
				case 18954:
					if (_nCrtAnim != 40)
					{					
						PaintShadow(g);
					}
	
					_posY += 1792;
					if (_data[16] == 1)
					{
						// Sprite set 1 is used while _data[16] is 1. Once animation 123 ends, the
						// flag is cleared, so the next frames go back to sprite set 0.
						_sprite = cGame._spr2[1];
						_sprite.SetCurrentMMapping(-1);
	
						if (_nCrtAnim == 123 && IsAnimEnded())
						{
							_MainCharacter._data[16] = 0;
						}
					}
					else
					{
						_sprite = cGame._spr2[0];
						if (cGame._nAdventureLevelType == 2) _sprite.SetCurrentMMapping(0);
						else _sprite.SetCurrentMMapping(-1);
					}
					_sprite.SetCurrentPalette(0);
					PaintSprite(g);
					_posY -= 1792;	
					break;
				
				case 19211:
					// In state 2 the object blinks by being hidden on 2 of every 4 timer ticks,
					// unless the mission has failed.
					if (_state == 2 &&
						(cGame.GetAbs(_timer) % 4) >= 2 && cGame._nMissionFailed != 1) return;
	
					PaintShadow(g);
	
					_posY += 1792;
	
					if (_data[12] == 2)
					{
						_sprite.SetCurrentMMapping(1);
					}
					else if (_data[12] == 1)
					{
						_sprite.SetCurrentMMapping(0);
					}
					else if (_data[12] == 3)
					{
						_sprite.SetCurrentMMapping(3);
					}
					else
					{
						if (_object1 != null && _object1._type == 17421)
						{
							_sprite.SetCurrentMMapping(2);
						}
						else
						{
							_sprite.SetCurrentMMapping(-1);
						}
					}
	
					PaintSprite(g);
				
					// prompt
					if (_state == 13 && _data[28] > 0 &&
						_MainCharacter._data[16] == 0)
					{
					 	int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
						// The prompt sits 80 pixels above the object. _posY still holds the +1792
						// offset at this point, since it is undone only below.
						int y = ((((_posY + _level._posY) * 22) >> 4) >> 8) - 80;
				
						cGame._spr2[6].PaintFrame(g, 8, x, y, 0, 0, 0);
						// The palette toggles every 3 ticks so the prompt text flashes.
						if ((cGame.GetAbs(_timer) / 3) % 2 == 0) cGame._sprFontM.SetCurrentPalette(1);
						else cGame._sprFontM.SetCurrentPalette(3);
						cGame._sprFontM.DrawString(g, cGame.GetString(2, 102), x, y, Graphics.HCENTER | Graphics.TOP);
					}

					_posY -= 1792;	
					break;
	
				default:
					PaintSprite(g);
					break;
			}
		}
		catch (Exception e)
		{
			// The low 16 bits of _type identify the object kind in the log. Exceptions are
			// swallowed so one bad object can't stop the whole frame from painting.
			System.out.println("exception paint for obj " + (_type & 0xFFFF));
			e.printStackTrace();
		}
	}

	void LaserBeam_DrawReflectionAndBeam(Graphics g, int x, int y)
	{
		// A negative _timer draws a green-edged beam with a pale core; otherwise all three lines
		// are red. Type 1053 is a fixed diagonal of 22 pixels, 1042 is vertical upward, and the
		// rest run horizontally right.
		if (_type == 1053)
		{
			if (_timer < 0)
			{
				g.setColor(0x15F059);
				g.drawLine(x - 1, y, x - 1 + 22, y + 22);
				g.drawLine(x + 1, y, x + 1 + 22, y + 22);
				g.setColor(0xEDFF96);
				g.drawLine(x, y, x + 22, y + 22);
			}
			else
			{
				g.setColor(0xFF0000);
				g.drawLine(x - 1, y, x - 1 + 22, y + 22);
				g.drawLine(x + 1, y, x + 1 + 22, y + 22);
				g.drawLine(x, y, x + 22, y + 22);
			}
		}
		else if (_type == 1042)
		{
			// _data[6] is a length in 16ths of a tile, scaled by 22/16 to pixels, so 16 gives 22.
			int length = (_data[6] * 22) >> 4;
			if (_timer < 0)
			{
				g.setColor(0x15F059);
				g.drawLine(x - 1, y - length, x - 1, y);
				g.drawLine(x + 1, y - length, x + 1, y);
				g.setColor(0xEDFF96);
				g.drawLine(x, y - length, x, y);
			}
			else
			{
				g.setColor(0xFF0000);
				g.drawLine(x - 1, y - length, x - 1, y);
				g.drawLine(x, y - length, x, y);
				g.drawLine(x + 1, y - length, x + 1, y);
			}
		}
		else
		{
			int length = (_data[6] * 22) >> 4;
			if (_timer < 0)
			{
				g.setColor(0x15F059);
				g.drawLine(x, y - 1, x + length, y - 1);
				g.drawLine(x, y + 1, x + length, y + 1);
				g.setColor(0xEDFF96);
				g.drawLine(x, y, x + length, y);
			}
			else
			{
				g.setColor(0xFF0000);
				g.drawLine(x, y - 1, x + length, y - 1);
				g.drawLine(x, y + 1, x + length, y + 1);
				g.drawLine(x, y, x + length, y);
			}
		}
	}	

	static int GetCollisionBloc16(int x, int y)
	{
		return cGame.GetCollisionBloc16(x, y);
	}

	// ---------------------------------------------------------------

	static final boolean blocDown(int val)
	{
		// Values 8 and 4 block downward movement, so ladders (4) can also be stood on.
		if (val == 8) return true;
		if (val == 4) return true;

		return false;
	}

	static final boolean blocLeftRight(int val)
	{
		if (val == 8) return true;
		if (val == -1) return true;

		return false;
	}

	static final boolean blocWall(int val)
	{
		if (val == 6) return true;
		return false;
	}

	static final boolean blocLadder(int val)
	{
		if (val == 4) return true;
		return false;
	}


	// ---------------------------------------------------------------

	private void UpdateTmpSprite()
	{
		if (_state == 0)
		{
			if (IsAnimEnded())
			{
				if (_sub_state == 1)
				{
					// State 3 marks the object dead before removal, so later code in the same
					// frame can tell it is gone.
					_state = 3;
					cGame.RemoveObject(this);
				}
				else
					_state = 1;
			}
		}
		else if (_state == 1)
			cGame.RemoveObject(this);
		else if (_state == 2)
			_state = 0;
	}
	
	private void UpdateTriggerState()
	{
		if (_MainCharacter._nLifePoints <= 0)
		{
			_sub_state = 0;
			return;
		}

		if (_type == 1025 && (_data[2] == 231 || _data[2] == 252 || _data[2] == 253 || _data[2] == 230))
		{
			// fires once the level has scrolled down to the trigger
			if ((-cGame._level._posY) <= _posY && cGame.GetAbs((-cGame._level._posY) - _posY) < 16384)
				_sub_state = 1;
			return;
		}

		// trigger area spans from (_posX, _posY) to (_data[0], _data[1])
		int rect[] = _MainCharacter.GetRect();
		int x0 = _data[0];
		int x1 = _data[1];

		// Hysteresis: the player must leave the area expanded by 4096 (16 pixels) before the
		// trigger resets, so it won't flicker on the edge.
		int distance = 4096;

		if (_sub_state != 0)
		{
			if (rect[0] > x0 + distance || rect[2] < _posX - distance || rect[1] > x1 + distance || rect[3] < _posY - distance)
			{
				_sub_state = 0;
			}
		}
		else if (rect[0] <= x0 && rect[2] >= _posX && rect[1] <= x1 && rect[3] >= _posY)
		{
			_sub_state = 1;
		}
	}

	private void UpdateTriggerEvent()
	{	
		// hint-only triggers are ignored when hints are off
		if (!cGame._bHints && (_flags & 0x100000) != 0) return;

		// Only a 0 to 1 edge fires the event, so standing inside doesn't retrigger it.
		int back = _sub_state;
		UpdateTriggerState();
		if (back == 0 && _sub_state == 1)
		{
			if (_data[2] == 0xFF)
			{
				// Delay while an enemy is still close to the player
				if ((_enemyA != null && cGame.GetAbs(_enemyA._posX - _MainCharacter._posX) < 24576) ||
					(_enemyB != null && cGame.GetAbs(_enemyB._posX - _MainCharacter._posX) < 24576))
				{
					// While an enemy is within 24576 (96 pixels), the delay is set to 30 ticks.
					// _nLifePoints is reused as a countdown.
					_nLifePoints = 30;
				}
			}
			if (_nLifePoints > 0)
			{
				// Wait now for this amount of ticks to trigger event
				_nLifePoints--;
				// _sub_state is reset so the edge is seen again on the next tick, until the
				// countdown reaches 0.
				_sub_state = 0;
				return;
			}

			if (_data[2] != 0)
			{
				if (_data[2] == 254 || _data[2] == 231 || _data[2] == 252 || _data[2] == 230)
				{
					// These event codes record the trigger position before the event fires, which
					// may read it.
					cGame._freezeX = _posX;
					cGame._freezeY = _posY;
				}
				cGame.TriggerEvent(_data[2], _data[3]);
			}

			if (_data[4] != 0)
			{
				cGame.RemoveObject(this);
			}
		}
	}

	private void UpdateTriggerSave()
	{
		if (_freeze) return;

		// Saving is skipped while a character of another type than 20510 is in state 4.
		if (_MainCharacter._type != 20510 && _MainCharacter._state == 4) return;

		int back = _sub_state;
		UpdateTriggerState();
		if (back == 0 && _sub_state == 1)
		{
			boolean bLookLeft = false;
			switch (_data[5])
			{
				case 0:
				case 1:
					bLookLeft = ((_MainCharacter._flags & 1) != 0);
					break;
				case 2:
				case 3:
					bLookLeft = true;
					break;
				case 4:
				case 5:
					bLookLeft = false;
					break;
			}
			// A _data[5] of 0 keeps the trigger, so it can save again. Any other value makes it
			// one-shot.
			if (_data[5] != 0)
			{
				cGame.RemoveObject(this);
			}
			cGame.Save(_data[2], _data[3], bLookLeft, _data[4]);
		}
	}

	private void UpdateTriggerHint()
	{
		if (!cGame._bHints) return;


		int back = _sub_state;
		UpdateTriggerState();
		if (back == 0 && _sub_state == 1)
		{
			_nCrtAFrame = _nCrtTime = 0;
			if (_data[4] >= 0) cGame.StartHintText(_data[4]);
		}
		else if (back == 1 && _sub_state == 0)
		{	
			if (_data[4] >= 0) cGame.StopHintText();
		}
	}

	void UpdatePowerupEthan()
	{
		if (_sub_state == 4)
		{
			_MainCharacter._nLifePoints = 100;
			// Setting the high 16 bits requests a UI repaint.
			cGame._nPaintUI |= 0xFFFF0000;
		}
		else if (_sub_state == 0)
		{
			_MainCharacter._data[6] |= 2;
			_MainCharacter._data[13] += 12;
			// _data[5] only moves up to 2, so a higher value already held is kept.
			if (_MainCharacter._data[5] <= 2)
			{
				_MainCharacter._data[5] = 2;
			}
			if (_MainCharacter._data[5] == 2)
			{
				cGame._nPaintUI |= 0xFFFF0000;
			}
		}
		else if (_sub_state == 1)
		{
			_MainCharacter._data[6] |= 4;
			_MainCharacter._data[14] += 4;
			if (_MainCharacter._data[5] <= 4)
			{
				_MainCharacter._data[5] = 4;
			}
			if (_MainCharacter._data[5] == 4)
			{
				cGame._nPaintUI |= 0xFFFF0000;
			}
		}
		else if (_sub_state == 2 &&
			(_MainCharacter._data[6] & 2) != 0)
		{
			_MainCharacter._data[13] += 12;
			if (_MainCharacter._data[5] == 2)
			{
				cGame._nPaintUI |= 0xFFFF0000;
			}
		}
		else if (_sub_state == 3 &&
			(_MainCharacter._data[6] & 4) != 0)
		{	
			_MainCharacter._data[14] += 4;
			if (_MainCharacter._data[5] == 4)
			{
				cGame._nPaintUI |= 0xFFFF0000;
			}
		}

		// pickup effect
		int init[] = {3 + _sub_state, 0, 1000};	
		// The effect's frame index is 3 + _sub_state. Positions are passed with the 8-bit fraction
		// dropped.
		new cObject(9, 14, _posX >> 8, _posY >> 8, init);
		
		cGame.TriggerEvent(_data[0], _data[1]);
	}

	
	void UpdatePowerupCopter()
	{
		cGame.PlaySound(30);
	
		if(_sub_state == 6)
		{
			// The low 4 bits count levels, capped at 2. Bit 0x10 is set separately by sub-state 9.
			if((_MainCharacter._data[20] & 0xF) < 2) _MainCharacter._data[20]++;
			_MainCharacter._data[23] = 150;
		}
		else if(_sub_state == 7)
		{
			_MainCharacter._data[21] += 5;
			// Capped at 99.
			if(_MainCharacter._data[21] > 99) _MainCharacter._data[21] = 99;
		}
		else if(_sub_state == 8)
		{
			_MainCharacter._nLifePoints += 50;
			if(_MainCharacter._nLifePoints > 100) _MainCharacter._nLifePoints = 100;
			cGame._nPaintUI |= 0xFFFF0000;
			cGame.uiwhitehealth = 3;
		}
		else if(_sub_state == 9)
		{
			_MainCharacter._data[21] += 5;
			if(_MainCharacter._data[21] > 99) _MainCharacter._data[21] = 99;
			_MainCharacter._data[20] |= 0x10;
			cGame._nPaintUI |= 0xFFFF0000;
		}
		else if(_sub_state == 10)
		{
			_MainCharacter._data[22]++;
			cGame._nPaintUI |= 0xFFFF0000;
		}

	}
		
	void UpdatePowerup()
	{
		if (_state == 0)
		{
			if (_sub_state == 5 && IsRectCrossing(_MainCharacter.GetRect(), _rect))
			{
				UpdatePowerupEthan();
				cGame.RemoveObject(this);
			}
		}
		else if (_state == 1)
		{
			// The pickup is applied once, on the first tick of frame 4.
			if (_nCrtAFrame == 4 && _nCrtTime == 0)
			{
				UpdatePowerupEthan();
			}
			else if (IsAnimEnded())
			{
				SetAnim(9);
				// The collision rectangle is refreshed for the new animation so later pickup tests
				// use it.
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, _posX, _posY, _flags, 0, 0);
				_state = 4;
			}
		}
	}

	// ---------------------------------------------------------------

	boolean BulletEthan_CheckCollision(cObject obj)
	{
		// Accepts any non-0x100 type except 18954, and accepts 18954 or 0x100 types only while
		// they have life left.
		if (!(((obj._type & 0x100) == 0 && obj._type != 18954) ||
			(obj._type == 18954 && obj._nLifePoints > 0) ||
			((obj._type & 0x100) != 0 && obj._nLifePoints > 0)))
			return false;

		// only hit objects in front of the shooter
		if (_object1 != null)
		{
			if ((_flags & 1) == 0)
			{
				if (!(obj._posX > _object1._posX)) return false;
			}
			else
			{
				if (!(obj._posX < _object1._posX)) return false;
			}
		}

		int[] rect = obj.GetRect();
		if (obj._type == 18954 || obj._type == 19211)
		{
			if (_data[4] == 25)
			{
				// Weapon 25 shrinks these characters' hit box to a zero-width line at their
				// center; other weapons use 2048 units on each side.
				rect[0] = rect[2] = obj._posX;
			}
			else
			{
				rect[0] = obj._posX - 2048;
				rect[2] = obj._posX + 2048;
			}
		}
		if (IsRectCrossing(_rect, rect)) return true;

		return false;
	}

	boolean BulletCopter_CheckCollision(cObject obj)
	{
		int[] rect = obj.GetRect();

		if (obj._type == 20510)
		{
			// shrink the target rectangle on each side
			rect[0] += 4096;
			rect[1] += 4096;
			rect[2] -= 4096;
			rect[3] -= 4096;
		}

		if (IsRectCrossing(_rect, rect)) return true;
		return false;
	}

	void Bullet_CheckObjectsCollision(int x, int y)
	{
		// current position
		int posx = _posX;
		int posy = _posY;

		cObject obj = null;

		int type = _data[4];

		// collide on the rectangle swept since the previous position
		_rect[0] = _posX - 768;
		_rect[2] = _posX + 768;
		_rect[1] = _posY;
		_rect[3] = _posY;

		if (type != 2 && type != 4)
		{
			// Bullet types 2 and 4 test only their current spot; the others stretch the box back
			// to the previous position so fast bullets can't skip targets.
			if (posx > x) _rect[0] -= posx - x;
			else _rect[2] += x - posx;
			if (posy > y) _rect[1] -= (posy - y);
			else _rect[3] += (y - posy);
		}

		if (_MainCharacter._type == 18954)
		{
			int i;
			for (i = 0; i < cGame._n_objects; i++)
			{
				cObject curr = cGame._objects[i];
		
				// On any difficulty above 0, bullets from 19211 don't hit other 19211 objects.
				if (cGame._nDifficulty > 0 && 
					_object1._type == 19211 && curr._type == 19211) continue;

				if (curr._type == 18954 || curr._type == 19211 ||
					(
						(curr._type == 1047 || curr._type == 14) && 
							(curr._type != 1047 || _object1 == null || _object1._type != 19211)
					) ||
					(curr._type == 1045 && curr._state == 0) ||
					(curr._type == 1046 && curr._state == 0)) 
				{
					if (curr._type == 19211 && 
						(curr._state == 2 || 
						curr._state == 12 ||
						(curr._state == 8 && !curr.IsAnimEnded()
						) || curr._nCrtAnim == 77
						|| curr._state == 13
						|| (curr._state == 3 && 
							curr._nCrtAnim != 68 &&
							curr._nCrtAnim != 70
						))) continue;

					if (curr._type == 1047 &&
						(curr._state == 2 || curr._state == 1)) continue;

					if ((curr._type == 1045 || curr._type == 1046 || curr.IsOnScreen(4)) &&
						(curr._type != 1045 && curr._type != 1046 || curr.IsOnScreen(1)) &&
						curr != _object1 && 
						((curr._flags & 0x40000000) != 0 || curr.IsOnScreen(1)))
					{
						// the player's own fire animations don't hit the player
						if ((type != 8 ||
							curr != _MainCharacter || 
							(curr._nCrtAnim != 137 && curr._nCrtAnim != 138))
							&&
							(type != 7 || curr != _MainCharacter || curr._nCrtAnim != 139))
						{
							if (BulletEthan_CheckCollision(curr)) 
							{
								// keep the hit object closest to the previous position
								if (obj == null || cGame.GetAbs(x - obj._posX) > cGame.GetAbs(x - curr._posX)) 
								{
									obj = curr;
								}
							}
						}
					}
				}
			}
		}

		if (obj != null)
		{
			obj._object2 = this;

			if (type == 1)
			{
				obj.Hurt(10, _flags & 1, 5);
			}
			else if (type == 2 && _object1._type == 19211)
			{
				obj.Hurt(10, _flags & 1, 5);
			}
			else if (type == 0)
			{
				obj.Hurt(5, _flags & 1, 7);
			}
			else if (type == 4)
			{
				obj.Hurt(10, _flags & 1, 4);
			}
			else if (type == 7 || type == 8)
			{
				obj.Hurt(5, _flags & 1, 11);
			}
			else if (type == 2 && _object1._type == 18954)
			{
				obj.Hurt(1, _flags & 1, 5);
			}
			else if (type == 25)
			{
				obj.Hurt(0, _flags & 1, 10);
			}
			obj._object2 = null;	// remove target of the bullet

			if (obj._type == 18954)
			{
				// Bullets that hit 18954 are not removed now: state 1 makes UpdateBullet remove
				// them on the next tick.
				_state = 1;
				_timer = -1;
			}
			else cGame.RemoveObject(this);

			return;
		}

		if (_MainCharacter._type == 18954)
		{
			// Test walls between the previous and the current position
			int x0 = x >> 12;
			int y0 = (y - 1792) >> 12;
			int x1 = posx >> 12;

			// x1 is stepped one tile past the current column so the loop covers the current tile
			// too.
			if (x > posx) x1--; else x1++;

			int i = x0;
			while (i != x1)
			{
				if (blocLeftRight(GetCollisionBloc16(i, y0)))
				{
					int init[] = {0, 0, 1};
					
					// The bullet is snapped to the wall edge it hit, in pixels, before the impact
					// effect is created there.
					if ((_flags & 1) != 0) _posX = (i + 1) << 4;
					else _posX = (i << 4) + 8;
					cObject o = new cObject(8, 5, _posX, _posY >> 8, init);
					
					if ((_flags & 1) != 0) o._flags |= 1;
					else o._flags &= (~1);
					
					cGame.RemoveObject(this);
					return;
				}

				if (x > posx) i--; else i++;
			}
		}
	}


	void UpdateBullet()
	{
		if(_MainCharacter._type == 18954 && _state == 1)
		{
			cGame.RemoveObject(this);
			return;
		}

		if(_data[4] == 0)
		{
			if (_freeze)
			{
				SetAnim(5);
			}
			else
			{
				SetAnim(0);
			}
		}	

		int posx = _posX;
		int posy = _posY;

		// The pre-move position is saved in _data[5] and _data[6] for the sweep test and for other
		// code.
		_data[5] = _posX;
		_data[6] = _posY;

		if (!IsOnScreen(1))
		{
			cGame.RemoveObject(this);
			return;
		}

		if (_freeze && _timer <= 0)
		{
			// While frozen, velocity and acceleration are applied at a third, using integer
			// division that truncates toward zero.
			_posX += _data[0] / 3;
			_posY += _data[1] / 3;

			_data[0] += _data[2] / 3;
			_data[1] += _data[3] / 3;
		}
		else
		{
			_posX += _data[0];
			_posY += _data[1];
			_data[0] += _data[2];
			_data[1] += _data[3];
		}

		Bullet_CheckObjectsCollision(posx, posy);
	}

}
