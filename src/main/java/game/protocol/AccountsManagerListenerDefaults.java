package game.protocol;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

/**
 * Processor of the JBSH game pushes (4 GAME_INFO, 13 GAME_HISTORY, 3 GAME_STATUS): five reels of
 * 27 symbols, five jackpot multipliers and the drawn cards, handed to a SpinEventListener.
 */
public class AccountsManagerListenerDefaults extends CallbackDispatcher {

    private static final int REELS = 5;
    private static final int REEL_LENGTH = 27;

    private static char[] readChars(MessageBuffer messageBuffer, int count) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) chars[i] = messageBuffer.readChar();
        return chars;
    }

    private static long[] readLongs(MessageBuffer messageBuffer, int count) {
        long[] values = new long[count];
        for (int i = 0; i < count; i++) values[i] = messageBuffer.readLong();
        return values;
    }

    @Override
    public boolean handle(Request request, MessageBuffer messageBuffer, int commandId) {
        switch (commandId) {
            case 13: {
                long wid = messageBuffer.readInt64();
                long tableId = messageBuffer.readLong();
                int jackpotSection = messageBuffer.readInt();
                char[] reels = readChars(messageBuffer, REELS);
                long[] jackpotList = readLongs(messageBuffer, REELS);
                char[] draw = readChars(messageBuffer, messageBuffer.readChar());
                int turn = messageBuffer.readInt();
                int expiresTick = messageBuffer.readInt();
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> ((SpinEventListener) listener).onSpinData(wid, tableId,
                            jackpotSection, reels, jackpotList, draw, turn, expiresTick));
                }
                return true;
            }

            case 4: {
                long wid = messageBuffer.readInt64();
                long gidValue = messageBuffer.readLong();
                byte[] stripBytes = messageBuffer.readBytes();
                char[][] reelStrips = new char[REELS][REEL_LENGTH];
                for (int i = 0; i < REELS; i++) {
                    for (int k = 0; k < REEL_LENGTH; k++) {
                        reelStrips[i][k] = (char) stripBytes[i * REEL_LENGTH + k];
                    }
                }
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> ((SpinEventListener) listener).onGameInfo(wid, gidValue, reelStrips));
                }
                return true;
            }

            case 3: {
                long wid = messageBuffer.readInt64();
                char round = messageBuffer.readChar();
                long tableId = messageBuffer.readLong();
                long curBet = messageBuffer.readLong();
                int tickStop = messageBuffer.readInt();
                long gameBalance = messageBuffer.readVarLong();
                char[] reels = new char[REELS];
                char waitSeq = 0;
                char jackpotSection = 0;
                long[] cardList = new long[REELS];
                char drawCard = 0;
                int turn = 0;
                long startSeq = 0;
                switch (round) {
                    case '\u0002':
                        reels = readChars(messageBuffer, REELS);
                        break;
                    case '\u0003':
                        waitSeq = messageBuffer.readChar();
                        jackpotSection = messageBuffer.readChar();
                        cardList = readLongs(messageBuffer, REELS);
                        break;
                    case '\u0007':
                        turn = messageBuffer.readInt();
                        startSeq = messageBuffer.readLong();
                        break;
                    case '\b':
                        drawCard = messageBuffer.readChar();
                        break;
                }
                char[] pReels = reels;
                char pWaitSeq = waitSeq;
                char pJackpotSection = jackpotSection;
                long[] pCardList = cardList;
                char pDrawCard = drawCard;
                int pTurn = turn;
                long pStartSeq = startSeq;
                for (ServerCommandListener listener : collectCallbacks(request, commandId)) {
                    ThreadUtils.post(() -> ((SpinEventListener) listener).onWinUpdate(wid, round, tableId,
                            curBet, tickStop, gameBalance, pReels, pWaitSeq, pJackpotSection, pCardList,
                            pDrawCard, pTurn, pStartSeq));
                }
                return true;
            }
        }
        return false;
    }
}
