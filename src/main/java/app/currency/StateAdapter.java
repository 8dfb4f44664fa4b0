/*
 * Binds tournament states into filter rows. Each row's text is the state's name, and its image is
 * the state's icon path when it has one.
 */
package app.currency;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the tournament states of TournamentStateFilter with their icons in the filter sheet.
 */
public final class StateAdapter extends FilterAdapter<TournamentStateFilter.StateItem> {
    public StateAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        // A null item leaves the row as the base binding left it.
        TournamentStateFilter.StateItem item = getItem(i);
        if (item != null) {
            viewHolder.getTextControl().setText(item.getState().getName());
            // A state with no icon path sets no image.
            if (item.getState().getIconPath() != null) {
                viewHolder.getImageControl().setImage(item.getState().getIconPath());
            }
        }
    }
}
