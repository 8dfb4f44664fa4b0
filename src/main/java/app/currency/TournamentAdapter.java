package app.currency;

import android.content.Context;

import si.Intrinsics;
import tournament2.TournamentModel;

public final class TournamentAdapter extends FilterAdapter<TournamentFilter.TournamentOption> {
    public TournamentAdapter(Context context) {
        super(context);
        Intrinsics.f(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.f(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        TournamentFilter.TournamentOption item = getItem(i);
        if (item != null) {
            viewHolder.getTextControl().setText(TournamentModel.Formatter.format(TournamentModel.formatter, item.getDuration(), null, 2, null));
            viewHolder.getImageControl().setImage(item.getDuration().getIconPath());
        }
    }
}
