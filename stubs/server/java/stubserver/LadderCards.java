// Stand-in for the game server: JBLC rounds (gid 6), four card reels of 72 symbols (0 to 7) laid out by a
// seeded random. A spin (70 with the bet) takes the bet from the account's cash and stops each reel where a
// seeded random says; a run of one symbol from the first reel pays bet x the run's length x (the symbol + 1)
// from two reels on. The win waits until it is collected (76) or is risked on the ladder (78, then 77 draws a
// card: red or black as chosen doubles the win, else it is lost); a round that won nothing ends (5) once the
// client's reels have stopped, as the client waits for that end without asking for it.
// Pushes use the JBLC processor's frames (game/protocol/BonusHandler): 4 GAME_INFO, 13 GAME_HISTORY and
// 3 GAME_STATUS, each after [i64 wid].
package stubserver;

import java.util.Random;
import java.util.concurrent.TimeUnit;

final class LadderCards extends ReelGame<ReelGame.Table> {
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

    /**
     * How long a lost round's end waits: the client's reels stop 13 to 31 symbols on from the spin's status, one
     * after another (LadderScene.setPaused(false)), some two seconds on, and a lost round then waits for the end
     * (5) without asking for it (CasinoGameFragment's GameEndState).
     */
    static final long END_AFTER_MILLIS = 8000L;

    private final int[][] reels;

    LadderCards(Lobby lobby, long seed) {
        super(GAME_ID, lobby, seed, (wid, account, minStake, maxStake) -> new Table(wid, account, minStake, maxStake, REELS));
        reels = layout(new Random(seed), REELS, REEL, SYMBOLS, 0);
    }

    @Override
    void joined(Table table, Slots.Out out) {
        // 4 [i64 wid][i64 the table's id][bytes the four reels]
        Wire.Writer info = symbols(new Wire.Writer(4).i64(table.wid).i64(table.wid), reels);
        // 13 [i64 wid][i64 cash][vl bet][u8 x4 the reels' stops][i32 bet][u8 credit][i16 stage 0][u8 hold
        // mask][u8 0 drawn cards]
        Wire.Writer history = new Wire.Writer(13).i64(table.wid).i64(table.account.cash).varint(table.bet)
                .u8(0).u8(0).u8(0).u8(0).u32(table.bet).u8(0).i16(0).u8(0).u8(0);
        out.send(info, history, status(table, BET_READY));
    }

    /** A JBLC player's game frames: 70 a spin at the bet, 72 as 79, 76 collect, 78 risk, 77 the risk's card choice. */
    @Override
    boolean play(int command, Wire.Reader in, Table table, Slots.Out out) {
        switch (command) {
            case 70: // [u32][i64 bet]: a spin at the bet
                spin(table, out);
                return true;
            case 72: // [u32]: the same as 79
                next(table, out);
                return true;
            case 76: // [u32]: collect the win
                collect(table, out);
                return true;
            case 78: // [u32]: the win goes on the ladder
                out.send(status(table, DRAW_READY));
                return true;
            case 77: // [u32][u8 choice + 1]: red (1) or black (2)
                draw(table, in.u8() - 1, out);
                return true;
            default:
                return super.play(command, in, table, out);
        }
    }

    /** The reels stopped: the result. */
    @Override
    void next(Table table, Slots.Out out) {
        out.send(status(table, GAME_RESULT));
    }

    @Override
    void spin(Table table, Slots.Out out) {
        if (!takeBet(table, out)) {
            return;
        }
        drawStops(table, REEL);
        int first = reels[0][table.stops[0]];
        int run = 1;
        while (run < REELS && reels[run][table.stops[run]] == first) {
            run++;
        }
        table.win = run >= 2 ? table.bet * run * (first + 1) : 0;
        // the client asks no result (79) once its reels stopped: the result follows at once; a round that won
        // nothing ends once the client's reels have stopped (its GameEndState takes the end only then)
        out.send(stops(status(table, SPIN_DONE), table.stops));
        next(table, out);
        out.send(balance(table.account));
        if (table.win == 0) {
            long round = table.round;
            clock.schedule(() -> end(table, round, out), END_AFTER_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    /** A lost round's end, unless another round began since. */
    private synchronized void end(Table table, long round, Slots.Out out) {
        if (table.round == round && table.win == 0) {
            out.send(status(table, GAME_END));
        }
    }

    /** A card drawn by the seeded random (0 to 51, red below 26): the right colour doubles the win. */
    private void draw(Table table, int choice, Slots.Out out) {
        int card = random.nextInt(52);
        table.win = (card < 26 ? 0 : 1) == choice ? table.win * 2 : 0;
        out.send(status(table, DRAW_RESULT).u8(card));
    }

    @Override
    void collect(Table table, Slots.Out out) {
        table.account.cash += table.win;
        out.send(status(table, GAME_END), balance(table.account));
        table.win = 0;
    }
}
