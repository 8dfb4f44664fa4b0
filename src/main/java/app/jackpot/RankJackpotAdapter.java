/*
 * Binds a list of jackpot ranking entries to rows of a RecyclerView. Each row shows the player's
 * nick, a dollar amount, a date, a details line built from the tier label and a percentage, and a
 * game logo. Player data comes from the playerLookup function given at construction, tier labels
 * come from the JackpotCatalog map, and row taps go to clickHandler. The list is held by reference
 * and can be swapped with setItems; getItemCount always reflects the current list.
 */
package app.jackpot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.VipLevel;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.Player2;
import app.ui.Jackpot;

import kotlin.text.StringsKt;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Populates recycler view with layout for ranking jackpot data.
 */
public final class RankJackpotAdapter extends RecyclerView.Adapter<RankJackpotAdapter.RankJackpotViewHolder> {
    /**
     * Called with the tapped entry, but only when its id is not 0.
     */
    @NotNull
    private final Function1<Jackpot.JackpotEntry, Unit> clickHandler;

    /**
     * The same map instance as JackpotCatalog's labels, read at bind time, so later changes to the
     * catalog map show on the next bind.
     */
    @NotNull
    private HashMap<Short, String> jackpotLabels;

    @NotNull
    private ArrayList<Jackpot.JackpotEntry> items;
    /**
     * Maps an entry id to its Player2, or to null when none is known; a null leaves the nick
     * control as it was.
     */
    @NotNull
    private final Function1<Long, Player2> playerLookup;
    /**
     * Set on each inflate and used in binding only for its Context, so onCreateViewHolder must run
     * before any bind.
     */
    private View rootView;

    /**
     * RankJackpotViewHolder contains layout controls/views for the recycler view item.
     * @param view View from XML for the layout.
     */
    public static final class RankJackpotViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final NickTextControl nickControl;
        @NotNull
        private final TextControl dateControl;
        @NotNull
        private final TextControl detailsControl;
        @NotNull
        private final TextControl winControl;
        @NotNull
        private final ImageControl logoControl;
        @NotNull
        private final ConstraintLayout rowLayout;

        @NotNull
        public final NickTextControl getNickControl() {
            return this.nickControl;
        }

        @NotNull
        public final TextControl getDateControl() {
            return this.dateControl;
        }

        @NotNull
        public final TextControl getDetailsControl() {
            return this.detailsControl;
        }

        @NotNull
        public final TextControl getWinControl() {
            return this.winControl;
        }

        @NotNull
        public final ImageControl getLogoControl() {
            return this.logoControl;
        }

        @NotNull
        public final ConstraintLayout getRowLayout() {
            return this.rowLayout;
        }

        public RankJackpotViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            NickTextControl nickControl = view.findViewById(ResourceIds.textControlRankJackpotNick);
            Intrinsics.checkNotNullExpressionValue(nickControl, "view.textControlRankJackpotNick");
            this.nickControl = nickControl;
            ImageControl logoControl = view.findViewById(ResourceIds.imageControlRanJackpotLogo);
            Intrinsics.checkNotNullExpressionValue(logoControl, "view.imageControlRanJackpotLogo");
            this.logoControl = logoControl;
            TextControl winControl = view.findViewById(ResourceIds.textControlRankJackpotWin);
            Intrinsics.checkNotNullExpressionValue(winControl, "view.textControlRankJackpotWin");
            this.winControl = winControl;
            TextControl dateControl = view.findViewById(ResourceIds.textControlRankJackpotDate);
            Intrinsics.checkNotNullExpressionValue(dateControl, "view.textControlRankJackpotDate");
            this.dateControl = dateControl;
            TextControl detailsControl = view.findViewById(ResourceIds.textControlRankJackpotDetails);
            Intrinsics.checkNotNullExpressionValue(detailsControl, "view.textControlRankJackpotDetails");
            this.detailsControl = detailsControl;
            ConstraintLayout rowLayout = view.findViewById(ResourceIds.rankJackpotRowView);
            Intrinsics.checkNotNullExpressionValue(rowLayout, "view.rankJackpotRowView");
            this.rowLayout = rowLayout;
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    @NotNull
    public final ArrayList<Jackpot.JackpotEntry> getItems() {
        return this.items;
    }

