// Stand-in for the game server: what the reel games' tables share (HoldSpin, UltraSpin, JacksReels,
// JokerReels, LadderCards). A join to the game's rooms (100) seats the player at a table of the room's
// stakes and sends the game's info, history and status; a game frame (70 to 79) of a seated player goes
// to the game's own rules, a 70 after its bet is set within the stakes; a spin first pays a win still
// waiting and takes the bet from the account's cash, refusing when the cash is short.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

abstract class ReelGame<T extends ReelGame.Table> {
    static class Table {
        final long wid;
        final Lobby.Account account;
        final long minStake;
        final long maxStake;
        long bet;
        long round;
        long win;
        final int[] stops;

        Table(long wid, Lobby.Account account, long minStake, long maxStake, int stops) {
            this.wid = wid;
            this.account = account;
            this.minStake = minStake;
            this.maxStake = maxStake;
            this.bet = minStake;
            this.stops = new int[stops];
        }
    }

    /** Makes a game's table at a room's stakes. */
    interface TableMaker<T> {
        T make(long wid, Lobby.Account account, long minStake, long maxStake);
    }

    /** GAME_STATUS code 0 of each game: the bet is ready. */
    static final int BET_READY = 0;

    final long gameId;
    final Random random;
    private final Lobby lobby;
    private final TableMaker<T> maker;
    private final Map<Long, T> tables = new HashMap<>();
    /** The machines' own clock, for what a machine sends later without being asked (a round's end or result). */
    final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stubserver-reels");
        thread.setDaemon(true);
        return thread;
    });

    ReelGame(long gameId, Lobby lobby, long seed, TableMaker<T> maker) {
        this.gameId = gameId;
        this.lobby = lobby;
        this.random = new Random(seed);
        this.maker = maker;
    }

    /** Sends a new table's 4 GAME_INFO, 13 GAME_HISTORY and its first status. */
    abstract void joined(T table, Slots.Out out);

    /** A spin: the bet taken, the reels stopped, the status sent. */
    abstract void spin(T table, Slots.Out out);

    /** The round's next step once the reels stopped. */
    abstract void next(T table, Slots.Out out);

    /** Pays the table's win to the account and ends its round. */
    abstract void collect(T table, Slots.Out out);

    /**
     * A game frame of a seated player (after its [u32 wid]); false leaves it unread. Here: 70 the bet,
     * 76 a spin, 77 [u8] and 79 the next step once the reels stopped, 72 and 78 collect.
     */
    boolean play(int command, Wire.Reader in, T table, Slots.Out out) {
        switch (command) {
            case 70: // [u32][i64 bet]
                out.send(status(table, BET_READY));
                return true;
            case 76: // [u32]: a spin
                spin(table, out);
                return true;
            case 77: // [u32][u8 c]: the same as 79
                in.u8();
            case 79: // [u32]: the reels stopped, the round goes on
                next(table, out);
                return true;
            case 72: // [u32]: collect the win
            case 78:
                collect(table, out);
                return true;
            default:
                return false;
        }
    }

    /**
     * Answers a join to the game's rooms (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]; a join to another game leaves the table) and the game frames of a player
     * at a table; false for any other command, which is then left unread.
     */
    synchronized boolean handle(int command, Wire.Reader in, Lobby.Account account, Slots.Out out) {
        if (command == 100 && account != null) {
            if (in.peekU32() >>> 22 != gameId) {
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
        T table = account == null ? null : tables.get(account.id);
        if (table == null || command < 70 || command > 79) {
            return false;
        }
        in.u32();
        if (command == 70) { // [u32][i64 bet]: the bet, kept within the room's stakes
            table.bet = Math.max(table.minStake, Math.min(table.maxStake, in.i64()));
        }
        return play(command, in, table, out);
    }

    private void join(Lobby.Account account, long wid, Slots.Out out) {
        long minStake = 1;
        long maxStake = 100;
        for (Lobby.Room room : lobby.rooms(gameId)) {
            if (room.roomNo == (wid & ((1 << 22) - 1))) {
                minStake = room.minStake;
                maxStake = room.maxStake;
            }
        }
        T table = maker.make(wid, account, minStake, maxStake);
        tables.put(account.id, table);
        joined(table, out);
    }

    /** A spin's start: a waiting win is paid, then the bet taken (false, with error 40, when the cash is short). */
    boolean takeBet(T table, Slots.Out out) {
        if (table.win > 0) {
            collect(table, out);
        }
        Lobby.Account account = table.account;
        if (account.cash < table.bet) {
            out.send(new Wire.Writer(40).u32(Slots.ERROR_NO_CASH).u32(gameId).string("Not enough cash for this bet"));
            return false;
        }
        account.cash -= table.bet;
        table.round++;
        return true;
    }

    /** Each table's stops drawn by the seeded random, one a reel of length symbols. */
    void drawStops(T table, int length) {
        for (int i = 0; i < table.stops.length; i++) {
            table.stops[i] = random.nextInt(length);
        }
    }

    /** 3 [i64 wid][u8 code][i64 the player's cash for the game][i64 bet][i32 bet][vl win]. */
    Wire.Writer status(T table, int code) {
        return new Wire.Writer(3).i64(table.wid).u8(code).i64(table.account.cash).i64(table.bet).u32(table.bet).varint(table.win);
    }

    /** 21 [i64 cash][i64 bonus]: the account's balance. */
    static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }

    /** Reels of length symbols each, laid out by the seeded layout from first to first + symbols - 1. */
    static int[][] layout(Random layout, int reels, int length, int symbols, int first) {
        int[][] laid = new int[reels][length];
        for (int[] reel : laid) {
            for (int i = 0; i < length; i++) {
                reel[i] = first + layout.nextInt(symbols);
            }
        }
        return laid;
    }

    /** Writes [u8 each stop] of the table. */
    static Wire.Writer stops(Wire.Writer frame, int[] stops) {
        for (int stop : stops) {
            frame.u8(stop);
        }
        return frame;
    }

    /** Writes [vl count][u8 each symbol] of the reels, one after another. */
    static Wire.Writer symbols(Wire.Writer info, int[]... reels) {
        int count = 0;
        for (int[] reel : reels) {
            count += reel.length;
        }
        info.varint(count);
        for (int[] reel : reels) {
            for (int symbol : reel) {
                info.u8(symbol);
            }
        }
        return info;
    }
}
