/*
 * Mutable settings with defaults: a 16-bit RGB565 color buffer with no alpha, a 16-bit depth
 * buffer, no stencil or multisampling, accelerometer and wakelock on, up to 16 sounds, and a
 * maxFrameRate of Integer.MAX_VALUE.
 */
package app.platform;

import app.render.DefaultSizeMeasurer;
import app.render.SizeMeasurer;

public class AppConfig {
    public int redBits = 5;
    public int greenBits = 6;
    public int blueBits = 5;
    public int alphaBits = 0;
    public int depthBits = 16;
    public int stencilBits = 0;
    public int samples = 0;
    public boolean useAccelerometer = true;
    public boolean useCompass = false;
    public boolean useWakelock = true;
    public boolean hideStatusBar = false;
    public int logLevel = 1;
    public int audioMode = 0;
    public boolean useGyroscope = false;
    public boolean useGL20 = false;
    public boolean useImmersiveMode = false;
    public int maxSounds = 16;
    public SizeMeasurer fileResolver = new DefaultSizeMeasurer();
    public boolean useLegacyRendering = false;

    public boolean useRenderingLoop = false;

    @Deprecated
    public boolean useLegacyGL = false;

    public int maxFrameRate = Integer.MAX_VALUE;

}
