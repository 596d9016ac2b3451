/**
 * Ids for a power-up pickup: its animations, its states and the kinds of item it can hold, plus
 * one speed value.
 */
public interface POWERUP {
    // Animations
    final static int ANIM_CLOSED_CASE = 0;
    final static int ANIM_CLOSED_PDA = 1;
    final static int ANIM_OPEN_CASE = 2;
    /**
     * For the six plain types, the matching animation id is the type plus 3: TYPE_SHOTGUN 0 pairs
     * with ANIM_SHOTGUN 3, and TYPE_PDA 5 pairs with ANIM_PDA 8.
     */
    final static int ANIM_SHOTGUN = 3;
    final static int ANIM_ROCKET = 4;
    final static int ANIM_AMMO_SHOTGUN = 5;
    final static int ANIM_AMMO_ROCKET = 6;
    final static int ANIM_FULL_LIFE = 7;
    final static int ANIM_PDA = 8;
    final static int ANIM_DONE = 9;

    // States
    final static int STATE_CLOSED = 0;
    final static int STATE_OPENED = 1;
    final static int STATE_WAIT = 3;
    final static int STATE_DONE = 4;

    // Types
    final static int TYPE_SHOTGUN = 0;
    final static int TYPE_ROCKET = 1;
    final static int TYPE_AMMO_SHOTGUN = 2;
    final static int TYPE_AMMO_ROCKET = 3;
    final static int TYPE_FULL_LIFE = 4;
    final static int TYPE_PDA = 5;
    final static int TYPE_COPTER_GUN = 6;
    final static int TYPE_COPTER_ROCKET_N = 7;
    final static int TYPE_COPTER_HEALTH = 8;
    final static int TYPE_COPTER_ROCKET = 9;
    final static int TYPE_COPTER_BOMB = 10;

    /**
     * Subtracting 5 from TYPE_COPTER_GUN 6 through TYPE_COPTER_BOMB 10 gives 1 through 5.
     */
    final static int OFFSET_FOR_COPTER_POWERUPS = 5;

    final static int SPEED_POWERUP = 4096;
}
