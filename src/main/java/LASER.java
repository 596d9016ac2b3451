/**
 * Integer constants for the laser: module size, two frame ids, on/off animation ids in a plain and
 * a Vatican set, timer lengths and a crossing mode flag.
 */
public interface LASER {
    final static int MODULE_WIDTH = 32;
    final static int MODULE_HEIGHT = 8;
    final static int DURATION_TRANSIT = 16;

    // Frames
    final static int FRAME_ID_MODULE_HORIZ = 4;
    final static int FRAME_ID_SENSOR = 5;

    // Animations
    final static int ANIM_OFF = 0;
    final static int ANIM_OFF_TO_ON = 1;
    final static int ANIM_ON = 2;
    final static int ANIM_ON_TO_OFF = 3;
    /**
     * Each Vatican animation id is its plain counterpart plus 5, so ANIM_ON 2 pairs with
     * ANIM_VATICAN_ON 7.
     */
    final static int ANIM_VATICAN_OFF = 5;
    final static int ANIM_VATICAN_OFF_TO_ON = 6;
    final static int ANIM_VATICAN_ON = 7;
    final static int ANIM_VATICAN_ON_TO_OFF = 8;

    final static int TIMER_RED_BEAM_VERTICAL = 24;
    final static int TIMER_RED_BEAM_HORIZONTAL = 44;
    final static int TIMER_NO_BEAM_HORIZONTAL = 40;
    final static int TIMER_BLINK_BEAM_HORIZONTAL = 16;
    final static int TIMER_ALARM = 80;

    final static int NO_HUNT_CROSSING = 0;
    final static int HUNT_CROSSING = 1;
}
