// Stand-in for the game server: the rewards hub's figures, from each player's own state. The rank
// follows what the player has won in all (the rankings' figure): a level for every LEVEL_POINTS, ten
// levels a rank, and each level reached brings a loot box of its rank's kind (STONE for rank 1 up to
// DIAMOND from rank 5); boxes opened are kept per player. 472 -> 473 the rank info as RankFragment
// shows it, 403 -> 404 opens a box (a box holds the draw's kinds: its cash prize drawn by a seeded random
// and credited, a league draw and crazy-mission points; then 21 and the push 400 with the boxes left;
// the league game the box granted is pushed (714) with the rank info asked after the draw's close),
// or 41 (40402) when the player has no box of that kind left; 405 -> 406 closes the draw (41 40601
// when none is open); 877 -> 878 the legendary spin lots from the criteria the player met, those bought
// and those gifted; 776 -> 777 the game bonus history (the wheel's prizes the player collected).
// The league game (714 [vl n + n bytes reel multipliers][u8 drawn][u8 current][u8 game type 4, a rank
// box]) is drawn when pushed; its draw (520 [u32 uid]) makes the drawn multiplier the player's league
// multiplier when above it (the masters cup info, 880, carries it), its close (522) gives it up. 409 ->
// 410 the crazy missions: the player's mission of the day, its criteria and the points its boxes brought.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

final class Rewards {
    static final long LEVEL_POINTS = 1000;
    static final int LEVELS_A_RANK = 10;
    static final int BOX_KINDS = 5;
    /** AppTypes.ErrorCode: S_CMD_CONNECT_BOX_GAME_NOT_AVAILABLE, S_CMD_DISCONNECT_BOX_GAME_NOT_EXIST. */
    static final long BOX_NOT_AVAILABLE = 40402;
    static final long NO_BOX_GAME = 40601;
    /** AppTypes.BellaLixReward.CASH; CriterionType LEVEL and MASTERS_CUP. */
    static final int CASH = 0, LEAGUE_MULTIPLIER = 2, CRAZY_MISSION = 4;
    /** The league game's reel and AppTypes.GameType.GAME_TYPE_RANK_BOX_REWARD. */
    static final int[] LEAGUE_REEL = {2, 3, 4, 5, 10};
    static final int RANK_BOX_GAME = 4;
    /** The crazy mission's game (MAGIC_ENERGY), its seconds a day, and its criteria (CriterionType LEVEL, MASTERS_CUP). */
    static final long MISSION_GAME = 8, DAY_SECONDS = 24 * 3600;
    static final int LEVEL = 1, MASTERS_CUP = 4;
    /** The legendary spin's five groups (PositionAdapter lists five): the least lots each takes. */
    static final int[] GROUP_MIN_LOTS = {50, 20, 10, 5, 1};

    static final class Holder {
        final int[] opened = new int[BOX_KINDS];
        boolean inDraw;
        int leagueMultiplier = 1;
        /** The league game pushed and not yet drawn or closed (0: none). */
        int leagueDrawn;
        /** The league game is yet to be pushed: the rank draw it came from is still open. */
        boolean leaguePending;
        /** The push 400 after a box has its rank info (472) still to come, the draw's own. */
        boolean levelPushed;
        /** The crazy-mission points the boxes brought. */
        int missionPoints;
    }

    private final Lobby lobby;
    private final Rankings rankings;
    private final Random random;
    private final Map<Long, Holder> holders = new HashMap<>();

    Rewards(Lobby lobby, Rankings rankings, long seed) {
        this.lobby = lobby;
        this.rankings = rankings;
        this.random = new Random(seed);
        rankings.leagueMultiplier = account -> holder(account).leagueMultiplier;
    }

    private Holder holder(Lobby.Account account) {
        return holders.computeIfAbsent(account.id, id -> new Holder());
    }

    /** What the player has won in all and in this month, from the rankings. */
    private long won(Lobby.Account account, int period) {
        for (Rankings.Entry e : rankings.ranking(period, false)) {
            if (e.account.id == account.id) {
                return e.won;
            }
        }
        return 0;
    }

    static int level(long points) {
        return (int) (1 + points / LEVEL_POINTS);
    }

