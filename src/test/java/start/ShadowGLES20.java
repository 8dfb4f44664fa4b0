package start;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's GL as a phone's GPU answers it: the texture size limit the asset atlases are built to (no GL in Robolectric). */
@Implements(GLES20.class)
public class ShadowGLES20 {
    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
    }
}
