/*
 * Sprite control that moves through an animated highlight cycle and reports each stage to an
 * optional listener. deactivate runs an animator from 1 to 0, whose end starts the highlight
 * (alpha set to highlightAlpha, animator from 0 to 1), and only then marks the control
 * highlighted. stopHighlight runs the reverse chain, ending at alpha 55 and unhighlighted. Each
 * step replaces fadeAnimator, which isAnimating reads. The frame sprite is built in onAttached, so
 * methods that touch it need the control to be attached first.
 */
package com.garvirio.casinoGame;

import app.game.view.AnimatedSprite;

import app.ui.Animations;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.input.touch.TouchEvent;

import org.andengine.entity.sprite.Sprite;

public class HighlightControl extends AnimatedSprite {
    public interface HighlightListener {
        void onUnhighlighted(HighlightControl control);

        void onHighlighted(HighlightControl control);

        void onTapped(HighlightControl control);

        void onDeactivating(HighlightControl control);
    }

    private Sprite frame;

    private int highlightAlpha;

    private boolean highlighted;

    private int index;

    private HighlightListener highlightListener;
    /**
     * Latest animator in the chain; clearListener nulls it, after which isAnimating reports false.
     */
    Animations.FloatAnimator2 fadeAnimator;

    /**
     * Texture for the frame; its width-to-height ratio sets the frame height in onAttached.
     */
    ITextureRegion host;
    HighlightControl(int index, float size, ITiledTextureRegion textureRef, ITextureRegion host, VertexBufferObjectManager renderContext) {
        super(size, textureRef, renderContext);
        this.index = index;
        this.host=host;
    }

    private void onUnhighlightComplete() {
        this.highlighted = false;
        if (this.highlightListener != null)
            this.highlightListener.onUnhighlighted(this);
    }

    private void startUnhighlight() {
        setAlpha( 55);
        fadeAnimator = new Animations.FloatAnimator2(this, 0.0F, 1.0F, 115L);
        fadeAnimator.setEndListener(() -> onUnhighlightComplete());
        fadeAnimator.start();
    }

    private void onHighlightComplete() {
        this.highlighted = true;
        if (this.highlightListener != null) {
            this.highlightListener.onHighlighted(this);
        }
    }

    private void startHighlight() {
        setAlpha(this.highlightAlpha);
        fadeAnimator = new Animations.FloatAnimator2(this, 0.0F, 1.0F, 115L);
        fadeAnimator.setEndListener(() -> onHighlightComplete());
        fadeAnimator.start();
    }

    @Override
    public void clearListener() {
        super.clearListener();
        this.highlightListener = null;
        this.fadeAnimator = null;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isAnimating() {
        return (this.fadeAnimator != null && this.fadeAnimator.isRunning());
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void reset() {
        this.highlighted = false;
        setAlpha( 55);
        this.frame.setVisible(false);
    }

    public void setHighlightAlpha(int alpha) {
        this.highlightAlpha = alpha;
    }

    public void setListener(HighlightListener listener) {
        this.highlightListener = listener;
    }

    /**
     * Hides the frame at once, but only a highlighted control starts the animation back;
     * highlighted stays true until the final animator ends.
     */
    public void stopHighlight() {
        this.frame.setVisible(false);
        if (!this.highlighted)
            return;
        this.fadeAnimator = new Animations.FloatAnimator2(this, 1.0F, 0.0F, 115L);
        this.fadeAnimator.setEndListener(() -> startUnhighlight());
        this.fadeAnimator.start();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        setAlpha(55);
        // the frame keeps the texture's aspect ratio at this control's width
        float f1 = host.getWidth() / host.getHeight();
        float f2 = getWidth();
        f1 = f2 / f1;
        // E.g. a 200x100 host and a control 120 wide give a ratio of 2, a 120x60 frame, placed at
        // x 60 and y 30 + 18 = 48.
        this.frame = new Sprite(0.5F * f2, 0.5F * f1 + f1 * 0.3F, f2, f1, this.host, getVertexBufferObjectManager());
        attachChild(this.frame);
        this.frame.setVisible(false);

    }

    /**
     * A highlighted control ignores this call; otherwise the listener hears onDeactivating before
     * any animation starts, and onHighlighted only after both animators finish.
     */
    public void deactivate() {
        if (this.highlighted)
            return;
        if (this.highlightListener != null)
            this.highlightListener.onDeactivating(this);
        this.fadeAnimator = new Animations.FloatAnimator2(this, 1.0F, 0.0F, 115L);
        this.fadeAnimator.setEndListener(() -> startHighlight());
        this.fadeAnimator.start();
    }

    /**
     * Has no effect unless highlighted, so the frame can only be shown on a highlighted control.
     */
    public void setFrameVisible(boolean visible) {
        if (this.highlighted)
            this.frame.setVisible(visible);
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        // Reports a tap on the up action only, then lets the base sprite decide the return value.
        if (this.highlightListener != null && event.isActionUp())
            this.highlightListener.onTapped(this);
        return super.onAreaTouched(event, x, y);
    }
}
