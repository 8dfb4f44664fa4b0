/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView from the requested channel, depth,
 * stencil and multisample sizes. chooseConfig asks EGL for all configs matching a fixed base spec.
 * selectConfig then scans them once and remembers the first config in each of three groups:
 * multisampled with the exact requested color sizes, plain with those sizes, and 5-6-5 without
 * alpha. The first non-null group, in that order, is returned.
 */
package app.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    protected int alphaSize;
    protected int blueSize;
    /**
     * Base filter for eglChooseConfig; it is built from fixed values rather than the constructor's
     * sizes, so the precise matching happens in selectConfig.
     */
    protected final int[] configSpec;
    protected int depthSize;
    protected int greenSize;
    protected int redSize;
    protected int sampleCount;
    protected int stencilSize;
    private int[] value;

    public EglConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil, int sampleCount) {
        this.value = new int[1];
        this.redSize = red;
        this.greenSize = green;
        this.blueSize = blue;
        this.alphaSize = alpha;
        this.depthSize = depth;
        this.stencilSize = stencil;
        this.sampleCount = sampleCount;
        this.configSpec = new int[]{EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
    }

    /**
     * Returns the queried attribute, or defaultValue when eglGetConfigAttrib fails; every caller
     * passes 0, so an unreadable depth or stencil never meets a positive minimum.
     */
    private int getAttribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, this.value)) {
            return this.value[0];
        }
        return defaultValue;
    }

    public EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        EGLConfig exactMatch = null;
        EGLConfig msaaMatch = null;
        EGLConfig fallback = null;
        int length = configs.length;
        for (int i = 0; i < length; i++) {
            EGLConfig config = configs[i];
            int d = getAttribute(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getAttribute(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            // Depth and stencil are minimums, while the color sizes below must match exactly; with
            // 16 depth bits requested, a 24-bit config passes but a 0-bit one does not.
            if (d >= this.depthSize && s >= this.stencilSize) {
                int r = getAttribute(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getAttribute(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getAttribute(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getAttribute(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if (fallback == null && r == 5 && g == 6 && b == 5 && a == 0) {
                    fallback = config;
                }
                if (exactMatch == null && r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    exactMatch = config;
                    // When no multisampling is wanted, the first exact color match is final, so
                    // the scan stops.
                    if (this.sampleCount == 0) {
                        break;
                    }
                }
                int samples = getAttribute(egl, display, config, EGL10.EGL_SAMPLES, 0);
                int sampleBuffers = getAttribute(egl, display, config, EGL10.EGL_SAMPLE_BUFFERS, 0);
                // A config counts as multisampled when it has one sample buffer and at least
                // sampleCount samples; otherwise the coverage attributes are tested against the
                // same count.
                if (msaaMatch == null && sampleBuffers == 1 && samples >= this.sampleCount && r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    msaaMatch = config;
                } else {
                    // coverage sampling buffers and samples (NV extension)
                    int coverage = getAttribute(egl, display, config, 12513, 0);
                    if (msaaMatch == null && getAttribute(egl, display, config, 12512, 0) == 1 && coverage >= this.sampleCount && r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                        msaaMatch = config;
                    }
                }
            }
        }
        // Example: for 8-8-8-0 with 4 samples, a matching config with 4 samples wins over an
        // earlier matching one without; if no config qualifies at all, null is returned.
        if (msaaMatch != null) {
            return msaaMatch;
        }
        if (exactMatch != null) {
            return exactMatch;
        }
        return fallback;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // The first call passes no array, only to learn how many configs match; the second call
        // fills an array of that size.
        egl.eglChooseConfig(display, this.configSpec, null, 0, num_config);
        int numConfigs = num_config[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, this.configSpec, configs, numConfigs, num_config);
        return selectConfig(egl, display, configs);
    }
}
