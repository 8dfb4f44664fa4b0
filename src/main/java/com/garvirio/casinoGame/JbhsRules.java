/*
 * Scores one 15-reel result. Each reel's stop position is mapped through a 74-entry tape to a
 * symbol from 0 to 9. The symbols are counted, and the most frequent and the best-paying symbol,
 * judged by payTable, are picked to set the wall, fruit wall, hold, jackpot and big win flags on
 * the model and to mark the held reels. checkWin starts a round. checkHoldWin scores each later
 * spin against the holdedSymbol left by the previous evaluation, so that value must be a symbol
 * from 0 to 9. The four static scratch fields carry values between the steps of one calculateWin
 * call, so two evaluations must not overlap.
 */
package com.garvirio.casinoGame;

import app.text.Log2;

public class JbhsRules {
    /**
     * These scratch fields hold the most frequent symbol and its count, then the best-paying
     * symbol and its count; each calculateWin overwrites them.
     */
    private static int symbolIdForMaxCount;
    private static int maxSymbolCount;
    private static int symbolIdForMostPaid;
    private static int symbolCountForMostPaid;
    /**
     * The shared model is created when the class loads, through getInstance.
     */
    private static JbhsGameModel instance;

    static {
        instance = getInstance();
    }

    /**
     * Indexed as payTable[symbol][count - 1] for symbols 0 to 9 and counts 1 to 15; for example,
     * symbol 5 on 8 reels reads row 5, column 7, which is 5. Every payout check below requires a
     * value above 0, so the negative entries in the last column never pass them.
     */
    public static short[][] payTable =

            {
                    {  0,   0,   0,   2,   3,   5,   10,  20,  30,  40,  50,  75,  100, 200,  -1  },
                    {  0,   0,   0,   0,   0,   0,   1,   2,   3,   5,   10,  15,  20,  30,   50 },
                    {  0,   0,   0,   0,   0,   1,   2,   3,   5,   10,  15,  20,  30,  40,   75 },
                    {  0,   0,   0,   0,   0,   1,   2,   3,   5,   10,  15,  20,  30,  40,   75 },
                    {  0,   0,   0,   0,   0,   1,   2,   3,   5,   10,  15,  20,  30,  40,   75 },
                    {  0,   0,   0,   0,   0,   1,   2,   5,   10,  15,  20,  30,  40,  60,  100 },
                    {  0,   0,   0,   0,   0,   1,   2,   5,   10,  15,  20,  30,  40,  60,  100 },
                    {  0,   0,   0,   0,   1,   2,   5,   10,  15,  20,  30,  40,  50,  75,  150 },
                    {  0,   0,   0,   0,   1,   2,   5,   10,  15,  20,  30,  40,  50,  75,  150 },
                    {  0,   0,   0,   1,   2,   3,   5,   10,  20,  30,  40,  50,  75,  100, -2  },
            };

    static int[][] symbolPairs =
            {
                    {  1,   1 },
                    {  2,   2 },
                    {  3,   3 },
                    {  4,   4 },
                    {  5,   5 },
                    {  6,   6 },
                    {  7,   7 },
                    {  8,   8 },
                    {  9,   9 },
                    {  0,  10 },
            };



