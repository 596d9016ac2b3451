//--------------------------------------------------------------------------
// Flying drone definitions
//--------------------------------------------------------------------------
public interface FLYING_DRONE 
{
	//ANIMATIONS
	public static final int ANIM_FLY 				= 97;
	/**
	 * Drone animation ids run consecutively, 97 to 99.
	 */
	public static final int ANIM_BLINK 			= 98;
	public static final int ANIM_EXPLODE 			= 99;

	// STATES
	public static final int STATE_HOVER 			= 0;
	/**
	 * States are numbered 0 to 6 with no gaps.
	 */
	public static final int STATE_FLY				= 1;
	public static final int STATE_BLINK			= 2;	
	public static final int STATE_EXPLODE			= 3;
	public static final int STATE_DIE				= 4;
	public static final int STATE_HURT				= 5;
	public static final int STATE_REJECTED		= 6;
	
	/**
	 * AWARE_W is 22.5*1024 (22528 plus 512); SPD_X, 4096, is eight times ACCEL_X, 512.
	 */
	public static final int AWARE_W		= 23040;	
	public static final int ACCEL_X	= 512;
	public static final int SPD_X		= 4*1024;	
}
