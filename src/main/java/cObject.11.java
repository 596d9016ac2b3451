/**
 * Game entity; position fields look like fixed point with 12 fractional bits, since they are
 * shifted right by 12 to get a tile index and by 8 when spawning objects.
 */
final class cObject {

	int _posX, _posY;
	int _type;
	int _flags;
	int _state;
	int _sub_state;
	int _nLifePoints;
	int _nCrtAnim;
	int _nCrtAFrame;
	int _nCrtTime;
	int[] _data;
	cObject _object1;
	cObject _object2;

	static cObject _level;
	static cObject _MainCharacter;
	static boolean _freeze = false;

	// overlap checks
	int AllowOverlap() {
        if (
			_MainCharacter._data[16] == 1 || 
			_MainCharacter._state == 2
		) {
			return 0;
		}
        if (
			_MainCharacter._nCrtAnim != 57  && 
			_MainCharacter._nCrtAnim != 50  && _MainCharacter._nCrtAnim != 54  && 
			_MainCharacter._nCrtAnim != 59  && _MainCharacter._nCrtAnim != 60  && 
			_MainCharacter._state != 12 && _MainCharacter._state != 11 && 
			_MainCharacter._nCrtAnim != 43  && _MainCharacter._nCrtAnim != 45  && _MainCharacter._nCrtAnim != 47 &&
			_MainCharacter._nCrtAnim != 119 && _MainCharacter._nCrtAnim != 44  && _MainCharacter._nCrtAnim != 29 && _MainCharacter._nCrtAnim != 30
		) {
			if(_state == 2 || _state == 13) {
				return 0;
			} else if(_state == 4) {
				return 0;
			} else if(_MainCharacter._nCrtAnim == 101) {
				return 1;
			}
			// character outside the frozen camera window
			else if (
				(_freeze || cGame._cameraFreeze) && 
				( 
					_MainCharacter._posX < -_level._posX + 8192 ||
					_MainCharacter._posX > -_level._posX + 45056 - 8192
				) &&
				(_state != 8 || IsAnimEnded()) 
			) {
				return 2;
			}
			
			if(_state == 3 && _nLifePoints <= 0) return 0; // dead guy
			if(_state == 8 && !IsAnimEnded()) return 0;	// invincible guy
			if(_state == 7 && _sub_state == 7) {
				// For state 7 with sub-state 7, only animation 20 gives result 3.
				if(_MainCharacter._nCrtAnim == 20) return 3; else return 2;
			}
			if(
				_MainCharacter._nCrtAnim != 111 &&
				_MainCharacter._nCrtAnim != 112 &&
				_MainCharacter._nCrtAnim != 113 &&
				_MainCharacter._nCrtAnim != 114 &&
				_MainCharacter._nCrtAnim != 115 &&
				_MainCharacter._nCrtAnim != 26 && 
				_MainCharacter._nCrtAnim != 40 &&
				_MainCharacter._nCrtAnim != 116 &&
				_MainCharacter._nCrtAnim != 117 &&
				_MainCharacter._nCrtAnim != 118 &&
				_MainCharacter._nCrtAnim != 27
			) return 1;
			return 2;	
		}
		return 0;
	}

