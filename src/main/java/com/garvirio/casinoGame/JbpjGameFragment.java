/*
 * Drives one game scene on top of GameSceneFragment. Status codes arriving in applyGameStatus move
 * the shared JbhsGameState model forward through JbpjLogic, and startEngine then works out again
 * from that model which controls are enabled. When a draw or card reveal ends, drawFinished or
 * cardsReady starts a win presentation that walks the hold slots one at a time. The static
 * GameSoundManager.soundCount serves as the cursor, and the walk advances from sound-completion or
 * timer callbacks. Delayed work goes through ThreadUtils with fixed Runnable fields, so
 * cancelPendingCallbacks can withdraw it before a new model is attached and when the view is
 * destroyed.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import app.game.BaseTableState;
import app.game.GameModel;
import app.lobby.AppTypes;
import app.reels.SlotViewListener;
import app.sound.SoundSet;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

public class JbpjGameFragment extends GameSceneFragment implements JackpotView.JackpotViewListener {
    /**
     * Created in createGameEngine and createWinPanel; most methods use both panels without null
     * checks, so they assume both factories have already run.
     */
    private JackpotView m_jbpjGameControlPanel;
    private PowerHoldControl m_jbpjGameWinCtrlPanel;
    /**
     * Records how the last round was stopped: startRound sets STOP, onForceStop sets FORCE_STOP
     * and status 7 resets it to NONE. Statuses 1 and 2 and applyStopMode read it to decide whether
     * to pause the board and send a hold notification.
     */
    private AppTypes.StopMode mLastStopMode = AppTypes.StopMode.NONE;
    /**
     * Holds the last one-second line-advance callback so it can be cancelled; cancelAllAnimations
     * cancels it but leaves the field set, while cancelPendingCallbacks also clears it.
     */
    private Runnable celebrationTimer = null;
    /**
     * True only during the first pass of a win presentation; while it is set, each shown line
     * updates the win panel and may play its sound. It is cleared once the cursor runs past the
     * last slot.
     */
    private boolean m_drawingCelebrationWin = false;
    /**
     * Set when the presentation should play a win sound per line; jackpot and hold celebrations
     * leave it false, so their lines advance on the timer instead.
     */
    private boolean celebrationPlaying = false;
    /**
     * Both tasks are bound once, so the same instance that is posted can later be matched by
     * ThreadUtils.cancel.
     */
    private final Runnable autoStartTimerTask = this::tryFinishSpin;
    private final Runnable refreshWinDisplayCmd = this::hideWinLayout;
    /**
     * Field initialisers run after the superclass constructor, so this cast reads whatever
     * gameManager holds at that point; the reference is never reassigned in this class, not even
     * in onModelAttached.
     */
    private JbhsGameState m_model = ((JbhsGameState) getJbpjGameManager().getGameModel().getWrappedModel());
    private Runnable nextStepTask;

    public JbpjGameFragment() {
        // Bound here; onDestroyView sets it to null only after cancelling it.
        this.nextStepTask = this::onNextStep;
    }

    private boolean hasWinLines() {
        // A presentation is needed for a jackpot or an active hold, or when at least one hold slot
        // has a positive heldSince; an empty slot array with neither flag gives false.
        boolean hasWin = this.m_model.isJackpot || this.m_model.isHoldActive;
        if (hasWin) {
            return true;
        }
        for (JbhsGameState.HoldSlot holdSlot : this.m_model.getHoldSlots()) {
            if (holdSlot.heldSince > 0) {
                hasWin = true;
            }
        }
        return hasWin;
    }

    private void hideWinLayout() {
        this.m_jbpjGameWinCtrlPanel.hideLayout();
    }

    private void onNextStep() {
        // Runs after the delay given to postNextStep: refreshes controls only when the scene is
        // ready, then, under auto-start, queues tryFinishSpin 750 ms later so the next round
        // starts by itself.
        if (getMSceneReady()) {
            startEngine();
        }
        updateWinPanelState();
        if (isAutoStartActive()) {
            ThreadUtils.postDelayed(this.autoStartTimerTask, 750);
        }
    }

    private void onWinSoundCompleted(MediaPlayer mediaPlayer) {
        // Each completion moves the shared cursor one slot forward and presents the next line;
        // this callback serves the sound player and onCelebrationFinished serves the one-second
        // timer.
        GameSoundManager.soundCount++;
        m_showNextWinLine();
    }

    private void onCelebrationFinished() {
        GameSoundManager.soundCount++;
        m_showNextWinLine();
    }

    private void postNextStep(long delay) {
        ThreadUtils.postDelayed(this.nextStepTask, delay);
    }

    private void m_showNextWinLine() {
        // Presents the hold slot at the cursor, skipping slots without a win by recursion. With
        // heldSince values 0, 40, 0 and a prize of 20, slot 0 is skipped and slot 1 is shown with
        // winRatio 40 / 20 = 2.0. Its completion moves the cursor to 2, which is skipped, then to
        // 3, past the end, which closes the pass. A null slot hides the paylines and schedules
        // nothing further, so the walk stops there.
        if (hasWinLines()) {
            JbhsGameState.HoldSlot[] holdSlots = this.m_model.getHoldSlots();
            int index = GameSoundManager.soundCount;
            if (index < holdSlots.length) {
                if (holdSlots[index] == null) {
                    this.m_jbpjGameControlPanel.hidePaylines();
                    return;
                }
                if (holdSlots[index].heldSince > 0) {
                    this.m_jbpjGameControlPanel.showLinePattern(index);
                    // The cast to float keeps ratios below one, such as 5 / 20 = 0.25, instead of
                    // truncating them to zero before they reach playWinSound.
                    float winRatio = (float) holdSlots[GameSoundManager.soundCount].heldSince / this.m_model.getPrize();
                    if (this.m_drawingCelebrationWin) {
                        // Outside a jackpot the panel counts up line by line, adding this slot's
                        // amount to what it already shows, which startPlayingWinAnimation seeds
                        // with spinTime; a jackpot shows the model's total at once.
                        long winValue = !this.m_model.isJackpot ? this.m_jbpjGameWinCtrlPanel.getWinValue() + holdSlots[GameSoundManager.soundCount].heldSince : this.m_model.getWin();
                        if (this.m_model.isBigWin && this.m_model.isBetLocked()) {
                            this.m_jbpjGameWinCtrlPanel.updateHoldState(winValue, this.m_model.getHoldSymbol());
                        } else {
                            this.m_jbpjGameWinCtrlPanel.showWin(winValue);
                        }
                    }
                    // Only a first pass with per-line sounds and sound allowed waits for the sound
                    // to end; every other case, including later repeat cycles, advances after a
                    // fixed 1000 ms.
                    if (this.celebrationPlaying && this.m_drawingCelebrationWin && isSoundAllowed()) {
                        getSoundPackage().playWinSound(winRatio, this::onWinSoundCompleted);
                    } else {
                        ThreadUtils.postDelayed(this.celebrationTimer = this::onCelebrationFinished, 1000);
                    }
                } else {
                    GameSoundManager.soundCount = index + 1;
                    m_showNextWinLine();
                }
            } else {
                this.celebrationPlaying = false;
                // The play button is re-enabled and the flag cleared only at the end of the first
                // pass, so repeat cycles neither touch the win panel nor play line sounds.
                if (this.m_drawingCelebrationWin) {
                    togglePlayButton(true);
                    this.m_drawingCelebrationWin = false;
                }
                if (isAutoStartActive()) {
                    // Under auto-start the presentation does not repeat: the next step runs after
                    // 350 ms, or the bonus starts at once when a hold is allowed.
                    if (!JbpjLogic.isHoldAllowed(this.m_model)) {
                        postNextStep(350);
                    } else {
                        onBonusStarted();
                    }
                } else {
                    // Without auto-start the lines cycle again from the first slot, while a slot
                    // holds a win, until the cycle is cancelled.
                    GameSoundManager.soundCount = 0;
                    for (JbhsGameState.HoldSlot holdSlot : holdSlots) {
                        if (holdSlot.heldSince > 0) {
                            m_showNextWinLine();
                            break;
                        }
                    }
                }
            }
        }
    }

    private void cancelPendingCallbacks() {
        // Withdraws every delayed task this fragment posts; it runs before a new model is attached
        // and when the view is destroyed, so no stale callback reaches a replaced model or
        // released views.
        ThreadUtils.cancel(this.refreshWinDisplayCmd);
        Runnable runnable = this.celebrationTimer;
        if (runnable != null) {
            ThreadUtils.cancel(runnable);
            this.celebrationTimer = null;
        }
        ThreadUtils.cancel(this.nextStepTask);
        ThreadUtils.cancel(this.autoStartTimerTask);
    }

    private void startRound() {
        // Begins a new round from tryFinishSpin: ends any celebration, sounds and line timer,
        // refreshes the controls and marks stop as active. The board is unpaused only when no stop
        // was recorded and the model reports finished; mLastStopMode then becomes STOP, which
        // statuses 1 and 2 read on the first status.
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        this.m_jbpjGameControlPanel.showBoard(true);
        cancelAllAnimations();
        stopWinSounds();
        startEngine();
        setStopActive(true);
        if (mLastStopMode == AppTypes.StopMode.NONE && this.m_model.isFinished()) {
            applyStopMode(false);
        }
        mLastStopMode = AppTypes.StopMode.STOP;
        getGameViewModel().notifyRoundFinished(this.m_model.getBonus(), getChatId());
        if (this.m_model.isBigWin) {
            // This call passes getHoldSymbol() - 1, while the other updateHoldState calls pass the
            // hold symbol unchanged.
            this.m_jbpjGameWinCtrlPanel.updateHoldState(this.m_model.getWin(), this.m_model.getHoldSymbol() - 1);
        }
        this.m_jbpjGameControlPanel.setCardsDimmed(false);
        getSoundPackage().onStart();
        onRoundFinished();
    }

    private void cancelAllAnimations() {
        Runnable runnable = this.celebrationTimer;
        if (runnable != null) {
            ThreadUtils.cancel(runnable);
        }
        this.m_jbpjGameControlPanel.setPaused(false);
    }

    private void stopWinSounds() {
        if (getSoundPackage() != null) {
            getSoundPackage().stopAllSounds();
        }
        // Resetting the cursor makes the next presentation start at the first slot; the null check
        // covers calls made before a sound package exists.
        GameSoundManager.soundCount = 0;
    }

    private void refreshWinState() {
        this.m_jbpjGameControlPanel.updateWinLabels();
        // A zero win makes wonAmountChanged hide the win layout one second later.
        wonAmountChanged(this.m_model.getWin() > 0);
    }

    private void startPlayingWinAnimation() {
        // Starts the win presentation: clears animations and the cursor, seeds the panel with
        // spinTime, then picks the celebration. A jackpot or an active hold plays its own sound
        // and posts a celebration notification carrying the total win; any other win relies on
        // per-line sounds. While the first status is still pending, the total is shown straight
        // after the first line.
        cancelAllAnimations();
        stopWinSounds();
        this.m_jbpjGameWinCtrlPanel.setWinValue(this.m_model.spinTime);
        if (this.m_model.isJackpot) {
            getSoundPackage().playWinJack();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, this.m_model.getWin());
            this.celebrationPlaying = false;
        } else if (this.m_model.isHoldActive) {
            getSoundPackage().playWinBigWin();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, this.m_model.getWin());
            this.celebrationPlaying = false;
        } else {
            this.celebrationPlaying = true;
        }
        this.m_drawingCelebrationWin = true;
        m_showNextWinLine();
        if (this.firstStatusPending) {
            this.m_jbpjGameWinCtrlPanel.showWin(this.m_model.getWin());
        }
    }

    @Override
    public void attachGameControls(ViewGroup viewGroup) {
        this.controlPanel = ControlPanelFactory.factory.createViewGameControl(this.gameManager.getGameRoom(), getGameContext(), viewGroup);
        this.controlPanel.bind(this);
    }

    @Override
    public void startEngine() {
        // Spinning is allowed whenever JbpjLogic.isHoldAllowed is false, or when auto-start is on
        // and there is a win with a symbol other than 0 and 7. Such a win without auto-start
        // disables spinning, and the transfer button appears only while the model is spinning,
        // canTakeHoldWin holds and the symbol is not 5 or 6. With no win, or with symbol 0 or 7,
        // controls are reset only while the board is visible.
        if (JbpjLogic.isHoldAllowed(this.m_model)) {
            if (this.m_model.getWin() > 0 && this.m_model.getSymbol() != 0 && this.m_model.getSymbol() != 7) {
                if (!isAutoStartActive()) {
                    if (JbpjLogic.canTakeHoldWin(this.m_model) && this.m_model.getSymbol() != 5 && this.m_model.getSymbol() != 6) {
                        if (this.m_model.isSpinning()) {
                            setControlsMenuEnabled(true);
                            if (this.m_model.getSymbol() != 6) {
                                controlPanel.setTransferButtonVisible(true);
                                if (!hasWinLines()) {
                                    togglePlayButton(true);
                                }
                            } else {
                                controlPanel.setTransferButtonVisible(false);
                            }
                        }
                        setCanSpin(false);
                        updateControlsEnabled();
                        refreshControls();
                    } else {
                        if (this.m_model.isSpinning()) {
                            setControlsMenuEnabled(true);
                            controlPanel.setTransferButtonVisible(false);
                        }
                        setCanSpin(false);
                        updateControlsEnabled();
                        refreshControls();
                    }
                } else {
                    resetGameControls();
                    setCanSpin(true);
                    updateControlsEnabled();
                    refreshControls();
                }
            } else if (!this.m_jbpjGameControlPanel.isBoardHidden()) {
                resetGameControls();
                setCanSpin(true);
                resetRoundControls();
                updateControlsEnabled();
                // 4 is View.INVISIBLE, so the win panel container keeps its place in the layout
                // but is not drawn.
                getMWinPanelContainer().setVisibility(4);
            }
        } else {
            resetGameControls();
            setCanSpin(true);
            updateControlsEnabled();
            refreshControls();
        }
    }

    @Override
    public SlotViewListener createGameEngine() {
        // The panel gets the current sound package, the shared model and this fragment as
        // listener, and is also the SlotViewListener handed back to the base class.
        this.m_jbpjGameControlPanel = new JackpotView(getSoundPackage(), this.m_model, this);
        return this.m_jbpjGameControlPanel;
    }

    @Override
    protected void scheduleAutoStart() {
        // Auto-start goes through onNextStep with no extra delay, unlike the 350 ms and 700 ms
        // steps used elsewhere.
        postNextStep(0);
    }

    @Override
    public void onHostClosed() {
        super.onHostClosed();
        startEngine();
        cancelAllAnimations();
    }

    @Override
    public BaseWinControl createWinPanel() {
        this.m_jbpjGameWinCtrlPanel = new PowerHoldControl(getContext());
        return this.m_jbpjGameWinCtrlPanel;
    }

    @Override
    public void onGameOver() {
        JbpjLogic.resetState(this.m_model);
        super.onRestart();
    }

    @Override
    protected boolean applyPayInState(boolean spinning) {
        // Cards follow the base result only when no first status is pending, the board is visible
        // and not spinning, and the symbol is 0 or 7; otherwise they keep their state, while the
        // result is still returned.
        boolean enabled = super.applyPayInState(spinning);
        if (!this.firstStatusPending && !this.m_jbpjGameControlPanel.isBoardHidden() && !this.m_jbpjGameControlPanel.isSpinning() && (this.m_model.getSymbol() == 0 || this.m_model.getSymbol() == 7)) {
            this.m_jbpjGameControlPanel.setCardsEnabled(enabled);
        }
        return enabled;
    }

    @Override
    protected void applyGameStatus(char status) {
        // On the first status, won cards are rebuilt and the win panel restored before the switch,
        // and several cases recompute the win with JbpjLogic only then. Statuses 1 and 2 pause the
        // board: on the first status when the last stop mode was STOP, and later only for a force
        // stop. Status 7 ends a round: the stop mode resets to NONE, a zero win allows spinning
        // and hides the win layout while the board is visible, and the model state and elapsed
        // time are cleared. Status 4 and unknown codes are ignored.
        if (this.firstStatusPending) {
            this.m_jbpjGameControlPanel.buildWonCards();
            updateWinPanelState();
        }
        boolean stop = false;
        switch (status) {
            case 0:
                setSpinningState(true);
                this.m_jbpjGameControlPanel.refreshCardSymbols();
                this.m_jbpjGameControlPanel.setPaused(false);
                updateWinPanelState();
                resetWinAmount();
                return;
            case 1:
                JbpjLogic.checkWin(this.m_model);
                if (this.firstStatusPending) {
                    this.m_jbpjGameControlPanel.setCardsDimmed(true);
                    applyStopMode(this.mLastStopMode == AppTypes.StopMode.STOP);
                } else {
                    applyStopMode(this.mLastStopMode.isForceStop());
                }
                resetWinAmount();
                setSpinLocked(true);
                return;
            case 2:
                JbpjLogic.checkHoldedWin(this.m_model);
                if (this.firstStatusPending) {
                    this.m_jbpjGameControlPanel.refreshCardFaces();
                    this.m_jbpjGameControlPanel.setCardsDimmed(false);
                    if (this.mLastStopMode == AppTypes.StopMode.STOP) {
                        stop = true;
                    }
                    applyStopMode(stop);
                } else {
                    applyStopMode(this.mLastStopMode.isForceStop());
                }
                resetWinAmount();
                setSpinLocked(true);
                return;
            case 3:
                endBonusRound();
                return;
            case 4:
            default:
                return;
            case 5:
                if (this.firstStatusPending) {
                    JbpjLogic.checkWin(this.m_model);
                }
                startEngine();
                setSpinningState(true);
                this.m_jbpjGameControlPanel.updateButtonVisibility();
                refreshWinState();
                this.m_jbpjGameControlPanel.hideBoard(!this.firstStatusPending);
                return;
            case 6:
                // On the first status this case checks the win, sets up the labels and board and
                // advances the hold counter; on later statuses only the drawn card is moved.
                if (this.firstStatusPending) {
                    JbpjLogic.checkWin(this.m_model);
                    this.m_jbpjGameControlPanel.updateButtonVisibility();
                    refreshWinState();
                    this.m_jbpjGameControlPanel.hideBoard(false);
                } else {
                    this.m_jbpjGameControlPanel.moveDrawnCard();
                }
                startEngine();
                if (this.firstStatusPending) {
                    JbpjLogic.advanceHoldCounter(this.m_model);
                }
                setSpinningState(true);
                return;
            case 7:
                setSpinningState(true);
                setStopActive(false);
                setSpinLocked(true);
                this.mLastStopMode = AppTypes.StopMode.NONE;
                if (this.m_model.getWin() == 0) {
                    setCanSpin(true);
                    if (!this.m_jbpjGameControlPanel.isBoardHidden()) {
                        this.m_jbpjGameWinCtrlPanel.hideLayout();
                    }
                }
                JbpjLogic.resetState(this.m_model);
                this.m_model.elapsedTime = 0L;
                startEngine();
                resumeBonusFeature();
                return;
        }
    }

    @Override
    public void onDestroyView() {
        // Callbacks are cancelled before nextStepTask is set to null, and stopWinSounds is wrapped
        // so that a failure is printed and super.onDestroyView still runs.
        cancelPendingCallbacks();
        this.nextStepTask = null;
        cancelAllAnimations();
        try {
            stopWinSounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    public JBPJGameManager getJbpjGameManager() {
        return (JBPJGameManager) this.gameManager;
    }

    @Override
    public BaseTableState getGameInfo() {
        return this.gameManager.getGameModel();
    }

    @Override
    public GameSoundManager getSoundPackage() {
        return (GameSoundManager) this.soundPackage;
    }

    @Override
    protected void onModelAttached(GameModel gameModel) {
        // Pending callbacks are withdrawn before the base class attaches the new model, so none of
        // them runs against it.
        cancelPendingCallbacks();
        super.onModelAttached(gameModel);
    }

    public void togglePlayButton(boolean enabled) {
        // The only effect here is the last-chance sound, played when enabling while the model
        // reports unlimited cash and auto-start is off; disabling does nothing.
        if (this.m_model.isUnlimitedCash() && enabled && !isAutoStartActive()) {
            getSoundPackage().playLastChanceSound();
        }
    }

    @Override
    public void onSpinFinished() {
        setSpinLocked(false);
        startEngine();
    }

    public void applyStopMode(boolean stop) {
        // A hold notification goes out only on a plain stop with a ready chat model; under a force
        // stop the board is paused without one.
        this.m_jbpjGameControlPanel.setPaused(stop);
        if (stop && !this.mLastStopMode.isForceStop() && this.chatModel.isReady()) {
            getGameViewModel().notifyHold(this.m_model.getBonus());
        }
    }

    @Override
    public void tryFinishSpin() {
        // A round starts only when validateStartGame passes and the panel is neither spinning nor
        // ready to start; auto-start reaches this through autoStartTimerTask.
        if (validateStartGame() && !this.m_jbpjGameControlPanel.isSpinning() && !this.m_jbpjGameControlPanel.isReadyToStart()) {
            startRound();
        }
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundSet) {
        // When sounds finish loading before the panel exists, the panel later receives the package
        // in createGameEngine instead.
        if (this.m_jbpjGameControlPanel != null && (soundSet instanceof GameSoundManager)) {
            this.m_jbpjGameControlPanel.setController((GameSoundManager) soundSet);
        }
    }

    @Override
    public void onPausedChanged(boolean paused) {
        if (paused) {
            getSoundPackage().onPause();
            setCanSpin(false);
        } else {
            getSoundPackage().onResume();
            // Resuming allows spinning only for symbol 0 or 7, and refreshes controls unless the
            // panel is spinning.
            if (this.m_model.getSymbol() == 0 || this.m_model.getSymbol() == 7) {
                setCanSpin(true);
            }
            if (!this.m_jbpjGameControlPanel.isSpinning()) {
                startEngine();
            }
        }
    }

    @Override
    public void startSpinAnimation() {
        stopBonusFeature();
        getSoundPackage().clearSounds();
        getGameViewModel().notifySpinStart(this.m_model.getBonus());
        applyPayInState(this.m_jbpjGameControlPanel.isReadyToStart());
        // A jackpot or an active hold turns auto-start off when the spin starts.
        if (this.m_model.isHoldActive || this.m_model.isJackpot) {
            setAutoStartActive(false);
        }
        setStopActive(false);
        if (!isAutoStartActive()) {
            setCanSpin(true);
        }
        if (this.m_model.isBigWin) {
            this.m_jbpjGameWinCtrlPanel.updateHoldState(this.m_model.spinTime, this.m_model.getHoldSymbol());
        }
        updateWinPanelState();
    }

    @Override
    public void spinStopped() {
        setStopActive(true);
        setCanSpin(false);
    }

    @Override
    public void uiReady() {
        startEngine();
    }

    @Override
    public void drawFinished() {
        // Shows the spin win, as hold state for a big win with the bet locked, then refreshes
        // controls. Lines with wins start the presentation; otherwise auto-start either schedules
        // the next step, when holds are not allowed, or starts the bonus for a positive win. A
        // zero win with holds allowed does nothing further.
        if (this.m_model.getWin() > 0) {
            if (this.m_model.isBigWin && this.m_model.isBetLocked()) {
                this.m_jbpjGameWinCtrlPanel.updateHoldState(this.m_model.spinTime, this.m_model.getHoldSymbol());
            } else {
                this.m_jbpjGameWinCtrlPanel.showWin(this.m_model.spinTime);
            }
        }
        startEngine();
        if (hasWinLines()) {
            startPlayingWinAnimation();
        } else if (isAutoStartActive()) {
            if (!JbpjLogic.isHoldAllowed(this.m_model)) {
                scheduleAutoStart();
            } else if (this.m_model.getWin() > 0) {
                onBonusStarted();
            }
        }
    }

    @Override
    public void spinModeSelected(boolean redChosen) {
        // The red choice sends draw code 0 and the other choice sends code 1.
        if (redChosen) {
            getGameViewModel().sendDraw(this.m_model.getBonus(), (char) 0);
        } else {
            getGameViewModel().sendDraw(this.m_model.getBonus(), (char) 1);
        }
        setSpinningState(false);
    }

    @Override
    public void wonAmountChanged(boolean hasWon) {
        this.m_jbpjGameWinCtrlPanel.showWin(this.m_model.getWin());
        // A zero win disables the controls menu and hides the win layout after 1000 ms through
        // refreshWinDisplayCmd, which cancelPendingCallbacks can withdraw.
        if (!hasWon) {
            setControlsMenuEnabled(false);
            ThreadUtils.postDelayed(this.refreshWinDisplayCmd, 1000);
        }
    }

    @Override
    public void onForceStop() {
        // The mode is set only after applyStopMode, so that call still sees the earlier mode and
        // sends the hold notification; later force stops leave the board unchanged until status 7
        // or startRound changes the mode.
        if (!this.mLastStopMode.isForceStop() && this.chatModel.isReady()) {
            setSpinLocked(false);
            applyStopMode(true);
        }
        this.mLastStopMode = AppTypes.StopMode.FORCE_STOP;
    }

    @Override
    public void onBonusStarted() {
        // Starts the bonus from a clean state: clears the model, ends celebration, sounds and line
        // timer, allows spinning and shows the board. It then resets the model with JbpjLogic and
        // notifies the view model. The next step follows after 700 ms; it refreshes controls and,
        // under auto-start, queues tryFinishSpin.
        this.m_model.clearState();
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        cancelAllAnimations();
        stopWinSounds();
        resetGameControls();
        setSpinningState(false);
        setSpinLocked(false);
        setCanSpin(true);
        this.m_jbpjGameControlPanel.showBoard(true);
        getSoundPackage().playWinTransfer();
        getSoundPackage().stopOneCardSound();
        setCanSpin(true);
        startWinAnimation();
        JbpjLogic.resetState(this.m_model);
        getSoundPackage().playBonusGameSound();
        getGameViewModel().notifyBonusStart(this.m_model.getBonus());
        postNextStep(700);
    }

    @Override
    public void wonCardsReady() {
        stopBonusFeature();
        updateWinPanelState();
        if (this.m_model.getSymbol() == 7) {
            startEngine();
        }
    }

    @Override
    public void postToUpdateThread(Runnable runnable) {
        postToEngine(runnable);
    }

    @Override
    public boolean isRunning() {
        // Counts as running while auto-start is on or the symbol is anything but 0 or 7.
        return isAutoStartActive() || (this.m_model.getSymbol() != 0 && this.m_model.getSymbol() != 7);
    }

    @Override
    public void cardsReady(boolean bonusGame) {
        // Follows drawFinished with two differences: a bonus game with hold symbol 0 shows a plain
        // win instead of hold state, and a model in hold turns auto-start off before the
        // presentation decision.
        setSpinLocked(true);
        if (bonusGame && this.m_model.getHoldSymbol() == 0) {
            this.m_jbpjGameWinCtrlPanel.showWin(this.m_model.spinTime);
        } else {
            this.m_jbpjGameWinCtrlPanel.updateHoldState(this.m_model.spinTime, this.m_model.getHoldSymbol());
        }
        startEngine();
        if (this.m_model.isHold) {
            setAutoStartActive(false);
        }
        if (hasWinLines()) {
            startPlayingWinAnimation();
        } else if (isAutoStartActive()) {
            if (!JbpjLogic.isHoldAllowed(this.m_model)) {
                scheduleAutoStart();
            } else if (this.m_model.getWin() > 0) {
                onBonusStarted();
            }
        }
    }

    @Override
    public boolean isBetAllowed() {
        return this.m_model.isBetLocked();
    }

    @Override
    protected void endBonusRound() {
        // On the first status the win is checked again and the panel is started with both flags
        // set. A zero win under auto-start queues tryFinishSpin after 350 ms, unless the model is
        // a finished big win.
        if (this.firstStatusPending) {
            JbpjLogic.checkWin(this.m_model);
            this.m_jbpjGameControlPanel.refreshCardFaces();
            this.m_jbpjGameControlPanel.startSpin(true, true);
            resetWinAmount();
        }
        if (this.m_model.getWin() == 0) {
            if ((!this.m_model.isBigWin || !this.m_model.isFinished()) && isAutoStartActive()) {
                ThreadUtils.postDelayed(this.autoStartTimerTask, 350);
            }
        }
        setSpinLocked(true);
        startEngine();
        super.endBonusRound();
    }

    @Override
    public void onCollect() {
        cancelAllAnimations();
        stopWinSounds();
        controlPanel.setTransferButtonVisible(false);
        setSpinningState(false);
        getGameViewModel().finishRound(this.m_model.getBonus());
        getSoundPackage().stopOneCardSound();
    }

    @Override
    public void setupGameScene() {
        super.setupGameScene();
        cancelAllAnimations();
        resetGameControls();
        JbpjLogic.resetState(this.m_model);
    }

    @Override
    protected boolean validateStartGame() {
        // Symbol 0 or 7 defers to the base check; symbol 3 with a locked bet always passes, and
        // every other symbol fails. Symbol 3 with an unlocked bet, for example, returns false
        // without consulting the base class.
        if (this.m_model.getSymbol() == 0 || this.m_model.getSymbol() == 7 || (this.m_model.getSymbol() == 3 && this.m_model.isBetLocked())) {
            return super.validateStartGame() || (this.m_model.getSymbol() == 3 && this.m_model.isBetLocked());
        }
        return false;
    }

    @Override
    public String getChatTitle() {
        return "/html/jbpj.html";
    }
}
