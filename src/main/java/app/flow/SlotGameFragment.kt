/*
 * A slot game screen that turns room events and engine callbacks into win panel updates, sound
 * changes and scene events. handleEvent is the hub: each event from the slots view model updates
 * the SpinInfoPanel held in winView, the SlotSoundPlayer from getSoundPackage and the scene
 * through viewModel.onSceneEvent. User actions such as transfer, risk, auto start, pause and bet
 * selection flow the other way, into getSlotsViewModel(). winView is set only by createWinPanel,
 * and completionListener lives from onCreate to onDestroyView, so both are read null-safely
 * everywhere.
 */
package app.flow

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import app.game.BaseTableState
import app.game.GameModel
import app.game.GameSession
import app.main.GameController
import app.graphics.CloseEvent
import app.graphics.DelayEvent
import app.graphics.FlagEvent
import app.graphics.ReloadEvent
import app.graphics.SpinDoneEvent
import app.graphics.SymbolsEvent
import app.main.ViewIds
import app.reels.SlotViewListener
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import app.sound.SoundSet
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment
import com.brilevia.magicenergy.GameManager
import kotlin.math.max
import kotlin.math.min
import tournament2.Payout

class SlotGameFragment : GameSceneFragment(), SlotSoundPlayer.SoundCallback {

    /**
     * Read while the fragment is constructed and cast to SlotGameState; any other wrapped model
     * type throws ClassCastException at creation.
     */
    private val gameModel: SlotGameState = gameData.gameModel.wrappedModel as SlotGameState
    /**
     * Null until createWinPanel runs; every use goes through ?. so events that arrive earlier skip
     * their panel updates.
     */
    private var winView: SpinInfoPanel? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null

    /**
     * Casts gameManager on each read rather than caching it.
     */
    protected val gameData: GameManager
        get() = gameManager as GameManager


    override fun getChatTitle(): String {
        return "/html/gb.html"
    }

    override fun startEngine() {
    }

    /**
     * No engine is built here; the presenter gets its engine reference in initViewModels instead.
     */
    override fun createGameEngine(): SlotViewListener? {
        return null
    }

    private fun startRound() {
        getSlotsViewModel().onReset()

    }

    /**
     * Controls are built from the current game room; the transfer button routes to onIdle and the
     * risk button to onCancel on the slots view model.
     */
    override fun attachGameControls(pGameControlContent: ViewGroup) {
        val gameRoom: GameSession = gameManager.gameRoom
        val context = requireContext()
        gameControls = GameControlsFactory.create(gameRoom, context, pGameControlContent)
        gameControls?.let {
            it.setGameControlViewListener(this)

            it.autoStartStopControl?.reset()
            it.bind(this)
            it.transferButton?.setOnClickListener {
                getSlotsViewModel().onIdle()
            }
            it.riskButton?.setOnClickListener {
                getSlotsViewModel().onCancel()
            }
        }
    }

    /**
     * runOnCommit defers reapplyChatState until the replacement is committed, so the new chat
     * fragment exists when its state is applied.
     */
    override fun addChatFragment() {
        childFragmentManager
                .beginTransaction()
                .replace(ViewIds.chatContainer, GameFragment.createInstance())
                .runOnCommit { reapplyChatState() }
                .commit()
    }

    /**
     * The slots view model and scene are cleared and the scene reloaded before history is
     * published, so the history lands on an empty scene.
     */
    override fun setupGameScene() {
        super.setupGameScene()
        getSlotsViewModel().resetState()
        viewModel.clearState()
        viewModel.onSceneEvent(ReloadEvent.INSTANCE)
        getSlotsViewModel().publishHistory()
        resetRoundControls()
        resetGameControls()
    }

    override fun createWinPanel(): BaseWinControl {
        // Keeps the created panel in winView so handleEvent can update it later.
        return SpinInfoPanel(requireContext()).also { winView = it }
    }

