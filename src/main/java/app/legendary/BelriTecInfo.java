/*
 * Holds a fixed-field snapshot built from the constructor arguments: four lot counts, a combined
 * lot total, a list of Criterion progress entries, two short counters and a list of PositionGroup
 * thresholds. Values pass straight into final fields and come back out through getters without
 * conversion. equals, hashCode and toString each read all nine fields. The two lists take part
 * through their own element-wise equals and hashCode, so Criterion and PositionGroup equality feed
 * into this class's.
 */
package app.legendary;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BelriTecInfo {

    private final int lotsFromCriterions;

    private final int lotsFromPurchase;

    private final int lotsFromTimeOnGame;

    private final int lotsFromGifts;

    private final long lotsSum;

    /**
     * Kept as the very list passed in, and getCriteria hands out that same instance, so adding or
     * removing entries through it changes this object's equals and hashCode results.
     */
    private final ArrayList<Criterion> criteria;

    private final short userAllowedToRankingTop;

    private final short drawsSumCount;

    private final ArrayList<PositionGroup> positionGroups;

    public BelriTecInfo(int lotsFromCriterions,
                             int lotsFromPurchase,
                             int lotsFromTimeOnGame,
                             int lotsFromGifts,
                             long lotsSum,
                             ArrayList<Criterion> criteria,
                             short userAllowedToRankingTop,
                             short drawsSumCount, ArrayList<PositionGroup> positionGroups) {
        // Both lists are checked before any field is set, so a null list throws before anything is
        // assigned; the numeric arguments need no check because primitives cannot be null.
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        Intrinsics.checkNotNullParameter(positionGroups, "positionGroups");
        this.lotsFromCriterions = lotsFromCriterions;
        this.lotsFromPurchase = lotsFromPurchase;
        this.lotsFromTimeOnGame = lotsFromTimeOnGame;
        this.lotsFromGifts = lotsFromGifts;
        this.lotsSum = lotsSum;
        this.criteria = criteria;
        this.userAllowedToRankingTop = userAllowedToRankingTop;
        this.drawsSumCount = drawsSumCount;
        this.positionGroups = positionGroups;
    }

    public final ArrayList<Criterion> getCriteria() {
        return criteria;
    }

    public final int getLotsFromCriterions() {
        return lotsFromCriterions;
    }

    public final int getLotsFromGifts() {
        return lotsFromGifts;
    }

    public final int getLotsFromPurchase() {
        return lotsFromPurchase;
    }

    public final int getLotsFromTimeOnGame() {
        return lotsFromTimeOnGame;
    }

    public final long getLotsSum() {
        return lotsSum;
    }

    public final ArrayList<PositionGroup> getPositionGroups() {
        return positionGroups;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BelriTecInfo)) return false;
        BelriTecInfo belriTecInfo = (BelriTecInfo) other;
        if (lotsFromCriterions != belriTecInfo.lotsFromCriterions) return false;
        if (lotsFromPurchase != belriTecInfo.lotsFromPurchase) return false;
        if (lotsFromTimeOnGame != belriTecInfo.lotsFromTimeOnGame) return false;
        if (lotsFromGifts != belriTecInfo.lotsFromGifts) return false;
        if (lotsSum != belriTecInfo.lotsSum) return false;
        // Intrinsics.areEqual is a null-safe equals, and ArrayList equality needs the same size
        // and pairwise equal elements in the same order, so reordered criteria make two objects
        // unequal.
        if (!Intrinsics.areEqual(criteria, belriTecInfo.criteria)) return false;
        if (userAllowedToRankingTop != belriTecInfo.userAllowedToRankingTop) return false;
        if (drawsSumCount != belriTecInfo.drawsSumCount) return false;
        if (!Intrinsics.areEqual(positionGroups, belriTecInfo.positionGroups)) return false;
        return true;
    }

    /**
     * Returns the stored short exactly as passed to the constructor; no mapping to a boolean
     * happens here.
     */
    public final short isUserAllowedToRankingTop() {
        return userAllowedToRankingTop;
    }

    @Override
    public int hashCode() {
        // Folds each field in equals order with multiplier 31. Shorts widen to int, and lotsSum
        // goes through Long.hashCode, which xors its high and low 32 bits, so lotsSum 5
        // contributes 5. Overflow wraps silently and only changes the spread of hashes.
        int result = lotsFromCriterions;
        result = result * 31 + lotsFromPurchase;
        result = result * 31 + lotsFromTimeOnGame;
        result = result * 31 + lotsFromGifts;
        result = result * 31 + Long.hashCode(lotsSum);
        result = result * 31 + criteria.hashCode();
        result = result * 31 + userAllowedToRankingTop;
        result = result * 31 + drawsSumCount;
        result = result * 31 + positionGroups.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The printed class name is BelriTecInfoResponse, and the field is printed as
        // isUserAllowedToRankingTop.
        return "BelriTecInfoResponse(lotsFromCriterions=" + lotsFromCriterions + ", lotsFromPurchase=" + lotsFromPurchase + ", lotsFromTimeOnGame=" + lotsFromTimeOnGame + ", lotsFromGifts=" + lotsFromGifts + ", lotsSum=" + lotsSum + ", criteria=" + criteria + ", isUserAllowedToRankingTop=" + userAllowedToRankingTop + ", drawsSumCount=" + drawsSumCount + ", positionGroups=" + positionGroups + ')';
    }


}
