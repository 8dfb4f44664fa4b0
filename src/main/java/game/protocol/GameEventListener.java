/*
 * Declares the three callbacks GameCommandHandler posts: a status update for command 3, the
 * 5-by-48 symbol grid for command 4 and a history record for command 13.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface GameEventListener extends ServerCommandListener {
    void onGameStatus3(long spinId, char timeLeftSec, long walletToken, long winAmount,
            int playerCount, long channelMask, char[] modifierLevels, char reelState);

    void onGameInfo(long spinId, long jackpotValue, char[][] symbolGrid);

    void onGameHistory(long spinId, long jackpotValue, char[] outcomeData,
            int rotationCount, long timestamp, boolean isDraw,
            short drawLevel, short columnCount, char[] symbolSet);
}
