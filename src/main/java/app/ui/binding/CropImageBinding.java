/*
 * Wraps a crop-image layout whose root view is the crop view itself, so rootView and cropImageView
 * always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canhub.cropper.CropImageView;

import java.util.Objects;

import com.canhub.cropper.R;

public final class CropImageBinding {
    private final CropImageView rootView;
    public final CropImageView cropImageView;

    private CropImageBinding(CropImageView rootView, CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    public CropImageView getRoot() {
        return this.rootView;
    }

    public static CropImageBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the given view is not a CropImageView.
        CropImageView cropImageView = (CropImageView) rootView;
        return new CropImageBinding(cropImageView, cropImageView);
    }

    public static CropImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand, so passing true with a
        // null parent fails at addView.
        View inflate = inflater.inflate(R.layout.crop_image_view, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
