/*
 * Decodes commands 3, 4 and 13 from a MessageBuffer and posts them to PayoutListener callbacks,
 * one task per listener that collectCallbacks returns. Command 3 is a status with type-dependent
 * extras, 4 carries only the spin id and jackpot value, and 13 carries a history record with a
 * counted reel list and one unsigned value per HandRanks.handRankCount. Reads follow the wire
 * order exactly, and any other command returns false.
 */
package game.protocol;

import com.garvirio.casinoGame.HandRanks;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

public class SpinCommandHandler extends CallbackDispatcher {
    /**
     * Listeners for these commands must implement PayoutListener; the cast happens inside the
     * posted task.
     */
    private static void dispatchStatus(ServerCommandListener listener, long spinId, char timeLeftSec, long balance, long winAmount,
            int playerCount, long channelMask, long prizePool, char modifierLevel, long bonusPool,
            int spinsLeft, long prizeAmount, char reelState, char gridVariant) {
        ((PayoutListener) listener).onGameStatus8(spinId, timeLeftSec, balance, winAmount,
                playerCount, channelMask, prizePool, modifierLevel, bonusPool,
                spinsLeft, prizeAmount, reelState, gridVariant);
    }

    private static void dispatchInfo(ServerCommandListener listener, long spinId, long jackpotValue) {
        ((PayoutListener) listener).onGameInfo(spinId, jackpotValue);
    }

    private static void dispatchReels(ServerCommandListener listener, long spinId, long jackpotValue, long prizePool,
            char modifierLevel, long sequenceId, char reelState, char[] reelData, long[] columnData) {
        ((PayoutListener) listener).onGameHistory(spinId, jackpotValue, prizePool,
                modifierLevel, sequenceId, reelState, reelData, columnData);
    }

    private void dispatchToListeners(Request request, int callbackType, long spinId, char timeLeftSec, long balance, long winAmount,
            int playerCount, long channelMask, long prizePool, char modifierLevel, long bonusPool,
            int spinsLeft, long prizeAmount, char reelState, char gridVariant) {
        for (ServerCommandListener listener : collectCallbacks(request, callbackType)) {
            ThreadUtils.post(() -> dispatchStatus(listener, spinId, timeLeftSec, balance, winAmount,
                    playerCount, channelMask, prizePool, modifierLevel, bonusPool,
                    spinsLeft, prizeAmount, reelState, gridVariant));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer message, int command) {
        if (command != 3) {
            if (command != 4) {
                if (command != 13) {
                    return false;
                }
                long spinId = message.readUInt();
                long jackpotValue = message.readLong();
                long prizePool = message.readUInt();
                char modifierLevel = message.readChar();
                long sequenceId = message.readUInt();
                char reelState = message.readChar();
                // The reel count comes from readUnsignedByte and sizes the array directly; a count
                // of 0 gives an empty array and no reads.
                short reelCount = message.readUnsignedByte();
                char[] reelData = new char[reelCount];
                for (int i = 0; i < reelCount; i++) {
                    reelData[i] = message.readChar();
                }
                // The column count is not on the wire: it is the HandRanks.handRankCount constant,
                // so sender and receiver must agree on it or the reads fall out of step with the
                // message.
                long[] columnData = new long[HandRanks.handRankCount];
                for (int i = 0; i < HandRanks.handRankCount; i++) {
                    columnData[i] = message.readUInt();
                }

                for (ServerCommandListener listener : collectCallbacks(request, command)) {
                    ThreadUtils.post(() -> dispatchReels(listener, spinId, jackpotValue, prizePool, modifierLevel,
                            sequenceId, reelState, reelData, columnData));
                }
                return true;
            }

            // This info message has no grid, unlike the other two handlers; only the spin id and
            // jackpot value are read.
            Log2.verbose("[4] onN_CMD_GAME_INFO");
            long spinId = message.readUInt();
            long jackpotValue = message.readLong();
            for (ServerCommandListener listener : collectCallbacks(request, command)) {
                ThreadUtils.post(() -> dispatchInfo(listener, spinId, jackpotValue));
            }
            return true;
        }

        long spinId = message.readUInt();
        char timeLeftSec = message.readChar();
        long balance = message.readLong();
        long winAmount = message.readLong();
        int playerCount = message.readInt();
        long channelMask = message.readVarLong();

        // Extras start at zero and only the branch for the status type fills them, so listeners
        // get zeros for fields that type does not send.
        long prizePool = 0;
        char modifierLevel = 0;
        long bonusPool = 0;
        int spinsLeft = 0;
        long prizeAmount = 0;
        char reelState = 0;
        char gridVariant = 0;

        // The extra fields depend on the status type
        switch (timeLeftSec) {
            // Type 1 reads prize pool, modifier level, spins left, then grid variant; the order
            // must match the wire exactly.
            case 1:
                prizePool = message.readUInt();
                modifierLevel = message.readChar();
                // The char widens to int, so spinsLeft ranges from 0 to 65535.
                spinsLeft = message.readChar();
                gridVariant = message.readChar();
                break;
            // Type 2 shares spinsLeft and modifierLevel with type 1 but reads them in different
            // positions: bonus pool, spins left, prize amount, then modifier level.
            case 2:
                bonusPool = message.readUInt();
                spinsLeft = message.readChar();
                prizeAmount = message.readUInt();
                modifierLevel = message.readChar();
                break;
            // Type 5 carries only the reel state.
            case 5:
                reelState = message.readChar();
                break;
            // Any other type carries no extras and leaves all of them at 0.
            default:
                break;
        }

        dispatchToListeners(request, command, spinId, timeLeftSec, balance, winAmount,
                playerCount, channelMask, prizePool, modifierLevel, bonusPool, spinsLeft,
                prizeAmount, reelState, gridVariant);
        return true;
    }
}
