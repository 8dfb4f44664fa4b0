/*
 * Shows gradient text with no shadow, and falls back to "Scatter" when no text is given.
 */
package com.garvirio.gamecommon.baseGame.controls.text;

import kotlin.text.StringsKt;

import android.graphics.Color;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.GradientTextControl;

import app.text.ColorPalette;

import res.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ScatterTextControl extends GradientTextControl {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public ScatterTextControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScatterTextControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Five stops: the outline color holds flat from 0 to 0.25, blends into the two big-win
        // colors at 0.6 and 0.7, then returns to the outline color at 1.0. The color and position
        // arrays must match in length.
        setColorStops(new int[]{ColorPalette.getColor2(R.color.roundedTextOutlinedColor), ColorPalette.getColor2(R.color.roundedTextOutlinedColor), ColorPalette.getColor2(R.color.roundedBigWinTextColor1), ColorPalette.getColor2(R.color.roundedBigWinTextColor2), ColorPalette.getColor2(R.color.roundedTextOutlinedColor)}, new float[]{0.0f, 0.25f, 0.6f, 0.7f, 1.0f});
        // A zero blur radius leaves no shadow layer.
        setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
        CharSequence text = getText();
        // Whitespace-only text counts as blank, so XML text is kept only if it has a visible
        // character.
        if (text == null || StringsKt.isBlank(text)) {
            setText("Scatter");
        }
    }
}
