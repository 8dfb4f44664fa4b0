/*
 * Filter list of tournament duration options; each row shows the duration's formatted minutes as
 * text along with its icon.
 */
package app.currency;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import tournament2.TournamentModel;

public final class TournamentAdapter extends FilterAdapter<TournamentFilter.TournamentOption> {
    public TournamentAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        TournamentFilter.TournamentOption item = getItem(i);
        if (item != null) {
            // Only the duration is passed to the formatter, so its other parameters keep their
            // defaults.
            viewHolder.getTextControl().setText(TournamentModel.Companion.formatMinutes$default(TournamentModel.formatter, item.getDuration(), null, 2, null));
            viewHolder.getImageControl().setImage(item.getDuration().getIconPath());
        }
    }
}
