/*
 * Shows a two-page video poker pay table in a ViewPager2. The first page is a prizes page with
 * wins, minibonus and jackpot boxes, and the second is a bonus-win page with two boxes.
 * onViewCreated finds the pager in the content view and gives it a tiled background, then sets the
 * header drawable and a gold tint. Only when a payout model is available does it install a
 * PayTableAdapter built from that model and attach the page listener. The adapter maps each pager
 * position to a view type and layout, each holder fills its boxes with localized text when bound,
 * and the public viewCache map is emptied when the view is destroyed.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.game.PayoutModel;
import app.lobby.AppTypes;
import app.stats.TablePagerFragment;
import app.text.AppUtils;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video poker table info.
 */
public final class VideoPokerPayTableFragment extends TablePagerFragment {

    //////////////////////////////////////////////////////////////////////
    // public members

    /**
     * Factory for the class.
     */
    public static final Companion FACTORY = new Companion();

    /**
     * Companion class for factory.
     */
    public static final class Companion {

        /**
         * Private so that FACTORY stays the only Companion instance and fragments are created
         * through newInstance.
         */
        private Companion() {
        }

        /**
         * Create new instance to the fragment.
         *
         * @return The instance to the fragment.
         */
        public VideoPokerPayTableFragment newInstance() {
            // Returns a new fragment with no arguments bundle; its pay data is read later, in
            // onViewCreated, from getGameModel.
            return new VideoPokerPayTableFragment();
        }
    }

    //////////////////////////////////////////////////////////////////////
    // TablePagerFragment

    /**
     * Clear view cache.
     */
    public void clearViewCache() {
        // Removes every entry; onDestroyView calls this so entries held for the old layout are
        // dropped along with it.
        viewCache.clear();
    }

    //////////////////////////////////////////////////////////////////////
    // Fragment

    /**
     * Fired after the layout of this fragment is created.
     *
     * @param view               The view to this fragment.
     * @param savedInstanceState The saved instance state to this fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The base setup runs first, before getContentView is read below.
        super.onViewCreated(view, savedInstanceState);

        View contentView;
        Drawable drawable;
        PayoutModel payoutModel;
        ViewPager2 pager;

        contentView = getContentView();

        // A null content view leaves the pager null, so the background and adapter steps below are
        // skipped rather than failing.
        setPager(contentView != null ? (ViewPager2) contentView.findViewById(R.id.pagerId) : null);

        pager = getPager();

        if (pager != null) {
            pager.setBackground(AssetManager.getInstance().getTiledDrawable("images/bg_pattern_vp.png"));
        }

        drawable = AssetManager.getInstance().getDrawableByName("images/table_header_common.png");

        setBackground2(drawable);

        // The tint comes from the gold tint colour resource through ColorPalette.
        setTint(ColorPalette.getColor2(R.drawable.tint_color_gold));

        // With no payout model the pager gets no adapter and no page listener, so it shows no
        // pages.
        payoutModel = getGameModel();

        if (payoutModel != null) {

            // The pager is read again through getPager instead of reusing the earlier local value.
            pager = getPager();

            if (pager != null) {
                // The arguments go in constructor order: the model's win limit goes into the
                // parameter named gameId, then the currency, then the win table as the symbol win
                // multipliers.
                pager.setAdapter(new PayTableAdapter(requireContext(), payoutModel.getWinLimit(), payoutModel.getCurrency(),
                                                     payoutModel.getWinTable()));
            }

            // The listener is attached only after the adapter is set, and only on the path where a
            // model exists.
            attachPageListener();
        }
    }

    /**
     * Fired before layout of this fragment must be destroyed.
     */
    @Override
    public void onDestroyView() {
        // The base teardown runs first, then the cache is cleared.
        super.onDestroyView();

        clearViewCache();
    }

    //////////////////////////////////////////////////////////////////////
    // nested classes

    /**
     * A simple adapter which implements info pager.
     */
    public static final class PayTableAdapter extends TablePagerAdapter {