	/**
	 * Alternating pattern for the boss's _sub_state: 1 selects the SetAnim(14) shot, 0 the
	 * SetAnim(8) shot. The index is static, so all instances share one rotation.
	 */
	static final int[] CABLARE_A_LA_SUN = {
		1,
		0,
	};
	static int CABLARE_A_LA_SUN_INDEX = 0;
	/**
	 * Per-frame update for this boss. It pushes the main character out of a close box, locks the
	 * camera on the fight, and runs the state machine. States: 1 waiting, 2 dying, 5 shooting, 6
	 * feathers, 7 hit, 9 close range.
	 */
	void UpdateEthanBoss() {
        boolean bOk = true;

        int nCrtAnim = _MainCharacter._nCrtAnim;

        // Bit 0x8000 is set on every update, before any early return.
        _flags |= 0x8000;
		
        if (_MainCharacter._state == 2)
        {
            bOk = false;
        }
		else
		{
            switch(nCrtAnim)
            {
                case 50:
                case 29:
                case 30:
                    bOk = false;
                    break;
            }
        }
		
        if (bOk)
		{
			cObject.this.GetRect();
            // The activation box is under 10240 vertically and under 8192 horizontally, so the
            // character is pushed exactly to the box edge.
            boolean bIsActive = cGame.GetAbs(_MainCharacter._posY - _posY) < 10240 && cGame.GetAbs(_posX - _MainCharacter._posX) < 8192;
			
            if (bIsActive && bOk == true)
            {
                int nOldX = _MainCharacter._posX;
                int offx = 8192;
                if (_MainCharacter._posX < _posX)
				{
                    offx = -offx;
                }
                _MainCharacter._posX = _posX + offx;
				
				// Tile coordinates: adding 2048 (half a tile) before >> 12 rounds to the nearest
				// tile column.
				int ncharCx = _MainCharacter._posX + 2048 >> 12;
				int ncharCy = _MainCharacter._posY >> 12;
				// If either tile below the pushed position gives false from blocDown, the
				// character is pushed half an offset further and then either falls or dies.
				if (_MainCharacter._data[17] == 0 && (blocDown(GetCollisionBloc16(ncharCx - 1, ncharCy + 1)) == false || blocDown(GetCollisionBloc16(ncharCx - 0, ncharCy + 1)) == false))
				{                      
					_MainCharacter._posX += offx >> 1;
					//die
					if (_MainCharacter._posY - _MainCharacter._data[3] >> 12 > 9)
					{
						_MainCharacter._nLifePoints = 0;
						cGame._nPaintUI |= 0xFFFF0000;;
						_MainCharacter.SetAnim(22);
						_MainCharacter._state = 2;
					}
					else
					{						
						_MainCharacter.CharacterStartPlayAnim(29, 1);
					}                 
				}
				
				// The push is undone if it leaves the character in a blocked spot, so the boss
				// never shoves it into walls.
				if(_MainCharacter.CheckIfFree(true) == false) {
					_MainCharacter._posX = nOldX;
				}
            }

        }
		
        // After mission failure only the idle or death animation is set; states no longer advance.
        if (cGame._nMissionFailed == 1)
		{
			if(_state == 2) {
				SetAnim(22);
			} else {
				SetAnim(0);
			}
            return;
        }
  
         // dead
         if(_nLifePoints <= 0 && _state != 2) {
             // Death waits for the current animation (the hit) to finish before entering state 2.
             if(IsAnimEnded()) {
                 _state = 2;
             }
         }

         if(_state != 1) {
             // camera freeze
             if ((_flags & 1) == 0)
             {
                 // Freeze X depends on facing bit 0: facing one way puts the boss 4096 from the
                 // left edge, the other 4096 from the right edge of the 45056 view.
                 cGame._freezeX = _posX - 4096;
             }
             else
             {
                 cGame._freezeX = (_posX + 4096) - 45056;
             }
             cGame._cameraFreeze = true;
             cGame._freezeY = -_level._posY;
 
             // Triggers
             // close range attack
             if(cGame.GetAbs(_posX - _MainCharacter._posX) <= 12288 && _state == 5) {
                 SetAnim(0);
                 _state = 9;
                 _data[25] = 10;
             }
         }
 
		
		
         switch(_state) {
             // waiting
             case 1:
                 if(CheckPrinceInRect(45056, false, false, false)) {
                     _state = 5;
						_sub_state = CABLARE_A_LA_SUN[CABLARE_A_LA_SUN_INDEX];
						// Pre-increment then modulo keeps the index in 0..length-1; with two
						// entries it flips 0,1,0,1.
						CABLARE_A_LA_SUN_INDEX = ++CABLARE_A_LA_SUN_INDEX % CABLARE_A_LA_SUN.length;
						
                     // _data[25] counts shots left in the current volley.
                     _data[25] = 2; // shots
 
                     // freeze Prince
                     _MainCharacter._data[23] = 100;
                     _MainCharacter._data[25] = 1;
                     _MainCharacter.CheckEnterBulletTime(false);
                 }
                 break;
 
             // dying
             case 2:
                 SetAnim(133);
                 if(IsAnimEnded()) {
                     ExitFreeze();
                     cGame._cameraFreeze = false;
                     _MainCharacter._data[25] = 0;
 
                     cGame.RemoveObject(this);
                     // The event fires only when _data[28] is non-negative, after the object is
                     // removed.
                     if(_data[28] >= 0) {
                         cGame.TriggerEvent(251, _data[21]);
                     }
                 }
                 break;
 
             // normal: shooting
             case 5:
                 // _data[14] is a pause between volleys in frames; it is set to 5 after each
                 // two-shot volley.
                 if(_data[14] > 0) {
                     _data[14]--;
                     break;
                 }
 
                 // anim
                 if(_sub_state == 1) {
                     SetAnim(14);
                 } else {
                     SetAnim(8);
                 }
 
                 // Fires once per loop, on the first tick of frame 1; the frame and time reset
                 // afterwards so the next shot repeats the cycle.
                 if(_nCrtAFrame == 1 && _nCrtTime == 0) {
                     // spawn projectile
                     int oy;
                     if(_sub_state == 1) {
                         // Muzzle height differs by pose: 36-7 above the base for sub-state 1,
                         // 25-7 otherwise, in pixel units (>> 8).
                         oy = (_posY >> 8) - 36 + 7;
                     } else {
                         oy = (_posY >> 8) - 25 + 7;
                     }
                     int ox = (_posX >> 8) + ((_flags & 1) != 0 ? -15 : 15);
 
                     int[] data = new int[7];
                     // Horizontal speed is mirrored by facing bit 0.
                     data[0] = (_flags & 1) != 0 ? -2816 : 2816; // speedx
                     data[1] = 0;   // speedy
                     data[2] = 0;
                     data[3] = 0;
                     data[4] = 0;
                     data[5] = 0;
                     data[6] = 0;
                     if(_sub_state == 1) {
                         data[4] = 8;    
                     } else {
                         data[4] = 7;    
                     }
                     cObject obj = new cObject(7, 0xC, ox, oy, data);
 
                     obj._flags |= _flags & 1;
                     obj._object1 = this;
                     obj.Update();
 
                     // Triggers
                     if(_data[22] >= 100 && _data[22] < 200) {
                         cGame.TriggerEvent(_data[22], 0);
                     }
                     _data[25]--;
                     _nCrtAFrame = 0;
                     _nCrtTime = 0;
                 }
                 if(_data[25] == 0) {
				
				
					_sub_state = CABLARE_A_LA_SUN[CABLARE_A_LA_SUN_INDEX];
					CABLARE_A_LA_SUN_INDEX = ++CABLARE_A_LA_SUN_INDEX % CABLARE_A_LA_SUN.length;
					
                     _data[25] = 2;
                     _data[14] = 5;
                     _nCrtAFrame = 0;
                     _nCrtTime = 0;
                 }
                 break;
 
             // shoot feathers
             case 6:
                 SetAnim(94);
                 if(_nCrtAFrame == 3 && _nCrtTime == 0) {
                     int ox = (_posX >> 8) + ((_flags & 1) != 0 ? -32 : 32);
                     int oy = (_posY >> 8) - 48 + 7;
                     int abs1 = 0;
                     int abs2 = 0;
                     // _data[25] counts down 3,2,1 for three feather volleys, each with its own
                     // pair of speeds; for other values both speeds stay 0.
                     if(_data[25] == 3) {
                         abs1 = 2304;
                         abs2 = 384;
                     } else {
                         if(_data[25] == 2) {
                             abs1 = 2304;
                             abs2 = 1280;
                         } else {
                             if(_data[25] == 1) {
                                 abs1 = 1280;
                                 abs2 = 384;
                             }
                         }
                     }
                     int[] data = new int[4];
                     data[0] = (_flags & 1) != 0 ? -abs1 : abs1; // speedx
                     data[1] = -1536;   // speedy
                     data[2] = 0;
                     data[3] = 512;
                     cObject obj = new cObject(0x1C, 0xC, ox, oy, data);
                     cGame.AddObject(obj);
                     obj._object1 = this;
                     obj._flags |= _flags & 1;
 
                     // The same data array is reused for the second feather after the first object
                     // is created, so only data[0] differs.
                     data[0] = (_flags & 1) != 0 ? -abs2 : abs2;
                     obj = new cObject(0x1C, 0xC, ox, oy, data);
                     cGame.AddObject(obj);
                     obj._object1 = this;
                     obj._flags |= _flags & 1;
 
                     _data[25]--;
                     if(_data[25] == 0) {
                         _state = 5;
						 
							// Only the index advances here; _sub_state keeps its old value until
							// the next draw in state 5.
							CABLARE_A_LA_SUN_INDEX += 1;
							CABLARE_A_LA_SUN_INDEX %= CABLARE_A_LA_SUN.length;
							
                         _data[25] = 2;
                     }
                 }
                 break;
 
             // hit
             case 7:
                 if(IsAnimEnded()) {
                     if(_nLifePoints <= 0) {
                         _state = 2;
                         SetAnim(133);
                     } else {
                         // Returns to the state saved in _sub_state by HurtEthanBoss (5 or 6).
                         _state = _sub_state;
                         _sub_state = 0;
                     }
                 }
                 break;
 
             // close range attack
             case 9:
                 // The countdown is decremented before the range check, so leaving range still
                 // consumes a tick.
                 _data[25]--;
 
                 // normal
                 if(cGame.GetAbs(_posX - _MainCharacter._posX) > 12288) {
                     _state = 5;
 
					CABLARE_A_LA_SUN_INDEX += 1;
					CABLARE_A_LA_SUN_INDEX %= CABLARE_A_LA_SUN.length;
					
                     _data[25] = 2;
 
                     break;
                 }
 
                 // hit the Prince
                 if(_data[25] == 0) {
                     // The hit lands only if the character is still in range and the strike
                     // animation is not already playing.
                     if (_nCrtAnim != 140 && cGame.GetAbs(_posX - _MainCharacter._posX) <= 12288) {
                     	_MainCharacter.Hurt(20, _flags & 1, 12);
                         SetAnim(140);
                         
						CABLARE_A_LA_SUN_INDEX += 1;
						CABLARE_A_LA_SUN_INDEX %= CABLARE_A_LA_SUN.length;
						
                         _data[25] = 2;
                     };
                 }
                 break;
         }
     }

