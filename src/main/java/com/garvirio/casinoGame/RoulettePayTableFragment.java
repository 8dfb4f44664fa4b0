/*
 * Shows a two-page roulette pay table in a ViewPager2. onViewCreated finds the pager in the
 * content view, styles it and installs a RoulettePayTableAdapter built from the game model;
 * without a model, neither an adapter nor a page listener is set. The adapter maps page 0 to a
 * multipliers layout and page 1 to a big-win layout through view types 1 and 2. updatePageTitle
 * uses the same view types to pick the localized title. Each view holder fills its page's text
 * controls in bind, looking the controls up by id on every call.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.game.PayoutModel;
import app.lobby.AppTypes.Currency;
import app.stats.TablePagerFragment;
import app.text.AppUtils;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RoulettePayTableFragment extends TablePagerFragment {
    /**
     * Static holder for newInstance, built with a null marker through the public constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Emptied in onDestroyView, after the superclass call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public RoulettePayTableFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View contentView = this.getContentView();
        // With no content view, the pager is set to null, and each later pager step is skipped by
        // its null check.
        this.setPager(contentView != null ? (ViewPager2) contentView.findViewById(R.id.pay_table_pager) : null);
        ViewGroup pager = (ViewGroup) this.getPager();
        if (pager != null) {
            // The pager gets a tiled pattern background. The header drawable and tint below are
            // set on the fragment whether or not a pager was found.
            pager.setBackground(AssetManager.getInstance().getTiledDrawable("images/pattern_roulette_game_table.png"));
        }
        Drawable headerDrawable = AssetManager.getInstance().getDrawableByName("images/table_header_common.png");
        // Throws if getDrawableByName returns null for the header image.
        Intrinsics.checkNotNullExpressionValue(headerDrawable, "getInstance().getDrawabl\u2026table_header_common.png\")");
        this.setBackground2(headerDrawable);
        this.setTint(ColorPalette.getColor2(R.color.table_tint));
        // The adapter and page listener are set only when a game model exists; otherwise the pager
        // is left without an adapter.
        PayoutModel model = this.getGameModel();
        if (model != null) {
            ViewPager2 viewPager = this.getPager();
            if (viewPager != null) {
                // The adapter receives the model's win limit as its gameId argument, along with
                // the currency and the win table.
                viewPager.setAdapter(new RoulettePayTableAdapter((Context) this.requireContext(), model.getWinLimit(), model.getCurrency(), model.getWinTable()));
            }
            // Called after the adapter is set; updatePageTitle reads view types from that adapter
            // and changes nothing without it.
            this.attachPageListener();
        }
    }

    // PROTECTED

    @Override
    protected void updatePageTitle(int position) {
        ViewPager2 pager = this.getPager();
        RecyclerView.Adapter adapter;
        Integer viewType;
        // The assignment happens inside the condition, so viewType is read only when both pager
        // and adapter exist; otherwise it stays null.
        if (pager != null && (adapter = pager.getAdapter()) != null) {
            viewType = adapter.getItemViewType(position);
        } else {
            viewType = null;
        }

        // Type 1 (page 0) gets the rt_paytable title and type 2 (page 1) gets rt_jackpot_bigwin. A
        // null or any other type leaves the current title unchanged.
        if (viewType != null && viewType == 1) {
            this.setTitle(AppUtils.localize("rt_paytable"));
        } else if (viewType != null && viewType == 2) {
            this.setTitle(AppUtils.localize("rt_jackpot_bigwin"));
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
         * Returns a new fragment with no arguments bundle; the table data is read later through
         * getGameModel in onViewCreated.
         */
        public final RoulettePayTableFragment newInstance() {
            return new RoulettePayTableFragment();
        }

        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker argument is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class RoulettePayTableAdapter extends TablePagerAdapter {
        private final long gameId;
        private final Currency currency;
        private final short[][] symbolMultipliers;
        /**
         * Fixed at two pages, matching the two positions getItemViewType accepts.
         */
        private int itemCount = 2;

        public RoulettePayTableAdapter(Context context, long gameId, Currency pCurrency, short[][] pSymbolsWinMultiplier) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(pCurrency, "pCurrency");
            // Each check throws if its argument is null. The context check runs after
            // super(context) because Java requires the super call first.
            Intrinsics.checkNotNullParameter(pSymbolsWinMultiplier, "pSymbolsWinMultiplier");
            this.gameId = gameId;
            this.currency = pCurrency;
            this.symbolMultipliers = pSymbolsWinMultiplier;
        }

        @Override
        public int getPageCount() {
            return this.itemCount;
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The position is not read; the holder's class alone picks the branch, and both known
            // classes just call bind. Any other holder class throws IllegalArgumentException.
            if (holder instanceof RoulettePayTableAdapter.MultiplierViewHolder) {
                holder.bind();
            } else {
                if (!(holder instanceof RoulettePayTableAdapter.BigWinViewHolder)) {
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
                    // attachToRoot is false because RecyclerView adds the item view to the parent
                    // itself.
                    View pageView = LayoutInflater.from(this.getContext()).inflate(R.layout.roulette_pay_table_multipliers, parent, false);
                    Intrinsics.checkNotNullExpressionValue(pageView, "view");
                    view = new MultiplierViewHolder(pageView);
                    break;
                case 2:
                    pageView = LayoutInflater.from(this.getContext()).inflate(R.layout.roulette_pay_table_big_wins, parent, false);
                    Intrinsics.checkNotNullExpressionValue(pageView, "view");
                    view = new BigWinViewHolder(pageView);
                    break;
                default:
                    // Only types 1 and 2 exist, as produced by getItemViewType.
                    throw new IllegalArgumentException("Invalid view type");
            }

            // The cast is needed because the switch holds the new holder in an Object variable.
            return (PageViewHolder) view;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // Position 0 maps to type 1 (multipliers) and position 1 maps to type 2 (big wins);
            // any other position throws.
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

        public static final class BigWinViewHolder extends PageViewHolder {
            public BigWinViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            @Override
            public void bind() {
                // Both controls are looked up on every bind rather than kept in the holder.
                BoxGameTableControl bigWin1 = (BoxGameTableControl) this.itemView.findViewById(R.id.bigWin1Id);
                bigWin1.setInfoText(AppUtils.localize("rt_table_bw1_v2"));
                BoxGameTableControl bigWin2 = (BoxGameTableControl) this.itemView.findViewById(R.id.bigWin2Id);
                bigWin2.setInfoText(AppUtils.localize("rt_table_bw2_v2"));
            }
        }

        public static final class MultiplierViewHolder extends PageViewHolder {
            public MultiplierViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            @Override
            public void bind() {
                // Each row shows its number, the localized rt_table_to text and 1, separated by
                // spaces. Assigning a TextControl to a TextView variable compiles only because
                // TextControl is a TextView subtype.
                TextView row = (TextControl) this.itemView.findViewById(R.id.row35Id);
                // %s on an Integer uses its toString, so the numbers are not locale-formatted.
                // Arrays.copyOf with length 3 copies the three arguments unchanged.
                String text = String.format("%s %s %s", Arrays.copyOf(new Object[]{35, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row17Id);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{17, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row11Id);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{11, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row8Id);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{8, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row5Id);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{5, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row2Id);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{2, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                // Rows 1a, 1b and 1c all receive the same text, with 1 as the leading number.
                row = (TextControl) this.itemView.findViewById(R.id.row1aId);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{1, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row1bId);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{1, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
                row = (TextControl) this.itemView.findViewById(R.id.row1cId);
                text = String.format("%s %s %s", Arrays.copyOf(new Object[]{1, AppUtils.localize("rt_table_to"), 1}, 3));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                row.setText(text);
            }
        }
    }
}
