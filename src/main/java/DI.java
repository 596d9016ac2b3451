//--------------------------------------------------------------------------------------//
// LOGIC DATA																			//
//--------------------------------------------------------------------------------------//

// PRINCE --------------------------------------------------------------------------------

interface DI 
{

// PRINCE STATES
	public static final int PRINCE_OldX					=	1;
	/**
	 * Prince slots begin at offset 1, and OldX, OldY, LastPosY and SpdY sit at offsets 1 to 4
	 * exactly as in the COPTER and ENEMY layouts, with the first three also matching FLD, so these
	 * four fields can be read at the same index whichever layout a block uses.
	 */
	public static final int	PRINCE_OldY					=	2;
	public static final int	PRINCE_LastPosY				=	3; // to keep track of the last free position in falling from high
	public static final int	PRINCE_SpdY					=	4; // used when jumping    numSteps of rising (POint1) + numSteps of falling(POint2): first 6 bytes to set rising, last 6 bytes to set falling
	public static final int	PRINCE_CrtWeapon			=	5;
	public static final int	PRINCE_AvailableWeapons		=	6;
	public static final int	PRINCE_NearElevator			=	7; // to who is the elevator
	public static final int	PRINCE_ElevatorId			=	8;
	/**
	 * OnElevator at 9 and NearCabinet at 10 have the same offsets as ENEMY_OnElevator and
	 * ENEMY_NearCabinet.
	 */
	public static final int	PRINCE_OnElevator			=	9;
	public static final int	PRINCE_NearCabinet			=	10;
	public static final int	PRINCE_WalkingAnim			=	11;
	public static final int	PRINCE_StopAtEdgeTimer		=	12;
	public static final int	PRINCE_BulletsShotgun		=	13;
	public static final int	PRINCE_BulletsGrenade		=	14;
	public static final int	PRINCE_BulletsFlash			=	15; // bitmask
	public static final int	PRINCE_EnemyMask			=	16; // 10 bits for up to 10 enemies
	public static final int	PRINCE_WasOnElevator		=	17;// bitmask
	/**
	 * HitOtherEnemies at 18 matches ENEMY_HitOtherEnemies; the next prince slot is 20, so offset
	 * 19 has no name in this layout.
	 */
	public static final int	PRINCE_HitOtherEnemies		=	18;
	public static final int	PRINCE_TriggerEventReturnMask		=	20;
	public static final int	PRINCE_TimerKeyPress		=	21;
	public static final int	PRINCE_JumpFromLadder		=	22;		// whether jump layer below
	public static final int	PRINCE_Energy				=	23;
	public static final int	PRINCE_NeedToFire			=	24;
	public static final int	PRINCE_MeetTheBoss			=	25;

	/**
	 * One more than the highest prince offset, PRINCE_TriggerEventReturnMask through
	 * PRINCE_MeetTheBoss ending at 25, so a block of this length covers every named slot.
	 */
	public static final int	PRINCE_DATA_SIZE				=	26;


// COPTER DATA
	public static final int	COPTER_FixedY			=	0;
	/**
	 * The copter shares offsets 1 to 4 with the prince and enemy, but from offset 5 it diverges:
	 * Energy sits at 5 here, while the prince keeps Energy at 23 and the enemy uses 5 for PatrolL.
	 */
	public static final int	COPTER_OldX				=	1;
	public static final int	COPTER_OldY				=	2;
	public static final int	COPTER_LastPosY			=	3;
	public static final int	COPTER_SpdY				=	4;
	public static final int	COPTER_Energy			=	5;
	public static final int	COPTER_Next_state		=	6;
	public static final int	COPTER_Next_substate	=	7;
	public static final int	COPTER_Neutral_state	=	8;
	/**
	 * Hurt, Old_state and State each come as an A and B pair on adjacent offsets, together filling
	 * 9 to 14.
	 */
	public static final int	COPTER_HurtA			=	9;
	public static final int	COPTER_HurtB			=	10;
	public static final int	COPTER_Old_stateA		=	11;
	public static final int	COPTER_Old_stateB		=	12;
	public static final int	COPTER_StateA			=	13;
	public static final int	COPTER_StateB			=	14;
	public static final int	COPTER_SpeedX			=	15;
	public static final int	COPTER_SpeedY			=	16;
	public static final int	COPTER_TimerFiring		=	17;
	public static final int	COPTER_TimerFiring2		=	18;
	public static final int	COPTER_Timer3			=	19;
	public static final int	COPTER_FireType			=	20;
	public static final int	COPTER_RocketN			=	21;
	public static final int	COPTER_BombN			=	22;
	public static final int	COPTER_PWPTimer			=	23;

