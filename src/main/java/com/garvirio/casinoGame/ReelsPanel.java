/*
 * Drives a three-reel slot display on an AndEngine scene, linking reel animation callbacks to the
 * game model and a ButtonListener. loadFont must run before initialize, because it registers every
 * texture and loads the counter font that initialize uses to build the background, three
 * ReelButtons, their highlight frames and two sets of five win counters. Each reel's spin callback
 * raises pendingAnimations and its end callback lowers it. The first start posts a bet
 * notification, and the last end picks a win, lose or idle outcome, posted through ThreadUtils.
 * The model's held and initial card arrays decide which symbol each reel shows.
 */
package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import org.andengine.entity.scene.Scene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.andengine.engine.Engine;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.sprite.Sprite;

import org.andengine.opengl.font.Font;

import app.ui.ThreadUtils;

import app.game.view.CashCounter;
import app.game.view.ReelScene;
import app.game.view.SlotReel;

import org.andengine.entity.Entity;

public class ReelsPanel extends ReelScene {

    /**
     * Built once in the constructor so that removeRunnables cancels the same instances that were
     * posted.
     */
    private final Runnable onSpinBegin, onIdle, onWinEnd, onLoseEnd, onBonusOpen, onBonusClose;
    private JbshSounds controller;
    private PokerGameModel gameState;
    private Entity panel;
    /**
     * Each reel's getSymbolCount value is used as its position index into reelFrames and into the
     * model's card arrays.
     */
    private ArrayList<ReelButton> reels = new ArrayList<>(3);
    private ArrayList<Sprite> reelFrames = new ArrayList<>(3);
    /**
     * Five counters per set; a counter's list position is the HandEntry index that showWinLine
     * looks up.
     */
    private ArrayList<CashCounter> winFrames = new ArrayList<>(5);
    private ArrayList<CashCounter> whiteWinFrames = new ArrayList<>(5);
    /**
     * Number of reels whose spin has started but not yet ended; zero means idle, and
     * isReadyToStart reports nonzero.
     */
    private int pendingAnimations = 0;
    private Font winFrameFont;
    /**
     * Held weakly, so the panel does not keep the listener reachable.
     */
    private WeakReference<ButtonListener> listener;
    /**
     * While true, dispatchStopAction stops every reel; applyFinalSymbols and onReset clear it.
     */
    public boolean stopping = false;

    public ReelsPanel(JbshSounds controller, PokerGameModel gameState, ButtonListener listener) {
        super(gameState);
        onSpinBegin = this::notifySpinBegin;
        onIdle = this::notifyIdle;
        onWinEnd = this::notifyWinEnd;
        onLoseEnd = this::notifyLoseEnd;
        onBonusOpen = this::notifyBonusOpen;
        onBonusClose = this::notifyBonusClose;
        this.listener = new WeakReference<>(listener);
        this.gameState = gameState;
        this.controller = controller;
    }

    /**
     * These four wrappers are the per-reel spin, jump, stop and end callbacks wired up in
     * initialize.
     */
    private void onReelPressed(ReelButton reel) {
        beginSpinAction(reel);
    }

    private void onReelTapped(ReelButton reel) {
        processReelClick(reel);
    }

    private void refreshReelImage(ReelButton reel) {
        updateReelSymbol(reel);
    }

    private void endReelPress(ReelButton reel) {
        endSpinAction(reel);
    }

    /**
     * Each notify method runs through ThreadUtils.post and forwards to exactly one ButtonListener
     * callback.
     */
    private void notifySpinBegin() {
        listener.get().onBet();
    }

    private void notifyIdle() {
        if (listener != null) listener.get().onStopRequested();
    }

    private void notifyWinEnd() {
        listener.get().onGambleEnd();
    }

    private void notifyLoseEnd() {
        listener.get().onGamble();
    }

    private void notifyBonusOpen() {
        listener.get().onAutoSpin();
    }

    private void notifyBonusClose() {
        listener.get().onCollect();
    }

