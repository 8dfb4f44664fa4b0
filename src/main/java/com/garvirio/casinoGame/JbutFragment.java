/*
 * Runs the JBUT game screen. It reads the poker model from the game manager, drives the reel panel
 * and the ultra-spin win panel, and reacts to status codes and player actions. onGambleEnd calls
 * processResult, which starts payWin. payWin shows one winning row at a time and moves on from a
 * win sound's completion callback or from a task posted one second later. At the end of a pass it
 * replays the rows, or in auto mode moves to tryFinishSpin or onBonusStarted. Scheduled steps are
 * held in pendingTask, finishTask and resumeTask so cancelTasks can stop them.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.reels.SlotViewListener;
import app.game.BaseTableState;
import app.game.GameModel;
import app.sound.SoundSet;
import app.ui.ThreadUtils;
import app.lobby.AppTypes.StopMode;

/**
 * The JBUT game screen.
 */
public class JbutFragment extends GameSceneFragment implements ReelsPanel.ButtonListener {

    /**
     * Taken once in the constructor from the game manager's wrapped model, and shared with the
     * reel panel created in createGameEngine.
     */
    private PokerGameModel gameState;
    /**
     * Holds the most recently scheduled payout, settle or reset step so cancelPending and
     * cancelTasks can cancel it.
     */
    private Runnable pendingTask = null;
    private ReelsPanel controller;
    private UltraSpinPanel amountView;
    /**
     * Starts as NONE and is set only to STOP by endRound and to FORCE_STOP by onForceStop, so it
     * never returns to NONE.
     */
    private StopMode stopState;
    private Runnable resumeTask;
    /**
     * One instance is reused, so the task that onBonusStarted posts is the same one cancelTasks
     * cancels.
     */
    private final Runnable finishTask = this::finishAfterDelay;

    public JbutFragment() {
        this.stopState = StopMode.NONE;
        this.gameState = (PokerGameModel) this.getGameManager().getGameModel().getWrappedModel();
        this.resumeTask = this::tryFinishSpin;
    }

    /**
     * Runs one second after a bonus hand is shown. It clears the model's initial cards, stops
     * pending work and sounds, then puts the final symbols on the reels.
     */
    private void resetRound() {
        gameState.resetInitialCards();
        cancelPending();
        controller.applyFinalSymbols();
    }

    /**
     * True when any non-null ladder row pays more than zero. payWin uses it to end the upper pass
     * at once when nothing pays.
     */
    private boolean hasUpperWins() {
        for (PokerGameModel.HandEntry hand : gameState.ladderRows) {
            if (hand != null && hand.value > 0L) return true;
        }
        return false;
    }

    private boolean hasLowerWins() {
        for (PokerGameModel.HandEntry hand : gameState.rankedHands) {
            if (hand != null && hand.value > 0L) return true;
        }
        return false;
    }

    /**
     * Hold and ladder wins count even when no row pays.
     */
    private boolean hasAnyWin() {
        return gameState.holdEnabled || gameState.ladderActive
                || hasLowerWins() || hasUpperWins();
    }

    /**
     * Runs 700 ms after onBonusStarted through finishTask. In auto mode it chains a further 750 ms
     * wait before tryFinishSpin, so about 1450 ms pass between the transfer and the next round
     * check.
     */
    private void finishAfterDelay() {
        updateWinPanelState();
        scheduleResume();
    }

    /**
     * Sets the panel's starting value, then starts payWin, which adds each paying row's value onto
     * it.
     */
    private void settleBets() {
        if (hasUpperWins()) {
            controller.hideReelFrames();
            getSoundPackage().stopBonusLoop();
        }
        // The same flag picks which rows payWin walks: ladder rows in auto play, ranked hands
        // otherwise.
        boolean autoPlay = gameState.autoPlay2 && !controller.stopping;
        if (autoPlay) {
            if (SlotLogic.isFinished(gameState)) {
                if (hasUpperWins())
                    amountView.showWin(gameState.getStake() - gameState.gameNumber);
                else
                    amountView.showWin(gameState.getStake());
            } else {
                this.amountView.updateUltraSpinState(
                        this.gameState.getStake() - this.gameState.gameNumber,
                        this.gameState.selectedHand);
            }
        } else {
            // Outside auto play the base is stake minus total bet. With stake 500 and total bet
            // 100 the panel starts at 400, and each paying hand is added to that.
            this.amountView.showWin(this.gameState.getStake() - this.gameState.totalBet);
        }
        payWin(0, true, true, autoPlay);
    }