	/**
	 * One past COPTER_PWPTimer at 23; unlike the prince, the copter layout also uses offset 0, for
	 * COPTER_FixedY.
	 */
	public static final int COPTER_DATA_SIZE = 24; 

		
// ENEMY
	public static final int	ENEMY_OldX				=	1;
	public static final int	ENEMY_OldY				=	2;
	public static final int	ENEMY_LastPosY			=	3;
	public static final int	ENEMY_SpdY				=	4;
	/**
	 * PatrolL/PatrolR and WaitTimeL/WaitTimeR are paired on adjacent offsets 5 to 8, the left
	 * value always one below the right.
	 */
	public static final int	ENEMY_PatrolL			=	5;
	public static final int	ENEMY_PatrolR			=	6;
	public static final int	ENEMY_WaitTimeL			=	7;
	public static final int	ENEMY_WaitTimeR			=	8;
	public static final int	ENEMY_OnElevator		=	9;
	public static final int	ENEMY_NearCabinet		=	10;
	public static final int	ENEMY_State				=	11;
	public static final int	ENEMY_Type				=	12;
	public static final int	ENEMY_AwareDistance		=	13;
	public static final int	ENEMY_Duration			=	14;
	public static final int	ENEMY_OriginalY			=	15;
	public static final int	ENEMY_Sequence			=	16;
	public static final int	ENEMY_SequenceStep		=	17;
	public static final int	ENEMY_HitOtherEnemies	=	18;
	public static final int	ENEMY_AwareRange		=	20;	// for aware states, used to override the defined aware range
	public static final int	ENEMY_TriggerId1		=	21;
	public static final int	ENEMY_TriggerId2		=	22;
	public static final int	ENEMY_PrinceOverBox	=	24;
	public static final int	ENEMY_NoShotsLeft		=	25;
	public static final int	ENEMY_DistFromScreenBorder		=	26;
	public static final int	ENEMY_CrouchDelay		=	27;
	public static final int	ENEMY_TakeMask		=	28;
	public static final int	ENEMY_Dead		=	29;
	public static final int	ENEMY_Powerup			=	30;
	public static final int	ENEMY_StunHits			=	31;
	/**
	 * One past ENEMY_StunHits at 31; offsets 19 and 23 carry no name, so the size is not a count
	 * of the named fields.
	 */
	public static final int	ENEMY_DATA_SIZE			=	32;
	
// ENEMY_SHANGHAI ----------------------------------------------------------
	/*********************************************/
	public static final int ENS_PatrolL 				=	0;
	/**
	 * The spawner layout starts at 0 and puts PatrolL, PatrolR, WaitTimeL and WaitTimeR at 0 to 3,
	 * not at 5 to 8 as the ENEMY layout does, so the two index sets cannot be mixed on one block.
	 */
	public static final int ENS_PatrolR 				=	1;
	public static final int ENS_WaitTimeL 			=	2;
	public static final int ENS_WaitTimeR 			=	3;
	public static final int ENS_State 				=	4;
	public static final int ENS_Type 					=	5;
	public static final int ENS_SequenceAttack 		=	6; 	// sequence to go to when the enemy activates
	public static final int ENS_Triggers 				=	7; 	// first trigger to look for when entering their first area define if there's any change in spawn parameters
	public static final int ENS_Sequence 				=	8; 	// which sequence to follow
	public static final int ENS_NoSpawns 				=	9; 	// nr of enemies spawned
	public static final int ENS_TimeBetweenSpawns 	=	10;	// time between spawns
	public static final int ENS_TimeToLive 			=	11;	// how many seconds to live -1 = infinite
	public static final int ENS_CurrentTime 			=	12;	// if time to live is limited, how many seconds have passed
	public static final int ENS_DrawnInBackground 	=	13;	// was drawn in background
	/**
	 * One past ENS_DrawnInBackground at 13, covering all fourteen slots 0 to 13.
	 */
	public static final int ENS_DATA_SIZE			=	14; 
	/*********************************************/
// TRIGGER - There's no interface for this trigger -----------------------------------------------------
	public static final int TRI_EndX 					=	0; // only for walkover
	/**
	 * The three trigger layouts share slots 0 and 1 for an end point and differ from slot 2: the E
	 * form holds event, param and once flag (size 5), the S form a restart point, event and once
	 * flag (size 6), and the H form an animation offset and a string (size 5).
	 */
	public static final int TRI_EndY 					=	1;
	public static final int TRI_E_Event 				=	2;
	public static final int TRI_E_Param 				=	3;
	public static final int TRI_E_Once 				=	4;
	public static final int TRI_E_DATA_SIZE 			=	5;
	
