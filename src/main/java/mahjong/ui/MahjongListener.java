/*
 * Implemented by MahjongFragment, which posts each callback on to its MahjongViewModel.
 */
package mahjong.ui;

/**
 * Callbacks from the Mahjong scene.
 */
public interface MahjongListener {
    void onTilePair(MahjongTileData tile1, MahjongTileData tile2);

    void onSceneStart();

    void onSceneStop();

    void onTileUpdate(MahjongTileData tile, boolean visited);

    void onIndexSelected(int index);
}
