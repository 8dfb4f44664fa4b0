package com.garvirio.casinoGame;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import app.game.BaseTableState;
import app.lobby.AppTypes;
import app.reels.SlotViewListener;
import app.sound.SoundSet;
import app.ui.ThreadUtils;
import app.errors.ErrorHandlerImpl;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

public class JbshGameScreen extends GameSceneFragment implements JacksBonusScreen.GameplayListener
{
    private AppTypes.StopMode           stopState               = AppTypes.StopMode.NONE;
    protected GameState                        screenState;
    private Runnable                    pendingRunnable         = null;
    private boolean                     gambleActive            = false;
    private boolean                     bigWinPending           = false;
    private JbshGameModel       gameModel;
    private JacksBonusScreen gameControls;
    private BonusChoiceView winDisplay;

    public JbshGameScreen()
    {
        super();
        gameModel = (JbshGameModel) getGameManager().getGameModel().getWrappedModel();
        screenState = GameState.Idle;
    }

    private boolean hasWinningReel()
    {
        JbshGameModel.WinData[] winsData = gameModel.getWinsData();
        boolean isWinning = false;
        for (JbshGameModel.WinData element : winsData)
        {
            if (element == null) break;

            if (element.amount > 0L)
            {
                isWinning = true;
                break;
            }
        }
        return isWinning;
    }

    private void onReelStopped(int reelIndex)
    {
        if(gameModel.getSymbol() != '\u0002')
            controlPanel.refreshFreeSpinsState();
    }

    private void showIdleGamble()
    {
        winDisplay.hideLayout();
        setButtonsState(true, false, false, false, true);
        setCanSpin(true);
    }

    private void onBonusSoundEnd(MediaPlayer mediaPlayer)
    {
        JbshSoundManager.lastIndex++;
        playNextWinStep();
    }

    private void onWinDelayEnd()
    {
        JbshSoundManager.lastIndex++;
        playNextWinStep();
    }

    private void updateBonusPlayback()
    {
        updateControlsVisibility(gameModel.isFreeSpinsActive());
    }

    private void playNextWinStep()
    {
        if (!hasWinningReel()) return;
        JbshGameModel.WinData[] winsData = gameModel.getWinsData();
        int lastWinIndex = JbshSoundManager.lastIndex;
        if (lastWinIndex < winsData.length)
        {
            if (winsData[lastWinIndex] == null)
            {
                gameControls.hideAllPaylines();
                return;
            }
            if (winsData[lastWinIndex].amount > 0)
            {
                gameControls.applyPaylineHighlight(lastWinIndex);
                float winMultiplier = (float)winsData[JbshSoundManager.lastIndex].amount / (float)gameModel.getPrize();
                if(gambleActive)
                    winDisplay.showWin(winDisplay.getWinValue() + winsData[JbshSoundManager.lastIndex].amount);
                if (getSoundPackage() != null && bigWinPending && gambleActive && isSoundAllowed())
                {
                    getSoundPackage().playWinSound(winMultiplier, this::onBonusSoundEnd);
                }
                else
                {
                    ThreadUtils.postDelayed(pendingRunnable = this::onWinDelayEnd, 1000);
                }
            }
            else
            {
                lastWinIndex++;
                JbshSoundManager.lastIndex = lastWinIndex;
                playNextWinStep();
            }
        }
        else
        {
            if (gameModel.getSymbol() == '\u0004')
            {
                cancelPendingWin();
                resetWinIndex();
                finishRound();
            }
            else
            {
                bigWinPending = false;
                if(gambleActive)
                {
                    onWinSoundFinished(true);
                    gambleActive = false;
                }

                if (isAutoStartActive())
                {
                    onTransferClicked();
                }
                else
                {
                    JbshSoundManager.lastIndex = 0;
                    playNextWinStep();
                }
            }
        }
    }

    private void finishRound()
    {
        gameControls.resetCardsState();
        winDisplay.hidePayInLayout();
        setButtonsState(false, true, false, false, false);
        if (getSoundPackage() != null) getSoundPackage().stopGameSound();
    }

