package com.garvirio.casinoGame;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import app.game.view.CashCounter;

/**
 * Sets the shared scale stops to three steps: about one third, two thirds and full.
 */
public class ThreeStepWheel extends CashCounter {

    public ThreeStepWheel(float x, float y, float width, ITextureRegion pStyle,
                          IFont pStageAsset, VertexBufferObjectManager pRenderContext) {
        super(x, y, width, pStyle, pStageAsset, pRenderContext);

        // Three scale stops instead of the base class's set; each value is a fraction of the full
        // scale.
        scaleStops = new float[]{0.34f, 0.67f, 1f};
    }
}
