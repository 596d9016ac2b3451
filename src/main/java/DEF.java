/**
 * Package-private build switches, frame rate, language bit flags and object flag bits.
 */
interface DEF
{	
	/**
	 * These booleans are compile-time constants, so the compiler can drop the unused branch of
	 * code that branches on them.
	 */
	boolean bRelease = true;
	boolean bSlowMode = false;
	boolean bLimitFPS = true;
	
	int FPS = 12;	
	
	int EN					= 0x0001; 
	int FR					= 0x0002; 
	int DE					= 0x0004;
	int IT					= 0x0008;
	int SP					= 0x0010; 
	int PT					= 0x0020;
	int RO					= 0x0040;	
	
	int FLAG_FLIP_X			= 0x00000001;
	int FLAG_FLIP_Y			= 0x00000002;
	
	
	
	int FLAG_HIDDEN			= 0x00800000;
	int FLAG_APPLY_ANIM_OFF	= 0x02000000;
	int FLAG_HAS_SHADOW		= 0x04000000;
	int FLAG_LOOP_OFFSET	= 0x08000000;
	int FLAG_UNPAUSABLE		= 0x10000000;
	int FLAG_PAUSE			= 0x20000000;
	int FLAG_ALWAYS_UPDATE	= 0x40000000;
	/**
	 * This bit is the int sign bit, so the constant is negative; test it with a mask and != 0, not
	 * with > 0.
	 */
	int FLAG_ALWAYS_DRAW	= 0x80000000;
	int FLAG_OFFSET_AF		= 0x00000020;
	int FLAG_FORCE_REDRAW	= 0x00002000;
	int	FLAG_INVINCIBLE		= 0x00004000;
	int	FLAG_COLLISION_X	= 0x00008000;
	int	FLAG_COLLISION_Y	= 0x00010000;		
	int	FLAG_TO_BE_REMOVED	= 0x00080000;
	int	FLAG_HINT			= 0x00100000;
	
	int ENEMY_SPECIAL_DIST	= 0x00003000;
    
}
