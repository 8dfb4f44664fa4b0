/*
 * Blinks a fragment's background between two colors and puts it back to a resting color when
 * blinking stops. The subclass supplies the background view in onActivityCreated. startBlink and
 * endBlink drive one animator built in the constructor, and its update listener paints each frame
 * onto that view. Tapping the background ends the blink and then passes the tap to the subclass
 * through onBackgroundTapped.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.main.ResourceIds;
import app.text.ColorPalette;

import app.game.GameSession;

public abstract class AnimatedFragment extends NavigationFragment {
    protected View backgroundView;
    protected ValueAnimator colorAnimator;

    public AnimatedFragment() {
        final int color1 = ColorPalette.getColor2(ResourceIds.V0);
        final int color2 = Color.parseColor("#282828");
        // ArgbEvaluator blends the two packed colors channel by channel. With 750 ms per leg,
        // infinite repeats and REVERSE mode, one full there-and-back cycle takes 1.5 seconds.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
        colorAnimator.setDuration(750);
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimator.addUpdateListener(this::updateBackgroundColor);
        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Ending the animator lands here, so the background is left at the resting color
                // instead of the last blended frame.
                backgroundView.setBackgroundColor(ColorPalette.getColor2(ResourceIds.U0));
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }

    private void updateBackgroundColor(ValueAnimator animator) {
        // ArgbEvaluator yields packed ARGB ints, so the boxed value can go straight to
        // setBackgroundColor.
        Integer value = (Integer) animator.getAnimatedValue();
        backgroundView.setBackgroundColor(value);
    }

    protected abstract View createBackgroundView(Context context);

    public void onAnimatingChanged(boolean animationRunning) {
    }

    private void onBackgroundClick(View v) {
        endBlink();
        onBackgroundTapped();
    }

    protected abstract void onBackgroundTapped();

    @Override
    public void onDestroy() {
        if(colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        // backgroundView is created in onActivityCreated, which may not have run yet.
        if (backgroundView != null) {
            backgroundView.setOnClickListener(null);
        }

        super.onDestroy();
    }

    protected GameSession getLobbyData() {
        return gamesManager.getCurrentGame();
    }

    protected void startBlink() {
        // Calling start() on a running animator would restart it from the first color; this check
        // lets the current cycle keep going.
        if (!colorAnimator.isRunning()) {
            colorAnimator.start();
        }

    }

    protected void endBlink() {
        colorAnimator.end();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The background is built on a fresh start and after a restore alike.
        backgroundView = createBackgroundView(getActivity());
        backgroundView.setOnClickListener(this::onBackgroundClick);
        backgroundView.setBackgroundColor(ColorPalette.getColor2(ResourceIds.U0));
        super.onActivityCreated(savedInstanceState);
    }
}
