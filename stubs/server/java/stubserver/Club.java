// Stand-in for the game server: the mahjong club tables (gameId 72). Each table keeps its seats, the
// pot paid in, and a board dealt by a random seeded from the table's id and game number. Moves are
// checked against the board: a pair matches when both tiles are still on it, both are free (nothing
// on top, and the left or the right side open) and they show the same symbol; the last pair can be
// taken back and the tiles left can be shuffled; each player has 3 prompts, 2 shuffles and 1 rollback a game,
// counted down as used (a prompt is answered with the idle move, on which the client shows a free pair of
// its board). Answers use the
// frames of the client's ClubGameModule and MahjongModule: 4 info, 13 board, 3 status, 5 move.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

final class Club {
    /** Client error codes (AppTypes.ErrorCode). */
    static final long RESERVE_SEAT_TAKEN = 14102;
    static final long CANCEL_NO_RESERVATION = 14401, CANCEL_AT_THE_TABLE = 14402;
    static final long MOVE_LACK_OF_MONEY = 7401, MOVE_OFF_TABLE = 7406;
    static final int SEATS = 4;
    /** Status values of TableState.GameStatus. */
    static final int PLAY = 3, GAME_END = 4, SIT_RESERVATION = 20, SIT_TAKE = 21, SIT_RELEASE = 22, SET_READY = 23,
            GAME_FINISHED = 25, POINTS_CHANGED = 26;

    static final class Tile {
        final int x, y, z, symbol;

        Tile(int x, int y, int z, int symbol) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.symbol = symbol;
        }

