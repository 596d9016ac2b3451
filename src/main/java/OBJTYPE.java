/**
 * Object type codes that pack a type number into the low byte and property flags into the next
 * byte. TYPE_MASK extracts the number and FLAGS_MASK the flags. Each flag is a single bit, so a
 * bitwise AND tests a code for one property.
 */
public interface OBJTYPE {
    // flags to identify object properties
    final static int FLAGS_ENEMY = 256;  // enemy
    final static int FLAGS_OFFSET_Y = 512;  // y position has offset
    final static int FLAGS_FIXED_RECT = 1024;  // fixed collision rectangle
    final static int FLAGS_CHARACTER = 2048;  // prince/enemy
    final static int FLAGS_AIR = 4096;
    final static int FLAGS_GROUND = 8192;
    final static int FLAGS_PLAYANIM = 16384;
    /**
     * FLAGS_MASK is 0xFF00, covering bits 8 to 15, and the flags above use only bits 8 to 14.
     */
    final static int FLAGS_MASK = 65280;
    final static int TYPE_MASK = 255;

    // sprite object types
    final static int TRIGGER_EVENT = 1025;
    final static int TRIGGER_SAVE = 1026;
    final static int TRIGGER_HINT = 1027;  // show text hint
    final static int HINT = 1028;  // text hint

    final static int SPR_INSTANCE = 5;

    final static int DECOR = 1030;

    final static int BULLET = 7;
    final static int SMOKE = 8;
    final static int TMP_SPRITE = 9;

    /**
     * 18954 is FLAGS_PLAYANIM 16384 + FLAGS_CHARACTER 2048 + FLAGS_OFFSET_Y 512 + type 10. ENEMY1
     * 19211 adds FLAGS_ENEMY 256 and has type 11.
     */
    final static int ETHAN = 18954;
    final static int ENEMY1 = 19211;
    final static int ENEMY_SPAWN = 17420;
    final static int ENEMY_SPAWN2 = 17421;
    final static int FLYING_DRONE = 14;
    final static int FLYING_DRONE_SPAWN = 1039;
    final static int POWERUP = 1040;
    final static int SHELL = 17;

    final static int LASER_VERT = 1042;
    final static int LASER_VATICAN = 1043;
    final static int SWITCH = 1044;
    final static int DOOR = 1045;
    final static int GLASSWALL = 1046;
    final static int BARREL = 1047;
    final static int ETHANBOSS = 19224;
    final static int ELEVATOR = 25;

    final static int CABINET = 1050;
    final static int HOLOGRAM = 1051;
    final static int GRENADE = 28;
    final static int LASER_HORIZ = 1053;
    final static int COPTER = 20510;
    final static int BULLET2 = 4384;
    /**
     * 20769 & FLAGS_MASK gives 20736, which is PLAYANIM, AIR and ENEMY, and 20769 & TYPE_MASK
     * gives 33.
     */
    final static int ROCKET = 20769;
    final static int ROCKET2 = 20514;
    final static int DRONE = 20772;

    final static int ROCKET_GENERATOR3 = 21800;
    final static int ROCKET_GENERATOR5 = 24874;
    final static int MINIBOSS = 20779;
    final static int TRUCKBOSS = 20781;
    final static int HINDBOSS = 20782;

    final static int CISTERN = 25903;
    final static int BLOWUPCAR = 25904;
    final static int TOWER = 21811;

    final static int TRUCKBOSSBODY1 = 20788;
    final static int TRUCKBOSSBODY2 = 20789;
}
