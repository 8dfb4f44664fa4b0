// Stand-in for the game server: its rankings. Each account's standing is what it has won in the
// current day, week, month and year and in all (cash and safe above where the period found it, or
// above the initial grant for a new account), and what it had won when the last period ended.
// Players are ranked by that figure; a period's prize pool is a tenth of what all players won,
// shared out to the first ten places (1/2, 1/4, ...). Jackpot hits are kept as recordJackpot is told
// of them. It answers the rankings' requests (protocol.md §4 "Rankings"): 863 super cup (year) ->
// 864, 865 daily league (day) -> 866, 881 masters cup (month) -> 882, 411 legendary spin (week or
// all) -> 412, 870 jackpot winners -> 871, and 879 -> 880 the player's masters cup standing.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.LongSupplier;
import java.util.function.ToIntFunction;

final class Rankings {
    static final int DAY = 0;
    static final int WEEK = 1;
    static final int MONTH = 2;
    static final int YEAR = 3;
    static final int ALL = 4;
    /** The rankings' page size when a request names none. */
    static final int PAGE = 30;
    /** RankTier points from the best (golden cup) down, given by place. */
    private static final int[] TIER_POINTS = {14, 12, 10, 8, 6, 4, 3, 2, 1};
    private static final int[] TIER_LAST_PLACE = {1, 2, 3, 10, 20, 50, 100, 200, Integer.MAX_VALUE};

    static final class Standing {
        final long[] key = new long[5];
        final long[] start = new long[5];
        final long[] previous = new long[5];
    }

    static final class Entry {
        final Lobby.Account account;
        final long won;
        final int place;
        final long prize;

        Entry(Lobby.Account account, long won, int place, long prize) {
            this.account = account;
            this.won = won;
            this.place = place;
            this.prize = prize;
        }
    }

    static final class JackpotHit {
        final long uid;
        final String nick;
        final long gameId;
        final int kind;
        final long percent;
        final long amount;
        final long time;

        JackpotHit(long uid, String nick, long gameId, int kind, long percent, long amount, long time) {
            this.uid = uid;
            this.nick = nick;
            this.gameId = gameId;
            this.kind = kind;
            this.percent = percent;
            this.amount = amount;
            this.time = time;
        }
    }

    private final Lobby lobby;
    private final LongSupplier clock;
    /** The player's league multiplier (Rewards keeps it: the league game's draws), 880's second field. */
    ToIntFunction<Lobby.Account> leagueMultiplier = account -> 1;
    private final Map<Long, Standing> standings = new HashMap<>();
    private final List<JackpotHit> jackpots = new ArrayList<>();

    Rankings(Lobby lobby) {
        this(lobby, System::currentTimeMillis);
    }

    Rankings(Lobby lobby, LongSupplier clock) {
        this.lobby = lobby;
        this.clock = clock;
    }

    /** A jackpot hit for the jackpots tab; percent is in hundredths of a percent of the pot. */
    void recordJackpot(Lobby.Account account, long gameId, int kind, long percent, long amount) {
        synchronized (jackpots) {
            jackpots.add(0, new JackpotHit(account.id, account.nick, gameId, kind, percent, amount, clock.getAsLong() / 1000));
        }
    }

    private static long balance(Lobby.Account account) {
        return account.cash + account.safe;
    }

    private long key(int period, long now) {
        LocalDate date = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate();
        switch (period) {
            case DAY:
                return date.toEpochDay();
            case WEEK:
                return Math.floorDiv(date.toEpochDay() + 3, 7); // weeks from Monday
            case MONTH:
                return date.getYear() * 12L + date.getMonthValue() - 1;
            case YEAR:
                return date.getYear();
            default:
                return 0;
        }
    }

    /** The standing of an account, its periods rolled over to the present. */
    private Standing standing(Lobby.Account account, long now) {
        Standing standing = standings.get(account.id);
        if (standing == null) {
            standing = new Standing();
            for (int p = DAY; p <= ALL; p++) {
                standing.key[p] = key(p, now);
                standing.start[p] = lobby.initialGrant();
            }
            standings.put(account.id, standing);
        }
        for (int p = DAY; p <= ALL; p++) {
            long key = key(p, now);
            if (key != standing.key[p]) {
                standing.previous[p] = key == standing.key[p] + 1 ? balance(account) - standing.start[p] : 0;
                standing.start[p] = balance(account);
                standing.key[p] = key;
            }
        }
        return standing;
    }

