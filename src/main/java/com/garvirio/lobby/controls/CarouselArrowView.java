/*
 * Arrow image view that can pulse: an outline drawable and a fill drawable cross-fade over
 * repeated timed phases, and the view redraws itself about 60 times a second. startAnimation arms
 * the pulse. Each draw computes progress from elapsed time and flips the fade direction when a
 * phase ends. onCycleComplete stops the pulse after three cycles. A styled attribute can mirror
 * the drawing horizontally. Both drawables are loaded by asset name, released on detach and
 * reloaded on attach, and their bounds follow the layout rect.
 */
package com.garvirio.lobby.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.main.StyleableAttrs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselArrowView extends AppCompatImageView {
    private boolean animating;
    private Drawable arrowDrawable;
    private Drawable arrowFillDrawable;
    /**
     * Start of the current fade phase; reset every time a phase completes.
     */
    private long animStartTime = System.currentTimeMillis();
    /**
     * Base alpha of the fill drawable; it keeps the int default of 0, so the fill shows only
     * through the fade amount.
     */
    private int fillAlpha;
    private boolean mirrored;
    public Map<Integer, View> viewCache;
    /**
     * Length of one fade phase in milliseconds; a full cycle is two phases.
     */
    private long fadeDuration = 750;
    private long framesPerSecond = 60;
    private int cycleCount = 0;
    /**
     * -1 for the phase in which the fill fades out and the outline fades in, 1 for the reverse;
     * draw flips it at each phase end.
     */
    private int direction = -1;
    private int baseAlpha = 255;
    private final Rect drawingRect = new Rect();

    // Stops the pulsing after three full fade-out/fade-in cycles.
    private final void onCycleComplete() {
        if (this.direction == -1) {
            this.cycleCount++;
            if (this.cycleCount >= 3) {
                this.animating = false;
            }
        }
    }

    public final void startAnimation(long startTime) {
        // Starts only while no cycle has been counted. cycleCount is never reset here, so the
        // pulse runs at most once per view.
        if (this.cycleCount <= 0) {
            this.animating = true;
            this.animStartTime = startTime;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        canvas.save();
        // Mirrors around the vertical axis: the scale flips x, and the translate by -width brings
        // the flipped drawing back into the view's bounds.
        if (this.mirrored) {
            canvas.scale(-1.0f, 1.0f);
            canvas.translate(-getWidth(), 0.0f);
        }
        if (this.animating) {
            float currentTimeMillis = (float) (System.currentTimeMillis() - this.animStartTime);
            float progress = currentTimeMillis / this.fadeDuration;
            // Fade amount 0 to 255 from elapsed time. Example: 375 ms into a 750 ms phase gives
            // progress 0.5 and 128, or 127 when direction is -1, so the outline gets alpha 128 and
            // the fill 127.
            int max = Math.max(0, Math.min(255, (int) Math.floor(256.0d * progress)));
            if (this.direction == -1) {
                max = 255 - max;
            }
            // A finished phase counts toward the cycle limit, restarts the clock and reverses
            // direction; the frame still draws with the clamped amount.
            if (progress >= 1.0f) {
                onCycleComplete();
                this.animStartTime = System.currentTimeMillis();
                this.direction *= -1;
            }
            Drawable drawable = this.arrowDrawable;
            if (drawable != null) {
                drawable.setAlpha(this.baseAlpha - max);
            }
            Drawable drawable2 = this.arrowDrawable;
            if (drawable2 != null) {
                drawable2.draw(canvas);
            }
            Drawable drawable3 = this.arrowFillDrawable;
            if (drawable3 != null) {
                drawable3.setAlpha(this.fillAlpha + max);
            }
            Drawable drawable4 = this.arrowFillDrawable;
            if (drawable4 != null) {
                drawable4.draw(canvas);
            }
            // Schedules the next frame after 1000/60 = 16 ms while animating.
            postInvalidateDelayed(1000 / this.framesPerSecond);
        } else {
            // When not animating, only the outline is drawn, with whatever alpha it was last
            // given.
            Drawable drawable5 = this.arrowDrawable;
            if (drawable5 != null) {
                drawable5.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drawables dropped in onDetachedFromWindow are reloaded here and sized to the last layout
        // rect.
        if (this.arrowDrawable == null) {
            this.arrowDrawable = AssetManager.getInstance().getDrawableByName("images/carousel_arrow_left.png");
            if (this.arrowDrawable != null) {
                this.arrowDrawable.setBounds(this.drawingRect);
            }
        }
        if (this.arrowFillDrawable == null) {
            this.arrowFillDrawable = AssetManager.getInstance().getDrawableByName("images/carousel_arrow_left_fill.png");
            if (this.arrowFillDrawable != null) {
                this.arrowFillDrawable.setBounds(this.drawingRect);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.arrowDrawable = null;
        this.arrowFillDrawable = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rect is kept in a field so drawables reloaded on attach get the same bounds.
        getDrawingRect(this.drawingRect);
        Drawable drawable = this.arrowDrawable;
        if (drawable != null) {
            drawable.setBounds(this.drawingRect);
        }
        Drawable drawable2 = this.arrowFillDrawable;
        if (drawable2 != null) {
            drawable2.setBounds(this.drawingRect);
        }
    }

    public CarouselArrowView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CarouselArrowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CarouselArrowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewCache = new LinkedHashMap();
        this.arrowDrawable = AssetManager.getInstance().getDrawableByName("images/carousel_arrow_left.png");
        this.arrowFillDrawable = AssetManager.getInstance().getDrawableByName("images/carousel_arrow_left_fill.png");
        // The mirrored flag is read only with real attributes outside the layout editor; otherwise
        // it stays false.
        if (attributeSet != null && !isInEditMode()) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.carouselArrowView, 0, 0);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "theme.obtainStyledAttrib\u2026.CarouselArrowView, 0, 0)");
            this.mirrored = obtainStyledAttributes.getBoolean(StyleableAttrs.carouselArrowViewMirrored, false);
            obtainStyledAttributes.recycle();
        }
        // The arrow is decorative and does not take clicks or focus.
        setClickable(false);
        setFocusableInTouchMode(false);
    }
}
