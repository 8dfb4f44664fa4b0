/*
 * Payout that carries the list of items landed on the reels, together with a rank and a cash
 * value.
 */
package tournament2;

import app.settings.ItemOnReel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ItemsOnReelsPayout extends Payout {
    private final ArrayList<ItemOnReel> itemsOnReels;

    public ItemsOnReelsPayout(int rank, long cashValue, ArrayList<ItemOnReel> itemsOnReels) {
        // No short code is passed, and the rank becomes Payout's divisor, so getCashRatio divides
        // the cash by the rank.
        super(rank, null, cashValue);
        Intrinsics.checkNotNullParameter(itemsOnReels, "itemsOnReels");
        this.itemsOnReels = itemsOnReels;
    }

    public final ArrayList<ItemOnReel> getItemsOnReels() {
        return this.itemsOnReels;
    }
}
