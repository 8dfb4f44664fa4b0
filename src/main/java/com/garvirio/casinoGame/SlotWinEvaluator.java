/*
 * Scores a slot-style round held in one shared CardGameState and sets its feature and bonus flags.
 * evaluate resets totals, flags and holds, then evaluateWinLines scores each slot as a line across
 * four reels from either end and stores the result in the slot. resolveWinSymbols then picks a
 * feature stage from reels whose three rows match. A win in stage 0 lets applyBonusMultiplier
 * adjust scores and flags before logResults writes the outcome. All state is static, so every
 * caller works on the same game and running total.
 */
package com.garvirio.casinoGame;

import app.text.Log2;

public class SlotWinEvaluator {
    /**
     * Row offsets used by getSymbolAt: row 0 reads the reel's stop, row 1 the next position, row 2
     * the previous one.
     */
    public static final int[] REEL_OFFSETS;

    private static CardGameState game = getInstance();

    /**
     * Indexed as PAYOUTS[symbol][length - 1] for symbols 0 to 7 and line lengths 1 to 4; e.g. four
     * of symbol 5 pay 10 and four wilds (7) pay 100, before multiplying by the prize.
     */
    public static final short[][] PAYOUTS;

    /**
     * Sum of line scores for the current evaluation; reset clears it, and it is not updated when
     * applyBonusMultiplier changes slot scores.
     */
    private static long totalWin;

    static {
        PAYOUTS = new short[][]{{0, 0, 2, 5}, {0, 0, 2, 5}, {0, 0, 2, 5}, {0, 0, 2, 5}, {0, 0, 4, 10}, {0, 0, 4, 10}, {0, 1, 10, 30}, {0, 2, 20, 100}};
        REEL_OFFSETS = new int[]{0, 1, -1};
        totalWin = 0L;
    }


    private static void evaluateWinLines(boolean keepState) {
        for (CardGameState.CardSlot cardSlot : game.slots) {
            // Reel 0 opens the left run and reel 3 the right; each slot's index is the row read on
            // every reel.
            int leftSymbol = getSymbolAt(0, cardSlot.index);
            int rightResultSymbol = 7;
            int leftWilds;
            if (leftSymbol == 7) {
                leftWilds = 1;
            } else {
                leftWilds = 0;
            }
            int rightSymbol = getSymbolAt(3, cardSlot.index);
            int rightWilds;
            if (rightSymbol == 7) {
                rightWilds = 1;
            } else {
                rightWilds = 0;
            }
            boolean leftOpen = true;
            int leftCount = 1;
            int rightCount = 1;
            boolean rightOpen = true;
            // walk the line from both ends at once; symbol 7 is wild and matches any symbol
            for (int step = 1; step < 4; step++) {
                if (leftOpen) {
                    int symbol = getSymbolAt(step, cardSlot.index);
                    if (leftSymbol == 7) {
                        if (symbol == leftSymbol) {
                            leftWilds++;
                        } else {
                            leftSymbol = symbol;
                        }
                    }
                    if (leftSymbol != symbol && symbol != 7) {
                        leftOpen = false;
                    } else {
                        leftCount++;
                    }
                }
                if (rightOpen) {
                    int symbol = getSymbolAt(3 - step, cardSlot.index);
                    if (rightSymbol == 7) {
                        if (symbol == rightSymbol) {
                            rightWilds++;
                        } else {
                            rightSymbol = symbol;
                        }
                    }
                    if (rightSymbol != symbol && symbol != 7) {
                        rightOpen = false;
                    } else {
                        rightCount++;
                    }
                }
            }
            // a run of leading wilds may pay more on its own than the symbol it completes
            if (leftWilds > 0 && PAYOUTS[leftSymbol][leftCount - 1] <= PAYOUTS[7][leftWilds - 1]) {
                leftSymbol = 7;
            } else {
                leftWilds = leftCount;
            }
            // Worked case, reels 7,7,3,5: the left walk ends with leftSymbol 3, leftCount 3 and
            // leftWilds 2; PAYOUTS[3][2] = 2 is not above PAYOUTS[7][1] = 2, so the line counts as
            // two wilds paying 2, and a tie goes to the wild run.
            long leftPayout = PAYOUTS[leftSymbol][leftWilds - 1];
            // Same rule for the right end, but the symbol kept for the wild case is the 7 set at
            // the top of the loop.
            if (rightWilds <= 0 || PAYOUTS[rightSymbol][rightCount - 1] > PAYOUTS[7][rightWilds - 1]) {
                rightResultSymbol = rightSymbol;
                rightWilds = rightCount;
            }
            long rightPayout = PAYOUTS[rightResultSymbol][rightWilds - 1];
            // The higher payout wins; on equal payouts the higher symbol wins and a full tie goes
            // left. held records the side, true for left; e.g. 2,2,2,2 pays 5 from both ends, so
            // left wins.
            if (leftPayout != rightPayout ? leftPayout >= rightPayout : leftSymbol >= rightResultSymbol) {
                cardSlot.held = true;
                cardSlot.count = leftSymbol;
                cardSlot.hits = leftWilds;
                cardSlot.score = leftPayout * game.getPrize();
            } else {
                cardSlot.held = false;
                cardSlot.count = rightResultSymbol;
                cardSlot.hits = rightWilds;
                cardSlot.score = rightPayout * game.getPrize();
            }
            totalWin += cardSlot.score;
        }
        resolveWinSymbols(keepState);
        // Bonus rules apply only when this round paid and resolveWinSymbols left the stage at 0.
        if (totalWin > 0L && game.stage == 0)
            applyBonusMultiplier();
        logResults();
    }

