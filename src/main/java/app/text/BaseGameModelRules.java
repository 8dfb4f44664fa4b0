package app.text;

import app.game.GameModel;

/**
 * Rules checked before a game round is started: the plain rules for every room that is not a
 * tournament (GameModelRules adds the tournament ones). 0 lets the round start, 1 refuses it
 * (a payout still stands) and 6 means the server is in its end-game mode (the model is busy).
 */
public class BaseGameModelRules {

    public int getActionResult(GameModel gameModel, long totalBet, long basePayout, long cachedPayout, boolean isQuickPlay, boolean forcedAction, boolean tournamentBusy, boolean betLocked) {
        if (gameModel.isReady()) {
            return 6;
        }
        return isSkipped(gameModel) ? 0 : 1;
    }

    /** A model that is not enabled takes no part in the round. */
    public boolean isSkipped(GameModel gameModel) {
        return !gameModel.isEnabled2();
    }
}
