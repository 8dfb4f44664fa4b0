// Stand-in for the game server: JBLC rounds (gid 6), four card reels of 72 symbols (0 to 7) laid out by a
// seeded random. A spin (70 with the bet) takes the bet from the account's cash and stops each reel where a
// seeded random says; a run of one symbol from the first reel pays bet x the run's length x (the symbol + 1)
// from two reels on. The win waits until it is collected (76) or is risked on the ladder (78, then 77 draws a
// card: red or black as chosen doubles the win, else it is lost).
// Pushes use the JBLC processor's frames (game/protocol/BonusHandler): 4 GAME_INFO, 13 GAME_HISTORY and
// 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class LadderCards {
    static final long GAME_ID = 6;
    static final int REELS = 4;
    static final int REEL = 72;
    static final int SYMBOLS = 8;

    /** GAME_STATUS codes (JBLCGameManager): bet ready, spin done, game result, draw ready, draw result, game end. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int GAME_RESULT = 2;
    static final int DRAW_READY = 3;
    static final int DRAW_RESULT = 4;
    static final int GAME_END = 5;

    static final class Table {
        final long wid;
        final Lobby.Account account;
        final long minStake;
        final long maxStake;
        long bet;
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

    LadderCards(Lobby lobby, long seed) {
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
     * Answers a JBLC room's join (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]; a join to another game leaves the table) and the game frames of a
     * player at a table: 70 spin at a bet, 79 and 72 the result once the reels stopped, 76 collect,
     * 78 risk, 77 the risk's card choice; false for any other command, which is then left unread.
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
            case 70: // [u32][i64 bet]: a spin at the bet, kept within the room's stakes
                table.bet = Math.max(table.minStake, Math.min(table.maxStake, in.i64()));
                spin(account, table, out);
                return true;
            case 79: // [u32]: the reels stopped
            case 72:
                out.send(status(table, GAME_RESULT));
                return true;
            case 76: // [u32]: collect the win
                collect(account, table, out);
                return true;
            case 78: // [u32]: the win goes on the ladder
                out.send(status(table, DRAW_READY));
                return true;
            case 77: // [u32][u8 choice + 1]: red (1) or black (2)
                draw(table, in.u8() - 1, out);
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
        // 4 [i64 wid][i64 the table's id][bytes the four reels]
        Wire.Writer info = new Wire.Writer(4).i64(wid).i64(wid).varint(REELS * REEL);
        for (int[] reel : reels) {
            for (int symbol : reel) {
                info.u8(symbol);
            }
        }
        // 13 [i64 wid][i64 cash][vl bet][u8 x4 the reels' stops][i32 bet][u8 credit][i16 stage 0][u8 hold
        // mask][u8 0 drawn cards]
        Wire.Writer history = new Wire.Writer(13).i64(wid).i64(account.cash).varint(table.bet)
                .u8(0).u8(0).u8(0).u8(0).u32(table.bet).u8(0).i16(0).u8(0).u8(0);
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
        for (int i = 0; i < REELS; i++) {
            table.stops[i] = random.nextInt(REEL);
        }
        int first = reels[0][table.stops[0]];
        int run = 1;
        while (run < REELS && reels[run][table.stops[run]] == first) {
            run++;
        }
        table.win = run >= 2 ? table.bet * run * (first + 1) : 0;
        Wire.Writer done = status(table, SPIN_DONE);
        for (int stop : table.stops) {
            done.u8(stop);
        }
        out.send(done, balance(account));
    }

    /** A card drawn by the seeded random (0 to 51, red below 26): the right colour doubles the win. */
    private void draw(Table table, int choice, Slots.Out out) {
        int card = random.nextInt(52);
        table.win = (card < 26 ? 0 : 1) == choice ? table.win * 2 : 0;
        out.send(status(table, DRAW_RESULT).u8(card));
    }

    private void collect(Lobby.Account account, Table table, Slots.Out out) {
        account.cash += table.win;
        out.send(status(table, GAME_END), balance(account));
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
