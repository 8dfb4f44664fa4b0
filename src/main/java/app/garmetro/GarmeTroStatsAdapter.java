/*
 * Binds a list of GarmeTroStatsData to rows inflated from premium_spin_stats_row. Each bind first
 * sets the text color of the four text views, with a separate color for position 0, then picks a
 * layout: a non-empty text turns the row into a single info message and hides the value group,
 * otherwise the group is shown with either the complete icon or the missing VIP points, followed
 * by the wheel value and jackpot percent. Each branch sets visibility both ways on the views it
 * toggles, since rows are recycled. The list's size is the item count.
 */
package app.garmetro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.main.R;
import app.text.ColorPalette;
import app.ui.Formatter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GarmeTroStatsAdapter extends RecyclerView.Adapter<GarmeTroStatsAdapter.GarmeTroStatsViewHolder> {
    /**
     * Held by reference as passed in; additions or edits show only after the adapter is notified.
     */
    private final ArrayList<GarmeTroStatsData> statsDataArray;

    public static final class GarmeTroStatsViewHolder extends RecyclerView.ViewHolder {
        private final ImageControl completeIcon;
        /**
         * A ConstraintLayout Group; its visibility applies to each view it references, which is
         * how the value columns are hidden together for a text row.
         */
        private final Group group;
        private final TextControl infoText;
        private final TextControl missingVipPointsText;
        private final TextControl percentOfJackpotText;
        private final TextControl wheelText;

        public GarmeTroStatsViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.psRowInfoText);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.psRowInfoText)");
            this.infoText = (TextControl) findViewById;
            View findViewById2 = view.findViewById(R.id.psRowMissingVipPoints);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.psRowMissingVipPoints)");
            this.missingVipPointsText = (TextControl) findViewById2;
            View findViewById3 = view.findViewById(R.id.psRowPercentOfJackpot);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.psRowPercentOfJackpot)");
            this.percentOfJackpotText = (TextControl) findViewById3;
            View findViewById4 = view.findViewById(R.id.psRowWheel);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.psRowWheel)");
            this.wheelText = (TextControl) findViewById4;
            View findViewById5 = view.findViewById(R.id.psRowCompleteIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.psRowCompleteIcon)");
            this.completeIcon = (ImageControl) findViewById5;
            View findViewById6 = view.findViewById(R.id.psRowGroup);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.psRowGroup)");
            this.group = (Group) findViewById6;
        }

        public final ImageControl getCompleteIcon() {
            return this.completeIcon;
        }

        public final Group getGroup() {
            return this.group;
        }

        public final TextControl getInfoText() {
            return this.infoText;
        }

        public final TextControl getMissingVipPointsText() {
            return this.missingVipPointsText;
        }

        public final TextControl getPercentOfJackpotText() {
            return this.percentOfJackpotText;
        }

        public final TextControl getWheelText() {
            return this.wheelText;
        }
    }

    public GarmeTroStatsAdapter(ArrayList<GarmeTroStatsData> garmeTroStatsDataArray) {
        Intrinsics.checkNotNullParameter(garmeTroStatsDataArray, "garmeTroStatsDataArray");
        this.statsDataArray = garmeTroStatsDataArray;
    }

    // The first row uses its own text color.
    private final void applyTextColors(GarmeTroStatsViewHolder garmeTroStatsViewHolder, int position) {
        // Colors are chosen anew on every bind, so a recycled row that once sat at position 0 gets
        // the normal color back.
        int color;
        if (position == 0) {
            color = ColorPalette.getColor2(R.color.premium_spin_first_row_text);
        } else {
            color = ColorPalette.getColor2(R.color.premium_spin_row_text);
        }
        garmeTroStatsViewHolder.getInfoText().setTextColor(color);
        garmeTroStatsViewHolder.getMissingVipPointsText().setTextColor(color);
        garmeTroStatsViewHolder.getWheelText().setTextColor(color);
        garmeTroStatsViewHolder.getPercentOfJackpotText().setTextColor(color);
    }

    /**
     * Colors are applied before the branch, so text rows and value rows both get them.
     */
    @Override
    public void onBindViewHolder(GarmeTroStatsViewHolder garmeTroStatsViewHolder, int position) {
        Intrinsics.checkNotNullParameter(garmeTroStatsViewHolder, "viewHolder");
        GarmeTroStatsData garmeTroStatsData = this.statsDataArray.get(position);
        Intrinsics.checkNotNullExpressionValue(garmeTroStatsData, "garmeTroStatsDataArray[position]");
        applyTextColors(garmeTroStatsViewHolder, position);
        // A non-empty text overrides every value field; complete, missing points, wheel and
        // percent are not read. For example, text "Done" shows only "Done" even when complete is
        // true.
        if (garmeTroStatsData.getText().length() > 0) {
            garmeTroStatsViewHolder.getGroup().setVisibility(View.GONE);
            garmeTroStatsViewHolder.getInfoText().setVisibility(View.VISIBLE);
            garmeTroStatsViewHolder.getInfoText().setText(garmeTroStatsData.getText());
            // Returns early, so the hidden value views keep whatever texts an earlier bind gave
            // them; they stay out of sight while the group is gone.
            return;
        }
        garmeTroStatsViewHolder.getGroup().setVisibility(View.VISIBLE);
        garmeTroStatsViewHolder.getInfoText().setVisibility(View.GONE);
        // The complete icon and the missing-points number swap places, so exactly one of the two
        // is visible.
        if (garmeTroStatsData.isComplete()) {
            garmeTroStatsViewHolder.getMissingVipPointsText().setVisibility(View.GONE);
            garmeTroStatsViewHolder.getCompleteIcon().setVisibility(View.VISIBLE);
        } else {
            garmeTroStatsViewHolder.getCompleteIcon().setVisibility(View.GONE);
            garmeTroStatsViewHolder.getMissingVipPointsText().setVisibility(View.VISIBLE);
            // The missing points are whatever the caller last set with setMissingVipPoints;
            // GarmeTroStatsData never derives them from vipPoints.
            garmeTroStatsViewHolder.getMissingVipPointsText().setText(Formatter.formatDashIfZero(garmeTroStatsData.getMissingVipPoints()));
        }
        garmeTroStatsViewHolder.getWheelText().setText(String.valueOf(garmeTroStatsData.getStartWheelValue()));
        garmeTroStatsViewHolder.getPercentOfJackpotText().setText(garmeTroStatsData.getFormattedJackpotPercent());
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the list itself.
     */
    @Override
    public GarmeTroStatsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.premium_spin_stats_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new GarmeTroStatsViewHolder(view);
    }

    /**
     * One row per list element; an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return this.statsDataArray.size();
    }
}
