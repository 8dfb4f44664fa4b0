package app.carddraw;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;

import w6.j_2;

/**
 * Count-up panel drawn with the jackpot background and title images, otherwise the same as other
 * banners.
 */
public final class JackpotBanner extends CountUpPanel {
    public JackpotBanner(float x, float y, float w, float h, j_2 camera, GameAssets assetManager, AppTypes.Currency currency) {
        super(x, y, w, h, camera, assetManager, currency, "images/win_jackpot_back.png", "images/win_jackpot.png");
    }
}