    private static void calculateWin(JbhsGameModel gameState) {
        // In debug mode only, logs each reel result char as its numeric value.
        if (Log2.debugEnabled)
        {
            StringBuilder reelResultText = new StringBuilder();
            reelResultText.append("Reels: ");
            char[] reelResult = gameState.getReelResult();
            for (char symbol : reelResult) {
                reelResultText.append((int) symbol);
                reelResultText.append(" ");
            }

            Log2.debug("%s", reelResultText.toString());
        }

        // Every flag and count is cleared first, because countSymbols only increments and each
        // flag is set only when its case is met.
        gameState.wall = false;
        gameState.fruitWall = false;
        gameState.hold = false;
        gameState.jackpot = false;
        gameState.bigWin = false;

        gameState.holdedReelCounts[9] = 0;
        gameState.holdedReelCounts[8] = 0;
        gameState.holdedReelCounts[7] = 0;
        gameState.holdedReelCounts[6] = 0;
        gameState.holdedReelCounts[5] = 0;
        gameState.holdedReelCounts[4] = 0;
        gameState.holdedReelCounts[3] = 0;
        gameState.holdedReelCounts[2] = 0;
        gameState.holdedReelCounts[1] = 0;
        gameState.holdedReelCounts[0] = 0;
        gameState.holdedReelsCount = 0;

        for (int i = 0; i < 15; i++) {
            gameState.holdedReels[i] = false;
        }

        gameState.fruitSymbolCount = 0;
        // Starting at 1 makes the first reel always pass the >= test in countSymbols, so
        // symbolIdForMaxCount is always overwritten with a symbol from this result.
        maxSymbolCount = 1;
        symbolCountForMostPaid = 0;

        // count symbols and determine which symbol appears most
        countSymbols(gameState);
        Log2.debug("symbolIdForMaxCount: %d, maxSymbolCount: %d", symbolIdForMaxCount, maxSymbolCount);

        // find symbol with the highest payout
        symbolIdForMostPaid = symbolIdForMaxCount;
        // The most frequent symbol is the baseline; updateMostPaid replaces it only with a symbol
        // whose pay is at least as high.
        symbolCountForMostPaid = maxSymbolCount;
        updateMostPaid(gameState);
        Log2.debug("symbolIdForMostPaid: %d, symbolCountForMostPaid: %d", symbolIdForMostPaid, symbolCountForMostPaid );

        // every reel shows the most paid symbol
        if (symbolCountForMostPaid == 15)
        {
            gameState.wall = true;
            Log2.debug("Got wall");
        }

        // if it is not first hold, adjust symbol we are holding so we know when we hit it
        if (!gameState.firstHold) {
            // On a hold spin, the held symbol's count in the new result is used even when another
            // symbol is now more frequent or pays more; a count of 0 later makes getPayout return
            // -1.
            symbolIdForMaxCount = gameState.holdedSymbol;
            maxSymbolCount = gameState.holdedReelCounts[symbolIdForMaxCount];
            Log2.debug("It is not first hold");
        }
        else
        {
            Log2.debug("It is first hold");
            symbolIdForMaxCount = symbolIdForMostPaid;
            maxSymbolCount = symbolCountForMostPaid;
        }
        Log2.debug("symbolIdForMaxCount: %d, maxSymbolCount: %d", symbolIdForMaxCount, maxSymbolCount);

        // evaluate hold
        evaluateHold(gameState);

        Log2.debug("JBHSLogic.calculateWin - %s", gameState.toString());

    }

    /**
     * Scores a spin inside a hold sequence. Only checkWin and reset set holdedSymbol to -1, so the
     * symbol chosen by the previous evaluateHold stays in place.
     */
    public static void checkHoldWin(JbhsGameModel gameState) {
        Log2.debug("Check win in hold game started");

        gameState.firstHold = false;

        calculateWin(gameState);
    }

    /**
     * This runs only after hasFullCount has failed, so the last test covers a full 15 of any
     * symbol other than 0 and 9, alongside 13 or 14 of symbol 0 and 14 of symbol 9.
     */
    private static boolean isSpecialWin(JbhsGameModel gameState, int symbolIdForMaxCount) {
        if ((gameState.holdedReelCounts[0] == 14)
                || (gameState.holdedReelCounts[0] == 13)
                || (gameState.holdedReelCounts[9] == 14)
                || (gameState.holdedReelCounts[symbolIdForMaxCount] == 15)) {
            return true;
        }
        return false;
    }

    /**
     * True only when no spins are left, no symbol from 1 to 4 appears more than 7 times, and
     * neither 5 nor 6 appears more than 6 times; the counts of 0, 7, 8 and 9 are not checked.
     */
    private static boolean isLowCountHand(JbhsGameModel gameState) {
        return (
                (gameState.holdedReelCounts[1] <= 7)
                        && (gameState.holdedReelCounts[2] <= 7)
                        && (gameState.holdedReelCounts[3] <= 7)
                        && (gameState.holdedReelCounts[4] <= 7)
                        && (gameState.holdedReelCounts[5] <= 6)
                        && (gameState.holdedReelCounts[6] <= 6)
                        && (gameState.spinsLeft == 0)
        );
    }