    public static boolean isGambleAvailable() {
        // All four conditions must hold; e.g. with a prize of 10 the stake must be 1 to 1999, and
        // a lock or a held card blocks it.
        return (game.getStake() > 0L && game.getStake() < game.getPrize() * 200L && !game.isLocked && !game.hasHeldCard);
    }

    public static void applyBonusMultiplier() {
        // getJackpotSymbol returns the shared symbol when the first three slots all hold four-long
        // lines of one symbol, otherwise -1; isWinning records which case applies.
        int jackpotSymbol = getJackpotSymbol();
        game.isWinning = (jackpotSymbol != -1);
        switch (jackpotSymbol) {
            // With no three-line match, any four-wild line, exactly two four-long lines of symbol
            // 6, or a stake of at least 60 times the prize sets isLocked.
            case -1:
                if (countSymbolLines(7) > 0)
                    game.isLocked = true;
                if (countSymbolLines(6) == 2)
                    game.isLocked = true;
                if (game.getStake() >= game.getPrize() * 60L)
                    game.isLocked = true;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Scores triple for symbols 0 to 5; a three-line match of symbol 6 falls to
                // default and changes nothing.
                for (CardGameState.CardSlot cardSlot : game.slots)
                    cardSlot.score *= 3L;
                if (game.getStake() >= game.getPrize() * 60L)
                    game.isLocked = true;
                break;
            case 7:
                for (CardGameState.CardSlot cardSlot : game.slots)
                    cardSlot.score = game.getPrize() * game.getTournamentId() / 10000L;
                game.hasHeldCard = true;
                break;
            default:
                break;
        }
    }

    public static void resolveWinSymbols(boolean keepState) {
        int[] symbolCounts = new int[8];
        int best = -1;
        int second = -1;
        // find the most frequent fully matching reel symbol (ties go to the higher symbol) and a runner-up
        for (int reel = 0; reel < 4; reel++) {
            int symbol = getMatchingSymbol(reel);
            if (symbol == -1)
                continue;
            symbolCounts[symbol]++;
            if (best != -1) {
                if (symbolCounts[symbol] <= symbolCounts[best] && (symbolCounts[symbol] != symbolCounts[best] || symbol <= best)) {
                    if (second == -1 && best != symbol)
                        second = symbol;
                    continue;
                }
                second = best;
            }
            best = symbol;
        }
        if (!keepState && best != -1) {
            if (symbolCounts[best] == 3 && hasNoFourOfKind()) {
                game.setStage(3);
                game.setCurrentIndex(best);
            } else if (totalWin == 0L) {
                if (symbolCounts[best] == 2) {
                    CardGameState cardGameState = game;
                    // After a saved stage 2, a pair of the saved symbol is passed over for another
                    // pair when one exists; e.g. matching reels 2,5,2,5 end with best 5 and second
                    // 2, so a saved index of 5 moves the stage to symbol 2.
                    if (cardGameState.savedStage == 2) {
                        if (cardGameState.savedIndex != best) {
                            cardGameState.setStage(2);
                            game.setCurrentIndex(best);
                        } else if (second != -1 && symbolCounts[second] == 2) {
                            cardGameState.setStage(2);
                            game.setCurrentIndex(second);
                        }
                    } else {
                        cardGameState.setStage(2);
                        game.setCurrentIndex(best);
                    }
                }
                // A single reel of three wilds starts stage 1 if nothing else set a stage and the
                // saved stage was not 1.
                if (game.stage == 0 && game.savedStage != 1 && symbolCounts[7] == 1) {
                    game.setStage(1);
                    game.setCurrentIndex(7);
                }
            }
        }
        // Runs when either the current or the saved stage is above 0, marking each reel whose
        // three rows all show currentIndex.
        if (game.stage > 0 || game.savedStage > 0)
            for (int reel = 0; reel < 4; reel++) {
                if (getMatchingSymbol(reel) == game.currentIndex)
                    game.holdIndices[reel] = game.currentIndex;
            }
    }

