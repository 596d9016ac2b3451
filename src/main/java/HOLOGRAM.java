//--------------------------------------------------------------------------
// HOLOGRAM ADS
//--------------------------------------------------------------------------

public interface HOLOGRAM
{
	// STATES	
	public static final int STATE_DISABLED			=		0;	
	/**
	 * Disabled is 0 and enabled 1, so the state reads as an off/on flag.
	 */
	public static final int STATE_ENABLED			=		1;
	
	// ANIMATIONS
	public static final int ANIM_IDLE					=		0;

	// FRAMES
	public static final int FRAME_NUMBER_1_INACTIVE =		14;
	/**
	 * The active frame, 19, is five frames past the inactive frame, 14, for the same number.
	 */
	public static final int FRAME_NUMBER_1_ACTIVE	=		19;

}
