/*
 * Pairs a level and a character array, both passed to the parent constructor, with a list of items
 * on the reels. Any of the three may be absent.
 */
package app.game.model;

import java.util.ArrayList;

import app.settings.ItemOnReel;
import app.settings.ShortCharArrayHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReelSet extends ShortCharArrayHolder {
    private ArrayList<ItemOnReel> reels;

    public final ArrayList<ItemOnReel> getReels() {
        return this.reels;
    }

    public final void setReels(ArrayList<ItemOnReel> reels) {
        this.reels = reels;
    }

    public ReelSet(short level, char[] chars, ArrayList<ItemOnReel> reels) {
        super(level, chars);
        this.reels = reels;
    }

    // Default-argument constructor: a set bit in the mask selects the default value.
    public ReelSet(short level, char[] chars, ArrayList reels, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? (short) 0 : level, (mask & 2) != 0 ? null : chars, (mask & 4) != 0 ? null : reels);
    }

    public ReelSet() {
        // Mask 7 sets the bits for all three arguments, so the level becomes 0 and both references
        // become null.
        this((short) 0, null, null, 7, null);
    }
}
