/*
 * Turns a fling into a single swipe direction and reports it to the listener, choosing the axis
 * with the larger travel.
 */
package app.text;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	public enum SwipeDirection {
		TOP, BOTTOM, LEFT, RIGHT
	}

	public interface Listener {
		void onSwipe(SwipeDirection direction);
	};

	private Listener listener;
	private View view;

	public SwipeGestureListener(View view, Listener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (view == null || listener == null) {
			return false;
		}

		// The threshold is an eighth of the shorter measured side, computed in integer arithmetic:
		// 1080 by 1920 gives 135. Both the travel and the speed along the chosen axis must exceed
		// it.
		float distance = Math.min(view.getMeasuredWidth(), view.getMeasuredHeight()) / 8;
		float deltaX = Math.abs(e2.getX() - e1.getX());
		float deltaY = Math.abs(e2.getY() - e1.getY());

		// Equal travel on both axes counts as vertical.
		if (deltaX > deltaY) {
			if (deltaX > distance && Math.abs(velocityX) > distance) {
				SwipeDirection direction = (e2.getX() > e1.getX()) ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
				listener.onSwipe(direction);
				return true;
			}
		} else {
			if (deltaY > distance && Math.abs(velocityY) > distance) {
				SwipeDirection direction = (e2.getY() > e1.getY()) ? SwipeDirection.BOTTOM : SwipeDirection.TOP;
				listener.onSwipe(direction);
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Claiming the down event lets the detector go on to report the fling.
		return true;
	}
}
