/*
 * Immutable holder of a rank level and two lists of TypedValue entries, one named selected and one
 * remaining, compared by value over all three. The constructor rejects null lists and keeps the
 * list objects it is given, so later changes to those lists show through the getters and change
 * equals and hashCode.
 */
package app.settings;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BellaLix {
    private final int rankLevel;
    private final ArrayList<TypedValue> selected;
    private final ArrayList<TypedValue> remaining;

    public BellaLix(int rankLevel,ArrayList<TypedValue> selected,ArrayList<TypedValue> remaining){
        Intrinsics.checkNotNullParameter(selected, "selected");
        Intrinsics.checkNotNullParameter(remaining, "remaining");
        this.rankLevel = rankLevel;
        this.selected = selected;
        this.remaining = remaining;
    }

    public final int getRankLevel(){
        return rankLevel;
    }

    public final ArrayList<TypedValue> getRemaining(){
        return remaining;
    }

    public final ArrayList<TypedValue> getSelected(){
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BellaLix)) {
                return false;
            } else {
                BellaLix bellaLixDao = (BellaLix) obj;
                // Fields are compared in order; the first mismatch returns false, and the lists
                // are compared with their own equals.
                if (this.rankLevel != bellaLixDao.rankLevel) return false;
                else if (!Intrinsics.areEqual(this.selected, bellaLixDao.selected)) return false;
                else if (!Intrinsics.areEqual(this.remaining, bellaLixDao.remaining)) return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with multiplier 31. Example: rank 2 with two empty lists (hash
        // 1 each) gives (2*31+1)*31+1 = 1954.
        return (this.rankLevel * 31 + selected.hashCode()) * 31 + remaining.hashCode();
    }

    @Override
    public String toString() {
        return "BellaLixDao(rankLevel=" + this.rankLevel + ", selected=" + this.selected + ", remaining=" + this.remaining + ")";
    }
}
