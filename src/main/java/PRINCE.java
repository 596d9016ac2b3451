/**
 * Constants for the player character: state and animation ids, health and energy amounts, damage
 * amounts and damage types, hurt frame indices, position offsets, distances, timers, weapon bits
 * and mapping modes. Every value is an independent literal except the animation aliases at the end
 * of the animation list, which reuse earlier ids.
 */
public interface PRINCE {
    /**
     * This is bit 17 (131072), which lies above both OBJTYPE.FLAGS_MASK 0xFF00 and TYPE_MASK 0xFF,
     * so it can share an int with a packed object code without overlapping either field.
     */
    final static int FLAG_CROUCHED = 0x00020000;
    // STATES
    final static int STATE_PLAY_ANIM = 0;
    final static int STATE_WAIT = 1;
    final static int STATE_DIE = 2;
    final static int STATE_PUSHED = 3;
    final static int STATE_FALLING = 4;
    final static int STATE_WALK = 5;
    final static int STATE_RUN = 6;
    final static int STATE_CROUCHED_WALK = 7;
    final static int STATE_CROUCHED_ROLL = 8;
    final static int STATE_JUMP = 9;
    final static int STATE_HANG_WAIT = 10;
    final static int STATE_ON_LADDER = 11;
    final static int STATE_GET_ON_LADDER = 12;
    final static int STATE_ENEMY_STUNNED = 13;
    final static int STATE_HURT = 14;
    final static int STATE_FIRE = 15;
    // Animations
    final static int ANIM_WAIT = 0;
    final static int ANIM_WAIT2 = 1;
    final static int ANIM_RUN = 2;
    final static int ANIM_TURN = 3;
    final static int ANIM_CROUCHED_WAIT = 5;
    final static int ANIM_CROUCHED_WAIT_FIRE = 7;
    final static int ANIM_CROUCHED_FIRE = 8;
    final static int ANIM_CROUCHED_HURT = 9;
    final static int ANIM_SEMICROUCHED_WAIT_VATICAN = 10;
    final static int ANIM_SEMICROUCHED_WAIT_FIRE = 11;
    final static int ANIM_SEMICROUCHED_FIRE = 12;
    final static int ANIM_WAIT_VATICAN = 13;  // wait for vatican level only
    final static int ANIM_FIRE = 14;
    final static int ANIM_WAIT_FIRE = 15;
    final static int ANIM_HURT = 16;
    final static int ANIM_STAND_JUMP_START = 17;
    final static int ANIM_RUN_JUMP_START = 18;
    final static int ANIM_JUMP_END = 19;
    final static int ANIM_CROUCHED_ROLL = 20;
    final static int ANIM_CROUCHED_WALK = 21;
    final static int ANIM_DIE = 22;
    final static int ANIM_WALK = 23;
    final static int ANIM_HANG_WAIT = 24;
    final static int ANIM_HANG_UP = 26;
    final static int ANIM_HANG_DOWN = 27;
    final static int ANIM_EDGE_FALL = 28;
    final static int ANIM_SOFT_LAND = 30;
    /**
     * ANIM_FALL 29 is declared after ANIM_SOFT_LAND 30, so the list is not strictly in numeric
     * order. Check the values, not their position, before adding an id.
     */
    final static int ANIM_FALL = 29;
    final static int ANIM_PUSH_SWITCH = 37;
    final static int ANIM_CLIMB_ON_CABINET = 40;
    final static int ANIM_RUN_STOP = 42;
    final static int ANIM_LADDER_IN = 43;
    final static int ANIM_LADDER = 44;
    final static int ANIM_LADDER_OUT = 45;
    final static int ANIM_LADDER_SLIDE = 46;
    final static int ANIM_LADDER_IN2 = 47;
    final static int ANIM_DISARM_AND_SHOOT = 50;
    final static int ANIM_PUSH_ENEMY = 54;
    final static int ANIM_KICK_ELBOW = 57;
    final static int ANIM_KILL_OVER_CABINET_ENEMY = 59;
    final static int ANIM_SHOOT_OVER_SHOULDER_ENEMY = 60;
    final static int ANIM_GRAB_ENEMY_FOOT = 61;
    final static int ANIM_SHOTGUN_DISARM_AND_SHOOT = 79;
    final static int ANIM_SHOTGUN_STAND = 80;
    final static int ANIM_SHOTGUN_SEMICROUCHED = 81;
    final static int ANIM_HURT_BY_ELECTRIC_SHIELD = 88;
    final static int ANIM_DIE_FROM_SHOTGUN = 89;
    final static int ANIM_DIE_FROM_GRENADE = 90;
    final static int ANIM_HURT_BY_SHOTGUN = 92;

