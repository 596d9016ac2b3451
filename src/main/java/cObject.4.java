final class cObject {
    int _posX;
    int _posY;
    int _type;
    int _nCrtAnim;
    int _flags;
    int _state;
    int _nLifePoints;
    int[] _data;
    cObject _object1;
    cObject _object2;

    static cObject _MainCharacter;
    static boolean _freeze = false;
    static cObject _enemyA;
    static cObject _enemyB;
    static int _attack_ended;
    static int _melee_ended;
    static int _playable_combos;

    void UpdateSpeeds(int i, int l2_bloc_dir, int di) {
        // Each argument picks a cell of the 3x3 sample in _data[9..17], where 8 marks a solid
        // block; the solid pattern of the diagonal and side cells decides which axes bounce.
        if (_data[9 + l2_bloc_dir] == _data[9 + di] && _data[9 + i] != 8) {
            // Halving X and taking a third of Y works on the value divided by 100 first, so speeds
            // under 100 truncate to zero; e.g. 1000 becomes -(10)*50 = -500.
            _data[0] = -(_data[0] / 100) * 50;
            _data[1] = -(_data[1] / 100) * 33;
        } else if (_data[9 + l2_bloc_dir] != 8 && _data[9 + di] == 8) {
            _data[0] = (_data[0] / 100) * 50;
            _data[1] = -(_data[1] / 100) * 33;
        } else if (_data[9 + l2_bloc_dir] == 8 && _data[9 + di] != 8) {
            _data[0] = -(_data[0] / 100) * 50;
            _data[1] = (_data[1] / 100) * 33;
        } else {
            _data[0] = 0;
            _data[1] = 0;
        }
    }

    void Grenade_Explode() {
        boolean hitSomething = false;
        // The explosion effect is spawned on every call, even when the blast damage below has
        // already been applied.
        int[] explosionParams = {2, 0, 1};
        new cObject(8, 5, _posX >> 8, _posY >> 8, explosionParams);
        // _data[8] makes the damage pass run once per grenade; later calls only add another
        // effect.
        if (_data[8] == 1) {
            return;
        }
        _data[8] = 1;
        int[] blastRect = new int[4];
        // 12288 is three 4096 units on each side of the grenade, a 6x6 box.
        blastRect[0] = _posX - 12288;
        blastRect[1] = _posY - 12288;
        blastRect[2] = _posX + 12288;
        blastRect[3] = _posY + 12288;
        for (int iEnemy = 0; iEnemy < cGame._n_enemies; iEnemy++) {
            cObject enemy = cGame._enemies[iEnemy];
            if (IsRectCrossing(blastRect, enemy.GetRect())) {
                // The grenade is set as _object2 only for the Hurt call and cleared right after,
                // so the target never keeps the reference.
                enemy._object2 = this;
                enemy.Hurt(70, _posX < enemy._posX ? 0 : 1, 6);
                enemy._object2 = null;
                hitSomething = true;
            }
        }
        for (int iObj = 0; iObj < cGame._n_objects; iObj++) {
            cObject obj = cGame._objects[iObj];
            if (obj._type == 14 && IsRectCrossing(blastRect, obj.GetRect())) {
                obj._object2 = this;
                obj.Hurt(70, _posX < obj._posX ? 0 : 1, 6);
                obj._object2 = null;
                hitSomething = true;
            } else if (obj._type == 1047 && IsRectCrossing(blastRect, obj.GetRect())) {
                obj.Hurt(70, 0, 6);
            } else if (obj._type == 1046 && IsRectCrossing(blastRect, obj.GetRect()) && obj._state == 0) {
                obj.Hurt(70, 0, 6);
            }
        }
        // The hit counter only counts grenades thrown by the main character that struck an enemy
        // or type-14 object.
        if (hitSomething && _object1 == _MainCharacter) {
            cGame._nAdventureBulletsHit++;
        }
        // While frozen or during a non-elevator task, the main character takes no blast damage
        // unless _data[25] is set.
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
        // Bit 30 is forced on every frame.
        _flags |= 1073741824;
        // Movement runs only while the fuse flag _data[8] is clear and the speed is large enough:
        // each component is shifted by 6 before squaring, so a speed of 512 on one axis gives 8*8
        // = 64 > 32 and moves, while speeds below about 362 on both axes fall through to the
        // countdown.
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
                    // The local _state hides the field, so the object's own state is untouched
                    // here.
                    int _state = GetCollisionBloc16(x16 + i, y16 + j);
                    if (_state == -1)
                        _state = 8;

                    // A type-4 block between two solid side blocks counts as solid.
                    if (_state == 4 &&
                            GetCollisionBloc16(x16 + 1, y16) == 8 &&
                            GetCollisionBloc16(x16 - 1, y16) == 8)
                        _state = 8;

                    // Index formula: j=-1,i=-1 gives _data[9]; j=0,i=0 gives _data[13], the
                    // grenade's own cell.
                    _data[9 + (1 + j) * 3 + i + 1] = _state;
                    i++;
                }
                j++;
            }
            // A grenade whose own cell is solid explodes if thrown by the main character,
            // otherwise it bounces.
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
                        // Straight horizontal motion only reverses X; a zero Y stays zero.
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
                    if (obj._type == 1050) {
                        // The object's rectangle is narrowed by one unit per side for the test and
                        // widened back after, because GetRect may return shared storage.
                        objRect[0] += 4096;
                        objRect[2] -= 4096;
                        if (IsRectCrossing(grenadeRect, objRect)) {
                            if (_object1 == _MainCharacter) {
                                cGame.PlaySound(31);
                                Grenade_Explode();
                            } else {
                                // Estimates the Y where the path crossed the object's left edge;
                                // the divisor is guarded by x != _posX, but ((x - _posX) >> 4) is
                                // still zero when the move is under 16, which would divide by
                                // zero.
                                int tmpY = x != _posX ? y - ((((x - objRect[0]) >> 2) * ((y - _posY) >> 2)) / ((x - _posX) >> 4)) : y;
                                // Crossing above the top edge lands the grenade on top; otherwise
                                // it is pushed out sideways toward where it came from.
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
                    } else if (obj._type == 1045 || obj._type == 1046) {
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
                        if (obj._type == 14 && IsRectCrossing(grenadeRect, obj.GetRect())) {
                            cGame.PlaySound(31);
                            Grenade_Explode();
                        } else if (obj._type == 19211) {
                            int[] targetRect = obj.GetRect();
                            targetRect[0] = obj._posX - 4096;
                            targetRect[2] = obj._posX + 4096;
                            if ((obj._flags & 131072) != 0) {
                                // With flag bit 17 set, only the bottom two units of the target's
                                // box count.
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
            // _data[3] is gravity; vertical speed is then clamped to plus or minus 4096 per frame.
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
        // Once stopped, _data[7] counts frames: animation 6 until 12, explode at 12 unless already
        // detonated, removal at 16.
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
        // Smoke lives while _data[1] is set or its animation is running.
        if (_data[1] != 0 || !IsAnimEnded()) {
            if (_data[2] == 2) {
                _posY += 2048;
            }
            if (_data[2] == 0) {
                _posY -= cGame._copter_level_speed;
                // The smoke tied to the main character follows it, mirroring its facing bit only
                // in animations 2 and 10.
                if (this == _MainCharacter._object1) {
                    _posY = _MainCharacter._posY;
                    _posX = _MainCharacter._posX;
                    if (_MainCharacter._state == 2) {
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
        // Clear the main character's link before removal so it does not point at a removed object.
        if (_MainCharacter._object1 == this) {
            _MainCharacter._object1 = null;
        }
        cGame.RemoveObject(this);
    }

    void UpdateShell() {
        // Once the shell passes the floor line in _data[0] while falling, it bounces with -256,
        // -512 or -1024 as _data[3] counts down, and the floor moves halfway toward the current Y.
        if (_posY > _data[0] && _data[2] > 0) {
            // With no bounces left it lies still for 50 frames, from 0 down to -50, then is
            // removed.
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
        // Gravity adds 512 to vertical speed each frame.
        _data[2] += 512;
    }

    void UpdateEthan() {
        // _data[21] is reset outside ladder, crouch, roll and combat states.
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
        // The camera freeze ends only when neither close enemy holds a type 17420 or 17421 object,
        // the alarm has run out and _data[25] is clear.
        if (cGame._cameraFreeze && ((_enemyB == null || _enemyB._object1 == null || (_enemyB._object1._type != 17421 && _enemyB._object1._type != 17420)) && ((_enemyA == null || _enemyA._object1 == null || (_enemyA._object1._type != 17421 && _enemyA._object1._type != 17420)) && cGame._alarmTimer <= 0 && _data[25] == 0))) {
            cGame._cameraFreeze = false;
            cGame._nMovieCamState = 3;
        }
        // 0xc2008000 sets bits 31, 30, 25 and 15; bits 15 and 16 are then cleared (-98305) while
        // falling, on ladders or when _data[9] or _data[22] is set.
        _flags |= 0xc2008000;
        if (_state == 4 || _state == 11 || _state == 12 || _data[9] == 1 || _data[22] == 1) {
            _flags &= -98305;
        }
        if (_nCrtAnim == 119) {
            _flags |= 65536;
        }
        if (_nCrtAnim == 9 || _nCrtAnim == 16) {
            if (_data[25] == 1 && ((cGame._keys & 1028) != 0 || (cGame._keysPressed & 1028) != 0)) {
                _flags &= -131073;
                CharacterStartPlayAnim(139, 1);
            } else if (_data[25] == 1 && ((0x900 & cGame._keys) != 0 || (0x900 & cGame._keysPressed) != 0) && _nCrtAnim == 16) {
                _flags |= 131072;
                CharacterStartPlayAnim(137, 1);
            } else if ((0x900 & cGame._keys) == 0 && (0x900 & cGame._keysPressed) == 0 || _nCrtAnim != 16) {
                if ((cGame._keys & 1) != 0 || (cGame._keysPressed & 1) != 0) {
                    if ((_playable_combos & 1) != 0 && (_data[6] & 8) == 0 && _data[25] == 0) {
                        CheckEnterBulletTime(true);
                    }
                }
            } else {
                _flags |= 131072;
                SetAnim(9);
            }
            if (!IsAnimEnded()) {
                return;
            }
        }
        // Falling three blocks below the map bottom counts as death as well as losing all life
        // points.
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
                // State 13 starts the minigame once and returns to state 1 so it is not restarted
                // next frame.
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
        // Weapon bits cycle 1, 2, 4 and back to 1; weapon 8 never changes. Weapons 2 and 4 also
        // need ammo in _data[13] and _data[14].
        if (_data[5] != 8) {
            int tmp = _data[5];
            // If no weapon bit in _data[6] qualifies, including the current one, this loop never
            // ends.
            while (!ok) {
                tmp <<= 1;
                if (tmp > 4) {
                    tmp = 1;
                }
                if ((_data[6] & tmp) != 0 && ((tmp != 2 || _data[13] > 0) && (tmp != 4 || _data[14] > 0))) {
                    // Setting the upper 16 bits asks for the UI to be redrawn.
                    cGame._nPaintUI |= 0xffff0000;
                    _data[5] = tmp;
                    ok = true;
                }
            }
        }
        return ok;
    }

    boolean CheckBreakGlass() {
        // A close enemy within three units blocks glass breaking, unless it is in state 13 and
        // _data[16] is 1.
        if (_enemyA != null && cGame.GetAbs(_posX - _enemyA._posX) <= 12288 && (_enemyA._state != 13 || _data[16] != 1)) {
            return false;
        }
        if (_enemyB != null && cGame.GetAbs(_posX - _enemyB._posX) <= 12288 && (_enemyB._state != 13 || _data[16] != 1)) {
            return false;
        }
        int i = 0;
        while (i < cGame._n_glasswalls) {
            cObject obj = cGame._glasswalls[i];
            // A wall counts only when on screen, within one unit vertically, intact, and up to
            // three units ahead in the facing direction.
            if (!obj.IsOnScreen(4) || cGame.GetAbs(_posY - obj._posY) >= 4096 || obj._state != 0 || (((_flags & 1) != 0 || _posX >= obj._posX || obj._posX >= _posX + 12288) && ((_flags & 1) == 0 || _posX <= obj._posX || obj._posX <= _posX - 12288))) {
                i++;
            } else if (_data[16] == 0) {
                CharacterStartPlayAnimSafe(125, _state, false);
                obj._object2 = null;
                // _flags ^ 1 hits the glass from the side the character faces.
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
}
