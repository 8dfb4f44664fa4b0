/*
 * Holds the result of one spin as a mutable value: big-win, jackpot and draw flags, bonus spin
 * counts, the paying lines, the scatter payout and the wilds to hold. Every field has a setter,
 * and the lists are stored and returned as the same instances, so changes made through a getter's
 * list show up in this object. equals, hashCode and toString cover all eight fields, keeping equal
 * objects at equal hashes.
 */
package game.protocol;

import java.util.ArrayList;

import app.settings.ItemOnReel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tournament2.ItemsOnReelsPayout;
import tournament2.Payout;

public final class GameResultData {
    private short bonusSpinsLeft;
    private short bonusSpinsSums;
    private boolean bigWin;
    private boolean draw;
    private boolean jackpot;
    private ItemsOnReelsPayout scattersOnReels;
    private ArrayList<ItemOnReel> wildsToHold;
    private ArrayList<Payout> winLines;

    public final short getBonusSpinsLeft() {
        return this.bonusSpinsLeft;
    }

    public final short getBonusSpinsSums() {
        return this.bonusSpinsSums;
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

    public final ArrayList<ItemOnReel> getWildsToHold() {
        return this.wildsToHold;
    }

    public final ArrayList<Payout> getWinLines() {
        return this.winLines;
    }

    public final void setBonusSpinsLeft(short s) {
        this.bonusSpinsLeft = s;
    }

    public final void setBonusSpinsSums(short s) {
        this.bonusSpinsSums = s;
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

    public final void setWildsToHold(ArrayList<ItemOnReel> arrayList) {
        this.wildsToHold = arrayList;
    }

    public final void setWinLines(ArrayList<Payout> arrayList) {
        this.winLines = arrayList;
    }

    /**
     * Parameter order differs from the field order: the three flags come first as big win,
     * jackpot, draw, then the two counts, then win lines, scatters and wilds.
     */
    public GameResultData(boolean pIsBigWin, boolean pIsJackpot, boolean pIsDraw, short pBonusSpinsLeft, short pBonusSpinsSums, ArrayList<Payout> arrayList, ItemsOnReelsPayout scattersOnReels, ArrayList<ItemOnReel> wildsToHold) {
        this.bigWin = pIsBigWin;
        this.jackpot = pIsJackpot;
        this.draw = pIsDraw;
        this.bonusSpinsLeft = pBonusSpinsLeft;
        this.bonusSpinsSums = pBonusSpinsSums;
        this.winLines = arrayList;
        this.scattersOnReels = scattersOnReels;
        this.wildsToHold = wildsToHold;
    }

    // Each set bit in the mask replaces the matching argument with its default value
    public GameResultData(boolean pIsBigWin, boolean pIsJackpot, boolean pIsDraw, short pBonusSpinsLeft, short pBonusSpinsSums, ArrayList arrayList, ItemsOnReelsPayout itemsOnReelsPayout, ArrayList arrayList2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 to 128 map to the eight arguments in order; bits 16 and 128 are tested with == 0
        // and the others with != 0, which is the same rule written both ways. For example, a mask
        // of 24 sets bits 8 and 16, so both spin counts become 0.
        this((i & 1) != 0 ? false : pIsBigWin, (i & 2) != 0 ? false : pIsJackpot, (i & 4) != 0 ? false : pIsDraw, (i & 8) != 0 ? (short) 0 : pBonusSpinsLeft, (i & 16) == 0 ? pBonusSpinsSums : (short) 0, (i & 32) != 0 ? null : arrayList, (i & 64) != 0 ? null : itemsOnReelsPayout, (i & 128) == 0 ? arrayList2 : null);
    }

    public GameResultData() {
        // A mask of 255 sets all eight bits, giving three false flags, zero counts, null lists and
        // a null scatter payout.
        this(false, false, false, (short) 0, (short) 0, null, null, null, 255, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof GameResultData)) {
                return false;
            }
            GameResultData other = (GameResultData) o;
            if (this.bigWin != other.bigWin) {
                return false;
            }
            if (this.jackpot != other.jackpot) {
                return false;
            }
            if (this.draw != other.draw) {
                return false;
            }
            if (this.bonusSpinsLeft != other.bonusSpinsLeft) {
                return false;
            }
            if (this.bonusSpinsSums != other.bonusSpinsSums) {
                return false;
            }
            // List fields compare through Intrinsics.areEqual, so two null lists match and two
            // non-null lists match by ArrayList.equals, element by element in order.
            if (!Intrinsics.areEqual(this.winLines, other.winLines)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.scattersOnReels, other.scattersOnReels)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.wildsToHold, other.wildsToHold)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.bigWin ? 1 : 0;
        int result2 = (result * 31) + (this.jackpot ? 1 : 0);
        // Shorts are added as their int values, so negative counts lower the hash; with only
        // bonusSpinsLeft = 2 set, this step gives 62 and the three null references multiply it by
        // 31 each, ending at 1847042.
        int result3 = (((((result2 * 31) + (this.draw ? 1 : 0)) * 31) + this.bonusSpinsLeft) * 31) + this.bonusSpinsSums;
        ArrayList<Payout> arrayList = this.winLines;
        int result4 = (result3 * 31) + (arrayList != null ? arrayList.hashCode() : 0);
        ItemsOnReelsPayout itemsOnReelsPayout = this.scattersOnReels;
        int result5 = (result4 * 31) + (itemsOnReelsPayout != null ? itemsOnReelsPayout.hashCode() : 0);
        ArrayList<ItemOnReel> arrayList2 = this.wildsToHold;
        return (result5 * 31) + (arrayList2 != null ? arrayList2.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Labels use the constructor parameter names rather than the field names, so the output
        // reads pIsBigWin for bigWin.
        return "GameResultData(pIsBigWin=" + this.bigWin + ", pIsJackpot=" + this.jackpot + ", pIsDraw=" + this.draw + ", pBonusSpinsLeft=" + ((int) this.bonusSpinsLeft) + ", pBonusSpinsSums=" + ((int) this.bonusSpinsSums) + ", pWinLines=" + this.winLines + ", pScattersOnReels=" + this.scattersOnReels + ", pWildsToHold=" + this.wildsToHold + ")";
    }
}