	static interface JUMP_SUBSTATE {
		static final int RUN_START = 0;
		static final int STAND_START = 1;
		static final int LADDER_START = 2;
		static final int END = 3;
		static final int LADDER_END = 4;
	}

	/**
	 * Only damage of exactly 30 counts, and only outside animation 141. At exactly 90 life points
	 * the boss switches to the three-volley feather state (6) after the hit; otherwise it goes
	 * back to shooting.
	 */
	void HurtEthanBoss(int dmg, int posx, int flip) {
        if (dmg == 30 && this._nCrtAnim != 141) {
			if (this._nLifePoints == 90) {
				if (this._data[22] >= 100 && this._data[22] < 200) {
					cGame.TriggerEvent(this._data[22], 1);
				}
				SetAnim(141);
				this._state = 7;
				this._data[25] = 3;
				this._sub_state = 6; 
			} else {
				this.SetAnim(141);
				this._state = 7;
				this._sub_state = 5;
				
                CABLARE_A_LA_SUN_INDEX += 1;
                CABLARE_A_LA_SUN_INDEX %= CABLARE_A_LA_SUN.length;
                this._data[25] = 2;
			}
			// Life is reduced after the state choice, so the 90 check reads the value before this
			// hit.
			this._nLifePoints -= dmg;
        }
    }

