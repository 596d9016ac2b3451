//--------------------------------------------------------------------------
// Grenade definitions
//--------------------------------------------------------------------------
public interface GRENADE 
{
	/**
	 * These are percentages of the speed that is kept on each bounce: 50% of X and 33% of Y.
	 */
	public static final int PERCENT_NEW_SPEED_X		= 	50;
	public static final int PERCENT_NEW_SPEED_Y		= 	33;
	// usually explosion happens with very low speed
	public static final int SPEED_EXPL_X=1024+512;
	/**
	 * The X speed is 1.5 pixels per update; the Y value is negative, so explosion movement goes
	 * upward.
	 */
	public static final int SPEED_EXPL_Y=-1024-512;	
	public static final int ACCEL_Y		= 	512;
	public static final int INCREASE_TIMER		= 	4; // how fast it holds
	/**
	 * With a step of 4 per update, a hold reaches 32 after 8 updates.
	 */
	public static final int HOLDING_EXPLODE		= 	32; // time it holds for prince to explode
	public static final int TIMER_BLINK		= 	12;
	public static final int TIMER_STAND		= 	4;	
	
	public static final int COMBAT_HEIGHT		= 	48;
		public static final int COMBAT_HEIGHT_CROUCHED		= 	32;
	public static final int COMBAT_WIDTH		= 	32;
	public static final int MAX_SPEED		= 	4*1024;	
	public static final int MIN_SPEED_X		= 	6*64;
	public static final int MIN_SPEED_Y		= 	6*64;		
	public static final int MIN_SQUARE_SPEED		= 	32;			
}
