/**
 * Glass wall state and animation ids, plus the same logic width and minimum distance values as
 * DOOR.
 */
public interface GLASSWALL 
{
	public static final int STATE_CLOSED 		= 0;
	public static final int STATE_OPENING 		= 1;

	public static final int ANIM_CLOSED 		= 11;
	public static final int ANIM_OPENING 		= 12;

	// constants specific to logic
	public static final int LOGIC_PIXEL_WIDTH	= 4*1024;
	public static final int MIN_DISTANCE 		= 6*1024;
	
}
