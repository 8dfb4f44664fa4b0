/*
 * Pairs an item id, passed to the payload base class, with a fixed enabled flag and a tile list.
 * getTiles returns the stored list itself, so callers fill it in place.
 */
package mahjong.ui;

import gamedata.GameStatusPayload;

import java.util.ArrayList;

// list item holding tiles
public final class TileListData extends GameStatusPayload {
    private final boolean enabled;
    private ArrayList<MahjongTileData> tiles;

    public TileListData(long itemId, boolean enableItem) {
        super(itemId);
        enabled = enableItem;
        tiles = new ArrayList<>();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList<MahjongTileData> getTiles() {
        return tiles;
    }
}
