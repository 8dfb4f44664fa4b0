/*
 * Holds the entry-fee filter as process-wide static state: a chosen currency and a lazily created
 * list of two options, a lower bound at index 0 and an upper bound at index 1. Each option's
 * minValue holds the chosen amount (-1 for none), and its maxValue holds a default shown when
 * nothing is chosen. getItems creates the list on first use. setRange, reset and the selection
 * checks act on the list only once it exists, and getOptionsWithValues hands out a separate list.
 */
package app.currency;

import java.util.ArrayList;
import java.util.Iterator;

import app.lobby.AppTypes;
import kotlin.jvm.internal.Intrinsics;

public final class EntryFeeFilter extends BaseFilter {
    /**
     * Single instance; the state it reads lives in static fields, so all callers share it.
     */
    public static final EntryFeeFilter instance = new EntryFeeFilter();
    private static AppTypes.Currency currency = AppTypes.Currency.NONE;
    /**
     * Null until getItems runs; the other methods treat null as nothing to change.
     */
    private static ArrayList<EntryFeeOption> options;

    public static final class EntryFeeOption extends FilterItem {
        private long maxValue;
        private long minValue;
        private final String textId;

        public final long getMaxValue() {
            return this.maxValue;
        }

        public final long getMinValue() {
            return this.minValue;
        }

        public final String getTextId() {
            return this.textId;
        }

        public final void setMinValue(long value) {
            this.minValue = value;
        }

        public EntryFeeOption(String textId, long minValue, long maxValue, boolean selected) {
            super(selected);
            Intrinsics.checkNotNullParameter(textId, "textId");
            this.textId = textId;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }

    private EntryFeeFilter() {
    }

    /**
     * Both options start unselected with no amount (-1); index 0 defaults to 100 and index 1 to
     * 100000000.
     */
    private final ArrayList<EntryFeeOption> createDefaultOptions() {
        return kotlin.collections.CollectionsKt.arrayListOf(new EntryFeeOption[]{new EntryFeeOption("min", -1L, 100L, false), new EntryFeeOption("max.", -1L, 100000000L, false)});
    }

    /**
     * Clears the currency to NONE and deselects both options, resetting their amounts to -1 while
     * the default maxValue stays. Leaves the options alone if the list was never created.
     */
    @Override
    public void reset() {
        currency = AppTypes.Currency.NONE;
        ArrayList<EntryFeeOption> currentOptions = options;
        if (currentOptions != null) {
            Iterator<EntryFeeOption> it = currentOptions.iterator();
            while (it.hasNext()) {
                EntryFeeOption entryFeeOption = it.next();
                entryFeeOption.setMinValue(-1L);
                entryFeeOption.setSelected(false);
            }
        }
    }

    public final AppTypes.Currency getCurrency() {
        return currency;
    }

    public final ArrayList<EntryFeeOption> getItems() {
        ArrayList<EntryFeeOption> currentOptions = options;
        if (currentOptions != null) {
            return currentOptions;
        }
        // The first call creates and keeps the list, so later calls return the same objects that
        // adapters may edit.
        options = instance.createDefaultOptions();
        return options;
    }

    /**
     * Returns a fresh default list with each current option's selection and amount copied over by
     * index, so callers can edit it without touching the shared options. With no list yet, it
     * returns just the defaults.
     */
    public final ArrayList<EntryFeeOption> getOptionsWithValues() {
        int i;
        ArrayList<EntryFeeOption> defaultOptions = createDefaultOptions();
        ArrayList<EntryFeeOption> currentOptions = options;
        if (currentOptions != null) {
            i = 0;
            for (EntryFeeOption entryFeeOption : currentOptions) {
                int next = i + 1;
                // Guard that throws if the index counter wraps negative.
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }
                EntryFeeOption defaultOption = defaultOptions.get(i);
                defaultOption.setSelected(entryFeeOption.isSelected());
                defaultOption.setMinValue(entryFeeOption.getMinValue());
                i = next;
            }
        }
        return defaultOptions;
    }

    /**
     * Returns true when the list has not been created yet; isNoneSelected does the same, so before
     * getItems the filter reports all and none selected at once.
     */
    public final boolean isAllSelected() {
        ArrayList<EntryFeeOption> currentOptions = options;
        if (currentOptions != null) {
            Iterator<EntryFeeOption> it = currentOptions.iterator();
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
        ArrayList<EntryFeeOption> currentOptions = options;
        if (currentOptions != null) {
            Iterator<EntryFeeOption> it = currentOptions.iterator();
            while (it.hasNext()) {
                if (it.next().isSelected()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public final void setCurrency(AppTypes.Currency newCurrency) {
        Intrinsics.checkNotNullParameter(newCurrency, "<set-?>");
        currency = newCurrency;
    }

    /**
     * Applies a bound pair. A non-negative min is stored as option 0's amount and selects it,
     * while a negative min only deselects it and leaves the old amount. max works the same way on
     * option 1; for example, setRange(50, -1, c) selects option 0 with 50 and deselects option 1.
     * The currency is set even when the list does not exist and nothing else changes.
     */
    public final void setRange(long min, long max, AppTypes.Currency pCurrency) {
        EntryFeeOption maxCleared;
        EntryFeeOption maxSelected;
        EntryFeeOption maxUpdated;
        EntryFeeOption minCleared;
        Intrinsics.checkNotNullParameter(pCurrency, "pCurrency");
        if (min >= 0) {
            ArrayList<EntryFeeOption> items = options;
            if (items != null) {
                EntryFeeOption minOption = items.get(0);
                if (minOption != null) {
                    minOption.setMinValue(min);
                    minOption.setSelected(true);
                }
            }
        } else {
            ArrayList<EntryFeeOption> items = options;
            if (items != null) {
                minCleared = items.get(0);
            } else {
                minCleared = null;
            }
            if (minCleared != null) {
                minCleared.setSelected(false);
            }
        }
        if (max >= 0) {
            ArrayList<EntryFeeOption> items = options;
            if (items != null) {
                maxUpdated = items.get(1);
            } else {
                maxUpdated = null;
            }
            if (maxUpdated != null) {
                maxUpdated.setMinValue(max);
            }
            ArrayList<EntryFeeOption> itemsForSelection = options;
            if (itemsForSelection != null) {
                maxSelected = itemsForSelection.get(1);
            } else {
                maxSelected = null;
            }
            if (maxSelected != null) {
                maxSelected.setSelected(true);
            }
        } else {
            ArrayList<EntryFeeOption> items = options;
            if (items != null) {
                maxCleared = items.get(1);
            } else {
                maxCleared = null;
            }
            if (maxCleared != null) {
                maxCleared.setSelected(false);
            }
        }
        currency = pCurrency;
    }

    @Override
    public String[] getOptions() {
        return new String[0];
    }
}
