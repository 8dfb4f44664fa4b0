/*
 * Fills a five-row RecyclerView table that pairs each payment package with its chest rank and
 * chest count. onCreateViewHolder inflates a row, RankTableViewHolder looks up its four views
 * once, and onBindViewHolder copies one RankInfoTableData into them. A row whose package is
 * GemType.UNDEFINED shows a gift icon and a localized label instead of the package image and name.
 * A row whose chest is LootboxType.UNDEFINED hides its chest image.
 */
package app.lobby.rewardsrank;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

import app.main.ViewIds2;
import app.main.UiResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class RankTableAdapter extends RecyclerView.Adapter<RankTableAdapter.RankTableViewHolder> {
    /**
     * Used only to resolve the package color resource into a color value during binding.
     */
    private final Context context;
    private final RankInfoTableData[] rankInfos;
    /**
     * Fixed at 5 by the constructor, independent of rankInfos.length; binding reads
     * rankInfos[position] for positions 0 to 4, so the array needs at least five entries or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private final int itemCount;

    /**
     * Each findViewById result is checked, so a layout missing one of the four ids fails here with
     * an exception rather than later during binding.
     */
    public static final class RankTableViewHolder extends RecyclerView.ViewHolder {
        private final ImageControl packageIcon;
        private final TextControl packageName;
        private final LootBoxImageControl chestColorImage;
        private final TextControl chestsCountText;

        public RankTableViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(ViewIds2.rank_tab_package_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.rank_tab_package_icon)");
            this.packageIcon = (ImageControl) findViewById;
            View findViewById2 = view.findViewById(ViewIds2.rank_tab_package_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.rank_tab_package_name)");
            this.packageName = (TextControl) findViewById2;
            View findViewById3 = view.findViewById(ViewIds2.rank_tab_chest_color);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.rank_tab_chest_color)");
            this.chestColorImage = (LootBoxImageControl) findViewById3;
            View findViewById4 = view.findViewById(ViewIds2.rank_tab_chests_count);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.rank_tab_chests_count)");
            this.chestsCountText = (TextControl) findViewById4;
        }

        public final LootBoxImageControl getChestColorImage() {
            return this.chestColorImage;
        }

        public final TextControl getChestsCountText() {
            return this.chestsCountText;
        }

        public final ImageControl getPackageIcon() {
            return this.packageIcon;
        }

        public final TextControl getPackageName() {
            return this.packageName;
        }
    }

    public RankTableAdapter(Context context, RankInfoTableData[] rankInfoTableData) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rankInfoTableData, "rankInfoTableData");
        this.context = context;
        this.rankInfos = rankInfoTableData;
        this.itemCount = 5;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(RankTableViewHolder rankTableViewHolder, int position) {
        Intrinsics.checkNotNullParameter(rankTableViewHolder, "holder");
        RankInfoTableData rankInfoTableData = this.rankInfos[position];
        // UNDEFINED marks a row with no payment package; for it the icon and label come from
        // bundled assets and localized text rather than from the package.
        if (AppTypes.GemType.UNDEFINED == rankInfoTableData.getPaymentPackage()) {
            rankTableViewHolder.getPackageIcon().setImage(AssetManager.getInstance().getScaledDrawable("images/vip_shop_icon_gift.png", 0.9f));
            rankTableViewHolder.getPackageName().setText(AppUtils.localize("rank_no_packet_gift"));
            // Density-independent pixels, so the text does not follow the user's font size
            // setting.
            rankTableViewHolder.getPackageName().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            rankTableViewHolder.getPackageName().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            rankTableViewHolder.getPackageName().setFont("fonts/Roboto-Regular.ttf");
        } else {
            // The image path and color resource come from NorleLor.instance through
            // RankInfoTableData, and the color resource is resolved against context here.
            rankTableViewHolder.getPackageIcon().setImage(rankInfoTableData.getPackageImage());
            rankTableViewHolder.getPackageName().setText(rankInfoTableData.getPaymentPackage().getName());
            rankTableViewHolder.getPackageName().setTextColor(AppUtils.getColor(this.context, rankInfoTableData.getPackageColor()));
        }
        // With no chest, the image is hidden so a recycled row does not show a previous chest.
        if (rankInfoTableData.getPackageChest() != AppTypes.LootboxType.UNDEFINED) {
            rankTableViewHolder.getChestColorImage().setVisibility(View.VISIBLE);
            rankTableViewHolder.getChestColorImage().setRankImage(rankInfoTableData.getPackageChest(), LootBoxImageControl.IconSize.SMALL);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the row layout.
            rankTableViewHolder.getChestColorImage().setVisibility(View.INVISIBLE);
        }
        // The count string is shown exactly as given; no formatting happens here.
        rankTableViewHolder.getChestsCountText().setText(rankInfoTableData.getBoxToOpenCount());
    }

    @Override
    public RankTableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.item_rank_info_table, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new RankTableViewHolder(view);
    }
}
