/*
 * Connects a slot game scene to its room and sound events: room events come into handleEvent and
 * become scene events, win panel updates and sound changes, while button and control callbacks are
 * forwarded to an activity-scoped GamePresenter. The presenter (gameViewModel) takes the round
 * actions and viewModel takes the scene events. Three pieces of state are shared across the
 * handlers: winMeter, created in createWinPanel; soundPackage, set in onSoundPackageLoaded; and
 * gameModel, cast when the fragment is constructed. Several handlers raise the loop volumes back
 * to full, which undoes the ducking applied in showWinLines.
 */
package app.flow2

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import app.game.BaseTableState
import app.game.GameModel
import app.graphics.ReloadEvent
import app.graphics.SpinEvent
import app.graphics.SymbolsEvent
import app.main.GameController
import app.main.ViewIds2
import app.reels.SlotViewListener
import app.settings.ItemOnReel
import app.sound.SoundSet
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment
import com.brilevia.vikingchests.GameManager
import tournament2.Payout

class VikingGameFragment : GameSceneFragment(), SoundManager.Listener {

    private var completionListener: MediaPlayer.OnCompletionListener? = null
    override fun startEngine() {}

    override fun createGameEngine(): SlotViewListener? {
        return null
    }

    override fun getChatTitle() = "/html/gb.html"

    /**
     * Evaluated during construction, so gameManager and its wrappedModel are cast at that point;
     * if either is not the expected type, creating the fragment throws ClassCastException.
     */
    private val gameModel: SlotGameState = getGameManager().gameModel.wrappedModel as SlotGameState

    override fun getSoundPackage(): SoundManager? {
        // Returns null if soundSet is null or is not a SoundManager.
        return soundPackage as? SoundManager
    }

    /**
     * Stays null until createWinPanel runs, so every use goes through a safe call and does nothing
     * before then.
     */
    private var winMeter: WinPanelView? = null

    /**
     * Builds the panel from the current room, makes this fragment its listener, clears any
     * leftover auto-start state, and maps transfer to onIdle and risk to onCancel on the
     * presenter.
     */
    override fun attachGameControls(pGameControlContent: ViewGroup) {
        gameControls = GameControlsFactory.createControls(
            gameManager.gameRoom,
            requireContext(),
            pGameControlContent
        )
        gameControls?.let { panel ->
            panel.setGameControlViewListener(this)
            panel.autoStartStopControl?.reset()
            panel.bind(this)
            panel.transferButton?.setOnClickListener { gameViewModel.onIdle() }
            panel.riskButton?.setOnClickListener { gameViewModel.onCancel() }
        }
    }

    override fun addChatFragment() {
        // runOnCommit waits until the new GameFragment is committed, so reapplyChatState sees the
        // child that replaced the container.
        childFragmentManager.beginTransaction()
            .replace(ViewIds2.gameFragmentContainer, GameFragment.create())
            .runOnCommit { reapplyChatState() }
            .commit()
    }

    override fun setupGameScene() {
        super.setupGameScene()
        // Both states are cleared before ReloadEvent, so the scene reloads from empty state;
        // history is published after that reload.
        gameViewModel.resetState()
        viewModel.clearState()

        viewModel.onSceneEvent(ReloadEvent.INSTANCE)

        gameViewModel.publishHistory()

        resetRoundControls()
        resetGameControls()
    }

    override fun createWinPanel(): BaseWinControl {
        return WinPanelView(requireContext(), null, 0).also {
            winMeter = it
        }
    }

    override fun initViews() {
        super.initViews()
        // Posting defers this work until after initViews returns and the view is attached, and it
        // also registers this fragment for sound callbacks.
        view?.post {
            resetRoundControls()
            hideWinPanelAndControls()
            getSoundPackage()?.setListener(this)
        }
    }

    override fun applyPayInState(isPendingPayIn: Boolean): Boolean {
        val result = super.applyPayInState(isPendingPayIn)
        // No fade happens while the first status is still pending; the base result is returned
        // unchanged either way.
        if (!firstStatusPending) {
            gameViewModel.fadeGame(result)
        }
        return result
    }

    override fun applyGameStatus(status: Char) {
        gameViewModel.onSymbolChanged(status)
    }

    override fun onDestroyView() {

        getSoundPackage()?.clearWinSounds()

        gameViewModel.resetState()

        // Clears these click listeners so the control views keep no callbacks into this fragment
        // after its view is gone.
        gameControls?.let { panel ->
            panel.autoStartStopControl?.setOnAutoStartStopClickListener(null)
            panel.transferButton?.setOnClickListener(null)
        }

        completionListener = null

        super.onDestroyView()
    }

    override fun onFinished() {
        gameViewModel.onWin()
    }

