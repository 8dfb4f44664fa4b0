// Stand-in for the game server: the reel-slot rounds. Each player's table holds its bet, round and
// pending win; a spin takes the bet from the account's cash, stops the reels where a seeded random
// says, pays the win lines and leaves the win pending until it is collected (or gambled on a card).
// Pushes use the slot processor's frames (app/game/model/GameMessageHandler): 4 GAME_INFO,
// 13 GAME_HISTORY and 3 GAME_STATUS, each after [u32 wid]; MAGIC_ENERGY's tables (game 8) use its
// processor's (game/message/InfoCommand): the status carries the balance, its own codes and bodies.
// GRAND_SPHINX's tables (game 7) use the same frames as its processor reads them
// (game/protocol/ResultCommandHandler): the status's i32 is the bet, the wilds to hold a u32 mask.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Slots {
    /** GameMessageHandler's sizes (app/flow2/GameConstants): 5 reels of 44 symbols, 11 symbol kinds. */
    static final int REELS = 5;
    static final int STRIP = 44;
    static final int SYMBOLS = 11;
    static final int ROWS = 3;

    /** VIKING_CHESTS' GAME_STATUS codes (its GameManager): bet ready, reels stopped, round result, game end, card drawn. */
    static final int BET_READY = 0;
    static final int SPIN_DONE = 1;
    static final int GAME_RESULT = 2;
    static final int ROUND_END = 6;
    static final int DRAW_RESULT = 5;
    /** MAGIC_ENERGY's GAME_STATUS codes (InfoCommand, its GameManager): draw ready, card drawn, round end. */
    static final int ME_DRAW_READY = 3;
    static final int ME_DRAW_RESULT = 4;
    static final int ME_GAME_END = 5;
    /** MAGIC_ENERGY's pay lines (GameRules.payLineCount), each a row a reel (lineRow). */
    static final int ME_LINES = 10;

    static final long ERROR_NO_CASH = 41001;

    interface Out {
        void send(Wire.Writer... frames);
    }

    static final class Table {
        final long wid;
        /** MAGIC_ENERGY's or GRAND_SPHINX's table: InfoCommand's frames. */
        final boolean magic;
        /** GRAND_SPHINX's table: ResultCommandHandler's form of those frames. */
        final boolean sphinx;
        final long minStake;
        final long maxStake;
        long bet;
        long round;
        long win;
        final int[] stops = new int[REELS];

        Table(long wid, long minStake, long maxStake) {
            this.wid = wid;
            this.sphinx = wid >>> 22 == 7;
            this.magic = wid >>> 22 == 8 || sphinx;
            this.minStake = minStake;
            this.maxStake = maxStake;
            this.bet = minStake;
        }
    }

    private final Lobby lobby;
    private final Random random;
    private final int[][] strips = new int[REELS][STRIP];
    private final Map<Long, Table> tables = new HashMap<>();

    Slots(Lobby lobby, long seed) {
        this.lobby = lobby;
        this.random = new Random(seed);
        Random layout = new Random(seed);
        for (int[] strip : strips) {
            for (int i = 0; i < STRIP; i++) {
                strip[i] = layout.nextInt(SYMBOLS);
            }
        }
    }

    /** Pays bet x this for count symbols in a row: nothing below three, more for rarer (higher) symbols. */
    static int multiplier(int symbol, int count) {
        return count < 3 ? 0 : (symbol + 2) * (count - 2) * (count - 2);
    }

    /** The room's table for this account, opened with 4 GAME_INFO and 13 GAME_HISTORY, then 3 BET_READY. */
    synchronized void join(Lobby.Account account, long wid, Out out) {
        long gameId = wid >>> 22;
        long roomNo = wid & ((1 << 22) - 1);
        long minStake = 1;
        long maxStake = 100;
        for (Lobby.Room room : lobby.rooms(gameId)) {
            if (room.roomNo == roomNo) {
                minStake = room.minStake;
                maxStake = room.maxStake;
            }
        }
        Table table = new Table(wid, minStake, maxStake);
        tables.put(account.id, table);
        if (table.magic) {
            joinMagic(account, table, out);
            return;
        }
        Wire.Writer info = new Wire.Writer(4).u32(wid).i64(0).varint(REELS * STRIP);
        for (int[] strip : strips) {
            for (int symbol : strip) {
                info.u8(symbol);
            }
        }
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            for (int count = 1; count <= REELS; count++) {
                info.i16(multiplier(symbol, count));
            }
        }
        info.u8(0);
        Wire.Writer history = new Wire.Writer(13).u32(wid).i64(0).varint(table.round);
        for (int reel = 0; reel < REELS; reel++) {
            history.u8(strips[reel][0]);
        }
        history.varint(table.round + 1).u8(0).u8(0).u8(0).i16(0).u8(0);
        out.send(info, history, status(account, table, BET_READY, 0));
    }

    /** MAGIC_ENERGY: 4 [u32][i64][bytes reels][bytes bonus reels][lines x reels i16 rows], 13 and 3 BET_READY. */
    private void joinMagic(Lobby.Account account, Table table, Out out) {
        Wire.Writer info = new Wire.Writer(4).u32(table.wid).i64(0);
        for (int pass = 0; pass < 2; pass++) {
            info.varint(REELS * STRIP);
            for (int[] strip : strips) {
                for (int symbol : strip) {
                    info.u8(symbol);
                }
            }
        }
        for (int line = 0; line < ME_LINES; line++) {
            for (int reel = 0; reel < REELS; reel++) {
                info.i16(lineRow(line, reel));
            }
        }
        // 13 [u32][i64][vl bet][reels x char][vl win][u8 bonus][i16 bonus row][i16 seat][u8 0 pays][char 0 cards]
        // [u8 0] (GRAND_SPHINX: [u32 0 wilds to hold])
        Wire.Writer history = new Wire.Writer(13).u32(table.wid).i64(0).varint(table.bet);
        for (int reel = 0; reel < REELS; reel++) {
            history.u8(strips[reel][0]);
        }
        history.varint(0).u8(0).i16(0).i16(0).u8(0).u8(0);
        if (table.sphinx) {
            history.u32(0);
        } else {
            history.u8(0);
        }
        out.send(info, history, status(account, table, BET_READY, 0));
    }

    /** The row line l takes on reel r: the three rows, then zigzags, then a row-0/1 wave. */
    static int lineRow(int line, int reel) {
        if (line < ROWS) {
            return line;
        }
        return line < 2 * ROWS ? (line + reel) % ROWS : line < 3 * ROWS ? (line + 2 * reel) % ROWS : reel % 2;
    }

    /** The slot games whose pushes use GameMessageHandler's frames. */
    static boolean isSlotGame(long gameId) {
        return gameId == 9 || gameId == 8 || gameId == 7;
    }

    /**
     * Answers a slot room's join (100 [u32 wid][seq][u32 accountId][str password] -> 101
     * [u32 wid][seq][u8 mode]) and the game frames 70-79 of a player at a table; false for any
     * other command, which is then left unread.
     */
    synchronized boolean handle(int command, Wire.Reader in, Lobby.Account account, Out out) {
        if (command == 100 && account != null && isSlotGame(in.peekU32() >>> 22)) {
            long wid = in.u32();
            long seq = in.varint();
            out.send(new Wire.Writer(101).u32(wid).varint(seq).u8(0));
            join(account, wid, out);
            return true;
        }
        if (command < 70 || command > 79 || account == null) {
            return false;
        }
        Table table = tables.get(account.id);
        if (table == null) {
            return false;
        }
        switch (command) {
            case 70: { // [u32][i64 bet]: the bet, kept within the room's stakes
                in.u32();
                table.bet = Math.max(table.minStake, Math.min(table.maxStake, in.i64()));
                out.send(status(account, table, BET_READY, 0));
                return true;
            }
            case 76: // [u32 round]: a spin
                in.u32();
                spin(account, table, out);
                return true;
            case 71: // [u32 round][u8 colour]: the pending win on a card, red or black
            case 77: {
                in.u32();
                int choice = in.u8() - (command == 77 ? 1 : 0);
                gamble(account, table, choice, out);
                return true;
            }
            case 72: // [u32 round]: collect the pending win
            case 78:
                in.u32();
                collect(account, table, out);
                return true;
            case 79: // [u32 round]: the table's state again
                in.u32();
                out.send(status(account, table, BET_READY, 0));
                return true;
            default:
                return false;
        }
    }

    private void spin(Lobby.Account account, Table table, Out out) {
        if (table.win > 0 || (table.sphinx && table.round > 0)) { // GRAND_SPHINX leaves a round only on its end (5)
            collect(account, table, out);
        }
        if (account.cash < table.bet) {
            out.send(new Wire.Writer(40).u32(ERROR_NO_CASH).u32(table.wid >>> 22).string("Not enough cash for this bet"));
            return;
        }
        account.cash -= table.bet;
        table.round++;
        for (int reel = 0; reel < REELS; reel++) {
            table.stops[reel] = random.nextInt(STRIP);
        }
        // Win lines: the three visible rows, each paying its run of equal symbols from the left.
        List<long[]> lines = new ArrayList<>();
        long win = 0;
        for (int row = 0; row < (table.magic ? ME_LINES : ROWS); row++) {
            int first = symbolAt(table, 0, lineRow(row, 0));
            int count = 1;
            while (count < REELS && symbolAt(table, count, lineRow(row, count)) == first) {
                count++;
            }
            long pay = table.bet * multiplier(first, count);
            if (pay > 0) {
                lines.add(new long[]{row, count, first, pay});
                win += pay;
            }
        }
        table.win = win;
        Wire.Writer stopped = status(account, table, SPIN_DONE, 0);
        if (table.magic) {
            stopped.i16(0); // no bonus row
        }
        for (int reel = 0; reel < REELS; reel++) {
            stopped.u8(table.stops[reel]);
        }
        stopped.u32(0);
        Wire.Writer result = status(account, table, GAME_RESULT, win);
        if (table.magic) { // bonus finished, pending, animating; bonus row and seat
            result.u8(0).u8(0).u8(0).i16(0).i16(0);
        } else {
            result.u8(win >= table.bet * 10 ? 1 : 0).u8(0).u8(win > 0 ? 1 : 0);
        }
        result.u8(lines.size());
        for (long[] line : lines) {
            result.u8((int) line[2]).u8((int) line[0]).u8((int) line[1]).varint(line[3]);
        }
        result.u32(0);
        if (table.sphinx) { // scatter cash, no wilds to hold
            result.varint(0).u32(0);
        } else if (table.magic) { // scatter mask, no wins by reels
            result.varint(0).u8(0);
        }
        out.send(stopped, result, balance(account));
        if (table.magic && !table.sphinx && win > 0) { // the card draw offered on the pending win: BET_READY
            // takes the presenter back to Idle (GamePresenter's Result + Tap), where DRAW_READY brings the draw
            out.send(status(account, table, BET_READY, win), status(account, table, ME_DRAW_READY, win));
        }
    }

    private void gamble(Lobby.Account account, Table table, int choice, Out out) {
        if (table.win <= 0) {
            out.send(status(account, table, BET_READY, 0));
            return;
        }
        int card = random.nextInt(52);
        boolean won = (card / 13) % 2 == (choice & 1);
        table.win = won ? table.win * 2 : 0;
        out.send(status(account, table, table.magic ? ME_DRAW_RESULT : DRAW_RESULT, table.win).u8(1).u8(card).u8(won ? 1 : 0).u8(0));
    }

    private void collect(Lobby.Account account, Table table, Out out) {
        long win = table.win;
        account.cash += win;
        table.win = 0;
        out.send(status(account, table, table.magic ? ME_GAME_END : ROUND_END, win), balance(account));
    }

    private int symbolAt(Table table, int reel, int row) {
        return strips[reel][(table.stops[reel] + row) % STRIP];
    }

    /**
     * 3 [u32 wid][u8 code][i64 balance][i64 bet][i32 multiplier=1][vl win]: the balance as the games' managers read it,
     * GRAND_SPHINX's i32 is the bet; MAGIC_ENERGY's i64 is the prize its presenter shows (the pending win).
     */
    private static Wire.Writer status(Lobby.Account account, Table table, int code, long win) {
        return new Wire.Writer(3).u32(table.wid).u8(code).i64(account.cash).i64(table.magic && !table.sphinx ? table.win : table.bet)
                .u32(table.sphinx ? (int) table.bet : 1).varint(win);
    }

    /** 21 [i64 cash][i64 bonus]: the account's balance. */
    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }
}
