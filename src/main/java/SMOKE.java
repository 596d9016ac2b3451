/**
 * A class holding only public static int constants for smoke and explosion effects: animation ids,
 * a limited/unlimited pair, and three motion modes with one speed.
 */
public class SMOKE {
    public final static int ANIM_RICOCHE = 0;
    public final static int ANIM_EXPL_SMALL = 1;
    public final static int ANIM_EXPL_GRENADE = 2;
    public final static int ANIM_FLAMES_CENTER = 3;
    public final static int ANIM_FLAME = 4;
    public final static int ANIM_EXPLODE_1 = 5;
    public final static int ANIM_EXPLODE_2 = 6;
    public final static int ANIM_EXPLODE_3 = 7;
    public final static int ANIM_BARREL = 8;
    public final static int ANIM_EXPLODE_BARREL = 10;
    public final static int ANIM_ROCKET = 12;


    /**
     * This has the same value, 0, as ANIM_RICOCHE.
     */
    public final static int ANIM_CLOUD_1 = 0;

    public final static int LIMITED = 0;
    public final static int UNLIMITED = 1;

    public final static int MOBILE = 0;
    public final static int FIXED = 1;
    public final static int MOBILE2 = 2;

    public final static int MOBILE2_SPEED = 2048;
}