    /**
     * Runs when the last pending reel ends, or directly from showWinAnimations when nothing is
     * pending. A win takes priority over a loss; only the neither case stops the game sound, posts
     * the idle notification and may post the bonus pair.
     */
    private void playResult(boolean won, boolean lost) {
        if (won) {
            ThreadUtils.post(onWinEnd);
        } else if (lost) {
            ThreadUtils.post(onLoseEnd);
        } else {
            controller.stopGameSound();
            ThreadUtils.post(onIdle);
            notifyBonusIfAny();
        }
    }

    /**
     * For a held reel, counts the held reels that are not spinning and passes that count to
     * playBonusDrum. For example, with reels 0 and 2 held and stopped while reel 1 still spins,
     * the drum gets 2. It also shows this reel's frame. An unheld reel stops the drum instead.
     */
    private void processReelClick(ReelButton reel) {
        if (SlotLogic.isReelHeld(gameState, reel.getSymbolCount())) {
            int index = 0;
            for (int n = 0; n < reels.size(); n++) {
                if (reels.get(n).isSpinning()) continue;
                if (SlotLogic.isReelHeld(gameState, n)) index++;
            }
            reelFrames.get(reel.getSymbolCount()).setVisible(true);
            controller.playBonusDrum(index);
        } else {
            controller.stopDrum();
        }
    }

    /**
     * Only the first reel to start, with the counter at zero, posts the spin-begin notification.
     * For a plain spin (not winning, alt or back), it also starts the controller sound; later
     * reels only raise the counter.
     */
    private void beginSpinAction(ReelButton reel) {
        if (pendingAnimations == 0) {
            ThreadUtils.post(onSpinBegin);
            if (!reel.isWinning() && !reel.isUsingAltSymbols() && !reel.isUsingBackSymbols()) {
                controller.onStart();
            }
        }
        pendingAnimations++;
    }

    /**
     * Winning reels and back-strip reels show the initial card; all others show the held card.
     */
    private void updateReelSymbol(ReelButton reel) {
        if (!reel.isWinning() && !reel.isUsingBackSymbols()) {
            reel.updateCells(gameState.getHeldCards()[reel.getSymbolCount()]);
        } else {
            reel.updateCells(gameState.getInitialCards()[reel.getSymbolCount()]);
        }
    }

    /**
     * The outcome flags are read from whichever reel ends last.
     */
    private void endSpinAction(ReelButton reel) {
        pendingAnimations--;
        if (pendingAnimations == 0) {
            playResult(reel.isWinning(), reel.isUsingAltSymbols());
        }
    }

    private void removeRunnables() {
        ThreadUtils.cancel(onSpinBegin);
        ThreadUtils.cancel(onIdle);
        ThreadUtils.cancel(onWinEnd);
        ThreadUtils.cancel(onLoseEnd);
        ThreadUtils.cancel(onBonusOpen);
        ThreadUtils.cancel(onBonusClose);
    }

    /**
     * Each of the three reels gets its own slot row as the front strip and the shared hand as the
     * back strip; this needs initialize to have added all three reels.
     */
    private void applyReelLabels() {
        char[][] slots = gameState.getCardSlots();
        char[] hand = gameState.getHandCards();
        for (int i = 0; i < 3; i++) {
            reels.get(i).setFrontSymbols(slots[i]);
            reels.get(i).setBackSymbols(hand);
        }
    }

    public void setController(JbshSounds controller) {
        this.controller = controller;
    }

    public void setReelsEnabled(boolean enable) {
        for (ReelButton r : reels) {
            r.setStripesVisible(enable);
        }
    }

    public void hideReelFrames() {
        for (Sprite frame : reelFrames) {
            frame.setVisible(false);
        }
    }

    public void hideWinFrames() {
        for (CashCounter wf : winFrames) {
            wf.setVisible(false);
        }
        for (CashCounter wwf : whiteWinFrames) {
            wwf.setVisible(false);
        }
    }

    public void showReelFrames() {
        for (int i = 0; i < reelFrames.size(); i++) {
            reelFrames.get(i).setVisible(true);
        }
    }

    public void showReelFramesByState() {
        for (int i = 0; i < reelFrames.size(); i++) {
            reelFrames.get(i).setVisible(SlotLogic.isReelHeld(gameState, i));
        }
    }

