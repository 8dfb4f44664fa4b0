// Stand-in for the game server: its state. Accounts (nick, password as the client sends it, device id)
// with balances from an initial grant stored per account, the VIP level the account's VIP points reach
// (Bank; a new account has the first level) and the wheel spins (lots) it owns, and the lobby's table of rooms. Players create rooms (104 -> 105: public, for friends or private with a
// password; the creator is in the room at once, as a join without its 101) and join them (100: a wrong password of a private room gets the error 10104; a join tells
// the client its game with 674, the join itself is left to the game's own handler), 805 -> 806 tells a
// room; a pay in or out (73) moves the amount between the cash and the game's money, answered with the
// balance (21) and the game's money (74); the heartbeat 22 is answered
// with the lobby stats 23 (players online, and per game its players and its jackpot, which grows by a
// hundredth of each stake spun, 70 and 76). The tournaments are in Tournaments.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Lobby {
    static final long MAHJONG = 72;

    static final class Account {
        final long id;
        final String nick;
        String password;
        final String deviceId;
        final long registeredAt;
        long cash;
        long bonus;
        long safe;
        String fcmToken;
        /** AppTypes.VipLevel: the first (0) until the account's VIP points raise it (Bank.vipLevel). */
        int vip;
        /** Premium and legendary wheel spins owned; each spin uses one. Those bought and those gifted in all. */
        long lots;
        long lotsBought;
        long lotsGifted;
        /** The bonus games played (the wheel's prizes collected): {time, gameId, cash}, newest first. */
        final List<long[]> bonuses = new ArrayList<>();
        /** The money paid into each game (73) by its table's wid; bonus is their sum, the money in games. */
        final Map<Long, Long> inGame = new HashMap<>();
        /** Per game played: {rounds (70 bet or 76 spin), first and last round's second, highest cash gain of a frame}. */
        final Map<Long, long[]> played = new HashMap<>();

        Account(long id, String nick, String password, String deviceId, long grant) {
            this.id = id;
            this.nick = nick;
            this.password = password;
            this.deviceId = deviceId;
            this.registeredAt = System.currentTimeMillis() / 1000;
            this.cash = grant;
        }
    }

    private Room created;

    static final class Room {
        final long gameId;
        final long roomNo;
        final String name;
        final int seats;
        final long minStake;
        final long maxStake;
        final Set<Long> players = new HashSet<>();
        /** JalsaLiaVisibility: 1 public, 2 for friends, 3 private. */
        int visibility = 1;
        String password = "";

        Room(long gameId, long roomNo, int seats, long minStake) {
            this(gameId, roomNo, "Room " + roomNo, seats, minStake);
        }

        Room(long gameId, long roomNo, String name, int seats, long minStake) {
            this.gameId = gameId;
            this.roomNo = roomNo;
            this.name = name;
            this.seats = seats;
            this.minStake = minStake;
            this.maxStake = minStake * 100;
        }

        long wid() {
            return gameId << 22 | roomNo;
        }

        /** Bingo and mahjong are club games: their rooms carry the club fields. */
        boolean isClub() {
            return gameId == 71 || gameId == MAHJONG;
        }
    }

    /** Game id and seats per room: the slot machines and video pokers, roulette, mahjong. */
    private static final int[][] GAMES = {{1, 1}, {2, 1}, {3, 1}, {4, 1}, {5, 1}, {6, 1}, {7, 1}, {8, 1}, {9, 1},
            {31, 1}, {32, 1}, {51, 7}, {72, 4}};
    private static final int ROOMS_PER_GAME = 3;
    /** Client error codes (AppTypes.ErrorCode). */
    static final long CONNECT_WRONG_PASSWORD = 10104;
    static final long CREATE_ROOM_BAD_INPUT = 10507;
    static final long MOVE_LACK_OF_MONEY = 7401;
    /** A game's jackpot before any stake. */
    static final long JACKPOT_SEED = 1000;

    private final long initialGrant;
    private long nextAccountId = 1;
    private final Map<String, Account> byNick = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private final List<Room> rooms = new ArrayList<>();
    private final Map<Long, Long> jackpots = new HashMap<>();
    private final Map<Long, Long> stakes = new HashMap<>();
    final Tournaments tournaments = new Tournaments(this);

    Lobby(long initialGrant) {
        this.initialGrant = initialGrant;
        for (int[] game : GAMES) {
            long stake = 1;
            for (int roomNo = 1; roomNo <= ROOMS_PER_GAME; roomNo++, stake *= 10) {
                rooms.add(new Room(game[0], roomNo, game[1], stake));
            }
        }
    }

    /** The players of each game that has rooms: the games the lobby shows enabled. */
    synchronized Map<Long, Integer> gamePlayers() {
        Map<Long, Integer> players = new java.util.TreeMap<>();
        for (Room room : rooms) {
            players.merge(room.gameId, room.players.size(), Integer::sum);
        }
        return players;
    }

    /** The games enabled for the account: those with rooms, and the premium spin wheel while it owns a spin (lots). */
    synchronized Map<Long, Integer> gamePlayers(Account account) {
        Map<Long, Integer> players = gamePlayers();
        if (account != null && account.lots > 0) {
            players.putIfAbsent(Tables.PREMIUM_SPIN, 0);
        }
        return players;
    }

    /** The enabled games as the first statistics (862) list them: [vl n]{vl gameId, vl jackpot, vl players}. */
    synchronized void writeGames(Wire.Writer out, Account account) {
        Map<Long, Integer> players = gamePlayers(account);
        out.varint(players.size());
        players.forEach((gameId, n) -> out.varint(gameId).varint(jackpots.getOrDefault(gameId, JACKPOT_SEED)).varint(n));
    }

    long initialGrant() {
        return initialGrant;
    }

    private static String key(String nick) {
        return nick.trim().toLowerCase(Locale.ROOT);
    }

    synchronized boolean isNickFree(String nick) {
        return !key(nick).isEmpty() && !byNick.containsKey(key(nick));
    }

    synchronized Account findByNick(String nick) {
        return byNick.get(key(nick));
    }

    /** Returns null when the nick is empty or taken. */
    synchronized Account register(String nick, String password) {
        if (!isNickFree(nick)) {
            return null;
        }
        Account account = new Account(nextAccountId++, nick.trim(), password, null, initialGrant);
        byNick.put(key(nick), account);
        return account;
    }

    /** The account of this device; a new device gets a guest account named after its id. */
    synchronized Account deviceAccount(String deviceId) {
        Account account = byDevice.get(deviceId);
        if (account == null) {
            long id = nextAccountId++;
            account = new Account(id, "Guest" + id, "", deviceId, initialGrant);
            byDevice.put(deviceId, account);
            byNick.putIfAbsent(key(account.nick), account);
        }
        return account;
    }

    synchronized List<Account> accounts() {
        Set<Account> all = new HashSet<>(byNick.values());
        all.addAll(byDevice.values());
        return new ArrayList<>(all);
    }

    synchronized List<Room> rooms(long gameId) {
        List<Room> result = new ArrayList<>();
        for (Room room : rooms) {
            if (room.gameId == gameId) {
                result.add(room);
            }
        }
        return result;
    }

    /** The minimum stake of a game's room, or 1 when there is no such room. */
    synchronized long stakeOf(long gameId, long roomNo) {
        for (Room room : rooms) {
            if (room.gameId == gameId && room.roomNo == roomNo) {
                return room.minStake;
            }
        }
        return 1;
    }

    synchronized Account findById(long id) {
        for (Account account : byNick.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    synchronized int roomCount() {
        return rooms.size();
    }

    /**
     * 600 the account's properties: [u8 admin][u8 vip][u8 vip][u8 1][u32 vip expiry][u32][u8 promotional vip]
     * [u32][u8][u8 gift vip][u32][u8]; the level comes from the points held and has no expiry.
     */
    synchronized Wire.Writer userProperties(Account account) {
        return new Wire.Writer(600).u8(0).u8(account.vip).u8(account.vip).u8(1).u32(0).u32(0).u8(0).u32(0).u8(0)
                .u8(0).u32(0).u8(0);
    }

    /** The room of a table id (game id in the high bits, room number in the low 22), or null. */
    synchronized Room room(long wid) {
        for (Room room : rooms) {
            if (room.wid() == wid) {
                return room;
            }
        }
        return null;
    }

    /** A new room of the game, named after its owner, with the next free number. */
    /** The room the last 104 created, taken once by the server, which seats its creator (a join without 101). */
    synchronized Room takeCreated() {
        Room room = created;
        created = null;
        return room;
    }

    /** Notes a game frame of the account: a round (70, 76) counts as played; a gain of cash may be its highest win. */
    synchronized void played(Account account, long gameId, boolean round, long gain) {
        long now = System.currentTimeMillis() / 1000;
        long[] game = account.played.computeIfAbsent(gameId, k -> new long[] {0, now, now, 0});
        if (round) {
            game[0]++;
            game[2] = now;
        }
        game[3] = Math.max(game[3], gain);
    }

    synchronized Room createRoom(long gameId, Account owner, int visibility, String password) {
        long roomNo = 1;
        for (Room room : rooms(gameId)) {
            roomNo = Math.max(roomNo, room.roomNo + 1);
        }
        int seats = rooms(gameId).isEmpty() ? 1 : rooms(gameId).get(0).seats;
        Room room = new Room(gameId, roomNo, owner.nick, seats, 1);
        room.visibility = visibility;
        room.password = password;
        rooms.add(room);
        return room;
    }

    /**
     * The lobby's requests (see the top); false for any other, and for the join, leave and stake
     * frames that the game's own handler answers, which are then left unread.
     */
    synchronized boolean handle(int command, Wire.Reader in, Account account, Slots.Out out) {
        if (tournaments.handle(command, in, account, out)) {
            return true;
        }
        if (account == null) {
            return false;
        }
        int start = in.position();
        switch (command) {
            case 22: { // heartbeat -> 23 [vl players online][vl n]{vl gameId, vl players, i64 jackpot}
                Set<Long> online = new HashSet<>();
                for (Room room : rooms) {
                    online.addAll(room.players);
                }
                online.add(account.id);
                Map<Long, Integer> players = gamePlayers(account);
                Wire.Writer stats = new Wire.Writer(23).varint(online.size()).varint(players.size());
                players.forEach((gameId, n) -> stats.varint(gameId).varint(n)
                        .i64(jackpots.getOrDefault(gameId, JACKPOT_SEED)));
                out.send(stats);
                return true;
            }
            case 104: { // [u32 pack(gameId, any)][seq][u32 accountId][u8 visibility][str password] -> 105 [u32 wid][seq]
                long gameId = in.u32() >>> 22;
                long seq = in.varint();
                in.u32();
                int visibility = in.u8();
                String password = in.string();
                // the premium wheel has no rooms: a player owning a spin asks its private room (the client's rejoin)
                boolean wheel = gameId == Tables.PREMIUM_SPIN && account != null && account.lots > 0;
                if (rooms(gameId).isEmpty() && !wheel || visibility < 1 || visibility > 3) {
                    out.send(new Wire.Writer(41).varint(seq).u32(CREATE_ROOM_BAD_INPUT).u32(gameId).string("Bad room"));
                } else {
                    Room room = createRoom(gameId, account, visibility, visibility == 3 ? password : "");
                    out.send(new Wire.Writer(105).u32(room.wid()).varint(seq));
                    created = room;
                }
                return true;
            }
            case 805: { // [seq][u32 wid] -> 806 [seq][vl gameId][str name][u8 visibility][vl minStake][vl seats]
                long seq = in.varint();
                Room room = room(in.u32());
                if (room == null) {
                    break;
                }
                out.send(new Wire.Writer(806).varint(seq).varint(room.gameId).string(room.name).u8(room.visibility)
                        .varint(room.minStake).varint(room.seats));
                return true;
            }
            case 100: { // [u32 wid][seq][u32 accountId][str password]
                Room room = room(in.u32());
                long seq = in.varint();
                in.u32();
                String password = in.string();
                if (room != null && room.visibility == 3 && !room.password.equals(password)) {
                    out.send(new Wire.Writer(41).varint(seq).u32(CONNECT_WRONG_PASSWORD).u32(room.gameId)
                            .string("Wrong password"));
                    return true;
                }
                for (Room other : rooms) {
                    other.players.remove(account.id);
                }
                if (room != null) {
                    room.players.add(account.id);
                    // 674 [vl gameId]: the game the player is now in (the client's current game type)
                    out.send(new Wire.Writer(674).varint(room.gameId));
                }
                break;
            }
            case 633: { // a player's statistics in a game: [seq][vl gameId][u32 uid] -> 634 [seq][vl rounds played]
                // [vl seconds played][vl jackpots hit][vl big wins][vl highest win] (this server draws no jackpot or big win)
                long seq = in.varint();
                long gameId = in.varint();
                Account player = findById(in.u32());
                long[] game = player == null ? null : player.played.get(gameId);
                long[] figures = game == null ? new long[4] : game;
                out.send(new Wire.Writer(634).varint(seq).varint(figures[0]).varint(figures[2] - figures[1]).varint(0)
                        .varint(0).varint(figures[3]));
                return true;
            }
            case 73: { // pay in (amount above 0) or out (below) [u32 wid][i64 amount] -> the balance 21 [i64 cash]
                // [i64 money in all games] and 74 MONEY_MOVE_OK [u32 wid][i64 the game's money]; an amount above the
                // cash (in) or the game's money (out) is refused (40, 7401). The club's reserved seat is paid in
                // by it (Club), so a mahjong table's 73 is left to the club.
                long wid = in.u32();
                if (wid >>> 22 != MAHJONG) {
                    long amount = in.i64();
                    long inGame = account.inGame.getOrDefault(wid, 0L);
                    if (amount > account.cash || -amount > inGame) {
                        out.send(new Wire.Writer(40).u32(MOVE_LACK_OF_MONEY).u32(wid).string("Not enough money"));
                        return true;
                    }
                    account.cash -= amount;
                    account.bonus += amount;
                    account.inGame.put(wid, inGame + amount);
                    out.send(new Wire.Writer(21).i64(account.cash).i64(account.bonus),
                            new Wire.Writer(74).u32(wid).i64(inGame + amount));
                    return true;
                }
                break;
            }
            case 51: { // leave [u32 wid][u32 accountId][u8] (73 [u32 wid][i64 amount] is a pay in or out, no leave)
                Room room = room(in.u32());
                if (room != null) {
                    room.players.remove(account.id);
                }
                break;
            }
            case 70: // stake [u32 wid][i64 stake]
                in.u32();
                stakes.put(account.id, in.i64());
                break;
            case 76: // spin: a hundredth of the player's stake goes to the game's jackpot
                for (Room room : rooms) {
                    if (room.players.contains(account.id)) {
                        long stake = Math.max(room.minStake, stakes.getOrDefault(account.id, room.minStake));
                        jackpots.put(room.gameId, jackpots.getOrDefault(room.gameId, JACKPOT_SEED) + Math.max(1, stake / 100));
                    }
                }
                break;
            default:
                break;
        }
        in.position(start);
        return false;
    }
}
