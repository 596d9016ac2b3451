final class cObject {
  int _posX, _posY;
  int _type, _flags;
  int _state, _sub_state;
  int _timer;
  int _nCrtAnim, _nCrtAFrame, _nCrtTime;
  int _rect[];
  int _data[];
  
  cObject _object1, _object2;
  static cObject _MainCharacter, _enemyA, _enemyB;
  static boolean _cabinetA, _cabinetB;
  static int _playable_combos;

  boolean CheckSpecialCombat() {
    if (CheckBreakGlass())
      return true;

    // While _data[25] is 1, this branch always returns true, so no later check runs, even when no
    // enemy qualifies.
    if(_data[25] == 1) 
    {
      if(_enemyB != null &&
         cGame.GetAbs(_posX - _enemyB._posX) <= (48<<8) &&
         _enemyB._state != 0 &&
         _enemyB.IsFacing(this))
         {
	         _flags &= ~0x20000;
	         // Snap to 48 pixels from the enemy on the side this character faces away from, so the
	         // animation lines up with the target.
	         _posX = _enemyB._posX-((_flags&1)==0 ? (48<<8) : -(48<<8));
	         CharacterStartPlayAnim(140, _state);
	         _enemyB.Hurt(30, 0, 0);
	         cGame._nAdventureCQCPerformed++;
	         cGame._nAdventureBulletsHit++;
	         cGame._nAdventureBulletsFired++;
         }
       return true;
     }
    // find the nearest wall in reach
    {
      cObject pNearestWall = null;
      for(int i=0; i<cGame._n_objects; i++) {
        cObject pWall = cGame._objects[i];
        // A wall counts only when it sits above the character's origin but less than 64 pixels up,
        // and is within 64 pixels ahead or 16 pixels behind; among matches the one with the
        // smallest horizontal distance wins.
        if(pWall._type == 14 &&
           pWall._state != 3 &&
           _posY > pWall._posY &&
           pWall._posY > _posY - (64<<8) &&
           ((IsFacing(pWall) && cGame.GetAbs(_posX - pWall._posX) < (64<<8)) || 
            (!IsFacing(pWall) && cGame.GetAbs(_posX - pWall._posX) < (64-48)<<8)) &&
           ((pNearestWall == null) || (cGame.GetAbs(pWall._posX - _posX) < cGame.GetAbs(pNearestWall._posX - _posX))))
        {
          pNearestWall = pWall;
        }
      }
      
      if(pNearestWall != null) 
      {
        // Positions are 8-bit fixed point, so >>12 turns them into 16-pixel tile columns; e.g.
        // _posX 0x5000 is pixel 80, tile 5.
        int ex_character = pNearestWall._posX >> 12;
        int ex_this = _posX >> 12;
        int y = pNearestWall._posY >> 12;
        
        // Order the two columns so the tile scan below runs from the smaller to the larger,
        // inclusive.
        if(ex_this < ex_character) 
        {
          int temp = ex_this; 
          ex_this = ex_character; 
          ex_character = temp;  
        }
        
        // check for any blocking tile, glass wall or door in between
        
        boolean can_break_glass = true;
        for(int checked_x = ex_character; checked_x <= ex_this; checked_x++) 
        {
          if(blocLeftRight(GetCollisionBloc16(checked_x, y))) 
          {
            can_break_glass = false;
            break;
          }
        }
        
        for (int gw = 0; gw < cGame._n_glasswalls; gw++) 
        {
            cObject obj = cGame._glasswalls[gw];

            // A negative product of the two offsets means the glass wall lies strictly between
            // this character and the target wall; the >>4 shrinks each factor so the
            // multiplication stays within int range.
            if ((((obj._posX - _posX) >> 4) * ((obj._posX - pNearestWall._posX) >> 4)) < 0) {
                if (cGame.GetAbs(obj._posY - _posY) < (16 << 8)) {
                    can_break_glass = false;
                    break;
                }
            }
        }

        for (int i = 0; i < cGame._n_doors; i++) {
            cObject door = cGame._doors[i];
            // Same between-test as for glass walls: a door strictly between the two x positions,
            // within 16 pixels vertically, blocks the break.
            if ((((door._posX - _posX) >> 4) * ((door._posX - pNearestWall._posX) >> 4)) < 0) {
                if (cGame.GetAbs(door._posY - _posY) < (16 << 8)) {
                    can_break_glass = false;
                    break;
                }
            }
        }
        if(can_break_glass) 
        {
          pNearestWall._state = 6;
          if(_posX < pNearestWall._posX) 
          {
            pNearestWall._flags &= ~1;
            _flags &= ~1;
          } 
          else 
          {
            pNearestWall._flags |= 1;
            _flags |= 1;
          }
          pNearestWall._data[5] = 512;
          pNearestWall._data[4] = 4096;
          pNearestWall._timer = 2;
          CharacterStartPlayAnim(122, _state);
          return true;
        }
      }
    }
    if(_enemyB != null &&
       _enemyB._state != 13 &&
       cGame.GetAbs(_posX - _enemyB._posX) <= (48<<8) && 
       _enemyB._data[12] != 1 && 
       _data[10] == 1 && 
       (_enemyB._flags & 0x20000) == 0 &&
       _enemyB.IsFacing(this)) 
    {
      // The enemy is pulled next to this character only when that spot is free; the animations
      // start either way.
      if(CheckFreeAt(_posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _enemyB._posY))
        _enemyB._posX = _posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
      CharacterStartPlayAnim(59, _state);
      _enemyB.CharacterStartPlayAnimSafe(55, 2, false);
      return true;
    }

    if(_enemyB != null &&
       _cabinetB == false &&
       cGame.GetAbs(_posX - _enemyB._posX) <= (48<<8) &&
       _enemyB._state != 13 &&
       _enemyB._state != 0)
    {
      if(_enemyB.IsFacing(this)) 
      {
        _flags &= ~0x20000;
        if(_data[5] != 8) {
          if(_enemyB._state == 7 &&
             _enemyB._sub_state == 5) 
          {
            if(_enemyB._nCrtAFrame <= 4) 
            {
              if ((_playable_combos & 2) != 0) {
                CharacterStartPlayAnim(93, _state);
                _enemyB.CharacterStartPlayAnimSafe(81, 2, false);
              } else {
                // Prefer moving this character beside the enemy; if _cabinetA is set or that spot
                // is blocked, move the enemy instead, and if neither spot is free, nobody moves.
                if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _posY)) 
                  _posX = _enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
                else
                  if (CheckFreeAt(_posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _enemyB._posY)) 
                    _enemyB._posX = _posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
                
                CharacterStartPlayAnim(50, _state);
                _enemyB.CharacterStartPlayAnimSafe(50, 2, true);
                
                // Parameters passed to the spawned effect object: id, facing bit, and a value of
                // 1000.
                int params[] = {79, _flags & 1, 1000};
                new cObject(9, 0, _posX>>8, (_posY>>8)+7, params);
              }
            }
          }
          else
          {
            if(_enemyB._data[12] == 1)
            {
              // Returning false lets PrinceEnterCombat fall through to the normal attack
              // selection.
              return false;
            }
            if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _posY)) 
              _posX = _enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
            else
            if (CheckFreeAt(_posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _enemyB._posY)) 
              _enemyB._posX = _posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
            
            CharacterStartPlayAnim(50, _state);
            _enemyB.CharacterStartPlayAnimSafe(50, 2, true);
            
            int params[] = {79, _flags & 1, 1000};
            new cObject(9, 0, _posX>>8, (_posY>>8)+7, params);
          }
        }
        else
        {
          if (_data[16] == 1)
          {
            return false;
          }
          if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _posY)) 
            _posX = _enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
          else
          if (CheckFreeAt(_posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _enemyB._posY)) 
            _enemyB._posX = _posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
          if(_enemyB._state == 12) 
          {
            CharacterStartPlayAnim(128, _state);
            _enemyB.CharacterStartPlayAnimSafe(53, 2, false);
          }
          else
          {
            if (_enemyB._data[12] == 1)
            {
              return false;
            }
            CharacterStartPlayAnim(50, _state);
            _enemyB.CharacterStartPlayAnimSafe(50, 2, false);
          }
        }
      }
      else
      {  
        _flags &= ~0x20000;
        if (_data[5] == 8 && _data[16] == 1)
        {
          return false;
        }
        // Unlike the other branches, the fallback here moves the enemy to 34 pixels without
        // checking that the spot is free.
        if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (34<<8) : -(34<<8)), _posY)) 
          _posX = _enemyB._posX - ((_flags & 1) == 0 ? (34<<8) : -(34<<8));
        else
          _enemyB._posX = _posX + ((_flags & 1) == 0 ? (34<<8) : -(34<<8));
        
        if(_enemyB._state == 12) 
        {
          CharacterStartPlayAnim(127, _state);
          if(_enemyB.IsFacing(this))
          {
            // Flip the enemy so it faces away before the rear-attack animation starts.
            _enemyB._flags ^= 1;
          }
          _enemyB.CharacterStartPlayAnimSafe(124, 2, true);
        }
        else
        {
          CharacterStartPlayAnim(54, _state);
          if(_enemyB.IsFacing(this))
          {
            _enemyB._flags ^= 1;
          }
          _enemyB.CharacterStartPlayAnimSafe(54, 2, true);
        }
        
      }
      return true;
    }
    if (_data[5] != 8 && _enemyB != null && _cabinetB == false && cGame.GetAbs(_posX - _enemyB._posX) <= (48<<8) &&
        _enemyB._data[12] == 1)
    {
       if (_enemyB.IsFacing(this) && _enemyB._state == 0 && _enemyB._nCrtAnim == 70 && _enemyB._nCrtAFrame > 6)
       {
          if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _posY)) 
            _posX = _enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
          else
          if (CheckFreeAt(_posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _enemyB._posY)) 
            _enemyB._posX = _posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
          _flags &= ~0x20000;
          CharacterStartPlayAnim(50, _state);
          _enemyB.ForceFace(this);
          _enemyB.CharacterStartPlayAnimSafe(51, 2, true);
          return true;
       }
       if (!_enemyB.IsFacing(this)) 
       {
          _flags &= ~0x20000;
          if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (34<<8) : -(34<<8)), _posY)) 
            _posX = _enemyB._posX - ((_flags & 1) == 0 ? (34<<8) : -(34<<8));
          else
          if (CheckFreeAt(_posX + ((_flags & 1) == 0 ? (34<<8) : -(34<<8)), _enemyB._posY)) 
            _enemyB._posX = _posX + ((_flags & 1) == 0 ? (34<<8) : -(34<<8));
    
          if(_enemyB._state == 12) 
          {
            CharacterStartPlayAnim(127, _state);
            _enemyB.CharacterStartPlayAnimSafe(124, 2, true);
          }
          // This check comes after the state-12 animation has already started, so returning false
          // here leaves that animation set.
          if (_data[5] == 8 && _data[16] == 1)
          {
            return false;
          }
          CharacterStartPlayAnim(54, _state);
          _enemyB.CharacterStartPlayAnimSafe(54, 2, true);

          return true;
       }
    }
    
    if(_data[5] != 8 && 
       _enemyA != null &&
       _cabinetA == false &&
       _enemyA._data[12] != 1 &&
       cGame.GetAbs(_posX - _enemyA._posX) <= (48<<8) &&
       _enemyA._state != 0 &&
       _enemyA.IsFacing(this))
    {
      // The enemy on the opposite side is handled with a 50-pixel offset behind this character,
      // then the character turns around.
      if (_cabinetB == false && CheckFreeAt(_enemyA._posX + ((_flags & 1) == 0 ? (50<<8) : -(50<<8)), _posY)) 
        _posX = _enemyA._posX + ((_flags & 1) == 0 ? (50<<8) : -(50<<8));
      else
      if (CheckFreeAt(_posX - ((_flags & 1) == 0 ? (50<<8) : -(50<<8)), _enemyA._posY)) 
        _enemyA._posX = _posX - ((_flags & 1) == 0 ? (50<<8) : -(50<<8));
             
      _flags &= ~0x20000;
      _flags ^= 1;
      CharacterStartPlayAnim(60, 1);
      _enemyA.CharacterStartPlayAnimSafe(52, 2, true);
      
      return true;
    }

    // no enemy to engage: try switches and keys
    if(_enemyB == null || 
       _enemyB._state == 2 ||
       !_enemyB.IsOnScreen(4) ||
       _data[16] == 1 || _enemyB._state == 13) 
    {
      int pBodyRect[] = GetRect();

      for(int i=0; i<cGame._n_switches; i++) 
      {
        cObject pSwitch = cGame._switches[i];
        if(pSwitch._state == 1) 
        {
          if(IsRectCrossing(pBodyRect, pSwitch._rect)) 
          {
            _object1 = pSwitch;
            CharacterStartPlayAnim(37, 1);
            return true;
          }
        }
      }
    
      if (_data[5] != 8 || _data[16] == 0)
      {
        for(int i=0; i<cGame._n_objects; i++) 
        {
          cObject pKey = cGame._objects[i];
          if(pKey._type == 1040 && pKey._state == 0) 
          {
            // A key whose _sub_state is 5 is skipped even when overlapped.
            if(IsRectCrossing(pBodyRect, pKey._rect) && (pKey._sub_state != 5)) 
            {
              CharacterStartPlayAnim(110, 1);
              pKey.SetAnim(2);
              pKey._state = 1;
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  void PrinceEnterCombat() {
    int anim;

    if(CheckSpecialCombat()) 
    {
      // Stats and adrenaline are counted only for fighting moves; wall-break, switch, key and 125
      // animations, and any move made while _data[25] is 1, are excluded.
      if ((_nCrtAnim != 122) && (_nCrtAnim != 37) && (_nCrtAnim != 110) && (_nCrtAnim != 125) && (_data[25] == 0))
      {
        cGame._nAdventureCQCPerformed++;
        cGame._nAdventureBulletsHit++;
        cGame._nAdventureBulletsFired++;
        IncreaseAdrenaline(25);
      }
      return;
    }
    
    boolean squat = (_flags & 0x20000) != 0;
    
    // _data[21] counts consecutive entries while already in state 15; UpdatePrinceCombat uses it
    // to shake the camera.
    if(_state == 15) 
    {
      _data[21]++;
    }
    else
    {
      _data[21] = 0;
    }

    if(squat) 
    {
      // Crouching where standing room is blocked forces animation 8 and skips the attack.
      if(!CheckIfFree(true)) 
      {
        CharacterStartPlayAnim(8, 1);
        return;
      }
    }

    if(_data[5] == 8 && _data[16] == 0) 
    {
      if (squat)
      {
        anim = 10;
      }
      else
      {
        anim = 13;
      }
    }
    else if(_data[5] == 4) 
    {
      if (squat)
      {
        anim = 5;
      }
      else
      {
        anim = 0;
      }
    }
    else 
    {
      if (squat)
      {
        anim = 11;
      }
      else
      {
        anim = 15;
      }
    }
    
    SetAnim(anim);

    // Each _data[5] value picks its own attack delay; any value with no matching ammo falls back
    // to the plain state 1.
    if(_data[5] == 1) 
    {
      _timer = 2;
      _state = 15;
    } 
    else if(_data[5] == 2 && _data[13] > 0) 
    {
      _timer = 10;
      _state = 15;
    } 
    else if(_data[5] == 4 && _data[14] > 0) 
    {
      _timer = 8;
      _state = 15;
    } 
    else if(_data[5] == 8 && _data[16] == 0) 
    {
      _timer = 5;
      _state = 15;
    } 
    else if(_data[5] == 8)
    {
      _timer = 12;
      _state = 15;
    }
    else
      _state = 1;

    // _data[24] marks that a shot is still due; it is cleared once a projectile is spawned, so
    // each entry fires once.
    _data[24] = 1;
  }

	void UpdatePrinceCombat() 
	{
	  int anim;
    boolean is_crouching = (_flags & 0x20000) != 0;
	  
	  // When _data[5] is 8 and _data[16] is 1, the wait-and-combat handler is skipped so the
	  // animation can finish uninterrupted.
	  if ((_data[5] != 8 || _data[16] == 0) &&
	      UpdatePrinceWaitAndCombat()) 
	      return;
  	        
	  // Shake only on even counts of 2 or more, with strength 0 at count 2 and capped at 2 from
	  // count 4 up.
	  if(_data[21] >= 2 && (_data[21] % 2) == 0) 
	  {
       if(_data[21] < 4)
  	    cGame.ZgaltaieCamera(0, _data[21] - 2);
       else
        cGame.ZgaltaieCamera(0, 2);
	  }
	  
	  if(_data[24] == 1) 
	  {
	    if(_data[5] == 4) 
	    {
        // no throwing right in front of a closed door
        for (int j = 0; j < cGame._n_doors; j++) 
        {
          cObject door = cGame._doors[j];
          // The door test uses _MainCharacter's facing but this object's position; 8192 and 4096
          // are 32 and 16 pixels.
          if (door._state != 4 && _MainCharacter.IsFacing(door) &&
              cGame.GetAbs(_posX - door._posX) < 8192 &&
              cGame.GetAbs(_posY - door._posY) < 4096) 
          {
            _state = 1;
            SetAnim(0);
            return;
          }
        }
        if (is_crouching)
        {
          anim = 94;
        }
        else
        {
          anim = 94;
        }
	    } 
	    else if(_data[5] == 8) 
	    {
        if (_data[16] == 1)
        {
          if (is_crouching && CheckIfFree(true))
          {
            anim = 12;
          }
          else if (is_crouching)
          {
            anim = 8;
          }
          else
          {
            anim = 14;
          }
        }
        else if (is_crouching)
        {
          anim = 103;
        }
        else
        {
          anim = 102;
        }
	    } 
	    else if(_data[5] == 2) 
	    {
        if (is_crouching && CheckIfFree(true))
        {
          anim = 124;
        }
        else if (is_crouching)
        {
          anim = 8;
        }
        else
        {
          anim = 123;
        }
	    } 
	    else if (is_crouching && CheckIfFree(true))
	    {
        anim = 12;
	    }
	    else if (is_crouching)
	    {
        anim = 8;
	    }
	    else 
	    {
        anim = 14;
	    }
      SetAnim(anim);
	    // Each weapon spawns its projectile on one exact frame, and only on the first tick of that
	    // frame (_nCrtTime 0), so a frame held across several ticks fires once.
	    if(_nCrtAFrame == 3 && _nCrtTime == 0 && _data[5] == 4) 
	    {
        // A crouching shot under a low ceiling returns without firing and keeps _data[24] set.
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.ZgaltaieCamera(8, 8);
        cGame.PlaySound(33);
        
        // Initial velocity of 6 pixels per tick forward and 6 upward, with 512 as the fourth
        // parameter.
        int ws_w[] = {((_flags & 1) != 0 ? -(6<<8) : (6<<8)), -(6<<8), 0, 512};
        
        int x = (_posX >> 8) + ((_flags & 1) != 0 ? -(32) : 32);
        int y = (_posY >> 8) - 48 + 7;

        cObject pRPG = new cObject(28, 12, x, y, ws_w);
        _data[24] = 0;
  
        cGame._nAdventureBulletsFired++;
        cGame.AddObject(pRPG);
        pRPG._object1 = this;
        pRPG._flags |= _flags & 1;
        cGame._grenade = pRPG;
        
        _data[14]--;
        // When the last round is used, switch to weapon 2 if bit 2 of _data[6] is set and
        // _data[13] still has ammo, otherwise to 1.
        if(_data[14] <= 0)
        {
          if ((_data[6] & 2) != 0 && _data[13] > 0) 
          {
            _data[5] = 2;
          } 
          else 
          {
            _data[5] = 1;
          }
        }
        // Setting the high 16 bits of _nPaintUI requests an interface redraw after the ammo
        // change.
        cGame._nPaintUI |= 0xffff0000;
        
        for (int j = 0; j < cGame._n_enemies; j++) 
        {
          cObject pRPGHolder = cGame._enemies[j];
          // Visible enemies of type 19211 with _data[12] set react to this shot: state 9,
          // animation 69, and a reference to it.
          if(pRPGHolder._type == 19211 && 
            pRPGHolder._data[12] == 1 &&
	          pRPGHolder._state != 2 &&
	          pRPGHolder.IsOnScreen(4)) 
	        {
            pRPGHolder._state = 9;
            pRPGHolder.SetAnim(69);
            pRPGHolder._object2 = pRPG;
	        }
        }
      } 
      else if(_nCrtAFrame == 0 && _nCrtTime == 0 && _data[5] == 8 && _data[16] == 0) 
      {
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.PlaySound(37);

        int x = (_posX >> 8) + ((_flags & 1) != 0 ? -(16) : 16);
        int y = (_posY >> 8);
        if (is_crouching)
        {
          y -= 27;
        }
        else
        {
          y -= 29;
        }
        
        int ws_w[] = {((_flags & 1) != 0 ? -(16<<8) : (16<<8)), 0, 0, 0, 0, 0, 0};
        ws_w[4] = 25;

        cObject pKnifeWeapon = new cObject(7, 0, x, y, ws_w);
        
        _data[24] = 0;

        cGame._nAdventureBulletsFired++;
        pKnifeWeapon._flags |= _flags & 1;
        pKnifeWeapon._object1 = this;
      } 
      else if(_nCrtAFrame == 4 && _nCrtTime == 0 && _data[16] == 1 && _data[5] == 8) 
      {
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.PlaySound(36);

        int y = (_posY >> 8) - 38 + 7;
        // GetBulletSafePos adjusts the spawn x for the given row before the bullet is created.
        int shoot_x = GetBulletSafePos((_posX >> 8) + ((_flags & 1) != 0 ? -15 : 15), y);

        int ws_w[] = {((_flags & 1) != 0 ? -(9<<8) : (9<<8)), 0, 0, 0, 0, 0, 0};
        ws_w[4] = 2;

        cObject pWeapon = new cObject(7, 12, shoot_x, y, ws_w);
        _data[24] = 0;

        cGame._nAdventureBulletsFired++;
        pWeapon._flags |= _flags & 1;
        pWeapon._object1 = this;
        // Updating once right away moves the bullet on its spawn tick.
        pWeapon.Update();
      } 
      else if(_nCrtAFrame == 0 && _nCrtTime == 0 && _data[5] == 1) 
      {
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.PlaySound(35);

        int y = (_posY >> 8);
        if (is_crouching)
        {
          y -= 27;
        }
        else
        {
          y -= 28;
        }
        int x = (_posX >> 8) + ((_flags & 1) != 0 ? -(20) : 20);

        // The spawned effect receives the character's y plus 7 pixels in fixed point.
        int params[] = {(_posY + (7<<8))};
        cObject pBlood = new cObject(17, -1, x, y, params);
        pBlood._flags |= _flags & 1;

        // The bullet starts 12 pixels behind the facing direction, unlike the effect 20 pixels
        // ahead.
        int shoot_x = GetBulletSafePos((_posX >> 8) + ((_flags & 1) != 0 ? 12 : -12), y);
        int ws_w[] = {((_flags & 1) != 0 ? -(36<<8) : (36<<8)), 0, 0, 0, 0, 0, 0};
        ws_w[4] = 0;

        cObject pUziWeapon = new cObject(7, 12, shoot_x, y, ws_w);
        _data[24] = 0;

        cGame._nAdventureBulletsFired++;
        pUziWeapon._flags |= _flags & 1;
        pUziWeapon._object1 = this;
        pUziWeapon.Update();
      } 
      else if(_nCrtAFrame == 0 && _nCrtTime == 0 && _data[5] == 2) 
      {
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.PlaySound(36);
        cGame.ZgaltaieCamera(8, 8);
        _data[13]--;
        // Running out of rounds drops back to weapon 1 at once; the end-of-animation check below
        // catches any case where the count is already 0 or below.
        if(_data[13] == 0) 
        {
          _data[5] = 1;
        }
        cGame._nPaintUI |= 0xffff0000;

        int params[] = {80, _flags & 1, 1000};
        if (is_crouching)
        {
          params[0] = 81;
        }
        new cObject(9, 0, _posX >> 8, (_posY >> 8) + 7, params);

        int y = (_posY >> 8);
        if (is_crouching)
        {
          y -= 27;
        }
        else
        {
          y -= 28;
        }
        int shoot_x = GetBulletSafePos((_posX >> 8) + ((_flags & 1) != 0 ? 8 : -8), y);
        
        int ws_w[] = {((_flags & 1) != 0 ? -(32<<8) : (32<<8)), 0, 0, 0, 0, 0, 0};
        ws_w[4] = 1;

        cObject pUziWeapon = new cObject(7, 12, shoot_x, y, ws_w);

        cGame._nAdventureBulletsFired++;
        _data[24] = 0;
        pUziWeapon._flags |= _flags & 1;
        pUziWeapon._object1 = this;
        pUziWeapon.Update();
      }
    }

    if (IsAnimEnded()) 
    {
      if(_data[5] == 4 && _data[14] <= 0)
      {
        _data[5] = 1;
        cGame._nPaintUI |= 0xffff0000;
      } 
      else if(_data[5] == 2 && _data[13] <= 0) 
      {
        _data[5] = 1;
        cGame._nPaintUI |= 0xffff0000;
      }
      else if(_data[5] == 8 && _data[16] == 1)
      {
        // The end of this weapon's animation triggers event 240 and returns without resetting
        // _state.
        cGame.TriggerEvent(240, 0);
        return;
      }
    
      _state = 1;
    }
  }


   void UpdatePrinceWait() 
   {
     if(CheckFalling(true)) 
       return;
     
     // Force crouching when there is no room to stand, so the character can't stand up into a
     // ceiling.
     if((_flags & 0x20000) == 0) 
     {
       if(!CheckIfFree(true)) 
       {
         _flags |= 0x20000;
       }
     }
     
     if((_flags & 0x20000) == 0)
       SetAnim(0);
     else
     {
       if (_data[25] == 1)
        SetAnim(138);
       else
        SetAnim(5);
     }
    
     // Runs even after the idle animation is set, so input can still change state this tick.
     UpdatePrinceWaitAndCombat();
 }

}
