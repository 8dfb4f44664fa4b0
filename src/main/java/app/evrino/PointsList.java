/*
 * Option list for VIP points purchases: it fixes its mode and its localized title and subtitle at
 * construction, returns its PointsOption array unchanged as the available options, and tracks a
 * selected index into it. The display range comes from rangeOf over the items. sortItems reorders
 * that same array in place by points id, so sorting after setSelected changes which option the
 * stored index picks.
 */
package app.evrino;

import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.ChatUserState;

import kotlin.collections.ArraysKt;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

final public class PointsList extends SpadesOptionsBase<PointsOption> {
    final private PointsOption[] items;
    /**
     * Index into items; starts at 0 and is not range-checked when set.
     */
    private int selectedIndex;

    public PointsList(PointsOption[] pointsOptions) {
        this.items = pointsOptions;
        this.setMode(GiftInfo.GameEvent.VIP_POINTS_PURCHASE);
        setTitle(AppUtils.localize("points"));
        setSubtitle(AppUtils.localize("points:"));
    }

    public PointsList() {
        this(null);
    }

    @Override
    public String formatSpadesRange(ChatUserState adjacent) {
        if (items == null || items.length == 0) return "";
        // An empty range is returned when the items are null or empty.
        var range = this.rangeOf(items);
        return Formatter.formatSpadesRange(range.getMin(), range.getMax());
    }

    @Override
    public PointsOption[] loadAvailableOptions(ChatUserState adjacent) {
        return this.items;
    }

    public PointsOption getSelected() {
        // Returns null when items is null or the index is at or past the end, e.g. 3 items with
        // index 3; the index must not be negative.
        return items != null && items.length > selectedIndex ? items[selectedIndex] : null;
    }

    final public void setSelected(int idx) {
        selectedIndex = idx;
    }

    public void sortItems() {
        // Sorts ascending by pointsId in place, so the array loadAvailableOptions returns is the
        // one reordered; arrays with 0 or 1 item are left as they are.
        if (this.items != null && this.items.length > 1) ArraysKt.sortWith(this.items, new PointsComparator());
    }

    public boolean isAvailable(ChatUserState user) {
        return true;
    }

    private static class PointsComparator implements Comparator<PointsOption> {
        @Override
        public int compare(PointsOption first, PointsOption second) {
            return ComparisonsKt.compareValues(first.getPointsId(), second.getPointsId());
        }
    }
}
