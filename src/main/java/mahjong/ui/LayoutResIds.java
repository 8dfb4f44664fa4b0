/*
 * Layout resource ids. The history screen's adapters inflate history pages and player rows from
 * the first two.
 */
package mahjong.ui;

public final class LayoutResIds {

    public static final int historyPageLayout = R.layout.history_page;
    public static final int playerRowLayout = R.layout.player_row;
    public static final int tileLayout = R.layout.layout_tile;
    public static final int tileListLayout = R.layout.layout_tile_list;
    public static final int mahjongBadgeActionButton = R.layout.view_mahjong_badge_action_button;
}
