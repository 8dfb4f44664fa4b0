/*
 * Keeps the round state of a five-position slot table on top of BaseTableState: the payline, win
 * flags, hold bookkeeping, a symbol grid and a rolling history of recent symbols. Symbols are
 * pushed into the history as they arrive, and getNullChar reads back the newest one. A nonzero
 * hold symbol both locks the bet and reports unlimited cash. clearState resets only the per-spin
 * fields declared here and leaves the hold symbol and history in place.
 */
package com.garvirio.casinoGame;

import java.util.ArrayList;

import app.game.BaseTableState;

public class JbhsGameState extends BaseTableState {
    public int spinsLeft;

    private boolean spinning;
    public char[] payline = new char[5];
    public int wildCount;
    public int scatterCount;
    public boolean isJackpot;
    public boolean isBigWin;
    public boolean isHoldActive;
    public long elapsedTime;
    public long spinTime;
    public int[][] holdMatrix;
    public boolean[] holdFlags;
    public boolean isHold;
    public boolean isNewHold;
    public boolean isFirstHold;
    private ArrayList<Character> symbolHistory;
    /**
     * Static, so every instance shares one grid, and setSymbolGrid replaces it for all of them.
     */
    public static char[][] symbolGrid = new char[5][27];
    private char holdSymbol;
    HoldSlot[] holdSlots;

    /**
     * Creates ten hold slots numbered 0 to 9, a 5 x 5 hold matrix and five hold flags, one for
     * each of the five payline positions.
     */
    public JbhsGameState()
    {
        symbolHistory = new ArrayList<>();
        holdSymbol = 0;
        holdSlots = new HoldSlot[10];
        holdMatrix = new int[5][5];
        holdFlags = new boolean[5];

        for (int i = 0; i < 10; i++)
        {
            holdSlots[i] = new HoldSlot(i);
        }
    }

    @Override
    public void setRoundKey(long key) {
        spinTime = key;
    }

    @Override
    public short[][] getWinTable() {
        return JbpjLogic.PAYTABLE;
    }

    @Override
    public boolean isFinished() {
        return getSymbol() == 1 || getSymbol() == 2;
    }

    public void pushSymbol(char symbol) {
        symbolHistory.add(symbol);
        // keep only the last 7 symbols
        if (symbolHistory.size() > 7) {
            // Removing index 0 drops the oldest entry, so the eighth push evicts the first symbol
            // pushed.
            symbolHistory.remove(0);
        }
    }

    public void clearHistory() {
        symbolHistory.clear();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter this state's own
     * history.
     */
    public ArrayList<Character> getSymbolHistory() {
        return symbolHistory;
    }

    @Override
    public boolean isBetLocked() {
        // holdSymbol is a char, so any nonzero code counts as held; isUnlimitedCash uses the same
        // test.
        return getHoldSymbol() > 0;
    }

    public char[] getPayline() {
        return payline;
    }

    public char getHoldSymbol() {
        return holdSymbol;
    }

    public char[][] getSymbolGrid() {
        return symbolGrid;
    }

    public HoldSlot[] getHoldSlots() {
        return holdSlots;
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void setSpinning(boolean spining) {
        this.spinning = spining;
    }

    public void setPayline(char[] liner) {
        this.payline = liner;
    }

    public void setHoldSymbol(char holdSymbol) {
        this.holdSymbol = holdSymbol;
    }

    public void setSymbolGrid(char[][] grid) {
        this.symbolGrid = grid;
    }

    public void setHoldSlots(HoldSlot[] slots){
        this.holdSlots = slots;
    }

    @Override
    public void clearState() {
        // After the base reset, this clears only the spin fields declared here; holdSymbol, the
        // symbol history and the hold slots are not touched by this method.
        super.clearState();
        this.symbolChar = 0;
        this.elapsedTime = 0L;
        this.payline = new char[5];
        this.spinning = false;
    }

    @Override
    public boolean isUnlimitedCash() {
        return this.getHoldSymbol() > 0;
    }

    @Override
    public char getNullChar() {
        // Returns '\0' on an empty history, for example straight after clearHistory.
        return symbolHistory.isEmpty() ? '\0' : symbolHistory.get(symbolHistory.size()-1);
    }

    @Override
    public boolean isAvailable() {
        return getSymbol() == 1 || getSymbol() == 2;
    }

    @Override
    public String toString() {
        // The first value is the hold symbol's numeric char code, printed under the
        // spinsLeftNumber label.
        return String.format("JBPJLogic - spinsLeftNumber: %d, isFirstHold: %s, isHold: %s, isNewHold: %s, isBigWin: %s, isJackpot: %s", (int) this.holdSymbol, (this.isFirstHold ? "true" : "false"), (this.isHold ? "true" : "false"), (this.isNewHold ? "true" : "false"), (this.isBigWin ? "true" : "false"), (this.isJackpot == false ? "false" : "true"));
    }

    public static class HoldSlot {
        long heldSince;
        public int count = 0;
        boolean held;
        int index;
        int heldSpins;
        public HoldSlot(int i) {
            this.index = i;
        }
    }

}
