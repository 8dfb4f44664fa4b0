/*
 * Evaluates a five-reel, ten-line result held in one shared JbutGameModel and updates its flags
 * and primaryCount. evaluatePaylines reads each reel's stop from symbols and walks every slot
 * through the payline offsets and payTable. It then adds the scatter win and sets the jackpot,
 * big-win and active flags. resetRound clears round flags and the total before running it. All
 * state is static, so every caller shares one model and one set of totals.
 */
package com.garvirio.casinoGame;

import app.text.Log2;

public class SlotMachineLogic {
    /**
     * Number of scatters found by the latest evaluation; bonusThreshold of them trigger the active
     * state.
     */
    private static int bonusLinesWon = 0;
    public static int bonusMultiplier = 3;
    /**
     * Calls getInstance during static initialisation, while gameModel is still null, so the model
     * is created here.
     */
    private static JbutGameModel gameModel = getInstance();
    private static int bonusThreshold = 3;
    private static boolean[] bonusSymbolFlags = new boolean[5];
    private static long totalWin = 0;
    private static int totalWinAmount = 0;
    /**
     * Row offsets, one per reel, relative to each reel's stop for each of the ten lines.
     */
    private static int[][] payline = {new int[]{0, 0, 0, 0, 0}, new int[]{1, 1, 1, 1, 1}, new int[]{-1, -1, -1, -1, -1}, new int[]{1, 0, -1, 0, 1}, new int[]{-1, 0, 1, 0, -1}, new int[]{0, -1, -1, -1, 0}, new int[]{0, 1, 1, 1, 0}, new int[]{-1, -1, 0, 1, 1}, new int[]{1, 1, 0, -1, -1}, new int[]{-1, 0, 0, 0, 1}};
    /**
     * Indexed by symbol, then by matched count minus one, for runs of one to five symbols.
     */
    static short[][] payTable = {new short[]{0, 2, 5, 20, 100}, new short[]{0, 2, 5, 20, 100}, new short[]{0, 0, 5, 25, 125}, new short[]{0, 0, 5, 25, 125}, new short[]{0, 0, 10, 50, 150}, new short[]{0, 0, 10, 50, 150}, new short[]{0, 0, 15, 100, 250}, new short[]{0, 0, 15, 100, 250}, new short[]{0, 5, 20, 150, 500}, new short[]{0, 5, 20, 150, 500}, new short[]{0, 10, 500, 2500, -1}, new short[]{0, 20, 50, 200, 5000}};

