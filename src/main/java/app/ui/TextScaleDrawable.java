/*
 * Wraps a bitmap in a centered ScaleDrawable whose intrinsic size comes from an explicit width or
 * height, with the other side derived from the bitmap's aspect ratio. When neither is positive,
 * both sides fall back to the text size of a weakly held TextView, or to 64 if there is none. The
 * static factories decode named images through AssetManager and always pass a null TextView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.GameApplication;

import java.lang.ref.WeakReference;

public class TextScaleDrawable extends ScaleDrawable {
    private WeakReference<TextView> textViewRef;
    private float aspectRatio;
    private int width;
    private int height;

    public TextScaleDrawable(Bitmap bitmap, TextView textView, int width, int height) {
        super(new BitmapDrawable(GameApplication.getInstance().getResources(), bitmap),
            Gravity.CENTER,
            1.0f,
            1.0f);
        textViewRef = new WeakReference<TextView>(textView);
        // Computed once at construction, so later changes to the bitmap are not reflected.
        aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        this.width = width;
        this.height = height;
        // full level so the wrapped bitmap is drawn at full size
        setLevel(10000);
    }

    public static TextScaleDrawable create(Bitmap bitmap, int width, int height) {
        return new TextScaleDrawable(bitmap, null, width, height);
    }

    public static TextScaleDrawable fromImageName(String bitmap) {
        Bitmap decodedBitmap = AssetManager.getInstance().decodeBitmap(bitmap);
        // Uses the bitmap's own height, so the width follows from the aspect ratio.
        return create(decodedBitmap, -1, decodedBitmap.getHeight());
    }

    public static TextScaleDrawable fromImageWithHeight(String bitmap, int height) {
        return create(AssetManager.getInstance().decodeBitmap(bitmap), -1, height);
    }

    public static TextScaleDrawable fromImageWithWidth(String bitmap, int width) {
        return create(AssetManager.getInstance().decodeBitmap(bitmap), width, -1);
    }

    public int getTextSizeOrDefault() {
        final TextView textView = textViewRef.get();
        return textView != null ? (int) textView.getTextSize() : 64;
    }

    @Override
    public int getIntrinsicHeight() {
        // A positive height wins. With a 200x100 bitmap (ratio 2.0) and width 50, height is 50 /
        // 2.0 = 25; with neither set, it is the text size.
        return height > 0 ? height : width > 0 ? (int) ((float) width / aspectRatio) : getTextSizeOrDefault();
    }

    @Override
    public int getIntrinsicWidth() {
        // With height 30 and the same 2.0 ratio, width is 30 * 2.0 = 60; when both are positive,
        // each is returned as given.
        return width > 0 ? width : height > 0 ? (int) ((float) height * aspectRatio) : getTextSizeOrDefault();
    }
}
