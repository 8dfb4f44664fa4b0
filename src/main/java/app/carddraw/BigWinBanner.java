/*
 * Passes the fixed image paths win_bigwin_back.png and then win_bigwin.png to CountUpPanel, and
 * forwards every other argument unchanged.
 */
package app.carddraw;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;

import com.badlogic.gdx.graphics.OrthographicCamera;

public final class BigWinBanner extends CountUpPanel {
    public BigWinBanner(float x, float y, float w, float h, OrthographicCamera camera, GameAssets assetManager, AppTypes.Currency currency) {
        super(x, y, w, h, camera, assetManager, currency, "images/win_bigwin_back.png", "images/win_bigwin.png");
    }
}
