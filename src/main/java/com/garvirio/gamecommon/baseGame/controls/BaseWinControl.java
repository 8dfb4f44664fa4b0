/*
 * Shows one child ConstraintLayout at a time, looked up by id and tracked in currentLayoutId, for
 * a win display and a pay-in prompt. Subclasses fill in inflateLayout, which must assign
 * payInButton, prizeLabel, amountView and the layout ids before setup wires the click listener.
 * showWinAnimated sets the value, label and amount, then shows the win layout. While an animated
 * non-zero win is counting up, hide requests are held in pendingHide until the amount view's end
 * callback runs finishWinAnimation. showPayIn turns on a pay-in state that the next showLayout
 * clears, and a pulsing alpha animator on the pay-in button runs from attach to detach and pauses
 * while the control is not visible.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lobby.AppTypes;
import app.main.DrawableIds;
import app.text.AppUtils;
import app.ui.Animations;

public abstract class BaseWinControl extends RelativeLayout implements View.OnClickListener {
	/**
	 * Id of the child layout now shown; 0 means none is tracked.
	 */
	private int currentLayoutId = 0;

	protected int winLayoutId;
	protected int payInLayoutId;
	protected long winValue = 0;
	/**
	 * winAnimating is true only from an animated showWinAnimated until finishWinAnimation runs.
	 * pendingHide records a hide that was asked for in the meantime.
	 */
	private boolean winAnimating = false;
	private boolean pendingHide = false;

	protected TextControl payInButton = null;
	protected TextControl prizeLabel = null;
	protected AmountTextView amountView = null;

	private Animations.FloatAnimator pulseAnimator;
	private boolean payInEnabled = false;
	private PayInClickListener payInClickListener;

	public BaseWinControl(Context pContext) {
		super(pContext);
	}

	/**
	 * Runs as amountView's animation-end callback. winAnimating is cleared before hideLayout,
	 * otherwise hideLayoutById would just defer the hide again.
	 */
	private void finishWinAnimation() {
		winAnimating = false;
		if (pendingHide) {
			hideLayout();
			pendingHide = false;
		}
	}

	/**
	 * inflateLayout must leave payInButton non-null, or the listener call below throws.
	 */
	public void setup() {
		setBackgroundResource(DrawableIds.win_control_background);
		inflateLayout(LayoutInflater.from(getContext()));

		payInButton.setOnClickListener(this);
	}

	/**
	 * payInPending is cleared by any showLayout, so a layout shown after the pay-in prompt is not
	 * hidden here.
	 */
	public void hidePayInLayout() {
		if (payInPending) {
			hideLayoutById(payInLayoutId);
			payInPending = false;
		}
	}

	public void hideLayout() {
		hideLayoutById(0);
	}

	/**
	 * An id of 0 means the current layout; any other id hides that layout and forgets it if it was
	 * current.
	 */
	public void hideLayoutById(int id) {
		if (id == 0) {
			//Don't hide a win layout if it's animating and has non-zero value
			if (winAnimating && winValue != 0) {
				// Example: after showWinAnimated(500, true, 1000), a hideLayout call lands here,
				// and the layout hides when the count-up ends.
				pendingHide = true;
			} else {
				ConstraintLayout currentLayout = findViewById(currentLayoutId);

				if (currentLayout != null) {
					currentLayout.setVisibility(View.INVISIBLE);
					currentLayout.requestLayout();
				}
				currentLayoutId = 0;
			}
		} else {
			ConstraintLayout layout = findViewById(id);
			if (layout != null) {
				layout.setVisibility(View.INVISIBLE);
				layout.requestLayout();
				if (currentLayoutId == id) {
					currentLayoutId = 0;
				}
			}
		}
	}

	public long getWinValue() {
		return winValue;
	}

	/**
	 * The flags are set after showLayout because showLayout resets both.
	 */
	public void showPayIn() {
		payInButton.setText(AppUtils.localize("pay_in$"));
		showLayout(payInLayoutId);
		payInPending = true;
		payInEnabled = true;
	}


	/**
	 * True from showPayIn until the next showLayout or hidePayInLayout.
	 */
	private boolean payInPending = false;

	/**
	 * If layoutId is not found, the previous layout stays hidden but currentLayoutId keeps the old
	 * id.
	 */
	protected void showLayout(int layoutId) {
		//Showing any layout clears the pay-in state set by showPayIn
		payInPending = false;
		payInEnabled = false;

		ConstraintLayout currentLayout = findViewById(currentLayoutId);
		if (currentLayout != null) {
			currentLayout.setVisibility(View.INVISIBLE);
			currentLayout.requestLayout();
		}

		ConstraintLayout layout = findViewById(layoutId);
		if (layout != null) {
			layout.setVisibility(View.VISIBLE);
			layout.requestLayout();
			currentLayoutId = layoutId;
		}
	}

	public void showWin(long value) {
		showWinAnimated(value, false, 0);
	}

	public void showWinAnimated(long value, boolean animated, long duration) {

		setWinValue(value);
		// With animated true but a value of 0, hides are not deferred, because hideLayoutById also
		// checks winValue.
		winAnimating = animated;
		prizeLabel.setText(AppUtils.localize("PRIZE"));

		if (animated) {
			amountView.setOnAnimationEndListener(this::finishWinAnimation);
			amountView.animateCash(winValue, duration);
		} else {
			// Without this, a listener left by an earlier animated call would stay attached to
			// amountView.
			amountView.setOnAnimationEndListener(null);
			amountView.setCash(winValue);
		}
		showLayout(winLayoutId);
	}

	protected abstract void inflateLayout(LayoutInflater inflater);

	public void markHidePending() {
		pendingHide = true;
	}

	@Override
	protected void onAttachedToWindow() {
		// Alpha runs from 1 to 0.3 over 600 ms, reverses and repeats forever; cancelling restores
		// full alpha.
		pulseAnimator = new Animations.FloatAnimator(1f, 0.3f) {
			@Override
			protected void onFloatValue(float value) {
				if (payInButton != null) {
					payInButton.setAlpha(value);
				}
			}

			@Override
			public void setup() {
				setDuration(600);
				setRepeatCount(ValueAnimator.INFINITE);
				setRepeatMode(ValueAnimator.REVERSE);

			}

			@Override
			public void onAnimationCancel(Animator animator) {
				super.onAnimationCancel(animator);
				payInButton.setAlpha(1f);
			}
		};
		pulseAnimator.start();

		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
		// Clicks do nothing unless the pay-in prompt is the active state.
		if(payInEnabled && payInClickListener != null) {
			payInClickListener.onPayInClick();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
			// With the animator nulled, later setVisibility calls leave it alone.
			pulseAnimator = null;
		}
		super.onDetachedFromWindow();
	}

	public void setCurrency(AppTypes.Currency currency) {
		amountView.setCurrency(currency);
	}

	public interface PayInClickListener {
		void onPayInClick();
	}

	public void setOnPayInClickListener(PayInClickListener payInClickListener) {
		this.payInClickListener = payInClickListener;
	}

	@Override
	public void setVisibility(int visibility) {
		int oldVisibility = getVisibility();
		// Only a real change of visibility pauses or resumes the pulse.
		if(visibility != oldVisibility && pulseAnimator != null) {
			if(visibility == View.VISIBLE) {
				// pulseAnimator is null before attach and after detach, so a visibility change
				// then leaves the animator alone.
				pulseAnimator.resume();
			} else {
				pulseAnimator.pause();
			}
		}
		super.setVisibility(visibility);
	}

	public void setWinValue(long winValue) {
		this.winValue = winValue;
	}

	public BaseWinControl(Context pContext, AttributeSet attrs, int defStyleAttr) {
		super(pContext, attrs, defStyleAttr);
	}
}