    override fun initViews() {
        super.initViews()
        // Rebuilt here as well as in onCreate, so a view recreated after onDestroyView cleared it
        // gets a listener again.
        completionListener = MediaPlayer.OnCompletionListener {
            getSoundPackage()?.playDecideLooped()
        }
        // Posting waits until the view has been attached and the current message has finished, and
        // only then are the panel hidden and the sound callback set.
        view?.post {
            resetRoundControls()
            hideWinPanelAndControls()
            val sm = getSoundPackage()
            sm?.setCallback(this)
        }
    }

    /**
     * Passes the superclass result through unchanged; the game is faded with it only once the
     * first status is no longer pending.
     */
    override fun applyPayInState(enabled: Boolean): Boolean {
        return super.applyPayInState(enabled)
                .also {
                    if (!firstStatusPending) {
                        getSlotsViewModel().fadeGame(it)
                    }
                }
    }

    // The slot state's symbol is its last drawn card; its status is the table's.
    override fun getGameStatus(): Char {
        return gameModel.status
    }

    /**
     * A new status char is forwarded to the slots view model as a symbol change.
     */
    override fun applyGameStatus(status: Char) {
        getSlotsViewModel().onSymbolChanged(status)
    }

    /**
     * Win sounds are stopped and the view model reset before super tears down the views; the
     * listeners on the controls and completionListener are dropped so they hold no reference to
     * this fragment.
     */
    override fun onDestroyView() {
        val sm = getSoundPackage()
        sm?.stopWinSounds()
        getSlotsViewModel().resetState()
        gameControls?.let {
            it.autoStartStopControl?.setOnAutoStartStopClickListener(null)
            it.transferButton?.setOnClickListener(null)
        }
        completionListener = null
        super.onDestroyView()
    }

