package com.garvirio.casinoGame;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import com.garvirio.casinoGame.HandRanks.HandRank;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.PayInTippet;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

import kotlin.Unit;

import app.game.BaseTableState;
import app.game.GameModel;
import app.reels.SlotViewListener;
import resources.ViewIds;
import app.sound.SoundSet;
import app.ui.ThreadUtils;
import app.text.AppUtils;
import app.text.Log2;

public class VPGameFragment
        extends GameSceneFragment
        implements VideoPokerPanel.VideoPokerListener {

    private VideoPokerPanel slotGameView;
    private StateHandler state;

    private RouletteSpinState gameModel;
    private WinDisplay winDisplay;

    private Runnable autoStartAction = this::onAutoStart;

    private final Runnable transferStopAction = () -> onTransferStop();
    private final Runnable transferClickAction = () -> onTransferClick();
    private final Runnable riskClickAction = () -> onRiskClick();

    public VPGameFragment() {
        gameModel = (RouletteSpinState) getGameManager().getGameModel().getWrappedModel();
    }

    /*****************************************/
    /*               EVENTS                  */
    /*****************************************/

    private enum GameEvent {
        StartClick,         // start the spin
        StopClick,          // stop the spin
        AutoClickOn,        // start a chain of spins
        AutoClickOff,       // stop the chain of spins
        TransferClick,      // transfer the win to the account
        RiskClick,          // enter the risk game
        DrawRedClick,       // draw the red card
        DrawBlackClick,     // draw the black card
        AnimationStop,      // spin stop animation ends
        TransferStop,       // transfer animation ends
        CardsShowBack,      // each card of the spin showed the show.back animation
        CardsShowFace,      // each card of the spin showed the show.front animation
        AfterPresentWin,
        DrawCardChosen,
        OnBetReady,         // update from the server side
        OnFirstDraw,        // update from the server side
        OnSecondDraw,       // update from the server side
        OnDrawReady,        // update from the server side
        OnGameResult,       // update from the server side
        OnLadderResult,     // update from the server side
        OnGameEnd          // update from the server side
    }

    private interface StateHandler {
        void onEvent(final GameEvent event);
    }

    /*****************************************/
    /*               STATES                  */
    /*****************************************/

    // GameEvent.AnimationStop never appears here

    private class BetReadyState implements StateHandler {

        BetReadyState(
                final boolean reset,
                final boolean afterBonus) {

            if (reset) {
                MinibonusManager.reset();
            }

            updateWinPanelState();
            startEngine();

            // status 6: game end
            if (gameModel.getStatus() != '\u0006') {
                resetWinAmount();
            }

            clearCardsView();
            setSpinLocked(true);
            refreshControls();

            // auto start the game
            if (isAutoStartActive()) {
                ThreadUtils.postDelayed(
                        autoStartAction,
                        afterBonus ? 750L : 350L);
            }

            if (!MinibonusManager.hasBalance()) {
                winDisplay.hideLayout();
            }

            updateControlsEnabled();

            resumeBonusFeature();

        }

        private void onBackShown() {
            ThreadUtils.cancel(autoStartAction);
            state = new FirstDrawState();
            // save the bet amount to start
            getGameViewModel().setBetAmount(getBetAmount());
        }

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case StartClick:
                case AutoClickOn: {
                    if (validateStartGame()) {
                        state = new WaitForEventState(
                                GameEvent.CardsShowBack,
                                () -> onBackShown());
                        slotGameView.refreshHolds();
                        slotGameView.refreshCards(false);
                        slotGameView.setHoldEnabled(false);
                        slotGameView.updatePayouts(getBetAmount());
                        ThreadUtils.cancel(autoStartAction);
                    }
                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    /*****************************************/

    private class WaitForEventState implements StateHandler {

        private GameEvent expectedEvent;
        private Runnable action;

        WaitForEventState(final GameEvent expectedEvent, final Runnable action) {
            this.expectedEvent = expectedEvent;
            this.action = action;
        }

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state waiting for %s",
                    event.name(),
                    this.expectedEvent.name());

            if (this.expectedEvent == event) {
                action.run();
            }
            else {
                Log2.error("Wait only for %s",
                        this.expectedEvent.name());
            }
        }
    }

    /*****************************************/

    private class FirstDrawState implements StateHandler {

        private void onFirstDrawShown(final boolean betReady) {

            state = new GameResultState();
            stopBonusFeature();

            if (betReady) {
                setAutoStartActive(false);
                ThreadUtils.cancel(autoStartAction);
            }
        }

        private void onSecondDrawShown(final boolean betReady) {

            if (MinibonusManager.isSingleHit()) {
                state = new BetReadyState(false, false);
                slotGameView.setHoldEnabled(true);
            }
            else {
                state = new GameResultState();
                stopBonusFeature();
            }

            if (betReady) {
                setAutoStartActive(false);
                ThreadUtils.cancel(autoStartAction);
            }
        }

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case OnFirstDraw:
                case OnSecondDraw: {
                    final boolean minimumWin = gameModel.getBalance() == gameModel.getJackpot();
                    final boolean singleHit = MinibonusManager.isSingleHit();
                    final boolean showTransfer = gameModel.isSpinFinished();

                    final boolean firstStatusPending = VPGameFragment.this.firstStatusPending;

                    final boolean autoStart = (isAutoStartActive() && gameModel.isBetReady()) ||
                            (gameModel.getWheelIndex() >= HandRank.FOUR_OF_KIND.value &&
                                    gameModel.getWheelIndex() != HandRank.BONUS.value);

                    if (showTransfer) {
                        gameModel.setSymbolChar('\u0002');
                        if (!firstStatusPending) {
                            onRoundFinished();
                        }
                        state = new WaitForEventState(GameEvent.CardsShowFace,
                                () -> onFirstDrawShown(autoStart));
                    }
                    else {

                        if (singleHit || !minimumWin) {
                            if (!firstStatusPending) {
                                onRoundFinished();
                            }
                            state = new WaitForEventState(GameEvent.CardsShowFace,
                                    () -> onSecondDrawShown(autoStart));
                        }
                        else {
                            state = new GameResultState();
                            stopBonusFeature();

                            if (autoStart) {
                                setAutoStartActive(false);
                                ThreadUtils.cancel(autoStartAction);
                            }
                        }
                    }

                    if (gameModel.getPrize() != getBetAmount()) {
                        slotGameView.updatePayouts(gameModel.getPrize());

                        if (controlPanel != null) {
                            controlPanel.setBet(gameModel.getPrize());
                        }
                    }

                    updateCardButtons();

                    resetWinAmount();

                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    /*****************************************/

    private class GameResultState implements StateHandler {

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case OnGameResult: {

                    endBonusRound();

                    if (MinibonusManager.hasBalance()) {

                        clearCardsView();
                        // setup state handler
                        state = new WinPresentState();

                        if (isAutoStartActive()) {
                            setSpinLocked(true);
                        }
                        else {
                            if (MinibonusManager.isJackpotEligible()) {
                                setControlsLocked(true);
                            }
                            setControlsMenuEnabled(true);
                        }
                        clearWinPanel();

                        winDisplay.showWin(gameModel.getWinAmount());

                        updateControlsEnabled();
                    }

                    break;
                }

                ////////////////////////////////////

                case OnGameEnd: {
                    resumeBonusFeature();
                    state = new BetReadyState(true, false);
                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    /*****************************************/

    private class LadderState implements StateHandler {

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case OnLadderResult: {
                    pauseBonusFeature();
                    MinibonusManager.setPendingBonus(MinibonusManager.getPendingBonus() + 1);

                    slotGameView.advanceLadder();

                    break;
                }

                ////////////////////////////////////

                case DrawCardChosen: {

                    if (MinibonusManager.hasBalance()) {

                        state = new DrawPickState();

                        controlPanel.setDrawButtonsDisabled(
                                MinibonusManager.isPendingRankMatch());

                        winDisplay.showWin(gameModel.getWinAmount());

                        updateControlsEnabled();
                    }
                    else {
                        slotGameView.clearSelection();
                        state = new BetReadyState(true, false);
                    }

                    slotGameView.updateBonusFromBet();

                    updateWinPanelState();
                    startEngine();

                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    /*****************************************/

    private class DrawPickState implements StateHandler {

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case TransferClick: {
                    onTransferStarted();
                    break;
                }

                ////////////////////////////////////

                case DrawRedClick: {
                    controlPanel.setDrawButtonsDisabled(true);
                    // lock state
                    state = new LadderState();
                    // ask to server
                    getGameViewModel().sendDraw(gameModel.getRoundId(), '\0');
                    break;
                }

                ////////////////////////////////////

                case DrawBlackClick: {
                    controlPanel.setDrawButtonsDisabled(true);
                    // lock state
                    state = new LadderState();
                    // ask to server
                    getGameViewModel().sendDraw(gameModel.getRoundId(), '\u0001');
                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    /*****************************************/

    private class WinPresentState implements StateHandler {

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case AutoClickOff: {
                    clearCardsView();
                    if (MinibonusManager.isJackpotEligible())
                        setControlsLocked(true);
                    setControlsMenuEnabled(true);
                    clearWinPanel();
                    break;
                }

                ////////////////////////////////////

                case RiskClick: {
                    onRiskStarted();
                    break;
                }

                ////////////////////////////////////

                case TransferClick: {
                    onTransferStarted();
                    break;
                }

                ////////////////////////////////////

                case AfterPresentWin: {
                    if (MinibonusManager.isBonusAvailable()) {
                        if (isAutoStartActive()) {
                            ThreadUtils.post(
                                    transferClickAction);
                        }
                        else {
                            ThreadUtils.post(
                                    riskClickAction);
                        }
                    }
                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    /*****************************************/

    private class IdleState implements StateHandler {

        private void onCardsShown() {
            ThreadUtils.cancel(autoStartAction);
            state = new VPGameFragment.FirstDrawState();
            // save the bet amount to start
            getGameViewModel().setBetAmount(getBetAmount());
        }

        private void onTransferDone() {
            state = new BetReadyState(true, false);
        }

        @Override
        public void onEvent(final GameEvent event) {

            Log2.warn("onEvent %s in state %s",
                    event.name(),
                    this.getClass().getSimpleName());

            switch (event) {

                ////////////////////////////////////

                case StartClick:
                case AutoClickOn: {

                    if (validateStartGame()) {

                        slotGameView.updateBonusFromBet();

                        getGameViewModel().startSpin(gameModel.getRoundId());

                        // switch state
                        state = new VPGameFragment.WaitForEventState(
                                GameEvent.CardsShowBack,
                                () -> onCardsShown());

                        slotGameView.refreshHolds();

                        slotGameView.refreshCards(false);

                        slotGameView.setHoldEnabled(false);
                        slotGameView.updatePayouts(getBetAmount());

                        clearCardsView();

                        setSpinLocked(true);
                        refreshControls();
                        ThreadUtils.cancel(autoStartAction);
                    }
                    break;
                }

                ////////////////////////////////////

                case TransferStop: {

                    slotGameView.updateBonusFromBet();

                    state = new VPGameFragment.WaitForEventState(GameEvent.OnGameEnd,
                            () -> onTransferDone());

                    getGameViewModel().startSpin(gameModel.getRoundId());

                    break;
                }

                ////////////////////////////////////

                default: {
                    Log2.error("No action for event %s in state %s",
                            event.name(),
                            this.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    @Override
    public VideoPokerSoundPlayer getSoundPackage() {
        return (VideoPokerSoundPlayer) soundPackage;
    }

    private void clearCardsView() {
        if (controlPanel != null)
            controlPanel.hideAllControls();
        refreshControls();
    }

    private void onTransferStop() {
        state.onEvent(GameEvent.TransferStop);
    }

    private void onTransferClick() {
        state.onEvent(GameEvent.TransferClick);
    }

    private void onRiskClick() {
        state.onEvent(GameEvent.RiskClick);
    }

    private void enterDrawPick() {
        state = new DrawPickState();
    }

    private Unit onDrawRedClick() {
        state.onEvent(GameEvent.DrawRedClick);
        return Unit.INSTANCE;
    }

    private Unit onDrawBlackClick() {
        state.onEvent(GameEvent.DrawBlackClick);
        return Unit.INSTANCE;
    }

    private void resumeDrawPick() {
        state = new DrawPickState();
        slotGameView.refreshCards(true);
    }

    private void enterGameResult() {
        state = new GameResultState();
        state.onEvent(GameEvent.OnGameResult);
    }

    private void restartDrawPick() {
        state = new DrawPickState();
        slotGameView.refreshCards(true);
    }

    private void refreshBetPanel() {
        slotGameView.refreshPayout(isSoundAllowed());
    }

    private void bindCardsCallbacks() {
        if (controlPanel != null) {
            controlPanel.setDrawRedClickListener(() -> onDrawRedClick());
            controlPanel.setDrawBlackClickListener(() -> onDrawBlackClick());
        }
    }

    private void updateCardButtons() {
        if (MinibonusManager.isSingleHit() || gameModel.isSpinFinished())
            slotGameView.startDealAnimation();
        else
            slotGameView.startRedealAnimation();
    }

    public VPGameManager getGameManager() {
        return (VPGameManager) gameManager;
    }

    @Override
    public BaseTableState getGameInfo() {
        return gameManager.getGameModel();
    }

    @Override
    public void attachGameControls(ViewGroup container) {
        controlPanel = VPControlsFactory.companion.create(
                gameManager.getGameRoom(),
                getHostActivity(),
                container
        );
        controlPanel.bind(this);

        controlPanel.setBetMultiplier(2);

        resetGameControls();
        updateControlsEnabled();

        controlPanel.setSpinEnabled(false);
    }

    @Override
    public SlotViewListener createGameEngine() {
        slotGameView = new VideoPokerPanel(
                getSoundPackage(),
                gameModel,
                this);
        return slotGameView;
    }

    @Override
    protected void setupGameScene() {
        super.setupGameScene();
        startEngine();
        updateWinBalanceView();
    }

    @Override
    public BaseWinControl createWinPanel() {
        return winDisplay = new WinDisplay(getContext());
    }

    @Override
    public void onDestroy() {

        ThreadUtils.cancel(transferStopAction);
        ThreadUtils.cancel(autoStartAction);
        ThreadUtils.cancel(transferClickAction);
        ThreadUtils.cancel(riskClickAction);

        autoStartAction = null;

        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindCardsCallbacks();
        clearCardsView();

        PayInTippet tippet = mPayInTippet;
        if (tippet != null) {
            tippet.setVerticalBias(0.86f);
        }
    }

    @Override
    protected boolean applyPayInState(final boolean unlocked) {

        final boolean allowed = super.applyPayInState(unlocked);

        // status 0: bet ready, status 6: game end
        if (gameModel.getStatus() == '\0' ||
                gameModel.getStatus() == '\u0006') {
            if (slotGameView != null) {
                slotGameView.setSelectionEnabled(allowed);
            }
        }

        return allowed;
    }

    // status: 0 bet ready, 1 first draw, 2 second draw, 3 game result,
    // 4 draw ready, 5 ladder result, 6 game end
    @Override
    protected void applyGameStatus(final char status) {

        if (firstStatusPending) {
            // overwrite everything

            slotGameView.updatePayouts(getBetAmount());
            slotGameView.updateBonusPayout(getBetAmount());
            slotGameView.setHoldEnabled(true);

            switch (status) {

                case '\0': {
                    state = new BetReadyState(true, false);
                    break;
                }

                case '\u0001': {
                    state = new FirstDrawState();
                    state.onEvent(GameEvent.OnFirstDraw);
                    break;
                }

                case '\u0002': {
                    state = new FirstDrawState();
                    state.onEvent(GameEvent.OnSecondDraw);
                    break;
                }

                case '\u0003': {
                    state = new WaitForEventState(
                            GameEvent.CardsShowFace,
                            () -> enterGameResult());
                    updateCardButtons();
                    break;
                }

                case '\u0004': {
                    state = new WaitForEventState(
                            GameEvent.CardsShowFace,
                            () -> resumeDrawPick());
                    updateCardButtons();
                    clearCardsView();
                    controlPanel.setSpinEnabled(true);
                    setControlsMenuEnabled(true);
                    clearWinPanel();
                    winDisplay.showWin(gameModel.getWinAmount());
                    updateControlsEnabled();
                    break;
                }

                case '\u0005': {
                    state = new WaitForEventState(
                            GameEvent.CardsShowFace,
                            () -> restartDrawPick());
                    updateCardButtons();
                    clearCardsView();
                    controlPanel.setDrawButtonsDisabled(MinibonusManager.isPendingRankMatch());
                    controlPanel.setSpinEnabled(true);
                    setControlsMenuEnabled(true);
                    clearWinPanel();
                    winDisplay.showWin(gameModel.getWinAmount());
                    updateControlsEnabled();
                    break;
                }

                case '\u0006': {
                    state = new BetReadyState(true, false);
                    break;
                }

            }
        }
        else {
            // process events

            switch (status) {

                case '\0': {
                    state.onEvent(GameEvent.OnBetReady);
                    break;
                }

                case '\u0001': {
                    state.onEvent(GameEvent.OnFirstDraw);
                    break;
                }

                case '\u0002': {
                    state.onEvent(GameEvent.OnSecondDraw);
                    break;
                }

                case '\u0003': {
                    state.onEvent(GameEvent.OnGameResult);
                    break;
                }

                case '\u0004': {
                    state.onEvent(GameEvent.OnDrawReady);
                    break;
                }

                case '\u0005': {
                    state.onEvent(GameEvent.OnLadderResult);
                    break;
                }

                case '\u0006': {
                    state.onEvent(GameEvent.OnGameEnd);
                    break;
                }

            }
        }
    }

    @Override
    public void onHoldsCleared() {
        state.onEvent(GameEvent.CardsShowBack);
    }

    @Override
    public void onPayoutDone() {
        state.onEvent(GameEvent.DrawCardChosen);
    }

    @Override
    protected void onModelAttached(final GameModel model) {

        ThreadUtils.cancel(transferStopAction);
        ThreadUtils.cancel(autoStartAction);
        ThreadUtils.cancel(transferClickAction);
        ThreadUtils.cancel(riskClickAction);

        super.onModelAttached(model);
        // register the bindings on the new control panel
        bindCardsCallbacks();
    }

    @Override
    public void onAutoStart() {
        if (MinibonusManager.isSingleHit() && !MinibonusManager.hasAnyLineSet()) {
            if (controlPanel != null)
                controlPanel.clearBetControl();
        }
        state.onEvent(GameEvent.StartClick);
    }

    @Override
    protected void onLayoutApplied() {

        if (controlPanel != null && controlPanel.getLayout() != null) {

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(controlPanel.getLayout());

            final boolean enabled = isVibrationOn();

            if (enabled) {
                constraintSet.connect(ViewIds.groupId, ConstraintSet.START, ViewIds.leftNeighbourId, ConstraintSet.END);
                constraintSet.connect(ViewIds.groupId, ConstraintSet.END, ViewIds.rightNeighbourId, ConstraintSet.START);

                constraintSet.connect(ViewIds.firstItemId, ConstraintSet.START, ViewIds.groupId, ConstraintSet.START, AppUtils.dpToPxInt(0));
                constraintSet.connect(ViewIds.firstItemId, ConstraintSet.END, ViewIds.secondItemId, ConstraintSet.START, AppUtils.dpToPxInt(4));

                constraintSet.connect(ViewIds.secondItemId, ConstraintSet.END, ViewIds.groupId, ConstraintSet.END);
                constraintSet.connect(ViewIds.secondItemId, ConstraintSet.START, ViewIds.firstItemId, ConstraintSet.END, AppUtils.dpToPxInt(4));
            }
            else {
                constraintSet.connect(ViewIds.groupId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.clear(ViewIds.secondItemId, ConstraintSet.END);
                constraintSet.clear(ViewIds.groupId, ConstraintSet.END);

                constraintSet.connect(ViewIds.firstItemId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, AppUtils.dpToPxInt(4));
                constraintSet.connect(ViewIds.secondItemId, ConstraintSet.START, ViewIds.firstItemId, ConstraintSet.END, AppUtils.dpToPxInt(14));
            }

            constraintSet.applyTo(controlPanel.getLayout());
            controlPanel.getLayout().requestLayout();
        }
    }

    @Override
    protected void onChatReady() {
        super.onChatReady();
        ThreadUtils.cancel(autoStartAction);
    }

    @Override
    protected void onSoundPackageLoaded(final SoundSet sounds) {
        if (slotGameView != null)
            if (sounds instanceof VideoPokerSoundPlayer) {
                slotGameView.setController(
                        (VideoPokerSoundPlayer) sounds);
            }
    }

    @Override
    public void onAutoStartChanged(final boolean isChecked) {
        if (isChecked) {
            getSoundPackage().playStartAuto();
        }
        else {
            ThreadUtils.cancel(autoStartAction);
            getSoundPackage().playStopAuto();
        }
    }


    @Override
    public boolean isBettingAllowed() {
        return super.isBettingAllowed() &&
                !MinibonusManager.hasAnyLineSet() &&
                !slotGameView.allHoldsFilled() &&
                gameModel.getStatus() != '\u0002' &&
                gameModel.getStatus() != '\u0005';
    }

    @Override
    public void onCollect() {
        refreshBetPanel();
    }

    void onRiskStarted() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        getSoundPackage().stopSoundsExcept();

        state = new WaitForEventState(
                GameEvent.OnDrawReady,
                () -> enterDrawPick());

        // turn back cards for ladder
        slotGameView.refreshCards(true);
        clearCardsView();
        controlPanel.setDrawButtonsDisabled(false);
        controlPanel.setSpinEnabled(true);
        setControlsMenuEnabled(true);
        clearWinPanel();
        getGameViewModel().startRisk(gameModel.getRoundId());
    }

    @Override
    public void onRoundEnd() {
        state.onEvent(GameEvent.AfterPresentWin);
    }

    void onTransferStarted() {

        getTableState().advance();

        // save a zero payout for the bonus hand
        if (gameModel.getWheelIndex() == HandRank.BONUS.value) {
            MinibonusManager.putMinibonusPayout(0L, gameModel.getPrize());
        }
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);

        slotGameView.finishDeal();

        controlPanel.setSpinEnabled(false);

        setControlsLocked(false);
        setControlsMenuEnabled(false);
        setSpinLocked(true);
        getSoundPackage().stopSoundsExcept();
        startWinAnimation();
        MinibonusManager.reset();

        getSoundPackage().playTableOpen();

        slotGameView.clearSelection();

        // switch state
        state = new IdleState();
        ThreadUtils.postDelayed(transferStopAction, 700L);
    }


    @Override
    protected void onOrientationChanged(final View root, final boolean landscape) {
        super.onOrientationChanged(root, landscape);
        updateControlsEnabled();
    }

    @Override
    public void startEngine() {
        // don't restart engine
    }

    @Override
    public void onBetSelected(final long amount) {
        super.onBetSelected(amount);
        slotGameView.updatePayouts(amount);
    }

    @Override
    public void onTransferClicked() {
        state.onEvent(GameEvent.TransferClick);
    }


    @Override
    protected void stopBonusFeature() {
        super.stopBonusFeature();
        getGameViewModel().finishRound(gameModel.getRoundId());
    }


    @Override
    public void onRestart() {
        state.onEvent(GameEvent.CardsShowFace);
    }


    @Override
    public String getChatTitle() {
        return "/html/vp.html";
    }

    @Override
    public void onUpdate() {
        // do nothing
    }

    @Override
    public float getDensity() {
        return 0.57f;
    }


    @Override
    public void onTableClicked() {
        // do nothing
    }

    @Override
    public boolean isGameRunning() {
        return (MinibonusManager.isSingleHit() && gameModel.hasBonusState()) ||
                (gameModel.getStatus() == '\u0005') ||
                MinibonusManager.hasAnyLineSet() ||
                isAutoStartActive();
    }


    @Override
    public boolean isBetAllowed() {
        return MinibonusManager.hasAnyLine();
    }

    @Override
    public void onRiskClicked() {
        state.onEvent(GameEvent.RiskClick);
    }

    @Override
    public void showRules() {
        super.showRules();
        startEngine();
    }


    @Override
    public boolean canSpinNow() {
        return super.canSpinNow() && (
                (gameModel.getWinAmount() <= 0) ||
                        (gameModel.getStatus() == '\u0006'));
    }

}
