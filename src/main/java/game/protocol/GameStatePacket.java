/*
 * Carries a decoded game state on top of the two longs given to LongPair: balance, total bet,
 * free-spin flag, bonus level, spin count, reel codes, scatter data, win lines and wilds to hold.
 * Every extra field is a boxed or reference type that starts as null and is filled only through
 * its setter, so readers must null-check before unboxing. Getters hand back the stored arrays and
 * lists themselves.
 */
package game.protocol;

import java.util.ArrayList;

import app.settings.ItemOnReel;
import app.settings.LongPair;
import tournament2.Payout;

public final class GameStatePacket extends LongPair {
    /**
     * Boxed so that a field never set reads as null instead of 0 or false; auto-unboxing a null
     * getter result throws NullPointerException.
     */
    private Long balance;
    private char[] reelCodes;
    private Long totalBet;
    private Boolean freeSpinActive;
    private Short bonusLevel;
    private Short spinCount;
    private ArrayList<Payout> winLines;
    private ArrayList<ItemOnReel> wildsToHold;
    private char[] scatterData;

    /**
     * Only the two longs are set here; everything else stays null until its setter runs.
     */
    public GameStatePacket(long v1, long v2) {
        super(v1, v2);
    }

    public final Long getTotalBet() {
        return this.totalBet;
    }

    public final Short getBonusLevel() {
        return this.bonusLevel;
    }

    public final Short getSpinCount() {
        return this.spinCount;
    }

    public final char[] getScatterData() {
        return this.scatterData;
    }

    public final Boolean isFreeSpinActive() {
        return this.freeSpinActive;
    }

    public final Long getBalance() {
        return this.balance;
    }

    public final char[] getReelCodes() {
        return this.reelCodes;
    }

    public final ArrayList<ItemOnReel> getWildsToHold() {
        return this.wildsToHold;
    }

    public final ArrayList<Payout> getWinLines() {
        return this.winLines;
    }

    public final void setTotalBet(Long totalBet) {
        this.totalBet = totalBet;
    }

    public final void setBonusLevel(Short sh) {
        this.bonusLevel = sh;
    }

    public final void setSpinCount(Short sh) {
        this.spinCount = sh;
    }

    public final void setScatterData(char[] cArr) {
        this.scatterData = cArr;
    }

    public final void setFreeSpinActive(Boolean bool) {
        this.freeSpinActive = bool;
    }

    public final void setBalance(Long balance) {
        this.balance = balance;
    }

    public final void setReelCodes(char[] cArr) {
        this.reelCodes = cArr;
    }

    public final void setWildsToHold(ArrayList<ItemOnReel> arrayList) {
        this.wildsToHold = arrayList;
    }

    public final void setWinLines(ArrayList<Payout> arrayList) {
        this.winLines = arrayList;
    }
}