    /**
     * Tournament games return at once, so none of these events, nor the superclass fallback, is
     * handled for them.
     */
    override fun handleEvent(event: RoomViewModel.RoomState) {
        if (isTournamentGame()) {
            return
        }
        when (event) {
            is Event.Bet -> {
                // Restores full bonus volume, closes then reloads the scene, shows event.current
                // and ends the round, which restarts the next loop at full volume.
                getSoundPackage()?.setBonusVolume(1.0f)

                viewModel.onSceneEvent(CloseEvent.INSTANCE)
                viewModel.onSceneEvent(ReloadEvent.INSTANCE)
                winView?.showSpinWin(event.current)
                onRoundFinished()
            }
            is Event.Outcome -> {
                // Loop volumes go back to full only for loops that are playing, undoing the 0.25
                // ducking set in showWinLines.
                val sm = getSoundPackage()
                if (sm != null) {
                    if (sm.isBonusLoopPlaying()) {
                        sm.setBonusVolume(1.0f)
                    }
                    if (sm.isAnyLoopPlaying()) {
                        sm.setLoopVolume(1.0f)
                    }
                }
                val spinInfoPanel = winView
                // On the last outcome the panel shows the amount as both values only when it is
                // positive; an amount of 0 leaves it unchanged. scheduleAutoStart runs after every
                // outcome.
                if (event.isLast) {
                    getSlotsViewModel().onCleared2()
                    if (event.amount > 0) {
                        if (spinInfoPanel != null) {
                            spinInfoPanel.showSpinWithGames(event.amount, event.amount)
                        }
                    }
                } else {
                    when {
                        isAutoStartActive() -> {
                            getSlotsViewModel().onIdle()
                        }
                        else -> {
                            spinInfoPanel?.showWin(event.amount)
                            if (event.isWin) {
                                if (!isAutoStartActive()) {
                                    getSoundPackage()?.playDecideLooped()
                                }
                            }
                        }
                    }
                }
                scheduleAutoStart()
            }
            is Event.Win -> {
                getSoundPackage()?.let { sm ->
                    sm.stopLoop()
                    sm.stopBonusStart()
                }
                winView?.showWin(event.lastWin)
            }
            is Event.Show -> {
                val sm = getSoundPackage()
                sm?.stopBonusLoop()
                sm?.stopBonusStart()
                // The completion listener is attached only when the event is enabled, so the
                // decide loop starts after the bonus stop sound ends; otherwise any earlier
                // listener is cleared.
                sm?.setBonusStopListener(if (event.enabled) completionListener else null)
                winView?.showWin(event.amount)
                viewModel.onSceneEvent(DelayEvent(event.amount))
                setSpinningState(event.enabled)
                gameControls?.setAutoStartActive(false)
            }
            is GamePresenter.GameEffect.RoundSummaryEffect -> {
                resetRoundControls()
                // Spins left are shown only for non-rewardable summaries, and the bonus loop
                // starts only for unfinished rounds when it isn't already playing.
                if (!event.isRewardable) {
                    winView?.setSpinLeft(event.coins.toLong())
                }
                if (!event.wasFinished) {
                    getSoundPackage()?.let { sm ->
                        if (!sm.isBonusLoopPlaying()) {
                            sm.startBonusLoop()
                        }
                    }
                }
            }
            is GamePresenter.GameEffect.NoEffect -> {
                viewModel.onSceneEvent(HistoryState.Empty.INSTANCE)
            }
            is Event.Roulette -> {
                winView?.run {
                    // The value grows by step from the larger of the shown win and event.from,
                    // capped at limit: winValue 40, from 50, step 10, limit 55 gives max(40, 50) +
                    // 10 = 60, then min(60, 55) = 55.
                    val contr = max(winValue, event.from) + event.step
                    val value = min(contr, event.limit)
                    // A non-spin win with the spin area visible only updates the cash; a spin win
                    // with a positive amount shows both values; all other cases show the capped
                    // value as a plain win.
                    when {
                        !event.isSpinWin && isSpinAreaVisible() -> {
                            setCash(value)
                        }
                        event.isSpinWin && event.amount > 0 -> {
                            showSpinWithGames(value, event.amount)
                        }
                        else -> {
                            showWin(value)
                        }
                    }
                }
            }
            is Event.Spin -> {
                winView?.run {
                    // The panel is hidden unless some panel is visible and its container isn't
                    // INVISIBLE.
                    if (isAnyPanelVisible()) {
                        if (mWinPanelContainer?.visibility == View.INVISIBLE) {
                            hideWinPanel()
                        }
                    } else {
                        hideWinPanel()
                    }
                    // The shown win never drops below the stake: winValue 0 and stake 20 shows 20.
                    showSpinWithGames(Math.max(winValue, event.stake), event.balance)
                }
                viewModel.onSceneEvent(FlagEvent(false))
                getSoundPackage()?.startBonusLoop()
            }
            is Event.Reel -> {
                stopBonusFeature()
                getSlotsViewModel().requestCollect(event.value)
                winView?.run {
                    // A positive count shows the current win with the count; with no count a
                    // positive win is shown alone, and when both are zero the panel is left as it
                    // is.
                    if (event.count > 0) {
                        showSpinWithGames(this.winValue, event.count.toLong())
                    } else if (this.winValue > 0) {
                        showWin(this.winValue)
                    }
                }
            }
            is Event.Symbols -> {
                viewModel.onSceneEvent(SymbolsEvent(event.symbolsGameInfo))
            }
            is Event.Delay -> viewModel.onSceneEvent(DelayEvent(event.value))
            is Event.Lines -> {
                // The loop is stopped and the panel hidden before the new value and count are
                // shown, then auto start is scheduled again.
                getSoundPackage()?.stopLoop()

                resetRoundControls()
                hideWinPanel()
                winView?.showSpinWithGames(event.value, event.count.toLong())
                scheduleAutoStart()
            }
            is Event.Bonus -> {
                viewModel.onSceneEvent(FlagEvent(false))
                hideWinPanel()
                winView?.showSpinWithGames(event.value, event.count.toLong())
                getSlotsViewModel().onCleared2()
            }
            is Event.History -> {
                // The history payload must be a GameSnapshot; any other type throws
                // ClassCastException here.
                val spinInfo = event.viewHistoryData as GameSnapshot
                // Non-free spins with symbols start the next loop, while non-free spins without
                // symbols hide a visible panel.
                if (spinInfo.symbolsGameInfo.isNotEmpty()) {
                    if (!spinInfo.isFreeSpin) {
                        getSoundPackage()?.playNextLoop()
                    }
                } else {
                    winView?.let {
                        if (!spinInfo.isFreeSpin && it.visibility == View.VISIBLE) {
                            hideWinPanel()
                        }
                    }
                }

                viewModel.onSceneEvent(HistoryState.Loaded(spinInfo))
                // Free spins show the win with the total; other spins show a win when symbols
                // exist and otherwise only set the cash.
                if (spinInfo.isFreeSpin) {
                    winView?.showSpinWithGames(spinInfo.winCash, spinInfo.totalWin)
                } else {
                    if (spinInfo.symbolsGameInfo.isNotEmpty()) {
                        winView?.showWin(spinInfo.winCash)
                    } else {
                        winView?.setCash(spinInfo.winCash)
                    }
                }
            }
            is Event.Dismiss -> {
                getSoundPackage()?.pauseLoop()
            }
            else -> {
                super.handleEvent(event)
            }
        }
    }

