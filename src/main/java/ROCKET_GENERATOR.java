/**
 * Constants for a rocket generator and the related cistern and tower objects: states, animation
 * ids, flame offsets, durations, speeds and life totals.
 */
public interface ROCKET_GENERATOR {

    // STATES
    final static int STATE_PLAY_ANIM = 0;
    final static int STATE_WAIT = 1;
    final static int STATE_DEAD = 2;
    final static int STATE_DISABLED = 3;
    final static int STATE_ENABLED = 4;
    final static int STATE_PLAY_SPECIAL_ANIM = 6;

    // ANIMATIONS
    final static int ANIM_WAIT = 1;
    final static int ANIM_WHITE = 2;
    final static int ANIM_WAIT2 = 3;
    final static int ANIM_WHITE2 = 4;
    final static int ANIM_RKG_FIRE = 5;
    final static int ANIM_RKG = 6;
    final static int ANIM_RKG_HIT = 7;
    /**
     * ANIM_CISTERN shares 7 with ANIM_RKG_HIT, and ANIM_TOWER shares 5 with ANIM_RKG_FIRE. They
     * are separate literals, so changing one does not move the other.
     */
    final static int ANIM_CISTERN = 7;
    final static int ANIM_TOWER = 5;

    // OFFSETS (Y)
    final static int OFFSET_FLAMES_1 = 15;
    final static int OFFSET_FLAMES_2 = 25;


    final static int OFFSET_FROM_BORDER_DOWN_ENEMY = 12288;
    final static int SEMI_HEIGHT = 150;
    final static int SEMI_WIDTH = 150;
    final static int DURATION_BEFOR_EVENT = 40;
    final static int DURATION_ANIM_HURT = 5;
    final static int DURATION_RELOAD = 30;
    /**
     * Integer division gives 30 / 2 = 15. This value follows any change to DURATION_RELOAD and
     * rounds down when that value is odd.
     */
    final static int DURATION_RELOAD_BULLET = DURATION_RELOAD / 2;
    final static int SPEED_X = 1024;
    final static int SPEED_Y = 1024;
    /**
     * Drone speeds are a quarter of SPEED_X and SPEED_Y: 256 against 1024.
     */
    final static int SPEED_X_DRONE = 256;
    final static int SPEED_Y_DRONE = 256;
    final static int MAX_LIFE_POINTS = 30;
    final static int MAX_LIFE_POINTS_2 = 20;
    final static int MAX_LIFE_POINTS_3 = 20;
    final static int MAX_LIFE_POINTS_CAR = 10;
    final static int MAX_LIFE_POINTS_CISTERN = 40;
}
