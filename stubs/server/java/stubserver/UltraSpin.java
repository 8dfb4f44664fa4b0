// Stand-in for the game server: JBUT rounds (gid 4), three reels of 28 symbols and a bonus tape of 32,
// both laid out by a seeded random. A spin takes the bet from the account's cash and stops each reel
// where a seeded random says; three of a symbol on one of the five lines pay bet x the symbol's
// payout, and three bonus symbols (0) on a line open the ultra spins: the bonus tape stops under each
// reel, three 8s on a line pay, a reel whose three cells match stays held. The win waits until it is
// collected.
// Pushes use the JBUT processor's frames (game/protocol/GameStateHandler): 4 GAME_INFO, 13
// GAME_HISTORY and 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class UltraSpin {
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

    static final class Table {
        final long wid;
        final Lobby.Account account;
        final long minStake;
        final long maxStake;
        long bet;
        long round;
        long win;
        int spinsLeft;
        final int[] stops = new int[REELS];
        final int[] tapeStops = new int[REELS];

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
    private final int[] tape = new int[TAPE];
    private final Map<Long, Table> tables = new HashMap<>();

    UltraSpin(Lobby lobby, long seed) {
        this.lobby = lobby;
        this.random = new Random(seed);
        Random layout = new Random(seed);
        for (int[] reel : reels) {
            for (int i = 0; i < REEL; i++) {
                reel[i] = layout.nextInt(SYMBOLS);
            }
        }
        for (int i = 0; i < TAPE; i++) {
            tape[i] = layout.nextBoolean() ? TAPE_WIN_SYMBOL : layout.nextInt(SYMBOLS);
        }
    }

    /**
     * Answers a JBUT room's join (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]; a join to another game leaves the table) and the game frames of a
     * player at a table: 70 bet, 76 spin, 77 and 79 the next step once the reels stopped, 72 and 78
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
                spin(account, table, out);
                return true;
            case 77: // [u32][u8 c]: the same as 79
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
        Table table = new Table(wid, account, minStake, maxStake);
        tables.put(account.id, table);
        // 4 [i64 wid][i64 the table's id][u8 ultra spins][bytes the reels][bytes the bonus tape]
        Wire.Writer info = new Wire.Writer(4).i64(wid).i64(wid).u8(BONUS_SPINS).varint(REELS * REEL);
        for (int[] reel : reels) {
            for (int symbol : reel) {
                info.u8(symbol);
            }
        }
        info.varint(TAPE);
        for (int symbol : tape) {
            info.u8(symbol);
        }
        // 13 [i64 wid][i64 cash][u8 x3 the reels' stops][i32 bet][u8 0: no ultra spin running]
        Wire.Writer history = new Wire.Writer(13).i64(wid).i64(account.cash).u8(0).u8(0).u8(0).u32(table.bet).u8(0);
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
        for (int i = 0; i < REELS; i++) {
            table.stops[i] = random.nextInt(REEL);
            table.tapeStops[i] = 0;
        }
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
        Wire.Writer done = status(table, SPIN_DONE);
        for (int stop : table.stops) {
            done.u8(stop);
        }
        out.send(done, balance(account));
    }

    /** An ultra spin while spins are left (held reels stay), else the round's result. */
    private void next(Table table, Slots.Out out) {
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
            Wire.Writer done = status(table, BONUS_SPIN_DONE);
            for (int stop : table.tapeStops) {
                done.u8(stop);
            }
            out.send(done);
            return;
        }
        out.send(status(table, GAME_RESULT));
    }

    /** A reel under the bonus tape holds when its three cells show one symbol. */
    private boolean held(int stop) {
        int a = tape[(stop + TAPE) % TAPE];
        return a == tape[(stop + 1) % TAPE] && a == tape[(stop - 1 + TAPE) % TAPE];
    }

    private void collect(Lobby.Account account, Table table, Slots.Out out) {
        account.cash += table.win;
        table.spinsLeft = 0;
        out.send(status(table, GAME_END), balance(account));
        table.win = 0;
    }

    /** 3 [i64 wid][u8 code][i64 the player's cash for the game][i64 bet][i32 bet: the line's multiplier][vl win]. */
    private static Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).i64(table.wid).u8(code).i64(table.account.cash).i64(table.bet).u32(table.bet).varint(table.win);
    }

    /** 21 [i64 cash][i64 bonus]: the account's balance. */
    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }
}
