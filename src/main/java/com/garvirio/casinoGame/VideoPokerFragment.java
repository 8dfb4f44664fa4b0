package com.garvirio.casinoGame;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import app.sound.SoundSet;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.AppUtils;
import app.text.Log2;

import app.ui.ThreadUtils;

import kotlin.Unit;

import app.game.BaseTableState;
import app.game.GameModel;

import app.reels.SlotViewListener;

import resources.ViewIds;

public class VideoPokerFragment extends GameSceneFragment implements VideoPokerBoard.BoardListener {
    @Override
    protected boolean applyPayInState(boolean isPayInTime) {
        boolean allow = super.applyPayInState(isPayInTime);
        if (gameModel.getSymbol() == '\0' || gameModel.getSymbol() == '\u0006') {
            if (controller != null)
                controller.setDrawVisible(allow);
        }
        return allow;
    }

    private final Runnable transferStopRunnable = this::dispatchTransferStop;
    private final Runnable transferClickRunnable = this::dispatchTransferClick;
    private final Runnable riskClickRunnable = this::dispatchRiskClick;
    private Runnable autoStartRunnable = this::onAutoStart;
    private StateHandler currentState;
    private VideoPokerBoard controller;
    private CashBalancePanel winPresenter;
    private VideoPokerModel gameModel;

    public VideoPokerFragment() {
        super();
        gameModel = (VideoPokerModel) getVpGameManager().getGameModel().getWrappedModel();
    }

    private void cancelPendingTimer() {
        if (controlPanel != null)
            controlPanel.hideAllControls();
        refreshControls();
    }

    @Override
    protected void onOrientationChanged(View gameBoard, boolean isPortrait) {
        super.onOrientationChanged(gameBoard, isPortrait);
        updateControlsEnabled();
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerDrawCallbacks();
        cancelPendingTimer();
        if (mPayInTippet != null)
            mPayInTippet.setVerticalBias(0.86F);
    }

    @Override
    protected void onChatReady() {
        super.onChatReady();
        ThreadUtils.cancel(autoStartRunnable);
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundSet) {
        if (controller != null && soundSet instanceof VideoPoker2SoundPlayer)
            controller.setView((VideoPoker2SoundPlayer) soundSet);
    }

    private void refreshBoard() {
        controller.onReady();
    }

    @Override
    public boolean canSpinNow() {
        return super.canSpinNow() && (gameModel.getStake() <= 0 || gameModel.getSymbol() == '\u0006');
    }

    @Override
    public boolean isBettingAllowed() {
        return super.isBettingAllowed() && !GameMath.isAnyHeld() && !controller.allHoldsSet() && gameModel.getSymbol() != '\u0002' && gameModel.getSymbol() != '\u0005';
    }

    private Unit onDrawRedClick() {
        currentState.onEvent(GameEvent.DrawRedClick);
        return Unit.INSTANCE;
    }

    private Unit onDrawBlackClick() {
        currentState.onEvent(GameEvent.DrawBlackClick);
        return Unit.INSTANCE;
    }

    private void returnToDrawPick() {
        enterDrawPickState();
        controller.updateSymbols(true);
    }

    private void returnToDrawPickAfterCards() {
        enterDrawPickState();
        controller.updateSymbols(true);
    }

    void showRiskPanel() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        getSoundPackage().stopAllSounds();
        currentState = new WaitForEventState(GameEvent.OnDrawReady, this::enterDrawPickState);

        controller.updateSymbols(true);

        cancelPendingTimer();
        controlPanel.setDrawButtonsDisabled(false);
        controlPanel.setSpinEnabled(true);
        setControlsMenuEnabled(true);
        clearWinPanel();

