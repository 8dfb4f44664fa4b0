package ui.binding;

import binders.ItemBinder;
import items.DataItem;

/**
 * Binds one item of type T; boundItem holds the last item accepted and is null until the first
 * successful acceptItem.
 */
public abstract class AbstractFieldBinder<D, T extends DataItem<D>> extends ItemBinder {
    protected T boundItem;

    protected AbstractFieldBinder() {
    }

    /**
     * The unchecked cast relies on canAccept returning true only for instances of T; a rejected
     * item leaves the previous boundItem in place.
     */
    public boolean acceptItem(DataItem<?> item) {
        if (this.canAccept(item)) {
            this.boundItem = (T) item;
            return true;
        }
        return false;
    }

    /**
     * Gets whether this binder can bind the provided item
     *
     * @param item the item to check
     * @return whether this binder can bind the provided item
     */
    public abstract boolean canAccept(DataItem<?> item);
}
