// Stand-in for libGDX's Android backend (com.badlogicgames.gdx:gdx-backend-android, an AAR with a
// native GL renderer): the configuration fields the app sets; nothing reads them.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public int r = 8, g = 8, b = 8, a = 0;
    public int depth = 16, stencil = 0;
    public int numSamples = 0;
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
}