        int packed() {
            return x << 10 | y << 5 | z;
        }
    }

    static final class Seat {
        long uid;
        String nick = "";
        int status = 1; // FREE_SEAT
        int playerStatus = -1;
        long points;
    }

    static final class Table {
        final long wid;
        final long stake;
        final Seat[] seats = new Seat[SEATS];
        final Map<Long, Consumer<Wire.Writer>> watchers = new HashMap<>();
        final List<Tile> board = new ArrayList<>();
        /** The pairs matched this game, last on top, for rollbacks. */
        final List<Tile[]> matched = new ArrayList<>();
        /** Each player's prompts, shuffles and rollbacks left this game. */
        final Map<Long, int[]> assists = new HashMap<>();
        long pot;
        long games;
        boolean playing;

        Table(long wid, long stake) {
            this.wid = wid;
            this.stake = stake;
            for (int i = 0; i < SEATS; i++) {
                seats[i] = new Seat();
            }
        }

        int seatOf(long uid) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i].uid == uid && seats[i].status != 1) {
                    return i;
                }
            }
            return -1;
        }

        void push(Wire.Writer frame) {
            watchers.values().forEach(w -> w.accept(frame));
        }

        Wire.Writer status(int status) {
            return new Wire.Writer(3).u32(wid).u8(status);
        }

        /**
         * A pyramid of pairs: 12 tiles on the ground, 4 on the second layer, symbols shuffled; in the middle of
         * the client's board (30 half-tile columns, 14 half-tile rows).
         */
        void deal() {
            Random random = new Random(wid * 31 + games);
            List<Integer> symbols = new ArrayList<>();
            for (int s = 0; s < 8; s++) {
                symbols.add(1 + random.nextInt(34));
                symbols.add(symbols.get(symbols.size() - 1));
            }
            java.util.Collections.shuffle(symbols, random);
            board.clear();
            matched.clear();
            int k = 0;
            for (int y = 0; y < 2; y++) {
                for (int x = 0; x < 6; x++) {
                    board.add(new Tile(9 + x * 2, 6 + y * 2, 0, symbols.get(k++)));
                }
            }
            for (int x = 1; x < 3; x++) {
                for (int y = 0; y < 2; y++) {
                    board.add(new Tile(9 + x * 2 + 1, 6 + y * 2, 1, symbols.get(k++)));
                }
            }
        }

        Tile tileAt(int packed) {
            for (Tile t : board) {
                if (t.packed() == packed) {
                    return t;
                }
            }
            return null;
        }

        /** Free: no tile above it, and no tile beside it on the left or none on the right. */
        boolean isFree(Tile tile) {
            boolean left = false, right = false;
            for (Tile t : board) {
                if (t.z == tile.z + 1 && Math.abs(t.x - tile.x) <= 1 && Math.abs(t.y - tile.y) <= 1) {
                    return false;
                }
                if (t.z == tile.z && Math.abs(t.y - tile.y) <= 1) {
                    left |= t.x == tile.x - 2;
                    right |= t.x == tile.x + 2;
                }
            }
            return !left || !right;
        }
    }

    private final Lobby lobby;
    private final Map<Long, Table> tables = new HashMap<>();

    Club(Lobby lobby) {
        this.lobby = lobby;
    }

    private static Wire.Writer tile(Wire.Writer out, Tile t) {
        return out.i16(t.packed()).u8(t.symbol);
    }

    /** The prompts, shuffles and rollbacks a player starts a game with. */
    private static final int[] ASSISTS = {3, 2, 1};

    /**
     * 4: the club fields, the seats, then the player's prompts, shuffles and rollbacks left and one section: the
     * symbols dealt (1..34), not multiselect, so a pair is two tiles of one symbol.
     */
    private static Wire.Writer info(Table table, long uid) {
        Wire.Writer out = new Wire.Writer(4).u32(table.wid).u32(0).u8(0).i64(table.stake).u8(0).u8(1).u8(0).u8(0)
                .i16(600).string("Mahjong").u8(0).u8(0).i64(0).u8(0).u32(0).i64(table.pot).u8(SEATS);
        for (Seat s : table.seats) {
            out.u8(s.status).u8(s.playerStatus & 0xFF).u32(s.uid).string(s.nick).u8(0).i64(s.points).i64(0);
        }
        int[] left = table.assists.getOrDefault(uid, ASSISTS);
        return out.i16(left[0]).i16(left[1]).i16(left[2]).i16(0).u8(1).i16(1).i16(34).u8(0);
    }

    /**
     * 13: the board as dealt this game (empty before the first deal), what a table shows on joining; its rows,
     * layers and moves fields carry the player's rollbacks, shuffles and prompts left (the client's badges).
     */
    private static Wire.Writer board(Table table, long uid) {
        int[] left = table.assists.getOrDefault(uid, ASSISTS);
        Wire.Writer board = new Wire.Writer(13).u32(table.wid).varint(table.games).i16(12).i16(left[2]).i16(left[1])
                .i16(left[0]).i16((int) (table.wid * 31 + table.games) & 0xFFFF).i16(table.board.size());
        table.board.forEach(t -> tile(board, t));
        return board;
    }

    /** Handles the join (100), the pay in (73) and the table requests (140, 143, 176-180, 183, 184); false for any other command. */
    synchronized boolean handle(int command, Wire.Reader in, Lobby.Account account, Consumer<Wire.Writer> send) {
        if (account == null || !(command == 100 || command == 73 || command == 140 || command == 143 || (command >= 176 && command <= 180)
                || command == 183 || command == 184)) {
            return false;
        }
        long wid = in.u32();
        if (wid >> 22 != Lobby.MAHJONG) {
            return false;
        }
        Table table = tables.computeIfAbsent(wid, w -> new Table(w, lobby.stakeOf(Lobby.MAHJONG, w & 0x3FFFFF)));
        if (command == 100) { // [seq][u32 uid][str password] -> 101 [u32 wid][seq][u8 mode], 674 [vl game] the game
            // the player is in, then the table's info and board
            send.accept(new Wire.Writer(101).u32(wid).varint(in.varint()).u8(0));
            send.accept(new Wire.Writer(674).varint(Lobby.MAHJONG));
            table.watchers.remove(account.id);
        }
        if (table.watchers.put(account.id, send) == null) {
            send.accept(info(table, account.id));
            if (command == 100) {
                send.accept(board(table, account.id));
            }
        }
        int own = table.seatOf(account.id);
        switch (command) {
            case 140: { // [vl seq][u32 uid][u8 seat]: reserve a free seat
                long seq = in.varint();
                in.u32();
                int index = in.u8();
                if (index >= SEATS || table.seats[index].status != 1 || own >= 0) {
                    send.accept(new Wire.Writer(41).varint(seq).u32(RESERVE_SEAT_TAKEN).u32(Lobby.MAHJONG).string("Seat taken"));
                    break;
                }
                Seat seat = table.seats[index];
                seat.status = 2;
                seat.uid = account.id;
                seat.nick = account.nick;
                send.accept(new Wire.Writer(141).varint(seq));
                table.push(table.status(SIT_RESERVATION).u8(index).u32(account.id).i64(System.currentTimeMillis() + 60000));
                break;
            }
            case 73: { // [i64 amount]: the money move that pays the reserved seat in -> the seat taken (21), the
                // table's info, the balance 21 and 74 MONEY_MOVE_OK [u32 wid][i64 the money paid in]; refusals are 40
                long amount = in.i64();
                if (amount <= 0) { // the club's Sit sends -1, whose meaning is not known: no answer
                    break;
                }
                if (own < 0 || table.seats[own].status != 2) {
                    send.accept(new Wire.Writer(40).u32(MOVE_OFF_TABLE).u32(Lobby.MAHJONG).string("No seat reserved"));
                    break;
                }
                synchronized (lobby) {
                    if (account.cash < amount) {
                        send.accept(new Wire.Writer(40).u32(MOVE_LACK_OF_MONEY).u32(Lobby.MAHJONG).string("Not enough cash"));
                        break;
                    }
                    account.cash -= amount;
                    table.pot += amount;
                }
                table.seats[own].status = 3;
                table.seats[own].playerStatus = 1;
                table.push(table.status(SIT_TAKE).u8(own).u32(account.id));
                table.watchers.forEach((uid, w) -> w.accept(info(table, uid)));
                send.accept(new Wire.Writer(21).i64(account.cash).i64(account.bonus));
                send.accept(new Wire.Writer(74).u32(wid).i64(amount));
                break;
            }
            case 143: { // [vl seq][u32 uid]: cancel a reservation not paid in -> 144; refused (41) without one, 14401,
                // and for a seated player, whose seat is kept, 14402 (the client sends it as its pay in closes without
                // a pay in, and takes a request left unanswered for a timeout)
                long seq = in.varint();
                if (own < 0 || table.seats[own].status == 3) {
                    send.accept(new Wire.Writer(41).varint(seq).u32(own < 0 ? CANCEL_NO_RESERVATION : CANCEL_AT_THE_TABLE)
                            .u32(Lobby.MAHJONG).string(own < 0 ? "No seat reserved" : "Already at the table"));
                    break;
                }
                table.seats[own] = new Seat();
                send.accept(new Wire.Writer(144).varint(seq));
                table.push(table.status(SIT_RELEASE).u8(own));
                break;
            }
            case 176: { // ready; when every taken seat is ready the board is dealt and play starts
                if (own < 0 || table.seats[own].status != 3 || table.playing) {
                    break;
                }
                table.seats[own].playerStatus = 2;
                table.push(table.status(SET_READY).u8(own));
                for (Seat s : table.seats) {
                    if (s.status == 3 && s.playerStatus != 2) {
                        return true;
                    }
                }
                table.games++;
                table.deal();
                table.assists.clear();
                table.playing = true;
                table.watchers.forEach((uid, w) -> w.accept(board(table, uid)));
                // PLAY: [u8 enabled] is 1 for a watcher whose seat plays this game, 0 for one who only watches
                table.watchers.forEach((uid, w) -> {
                    Wire.Writer play = table.status(PLAY).varint(table.games).u8(own).u8(table.seatOf(uid) >= 0
                            && table.seats[table.seatOf(uid)].status == 3 ? 1 : 0).i16(table.board.size());
                    table.board.forEach(t -> tile(play, t));
                    w.accept(play);
                });
                break;
            }
            case 180: { // [u16 first][u16 second] packed tiles: a pair matched on the board
                Tile a = table.tileAt(in.u8() | in.u8() << 8);
                Tile b = table.tileAt(in.u8() | in.u8() << 8);
                if (!table.playing || own < 0 || a == null || b == null || a == b || a.symbol != b.symbol
                        || !table.isFree(a) || !table.isFree(b)) {
                    send.accept(new Wire.Writer(5).u32(wid).u8(0));
                    break;
                }
                table.board.remove(a);
                table.board.remove(b);
                table.matched.add(new Tile[] {a, b});
                table.seats[own].points += 10;
                table.push(tile(tile(new Wire.Writer(5).u32(wid).u8(3), a), b));
                table.push(table.status(POINTS_CHANGED).u8(own).i64(table.seats[own].points));
                if (table.board.isEmpty()) {
                    endGame(table, own);
                }
                break;
            }
            case 179: // prompt: the player's own board shows a free pair; answered with the idle move, one prompt used
                if (table.playing && own >= 0 && use(table, account.id, 0)) {
                    send.accept(new Wire.Writer(5).u32(wid).u8(0));
                }
                break;
            case 177: { // rollback: the last matched pair goes back on the board
                if (!table.playing || own < 0 || table.matched.isEmpty() || !use(table, account.id, 2)) {
                    send.accept(new Wire.Writer(5).u32(wid).u8(0));
                    break;
                }
                Tile[] pair = table.matched.remove(table.matched.size() - 1);
                table.board.add(pair[0]);
                table.board.add(pair[1]);
                table.push(tile(tile(new Wire.Writer(5).u32(wid).u8(2), pair[0]), pair[1]));
                break;
            }
            case 178: { // [u16][u16] shuffle: the symbols left on the board are dealt anew
                if (!table.playing || own < 0 || !use(table, account.id, 1)) {
                    send.accept(new Wire.Writer(5).u32(wid).u8(0));
                    break;
                }
                List<Integer> symbols = new ArrayList<>();
                table.board.forEach(t -> symbols.add(t.symbol));
                java.util.Collections.shuffle(symbols, new Random(wid * 31 + table.games + table.matched.size()));
                List<Tile> shuffled = new ArrayList<>();
                for (int i = 0; i < table.board.size(); i++) {
                    Tile t = table.board.get(i);
                    shuffled.add(new Tile(t.x, t.y, t.z, symbols.get(i)));
                }
                table.board.clear();
                table.board.addAll(shuffled);
                Wire.Writer list = new Wire.Writer(5).u32(wid).u8(1).i16(shuffled.size());
                shuffled.forEach(t -> tile(list, t));
                table.push(list);
                break;
            }
            case 183: // finish the game now
                if (table.playing && own >= 0) {
                    table.push(table.status(GAME_FINISHED).u8(own));
                    endGame(table, own);
                }
                break;
            case 184: // leave the seat; the stake comes back while no game runs
                if (own >= 0 && !table.playing) {
                    if (table.seats[own].status == 3) {
                        synchronized (lobby) {
                            account.cash += table.stake;
                            table.pot -= table.stake;
                            send.accept(new Wire.Writer(21).i64(account.cash).i64(account.bonus));
                        }
                    }
                    table.seats[own] = new Seat();
                    table.push(table.status(SIT_RELEASE).u8(own));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Uses one of the player's prompts (0), shuffles (1) or rollbacks (2); false when none is left. */
    private static boolean use(Table table, long uid, int assist) {
        int[] left = table.assists.computeIfAbsent(uid, k -> ASSISTS.clone());
        if (left[assist] <= 0) {
            return false;
        }
        left[assist]--;
        return true;
    }

    /** The pot goes to the seat with the most points; every seat waits for the next game. */
    private void endGame(Table table, int finisher) {
        int winner = finisher;
        for (int i = 0; i < SEATS; i++) {
            if (table.seats[i].status == 3 && table.seats[i].points > table.seats[winner].points) {
                winner = i;
            }
        }
        Wire.Writer end = table.status(GAME_END).u8(SEATS);
        for (int i = 0; i < SEATS; i++) {
            end.u8(i).i64(table.seats[i].points);
        }
        table.push(end.i64(table.seats[winner].points).i64(table.pot));
        Lobby.Account account = lobby.findById(table.seats[winner].uid);
        if (account != null) {
            synchronized (lobby) {
                account.cash += table.pot;
                Consumer<Wire.Writer> toWinner = table.watchers.get(account.id);
                if (toWinner != null) {
                    toWinner.accept(new Wire.Writer(21).i64(account.cash).i64(account.bonus));
                }
            }
        }
        table.pot = 0;
        table.playing = false;
        for (Seat s : table.seats) {
            s.points = 0;
            if (s.status == 3) {
                s.playerStatus = 1;
            }
        }
    }
}
