package com.garvirio.casinoGame;

import android.view.ViewGroup;

import app.game.BaseTableState;
import app.lobby.AppTypes;
import app.reels.SlotViewListener;
import app.sound.SoundSet;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

public class JbhsGameScreen extends GameSceneFragment implements JbhsReels.ReelsListener {

    private JbhsGameModel gameModel;
    private JbhsReels controller;
    private HoldSpinPanel meterView;
    private AppTypes.StopMode spinState = AppTypes.StopMode.NONE;

    public JbhsGameScreen() {
        gameModel = (JbhsGameModel) getGameManager().getGameModel().getWrappedModel();
    }

    @Override
    public void attachGameControls(ViewGroup frame) {
        controlPanel = GameControlsFactory.factory.createControls(gameManager.getGameRoom(), getGameContext(), frame);
        controlPanel.bind(this);
    }

    private void startNextRound() {
        updateWinPanelState();
        if (isAutoStartActive()) {
            ThreadUtils.postDelayed(this::tryFinishSpin, 750);
        }
    }

    private void finishSpin() {
        if (!gameModel.hold){
            addWinAmount();
        }

        getGameViewModel().notifyRoundFinished(gameModel.getBonus(), getGameId());
        controller.dimNonWins();

        if (gameModel.hold){
            meterView.updateHoldState(gameModel.getStake(), --gameModel.spinsLeft);
        }
        if (spinState == AppTypes.StopMode.NONE && gameModel.getSymbol() == '\u0001'){
            settleHold(false);
        }
        spinState = AppTypes.StopMode.STOP;
        onRoundFinished();
    }

    @Override
    public void startEngine() {
        if (controller.isReadyToStart()) {
            return;
        }

        if (gameModel.getStake() > 0 && gameModel.getSymbol() != '\u0004'){
            // Режим фруктовой стены
            if (gameModel.fruitWall) {
                clearWinPanel();
                if (isAutoStartActive()) {
                    setSpinLocked(true);
                    setControlsMenuEnabled(false);
                } else {
                    setSpinLocked(false);
                    setControlsMenuEnabled(true);
                }
            } else if (gameModel.bigWin || gameModel.jackpot) {
                // Победная комбинация
                clearWinPanel();
                if (JbhsRules.isComplete(gameModel)){
                    setControlsMenuEnabled(true);
                    setSpinLocked(false);
                } else {
                    setControlsMenuEnabled(false);
                    setSpinLocked(true);
                }
                if (isAutoStartActive()){
                    setAutoStartActive(false);
                }
            } else {
                if (gameModel.hold) {
                    if (gameModel.firstHold || JbhsRules.isComplete(gameModel)) {
                        setAutoStartActive(false);
                    }
                    clearWinPanel();
                    setControlsMenuEnabled(false);
                    disableGameControls();
                }
                if (JbhsRules.isComplete(gameModel)) {
                    clearWinPanel();
                    setSpinLocked(false);
                    setControlsMenuEnabled(true);
                }
            }
        } else {
            setControlsMenuEnabled(false);
            setSpinLocked(true);
            resetRoundControls();
            updateControlsEnabled();
        }
    }

    @Override
    public void onGameModelChanged() {
        super.onGameModelChanged();
        JbhsRules.reset(gameModel);
    }

    @Override
    public void onPausedChanged(boolean paused) {
        if (paused){
            if (getSoundPackage() != null){
                getSoundPackage().onPause();;
            }
            setCanSpin(false);
        } else {
            if (getSoundPackage() != null){
                getSoundPackage().onResume();
            }
            if (gameModel.getSymbol() == '\0' || gameModel.getSymbol() == '\u0004'){
                setCanSpin(true);
            }
            if (gameModel.fruitWall && !controller.isReadyToStart()) {
                startEngine();
            }
        }
    }

    @Override
    public SlotViewListener createGameEngine() {
        controller = new JbhsReels(getSoundPackage(), gameModel, this);
        return controller;
    }

    @Override
    protected void setupGameScene() {
        super.setupGameScene();
        startEngine();
        JbhsRules.reset(gameModel);
        updateWinBalanceView();
    }

    @Override
    public BaseWinControl createWinPanel() {
        meterView = new HoldSpinPanel(getContext());
        return meterView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        resetRoundControls();
        setControlsMenuEnabled(false);
    }

    @Override
    protected boolean applyPayInState(boolean first) {
        boolean startPayIn = super.applyPayInState(first);
        if (!firstStatusPending && !controller.isReadyToStart()){
            if (gameModel.getSymbol() == '\0' || gameModel.getSymbol() == '\u0004'){
                controller.setReelsSpinning(startPayIn);
            }
        }
        return startPayIn;
    }

