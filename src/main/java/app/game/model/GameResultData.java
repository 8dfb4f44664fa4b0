/*
 * Carries the evaluated result of one game round: big-win, jackpot and draw flags, the paying
 * lines, the scatter payout, and also a multiplier, a total win and per-reel payouts. It is a
 * mutable holder with a setter for every field. The constructors, equals, hashCode and toString
 * cover only the first five fields. The last three must be filled through setters, and they play
 * no part in equality, hashing or the string form.
 */
package app.game.model;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tournament2.ItemsOnReelsPayout;
import tournament2.Payout;

public final class GameResultData {
    private boolean bigWin;
    private boolean draw;
    private boolean jackpot;
    private ItemsOnReelsPayout scattersOnReels;
    private ArrayList<Payout> winLines;
    /** MAGIC_ENERGY's result (InfoCommand) also carries the bonus row and seat and the wins by reels. */
    private short multiplier;
    /**
     * Held as a short, so it ranges from -32768 to 32767. A caller that casts a larger value wraps
     * it; for example, 40000 becomes -25536.
     */
    private short totalWin;
    private ArrayList<Payout> winReels;

    public final short getMultiplier() {
        return multiplier;
    }

    public final void setMultiplier(short multiplier) {
        this.multiplier = multiplier;
    }

    public final short getTotalWin() {
        return totalWin;
    }

    public final void setTotalWin(short totalWin) {
        this.totalWin = totalWin;
    }

    public final ArrayList<Payout> getWinReels() {
        return winReels;
    }

    public final void setWinReels(ArrayList<Payout> winReels) {
        this.winReels = winReels;
    }

    public final boolean isBigWin() {
        return this.bigWin;
    }

    public final boolean isDraw() {
        return this.draw;
    }

    public final boolean isJackpot() {
        return this.jackpot;
    }

    public final ItemsOnReelsPayout getScattersOnReels() {
        return this.scattersOnReels;
    }

    public final ArrayList<Payout> getWinLines() {
        return this.winLines;
    }

    public final void setBigWin(boolean bigWin) {
        this.bigWin = bigWin;
    }

    public final void setDraw(boolean draw) {
        this.draw = draw;
    }

    public final void setJackpot(boolean jackpot) {
        this.jackpot = jackpot;
    }

    public final void setScattersOnReels(ItemsOnReelsPayout scattersOnReels) {
        this.scattersOnReels = scattersOnReels;
    }

    public final void setWinLines(ArrayList<Payout> winLines) {
        this.winLines = winLines;
    }

    public GameResultData(boolean bigWin, boolean jackpot, boolean draw, ArrayList<Payout> winLines, ItemsOnReelsPayout scattersOnReels) {
        this.bigWin = bigWin;
        this.jackpot = jackpot;
        this.draw = draw;
        this.winLines = winLines;
        this.scattersOnReels = scattersOnReels;
    }

    // Default-argument constructor: a set bit in the mask selects the default value.
    public GameResultData(boolean bigWin, boolean jackpot, boolean draw, ArrayList winLines, ItemsOnReelsPayout scattersOnReels, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : bigWin, (mask & 2) != 0 ? false : jackpot, (mask & 4) != 0 ? false : draw, (mask & 8) != 0 ? null : winLines, (mask & 16) != 0 ? null : scattersOnReels);
    }

    public GameResultData() {
        // Mask 31 is binary 11111, one bit per argument, so all flags become false and both
        // references null. Multiplier and totalWin stay 0 and winReels stays null as field
        // defaults.
        this(false, false, false, null, null, 31, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameResultData)) {
            return false;
        }
        GameResultData gameResultData = (GameResultData) obj;
        // The booleans compare directly. The list and the scatter payout go through
        // Intrinsics.areEqual, which accepts nulls and otherwise calls equals, so the order of win
        // lines matters.
        return this.bigWin == gameResultData.bigWin && this.jackpot == gameResultData.jackpot && this.draw == gameResultData.draw && Intrinsics.areEqual(this.winLines, gameResultData.winLines) && Intrinsics.areEqual(this.scattersOnReels, gameResultData.scattersOnReels);
    }

    public int hashCode() {
        // Folds bigWin, jackpot, draw, winLines and scattersOnReels in that order with multiplier
        // 31. With only jackpot true, the steps give 0, then 31, then 961, then 29791 as the
        // result.
        int i3 = (this.bigWin ? 1 : 0) * 31;
        int i5 = (i3 + (this.jackpot ? 1 : 0)) * 31;
        int i6 = (i5 + (this.draw ? 1 : 0)) * 31;
        ArrayList<Payout> arrayList = this.winLines;
        int hashCode = (i6 + (arrayList == null ? 0 : arrayList.hashCode())) * 31;
        ItemsOnReelsPayout itemsOnReelsPayout = this.scattersOnReels;
        return hashCode + (itemsOnReelsPayout != null ? itemsOnReelsPayout.hashCode() : 0);
    }

    public String toString() {
        return "GameResultData(pIsBigWin=" + this.bigWin + ", pIsJackpot=" + this.jackpot + ", pIsDraw=" + this.draw + ", pWinLines=" + this.winLines + ", pScattersOnReels=" + this.scattersOnReels + ')';
    }
}
