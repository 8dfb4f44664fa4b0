package game.protocol;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import com.garvirio.casinoGame.RouletteTable;
import protocol.MessageBuffer;

public class RoundStatusHandler extends CallbackDispatcher {

    private static void dispatchStatus(
            ServerCommandListener listener,
            long wid, char gameNum, long amount, long centerBet,
            char symbolsStatus, HashMap<RouletteTable.BetSpot, Long> betSpots,
            char canDoubleUp, int bonusMapsState, long bonusScore) {
        ((RoundStatusListener) listener).onGameStatus6(wid, gameNum, amount, centerBet,
                symbolsStatus, betSpots, canDoubleUp, bonusMapsState, bonusScore);
    }

    private static void dispatchInfo(
            ServerCommandListener listener,
            long wid, long amount, ArrayList<Character> symbol2Stack) {
        ((RoundStatusListener) listener).onGameInfo(wid, amount, symbol2Stack);
    }

    private static void dispatchHistory(
            ServerCommandListener listener,
            long wid, long amount, char gameMapIndex,
            int miniBonusMask, long bonusScore) {
        ((RoundStatusListener) listener).onGameHistory(wid, amount, gameMapIndex,
                miniBonusMask, bonusScore);
    }

    private void notifyStatus(
            Request request, int commandId,
            long wid, char gameNum, long amount, long centerBet,
            char symbolsStatus, HashMap<RouletteTable.BetSpot, Long> betSpots,
            char canDoubleUp, int bonusMapsState, long bonusScore) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(
                    () -> dispatchStatus(listener, wid, gameNum, amount, centerBet,
                            symbolsStatus, betSpots, canDoubleUp, bonusMapsState, bonusScore));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer messageBuffer, int commandId) {
        switch (commandId) {
            case 13: {
                Log2.verbose("[4] N_CMD_GAME_HISTORY");
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                char gameMapIndex = messageBuffer.readChar();
                int miniBonusMask = messageBuffer.readInt();
                long bonusScore = messageBuffer.readLong();
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(
                            () -> dispatchHistory(listener, wid, amount, gameMapIndex,
                                    miniBonusMask, bonusScore));
                }
                return true;
            }

            case 4: {
                Log2.verbose("[4] N_CMD_GAME_INFO");
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                char size = messageBuffer.readChar();
                ArrayList<Character> symbol2Stack = new ArrayList<>();
                for (char i = 0; i < size; i++) {
                    symbol2Stack.add(messageBuffer.readChar());
                }
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> dispatchInfo(listener, wid, amount, symbol2Stack));
                }
                return true;
            }

            case 3: {
                Log2.verbose("[4] N_CMD_GAME_STATUS");
                long wid = messageBuffer.readInt64();
                char gameNum = messageBuffer.readChar();
                long amount = messageBuffer.readLong();
                long centerBet = messageBuffer.readLong();
                HashMap<RouletteTable.BetSpot, Long> betSpots = new HashMap<>();
                char symbolsStatus = 0;
                char canDoubleUp = 0;
                int bonusMapsState = 0;
                long bonusScore = 0;
                switch (gameNum) {
                    case '\u0001': {
                        symbolsStatus = messageBuffer.readChar();
                        short betSpotsSize = messageBuffer.readShort();
                        for (short i = 0; i < betSpotsSize; i++) {
                            short betSpotIndex = messageBuffer.readUnsignedByte();
                            long betSpotValue = messageBuffer.readLong();
                            betSpots.put(RouletteTable.BetSpot.values()[betSpotIndex], betSpotValue);
                        }
                        canDoubleUp = messageBuffer.readChar();
                        bonusMapsState = messageBuffer.readInt();
                        bonusScore = messageBuffer.readVarLong();
                        break;
                    }
                    case '\u0002': {
                        bonusScore = messageBuffer.readVarLong();
                        break;
                    }
                }
                notifyStatus(request, commandId, wid, gameNum, amount, centerBet,
                        symbolsStatus, betSpots, canDoubleUp, bonusMapsState, bonusScore);
                return true;
            }
        }
        return false;
    }
}
