/**
 * Integer constants for boss objects: state codes, hit-point totals, reload and division
 * durations, spreads, and the truck boss's life values and animation indices.
 */
public interface BOSS
{
	int STATE_CREATE					= 0;
	int STATE_PHASE_1					= 1;
	int STATE_PHASE_2					= 2;
	int STATE_PHASE_3					= 3;
	int STATE_PHASE_4					= 4;
	int STATE_PHASE_5					= 5;
	int STATE_PHASE_6					= 6;
	int STATE_PHASE_7					= 7;
	int STATE_PHASE_8					= 8;
	int STATE_PHASE_9					= 9;
	int STATE_PHASE_10					= 10;
	/**
	 * Shares the value 7 with STATE_PHASE_7, so a state variable holding 7 matches both names.
	 */
	int STATE_TURN						= 7;
	/**
	 * 0x96 is 150 in decimal.
	 */
	int HALF_LIFE						= 0x96;
	int FULL_LIFE						= 290;
	int FULL_LIFE2						= 1200;
	int EXTERIOR_TURRET_LIFE			= 180;
	int DURATION_RELOAD					= 30;
	int DURATION_DIV					= 10;
	int MINIBOSS_SPREAD					= 2560;
	int TRUCKBOSSBODY1_DELTA			= 0;
	int TRUCKBOSSBODY2_DELTA			= 0;
	int TRUCKBOSSHEAD_LIFE				= 600;
	int TRUCKBOSSBODY1_LIFE				= 1600;
	int TRUCKBOSSBODY2_LIFE				= 1600;
	int EXPLOSION_LIFE					= 300;
	
	/**
	 * The animation indices 0 to 23 are each used exactly once, but they are not listed in numeric
	 * order: the dead set takes 15 to 17 with the head at 17, and the hurt set takes 18 to 23 with
	 * TRUCKBOSSBODY2_ANIM_HURT at 20.
	 */
	int TRUCKBOSSHEAD_ANIM_NORMAL		= 0;
	int TRUCKBOSSBODY1_ANIM_NORMAL		= 1;
	int TRUCKBOSSBODY2_ANIM_NORMAL		= 2;
	int TRUCKBOSSBODY1_ANIM_OPENING		= 3;
	int TRUCKBOSSBODY1_ANIM_OPEN		= 4;
	int TRUCKBOSSBODY1_ANIM_FIRE		= 5;
	int TRUCKBOSSBODY1_ANIM_CLOSE		= 6;
	int TRUCKBOSSBODY2_ANIM_OPENING		= 7;
	int TRUCKBOSSBODY2_ANIM_OPEN		= 8;
	int TRUCKBOSSBODY2_ANIM_FIRE		= 9;
	int TRUCKBOSSBODY2_ANIM_CLOSE		= 10;
	int TRUCKBOSSBODY1_ANIM_OPENING_2	= 11;
	int TRUCKBOSSBODY1_ANIM_OPEN_2		= 12;
	int TRUCKBOSSBODY1_ANIM_FIRE_2		= 13;
	int TRUCKBOSSBODY1_ANIM_CLOSE_2		= 14;
	int TRUCKBOSSHEAD_ANIM_DEAD			= 17;
	int TRUCKBOSSBODY1_ANIM_DEAD		= 15;
	int TRUCKBOSSBODY2_ANIM_DEAD		= 16;
	int TRUCKBOSSHEAD_ANIM_HURT			= 18;
	int TRUCKBOSSBODY1_ANIM_HURT		= 19;
	int TRUCKBOSSBODY1_ANIM_HURT_2		= 21;
	int TRUCKBOSSBODY1_ANIM_HURT_3		= 22;
	int TRUCKBOSSBODY2_ANIM_HURT		= 20;
	int TRUCKBOSSBODY2_ANIM_HURT_2		= 23;
	
	int TRUCKBOSS_SPREAD				= 2560;	
	/**
	 * Half again as large as TRUCKBOSS_SPREAD: 2560 times 1.5 gives 3840.
	 */
	int TRUCKBOSS_SPREAD2				= 3840;
	

}
