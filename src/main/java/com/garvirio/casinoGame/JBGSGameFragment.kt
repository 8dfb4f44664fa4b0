/*
 * Runs a slot game scene by turning room events from the shared game view model into scene events,
 * win panel updates and sound changes on a reel sound controller. handleEvent is the central
 * dispatcher, and most branches combine all three kinds of output. The fragment shares some state
 * across calls. gameModel is read from the game manager during construction. winDisplay is set
 * when the base class asks for a win panel. soundCompletionListener is created in onCreate and
 * cleared in onDestroyView. Every panel and sound call is null-safe, so updates that arrive before
 * the panel or sound package exists are skipped.
 */
package com.garvirio.casinoGame

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import app.game.GameModel
import app.game.BaseTableState
import app.graphics.CloseEvent
import app.graphics.DelayEvent
import app.graphics.FlagEvent
import app.graphics.ReloadEvent
import app.graphics.SpinDoneEvent
import app.graphics.SpinEvent
import app.graphics.SymbolsEvent
import app.graphics.WildsEvent
import app.main.GameController
import app.main.ViewIds2
import app.reels.SlotViewListener
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import app.sound.SoundSet
import app.ui.ViewModelFactories
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment
import tournament2.Payout
import kotlin.math.max
import kotlin.math.min
import androidx.lifecycle.lifecycleScope
import app.graphics.Event
import app.graphics.SlotsGdxGameFragment
import app.graphics.SlotsGdxViewModel
import app.text.AppUtils
import java.nio.ByteBuffer

class JBGSGameFragment : GameSceneFragment(), ReelSoundController.LoopFinishListener {

    /**
     * Cast from the manager's wrapped model during construction, so a model of another type throws
     * ClassCastException before the fragment exists.
     */
    private var gameModel: CasinoGameState
    /**
     * Assigned only in createWinPanel, which keeps a typed reference so the
     * SphinxWinPanel-specific methods can be called.
     */
    private var winDisplay: SphinxWinPanel? = null
    /**
     * Attached as the bonus end listener only by Show events with enabled set, and nulled in
     * onDestroyView.
     */
    private var soundCompletionListener: MediaPlayer.OnCompletionListener? = null


    /**
     * Runs while the fragment is being constructed, so gameManager must already be available and
     * must be a JBGSGameManager.
     */
    init {
        val gameState = getGameManager().gameModel.wrappedModel
        gameModel = gameState as CasinoGameState
    }


    /**
     * The scene receives the current bonus state from the game model along with the quick-spin
     * flag.
     */
    protected fun sendSpinDone(quickSpin: Boolean) {
        viewModel.onSceneEvent(SpinDoneEvent(quickSpin, gameModel.getBonusState()))
    }

    override fun initViewModels() {
        // Scoped to the activity, so fragment instances in that activity share one GameViewModel,
        // and the factory runs only when none exists yet.
        this.gameViewModel = ViewModelProvider(requireActivity(), ViewModelFactories.Initializer.create {
            GameViewModel(errorHandler, GameController.getInstance().getEngineRef())
        }).get(GameViewModel::class.java)
    }

    /**
     * Any visibility change, shown or hidden, turns autostart off and sends a quick spin-done, so
     * the scene is not left mid-spin.
     */
    override fun handleVisibilityChange(isVisible: Boolean) {
        super.handleVisibilityChange(isVisible)
        gameControls?.setAutoStartActive(false)
        sendSpinDone(true)
    }

    override fun onBetSelected(value: Long) {
        super.onBetSelected(value)
        gameViewModel.onDelay(value)
    }

    override fun showDrawCards(
        win: Long,
        drawCards: CharArray,
        autoStart: Boolean,
        total: Long,
        restored: Boolean
    ) {
        super.showDrawCards(win, drawCards, autoStart, total, restored)
        // Restored rounds get no sound. Otherwise the main loop is started if it is idle, and its
        // volume is raised back to full, undoing the quarter volume set in showWinLines.
        if (!restored) {
            val soundPackage = this.getSoundPackage()
            if (soundPackage != null) {
                if (!soundPackage.isLoopPlaying) {
                    soundPackage.startLoop()
                }
                soundPackage.setLoopVolume(1.0f)
            }
        }
    }

