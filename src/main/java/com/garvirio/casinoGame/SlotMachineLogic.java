package com.garvirio.casinoGame;

import app.text.Log2;

public class SlotMachineLogic {
    private static int bonusLinesWon = 0;
    public static int bonusMultiplier = 3;
    private static GameModel2 gameModel = getInstance();
    private static int bonusThreshold = 3;
    private static boolean[] bonusSymbolFlags = new boolean[5];
    private static long totalWin = 0;
    private static int totalWinAmount = 0;
    private static int[][] payline = {new int[]{0, 0, 0, 0, 0}, new int[]{1, 1, 1, 1, 1}, new int[]{-1, -1, -1, -1, -1}, new int[]{1, 0, -1, 0, 1}, new int[]{-1, 0, 1, 0, -1}, new int[]{0, -1, -1, -1, 0}, new int[]{0, 1, 1, 1, 0}, new int[]{-1, -1, 0, 1, 1}, new int[]{1, 1, 0, -1, -1}, new int[]{-1, 0, 0, 0, 1}};
    static short[][] payTable = {new short[]{0, 2, 5, 20, 100}, new short[]{0, 2, 5, 20, 100}, new short[]{0, 0, 5, 25, 125}, new short[]{0, 0, 5, 25, 125}, new short[]{0, 0, 10, 50, 150}, new short[]{0, 0, 10, 50, 150}, new short[]{0, 0, 15, 100, 250}, new short[]{0, 0, 15, 100, 250}, new short[]{0, 5, 20, 150, 500}, new short[]{0, 5, 20, 150, 500}, new short[]{0, 10, 500, 2500, -1}, new short[]{0, 20, 50, 200, 5000}};

    // Symbol 10 is the wild, symbol 11 the scatter; each reel strip has 48 positions.
    private static void evaluatePaylines() {
        int multiplier = 1;
        if (gameModel.active) {
            multiplier = bonusMultiplier;
        }
        totalWinAmount = 0;
        bonusLinesWon = 0;
        gameModel.winPayline.value = 0;
        gameModel.winPayline.count = 0;
        gameModel.winPayline.winSymbols[0] = 0;
        gameModel.winPayline.winSymbols[1] = 0;
        gameModel.winPayline.winSymbols[2] = 0;
        gameModel.winPayline.winSymbols[3] = 0;
        gameModel.winPayline.winSymbols[4] = 0;
        for (GameModel2.PayLine payLine : gameModel.slots) {
            // Column 0 is read at offset +8+40 mod 48, so payline offset -1 on a symbol position
            // of 0 gives (0-1+48)%48 = 47, wrapping to the strip's end.
            payLine.symbolIndex = gameModel.getGrid()[0][(gameModel.symbols[0] + payline[payLine.slotIndex][0] + 8 + 40) % 48];
            payLine.count = 1;
            payLine.value = 0;
            payLine.rank = 0;
            payLine.stackedWildCount = 0;
            // A wild on reel 0 starts the wild-only run, so rank counts leading wilds from 1.
            if (payLine.symbolIndex == 10) {
                int wildCount = payLine.stackedWildCount + 1;
                payLine.stackedWildCount = wildCount;
                payLine.rank = wildCount;
            }
            for (int reel = 1; reel < 5; reel++) {
                int row = (gameModel.symbols[reel] + payline[payLine.slotIndex][reel] + 8 + 40) % 48;
                char c = gameModel.getGrid()[reel][row];
                // '\n' is char 10, the same value as the wild symbol 10, so this branch counts
                // wilds on reels 1 to 4.
                if (c == '\n') {
                    payLine.stackedWildCount++;
                    int rank = payLine.rank;
                    // Rank grows only while every symbol so far has been wild; the first non-wild
                    // freezes it, because count then runs ahead of rank.
                    if (rank > 0 && rank == payLine.count) {
                        payLine.rank++;
                    }
                }
                // While the line has only seen wilds, the first real symbol becomes the line's
                // symbol.
                if (payLine.symbolIndex == '\n') {
                    payLine.symbolIndex = c;
                }
                // A different non-wild symbol ends the run; count stays at the length matched so
                // far.
                if (payLine.symbolIndex != c && c != '\n') {
                    break;
                }
                payLine.count++;
            }
            // Scatter lines and all-wild lines pay nothing here; the wild-only prize is taken from
            // row 10 below instead.
            long lineWin = payLine.symbolIndex != 11 && payLine.count != payLine.stackedWildCount ? (long) payTable[payLine.symbolIndex][payLine.count - 1] : 0;
            // Any wild inside a symbol run doubles that run's prize.
            if (payLine.stackedWildCount > 0) {
                lineWin *= 2;
            }
            long wildWin = payLine.rank > 0 ? (long) payTable[10][payLine.rank - 1] : 0;
            // The better of the symbol prize and the leading-wild prize is paid, with a tie going
            // to the symbol prize. For example, payTable[10][1] = 10 against a doubled 5 gives 10.
            if (wildWin <= lineWin) {
                // Bet units are in tenths, so a prize of 20 at bet unit 10 with multiplier 1 pays
                // 20.
                payLine.value = multiplier * lineWin * gameModel.getBetUnit() / 10L;
            } else if (wildWin > 0) {
                payLine.value = multiplier * wildWin * gameModel.getBetUnit() / 10L;
                payLine.count = payLine.rank;
            }
            // Five wilds pay the jackpot instead, scaled by the jackpot multiplier divided by
            // 10000. payTable[10][4] is -1 and is never paid as a line prize.
            if (payLine.count == 5 && payLine.symbolIndex == 10) {
                gameModel.jackpotFlag = true;
                payLine.value = multiplier * gameModel.getBetUnit() * gameModel.getJackpotMultiplier() / 10000L;
            }
            // The sum is held in an int, so larger line values are truncated by the cast.
            totalWinAmount = (int) (totalWinAmount + payLine.value);
            if (!gameModel.active) {
                checkSpecialPaylineWin(payLine);
            }
        }
        // Scatters count on the first three lines of every reel.
        for (int line = 0; line < 3; line++) {
            for (int reel = 0; reel < 5; reel++) {
                // This index has no +8+40 shift, unlike the payline reads above, and it checks for
                // scatter symbol 11.
                if (gameModel.getGrid()[reel][(gameModel.symbols[reel] + payline[line][reel] + 48) % 48] == 11) {
                    bonusLinesWon++;
                    bonusSymbolFlags[reel] = true;
                    gameModel.winPayline.winSymbols[reel] = payline[line][reel];
                }
            }
        }
        // The scatter count indexes row 11, so for example 3 scatters pay 50. More than 5 hits
        // would run past the row.
        long scatterWin = bonusLinesWon > 0 ? (long) payTable[11][bonusLinesWon - 1] : 0;
        gameModel.winPayline.value = multiplier * scatterWin * gameModel.getBetUnit() / 10L;
        gameModel.winPayline.count = bonusLinesWon;
        totalWinAmount = (int) (totalWinAmount + gameModel.winPayline.value);
        totalWin += totalWinAmount;
        // Three or more scatters add 15 free spins, and this applies during the bonus as well.
        if (bonusLinesWon >= bonusThreshold) {
            gameModel.spins += 15;
        }
        // Big-win checks run before the bonus flag changes, so the spin that triggers the bonus is
        // judged as a base spin.
        if (gameModel.active) {
            checkBonusBigWin();
        } else if (gameModel.spins == 0) {
            checkBigWin();
        }
        if (!gameModel.active) {
            if (bonusLinesWon >= bonusThreshold) {
                gameModel.setActive(true);
            }
        } else if (gameModel.spins == 0) {
            gameModel.setActive(false);
        }
        logCheckWin();
    }

