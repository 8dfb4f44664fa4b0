package app.evrino;

import app.ui.ChatUserState;

import kotlin.collections.ArraysKt;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * GiftItemGroup - Group of {@link GiftItem} options; the selected one is
 * looked up by its gift action.
 *
 * @see SpadesOptionsBase base class
 */
final public class GiftItemGroup extends SpadesOptionsBase<GiftItem> {
    /**
     * Items may be null when the no-argument constructor is used; every method below checks for
     * that.
     */
    final private GiftItem[] items;
    private GiftInfo.GameEvent giftAction = GiftInfo.GameEvent.NONE;

    public GiftItemGroup(GiftItem[] items) {
        this.items = items;
    }

    public GiftItemGroup() {
        this(null);
    }

    final public GiftItem[] getItems() {
        return this.items;
    }

    @Override
    public GiftItem[] loadAvailableOptions(ChatUserState adjacent) {

        return this.items;
    }

    /** Returns the GiftItem whose {@link GiftItem#getGiftAction()} matches the current action. */
    public GiftItem getSelectedGift() {

        // When several items share the action, the first in array order is returned; that order
        // changes after sorting.
        if (items != null) for (GiftItem item : items) if (item.getGiftAction() == giftAction) return item;

        return null;
    }

    final public void setGiftAction(GiftInfo.GameEvent mode) {

        this.giftAction = mode;
    }

    public void sortItems() {
        // Sorts the array in place by ascending level, so the getter and the options see the new
        // order.
        if (this.items != null && this.items.length > 1) ArraysKt.sortWith(this.items, new GiftItemComparator());
    }

    @Override
    public String formatSpadesRange(ChatUserState adjacent) {

        return "";
    }

    /** Orders gift items by level. */
    final private static class GiftItemComparator implements Comparator<GiftItem> {

        @Override
        final public int compare(GiftItem o1, GiftItem o2) {

            // Compares levels as ints, lowest first.
            return ComparisonsKt.compareValues(o1.getLevel(), o2.getLevel());
        }
    }
}
