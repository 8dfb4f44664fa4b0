// Stand-in for the game server: JBSH rounds (gid 1), five reels of 27 symbols (1 to 8) laid out by a
// seeded random. A spin takes the bet from the account's cash and stops each reel where a seeded
// random says; on each of the five lines the run of one symbol from the first reel pays bet x the
// symbol's payout for its length (five 7s: the jackpot, a thousand bets). Once the reels stopped the
// result offers the card gamble when something was won: a drawn card of the colour chosen doubles
// the win, the other colour loses it. The win waits until it is collected.
// Pushes use the JBSH processor's frames (game/protocol/AccountsManagerListenerDefaults): 4 GAME_INFO,
// 13 GAME_HISTORY and 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class JacksReels {
    static final long GAME_ID = 1;
    static final int REELS = 5;
    static final int REEL = 27;
    static final int SYMBOLS = 8;
    static final int JACKPOT_BETS = 1000;
    /** Bet x this for a run of a symbol (1 to 8) of one to five reels; -1 is the jackpot. */
    static final int[][] PAYS = {{0, 1, 3, 10, 50}, {0, 0, 3, 10, 50}, {0, 0, 3, 10, 50}, {0, 0, 3, 10, 50},
            {0, 0, 10, 50, 150}, {0, 0, 10, 50, 150}, {0, 5, 25, 250, -1}, {0, 0, 0, 0, 0}};
    /** Each line's row offset on the five reels: middle, top, bottom and the two V shapes. */
    static final int[][] LINES = {{0, 0, 0, 0, 0}, {1, 1, 1, 1, 1}, {-1, -1, -1, -1, -1}, {1, 0, -1, 0, 1}, {-1, 0, 1, 0, -1}};

    /** GAME_STATUS codes used here: bet ready, spin taken, reels, result, gamble lost, gamble step, idle, drawn card. */
    static final int BET_READY = 0;
    static final int SPIN_TAKEN = 1;
    static final int REELS_STOPPED = 2;
    static final int RESULT = 3;
    static final int GAMBLE_END = 4;
    static final int GAMBLE_STEP = 5;
    static final int IDLE = 7;
    static final int DRAWN_CARD = 8;

    static final class Table {
        final long wid;
        final Lobby.Account account;
        final long minStake;
        final long maxStake;
        long bet;
        long win;
        boolean gamble;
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

    JacksReels(Lobby lobby, long seed) {
        this.lobby = lobby;
        this.random = new Random(seed);
        Random layout = new Random(seed);
        for (int[] reel : reels) {
            for (int i = 0; i < REEL; i++) {
                reel[i] = 1 + layout.nextInt(SYMBOLS);
            }
        }
    }

    /**
     * Answers a JBSH room's join (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]; a join to another game leaves the table) and the game frames of a
     * player at a table: 70 bet, 76 spin, 79 the result once the reels stopped, 78 the gamble, 77
     * its colour, 72 collect; false for any other command, which is then left unread.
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
            case 79: // [u32]: the reels stopped: the result
                out.send(status(table, RESULT).u8(table.win > 0 ? 1 : 0).u8(0).i64(0).i64(0).i64(0).i64(0).i64(0));
                return true;
            case 78: // [u32]: the gamble starts (only on a win)
                table.gamble = table.win > 0;
                out.send(status(table, table.gamble ? GAMBLE_STEP : GAMBLE_END));
                return true;
            case 77: // [u32][u8 colour]: a card is drawn, its colour doubles the win or loses it
                gamble(table, in.u8(), out);
                return true;
            case 72: // [u32]: collect the win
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
        // 4 [i64 wid][i64 the table's id][bytes the five strips]
        Wire.Writer info = new Wire.Writer(4).i64(wid).i64(wid).varint(REELS * REEL);
        for (int[] reel : reels) {
            for (int symbol : reel) {
                info.u8(symbol);
            }
        }
        // 13 [i64 wid][i64 cash][i32 jackpot section][u8 x5 stops][i64 x5 jackpots][u8 0 cards][i32 -1: no free spins][i32 0]
        Wire.Writer history = new Wire.Writer(13).i64(wid).i64(account.cash).u32(0);
        for (int stop : table.stops) {
            history.u8(stop);
        }
        for (int i = 0; i < REELS; i++) {
            history.i64(0);
        }
        history.u8(0).u32(-1).u32(0);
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
        table.gamble = false;
        for (int i = 0; i < REELS; i++) {
            table.stops[i] = random.nextInt(REEL);
        }
        long win = 0;
        for (int[] line : LINES) {
            int symbol = reels[0][(table.stops[0] + line[0] + REEL) % REEL];
            int run = 1;
            while (run < REELS && reels[run][(table.stops[run] + line[run] + REEL) % REEL] == symbol) {
                run++;
            }
            int pays = PAYS[symbol - 1][run - 1];
            win += pays < 0 ? (long) JACKPOT_BETS * table.bet : pays * table.bet;
        }
        table.win = win;
        Wire.Writer stopped = status(table, REELS_STOPPED);
        for (int stop : table.stops) {
            stopped.u8(stop);
        }
        out.send(status(table, SPIN_TAKEN), stopped, balance(account));
    }

    private void gamble(Table table, int colour, Slots.Out out) {
        if (!table.gamble) {
            out.send(status(table, GAMBLE_END));
            return;
        }
        int card = random.nextInt(52);
        boolean won = (card / 13) % 2 == colour;
        table.win = won ? table.win * 2 : 0;
        table.gamble = won;
        out.send(status(table, DRAWN_CARD).u8(card), status(table, won ? GAMBLE_STEP : GAMBLE_END));
    }

    private void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        table.gamble = false;
        out.send(status(table, IDLE).u32(-1).i64(0), balance(table.account));
        table.win = 0;
    }

    /** 3 [i64 wid][u8 code][i64 the player's cash for the game][i64 bet][i32 bet][vl win]. */
    private static Wire.Writer status(Table table, int code) {
        return new Wire.Writer(3).i64(table.wid).u8(code).i64(table.account.cash).i64(table.bet).u32(table.bet).varint(table.win);
    }

    /** 21 [i64 cash][i64 bonus]: the account's balance. */
    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }
}
