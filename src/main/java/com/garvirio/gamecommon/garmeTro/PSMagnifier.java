/*
 * Custom view that draws a magnifier glass, a handle and a limb bitmap joining them, with the
 * glass sliding across the wheels area among four stops. MagnifierAnimation interpolates position
 * and scale between neighbouring entries of POSITIONS and SCALES over 550 ms, then reports the
 * target index to the listener. setStyle must supply the drawables and setWheelsLayout must supply
 * a size before onDraw paints anything. onDraw also recomputes the public lens rectangle that the
 * activity reads to place its stop button.
 */
package com.garvirio.gamecommon.garmeTro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

public class PSMagnifier extends View
{
	/**
	 * Horizontal centre of the glass for each stop, as a fraction of size and measured from
	 * offsetX.
	 */
	private static final float[] POSITIONS = new float[]{ 0.115f, 0.235f, 0.345f, 0.500f };
	/**
	 * Multiplier on the glass diameter for each stop; only the last stop is drawn at full size.
	 */
	private static final float[] SCALES    = new float[]{ 0.800f, 0.800f, 0.800f, 1.000f };

	private MagnifierStoppedListener stoppedListener;

	private Drawable handleDrawable, magnifierDrawable;
	private Bitmap limbBitmap;
	private float position	= 0.0f;
	private float scale		= 0.0f;
	private int size		= 0;
	private int offsetX		= 0;
	private View layoutView;
	private Paint paint;
	private Rect srcRect, dstRect;
	/**
	 * Recomputed on every onDraw, so these stay 0 until the first draw after a layout size is
	 * known.
	 */
	public int lensWidth	= 0;
	public int lensHeight	= 0;
	public int lensLeft		= 0;
	public int lensTop		= 0;

	public PSMagnifier(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		position = POSITIONS[0];
		scale = SCALES[0];
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		srcRect = new Rect();
		dstRect = new Rect();
	}

	public class MagnifierAnimation extends Animation implements Animation.AnimationListener
	{
		int from = 0;
		int to	 = 0;

		public MagnifierAnimation(int f, int t)
		{
			from = f;
			to = t;

			setDuration(550L);
			setInterpolator(new LinearInterpolator());
			setAnimationListener(this);
		}

		@Override protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			// Linear blend between the two stops, e.g. from 0 to 1 at time 0.5 gives 0.115 + 0.12
			// * 0.5 = 0.175.
			position = POSITIONS[from] + (POSITIONS[to] - POSITIONS[from]) * interpolatedTime;
			scale = SCALES[from] + (SCALES[to] - SCALES[from]) * interpolatedTime;
			invalidate();
		}

		@Override public void onAnimationStart(Animation animation)
		{
		}

		@Override public void onAnimationEnd(Animation animation)
		{
			if(null != stoppedListener) {
				stoppedListener.onMagnifierStopped(to);
			}
		}

