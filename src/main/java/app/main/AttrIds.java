package app.main;

/**
 * Resource ids.
 */
public final class AttrIds {
    /**
     * The values must match the generated resource table.
     */
    public static final int themeAttr = 0x7F010028;
    public static final int backgroundAttr = 0x7F010029;

    /** Animations (R.anim) under the names the code reads. */
    public static final int shake = R.anim.shake;
}