        getGameViewModel().setBonus(gameModel.getBonus());
    }

    private void enterGameResultState() {
        currentState = new GameResultState();
        currentState.onEvent(GameEvent.OnGameResult);
    }

    void onTransferCompleted() {
        getTableState().advance();
        if (gameModel.getDrawIndex() == HandRankTable.HandRank.BONUS.rank) {
            GameMath.putMinibonusPayout(0, gameModel.getPrize());
        }
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        controller.stopReels();
        controlPanel.setSpinEnabled(false);
        setControlsLocked(false);
        setControlsMenuEnabled(false);
        setSpinLocked(true);
        getSoundPackage().stopAllSounds();
        startWinAnimation();
        GameMath.resetRound();
        getSoundPackage().playWinTransfer();
        controller.hideWinLabels();

        currentState = new TransferEndState();
        ThreadUtils.postDelayed(transferStopRunnable, 700);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void startEngine() {
    }

    private void dispatchTransferStop() {
        currentState.onEvent(GameEvent.TransferStop);
    }

    private void dispatchTransferClick() {
        currentState.onEvent(GameEvent.TransferClick);
    }

    private void dispatchRiskClick() {
        currentState.onEvent(GameEvent.RiskClick);
    }

    @Override
    public void onAutoStart() {
        if (GameMath.isBlackChoice() && !GameMath.isAnyHeld() && controlPanel != null) {
            controlPanel.clearBetControl();
        }
        currentState.onEvent(GameEvent.StartClick);
    }

    private void enterDrawPickState() {
        currentState = new DrawPickState();
    }

    @Override
    protected void setupGameScene() {
        getSoundPackage().stopAllSounds();
        if (controller != null && controller.isRunning())
            postToEngine(this::refreshBoard);
        startEngine();
        super.setupGameScene();
    }

    @Override
    public BaseWinControl createWinPanel() {
        winPresenter = new CashBalancePanel(getContext());
        return winPresenter;
    }

    @Override
    protected void onModelAttached(GameModel model) {
        ThreadUtils.cancel(transferStopRunnable);
        ThreadUtils.cancel(autoStartRunnable);
        ThreadUtils.cancel(transferClickRunnable);
        ThreadUtils.cancel(riskClickRunnable);
        super.onModelAttached(model);
        registerDrawCallbacks();
    }

    private void refreshBetDisplay() {
        controller.refreshWins(isSoundAllowed());
    }

    @Override
    public void onDealFinished() {
        refreshBetDisplay();
    }

    private void registerDrawCallbacks() {
        if (controlPanel != null) {
            controlPanel.setDrawRedClickListener(this::onDrawRedClick);
            controlPanel.setDrawBlackClickListener(this::onDrawBlackClick);
        }
    }

    private void updateButtonVisibility() {
        if (GameMath.isBlackChoice() || gameModel.isDrawPending()) controller.dealNewCards();
        else controller.drawReplacementCards();
    }

    @Override
    protected void applyGameStatus(char status) {
        if (firstStatusPending) {
            // restore the state after the first status
            controller.updatePayoutTexts(getBetAmount());
            controller.updateBonusPayout(getBetAmount());
            controller.setInteractive(true);
            switch (status) {
                case '\0':
                    currentState = new BetReadyState(true, false);
                    break;
                case '\u0001':
                    currentState = new FirstDrawState();
                    currentState.onEvent(GameEvent.OnFirstDraw);
                    break;
                case '\u0002':
                    currentState = new FirstDrawState();
                    currentState.onEvent(GameEvent.OnSecondDraw);
                    break;
                case '\u0003':
                    currentState = new WaitForEventState(GameEvent.CardsShowFace, this::enterGameResultState);
                    updateButtonVisibility();
                    break;
                case '\u0004':
                    currentState = new WaitForEventState(GameEvent.CardsShowFace, this::returnToDrawPick);
                    updateButtonVisibility();
                    cancelPendingTimer();
                    controlPanel.setSpinEnabled(true);
                    setControlsMenuEnabled(true);
                    clearWinPanel();
                    winPresenter.showWin(gameModel.getStake());
                    updateControlsEnabled();
                    break;
                case '\u0005':
                    currentState = new WaitForEventState(GameEvent.CardsShowFace, this::returnToDrawPickAfterCards);
                    updateButtonVisibility();
                    cancelPendingTimer();
                    controlPanel.setDrawButtonsDisabled(GameMath.isWildRoyal());
                    controlPanel.setSpinEnabled(true);
                    setControlsMenuEnabled(true);
                    clearWinPanel();
                    winPresenter.showWin(gameModel.getStake());
                    updateControlsEnabled();
                    break;
                case '\u0006':
                    currentState = new BetReadyState(true, false);
                    break;
            }
        } else
            // synchronize with server state
            switch (status) {
                case '\0':
                    currentState.onEvent(GameEvent.OnBetReady);
                    break;
                case '\u0001':
                    currentState.onEvent(GameEvent.OnFirstDraw);
                    break;
                case '\u0002':
                    currentState.onEvent(GameEvent.OnSecondDraw);
                    break;
                case '\u0003':
                    currentState.onEvent(GameEvent.OnGameResult);
                    break;
                case '\u0005':
                    currentState.onEvent(GameEvent.OnLadderResult);
                    break;
                case '\u0004':
                    currentState.onEvent(GameEvent.OnDrawReady);
                    break;
                case '\u0006':
                    currentState.onEvent(GameEvent.OnGameEnd);
                    break;
            }
    }

    @Override
    public void onHoldsCleared() {
        currentState.onEvent(GameEvent.CardsShowBack);
    }

    @Override
    public void onCollect() {
        currentState.onEvent(GameEvent.DrawCardChosen);
    }

    @Override
    public void onAutoStartChanged(boolean isOn) {
        if (isOn) getSoundPackage().playStartAuto();
        else {
            ThreadUtils.cancel(autoStartRunnable);
            getSoundPackage().playStopAuto();
        }
        currentState.onEvent(isOn ? GameEvent.AutoClickOn : GameEvent.AutoClickOff);
    }

    @Override
    public void attachGameControls(ViewGroup root) {
        controlPanel = VP2ControlFactory.Companion.create(gameManager.getGameRoom(), getHostActivity(), root);
        controlPanel.bind(this);
        controlPanel.setBetMultiplier(2);
        resetGameControls();
        updateControlsEnabled();
        controlPanel.setSpinEnabled(false);
    }

    @Override
    public float getDensity() {
        return .570F;
    }

    @Override
    public SlotViewListener createGameEngine() {
        controller = new VideoPokerBoard(getSoundPackage(), gameModel, this);
        return controller;
    }

    public void onAnimationEnd() {
    }

    @Override
    public void onDestroy() {
        ThreadUtils.cancel(transferStopRunnable);
        ThreadUtils.cancel(autoStartRunnable);
        ThreadUtils.cancel(transferClickRunnable);
        ThreadUtils.cancel(riskClickRunnable);
        autoStartRunnable = null;
        super.onDestroy();
    }

    @Override
    protected void onLayoutApplied() {
        if (controlPanel == null || controlPanel.getLayout() == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(controlPanel.getLayout());
        if (isVibrationOn()) {
            constraintSet.connect(ViewIds.groupId, 6, ViewIds.leftNeighbourId, 7);
            constraintSet.connect(ViewIds.groupId, 7, ViewIds.rightNeighbourId, 6);

            constraintSet.connect(ViewIds.firstItemId, 6, ViewIds.groupId, 6, AppUtils.dpToPxInt(0));
            constraintSet.connect(ViewIds.firstItemId, 7, ViewIds.secondItemId, 6, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds.secondItemId, 7, ViewIds.groupId, 7);
            constraintSet.connect(ViewIds.secondItemId, 6, ViewIds.firstItemId, 7, AppUtils.dpToPxInt(4));
        } else {
            constraintSet.connect(ViewIds.groupId, 6, 0, 6);
            constraintSet.clear(ViewIds.secondItemId, 7);
            constraintSet.clear(ViewIds.groupId, 7);
            constraintSet.connect(ViewIds.firstItemId, 6, 0, 6, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds.secondItemId, 6, ViewIds.firstItemId, 7, AppUtils.dpToPxInt(14));
        }

        constraintSet.applyTo(controlPanel.getLayout());
        controlPanel.getLayout().requestLayout();
    }

    @Override
    public String getChatTitle() {
        return "/html/vp2w.html";
    }

    @Override
    public boolean isGameRunning() {
        boolean running = gameModel.getSymbol() == '\u0005' || GameMath.isAnyHeld();
        running |= isAutoStartActive();
        running |= GameMath.isBlackChoice() && gameModel.hasHeldCards();
        return running;
    }

    @Override
    protected void stopBonusFeature() {
        super.stopBonusFeature();
        getGameViewModel().updateBonus(gameModel.getBonus());
    }

    @Override
    public void onReset() {
        currentState.onEvent(GameEvent.CardsShowFace);
    }

    @Override
    public BaseTableState getGameInfo() {
        return gameManager.getGameModel();
    }

    @Override
    public boolean isBetAllowed() {
        return GameMath.hasHeldCards();
    }

    public VP2GameManager getVpGameManager() {
        return (VP2GameManager) gameManager;
    }

    @Override
    public void onRiskClicked() {
        currentState.onEvent(GameEvent.RiskClick);
    }

    @Override
    public void onPlayFinished() {
        currentState.onEvent(GameEvent.AfterPresentWin);
    }

    @Override
    public void onBetSelected(long bet) {
        super.onBetSelected(bet);
        controller.updatePayoutTexts(bet);
    }

    @Override
    public void onTransferClicked() {
        currentState.onEvent(GameEvent.TransferClick);
    }

    @Override
    public VideoPoker2SoundPlayer getSoundPackage() {
        return (VideoPoker2SoundPlayer) soundPackage;
    }

    // events driving the game state machine
    private enum GameEvent {
        StartClick,
        StopClick,
        AutoClickOn,
        AutoClickOff,
        TransferClick,
        RiskClick,
        DrawRedClick,
        DrawBlackClick,
        AnimationStop,
        TransferStop,
        CardsShowBack,
        CardsShowFace,
        AfterPresentWin,
        DrawCardChosen,
        OnBetReady,
        OnFirstDraw,
        OnSecondDraw,
        OnDrawReady,
        OnGameResult,
        OnLadderResult,
        OnGameEnd
    }

    private interface StateHandler {
        void onEvent(GameEvent event);
    }

    private class DrawPickState implements StateHandler {
        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case TransferClick:
                    onTransferCompleted();
                    break;
                case DrawRedClick:
                    controlPanel.setDrawButtonsDisabled(true);
                    currentState = new DrawChosenState();
                    getGameViewModel().sendDrawChoice(gameModel.getBonus(), '\0');
                    break;

                case DrawBlackClick:
                    controlPanel.setDrawButtonsDisabled(true);
                    currentState = new DrawChosenState();
                    getGameViewModel().sendDrawChoice(gameModel.getBonus(), '\u0001');
                    break;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }

    // runs the callback once the expected event arrives, ignores all others
    private class WaitForEventState implements StateHandler {
        private Runnable callback;
        private GameEvent expectedEvent;

        WaitForEventState(GameEvent expectedEvent, Runnable callback) {
            this.expectedEvent = expectedEvent;
            this.callback = callback;
        }

        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state waiting for %s", event.name(), expectedEvent.name());
            if (expectedEvent == event)
                callback.run();
            else
                Log2.error("Wait only for %s", expectedEvent.name());
        }
    }

    private class GameResultState implements StateHandler {
        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case OnGameResult:
                    endBonusRound();
                    if (GameMath.hasWinnings()) {
                        cancelPendingTimer();
                        currentState = new AfterWinState();
                        if (isAutoStartActive()) {
                            setSpinLocked(true);
                        } else {
                            if (GameMath.isBigWinHand())
                                setControlsLocked(true);
                            setControlsMenuEnabled(true);
                        }
                        clearWinPanel();
                        winPresenter.showWin(gameModel.getStake());
                        updateControlsEnabled();
                    }
                    break;
                case OnGameEnd:
                    resumeBonusFeature();
                    currentState = new BetReadyState(true, false);
                    break;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }

    private class BetReadyState implements StateHandler {
        BetReadyState(boolean resetFlags, boolean notImportant) {
            if (resetFlags)
                GameMath.resetRound();
            updateWinPanelState();
            startEngine();
            if (gameModel.getSymbol() != '\u0006')
                resetWinAmount();
            cancelPendingTimer();
            setSpinLocked(true);
            refreshControls();
            if (isAutoStartActive())
                ThreadUtils.postDelayed(autoStartRunnable, notImportant ? 750 : 350);

            if (!GameMath.hasWinnings())
                winPresenter.hideLayout();
            updateControlsEnabled();
            resumeBonusFeature();

        }

        private void onBetCardsShown() {
            ThreadUtils.cancel(autoStartRunnable);
            currentState = new FirstDrawState();
            getGameViewModel().setBetAmount(getBetAmount());
        }

        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StartClick:
                case AutoClickOn:
                    if (validateStartGame()) {
                        currentState = new WaitForEventState(GameEvent.CardsShowBack, this::onBetCardsShown);
                        controller.applyHoldState();
                        controller.updateSymbols(false);
                        controller.setInteractive(false);
                        controller.updatePayoutTexts(getBetAmount());
                        ThreadUtils.cancel(autoStartRunnable);
                    }
                    break;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }

    private class TransferEndState implements StateHandler {
        private void onCardsShownBack() {
            ThreadUtils.cancel(autoStartRunnable);
            currentState = new FirstDrawState();
            getGameViewModel().setBetAmount(getBetAmount());
        }

        private void onTransferEndCallback() {
            currentState = new BetReadyState(true, false);
        }

        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());

            switch (event) {
                case StartClick:
                case AutoClickOn:
                    if (validateStartGame()) {
                        controller.refreshBonusPayout();
                        getGameViewModel().showBonus(gameModel.getBonus());
                        currentState = new WaitForEventState(GameEvent.CardsShowBack, this::onCardsShownBack);
                        controller.applyHoldState();
                        controller.updateSymbols(false);
                        controller.setInteractive(false);
                        controller.updatePayoutTexts(getBetAmount());
                        cancelPendingTimer();
                        setSpinLocked(true);
                        refreshControls();
                        ThreadUtils.cancel(autoStartRunnable);
                    }
                    break;
                case TransferStop:
                    controller.refreshBonusPayout();
                    currentState = new WaitForEventState(GameEvent.OnGameEnd, this::onTransferEndCallback);
                    getGameViewModel().showBonus(gameModel.getBonus());
                    break;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }

    private class AfterWinState implements StateHandler {
        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case AutoClickOff:
                    cancelPendingTimer();
                    if (GameMath.isBigWinHand())
                        setControlsLocked(true);
                    setControlsMenuEnabled(true);
                    clearWinPanel();
                    break;
                case TransferClick:
                    onTransferCompleted();
                    break;
                case RiskClick:
                    showRiskPanel();
                    break;
                case AfterPresentWin:
                    if (isAutoStartActive())
                        ThreadUtils.post(transferClickRunnable);
                    else if (GameMath.canGamble())
                        ThreadUtils.post(riskClickRunnable);
                    break;

                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }

    private class DrawChosenState implements StateHandler {
        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case DrawCardChosen:
                    if (GameMath.hasWinnings()) {
                        currentState = new DrawPickState();
                        controlPanel.setDrawButtonsDisabled(GameMath.isWildRoyal());
                        winPresenter.showWin(gameModel.getStake());
                        updateControlsEnabled();
                    } else {
                        controller.hideWinLabels();
                        currentState = new BetReadyState(true, false);
                    }
                    controller.refreshBonusPayout();
                    updateWinPanelState();
                    startEngine();
                    break;
                case OnLadderResult:
                    pauseBonusFeature();
                    GameMath.setWildRank(GameMath.getWildRank() + 1);
                    controller.spinReels();
                    break;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }

    private class FirstDrawState implements StateHandler {
        private void onFirstDrawCallback(boolean resetFlags) {
            currentState = new GameResultState();
            stopBonusFeature();
            if (resetFlags) {
                setAutoStartActive(false);
                ThreadUtils.cancel(autoStartRunnable);
            }
        }

        private void onSecondDrawCallback(boolean resetFlags) {
            if (GameMath.isBlackChoice()) {
                currentState = new BetReadyState(false, false);
                controller.setInteractive(true);
            } else {
                currentState = new GameResultState();
                stopBonusFeature();
            }
            if (resetFlags) {
                setAutoStartActive(false);
                ThreadUtils.cancel(autoStartRunnable);
            }
        }

        @Override
        public void onEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case OnFirstDraw:
                case OnSecondDraw:
                    boolean zeroStake = gameModel.getCredit() == gameModel.getWinValue();

                    boolean blackChoice = GameMath.isBlackChoice();
                    boolean drawPending = gameModel.isDrawPending();
                    boolean isInitialSync = firstStatusPending;

                    boolean resetFlags = isAutoStartActive() && gameModel.isBonusReady()
                            || (gameModel.getDrawIndex() >= HandRankTable.HandRank
                            .STRAIGHT_FLUSH.rank
                            && gameModel.getDrawIndex() != HandRankTable.HandRank.BONUS.rank
                    );

                    if (drawPending) {
                        gameModel.setSymbolChar('\u0002');
                        if (!isInitialSync)
                            onRoundFinished();
                        currentState = new WaitForEventState(GameEvent.CardsShowFace, () -> onFirstDrawCallback(resetFlags));
                    } else if (blackChoice || !zeroStake) {
                        if (!isInitialSync)
                            onRoundFinished();
                        currentState = new WaitForEventState(GameEvent.CardsShowFace, () -> onSecondDrawCallback(resetFlags));

                    } else {
                        currentState = new GameResultState();
                        stopBonusFeature();
                        if (resetFlags) {
                            setAutoStartActive(false);
                            ThreadUtils.cancel(autoStartRunnable);
                        }
                    }
                    if (gameModel.getPrize() != getBetAmount()) {
                        controller.updatePayoutTexts(gameModel.getPrize());

                        if (controlPanel != null)
                            controlPanel.setBet(gameModel.getPrize());
                    }
                    updateButtonVisibility();
                    resetWinAmount();
                    break;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
            }
        }
    }
}