	public static final int TRI_S_RestartX 			=	2;
	public static final int TRI_S_RestartY 			=	3;
	/**
	 * S puts its event and once flag at 4 and 5, two slots later than E's Event and Once at 2 and
	 * 4, because its restart point takes 2 and 3.
	 */
	public static final int TRI_S_Event 				=	4;
	public static final int TRI_S_Once 				=	5;
	public static final int TRI_S_DATA_SIZE 			=	6;

	public static final int TRI_H_AnimOX 				=	2;
	public static final int TRI_H_AnimOY 				=	3;
	public static final int TRI_H_String 				=	4;
	public static final int TRI_H_DATA_SIZE 			=	5;

// --------------------------------------------------------------------------------------------
// PowerUps ---------------------------------------------------------------------------------
	public static final int PWP_Event 				=	0;
	public static final int PWP_Param 				=	1;
	public static final int PWP_Timer 				=	2;
	/**
	 * Event, param and timer fill slots 0 to 2.
	 */
	public static final int PWP_DATA_SIZE 			=	3;
 
//----------------------------------------------------------------------------------------
//BULLET ---------------------------------------------------------------------------------

	public static final int	BUC_SpeedY				=	0;
	public static final int	BUC_DrawType				=	1;
	/**
	 * Two slots, SpeedY at 0 and DrawType at 1.
	 */
	public static final int	BUC_DATA_SIZE				=	2;


//--------------------------------------------------------------- 
//ROCKET GRENADES -------------------------------------------------
	public static final int	RKG_PosX1				=	0;
	/**
	 * Two points, X1/Y1 at 0 and 1 and X2/Y2 at 2 and 3, in x-then-y order.
	 */
	public static final int	RKG_PosY1				=	1;
	public static final int	RKG_PosX2				=	2;
	public static final int	RKG_PosY2				=	3;
	public static final int	RKG_DATA_SIZE				=	4;

// THREE DIRECTION ROCKET GRENADES -------------------------------------------------
	public static final int	RKG3_Spread				=	4;
	/**
	 * Three-direction slots continue from RKG_DATA_SIZE, 4, so such a block keeps the four RKG
	 * point slots at 0 to 3 and adds Spread at 4 through S2 at 10.
	 */
	public static final int	RKG3_Rate				=	5;
	public static final int	RKG3_Dir				=	6;
	/**
	 * Rate2 and Dir2 at 7 and 8 form a second pair laid out like Rate and Dir at 5 and 6.
	 */
	public static final int	RKG3_Rate2				=	7;
	public static final int	RKG3_Dir2				=	8;
	public static final int	RKG3_S1					=	9;
	public static final int	RKG3_S2					=	10;
	/**
	 * One past RKG3_S2 at 10, which also makes it RKG_DATA_SIZE plus seven added slots.
	 */
	public static final int	RKG3_DATA_SIZE				=	11;


//ROCKET ---------------------------------------------------------------------------------

