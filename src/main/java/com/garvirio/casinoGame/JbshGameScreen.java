package com.garvirio.casinoGame;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import app.game.BaseTableState;
import app.lobby.AppTypes;
import app.reels.SlotViewListener;
import app.sound.SoundSet;
import app.ui.ThreadUtils;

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
        gameModel = (JbshGameModel) getGameManager().getGameModel().getGameData();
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
        if(gameModel.getGameStatus() != '\u0002')
            updateFreeSpinsUi();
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
        updateControlsVisibility(gameModel.hasPendingWins());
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
                float winMultiplier = (float)winsData[JbshSoundManager.lastIndex].amount / (float)gameModel.getBetAmountValue();
                if(gambleActive)
                    winDisplay.showWin(winDisplay.getWinValue() + winsData[JbshSoundManager.lastIndex].amount);
                if (getSoundPackage() != null && bigWinPending && gambleActive && soundSettings.isSoundEnabled())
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
            if (gameModel.getGameStatus() == '\u0004')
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
        if (getSoundPackage() != null) getSoundPackage().onRoundFinished();
    }

    private void stopGameRound()
    {
        gameControls.setPanelEnabled(true);
        resetWinAmount();
        setStopActive(true);
        if (stopState == AppTypes.StopMode.NONE && gameModel.isGambleAvailable())
            setGambleMode(false);

        stopState = AppTypes.StopMode.STOP;
        if (gameModel.getSelectionIndex() == 0)
        {
            gameModel.setSelectedIndex(-1);
            gameModel.setChosenIndex(-1);
            gameModel.setWinTotal(-1L);
        }
        getGameViewModel().sendRoundEnd(gameModel.getGameId(), getRoundId());
        gameModel.setGameStatus('\t');
        if (getSoundPackage() != null)
        {
            getSoundPackage().resetDrumIndex();
            getSoundPackage().onStart();
        }
        gameControls.resetHandPositions();
        updateControlsVisibility(false);
        updateLadderState();
    }

    private void cancelPendingWin()
    {
        if (pendingRunnable != null) ThreadUtils.cancel(pendingRunnable);
        gameControls.setHandEnabled(false);
    }

    private void resetWinIndex()
    {
        if (getSoundPackage() != null) getSoundPackage().stopAllSounds();
        JbshSoundManager.lastIndex = 0;
    }

    private void refreshAfterBonus()
    {
        gameControls.updateWinDisplays();
        onBigWinFinished(gameModel.getWinAmount() > 0L);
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
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, gameModel.getWinAmount());
            winDisplay.showWin(gameModel.getWinAmount());
        }
        else
        {
            if (gameModel.isBigwin && gameModel.getGameStatus() != '\u0004')
            {
                if (getSoundPackage() != null) getSoundPackage().playWinBigWin();
                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, gameModel.getWinAmount());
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

        if(gameModel.getGameStatus() != '\u0004') onWinSoundFinished(false);
    }

    @Override
    public void attachGameControls(ViewGroup controlsHost)
    {
        if (gameManager.getGameRoom() != null)
        {
            controls = GameControlsFactory3.Companion.createControls(gameManager.getGameRoom(), getControlsLayoutId(), controlsHost);
            controls.setListener(this);
            controls.setReelStopListener(this::onReelStopped);
        }
        else
        {
            errorReporter.report(AppTypes.ErrorCode.ANDROID_GAME_MODEL_INACCESSIBLE , "createGameControlLayout - expected GameRoom is Null");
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
    protected boolean processEngineStatus(boolean canSpin)
    {
        boolean status = super.processEngineStatus(canSpin);
        if (!bonusRound && !gameControls.isPanelShown() && !gameControls.isDealing() && gameModel.isIdleStatus())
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
                setPrimaryButtonEnabled(true);
                setControlsLocked(true);
            }
            else
            {
                setPrimaryButtonEnabled(false);
                setControlsLocked(false);
            }
            if (controlsMenu && !gambleAvailable)
            {
                setSecondaryButtonEnabled(true);
                setControlsMenuEnabled(true);
            }
            else
            {
                setSecondaryButtonEnabled(false);
                setControlsMenuEnabled(false);
            }
        }
        else
        {
            resetGameControls();
            setControlsLocked(false);
            setSecondaryButtonEnabled(false);
        }
        if (hasStake && !argDraw)
        {
            showControlsPanel();
            updateControlsEnabled();
        }
        else
        {
            clearWinPanel();
            hideControlsPanel();
        }
        setSpinLocked(gambleAvailable);
        winPanelContainer.setVisibility(argDraw ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void applyGameStatus(char status)
    {
        if(bonusRound)
            gameControls.rebuildDiscards();

        setAutoStartEnabled(true);
        switch (status)
        {
        case 0:
            disableGameControls();
            gameControls.refreshCardFaces();
            gameControls.resetCardFaces();
            gameControls.setHandEnabled(false);
            resetRoundState();
            setButtonsState(true, false, false, false, true);
            setCanSpin(true);
            updatePayInTippet();
            break;
        case 2:
            if(bonusRound)
            {
                gameControls.resetHandPositions();
                setGambleMode(stopState == AppTypes.StopMode.STOP);
            }
            else
            {
                setGambleMode(stopState.isStopping());
            }
            resetRoundState();
            setButtonsState(true, false, false, false, true);
            if(stopState == AppTypes.StopMode.NONE)
            {
                setStopActive(true);
            }
            setCanSpin(false);
            updateFreeSpinsUi();
            break;
        case 1:
            resetRoundState();
            setCanSpin(false);
            break;
        case 3:
            endBonusRound();
            break;
        case 4:
            if(bonusRound)
            {
                setButtonsState(true, false, false,false, true);
                gameControls.prepareBonusEnd();
                WinCalculator.evaluateSpin(gameModel);
            }

            if((gameModel).getWinAmount() > 0L)
                startWinCelebration();
            else finishRound();
            setAutoStartActive(false);
            setCanSpin(false);
            break;
        case 5:
            if(bonusRound)
            {
                setButtonsState(false, true, false,true, false);
                WinCalculator.evaluateSpin(gameModel);
            }
            gameControls.updateLadderState();
            refreshAfterBonus();
            gameControls.setCardsClickable(!bonusRound);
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
                if(bonusRound)
                    setButtonsState(true, false,false, false, true);
                if(screenState == GameState.Transfer)
                {
                    completeTransfer();
                    screenState = GameState.Idle;
                    if(gameModel.getBonusWinMultiplierId() > 0)
                        gameControls.setCardHighlight(true);
                } else if(gameModel.getBonusWinMultiplierId() > 0 && gameModel.isDraw())
                {
                    gameControls.setCardHighlight(false);
                }

                if(gameModel.getGameStatus() == '\u0007')
                {
                    if(!gameControls.isPanelShown() )
                        ThreadUtils.post(this::updateBonusPlayback);

                    if(gameModel.hasPendingWins())
                    {
                        setAutoStartActive(false);
                        controls.setWinDisplay(gameModel.getPendingWin(), true);
                        controls.showWinAmount();
                    }
                }

                if(isAutoStartActive()) ThreadUtils.postDelayed(this::onStartRequested, 750);
                setCanSpin(true);
                startAutoPlay();
                break;
            case 8:
                pauseBonusFeature();
                break;
            }
            break;
        }
    }

    @Override
    public void destroyGameView()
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
        super.destroyGameView();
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
        setButtonsState(false, true, canGamble, !gameControls.isChoiceShown(), isAutoStartActive());
        if (getSoundPackage() == null) return;
        if (canGamble && allowGamble && !isAutoStartActive())
        {
            getSoundPackage().playDecideLooped();
        }
    }

    @Override
    public void onRefresh()
    {
        clearTable();
        getGameViewModel().sendRoundResume(gameModel.getGameId());
        gameModel.setGameStatus('\u000b');
        processEngineStatus(payInEnabled);
        WinCalculator.evaluateSpin(gameModel);
        if((gameModel).getWinAmount() == 0L)
            setButtonsState(true, false, false,false, true);
        disableGameControls();
    }

    @Override
    public void onStartRequested()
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
        if(bonusRound)
        {
            setButtonsState(false, true, false,true, false);
            WinCalculator.evaluateSpin(gameModel);
            gameControls.updateLadderState();
            refreshAfterBonus();
            gameControls.setCardsClickable(false);

        }
        else gameControls.startDealAnimation();

        setCanSpin(false);
        setSecondaryButtonEnabled(true);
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
            if (gameModel.getGameStatus() == '\0' || gameModel.getGameStatus() == '\u0006' || gameModel.getGameStatus() == '\u0007')
                setCanSpin(true);
        }

    }

    public void setGambleMode(boolean enabled)
    {
        gameControls.setGambleEnabled(enabled);
        if(enabled && (gameModel).isGambleAvailable())
        {
            getGameViewModel().sendGambleStart(gameModel.getGameId());
            gameModel.setGameStatus('\n');
        }
    }

    @Override
    public void onDealCompleted()
    {
        setAutoStartActive(false);
        onWinSoundFinished(false);
        winDisplay.showWin(gameModel.getWinAmount());
    }

    @Override
    public void onPanelShown() { Analytics.track(new AnalyticsEvent2("game_gamble")); if(screenState == GameState.Risk) screenState = GameState.Idle; }

    @Override
    public void onButtonEnabled(boolean enabled)
    {
        if(enabled)
            getGameViewModel().sendGambleChoice(gameModel.getGameId(), '\0');
        else
            getGameViewModel().sendGambleChoice(gameModel.getGameId(), '\u0001');
        setSecondaryButtonEnabled(false);
    }

    @Override
    protected void updateControlsVisibility(boolean visible) { super.updateControlsVisibility(gameModel.getGameStatus() == '\u0007' && visible); }

    @Override
    public void onBigWinFinished(boolean allowRisk)
    {
        winDisplay.showWin(gameModel.getWinAmount());
        if (allowRisk)
        {
            setButtonsState(false, true, false, true, false);
            setCanSpin(false);
        }
        else
        {
            setControlsMenuEnabled(false);
            ThreadUtils.postDelayed(this::showIdleGamble, 1000L);
        }
    }

    @Override
    protected boolean shouldKeepWinPanel() { return gameModel.isBonusActive(); }

    @Override
    public void forceStop()
    {
        if(!(stopState.isStopping()) && (gameModel).isGambleAvailable())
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
            gameModel.clearRound();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
            screenState = GameState.Transfer;
            cancelPendingWin();
            resetWinIndex();
            if (getSoundPackage() != null)
            {
                getSoundPackage().playTransferStart();
                getSoundPackage().playWinTransfer();
            }
            gameControls.resetDrawFlag();
            gameModel.chanceSound = 0;
            gameControls.setPanelEnabled(true);
            setButtonsState(true, false, false,false, true);
            getGameViewModel().sendTransferRequest(gameModel.getGameId());
        }
    }

    @Override
    public void runOnEngine(Runnable runnable) { postToEngine(runnable); }

    @Override
    public boolean isBusy()
    {
        return isAutoStartActive() || (gameModel.getGameStatus() != '\0' && gameModel.getGameStatus() != '\u0006' && gameModel.getGameStatus() != '\u0007');
    }

    @Override
    protected void endBonusRound()
    {
        if(bonusRound)
        {
            setButtonsState(true, false, false,false, true);
            gameControls.prepareBonusEnd();
        }

        WinCalculator.evaluateSpin(gameModel);
        resetRoundState();

        if(gameModel.getBonusWinMultiplierId() > 0)
        {
            if(bonusRound)
            {
                winDisplay.showWin(gameModel.getWinAmount());
                onWinSoundFinished(false);
                if(gameModel.isBigwin || gameModel.isJackpot)
                {
                    startWinCelebration();
                }
            }
            gameControls.setPayInState(bonusRound);
        } else {
            if((gameModel).getWinAmount() > 0L)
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
                getSoundPackage().playRiskStart();
            }
            getGameViewModel().sendRiskRequest(gameModel.getGameId());
            setButtonsState(false, true, false, false, false);
        }
    }

    @Override
    public void onPanelHidden()
    {
        clearTable();
        disableGameControls();
        updatePayInTippet();
        if((gameModel).getGameStatus() == '\u0007')
           updateControlsVisibility((gameModel).hasPendingWins());

    }

    @Override
    public void stopGame()
    {
        super.stopGame();
        cancelPendingWin();
        resetGameModel();
        gameControls.setPanelEnabled(false);
        setButtonsState(true, false, false, false, true);
    }

    @Override
    protected boolean validateStartGame()
    {
        if (gameModel.getGameStatus() == '\0' ||
            gameModel.getGameStatus() == '\u0006' ||
            gameModel.getGameStatus() == '\u0007')
        {
            return super.validateStartGame();
        }
        return false;
    }

    @Override
    public String getPageUrl()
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
