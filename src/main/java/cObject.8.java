final class cObject
{
    int _posX;
    int _posY;
    int _type;
    int _flags;
    int _id;
    int _state;
    int _timer;
    int _nLifePoints;
    int _nCrtAnim;
    int _nCrtAFrame;
    int _nCrtTime;
    int[] _data;
    cObject _object1;
    cObject _object2;
    static cObject _MainCharacter;
    static cObject _enemyA;
    static cObject _enemyB;
    static boolean _cabinetA;
    static boolean _cabinetB;
    static boolean _freeze = false;
    
    boolean PrinceCanChangeAnim(final int new_anim) {
        return _state != 11 && _nCrtAnim != 101 && _nCrtAnim != 40 && _nCrtAnim != 50 && _nCrtAnim != 43 && _nCrtAnim != 44 && _nCrtAnim != 45 && _nCrtAnim != 54 && _nCrtAnim != 57 && _nCrtAnim != 59 && _nCrtAnim != 60 && _nCrtAnim != 104 && _nCrtAnim != 88 && _nCrtAnim != 92 && _nCrtAnim != 89 && _nCrtAnim != 90 && _state != 4;
    }
    
    static void DetermineCloseEnemies(final boolean closeRange) {
        cObject._enemyA = null;
        cObject._enemyB = null;
        for (int i = 0; i < cGame._n_enemies; ++i) {
            final cObject enemy = cGame._enemies[i];
            // An enemy counts only if it is not flagged 0x800000, is not in states 2, 3 or 8, is
            // not playing anim 55, and is either flagged 0x40000000 or on screen. It must also be
            // alive (or in state 13) and within 1 tile vertically for close range (4096 = 16 px ×
            // 256), or 3 tiles otherwise.
            if ((enemy._flags & 0x800000) == 0x0 && enemy._state != 3 && enemy._state != 8 && enemy._state != 2 && enemy._nCrtAnim != 55 && ((enemy._flags & 0x40000000) != 0x0 || enemy.IsOnScreen(1)) && (enemy._state == 13 || enemy._nLifePoints > 0) && (!closeRange || cGame.GetAbs(cObject._MainCharacter._posY - enemy._posY) <= 4096) && (closeRange || cGame.GetAbs(cObject._MainCharacter._posY - enemy._posY) <= 12288)) {
                // Enemy A is the nearest one to the prince's left and enemy B the nearest one to
                // his right or at the same X. Each keeps the closest X seen so far.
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
            // The two X distances are in pixels (>> 8), so the product stays inside int range. The
            // product is negative only when the door lies strictly between the prince and the
            // enemy. The door counts only within 20 px vertically of the prince (5120 = 20 × 256).
            if (cObject._enemyA != null && door._state != 4 && (door._posX - cObject._MainCharacter._posX >> 8) * (door._posX - cObject._enemyA._posX >> 8) < 0 && cObject._MainCharacter._posY > door._posY - 5120 && cObject._MainCharacter._posY < door._posY + 5120) {
                cObject._enemyA = null;
            }
            if (cObject._enemyB != null && door._state != 4 && (door._posX - cObject._MainCharacter._posX >> 8) * (door._posX - cObject._enemyB._posX >> 8) < 0 && cObject._MainCharacter._posY > door._posY - 5120 && cObject._MainCharacter._posY < door._posY + 5120) {
                cObject._enemyB = null;
            }
        }
        // intact glass walls between the prince and an enemy hide that enemy
        for (int i = 0; i < cGame._n_glasswalls; ++i) {
            final cObject glasswalls = cGame._glasswalls[i];
            // This uses the same between-test as the doors. Only glass walls in state 0 block;
            // broken ones let the enemy through.
            if (cObject._enemyA != null && glasswalls._state == 0 && (glasswalls._posX - cObject._MainCharacter._posX >> 8) * (glasswalls._posX - cObject._enemyA._posX >> 8) < 0 && cObject._MainCharacter._posY > glasswalls._posY - 5120 && cObject._MainCharacter._posY < glasswalls._posY + 5120) {
                cObject._enemyA = null;
            }
            if (cObject._enemyB != null && glasswalls._state == 0 && (glasswalls._posX - cObject._MainCharacter._posX >> 8) * (glasswalls._posX - cObject._enemyB._posX >> 8) < 0 && cObject._MainCharacter._posY > glasswalls._posY - 5120 && cObject._MainCharacter._posY < glasswalls._posY + 5120) {
                cObject._enemyB = null;
            }
        }
        // A tile is 16 px, which is 4096 units, so >> 12 turns a position into a tile index.
        final int princeTileX = cObject._MainCharacter._posX >> 12;
        final int princeTileY = cObject._MainCharacter._posY >> 12;
        if (closeRange && cObject._enemyA != null) {
            // This scans the tiles from the enemy up to the prince along the row two tiles above
            // the prince's tile row. Any left/right blocking tile drops the enemy.
            for (int j = cObject._enemyA._posX >> 12; j < princeTileX; ++j) {
                if (blocLeftRight(GetCollisionBloc16(j, princeTileY - 2))) {
                    cObject._enemyA = null;
                    break;
                }
            }
        }
        if (closeRange && cObject._enemyB != null) {
            // This is the mirror scan for the right side, from the prince's tile up to but not
            // including the enemy's tile.
            for (int k = cObject._enemyB._posX >> 12, l = princeTileX; l < k; ++l) {
                if (blocLeftRight(GetCollisionBloc16(l, princeTileY - 2))) {
                    cObject._enemyB = null;
                    break;
                }
            }
        }
        // When facing bit 0x1 is set, A and B are swapped, so A and B follow the prince's facing
        // rather than screen left and right. Everything below reads them after the swap.
        if ((cObject._MainCharacter._flags & 0x1) != 0x0) {
            final cObject enemyA = cObject._enemyA;
            cObject._enemyA = cObject._enemyB;
            cObject._enemyB = enemyA;
        }
        cObject._cabinetA = false;
        cObject._cabinetB = false;
        for (int n4 = 0; n4 < cGame._n_cabinets; ++n4) {
            final cObject cabinet = cGame._cabinets[n4];
            if (cabinet.IsOnScreen(1)) {
                // A cabinet between the prince and an enemy, within 50 px vertically (12800),
                // marks that side.
                if (cObject._enemyA != null && (cabinet._posX - cObject._MainCharacter._posX >> 8) * (cabinet._posX - cObject._enemyA._posX >> 8) < 0 && cGame.GetAbs(cabinet._posY - cObject._MainCharacter._posY) < 12800) {
                    cObject._cabinetA = true;
                }
                // With no enemy on side A, a nearby cabinet the prince is not facing (under 3
                // tiles away) still marks side A. Side B below uses the faced cabinet instead.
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
        // The wide search keeps only enemies that are still on screen by IsOnScreen(4). This runs
        // after the cabinet flags, so those flags may come from an enemy that is dropped here.
        if (!closeRange && cObject._enemyA != null && !cObject._enemyA.IsOnScreen(4)) {
            cObject._enemyA = null;
        }
        if (!closeRange && cObject._enemyB != null && !cObject._enemyB.IsOnScreen(4)) {
            cObject._enemyB = null;
        }
    }
    
    /**
     * Adrenaline lives in _data[23] and is capped at 100. Nothing changes in level type 2. The UI
     * bit 0x200000 asks for a repaint.
     */
    static void IncreaseAdrenaline(final int amount) {
        if (cGame._nAdventureLevelType != 2) {
            cGame._nPaintUI |= 0x200000;
            cObject._MainCharacter._data[23] += 20;
            if (cObject._MainCharacter._data[23] > 100) {
                cObject._MainCharacter._data[23] = 100;
            }
        }
    }
    
    boolean CheckEnterBulletTime(final boolean playAnim) {
        // Bullet time costs a full 100 adrenaline. Any excess above 100 carries over after the
        // subtraction.
        if (this._data[23] >= 100) {
            if (playAnim) {
                // Enemy B is hit only within 9 tiles (36864). Either way a shot is counted as
                // fired, but a hit is counted only when B is in range.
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
            // The movie camera starts only from its idle state 0. A camera already running keeps
            // its state.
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
        // This applies only when _data[9] is 1. _data[8] holds the elevator id, which is also the
        // event id fired.
        if (this._data[9] == 1) {
            cObject elevator = null;
            for (int i = 0; i < cGame._n_elevators; ++i) {
                elevator = cGame._elevators[i];
                if (elevator._id == this._data[8]) {
                    // Bit 0x2 fires only when the elevator sits at _data[0], and bit 0x1 only when
                    // it sits at _data[1]. In both cases _data[6] must be 1.
                    if (((directionMask & 0x2) != 0x0 && elevator._data[6] == 1 && elevator._posY == elevator._data[0]) || ((directionMask & 0x1) != 0x0 && elevator._data[6] == 1 && elevator._posY == elevator._data[1])) {
                        cGame.TriggerEvent(this._data[8], -1);
                        return true;
                    }
                    // The first elevator with a matching id decides the result. Later elevators
                    // with the same id are never checked.
                    return false;
                }
            }
        }
        return false;
    }
    
    /**
     * x and y are pixels. The loop walks tile by tile away from the facing side until it reaches a
     * non-blocking tile. It returns 1 px inside that tile's left edge, or 15 px for the mirror
     * case. For example, x = 35 facing right over a free tile 2 gives 33. If every tile blocks,
     * the loop never ends.
     */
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
                // _data[10] % 1000 sets the delay before the next spawn.
                this._timer = this._data[10] % 1000;
                if ((this._data[4] & 0x1) != 0x0) {
                    (this._object1 = new cObject(19211, 1, this._data[1], this._posY >> 8, this._data))._object1 = this;
                    this._object1._timer = 6;
                }
                else {
                    (this._object1 = new cObject(19211, 1, this._data[0], this._posY >> 8, this._data))._object1 = this;
                    this._object1._timer = 6;
                }
                // _data[12] is a countdown started from _data[11] on the first spawn. When it
                // reaches 1, the spawner empties, which is done below.
                if (this._data[12] == 0 && this._data[11] > 0) {
                    this._data[12] = this._data[11];
                }
                --this._nLifePoints;
            }
        }
        else if (this._state == 1) {
            this.SetAnim(0);
            if (this._nLifePoints > 0) {
                // Another spawn starts only after the delay, while fewer than _data[9] are left,
                // and once the previous enemy is gone or in state 2.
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
                // The enemy constructor reads this spawner's _data, so _data[5] is set to 2 just
                // for the last spawn when _data[9] is 3. It is restored right after the
                // constructor.
                final int savedData5 = this._data[5];
                if (this._nLifePoints == 1 && this._data[9] == 3) {
                    this._data[5] = 2;
                }
                if ((this._data[4] & 0x1) == 0x0) {
                    // The spawn X is near the frozen camera X (in pixels), with a random offset of
                    // 0 to 15 px. It is 16 px in from the left edge, or 160 px in from the right
                    // when bit 0x1 of _data[4] is set.
                    this._object1 = new cObject(19211, 1, (cGame._freezeX >> 8) + 16 + (cGame.GetRand() & 0xF), this._posY >> 8, this._data);
                }
                else {
                    this._object1 = new cObject(19211, 1, (cGame._freezeX >> 8) + 176 - 16 - (cGame.GetRand() & 0xF), this._posY >> 8, this._data);
                }
                this._data[5] = savedData5;
                this._object1._object1 = this;
                this._object1._state = 8;
                this._object1._posY = this._posY;
                this._object1.AssertOnGround();
                this._object1.SetAnim(64);
                // The enemy enters in state 8 with anim 64 at ground level. _data[13], _data[16]
                // and _data[17] set its entry motion. The step is 4 + _data[6] when its _data[12]
                // is 2, and 8 + _data[6] otherwise.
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
        // The alarm timer is raised only once while it is in the range 0 to 5, and only for
        // spawners on screen.
        if (this.IsOnScreen(4) && cGame._alarmTimer >= 0 && cGame._alarmTimer < 6) {
            cGame._alarmTimer += 6;
        }
    }
    
    void UpdateFlyingDroneSpawn() {
        if (this._state == 2) {
            if (this._nLifePoints > 0 && this._timer < 0) {
                --this._nLifePoints;
                this._object1 = new cObject(14, 1, this._posX >> 8, this._posY >> 8, null);
                this._timer = this._data[2];
            }
        }
        else if (this._state == 1 && this._nLifePoints > 0 && this._timer < 0 && this._nLifePoints < this._data[0]) {
            this._state = 2;
        }
    }
    
    void UpdateFlyingDrone() {
        // On mission failure, exploding drones are removed and others just hover.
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
            // tileY ends at the first blocking tile below, or at the map height.
            for (tileY = this._posY >> 12; tileY < cGame._nMapSizeY && !blocLeftRight(GetCollisionBloc16(tileX, tileY)); ++tileY) {}
            if (cObject._MainCharacter._posY >> 12 == tileY - 1 && cObject._MainCharacter._data[16] == 0 && cObject._MainCharacter._nCrtAnim != 45 && cObject._MainCharacter._nCrtAnim != 43 && cObject._MainCharacter._nCrtAnim != 47 && cObject._MainCharacter._nCrtAnim != 26 && cObject._MainCharacter._nCrtAnim != 27 && cObject._MainCharacter._nCrtAnim != 29 && cObject._MainCharacter._nCrtAnim != 19 && cObject._MainCharacter._nCrtAnim != 17 && cObject._MainCharacter._nCrtAnim != 18) {
                // _posY is set to the prince's height just for the rectangle test, then restored.
                // The prince must stand on that floor and not be in any of the listed animations.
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
                // The drone flies at 8 px per tick toward the X it saved. It explodes when it is
                // within 1 tile of that X or of the prince, or when it hits a wall.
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
            // Damage is applied once, on the first tick of frame 1. The blast box is ±2 tiles
            // (8192).
            if (this._nCrtAFrame == 1 && this._nCrtTime == 0) {
                cGame.PlaySound(38);
                final int[] rect = { this._posX - 8192, this._posY - 8192, this._posX + 8192, this._posY + 8192 };
                for (int i = 0; i < cGame._n_objects; ++i) {
                    final cObject other = cGame._objects[i];
                    if ((other._type == 19211 || (other._type == 1046 && other._state == 0) || other._type == 1047 || ((other._type == 1053 || other._type == 1042 || other._type == 1043) && other._data[5] == 1 && other._state >= 2) || (other._type == 14 && other._state != 3)) && other.IsOnScreen(4) && IsRectCrossing(rect, other.GetRect())) {
                        // _object2 is cleared before Hurt so that the blast is not credited to the
                        // prince's shots.
                        other._object2 = null;
                        other.Hurt(0, (this._posX < other._posX) ? 0 : 1, 8);
                    }
                }
                // The prince is hurt only if he is within 2 tiles horizontally and the drone is
                // between 3 tiles above and 1 tile below his position.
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
            // In state 6 the drone is pushed at speed _data[4], which drops by _data[5] each tick.
            // At a negative speed it returns to idle state 0.
            this._data[4] -= this._data[5];
            if (this._data[4] < 0) {
                this._state = 0;
            }
            else if (blocLeftRight(GetCollisionBloc16(this._posX >> 12, this._posY >> 12))) {
                this._state = 3;
            }
            else {
                final int[] rect2 = { this._posX - 4096, this._posY - 4096, this._posX + 4096, this._posY + 4096 };
                for (int j = 0; j < cGame._n_objects; ++j) {
                    final cObject other = cGame._objects[j];
                    if (other._type == 19211 && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect())) {
                        this._state = 3;
                        break;
                    }
                    if (other._type == 1046 && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect()) && other._state == 0) {
                        this._state = 3;
                        break;
                    }
                    if (other._type == 1047 && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect())) {
                        this._state = 3;
                        break;
                    }
                    if ((other._type == 1053 || other._type == 1042 || other._type == 1043) && other._data[5] == 1 && other._state >= 2 && other.IsOnScreen(4) && IsRectCrossing(this.GetRect(), other.GetRect())) {
                        this._state = 3;
                        break;
                    }
                }
            }
        }
    }
    
    void HurtFlyingDrone() {
        // Only a hit by something whose owner is the prince, on a drone not yet exploding, gives
        // adrenaline. A source of type 28 is not counted as a bullet hit.
        if (this._object2 != null && this._object2._object1 == cObject._MainCharacter && this._state != 3) {
            IncreaseAdrenaline(10);
            if (this._object2._type != 28) {
                ++cGame._nAdventureBulletsHit;
            }
        }
        this._state = 3;
    }
    
    void UpdateLasers1(final int animBase) {
        this.SetAnim(0 + this._state + animBase);
    }
    
    void UpdateLasers2(final int animBase) {
        // The cycle runs: off for _data[3] ticks, warm for 16, on for _data[2], cool for 16. For
        // example, with _data[3] = 30 and _data[2] = 40, the period is 102. Phases 0–29 give state
        // 0, 30–45 state 1, 46–85 state 2 and 86–101 state 3.
        final int offEnd = this._data[3];
        final int warmEnd = 16 + offEnd;
        final int onEnd = warmEnd + this._data[2];
        final int phase = (cGame._nFrameCounter + this._data[1]) % (onEnd + 16);
        int unused = 0;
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
                this.UpdateLasers2(0);
            }
            else {
                this.UpdateLasers1(0);
            }
            final int[] rect = new int[4];
            rect[0] = this._posX - 256;
            rect[2] = this._posX + 256;
            rect[1] = this._posY - (this._data[6] << 8);
            rect[3] = this._posY;
            // The prince's box is 16 px wide and 48 px tall, or 32 px tall when flag 0x20000 is
            // set.
            final int[] rect2 = { cObject._MainCharacter._posX - 2048, cObject._MainCharacter._posY + 1792 - (((cObject._MainCharacter._flags & 0x20000) == 0x0) ? 12288 : 8192), cObject._MainCharacter._posX + 2048, cObject._MainCharacter._posY + 1792 };
            // Only states 2 and up do harm. A hit starts a 24-tick cooldown. When _data[4] is
            // above 100 it is an event id, fired when the cooldown reaches 0, instead of damage.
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
                this.UpdateLasers2(4);
            }
            else {
                this.UpdateLasers1(4);
            }
            final int[] rect = new int[4];
            rect[0] = this._posX - 256;
            rect[1] = this._posY - 256;
            rect[2] = this._posX + 256 + (this._data[6] << 8);
            rect[3] = this._posY + 256;
            final int[] rect2 = { cObject._MainCharacter._posX - 2048, cObject._MainCharacter._posY - (((cObject._MainCharacter._flags & 0x20000) == 0x0) ? 12288 : 8192), cObject._MainCharacter._posX + 2048, cObject._MainCharacter._posY };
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
                this.UpdateLasers2(4);
            }
            else {
                this.UpdateLasers1(4);
            }
            final int[] rect = new int[4];
            rect[0] = this._posX - 256;
            rect[1] = this._posY - 256;
            rect[2] = this._posX + 1280;
            rect[3] = this._posY + 256;
            final int[] rect2 = { cObject._MainCharacter._posX - 2048, cObject._MainCharacter._posY - (((cObject._MainCharacter._flags & 0x20000) == 0x0) ? 12288 : 8192), cObject._MainCharacter._posX + 2048, cObject._MainCharacter._posY };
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
        // Any door not fully open (state 4) pushes back the prince, on-screen enemies and drones.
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
                if (other._type == 14 && other.IsOnScreen(1)) {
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
                // Bit 0x40000000 is cleared once the open or close animation ends.
                this._flags &= 0xBFFFFFFF;
            }
        }
        else if (this._state == 5) {
            this.SetAnim(6);
            if (this.IsAnimEnded()) {
                this._state = 0;
                this._flags &= 0xBFFFFFFF;
            }
        }
    }
    
    void UpdateGlassWall() {
        // An intact wall blocks the prince, drones and enemies not in state 3. Any other state
        // plays the break animation and then removes the wall.
        if (this._state == 0) {
            this.Obj_CheckOverlapp(cObject._MainCharacter, 6144);
            for (int i = 0; i < cGame._n_objects; ++i) {
                final cObject other = cGame._objects[i];
                if ((other._type == 14 || other._type == 19211) && (other._type != 19211 || other._state != 3) && other.IsOnScreen(1)) {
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
}
