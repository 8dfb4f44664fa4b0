/*
 * Shows a two-page wins table in a ViewPager2. onViewCreated finds and styles the pager, then
 * installs a WinsTableAdapter and page listener only if a game model exists, although the adapter
 * takes nothing from the model. Page 0 (view type 1) fills the wins, mini bonus and jackpot boxes
 * with titles and info text. Page 1 (view type 2) fills two bonus win boxes with info text only.
 * Holders look their controls up again on every bind.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.stats.TablePagerFragment;
import app.text.AppUtils;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.LinkedHashMap;
import java.util.Map;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WinsTableFragment extends TablePagerFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Emptied in onDestroyView, after the superclass call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public WinsTableFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View contentView = this.getContentView();
        // A missing content view gives a null pager, and each later use of the pager checks for
        // that.
        this.setPager(contentView != null ? (ViewPager2) contentView.findViewById(R.id.pay_table_pager) : null);
        ViewGroup pager = (ViewGroup) this.getPager();
        if (pager != null) {
            pager.setBackground(AssetManager.getInstance().getTiledDrawable("images/bg_pattern_vp2.png"));
        }
        Drawable headerDrawable = AssetManager.getInstance().getDrawableByName("images/table_header_common.png");
        // Throws if getDrawableByName returns null for the header image.
        Intrinsics.checkNotNullExpressionValue(headerDrawable, "getInstance().getDrawabl\u2026table_header_common.png\")");
        this.setBackground2(headerDrawable);
        this.setTint(ColorPalette.getColor2(R.color.table_tint));
        // The model is only tested for null here; WinsTableAdapter is given just the context.
        if (this.getGameModel() != null) {
            ViewPager2 viewPager = this.getPager();
            if (viewPager != null) {
                viewPager.setAdapter(new WinsTableAdapter((Context) this.requireContext()));
            }
            // Runs only inside the model check, so without a model no page listener is attached.
            this.attachPageListener();
        }
    }

    // DESTROY
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public static final class Companion {
        /**
         * Returns a fresh fragment without an arguments bundle.
         */
        public final WinsTableFragment newInstance() {
            return new WinsTableFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class WinsTableAdapter extends TablePagerAdapter {
        /**
         * Two pages, matching the two positions getItemViewType accepts.
         */
        private int itemCount = 2;

        public WinsTableAdapter(Context context) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        @Override
        public int getPageCount() {
            return this.itemCount;
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The position is ignored; the holder class picks the branch, both known classes call
            // bind, and any other holder class throws IllegalArgumentException.
            if (holder instanceof WinsTableAdapter.WinsViewHolder) {
                holder.bind();
            } else {
                if (!(holder instanceof BonusViewHolder)) {
                    throw new IllegalArgumentException();
                }

                holder.bind();
            }

        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Object view;
            switch (viewType) {
                case 1:
                    // attachToRoot is false because RecyclerView attaches item views to the parent
                    // itself.
                    View pageView = LayoutInflater.from(this.getContext()).inflate(R.layout.vp2_pay_table_wins, parent, false);
                    Intrinsics.checkNotNullExpressionValue(pageView, "view");
                    view = new WinsViewHolder(pageView);
                    break;
                case 2:
                    pageView = LayoutInflater.from(this.getContext()).inflate(R.layout.vp2_pay_table_bonus_wins, parent, false);
                    Intrinsics.checkNotNullExpressionValue(pageView, "view");
                    view = new BonusViewHolder(pageView);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid view type");
            }

            return (PageViewHolder) view;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // Position 0 maps to type 1 (wins page) and position 1 maps to type 2 (bonus page);
            // other positions throw.
            switch (position) {
                case 0:
                    viewType = 1;
                    break;
                case 1:
                    viewType = 2;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid type of data");
            }

            return viewType;
        }

        public static final class WinsViewHolder extends PageViewHolder {
            public WinsViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            @Override
            public void bind() {
                // Each box is looked up twice, once for its title and once for its info text, and
                // the keys are localized again on every bind.
                View root = this.itemView;
                ((BoxGameTableControl) root.findViewById(R.id.winsId)).setTitleText(AppUtils.localize("wins"));
                ((BoxGameTableControl) root.findViewById(R.id.winsId)).setInfoText(AppUtils.localize("vp2w_table_winnings"));
                ((BoxGameTableControl) root.findViewById(R.id.miniBonusId)).setTitleText(AppUtils.localize("minibonus"));
                ((BoxGameTableControl) root.findViewById(R.id.miniBonusId)).setInfoText(AppUtils.localize("vp2w_table_minibonus"));
                ((BoxGameTableControl) root.findViewById(R.id.jackpotId)).setTitleText(AppUtils.localize("jackpot"));
                ((BoxGameTableControl) root.findViewById(R.id.jackpotId)).setInfoText(AppUtils.localize("vp2w_new_table_jackpot"));
            }
        }

        public static final class BonusViewHolder extends PageViewHolder {
            public BonusViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            @Override
            public void bind() {
                // The bonus boxes get only info text; their titles are not set here.
                View root = this.itemView;
                ((BoxGameTableControl) root.findViewById(R.id.bonusWin1Id)).setInfoText(AppUtils.localize("vp2w_table_bw1"));
                ((BoxGameTableControl) root.findViewById(R.id.bonusWin2Id)).setInfoText(AppUtils.localize("vp2w_table_bw2"));
            }
        }
    }
}
