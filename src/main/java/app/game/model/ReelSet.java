package app.game.model;

import java.util.ArrayList;

import app.settings.ItemOnReel;
import app.settings.ShortCharArrayHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Reel strips keyed by the short and char array held in the base class.
 */
public final class ReelSet extends ShortCharArrayHolder {
    private ArrayList<ItemOnReel> reels;

    public final ArrayList<ItemOnReel> getReels() {
        return this.reels;
    }

    public final void setReels(ArrayList<ItemOnReel> reels) {
        this.reels = reels;
    }

    public ReelSet(short s, char[] cArr, ArrayList<ItemOnReel> arrayList) {
        super(s, cArr);
        this.reels = arrayList;
    }

    // Default-argument constructor: a set bit in the mask selects the default value.
    public ReelSet(short s, char[] cArr, ArrayList arrayList, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2 and 4 default the short to 0 and the array and list to null.
        this((i & 1) != 0 ? (short) 0 : s, (i & 2) != 0 ? null : cArr, (i & 4) != 0 ? null : arrayList);
    }

    public ReelSet() {
        // Mask 7 sets all three bits, so every argument takes its default.
        this((short) 0, null, null, 7, null);
    }
}
