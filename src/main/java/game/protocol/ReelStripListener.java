/*
 * Receives the commands 13, 4 and 3 that BonusHandler decodes, each call posted through
 * ThreadUtils.post.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface ReelStripListener extends ServerCommandListener {

    void onGameHistory(
            long wid,
            long amount,
            char[] bonusSymbols,
            int roundsPlayedCount,
            long maxMultiplier,
            short bonusSymbolsCountLen,
            short jackpotNumber,
            char pickepoke,
            char[] roundSymbols
    );

    /**
     * roundSymbols is 4 rows of 72, filled row by row from consecutive bytes, so byte 72 lands in
     * row 1, column 0.
     */
    void onGameInfo(
            long wid,
            long amount,
            char[][] roundSymbols
    );

    /**
     * bonusSymbols is filled only for gameNumber 1 or 7, and bonusSymbolsCountLen only for 4;
     * otherwise they arrive zeroed.
     */
    void onGameStatus5(
            long wid,
            char gameNumber,
            long amount,
            long roundsPlayed,
            int roundsPlayedCount,
            long maxMultiplier,
            char[] bonusSymbols,
            char bonusSymbolsCountLen
    );
}
