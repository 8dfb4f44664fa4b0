// Stand-in for the game server: JBHS rounds (gid 2), 15 cells on a 74-symbol tape. A spin takes the
// bet from the account's cash and stops every cell where a seeded random says; when a symbol pays by the
// game's pay table, the one paying most is held and the other cells spin again until the hold spins run
// out or all cells hold; the win (bet x the held symbol's payout) waits until it is collected; a spin
// with nothing held ends its round at once (result and end).
// Pushes use the JBHS processor's frames (game/protocol/ReelInfoHandler): 4 GAME_INFO, 13
// GAME_HISTORY and 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class HoldSpin {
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

    static final class Table {
        final long wid;
        final long minStake;
        final long maxStake;
        long bet;
        long round;
        long win;
        int spinsLeft;
        int held = -1;
        final int[] cells = new int[CELLS];

        Table(long wid, long minStake, long maxStake) {
            this.wid = wid;
            this.minStake = minStake;
            this.maxStake = maxStake;
            this.bet = minStake;
        }
    }

    private final Lobby lobby;
    private final Random random;
    private final int[] tape = new int[TAPE];
    private final Map<Long, Table> tables = new HashMap<>();

    HoldSpin(Lobby lobby, long seed) {
        this.lobby = lobby;
        this.random = new Random(seed);
        Random layout = new Random(seed);
        for (int i = 0; i < TAPE; i++) {
            tape[i] = layout.nextInt(SYMBOLS);
        }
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

    /**
     * Answers a JBHS room's join (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]; a join to another game leaves the table) and the game frames of a player at a table: 70 bet, 76 spin, 77 hold
     * (the reels stopped early), 79 the next step once the reels stopped, 72 collect; false for any
     * other command, which is then left unread.
     */
    synchronized boolean handle(int command, Wire.Reader in, Lobby.Account account, Slots.Out out) {
        if (command == 100 && account != null) {
            if (in.peekU32() >>> 22 != GAME_ID) {
                // a join elsewhere leaves this game's table
                tables.remove(account.id);
                return false;
            }
            long wid = in.u32();
            long seq = in.varint();
            out.send(new Wire.Writer(101).u32(wid).varint(seq).u8(0));
            join(account, wid, out);
            return true;
        }
        Table table = account == null ? null : tables.get(account.id);
        if (table == null || command < 70 || command > 79) {
            return false;
        }
        in.u32();
        switch (command) {
            case 70: // [u32][i64 bet]: the bet, kept within the room's stakes
                table.bet = Math.max(table.minStake, Math.min(table.maxStake, in.i64()));
                out.send(status(table, BET_READY));
                return true;
            case 76: // [u32]: a spin
                spin(account, table, out);
                return true;
            case 77: // [u32][u8 c+1]: a hold step, the same as 79
                in.u8();
            case 79: // [u32]: the reels stopped, the round goes on
                next(table, out);
                return true;
            case 72: // [u32]: collect the win
            case 78:
                collect(account, table, out);
                return true;
            default:
                return false;
        }
    }

    private void join(Lobby.Account account, long wid, Slots.Out out) {
        long minStake = 1;
        long maxStake = 100;
        for (Lobby.Room room : lobby.rooms(GAME_ID)) {
            if (room.roomNo == (wid & ((1 << 22) - 1))) {
                minStake = room.minStake;
                maxStake = room.maxStake;
            }
        }
        Table table = new Table(wid, minStake, maxStake);
        tables.put(account.id, table);
        Wire.Writer info = new Wire.Writer(4).i64(wid).i64(0).varint(TAPE);
        for (int symbol : tape) {
            info.u8(symbol);
        }
        Wire.Writer history = new Wire.Writer(13).i64(wid).i64(account.cash).u8(0).u8(0);
        for (int cell = 0; cell < CELLS; cell++) {
            history.u8(cell);
        }
        out.send(info, history, status(table, BET_READY));
    }

    private void spin(Lobby.Account account, Table table, Slots.Out out) {
        if (table.win > 0) {
            collect(account, table, out);
        }
        if (account.cash < table.bet) {
            out.send(new Wire.Writer(40).u32(Slots.ERROR_NO_CASH).u32(GAME_ID).string("Not enough cash for this bet"));
            return;
        }
        account.cash -= table.bet;
        table.round++;
        table.held = -1;
        for (int cell = 0; cell < CELLS; cell++) {
            table.cells[cell] = random.nextInt(TAPE);
        }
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
        Wire.Writer done = status(table, SPIN_DONE).u8(table.spinsLeft);
        for (int cell : table.cells) {
            done.u8(cell);
        }
        if (table.held < 0) {
            // nothing held: no hold spins and nothing to collect, so the round ends at once
            out.send(done, status(table, GAME_RESULT), status(table, GAME_END), balance(account));
            return;
        }
        out.send(done, balance(account));
    }

    /** A hold spin while spins are left and some cell is not held, else the round's result. */
    private void next(Table table, Slots.Out out) {
        int[] counts = counts(table);
        if (table.held >= 0 && table.spinsLeft > 0 && counts[table.held] < CELLS) {
            table.spinsLeft--;
            for (int cell = 0; cell < CELLS; cell++) {
                if (tape[table.cells[cell]] != table.held) {
                    table.cells[cell] = random.nextInt(TAPE);
                }
            }
            table.win = table.bet * multiplier(table.held, counts(table)[table.held]);
            Wire.Writer done = status(table, HOLD_SPIN_DONE);
            for (int cell : table.cells) {
                done.u8(cell);
            }
            out.send(done);
            return;
        }
        table.spinsLeft = 0;
        out.send(status(table, GAME_RESULT));
    }

    private void collect(Lobby.Account account, Table table, Slots.Out out) {
        account.cash += table.win;
        table.held = -1;
        table.spinsLeft = 0;
        out.send(status(table, GAME_END), balance(account));
        table.win = 0;
    }

    private int[] counts(Table table) {
        int[] counts = new int[SYMBOLS];
        for (int cell : table.cells) {
            counts[tape[cell]]++;
        }
        return counts;
    }

    /** 3 [i64 wid][u8 code][i64 bet taken][i64 round][i32 bet][vl win]. */
    private static Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).i64(table.wid).u8(code).i64(table.bet).i64(table.round).u32(table.bet).varint(table.win);
    }

    /** 21 [i64 cash][i64 bonus]: the account's balance. */
    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }
}