    override fun onModelAttached(pGameModel: GameModel) {
        super.onModelAttached(pGameModel)
        updateControlsEnabled()
    }

    override fun getGameInfo(): BaseTableState {
        return gameManager.gameModel
    }

    override fun getSoundPackage(): SlotSoundPlayer? {
        // onSoundPackageLoaded stores only SlotSoundPlayer packages into soundSet.
        return soundPackage as? SlotSoundPlayer
    }

    override fun onAutoStart() {
        // Auto start does nothing unless validateStartGame passes; when it does, all sounds stop
        // before the view model resumes.
        if (validateStartGame()) {
            getSoundPackage()?.stopAll()
            getSlotsViewModel().onResume()
        }
    }

    override fun onSoundPackageLoaded(pSoundPackage: SoundSet) {
        if (pSoundPackage is SlotSoundPlayer) {
            soundPackage = pSoundPackage
        }
    }

    override fun onPausedChanged(paused: Boolean) {
        // paused true plays the start-auto sound and false the stop-auto sound, both only after
        // validateStartGame passes.
        if (validateStartGame()) {
            getSlotsViewModel().onGameEnded(paused)
            if (paused) {
                getSoundPackage()?.playStartAuto()
            } else {
                getSoundPackage()?.playStopAuto()
            }
        }
    }

    override fun isGameRunning(): Boolean {
        // The game counts as running while auto start is on or the slots view model reports free
        // spins left.
        return (isAutoStartActive() || getSlotsViewModel().hasFreeSpins)
    }

