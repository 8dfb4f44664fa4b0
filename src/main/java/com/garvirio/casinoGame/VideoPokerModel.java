/*
 * Holds the table state VP2GameManager writes from server messages on top of BaseTableState:
 * credit, held and stopped card masks, six drawn cards, payouts, ladder result, draw index, a
 * second win value and two flags. The stopped mask is read back for draw requests.
 */
package com.garvirio.casinoGame;

import app.game.BaseTableState;
import app.text.Log2;

public class VideoPokerModel extends BaseTableState {

    private int drawIndex;
    private long[] payouts;
    private char ladderResult,heldCards,stoppedCards;
    private long credit,winValue2;
    /**
     * Fixed at six slots, so setDrawnCard indices must be 0 to 5.
     */
    private char[] drawnCards = new char[6];
    private boolean bonusReady,drawPending = false;

    public char getLadderResult() {
        return ladderResult;
    }

    public long getCredit() {
        return credit;
    }

    public char[] getDrawnCards() {
        return drawnCards;
    }

    public long[] getPayouts() {
        return payouts;
    }

    public int getDrawIndex() {
        return drawIndex;
    }

    /**
     * Returns the value set by setWinValue2, not anything passed to setWinValue.
     */
    public long getWinValue() {
        return winValue2;
    }

    public char getStoppedCards() {
        return stoppedCards;
    }

    public boolean isBonusReady() {
        return bonusReady;
    }

    public boolean hasHeldCards() {
        // Any nonzero mask counts as held, and 0 means none.
        return heldCards > 0;
    }

    public boolean isDrawPending() {
        return drawPending;
    }

    public void setBonusReady(char flag) {
        // Only 0x01 counts as ready; 2 or any other value gives false.
        this.bonusReady = flag == 0x01;
    }

    public void setLadderResult(char ladderResult) {
        this.ladderResult = ladderResult;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    public void setDrawnCard(char cardNumber, int index) {
        drawnCards[index] = cardNumber;
    }

    public void setDrawPending(boolean drawPending) {
        this.drawPending = drawPending;
    }

    public void setPayouts(long[] payouts) {
        this.payouts = payouts;
    }

    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
    }

    public void setWinValue2(long winValue) {
        this.winValue2 = winValue;
    }

    public void setStoppedCards(char stoppedCards) {
        this.stoppedCards = stoppedCards;
        // Logs the mask in binary, so a mask of 5 logs 101.
        Log2.verbose("stoppped cards: %s",Integer.toBinaryString(stoppedCards));
    }

    // the held mask also becomes the stopped cards mask
    public void setHeldCards(char stoppedCards) {
        this.heldCards = stoppedCards;
        setStoppedCards(stoppedCards);
    }

    @Override
    public void clearState() {
        super.clearState();
        // Only drawPending is reset here, and the other fields of this class keep their values.
        drawPending = false;
    }

    public long getBet() {
        return getPrize();
    }

    public long getWinAmount() {
        return getStake();
    }
}