	public static final int	RCK_HasHit				=	0;
	public static final int	RCK_XSpeed				=	1;
	public static final int	RCK_YSpeed				=	2;
	public static final int	RCK_MaxXSpeed				=	3;
	public static final int	RCK_MaxYSpeed				=	4;
	public static final int	RCK_NoHoDist				=	5;
	/**
	 * One past RCK_NoHoDist at 5; the max speeds at 3 and 4 keep the same x-then-y order as the
	 * speeds at 1 and 2.
	 */
	public static final int	RCK_DATA_SIZE				=	6;

//----------------------------------------------------------------------------------------
//BULLET ---------------------------------------------------------------------------------

	public static final int	BLT_XSpeed				=	0;
	/**
	 * Speed and acceleration come as x-then-y pairs, speeds at 0 and 1 and accelerations at 2 and
	 * 3, followed by Type at 4.
	 */
	public static final int	BLT_YSpeed				=	1;
	public static final int	BLT_XAccel				=	2;
	public static final int	BLT_YAccel				=	3;
	public static final int	BLT_Type					=	4;
	public static final int	BLT_OldX					=	5;
	public static final int	BLT_OldY					=	6;
	/**
	 * One past BLT_OldY at 6, with OldX and OldY at 5 and 6 after the motion slots.
	 */
	public static final int	BLT_DATA_SIZE				=	7;


//---------------------------------------------------------------------------------------
// GROUND ENEMY -------------------------------------------------------------------------
	public static final int	GND_XSpeed				=	0;
	/**
	 * Offsets 0 to 4 repeat the BLT order of XSpeed, YSpeed, XAccel, YAccel and Type, so the first
	 * five slots read the same way in both layouts.
	 */
	public static final int	GND_YSpeed				=	1;
	public static final int	GND_XAccel				=	2;
	public static final int	GND_YAccel				=	3;
	public static final int	GND_Type					=	4;
	public static final int	GND_TimeHolding			=	5;
	public static final int	GND_TimeFlying			=	6;
	public static final int	GND_TimeStanding		=	7;
	public static final int	GND_Exploded			=	8;
	public static final int	GND_Collisions		=	9;
	public static final int	GND_DATA_SIZE				=	18;

//SMOKE ---------------------------------------------------------------------------------
	
	public static final int SMK_Animation					= 0;
	public static final int SMK_Limited				= 1;
	public static final int SMK_Fixed					= 2;
	/**
	 * Three slots, Animation, Limited and Fixed at 0 to 2.
	 */
	public static final int SMK_DATA_SIZE				= 3;

//-----------------------------------------------------------------------------------------------
//BOSS E12 ---------------------------------------------------------------------------------

	public static final int	MRK_CrtPoint				=	0;
	/**
	 * Point and step counters sit first at 0 and 1, ahead of direction and speed slots.
	 */
	public static final int	MRK_CrtStep				=	1;
	public static final int	MRK_Dir					=	2;
	public static final int	MRK_SpeedX				=	3;
	public static final int	MRK_SpeedY				=	4;
	public static final int	MRK_CrtSpeedX				=	5;
	public static final int	MRK_Steps					=	6;
	public static final int	MRK_Angle					=	7;
	public static final int	MRK_Accel					=	8;
	public static final int	MRK_DATA_SIZE				=	25;

