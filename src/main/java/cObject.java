final class cObject {

    int                 _posX,          // Last frame pos x
                        _posY,          // Last frame pos y
                        _pos_ox,        // Last pos_ox added (from a valid modframe)
                        _pos_oy,        // Last pos_oy added (from a valid modframe)
                        _z_order,
                        _type,
                        _flags,         // bit 0: h flip, bit 1: v flip, ...
                        _id,            // object index
                        _vis,           // = 1-insideMap | 4-onScreen | 8-inside active bounds
                        _unique_id;

    //States
    int                 _state,         // Main state: FALLING, HEAD_SPIN, HIT, etc
                        _sub_state,
                        _timer,         // General timer used by the logic
                        _nLifePoints;   // PC - marks the life points

    boolean             _blink = false; // Should the object blink after it was hit

    int                 _nLives;        // PC
    cSprite             _sprite;

    int                 _nCrtAnim,
                        _nCrtAFrame,    // the anim is actually _sprite->_aframes[_nCrtAnim][_nCrtAFrame]
                        _nCrtTime;

    int[]              _rect; // x1,y1,x2,y2 where x1 <= x2
    int[]               _data;


    cObject             _object1, _object2;

    static final int[][]           _ENEMY_SEQUENCES = {
        {0x0001, 0x0000, 0x0002, 0x0002},
        {0x0001, 0x0000, 0x0002},
        {0x0000},
        {0x0000},
        {0x0001, 0x0000},
        {0x0001, 0x0001, 0x0000},
        {0x0001, 0x0003, 0x0002, 0x0002},
        {0x0001, 0x0000, 0x0000},
        {0x0002, 0x0002, 0x0001, 0x0003, 0x0002},
        {0x0001, 0x0003, 0x0002, 0x0001}
    };

    //Static data
    static cObject      _level,
                        _MainCharacter,
                        _enemyA,
                        _enemyB;

    static boolean      _cabinetA,
                        _cabinetB;

    static boolean      _freeze = false;

    static int _attack_ended, _melee_ended;
    static int _available_combos, _playable_combos;

    // gameplay constants
    static final int               FALLING_ACC = 512;

    void SetAnim(int anim) {
        // An out-of-range animation index is ignored. In that case the offset below is not
        // reapplied either.
        if(anim < 0 || _sprite._anims_naf == null || anim >= _sprite._anims_naf.length) return;

        // Timing, frame index and applied offsets are reset only when the animation changes, so
        // setting the same animation again does not restart it.
        if(anim != _nCrtAnim) {
            if(this == _MainCharacter) {
            }
            _nCrtAnim = anim;
            _nCrtAFrame = 0;
            _nCrtTime = 0;
            _pos_ox = 0;
            _pos_oy = 0;
        }

        if((_flags & 0x2000000) != 0) ApplyAnimOff();
    }

    void ApplyAnimOff() {
        int oposx = _posX, oposy = _posY;
        // The previous offset is removed before the new one is added. This keeps only one frame's
        // offset applied to the position at any time.
        _posX -= _pos_ox;
        _posY -= _pos_oy;

        // Each animation frame has 5 ints in _aframes. Entries +2 and +3 hold the x and y offsets,
        // which are shifted left by 8 into position units.
        int frame = (_sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame)*5;

        _pos_ox = _sprite._aframes[frame + 2]<<8;
        if((_flags & 1) != 0) _pos_ox = -_pos_ox;
        _pos_oy = _sprite._aframes[frame + 3]<<8;
        if((_flags & 2) != 0) _pos_oy = -_pos_oy;

        _posX += _pos_ox;
        _posY += _pos_oy;

        // Calculate bloc collision on offset
        if((_flags & 0x18000) != 0) {
            int y = (_posY)>>12;
            // Is this object hitting walls?
            if((_type & 0x800) != 0) {
                // The +2048 (half of a 4096-unit block) rounds x to the nearest block boundary.
                // The blocks at x-1 and x are the two blocks either side of that boundary.
                int x = ((_posX) + 2048)>>12;
                if(blocLeftRight(GetCollisionBloc16(x, y)) ||
                    blocLeftRight(GetCollisionBloc16(x - 1, y))) {
                    if((_flags & 0x8000) != 0) {
                        // When a wall is hit, the flags 0x8000 and 0x10000 choose which axis is
                        // restored to its position from before the offset.
                        _posX = oposx;
                    }

                    if((_flags & 0x10000) != 0) {
                        _posY = oposy;
                    }
                }
            }
        }

        // Keep the object inside the visible level area
        if(_type == 19211 && _nCrtAnim == 68 && _MainCharacter.IsFacing(this)) {
            // Here x is clamped to the band from -_level._posX + 2048 to -_level._posX + 45056 -
            // 2048.
            if(_posX > -_level._posX + 45056 - 2048) {
                _posX = -_level._posX + 45056 - 2048;
            } else {
                if(_posX < -_level._posX + 2048) {
                    _posX = -_level._posX + 2048;
                }
            }
        }
    }

    boolean IsAnimEnded() {
        // The animation counts as ended only on its last frame. If that frame has a nonzero
        // duration, the timer must also be on its final tick.
        if(_nCrtAFrame != _sprite.GetAFrames(_nCrtAnim) - 1) return false;

        int time = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
        if(time != 0 && _nCrtTime != time-1) return false;
        return true;
    }

    int[] GetRect() {
        if(_rect == null) {
            _rect = new int[4];
        }

        //This category doesn't have collisions
        if((_type & 0x0400) != 0) {
            return _rect;
        }

        // This has to be set in the rect
        if(_type == 0x0011) {
            if(_data[2] < 0) {
                _rect[0] = _posX;
                _rect[1] = _posY - (2<<8);
                _rect[2] = _posX + (3<<8);
                _rect[3] = _posY;
            } else {
                _rect[0] = _posX;
                _rect[1] = _posY;
                _rect[2] = _posX + (3<<8);
                _rect[3] = _posY + (2<<8);
            }
        }

        // The rect is recomputed only when the object is on screen or has flag 0x40000000.
        // Otherwise it keeps the value from the last computation, or the special-case values
        // above.
        if(_sprite != null && (IsOnScreen(1) || (_flags & 0x40000000) != 0)) {
            CalculateRect();
        }

        return _rect;
    }

    void CalculateRect() {
        // A nonzero time selects an anim frame rect. Otherwise _nCrtAnim and then _nCrtAFrame are
        // tried as module and frame indices. If none of them is non-negative, the old _rect values
        // are scaled again.
        if(_nCrtTime >= 0) {
            _sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
        } else if(_nCrtAnim >= 0) {
            _sprite.GetModuleRect(_rect, _nCrtAnim, 0, 0, _flags);
        } else if(_nCrtAFrame >= 0) {
            _sprite.GetFrameRect(_rect, _nCrtAFrame, 0, 0, _flags, 0, 0);
        }

        // Scale and translate to world coordinates
        _rect[0] = (_rect[0]<<4)/22 + _posX;
        _rect[1] = (_rect[1]<<4)/22 + _posY;
        _rect[2] = (_rect[2]<<4)/22 + _posX;
        _rect[3] = (_rect[3]<<4)/22 + _posY;

        // this is the offset for melees
        if((_type & 0x200) != 0) {
            // move down
            _rect[1] += 7*256;
            _rect[3] += 7*256;
        }
    }

    // Rect collision
    static boolean IsRectCrossing(int[] r1, int[] r2) {
        if(r1[0] > r2[2]) return false;   // left1 > right2
        if(r1[2] < r2[0]) return false;   // right1 < left2
        if(r1[1] > r2[3]) return false;   // top1 > bottom2
        if(r1[3] < r2[1]) return false;   // bottom1 < top2
        return true;
    }

    static boolean IsRectCrossing(int left1, int right1, int top1, int bottom1,
            int left2, int right2, int top2, int bottom2) {
        if(left1 > right2) return false;      // left1 > right2
        if(right1 < left2) return false;      // right1 < left2
        if(top1 > bottom2) return false;      // top1 > bottom2
        if(bottom1 < top2) return false;      // bottom1 < top2

        return true;
    }

    static boolean IsPointInRect(int x, int y, int[] r) {
        if(x < r[0]) return false;      // x < left
        if(x > r[2]) return false;      // x > right
        if(y < r[1]) return false;      // y < top
        if(y > r[3]) return false;      // y > bottom

        return true;
    }

    static boolean IsPointInRect(int x, int y, int left, int right, int top, int bottom) {
        if(x < left) return false;      // x < left
        if(x > right) return false;     // x > right
        if(y < top) return false;       // y < top
        if(y > bottom) return false;    // y > bottom
        return true;
    }

    void OnScreenTestStaticObject(int x0, int y0, int x1, int y1) {
        // Test only rects
        {
            // The rect is shifted right by 12 into block units before it is compared with the
            // block-space bounds given.
            if(IsRectCrossing(x0, x1, y0, y1, 
                        _rect[0]>>12, _rect[2]>>12, _rect[1]>>12, _rect[3]>>12)) {
                _vis |= 1<<3;
            }
        }
    }
    
    void OnScreenTest() {
        // This call must come first because both tests below read the _rect that GetRect fills in.
        GetRect();  // This will also calculate the rect

        _vis = 0;
        // Visibility is rebuilt from zero on every test. A rect crossing the level rect sets bits
        // 1 and 4 (value 5). Otherwise an anchor point inside _level._data sets bit 1 only (value
        // 1).
        if(IsRectCrossing(_rect, _level._rect)) {
            _vis += 1 | 1<<2;
        } else if(IsPointInRect(_posX, _posY, _level._data)) {
            ++_vis;
        }
    }

    boolean IsOnScreen(int onscreen) {
        return (_vis & onscreen) != 0;
    }

    void CharacterStartPlayAnim(int anim, int sub_state) {
        SetAnim(anim);
        _state = 0; // STAND
        _sub_state = sub_state;
    }

    void CharacterStartPlayAnimSafe(int anim, int sub_state, boolean left) {
        SetAnimSafeLR(anim);
        _state = 3;
        _sub_state = sub_state;
        _data[4] = 0;
        if(left) {
            _data[18] = 1;
        } else {
            _data[18] = 0;
        }

        // Sub states 2 and 4 always end with no life points
        if(_type == 19211 && (sub_state == 2 || sub_state == 4)) {
            _nLifePoints = 0;
        }
    }

    void AssertOnGround() {
        switch(_type) {
            case 18954:// _GUARD
                if(_data[9] == 1) return;
                if(_state == 0xb || _state == 0xc) return;
                break;
            case 19211:
                if(_data[9] == 1) return;
                if(_state == 8) return;
                break;
        }

        int x = (_posX + 2048)>>12;
        int y = (_posY)>>12;

        // go down
        do {
            int b0 = GetCollisionBloc16(x-1, y);
            int b1 = GetCollisionBloc16(x, y);
            if(blocLeftRight(b0) || blocLeftRight(b1)) break;
            ++y;
        } while(y < cGame._nMapSizeY - 1);

        //Back up while inside a wall
        int b0, b1;
        do {
            b0 = GetCollisionBloc16(x-1, y);
            b1 = GetCollisionBloc16(x, y);
        } while((blocLeftRight(b0) || blocLeftRight(b1)) && --y > 0);

        // 3840 is 4096-256, so y is placed 256 units before the next block row. The same anchor is
        // used in CheckFalling.
        _posY = (y<<12)+3840;
    }

    // Is facing
    boolean IsFacing(cObject other) {
        if((_flags & 1) != 0) { // flip h
            if(other._posX < _posX) { // the other is to the left
                return true;
            }
        } else if(other._posX > _posX) { // the other is to the right
            return true;
        }
        return false;
    }

    void ForceFace(cObject other) {
        if(!IsFacing(other)) {
            _flags ^= 1;
        }
    }

    boolean CheckFalling(boolean bUTurn) {
        //Save the old y
        _data[3] = _posY;

        //If not falling, return
        if(_data[9] == 1) return false;
        if(_data[7] == 1) return false;
        if(_data[10] == 1) return false;
        if(_state == 0) return false;

        int blocx = (_posX + 2048)>>12;
        int blocy = (_posY)>>12;

        //Save calculation for performance
        if(blocy - 3 >= cGame._nMapSizeY) return false;

        boolean foot_r = blocDown(GetCollisionBloc16(blocx, blocy+1));
        boolean foot_l = blocDown(GetCollisionBloc16(blocx-1, blocy+1));

        //Both are inside, free path
        if(foot_r && foot_l) {
            _posY = (blocy<<12)+3840;
            return false;
        }

        //Both are outside, falling straight
        if(!foot_r && !foot_l) {
            _data[4] = 0;
            _state = 4;
            _flags &= ~(1<<17);                  // sprite doesn't know it's on ground;
            UpdatePrinceFalling();
            return true;
        }

        // Only one foot (left or right) is inside the ground

        // Do we care about U-Turns?
        if(!bUTurn) {
            return false;
        }

        // The foot test depends on the facing direction. If the foot behind is on ground and the
        // block ahead is a wall, the object stumbles instead of dropping off the edge.
        if(blocLeftRight(GetCollisionBloc16(blocx, blocy+1)) && foot_l == ((_flags & 1) != 0)) {
            // Can't do UTURN
            _posX = blocx<<12;
            _posY = (blocy<<12)+3840;
            _state = 5;  // IN_STUMBLE
            _data[11] = 23; // STUMBLE_ANIM_FALL
            _sub_state = 0;
            _flags &= ~(1<<25); //Do not reset in the animation
        } else {
            // Give some small offset forward
            _posX = blocx<<12;
            _posY = (blocy<<12)+3840;
            // The object is pushed half a block forward in the direction it faces. If that lands
            // in a wall it is pushed once more, then nudged 4096 down so that it leaves the ledge.
            if((_flags & 1) == 0) {
                _posX += 0x800;
            } else {
                _posX -= 0x800;
            }

            //Recheck if we aren't on the wall
            if(blocLeftRight(GetCollisionBloc16(((_posX + 2048)>>12), blocy+1))) {
                if((_flags & 1) == 0) {
                    _posX += 0x800;
                } else {
                    _posX -= 0x800;
                }
            }

            _posY += 1024*4;
            _state = 4;  //IN_AIR
            _flags &= ~(1<<17); //sprite doesn't know it's on ground
            _flags &= ~(1<<25);
            _data[4] = 0;
        }
        return true;
    }

    boolean IsFalling() {
        int blocx = (_posX + 2048)>>12;
        int blocy = (_posY)>>12;

        //Save calculation for performance
        if(blocy - 3 >= cGame._nMapSizeY) return false;

        boolean foot_r = blocDown(GetCollisionBloc16(blocx, blocy+1));
        boolean foot_l = blocDown(GetCollisionBloc16(blocx-1, blocy+1));

        if(foot_r || foot_l) {
            // Standing on one foot counts as falling when the only supported foot is the front
            // one.
            if(foot_l != ((_flags & 1) != 0)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    void FallLanding() {
        // The fall height is measured in whole blocks by comparing against the y saved in
        // CheckFalling.
        int height = (_posY - _data[3])>>12;

        //Falls of up to 2 blocs don't hit other enemies
        if(height > 2) {
            CheckHitOtherEnemies(true);
        }

        // Over 9 the PC dies
        if(height > 9 || _nLifePoints == 0) {
            _nLifePoints = 0;

            //Enable the places where the lifepoints are painted
            cGame._nPaintUI |= 0xffff<<16;
            CharacterStartPlayAnimSafe(133, 2, false);

            cGame.PlaySound(44);
        } else {
            if(height > 1) {
                CharacterStartPlayAnim(30, 1); // STAND_IDLE;
            } else {
                if(!CheckIfFree(true)) {
                    _flags |= 1<<17;
                    _state = 1;                     // IN_STAND
                } else {
                    CharacterStartPlayAnim(30, 1);  // STAND_IDLE;
                }
            }
        }
    }

    boolean CheckFreeAt(int posx, int posy) {
        int blocx = (posx + 2048)>>12;
        int blocy = (posy)>>12;

        if(blocLeftRight(GetCollisionBloc16(blocx, blocy))) return false;
        if(blocLeftRight(GetCollisionBloc16(blocx-1, blocy))) return false;

        return true;
    }

    boolean CheckIfFree(boolean bFreeTop) {
        if(_state == 11) return true; //IN_AIM
        int blocx = (_posX + 2048)>>12;
        int blocy = (_posY)>>12;

        if(blocLeftRight(GetCollisionBloc16(blocx, blocy)) || blocLeftRight(GetCollisionBloc16(blocx-1, blocy))) {
            return false;
        }

        if(bFreeTop) {
            if(blocLeftRight(GetCollisionBloc16(blocx, blocy-2)) || blocLeftRight(GetCollisionBloc16(blocx-1, blocy-2))) {
                return false;
            }
        }
        return true;
    }

    void SetAnimSafeLR(int anim) {
        int saveposx = _posX, saveposy = _posY;
        SetAnim(anim);

        //The head room is only checked when not on ground
        if(!CheckIfFree((_flags & (1<<17)) == 0)) {
            //Back to the old state
            _posX = saveposx;
            _posY = saveposy;
            _flags &= ~(1<<25); //Do not reset in the animation
        }
    }
    
    // SaveState/RestoreState
    int[] SaveState() {
        int size = _data != null ? _data.length : 0;
        int[] data = new int[12 + size];

        data[0] = _unique_id;

        data[1] = _posX;
        data[2] = _posY;
        data[3] = _pos_ox;
        data[4] = _pos_oy;

        data[5] = _flags;

        data[6] = _state;
        data[7] = _sub_state;

        data[8] = _nLifePoints;

        data[9] = _nCrtAnim;
        data[10] = _nCrtAFrame;
        data[11] = _nCrtTime;

        for(int i = 0, ds = size; i < ds; ++i) {
            data[i + 12] = _data[i];
        }

        return data;
    }

    void RestoreState(int[] data) {
        _posX = data[1];
        _posY = data[2];
        _pos_ox = data[3];
        _pos_oy = data[4];

        _flags = data[5];

        _state = data[6];
        _sub_state = data[7];

        _nLifePoints = data[8];

        _nCrtAnim = data[9];
        _nCrtAFrame = data[10];
        _nCrtTime = data[11];

        // The copy length comes from the saved array, so _data must be at least as long as it was
        // when saved.
        for(int i = 0, ds = data.length - 12; i < ds; ++i) {
            _data[i] = data[12 + i];
        }
    }

    int GetMaxHealth() {
        int max_hp;
        if(_object1 != null && _object1._type == 17421) {
            max_hp = 20;
        } else if(_data[12] == 1) {
            max_hp = 20;
        } else if(_data[12] == 2) {
            max_hp = 20;
        } else if(_data[12] == 3) {
            max_hp = 20;
        } else max_hp = 10;
        // The base health of 10 or 20 is scaled by (difficulty+2)/2 using integer division. For
        // example, with difficulty 1 and base 10, the result is 10*3/2 = 15.
        max_hp = max_hp*(cGame._nDifficulty + 2)/2;

        return max_hp;
    }

    /**
     * The constructor allocates _data with only 4 entries, but other methods index up to 18. Those
     * methods rely on _data being replaced with a larger array first.
     */
    cObject() {
        _rect = new int[4];
        _data = new int[4];
    }
}
