// Stand-in for AndEngine's org.andengine.input.touch.TouchEvent (AndEngine is not served): a touch
// at a scene position with a MotionEvent action.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private float x;
    private float y;
    private final int action;

    private TouchEvent(float pX, float pY, int pAction) {
        x = pX;
        y = pY;
        action = pAction;
    }

    /**
     * Makes a new event on each call and takes no pointer id or MotionEvent, unlike AndEngine,
     * which takes events from a pool.
     */
    public static TouchEvent obtain(float pX, float pY, int pAction) {
        return new TouchEvent(pX, pY, pAction);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void set(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionMove() {
        return action == MotionEvent.ACTION_MOVE;
    }

    public boolean isActionUp() {
        return action == MotionEvent.ACTION_UP;
    }

    public boolean isActionCancel() {
        return action == MotionEvent.ACTION_CANCEL;
    }
}