		@Override public void onAnimationRepeat(Animation animation)
		{
		}
	}

	/* PRIVATE METHODS */

	private void updateLayout(View wheelsLayout)
	{
		layoutView = wheelsLayout;
		size = Math.min(wheelsLayout.getMeasuredWidth(), layoutView.getMeasuredHeight());
		offsetX = (int) ((layoutView.getMeasuredWidth() - size) / 2.0f);

		postInvalidate();
	}

	/* PUBLIC METHODS */

	public void animateToIndex(int index)
	{
		// Index 0 jumps without animation, and 1 to 3 always animate from the previous stop
		// regardless of the current position. Any other value is ignored.
		if(0 == index) {
			setIndex(index);
		} else if(0 < index && 4 > index) {
			startAnimation(new MagnifierAnimation(index - 1, index));
		}
	}

	public void cancelAnimation()
	{
		Animation a = getAnimation();
		if(null != a) {
			// The listener is detached first so that cancelling cannot report a stop to the
			// listener.
			a.setAnimationListener(null);
			clearAnimation();
		}
	}

	@Override protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(null != layoutView) {
			final int h = getHeight();
			// Glass diameter and top-left corner, e.g. size 600, offsetX 200, scale 0.8, position
			// 0.115 gives s = 150 and x = 200 + 69 - 75 = 194.
			final int s = Math.round(size * 0.3118783F * scale);
			final int x = Math.round(offsetX + size * position - s / 2);
			final int y = (h - s) / 2;

			magnifierDrawable.setBounds(x, y, x + s, y + s);

			// With size 600 this gives lensWidth 199, lensHeight 73 and lensLeft 1, placing the
			// handle just left of the square area.
			lensWidth = Math.round(size * 0.3323581F);
			lensHeight = Math.round(lensWidth * 0.36795774F);
			lensLeft = offsetX - lensWidth;
			lensTop = Math.round((h - lensHeight + lensHeight * 0.1387F) * 0.5f);

			handleDrawable.setBounds(lensLeft, lensTop, lensLeft + lensWidth,
					lensTop + lensHeight);

			// Limb size follows size too: 600 gives w 240 and H 64.
			int w = Math.round(size * 0.40023404F);
			int H = Math.round(w * 0.26754385F);

			dstRect.left = Math.round(x - w + s * 0.30769232F);
			dstRect.top = Math.round((h - H + H * 0.1639F) * 0.5f);
			dstRect.right = dstRect.left + w;
			dstRect.bottom = dstRect.top + H;

			srcRect.left = 0;
			srcRect.top = 0;
			srcRect.right = limbBitmap.getWidth();
			srcRect.bottom = limbBitmap.getHeight();

			// manipulate handle position so it can't be in magnifier circle
			if (lensLeft + lensWidth / 4 > dstRect.left) {
				// The same fraction is cut from the source and destination rectangles, so the limb
				// is cropped rather than squeezed.
				float mfactor = (float)(lensLeft + lensWidth / 4 - dstRect.left) / dstRect.width();
				dstRect.left = (int)(dstRect.left + dstRect.width() * mfactor);
				srcRect.left = (int)(srcRect.left + srcRect.width() * mfactor);
			} else {
				dstRect.left = (int)(dstRect.left + dstRect.width() * 0.1f);
				srcRect.left = (int)(srcRect.left + srcRect.width() * 0.1f);
			}

			canvas.drawBitmap(limbBitmap, srcRect, dstRect, paint);

			// If the limb now starts right of the handle's three-quarter point, the gap is filled
			// with the left half of the bitmap stretched across it.
			if (dstRect.left > (int)(lensLeft + lensWidth * 0.75f)) {
				dstRect.right = dstRect.left;
				dstRect.left = (int)(lensLeft + lensWidth * 0.75f);

				srcRect.left = 0;
				srcRect.right = limbBitmap.getWidth() / 2;

				canvas.drawBitmap(limbBitmap, srcRect, dstRect, paint);
			}

			handleDrawable.draw(canvas);
			magnifierDrawable.draw(canvas);
		}
	}

	public void setIndex(int i)
	{
		// Negative indices clamp to 0, so a caller passing stopIndex - 1 with stopIndex 0 lands on
		// the first stop.
		i = Math.max(i, 0);

		// Stop any running animation
		clearAnimation();
		position = POSITIONS[i];
		scale = SCALES[i];
		invalidate();
	}

	public void setOnMagnifierStoppedListener(MagnifierStoppedListener listener)
	{
		stoppedListener = listener;
	}

	public void setStyle(WheelTheme theme)
	{
		handleDrawable = AssetManager.getInstance().getDrawableByName(theme.imagePaths.handle);
		magnifierDrawable = AssetManager.getInstance().getDrawableByName(theme.imagePaths.magnifierBig);
		limbBitmap = AssetManager.getInstance().decodeBitmap(theme.imagePaths.limb);
	}

	public void setWheelsLayout(View wheelsLayout)
	{
		// Recomputes size and offsetX on every global layout pass, so the drawing follows rotation
		// or resizing.
		wheelsLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLayout(wheelsLayout));
	}

	interface MagnifierStoppedListener
	{
		void onMagnifierStopped(int index);
	}

}