    /**
     * Allows recycler view binder to set values to be displayed for each item on the list.
     * @param holder Each item in the list.
     * @param position The index into the array.
     */
    @Override
    public void onBindViewHolder(@NotNull RankJackpotViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");

        final Jackpot.JackpotEntry item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        // The background is reset on every bind from the drawable resource, using the latest
        // inflated view's context.
        holder.getRowLayout().setBackground(
                ResourcesCompat.getDrawable(rootView.getContext().getResources(), DrawableIds.rankRowBackground,null)
        );

        final Player2 playerTmp = (Player2) this.playerLookup.invoke(item.getId());
        if (playerTmp != null) {
            holder.getNickControl().setNickTextAndColor(playerTmp);
        }
        TextControl winControl = holder.getWinControl();
        // The win column is filled from getLosses, formatted as dollars and trimmed.
        String winValue = Formatter.formatDollars(item.getLosses());
        Intrinsics.checkNotNullExpressionValue(winValue, "cashFormat(item.winValue)");
        winControl.setText(StringsKt.trim(winValue).toString());
        // The date text comes from getPoints passed through formatDateMinute, then trimmed.
        holder.getDateControl().setText(StringsKt.trim(Formatter.formatDateMinute(item.getPoints()).toString()).toString());
        // getWins is divided by 100 as a float before formatting; for example, 250 becomes 2.5f.
        String jackpotPercent = Formatter.formatPercent(((float) item.getWins()) / 100.0f);
        TextControl detailsControl = holder.getDetailsControl();

        String tmp=jackpotLabels.get(item.getTier());
        // With a non-blank label for the tier, the text is "<label> | <percent>"; with no entry or
        // a blank one, it is the localized "jackpot_percent" text, a space, then the percent.
        String text =
                ((tmp ==null || StringsKt.isBlank(jackpotLabels.get(item.getTier())))
                    ? AppUtils.localize("jackpot_percent") + " " + StringsKt.trim(jackpotPercent).toString()
                    : StringsKt.trim(jackpotLabels.get(item.getTier())).toString() + " | " + StringsKt.trim(jackpotPercent).toString()
        );

        detailsControl.setText(text);
        // The logo follows the game id obtained from getBonus through GameId.fromId.
        holder.getLogoControl().setImage(AssetManager.getInstance().getGameLogoPath(GameId.fromId(item.getBonus())));
        VipLevel.fromPoints(item.getCode());
        // The row layout, not the whole item view, takes the tap.
        holder.getRowLayout().setOnClickListener((view) -> {
            onItemClicked(item, this, view);
        });
    }

    /**
     * Allows recycler view binder to set values to be displayed for each item on the list.
     * @param viewGroup The group containing the recycler view controls.
     * @param i The view type.
     * @return A RankJackpotViewHolder which contains all controls in the item.
     */
    @NotNull
    @Override
    public RankJackpotViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.rankJackpot, viewGroup, false);
        rootView = view;
        Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context)\n\u2026ackpot, viewGroup, false)");
        return new RankJackpotViewHolder(rootView);
    }

    /**
     * Disables the tapped view before calling the handler and re-enables it through a post to its
     * message queue, so a second tap that arrives before that posted task runs finds the view
     * disabled. Entries with id 0 still disable and re-enable the view but never reach the
     * handler.
     */
    private static void onItemClicked(Jackpot.JackpotEntry item, RankJackpotAdapter this$0, View it) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        it.setEnabled(false);
        if (item.getId() != 0) {
            this$0.clickHandler.invoke(item);
        }
        it.post(() ->reEnableView(it));
    }

    private static void reEnableView(View it) {
        it.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        // Follows whatever list setItems last installed.
        return this.items.size();
    }

    /**
     * Stores the given list by reference and casts the two function arguments to the field types.
     * It also reads the catalog labels once here, which creates the catalog on first use.
     */
    public RankJackpotAdapter(@NotNull ArrayList<Jackpot.JackpotEntry> items, @NotNull Function1<? super Long, ? extends Player2> getPlayer, @NotNull Function1<? super Jackpot.JackpotEntry, Unit> onClicked) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(getPlayer, "getPlayer");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        this.items = items;
        this.playerLookup = (Function1) getPlayer;
        this.clickHandler = (Function1) onClicked;
        jackpotLabels = JackpotCatalog.companion.getInstance().getJackpotLabels();
    }

    /**
     * Swaps in a new list without any notify call, so the RecyclerView shows it only once the
     * caller notifies it.
     */
    public void setItems(@NotNull ArrayList<Jackpot.JackpotEntry> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }
}
