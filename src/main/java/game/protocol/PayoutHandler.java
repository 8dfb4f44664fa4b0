package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import com.garvirio.casinoGame.HandRankTable;
import protocol.MessageBuffer;

public class PayoutHandler extends CallbackDispatcher {

    private static void dispatchStatus(
            ServerCommandListener listener,
            long wid, char gameNumber, long amount, long multiplier,
            int count, long psi, long hiddenSymbol1, char quintColor,
            long nextBonusGame, int eqSymbol2, long openBitStars,
            char closedBitStars, char openedBitStarsCount
    ) {
        ((JackpotListener) listener).onGameStatus7(wid, gameNumber, amount, multiplier,
                count, psi, hiddenSymbol1, quintColor, nextBonusGame, eqSymbol2,
                openBitStars, closedBitStars, openedBitStarsCount);
    }

    private static void dispatchInfo(
            ServerCommandListener listener,
            long wid, long amount
    ) {
        ((JackpotListener) listener).onGameInfo(wid, amount);
    }

    private static void dispatchHistory(
            ServerCommandListener listener,
            long wid, long amount, long hiddenSymbol1,
            char quintColor, long hiddenSymbol2,
            char eqSymbol2, char[] closedBitStars,
            long[] openBitStars) {
        ((JackpotListener) listener).onGameHistory(wid, amount, hiddenSymbol1,
                quintColor, hiddenSymbol2, eqSymbol2, closedBitStars, openBitStars);
    }

    private void notifyStatus(
            Request request, int commandId,
            long wid, char gameNumber, long amount, long multiplier,
            int count, long psi, long hiddenSymbol1, char quintColor,
            long nextBonusGame, int eqSymbol2, long openBitStars,
            char closedBitStars, char openedBitStarsCount
    ) {
        for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
            ThreadUtils.post(
                    () -> dispatchStatus(listener, wid, gameNumber, amount, multiplier,
                            count, psi, hiddenSymbol1, quintColor,
                            nextBonusGame, eqSymbol2, openBitStars,
                            closedBitStars, openedBitStarsCount));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer messageBuffer, int commandId) {
        switch (commandId) {
            case 13: {
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                long hiddenSymbol1 = messageBuffer.readInt64();
                char quintColor = messageBuffer.readChar();
                long hiddenSymbol2 = messageBuffer.readInt64();
                char eqSymbol2 = messageBuffer.readChar();
                short symbolCount = messageBuffer.readUnsignedByte();
                char[] closedBitStars = new char[symbolCount];
                for (int i = 0; i < symbolCount; i++) {
                    closedBitStars[i] = messageBuffer.readChar();
                }
                long[] openBitStars = new long[HandRankTable.MINIBONUS_COUNT];
                for (int i = 0; i < HandRankTable.MINIBONUS_COUNT; i++) {
                    openBitStars[i] = messageBuffer.readInt64();
                }
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(
                            () -> dispatchHistory(listener, wid, amount, hiddenSymbol1, quintColor,
                                    hiddenSymbol2, eqSymbol2, closedBitStars, openBitStars));
                }

                return true;
            }
            case 4: {
                Log2.verbose("[4] onN_CMD_GAME_INFO");
                long wid = messageBuffer.readInt64();
                long amount = messageBuffer.readLong();
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> dispatchInfo(listener, wid, amount));
                }
                return true;
            }

            case 3: {
                long wid = messageBuffer.readInt64();
                char gameNumber = messageBuffer.readChar();
                long amount = messageBuffer.readLong();
                long multiplier = messageBuffer.readLong();
                int count = messageBuffer.readInt();
                long psi = messageBuffer.readVarLong();
                long hiddenSymbol1 = 0;
                char quintColor = 0;
                long nextBonusGame = 0;
                int remainsCount = 0;
                long openBitStars = 0;
                char closedBitStars = 0;
                char openedBitStarsCount = 0;
                switch (gameNumber) {
                    case '\u0001': {
                        hiddenSymbol1 = messageBuffer.readInt64();
                        quintColor = messageBuffer.readChar();
                        remainsCount = messageBuffer.readChar();
                        openedBitStarsCount = messageBuffer.readChar();
                        break;
                    }
                    case '\u0002': {
                        nextBonusGame = messageBuffer.readInt64();
                        remainsCount = messageBuffer.readChar();
                        openBitStars = messageBuffer.readInt64();
                        quintColor = messageBuffer.readChar();
                        break;
                    }
                    case '\u0005': {
                        closedBitStars = messageBuffer.readChar();
                        break;
                    }
                }
                notifyStatus(request, commandId, wid, gameNumber, amount,
                        multiplier, count, psi, hiddenSymbol1, quintColor, nextBonusGame,
                        remainsCount, openBitStars, closedBitStars, openedBitStarsCount);
                return true;
            }
        }
        return false;
    }
}
