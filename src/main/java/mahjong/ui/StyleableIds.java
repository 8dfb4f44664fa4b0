/*
 * Exposes the MahjongBadgeActionButtonControl styleable from this package's R: the int array that
 * obtainStyledAttributes takes, and the indices of image and imgType within it.
 */
package mahjong.ui;

/** Attributes of MahjongBadgeActionButtonControl: the image and its type. */
public final class StyleableIds {
    public static final int[] MahjongBadgeActionButtonControl = R.styleable.MahjongBadgeActionButtonControl;
    public static final int MahjongBadgeActionButtonControl_image = R.styleable.MahjongBadgeActionButtonControl_image;
    public static final int MahjongBadgeActionButtonControl_imgType = R.styleable.MahjongBadgeActionButtonControl_imgType;
}
