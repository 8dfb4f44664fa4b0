/*
 * Passes the fixed image paths win_jackpot_back.png and then win_jackpot.png to CountUpPanel, and
 * forwards every other argument unchanged.
 */
package app.carddraw;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;

import com.badlogic.gdx.graphics.OrthographicCamera;

public final class JackpotBanner extends CountUpPanel {
    public JackpotBanner(float x, float y, float w, float h, OrthographicCamera camera, GameAssets assetManager, AppTypes.Currency currency) {
        super(x, y, w, h, camera, assetManager, currency, "images/win_jackpot_back.png", "images/win_jackpot.png");
    }
}