    private void onMediaFinished(MediaPlayer mp) {
        this.getSoundPackage().playBonusLoop();
    }

    /**
     * Completion callback of a row's win sound. That path is taken only when show and keepPlaying
     * are set, so both are passed on as true.
     */
    private void continueWins(int position, boolean upper, MediaPlayer mp) {
        payWin(position + 1, true, true, upper);
    }

    private void continueAfterDelay(int position, boolean show, boolean keepPlaying, boolean upper) {
        payWin(position + 1, show, keepPlaying, upper);
    }

    /**
     * Does nothing unless auto start is active; when it is, tryFinishSpin runs 750 ms later.
     */
    private void scheduleResume() {
        if (this.isAutoStartActive()) {
            ThreadUtils.postDelayed(this.resumeTask, 750L);
        }
    }

    /**
     * Starts the celebration or the win payout matching the round result.
     */
    private void processResult() {
        // The cases are tried in order, so a hold win takes priority over a finished sound-enabled
        // round and over a ladder win. A hold win only shows the stake and starts the jackpot
        // celebration, without walking any rows.
        if (gameState.holdEnabled) {
            amountView.showWin(gameState.getStake());
            getSoundPackage().stopBonusLoop();
            getSoundPackage().playWinJack();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, gameState.getStake());
        } else if (gameState.soundEnabled && SlotLogic.isFinished(gameState)) {
            controller.hideReelFrames();
            getSoundPackage().stopBonusLoop();
            // keepPlaying is false, so the rows advance on one-second timers rather than on
            // win-sound callbacks.
            payWin(0, true, false, true);
            getSoundPackage().playWinBigWin();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, gameState.getStake());
        } else if (gameState.ladderActive) {
            if (SlotLogic.isDoubleBonus(gameState)) {
                controller.showReelFrames();
                amountView.showWin(gameState.getStake());
            } else {
                // Passing upper as false walks the ranked hands.
                payWin(0, true, false, false);
            }
            getSoundPackage().playWinBigWin();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, gameState.getStake());
        } else if (!gameState.holdEnabled) {
            pendingTask = () -> JbutFragment.this.settleBets();
            // With held reels the settle step waits 500 ms and stays cancellable through
            // pendingTask; otherwise it runs at once.
            if (SlotLogic.hasHeldReels(gameState)) {
                ThreadUtils.postDelayed(this.pendingTask, 500L);
            } else {
                this.pendingTask.run();
            }
        }
    }

    /**
     * Animates the winning hands one at a time.
     */
    private void payWin(int index, boolean show, boolean keepPlaying, boolean upper) {

        // Each call handles one index, then schedules or recurses to index + 1, so a pass is
        // spread across callbacks and timers rather than a loop. With show false, rows are
        // highlighted without adding to the panel.
        if (upper) {
            // upper wins
            if (!hasUpperWins()) return;
            PokerGameModel.HandEntry[] rows = gameState.getLadderRows();
            // Past the last row without held reels, auto mode finishes the spin. Manual mode
            // replays from index 0 with show false, which keeps cycling one paying row per second
            // until the pending step is cancelled.
            if (index >= rows.length) {
                if (!SlotLogic.hasHeldReels(gameState)) {
                    if (isAutoStartActive())
                        tryFinishSpin();
                    else
                        payWin(0, false, keepPlaying, true);
                } else {
                    // With held reels, the reels are disabled and their frames redrawn. Manual
                    // mode then shows the stake, as an ultra-spin state while the round is
                    // unfinished.
                    controller.applyEnabledState(false);
                    controller.showReelFramesByState();
                    if (isAutoStartActive())
                        tryFinishSpin();
                    else {
                        if (!SlotLogic.isFinished(gameState))
                            amountView.updateUltraSpinState(gameState.getStake(), gameState.selectedHand);
                        else
                            amountView.showWin(gameState.getStake());
                    }
                }

                if (!SlotLogic.isFinished(gameState))
                    getSoundPackage().playBonusLoop();

            } else if (rows[index].value > 0L) {

                PokerGameModel.HandEntry hand = rows[index];
                this.controller.showWinLine(index, upper);

                if (show) {
                    // Inside this branch upper is always true. A row therefore goes to the
                    // ultra-spin state while the round is unfinished or when it is a bonus hand,
                    // and to a plain win otherwise.
                    if ((upper && !SlotLogic.isFinished(gameState)) || hand.suit == 0) {
                        amountView.updateUltraSpinState(amountView.getWinValue() + hand.value, gameState.selectedHand);

                    } else {
                        amountView.showWin(amountView.getWinValue() + hand.value);
                    }
                }

                // A bonus hand stops auto start and ends the chain here. resetRound runs one
                // second later, and the bonus loop restarts when the hit sound finishes.
                if (hand.suit == 0) { // BONUS WIN
                    setAutoStartEnabled(false);
                    setAutoStartActive(false);
                    getSoundPackage().playBonusHit(mp -> onMediaFinished(mp));
                    pendingTask = () -> resetRound();
                    ThreadUtils.postDelayed(pendingTask, 1000L);
                    return;
                }

                // The sound gets the row's share of the prize (200 of 1000 gives 0.2), and its
                // completion moves to the next row. Without sound, the next row follows after 1000
                // ms.
                if (show && keepPlaying && isSoundAllowed()) {
                    getSoundPackage()
                            .playWinSound((float) hand.value / gameState.getPrize(), mp -> continueWins(index, upper, mp));
                } else {
                    pendingTask = () -> continueAfterDelay(index, show, keepPlaying, upper);
                    ThreadUtils.postDelayed(pendingTask, 1000L);

                }

            } else {
                // continue loop
                payWin(index + 1, show, keepPlaying, upper);
            }

        } else {
            // lower wins
            if (!hasLowerWins()) return;
            PokerGameModel.HandEntry[] hands = gameState.getRankedHands();
            if (index < hands.length) {

                PokerGameModel.HandEntry hand = hands[index];

                if (hand.value > 0L) {
                    int rowIndex = index;

                    this.controller.showWinLine(rowIndex, upper);
                    if (show) {
                        // Here upper is false, so only a bonus hand goes to the ultra-spin state.
                        if ((upper && !SlotLogic.isFinished(gameState)) || hand.suit == 0) {
                            amountView.updateUltraSpinState(amountView.getWinValue() + hand.value, gameState.selectedHand);

                        } else {
                            this.amountView.showWin(amountView.getWinValue() + hand.value);
                        }
                    }

                    if (hand.suit == 0) { // BONUS WIN
                        setAutoStartEnabled(false);
                        setAutoStartActive(false);
                        getSoundPackage().playBonusHit(mp -> onMediaFinished(mp));
                        pendingTask = () -> resetRound();
                        ThreadUtils.postDelayed(pendingTask, 1000L);
                        return;
                    }

                    if (show && keepPlaying && this.isSoundAllowed()) {
                        this.getSoundPackage()
                                .playWinSound((float) hand.value / gameState.getPrize(), mp -> continueWins(rowIndex, upper, mp));
                    } else {
                        pendingTask = () -> continueAfterDelay(rowIndex, show, keepPlaying, upper);
                        ThreadUtils.postDelayed(pendingTask, 1000L);

                    }

                } else {
                    // continue loop
                    payWin(index + 1, show, keepPlaying, upper);
                }

            } else {
                // After the last hand, auto mode moves to onBonusStarted rather than
                // tryFinishSpin, and manual mode replays the hands with show false.
                if (isAutoStartActive())
                    this.onBonusStarted();
                else
                    payWin(0, false, keepPlaying, false);
            }
        }

    }

    /**
     * Cancels all three scheduled steps. It is called before a model attaches and before the
     * engine is destroyed, so none of them fires afterwards.
     */
    private void cancelTasks() {
        ThreadUtils.cancel(resumeTask);
        ThreadUtils.cancel(finishTask);
        if (pendingTask != null) {
            ThreadUtils.cancel(pendingTask);
        }
    }

    /**
     * Commits any earned winnings to the balance and refreshes the play panel.
     */
    private void endRound() {
        // Reached from tryFinishSpin only when validateStartGame allows a start.
        startEngine();

        // In auto play the winnings are not added here; the bonus loop keeps playing instead.
        if (!gameState.autoPlay2)
            this.addWinAmount();
        else
            getSoundPackage().playBonusLoop();

        this.getGameViewModel().notifyRoundFinished(this.gameState.getBonus(), getChatId());
        this.cancelPending();

        if (gameState.autoPlay2) {
            // Shows the next hand index, one below selectedHand, without changing the model.
            amountView.updateUltraSpinState(gameState.getStake(), gameState.selectedHand - 1);
            controller.showReelFramesByState();
        }

        // stopState is NONE only before the first endRound and before any force stop, so this
        // refresh can happen at most once.
        if (this.stopState == StopMode.NONE && this.gameState.isFinished()) {
            this.refreshButtons(false);
        }

        this.controller.dispatchStopAction();
        this.stopState = StopMode.STOP;
        this.onRoundFinished();
    }

    /**
     * Stops any running animation/audio and restores the stopped-reel visuals.
     */
    private void cancelPending() {
        if (pendingTask != null)
            ThreadUtils.cancel(pendingTask);
        getSoundPackage().stopAllSounds();
        // In auto play the reel frames are left as they are.
        if (!this.gameState.autoPlay2)
            this.controller.hideReelFrames();
        this.controller.applyEnabledState(false);
    }

    @Override
    public void attachGameControls(ViewGroup container) {
        this.controlPanel = JbutControlsFactory.Companion.createGameControl(this.gameManager.getGameRoom(), getGameContext(), container);
        this.controlPanel.bind(this);
    }

    @Override
    public void startEngine() {
        // Returns at once while the reel panel reports it is ready to start; otherwise it sets the
        // spin lock and menu from stake, symbol and play mode.
        if (this.controller.isReadyToStart()) return;
        // With a positive stake and a symbol other than 4: auto play locks spinning until the
        // round is finished, active auto start always locks it, and manual play unlocks it. A zero
        // stake or symbol 4 hides the win panel and locks spinning.
        if (this.gameState.getStake() > 0L && this.gameState.getSymbol() != 4) {
            this.clearWinPanel();
            if (this.gameState.autoPlay2) {
                if (SlotLogic.isFinished(gameState)) {
                    this.setSpinLocked(false);
                    this.setControlsMenuEnabled(gameState.isEnabled2());
                } else {
                    this.setSpinLocked(true);
                    this.setControlsMenuEnabled(false);
                }
            } else if (this.isAutoStartActive()) {
                this.setSpinLocked(true);
                this.setControlsMenuEnabled(false);
            } else {
                this.setSpinLocked(false);
                this.setControlsMenuEnabled(gameState.isEnabled2());
            }
            this.disableGameControls();
        } else {
            this.hideWinPanel();
            this.setControlsMenuEnabled(false);
            this.setSpinLocked(true);
            this.updateControlsEnabled();
        }
    }

    @Override
    public SlotViewListener createGameEngine() {
        // Must run before any method that uses controller. The panel receives the same model
        // instance as this fragment.
        this.controller = new ReelsPanel(this.getSoundPackage(), gameState, this);
        return this.controller;
    }

    @Override
    protected void setupGameScene() {
        super.setupGameScene();
        // Pending work is cancelled and the model reset before startEngine reads stake and symbol.
        cancelPending();
        SlotLogic.resetState(gameState, false);
        startEngine();
    }

    @Override
    public BaseWinControl createWinPanel() {
        this.amountView = new UltraSpinPanel(this.getContext());
        return this.amountView;
    }

    @Override
    public void onHostClosed() {
        super.onHostClosed();
        SlotLogic.reset(this.gameState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.hideWinPanel();
        this.setControlsMenuEnabled(false);
    }

    @Override
    protected boolean applyPayInState(boolean enabled) {
        boolean flag = super.applyPayInState(enabled);
        // Reel enabling follows the pay-in result only when three things hold: the first status
        // has been handled, the reels are not ready to start, and the symbol is 0 or 4. That is
        // the same pair of symbols isGameRunning treats as not running.
        if (!this.firstStatusPending && !this.controller.isReadyToStart()
                && (gameState.getSymbol() == 0 || gameState.getSymbol() == 4)) {
            this.controller.setReelsEnabled(flag);
        }
        return flag;
    }

    /**
     * Applies a game status code: updates the reels, starts the win
     * evaluation and refreshes the controls.
     */
    @Override
    protected void applyGameStatus(char code) {
        // code is a char compared with the numbers 0 to 4, so it matches those code points and not
        // the digit characters.
        switch (code) {
            case 0:
                this.setCanSpin(true);
                this.controller.onReset();
                this.controller.applyEnabledState(false);
                this.updateWinPanelState();
                this.refreshControls();
                break;
            case 1:
                // firstStatusPending marks the first status after loading. Cases 1 and 2 then
                // rebuild the reels and sounds that a live round would already show.
                this.controller.stopping = true;
                SlotLogic.startBonusEvaluation(gameState);
                if (this.firstStatusPending) {
                    this.startEngine();
                    this.controller.resetReelSymbols();
                    this.controller.hideReelFrames();
                    this.refreshButtons(this.stopState == StopMode.STOP);
                } else {
                    this.refreshButtons(this.stopState.isForceStop());
                }
                // selectedHand follows the model's phase, and case 2 then lowers it by one, so
                // phase 3 leaves it at 2 after both codes.
                this.gameState.selectedHand = this.gameState.phase;
                this.refreshControls();
                break;
            case 2:
                SlotLogic.evaluate(gameState);
                if (this.firstStatusPending) {
                    this.startEngine();
                    this.getSoundPackage().playBonusLoop();
                    this.controller.showReelResults();
                    this.controller.showReelFramesByState();
                    this.refreshButtons(this.stopState == StopMode.STOP);
                } else {
                    this.refreshButtons(this.stopState.isForceStop());
                }
                gameState.selectedHand--;
                this.refreshControls();
                break;
            case 3:
                this.endBonusRound();
                break;
            case 4:
                this.startEngine();
                this.resumeBonusFeature();
                break;
            default:
                break;
        }
    }

    @Override
    protected void scheduleEngineDestroy() {
        // Scheduled steps are cancelled before the base class destroys the engine.
        this.cancelTasks();
        super.scheduleEngineDestroy();
    }

    public JBUTGameManager getGameManager() {
        return (JBUTGameManager) this.gameManager;
    }

    @Override
    protected void onModelAttached(GameModel model) {
        this.cancelTasks();
        super.onModelAttached(model);
    }

    @Override
    public BaseTableState getTableState() {
        return this.gameManager.getGameModel();
    }

    @Override
    public JbshSounds getSoundPackage() {
        return (JbshSounds) this.soundPackage;
    }

    @Override
    public void tryFinishSpin() {
        // Ends the round only when validateStartGame allows a new start; otherwise nothing
        // happens.
        if (this.validateStartGame()) {
            this.endRound();
            return;
        }
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundPackageBase) {
        final ReelsPanel reelsControl = this.controller;
        // Skipped when the reel panel does not exist yet or the sound set is another type.
        if (reelsControl != null && (soundPackageBase instanceof JbshSounds)) {
            reelsControl.setController((JbshSounds) soundPackageBase);
        }
    }

    @Override
    public void onAutoStartChanged(boolean selected) {
        if (selected) {

            this.getSoundPackage().playStartAuto();
            this.setCanSpin(false);

        } else {

            this.getSoundPackage().playStopAuto();
            // Turning auto off re-enables spinning only for symbols 0 and 4, then recomputes the
            // locks through startEngine.
            if ((gameState.getSymbol() == 0) || (gameState.getSymbol() == 4)) {
                // idle
                this.setCanSpin(true);

            }
            this.startEngine();
        }
    }

    @Override
    public void onCollect() {
        this.stopBonusFeature();
        this.getGameViewModel().notifyBonusStart(this.gameState.getBonus());
        updateWinPanelState();
        // Hold and ladder wins switch auto start off after collecting.
        if (gameState.ladderActive || gameState.holdEnabled) {
            setAutoStartActive(false);
        }
        this.setStopActive(false);
        if (!isAutoStartActive()) {
            this.setCanSpin(true);
        }
    }

    @Override
    public void onBet() {
        this.setStopActive(true);
        this.setCanSpin(false);
    }

    @Override
    public void onGamble() {
        // The engine state is refreshed only when there is a win to gamble.
        if (hasAnyWin())
            this.startEngine();
    }

    @Override
    public void onGambleEnd() {
        this.startEngine();

        if (hasAnyWin()) {

            // On a live match in auto play, the stop control is activated and spinning blocked. A
            // finished auto round turns auto start off, first playing one win sound scaled by
            // stake over prize when no ladder row pays.
            if (!firstStatusPending && gameState.autoPlay2 && SlotLogic.isMatch(gameState)) {
                this.setStopActive(true);
                this.setCanSpin(false);
            } else if (gameState.autoPlay2 && SlotLogic.isFinished(gameState)) {

                if (!hasUpperWins()) {
                    getSoundPackage().stopBonusLoop();
                    getSoundPackage().playWinSound((float) gameState.getStake() / gameState.getPrize(), null);
                }

                setAutoStartActive(false);
            }
            // animate lines
            processResult();

        } else if (isAutoStartActive()) {
            // With no win, auto start skips the payout and goes straight to the bonus transfer.
            onBonusStarted();
        } else
            processResult();
    }

    public void refreshButtons(boolean winEvaluation) {

        // Animations use auto mode only while the reels are not stopping. A true argument also
        // reports a spin start to the view model.
        controller.showWinAnimations(winEvaluation, gameState.autoPlay2 && !controller.stopping);
        if (winEvaluation) {
            this.getGameViewModel().notifySpinStart(this.gameState.getBonus());
        }

    }


    @Override
    public void onAutoSpin() {

        // scheduleResume below posts tryFinishSpin only if auto start is already active at that
        // point.
        this.amountView.updateUltraSpinState(gameState.getStake(), gameState.selectedHand);
        this.setStopActive(false);
        if (!isAutoStartActive()) {
            this.setCanSpin(true);
        }
        this.startEngine();
        scheduleResume();
        this.setAutoStartEnabled(true);
    }

    @Override
    public void onStopRequested() {

        this.setStopActive(false);
        if (!isAutoStartActive()) {
            this.setCanSpin(true);
        }
        // The model is reset before startEngine reads it.
        SlotLogic.reset(gameState);
        this.startEngine();
        this.scheduleResume();
        // Pay-in state is recomputed using the reel panel's readiness as the flag.
        this.applyPayInState(controller.isReadyToStart());
    }

    @Override
    public void onForceStop() {
        // The refresh fires only on the first force stop, and only while the reels are ready and
        // the model is finished.
        if (!this.stopState.isForceStop() && this.controller.isReadyToStart() &&
                this.gameState.isFinished()) {
            this.refreshButtons(true);
        }
        this.stopState = StopMode.FORCE_STOP;

    }

    @Override
    public void onBonusStarted() {

        // The model advances first. The UI is then locked, pending work cancelled and the win
        // transfer played, before finishTask runs 700 ms later.
        gameState.advance();
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        this.setControlsMenuEnabled(false);
        this.setSpinLocked(true);
        this.cancelPending();
        this.getSoundPackage().stopAllSounds();

        this.setCanSpin(true);

        this.startWinAnimation();
        // Only auto play prepares the reels for the next spin here.
        if (gameState.autoPlay2)
            this.controller.prepareNextSpin();
        SlotLogic.reset(gameState);
        getSoundPackage().stopBonusLoop();
        this.getSoundPackage().playWinTransfer();

        this.getGameViewModel().notifyBonusStart(
                this.gameState.getBonus());

        ThreadUtils.postDelayed(this.finishTask, 700L);

    }

    @Override
    public boolean isGameRunning() {

        // Auto start counts as running even when the symbol is 0 or 4.
        return (isAutoStartActive() ||
                ((gameState.getSymbol() != 0) &&
                        (gameState.getSymbol() != 4)));
    }


    /**
     * Finishes the bonus stage: evaluates the hands, starts the celebration
     * and schedules the next automatic round.
     */
    @Override
    protected void endBonusRound() {
        // firstStatusPending marks a restore. The bonus evaluation, jackpot sound and reel display
        // are rebuilt before onGambleEnd starts the payout.
        if (this.firstStatusPending) {

            if (SlotLogic.isMatch(gameState)) {
                gameState.resetInitialCards();
            }

            SlotLogic.startBonusEvaluation(gameState);

            if (gameState.holdEnabled) {
                getSoundPackage().playWinJack();
                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, gameState.getStake());
            }

            if (gameState.autoPlay2) {
                if (!SlotLogic.isFinished(gameState))
                    getSoundPackage().playBonusLoop();
                this.controller.showReelResults();
                controller.showReelFramesByState();

            } else {
                this.controller.resetReelSymbols();
            }
            this.onGambleEnd();
            this.refreshControls();
        }

        if (isAutoStartActive()) {
            // By precedence, the ternary takes the whole && chain as its test. In unfinished,
            // unmatched auto play the resume needs no ladder win; otherwise it needs a zero stake.
            // The resume then runs after 350 ms.
            if (gameState.autoPlay2 && !SlotLogic.isMatch(gameState) &&
                    !SlotLogic.isFinished(gameState) ? !hasUpperWins() : gameState.getStake() == 0L) {
                ThreadUtils.postDelayed(this.resumeTask, 350L);
            }
        }
        if (!isAutoStartActive()) {
            // Outside auto start the start check runs here directly, and its result is not used.
            this.validateStartGame();
        }
        this.startEngine();
        super.endBonusRound();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restart order: cancel pending work, reset the game model and slot state, then recompute
        // the locks.
        cancelPending();
        resetGameModel();
        SlotLogic.reset(gameState);
        startEngine();
    }


    @Override
    public boolean canSpinNow() {
        // Spinning also requires a stake of zero or less, or symbol 4.
        return super.canSpinNow() &&
                ((gameState.getStake() <= 0L) || (gameState.getSymbol() == 4));
    }


    @Override
    protected boolean validateStartGame() {
        // Symbols 1 and 2 and a ready reel panel always block a start. Symbol 3 blocks it only
        // outside auto play.
        if ((gameState.getSymbol() == 1) || (gameState.getSymbol() == 2) || this.controller.isReadyToStart())
            return false;

        if (!gameState.autoPlay2 && (gameState.getSymbol() == 3))
            return false;

        return super.validateStartGame();
    }

    @Override
    public String getChatTitle() {
        return "/html/jbut.html";
    }

    @Override
    public boolean isBetAllowed() {
        return false;
    }
}
