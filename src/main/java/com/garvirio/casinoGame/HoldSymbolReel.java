/*
 * Drives a slot reel whose cells marked with the character '\b' take part in a pick-and-hold
 * round. startHoldPhase clears those cells so they can be picked. A touch-down on a free cell
 * reports onSymbolFreed to the HoldListener. setHeldSymbol, releaseHeldCells and finishHoldPhase
 * then show the stored symbol, and setHeldCellsLocked re-marks the cells and reopens picking. Cell
 * faces change through FlipAnimator, which drives a value through two 200 ms halves and fires
 * FlipCallback hooks along the way.
 */
package com.garvirio.casinoGame;

import app.game.view.SlotReel;
import app.ui.Animations;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

class HoldSymbolReel extends SlotReel {
    private HoldListener holdListener;
    /**
     * Only gates the onSymbolFreed notification in onAreaTouched; startHoldPhase and setHoldMode
     * set it.
     */
    private boolean holdMode = false;
    /**
     * Shared by every cell of the reel: the first touch-down on any free cell sets it, and later
     * touches are ignored until setHoldLocked clears it.
     */
    private boolean pendingPick = false;

    HoldSymbolReel(float x, float y, int visibleCount, char[] symbols, VertexBufferObjectManager renderContext) {
        super(x, y, symbols, visibleCount, 3, 24.0f,  3.0f, renderContext);
    }

    @Override
    public void resetPositions() {
        this.offset = this.offsetFor( 0);
        this.jumpOffset = this.offsetFor( 2);
    }

    /**
     * Reads only indices 0 to 2, so the reel must have at least three back cells.
     */
    public boolean hasHeldCell() {
        return this.backCells[0].getCharacter() == '\b' || this.backCells[1].getCharacter() == '\b' || this.backCells[2].getCharacter() == '\b';
    }

    public void setHeldCellsLocked(final boolean locked) {
        for (int i = 0; i < this.backCells.length; ++i) {
            // The cast holds because createCell builds every back cell as a HoldCell.
            if (this.backCells[i].getCharacter() == '\b') {
                ((HoldCell) this.backCells[i]).setHoldLocked(locked);
            }
        }
    }

    public boolean hasResolvedCell() {
        for (final ReelSymbol cell : this.backCells) {
            // A hold cell counts as free only while its heldSymbol is 0, that is, after clearHold
            // and before setHeldSymbol or a lock.
            if (cell.getCharacter() == '\b' && ((HoldCell)cell).isFree()) {
                return true;
            }
        }
        return false;
    }

    public void resetCells() {
        for (final ReelSymbol cell : this.backCells) {
            cell.flyOut();
        }
    }

    public void attachCells(final Scene layer, final char character) {
        // Registers every back cell, not only hold cells; the stored pending symbol is what the
        // listener later receives.
        for (final ReelSymbol cell : this.backCells) {
            layer.registerTouchArea(cell);
            ((HoldCell)cell).setPendingSymbol(character);
        }
    }

    public void startHoldPhase() {
        this.holdMode = true;
        this.setStripesVisible(true);
        for (final ReelSymbol cell : this.backCells) {
            if (cell.getCharacter() == '\b') {
                final HoldCell holdCell = (HoldCell) cell;
                // Sets heldSymbol to 0 and shows tile 0, which makes the cell pickable in
                // onAreaTouched.
                holdCell.clearHold();
                cell.flyIn();
            }
        }
    }

    public void setHeldSymbol(final char character) {
        for (final ReelSymbol cell : this.backCells) {
            if (cell.getCharacter() == '\b') {
                ((HoldCell)cell).setHeldState(character);
            }
        }
    }

    public void setHoldMode(final boolean holdMode) {
        this.holdMode = holdMode;
    }

    public void setHoldListener(final HoldListener holdListener) {
        this.holdListener = holdListener;
    }

