/*
 * Shows a counter value in a bordered box over one or two copies of a texture, each copy cut at a
 * vertical screen line by an OpenGL scissor rectangle. The current stop picks that line as a
 * fraction of the surface width from the shared scaleStops table, and the animating flag picks
 * which side each copy keeps and where the value box sits. setStop or setStopWithAnimation set
 * both, and the clip layers read them on every draw, so a change shows on the next frame with no
 * further calls. setText and setLevel re-run the text layout.
 */
package app.game.view;

import android.opengl.GLES20;

import org.andengine.entity.Entity;

import org.andengine.entity.primitive.Rectangle;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.opengl.util.GLState;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.sprite.Sprite;

import org.andengine.opengl.font.IFont;

import org.andengine.engine.camera.Camera;

public class CashCounter extends Entity {
    private ClipLeftLayer mainLayer;
    private ClipRightLayer overlayLayer;
    private ReelText textLabel;
    private Rectangle valueBox;
    private Rectangle frameBox;
    /**
     * Y position given to the frame box on every layout; it stays 0 until setLevel is called.
     */
    private float level;
    protected static float[] scaleStops;
    /**
     * Index into scaleStops of the cut line, one less than the stop passed to
     * setStopWithAnimation; both clip layers read it on each draw.
     */
    private int fromStop = 0;
    private int stopCount = 0;
    /**
     * Chooses the clip side of each layer and the frame's x offset; it is false until a stop is
     * set.
     */
    private boolean animating;
    private boolean scrollEnabled = true;
    /**
     * Read only by the overlay layer while animating: true keeps everything right of the cut,
     * false ends the clip at the last stop.
     */
    private boolean clipToFull = true;

    public CashCounter(float posX, float posY, float width, ITextureRegion mainTexture, IFont fontStyle, VertexBufferObjectManager renderContext) {
        // scaleStops is static, so every CashCounter constructor overwrites the one shared array.
        // The stops are fractions of the screen width used by the scissor clips.
        scaleStops = new float[]{0.2126f, 0.4018f, 0.5908f, 0.7789f, 0.9682f};
        this.stopCount = 5;
        this.mainLayer = new ClipLeftLayer(posX, posY, mainTexture, renderContext);
        // The counter keeps the texture's aspect ratio: with a 400 by 100 texture and width 200
        // the height becomes 50.
        float aspectRatio = this.mainLayer.getWidth() / this.mainLayer.getHeight();
        setWidth(width);
        setHeight(width / aspectRatio);
        // The layer is re-placed at the middle of the counter and stretched to its size, so posX
        // and posY only matter until here.
        this.mainLayer.setX(getWidth() * 0.5f);
        this.mainLayer.setY(getHeight() * 0.5f);
        this.mainLayer.setWidth(getWidth());
        this.mainLayer.setHeight(getHeight());
        this.textLabel = new ReelText("0$", 32, fontStyle, renderContext);
        // Both boxes start at the size of the text "0$"; layoutText resizes them whenever text,
        // level or stop change.
        this.valueBox = new Rectangle(0.0f, 0.0f, this.textLabel.getWidth(), this.textLabel.getHeight(), renderContext);
        // The inner box stays black; setColor tints only the outer frame and the text, so the
        // padding shows as a colored border.
        this.valueBox.setColor(0.0f, 0.0f, 0.0f);
        this.frameBox = new Rectangle(0.0f, 0.0f, this.textLabel.getWidth(), this.textLabel.getHeight(), renderContext);
        this.valueBox.attachChild(this.textLabel);
        this.frameBox.attachChild(this.valueBox);
        attachChild(this.mainLayer);
        attachChild(this.frameBox);
    }

    /**
     * The third argument sets the counter's width and, through the texture's aspect ratio, its
     * height; the first two only give the sprites a start position that layoutClips replaces.
     */
    public CashCounter(float width, float height, float centerX, ITextureRegion mainTexture, ITextureRegion overlayTexture, IFont font, VertexBufferObjectManager renderContext) {
        scaleStops = new float[]{0.2126f, 0.4018f, 0.5908f, 0.7789f, 0.9682f};
        this.stopCount = 5;
        this.mainLayer = new ClipLeftLayer(width, height, mainTexture, renderContext);
        this.overlayLayer = new ClipRightLayer(width, height, overlayTexture, renderContext);
        float ratio = this.mainLayer.getWidth() / this.mainLayer.getHeight();
        setWidth(centerX);
        setHeight(centerX / ratio);
        layoutClips();
        this.textLabel = new ReelText("0$", 32, font, renderContext);
        this.valueBox = new Rectangle(0.0f, 0.0f, this.textLabel.getWidth(), this.textLabel.getHeight(), renderContext);
        this.valueBox.setColor(0.0f, 0.0f, 0.0f);
        this.frameBox = new Rectangle(0.0f, 0.0f, this.textLabel.getWidth(), this.textLabel.getHeight(), renderContext);
        this.valueBox.attachChild(this.textLabel);
        this.frameBox.attachChild(this.valueBox);
        // Children draw in attach order: the overlay copy first, the main copy over it, and the
        // value frame on top of both.
        attachChild(this.overlayLayer);
        attachChild(this.mainLayer);
        attachChild(this.frameBox);
    }

    private void layoutClips() {
        this.mainLayer.setX(getWidth() * 0.5f);
        this.mainLayer.setY(getHeight() * 0.5f);
        this.mainLayer.setWidth(getWidth());
        this.mainLayer.setHeight(getHeight());
        this.overlayLayer.setX(getWidth() * 0.5f);
        this.overlayLayer.setY(getHeight() * 0.5f);
        this.overlayLayer.setWidth(getWidth());
        this.overlayLayer.setHeight(getHeight());
    }

