package com.garvirio.casinoGame;

import app.game.BaseTableState;

public class JbhsGameModel extends BaseTableState {

    public boolean[] holdedReels = new boolean[15];

    public int holdedSymbol;

    public int[] holdedReelCounts = new int[10];

    public int holdedReelsCount;

    public int fruitSymbolCount;
    // Параметры хода
    public char spinsLeft ; //количество ходов
    public boolean hold;
    public boolean firstHold;
    public boolean fruitWall;
    public boolean wall;
    public boolean bigWin;
    public boolean jackpot;

    public char[] reelResult = new char[15];
    private char[] reelTape = new char[74];

    public char[] getReelResult() {
        return reelResult;
    }

    public char getSpinsLeft() {
        return spinsLeft;
    }

    public char[] getReelTape() {
        return reelTape;
    }

    @Override
    public short[][] getWinTable() {
        return JbhsRules.payTable;
    }

    @Override
    public boolean isFinished() {
        return getSymbol() == '\u0001' || getSymbol() == '\u0002';
    }

    public void setReelResult(char[] reelResult) {
        this.reelResult = reelResult;
    }

    public void setSpinsLeft(char spinsLeft) {
        this.spinsLeft = spinsLeft;
    }

    public void setReelTape(char[] reelTape) {
        this.reelTape = reelTape;
    }

    @Override
    public boolean isAvailable() {
        return getSymbol() == '\u0001' || getSymbol() == '\u0002';
    }

    @Override
    public String toString() {
        return String.format("JBHSGameModel - spinsLeftNumber: %d, isFirstHold: %s, isHold: %s, isFriutWall: %s, isWall: %s, holdedSymbol: %d, holdedReelsCount: %d, friutSymbolCount: %d, isBigWin: %s, isJackpot: %s",
                (int) spinsLeft, firstHold ? "true" : "false", hold ? "true" : "false", fruitWall ? "true" : "false",
                wall ? "true" : "false", holdedSymbol, holdedReelsCount, fruitSymbolCount, bigWin ? "true" : "false", jackpot ? "true" : "false");
    }
}
