// Stand-in for AndEngine's org.andengine.engine.options.EngineOptions (AndEngine is not served):
// the options an Engine is made with.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/**
 * Keeps fullscreen, orientation and resolution policy with no getters, unlike AndEngine's
 * isFullscreen, getScreenOrientation and getResolutionPolicy.
 */
public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation screenOrientation;
    private final IResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy, Camera pCamera) {
        fullscreen = pFullscreen;
        screenOrientation = pScreenOrientation;
        resolutionPolicy = pResolutionPolicy;
        camera = pCamera;
    }

    public Camera getCamera() {
        return camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }
}