    final static int ANIM_ESCHIVA = 93;
    final static int ANIM_FIRE_GRENADE = 94;
    final static int ANIM_LASER_HURT = 97;
    final static int ANIM_SLOWMOTION = 101;
    final static int ANIM_STUN_ENEMY = 102;
    final static int ANIM_CROUCHED_STUN_ENEMY = 103;
    final static int ANIM_TAKE_MASK_ENEMY = 104;
    final static int ANIM_STUN_EFFECT = 105;
    final static int ANIM_LADDER_JUMP_START = 108;
    final static int ANIM_LADDER_JUMP_END = 109;
    final static int ANIM_BREAK_CRATE = 110;
    final static int ANIM_CLIMB_1T = 111;
    final static int ANIM_CLIMB_2T = 112;
    final static int ANIM_CLIMB_3T = 113;
    final static int ANIM_CLIMB_4T = 114;
    final static int ANIM_CLIMB_5T = 115;
    final static int ANIM_DESCEND_1T = 116;
    final static int ANIM_DESCEND_2T = 117;
    final static int ANIM_DESCEND_3T = 118;

    final static int ANIM_HURT_ON_LADDER = 119;

    final static int ANIM_PUSH_DRONE = 122;
    final static int ANIM_FIRE_SHOTGUN = 123;
    final static int ANIM_CROUCHED_FIRE_SHOTGUN = 124;
    final static int ANIM_BREAK_GLASS = 125;
    final static int ANIM_SMASH_KNEE = 127;
    final static int ANIM_KICK_ENEMY_FACE = 128;
    final static int ANIM_DYING = 133;
    final static int ANIM_GET_DOWN_AT_BOSS = 137;
    final static int ANIM_STAY_DOWN_AT_BOSS = 138;
    final static int ANIM_GET_UP_AT_BOSS = 139;
    final static int ANIM_SHOOT_BOSS = 140;
    final static int ANIM_BOSS_IS_SHOT = 141;

    /**
     * Each of these five aliases takes the value of the animation it names. ANIM_WAY_BLOCKED and
     * ANIM_EDGE_STOP are both 42, so editing ANIM_RUN_STOP, ANIM_CROUCHED_WAIT or
     * ANIM_SEMICROUCHED_WAIT_FIRE changes the aliases too.
     */
    final static int ANIM_WAY_BLOCKED = ANIM_RUN_STOP;
    final static int ANIM_CROUCHED_TURN = ANIM_CROUCHED_WAIT;
    final static int ANIM_CROUCHED_WAY_BLOCKED = ANIM_CROUCHED_WAIT;
    /**
     * This resolves to 11.
     */
    final static int ANIM_SEMICROUCHED_TURN = ANIM_SEMICROUCHED_WAIT_FIRE;
    final static int ANIM_EDGE_STOP = ANIM_RUN_STOP;

    // Other
    final static int MAX_HEALTH_POINTS = 100;
    final static int MAX_ENERGY_POINTS = 100;
    final static int DAMAGE_STICK = 33;
    final static int DAMAGE_MELEE = 15;
    final static int DAMAGE_LASER = 20;
    /**
     * Drones have two separate amounts: 0 under DAMAGE_DRONE and 20 under DAMAGE_DRONE_TO_ETHAN.
     * The barrel likewise has 100 against enemies and 70 against ETHAN.
     */
    final static int DAMAGE_DRONE = 0;
    final static int DAMAGE_DRONE_TO_ETHAN = 20;
    final static int DAMAGE_BARREL_TO_ENEMY = 100;
    final static int DAMAGE_BARREL_TO_ETHAN = 70;



    /**
     * Damage type ids run from 0 to 12 with no repeats and are separate from the DAMAGE_ amounts
     * above. For example, DAMAGE_TYPE_LASER is 1 while DAMAGE_LASER is 20.
     */
    final static int DAMAGE_TYPE_FALL = 0;
    final static int DAMAGE_TYPE_LASER = 1;
    final static int DAMAGE_TYPE_STICK = 2;
    final static int DAMAGE_TYPE_MELEE = 3;
    final static int DAMAGE_TYPE_MACHINEGUN = 4;
    final static int DAMAGE_TYPE_SHOTGUN = 5;
    final static int DAMAGE_TYPE_GRENADE = 6;
    final static int DAMAGE_TYPE_MI5 = 7;
    final static int DAMAGE_TYPE_DRONE = 8;
    final static int DAMAGE_TYPE_THROWN = 9;
    final static int DAMAGE_TYPE_STUN = 10;
    final static int DAMAGE_TYPE_ETHANBOSS = 11;
    final static int DAMAGE_TYPE_BOSS_CLOSE_COMBAT = 12;

