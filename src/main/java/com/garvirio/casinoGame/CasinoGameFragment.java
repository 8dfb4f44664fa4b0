package com.garvirio.casinoGame;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import app.game.BaseTableState;
import app.game.GameModel;
import app.game.ui.GameControlPanel;
import app.reels.SlotViewListener;
import app.sound.SoundSet;
import app.text.Log2;
import app.ui.ThreadUtils;
import app.main.GameController;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

public class CasinoGameFragment extends GameSceneFragment implements LadderScene.LadderCallbacks {

    private Runnable linePresentedTask;
    private GameStateHandler state = new IdleState();
    private final Runnable startClickTask;
    private final Runnable transferStopTask;
    private final Runnable refreshTask;
    private final Runnable enterTransferTask;
    private CardGameState roundModel;
    private LadderScene boardView;
    private BonusSymbolView winView;

    public CasinoGameFragment() {
        linePresentedTask = () -> dispatchLinePresented();
        startClickTask = () -> dispatchStartClick();
        transferStopTask = () -> dispatchTransferStop();
        refreshTask = () -> refreshReels();
        enterTransferTask = () -> enterTransfer();
        roundModel = (CardGameState) getGameManager().getGameModel().getWrappedModel();
    }

    private void dispatchLinePresented() {
        state.handleEvent(GameEvent.LinePresented);
    }

    private void dispatchStartClick() {
        if (isAutoStartActive()) {
            state.handleEvent(GameEvent.StartClick);
        }
    }

    private void dispatchTransferStop() {
        state.handleEvent(GameEvent.TransferStop);
    }

    private void refreshReels() {
        boardView.updateHoldIndicators();
    }

    private void enterTransfer() {
        resetRoundControls();
        boardView.showPanel(true);
        state = new ReelStartState();
    }

    private void startNextSpin() {
        boardView.updateHoldState(firstStatusPending);
        boardView.setPaused(false);
        state = new AnimationStopState(false);
        SlotWinEvaluator.evaluate(firstStatusPending);
        resetGameControls();
    }

    private void refreshWinAfterDraw() {
        clearWinPanel();
        winView.showWin(roundModel.getStake());
    }

    private void refreshWinAfterTransfer() {
        clearWinPanel();
        winView.showWin(roundModel.getStake());
    }

    @Override
    public void startEngine() {

    }

    @Override
    public String getChatTitle() {
        return "/html/lc.html";
    }

    private void cancelScheduledTasks() {
        ThreadUtils.cancel(linePresentedTask);
        ThreadUtils.cancel(startClickTask);
        ThreadUtils.cancel(transferStopTask);
        ThreadUtils.cancel(refreshTask);
        ThreadUtils.cancel(enterTransferTask);
    }

    @Override
    public void attachGameControls(ViewGroup gameControl) {
        JblcControlFactory.Companion factory = JblcControlFactory.companion;
        controlPanel = factory.createGameControl(gameManager.getGameRoom(), getGameContext(), gameControl);
        controlPanel.bind(this);
    }

    @Override
    public SlotViewListener createGameEngine() {
        boardView = new LadderScene(getSoundPackage(), roundModel, this);
        return boardView;
    }

    @Override
    protected void setupGameScene() {
        super.setupGameScene();
        ThreadUtils.cancel(linePresentedTask);
        state = new IdleState();
        roundModel.clearState();
        SlotWinEvaluator.warmUp();
        resetRoundControls();
        refreshControls();
        resetWinAmount();
        updateWinPanelState();
    }

    @Override
    public BaseWinControl createWinPanel() {
        winView = new BonusSymbolView(getContext());
        return winView;
    }

    @Override
    public void onHostClosed() {
        super.onHostClosed();
        SlotWinEvaluator.warmUp();
    }

    @Override
    protected void initViews() {
        super.initViews();
        resetRoundControls();
        refreshControls();
    }

