// Stand-in for the game server: JBPJ rounds (gid 3), five reels of 73 symbols (0 to 7) laid out by a
// seeded random. A spin takes the bet from the account's cash and stops each reel where a seeded
// random says; its five lines pay by the game's pay table (pays). The result follows once the client's cards have stopped and
// opened (the client asks for it, 79, only while its model is busy); a round without a win ends there, a win waits until it is collected.
// Pushes use the JBPJ processor's frames (game/protocol/ReelCommandHandler): 4 GAME_INFO, 13
// GAME_HISTORY and 3 GAME_STATUS, each after [u32 wid].
package stubserver;

import java.util.Random;
import java.util.concurrent.TimeUnit;

final class JokerReels extends ReelGame<ReelGame.Table> {
    static final long GAME_ID = 3;
    static final int REELS = 5;
    static final int REEL = 73;
    static final int SYMBOLS = 8;

    /** GAME_STATUS codes used here: bet ready, spin done, game result, game end. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int GAME_RESULT = 3;
    static final int GAME_END = 7;

    /**
     * How long the result waits: the client's cards stop one after another after the spin's status, and the held
     * ones open; until then a joker on the middle cards makes the round a big win, whose result's win the client
     * drops (JBPJGameManager's GAME_RESULT, JbpjLogic.resetState at the cards' end).
     */
    static final long RESULT_AFTER_MILLIS = 8000L;

    private final int[][] reels;

    JokerReels(Lobby lobby, long seed) {
        super(GAME_ID, lobby, seed, (wid, account, minStake, maxStake) -> new Table(wid, account, minStake, maxStake, REELS));
        reels = layout(new Random(seed), REELS, REEL, SYMBOLS, 0);
    }

    @Override
    void joined(Table table, Slots.Out out) {
        // 4 [u32 wid][i64 the table's id][bytes the five reels]
        Wire.Writer info = symbols(new Wire.Writer(4).u32(table.wid).i64(table.wid), reels);
        // 13 [u32 wid][i64 round][vl win][u8 0: no hold symbol][u8 x5 stops][u8 0 drawn cards]
        Wire.Writer history = stops(new Wire.Writer(13).u32(table.wid).i64(table.round).varint(0).u8(0), table.stops);
        history.u8(0);
        out.send(info, history, status(table, BET_READY));
    }

    @Override
    void spin(Table table, Slots.Out out) {
        if (!takeBet(table, out)) {
            return;
        }
        drawStops(table, REEL);
        table.win = table.bet * pays(table.stops);
        // 1 [u8 hold symbol: none][u8 x5 stops]
        Wire.Writer done = stops(status(table, SPIN_DONE).u8(0), table.stops);
        // the client asks no result (79) once its reels stopped: the result follows once its cards have opened, and
        // a round that won nothing ends
        out.send(done);
        out.send(balance(table.account));
        long round = table.round;
        clock.schedule(() -> result(table, round, out), RESULT_AFTER_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** The round's result once the client's cards have opened, unless another round began since. */
    private synchronized void result(Table table, long round, Slots.Out out) {
        if (table.round == round) {
            next(table, out);
            if (table.win == 0) {
                out.send(status(table, GAME_END));
            }
        }
    }

    /** The game's pay table (the client's JbpjLogic holds the same): bet multiples by symbol and run length. */
    static final int[][] PAYS = {
            {0, 0, 0, 0, 0}, {0, 0, 1, 3, 15}, {0, 0, 1, 3, 15}, {0, 0, 1, 3, 15},
            {0, 0, 2, 5, 25}, {0, 0, 3, 10, 50}, {0, 0, 3, 10, 50}, {0, 0, 10, 25, 100}};
    /** The five lines' rows, per reel, around the stop (0 the middle row). */
    static final int[][] LINES = {{0, 0, 0, 0, 0}, {1, 1, 1, 1, 1}, {-1, -1, -1, -1, -1}, {1, 0, -1, 0, 1}, {-1, 0, 1, 0, -1}};

    /**
     * The multiple the stops pay: on each line the run of its first symbol from the left and of its last from
     * the right (a full right run is not paid twice); a joker (0) matches any, and so does every cell of a reel
     * showing one.
     */
    int pays(int[] stops) {
        int[][] cells = new int[LINES.length][REELS];
        boolean[] held = new boolean[REELS];
        for (int line = 0; line < LINES.length; line++) {
            for (int reel = 0; reel < REELS; reel++) {
                cells[line][reel] = reels[reel][(stops[reel] + REEL + LINES[line][reel]) % REEL];
                held[reel] |= cells[line][reel] == 0;
            }
        }
        int pay = 0;
        for (int[] line : cells) {
            int left = 1;
            while (left < REELS && (held[left] || line[left] == line[0] || line[left] == 0)) {
                left++;
            }
            int right = 1;
            while (right < REELS && (held[REELS - 1 - right] || line[REELS - 1 - right] == line[REELS - 1] || line[REELS - 1 - right] == 0)) {
                right++;
            }
            pay += PAYS[line[0]][left - 1] + PAYS[line[REELS - 1]][right == REELS ? 0 : right - 1];
        }
        return pay;
    }

    /** The reels stopped: the result; its byte 1 when a win is left to collect (the client's collectable flag). */
    @Override
    void next(Table table, Slots.Out out) {
        out.send(status(table, GAME_RESULT).u8(table.win > 0 ? 1 : 0));
    }

    /**
     * The win paid: the result again with nothing left to collect (the client's win, which its start refuses
     * while it stands, is cleared only by a result), then the end with the win paid.
     */
    @Override
    void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        Wire.Writer end = status(table, GAME_END);
        table.win = 0;
        next(table, out);
        out.send(end, balance(table.account));
    }

    /** 3 [u32 wid][u8 code][i64 the player's cash for the game][i64 round][i32 bet][vl win]. */
    @Override
    Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).u32(table.wid).u8(code).i64(table.account.cash).i64(table.round).u32(table.bet).varint(table.win);
    }
}
