public interface DOOR 
{
	public static final int STATE_CLOSED 		= 0;
	/**
	 * There is no state 1 or 2; the values match the cabinet state IDs.
	 */
	public static final int STATE_OPENING 		= 3; // using same state IDs as the cabinets
	public static final int STATE_OPENED 		= 4;
	public static final int STATE_CLOSING 		= 5;
	
	public static final int ANIM_CLOSED 		= 3;
	public static final int ANIM_OPENING 		= 4;
	public static final int ANIM_OPENED 		= 5;
	public static final int ANIM_CLOSING 		= 6;
	
	// constants specific to logic
	public static final int LOGIC_PIXEL_WIDTH	= 4*1024;
	public static final int MIN_DISTANCE = 6*1024;
	
	}