    override fun resetRoundControls() {
        super.resetRoundControls()
        resetGameControls()
    }

    override fun onForceStop() {
        gameViewModel.onCountdown()
    }

    override fun onTransferClicked() {
        super.onTransferClicked()
        // The model advances before the controls reset and the win animation starts, and the view
        // model reset runs only after startWinAnimation has returned.
        this.gameModel.advance()
        resetRoundControls()
        startWinAnimation().also { resetViewModel() }
    }

    override fun onRoundFinished() {
        super.onRoundFinished()
        // A finished game does not restart the main loop.
        if (this.gameModel.isDone) {
            return
        }
        val soundPackage = this.getSoundPackage()
        if (soundPackage != null) {
            soundPackage.startLoop()
            soundPackage.setLoopVolume(1.0f)
        }
    }

    private fun resetViewModel() {
        gameViewModel.onReset()
    }

    override fun addChatFragment() {
        // Replace keeps a single child in the container, and reapplyChatState runs once the
        // transaction has committed.
        childFragmentManager.beginTransaction()
            .replace(ViewIds2.gameFragmentContainer, JbgsGameFragment.create())
            .runOnCommit(Runnable { this.reapplyChatState() }).commit()
    }

    override fun startGame() {
        // The scene is told the surface is ready before the base start logic runs.
        viewModel.surfaceReady()
        super.startGame()
    }

    override fun isGameRunning(): Boolean {
        // The game counts as running while autostart is on or while free spins remain.
        return isAutoStartActive() || gameViewModel.hasFreeSpins
    }

    override fun setupGameScene() {
        // Order matters here: the view model state is reset and the scene state cleared, then a
        // reload is sent, and only then is history republished, so history arrives after the
        // reload.
        super.setupGameScene()
        gameViewModel.resetState()
        viewModel.clearState()
        viewModel.onSceneEvent(ReloadEvent.INSTANCE)
        gameViewModel.publishHistory()
        resetRoundControls()
        resetGameControls()
    }

    override fun createWinPanel(): BaseWinControl {
        return SphinxWinPanel(requireContext()).also {
        this.winDisplay = it }
    }

    override fun initViews() {
        super.initViews()
        // Posting defers the work until after the current initialization. This also registers this
        // fragment as the sound controller's loop finish listener.
        view?.post(object : Runnable {
            override fun run() {
                resetRoundControls()
                this@JBGSGameFragment.hideWinPanelAndControls()
                this@JBGSGameFragment.getSoundPackage()?.setFinishListener(this@JBGSGameFragment)
            }

        })
    }

    override fun resumeBonusFeature() {
        super.resumeBonusFeature()
        getSoundPackage()?.setLoopVolume(1.0f)
    }

    override fun onDestroyView() {
        // Sounds are released and click listeners detached before super, so the control panel
        // keeps no callbacks into this fragment.
        getSoundPackage()?.releaseSounds()
        gameViewModel.resetState()
        gameControls?.let {panel->
            panel.autoStartStopControl?.setOnAutoStartStopClickListener(null)
            panel.transferButton?.setOnClickListener(null)
        }
        soundCompletionListener = null
        super.onDestroyView()
    }

    override fun getChatTitle(): String {
        return "/html/gb.html"
    }
    override fun showRules() {
        super.showRules()
        gameViewModel.markSpinning()
        gameViewModel.resetState()
        viewModel.clearState()
    }

    override fun onFinished() {
        gameViewModel.onWin()
    }

    override fun applyPayInState(pEnabled: Boolean): Boolean {
        val enabled = super.applyPayInState(pEnabled)
        // While the first status is still pending, fading is skipped, and the base class result is
        // returned unchanged in both cases.
        if (firstStatusPending.not()) {
            gameViewModel.fadeGame(enabled)
        }
        return enabled
    }

    override fun startEngine() {

    }

    override fun onGameStatusChanged(gameStatusChar: Char) {
        super.onGameStatusChanged(gameStatusChar)
        // Status char zero refreshes the pay-in tip, status char one writes spins left from
        // gameInfo.round, and any other char is handled only by super.
        if (gameStatusChar == '\u0000') {
            updatePayInTippet()
        } else if (gameStatusChar == '\u0001') {
            winDisplay?.let {
                it.setSpinLeft(gameInfo.round.toLong())
            }
        }
    }

