/*
 * Holds the tournament-duration filter as static shared state: a lazily created list of four
 * options, Hyper, Turbo, Standard and Long in that order, all selected by default. That order
 * fixes each option's bit in getSelectionBits and setSelectionBits, which turn the selection into
 * a BitSet and back. reset, getOptionsWithSelection and the selection checks act on the list only
 * if it already exists, while getItems and the two bit methods create it.
 */
package app.currency;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import tournament2.TournamentDuration;

public final class TournamentFilter extends BaseFilter {
    public static final TournamentFilter instance = new TournamentFilter();
    /**
     * Null until getItems runs.
     */
    private static ArrayList<TournamentOption> options;

    public static final class TournamentOption extends FilterItem {
        private final TournamentDuration duration;

        public final TournamentDuration getDuration() {
            return this.duration;
        }

        public TournamentOption(TournamentDuration tournamentDuration, boolean selected) {
            super(selected);
            Intrinsics.checkNotNullParameter(tournamentDuration, "tournamentDuration");
            this.duration = tournamentDuration;
        }
    }

    private TournamentFilter() {
    }

    private final ArrayList<TournamentOption> createDefaultOptions() {
        return kotlin.collections.CollectionsKt.arrayListOf(new TournamentOption[]{new TournamentOption(TournamentDuration.TOURNAMENT_DURATION_HYPER, true), new TournamentOption(TournamentDuration.TOURNAMENT_DURATION_TURBO, true), new TournamentOption(TournamentDuration.TOURNAMENT_DURATION_STANDARD, true), new TournamentOption(TournamentDuration.TOURNAMENT_DURATION_LONG, true)});
    }

    /**
     * Selects every option again; does nothing before the list exists.
     */
    @Override
    public void reset() {
        ArrayList<TournamentOption> currentOptions = options;
        if (currentOptions != null) {
            Iterator<TournamentOption> it = currentOptions.iterator();
            while (it.hasNext()) {
                it.next().setSelected(true);
            }
        }
    }

    public final ArrayList<TournamentOption> getItems() {
        ArrayList<TournamentOption> currentOptions = options;
        if (currentOptions != null) {
            return currentOptions;
        }
        options = instance.createDefaultOptions();
        return options;
    }

    /**
     * Returns a fresh default list carrying the current selections by index, so callers can edit
     * it without changing the shared options.
     */
    public final ArrayList<TournamentOption> getOptionsWithSelection() {
        int i;
        ArrayList<TournamentOption> defaultOptions = createDefaultOptions();
        ArrayList<TournamentOption> currentOptions = options;
        if (currentOptions != null) {
            i = 0;
            for (TournamentOption tournamentOption : currentOptions) {
                int next = i + 1;
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }
                defaultOptions.get(i).setSelected(tournamentOption.isSelected());
                i = next;
            }
        }
        return defaultOptions;
    }

    /**
     * Bit i is option i's flag; for example, with only Hyper and Long selected, bits 0 and 3 are
     * set.
     */
    public final BitSet getSelectionBits() {
        BitSet bitSet = new BitSet(4);
        Iterator<TournamentOption> it = getItems().iterator();
        int i = 0;
        while (it.hasNext()) {
            TournamentOption element = it.next();
            int next = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            bitSet.set(i, element.isSelected());
            i = next;
        }
        return bitSet;
    }

    /**
     * Returns true when no list exists yet, as isNoneSelected also does.
     */
    public final boolean isAllSelected() {
        ArrayList<TournamentOption> currentOptions = options;
        if (currentOptions != null) {
            Iterator<TournamentOption> it = currentOptions.iterator();
            while (it.hasNext()) {
                if (!it.next().isSelected()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public final boolean isNoneSelected() {
        ArrayList<TournamentOption> currentOptions = options;
        if (currentOptions != null) {
            Iterator<TournamentOption> it = currentOptions.iterator();
            while (it.hasNext()) {
                if (it.next().isSelected()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Writes only positions below bitSet.size(), which is the allocated capacity rather than the
     * highest set bit, and a clear bit deselects. So a BitSet with room for four bits overwrites
     * all four options, while one with capacity 0 changes nothing.
     */
    public final void setSelectionBits(BitSet bitSet) {
        Intrinsics.checkNotNullParameter(bitSet, "bitSet");
        Iterator<TournamentOption> it = getItems().iterator();
        int i = 0;
        while (it.hasNext()) {
            TournamentOption tournamentOption = it.next();
            int next = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            if (bitSet.size() > i) {
                tournamentOption.setSelected(bitSet.get(i));
            }
            i = next;
        }
    }

    @Override
    public String[] getOptions() {
        return new String[0];
    }
}
