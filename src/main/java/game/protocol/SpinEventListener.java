/*
 * Declares callbacks for spin traffic: a win update with status fields, per-column values and spin
 * counts, the symbol grid for a game, and spin data with outcome, columns, free spins and
 * multiplier.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface SpinEventListener extends ServerCommandListener {
    void onWinUpdate(long spinId, char timeLeftSec, long walletToken, long winAmount,
            int playerCount, long channelMask, char[] modifierLevels, char reelState,
            char gridVariant, long[] columnData, char modifierLevel,
            int spinsLeft, long prizeAmount);

    void onGameInfo(long spinId, long jackpotValue, char[][] symbolGrid);

    void onSpinData(long spinId, long jackpotValue, int rotationCount,
            char[] outcomeData, long[] columnData, char[] symbolSet,
            int freeSpins, int multiplier);
}
