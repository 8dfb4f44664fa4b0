/*
 * Shows five loot-box chests in a RecyclerView, each with a small rank image and a badge counting
 * the boxes of that rank left to open. The constructor pairs the count array with the ranks STONE,
 * SAPPHIRE, RUBY, EMERALD and DIAMOND in that order. onCreateViewHolder inflates a row,
 * ChestViewHolder looks up its image and badge, and onBindViewHolder fills them from the matching
 * ChestItem. A tap reports the chest's position to the OnChestListener, but only when that chest's
 * count is above zero.
 */
package app.lobby.rewardsrank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl;

import app.main.ViewIds2;
import app.main.UiResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class ChestAdapter extends RecyclerView.Adapter<ChestAdapter.ChestViewHolder> {
    private final OnChestListener listener;
    /**
     * Later writes to this array do not reach the chests, whose counts were unboxed into ChestItem
     * when the adapter was built.
     */
    private final Integer[] boxCounts;
    private final ChestItem[] chestItems;

    private static final class ChestItem {
        private final AppTypes.LootboxType rankLevel;
        private int boxToOpenCount;

        public ChestItem(AppTypes.LootboxType rankLevel, int boxToOpenCount) {
            Intrinsics.checkNotNullParameter(rankLevel, "rankLevel");
            this.rankLevel = rankLevel;
            this.boxToOpenCount = boxToOpenCount;
        }

        public final int getBoxToOpenCount() {
            return this.boxToOpenCount;
        }

        /**
         * 0 gives "-", 1 to 99 give the number itself, and any other value gives "99+"; for
         * example 7 gives "7" and 150 gives "99+".
         */
        public final String getBadgeLabel() {
            int count = this.boxToOpenCount;
            return count == 0 ? "-" : (1 <= count && count < 100) ? String.valueOf(count) : "99+";
        }

        public final AppTypes.LootboxType getRankLevel() {
            return this.rankLevel;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChestItem)) {
                return false;
            }
            ChestItem chestItem = (ChestItem) obj;
            if (this.rankLevel != chestItem.rankLevel) {
                return false;
            }
            return this.boxToOpenCount == chestItem.boxToOpenCount;
        }

        @Override
        public int hashCode() {
            return this.rankLevel.hashCode() * 31 + this.boxToOpenCount;
        }

        @Override
        public String toString() {
            return "ChestItem(rankLevel=" + this.rankLevel + ", boxToOpenCount=" + this.boxToOpenCount + ")";
        }
    }

    /**
     * boxToOpenCountList needs at least five non-null entries: indexes 0 to 4 are read and
     * unboxed, so a shorter array throws ArrayIndexOutOfBoundsException and a null entry throws
     * NullPointerException. A chest's index here is the position later passed to the listener.
     */
    public ChestAdapter(OnChestListener onChestListener, Integer[] boxToOpenCountList) {
        super();
        Intrinsics.checkNotNullParameter(onChestListener, "onChestListener");
        Intrinsics.checkNotNullParameter(boxToOpenCountList, "boxToOpenCountList");
        this.listener = onChestListener;
        this.boxCounts = boxToOpenCountList;
        this.chestItems = new ChestItem[]{new ChestItem(AppTypes.LootboxType.STONE, boxToOpenCountList[0]),
                new ChestItem(AppTypes.LootboxType.SAPPHIRE, boxToOpenCountList[1]),
                new ChestItem(AppTypes.LootboxType.RUBY, boxToOpenCountList[2]),
                new ChestItem(AppTypes.LootboxType.EMERALD, boxToOpenCountList[3]),
                new ChestItem(AppTypes.LootboxType.DIAMOND, boxToOpenCountList[4])};
    }

    private static final void onChestClicked(ChestAdapter chestAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(chestAdapter, "this$0");
        // A chest whose count is 0 ignores taps.
        if (chestAdapter.chestItems[position].getBoxToOpenCount() > 0) {
            chestAdapter.listener.onChestSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.chestItems.length;
    }

    @Override
    public void onBindViewHolder(ChestViewHolder chestViewHolder, int position) {
        Intrinsics.checkNotNullParameter(chestViewHolder, "holder");
        chestViewHolder.getChestImage().setRankImage(this.chestItems[position].getRankLevel(), LootBoxImageControl.IconSize.SMALL);
        // Set on every bind so a recycled holder reports the position it now shows, not the one it
        // was first bound with.
        chestViewHolder.getChestImage().setOnClickListener(view -> onChestClicked(this, position, view));
        chestViewHolder.getBadgeText().setText(this.chestItems[position].getBadgeLabel());
    }

    @Override
    public ChestViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.item_rank_chest, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ChestViewHolder(view);
    }

    public static final class ChestViewHolder extends RecyclerView.ViewHolder {
        private final LootBoxImageControl chestImage;
        private final TextControl badgeText;

        public ChestViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(ViewIds2.imageControl_lootBox);
            // Throws if the row layout lacks this id, so a wrong layout fails when the holder is
            // created rather than during binding.
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageControl_lootBox)");
            this.chestImage = (LootBoxImageControl) findViewById;
            View findViewById2 = view.findViewById(ViewIds2.textControl_badge);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.textControl_badge)");
            this.badgeText = (TextControl) findViewById2;
        }

        public final TextControl getBadgeText() {
            return this.badgeText;
        }

        public final LootBoxImageControl getChestImage() {
            return this.chestImage;
        }
    }

    public interface OnChestListener {
        /**
         * Receives 0 for STONE up to 4 for DIAMOND.
         */
        void onChestSelected(int position);
    }
}
