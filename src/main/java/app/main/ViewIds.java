package app.main;

/**
 * Resource ids.
 */
public final class ViewIds {
    /**
     * The values must match the generated resource table.
     */
    public static final int actionButtonId = 0x7F090003;
    public static final int closeButtonId = 0x7F090005;
}