	/**
	 * These four slots, declared after MRK_DATA_SIZE, still lie inside it: 21 to 24 against a size
	 * of 25; offsets 9 to 20 have no names in this layout.
	 */
	public static final int MRK_APoint				=	21;
	public static final int MRK_ActivationY			=	22;
	public static final int MRK_FireDir				=	23;
	public static final int MRK_FireRate				=	24;


// SHELLS -----------------------------------------------------------------------------------
	public static final int	SHL_MaxY				=	0;
	public static final int	SHL_SpeedX				=	1;
	public static final int	SHL_SpeedY1				=	2;
	public static final int	SHL_CrtRebound				=	3;
	/**
	 * One past SHL_CrtRebound at 3.
	 */
	public static final int	SHL_DATA_SIZE				=	4;

// LASER DATA STRUCTURE --------------------------------------------------------------------------
	public static final int LSR_NoItems				=	0; // nr of laser beams/lasers/tasers
	public static final int LSR_Delay					=	1;
	/**
	 * TimeOn and TimeOff sit on adjacent offsets 2 and 3, after the item count at 0 and the delay
	 * at 1.
	 */
	public static final int LSR_TimeOn				=	2;
	public static final int LSR_TimeOff				=	3;
	public static final int LSR_Trigger				=	4;
	public static final int LSR_HasBeam 				=	5;
	public static final int LSR_GroundPos 			=	6;
	/**
	 * One past LSR_GroundPos at 6.
	 */
	public static final int LSR_DATA_SIZE				=	7;

// ELEVATOR DATA STRUCTURE --------------------------------------------------------------- 
	public static final int ELV_Y1					=	0;
	/**
	 * Y1 and Y2 form a pair at 0 and 1, as do UpperSwitch and LowerSwitch at 3 and 4, with
	 * MultipleUse and CrtUse at 5 and 6.
	 */
	public static final int ELV_Y2					=	1;
	public static final int ELV_CrtSpeed				=	2;
	public static final int ELV_UpperSwitch			=	3;
	public static final int ELV_LowerSwitch			=	4;
	public static final int ELV_MultipleUse			=	5;
	public static final int ELV_CrtUse				=	6;
	public static final int ELV_Cutscene				=	7;
	/**
	 * One past ELV_Cutscene at 7.
	 */
	public static final int ELV_DATA_SIZE				=	8;


// SWITCH DATA STRUCTURE -------------------------------------------------------------------
	public static final int SWH_Type					=	0;
	public static final int SWH_Trigger 				=	1; // event linked
	public static final int SWH_ComplTrigger 			=	2; // completed trigger	
	public static final int SWH_AlarmTrigger 			=	3;
	public static final int SWH_Minigame 			=	4; // for lockpick
	public static final int SWH_MarkerSelectionFrame  =	5;
	public static final int SWH_TriggerEventReturnMinigame = 6;
	public static final int SWH_UseOnlyWhenMasked = 	7;
	public static final int SWH_ActivatedText 		= 	8;
	/**
	 * One past SWH_ActivatedText at 8, covering all nine switch slots.
	 */
	public static final int SWH_DATA_SIZE 			= 	9;


// ENEMY FALLING DATA-STRUCTURE
	public static final int FLD_AttackX				=	0;
	/**
	 * OldX, OldY and LastPosY keep offsets 1 to 3 as in the PRINCE, COPTER and ENEMY layouts,
	 * while offset 0 holds FLD_AttackX.
	 */
	public static final int FLD_OldX					=	1;
	public static final int FLD_OldY					=	2;
	public static final int FLD_LastPosY				=	3; // to keep track of the last free position in falling from high
	public static final int FLD_SpeedX				=	4;
	public static final int FLD_AccelX				=	5;
	/**
	 * One past FLD_AccelX at 5.
	 */
	public static final int FLD_DATA_SIZE				=	6;

// -----------------------------------------------------------------------------------------------------
// ENEMY SPAWN DATA
// -----------------------------------------------------------------------------------------------------


	public static final int			FDS_NoLives					=	0;
	public static final int			FDS_DelayStart					=	1;
	public static final int			FDS_TimeBetweenSpawns					=   2;
	/**
	 * Offset 3 here; the spawner layout keeps ENS_CurrentTime at 12, so each constant only indexes
	 * its own layout.
	 */
	public static final int			FDS_ENS_CurrentTime					=	3;
	/**
	 * One past FDS_ENS_CurrentTime at 3, covering all four spawn slots.
	 */
	public static final int			FDS_DATA_SIZE					=	4;



}
