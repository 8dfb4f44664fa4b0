// Stand-in for AndEngine's org.andengine.engine.options.RenderOptions (AndEngine is not served):
// the render settings the app sets; nothing is drawn.
package org.andengine.engine.options;

public class RenderOptions {
    private boolean dithering;

    public void setDithering(boolean pDithering) {
        dithering = pDithering;
    }
}
