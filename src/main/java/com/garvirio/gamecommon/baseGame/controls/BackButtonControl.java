/*
 * An image view showing a back-button image from the asset manager, with 9dp padding on every side
 * and at least 36dp in width and height; setBackButtonDrawable swaps the image by asset path.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

public class BackButtonControl  extends AppCompatImageView {


    public BackButtonControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        int horizontalPadding = AppUtils.dpToPxInt(9);
        int verticalPadding = horizontalPadding;

        int minMaxSize = AppUtils.dpToPxInt(36);
        setMinimumWidth(minMaxSize);
        setMinimumHeight(minMaxSize);
        setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);

        String drawableName = "images/back_button.png";
        setBackButtonDrawable(drawableName);
    }

    /**
     * drawableName is an asset path like the default one, looked up on each call.
     */
    public void setBackButtonDrawable(String drawableName) {
        Drawable drw = AssetManager.getInstance().getDrawableByName(drawableName);
        setImageDrawable(drw);
    }

}
