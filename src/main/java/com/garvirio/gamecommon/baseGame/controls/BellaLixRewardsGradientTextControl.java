/*
 * Shows text in a fixed four-color gradient, with palette colors placed evenly at offsets 0,
 * 0.333, 0.666 and 1. The two-argument constructor goes through the mask constructor, which swaps
 * in defaults for the set bits. That then reaches the three-argument constructor, which calls
 * setColorStops once the superclass is built.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.main.ResourceIds;
import app.text.ColorPalette;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Gradient text control.
 *
 * Has four static color stops.
 *
 * Used to display rewards in rank draw.
 */
public final class BellaLixRewardsGradientTextControl extends GradientTextControl {
    public Map<Integer, View> viewCache12 = new LinkedHashMap<>();

    public BellaLixRewardsGradientTextControl(Context context, AttributeSet attrs) {
        // Mask 4 has only the defStyleAttr bit set, so attrs passes through unchanged and
        // defStyleAttr becomes 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public BellaLixRewardsGradientTextControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setColorStops(new int[]{ColorPalette.getColor2(ResourceIds.rankColor1), ColorPalette.getColor2(ResourceIds.rankColor2), ColorPalette.getColor2(ResourceIds.rankColor3), ColorPalette.getColor2(ResourceIds.rankColor4)}, new float[]{0.0F, 0.333F, 0.666F, 1.0F});
    }

    // Applies the default arguments selected by mask
    public BellaLixRewardsGradientTextControl(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; for example, mask
        // 6 replaces both.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
