/*
 * Receives the fields ReelInfoHandler decodes from server commands 13, 4 and 3; the handler posts
 * each call through ThreadUtils.post.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface GameInfoListener extends ServerCommandListener {

    void onGameHistory(
            long wid,
            long amount,
            char firstSymbols,
            char secondSymbols,
            char[] bonusSymbols
    );

    /**
     * reelValues always holds 74 entries, each widened from one received byte.
     */
    void onGameInfo(
            long wid,
            long bet,
            char[] reelValues
    );

    void onGameStatus4(
            long wid,
            char gameNumber,
            long amount,
            long maxMultiplier,
            int symbols2Len,
            long bonusSymbolsCount,
            char roundsPlayed,
            char[] bonusSymbols
    );
}
