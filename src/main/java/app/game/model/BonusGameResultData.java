/*
 * Wraps one list of integer bonus multipliers as a value object whose equality, hash code and
 * string form all depend on that list alone.
 */
package app.game.model;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BonusGameResultData {
    /**
     * May be null, since the no-argument constructor leaves it null; hashCode then returns 0.
     */
    private ArrayList<Integer> bonusMultipliers;

    public BonusGameResultData(ArrayList<Integer> bonusMultipliers) {
        this.bonusMultipliers = bonusMultipliers;
    }

    public final ArrayList<Integer> getBonusMultipliers() {
        return this.bonusMultipliers;
    }

    public final void setBonusMultipliers(ArrayList<Integer> bonusMultipliers) {
        this.bonusMultipliers = bonusMultipliers;
    }

    // Default-argument constructor: a set bit in the mask selects the default value.
    public BonusGameResultData(ArrayList bonusMultipliers, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : bonusMultipliers);
    }

    public BonusGameResultData() {
        // Mask 1 sets bit 0, so the list argument is ignored and replaced by null.
        this(null, 1, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BonusGameResultData)) {
            return false;
        }
        BonusGameResultData bonusGameResultData = (BonusGameResultData) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to ArrayList.equals,
        // which compares elements in order.
        return Intrinsics.areEqual(this.bonusMultipliers, bonusGameResultData.bonusMultipliers);
    }

    public int hashCode() {
        ArrayList<Integer> arrayList = this.bonusMultipliers;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.hashCode();
    }

    public String toString() {
        return "BonusGameResultData(pBonusMultipliers=" + this.bonusMultipliers + ')';
    }
}
