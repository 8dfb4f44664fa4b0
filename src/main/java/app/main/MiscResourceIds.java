package app.main;

/**
 * This block differs in its third byte (0x0f), so its ids cannot collide with the 0x7f0d constants
 * elsewhere.
 */
public final class MiscResourceIds {
    /**
     * 0x7f0f0002 = 2130706432 + 983040 + 2 = 2131689474.
     */
    public static final int res_7f0f0002 = 2131689474;

    /** The launcher icon (R.mipmap) under the name the code reads. */
    public static final int ic_launcher = R.mipmap.ic_launcher;
}