    public static boolean isFreeGame() {
        // Wins of 200 bet units or more, big wins, jackpots and bonus spins are excluded.
        return gameModel.getWinAmount() > 0 && gameModel.getWinAmount() < gameModel.getBetUnit() * 200L && !gameModel.bigWinFlag && !gameModel.jackpotFlag && !gameModel.active;
    }

    public static void checkBigWin() {
        if (!gameModel.bigWinFlag && totalWinAmount >= gameModel.getBetUnit() * 100L) {
            gameModel.bigWinFlag = true;
        }
    }

    public static void checkSpecialPaylineWin(GameModel2.PayLine payLine) {
        if (payLine.symbolIndex == 9 && payLine.count == 5 && payLine.stackedWildCount > 0) {
            gameModel.bigWinFlag = true;
        } else if (payLine.symbolIndex == 8 && payLine.count == 5 && payLine.stackedWildCount > 0) {
            gameModel.bigWinFlag = true;
        } else if (payLine.rank == 4) {
            gameModel.bigWinFlag = true;
        }
    }

    public static void checkBonusBigWin() {
        if (gameModel.spins == 0 && gameModel.getWinAmount() >= gameModel.getBetUnit() * 100L) {
            gameModel.bigWinFlag = true;
        }
    }

    public static void resetRound() {
        bonusSymbolFlags[4] = false;
        bonusSymbolFlags[3] = false;
        bonusSymbolFlags[2] = false;
        bonusSymbolFlags[1] = false;
        bonusSymbolFlags[0] = false;
        gameModel.jackpotFlag = false;
        gameModel.bigWinFlag = false;
        // totalWin is cleared here and then re-accumulated by the evaluation below.
        totalWin = 0;
        evaluatePaylines();
    }

    public static GameModel2 getInstance() {
        if (gameModel == null) {
            gameModel = new GameModel2();
        }
        return gameModel;
    }

    public static boolean isLilaColor(int line, int reel, int offset) {
        // This is true when the reel's offset on the given line differs from the passed offset.
        return payline[line][reel] != offset;
    }

    public static boolean isBonusGame() {
        return bonusLinesWon >= bonusThreshold;
    }

    public static boolean isPLWin() {
        return gameModel.getWinAmount() > 0;
    }

    public static void logCheckWin() {
        Log2.verbose("logCheckWin => reels %d %d %d %d %d", (int) gameModel.symbols[0], (int) gameModel.symbols[1], (int) gameModel.symbols[2], (int) gameModel.symbols[3], (int) gameModel.symbols[4]);
        for (GameModel2.PayLine payLine : gameModel.slots) {
            Log2.verbose("logCheckWin => WinLine index:%d, symbol:%d, count:%d, winValue:%d", payLine.slotIndex, payLine.symbolIndex, payLine.count, (int) payLine.value);
        }
        if (gameModel.active) {
            Log2.verbose("logCheckWin => isBonusGame");
        }
        if (gameModel.bigWinFlag) {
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
