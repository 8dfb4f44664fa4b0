// Stand-in for the game server: JBPJ rounds (gid 3), five reels of 73 symbols (0 to 7) laid out by a
// seeded random. A spin takes the bet from the account's cash and stops each reel where a seeded
// random says; on the middle row the run of one symbol from the first reel pays bet x the run's
// length x (the symbol + 1) from three reels on. The win waits until it is collected.
// Pushes use the JBPJ processor's frames (game/protocol/ReelCommandHandler): 4 GAME_INFO, 13
// GAME_HISTORY and 3 GAME_STATUS, each after [u32 wid].
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class JokerReels {
    static final long GAME_ID = 3;
    static final int REELS = 5;
    static final int REEL = 73;
    static final int SYMBOLS = 8;

    /** GAME_STATUS codes used here: bet ready, spin done, game result, game end. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int GAME_RESULT = 3;
    static final int GAME_END = 7;

    static final class Table {
        final long wid;
        final Lobby.Account account;
        final long minStake;
        final long maxStake;
        long bet;
        long round;
        long win;
        final int[] stops = new int[REELS];

        Table(long wid, Lobby.Account account, long minStake, long maxStake) {
            this.wid = wid;
            this.account = account;
            this.minStake = minStake;
            this.maxStake = maxStake;
            this.bet = minStake;
        }
    }

    private final Lobby lobby;
    private final Random random;
    private final int[][] reels = new int[REELS][REEL];
    private final Map<Long, Table> tables = new HashMap<>();

    JokerReels(Lobby lobby, long seed) {
        this.lobby = lobby;
        this.random = new Random(seed);
        Random layout = new Random(seed);
        for (int[] reel : reels) {
            for (int i = 0; i < REEL; i++) {
                reel[i] = layout.nextInt(SYMBOLS);
            }
        }
    }

    /**
     * Answers a JBPJ room's join (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]; a join to another game leaves the table) and the game frames of a
     * player at a table: 70 bet, 76 spin, 77 and 79 the result once the reels stopped, 72 and 78
     * collect; false for any other command, which is then left unread.
     */
    synchronized boolean handle(int command, Wire.Reader in, Lobby.Account account, Slots.Out out) {
        if (command == 100 && account != null) {
            if (in.peekU32() >>> 22 != GAME_ID) {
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
                spin(table, out);
                return true;
            case 77: // [u32][u8 c]: the same as 79
                in.u8();
            case 79: // [u32]: the reels stopped: the result (no draw left)
                out.send(status(table, GAME_RESULT).u8(0));
                return true;
            case 72: // [u32]: collect the win
            case 78:
                collect(table, out);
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
        Table table = new Table(wid, account, minStake, maxStake);
        tables.put(account.id, table);
        // 4 [u32 wid][i64 the table's id][bytes the five reels]
        Wire.Writer info = new Wire.Writer(4).u32(wid).i64(wid).varint(REELS * REEL);
        for (int[] reel : reels) {
            for (int symbol : reel) {
                info.u8(symbol);
            }
        }
        // 13 [u32 wid][i64 round][vl win][u8 0: no hold symbol][u8 x5 stops][u8 0 drawn cards]
        Wire.Writer history = new Wire.Writer(13).u32(wid).i64(table.round).varint(0).u8(0);
        for (int stop : table.stops) {
            history.u8(stop);
        }
        history.u8(0);
        out.send(info, history, status(table, BET_READY));
    }

    private void spin(Table table, Slots.Out out) {
        if (table.win > 0) {
            collect(table, out);
        }
        Lobby.Account account = table.account;
        if (account.cash < table.bet) {
            out.send(new Wire.Writer(40).u32(Slots.ERROR_NO_CASH).u32(GAME_ID).string("Not enough cash for this bet"));
            return;
        }
        account.cash -= table.bet;
        table.round++;
        for (int i = 0; i < REELS; i++) {
            table.stops[i] = random.nextInt(REEL);
        }
        int symbol = reels[0][table.stops[0]];
        int run = 1;
        while (run < REELS && reels[run][table.stops[run]] == symbol) {
            run++;
        }
        table.win = run < 3 ? 0 : table.bet * run * (symbol + 1);
        // 1 [u8 hold symbol: none][u8 x5 stops]
        Wire.Writer done = status(table, SPIN_DONE).u8(0);
        for (int stop : table.stops) {
            done.u8(stop);
        }
        out.send(done, balance(account));
    }

    private void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        out.send(status(table, GAME_END), balance(table.account));
        table.win = 0;
    }

    /** 3 [u32 wid][u8 code][i64 the player's cash for the game][i64 round][i32 bet][vl win]. */
    private static Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).u32(table.wid).u8(code).i64(table.account.cash).i64(table.round).u32(table.bet).varint(table.win);
    }

    /** 21 [i64 cash][i64 bonus]: the account's balance. */
    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }
}
