/*
 * Draws and drives a video-poker style scene: five tappable hold cards along the bottom, a
 * paytable of hand-rank labels, and a hidden card frame with six overlapping card views, a moving
 * card sheet, a win meter and a big-win banner. initialize builds every node from the fonts that
 * loadFont sets, so loadFont has to run first, and onStart disposes the hold cards and sheet and
 * releases the meter. Hand state lives in MinibonusManager and the model, and refreshPayout and
 * refreshCards read both to update labels, play sounds through the sound player and post
 * celebration notifications. Hold-card callbacks and the staggered deal methods report progress to
 * the listener, mostly through ThreadUtils posts.
 */
package com.garvirio.casinoGame;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.game.view.ReelScene;
import app.game.view.ReelText;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.ui.Formatter;
import app.ui.ThreadUtils;

import org.andengine.util.adt.color.Color;
import org.andengine.opengl.font.Font;
import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.engine.Engine;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VideoPokerPanel extends ReelScene implements HighlightControl.HighlightListener {
    /**
     * Gap between successive hold-card deactivations in the deal animations; each card that is
     * dealt pushes the next one 115 ms later.
     */
    private static final long HOLD_APPEAR_DELAY_MS = 115L;
    /**
     * Length of every position tween started by animateTo.
     */
    private static final long HOLD_ANIM_MS = 250L;

    /**
     * Events raised to the owner: onCollect and onRestart when all five hold cards are
     * highlighted, onUpdate when a deal animation starts, onHoldsCleared when no hold flag is set,
     * onRoundEnd through finishAction, and onPayoutDone after a picked card is resolved.
     */
    public interface VideoPokerListener {
        void onCollect();

        void onRestart();

        void onUpdate();

        void onHoldsCleared();

        void onRoundEnd();

        void onPayoutDone();
    }

    private HighlightControl[] holdCards = new HighlightControl[5];
    /**
     * Per-card flag that refreshHolds sets when it stops the highlight of a card that is not held,
     * and that onUnhighlighted clears; onHoldsCleared fires once all five are false.
     */
    private boolean[] holdStates = new boolean[]{false, false, false, false, false};
    /**
     * The single moving card drawn above the six views; refreshCards, animateCardsOut and
     * onCardSelected set its position and active state.
     */
    private BlinkingControl cardSheet;
    private Entity payoutPanel;
    private Sprite overlay;
    /**
     * Paytable labels keyed by HandRank.value; initialize registers eleven ranks, and
     * updateHandResult, updatePayouts and onReset look labels up here.
     */
    private Map<Integer, PayoutLabel> payoutLabels = new HashMap<>();
    private ReelPanel winMeter;
    private Entity cardFrame;
    private Rectangle bravoBox;
    private ReelText bravoText;
    /**
     * Result label inside the card frame showing the current hand's title and amount, while
     * selectedLabel points at whichever paytable row is highlighted.
     */
    private PayoutLabel payoutLabel;
    private PayoutLabel selectedLabel;
    /**
     * Gate for onTapped: holds can be toggled only while true; initialize sets it and onEnd clears
     * it.
     */
    private boolean holdEnabled;
    /**
     * Six card views fanned in the card frame; cardXs keeps the home x of each so animateCardsOut
     * can slide them back from off screen.
     */
    private TiledSprite[] cardViews = new TiledSprite[6];
    /**
     * Held weakly so the panel does not keep its owner reachable; each notify method dereferences
     * it with get() at call time.
     */
    private WeakReference<VideoPokerListener> listener;
    private float[] cardXs = new float[6];
    private VideoPokerSoundPlayer controller;
    private Font labelFont;
    private Font smallFont;
    private Font mediumFont;
    private Font largeFont;
    private Font titleFont;
    private float cardSpacing;
    private float bottomY = 0f;
    private RouletteSpinState model;

    /**
     * One shared Runnable so that ThreadUtils.cancel in onStart and onEnd targets the same
     * instance that playWinCelebration posts or schedules.
     */
    private final Runnable finishAction = () -> notifyDone();

    /**
     * Stores the sound player and model only; no scene nodes exist until loadFont and initialize
     * run.
     */
    public VideoPokerPanel(VideoPokerSoundPlayer controller, RouletteSpinState model, VideoPokerListener listener) {
        super(model);
        this.listener = new WeakReference<VideoPokerListener>(listener);
        this.model = model;
        this.controller = controller;
    }

    // --- Hold Slot Logic ---

    private void applyHoldStates() {
        // In phase one each card's hold frame mirrors its MinibonusManager line and a stop-card
        // sound plays for each held card; in any other phase all frames are hidden.
        if (MinibonusManager.isPhaseOne()) {
            for (HighlightControl btn : holdCards) {
                boolean isHeld = MinibonusManager.isLineSet(btn.getIndex());
                btn.setFrameVisible(isHeld);
                if (isHeld) {
                    controller.playStopCard(btn.getIndex());
                }
            }
        } else {
            for (HighlightControl btn : holdCards) {
                btn.setFrameVisible(false);
            }
        }
    }

    /**
     * Raises onHoldsCleared only when all five flags are false, and does so on every call while
     * that holds.
     */
    private void maybeNotifyIdle() {
        if (!holdStates[0] && !holdStates[1] && !holdStates[2] && !holdStates[3] && !holdStates[4]) {
            listener.get().onHoldsCleared();
        }
    }

    /**
     * True only when all five hold cards report highlighted; checked after each highlight and
     * before a redeal.
     */
    private boolean allCardsReady() {
        return holdCards[0].isHighlighted() &&
                holdCards[1].isHighlighted() &&
                holdCards[2].isHighlighted() &&
                holdCards[3].isHighlighted() &&
                holdCards[4].isHighlighted();
    }

    /**
     * Does nothing while the scene is started; otherwise onCollect is called directly and
     * onRestart is posted through ThreadUtils.
     */
    private void handleAllCardsReady() {
        if (isStarted()) return;
        ThreadUtils.post(() -> notifyRestart());
        listener.get().onCollect();
    }

    /**
     * Linear blend by the animator fraction: animateTo passes the end position first and the start
     * second, so x = (end - start) * frac + start; with start 10, end 50 and frac 0.5 the node
     * sits at 30.
     */
    private static void applyAnimatedPosition(float startX, float targetX, float orig, float target, IEntity node, ValueAnimator val) {
        float frac = (Float) val.getAnimatedValue();
        node.setPosition((startX - targetX) * frac + targetX, (orig - target) * frac + target);
    }

    // --- Update / Refresh ---

    @Override
    public void onUpdate() {
    }

    /**
     * Syncs hold frames first, then the hand result, which may start sounds and the celebration.
     */
    public void refreshPayout(Boolean skipAnimations) {
        applyHoldStates();
        updateHandResult(skipAnimations);
    }

    public void refreshHolds() {
        if (holdCards == null) return;
        // When all lines are set the holds go through resetHolds, which keeps the lines if a rank
        // is already decided; otherwise only the frames are hidden.
        if (MinibonusManager.isAllLinesSet()) {
            resetHolds();
        } else {
            for (HighlightControl control : holdCards) {
                control.setFrameVisible(false);
            }
        }
        // Each highlighted card that is not held has its highlight stopped and its flag set, so
        // onUnhighlighted later clears it; if no flag ends up set, maybeNotifyIdle fires at once.
        for (HighlightControl control : holdCards) {
            if (!MinibonusManager.isLineSet(control.getIndex()) && control.isHighlighted()) {
                holdStates[control.getIndex()] = true;
                control.stopHighlight();
            }
        }
        maybeNotifyIdle();
    }

    public void refreshCards(boolean skipAnimations) {
        char[] slots = model.getCardSlots();
        for (int i = 0; i < slots.length; i++) {
            // Each view's tile index is the slot's char value taken as a number.
            char code = slots[i];
            if (cardViews != null && cardViews[i] != null) {
                cardViews[i].setCurrentTileIndex(code);
            }
        }

        // Drops the previous paytable highlight before the meter spins for the new rank.
        if (selectedLabel != null) {
            selectedLabel.setHighlighted(false);
        }

        // Maps the model's wheel index to a rank, then to the meter position MinibonusManager
        // gives that rank.
        int index = MinibonusManager.getRankIndex(HandRanks.HandRank.fromValue(model.getWheelIndex()));
        winMeter.spin(skipAnimations, index);
        updateMeters(model.getWinAmount());

        // When true the card frame is laid out for the pick stage, with the pending bonus slot
        // deciding how many views show and where the sheet sits.
        if (skipAnimations) {
            int slot = MinibonusManager.getPendingBonus();

            // Without a rank match the sheet is activated at the pending slot's height and the
            // banner hidden; with one, the sheet is hidden and the big-win banner shown, which
            // stops all sounds and plays its own.
            if (!MinibonusManager.isPendingRankMatch()) {
                cardSheet.setActive(true);
                controller.playOneCard();
                cardSheet.setVisible(true);
                cardSheet.setY(cardViews[slot].getY());
                setBigWinVisible(false);
            } else {
                cardSheet.setActive(false);
                cardSheet.setVisible(false);
                setBigWinVisible(true);
            }

            // Views below the pending slot show and the rest hide: with slot 2, views 0 and 1 show
            // and 2 to 5 hide.
            for (int i = 0; i < cardViews.length; i++) {
                if (i < slot) cardViews[i].setVisible(true);
                else cardViews[i].setVisible(false);
            }

            animateCardsOut(true);
        } else {
            // Otherwise every view is hidden and then parked off screen by animateCardsOut(false),
            // and the card-sheet sound is stopped.
            if (cardViews != null && cardViews.length > 0) {
                for (TiledSprite view : cardViews) {
                    view.setVisible(false);
                }
            }
            if (controller != null) controller.stopOneCard();
            setBigWinVisible(false);
            animateCardsOut(false);
        }

        winMeter.highlightWins(MinibonusManager.getPendingBonus());
        // The card frame and the paytable take opposite visibility here, so exactly one of them is
        // shown.
        setBottomVisible(skipAnimations);
        payoutPanel.setVisible(!skipAnimations);
    }

    /**
     * Fills the meter's six rows with the payout for the current rank at each line, computed from
     * the model's bet and shown in the model's currency.
     */
    private void updateMeters(long bet) {
        for (int line = 0; line < 6; line++) {
            long win = MinibonusManager.computePayout(HandRanks.HandRank.fromValue(model.getWheelIndex()), model.getBet(), line);
            winMeter.setReelWin(win, line, model.getCurrency());
        }
    }

    // --- Animation ---

    private void animateCardsOut(boolean out) {
        // Tweens each view back to its recorded home x; the sheet goes to the home x of the
        // pending slot and stays where it is when that slot is 6 or more.
        if (out) {
            for (int i = 0; i < cardViews.length; i++) {
                animateToX(cardViews[i], cardXs[i]);
            }
            int slot = MinibonusManager.getPendingBonus();
            if (slot == 0) {
                animateToX(cardSheet, cardXs[slot]);
            } else if (slot < cardXs.length) {
                animateToX(cardSheet, cardXs[slot]);
            }
        } else {
            // Snaps views and sheet to x = -width, just left of the frame, ready to slide in
            // later; nothing is animated here.
            for (int i = 0; i < cardViews.length; i++) {
                cardViews[i].setVisible(false);
                cardViews[i].setX(cardViews[i].getWidth() * -1f);
            }
            cardSheet.setX(cardSheet.getWidth() * -1f);
        }
    }

    /**
     * Tweens x and y from the current position to the target over HOLD_ANIM_MS; a null
     * interpolator gives linear progress on Android's ValueAnimator.
     */
    private void animateTo(IEntity object, float newX, float newY) {
        float startX = object.getX();
        float startY = object.getY();
        ValueAnimator value = new ValueAnimator();
        value.setFloatValues(0f, 1f);
        value.setDuration(HOLD_ANIM_MS);
        value.setInterpolator(null);
        value.addUpdateListener(val -> applyAnimatedPosition(newX, startX, newY, startY, object, val));
        value.start();
    }

    /**
     * Keeps the node's current y.
     */
    private void animateToX(IEntity object, float newX) {
        animateTo(object, newX, object.getY());
    }

    // --- Interaction Events ---

    @Override
    public void onHighlighted(HighlightControl highlightControl) {
        // Each card that finishes highlighting checks whether it was the last of the five.
        if (allCardsReady()) {
            handleAllCardsReady();
        }
    }

    @Override
    public void onDeactivating(HighlightControl highlightControl) {

        // Plays the per-card sound for the card being deactivated, keyed by its index.
        if (controller != null) {
            controller.playOneCardSound(highlightControl.getIndex());
        }
    }

    public void advanceLadder() {
        // The slot is read now, so the fade's callback uses the value from when the fade started.
        final int slot = MinibonusManager.getPendingBonus();
        cardSheet.fadeOutThen(model.getGameStatus(),
                () -> onCardSelected(slot));
        controller.stopOneCard();
    }

    public void finishDeal() {
        // Ends the pick stage: the sheet becomes inactive and its sound stops.
        cardSheet.setActive(false);
        controller.stopOneCard();
    }

    @Override
    public void onTapped(HighlightControl highlightControl) {
        // Toggles a hold only when the scene is not started, holds are enabled, the game is in
        // phase one, and the card is highlighted and not animating; the line, the frame and the
        // sound change together.
        if (!isStarted() && holdEnabled && MinibonusManager.isPhaseOne() && highlightControl.isHighlighted() && !highlightControl.isAnimating()) {
            boolean newState = !MinibonusManager.isLineSet(highlightControl.getIndex());
            MinibonusManager.setLine(newState, highlightControl.getIndex());
            highlightControl.setFrameVisible(newState);
            controller.playStopCard(highlightControl.getIndex());
        }
    }

    /**
     * pick is 1-based and must be at least 1: view pick - 1 gets the game-status tile and the
     * sheet moves onto view pick, the next slot; with pick 2, view 1 is revealed and the sheet
     * moves to view 2, and with pick 6 the sheet does not move.
     */
    private void onCardSelected(int pick) {
        if (cardViews != null) {
            cardViews[pick - 1].setCurrentTileIndex(model.getGameStatus());

            // With no balance only the loss sound plays; in every branch onPayoutDone is posted at
            // the end.
            if (MinibonusManager.hasBalance()) {
                if (!MinibonusManager.isPendingRankMatch()) {
                    if (pick < cardViews.length) {
                        cardViews[pick - 1].setVisible(true);
                        cardSheet.setActive(true);
                        controller.playOneCard();
                        cardSheet.setPosition(cardViews[pick].getX(), cardViews[pick].getY());
                        controller.playChanceSound(pick);
                    }
                } else {
                    setBigWinVisible(true);
                }
                // Records the revealed tile in the model at the same 0-based slot.
                model.setCardSlot(model.getGameStatus(), pick - 1);
                winMeter.highlightWins(MinibonusManager.getPendingBonus());
            } else {
                controller.playChanceLoss();
            }
            ThreadUtils.post(() -> notifyPayoutEnd());
        }
    }

    /**
     * The notify helpers dereference the weak listener at the moment they run.
     */
    private void notifyDone() {
        listener.get().onRoundEnd();
    }

    private void notifyPayoutEnd() {
        listener.get().onPayoutDone();
    }

    private void notifyRestart() {
        listener.get().onRestart();
    }

    /**
     * Empty callback used when a win sound's end should not finish the round.
     */
    private static void noop() {
    }

    @Override
    public void onReady() {
    }

    public void clearSelection() {
        if (selectedLabel != null) {
            selectedLabel.setHighlighted(false);
        }
        if (payoutLabel != null) {
            payoutLabel.setHighlighted(false);
        }
    }

    /**
     * True when all five cards exist and at least one is still animating; both deal methods do
     * nothing in that case.
     */
    public boolean allHoldsFilled() {
        return holdCards[0] != null &&
                holdCards[1] != null &&
                holdCards[2] != null &&
                holdCards[3] != null &&
                holdCards[4] != null &&
                (holdCards[0].isAnimating() || holdCards[1].isAnimating() || holdCards[2].isAnimating() ||
                        holdCards[3].isAnimating() || holdCards[4].isAnimating());
    }

    /**
     * Highlights the paytable row for the model's rank and writes its amount and title to the
     * result label; BONUS uses the minibonus payout, replaced by ten times the bet when it is 0 in
     * phase two (bet 20 gives 200), and other ranks use computeBonusValue truncated to long.
     */
    private void updateHandResult(Boolean skipAnimations) {
        HandRanks.HandRank rank = HandRanks.HandRank.fromValue(model.getWheelIndex());
        if (rank != HandRanks.HandRank.UNDEFINDED) {
            if (selectedLabel != null) selectedLabel.setHighlighted(false);
            // Each rank that reaches this lookup needs a label registered in initialize.
            selectedLabel = payoutLabels.get(rank.value);
            selectedLabel.setHighlighted(true);
            long result;
            if (rank == HandRanks.HandRank.BONUS) {
                result = MinibonusManager.getMinibonusPayout(model.getBet());
                if (result == 0 && MinibonusManager.isPhaseTwo()) result = model.getBet() * 10L;
                selectedLabel.setValue(result, model.getCurrency());
            } else {
                result = (long) MinibonusManager.computeBonusValue(rank, model.getBet());
            }
            payoutLabel.setValue(result, model.getCurrency());
            payoutLabel.setTitle(handLabelText(rank));
            if (MinibonusManager.isSingleHit() && MinibonusManager.hasAnyLine()) {
                controller.playNoWinSound(null);
            }
        }

        // The celebration runs when there is balance or the hit is not single, and only for a
        // defined rank; BONUS also plays its row's win effect.
        if (MinibonusManager.hasBalance() || !MinibonusManager.isSingleHit()) {
            if (model.getWheelIndex() != HandRanks.HandRank.UNDEFINDED.value) {
                if (model.getWheelIndex() == HandRanks.HandRank.BONUS.value) {
                    payoutLabels.get(model.getWheelIndex()).playWinEffect();
                }
                playWinCelebration(skipAnimations);
            }
        }
    }

    /**
     * afterSound is what a sound-end callback runs: a no-op by default, finishAction when
     * skipAnimations is true. Fives-ace posts finishAction at once with the jackpot notification,
     * special hands send the big-win notification, BONUS with balance plays the bonus-out sound,
     * and any other rank plays its win sound.
     */
    private void playWinCelebration(Boolean skipAnimations) {
        Runnable afterSound = () -> noop();
        if (skipAnimations) {
            afterSound = finishAction;
        }
        if (MinibonusManager.isFivesAce()) {
            controller.playWinSound(HandRanks.HandRank.fromValue(model.getWheelIndex()), null);
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, model.getWinAmount());
            ThreadUtils.post(finishAction);
        } else {
            if (MinibonusManager.isSpecialHand()) {
                Runnable finalFinishAction = afterSound;
                controller.playWinSound(HandRanks.HandRank.fromValue(model.getWheelIndex()),
                        m -> runOnMediaEnd(finalFinishAction, m));
                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, model.getWinAmount());
            } else {
                if (model.getWheelIndex() == HandRanks.HandRank.BONUS.value && MinibonusManager.hasBalance()) {
                    Runnable finalFinishAction = afterSound;
                    controller.playBonusOut(m -> runOnMediaDone(finalFinishAction, m));
                } else {
                    Runnable finalFinishAction = afterSound;
                    controller.playWinSound(HandRanks.HandRank.fromValue(model.getWheelIndex()), m -> runOnMediaEnd(finalFinishAction, m));
                }
            }
        }
        if (!MinibonusManager.isFivesAce() && !skipAnimations) {
            // This timed finish covers the cases whose sound callbacks do nothing.
            ThreadUtils.postDelayed(finishAction, controller.getWinDuration());
        }
    }

    /**
     * Both helpers ignore the MediaPlayer and post the action through ThreadUtils.
     */
    private static void runOnMediaEnd(Runnable action, MediaPlayer m) {
        ThreadUtils.post(action);
    }

    private static void runOnMediaDone(Runnable action, MediaPlayer m) {
        ThreadUtils.post(action);
    }

    private void resetHolds() {
        if (model.getWheelIndex() != HandRanks.HandRank.UNDEFINDED.value) {
            for (HighlightControl btn : holdCards) {
                if (btn != null) {
                    btn.setFrameVisible(false);
                }
            }
            return;
        }
        int line = 0;
        for (HighlightControl btn : holdCards) {
            if (btn != null) {
                btn.setFrameVisible(false);
            }
            // The line counter advances even for a null card, so line numbers stay tied to array
            // positions.
            MinibonusManager.setLine(false, line);
            line++;
        }
    }

    /**
     * Shows or hides the card frame, highlighting the result label again each time it is shown.
     */
    private void setBottomVisible(boolean visible) {
        if (visible) {
            payoutLabel.setHighlighted(true);
        }
        cardFrame.setVisible(visible);
    }

    /**
     * Showing the banner also stops every sound, plays the big-win sound and posts the big-win
     * notification with the model's win amount; hiding only hides it.
     */
    private void setBigWinVisible(boolean visible) {
        bravoBox.setVisible(visible);
        bravoText.setVisible(visible);
        if (visible) {
            controller.stopAllSounds();
            controller.playWinBigWin();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, model.getWinAmount());
        }
    }

    /**
     * Writes the BONUS row amount; a zero minibonus becomes ten times the bet only in phase two
     * while the model's rank is BONUS, so bet 5 shows 50.
     */
    public void updateBonusPayout(long bet) {
        long bonus = MinibonusManager.getMinibonusPayout(bet);
        if (bonus == 0 && MinibonusManager.isPhaseTwo() && model.getWheelIndex() == HandRanks.HandRank.BONUS.value) {
            bonus = bet * 10;
        }
        if (payoutLabels.containsKey(HandRanks.HandRank.BONUS.value)) {
            payoutLabels.get(HandRanks.HandRank.BONUS.value).setValue(bonus, model.getCurrency());
        }
    }

    /**
     * Maps a rank to its localized upper-case title; any rank not listed gets the literal
     * no_system, which is not localized.
     */
    private String handLabelText(HandRanks.HandRank rank) {
        switch (rank) {
            case ROYAL_FLUSH:
                return AppUtils.localizeUpperCase("vp_system_royal_flush_short");
            case STRAIGHT_FLUSH:
                return AppUtils.localizeUpperCase("vp_system_straight_flush");
            case FOUR_OF_KIND:
                return AppUtils.localizeUpperCase("vp_system_four_of_kind");
            case FULL_HOUSE:
                return AppUtils.localizeUpperCase("vp_system_full");
            case FLUSH:
                return AppUtils.localizeUpperCase("vp_system_flush");
            case STRAIGHT:
                return AppUtils.localizeUpperCase("vp_system_straight");
            case THREE_OF_KIND:
                return AppUtils.localizeUpperCase("vp_system_three_of_cards");
            case TWO_PAIRS:
                return AppUtils.localizeUpperCase("vp_system_two_pairs");
            case BONUS:
                return AppUtils.localizeUpperCase("vp_system_minibonus");
            case FIVES_A:
                return AppUtils.localizeUpperCase("vp_system_fives");
            case FIVES_2_K:
                return AppUtils.localizeUpperCase("vp_system_fives_2k");
            default:
                return "no_system";
        }
    }

    /**
     * Refreshes the BONUS row from the model's current bet.
     */
    public void updateBonusFromBet() {
        updateBonusPayout(model.getBet());
    }

    @Override
    public void onStart() {
        // Tears down the hold cards, paytable map, card views, sheet and meter, and cancels any
        // pending finishAction before ReelScene's own onStart runs.
        for (HighlightControl control : holdCards) {
            if (control != null) {
                control.dispose();
            }
        }
        holdCards = null;
        payoutLabels.clear();
        cardViews = null;
        if (cardSheet != null) cardSheet.dispose();
        if (winMeter != null) winMeter.release();

        ThreadUtils.cancel(finishAction);
        super.onStart();
    }

    @Override
    public void onEnd() {
        super.onEnd();
        // After ReelScene's onEnd: cancel a scheduled finish, block hold taps, drop highlights and
        // clear or hide the holds.
        ThreadUtils.cancel(finishAction);
        setHoldEnabled(false);
        clearSelection();
        resetHolds();
    }

    public void setHoldEnabled(boolean enabled) {
        this.holdEnabled = enabled;
    }

    @Override
    public void onReset() {
        super.onReset();
        // refreshCards(false) hides and parks the card views; then each hold control is reset and
        // the BONUS row set to 0 in the model's currency.
        refreshCards(false);
        for (HighlightControl control : holdCards) {
            control.reset();
        }
        clearSelection();
        payoutLabels.get(HandRanks.HandRank.BONUS.value).setValue(0, model.getCurrency());
    }

    public void setController(VideoPokerSoundPlayer controller) {
        this.controller = controller;
    }

    public void setSelectionEnabled(boolean visible) {
        // Requests to hide are ignored while the scene is started; showing applies whenever the
        // overlay exists.
        if (!visible && isStarted()) return;
        if (overlay != null) {
            overlay.setVisible(visible);
        }
    }

    public void updatePayouts(long bet) {
        // Each row except FIVES_A and BONUS gets computeBonusValue for the bet; BONUS is refreshed
        // through updateBonusPayout at the end.
        for (Map.Entry<Integer, PayoutLabel> entry : payoutLabels.entrySet()) {
            if (entry.getKey() != HandRanks.HandRank.FIVES_A.value) {
                PayoutLabel label = entry.getValue();
                if (entry.getKey() != HandRanks.HandRank.BONUS.value) {
                    label.setValue((long) MinibonusManager.computeBonusValue(HandRanks.HandRank.fromValue(entry.getKey()), bet), model.getCurrency());
                }
            }
        }
        // The fives-ace row shows a jackpot percentage instead of an amount
        PayoutLabel fivesAce = payoutLabels.get(HandRanks.HandRank.FIVES_A.value);
        double jackpot = MinibonusManager.computeBonusValue(HandRanks.HandRank.FIVES_A, bet);
        String jackpotStr;
        // Below 100 the value shows as a percentage, under 1 with one decimal (0.5 stays 0.5) and
        // otherwise with none (37.4 becomes 37); exactly 100 uses a fixed string, and above 100
        // that string is followed by x and the whole hundreds, so 250 gives x 2.
        if (jackpot < 100) {
            String percentText = jackpot < 1 ? String.format("%.1f", jackpot) : String.format("%.0f", jackpot);
            jackpotStr = AppUtils.localizeFormat("value_of_jackpot_percent", percentText);
        } else if (jackpot == 100) {
            jackpotStr = AppUtils.localize("value_of_jackpot_percent_2");
        } else {
            String multi = Formatter.formatDecimal((int) (jackpot / 100));
            jackpotStr = AppUtils.localize("value_of_jackpot_percent_2") + " x " + multi;
        }
        // String.format follows the default locale and can write a comma as decimal separator;
        // every comma in the final text becomes a dot.
        jackpotStr = jackpotStr.replace(",", ".");
        if (fivesAce != null) {
            fivesAce.setValueText(jackpotStr);
        }
        updateBonusPayout(bet);
    }

    /**
     * Runs only when no hold card is animating: onUpdate is posted, then each card that is not
     * highlighted gets its alpha from the packed slot and a deactivate scheduled at the running
     * wait, so three such cards go at 0, 115 and 230 ms.
     */
    public void startDealAnimation() {
        long cumulativeWait = 0;
        if (!allHoldsFilled()) {
            ThreadUtils.post(() -> notifyUpdate());
            for (HighlightControl card : holdCards) {
                if (card.isHighlighted()) continue;
                card.setHighlightAlpha(MinibonusManager.getPackedSlot(card.getIndex()));
                ThreadUtils.postDelayed(card::deactivate, cumulativeWait);
                cumulativeWait += card.isHighlighted() ? 0 : HOLD_APPEAR_DELAY_MS;
            }
        }
    }

    /**
     * Same stagger as startDealAnimation but with the secondary packed slot, except that when all
     * five cards are already highlighted it goes straight to handleAllCardsReady.
     */
    public void startRedealAnimation() {
        long cumulativeWait = 0;
        if (!allHoldsFilled()) {
            if (allCardsReady()) {
                handleAllCardsReady();
            } else {
                ThreadUtils.post(() -> notifyUpdateDeal());
                for (HighlightControl card : holdCards) {
                    if (card.isHighlighted()) continue;
                    card.setHighlightAlpha(MinibonusManager.getSecondaryPackedSlot(card.getIndex()));
                    ThreadUtils.postDelayed(card::deactivate, cumulativeWait);
                    cumulativeWait += card.isHighlighted() ? 0 : HOLD_APPEAR_DELAY_MS;
                }
            }
        }
    }

    @Override
    public void onUnhighlighted(HighlightControl highlightControl) {
        // Clears this card's hold flag and raises onHoldsCleared if no flag remains.
        holdStates[highlightControl.getIndex()] = false;
        maybeNotifyIdle();
    }

    /**
     * Both deal paths raise the same onUpdate event.
     */
    private void notifyUpdateDeal() {
        listener.get().onUpdate();
    }

    private void notifyUpdate() {
        listener.get().onUpdate();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // The sheet's animation follows the new speed only while the sheet accepts input.
        if (cardSheet.isInputEnabled()) {
            cardSheet.updateAnimation(speed);
        }
    }

    @Override
    public void loadFont(AssetManager textureManager, Engine loadContext, float width, float height) {
        super.loadFont(textureManager, loadContext, width, height);
        // Registers the card atlas as an 8 by 7 tile grid plus the hold and background textures,
        // then loads the five fonts that initialize hands to the labels, the meter and the banner
        // text.
        textureManager.registerTiledTexture("images/vp_cards_new.png", 8, 7);
        textureManager.registerTexture("images/vp_hold.png");
        textureManager.registerTexture("images/vp_back_new.png");
        labelFont = textureManager.loadTexture("fonts/verdanab.ttf", 9f, loadContext);
        smallFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 9f, loadContext);
        mediumFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 10f, loadContext);
        largeFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 13f, loadContext);
        titleFont = textureManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 20f, loadContext);
    }

    @Override
    public void initialize(AssetManager textureManager, float width, float height, VertexBufferObjectManager renderState, Scene inputStage) {
        // Sizes are fractions of width and height; AndEngine places entities by their center with
        // y growing upward, so larger y values sit higher on screen.
        super.initialize(textureManager, width, height, renderState, inputStage);

        this.holdEnabled = true;

        // With width 1280, panelWidth is about 1209 and offsetX 35.5, which centers the panel;
        // cardWidth is then about 201.
        float panelWidth = width * 0.94453126f;
        float cardWidth = panelWidth * 0.16629875f;

        float offsetX = (width - panelWidth) / 2;
        Entity rootPanel = new Entity(offsetX, 0, panelWidth, height);
        rootPanel.setAnchorCenter(0f, 0f);
        attachChild(rootPanel);

        Entity bg = new Sprite(0, 0, panelWidth, height,
                textureManager.getLoadedTexture("images/vp_back_new.png"), renderState);
        bg.setAnchorCenter(0f, 0f);
        rootPanel.attachChild(bg);

        // The paytable covers the top 58% of the height: its center is 0.29h + 0.42h = 0.71h.
        float payoutHeight = height * 0.58f;
        float centerX = panelWidth * 0.5f;
        float payoutCenterY = payoutHeight * 0.5f + height - payoutHeight;
        payoutPanel = new Entity(centerX, payoutCenterY, panelWidth, payoutHeight);
        bg.attachChild(payoutPanel);

        float labelWidth = panelWidth * 0.55923474f;
        float listWidth = panelWidth * 0.49448124f;
        float labelHeight = height * 0.06382979f;
        float halfLabel = labelHeight * 0.5f;

        PayoutLabel selection = new PayoutLabel(labelFont, smallFont,
                centerX, halfLabel,
                labelWidth, labelHeight, renderState);
        selection.setTitleColor(ColorPalette.borderColor);
        selection.setValueColor(ColorPalette.iconColor);
        payoutPanel.attachChild(selection);
        selection.setTitle(handLabelText(HandRanks.HandRank.BONUS));
        payoutLabels.put(HandRanks.HandRank.BONUS.value, selection);

        // Rows start 1.4 label heights up, above the BONUS row.
        float listTop = selection.getHeight() + selection.getHeight() * 0.4f;

        Entity divider = new Rectangle(centerX, listTop + height * 0.15602838f,
                2f,
                height * 0.29078013f, renderState);
        divider.setColor(ColorPalette.hintColor);
        payoutPanel.attachChild(divider);

        // Left column at a quarter of the panel width and right column at three quarters, rows 1.3
        // label heights apart (0.5, 1.8, 3.1, 4.4), so ROYAL_FLUSH and FLUSH are the top rows.
        float firstRowY = listTop + halfLabel;
        float leftX = panelWidth * 0.25f;

        PayoutLabel combo1 = new PayoutLabel(labelFont, smallFont,
                leftX, firstRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo1);
        combo1.setTitle(handLabelText(HandRanks.HandRank.FULL_HOUSE));
        payoutLabels.put(HandRanks.HandRank.FULL_HOUSE.value, combo1);

        float secondRowY = listTop + labelHeight * 1.8f;
        PayoutLabel combo2 = new PayoutLabel(labelFont, smallFont,
                leftX, secondRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo2);
        combo2.setTitle(handLabelText(HandRanks.HandRank.FOUR_OF_KIND));
        payoutLabels.put(HandRanks.HandRank.FOUR_OF_KIND.value, combo2);

        float thirdRowY = listTop + labelHeight * 3.1f;
        PayoutLabel combo3 = new PayoutLabel(labelFont, smallFont,
                leftX, thirdRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo3);
        combo3.setTitle(handLabelText(HandRanks.HandRank.STRAIGHT_FLUSH));
        payoutLabels.put(HandRanks.HandRank.STRAIGHT_FLUSH.value, combo3);

        float fourthRowY = listTop + labelHeight * 4.4f;
        PayoutLabel combo4 = new PayoutLabel(labelFont, smallFont,
                leftX, fourthRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo4);
        combo4.setTitle(handLabelText(HandRanks.HandRank.ROYAL_FLUSH));
        payoutLabels.put(HandRanks.HandRank.ROYAL_FLUSH.value, combo4);

        float rightX = panelWidth * 0.75f;

        PayoutLabel combo5 = new PayoutLabel(labelFont, smallFont,
                rightX, firstRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo5);
        combo5.setTitle(handLabelText(HandRanks.HandRank.TWO_PAIRS));
        payoutLabels.put(HandRanks.HandRank.TWO_PAIRS.value, combo5);

        PayoutLabel combo6 = new PayoutLabel(labelFont, smallFont,
                rightX, secondRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo6);
        combo6.setTitle(handLabelText(HandRanks.HandRank.THREE_OF_KIND));
        payoutLabels.put(HandRanks.HandRank.THREE_OF_KIND.value, combo6);

        PayoutLabel combo7 = new PayoutLabel(labelFont, smallFont,
                rightX, thirdRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo7);
        combo7.setTitle(handLabelText(HandRanks.HandRank.STRAIGHT));
        payoutLabels.put(HandRanks.HandRank.STRAIGHT.value, combo7);

        PayoutLabel combo8 = new PayoutLabel(labelFont, smallFont,
                rightX, fourthRowY, listWidth, labelHeight, renderState);
        payoutPanel.attachChild(combo8);
        combo8.setTitle(handLabelText(HandRanks.HandRank.FLUSH));
        payoutLabels.put(HandRanks.HandRank.FLUSH.value, combo8);

        // The two fives rows span both columns, centered and 22% wider, with a second divider
        // between them.
        float wideWidth = listWidth * 1.22f;

        PayoutLabel combo9 = new PayoutLabel(labelFont, smallFont,
                centerX, listTop + labelHeight * 5.7f,
                wideWidth, labelHeight, renderState);
        combo9.rank = HandRanks.HandRank.FIVES_2_K;
        payoutPanel.attachChild(combo9);
        combo9.setTitle(handLabelText(HandRanks.HandRank.FIVES_2_K));
        payoutLabels.put(HandRanks.HandRank.FIVES_2_K.value, combo9);

        Entity divider2 = new Rectangle(centerX, listTop + labelHeight * 6.3f,
                listWidth * 1.17f, 2f, renderState);
        divider2.setColor(ColorPalette.hintColor);
        payoutPanel.attachChild(divider2);

        PayoutLabel combo10 = new PayoutLabel(labelFont, smallFont,
                centerX, listTop + labelHeight * 7.0f,
                wideWidth, labelHeight, renderState);
        combo10.rank = HandRanks.HandRank.FIVES_A;
        payoutPanel.attachChild(combo10);
        combo10.setTitle(handLabelText(HandRanks.HandRank.FIVES_A));
        payoutLabels.put(HandRanks.HandRank.FIVES_A.value, combo10);

        // Five cards and six equal gaps fill the panel: in the 1280 example the gap is (1209 - 5 *
        // 201) / 6, about 34. cardSheetX starts at the center x of the first card and later
        // advances across the hold cards.
        float cardGap = (panelWidth - cardWidth * 5) / 6;
        float cardSheetX = cardWidth * 0.5f + cardGap;
        float frameInset = width * 0.00625f;
        float halfInset = frameInset / 2;

        // The card frame overlays the paytable area, inset slightly, and stays hidden until
        // setBottomVisible(true).
        cardFrame = new Entity(centerX - halfInset, payoutCenterY - halfInset,
                panelWidth - frameInset, payoutHeight - frameInset);
        bg.attachChild(cardFrame);

        cardFrame.setVisible(false);

        // Result label at the same spot as the BONUS row, but inside the card frame so it shows
        // during the pick stage.
        payoutLabel = new PayoutLabel(labelFont, smallFont,
                centerX, halfLabel,
                labelWidth, labelHeight, renderState);
        cardFrame.attachChild(payoutLabel);
        payoutLabel.setTitleColor(ColorPalette.borderColor);
        payoutLabel.setValueColor(ColorPalette.iconColor);
        payoutLabel.setHighlighted(true);

        cardSheet = new BlinkingControl(cardWidth, textureManager.getLoadedAtlas("images/vp_cards_new.png"), renderState);
        cardSheet.setPosition(cardSheetX, cardSheet.getHeight() * 0.5f +
                (payoutHeight - cardSheet.getHeight()) * 0.5f);

        float areaHeight = cardFrame.getHeight() - selection.getHeight() - 2 * cardGap;
        float meterWidth = cardFrame.getWidth() * 0.35f;

        bottomY = areaHeight * 0.5f + (payoutHeight - areaHeight + selection.getHeight()) * 0.5f;

        // Right-aligned: the meter's center sits half a meter width in from the frame's right
        // edge, less one gap, at height bottomY.
        winMeter = new ReelPanel(meterWidth * 0.5f + cardFrame.getWidth() - meterWidth - cardGap, bottomY,
                meterWidth, cardFrame.getHeight() * 0.8f, renderState, mediumFont, largeFont);
        cardFrame.attachChild(winMeter);
        float startX = cardSheet.getX();
        cardSpacing = cardSheet.getWidth() * 0.37f;
        // Six views start at the sheet's x and step 37% of a card width, so they overlap in a fan;
        // cardXs stores each home x for animateCardsOut.
        for (int i = 0; i < 6; i++) {
            cardXs[i] = startX;
            TiledSprite card = new TiledSprite(startX, cardSheet.getY(),
                    cardSheet.getWidth(), cardSheet.getHeight(),
                    textureManager.getLoadedAtlas("images/vp_cards_new.png"), renderState);
            cardFrame.attachChild(card);
            startX += cardSpacing;
            cardViews[i] = card;
        }
        // Attached after the views so it draws above them.
        cardFrame.attachChild(cardSheet);

        bravoBox = new Rectangle(cardFrame.getWidth() * 0.275f, cardFrame.getHeight() * 0.55f,
                cardFrame.getWidth() * 0.5f, cardFrame.getHeight() * 0.8f, renderState);
        bravoBox.setColor(ColorPalette.separatorColor);
        bravoBox.setAlpha(0.8f);
        cardFrame.attachChild(bravoBox);
        bravoText = new ReelText(AppUtils.localize("bravo"), 32, titleFont, renderState);
        bravoText.setTextPosition(bravoBox.getX(), bravoBox.getY());
        bravoText.setTextOptions(new TextOptions(AutoWrap.WORDS, 0f, HorizontalAlign.LEFT, 0f));
        bravoText.setColor(1f, 0.8745098f, 0.5764706f);
        cardFrame.attachChild(bravoText);

        // Needs the meter, sheet, views and banner to exist already; it hides and parks the views,
        // hides the card frame and shows the paytable.
        refreshCards(false);

        // Each hold card gets its array index, this panel as listener and a touch area on the
        // input scene, then is placed left to right at the bottom, one card width plus one gap
        // apart.
        for (int idx = 0; idx < holdCards.length; idx++) {
            HighlightControl btn = new HighlightControl(idx, cardWidth,
                    textureManager.getLoadedAtlas("images/vp_cards_new.png"),
                    textureManager.getLoadedTexture("images/vp_hold.png"), renderState);
            btn.setListener(this);
            inputStage.registerTouchArea(btn);
            bg.attachChild(btn);
            holdCards[idx] = btn;
            holdCards[idx].setPosition(cardSheetX, btn.getHeight() * 0.5f + cardGap);
            cardSheetX += cardWidth + cardGap;
        }

        // The overlay is attached to the scene rather than the panel, so offsetX is added to its
        // center; black at 60% alpha and hidden until setSelectionEnabled(true).
        overlay = new Sprite(centerX + offsetX, height * 0.5f, panelWidth, height,
                textureManager.getLoadedTexture("images/vp_back_new.png"), renderState);
        overlay.setColor(Color.BLACK);
        overlay.setAlpha(0.6f);
        attachChild(overlay);
        overlay.setVisible(false);
    }
}
