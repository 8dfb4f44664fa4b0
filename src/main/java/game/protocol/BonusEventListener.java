/*
 * Declares the callbacks a listener receives for bonus rounds: periodic updates, the start with
 * its symbol grid and modifier levels, and the end with outcome and draw details.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface BonusEventListener extends ServerCommandListener {
    void onBonusUpdate(long spinId, char timeLeftSec, long walletToken, long winAmount,
            int playerCount, long channelMask, char[] modifierLevels);

    void onBonusStart(long spinId, long jackpotValue, char reelState,
            char[][] symbolGrid, char[] modifierLevels);

    void onBonusEnd(long spinId, long jackpotValue, char[] outcomeData,
            int rotationCount, boolean isDraw, char drawLevel,
            char[] symbolSet, char reelState);
}
