/*
 * An AndEngine render surface that can keep a fixed aspect ratio and report swipes. Once
 * setAspectRatio has run, measuring goes through the AspectRatioMeasurer. Touches reach both the
 * surface and, once set, the swipe gesture detector.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.text.SwipeGestureListener;

import app.ui.AspectRatioMeasurer;

import org.andengine.opengl.view.RenderSurfaceView;

public class BaseGameContent extends RenderSurfaceView {
    private GestureDetector gestureDetector;
    protected AspectRatioMeasurer aspectRatioHelper = null;

    public BaseGameContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Swipes stop after detach until setOnSwipeListener is called again.
        gestureDetector = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatioHelper != null) {
            aspectRatioHelper.measure2(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(aspectRatioHelper.getMeasuredWidth(), aspectRatioHelper.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The surface sees every event first, so the detector cannot hold events back from it; the
        // event counts as handled if either side took it.
        boolean wasOnTouchEventHandled = super.onTouchEvent(event);
        boolean wasGestureDetectorHandled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        return wasOnTouchEventHandled || wasGestureDetectorHandled;
    }

    /**
     * The first call creates the measurer and later calls update it; no layout is requested, so a
     * new ratio applies at the next measure pass.
     */
    public void setAspectRatio(double aspectRatio) {
        if (aspectRatioHelper != null) {
            aspectRatioHelper.setAspectRatio(aspectRatio);
        } else {
            aspectRatioHelper = new AspectRatioMeasurer(aspectRatio);
        }
    }

    public void setOnSwipeListener(SwipeGestureListener.Listener listener) {
        // Initialize the GestureDetector
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this, listener));
    }
}
