/*
 * Shows an amount as gradient text, with an optional spade sign prefix controlled by the showSuit
 * attribute, which is read once at construction.
 */
package com.garvirio.gamecommon.baseGame.controls.text;

import android.graphics.Color;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.GradientTextControl;

import app.text.ColorPalette;

import res.R;

import app.ui.Formatter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SpadesAmountTextControl extends GradientTextControl {
    private boolean showSuit;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public SpadesAmountTextControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpadesAmountTextControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The bright color holds from 0 to 0.333 and the dark color from 0.666 to 1.0, with a
        // blend between them.
        setColorStops(new int[]{ColorPalette.getColor2(R.color.spadesBrigh1), ColorPalette.getColor2(R.color.spadesBrigh1), ColorPalette.getColor2(R.color.spadesDark1), ColorPalette.getColor2(R.color.spadesDark1)}, new float[]{0.0f, 0.333f, 0.666f, 1.0f});
        // In the layout editor or without attributes, showSuit keeps its default of false.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.SpadesAmountTextControl, 0, 0);
            this.showSuit = attributes.getBoolean(R.styleable.SpadesAmountTextControl_showSuit, false);
            attributes.recycle();
        }
        setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
    }

    public final void setAmount(long amount) {
        String text = Formatter.formatInteger(amount);
        if (this.showSuit) {
            // The copy only builds the one-element argument array for format; with showSuit on,
            // formatted text X becomes ♠X.
            text = String.format("♠%s", Arrays.copyOf(new Object[]{text}, 1));
        }
        setText(text);
    }
}
