/**
 * Integer constants for copter and drone objects: states, animation indices, health limits,
 * movement and fire bit masks, timers, camera border offsets, flight speeds and rocket module
 * indices.
 */
public interface COPTER
{
	int STATE_PLAY_ANIM 					= 0;
	int STATE_WAIT							= 1;
	int	STATE_DEAD							= 2;
	/**
	 * State value 3 is not used; the codes run 0, 1, 2, 4, 5.
	 */
	int STATE_LOSE_A_LIFE					= 4;
	int STATE_WAIT_ACTIVATE					= 5;
	
	
	int A_BASE								= 0;    
    /**
     * ANIM_WAIT to ANIM_TURN take the eight values 0 to 7, the same count as NO_ANIMS_PER_SIDE;
     * ANIM_DIE at 16 is twice that count.
     */
    int ANIM_WAIT							= 0;	
    int ANIM_FLY_UP							= 1;    
    int ANIM_FLY							= 2;
    int ANIM_SLIDE_UP						= 3;
    int ANIM_SLIDE_DOWN						= 4;
    int ANIM_FLY_DOWN						= 5;
    int ANIM_FIRE							= 6;
    int ANIM_TURN							= 7;
    int NO_ANIMS_PER_SIDE					= 8;
    
    int	ANIM_DIE							= 16;
    
    /**
     * The enemy fly animations reuse the values of ANIM_FLY, ANIM_FLY_UP and ANIM_FLY_DOWN.
     */
    int	ANIM_FLY_ENEMY						= 2;
    int ANIM_FLY_UP_ENEMY					= 1;
    int ANIM_FLY_DOWN_ENEMY					= 5;
    
    /**
     * The drone animations take the eight consecutive indices 17 to 24.
     */
    int	ANIM_DRONE_L135						= 17;
    int	ANIM_DRONE_L90						= 18;
    int	ANIM_DRONE_L45						= 19;
    int	ANIM_DRONE_0						= 20;
    int	ANIM_DRONE_45						= 21;
    int	ANIM_DRONE_90						= 22;
    int	ANIM_DRONE_135						= 23;
    int ANIM_DRONE_180						= 24;
    
    int ANIM_MINIBOSS						= 33;
    int ANIM_HINDBOSS						= 35;
    
    
    
    
	int	MAX_HEALTH_POINTS 					= 100;
	int	MAX_ENERGY_POINTS 					= 100;
    
    /**
     * Each move code is a distinct single bit from 1 to 256, so codes can be combined with OR and
     * tested with AND.
     */
    int MOVE_NONE							= 1;
    int	MOVE_UP								= 2;
    int MOVE_DOWN							= 4;
    int MOVE_LEFT							= 8;
    int MOVE_RIGHT							= 16;
    int	MOVE_UP_LEFT						= 32;
    int	MOVE_UP_RIGHT						= 64;
    int MOVE_DOWN_LEFT						= 128;
    int	MOVE_DOWN_RIGHT						= 256;
    
    int	DAMAGE_BUILDING						= 10;
    
    int HEALTH_BARS							= 41;
    int HEALTH_BARS_X						= 36;
    
    int	TIMER_HURT							= 15;
    int TIMER_EXPLOSION						= 5;
    int TIMER_LOSE_A_LIFE					= 30;
    
    int TIMER_BETWEEN_SHOTS					= 2;
	int	NO_SHOTS							= 3;
    
	int TIMER_FIRING						= 6;
	
	int EXPL_TIME							= 30;
	
    //---------------------------   CAMERA  ----------------------------------
	// COPTER CAMERA CONSTANTS
	int	OFFSET_Y							= 8;	
	int CAMERA_STEP_WHEN_FLY				= 2048; // 8000h / 16
	
	int	OFFSET_FROM_BORDER_UP				= 4096;
	int	OFFSET_FROM_BORDER_DOWN				= 4096;
	int	OFFSET_FROM_BORDER_DOWN_ENEMY 	    = 4096;
	int	OFFSET_FROM_BORDER_LEFT				= 8192;
	int	OFFSET_FROM_BORDER_RIGHT			= 6144;
	int OFFSET_FROM_BORDER_UP_DRONE			= 12288;
	//------------------------------------------------------------------------    
	
	int ACCEL_FLY							= 3328;
	int ACCEL_FLY_2							= 3328;
	int ACCEL_FLY_3							= 2304;	
	int SPEED_FLY							= 3328;
	int SPEED_FLY_2							= 3328;
	int SPEED_FLY_3							= 2304;
	int SPEED_FLY_4							= 2304;
	int SPEED_FLY_5							= 3840;
	
	int	COMBAT_HEIGHT						= 16;	    
    /**
     * The negative of COMBAT_HEIGHT.
     */
    int COMBAT_HEIGHT2						= -16;	
    
    /**
     * Eight single-bit masks covering the low byte, 0x01 to 0x80.
     */
    int FIRE0_MASK							= 0x0001;
	int FIRE1_MASK							= 0x0002;
	int FIRE2_MASK							= 0x0004;
	int FIRE3_MASK							= 0x0008;
	int FIRE4_MASK							= 0x0010;
	int FIRE5_MASK							= 0x0020;
	int FIRE6_MASK							= 0x0040;
	int FIRE7_MASK							= 0x0080;
	
	
	int MODULE_ROCKET						= 11;//9 +2
	/**
	 * Evaluates to 11 + 7 = 18.
	 */
	int	MODULE_ROCKET_N						= MODULE_ROCKET+7;
	
	int NR_MAX_BULLETS						= 20;

}
