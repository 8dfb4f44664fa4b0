/*
 * Adds a fast spin mode and a timed stop to a slot reel with fixed symbol sizing, drawing each
 * cell from the symbol atlas. A fast spin uses a tenfold symbol size that the next normal
 * startSpin restores, and spinToStop picks a stop offset aligned to a symbol boundary.
 */
package com.garvirio.casinoGame;

import app.game.view.SlotReel;
import app.lobby.AppTypes;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

class JbhsReel extends SlotReel {

    private static final float SYMBOL_HEIGHT = 17.75F;
    private static final float DELTA_HEIGHT = 3F;

    JbhsReel(float width, float height, int visibleCount, char[] reel, VertexBufferObjectManager context){
        super(width, height, reel, visibleCount, 3, SYMBOL_HEIGHT, DELTA_HEIGHT, context);
        jumpRatio = 0.16f;
    }

    @Override
    public void startSpin() {
        setSymbolSize(SYMBOL_HEIGHT, DELTA_HEIGHT);
        super.startSpin();
    }

    @Override
    protected ReelSymbol createCell(char key) {
        return new SymbolView(this, key, vertexManager);
    }

    /**
     *  Запускает быстрое вращение барабана
     */
    public void spinFast() {
        setSymbolSize(SYMBOL_HEIGHT * 10, DELTA_HEIGHT);
        super.startSpin();
    }

    /**
     * Устанавливает результат остановки нужного барабана
     */
    public void spinToStop(int result, float delay) {
        onPrepareSpin();
        offset = (offset % symbolSize);
        long pos = offset / symbolSize;
        long min = symbolSize * (pos + visibleCount + 2);
        // Estimates how far the reel travels within the delay, leaving time for scrolling one
        // symbol past the visible cells and for the jump at the end.
        long delta = offset + (long) (spinSpeed * (delay - (symbolSize * (visibleCount + 1) + symbolSize * jumpRatio) / spinSpeed - symbolSize * jumpRatio / jumpSpeed));
        // The stop is at least visibleCount + 2 symbols away and rounded up to the next boundary;
        // with symbolSize 20 and 3 visible cells a short delay gives a target of 120.
        if (delta > min) {
            stopTarget = ((int) (delta / symbolSize) + 1) * symbolSize;
        } else {
            stopTarget = ((int) (min / symbolSize) + 1) * symbolSize;
        }
        updateCells(result);
        state = AppTypes.SpinState.SPIN_TO_STOP;
    }

    private static class SymbolView extends ReelSymbol {

        SymbolView(JbhsReel reel, char code, VertexBufferObjectManager context) {
            super(reel, AssetManager.getInstance().getLoadedAtlas("images/lc_symbols.png"), context);
            setCharacter(code);
        }
    }
}
