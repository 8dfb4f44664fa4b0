/*
 * Declares callbacks for a decoded game state, a reel matrix and a room outcome.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface ResultListener extends ServerCommandListener {
    void onGameHistory(GameStatePacket state);

    void onReelMatrix(ReelMatrixPacket matrix);

    void onOutcome(GameRoomState model);
}
