/*
 * A clipped reel of tiled symbol sprites that scrolls through a strip of symbols. It runs the
 * states SPIN, SPIN_TO_STOP, STOP, JUMP and then NONE, and notifies listeners at each change.
 * update turns elapsed time into fixed steps, advances offset or jumpOffset according to the
 * state, and then lays the cells out once. Subclasses create the sprites through createCell, and
 * the cells exist only after onAttached. The speed, size and frame-step fields are static, so
 * every reel shares whatever value was written last.
 */
package app.game.view;

import app.lobby.AppTypes;
import app.text.AppUtils;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import org.andengine.entity.Entity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SlotReel extends ClipEntity {

    public static class ReelSymbol extends TiledSprite {
        /**
         * Stored as a char and used directly as the tile index of the sprite.
         */
        protected char character = '\0';
        /**
         * The owning reel, whose children are re-sorted when this symbol changes depth.
         */
        SlotReel reel;

        public ReelSymbol(SlotReel reel, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVBOM) {
            super(0, 0, pTextureRegion, pVBOM);
            this.reel = reel;
        }

        public char getCharacter() {
            return character;
        }

        public void flyIn() {
            // Z index 2 places the symbol above the stripes, which sit at 1; flyOut drops it to 0,
            // below them.
            setZIndex(2);
            reel.sortChildren(true);
        }

        public void flyOut() {
            setZIndex(0);
            reel.sortChildren(true);
        }

        public void setCharacter(int id) {
            // The id is narrowed to a char, stored, and used as the tile index. For example, 3
            // shows tile 3.
            setCurrentTileIndex(character = (char) id);
        }
    }

    public interface SpinListener {
        void onSpin();
    }

    public interface JumpListener {
        void onJump();
    }

    public interface EndListener {
        void onEnd();
    }

    public interface StopListener {
        void onStop();
    }

    /**
     * Speeds derived from the symbol size
     */
    protected static float spinSpeed;
    /**
     * The speed at which JUMP pulls jumpOffset back toward the stop target.
     */
    protected static float jumpSpeed;

    /**
     * The time between two update steps of the reels in seconds.
     */
    protected static float frameStep;

    /**
     * The accumulated seconds not yet consumed by an update step.
     */
    private float frameAccumulator;

    /**
     * Static, although the constructor writes it through this, so each new reel changes the value
     * for all reels.
     */
    protected static float symbolWidth;

    protected static float symbolHeight;

    /**
     * Number of symbols in a reel.
     */
    protected int symbolCount;

    protected int visibleCount;
    /**
     * Tile indices read modulo their length, so positions wrap around the strip.
     */
    protected char[] symbols;

    /**
     * The pixel height of one cell, truncated from the constructor's totalHeight and never less
     * than 1.
     */
    protected long symbolSize;
    /**
     * The length of one full pass of the strip; startSpin wraps offset to this length.
     */
    protected long totalLength;

    /**
     * Reference to loaded resources
     */
    protected AssetManager resourceManager;

    protected VertexBufferObjectManager vertexManager;

    /**
     * The symbols in the front
     */
    protected ReelSymbol[] frontCells;

    /**
     * The symbols in the back
     */
    protected ReelSymbol[] backCells;

    /**
     * the cover in front of the reel
     */
    protected Rectangle[] stripes;

    /**
     * Scroll distance in pixels. It grows during spinning and is wrapped only in startSpin.
     */
    protected long offset;
    /**
     * Extra displacement used for the overshoot and bounce at a stop. After resetPositions it also
     * holds a shift that startSpin adds into offset.
     */
    protected long jumpOffset;
    /**
     * How far past the stop target the reel overshoots, as a fraction of one cell.
     */
    protected float jumpRatio;
    protected long stopTarget;
    protected AppTypes.SpinState initialState;
    protected AppTypes.SpinState state;

    protected SpinListener spinListener;
    protected EndListener endListener;
    protected StopListener stopListener;
    protected JumpListener jumpListener;

    public SlotReel(float reelHeight, float totalHeight, char[] symbols,
                    int symbolCount, int visibleCount,
                    float symbolWidth, float symbolHeight, VertexBufferObjectManager pVertexManager) {
        this.symbolCount = symbolCount;
        this.visibleCount = visibleCount;
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
        this.symbols = symbols;
        this.vertexManager = pVertexManager;

        // For example, a totalHeight of 120.7 gives 120. A value below 1 is clamped to 1, which
        // keeps the divisions and remainders by symbolSize from dividing by zero.
        symbolSize = (long) (totalHeight);
        symbolSize = Math.max(symbolSize, 1);
        totalLength = this.symbols.length * symbolSize;
        // The reelHeight argument becomes the entity width, and the height is visibleCount cells.
        setSize(reelHeight, symbolSize * this.visibleCount);

        // Static, so each construction resets the step shared by every reel.
        frameStep = 0.002f;
        frameAccumulator = 0.0f;

        resourceManager = AssetManager.getInstance();

        /*
         * Creating symbols for front and back
         */
        frontCells = new ReelSymbol[this.visibleCount + 1];
        // One cell more than is visible, so a cell that is partly scrolled out can fill the gap at
        // the edge.
        backCells = new ReelSymbol[this.visibleCount + 1];
        // One cover per visible row.
        stripes = new Rectangle[this.visibleCount];
        offset = 0;
        stopTarget = 0;
        jumpOffset = 0;
        jumpRatio = 0.2f;

        state = initialState = AppTypes.SpinState.NONE;
        setAnchorCenter(0.5f, 0.5f);
        updateSpeeds();
    }


    private void updateSpeeds() {
        // With symbolSize 100 and symbolWidth 20, spinSpeed is 2000 pixels per second, which is 4
        // pixels for each 0.002 s step.
        spinSpeed = (float) symbolSize * (float) symbolWidth;
        jumpSpeed = (float) symbolSize * (float) symbolHeight;
    }

    private void setOffset(long offset) {
        // Lays the cells out at once instead of waiting for the next update.
        this.offset = offset;
        layoutCells();
    }

    /**
     * @param sid is the symbol position the reel is moved to
     */
    public void setOffsetToSymbol(int sid) {
        setOffset(offsetFor(sid));
    }

    /*
     * Sets the symbols on the reel
     */
    public void setSymbols(char[] symbols) {
        // totalLength follows the new strip, but the cells keep their current tiles until the next
        // layout.
        this.symbols = symbols;
        totalLength = symbolSize * symbols.length;
    }

    public void resetPositions() {
        // Neither value triggers a layout. With visibleCount 3 and symbolSize 100, offset becomes
        // 200 and jumpOffset becomes 400.
        offset = offsetFor(0);
        jumpOffset = offsetFor(visibleCount - 1);
    }

    public void startSpin() {
        notifySpin();
        setStripesVisible(true);
        // The pending jumpOffset is folded into offset and the result wrapped, so offset stays
        // below totalLength between spins. For example, (900 + 400) % 1000 = 300.
        offset = (offset + jumpOffset) % totalLength;
        jumpOffset = 0;
        state = AppTypes.SpinState.SPIN;
    }

    protected void onPrepareSpin() {
    }

    public void spinToStop(int position, int extra) {
        onPrepareSpin();
        // The number of whole cells already scrolled. With offset 950, size 100, visibleCount 3
        // and extra 2, this is 9 and stopTarget becomes (9 + 3 + 1 + 2) * 100 = 1500.
        int reelSpins = (int) (offset / symbolSize);
        stopTarget = (reelSpins + visibleCount + 1 + extra) * symbolSize;
        // Loads the result symbols into the back cells before stopping, so they scroll in during
        // the stop.
        updateCells(position);
        state = AppTypes.SpinState.SPIN_TO_STOP;
    }

    protected void updateCellChars(int position) {
        int length = symbols.length;
        int index = 0;
        while (index < backCells.length) {
            // With length 10, visibleCount 3, position 5 and index 0, this reads symbols[(10 - 3 +
            // 5) % 10], which is symbols[2].
            char symbol = symbols[(length - (visibleCount - index) + position) % length];
            backCells[index].setCharacter(symbol);
            index++;
        }
    }

    /*
     * calculates the position of the cells
     */
    protected void layoutCells() {
        // Starts at half a cell, then subtracts the partial-cell scroll and jumpOffset. Front
        // cells are stacked upward and back cells continue above them. For example, with size 100,
        // offset 250 and jumpOffset 0, pos is 0 and the front cells sit at 0, 100, 200 and 300.
        float pos = symbolSize / 2.0f;
        pos -= offset % symbolSize;
        pos -= jumpOffset;

        // Cells are null-checked because they exist only after onAttached, and the arrays are
        // cleared by release.
        for (int i = 0; i < AppUtils.emptyIfNull(frontCells).length; i++) {
            if (frontCells[i] != null) {
                frontCells[i].setY(pos);
                // The tile is chosen from the number of whole cells scrolled, so the front tiles
                // change each time offset crosses a cell boundary.
                char symbol = symbols[(symbols.length - (visibleCount - i) + (int) (offset / symbolSize)) % symbols.length];
                frontCells[i].setCharacter(symbol);
                pos += symbolSize;
            }
        }

        for (int i = 0; i < AppUtils.emptyIfNull(backCells).length; i++) {
            if (backCells[i] != null) {
                backCells[i].setY(pos);
                pos += symbolSize;
            }
        }
    }

    /**
     * creating the cells
     */
    @Override
    public void onAttached() {
        super.onAttached();

        // create the back symbols
        int i = 0;
        while (i < backCells.length) {
            backCells[i] = createCell('\0');
            backCells[i].setSize(mWidth, symbolSize);
            backCells[i].setPosition(mWidth * 0.5f, (float) symbolSize * 0.5f);
            backCells[i].setAnchorCenter(0.5f, 0.5f);
            attachChild(backCells[i]);
            i++;
        }

        // create the front symbols
        i = 0;
        while (i < frontCells.length) {
            // Reads symbols[0] through symbols[visibleCount], so the strip needs at least
            // visibleCount + 1 entries at attach time.
            frontCells[i] = createCell((char) symbols[i]);
            frontCells[i].setSize(mWidth, symbolSize);
            frontCells[i].setPosition(mWidth * 0.5f, (float) symbolSize * 0.5f);
            frontCells[i].setAnchorCenter(0.5f, 0.5f);
            attachChild(frontCells[i]);
            i++;
        }

        // add a cover above the symbols
        i = 0;
        while (i < stripes.length) {
            stripes[i] = new Rectangle((float) 0, (float) symbolSize * i, mWidth, symbolSize, vertexManager);
            // Semi-transparent black covers at z 1, which is between a symbol that has flown out
            // (0) and one that has flown in (2).
            stripes[i].setColor(0f, 0f, 0f, 0.75f);
            stripes[i].setPosition(mWidth * 0.5f, (float) i * symbolSize + (float) symbolSize * 0.5f);
            stripes[i].setZIndex(1);
            attachChild(stripes[i]);
            i++;
        }

        setWidth(mWidth);
        setHeight((float) symbolSize * (float) visibleCount);
    }

    /**
     * Moving in steps is the reels,
     * and used the listeners to inform the UI manager to update the frames.
     */
    public void update(float totalSeconds) {
        frameAccumulator += totalSeconds;
        // For example, 0.005 s with an empty accumulator gives 2 steps and carries 0.001 s to the
        // next call.
        int numSteps = (int) (frameAccumulator / frameStep);
        if (numSteps > 0) {
            frameAccumulator = frameAccumulator % frameStep;

            while (numSteps > 0) {
                switch (state) {
                    case SPIN:
                        offset += frameStep * spinSpeed;
                        break;

                    case SPIN_TO_STOP:
                        offset += frameStep * spinSpeed;
                        // With stopTarget 1500, size 100 and visibleCount 3, the reel switches to
                        // STOP once offset passes 1100.
                        if (offset > stopTarget - (symbolSize * (visibleCount + 1))) {
                            state = AppTypes.SpinState.STOP;
                            notifyStop();
                        }
                        break;

                    case STOP:
                        // offset is now frozen and only jumpOffset moves. The total overshoots the
                        // target by jumpRatio of a cell, which is 1520 in the example above,
                        // before the covers are hidden.
                        jumpOffset += frameStep * spinSpeed;
                        if ((offset + jumpOffset) > stopTarget + symbolSize * jumpRatio) {
                            state = AppTypes.SpinState.JUMP;
                            notifyJump();
                            setStripesVisible(false);
                        }
                        break;

                    case JUMP:
                        jumpOffset -= frameStep * jumpSpeed;
                        // Once the total drops below the target, jumpOffset is snapped so that
                        // offset + jumpOffset equals stopTarget exactly.
                        if ((jumpOffset + offset) < stopTarget) {
                            state = AppTypes.SpinState.NONE;
                            jumpOffset = stopTarget - offset;
                            notifyEnd();
                        }
                        break;
                }

                numSteps--;
            }
            // update the UI reels
            layoutCells();
        }
    }

    /*
     * returns the number of symbols on the reel
     */
    public int getSymbolCount() {
        return symbolCount;
    }

    /**
     * Returns the offset corresponding to
     * the pPosition symbol
     */
    public long offsetFor(int pPosition) {
        // With visibleCount 3 and symbolSize 100, position 2 gives 400; updateCells applies the
        // same visibleCount - 1 shift.
        return (symbolSize * (pPosition + (visibleCount - 1)));
    }

    /**
     * Returns true when the reel is running, false otherwise
     */
    public boolean isSpinning() {
        // STOP and JUMP count as not spinning, although the reel is still moving in those states.
        return state == AppTypes.SpinState.SPIN || state == AppTypes.SpinState.SPIN_TO_STOP;
    }

    protected void notifyJump() {
        if (jumpListener != null) {
            jumpListener.onJump();
        }
    }

    protected void notifySpin() {
        if (spinListener != null) {
            spinListener.onSpin();
        }
    }

    protected void notifyStop() {
        if (stopListener != null) {
            stopListener.onStop();
        }
    }

    protected void notifyEnd() {
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    public void release() {
        spinListener = null;
        jumpListener = null;
        endListener = null;
        stopListener = null;
        // Methods that index these arrays without a null check, such as updateCellChars and
        // setStripeVisibility, must not be called after release.
        frontCells = null;
        backCells = null;
        symbols = null;
        stripes = null;
    }

    public void reset() {
        // stopTarget and the cells are left as they are until the next layout.
        state = AppTypes.SpinState.NONE;
        jumpOffset = 0;
        offset = 0;
    }

    public void setStripesVisible(boolean pVisible) {
        if (stripes != null && stripes.length != 0) {
            for (Entity entity : stripes) {
                if (entity != null) {
                    entity.setVisible(pVisible);
                }
            }
        }
    }

    public void setStripeVisibility(boolean... pVisible) {
        // Only the shorter of the two lengths is applied; extra flags are ignored.
        for (int i = 0; i < Math.min(stripes.length, pVisible.length); i++) {
            if (stripes[i] != null) {
                stripes[i].setVisible(pVisible[i]);
            }
        }
    }

    public void setJumpListener(JumpListener listener) {
        jumpListener = listener;
    }

    public void setSpinListener(SpinListener listener) {
        spinListener = listener;
    }

    public void setEndListener(EndListener listener) {
        endListener = listener;
    }

    public void setStopListener(StopListener listener) {
        stopListener = listener;
    }

    public void updateCells(int position) {
        updateCellChars(position + (visibleCount - 1));
    }

    protected abstract ReelSymbol createCell(char initialSymbol);

    protected void setSymbolSize(float pSymbolWidth, float pSymbolHeight) {
        // These fields are static, so the new speeds apply to every reel.
        symbolWidth = pSymbolWidth;
        symbolHeight = pSymbolHeight;
        updateSpeeds();
    }
}
