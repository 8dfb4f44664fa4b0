// Stand-in for AndEngine's org.andengine.opengl.view.RenderSurfaceView (AndEngine is not served):
// the GL surface the game content lives on; it measures and takes touches like a plain
// GLSurfaceView and draws nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class RenderSurfaceView extends GLSurfaceView {

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