        @Override
        public int getPageCount() {
            // Always 2, set in the constructor, matching the two positions that getItemViewType
            // accepts.
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {

            // The position is not needed because each holder type already knows its page; a
            // PageViewHolder of any other subclass throws IllegalArgumentException.
            if (holder instanceof PrizesViewHolder) {
                holder.bind();
            } else if (holder instanceof BonusWinViewHolder) {
                holder.bind();
            } else {
                throw new IllegalArgumentException();
            }
        }

        @NonNull
        @Override
        public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater;
            PageViewHolder holder = null;
            View itemView;

            // The inflater uses the adapter's context, which was given to the constructor, not the
            // parent's context.
            inflater = LayoutInflater.from(getContext());

            // viewType comes from getItemViewType; for example, position 1 gives
            // VIEW_TYPE_BONUSWIN (2), which inflates bonus_win_layout into a BonusWinViewHolder.
            switch (viewType) {

                case VIEW_TYPE_PRIZES: {
                    // attachToRoot is false because the pager's RecyclerView adds the item view
                    // itself; passing parent still applies its layout params.
                    itemView = inflater.inflate(R.layout.prizes_layout, parent, false);
                    holder = new PrizesViewHolder(itemView);
                    break;
                }

                case VIEW_TYPE_BONUSWIN: {
                    itemView = inflater.inflate(R.layout.bonus_win_layout, parent, false);
                    holder = new BonusWinViewHolder(itemView);
                    break;
                }

                default:
                    // Only the two constants returned by getItemViewType reach this switch, so any
                    // other value means the two switches have gone out of step.
                    throw new IllegalArgumentException("Invalid view type");
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {

            int type = 0;

            // Positions start at 0 but view types start at 1, so position 0 maps to 1 and position
            // 1 maps to 2; any position past 1 throws, so adding a page needs a new case here and
            // a larger itemCount.
            switch (position) {

                case POS_PRIZES:
                    type = VIEW_TYPE_PRIZES;
                    break;

                case POS_BONUSWIN:
                    type = VIEW_TYPE_BONUSWIN;
                    break;

                default:
                    throw new IllegalArgumentException("Invalid type of data");
            }

            return type;
        }

        /**
         * Prizes view holder.
         */
        public static final class PrizesViewHolder extends PageViewHolder {

            ////////////////////////////////////////////////////////////////////////////
            // public members

            /**
             * Constructor.
             *
             * @param pItemView The item view to this view holder.
             */
            public PrizesViewHolder(@NonNull View pItemView) {
                super(pItemView);
            }

            ////////////////////////////////////////////////////////////////////////////
            // PageViewHolder

            /**
             * Bind labels.
             */
            @Override
            public void bind() {

                ((BoxGameTableControl) itemView.findViewById(R.id.winsControlId)).setTitleText(AppUtils.localize("wins"));
                ((BoxGameTableControl) itemView.findViewById(R.id.winsControlId)).setInfoText(
                        AppUtils.localize("vp_table_winnings"));

                ((BoxGameTableControl) itemView.findViewById(R.id.minibonusControlId)).setTitleText(AppUtils.localize("minibonus"));
                ((BoxGameTableControl) itemView.findViewById(R.id.minibonusControlId)).setInfoText(
                        AppUtils.localize("vp_table_minibonus"));

                ((BoxGameTableControl) itemView.findViewById(R.id.jackpotControlId)).setTitleText(AppUtils.localize("jackpot"));
                ((BoxGameTableControl) itemView.findViewById(R.id.jackpotControlId)).setInfoText(
                        AppUtils.localize("vp_new_table_jackpot"));
            }


        }

        /**
         * Bonus win view holder.
         */
        public static final class BonusWinViewHolder extends PageViewHolder {

            ////////////////////////////////////////////////////////////////////////////
            // public members

            /**
             * Constructor.
             *
             * @param pItemView The item view to this view holder.
             */
            public BonusWinViewHolder(@NonNull View pItemView) {
                super(pItemView);
            }

            ////////////////////////////////////////////////////////////////////////////
            // PageViewHolder

            /**
             * Bind labels.
             */
            @Override
            public void bind() {
                ((BoxGameTableControl) itemView.findViewById(R.id.bonusWin1ControlId)).setInfoText(AppUtils.localize("vp_table_bw1"));
                ((BoxGameTableControl) itemView.findViewById(R.id.bonusWin2ControlId)).setInfoText(AppUtils.localize("vp_table_bw2"));
            }


        }

        ////////////////////////////////////////////////////////////////////////////
        // public members

        /**
         * Constructor.
         *
         * @param context               The context.
         * @param gameId                The game id.
         * @param pCurrency             The currency.
         * @param pSymbolsWinMultiplier The win multipliers of the symbols.
         */
        public PayTableAdapter(@NonNull Context context, long gameId, @NonNull AppTypes.Currency pCurrency,
                               @NonNull short[][] pSymbolsWinMultiplier) {

            super(context);

            this.gameId = gameId;
            this.currency = pCurrency;
            this.symbolsWinMultipliers = pSymbolsWinMultiplier;

            // The fixed page count; it must stay equal to the number of position cases in
            // getItemViewType.
            this.itemCount = 2;
        }

        ////////////////////////////////////////////////////////////////////////////
        // private members

        private static final int POS_PRIZES = 0;
        /**
         * These are indexes of pages in the pager, separate from the view type values below.
         */
        private static final int POS_BONUSWIN = 1;

        private static final int VIEW_TYPE_PRIZES = 1;
        /**
         * Both view types are non-zero and differ from each other; onCreateViewHolder rejects any
         * other value.
         */
        private static final int VIEW_TYPE_BONUSWIN = 2;

        private final long gameId;

        private final AppTypes.Currency currency;


        private final short[][] symbolsWinMultipliers;

        /**
         * Set only in the constructor and returned by getPageCount.
         */
        private int itemCount;
    }

    //////////////////////////////////////////////////////////////////////
    // public fields

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

}
