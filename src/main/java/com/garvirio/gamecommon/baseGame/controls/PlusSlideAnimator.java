/*
 * Drives the plus overlay of a PlusButtonControl. Each animated value is stored as plusX followed
 * by a redraw, and the overlay is shown at the start of the animation and hidden at its end.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;

import app.ui.Animations;

import kotlin.jvm.internal.Intrinsics;

public final class PlusSlideAnimator extends Animations.FloatAnimator {
    final PlusButtonControl plusButton;

    PlusSlideAnimator(final float from, final float to, final PlusButtonControl plusButton) {
        super(from, to);
        this.plusButton = plusButton;
    }

    @Override
    protected void onFloatValue(final float value) {
        super.onFloatValue(value);
        PlusButtonControl.setPlusX(this.plusButton, value);
        this.plusButton.invalidate();
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        super.onAnimationEnd(animator);
        // Hiding the overlay here also lets animateSlide start a new slide, since it returns early
        // while the overlay is visible.
        PlusButtonControl.setPlusVisible(this.plusButton, false);
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        super.onAnimationStart(animator);
        PlusButtonControl.setPlusVisible(this.plusButton, true);
    }
}