    /**
     * A full count means all 15 reels show symbol 0 or all 15 show symbol 9.
     */
    private static boolean hasFullCount(JbhsGameModel gameState) {
        return ((gameState.holdedReelCounts[0] == 15) || (gameState.holdedReelCounts[9] == 15));
    }

    /**
     * Starts scoring a new round; with firstHold true and holdedSymbol -1, calculateWin uses the
     * best-paying symbol instead of a held one.
     */
    public static void checkWin(JbhsGameModel gameState) {
        Log2.debug("Check win started");

        gameState.firstHold = true;
        gameState.holdedSymbol = -1;

        calculateWin(gameState);
    }

    /**
     * Scans symbols 0 to 9 in order and keeps any symbol whose pay is positive and at least the
     * current best, so on equal pay the higher symbol number wins. Example: the baseline is symbol
     * 1 on 6 reels with pay 0, and symbol 7 is on 5 reels with pay 1, so symbol 7 on 5 becomes the
     * most paid. If the baseline pays 0 or a negative value, any positive pay replaces it.
     */
    private static void updateMostPaid(JbhsGameModel gameState) {
        for (int i = 0; i < 10; i++) {
            int count = gameState.holdedReelCounts[i];

            if (count > 0) {
                if (payTable[i][count - 1] > 0) {
                    // symbolCountForMostPaid is at least 1 here because it starts from
                    // maxSymbolCount, so the column index is never negative.
                    if (payTable[i][count - 1] >= payTable[symbolIdForMostPaid][symbolCountForMostPaid - 1]) {
                        symbolIdForMostPaid = i;
                        symbolCountForMostPaid = count;
                    }
                }
            }
        }
    }

    /**
     * Outcomes are tried in the order jackpot, big win, plain pay, so at most one of jackpot and
     * bigWin is set. With 13 or more of the target symbol, the held symbol and held reels are set
     * even when no case pays; below 13 they change only when the pay is positive.
     */
    private static void evaluateHold(JbhsGameModel gameState) {
        //if we have more than 12 same symbols
        if (maxSymbolCount >= 13) {
            //full count win
            if (hasFullCount(gameState)) {
                gameState.jackpot = true;
                gameState.hold = true;
            }
            //special win
            else if (isSpecialWin(gameState, symbolIdForMaxCount)) {
                gameState.bigWin = true;
                gameState.hold = true;
            }
            //normal win
            else if (getPayout(symbolIdForMaxCount, maxSymbolCount) > 0) {
                gameState.hold = true;
            }

            gameState.holdedSymbol = symbolIdForMaxCount;
            markHeldReels(gameState);
        } // less than 13 of same symbol
        else {

            // check if all symbols are countable fruit symbols
            if (gameState.fruitSymbolCount == 15) {
                // no symbol count above its limit and no spins left
                if (isLowCountHand(gameState)) {
                    // A fruit wall ends the round through isComplete without setting hold or
                    // marking any reels.
                    gameState.fruitWall = true;
                } else {
                    if (getPayout(symbolIdForMaxCount, maxSymbolCount) > 0) {
                        gameState.hold = true;
                        gameState.holdedSymbol = symbolIdForMaxCount;
                        markHeldReels(gameState);
                    }
                }
            } else {
                if (getPayout(symbolIdForMaxCount, maxSymbolCount) > 0) {
                    gameState.hold = true;
                    gameState.holdedSymbol = symbolIdForMaxCount;
                    markHeldReels(gameState);
                }
            }
        }
    }

    /**
     * Symbols 1 to 6 add to fruitSymbolCount; 0, 7, 8 and 9 do not.
     */
    private static boolean isCountable(JbhsGameModel gameState, int symbol) {
        return symbol != 0 && symbol != 7 && symbol != 8 && symbol != 9;
    }

