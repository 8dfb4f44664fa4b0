/*
 * Adjusts the base game rules. getActionResult returns 6 when the model is ready and no tournament
 * is busy; otherwise it returns 0 if isSkipped holds and 1 if not. The amounts and other flags are
 * ignored.
 */
package app.text;

import app.game.GameModel;
import app.game.TournamentGameModel;

public class GameModelRules extends BaseGameModelRules {
    @Override
    public int getActionResult(GameModel gameModel, long totalBet, long basePayout, long cachedPayout, boolean isQuickPlay, boolean forcedAction, boolean tournamentBusy, boolean betLocked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameModel, "gameModel");
        if (gameModel.isReady() && !tournamentBusy) {
            return 6;
        } else {
            return isSkipped(gameModel) ? 0 : 1;
        }
    }

    @Override
    public boolean isSkipped(GameModel gameModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameModel, "gameModel");
        // Any model that is not a tournament counts as allowed, so the extra clause only skips
        // bet-locked tournaments whose status is not running.
        boolean isTournGameAllowed = gameModel instanceof TournamentGameModel ?
                ((TournamentGameModel) gameModel).getStatus().isRunning()
                : true;
        return super.isSkipped(gameModel) || (gameModel.isBetLocked() && !isTournGameAllowed);
    }

}
