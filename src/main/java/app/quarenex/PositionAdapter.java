/*
 * Fills a RecyclerView with up to five position groups and highlights the first group whose
 * minimum lots baseTime has already reached. RecyclerView calls getItemCount, then
 * onCreateViewHolder, which inflates a row into a PositionViewHolder that caches its five
 * controls, then onBindViewHolder, which writes one group into a row. Each bind calls
 * findCurrentPositionIndex again, so the highlighted row always follows the current list contents
 * and baseTime.
 */
package app.quarenex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.legendary.PositionGroup;

import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.text.AppUtils;

import app.ui.Formatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.PositionViewHolder> {
    private final ArrayList<PositionGroup> positionGroups;
    /**
     * Value compared against each group's getMinLotsInGroup: a group counts as reached when its
     * minimum is at most baseTime.
     */
    private final long baseTime;

    public PositionAdapter(ArrayList<PositionGroup> positionGroups, long baseTime) {
        super();
        Intrinsics.checkNotNullParameter(positionGroups, "positionGroups");
        this.positionGroups = positionGroups;
        this.baseTime = baseTime;
    }

    /**
     * Returns the index of the first group whose getMinLotsInGroup() - baseTime is at most zero,
     * or -1 if none qualifies or the list is empty; for minimums 5000, 3000, 1000 and baseTime
     * 3500 it returns 1, and later matches are ignored.
     */
    private final int findCurrentPositionIndex() {
        Iterator<PositionGroup> it = positionGroups.iterator();
        int i = 0;
        while (it.hasNext()) {
            if ((it.next().getMinLotsInGroup() - baseTime <= 0 ? 1 : 0) != 0) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PositionAdapter.PositionViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Recomputed on every bind, one comparison per group; if the match is at index 5 or
        // beyond, no row is highlighted because only the first five rows are ever bound.
        int currentPosition = findCurrentPositionIndex();
        PositionGroup group = positionGroups.get(position);
        Intrinsics.checkNotNullExpressionValue(group, "positionGroups[position]");

        // Only the matching row gets the highlight colour on its four texts and a tinted, visible
        // check image; this branch sets nothing for any other row.
        if (currentPosition == position) {
            Context context = viewHolder.itemView.getContext();
            int acColor = ContextCompat.getColor(context, ColorIds.highlightColor);

            viewHolder.getPositionName().setTextColor(acColor);
            viewHolder.getDrawnPartName().setTextColor(acColor);
            viewHolder.getMinLotsName().setTextColor(acColor);
            viewHolder.getLackingLotsName().setTextColor(acColor);

            viewHolder.getCheckedImage().setColorFilter(acColor);
            viewHolder.getCheckedImage().setVisibility(View.VISIBLE);
        }

        // Lots still missing: a minimum of 1200 with baseTime 1000 gives 200, which is shown
        // formatted; with baseTime 1500 the result is -300 and the field is left empty.
        long lacking = group.getMinLotsInGroup() - baseTime;

        TextControl positionName = viewHolder.getPositionName();
        // The group type is appended to the ls_group_ key prefix, so each group type needs a
        // matching localisation entry.
        positionName.setText(AppUtils.localize("ls_group_" + group.getGroupType()));

        TextControl drawnPartName = viewHolder.getDrawnPartName();
        drawnPartName.setText(group.getDrawsCount() + " / 5");

        TextControl minLotsName = viewHolder.getMinLotsName();
        minLotsName.setText(Formatter.formatInteger(group.getMinLotsInGroup()));

        TextControl lackingLotsName = viewHolder.getLackingLotsName();
        lackingLotsName.setText(lacking > 0 ? Formatter.formatInteger(lacking) : "");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PositionAdapter.PositionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets its layout parameters apply.
        View view = inflater.inflate(LayoutIds.positionItem, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PositionViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Caps the list at five rows: with seven groups only indices 0 to 4 are bound, and an
        // empty list shows no rows.
        return Math.min(5, positionGroups.size());
    }

    /**
     * Finds its five controls once per inflated row, so binding never repeats findViewById; a
     * missing id throws in the null check and a view of another type fails the cast.
     */
    public static final class PositionViewHolder extends RecyclerView.ViewHolder {
        private final TextControl positionName;
        private final TextControl drawnPartName;
        private final TextControl minLotsName;
        private final TextControl lackingLotsName;
        private final ImageControl checkedImage;

        public PositionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View child = view.findViewById(ResourceIds.lsTabPositionTabPositionName);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bPositionTabPositionName)");
            positionName = (TextControl) child;

            child = view.findViewById(ResourceIds.lsTabPositionTabDrawnPartName);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…PositionTabDrawnPartName)");
            drawnPartName = (TextControl) child;

            child = view.findViewById(ResourceIds.lsTabPositionMinLotsName);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabPositionMinLotsName)");
            minLotsName = (TextControl) child;

            child = view.findViewById(ResourceIds.lsTabPositionLackingLotsName);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bPositionLackingLotsName)");
            lackingLotsName = (TextControl) child;

            child = view.findViewById(ResourceIds.lsTabPositionChecked);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabPositionChecked)");
            checkedImage = (ImageControl) child;
        }

        public final ImageControl getCheckedImage() {
            return checkedImage;
        }

        public final TextControl getDrawnPartName() {
            return drawnPartName;
        }

        public final TextControl getLackingLotsName() {
            return lackingLotsName;
        }

        public final TextControl getMinLotsName() {
            return minLotsName;
        }

        public final TextControl getPositionName() {
            return positionName;
        }
    }
}
