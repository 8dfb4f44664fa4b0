package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import app.game.view.CameraBounds;
import app.game.view.SlotReel;
import app.game.view.TimedAction;
import app.text.AppUtils;
import sprites.AnimatedSprite;
import stage.InputStage;
import texture.TextureRef;
import graphics.Graphics;
import render.RenderContext;
import camera.Camera;

import java.util.ArrayList;

class PlugReel extends SlotReel {
    private Symbol10Cell[] symbol10Cells;
    private Symbol11Cell[] symbol11Cells;
    private PlugAnimCell[] plugCells;

    PlugReel(float x, float y, int visibleCount, char[] symbols, RenderContext renderContext) {
        super(x, y, symbols, visibleCount, 3, 24.0f,  3.0f, renderContext);
        jumpRatio = 0.16f;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.symbol10Cells = new Symbol10Cell[this.visibleCount];
        this.symbol11Cells = new Symbol11Cell[this.visibleCount];
        this.plugCells = new PlugAnimCell[this.visibleCount];
        float rowY = symbolSize / 2.0f - offset % symbolSize - this.jumpOffset;
        for (int i = 0; i < this.visibleCount; ++i) {
            this.symbol10Cells[i] = new Symbol10Cell(this.vertexManager);
            this.symbol10Cells[i].setSize(this.cellWidth, this.cellWidth * 0.975945f);
            this.symbol10Cells[i].setPosition(this.cellWidth * 0.5f, rowY);
            this.symbol10Cells[i].setOrigin(0.5f, 0.5f);
            this.symbol10Cells[i].setVisible(false);
            this.symbol10Cells[i].setRotation(this.backCells[i].getRotation());
            this.addPlug(this.symbol10Cells[i]);
            this.symbol11Cells[i] = new Symbol11Cell(this.vertexManager);
            this.symbol11Cells[i].setSize(this.cellWidth, this.cellWidth * 0.975945f);
            this.symbol11Cells[i].setPosition(this.cellWidth * 0.5f, rowY);
            this.symbol11Cells[i].setOrigin(0.5f, 0.5f);
            this.symbol11Cells[i].setVisible(false);
            this.symbol11Cells[i].setRotation(this.backCells[i].getRotation());
            this.addPlug(this.symbol11Cells[i]);
            this.plugCells[i] = new PlugAnimCell(this.vertexManager);
            this.plugCells[i].setSize(this.cellWidth, this.symbolSize);
            this.plugCells[i].setPosition(this.cellWidth * 0.5f, rowY);
            this.plugCells[i].setOrigin(0.5f, 0.5f);
            this.plugCells[i].setVisible(false);
            this.plugCells[i].setRotation(this.backCells[i].getRotation());
            this.addPlug(this.plugCells[i]);
            rowY += this.symbolSize;
        }
        this.setChildrenActive(true);
    }

    @Override
    protected ReelSymbol createCell(final char character) {
        return new SymbolCell(this, character, vertexManager);
    }

    @Override
    public void release() {
        super.release();
        this.symbol10Cells = null;
        this.symbol11Cells = null;
        this.plugCells = null;
    }

    @Override
    public void reset() {
        super.reset();
        notifyStop();
    }

    private void animateDrop(final AnimatedSprite cell) {
        final int startFrame = cell.getFrame();
        final int endFrame = cell.getFrameCount() - 1;
        if (startFrame + 1 > endFrame) {
            cell.reset();
            cell.setVisible(false);
            return;
        }
        final long[] durations = new long[endFrame - startFrame + 1];
        for (int i = 0; i < durations.length; ++i) {
            durations[i] = 40L;
        }
        cell.animateRange(durations, startFrame, endFrame, false, new AnimatedSprite.FrameListener() {
            @Override
            public void onRangeEnd(final AnimatedSprite animSprite) {
                animSprite.setVisible(false);
            }

            @Override
            public void onFrameChanged(final AnimatedSprite animSprite, final int oldFrame, final int newFrame) {
            }

            @Override
            public void onFrameStopped(final AnimatedSprite animSprite, final int oldFrame, final int newFrame) {
            }

            @Override
            public void onFrameReached(final AnimatedSprite animSprite, final int frame) {
            }
        });
    }

