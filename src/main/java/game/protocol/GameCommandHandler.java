/*
 * Decodes three server commands from a MessageBuffer and forwards the decoded fields to
 * GameEventListener callbacks: command 3 carries a game status, 4 a grid of reel symbols and 13 a
 * history record. handle reads each field in wire order, since the read calls take no offsets,
 * then posts one call per listener that collectCallbacks returns for the request and command. Any
 * other command is left unhandled by returning false. Arrays built during decoding are captured by
 * every posted lambda, so all listeners of one message share the same array instances.
 */
package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

public class GameCommandHandler extends CallbackDispatcher {
    /**
     * Listeners registered for these commands must implement GameEventListener; otherwise the cast
     * throws ClassCastException inside the posted task.
     */
    private static void dispatchHistory(ServerCommandListener listener, long spinId, long jackpotValue,
            char[] outcomeData, int rotationCount, long timestamp, boolean isDraw,
            short drawLevel, short columnCount, char[] symbolSet) {
        ((GameEventListener) listener).onGameHistory(spinId, jackpotValue, outcomeData,
                rotationCount, timestamp, isDraw, drawLevel, columnCount, symbolSet);
    }

    private static void dispatchStatus(ServerCommandListener listener, long spinId, char timeLeftSec, long walletToken,
            long winAmount, int playerCount, long channelMask, char[] modifierLevels,
            char reelState) {
        ((GameEventListener) listener).onGameStatus3(spinId, timeLeftSec, walletToken,
                winAmount, playerCount, channelMask, modifierLevels, reelState);
    }

    private static void dispatchInfo(ServerCommandListener listener, long spinId, long jackpotValue,
            char[][] symbolGrid) {
        ((GameEventListener) listener).onGameInfo(spinId, jackpotValue, symbolGrid);
    }

    private void dispatchHistoryToListeners(Request request, int callbackType, long spinId, long jackpotValue,
            char[] outcomeData, int rotationCount, long timestamp, boolean isDraw,
            short drawLevel, short columnCount, char[] symbolSet) {
        // Each listener is reached through its own ThreadUtils.post task rather than a direct call
        // from handle.
        for (ServerCommandListener listener : collectCallbacks(request, callbackType)) {
            ThreadUtils.post(() -> dispatchHistory(listener, spinId, jackpotValue, outcomeData,
                    rotationCount, timestamp, isDraw, drawLevel,
                    columnCount, symbolSet));
        }
    }

    private void dispatchStatusToListeners(Request request, int callbackType, long spinId, char timeLeftSec,
            long walletToken, long winAmount, int playerCount, long channelMask,
            char[] modifierLevels, char reelState) {
        for (ServerCommandListener listener : collectCallbacks(request, callbackType)) {
            ThreadUtils.post(() -> dispatchStatus(listener, spinId, timeLeftSec, walletToken, winAmount, playerCount, channelMask,
                    modifierLevels, reelState));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer message, int command) {
        if (command != 3) {
            if (command != 4) {
                if (command != 13) {
                    return false;
                }
                Log2.debug("[4] N_CMD_GAME_HISTORY");
                long spinId = message.readUInt();
                long jackpotValue = message.readLong();
                long timestamp = message.readVarLong();
                // The outcome always has exactly five entries; no length is read for it, unlike
                // the symbol set below.
                char[] outcomeData = new char[5];
                for (int i = 0; i < 5; i++) {
                    outcomeData[i] = message.readChar();
                }
                int rotationCount = message.readInt();
                // Only a value of exactly 1 counts as a draw; 0 and any other value give false.
                boolean isDraw = (message.readChar() == 1) ? true : false;
                short drawLevel = message.readShort();
                short columnCount = message.readShort();
                // The symbol count is a single char, so the set holds 0 to 65535 entries; a count
                // of 0 yields an empty array and no further reads.
                char symbolLength = message.readChar();
                char[] symbolSet = new char[symbolLength];
                for (int i = 0; i < symbolLength; i++) {
                    symbolSet[i] = message.readChar();
                }

                dispatchHistoryToListeners(request, command, spinId, jackpotValue, outcomeData, rotationCount, timestamp, isDraw,
                        drawLevel, columnCount, symbolSet);
                return true;
            }

            Log2.debug("[4] N_CMD_GAME_INFO");
            long spinId = message.readUInt();
            long jackpotValue = message.readLong();
            byte[] bytes = message.readBytes();
            // The grid is fixed at 5 rows of 48, filled from a flat byte array: entry [i][j] comes
            // from byte i*48+j, so row 2 column 3 reads byte 99. A byte array shorter than 240
            // throws ArrayIndexOutOfBoundsException before any listener is called.
            char[][] symbolGrid = new char[5][48];

            Log2.debug("[4] wid: %d jackpotValue: %d", spinId, jackpotValue);
            for (int i = 0; i < 5; i++) {
                String info = "";
                for (int j = 0; j < 48; j++) {
                    // The cast sign-extends, so bytes 0 to 127 keep their value while negative
                    // bytes become chars from 0xFF80 upward.
                    symbolGrid[i][j] = (char) bytes[i * 48 + j];
                    info = info + " " + (int) symbolGrid[i][j];
                }
                Log2.debug("[4]   reel(%d) %s", i, info);
            }

            for (ServerCommandListener listener : collectCallbacks(request, command)) {
                ThreadUtils.post(() -> dispatchInfo(listener, spinId, jackpotValue, symbolGrid));
            }
            return true;
        }

        Log2.debug("[4] N_CMD_GAME_STATUS");
        long spinId = message.readUInt();
        char timeLeftSec = message.readChar();
        long walletToken = message.readLong();
        long winAmount = message.readLong();
        int playerCount = message.readInt();
        long channelMask = message.readVarLong();

        char[] modifierLevels = new char[5];
        char reelState = 0;

        // Extra fields follow only for two status values: 1 adds five modifier levels and 4 adds a
        // reel state. For any other value modifierLevels stays all zero and reelState stays 0.
        if (timeLeftSec == 1) {
            for (int i = 0; i < 5; i++) {
                modifierLevels[i] = message.readChar();
            }
        } else if (timeLeftSec == 4) {
            reelState = message.readChar();
        }

        dispatchStatusToListeners(request, command, spinId, timeLeftSec, walletToken, winAmount, playerCount, channelMask,
                modifierLevels, reelState);
        return true;
    }
}
