// Stand-in for AndEngine's org.andengine.opengl.view.IRendererListener (AndEngine is not served):
// told when the render surface is created and when its size changes.
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

public interface IRendererListener {
    void onSurfaceCreated(GLState pGLState);

    void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight);
}