    /**
     * This equals MAX_ENERGY_POINTS, 100, and five ENERGY_KILL_ENEMY amounts of 20 add up to it.
     */
    final static int ENERGY_CAST_BULLET_TIME = 100;
    final static int ENERGY_KILL_ENEMY = 20;
    final static int ENERGY_KILL_DRONE = 10;
    final static int ENERGY_SPECIAL_ATTACK = 25;

    /**
     * The four heights halve from 8 down to 1 and sum to 15, which is less than
     * BULLET_TIME_TOTAL_HEIGHT 64.
     */
    final static int BULLET_TIME_HEIGHT1 = 8;
    final static int BULLET_TIME_HEIGHT2 = 4;
    final static int BULLET_TIME_HEIGHT3 = 2;
    final static int BULLET_TIME_HEIGHT4 = 1;
    final static int BULLET_TIME_TOTAL_HEIGHT = 64;

    final static int HEALTH_LOST_AFTER_MASK_FAILURE = 50;

    // HURT_FRAMES
    final static int DMG_FRAME_FIRE_ATTACK = 0;
    final static int DMG_FRAME_GND_ATTACK = 3;
    final static int DMG_FRAME_ENEMY_ATTACK = 4;
    final static int DMG_FRAME_ENEMY_GRENADE_ATTACK = 3;
    final static int DMG_FRAME_SHOTGUN_ATTACK = 0;
    final static int DMG_FRAME_MACHINEGUN_ATTACK = 1;
    final static int DMG_FRAME_STUN_ATTACK = 0;
    final static int DMG_FRAME_ETHAN_PUSH_DRONE = 2;
    final static int DMG_FRAME_ENEMY_PUSH_DRONE = 2;
    final static int DMG_FRAME_BULLET_ETHAN_BOSS = 1;
    final static int DMG_FRAME_GRENADE_ETHAN_BOSS = 3;

    // Offsets
    final static int OFFSET_Y = 7;
    final static int OFFSET_Y_ON_ELEVATOR = 17;
    final static int OFFSET_CAMERA_WHEN_CROUCHED = 8192;
    final static int SPOTTED_PERCENT_OFFSET_Y = 12800;
    /**
     * Five offsets share 12288 (disarm, kill over cabinet, move, stun, melee), and two share 12800
     * (SPOTTED_PERCENT_OFFSET_Y and shoot over shoulder). Each one is a separate literal, so
     * changing one leaves the others unchanged.
     */
    final static int OFFSET_DISARM_ENEMY = 12288;
    final static int OFFSET_PUSH_ENEMY = 8704;
    final static int OFFSET_KICK_ELBOW_ENEMY = 10240;
    final static int OFFSET_KILL_OVER_CABINET_ENEMY = 12288;
    final static int OFFSET_SHOOT_OVER_SHOULDER_ENEMY = 12800;
    final static int OFFSET_MOVE_ENEMY = 12288;
    final static int OFFSET_STUN_ENEMY = 12288;
    final static int OFFSET_PIPE_ATTACK = 8192;
    final static int OFFSET_MELEE_ATTACK = 12288;
    final static int OFFSET_KICK_WITH_SHOTGUN_ENEMY = 5120;
    final static int OFFSET_GRAB_FOOT_ENEMY = 13312;

    // Distances
    final static int DISTANCE_SLOWMOTION = 36864;
    final static int DISTANCE_REPOSITION_NEAR_ENEMY = 8192;
    final static int DIST_FROM_BORDER_BULLET_TIME = 16;
    final static int DIST_FROM_BORDER_CAMERA_FREEZE = 16;

    final static int DEATH_HEIGHT_IN_TILES = 9;

    // Timers
    final static int TIMER_BEFORE_NEXT_SHOT = 0;
    final static int TIMER_MASK = 150;
    final static int TIMER_FIRE_MI5 = 2;  // pistol
    final static int TIMER_FIRE_SHOTGUN = 10;  // shotgun
    final static int TIMER_FIRE_GRENADE = 8;  // grenade
    final static int TIMER_FIRE_STUNGUN = 5;  // electrical stungun
    final static int TIMER_FIRE_ENEMY_SHOTGUN = 12;  // enemy shotgun

    // WEAPONS
    final static int WEAPON_MI5 = 1 << 0;
    final static int WEAPON_SHOTGUN = 1 << 1;
    final static int WEAPON_GRENADE = 1 << 2;
    final static int WEAPON_STUNGUN = 1 << 3;

    // Other Weapons
    final static int BULLETS_SHOTGUN = 12;
    final static int BULLETS_GRENADE = 4;
    final static int BULLETS_FLASH = 3;

    // CUSTOM MAPPING
    final static int MAPPING_NORMAL = -1;
    final static int MAPPING_VATICAN = 0;
    final static int MAPPING_GIRL = 1;
    final static int MAPPING_BOSS = 2;
}
