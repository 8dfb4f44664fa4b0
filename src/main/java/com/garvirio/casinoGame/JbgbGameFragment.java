/*
 * Hosts a gamble-style slot round: it builds the control panel, the GambleGameScreen scene and an
 * UltraSpinPanel win panel, then forwards scene callbacks (collect, risk, colour choice, busy end)
 * to the game view model, each with the model's bonus value. Server statuses arrive through
 * applyGameStatus, which updates the scene and win panel and then usually calls startEngine to
 * decide whether spinning or a pending win is offered. Symbol values 0 and 5 count as idle
 * throughout, in validateStartGame, isRunning and startEngine.
 */
package com.garvirio.casinoGame;

import android.view.ViewGroup;

import app.reels.SlotViewListener;
import app.sound.SoundSet;

import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;

/**
 * JBGB's screen, which JBGBGameManager places: the scene GambleGameScreen over JBGB's model
 * JbutGameModel, whose line wins SlotMachineLogic reads. Statuses: 0 bet ready, 1 spin done,
 * 2 result, 3 draw ready, 4 draw result, 5 game end.
 */
public class JbgbGameFragment extends GameSceneFragment implements GambleGameScreen.GambleGameListener {
    /**
     * Runs after the superclass constructor, so gameManager must already be set then; a wrapped
     * model that is not a JbutGameModel fails here with a ClassCastException.
     */
    private final JbutGameModel model = (JbutGameModel) gameManager.getGameModel().getWrappedModel();
    private GambleGameScreen scene;
    private UltraSpinPanel winPanel;

    @Override
    public void attachGameControls(ViewGroup container) {
        this.controlPanel = ControlPanelFactory.factory.createViewGameControl(this.gameManager.getGameRoom(), getGameContext(), container);
        this.controlPanel.bind(this);
    }

    @Override
    public SlotViewListener createGameEngine() {
        // The scene gets this fragment as its listener, which is where the on... callbacks below
        // come from.
        this.scene = new GambleGameScreen(getSoundPackage(), this.model, this);
        return this.scene;
    }

    @Override
    public BaseWinControl createWinPanel() {
        this.winPanel = new UltraSpinPanel(getContext());
        return this.winPanel;
    }

    @Override
    public JbgbSoundManager getSoundPackage() {
        return (JbgbSoundManager) this.soundPackage;
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundSet) {
        // A sound set that loads after the scene was created is handed over here; one loaded
        // earlier already reached the scene through its constructor.
        if (this.scene != null && soundSet instanceof JbgbSoundManager) {
            this.scene.setHost((JbgbSoundManager) soundSet);
        }
    }

    /** A win waiting after the result offers transfer and risk; otherwise the next spin. */
    @Override
    public void startEngine() {
        // Example: win 10 with symbol 2 gives true, so spinning is disabled and the win state is
        // shown; win 10 with symbol 5, or win 0 with any symbol, gives false.
        boolean winWaiting = this.model.getWin() > 0 && this.model.getSymbol() != 0 && this.model.getSymbol() != 5;
        showWinState(winWaiting);
        setCanSpin(!winWaiting);
        updateControlsEnabled();
    }

    /** The start: the spin (76). */
    @Override
    public void tryFinishSpin() {
        // Acts only when the symbol is idle, the base checks pass and the scene reports it is not
        // ready to start; the win panel is cleared before the view model is told.
        if (validateStartGame() && !this.scene.isReadyToStart()) {
            clearWinPanel();
            getGameViewModel().notifyRoundFinished(this.model.getBonus(), getChatId());
        }
    }

    @Override
    protected boolean validateStartGame() {
        // The symbol test comes first, so the base validation is skipped while a round is active.
        return (this.model.getSymbol() == 0 || this.model.getSymbol() == 5) && super.validateStartGame();
    }

    @Override
    protected void applyGameStatus(char status) {
        // The char status is compared against the int case labels 1 to 5.
        switch (status) {
            case 1:
                // the reels' stops: the game's rules read the lines' wins
                SlotMachineLogic.resetRound();
                this.scene.resetCardSlots();
                setSpinningState(true);
                // Returns without startEngine, so controls are not re-evaluated while the reels
                // spin.
                return;
            case 2:
                this.scene.showWinLines();
                // A zero win leaves the win panel as tryFinishSpin cleared it.
                if (this.model.getWin() > 0) {
                    showWinPanel();
                    this.winPanel.showWin(this.model.getWin());
                }
                break;
            case 3:
                // the risk game: red or black for the win
                this.scene.restoreCards();
                this.scene.updateWinLabels();
                this.scene.updateLadderVisibility();
                this.scene.setContentFaded(true);
                break;
            case 4:
                this.scene.updateDrawCard();
                break;
            case 5:
                this.scene.setContentVisible(false);
                setSpinningState(false);
                break;
            default:
                break;
        }
        // Reached for every status except 1, unknown values included.
        startEngine();
    }

    /** The transfer: the win is paid out (72). */
    @Override
    public void onCollect() {
        getGameViewModel().finishRound(this.model.getBonus());
    }

    /** The risk: the win goes into the red/black draw (78). */
    @Override
    public void onRiskClicked() {
        getGameViewModel().startRisk(this.model.getBonus());
    }

    @Override
    public void onChoiceMade(boolean redSelected) {
        // Red is sent as char 0 and black as char 1.
        getGameViewModel().sendDraw(this.model.getBonus(), redSelected ? (char) 0 : (char) 1);
    }

    /** The reels stopped: the round's next step (79). */
    @Override
    public void onBusyEnd() {
        getGameViewModel().notifySpinStart(this.model.getBonus());
    }

    @Override
    public void onBusyStart() {
    }

    @Override
    public void onCardRemoved() {
    }

    @Override
    public void onDrawStart() {
    }

    @Override
    public void onDrawEnd() {
    }

    @Override
    public void onRoundReset() {
    }

    @Override
    public void onRoundResult(boolean win) {
    }

    @Override
    public void onAnimationFinished() {
    }

    @Override
    public void onFadeComplete() {
    }

    @Override
    public boolean isRunning() {
        // Uses the same idle pair as validateStartGame, so the symbol check there passes exactly
        // when this returns false.
        return this.model.getSymbol() != 0 && this.model.getSymbol() != 5;
    }

    @Override
    public void postToUpdateThread(Runnable runnable) {
        postToEngine(runnable);
    }

    @Override
    public String getChatTitle() {
        return "/html/jbgb.html";
    }
}
