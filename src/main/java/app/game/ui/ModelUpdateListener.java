/*
 * Callback that receives a GameModel whenever the model is updated.
 */
package app.game.ui;

import app.game.GameModel;

public interface ModelUpdateListener {
    void onModelUpdate(GameModel pGameModel);
}
