/*
 * Evaluates a five-by-five symbol matrix for a JbhsGameState and writes the results back into it:
 * line payouts, flagged reels, jackpot and hold flags, and sorted hold slots. checkWin and
 * checkHoldedWin both run evaluateReels. checkHoldedWin first clears the first-hold, jackpot and
 * hold-active flags, and the big-win flag when no hold symbol is set, while checkWin keeps them.
 * resetState clears the flags, and getInstance lazily creates one shared state object.
 */
package com.garvirio.casinoGame;

import app.text.Log2;

import com.garvirio.casinoGame.JbhsGameState.HoldSlot;

import java.util.Arrays;

public class JbpjLogic {

// --------------------------------- protected constants -------------------------------

    protected static final int MATRIX_WIDTH = 5;
    protected static final int MATRIX_HEIGHT = 5;
    protected static final int ALL_REELS_NUMBER = MATRIX_WIDTH * 2;

    // bet multiplier per symbol (row) and line length minus one (column)

    public static final short[][] PAYTABLE = {
            {   0,   0,    0,  0,   0},
            {   0,   0,    1,  3,  15},
            {   0,   0,    1,  3,  15},
            {   0,   0,    1,  3,  15},
            {   0,   0,    2,  5,  25},
            {   0,   0,    3, 10,  50},
            {   0,   0,    3, 10,  50},
            {   0,   0,   10, 25, 100}
    };

    /**
     * Line i reads reel j at payline[j] plus PAYLINE_PATTERNS[i][j], so row 0 uses the stopped
     * positions themselves and rows 3 and 4 zigzag across the neighbouring positions.
     */
    private static final int[][] PAYLINE_PATTERNS = {
            { 0,0,0,0,0},
            { 1,1,1,1,1},
            {-1,-1,-1,-1,-1},
            { 1,0,-1,0,1},
            {-1,0,1,0,-1}
    };

    /**
     * One row per symbol 1 to 7: column 1 is the shortest run that counts a slot toward its
     * symbol, and column 0 is how many such slots make the hold active.
     */
    private static final int[][] REEL_WIN_LENGTHS = {
            { 5,4},
            { 5,4},
            { 5,4},
            { 5,4},
            { 5,4},
            { 5,4},
            { 5,4}
    };


// --------------------------------- private fields -------------------------------

    private static JbhsGameState instance = null;

// --------------------------------- public methods -------------------------------

    /**
     * Returns true if stop is possible
     */
    public static boolean canTakeHoldWin(JbhsGameState state) {
        // The win must be positive and below 100 times the prize: with prize 10, a win of 999
        // passes and 1000 does not.
        return state.getWin() > 0
                       && state.getWin() * 2 < state.getPrize() * 200L
                       && !state.isHoldActive
                       && !state.isJackpot
                       && isHoldAllowed(state);
    }

    public static void advanceHoldCounter(JbhsGameState state) {
        if (state.getWin()>0)
        {
            // Each call with a positive win adds one; a zero win sets spinsLeft back to 0.
            state.spinsLeft++;
        }
        else
        {
            resetHoldCounter(state);
        }
    }

    public static void checkHoldedWin(JbhsGameState state) {
        state.isFirstHold = false;
        state.isJackpot = false;
        state.isHoldActive = false;

        if (state.getHoldSymbol() == '\0') {
            state.isBigWin = false;
        }
        evaluateReels(state);
        Log2.debug("JBPJLogic - checkHoldedWin: %s",state.toString());
    }

// --------------------------------- private methods -------------------------------