    private void stopGameRound()
    {
        gameControls.setButtonsVisible(true);
        resetWinAmount();
        setStopActive(true);
        if (stopState == AppTypes.StopMode.NONE && gameModel.isDraw())
            setGambleMode(false);

        stopState = AppTypes.StopMode.STOP;
        if (gameModel.getSeatCount() == 0)
        {
            gameModel.setSeat(-1);
            gameModel.setTurn(-1);
            gameModel.onBetChanged(-1L);
        }
        getGameViewModel().notifyRoundFinished(gameModel.getBonus(), getGameId());
        gameModel.setSymbolChar('\t');
        if (getSoundPackage() != null)
        {
            getSoundPackage().resetDrumIndex();
            getSoundPackage().onStart();
        }
        gameControls.resetHandPositions();
        updateControlsVisibility(false);
        gameControls.updateLadderState();
    }

    private void cancelPendingWin()
    {
        if (pendingRunnable != null) ThreadUtils.cancel(pendingRunnable);
        gameControls.applyEnabledState(false);
    }

    private void resetWinIndex()
    {
        if (getSoundPackage() != null) getSoundPackage().stopAllSounds();
        JbshSoundManager.lastIndex = 0;
    }

    private void refreshAfterBonus()
    {
        gameControls.updateWinDisplays();
        onBigWinFinished(gameModel.getWin() > 0L);
    }