    override fun initViewModels() {
        // Scoped to the activity, so the presenter outlives this fragment's views; the factory
        // runs only when no GamePresenter exists yet, and a reused one keeps the gameModel it was
        // first built with.
        gameViewModel = ViewModelProvider(requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return GamePresenter(gameModel, errorHandler, GameController.getInstance().getEngineRef()) as T
                    }
                }
        ).get(GamePresenter::class.java)
    }

    protected fun sendLoadingState(loading: Boolean) {
        // Sends the loading flag with the model's current state info as a SpinDoneEvent.
        viewModel.onSceneEvent(SpinDoneEvent(loading, gameModel.getStateInfo()))
    }

    override fun handleVisibilityChange(focused: Boolean) {
        super.handleVisibilityChange(focused)
        // Any visibility change turns auto start off and reports loading true to the scene.
        gameControls?.setAutoStartActive(false)
        sendLoadingState(true)
    }


    override fun onBetSelected(bet: Long) {
        super.onBetSelected(bet)
        // The chosen bet goes to the slots view model through onDelay, as the bet amount also does
        // in updateWinBalanceView.
        getSlotsViewModel().onDelay(bet)
    }

    override fun showDrawCards(spinInfoId: Long, drawCards: CharArray, freeSpin: Boolean, bet: Long, isWinning: Boolean) {
        super.showDrawCards(spinInfoId, drawCards, freeSpin, bet, isWinning)
        // Only non-winning draws touch sound: a loop starts if none is playing, and loop volume
        // returns to full.
        if (!isWinning) {
            getSoundPackage()?.let { sm ->
                if (!sm.isAnyLoopPlaying()) {
                    sm.playNextLoop()
                }
                sm.setLoopVolume(1.0f)
            }
        }
    }

    override fun resetRoundControls() {
        super.resetRoundControls()
        // Resetting round controls always resets the game controls as well.
        resetGameControls()
    }


    override fun onForceStop() {
        // A forced stop is forwarded as a countdown to the slots view model.
        getSlotsViewModel().onCountdown()
    }

    override fun onTransferClicked() {
        super.onTransferClicked()
        // The model advances before controls reset, and startRound, which resets the slots view
        // model, runs once startWinAnimation returns.
        gameModel.advance()

        resetRoundControls()
        startWinAnimation().also {
            startRound()
        }
    }

    override fun onRoundFinished() {
        super.onRoundFinished()
        getSoundPackage()?.let { sm ->
            sm.playNextLoop()
            sm.setLoopVolume(1.0f)
        }
    }

    override fun startGame() {
        viewModel.surfaceReady()
        super.startGame()
    }

    override fun resumeBonusFeature() {
        super.resumeBonusFeature()
        getSoundPackage()?.setLoopVolume(1.0f)
    }

    override fun onRiskClicked() {
        // Bonus loop and bonus stop sounds are silenced before the scene reloads.
        super.onRiskClicked()
        getSoundPackage()?.let { sm ->
            sm.stopBonusLoop()
            sm.stopBonusStop()
        }
        viewModel.onSceneEvent(ReloadEvent.INSTANCE)
    }

    override fun onGameStatusChanged(value: Char) {
        super.onGameStatusChanged(value)
        if (value == '\u0000') {
            updatePayInTippet()
        } else if (value == '\u0001') {
            winView?.setSpinLeft(getGameInfo().getRound().toLong())
        }
    }

    override fun showRules() {
        super.showRules()
        // Rules mark the slots view model spinning, then reset it and clear the scene state.
        getSlotsViewModel().markSpinning()
        getSlotsViewModel().resetState()
        viewModel.clearState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate and initViews, and cleared in onDestroyView. The Show event hands it to the sound
        // player only when that event has sound, so the decide loop starts after the bonus stop
        // sound ends.
        completionListener = MediaPlayer.OnCompletionListener {
            getSoundPackage()?.playDecideLooped()
        }
    }

    override fun onSpinDone(spinInfoId: Long, freeSpin: Boolean, isFinal: Boolean, spinDoneData: ShortCharArrayHolder) {
        super.onSpinDone(spinInfoId, freeSpin, isFinal, spinDoneData)
        // Only the final spin updates the spins-left display, using the level from spinDoneData.
        if (isFinal) {
            winView?.setSpinLeft(spinDoneData.level.toLong())
        }
    }

    override fun updateWinBalanceView() {
        super.updateWinBalanceView()
        val extra = getBetAmount()
        getSlotsViewModel().onDelay(extra)
    }

    override fun showWinLines(clearLoops: Boolean, finalState: Boolean, animate: Boolean, scatter: Boolean, totalWin: Long, winLines: Array<Payout>, scatters: Array<ItemOnReel?>, clearBoard: Int, forceStop: Boolean, isScatter: Boolean) {
        // Bonus volume drops to 0.25 whether or not its loop is playing; when it isn't playing the
        // next loop is also started, and any playing loop is ducked to 0.25.
        getSoundPackage()?.let {
            if (it.isBonusLoopPlaying()) {
                it.setBonusVolume(0.25f)
            } else {
                it.setBonusVolume(0.25f)
                it.playNextLoop()
            }
            if (it.isAnyLoopPlaying()) {
                it.setLoopVolume(0.25f)
            }
        }
        // The spinning state is set for non-scatter wins without auto start, or for animated
        // scatters; a scatter with animate false leaves it unchanged.
        if (!scatter && !isAutoStartActive()) {
            setSpinningState(animate)
        } else if (scatter && animate) {
            setSpinningState(animate)
        }
        // Loops are stopped when the board is cleared or the state is final, before the superclass
        // draws the lines.
        if (clearLoops || finalState) {
            getSoundPackage()?.stopLoop()
        }
        super.showWinLines(clearLoops, finalState, animate, scatter, totalWin, winLines, scatters, clearBoard, forceStop, isScatter)
    }


}
