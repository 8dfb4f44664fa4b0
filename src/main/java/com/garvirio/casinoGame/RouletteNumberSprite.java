/*
 * Shows one number as a tile of a tiled texture and can fade itself out over 750 ms, ending
 * hidden. Calling setVisible cancels any fade in progress and restores full opacity.
 */
package com.garvirio.casinoGame;

import app.game.view.TimedAction;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.TiledSprite;

public class RouletteNumberSprite extends TiledSprite {
    TimedAction.ProgressTimer fadeTween;

    public RouletteNumberSprite(float x, float y, float width, float height, ITiledTextureRegion texture, VertexBufferObjectManager renderContext) {
        super(x, y, width, height, texture, renderContext);
        setCurrentTileIndex(0);

        // Timer for animating the fade-out effect
        fadeTween = new TimedAction.ProgressTimer(750L) {
            @Override
            public void onFinished() {
                // Calls the overridden setVisible, which also pauses the timer and restores alpha
                // to 1, so the hidden sprite is opaque if shown again.
                setVisible(false);
            }

            @Override
            public void onProgress(float progress) {
                setAlpha(1.0f - progress);
            }
        };

    }

    @Override
    public void setVisible(boolean visible) {
        fadeTween.pause();
        super.setVisible(visible);
        setAlpha(1.0f);
    }

    public void resetFade() {
        setAlpha(1.0f);
        // Starts the fade from fully opaque.
        fadeTween.restart();
    }

    public void setNumber(int number) {
        // Wraps the number onto 37 tiles. For example, 40 selects tile 3.
        setCurrentTileIndex(number % 37);
    }
}
