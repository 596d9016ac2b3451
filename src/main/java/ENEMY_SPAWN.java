//--------------------------------------------------------------------------
// Enemy spawns an enemy on command (triggers a spawn enemy card)
//--------------------------------------------------------------------------
public interface ENEMY_SPAWN
{


	// STATES
		public static final int STATE_PLAY_ANIM	=		0;
		/**
		 * The values 1 to 4 are not the same as the DOOR state values for the same names.
		 */
		public static final int STATE_CLOSED=1;
		public static final int STATE_OPENING=2;
		public static final int STATE_CLOSING=3;
		public static final int STATE_OPENED=4;
		
		// ANIMATIONS BY SUBSTATES
		public static final int ANIM_CLOSED 			= 0; 
		public static final int ANIM_OPENING			= 1;
		public static final int ANIM_CLOSING			= 2;
		


// DURATIONS
	public static final int DURATION_OPEN_DOOR 	=	6;
	
}