    // Symbol 10 is the wild, symbol 11 the scatter; each reel strip has 48 positions.
    private static void evaluatePaylines() {
        // Each line stores its paying symbol in reel, the run length in multiplier, the wilds in
        // mode and the leading wilds in rank. The symbol pay is doubled when any wild helped, and
        // the leading-wild pay replaces it when larger. Both are scaled by the round multiplier
        // times the prize over 10: with prize 10 and three 0s, the line pays 5 * 10 / 10 = 5, or
        // 15 with the bonus multiplier of 3.
        int multiplier = 1;
        if (gameModel.active) {
            multiplier = bonusMultiplier;
        }
        totalWinAmount = 0;
        bonusLinesWon = 0;
        gameModel.extraSlot.amount = 0;
        gameModel.extraSlot.multiplier = 0;
        gameModel.extraSlot.counts[0] = 0;
        gameModel.extraSlot.counts[1] = 0;
        gameModel.extraSlot.counts[2] = 0;
        gameModel.extraSlot.counts[3] = 0;
        gameModel.extraSlot.counts[4] = 0;
        for (JbutGameModel.Slot payLine : gameModel.slots) {
            // The +8+40 adds 48 before the modulo, so an offset of -1 on stop 0 gives row 47
            // rather than a negative index.
            payLine.reel = gameModel.getGrid()[0][(gameModel.symbols[0] + payline[payLine.slotIndex][0] + 8 + 40) % 48];
            payLine.multiplier = 1;
            payLine.amount = 0;
            payLine.rank = 0;
            payLine.mode = 0;
            if (payLine.reel == 10) {
                int wildCount = payLine.mode + 1;
                payLine.mode = wildCount;
                payLine.rank = wildCount;
            }
            for (int reel = 1; reel < 5; reel++) {
                int row = (gameModel.symbols[reel] + payline[payLine.slotIndex][reel] + 8 + 40) % 48;
                char c = gameModel.getGrid()[reel][row];
                // '\n' is char 10, the same value as the wild symbol, so this branch counts wilds;
                // rank grows only while every symbol so far was wild.
                if (c == '\n') {
                    payLine.mode++;
                    int rank = payLine.rank;
                    if (rank > 0 && rank == payLine.multiplier) {
                        payLine.rank++;
                    }
                }
                // A line that starts with wilds takes the first non-wild symbol as its paying
                // symbol.
                if (payLine.reel == '\n') {
                    payLine.reel = c;
                }
                // The walk stops at the first symbol that is neither wild nor the line's symbol,
                // leaving the run length in multiplier.
                if (payLine.reel != c && c != '\n') {
                    break;
                }
                payLine.multiplier++;
            }
            // Scatter lines and runs made only of wilds get no symbol pay here.
            long lineWin = payLine.reel != 11 && payLine.multiplier != payLine.mode ? (long) payTable[payLine.reel][payLine.multiplier - 1] : 0;
            if (payLine.mode > 0) {
                lineWin *= 2;
            }
            long wildWin = payLine.rank > 0 ? (long) payTable[10][payLine.rank - 1] : 0;
            if (wildWin <= lineWin) {
                payLine.amount = multiplier * lineWin * gameModel.getPrize() / 10L;
            } else if (wildWin > 0) {
                payLine.amount = multiplier * wildWin * gameModel.getPrize() / 10L;
                payLine.multiplier = payLine.rank;
            }
            // Five wilds replace the line pay with prize times the value from getTournamentId,
            // divided by 10000, and set the jackpot flag.
            if (payLine.multiplier == 5 && payLine.reel == 10) {
                gameModel.jackpotFlag = true;
                payLine.amount = multiplier * gameModel.getPrize() * gameModel.getTournamentId() / 10000L;
            }
            totalWinAmount = (int) (totalWinAmount + payLine.amount);
            if (!gameModel.active) {
                checkSpecialPaylineWin(payLine);
            }
        }
        // Scatters count on the first three lines of every reel.
        for (int line = 0; line < 3; line++) {
            for (int reel = 0; reel < 5; reel++) {
                if (gameModel.getGrid()[reel][(gameModel.symbols[reel] + payline[line][reel] + 48) % 48] == 11) {
                    bonusLinesWon++;
                    bonusSymbolFlags[reel] = true;
                    // Keeps the row offset of the last scatter found on that reel.
                    gameModel.extraSlot.counts[reel] = payline[line][reel];
                }
            }
        }
        // Scatter pay uses the total count over the three rows and is scaled like a line win.
        long scatterWin = bonusLinesWon > 0 ? (long) payTable[11][bonusLinesWon - 1] : 0;
        gameModel.extraSlot.amount = multiplier * scatterWin * gameModel.getPrize() / 10L;
        gameModel.extraSlot.multiplier = bonusLinesWon;
        totalWinAmount = (int) (totalWinAmount + gameModel.extraSlot.amount);
        totalWin += totalWinAmount;
        // Reaching the threshold adds 15 to primaryCount. Outside the active state, the big-win
        // check runs only when primaryCount equals what this round added, meaning it was 0 before.
        if (bonusLinesWon >= bonusThreshold) {
            gameModel.primaryCount += 15;
        }
        if (gameModel.active) {
            checkBonusBigWin();
        } else if (gameModel.primaryCount == (bonusLinesWon >= bonusThreshold ? 15 : 0)) {
            checkBigWin();
        }
        // The active state starts when the threshold is reached and ends once primaryCount is back
        // to 0.
        if (!gameModel.active) {
            if (bonusLinesWon >= bonusThreshold) {
                gameModel.setActive(true);
            }
        } else if (gameModel.primaryCount == 0) {
            gameModel.setActive(false);
        }
        logCheckWin();
    }

