/**
 * Animation, state and horizontal distance constants for a cabinet object.
 */
public interface CABINET
{
	int ANIM_WAIT					= 10;
	
	int STATE_WAIT					= 0;
	
	int MIN_DISTANCE_X				= 6144;
	int SAFE_MIN_DISTANCE_X			= 4096;
	int MIN_SHOOT_DISTANCE_X		= 16384;
}
