// Stand-in for AndEngine's org.andengine.opengl.texture.bitmap.BitmapTextureFormat (AndEngine is
// not served): the pixel format the app names.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888
}