    override fun handleEvent(event: RoomViewModel.RoomState) {
        // Tournament games drop every event, including those that would otherwise fall through to
        // super.handleEvent.
        if (isTournamentGame()) return

        when (event) {
            is SlotsGameViewModel.Event.Symbols -> viewModel.onSceneEvent(SymbolsEvent(event.symbolsGameInfo))

            // The round's start: the spin (76) in this room, and the scene's reels start (the first
            // commit's startSpin: StartReelsCommand with the bet).
            is SlotsGameViewModel.Event.Reel -> {
                viewModel.onSceneEvent(SpinEvent())
                gameViewModel.requestCollect(event.value)
            }

            is GamePresenter.GameResult.SpinResult -> viewModel.onSceneEvent(
                GameEvent.BonusEvent(
                    event.slotIndex,
                    event.triggerCount,
                    event.bonusMultipliers
                )
            )

            is GamePresenter.GameResult.BonusWin -> {
                // Unlocks spinning and restores the bonus loop to full volume, then reloads the
                // scene before sending the pending win so the value lands on a fresh scene.
                setSpinLocked(false)
                getSoundPackage()?.setBonusLoopVolume(1f)
                viewModel.onSceneEvent(ReloadEvent.INSTANCE)
                viewModel.onSceneEvent(GameEvent.ValueEvent(event.pendingWin))
            }

            is GamePresenter.GameResult.FreeSpinResult -> {
                // Checking first keeps a bonus loop that is already running from being restarted
                // on each free spin.
                getSoundPackage()?.let {
                    if (!it.isBonusLoopPlaying()) it.startBonusLoop()
                }

                hideWinPanel()
                winMeter?.showWin(event.stake)
                setSpinningState(event.bonusPending)
                viewModel.onSceneEvent(GameEvent.BonusEvent(event.bonusWin, event.bonusMultiplierId, event.bonusMultipliers))
            }

            is SlotsGameViewModel.Event.Roulette -> winMeter?.let { panel ->
                val current = panel.winValue
                // The new value counts from the larger of the shown value and event.from, adds
                // step, and is capped at limit; for example, shown 300, from 200, step 50, limit
                // 320 gives max 300, plus 50 is 350, capped to 320.
                val overall = maxOf(current, event.from)
                val newValue = (overall + event.step).coerceAtMost(event.limit)
                // An already visible panel only has its cash updated; otherwise the panel is shown
                // with the value.
                if (panel.isWinInfoVisible()) panel.setCash(newValue) else panel.showWin(newValue)
            }

            is SlotsGameViewModel.Event.Outcome -> {
                // Restores the loops that showWinLines ducked to 0.25, but only the ones still
                // playing.
                getSoundPackage()?.let {
                    if (it.isBonusLoopPlaying()) it.setBonusLoopVolume(1f)
                    if (it.isLoopPlaying()) it.setLoopVolume(1f)
                }
                when {
                    event.isLast -> gameViewModel.onCleared2()
                    isAutoStartActive() -> gameViewModel.onIdle()
                    else -> {
                        winMeter?.showWin(event.amount)
                        if (event.isWin && !isAutoStartActive()) getSoundPackage()?.playDecideLooped()
                    }
                }
                // Runs after every outcome, whichever branch was taken.
                scheduleAutoStart()
            }

            is SlotsGameViewModel.Event.Bonus -> {
                getSoundPackage()?.apply {
                    stopLoop()
                    playBonusStart()
                    startBonusLoop()
                }
            }

            is SlotsGameViewModel.Event.History -> {
                // Throws ClassCastException if the history data is not RoundData.
                val roundData = event.viewHistoryData as RoundData
                val cards = roundData.getDrawCards()

                // A round with cards restarts the main loop unless it is a free spin; a round
                // without cards hides a visible panel, again only outside free spins.
                if (cards.isNotEmpty()) {
                    if (!roundData.isFreeSpin()) getSoundPackage()?.playLoop()
                } else {
                    val panel = winMeter
                    if (panel != null && !roundData.isFreeSpin() && panel.visibility == View.VISIBLE) {
                        hideWinPanelIfVisible()
                    }
                }

                viewModel.onSceneEvent(GameEvent.HistoryEvent(roundData))

                // Free spins and rounds with cards show the panel with the win; any other round
                // only sets the cash without showing it.
                when {
                    roundData.isFreeSpin() -> winMeter?.showWin(roundData.getWinCash())
                    cards.isNotEmpty() -> winMeter?.showWin(roundData.getWinCash())
                    else -> winMeter?.setCash(roundData.getWinCash())
                }
            }

            else -> super.handleEvent(event)
        }
    }

    override fun onModelAttached(pGameModel: GameModel) {
        super.onModelAttached(pGameModel)
        updateControlsEnabled()
    }

    protected fun getGameManager(): GameManager {
        return gameManager as GameManager
    }

    override fun getGameInfo(): BaseTableState {
        return gameManager.gameModel
    }

    override fun onAutoStart() {
        // Does nothing unless validateStartGame passes; otherwise it silences every sound before
        // resuming the presenter.
        if (validateStartGame()) {
            getSoundPackage()?.stopAll()
            gameViewModel.onResume()
        }
    }

    override fun onSoundPackageLoaded(pSoundPackage: SoundSet) {
        // Any other SoundSet is ignored, which leaves the previous soundPackage in place.
        if (pSoundPackage is SoundManager) this.soundPackage = pSoundPackage
    }

