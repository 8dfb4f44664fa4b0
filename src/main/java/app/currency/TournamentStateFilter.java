/*
 * Singleton filter holding one selectable item per tournament state (REGISTER, RUN, END and
 * CANCEL), all selected by default. The static item list is created lazily by getItems. selectAll,
 * isAllSelected and isNoneSelected read the list only if it exists, and both checks return true
 * before it does. getStateBits and setStateBits convert between the selections and a BitSet whose
 * bit i is item i. copyItems returns a separate list carrying the same selections.
 */
package app.currency;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import tournament2.TournamentState;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public final class TournamentStateFilter extends BaseFilter {
    public static final TournamentStateFilter instance = new TournamentStateFilter();
    /**
     * Null until getItems first runs. Its order REGISTER, RUN, END, CANCEL fixes the bit
     * positions.
     */
    private static ArrayList<StateItem> items;

    /**
     * Pairs a fixed state with the selection flag kept by FilterItem.
     */
    public static final class StateItem extends FilterItem {
        private final TournamentState state;

        public StateItem(TournamentState tournamentState, boolean selected) {
            super(selected);
            Intrinsics.checkNotNullParameter(tournamentState, "tournamentState");
            this.state = tournamentState;
        }

        public final TournamentState getState() {
            return this.state;
        }
    }

    private TournamentStateFilter() {
    }

    /**
     * Builds new item objects on each call, which lets copyItems return items not shared with the
     * live list.
     */
    private final ArrayList<StateItem> createDefaultItems() {
        return CollectionsKt.arrayListOf(new StateItem(TournamentState.REGISTER, true), new StateItem(TournamentState.RUN, true), new StateItem(TournamentState.END, true), new StateItem(TournamentState.CANCEL, true));
    }

    /**
     * Does nothing before getItems has run; the defaults it would create are all selected anyway.
     */
    public void selectAll() {
        ArrayList<StateItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StateItem> it = currentItems.iterator();
            while (it.hasNext()) {
                it.next().setSelected(true);
            }
        }
    }

    public final ArrayList<StateItem> getItems() {
        ArrayList<StateItem> currentItems = items;
        if (currentItems != null) {
            return currentItems;
        }
        ArrayList<StateItem> defaultItems = instance.createDefaultItems();
        items = defaultItems;
        return defaultItems;
    }

    /**
     * Copies the flags, by position, from the live list onto a fresh default list. Without a live
     * list the copy is fully selected. Changes to the copy do not reach the filter's items.
     */
    public final ArrayList<StateItem> copyItems() {
        ArrayList<StateItem> copyItems = createDefaultItems();
        ArrayList<StateItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StateItem> it = currentItems.iterator();
            int i = 0;
            while (it.hasNext()) {
                StateItem filterItem = it.next();
                int index = i + 1;
                // Only an int overflow of the counter makes i negative; throwIndexOverflow then
                // raises an error.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                copyItems.get(i).setSelected(filterItem.isSelected());
                i = index;
            }
        }
        return copyItems;
    }

    /**
     * Creates the list if needed. Example: REGISTER and END selected, RUN and CANCEL not, gives a
     * BitSet with bits 0 and 2 set.
     */
    public final BitSet getStateBits() {
        BitSet ret = new BitSet(4);
        int i = 0;
        Iterator<StateItem> it = getItems().iterator();
        while (it.hasNext()) {
            StateItem filterItem = it.next();
            int index = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ret.set(i, filterItem.isSelected());
            i = index;
        }
        return ret;
    }

    public final boolean isAllSelected() {
        ArrayList<StateItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StateItem> it = currentItems.iterator();
            while (it.hasNext()) {
                if (!it.next().isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean isNoneSelected() {
        ArrayList<StateItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StateItem> it = currentItems.iterator();
            while (it.hasNext()) {
                if (it.next().isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates the list if needed, then assigns each item whose position is below bitSet.size().
     * size() is the allocated capacity, not the highest set bit, so a BitSet(4) with capacity 64
     * assigns all four items and clears those whose bit is 0.
     */
    public final void setStateBits(BitSet bitSet) {
        Intrinsics.checkNotNullParameter(bitSet, "bitSet");
        int i = 0;
        Iterator<StateItem> it = getItems().iterator();
        while (it.hasNext()) {
            StateItem filterItem = it.next();
            int index = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (bitSet.size() > i) {
                filterItem.setSelected(bitSet.get(i));
            }
            i = index;
        }
    }

    @Override
    public String[] getOptions() {
        // Returns no options; the selection lives in the items.
        return new String[0];
    }
}
