/**
 * Constants for a rocket: state ids, a fly animation, contact damage, timers, spawn offsets from a
 * generator, and two alternative sets of speed limits and accelerations.
 */
public interface ROCKET {

    // ROCKET
    final static int STATE_PLAY_ANIM = 0;
    final static int STATE_START_FLAME = 1;
    final static int STATE_DEAD = 2;
    final static int STATE_LANDING = 3;
    final static int STATE_FALLING = 4;

    final static int ANIM_FLY = 0;
    final static int DAMAGE_ON_CONTACT = 40;
    /**
     * This is ten times DAMAGE_ON_CONTACT.
     */
    final static int DAMAGE_ON_CONTACT_DRONES = 400;
    final static int MARKER_TIMER = 15;
    final static int FLAME_TIMER = 10;
    final static int DURATION_DEAD = 10;

    final static int MAX_LIFE_POINTS = 1;

    final static int SPRITE_HEIGHT_LOGIC_PIXELS = 12;

    final static int OFFSET_X_FROM_GENERATOR = 40;
    final static int OFFSET_Y_FROM_GENERATOR = -40;
    final static int OFFSET_X_FROM_GENERATOR3 = 0;
    final static int OFFSET_Y_FROM_GENERATOR3 = 0;

    /**
     * MAX_YSPEED 1024 is four times ACCEL_Y 256, and MAX_YSPEED_2 768 is 1.5 times ACCEL_Y_2 512.
     * On X, 512 is twice ACCEL_X and 1280 is 2.5 times ACCEL_X_2.
     */
    final static int INITIAL_YSPEED = 0;
    final static int MAX_YSPEED = 1024;
    final static int MAX_YSPEED_2 = 768;
    final static int ACCEL_Y = 256;
    final static int ACCEL_Y_2 = 512;

    final static int INITIAL_XSPEED = 0;
    final static int MAX_XSPEED = 512;
    final static int MAX_XSPEED_2 = 1280;
    final static int ACCEL_X = 256;
    final static int ACCEL_X_2 = 512;
}
