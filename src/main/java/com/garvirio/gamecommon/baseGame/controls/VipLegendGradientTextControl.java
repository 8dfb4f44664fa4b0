/*
 * Gradient text control whose four color stops come from the palette, spaced evenly at 0, one
 * third, two thirds and 1.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.main.ResourceIds;
import app.text.ColorPalette;

public final class VipLegendGradientTextControl extends GradientTextControl {
    public VipLegendGradientTextControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipLegendGradientTextControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each color pairs by index with the position array, so both arrays must stay the same
        // length, four here.
        setColorStops(new int[]{
                ColorPalette.getColor2(ResourceIds.vip_legend_gradient_start),
                ColorPalette.getColor2(ResourceIds.vip_legend_gradient_second),
                ColorPalette.getColor2(ResourceIds.vip_legend_gradient_third),
                ColorPalette.getColor2(ResourceIds.vip_legend_gradient_end)
        }, new float[]{
                0.0F,
                0.333F,
                0.666F,
                1.0F
        });
    }
}
