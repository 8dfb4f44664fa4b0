/*
 * Declares the three callbacks ReelCommandHandler posts: a status update with type-dependent
 * extras, the 5-by-73 symbol grid, and a reels update with score values and a variable tail.
 */
package game.protocol;

import app.network.ServerCommandListener;

public interface ReelEventListener extends ServerCommandListener {
    void onStatusUpdate(long spinId, char timeLeftSec, long walletToken, long winAmount,
            int playerCount, long channelMask, char[] modifierLevels, char reelState,
            char gridVariant, char stakeAmount);

    void onGameInfo(long spinId, long jackpotValue, char[][] symbolGrid);

    void onReelsUpdate(long spinId, long balanceUpdate, long previousBalance, char reelState,
            char[] scoreValues, char[] miscData);
}
