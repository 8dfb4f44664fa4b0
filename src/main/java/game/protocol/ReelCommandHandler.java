/*
 * Decodes commands 3, 4 and 13 from a MessageBuffer and posts the results to ReelEventListener
 * callbacks, one task per listener from collectCallbacks. Command 3 is a status whose trailing
 * fields depend on its type value, 4 is a 5-by-73 symbol grid, and 13 is a reels update with five
 * score values and a length-prefixed tail. Fields are read strictly in wire order, and other
 * commands return false untouched.
 */
package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

public class ReelCommandHandler extends CallbackDispatcher {
    /**
     * Listeners for these commands must implement ReelEventListener; each helper casts and calls
     * one callback inside the posted task.
     */
    private static void dispatchStatus(ServerCommandListener listener, long spinId, char timeLeftSec, long walletToken,
            long winAmount, int playerCount, long channelMask, char[] modifierLevels,
            char reelState, char gridVariant, char stakeAmount) {
        ((ReelEventListener) listener).onStatusUpdate(spinId, timeLeftSec, walletToken,
                winAmount, playerCount, channelMask, modifierLevels,
                reelState, gridVariant, stakeAmount);
    }

    private static void dispatchInfo(ServerCommandListener listener, long spinId, long jackpotValue,
            char[][] symbolGrid) {
        ((ReelEventListener) listener).onGameInfo(spinId, jackpotValue, symbolGrid);
    }

    private static void dispatchReels(ServerCommandListener listener, long spinId, long jackpotValue,
            long balanceUpdate, char reelState, char[] scoreValues,
            char[] miscData) {
        ((ReelEventListener) listener).onReelsUpdate(spinId, jackpotValue, balanceUpdate,
                reelState, scoreValues, miscData);
    }

    private void dispatchToListeners(Request request, int callbackType, long spinId, char timeLeftSec,
            long walletToken, long winAmount, int playerCount, long channelMask,
            char[] modifierLevels, char reelState, char gridVariant, char stakeAmount) {
        for (ServerCommandListener listener : collectCallbacks(request, callbackType)) {
            ThreadUtils.post(() -> dispatchStatus(listener, spinId, timeLeftSec, walletToken,
                    winAmount, playerCount, channelMask, modifierLevels,
                    reelState, gridVariant, stakeAmount));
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
                long balanceUpdate = message.readVarLong();
                char reelState = message.readChar();
                // Exactly five score values follow the reel state, with no count on the wire.
                char[] scoreValues = new char[5];
                for (int i = 0; i < 5; i++) {
                    scoreValues[i] = message.readChar();
                }
                // The tail is prefixed by a char count, so it can hold 0 to 65535 chars; a count
                // of 0 gives an empty array.
                char miscLength = message.readChar();
                char[] miscData = new char[miscLength];
                for (int i = 0; i < miscLength; i++) {
                    miscData[i] = message.readChar();
                }

                for (ServerCommandListener listener : collectCallbacks(request, command)) {
                    ThreadUtils.post(() -> dispatchReels(listener, spinId, jackpotValue, balanceUpdate, reelState, scoreValues, miscData));
                }
                return true;
            }

            Log2.verbose("[4] onN_CMD_GAME_INFO");
            long spinId = message.readUInt();
            long jackpotValue = message.readLong();
            byte[] data = message.readBytes();
            // Each of the 5 rows holds 73 entries taken from the flat byte array at row*73+col, so
            // row 1 column 0 reads byte 73; fewer than 365 bytes throws
            // ArrayIndexOutOfBoundsException before any listener is called.
            char[][] symbolGrid = new char[5][73];
            Log2.verbose("[4] wid: %d jackpotValue: %d", spinId, jackpotValue);
            for (int row = 0; row < symbolGrid.length; row++) {
                String rowInfo = "";
                for (int col = 0; col < symbolGrid[row].length; col++) {
                    symbolGrid[row][col] = (char) data[row * 73 + col];
                    // Codes are appended with no separator, so multi-digit values run together in
                    // the log line, and rows are logged counting from 1.
                    rowInfo += (int) symbolGrid[row][col];
                }
                Log2.verbose("[4] reel %d: %s", row + 1, rowInfo);
            }

            for (ServerCommandListener listener : collectCallbacks(request, command)) {
                ThreadUtils.post(() -> dispatchInfo(listener, spinId, jackpotValue, symbolGrid));
            }
            return true;
        }

        long spinId = message.readUInt();
        char timeLeftSec = message.readChar();
        long walletToken = message.readLong();
        long winAmount = message.readLong();
        int playerCount = message.readInt();
        long channelMask = message.readVarLong();

        // Every extra starts at zero and only the branch matching the status type overwrites it:
        // types 1 and 2 read the grid variant and then five modifier levels, 3 reads the reel
        // state, 6 the stake amount, and any other type reads nothing more.
        char[] modifierLevels = new char[5];
        char reelState = 0;
        char gridVariant = 0;
        char stakeAmount = 0;

        // The extra fields depend on the status type
        if (timeLeftSec == 1 || timeLeftSec == 2) {
            gridVariant = message.readChar();
            for (int i = 0; i < 5; i++) {
                modifierLevels[i] = message.readChar();
            }
        } else if (timeLeftSec == 3) {
            reelState = message.readChar();
        } else if (timeLeftSec == 6) {
            stakeAmount = message.readChar();
        }

        // The full set of extras is passed whatever the type, so listeners must check timeLeftSec
        // to know which ones were actually read.
        dispatchToListeners(request, command, spinId, timeLeftSec, walletToken, winAmount, playerCount, channelMask,
                modifierLevels, reelState, gridVariant, stakeAmount);
        return true;
    }
}
