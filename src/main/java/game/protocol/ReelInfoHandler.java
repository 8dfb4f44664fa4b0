package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

public class ReelInfoHandler extends CallbackDispatcher {

    private static void dispatchStatus(
            ServerCommandListener listener,
            long wid, char gameNumber, long amount,
            long roundsPlayed, int roundsPlayedCount,
            long maxMultiplier, char symbolsLen, char[] bonusSymbols
    ) {
        ((GameInfoListener) listener).onGameStatus4(wid, gameNumber, amount,
                roundsPlayed, roundsPlayedCount, maxMultiplier, symbolsLen, bonusSymbols);
    }

    private static void dispatchInfo(
            ServerCommandListener listener,
            long wid, long bet, char[] reels
    ) {
        ((GameInfoListener) listener).onGameInfo(wid, bet, reels);
    }

    private static void dispatchHistory(
            ServerCommandListener listener,
            long wid, long amount, char firstReelValues,
            char secondReelValues, char[] bonusSymbols
    ) {
        ((GameInfoListener) listener).onGameHistory(wid, amount, firstReelValues,
                secondReelValues, bonusSymbols);
    }

    private void notifyStatus(
            Request request, int commandId,
            long wid, char gameNumber, long amount,
            long roundsPlayed, int roundsPlayedCount,
            long maxMultiplier, char symbolsLen, char[] bonusSymbols
    ) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(
                    () -> dispatchStatus(listener, wid, gameNumber, amount,
                            roundsPlayed, roundsPlayedCount, maxMultiplier, symbolsLen, bonusSymbols));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer messageBuffer, int commandId) {
        switch (commandId) {
            case 13: {
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                char firstReelValues = messageBuffer.readChar();
                char secondReelValues = messageBuffer.readChar();
                char[] bonusSymbols = new char[15];
                for (int i = 0; i < 15; i++) {
                    bonusSymbols[i] = messageBuffer.readChar();
                }
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(
                            () -> dispatchHistory(listener, wid, amount, firstReelValues,
                                    secondReelValues, bonusSymbols));
                }
                return true;
            }
            case 4: {
                Log2.verbose("[4] onN_CMD_GAME_INFO");
                long wid = messageBuffer.readInt64();
                long bet = messageBuffer.readLong();
                byte[] reelsVal = messageBuffer.readBytes();
                char[] reels = new char[74];
                Log2.verbose("[4] wid: %d jackpotValue: %d", wid, bet);
                for (int i = 0; i < reels.length; i++) {
                    reels[i] = (char) reelsVal[i];
                    Log2.verbose("[4] reel %d: %s", i+1, (int) reels[i]+"");
                }

                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> dispatchInfo(listener, wid, bet, reels));
                }
                return true;
            }
            case 3: {
                long wid = messageBuffer.readInt64();
                char gameNumber = messageBuffer.readChar();
                long amount = messageBuffer.readLong();
                long roundsPlayed = messageBuffer.readLong();
                int roundsPlayedCount = messageBuffer.readInt();
                long maxMultiplier = messageBuffer.readVarLong();
                char symbolsLen = 0;
                char[] bonusSymbols = new char[15];
                switch (gameNumber) {
                    case '\u0001': {
                        symbolsLen = messageBuffer.readChar();
                        for (int i = 0; i < 15; i++) {
                            bonusSymbols[i] = messageBuffer.readChar();
                        }
                        break;
                    }
                    case '\u0002': {
                        for (int i = 0; i < 15; i++) {
                            bonusSymbols[i] = messageBuffer.readChar();
                        }
                        break;
                    }
                }
                notifyStatus(request, commandId, wid, gameNumber,
                        amount, roundsPlayed, roundsPlayedCount,
                        maxMultiplier, symbolsLen, bonusSymbols);
                return true;
            }
        }
        return false;
    }
}
