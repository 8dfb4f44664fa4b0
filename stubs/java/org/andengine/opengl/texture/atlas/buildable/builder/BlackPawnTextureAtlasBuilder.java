// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder
// (AndEngine is not served). Packs the sources into the atlas with a binary split of the free
// space, largest first, keeping the given spacing at the border and between sources and padding
// around each one; it fails when a source finds no room.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

import java.util.ArrayList;
import java.util.List;

public class BlackPawnTextureAtlasBuilder<S extends BuildableBitmapTextureAtlas.Entry, A extends BuildableBitmapTextureAtlas>
        implements ITextureAtlasBuilder<S, A> {
    private final int borderSpacing;
    private final int sourceSpacing;
    private final int sourcePadding;

    public BlackPawnTextureAtlasBuilder(int borderSpacing, int sourceSpacing, int sourcePadding) {
        this.borderSpacing = borderSpacing;
        this.sourceSpacing = sourceSpacing;
        this.sourcePadding = sourcePadding;
    }

    private static final class Node {
        final int x, y, width, height;
        Node first, second;
        boolean used;

        Node(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        Node insert(int w, int h) {
            if (first != null) {
                Node placed = first.insert(w, h);
                return placed != null ? placed : second.insert(w, h);
            }
            if (used || w > width || h > height) {
                return null;
            }
            if (w == width && h == height) {
                used = true;
                return this;
            }
            if (width - w > height - h) {
                first = new Node(x, y, w, height);
                second = new Node(x + w, y, width - w, height);
            } else {
                first = new Node(x, y, width, h);
                second = new Node(x, y + h, width, height - h);
            }
            return first.insert(w, h);
        }
    }

    @Override
    public void build(A textureAtlas, List<S> sources) throws TextureAtlasBuilderException {
        List<S> sorted = new ArrayList<>(sources);
        sorted.sort((a, b) -> Integer.compare(b.getWidth() * b.getHeight(), a.getWidth() * a.getHeight()));
        Node root = new Node(borderSpacing, borderSpacing,
                textureAtlas.getWidth() - 2 * borderSpacing + sourceSpacing,
                textureAtlas.getHeight() - 2 * borderSpacing + sourceSpacing);
        for (S source : sorted) {
            int w = source.getWidth() + 2 * sourcePadding + sourceSpacing;
            int h = source.getHeight() + 2 * sourcePadding + sourceSpacing;
            Node node = root.insert(w, h);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not place a " + source.getWidth() + "x" + source.getHeight()
                        + " source in a " + textureAtlas.getWidth() + "x" + textureAtlas.getHeight() + " atlas");
            }
            // Only the region's position is set here; AndEngine's builder also adds the source to
            // the atlas at that spot, with its padding, so its pixels are loaded there.
            source.place(node.x + sourcePadding, node.y + sourcePadding);
        }
    }
}
