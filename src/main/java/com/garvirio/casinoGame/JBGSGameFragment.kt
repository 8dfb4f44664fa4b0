package com.garvirio.casinoGame

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import app.game.GameModel
import app.game.ModuleGameModel
import app.graphics.CloseEvent
import app.graphics.DelayEvent
import app.graphics.FlagEvent
import app.graphics.ReloadEvent
import app.graphics.SpinDoneEvent
import app.graphics.SymbolsEvent
import app.graphics.WildsEvent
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

/**
 * Game screen for this slot. Room state events from the view model become event-bus messages,
 * win-panel updates and sound-loop changes. It also listens for the end of sound loops.
 */
class JBGSGameFragment : GameSceneFragment(), JBGSSoundPlayer.LoopFinishListener {

    private var gameModel: CasinoGameState
    private var winDisplay: SphinxWinPanel? = null
    private var soundCompletionListener: MediaPlayer.OnCompletionListener? = null


    init {
        // This runs at construction, so the game manager must already hold a module model. The
        // cast throws ClassCastException if that model is not a CasinoGameState.
        val gameState = getGameManager().gameModel.currentModuleGameModel
        gameModel = gameState as CasinoGameState
    }


    protected fun sendSpinDone(p0: Boolean) {
        eventBus.send(SpinDoneEvent(p0, gameModel.bonusState))
    }

    override fun initViewModels() {
        this.gameViewModel = ViewModelProvider(requireActivity(), ViewModelFactories.create {
            GameViewModel(errorHandler, getGameEventHandler())
        }).get(GameViewModel::class.java)
    }

    override fun onSpinFinished(p0: Boolean) {
        super.onSpinFinished(p0)
        gameControlPanel?.setAutoStartActive(false)
        sendSpinDone(true)
    }

    override fun onBetSelected(p0: Long) {
        super.onBetSelected(p0)
        getGameViewModel().onDelay(p0)
    }

    override fun showDrawCards(
        p0: Long,
        p1: CharArray,
        p2: Boolean,
        p3: Long,
        p4: Boolean
    ) {
        super.showDrawCards(p0, p1, p2, p3, p4)
        // The loop starts only if it is not already playing, so a running loop is not restarted.
        // Its volume is reset to full in both cases.
        if (!p4) {
            val soundPackage2 = this.soundPackage
            if (soundPackage2 != null) {
                if (!soundPackage2.isLoopPlaying) {
                    soundPackage2.startLoop()
                }
                soundPackage2.setLoopVolume(1.0f)
            }
        }
    }

    override fun resetRoundControls() {
        super.resetRoundControls()
        resetGameControls()
    }

    override fun onCountdown() {
        getGameViewModel().onCountdown()
    }

    override fun onRoundAdvanced() {
        super.onRoundAdvanced()
        // The model advances before controls reset, and the view model resets only after the win
        // animation ends.
        this.gameModel.advance()
        resetRoundControls()
        playWinAnimation { resetViewModel() }
    }

    override fun onRoundFinished() {
        super.onRoundFinished()
        // Once the game model is done, the main loop is not restarted.
        if (this.gameModel.isDone) {
            return
        }
        val soundPackage2 = this.soundPackage
        if (soundPackage2 != null) {
            soundPackage2.startLoop()
            soundPackage2.setLoopVolume(1.0f)
        }
    }

    private fun resetViewModel() {
        getGameViewModel().onReset()
    }

    override fun addChatFragment() {
        childFragmentManager.beginTransaction()
            .replace(ViewIds2.chatContainer, JbgsGameFragment.create())
            .runOnCommit(Runnable { this.reapplyChatState() }).commit()
    }

    override fun startGame() {
        // The bus is prepared before the base class starts the game.
        eventBus.prepareStart()
        super.startGame()
    }

    override fun isGameRunning(): Boolean {
        // The game counts as running while autostart is active or free spins remain.
        return isAutoStartActive() || getGameViewModel().hasFreeSpins()
    }

