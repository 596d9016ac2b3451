/**
 * Integer constants for projectiles and ejected shells: states, speeds, shell rebound values,
 * damage values, hit-area heights and widths, type codes and trajectory modes.
 */
public interface BULLET
{
	int STATE_NORMAL						= 0;
	int STATE_TO_BE_REMOVED					= 1;
	
	int SPEED_BULLET_MI5_X					= 9216;
	int SPEED_BULLET_TASER_X				= 0x1000;
	int SPEED_BULLET_SHOTGUN_ETHAN_X		= 8192;
	int SPEED_BULLET_SHOTGUN_ENEMY_X		= 2304;
	int SPEED_BULLET_MACHINEGUN_X			= 2816;
	int SPEED_BULLET_ETHANBOSS_X			= 3840;
	int SPEED_BULLET_HUMAN_Y				= 0;
	int SPEED_BULLET_COPTER_X				= 256;
	int SPEED_BULLET_COPTER_X_3				= 600;
	int SPEED_BULLET_COPTER_Y				= -4608;
	/**
	 * CAR also declares a constant with this name, set to 1792; a class implementing both
	 * interfaces must qualify the name, because the simple name is ambiguous there.
	 */
	int SPEED_BULLET_COPTER_Y_2 			= 1536;
	int SPEED_BULLET_COPTER_Y_3  			= 1280;
	int	SHELL_SPEED_X_MIN					= 128;
	int SHELL_SPEED_X_DIF					= 128;
	int SHELL_SPEED_Y1_MIN					= 1024;
	int SHELL_SPEED_Y1_DIF					= 256;
	/**
	 * The three rebound speeds are all negative and double in size each step, -256, -512 and
	 * -1024; there are three of them, the same count as NO_MAX_REBOUNDS.
	 */
	int SHELL_SPEED_Y_REBOUND_1				= -256;
	int SHELL_SPEED_Y_REBOUND_2				= -512;
	int SHELL_SPEED_Y_REBOUND_3				= -1024;
	int ACCEL_Y								= 512;
	int SHELL_FIRST_DOWN_POINT_MIN			= 2;
	int SHELL_FIRST_DOWN_POINT_DIF			= 2;
	
    int DAMAGE_BULLET_COPTER				= 10;
    int DAMAGE_BULLET_DRONE					= 20;
    int DAMAGE_BULLET_MI5					= 5;
    int DAMAGE_BULLET_SHOTGUN				= 10;
    int DAMAGE_BULLET_GRENADE				= 70;
    int DAMAGE_BULLET_GROUND				= 20;
    int DAMAGE_BULLET_MACHINEGUN			= 10;
    int DAMAGE_BULLET_STUN					= 0;
    int DAMAGE_BULLET_VATICAN				= 1;
    int DAMAGE_BULLET_ETHANBOSS				= 5;
    int NO_MAX_REBOUNDS						= 3;
    
    
    //----------------- COMBAT AREA ---------------------------------------------------------------------------- 	
    int COMBAT_HEIGHT					= 35; // 20 +15
    /**
     * COMBAT_HEIGHT just above is also declared by COPTER, with the value 16, so a class
     * implementing both interfaces must qualify that name.
     */
    int COMBAT_HEIGHT_ENEMY				= 38; // 23 +15
    int COMBAT_HEIGHT_STUNGUN			= 36;
    int COMBAT_HEIGHT_SEMICROUCHED		= 34; // 18 + 16
    int COMBAT_HEIGHT_SEMICROUCHED_STUNGUN	= 34;
    int COMBAT_HEIGHT_CROUCHED			= 26; // 11 + 15
    int COMBAT_HEIGHT_CROUCHED_ENEMY	= 24; // 9 + 15
    int COMBAT_HEIGHT_CROUCHED_STUNGUN	= 26;
    int COMBAT_HEIGHT_ETHANBOSS_HIGH	= 36; // 50 - 14
    int COMBAT_HEIGHT_ETHANBOSS_LOW		= 25; // 50 - 25
    
    /**
     * COMBAT_WIDTH_MI5 and COMBAT_WIDTH_SHOTGUN_ETHAN are the only negative widths.
     */
    int	COMBAT_WIDTH_MI5				= -12;
    int COMBAT_WIDTH_MACHINEGUN			= 15;
    int COMBAT_WIDTH_STUNGUN			= 16;
    int COMBAT_WIDTH_SHOTGUN_ETHAN		= -8;	    
    int COMBAT_WIDTH_SHOTGUN_ENEMY		= 15;	
    int COMBAT_WIDTH_SHELL				= 20;   

	int	DIST_GROUND_BULLET_MAX					= 32768;	
	
	/**
	 * Type codes 0 to 17 are consecutive; 18 to 20, 23 and 24 are not used here, and the remaining
	 * codes are 21, 22 and 25.
	 */
	int TYPE_MI5_BULLET						= 0;
	int TYPE_SHOTGUN_ETHAN_BULLET			= 1;
	int TYPE_SHOTGUN_ENEMY_BULLET			= 2;
	int TYPE_GRENADE_BULLET					= 3;
	int TYPE_MACHINEGUN_BULLET				= 4;
	int TYPE_BULLET_TIME					= 5;
	int TYPE_FLASH_GRENADE1					= 6;
	int TYPE_ETHANBOSS_BULLET_LOW 			= 7;
	int TYPE_ETHANBOSS_BULLET_HIGH 			= 8;
	int TYPE_COPTER_BULLET					= 9;
	int TYPE_DRONE_BULLET					= 10;
	int TYPE_DRONE_HORIZ_BULLET				= 11;
	int TYPE_DRONE_SIDE_BULLET				= 12;
	int TYPE_COPTER_HORIZ_BULLET			= 13;
	int TYPE_COPTER_TRIPLE_BULLET			= 14;
	int TYPE_COPTER_THICK_BULLET			= 15;
	int TYPE_COPTER_THICK_DOUBLE_BULLET	 	= 16;
	int TYPE_COPTER_DOUBLE_BULLET			= 17;
	
	
	int TYPE_GENERATOR3_BULLET				= 21;
	int TYPE_ROCKET_BULLET					= 22;
	
	int TYPE_STUN_BULLET					= 25;
	/**
	 * Equals TYPE_COPTER_BULLET, the first of the consecutive codes 9 to 17.
	 */
	int	COPTER_BULLET_ANIM_OFFSET	= 9;
	
	//--------------------------- TRAJECTORY TYPES ----------------------------
	int TRJ_TYPE_Y_DEP						= 0;
	int	TRJ_TYPE_X_DEP						= 1;

}
