/*
 * Wraps the ButtonControl inflated from the start_button layout and can make it pulse.
 * setPulse(true) starts an animator that moves the button's alpha between 1.0 and 0.5, reversing
 * each second and repeating forever; a second call while it runs does nothing. setPulse(false) or
 * detaching from the window cancels the animator, whose cancel handler puts alpha back to 1.0.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.Animations;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;


import java.util.LinkedHashMap;
import java.util.Map;

public final class StartButton extends ConstraintLayout {

    private ButtonControl button;

    private Animations.FloatAnimator pulseAnimator;

    public Map<Integer, View> childViews;

    public StartButton(Context context, AttributeSet attr) {
        super(context, attr);
        this.childViews = new LinkedHashMap<>();
        // Passing true attaches the inflated layout to this view. The button is then looked up
        // inside it, so the layout must contain startButtonControl.
        this.button = (ButtonControl) LayoutInflater.from(context)
                .inflate(R.layout.start_button, this, true)
                .findViewById(R.id.startButtonControl);
    }

    private final void startPulse() {
        if (this.pulseAnimator == null) {
            Animations.FloatAnimator anim = new Animations.FloatAnimator(1.0F, 0.5F) {
                @Override
                protected void onFloatValue(float newValue) {
                    Button startButton = StartButton.this.button;
                    if (startButton != null) {
                        startButton.setAlpha(newValue);
                    }

                    StartButton.this.invalidateButton();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Button startButton = StartButton.this.button;
                    if (startButton != null) {
                        startButton.setAlpha(1.0F);
                    }

                    StartButton.this.invalidateButton();
                }
            };
            anim.setDuration(1000L);
            // -1 is ValueAnimator.INFINITE and mode 2 is ValueAnimator.REVERSE, so alpha runs 1.0
            // to 0.5 and back, then repeats.
            anim.setRepeatCount(-1);
            anim.setRepeatMode(2);
            anim.start();
            this.pulseAnimator = anim;
        }
    }

    private final void stopPulse() {
        ValueAnimator animator = this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }

        this.pulseAnimator = null;
    }

    private final void invalidateButton(){
        Button startButton = this.button;
        if (startButton != null) {
            startButton.invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator when the view leaves the window so it does not keep running
        // and updating a detached button.
        this.stopPulse();
        super.onDetachedFromWindow();
    }

    public final void setPulse(boolean pulse) {
        if (pulse) {
            this.startPulse();
        } else {
            this.stopPulse();
            // Redraws after stopping, so the restored alpha shows at once.
            this.invalidateButton();
        }
    }
}
