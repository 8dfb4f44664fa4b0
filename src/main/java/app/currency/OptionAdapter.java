/*
 * Filter list of game options; each row shows the option value's name and icon, and the base
 * adapter handles selection.
 */
package app.currency;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class OptionAdapter extends FilterAdapter<GameModel.Option> {
    public OptionAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        GameModel.Option item = getItem(i);
        if (item != null) {
            // Unlike the image adapter, this passes the icon on without a null check.
            viewHolder.getTextControl().setText(item.getValue().getName());
            viewHolder.getImageControl().setImage(item.getValue().getIcon());
        }
    }
}