    public void releaseHeldCells(final boolean fly) {
        for (int i = 0; i < this.backCells.length; ++i) {
            // The flip always runs async; fly is passed on as notifyListener, so it decides
            // whether onSymbolHeld fires when the flip ends.
            if (this.backCells[i].getCharacter() == '\b') {
                ((HoldCell) this.backCells[i]).flipSymbol(true, fly);
            }
        }
    }

    public void finishHoldPhase( final boolean fly) {
        this.setStripesVisible(true);
        for (final ReelSymbol cell : this.backCells) {
            if (cell.getCharacter() == '\b') {
                final HoldCell holdCell = (HoldCell) cell;
                // Shows heldSymbol and sets the animated value to -1, the pose flip(true) also
                // ends in.
                holdCell.restoreSymbol(fly);
            }
        }
    }

    @Override
    protected ReelSymbol createCell(final char character) {
        return new HoldCell(this, character, vertexManager);
    }

    @Override
    protected void notifySpin() {
        for (final ReelSymbol cell : this.backCells) {
            cell.flyOut();
            cell.setAlpha(1.0f);
        }
    }

    interface HoldListener {
        void onSymbolHeld(final char symbol);

        void onSymbolFreed(final char symbol);
    }

    private static class FlipAnimator {
        private Animations.FloatAnimator2 backFlip;
        private Animations.FloatAnimator2 frontFlip;
        private final Sprite owner;
        private FlipCallback flipCallback;

        public FlipAnimator(final Sprite owner) {
            this.owner = owner;
        }

        private void notifyFlipStart() {
            if (this.flipCallback != null) {
                this.flipCallback.onFlipMidpoint();
            }
        }

        /**
         * onFlipFinished fires here, between the halves, while the value is at 0; onFlipMidpoint
         * fires only when this second half ends. The hook names do not match their timing.
         */
        private void flipBack(float angle) {
            if (this.flipCallback != null) {
                this.flipCallback.onFlipFinished();
            }
            this.backFlip = new Animations.FloatAnimator2(this.owner, 0.0f, angle, 200L);
            this.backFlip.setEndListener(()->{notifyFlipStart();});
            this.backFlip.start();
        }

        public boolean isFlipping() {
            return (this.frontFlip != null && this.frontFlip.isRunning()) || (this.backFlip != null && this.backFlip.isRunning());
        }

        public void setFlipCallback(final FlipCallback flipCallback) {
            this.flipCallback = flipCallback;
        }

        /**
         * flip(true) runs 1 to 0, then 0 to -1; flip(false) runs -1 to 0, then 0 to 1; 400 ms in
         * all.
         */
        public void flip(final boolean active) {
            float fiAngle = active ? 1f : -1f;
            float flAngle = active ? -1f : 1f;
            this.frontFlip = new Animations.FloatAnimator2(this.owner, fiAngle, 0.0f, 200L);
            this.frontFlip.setEndListener(()->{this.flipBack(flAngle);});
            this.frontFlip.start();
        }

        /**
         * Runs the pending onFlipMidpoint once, so its end-state work still happens, then drops
         * the callback. Any later end listener then finds it null and does nothing.
         */
        public void cancelFlip() {
           if (this.flipCallback != null) {
                this.flipCallback.onFlipMidpoint();
                this.flipCallback = null;
            }

            if (this.frontFlip != null) {
                this.frontFlip.cancel();
                this.frontFlip = null;
            }

            if (this.backFlip != null) {
                this.backFlip.cancel();
                this.backFlip = null;
            }
        }

        interface FlipCallback {
            void onFlipMidpoint();
            void onFlipFinished();
        }
    }

    private class HoldCell extends ReelSymbol {
        char heldSymbol;
        char pendingSymbol;
        private final FlipAnimator flipper;

        HoldCell(final HoldSymbolReel reel, final char character, final VertexBufferObjectManager renderContext) {
            super(reel, HoldSymbolReel.this.resourceManager.getLoadedAtlas("images/jbsh_symbols.png"), renderContext);
            // Starting at '\b' rather than 0 keeps a new cell from counting as free.
            this.heldSymbol = '\b';
            this.pendingSymbol = 0;
            this.character = character;
            this.setCurrentTileIndex(character);
            this.flipper = new FlipAnimator(this);
        }

