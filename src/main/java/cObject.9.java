final class cObject {

	//---------------------------------------------------------------------------------------------------------
	// ENUMS
	//---------------------------------------------------------------------------------------------------------

	// object types
	final static int TYPE_ELEVATOR = 1050; // 0x041a
	final static int TYPE_ENEMY = 19211; // 0x4b0b
	final static int TYPE_LASER = 17421; // 0x440d
	final static int TYPE_LASERCANNON = 17420; // 0x440c
	final static int TYPE_CHARACTER = 18954; // 0x4a0a

	// possible objects states enums
	final static int STATE_OBJ_IN_ACTION = 2;
	final static int STATE_OBJ_BLOCKED = 3;
	final static int STATE_OBJ_SHOOT = 4;
	final static int STATE_OBJ_INIT_SHOCKED = 5;
	final static int STATE_OBJ_ATTACK = 6;
	final static int STATE_OBJ_PATROL = 7;
	final static int STATE_OBJ_GRAB = 9;
	final static int STATE_OBJ_THROWN = 12;
	final static int STATE_OBJ_DEAD = 13;

	//---------------------------------------------------------------------------------------------------------
	// FIELDS
	//---------------------------------------------------------------------------------------------------------
	int _posX;
	int _posY;
	int _z_order;
	int _type;
	int _flags;
	int _id;
	int _state;
	int _sub_state;
	int _timer;
	int _nLifePoints;
	int _nCrtAnim;

	int[] _rect;
	int[] _data;

	cObject _object1;
	cObject _object2;

	// static fields
	static cObject _level;
	static cObject _MainCharacter;
	static boolean _freeze = false;

	//---------------------------------------------------------------------------------------------------------
	// METHODS
	//---------------------------------------------------------------------------------------------------------
	
	void UpdateElevator()
	{
		// _data[7] is set while the character is within 12 tiles to either side and within 5120
		// above the platform.
		if( _MainCharacter._posX > ( _posX - 12 * 1024 ) && _MainCharacter._posX <= ( _posX + 12 * 1024 ) && _MainCharacter._posY <= _posY && _MainCharacter._posY > ( _posY - 5120 ) && _MainCharacter._state != 0 )
		{
			_MainCharacter._data[ 7 ] = 1;
		}
		// Marks the character as standing on this elevator. _data[8] stores the elevator's _id, so
		// that with several elevators only the matching one carries the character below.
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
				if( pEnemy._nLifePoints > 0 && pEnemy._state != STATE_OBJ_IN_ACTION && pEnemy._state != STATE_OBJ_BLOCKED && pEnemy._timer <= 0 )
				{
					pEnemy.Hurt( 999, pEnemy._posX < _posX ? 0 : 1, 0 );
				}

			}
		}

		// Positions are in 1/256 pixel and tiles are 16 pixels, so >> 12 turns a position into a
		// tile index. The column used is two tiles left of the elevator.
		int x0 = ( ( _posX >> 12 ) - 2 ), code = 0;
		
		for( int i = 0; i < 5; i++ )
		{
			// Samples 5 tiles going up from 2048 above the elevator's base. Bit i is set when tile
			// i blocks downward, which gives a code from 0 to 31.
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

		// _data[2] is the vertical speed and _data[0] and _data[1] are the top and bottom stops.
		// Reaching either stop clamps the position, zeroes the speed and clears flag bit 30.
		_posY += _data[ 2 ];

		if( _posY < _data[ 0 ] )
		{
			_posY = _data[ 0 ];
			_data[ 2 ] = 0;
			_flags &= 0xBFFFFFFF;
		}
		else if( _posY > _data[ 1 ] )
		{
			_posY = _data[ 1 ];
			_data[ 2 ] = 0;
			_flags &= 0xBFFFFFFF;
		}

		// 4352 is the height of the platform surface above _posY. The character's feet are put
		// there while riding.
		if( _MainCharacter._data[ 9 ] == 1 && _MainCharacter._data[ 8 ] == _id )
		{
			if( _MainCharacter._state == STATE_OBJ_SHOOT )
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
				if( ( _MainCharacter._flags & 0x20000 ) == 0 )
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
			else if( _MainCharacter._state == 0 || _MainCharacter._state == STATE_OBJ_BLOCKED && _MainCharacter._posY <= _posY - 4352 )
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
		// 6144 is the cabinet's half width when pushing things out. _data[10] is then set to 1 for
		// an object that faces the cabinet from close by. For the main character in anim 40 it is
		// set to 0 instead.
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
			if( pObj._type == 14 && pObj.IsOnScreen( 1 ) )
			{
				Obj_CheckOverlapp( pObj, 6144 );
			}
		}
		return;
	}

	// switch
	void UpdateSwitch()
	{
		// The && operators bind tighter than ||, so once _data[5] reaches 0 it keeps counting on
		// its own. When it is -1, it starts only when the character comes within 20480 while the
		// switch is idle. The count stops at 8.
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

			// _data[2] above 100 is used directly as an event id. Values from 0 to 99 are passed
			// as the parameter of event 251, but only when _data[4] is positive. Exactly 100
			// triggers nothing.
			if( _data[ 2 ] > 100 )
			{
				cGame.TriggerEvent( _data[ 2 ], 0 );
			}
			else if( _data[ 2 ] < 100 && _data[ 2 ] >= 0 && _data[ 4 ] > 0 )
			{
				cGame.TriggerEvent( 251, _data[ 2 ] );
			}

			// When _data[0] is 0, event _data[1] is sent with parameter 1. Otherwise _data[0] is
			// passed through, and _data[1] is also the _id of the linked elevator.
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
		if( _type == TYPE_ELEVATOR && pOther._type == TYPE_CHARACTER )
		{
			int animID = pOther._nCrtAnim;
			if( animID == 40 || animID == 101 )
			{
				return false;
			}
		}

		int y = 0;
		if (pOther._posX < _posX) y = 1;

		// The other object is tested as a vertical line at its _posX. The 256 inset keeps an
		// object that sits exactly at halfWidth from counting as overlapping again.
		if( IsRectCrossing( _posX - halfWidth + 256, _posX + halfWidth - 256, _rect[ 1 ], _rect[ 3 ], pOther._posX, pOther._posX, pOther._rect[ 1 ], pOther._rect[ 3 ] ) )
		{
			// wall crush main character
			if( _type == 1046 && pOther._type == TYPE_CHARACTER && ( _freeze || pOther._state == STATE_OBJ_GRAB || pOther._state == STATE_OBJ_SHOOT ) )
			{
				Hurt( 999, _flags ^ 1, 0 );
				return false;
			}
			// wall crush enemy
			if( _type == 1046 && pOther._type == TYPE_ENEMY && pOther._data[ 12 ] == 1 && pOther._state == STATE_OBJ_PATROL && pOther._sub_state == 3 )
			{
				Hurt( 999, _flags ^ 1, 0 );
				return false;
			}

			// When both x values are equal, flag bit 0 decides the push side: set pushes right,
			// clear pushes left.
			if( pOther._posX >= _posX && ( pOther._posX != _posX || ( pOther._flags & 1 ) != 0 ) )
			{
				pOther._posX = ( _posX + halfWidth );
			}
			else
			{
				pOther._posX = ( _posX - halfWidth );
			}

			if( pOther._type == TYPE_ENEMY )
			{
				pOther._flags &= 0xFDFFFFFF;
			}

			else if( pOther._type == TYPE_CHARACTER )
			{
				// CheckFalling may overwrite _data[3], the height used to measure falls. It is
				// saved and restored so that being pushed sideways never changes fall damage.
				int safePositionY = _MainCharacter._data[ 3 ];
				// Check if character is not airborn
				boolean flag = !pOther.CheckFalling( false );
				_MainCharacter._data[ 3 ] = safePositionY;
				if( flag )
				{
					if( pOther._state == STATE_OBJ_GRAB )
					{
						// land on ground
						pOther.AssertOnGround();
						pOther._state = 1;
						pOther.SetAnim( 0 );
					}
					else
					{
						int enemyAnim = pOther._nCrtAnim;
						if( enemyAnim != 43 && enemyAnim != 45 && enemyAnim != 116 && enemyAnim != 117 && enemyAnim != 118 && enemyAnim != 111 && enemyAnim != 112 && enemyAnim != 113 && enemyAnim != 26 && enemyAnim != 27 )
						{
							pOther._flags &= 0xFDFFFFFF;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	boolean CheckEnemyStandWayBlocked( int offsetX, boolean checkLeftRightWall )
	{
		int y16 = 0;
		// Adding 2048 (half a tile) before the shift rounds x to the nearest tile boundary. The
		// two tiles checked below the feet are left-1 and left.
		int left = ( offsetX + 2048 ) >> 12;
		// Flag bit 0 is the facing side. x16 is the wall column one tile ahead in the facing
		// direction. Three rows are checked, from the feet upward.
		int _x16 = ( ( ( _flags & 1 ) == 0 ) ? 0 : -1 ) + left;
		int x16 = ( ( ( _flags & 1 ) == 0 ) ? 1 : -2 ) + left;
		int enemyY16 = _posY >> 12;

		if( checkLeftRightWall )
		{
			for( int i = 0; i < 3; i++ )
			{
				int code = GetCollisionBloc16( x16, enemyY16 - i );
				if( blocLeftRight( code ) )
				{
					y16 |= 1 << i;
				}
			}
			if( y16 != 0 )
			{
				return true;
			}
		}

		int blocID0 = GetCollisionBloc16( left - 1, enemyY16 + 1 );
		int blocID1 = GetCollisionBloc16( left, enemyY16 + 1 );

		boolean flag0 = blocDown( blocID0 );
		boolean flag1 = blocDown( blocID1 );

		// _data[9] == 1 means the enemy is on an elevator, so missing ground under it never blocks
		// the way.
		if( _data[ 9 ] == 1 || flag0 && flag1 )
		{
			return false;
		}
		return true;
	}

	void CheckEnemyPositionOK()
	{
		if( _data[ 9 ] == 1 || _state == 8 || _state == STATE_OBJ_SHOOT )
		{
			return;
		}
		if( CheckIfFree( true ) )
		{
			return;
		}
		// When the current spot is not free, the enemy goes back to the position stored in
		// _data[1] and _data[2]. If no ground is there, it starts falling with anim 29.
		_posX = _data[ 1 ];
		_posY = _data[ 2 ];
		_flags |= 0x40000000;

		int left = ( _posX + 2048 ) >> 12;
		int enemyY16 = _posY >> 12;

		int cur_y_16_leftbot_id = GetCollisionBloc16( left, enemyY16 + 1 );
		int cur_y_16_rightbot_id = GetCollisionBloc16( left - 1, enemyY16 + 1 );

		boolean flag0 = blocDown( cur_y_16_leftbot_id );
		boolean flag1 = blocDown( cur_y_16_rightbot_id );

		if( !flag0 || !flag1 )
		{
			_state = STATE_OBJ_SHOOT;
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

		int cur_y_16_id = GetCollisionBloc16( x16, y16 + 1 );
		int cur_x_16_id = GetCollisionBloc16( x16 - 1, y16 + 1 );

		boolean flag0 = blocDown( cur_y_16_id );
		boolean flag1 = blocDown( cur_x_16_id );

		// Only one of the two tiles under the feet is solid, so the enemy is pushed a whole tile
		// (4096) toward the open side while it also falls.
		if( flag0 && !flag1 )
		{
			_posX -= 4096;

			int dropSpeed = _data[ 4 ];
			// Fall speed grows by 512 per call and is capped at 3072, but the enemy always moves
			// at least 256 more than the stored speed. For example, speeds 0, 512 and 1024 give
			// steps of 256, 768 and 1280.
			_posY += dropSpeed + 256;
			dropSpeed += 512;
			if( dropSpeed > 3072 )
				dropSpeed = 3072; // set max drop speed
			_data[ 4 ] = dropSpeed;

			_flags |= 0x40000000;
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

			_flags |= 0x40000000;
			return true;
		}
		else if( !flag0 && !flag1 )
		{
			// With no ground under either tile, the enemy drops one extra tile on top of the
			// accelerating step.
			_posY += 4096;
			int dropSpeed = _data[ 4 ];
			_posY += dropSpeed + 256;
			dropSpeed += 512;
			if( dropSpeed > 3072 )
				dropSpeed = 3072; // set max drop speed
			_data[ 4 ] = dropSpeed;

			_flags |= 0x40000000;
			return true;
		}

		// Snaps the feet to 15/16 of the current 16-pixel tile (3840 of 4096), so repeated calls
		// on solid ground keep the enemy at one fixed height.
		_posY = y16 * 4096 + 3840;

		return false;
	}

	void EnemyRemoveSelf( boolean bCountKill )
	{
		if( bCountKill )
		{
			// Only a counted kill removes the object from the game list. Either way, grab links
			// between this enemy and others are cleared so nothing keeps pointing at it.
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

			if( _state == STATE_OBJ_IN_ACTION || _state == STATE_OBJ_BLOCKED || _state == STATE_OBJ_SHOOT || _state == STATE_OBJ_DEAD )
				SetAnim( 22 ); // lie front
			else
				SetAnim( 0 ); // raise hands
			return;
		}

		if( _object1 != null && ( _object1._type == TYPE_LASER || _object1._type == TYPE_LASERCANNON ) )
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
		int mainCharacterAnim = _MainCharacter._nCrtAnim;

		if( overlap != 0 )
		{
			GetRect();

			boolean isOnSameFloorAsEnemy = ( cGame.GetAbs( _MainCharacter._posY - _posY ) < 10240 ) && ( cGame.GetAbs( _posX - _MainCharacter._posX ) < 8192 );

			// enemy overlap player or viceversa
			if( isOnSameFloorAsEnemy )
			{
				// Overlap 1, where the character is moved, becomes 2, where the enemy is moved,
				// unless the character has flag bit 25 set.
				if( overlap == 1 && ( _MainCharacter._flags & 0x2000000 ) == 0 )
				{
					overlap = 2;
				}

				if( _MainCharacter._nCrtAnim == 20 && _data[ 12 ] == 1 && ( _flags & 0x20000 ) == 0 )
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
					// While the camera is frozen, the character may not be pushed within 4096 of
					// the left screen edge or past 40960. The push is undone, and the character is
					// hurt from that side.
					if( cGame._cameraFreeze && _MainCharacter._posX < -cGame._camX + 4096 && _MainCharacter._state != STATE_OBJ_BLOCKED && _MainCharacter._state != STATE_OBJ_IN_ACTION )
					{
						_MainCharacter._posX = safe_MainCharacter_X;
						_MainCharacter.SetAnim( 0 );
						_MainCharacter.Hurt( 0, 0, 5 );
					}
					if( cGame._cameraFreeze && _MainCharacter._posX > ( -cGame._camX + 40960 ) && _MainCharacter._state != STATE_OBJ_BLOCKED && _MainCharacter._state != STATE_OBJ_IN_ACTION )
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
								_MainCharacter._state = STATE_OBJ_IN_ACTION;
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
					int _posX_save = _posX;
					int offset = 8192;

					if( _freeze || cGame._cameraFreeze )
					{
						// Near the edges of the frozen level window, which is 45056 wide, the
						// enemy is always moved toward the centre so that it stays on screen.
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
						_posX = _posX_save;
					}

					boolean flag0 = blocDown( GetCollisionBloc16( ( _posX + 2048 ) >> 12, ( _posY >> 12 ) + 1 ) );
					boolean flag1 = blocDown( GetCollisionBloc16( ( ( _posX + 2048 ) >> 12 ) - 1, ( _posY >> 12 ) + 1 ) );

					// The move is undone when either tile under the new position lacks ground, so
					// an enemy is never pushed off a ledge.
					if( !flag0 || !flag1 )
					{
						_posX = _posX_save;
						_MainCharacter._flags &= 0xFDFFFFFF;
					}
				}
				else if( overlap == 3 )
				{
					_MainCharacter._flags &= 0xFDFFFFFF;
					_flags &= 0xFDFFFFFF;
				}
			}
		}

		// launch a type 14 object lying in front of the enemy
		if( ( _state == STATE_OBJ_INIT_SHOCKED || _state == STATE_OBJ_ATTACK || _state == STATE_OBJ_PATROL ) )
		{
			for( int i = 0; i < cGame._n_objects; i++ )
			{
				cObject object = cGame._objects[ i ];
				if( object._type == 14 && object._state != STATE_OBJ_BLOCKED )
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

		// A positive _data[28] turns the down state into dead, which removes the enemy without
		// counting a kill.
		if( _state == STATE_OBJ_IN_ACTION && _data[ 28 ] > 0 )
		{
			_state = STATE_OBJ_DEAD;
		}

		switch( _state )
		{
			// enemy AI states
			case STATE_OBJ_IN_ACTION:
			{
				_flags |= 0x40000000;
				CheckEnemyFalling();
				// _data[29] marks that the death setup has already run. _data[14] then counts 15
				// updates before the enemy is removed.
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
						new cObject( 1040, 14, _posX >> 8, ( _posY >> 8 ) + 7, params );
					}
				}
				break;
			}

			case STATE_OBJ_BLOCKED:
			{
				_flags |= 0x40000000;
				SetAnim( _nCrtAnim );

				// death anim?
				if( _nCrtAnim == 91 )
				{
					if( _MainCharacter._nCrtAnim != 101 )
					{
						AssertOnGround();
						if( _sub_state == STATE_OBJ_IN_ACTION )
						{
							_state = STATE_OBJ_IN_ACTION;
							_data[ 29 ] = 0;
							_nLifePoints = 0;
						}
						else if( _data[ 12 ] == 1 )
						{
							SetAnim( 66 );
							_state = STATE_OBJ_PATROL;
							_sub_state = 4;
							_data[ 14 ] = 20;
						}
						else
						{
							SetAnim( 0 );
							_state = STATE_OBJ_INIT_SHOCKED;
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
						_state = STATE_OBJ_SHOOT;
					}
					else
					{
						// _sub_state holds the state to resume after the hit. Resuming the down
						// state resets the death setup and sets life points to zero.
						_state = _sub_state;
						if( _state == STATE_OBJ_IN_ACTION )
						{
							_data[ 29 ] = 0;
							_nLifePoints = 0;
						}

					}
				}
				break;
			}

			case STATE_OBJ_SHOOT:
			{
				_flags |= 0x40000000;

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

			case STATE_OBJ_INIT_SHOCKED:
			{
				UpdateEnemyPatrol();
				break;
			}

			case STATE_OBJ_ATTACK:
			{
				UpdateEnemyAware();
				break;
			}

			case STATE_OBJ_PATROL:
			{
				UpdateEnemyAttack();
				break;
			}

			case 8:
			{
				if( IsAnimEnded() )
				{
					SetAnim( 0 );
					_state = STATE_OBJ_INIT_SHOCKED;
					_sub_state = 4;
				}
				break;
			}

			case STATE_OBJ_GRAB:
			{
				ForceFace( _object2 );
				if( _object2._data[ 8 ] == 1 )
				{
					_state = STATE_OBJ_PATROL;
					_sub_state = 4;
					_data[ 14 ] = 20;
				}
				break;
			}

			case STATE_OBJ_THROWN:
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
					_state = STATE_OBJ_PATROL;
					if( _data[ 12 ] == 1 )
					{
						_sub_state = 4;
						// On difficulty 2, an enemy with _data[12] set recovers from a throw
						// without the 20-update wait.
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

			case STATE_OBJ_DEAD:
				// enemy dead
				CheckEnemyTriggerId2();
				EnemyRemoveSelf( false );
				SetAnim( 22 );
				break;
		}
		return;
	}
}
