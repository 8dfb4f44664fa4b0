/*
 * Shows a ring of game entries in a RecyclerView that appears endless. getItemCount reports
 * Integer.MAX_VALUE, and onBindViewHolder maps each adapter position into the gids list with a
 * modulo, then fills the labels and logo from the JackpotCatalog entry for that game. The first
 * time an item for list index 0 is bound, it is drawn in its selected state. Clicks report the
 * game, the adapter position and the list index to the optional ItemClickListener.
 */
package app.jackpot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lobby.AppTypes.GameId;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.ui.ItemListAdapter;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

/**
 * Populates bottom sheet with logo images and gives it infinite scrolling behaviour,
 * by setting row count to Integer.MAX_VALUE and using modulo on the position to get an
 * index within the bounds of the list that wraps back to 0.
 */
public final class BottomSheetAdapter extends ItemListAdapter<GameId,BottomSheetAdapter.BottomSheetViewHolder> {

    /**
     * True until the first bind of list index 0; after that the selected-label swap is never
     * applied again.
     */
    private boolean firstBind;
    private final ArrayList<GameId> gids;
    /**
     * May be null; clicks are then ignored.
     */
    private final BottomSheetAdapter.ItemClickListener listener;
    private View rootView;

    /**
     * gids must be non-empty, since binding takes a position modulo its size, and every id in it
     * must exist in JackpotCatalog or findByGameId throws during bind.
     */
    public BottomSheetAdapter(ArrayList<GameId> gids,BottomSheetAdapter.ItemClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(gids, "gids");
        this.gids = gids;
        this.listener = listener;
        this.firstBind = true;
        replaceAll(gids);
    }

    /**
     * BottomSheetViewHolder holds the views of an individual item in the list.
     *
     * @param view     : Layout in XML
     */
    public static final class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextControl normalLabel;
        @NotNull
        private final TextControl selectedLabel;
        @NotNull
        private final ImageControl logoControl;

        public BottomSheetViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            TextControl normalLabel = view.findViewById(ResourceIds.textControlBottomSheetRankLabelNormal);
            Intrinsics.checkNotNullExpressionValue(normalLabel, "view.textControlBottomSheetRankLabelNormal");
            this.normalLabel = normalLabel;
            TextControl selectedLabel = view.findViewById(ResourceIds.textControlBottomSheetRankLabelSelected);
            Intrinsics.checkNotNullExpressionValue(selectedLabel, "view.textControlBottomSheetRankLabelSelected");
            this.selectedLabel = selectedLabel;
            ImageControl logoControl = view.findViewById(ResourceIds.imageControlBottomSheetRankLogo);
            Intrinsics.checkNotNullExpressionValue(logoControl, "view.imageControlBottomSheetRankLogo");
            this.logoControl = logoControl;
        }

        @NotNull
        public final TextControl getNormalLabel() {
            return this.normalLabel;
        }

        @NotNull
        public final TextControl getSelectedLabel() {
            return this.selectedLabel;
        }

        @NotNull
        public final ImageControl getLogoControl() {
            return this.logoControl;
        }
    }

    /**
     * Controls what to display in view, including logo which is modified based on index.
     *
     * @param viewHolder BottomSheetViewHolder containing the layout.
     * @param position   Index which can be greater than the amount of Game IDs defined.
     */
    @Override
    public void onBindViewHolder(@NotNull BottomSheetViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Boxed in an IntRef so the click lambda captures the position read at bind time.
        final IntRef adapterPos = new IntRef();
        adapterPos.element = viewHolder.getAdapterPosition();
        // Example: with 5 games, adapter position 12 maps to 12 % 5 = 2, the third game.
        int positionInList = adapterPos.element % this.gids.size();
        GameId gid = this.gids.get(positionInList);
        Intrinsics.checkNotNullExpressionValue(gid, "gids[positionInList]");
        final JackpotCatalog.JackData jackData=JackpotCatalog.companion.getInstance().findByGameId(gid);

        viewHolder.getNormalLabel().setText(jackData.getLabel());
        viewHolder.getSelectedLabel().setText(jackData.getLabel());
        viewHolder.getLogoControl().setImage(jackData.getLogo());
        // Makes the normal label invisible and the selected one visible for this holder only,
        // marking the start of the list as selected on first display.
        if (firstBind && positionInList == 0) {
            firstBind = false;
            viewHolder.getNormalLabel().setVisibility(View.INVISIBLE);
            viewHolder.getSelectedLabel().setVisibility(View.VISIBLE);
        }

        // The click listener goes on this holder's item view.
        viewHolder.itemView.setOnClickListener((view) -> {
            onItemClicked(this, positionInList, adapterPos,view);
        });
        // Non-recyclable holders are not reused for other positions, so the label visibility set
        // above stays with this item.
        viewHolder.setIsRecyclable(false);
    }

    /**
     * Looks the game up again from gids at click time, then passes the bind-time adapter position
     * and the list index to the listener.
     */
    private static void onItemClicked(BottomSheetAdapter this$0, int positionInList, IntRef adapterPos, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapterPos, "$adapterPos");
        ItemClickListener itemClickListener = this$0.listener;
        if (itemClickListener != null) {
            GameId gid = this$0.gids.get(positionInList);
            Intrinsics.checkNotNullExpressionValue(gid, "gids[positionInList]");
            itemClickListener.onSelected(gid, adapterPos.element, positionInList);
        }
    }

    @NotNull
    @Override
    public BottomSheetViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.bottomSheet, viewGroup, false);
        // Holds only the most recently inflated view.
        this.rootView = view;
        Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context)\n\u2026_sheet, viewGroup, false)");
        return new BottomSheetViewHolder(this.rootView);
    }

    @Override
    public int getItemCount() {
        // Reported as effectively endless; the actual content repeats every gids.size() positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Each position is unique, so the position itself serves as the id.
        return (long) position;
    }

    public interface ItemClickListener {
        /**
         * adapterPosition is the raw, unbounded position; positionInList is the index into gids.
         */
        void onSelected(@NotNull GameId gid, int adapterPosition, int positionInList);
    }
}
