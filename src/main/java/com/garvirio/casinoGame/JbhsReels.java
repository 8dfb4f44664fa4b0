/*
 * Draws a 5 x 3 grid of fifteen single-cell reels and turns their events into sounds, win marks
 * and listener callbacks. Each reel reports start, jump, stop and end. The first start posts
 * onReelsStarted and starts a sound, each landing shows the model's result symbol, and a count of
 * moving reels lets the last end run finishSpin. finishSpin posts onReelsStopped and calls
 * playWins, which marks cells by win kind and plays the sound whose completion posts onBonusReady.
 * loadFont must register the textures before initialize builds the layers.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.game.view.ReelScene;
import app.game.view.SlotReel;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.engine.Engine;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import app.text.ColorPalette;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.adt.color.Color;

public class JbhsReels extends ReelScene {

    public interface ReelsListener {
        void onReelsStopped();

        void onReelsStarted();

        void onHoldChanged();

        void onBonusReady();
    }

    private WeakReference<JbhsReels.ReelsListener> listener;
    private ArrayList<JbhsReel> reels = new ArrayList<>(15);
    /**
     * Number of reels that have started and not yet ended; isReadyToStart reads a nonzero value as
     * reels still moving.
     */
    private int holdCount = 0;

    private Entity layer;
    private JbSoundPlayer presenter;
    private JbhsGameModel model;

    public JbhsReels(JbSoundPlayer presenter, JbhsGameModel model, JbhsReels.ReelsListener listener) {
        super(model);
        // held weakly so the scene does not keep the listener alive
        this.listener = new WeakReference<>(listener);
        this.presenter = presenter;
        this.model = model;
    }

    private void onReelStart(JbhsReel reel) {
        this.beginHold(reel);
    }

    private void onReelStop(JbhsReel reel) {
        this.showReel(reel);
    }

    private void onReelLanded(JbhsReel reel) {
        this.updateSymbol(reel);
    }

    private void onReelEnd(JbhsReel reel) {
        this.endHold(reel);
    }

    private void notifyStart() {
        this.listener.get().onReelsStopped();
    }

    private void notifyHoldStart() {
        this.listener.get().onReelsStarted();
    }

    private void notifyHoldEnd() {
        this.listener.get().onHoldChanged();
    }

    private void notifyEnd() {
        this.listener.get().onBonusReady();
    }

    private void onWinSoundDone(MediaPlayer player) {
        ThreadUtils.post(() -> notifyEnd());
    }

    /**
     * Runs once per spin, after the last reel has ended: it plays the presenter's current-game
     * sound, then posts onReelsStopped and shows the wins.
     */
    private void finishSpin() {
        if (this.presenter != null) {
            presenter.playCurrentGame();
        }
        ThreadUtils.post(() -> notifyStart());
        playWins();
    }

    private void showReel(JbhsReel reel) {
        // A reel counts as a hold symbol only after the first hold spin, while a hold is running
        // and when JbhsRules marks its position as held; such reels get the hold sound instead of
        // the stop drum.
        boolean isHoldSymbol = !model.firstHold && model.hold && JbhsRules.isHeld(model, reel.getSymbolCount());
        if (isHoldSymbol) {
            presenter.playHoldSymbol();
        } else {
            presenter.playStopDrum(reel, reel.getSymbolCount());
        }
    }

    private void beginHold(JbhsReel reel) {
        // only the first reel to start triggers the listener and sounds
        if (this.holdCount == 0) {
            ThreadUtils.post(() -> notifyHoldStart());
            // During a hold the hold loop is started only if it is not already playing, so later
            // reels and spins do not restart it; otherwise the normal start sound plays.
            if (this.model.hold) {
                if (!presenter.isHoldGamesPlaying()) {
                    presenter.playHoldGames();
                }
            } else {
                presenter.onStart();
            }
        }
        this.holdCount++;
    }

    private void updateSymbol(JbhsReel reel) {
        // Shows the final symbol for this reel, taken from the model's result at the reel's
        // getSymbolCount() position.
        reel.updateCells(model.getReelResult()[reel.getSymbolCount()]);
    }

    private void endHold(JbhsReel reel) {
        boolean isHoldSymbol = !model.firstHold && model.hold && JbhsRules.isHeld(model, reel.getSymbolCount());

        if (isHoldSymbol) {
            // Leaves the held cell marked as HOLD after it lands, using the same test as showReel.
            reel.setState(JbhsReel.ReelState.HOLD);
        }
        this.holdCount--;

        // the last reel to end finishes the spin
        if (this.holdCount == 0)
            finishSpin();
    }

    private void playWinCelebration(MediaPlayer.OnCompletionListener onComplete) {
        // Stops the hold loop first, then picks one celebration in priority order: jackpot, then
        // big win, then fruit wall, then the ordinary win sound. Jackpot and big win also post a
        // celebration notification that carries the stake.
        presenter.stopHoldGames();
        if (model.jackpot) {
            presenter.playWinJackThen(onComplete);
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, model.getStake());
        } else if (model.bigWin) {
            presenter.playWinBigWinThen(onComplete);
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, model.getStake());
        } else if (model.fruitWall) {
            presenter.playWinFruits(onComplete);
        } else {
            // Casting the stake to float makes this a floating-point division; for example, stake
            // 50 and prize 20 pass 2.5.
            presenter.playWinSound((float) model.getStake() / model.getPrize(), onComplete);
        }
    }

    private void resetReels() {
        char[] symbols = model.getReelTape();
        for (JbhsReel reel : this.reels) {
            reel.reset();
            reel.setState(JbhsReel.ReelState.NONE);
            reel.setSymbols(symbols);
        }
    }

    @Override
    public void dispose() {
        for (JbhsReel reel : reels) {
            reel.release();
        }
        reels.clear();

        super.dispose();
    }

    public void playWins() {

        // Nothing happens without a stake; otherwise the stripes are hidden, onHoldChanged is
        // posted and the cells are marked.
        if (model.getStake() > 0) {
            setReelsSpinning(false);

            ThreadUtils.post(() -> notifyHoldEnd());

            // Passed to the hold hit or celebration sound; when that sound completes, onBonusReady
            // is posted.
            MediaPlayer.OnCompletionListener soundListener = (player) -> onWinSoundDone(player);

            // Marking takes one branch in priority order: a fruit wall marks all fifteen cells,
            // while a wall or a hold marks only the positions JbhsRules reports as held.
            if (model.fruitWall) {
                for (JbhsReel reel : reels)
                    reel.setState(JbhsReel.ReelState.FRUIT);
            } else if (model.wall) {
                for (JbhsReel reel : reels) {
                    if (JbhsRules.isHeld(model, reel.getSymbolCount())) {
                        reel.setState(JbhsReel.ReelState.WALL);
                    }
                }
            } else if (model.hold) {
                for (JbhsReel reel : reels) {
                    if (JbhsRules.isHeld(model, reel.getSymbolCount())) {
                        reel.setState(JbhsReel.ReelState.HOLD);
                    }
                }
            }

            // While a hold is incomplete, later hold spins keep the hold loop running, and only
            // the first hold spin plays the hit sound with the completion listener. With no hold
            // and no completed round, no sound starts here and this call posts no onBonusReady.
            if (model.hold && !JbhsRules.isComplete(model)) {
                // hold sounds
                if (!model.firstHold) {
                    if (!presenter.isHoldGamesPlaying())
                        presenter.playHoldGames();
                } else {
                    presenter.playHoldHit(soundListener);
                }
            } else if (JbhsRules.isComplete(model)) {
                playWinCelebration(soundListener);
            }
        }
    }

    public void refreshSymbols() {
        // Moves each reel's offset to its result symbol; result entry i belongs to reel i, the
        // same index used when the reels were built.
        char[] symbols = model.getReelResult();
        for (int i = 0; i < this.reels.size(); i++) {
            this.reels.get(i).setOffsetToSymbol(symbols[i]);
        }
    }

    public void setPresenter(JbSoundPlayer presenter) {
        this.presenter = presenter;
    }

    public void highlightWins() {
        if (model.getStake() > 0) {
            if (model.fruitWall) {
                for (JbhsReel reel : this.reels)
                    reel.setState(JbhsReel.ReelState.FRUIT);
            } else if (model.wall) {
                for (JbhsReel reel : this.reels) {
                    if (JbhsRules.isHeld(model, reel.getSymbolCount())) {
                        reel.setState(JbhsReel.ReelState.WALL);
                    }
                }
            } else if (model.hold) {
                for (JbhsReel reel : this.reels) {
                    if (JbhsRules.isHeld(model, reel.getSymbolCount())) {
                        reel.setState(JbhsReel.ReelState.HOLD);
                    }
                }
            }
        }
    }

    public void applySymbols() {
        // Sets each reel's cells from its result symbol and lays them out straight away, so the
        // grid shows the result without any animation.
        char[] symbols = model.getReelResult();
        for (int i = 0; i < this.reels.size(); i++) {
            this.reels.get(i).updateCells(symbols[i]);
            this.reels.get(i).layoutCells();
        }
    }

    public void dimNonWins() {
        for (JbhsReel reel : reels) {
            // setState(NONE) must come before dim, because NONE hides the highlight that dim then
            // shows in black.
            if (!JbhsRules.isHeld(model, reel.getSymbolCount())) {
                reel.setState(JbhsReel.ReelState.NONE);
                reel.dim();
            }
        }
    }

    @Override
    public void onReady() {
        onReset();
        refreshSymbols();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        for (SlotReel reel : reels) {
            reel.update(speed);
        }
    }

    @Override
    public void initialize(AssetManager textures, float width, float height, VertexBufferObjectManager context, Scene input) {
        super.initialize(textures, width, height, context, input);
        char[] symbols = this.model.getReelResult();
        this.layer = new Entity();
        Sprite panel = new Sprite(getReelWidth()*0.5f, getReelHeight()*0.5f, getReelWidth(), getReelHeight(), textures.getLoadedTexture("images/jbhs_back.png"), context);
        this.layer.attachChild(panel);
        // All sizes come from the reel width alone: a cell is 18.12% of it, and the cell height is
        // the width divided by 1.0641.
        float symbolWidth = getReelWidth()*0.1812f;
        float symbolHeight = symbolWidth/1.0641f;
        float horizontalOffset = getReelWidth()*0.0077f;
        float verticalOffset = getReelWidth()*0.0044f;
        // centre of the first cell of the centred 5 x 3 grid
        float firstXPosition = (getReelWidth() - 5.0f*symbolWidth - 4.0f*horizontalOffset)*.5f+symbolWidth/2f;
        // For a reel width of 1000 the cell is 181.2 wide with gaps of 7.7, so the row spans 936.8
        // and the first centre X is 31.6 + 90.6 = 122.2; Y is worked out the same way for three
        // rows.
        float firstYPosition = (getReelHeight() - 3.0f*symbolHeight - 2.0f*verticalOffset)*.5f+symbolHeight/2f;
        char[] reelTape = model.getReelTape();
        // Reels are numbered by column: i / 3 is the column and 2 - i % 3 the row, so reels 0, 1
        // and 2 fill column 0, with reel 0 at the largest Y.
        for (int i = 0; i < 15; i++) {
            JbhsReel reel = new JbhsReel(symbolWidth, symbolHeight, i, reelTape, context);
            // Wires the four reel events to this scene: spin counts the reel in, jump plays its
            // stop sound, stop shows its result and end counts it out.
            reel.setSpinListener(() -> onReelStart(reel));
            reel.setJumpListener(() -> onReelStop(reel));
            reel.setStopListener(() -> onReelLanded(reel));
            reel.setEndListener(() -> onReelEnd(reel));
            reel.setX(i / 3 * (symbolWidth + horizontalOffset) + firstXPosition);
            reel.setY((2 - i % 3)*(symbolHeight+verticalOffset)+firstYPosition);
            this.reels.add(reel);
            this.layer.attachChild(this.reels.get(i));
            reel.setOffsetToSymbol(symbols[i]);
        }
        // Attached after the reels so the frame draws over them; the win indicators added next
        // draw over the frame.
        Sprite imageSprite = new Sprite(getReelWidth()*0.5f, getReelHeight()*0.5f, getReelWidth(), getReelHeight(), textures.getLoadedTexture("images/jbhs_frame.png"), context);
        this.layer.attachChild(imageSprite);

        for (int i = 0; i < 15; i++) {

            JbhsReel reel = this.reels.get(i);
            TiledSprite frame = new TiledSprite(reel.getX(), reel.getY(), symbolWidth, symbolHeight, textures.getLoadedAtlas("images/win_frame.png"), context);

            this.layer.attachChild(frame);
            frame.setVisible(false);
            reel.setIndicator(frame);
        }
        attachChild(this.layer);
    }

    @Override
    public void onReset() {
        // Zeroes the moving-reel counter before the reels are reset, so the next reel to start is
        // again treated as the first.
        this.holdCount = 0;
        resetReels();
        applySymbols();
        super.onReset();
    }

    @Override
    public boolean isReadyToStart() {
        return this.holdCount != 0;
    }

    @Override
    public void loadFont(AssetManager textures, Engine loadContext, float width, float height) {
        super.loadFont(textures, loadContext, width, height);
        textures.registerTexture("images/jbhs_frame.png");
        textures.registerTexture("images/jbhs_back.png");
        // The symbol atlas holds 5 x 2 tiles, and the win frame atlas has three tiles, which
        // setState uses as 0 for WALL, 1 for FRUIT and 2 for HOLD.
        textures.registerTiledTexture("images/jbhs_symbols.png", 5, 2);
        textures.registerTiledTexture("images/win_frame.png", 3, 1);
    }

    @Override
    public void setPaused(boolean fast) {
        // While reels are moving, each still-spinning reel is told to stop on its result with a
        // staggered value: three spinning reels get 3, 6 and 9 with fast off, or 1, 2 and 3 with
        // fast on. With nothing moving, the spin is finished at once.
        if (isReadyToStart()) {
            int i = 0;
            for (JbhsReel reel : reels) {
                if (reel.isSpinning()) {
                    int index = reels.indexOf(reel);
                    SlotReel slotReel = reels.get(index);
                    char nSymbol = model.getReelResult()[index];
                    int speedMultiplier = fast ? 1 : 3;
                    i++;
                    // still spinning reels stop one after another
                    slotReel.spinToStop(nSymbol, i * speedMultiplier);
                }
            }
        } else {
            finishSpin();
        }
    }

    @Override
    public void onUpdate() {
    }

    /** Takes the win marks off every cell, as a new round does. */
    public void stopWinAnimation() {
        for (JbhsReel reel : this.reels) {
            reel.setState(JbhsReel.ReelState.NONE);
        }
    }

    public void setReelsSpinning(boolean spinning) {
        for (JbhsReel reel : this.reels) {
            reel.setStripesVisible(spinning);
        }
    }

