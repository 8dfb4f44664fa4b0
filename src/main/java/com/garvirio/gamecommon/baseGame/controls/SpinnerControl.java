/*
 * Draws a twelve-spoke loading spinner that turns in 30-degree jumps. Attaching to a window
 * creates and starts an endless ValueAnimator, detaching cancels and drops it, and setVisibility
 * pauses or resumes it. Each animator tick writes the rotation field, and onDraw reads it.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.text.AppUtils;

public class SpinnerControl extends View {

	private Paint paint;
	private float rotation = 0;
	private ValueAnimator animator;
	private RectF bounds;


	public SpinnerControl (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpinnerControl (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint () {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFFFFF);
		bounds = new RectF(0, 0, 0, 0);
	}

	/**
	 * The animator yields integers 0 to 12, so rotation steps 0, 30, ... 360 in each cycle. A
	 * redraw is requested only when the step changes and the view is visible, so there is at most
	 * one redraw per step.
	 */
	private void updateRotation (ValueAnimator animation) {
		int value = (Integer)animation.getAnimatedValue();
		if (rotation != 30 * value) {
			if (getVisibility() == VISIBLE) {
				rotation = 30 * value;
				invalidate();
			}
		}
	}

	@Override
	protected void onAttachedToWindow () {
		// A fresh animator is made on each attach because detach cancels and nulls the old one. A
		// null interpolator makes the 1200 ms run linear, which gives 12 steps of 100 ms each.
		animator = ValueAnimator.ofInt(0, 12);
		animator.setDuration(100 * 12);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(null);
		animator.addUpdateListener(animation -> updateRotation(animation));
		animator.start();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow () {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw (Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		canvas.rotate(rotation, w * 0.5f, h * 0.5f);
		// Each spoke is a bar 6% of the width wide, spanning 10% to 30% of the height, and is
		// turned a further 30 degrees about the centre before it is drawn.
		bounds.set(w * 0.47f, h * 0.1f, w * 0.53f, h * 0.3f);
		int paintVal;
		canvas.save();
		for (int i = 0; i < 12; i++) {
			// each spoke gets a brighter, more opaque grey
			paintVal = (int)(i * 21.25f);
			paint.setColor((paintVal << 24) + (paintVal << 16) + (paintVal << 8) + paintVal);
			canvas.rotate(30, w * 0.5f, h * 0.5f);
			canvas.drawRoundRect(bounds, w * 0.1f, h * 0.1f, paint);
		}
		canvas.restore();
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		int w;
		int h;
		// Only an exact width is kept; any other mode falls back to a fixed 30 dp.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			w = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
		}
		else {
			w = MeasureSpec.makeMeasureSpec(AppUtils.dpToPxInt(30), MeasureSpec.EXACTLY);
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			h = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
		}
		else {
			h = MeasureSpec.makeMeasureSpec(AppUtils.dpToPxInt(30), MeasureSpec.EXACTLY);
		}
		super.onMeasure(w, h);
	}

	@Override
	public void setVisibility (int visibility) {
		// Acting only on a real change keeps the animation position across pause and resume, and
		// the null check covers calls made while detached.
		if (visibility != getVisibility() && animator != null) {
			if (visibility == VISIBLE) {
				animator.resume();
			}
			else {
				animator.pause();
			}
		}
		super.setVisibility(visibility);
	}

}