    override fun onSpinDone(win: Long, isWin: Boolean, restored: Boolean, spinDoneData: ShortCharArrayHolder) {
        super.onSpinDone(win, isWin, restored, spinDoneData)
        // Spins left is updated only when restored is set.
        if (restored) {
            winDisplay?.setSpinLeft(spinDoneData.getLevel().toLong())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.soundCompletionListener = MediaPlayer.OnCompletionListener { player -> onSoundCompleted(player) }
    }

    override fun applyGameStatus(pGameStatus: Char) {
        gameViewModel.onSymbolChanged(pGameStatus)
    }

    /**
     * Throws if the base gameManager is of another type.
     */
    protected fun getGameManager(): JBGSGameManager {
        return gameManager as JBGSGameManager
    }

    override fun onAutoStart() {
        if (validateStartGame()) {
            getSoundPackage()?.stopAllSounds()
            gameViewModel.onResume()
        }
    }
    /**
     * soundPackage only ever holds a ReelSoundController, because onSoundPackageLoaded ignores
     * other SoundSet types.
     */
    override fun getSoundPackage(): ReelSoundController? {
        return this.soundPackage as ReelSoundController?
    }

    override fun onSoundPackageLoaded(soundPlayer: SoundSet) {
        if (soundPlayer is ReelSoundController) {
            this.soundPackage = soundPlayer
        }
    }

    override fun handleEvent(event: RoomViewModel.RoomState) {
        // Tournament games drop every room event here, including those that would otherwise reach
        // super.handleEvent.
        if (isTournamentGame()) {
            return
        }
        if (event is SlotsGameViewModel.Event.Symbols) {
            viewModel.onSceneEvent(SymbolsEvent(event.symbolsGameInfo))
        } else if (event is SlotsGameViewModel.Event.Bet) {
            // On Bet, the bonus loop goes to full volume, the scene is closed and reloaded, the
            // current prize is shown, and onRoundFinished restarts the main loop unless the model
            // is done.
            getSoundPackage()?.setBonusLoopVolume(1.0f)
            viewModel.onSceneEvent(CloseEvent.INSTANCE)
            viewModel.onSceneEvent(ReloadEvent.INSTANCE)
            winDisplay?.setPrize(event.current)
            onRoundFinished()
        } else if (event is SlotsGameViewModel.Event.Reel) {
            // The round's start: the scene's reels start (as VIKING_CHESTS' Reel).
            viewModel.onSceneEvent(SpinEvent())
            stopBonusFeature()
            gameViewModel.requestCollect(event.value)
            winDisplay?.let{
                // A positive count shows spin status with the current win, otherwise only a
                // positive win is shown, and a zero win with a zero count leaves the panel
                // untouched.
                if (event.count > 0) {
                    it.setSpinStatus(it.getWinValue(), event.count.toLong())
                    } else if (it.getWinValue() > 0) {
                    it.showWin(it.getWinValue())
                }
            }
        } else if (event is SlotsGameViewModel.Event.Show) {
            val soundPackage = this.getSoundPackage()
            // onSoundCompleted, which replays the decide loop, is wired up only when the event is
            // enabled; otherwise the bonus end listener is cleared.
            soundPackage?.let { it ->
                it.stopBonusLoop()
                it.onReset()
                it.setBonusEndListener(if (event.enabled) this.soundCompletionListener else null)
            }
            // The same amount goes to the panel and to the scene's DelayEvent, the spinning state
            // follows enabled, and autostart is switched off.
            winDisplay?.showWin(event.amount)
            viewModel.onSceneEvent(DelayEvent(event.amount))
            setSpinningState(event.enabled)
            gameControls?.setAutoStartActive(false)
        } else if (event is SlotsGameViewModel.Event.Wild) {
            resetRoundControls()
            // Spins left is written only when the event is not enabled, while the wilds are always
            // sent to the scene.
            if (event.enabled.not()) {
                winDisplay?.setSpinLeft(event.count.toLong())
            }
            viewModel.onSceneEvent(WildsEvent(event.wildsToHold, event.heldWilds))
            getSoundPackage()?.let{
                if (it.isBonusLoopPlaying.not()) {
                    it.startBonusLoop()
                }
            }

        } else if (event is SlotsGameViewModel.Event.Roulette) {
            val winDisplay = winDisplay
            winDisplay?.let {
                // Advances the shown value by step from whichever is higher, the current win or
                // from, capped at limit. For example, with win 100, from 150, step 20 and limit
                // 200 the result is 170. With win 190 it is 210, capped to 200.
                val min =
                    min((max(it.getWinValue(), event.from) + event.step), event.limit)
                // A non-spin win sets cash when the win info is visible and otherwise shows the
                // win. A spin win with a non-positive amount also shows the win, and a spin win
                // with a positive amount sets the spin status.
                if (!event.isSpinWin && it.isWinInfoVisible()) {
                    it.setCash(min)
                } else if (!event.isSpinWin || event.amount <= 0) {
                    it.showWin(min)
                } else {
                    it.setSpinStatus(min, event.amount)
                }
            }
        } else if (event is SlotsGameViewModel.Event.Outcome) {
            // Outcome restores full volume on whichever loops are currently playing.
            getSoundPackage()?.let{
                if (it.isBonusLoopPlaying) {
                    it.setBonusLoopVolume(1.0f)
                }
                if (it.isLoopPlaying) {
                    it.setLoopVolume(1.0f)
                }
            }
            // The last outcome clears the state and shows spin status when spins remain. Otherwise
            // autostart goes idle, or the win is shown with the decide loop played on a win.
            // scheduleAutoStart runs in every case.
            if (event.isLast) {
                gameViewModel.onCleared2()
                if (event.count > 0) {
                    winDisplay?.setSpinStatus(event.amount, event.count.toLong())
                }
            } else if (isAutoStartActive()) {
                gameViewModel.onIdle()
            } else {
                winDisplay?.showWin(event.amount)
                if (event.isWin && isAutoStartActive().not()) {
                    getSoundPackage()?.playDecideLooped()
                }
            }
            scheduleAutoStart()
        } else if (event is SlotsGameViewModel.Event.Win) {
            getSoundPackage()?.let {
                // The main loop stops before the bonus start sound plays.
                it.stopLoop()
                it.playBonusStart()
            }
        } else if (event is SlotsGameViewModel.Event.Spin) {
            winDisplay?.let {
                // The panel is hidden when spin info is not visible or when its container is
                // invisible. The spin status then shows the win, never lower than the stake.
                if (!it.isSpinInfoVisible()) {
                    hideWinPanel()
                } else if (mWinPanelContainer?.visibility == View.INVISIBLE) {
                    hideWinPanel()
                }
                it.setSpinStatus(max(it.getWinValue(), event.stake), event.balance)
            }
            getSoundPackage()?.startBonusLoop()

        } else if (event is SlotsGameViewModel.Event.Lines) {
            // Lines stops the main loop, resets the controls and hides the panel before showing
            // the spin status, then schedules autostart.
            getSoundPackage()?.stopLoop()
            resetRoundControls()
            hideWinPanel()
            winDisplay?.setSpinStatus(event.value, event.count.toLong())
            scheduleAutoStart()
        } else if (event is SlotsGameViewModel.Event.Bonus) {
            // Bonus clears the scene flag, shows the spin status on a hidden panel, and clears the
            // view model state.
            viewModel.onSceneEvent(FlagEvent(false))
            hideWinPanel()
            winDisplay?.setSpinStatus(event.value, event.count.toLong())
            gameViewModel.onCleared2()
        } else if (event is SlotsGameViewModel.Event.History) {
            // Throws if the history data is not a SpinResult.
            val spinResult = event.viewHistoryData as SpinResult
            // With draw cards, a non-free-spin round restarts the main loop. Without them, a
            // visible panel is hidden for non-free spins.
            if (spinResult.drawCards.isNotEmpty()) {
                if (!spinResult.isFreeSpin) {
                  getSoundPackage()?.startLoop()
                }
            } else {
                winDisplay?.let {
                    if (!spinResult.isFreeSpin && it.visibility ==View.VISIBLE)
                        hideWinPanelIfVisible()
                }

            }
            viewModel.onSceneEvent(HistoryState.LoadedHistory(spinResult))
            // The panel form depends on the round: free spins show spin status with the prize,
            // rounds with draw cards show the win, and other rounds set cash only.
            if (spinResult.isFreeSpin) {
                winDisplay?.setSpinStatus(spinResult.winCash, spinResult.prize)
            } else if (spinResult.drawCards.isNotEmpty()) {
                winDisplay?.showWin(spinResult.winCash)
            } else {
                winDisplay?.setCash(spinResult.winCash)
            }
        } else {
            // Event types not matched above go to the base class.
            super.handleEvent(event)
        }
    }
    override fun getGameInfo(): BaseTableState {
        return gameManager.gameModel
    }

    override fun onModelAttached(pGameModel: GameModel) {
        super.onModelAttached(pGameModel)
        updateControlsEnabled()
    }

    override fun attachGameControls(pGameControlContent: ViewGroup) {
        // The factory may return null, in which case gameControls is null and no listeners are
        // attached. Transfer clicks then cannot reach onIdle, and risk clicks cannot reach
        // onCancel.
        val gameControlPanel = AltControlPanelFactory.factory.createViewGameControl(
            gameManager.gameRoom,
            requireContext(), pGameControlContent
        )
        this.gameControls = gameControlPanel
        if (gameControlPanel != null) {
            gameControlPanel.setGameControlViewListener(this)
            gameControlPanel.autoStartStopControl?.reset()
            gameControlPanel.bind(this)
            gameControlPanel.transferButton?.let {
                val transferButton = it
                transferButton.setOnClickListener { view -> onStartClick(view) }
            }
            gameControlPanel.riskButton?.let {
                val callit = it
                callit.setOnClickListener { view -> onStopClick(view) }
            }
        }
    }
    /**
     * No engine is created here, and startEngine is empty.
     */
    override fun createGameEngine(): SlotViewListener? {
        return null
    }
    private fun onStartClick(view: View) {
        gameViewModel.onIdle()
    }

    private fun onStopClick(view: View) {
        gameViewModel.onCancel()
    }

    /**
     * The completed player is ignored and the decide loop is replayed through the sound
     * controller.
     */
    private fun onSoundCompleted(mediaPlayer: MediaPlayer) {
        getSoundPackage()?.playDecideLooped()
    }

    override fun onAutoStartChanged(isActive: Boolean) {
        // When validateStartGame fails, neither the view model nor the sounds are touched.
        if (validateStartGame()) {
            gameViewModel.onGameEnded(isActive)
            if (isActive) {
                getSoundPackage()?.playStartAuto()
            } else {
                getSoundPackage()?.playStopAuto()
            }
        }
    }

    override fun showWinLines (
        hideWin: Boolean, hideSpin: Boolean, bigWin: Boolean,
        hasFeature: Boolean, winAmount: Long, winLines: Array<Payout>, scatters: Array<ItemOnReel?>,
        winType: Int, withWinState: Boolean, animate: Boolean
    ) {
        // The bonus loop is set to quarter volume either way. When it is not playing, the main
        // loop is started as well, and a playing main loop is then also lowered to a quarter.
        val soundPackage = getSoundPackage()
        if (soundPackage != null) {
            if (soundPackage.isBonusLoopPlaying) {
                soundPackage.setBonusLoopVolume(0.25f)
            } else {
                soundPackage.setBonusLoopVolume(0.25f)
                soundPackage.startLoop()
            }
            if (soundPackage.isLoopPlaying) {
                soundPackage.setLoopVolume(0.25f)
            }
        }
        // A bigWin flag changes the spinning state only when autostart is off and hasFeature is false, or
        // when hasFeature is true. During autostart without hasFeature the state is left as it is.
        if (!hasFeature && !isAutoStartActive()) {
            setSpinningState(bigWin)
        } else if (hasFeature && bigWin) {
            setSpinningState(bigWin)
        }
        // Hiding the win or the spin stops the main loop after the volume change, before the base
        // class draws the lines.
        if (hideWin || hideSpin) {
            this.getSoundPackage()?.stopLoop()
        }
        super.showWinLines(hideWin, hideSpin, bigWin, hasFeature, winAmount, winLines, scatters,winType, withWinState, animate)
    }
}
