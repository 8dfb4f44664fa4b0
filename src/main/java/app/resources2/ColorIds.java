/*
 * Copies each colour resource id into a constant of the same name, so other code can use this
 * class in place of R.color. R is not imported, so it resolves to the R class of this package.
 */
package app.resources2;

/**
 * Colour ids (R.color).
 */
public final class ColorIds {
    /**
     * Every field holds exactly the R.color id it is named after. Renaming or removing a colour
     * resource requires the matching field to be changed here as well, or the file stops
     * compiling.
     */
    public static final int buttonColor = R.color.buttonColor;
    public static final int colorCompleted = R.color.colorCompleted;
    public static final int colorIncomplete = R.color.colorIncomplete;
    public static final int colorRewardAmount = R.color.colorRewardAmount;
    public static final int colorStop1 = R.color.colorStop1;
    public static final int colorStop2 = R.color.colorStop2;
    public static final int colorStop3 = R.color.colorStop3;
    public static final int colorStop4 = R.color.colorStop4;
    public static final int d = R.color.d;
    public static final int fabBackground = R.color.fabBackground;
    public static final int galleryFilterBackground = R.color.galleryFilterBackground;
    public static final int giftLinkColor = R.color.giftLinkColor;
    public static final int highlightColor = R.color.highlightColor;
    public static final int infoButtonColor = R.color.infoButtonColor;
    public static final int jalsaLia_counter = R.color.jalsaLia_counter;
    public static final int jalsaLia_separator = R.color.jalsaLia_separator;
    public static final int labelColor = R.color.labelColor;
    public static final int tabSelected = R.color.tabSelected;
    public static final int tabUnselected = R.color.tabUnselected;
    public static final int textLinkColor = R.color.textLinkColor;
}
