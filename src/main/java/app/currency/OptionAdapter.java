package app.currency;

import android.content.Context;

import si.Intrinsics;

public final class OptionAdapter extends FilterAdapter<GameModel.Option> {
    public OptionAdapter(Context context) {
        super(context);
        Intrinsics.f(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.f(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        GameModel.Option item = getItem(i);
        if (item != null) {
            viewHolder.getTextControl().setText(item.getValue().getName());
            viewHolder.getImageControl().setImage(item.getValue().getIcon());
        }
    }
}
