/*
 * Records one spin: round and next-round ids, the symbols and reel stops shown, paying lines and
 * per-reel payouts, free-spin state, held reels, bet level and line count. The two longs go to the
 * parent constructor, and every other field is set afterwards through setters. A fresh instance
 * therefore has null boxed fields and arrays, zero free spins and an empty held-reels list.
 */
package app.game.model;

import java.util.ArrayList;

import app.settings.LongPair;
import kotlin.jvm.internal.Intrinsics;
import tournament2.Payout;

public final class SpinData extends LongPair {
    private Long roundId;
    private char[] symbolIds;
    private Long nextRoundId;
    private ArrayList<Payout> payLines;
    private char[] reelStops;
    private boolean freeSpin;
    /**
     * Primitive, so it reads 0 both when no free spins remain and when it was never set.
     */
    private int freeSpinsLeft;
    /**
     * Initialised to an empty list and guarded against null by its setter, so getHeldReels never
     * returns null.
     */
    private ArrayList<Integer> heldReels = new ArrayList<>();
    /** MAGIC_ENERGY's history (InfoCommand) carries the bonus row and seat and the wins by reels. */
    private Short betLevel;
    private Short lineCount;
    private ArrayList<Payout> winReelsPayouts;

    public final Short getBetLevel() {
        return betLevel;
    }

    public final void setBetLevel(Short betLevel) {
        this.betLevel = betLevel;
    }

    public final Short getLineCount() {
        return lineCount;
    }

    public final void setLineCount(Short lineCount) {
        this.lineCount = lineCount;
    }

    public final ArrayList<Payout> getWinReelsPayouts() {
        return winReelsPayouts;
    }

    public final void setWinReelsPayouts(ArrayList<Payout> winReelsPayouts) {
        this.winReelsPayouts = winReelsPayouts;
    }

    public final Long getNextRoundId() {
        return nextRoundId;
    }

    public final int getFreeSpinsLeft() {
        return freeSpinsLeft;
    }

    public final ArrayList<Integer> getHeldReels() {
        return heldReels;
    }

    public final char[] getReelStops() {
        return reelStops;
    }

    public final boolean isFreeSpin() {
        return freeSpin;
    }

    public final Long getRoundId() {
        return roundId;
    }

    public final char[] getSymbolIds() {
        return symbolIds;
    }

    public final ArrayList<Payout> getPayLines() {
        return payLines;
    }

    public final void setNextRoundId(Long nextRoundId) {
        this.nextRoundId = nextRoundId;
    }

    public final void setFreeSpinsLeft(int freeSpinsLeft) {
        this.freeSpinsLeft = freeSpinsLeft;
    }

    public final void setHeldReels(ArrayList<Integer> heldReels) {
        Intrinsics.checkNotNullParameter(heldReels, "<set-?>");
        this.heldReels = heldReels;
    }

    public final void setReelStops(char[] reelStops) {
        this.reelStops = reelStops;
    }

    public final void setFreeSpin(boolean freeSpin) {
        this.freeSpin = freeSpin;
    }

    public final void setRoundId(Long roundId) {
        this.roundId = roundId;
    }

    public final void setSymbolIds(char[] symbolIds) {
        this.symbolIds = symbolIds;
    }

    public final void setPayLines(ArrayList<Payout> payLines) {
        this.payLines = payLines;
    }

    public SpinData(long sessionId, long clientReqId) {
        super(sessionId, clientReqId);
    }
}
