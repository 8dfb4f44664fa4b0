/*
 * Snapshot of a board: size in columns, rows and layers, tiles left, seed and a tile list, on top
 * of the start and turn values kept by GameHistoryData.
 */
package mahjong.ui;

import java.util.ArrayList;

import gamedata.GameHistoryData;

/**
 * Board state with its dimensions, remaining tiles, seed and tile list.
 */
public final class MahjongBoard extends GameHistoryData {
    private final short rows, columns, layers;
    private final short tilesLeft;
    private final short seed;
    private ArrayList<MahjongTileData> tiles;

    public MahjongBoard(
        long start,
        long turn,
        short columns,
        short rows,
        short layers,
        short moves,
        short seed
    ) {
        super(start, turn);
        this.columns = columns;
        this.rows = rows;
        this.layers = layers;
        // The moves argument is what getTilesLeft reports.
        this.tilesLeft = moves;
        this.seed = seed;
        // Starts empty; getTiles returns this same list, so callers fill it in place.
        tiles = new ArrayList<>();
    }

    public short getTilesLeft() {
        return tilesLeft;
    }

    public short getRows() {
        return rows;
    }

    public short getLayers() {
        return layers;
    }

    public short getSeed() {
        return seed;
    }

    public ArrayList<MahjongTileData> getTiles() {
        return tiles;
    }
}
