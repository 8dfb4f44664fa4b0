package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend class of this name (gdx-backend-android, not served): the
 * surface settings that callers set before the view is made. Nothing reads them, as the stand-in
 * backend draws nothing.
 */
public class AndroidApplicationConfiguration {
    public int r = 8, g = 8, b = 8, a = 0;
    public int depth = 16, stencil = 0;
    public int numSamples = 0;
}
