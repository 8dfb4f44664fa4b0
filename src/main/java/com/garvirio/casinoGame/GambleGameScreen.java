/*
 * Drives a scene with five reels across the top and a content layer for a red-or-gray choice, a
 * win display and a row of recently drawn cards. loadFont must run before initialize, which
 * fetches the registered textures by path and uses the loaded fonts to build every sprite and
 * label. Each reel reports spin, jump, stop and end; these feed a shared busy counter, the sound
 * host and listener notifications posted through ThreadUtils. The contentFaded flag decides which
 * of setContentFaded and setContentVisible may act, and so where the content layer sits (y 0 or y
 * equal to the scene height). Win display and sound choices all compare twice the model's win
 * against 200 times its prize.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;

import app.text.AppUtils;
import app.text.Log2;

import app.ui.Animations;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import app.game.view.AnimatedSprite;
import app.game.view.ButtonSprite;
import app.game.view.ReelScene;
import app.game.view.ReelText;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;

import app.analytics.Analytics;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.engine.Engine;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GambleGameScreen extends ReelScene implements ButtonSprite.ButtonListener,
        AnimatedSprite.AnimatedSpriteListener, BonusScreen.BonusStartListener
{
    /**
     * Fractions of the scene height for each row of the content layer; with height 800 the win
     * labels sit at 720, the values at 640, the drawn-card row at 560, the buttons and draw card
     * near 320.
     */
    private static float winLabelRatio = 0.9f;
    private static float winValueRatio = 0.8f;
    private static float lastCardsRatio = 0.7f;
    private static float maxLadderRatio = 0.5f;
    private static float buttonRatio = 0.39999998f;
    private static float congratsRatio = 0.3f;
    private static float drawTipRatio = 0.100000024f;

    /**
     * The listener is held weakly and every notify method dereferences get() directly, so the
     * caller must keep the listener strongly reachable while this screen is in use.
     */
    private WeakReference<GambleGameListener> listenerRef;
    private JbgbSoundManager host;
    private JbutGameModel model;
    private Entity cardLayer;
    private Entity contentLayer;
    private RouletteBoardControl cardOverlay;
    private BonusScreen drawPanel;

    private Font smallFont;
    private Font tinyFont;
    private Font labelFont;
    private Font titleFont;

    private ReelText currentWinLabel;
    private ReelText playOnLabel;
    private ReelText currentWinValue;
    private ReelText playWinValue;

    private ButtonSprite redButton;
    private ButtonSprite grayButton;

    private ReelText lastCardsLabel;
    private AnimatedSprite drawCard;
    private ReelText maxLadderLabel;
    private ReelText congratsLabel;
    private ReelText drawTipLabel;
    private Animations.FloatAnimator fadeAnimator;

    /**
     * True once setContentFaded has moved the content layer to y 0; button clicks are ignored
     * while false, and setContentVisible only acts while true.
     */
    private boolean contentFaded = false;
    /**
     * Argument passed to host.playChance and incremented on each call; setContentFaded resets it
     * to 0.
     */
    private int spinCount = 0;

    private ArrayList<PlugReel> cardSlots = new ArrayList<>(5);
    private Font[] buttonFonts = new Font[3];
    private ArrayList<AnimatedSprite> heldCards = new ArrayList<>();
    /**
     * Number of reels between their spin and end callbacks; the 0-to-1 and 1-to-0 transitions
     * start and stop the loop sound and the busy notifications.
     */
    private int busyCount = 0;


    public interface GambleGameListener extends ReelScene.RunningHandler
    {
        void onCardRemoved();

        void onDrawStart();

        void onDrawEnd();

        void onChoiceMade(boolean redSelected);

        void onRoundReset();

        void onRoundResult(boolean win);

        void onBusyStart();

        void onBusyEnd();

        void onAnimationFinished();

        void onFadeComplete();
    }

    public GambleGameScreen(JbgbSoundManager host, JbutGameModel model, GambleGameListener listener)
    {
        super(model);
        this.listenerRef = new WeakReference<>(listener);
        this.model = model;
        this.host = host;
    }

    /**
     * True when the win exceeds 100 times the prize; with prize 5, a win of 500 gives 1000 > 1000
     * (false) while 501 gives 1002 > 1000 (true).
     */
    private boolean isWinLimitReached()
    {
        return model.getWin() * 2L > model.getPrize() * 200L;
    }

    private void onCardDown(PlugReel reel)
    {
        beginBusy(reel);
    }

    private void onCardUp(PlugReel reel)
    {
        showCardResult(reel);
    }

    private void onCardSelect(PlugReel reel)
    {
        refreshCardValue(reel);
    }

    private void onCardRelease(PlugReel reel)
    {
        endBusy(reel);
    }

    private void removeHeldCard(AnimatedSprite animatedSprite)
    {
        contentLayer.detachChild(animatedSprite);
    }

    private void enableGamble()
    {
        setContentVisible(true);
        setGambleButtonsEnabled(true);
    }

    /**
     * Reports true only when the clicked sprite is the red button; any other button is reported as
     * false.
     */
    private void onChoiceMade(ButtonSprite btn)
    {
        boolean redSelected = redButton == btn;
        listenerRef.get().onChoiceMade(redSelected);
    }

    private void notifyBusyStart()
    {
        listenerRef.get().onBusyStart();
    }

    private void notifyBusyEnd()
    {
        listenerRef.get().onBusyEnd();
    }

    private void notifyDrawStart()
    {
        listenerRef.get().onDrawStart();
    }

    private void notifyDrawEnd()
    {
        listenerRef.get().onDrawEnd();
    }

    private void removeHeldCardLater(AnimatedSprite animatedSprite)
    {
        contentLayer.detachChild(animatedSprite);
    }

    private void showCardResult(PlugReel reel)
    {
        host.playStopDrum(reel.hasPlugSymbol(), reel.getSymbolCount());
    }

    /**
     * Only the first of overlapping spins starts the loop sound and the busy notification; the
     * count is raised even so, so that endBusy can pair each end with its spin.
     */
    private void beginBusy(PlugReel reel)
    {
        if (busyCount == 0)
        {
            host.loopOneCard();
            ThreadUtils.post(() -> notifyBusyStart());
        }
        ++busyCount;
    }

    /**
     * Looks up the model symbol by the reel's own getSymbolCount value, not by its position in
     * cardSlots.
     */
    private void refreshCardValue(PlugReel reel)
    {
        reel.updateCells(model.getSymbols()[reel.getSymbolCount()]);
    }

    /**
     * When the last busy reel ends, the loop sound stops, the busy end is posted and any win
     * notifications are scheduled; onReset zeroes the counter so unpaired spins from an aborted
     * round do not carry over.
     */
    private void endBusy(PlugReel reel)
    {
        --busyCount;
        if (busyCount == 0)
        {
            host.stopGameSound();
            ThreadUtils.post(() -> notifyBusyEnd());
            scheduleCardCallbacks();
        }
    }

    /**
     * Resets each reel and gives it the grid row with the same position, so the model grid needs
     * at least as many rows as there are reels.
     */
    private void saveCardStates()
    {
        char[][] grid = model.getGrid();
        int idx = 0;
        for (PlugReel reel : cardSlots)
        {
            reel.reset();
            reel.setSymbols(grid[idx++]);
        }
    }

    /**
     * The sprite leaves heldCards at once, while its detach is posted to the update thread, where
     * AndEngine scene-graph changes are made.
     */
    @Override
    public void onFadeOutFinished(AnimatedSprite animatedSprite)
    {
        heldCards.remove(animatedSprite);
        listenerRef.get().postToUpdateThread(() -> removeHeldCard(animatedSprite));
    }


    /**
     * Any existing draw card is kept by moving it into heldCards, which becomes the drawn-card
     * row; the new card starts hidden at the centre, on the button row.
     */
    public void createDrawCard()
    {
        if (drawCard != null)
        {
            heldCards.add(drawCard);
        }
        drawCard = new AnimatedSprite(0.18f * getReelWidth(), resourceManager.getLoadedAtlas("images/cards.png"), getVertexBufferObjectManager());
        drawCard.placeAt(getReelWidth() * 0.5f, getReelHeight() * buttonRatio);
        drawCard.setListener(this);
        drawCard.setVisible(false);
        contentLayer.attachChild(drawCard);
    }

    public void setSlotsRevealed(boolean reveal)
    {
        for (PlugReel reel : cardSlots)
        {
            reel.setStripesVisible(reveal);
        }
    }

    public void resetCards()
    {
        for (PlugReel reel : cardSlots)
        {
            reel.resetPlugs();
        }
    }

    public void hideDrawPanel()
    {
        if (drawPanel != null)
        {
            drawPanel.setVisible(false);
        }
    }

    public void showCards()
    {
        for (PlugReel reel : cardSlots)
        {
            reel.spinPlugs();
        }
    }

    /**
     * Builds one lockPlugCells result per reel, in reel order, so index i of the array belongs to
     * reel i on the overlay.
     */
    public void startWinAnimation(long amount)
    {
        int[] states = new int[cardSlots.size()];
        for (int i = 0; i < cardSlots.size(); i++)
        {
            states[i] = cardSlots.get(i).lockPlugCells();
        }
        cardOverlay.showBetResults(amount, states, model.getCurrency());
    }

    /**
     * The first cardCount reels show stripes for row offsets -1, 0 and 1 as isLilaColor decides
     * for this slot index; the rest show all stripes. cardCount must not exceed the five reels.
     */
    public void applyLadderResult(long amount, int slotIndex, int cardCount)
    {
        for (int i = 0; i < cardCount; i++)
        {
            cardSlots.get(i).setStripeVisibility(
                    SlotMachineLogic.isLilaColor(slotIndex, i, -1),
                    SlotMachineLogic.isLilaColor(slotIndex, i, 0),
                    SlotMachineLogic.isLilaColor(slotIndex, i, 1)
            );
        }
        int startIdx = cardCount;
        while (startIdx < cardSlots.size())
        {
            cardSlots.get(startIdx++).setStripesVisible(true);
        }
        cardOverlay.showWinningNumber(amount, slotIndex, cardCount, model.getCurrency());
    }

    /**
     * Buttons are disabled before the choice is posted so a second tap cannot send another choice;
     * clicks are dropped entirely until the content layer has been moved to y 0.
     */
    @Override
    public void onButtonClicked(ButtonSprite btn)
    {
        if (contentFaded)
        {
            setGambleButtonsEnabled(false);
            host.stopOneCard();
            ThreadUtils.post(() -> onChoiceMade(btn));
            Analytics.logEvent("gameplay_draw");
        }
    }

    /**
     * Drops listeners and releases overlay and reel resources; cardSlots and heldCards are
     * emptied, so reel loops do nothing until initialize rebuilds them.
     */
    @Override
    public void onStart()
    {
        if (drawPanel != null)
        {
            drawPanel.clearListener();
        }

        if (cardOverlay != null)
        {
            cardOverlay.releaseResources();
        }

        if (redButton != null)
        {
            redButton.clearListener();
        }

        if (grayButton != null)
        {
            grayButton.clearListener();
        }

        for (PlugReel reel : cardSlots)
        {
            reel.release();
        }
        cardSlots.clear();


        for (AnimatedSprite card : heldCards)
        {
            card.clearListener();
        }
        heldCards.clear();

        if (drawCard != null)
        {
            drawCard.clearListener();
        }

        super.onStart();
    }

    @Override
    public void onEnd()
    {
        super.onEnd();
        hideDrawPanel();
    }

    /**
     * At seven or more drawn cards the oldest (index 0) animates out and is not moved; each
     * remaining card shifts right by 1.3 of its width. With eight cards, card 0 fades and cards 1
     * to 7 move, and onFadeOutFinished later removes card 0.
     */
    public void advanceHeldCards()
    {
        int startIdx = 0;
        if (heldCards.size() >= 7)
        {
            heldCards.get(0).animateOut();
            startIdx = 1;
        }

        for (int i = startIdx; i < heldCards.size(); i++)
        {
            heldCards.get(i).moveAnimated(heldCards.get(i).getX() + heldCards.get(i).getWidth() * 1.3f, heldCards.get(i).getY(), false);
        }
        updateSpinState();
    }

    @Override
    public void onReady()
    {
        onReset();
        refreshCardSymbols();
    }

    @Override
    public void setSpeed(float speed)
    {
        super.setSpeed(speed);
        for (PlugReel reel : cardSlots)
        {
            reel.update(speed);
        }

        if (drawCard != null)
        {
            drawCard.updateAnimation(speed);
        }
    }

    /**
     * Chooses one of three sounds: loss when there is no win, last chance at the same limit as
     * isWinLimitReached, otherwise a chance sound indexed by spinCount.
     */
    public void updateSpinState()
    {
        if (model.getWin() > 0)
        {
            if (model.getWin() * 2L > model.getPrize() * 200L)
            {
                host.playLastChance();
            }
            else
            {
                host.playChance(spinCount++);
            }
        }
        else
        {
            host.playChanceLoss();
        }
    }

    @Override
    public void onStart2()
    {
        listenerRef.get().onRoundReset();
    }

    /**
     * Fonts loaded in loadFont must already exist, since the labels, the overlay and the draw
     * panel take them here.
     */
    @Override
    public void initialize(AssetManager textureManager, float width, float height, VertexBufferObjectManager renderContext, Scene inputStage)
    {
        super.initialize(textureManager, width, height, renderContext, inputStage);

        float centerX = width * 0.5f;
        float centerY = height * 0.5f;

        ITextureRegion bgTexture = resourceManager.getLoadedTexture("images/gb_bg.png");
        // Keeps the background's aspect ratio at full scene width; this height is shared by the
        // reel frame, overlay and draw panel.
        float gameHeight = width * bgTexture.getHeight() / bgTexture.getWidth();

        char[] symbols = model.getSymbols();

        cardLayer = new Entity();
        cardLayer.attachChild(new Sprite(centerX, centerY, width, gameHeight, bgTexture, renderContext));

        // Margins, reel widths and gaps add up to the full width: 2 × 0.0354 + 5 × 0.1723 + 4 ×
        // 0.0169 ≈ 1.0. Half a reel width is added to the offset because positions set the reel's
        // centre.
        float plugWidth = 0.17230274f * width;
        float gap = width * 0.016908212f;
        float offsetX = 0.035426732f * width + plugWidth * 0.5f;

        // Keeps each reel at a 213:219 width-to-height ratio.
        float plugHeight = plugWidth * 219.0f / 213.0f;

        char[][] grid = model.getGrid();

        // The model grid and symbols must hold at least five entries, one per reel.
        for (int i = 0; i < 5; i++)
        {
            PlugReel plugReel = new PlugReel(plugWidth, plugHeight, i, grid[i], renderContext);
            // Spin raises the busy count, jump plays the stop sound, stop refreshes the reel's
            // cells and end lowers the busy count.
            plugReel.setSpinListener(() -> onCardDown(plugReel));
            plugReel.setJumpListener(() -> onCardUp(plugReel));
            plugReel.setStopListener(() -> onCardSelect(plugReel));
            plugReel.setEndListener(() -> onCardRelease(plugReel));
            plugReel.setX(offsetX + (plugWidth + gap) * i);
            plugReel.setY(centerY);
            plugReel.setStripesVisible(true);
            cardSlots.add(plugReel);
            cardLayer.attachChild(plugReel);
            plugReel.setOffsetToSymbol(symbols[i]);
            plugReel.addPlugsToLayer(inputStage);
        }

        // The frame is attached after the reels and the overlay after the frame, so the children
        // draw in that order, each over the previous.
        cardLayer.attachChild(new Sprite(centerX, centerY, width, gameHeight, resourceManager.getLoadedTexture("images/gb_game_frame.png"), renderContext));
        cardLayer.attachChild(cardOverlay = new RouletteBoardControl(centerX, centerY, width, gameHeight, tinyFont, renderContext));

        attachChild(cardLayer);

        // Starts at y equal to the scene height, the same position setContentVisible returns it
        // to; setContentFaded slides it to y 0.
        contentLayer = new Entity(0.0f, height);
        contentLayer.attachChild(new Sprite(centerX, centerY, width, height, resourceManager.getLoadedTexture("images/jb_cards_bg.png"), renderContext));

        currentWinLabel = new ReelText(AppUtils.localize("current_win"), labelFont, renderContext);
        currentWinLabel.setPosition(0.25f * width, winLabelRatio * height);
        currentWinLabel.setColor(1.0f, 223.0f / 255.0f, 147.0f / 255.0f);
        contentLayer.attachChild(currentWinLabel);

        currentWinValue = new ReelText("0$", 32, smallFont, renderContext);
        currentWinValue.setPosition(0.25f * width, winValueRatio * height);
        currentWinValue.setTextOptions(new TextOptions(AutoWrap.WORDS, 0.0f, HorizontalAlign.CENTER, 0.0f));
        currentWinValue.setColor(1.0f, 223.0f / 255.0f, 147.0f / 255.0f);
        contentLayer.attachChild(currentWinValue);

        playOnLabel = new ReelText(AppUtils.localize("play_on"), labelFont, renderContext);
        playOnLabel.setPosition(0.75f * width, winLabelRatio * height);
        playOnLabel.setColor(1.0f, 223.0f / 255.0f, 147.0f / 255.0f);
        contentLayer.attachChild(playOnLabel);

        playWinValue = new ReelText("0$", 32, smallFont, renderContext);
        playWinValue.setPosition(0.75f * width, winValueRatio * height);
        playWinValue.setTextOptions(new TextOptions(AutoWrap.WORDS, 0.0f, HorizontalAlign.CENTER, 0.0f));
        playWinValue.setColor(1.0f, 223.0f / 255.0f, 147.0f / 255.0f);
        contentLayer.attachChild(playWinValue);

        lastCardsLabel = new ReelText(AppUtils.localize("last_cards"), labelFont, renderContext);
        // Shifted left by half its own width from 0.46 of the width.
        lastCardsLabel.setPosition(0.46f * width - lastCardsLabel.getWidth() * 0.5f, lastCardsRatio * height);
        lastCardsLabel.setColor(139.0f / 255.0f, 139.0f / 255.0f, 139.0f / 255.0f);
        contentLayer.attachChild(lastCardsLabel);

        maxLadderLabel = new ReelText(AppUtils.localize("max_ladder"), labelFont, renderContext);
        maxLadderLabel.setPosition(centerX, maxLadderRatio * height);
        maxLadderLabel.setColor(139.0f / 255.0f, 139.0f / 255.0f, 139.0f / 255.0f);
        contentLayer.attachChild(maxLadderLabel);

        redButton = new ButtonSprite(0.15f * width, resourceManager.getLoadedAtlas("images/jb_button_red.png"), renderContext);
        redButton.moveTo(0.25f * width, buttonRatio * height);
        redButton.registerListener(inputStage, this);
        contentLayer.attachChild(redButton);

        grayButton = new ButtonSprite(0.15f * width, resourceManager.getLoadedAtlas("images/jb_button_gray.png"), renderContext);
        grayButton.moveTo(0.75f * width, buttonRatio * height);
        grayButton.registerListener(inputStage, this);
        contentLayer.attachChild(grayButton);

        congratsLabel = new ReelText(AppUtils.localize("congratulations"), titleFont, renderContext);
        congratsLabel.setPosition(centerX, congratsRatio * height);
        congratsLabel.setColor(1.0f, 223.0f / 255.0f, 147.0f / 255.0f);
        contentLayer.attachChild(congratsLabel);

        drawTipLabel = new ReelText(AppUtils.localize("draw_cards_tip"), labelFont, renderContext);
        drawTipLabel.setPosition(centerX, drawTipRatio * height);
        drawTipLabel.setColor(139.0f / 255.0f, 139.0f / 255.0f, 139.0f / 255.0f);
        contentLayer.attachChild(drawTipLabel);

        // Must follow the creation of contentLayer, which the draw card is attached to.
        createDrawCard();
        attachChild(contentLayer);

        drawPanel = new BonusScreen(centerX, centerY, width, gameHeight, buttonFonts, renderContext);
        attachChild(drawPanel);
        drawPanel.setListener(this);
        drawPanel.addStartButton(inputStage);
        drawPanel.setVisible(false);
    }

    /**
     * Posts draw start and draw end in that order, and only when the model shows a positive win.
     */
    public void scheduleCardCallbacks()
    {
        if (model.getWin() > 0L)
        {
            ThreadUtils.post(() -> notifyDrawStart());
            ThreadUtils.post(() -> notifyDrawEnd());
        }
    }

    /**
     * Old sprites are detached on the update thread while the list is cleared at once. The row is
     * rebuilt from the model's recent characters with the newest at the centre and older ones to
     * the right; with three cards, card 2 sits at centerX and card 0 at centerX + 2.6 card widths.
     */
    public void restoreCards()
    {
        if (!heldCards.isEmpty())
        {
            for (AnimatedSprite sprite : heldCards)
            {
                listenerRef.get().postToUpdateThread(() -> removeHeldCardLater(sprite));
            }
            heldCards.clear();
        }

        float centerX = getReelWidth() * 0.5f;
        float cardY = getReelHeight() * lastCardsRatio;

        Log2.debug("[4] restoreCards");

        ArrayList<Character> history = model.getRecentChars();
        for (int i = 0; i < history.size(); i++)
        {
            Log2.debug("[4] restored card[%s]: %s", i, (int) history.get(i));
            AnimatedSprite miniCard = new AnimatedSprite(0.18f * getReelWidth(), resourceManager.getLoadedAtlas("images/cards.png"), getVertexBufferObjectManager());
            miniCard.setScale(0.2f);
            miniCard.placeAt(centerX + 1.3f * miniCard.getWidth() * (history.size() - i - 1), cardY);
            miniCard.showKeyFrame(history.get(i));
            miniCard.setListener(this);
            contentLayer.attachChild(miniCard);
            heldCards.add(miniCard);
        }
    }

    /**
     * Hides the draw panel, returns the content layer (only if it was at y 0), resets reels and
     * overlay, zeroes the busy count and reapplies model symbols before the base reset.
     */
    @Override
    public void onReset()
    {
        if (drawPanel != null)
        {
            drawPanel.setVisible(false);
        }
        setContentVisible(false);
        applyEnabledState(true);
        saveCardStates();
        busyCount = 0;
        resetCardSlots();
        resetCards();
        super.onReset();
    }

    /**
     * Sends the draw card to the centre of the drawn-card row, where restoreCards places the
     * newest card, showing the model's getNullChar frame.
     */
    public void updateDrawCard()
    {
        float centerX = getReelWidth() * 0.5f;
        float cardY = getReelHeight() * lastCardsRatio;
        drawCard.beginKeyMove(model.getNullChar(), centerX, cardY);
    }

    @Override
    public void applyEnabledState(boolean enabled)
    {
        for (PlugReel reel : cardSlots)
        {
            reel.reset();
            reel.setStripesVisible(enabled);
        }

        if (cardOverlay != null)
        {
            cardOverlay.resetBoard();
        }
    }

    public void setGambleButtonsEnabled(boolean enabled)
    {
        redButton.setEnabled(enabled);
        grayButton.setEnabled(enabled);
    }

    @Override
    public void onUpdate()
    {
    }

    /**
     * The arrived card joins the row through createDrawCard. With no win and a visible content
     * layer, the choice is re-enabled after a one second delay and the play-on display hidden;
     * otherwise ladder visibility and buttons are refreshed. The listener then gets the win flag.
     */
    @Override
    public void onMoveAnimationEnd(AnimatedSprite animatedSprite)
    {
        createDrawCard();
        updateWinLabels();

        if (model.getWin() == 0L && contentLayer.isVisible())
        {
            ThreadUtils.postDelayed(() -> enableGamble(), 1000L);
            playOnLabel.setVisible(false);
            playWinValue.setVisible(false);
        }
        else
        {
            updateLadderVisibility();
            setGambleButtonsEnabled(true);
        }

        listenerRef.get().onRoundResult(model.getWin() > 0L);
    }

    @Override
    public void onMoveStarted(AnimatedSprite animatedSprite)
    {
        listenerRef.get().onCardRemoved();
    }

    /**
     * True while any reel is between its spin and end callbacks.
     */
    @Override
    public boolean isReadyToStart()
    {
        return busyCount > 0;
    }

    public void refreshCardSymbols()
    {
        char[] symbols = model.getSymbols();
        for (int i = 0; i < cardSlots.size(); i++)
        {
            cardSlots.get(i).setOffsetToSymbol(symbols[i]);
        }
    }

    public void setHost(JbgbSoundManager host)
    {
        this.host = host;
    }

    /**
     * Registers every texture that initialize later fetches by the same path; the two numbers on
     * tiled textures are columns and rows of the sheet.
     */
    @Override
    public void loadFont(AssetManager textureManager, Engine loadContext, float width, float height)
    {
        super.loadFont(textureManager, loadContext, width, height);

        textureManager.registerTexture("images/gb_game_frame.png");
        textureManager.registerTexture("images/gb_bg.png");
        textureManager.registerTexture("images/gb_bonus_enter_game.png");
        textureManager.registerTexture("images/gb_bonus_start.png");
        textureManager.registerTexture("images/gb_game_fade.png");
        textureManager.registerTexture("images/gb_game_frame_numbers.png");

        textureManager.registerTiledTexture("images/gb_symbol_10_animation.png", 6, 4);
        textureManager.registerTiledTexture("images/gb_symbol_11_animation.png", 6, 9);
        textureManager.registerTiledTexture("images/gb_symbol_plug_animation.png", 3, 4);

        textureManager.registerTexture("images/jb_cards_bg.png");
        textureManager.registerTiledTexture("images/cards.png", 6, 1);
        textureManager.registerTiledTexture("images/jb_button_red.png", 2, 1);
        textureManager.registerTiledTexture("images/jb_button_gray.png", 2, 1);
        textureManager.registerTexture("images/gb_coin_frame.png");

        for (int i = 1; i <= 10; i++)
        {
            textureManager.registerTexture("images/gb_line_" + i + ".png");
            textureManager.registerTexture("images/gb_line_" + i + "_empty.png");
        }

        textureManager.registerTiledTexture("images/jbgb_symbols.png", 4, 3);

        smallFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 11.0f, loadContext);
        tinyFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 8.0f, loadContext);
        labelFont = textureManager.loadTexture("fonts/Roboto-Regular.ttf", 10.0f, loadContext);
        titleFont = textureManager.createAtlasTexture("fonts/Roboto-Regular.ttf", 34.0f, 1024, loadContext);
        buttonFonts[0] = textureManager.loadTexture("fonts/fruktur-regular.ttf", 18.0f, loadContext);
        buttonFonts[1] = textureManager.loadTexture("fonts/fruktur-regular.ttf", 12.0f, loadContext);
        buttonFonts[2] = textureManager.loadTexture("fonts/fruktur-regular.ttf", 11.0f, loadContext);
    }

    public void playDrawPanel()
    {
        drawPanel.showBonusIntro();
    }

    /**
     * The flag makes repeated calls no-ops. Animated, it slides from the current y to 0 and on
     * completion resets spinCount, enables the buttons and notifies the listener; otherwise it
     * jumps to 0 and does the same without the notification.
     */
    public void setContentFaded(boolean animated)
    {
        if (contentFaded)
        {
            return;
        }

        contentFaded = true;
        if (animated)
        {
            if (fadeAnimator != null)
            {
                fadeAnimator.cancel();
            }

            fadeAnimator = new Animations.FloatAnimator(contentLayer.getY(), 0.0f)
            {
                @Override
                protected void onFloatValue(float value)
                {
                    contentLayer.setY(value);
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    spinCount = 0;
                    setGambleButtonsEnabled(true);
                    listenerRef.get().onAnimationFinished();
                }
            };
            fadeAnimator.start();
        }
        else
        {
            contentLayer.setY(0.0f);
            spinCount = 0;
            setGambleButtonsEnabled(true);
        }
    }

    public void updateDrawPanelWin(long amount)
    {
        drawPanel.showWinMessage(amount, model.getCurrency());
    }

    /**
     * Only while reels are busy: each spinning reel is told to stop on its model symbol with a
     * staggered value counting only spinning reels; with reels 1 and 3 spinning the values are 10
     * and 20, or 1 and 2 when paused.
     */
    @Override
    public void setPaused(boolean paused)
    {
        if (isReadyToStart())
        {
            int idx = 0;
            for (PlugReel reel : cardSlots)
            {
                if (reel.isSpinning())
                {
                    // indexOf returns this reel's position, which selects both the reel and its
                    // model symbol.
                    int slotIndex = cardSlots.indexOf(reel);
                    PlugReel slot = cardSlots.get(slotIndex);
                    char symbol = model.getSymbols()[slotIndex];
                    slot.spinToStop(symbol, (paused ? 1 : 10) * (++idx));
                }
            }
        }
    }

    public void resetCardSlots()
    {
        char[] symbols = model.getSymbols();
        for (int i = 0; i < cardSlots.size(); i++)
        {
            cardSlots.get(i).updateCells(symbols[i]);
            cardSlots.get(i).resetPositions();
        }
    }

    /**
     * Acts only while the content layer is at y 0 and clears the flag. With true it slides to the
     * scene height and notifies on completion; with false it jumps there. Either way the loop
     * sound stops.
     */
    public void setContentVisible(boolean visible)
    {
        if (!contentFaded)
        {
            return;
        }

        contentFaded = false;
        if (visible)
        {
            if (fadeAnimator != null)
            {
                fadeAnimator.cancel();
            }

            fadeAnimator = new Animations.FloatAnimator(contentLayer.getY(), getReelHeight())
            {
                @Override
                protected void onFloatValue(float value)
                {
                    contentLayer.setY(value);
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    listenerRef.get().onFadeComplete();
                }
            };
            fadeAnimator.start();
        }
        else
        {
            contentLayer.setY(getReelHeight());
        }
        host.stopOneCard();
    }

    public void stopDrawPanel()
    {
        drawPanel.showFreeGamesIntro();
    }

    /**
     * Gathers all plug cells in reel order and refreshes every reel. Cells from the first
     * animating one onward get delays of 100 per step (33 when instant). With six cells and the
     * first animating at index 2, delays are 0, 100, 200 and 300 and the result is 600; with no
     * animating cell all cells pulse from index 0, and a single pulsing cell gives 0.
     */
    public long dealAndRevealCards(boolean instant)
    {
        long totalDelay = 0L;
        ArrayList<PlugReel.PlugAnimCell> allPlugs;
        allPlugs = new ArrayList<>();

        int firstSpinningIdx = 0;

        for(int idx = 0; idx < cardSlots.size(); ++idx)
        {
            allPlugs.addAll(cardSlots.get(idx).getPlugCells());
            cardSlots.get(idx).updateCells(model.symbols[idx]);
            cardSlots.get(idx).resetPositions();
        }

        for(PlugReel.PlugAnimCell plug : allPlugs)
        {
            if(plug.isAnimating())
            {
                firstSpinningIdx = allPlugs.indexOf(plug);
                break;
            }
        }

        for(int idx = firstSpinningIdx; idx < allPlugs.size(); ++idx)
        {
            totalDelay = (idx - firstSpinningIdx) * (instant ? 33 : 100);
            allPlugs.get(idx).startPulse(totalDelay, instant);
        }
        return totalDelay > 0 ? totalDelay + (!instant ? 300 : 100) : totalDelay;
    }

    public void resetCardStates(boolean revealAll)
    {
        for (PlugReel reel : cardSlots)
        {
            reel.dropPlugs();
        }
    }

    /**
     * Slots with extra set light wild plugs on every reel; others light the first multiplier reels
     * on rows where isLilaColor is false. multiplier must not exceed the five reels.
     */
    public void showWinLines()
    {
        resetCardSlots();

        for (JbutGameModel.Slot slot : model.getSortedSlots())
        {
            if (slot.amount > 0L)
            {
                if (slot.isExtra())
                {
                    for (PlugReel cardSlot : cardSlots)
                    {
                        cardSlot.activateWildPlugs();
                    }
                }
                else
                {
                    for(int i = 0; i < slot.multiplier; ++i)
                    {
                        cardSlots.get(i).activateSelectedPlugs(!SlotMachineLogic.isLilaColor(slot.slotIndex, i, -1),
                                !SlotMachineLogic.isLilaColor(slot.slotIndex, i, 0),
                                !SlotMachineLogic.isLilaColor(slot.slotIndex, i, 1));
                    }
                }
            }
        }
    }

    /**
     * With prize 5, a win of 300 shows play-on 600, since 600 ≤ 1000, while a win of 600 hides it;
     * it is shown exactly when isWinLimitReached is false.
     */
    public void updateWinLabels()
    {
        final long currentAmount = model.getWin();
        currentWinValue.setText(Formatter.formatByType(currentAmount, model.getCurrency()));

        // the "play on" amount is only shown while doubling stays within the limit
        if (2L * currentAmount <= 200L * model.getPrize())
        {
            playOnLabel.setVisible(currentAmount > 0L);
            playWinValue.setVisible(currentAmount > 0L);
            playWinValue.setText(Formatter.formatByType(currentAmount * 2, model.getCurrency()));
        }
        else
        {
            playOnLabel.setVisible(false);
            playWinValue.setVisible(false);
        }
    }

    /**
     * At the limit the draw card, buttons and tip are hidden in favour of the congratulations
     * labels; below it they are shown again and the loop sound restarts.
     */
    public void updateLadderVisibility()
    {
        if (isWinLimitReached())
        {
            maxLadderLabel.setVisible(true);
            congratsLabel.setVisible(true);
            drawCard.setVisible(false);
            redButton.setVisible(false);
            grayButton.setVisible(false);
            drawTipLabel.setVisible(false);
        }
        else
        {
            maxLadderLabel.setVisible(false);
            congratsLabel.setVisible(false);
            host.loopOneCard();
            drawCard.setVisible(true);
            redButton.setVisible(true);
            grayButton.setVisible(true);
            drawTipLabel.setVisible(true);
        }
    }
}
