package app.currency;

import android.content.Context;

import si.Intrinsics;

public final class ImageAdapter extends FilterAdapter<FileUtils.ImageOption> {
    public ImageAdapter(Context context) {
        super(context);
        Intrinsics.f(context, "context");
    }

    @Override
    public void bindViewHolder(int i, FilterAdapter.ViewHolder viewHolder) {
        Intrinsics.f(viewHolder, "viewHolder");
        super.bindViewHolder(i, viewHolder);
        FileUtils.ImageOption item = getItem(i);
        if (item != null) {
            viewHolder.getTextControl().setText(item.getValue().getName());
            String image = item.getValue().getImage();
            // The image is optional. Without a path, the image control is left as the layout
            // inflated it.
            if (image != null) {
                viewHolder.getImageControl().setImage(image);
            }
        }
    }
}
