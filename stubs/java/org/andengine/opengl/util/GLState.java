// Stand-in for AndEngine's org.andengine.opengl.util.GLState (AndEngine is not served): the GL
// state handed to renderer callbacks; it holds nothing, as nothing is drawn.
package org.andengine.opengl.util;

public class GLState {

    /** Turns the scissor test on; answers whether it was on before (never, as nothing is drawn). */
    public boolean enableScissorTest() {
        return false;
    }

    /** Turns the scissor test off; answers whether it was on before. */
    public boolean disableScissorTest() {
        return false;
    }

    /** Sets the scissor test on or off; answers whether it was on before. */
    public boolean setScissorTestEnabled(boolean pEnabled) {
        return false;
    }

    /** Saves the model-view matrix (nothing is drawn, so there is none to keep). */
    public void pushModelViewGLMatrix() {
    }

    /** Restores the model-view matrix saved last. */
    public void popModelViewGLMatrix() {
    }
}
