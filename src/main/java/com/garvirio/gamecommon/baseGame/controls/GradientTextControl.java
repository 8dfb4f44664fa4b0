/*
 * Draws its text twice per frame: first in the normal text color with the configured shadow and no
 * shader, then on top without the shadow using a linear gradient shader. The gradient runs between
 * start and end points given as fractions of the view's width and height. These are read from XML
 * attributes and default to top-centre through bottom-centre, white to black. onLayout rebuilds
 * the gradient on size changes or after setColorStops, using the multi-stop arrays when both are
 * set and the two-color pair otherwise.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.graphics.Color;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.main.StyleableAttrs;

import java.util.LinkedHashMap;
import java.util.Map;

public class GradientTextControl extends TextControl {
    private float[] gradientPositions;
    private int[] gradientColors;
    public Map<Integer, View> viewCache;
    private float startXFraction;
    private float startYFraction;
    private float endXFraction;
    private float endYFraction;
    private LinearGradient gradient;
    private boolean stopsChanged;
    private int startColor;
    private int endColor;

    public GradientTextControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewCache =  new LinkedHashMap();
        // The defaults give a vertical gradient down the centre line; startYFraction keeps its
        // field default of 0.
        this.startXFraction = 0.5F;
        this.endXFraction = 0.5F;
        this.endYFraction = 1.0F;
        this.startColor = ContextCompat.getColor(context, android.R.color.white);
        this.endColor = ContextCompat.getColor(context, android.R.color.black);

        if(!isInEditMode() && attrs != null){
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.GradientTextControl, 0, 0);

            this.startXFraction = a.getFloat(StyleableAttrs.GradientTextControl_startX, startXFraction);
            this.startYFraction = a.getFloat(StyleableAttrs.GradientTextControl_startY, startYFraction);
            this.endXFraction = a.getFloat(StyleableAttrs.GradientTextControl_endX, endXFraction);
            this.endYFraction = a.getFloat(StyleableAttrs.GradientTextControl_endY, endYFraction);
            this.startColor = a.getColor(StyleableAttrs.GradientTextControl_startColor, startColor);
            this.endColor = a.getColor(StyleableAttrs.GradientTextControl_endColor, endColor);
            a.recycle();
        }

        // onLayout replaces this gradient on the first layout pass with changed bounds.
        this.gradient = new LinearGradient(startXFraction * getWidth(), this.startYFraction * getHeight(), endXFraction * getWidth(), endYFraction * getHeight(), startColor, this.endColor, Shader.TileMode.CLAMP);
    }

    public GradientTextControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set gradient color stops (if you have a more complex gradient you want to have)
     */
    public final void setColorStops(int[] pColors, float[] pPositions) {
        // The arrays are kept as given and passed to LinearGradient, which requires colors and
        // positions of equal length. stopsChanged forces a rebuild on the next onLayout even if
        // the bounds are unchanged, and requestLayout asks for that pass.
        this.gradientColors = pColors;
        this.gradientPositions = pPositions;
        this.stopsChanged = true;
        this.requestLayout();
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final float getEndX() {
        return this.endXFraction;
    }

    public final float getEndY() {
        return this.endYFraction;
    }

    public final int getStartColor() {
        return this.startColor;
    }

    public final float getStartX() {
        return this.startXFraction;
    }

    public final float getStartY() {
        return this.startYFraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shadow pass: the shader is cleared, so the text and its shadow draw in the text color.
        this.getPaint().setShadowLayer(this.getShadowRadius(), this.getShadowDx(), this.getShadowDy(), this.getShadowColor());
        this.getPaint().setShader(null);
        super.onDraw(canvas);
        // Gradient pass: the shadow is cleared so it is not drawn twice, and an opaque color is
        // set so the paint alpha does not fade the shader.
        this.getPaint().clearShadowLayer();
        this.setTextColor(Color.BLACK);
        this.getPaint().setShader(this.gradient);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient is rebuilt when bounds change or new colour stops are set; the start, end
        // and colour setters below take effect on the next size change, not at once.
        if (changed || this.stopsChanged) {
            this.stopsChanged = false;
            LinearGradient newGradient;
            if (this.gradientColors != null && this.gradientPositions != null) {
                // The fractions scale with the laid-out size. For example, endY 1.0 on a
                // 40-pixel-high view puts the end point at y 40, and CLAMP extends the edge colors
                // beyond the endpoints.
                float x0 = this.startXFraction * (float) this.getWidth();
                float y0 = this.startYFraction * (float) this.getHeight();
                float x1 = this.endXFraction * (float) this.getWidth();
                float y1 = this.endYFraction * (float) this.getHeight();
                int[] colors = this.gradientColors;
                newGradient = new LinearGradient(x0, y0, x1, y1, colors, this.gradientPositions, Shader.TileMode.CLAMP);
            } else {
                newGradient = new LinearGradient(this.startXFraction * (float) this.getWidth(), this.startYFraction * (float) this.getHeight(), this.endXFraction * (float) this.getWidth(), this.endYFraction * (float) this.getHeight(), this.startColor, this.endColor, Shader.TileMode.CLAMP);
            }

            this.gradient = newGradient;
        }

    }

    public final void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public final void setEndX(float endX) {
        this.endXFraction = endX;
    }

    public final void setEndY(float endY) {
        this.endYFraction = endY;
    }

    public final void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public final void setStartX(float startX) {
        this.startXFraction = startX;
    }

    public final void setStartY(float startY) {
        this.startYFraction = startY;
    }

}
