// Stand-in for the game server: JBSH rounds (gid 1), five reels of 27 symbols (1 to 8) laid out by a
// seeded random. A spin takes the bet from the account's cash and stops each reel where a seeded
// random says; on each of the five lines the run of one symbol from the first reel pays bet x the
// symbol's payout for its length (five 7s: the jackpot, a thousand bets). Once the reels stopped the
// result offers the card gamble when something was won: a drawn card of the colour chosen doubles
// the win, the other colour loses it. The win waits until it is collected.
// Pushes use the JBSH processor's frames (game/protocol/AccountsManagerListenerDefaults): 4 GAME_INFO,
// 13 GAME_HISTORY and 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.Random;

final class JacksReels extends ReelGame<JacksReels.Table> {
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

    /** GAME_STATUS codes used here (the client's GameStatus): spin taken, reels, result, gamble step, idle, drawn card;
     *  a lost or refused gamble ends in BET_READY (0): the client's 4 is its BONUS_GAME, whose hold phase it starts. */
    static final int BET_READY = 0;
    static final int SPIN_TAKEN = 1;
    static final int REELS_STOPPED = 2;
    static final int RESULT = 3;
    static final int GAMBLE_STEP = 5;
    static final int IDLE = 7;
    static final int DRAWN_CARD = 8;

    static final class Table extends ReelGame.Table {
        boolean gamble;

        Table(long wid, Lobby.Account account, long minStake, long maxStake) {
            super(wid, account, minStake, maxStake, REELS);
        }
    }

    private final int[][] reels;

    JacksReels(Lobby lobby, long seed) {
        super(GAME_ID, lobby, seed, Table::new);
        reels = layout(new Random(seed), REELS, REEL, SYMBOLS, 1);
    }

    @Override
    void joined(Table table, Slots.Out out) {
        // 4 [i64 wid][i64 the table's id][bytes the five strips]
        Wire.Writer info = symbols(new Wire.Writer(4).i64(table.wid).i64(table.wid), reels);
        // 13 [i64 wid][i64 cash][i32 jackpot section][u8 x5 stops][i64 x5 jackpots][u8 0 cards][i32 -1: no free spins][i32 0]
        Wire.Writer history = stops(new Wire.Writer(13).i64(table.wid).i64(table.account.cash).u32(0), table.stops);
        for (int i = 0; i < REELS; i++) {
            history.i64(0);
        }
        history.u8(0).u32(-1).u32(0);
        out.send(info, history, status(table, BET_READY));
    }

    /** A JBSH player's game frames: 78 the gamble, 77 its colour, 72 collect; 70 bet, 76 spin, 79 as all reel games. */
    @Override
    boolean play(int command, Wire.Reader in, Table table, Slots.Out out) {
        switch (command) {
            case 78: // [u32]: the gamble starts (only on a win)
                table.gamble = table.win > 0;
                out.send(status(table, table.gamble ? GAMBLE_STEP : BET_READY));
                return true;
            case 77: // [u32][u8 choice + 1]: a card is drawn, of the colour chosen (0 or 1) it doubles the win, else loses it
                gamble(table, in.u8() - 1, out);
                return true;
            case 72: // [u32]: collect the win
                collect(table, out);
                return true;
            default:
                return super.play(command, in, table, out);
        }
    }

    /** The reels stopped: the result. */
    @Override
    void next(Table table, Slots.Out out) {
        out.send(status(table, RESULT).u8(table.win > 0 ? 1 : 0).u8(0).i64(0).i64(0).i64(0).i64(0).i64(0));
    }

    @Override
    void spin(Table table, Slots.Out out) {
        if (!takeBet(table, out)) {
            return;
        }
        table.gamble = false;
        drawStops(table, REEL);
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
        Wire.Writer stopped = stops(status(table, REELS_STOPPED), table.stops);
        // the client asks no result (79) once its reels stopped: the result follows at once
        out.send(status(table, SPIN_TAKEN), stopped);
        next(table, out);
        out.send(balance(table.account));
    }

    private void gamble(Table table, int colour, Slots.Out out) {
        if (!table.gamble) {
            out.send(status(table, BET_READY));
            return;
        }
        int card = random.nextInt(52);
        boolean won = (card / 13) % 2 == colour;
        table.win = won ? table.win * 2 : 0;
        table.gamble = won;
        out.send(status(table, DRAWN_CARD).u8(card), status(table, won ? GAMBLE_STEP : BET_READY));
    }

    @Override
    void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        table.gamble = false;
        out.send(status(table, IDLE).u32(-1).i64(0), balance(table.account));
        table.win = 0;
    }
}
