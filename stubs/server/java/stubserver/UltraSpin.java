// Stand-in for the game server: JBUT rounds (gid 4), three reels of 28 symbols and a bonus tape of 32,
// both laid out by a seeded random. A spin takes the bet from the account's cash and stops each reel
// where a seeded random says; three of a symbol on one of the five lines pay bet x the symbol's
// payout, and three bonus symbols (0) on a line open the ultra spins: the bonus tape stops under each
// reel, three 8s on a line pay, a reel whose three cells match stays held. The win waits until it is
// collected.
// Pushes use the JBUT processor's frames (game/protocol/GameStateHandler): 4 GAME_INFO, 13
// GAME_HISTORY and 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.Arrays;
import java.util.Random;

final class UltraSpin extends ReelGame<UltraSpin.Table> {
    static final long GAME_ID = 4;
    static final int REELS = 3;
    static final int REEL = 28;
    static final int TAPE = 32;
    static final int SYMBOLS = 9;
    static final int BONUS_SYMBOL = 0;
    static final int TAPE_WIN_SYMBOL = 8;
    /** Ultra spins a bonus line gives. */
    static final int BONUS_SPINS = 3;
    /** Bet x this for three of a symbol on a line. */
    static final int[] PAYS = {7, 3, 5, 5, 5, 10, 15, 100, 5};
    /** Lines a symbol needs before the round is a big win (its lines then pay double when three lines match). */
    static final int[] BIG_WIN_LINES = {0, 5, 5, 5, 5, 3, 3, 1, 2};
    /** Each line's row offset on the three reels: middle, top, bottom and the two diagonals. */
    static final int[][] LINES = {{0, 0, 0}, {1, 1, 1}, {-1, -1, -1}, {1, 0, -1}, {-1, 0, 1}};

    /** GAME_STATUS codes: bet ready, spin done, ultra spin done, game result, game end. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int BONUS_SPIN_DONE = 2;
    static final int GAME_RESULT = 3;
    static final int GAME_END = 4;

    static final class Table extends ReelGame.Table {
        int spinsLeft;
        final int[] tapeStops = new int[REELS];

        Table(long wid, Lobby.Account account, long minStake, long maxStake) {
            super(wid, account, minStake, maxStake, REELS);
        }
    }

    private final int[][] reels;
    private final int[] tape = new int[TAPE];

    UltraSpin(Lobby lobby, long seed) {
        super(GAME_ID, lobby, seed, Table::new);
        Random layout = new Random(seed);
        reels = layout(layout, REELS, REEL, SYMBOLS, 0);
        for (int i = 0; i < TAPE; i++) {
            tape[i] = layout.nextBoolean() ? TAPE_WIN_SYMBOL : layout.nextInt(SYMBOLS);
        }
    }

    @Override
    void joined(Table table, Slots.Out out) {
        // 4 [i64 wid][i64 the table's id][u8 ultra spins][bytes the reels][bytes the bonus tape]
        Wire.Writer info = symbols(symbols(new Wire.Writer(4).i64(table.wid).i64(table.wid).u8(BONUS_SPINS), reels), tape);
        // 13 [i64 wid][i64 cash][u8 x3 the reels' stops][i32 bet][u8 0: no ultra spin running]
        Wire.Writer history = new Wire.Writer(13).i64(table.wid).i64(table.account.cash).u8(0).u8(0).u8(0).u32(table.bet).u8(0);
        out.send(info, history, status(table, BET_READY));
    }

    @Override
    void spin(Table table, Slots.Out out) {
        if (!takeBet(table, out)) {
            return;
        }
        drawStops(table, REEL);
        Arrays.fill(table.tapeStops, 0);
        int[] lines = new int[SYMBOLS];
        int[] lineSymbols = new int[LINES.length];
        long win = 0;
        boolean bonus = false;
        for (int l = 0; l < LINES.length; l++) {
            lineSymbols[l] = -1;
            int first = reels[0][(table.stops[0] + LINES[l][0] + REEL) % REEL];
            boolean three = true;
            for (int i = 1; i < REELS; i++) {
                three &= reels[i][(table.stops[i] + LINES[l][i] + REEL) % REEL] == first;
            }
            if (three) {
                lineSymbols[l] = first;
                lines[first]++;
                win += table.bet * PAYS[first];
                bonus |= first == BONUS_SYMBOL;
            }
        }
        boolean bigWin = false;
        for (int symbol = 1; symbol < SYMBOLS; symbol++) {
            bigWin |= lines[symbol] > 0 && lines[symbol] >= BIG_WIN_LINES[symbol];
        }
        if (bigWin && lineSymbols[0] >= 0 && lineSymbols[0] == lineSymbols[1] && lineSymbols[1] == lineSymbols[2]) {
            win *= 2;
        }
        table.win = win;
        table.spinsLeft = bonus ? BONUS_SPINS : 0;
        out.send(stops(status(table, SPIN_DONE), table.stops));
        // the client asks no next step (79) after a spin: its ultra spins and the result follow at once, and a
        // round that won nothing ends
        while (table.spinsLeft > 0) {
            next(table, out);
        }
        next(table, out);
        if (table.win == 0) {
            out.send(status(table, GAME_END));
        }
        out.send(balance(table.account));
    }

    /** An ultra spin while spins are left (held reels stay), else the round's result. */
    @Override
    void next(Table table, Slots.Out out) {
        if (table.spinsLeft > 0) {
            table.spinsLeft--;
            for (int i = 0; i < REELS; i++) {
                if (!held(table.tapeStops[i]) || table.spinsLeft == BONUS_SPINS - 1) {
                    table.tapeStops[i] = random.nextInt(TAPE);
                }
            }
            for (int[] line : LINES) {
                boolean three = true;
                for (int i = 0; i < REELS; i++) {
                    three &= tape[(table.tapeStops[i] + line[i] + TAPE) % TAPE] == TAPE_WIN_SYMBOL;
                }
                if (three) {
                    table.win += table.bet * PAYS[TAPE_WIN_SYMBOL];
                }
            }
            out.send(stops(status(table, BONUS_SPIN_DONE), table.tapeStops));
            return;
        }
        out.send(status(table, GAME_RESULT));
    }

    /** A reel under the bonus tape holds when its three cells show one symbol. */
    private boolean held(int stop) {
        int a = tape[(stop + TAPE) % TAPE];
        return a == tape[(stop + 1) % TAPE] && a == tape[(stop - 1 + TAPE) % TAPE];
    }

    @Override
    void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        table.spinsLeft = 0;
        out.send(status(table, GAME_END), balance(table.account));
        table.win = 0;
    }
}
