package com.garvirio.gamecommon.garmeTro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

import app.main.StyleableAttrs;

import java.util.ArrayList;

/**
 * Wheel view whose rotation is driven by a queue of WheelSegments; the first segment in the list
 * is the one advanced each frame.
 */
public class PSWheel extends View {

	/**
	 * Per-frame driver: advances the head segment by the elapsed real time, not by
	 * interpolatedTime, so frame rate does not change speed.
	 */
	private class SpinAnimation extends Animation {
		/** Time of the previous frame */
		long lastFrameTime = 0;

		float lastTickAngle = 0;

		SpinAnimation() {
			setRepeatCount(INFINITE);

			// runs until the segments are used up and the animation is cleared
			setDuration(Long.MAX_VALUE);
			setInterpolator(new LinearInterpolator());

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Seconds since the previous frame; lastFrameTime is set in initialize so the first
			// frame does not see a huge dt.
			float dt = (System.currentTimeMillis() - lastFrameTime) / 1000.0f;
			if( (!segments.isEmpty()) && segments.get(0).isFinished()) {
				WheelSegment s = segments.get(0);
				// when segment is done, we don't advance but first remove it
				//  and pass on the leftover dt to the next segment to advance
				dt -= s.remainingDistance();
				// The segment is removed before its listener fires, so a listener that reads or
				// edits the queue sees it already gone.
				segments.remove(s);
				s.fireFinish(PSWheel.this);
			}
			if( !segments.isEmpty() ) {
				float deltaAngle = segments.get(0).advance(dt);
				// play tick once in 6 degrees
				angle += deltaAngle;
				// Only forward motion triggers ticks; lastTickAngle jumps to the current angle, so
				// a frame covering 20 degrees still ticks once.
				if( angle - lastTickAngle > 6 ) {
					if( stopListener != null )
						stopListener.onTick();
					lastTickAngle = angle;
				}
				// Negated so a growing angle turns the view the opposite way to setRotation's
				// positive direction.
				setRotation(-angle);
			} else {
				// when no segments are present at the start of applyTransformation, we stop the animation
				clearAnimation();
			}
			lastFrameTime = System.currentTimeMillis();
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			lastFrameTime = System.currentTimeMillis();
		}
	}

	/**
	 * One stretch of motion along a time axis: speed starts at startVelocity and drops linearly by
	 * deceleration per unit of traveled time. A negative maxDistance never finishes.
	 */
	private static class WheelSegment {
		private float traveled = 0;
		private float startVelocity = 0;
		private float deceleration = 0;
		private float maxDistance = 0;
		private WheelStopListener onFinish = null;

		WheelSegment(float startVelocity, float deceleration, float maxDistance, WheelStopListener onFinish) {
			this.startVelocity = startVelocity;
			this.deceleration = deceleration;
			this.maxDistance = maxDistance;
			this.onFinish = onFinish;
		}

		WheelSegment(float startVelocity, float deceleration, float maxDistance) {
			this(startVelocity, deceleration, maxDistance, null);
		}

		/**
		 * @return amount of traveled distance in dt time
		 */
		float advance(float dt) {
			// Despite the names, traveled counts elapsed time; the return value is the angle
			// covered, the area under the speed line.
			float traveled1, traveled2;
			traveled1 = traveled;
			traveled2 = traveled + dt;
			// Clamps the end to maxDistance so the last frame of a segment covers only the part
			// inside it.
			if( (maxDistance >= 0) && (traveled2 > maxDistance) )
				traveled2 = maxDistance;

			float v1, v2;
			v1 = startVelocity - deceleration * traveled1;
			v2 = startVelocity - deceleration * traveled2;

			// Not clamped, so traveled can overshoot maxDistance; remainingDistance then goes
			// negative and is carried to the next segment.
			traveled += dt;

			// average velocity times elapsed time
			return 0.5f * (v1 + v2) * (traveled2 - traveled1);
		}

		void fireFinish(PSWheel wheel) {
			if( onFinish != null )
				onFinish.onSegmentEnd(wheel);
		}

		boolean isFinished() {
			return( (maxDistance >= 0) && ( traveled >= maxDistance ) );
		}

		float remainingDistance() {
			return maxDistance - traveled;
		}
	}

	interface WheelStopListener {
		void onTick();
		void onSegmentEnd(PSWheel wheel);
	}

	/**
	 * Distance of the text from the center, relative to the wheel size
	 */
	private float textScale = 0;

    private WheelTheme theme;

	/** Rotation of the background image */
	private float baseRotation = 0;

	/** Current angle */
	private float angle = 0;
    /** Spin speed in degrees per second */
	private float radius = 0;
    private int elementCount = 0;
	private int wheelNumber = 0;
    private Drawable background;
	/** Text */
    private Paint paint;
	private Rect textBounds = new Rect();
	private String[] labels = new String[0];

