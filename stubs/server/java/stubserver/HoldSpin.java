// Stand-in for the game server: JBHS rounds (gid 2), 15 cells on a 74-symbol tape. A spin takes the
// bet from the account's cash and stops every cell where a seeded random says; when a symbol pays by the
// game's pay table, the one paying most is held and the other cells spin again until the hold spins run
// out or all cells hold; the win (bet x the held symbol's payout) waits until it is collected; a spin
// with nothing held ends its round at once (result and end).
// Pushes use the JBHS processor's frames (game/protocol/ReelInfoHandler): 4 GAME_INFO, 13
// GAME_HISTORY and 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.Random;

final class HoldSpin extends ReelGame<HoldSpin.Table> {
    static final long GAME_ID = 2;
    static final int CELLS = 15;
    static final int TAPE = 74;
    static final int SYMBOLS = 10;
    /** Hold spins a held symbol gets. */
    static final int HOLD_SPINS = 3;

    /** GAME_STATUS codes: bet ready, spin done, hold spin done, game result, game end. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int HOLD_SPIN_DONE = 2;
    static final int GAME_RESULT = 3;
    static final int GAME_END = 4;

    /** A table's stops are its cells' places on the tape. */
    static final class Table extends ReelGame.Table {
        int spinsLeft;
        int held = -1;

        Table(long wid, Lobby.Account account, long minStake, long maxStake) {
            super(wid, account, minStake, maxStake, CELLS);
        }
    }

    private final int[] tape;

    HoldSpin(Lobby lobby, long seed) {
        super(GAME_ID, lobby, seed, Table::new);
        tape = layout(new Random(seed), 1, TAPE, SYMBOLS, 0)[0];
    }

    /**
     * The game's pay table: bet multiples for 1 to 15 cells of each symbol (the client's JbhsRules holds the
     * same; below 0 marks the jackpot and the big win of a full board).
     */
    static final int[][] PAYS = {
            {0, 0, 0, 2, 3, 5, 10, 20, 30, 40, 50, 75, 100, 200, -1},
            {0, 0, 0, 0, 0, 0, 1, 2, 3, 5, 10, 15, 20, 30, 50},
            {0, 0, 0, 0, 0, 1, 2, 3, 5, 10, 15, 20, 30, 40, 75},
            {0, 0, 0, 0, 0, 1, 2, 3, 5, 10, 15, 20, 30, 40, 75},
            {0, 0, 0, 0, 0, 1, 2, 3, 5, 10, 15, 20, 30, 40, 75},
            {0, 0, 0, 0, 0, 1, 2, 5, 10, 15, 20, 30, 40, 60, 100},
            {0, 0, 0, 0, 0, 1, 2, 5, 10, 15, 20, 30, 40, 60, 100},
            {0, 0, 0, 0, 1, 2, 5, 10, 15, 20, 30, 40, 50, 75, 150},
            {0, 0, 0, 0, 1, 2, 5, 10, 15, 20, 30, 40, 50, 75, 150},
            {0, 0, 0, 1, 2, 3, 5, 10, 20, 30, 40, 50, 75, 100, -2},
    };

    /** The pay table's entry for count cells of a symbol (0 for none). */
    static int pays(int symbol, int count) {
        return count < 1 ? 0 : PAYS[symbol][count - 1];
    }

    /** Pays bet x this for count cells of a symbol. */
    static int multiplier(int symbol, int count) {
        return Math.max(0, pays(symbol, count));
    }

    @Override
    void joined(Table table, Slots.Out out) {
        Wire.Writer info = symbols(new Wire.Writer(4).i64(table.wid).i64(0), tape);
        Wire.Writer history = new Wire.Writer(13).i64(table.wid).i64(table.account.cash).u8(0).u8(0);
        for (int cell = 0; cell < CELLS; cell++) {
            history.u8(cell);
        }
        out.send(info, history, status(table, BET_READY));
    }

    @Override
    void spin(Table table, Slots.Out out) {
        if (!takeBet(table, out)) {
            return;
        }
        table.held = -1;
        drawStops(table, TAPE);
        // The symbol shown most (the later one on a tie) is held when it pays.
        int[] counts = counts(table);
        int best = 0;
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            if (counts[symbol] >= counts[best]) {
                best = symbol;
            }
        }
        // the symbol that pays most (the later one on a tie) is held rather than the one shown most, as the
        // client's rules pick it
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            if (pays(symbol, counts[symbol]) > 0 && pays(symbol, counts[symbol]) >= pays(best, counts[best])) {
                best = symbol;
            }
        }
        if (multiplier(best, counts[best]) > 0) {
            table.held = best;
        }
        table.spinsLeft = table.held < 0 ? 0 : HOLD_SPINS;
        table.win = table.bet * multiplier(best, counts[best]);
        Wire.Writer done = stops(status(table, SPIN_DONE).u8(table.spinsLeft), table.stops);
        if (table.held < 0) {
            // nothing held: no hold spins and nothing to collect, so the round ends at once
            out.send(done, status(table, GAME_RESULT), status(table, GAME_END), balance(table.account));
            return;
        }
        out.send(done, balance(table.account));
    }

    /** A hold spin while spins are left and some cell is not held, else the round's result. */
    @Override
    void next(Table table, Slots.Out out) {
        int[] counts = counts(table);
        if (table.held >= 0 && table.spinsLeft > 0 && counts[table.held] < CELLS) {
            table.spinsLeft--;
            for (int cell = 0; cell < CELLS; cell++) {
                if (tape[table.stops[cell]] != table.held) {
                    table.stops[cell] = random.nextInt(TAPE);
                }
            }
            table.win = table.bet * multiplier(table.held, counts(table)[table.held]);
            Wire.Writer done = stops(status(table, HOLD_SPIN_DONE), table.stops);
            out.send(done);
            return;
        }
        table.spinsLeft = 0;
        out.send(status(table, GAME_RESULT));
    }

    @Override
    void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        table.held = -1;
        table.spinsLeft = 0;
        out.send(status(table, GAME_END), balance(table.account));
        table.win = 0;
    }

    private int[] counts(Table table) {
        int[] counts = new int[SYMBOLS];
        for (int cell : table.stops) {
            counts[tape[cell]]++;
        }
        return counts;
    }

    /** 3 [i64 wid][u8 code][i64 bet taken][i64 round][i32 bet][vl win]. */
    @Override
    Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).i64(table.wid).u8(code).i64(table.bet).i64(table.round).u32(table.bet).varint(table.win);
    }
}
