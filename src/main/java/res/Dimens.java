/*
 * Holds resource ids, not pixel sizes, for the header, footer and tab bar heights.
 */
package res;

/**
 * Dimension ids (R.dimen).
 */
public final class Dimens {
    public static final int footerHeight = R.dimen.footerHeight;
    public static final int headerHeight = R.dimen.headerHeight;
    public static final int tabBarHeight = R.dimen.tabBarHeight;
}