    private static void countSymbols(JbhsGameModel gameState) {
        for (int i = 0; i < 15; i++) {
            // The tape symbol must be from 0 to 9 to index holdedReelCounts.
            int s = getTapeSymbol(gameState, gameState.reelResult[i]);

            gameState.holdedReelCounts[s]++;

            if (isCountable(gameState, s)) {
                gameState.fruitSymbolCount++;
            }

            // Because of >=, a tie goes to the symbol that reached the count last in reel order:
            // if reel 0 shows symbol 2 and reel 1 shows symbol 3, both reach count 1 and symbol 3
            // is kept.
            if (gameState.holdedReelCounts[s] >= maxSymbolCount) {
                maxSymbolCount = gameState.holdedReelCounts[s];
                symbolIdForMaxCount = s;
            }
        }
        if(Log2.debugEnabled)
        {
            for (int i = 0; i < 10; i++){
                Log2.debug("Symbol %d, count: %d", i, gameState.holdedReelCounts[i]);
            }
        }
    }

    /**
     * An index out of range, such as a count of 0 giving column -1 or a symbol of -1, is caught
     * and read as -1, which every caller treats as no pay.
     */
    private static int getPayout(int symbolIndex, int count) {
        try {
            return payTable[symbolIndex][count - 1];
        }
        catch (Exception e) {
            return -1;
        }
    }


    public static JbhsGameModel getInstance() {
        if (instance == null) {
            instance = new JbhsGameModel();
        }
        return instance;
    }

    /**
     * A round ends when no spins are left, when all 15 reels are held, or when a fruit wall was
     * scored.
     */
    public static boolean isComplete(JbhsGameModel gameState) {
        return (gameState.spinsLeft == 0) || (gameState.holdedReelsCount == 15) || gameState.fruitWall;
    }

    public static boolean isHeld(JbhsGameModel gameState, int reelIndex) {
        return gameState.holdedReels[reelIndex];
    }

    /**
     * Clears the same flags and counts as calculateWin and also restores the new-round markers;
     * fruitSymbolCount and spinsLeft are left unchanged.
     */
    public static void reset(JbhsGameModel gameState) {
        gameState.firstHold = true;
        gameState.holdedSymbol = -1;
        gameState.wall = false;
        gameState.fruitWall = false;
        gameState.hold = false;
        gameState.jackpot = false;
        gameState.bigWin = false;

        gameState.holdedReelCounts[9] = 0;
        gameState.holdedReelCounts[8] = 0;
        gameState.holdedReelCounts[7] = 0;
        gameState.holdedReelCounts[6] = 0;
        gameState.holdedReelCounts[5] = 0;
        gameState.holdedReelCounts[4] = 0;
        gameState.holdedReelCounts[3] = 0;
        gameState.holdedReelCounts[2] = 0;
        gameState.holdedReelCounts[1] = 0;
        gameState.holdedReelCounts[0] = 0;
        gameState.holdedReelsCount = 0;

        for (int i = 0; i < 15; i++) {
            gameState.holdedReels[i] = false;
        }
    }

    /**
     * Wraps a position onto a 74-entry tape: 80 becomes 6 and -3 becomes 71. A negative position
     * gets 74 added only once, so it must be -74 or more, and the tape must have at least 74
     * entries.
     */
    private static int getTapeSymbol(JbhsGameModel gameState, int pos) {

        if (pos > 73) {
            pos %= 74;
        }
        else {
            if (pos < 0) {
                pos += 74;
            }
        }

        return gameState.getReelTape()[pos];
    }

    /**
     * Rebuilds the held flags and their count from scratch for the current result, holding every
     * reel whose symbol equals holdedSymbol; when holdedSymbol is -1, no reel matches.
     */
    public static void markHeldReels(JbhsGameModel gameState) {
        gameState.holdedReelsCount = 0;

        for (int i = 0; i < 15; i++) {
            gameState.holdedReels[i] = getTapeSymbol(gameState, gameState.reelResult[i]) == gameState.holdedSymbol;

            if (gameState.holdedReels[i]) {
                gameState.holdedReelsCount++;
            }
        }
    }

}
