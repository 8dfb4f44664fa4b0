/*
 * Declares history, info and status callbacks whose parameter types match JackpotListener's three
 * methods, in the same order.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface PayoutListener extends ServerCommandListener {

    /**
     * schipMatrixLen is passed separately, so nothing here ties it to schipMatrix.length.
     */
    void onGameHistory(
            long wid,
            long amount,
            long hiddenSymbol,
            char eqSymbol,
            long quintColor,
            int schipMatrixLen,
            char[] schipMatrix,
            long[] pointMatrix
    );

    void onGameInfo(
            long wid,
            long amount
    );

    void onGameStatus8(
            long wid,
            char gameNumber,
            long amount,
            long hiddenSymbol,
            int bonusAttempts,
            long resultValue,
            long scoreHidden,
            char quintColor,
            long nextBonusGame,
            int remainsCount,
            long openBitStars,
            char closedBitStars,
            char openedBitStarsCount
    );
}
