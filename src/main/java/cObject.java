/*
 * Models every object in the game world in one class: the player character, enemies and the boss,
 * projectiles, effects, lasers, doors, glass walls, cabinets, switches, elevators, spawners and
 * trigger areas. The main constructor decodes a type-specific parameter list into the scratch
 * array _data and registers the object with cGame. Update then dispatches on _type to a per-type
 * update and advances the sprite animation, and Paint draws the object according to its type.
 * Positions are fixed point with 8 fractional bits, collision works on 16-pixel blocks read
 * through GetCollisionBloc16, and sprite boxes are scaled by 16/22 into world units. Static fields
 * (_MainCharacter, _level, _enemyA/_enemyB, _freeze, the cooldowns) are shared by every object,
 * and many methods read or write the player's _data slots directly, so each slot's meaning must
 * stay the same across the class.
 */
import javax.microedition.lcdui.Graphics;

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
        if(anim < 0 || _sprite._anims_naf == null || anim >= _sprite._anims_naf.length) return;

        if(anim != _nCrtAnim) {
            _nCrtAnim = anim;
            _nCrtAFrame = 0;
            _nCrtTime = 0;
            _pos_ox = 0;
            _pos_oy = 0;
        }

        if((_flags & DEF.FLAG_APPLY_ANIM_OFF) != 0) ApplyAnimOff();
    }

    void ApplyAnimOff() {
        int oposx = _posX, oposy = _posY;
        _posX -= _pos_ox;
        _posY -= _pos_oy;

        int frame = (_sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame)*5;

        _pos_ox = _sprite._aframes[frame + 2]<<8;
        if((_flags & 1) != 0) _pos_ox = -_pos_ox;
        _pos_oy = _sprite._aframes[frame + 3]<<8;
        if((_flags & 2) != 0) _pos_oy = -_pos_oy;

        _posX += _pos_ox;
        _posY += _pos_oy;

        // Calculate bloc collision on offset
        if((_flags & (DEF.FLAG_COLLISION_X | DEF.FLAG_COLLISION_Y)) != 0) {
            int y = (_posY)>>12;
            // Is this object hitting walls?
            if((_type & OBJTYPE.FLAGS_CHARACTER) != 0) {
                int x = ((_posX) + 2048)>>12;
                if(blocLeftRight(GetCollisionBloc16(x, y)) ||
                    blocLeftRight(GetCollisionBloc16(x - 1, y))) {
                    if((_flags & DEF.FLAG_COLLISION_X) != 0) {
                        _posX = oposx;
                    }

                    if((_flags & DEF.FLAG_COLLISION_Y) != 0) {
                        _posY = oposy;
                    }
                }
            }
        }

        // Keep the object inside the visible level area
        if(_type == OBJTYPE.ENEMY1 && _nCrtAnim == 68 && _MainCharacter.IsFacing(this)) {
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
        if(_nCrtAFrame != _sprite.GetAFrames(_nCrtAnim) - 1) return false;

        int time = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
        if(time != 0 && _nCrtTime != time-1) return false;
        return true;
    }

    int[] GetRect() {
        if(_rect == null) {
            _rect = new int[4];
        }

        // A fixed rect is not recomputed
        if((_type & OBJTYPE.FLAGS_FIXED_RECT) != 0) {
            return _rect;
        }

        // This has to be set in the rect
        if(_type == OBJTYPE.SHELL) {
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

        if(_sprite != null && (IsOnScreen(1) || (_flags & DEF.FLAG_ALWAYS_UPDATE) != 0)) {
            CalculateRect();
        }

        return _rect;
    }

    void CalculateRect() {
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
        if((_type & OBJTYPE.FLAGS_OFFSET_Y) != 0) {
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
            if(IsRectCrossing(x0, x1, y0, y1, 
                        _rect[0]>>12, _rect[2]>>12, _rect[1]>>12, _rect[3]>>12)) {
                _vis |= 1<<3;
            }
        }
    }
    
    void OnScreenTest() {
        GetRect();  // This will also calculate the rect

        _vis = 0;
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

    void CharacterStartPlayAnimSafe(int anim, int sub_state, boolean hitOtherEnemies) {
        SetAnimSafeLR(anim);
        _state = 3;
        _sub_state = sub_state;
        _data[4] = 0;
        if(hitOtherEnemies) {
            _data[18] = 1;
        } else {
            _data[18] = 0;
        }

        // Sub states 2 and 4 always end with no life points
        if(_type == OBJTYPE.ENEMY1 && (sub_state == 2 || sub_state == 4)) {
            _nLifePoints = 0;
        }
    }

    void AssertOnGround() {
        switch(_type) {
            case OBJTYPE.ETHAN:
                if(_data[9] == 1) return;
                if(_state == 0xb || _state == 0xc) return;
                break;
            case OBJTYPE.ENEMY1:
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
            _flags &= ~PRINCE.FLAG_CROUCHED;
            UpdatePrinceFalling();
            return true;
        }

        // Only one foot (left or right) is inside the ground

        // Do we care about U-Turns?
        if(!bUTurn) {
            return false;
        }

        if(blocLeftRight(GetCollisionBloc16(blocx, blocy+1)) && foot_l == ((_flags & 1) != 0)) {
            // Can't do UTURN
            _posX = blocx<<12;
            _posY = (blocy<<12)+3840;
            _state = 5;  // IN_STUMBLE
            _data[11] = 23; // STUMBLE_ANIM_FALL
            _sub_state = 0;
            _flags &= ~DEF.FLAG_APPLY_ANIM_OFF; //Do not reset in the animation
        } else {
            // Give some small offset forward
            _posX = blocx<<12;
            _posY = (blocy<<12)+3840;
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
            _flags &= ~PRINCE.FLAG_CROUCHED;
            _flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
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
            // Standing on one foot counts as falling when the only supported foot is the back one.
            if(foot_r != foot_l && foot_l != ((_flags & 1) != 0)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    void FallLanding() {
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
                    _flags |= PRINCE.FLAG_CROUCHED;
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

        //The head room is only checked when not crouched
        if(!CheckIfFree((_flags & PRINCE.FLAG_CROUCHED) == 0)) {
            //Back to the old state
            _posX = saveposx;
            _posY = saveposy;
            _flags &= ~DEF.FLAG_APPLY_ANIM_OFF; //Do not reset in the animation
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

        for(int i = 0; i < size; ++i) {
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

        for(int i = 0, ds = data.length - 12; i < ds; ++i) {
            _data[i] = data[12 + i];
        }
    }

    int GetMaxHealth() {
        int max_hp;
        if(_object1 != null && _object1._type == OBJTYPE.ENEMY_SPAWN2) {
            max_hp = 20;
        } else if(_data[12] == 1) {
            max_hp = 20;
        } else if(_data[12] == 2) {
            max_hp = 20;
        } else if(_data[12] == 3) {
            max_hp = 20;
        } else max_hp = 10;
        max_hp = max_hp*(cGame._nDifficulty + 2)/2;

        return max_hp;
    }

    cObject() {
        _rect = new int[4];
        _data = new int[4];
    }


    /**
     * One frame of the object: the timer runs down (no lower bound), characters keep their old
     * position, a finished play-animation hands over to _sub_state, then the type's own update and
     * the animation step.
     */
    void Update() {
        _timer--;
        if((_type & OBJTYPE.FLAGS_CHARACTER) != 0) {
            _data[1] = _posX;
            _data[2] = _posY;
        }
        if((_type & OBJTYPE.FLAGS_PLAYANIM) != 0 && _state == 0 && IsAnimEnded()) {
            _state = _sub_state;
            // The switch Ethan pushed plays its activation; UpdateSwitch then fires its events.
            if(_nCrtAnim == PRINCE.ANIM_PUSH_SWITCH && _object1 != null && _object1._type == OBJTYPE.SWITCH) {
                _object1._state = SWITCH.STATE_PLAY_ANIM;
                _object1.SetAnim(_object1._data[DI.SWH_Type] == SWITCH.TYPE_DOOR ? SWITCH.ANIM_DOOR_ACTIVATING : 7 + _object1._data[DI.SWH_Type]);
                _object1 = null;
            }
        }
        switch(_type) {
            case OBJTYPE.BULLET: UpdateBullet(); break;
            case OBJTYPE.SMOKE: UpdateSmoke(); break;
            case OBJTYPE.TMP_SPRITE: UpdateTmpSprite(); break;
            case OBJTYPE.FLYING_DRONE: UpdateFlyingDrone(); break;
            case OBJTYPE.SHELL: UpdateShell(); break;
            case OBJTYPE.ELEVATOR: UpdateElevator(); break;
            case OBJTYPE.GRENADE: UpdateGrenade(); break;
            case OBJTYPE.TRIGGER_EVENT: UpdateTriggerEvent(); break;
            case OBJTYPE.TRIGGER_SAVE: UpdateTriggerSave(); break;
            case OBJTYPE.TRIGGER_HINT: UpdateTriggerHint(); break;
            case OBJTYPE.FLYING_DRONE_SPAWN: UpdateFlyingDroneSpawn(); break;
            case OBJTYPE.POWERUP: UpdatePowerup(); break;
            case OBJTYPE.LASER_VERT: UpdateLaserVert(); break;
            case OBJTYPE.LASER_VATICAN: UpdateLaserVatican(); break;
            case OBJTYPE.LASER_HORIZ: UpdateLaserHoriz(); break;
            case OBJTYPE.SWITCH: UpdateSwitch(); break;
            case OBJTYPE.DOOR: UpdateDoor(); break;
            case OBJTYPE.GLASSWALL: UpdateGlassWall(); break;
            case OBJTYPE.BARREL: UpdateBarrel(); break;
            case OBJTYPE.CABINET: UpdateCabinet(); break;
            case OBJTYPE.ENEMY_SPAWN: UpdateEnemySpawn(); break;
            case OBJTYPE.ENEMY_SPAWN2: UpdateEnemySpawn2(); break;
            case OBJTYPE.ETHAN: UpdateEthan(); break;
            case OBJTYPE.ENEMY1: UpdateEnemy(); break;
            case OBJTYPE.ETHANBOSS: UpdateEthanBoss(); break;
        }
        UpdateSpriteAnim();
        if(_type == OBJTYPE.ENEMY1) {
            CheckEnemyPositionOK();
        }
    }


    /** nForcedDir: the direction (bit 0); nHurtType: PRINCE.DAMAGE_TYPE_* */
    void Hurt(int nDamage, int nForcedDir, int nHurtType) {
        switch(_type) {
            case OBJTYPE.ETHAN: HurtEthan(nDamage, nForcedDir, nHurtType); break;
            case OBJTYPE.ENEMY1: HurtEnemy(nDamage, nForcedDir, nHurtType); break;
            case OBJTYPE.ETHANBOSS: HurtEthanBoss(nDamage, nForcedDir, nHurtType); break;
            case OBJTYPE.FLYING_DRONE: HurtFlyingDrone(); break;
            case OBJTYPE.GLASSWALL:
                if(_state == GLASSWALL.STATE_CLOSED) {
                    _state = GLASSWALL.STATE_OPENING;
                }
                break;
            case OBJTYPE.BARREL:
                if(_state == BARREL.STATE_WAIT) {
                    _state = BARREL.STATE_PREPARE_EXPLOSION;
                    _timer = 3;
                }
                break;
        }
    }


    /**
     * A hurt barrel (state 1) waits a short fuse, then bursts like a grenade (state 2): the
     * blast and effect of Grenade_Explode, which keeps its once flag in _data[8]; then it is gone.
     */
    void UpdateBarrel() {
        if(_state == BARREL.STATE_PREPARE_EXPLOSION && _timer <= 0) {
            _state = BARREL.STATE_EXPLODE;
            _data = new int[9];
            Grenade_Explode();
            cGame.RemoveObject(this);
        }
    }


    void PaintSprite(Graphics g) {
        if(_sprite == null) {
            return;
        }
        int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
        int y = (((_posY + _level._posY) * 22) >> 4) >> 8;
        if(_nCrtTime >= 0) {
            _sprite.PaintAFrame(g, _nCrtAnim, _nCrtAFrame, x, y, _flags, 0, 0);
        } else if(_nCrtAnim >= 0) {
            _sprite.PaintModule(g, _nCrtAnim, x, y, _flags);
        } else if(_nCrtAFrame >= 0) {
            _sprite.PaintFrame(g, _nCrtAFrame, x, y, _flags, 0, 0);
        }
    }


    /** A dark ellipse under a character's feet (drawn 7 px below _posY, like the sprite). */
    void PaintShadow(Graphics g) {
        int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
        int y = (((_posY + (PRINCE.OFFSET_Y << 8) + _level._posY) * 22) >> 4) >> 8;
        g.setColor(0x101018);
        g.fillArc(x - 10, y - 3, 20, 6, 0, 360);
    }

	cObject(int t, int ss, int x, int y, int data[]) {
		_posX = x << 8;
		_posY = y << 8;
		_z_order = (cGame._nDecorLayer == 0) ? 1 : 2;
		_type = t;
		_sprite = GetSprite(ss);
		_rect = new int[4];
		switch (t) {
			default:
				break;

			case OBJTYPE.BULLET:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = data;
				_flags |= DEF.FLAG_ALWAYS_UPDATE;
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

			case OBJTYPE.SMOKE:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = data;
				SetAnim(data[0]);
				_flags |= DEF.FLAG_ALWAYS_DRAW | DEF.FLAG_ALWAYS_UPDATE;
				_vis = 5;
				if (cGame._nAdventureLevelType != 1 || data[2] == 2) {
					_z_order = 2;
				} else {
					_z_order = 1;
				}
				break;

			case OBJTYPE.TMP_SPRITE:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_state = 0;
				_sub_state = 0;
				if (data != null) {
					SetAnim(data[0]);
					_flags |= data[1];
					if (data[2] == 1000) {
						//bounce
						_sub_state = 1;
						_flags |= DEF.FLAG_APPLY_ANIM_OFF;
					} else {
						_z_order = data[2];
					}
				}
				break;

			case OBJTYPE.FLYING_DRONE:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				SetAnim(97);
				_state = 0;
				_data = new int[6];
				_flags = DEF.FLAG_APPLY_ANIM_OFF;
				_data[0] = -1;
				_nLifePoints = 1;
				if (cGame.bHave_id) {
					cGame._nAdventureEnemiesToKill++;
				} else {
					cGame._nAdventureEnemiesSpawned++;
				}
				break;

			case OBJTYPE.SHELL:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[4];
				_data[0] = data[0];
				_data[1] = 128 + (cGame.GetRand() % 128);
				_data[2] = -(1024 + (cGame.GetRand() % 256));
				_data[3] = 1 + (cGame.GetRand() % 3);
				_vis = 5;
				_z_order = 2;
				break;

			case OBJTYPE.ELEVATOR:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[8];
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

			case OBJTYPE.GRENADE:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[18];
				for (int i = 0; i < data.length; ++i) {
					_data[i] = data[i];
				}
				_flags |= DEF.FLAG_ALWAYS_UPDATE;
				_vis = 5;
				SetAnim(3);
				if (_data[0] < 0) {
					_flags |= 1;
				}
				_z_order = 2;
				_timer = 1;
				// not registered with the game here
				return;

			case OBJTYPE.TRIGGER_EVENT:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[5];
				_data[0] = _posX + (data[0] << 8);
				_data[1] = _posY + (data[1] << 8);
				_sub_state = 0;
				_data[2] = data[2];
				_data[3] = data[3];
				_data[4] = data[4];
				if (_data[4] == 2) {
					_data[4] = 1;
					_flags |= DEF.FLAG_HINT;
				}
				_rect[0] = _posX;
				_rect[1] = _posY;
				_rect[2] = _data[0];
				_rect[3] = _data[1];
				break;

			case OBJTYPE.TRIGGER_SAVE:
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

			case OBJTYPE.TRIGGER_HINT:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[5];
				_data[2] = _posX;
				_data[3] = _posY;
				_posX += data[0] << 8;
				_posY += data[1] << 8;
				_data[0] = _posX + (data[2] << 8);
				_data[1] = _posY + (data[3] << 8);
				_sub_state = 0;
				if (data[4] < 0) {
					_sprite = null;		//custom object
				} else {
					_flags |= DEF.FLAG_OFFSET_AF;
					SetAnim(data[4]);
				}
				_data[4] = data[5];
				_rect[0] = _posX;
				_rect[1] = _posY;
				_rect[2] = _data[0];
				_rect[3] = _data[1];
				break;

			case OBJTYPE.HINT:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				_nCrtTime = -1;
				_nCrtAnim = -1;
				_nCrtAFrame = data[1];
				if (data[2] == 0) {
					_flags = DEF.FLAG_PAUSE | DEF.FLAG_HIDDEN;
				}
				_z_order = 1;
				break;

			case OBJTYPE.DECOR:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				{
					_sprite = GetSprite(data[0]);
					boolean rect = false;
					// either an animation (data[3], data[4]) or a module/frame (data[1], data[2])
					if (data[1] < 0 && data[2] < 0) {
						SetAnim(data[3]);
						_nCrtAFrame = data[4];
						if ((data[5] & 1) == 0) {
							_flags |= DEF.FLAG_PAUSE;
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
					_flags |= DEF.FLAG_OFFSET_AF;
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

			case OBJTYPE.FLYING_DRONE_SPAWN:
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

			case OBJTYPE.POWERUP:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[3];
				_data[0] = data[1];
				_data[1] = data[2];
				data[0] &= 0xFFFF;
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

			case OBJTYPE.LASER_VERT:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				InitLasers(data);
				SetAnim(_state + 0);
				_z_order = 2;
				_rect[0] = _posX - 1024;
				_rect[1] = _posY - 1024 - (_data[6] << 8);
				_rect[2] = _posX + 1024;
				_rect[3] = _posY + 1024;
				break;

			case OBJTYPE.LASER_VATICAN:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				InitLasers(data);
				SetAnim(_state + 0 + 4);
				_z_order = 1;
				_rect[0] = _posX - 1024;
				_rect[1] = _posY - 1024;
				_rect[2] = _posX + 1024 + (_data[6] << 8);
				_rect[3] = _posY + 1024;
				break;

			case OBJTYPE.SWITCH:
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

			case OBJTYPE.DOOR:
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

			case OBJTYPE.GLASSWALL:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_state = 0;
				SetAnim(11);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				_z_order = 1;
				break;

			case OBJTYPE.BARREL:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				SetAnim(8 + data[2]);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				_z_order = 1;
				break;

			case OBJTYPE.CABINET:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_z_order = 1;

				SetAnim(10);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				break;

			case OBJTYPE.LASER_HORIZ:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				InitLasers(data);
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
				_rect[2] = _posX + 4096;
				_rect[3] = _posY + 4096 + (_data[6] << 8);
				break;

			case OBJTYPE.ENEMY_SPAWN:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_id = data[0];
				_nLifePoints = data[9] / 1000;
				_data = new int[14];
				for (int i = 1; i < data.length; ++i) {
					_data[i - 1] = data[i];
				}
				// packed values: thousands and remainder
				_data[9] = _data[8] / 1000;
				_data[10] = _data[8] % 1000;
				_data[11] = _data[5] % 1000;
				_data[5] /= 1000;
				_data[13] = 0;
				_state = 1;
				SetAnim(0);
				_z_order = 1;
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, 0, 0, _flags, 0, 0);
				FixRect();
				break;

			case OBJTYPE.ENEMY_SPAWN2:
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

			case OBJTYPE.ETHAN:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_data = new int[26];
				_z_order = 2;
				_flags = DEF.FLAG_ALWAYS_DRAW | DEF.FLAG_ALWAYS_UPDATE | DEF.FLAG_APPLY_ANIM_OFF;
				// not registered with the game here
				return;

			case OBJTYPE.ENEMY1:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_z_order = 1;
				if (cGame.bHave_id) {
					cGame._nAdventureEnemiesToKill++;
				} else {
					cGame._nAdventureEnemiesSpawned++;
				}
				_data = new int[32];
				data[4] &= 0xFFFF;
				_data[5] = data[0] << 8;
				_data[6] = data[1] << 8;
				_data[7] = data[2];
				_data[8] = data[3];
				_data[11] = (data[4] >> 1) % 2;
				_data[28] = (data[4] / 10) % 10;
				_data[30] = GetPowerup(data[4] / 100);
				_data[12] = data[5];
				_data[16] = (data[5] << 1) + data[6];
				_data[17] = 0;
				_data[21] = data[7] / 100;
				_data[22] = data[7] % 100;
				if (_object1 != null && _object1._type == OBJTYPE.ENEMY_SPAWN2) {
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
				_flags = DEF.FLAG_APPLY_ANIM_OFF;
				if ((data[4] & 1) != 0) {
					_flags |= 1;
				}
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
				_data[15] = _posY;
				break;

			case OBJTYPE.ETHANBOSS:
				///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				_z_order = 1;
				_state = 1;
				_data = new int[32];
				_nLifePoints = 90;
				_data[21] = data[1];
				_data[22] = data[2];
				AssertOnGround();
				SetAnim(0);
				_flags = DEF.FLAG_APPLY_ANIM_OFF;
				break;
		}
		cGame.AddObject(this);
		if (_sprite != null && _rect[0] == 0 && _rect[1] == 0 && _rect[2] == 0 && _rect[3] == 0) {
			CalculateRect();
		}
	}

	// scales the sprite rect and moves it to the object's position
	void FixRect() {
		if (_rect != null) {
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
		_flags = DEF.FLAG_OFFSET_AF;
	}

	void InitMainCharacter(int t, int x, int y, boolean flip, int weapons, int type_start, int p3) {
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
		_flags &= ~PRINCE.FLAG_CROUCHED;
		_flags &= ~DEF.FLAG_PAUSE;
		_flags &= ~DEF.FLAG_HIDDEN;
		SetAnim(0);
		_object1 = null;
		_posX = x;
		_posY = y - 1792;
		if (t == 18954) {
			cGame._cameraFreeze = false;
			_data[25] = 0;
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
					_data[6] = weapons;
					if ((weapons & 1) != 0) {
						_data[5] = 1;
					}
					if ((weapons & 2) != 0) {
						_data[13] = 12;
						_data[5] = 2;
					}
					if ((weapons & 4) != 0) {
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
		return id < 0 ? null : cGame._spr2[id];
	}

	private boolean CheckPressBackwardContinue() {
		if ((_flags & 1) == 0) {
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
		if (cGame._multiplyer != 0) {
			y = (speed * cGame._copter_level_speed) / (256 * cGame._multiplyer);
		}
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
		if ((_flags & DEF.FLAG_PAUSE) != 0) {
			return;
		}
		int frameTime = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
		if (frameTime == 0) {
			return;
		}
		++_nCrtTime;
		// Advances only after frameTime ticks: frameTime 3 shows the frame for 3 calls.
		if (frameTime > _nCrtTime) {
			return;
		}
		_nCrtTime = 0;
		++_nCrtAFrame;
		if (_nCrtAFrame >= _sprite.GetAFrames(_nCrtAnim)) {
			_nCrtAFrame = 0;
			_pos_ox = 0;
			_pos_oy = 0;
		}
		if ((_flags & DEF.FLAG_APPLY_ANIM_OFF) != 0) {
			ApplyAnimOff();
		}
	}

	void Paint(Graphics g)
	{
		try
		{
			if ((_flags & DEF.FLAG_HIDDEN) != 0) return;

			if (_blink && _type != OBJTYPE.COPTER)
			{
				_blink = false;
				return;
			}
			else if (_type == OBJTYPE.COPTER)
			{
				if (_blink) _sprite.SetCurrentMMapping(0);
				else _sprite.SetCurrentMMapping(-1);
				_blink = false;
			}

			switch (_type)
			{
				case OBJTYPE.BULLET:
					if (_timer > 0) return;
					PaintSprite(g);
					break;

				case OBJTYPE.GRENADE:
					if (_data[8] == 1) return;
					PaintSprite(g);
					break;
	
				case OBJTYPE.TRIGGER_HINT:
					if (!cGame._bHints) return;
					if (_sub_state == 1 && _sprite != null)
					{
						int tempx = _posX;
						_posX = _data[2];
						int tempy = _posY;
						_posY = _data[3];
						PaintSprite(g);	
						_posX = tempx;
						_posY = tempy;
					}
					break;
	
				case OBJTYPE.HINT:
					if (!cGame._bHints) return;
					// fall through
	
				case OBJTYPE.SPR_INSTANCE:
					_sprite.SetCurrentMMapping(_sub_state - 1);
					PaintSprite(g);	
					_sprite.SetCurrentMMapping(-1);
					break;
	
				case OBJTYPE.TRIGGER_EVENT:
				case OBJTYPE.TRIGGER_SAVE:
					break;
	
				case OBJTYPE.DECOR:
					_sprite.SetCurrentMMapping(_sub_state - 1);
					PaintSprite(g);
					_sprite.SetCurrentMMapping(-1);
					break;
	
				case OBJTYPE.SHELL:
				{
					if (_posY > _data[0] && _data[2] > 0 && _data[3] > 0) _posY = _data[0] + (cGame.GetRand() & 0x3FF);
	
				 	int x = -2 + ((((_posX + _level._posX) * 22) >> 4) >> 8);
					int y = (((_posY + _level._posY) * 22) >> 4) >> 8;
	
					g.setColor(0xF0F000);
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
	
				case OBJTYPE.ETHANBOSS:
					PaintShadow(g);
					_posY += 1792;

					_sprite.SetCurrentMMapping(2);
					PaintSprite(g);	
					_posY -= 1792;	
					break;
	
				case OBJTYPE.LASER_VERT:
				case OBJTYPE.LASER_VATICAN:
				case OBJTYPE.LASER_HORIZ:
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
	
				case OBJTYPE.SWITCH:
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
	
				case OBJTYPE.CABINET:
					if (g != cGame._gCDB) return;
					PaintSprite(g);
					break;	
				
				case OBJTYPE.ETHAN:
					if (_nCrtAnim != 40)
					{					
						PaintShadow(g);
					}
	
					_posY += 1792;
					if (_data[16] == 1)
					{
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
				
				case OBJTYPE.ENEMY1:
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
						if (_object1 != null && _object1._type == OBJTYPE.ENEMY_SPAWN2)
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
						int y = ((((_posY + _level._posY) * 22) >> 4) >> 8) - 80;
				
						cGame._spr2[6].PaintFrame(g, 8, x, y, 0, 0, 0);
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
			System.out.println("exception paint for obj " + (_type & 0xFFFF));
			e.printStackTrace();
		}
	}

	void LaserBeam_DrawReflectionAndBeam(Graphics g, int x, int y)
	{
		if (_type == OBJTYPE.LASER_HORIZ)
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
		else if (_type == OBJTYPE.LASER_VERT)
		{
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

		if (_type == OBJTYPE.TRIGGER_EVENT && (_data[2] == 231 || _data[2] == 252 || _data[2] == 253 || _data[2] == 230))
		{
			// fires once the level has scrolled down to the trigger
			if ((-cGame._level._posY) <= _posY && cGame.GetAbs((-cGame._level._posY) - _posY) < 16384)
				_sub_state = 1;
			return;
		}

		// trigger area spans from (_posX, _posY) to (_data[0], _data[1])
		int rect[] = _MainCharacter.GetRect();
		int endX = _data[0];
		int endY = _data[1];

		int distance = 4096;

		if (_sub_state != 0)
		{
			if (rect[0] > endX + distance || rect[2] < _posX - distance || rect[1] > endY + distance || rect[3] < _posY - distance)
			{
				_sub_state = 0;
			}
		}
		else if (rect[0] <= endX && rect[2] >= _posX && rect[1] <= endY && rect[3] >= _posY)
		{
			_sub_state = 1;
		}
	}

	private void UpdateTriggerEvent()
	{	
		// hint-only triggers are ignored when hints are off
		if (!cGame._bHints && (_flags & DEF.FLAG_HINT) != 0) return;

		int prevSubState = _sub_state;
		UpdateTriggerState();
		if (prevSubState == 0 && _sub_state == 1)
		{
			if (_data[2] == 0xFF)
			{
				// Delay while an enemy is still close to the player
				if ((_enemyA != null && cGame.GetAbs(_enemyA._posX - _MainCharacter._posX) < 24576) ||
					(_enemyB != null && cGame.GetAbs(_enemyB._posX - _MainCharacter._posX) < 24576))
				{
					_nLifePoints = 30;
				}
			}
			if (_nLifePoints > 0)
			{
				// Wait now for this amount of ticks to trigger event
				_nLifePoints--;
				_sub_state = 0;
				return;
			}

			if (_data[2] != 0)
			{
				if (_data[2] == 254 || _data[2] == 231 || _data[2] == 252 || _data[2] == 230)
				{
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

		if (_MainCharacter._type != OBJTYPE.COPTER && _MainCharacter._state == 4) return;

		int prevSubState = _sub_state;
		UpdateTriggerState();
		if (prevSubState == 0 && _sub_state == 1)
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


		int prevSubState = _sub_state;
		UpdateTriggerState();
		if (prevSubState == 0 && _sub_state == 1)
		{
			_nCrtAFrame = _nCrtTime = 0;
			if (_data[4] >= 0) cGame.StartHintText(_data[4]);
		}
		else if (prevSubState == 1 && _sub_state == 0)
		{	
			if (_data[4] >= 0) cGame.StopHintText();
		}
	}

	void UpdatePowerupEthan()
	{
		if (_sub_state == 4)
		{
			_MainCharacter._nLifePoints = 100;
			cGame._nPaintUI |= 0xFFFF0000;
		}
		else if (_sub_state == 0)
		{
			_MainCharacter._data[6] |= 2;
			_MainCharacter._data[13] += 12;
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
		new cObject(OBJTYPE.TMP_SPRITE, 14, _posX >> 8, _posY >> 8, init);
		
		cGame.TriggerEvent(_data[0], _data[1]);
	}

	
	void UpdatePowerupCopter()
	{
		cGame.PlaySound(30);
	
		if(_sub_state == 6)
		{
			if((_MainCharacter._data[20] & 0xF) < 2) _MainCharacter._data[20]++;
			_MainCharacter._data[23] = 150;
		}
		else if(_sub_state == 7)
		{
			_MainCharacter._data[21] += 5;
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
			if (_nCrtAFrame == 4 && _nCrtTime == 0)
			{
				UpdatePowerupEthan();
			}
			else if (IsAnimEnded())
			{
				SetAnim(9);
				_sprite.GetAFrameRect(_rect, _nCrtAnim, _nCrtAFrame, _posX, _posY, _flags, 0, 0);
				_state = 4;
			}
		}
	}

	// ---------------------------------------------------------------

	boolean BulletEthan_CheckCollision(cObject obj)
	{
		if (!(((obj._type & OBJTYPE.FLAGS_ENEMY) == 0 && obj._type != OBJTYPE.ETHAN) ||
			(obj._type == OBJTYPE.ETHAN && obj._nLifePoints > 0) ||
			((obj._type & OBJTYPE.FLAGS_ENEMY) != 0 && obj._nLifePoints > 0)))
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
		if (obj._type == OBJTYPE.ETHAN || obj._type == OBJTYPE.ENEMY1)
		{
			if (_data[4] == 25)
			{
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

		if (obj._type == OBJTYPE.COPTER)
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
			if (posx > x) _rect[0] -= posx - x;
			else _rect[2] += x - posx;
			if (posy > y) _rect[1] -= (posy - y);
			else _rect[3] += (y - posy);
		}

		if (_MainCharacter._type == OBJTYPE.ETHAN)
		{
			int i;
			for (i = 0; i < cGame._n_objects; i++)
			{
				cObject curr = cGame._objects[i];
		
				if (cGame._nDifficulty > 0 && 
					_object1._type == OBJTYPE.ENEMY1 && curr._type == OBJTYPE.ENEMY1) continue;

				if (curr._type == OBJTYPE.ETHAN || curr._type == OBJTYPE.ENEMY1 ||
					(
						(curr._type == OBJTYPE.BARREL || curr._type == OBJTYPE.FLYING_DRONE) && 
							(curr._type != OBJTYPE.BARREL || _object1 == null || _object1._type != OBJTYPE.ENEMY1)
					) ||
					(curr._type == OBJTYPE.DOOR && curr._state == 0) ||
					(curr._type == OBJTYPE.GLASSWALL && curr._state == 0)) 
				{
					if (curr._type == OBJTYPE.ENEMY1 && 
						(curr._state == 2 || 
						curr._state == 12 ||
						(curr._state == 8 && !curr.IsAnimEnded()
						) || curr._nCrtAnim == 77
						|| curr._state == 13
						|| (curr._state == 3 && 
							curr._nCrtAnim != 68 &&
							curr._nCrtAnim != 70
						))) continue;

					if (curr._type == OBJTYPE.BARREL &&
						(curr._state == 2 || curr._state == 1)) continue;

					if ((curr._type == OBJTYPE.DOOR || curr._type == OBJTYPE.GLASSWALL || curr.IsOnScreen(4)) &&
						(curr._type != OBJTYPE.DOOR && curr._type != OBJTYPE.GLASSWALL || curr.IsOnScreen(1)) &&
						curr != _object1 && 
						((curr._flags & DEF.FLAG_ALWAYS_UPDATE) != 0 || curr.IsOnScreen(1)))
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
			else if (type == 2 && _object1._type == OBJTYPE.ENEMY1)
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
			else if (type == 2 && _object1._type == OBJTYPE.ETHAN)
			{
				obj.Hurt(1, _flags & 1, 5);
			}
			else if (type == 25)
			{
				obj.Hurt(0, _flags & 1, 10);
			}
			obj._object2 = null;	// remove target of the bullet

			if (obj._type == OBJTYPE.ETHAN)
			{
				_state = 1;
				_timer = -1;
			}
			else cGame.RemoveObject(this);

			return;
		}

		if (_MainCharacter._type == OBJTYPE.ETHAN)
		{
			// Test walls between the previous and the current position
			int x0 = x >> 12;
			int y0 = (y - 1792) >> 12;
			int x1 = posx >> 12;

			if (x > posx) x1--; else x1++;

			int i = x0;
			while (i != x1)
			{
				if (blocLeftRight(GetCollisionBloc16(i, y0)))
				{
					int init[] = {0, 0, 1};
					
					if ((_flags & 1) != 0) _posX = (i + 1) << 4;
					else _posX = (i << 4) + 8;
					cObject o = new cObject(OBJTYPE.SMOKE, 5, _posX, _posY >> 8, init);
					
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
		if(_MainCharacter._type == OBJTYPE.ETHAN && _state == 1)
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

		_data[5] = _posX;
		_data[6] = _posY;

		if (!IsOnScreen(1))
		{
			cGame.RemoveObject(this);
			return;
		}

		if (_freeze && _timer <= 0)
		{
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

    void UpdateSpeeds(int diagCell, int vertCell, int horizCell) {
        if (_data[9 + vertCell] == _data[9 + horizCell] && _data[9 + diagCell] != 8) {
            _data[0] = -(_data[0] / 100) * 50;
            _data[1] = -(_data[1] / 100) * 33;
        } else if (_data[9 + vertCell] != 8 && _data[9 + horizCell] == 8) {
            _data[0] = (_data[0] / 100) * 50;
            _data[1] = -(_data[1] / 100) * 33;
        } else if (_data[9 + vertCell] == 8 && _data[9 + horizCell] != 8) {
            _data[0] = -(_data[0] / 100) * 50;
            _data[1] = (_data[1] / 100) * 33;
        } else {
            _data[0] = 0;
            _data[1] = 0;
        }
    }

    void Grenade_Explode() {
        boolean hitSomething = false;
        // _data[8] makes the effect and the damage pass run once per grenade; later calls do
        // nothing.
        if (_data[8] == 1) {
            return;
        }
        _data[8] = 1;
        int[] explosionParams = {2, 0, 1};
        new cObject(OBJTYPE.SMOKE, 5, _posX >> 8, _posY >> 8, explosionParams);
        int[] blastRect = new int[4];
        blastRect[0] = _posX - 12288;
        blastRect[1] = _posY - 12288;
        blastRect[2] = _posX + 12288;
        blastRect[3] = _posY + 12288;
        for (int iEnemy = 0; iEnemy < cGame._n_enemies; iEnemy++) {
            cObject enemy = cGame._enemies[iEnemy];
            if (IsRectCrossing(blastRect, enemy.GetRect())) {
                enemy._object2 = this;
                enemy.Hurt(70, _posX < enemy._posX ? 0 : 1, 6);
                enemy._object2 = null;
                hitSomething = true;
            }
        }
        for (int iObj = 0; iObj < cGame._n_objects; iObj++) {
            cObject obj = cGame._objects[iObj];
            if (obj._type == OBJTYPE.FLYING_DRONE && IsRectCrossing(blastRect, obj.GetRect())) {
                obj._object2 = this;
                obj.Hurt(70, _posX < obj._posX ? 0 : 1, 6);
                obj._object2 = null;
                hitSomething = true;
            } else if (obj._type == OBJTYPE.BARREL && IsRectCrossing(blastRect, obj.GetRect())) {
                obj.Hurt(70, 0, 6);
            } else if (obj._type == OBJTYPE.GLASSWALL && IsRectCrossing(blastRect, obj.GetRect()) && obj._state == 0) {
                obj.Hurt(70, 0, 6);
            }
        }
        if (hitSomething && _object1 == _MainCharacter) {
            cGame._nAdventureBulletsHit++;
        }
        if (_MainCharacter._data[25] == 0 && (_freeze || cGame._bTaskActive && !cGame._bElevatorTask)) {
            return;
        }
        // The main character is only hurt inside a smaller area
        blastRect[0] += 6144;
        blastRect[1] += 6144;
        blastRect[2] -= 6144;
        blastRect[3] -= 6144;
        if (IsRectCrossing(blastRect, _MainCharacter.GetRect())) {
            _MainCharacter.Hurt(70, _posX < _MainCharacter._posX ? 0 : 1, 6);
        }
    }

    void UpdateGrenade() {
        int x = _posX;
        int y = _posY;
        _flags |= DEF.FLAG_ALWAYS_UPDATE;
        if (_data[8] == 0 && (((_data[0] >> 6) * (_data[0] >> 6)) + ((_data[1] >> 6) * (_data[1] >> 6))) > 32) {
            _posX += _data[0];
            _posY += _data[1];
            int x16 = _posX >> 12;
            int y16 = _posY >> 12;
            // Sample the 3x3 collision blocks around the grenade into _data[9..17]
            int j = -1;
            while (true) {
                int i = -1;
                if (j > 1) {
                    break;
                }
                while (i <= 1) {
                    int bloc = GetCollisionBloc16(x16 + i, y16 + j);
                    if (bloc == -1)
                        bloc = 8;

                    if (bloc == 4 &&
                            GetCollisionBloc16(x16 + 1, y16) == 8 &&
                            GetCollisionBloc16(x16 - 1, y16) == 8)
                        bloc = 8;

                    _data[9 + (1 + j) * 3 + i + 1] = bloc;
                    i++;
                }
                j++;
            }
            if (_data[13] == 8) {
                if (_object1 == _MainCharacter) {
                    cGame.PlaySound(31);
                    Grenade_Explode();
                } else if (_data[0] > 0) {
                    if (_data[1] > 0) {
                        UpdateSpeeds(0, 1, 3);
                    } else if (_data[1] < 0) {
                        UpdateSpeeds(6, 7, 3);
                    } else {
                        _data[0] = -(_data[0] / 100) * 50;
                        _data[1] = -(_data[1] / 100) * 33;
                    }
                } else if (_data[0] < 0) {
                    if (_data[1] > 0) {
                        UpdateSpeeds(2, 1, 5);
                    } else if (_data[1] < 0) {
                        UpdateSpeeds(8, 7, 5);
                    } else {
                        _data[0] = -(_data[0] / 100) * 50;
                        _data[1] = (_data[1] / 100) * 33;
                    }
                } else {
                    _data[0] = (_data[0] / 100) * 50;
                    _data[1] = -(_data[1] / 100) * 33;
                }
            } else {
                int[] grenadeRect = GetRect();
                for (int iObj = 0; iObj < cGame._n_objects; iObj++) {
                    cObject obj = cGame._objects[iObj];
                    int[] objRect = obj.GetRect();
                    if (obj._type == OBJTYPE.CABINET) {
                        objRect[0] += 4096;
                        objRect[2] -= 4096;
                        if (IsRectCrossing(grenadeRect, objRect)) {
                            if (_object1 == _MainCharacter) {
                                cGame.PlaySound(31);
                                Grenade_Explode();
                            } else {
                                // Estimates the Y where the path crossed the object's left edge;
                                // a move too small to give a divisor counts as crossing at y.
                                int tmpY = (x - _posX) >> 4 != 0 ? y - ((((x - objRect[0]) >> 2) * ((y - _posY) >> 2)) / ((x - _posX) >> 4)) : y;
                                if (tmpY < objRect[1]) {
                                    _posY -= grenadeRect[3] - objRect[1];
                                    _data[0] = (_data[0] / 100) * 50;
                                    _data[1] = -(_data[1] / 100) * 33;
                                } else {
                                    if (x < _posX) {
                                        _posX += objRect[0] - grenadeRect[2];
                                    } else {
                                        _posX += objRect[2] - grenadeRect[0];
                                    }
                                    _data[0] = -(_data[0] / 100) * 50;
                                    _data[1] = (_data[1] / 100) * 33;
                                }
                            }
                        }
                        objRect[0] -= 4096;
                        objRect[2] += 4096;
                    } else if (obj._type == OBJTYPE.DOOR || obj._type == OBJTYPE.GLASSWALL) {
                        if (IsRectCrossing(grenadeRect, objRect) && obj._state == 0) {
                            if (_object1 == _MainCharacter) {
                                cGame.PlaySound(31);
                                Grenade_Explode();
                            } else if (x < obj._posX) {
                                _posX -= objRect[0] - _posX;
                                _data[0] = -(_data[0] / 100) * 50;
                                _data[1] = (_data[1] / 100) * 33;
                            } else {
                                _posX -= objRect[2] - _posX;
                                _data[0] = -(_data[0] / 100) * 50;
                                _data[1] = (_data[1] / 100) * 33;
                            }
                        }
                    } else if (_object1 == _MainCharacter) {
                        if (obj._type == OBJTYPE.FLYING_DRONE && IsRectCrossing(grenadeRect, obj.GetRect())) {
                            cGame.PlaySound(31);
                            Grenade_Explode();
                        } else if (obj._type == OBJTYPE.ENEMY1) {
                            int[] targetRect = obj.GetRect();
                            targetRect[0] = obj._posX - 4096;
                            targetRect[2] = obj._posX + 4096;
                            if ((obj._flags & PRINCE.FLAG_CROUCHED) != 0) {
                                targetRect[1] = targetRect[3] - 8192;
                            }
                            if (IsRectCrossing(grenadeRect, targetRect)) {
                                cGame.PlaySound(31);
                                Grenade_Explode();
                            }
                        }
                    }
                }
            }
            _data[1] += _data[3];
            if (_data[1] > 4096) {
                _data[1] = 4096;
            }
            if (_data[1] < -4096) {
                _data[1] = -4096;
            }
            _data[6]++;
            return;
        }
        _data[7]++;
        if (_data[7] < 12) {
            SetAnim(6);
        } else if (_data[7] == 12 && _data[8] == 0) {
            cGame.PlaySound(32);
            Grenade_Explode();
        } else if (_data[7] == 16) {
            cGame.RemoveObject(this);
            if (cGame._grenade == this) {
                cGame._grenade = null;
            }
        }
    }

    void UpdateSmoke() {
        if (_data[1] != 0 || !IsAnimEnded()) {
            if (_data[2] == 2) {
                _posY += 2048;
            }
            if (_data[2] == 0) {
                _posY -= cGame._copter_level_speed;
                if (this == _MainCharacter._object1) {
                    _posY = _MainCharacter._posY;
                    _posX = _MainCharacter._posX;
                    if (_MainCharacter._state == 2) {
                        _MainCharacter._object1 = null;
                        cGame.RemoveObject(this);
                        return;
                    } else if (_MainCharacter._state == 4) {
                        SetAnim(5 + (cGame.GetRand() % 3));
                    } else if (_MainCharacter._nCrtAnim == 2 || _MainCharacter._nCrtAnim == 10) {
                        SetAnim(3);
                        if ((_MainCharacter._flags & 1) == 0) {
                            _flags &= -2;
                        } else {
                            _flags |= 1;
                        }
                    } else {
                        SetAnim(3);
                        _flags &= -2;
                    }
                }
            }
            if (!IsOnScreen(1)) {
                cGame.RemoveObject(this);
                return;
            }
            return;
        }
        if (_MainCharacter._object1 == this) {
            _MainCharacter._object1 = null;
        }
        cGame.RemoveObject(this);
    }

    void UpdateShell() {
        if (_posY > _data[0] && _data[2] > 0) {
            if (_data[3] <= 0) {
                _data[3]--;
                if (_data[3] == -50) {
                    cGame.RemoveObject(this);
                }
                return;
            }
            if (_data[3] == 3) {
                _data[2] = -256;
            } else if (_data[3] == 2) {
                _data[2] = -512;
            } else {
                _data[2] = -1024;
            }
            _data[3]--;
            _data[0] = (_posY + _data[0]) >> 1;
        }
        if ((_flags & 1) == 0) {
            _posX -= _data[1];
        } else {
            _posX += _data[1];
        }
        _posY += _data[2];
        _data[2] += 512;
    }

    void UpdateEthan() {
        if (_state != 11 && _state != 7 && _state != 8 && _state != 15) {
            _data[21] = 0;
        }
        if (_attack_ended > 0) {
            _attack_ended--;
        }
        if (_melee_ended > 0) {
            _melee_ended--;
        }
        DetermineCloseEnemies(true);
        if (_freeze && _nCrtAnim != 101 && _data[25] == 0) {
            ExitFreeze();
        }
        if (cGame._cameraFreeze && ((_enemyB == null || _enemyB._object1 == null || (_enemyB._object1._type != OBJTYPE.ENEMY_SPAWN2 && _enemyB._object1._type != OBJTYPE.ENEMY_SPAWN)) && ((_enemyA == null || _enemyA._object1 == null || (_enemyA._object1._type != OBJTYPE.ENEMY_SPAWN2 && _enemyA._object1._type != OBJTYPE.ENEMY_SPAWN)) && cGame._alarmTimer <= 0 && _data[25] == 0))) {
            cGame._cameraFreeze = false;
            cGame._nMovieCamState = 3;
        }
        _flags |= DEF.FLAG_ALWAYS_DRAW | DEF.FLAG_ALWAYS_UPDATE | DEF.FLAG_APPLY_ANIM_OFF | DEF.FLAG_COLLISION_X;
        if (_state == 4 || _state == 11 || _state == 12 || _data[9] == 1 || _data[22] == 1) {
            _flags &= ~(DEF.FLAG_COLLISION_X | DEF.FLAG_COLLISION_Y);
        }
        if (_nCrtAnim == 119) {
            _flags |= DEF.FLAG_COLLISION_Y;
        }
        if (_nCrtAnim == 9 || _nCrtAnim == 16) {
            if (_data[25] == 1 && ((cGame._keys & 1028) != 0 || (cGame._keysPressed & 1028) != 0)) {
                _flags &= ~PRINCE.FLAG_CROUCHED;
                CharacterStartPlayAnim(139, 1);
            } else if (_data[25] == 1 && ((0x900 & cGame._keys) != 0 || (0x900 & cGame._keysPressed) != 0) && _nCrtAnim == 16) {
                _flags |= PRINCE.FLAG_CROUCHED;
                CharacterStartPlayAnim(137, 1);
            } else if ((0x900 & cGame._keys) == 0 && (0x900 & cGame._keysPressed) == 0 || _nCrtAnim != 16) {
                if ((cGame._keys & 1) != 0 || (cGame._keysPressed & 1) != 0) {
                    if ((_playable_combos & 1) != 0 && (_data[6] & 8) == 0 && _data[25] == 0) {
                        CheckEnterBulletTime(true);
                    }
                }
            } else {
                _flags |= PRINCE.FLAG_CROUCHED;
                SetAnim(9);
            }
            if (!IsAnimEnded()) {
                return;
            }
        }
        if (_state != 2 && _state != 4 && _nCrtAnim != 133 && _nCrtAnim != 89 && _nCrtAnim != 90 && _nCrtAnim != 119 && (_nLifePoints <= 0 || ((_posY >> 12) - 3) >= cGame._nMapSizeY)) {
            _nLifePoints = 0;
            CharacterStartPlayAnimSafe(133, 2, false);
        }
        switch (_state) {
            case 1:
                UpdatePrinceWait();
                break;
            case 2:
                UpdatePrinceDie();
                break;
            case 3:
                UpdatePrincePushed();
                break;
            case 4:
                UpdatePrinceFalling();
                break;
            case 5:
                UpdatePrinceWalk();
                break;
            case 6:
                UpdatePrinceRun();
                break;
            case 7:
                UpdatePrinceCrouchedWalk();
                break;
            case 8:
                UpdatePrinceCrouchedRoll();
                break;
            case 9:
                UpdatePrinceJump();
                break;
            case 10:
                UpdatePrinceHangWait();
                break;
            case 11:
                UpdatePrinceOnLadder();
                break;
            case 12:
                UpdatePrinceGetOnLadder();
                break;
            case 13:
                cGame.StartMinigame(26);
                _state = 1;
                break;
            case 15:
                UpdatePrinceCombat();
                break;
        }
    }

    boolean CheckChangeWeapon() {
        boolean ok = false;
        if (_data[5] != 8) {
            int weapon = _data[5];
            while (!ok) {
                weapon <<= 1;
                if (weapon > 4) {
                    weapon = 1;
                }
                if ((_data[6] & weapon) != 0 && ((weapon != 2 || _data[13] > 0) && (weapon != 4 || _data[14] > 0))) {
                    cGame._nPaintUI |= 0xffff0000;
                    _data[5] = weapon;
                    ok = true;
                }
            }
        }
        return ok;
    }

    boolean CheckBreakGlass() {
        if (_enemyA != null && cGame.GetAbs(_posX - _enemyA._posX) <= 12288 && (_enemyA._state != 13 || _data[16] != 1)) {
            return false;
        }
        if (_enemyB != null && cGame.GetAbs(_posX - _enemyB._posX) <= 12288 && (_enemyB._state != 13 || _data[16] != 1)) {
            return false;
        }
        int i = 0;
        while (i < cGame._n_glasswalls) {
            cObject obj = cGame._glasswalls[i];
            if (!obj.IsOnScreen(4) || cGame.GetAbs(_posY - obj._posY) >= 4096 || obj._state != 0 || (((_flags & 1) != 0 || _posX >= obj._posX || obj._posX >= _posX + 12288) && ((_flags & 1) == 0 || _posX <= obj._posX || obj._posX <= _posX - 12288))) {
                i++;
            } else if (_data[16] == 0) {
                CharacterStartPlayAnimSafe(125, _state, false);
                obj._object2 = null;
                obj.Hurt(9, _flags ^ 1, 7);
                return true;
            } else {
                obj._object2 = null;
                obj.Hurt(9, _flags ^ 1, 7);
                return false;
            }
        }
        return false;
    }

  boolean CheckSpecialCombat() {
    if (CheckBreakGlass())
      return true;

    if(_data[25] == 1) 
    {
      if(_enemyB != null &&
         cGame.GetAbs(_posX - _enemyB._posX) <= (48<<8) &&
         _enemyB._state != 0 &&
         _enemyB.IsFacing(this))
         {
	         _flags &= ~PRINCE.FLAG_CROUCHED;
	         _posX = _enemyB._posX-((_flags&1)==0 ? (48<<8) : -(48<<8));
	         CharacterStartPlayAnim(140, _state);
	         _enemyB.Hurt(30, 0, 0);
	         cGame._nAdventureCQCPerformed++;
	         cGame._nAdventureBulletsHit++;
	         cGame._nAdventureBulletsFired++;
         }
       return true;
     }
    // find the nearest drone in reach
    {
      cObject pNearestDrone = null;
      for(int i=0; i<cGame._n_objects; i++) {
        cObject pDrone = cGame._objects[i];
        // A drone counts only when it sits above the character's origin but less than 64 pixels up,
        // and is within 64 pixels ahead or 16 pixels behind; among matches the one with the
        // smallest horizontal distance wins.
        if(pDrone._type == OBJTYPE.FLYING_DRONE &&
           pDrone._state != 3 &&
           _posY > pDrone._posY &&
           pDrone._posY > _posY - (64<<8) &&
           ((IsFacing(pDrone) && cGame.GetAbs(_posX - pDrone._posX) < (64<<8)) || 
            (!IsFacing(pDrone) && cGame.GetAbs(_posX - pDrone._posX) < (64-48)<<8)) &&
           ((pNearestDrone == null) || (cGame.GetAbs(pDrone._posX - _posX) < cGame.GetAbs(pNearestDrone._posX - _posX))))
        {
          pNearestDrone = pDrone;
        }
      }
      
      if(pNearestDrone != null) 
      {
        int ex_character = pNearestDrone._posX >> 12;
        int ex_this = _posX >> 12;
        int y = pNearestDrone._posY >> 12;
        
        if(ex_this < ex_character) 
        {
          int temp = ex_this; 
          ex_this = ex_character; 
          ex_character = temp;  
        }
        
        // check for any blocking tile, glass wall or door in between
        
        boolean canPushDrone = true;
        for(int checked_x = ex_character; checked_x <= ex_this; checked_x++) 
        {
          if(blocLeftRight(GetCollisionBloc16(checked_x, y))) 
          {
            canPushDrone = false;
            break;
          }
        }
        
        for (int gw = 0; gw < cGame._n_glasswalls; gw++) 
        {
            cObject obj = cGame._glasswalls[gw];

            // A negative product of the two offsets means the glass wall lies strictly between
            // this character and the target drone; the >>4 shrinks each factor so the
            // multiplication stays within int range.
            if ((((obj._posX - _posX) >> 4) * ((obj._posX - pNearestDrone._posX) >> 4)) < 0) {
                if (cGame.GetAbs(obj._posY - _posY) < (16 << 8)) {
                    canPushDrone = false;
                    break;
                }
            }
        }

        for (int i = 0; i < cGame._n_doors; i++) {
            cObject door = cGame._doors[i];
            // Same between-test as for glass walls: a door strictly between the two x positions,
            // within 16 pixels vertically, blocks the push.
            if ((((door._posX - _posX) >> 4) * ((door._posX - pNearestDrone._posX) >> 4)) < 0) {
                if (cGame.GetAbs(door._posY - _posY) < (16 << 8)) {
                    canPushDrone = false;
                    break;
                }
            }
        }
        if(canPushDrone) 
        {
          pNearestDrone._state = 6;
          if(_posX < pNearestDrone._posX) 
          {
            pNearestDrone._flags &= ~1;
            _flags &= ~1;
          } 
          else 
          {
            pNearestDrone._flags |= 1;
            _flags |= 1;
          }
          pNearestDrone._data[5] = 512;
          pNearestDrone._data[4] = 4096;
          pNearestDrone._timer = 2;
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
       (_enemyB._flags & PRINCE.FLAG_CROUCHED) == 0 &&
       _enemyB.IsFacing(this)) 
    {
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
        _flags &= ~PRINCE.FLAG_CROUCHED;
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
                if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _posY)) 
                  _posX = _enemyB._posX - ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
                else
                  if (CheckFreeAt(_posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8)), _enemyB._posY)) 
                    _enemyB._posX = _posX + ((_flags & 1) == 0 ? (48<<8) : -(48<<8));
                
                CharacterStartPlayAnim(50, _state);
                _enemyB.CharacterStartPlayAnimSafe(50, 2, true);
                
                int params[] = {79, _flags & 1, 1000};
                new cObject(OBJTYPE.TMP_SPRITE, 0, _posX>>8, (_posY>>8)+7, params);
              }
            }
          }
          else
          {
            if(_enemyB._data[12] == 1)
            {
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
            new cObject(OBJTYPE.TMP_SPRITE, 0, _posX>>8, (_posY>>8)+7, params);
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
        _flags &= ~PRINCE.FLAG_CROUCHED;
        if (_data[5] == 8 && _data[16] == 1)
        {
          return false;
        }
        if (_cabinetA == false && CheckFreeAt(_enemyB._posX - ((_flags & 1) == 0 ? (34<<8) : -(34<<8)), _posY)) 
          _posX = _enemyB._posX - ((_flags & 1) == 0 ? (34<<8) : -(34<<8));
        else
          _enemyB._posX = _posX + ((_flags & 1) == 0 ? (34<<8) : -(34<<8));
        
        if(_enemyB._state == 12) 
        {
          CharacterStartPlayAnim(127, _state);
          if(_enemyB.IsFacing(this))
          {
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
          _flags &= ~PRINCE.FLAG_CROUCHED;
          CharacterStartPlayAnim(50, _state);
          _enemyB.ForceFace(this);
          _enemyB.CharacterStartPlayAnimSafe(51, 2, true);
          return true;
       }
       if (!_enemyB.IsFacing(this)) 
       {
          _flags &= ~PRINCE.FLAG_CROUCHED;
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
      if (_cabinetB == false && CheckFreeAt(_enemyA._posX + ((_flags & 1) == 0 ? (50<<8) : -(50<<8)), _posY)) 
        _posX = _enemyA._posX + ((_flags & 1) == 0 ? (50<<8) : -(50<<8));
      else
      if (CheckFreeAt(_posX - ((_flags & 1) == 0 ? (50<<8) : -(50<<8)), _enemyA._posY)) 
        _enemyA._posX = _posX - ((_flags & 1) == 0 ? (50<<8) : -(50<<8));
             
      _flags &= ~PRINCE.FLAG_CROUCHED;
      _flags ^= 1;
      CharacterStartPlayAnim(60, 1);
      _enemyA.CharacterStartPlayAnimSafe(52, 2, true);
      
      return true;
    }

    // no enemy to engage: try switches and powerups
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
          cObject pPowerup = cGame._objects[i];
          if(pPowerup._type == OBJTYPE.POWERUP && pPowerup._state == 0) 
          {
            // A powerup whose _sub_state is 5 is skipped even when overlapped.
            if(IsRectCrossing(pBodyRect, pPowerup._rect) && (pPowerup._sub_state != 5)) 
            {
              CharacterStartPlayAnim(110, 1);
              pPowerup.SetAnim(2);
              pPowerup._state = 1;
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
      // Stats and adrenaline are counted only for fighting moves; drone-push, switch, crate and
      // glass-break animations, and any move made while _data[25] is 1, are excluded.
      if ((_nCrtAnim != 122) && (_nCrtAnim != 37) && (_nCrtAnim != 110) && (_nCrtAnim != 125) && (_data[25] == 0))
      {
        cGame._nAdventureCQCPerformed++;
        cGame._nAdventureBulletsHit++;
        cGame._nAdventureBulletsFired++;
        IncreaseAdrenaline(25);
      }
      return;
    }
    
    boolean squat = (_flags & PRINCE.FLAG_CROUCHED) != 0;
    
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

    _data[24] = 1;
  }

	void UpdatePrinceCombat() 
	{
	  int anim;
    boolean is_crouching = (_flags & PRINCE.FLAG_CROUCHED) != 0;
	  
	  if ((_data[5] != 8 || _data[16] == 0) &&
	      UpdatePrinceWaitAndCombat()) 
	      return;
  	        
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
	    if(_nCrtAFrame == 3 && _nCrtTime == 0 && _data[5] == 4) 
	    {
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.ZgaltaieCamera(8, 8);
        cGame.PlaySound(33);
        
        int grenadeData[] = {((_flags & 1) != 0 ? -(6<<8) : (6<<8)), -(6<<8), 0, 512};
        
        int x = (_posX >> 8) + ((_flags & 1) != 0 ? -(32) : 32);
        int y = (_posY >> 8) - 48 + 7;

        cObject pRPG = new cObject(OBJTYPE.GRENADE, 12, x, y, grenadeData);
        _data[24] = 0;
  
        cGame._nAdventureBulletsFired++;
        cGame.AddObject(pRPG);
        pRPG._object1 = this;
        pRPG._flags |= _flags & 1;
        cGame._grenade = pRPG;
        
        _data[14]--;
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
        cGame._nPaintUI |= 0xffff0000;
        
        for (int j = 0; j < cGame._n_enemies; j++) 
        {
          cObject pEnemy = cGame._enemies[j];
          if(pEnemy._type == OBJTYPE.ENEMY1 && 
            pEnemy._data[12] == 1 &&
	          pEnemy._state != 2 &&
	          pEnemy.IsOnScreen(4)) 
	        {
            pEnemy._state = 9;
            pEnemy.SetAnim(69);
            pEnemy._object2 = pRPG;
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
        
        int bulletData[] = {((_flags & 1) != 0 ? -(16<<8) : (16<<8)), 0, 0, 0, 0, 0, 0};
        bulletData[4] = 25;

        cObject pStunBullet = new cObject(OBJTYPE.BULLET, 0, x, y, bulletData);
        
        _data[24] = 0;

        cGame._nAdventureBulletsFired++;
        pStunBullet._flags |= _flags & 1;
        pStunBullet._object1 = this;
      } 
      else if(_nCrtAFrame == 4 && _nCrtTime == 0 && _data[16] == 1 && _data[5] == 8) 
      {
        if (is_crouching && !CheckIfFree(true))
        {
          return;
        }
        
        cGame.PlaySound(36);

        int y = (_posY >> 8) - 38 + 7;
        int shoot_x = GetBulletSafePos((_posX >> 8) + ((_flags & 1) != 0 ? -15 : 15), y);

        int bulletData[] = {((_flags & 1) != 0 ? -(9<<8) : (9<<8)), 0, 0, 0, 0, 0, 0};
        bulletData[4] = 2;

        cObject pBullet = new cObject(OBJTYPE.BULLET, 12, shoot_x, y, bulletData);
        _data[24] = 0;

        cGame._nAdventureBulletsFired++;
        pBullet._flags |= _flags & 1;
        pBullet._object1 = this;
        pBullet.Update();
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

        // The shell receives the character's y plus 7 pixels in fixed point.
        int params[] = {(_posY + (7<<8))};
        cObject pShell = new cObject(OBJTYPE.SHELL, -1, x, y, params);
        pShell._flags |= _flags & 1;

        // The bullet starts 12 pixels behind the facing direction, unlike the shell 20 pixels
        // ahead.
        int shoot_x = GetBulletSafePos((_posX >> 8) + ((_flags & 1) != 0 ? 12 : -12), y);
        int bulletData[] = {((_flags & 1) != 0 ? -(36<<8) : (36<<8)), 0, 0, 0, 0, 0, 0};
        bulletData[4] = 0;

        cObject pBullet = new cObject(OBJTYPE.BULLET, 12, shoot_x, y, bulletData);
        _data[24] = 0;

        cGame._nAdventureBulletsFired++;
        pBullet._flags |= _flags & 1;
        pBullet._object1 = this;
        pBullet.Update();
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
        new cObject(OBJTYPE.TMP_SPRITE, 0, _posX >> 8, (_posY >> 8) + 7, params);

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
        
        int bulletData[] = {((_flags & 1) != 0 ? -(32<<8) : (32<<8)), 0, 0, 0, 0, 0, 0};
        bulletData[4] = 1;

        cObject pBullet = new cObject(OBJTYPE.BULLET, 12, shoot_x, y, bulletData);

        cGame._nAdventureBulletsFired++;
        _data[24] = 0;
        pBullet._flags |= _flags & 1;
        pBullet._object1 = this;
        pBullet.Update();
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
     
     if((_flags & PRINCE.FLAG_CROUCHED) == 0) 
     {
       if(!CheckIfFree(true)) 
       {
         _flags |= PRINCE.FLAG_CROUCHED;
       }
     }
     
     if((_flags & PRINCE.FLAG_CROUCHED) == 0)
       SetAnim(0);
     else
     {
       if (_data[25] == 1)
        SetAnim(138);
       else
        SetAnim(5);
     }
    
     UpdatePrinceWaitAndCombat();
 }

// Prince per-state update logic: waiting and combat input, walking, running, crouching,
// falling, being pushed, ledge and wall checks, and freeze cleanup.

    boolean UpdatePrinceWaitAndCombat()
    {
        // 0x20000 marks the crouched pose
        final boolean crouched = (_flags & PRINCE.FLAG_CROUCHED) != 0;
        final boolean fightKeyHeld = (cGame._keys & 0x4020) != 0;
        final boolean comboKeyHeld = (cGame._keys & 1) != 0 && (_playable_combos & 1) != 0;
        final boolean newPress_changeWeapon = (cGame._keysPressed & 0x40000) != 0;
        final boolean newPress_up = (cGame._keysPressed & 0x404) != 0;
        final boolean newPress_down = (cGame._keysPressed & 0x900) != 0;

        boolean goForward = CheckPressForwardContinue();
        boolean goBackward = CheckPressBackwardContinue();
        boolean goForwardJump = TestJumpKey(cGame._keysPressed, _flags);
        boolean goBackwardJump = TestJumpKey(cGame._keysPressed, _flags ^ 1);
        boolean goForwardCrouchingRoll = TestRollKey(cGame._keysPressed, _flags);
        boolean goBackwardCrouchingRoll = TestRollKey(cGame._keysPressed, _flags ^ 1);

        // --- COMBAT ---------------------------------------------
        if (fightKeyHeld)
        {
            if (_timer <= 0) {
                PrinceEnterCombat();
                return true;
            }
        }
        else if (comboKeyHeld)
        {
            if ((_data[6] & 8) == 0 && _data[25] == 0)
            {
                if (CheckEnterBulletTime(true)) {
                    return true;
                }
            }
            else if (((_enemyB != null) && (_enemyB._state == 13)
                         && (_enemyB._data[28] > 0)
                         && (cGame.GetAbs(_enemyB._posX - _posX) < 8192)
                         && (_data[16] == 0)) ||
                ((_enemyA != null) && (_enemyA._state == 13)
                && (_enemyA._data[28] > 0)
                && (cGame.GetAbs(_enemyA._posX - _posX) < 8192)
                && (_data[16] == 0)))
            {
                // a nearby enemy carries a minigame template: start the minigame with it
                CharacterStartPlayAnim(104, 13);

                if (((_enemyB != null) && (_enemyB._state == 13)
                && (_enemyB._data[28] > 0)
                && (cGame.GetAbs(_enemyB._posX - _posX) < 8192)
                && (_data[16] == 0))) {
                    cGame._minigameTemplate = _enemyB._data[28] - 1;
                } else {
                    cGame._minigameTemplate = _enemyA._data[28] - 1;
                }
            }
        }
        else if (newPress_changeWeapon)
        {
            if (CheckChangeWeapon()) {
                return true;
            }
        }
        // --- FORWARD ROLL ---------------------------------------
        else if (goForwardCrouchingRoll)
        {
            _flags |= PRINCE.FLAG_CROUCHED;

            if (_data[25] == 1) {
                CharacterStartPlayAnim(137, 1);
                return true;
            }
            if (CheckCrouchedWayBlocked()) {
                return true;
            }
            if (CheckFalling(IsAnimEnded())) {
                return true;
            }
            _state = 8;
            return true;
        }
        // --- BACKWARD ROLL ------------------------------------
        else if (goBackwardCrouchingRoll)
        {
            if (_data[25] == 1) {
                return true;
            }

            _flags = (_flags ^ 1);
            _flags = (_flags | PRINCE.FLAG_CROUCHED);

            if (CheckCrouchedWayBlocked()) {
                return true;
            }
            if (CheckFalling(IsAnimEnded())) {
                return true;
            }
            _state = 8;
            return true;
        }
        // --- TURN AROUND / CQC FINISH ------------------------
        else if (goBackward)
        {
            if ((_data[5] != 8)
                    && (_enemyA != null) && (cGame.GetAbs(_posX - _enemyA._posX) <= 12288)
                    && (_enemyA._state != 0) && (_enemyA._data[12] != 1)
                    && _enemyA.IsFacing(this)
                    && !_cabinetA
                    && (_playable_combos & 4) != 0
                    && _data[25] == 0) {
                // CQC finish on the enemy behind us
                _enemyA._posX = _posX + ((_flags & 1) != 0 ? 10240 : -10240);
                _flags = _flags & ~PRINCE.FLAG_CROUCHED;
                CharacterStartPlayAnim(57, 1);
                _enemyA.CharacterStartPlayAnimSafe(53, 2, false);
                cGame._nAdventureCQCPerformed++;
                cGame._nAdventureBulletsHit++;
                cGame._nAdventureBulletsFired++;
                IncreaseAdrenaline(25);
                return true;
            }

            // turn around
            _flags = (_flags ^ 1);
            if (crouched) {
                CharacterStartPlayAnim(5, _state);
            } else {
                CharacterStartPlayAnim(3, _state);
            }
            return true;
        }
        // --- STANDING ----------------------------------------
        else if (!crouched)
        {
            if (goForwardJump) {
                if (_data[25] == 1) {
                    CharacterStartPlayAnim(139, 1);
                    return true;
                }
                if (CheckElevatorTrigger(1)) {
                    return true;
                }
                StartJump();
                return true;
            } else if (goBackwardJump) {
                if (_data[25] == 1) {
                    return true;
                }
                _flags = (_flags ^ 1);
                StartJump();
                return true;
            } else if (newPress_down) {
                if (_data[25] == 1) {
                    CharacterStartPlayAnim(137, 1);
                    _flags = (_flags | PRINCE.FLAG_CROUCHED);
                    return true;
                }
                if (CheckElevatorTrigger(2)) {
                    return true;
                }
                _flags = (_flags | PRINCE.FLAG_CROUCHED);
                _state = 1;
                SetAnim(5);
                return true;
            } else if (goForward) {
                _state = 5;
                _data[11] = 23;
                _sub_state = 0;
                return true;
            }
        }
        // --- CROUCHED ----------------------------------------
        // stand up
        else if (newPress_up) {
            if (_data[25] == 1) {
                _flags &= ~PRINCE.FLAG_CROUCHED;
                return true;
            }
            if (CheckIfFree(true)) {
                _flags &= ~PRINCE.FLAG_CROUCHED;
                SetAnim(0);
                _state = 1;
                return true;
            }
        }
        // jump forward from the crouched pose
        else if (goForwardJump) {
            if (_data[25] == 1) {
                CharacterStartPlayAnim(139, 1);
                return true;
            }
            if (CheckIfFree(true)) {
                _flags &= ~PRINCE.FLAG_CROUCHED;
                StartJump();
                return true;
            }
        } else if (goBackwardJump) {
            if (_data[25] == 1) {
                return true;
            }
            if (CheckIfFree(true)) {
                _flags = _flags & ~PRINCE.FLAG_CROUCHED;
                _flags = (_flags ^ 1);
                StartJump();
                return true;
            }
        } else if (newPress_down) {
            if (CheckElevatorTrigger(2)) {
                return true;
            }

            if (CheckPrinceGetDown()) {
                return true;
            }
            if (_state == 15) {
                _flags = (_flags | PRINCE.FLAG_CROUCHED);
                _state = 1;
                SetAnim(5);
                return true;
            }
        } else if (goForward) {
            _state = 7;
            return true;
        }
        return false;
    }

    boolean CheckPrinceGetDown()
    {
        final int x = (_posX + (0x1000 >> 1)) >> 12;
        final int y = _posY >> 12;

        // ledge in front of us
        if (CheckPrinceGetDownCollision(x, x - 1, x + (((_flags & 1) == 0) ? 1 : -2), y))
        {
            if (_nCrtAnim == 27) {
                _flags ^= 1;
            }
            return true;
        }

        // ledge behind us
        if (CheckPrinceGetDownCollision(x, x - 1, x + (((_flags & 1) == 0) ? -2 : 1), y))
        {
            if (_nCrtAnim != 27) {
                _flags ^= 1;
            }
            return true;
        }

        if (!cGame._cameraFreeze)
        {
            // ladder below
            if (blocLadder(GetCollisionBloc16(x, y + 1))) {
                _posX = (x << 12) + 2048;
                CharacterStartPlayAnim(43, 12);
                return true;
            }
            if (blocLadder(GetCollisionBloc16(x - 1, y + 1))) {
                _posX = (x << 12) - 2048;
                CharacterStartPlayAnim(43, 12);
                return true;
            }
        }

        return false;
    }

    boolean CheckPrinceGetDownCollision(int x, int xGround, int xEdge, int y)
    {
        if (!blocDown(GetCollisionBloc16(xGround, y + 1))) {
            return false;
        }
        if (blocDown(GetCollisionBloc16(xEdge, y))) {
            return false;
        }
        if (blocDown(GetCollisionBloc16(xEdge, y + 1))) {
            return false;
        }

        if (xGround >= 0 && xGround < cGame._nMapSizeX && xEdge >= 0 && xEdge < cGame._nMapSizeX)
        {
            // climb down one, two or three tiles, otherwise hang on the edge
            if (blocDown(GetCollisionBloc16(xEdge, y + 2)))
            {
                SetAnim(0);
                if ((_flags & 1) == 0) {
                    _posX = xEdge << 12;
                } else {
                    _posX = (xEdge << 12) + 4096;
                }
                _flags &= ~PRINCE.FLAG_CROUCHED;
                CharacterStartPlayAnim(116, 1);
                return true;
            }
            if (blocDown(GetCollisionBloc16(xEdge, y + 3)))
            {
                if ((_flags & 1) == 0) {
                    _posX = xEdge << 12;
                } else {
                    _posX = (xEdge << 12) + 4096;
                }
                _flags &= ~PRINCE.FLAG_CROUCHED;
                CharacterStartPlayAnim(117, 1);
                return true;
            }
            if (blocDown(GetCollisionBloc16(xEdge, y + 4)))
            {
                if ((_flags & 1) == 0) {
                    _posX = xEdge << 12;
                } else {
                    _posX = (xEdge << 12) + 4096;
                }
                _flags &= ~PRINCE.FLAG_CROUCHED;
                CharacterStartPlayAnim(118, 1);
                return true;
            }
            if (_data[7] == 0)
            {
                _posX = x << 12;
                CharacterStartPlayAnim(27, 10);
                _flags &= ~PRINCE.FLAG_CROUCHED;
                return true;
            }
            return false;
        }

        return false;
    }

    void StartClimb123(int height)
    {
        CharacterStartPlayAnim(111 + height - 1, 1);
    }

    void StartHang45(int height)
    {
        CharacterStartPlayAnim(114 + height - 4, 10);
        _flags &= ~PRINCE.FLAG_CROUCHED;
    }

    void UpdatePrinceWalk()
    {
        if ((cGame._keysPressed & 0x4020) != 0) {
            PrinceEnterCombat();
            return;
        }

        SetAnim(_data[11]);

        if (_nCrtAnim == 23)
        {
            if (CheckStandWayBlocked() != 0) {
                return;
            }
        }

        if (CheckFalling(IsAnimEnded())) {
            return;
        }

        if ((_nCrtAnim != 42) && CheckPressForwardContinue())
        {
            _state = 6;
            _sub_state = 0;

            UpdatePrinceRun();
        }
        else
        {
            if (IsAnimEnded()) {
                _state = 1;
            }
        }
    }

    void UpdatePrinceRun()
    {
        if ((cGame._keysPressed & 0x4020) != 0)
        {
            PrinceEnterCombat();
            return;
        }

        if (TestJumpKey(cGame._keysPressed, _flags))
        {
            if (_data[25] == 1) {
                CharacterStartPlayAnim(139, 1);
            } else {
                StartJump();
            }

            return;
        }

        SetAnim(2);

        if (CheckStandWayBlocked() != 0) {
            return;
        }

        if (CheckFalling(IsAnimEnded())) {
            return;
        }

        final boolean goForward = CheckPressForwardContinue();
        if (!goForward)
        {
            SetAnim(0);
            _state = 1;
        }
    }

    int CheckStandWayBlocked()
    {
        final int x = (_posX + (0x1000 >> 1)) >> 12;
        final int xFront = x + (((_flags & 1) == 0) ? 1 : -2);
        final int y = _posY >> 12;

        int mask = 0;

        // one bit per blocked tile in front, from the feet up
        for (int i = 0; i < 3; ++i) {
            if (blocLeftRight(GetCollisionBloc16(xFront, y - i))) {
                mask |= (1 << i);
            }
        }

        if (mask == 0)
        {
            final int blockFront = GetCollisionBloc16(xFront, y + 1);

            final boolean groundFront = blocDown(blockFront);

            // No ground in front: step toward the edge once, then try to get down.
            if (!groundFront && (_data[7] != 1))
            {
                if (_data[12] < 1)
                {
                    SetAnim(42);
                    _data[11] = 42;

                    _state = 5;
                    _data[12]++;
                }
                else
                {
                    _data[12] = 0;

                    _posX = x << 12;

                    if (!CheckPrinceGetDown()) {
                        _flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
                    }
                }

                return 1;
            }
            else
            {
                _data[12] = 0;
            }
        }
        // If we've hit a wall then snap to the current tile.
        else
        {
            _posX = x << 12;

            if (_posY != _data[3]) {
                _state = 1;
                _flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
            } else {
                CharacterStartPlayAnim(42, 1);
            }

            return 6;
        }

        return 0;
    }

    void UpdatePrinceCrouchedWalk()
    {
        SetAnim(21);

        if (CheckCrouchedWayBlocked()) {
            return;
        }

        if (CheckFalling(IsAnimEnded())) {
            return;
        }

        final boolean goForward = CheckPressForwardContinue();
        if (goForward)
        {
            _data[21]++;

            if (_data[21] >= 4) {
                _state = 8;
            }
        }
        else
        {
            _data[21] = 0;

            if (IsAnimEnded()) {
                _state = 1;
            }
        }
    }

    boolean CheckCrouchedWayBlocked()
    {
        final int x = (_posX + (0x1000 >> 1)) >> 12;
        final int front = x + (((_flags & 1) == 0) ? 1 : -2);
        final int y = _posY >> 12;

        if (blocLeftRight(GetCollisionBloc16(front, y)) || blocLeftRight(GetCollisionBloc16(front, y - 1)))
        {
            if (!blocLeftRight(GetCollisionBloc16(x, y))) {
                _posX = x << 12;
            }

            CharacterStartPlayAnim(5, 1);
            return true;
        }

        return false;
    }

    void UpdatePrinceCrouchedRoll()
    {
        SetAnim(20);

        if (CheckCrouchedWayBlocked()) {
            return;
        }

        if (CheckFalling(IsAnimEnded())) {
            return;
        }

        if (IsAnimEnded()) {
            _state = 1;
        }
    }

    void UpdatePrinceFalling()
    {
        // The animation pause is cleared each frame and set again only when a ladder is caught
        // below.
        _flags &= ~DEF.FLAG_PAUSE;

        if (_nCrtAnim != 22) {
            SetAnim(29);
        }

        // Fall: accelerate
        {
            int nYVel = _data[4];
            _posY += nYVel + 0x100;
            nYVel += 0x200;

            if (nYVel > (0x1000 * 3)) {
                nYVel = 0x1000 * 3;
            }

            _data[4] = nYVel;
        }

        int x = (_posX + (0x1000 >> 1)) >> 12;
        final int y = _posY >> 12;
        if (y - 3 >= cGame._nMapSizeY) {
            _nLifePoints = 0;
            SetAnim(22);
            _state = 2;
            return;
        }
        boolean solidLeft = blocDown(GetCollisionBloc16(x - 1, y));
        boolean solidRight = blocDown(GetCollisionBloc16(x, y));

        if (solidLeft && solidRight)
        {
            AssertOnGround();
            FallLanding();
            return;
        }

        if (!cGame._cameraFreeze)
        {
            // hit ladder?
            if ((blocLadder(GetCollisionBloc16(x, y)) || blocLadder(GetCollisionBloc16(x, y - 1)))
                    && blocLadder(GetCollisionBloc16(x, y - 2))
                    && blocLadder(GetCollisionBloc16(x, y - 3)))
            {
                _posX = (x << 12) + (1 << (12 - 1));

                SetAnim(44);
                _state = 11;
                _flags |= DEF.FLAG_PAUSE;
                return;
            }
            else if ((blocLadder(GetCollisionBloc16(x - 1, y))
                              || blocLadder(GetCollisionBloc16(x - 1, y - 1)))
                             && blocLadder(GetCollisionBloc16(x - 1, y - 2))
                             && blocLadder(GetCollisionBloc16(x - 1, y - 3)))
            {
                _posX = (x << 12) - (1 << (12 - 1));

                SetAnim(44);
                _state = 11;
                _flags |= DEF.FLAG_PAUSE;
                return;
            }
        }

        if ((_nLifePoints <= 0) && (solidLeft || solidRight))
        {
            _state = 2;
            return;
        }

        {
            solidLeft = blocLeftRight(GetCollisionBloc16(x - 1, y));
            solidRight = blocLeftRight(GetCollisionBloc16(x, y));

            if (solidLeft) {
                x++;
                _posX = x << 12;
            }

            if (solidRight) {
                x--;
                _posX = x << 12;
            }

            if ((_posY - _data[3]) > 24*0x400) {
                return;
            }

            // try to grab a platform edge near the hands
            int nDownPlatformEdge = 999;

            if ((_flags & 1) != 0)
            {
                if (CheckPlatformEdge2(x + -1,  x + -0, y - 2, y - 3)) {
                    nDownPlatformEdge = 1;
                } else if (CheckPlatformEdge2(x + -2,  x + -1, y - 2, y - 3)) {
                    nDownPlatformEdge = 0;
                } else if (CheckPlatformEdge2(x + -3, x + -2, y - 2, y - 3)) {
                    nDownPlatformEdge = -1;
                }
            }
            else
            {
                if (CheckPlatformEdge2(x + 0,  x + -1, y - 2, y - 3)) {
                	nDownPlatformEdge = -1;
                } else if (CheckPlatformEdge2(x + 1,  x + 0, y - 2, y - 3)) {
                	nDownPlatformEdge = 0;
                } else if (CheckPlatformEdge2(x + 2, x + 1, y - 2, y - 3)) {
                	nDownPlatformEdge = 1;
                }
            }

            if (nDownPlatformEdge != 999)
            {
                _posX = (x + nDownPlatformEdge) << 12;
                _posY = ((y + 1) << 12) + 3840;
                _flags = _flags & ~PRINCE.FLAG_CROUCHED;
                _state = 10;
                SetAnim(24);
            }
        }
    }

    void UpdatePrincePushed()
    {
        // Bit 15 and 0x40000000 are set on every frame while being pushed, and the animation pause
        // is cleared.
        _flags |= DEF.FLAG_ALWAYS_UPDATE;
        _flags |= DEF.FLAG_COLLISION_X;
        _flags &= ~DEF.FLAG_PAUSE;

        SetAnimSafeLR(_nCrtAnim);

        int x = (_posX + (0x1000 >> 1)) >> 12;
        int y = _posY >> 12;

        if ((_data[9] == 0) && (_nCrtAnim != 119))
        {
            final boolean supportRight = blocLeftRight(GetCollisionBloc16(x, y + 1))
                    || blocLadder(GetCollisionBloc16(x, y + 1));
            final boolean supportLeft = blocLeftRight(GetCollisionBloc16(x - 1, y + 1))
                    || blocLadder(GetCollisionBloc16(x - 1, y + 1));

            if (supportRight && supportLeft)
            {
                AssertOnGround();
            }
            // fall
            else
            {
                int nYVel = _data[4];
                _posY += nYVel + 0x100;
                nYVel += 0x200;

                if (nYVel > (0x1000 * 3)) {
                    nYVel = 0x1000 * 3;
                }

                _data[4] = nYVel;

                y = _posY >> 12;

                if (y - 3 >= cGame._nMapSizeY)
                {
                    _nLifePoints = 0;
                    cGame._nPaintUI |= 0xffff0000;
                    SetAnim(22);
                    _state = 2;
                    return;
                }

                boolean solidLeft = blocDown(GetCollisionBloc16(x - 1, y));
                boolean solidRight = blocDown(GetCollisionBloc16(x, y));

                if (solidLeft && solidRight)
                {
                    AssertOnGround();

                    final int nFallHeight = (_posY - _data[3]) >> 12;

                    if ((y - 3 >= cGame._nMapSizeY) || (nFallHeight > 9))
                    {
                        _nLifePoints = 0;
                        cGame._nPaintUI |= 0xffff0000;
                        SetAnim(22);
                        _state = 2;
                    }
                    else
                    {
                        _state = _sub_state;
                    }

                    return;
                }
                else if ((_nLifePoints <= 0) && (solidLeft || solidRight))
                {
                    _state = 2;
                    return;
                }

                if (solidLeft) {
                    x++;
                    _posX = x << 12;
                }

                if (solidRight) {
                    x--;
                    _posX = x << 12;
                }

                if ((_posY - _data[3]) > 24*0x400) {
                    _state = 4;
                    return;
                }
            }
        }
        else if (_nCrtAnim == 119)
        {
            final boolean supportRight = blocLeftRight(GetCollisionBloc16(x, y + 1))
                    || blocLadder(GetCollisionBloc16(x, y + 1));
            final boolean supportLeft = blocLeftRight(GetCollisionBloc16(x - 1, y + 1))
                    || blocLadder(GetCollisionBloc16(x - 1, y + 1));

            if (!supportRight || !supportLeft)
            {
                _state = 4;
                _data[4] = 0x200;
                return;
            }
        }

        if (IsAnimEnded())
        {
            // no support under the feet: fall, otherwise restore the previous state
            if ((_data[9] == 0)
                    && (_data[17] == 0)
                    && (_nCrtAnim != 119)
                    && (!(blocLeftRight(GetCollisionBloc16(x, y + 1))
                            || blocLadder(GetCollisionBloc16(x, y + 1)))
                    || !(blocLeftRight(GetCollisionBloc16(x - 1, y + 1))
                            || blocLadder(GetCollisionBloc16(x - 1, y + 1)))))
            {
                _state = 4;
            }
            else
            {
                _state = _sub_state;
            }
        }
    }

    static void ExitFreeze()
    {
        if (cObject._freeze == true)
        {
            if (cGame._cameraFreeze == false) {
                cGame._nMovieCamState = 3;
            }

            cGame._fxBulletTime = -4;

            cObject._freeze = false;
        }
    }

	void StartJump()
	{
		if(CheckBreakGlass())
			return;

		if(_data[10]==1)
		{
		for(int c=0;c<cGame._n_cabinets;++c)
		{
			cObject cabinet=cGame._cabinets[c];
			if(cabinet.IsOnScreen(1)&&
			IsFacing(cabinet)&&cGame.GetAbs(cabinet._posY-(_posY+0x1000))<0x3200&&
			cGame.GetAbs(cabinet._posX-_posX)<=0x1800)
			{
				if((_flags&0x01)==0)
				_posX=cabinet._posX-0x1800;
				else
				_posX=cabinet._posX+0x1800;
				CharacterStartPlayAnim(40,1);
				return;
			}
		}
		}
		
		

		// One collision cell is 0x1000 wide; adding 0x800 before the shift rounds to the nearest
		// cell, e.g. 0x2900 gives cell 3 and 0x27FF gives cell 2.
		int center=(_posX+0x800)>>12;
		int frontCol = center+( ((_flags&0x01)==0) ? 1 : -2);
		int centerCol = center+((_flags&0x01)==0 ? 0 : -1);
		int backCol = center+((_flags&0x01)==0 ? -1 : 0);
		int spaceFront = 0;
		int spaceCenter = 0;
		int spaceBack = 0;
		int row = _posY>>12;
		_data[22]=0;
		
		
		if(cGame._cameraFreeze==false)
		{
			if(blocLadder(GetCollisionBloc16(center,row)) || blocLadder(GetCollisionBloc16(center,row-1)))
			{
				_posX = (center<<12)+0x800;
				CharacterStartPlayAnim(47,12);
				return;
			}
			if(blocLadder(GetCollisionBloc16(center-1,row)) || blocLadder(GetCollisionBloc16(center-1,row-1)))
			{
				_posX = (center<<12)-0x800;
				CharacterStartPlayAnim(47,12);
				return;
			}
		}
		
		// bit n of each mask is set when the cell n rows above the feet is a wall
		for(int slot=0;slot<6;slot++)
		{
			if(blocLeftRight(GetCollisionBloc16(frontCol,row-slot)))
				spaceFront |= 1<<slot;
			if(blocLeftRight(GetCollisionBloc16(centerCol,row-slot)))
				spaceCenter |= 1<<slot;
			if(blocLeftRight(GetCollisionBloc16(backCol,row-slot)))
				spaceBack |= 1<<slot;
		}
		
		int ledgeHeight=0;
		
		if ((spaceFront&0x70) == 0x10 && (spaceCenter&0x70) == 00) ledgeHeight = 5;
		else if ((spaceCenter&0x70) == 0x10 && (spaceBack&0x70) == 0x00) ledgeHeight = -5;
		else if ((spaceFront&0x38) == 0x08 && (spaceCenter&0x38) == 0x00) ledgeHeight = 4;
		else if ((spaceCenter&0x38) == 0x08 && (spaceBack&0x38) == 0x00) ledgeHeight = -4;
		else if ((spaceFront&0x1C) == 0x04 && (spaceCenter&0x1C) == 0x00) ledgeHeight = 3;
		else if ((spaceFront&0xE) == 0x02 && (spaceCenter &0xE)== 0x00) ledgeHeight = 2;
		else if ((spaceFront&0x7) == 0x01 && (spaceCenter&0x7) == 0x00) ledgeHeight = 1;
		else if ((spaceFront&0x7) == 0x00 && (spaceCenter&0x7) == 0x00)
		{
			if (_state == 0x06)
			{
				_state = 0x09;
				_sub_state = 0;
			}
			else
			{
				_state = 0x09;
				_sub_state = 1;
			}
			UpdatePrinceJump();
			return;
		}
		else
		{
			CharacterStartPlayAnim(42, 1);
			return;
		}

		
	
		

		if (ledgeHeight < 0)
		{
			if((_flags&0x01)==0)
			--center;
			else
			++center;
			ledgeHeight = -ledgeHeight;
		}
		_posX = center<<12;
		_posY = (row<<12)+0xf00;

		if (ledgeHeight < 4)
			StartClimb123(ledgeHeight);
		else
			StartHang45(ledgeHeight);
	}
	



		
	void SetAnimAndJump(int anim)
	{
		SetAnim(anim);

		int center=(_posX+0x800)>>12;
		int row = _posY>>12;

if (  cGame._cameraFreeze== false &&
(_data[22] == 0 || _sub_state == 4))
{
if (
(blocLadder(GetCollisionBloc16(center,row)) || blocLadder(GetCollisionBloc16(center,row-1)))
&&blocLadder(GetCollisionBloc16(center,row-3))
)
{
_posX = (center<<12)+0x800;
SetAnim(44);
_state = 0x0B;
_flags |= DEF.FLAG_PAUSE;
return;
}

if (
(blocLadder(GetCollisionBloc16(center-1,row)) ||blocLadder(GetCollisionBloc16(center-1,row-1)))
&& blocLadder(GetCollisionBloc16(center-1,row-3))
)
{
_posX = (center<<12)-0x800;
SetAnim(44);
_state = 0x0B;
_flags |= DEF.FLAG_PAUSE;
return;
}

if (
(blocLadder(GetCollisionBloc16(center,row+1)) ||blocLadder(GetCollisionBloc16(center,row)))
&&blocLadder(GetCollisionBloc16(center,row-2))
)
{
_posX = (center<<12)+0x800;
_posY = (row+1)<<12;
SetAnim(44);
_state = 0x0B;
_flags |= DEF.FLAG_PAUSE;
return;
}


if (
(blocLadder(GetCollisionBloc16(center-1,row+1)) ||blocLadder(GetCollisionBloc16(center-1,row)))
&& blocLadder(GetCollisionBloc16(center-1,row-2))
)
{
_posX = (center<<12)-0x800;
_posY = (row+1)<<12;
SetAnim(44);
_state = 0x0B;
_flags |= DEF.FLAG_PAUSE;
return;
}

}

int ledgeOffset = 999;
int hanging = 2;
int frontCol;


		
		if ((_flags&0x01)!=0)
		{
			frontCol = center-2;
			if (CheckPlatformEdge2(center,center+1,row-2,row-3)) ledgeOffset = 2;
			else if (CheckPlatformEdge2(center-1,center,row-2,row-3)) ledgeOffset = 1;
			else if (CheckPlatformEdge2(center-2,center-1,row-2,row-3)) ledgeOffset = 0;
			else if (anim==18||anim==17)
			{
				if (CheckPlatformEdge2(center,center+1,row-3,row-4)){ledgeOffset = 2;hanging = 1;}
				else if (CheckPlatformEdge2(center-1,center,row-3,row-4)){ ledgeOffset = 1;  hanging = 1;}
				else if (CheckPlatformEdge2(center-2,center-1,row-3,row-4)){ledgeOffset = 0; hanging = 1; }
				else if (CheckPlatformEdge(center,center+1,row-1,row-2)){ledgeOffset = 2;hanging = 0;}
				else if (CheckPlatformEdge(center-1,center,row-1,row-2)) {ledgeOffset = 1; hanging = 0;}
				else if (CheckPlatformEdge(center-2,center-1,row-1,row-2)) {ledgeOffset = 0; hanging = 0;}
			}
		} 
		else
		{
			frontCol = center+1;
			if (CheckPlatformEdge2(center-1,center-2,row-2,row-3)) ledgeOffset = -2;
			else if (CheckPlatformEdge2(center,center-1,row-2,row-3)) ledgeOffset = -1;
			else if (CheckPlatformEdge2(center+1,center,row-2,row-3)) ledgeOffset = 0;
			else if (anim==18||anim==17)
			{
			if (CheckPlatformEdge2(center-1,center-2,row-3,row-4)){ ledgeOffset = -2; hanging = 1; }
			else if (CheckPlatformEdge2(center,center-1,row-3,row-4)){ ledgeOffset = -1; hanging = 1; }
			else if (CheckPlatformEdge2(center+1,center,row-3,row-4)){ ledgeOffset = 0; hanging = 1; }
			else if (CheckPlatformEdge(center-1,center-2,row-1,row-2)) {ledgeOffset = -2;hanging = 0;}
			else if (CheckPlatformEdge(center,center-1,row-1,row-2)) {ledgeOffset = -1; hanging = 0;}
			else if (CheckPlatformEdge(center+1,center,row-1,row-2)) {ledgeOffset = 0; hanging = 0;}
			}
		}

		if (ledgeOffset != 999)
		{
			_posX = (center+ledgeOffset)<<12;
			_posY = ((row+hanging)<<12)-0x100;
			_flags &= ~PRINCE.FLAG_CROUCHED;
			if (hanging!=0 )
			{
				_state = 0x0A;
				SetAnim(24);
				_data[22]= 0; 
			}
			return;
		}


		boolean wallFoot=blocLeftRight(GetCollisionBloc16(frontCol, row));
		boolean wallHead=blocLeftRight(GetCollisionBloc16(frontCol, row-1));
		if (wallFoot || wallHead)
		{
			_posX = center<<12;
			_data[22]= 0;
			_state = 4;
			_flags &= ~(DEF.FLAG_APPLY_ANIM_OFF | PRINCE.FLAG_CROUCHED);
			return;
		}
		wallFoot=blocLeftRight(GetCollisionBloc16(center, row));
		wallHead=blocLeftRight(GetCollisionBloc16(center-1, row));
		if (wallFoot || wallHead)
		{
			_posX = center<<12;
			_posY = (row<<12)-0x100;
			CharacterStartPlayAnim(30,1);
			_data[22]= 0;
			return;
		}

		
		if ( anim==19)
		{
			if(_nCrtAFrame ==1)
			{
			int testX;
			if((_flags&0x01)==0)
			testX = (_posX+0xf00)>>12;
			else
			testX = (_posX+0x100)>>12;
			int testY = _posY>>12;

			boolean Down1=blocDown(GetCollisionBloc16(testX, testY+1));
			boolean Down2=blocDown(GetCollisionBloc16(testX-1, testY+1));
			
			if ((Down1==false||Down2==false) && _data[7] == 0)
			{
				_data[4] = 0;
				_state = 4;
				_flags &= ~(DEF.FLAG_APPLY_ANIM_OFF | PRINCE.FLAG_CROUCHED);
				_data[22]= 0;
				return;
			}
			}
			if (IsAnimEnded())
			{
				_state = 1;
				_data[22] = 0;
			}
		} else if (anim==109)
		{
			if(_nCrtAFrame == 1)
			{
			int testX;
			if((_flags&0x01)==0)
			testX=(_posX+0x1400)>>12;
			else
			testX=(_posX-0x400)>>12;
			int testY = _posY>>12;

			boolean ladder1=blocLadder(GetCollisionBloc16(testX, testY));
			boolean ladder2=blocLadder(GetCollisionBloc16(testX-1, testY));
			
			if (ladder1==false && ladder2==false)
			{
				_data[4] = 0;
				_state = 4;
				_flags &= ~(DEF.FLAG_APPLY_ANIM_OFF | PRINCE.FLAG_CROUCHED);
				_data[22]= 0;
				return;
			}
			}
			if (IsAnimEnded())
			{
				_data[4] = 0;
				_state = 4;
				_flags &= ~(DEF.FLAG_APPLY_ANIM_OFF | PRINCE.FLAG_CROUCHED);
				_data[22]= 0;
			}
		} else
		{
			if (IsAnimEnded())
			{
				if (_sub_state == 2)
					_sub_state = 4;
				else
					_sub_state=3; 
			}
		}
	}
	
	
	static boolean TestJumpKey(int keysDown, int flags)
	{
		// Jump is 0x404, or a direction key whose meaning depends on bit 0x01 of flags: 0x08
		// counts when the bit is clear and 0x02 when it is set.
		return (keysDown & 0x404) != 0 ||
		 ((keysDown & 0x08) != 0 && (flags & 0x01) == 0)||
		 ((keysDown & 0x02) != 0 && (flags & 0x01) != 0);
	}
	static boolean TestRollKey(int keysDown, int flags)
	{
		return (keysDown & 0x200) != 0 && (flags & 0x01) == 0 ||(keysDown & 0x80) != 0 && (flags & 0x01) != 0;
	}
	
	
	void HandleHeadCollision()
	{
		int center = (_posX + 0x800)>>12;
		int row = _posY >>12;

		boolean bumpRight = blocLeftRight(GetCollisionBloc16(center, row-2)) && !blocLeftRight(GetCollisionBloc16(center, row-1));
		boolean bumpLeft = blocLeftRight(GetCollisionBloc16(center-1, row-2)) && !blocLeftRight(GetCollisionBloc16(center-1, row-1));

		if ((bumpRight || bumpLeft) &&
			!(_nCrtAnim == 17 && (_nCrtAFrame == 4 || _nCrtAFrame==3)) &&
			!(_nCrtAnim == 18 && _nCrtAFrame==2))
			_posY = ((row+1)<<12)-0x100;
	}

	void UpdatePrinceJump()
	{
		switch(_sub_state)
		{
		case 0:
			HandleHeadCollision();
			SetAnimAndJump(18);
			break;

		case 1:
			HandleHeadCollision();
			SetAnimAndJump(17);
			break;

		case 2:
			HandleHeadCollision();
			SetAnimAndJump(108);
			break;

		case 3:
			SetAnimAndJump(19);
			break;
		case 4:
			SetAnimAndJump(109);
			break;
			
			
		}
	}
	
	void UpdatePrinceGetOnLadder()
	{
		SetAnim(44);
		_flags |= DEF.FLAG_PAUSE;
		_state = 0x0B;
	}
	

	void UpdatePrinceOnLadder()
	{
		
        boolean climbUp = (cGame._keys & 0x404) != 0;
        boolean climbingDown = (cGame._keys & 0x900) != 0;
        boolean startJumpingLeft = (cGame._keysPressed & 0x1012) != 0;
        boolean startJumpingRight = (cGame._keysPressed & 0x2048) != 0;
		
        if( climbingDown == false)
    		_data[21]=0;
        else
        	_data[21]++;
		
        if(_data[21]>=4)
			SetAnim(46);
		else
		SetAnim(44);
		_flags |= DEF.FLAG_PAUSE;


		if (climbUp != false)
		{
			if (blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)-3))||
			blocDown(GetCollisionBloc16(_posX>>12,(_posY>>12)-3))
			)
			{
				_nCrtAFrame++;
				if (_nCrtAFrame >= _sprite._anims_naf[_nCrtAnim]) _nCrtAFrame= 0 ;
				
				if (blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)-3)))
					_posY -=0x800;
			}
			else if( blocDown(GetCollisionBloc16((_posX>>12)-1,(_posY>>12)-2)) ||
				blocDown(GetCollisionBloc16((_posX>>12)+1,(_posY>>12)-2)))
			{

				CharacterStartPlayAnim(45, 1);
				_flags &= (~DEF.FLAG_PAUSE);
			}
		} else if (climbingDown != false)
		{
			if(blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)+1)))
			{
				CheckHitOtherEnemies(false);
				
				if(_data[21]>=4)
				{
					_nCrtAFrame= 0;
					if  (blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)+1)))
						_posY+=0x1000;
				}
				else
				{
				--_nCrtAFrame;
				if (_nCrtAFrame < 0) 
					_nCrtAFrame= _sprite._anims_naf[_nCrtAnim] -1;

				if (blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)+1)))
					_posY+=0x800;
				}
			}
			else if(!blocDown(GetCollisionBloc16((_posX>>12),(_posY>>12)+1)))
			{
				_flags &= (~DEF.FLAG_PAUSE);
				_state=4;
				_flags &= ~(DEF.FLAG_APPLY_ANIM_OFF | PRINCE.FLAG_CROUCHED);
				_data[4] = 0;
				_posY = (_posY&~0xFFF)+0x1000;
			}
			else
			{ 
				_flags &= (~DEF.FLAG_PAUSE);
				_state = 1;
				_posY = (_posY&~0xFFF)+0xf00;
			}
		} else if (startJumpingLeft != false)
		{
			int cellX = (_posX+0x800)>>12, cellY = _posY>>12;
			if(		!blocLeftRight(GetCollisionBloc16(cellX-2,cellY-3))&&
	      			!blocLeftRight(GetCollisionBloc16(cellX-2,cellY-2))&&
	      			!blocLeftRight(GetCollisionBloc16(cellX-2,cellY-1))&&
					GetCollisionBloc16(cellX-1,cellY-3)!=8&&
					GetCollisionBloc16(cellX-1,cellY-2)!=8&&
					GetCollisionBloc16(cellX-1,cellY-1)!=8)
			{
				_flags |= 0x01;
				_state = 0x09;
				_data[22] = 1;
				_sub_state = 2;
				_flags &= (~DEF.FLAG_PAUSE);
				_data[3]=_posY;
			}
		} else if (startJumpingRight  != false)
		{
			int cellX = (_posX+0x800)>>12, cellY = _posY>>12;
			if(		!blocLeftRight(GetCollisionBloc16(cellX+2,cellY-3))&&
	      			!blocLeftRight(GetCollisionBloc16(cellX+2,cellY-2))&&
	      			!blocLeftRight(GetCollisionBloc16(cellX+2,cellY-1))&&
					GetCollisionBloc16(cellX+1,cellY-3)!=8&&
					GetCollisionBloc16(cellX+1,cellY-2)!=8&&
					GetCollisionBloc16(cellX+1,cellY-1)!=8)
			{
				_flags &= ~0x01;
				_state = 0x09;
				_data[22] = 1;
				_sub_state = 2;
				_flags &= (~DEF.FLAG_PAUSE);
				_data[3]=_posY;
			}
		}


	}

	void UpdatePrinceDie()
	{
		if (CheckFalling(false)) return;

		_flags &= (~DEF.FLAG_PAUSE);

		if (_nCrtAnim != 0x85)
			SetAnim(22);
		
	}

	boolean CheckPrinceGrabEnemyFoot(boolean checkFree)
	{
		if ((_flags&0x01)==0) _posX += 0x2000; else  _posX -= 0x2000;
		_posY -= 0x4000;
		
		if(checkFree && !CheckIfFree(true)) _flags |= PRINCE.FLAG_CROUCHED;
		for (int i=0; i < cGame._n_enemies; ++i)
		{
			cObject enemy=cGame._enemies[i];
			if (enemy._type==OBJTYPE.ENEMY1 && enemy._state != 0 && enemy._state != 2 && enemy._state != 3 &&
				cGame.GetAbs(_posX-enemy._posX) < 0x2000 && cGame.GetAbs(_posY-enemy._posY)< 0x1000)
			{
				if ((_flags&0x01)==0) _posX -= 0x2000; else  _posX += 0x2000;
				_posY += 0x4000;
				enemy._posX = _posX+ ((_flags&0x01)==0 ? 0x3400 : -0x3400);
				if(enemy.IsFacing(this))
					enemy._flags ^=0x01;
				CharacterStartPlayAnim(61,10);
				enemy.CharacterStartPlayAnimSafe(56,4,true);
				IncreaseAdrenaline(25);
				return true;
			}
		}
		if ((_flags&0x01)==0) _posX -= 0x2000; else  _posX += 0x2000;
		_posY += 0x4000;

		return false;
		
	}

	void StartPrinceHangUp()
	{
		if(!CheckPrinceGrabEnemyFoot(true))
		CharacterStartPlayAnim(26,1);
	}
	void UpdatePrinceHangWait()
	{
		SetAnim(24);
		_posX =(_posX+0x800)&(~0xFFF);


		if ((cGame._keysPressed & 0x404) != 0 ||
			CheckPressForward())
			StartPrinceHangUp();
		else if ((cGame._keysPressed & 0x900) != 0
			|| CheckPressBackward())
			_state = 1;
		else if ((cGame._keysPressed & 0x4020) != 0)
			CheckPrinceGrabEnemyFoot(false);
	}



	
	void HurtEthan(int nDamage, int nForcedDir, int nHurtType)
	{
		_flags &= ~DEF.FLAG_PAUSE; 

		if(_nLifePoints<=0) return;

		if(_state==2) return;

		if (_nCrtAnim == 0x65) return;


		if(_data[25]==0)
		{
		if (_freeze ||(cGame._bTaskActive&&!cGame._bElevatorTask))
			return;
		}

		_nLifePoints-=nDamage;

		if (nDamage > 0)
		{
			cGame._nPaintUI |= 0xFFFF0000;
			_data[10]=0;
		}
		
		if (nDamage > 0)
		{
			if (nHurtType == 0x01)
				cGame.PlaySound(19);
					
			else
				cGame.PlaySound(44);			

		}



		if (_nLifePoints <= 0)
		{
			if (_state != 3 && _state != 4)
			{
				if ((nForcedDir&0x01)==0)
				_flags |= 0x01;
				else
				_flags &= ~0x01;

				if (_state == 0x0B)
				{
					_flags |= DEF.FLAG_COLLISION_Y;
					CharacterStartPlayAnimSafe(0x77,2,true);
				}
				else if (nHurtType == 0x05 || nHurtType == 0x04)
					CharacterStartPlayAnimSafe(0x59,2,true);
				else if (nHurtType == 0x06)
					CharacterStartPlayAnimSafe(0x5A,2,true);
				else
 				CharacterStartPlayAnimSafe(0x85,2,false);
			}
		}
		else
		{
		if ( PrinceCanChangeAnim(nHurtType))
		{
			
			if ((nForcedDir&0x01)==0)
			_flags |= 0x01;
			else
			_flags &= ~0x01;
			_flags |= DEF.FLAG_COLLISION_X;

			if (nHurtType == 0x03) CharacterStartPlayAnimSafe(0x61,1,true);
				else if (nHurtType == 0x01) CharacterStartPlayAnimSafe(0x61,1,true);
			else if (nHurtType == 0x02) CharacterStartPlayAnimSafe(0x58,1,true);
			else if (nHurtType == 0x05) CharacterStartPlayAnimSafe(0x5C,1,true);
			else if (nHurtType == 0x06) CharacterStartPlayAnimSafe(0x61,1,true);
			else if (nHurtType == 0x04)
			{
			int oldY = _posY;
			this.AssertOnGround();
			if (_posY-oldY >= 0x3000)
			{
				_posY = oldY;
				if (_data[9] == 0 && _data[17] == 0)
				{
					_state = 4;
					_data[4] = 0x800;
					return;
				}
			}
				CharacterStartPlayAnimSafe(0x10,1,true);
			}
			else if (nHurtType == 0x08) CharacterStartPlayAnimSafe(0x58,1,true);
			else if (nHurtType == 0x0B)
			{
				if(cGame.GetAbs(_posX-_object2._object1._posX)>0x3000)
					CharacterStartPlayAnimSafe(0x61,1,false);
			}
 			else if (nHurtType == 0x0C) CharacterStartPlayAnimSafe(0x8D,1,false);
			
			else
 			{
				if ((_flags&PRINCE.FLAG_CROUCHED)==0) SetAnim(0x10);
				else SetAnim(0x09);
 			}
		} else if (_state == 0x0B)
		{
			_flags |= DEF.FLAG_COLLISION_Y;
			CharacterStartPlayAnimSafe(0x77,0x0B,true);
		}
		}
	}

    boolean PrinceCanChangeAnim(final int nHurtType) {
        return _state != 11 && _nCrtAnim != 101 && _nCrtAnim != 40 && _nCrtAnim != 50 && _nCrtAnim != 43 && _nCrtAnim != 44 && _nCrtAnim != 45 && _nCrtAnim != 54 && _nCrtAnim != 57 && _nCrtAnim != 59 && _nCrtAnim != 60 && _nCrtAnim != 104 && _nCrtAnim != 88 && _nCrtAnim != 92 && _nCrtAnim != 89 && _nCrtAnim != 90 && _state != 4;
    }
    
    static void DetermineCloseEnemies(final boolean closeRange) {
        cObject._enemyA = null;
        cObject._enemyB = null;
        for (int i = 0; i < cGame._n_enemies; ++i) {
            final cObject enemy = cGame._enemies[i];
            if ((enemy._flags & DEF.FLAG_HIDDEN) == 0x0 && enemy._state != 3 && enemy._state != 8 && enemy._state != 2 && enemy._nCrtAnim != 55 && ((enemy._flags & DEF.FLAG_ALWAYS_UPDATE) != 0x0 || enemy.IsOnScreen(1)) && (enemy._state == 13 || enemy._nLifePoints > 0) && (!closeRange || cGame.GetAbs(cObject._MainCharacter._posY - enemy._posY) <= 4096) && (closeRange || cGame.GetAbs(cObject._MainCharacter._posY - enemy._posY) <= 12288)) {
                if (cObject._MainCharacter._posX > enemy._posX) {
                    if (cObject._enemyA == null || cObject._enemyA._posX < enemy._posX) {
                        cObject._enemyA = enemy;
                    }
                }
                else if (cObject._enemyB == null || cObject._enemyB._posX > enemy._posX) {
                    cObject._enemyB = enemy;
                }
            }
        }
        // closed doors between the prince and an enemy hide that enemy
        for (int i = 0; i < cGame._n_doors; ++i) {
            final cObject door = cGame._doors[i];
            if (cObject._enemyA != null && door._state != 4 && (door._posX - cObject._MainCharacter._posX >> 8) * (door._posX - cObject._enemyA._posX >> 8) < 0 && cObject._MainCharacter._posY > door._posY - 5120 && cObject._MainCharacter._posY < door._posY + 5120) {
                cObject._enemyA = null;
            }
            if (cObject._enemyB != null && door._state != 4 && (door._posX - cObject._MainCharacter._posX >> 8) * (door._posX - cObject._enemyB._posX >> 8) < 0 && cObject._MainCharacter._posY > door._posY - 5120 && cObject._MainCharacter._posY < door._posY + 5120) {
                cObject._enemyB = null;
            }
        }
        // intact glass walls between the prince and an enemy hide that enemy
        for (int i = 0; i < cGame._n_glasswalls; ++i) {
            final cObject glasswall = cGame._glasswalls[i];
            if (cObject._enemyA != null && glasswall._state == 0 && (glasswall._posX - cObject._MainCharacter._posX >> 8) * (glasswall._posX - cObject._enemyA._posX >> 8) < 0 && cObject._MainCharacter._posY > glasswall._posY - 5120 && cObject._MainCharacter._posY < glasswall._posY + 5120) {
                cObject._enemyA = null;
            }
            if (cObject._enemyB != null && glasswall._state == 0 && (glasswall._posX - cObject._MainCharacter._posX >> 8) * (glasswall._posX - cObject._enemyB._posX >> 8) < 0 && cObject._MainCharacter._posY > glasswall._posY - 5120 && cObject._MainCharacter._posY < glasswall._posY + 5120) {
                cObject._enemyB = null;
            }
        }
        final int princeTileX = cObject._MainCharacter._posX >> 12;
        final int princeTileY = cObject._MainCharacter._posY >> 12;
        if (closeRange && cObject._enemyA != null) {
            for (int j = cObject._enemyA._posX >> 12; j < princeTileX; ++j) {
                if (blocLeftRight(GetCollisionBloc16(j, princeTileY - 2))) {
                    cObject._enemyA = null;
                    break;
                }
            }
        }
        if (closeRange && cObject._enemyB != null) {
            for (int k = cObject._enemyB._posX >> 12, l = princeTileX; l < k; ++l) {
                if (blocLeftRight(GetCollisionBloc16(l, princeTileY - 2))) {
                    cObject._enemyB = null;
                    break;
                }
            }
        }
        if ((cObject._MainCharacter._flags & 0x1) != 0x0) {
            final cObject enemyA = cObject._enemyA;
            cObject._enemyA = cObject._enemyB;
            cObject._enemyB = enemyA;
        }
        cObject._cabinetA = false;
        cObject._cabinetB = false;
        for (int i = 0; i < cGame._n_cabinets; ++i) {
            final cObject cabinet = cGame._cabinets[i];
            if (cabinet.IsOnScreen(1)) {
                if (cObject._enemyA != null && (cabinet._posX - cObject._MainCharacter._posX >> 8) * (cabinet._posX - cObject._enemyA._posX >> 8) < 0 && cGame.GetAbs(cabinet._posY - cObject._MainCharacter._posY) < 12800) {
                    cObject._cabinetA = true;
                }
                if (cObject._enemyA == null && !cObject._MainCharacter.IsFacing(cabinet) && cGame.GetAbs(cabinet._posX - cObject._MainCharacter._posX) < 12288 && cGame.GetAbs(cabinet._posY - cObject._MainCharacter._posY) < 12800) {
                    cObject._cabinetA = true;
                }
                if (cObject._enemyB != null && (cabinet._posX - cObject._MainCharacter._posX >> 8) * (cabinet._posX - cObject._enemyB._posX >> 8) < 0 && cGame.GetAbs(cabinet._posY - cObject._MainCharacter._posY) < 12800) {
                    cObject._cabinetB = true;
                }
                if (cObject._enemyB == null && cObject._MainCharacter.IsFacing(cabinet) && cGame.GetAbs(cabinet._posX - cObject._MainCharacter._posX) < 12288 && cGame.GetAbs(cabinet._posY - cObject._MainCharacter._posY) < 12800) {
                    cObject._cabinetB = true;
                }
            }
        }
        if (!closeRange && cObject._enemyA != null && !cObject._enemyA.IsOnScreen(4)) {
            cObject._enemyA = null;
        }
        if (!closeRange && cObject._enemyB != null && !cObject._enemyB.IsOnScreen(4)) {
            cObject._enemyB = null;
        }
    }
    
    static void IncreaseAdrenaline(final int amount) {
        if (cGame._nAdventureLevelType != 2) {
            cGame._nPaintUI |= 0x200000;
            cObject._MainCharacter._data[23] += amount;
            if (cObject._MainCharacter._data[23] > 100) {
                cObject._MainCharacter._data[23] = 100;
            }
        }
    }
    
    boolean CheckEnterBulletTime(final boolean playAnim) {
        if (this._data[23] >= 100) {
            if (playAnim) {
                if (cObject._enemyB != null && cGame.GetAbs(cObject._enemyB._posX - this._posX) < 36864) {
                    cObject._enemyB.ForceFace(this);
                    cObject._enemyB.CharacterStartPlayAnimSafe(91, 2, false);
                    ++cGame._nAdventureBulletsHit;
                    ++cGame._nAdventureBulletsFired;
                }
                else {
                    ++cGame._nAdventureBulletsFired;
                }
                this.CharacterStartPlayAnimSafe(101, 1, false);
            }
            cGame._nPaintUI |= 0x200000;
            this._data[23] -= 100;
            cGame._fxBulletTime = 1;
            if (cGame._nMovieCamState == 0) {
                cGame._nMovieCamState = 1;
            }
            cObject._freeze = true;
            return true;
        }
        return false;
    }
    
    boolean CheckElevatorTrigger(final int directionMask) {
        if (cGame._cameraFreeze) {
            return false;
        }
        if (this._data[9] == 1) {
            cObject elevator = null;
            for (int i = 0; i < cGame._n_elevators; ++i) {
                elevator = cGame._elevators[i];
                if (elevator._id == this._data[8]) {
                    if (((directionMask & 0x2) != 0x0 && elevator._data[6] == 1 && elevator._posY == elevator._data[0]) || ((directionMask & 0x1) != 0x0 && elevator._data[6] == 1 && elevator._posY == elevator._data[1])) {
                        cGame.TriggerEvent(this._data[8], -1);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }
    
    public int GetBulletSafePos(int x, final int y) {
        if ((this._flags & 0x1) == 0x0) {
            for (x >>= 4; blocLeftRight(GetCollisionBloc16(x, y >> 4)); ++x) {}
            x = (x << 4) + 1;
        }
        else {
            for (x = (x + 3 >> 4); blocLeftRight(GetCollisionBloc16(x, y >> 4)); --x) {}
            x = (x << 4) + 15;
        }
        return x;
    }
    
    void UpdateEnemySpawn() {
        if (this._state == 3) {
            if (this._nLifePoints > 0 && (this._object1 == null || this._object1._state == 2)) {
                this.AdjustAlarmTimer();
                if (this._object1 != null && this._object1._state == 2) {
                    this._object1.EnemyRemoveSelf(true);
                }
                this.CharacterStartPlayAnim(2, 1);
                this._timer = this._data[10] % 1000;
                if ((this._data[4] & 0x1) != 0x0) {
                    (this._object1 = new cObject(OBJTYPE.ENEMY1, 1, this._data[1], this._posY >> 8, this._data))._object1 = this;
                    this._object1._timer = 6;
                }
                else {
                    (this._object1 = new cObject(OBJTYPE.ENEMY1, 1, this._data[0], this._posY >> 8, this._data))._object1 = this;
                    this._object1._timer = 6;
                }
                if (this._data[12] == 0 && this._data[11] > 0) {
                    this._data[12] = this._data[11];
                }
                --this._nLifePoints;
            }
        }
        else if (this._state == 1) {
            this.SetAnim(0);
            if (this._nLifePoints > 0) {
                if (this._timer < 0 && this._nLifePoints < this._data[9] && (this._object1 == null || this._object1._state == 2)) {
                    this.AdjustAlarmTimer();
                    this.CharacterStartPlayAnim(1, 3);
                }
                if (this._data[12] > 1) {
                    --this._data[12];
                }
                else if (this._data[12] == 1) {
                    this._nLifePoints = 0;
                }
            }
        }
    }
    
    void UpdateEnemySpawn2() {
        if (this._state == 3) {
            if (this._nLifePoints > 0 && (this._object1 == null || this._object1._state == 2)) {
                this.AdjustAlarmTimer();
                if (this._object1 != null && this._object1._state == 2) {
                    this._object1.EnemyRemoveSelf(true);
                }
                this._state = 1;
                this._timer = this._data[10] % 1000;
                final int savedType = this._data[5];
                if (this._nLifePoints == 1 && this._data[9] == 3) {
                    this._data[5] = 2;
                }
                if ((this._data[4] & 0x1) == 0x0) {
                    this._object1 = new cObject(OBJTYPE.ENEMY1, 1, (cGame._freezeX >> 8) + 16 + (cGame.GetRand() & 0xF), this._posY >> 8, this._data);
                }
                else {
                    this._object1 = new cObject(OBJTYPE.ENEMY1, 1, (cGame._freezeX >> 8) + 176 - 16 - (cGame.GetRand() & 0xF), this._posY >> 8, this._data);
                }
                this._data[5] = savedType;
                this._object1._object1 = this;
                this._object1._state = 8;
                this._object1._posY = this._posY;
                this._object1.AssertOnGround();
                this._object1.SetAnim(64);
                this._object1._data[13] = 25600;
                this._object1._data[17] = 0;
                if (this._object1._data[12] == 2) {
                    this._object1._data[16] = 4 + this._data[6];
                }
                else {
                    this._object1._data[16] = 8 + this._data[6];
                }
                --this._nLifePoints;
            }
        }
        else if (this._state == 1 && this._nLifePoints > 0 && this._timer < 0 && this._nLifePoints < this._data[9] && (this._object1 == null || this._object1._state == 2)) {
            this.AdjustAlarmTimer();
            this._state = 3;
        }
    }
    
    void AdjustAlarmTimer() {
        if (this.IsOnScreen(4) && cGame._alarmTimer >= 0 && cGame._alarmTimer < 6) {
            cGame._alarmTimer += 6;
        }
    }
    
    void UpdateFlyingDroneSpawn() {
        if (this._state == 2) {
            if (this._nLifePoints > 0 && this._timer < 0) {
                --this._nLifePoints;
                this._object1 = new cObject(OBJTYPE.FLYING_DRONE, 1, this._posX >> 8, this._posY >> 8, null);
                this._timer = this._data[2];
            }
        }
        else if (this._state == 1 && this._nLifePoints > 0 && this._timer < 0 && this._nLifePoints < this._data[0]) {
            this._state = 2;
        }
    }
    
    void UpdateFlyingDrone() {
        if (cGame._nMissionFailed == 1) {
            if (this._state == 3) {
                cGame.RemoveObject(this);
            }
            else {
                this.SetAnim(97);
            }
            return;
        }
        if (this._state == 0) {
            // find the first solid tile below the drone
            final int tileX = this._posX >> 12;
            int tileY;
            for (tileY = this._posY >> 12; tileY < cGame._nMapSizeY && !blocLeftRight(GetCollisionBloc16(tileX, tileY)); ++tileY) {}
            if (cObject._MainCharacter._posY >> 12 == tileY - 1 && cObject._MainCharacter._data[16] == 0 && cObject._MainCharacter._nCrtAnim != 45 && cObject._MainCharacter._nCrtAnim != 43 && cObject._MainCharacter._nCrtAnim != 47 && cObject._MainCharacter._nCrtAnim != 26 && cObject._MainCharacter._nCrtAnim != 27 && cObject._MainCharacter._nCrtAnim != 29 && cObject._MainCharacter._nCrtAnim != 19 && cObject._MainCharacter._nCrtAnim != 17 && cObject._MainCharacter._nCrtAnim != 18) {
                final int posY = this._posY;
                this._posY = cObject._MainCharacter._posY;
                if (this.CheckPrinceInRect(23040, true, false, false)) {
                    this._data[0] = cObject._MainCharacter._posX;
                    this.ForceFace(cObject._MainCharacter);
                    this._state = 1;
                }
                this._posY = posY;
            }
        }
        else if (this._state == 1) {
            this.SetAnim(97);
            if ((this._flags & 0x1) == 0x0) {
                this._posX += 2048;
            }
            else {
                this._posX -= 2048;
            }
            if (cGame.GetAbs(this._posX - this._data[0]) < 4096 || cGame.GetAbs(this._posX - cObject._MainCharacter._posX) < 4096) {
                this._state = 2;
            }
            else if (blocLeftRight(GetCollisionBloc16(this._posX >> 12, this._posY >> 12))) {
                this._state = 3;
            }
        }
        else if (this._state == 2) {
            this.SetAnim(98);
            if (this.IsAnimEnded()) {
                this._state = 3;
            }
        }
        else if (this._state == 3) {
            this.SetAnim(99);
            if (this._nCrtAFrame == 1 && this._nCrtTime == 0) {
                cGame.PlaySound(38);
                final int[] rect = { this._posX - 8192, this._posY - 8192, this._posX + 8192, this._posY + 8192 };
                for (int i = 0; i < cGame._n_objects; ++i) {
                    final cObject other = cGame._objects[i];
                    if ((other._type == OBJTYPE.ENEMY1 || (other._type == OBJTYPE.GLASSWALL && other._state == 0) || other._type == OBJTYPE.BARREL || ((other._type == OBJTYPE.LASER_HORIZ || other._type == OBJTYPE.LASER_VERT || other._type == OBJTYPE.LASER_VATICAN) && other._data[5] == 1 && other._state >= 2) || (other._type == OBJTYPE.FLYING_DRONE && other._state != 3)) && other.IsOnScreen(4) && IsRectCrossing(rect, other.GetRect())) {
                        other._object2 = null;
                        other.Hurt(0, (this._posX < other._posX) ? 0 : 1, 8);
                    }
                }
                if (cGame.GetAbs(this._posX - cObject._MainCharacter._posX) < 8192 && this._posY > cObject._MainCharacter._posY - 12288 && this._posY < cObject._MainCharacter._posY + 4096) {
                    cObject._MainCharacter.Hurt(20, (this._posX < cObject._MainCharacter._posX) ? 0 : 1, 8);
                }
            }
            if (this.IsAnimEnded()) {
                cGame.RemoveObject(this);
                ++cGame._nAdventureEnemiesKilled;
            }
        }
        else if (this._state == 6) {
            this.SetAnim(97);
            if (this._timer >= 0) {
                return;
            }
            if ((this._flags & 0x1) == 0x0) {
                this._posX += this._data[4];
            }
            else {
                this._posX -= this._data[4];
            }
            this._data[4] -= this._data[5];
            if (this._data[4] < 0) {
                this._state = 0;
            }
            else if (blocLeftRight(GetCollisionBloc16(this._posX >> 12, this._posY >> 12))) {
                this._state = 3;
            }
            else {
                for (int j = 0; j < cGame._n_objects; ++j) {
                    final cObject other = cGame._objects[j];
                    if (other._type == OBJTYPE.ENEMY1 && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect())) {
                        this._state = 3;
                        break;
                    }
                    if (other._type == OBJTYPE.GLASSWALL && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect()) && other._state == 0) {
                        this._state = 3;
                        break;
                    }
                    if (other._type == OBJTYPE.BARREL && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect())) {
                        this._state = 3;
                        break;
                    }
                    if ((other._type == OBJTYPE.LASER_HORIZ || other._type == OBJTYPE.LASER_VERT || other._type == OBJTYPE.LASER_VATICAN) && other._data[5] == 1 && other._state >= 2 && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect())) {
                        this._state = 3;
                        break;
                    }
                }
            }
        }
    }
    
    void HurtFlyingDrone() {
        if (this._object2 != null && this._object2._object1 == cObject._MainCharacter && this._state != 3) {
            IncreaseAdrenaline(10);
            if (this._object2._type != OBJTYPE.GRENADE) {
                ++cGame._nAdventureBulletsHit;
            }
        }
        this._state = 3;
    }
    
    void UpdateLaserAnim(final int animBase) {
        this.SetAnim(0 + this._state + animBase);
    }
    
    void UpdateLaserCycle(final int animBase) {
        final int offEnd = this._data[3];
        final int warmEnd = 16 + offEnd;
        final int onEnd = warmEnd + this._data[2];
        final int phase = (cGame._nFrameCounter + this._data[1]) % (onEnd + 16);
        if (phase < offEnd) {
            this._state = 0;
        }
        else if (phase < warmEnd) {
            this._state = 1;
        }
        else if (phase < onEnd) {
            this._state = 2;
        }
        else {
            this._state = 3;
        }
        this.SetAnim(0 + this._state + animBase);
    }
    
    void UpdateLaserVert() {
        if (this._data[5] == 1 && this._timer < 0) {
            if (this._data[3] >= 0 && this._data[2] >= 0) {
                this.UpdateLaserCycle(0);
            }
            else {
                this.UpdateLaserAnim(0);
            }
            final int[] rect = new int[4];
            rect[0] = this._posX - 256;
            rect[2] = this._posX + 256;
            rect[1] = this._posY - (this._data[6] << 8);
            rect[3] = this._posY;
            final int[] rect2 = { cObject._MainCharacter._posX - 2048, cObject._MainCharacter._posY + 1792 - (((cObject._MainCharacter._flags & PRINCE.FLAG_CROUCHED) == 0x0) ? 12288 : 8192), cObject._MainCharacter._posX + 2048, cObject._MainCharacter._posY + 1792 };
            if (cObject._MainCharacter._data[16] == 0 && this._state >= 2 && IsRectCrossing(rect, rect2) && (!cObject._freeze || cObject._MainCharacter._data[25] == 1)) {
                this._timer = 24;
                if (this._data[4] <= 100) {
                    cObject._MainCharacter.Hurt(20, cObject._MainCharacter._flags ^ 0x1, 1);
                }
            }
        }
        if (this._timer == 0 && this._data[4] > 100) {
            cGame.TriggerEvent(247, this._data[4]);
        }
    }
    
    void UpdateLaserVatican() {
        if (this._data[5] == 1 && this._timer < 0) {
            if (this._data[3] >= 0 && this._data[2] >= 0) {
                this.UpdateLaserCycle(4);
            }
            else {
                this.UpdateLaserAnim(4);
            }
            final int[] rect = new int[4];
            rect[0] = this._posX - 256;
            rect[1] = this._posY - 256;
            rect[2] = this._posX + 256 + (this._data[6] << 8);
            rect[3] = this._posY + 256;
            final int[] rect2 = { cObject._MainCharacter._posX - 2048, cObject._MainCharacter._posY - (((cObject._MainCharacter._flags & PRINCE.FLAG_CROUCHED) == 0x0) ? 12288 : 8192), cObject._MainCharacter._posX + 2048, cObject._MainCharacter._posY };
            if (cObject._MainCharacter._data[16] == 0 && this._state >= 2 && IsRectCrossing(rect, rect2) && !cObject._freeze) {
                this._timer = 24;
                if (this._data[4] <= 100) {
                    cObject._MainCharacter.Hurt(20, cObject._MainCharacter._flags ^ 0x1, 1);
                }
            }
        }
        if (this._timer == 0 && this._data[4] > 100) {
            cGame.TriggerEvent(247, this._data[4]);
        }
    }
    
    void UpdateLaserHoriz() {
        if (this._data[5] == 1 && this._timer < 0) {
            if (this._data[3] >= 0 && this._data[2] >= 0) {
                this.UpdateLaserCycle(4);
            }
            else {
                this.UpdateLaserAnim(4);
            }
            final int[] rect = new int[4];
            rect[0] = this._posX - 256;
            rect[1] = this._posY - 256;
            rect[2] = this._posX + 1280;
            rect[3] = this._posY + 256;
            final int[] rect2 = { cObject._MainCharacter._posX - 2048, cObject._MainCharacter._posY - (((cObject._MainCharacter._flags & PRINCE.FLAG_CROUCHED) == 0x0) ? 12288 : 8192), cObject._MainCharacter._posX + 2048, cObject._MainCharacter._posY };
            if (cObject._MainCharacter._data[16] == 0 && this._state >= 2 && IsRectCrossing(rect, rect2) && !cObject._freeze) {
                this._timer = 24;
                if (this._data[4] <= 100) {
                    cObject._MainCharacter.Hurt(20, cObject._MainCharacter._flags ^ 0x1, 1);
                }
            }
        }
        if (this._timer == 0 && this._data[4] > 100) {
            cGame.TriggerEvent(247, this._data[4]);
        }
    }
    
    void UpdateDoor() {
        if (this._state != 4) {
            this.Obj_CheckOverlapp(cObject._MainCharacter, 6144);
            for (int i = 0; i < cGame._n_enemies; ++i) {
                final cObject enemy = cGame._enemies[i];
                if (enemy.IsOnScreen(1)) {
                    this.Obj_CheckOverlapp(enemy, 6144);
                }
            }
            for (int j = 0; j < cGame._n_objects; ++j) {
                final cObject other = cGame._objects[j];
                if (other._type == OBJTYPE.FLYING_DRONE && other.IsOnScreen(1)) {
                    this.Obj_CheckOverlapp(other, 6144);
                }
            }
        }
        if (this._state == 0) {
            this.SetAnim(3);
        }
        else if (this._state == 4) {
            this.SetAnim(5);
        }
        else if (this._state == 3) {
            this.SetAnim(4);
            if (this.IsAnimEnded()) {
                this._state = 4;
                this._flags &= ~DEF.FLAG_ALWAYS_UPDATE;
            }
        }
        else if (this._state == 5) {
            this.SetAnim(6);
            if (this.IsAnimEnded()) {
                this._state = 0;
                this._flags &= ~DEF.FLAG_ALWAYS_UPDATE;
            }
        }
    }
    
    void UpdateGlassWall() {
        if (this._state == 0) {
            this.Obj_CheckOverlapp(cObject._MainCharacter, 6144);
            for (int i = 0; i < cGame._n_objects; ++i) {
                final cObject other = cGame._objects[i];
                if ((other._type == OBJTYPE.FLYING_DRONE || other._type == OBJTYPE.ENEMY1) && (other._type != OBJTYPE.ENEMY1 || other._state != 3) && other.IsOnScreen(1)) {
                    this.Obj_CheckOverlapp(other, 6144);
                }
            }
            this.SetAnim(11);
        }
        else {
            this.SetAnim(12);
            if (this.IsAnimEnded()) {
                cGame.RemoveObject(this);
            }
        }
    }

	//---------------------------------------------------------------------------------------------------------
	// METHODS
	//---------------------------------------------------------------------------------------------------------
	
	void UpdateElevator()
	{
		if( _MainCharacter._posX > ( _posX - 12 * 1024 ) && _MainCharacter._posX <= ( _posX + 12 * 1024 ) && _MainCharacter._posY <= _posY && _MainCharacter._posY > ( _posY - 5120 ) && _MainCharacter._state != 0 )
		{
			_MainCharacter._data[ 7 ] = 1;
		}
		if( _MainCharacter._posX > ( _posX - 7 * 1024 ) && _MainCharacter._posX <= ( _posX + 5 * 1024 ) && _MainCharacter._posY > ( _posY - 5120 ) && ( _MainCharacter._posY <= _posY && _MainCharacter._state != 0 || _MainCharacter._posY <= ( _posY + 12 * 1024 ) && _MainCharacter._state == 10 ) )
		{
			_MainCharacter._data[ 9 ] = 1;
			_MainCharacter._data[ 8 ] = _id;
		}
		for( int i = 0; i < cGame._n_enemies; i++ )
		{
			cObject pEnemy = cGame._enemies[ i ];
			if( pEnemy._posX > ( _posX - 7680 ) && pEnemy._posX <= ( _posX + 7680 ) && pEnemy._posY > ( _posY - 5120 ) && pEnemy._posY <= _posY && pEnemy._state != 0 )
			{
				pEnemy._data[ 9 ] = 1;
			}
			// hurt enemy
			else if( _data[ 2 ] > 0 && IsRectCrossing( _posX - 2 * 1024, _posX + 2 * 1024, _posY - 8 * 1024, _posY - 4096
					, pEnemy._posX - 2 * 1024, pEnemy._posX + 2 * 1024, pEnemy._posY - 12 * 1024, pEnemy._posY ) )
			{
				if( pEnemy._nLifePoints > 0 && pEnemy._state != ENEMY.STATE_DEAD && pEnemy._state != ENEMY.STATE_PUSHED && pEnemy._timer <= 0 )
				{
					pEnemy.Hurt( 999, pEnemy._posX < _posX ? 0 : 1, 0 );
				}

			}
		}

		int x0 = ( ( _posX >> 12 ) - 2 ), code = 0;
		
		for( int i = 0; i < 5; i++ )
		{
			int y0 = ( ( _posY - 2 * 1024 ) - i * 2 * 1024 ) >> 12;
			if( blocDown( GetCollisionBloc16( x0, y0 ) ) )
			{
				code |= ( 1 << i );
			}
		}
		// elevator collision code
		switch (code)
		{
		case 0:
		case 1:
		case 3:
			SetAnim(0);
			break;
		case 16:
			SetAnim(1);
			break;
		case 24:
			SetAnim(2);
			break;
		case 28:
			SetAnim(3);
			break;
		case 30:
			SetAnim(4);
			break;
		case 31:
			SetAnim(5);
			break;
		}

		_posY += _data[ 2 ];

		if( _posY < _data[ 0 ] )
		{
			_posY = _data[ 0 ];
			_data[ 2 ] = 0;
			_flags &= ~DEF.FLAG_ALWAYS_UPDATE;
		}
		else if( _posY > _data[ 1 ] )
		{
			_posY = _data[ 1 ];
			_data[ 2 ] = 0;
			_flags &= ~DEF.FLAG_ALWAYS_UPDATE;
		}

		if( _MainCharacter._data[ 9 ] == 1 && _MainCharacter._data[ 8 ] == _id )
		{
			if( _MainCharacter._state == PRINCE.STATE_FALLING )
			{
				_MainCharacter._posY = _posY - 4352;
				_MainCharacter.FallLanding();
			}
			else if( _MainCharacter._state == 10 )
			{
				_MainCharacter._state = 1;
			}

			if( _data[ 2 ] != 0 ) // elevator is moving ?
			{
				if( ( _MainCharacter._flags & PRINCE.FLAG_CROUCHED ) == 0 )
				{
					_MainCharacter.CharacterStartPlayAnim( 0, 1 );
				}
				else
				{
					_MainCharacter.CharacterStartPlayAnim( 5, 1 );
				}
				_MainCharacter._posX = _posX;
				_MainCharacter._posY = _posY - 4352;
			}
			else if( _MainCharacter._state == 0 || _MainCharacter._state == PRINCE.STATE_PUSHED && _MainCharacter._posY <= _posY - 4352 )
			{
				if( _MainCharacter._nCrtAnim == 0 || _MainCharacter._nCrtAnim == 5 )
				{
					_MainCharacter._state = 1;
				}
			}
			else
			{
				_MainCharacter._posY = _posY - 4352;
			}
		}
	}

	void Cabinet_CheckObjectColl( cObject pOther )
	{
		if( pOther == null )
		{
			return;
		}
		Obj_CheckOverlapp( pOther, 6144 );
		if( pOther.IsFacing( this ) && cGame.GetAbs( _posY - ( pOther._posY + 4096 ) ) < 12800 && cGame.GetAbs( _posX - pOther._posX ) <= 6144 )
		{
			if( pOther == _MainCharacter && pOther._nCrtAnim == 40 )
			{
				pOther._data[ 10 ] = 0;
			}
			else
			{
				pOther._data[ 10 ] = 1;
			}
		}
	}

	void UpdateCabinet()
	{
		Cabinet_CheckObjectColl( _MainCharacter );
		for( int i = 0; i < cGame._n_enemies; i++ )
		{
			if( cGame._enemies[ i ].IsOnScreen( 1 ) )
			{
				Cabinet_CheckObjectColl( cGame._enemies[ i ] );
			}
		}
		for( int i = 0; i < cGame._n_objects; i++ )
		{
			cObject pObj = cGame._objects[ i ];
			if( pObj._type == OBJTYPE.FLYING_DRONE && pObj.IsOnScreen( 1 ) )
			{
				Obj_CheckOverlapp( pObj, 6144 );
			}
		}
		return;
	}

	// switch
	void UpdateSwitch()
	{
		if( _state == 1 && _MainCharacter._object1 != this && cGame.GetAbs( _posX - _MainCharacter._posX ) < 20480 && cGame.GetAbs( _posY - _MainCharacter._posY ) < 20480 && _data[ 5 ] == -1 || _data[ 5 ] >= 0 )
		{
			_data[ 5 ]++;
		}
		if( _data[ 5 ] > 8 )
		{
			_data[ 5 ] = 8;
		}
		if( _state == 1 )
		{
			if( _data[ 0 ] == 0 )
			{
				SetAnim( 7 );
			}
			else
			{
				for( int i = 0; i < cGame._n_objects; i++ )
				{
					cObject pObj = cGame._objects[ i ];
					if( pObj._id == _data[ 1 ] )
					{
						if( pObj._posY == pObj._data[ 0 ] )
						{
							SetAnim( 6 );
						}
						else
						{
							SetAnim( 7 );
						}
					}
				}

			}
		}
		else if( _state == 2 )
		{
			if( _data[ 0 ] == 0 )
			{
				SetAnim( 8 );
			}
			else
			{
				for( int i = 0; i < cGame._n_objects; i++ )
				{
					cObject pObj = cGame._objects[ i ];
					if( pObj._id == _data[ 1 ] )
					{
						// elevator triggered by switch is moving, raise or down ?
						if( pObj._data[ 2 ] > 0 )
						{
							SetAnim( 9 );
						}
						else if( pObj._data[ 2 ] < 0 )
						{
							SetAnim( 8 );
						}
						else if( pObj._posY == pObj._data[ 0 ] )
						{
							_state = 1;
							SetAnim( 6 );
						}
						else
						{
							_state = 1;
							SetAnim( 7 );
						}
					}
				}

			}
		}
		else if( _state == 0 && IsAnimEnded() )
		{
			_state = 2;

			if( _data[ 2 ] > 100 )
			{
				cGame.TriggerEvent( _data[ 2 ], 0 );
			}
			else if( _data[ 2 ] < 100 && _data[ 2 ] >= 0 && _data[ 4 ] > 0 )
			{
				cGame.TriggerEvent( 251, _data[ 2 ] );
			}

			if( _data[ 0 ] == 0 )
			{
				cGame.TriggerEvent( _data[ 1 ], 1 );
			}
			else
			{
				cGame.TriggerEvent( _data[ 1 ], _data[ 0 ] );
			}
		}

		if( _timer <= 0 && cGame._nHintString < -1 && _data[ 8 ] == 1 )
		{
			cGame.StopHintText();
			_data[ 8 ] = 0;
		}
	}

	public boolean Obj_CheckOverlapp( cObject pOther, int halfWidth )
	{
		if( pOther == null )
		{
			return false;
		}
		pOther.GetRect();
		if( _type == OBJTYPE.CABINET && pOther._type == OBJTYPE.ETHAN )
		{
			int animID = pOther._nCrtAnim;
			if( animID == 40 || animID == 101 )
			{
				return false;
			}
		}

		if( IsRectCrossing( _posX - halfWidth + 256, _posX + halfWidth - 256, _rect[ 1 ], _rect[ 3 ], pOther._posX, pOther._posX, pOther._rect[ 1 ], pOther._rect[ 3 ] ) )
		{
			// a jumping or falling Ethan breaks the glass wall
			if( _type == OBJTYPE.GLASSWALL && pOther._type == OBJTYPE.ETHAN && ( _freeze || pOther._state == PRINCE.STATE_JUMP || pOther._state == PRINCE.STATE_FALLING ) )
			{
				Hurt( 999, _flags ^ 1, 0 );
				return false;
			}
			// so does a rushing shield enemy
			if( _type == OBJTYPE.GLASSWALL && pOther._type == OBJTYPE.ENEMY1 && pOther._data[ 12 ] == 1 && pOther._state == ENEMY.STATE_ATTACK && pOther._sub_state == 3 )
			{
				Hurt( 999, _flags ^ 1, 0 );
				return false;
			}

			if( pOther._posX >= _posX && ( pOther._posX != _posX || ( pOther._flags & 1 ) != 0 ) )
			{
				pOther._posX = ( _posX + halfWidth );
			}
			else
			{
				pOther._posX = ( _posX - halfWidth );
			}

			if( pOther._type == OBJTYPE.ENEMY1 )
			{
				pOther._flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
			}

			else if( pOther._type == OBJTYPE.ETHAN )
			{
				int safePositionY = _MainCharacter._data[ 3 ];
				// Check if character is not airborn
				boolean onGround = !pOther.CheckFalling( false );
				_MainCharacter._data[ 3 ] = safePositionY;
				if( onGround )
				{
					if( pOther._state == PRINCE.STATE_JUMP )
					{
						// land on ground
						pOther.AssertOnGround();
						pOther._state = 1;
						pOther.SetAnim( 0 );
					}
					else
					{
						int anim = pOther._nCrtAnim;
						if( anim != 43 && anim != 45 && anim != 116 && anim != 117 && anim != 118 && anim != 111 && anim != 112 && anim != 113 && anim != 26 && anim != 27 )
						{
							pOther._flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	boolean CheckEnemyStandWayBlocked( int posX, boolean checkLeftRightWall )
	{
		int wallMask = 0;
		int left = ( posX + 2048 ) >> 12;
		int x16 = ( ( ( _flags & 1 ) == 0 ) ? 1 : -2 ) + left;
		int enemyY16 = _posY >> 12;

		if( checkLeftRightWall )
		{
			for( int i = 0; i < 3; i++ )
			{
				int code = GetCollisionBloc16( x16, enemyY16 - i );
				if( blocLeftRight( code ) )
				{
					wallMask |= 1 << i;
				}
			}
			if( wallMask != 0 )
			{
				return true;
			}
		}

		int blocID0 = GetCollisionBloc16( left - 1, enemyY16 + 1 );
		int blocID1 = GetCollisionBloc16( left, enemyY16 + 1 );

		boolean flag0 = blocDown( blocID0 );
		boolean flag1 = blocDown( blocID1 );

		if( _data[ 9 ] == 1 || flag0 && flag1 )
		{
			return false;
		}
		return true;
	}

	void CheckEnemyPositionOK()
	{
		if( _data[ 9 ] == 1 || _state == 8 || _state == ENEMY.STATE_FALLING )
		{
			return;
		}
		if( CheckIfFree( true ) )
		{
			return;
		}
		_posX = _data[ 1 ];
		_posY = _data[ 2 ];
		_flags |= DEF.FLAG_ALWAYS_UPDATE;

		int left = ( _posX + 2048 ) >> 12;
		int enemyY16 = _posY >> 12;

		int cur_y_16_leftbot_id = GetCollisionBloc16( left, enemyY16 + 1 );
		int cur_y_16_rightbot_id = GetCollisionBloc16( left - 1, enemyY16 + 1 );

		boolean flag0 = blocDown( cur_y_16_leftbot_id );
		boolean flag1 = blocDown( cur_y_16_rightbot_id );

		if( !flag0 || !flag1 )
		{
			_state = ENEMY.STATE_FALLING;
			SetAnim( 29 );
		}
	}

	boolean CheckEnemyFalling()
	{
		if (_freeze) return false;

		if( _data[ 9 ] == 1 )
		{
			return false;
		}

		int x16 = ( _posX + 2048 ) >> 12;
		int y16 = _posY >> 12;

		int blocRight = GetCollisionBloc16( x16, y16 + 1 );
		int blocLeft = GetCollisionBloc16( x16 - 1, y16 + 1 );

		boolean flag0 = blocDown( blocRight );
		boolean flag1 = blocDown( blocLeft );

		if( flag0 && !flag1 )
		{
			_posX -= 4096;

			int dropSpeed = _data[ 4 ];
			_posY += dropSpeed + 256;
			dropSpeed += 512;
			if( dropSpeed > 3072 )
				dropSpeed = 3072; // set max drop speed
			_data[ 4 ] = dropSpeed;

			_flags |= DEF.FLAG_ALWAYS_UPDATE;
			return true;
		}
		else if( !flag0 && flag1 )
		{
			_posX += 4096;

			int dropSpeed = _data[ 4 ];
			_posY += dropSpeed + 256;
			dropSpeed += 512;
			if( dropSpeed > 3072 )
				dropSpeed = 3072; // set max drop speed
			_data[ 4 ] = dropSpeed;

			_flags |= DEF.FLAG_ALWAYS_UPDATE;
			return true;
		}
		else if( !flag0 && !flag1 )
		{
			_posY += 4096;
			int dropSpeed = _data[ 4 ];
			_posY += dropSpeed + 256;
			dropSpeed += 512;
			if( dropSpeed > 3072 )
				dropSpeed = 3072; // set max drop speed
			_data[ 4 ] = dropSpeed;

			_flags |= DEF.FLAG_ALWAYS_UPDATE;
			return true;
		}

		_posY = y16 * 4096 + 3840;

		return false;
	}

	void EnemyRemoveSelf( boolean bCountKill )
	{
		if( bCountKill )
		{
			cGame.RemoveObject( this );
			cGame._nAdventureEnemiesKilled++;
		}
		if( _MainCharacter._object1 == this )
		{
			_MainCharacter._object1 = null;
		}
		if( _object1 != null )
		{
			_object1._object1 = null;
		}
	}

	void UpdateEnemy()
	{
		_flags |= 0x2018000;

		// position enemy on the ground
		if( cGame._nMissionFailed == 1 )
		{
			int x16 = ( ( _posX + 2048 ) >> 12 );
			int y16 = _posY >> 12;
			int blocId0, blocId1;
			// move down until a blocking tile is reached
			do
			{
				blocId0 = GetCollisionBloc16( x16 - 1, y16 );
				blocId1 = GetCollisionBloc16( x16, y16 );

				if( blocLeftRight( blocId0 ) || blocLeftRight( blocId1 ) )
					break;
				y16++;

			}
			while( y16 < cGame._nMapSizeY - 1 );

			// move up while inside blocking tiles
			do
			{
				blocId0 = GetCollisionBloc16( x16 - 1, y16 );
				blocId1 = GetCollisionBloc16( x16, y16 );
				if( !( blocLeftRight( blocId0 ) || blocLeftRight( blocId1 ) ) )
					break;
				y16--;
			}
			while( y16 > 0 );

			_posY = y16 * 4096 + 3840;

			if( _state == ENEMY.STATE_DEAD || _state == ENEMY.STATE_PUSHED || _state == ENEMY.STATE_FALLING || _state == ENEMY.STATE_TAKE_MASK )
				SetAnim( 22 ); // lie front
			else
				SetAnim( 0 ); // raise hands
			return;
		}

		if( _object1 != null && ( _object1._type == OBJTYPE.ENEMY_SPAWN2 || _object1._type == OBJTYPE.ENEMY_SPAWN ) )
		{
			if( _state != 2 && cGame._alarmTimer >= 0 && cGame._alarmTimer < 6 && IsOnScreen( 4 ) )
			{
				cGame._alarmTimer += 6;
			}
		}

		if( _nCrtAnim == 0 || _nCrtAnim == 15 )
		{
			AssertOnGround();
		}

		// remove anything below the map
		if( ( _posY >> 12 ) - 3 >= cGame._nMapSizeY )
		{
			EnemyRemoveSelf( true );
			return;
		}

		// check if we are in an animation that can't be overwritten
		if( _nCrtAnim == 16 || _nCrtAnim == 122 )
		{
			if( !IsAnimEnded() )
			{
				return;
			}
		}

		int overlap = AllowOverlap();

		if( overlap != 0 )
		{
			GetRect();

			boolean isOnSameFloorAsEnemy = ( cGame.GetAbs( _MainCharacter._posY - _posY ) < 10240 ) && ( cGame.GetAbs( _posX - _MainCharacter._posX ) < 8192 );

			// enemy overlap player or viceversa
			if( isOnSameFloorAsEnemy )
			{
				if( overlap == 1 && ( _MainCharacter._flags & DEF.FLAG_APPLY_ANIM_OFF ) == 0 )
				{
					overlap = 2;
				}

				if( _MainCharacter._nCrtAnim == 20 && _data[ 12 ] == 1 && ( _flags & PRINCE.FLAG_CROUCHED ) == 0 )
				{
					_MainCharacter.CharacterStartPlayAnim( 50, 1 );
					// enemy stops movement
					CharacterStartPlayAnimSafe( 50, 2, true );
					return;
				}

				if( overlap == 1 )
				{
					// character steals position upon the enemy
					int safe_MainCharacter_X = _MainCharacter._posX;
					int offset = 8192;
					if( _MainCharacter._posX < _posX )
					{
						offset = -offset;
					}
					_MainCharacter._posX = _posX + offset;
					if( cGame._cameraFreeze && _MainCharacter._posX < -cGame._camX + 4096 && _MainCharacter._state != PRINCE.STATE_PUSHED && _MainCharacter._state != PRINCE.STATE_DIE )
					{
						_MainCharacter._posX = safe_MainCharacter_X;
						_MainCharacter.SetAnim( 0 );
						_MainCharacter.Hurt( 0, 0, 5 );
					}
					if( cGame._cameraFreeze && _MainCharacter._posX > ( -cGame._camX + 40960 ) && _MainCharacter._state != PRINCE.STATE_PUSHED && _MainCharacter._state != PRINCE.STATE_DIE )
					{
						_MainCharacter._posX = safe_MainCharacter_X;
						_MainCharacter.SetAnim( 0 );
						_MainCharacter.Hurt( 0, 1, 5 );
					}

					// check if on ground
					int tile_x16 = ( ( _MainCharacter._posX + 2048 ) >> 12 );
					int tile_y16 = _MainCharacter._posY >> 12;

					if( _MainCharacter._data[ 17 ] == 0 )
					{
						// check if blocked on ground ?
						if( !blocDown( GetCollisionBloc16( tile_x16 - 1, tile_y16 + 1 ) ) || !blocDown( GetCollisionBloc16( tile_x16, tile_y16 + 1 ) ) )
						{
							// fall too high kills, otherwise small fall
							if( ( ( _MainCharacter._posY - _MainCharacter._data[ 3 ] ) >> 12 ) > 9 )
							{
								_MainCharacter._nLifePoints = 0;
								cGame._nPaintUI |= 0xFFFF0000;
								_MainCharacter.SetAnim( 22 );
								_MainCharacter._state = PRINCE.STATE_DIE;
							}
							else
							{
								_MainCharacter.CharacterStartPlayAnim( 29, 1 );
							}
						}
					}

					if( !_MainCharacter.CheckIfFree( true ) )
					{
						_MainCharacter._posX = safe_MainCharacter_X;
					}
				}
				else if( overlap == 2 )
				{
					int savedPosX = _posX;
					int offset = 8192;

					if( _freeze || cGame._cameraFreeze )
					{
						if( _MainCharacter._posX < ( -_level._posX + 8192 ) )
						{
							_posX = _MainCharacter._posX + 8192;
						}
						else if( _MainCharacter._posX > ( -_level._posX + 45056 - 8192 ) )
						{
							_posX = _MainCharacter._posX - 8192;
						}
						else
						{
							if( _MainCharacter._posX > _posX )
							{
								offset = -offset;
							}
							_posX = _MainCharacter._posX + offset;
						}
					}
					else
					{
						if( _MainCharacter._posX > _posX )
						{
							offset = -offset;
						}
						_posX = _MainCharacter._posX + offset;
					}

					if( !CheckIfFree( true ) )
					{
						_posX = savedPosX;
					}

					boolean flag0 = blocDown( GetCollisionBloc16( ( _posX + 2048 ) >> 12, ( _posY >> 12 ) + 1 ) );
					boolean flag1 = blocDown( GetCollisionBloc16( ( ( _posX + 2048 ) >> 12 ) - 1, ( _posY >> 12 ) + 1 ) );

					if( !flag0 || !flag1 )
					{
						_posX = savedPosX;
						_MainCharacter._flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
					}
				}
				else if( overlap == 3 )
				{
					_MainCharacter._flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
					_flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
				}
			}
		}

		// launch a type 14 object lying in front of the enemy
		if( ( _state == ENEMY.STATE_PATROL || _state == ENEMY.STATE_AWARE || _state == ENEMY.STATE_ATTACK ) )
		{
			for( int i = 0; i < cGame._n_objects; i++ )
			{
				cObject object = cGame._objects[ i ];
				if( object._type == OBJTYPE.FLYING_DRONE && object._state != FLYING_DRONE.STATE_EXPLODE )
				{
					if( IsFacing( object ) && cGame.GetAbs( _posX - object._posX ) < 12 * 1024 )
					{
						if( _posY > object._posY && object._posY > ( _posY - 12 * 1024 ) )
						{
							object._state = 6;
							// check if throw left or right
							if( _posX < object._posX )
							{
								object._flags &= ~1;
								_flags &= ~1;
							}
							else
							{
								object._flags |= 1;
								_flags |= 1;
							}
							object._data[ 5 ] = 512;
							object._data[ 4 ] = 4 * 1024;
							object._timer = 2;
							SetAnim( 122 );
							return;
						}
					}
				}
			}
		}

		// A positive _data[28] turns death into the take-mask state, which removes the enemy
		// without counting a kill.
		if( _state == ENEMY.STATE_DEAD && _data[ 28 ] > 0 )
		{
			_state = ENEMY.STATE_TAKE_MASK;
		}

		switch( _state )
		{
			// enemy AI states
			case ENEMY.STATE_DEAD:
			{
				_flags |= DEF.FLAG_ALWAYS_UPDATE;
				CheckEnemyFalling();
				if( _data[ 29 ] == 0 )
				{
					_z_order = 1;

					AssertOnGround();
					if( _MainCharacter._object1 == this )
					{
						_MainCharacter._object1 = null;
					}
					SetAnim( 22 ); // lie front
					CheckEnemyTriggerId2();
					_data[ 29 ] = 1;
					_data[ 14 ] = 15; // DEATH timer
				}
				_data[ 14 ]--;
				if( _data[ 14 ] <= 0 )
				{
					EnemyRemoveSelf( true );
					if( _data[ 30 ] != 0 )
					{
						// enemy drops a powerup object
						int[] params = new int[] { GetPowerupParam( _data[ 30 ] ), 0, 0 };
						new cObject( OBJTYPE.POWERUP, 14, _posX >> 8, ( _posY >> 8 ) + 7, params );
					}
				}
				break;
			}

			case ENEMY.STATE_PUSHED:
			{
				_flags |= DEF.FLAG_ALWAYS_UPDATE;
				SetAnim( _nCrtAnim );

				// death anim?
				if( _nCrtAnim == 91 )
				{
					if( _MainCharacter._nCrtAnim != 101 )
					{
						AssertOnGround();
						if( _sub_state == ENEMY.STATE_DEAD )
						{
							_state = ENEMY.STATE_DEAD;
							_data[ 29 ] = 0;
							_nLifePoints = 0;
						}
						else if( _data[ 12 ] == 1 )
						{
							SetAnim( 66 );
							_state = ENEMY.STATE_ATTACK;
							_sub_state = 4;
							_data[ 14 ] = 20;
						}
						else
						{
							SetAnim( 0 );
							_state = ENEMY.STATE_PATROL;
							_sub_state = 4;
						}
						return;
					}
				}

				boolean bIsAirborn = CheckEnemyFalling();

				if( _data[ 18 ] == 1 )
				{
					// enemy collision with other enemies
					CheckHitOtherEnemies( true );
				}

				// enemy collision with glasswalls
				for( int i = 0; i < cGame._n_glasswalls; i++ )
				{
					cObject pGlass = cGame._glasswalls[ i ];

					if( pGlass.IsOnScreen( 1 ) && IsRectCrossing( _posX - 2048, _posX + 2048, _posY - 8192, _posY, pGlass._posX - 2048, pGlass._posX + 2048, pGlass._posY - 8192, pGlass._posY ) )
					{
						pGlass.Hurt( 5, _flags ^ 1, 7 );
					}
				}

				if( IsAnimEnded() )
				{
					if( bIsAirborn )
					{
						SetAnim( 29 );
						_state = ENEMY.STATE_FALLING;
					}
					else
					{
						// _sub_state holds the state to resume after the hit. Resuming the dead
						// state resets the death setup and sets life points to zero.
						_state = _sub_state;
						if( _state == ENEMY.STATE_DEAD )
						{
							_data[ 29 ] = 0;
							_nLifePoints = 0;
						}

					}
				}
				break;
			}

			case ENEMY.STATE_FALLING:
			{
				_flags |= DEF.FLAG_ALWAYS_UPDATE;

				if( _nCrtAnim == 56 || _nCrtAnim == 87 )
				{
					SetAnim( 87 );
				}
				else if( _nCrtAnim == 22 )
				{
					SetAnim( 22 );
				}
				else
				{
					SetAnim( 29 );
				}

				if( !CheckEnemyFalling() )
				{
					_z_order = 1;
					AssertOnGround();
					if( _timer <= 0 && _data[ 9 ] == 0 )
					{
						CheckHitOtherEnemies( true );
					}
					if( _nCrtAnim == 56 || _nCrtAnim == 87 )
					{
						CharacterStartPlayAnim( 88, 2 );
					}
					else
					{
						CharacterStartPlayAnim( 22, 2 );
					}
					_data[ 29 ] = 0;
				}
				break;
			}

			case ENEMY.STATE_PATROL:
			{
				UpdateEnemyPatrol();
				break;
			}

			case ENEMY.STATE_AWARE:
			{
				UpdateEnemyAware();
				break;
			}

			case ENEMY.STATE_ATTACK:
			{
				UpdateEnemyAttack();
				break;
			}

			case 8:
			{
				if( IsAnimEnded() )
				{
					SetAnim( 0 );
					_state = ENEMY.STATE_PATROL;
					_sub_state = 4;
				}
				break;
			}

			case ENEMY.STATE_WATCH_GRENADE:
			{
				ForceFace( _object2 );
				if( _object2._data[ 8 ] == 1 )
				{
					_state = ENEMY.STATE_ATTACK;
					_sub_state = 4;
					_data[ 14 ] = 20;
				}
				break;
			}

			case ENEMY.STATE_STUNNED:
			{
				if( _data[ 12 ] == 1 )
				{
					SetAnim( 111 );
				}
				else
				{
					SetAnim( 110 );
				}
				_data[ 14 ]--;
				if( _data[ 14 ] <= 0 )
				{
					_state = ENEMY.STATE_ATTACK;
					if( _data[ 12 ] == 1 )
					{
						_sub_state = 4;
						if( cGame._nDifficulty == 2 )
						{
							_data[ 14 ] = 0;
						}
						else
						{
							_data[ 14 ] = 20;
						}
						break;
					}
					else
					{
						_sub_state = 0;
						_data[ 14 ] = 1;
						break;
					}
				}
				break;
			}

			case ENEMY.STATE_TAKE_MASK:
				CheckEnemyTriggerId2();
				EnemyRemoveSelf( false );
				SetAnim( 22 );
				break;
		}
		return;
	}

	/**
	 * Kills the first other live, non-dying enemy not already hit (_timer 0) whose box overlaps
	 * this one. Unless anyHeight, the victim must also stand at least 0x1000 below. Only one enemy
	 * is hit per call.
	 */
	void CheckHitOtherEnemies(boolean anyHeight) {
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
			if (anyHeight || enemy._posY >= _posY + 0x1000) {
				enemy.Hurt(999, enemy._posX < _posX ? 0 : 1, 0);
				if (_type == OBJTYPE.ENEMY1)
					_data[18] = 0;
				return;
			}
		}
	}

	/**
	 * True when obj is within dist horizontally, within 0x5000 vertically (0x1000 with
	 * sameLevel), and no farther vertically than horizontally. Unless anyFacing, obj must also lie
	 * in front of this object.
	 */
	boolean CheckObjectInRect(cObject obj, int dist, boolean anyFacing, boolean sameLevel) {
		if (cGame.GetAbs(_posX - obj._posX) > dist)
			return false;
		if (cGame.GetAbs(_posY - obj._posY) > 0x5000)
			return false;
		if (sameLevel && cGame.GetAbs(_posY - obj._posY) > 0x1000)
			return false;
		if (cGame.GetAbs(_posY - obj._posY) > cGame.GetAbs(_posX - obj._posX))
			return false;
		if (!anyFacing) {
			if ((_flags & 1) == 0) { // facing right
				if (obj._posX < _posX)
					return false;
			} else if (obj._posX > _posX)
				return false;
		}
		return true;
	}

	boolean CheckPrinceInRect(int dist, boolean anyFacing, boolean cabinetMarks, boolean sameLevel) {
		if (!anyFacing) {
			_data[24] = 0;
		}

		return CheckObjectInRect(cGame._MainCharacter, dist, anyFacing, sameLevel) && CheckObjectsBetweenEnemyAndPrince(dist, anyFacing, cabinetMarks, sameLevel);
	}

	/**
	 * Works in block units (position >> 12). Returns false if any wall block, closed door, or
	 * on-screen cabinet (while the prince crouches) lies between the enemy and the prince. With
	 * cabinetMarks a cabinet only sets _data[24].
	 */
	boolean CheckObjectsBetweenEnemyAndPrince(int dist, boolean anyFacing, boolean cabinetMarks, boolean sameLevel) {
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

		if ((_MainCharacter._flags & PRINCE.FLAG_CROUCHED) != 0)
		{
			for (int i = 0; i < cGame._n_cabinets; i++) {
				obj = cGame._cabinets[i];
				if (!obj.IsOnScreen(1))
					continue;

				// cabinet between the enemy and the prince
				if (((obj._posX - _posX >> 8) * (obj._posX - _MainCharacter._posX >> 8)) < 0 && cGame.GetAbs(obj._posY - _posY) < 0x3200) {
					if (cabinetMarks)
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
			if (_posX < -cGame._level._posX + _data[26] || _posX > -cGame._level._posX + 0xB000 - _data[26]) {
				return false;
			}

			if (_MainCharacter._data[16] != 0x00) {
				return false;
			}

			if (_object1 != null && _object1._type == OBJTYPE.ENEMY_SPAWN && _timer > 0) {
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
		_flags &= ~PRINCE.FLAG_CROUCHED;
	}

	void UpdateEnemyAttack() {
		if ((_nCrtAnim == 0x10 || _nCrtAnim == 0x09 || _nCrtAnim == 0x7A) && !IsAnimEnded())
			return;
		_data[13] = _data[20] << 1;
		boolean crouch = (_flags & PRINCE.FLAG_CROUCHED) != 0;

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

			if ((_posX < -cGame._level._posX + _data[26] || _posX > -cGame._level._posX + 0xB000 - _data[26])) {
				_state = 6;
				_data[14] = 24;
				_flags &= ~PRINCE.FLAG_CROUCHED;
			}

			if (_data[14] > 0) {
				if (!CheckPrinceInRect(_data[13], false, true, false)) {
					_state = 6;
					_data[14] = 2;
					_flags &= ~PRINCE.FLAG_CROUCHED;
					return;
				}
			} else {
				// next move of the attack sequence
				int step = _data[17];
				int newmove = _ENEMY_SEQUENCES[_data[16]][step];

				if (newmove == 0x02) {
					if (cGame._nAdventureLevelType == 0)
						_data[14] = 5;
					else
						_data[14] = 10;
					_flags |= PRINCE.FLAG_CROUCHED;
					step++;
					step %= _ENEMY_SEQUENCES[_data[16]].length;
				} else if (newmove == 0x00) {
					if (cGame._nAdventureLevelType == 0)
						_data[14] = 5;
					else
						_data[14] = 10;
					_flags &= ~PRINCE.FLAG_CROUCHED;
					step++;
					step %= _ENEMY_SEQUENCES[_data[16]].length;
				} else if (newmove == 0x01) {
					if (_attack_ended <= 0 && _MainCharacter._data[16] == 0) {
						if (_data[12] == 0x03)
						{
							EnemyStartFire(0x08);
							_data[25] = 3; // shots left
						} else
							EnemyStartFire(0x02);

						step++;
						step %= _ENEMY_SEQUENCES[_data[16]].length;
					} else {
						if (cGame._nAdventureLevelType == 0) {
							_data[14] = 5;
						} else {
							_data[14] = 10;
						}
					}
				} else if (newmove == 0x03) {
					// the floor must be solid all the way to the prince
					boolean floorSolid = true;
					int tX = _posX >> 12;
					int pX = _MainCharacter._posX >> 12;
					int pY = _MainCharacter._posY >> 12;

					int inc = tX > pX ? -1 : 1;
					for (int i = tX; i != pX; i += inc) {
						if (!blocDown(GetCollisionBloc16(i, pY + 1))) {
							floorSolid = false;
							break;
						}
					}

					if (_data[24] == 1) // cabinet in way
						floorSolid = false;

					if (floorSolid) {
						_sub_state = 7;
						_melee_ended = 15;
					} else {
						if (cGame._nAdventureLevelType == 0) {
							_data[14] = 5;
						} else {
							_data[14] = 10;
						}
						_flags &= ~PRINCE.FLAG_CROUCHED;
					}
					step++;
					step %= _ENEMY_SEQUENCES[_data[16]].length;
				}
				_data[17] = step;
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

			if (_nCrtAFrame == 0x03 && _nCrtTime == 0x00 && _data[12] == 0x02) {
				cGame.PlaySound(0x22);
				int space = (_flags & 1) != 0 ? -32 : 32;
				int vx = (_flags & 1) != 0 ? -0x600 : 0x600;
				int vy = -0x600;
				int subtype = 0;
				int height = -48;
				int offsetY = 7;

				int[] initdata = new int[4];
				initdata[0] = vx;
				initdata[1] = vy;
				initdata[2] = subtype;
				initdata[3] = 512;

				int px = (_posX >> 8) + space;
				int py = (_posY >> 8) + height + offsetY;

				cObject projectile = new cObject(OBJTYPE.GRENADE, 0x0C, px, py, initdata); // projectile
				cGame.AddObject(projectile);
				projectile._object1 = this; // owner
				projectile._flags |= _flags & 1;
			} else if (_nCrtAFrame == 0x04 && _nCrtTime == 0x00 && _data[12] == 0x00) {
				cGame.PlaySound(0x2A);
				int height = -38;
				int offsetY = 7;
				int space = (_flags & 1) != 0 ? -15 : 15;
				int vx = (_flags & 1) != 0 ? -0x900 : 0x900;
				int vy = 0;

				int px = (_posX >> 8) + space;
				int py = (_posY >> 8) + height + offsetY;
				int[] initdata = new int[7];
				initdata[0] = vx;
				initdata[1] = vy;
				initdata[4] = 2;

				cObject projectile = new cObject(OBJTYPE.BULLET, 0x0C, px, py, initdata); // projectile
				projectile._flags |= _flags & 1;
				projectile._object1 = this; // owner
				projectile.Update();
			}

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
			_flags &= ~PRINCE.FLAG_CROUCHED;
			SetAnim(75);

			if (CheckEnemyStandWayBlocked(_posX, true)) {
				_posX = _data[1];
				_posY = _data[2];
				_flags &= ~DEF.FLAG_APPLY_ANIM_OFF;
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
			if ((closePrince || princeInRange) && _data[14] <= 13
			        && !CheckEnemyStandWayBlocked(_posX + ((_flags & 1) == 0x00 ? 0x1000 : -0x1000), false)) {
				_flags &= ~PRINCE.FLAG_CROUCHED;
				SetAnim(74);
			} else {
				if (crouch)
					SetAnim(67);
				else
					SetAnim(0x42);

				if ((_MainCharacter._flags & PRINCE.FLAG_CROUCHED) != 0
				        && (_MainCharacter._nCrtAnim != 0x14 || cGame.GetAbs(_MainCharacter._posX - _posX) >= 0x4A00)
				        && _MainCharacter._data[16] == 0 && IsFacing(_MainCharacter)) {
					if (_data[27] <= 0)
						_data[27] = 8;
				}

				else if (_MainCharacter._data[16] == 0
				        && (_MainCharacter._flags & PRINCE.FLAG_CROUCHED) == 0 && _data[27] >= 0) {
					_data[27] = -8;
				}

				if (_data[27] == 1) {
					_flags |= PRINCE.FLAG_CROUCHED;
				} else if (_data[27] == -1) {
					_flags &= ~PRINCE.FLAG_CROUCHED;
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
				_flags |= PRINCE.FLAG_CROUCHED;
				_data[14] = -1;
			}
			break;

		case 8:
			SetAnim(89);

			if (_nCrtAFrame == 0x01 && _nCrtTime == 0x00) {
				cGame.PlaySound(0x29);

				int height = -38;
				int offsetY = 7;
				int space = (_flags & 1) != 0 ? -20 : 20;
				int vx = (_flags & 1) != 0 ? -0xB00 : 0xB00;
				int vy = 0;

				int py = (_posY >> 8) + height + offsetY;
				int hx = (_posX >> 8);
				int[] data = new int[] { _posY + 0x700 };

				cObject shell = new cObject(OBJTYPE.SHELL, -1, hx + space, py, data);
				shell._flags |= _flags & 1;

				space = (_flags & 1) != 0 ? -15 : 15;
				hx = (_posX >> 8) + space;

				int[] initData = { vx, vy, 0, 0, 0, 0, 0 };
				initData[4] = 4;
				cObject projectile = new cObject(OBJTYPE.BULLET, 0x0C, hx, py, initData); // projectile
				projectile._flags |= _flags & 1;
				projectile._object1 = this; // owner
				projectile.Update();

				_data[25]--; // shots left
			}

			if (_data[25] == 0) {
				_sub_state = 0;
				_data[14] = -1;
			}
			break;

		default:
			break;
		}
	}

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

	static final int[] _BOSS_FIRE_SEQUENCE = {
		ETHANBOSS.SUBSTATE_FIRE_BULLETS_HIGH,
		ETHANBOSS.SUBSTATE_FIRE_BULLETS_LOW,
	};
	static int _boss_fire_index = 0;
	void UpdateEthanBoss() {
        boolean bOk = true;

        int princeAnim = _MainCharacter._nCrtAnim;

        _flags |= DEF.FLAG_COLLISION_X;
		
        if (_MainCharacter._state == 2)
        {
            bOk = false;
        }
		else
		{
            switch(princeAnim)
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
			GetRect();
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
				
				int ncharCx = _MainCharacter._posX + 2048 >> 12;
				int ncharCy = _MainCharacter._posY >> 12;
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
				
				if(_MainCharacter.CheckIfFree(true) == false) {
					_MainCharacter._posX = nOldX;
				}
            }

        }
		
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
             if(IsAnimEnded()) {
                 _state = 2;
             }
         }

         if(_state != 1) {
             // camera freeze
             if ((_flags & 1) == 0)
             {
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
						_sub_state = _BOSS_FIRE_SEQUENCE[_boss_fire_index];
						_boss_fire_index = ++_boss_fire_index % _BOSS_FIRE_SEQUENCE.length;
						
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
                     if(_data[28] >= 0) {
                         cGame.TriggerEvent(251, _data[21]);
                     }
                 }
                 break;
 
             // normal: shooting
             case 5:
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
 
                 if(_nCrtAFrame == 1 && _nCrtTime == 0) {
                     // spawn projectile
                     int oy;
                     if(_sub_state == 1) {
                         oy = (_posY >> 8) - 36 + 7;
                     } else {
                         oy = (_posY >> 8) - 25 + 7;
                     }
                     int ox = (_posX >> 8) + ((_flags & 1) != 0 ? -15 : 15);
 
                     int[] data = new int[7];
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
                     cObject obj = new cObject(OBJTYPE.BULLET, 0xC, ox, oy, data);
 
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
				
				
					_sub_state = _BOSS_FIRE_SEQUENCE[_boss_fire_index];
					_boss_fire_index = ++_boss_fire_index % _BOSS_FIRE_SEQUENCE.length;
					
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
                     int speedX1 = 0;
                     int speedX2 = 0;
                     if(_data[25] == 3) {
                         speedX1 = 2304;
                         speedX2 = 384;
                     } else {
                         if(_data[25] == 2) {
                             speedX1 = 2304;
                             speedX2 = 1280;
                         } else {
                             if(_data[25] == 1) {
                                 speedX1 = 1280;
                                 speedX2 = 384;
                             }
                         }
                     }
                     int[] data = new int[4];
                     data[0] = (_flags & 1) != 0 ? -speedX1 : speedX1; // speedx
                     data[1] = -1536;   // speedy
                     data[2] = 0;
                     data[3] = 512;
                     cObject obj = new cObject(OBJTYPE.GRENADE, 0xC, ox, oy, data);
                     cGame.AddObject(obj);
                     obj._object1 = this;
                     obj._flags |= _flags & 1;
 
                     data[0] = (_flags & 1) != 0 ? -speedX2 : speedX2;
                     obj = new cObject(OBJTYPE.GRENADE, 0xC, ox, oy, data);
                     cGame.AddObject(obj);
                     obj._object1 = this;
                     obj._flags |= _flags & 1;
 
                     _data[25]--;
                     if(_data[25] == 0) {
                         _state = 5;
						 
							_boss_fire_index += 1;
							_boss_fire_index %= _BOSS_FIRE_SEQUENCE.length;
							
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
                         _state = _sub_state;
                         _sub_state = 0;
                     }
                 }
                 break;
 
             // close range attack
             case 9:
                 _data[25]--;
 
                 // normal
                 if(cGame.GetAbs(_posX - _MainCharacter._posX) > 12288) {
                     _state = 5;
 
					_boss_fire_index += 1;
					_boss_fire_index %= _BOSS_FIRE_SEQUENCE.length;
					
                     _data[25] = 2;
 
                     break;
                 }
 
                 // hit the Prince
                 if(_data[25] == 0) {
                     if (_nCrtAnim != 140 && cGame.GetAbs(_posX - _MainCharacter._posX) <= 12288) {
                     	_MainCharacter.Hurt(20, _flags & 1, 12);
                         SetAnim(140);
                         
						_boss_fire_index += 1;
						_boss_fire_index %= _BOSS_FIRE_SEQUENCE.length;
						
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

	void HurtEthanBoss(int dmg, int nForcedDir, int nHurtType) {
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
				
                _boss_fire_index += 1;
                _boss_fire_index %= _BOSS_FIRE_SEQUENCE.length;
                this._data[25] = 2;
			}
			this._nLifePoints -= dmg;
        }
    }

	// hurt enemy
	void HurtEnemy(int dmg, int nForcedDir, int nHurtType) {
        if (this._nLifePoints > 0 && this._state != 2) {
			if (this._state != 8 && this._state != 13) {
				if (this._state == 3) {
					if (this._nCrtAnim != 68 && this._nCrtAnim != 70) {
						return;
					}
				}
				if (nHurtType != 6) {
					cGame.PlaySound(40);
				}

				this._nLifePoints -= dmg;
				if (this._object2 != null && this._object2._object1 == _MainCharacter) {
					if (this._object2._type != OBJTYPE.GRENADE) {
						cGame._nAdventureBulletsHit++;
					}
					if (this._nLifePoints <= 0) {
                        cObject.IncreaseAdrenaline(20);
                    }
				}
				if (this._data[12] == 1) {
					if (nHurtType == 8) {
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
							if (this._data[31] >= 2 + cGame._nDifficulty) {
								this._data[14] = 51;
								this._state = 12;
								this.SetAnim(0);
								this._data[31] = 0;
							} else if (this._object2 != null && this._object2._type == OBJTYPE.GRENADE) {
								// The low bit of nForcedDir chooses the new facing: 0 sets flag bit
								// 0, 1 clears it (-2 is ~1).
								if ((nForcedDir & 1) == 0) {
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
									int nx = (this._posX >> 8) + ((this._flags & 1) != 0 ? -20 : 20);
									cObject obj = new cObject(OBJTYPE.SMOKE, 5, nx, (this._object2._posY >> 8) + (cGame.GetRand() & 1), data);
									if ((nForcedDir & 1) == 0) {
										obj._flags |= 1;
									} else {
										obj._flags &= -2;
									}
								}
								if ((nForcedDir & 1) == 0) {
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
						if (nHurtType != 8) {
							if ((nForcedDir & 1) == 0) {
								this._flags |= 1;
							} else {
								this._flags &= -2;
							}
						}
					}
					
					if (this._nLifePoints <= 0) {
						if (nHurtType == 5) {
							this.CharacterStartPlayAnimSafe(50, 2, false);
						} else if (nHurtType == 6) {
							this.CharacterStartPlayAnimSafe(50, 2, false);
						} else if (nHurtType == 7) {
							this.CharacterStartPlayAnimSafe(59, 2, false);
						} else if (nHurtType == 4) {
							this.CharacterStartPlayAnimSafe(59, 2, false);
						} else if (nHurtType == 9) {
							this.CharacterStartPlayAnim(1, 2);
						} else if (nHurtType == 8) {
							this._data[14] = 51;
							this._state = 12;
							this.SetAnim(0);
						} else if(nHurtType == 0) {
							this.CharacterStartPlayAnimSafe(59, 2, false);
						} else if(nHurtType == 10) {
                            this._data[14] = 51;
                            this._state = 12;
                            this.SetAnim(0);
                        } else {
							this._state = 2;
						}
						this._flags |= DEF.FLAG_ALWAYS_UPDATE;
						if (this._object1 != null && (this._object1._type == OBJTYPE.ENEMY_SPAWN || this._object1._type == OBJTYPE.ENEMY_SPAWN2)) {
							this._object1._object1 = null;
						}
					} else if (nHurtType == 10) {
						this._data[14] = 51;
						this._state = 12;
						this.SetAnim(0);
					} else if (nHurtType == 8) {
						this._data[14] = 51;
						this._state = 12;
						this.SetAnim(0);
					} else if (this._state != 0) {
						if ((this._flags & PRINCE.FLAG_CROUCHED) == 0) {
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
            cGame.TriggerEvent((this._data[22] + 100), 1);
            this._data[22] = 0;
        }
    }
}
