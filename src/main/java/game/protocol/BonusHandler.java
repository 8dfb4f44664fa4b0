package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

public class BonusHandler extends CallbackDispatcher {

    private static void dispatchHistory(
            ServerCommandListener listener,
            long wid, long amount, char[] bonusSymbols,
            int roundsPlayedCount, long maxMultiplier,
            short bonusSymbolsCountLen, short jackpotNumber,
            char pickepoke, char[] roundSymbols) {
        ((ReelStripListener) listener).onGameHistory(wid, amount, bonusSymbols, roundsPlayedCount,
                maxMultiplier, bonusSymbolsCountLen, jackpotNumber, pickepoke, roundSymbols);
    }

    private static void dispatchStatus(
            ServerCommandListener listener,
            long wid, char gameNumber, long amount, long roundsPlayed,
            int roundsPlayedCount, long maxMultiplier,
            char[] bonusSymbols, char bonusSymbolsCountLen) {
        ((ReelStripListener) listener).onGameStatus5(wid, gameNumber, amount, roundsPlayed,
                roundsPlayedCount, maxMultiplier, bonusSymbols, bonusSymbolsCountLen);
    }

    private static void dispatchInfo(
            ServerCommandListener listener,
            long wid, long amount, char[][] roundSymbols) {
        ((ReelStripListener) listener).onGameInfo(wid, amount, roundSymbols);
    }

    private void notifyHistory(
            Request request, int commandId,
            long wid, long amount, char[] bonusSymbols,
            int roundsPlayedCount, long maxMultiplier,
            short bonusSymbolsCountLen, short jackpotNumber,
            char pickepoke, char[] roundSymbols) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(() -> dispatchHistory(listener, wid, amount, bonusSymbols, roundsPlayedCount,
                    maxMultiplier, bonusSymbolsCountLen, jackpotNumber, pickepoke, roundSymbols));
        }
    }

    private void notifyStatus(
            Request request, int commandId,
            long wid, char gameNumber, long amount, long roundsPlayed,
            int roundsPlayedCount, long maxMultiplier,
            char[] bonusSymbols, char bonusSymbolsCountLen) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(() -> dispatchStatus(listener, wid, gameNumber, amount, roundsPlayed,
                    roundsPlayedCount, maxMultiplier, bonusSymbols, bonusSymbolsCountLen));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer messageBuffer, int commandId) {
        switch (commandId) {
            case 13: {
                Log2.debug("[4] N_CMD_GAME_HISTORY");
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                long maxMultiplier = messageBuffer.readVarLong();
                char[] bonusSymbols = new char[4];
                for (int i = 0; i < 4; i++) {
                    bonusSymbols[i] = messageBuffer.readChar();
                }
                int roundsPlayedCount = messageBuffer.readInt();
                short bonusSymbolsCountLen = messageBuffer.readUnsignedByte();
                short jackpotNumber = messageBuffer.readShort();
                char pickepoke = messageBuffer.readChar();
                char size = messageBuffer.readChar();

                char[] roundSymbols = new char[size];
                for (int i = 0; i < size; i++) {
                    roundSymbols[i] = messageBuffer.readChar();
                }
                notifyHistory(request, commandId, wid, amount,
                        bonusSymbols, roundsPlayedCount, maxMultiplier,
                        bonusSymbolsCountLen, jackpotNumber, pickepoke, roundSymbols);
                return true;
            }
            case 4: {
                Log2.debug("[4] N_CMD_GAME_INFO");
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                byte[] roundSymbolsArr = messageBuffer.readBytes();
                char[][] roundSymbols = new char[4][72];
                int pos = 0;
                for (int i = 0; i < 4; i++) {
                    for (int k = 0; k < 72; k++) {
                        roundSymbols[i][k] = (char) roundSymbolsArr[pos++];
                    }
                }

                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> dispatchInfo(listener, wid, amount, roundSymbols));
                }
                return true;
            }
            case 3: {
                Log2.debug("[4] N_CMD_GAME_STATUS");
                long wid = messageBuffer.readInt64();
                char gameNumber = messageBuffer.readChar();
                long amount = messageBuffer.readLong();
                long roundsPlayed = messageBuffer.readLong();
                int roundsPlayedCount = messageBuffer.readInt();
                long maxMultiplier = messageBuffer.readVarLong();
                char[] bonusSymbols = new char[4];
                char bonusSymbolsCountLen = 0;
                switch (gameNumber) {
                    case '\u0001': {
                        for (int i = 0; i < 4; i++) {
                            bonusSymbols[i] = messageBuffer.readChar();
                        }
                        break;
                    }
                    case '\u0007': {
                        for (int i = 0; i < 4; i++) {
                            bonusSymbols[i] = messageBuffer.readChar();
                        }
                        break;
                    }
                    case '\u0004': {
                        bonusSymbolsCountLen = messageBuffer.readChar();
                        break;
                    }
                }
                notifyStatus(request, commandId, wid, gameNumber,
                        amount, roundsPlayed, roundsPlayedCount, maxMultiplier,
                        bonusSymbols, bonusSymbolsCountLen);
                return true;
            }
        }
        return false;
    }
}