    override fun setupGameScene() {
        super.setupGameScene()
        getGameViewModel().resetState()
        // Queued bus events are dropped before ReloadEvent, so the reloaded scene does not replay
        // the old round's events.
        eventBus.clearQueue()
        eventBus.send(ReloadEvent)
        getGameViewModel().publishHistory()
        resetRoundControls()
        resetGameControls()
    }

    override fun createWinPanel(): BaseWinControl {
        return SphinxWinPanel(requireContext()).also {
        this.winDisplay = it }
    }

    override fun initViews() {
        super.initViews()
        // This is posted so that it runs after the view is attached. It also registers the finish
        // listener on the sound package only after the package may have loaded.
        view?.post(object : Runnable {
            override fun run() {
                resetRoundControls()
                this@JBGSGameFragment.hideWinPanelAndControls()
                this@JBGSGameFragment.soundPackage?.setFinishListener(this@JBGSGameFragment)
            }

        })
    }

    override fun resumeBonusFeature() {
        super.resumeBonusFeature()
        soundPackage?.setLoopVolume(1.0f)
    }

    override fun onDestroyView() {
        // Sounds are released and click listeners are detached before super, so that no callback
        // reaches this fragment after its view is destroyed.
        soundPackage?.releaseSounds()
        getGameViewModel().resetState()
        gameControlPanel?.let {panel->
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
        getGameViewModel().markSpinning()
        getGameViewModel().resetState()
        eventBus.clearQueue()
    }

    override fun onFinished() {
        getGameViewModel().onWin()
    }

    override fun applyPayInState(pEnabled: Boolean): Boolean {
        val enabled = super.applyPayInState(pEnabled)
        // Fading waits until the first status has arrived. The enabled state is still returned.
        if (firstStatusPending.not()) {
            getGameViewModel().fadeGame(enabled)
        }
        return enabled
    }

    override fun startEngine() {

    }

    override fun onGameStatusChanged(gameStatusChar: Char) {
        super.onGameStatusChanged(gameStatusChar)
        if (gameStatusChar == '\u0000') {
            updatePayInTippet()
        } else if (gameStatusChar == '\u0001') {
            winDisplay?.let {
                it.setSpinLeft(gameInfo.round)
            }
        }
    }

    override fun onSpinDone(p0: Long, p1: Boolean, p2: Boolean, p3: ShortCharArrayHolder) {
        super.onSpinDone(p0, p1, p2, p3)
        // Spins left is updated only when p2 is set.
        if (p2) {
            winDisplay?.setSpinLeft(p3.getLevel())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is made once per fragment instance and cleared in onDestroyView. Show
        // events therefore attach nothing after the view is gone.
        this.soundCompletionListener = MediaPlayer.OnCompletionListener { player -> onSoundCompleted(player) }
    }

    override fun applyGameStatus(pGameStatus: Char) {
        getGameViewModel().onSymbolChanged(pGameStatus)
    }

    protected fun getGameManager(): JBGSGameManager {
        return gameManager as JBGSGameManager
    }

    override fun onPauseGame() {
        // Sounds stop and the view model is told only when validateStartGame passes.
        if (validateStartGame()) {
            soundPackage?.stopAllSounds()
            getGameViewModel().onResume()
        }
    }
    override fun getSoundPackage(): JBGSSoundPlayer? {
        return this.loadedSoundPackage as JBGSSoundPlayer
    }

    override fun onSoundPackageLoaded(p0: SoundSet) {
        // Only a JBGSSoundPlayer is kept. Any other SoundSet leaves the stored package unchanged.
        if (p0 is JBGSSoundPlayer) {
            this.loadedSoundPackage = p0
        }
    }

    override fun handleEvent(event: RoomViewModel.RoomState) {
        // Room events are ignored entirely in tournament games, including the fallback to super.
        if (isTournamentGame()) {
            return
        }
        // Symbol events are passed on to the bus unchanged.
        if (event is SlotsGameViewModel.Event.Symbols) {
            eventBus.send(SymbolsEvent(event.symbols))
        } else if (event is SlotsGameViewModel.Event.Bet) {
            soundPackage?.setBonusLoopVolume(1.0f)
            eventBus.send(CloseEvent)
            eventBus.send(ReloadEvent)
            winDisplay?.setPrize(event.prize)
            onRoundFinished()
        } else if (event is SlotsGameViewModel.Event.Reel) {
            stopBonusFeature()
            getGameViewModel().requestCollect(event.collect)
            winDisplay?.let{
                // A positive spin count shows spin status with the current win. Otherwise a win is
                // shown only when it is above zero.
                if (event.spinCount > 0) {
                    it.setSpinStatus(it.getWinValue(), event.spinCount)
                    } else if (it.getWinValue() > 0) {
                    it.showWin(it.getWinValue())
                }
            }
        } else if (event is SlotsGameViewModel.Event.Show) {
            val soundPackage2 = this.soundPackage
            soundPackage2?.let { it ->
                it.stopBonusLoop()
                it.reset()
                // The completion listener is attached only while spinning. In that case, the end
                // of the bonus sound starts the looped decide sound through onSoundCompleted.
                it.setBonusEndListener(if (event.spinning) this.soundCompletionListener else null)
            }
            winDisplay?.showWin(event.winValue)
            eventBus.send(DelayEvent(event.winValue))
            setSpinningState(event.spinning)
            gameControlPanel?.setAutoStartActive(false)
        } else if (event is SlotsGameViewModel.Event.Wild) {
            resetRoundControls()
            if (event.keepSpinLeft.not()) {
                winDisplay?.setSpinLeft(event.spinLeft)
            }
            eventBus.send(WildsEvent(event.wildSymbols, event.wildPositions))
            soundPackage?.let{
                if (it.isBonusLoopPlaying.not()) {
                    it.startBonusLoop()
                }
            }

        } else if (event is SlotsGameViewModel.Event.Roulette) {
            val winDisplay = winDisplay
            winDisplay?.let {
                val min =
                    min((max(it.getWinValue(), event.baseValue) + event.increment), event.maxValue)
                // While the roll is still going and win info is on screen, only the cash value
                // changes. A final roll with spins left shows spin status instead of a plain win.
                if (!event.isFinal && it.getWinInfoVisible()) {
                    it.setCash(min)
                } else if (!event.isFinal || event.spinCount <= 0) {
                    it.showWin(min)
                } else {
                    it.setSpinStatus(min, event.spinCount)
                }
            }
        } else if (event is SlotsGameViewModel.Event.Gamble) {
            soundPackage?.let{
                if (it.isBonusLoopPlaying) {
                    it.setBonusLoopVolume(1.0f)
                }
                if (it.isLoopPlaying) {
                    it.setLoopVolume(1.0f)
                }
            }
            // Every branch ends by scheduling autostart, whether the gamble finished, autostart is
            // idling or a win is shown.
            if (event.finished) {
                getGameViewModel().onCleared2()
                if (event.spinCount > 0) {
                    winDisplay?.setSpinStatus(event.winValue, event.spinCount)
                }
            } else if (isAutoStartActive) {
                getGameViewModel().onIdle()
            } else {
                winDisplay?.showWin(event.winValue)
                // The looped decide sound plays only for a non-autostart gamble that asks for
                // sound.
                if (event.playSound && isAutoStartActive.not()) {
                    soundPackage?.playDecideLooped()
                }
            }
            scheduleAutoStart()
        } else if (event is SlotsGameViewModel.Event.Ping) {
            soundPackage?.let {
                it.stopLoop()
                it.playBonusStart()
            }
        } else if (event is SlotsGameViewModel.Event.Spin) {
            winDisplay?.let {
                // The win panel is hidden when spin info is not visible, or when its container is
                // invisible.
                if (!it.getSpinInfoVisible()) {
                    hideWinPanel()
                } else if (winPanelContainer?.visibility == View.INVISIBLE) {
                    hideWinPanel()
                }
                // Taking the max keeps the shown win from going down when the event carries a
                // smaller value.
                it.setSpinStatus(max(it.getWinValue(), event.winValue), event.spinCount)
            }
            soundPackage?.startBonusLoop()

        } else if (event is SlotsGameViewModel.Event.Lines) {
            soundPackage?.stopLoop()
            resetRoundControls()
            hideWinPanel()
            winDisplay?.setSpinStatus(event.winValue, event.spinCount)
            scheduleAutoStart()
        } else if (event is SlotsGameViewModel.Event.Bonus) {
            eventBus.send(FlagEvent(false))
            hideWinPanel()
            winDisplay?.setSpinStatus(event.winValue, event.spinCount)
            getGameViewModel().onCleared2()
        } else if (event is SlotsGameViewModel.Event.History) {
            val spinResult = event.historyData as ViewHistoryData
            // History with draw cards restarts the main loop unless it is a free spin. Without
            // cards, a visible panel is hidden for non-free spins.
            if (spinResult.drawCards.isNotEmpty()) {
                if (!spinResult.isFreeSpin) {
                  soundPackage?.startLoop()
                }
            } else {
                winDisplay?.let {
                    if (!spinResult.isFreeSpin && it.visibility ==View.VISIBLE)
                        hideWinPanelIfVisible()
                }

            }
            eventBus.send(HistoryState.LoadedHistory(spinResult))
            // Free-spin history shows spin status, card history shows a win, and anything else
            // shows only cash.
            if (spinResult.isFreeSpin) {
                winDisplay?.setSpinStatus(spinResult.winCash, spinResult.prize)
            } else if (spinResult.drawCards.isNotEmpty()) {
                winDisplay?.showWin(spinResult.winCash)
            } else {
                winDisplay?.setCash(spinResult.winCash)
            }
        } else {
            super.handleEvent(event)
        }
    }
    override fun getGameInfo(): ModuleGameModel {
        return gameManager.gameModel
    }

    override fun onModelAttached(pGameModel: GameModel) {
        super.onModelAttached(pGameModel)
        updateControlsEnabled()
    }

    override fun attachGameControls(pGameControlContent: ViewGroup) {
        val gameControlPanel2 = AltControlPanelFactory.createViewGameControl2(
            gameManager.gameRoom,
            requireContext(), pGameControlContent
        )
        this.gameControlPanel = gameControlPanel2
        if (gameControlPanel2 != null) {
            gameControlPanel2.setGameControlViewListener(this)
            // The autostart control is reset before this fragment registers as its click listener.
            gameControlPanel2.autoStartStopControl?.reset()
            gameControlPanel2.autoStartStopControl?.setOnAutoStartStopClickListener(this)
            gameControlPanel2.transferButton?.let {
                val transferButton = it
                transferButton.setOnClickListener { view -> onStartClick(view) }
            }
            gameControlPanel2.riskButton?.let {
                val callit = it
                callit.setOnClickListener { view -> onStopClick(view) }
            }
        }
    }
    override fun createGameEngine(): SlotViewListener? {
        return null
    }
    private fun onStartClick(view: View) {
        getGameViewModel().onIdle()
    }

    private fun onStopClick(view: View) {
        getGameViewModel().onCancel()
    }

    private fun onSoundCompleted(mediaPlayer: MediaPlayer) {
        soundPackage?.playDecideLooped()
    }

    override fun onAutoStartChanged(p0: Boolean) {
        // Autostart changes reach the view model and play the start or stop sound only when
        // validateStartGame passes.
        if (validateStartGame()) {
            getGameViewModel().onGameEnded(p0)
            if (p0) {
                soundPackage?.playStartAuto()
            } else {
                soundPackage?.playStopAuto()
            }
        }
    }

    override fun showWinLines (
        hideWin: Boolean, hideSpin: Boolean, bigWin: Boolean,
        p3: Boolean, winAmount: Long, winLines: Array<out Payout>, scatters: Array<out ItemOnReel>,
        i: Int, p8: Boolean, p9: Boolean
    ) {
        // While win lines are shown, both loops drop to a quarter volume. Later events such as
        // Bet, Gamble, showDrawCards and resumeBonusFeature bring them back to 1.0.
        val soundPackage = soundPackage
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
        // A bigWin flag changes the spinning state only when autostart is off and p3 is false, or
        // when p3 is true. During autostart without p3 the state is left as it is.
        if (!p3 && !isAutoStartActive) {
            setSpinningState(bigWin)
        } else if (p3 && bigWin) {
            setSpinningState(bigWin)
        }
        // If either the win or the spin display is hidden, the main loop stops before the base
        // class draws the lines.
        if (hideWin || hideSpin) {
            this.soundPackage?.stopLoop()
        }
        super.showWinLines(hideWin, hideSpin, bigWin, p3, winAmount, winLines, scatters,i, p8, p9)
    }
}

/**
 * Slot game screen. Scene callbacks are handed to the game view model on the GL thread.
 */
class JbgsGameFragment : SlotsGdxGameFragment<SlotsGdxViewModel, GameViewModel, JBGSGameManager>(),
    JBGSGameScene.Listener {

    /**
     * Scene height is 0.55 of its width.
     */
    override fun getAspectRatio(): Float {
        return 0.55f
    }

    /**
     * The view model is scoped to the activity, so it survives this fragment being recreated.
     */
    override fun onPreCreate() {
        gameContentViewModel = ViewModelProvider(
            requireActivity(),
            GameViewModelFactory(),
        )[GameViewModel::class.java]
    }

    override fun onPreInflate() {
        // With a double density of 2, the scene is 640 wide and 352 high.
        val sceneWidth = AppUtils.getDoubleDensity() * 320.0f
        val sceneHeight = sceneWidth * getAspectRatio()
        scene = JBGSGameScene(
            sceneWidth,
            sceneHeight,
            getAspectRatio(),
            manager,
            manager.soundPlayer as ReelSoundController,
            this,
            lifecycleScope,
        )
    }

    override fun onViewReady() {
        sceneViewModel = ViewModelProvider(requireActivity())[SlotsGdxViewModel::class.java]
    }

    override fun handleSceneEvent(event: Event) {
        val scene = scene as JBGSGameScene
        // History events are handled by the scene. Every other event goes to the base class.
        if (event is HistoryState.LoadedHistory) {
            scene.showHistory(event.historyData)
        } else {
            super.handleSceneEvent(event)
        }
    }

    override fun onGameStart() {
        // Each callback is posted to the GL thread, so the view model is called from there and not
        // from the caller's thread.
        runOnGlThread { gameContentViewModel.onPause() }
    }

    override fun onBetUp() {
        runOnGlThread { gameContentViewModel.onExit() }
    }

    override fun onHoldPressed() {
        runOnGlThread { gameContentViewModel.publishWinState() }
    }

    override fun onTakeWinPressed() {
        runOnGlThread { gameContentViewModel.clearFadeBlock() }
    }

    override fun onSpinPressed() {
        runOnGlThread { gameContentViewModel.blockFade() }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        runOnGlThread { gameContentViewModel.onFadeChanged(autoPlay) }
    }

    override fun onGambleEnded() {
        runOnGlThread { gameContentViewModel.onRoulette() }
    }

    override fun onGambleStarted() {
        runOnGlThread { gameContentViewModel.publishViewState() }
    }

    override fun onMessageReceived(buffer: ByteBuffer, width: Int, height: Int) {
        runOnGlThread { gameContentViewModel.publishVideoFrame(buffer, width, height) }
    }

    override fun onBetDown() {
        runOnGlThread { gameContentViewModel.onLoading() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {

        fun newInstance() = JbgsGameFragment()
    }

}
