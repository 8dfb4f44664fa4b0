/*
 * Binds tournament statuses into filter rows. Each row's text is the status's display name and its
 * image is the status's server label.
 */
package app.currency;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the tournament types of TournamentStatusFilter with their icons in the filter sheet.
 */
public final class TypeAdapter extends FilterAdapter<TournamentStatusFilter.StatusItem> {
    public TypeAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        TournamentStatusFilter.StatusItem item = getItem(i);
        if (item != null) {
            viewHolder.getTextControl().setText(item.getStatus().getDisplayName());
            // Unlike the state rows, the image is set for every non-null item, whatever the label
            // holds.
            viewHolder.getImageControl().setImage(item.getStatus().getServerLabel());
        }
    }
}
