package com.garvirio.casinoGame;

import app.game.view.SlotReel;
import app.text.ColorPalette;
import shape.Bar;
import render.RenderContext;
import sprite.TexturedSprite;
import color.FloatColor;

/**
 * Horizontal reel: cells are laid out along the Y setter calls below with a single visible cell.
 */
class JbhsReel extends SlotReel {
    private TexturedSprite indicator;
    private Bar highlight;
    enum Mode {
        NONE, FRUIT, HOLD, WALL
    }

    JbhsReel(float x, float y, int slotCount, char[] symbols, RenderContext context) {
        super(x, y, symbols, slotCount, 1, 14.0f, 1.5f, context);
        jumpRatio = 0.16f;
    }

    @Override
    protected void updateCellChars(int slot) {
        for (int i = 0; i < backCells.length; i++) {
            // Indexes run backwards from slot; adding the length keeps them non-negative for i up
            // to the length.
            int index = symbols.length - i + slot;
            char ch = symbols[index % symbols.length];
            backCells[i].setCharacter(ch);
        }
    }

    @Override
    protected void layoutCells() {
        // Centers the first cell and scrolls it by the offset within one symbol, minus the jump
        // bounce.
        float startXPos=this.symbolSize/2.0f - (offset % this.symbolSize) - jumpOffset;
        float currentX=startXPos;

        for (int i = 0; i < frontCells.length; i++) {
            frontCells[i].setY(currentX);
            int offsetPos = (int) (offset / symbolSize);

            int symbolIndex = symbols.length - i + offsetPos;
            frontCells[i].setCharacter(symbols[symbolIndex % symbols.length]);

            currentX += (float) symbolSize;
        }

        // Lay out back cells
        for (int i = 0; i < backCells.length; i++) {

            backCells[i].setY(currentX);

            currentX += (float) symbolSize;
        }
    }

    public void setIndicator(TexturedSprite indicator) {
        this.indicator = indicator;
    }

    /**
     * Needs both highlight (created in onCreate) and indicator (setIndicator) first, or it throws.
     */
    public void setMode(Mode mode) {
        switch (mode) {
            case WALL:
                highlight.setFillColor(ColorPalette.colorTextDim);
                highlight.setVisible(true);
                highlight.setAlpha(0.3f);
                indicator.setFrame(0);
                indicator.setVisible(true);
                break;

            case FRUIT:
                highlight.setFillColor(ColorPalette.colorTextAlt);
                highlight.setVisible(true);
                highlight.setAlpha(0.3f);
                indicator.setFrame(1);
                indicator.setVisible(true);
                break;

            case HOLD:
                highlight.setFillColor(ColorPalette.colorTextMain);
                highlight.setVisible(true);
                highlight.setAlpha(0.3f);
                indicator.setFrame(2);
                indicator.setVisible(true);
                break;

            case NONE:
                highlight.setVisible(false);
                indicator.setVisible(false);
                break;

        }
    }

    @Override
    public void onCreate() {
        // Added before super.onCreate so the highlight is drawn beneath the symbol cells.
        highlight = new Bar(0.5f*width, 0.5f*height, width, height, vertexManager);
        highlight.setColor(FloatColor.overlay);
        highlight.setAlpha(0.3f);
        this.addChild(highlight);
        highlight.setVisible(false);
        super.onCreate();
    }

    @Override
    protected ReelSymbol createCell(char ch) {
        return new JbhsSymbol(this, ch, vertexManager);
    }

    private class JbhsSymbol extends ReelSymbol {

        JbhsSymbol(JbhsReel parent, char ch, RenderContext context) {
            super(parent, JbhsReel.this.resourceManager.getLoadedAtlas("images/jbhs_symbols.png"), context);
            this.character = ch;
            applyCharacter(ch);
        }
    }

    @Override
    public void release() {
        super.release();
        indicator = null;
    }
}
