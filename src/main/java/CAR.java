/**
 * Integer constants for the car and its lanes: lane layout, drive speeds and accelerations,
 * speed-bar position, AI distances and timers, damage, phase timing and animation indices.
 */
public interface CAR
{
	int	NR_LANES			= 4;
	int START_LANE			= 2;
	int LANE_WIDTH			= 8192;
	/**
	 * Half of LANE_WIDTH: 8192 / 2 = 4096.
	 */
	int LANE_WIDTH_D2		= 4096;
	int LANE_OFFSET_X		= 11776;
	
	int MIN_SPEED			= 768;
	int SPEED_DRIVE			= 2560;
	int SPEED_DRIVE2		= 3840;
	int ACCEL_DRIVE			= 128;	
	int ACCEL_DRIVE2		= 192;
	int ACCEL_DRIVE2_2		= 256;
	int SPEED_BARS_X		= 64;
	int SPEED_BARS_Y		= 199;
	int SPEED_BARS			= 17;
	
	int AI_DISTANCE_1		= 51200;
	int AI_DISTANCE_2		= 20480;
	int AI_DISTANCE_3		= 2048;
	
	int AI_TIMER_1			= 20;
	
	int SPEED_BULLET_COPTER_Y_2 = 1792;

	int TIMER_FIRING		= 1;
	int TIMER_BETWEEN_SHOTS	= 30;
	
	int ENEMY_LIFE			= 30;
	int	COL_DAMAGE			= 10;
	
	int TIMER_PHASE_SHIFT	= 150;
	
	int ANIM_LEFT			= 4;
	int	ANIM_RIGHT			= 5;
	int	ANIM_CENTER			= 6;
	
	/**
	 * Each enemy animation index is 4 less than the matching ANIM_LEFT, ANIM_RIGHT or ANIM_CENTER
	 * value.
	 */
	int ENEMY_ANIM_LEFT		= 0;
	int ENEMY_ANIM_RIGHT	= 1;
	int ENEMY_ANIM_CENTER	= 2;
	
	int ACTIVATION_DIST		= 15360;
}
