package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import app.game.view.CameraBounds;
import app.game.view.SlotReel;
import app.game.view.TimedAction;
import app.text.AppUtils;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.engine.camera.Camera;

import android.opengl.GLES20;

import java.util.ArrayList;

class PlugReel extends SlotReel {
    private Symbol10Cell[] symbol10Cells;
    private Symbol11Cell[] symbol11Cells;
    private PlugAnimCell[] plugCells;

    PlugReel(float x, float y, int visibleCount, char[] symbols, VertexBufferObjectManager renderContext) {
        super(x, y, symbols, visibleCount, 3, 24.0f,  3.0f, renderContext);
        jumpRatio = 0.16f;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        this.symbol10Cells = new Symbol10Cell[this.visibleCount];
        this.symbol11Cells = new Symbol11Cell[this.visibleCount];
        this.plugCells = new PlugAnimCell[this.visibleCount];
        float rowY = symbolSize / 2.0f - offset % symbolSize - this.jumpOffset;
        for (int i = 0; i < this.visibleCount; ++i) {
            this.symbol10Cells[i] = new Symbol10Cell(this.vertexManager);
            this.symbol10Cells[i].setSize(this.mWidth, this.mWidth * 0.975945f);
            this.symbol10Cells[i].setPosition(this.mWidth * 0.5f, rowY);
            this.symbol10Cells[i].setAnchorCenter(0.5f, 0.5f);
            this.symbol10Cells[i].setVisible(false);
            this.symbol10Cells[i].setRotation(this.backCells[i].getRotation());
            this.attachChild(this.symbol10Cells[i]);
            this.symbol11Cells[i] = new Symbol11Cell(this.vertexManager);
            this.symbol11Cells[i].setSize(this.mWidth, this.mWidth * 0.975945f);
            this.symbol11Cells[i].setPosition(this.mWidth * 0.5f, rowY);
            this.symbol11Cells[i].setAnchorCenter(0.5f, 0.5f);
            this.symbol11Cells[i].setVisible(false);
            this.symbol11Cells[i].setRotation(this.backCells[i].getRotation());
            this.attachChild(this.symbol11Cells[i]);
            this.plugCells[i] = new PlugAnimCell(this.vertexManager);
            this.plugCells[i].setSize(this.mWidth, this.symbolSize);
            this.plugCells[i].setPosition(this.mWidth * 0.5f, rowY);
            this.plugCells[i].setAnchorCenter(0.5f, 0.5f);
            this.plugCells[i].setVisible(false);
            this.plugCells[i].setRotation(this.backCells[i].getRotation());
            this.attachChild(this.plugCells[i]);
            rowY += this.symbolSize;
        }
        this.sortChildren(true);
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
        final int startFrame = cell.getCurrentTileIndex();
        final int endFrame = cell.getTileCount() - 1;
        if (startFrame + 1 > endFrame) {
            cell.reset();
            cell.setVisible(false);
            return;
        }
        final long[] durations = new long[endFrame - startFrame + 1];
        for (int i = 0; i < durations.length; ++i) {
            durations[i] = 40L;
        }
        cell.animate(durations, startFrame, endFrame, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationFinished(final AnimatedSprite animSprite) {
                animSprite.setVisible(false);
            }

            @Override
            public void onAnimationFrameChanged(final AnimatedSprite animSprite, final int oldFrame, final int newFrame) {
            }

            @Override
            public void onAnimationLoopFinished(final AnimatedSprite animSprite, final int oldFrame, final int newFrame) {
            }

            @Override
            public void onAnimationStarted(final AnimatedSprite animSprite, final int frame) {
            }
        });
    }

    public void resetPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.symbol10Cells[i].isAnimationRunning()) {
                this.symbol10Cells[i].reset();
            }
            this.symbol10Cells[i].setVisible(false);
            if (this.symbol11Cells[i].isAnimationRunning()) {
                this.symbol11Cells[i].reset();
            }
            this.symbol11Cells[i].setVisible(false);
            if (this.plugCells[i].isAnimationRunning()) {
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

    public void addPlugsToLayer(final Scene layer) {
        for (int i = 0; i < this.visibleCount; ++i) {
            layer.registerTouchArea(this.symbol10Cells[i]);
            layer.registerTouchArea(this.symbol11Cells[i]);
            layer.registerTouchArea(this.plugCells[i]);
        }
    }

    public void activateWildPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.backCells[i].getCharacter() == '\u000b') {
                this.symbol11Cells[i].setVisible(true);
                this.symbol11Cells[i].animate(40L);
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
                this.symbol10Cells[i].animate(40L);
            }
        }
    }

    public void dropPlugs() {
        if (this.plugCells == null) {
            return;
        }
        for (int i = 0; i < this.visibleCount; ++i) {
            if (this.symbol10Cells[i].isAnimationRunning()) {
                this.animateDrop(this.symbol10Cells[i]);
            }
            if (this.symbol11Cells[i].isAnimationRunning()) {
                this.animateDrop(this.symbol11Cells[i]);
            }
        }
    }

    private static class SymbolCell extends ReelSymbol {
        SymbolCell(final PlugReel reel, final char character, final VertexBufferObjectManager renderContext) {
            super(reel, AssetManager.getInstance().getLoadedAtlas("images/jbgb_symbols.png"), renderContext);
            this.setCharacter(character);
        }
    }

    static class PlugAnimCell extends ResettableCell {
        TimedAction.ProgressTimer plugAnimation;
        private float animationProgress;

        PlugAnimCell(final VertexBufferObjectManager renderContext) {
            super(AssetManager.getInstance().getLoadedAtlas("images/gb_symbol_plug_animation.png"), renderContext);
            this.animationProgress = 0.0f;
        }

        private void drawPlugQuadrant(final GLState g, final Camera camera) {
            g.pushModelViewGLMatrix();
            this.onApplyTransformations(g);
            this.preDraw(g, camera);
            super.draw(g, camera);
            this.postDraw(g, camera);
            g.popModelViewGLMatrix();
        }

        // Clips the next draw to the rectangle, by GL's scissor test.
        private static void setClip(final GLState g, final int x, final int y, final int width, final int height) {
            g.enableScissorTest();
            GLES20.glScissor(x, y, width, height);
        }

        public void startFrameAnimation() {
            final int beginFrame = AppUtils.randomInt(0, this.getTileCount() - 1);
            final long[] durations = new long[this.getTileCount()];
            final int[] indices = new int[this.getTileCount()];
            for (int i = 0; i < indices.length; ++i) {
                durations[i] = 100L;
                indices[i] = (i + beginFrame) % this.getTileCount();
            }
            this.animate(durations, indices, true);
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
        protected void draw(final GLState g, final Camera camera) {
            final boolean prevBlend = g.enableScissorTest();
            final CameraBounds transform = new CameraBounds(camera);
            transform.setPoint0(this.convertLocalCoordinatesToSceneCoordinates(0.0f, 0.0f));
            transform.setPoint1(this.convertLocalCoordinatesToSceneCoordinates(0.0f, this.mHeight));
            transform.setPoint2(this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight));
            transform.setPoint3(this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, 0.0f));
            float remainingFraction = (1.0f - this.animationProgress) / 2.0f;
            float revealedFraction = 1.0f - remainingFraction;
            final int revealY = (int) (transform.getHeight() * remainingFraction);
            final int revealedY = (int) (transform.getHeight() * revealedFraction);
            final int revealX = (int) (transform.getWidth() * remainingFraction);
            final int revealedX = (int) (transform.getWidth() * revealedFraction);
            setClip(g, transform.getMinX(), transform.getMinY(), revealY, revealedX);
            this.drawPlugQuadrant(g, camera);
            g.disableScissorTest();
            setClip(g, transform.getMinX() + revealY, transform.getMinY(), revealedY, revealX);
            this.drawPlugQuadrant(g, camera);
            g.disableScissorTest();
            setClip(g, transform.getMinX() + revealedY, transform.getMinY() + revealX, revealY, revealedX);
            this.drawPlugQuadrant(g, camera);
            g.disableScissorTest();
            setClip(g, transform.getMinX(), transform.getMinY() + revealedX, revealedY, revealX);
            this.drawPlugQuadrant(g, camera);
            g.disableScissorTest();
            g.setScissorTestEnabled(prevBlend);
        }

    }

    private static class ResettableCell extends AnimatedSprite {
        ResettableCell(final ITiledTextureRegion textureRef, final VertexBufferObjectManager renderContext) {
            super(0f,0f,textureRef, renderContext);
        }

        @Override
        public void onAttached() {
            super.onAttached();
            this.setCurrentTileIndex(0);
        }
    }

    private static class Symbol11Cell extends ResettableCell {
        Symbol11Cell(final VertexBufferObjectManager renderContext) {
            super(AssetManager.getInstance().getLoadedAtlas("images/gb_symbol_11_animation.png"), renderContext);
        }
    }

    private static class Symbol10Cell extends ResettableCell {
        Symbol10Cell(final VertexBufferObjectManager renderContext) {
            super(AssetManager.getInstance().getLoadedAtlas("images/gb_symbol_10_animation.png"), renderContext);
        }
    }
}