    /** The box kind (1 STONE .. 5 DIAMOND) that reaching this level brings. */
    static int boxKind(int level) {
        return Math.min(BOX_KINDS, 1 + (level - 1) / LEVELS_A_RANK);
    }

    /** Boxes of each kind the player may still open: those its levels brought less those opened. */
    int[] boxesLeft(Lobby.Account account) {
        int level = level(won(account, Rankings.ALL));
        int[] left = new int[BOX_KINDS];
        for (int l = 1; l <= level; l++) {
            left[boxKind(l) - 1]++;
        }
        for (int k = 0; k < BOX_KINDS; k++) {
            left[k] -= holder(account).opened[k];
        }
        return left;
    }

    /** Answers a rewards request; false when the command is none of these. */
    synchronized boolean handle(Lobby.Account account, int command, Wire.Reader in, Consumer<Wire.Writer> send) {
        if (account == null || (command != 472 && command != 403 && command != 405 && command != 877 && command != 776
                && command != 409 && command != 520 && command != 522)) {
            return false;
        }
        if (command == 520 || command == 522) { // [u32 uid]: the league game's draw or close, no answer
            Holder holder = holder(account);
            if (command == 520 && holder.leagueDrawn > holder.leagueMultiplier) {
                holder.leagueMultiplier = holder.leagueDrawn;
            }
            holder.leagueDrawn = 0;
            return true;
        }
        long seq = in.varint();
        switch (command) {
            case 472: { // -> 473 [seq][u16 x5 boxes left][u8 rank][u8 0][i16 progress, 1/100 %][u8 gem 0]
                        //    [u32 kind of the next level's box][u32 levels to the next rank][u32 level in the rank]
                long points = won(account, Rankings.ALL);
                int level = level(points);
                Wire.Writer reply = new Wire.Writer(473).varint(seq);
                for (int left : boxesLeft(account)) {
                    reply.i16(left);
                }
                send.accept(reply.u8(1 + (level - 1) / LEVELS_A_RANK).u8(0).i16((int) (points % LEVEL_POINTS * 10000 / LEVEL_POINTS))
                        .u8(0).u32(boxKind(level + 1)).u32(LEVELS_A_RANK - (level - 1) % LEVELS_A_RANK)
                        .u32(1 + (level - 1) % LEVELS_A_RANK));
                // the rank info asked after the draw's own (the answer to its 400): the draw has closed and the lobby
                // is back (the app sends no 405 at a draw's end), so the box's league game follows
                Holder holder = holder(account);
                if (holder.leaguePending && holder.levelPushed) {
                    holder.levelPushed = false;
                } else if (holder.leaguePending) {
                    holder.leaguePending = false;
                    Wire.Writer league = new Wire.Writer(714).varint(LEAGUE_REEL.length);
                    for (int m : LEAGUE_REEL) {
                        league.u8(m);
                    }
                    send.accept(league.u8(holder.leagueDrawn).u8(holder.leagueMultiplier).u8(RANK_BOX_GAME));
                }
                return true;
            }
            case 403: { // [seq][u8 box kind] -> 404 [seq][u8 n]{u8 reward, str value}[u8 n]{the other boxes'}[u16 x5 boxes left]
                int kind = in.u8();
                if (kind < 1 || kind > BOX_KINDS || boxesLeft(account)[kind - 1] <= 0) {
                    send.accept(new Wire.Writer(41).varint(seq).u32(BOX_NOT_AVAILABLE).u32(0).string("No box left"));
                    return true;
                }
                Holder holder = holder(account);
                holder.opened[kind - 1]++;
                holder.inDraw = true;
                long prize = kind * (100 + 10L * random.nextInt(91));
                synchronized (lobby) {
                    account.cash += prize;
                }
                int points = kind * (1 + random.nextInt(5));
                holder.missionPoints += points;
                Wire.Writer reply = new Wire.Writer(404).varint(seq).u8(3).u8(CASH).string(Long.toString(prize))
                        .u8(LEAGUE_MULTIPLIER).string("1").u8(CRAZY_MISSION).string(Integer.toString(points)).u8(2);
                for (int i = 0; i < 2; i++) { // what the boxes not taken held
                    reply.u8(CASH).string(Long.toString(kind * (100 + 10L * random.nextInt(91))));
                }
                for (int left : boxesLeft(account)) {
                    reply.i16(left);
                }
                Wire.Writer balance;
                synchronized (lobby) {
                    balance = new Wire.Writer(21).i64(account.cash).i64(account.bonus);
                }
                send.accept(reply);
                send.accept(balance);
                // 400, the rank changed: [u8 rank][i16][u8 boxes left in all][i16 pack][i16 days]; a total
                // other than the app's own count makes it ask the rank info (472) again
                int total = 0;
                for (int left : boxesLeft(account)) {
                    total += left;
                }
                int level = level(won(account, Rankings.ALL));
                send.accept(new Wire.Writer(400).u8(1 + (level - 1) / LEVELS_A_RANK).i16(0).u8(total).i16(0).i16(0));
                // the box's league draw: its reel drawn now, the game pushed once the draw has closed
                holder.leagueDrawn = LEAGUE_REEL[random.nextInt(LEAGUE_REEL.length)];
                holder.leaguePending = true;
                holder.levelPushed = true;
                return true;
            }
            case 405: { // [seq] -> 406 [seq]
                Holder holder = holder(account);
                send.accept(holder.inDraw ? new Wire.Writer(406).varint(seq)
                        : new Wire.Writer(41).varint(seq).u32(NO_BOX_GAME).u32(0).string("No box game"));
                holder.inDraw = false;
                return true;
            }
            case 877: { // -> 878 [seq][u16 lots from criteria][u16 from purchases][u16 from time][u32 sum]
                        //    [u8 n]{u8 criterion, u8 done, u8 of}[u8 allowed to the top][u8 draws][u8 5]{u8 group, u8 draws, u32 least lots}[u16 0][u16 from gifts]
                int level = level(won(account, Rankings.ALL));
                int levelDone = Math.min(level, LEVELS_A_RANK);
                int cupDone = won(account, Rankings.MONTH) > 0 ? 1 : 0;
                int criteria = (levelDone == LEVELS_A_RANK ? 1 : 0) + cupDone;
                long lots = criteria + account.lotsBought + account.lotsGifted;
                Wire.Writer reply = new Wire.Writer(878).varint(seq).i16(criteria).i16((int) account.lotsBought).i16(0)
                        .u32(lots).u8(2)
                        .u8(LEVEL).u8(levelDone).u8(LEVELS_A_RANK).u8(MASTERS_CUP).u8(cupDone).u8(1)
                        .u8(lots > 0 ? 1 : 0).u8(0).u8(GROUP_MIN_LOTS.length);
                for (int g = 0; g < GROUP_MIN_LOTS.length; g++) {
                    reply.u8(g + 1).u8(0).u32(GROUP_MIN_LOTS[g]);
                }
                send.accept(reply.i16(0).i16((int) account.lotsGifted));
                return true;
            }
            case 409: { // -> 410 [seq][u32 game][u16 stage][i64 seconds left][i64 dollars][u8 n]{u8 criterion, u8 done,
                        //    u8 of, u8 points}[vl spades: none, paid state][u8 n]{u8 criterion, u16 hits, u8 of, u8 points}
                long points = won(account, Rankings.ALL);
                int level = level(points);
                int stage = Math.min(10, holder(account).missionPoints);
                long left = DAY_SECONDS - System.currentTimeMillis() / 1000 % DAY_SECONDS;
                send.accept(new Wire.Writer(410).varint(seq).u32(MISSION_GAME).i16(stage).i64(left).i64(stage * 100L)
                        .u8(2).u8(LEVEL).u8(Math.min(level, LEVELS_A_RANK)).u8(LEVELS_A_RANK).u8(5)
                        .u8(MASTERS_CUP).u8(won(account, Rankings.MONTH) > 0 ? 1 : 0).u8(1).u8(10)
                        .varint(0).u8(1).u8(LEVEL).i16(level - 1).u8(LEVELS_A_RANK).u8(1));
                return true;
            }
            default: { // 776 -> 777 [seq][i16 n]{u32 time, vl game, i64 cash}: the bonus games played, newest first
                Wire.Writer reply = new Wire.Writer(777).varint(seq).i16(account.bonuses.size());
                for (long[] bonus : account.bonuses) {
                    reply.u32(bonus[0]).varint(bonus[1]).i64(bonus[2]);
                }
                send.accept(reply);
                return true;
            }
        }
    }
}
