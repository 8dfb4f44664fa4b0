/*
 * Builds the shared Android screen for chat-hosted games. It ties a game manager's table state to
 * a control panel, a win panel, a pay-in tippet, a sound set and a drawing scene, and leaves the
 * concrete controls, engine, win panel and status handling to subclasses. onCreate builds the
 * slots view model and observes its events and view states, which reach onGameStatusChanged and
 * handleEvent. The game starts only when two flags are both set, mResumed from onResume and
 * mSceneReady from onSceneLoaded, in either order. Auto play loops from onRoundFinished through
 * scheduleAutoStart's delayed runnable and validateStartGame to the subclass's startEngine.
 */
package com.garvirio.gamecommon.baseGame.fragment

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payin.PayInFragment
import app.payin.PayOutFragment
import com.garvirio.gamecommon.baseGame.activity.GameActivity
import com.garvirio.gamecommon.baseGame.controls.BetControl
import com.garvirio.gamecommon.baseGame.controls.FinishListener
import com.garvirio.gamecommon.baseGame.controls.PayInTippet
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager
import com.garvirio.gamecommon.util.NotificationCenter
import app.ui.ThreadUtils
import app.dialog.DialogManager
import app.game.ui.GameControlViewListener
import app.game.ui.GameControlPanel
import app.reels.SlotViewListener
import app.reels.ViewEventCallback
import app.main.GameController
import main.R
import app.game.BaseTableState
import app.game.GameModel
import app.game.TournamentGameModel
import app.game.view.BaseGameFragment
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import app.sound.SoundSet
import app.sound.SoundSetRegistry
import app.stats.StatsFragment
import app.stats.TablePagerFragment
import app.lobby.AppTypes
import app.text.Log2
import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import app.chatlist.SlotsGameViewModel.Event as SlotsEvent
import app.graphics.DrawCardsEvent
import app.graphics.LongPairEvent
import app.graphics.SpinDoneEvent
import app.graphics.WinEvent
import tournament2.Payout

/**
 * A base fragment for all chat game scenes.
 * To create a specific chat game, extends this class.
 */
