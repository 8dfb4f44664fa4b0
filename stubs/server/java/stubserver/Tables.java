// Stand-in for the game server: the table games (roulette 51, video poker 31, video poker 2 32) and the
// premium and legendary spin wheel (30, 33; 70 spins, 76 collects). A join (100) of their rooms is
// answered with 101 and the table's info and history.
// Frames as the client's processors read them (shared/survey/protocol.md, "Game play"): 70 sets the
// bet [u32 wid][i64 bet]; 76 collects a poker round [u32 wid]; 75 is the spin with the bets
// [u32 wid][i16 n]{u8 spot, i64 stake} (commands.SpinRouletteRequest), or a poker deal at the bet or the draw
// of the open hand: video poker's and video poker 2's [u32 wid][i64 bet][u8 held] (commands.VideoPokerDrawCommand,
// VideoPoker2DrawCommand), the low five bits of held marking the cards kept; both video pokers' drawn
// hand's result and end are told again on its payout (72). Stakes come from the account's cash, numbers and cards are
// drawn by a seeded random, wins are credited from the bets and hands; the answers are GAME_STATUS
// (3) and USER_ACCOUNT (21), or the notice 40 with the client's error code for a bet it can't take.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Tables {
    static final long VIDEO_POKER = 31;
    static final long VIDEO_POKER_2 = 32;
    static final long ROULETTE = 51;
    static final long PREMIUM_SPIN = 30;
    static final long LEGENDARY_SPIN = 33;
    /** The spin wheel's three wheels (cash, bonus, jackpot): a 0 moves the spin on to the next wheel. */
    static final long[][] WHEELS = {{100, 200, 500, 0, 150, 300, 1000, 0, 250, 400, 750, 2000},
            {1000, 0, 2500, 5000, 1500, 0, 3000, 2000, 4000, 0, 6000, 8000},
            {10000, 25000, 15000, 50000, 20000, 100000, 12000, 30000, 40000, 60000, 75000, 90000}};
    /** AppTypes.ErrorCode.WARNING_INVALID_BET_ROULETTE */
    static final long INVALID_BET_ROULETTE = 310;
    /** AppTypes.ErrorCode.S_CMD_CONNECT_ERR_GAME_UNAVAILABLE: the wheel with no spin owned. */
    static final long GAME_UNAVAILABLE = 10102;
    /** AppTypes.ErrorCode.ERROR_BAD_REQUEST */
    static final long BAD_REQUEST = 400;
    /**
     * How long roulette's round end (status 2) waits after the spin: the client turns the wheel, moves the
     * board's marker onto the number and shows the round's result (RouletteGameView.stopRoll, some 5 s after
     * the spin in the host) while the round still holds its bets, and sends nothing once the wheel has stopped.
     */
    static final long ROULETTE_END_MILLIS = 10000L;

    /** The client's RouletteTable.BetSpot constants in their order: a bet names its spot by ordinal. */
    static final String[] SPOTS = ("NOT_USED SPIEL_0 SERIE_0_2_3 ORPHELINS SERIE_5_8 " + numbered("SYMBOL_", 0, 36)
            + "SYMBOL_2_TO_1_TOP SYMBOL_2_TO_1_MIDDLE SYMBOL_2_TO_1_BOTTOM SYMBOL_1_ST_12 SYMBOL_2_ND_12 SYMBOL_3_RD_12 "
            + "SYMBOL_FROM_1_TO_18 SYMBOL_EVEN SYMBOL_RED SYMBOL_BLACK SYMBOL_ODD SYMBOL_FROM_19_TO_36 "
            + "EDGE_1_2_3 EDGE_4_5_6 EDGE_7_8_9 EDGE_10_11_12 EDGE_13_14_15 EDGE_16_17_18 EDGE_19_20_21 EDGE_22_23_24 "
            + "EDGE_25_26_27 EDGE_28_29_30 EDGE_31_32_33 EDGE_34_35_36 EDGE_0_3 EDGE_0_2 EDGE_0_1 EDGE_3_6 EDGE_2_5 "
            + "EDGE_1_4 EDGE_6_9 EDGE_5_8 EDGE_4_7 EDGE_9_12 EDGE_8_11 EDGE_7_10 EDGE_12_15 EDGE_11_14 EDGE_10_13 "
            + "EDGE_15_18 EDGE_14_17 EDGE_13_16 EDGE_18_21 EDGE_17_20 EDGE_16_19 EDGE_21_24 EDGE_20_23 EDGE_19_22 "
            + "EDGE_24_27 EDGE_23_26 EDGE_22_25 EDGE_27_30 EDGE_26_29 EDGE_25_28 EDGE_30_33 EDGE_29_32 EDGE_28_31 "
            + "EDGE_33_36 EDGE_32_35 EDGE_31_34 EDGE_2_3 EDGE_1_2 EDGE_5_6 EDGE_4_5 EDGE_8_9 EDGE_7_8 EDGE_11_12 "
            + "EDGE_10_11 EDGE_14_15 EDGE_13_14 EDGE_17_18 EDGE_16_17 EDGE_20_21 EDGE_19_20 EDGE_23_24 EDGE_22_23 "
            + "EDGE_26_27 EDGE_25_26 EDGE_29_30 EDGE_28_29 EDGE_32_33 EDGE_31_32 EDGE_35_36 EDGE_34_35 CORNER_0_2_3 "
            + "CORNER_0_1_2 CORNER_0_1_2_3 CORNER_2_3_5_6 CORNER_1_2_4_5 CORNER_5_6_8_9 CORNER_4_5_7_8 CORNER_8_9_11_12 "
            + "CORNER_7_8_10_11 CORNER_11_12_14_15 CORNER_10_11_13_14 CORNER_14_15_17_18 CORNER_13_14_16_17 "
            + "CORNER_17_18_20_21 CORNER_16_17_19_20 CORNER_20_21_23_24 CORNER_19_20_22_23 CORNER_23_24_26_27 "
            + "CORNER_22_23_25_26 CORNER_26_27_29_30 CORNER_25_26_28_29 CORNER_29_30_32_33 CORNER_28_29_31_32 "
            + "CORNER_32_33_35_36 CORNER_31_32_34_35 CORNER_1_2_3_4_5_6 CORNER_4_5_6_7_8_9 CORNER_7_8_9_10_11_12 "
            + "CORNER_10_11_12_13_14_15 CORNER_13_14_15_16_17_18 CORNER_16_17_18_19_20_21 CORNER_19_20_21_22_23_24 "
            + "CORNER_22_23_24_25_26_27 CORNER_25_26_27_28_29_30 CORNER_28_29_30_31_32_33 CORNER_31_32_33_34_35_36 "
            + numbered("ROLLER_", 0, 36)).trim().split(" ");
    /** The wheel's numbers round the wheel, as the client's RouletteTable holds them: red and black by turns. */
    static final int[] WHEEL = {0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33,
            1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};
    /** Video poker wins per bet by hand rank (the client's MinibonusManager and GameMath tables). */
    static final double[] VP_PAYS = {0, 10, 3, 5, 7, 9, 20, 40, 80, 160, 320, 0.01, 1};
    static final double[] VP2_PAYS = {0, 0, 0, 2, 3, 5, 7, 9, 20, 40, 80, 160, 320, 0.01, 10};

    /** One player's table: the bet, and the hand while a poker round is open. */
    static final class Table {
        long bet;
        long round;
        int[] cards;
        int[] deck;
        int next;
        /** The spin wheel's prize drawn and not yet collected, or -1. */
        long prize = -1;
        /** Video poker's drawn hand's win, told on the round's payout (72), or -1. */
        long result = -1;
    }

    private final Random random;
    private final Map<String, Table> tables = new HashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stubserver-roulette");
        thread.setDaemon(true);
        return thread;
    });
    /** Where a spin that stops on the jackpot wheel is recorded as a jackpot hit (870). */
    Rankings rankings;

    Tables(long seed) {
        random = new Random(seed);
    }

    private static String numbered(String prefix, int from, int to) {
        StringBuilder names = new StringBuilder();
        for (int i = from; i <= to; i++) {
            names.append(prefix).append(i).append(' ');
        }
        return names.toString();
    }

    static long gameOf(long wid) {
        return wid >>> 22;
    }

    /** The frames that answer a table game's request, or null when the request is no table game's; later frames go to later. */
    synchronized List<Wire.Writer> handle(Lobby.Account account, int command, Wire.Reader in, Slots.Out later) {
        if (account == null || (command != 70 && command != 72 && command != 75 && command != 76 && command != 100)) {
            return null;
        }
        long game = gameOf(in.peekU32());
        if (game != ROULETTE && game != VIDEO_POKER && game != VIDEO_POKER_2 && game != PREMIUM_SPIN
                && game != LEGENDARY_SPIN) {
            return null;
        }
        long wid = in.u32();
        Table table = tables.computeIfAbsent(account.id + "/" + wid, k -> new Table());
        List<Wire.Writer> out = new ArrayList<>();
        if (command == 100) {
            // the join: [u32 wid][seq][u32 accountId][str password] -> 101 [u32 wid][seq][u8 mode], then the table
            out.add(new Wire.Writer(101).u32(wid).varint(in.varint()).u8(0));
            out.addAll(joined(account, wid));
        } else if (game == PREMIUM_SPIN || game == LEGENDARY_SPIN) {
            wheel(account, table, wid, command, out);
        } else if (command == 70) {
            long bet = in.i64();
            if (bet <= 0 || table.cards != null) {
                out.add(notice(BAD_REQUEST, "The bet can't change now"));
            } else {
                table.bet = bet;
            }
        } else if (game == ROULETTE) {
            if (command == 75) {
                spin(account, table, wid, in, out, later);
            }
        } else if (command == 72) {
            // the payout once the drawn hand is shown: video poker's result (3) and the round's end (6) told again
            if (game == VIDEO_POKER && table.result >= 0) {
                out.add(new Wire.Writer(3).u32(wid).u8(3).i64(account.cash).i64(table.round).u32(table.bet).varint(table.result));
                out.add(new Wire.Writer(3).u32(wid).u8(6).i64(account.cash).i64(table.round).u32(table.bet).varint(0));
                table.result = -1;
            } else if (game == VIDEO_POKER_2 && table.result >= 0) {
                out.add(new Wire.Writer(3).i64(wid).u8(3).i64(table.round).i64(table.round).u32(table.bet).varint(table.result));
                out.add(new Wire.Writer(3).i64(wid).u8(6).i64(table.round).i64(table.round).u32(table.bet).varint(0));
                table.result = -1;
            }
        } else if (command == 76) {
            // a video-poker table's collect after a transfer: the round's end and the balance
            out.add((game == VIDEO_POKER ? new Wire.Writer(3).u32(wid) : new Wire.Writer(3).i64(wid)).u8(6)
                    .i64(table.round).i64(table.round).u32(table.bet).varint(0));
            out.add(balance(account));
        } else {
            // the bet, then the held cards: a deal at that bet, or the open hand's draw
            long bet = in.i64();
            long held = in.u8();
            if (table.cards == null) {
                table.bet = bet > 0 ? bet : table.bet;
                deal(account, table, wid, game, out);
            } else {
                draw(account, table, wid, game, held, out);
            }
        }
        return out;
    }

    /**
     * GAME_INFO (4) and GAME_HISTORY (13) for a player who has joined a table game's room, or null for
     * another game: roulette's last numbers and jackpot level, a poker table's jackpot and minibonus payouts
     * (one per bet value, 30, as the client's HandRanks and HandRankTable count them), no hand open.
     */
    synchronized List<Wire.Writer> joined(Lobby.Account account, long wid) {
        long game = gameOf(wid);
        List<Wire.Writer> out = new ArrayList<>();
        Table table = tables.computeIfAbsent(account.id + "/" + wid, k -> new Table());
        if (game == ROULETTE) {
            out.add(new Wire.Writer(4).i64(wid).i64(wid).u8(0));
            out.add(new Wire.Writer(13).i64(wid).i64(account.cash).u8(0).u32(0).i64(0));
            // bets open (status 0) with the money for the game: the player's cash
            out.add(status(wid, 0, account.cash, 0));
        } else if (game == VIDEO_POKER) {
            out.add(new Wire.Writer(4).u32(wid).i64(0));
            Wire.Writer history = new Wire.Writer(13).u32(wid).i64(0).u32(0).u8(0).u32(table.round).u8(0).u8(0);
            for (int i = 0; i < 30; i++) {
                history.u32(0);
            }
            out.add(history);
        } else if (game == VIDEO_POKER_2) {
            out.add(new Wire.Writer(4).i64(wid).i64(0));
            Wire.Writer history = new Wire.Writer(13).i64(wid).i64(0).i64(0).u8(0).i64(0).u8(0).u8(0);
            for (int i = 0; i < 30; i++) {
                history.i64(0);
            }
            out.add(history);
        } else if (game == PREMIUM_SPIN || game == LEGENDARY_SPIN) {
            Wire.Writer info = new Wire.Writer(4).u32(wid).i64(WHEELS[2][WHEELS[2].length - 1]);
            for (long[] wheel : WHEELS) {
                info.u8(wheel.length);
                for (long value : wheel) {
                    info.varint(value);
                }
            }
            out.add(info.i16(0).u8(1));
            // GAME_HISTORY [u32 wid]: nothing more for the wheel; the client shows the wheel on it
            out.add(new Wire.Writer(13).u32(wid));
        } else {
            return null;
        }
        return out;
    }

    /**
     * The spin wheel: 70 spins, from the cash wheel on to the next wheel while a wheel stops on 0; GAME_STATUS 1
     * [u32 wid][u8 1][i64 time][vl prize][u8 cash segment][u8 bonus segment][u8 wheel stopped on][u8 jackpot
     * segment]; it uses up one of the account's spins (lots), and with none owned answers GAME_UNAVAILABLE.
     * 76 collects: the prize goes to the cash, GAME_STATUS 2 and the balance answer.
     */
    private void wheel(Lobby.Account account, Table table, long wid, int command, List<Wire.Writer> out) {
        if (command == 70 && table.prize < 0 && account.lots <= 0) {
            out.add(notice(GAME_UNAVAILABLE, "No spin owned"));
        } else if (command == 70 && table.prize < 0) {
            account.lots--;
            int[] segments = new int[3];
            int stopped = 0;
            do {
                segments[stopped] = random.nextInt(WHEELS[stopped].length);
                table.prize = WHEELS[stopped][segments[stopped]];
                stopped++;
            } while (table.prize == 0 && stopped < WHEELS.length);
            if (stopped == WHEELS.length && rankings != null) { // the jackpot wheel: its share of the top prize
                long top = WHEELS[2][WHEELS[2].length - 1];
                rankings.recordJackpot(account, gameOf(wid), 0, table.prize * 10000 / top, table.prize);
            }
            out.add(new Wire.Writer(3).u32(wid).u8(1).i64(System.currentTimeMillis()).varint(table.prize)
                    .u8(segments[0]).u8(segments[1]).u8(stopped).u8(segments[2]));
        } else if (command == 76 && table.prize >= 0) {
            account.cash += table.prize;
            account.bonuses.add(0, new long[]{System.currentTimeMillis() / 1000, gameOf(wid), table.prize});
            out.add(new Wire.Writer(3).u32(wid).u8(2).i64(System.currentTimeMillis()).varint(table.prize));
            out.add(balance(account));
            table.prize = -1;
        } else {
            out.add(notice(BAD_REQUEST, command == 70 ? "The prize is not collected yet" : "No spin to collect"));
        }
    }

    /** The numbers a spot covers; empty for the call bets and rollers, which are not taken as single bets. */
    static List<Integer> covered(int spot) {
        List<Integer> numbers = new ArrayList<>();
        String name = spot >= 0 && spot < SPOTS.length ? SPOTS[spot] : "";
        for (int n = 0; n <= 36; n++) {
            int position = 0;
            while (WHEEL[position] != n) {
                position++;
            }
            boolean red = position % 2 == 1;
            boolean in;
            if (name.startsWith("EDGE_") || name.startsWith("CORNER_")) {
                in = ("_" + name.substring(name.indexOf('_') + 1) + "_").contains("_" + n + "_");
            } else if (name.matches("SYMBOL_\\d+")) {
                in = name.equals("SYMBOL_" + n);
            } else if (n == 0) {
                in = false;
            } else {
                switch (name) {
                    case "SYMBOL_2_TO_1_TOP": in = n % 3 == 0; break;
                    case "SYMBOL_2_TO_1_MIDDLE": in = n % 3 == 2; break;
                    case "SYMBOL_2_TO_1_BOTTOM": in = n % 3 == 1; break;
                    case "SYMBOL_1_ST_12": in = n <= 12; break;
                    case "SYMBOL_2_ND_12": in = n > 12 && n <= 24; break;
                    case "SYMBOL_3_RD_12": in = n > 24; break;
                    case "SYMBOL_FROM_1_TO_18": in = n <= 18; break;
                    case "SYMBOL_FROM_19_TO_36": in = n > 18; break;
                    case "SYMBOL_EVEN": in = n % 2 == 0; break;
                    case "SYMBOL_ODD": in = n % 2 == 1; break;
                    case "SYMBOL_RED": in = red; break;
                    case "SYMBOL_BLACK": in = !red; break;
                    default: in = false;
                }
            }
            if (in) {
                numbers.add(n);
            }
        }
        return numbers;
    }

    /**
     * The roulette spin: the stakes leave the cash, a number is drawn, each bet on it returns 36 / (numbers it
     * covers) times its stake. GAME_STATUS 1 carries the number, the bets and the win, GAME_STATUS 2 ends the round
     * once the client's wheel has stopped.
     */
    private void spin(Lobby.Account account, Table table, long wid, Wire.Reader in, List<Wire.Writer> out,
            Slots.Out later) {
        int count = in.u8() | in.u8() << 8;
        Map<Integer, Long> bets = new HashMap<>();
        long total = 0;
        for (int i = 0; i < count; i++) {
            int spot = in.u8();
            long stake = in.i64();
            if (stake <= 0 || covered(spot).isEmpty()) {
                out.add(notice(INVALID_BET_ROULETTE, "Invalid bet"));
                return;
            }
            bets.merge(spot, stake, Long::sum);
            total += stake;
        }
        if (bets.isEmpty() || total > account.cash) {
            out.add(notice(INVALID_BET_ROULETTE, bets.isEmpty() ? "No bet placed" : "Not enough cash for the bets"));
            return;
        }
        int number = random.nextInt(37);
        long win = 0;
        for (Map.Entry<Integer, Long> bet : bets.entrySet()) {
            List<Integer> numbers = covered(bet.getKey());
            if (numbers.contains(number)) {
                win += bet.getValue() * (36 / numbers.size());
            }
        }
        account.cash += win - total;
        table.round++;
        // the money for the game after the stakes (the win comes with it in the status's win field)
        Wire.Writer spun = status(wid, 1, account.cash - win, total).u8(number).i16(bets.size());
        for (Map.Entry<Integer, Long> bet : bets.entrySet()) {
            spun.u8(bet.getKey()).i64(bet.getValue());
        }
        out.add(spun.u8(0).u32(0).varint(win));
        out.add(balance(account));
        long round = table.round;
        Wire.Writer end = status(wid, 2, account.cash - win, total).varint(win);
        clock.schedule(() -> endRound(table, round, end, later), ROULETTE_END_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** Roulette's round end, unless another round began since. */
    private synchronized void endRound(Table table, long round, Wire.Writer end, Slots.Out later) {
        if (table.round == round) {
            later.send(end);
        }
    }

    /** [i64 wid][u8 status][i64 money for the game][i64 bet]: the head of roulette's GAME_STATUS. */
    private static Wire.Writer status(long wid, int status, long money, long bet) {
        return new Wire.Writer(3).i64(wid).u8(status).i64(money).i64(bet);
    }

    /** The deal: the bet leaves the cash and five cards come from a shuffled deck. */
    private void deal(Lobby.Account account, Table table, long wid, long game, List<Wire.Writer> out) {
        long bet = table.bet > 0 ? table.bet : 1;
        if (table.cards != null || bet > account.cash) {
            out.add(notice(BAD_REQUEST, table.cards != null ? "The hand is still open" : "Not enough cash for the bet"));
            return;
        }
        account.cash -= bet;
        table.bet = bet;
        table.round++;
        table.deck = new int[52];
        for (int i = 0; i < 52; i++) {
            table.deck[i] = i;
        }
        for (int i = 51; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int card = table.deck[i];
            table.deck[i] = table.deck[j];
            table.deck[j] = card;
        }
        table.cards = new int[5];
        for (int i = 0; i < 5; i++) {
            table.cards[i] = table.deck[i];
        }
        table.next = 5;
        int rank = rank(table.cards, game);
        if (game == VIDEO_POKER) {
            // [u32 wid][u8 1][i64 round][i64 game][i32 bet][vl win] [u32 cards][u8 bonus][u8 rank][u8 bet ready]
            out.add(new Wire.Writer(3).u32(wid).u8(1).i64(account.cash).i64(table.round).u32(table.bet).varint(0)
                    .u32(packed(table.cards)).u8(1).u8(rank).u8(1));
        } else {
            // [i64 wid][u8 1][i64 round][i64 game][i32 bet][vl win] [i64 cards][u8 held][u8 rank][u8 bonus ready]
            out.add(new Wire.Writer(3).i64(wid).u8(1).i64(table.round).i64(table.round).u32(table.bet)
                    .varint(0).i64(packed(table.cards)).u8(0).u8(rank).u8(0));
        }
        out.add(balance(account));
    }

    /** The draw: cards not held are replaced from the deck, the hand is ranked and paid. */
    private void draw(Lobby.Account account, Table table, long wid, long game, long held, List<Wire.Writer> out) {
        if (table.cards == null) {
            out.add(notice(BAD_REQUEST, "No hand dealt"));
            return;
        }
        String dealt = Arrays.toString(table.cards);
        for (int i = 0; i < 5; i++) {
            if ((held & (1L << i)) == 0) {
                table.cards[i] = table.deck[table.next++];
            }
        }
        int rank = rank(table.cards, game);
        double[] pays = game == VIDEO_POKER ? VP_PAYS : VP2_PAYS;
        long win = (long) (pays[rank] * table.bet);
        if (Boolean.getBoolean("stubserver.verbose")) {
            System.err.println("stubserver: draw, held mask " + Long.toBinaryString(held) + ": " + dealt + " -> "
                    + Arrays.toString(table.cards) + ", rank " + rank + ", win " + win);
        }
        account.cash += win;
        long cards = packed(table.cards);
        if (game == VIDEO_POKER) {
            // status 2: [u32 cards][u8 rank][u32 minibonus][u8 bonus]; 3: the win; 6: the round's end (both told
            // again on the payout, 72, that the client sends once the drawn hand is shown)
            out.add(new Wire.Writer(3).u32(wid).u8(2).i64(account.cash).i64(table.round).u32(table.bet).varint(win)
                    .u32(cards).u8(rank).u32(0).u8(0));
            out.add(new Wire.Writer(3).u32(wid).u8(3).i64(account.cash).i64(table.round).u32(table.bet).varint(win));
            out.add(new Wire.Writer(3).u32(wid).u8(6).i64(account.cash).i64(table.round).u32(table.bet).varint(0));
        } else {
            // status 2: [i64 cards][u8 rank][i64 minibonus][u8 held], the win in the vl field; 3: the win; 6: the end
            // (both told again on the payout, 72)
            out.add(new Wire.Writer(3).i64(wid).u8(2).i64(table.round).i64(table.round).u32(table.bet).varint(win)
                    .i64(cards).u8(rank).i64(0).u8((int) (held & 31)));
            out.add(new Wire.Writer(3).i64(wid).u8(3).i64(table.round).i64(table.round).u32(table.bet).varint(win));
            out.add(new Wire.Writer(3).i64(wid).u8(6).i64(table.round).i64(table.round).u32(table.bet).varint(0));
        }
        table.result = win;
        table.cards = null;
        out.add(balance(account));
    }

    /** Five cards of six bits each, the first card lowest; a card is suit * 13 + rank (0 = two .. 12 = ace). */
    static long packed(int[] cards) {
        long packed = 0;
        for (int i = 0; i < cards.length; i++) {
            packed |= (long) cards[i] << (i * 6);
        }
        return packed;
    }

    /**
     * The hand's rank as the client's HandRanks (video poker: a pair counts from jacks up) or HandRankTable
     * (video poker 2) number it: 1 pair, 2 two pairs, 3 three of a kind, 4 straight, 5 flush, 6 full house,
     * 7 four of a kind, 8 straight flush, then the royal flush (9, or 12 in HandRankTable).
     */
    static int rank(int[] cards, long game) {
        int[] counts = new int[13];
        boolean flush = true;
        for (int card : cards) {
            counts[card % 13]++;
            flush &= card / 13 == cards[0] / 13;
        }
        int pairs = 0;
        int three = 0;
        int four = 0;
        boolean highPair = false;
        int low = -1;
        for (int r = 0; r < 13; r++) {
            if (counts[r] == 2) {
                pairs++;
                highPair |= r >= 9;
            }
            three += counts[r] == 3 ? 1 : 0;
            four += counts[r] == 4 ? 1 : 0;
            if (counts[r] == 1 && low < 0) {
                low = r;
            }
        }
        boolean wheel = counts[12] == 1 && counts[0] == 1 && counts[1] == 1 && counts[2] == 1 && counts[3] == 1;
        boolean straight = pairs == 0 && three == 0 && four == 0
                && (wheel || (low >= 0 && low + 4 < 13 && counts[low + 1] == 1 && counts[low + 2] == 1
                && counts[low + 3] == 1 && counts[low + 4] == 1));
        if (straight && flush) {
            boolean royal = counts[8] == 1 && counts[12] == 1 && !wheel;
            return royal ? (game == VIDEO_POKER ? 9 : 12) : 8;
        }
        if (four > 0) {
            return 7;
        }
        if (three > 0 && pairs > 0) {
            return 6;
        }
        if (flush) {
            return 5;
        }
        if (straight) {
            return 4;
        }
        if (three > 0) {
            return 3;
        }
        if (pairs == 2) {
            return 2;
        }
        return pairs == 1 && (game != VIDEO_POKER || highPair) ? 1 : 0;
    }

    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }

    private static Wire.Writer notice(long code, String text) {
        return new Wire.Writer(40).u32(code).u32(0).string(text);
    }
}
