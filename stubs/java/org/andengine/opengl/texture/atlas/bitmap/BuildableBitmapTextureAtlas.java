// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas
// (AndEngine is not served): an atlas page that collects image sources with their regions and
// has a builder place them; no pixels are uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class BuildableBitmapTextureAtlas extends Texture {

    /**
     * One source in the atlas and the region that shows it.
     */
    public static class Entry {
        private final FileBitmapTextureAtlasSource source;
        private final TextureRegion region;

        Entry(FileBitmapTextureAtlasSource source, TextureRegion region) {
            this.source = source;
            this.region = region;
        }

        public int getWidth() {
            return source.getTextureWidth();
        }

        public int getHeight() {
            return source.getTextureHeight();
        }

        public void place(int x, int y) {
            region.setTexturePosition(x, y);
        }
    }

    private final int width;
    private final int height;
    private final BitmapTextureFormat format;
    private final List<Entry> entries = new ArrayList<>();

    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height, BitmapTextureFormat format, TextureOptions textureOptions) {
        super(textureManager, textureOptions);
        this.width = width;
        this.height = height;
        this.format = format;
    }

    void addTextureAtlasSource(FileBitmapTextureAtlasSource source, TextureRegion region) {
        entries.add(new Entry(source, region));
    }

    public void clearTextureAtlasSources() {
        entries.clear();
    }

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<Entry, BuildableBitmapTextureAtlas> builder)
            throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // Entries stay listed after building here, so a later build places all of them again;
        // AndEngine's atlas clears the sources it has placed once the build is done.
        builder.build(this, entries);
        return this;
    }

    public BitmapTextureFormat getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