abstract class GameSceneFragment : BaseChatFragment(), BaseGameFragment.Callbacks,
    BetControl.BetListener, GameControlViewListener {

    /**
     * Fetched from GameController while the fragment is constructed and cast, so a module of
     * another type throws ClassCastException then. It supplies the game id, its enum, the table
     * state and the start validator.
     */
    @JvmField
    protected val gameManager: AbstractGameManager<*> = GameController.getGameModule() as AbstractGameManager<*>

    /** The game's control panel (spin, auto start, bet, transfer and risk), made by attachGameControls. */
    @JvmField
    protected var controlPanel: GameControlPanel? = null

    /** The control panel under the name the slot and JB screens use. */
    protected var gameControls: GameControlPanel?
        get() = controlPanel
        set(value) { controlPanel = value }

    /** The scene the game draws in, made by createGameEngine. */
    @JvmField
    protected var engine: SlotViewListener? = null

    /**
     * Set in init from the registry by game id and possibly null, so every use goes through a safe
     * call.
     */
    @JvmField
    protected var soundPackage: SoundSet? = null

    /** The game's room view model, made by initViewModels. */
    protected lateinit var gameViewModel: SlotsGameViewModel

    /**
     * Looked up by initPayInTippet and replaced on each game model change. Its visibility follows
     * the table's auto play and the bet controls' visibility.
     */
    @JvmField
    protected var mPayInTippet: PayInTippet? = null
    /**
     * The portrait win panel content group. initWinPanelContent always looks it up with portrait
     * true and hides it, and showWinPanel and clearWinPanel toggle it.
     */
    protected var mWinPanelContainer: ViewGroup? = null
    /**
     * Last value given to updateControlsVisibility. onGameStatusChanged applies it again after
     * each applied status.
     */
    protected var mBetControlsVisible: Boolean = false

    /** True until the first game status after a start has been applied. */
    @Volatile
    @JvmField
    protected var firstStatusPending = true

    /**
     * Set by onFragmentResumed and not cleared in this class. Together with mSceneReady it gates
     * onGameStarted and whether a game status is applied.
     */
    @Volatile
    protected var mResumed: Boolean = false

    /**
     * Set by onSceneLoaded, which startGame, onHostClosed and the surface-ready state observer all
     * reach.
     */
    @Volatile
    protected var mSceneReady: Boolean = false

    /**
     * Set once by onGameStarted, so whichever of onFragmentResumed and onSceneLoaded comes second
     * starts the game and later calls do not start it again.
     */
    @Volatile
    protected var mGameInit: Boolean = false

    /**
     * Holds the last status passed to onGameStatusChanged, written whether or not that status was
     * applied.
     */
    private var mLastGameStatus: Char = '\u0000'
    /**
     * Holds one action from runWhenReady, and a later call replaces it. onGameStarted posts it and
     * clears it, but only while an activity is attached.
     */
    private var mPendingAction: Runnable? = null
    /**
     * The activity's game view fragment, set in setupGameScene. applyChatState starts the game
     * only while this is null, and postToEngine needs it to run anything.
     */
    private var mGameFragment: BaseGameFragment? = null
    /**
     * Made by createWinPanel in initWinPanel. moveWinPanel moves it between the portrait and
     * landscape containers.
     */
    private var mWinPanel: BaseWinControl? = null
    /**
     * Starts true. setCanSpin changes it, and updateControlsEnabled reads it through canSpinNow,
     * which subclasses may override.
     */
    private var mCanSpin = true
    /**
     * When true, refreshControls forces the start/stop and bet controls visible.
     */
    private var mSpinLocked = false

    // Continues the auto play once the delay after a finished spin has passed.
    private val mAutoStartStopRunnable = Runnable { onAutoSpin() }

    init {
        // The sound set is looked up at construction and again when the game model loads, which
        // also reports it through onSoundPackageLoaded.
        soundPackage = SoundSetRegistry.getInstance().getSoundSet(gameManager.gid)
    }

    /**
     * Source of every table query in this class (running, auto play, win, bet lock, round);
     * subclasses may return another state.
     */
    protected open fun getTableState(): BaseTableState {
        return gameManager.gameModel
    }

    /** The table's game status (its state's symbol), which the status handlers take. */
    protected open fun getGameStatus(): Char {
        return getTableState().getSymbol()
    }

    open fun isPortrait(): Boolean {
        return isVibrationOn()
    }

    protected fun getGameId(): Long {
        return gameManager.gid
    }

    protected fun getGameContext(): Context {
        return requireContext()
    }

    protected fun getHostActivity(): FragmentActivity {
        return requireActivity()
    }

    /**
     * True only when the state is a TournamentGameModel. validateStartGame combines it with
     * isRunning.
     */
    protected fun isTournamentGame(): Boolean {
        return getTableState() is TournamentGameModel<*>
    }

    /**
     * Called when the pay-in tippet reports it has finished. Without an activity or a side menu
     * layout nothing happens.
     */
    private fun openPayIn() {
        getSideMenuLayout()?.open()
    }

    /**
     * Without an activity, mGameInit is still set, so the game is not started again and the
     * pending action stays stored.
     */
    private fun onGameStarted() {
        mGameInit = true
        if (activity != null) {
            // The status is posted rather than applied directly, so it runs after the current call
            // returns. The pending action is posted after it.
            ThreadUtils.post(Runnable { onGameStatusChanged(getGameStatus()) })
            val action = mPendingAction
            if (action != null) {
                ThreadUtils.post(action)
                mPendingAction = null
            }
        }
    }

    /**
     * Falls back to LIBGDX when there is no engine or it reports no type.
     */
    private fun getEngineType(): AppTypes.EngineType {
        return engine?.getState2() ?: AppTypes.EngineType.LIBGDX
    }

    /**
     * Only turns auto start on; a table that is not in auto play leaves the control as it is.
     */
    private fun restoreAutoPlayState() {
        if (getTableState().isAutoPlay()) {
            setAutoStartActive(true)
        }
    }

    private fun showBigWinOrJackpot(
        amount: Long,
        showWin: Boolean,
        isJackpot: Boolean,
        withWinState: Boolean,
        isScatterWin: Boolean = false
    ) {
        // Slot sounds are stopped before the celebration, so the big win or jackpot plays
        // over silence. The stopping state is then cleared.
        getSoundPackage()?.stopAllSounds()
        mWinPanel?.showWin(amount)
        // A jackpot picks the jackpot celebration and anything else the big-win one. Both run for
        // the sound set's big-win duration, or 0 without a sound set.
        if (isJackpot) {
            engine?.showJackpotCelebration(amount, soundPackage?.getBigWinDuration() ?: 0L)
        } else {
            engine?.showBigwinCelebration(amount, soundPackage?.getBigWinDuration() ?: 0L)
        }
        // A scatter win leaves the transfer and risk buttons as they were, even when withWinState
        // is true.
        if (!isScatterWin && withWinState) {
            showWinState(showWin)
        }
        setStopActive(false)
    }

    /**
     * The panel goes into the container for the current orientation. If either is missing it is
     * not attached, but setup still runs on a non-null panel.
     */
    protected open fun initWinPanel() {
        val panel = createWinPanel()
        mWinPanel = panel
        val container = findViewSafe<ViewGroup>(getWinPanelContentId(isPortrait()))
        if (panel != null && container != null) {
            container.addView(panel)
        }
        mWinPanel?.setup()
    }

    /**
     * Runs on Reset states and on every auto start change.
     */
    protected fun resetScene() {
        engine?.onReset()
    }

    override fun onSubMenuAttached(pSubMenuFragment: NavigationFragment) {
        super.onSubMenuAttached(pSubMenuFragment)
        // pause the game unless a statistics, table or bank menu is shown
        if (pSubMenuFragment !is StatsFragment && pSubMenuFragment !is TablePagerFragment
            && pSubMenuFragment !is WebTableFragment && pSubMenuFragment !is PayInFragment
            && pSubMenuFragment !is PayOutFragment
        ) {
            // The slot view model pauses here; resumeGame calls its onResume.
            getSlotsViewModel().onPause()
        }
    }

    protected open fun scheduleAutoStart() {
        if (isAutoStartActive()) {
            // Auto play resumes 350 ms after a spin, and only while the auto control is active.
            // onGameModelChanged and onAutoStartChanged(false) remove this runnable, so no spin
            // follows a model change or a stop.
            ThreadUtils.postDelayed(mAutoStartStopRunnable, 350L)
        }
    }

    /**
     * Auto play and stop are cleared first, which also cancels a delayed auto spin. Sounds stop
     * and the engine's end is posted to the scene. The win panel and transfer/risk buttons are
     * hidden only when the table is not in auto play.
     */
    protected open fun onRestart() {
        setAutoStartActive(false)
        setStopActive(false)
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        DialogManager.getInstance().clearAll(requireActivity())
        soundPackage?.stopAllSounds()
        scheduleEngineDestroy()
        if (!getTableState().isAutoPlay()) {
            hideWinPanelAndControls()
        }
    }

    /**
     * The second argument is true when the table is not in auto play.
     */
    protected open fun updatePayInTippet() {
        mPayInTippet?.updateVisibility(isPortrait(), !getTableState().isAutoPlay())
    }

    /**
     * Click listeners are detached and the engine is ended right here, unlike
     * scheduleEngineDestroy, which posts. The fields are nulled before super, so later callbacks
     * find no engine, controls or game fragment.
     */
    override fun onDestroy() {
        mWinPanel?.setOnClickListener(null)
        mPayInTippet?.setOnClickListener(null)
        engine?.onEnd()
        engine = null
        gameControls?.release()
        gameControls = null
        soundPackage?.stopAllSounds()
        mGameFragment = null
        super.onDestroy()
    }

    /**
     * Controls come first so that overlayPanel is set. The win panel is attached before
     * initWinPanelContent hides the portrait container, and the tippet exists before
     * updateWinBalanceView refreshes the bet display.
     */
    override fun initViews() {
        super.initViews()
        // The scene's surface has its size (GameScreen.resize): the scene is loaded, as the first
        // commit's SceneReady -> onSceneReady -> onSceneLoaded.
        viewModel.state.observe(viewLifecycleOwner) { if (it is app.graphics.GdxGameViewModel.SceneState.SurfaceReady) onSceneLoaded() }
        initGameControls()
        initWinPanel()
        initWinPanelContent()
        initPayInTippet()
        updateWinBalanceView()
    }

    /**
     * Sets controls visibility.
     *
     * @return the visibility that was applied
     */
    protected open fun updateControlsVisibility(visible: Boolean) {
        mBetControlsVisible = visible
        // For the JBSH, VIKING_CHESTS and MAGIC_ENERGY games the flag is still stored, but the
        // tippet is left as it is.
        if (gameManager.gidEnum != AppTypes.GameId.JBSH && gameManager.gidEnum != AppTypes.GameId.VIKING_CHESTS
            && gameManager.gidEnum != AppTypes.GameId.MAGIC_ENERGY
        ) {
            mPayInTippet?.updateVisibilityWithFlag(isPortrait(), visible, getTableState().isAutoPlay())
        }
    }

    override fun onTableClicked() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.TABLE)
    }

    override fun onHamburgerClicked() {
        getSideMenuLayout()?.open()
    }

    override fun onFreeSpinsClicked() {
        getSlotsViewModel().checkForFreeSpins2()
    }

    /**
     * The transfer button takes the same path as onCollect.
     */
    override fun onTransferClicked() {
        onCollect()
    }

    /**
     * The risk button does nothing at this level.
     */
    override fun onRiskClicked() {}

    /**
     * INVISIBLE hides the container but keeps its layout space, unlike GONE.
     */
    open fun clearWinPanel() {
        mWinPanelContainer?.visibility = View.INVISIBLE
        mWinPanel?.hideLayout()
    }

    protected open fun hideWinPanel() {
        mWinPanel?.hideLayout()
    }

    protected fun hideWinPanelIfVisible() {
        // A null panel compares unequal to VISIBLE, so nothing happens without one.
        if (mWinPanel?.visibility == View.VISIBLE) {
            hideWinPanel()
        }
    }

    protected fun hideWinPanelAndControls() {
        hideWinPanel()
        gameControls?.hideTransferAndRiskButtons()
    }

    protected open fun scheduleEngineDestroy() {
        val scene = engine
        if (scene != null) {
            // Dispose is posted so that it runs on the scene thread. If there is no game fragment,
            // postToEngine drops it.
            postToEngine(Runnable { scene.onEnd() })
        }
    }

    open fun getSlotsViewModel(): SlotsGameViewModel {
        return gameViewModel
    }

    /**
     * Gives 0 when there are no controls.
     */
    protected fun getBetAmount(): Long {
        return gameControls?.getBet() ?: 0L
    }

    protected open fun getSideMenuLayout(): SideMenuLayout? {
        return activity?.findViewById<SideMenuLayout>(R.id.sideMenuLayout)
    }

    /**
     * postToHost runs the action on the host's scene side. The engine's end and other scene work
     * go through here.
     */
    open fun postToEngine(runnable: Runnable?) {
        // A null runnable is ignored. If mGameFragment is not yet set by setupGameScene, the
        // runnable is silently not run.
        if (runnable != null) {
            mGameFragment?.postToHost(runnable)
        }
    }

    protected open fun getWinPanelContentId(portrait: Boolean): Int {
        // Resolved by name at run time. getIdentifier returns 0 when the package has no such id.
        val name = if (portrait) "winPanelContent" else "winPanelContentLandscape"
        return resources.getIdentifier(name, "id", activity?.packageName)
    }

    /**
     * Turning auto off also cancels a pending auto spin. Turning it on schedules nothing;
     * scheduleAutoStart does that after a round.
     */
    protected fun setAutoStartActive(active: Boolean) {
        gameControls?.setAutoStartActive(active)
        if (!active) {
            ThreadUtils.cancel(mAutoStartStopRunnable)
        }
    }

    protected fun isAutoStartActive(): Boolean {
        // False when there are no controls or no auto control.
        return gameControls?.getAutoStartStopControl()?.isAutoActive() ?: false
    }

    protected fun setAutoStartEnabled(enabled: Boolean) {
        gameControls?.getAutoStartStopControl()?.setAutoEnabled(enabled)
    }

    protected fun setStopActive(pStopActive: Boolean) {
        if (pStopActive) gameControls?.setAutoStartStopActive() else gameControls?.setAutoStartStopInactive()
    }

    /**
     * Handles the slot view model's states: the outcome, win lines, drawn cards and the round's
     * end.
     */
    protected open fun handleEvent(event: RoomViewModel.RoomState) {
        // Other states are ignored. WinLines passes an empty scatter array, so showWinLines never
        // sees three scatters from this path. hasBonus becomes showWin, hasFreeSpins hasFeature,
        // lineCount winType and isLast withWinState. DrawCards passes holdEnabled as autoStart and
        // the inverse of drawEnabled as restored.
        when (event) {
            is SlotsEvent.Fade -> showWinState(event.isFading)

            is SlotsEvent.SpinSettled -> onSpinDone(event.amount, event.isWin, event.isFinal, event.spinDoneData)

            is SlotsEvent.WinLines -> showWinLines(
                event.hasWin, event.hasJackpot, event.hasBonus, event.hasFreeSpins, event.winAmount,
                event.winLines, emptyArray<ItemOnReel?>(), event.lineCount, event.isLast, event.animate
            )

            is SlotsEvent.DrawCards -> showDrawCards(event.stake, event.drawCards, event.holdEnabled, event.balance, !event.drawEnabled)

            is SlotsEvent.Balance -> {
                // The win panel is set to 0 before the balance and tippet are refreshed.
                mWinPanel?.showWin(0L)
                updateWinBalanceView()
                updatePayInTippet()
            }

            is SlotsEvent.Dismiss -> onRoundFinished()

            is SlotsEvent.Reset -> {
                resetScene()
                resetRoundControls()
            }

            else -> {}
        }
    }

    override fun isBettingAllowed(): Boolean {
        return isBetAllowed()
    }

    /**
     * Betting is allowed only while the table is not running.
     */
    open fun isBetAllowed(): Boolean {
        return !getTableState().isRunning()
    }

    override fun onBetSelected(value: Long) {
        getTableState().onBetChanged(value)
        // toInt keeps only the low 32 bits of the bet for the sound set.
        soundPackage?.onBetChanged(value.toInt())
        updatePayInTippet()
    }

    /** The game view fragment is committed (BaseChatFragment.addChatFragment): its scene is set up once. */
    override fun applyChatState() {
        super.applyChatState()
        // If the activity has no game fragment, the field stays null, and each later call starts
        // the game again.
        if (mGameFragment == null) {
            startGame()
        }
    }

    protected open fun setupGameScene() {
        // The cast throws ClassCastException for an activity that is not a GameActivity; a null
        // activity gives a null fragment.
        val gameFragment = (activity as GameActivity?)?.getBaseGameFragment()
        mGameFragment = gameFragment
        // This screen becomes the host's callbacks before the engine is made. The engine is
        // attached as an overlay only when both it and the fragment exist.
        gameFragment?.setHostCallbacks(this)
        val scene = createGameEngine()
        engine = scene
        if (scene != null) {
            mGameFragment?.attachOverlay(scene)
        }
    }

    override fun onGameStateChanged(userState: app.ui.ChatUserState) {
        super.onGameStateChanged(userState)
        // Sound is muted whenever the user's sound setting is off.
        soundPackage?.setMuted(!userState.isSoundEnabled())
    }

    protected open fun onGameModelChanged() {
        // The old controls are released before their views are removed and rebuilt.
        gameControls?.release()
        val controlContent = findViewSafe<ViewGroup>(R.id.gameControlContent)
        if (controlContent != null) {
            controlContent.removeAllViews()
            initGameControls()
        }
        initWinPanelContent()
        initPayInTippet()
        mWinPanel?.hideLayout()
        // The engine stays paused until resumeBonusFeature (through resumeGame) unpauses it.
        engine?.setPaused(true)
        // Cancelling the pending auto spin keeps a spin from starting against the new model.
        ThreadUtils.cancel(mAutoStartStopRunnable)
    }

    /**
     * The win panel is hidden before the view model's win flow starts.
     */
    protected open fun startWinAnimation() {
        mWinPanel?.hideLayout()
        getSlotsViewModel().onWin()
        updatePayInTippet()
    }

    /**
     * Example: if onResume comes first, only mResumed is set, and the start waits for
     * onSceneLoaded.
     */
    open fun onFragmentResumed() {
        mResumed = true
        if (!mGameInit && mSceneReady) {
            onGameStarted()
        }
    }

    /**
     * Example: if the scene loads first, only mSceneReady is set, and onFragmentResumed starts the
     * game later.
     */
    open fun onSceneLoaded() {
        mSceneReady = true
        if (!mGameInit && mResumed) {
            onGameStarted()
        }
    }

    protected open fun updateWinBalanceView() {
        refreshControls()
    }

    override fun onResume() {
        super.onResume()
        // The resumed flag is set before onPausedChanged(false), so a game started here sees it.
        onFragmentResumed()
        onPausedChanged(false)
    }

    override fun onPause() {
        // Subclasses hear of the pause before the base fragment pauses.
        onPausedChanged(true)
        super.onPause()
    }

    protected open fun refreshControls() {
        gameControls?.updateBetDisplay()
        // a locked-in start (the next round's start is the one action) shows the start and bet controls
        if (mSpinLocked) {
            gameControls?.getAutoStartStopControl()?.visibility = View.VISIBLE
            gameControls?.getBetControl()?.visibility = View.VISIBLE
        }
    }

    /**
     * initBetControl and the listener setup run only when the control container is found.
     * overlayPanel is assigned either way, possibly to null or to the panel kept from before.
     */
    protected open fun initGameControls() {
        val view = findViewSafe<ViewGroup>(R.id.gameControlContent)
        if (view != null) {
            attachGameControls(view)
            // The bet control takes the player's bets and this screen as its listener.
            gameControls?.initBetControl(GameController.getInstance().getClock().getLocalPlayer(), getTableState(), this)
            gameControls?.setGameControlViewListener(this)
        }
        overlayPanel = gameControls
    }

    /** The game view's surface has its size (GameFragment.notifyListenerReady): the scene stays, it is loaded. */
    override fun onHostClosed() {
        onSceneLoaded()
    }

    override fun getDensity(): Float {
        return resources.displayMetrics.density
    }

    protected fun setSpinLocked(locked: Boolean) {
        mSpinLocked = locked
        // Each lock change re-derives the enabled state of start and bet.
        updateControlsEnabled()
    }

    protected open fun setCanSpin(canSpin: Boolean) {
        mCanSpin = canSpin
        updateControlsEnabled()
    }

    open fun canSpinNow(): Boolean {
        return mCanSpin
    }

    /**
     * Example: with mCanSpin true and the table running, start/stop is enabled but bet is
     * disabled, since isBetAllowed is false.
     */
    protected open fun updateControlsEnabled() {
        gameControls?.getAutoStartStopControl()?.setEnabled(canSpinNow())
        gameControls?.setBetEnabled(canSpinNow() && isBetAllowed())
    }

    /**
     * Enables or disables bet and shows or hides the table button together; start/stop is not
     * touched.
     */
    protected fun setControlsMenuEnabled(enabled: Boolean) {
        gameControls?.setBetEnabled(enabled)
        gameControls?.setTableButtonVisible(enabled)
    }

    /**
     * setSpinLocked runs updateControlsEnabled after the menu change, so bet may be enabled again.
     * Example: locking while the screen can spin and the table is idle ends with bet enabled and
     * the table button hidden.
     */
    protected fun setControlsLocked(locked: Boolean) {
        setControlsMenuEnabled(!locked)
        setSpinLocked(locked)
    }

    /**
     * Both start and bet end disabled, whatever the table state.
     */
    protected fun disableGameControls() {
        setCanSpin(false)
        gameControls?.setBetEnabled(false)
    }

    protected open fun setSpinningState(isSpinning: Boolean) {
        // Only a spin start marks the view model; either way start/stop follows the inverse of
        // isSpinning.
        if (isSpinning) getSlotsViewModel().markSpinning()
        setCanSpin(!isSpinning)
    }

    /**
     * Resets the bet control, hides transfer and risk, then re-derives enabled state.
     */
    open fun resetGameControls() {
        gameControls?.resetBetControl()
        gameControls?.hideTransferAndRiskButtons()
        updateControlsEnabled()
    }

    /**
     * Stop is cleared and spinning is allowed again.
     */
    open fun resetRoundControls() {
        setStopActive(false)
        setCanSpin(true)
    }

    /**
     * The value is set to 0 before the panel is hidden, so a later showWin starts from 0.
     */
    protected open fun resetWinAmount() {
        mWinPanel?.setWinValue(0L)
        mWinPanel?.hideLayout()
    }

    /** Shows [amount] in the win panel (roulette's cash left for bets). */
    protected fun setWinAmount(amount: Long) {
        mWinPanel?.showWin(amount)
    }

    protected fun addWinAmount() {
        val panel = mWinPanel
        if (panel != null) {
            // Example: the panel shows 150 and the table win is 50, so it shows 200. Nothing
            // happens without a panel.
            panel.showWin(panel.winValue + getTableState().getWin())
        }
    }

    protected open fun resetGameModel() {
        getTableState().clearState()
    }

    protected open fun updateWinPanelState() {
        // A win of 0 or less clears the panel, hiding its container too.
        if (getTableState().getWin() > 0L) showWinPanel() else clearWinPanel()
    }

    protected open fun shouldKeepWinPanel(): Boolean {
        return false
    }

    protected open fun initPayInTippet() {
        val tippet = findViewSafe<PayInTippet>(R.id.payInTippet)
        mPayInTippet = tippet
        // The listener is set on each newly found tippet; the old one is not cleared here.
        tippet?.setListener(object : FinishListener {
            override fun onFinished() {
                openPayIn()
            }
        })
        // Consumes clicks so they do not reach the views below the tippet.
        mPayInTippet?.setOnClickListener { }
    }

    override fun onChatReady() {
        super.onChatReady()
        // The engine is updated once the chat is ready.
        engine?.onUpdate()
    }

    open fun onAutoStartChanged(isActive: Boolean) {
        resetScene()
        // The bet controls and tippet are shown only while auto start is off.
        updateControlsVisibility(!isActive)
        // On a start the slot sounds keep playing. The scheduled auto spin is cancelled on a stop.
        if (!isActive) {
            soundPackage?.stopAllSounds()
            ThreadUtils.cancel(mAutoStartStopRunnable)
        } else {
            soundPackage?.playStartAuto()
        }
    }

    protected open fun initWinPanelContent() {
        val group = findViewSafe<ViewGroup>(getWinPanelContentId(true))
        mWinPanelContainer = group
        group?.visibility = View.INVISIBLE
    }

    /**
     * Code 13 marks the first status as pending again and restarts. Code 74 refreshes the balance
     * and tippet. Code 111 refreshes the controls and shows the "auto_payout_info" dialog. Any
     * other code goes to the base class.
     */
    override fun onIntEvent(i: Int) {
        when (i) {
            13 -> {
                firstStatusPending = true
                onRestart()
            }

            74 -> {
                updateWinBalanceView()
                updatePayInTippet()
            }

            111 -> {
                refreshControls()
                DialogManager.getInstance().showDefaultDialog(activity, "auto_payout_info")
            }

            else -> super.onIntEvent(i)
        }
    }

    override fun onOrientationChanged(view: View?, portrait: Boolean) {
        super.onOrientationChanged(view, portrait)
        moveWinPanel()
        updatePayInTippet()
    }

    protected open fun moveWinPanel() {
        val panel = mWinPanel ?: return
        (panel.parent as ViewGroup?)?.removeView(panel)
        findViewSafe<ViewGroup>(getWinPanelContentId(isPortrait()))?.addView(panel)
    }

    /**
     * The win state is hidden and the panel shows the stake. The scene gets the cards, then a pair
     * of stake and balance.
     */
    protected open fun showDrawCards(win: Long, drawCards: CharArray, autoStart: Boolean, total: Long, restored: Boolean) {
        showWinState(false)
        showWinPanel()
        mWinPanel?.showWin(win)
        viewModel.onSceneEvent(DrawCardsEvent(win, drawCards, autoStart, object : ViewEventCallback {
            override fun onEvent() {
                // The finish callback goes through runOnUiThread and is dropped when there is no
                // activity.
                activity?.runOnUiThread { getSlotsViewModel().onGambleFinished() }
            }
        }))
        viewModel.onSceneEvent(LongPairEvent(win, total))
    }

    protected open fun isControlsLayoutVisible(): Boolean {
        val view = gameControls?.getLayout()
        // False without controls or a layout, or when the layout is INVISIBLE or GONE.
        return view != null && view.visibility == View.VISIBLE
    }

    protected fun isSoundAllowed(): Boolean {
        val manager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Sound counts as audible only in normal ringer mode with a music volume above 0.
        val audible = manager.ringerMode == AudioManager.RINGER_MODE_NORMAL
                && manager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
        // The screen must also pass isLongScreen.
        return audible && isLongScreen()
    }

    protected open fun showWinState(visible: Boolean) {
        if (visible) gameControls?.showWinButtons(true) else gameControls?.hideTransferAndRiskButtons()
    }

    protected fun showWinPanel() {
        mWinPanelContainer?.visibility = View.VISIBLE
        mWinPanel?.setVisibility(View.VISIBLE)
    }

    /**
     * The balance is refreshed first. The panel shows the win only when isWin is set, and then the
     * engine updates and the scene gets the spin-done data.
     */
    protected open fun onSpinDone(win: Long, isWin: Boolean, restored: Boolean, spinDoneData: ShortCharArrayHolder) {
        updateWinBalanceView()
        if (isWin) {
            mWinPanel?.showWin(win)
        }
        engine?.onUpdate()
        viewModel.onSceneEvent(SpinDoneEvent(isWin, spinDoneData))
    }

    protected open fun showWinLines(
        isBigWin: Boolean,
        isJackpot: Boolean,
        showWin: Boolean,
        hasFeature: Boolean,
        winAmount: Long,
        winLines: Array<Payout>,
        scatters: Array<ItemOnReel?>,
        winType: Int,
        withWinState: Boolean,
        animate: Boolean
    ) {
        // Example: winAmount 40 without a big win or jackpot shows the panel but sends isWin false
        // and runs no celebration.
        val isWin = isBigWin || isJackpot
        viewModel.onSceneEvent(WinEvent(winLines, scatters, animate, winType, isWin))
        if (winAmount > 0L) {
            showWinPanel()
        }
        if (isBigWin || isJackpot) {
            // Three or more scatters mark a scatter win, which skips showing the win state.
            showBigWinOrJackpot(winAmount, showWin, isJackpot, withWinState, scatters.size >= 3)
        }
    }

    /**
     * Spinning is allowed again, and the next auto spin is scheduled if auto start is still
     * active.
     */
    protected open fun onRoundFinished() {
        updateWinBalanceView()
        setCanSpin(true)
        scheduleAutoStart()
    }

    /**
     * The engine is hidden before the round closes.
     */
    protected open fun endBonusRound() {
        stopBonusFeature()
        onRoundFinished()
    }

    protected open fun pauseBonusFeature() {
        engine?.setPaused(true)
    }

    protected open fun resumeBonusFeature() {
        engine?.setPaused(false)
    }

    protected open fun stopBonusFeature() {
        engine?.onHide()
    }

    open fun onCollect() {
        soundPackage?.playWinTransfer()
        mWinPanel?.showWin(getTableState().getWin())
        // The collect request carries the table's round number widened to Long.
        getSlotsViewModel().requestCollect(getTableState().getRound().toLong())
    }

    protected open fun initViewModels() {
        val activity = requireActivity()
        // The factory is used only when the activity has no SlotsGameViewModel yet. Later
        // fragments in the same activity get the existing one, built with the errorHandler of the
        // first.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SlotsGameViewModel(errorHandler, GameController.getInstance().getEngineRef()) as T
            }
        }
        gameViewModel = ViewModelProvider(activity, factory).get(SlotsGameViewModel::class.java)
    }

    protected open fun onGameStatusChanged(status: Char) {
        Log2.debug("%s.onGameStatusChanged(status:%d)", javaClass.name, status.code)
        // The status is always recorded. It is applied only when the screen is resumed and the
        // scene is ready; otherwise onGameStarted later posts the current status.
        mLastGameStatus = status
        if (mResumed && mSceneReady) {
            applyGameStatus(status)
            // Auto play state is restored only on the first status after a start. The restart
            // message (13) sets firstStatusPending again, so the next status restores it once more.
            if (firstStatusPending) {
                restoreAutoPlayState()
                firstStatusPending = false
            }
            updateControlsVisibility(mBetControlsVisible)
        }
    }

    protected open fun validateStartGame(): Boolean {
        // When the screen cannot spin, it returns false and leaves the controls as they are.
        if (!canSpinNow()) {
            return false
        }
        val validator = gameManager.startGameValidator
        when (validator.getActionResult(
            getTableState(), getBetAmount(), getTableState().getAvailableCash(), getTableState().getAvailableAmount(),
            false, isAutoStartActive(), isTournamentGame() && getTableState().isRunning(), getTableState().isBetLocked()
        )) {
            // Example: result 0 starts the game. Result 6 reports the end-game warning, and any
            // other result reports nothing. Both then stop auto start, enable the menu and return
            // false.
            0 -> return true
            6 -> app.errors.ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_SERVER_IN_END_GAME_MODE)
            else -> {}
        }
        setAutoStartActive(false)
        setControlsMenuEnabled(true)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models come first because the observers below use gameViewModel.
        initViewModels()
        // the login events reach the game's view model (its room is ready once the user is loaded)
        ViewModelProvider(requireActivity()).get(app.account.LoginViewModel::class.java).apply {
            state.observe(this@GameSceneFragment) { event -> gameViewModel.onRoomChanged(event) }
            emitUserData()
        }
        // the manager's game status (onGameStatus2) reaches the screen's states
        gameViewModel.events.observe(this) { event ->
            if (event is RoomViewModel.RoomEvent.SeatAvailable) onGameStatusChanged(getGameStatus())
        }
        gameViewModel.viewState.observe(this) { event ->
            if (event != null) {
                handleEvent(event)
            }
        }
    }

    override fun runWhenReady(what: Runnable?) {
        // Only stores the action; onGameStarted posts it.
        mPendingAction = what
    }

    override fun getGameInfo(): GameModel {
        return getTableState()
    }

    override fun getGameType(): Int {
        // The type is the enum's ordinal, so it depends on the order of the GameId constants.
        return gameManager.gidEnum.ordinal
    }

    override fun isGameRunning(): Boolean {
        return getTableState().isRunning()
    }

    override fun refreshGame() {
        updateWinBalanceView()
        updateControlsEnabled()
    }

    override fun resumeGame() {
        // This pairs with the pause in onSubMenuAttached, and the engine is unpaused too.
        getSlotsViewModel().onResume()
        resumeBonusFeature()
    }

    override fun showRules() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.HELP)
    }

    override fun startGame() {
        // The scene is marked loaded right after setup, so the game starts as soon as the screen
        // is also resumed.
        setupGameScene()
        onSceneLoaded()
    }

    override fun getChatId(): Long {
        return gameManager.gid
    }

    private fun onAutoSpin() {
        // Auto start is checked again when the delayed runnable fires, since it may have been
        // turned off meanwhile.
        if (isAutoStartActive() && validateStartGame()) {
            startEngine()
        }
    }

    open fun getHelpPagePath(): String {
        return getChatTitle()
    }

    /**
     * initGameControls reads gameControls right after this call, so the panel must be stored in
     * controlPanel here for the bet control and listener to be set up.
     */
    abstract fun attachGameControls(gameControl: ViewGroup)

    /**
     * Called by onAutoSpin only after validateStartGame has passed.
     */
    abstract fun startEngine()

    /**
     * A null result leaves the screen with no engine and no overlay.
     */
    abstract fun createGameEngine(): SlotViewListener?

    abstract fun createWinPanel(): BaseWinControl?

    protected abstract fun applyGameStatus(status: Char)

    open fun getSoundPackage(): SoundSet? {
        return soundPackage
    }

    /**
     * Does nothing at this level.
     */
    protected open fun onSoundPackageLoaded(soundPlayer: SoundSet) {}

    /**
     * Example: not spinning with a win of 0 gives true and shows the tippet; a win of 120 gives
     * false.
     */
    protected open fun applyPayInState(spinning: Boolean): Boolean {
        val show = !spinning && getTableState().getWin() <= 0L
        updateControlsVisibility(show)
        return show
    }

    /**
     * Does nothing at this level.
     */
    open fun onSpinFinished() {}

    /** Start on the control panel (GameControlPanel.bind): the game starts its next round if it may. */
    open fun tryFinishSpin() {
        // Does nothing unless a subclass overrides onAutoStart.
        onAutoStart()
    }

    /** The start button of a table game's panel: the screen's next round. */
    open fun onAutoStart() {}

    /** Stop on the control panel while a round runs. */
    open fun onForceStop() {}

    /** Whether the start/stop control stops the running round rather than starting one. */
    open fun canStop(): Boolean = false

    /** The screen was paused (true) or resumed (false). */
    open fun onPausedChanged(paused: Boolean) {}

    /** A won bonus begins: its celebration ends and the round closes. */
    open fun onBonusStarted() {}
}
