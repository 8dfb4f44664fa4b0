package com.garvirio.casinoGame;

import app.game.BaseTableState;
import app.text.Log2;

public class RouletteSpinState extends BaseTableState {

    /**
     * Holds six slots; setCardSlot writes by position with no bounds check, so pos must be 0 to 5.
     */
    private char[] cardSlots = new char[6];
    private char stoppedCards;
    private char bonusState;
    private boolean spinFinished = false;
    private long jackpot;
    private int wheelIndex;
    private char gameStatus;
    private long balance;
    private long[] payouts;
    private boolean betReady;


    public char getGameStatus() {
        return gameStatus;
    }

    public long getBalance() {
        return balance;
    }

    public char[] getCardSlots() {
        return cardSlots;
    }

    public long[] getPayouts() {
        return payouts;
    }

    public int getWheelIndex() {
        return wheelIndex;
    }

    public long getJackpot() {
        return jackpot;
    }

    public char getStoppedCards() {
        return stoppedCards;
    }

    public boolean isBetReady() {
        return betReady;
    }

    public char getBonusState() {
        return bonusState;
    }

    public boolean hasBonusState() {
        // Any nonzero bonus state counts as present.
        return bonusState > 0;
    }

    public boolean isSpinFinished() {
        return spinFinished;
    }

    public void setBetReady(char betReady) {
        // Only the value 1 counts as ready; any other char, including 2, reads as not ready.
        this.betReady = betReady == 0x1;
    }

    public void setGameStatus(char gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setCardSlot(char cardSlot, int pos) {
        this.cardSlots[pos] = cardSlot;
    }

    public void setSpinFinished(boolean spinFinished) {
        this.spinFinished = spinFinished;
    }

    public void setPayouts(long[] payouts) {
        this.payouts = payouts;
    }

    public void setWheelIndex(int wheelIndex){
        this.wheelIndex = wheelIndex;
    }

    public void setJackpot(long jackpot){
        this.jackpot = jackpot;
    }

    public void setStoppedCards(char stoppedCards) {
        this.stoppedCards = stoppedCards;
        // Logged in binary because the value is read as a bit set, one bit per card.
        Log2.verbose("stoppped cards: %s", Integer.toBinaryString(stoppedCards));
    }

    /**
     * The bonus state is the round's phase (1 the hold phase, 2 the bonus), not a card: the held
     * cards are the stopped cards, one bit a card, which only the player's touches set.
     */
    public void setBonusState(char bonusState) {
        this.bonusState = bonusState;
    }

    @Override
    public void clearState() {
        // Only spinFinished is reset here; status, balance, payouts and slots keep their values.
        super.clearState();
        spinFinished = false;
    }

    /** The round's status (0 bet ready ... 6 game end), kept as the table's symbol. */
    public char getStatus() {
        return getSymbol();
    }

    /** The table's id, which the draw and the round requests carry. */
    public long getRoundId() {
        return getBonus();
    }

    public long getWinAmount() {
        return getStake();
    }

    public long getBet() {
        return getPrize();
    }
}
