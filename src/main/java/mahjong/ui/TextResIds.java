/*
 * Colour resource ids; the history screen uses the first two for its background and tint colours.
 */
package mahjong.ui;

public final class TextResIds {

    public static final int textHistoryTitle = R.color.textHistoryTitle;
    public static final int textPlayersTitle = R.color.textPlayersTitle;
    public static final int badgeText = R.color.mahjongBadgeText;
}