    @Override
    protected void applyGameStatus(char stateCode) {
        switch (stateCode) {
            case '\0':
                if (firstStatusPending && isAutoStartActive()) {
                    ThreadUtils.postDelayed(this::tryFinishSpin, 350);
                }
                updateWinPanelState();
                JbhsRules.reset(gameModel);
                resetWinAmount();
                break;
            case '\u0001':
                JbhsRules.checkWin(gameModel);
                resetWinAmount();
                settleHold(spinState.isForceStop());
                break;
            case '\u0002':
                if (firstStatusPending) {
                    JbhsRules.checkWin(gameModel);
                }
                JbhsRules.checkHoldWin(gameModel);
                if (firstStatusPending){
                    controller.highlightWins();
                }
                settleHold(spinState.isForceStop());
                break;
            case '\u0003':
                endBonusRound();
                break;
            case '\u0004':
                startEngine();
                if (gameModel.getStake() == 0)
                    updateWinPanelState();

                JbhsRules.reset(gameModel);
                resumeBonusFeature();
                break;
        }
    }

    @Override
    protected boolean validateStartGame() {
        if (gameModel.getSymbol() == '\u0001' || gameModel.getSymbol() == '\u0002'){
            return false;
        }
        if (controller.isReadyToStart()){
            return false;
        }
        if (gameModel.fruitWall){
            return false;
        }
        return super.validateStartGame();
    }

    protected JBHSGameManager getGameManager() {
        return (JBHSGameManager) gameManager;
    }

    @Override
    public BaseTableState getTableState() {
        return gameManager.getGameModel();
    }

    @Override
    public boolean canStop() {
        return isAutoStartActive() || gameModel.getSymbol() != '\0' && gameModel.getSymbol() != '\u0004';
    }

    @Override
    public boolean isBetAllowed() {
        return gameModel.hold;
    }

    @Override
    protected void endBonusRound() {
        if (firstStatusPending) {
            controller.refreshSymbols();
            JbhsRules.checkWin(gameModel);
        }
        if (gameModel.hold) {
            JbhsRules.checkHoldWin(gameModel);
        }
        if (firstStatusPending){
            controller.playWins();
        }
        if (isAutoStartActive() && (gameModel.getStake() == 0 || !controller.isReadyToStart())) {
            ThreadUtils.postDelayed(this::tryFinishSpin, 350);
        }
        super.endBonusRound();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        resetGameModel();
        JbhsRules.reset(gameModel);
        startEngine();
    }

    @Override
    public JbSoundPlayer getSoundPackage() {
        return (JbSoundPlayer) soundPackage;
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundPackage) {
        if (controller != null) {
            if (soundPackage instanceof JbSoundPlayer) {
                controller.setPresenter((JbSoundPlayer) soundPackage);
            }
        }
    }

    @Override
    protected void scheduleEngineDestroy() {
        // Do nothing
    }

    @Override
    public String getChatTitle() {
        return "/html/jbhs.html";
    }

    @Override
    public void onReelsStopped() {
        getGameViewModel().notifySpinStart(gameModel.getBonus());
        if (gameModel.hold){
            meterView.updateHoldState(gameModel.getStake(), gameModel.spinsLeft);
        }

        setStopActive(false);
        if (gameModel.bigWin || gameModel.jackpot || (gameModel.hold && gameModel.firstHold)){
            setAutoStartActive(false);
        } else if (isAutoStartActive() && !JbhsRules.isComplete(gameModel)){
            ThreadUtils.postDelayed(this::tryFinishSpin, 350);
        }

        if (!isAutoStartActive()){
            setCanSpin(true);
        }
        startEngine();
        stopBonusFeature();
    }

    @Override
    public void onReelsStarted() {
        setStopActive(true);
        setCanSpin(false);
    }

    public void settleHold(boolean settle) {
        controller.setPaused(settle);
        if (settle) {
            getGameViewModel().notifyHold(gameModel.getBonus());
        }
    }

    @Override
    public void onHoldChanged() {
        if (!JbhsRules.isComplete(gameModel)){
            meterView.updateHoldState(gameModel.getStake(), gameModel.spinsLeft);
        } else {
            meterView.showWin(gameModel.getStake());
        }
    }

    @Override
    public void tryFinishSpin() {
        if (validateStartGame()){
            finishSpin();
        }
    }

    @Override
    public void onBonusReady() {
        if (gameModel.fruitWall){
            if (isAutoStartActive()){
                onBonusStarted();
            }
        }
    }

    @Override
    public void onForceStop() {
        if (!spinState.isForceStop() && controller.isReadyToStart() && engine != null) {
            settleHold(true);
        }

        spinState = AppTypes.StopMode.FORCE_STOP;
    }

    @Override
    public void onBonusStarted() {
        engine.onEnd();
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
        setControlsMenuEnabled(false);
        setSpinLocked(true);
        getSoundPackage().stopAllSounds();
        setCanSpin(true);
        startWinAnimation();
        JbhsRules.reset(gameModel);
        controller.stopWinAnimation();
        getSoundPackage().playWinTransfer();
        getGameViewModel().notifyBonusStart(gameModel.getBonus());
        ThreadUtils.postDelayed(this::startNextRound, 700);
    }
}
