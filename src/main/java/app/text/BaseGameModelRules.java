package app.text;

import app.game.GameModel;

/**
 * Rules checked before a game round is started: the plain rules for every room that is not a
 * tournament (GameModelRules adds the tournament ones). 6 means the model is ready to start,
 * 0 that it is skipped and 1 that it is not ready yet.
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
