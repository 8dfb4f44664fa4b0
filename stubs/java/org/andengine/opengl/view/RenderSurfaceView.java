// Stand-in for AndEngine's org.andengine.opengl.view.RenderSurfaceView (AndEngine is not served):
// the GL surface the game content lives on; it measures and takes touches like a plain
// GLSurfaceView and draws nothing. With no GL thread, the surface counts as created once the view
// has a size: the renderer listener then hears onSurfaceCreated and onSurfaceChanged, and queued
// events run on the view's thread. Its touches go to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.andengine.engine.Engine;
import org.andengine.opengl.util.GLState;

public class RenderSurfaceView extends GLSurfaceView {
    private final GLState glState = new GLState();
    private Engine engine;
    private IRendererListener rendererListener;
    private boolean surfaceCreated;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        engine = pEngine;
        rendererListener = pRendererListener;
        setOnTouchListener(pEngine);
        if (getWidth() > 0 && getHeight() > 0) {
            // Like a GL surface, it is reported after the caller has finished its set-up.
            post(() -> onSurfaceSize(getWidth(), getHeight()));
        }
    }

    /** Drops the engine and listener; the surface tells nobody after this. */
    public void release() {
        setOnTouchListener(null);
        engine = null;
        rendererListener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            onSurfaceSize(w, h);
        }
    }

    private void onSurfaceSize(int pWidth, int pHeight) {
        if (engine != null) {
            engine.setSurfaceSize(pWidth, pHeight);
        }
        IRendererListener listener = rendererListener;
        if (listener == null) {
            return;
        }
        if (!surfaceCreated) {
            surfaceCreated = true;
            listener.onSurfaceCreated(glState);
        }
        listener.onSurfaceChanged(glState, pWidth, pHeight);
    }

    @Override
    public void queueEvent(Runnable r) {
        post(r);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
