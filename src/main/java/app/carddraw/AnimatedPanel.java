/*
 * Draws one region of a texture atlas as a sprite sized to this actor. While idle it alternates
 * between regions 0 and 1, and on request it switches to a region derived from a char. Each draw
 * copies the actor's size, origin, position, region and alpha into the sprite, draws it, then
 * advances the flip and the queued actions by a clamped step. The methods that take a callback end
 * by calling it and clearing every action.
 */
package app.carddraw;

import app.graphics.GraphicsHelper;

import app.reels.ViewEventCallback;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AnimatedPanel extends Actor {
    private final TextureAtlas atlas;
    private final float stepSize = 0.02f;
    private float elapsed;
    private int frame;
    private int selectedIndex;
    private boolean animating = true;

    /**
     * The sprite is used for drawing the frame
     */
    private Sprite sprite;

    public AnimatedPanel(float width, TextureAtlas pTextureAtlas) {
        super();

        atlas = pTextureAtlas;
        this.sprite = new Sprite(atlas.getRegions().get(selectedIndex));
        // The height follows the first region's aspect ratio: a 200 by 100 region with width 300
        // gives ratio 2 and height 150.
        final float ratio = atlas.getRegions().get(0).getRegionWidth() / (float) atlas.getRegions().get(0).getRegionHeight();
        setWidth(width);
        setHeight(width / ratio);

        // Alignment 1 centres the origin on the size just set, so this call must come after
        // setWidth and setHeight.
        setOrigin(1);

        this.sprite.setSize(this.sprite.getWidth(), this.sprite.getHeight());
        this.sprite.setPosition(this.sprite.getX(), this.sprite.getY());
    }

    private void selectChar(char code) {
        // A char with value 3 selects region 5; the index must stay below the atlas region count,
        // or the lookup in updateLayout throws.
        setSelectedIndex(code + 2);
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private void updateLayout() {
        this.sprite.getVertices();

        this.sprite.setSize(this.getWidth(), this.getHeight());

        this.sprite.setOrigin(getOriginX(), getOriginY());
        this.sprite.setPosition(getX(), getY());

        this.sprite.setRegion(atlas.getRegions().get(this.selectedIndex));
        this.sprite.setAlpha(this.getColor().a);
    }

    private void advanceFrame(float delta) {
        if (animating) {
            elapsed += delta;
            // Example: 0.015 s carried plus a 0.033 s step gives 0.048 s, two whole steps; elapsed
            // drops to 0.008, but the region flips only once however many steps passed.
            final int numberOfFrames = (int) (elapsed / stepSize);
            if (numberOfFrames > 0) {
                elapsed = elapsed % stepSize;
                setSelectedIndex(frame++ % 2);
            }
        }
    }

    /**
     * The fade lowers the actor's colour alpha, which updateLayout copies into the sprite; the
     * panel stays visible at alpha 0 until something raises it.
     */
    public final void hideAnimated(final ViewEventCallback viewEventCallback) {
        // The callback runs after the 200 ms step, before clearActions().
        addAction(Actions.sequence(Actions.fadeOut(GraphicsHelper.scaleDuration(200)), Actions.run(() -> {
            viewEventCallback.onEvent();
            AnimatedPanel.this.clearActions();
        })));
    }

    /**
     * The callback is invoked without a null check on both paths; without animation it runs before
     * this method returns.
     */
    public final void placeAnimated(float posX, float posY, float scale, boolean doAnimation, final ViewEventCallback viewEventCallback) {
        if (!doAnimation) {
            setPosition(posX, posY);
            setScale(scale);

            viewEventCallback.onEvent();
        } else {
            addAction(Actions.sequence(Actions.parallel(
                    Actions.moveTo(posX, posY, GraphicsHelper.scaleDuration(250)),
                    Actions.scaleTo(scale, scale, GraphicsHelper.scaleDuration(250))),
                    Actions.run(() -> {
                        viewEventCallback.onEvent();
                        AnimatedPanel.this.clearActions();
                    })));
        }
    }

    public final void moveAnimated(float posX, float posY, boolean doAnimation) {
        if (!doAnimation) {
            setPosition(posX, posY);
        } else {

            addAction(Actions.moveTo(posX, posY, GraphicsHelper.scaleDuration(250)));
        }
    }

    public final void resumeAnimation() {
        animating = true;
    }

    public final void animateCharSelect(final char code, boolean doAnimation, final ViewEventCallback callback) {
        // Flipping stops first so advanceFrame cannot overwrite the chosen region, and it stays
        // off until resumeAnimation.
        animating = false;

        if (!doAnimation) {
            selectChar(code);
            if (callback != null) {
                callback.onEvent();
            }
        } else {
            // Scale X falls to 0, the region is swapped at that midpoint, then scale X returns to
            // 1, each leg lasting the scaled 200 ms.
            addAction(new SequenceAction(
                    Actions.scaleTo(0, 1, GraphicsHelper.scaleDuration(200)),
                    Actions.run(() -> selectChar(code)),
                    Actions.scaleTo(1, 1, GraphicsHelper.scaleDuration(200)),
                    Actions.run(() -> {
                        if (callback != null) {
                            callback.onEvent();
                        }
                        AnimatedPanel.this.clearActions();
                    })));
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        super.draw(batch, delta);
        updateLayout();

        this.sprite.draw(batch, delta);

        // Clamping limits a long frame: a 0.1 s hitch advances the flip and the actions by only
        // 1/30 s.
        final float step = Math.min(1f / 30f, Gdx.graphics.getDeltaTime());
        advanceFrame(step);
        act(step);
    }
}
