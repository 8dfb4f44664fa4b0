/*
 * Runs a four-reel card ladder scene: a cabinet of JbhsReel columns with hold markers and pay
 * lines, a bonus board, and a table panel that slides in and holds the drawn cards, win labels and
 * draw/collect buttons. Reel listeners share one counter, spinningReelsCount. The first reel to
 * start plays the spin sound and posts a deal notification. The last reel to stop posts the
 * controls-ready notification and the win effects. Everything shown is read from the shared
 * CardGameState, and events go back to the owner through LadderCallbacks, many of them posted
 * through ThreadUtils so that onReset can cancel them. loadFont must run before initialize,
 * because initialize reads the fonts and textures that loadFont sets up.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.game.view.AnimatedSprite;
import app.game.view.ButtonSprite;
import app.game.view.ReelScene;
import app.game.view.ReelText;
import app.game.view.SlotReel;
import app.text.AppUtils;
import app.ui.Animations;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import org.andengine.entity.Entity;

import org.andengine.entity.scene.Scene;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.sprite.Sprite;

import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;

import org.andengine.util.adt.align.HorizontalAlign;

import app.analytics.Analytics;

import org.andengine.opengl.font.Font;

import org.andengine.engine.Engine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LadderScene extends ReelScene implements ButtonSprite.ButtonListener, AnimatedSprite.AnimatedSpriteListener, BonusSymbolsPanel.BonusListener {
    /**
     * Vertical placement of each row on the table panel, as a fraction of the reel height. For
     * example, buttonRowRatio 0.4 with a reel height of 500 puts the buttons and the draw card at
     * y 200.
     */
    private static float topRowRatio = 0.9f;
    private static float bottomRowRatio = 0.8f;
    private static float holdRowRatio = 0.7f;
    private static float midRowRatio = 0.5f;
    private static float buttonRowRatio = 0.39999998f;
    private static float congratsRowRatio = 0.3f;
    private static float tipRowRatio = 0.100000024f;
    /**
     * True while the table panel is slid in at y 0. showPanel and hidePanel check and flip it, so
     * a second call in the same direction does nothing.
     */
    private boolean panelHidden = false;

    private Font numbersFont;
    private Font numbersFontSmall;
    private Font textFont;
    private Font congratsFont;

    private ReelText winText;
    private ReelText winAmount;
    private ReelText winMultiplied;
    private ReelText winMultipliedAmount;
    private ReelText holdsCountText;
    private ReelText maxMultiplierText;
    private ReelText congratulationsText;
    private ReelText cardHoldText;
    private ButtonSprite btnDraw;
    private ButtonSprite btnCollect;
    private AnimatedSprite dealtCard;
    private Entity tableContainer;
    private Entity cardsContainer;
    private Animations.FloatAnimator slideAnimator;

    private int currentBonus = 0;
    private int dealtCardIndex = 0;

    /**
     * Filled in column order by initialize, so list index i matches row i of the symbol grid and
     * entry i of getSymbols.
     */
    private ArrayList<JbhsReel> reels = new ArrayList<>(4);
    /**
     * Hold overlays, one per column, indexed the same way as reels.
     */
    private ArrayList<Sprite> holds = new ArrayList<>();
    /**
     * Cards already drawn on the panel, oldest first. The current dealtCard joins this list only
     * when the next draw card is created.
     */
    private ArrayList<AnimatedSprite> cards = new ArrayList<>();
    /**
     * Number of reels between their spin listener and their end listener. It goes up once per reel
     * in prepInteraction and down once in stopReel.
     */
    private int spinningReelsCount = 0;
    private PayLineStrip payLines;
    private BonusSymbolsPanel bonusBoard;
    /**
     * Each callback is kept as one Runnable instance, so cancelSpinTimers can pass
     * ThreadUtils.cancel the same objects that were posted.
     */
    private final Runnable spinBegunCallback;
    private final Runnable controlsReadyCallback;
    private final Runnable rouletteWinCallback;
    private final Runnable gambleWinCallback;
    private final Runnable gambleLossCallback;
    private final Runnable panelCloseCallback;
    /**
     * Held weakly, so the scene does not keep the listener alive.
     */
    private WeakReference<LadderCallbacks> callback;
    private CardGameState state;
    private CasinoSoundPlayer soundController;

    public LadderScene(CasinoSoundPlayer soundPlayer, CardGameState cardGameState, LadderCallbacks rouletteCallbacks) {
        super(cardGameState);
        spinBegunCallback = () -> notifyDealStart();
        controlsReadyCallback = () -> notifyDealEnd();
        rouletteWinCallback = () -> notifySpinComplete();
        gambleWinCallback = () -> notifySpinCollected();
        gambleLossCallback = () -> notifyGambleLost();
        panelCloseCallback = () -> closePanelAndEnableButtons();
        callback = new WeakReference<>(rouletteCallbacks);
        state = cardGameState;
        soundController = soundPlayer;
    }

    private boolean isOverLimit() {
        // Tells whether the doubled win would pass 200 times the prize. With prize 10 the limit is
        // 2000: a win of 1000 doubles to 2000 and is not over, while 1001 doubles to 2002 and is.
        // The products are long, so large amounts are computed without int overflow.
        return state.getWin() * 2L > state.getPrize() * 200L;
    }

    private void notifyStateChanged(JbhsReel reel) {
        prepInteraction(reel);
    }

    private void notifyCardStopped(JbhsReel reel) {
        putReelDown(reel);
    }

    private void notifyReelClaimed(JbhsReel reel) {
        reelStoppedReel(reel);
    }

    private void notifyCardReleased(JbhsReel reel) {
        stopReel(reel);
    }

    /**
     * Each notify method forwards to a LadderCallbacks method as written. The pairing of names is
     * not one-to-one, so check the target before changing either side.
     */
    private void notifyDealStart() {
        callback.get().onDealEnded();
    }

    private void notifyDealEnd() {
        callback.get().onDealStarted();
    }

    private void notifySpinComplete() {
        callback.get().onFlipEnd();
    }

    private void notifySpinCollected() {
        callback.get().onDrawStarted();
    }

    private void notifyGambleLost() {
        callback.get().onDrawEnded();
    }

    private void closePanelAndEnableButtons() {
        hidePanel(true);
        setButtonsEnabled(true);
    }

    /**
     * Detaches a faded card from the panel. onFadeOutFinished posts it to the update thread so the
     * scene graph is changed there.
     */
    private void requestCardRemoval(AnimatedSprite card) {
        tableContainer.detachChild(card);
    }

    private void requestHandStateChange(ButtonSprite button) {
        // Sends true when the draw button was pressed and false for any other button, which means
        // the collect button.
        callback.get().onButtonState(btnDraw == button);
    }

    private void notifyCollected(AnimatedSprite card) {
        tableContainer.detachChild(card);
    }

    private void putReelDown(JbhsReel reel) {
        // Plays the bonus-hit sound only when a saved stage is active and the evaluator marks this
        // reel's line as winning. Otherwise it plays the plain stop sound.
        if (state.savedStage > 0 && SlotWinEvaluator.isLineMarkedWinning(reel.getSymbolCount())) {
            soundController.playDrumBonusHit();
        } else {
            soundController.playStopDrum();
        }
    }

    private void prepInteraction(JbhsReel reel) {
        // Only the first reel of a spin plays the drum sound and posts spinBegunCallback. A bonus
        // level above 0 picks the level-specific drum, and level 0 uses the bonus-hit sound.
        if (spinningReelsCount == 0) {
            if (currentBonus > 0) {
                soundController.playDrumSpin(currentBonus);
            } else {
                soundController.playDrumBonusHit();
            }
            ThreadUtils.post(spinBegunCallback);
        }
        spinningReelsCount++;
    }

    private void reelStoppedReel(JbhsReel reel) {
        // Sets the reel's cells to the state symbol at the reel's getSymbolCount index once the
        // reel stops.
        char[] drawSequence = state.getSymbols();
        reel.updateCells(drawSequence[reel.getSymbolCount()]);
    }

    private void stopReel(JbhsReel reel) {
        // Once the last spinning reel ends, stops the game sound, posts the controls-ready
        // notification and schedules win effects. The count must be balanced with prepInteraction,
        // or this branch never runs.
        spinningReelsCount--;
        if (spinningReelsCount == 0) {
            soundController.stopGameSound();
            ThreadUtils.post(controlsReadyCallback);
            scheduleWinEffects();
        }
    }

    private float reelDelay(int reelNumber) {
        // Converts the drum sound length from milliseconds to seconds and subtracts it from the
        // table delay for this bonus level and reel. A delay shorter than the sound clamps to 0.
        // For example, a table value of 2.5 and a 1500 ms drum give 1.0. currentBonus must be at
        // least 1, because row currentBonus - 1 is read.
        float totalSpinTime = soundController.getDrumSpinTime(currentBonus) / 1000.0F;
        return Math.max(0.0f, PayTable.multipliers[currentBonus - 1][reelNumber] - totalSpinTime);
    }

    private void cancelSpinTimers() {
        // Removes every pending posted callback except rouletteWinCallback, so a reset does not
        // fire deal, gamble or panel-close events left over from the previous round.
        ThreadUtils.cancel(spinBegunCallback);
        ThreadUtils.cancel(controlsReadyCallback);
        ThreadUtils.cancel(gambleWinCallback);
        ThreadUtils.cancel(gambleLossCallback);
        ThreadUtils.cancel(panelCloseCallback);
    }


    private void assignReelSymbols() {
        int reelIndex = 0;
        // Gives each reel its row of the symbol grid after clearing it, in list order.
        char[][] reelSymbols = state.getSymbolGrid2();
        for (SlotReel reel : reels) {
            reel.reset();
            reel.setSymbols(reelSymbols[reelIndex]);
            reelIndex++;
        }
    }

    @Override
    public void onFadeOutFinished(AnimatedSprite anim) {
        // Drops the faded card from the history list right away, but detaches it on the update
        // thread.
        cards.remove(anim);
        callback.get().postToUpdateThread(() -> requestCardRemoval(anim));
    }

    public void createDrawCard() {
        // The previous draw card stays on screen as history. A fresh hidden card is then placed at
        // the button row centre for the next draw.
        if (dealtCard != null) {
            cards.add(dealtCard);
        }

        dealtCard = new AnimatedSprite(getReelWidth() * 0.18f, resourceManager.getLoadedAtlas("images/cards.png"), vertexBufferObjectManager);
        dealtCard.placeAt(getReelWidth() * 0.5f, getReelHeight() * buttonRowRatio);
        dealtCard.setListener(this);
        dealtCard.setVisible(false);
        tableContainer.attachChild(dealtCard);
    }

    public void hideHoldIndicators() {
        for (Sprite hold : holds) {
            hold.setVisible(false);
        }
    }

    public void setHandCardsVisible(boolean visible) {
        // Shows or hides the stripes on all reels together.
        for (JbhsReel reel : reels) {
            if (visible) {
                reel.setStripesVisible(true);
            } else {
                reel.setStripesVisible(false);
            }
        }
    }

    public void hideLadderPanel() {
        if (bonusBoard != null) {
            bonusBoard.hideBoard();
        }
    }

    public void hideWinOverlay() {
        if (payLines != null) {
            payLines.hideAll();
        }
    }

    public void onLadderStateChanged(CardGameState.CardSlot hand) {
        // Lays out reels in three bands. The first band shows all stripes, the middle band shows
        // partial stripes and the rest show all stripes. Not held with 1 hit on 4 reels: before is
        // 3 and after is 4, so reels 0 to 2 are full and reel 3 is partial. Held with 2 hits:
        // before is 0 and after is 2, so reels 0 and 1 are partial and reels 2 and 3 are full.
        int payLine = SlotWinEvaluator.REEL_OFFSETS[hand.index];
        int visibleBefore = hand.held ? 0 : (reels.size() - hand.hits);
        int visibleAfter = hand.held ? hand.hits : reels.size();

        int index = 0;
        for (index = 0; index < visibleBefore; index++) {
            reels.get(index).setStripesVisible(true);
        }

        for (; index < visibleAfter; index++) {
            if (reels.size() > index) {
                // The stripe flag whose position matches payLine is turned off: -1 turns off the
                // first, 0 the second and 1 the third. Any other value keeps all three on.
                reels.get(index).setStripeVisibility(payLine != -1, payLine != 0, payLine != 1);
            }
        }

        for (; index < reels.size(); index++) {
            reels.get(index).setStripesVisible(true);
        }
        payLines.updateState(hand, state.getCurrency());
    }

    public boolean isActive() {
        return isStarted();
    }

    @Override
    public void onButtonClicked(ButtonSprite button) {
        // Clicks are ignored while the table panel is not visible. Both buttons are disabled at
        // once to block repeat taps until onMoveAnimationEnd or the panel-close callback enables
        // them again.
        if (tableContainer.isVisible()) {
            setButtonsEnabled(false);
            soundController.stopOneCard();
            ThreadUtils.post(() -> requestHandStateChange(button));
            Analytics.logEvent("gameplay_draw");
        }
    }

    @Override
    public void onStart() {
        // Detaches listeners from pay lines, buttons, reels and cards, then empties the reel and
        // card lists before the base class starts.
        payLines.releaseLines();
        btnDraw.clearListener();
        btnCollect.clearListener();
        for (JbhsReel reel : reels) {
            reel.release();
        }
        reels.clear();
        for (AnimatedSprite card : cards) {
            card.clearListener();
        }
        cards.clear();
        if (dealtCard != null) {
            dealtCard.clearListener();
        }
        super.onStart();
    }

    @Override
    public void onEnd() {
        // Clears the bonus board, win overlay and hold markers before the base class ends the
        // scene.
        hideLadderPanel();
        onHide();
        hideWinOverlay();
        hideHoldIndicators();
        super.onEnd();
    }

    public void advanceCardsAnimated() {
        int start = 0;
        // The panel keeps at most 7 history cards. When the limit is reached, the oldest one at
        // index 0 fades out and is skipped. Every other card moves right by 1.3 of its own width
        // to make room.
        if (cards.size() >= 7) {
            cards.get(0).animateOut();
            start = 1;
        }

        for (int i = start; i < cards.size(); i++) {
            cards.get(i).moveAnimated(cards.get(i).getX() + cards.get(i).getWidth() * 1.3f, cards.get(i).getY(),
                    false);
        }
        // Plays the draw-result sound for the current win.
        updateDrawState();
    }


    @Override
    public void onReady() {
        // Resets state and timers first, then aligns the reel offsets with the current symbols.
        onReset();
        refreshCardFaces();
    }

    @Override
    public void setSpeed(float newSpeed) {
        super.setSpeed(newSpeed);
        for (SlotReel reel : reels) {
            reel.update(newSpeed);
        }

        if (dealtCard != null) {
            dealtCard.updateAnimation(newSpeed);
        }

        if (bonusBoard != null) {
            bonusBoard.animate(newSpeed);
        }
    }

    @Override
    public void onBonusFinished() {
        // Posted rather than called directly, so the owner is told about the flip end on the
        // handler thread.
        ThreadUtils.post(rouletteWinCallback);
    }

    @Override
    public void initialize(AssetManager textureManager, float screenWidth, float screenHeight, VertexBufferObjectManager context,
                           Scene inputStage) {
        super.initialize(textureManager, screenWidth, screenHeight, context, inputStage);
        ITextureRegion cabinetTexture = textureManager.getLoadedTexture("images/lc_back.png");
        float cabinetHeight = getReelHeight();
        // Scales the cabinet to the full reel height and keeps the texture's aspect ratio for its
        // width. All card and hold sizes below are fractions of that width.
        float cabinetWidth = cabinetTexture.getWidth() * cabinetHeight / cabinetTexture.getHeight();
        char[] dealtCards = state.getSymbols();
        cardsContainer = new Entity();
        Sprite cabinetSprite = new Sprite(getReelWidth() * 0.5f, getReelHeight() * 0.5f, cabinetWidth, cabinetHeight, cabinetTexture, context);
        cardsContainer.attachChild(cabinetSprite);

        float cardWidth = cabinetWidth * 0.23359375f;
        // Keeps the card at a width-to-height ratio of 299 to 233.
        float cardHeight = cardWidth * 233.0f / 299.0f;
        float spacingX = cabinetWidth * 0.00859375f;
        float reelStartX = (getReelWidth() - cabinetWidth) * 0.5f + cabinetWidth * 0.0203125f + cardWidth * 0.5f;
        float holdWidth = cabinetWidth * 0.23515625f;
        float holdHeight = holdWidth * 699.0f / 300.0f;
        float holdSpacingX = cabinetWidth * 0.00703125f;
        float holdStartX = (getReelWidth() - cabinetWidth) * 0.5f + cabinetWidth * (15.0f / 768.0f) + holdWidth * 0.5f;
        float holdY = getReelHeight() * 0.5f + (0.0066755675f * cabinetHeight);
        char[][] reelSymbols = state.getSymbolGrid2();
        // Builds four reels. Their spin, jump, stop and end listeners feed the spin counter and
        // sound logic above. Each reel starts scrolled to the matching dealt symbol.
        for (int i = 0; i < 4; i++) {
            JbhsReel reel = new JbhsReel(cardWidth, cardHeight, i, reelSymbols[i], context);
            reel.setSpinListener(() -> notifyStateChanged(reel));
            reel.setJumpListener(() -> notifyCardStopped(reel));
            reel.setStopListener(() -> notifyReelClaimed(reel));
            reel.setEndListener(() -> notifyCardReleased(reel));
            reel.setX(reelStartX + i * (cardWidth + spacingX));
            reel.setY(holdY);
            reel.setStripesVisible(true);
            reels.add(reel);
            cardsContainer.attachChild(reel);
            reel.setOffsetToSymbol(dealtCards[i]);
        }

        // Added after the reels, so the frame draws over them. The holds and pay lines added after
        // it draw on top of the frame.
        Sprite frameSprite = new Sprite(getReelWidth() * 0.5f, getReelHeight() * 0.5f, cabinetWidth, cabinetHeight,
                textureManager.getLoadedTexture("images/lc_frame.png"), context);
        cardsContainer.attachChild(frameSprite);

        for (int i = 0; i < 4; i++) {
            Sprite holdSprite = new Sprite(holdStartX + i * (holdWidth + holdSpacingX), holdY, holdWidth, holdHeight,
                    textureManager.getLoadedTexture("images/lc_hold.png"), context);
            holdSprite.setColor(1.0f, 0.5372549176216125f, 0.1725490242242813f);
            holdSprite.setVisible(false);
            holds.add(holdSprite);
            cardsContainer.attachChild(holdSprite);
        }
        payLines = new PayLineStrip(getReelWidth() * 0.5f, getReelHeight() * 0.5f, cabinetWidth, cabinetHeight, numbersFontSmall, context);
        cardsContainer.attachChild(payLines);
        attachChild(cardsContainer);
        // The bonus board is attached to the scene, not to cardsContainer, and is registered for
        // touch so it can receive input over the cabinet.
        bonusBoard = new BonusSymbolsPanel(getReelWidth() * 0.5f, getReelHeight() * 0.5f, cabinetWidth, cabinetHeight, context);
        attachChild(bonusBoard);
        bonusBoard.setListener(this);
        inputStage.registerTouchArea(bonusBoard);

        // The table panel starts one reel height down, which matches panelHidden being false,
        // until showPanel slides it to 0.
        tableContainer = new Entity(0.0f, getReelHeight());
        Sprite tableBg = new Sprite(getReelWidth() * 0.5f, getReelHeight() * 0.5f, getReelWidth(), getReelHeight(),
                textureManager.getLoadedTexture("images/jb_cards_bg.png"), context);
        tableContainer.attachChild(tableBg);
        winText = new ReelText(AppUtils.localize("current_win"), textFont, context);
        winText.setPosition(getReelWidth() * 0.25f, getReelHeight() * topRowRatio);
        winText.setColor(1.0f, 0.8745098114013672f, 0.5764706134796143f);
        tableContainer.attachChild(winText);

        winAmount = new ReelText("0$", 32, numbersFont, context);
        winAmount.setPosition(getReelWidth() * 0.25f, getReelHeight() * bottomRowRatio);
        winAmount.setTextOptions(new TextOptions(AutoWrap.WORDS, 0.0f, HorizontalAlign.CENTER, 0.0f));
        winAmount.setColor(1.0f, 0.8745098114013672f, 0.5764706134796143f);
        tableContainer.attachChild(winAmount);
        winMultiplied = new ReelText(AppUtils.localize("play_on"), textFont, context);
        winMultiplied.setPosition(getReelWidth() * 0.75f, getReelHeight() * topRowRatio);
        winMultiplied.setColor(1.0f, 0.8745098114013672f, 0.5764706134796143f);
        tableContainer.attachChild(winMultiplied);

        winMultipliedAmount = new ReelText("0$", 32, numbersFont, context);
        winMultipliedAmount.setPosition(getReelWidth() * 0.75f, getReelHeight() * bottomRowRatio);
        winMultipliedAmount.setTextOptions(new TextOptions(AutoWrap.WORDS, 0.0f, HorizontalAlign.CENTER, 0.0f));
        winMultipliedAmount.setColor(1.0f, 0.8745098114013672f, 0.5764706134796143f);
        tableContainer.attachChild(winMultipliedAmount);
        holdsCountText = new ReelText(AppUtils.localize("last_cards"), textFont, context);
        // Shifted left by half its own width from the 0.46 mark of the reel width.
        holdsCountText.setPosition(getReelWidth() * 0.46f - holdsCountText.getWidth() * 0.5f, getReelHeight() * holdRowRatio);
        holdsCountText.setColor(0.54509807f, 0.54509807f, 0.54509807f);
        tableContainer.attachChild(holdsCountText);

        maxMultiplierText = new ReelText(AppUtils.localize("max_ladder"), textFont, context);
        maxMultiplierText.setPosition(getReelWidth() * 0.5f, getReelHeight() * midRowRatio);
        maxMultiplierText.setColor(0.54509807f, 0.54509807f, 0.54509807f);
        tableContainer.attachChild(maxMultiplierText);
        btnDraw = new ButtonSprite(getReelWidth() * 0.15f, textureManager.getLoadedAtlas("images/jb_button_red.png"), context);
        btnDraw.moveTo(getReelWidth() * 0.25f, getReelHeight() * buttonRowRatio);
        btnDraw.registerListener(inputStage, this);
        tableContainer.attachChild(btnDraw);
        btnCollect = new ButtonSprite(getReelWidth() * 0.15f, textureManager.getLoadedAtlas("images/jb_button_gray.png"), context);
        btnCollect.moveTo(getReelWidth() * 0.75f, getReelHeight() * buttonRowRatio);
        btnCollect.registerListener(inputStage, this);
        tableContainer.attachChild(btnCollect);
        congratulationsText = new ReelText(AppUtils.localize("congratulations"), congratsFont, context);
        congratulationsText.setPosition(getReelWidth() * 0.5f, getReelHeight() * congratsRowRatio);
        congratulationsText.setColor(1.0f, 0.8745098114013672f, 0.5764706134796143f);
        tableContainer.attachChild(congratulationsText);

        cardHoldText = new ReelText(AppUtils.localize("draw_cards_tip"), textFont, context);
        cardHoldText.setPosition(getReelWidth() * 0.5f, getReelHeight() * tipRowRatio);
        cardHoldText.setColor(0.54509807f, 0.54509807f, 0.54509807f);
        tableContainer.attachChild(cardHoldText);
        createDrawCard();
        attachChild(tableContainer);
    }

    public void updateDrawState() {
        // A draw that leaves no win plays the loss sound. Otherwise, reaching the doubling limit
        // plays the final-chance sound, and below the limit the chance sound is picked by
        // dealtCardIndex, which goes up by one per draw and is reset to 0 when the panel is shown.
        if (state.getWin() > 0L) {
            if (state.getWin() * 2L > state.getPrize() * 200L) {
                soundController.playFinalChance();
            } else {
                soundController.playChance(dealtCardIndex++);
            }
        } else {
            soundController.playChanceLoss();
        }
    }

    public void scheduleWinEffects() {
        // Only a positive win posts anything. In that case both gamble callbacks are posted, win
        // first and then loss.
        if (state.getWin() > 0L) {
            ThreadUtils.post(gambleWinCallback);

            ThreadUtils.post(gambleLossCallback);
        }
    }

    @Override
    public void onReset() {
        // Pending callbacks are cancelled first, so nothing posted earlier fires into the reset
        // scene. The panel is snapped out without animation, and the spin counter is zeroed in
        // case reels were stopped mid-spin.
        cancelSpinTimers();
        hidePanel(false);
        hideWinOverlay();
        assignReelSymbols();
        hideLadderPanel();
        hideHoldIndicators();
        spinningReelsCount = 0;
        refreshCardsFromState();
        super.onReset();
    }

    @Override
    public void applyEnabledState(boolean enabled) {
        // Also hides the pay-line overlay, whether stripes are being enabled or disabled.
        setHandCardsVisible(enabled);
        if (payLines != null) {
            payLines.hideAll();
        }
    }

    @Override
    public void onMoveAnimationEnd(AnimatedSprite anim) {
        // The draw card has reached its slot, so a new one is created and the labels updated. With
        // no win and the panel visible, the panel closes after 1000 ms and the doubled labels
        // hide. Otherwise the buttons are refreshed and enabled for the next choice.
        createDrawCard();
        updatePayoutLabels();
        if (state.getWin() == 0L && tableContainer.isVisible()) {
            ThreadUtils.postDelayed(panelCloseCallback, 1000L);
            winMultiplied.setVisible(false);
            winMultipliedAmount.setVisible(false);
        } else {
            updateButtonVisibility();
            setButtonsEnabled(true);
        }
        callback.get().onWinUpdated(state.getWin() > 0L);
    }

    @Override
    public boolean isReadyToStart() {
        // True while any reel counted by the spin listener has not yet ended.
        return spinningReelsCount > 0;
    }

    public void rebuildLadderCards() {
        // Old cards are detached on the update thread, but the list is cleared right away, so the
        // loop below starts from an empty list.
        if (!cards.isEmpty()) {
            for (AnimatedSprite card : cards) {
                callback.get().postToUpdateThread(() -> notifyCollected(card));
            }
            cards.clear();
        }

        float centerX = getReelWidth() * 0.5f;
        float y = getReelHeight() * holdRowRatio;
        ArrayList<Character> history = state.getHistory();
        // The newest history entry sits at the centre, and older entries sit further right. With 3
        // entries, index 2 is at the centre, index 1 is at plus 1.3 widths and index 0 is at plus
        // 2.6 widths.
        for (int i = 0; i < history.size(); i++) {
            AnimatedSprite card = new AnimatedSprite(getReelWidth() * 0.18f, resourceManager.getLoadedAtlas("images/cards.png"), vertexBufferObjectManager);
            card.setScale(0.2f);
            card.placeAt(centerX + card.getWidth() * 1.3f * (history.size() - i - 1), y);
            card.showKeyFrame(history.get(i));
            card.setListener(this);
            tableContainer.attachChild(card);
            cards.add(card);
        }
    }

    @Override
    public void loadFont(AssetManager textureManager, Engine loadContext, float screenWidth, float screenHeight) {
        // Registers every texture and creates every font that initialize later reads. The bonus
        // board, pay lines and cards use the tiled sheets by tile index.
        super.loadFont(textureManager, loadContext, screenWidth, screenHeight);
        textureManager.registerTexture("images/lc_frame.png");
        textureManager.registerTexture("images/lc_back.png");
        textureManager.registerTiledTexture("images/lc_bonus_numbers.png", 3, 1);
        textureManager.registerTexture("images/lc_bonus_x.png");
        textureManager.registerTexture("images/lc_bonus_fade.png");
        textureManager.registerTexture("images/lc_hold.png");
        textureManager.registerTexture("images/lc_numbers.png");
        textureManager.registerTexture("images/jb_cards_bg.png");
        textureManager.registerTiledTexture("images/cards.png", 6, 1);
        textureManager.registerTiledTexture("images/jb_button_red.png", 2, 1);
        textureManager.registerTiledTexture("images/jb_button_gray.png", 2, 1);

        for (int i = 1; i <= 3; i++) {
            textureManager.registerTexture("images/lc_line_" + i + ".png");
            textureManager.registerTexture("images/lc_line_" + i + "_empty.png");
        }

        textureManager.registerTiledTexture("images/lc_symbols.png", 4, 2);

        numbersFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 11.0f, loadContext);

        numbersFontSmall = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 8.0f, loadContext);

        textFont = textureManager.loadTexture("fonts/Roboto-Regular.ttf", 10.0f, loadContext);

        congratsFont = textureManager.createAtlasTexture("fonts/Roboto-Regular.ttf", 34.0f, 1024, loadContext);
    }

    public void moveDrawCard() {
        float centerX = getReelWidth() * 0.5f;
        float y = getReelHeight() * holdRowRatio;
        // Moves the draw card to the hold row centre, showing the last history symbol. The history
        // must not be empty here, or get(size - 1) throws IndexOutOfBoundsException.
        dealtCard.beginKeyMove(state.getHistory().get(state.getHistory().size() - 1), centerX, y);
    }

    public void setButtonsEnabled(boolean enabled) {
        btnDraw.setEnabled(enabled);
        btnCollect.setEnabled(enabled);
    }

    public void refreshCardFaces() {
        // Only moves the reel offsets. refreshCardsFromState also rewrites the cells.
        char[] symbols = state.getSymbols();
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setOffsetToSymbol(symbols[i]);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // Acts only while reels are spinning. Each still-spinning reel is told to stop on its
        // state symbol, and the delay grows per reel in the order of the reels list. In bonus
        // mode, pausing uses 30, 60, 90, and resuming uses reelDelay(0), reelDelay(1) and so on.
        // In normal mode, pausing uses 1, 2, 3, and resuming uses 13, 19, 25.
        if (isReadyToStart()) {
            if (currentBonus > 0) {
                int sequence = 0;
                if (paused) {
                    for (SlotReel reel : reels) {
                        if (reel.isSpinning()) {
                            int index = reels.indexOf(reel);
                            reels.get(index).spinToStop(state.getSymbols()[index], 30 * ++sequence);
                        }
                    }
                } else {
                    for (SlotReel reel : reels) {
                        if (reel.isSpinning()) {
                            int index = reels.indexOf(reel);
                            reels.get(index).spinToStop(state.getSymbols()[index], reelDelay(sequence));
                            sequence++;
                        }
                    }
                }
            } else {
                int delay = 0;
                if (paused) {
                    delay = 1;
                    for (SlotReel reel : reels) {
                        if (reel.isSpinning()) {
                            int index = reels.indexOf(reel);
                            reels.get(index).spinToStop(state.getSymbols()[index], delay);
                            delay++;
                        }
                    }
                } else {
                    delay = 13;
                    int step = 6;
                    for (SlotReel reel : reels) {
                        if (reel.isSpinning()) {
                            int index = reels.indexOf(reel);
                            reels.get(index).spinToStop(state.getSymbols()[index], delay);
                            delay += step;
                        }
                    }
                }
            }
        }
    }

    public void setController(CasinoSoundPlayer newSoundController) {
        soundController = newSoundController;
    }

    public void setLadderSize(int size, int holdIndex) {
        bonusBoard.showBonus(size, holdIndex);
    }

    public void showPanel(boolean animated) {
        // Any running slide is cancelled before a new one starts, so two animators never write the
        // panel's Y at the same time. The instant path resets the draw counter and enables the
        // buttons the same way, but does not notify onPanelShown.
        if (!panelHidden) {
            panelHidden = true;
            if (animated) {
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                }
                slideAnimator = new Animations.FloatAnimator(tableContainer.getY(), 0.0f) {
                    @Override
                    protected void onFloatValue(float newY) {
                        tableContainer.setY(newY);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dealtCardIndex = 0;
                        setButtonsEnabled(true);
                        callback.get().onPanelShown();
                    }
                };
                slideAnimator.start();
            } else {
                tableContainer.setY(0.0f);
                dealtCardIndex = 0;
                setButtonsEnabled(true);
            }
        }
    }

    public void refreshCardsFromState() {
        // Scrolls each reel to its current symbol and also refreshes its cells.
        char[] symbols = state.getSymbols();
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setOffsetToSymbol(symbols[i]);
            reels.get(i).updateCells(symbols[i]);
        }
    }

    public void hidePanel(boolean animated) {
        // Slides the panel down by one reel height, or snaps it there, and stops the looping
        // one-card sound. Only the animated path notifies onPanelHidden, when the slide ends.
        if (panelHidden) {
            panelHidden = false;
            if (animated) {
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                }
                slideAnimator = new Animations.FloatAnimator(tableContainer.getY(), getReelHeight()) {
                    @Override
                    protected void onFloatValue(float newY) {
                        tableContainer.setY(newY);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.get().onPanelHidden();
                    }
                };
                slideAnimator.start();
            } else {
                tableContainer.setY(getReelHeight());
            }
            soundController.stopOneCard();
        }
    }

    @Override
    public void onMoveStarted(AnimatedSprite anim) {
        callback.get().onCardsReady();
    }

    public void updateHoldState(boolean isSpinning) {
        // Takes the bonus level from the state. In bonus mode, only reels whose line the evaluator
        // does not mark lose their hold marker and spin fast, and marked reels keep still.
        // Otherwise every reel clears its hold and starts a normal spin. getSymbolCount is used as
        // the index into holds.
        currentBonus = state.stage;
        if (currentBonus > 0) {
            for (JbhsReel reel : reels) {
                if (!SlotWinEvaluator.isLineMarked(reel.getSymbolCount())) {
                    holds.get(reel.getSymbolCount()).setVisible(false);
                    reel.spinFast();
                }
            }
        } else {
            for (JbhsReel reel : reels) {
                holds.get(reel.getSymbolCount()).setVisible(false);
                reel.startSpin();
            }
        }
    }

    public void updatePayoutLabels() {
        // Shows the current win and offers the doubled amount only while it stays within 200 times
        // the prize. With prize 10, a win of 500 shows 1000 as the play-on value, and a win of
        // 1500 hides it, because 3000 is over 2000.
        long winnings = state.getWin();
        winAmount.setText(Formatter.formatByType(winnings, state.getCurrency()));
        long doubledWinnings = winnings * 2L;
        long betLimit = state.getPrize() * 200L;
        if (doubledWinnings <= betLimit) {
            winMultiplied.setVisible(winnings > 0L);
            winMultipliedAmount.setVisible(winnings > 0L);
            winMultipliedAmount.setText(Formatter.formatByType(doubledWinnings, state.getCurrency()));
        } else {
            winMultiplied.setVisible(false);
            winMultipliedAmount.setVisible(false);
        }
    }

    public void updateHoldIndicators() {
        for (int i = 0; i < holds.size(); i++) {
            // Each hold marker mirrors whether the evaluator marks its column's line.
            holds.get(i).setVisible(SlotWinEvaluator.isLineMarked(i));
        }
    }

    public void updateButtonVisibility() {
        // At the limit, the congratulations and max-ladder texts replace the draw card, buttons
        // and tip. Below it, the controls return and the one-card sound starts looping.
        if (isOverLimit()) {
            maxMultiplierText.setVisible(true);
            congratulationsText.setVisible(true);
            dealtCard.setVisible(false);
            btnDraw.setVisible(false);
            btnCollect.setVisible(false);
            cardHoldText.setVisible(false);
        } else {
            maxMultiplierText.setVisible(false);
            congratulationsText.setVisible(false);
            soundController.loopOneCard();
            dealtCard.setVisible(true);
            btnDraw.setVisible(true);
            btnCollect.setVisible(true);
            cardHoldText.setVisible(true);
        }
    }

    public void onBonusStarted() {}

    public interface LadderCallbacks extends ReelScene.RunningHandler {
        void onPanelShown();

        void onCardsReady();

        void onDealStarted();

        void onDealEnded();

        void onDrawStarted();

        void onDrawEnded();

        void onButtonState(boolean enabled);

        void onFlipEnd();

        void onWinUpdated(boolean hasWin);

        void onPanelHidden();
    }
}
