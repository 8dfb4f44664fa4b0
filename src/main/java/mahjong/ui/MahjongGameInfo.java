/*
 * Supplies this game's GameInfo as constants: the logo asset path and the display name Mahjong.
 */
package mahjong.ui;

import app.club.game.GameInfo;

public final class MahjongGameInfo implements GameInfo {
    @Override
    public String getLogoPath() {
        return "images/mahjong_game_logo.png";
    }

    @Override
    public String getName() {
        return "Mahjong";
    }
}
