package game.protocol;

import java.util.ArrayList;

import com.garvirio.casinoGame.GameConfig;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.settings.ItemOnReel;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;
import tournament2.ItemsOnReelsPayout;
import tournament2.Payout;
import tournament2.ReelPayout;

/**
 * GRAND_SPHINX's processor: decodes server commands 4 (reel strips and pay lines), 13 (game
 * history) and 3 (game status) into whole packet objects and posts each to the registered
 * ResultListener callbacks through ThreadUtils.post.
 */
public class ResultCommandHandler extends CallbackDispatcher {

    private static void dispatchHistory(ServerCommandListener listener, GameStatePacket state) {
        ((ResultListener) listener).onGameHistory(state);
    }

    private static void dispatchInfo(ServerCommandListener listener, ReelMatrixPacket matrix) {
        ((ResultListener) listener).onReelMatrix(matrix);
    }

    private static void dispatchStatus(ServerCommandListener listener, GameRoomState status) {
        ((ResultListener) listener).onOutcome(status);
    }

    /**
     * A u32 bit mask of the visible cells, three rows a reel, read from its highest set bit: bit
     * string "101" gives reel 0, rows 0 and 2.
     */
    private static ArrayList<ItemOnReel> readItems(MessageBuffer message) {
        ArrayList<ItemOnReel> items = new ArrayList<>();
        String bits = Long.toString(message.readUInt(), 2);
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                items.add(new ItemOnReel(i / 3, i % 3));
            }
        }
        return items;
    }

    /** A u8 count of win lines, each [u8 line][u8 count][u8 symbol][varlong cash]. */
    private static ArrayList<Payout> readPayouts(MessageBuffer message, int multiplier) {
        short count = message.readUnsignedByte();
        ArrayList<Payout> payouts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            payouts.add(new ReelPayout(multiplier, message.readUnsignedByte(), message.readUnsignedByte(),
                    message.readUnsignedByte(), message.readVarLong()));
        }
        return payouts;
    }

    /**
     * Fields are read in wire order. Commands other than 3, 4 and 13 read nothing and return false.
     */
    @Override
    public boolean handle(Request request, MessageBuffer message, int command) {
        int reelCount = GameConfig.Companion.getRowLength();
        switch (command) {
            case 4: {
                // [u32 wid][i64 jackpot][bytes reels][bytes bonus reels][pay lines x reels i16]
                Log2.debug("[4] N_CMD_GAME_INFO");
                ReelMatrixPacket matrix = new ReelMatrixPacket(message.readUInt(), message.readLong());
                char[][] reels = readStrips(message.readBytes(), reelCount);
                char[][] bonusReels = readStrips(message.readBytes(), reelCount);
                short[][] lines = new short[GameConfig.Companion.getMaxWinLines()][reelCount];
                for (short[] line : lines) {
                    for (int reel = 0; reel < reelCount; reel++) {
                        line[reel] = message.readShort();
                    }
                }
                matrix.setPrimaryReels(reels);
                matrix.setSecondaryReels(bonusReels);
                matrix.setReelWeights(lines);
                for (ServerCommandListener listener : collectCallbacks(request, command)) {
                    ThreadUtils.post(() -> dispatchInfo(listener, matrix));
                }
                return true;
            }
            case 13: {
                // [u32 wid][i64 jackpot][vl bet][reels x char][vl win][u8 free spins][i16 bonus
                // level][i16 spin count][win lines][char n][n x char cards][u32 wilds]
                Log2.debug("[4] N_CMD_GAME_HISTORY");
                GameStatePacket state = new GameStatePacket(message.readUInt(), message.readLong());
                state.setTotalBet(message.readVarLong());
                char[] reels = new char[reelCount];
                for (int i = 0; i < reelCount; i++) {
                    reels[i] = message.readChar();
                }
                state.setReelCodes(reels);
                state.setBalance(message.readVarLong());
                state.setFreeSpinActive(message.readChar() == 1);
                state.setBonusLevel(message.readShort());
                state.setSpinCount(message.readShort());
                state.setWinLines(readPayouts(message, 0));
                char[] cards = new char[message.readChar()];
                for (int i = 0; i < cards.length; i++) {
                    cards[i] = message.readChar();
                }
                state.setScatterData(cards);
                state.setWildsToHold(readItems(message));
                for (ServerCommandListener listener : collectCallbacks(request, command)) {
                    ThreadUtils.post(() -> dispatchHistory(listener, state));
                }
                return true;
            }
            case 3: {
                // [u32 wid][char status][i64 money for the game][i64 stored][i32 bet][vl win], then
                // the status's body
                Log2.debug("[4] N_CMD_GAME_STATUS");
                GameRoomState status = new GameRoomState(message.readUInt(), message.readChar());
                status.setFirstValue(message.readLong());
                status.setStoredValue(message.readLong());
                status.setSeat(message.readInt());
                status.setSecondValue(message.readVarLong());
                switch (status.getCode()) {
                    case '\u0001': {
                        // reels stopped: [i16 win index][reels x char][u32 held cells]
                        short winIndex = message.readShort();
                        char[] symbols = new char[reelCount];
                        for (int i = 0; i < reelCount; i++) {
                            symbols[i] = message.readChar();
                        }
                        status.setPlayerList(new PlayerList(winIndex, symbols, readItems(message)));
                        break;
                    }
                    case '\u0002': {
                        // round result: [u8 big win][u8 jackpot][u8 draw][i16 bonus spins left]
                        // [i16 bonus spins sum][win lines][u32 scatter cells][vl scatter cash]
                        // [u32 wilds to hold]
                        GameResultData result = new GameResultData();
                        result.setBigWin(message.readUnsignedByte() == 1);
                        result.setJackpot(message.readUnsignedByte() == 1);
                        result.setDraw(message.readUnsignedByte() == 1);
                        result.setBonusSpinsLeft(message.readShort());
                        result.setBonusSpinsSums(message.readShort());
                        result.setWinLines(readPayouts(message, status.getSeat()));
                        ArrayList<ItemOnReel> scatters = readItems(message);
                        result.setScattersOnReels(new ItemsOnReelsPayout(status.getSeat(), message.readVarLong(), scatters));
                        result.setWildsToHold(readItems(message));
                        status.setGameResult(result);
                        break;
                    }
                    case '\u0004': {
                        // card drawn: [u8 draw level][char card][u8 draw][char max level]
                        DrawResultData draw = new DrawResultData();
                        draw.setDrawLevel(message.readUnsignedByte());
                        draw.setCardSymbol(message.readChar());
                        draw.setDraw(message.readUnsignedByte() == 1);
                        draw.setMaxCardDrawLevel(message.readChar() == 1);
                        status.setDrawResult(draw);
                        break;
                    }
                    default:
                        break;
                }
                for (ServerCommandListener listener : collectCallbacks(request, command)) {
                    ThreadUtils.post(() -> dispatchStatus(listener, status));
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** The strips come reel after reel: symbol s of reel r stands at s + length * r. */
    private static char[][] readStrips(byte[] bytes, int reelCount) {
        int length = bytes.length / reelCount;
        char[][] strips = new char[reelCount][length];
        for (int reel = 0; reel < reelCount; reel++) {
            for (int s = 0; s < length; s++) {
                strips[reel][s] = (char) bytes[s + length * reel];
            }
        }
        return strips;
    }
}
