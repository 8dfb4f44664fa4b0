/*
 * Option list for the VIP turbo-plus purchase: it sets that mode and its localized time title and
 * subtitle once, returns its ExtendedTimeSlot array as the available options, and keeps a selected
 * index into it. formatSpadesRange reports the min and max from rangeOf, or an empty string when
 * there are no items.
 */
package app.evrino;

import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.ChatUserState;

import kotlin.collections.ArraysKt;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

final public class TurboPlusList extends SpadesOptionsBase<ExtendedTimeSlot> {

    /**
     * Starts at 0; setSelected stores any value without a bounds check.
     */
    private int selectedIndex;
    final private ExtendedTimeSlot[] items;

    public TurboPlusList(ExtendedTimeSlot[] items) {
        this.items = items;

        this.setMode(GiftInfo.GameEvent.VIP_TURBO_PLUS);
        setTitle(AppUtils.localize("time"));
        setSubtitle(AppUtils.localize("time:"));
    }

    public TurboPlusList() {
        this(null);
    }

    @Override
    public String formatSpadesRange(ChatUserState adjacent) {

        if (items == null || items.length == 0) return "";
        var range = this.rangeOf(items);
        return Formatter.formatSpadesRange(range.getMin(), range.getMax());
    }

    @Override
    public ExtendedTimeSlot[] loadAvailableOptions(ChatUserState adjacent) {
        return this.items;
    }

    public ExtendedTimeSlot getSelected() {
        // Null when items is null or the index is past the end, e.g. 2 items with index 2; the
        // index must not be negative.
        return items != null && items.length > selectedIndex ? items[selectedIndex] : null;
    }

    final public void setSelected(int indx) {

        this.selectedIndex = indx;
    }

    public void sortItems() {
        // Reorders the array in place by time id, ascending, so a stored selected index then
        // points at whichever slot moved there.
        if (this.items != null && this.items.length > 1) ArraysKt.sortWith(this.items, new TurboPlusComparator());
    }

    public boolean isAvailable(ChatUserState user) {
        return true;
    }

    private static class TurboPlusComparator implements Comparator<ExtendedTimeSlot> {
        @Override
        public int compare(ExtendedTimeSlot first, ExtendedTimeSlot second) {
            return ComparisonsKt.compareValues(first.getTimeId(), second.getTimeId());
        }
    }
}