	// hurt enemy
	void HurtEnemy(int dmg, int posx, int flip) {
        // Dead, dying, state 8 and state 13 objects take no damage; in state 3 only animations 68
        // and 70 can be hit.
        if (this._nLifePoints > 0 && this._state != 2) {
			if (this._state != 8 && this._state != 13) {
				if (this._state == 3) {
					if (this._nCrtAnim != 68 && this._nCrtAnim != 70) {
						return;
					}
				}
				// Flip value 6 is silent.
				if (flip != 6) {
					cGame.PlaySound(40);
				}

				this._nLifePoints -= dmg;
				// Hits and kill adrenaline count only when _object2 was fired by the main
				// character; type 28 sources do not add to _nAdventureBulletsHit.
				if (this._object2 != null && this._object2._object1 == _MainCharacter) {
					if (this._object2._type != 28) {
						cGame._nAdventureBulletsHit++;
					}
					if (this._nLifePoints <= 0) {
                        cObject.IncreaseAdrenaline(20);
                    }
				}
				if (this._data[12] == 1) {
					if (flip == 8) {
						this._data[14] = 51;
						this._data[31] = 0;
						this._state = 12;
						this.SetAnim(0);
					} else {
						if (this._object2 != null && this._object2._data[4] == 25) {
							this._data[31]++;
						}
						if (this._nLifePoints <= 0) {
							this.CharacterStartPlayAnimSafe(77, 2, false);
						} else {
							// After 2 + difficulty hits by a data[4]==25 source, the enemy enters
							// state 12 for 51 frames and the count resets.
							if (this._data[31] >= 2 + cGame._nDifficulty) {
								this._data[14] = 51;
								this._state = 12;
								this.SetAnim(0);
								this._data[31] = 0;
							} else if (this._object2 != null && this._object2._type == 28) {
								// The low bit of posx chooses the new facing: 0 sets flag bit 0, 1
								// clears it (-2 is ~1).
								if ((posx & 1) == 0) {
									this._flags |= 1;
								} else {
									this._flags &= -2;
								}
								this._data[14] = 20;
								this.CharacterStartPlayAnimSafe(70, 6, false);
							} else if (this._object2 != null) {
								if (this._object2._data[4] != 25) {
									int[] data = new int[3];
									data[0] = 0;
									data[1] = 0;
									data[2] = 1;
									int ny = this._posY >> 8;
									int nx = (this._posX >> 8) + ((this._flags & 1) != 0 ? -20 : 20);
									cObject obj = new cObject(8, 5, nx, (this._object2._posY >> 8) + (cGame.GetRand() & 1), data);
									if ((posx & 1) == 0) {
										obj._flags |= 1;
									} else {
										obj._flags &= -2;
									}
								}
								if ((posx & 1) == 0) {
									this._flags |= 1;
								} else {
									this._flags &= -2;
								}
								this.SetAnim(0);
								this.CharacterStartPlayAnimSafe(68, 6, false);
							}
						}
						return;
					}
				} else {
					if (this._object2 == null || this._object2._data[4] != 25) {
						if (flip != 8) {
							if ((posx & 1) == 0) {
								this._flags |= 1;
							} else {
								this._flags &= -2;
							}
						}
					}
					
					if (this._nLifePoints <= 0) {
						if (flip == 5) {
							this.CharacterStartPlayAnimSafe(50, 2, false);
						} else if (flip == 6) {
							this.CharacterStartPlayAnimSafe(50, 2, false);
						} else if (flip == 7) {
							this.CharacterStartPlayAnimSafe(59, 2, false);
						} else if (flip == 4) {
							this.CharacterStartPlayAnimSafe(59, 2, false);
						} else if (flip == 9) {
							this.CharacterStartPlayAnim(1, 2);
						} else if (flip == 8) {
							this._data[14] = 51;
							this._state = 12;
							this.SetAnim(0);
						} else if(flip == 0) {
							this.CharacterStartPlayAnimSafe(59, 2, false);
						} else if(flip == 10) {
                            this._data[14] = 51;
                            this._state = 12;
                            this.SetAnim(0);
                        } else {
							this._state = 2;
						}
						// Bit 30 marks a killed enemy.
						this._flags |= 0x40000000;
						// Clears the back reference from linked objects of types 0x440C and
						// 0x440D.
						if (this._object1 != null && (this._object1._type == 0x440C || this._object1._type == 0x440D)) {
							this._object1._object1 = null;
						}
					} else if (flip == 10) {
						this._data[14] = 51;
						this._state = 12;
						this.SetAnim(0);
					} else if (flip == 8) {
						this._data[14] = 51;
						this._state = 12;
						this.SetAnim(0);
					} else if (this._state != 0) {
						if ((this._flags & 131072) == 0) {
							this.SetAnim(16);
						} else {
							this.SetAnim(9);
						}
						if (this._state != 7) {
							this._state = 6;
							this._data[14] = 1;
						} else if (this._data[12] == 1) {
							this._sub_state = 4;
							this._data[14] = 20;
						} else {
							this._sub_state = 0;
							this._data[14] = 1;
						}
					}
				}
			}
		}
    }
	 
	void CheckEnemyTriggerId2()
    {
        if (this._data[22] > 0)
        {
            // The event id is offset by 100, and _data[22] is zeroed so it fires only once.
            cGame.TriggerEvent((this._data[22] + 100), 1);
            this._data[22] = 0;
        }
    }
}
