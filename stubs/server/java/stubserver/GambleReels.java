// Stand-in for the game server: JBGB rounds (gid 5), five reels of 48 symbols (0 to 11; 10 the wild, 11 the
// scatter) laid out by a seeded random. A spin (76) takes the bet from the account's cash and stops each reel
// where a seeded random says; each of the ten lines pays its run from the first reel (the wild standing for
// any symbol) by the game's pay table x the bet / 10, and scatters on the three rows pay by their count. The
// result follows the spin's status at once (the client asks for it, 79, only while its model is busy); a
// round without a win ends there. A win waits until it is collected (72) or risked (78, then 77 draws a card:
// red or black as chosen doubles the win, else it is lost).
// Pushes use the JBGB processor's frames (game/protocol/GameCommandHandler): 4 GAME_INFO, 13 GAME_HISTORY
// and 3 GAME_STATUS, each after [u32 wid].
package stubserver;

import java.util.Random;

final class GambleReels extends ReelGame<ReelGame.Table> {
    static final long GAME_ID = 5;
    static final int REELS = 5;
    static final int REEL = 48;
    static final int SYMBOLS = 12;
    static final int WILD = 10;
    static final int SCATTER = 11;

    /** GAME_STATUS codes (JBGBGameManager): bet ready, spin done, game result, draw ready, draw result, game end. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int GAME_RESULT = 2;
    static final int DRAW_READY = 3;
    static final int DRAW_RESULT = 4;
    static final int GAME_END = 5;

    /** Each line's row offset on each reel. */
    static final int[][] LINES = {{0, 0, 0, 0, 0}, {1, 1, 1, 1, 1}, {-1, -1, -1, -1, -1}, {1, 0, -1, 0, 1},
            {-1, 0, 1, 0, -1}, {0, -1, -1, -1, 0}, {0, 1, 1, 1, 0}, {-1, -1, 0, 1, 1}, {1, 1, 0, -1, -1},
            {-1, 0, 0, 0, 1}};
    /** The pay per symbol and run length (x the bet / 10); row 11 the scatters by their count. */
    static final int[][] PAYS = {{0, 2, 5, 20, 100}, {0, 2, 5, 20, 100}, {0, 0, 5, 25, 125}, {0, 0, 5, 25, 125},
            {0, 0, 10, 50, 150}, {0, 0, 10, 50, 150}, {0, 0, 15, 100, 250}, {0, 0, 15, 100, 250},
            {0, 5, 20, 150, 500}, {0, 5, 20, 150, 500}, {0, 10, 500, 2500, 0}, {0, 20, 50, 200, 5000}};

    private final int[][] reels;

    GambleReels(Lobby lobby, long seed) {
        super(GAME_ID, lobby, seed, (wid, account, minStake, maxStake) -> new Table(wid, account, minStake, maxStake, REELS));
        reels = layout(new Random(seed), REELS, REEL, SYMBOLS, 0);
    }

    @Override
    void joined(Table table, Slots.Out out) {
        // 4 [u32 wid][i64 jackpot][bytes the five reels]
        Wire.Writer info = symbols(new Wire.Writer(4).u32(table.wid).i64(0), reels);
        // 13 [u32 wid][i64 jackpot][vl win][u8 x5 stops][i32 bet][u8 0: no bonus][i16 0 free games][i16 0][u8 0 cards]
        Wire.Writer history = stops(new Wire.Writer(13).u32(table.wid).i64(0).varint(0), table.stops);
        history.u32(table.bet).u8(0).i16(0).i16(0).u8(0);
        out.send(info, history, status(table, BET_READY));
    }

    /** A JBGB player's game frames: 70 the bet, 76 a spin, 79 the result, 72 collect, 78 risk, 77 the risk's card. */
    @Override
    boolean play(int command, Wire.Reader in, Table table, Slots.Out out) {
        switch (command) {
            case 78: // [u32]: the win into the risk game
                if (table.win > 0) {
                    out.send(status(table, DRAW_READY));
                }
                return true;
            case 77: // [u32][u8 choice]: red (0) or black (1)
                draw(table, in.u8(), out);
                return true;
            default:
                return super.play(command, in, table, out);
        }
    }

    @Override
    void spin(Table table, Slots.Out out) {
        if (!takeBet(table, out)) {
            return;
        }
        drawStops(table, REEL);
        long pays = 0;
        for (int[] line : LINES) {
            int symbol = WILD;
            int run = 0;
            for (int reel = 0; reel < REELS; reel++) {
                int shown = at(reel, table.stops[reel] + line[reel]);
                if (shown == SCATTER || (shown != WILD && symbol != WILD && shown != symbol)) {
                    break;
                }
                if (shown != WILD) {
                    symbol = shown;
                }
                run++;
            }
            pays += run > 0 && symbol != SCATTER ? PAYS[symbol][run - 1] : 0;
        }
        int scatters = 0;
        for (int reel = 0; reel < REELS; reel++) {
            for (int row = -1; row <= 1; row++) {
                scatters += at(reel, table.stops[reel] + row) == SCATTER ? 1 : 0;
            }
        }
        pays += scatters > 0 ? PAYS[SCATTER][Math.min(scatters, 5) - 1] : 0;
        table.win = pays * table.bet / 10;
        out.send(stops(status(table, SPIN_DONE), table.stops), balance(table.account));
        next(table, out);
    }

    private int at(int reel, int position) {
        return reels[reel][(position + REEL) % REEL];
    }

    /** The result; a round without a win ends with it. */
    @Override
    void next(Table table, Slots.Out out) {
        out.send(status(table, GAME_RESULT));
        if (table.win == 0) {
            out.send(status(table, GAME_END));
        }
    }

    /** A card drawn by the seeded random (0 to 51, red below 26): the right colour doubles the win. */
    private void draw(Table table, int choice, Slots.Out out) {
        if (table.win == 0) {
            return;
        }
        int card = random.nextInt(52);
        table.win = (card < 26 ? 0 : 1) == choice ? table.win * 2 : 0;
        out.send(status(table, DRAW_RESULT).u8(card));
        out.send(status(table, table.win > 0 ? DRAW_READY : GAME_END));
    }

    @Override
    void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        out.send(status(table, GAME_END), balance(table.account));
        table.win = 0;
    }

    /** 3 [u32 wid][u8 code][i64 the player's cash for the game][i64 round][i32 bet][vl win]. */
    @Override
    Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).u32(table.wid).u8(code).i64(table.account.cash).i64(table.round).u32(table.bet).varint(table.win);
    }
}
