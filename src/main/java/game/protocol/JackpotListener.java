/*
 * Receives the commands 13, 4 and 3 that PayoutHandler decodes, each call posted through
 * ThreadUtils.post.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface JackpotListener extends ServerCommandListener {


    /**
     * closedBitStars has as many entries as the unsigned byte count sent before it, so 0 to 255,
     * while openBitStars always has HandRankTable.MINIBONUS_COUNT entries.
     */
    void onGameHistory(
            long wid,
            long amount,
            long hiddenSymbol1,
            char quintColor,
            long hiddenSymbol2,
            int bonusAttempts,
            char[] closedBitStars,
            long[] openBitStars
    );

    void onGameInfo(
            long wid,
            long bet
    );

    /**
     * The seventh and later arguments are read only for gameNumber 1, 2 or 5, and any not sent for
     * that number arrive as 0.
     */
    void onGameStatus7(
            long wid,
            char gameNumber,
            long amount,
            long hiddenSymbol1,
            int bonusAttempts,
            long winAreaCount,
            long scoreHidden,
            char quintColor,
            long nextBonusGame,
            int remainsCount,
            long hiddenPicture,
            char bitStarsCount,
            char winPicture
    );
}