/**
 * One grid cell: a reel showing a single symbol from the shared tape, with a highlight rectangle
 * and a win indicator whose looks follow ReelState.
 */
static class JbhsReel extends SlotReel {
    private TiledSprite indicator;
    private Rectangle highlight;
    enum ReelState {
        NONE, FRUIT, HOLD, WALL
    }

    JbhsReel(float x, float y, int slotCount, char[] symbols, VertexBufferObjectManager context) {
        super(x, y, symbols, slotCount, 1, 14.0f, 1.5f, context);
        jumpRatio = 0.16f;
    }

    @Override
    protected void updateCellChars(int slot) {
        for (int i = 0; i < backCells.length; i++) {
            // Adding the tape length before the modulo keeps the index non-negative while i does
            // not exceed it; with a tape of 10 and slot 2, cells 0, 1 and 2 take tape positions 2,
            // 1 and 0, walking backwards.
            int index = symbols.length - i + slot;
            char ch = symbols[index % symbols.length];
            backCells[i].setCharacter(ch);
        }
    }

    @Override
    protected void layoutCells() {
        // The first cell starts half a cell in, pulled back by the part of a cell already scrolled
        // and by the jump offset; this running value is used as each cell's Y.
        float startXPos=this.symbolSize/2.0f - (offset % this.symbolSize) - jumpOffset;
        float currentX=startXPos;

        for (int i = 0; i < frontCells.length; i++) {
            frontCells[i].setY(currentX);
            // Whole cells scrolled so far: with symbolSize 100 and offset 250 this is 2, and the
            // start above is 50 - 50 = 0.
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

    /** Darkens the cell with its black highlight, which setState(NONE) hides again. */
    public void dim() {
        highlight.setColor(Color.BLACK);
        highlight.setAlpha(0.3f);
        highlight.setVisible(true);
    }

    public void setIndicator(TiledSprite indicator) {
        this.indicator = indicator;
    }

    public void setState(ReelState mode) {
        // The highlight and indicator must exist before any state is set: onAttached creates the
        // highlight, and the scene's initialize supplies the indicator.
        switch (mode) {
            case WALL:
                highlight.setColor(ColorPalette.colorTextDim);
                highlight.setVisible(true);
                highlight.setAlpha(0.3f);
                indicator.setCurrentTileIndex(0);
                indicator.setVisible(true);
                break;

            case FRUIT:
                highlight.setColor(ColorPalette.colorTextAlt);
                highlight.setVisible(true);
                highlight.setAlpha(0.3f);
                indicator.setCurrentTileIndex(1);
                indicator.setVisible(true);
                break;

            case HOLD:
                highlight.setColor(ColorPalette.colorTextMain);
                highlight.setVisible(true);
                highlight.setAlpha(0.3f);
                indicator.setCurrentTileIndex(2);
                indicator.setVisible(true);
                break;

            case NONE:
                highlight.setVisible(false);
                indicator.setVisible(false);
                break;

        }
    }

    @Override
    public void onAttached() {
        // The highlight covers the whole cell and starts hidden; setState and dim change only its
        // colour, alpha and visibility.
        highlight = new Rectangle(0.5f*getWidth(), 0.5f*getHeight(), getWidth(), getHeight(), vertexManager);
        highlight.setColor(Color.BLACK);
        highlight.setAlpha(0.3f);
        this.attachChild(highlight);
        highlight.setVisible(false);
        super.onAttached();
    }

    @Override
    protected ReelSymbol createCell(char ch) {
        return new JbhsSymbol(this, ch, vertexManager);
    }

    private class JbhsSymbol extends ReelSymbol {

        JbhsSymbol(JbhsReel parent, char ch, VertexBufferObjectManager context) {
            super(parent, JbhsReel.this.resourceManager.getLoadedAtlas("images/jbhs_symbols.png"), context);
            this.character = ch;
            setCharacter(ch);
        }
    }

    @Override
    public void release() {
        super.release();
        // Drops the indicator reference, so setState must not be called on this reel after
        // release.
        indicator = null;
    }
}
}
