/*
 * Extends the server command listener with hooks that receive a spin result, a board snapshot and
 * spin data.
 */
package app.game.model;

import app.network.ServerCommandListener;

public interface GameEventListener extends ServerCommandListener {

    void onGameResult(SpinResult gameResult);

    void onBoardState(BoardData boardData);

    void onSpinData(SpinData spinData);
}
