final class cObject
{
	
	
	int _posX;
	int _posY;;
	
	
	int _type;
	
	int _flags;
	int _state;
	int _sub_state;
	int _nLifePoints;
	cSprite _sprite;

	
	int _nCrtAnim;
	int _nCrtAFrame;
	
	int _data[];
	cObject _object2;
	
	static boolean _freeze=false;

	
	void StartJump()
	{
		if(CheckBreakGlass())
			return;

		// This cabinet snap happens only when _data[10] is 1; HurtEthan sets it to 0 whenever
		// damage is taken. The character is placed 0x1800 from the cabinet on the near side before
		// anim 40 plays.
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
		
		

		// Positions are fixed point with 12 fractional bits, so one collision cell is 0x1000 wide;
		// adding 0x800 before the shift rounds to the nearest cell, e.g. 0x2900 gives cell 3 and
		// 0x27FF gives cell 2.
		int center=(_posX+0x800)>>12;
		// Which columns count as front, center and back depends on facing bit 0x01; the offsets
		// mirror around the cell boundary, so the front column is center+1 when the bit is clear
		// and center-2 when it is set.
		int leftEdge = center+( ((_flags&0x01)==0) ? 1 : -2);
		int rightEdge = center+((_flags&0x01)==0 ? 0 : -1);
		int outEdge = center+((_flags&0x01)==0 ? -1 : 0);
		int spaceFront = 0;
		int spaceCenter = 0;
		int spaceBack = 0;
		int row = _posY>>12;
		// Cleared here so SetAnimAndJump can look for ladders on the frames that follow.
		_data[22]=0;
		
		
		// Ladder grabs are skipped while the camera is frozen. The ladder can be in the
		// character's own column or the one behind, and the x position snaps to the middle of that
		// column.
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
			if(blocLeftRight(GetCollisionBloc16(leftEdge,row-slot)))
				spaceFront |= 1<<slot;
			if(blocLeftRight(GetCollisionBloc16(rightEdge,row-slot)))
				spaceCenter |= 1<<slot;
			if(blocLeftRight(GetCollisionBloc16(outEdge,row-slot)))
				spaceBack |= 1<<slot;
		}
		
		int ledgeDir=0;
		
		// The tests go from the highest ledge down, so the tallest reachable edge wins. Each one
		// wants exactly one wall cell at the bottom of a three-row window in one column and none
		// in the next column. For example, 0x70 covers rows 4 to 6 and 0x10 is row 4 alone, giving
		// a ledge four rows up.
		if ((spaceFront&0x70) == 0x10 && (spaceCenter&0x70) == 00) ledgeDir = 5;
		else if ((spaceCenter&0x70) == 0x10 && (spaceBack&0x70) == 0x00) ledgeDir = -5;
		else if ((spaceFront&0x38) == 0x08 && (spaceCenter&0x38) == 0x00) ledgeDir = 4;
		else if ((spaceCenter&0x38) == 0x08 && (spaceBack&0x38) == 0x00) ledgeDir = -4;
		else if ((spaceFront&0x1C) == 0x04 && (spaceCenter&0x1C) == 0x00) ledgeDir = 3;
		else if ((spaceFront&0xE) == 0x02 && (spaceCenter &0xE)== 0x00) ledgeDir = 2;
		else if ((spaceFront&0x7) == 0x01 && (spaceCenter&0x7) == 0x00) ledgeDir = 1;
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

		
	
		

		// A negative result means the ledge is one column closer to the back, so center moves one
		// column toward the back and the level is made positive again.
		if (ledgeDir < 0)
		{
			if((_flags&0x01)==0)
			--center;
			else
			++center;
			ledgeDir = -ledgeDir;
		}
		_posX = center<<12;
		// 0xf00 puts the feet just above the bottom of the row cell, where the climb and hang
		// animations begin.
		_posY = (row<<12)+0xf00;

		if (ledgeDir < 4)
			StartClimb123(ledgeDir);
		else
			StartHang45(ledgeDir);
	}
	



		
	void SetAnimAndJump(int anim)
	{
		SetAnim(anim);

		int center=(_posX+0x800)>>12;
		int leftEdge = center+( ((_flags&0x01)==0) ? 1 : -2);
		int row = _posY>>12;

// A ladder grab in mid-jump needs _data[22] to be clear, or _sub_state 4. Jumps that start from a
// ladder set _data[22] to 1, so the character does not grab the same ladder again straight away.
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
_flags |= 0x20000000;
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
_flags |= 0x20000000;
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
_flags |= 0x20000000;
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
_flags |= 0x20000000;
return;
}

}

