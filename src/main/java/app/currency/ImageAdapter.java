/*
 * Filter list of image options; each row shows the option value's name and, when it has one, its
 * image.
 */
package app.currency;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ImageAdapter extends FilterAdapter<FileUtils.ImageOption> {
    public ImageAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        FileUtils.ImageOption item = getItem(i);
        if (item != null) {
            viewHolder.getTextControl().setText(item.getValue().getName());
            String image = item.getValue().getImage();
            // A null image leaves the image control as inflated.
            if (image != null) {
                viewHolder.getImageControl().setImage(image);
            }
        }
    }
}
