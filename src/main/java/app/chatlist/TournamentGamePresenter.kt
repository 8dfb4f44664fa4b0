/*
 * Keeps the tournament views in step with the `TournamentGameModel` held by the game manager. On
 * construction it registers as an observer, applies the model's current status and makes itself
 * the control panel's model. `setState` is the central switch: it stores the status and drives
 * `gameView`, `hud` and `controls` for that state. RUN with no running spins cascades into
 * FINISHED_RUN_OUT_SPINS, and the start timer and run countdown callbacks move the state to RUN
 * and then END. `dispose` unregisters the observer and drops the view references.
 */
package app.chatlist

import android.view.View
import app.game.ui.TournamentControlPanel
import app.game.ui.TournamentGameLayout
import app.game.ui.TournamentPotPresenter
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame
import app.game.TournamentGameModel
import app.lobby.AppTypes
import app.text.TimeValidator
import playeroptions.PlayerOptions
import tournament2.TournamentState

class TournamentGamePresenter(gameManager: BaseChatGame<*>,
                              private var gameView: TournamentGameLayout?,
                              private var hud: TournamentControlPanel?,
                              private var listener: TournamentPotPresenter?,
                              private var controls: PlayerOptions?
                             ) : BaseChatGame.ChatGameObserver, TournamentControlPanel.TournamentModel {

    private val gameModel: TournamentGameModel<*>?
    private val gameManager: BaseChatGame<*>

    init {
        this.gameManager = gameManager
        // The manager's model is cast to the tournament model when the presenter is built.
        gameModel = gameManager.gameModel as TournamentGameModel<*>
        gameManager.addObserver(this)
        if (gameModel != null) {
            // Applying the stored status right away makes the views match a tournament already in
            // progress when the presenter is created.
            setState(gameModel.status)
        }
        hud?.setModel(this)
    }

    private val isHudVisible: Boolean
        get() {
            val button = hud?.transferButton
            return button != null && button.visibility == View.VISIBLE
        }


    private fun startRunCallback() {
        setState(TournamentState.RUN)
    }

    private fun endRunCallback() {
        setState(TournamentState.END)
    }


    private fun finishSpins() {
        // The run-out UI is shown only while `isRunOut()` reports false.
        if (!isRunOut()) {
            controls?.setRunOutVisible(true)
            hud?.showRunOutMessage()
        }
    }

    private fun setState(status: TournamentState) {
        if (gameModel != null) {
            // Only a changed status is written, but the view updates below run in every case.
            // Calling `setState` with the current state therefore re-renders it, which
            // `endIfFinished` relies on.
            if (status != gameModel.status) {
                gameModel.status = status
            }
            when (status) {
                TournamentState.STARTING -> {
                    // When the start timer finishes, its callback moves the state to RUN, and the
                    // RUN countdown callback later moves it to END.
                    gameView?.startTournamentTimer(gameModel.isFinal, gameModel.startTime) { this.startRunCallback() }
                    controls?.showStartState()
                    hud?.showBetState(gameModel.isFinal, gameModel.registeredPlayers, gameModel.prize)
                }
                TournamentState.RUN -> {
                    gameView?.startTournamentCountdown(gameModel.isFinal, gameModel.totalCount, gameModel.currentRound) { this.endRunCallback() }
                    controls?.showRunState()
                    hud?.showRegisteredBet(gameModel.isFinal, gameModel.registeredPlayers, gameModel.lastBet, gameModel.prize, hasRunningSpins())
                    if (!hasRunningSpins()) {
                        //no remaining spins
                        setState(TournamentState.FINISHED_RUN_OUT_SPINS)
                    }
                }
                TournamentState.END -> {
                    controls?.let {
                        it.hideControls()
                        it.showEndState()
                    }
                    gameView?.resetTournamentTimer(gameModel.isFinal)
                    hud?.showRunOutState(gameModel.isFinal, gameModel.registeredPlayers, gameModel.lastBet, gameModel.prize)
                    controls?.setPanelEnabled()
                }
                TournamentState.FINISHED_RUN_OUT_SPINS -> {
                    // Players who fail `isRegistered()` leave the run-out handling untouched.
                    if (!isRegistered()) {
                        //no finish if player is not registered
                        return
                    }
                    finishSpins()
                }
                TournamentState.IDLE, TournamentState.CANCEL, TournamentState.NONE -> {
                    //reset view state
                    gameView?.hideTournamentInfo()
                    hud?.resetControls()
                }

                else -> {
                }
            }
        }

    }

    private fun checkRunOutSpins() {
        // With no running spins, any state other than END or IDLE becomes FINISHED_RUN_OUT_SPINS.
        // With spins available and the HUD hidden, a FINISHED_RUN_OUT_SPINS state returns to RUN.
        if (!hasRunningSpins()) {
            //no remaining spins
            val status = gameModel?.status
            if (status != TournamentState.END && status != TournamentState.IDLE) {
                setState(TournamentState.FINISHED_RUN_OUT_SPINS)
            }
        } else if (!isHudVisible && gameModel != null) {
            if (gameModel.status == TournamentState.FINISHED_RUN_OUT_SPINS) {
                setState(TournamentState.RUN)
            }
        }
    }


    private fun endIfFinished() {
        val currentState = gameModel?.status
        // The END views are redrawn only when the model already reports END, and this method never
        // moves the state into END itself.
        if (currentState == TournamentState.END) {
            controls?.setPanelEnabled()
            setState(TournamentState.END)
        }
    }


    //returns true if unlimited cash or bet locked
    private fun hasRunningSpins(): Boolean {
        // Spins count as running when cash is unlimited or the bet is locked, and never when there
        // is no model.
        return gameModel != null && (gameModel.isUnlimitedCash || gameModel.isBetLocked)
    }

    /**
     * END is handled before the spin check; a finished tournament with no spins keeps its END
     * state.
     */
    fun refreshState() {
        endIfFinished()
        checkRunOutSpins()
    }

    fun checkEnd() {
        endIfFinished()
    }

    fun onSpinCheck() {
        checkRunOutSpins()
    }

    fun updateRunTime(time: Long) {
        // While the bet is locked, the method returns before the view refresh, the rank update and
        // the countdown display.
        if (gameModel != null && gameModel.isBetLocked) {
            return
        }
        if (gameModel != null) {
            gameView?.updateFromGame(gameModel)
            gameModel.updatePlayerRank(time)
        }
        controls?.setCountdownVisible(true)
    }

    fun onRunOutSpinsFinished() {
        // The run-out control is shown only if the state is still FINISHED_RUN_OUT_SPINS when this
        // is called.
        if (getState() == TournamentState.FINISHED_RUN_OUT_SPINS) {
            controls?.setRunOutVisible(true)
        }
    }

    fun onPause() {
        gameView?.resetTournamentInfo()
    }


    /**
     * After this the presenter gets no more manager events, and every view call becomes a no-op
     * through the null-safe calls.
     */
    fun dispose() {
        removeObserver()

        this.gameView = null
        this.hud = null
        this.controls = null
        this.listener = null
    }

    private fun removeObserver() {
        gameManager.removeObserver(this)
    }

    override fun hasBetsLeft(): Boolean {
        return hasRunningSpins()
    }

    override fun isRunOut(): Boolean {
        return gameModel?.isEnabled2 ?: false
    }

    override fun getState(): TournamentState {
        // Without a model, the state reads as NONE.
        return gameModel?.status ?: TournamentState.NONE
    }

    override fun isRegistered(): Boolean {
        return gameModel?.isFinal ?: false
    }

    override fun onTournamentPlayerList2() {
        if (gameModel != null) {
            val lastBet = gameModel.lastBet
            hud?.setPosition(lastBet)
        }
    }

    override fun onTournamentSummary2() {
        // The pot value is refreshed first, then the summary event forces END whatever the current
        // state is.
        listener?.updatePotValue()
        setState(TournamentState.END)
    }

    // The other observer events leave the tournament views as they are.
    override fun onServerTimeRetrieved2(timeValidator: TimeValidator) {}
    override fun onConnected2(wid: Long) {}
    override fun onFreeSpinPack2(enabled: Boolean) {}
    override fun onPlayerConnected2() {}
    override fun onDisconnected2(wid: Long, reason: AppTypes.TableCloseReason, text: String) {}
    override fun onSetAvatarResult2() {}
    override fun onGameInfoUpdated2() {}
    override fun onPlayerDisconnected2() {}
    override fun onActivateFreeSpinsResult2(freeSpins: Int, freeSpinsStake: Int) {}
    override fun onGameStatus2() {}
    override fun onCallAdmin2() {}
    override fun onExitCurrentGame2() {}
    override fun onUserProperties2() {}
    override fun onTableAdminChanged2() {}
    override fun onAddChatMessage2() {}
    override fun onPlayerVipChanged2(playerId: Long) {}
    override fun onChatPrivate2(privateChat: Boolean) {}


}
