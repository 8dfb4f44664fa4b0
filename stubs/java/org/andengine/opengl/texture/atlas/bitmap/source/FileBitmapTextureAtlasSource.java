// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource
// (AndEngine is not served): an image file and its size, read from the file's header.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads only the file header for a size and offers no bitmap loading, unlike AndEngine's source,
 * which decodes the pixels for its texture.
 */
public class FileBitmapTextureAtlasSource {
    private final File file;
    private final int width;
    private final int height;

    private FileBitmapTextureAtlasSource(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public static FileBitmapTextureAtlasSource create(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new FileBitmapTextureAtlasSource(file, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public File getFile() {
        return file;
    }

    public int getTextureWidth() {
        return width;
    }

    public int getTextureHeight() {
        return height;
    }
}