    @Override
    protected boolean applyPayInState(boolean spinning) {
        boolean enabled = super.applyPayInState(spinning);
        if (!firstStatusPending && !boardView.isReadyToStart() && (this.roundModel.getSymbol() == 0 || this.roundModel.getSymbol() == 5)) {
            boardView.setHandCardsVisible(enabled);
        }
        return enabled;
    }

    @Override
    protected void applyGameStatus(char status) {
        if (firstStatusPending) {
            // first status after entering the game: rebuild the scene for the round in progress
            boardView.onReset();
            updateWinPanelState();
            switch (status) {
                case 1:
                    if (controlPanel != null) {
                        controlPanel.setBetAndEnabled(roundModel.getPrize(), false);
                    }
                    hideWinPanel();
                    resetWinAmount();
                    ThreadUtils.post(() ->
                            startNextSpin()
                    );
                    return;
                case 2: {
                    if (controlPanel != null) {
                        controlPanel.setBetAndEnabled(roundModel.getPrize(), false);
                    }
                    SlotWinEvaluator.evaluate(firstStatusPending);
                    clearWinPanel();
                    boolean gambleAvailable = SlotWinEvaluator.isGambleAvailable();
                    setSpinningState(gambleAvailable);
                    state = new LineState(gambleAvailable);
                    if (roundModel.hasHeldCard) {
                        getSoundPackage().playWinJack();
                        NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, roundModel.getStake());
                    } else if (roundModel.isLocked) {
                        getSoundPackage().playWinBigWin();
                        NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, roundModel.getStake());
                    }
                    endBonusRound();
                    return;
                }
                case 3:
                    if (controlPanel != null) {
                        controlPanel.setBetAndEnabled(roundModel.getPrize(), false);
                    }
                    ThreadUtils.post(() ->
                            refreshWinAfterDraw()
                    );
                    boardView.rebuildLadderCards();
                    boardView.createDrawCard();
                    boardView.showPanel(true);
                    setSpinningState(false);
                    state = new CardsSceneState();
                    return;
                case 4:
                    if (controlPanel != null) {
                        controlPanel.setBetAndEnabled(roundModel.getPrize(), false);
                    }
                    ThreadUtils.post(() ->
                            refreshWinAfterTransfer()
                    );
                    boardView.rebuildLadderCards();
                    boardView.createDrawCard();
                    boardView.showPanel(false);
                    setSpinningState(false);
                    state = new DrawChoiceState();
                    return;
                case 6:
                    if (controlPanel != null) {
                        controlPanel.setBetAndEnabled(roundModel.getPrize(), false);
                    }
                    SlotWinEvaluator.evaluate(firstStatusPending);
                    clearWinPanel();
                    winView.setBonus(roundModel.credit, roundModel.currentIndex);
                    state = new FirstLinesState();
                    stopBonusFeature();
                    return;
                case 7:
                    if (controlPanel != null) {
                        controlPanel.setBetAndEnabled(roundModel.getPrize(), false);
                    }
                    hideWinPanel();
                    resetWinAmount();
                    boardView.updateHoldIndicators();
                    boardView.updateHoldState(firstStatusPending);
                    boardView.setPaused(false);
                    state = new AnimationStopState(false);
                    SlotWinEvaluator.evaluate(firstStatusPending);
                    return;
                default:
                    return;
            }
        }
        switch (status) {
            case 0:
                state.handleEvent(GameEvent.OnBetReady);
                return;
            case 1:
                state.handleEvent(GameEvent.OnSpinDone);
                return;
            case 2:
                state.handleEvent(GameEvent.OnGameResult);
                this.roundModel.saveState();
                endBonusRound();
                return;
            case 3:
                state.handleEvent(GameEvent.OnDrawReady);
                return;
            case 4:
                state.handleEvent(GameEvent.OnDrawResult);
                return;
            case 5:
                state.handleEvent(GameEvent.OnGameEnd);
                pauseBonusFeature();
                return;
            case 6:
                state.handleEvent(GameEvent.OnBonusSpin);
                stopBonusFeature();
                return;
            case 7:
                state.handleEvent(GameEvent.OnBonusSpinDone);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPanelShown() {
        state.handleEvent(GameEvent.ShowCardsScene);
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
        updateControlsEnabled();
    }

    public JBLCGameManager getGameManager() {
        return (JBLCGameManager) this.gameManager;
    }

    @Override
    protected void scheduleEngineDestroy() {
        cancelScheduledTasks();
        super.scheduleEngineDestroy();
    }

    @Override
    public BaseTableState getGameInfo() {
        return this.gameManager.getGameModel();
    }

    @Override
    public CasinoSoundPlayer getSoundPackage() {
        return (CasinoSoundPlayer) this.soundPackage;
    }

    @Override
    public void onCardsReady() {
        state.handleEvent(GameEvent.CardShowed);
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundPlayer) {
        if (this.boardView != null && (soundPlayer instanceof CasinoSoundPlayer)) {
            this.boardView.setController((CasinoSoundPlayer) soundPlayer);
        }
    }

    @Override
    public void onDealEnded() {

    }

    @Override
    protected void onModelAttached(GameModel model) {
        cancelScheduledTasks();
        super.onModelAttached(model);
    }

    @Override
    public void onAutoStartChanged(boolean isAuto) {
        if (isAuto) {
            state.handleEvent(GameEvent.AutoClickOn);
            getSoundPackage().playStartAuto();
            return;
        }
        state.handleEvent(GameEvent.AutoClickOff);
        getSoundPackage().playStopAuto();
    }

    @Override
    public void onDealStarted() {
        state.handleEvent(GameEvent.AnimationStop);
    }

    @Override
    public void resetGameControls() {
        super.resetGameControls();
    }

    @Override
    public void onDrawStarted() {

    }

    @Override
    public void onButtonState(boolean buttonClicked) {
        state.handleEvent(buttonClicked ? GameEvent.DrawRedClick : GameEvent.DrawBlackClick);
    }

    @Override
    public void onDrawEnded() {

    }

    @Override
    protected void onOrientationChanged(View anchorView, boolean payinState) {
        super.onOrientationChanged(anchorView, payinState);
        updateControlsEnabled();
    }

    @Override
    public void onFlipEnd() {
        state.handleEvent(GameEvent.StartClick);
    }

    @Override
    public void onWinUpdated(boolean isWinning) {
        state.handleEvent(GameEvent.CardsMoved);
    }

    @Override
    public void resetRoundControls() {
        super.resetRoundControls();
        resetGameControls();
    }

    @Override
    protected boolean shouldKeepWinPanel() {
        return roundModel.getSymbol() == 6;
    }

    @Override
    public void postToUpdateThread(Runnable runnable) {

    }

    @Override
    public void hideWinPanel() {
        super.hideWinPanel();
        updateControlsEnabled();
    }

    @Override
    public void setSpinningState(boolean isSpinning) {
        super.setSpinningState(isSpinning);
        updateControlsEnabled();
    }

    void startRiskGame() {
        getSoundPackage().stopAll();
        boardView.applyEnabledState(false);
        winView.showWin(roundModel.getStake());
        setSpinningState(false);
        getGameViewModel().startRisk(roundModel.getBonus());
        state = new AwaitDrawState();
    }

    void finishTransfer() {
        boardView.onHide();
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        getSoundPackage().stopAll();
        getSoundPackage().stopOneCard();
        getSoundPackage().playWinTransfer();
        boardView.applyEnabledState(false);
        resetRoundControls();
        winView.showWin(roundModel.getStake());
        startWinAnimation();
        state = new TransferState();
        ThreadUtils.postDelayed(transferStopTask, 700);
    }

    boolean hasPayline() {
        for (CardGameState.CardSlot slot : roundModel.getSortedSlots()) {
            if (slot.score > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPanelHidden() {
        stopBonusFeature();
        state.handleEvent(GameEvent.ShowReelsScene);
    }

    @Override
    public void resumeGame() {
        super.resumeGame();
        char status = this.roundModel.getSymbol();
        if (status != 0) {
            switch (status) {
                case 1:
                    state.handleEvent(GameEvent.OnSpinDone);
                    return;
                case 2:
                    state.handleEvent(GameEvent.OnGameResult);
                    endBonusRound();
                    return;
                case 3:
                    state.handleEvent(GameEvent.OnDrawReady);
                    return;
                case 4:
                    state.handleEvent(GameEvent.OnDrawResult);
                    return;
                case 5:
                    state.handleEvent(GameEvent.OnGameEnd);
                    pauseBonusFeature();
                    return;
                default:
                    return;
            }
        }
        state.handleEvent(GameEvent.OnBetReady);
    }

    @Override
    public void tryFinishSpin() {
        state.handleEvent(GameEvent.StartClick);
    }

    @Override
    public void onForceStop() {
        state.handleEvent(GameEvent.StopClick);
    }

    @Override
    public void clearWinPanel() {
        super.clearWinPanel();
        updateControlsEnabled();
    }

    @Override
    public boolean isGameRunning() {
        return isAutoStartActive() || (this.roundModel.getSymbol() != 0 && this.roundModel.getSymbol() != 5);
    }

    @Override
    public boolean isBetAllowed() {
        return this.roundModel.getSymbol() == 2;
    }

    @Override
    public void onTransferClicked() {
        state.handleEvent(GameEvent.TransferClick);
    }

    @Override
    public void onRiskClicked() {
        state.handleEvent(GameEvent.RiskClick);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ThreadUtils.cancel(linePresentedTask);
        state = new IdleState();
        resetGameModel();
        SlotWinEvaluator.warmUp();
    }

    @Override
    public boolean canSpinNow() {
        return super.canSpinNow() && ((state instanceof CasinoGameFragment.TransferState) || roundModel.getStake() <= 0L || roundModel.getSymbol() == 5);
    }

    @Override
    protected boolean validateStartGame() {
        return this.roundModel.getSymbol() == 6 || super.validateStartGame();
    }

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
        ShowCardsScene,
        ShowReelsScene,
        CardShowed,
        CardsMoved,
        LinePresented,
        OnBetReady,
        OnSpinDone,
        OnGameResult,
        OnDrawReady,
        OnDrawResult,
        OnGameEnd,
        OnBonusSpin,
        OnBonusSpinDone;
    }

    private interface GameStateHandler {
        void handleEvent(GameEvent gameEvent);
    }

    private class GameEndState implements GameStateHandler {
        private GameEndState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case OnGameEnd:
                    resetRoundControls();
                    refreshControls();
                    winView.hideLayout();
                    setCanSpin(true);
                    state = new IdleState();
                    ThreadUtils.postDelayed(startClickTask, getSoundPackage().getPlayingSpinTime() + 350L);
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class CardsMovedState implements GameStateHandler {
        private CardsMovedState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case CardsMoved:
                    if (SlotWinEvaluator.hasWinnings()) {
                        state = new DrawChoiceState();
                        return;
                    }
                    winView.showWin(0L);
                    resetGameControls();
                    ThreadUtils.postDelayed(enterTransferTask, 1000);
                    stopBonusFeature();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class CardRevealState implements GameStateHandler {
        private CardRevealState() {
        }

        private void revealCards() {
            winView.showWin(roundModel.getStake());
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case CardShowed:
                    boardView.advanceCardsAnimated();
                    ThreadUtils.post(() ->
                            revealCards()
                    );
                    state = new CardsMovedState();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class DrawResultState implements GameStateHandler {
        private DrawResultState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case OnDrawResult:
                    updateWinPanelState();
                    boardView.moveDrawCard();
                    state = new CardRevealState();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class DrawChoiceState implements GameStateHandler {
        private DrawChoiceState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case TransferClick:
                    getSoundPackage().stopOneCard();
                    getSoundPackage().playWinTransfer();
                    boardView.showPanel(true);
                    resetRoundControls();
                    startWinAnimation();
                    ThreadUtils.postDelayed(transferStopTask, 700);
                    state = new TransferState();
                    return;
                case DrawRedClick:
                    getGameViewModel().sendDraw(roundModel.getBonus(), '\u0000');
                    state = new DrawResultState();
                    return;
                case DrawBlackClick:
                    getGameViewModel().sendDraw(roundModel.getBonus(), '\u0001');
                    state = new DrawResultState();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class CardsSceneState implements GameStateHandler {
        private CardsSceneState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case ShowCardsScene:
                    setSpinningState(false);
                    state = new DrawChoiceState();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class AwaitDrawState implements GameStateHandler {
        private AwaitDrawState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case OnDrawReady:
                    boardView.rebuildLadderCards();
                    boardView.createDrawCard();
                    boardView.showPanel(true);
                    state = new CardsSceneState();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class TransferState implements GameStateHandler {
        private TransferState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StartClick:
                case AutoClickOn:
                    if (validateStartGame()) {
                        getGameViewModel().requestCollect(roundModel.getBonus());
                        refreshControls();
                        updateControlsEnabled();
                        hideWinPanel();
                        boardView.updateHoldState(firstStatusPending);
                        state = new SpinDoneState();
                        getGameViewModel().requestBetChange(roundModel.getBonus(), getBetAmount());
                        setCanSpin(false);
                        resetGameControls();
                        return;
                    }
                    return;
                case TransferStop:
                    refreshControls();
                    state = new GameEndState();
                    getGameViewModel().requestCollect(roundModel.getBonus());
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class FirstLinesState extends CasinoGameFragment.LineState {
        FirstLinesState() {
            super(false);
        }

        private void finishFirstLines() {
            boardView.hideHoldIndicators();
            boardView.applyEnabledState(false);
            state = new BonusStartState();
        }

        @Override
        public void handleEvent(GameEvent event) {
            switch (event) {
                case StartClick:
                    Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
                    getSoundPackage().stopOneCard();
                    boardView.applyEnabledState(false);
                    boardView.updateHoldIndicators();
                    winView.setBonus(roundModel.getStake(), roundModel.currentIndex);
                    hideWinPanel();
                    boardView.hideLadderPanel();
                    boardView.updateHoldState(firstStatusPending);
                    state = new BonusStopState();
                    getGameViewModel().requestBetChange(roundModel.getBonus(), getBetAmount());
                    setCanSpin(false);
                    resetGameControls();
                    return;
                case AutoClickOff:
                case TransferClick:
                case RiskClick:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
                default:
                    super.handleEvent(event);
                    return;
            }
        }

        @Override
        void initLines() {
            if (hasPayline()) {
                boardView.hideHoldIndicators();
                clearWinPanel();
                advanceIndex();
                if (hasNextLine) {
                    presentLine();
                    return;
                }
            }
            finishFirstLines();
        }

        @Override
        void advanceLine() {
            if (hasPayline()) {
                advanceIndex();
                if (hasNextLine) {
                    presentLine();
                    return;
                }
            }
            finishFirstLines();
        }
    }

    private class LineState implements GameStateHandler {
        boolean autoPlay;
        int currentIndex;
        CardGameState.CardSlot[] lines;
        boolean hasNextLine;
        boolean notAutoPlay;
        int previousIndex;

        LineState(boolean autoPlayEnabled) {
            hasNextLine = true;
            currentIndex = -1;
            previousIndex = -1;
            autoPlay = autoPlayEnabled;
            notAutoPlay = !autoPlayEnabled;
            lines = roundModel.getSortedSlots();
            initLines();
        }

        private void presentCurrentLine() {
            awardLine(lines[currentIndex]);
        }

        private void onLineSoundDone(MediaPlayer mediaPlayer) {
            state.handleEvent(GameEvent.LinePresented);
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case LinePresented:
                    advanceLine();
                    return;
                case ShowReelsScene:
                case ShowCardsScene:
                case CardShowed:
                case CardsMoved:
                case OnBetReady:
                case OnSpinDone:
                case OnGameResult:
                case OnDrawReady:
                case OnDrawResult:
                case OnGameEnd:
                case OnBonusSpin:
                case OnBonusSpinDone:
                case StartClick:
                case AutoClickOn:
                case StopClick:
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
                case AutoClickOff:
                    setSpinningState(SlotWinEvaluator.isGambleAvailable());
                    return;
                case TransferClick:
                    finishTransfer();
                    return;
                case RiskClick:
                    if (autoPlay) {
                        startRiskGame();
                        return;
                    }
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }

        void initLines() {
            if (hasPayline()) {
                boardView.hideHoldIndicators();
                clearWinPanel();
                advanceIndex();
                presentLine();
            }
        }

        // moves to the next line with a score; hasNextLine turns false once the index wraps around
        void advanceIndex() {
            previousIndex = currentIndex;
            currentIndex = (currentIndex + 1) % lines.length;
            while (this.lines[currentIndex].score == 0) {
                currentIndex = (currentIndex + 1) % lines.length;
            }
            if (hasNextLine && previousIndex >= currentIndex) {
                hasNextLine = false;
            }
        }

        void presentLine() {
            ThreadUtils.cancel(linePresentedTask);
            boardView.onLadderStateChanged(lines[currentIndex]);
            if (hasNextLine) {
                ThreadUtils.post(() ->
                        presentCurrentLine()
                );
            } else {
                if (isAutoStartActive()) {
                    finishTransfer();
                    return;
                } else if (!notAutoPlay) {
                    getSoundPackage().playDecideLooped();
                    notAutoPlay = true;
                }
            }
            if (!hasNextLine || !GameController.getInstance().getClock().getLocalPlayer().isSoundEnabled() || roundModel.isLocked || roundModel.hasHeldCard) {
                ThreadUtils.postDelayed(linePresentedTask, 1000L);
                return;
            }
            float amount = ((float) lines[currentIndex].score) / roundModel.getPrize();
            getSoundPackage().playWin(amount, mediaPlayer ->
                    onLineSoundDone(mediaPlayer)
            );
        }

        void advanceLine() {
            if (hasPayline()) {
                advanceIndex();
                presentLine();
            }
        }

        void awardLine(CardGameState.CardSlot payline) {
            if (roundModel.hasHeldCard) {
                winView.showWin(roundModel.getStake());
            } else if (roundModel.stage > 0) {
                winView.setBonus(winView.getWinValue() + payline.score, roundModel.currentIndex);
            } else {
                winView.showWin(winView.getWinValue() + payline.score);
            }
        }
    }

    private class BonusStopState implements CasinoGameFragment.GameStateHandler {
        boolean stopRequested;

        private BonusStopState() {
            stopRequested = false;
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StopClick:
                    if (!stopRequested) {
                        stopRequested = true;
                        return;
                    }
                    return;
                case OnBonusSpinDone:
                    SlotWinEvaluator.evaluate(firstStatusPending);
                    resetWinAmount();
                    boardView.setPaused(stopRequested);
                    state = new AnimationStopState(stopRequested);
                    if (stopRequested) {
                        getGameViewModel().requestPayout(roundModel.getBonus());
                        return;
                    }
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class BonusStartState implements GameStateHandler {
        BonusStartState() {
            if (!boardView.isActive()) {
                if (roundModel.stage > 0) {
                    clearWinPanel();
                    winView.setBonus(roundModel.getStake(), roundModel.currentIndex);
                    if (!(roundModel.savedStage == roundModel.stage && roundModel.savedIndex == roundModel.currentIndex)) {
                        if (roundModel.stage == 1 || roundModel.stage == 2) {
                            getSoundPackage().playLcBonusGame12();
                        } else if (roundModel.stage == 3) {
                            getSoundPackage().playLcBonusGame3();
                        }
                        boardView.setLadderSize(roundModel.stage, roundModel.currentIndex);
                        if (roundModel.stage > 2) {
                            setAutoStartActive(false);
                        }
                    }
                } else {
                    winView.hideLayout();
                }
                ThreadUtils.postDelayed(refreshTask, 10);
                ThreadUtils.postDelayed(startClickTask, (long) (roundModel.stage > 0 ? 2 : 1) * 750);
            }
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StartClick:
                case AutoClickOn:
                    if (validateStartGame()) {
                        hideWinPanel();
                        boardView.hideLadderPanel();
                        boardView.updateHoldState(firstStatusPending);
                        state = new BonusStopState();
                        getGameViewModel().requestBetChange(roundModel.getBonus(), getBetAmount());
                        setCanSpin(false);
                        return;
                    }
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class AnimationStopState implements GameStateHandler {
        boolean stopRequested;

        AnimationStopState(boolean requested) {
            stopRequested = requested;
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StopClick:
                    if (!stopRequested) {
                        stopRequested = true;
                        boardView.setPaused(true);
                        getGameViewModel().requestPayout(roundModel.getBonus());
                        return;
                    }
                    return;
                case AnimationStop:
                    if (roundModel.isWinning || roundModel.isLocked || roundModel.hasHeldCard) {
                        setAutoStartActive(false);
                    }
                    if (roundModel.stage == 0) {
                        boardView.hideLadderPanel();
                        boardView.hideHoldIndicators();
                        if (SlotWinEvaluator.hasWinnings()) {
                            boolean autoLine = SlotWinEvaluator.isGambleAvailable();
                            if (isAutoStartActive()) {
                                hideWinPanel();
                            } else {
                                setSpinningState(autoLine);
                            }
                            state = new LineState(autoLine);
                            if (roundModel.hasHeldCard) {
                                getSoundPackage().playWinJack();
                                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, roundModel.getStake());
                            } else if (roundModel.isLocked) {
                                getSoundPackage().playWinBigWin();
                                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, roundModel.getStake());
                            }
                        } else {
                            state = new GameEndState();
                        }
                        updateWinPanelState();
                    } else {
                        GameStateHandler firstLines = new FirstLinesState();
                        if (state == this) {
                            state = firstLines;
                        }
                        resetRoundControls();
                    }
                    if (stopRequested) {
                        getSoundPackage().playStopDrum();
                    }
                    getGameViewModel().notifySpinStart(roundModel.getBonus());
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class SpinDoneState implements GameStateHandler {
        boolean stopRequested;

        private SpinDoneState() {
            stopRequested = false;
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StopClick:
                    if (!stopRequested) {
                        stopRequested = true;
                        return;
                    }
                    return;
                case OnSpinDone:
                    SlotWinEvaluator.evaluate(firstStatusPending);
                    resetWinAmount();
                    boardView.setPaused(stopRequested);
                    state = new AnimationStopState(stopRequested);
                    if (stopRequested) {
                        getGameViewModel().requestPayout(roundModel.getBonus());
                        return;
                    }
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class IdleState implements GameStateHandler {
        private IdleState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StartClick:
                case AutoClickOn:
                    if (validateStartGame()) {
                        hideWinPanel();
                        boardView.updateHoldState(firstStatusPending);
                        state = new SpinDoneState();
                        getGameViewModel().requestBetChange(roundModel.getBonus(), getBetAmount());
                        setCanSpin(false);
                        resetGameControls();
                        return;
                    }
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }

    private class ReelStartState implements GameStateHandler {
        private ReelStartState() {
        }

        @Override
        public void handleEvent(GameEvent event) {
            Log2.warn("onEvent %s in state %s", event.name(), getClass().getSimpleName());
            switch (event) {
                case StartClick:
                case AutoClickOn:
                    if (!SlotWinEvaluator.hasWinnings()) {
                        winView.hideLayout();
                    }
                    refreshControls();
                    setCanSpin(true);
                    state = new IdleState();
                    state.handleEvent(event);
                    return;
                case ShowReelsScene:
                    if (!SlotWinEvaluator.hasWinnings()) {
                        winView.hideLayout();
                    }
                    refreshControls();
                    setCanSpin(true);
                    state = new IdleState();
                    updateWinPanelState();
                    return;
                default:
                    Log2.error("No action for event %s in state %s", event.name(), getClass().getSimpleName());
                    return;
            }
        }
    }
}
