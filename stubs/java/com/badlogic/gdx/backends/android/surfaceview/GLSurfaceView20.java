// Stand-in for libGDX's Android backend view (gdx-backend-android's GLSurfaceView20, a GLSurfaceView; not
// served as a jar): the game's view, a plain view that draws nothing. Its size and touches go to the
// backend (AndroidFragmentApplication, AndroidInput); it tells which application runs in it.
package com.badlogic.gdx.backends.android.surfaceview;

import android.content.Context;
import android.view.View;

import com.badlogic.gdx.Application;

public class GLSurfaceView20 extends View {
    private final Application application;

    public GLSurfaceView20(Context context, Application pApplication) {
        super(context);
        application = pApplication;
    }

    /** The application whose loop runs the listener shown in this view. */
    public Application getApplication() {
        return application;
    }
}