	/** Stop listener */
	private WheelStopListener stopListener;

	private ArrayList<WheelSegment> segments = new ArrayList<>();

	public PSWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

		Typeface tfTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold-Cash.ttf");

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(tfTypeface);

		TypedArray aArr = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.PSWheel, 0, 0);
		wheelNumber = aArr.getInteger(StyleableAttrs.PSWheel_wheelNumber, 0);
		aArr.recycle();

	}

	/**
	 * Compact label with one truncated decimal: 0 gives an empty label (drawn as nothing), 999
	 * gives "999", 1500 gives "1.5 K", 2000000 gives "2 M", 1999 gives "1.9 K".
	 */
	private String formatAmount(long amount) {
		if( amount == 0 )
			return "";
		if( amount < 1000 )
			return String.valueOf(amount);

		long norm;
		String units;
		if( amount < 1000000000 ) {
			if( amount < 1000000 ) {
				units = " K";
				norm = 1000;
			} else {
				units = " M";
				norm = 1000000;
			}
		} else {
			units = " B";
			norm = 1000000000;
		}
		long n = amount / norm;
		long nFraction = (amount / (norm / 10)) % 10;
		if( nFraction != 0 )
			return( String.format("%s.%s%s",  n, nFraction, units ) );
		return( String.format("%s%s",  n, units ) );
	}

	/**
	 * Distance covered in the given time, starting at the given speed with a constant deceleration
	 */
	public static float decelDistance(float decelAmount, float decelStartTime, float decelTime) {
		// Area under a speed line starting at decelAmount and falling by decelStartTime per
		// second, over decelTime seconds: v*t - a*t^2/2.
		return( decelAmount * decelTime - 0.5f * decelStartTime * decelTime * decelTime );
	}

	/**
	 * Deceleration that changes the first speed into the second one in the given time
	 */
	public static float decelTime(float decelAmount, float decelStartDistance, float decelStartTime) {
		// (v0 - v1) / t, the slope needed to go from v0 to v1 in t.
		return( (decelAmount - decelStartDistance) / decelStartTime );
	}

	/**
	 * Builds the segments that bring the wheel from the given speed to a stop at the given distance:
	 *  a deceleration, a cruise at constant speed and a final deceleration to zero
	 */
	public static ArrayList<WheelSegment> buildSegments(float maxEnergy, float destination, float totalTime, WheelStopListener onFinish) {
		ArrayList<WheelSegment> segments = new ArrayList<>();
		// Slope that would take maxEnergy to zero over totalTime, shared by the head and the tail.
		float t0 = decelTime( maxEnergy, 0, totalTime );
		float t1 = 0.3f * totalTime;
		float t3 = 0.7f * totalTime;

		// Speed after the head: with maxEnergy 100 and totalTime 5, t0 is 20, t1 is 1.5 and E1 is
		// 70; the tail then takes 70 to 0 in 3.5 s.
		float E1 = maxEnergy - t0 * t1;
		float energyToSpent = destination;
		// subtract the distance covered in the first part
		energyToSpent -= decelDistance(maxEnergy, t0, t1);
		// subtract the distance covered in the third part
		energyToSpent -= decelDistance(E1, t0, t3);
		// add full turns so the remainder stays positive
		energyToSpent += 360 * 10;
		// Only the remainder modulo 360 counts, so the cruise is shorter than one turn; the 3600
		// offset keeps the dividend positive unless destination is below -3600 plus the ramp
		// distances.
		float cruiseDuration = (energyToSpent % 360) / E1;

		segments.add( new WheelSegment(maxEnergy, t0, t1) );
		segments.add( new WheelSegment(E1, 0, cruiseDuration) );
		// Only the last segment carries the listener, so onSegmentEnd fires once, at the final
		// stop.
		segments.add( new WheelSegment(E1, t0, t3, onFinish) );
		return( segments );
	}

	public int getWheelNumber() {
		return wheelNumber;
	}

	public void reset() {
		segments.clear();
		if( getAnimation() != null ) {
			clearAnimation();
		}
	}

	public void setRandomRotation() {
		switch(wheelNumber){
			case 1:
				// Lands on a multiple of 10 degrees: 10 to 20 plus a step of 30, giving 10 to 350.
				angle = 10f * (AppUtils.randomInt(1, 2) + 3 * AppUtils.randomInt(0, 11));
				break;
			case 2:
				// Multiples of 15 degrees: 15 to 75 plus a step of 90.
				angle = 15f * (AppUtils.randomInt(1, 5) + 6 * AppUtils.randomInt(0, 3));
				break;
			case 3:
				angle = 30f * (AppUtils.randomInt(1, 11));
				break;
		}
		setRotation(-angle);
	}

	/**
	 * Replaces the queued motion with a deceleration that stops on element n or on the nearest
	 * element showing the same label. Requires setWheelElements first; with no elements dAngle is
	 * infinite.
	 */
	public void settleOn(int n) {
		final float dAngle = 360.0f / elementCount;

		// index of the element at the current position
		int currentElement = Math.round( (360.0f + angle - dAngle / 2 ) / dAngle );
		// find the element closest to the current position that shows the same label as the target
		for(int i = 0; i < elementCount; i++) {
			// Searches outward in both directions, trying +i before -i, so ties go forward.
			int checkAddition = currentElement + elementCount + i;
			checkAddition = checkAddition % elementCount;
			if( labels[n].equals(labels[checkAddition]) ) {
				n = checkAddition;
				break;
			}
			checkAddition = currentElement + elementCount - i;
			checkAddition = checkAddition % elementCount;
			if( labels[n].equals(labels[checkAddition]) ) {
				n = checkAddition;
				break;
			}
		}

		segments.clear();

		// 1. calculate distance to be traveled
		float totalDistance = n * dAngle - angle % 360;

		// Uses radius as the start speed so the hand-off from the constant spin segment has no
		// jump.
		segments.addAll( buildSegments(radius, totalDistance, 5, this.stopListener) );
	}

	/**
	 * Starts a fresh animation with an endless constant-speed segment; settleOn later replaces it
	 * with the stopping segments.
	 */
	public void spin() {
		reset();

		startAnimation(new SpinAnimation());
		// this segment is started immediately and moves the wheel indefinitely
		// until animation phase ends and then ends
		segments.add( new WheelSegment(radius, 0, -1) );
	}

	/**
	 * Draws the background at baseRotation, then one label per slot, rotating theta after each;
	 * the view itself is rotated with setRotation.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w0 = getWidth();
		int h0 = getHeight();

		int size = Math.min(w0, h0);
        switch(wheelNumber){
            case 1:
                paint.setTextSize(size * 0.03f);
                break;
            case 2:
                paint.setTextSize(size * 0.04f);
                break;
            case 3:
                paint.setTextSize(size * 0.05f);
                break;
        }

        canvas.translate(w0/2, h0/2);

        //draw background
        canvas.rotate(baseRotation);
        float bSize = 0.5f * size;
        // textBounds is reused here as a square background bound before it is reused for measuring
        // text.
        textBounds.top = textBounds.left = (int) (-bSize);
        textBounds.bottom = textBounds.right = (int) (bSize);
        // Requires setStyle to have run first; background is null until then.
        background.setBounds(textBounds);
        background.draw(canvas);
        canvas.rotate(-baseRotation);

		float scale = size * textScale;
        float xStart = -0.5f * scale;
		float theta = 360.0f / elementCount;

		//draw text
		for(int i = 0; i < elementCount; ++i, canvas.rotate(theta)) {
			if(!labels[i].isEmpty()) {
                paint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);
                canvas.drawText(labels[i], xStart - textBounds.width() * 0.5f, textBounds.height() * 0.5f, paint);
            }
        }
	}

	public void setElement(int i) {
		this.angle = i * (360.0f / elementCount);
		setRotation(-angle);
		invalidate();
    }

	public void setOnWheelStoppedListener( WheelStopListener listener ) {
		stopListener = listener;
    }

	/**
	 * wheelNumber chooses the artwork, spin speed, text radius, color and offset; any other number
	 * only sets a background and keeps the earlier values.
	 */
	public void setStyle(WheelTheme theme) {
        this.theme = theme;
		switch (wheelNumber){
	        case 1:
	            background = AssetManager.getInstance().getDrawableByName(this.theme.imagePaths.circle1);
	            radius = 100f;
	            textScale = .77f;
	            paint.setColor(this.theme.colors.primary);
	            baseRotation = 10f;
	            break;
	        case 2:
	            background = AssetManager.getInstance().getDrawableByName(this.theme.imagePaths.circle2);
	            radius = 120f;
	            textScale = .72f;
	            paint.setColor(this.theme.colors.secondary);
				baseRotation = -12.2f;
	            break;
	        case 3:
				background = AssetManager.getInstance().getDrawableByName(this.theme.imagePaths.circle3);
				radius = 140f;
				textScale = .605f;
				paint.setColor(this.theme.colors.tertiary);
				baseRotation = 219.9f;
	            break;
			default:
				background = AssetManager.getInstance().getDrawableByName("images/settings_icon.png");
	    }
    }

	/**
	 * Sets the slot count and labels; call it before settleOn and before drawing.
	 */
	public void setWheelElements(long[] theNumbers) {
		elementCount = theNumbers.length;

		labels = new String[elementCount];
		for (int i = 0; i < elementCount; ++i)
            labels[i] = formatAmount(theNumbers[i]);
		invalidate();
    }
}