    override fun onPausedChanged(running: Boolean) {
        if (validateStartGame()) {
            // The presenter is told first, then a start or stop cue plays to match the new running
            // flag.
            gameViewModel.onGameEnded(running)
            if (running) getSoundPackage()?.playStartAuto() else getSoundPackage()?.playStopAuto()
        }
    }

    override fun initViewModels() {
        // Scoped to the activity, so ViewModelProvider reuses an existing GamePresenter and the
        // factory runs only when none exists yet; the unchecked cast holds because only
        // GamePresenter is requested.
        gameViewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return GamePresenter(
                        errorHandler,
                        GameController.getInstance().getEngineRef()
                    ) as T
                }
            }
        )[GamePresenter::class.java]
    }

    private fun requestNextRound() {
        gameViewModel.onReset()
    }

    override fun onBetSelected(bet: Long) {
        super.onBetSelected(bet)
        gameViewModel.onDelay(bet)
    }

    override fun showDrawCards(
        drawTime: Long,
        drawCards: CharArray,
        isLastBonusCard: Boolean,
        grandValue: Long,
        skipAnimation: Boolean
    ) {
        super.showDrawCards(drawTime, drawCards, isLastBonusCard, grandValue, skipAnimation)

        // A skipped animation leaves the sound untouched; otherwise the main loop is started if
        // needed and set to full volume.
        if (!skipAnimation) {
            getSoundPackage()?.let {
                if (!it.isLoopPlaying()) it.playLoop()
                it.setLoopVolume(1f)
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

    /**
     * Restores the loop volume, advances the model, resets the controls, then requests the next
     * round once startWinAnimation has returned.
     */
    override fun onTransferClicked() {
        super.onTransferClicked()
        getSoundPackage()?.setLoopVolume(1f)
        gameModel.advance()
        resetRoundControls()
        startWinAnimation().also { requestNextRound() }
    }

    override fun onRoundFinished() {
        super.onRoundFinished()
        // The main loop resumes at full volume only while the model reports it is not done.
        if (!gameModel.isDone()) {
            getSoundPackage()?.playLoop()
            getSoundPackage()?.setLoopVolume(1f)
        }
    }

    override fun scheduleEngineDestroy() {
        // Scene state is cleared before the base class schedules the engine teardown.
        viewModel.clearState()
        super.scheduleEngineDestroy()
    }

    override fun isGameRunning(): Boolean {
        // Remaining free spins count as running even when auto start is off.
        return isAutoStartActive() || gameViewModel.hasFreeSpins
    }

    override fun resumeBonusFeature() {
        super.resumeBonusFeature()
        getSoundPackage()?.setLoopVolume(1f)
    }

    override fun stopBonusFeature() {
        super.stopBonusFeature()
        getSoundPackage()?.stopBonusLoop()
    }

    fun onSpinStateChanged(spins: Boolean) {}

    override fun onGameStatusChanged(status: Char) {
        super.onGameStatusChanged(status)
        // Only the Char.MIN_VALUE status refreshes the pay-in tippet; every status still reaches
        // the base handler first.
        if (status == Char.MIN_VALUE) updatePayInTippet()
    }

    override fun showRules() {
        super.showRules()
        // Marks the presenter as spinning before resetting it and the scene state.
        gameViewModel.markSpinning()
        gameViewModel.resetState()
        viewModel.clearState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each time it fires it starts the decide loop; onDestroyView drops this reference.
        completionListener = MediaPlayer.OnCompletionListener {
            getSoundPackage()?.playDecideLooped()
        }
    }

    override fun showWinLines(
        roundEnded: Boolean,
        featureTriggered: Boolean,
        spinning: Boolean,
        keepSpinningState: Boolean,
        winValue: Long,
        winLines: Array<Payout>,
        scatters: Array<ItemOnReel?>,
        diffusionLevel: Int,
        multiplierCalculation: Boolean,
        animateWin: Boolean
    ) {
        // Duck both loops while the win lines are shown; the main loop is started if the bonus loop is not playing.
        getSoundPackage()?.let {
            // Both branches set the bonus loop to 0.25, and only the branch without a playing
            // bonus loop starts the main loop.
            if (it.isBonusLoopPlaying()) {
                it.setBonusLoopVolume(0.25f)
            } else {
                it.setBonusLoopVolume(0.25f)
                it.playLoop()
            }

            if (it.isLoopPlaying()) it.setLoopVolume(0.25f)
        }

        // The spinning state changes only when the caller does not ask to keep it and auto start
        // is off.
        if (!keepSpinningState && !isAutoStartActive()) {
            setSpinningState(spinning)
        }

        // Runs after the ducking above, so a main loop started in this same call is stopped when
        // the round ends or a feature triggers.
        if (roundEnded || featureTriggered) {
            getSoundPackage()?.stopLoop()
        }

        super.showWinLines(
            roundEnded,
            featureTriggered,
            spinning,
            keepSpinningState,
            winValue,
            winLines,
            scatters,
            diffusionLevel,
            multiplierCalculation,
            animateWin
        )
    }
}