    private static void evaluateReels(JbhsGameState state) {
        HoldSlot[] result = new HoldSlot[ALL_REELS_NUMBER];

        for (int i = 0; i < MATRIX_WIDTH; i++) {
            // this block of code assures paylines used to decide which part of the reel should be considered in further calculations
            for (int j = 0; j < MATRIX_HEIGHT; j++) {
                // Adding 73 before the modulo keeps the index non-negative when the offset is -1
                // at position 0: (0 + 73 - 1) % 73 = 72.
                int reelSpinIndex = (state.payline[j] + 73 + PAYLINE_PATTERNS[i][j]) % 73; // 73 is the number of positions on the reel
                state.holdMatrix[i][j] = JbhsGameState.symbolGrid[j][reelSpinIndex];

                if (state.holdMatrix[i][j] == 0) {
                        // Flags are only ever set here and only resetState clears them, so a reel
                        // flagged by an earlier evaluation stays flagged.
                        state.holdFlags[j] = true;
                }
            }

            result[i] = new HoldSlot(i);
            result[i + MATRIX_WIDTH] = new HoldSlot(i + MATRIX_WIDTH);

            // Left slot i takes the line's first symbol, and right slot i+5 takes its last.
            result[i].heldSpins = state.holdMatrix[i][0];
            result[i + MATRIX_WIDTH].heldSpins = state.holdMatrix[i][MATRIX_HEIGHT - 1];
        }
        if(Log2.debugEnabled) {
            Log2.debug("JBPJLogic - reels %d %d %d %d %d",
                (int) state.payline[0],
                (int) state.payline[1],
                (int) state.payline[2],
                (int) state.payline[3],
                (int) state.payline[4] );

            Log2.debug("JBPJLogic - holded reels 0:%s, 1:%s, 2:%s, 3:%s, 4:%s",
                state.holdFlags[0],
                state.holdFlags[1],
                state.holdFlags[2],
                state.holdFlags[3],
                state.holdFlags[4]);
        }


        // Only reels 1 to 3 decide big win and hold; isNewHold compares the new count with the one
        // saved by the previous evaluation.
        state.isBigWin = state.holdFlags[1] || state.holdFlags[2] || state.holdFlags[3];

        int previousHoldedCount = (state.holdFlags[1] ? 1 : 0) + (state.holdFlags[2] ? 1 : 0) + (state.holdFlags[3] ? 1 : 0);

        state.isHold =  previousHoldedCount >= 2;
        state.isNewHold =  state.scatterCount != previousHoldedCount;
        state.scatterCount = previousHoldedCount;

        Log2.debug("JBPJLogic - previousHoldedCount: %d",previousHoldedCount);

        for (int i = 0; i < MATRIX_WIDTH; i++) {
            // left to right count
            result[i].held = true;
            result[i].count = 1;

            for (int j = 1; j < MATRIX_HEIGHT; j++) {
                int reel = state.holdMatrix[i][j];

                // A run grows through flagged reels, matching symbols and symbol 0; for line
                // symbols 4,4,0,2,5 with reel 3 unflagged, the left count is 3 and pays
                // PAYTABLE[4][2] = 2 times the prize.
                if (state.holdFlags[j] || reel == result[i].heldSpins || reel == 0) {
                    result[i].count++;
                } else {
                    break;
                }
            }
        }

        for (int i = 0; i < MATRIX_WIDTH; i++) {
            // right to left count
            result[MATRIX_WIDTH + i].held = false;
            result[MATRIX_WIDTH + i].count = 1;

            for (int j = MATRIX_HEIGHT - 2; j >= 0; j--) {
                int reel = state.holdMatrix[i][j];

                if (state.holdFlags[j] || reel == result[MATRIX_WIDTH + i].heldSpins || reel == 0) {
                    result[MATRIX_WIDTH + i].count++;
                } else {
                    break;
                }
            }
            // A full right-to-left run drops back to 1, so a five-long line is paid once, by its
            // left slot.
            if (result[MATRIX_WIDTH + i].count == 5) result[MATRIX_WIDTH + i].count = 1;
        }

        int jpRS = 0;
        long totalWin = 0;
        int[] symbolCount = new int[8];

        for (int i = 0; i < ALL_REELS_NUMBER; i++) {
            HoldSlot slot = result[i];
            short multiplier = PAYTABLE[slot.heldSpins][slot.count - 1];

            slot.heldSince = (long) (multiplier * state.getPrize());
            // Only PAYTABLE[7][4] is 100 and right slots never keep a count of 5, so jpRS reaches
            // 5 only when all five lines are full left runs starting with symbol 7.
            if (multiplier == 100) jpRS++;

            totalWin += slot.heldSince;

            if (slot.heldSpins > 0 && REEL_WIN_LENGTHS[slot.heldSpins - 1][1] <= slot.count) {
                symbolCount[slot.heldSpins]++;
            }
        }

        // JACKPOT!!!
        if (jpRS == 5) {
            state.isJackpot = true;
            for (int i = 0; i < ALL_REELS_NUMBER; i++) {
                HoldSlot slot = result[i];
                // Each paying slot is rewritten to getWin() minus the elapsedTime saved by the
                // previous evaluation, and the total becomes getWin().
                if (slot.heldSince > 0) slot.heldSince = state.getWin() - state.elapsedTime;
                totalWin = state.getWin();
            }
        }

        // STOP ALLOWED!
        if (!state.isJackpot) {
            // Hold becomes active when the total reaches 100 times the prize, or when any symbol
            // has exactly its column-0 count of qualifying slots.
            if (totalWin >= 100L * state.getPrize()) {
                state.isHoldActive = true;
            } else {
                for (int i = 1; i < 8; i++) {
                    if (!state.isHoldActive) {
                        if (symbolCount[i] > 0 && symbolCount[i] == REEL_WIN_LENGTHS[i - 1][0])
                            state.isHoldActive = true;
                    }
                }
            }
        }


        // symbol 7 resets the hold counter
        if (state.getSymbol() == 7) {
            resetHoldCounter(state);
        }

        // Stored for the jackpot branch of the next evaluation.
        state.elapsedTime = state.getWin();

        // Runs after isHoldActive and isJackpot are set, since canTakeHoldWin reads both.
        state.setSpinning(canTakeHoldWin(state));

        // Sorted ascending by heldSince, so the highest-paying slot ends up last.
        Arrays.sort(result, (s1, s2) -> compareWins(s1, s2));
        state.setHoldSlots(result);
    }

    public static void checkWin(JbhsGameState state) {
        evaluateReels(state);
        Log2.debug("JBPJLogic - checkwin: %s",state.toString());
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static JbhsGameState getInstance() {
        if (instance == null) {
            instance = new JbhsGameState();
        }
        return instance;
    }

    public static boolean isHoldAllowed(JbhsGameState state) {
        return state.getHoldSymbol() == '\0';
    }

    public static boolean isReelHeld(JbhsGameState state, int reel) {
        return state.holdFlags[reel];
    }

    private static int compareWins(HoldSlot v1, HoldSlot v2) {
        long res = v1.heldSince - v2.heldSince;
        return (int) res;
    }

    /**
     * Metoda resettujaca stan bitowy JbhsGameState
     */
    static void resetState(JbhsGameState state) {
        state.isBigWin = false;
        state.isFirstHold = false;

        state.holdFlags[4] = false;
        state.holdFlags[3] = false;
        state.holdFlags[2] = false;
        state.holdFlags[1] = false;
        state.holdFlags[0] = false;

        state.isJackpot = false;
        state.isHoldActive = false;
        state.isHold = false;
        state.scatterCount = 0;
        state.wildCount = 0;
    }

    private static void resetHoldCounter(JbhsGameState state) {
        state.spinsLeft = 0;
    }

}
