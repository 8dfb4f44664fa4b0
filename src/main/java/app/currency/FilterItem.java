/*
 * Base for filter options: one mutable selected flag, set at construction and changed later by
 * adapters and filters.
 */
package app.currency;

public class FilterItem {
    private boolean selected;

    public FilterItem(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