    /** All players with what each won in the period (or the one before), best first, with places and prizes. */
    synchronized List<Entry> ranking(int period, boolean previous) {
        long now = clock.getAsLong();
        List<Lobby.Account> accounts = lobby.accounts();
        List<long[]> scores = new ArrayList<>();
        synchronized (lobby) {
            for (int i = 0; i < accounts.size(); i++) {
                Standing standing = standing(accounts.get(i), now);
                long won = previous ? standing.previous[period] : balance(accounts.get(i)) - standing.start[period];
                if (!previous || won != 0) {
                    scores.add(new long[] {i, Math.max(0, won)});
                }
            }
        }
        scores.sort(Comparator.<long[]>comparingLong(s -> -s[1]).thenComparingLong(s -> accounts.get((int) s[0]).id));
        long pool = scores.stream().mapToLong(s -> s[1]).sum() / 10;
        List<Entry> result = new ArrayList<>();
        for (int place = 1; place <= scores.size(); place++) {
            long[] score = scores.get(place - 1);
            long prize = place <= 10 && score[1] > 0 ? pool >> place : 0;
            result.add(new Entry(accounts.get((int) score[0]), score[1], place, prize));
        }
        return result;
    }

    static int tierPoints(int place) {
        int tier = 0;
        while (place > TIER_LAST_PLACE[tier]) {
            tier++;
        }
        return TIER_POINTS[tier];
    }

    /** One page (1-based) of a ranking. */
    private static List<Entry> page(List<Entry> ranking, long page, int size) {
        int from = (int) Math.min(ranking.size(), Math.max(0, page - 1) * size);
        return ranking.subList(from, Math.min(ranking.size(), from + size));
    }

