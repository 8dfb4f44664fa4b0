/*
 * Scores one spin of a five-reel slot held in a shared game model. It reads the reel positions and
 * strips, walks five paylines from the leftmost reel, and writes per-line wins back into the
 * model, sorted by amount, along with jackpot and big-win flags. Payout multipliers and big-win
 * rules are indexed by symbol minus one, and symbolCounts gathers full-length matches across lines
 * for the big-win test.
 */
package com.garvirio.casinoGame;

import app.text.Log2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WinCalculator {
    /**
     * The row is symbol minus one and the column is the index of the last matching reel; -1 marks
     * the jackpot, reached only by five of symbol 7. For example, symbol 5 on three reels reads
     * row 4, column 2, a multiplier of 10.
     */
    public static final short[][] payouts = {{0, 1, 3, 10, 50}, {0, 0, 3, 10, 50}, {0, 0, 3, 10, 50}, {0, 0, 3, 10, 50}, {0, 0, 10, 50, 150}, {0, 0, 10, 50, 150}, {0, 5, 25, 250, -1}, {0, 0, 0, 0, 0}};

    /**
     * Row offsets from each reel's position, per line: 0 on every reel, +1 on every reel, -1 on
     * every reel, and two V shapes swinging between +1 and -1.
     */
    private final static int[][] lineOffsets = {{0, 0, 0, 0, 0}, {1, 1, 1, 1, 1}, {-1, -1, -1, -1, -1}, {1, 0, -1, 0, 1}, {-1, 0, 1, 0, -1}};

    /**
     * For each symbol index, the number of lines needed and the match length each line must reach
     * for a big win; {1, 5} means a single five-in-a-row line is enough.
     */
    private static final int[][] symbolRules = {{3, 5}, {3, 5}, {3, 5}, {3, 5}, {1, 5}, {1, 5}, {1, 4}};

    private static JbshGameModel instance = getInstance();
    private static void addSymbolCount(HashMap<Character, Integer> symbolCounts, char symbol, int n) {
        // Counts a line only for symbols 1 to 7 whose match length equals the rule's required
        // length, keyed by symbol minus one.
        if (symbol < 8 && symbolRules[symbol - 1][1] == n) {
            if (symbolCounts.containsKey((char) (symbol - 1))) {
                symbolCounts.put((char) (symbol - 1), symbolCounts.get((char) (symbol - 1)) + 1);
            } else {
                symbolCounts.put((char) (symbol - 1), 1);
            }
        }
    }

    private static boolean hasQualifyingSymbol(HashMap<Character, Integer> symbolCounts) {
        for (Map.Entry<Character, Integer> entry : symbolCounts.entrySet()) {
            // A big win when any counted symbol has reached its required number of lines; symbol
            // 1, for example, needs three five-in-a-row lines.
            if (symbolRules[entry.getKey()][0] <= entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    public static void evaluateSpin(JbshGameModel jbshGameModel) {
        jbshGameModel.isBigwin = false;
        jbshGameModel.isJackpot = false;
        HashMap<Character, Integer> symbolCounts = new HashMap<Character, Integer>();

        // getPrize serves as the per-line multiplier base and getStake as the spin's total win.
        long bet = jbshGameModel.getPrize();
        long totalWin = jbshGameModel.getStake();
        char[] reelOffsets = jbshGameModel.getReelsPos();
        char[][] stops = jbshGameModel.getReelStrips();

        JbshGameModel.WinData[] wins = new JbshGameModel.WinData[lineOffsets[0].length];
        Log2.verbose("[4][%s ]", formatRow(reelOffsets, stops, 2));
        Log2.verbose("[4][ - - - - - ]");
        Log2.verbose("[4][%s ]", formatRow(reelOffsets, stops, 1));
        Log2.verbose("[4][%s ]", formatRow(reelOffsets, stops, 0));
        Log2.verbose("[4][%s ]", formatRow(reelOffsets, stops, -1));
        Log2.verbose("[4][ - - - - - ]");
        Log2.verbose("[4][%s ]", formatRow(reelOffsets, stops, -2));
        long winSum = 0;
        int jackpotLine = 0;

        for (int iLine = 0; iLine < lineOffsets.length; ++iLine) {
            int iFirstOfKind = 0;
            char firstSymbol = 0;
            for (int iReel = 0; iReel < stops.length; ++iReel) {
                // Positions are non-negative and offsets are at least -1, so only position 0 with
                // offset -1 goes negative, and that wraps to the strip's last row.
                int row = (reelOffsets[iReel] + lineOffsets[iLine][iReel]) % stops[iReel].length;
                if (row < 0) {
                    row = stops[iReel].length - 1;
                }

                // Stops at the first reel that breaks the run, leaving iFirstOfKind as the index
                // of the last matching reel: 0 means no win, and 2 means three in a row.
                if (iReel != 0 && firstSymbol != stops[iReel][row]) {
                    break;
                }

                firstSymbol = stops[iReel][row];
                iFirstOfKind = iReel;
            }

            wins[iLine] = new JbshGameModel.WinData();

            if (iFirstOfKind > 0) {
                short multiplier = payouts[firstSymbol - 1][iFirstOfKind];
                wins[iLine].count = iFirstOfKind + 1;
                wins[iLine].line = iLine;

                // A jackpot line skips both the amount and the symbol count; its amount is set
                // after the loop.
                if (multiplier == -1) {
                    jbshGameModel.isJackpot = true;
                    jackpotLine = iLine;
                    continue;
                }

                wins[iLine].amount = multiplier * bet;
                winSum += wins[iLine].amount;

                addSymbolCount(symbolCounts, firstSymbol, wins[iLine].count);
            }
        }

        if (jbshGameModel.isJackpot) {
            // The jackpot line gets what the total win leaves after the other lines, so a total of
            // 5000 with 120 from other lines gives 4880; a jackpot spin never sets the big-win
            // flag.
            wins[jackpotLine].amount = totalWin - winSum;
        } else if (hasQualifyingSymbol(symbolCounts) || (totalWin / jbshGameModel.getPrize()) >= 100) {
            jbshGameModel.isBigwin = true;
        }

        // Sorts ascending by amount, and lines with no win keep a default WinData.
        Arrays.sort(wins, (a1, a2) -> compareByPayout(a1, a2));
        jbshGameModel.setWinsData(wins);
    }

    private static String formatRow(char[] reelOffsets, char[][] stops, int offset) {
        String row = "";
        for (int iReel = 0; iReel < stops.length; ++iReel) {
            int rowOffset = (reelOffsets[iReel] + offset) % stops[iReel].length;
            if (rowOffset < 0) {
                rowOffset = stops[iReel].length - 1;
            }
            row += " " + (int) stops[iReel][rowOffset];
        }
        return row;
    }

    public static JbshGameModel getInstance() {
        // The static field initializer calls this when the class loads, so instance is already set
        // before any other use.
        if (instance == null) {
            instance = new JbshGameModel();
        }

        return instance;
    }

    private static int compareByPayout(JbshGameModel.WinData first, JbshGameModel.WinData second) {
        return first.amount > second.amount ? 1 : (first.amount == second.amount ? 0 : -1);
    }
}
