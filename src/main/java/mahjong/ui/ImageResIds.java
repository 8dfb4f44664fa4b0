/*
 * Drawable resource ids for the tile image and the badge background.
 */
package mahjong.ui;

public final class ImageResIds {

    public static final int imageResId = R.drawable.tile;
    public static final int badgeBackground = R.drawable.mahjong_badge_background;
}
