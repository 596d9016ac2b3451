/**
 * Constants for a switch: three states, three types (door, elevator up, elevator down), animation
 * ids and an error message timer.
 */
public interface SWITCH {
    // States
    final static int STATE_PLAY_ANIM = 0;
    final static int STATE_INACTIVE = 1;
    final static int STATE_ACTIVE = 2;

    // Types
    public final static int TYPE_DOOR = 0;
    public final static int TYPE_ELEV_UP = 1;
    public final static int TYPE_ELEV_DOWN = 2;

    // Anim
    public final static int ANIM_DOOR_INACTIVE = 7;
    public final static int ANIM_DOOR_ACTIVATED = 8;
    public final static int ANIM_DOOR_ACTIVATING = 9;
    public final static int ANIM_ELEV_INACTIVE_UP = 6;
    public final static int ANIM_ELEV_INACTIVE_DOWN = 7;
    public final static int ANIM_ELEV_ACTIVATED_DOWN_GO_UP = 8;
    public final static int ANIM_ELEV_ACTIVATED_UP_GO_DOWN = 9;
    public final static int ANIM_MARKER = 10;

    public final static int TIMER_ERROR_MESSAGE = 20;
}
