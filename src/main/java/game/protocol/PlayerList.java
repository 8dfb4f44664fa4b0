/*
 * Adds a mutable list of ItemOnReel to the short and char array that ShortCharArrayHolder keeps;
 * the list is stored and returned by reference.
 */
package game.protocol;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.settings.ItemOnReel;
import app.settings.ShortCharArrayHolder;

public final class PlayerList extends ShortCharArrayHolder {
    private ArrayList<ItemOnReel> items;

    public PlayerList(short value, char[] reel2Items, ArrayList<ItemOnReel> items) {
        super(value, reel2Items);
        this.items = items;

    }

    public final ArrayList<ItemOnReel> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<ItemOnReel> items) {
        this.items = items;
    }

    /**
     * Each set bit of defaultsMask swaps one argument for its default: bit 1 gives value 0, bit 2
     * a null reel2Items and bit 4 a null items. For example, mask 5 keeps only reel2Items.
     */
    public PlayerList(short value, char[] reel2Items, ArrayList items, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? (short) 0 : value, (defaultsMask & 2) != 0 ? null : reel2Items, (defaultsMask & 4) != 0 ? null : items);
    }

    /**
     * Mask 7 sets all three bits, giving (0, null, null), so getItems returns null until setItems
     * runs.
     */
    public PlayerList() {
        this((short) 0, null, null, 7, (DefaultConstructorMarker) null);
    }
}
