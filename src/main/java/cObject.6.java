// Prince per-state update logic: waiting and combat input, walking, running, crouching,
// falling, being pushed, ledge and wall checks, and freeze cleanup.

final class cObject
{
    static cObject _enemyA, _enemyB;
    static boolean _cabinetA;
    static boolean _freeze = false;
    static int _playable_combos;

    int         _posX, _posY;
    int         _flags;
    int         _state, _sub_state;
    int         _timer;
    int         _nLifePoints;
    int         _nCrtAnim;
    int[]       _data;

    boolean UpdatePrinceWaitAndCombat()
    {
        // 0x20000 marks the crouched pose
        final boolean crouched = (_flags & 0x20000) != 0;
        final boolean notCrouched = !crouched;
        // Each key test masks several key bits, so any key in the mask triggers the action.
        final boolean fightKeyHeld = (cGame._keys & 0x4020) != 0;
        final boolean comboKeyHeld = (cGame._keys & 1) != 0 && (_playable_combos & 1) != 0;
        final boolean newPress_changeWeapon = (cGame._keysPressed & 0x40000) != 0;
        final boolean newPress_up = (cGame._keysPressed & 0x404) != 0;
        final boolean newPress_down = (cGame._keysPressed & 0x900) != 0;

        // Every input is sampled up front. The if/else chain below then gives priority from combat
        // down to movement, and only one action happens per frame.
        boolean goForward = CheckPressForwardContinue();
        boolean goBackward = CheckPressBackwardContinue();
        boolean goForwardJump = TestJumpKey(cGame._keysPressed, _flags);
        // Toggling bit 0 tests the key for the opposite facing, that is, the backward direction.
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
                    // _data[28] > 0 marks that a template is present, so the stored index is that
                    // value minus one.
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
            // The crouch bit is set before the blocked and falling checks, so those checks see the
            // crouched pose.
            _flags |= 0x20000;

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

            // A backward roll turns around first, so the roll always moves toward the new facing.
            _flags = (_flags ^ 1);
            _flags = (_flags | 0x20000);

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
                _flags = _flags & ~0x20000;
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
            // Crouched and standing turns use different animations, and both keep the current
            // state.
            if (crouched) {
                CharacterStartPlayAnim(5, _state);
            } else {
                CharacterStartPlayAnim(3, _state);
            }
            return true;
        }
        // --- STANDING ----------------------------------------
        else if (notCrouched)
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
                    _flags = (_flags | 0x20000);
                    return true;
                }
                if (CheckElevatorTrigger(2)) {
                    return true;
                }
                _flags = (_flags | 0x20000);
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
                _flags &= ~0x20000;
                return true;
            }
            // Standing up from a crouch needs free space above; without it the crouch stays.
            if (CheckIfFree(true)) {
                _flags &= ~0x20000;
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
                _flags &= ~0x20000;
                StartJump();
                return true;
            }
        } else if (goBackwardJump) {
            if (_data[25] == 1) {
                return true;
            }
            if (CheckIfFree(true)) {
                _flags = _flags & ~0x20000;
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
            // The crouched pose is forced only when coming from state 15.
            if (_state == 15) {
                _flags = (_flags | 0x20000);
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
        // Tile column under the body centre: adding half a tile (0x800) before the 12-bit shift
        // rounds to the nearest tile boundary, e.g. _posX 0x5BB8 gives (0x5BB8 + 0x800) >> 12 = 6.
        final int x = (_posX + (0x1000 >> 1)) >> 12;
        final int y = _posY >> 12;

        // ledge in front of us
        if (CheckPrinceGetDownCollision(x, x - 1, x + (((_flags & 1) == 0) ? 1 : -2), y))
        {
            // Animation 27 is the one CheckPrinceGetDownCollision starts for hanging, so the
            // facing is flipped only in that case.
            if (_nCrtAnim == 27) {
                _flags ^= 1;
            }
            return true;
        }

        // ledge behind us
        if (CheckPrinceGetDownCollision(x, x - 1, x + (((_flags & 1) == 0) ? -2 : 1), y))
        {
            // The ledge is behind, so the facing is flipped for every other animation, so the
            // climb-down plays toward the edge.
            if (_nCrtAnim != 27) {
                _flags ^= 1;
            }
            return true;
        }

        if (!cGame._cameraFreeze)
        {
            // ladder below
            if (blocLadder(GetCollisionBloc16(x, y + 1))) {
                // Adding 2048 centres the body on ladder column x; the check below instead centres
                // it on column x - 1 by subtracting 2048.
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

    /**
     * Needs ground under xGround, and the edge column free at feet level and one tile below.
     * Returns true only when a climb-down or hang animation was started.
     */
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

        // Both columns must be inside the map width before the deeper rows are read.
        if (xGround >= 0 && xGround < cGame._nMapSizeX && xEdge >= 0 && xEdge < cGame._nMapSizeX)
        {
            // climb down one, two or three tiles, otherwise hang on the edge
            if (blocDown(GetCollisionBloc16(xEdge, y + 2)))
            {
                SetAnim(0);
                if ((_flags & 1) == 0) {
                    // Facing +x puts the body at the left boundary of the edge tile. Facing -x
                    // puts it one tile further right, at (xEdge + 1) << 12.
                    _posX = xEdge << 12;
                } else {
                    _posX = (xEdge << 12) + 4096;
                }
                _flags &= ~0x20000;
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
                _flags &= ~0x20000;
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
                _flags &= ~0x20000;
                CharacterStartPlayAnim(118, 1);
                return true;
            }
            if (_data[7] == 0)
            {
                _posX = x << 12;
                CharacterStartPlayAnim(27, 10);
                _flags &= ~0x20000;
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * height 1..3 maps to animations 111..113, e.g. height 2 gives 112.
     */
    void StartClimb123(int height)
    {
        CharacterStartPlayAnim(111 + height - 1, 1);
    }

    /**
     * height 4..5 maps to animations 114..115, e.g. height 4 gives 114. Hanging always clears the
     * crouch bit.
     */
    void StartHang45(int height)
    {
        CharacterStartPlayAnim(114 + height - 4, 10);
        _flags &= ~0x20000;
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

    /**
     * Returns 0 when the way is free, 1 when stepping toward or over a ground edge, and 6 when a
     * wall in front stopped the move.
     */
    int CheckStandWayBlocked()
    {
        final int x = (_posX + (0x1000 >> 1)) >> 12;
        final int xCur = x + (((_flags & 1) == 0) ? 0 : -1);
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
            final int blockCur = GetCollisionBloc16(xCur, y + 1);
            final int blockFront = GetCollisionBloc16(xFront, y + 1);

            final boolean subtitle1 = blocDown(blockCur);
            final boolean subtitle2 = blocDown(blockFront);

            // No ground in front: step toward the edge once, then try to get down.
            if (!subtitle2 && (_data[7] != 1))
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
                        _flags &= ~0x2000000;
                    }
                }

                return 1;
            }
            else
            {
                // Ground is present again, so the edge approach starts over next time.
                _data[12] = 0;
            }
        }
        // If we've hit a wall then snap to the current tile.
        else
        {
            // Snap to the tile boundary so the body does not overlap the wall.
            _posX = x << 12;

            // Comparing _posY with _data[3] tells whether the height has changed. In that case the
            // walk just stops. Otherwise the bump animation 42 plays.
            if (_posY != _data[3]) {
                _state = 1;
                _flags &= ~0x2000000;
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
            // _data[21] counts frames with forward held while crouched. On the fourth consecutive
            // one the crawl turns into the roll state 8, and releasing forward resets it.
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

    /**
     * A wall at feet or head height in front stops crouched movement. The body snaps to the tile
     * only when its own tile is not itself a wall.
     */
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
        // The ladder-grab bit is cleared each frame and set again only when a ladder is caught
        // below.
        _flags &= ~0x20000000;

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
        // Three tiles below the map bottom counts as a fatal fall.
        if (y - 3 >= cGame._nMapSizeY) {
            _nLifePoints = 0;
            SetAnim(22);
            _state = 2;
            return;
        }
        boolean subtitle1 = blocDown(GetCollisionBloc16(x - 1, y));
        boolean subtitle2 = blocDown(GetCollisionBloc16(x, y));

        // Landing needs ground under both columns the body spans, x - 1 and x.
        if (subtitle1 && subtitle2)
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
                _flags |= 0x20000000;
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
                _flags |= 0x20000000;
                return;
            }
        }

        // With no life left, touching ground under either column is enough to end in the dead
        // state 2.
        if ((_nLifePoints <= 0) && (subtitle1 || subtitle2))
        {
            _state = 2;
            return;
        }

        {
            subtitle1 = blocLeftRight(GetCollisionBloc16(x - 1, y));
            subtitle2 = blocLeftRight(GetCollisionBloc16(x, y));

            // Push out of a wall on either side by one tile, so the edge probes below start from a
            // free column.
            if (subtitle1) {
                x++;
                _posX = x << 12;
            }

            if (subtitle2) {
                x--;
                _posX = x << 12;
            }

            // After falling more than 6 tiles (24 * 0x400 = 0x6000) below the start height in
            // _data[3], no edge can be grabbed.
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
                // Hang position: 0x0F00 into the tile below the one the feet are in.
                _posY = ((y + 1) << 12) + 3840;
                _flags = _flags & ~0x20000;
                _state = 10;
                SetAnim(24);
            }
        }
    }

    void UpdatePrincePushed()
    {
        // Bit 15 and 0x40000000 are set on every frame while being pushed, and the ladder-grab bit
        // is cleared.
        _flags |= 0x40000000;
        _flags |= (1 << 15);
        _flags &= ~0x20000000;

        SetAnimSafeLR(_nCrtAnim);

        int x = (_posX + (0x1000 >> 1)) >> 12;
        int y = _posY >> 12;

        // Fall handling runs only while _data[9] is 0 and the animation is not 119. Support means
        // a wall or ladder tile under both columns.
        if ((_data[9] == 0) && (_nCrtAnim != 119))
        {
            final boolean subtitle1 = blocLeftRight(GetCollisionBloc16(x, y + 1))
                    || blocLadder(GetCollisionBloc16(x, y + 1));
            final boolean subtitle2 = blocLeftRight(GetCollisionBloc16(x - 1, y + 1))
                    || blocLadder(GetCollisionBloc16(x - 1, y + 1));

            if (subtitle1 && subtitle2)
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

                boolean subtitle1_falling = blocDown(GetCollisionBloc16(x - 1, y));
                boolean subtitle2_falling = blocDown(GetCollisionBloc16(x, y));

                if (subtitle1_falling && subtitle2_falling)
                {
                    AssertOnGround();

                    // Fall height is counted in whole tiles from _data[3]. More than 9 tiles
                    // kills, otherwise the state saved in _sub_state is restored.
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
                else if ((_nLifePoints <= 0) && (subtitle1_falling || subtitle2_falling))
                {
                    _state = 2;
                    return;
                }

                if (subtitle1_falling) {
                    x++;
                    _posX = x << 12;
                }

                if (subtitle2_falling) {
                    x--;
                    _posX = x << 12;
                }

                // More than 6 tiles of push-fall hands over to the normal falling state 4.
                if ((_posY - _data[3]) > 24*0x400) {
                    _state = 4;
                    return;
                }
            }
        }
        else if (_nCrtAnim == 119)
        {
            final boolean subtitle1 = blocLeftRight(GetCollisionBloc16(x, y + 1))
                    || blocLadder(GetCollisionBloc16(x, y + 1));
            final boolean subtitle2 = blocLeftRight(GetCollisionBloc16(x - 1, y + 1))
                    || blocLadder(GetCollisionBloc16(x - 1, y + 1));

            // Animation 119 drops into the falling state with a small downward speed as soon as
            // either column loses support.
            if (!subtitle1 || !subtitle2)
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

    /**
     * This only runs while the freeze is active, so a second call does nothing. The movie camera
     * state is changed only when the camera itself is not frozen.
     */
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
}
