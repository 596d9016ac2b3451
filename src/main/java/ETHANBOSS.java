//--------------------------------------------------------------------------
// Ethan boss definitions
//--------------------------------------------------------------------------
public interface ETHANBOSS 
{
	// STATES
	public static final int STATE_PLAY_ANIM				=			0;	
	/**
	 * STATE_PLAY_ANIM to STATE_FALLING (0 to 4) and STATE_ENTER_SCREEN (8) carry the same values
	 * as the matching ENEMY states.
	 */
	public static final int STATE_WAIT					=			1;
	public static final int STATE_DEAD					=			2;
	public static final int STATE_PUSHED				=			3;
	public static final int STATE_FALLING				=			4;
	
	public static final int STATE_PHASE_ONE				=			5;
	public static final int STATE_PHASE_TWO				=			6;	
	public static final int STATE_MOVE_CAMERA			=			7;
	public static final int STATE_ENTER_SCREEN			=			8;
	public static final int STATE_CLOSE_COMBAT			=			9;
	
	// SUBSTATES
	public static final int SUBSTATE_FIRE_BULLETS_HIGH	= 			1;
	/**
	 * Bullet and grenade substates both use 0 and 1, so a substate value is only meaningful
	 * together with the state it belongs to.
	 */
	public static final int SUBSTATE_FIRE_BULLETS_LOW	= 			0;
	public static final int SUBSTATE_FIRE_GRENADES_FIRE	= 			0;
	public static final int SUBSTATE_FIRE_GRENADES_RELOAD = 		1;
	
// DURATION 	
	public static final int DURATION_BETWEEN_SERIES		= 		5;
	public static final int	TIMER_WAIT_CLOSE_COMBAT		= 		10;
	
	
	// ENEMY RELATIVE DEFS
	public static final int AWARE_W		= 44*1024;
	public static final int AWARE_H		= 20*1024;
	/**
	 * Grenade distances step down from FAR 2304 (9*256) to MIDDLE 1280 (5*256) and NEAR 384
	 * (1.5*256).
	 */
	public static final int GRENADE_DIST_FAR = 9*256; // the prince should also start running from this point
	public static final int GRENADE_DIST_MIDDLE = 5*256;
	public static final int GRENADE_DIST_NEAR = 384;
	/**
	 * Thirty, exactly a third of MAX_HEALTH, 90.
	 */
	public static final int DAMAGE_THROWN = 3*10; // the damage received when you get grabbed by ethan
	public static final int MAX_HEALTH = 9*10;
	public static final int	NO_FIRE_IN_SEQUENCE = 2;
	public static final int	NO_GNDS_IN_SEQUENCE = 3;
	
}
