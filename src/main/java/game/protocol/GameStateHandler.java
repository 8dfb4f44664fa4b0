package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

public class GameStateHandler extends CallbackDispatcher {

    private static void dispatchHistory(
            ServerCommandListener listener,
            long wid, long amount, char[] symbols,
            int symbolCount, boolean bonusTriggered,
            char bonusSuit, char[] bonusSymbols, char bonusSymbolCount) {
        ((BonusEventListener) listener).onBonusEnd(wid, amount, symbols,
                symbolCount, bonusTriggered, bonusSuit, bonusSymbols, bonusSymbolCount);
    }

    private static void dispatchStatus(
            ServerCommandListener listener,
            long wid, char result, long amount, long jackpotValue,
            int freeGameNumber, long freeGameMultiplier,
            char[] bonusSymbols) {
        ((BonusEventListener) listener).onBonusUpdate(wid, result, amount,
                jackpotValue, freeGameNumber, freeGameMultiplier, bonusSymbols);
    }

    private static void dispatchInfo(
            ServerCommandListener listener,
            long wid, long jokerBonusSum, char jokerCount,
            char[][] roundSymbols, char[] symbols4) {
        ((BonusEventListener) listener).onBonusStart(wid, jokerBonusSum,
                jokerCount, roundSymbols, symbols4);
    }

    private void notifyHistory(
            Request request, int commandId,
            long wid, long amount, char[] symbols,
            int symbolCount, boolean bonusTriggered,
            char bonusSuit, char[] bonusSymbols, char bonusSymbolCount) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(
                    () -> dispatchHistory(listener, wid, amount, symbols, symbolCount,
                            bonusTriggered, bonusSuit, bonusSymbols, bonusSymbolCount));
        }
    }

    private void notifyStatus(
            Request request, int commandId,
            long wid, char result, long amount, long jackpotValue,
            int freeGameNumber, long freeGameMultiplier,
            char[] bonusSymbols) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(
                    () -> dispatchStatus(listener, wid, result, amount, jackpotValue,
                            freeGameNumber, freeGameMultiplier, bonusSymbols));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer messageBuffer, int commandId) {
        switch (commandId) {
            case 13: {
                Log2.debug("[4] N_CMD_GAME_HISTORY");
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                char[] symbols = new char[3];
                for (int i = 0; i < 3; i++) symbols[i] = messageBuffer.readChar();
                int symbolCount = messageBuffer.readInt();
                boolean bonusTriggered = messageBuffer.readChar() == '\u0001';
                char bonusSuit = 0;
                char[] bonusSymbols = new char[3];
                char bonusSymbolCount = 0;
                if (bonusTriggered) {
                    bonusSuit = messageBuffer.readChar();
                    for (int i = 0; i < 3; i++) bonusSymbols[i] = messageBuffer.readChar();
                    bonusSymbolCount = messageBuffer.readChar();
                }
                notifyHistory(request, commandId, wid, amount, symbols, symbolCount,
                        bonusTriggered, bonusSuit, bonusSymbols, bonusSymbolCount);
                return true;
            }

            case 4: {
                Log2.debug("[4] N_CMD_GAME_INFO");
                long wid = messageBuffer.readInt64();
                long jackpotValue = messageBuffer.readLong();
                char jokerCount = messageBuffer.readChar();
                byte[] roundSymbolsArr = messageBuffer.readBytes();
                char[][] roundSymbols = new char[3][28];
                byte[] symbols4Arr = messageBuffer.readBytes();
                char[] symbols4 = new char[32];
                Log2.verbose("[4] wid: %d jackpotValue: %d", wid, jackpotValue);
                int pos = 0;
                for (int i = 0; i < 3; i++) {
                    for (int k = 0; k < 28; k++) {
                        roundSymbols[i][k] = (char) roundSymbolsArr[pos++];
                    }
                }
                for (int i = 0; i < 32; i++) {
                    symbols4[i] = (char) symbols4Arr[i];
                }

                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(
                            () -> dispatchInfo(listener, wid, jackpotValue, jokerCount,
                                    roundSymbols, symbols4));
                }
                return true;
            }

            case 3: {
                Log2.debug("[4] N_CMD_GAME_STATUS");
                long wid = messageBuffer.readInt64();
                char result = messageBuffer.readChar();
                long amount = messageBuffer.readLong();
                long jackpotValue = messageBuffer.readLong();
                int freeGameNumber = messageBuffer.readInt();
                long freeGameMultiplier = messageBuffer.readVarLong();
                char[] bonusSymbols = new char[3];
                switch (result) {
                    case '\u0001': {
                        for (int i = 0; i < 3; i++) bonusSymbols[i] = messageBuffer.readChar();
                        break;
                    }
                    case '\u0002': {
                        for (int i = 0; i < 3; i++) bonusSymbols[i] = messageBuffer.readChar();
                        break;
                    }
                }
                notifyStatus(request, commandId, wid, result, amount,
                        jackpotValue, freeGameNumber,
                        freeGameMultiplier, bonusSymbols);
                return true;
            }
        }
        return false;
    }
}