        public boolean isFree() {
            return this.heldSymbol == 0;
        }

        public void clearHold() {
            this.heldSymbol = 0;
            this.setCurrentTileIndex(0);
        }

        public void setHeldState(final char symbol) {
            this.heldSymbol = symbol;
        }

        public void restoreSymbol(final boolean fly) {
            this.setCurrentTileIndex(this.heldSymbol);
            this.applyAnimatedValue(-1.0f);
            if (fly) {
                this.flyIn();
            }
        }

        public void setPendingSymbol(final char pendingSymbol) {
            this.pendingSymbol = pendingSymbol;
        }

        /**
         * The async path swaps the tile at the turn, when the value crosses 0. The sync path sets
         * the same tile and the final value of -1 at once.
         */
        public void flipSymbol(final boolean async, final boolean notifyListener) {
            if (async) {
                this.flipper.setFlipCallback(new FlipAnimator.FlipCallback() {
                    @Override
                    public void onFlipMidpoint() {
                        if(notifyListener ) {
                            if (notifyListener && HoldSymbolReel.this.holdListener != null) { HoldSymbolReel.this.holdListener.onSymbolHeld(pendingSymbol); }
                        }
                    }

                    @Override
                    public void onFlipFinished() {
                        setCurrentTileIndex(heldSymbol);
                    }
                });
                this.flipper.flip(true);
                return;
            }
            this.setCurrentTileIndex(this.heldSymbol);
            this.applyAnimatedValue(-1.0f);
        }

        @Override
        public boolean onAreaTouched(final TouchEvent event, final float x, final float y) {
            // While free, the cell consumes every touch event by returning true. Only once it
            // holds a symbol again does it defer to the base handler.
            if (this.heldSymbol == 0) {
                if (event.isActionDown() && !HoldSymbolReel.this.pendingPick) {
                    HoldSymbolReel.this.pendingPick = true;
                    if(HoldSymbolReel.this.holdMode && HoldSymbolReel.this.holdListener != null) {HoldSymbolReel.this.holdListener.onSymbolFreed(this.pendingSymbol);}
                }
                return true;
            }
            return super.onAreaTouched(event, x, y);
        }

        public void setHoldLocked(final boolean async) {
            // There are three cases: start a locking flip, stop a running flip, or lock at once
            // when not async.
            if (async && !flipper.isFlipping()) {
                flipper.setFlipCallback(new FlipAnimator.FlipCallback() {
                    @Override
                    public void onFlipMidpoint() {
                        // At the end of the flip, tile 0 or any tile above 8 becomes 8, while
                        // tiles 1 to 8 stay. Clearing pendingPick reopens picking, and '\b' marks
                        // the cell as held again.
                        if(getCurrentTileIndex() == 0 || getCurrentTileIndex() > 8) { setCurrentTileIndex(8);}
                        pendingPick = false;
                        heldSymbol = '\b';
                        flyOut();
                    }
                    @Override
                    public void onFlipFinished() {
                         // Example: with tile 9 at the turn, it becomes 0 there and 8 at the end.
                         // With tile 0 at the turn, cancelFlip runs the end hook immediately, so
                         // tile 0 becomes 8 then, and the second half still plays with no
                         // callback.
                         if(getCurrentTileIndex() > 8) {setCurrentTileIndex(0);}
                         else {flipper.cancelFlip();}
                    }
                });
                flipper.flip(     false);
            } else if(flipper.isFlipping()) {
                // Forces the pending callback's end hook, which may be flipSymbol's onSymbolHeld,
                // and stops the flip without starting a new one.
                flipper.cancelFlip();
            }else {
                this.setCurrentTileIndex(8);
                HoldSymbolReel.this.pendingPick = false;
                this.heldSymbol = '\b';
                this.flyOut();
                // The value 1.0 matches where flip(false) ends, so both lock paths leave the same
                // pose.
                this.applyAnimatedValue(1.0f);
            }
        }

    }
}