    private void layoutText() {
        this.valueBox.setWidth(this.textLabel.getWidth());
        this.valueBox.setHeight(this.textLabel.getHeight());
        // Padding is 30 percent of the text height, added once to each dimension of the frame: a
        // 100 by 40 label gives a 112 by 52 frame.
        float padding = this.valueBox.getHeight() * 0.3f;
        this.frameBox.setWidth(this.valueBox.getWidth() + padding);
        this.frameBox.setHeight(this.valueBox.getHeight() + padding);
        // With the centered positions used throughout this layout, adding half the frame width
        // puts its left edge at 4.2 percent of the counter width while animating and at 79.8
        // percent otherwise.
        this.frameBox.setX((this.frameBox.getWidth() * 0.5f) + (this.animating ? getWidth() * 0.042f : getWidth() * 0.798f));
        this.frameBox.setY(this.level);
        // Each child is placed at the middle of its parent, keeping the text centered in the black
        // box and the box centered in the frame.
        this.valueBox.setX(this.frameBox.getWidth() * 0.5f);
        this.valueBox.setY(this.frameBox.getHeight() * 0.5f);
        this.textLabel.setX(this.valueBox.getWidth() * 0.5f);
        this.textLabel.setY(this.valueBox.getHeight() * 0.5f);
    }

    public void setClipToFull(boolean clipToFull) {
        this.clipToFull = clipToFull;
    }

    public void setText(String text) {
        this.textLabel.setText(text);
        layoutText();
    }

    public void setLevel(float level) {
        this.level = level;
        layoutText();
    }

    public void setStop(int stop) {
        setStopWithAnimation(stop, true);
    }

    public void setStopWithAnimation(int stop, boolean animate) {
        // Stops count from 1: stop 1 selects scaleStops[0] and stop 5 the last entry; a stop
        // outside 1 to stopCount makes the next draw index past the array.
        this.fromStop = stop - 1;
        this.animating = animate;
        layoutText();
        setVisible(true);
    }

    @Override
    public void setColor(float r, float g, float b) {
        this.frameBox.setColor(r, g, b);
        this.textLabel.setColor(r, g, b);
    }

    // Draws only the part of the texture on one side of the current stop.
    private class ClipLeftLayer extends Sprite {
        ClipLeftLayer(float x, float y, ITextureRegion tex, VertexBufferObjectManager renderContext) {
            super(x, y, tex, renderContext);
        }

        @Override
        protected void draw(GLState canvas, Camera dest) {
            // The scissor test is on only around this sprite's own draw and switched off after it,
            // so sibling entities render unclipped.
            canvas.enableScissorTest();
            if (CashCounter.this.animating) {
                // Keeps the strip left of the cut: on a 1000 pixel wide surface with fromStop 1
                // the box spans x 0 to 401.
                GLES20.glScissor(0, 0, (int) (((float) dest.getSurfaceWidth()) * CashCounter.scaleStops[CashCounter.this.fromStop]), dest.getSurfaceHeight());
            } else {
                // Keeps the strip from the mirrored position rightward: with the same numbers it
                // starts at x 598, and its full-surface width carries it to the right edge.
                GLES20.glScissor((int) (((float) dest.getSurfaceWidth()) * (1.0f - CashCounter.scaleStops[CashCounter.this.fromStop])), 0, dest.getSurfaceWidth(), dest.getSurfaceHeight());
            }
            super.draw(canvas, dest);
            canvas.disableScissorTest();
        }
    }

    // Draws the opposite side of the current stop, widened by a small shadow margin.
    private class ClipRightLayer extends Sprite {
        ClipRightLayer(float x, float y, ITextureRegion tex, VertexBufferObjectManager renderContext) {
            super(x, y, tex, renderContext);
        }

        @Override
        protected void draw(GLState canvas, Camera dest) {
            canvas.enableScissorTest();
            // The shadow margin scales with the first stop: 1000 times 0.2126 times 0.035 is 7.44,
            // truncated to 7 pixels.
            int shadowThickness = (int) ((((float) dest.getSurfaceWidth()) * CashCounter.scaleStops[0]) * 0.035f);
            if (CashCounter.this.animating) {
                int clipWidth = dest.getSurfaceWidth();
                if (!CashCounter.this.clipToFull) {
                    // With clipToFull false the strip ends at the last stop: with fromStop 1 that
                    // is (0.9682 - 0.4018) times 1000, truncated to 566.
                    clipWidth = (int) (((float) dest.getSurfaceWidth()) * (CashCounter.scaleStops[CashCounter.this.stopCount - 1] - CashCounter.scaleStops[CashCounter.this.fromStop]));
                }
                // The strip starts the shadow margin left of the cut, at 401 - 7 = 394, and is
                // widened by the same margin so its right end stays put.
                GLES20.glScissor(((int) (((float) dest.getSurfaceWidth()) * CashCounter.scaleStops[CashCounter.this.fromStop])) - shadowThickness, 0, shadowThickness + clipWidth, dest.getSurfaceHeight());
            } else {
                // Mirror of the left layer's other case: with fromStop 1 on 1000 pixels, 1000
                // minus the truncated 401.8 leaves 599, plus 7 gives 606, a few pixels past x 598
                // where the main copy begins.
                GLES20.glScissor(0, 0, (dest.getSurfaceWidth() - ((int) (((float) dest.getSurfaceWidth()) - (((float) dest.getSurfaceWidth()) * (1.0f - CashCounter.scaleStops[CashCounter.this.fromStop]))))) + shadowThickness, dest.getSurfaceHeight());
            }
            super.draw(canvas, dest);
            canvas.disableScissorTest();
        }
    }
}
