/*
 * Holds one round's state for a five-reel slot table on top of BaseTableState. That state is reel
 * positions, bonus multipliers, per-line win data, the draw flag and a rolling list of up to seven
 * cards. The reel strips are kept in a static array, so every instance shares them. The status
 * checks compare getSymbol() with fixed codes: 2 or 10 count as finished and available, and 0 or 6
 * count as idle. clearState resets the per-round fields but leaves cards, the reel strips,
 * isBigwin and isJackpot as they are.
 */
package com.garvirio.casinoGame;

import java.util.ArrayList;
import java.util.Arrays;

import app.game.BaseTableState;
import app.text.AppUtils;

public class JbshGameModel extends BaseTableState {

    public boolean isBigwin;

    public boolean isJackpot;

    /**
     * Five entries each, one per reel. The setters replace these arrays wholesale and can pass
     * arrays of another length.
     */
    private char[] reelsPos = new char[5];

    private long[] bonusMult = new long[5];

    WinData[] winsData = new WinData[5];

    private boolean isDraw;

    public int chanceSound = 0;

    private ArrayList<Character> cards = new ArrayList<>();

    /**
     * Static, so setReelStrips on any instance replaces the strips seen by all instances.
     */
    private static char[][] reelStrips = new char[5][27];

    private int bonusWinMultiplierId;

    @Override
    public short[][] getWinTable() {
        return WinCalculator.payouts;
    }

    @Override
    public boolean isFinished() {
        return ( (getSymbol() == (char)2 || getSymbol() == (char)10));
    }

    public void addCard(char card) {
        cards.add(card);
        // Only the seven most recent cards are kept. Adding an eighth removes the oldest at index
        // 0.
        if (cards.size() > 7) {
            cards.remove(0);
        }
    }

    public void clearCards() {
        cards.clear();
    }

    /**
     * The getters return the stored arrays and list themselves, so a caller's changes write
     * straight into the model.
     */
    public long[] getBonusMult() {
        return bonusMult;
    }

    public int getBonusWinMultiplierId() {
        return bonusWinMultiplierId;
    }

    public ArrayList<Character> getCards() {
        return cards;
    }

    public char[] getReelsPos() {
        return reelsPos;
    }

    public char[][] getReelStrips() {
        return reelStrips;
    }

    @Override
    public boolean isStarted() {
        // Counts as started only while the parent reports started and the bet is not locked.
        return super.isStarted() && !isBetLocked();
    }

    public WinData[] getWinsData() {
        return winsData;
    }


    public boolean isDraw() {
        return isDraw;
    }

    public boolean isIdleStatus() {
        return (getSymbol() == (char)0 || getSymbol() == (char)6);
    }

    public void setBonusMult(long[] mult) {
        bonusMult = mult;
    }

    public void setBonusWinMultiplierId(int bonusWinMultiplierId) {
        this.bonusWinMultiplierId = bonusWinMultiplierId;
    }

    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public void setReelsPos(char[] reels) {
        reelsPos = reels;
    }

    public void setReelStrips(char[][] reelStrips) {
        JbshGameModel.reelStrips = reelStrips;
    }

    public void setWinsData(WinData[] winsData) {
        this.winsData = winsData;
    }

    @Override
    public void clearState() {
        super.clearState();
        // symbolChar is set to 0 here, and 0 is one of the codes isIdleStatus accepts.
        symbolChar = 0;

        reelsPos = new char[5];
        bonusMult = new long[5];
        winsData = new WinData[5];
        isDraw = false;
        chanceSound = 0;
        bonusWinMultiplierId = 0;
    }

    @Override
    public char getNullChar() {
        // Returns the most recent card. With an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        return cards.get(cards.size()-1);
    }

    @Override
    public boolean isAvailable() {
        return (getSymbol() == (char)2 || getSymbol() == (char)10);
    }

    /**
     * One winning line: its line index, symbol count and paid amount. It does not override
     * toString, so the model's toString prints default object strings for these entries.
     */
    public static class WinData {

        public int line = 0;

        public int count = 0;

        public long amount = 0;

    }

    @Override
    public String toString() {
        return "JBSHGameModel{" +
                "reelsPos=" + AppUtils.formatCharCodes(reelsPos) +
                ", bonusMult=" + Arrays.toString(bonusMult) +
                ", winsData=" + Arrays.toString(winsData) +
                ", isDraw=" + isDraw +
                ", chanceSound=" + chanceSound +
                ", cards=" + cards +
                ", bonusWinMultiplierId=" + bonusWinMultiplierId +
                ", isBigwin=" + isBigwin +
                ", isJackpot=" + isJackpot +
                ", isRestore=" + autoPlay +
                ", isEndGames=" + busy +
                ", currentChatUid=" + lastSeq +
                ", wid=" + startSeq +
                ", jackpotValue=" + gidValue +
                ", moneyInGame=" + roundStart +
                ", bet=" + roundEnd +
                ", prevWinValue=" + bonusCounter +
                ", winValue=" + winValue +
                ", status=" + (int) symbolChar +
                ", freeSpinsLeft=" + rowCount +
                ", freeSpinsCount=" + rowStatus +
                ", freeSpinsWinValue=" + cashValue +
                '}';
    }
}