    /** Answers a rankings request; false when the command is none of these. */
    boolean handle(Lobby.Account account, int command, Wire.Reader in, Consumer<Wire.Writer> send) {
        switch (command) {
            case 865: { // daily league [seq][u32 page][i16 size][u8 0 today, 1 yesterday]
                long seq = in.varint();
                long page = in.u32();
                int size = in.u8() | in.u8() << 8;
                List<Entry> entries = page(ranking(DAY, in.u8() == 1), page, size);
                Wire.Writer reply = new Wire.Writer(866).varint(seq).u32(entries.size());
                for (Entry e : entries) {
                    reply.u32(e.account.id).u32(e.place).string(e.account.nick).u8(0).i64(e.won).i64(e.won).u32(e.prize);
                }
                send.accept(reply);
                return true;
            }
            case 881: { // masters cup [seq][u32 page][i16 size][u8 0 this month, 1 the last]
                long seq = in.varint();
                long page = in.u32();
                int size = in.u8() | in.u8() << 8;
                List<Entry> entries = page(ranking(MONTH, in.u8() == 1), page, size);
                Wire.Writer reply = new Wire.Writer(882).varint(seq).u32(entries.size());
                for (Entry e : entries) {
                    reply.u32(e.place).u32(e.account.id).string(e.account.nick).u8(0).u32(e.won).u32(e.prize)
                            .u8(tierPoints(e.place));
                }
                send.accept(reply);
                return true;
            }
            case 863: { // super cup [seq][u32 page][i16 size][u8 0 this year, 1 the last]
                long seq = in.varint();
                long page = in.u32();
                int size = in.u8() | in.u8() << 8;
                List<Entry> entries = page(ranking(YEAR, in.u8() == 1), page, size);
                Wire.Writer reply = new Wire.Writer(864).varint(seq).u32(entries.size());
                for (Entry e : entries) {
                    reply.u32(e.place).u32(e.account.id).string(e.account.nick).u8(0).i64(e.won).i64(e.prize)
                            .u8(TIER_POINTS.length);
                    int tier = tierPoints(e.place);
                    for (int t = 1; t <= TIER_POINTS.length; t++) {
                        // high nibble the 1-based tier, low nibble the division reached in it
                        reply.u8(t << 4 | (TIER_POINTS[t - 1] == tier ? 1 : 0));
                    }
                }
                send.accept(reply);
                return true;
            }
            case 411: { // legendary spin [seq][u8 1 this week, 0 all][vl rows already shown]
                long seq = in.varint();
                int period = in.u8() == 1 ? WEEK : ALL;
                int from = (int) in.varint();
                List<Entry> ranking = ranking(period, false);
                long own = 0;
                for (Entry e : ranking) {
                    if (account != null && e.account.id == account.id) {
                        own = e.won;
                    }
                }
                List<Entry> entries = ranking.subList(Math.min(from, ranking.size()), Math.min(from + PAGE, ranking.size()));
                Wire.Writer reply = new Wire.Writer(412).varint(seq).i64(own).u8(entries.size());
                for (Entry e : entries) {
                    // no legendary spins are dealt here, so each row counts none and shows what was won
                    reply.u32(e.won).u32(e.account.id).string(e.account.nick).u8(0).varint(0).u8(0).i64(e.won);
                }
                send.accept(reply);
                return true;
            }
            case 870: { // jackpot winners [seq][vl gameId][vl page][i16 30][u8][u8]
                long seq = in.varint();
                long gameId = in.varint();
                long page = in.varint();
                List<JackpotHit> hits = new ArrayList<>();
                synchronized (jackpots) {
                    for (JackpotHit hit : jackpots) {
                        if (gameId == 0 || hit.gameId == gameId) {
                            hits.add(hit);
                        }
                    }
                }
                int from = (int) Math.min(hits.size(), Math.max(0, page - 1) * PAGE);
                List<JackpotHit> shown = hits.subList(from, Math.min(hits.size(), from + PAGE));
                Wire.Writer reply = new Wire.Writer(871).varint(seq).varint(hits.size()).varint(shown.size());
                for (JackpotHit hit : shown) {
                    reply.u32(hit.uid).string(hit.nick).u8(0).varint(hit.time).u8(hit.kind).u32(hit.percent).i64(hit.amount)
                            .varint(hit.gameId);
                }
                send.accept(reply);
                return true;
            }
            case 879: { // [seq] -> 880 the player's standing in this month's masters cup
                long seq = in.varint();
                if (account != null) {
                    send.accept(mastersCupInfo(account, seq));
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 880 [seq][u32 id][u32 league multiplier][u32 score][u32 place][u32 players][u32 wins][u32 losses][u32 draws]
     * [u32 best place][u32 prize][u32 year's trophies][u32 year's place][u8 tier][u8 division][i16 n]{i16 tier number,
     * u32 prize, u32 score}[u8 status]: the cup's tiers list the prize and the score of the place each tier ends at;
     * the year's trophies are the tier points of the player's place in the super cup (the year's ranking).
     */
    private Wire.Writer mastersCupInfo(Lobby.Account account, long seq) {
        List<Entry> ranking = ranking(MONTH, false);
        Entry own = null;
        for (Entry e : ranking) {
            if (e.account.id == account.id) {
                own = e;
            }
        }
        long now = clock.getAsLong();
        int place = own == null ? ranking.size() + 1 : own.place;
        int yearPlace = ranking.size() + 1;
        for (Entry e : ranking(YEAR, false)) {
            yearPlace = e.account.id == account.id ? e.place : yearPlace;
        }
        Wire.Writer reply = new Wire.Writer(880).varint(seq).u32(key(MONTH, now)).u32(leagueMultiplier.applyAsInt(account))
                .u32(own == null ? 0 : own.won)
                .u32(place).u32(ranking.size()).u32(0).u32(0).u32(0).u32(place).u32(own == null ? 0 : own.prize)
                .u32(tierPoints(yearPlace)).u32(yearPlace).u8(tierPoints(place)).u8(1);
        List<Entry> tierEnds = new ArrayList<>();
        for (int t = 0; t < TIER_POINTS.length && TIER_LAST_PLACE[t] <= ranking.size(); t++) {
            tierEnds.add(ranking.get(TIER_LAST_PLACE[t] - 1));
        }
        reply.i16(tierEnds.size());
        for (int t = 0; t < tierEnds.size(); t++) {
            // the client names a row by its 1-based number (criterion_N, criterion_points_N)
            reply.i16(t + 1).u32(tierEnds.get(t).prize).u32(tierEnds.get(t).won);
        }
        return reply.u8(1);
    }
}
