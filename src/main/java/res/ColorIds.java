/*
 * Holds three colour resource ids, read from R under their own names.
 */
package res;

/**
 * Colour ids (R.color).
 */
public final class ColorIds {
    public static final int DEFAULT_TEXT = R.color.DEFAULT_TEXT;
    public static final int SELECTED_TEXT = R.color.SELECTED_TEXT;
    public static final int table_tint = R.color.table_tint;
}
