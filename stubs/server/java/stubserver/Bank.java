// Stand-in for the game server: the bank, the VIP shop and the VIP club, from each player's own state
// (shared/survey/protocol.md §4 "Bank / transfer"; the VIP shop and club frames as PacketHandler reads them).
// Bank: the safe (a PIN, 1234 until changed; gold moved between cash and safe by the amount asked), the
// safe text, a transfer to another player (checked by nick, then the amount moved to that player), the
// transfer totals, the account history, and the gift a player with almost no gold may take once a day.
// VIP shop: items bought with spades (a new player has none), kept per player with the VIP
// points they bring (which raise the player's VIP level); the gift history. VIP club: the status, points history and legend progress.
// Premium codes (the HTTP side's check and use): a code is paid value, so the bank knows none of its own; only a
// test's own call adds one (StubServer.addPremiumCode), which a player may then use once for its cash and spades.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class Bank {
    static final long DEFAULT_PIN = 1234;
    /** Below this total a player may take the gift, once a day. */
    static final long GIFT_THRESHOLD = 100;
    static final long DAY = 24 * 3600;
    /** A transfer's least and greatest amount, and what a player may send a day. */
    static final long TRANSFER_MIN = 100, TRANSFER_MAX = 1000000, TRANSFER_DAY_LIMIT = 1000000;
    /** Error codes of the client's AppTypes.ErrorCode. */
    static final long INCORRECT_PIN = 73501;
    static final long NOT_ENOUGH_MONEY = 74101;
    static final long NICK_NOT_EXIST = 74501;
    static final long TRANSFER_TO_ITSELF = 74702;
    static final long TRANSFER_DAILY_LIMIT = 74704;
    static final long TRANSFER_TOO_SMALL = 74705;
    static final long TRANSFER_NOT_ENOUGH_CASH = 74706;
    static final long TRANSFER_PLAYER_NOT_EXIST = 74707;
    static final long INCORRECT_PURCHASE_DATA = 43202;
    static final long NOT_ENOUGH_SPADES = 43204;
    static final long BAD_REQUEST = 400;
    /** Transaction types of AppTypes.TransactionType. */
    static final int TRANSFER_OUT = 4, TRANSFER_IN = 5, GIFT = 6, PAY_SAFE_IN = 41, PAY_SAFE_OUT = 42;
    /** Shop modes (GiftInfo.GameEvent) and their prices in spades; VIP points a points package brings. */
    static final int CHAT_GIFT = 1, VIP_POINTS = 2, VIP_LEVEL = 3, TURBO_PLUS = 4, HIGHER_BETS = 5;
    static final int[][] POINTS = {{1, 10}, {2, 50}};
    static final int POINTS_PER_SPADE = 100;
    static final int[] TIME_IDS = {1, 2};
    static final int[][] BETS_TIERS = {{3, 10, 25}, {4, 20, 50}};
    /** VIP tiers: level 0 (hidden) is what VipTierList offers a player with no promotional VIP level (600). */
    static final int[][] VIP_TIERS = {{0, 10, 30}, {3, 15, 40}, {4, 30, 80}};
    static final int[][] TURBO = {{1, 20}};
    /** The five gifts for other players: mission points, premium spin, rank box, league draw, legendary lots. */
    static final int[][] GIFTS = {{6, 5}, {7, 10}, {8, 15}, {9, 20}, {10, 25}};
    static final int CHAT_GIFT_PRICE = 5;
    static final int PREMIUM_SPIN_GIFT = 7, LEGENDARY_LOTS_GIFT = 10;
    /** The gold packages sold through the Play store: {packet id, gold, spades}; the store id is "gold" + the id. */
    static final long[][] PACKETS = {{1, 50000, 10}, {2, 250000, 60}};

    /** One line of a player's history: the bank's and the shop's. */
    static final class Entry {
        final long id;
        final long amount;
        final long balance;
        final int type;
        final String note;

        Entry(long id, long amount, long balance, int type, String note) {
            this.id = id;
            this.amount = amount;
            this.balance = balance;
            this.type = type;
            this.note = note;
        }
    }

    /** What the bank and the shop keep of a player beside the lobby's balances. */
    static final class Holder {
        long pin = DEFAULT_PIN;
        long pinChangedAt;
        String safeText = "";
        int safeTextMode;
        long transferDay;
        long sentToday;
        long giftTakenAt;
        long spades;
        long vipPoints;
        long vipPointsToday;
        final List<Entry> history = new ArrayList<>();
        final List<Entry> shopHistory = new ArrayList<>();
    }

    private final Lobby lobby;
    private final Map<Long, Holder> holders = new HashMap<>();
    /** The premium codes not used yet: {cash, spades} by code. */
    private final Map<String, long[]> codes = new HashMap<>();
    /** The connection a player last spoke on, for pushing a transfer's new balance. */
    private final Map<Long, Consumer<Wire.Writer>> online = new HashMap<>();
    private long nextEntryId = 1;

    Bank(Lobby lobby) {
        this.lobby = lobby;
    }

    /** The payment items the app reads from its payment-items address: the packages and the bank's colours. */
    String paymentItems() {
        StringBuilder packets = new StringBuilder();
        for (long[] p : PACKETS) {
            packets.append(packets.length() == 0 ? "" : ",").append("{\"packetId\":").append(p[0])
                    .append(",\"storePacketId\":\"gold").append(p[0]).append("\",\"type\":0,\"bonusPercent\":0")
                    .append(",\"virtualCash\":").append(p[1]).append(",\"spades\":").append(p[2])
                    .append(",\"leaguePoints\":0,\"PSStartWheel\":0,\"PSJackpotMultiplier\":0,\"missionPoints\":0")
                    .append(",\"LSLots\":0,\"leagueMultiplierFrom\":0,\"leagueMultiplierTo\":0,\"rankChest\":0}");
        }
        return "{\"bonus\":{\"isBonusActive\":false},\"packets\":[" + packets
                + "],\"colors\":{\"virtualCashColor\":\"#FFD700\",\"spadesColor\":\"#FFFFFF\"}}";
    }

    synchronized Holder holder(Lobby.Account account) {
        return holders.computeIfAbsent(account.id, id -> new Holder());
    }

    boolean handle(Lobby.Account account, int command, Wire.Reader in, Consumer<Wire.Writer> send) {
        if (!isOurs(command)) return false;
        long seq = in.varint();
        if (account == null) {
            send.accept(error(seq, BAD_REQUEST, "Not logged in"));
            return true;
        }
        synchronized (lobby) {
            synchronized (this) {
                online.put(account.id, send);
                answer(account, holder(account), command, seq, in, send);
            }
        }
        return true;
    }

    private static boolean isOurs(int command) {
        switch (command) {
            case 726: case 734: case 736: case 738: case 740: case 742: case 744: case 746: case 750: case 760:
            case 763: case 816: case 429: case 431: case 433: case 435: case 437: case 440: case 442: case 421:
            case 813: case 868: case 874:
                return true;
            default:
                return false;
        }
    }

    /**
     * The gift: [vl state (CashLimitStatus: 0 may take it, 1 too much cash, 3 not yet)][vl seconds until it may]
     * [vl the gift's amount], as BankManager keeps them (the gift dialog shows the amount); 761 answers 760, 762 pushes it.
     */
    private static Wire.Writer gift(Wire.Writer frame, Lobby.Account account, Holder h) {
        long wait = Math.max(0, h.giftTakenAt + DAY - System.currentTimeMillis() / 1000);
        boolean may = wait == 0 && account.cash + account.bonus < GIFT_THRESHOLD;
        return frame.varint(may ? 0 : wait > 0 ? 3 : 1).varint(wait).varint(Math.max(0, GIFT_THRESHOLD * 10 - account.cash));
    }

    private void answer(Lobby.Account account, Holder h, int command, long seq, Wire.Reader in, Consumer<Wire.Writer> send) {
        switch (command) {
            case 726: // bank info: [i64 cash][str safe text: the safe balance in mode 0][u8 mode][u32 PIN changed at][i64]
                send.accept(spades(h));
                send.accept(new Wire.Writer(727).varint(seq).i64(account.cash)
                        .string(h.safeTextMode == 0 ? String.valueOf(account.safe) : h.safeText).u8(h.safeTextMode)
                        .u32(h.pinChangedAt).i64(h.pinChangedAt));
                break;
            case 734: // open the safe with [vl PIN] -> [i64 safe balance]
                if (in.varint() != h.pin) {
                    send.accept(error(seq, INCORRECT_PIN, "Incorrect PIN"));
                } else {
                    send.accept(new Wire.Writer(735).varint(seq).i64(account.safe));
                }
                break;
            case 736: { // a new PIN [vl] -> [u32 changed at]
                h.pin = in.varint();
                h.pinChangedAt = System.currentTimeMillis() / 1000;
                send.accept(new Wire.Writer(737).varint(seq).u32(h.pinChangedAt));
                break;
            }
            case 738: // the safe text [str][u8 mode: 0 shows the balance]
                h.safeText = in.string();
                h.safeTextMode = in.u8();
                send.accept(new Wire.Writer(739).varint(seq));
                break;
            case 740: { // [i64 amount]: into the safe when positive, out of it when negative
                long amount = in.i64();
                if (amount == 0 || (amount > 0 ? account.cash < amount : account.safe < -amount)) {
                    send.accept(error(seq, NOT_ENOUGH_MONEY, "Not enough money"));
                    break;
                }
                account.cash -= amount;
                account.safe += amount;
                record(h, -amount, account.cash, amount > 0 ? PAY_SAFE_IN : PAY_SAFE_OUT, "");
                send.accept(balance(account));
                send.accept(new Wire.Writer(741).varint(seq).i64(account.safe));
                if (account.cash + account.bonus < GIFT_THRESHOLD) { // below the gift's threshold: its state (762)
                    send.accept(gift(new Wire.Writer(762), account, h));
                }
                break;
            }
            case 742: // remind the PIN: the server sends it by mail
                send.accept(new Wire.Writer(743).varint(seq));
                break;
            case 744: { // [str nick] -> [u32 uid][vl avatar version][str nick][u8 vip level]
                Lobby.Account to = lobby.findByNick(in.string());
                if (to == null) {
                    send.accept(error(seq, NICK_NOT_EXIST, "No such player"));
                } else {
                    send.accept(new Wire.Writer(745).varint(seq).u32(to.id).varint(0).string(to.nick).u8(to.vip));
                }
                break;
            }
            case 746: // [i64 amount][str nick][str comment][u32 uid] -> [seq], the amount moved to that player
                transfer(account, h, seq, in.i64(), in.string(), in.string(), in.u32(), send);
                break;
            case 750: // transfer limits: [vl least][vl greatest][u8 enabled][vl a day][vl left today]
                send.accept(new Wire.Writer(751).varint(seq).varint(TRANSFER_MIN).varint(TRANSFER_MAX).u8(1)
                        .varint(TRANSFER_DAY_LIMIT).varint(TRANSFER_DAY_LIMIT - sentToday(h)));
                break;
            case 760: // the gift's state
                send.accept(gift(new Wire.Writer(761).varint(seq), account, h));
                break;
            case 763: { // take the gift: the cash topped up to the threshold's tenfold
                long wait = h.giftTakenAt + DAY - System.currentTimeMillis() / 1000;
                if (wait <= 0 && account.cash + account.bonus < GIFT_THRESHOLD) {
                    long gift = GIFT_THRESHOLD * 10 - account.cash;
                    account.cash += gift;
                    h.giftTakenAt = System.currentTimeMillis() / 1000;
                    record(h, gift, account.cash, GIFT, "");
                    send.accept(balance(account));
                }
                send.accept(new Wire.Writer(764).varint(seq));
                break;
            }
            case 816: // the account history, newest first: [u32 total][u32 n]{u32 id, i64 amount, i64 balance, u8 type, str}
                send.accept(history(seq, h.history));
                break;
            case 429: // the shop's offer (the spades go with the bank info and each purchase)
                send.accept(shop(seq));
                break;
            case 431: // a purchase: [u8 mode][its option]
                purchase(account, h, seq, in, send);
                break;
            case 433: { // the gift history: [u8 n]{received}[u8 n]{spent}, each {u32 id, i32 spades, i32 n, u8 mode, str nick}
                Wire.Writer reply = new Wire.Writer(434).varint(seq);
                List<Entry> received = new ArrayList<>();
                List<Entry> spent = new ArrayList<>();
                for (Entry e : h.shopHistory) (e.amount > 0 ? received : spent).add(e);
                for (List<Entry> list : List.of(received, spent)) {
                    reply.u8(list.size());
                    for (Entry e : list) reply.u32(e.id).u32(Math.abs(e.amount)).u32(1).u8(e.type).string(e.note);
                }
                send.accept(reply);
                break;
            }
            case 435: { // the players this one gave gifts to, newest first: [vl total][u8 n]{record, i64 lock}
                List<Lobby.Account> to = new ArrayList<>();
                for (Entry e : gifts(account, h, false)) {
                    Lobby.Account other = lobby.findByNick(e.note);
                    if (other != null && !to.contains(other)) to.add(other);
                }
                Wire.Writer reply = new Wire.Writer(436).varint(seq).varint(to.size()).u8(to.size());
                for (Lobby.Account other : to) record(reply, other).i64(0);
                send.accept(reply);
                break;
            }
            case 437: { // last gifts received {record, u32 time, u8 mode, i64 lock} and sent {record, u32 time, u8 mode, u32 n}
                Wire.Writer reply = new Wire.Writer(438).varint(seq);
                for (boolean received : new boolean[]{true, false}) {
                    List<Entry> gifts = gifts(account, h, received);
                    reply.varint(gifts.size()).u8(gifts.size());
                    for (Entry e : gifts) {
                        Lobby.Account other = lobby.findByNick(e.note);
                        record(reply, other).u32(e.balance).u8(e.type);
                        if (received) reply.i64(0); else reply.u32(1);
                    }
                }
                send.accept(reply);
                break;
            }
            case 440: // chat gifts: [vl game][u8 n]
                send.accept(new Wire.Writer(441).varint(seq).varint(0).u8(0));
                break;
            case 442: // a friend's gift lock: [u32 seconds]
                in.u32();
                send.accept(new Wire.Writer(443).varint(seq).u32(0));
                break;
            case 421: { // VIP legend progress: [u8 level][u8 stars][u8 max stars][u32 points]; a star a third of the
                // way from the level's first points to the next level's
                int level = vipLevel(h.vipPoints);
                long from = levelPoints(level), to = levelPoints(level + 1);
                int stars = (int) Math.min(3, (h.vipPoints - from) * 3 / Math.max(1, to - from));
                send.accept(new Wire.Writer(422).varint(seq).u8(level).u8(stars).u8(3).u32(h.vipPoints));
                break;
            }
            case 813: // VIP status: [i64 points today][u8 level][u8 0 = legend][i64 points]
                send.accept(new Wire.Writer(814).varint(seq).i64(h.vipPointsToday).u8(vipLevel(h.vipPoints)).u8(1)
                        .i64(h.vipPoints));
                break;
            case 868: { // VIP points history: [u8 n]{u8 index, i64 points, i64 time}
                List<Entry> bought = new ArrayList<>();
                for (Entry e : h.shopHistory) if (e.type == VIP_POINTS) bought.add(e);
                Wire.Writer reply = new Wire.Writer(869).varint(seq).u8(bought.size());
                for (int i = 0; i < bought.size(); i++) {
                    reply.u8(i).i64(-bought.get(i).amount * POINTS_PER_SPADE).i64(bought.get(i).balance);
                }
                send.accept(reply);
                break;
            }
            case 874: // loyalty: [i16 level][u32][i16][u32][u8][u8][u8][u8]
                send.accept(new Wire.Writer(875).varint(seq).i16(vipLevel(h.vipPoints)).u32(h.vipPoints).i16(0).u32(0)
                        .u8(0).u8(0).u8(0).u8(0));
                break;
            default:
                break;
        }
    }

    private void transfer(Lobby.Account from, Holder h, long seq, long amount, String nick, String comment, long uid,
                          Consumer<Wire.Writer> send) {
        Lobby.Account to = lobby.findByNick(nick);
        if (to == null || to.id != uid) {
            send.accept(error(seq, TRANSFER_PLAYER_NOT_EXIST, "No such player"));
        } else if (to == from) {
            send.accept(error(seq, TRANSFER_TO_ITSELF, "Transfer to yourself"));
        } else if (amount < TRANSFER_MIN || amount > TRANSFER_MAX) {
            send.accept(error(seq, TRANSFER_TOO_SMALL, "Amount out of range"));
        } else if (from.cash < amount) {
            send.accept(error(seq, TRANSFER_NOT_ENOUGH_CASH, "Not enough cash"));
        } else if (sentToday(h) + amount > TRANSFER_DAY_LIMIT) {
            send.accept(error(seq, TRANSFER_DAILY_LIMIT, "Daily limit reached"));
        } else {
            Holder other = holder(to);
            from.cash -= amount;
            to.cash += amount;
            h.sentToday = sentToday(h) + amount;
            record(h, -amount, from.cash, TRANSFER_OUT, to.nick);
            record(other, amount, to.cash, TRANSFER_IN, from.nick);
            send.accept(balance(from));
            send.accept(new Wire.Writer(747).varint(seq));
            Consumer<Wire.Writer> theirs = online.get(to.id);
            if (theirs != null && theirs != send) theirs.accept(balance(to));
        }
    }

    /** What the player sent today; the count starts again each day. */
    private static long sentToday(Holder h) {
        long today = System.currentTimeMillis() / 1000 / DAY;
        if (h.transferDay != today) {
            h.transferDay = today;
            h.sentToday = 0;
        }
        return h.sentToday;
    }

    private void purchase(Lobby.Account account, Holder h, long seq, Wire.Reader in, Consumer<Wire.Writer> send) {
        int mode = in.u8();
        long option = 0, level = 0, target = 0;
        int price = -1;
        switch (mode) {
            case CHAT_GIFT:
                option = in.varint();
                price = CHAT_GIFT_PRICE;
                break;
            case VIP_POINTS:
                option = in.u8();
                price = find(POINTS, option, 1);
                break;
            case VIP_LEVEL:
            case HIGHER_BETS:
                option = in.u8();
                level = in.u8();
                int[][] tiers = mode == VIP_LEVEL ? VIP_TIERS : BETS_TIERS;
                int column = option == TIME_IDS[0] ? 1 : option == TIME_IDS[1] ? 2 : -1;
                price = column < 0 ? -1 : find(tiers, level, column);
                break;
            case TURBO_PLUS:
                option = (in.u8() | in.u8() << 8);
                price = find(TURBO, option, 1);
                break;
            default:
                target = in.u32();
                price = find(GIFTS, mode, 1);
                break;
        }
        Lobby.Account to = target == 0 ? account : byId(target);
        if (price < 0 || to == null) {
            send.accept(error(seq, INCORRECT_PURCHASE_DATA, "Incorrect purchase"));
        } else if (h.spades < price) {
            send.accept(error(seq, NOT_ENOUGH_SPADES, "Not enough spades"));
        } else {
            h.spades -= price;
            if (mode == PREMIUM_SPIN_GIFT || mode == LEGENDARY_LOTS_GIFT) { // a wheel spin (lot) for the one gifted
                to.lots++;
                to.lotsGifted++;
            }
            if (mode == VIP_POINTS) {
                h.vipPoints += (long) price * POINTS_PER_SPADE;
                h.vipPointsToday += (long) price * POINTS_PER_SPADE;
                levelUp(account, h, send);
            }
            h.shopHistory.add(new Entry(nextEntryId++, -price, System.currentTimeMillis() / 1000, mode, to.nick));
            if (to != account) {
                holder(to).shopHistory.add(new Entry(nextEntryId++, price, System.currentTimeMillis() / 1000, mode,
                        account.nick));
            }
            send.accept(spades(h));
            send.accept(new Wire.Writer(432).varint(seq));
        }
    }

    /** The account's VIP level from the points it holds; a new level is pushed with the user properties (600). */
    private void levelUp(Lobby.Account account, Holder h, Consumer<Wire.Writer> send) {
        if (account.vip != vipLevel(h.vipPoints)) {
            account.vip = vipLevel(h.vipPoints);
            send.accept(lobby.userProperties(account));
        }
    }

    /** A test's own setting of the account's VIP points (and so its level) and spades; pushed to its connection. */
    synchronized void setPaidState(Lobby.Account account, Long vipPoints, Long spades, Consumer<Wire.Writer> send) {
        Holder h = holder(account);
        if (vipPoints != null) {
            h.vipPoints = vipPoints;
            levelUp(account, h, send);
        }
        if (spades != null) {
            h.spades = spades;
            send.accept(spades(h));
        }
    }

    /** A test's own premium code, worth that cash and those spades. */
    synchronized void addCode(String code, long cash, long spades) {
        codes.put(code, new long[] {cash, spades});
    }

    /** A code's worth as PremiumCodeController reads it ({"cash":..,"spades":..}), null for a code not known. */
    synchronized String checkCode(String code) {
        long[] worth = codes.get(code);
        return worth == null ? null : "{\"cash\":" + worth[0] + ",\"spades\":" + worth[1] + "}";
    }

    /** Uses a known code once: its cash and spades go to the account, whose connections are told (21, 439). */
    boolean useCode(Lobby.Account account, String code, Consumer<Wire.Writer> send) {
        synchronized (lobby) {
            synchronized (this) {
                long[] worth = codes.remove(code);
                if (worth == null) return false;
                Holder h = holder(account);
                account.cash += worth[0];
                h.spades += worth[1];
                send.accept(balance(account));
                send.accept(spades(h));
                return true;
            }
        }
    }

    private Lobby.Account byId(long uid) {
        for (Lobby.Account a : lobby.accounts()) if (a.id == uid) return a;
        return null;
    }

    /** The gifts (shop modes from the first gift's on) a player received, or sent to another, newest first. */
    private List<Entry> gifts(Lobby.Account account, Holder h, boolean received) {
        List<Entry> gifts = new ArrayList<>();
        for (Entry e : h.shopHistory) {
            if (e.type >= GIFTS[0][0] && (e.amount > 0) == received && !e.note.equals(account.nick)
                    && lobby.findByNick(e.note) != null) {
                gifts.add(0, e);
            }
        }
        return gifts;
    }

    /** A player's record as the client reads it: [u32 uid][str nick][u8 vip][vl avatar][u8]. */
    private static Wire.Writer record(Wire.Writer out, Lobby.Account account) {
        return out.u32(account.id).string(account.nick).u8(account.vip).varint(0).u8(0);
    }

    /** The least points of a VIP level (the inverse of vipLevel). */
    private static long levelPoints(int level) {
        long points = level <= 0 ? 0 : 1;
        for (int l = 2; l <= level; l++) points = l == 2 ? 1000 : points * 10;
        return points;
    }

    /** The column of the row whose first value is key, or -1. */
    private static int find(int[][] table, long key, int column) {
        for (int[] row : table) if (row[0] == key) return row[column];
        return -1;
    }

    /** The VIP level (AppTypes.VipLevel) the points reach: vert from the first points, then a level a tenfold. */
    static int vipLevel(long points) {
        int level = points > 0 ? 1 : 0;
        for (long step = 1000; points >= step && level < 10; step *= 10) level++;
        return level;
    }

    /**
     * 430: [u8 n]{u8 id, i32 price} points; [u8 n]{u8 time id}; [u8 n]{u8 level, i32 price a time id} bets tiers;
     * [u8 n]{u8 id, i32 price} turbo; [u8 n]{u8 time id}; [u8 n]{u8 level, i32 price a time id} VIP tiers;
     * [u8 n]{u8 mode, i32 price} gifts; [i32 chat gift price][u8 n]{vl game}[u32 game].
     */
    private static Wire.Writer shop(long seq) {
        Wire.Writer out = new Wire.Writer(430).varint(seq);
        pairs(out, POINTS);
        tiers(out, BETS_TIERS);
        pairs(out, TURBO);
        tiers(out, VIP_TIERS);
        pairs(out, GIFTS);
        return out.u32(CHAT_GIFT_PRICE).u8(0).u32(0);
    }

    private static void pairs(Wire.Writer out, int[][] table) {
        out.u8(table.length);
        for (int[] row : table) out.u8(row[0]).u32(row[1]);
    }

    private static void tiers(Wire.Writer out, int[][] table) {
        out.u8(TIME_IDS.length);
        for (int id : TIME_IDS) out.u8(id);
        out.u8(table.length);
        for (int[] row : table) {
            out.u8(row[0]);
            for (int i = 1; i <= TIME_IDS.length; i++) out.u32(row[i]);
        }
    }

    private void record(Holder h, long amount, long balance, int type, String note) {
        h.history.add(0, new Entry(nextEntryId++, amount, balance, type, note));
    }

    private static Wire.Writer history(long seq, List<Entry> entries) {
        Wire.Writer out = new Wire.Writer(749).varint(seq).u32(entries.size()).u32(entries.size());
        for (Entry e : entries) out.u32(e.id).i64(e.amount).i64(e.balance).u8(e.type).string(e.note);
        return out;
    }

    /** 21 [i64 cash][i64 bonus]: the player's balances. */
    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }

    /** 439 [i32 spades]. */
    private static Wire.Writer spades(Holder h) {
        return new Wire.Writer(439).u32(h.spades);
    }

    private static Wire.Writer error(long seq, long code, String text) {
        return new Wire.Writer(41).varint(seq).u32(code).u32(0).string(text);
    }
}