// 999 means no ledge was found. Any other value is a column offset from center.
int ledge_ignore = 999;
// How many rows below the detected edge the character settles: 2 for the normal test, 1 for the
// higher test, 0 for the lower test. The higher and lower tests apply only to anims 17 and 18.
int hanging = 2;
int outEdge;


		
		// The two branches mirror each other. The candidate columns are tried from the farthest
		// one inward, and the offset sign follows the facing.
		if ((_flags&0x01)!=0)
		{
			outEdge = center-2;
			if (CheckPlatformEdge2(center,center+1,row-2,row-3)) ledge_ignore = 2;
			else if (CheckPlatformEdge2(center-1,center,row-2,row-3)) ledge_ignore = 1;
			else if (CheckPlatformEdge2(center-2,center-1,row-2,row-3)) ledge_ignore = 0;
			else if (anim==18||anim==17)
			{
				if (CheckPlatformEdge2(center,center+1,row-3,row-4)){ledge_ignore = 2;hanging = 1;}
				else if (CheckPlatformEdge2(center-1,center,row-3,row-4)){ ledge_ignore = 1;  hanging = 1;}
				else if (CheckPlatformEdge2(center-2,center-1,row-3,row-4)){ledge_ignore = 0; hanging = 1; }
				else if (CheckPlatformEdge(center,center+1,row-1,row-2)){ledge_ignore = 2;hanging = 0;}
				else if (CheckPlatformEdge(center-1,center,row-1,row-2)) {ledge_ignore = 1; hanging = 0;}
				else if (CheckPlatformEdge(center-2,center-1,row-1,row-2)) {ledge_ignore = 0; hanging = 0;}
			}
		} 
		else
		{
			outEdge = center+1;
			if (CheckPlatformEdge2(center-1,center-2,row-2,row-3)) ledge_ignore = -2;
			else if (CheckPlatformEdge2(center,center-1,row-2,row-3)) ledge_ignore = -1;
			else if (CheckPlatformEdge2(center+1,center,row-2,row-3)) ledge_ignore = 0;
			else if (anim==18||anim==17)
			{
			if (CheckPlatformEdge2(center-1,center-2,row-3,row-4)){ ledge_ignore = -2; hanging = 1; }
			else if (CheckPlatformEdge2(center,center-1,row-3,row-4)){ ledge_ignore = -1; hanging = 1; }
			else if (CheckPlatformEdge2(center+1,center,row-3,row-4)){ ledge_ignore = 0; hanging = 1; }
			else if (CheckPlatformEdge(center-1,center-2,row-1,row-2)) {ledge_ignore = -2;hanging = 0;}
			else if (CheckPlatformEdge(center,center-1,row-1,row-2)) {ledge_ignore = -1; hanging = 0;}
			else if (CheckPlatformEdge(center+1,center,row-1,row-2)) {ledge_ignore = 0; hanging = 0;}
			}
		}

		if (ledge_ignore != 999)
		{
			_posX = (center+ledge_ignore)<<12;
			// Subtracting 0x100 keeps the feet just inside the row above the boundary cell, so the
			// next collision lookup stays in the hang row.
			_posY = ((row+hanging)<<12)-0x100;
			_flags &=(~0x00020000);
			// When hanging is 0 the position snaps but the state stays unchanged.
			if (hanging!=0 )
			{
				_state = 0x0A;
				SetAnim(24);
				_data[22]= 0; 
			}
			return;
		}


		boolean wallBehindFoot=blocLeftRight(GetCollisionBloc16(outEdge, row));
		boolean wallBehindHead=blocLeftRight(GetCollisionBloc16(outEdge, row-1));
		if (wallBehindFoot || wallBehindHead)
		{
			_posX = center<<12;
			_data[22]= 0;
			_state = 4;
			_flags &= (~0x02020000);
			return;
		}
		wallBehindFoot=blocLeftRight(GetCollisionBloc16(center, row));
		wallBehindHead=blocLeftRight(GetCollisionBloc16(center-1, row));
		if (wallBehindFoot || wallBehindHead)
		{
			_posX = center<<12;
			_posY = (row<<12)-0x100;
			CharacterStartPlayAnim(30,1);
			_data[22]= 0;
			return;
		}

		
		if ( anim==19)
		{
			// Only on frame 1 of the landing anim is the floor under both foot columns checked. If
			// either one is open, the character falls (state 4), unless _data[7] is nonzero.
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
			
			// Landing needs support under both columns; one open column is enough to start a fall.
			if ((Down1==false||Down2==false) && _data[7] == 0)
			{
				_data[4] = 0;
				_state = 4;
				_flags &= (~0x02020000);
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

			boolean floor1=blocLadder(GetCollisionBloc16(testX, testY));
			boolean floor2=blocLadder(GetCollisionBloc16(testX-1, testY));
			
			if (floor1==false && floor2==false)
			{
				_data[4] = 0;
				_state = 4;
				_flags &= (~0x02020000);
				_data[22]= 0;
				return;
			}
			}
			if (IsAnimEnded())
			{
				_data[4] = 0;
				_state = 4;
				_flags &= (~0x02020000);
				_data[22]= 0;
			}
		} else
		{
			// Sub-state 2 is the jump off a ladder and moves to 4 (anim 109). Every other airborne
			// sub-state moves to 3 (anim 19).
			if (IsAnimEnded())
			{
				if (_sub_state == 2)
					_sub_state = 4;
				else
					_sub_state=3; 
			}
		}
	}
	
	
	static boolean TestJumpKey(int keysDown, int keysState)
	{
		// Jump is 0x404, or a direction key whose meaning depends on bit 0x01 of keysState: 0x08
		// counts when the bit is clear and 0x02 when it is set.
		return (keysDown & 0x404) != 0 ||
		 ((keysDown & 0x08) != 0 && (keysState & 0x01) == 0)||
		 ((keysDown & 0x02) != 0 && (keysState & 0x01) != 0);
	}
	static boolean TestRollKey(int keysDown, int keysState)
	{
		return (keysDown & 0x200) != 0 && (keysState & 0x01) == 0 ||(keysDown & 0x80) != 0 && (keysState & 0x01) != 0;
	}
	
	
	void HandleHeadCollision()
	{
		int center = (_posX + 0x800)>>12;
		int row = _posY >>12;

		// A head bump means a wall two rows up with open space one row up. The character is then
		// pushed down to the bottom of the current row, except on the listed rising frames of
		// anims 17 and 18.
		boolean ahead = blocLeftRight(GetCollisionBloc16(center, row-2)) && !blocLeftRight(GetCollisionBloc16(center, row-1));
		boolean behind = blocLeftRight(GetCollisionBloc16(center-1, row-2)) && !blocLeftRight(GetCollisionBloc16(center-1, row-1));

		if ((ahead || behind) &&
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
		_flags |= 0x20000000;
		_state = 0x0B;
	}
	

	void UpdatePrinceOnLadder()
	{
		
		boolean startClimbDown = (cGame._keysPressed & 0x4020) != 0;
        boolean climbUp = (cGame._keys & 0x404) != 0;
        boolean climbingDown = (cGame._keys & 0x900) != 0;
        boolean startJumpingLeft = (cGame._keysPressed & 0x1012) != 0;
        boolean startJumpingRight = (cGame._keysPressed & 0x2048) != 0;
		
        // _data[21] counts the frames the down key has been held. From 4 frames on, the fast slide
        // (anim 46) moves a whole cell per frame instead of half a cell.
        if( climbingDown == false)
    		_data[21]=0;
        else
        	_data[21]++;
		
        if(_data[21]>=4)
			SetAnim(46);
		else
		SetAnim(44);
		_flags |= 0x20000000;


		if (climbUp != false)
		{
			if (blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)-3))||
			blocDown(GetCollisionBloc16(_posX>>12,(_posY>>12)-3))
			)
			{
				// The frame is stepped by hand and wraps, so the climb animation follows key input
				// instead of time.
				_nCrtAFrame++;
				if (_nCrtAFrame >= _sprite._anims_naf[_nCrtAnim]) _nCrtAFrame= 0 ;
				
				if (blocLadder(GetCollisionBloc16(_posX>>12,(_posY>>12)-3)))
					_posY -=0x800;
			}
			else if( blocDown(GetCollisionBloc16((_posX>>12)-1,(_posY>>12)-2)) ||
				blocDown(GetCollisionBloc16((_posX>>12)+1,(_posY>>12)-2)))
			{

				CharacterStartPlayAnim(45, 1);
				_flags &= (~0x20000000);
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
				_flags &= (~0x20000000);
				_state=4;
				_flags &= (~0x02020000);
				_data[4] = 0;
				// The y position is aligned to the next cell boundary before falling, so the fall
				// starts from a whole row.
				_posY = (_posY&~0xFFF)+0x1000;
			}
			else
			{ 
				_flags &= (~0x20000000);
				_state = 1;
				_posY = (_posY&~0xFFF)+0xf00;
			}
		} else if (startJumpingLeft != false)
		{
			int cell19 = (_posX+0x800)>>12, cellY1 = _posY>>12;
			// A jump off the ladder needs three free rows two columns to the side and no type-8
			// cells in the column next to it. The ladder y is kept in _data[3].
			if(		!blocLeftRight(GetCollisionBloc16(cell19-2,cellY1-3))&&
	      			!blocLeftRight(GetCollisionBloc16(cell19-2,cellY1-2))&&
	      			!blocLeftRight(GetCollisionBloc16(cell19-2,cellY1-1))&&
					GetCollisionBloc16(cell19-1,cellY1-3)!=8&&
					GetCollisionBloc16(cell19-1,cellY1-2)!=8&&
					GetCollisionBloc16(cell19-1,cellY1-1)!=8)
			{
				_flags |= 0x01;
				_state = 0x09;
				_data[22] = 1;
				_sub_state = 2;
				_flags &= (~0x20000000);
				_data[3]=_posY;
			}
		} else if (startJumpingRight  != false)
		{
			int cell19 = (_posX+0x800)>>12, cellY1 = _posY>>12;
			if(		!blocLeftRight(GetCollisionBloc16(cell19+2,cellY1-3))&&
	      			!blocLeftRight(GetCollisionBloc16(cell19+2,cellY1-2))&&
	      			!blocLeftRight(GetCollisionBloc16(cell19+2,cellY1-1))&&
					GetCollisionBloc16(cell19+1,cellY1-3)!=8&&
					GetCollisionBloc16(cell19+1,cellY1-2)!=8&&
					GetCollisionBloc16(cell19+1,cellY1-1)!=8)
			{
				_flags &= ~0x01;
				_state = 0x09;
				_data[22] = 1;
				_sub_state = 2;
				_flags &= (~0x20000000);
				_data[3]=_posY;
			}
		}


	}

	void UpdatePrinceDie()
	{
		if (CheckFalling(false)) return;

		_flags &= (~0x20000000);

		if (_nCrtAnim != 0x85)
			SetAnim(22);
		
	}

	boolean CheckPrinceGrabEnemyFoot(boolean checkFree)
	{
		// The reach probe moves the position two cells forward and four rows up for the test.
		// Every path puts it back before returning, including the hit path.
		if ((_flags&0x01)==0) _posX += 0x2000; else  _posX -= 0x2000;
		_posY -= 0x4000;
		
		// Bit 0x00020000 is set when the probe spot is blocked. This happens only when checkFree
		// is true.
		if(checkFree && !CheckIfFree(true)) _flags |= 0x00020000;
		for (int i=0; i < cGame._n_enemies; ++i)
		{
			cObject enemy=cGame._enemies[i];
			if (enemy._type==0x4B0B && enemy._state != 0 && enemy._state != 2 && enemy._state != 3 &&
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
		_flags &= ~0x20000000; 

		// Dead characters, state 2 and anim 0x65 take no damage. Unless _data[25] is set, freeze
		// or an active non-elevator task also blocks damage.
		if(_nLifePoints<=0) return;

		if(_state==2) return;

		if (_nCrtAnim == 0x65) return;


		if(_data[25]==0)
		{
		if (_freeze ||(cGame._bTaskActive&&!cGame._bElevatorTask))
			return;
		}

		// Negative damage heals here but skips the UI refresh and sound.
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
				// Bit 0 of nForcedDir chooses the new facing; it is the opposite of that bit.
				if ((nForcedDir&0x01)==0)
				_flags |= 0x01;
				else
				_flags &= ~0x01;

				if (_state == 0x0B)
				{
					_flags |= 0x10000;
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
			_flags |= 0x8000;

			if (nHurtType == 0x03) CharacterStartPlayAnimSafe(0x61,1,true);
				else if (nHurtType == 0x01) CharacterStartPlayAnimSafe(0x61,1,true);
			else if (nHurtType == 0x02) CharacterStartPlayAnimSafe(0x58,1,true);
			else if (nHurtType == 0x05) CharacterStartPlayAnimSafe(0x5C,1,true);
			else if (nHurtType == 0x06) CharacterStartPlayAnimSafe(0x61,1,true);
			else if (nHurtType == 0x04)
			{
			// A knockback that would drop 3 rows or more turns into a fall from the old height,
			// unless _data[9] or _data[17] is set.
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
				if ((_flags&0x00020000)==0) SetAnim(0x10);
				else SetAnim(0x09);
 			}
		} else if (_state == 0x0B)
		{
			_flags |= 0x10000;
			CharacterStartPlayAnimSafe(0x77,0x0B,true);
		}
		}
	}

}