    public static void evaluate(boolean keepState) {
        // reset must run first: it clears totalWin and the flags that evaluateWinLines and
        // applyBonusMultiplier build on.
        reset(keepState);
        evaluateWinLines(keepState);
    }

    private static void reset(boolean keepState) {
        totalWin = 0L;
        if (!keepState) {
            game.saveState();
            game.setStage(0);
        }
        game.isWinning = false;
        game.hasHeldCard = false;
        game.isLocked = false;
        game.resetHolds();
    }

    private static int countSymbolLines(int symbol) {
        int count = 0;
        CardGameState.CardSlot[] slots = game.slots;
        int slotCount = slots.length;
        int index = 0;
        while (index < slotCount) {
            CardGameState.CardSlot cardSlot = slots[index];
            int next = count;
            if (cardSlot.hits == 4) {
                next = count;
                if (cardSlot.count == symbol)
                    next = count + 1;
            }
            index++;
            count = next;
        }
        return count;
    }

    private static int getMatchingSymbol(int reel) {
        int symbol0 = getSymbolAt(reel, 0);
        int symbol1 = getSymbolAt(reel, 1);
        int symbol2 = getSymbolAt(reel, 2);
        return (symbol0 == symbol1 && symbol0 == symbol2) ? symbol0 : -1;
    }

    public static CardGameState getInstance() {
        if (game == null)
            game = new CardGameState();
        return game;
    }

    /**
     * E.g. stop 0, row 2 gives (-1 + 0 + 72) % 72 = 71, and stop 71, row 1 gives 0; the +72 keeps
     * the sum non-negative before the modulo.
     */
    private static int getSymbolAt(int reel, int row) {
        int position = game.symbols[reel];
        // reels have 72 positions and wrap around
        position = (REEL_OFFSETS[row] + position + 72) % 72;
        return game.getSymbolGrid2()[reel][position];
    }

    private static int getJackpotSymbol() {
        CardGameState.CardSlot[] slots = game.slots;
        return (slots[0].hits == 4 && slots[1].hits == 4 && slots[2].hits == 4 && slots[0].count == slots[1].count && slots[0].count == slots[2].count) ? slots[0].count : -1;
    }

    /**
     * True when no slot has a four-long line, including when there are no slots.
     */
    private static boolean hasNoFourOfKind() {
        CardGameState.CardSlot[] slots = game.slots;
        int slotCount = slots.length;
        int index = 0;
        while (true) {
            if (index < slotCount) {
                if (slots[index].hits == 4)
                    return false;
                index++;
                continue;
            }
            return true;
        }
    }

    public static boolean isLineMarked(int reel) {
        return (game.holdIndices[reel] != -1);
    }

    public static boolean isLineMarkedWinning(int reel) {
        return (isLineMarked(reel) && game.holdIndices[reel] == game.savedIndex);
    }

    public static boolean hasWinnings() {
        return (game.getStake() > 0L);
    }

    public static void logResults() {
        Log2.verbose("logCheckWin => reels %d %d %d %d", (int) game.symbols[0], (int) game.symbols[1], (int) game.symbols[2], (int) game.symbols[3]);
        CardGameState.CardSlot[] slots = game.slots;
        int slotCount = slots.length;
        int i = 0;
        while (i < slotCount) {
            CardGameState.CardSlot cardSlot = slots[i];
            Log2.verbose("logCheckWin => WinLine index:%d, symbol:%d, count:%d, winValue:%d", cardSlot.index, cardSlot.count, cardSlot.hits, (int) cardSlot.score);
            i++;
        }
        if (game.isLocked)
            Log2.verbose("logCheckWin => isBigwin");
        if (game.hasHeldCard)
            Log2.verbose("logCheckWin => isJackpot");
        Log2.verbose("Current win: %d", (int) totalWin);
    }

    /**
     * Empty body; calling it still triggers the class's static initialization, which creates the
     * shared state if it does not exist yet.
     */
    public static void warmUp() {
    }
}