    public void resetPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.symbol10Cells[i].isActive()) {
                this.symbol10Cells[i].reset();
            }
            this.symbol10Cells[i].setVisible(false);
            if (this.symbol11Cells[i].isActive()) {
                this.symbol11Cells[i].reset();
            }
            this.symbol11Cells[i].setVisible(false);
            if (this.plugCells[i].isActive()) {
                this.plugCells[i].reset();
            }
            this.plugCells[i].setVisible(false);
        }
    }

    public ArrayList<PlugAnimCell> getPlugCells() {
        final ArrayList<PlugAnimCell> result = new ArrayList<PlugAnimCell>();
        for (int i = 0; i < this.visibleCount; ++i) {
            result.add(this.plugCells[this.visibleCount - 1 - i]);
        }
        return result;
    }

    public boolean hasPlugSymbol() {
        return this.backCells[0].getCharacter() == '\u000b' || this.backCells[1].getCharacter() == '\u000b' || this.backCells[2].getCharacter() == '\u000b';
    }

    public void spinPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            final PlugAnimCell cell = this.plugCells[this.visibleCount - 1 - i];
            cell.setVisible(true);
            cell.startFrameAnimation();
        }
    }

    public int lockPlugCells() {
        int selectedColumn = -1;
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.stripes[i] != null) {
                if (this.backCells[i].getCharacter() == '\u000b') {
                    this.stripes[i].setVisible(false);
                    selectedColumn = i;
                } else {
                    this.stripes[i].setVisible(true);
                }
            }
        }
        return selectedColumn;
    }

    public void addPlugsToLayer(final InputStage layer) {
        for (int i = 0; i < this.visibleCount; ++i) {
            layer.addSprite(this.symbol10Cells[i]);
            layer.addSprite(this.symbol11Cells[i]);
            layer.addSprite(this.plugCells[i]);
        }
    }

    public void activateWildPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.backCells[i].getCharacter() == '\u000b') {
                this.symbol11Cells[i].setVisible(true);
                this.symbol11Cells[i].setFrameDelay(40L);
            }
        }
    }

    public void activateSelectedPlugs(final boolean... visibleFlags) {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < Math.min(this.visibleCount, visibleFlags.length); ++i) {
            if (visibleFlags[i] && this.backCells[i].getCharacter() == '\n') {
                this.symbol10Cells[i].setVisible(true);
                this.symbol10Cells[i].setFrameDelay(40L);
            }
        }
    }

    public void dropPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.symbol10Cells[i].isActive()) {
                this.animateDrop(this.symbol10Cells[i]);
            }
            if (this.symbol11Cells[i].isActive()) {
                this.animateDrop(this.symbol11Cells[i]);
            }
        }
    }

    private static class SymbolCell extends ReelSymbol {
        SymbolCell(final PlugReel reel, final char character, final RenderContext renderContext) {
            super(reel, AssetManager.getInstance().getLoadedAtlas("images/jbgb_symbols.png"), renderContext);
            this.setCharacter(character);
        }
    }

    static class PlugAnimCell extends ResettableCell {
        TimedAction.ProgressTimer plugAnimation;
        private float animationProgress;

        PlugAnimCell(final RenderContext renderContext) {
            super(AssetManager.getInstance().getLoadedAtlas("images/gb_symbol_plug_animation.png"), renderContext);
            this.animationProgress = 0.0f;
        }

        private void drawPlugQuadrant(final Graphics g, final Camera camera) {
            g.save();
            this.drawBase(g);
            this.drawLayer(g, camera);
            this.drawEdges(g, camera);
            this.drawGlow(g, camera);
            g.restore();
        }

        public void startFrameAnimation() {
            final int beginFrame = AppUtils.randomInt(0, this.getFrameCount() - 1);
            final long[] durations = new long[this.getFrameCount()];
            final int[] indices = new int[this.getFrameCount()];
            for (int i = 0; i < indices.length; ++i) {
                durations[i] = 100L;
                indices[i] = (i + beginFrame) % this.getFrameCount();
            }
            this.animateFrames(durations, indices, true);
        }

        public boolean isAnimating() {
            return this.plugAnimation != null && !this.plugAnimation.isPaused();
        }

        public void startPulse( long firstDelay, boolean isQuick) {
            if (this.plugAnimation != null) {
                this.plugAnimation.pause();
            }
            (this.plugAnimation = new TimedAction.ProgressTimer(firstDelay) {
                @Override
                protected void onFinished() {
                    super.onFinished();
                    PlugAnimCell.this.plugAnimation = new TimedAction.ProgressTimer(isQuick ? 100L : 300L) {
                        @Override
                        protected void onFinished() {
                            super.onFinished();
                            PlugAnimCell.this.setVisible(false);
                            PlugAnimCell.this.animationProgress = 0.0f;
                            PlugAnimCell.this.plugAnimation = null;
                        }

                        @Override
                        public void onProgress(final float progress) {
                            PlugAnimCell.this.animationProgress = progress;
                        }
                    };
                    PlugAnimCell.this.plugAnimation.restart();
                }
            }).restart();
        }

        // Draws the sprite four times, each clipped to a quadrant sized by the animation progress.
        @Override
        protected void onDraw(final Graphics g, final Camera camera) {
            final boolean prevBlend = g.isBlend();
            final CameraBounds transform = new CameraBounds(camera);
            transform.setPoint0(this.toScreenPoint(0.0f, 0.0f));
            transform.setPoint1(this.toScreenPoint(0.0f, this.cellHeight));
            transform.setPoint2(this.toScreenPoint(this.cellWidth, this.cellHeight));
            transform.setPoint3(this.toScreenPoint(this.cellWidth, 0.0f));
            float remainingFraction = (1.0f - this.animationProgress) / 2.0f;
            float revealedFraction = 1.0f - remainingFraction;
            final int revealY = (int) (transform.getHeight() * remainingFraction);
            final int revealedY = (int) (transform.getHeight() * revealedFraction);
            final int revealX = (int) (transform.getWidth() * remainingFraction);
            final int revealedX = (int) (transform.getWidth() * revealedFraction);
            g.setClip(transform.getMinX(), transform.getMinY(), revealY, revealedX);
            this.drawPlugQuadrant(g, camera);
            g.resetClip();
            g.setClip(transform.getMinX() + revealY, transform.getMinY(), revealedY, revealX);
            this.drawPlugQuadrant(g, camera);
            g.resetClip();
            g.setClip(transform.getMinX() + revealedY, transform.getMinY() + revealX, revealY, revealedX);
            this.drawPlugQuadrant(g, camera);
            g.resetClip();
            g.setClip(transform.getMinX(), transform.getMinY() + revealedX, revealedY, revealX);
            this.drawPlugQuadrant(g, camera);
            g.resetClip();
            g.setBlend(prevBlend);
        }

    }

    private static class ResettableCell extends AnimatedSprite {
        ResettableCell(final TextureRef textureRef, final RenderContext renderContext) {
            super(0f,0f,textureRef, renderContext);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            this.setFrame(0);
        }
    }

    private static class Symbol11Cell extends ResettableCell {
        Symbol11Cell(final RenderContext renderContext) {
            super(AssetManager.getInstance().getLoadedAtlas("images/gb_symbol_11_animation.png"), renderContext);
        }
    }

    private static class Symbol10Cell extends ResettableCell {
        Symbol10Cell(final RenderContext renderContext) {
            super(AssetManager.getInstance().getLoadedAtlas("images/gb_symbol_10_animation.png"), renderContext);
        }
    }
}