    /**
     * The chosen entry's index selects both the stripe pattern and the counter, and its rank is
     * how many leading reels get that pattern. For example, index 3 with rank 3 gives reel 0
     * (t,t,f), reel 1 (t,f,t) and reel 2 (f,t,t).
     */
    public void showWinLine(int combinationId, boolean ladderMode) {
        PokerGameModel.HandEntry[] rows = ladderMode ? gameState.getLadderRows() : gameState.getRankedHands();
        if (reels.isEmpty()) return;

        // j outlives the switch. After a pattern loop it equals rank, so the loop below turns on
        // full stripes for the remaining reels. The default case sets it to 0, so every reel shows
        // full stripes.
        int j;

        // Each win pattern shows its own stripes on the reels taking part in the win
        switch (rows[combinationId].index) {
            case 0:
                for (j = 0; j < rows[combinationId].rank; j++) {
                    reels.get(j).setStripeVisibility(true, false, true);
                }
                break;
            case 1:
                for (j = 0; j < rows[combinationId].rank; j++) {
                    reels.get(j).setStripeVisibility(true, true, false);
                }
                break;
            case 2:
                for (j = 0; j < rows[combinationId].rank; j++) {
                    reels.get(j).setStripeVisibility(false, true, true);
                }
                break;
            case 3:
                for (j = 0; j < rows[combinationId].rank; j++) {
                    reels.get(j).setStripeVisibility(j != 2, j != 1, j != 0);
                }
                break;
            case 4:
                for (j = 0; j < rows[combinationId].rank; j++) {
                    reels.get(j).setStripeVisibility(j != 0, j != 1, j != 2);
                }
                break;
            default:
                j = 0;
        }

        for (; j < reels.size(); j++) {
            reels.get(j).setStripesVisible(true);
        }

        // Every counter is hidden first, so only the one for this row can be visible.
        for (CashCounter wf : winFrames) {
            wf.setVisible(false);
        }
        for (CashCounter wwf : whiteWinFrames) {
            wwf.setVisible(false);
        }

        // Ladder mode uses the white set and other modes the coloured set; setStop receives the
        // rank.
        if (ladderMode) {
            whiteWinFrames.get(rows[combinationId].index).setText(formatAmount(rows[combinationId].value, gameState.getCurrency()));
            whiteWinFrames.get(rows[combinationId].index).setStop(rows[combinationId].rank);
        } else {
            winFrames.get(rows[combinationId].index).setText(formatAmount(rows[combinationId].value, gameState.getCurrency()));
            winFrames.get(rows[combinationId].index).setStop(rows[combinationId].rank);
        }
    }

    /**
     * Releases and drops all reels, frames and counters before the base start runs, so that
     * initialize can refill the lists from empty.
     */
    @Override
    public void onStart() {
        for (ReelButton r : reels) {
            r.release();
        }
        reels.clear();
        reelFrames.clear();
        winFrames.clear();
        whiteWinFrames.clear();
        super.onStart();
    }

    /**
     * Posts both bonus notifications, open then close, only when the stake is positive.
     */
    public void notifyBonusIfAny() {
        if (gameState.getStake() > 0L) {
            ThreadUtils.post(onBonusOpen);
            ThreadUtils.post(onBonusClose);
        }
    }

