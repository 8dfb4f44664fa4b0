package com.garvirio.casinoGame;

import android.animation.Animator;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.game.view.AnimatedSprite;
import app.game.view.ButtonSprite;
import app.game.view.ReelScene;
import app.game.view.ReelText;
import app.game.view.SlotReel;
import app.game.view.CashCounter;
import app.text.AppUtils;
import app.ui.Animations;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.scene.Scene;

import org.andengine.entity.sprite.Sprite;

import org.andengine.entity.Entity;

import org.andengine.opengl.font.Font;

import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;

import org.andengine.util.adt.align.HorizontalAlign;

import app.analytics.Analytics;

import org.andengine.engine.Engine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class JackpotView extends ReelScene implements ButtonSprite.ButtonListener,AnimatedSprite.AnimatedSpriteListener {

    private static float cardWidthRatio = 0.18f;
    private static float buttonWidthRatio = 0.15f;

    private static float winLabelYRatio = 0.9f;
    private static float betLabelYRatio = 0.8f;
    private static float cardRowYRatio = 0.7f;
    private static float ladderLabelYRatio = 0.5f;
    private static float lineRowYRatio = 0.39999998f;
    private static float congratsYRatio = 0.3f;
    private static float drawTipYRatio = 0.100000024f;

    /**
     * Main panel - drawn and contain cards
     */
    private Entity cardsPanel;

    /**
     * Container for all UI elements that should be animated - hidden/shown smoothly between states
     */
    private Entity controlsPanel;

    private boolean spinning = false;
    private boolean hidden = false;



    /**
     * Sprite object with face card (Red/Black)
     */
    private AnimatedSprite drawnCard;
    /**
     * Red button - that player may click for choosing card
     */
    private ButtonSprite redButton;
    /**
     * Gray button - that player may click for choosing card
     */
    private ButtonSprite grayButton;
    /**
     * Count draw cards to define correct chanceSound
     */
    private int drawCount = 0;
    /**
     * Static card objects on the game board
     */
    private ArrayList<JokerBonusReel> cards = new ArrayList<>(5);

    /**
     * Line overlays used to highlight winning patterns
     */
    private ArrayList<CashCounter> paylines = new ArrayList<>(5);

    /**
     * History of player moves when he choose Red/Black cards
     */
    private ArrayList<AnimatedSprite> wonCards = new ArrayList<>();
    /**
     * UI text elements
     */
    private ReelText currentWinLabel;
    private ReelText currentWinValue;
    private ReelText playOnLabel;
    private ReelText playOnValue;
    private ReelText lastCardsLabel;
    private ReelText maxLadderLabel;
    private ReelText congratsLabel;
    private ReelText drawTipLabel;

    /**
     * Fonts for every type of text labels
     */
    private Font bigFont;
    private Font smallFont;
    private Font labelFont;
    private Font titleFont;

    /**
     * Controls game sounds
     */
    private GameSoundManager controller;

    /**
     * Interface for linking model and view parts
     */
    private WeakReference<JackpotViewListener> listenerRef;

    /**
     * Game related objects
     */
    private JbhsGameState model;
    Animations.FloatAnimator animator;

    /**
     * Count of card animations that are still running
     */
    private int pendingCardAnimations = 0;

    /**
     * Shows the board again
     */
    private final Runnable resumeRunnable = () -> showBoardNow();
    /**
     * Notifies the listener when the first card animation starts
     */
    private final Runnable winRunnable = () -> notifyCollectRequested();
    /**
     * Notifies the listener when all card animations have ended
     */
    private final Runnable hideRunnable = () -> notifyPlayOnRequested();
    /**
     * Notifies the listener that opening the cards starts
     */
    private final Runnable spinStartRunnable = () -> notifyLastCardsRequested();
    /**
     * Notifies the listener that held cards get opened
     */
    private final Runnable spinEndRunnable = () -> notifyMaxLadderRequested();
    /**
     * Notifies the listener that drawing ended and clears the spinning flag
     */
    private final Runnable idleRunnable = () -> notifyDrawEnded();


    /**
     * Constructor that contains view handlers
     *
     * @param controller        game sound manager
     * @param state             game state
     * @param mJackpotListener  user event listener
     */
    public JackpotView(GameSoundManager controller, JbhsGameState state, JackpotView.JackpotViewListener mJackpotListener) {
        super(state);
        //Link user event listener
        listenerRef = new WeakReference<>(mJackpotListener);
        //Bind sound controller
        this.controller = controller;
        this.model = state;
    }

    /**
     * Called when a card starts spinning
     *
     * @param reel view object
     */
    private void onCardTapped(JokerBonusReel reel) {
        beginCardHold(reel);
    }

    /**
     * Plays the stop sound of a card
     *
     * @param reel reel object
     */
    private void onCardSpun(JokerBonusReel reel) {
        addCardToRow(reel);
    }

    /**
     * Updates the symbol of a card
     *
     * @param reel reel object
     */
    private void onCardLanded(JokerBonusReel reel) {
        refreshCardSymbol(reel);
    }

    /**
     * Counts down running card animations
     *
     * @param reel reel object
     */
    private void onCardStopped(JokerBonusReel reel) {
        endCardAnimation(reel);
    }

    /**
     * Show bonus board animated
     */
    private void showBoardNow() {
        showBoard(true);
    }

    /**
     * Call view listener collect method
     */
    private void notifyCollectRequested() {
        listenerRef.get().spinStopped();
    }

    /**
     * Call view listener play on method
     */
    private void notifyPlayOnRequested() {
        listenerRef.get().startSpinAnimation();
    }

    /**
     * Call view listener last cards method
     */
    private void notifyLastCardsRequested() {
        listenerRef.get().uiReady();
    }

    /**
     * Call view listener game over method
     */
    private void notifyMaxLadderRequested() {
        listenerRef.get().onGameOver();
    }

    /**
     * Call view listener end draw method
     */
    private void notifyDrawEnded() {
        listenerRef.get().drawFinished();
        // The flag is cleared only after the listener has been told.
        spinning = false;
    }

    /**
     * Remove a card from the controls panel
     *
     * @param sprite sprite object
     */
    private void dispatchWonCard(AnimatedSprite sprite) {
        controlsPanel.detachChild(sprite);
    }

    /**
     * Notify view listener whether the red button was chosen
     *
     * @param button button object
     */
    private void notifyRedSelected(ButtonSprite button) {
        listenerRef.get().spinModeSelected(redButton == button);
    }

    /**
     * Executed when the first held card has finished opening
     *
     * @param isBonusGame is bonus game currently drawn
     */
    private void notifyWinSettled(boolean isBonusGame) {
        // Null checks are kept here because this runs from a card animation callback that may come
        // after the view was released.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().cardsReady(isBonusGame);
        }
        spinning = false;
    }

    /**
     * Executed when no held card had to be opened
     *
     * @param isBonusGame is bonus game currently drawn
     */
    private void notifyAfterSpin(boolean isBonusGame) {
        listenerRef.get().cardsReady(isBonusGame);
        spinning = false;
    }

    /**
     * Removes a card sprite from the controls panel
     *
     * @param sprite animated sprite instance
     */
    private void dispatchWonCardLater(AnimatedSprite sprite) {
        controlsPanel.detachChild(sprite);
    }

    /**
     * Stop game sound, notify listener and open held cards
     */
    private void finishSpinRound() {
        controller.stopGameSound();
        ThreadUtils.post(hideRunnable);
        startSpin(true, false);
    }

    /**
     * Play the stop sound for a card
     *
     * @param reel reel object
     */
    private void addCardToRow(JokerBonusReel reel) {
        //Check if card is held
        if (JbpjLogic.isReelHeld(model, reel.getSymbolCount())) {
            controller.playJokerStopSound(model.wildCount);
            model.wildCount++;
        } else {
            controller.playStopDrumSound(reel.getSymbolCount());
        }
    }

    /**
     * On the first running animation notify the listener, play sound and close cards that are not held
     *
     * @param reel reel object
     */
    private void beginCardHold(JokerBonusReel reel) {
        // Only the first of the overlapping card animations posts winRunnable, plays the draw
        // sound and closes cards that are not held. Later cards only raise the counter, which
        // endCardAnimation counts back down.
        if (pendingCardAnimations == 0) {
            ThreadUtils.post(winRunnable);
            controller.playOneCardSound();
            for (JokerBonusReel icon : cards) {
                if (JbpjLogic.isReelHeld(model, icon.getSymbolCount())) {
                    continue;
                }
                icon.setOpen(false);
            }
        }
        pendingCardAnimations++;

    }

    /**
     * Replace symbol to new one
     *
     * @param reel reel object
     */
    private void refreshCardSymbol(JokerBonusReel reel) {
        reel.updateCells(model.getPayline()[reel.getSymbolCount()]);
    }

    /**
     * End animating cards, finish the round after the last one
     *
     * @param reel reel object
     */
    private void endCardAnimation(JokerBonusReel reel) {
        // Every end must match an earlier beginCardHold. The round finishes exactly when the count
        // returns to zero; onReset forces it to zero so a cancelled round cannot leave it stuck
        // above.
        pendingCardAnimations--;
        if (pendingCardAnimations == 0) {
            finishSpinRound();
        }
    }

    /**
     * Unregister all pending view callbacks
     */
    private void unregisterTimers() {
        ThreadUtils.cancel(winRunnable);
        ThreadUtils.cancel(hideRunnable);
        ThreadUtils.cancel(spinStartRunnable);
        ThreadUtils.cancel(spinEndRunnable);
        ThreadUtils.cancel(idleRunnable);
    }

    /**
     * Restore pre game state
     */
    private void resetCards() {
        char[][] symbols = model.getSymbolGrid();
        int i = 0;
        for (JokerBonusReel reel : cards) {
            reel.reset();
            reel.setOpen(false);
            reel.setSymbols(symbols[i]);
            i++;
        }
    }

    @Override
    public void onFadeOutFinished(AnimatedSprite sprite) {
        // Removed from the list now, but detached on the update thread, so the panel is not
        // changed during a render pass.
        wonCards.remove(sprite);
        listenerRef.get().postToUpdateThread(() -> dispatchWonCard(sprite));
    }

    /**
     * Create a new drawn card sprite, keeping the previous one in the history
     */
    public void createDrawnCard() {
        // The previous drawn card joins the history so onMoveStarted can shift it and later fade
        // it out.
        if (drawnCard != null) {
            wonCards.add(drawnCard);
        }
        drawnCard = new AnimatedSprite(getReelWidth() * cardWidthRatio, resourceManager.getLoadedAtlas("images/cards.png"), vertexBufferObjectManager);

        drawnCard.placeAt(getReelWidth() * 0.5f, getReelHeight() * lineRowYRatio);
        drawnCard.setListener(this);
        drawnCard.setVisible(false);
        controlsPanel.attachChild(drawnCard);
    }

    /**
     * Defines if board card stripes are visible or not
     */
    public void setCardsEnabled(boolean enabled) {
        for (JokerBonusReel icon : cards) {
            icon.setStripesVisible(enabled);
        }
    }

    /**
     * Reset paylines visibility to false
     */
    public void hidePaylines() {
        for (CashCounter panel : paylines) {
            panel.setVisible(false);
        }
    }

    public boolean isBoardHidden() {
        return hidden;
    }

    public boolean isSpinning() {
        return spinning;
    }

    /**
     * Hides the buttons and reports which button was chosen
     *
     * @param button button sprite object
     */
    @Override
    public void onButtonClicked(ButtonSprite button) {
        // Clicks are taken only while the controls panel is visible. Disabling both buttons at
        // once stops a second choice before the listener gets the first.
        if (controlsPanel.isVisible()) {
            setButtonsVisible(false);
            controller.stopOneCardSound();
            ThreadUtils.post(() -> notifyRedSelected(button));
            Analytics.logEvent("gameplay_draw");
        }
    }


    /**
     * Releases cards, sprites, listeners and the running animator
     */
    @Override
    public void onStart() {
        // Listeners are cleared before the lists are emptied so released sprites cannot call back
        // into this view; the animator is cancelled for the same reason.
        for (JokerBonusReel reel : cards) {
            reel.release();
        }
        cards.clear();
        paylines.clear();

        for (AnimatedSprite item : wonCards) {
            item.clearListener();
        }
        wonCards.clear();
        if (drawnCard != null) {
            drawnCard.clearListener();
        }
        redButton.clearListener();
        grayButton.clearListener();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onStart();
    }

    /**
     * Show active payline on the board
     *
     * @param index index of payline to be displayed
     */
    public void showLinePattern(int index) {
        JbhsGameState.HoldSlot slot = model.getHoldSlots()[index];
        if (cards.isEmpty()) {
            return;
        }

        //Change card tiles related with current index
        int i = 0;
        // The loops share i. For a slot that is not held, the leading cards up to size minus count
        // get all stripes and the pattern covers the rest. For a held slot, the first count cards
        // get the pattern and the rest get all stripes.
        if (!slot.held) {
            for (; i < cards.size() - slot.count; i++) {
                cards.get(i).setStripesVisible(true);
            }
        }
        // The pattern index wraps over the five cards and picks one of five stripe layouts; it
        // also picks the matching line overlay below.
        switch (slot.index % cards.size()) {
            case 0:
                for (; i < (slot.held ? slot.count : cards.size()); i++) {
                    cards.get(i).setStripeVisibility(true, false, true);
                }
                break;
            case 1:
                for (; i < (slot.held ? slot.count : cards.size()); i++) {
                    cards.get(i).setStripeVisibility(true, true, false);
                }
                break;
            case 2:
                for (; i < (slot.held ? slot.count : cards.size()); i++) {
                    cards.get(i).setStripeVisibility(false, true, true);
                }
                break;
            case 3:
                for (; i < (slot.held ? slot.count : cards.size()); i++) {
                    // Patterns 3 and 4 are zigzags: the visible stripe row depends on the card
                    // position, so they need the five-card layout.
                    cards.get(i).setStripeVisibility(i != 2, i != 1 && i != 3, i != 0 && i != 4);
                }
                break;
            case 4:
                for (; i < (slot.held ? slot.count : cards.size()); i++) {
                    cards.get(i).setStripeVisibility(i != 0 && i != 4, i != 1 && i != 3, i != 2);
                }
                break;

        }

        if (slot.held) {
            for (; i < cards.size(); i++) {
                cards.get(i).setStripesVisible(true);
            }
        }

        //Hide all paylines, then set up the current one
        for (CashCounter panel : paylines) {
            panel.setVisible(false);
        }
        paylines.get(slot.index % cards.size()).setText(formatAmount(slot.heldSince, model.getCurrency()));
        paylines.get(slot.index % cards.size()).setStopWithAnimation(slot.count, slot.held);
    }

    @Override
    public void onReady() {
        refreshCardSymbols();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        for (SlotReel reel: cards) {
            reel.update(speed);
        }
        if (drawnCard != null) {
            drawnCard.updateAnimation(speed);
        }

    }

    @Override
    public void initialize(AssetManager textureManager, float reelWidth, float reelHeight, VertexBufferObjectManager renderContext, Scene inputMode) {
        super.initialize(textureManager, reelWidth, reelHeight, renderContext, inputMode);
        char[] payline = model.getPayline();

        cardsPanel = new Entity();
        cardsPanel.attachChild(new Sprite(reelWidth * 0.5f, reelHeight * 0.5f, reelWidth, reelHeight, textureManager.getLoadedTexture("images/jbpj_back.png"), renderContext));

        //Create cards
        float cardWidth = reelWidth * 0.1828125f;
        float cardGap = reelWidth * 0.00703125f;
        // Keeps the card art ratio of 300 wide by 290 high: a card 300 wide is 290 high.
        float cardHeight = 290.0f * cardWidth / 300.0f;

        float positionX = 0.03046875f * reelWidth + cardWidth * 0.5f;
        float positionY = reelHeight * 0.5f;

        char[][] symbols = model.getSymbolGrid();

        // Exactly five cards are built. setPaused, showLinePattern and the payline overlays all
        // index cards by these positions.
        for (int i = 0; i < 5; i++) {
            final JokerBonusReel mCurrent = new JokerBonusReel(cardWidth, cardHeight, i, symbols[i], renderContext);
            mCurrent.setSpinListener(() -> onCardTapped(mCurrent));
            mCurrent.setJumpListener(() -> onCardSpun(mCurrent));
            mCurrent.setStopListener(() -> onCardLanded(mCurrent));
            mCurrent.setEndListener(() -> onCardStopped(mCurrent));
            // Each card steps one card width plus one gap from the first card's centre.
            mCurrent.setX(positionX + i * cardWidth + i * cardGap);
            mCurrent.setY(positionY);
            mCurrent.setStripesVisible(true);
            this.cards.add(mCurrent);
            cardsPanel.attachChild(mCurrent);
            // Cards start showing the current payline symbol; refreshCardSymbols re-applies the
            // same mapping by index.
            mCurrent.setOffsetToSymbol(payline[i]);
        }

        cardsPanel.attachChild(new Sprite(reelWidth * 0.5f, reelHeight * 0.5f, reelWidth, reelHeight, textureManager.getLoadedTexture("images/jbpj_frame.png"), renderContext));

        //Add line panels
        for (int i = 1; i <= 5; i++) {
            // The overlays are numbered from 1 in the texture names but stored from index 0.
            paylines.add(new CashCounter(0, 0, reelWidth, textureManager.getLoadedTexture(String.format("images/line_%s.png", i)), textureManager.getLoadedTexture(String.format("images/line_%s_empty.png", i)), smallFont, renderContext));
        }

        paylines.get(0).setPosition(reelWidth * 0.5f, reelHeight * 0.5f);
        paylines.get(0).setLevel(paylines.get(0).getHeight() * 0.94f);
        paylines.get(0).setColor((50f / 255f), (132f / 255f), 181f / 255f);


        paylines.get(1).setPosition(reelWidth * 0.5f, reelHeight * 0.5f + paylines.get(0).getHeight() * 0.9475f);
        paylines.get(1).setLevel(paylines.get(1).getHeight() * 0.87f);
        paylines.get(1).setColor((181f / 255f), (53f / 255f), 53f / 255f);

        paylines.get(2).setPosition(reelWidth * 0.5f, reelHeight * 0.5f - paylines.get(0).getHeight() * 0.9469f);
        paylines.get(2).setLevel(paylines.get(2).getHeight() * 0.94f);
        paylines.get(2).setColor((88f / 255f), (205f / 255f), 58f / 255f);

        paylines.get(3).setPosition(reelWidth * 0.5f, reelHeight * 0.5f);
        paylines.get(3).setLevel(paylines.get(3).getHeight() * 0.95f);
        paylines.get(3).setColor((209f / 255f), (200f / 255f), (76f / 255f));

        paylines.get(4).setPosition(reelWidth * 0.5f, reelHeight * 0.5f);
        paylines.get(4).setLevel(paylines.get(4).getHeight() * 0.335f);
        paylines.get(4).setColor((171f / 255f), (63f / 255f), (192f / 255f));

        for (CashCounter panel : paylines) {
            panel.setVisible(false);
            cardsPanel.attachChild(panel);
        }

        attachChild(cardsPanel);

        controlsPanel = new Entity(0, reelHeight);

        controlsPanel.attachChild(new Sprite(reelWidth * 0.5f, reelHeight * 0.5f, reelWidth, reelHeight, textureManager.getLoadedTexture("images/jb_cards_bg.png"), renderContext));
        float leftColumnX = 0.25f * reelWidth;
        float rightColumnX = 0.75f * reelWidth;

        //Show text labels and buttons
        this.currentWinLabel = new ReelText(AppUtils.localize("current_win"), labelFont, renderContext);
        currentWinLabel.setPosition(leftColumnX, reelHeight * winLabelYRatio);
        currentWinLabel.setColor(255f / 255f, 223f / 255f, 147f / 255f);
        controlsPanel.attachChild(currentWinLabel);

        currentWinValue = new ReelText("0$", 32, bigFont, renderContext);
        currentWinValue.setPosition(leftColumnX, reelHeight * betLabelYRatio);
        currentWinValue.setTextOptions(new TextOptions(AutoWrap.WORDS, 0, HorizontalAlign.CENTER, 0));
        currentWinValue.setColor(255f / 255f, 223f / 255f, 147f / 255f);

        controlsPanel.attachChild(currentWinValue);

        this.playOnLabel = new ReelText(AppUtils.localize("play_on"), labelFont, renderContext);
        playOnLabel.setPosition(rightColumnX, reelHeight * winLabelYRatio);
        playOnLabel.setColor(255f / 255f, 223f / 255f, 147f / 255f);

        controlsPanel.attachChild(playOnLabel);

        playOnValue = new ReelText("0$", 32, bigFont, renderContext);
        playOnValue.setPosition(rightColumnX, reelHeight * betLabelYRatio);
        playOnValue.setTextOptions(new TextOptions(AutoWrap.WORDS, 0, HorizontalAlign.CENTER, 0));
        playOnValue.setColor(255f / 255f, 223f / 255f, 147f / 255f);

        controlsPanel.attachChild(playOnValue);

        lastCardsLabel = new ReelText(AppUtils.localize("last_cards"), labelFont, renderContext);
        lastCardsLabel.setPosition(reelWidth * 0.46f - lastCardsLabel.getWidth() * 0.5f, reelHeight * cardRowYRatio);
        lastCardsLabel.setColor(139f / 255f, 139f / 255f, 139f / 255f);

        controlsPanel.attachChild(lastCardsLabel);

        maxLadderLabel = new ReelText(AppUtils.localize("max_ladder"), labelFont, renderContext);
        maxLadderLabel.setPosition(reelWidth * 0.5f, reelHeight * ladderLabelYRatio);
        maxLadderLabel.setColor(139f / 255f, 139f / 255f, 139f / 255f);

        controlsPanel.attachChild(maxLadderLabel);

        //Add red and grey buttons
        redButton = new ButtonSprite(buttonWidthRatio * reelWidth, resourceManager.getLoadedAtlas("images/jb_button_red.png"), renderContext);
        redButton.moveTo(leftColumnX, reelHeight * lineRowYRatio);
        redButton.registerListener(inputMode, this);
        controlsPanel.attachChild(redButton);

        grayButton = new ButtonSprite(buttonWidthRatio * reelWidth, resourceManager.getLoadedAtlas("images/jb_button_gray.png"), renderContext);
        grayButton.moveTo(rightColumnX, reelHeight * lineRowYRatio);
        grayButton.registerListener(inputMode, this);
        controlsPanel.attachChild(grayButton);

        congratsLabel = new ReelText(AppUtils.localize("congratulations"), titleFont, renderContext);
        congratsLabel.setPosition(reelWidth * 0.5f, reelHeight * congratsYRatio);
        congratsLabel.setColor(255f / 255f, 223f / 255f, 147f / 255f);
        controlsPanel.attachChild(congratsLabel);

        drawTipLabel = new ReelText(AppUtils.localize("draw_cards_tip"), labelFont, renderContext);
        drawTipLabel.setPosition(reelWidth * 0.5f, reelHeight * drawTipYRatio);
        drawTipLabel.setColor(139f / 255f, 139f / 255f, 139f / 255f);

        controlsPanel.attachChild(drawTipLabel);

        createDrawnCard();

        attachChild(controlsPanel);
    }

    @Override
    public void onReset() {
        // Pending posts are cancelled before the counter is reset, so a late runnable cannot act
        // on the new round.
        unregisterTimers();
        pendingCardAnimations = 0;
        spinning = false;
        applyEnabledState(true);

        resetCards();
        showBoard(false);
    }

    public void checkDrawLimit() {
        if (model.getWin() > 0L) {
            // Past the same 200-times-bet cap only the last chance sound plays. Below it drawCount
            // picks the chance sound and grows with each draw until hideBoard resets it to zero.
            if (model.getWin() * 2L > model.getBetAmount() * 200L) {
                controller.playLastChanceSound();
            } else {
                controller.playChanceSound(drawCount++);
            }
        } else {
            controller.playChanceLossSound();
        }
    }

    @Override
    public void onUpdate() {
        if (cardsPanel == null || controlsPanel == null) {
            return;
        }
        currentWinLabel.setText(AppUtils.localize("current_win"));
        playOnLabel.setText(AppUtils.localize("play_on"));
        lastCardsLabel.setText(AppUtils.localize("last_cards"));
        maxLadderLabel.setText(AppUtils.localize("max_ladder"));
        congratsLabel.setText(AppUtils.localize("congratulations"));
        drawTipLabel.setText(AppUtils.localize("draw_cards_tip"));

    }

    @Override
    public void applyEnabledState(boolean enabled) {
        setCardsEnabled(enabled);
        hidePaylines();
    }

    /**
     * Open held cards and notify the listener
     *
     * @param immediate animate the cards and play the bonus sound
     * @param bonus     passed on to the listener
     */
    public void startSpin(boolean immediate, boolean bonus) {
        // The spinning flag blocks a second open pass until one of notifyDrawEnded,
        // notifyWinSettled, notifyAfterSpin or onReset clears it.
        if (spinning) {
            return;
        }
        spinning = true;
        ThreadUtils.post(spinStartRunnable);
        // With no new hold, and unless both a big win and the bonus flag are set, no card needs
        // opening: only the draw end is reported, and that clears the flag.
        if (!model.isNewHold && (!model.isBigWin || !bonus)) {
            ThreadUtils.post(idleRunnable);
            return;
        }
        ThreadUtils.post(spinEndRunnable);
        boolean flag = true;
        for (JokerBonusReel icon : cards) {
            Runnable run = null;
            boolean isOpen = JbpjLogic.isReelHeld(model, icon.getSymbolCount());
            // Only the first held card that is still closed gets the completion callback, so the
            // listener hears once per pass. If none qualifies, flag stays true and notifyAfterSpin
            // runs instead.
            if (isOpen && flag && !icon.isOpen()) {
                run = () -> notifyWinSettled(bonus);
                flag = false;
            }
            icon.setOpenAnimated(isOpen, immediate, run);
        }
        if (flag) {
            // Posted rather than called directly, so it runs after spinStartRunnable and
            // spinEndRunnable posted above.
            ThreadUtils.post(() -> notifyAfterSpin(bonus));
        } else if (immediate) {
            controller.playBonusGameSound();
        }
    }

    /**
     * Creates the next drawn card and updates labels after the drawn card has moved
     *
     * @param sprite the animated sprite that reached the end of its animation
     */
    @Override
    public void onMoveAnimationEnd(AnimatedSprite sprite) {
        createDrawnCard();
        updateWinLabels();
        // With nothing won and the panel visible, the board returns after a one-second delay and
        // play on is hidden; otherwise the buttons are offered again for the next draw.
        boolean lost = model.getWin() == 0;
        if (lost && controlsPanel.isVisible()) {
            //Nothing won: show the board again after a delay
            ThreadUtils.postDelayed(resumeRunnable, 1000);
            playOnLabel.setVisible(false);
            playOnValue.setVisible(false);
        } else {
            updateButtonVisibility();
            setButtonsVisible(true);
        }
        listenerRef.get().wonAmountChanged(model.getWin() > 0);
    }

    @Override
    public boolean isReadyToStart() {
        // True while any card animation is still running; setPaused only stops reels in that case.
        return pendingCardAnimations != 0;
    }

    @Override
    public void loadFont(AssetManager textureManager, Engine context, float reelWidth, float reelHeight) {
        super.loadFont(textureManager, context, reelWidth, reelHeight);

        //Register necessary textures
        textureManager.registerTexture("images/jbpj_frame.png");
        textureManager.registerTexture("images/jbpj_back.png");

        for (int i = 1; i <= 5; i++) {
            textureManager.registerTexture("images/line_" + i + ".png");
            textureManager.registerTexture("images/line_" + i + "_empty.png");
        }

        textureManager.registerTiledTexture("images/jbpj_symbols.png", 4, 2);

        textureManager.registerTexture("images/jb_cards_bg.png");
        textureManager.registerTiledTexture("images/cards.png", 6, 1);
        textureManager.registerTiledTexture("images/jb_button_red.png", 2, 1);
        textureManager.registerTiledTexture("images/jb_button_gray.png", 2, 1);


        bigFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 16, context);
        smallFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 8, context);
        labelFont = textureManager.loadTexture("fonts/Roboto-Regular.ttf", 10, context);
        titleFont = textureManager.createAtlasTexture("fonts/Roboto-Regular.ttf", 34, 1024, context);

    }

    /**
     * Draw previous cards
     */
    public void buildWonCards() {
        if (!wonCards.isEmpty()) {
            for (AnimatedSprite sprite : wonCards) {
                listenerRef.get().postToUpdateThread(() -> dispatchWonCardLater(sprite));
            }
            wonCards.clear();
        }
        float positionX = getReelWidth() * 0.5f;
        float positionY = getReelHeight() * cardRowYRatio;
        ArrayList<Character> symbols = model.getSymbolHistory();
        for (int i = 0; i < symbols.size(); i++) {
            AnimatedSprite sprite = new AnimatedSprite(cardWidthRatio * getReelWidth(), resourceManager.getLoadedAtlas("images/cards.png"), vertexBufferObjectManager);
            sprite.setScale(0.2f);

            // The newest entry is placed at the centre and older ones step right by 1.1 scaled
            // widths. With five symbols, index 0 sits four steps right.
            sprite.placeAt(sprite.getWidth() * 1.1f * (symbols.size() - i - 1) + positionX, positionY);
            sprite.showKeyFrame(symbols.get(i));
            sprite.setListener(this);
            controlsPanel.attachChild(sprite);
            wonCards.add(sprite);
        }
    }

    public void moveDrawnCard() {
        float positionX = getReelWidth() * 0.5f;
        float positionY = getReelHeight() * cardRowYRatio;
        drawnCard.beginKeyMove(model.getNullChar(), positionX, positionY);
    }

    @Override
    public void onMoveStarted(AnimatedSprite sprite) {
        int start = 0;
        // The history shows at most seven cards. The oldest fades out and is removed from the list
        // in onFadeOutFinished; every other card shifts right by 1.1 card widths to make room.
        if (wonCards.size() >= 7) {
            wonCards.get(start).animateOut();
            start++;
        }
        for (int i = start; i < wonCards.size(); i++) {
            wonCards.get(i).moveAnimated(wonCards.get(i).getX() + wonCards.get(i).getWidth() * 1.1f, wonCards.get(i).getY(), false);
        }
        checkDrawLimit();
    }

    public void setButtonsVisible(boolean visible) {
        redButton.setEnabled(visible);
        grayButton.setEnabled(visible);
    }

    /**
     * Stops spinning cards on their final symbols with staggered delays
     */
    @Override
    public void setPaused(boolean pause) {
        if (isReadyToStart()) {
            int safeStop = 0;
            for (SlotReel reel : cards) {
                if (reel.isSpinning()) {
                    int pos = cards.indexOf(reel);
                    JokerBonusReel icon = cards.get(pos);
                    char symbol = model.getPayline()[pos];
                    // Each spinning card stops one step later than the one before, so cards land
                    // left to right. The factor is 1 when pausing and 10 otherwise: the third
                    // spinning card waits 3 or 30.
                    icon.spinToStop(symbol, (pause ? 1 : 10) * (++safeStop));
                }
            }
        }
    }

    public void refreshCardSymbols() {
        char[] payline = model.getPayline();
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setOffsetToSymbol(payline[i]);
        }
    }

    public void setController(GameSoundManager controller) {
        this.controller = controller;
    }

    /**
     * Hide bonus board
     *
     * @param smooth need smooth move down
     */
    public void hideBoard(boolean smooth) {
        // Guarded by the hidden flag, so repeated calls do nothing. A running animator is
        // cancelled first so two animators never drive the panel Y at once.
        if (hidden) {
            return;
        }
        hidden = true;
        if (smooth) {
            if (animator != null) {
                animator.cancel();
            }
            animator = new Animations.FloatAnimator(controlsPanel.getY(), 0) {
                @Override
                protected void onFloatValue(float value) {
                    controlsPanel.setY(value);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    drawCount = 0;
                    setButtonsVisible(true);
                }
            };
            animator.start();
        } else {
            controlsPanel.setY(0);
            drawCount = 0;
            setButtonsVisible(true);
        }
    }

    /**
     * Show bonus board
     *
     * @param smooth needed smooth move
     */
    public void showBoard(boolean smooth) {
        if (!hidden) {
            return;
        }
        hidden = false;
        if (smooth) {
            if (animator != null) {
                animator.cancel();
            }
            // Moves the panel from its current Y back to reel height, which is the position it
            // starts at when created.
            animator = new Animations.FloatAnimator(controlsPanel.getY(), getReelHeight()) {
                @Override
                protected void onFloatValue(float value) {
                    controlsPanel.setY(value);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listenerRef.get().wonCardsReady();
                    setButtonsVisible(true);
                }
            };
            animator.start();
        } else {
            controlsPanel.setY(getReelHeight());
        }
        controller.stopOneCardSound();
    }

    /**
     * Refresh symbols and reset card positions
     */
    public void refreshCardFaces() {
        char[] payline = model.getPayline();
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).updateCells(payline[i]);
            cards.get(i).resetPositions();
            boolean isOpen = JbpjLogic.isReelHeld(model, i);
            cards.get(i).setOpen(isOpen);
        }
    }

    /**
     * Start spinning the cards; held cards only when the flag is set
     *
     * @param dimmed also spin held cards
     */
    public void setCardsDimmed(boolean dimmed) {
        for (JokerBonusReel reel : cards) {
            // Held cards keep spinning only when dimmed is true; otherwise they stay still.
            if (JbpjLogic.isReelHeld(model, reel.getSymbolCount()) && !dimmed) {
                continue;
            }
            reel.startSpin();
        }
    }

    /**
     * Update current win and play on labels
     */
    public void updateWinLabels() {
        long win = model.getWin();
        currentWinValue.setText(Formatter.formatByType(win, model.getCurrency()));
        // The ladder cap: doubling stays allowed while twice the win is at most 200 times the bet.
        // With a bet of 10, a win of 1000 doubles to 2000, which equals the cap, so play on is
        // still shown; a win of 1001 hides it.
        if (2L * win <= model.getBetAmount() * 200L) {
            playOnLabel.setVisible(win > 0);
            playOnValue.setVisible(win > 0);
            playOnValue.setText(Formatter.formatByType(2L * win, model.getCurrency()));
        } else {
            playOnLabel.setVisible(false);
            playOnValue.setVisible(false);
        }
    }

    /**
     * Show draw elements or MaxLadder labels
     */
    public void updateButtonVisibility() {
        // Same cap as updateWinLabels: once doubling the win would pass 200 times the bet, the
        // draw controls give way to the max ladder and congratulations labels. Both methods must
        // keep the same test or the labels and buttons disagree.
        if (model.getWin() * 2L <= model.getBetAmount() * 200L) {
            maxLadderLabel.setVisible(false);
            congratsLabel.setVisible(false);
            controller.playOneCardSound();
            drawnCard.setVisible(true);
            redButton.setVisible(true);
            grayButton.setVisible(true);
            drawTipLabel.setVisible(true);
        } else {
            maxLadderLabel.setVisible(true);
            congratsLabel.setVisible(true);
            drawnCard.setVisible(false);
            redButton.setVisible(false);
            grayButton.setVisible(false);
            drawTipLabel.setVisible(false);
        }
    }

    /**
     * This interface is made for contact with the main game activity
     */
    public interface JackpotViewListener extends ReelScene.RunningHandler {
        void onGameOver();
        void spinStopped();
        void startSpinAnimation();
        void uiReady();
        void drawFinished();
        void spinModeSelected(boolean redChosen);
        void wonAmountChanged(boolean hasWon);
        void wonCardsReady();
        void cardsReady(boolean bonusGame);
    }
}
