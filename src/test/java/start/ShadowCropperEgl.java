package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The avatar cropper's EGL question (its largest pbuffer, the size it decodes images to) as a phone's GPU answers
 * it: the texture size limit of ShadowGLES20. Robolectric has no EGL, and loads EGL's classes (javax.*) outside its
 * sandbox, where no shadow reaches them.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils")
public class ShadowCropperEgl {
    @Implementation
    protected int getMaxTextureSize() {
        return 4096;
    }
}