    public void applyReelSymbols() {
        char[] symbols = gameState.getHeldCards();
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setOffsetToSymbol(symbols[i]);
        }
    }

    @Override
    public void onEnd() {
        resetReelSymbols();
        super.onEnd();
    }

    /**
     * Switches every reel to its back strip showing the initial card; resetReelSymbols below is
     * the reverse, using the front strip and held cards.
     */
    public void showReelResults() {
        char[] cards = gameState.getInitialCards();
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setUseBackSymbols(true);
            reels.get(i).updateCells(cards[i]);
            reels.get(i).resetPositions();
        }
    }

    public void resetReelSymbols() {
        char[] held = gameState.getHeldCards();
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setUseBackSymbols(false);
            reels.get(i).updateCells(held[i]);
            reels.get(i).resetPositions();
        }
    }

    /**
     * Starts an alt spin on each reel, using the emptyChars entry at the reel's position. The
     * second argument grows by 10 per reel in list order: 60, 70 and 80.
     */
    public void applyFinalSymbols() {
        int index = 0;
        for (ReelButton r : reels) {
            char c = GameConstants.emptyChars[r.getSymbolCount()];
            index += 1;
            r.startAltSpin(c, index * 10 + 50);
        }
        stopping = false;
    }

    /**
     * Reapplies the strips first, then sets each reel's offset to its held card.
     */
    @Override
    public void onReady() {
        applyReelLabels();
        applyReelSymbols();
    }

    /**
     * Hides the highlight frames and starts a win spin on each reel toward its held card, with
     * argument 20.
     */
    public void prepareNextSpin() {
        hideReelFrames();
        for (ReelButton reel : reels) {
            reel.startWinSpin(gameState.getHeldCards()[reel.getSymbolCount()], 20);
        }
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        for (SlotReel r : reels) {
            r.update(speed);
        }
    }

    /**
     * In autoPlay2 and not stopping, only unheld reels spin their back strip; otherwise every reel
     * spins its front strip.
     */
    public void dispatchStopAction() {
        if (gameState.autoPlay2 && !stopping) {
            stopUnmatchedReels();
        } else {
            stopAllReels();
        }
    }

    @Override
    public void initialize(AssetManager textures, float width, float height, VertexBufferObjectManager glContext, Scene input) {
        super.initialize(textures, width, height, glContext, input);

        char[] symbols = gameState.getHeldCards();

        panel = new Entity();
        Entity bg = new Sprite(width * 0.5f, height * 0.5f, width, height, textures.getLoadedTexture("images/jbut_bg.png"), glContext);
        panel.attachChild(bg);

        // Each reel is 31.62% of the width, with height from an aspect of 1.7844 and a gap of 0.5%
        // of the width.
        float reelW = width * 0.3162f, reelH = reelW / 1.7844f, w = width * 0.005f;
        // x is the first reel's centre: the three-reel block is centred, then nudged by 0.4% of
        // the width. For width 1000, reelW is 316.2 and x is 182.8, giving centres of 182.8, 504.0
        // and 825.2.
        float x = ((width - 3 * reelW - 2 * w) * 0.5f) + width * 0.004f + reelW * 0.5f;
        float y = height * 0.5f;

        char[][] slots = gameState.getCardSlots();
        char[] hand = gameState.getHandCards();

        for (int i = 0; i < 3; i++) {
            ReelButton reel = new ReelButton(reelW, reelH, i, slots[i], hand, glContext);
            // Each lambda captures its own reel, so the callbacks know which reel fired.
            reel.setSpinListener(() -> onReelPressed(reel));
            reel.setJumpListener(() -> onReelTapped(reel));
            reel.setStopListener(() -> refreshReelImage(reel));
            reel.setEndListener(() -> endReelPress(reel));
            reel.setX((reelW + w) * i + x);
            reel.setY(y);
            reel.setStripesVisible(true);
            reels.add(reel);
            panel.attachChild(reel);
            reel.setOffsetToSymbol(symbols[i]);
        }

        // Attached after the reels, so with the default z-order the frame draws over them.
        Entity gameFrame = new Sprite(width * 0.5f, height * 0.5f, width, height, textures.getLoadedTexture("images/jbut_game_frame.png"), glContext);
        panel.attachChild(gameFrame);

        // For width 1000, each frame is 325.8 wide and spaced about 317.7 apart, giving centres of
        // about 187.3, 505.0 and 822.7.
        float reelFrameW = width * 0.3258f, reelFrameH = reelFrameW / 0.6106f;

        float[] frameX = new float[3];
        float midX = width * 0.5050f;
        float spacing = reelFrameW * 0.9751f;

        frameX[0] = midX - spacing;
        frameX[1] = midX;
        frameX[2] = midX + spacing;

        for (int i = 0; i < 3; i++) {
            float reelFrameX = frameX[i];
            Sprite rf = new Sprite(reelFrameX, y, reelFrameW, reelFrameH, textures.getLoadedTexture("images/jbut_reel_frame.png"), glContext);
            reelFrames.add(rf);
            // Stays hidden until processReelClick or one of the show methods reveals it.
            rf.setVisible(false);
            panel.attachChild(rf);
        }

        // Counter order must match the row index used in showWinLine. winFrameFont comes from loadFont,
        // which must run first.
        winFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_1.png"), winFrameFont, glContext));
        winFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_2.png"), winFrameFont, glContext));
        winFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_3.png"), winFrameFont, glContext));
        winFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_4.png"), winFrameFont, glContext));
        winFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_5.png"), winFrameFont, glContext));

        // Every counter is centred on the panel; setLevel takes a fraction of that counter's own
        // height.
        winFrames.get(0).setPosition(width * 0.5f, height * 0.5f);
        winFrames.get(0).setLevel(winFrames.get(0).getHeight() * 0.65f);
        winFrames.get(0).setColor(0.19607843f, 0.5176471f, 0.70980394f);

        winFrames.get(1).setPosition(width * 0.5f, height * 0.5f);
        winFrames.get(1).setLevel(winFrames.get(1).getHeight() * 0.96f);
        winFrames.get(1).setColor(0.70980394f, 0.20784314f, 0.20784314f);

        winFrames.get(2).setPosition(width * 0.5f, height * 0.5f);
        winFrames.get(2).setLevel(winFrames.get(2).getHeight() * 0.33f);
        winFrames.get(2).setColor(0.34509805f, 0.8039216f, 0.22745098f);

        winFrames.get(3).setPosition(width * 0.5f, height * 0.5f);
        winFrames.get(3).setLevel(winFrames.get(3).getHeight() * 0.95f);
        winFrames.get(3).setColor(0.81960785f, 0.78431374f, 0.29803923f);

        winFrames.get(4).setPosition(width * 0.5f, height * 0.5f);
        winFrames.get(4).setLevel(winFrames.get(4).getHeight() * 0.33f);
        winFrames.get(4).setColor(0.67058825f, 0.24705882f, 0.7529412f);

        for (CashCounter cc : winFrames) {
            cc.setVisible(false);
            panel.attachChild(cc);
        }

        // The white set repeats the centred layout with a white tint and is used for ladder rows.
        whiteWinFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_1_white.png"), winFrameFont, glContext));
        whiteWinFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_2_white.png"), winFrameFont, glContext));
        whiteWinFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_3_white.png"), winFrameFont, glContext));
        whiteWinFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_4_white.png"), winFrameFont, glContext));
        whiteWinFrames.add(new ThreeStepWheel(0, 0, width, textures.getLoadedTexture("images/jbut_win_frame_5_white.png"), winFrameFont, glContext));

        whiteWinFrames.get(0).setPosition(width * 0.5f, height * 0.5f);
        whiteWinFrames.get(0).setLevel(whiteWinFrames.get(0).getHeight() * 0.65f);
        whiteWinFrames.get(0).setColor(1f, 1f, 1f);

        whiteWinFrames.get(1).setPosition(width * 0.5f, height * 0.5f);
        whiteWinFrames.get(1).setLevel(whiteWinFrames.get(1).getHeight() * 0.96f);
        whiteWinFrames.get(1).setColor(1f, 1f, 1f);

        whiteWinFrames.get(2).setPosition(width * 0.5f, height * 0.5f);
        whiteWinFrames.get(2).setLevel(whiteWinFrames.get(2).getHeight() * 0.33f);
        whiteWinFrames.get(2).setColor(1f, 1f, 1f);

        whiteWinFrames.get(3).setPosition(width * 0.5f, height * 0.5f);
        whiteWinFrames.get(3).setLevel(whiteWinFrames.get(3).getHeight() * 0.96f);
        whiteWinFrames.get(3).setColor(1f, 1f, 1f);

        whiteWinFrames.get(4).setPosition(width * 0.5f, height * 0.5f);
        whiteWinFrames.get(4).setLevel(whiteWinFrames.get(4).getHeight() * 0.33f);
        whiteWinFrames.get(4).setColor(1f, 1f, 1f);

        for (CashCounter cc : whiteWinFrames) {
            cc.setVisible(false);
            panel.attachChild(cc);
        }
        // The panel joins the scene only after all its children are attached.
        attachChild(panel);
    }

    /**
     * Spins the back strip only on reels the model does not hold.
     */
    public void stopUnmatchedReels() {
        for (ReelButton r : reels) {
            if (!SlotLogic.isReelHeld(gameState, r.getSymbolCount())) {
                r.spinBackSymbols();
            }
        }
    }

    public void stopAllReels() {
        for (ReelButton r : reels) {
            r.spinFrontSymbols();
        }
    }

    /**
     * With reels pending, each reel still spinning is stopped in list order. winOnly stops it on
     * the initial card with stopWinAt; otherwise it stops on the held card with stopAltAt. The
     * step per reel is 2 when global, else 16, so two spinning reels get 16 and 32. With nothing
     * pending, the idle outcome runs at once.
     */
    public void showWinAnimations(boolean global, boolean winOnly) {
        if (isReadyToStart()) {
            int count = 0;
            if (winOnly) {
                for (ReelButton r : reels) {
                    if (r.isSpinning()) {
                        char c = gameState.getInitialCards()[r.getSymbolCount()];
                        count += 1;
                        r.stopWinAt(c, count * ((global) ? 2 : 16));
                    }
                }
            } else {
                for (ReelButton r : reels) {
                    if (r.isSpinning()) {
                        char c = gameState.getHeldCards()[r.getSymbolCount()];
                        count += 1;
                        r.stopAltAt(c, count * ((global) ? 2 : 16));
                    }
                }
            }
        } else {
            playResult(false, false);
        }
    }

    /**
     * Cancels posted notifications, zeroes the counter, re-enables the stripes and hides all
     * frames, then resets each reel. If any reel is still on its back strip afterwards, every reel
     * shows results; otherwise every reel shows its held card.
     */
    @Override
    public void onReset() {
        removeRunnables();
        pendingAnimations = 0;
        stopping = false;
        boolean revealed = false;
        applyEnabledState(true);
        hideReelFrames();
        for (ReelButton reel : reels) {
            reel.reset();
            if (reel.isUsingBackSymbols()) {
                revealed = true;
            }
        }
        if (revealed) {
            showReelResults();
        } else {
            resetReelSymbols();
        }
    }

    @Override
    public void applyEnabledState(boolean enabled) {
        setReelsEnabled(enabled);
        hideWinFrames();
    }

    @Override
    public void onUpdate() {
    }

    /**
     * True while any reel animation is pending.
     */
    @Override
    public boolean isReadyToStart() {
        return pendingAnimations != 0;
    }

    @Override
    public void loadFont(AssetManager textures, Engine loadContext, float width, float height) {
        super.loadFont(textures, loadContext, width, height);
        textures.registerTexture("images/jbut_game_frame.png");
        textures.registerTexture("images/jbut_bg.png");
        textures.registerTexture("images/jbut_reel_frame.png");
        textures.registerTexture("images/jbut_win_frame_1.png");
        textures.registerTexture("images/jbut_win_frame_2.png");
        textures.registerTexture("images/jbut_win_frame_3.png");
        textures.registerTexture("images/jbut_win_frame_4.png");
        textures.registerTexture("images/jbut_win_frame_5.png");
        textures.registerTexture("images/jbut_win_frame_1_white.png");
        textures.registerTexture("images/jbut_win_frame_2_white.png");
        textures.registerTexture("images/jbut_win_frame_3_white.png");
        textures.registerTexture("images/jbut_win_frame_4_white.png");
        textures.registerTexture("images/jbut_win_frame_5_white.png");
        textures.registerTiledTexture("images/jbut_symbols.png", 5, 2);
        winFrameFont = textures.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 8.0f, loadContext);
    }

    /**
     * Each callback is reached only through a posted Runnable, never directly from a reel.
     */
    public interface ButtonListener {

        void onStopRequested();

        void onBet();

        void onAutoSpin();

        void onCollect();

        void onGambleEnd();

        void onGamble();

    }

}
