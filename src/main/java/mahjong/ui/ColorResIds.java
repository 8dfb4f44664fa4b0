/*
 * Constants for the two text style resources that the player rows apply.
 */
package mahjong.ui;

public final class ColorResIds {
    /**
     * Used for ordinary player rows.
     */
    public static final int normalTextColor = R.style.normalText;
    /**
     * Used for the header row of the player list.
     */
    public static final int highlightTextColor = R.style.highlightText;
}