    public static boolean isFreeGame() {
        // A plain win: positive, below 200 times the prize, and with no big win, jackpot or active
        // state.
        return gameModel.getWin() > 0 && gameModel.getWin() < gameModel.getPrize() * 200L && !gameModel.bonusFlag && !gameModel.jackpotFlag && !gameModel.active;
    }

    public static void checkBigWin() {
        if (!gameModel.bonusFlag && totalWinAmount >= gameModel.getPrize() * 100L) {
            gameModel.bonusFlag = true;
        }
    }

    public static void checkSpecialPaylineWin(JbutGameModel.Slot payLine) {
        // Five of symbol 9 or symbol 8 with at least one wild, or exactly four leading wilds,
        // count as a big win.
        if (payLine.reel == 9 && payLine.multiplier == 5 && payLine.mode > 0) {
            gameModel.bonusFlag = true;
        } else if (payLine.reel == 8 && payLine.multiplier == 5 && payLine.mode > 0) {
            gameModel.bonusFlag = true;
        } else if (payLine.rank == 4) {
            gameModel.bonusFlag = true;
        }
    }

    public static void checkBonusBigWin() {
        // In the active state the check waits until primaryCount is 0 and compares the model's
        // win, not the total from the last evaluation.
        if (gameModel.primaryCount == 0 && gameModel.getWin() >= gameModel.getPrize() * 100L) {
            gameModel.bonusFlag = true;
        }
    }

    public static void resetRound() {
        // Clears the round flags and the running total before evaluating again, so totalWin then
        // holds only this evaluation's win.
        bonusSymbolFlags[4] = false;
        bonusSymbolFlags[3] = false;
        bonusSymbolFlags[2] = false;
        bonusSymbolFlags[1] = false;
        bonusSymbolFlags[0] = false;
        gameModel.jackpotFlag = false;
        gameModel.bonusFlag = false;
        totalWin = 0;
        evaluatePaylines();
    }

    public static JbutGameModel getInstance() {
        if (gameModel == null) {
            gameModel = new JbutGameModel();
        }
        return gameModel;
    }

    public static boolean isLilaColor(int line, int reel, int offset) {
        // True when the line's offset on that reel differs from the given offset.
        return payline[line][reel] != offset;
    }

    public static boolean isBonusGame() {
        return bonusLinesWon >= bonusThreshold;
    }

    public static boolean isPLWin() {
        return gameModel.getWin() > 0;
    }

    public static void logCheckWin() {
        Log2.verbose("logCheckWin => reels %d %d %d %d %d", (int) gameModel.symbols[0], (int) gameModel.symbols[1], (int) gameModel.symbols[2], (int) gameModel.symbols[3], (int) gameModel.symbols[4]);
        for (JbutGameModel.Slot payLine : gameModel.slots) {
            Log2.verbose("logCheckWin => WinLine index:%d, symbol:%d, count:%d, winValue:%d", payLine.slotIndex, payLine.reel, payLine.multiplier, (int) payLine.amount);
        }
        if (gameModel.active) {
            Log2.verbose("logCheckWin => isBonusGame");
        }
        if (gameModel.bonusFlag) {
            Log2.verbose("logCheckWin => isBigwin");
        }
        if (gameModel.jackpotFlag) {
            Log2.verbose("logCheckWin => isJackpot");
        }
        Log2.verbose("Current win: %d", (int) totalWin);
    }

    public static void resetPreviewModel() {
    }
}
