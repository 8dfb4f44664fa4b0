// Stand-in for the game server: its state. Accounts (nick, password as the client sends it, device id)
// with balances from an initial grant stored per account, and the lobby's table of rooms.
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

        Account(long id, String nick, String password, String deviceId, long grant) {
            this.id = id;
            this.nick = nick;
            this.password = password;
            this.deviceId = deviceId;
            this.registeredAt = System.currentTimeMillis() / 1000;
            this.cash = grant;
        }
    }

    static final class Room {
        final long gameId;
        final long roomNo;
        final String name;
        final int seats;
        final long minStake;
        final long maxStake;
        final Set<Long> players = new HashSet<>();

        Room(long gameId, long roomNo, int seats, long minStake) {
            this.gameId = gameId;
            this.roomNo = roomNo;
            this.name = "Room " + roomNo;
            this.seats = seats;
            this.minStake = minStake;
            this.maxStake = minStake * 100;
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

    private final long initialGrant;
    private long nextAccountId = 1;
    private final Map<String, Account> byNick = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private final List<Room> rooms = new ArrayList<>();

    Lobby(long initialGrant) {
        this.initialGrant = initialGrant;
        for (int[] game : GAMES) {
            long stake = 1;
            for (int roomNo = 1; roomNo <= ROOMS_PER_GAME; roomNo++, stake *= 10) {
                rooms.add(new Room(game[0], roomNo, game[1], stake));
            }
        }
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
}
