/*
 * Image view that loads drawables by asset name and applies them either as the background or as
 * the image content, chosen by an image type read from XML or set in code. A scale other than 1
 * loads a scaled drawable instead of the plain one. When an aspect ratio is set, measuring is
 * handed to a ratio measurer instead of the normal image-view measure.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.StyleableAttrs;
import app.text.AppUtils;
import app.ui.AspectRatioMeasurer;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

public class ImageControl extends AppCompatImageView {
    private AspectRatioMeasurer aspectRatio;
    // scale image (when applying)
    private float imageScale;
    /**
     * 0 sends drawables to the background; any other value sets them as the image content.
     */
    private int imgType;

    //region contructor, inflation & attributes
    public ImageControl(Context context) {
        super(context, null);
        this.aspectRatio = null;
        this.imageScale = 1.0F;
        this.imgType = 0;
    }

    public ImageControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageControl(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.aspectRatio = null;
        this.imageScale = 1.0F;
        this.imgType = 0;
        this.applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if(attrs != null) {
            // imageScale and imgType are read before the image attribute, so the initial image is
            // loaded with the XML scale and type.
            TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.ImageControl, 0, 0);
            this.imageScale = a.getFloat(StyleableAttrs.ImageControl_imageScale, 1.0F);
            this.imgType = a.getInt(StyleableAttrs.ImageControl_imgType, 0);
            if(a.hasValue(StyleableAttrs.ImageControl_aspectRatio)) {
                float ratio = a.getFloat(StyleableAttrs.ImageControl_aspectRatio, 0.0F);
                this.aspectRatio = new AspectRatioMeasurer(ratio);
            }

            // Skipped in the layout editor, where no asset is loaded.
            if(a.hasValue(StyleableAttrs.ImageControl_image) && !this.isInEditMode()) {
                this.setImage(a.getString(StyleableAttrs.ImageControl_image));
            }

            a.recycle();
        } else {
            this.imgType = 0;
        }

    }
    //endregion

    public void setImage(String name) {
        this.applyImage(name, this.imgType);
    }

    /**
     * Affects only images set after this call; the current drawable stays where it was applied.
     */
    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImage(Drawable drawable) {
        this.applyDrawable(drawable, this.imgType);
    }

    public void applyImage(String imageName, int imgType) {
        if(imageName != null) {
            // Only an exact 1.0 takes the unscaled path; any other value, such as 0.5, is passed
            // to getScaledDrawable along with the name.
            if(this.imageScale != 1.0F) {
                AssetManager manager = AssetManager.getInstance();
                Drawable nullableDrawable = (Drawable)manager.getScaledDrawable(imageName, this.imageScale);
                this.applyDrawable(nullableDrawable, imgType);
            } else {
                Drawable drawable = (Drawable)AssetManager.getInstance().getDrawableByName(imageName);
                this.applyDrawable(drawable, imgType);
            }

        }
    }

    public void applyDrawable(Drawable drawable, int imgType) {
        // A null drawable leaves the current background and image unchanged.
        if(drawable != null) {
            if(imgType == 0) {
                this.setBackgroundDrawable(drawable);
            } else {
                this.setImageDrawable(drawable);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio measurer decides both dimensions from the incoming specs; without it, normal
        // measuring applies.
        if(this.aspectRatio != null) {
            this.aspectRatio.measure2(widthMeasureSpec, heightMeasureSpec);
            this.setMeasuredDimension(this.aspectRatio.getMeasuredWidth(), this.aspectRatio.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setAspectRatio(float ratio) {
        this.aspectRatio = new AspectRatioMeasurer(ratio);
        this.invalidate();
    }

    /**
     * Captures the given view, blurs the capture and sets it as this view's background, replacing
     * any image applied with type 0.
     */
    public void setBlurBackground(View view) {
        Bitmap blurredBitmap = AppUtils.blurBitmap(this.getContext(), AppUtils.captureView(view));
        this.setBackground(new BitmapDrawable(this.getContext().getResources(), blurredBitmap));
    }
}
