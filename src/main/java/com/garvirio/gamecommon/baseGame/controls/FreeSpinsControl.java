/*
 * Shows a free-spins label that pulses its text alpha while it reads the localized label, and
 * switches to a count text that stops the pulse. The pulse animator exists only while the view is
 * attached: it is created on attach and cancelled and dropped on detach. refresh restarts the
 * pulse when the animator is present but idle, and returns the control to gone, the state it
 * starts in.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.util.TypedValue;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.main.DimenIds;
import app.main.DrawableIds;
import app.text.AppUtils;
import app.text2.ViewUtilsKt;
import app.ui.Animations;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FreeSpinsControl extends TextControl {
    private Animations.FloatAnimator pulseAnimator;
    public Map<Integer, View> viewCache;

    public FreeSpinsControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewCache =  new LinkedHashMap();
        this.resetLabel();
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenIds.free_spins_text_size));
        this.setTextColor(-339310);
        this.setBackgroundResource(DrawableIds.free_spins_background);
        this.setPadding(AppUtils.dpToPxInt(8), AppUtils.dpToPxInt(0), AppUtils.dpToPxInt(8), AppUtils.dpToPxInt(0));
        ViewUtilsKt.setGone(this);
    }

    public FreeSpinsControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * From the constructor no animator exists yet, so this only sets the text. From refresh it
     * also restarts a stopped pulse.
     */
    private final void resetLabel() {
        this.setText(AppUtils.localize("fs_label"));
        ValueAnimator animator = (ValueAnimator)this.pulseAnimator;
        boolean shouldStart = false;
        if (animator != null && !animator.isRunning()) {
            shouldStart = true;
        }

        if (shouldStart) {
            animator = (ValueAnimator)this.pulseAnimator;
            if (animator != null) {
                animator.start();
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // Alpha runs from 1.0 down to 0.3 over 600 ms and back, repeating without end, since
        // repeat mode 2 reverses each cycle.
        this.pulseAnimator = new Animations.FloatAnimator(1.0F, 0.3F) {
            @Override
            protected void onFloatValue(float value) {
                FreeSpinsControl.this.setTextColorAlpha(value);
            }

            @Override
            public void setup() {
                this.setDuration(600L);
                this.setRepeatCount(-1);
                this.setRepeatMode(2);
            }

            // Cancelling restores full alpha, so the count text is never left faded.
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                FreeSpinsControl.this.setTextColorAlpha(1.0F);
            }
        };
        // The pulse starts only if the text still equals the label, so a control reattached while
        // showing a count stays steady.
        if (AppUtils.localize("fs_label").contentEquals(this.getText())) {
            this.pulseAnimator.start();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ValueAnimator animator = (ValueAnimator)this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }

        this.pulseAnimator = null;
        super.onDetachedFromWindow();
    }

    public final void setTextFreeSpinsCount(int pFreespinsCount) {
        // Zero or negative counts show a dash; a count of 3 shows FS: 3.
        this.setText(pFreespinsCount > 0 ? "FS: " + pFreespinsCount : "FS: -");
        ValueAnimator animator = (ValueAnimator)this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }

    }

    private final void setTextColorAlpha(float alpha) {
        // The alpha fraction becomes the top byte of the color, added to a fixed RGB value: 0.3
        // gives 76 and 1.0 gives 255.
        this.setTextColor((((int)(255 * alpha) & 255) << 24) + 16437906);
    }

    public final void refresh() {
        this.resetLabel();
        ViewUtilsKt.setGone(this);
    }
}