    private void startWinCelebration()
    {
        cancelPendingWin();
        resetWinIndex();
        winDisplay.setWinValue(0);

        if (gameModel.isJackpot)
        {
            gameControls.applyPaylineHighlight(4);
            if (getSoundPackage() != null) getSoundPackage().playWinJack();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, gameModel.getWin());
            winDisplay.showWin(gameModel.getWin());
        }
        else
        {
            if (gameModel.isBigwin && gameModel.getSymbol() != '\u0004')
            {
                if (getSoundPackage() != null) getSoundPackage().playWinBigWin();
                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, gameModel.getWin());
                bigWinPending = false;
            }
            else
            {
                bigWinPending = true;
            }
            gambleActive = true;
            playNextWinStep();
        }

        if (gameModel.isBigwin || gameModel.isJackpot)
            setAutoStartActive(false);

        if(gameModel.getSymbol() != '\u0004') onWinSoundFinished(false);
    }

    @Override
    public void attachGameControls(ViewGroup controlsHost)
    {
        if (gameManager.getGameRoom() != null)
        {
            controlPanel = JbshControlsFactory.Companion.createGameControl(gameManager.getGameRoom(), getGameContext(), controlsHost);
            controlPanel.bind(this);
            controlPanel.setBetVisibilityListener(this::onReelStopped);
        }
        else
        {
            ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.ANDROID_GAME_MODEL_INACCESSIBLE , "createGameControlLayout - expected GameRoom is Null");
        }
    }

    @Override
    public SlotViewListener createGameEngine()
    {
        gameControls = new JacksBonusScreen(getSoundPackage(), gameModel, this);
        return gameControls;
    }

    @Override
    protected void setupGameScene()
    {
        screenState = GameState.Idle;
        super.setupGameScene();
        gameControls.slidePanel(false);
        setButtonsState(true, false, false, false, true);
        updateWinBalanceView();
    }

    @Override
    public BaseWinControl createWinPanel()
    {
        winDisplay = new BonusChoiceView(getContext());
        return winDisplay;
    }

    @Override
    protected boolean applyPayInState(boolean canSpin)
    {
        boolean status = super.applyPayInState(canSpin);
        if (!firstStatusPending && !gameControls.isPanelShown() && !gameControls.isReadyToStart() && gameModel.isIdleStatus())
        {
            gameControls.setAllCardsEnabled(status);
        }
        return status;
    }

    protected void setButtonsState(boolean hasStake, boolean argDraw, boolean hasWin, boolean controlsMenu, boolean gambleAvailable)
    {
        if (argDraw || hasWin || controlsMenu)
        {
            if (hasWin && !gambleAvailable)
            {
                controlPanel.setTransferButtonVisible(true);
                setControlsLocked(true);
            }
            else
            {
                controlPanel.setTransferButtonVisible(false);
                setControlsLocked(false);
            }
            if (controlsMenu && !gambleAvailable)
            {
                controlPanel.setRiskButtonVisible(true);
                setControlsMenuEnabled(true);
            }
            else
            {
                controlPanel.setRiskButtonVisible(false);
                setControlsMenuEnabled(false);
            }
        }
        else
        {
            resetGameControls();
            setControlsLocked(false);
            controlPanel.setRiskButtonVisible(false);
        }
        if (hasStake && !argDraw)
        {
            updateControlsVisibility(true);
            updateControlsEnabled();
        }
        else
        {
            clearWinPanel();
            updateControlsVisibility(false);
        }
        setSpinLocked(gambleAvailable);
        getMWinPanelContainer().setVisibility(argDraw ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void applyGameStatus(char status)
    {
        if(firstStatusPending)
            gameControls.rebuildDiscards();

        setAutoStartEnabled(true);
        switch (status)
        {
        case 0:
            disableGameControls();
            gameControls.refreshCardFaces();
            gameControls.refreshHandCells();
            gameControls.applyEnabledState(false);
            resetRoundControls();
            setButtonsState(true, false, false, false, true);
            setCanSpin(true);
            updatePayInTippet();
            break;
        case 2:
            if(firstStatusPending)
            {
                gameControls.resetHandPositions();
                setGambleMode(stopState == AppTypes.StopMode.STOP);
            }
            else
            {
                setGambleMode(stopState.isForceStop());
            }
            resetRoundControls();
            setButtonsState(true, false, false, false, true);
            if(stopState == AppTypes.StopMode.NONE)
            {
                setStopActive(true);
            }
            setCanSpin(false);
            controlPanel.refreshFreeSpinsState();
            break;
        case 1:
            resetRoundControls();
            setCanSpin(false);
            break;
        case 3:
            endBonusRound();
            break;
        case 4:
            if(firstStatusPending)
            {
                setButtonsState(true, false, false,false, true);
                gameControls.spawnDrawnCard();
                WinCalculator.evaluateSpin(gameModel);
            }

            if((gameModel).getWin() > 0L)
                startWinCelebration();
            else finishRound();
            setAutoStartActive(false);
            setCanSpin(false);
            break;
        case 5:
            if(firstStatusPending)
            {
                setButtonsState(false, true, false,true, false);
                WinCalculator.evaluateSpin(gameModel);
            }
            gameControls.updateLadderState();
            refreshAfterBonus();
            gameControls.fadeBoard(!firstStatusPending);
            setCanSpin(false);
            break;
        default:
            switch(status)
            {
            case 6:
                disableGameControls();
            case 7:
                setStopActive(false);
                stopState = AppTypes.StopMode.NONE;
                if(firstStatusPending)
                    setButtonsState(true, false,false, false, true);
                if(screenState == GameState.Transfer)
                {
                    startWinAnimation();
                    screenState = GameState.Idle;
                    if(gameModel.getBonusWinMultiplierId() > 0)
                        gameControls.setCardHighlight(true);
                } else if(gameModel.getBonusWinMultiplierId() > 0 && gameModel.isDraw())
                {
                    gameControls.setCardHighlight(false);
                }

                if(gameModel.getSymbol() == '\u0007')
                {
                    if(!gameControls.isPanelShown() )
                        ThreadUtils.post(this::updateBonusPlayback);

                    if(gameModel.isFreeSpinsActive())
                    {
                        setAutoStartActive(false);
                        controlPanel.updateFreeSpinsCount(true, gameModel.getSeatCount());
                        controlPanel.refreshFreeSpinsState();
                    }
                }

                if(isAutoStartActive()) ThreadUtils.postDelayed(this::tryFinishSpin, 750);
                setCanSpin(true);
                scheduleAutoStart();
                break;
            case 8:
                pauseBonusFeature();
                break;
            }
            break;
        }
    }

    @Override
    protected void scheduleEngineDestroy()
    {
        if (pendingRunnable != null)
        {
            ThreadUtils.cancel(pendingRunnable);
            pendingRunnable = null;
        }
        cancelPendingWin();
        try
        {
            resetWinIndex();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.scheduleEngineDestroy();
    }

    public JBSHGameManager getGameManager()
    {
        return (JBSHGameManager) gameManager;
    }


    @Override
    public BaseTableState getGameInfo()
    {
        return gameManager.getGameModel();
    }


    @Override
    public void startEngine()
    { }

    @Override
    public JbshSoundManager getSoundPackage()
    {
        return (JbshSoundManager) soundPackage;
    }

    @Override
    public void onWinSoundFinished(boolean allowGamble)
    {
        boolean canGamble = gameModel.isDraw();
        setButtonsState(false, true, canGamble, !gameControls.isPanelShown(), isAutoStartActive());
        if (getSoundPackage() == null) return;
        if (canGamble && allowGamble && !isAutoStartActive())
        {
            getSoundPackage().playDecide();
        }
    }

    @Override
    public void onRefresh()
    {
        resetScene();
        getGameViewModel().notifySpinStart(gameModel.getBonus());
        gameModel.setSymbolChar('\u000b');
        applyPayInState(gameControls.isReadyToStart());
        WinCalculator.evaluateSpin(gameModel);
        if((gameModel).getWin() == 0L)
            setButtonsState(true, false, false,false, true);
        disableGameControls();
    }

    @Override
    public void tryFinishSpin()
    {
        if (validateStartGame()) { stopGameRound(); }
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundSet)
    {
        if (gameControls != null && soundSet instanceof JbshSoundManager)
            gameControls.setPresenter((JbshSoundManager) soundSet);
    }

    @Override
    protected void pauseBonusFeature()
    {
        if(firstStatusPending)
        {
            setButtonsState(false, true, false,true, false);
            WinCalculator.evaluateSpin(gameModel);
            gameControls.updateLadderState();
            refreshAfterBonus();
            gameControls.fadeBoard(false);

        }
        else gameControls.startDealAnimation();

        setCanSpin(false);
        controlPanel.setRiskButtonVisible(true);
        super.pauseBonusFeature();
    }

    @Override
    public void onAutoStartChanged(boolean isActive)
    {
        if (isActive) {
            if (getSoundPackage() != null) {getSoundPackage().playStartAuto();}
            setCanSpin(false);
        }
        else
        {
            if (getSoundPackage() != null) {getSoundPackage().playStopAuto();}
            if (gameModel.getSymbol() == '\0' || gameModel.getSymbol() == '\u0006' || gameModel.getSymbol() == '\u0007')
                setCanSpin(true);
        }

    }

    public void setGambleMode(boolean enabled)
    {
        gameControls.setPaused(enabled);
        if(enabled && (gameModel).isDraw())
        {
            getGameViewModel().startRisk(gameModel.getBonus());
            gameModel.setSymbolChar('\n');
        }
    }

    @Override
    public void onDealCompleted()
    {
        setAutoStartActive(false);
        onWinSoundFinished(false);
        winDisplay.showWin(gameModel.getWin());
    }

    @Override
    public void onPanelShown() { Analytics.track(new AnalyticsEvent2("game_gamble")); if(screenState == GameState.Risk) screenState = GameState.Idle; }

    @Override
    public void onButtonEnabled(boolean enabled)
    {
        if(enabled)
            getGameViewModel().sendDraw(gameModel.getBonus(), '\0');
        else
            getGameViewModel().sendDraw(gameModel.getBonus(), '\u0001');
        controlPanel.setRiskButtonVisible(false);
    }

    @Override
    protected void updateControlsVisibility(boolean visible) { super.updateControlsVisibility(gameModel.getSymbol() == '\u0007' && visible); }

    @Override
    public void onBigWinFinished(boolean allowRisk)
    {
        winDisplay.showWin(gameModel.getWin());
        if (allowRisk)
        {
            setButtonsState(false, true, false, true, false);
            setCanSpin(false);
        }
        else
        {
            setControlsMenuEnabled(false);
            ThreadUtils.postDelayed(pendingRunnable = this::showIdleGamble, 1000L);
        }
    }

    @Override
    protected boolean shouldKeepWinPanel() { return gameModel.isDone(); }

    @Override
    public void onForceStop()
    {
        if(!(stopState.isForceStop()) && (gameModel).isDraw())
        {
            setAutoStartEnabled(false);
            setGambleMode(true);
        }
        stopState = AppTypes.StopMode.FORCE_STOP;

    }

    @Override
    public void onTransferClicked()
    {
        if(screenState == GameState.Idle)
        {
            gameModel.clearState();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
            screenState = GameState.Transfer;
            cancelPendingWin();
            resetWinIndex();
            if (getSoundPackage() != null)
            {
                getSoundPackage().stopBonusMusic();
                getSoundPackage().playWinTransfer();
            }
            gameControls.resetDrawFlag();
            gameModel.chanceSound = 0;
            gameControls.setButtonsVisible(true);
            setButtonsState(true, false, false,false, true);
            getGameViewModel().notifyBonusStart(gameModel.getBonus());
        }
    }

    @Override
    public void postToUpdateThread(Runnable runnable) { postToEngine(runnable); }

    @Override
    public boolean isRunning()
    {
        return isAutoStartActive() || (gameModel.getSymbol() != '\0' && gameModel.getSymbol() != '\u0006' && gameModel.getSymbol() != '\u0007');
    }

    @Override
    protected void endBonusRound()
    {
        if(firstStatusPending)
        {
            setButtonsState(true, false, false,false, true);
            gameControls.spawnDrawnCard();
        }

        WinCalculator.evaluateSpin(gameModel);
        resetRoundControls();

        if(gameModel.getBonusWinMultiplierId() > 0)
        {
            if(firstStatusPending)
            {
                winDisplay.showWin(gameModel.getWin());
                onWinSoundFinished(false);
                if(gameModel.isBigwin || gameModel.isJackpot)
                {
                    startWinCelebration();
                }
            }
            gameControls.restoreHand(firstStatusPending);
        } else {
            if((gameModel).getWin() > 0L)
                startWinCelebration();
        }

        if(!isAutoStartActive())
            validateStartGame();
        setCanSpin(false);
        updatePayInTippet();
        super.endBonusRound();
    }

    @Override
    public void onRiskClicked()
    {
        if(screenState == GameState.Idle)
        {
            screenState = GameState.Risk;
            cancelPendingWin();
            resetWinIndex();
            if (getSoundPackage() != null)
            {
                getSoundPackage().playBonusMusic();
            }
            getGameViewModel().startRisk(gameModel.getBonus());
            setButtonsState(false, true, false, false, false);
        }
    }

    @Override
    public void onPanelHidden()
    {
        resetScene();
        disableGameControls();
        updatePayInTippet();
        if((gameModel).getSymbol() == '\u0007')
           updateControlsVisibility((gameModel).isFreeSpinsActive());

    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        cancelPendingWin();
        resetGameModel();
        gameControls.setButtonsVisible(false);
        setButtonsState(true, false, false, false, true);
    }

    @Override
    protected boolean validateStartGame()
    {
        if (gameModel.getSymbol() == '\0' ||
            gameModel.getSymbol() == '\u0006' ||
            gameModel.getSymbol() == '\u0007')
        {
            return super.validateStartGame();
        }
        return false;
    }

    @Override
    public String getChatTitle()
    {
        return "/html/jbsh.html";
    }

    public enum GameState
    {
        Idle,
        Risk,
        Transfer
    }
}
