package com.garvirio.gamecommon.baseGame.fragment

import app.account.LoginViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payin.PayInFragment
import app.payin.PayOutFragment
import com.garvirio.gamecommon.baseGame.activity.GameActivity
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl
import com.garvirio.gamecommon.baseGame.controls.BetControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.PayInTippet
import com.garvirio.gamecommon.baseGame.controls.PayInTippetListener
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl
import com.garvirio.gamecommon.baseGame.managers.PlayerManager
import com.garvirio.gamecommon.util.NotificationCenter
import app.ui.Animations
import app.ui.ChatUserState
import app.ui.ThreadUtils
import app.dialog.GiftDialog
import app.dialog.DefaultDialog
import app.dialog.DialogManager
import app.errors.ErrorHandler
import app.game.ui.GameControlViewListener
import gameui.GameOverlay
import app.game.ui.GameTableLayout
import app.game.ui.GameControlPanel
import app.reels.SlotViewListener
import app.main.GameController
import main.R
import app.game.GameModel
import models.GameUiFactory
import app.game.TournamentGameModel
import player.PlayerOptionsListener
import repository.GamesRepository
import repository.WinLine
import app.game.view.BaseGameFragment
import scenecommand.BigWinCommand
import scenecommand.BonusGameCommand
import scenecommand.CollectWinCommand
import scenecommand.GambleCommand
import scenecommand.JackpotCommand
import scenecommand.JackpotGameCommand
import scenecommand.ReelsStoppedCommand
import scenecommand.ResetSceneCommand
import scenecommand.RestoreSceneCommand
import scenecommand.SceneViewModel
import scenecommand.ShowResultCommand
import scenecommand.ShowWinLinesCommand
import scenecommand.StartReelsCommand
import scenecommand.StopBonusCommand
import scenecommand.StopReelsCommand
import scenecommand.UpdateReelsCommand
import scenecommand.UpdateWinCommand
import settings.Scatter
import app.settings.SettingsDatabase
import settings.SpinDoneData
import app.sound.SoundSet
import app.sound.SoundSetRegistry
import app.stats.StatsFragment
import app.stats.TablePagerFragment
import app.lobby.AppTypes
import ui.ViewAnimator
import utils.BetConstants
import utils.BitmapUtils
import utils.Logger
import viewmodel.GameViewModel
import viewmodel.GameViewModel.GameEvent
import viewmodel.SlotFeaturesController
import app.chatlist.SlotsGameViewModel
import app.chatlist.SlotsGameViewModel.Event as SlotsEvent
import java.nio.Buffer

/**
 * A base fragment for all chat game scenes.
 * To create a specific chat game, extends this class.
 */
abstract class GameSceneFragment : BaseChatFragment(), BaseGameFragment.Callbacks,
    BetControl.BetListener, AutoStartStopControl.AutoStartStopListener,
    GameControlViewListener, PlayerOptionsListener {

    protected var mUser: ChatUserState? = null
    protected var mGameSettings: SettingsDatabase? = null
    protected var mViewModel3: LoginViewModel? = null
    protected var mPayInTippet: PayInTippet? = null
    private var mControlsLayout: ConstraintLayout? = null
    protected var mWinPanelContainer: ViewGroup? = null
    protected var mBackground: View? = null
    protected var mBetControlsVisible: Boolean = false

    @Volatile
    protected var mFirstStart = true

    @Volatile
    protected var mResumed: Boolean = false

    @Volatile
    protected var mSceneReady: Boolean = false

    @Volatile
    protected var mGameInit: Boolean = false

    private var mLastGameStatus: Char = '\u0000'
    private var mAnimationManager: GameTableLayout? = null
    private var mGameOverlay: GameOverlay? = null
    private var mPendingAction: Runnable? = null
    private var mGameFragment: BaseGameFragment? = null
    private var mGraphicsView: GameControlPanel? = null
    private var mWinPanel: BaseWinControl? = null
    private var mFeaturesController: SlotFeaturesController? = null

    private val mGamesRepository: GamesRepository = GameController.getInstance().gamesRepository

    // Continues the auto play once the delay after a finished spin has passed.
    private val mAutoStartStopRunnable = Runnable { onAutoSpin() }

    init {
        // The sound set is looked up at construction and again when the game model loads, which
        // also reports it through onSoundPackageCreated.
        soundSet = SoundSetRegistry.getInstance().getSoundSet(gameManager.gid)
    }

    override val useKeyboard: Boolean
        get() = true

    /**
     * Gets current animation manager.
     *
     * @return gets current mAnimationManager
     */
    protected val currentEngine: GameTableLayout?
        get() = mAnimationManager

    private fun openPayIn() {
        if (viewModel.isPayInAvailable()) {
            getSideMenuLayout()?.openItem(false, AppTypes.SideMenuItem.PAY_IN)
        }
    }

    private fun onLoginEvent(event: LoginViewModel.Event?) {
        viewModel.onLoginEvent(event)
        when (event) {
            is LoginViewModel.Event.UserLoaded -> {
                val user = event.user
                mUser = user
                if (user != null) {
                    mGameSettings = GameController.getInstance().getSettings(user.getLogin())
                    onUserUpdated(user)
                    bindUser(user)
                }
            }

            is LoginViewModel.Event.LoggedOut -> {
                onLoggedOut()
                setControlsVisibility(true)
            }

            is LoginViewModel.Event.UserRefreshed -> {
                onUserUpdated(mUser)
                chatLayoutContainer?.refresh()
            }

            is LoginViewModel.Event.UserChanged -> {
                val user = event.user
                mUser = user
                if (user != null) {
                    mGameSettings = GameController.getInstance().getSettings(user.getLogin())
                    onUserUpdated(user)
                    bindUser(user)
                }
            }

            else -> {}
        }
    }

    private fun onGameStarted() {
        // mGameInit is set before anything is posted, so a second resume or scene load arriving
        // meanwhile does not start the game again.
        mGameInit = true
        if (activity != null) {
            ThreadUtils.post(Runnable { onGameStatus(gameModel.getStatus()) })
            // The pending action runs at most once and is cleared after posting. Without an
            // activity it stays stored and nothing is run.
            val action = mPendingAction
            if (action != null) {
                ThreadUtils.post(action)
                mPendingAction = null
            }
        }
    }

    private fun getEngineType(): AppTypes.EngineType {
        return mGraphicsView?.getEngineType() ?: AppTypes.EngineType.LIBGDX
    }

    private fun restoreAutoPlayState() {
        if (gameModel.isAutoPlay()) {
            gameControlViewHolder?.restoreAutoPlay(gameModel.getAutoPlayState())
        }
    }

    private fun initGameOverlay() {
        val overlay = GameUiFactory.createOverlay(
            requireContext(),
            findViewById(R.id.gameOverlayLayout) as ViewGroup,
            gameManager.gameRoom
        )
        mGameOverlay = overlay
        overlay?.bind(gameModel)
    }

    private fun showBigWinOrJackpot(
        amount: Long,
        showWin: Boolean,
        isJackpot: Boolean,
        withWinState: Boolean,
        isScatterWin: Boolean = false
    ) {
        // Slot sounds are stopped before the celebration command, so the big win or jackpot plays
        // over silence. The stopping state is then cleared.
        getSlotSoundSet()?.stop()
        mWinPanel?.showWin(amount)
        sceneViewModel.sendCommand(if (isJackpot) JackpotCommand(amount) else BigWinCommand(amount))
        // With a scatter win, or when withWinState is false, the win state display is left as it
        // is.
        if (!isScatterWin && withWinState) {
            showWinState(showWin)
        }
        gameControlViewHolder?.setStopping(false)
    }

    private fun initWinPanel() {
        val panel = createWinPanel()
        mWinPanel = panel
        panel?.setOnPayInClickListener { openPayIn() }
        (findViewById(getWinPanelContentId(isPortrait())) as ViewGroup).addView(mWinPanel)
        mWinPanel?.setup()
        mWinPanel?.setCurrency(gameModel.getCurrency())
    }

    private fun highlightFreeSpins() {
        gameControlViewHolder?.highlightFreeSpins()
    }

    private fun resetScene() {
        mGraphicsView?.reset()
        sceneViewModel.sendCommand(ResetSceneCommand)
    }

    private fun onGameEvent(event: GameEvent?) {
        when (event) {
            is GameEvent.GameModelLoaded -> {
                gameModel = gameManager.gameModel
                updateBetInfo()
                soundSet = SoundSetRegistry.getInstance().getSoundSet(gameManager.gid)
                    ?.also { onSoundPackageCreated(it) }
            }

            is GameEvent.ChatUsersChanged, GameEvent.ChatRefresh -> chatLayoutContainer?.refresh()

            is GameEvent.GameModelReplaced -> {
                onGameModelChanged(gameModel)
                mAnimationManager?.setJackpot(gameModel.getJackpot(), false)
                getSlotsViewModel().reloadGame()
            }

            is GameEvent.StatusChanged -> {
                onGameStatus(gameModel.getStatus())
                // The balance is refreshed here only when there is no win. A positive win reaches
                // the balance through the collect path instead.
                if (gameModel.getWin() <= 0L) {
                    updateBalance()
                }
            }

            is GameEvent.UserUpdated, GameEvent.UserRefresh -> {
                onUserUpdated(mUser)
                updateStandardBet()
            }

            is GameEvent.ChatMessage -> {
                val showBadge = !event.isSilent()
                val expanded = chatLayoutContainer.isExpanded()
                // A non-silent message shows the badge. A silent one only scrolls, and only when
                // the chat is expanded.
                if (showBadge) {
                    chatLayoutContainer.showNewMessageBadge()
                } else if (expanded) {
                    chatLayoutContainer.scrollToBottom()
                }
                if (event.shouldPlaySound(
                        isVisible(),
                        !isPortrait(),
                        chatLayoutContainer.isOpen(),
                        chatLayoutContainer.isExpanded()
                    )
                ) {
                    soundSet?.playChatMessage()
                }
            }

            is GameEvent.BetChanged -> onBetSettingsChanged(event.bet, event.lines)

            is GameEvent.FreeSpinsChanged -> {
                updateFreeSpins()
                if (event.highlight) {
                    highlightFreeSpins()
                }
            }

            is GameEvent.AdminCalled -> DialogManager.getInstance().showDefaultDialog(requireActivity(), "call_admin_succed")
            is GameEvent.HideChatInput -> chatLayoutContainer?.hideInput()
            is GameEvent.SoundsPaused -> soundSet?.pauseSounds()
            is GameEvent.SoundsResumed -> soundSet?.resumeSounds()
            is GameEvent.EnginePaused -> mGraphicsView?.setRendering(false)
            is GameEvent.GamesChanged -> updateGamesList()
            else -> {}
        }
    }

    private fun onUriAction(uri: String) {
        // Matching ignores case, so "LOWER_THE_BET" also lowers the bet. Other URIs are ignored
        // here.
        if ("lower_the_bet".compareTo(uri, ignoreCase = true) == 0) {
            lowerBet()
            Analytics.logEvent("link_decrease_bet")
        }
    }

    private fun canStartSpin(): Boolean {
        return gameModel.hasFreeSpins() || !gameModel.hasEnoughCredits()
    }

    private fun initFeaturesController() {
        // The previous controller is always released. A new one is made only when both the
        // animation manager and the control holder exist.
        mFeaturesController?.release()
        if (mAnimationManager != null && gameControlViewHolder != null) {
            mFeaturesController = GameUiFactory.createFeaturesController(
                gameManager,
                mAnimationManager!!,
                gameControlViewHolder!!,
                mGameOverlay,
                this
            )
        }
    }

    override fun onSubMenuClosed() {
        if (!isHidden()) {
            mBackground?.let { ViewAnimator.hide(it) }
            viewModel.resume()
        }
    }

    protected open fun scheduleAutoSpin() {
        val control = gameControlViewHolder?.getAutoStartStopControl()
        if (control != null && control.isActive()) {
            // Auto play resumes 350 ms after a spin, and only while the auto control is active.
            // onGameModelChanged and onAutoPlayStopped remove this runnable, so no spin follows a
            // model change or a stop.
            ThreadUtils.postDelayed(mAutoStartStopRunnable, 350L)
        }
    }

    open fun updateGamesList() {
        gameControlViewHolder?.setGames(mGamesRepository.getGames(), mGamesRepository.getSelectedGame())
    }

    protected open fun onGameRestart() {
        setAutoActive(false)
        setStopActive(false)
        DialogManager.getInstance().clearAll(requireActivity())
        SoundSetRegistry.getInstance().forEachSoundSet(gameManager.gid) { it.stop() }
        disposeEngine()
        if (!gameModel.isAutoPlay()) {
            hideControlsLayout()
        }
    }

    protected open fun updatePayInTippet() {
        mPayInTippet?.update(isPortrait(), gameModel.isPayInSuggested())
    }

    protected fun updateInfoVisibility() {
        gameControlViewHolder?.setInfoVisible(canControlsBeVisible())
    }

    override fun onDestroy() {
        // Listeners are cleared and components released and nulled before super, so no later
        // callback reaches a released view.
        mWinPanel?.setOnPayInClickListener(null)
        mPayInTippet?.release()
        mPayInTippet?.setOnClickListener(null)
        mGraphicsView?.release()
        mAnimationManager?.release()
        mAnimationManager = null
        gameControlViewHolder?.release()
        gameControlViewHolder = null
        mFeaturesController?.release()
        mFeaturesController = null
        soundSet?.stop()
        mGameFragment = null
        super.onDestroy()
    }

    override fun initViews() {
        super.initViews()
        initGameControls()
        initWinPanel()
        initWinPanelContent()
        initPlayerPanel()
        initPayInTippet()
        initControlsLayout()
        initGameOverlay()
        mBackground = findViewById(R.id.snapshotBackground)
        updateBalance()
        updateBetInfo()
        val loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        mViewModel3 = loginViewModel
        mViewModel3?.events?.observe(this) { event -> onLoginEvent(event) }
        mViewModel3?.refresh()
        viewModel.onSceneCreated()
        initFeaturesController()
    }

    /**
     * Sets controls visibility.
     *
     * @return the visibility the game model confirmed
     */
    protected open fun setControlsVisibility(pVisibility: Boolean): Boolean {
        // The game model may override the requested visibility. The value it returns is stored and
        // returned, not the argument.
        val visible = gameModel.updateControlsVisibility(pVisibility)
        mBetControlsVisible = visible
        // These three games leave the pay-in tippet's state untouched.
        if (gameManager.gidEnum != AppTypes.GameId.JBSH && gameManager.gidEnum != AppTypes.GameId.VIKING_CHESTS
            && gameManager.gidEnum != AppTypes.GameId.MAGIC_ENERGY
        ) {
            mPayInTippet?.setControlsState(isPortrait(), visible, gameModel.isAutoPlay())
        }
        return visible
    }

    protected open fun updateBetControlVisibility(visible: Boolean) {
        gameControlViewHolder?.setBetControlsVisible(visible && !gameModel.isAutoPlay())
    }

    override fun onTableClick() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.SideMenuItem.TABLE)
    }

    override fun hideWinInfo() {
        mWinPanelContainer?.let { ViewAnimator.hide(it) }
        gameControlViewHolder?.hideWinValue()
        updateInfoVisibility()
    }

    override fun onNotification(pNotificationType: NotificationCenter.NotificationType?, vararg pParams: Any) {
        // The view model receives the notification before the local handling below, including for
        // types that are passed on to super.
        if (!isHidden()) {
            viewModel?.handleNotification(pNotificationType, pParams)
        }
        when (pNotificationType) {
            NotificationCenter.NotificationType.URI_ACTION -> onUriAction(pParams[0] as String)
            NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION -> if (pParams.isNotEmpty()) {
                // Celebration length comes from the sound set. Without one, 0 is passed.
                mGraphicsView?.startBigWinCelebration(pParams[0] as Long, soundSet?.getBigWinDuration() ?: 0L)
            }

            NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION -> if (pParams.isNotEmpty()) {
                mGraphicsView?.startJackpotCelebration(pParams[0] as Long, soundSet?.getJackpotDuration() ?: 0L)
            }

            NotificationCenter.NotificationType.STOP_CELEBRATION -> mGraphicsView?.stopCelebration()
            NotificationCenter.NotificationType.GAME_VIEW_SETTINGS_CHANGED -> mUser?.let {
                toggleSoundsMode(it.isSoundEnabled())
            }

            NotificationCenter.NotificationType.GAME_SPLASH_SCREEN_SHOW -> {
                mGraphicsView?.setSplashVisible(true)
                resetScene()
                viewModel.pause()
                gameControlViewHolder?.stopAutoPlay()
                gameControlViewHolder?.setStopping(false)
            }

            else -> super.onNotification(pNotificationType, *pParams)
        }
    }

    protected open fun moveWinPanel() {
        (mWinPanel?.parent as ViewGroup).removeView(mWinPanel)
        val container = findViewById(getWinPanelContentId(isPortrait()))
        mWinPanel?.let { (container as ViewGroup).addView(it) }
    }

    protected open fun disposeEngine() {
        val engine = mGraphicsView
        if (engine != null) {
            // Dispose is posted so that it runs on the scene thread. If there is no game fragment,
            // postToScene drops it.
            postToScene(Runnable { engine.dispose() })
        }
    }

    open fun getSlotsViewModel(): SlotsGameViewModel {
        return viewModel as SlotsGameViewModel
    }

    override fun getBetAmount(): Long {
        return gameControlViewHolder?.getBetAmount() ?: 0L
    }

    protected fun getGamesRepository(): GamesRepository {
        return mGamesRepository
    }

    protected fun clearCurrentModel() {
        getCurrentGameModel()?.reset()
    }

    protected open fun getSideMenuLayout(): SideMenuLayout? {
        return activity?.findViewById<SideMenuLayout>(R.id.sideMenuLayout)
    }

    open fun postToScene(runnable: Runnable?) {
        // A null runnable is ignored. If mGameFragment is not yet set by initGameScene, the
        // runnable is silently not run.
        if (runnable != null) {
            mGameFragment?.postRunnable(runnable)
        }
    }

    protected open fun saveBetIndex() {
        // -1 stands for "no control holder", and only non-negative indexes are saved. A missing
        // holder therefore leaves the saved bet as it was.
        val index = gameControlViewHolder?.getSelectedBetIndex() ?: -1
        if (index >= 0) {
            mGameSettings?.saveBetIndex(gameModel.getGameType(), index)
        }
    }

    override fun isGameSoundOn(): Boolean {
        // A null user counts as sound off.
        return mUser?.isSoundEnabled() == true
    }

    protected open fun getWinPanelContentId(portrait: Boolean): Int {
        val name = if (portrait) "winPanelContent" else "winPanelContentLandscape"
        // getIdentifier returns 0 when no id of that name exists. Callers then get no view for
        // that id.
        return resources.getIdentifier(name, "id", activity?.packageName)
    }

    protected fun setAutoActive(active: Boolean) {
        gameControlViewHolder?.getAutoStartStopControl()?.setAutoActive(active)
    }

    protected open fun onSceneEvent(event: GameViewModel.SceneEvent) {
        when (event) {
            is SlotsEvent.WinStateChanged -> showWinState(event.value)

            is SlotsEvent.SpinStopped -> {
                getSlotSoundSet()?.let {
                    it.stop()
                    it.playMusic()
                }
                sceneViewModel.sendCommand(StopReelsCommand)
                onSpinFinished()
            }

            is SlotsEvent.SpinAborted -> {
                getSlotSoundSet()?.let {
                    it.stop()
                    it.playMusic()
                }
                sceneViewModel.sendCommand(StopReelsCommand)
                onSpinFinished()
                if (isAutoActive()) {
                    gameControlViewHolder?.setStopping(false)
                }
                startCollectAnimation()
            }

            is SlotsEvent.SpinRequested -> {
                hideWinInfo()
                getSlotsViewModel().spin(event.data)
                getSlotsViewModel().onSpinSent()
            }

            is SlotsEvent.BonusStopped -> {
                getSlotSoundSet()?.let {
                    it.stop()
                    it.playMusic()
                }
                sceneViewModel.sendCommand(StopBonusCommand)
                onSpinFinished()
            }

            is SlotsEvent.BonusCollected -> {
                sceneViewModel.sendCommand(StopBonusCommand)
                onCollectWin()
            }

            is SlotsEvent.ReelsUpdated -> sceneViewModel.sendCommand(UpdateReelsCommand(event.reels))

            is SlotsEvent.WinAmountUpdated -> gameControlViewHolder?.setWinAmount(event.amount, false)

            is SlotsEvent.SpinStarted -> {
                soundSet?.playReelsSpin()
                startSpin()
            }

            is SlotsEvent.FreeSpinsStarted -> {
                disableControls()
                sceneViewModel.sendCommand(StartReelsCommand(true, event.data))
                gameControlViewHolder?.setControlsEnabled(false)
            }

            is SlotsEvent.QuickSpin -> {
                hideWinInfo()
                getSlotsViewModel().spin(event.data)
                sceneViewModel.sendCommand(StopReelsCommand)
                soundSet?.playReelsSpin()
                startSpin()
            }

            is SlotsEvent.SpinDone -> onSpinDone(event.win, event.isWin, event.restored, event.data)

            is SlotsEvent.ReelsStopped -> sceneViewModel.sendCommand(
                ShowResultCommand(result = event.result, restored = true)
            )

            is SlotsEvent.BalanceUpdated -> {
                gameControlViewHolder?.setWinAmount(event.amount, false)
                updateCreditState()
                onBalanceChanged()
                updatePayInTippet()
            }

            is SlotsEvent.GameResumed -> {
                pauseFeatures()
                getSlotsViewModel().resumeGame(event.data)
                val panel = mWinPanel
                // A win still held by the panel is set again after the game resumes, so it stays
                // on screen.
                if (panel != null && panel.winValue > 0L) {
                    panel.showWin(panel.winValue)
                }
            }

            is SlotsEvent.ReelsStopping -> {
                sceneViewModel.sendCommand(ReelsStoppedCommand)
                if (event.stopAuto) {
                    gameControlViewHolder?.setStopping(false)
                }
                getSlotsViewModel().onReelsStopped()
            }

            is SlotsEvent.WinLinesShown -> onWinLines(
                event.isBigWin, event.isJackpot, event.showWin, event.hasFeature, event.winAmount,
                event.winLines, emptyArray<Scatter>(), event.winType, event.withWinState, event.animate
            )

            is SlotsEvent.BigWin -> showBigWinOrJackpot(event.amount, event.showWin, false, event.withWinState)

            is SlotsEvent.WinShown -> {
                showWinState(event.showWin)
                if (event.amount > 0L) {
                    showWinPanel()
                }
                mWinPanel?.showWin(event.amount)
            }

            is SlotsEvent.AutoSpinRequested -> scheduleAutoSpin()

            is SlotsEvent.CollectRequested -> onCollectWin()

            is SlotsEvent.BonusStateChanged -> {
                val model = gameModel
                if (model != null) {
                    getSlotsViewModel().setBonusState(model.getGameId(), if (!event.active) '\u0001' else '\u0000')
                }
            }

            is SlotsEvent.GambleStarted -> {
                showWinState(false)
                showWinPanel()
                mWinPanel?.showWin(event.win)
                showGamble(event.win, event.cards, event.autoStart, event.total, event.restored)
            }

            is SlotsEvent.WinReset -> {
                mWinPanel?.showWin(0L)
                disableControls()
                // The win is cleared and spin disabled at once. Features, controls and the collect
                // animation resume only after 1000 ms.
                ThreadUtils.postDelayed(Runnable {
                    pauseFeatures()
                    enableControls()
                    startCollectAnimation()
                }, 1000L)
            }

            is SlotsEvent.BonusGame -> {
                if (gameModel != null) {
                    sceneViewModel.sendCommand(BonusGameCommand(event.data, object : SlotViewListener {
                        override fun onAnimationEnd() {
                            activity?.runOnUiThread { getSlotsViewModel().onBonusGameFinished() }
                        }
                    }))
                }
            }

            is SlotsEvent.JackpotWon -> {
                mWinPanel?.showWin(event.win)
                sceneViewModel.sendCommand(UpdateWinCommand(event.win, event.total))
                sceneViewModel.sendCommand(JackpotGameCommand(event.win, event.level, event.data, object : SlotViewListener {
                    override fun onAnimationEnd() {
                        activity?.runOnUiThread { getSlotsViewModel().onJackpotGameFinished() }
                    }
                }))
            }

            is SlotsEvent.CreditsChanged -> updateCreditState()

            is SlotsEvent.StopReelsRequested -> sceneViewModel.sendCommand(StopReelsCommand)

            is SlotsEvent.SceneRestored -> {
                sceneViewModel.sendCommand(RestoreSceneCommand)
                updateCreditState()
                getSlotsViewModel().onSceneRestored()
                hideWinInfo()
                val holder = gameControlViewHolder
                if (holder != null) {
                    holder.enableSpin()
                    holder.setControlsEnabled(true)
                    scheduleAutoSpin()
                }
                resumeFeatures()
            }

            is SlotsEvent.PlaySpinSound -> getSlotSoundSet()?.playReelsSpin()

            is SlotsEvent.ScreenshotTaken -> {
                (event.pixels as Buffer).rewind()
                // ARGB_8888 uses 4 bytes per pixel, so the buffer must hold width * height * 4
                // bytes. For example, 100 x 50 needs 20000 bytes.
                val bitmap = Bitmap.createBitmap(event.width, event.height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(event.pixels)
                mBackground?.background =
                    BitmapDrawable(requireContext().resources, BitmapUtils.blur(requireContext(), bitmap))
                bitmap.recycle()
            }

            else -> {}
        }
    }

    protected fun setAutoControlEnabled(enabled: Boolean) {
        gameControlViewHolder?.getAutoStartStopControl()?.isEnabled = enabled
    }

    override fun onBetSelectorOpened() {
        setControlsVisibility(false)
    }

    override fun prepareScene() {
        initGameScene()
        super.prepareScene()
    }

    protected fun setSpinActive(active: Boolean) {
        gameControlViewHolder?.setSpinActive(active)
    }

    override fun onGameModelChanged(pGameModel: GameModel) {
        super.onGameModelChanged(pGameModel)
        // The old controls are released before their views are removed and rebuilt. The features
        // controller is recreated after the controls and overlay, because it takes both.
        gameControlViewHolder?.release()
        val controlContent = findViewById(R.id.gameControlContent) as RelativeLayout?
        if (controlContent != null) {
            controlContent.removeAllViews()
            initGameControls()
        }
        val overlayLayout = findViewById(R.id.gameOverlayLayout) as RelativeLayout?
        if (overlayLayout != null) {
            overlayLayout.removeAllViews()
            initGameOverlay()
        }
        mUser?.let { bindUser(it) }
        initWinPanelContent()
        moveWinPanel()
        initPlayerPanel()
        initPayInTippet()
        initControlsLayout()
        mWinPanel?.hideLayout()
        chatLayoutContainer?.setGameModel(pGameModel)
        initFeaturesController()
        mGraphicsView?.pause()
        // This cancels any auto spin scheduled for the previous model.
        ThreadUtils.removeCallbacks(mAutoStartStopRunnable)
    }

    protected open fun hideControlsLayout() {
        mControlsLayout?.let { ViewAnimator.collapse(it) }
    }

    protected open fun setControlsEnabled(enabled: Boolean) {
        gameControlViewHolder?.setControlsEnabled(enabled)
    }

    override fun onSceneStarted() {
        super.onSceneStarted()
    }

    protected open fun startCollectAnimation() {
        sceneViewModel.sendCommand(CollectWinCommand(object : SlotViewListener {
            override fun onAnimationEnd() {
                activity?.runOnUiThread {
                    mWinPanel?.hideLayout()
                    getSlotsViewModel().onWinCollected()
                    updatePayInTippet()
                }
            }
        }))
    }

    open fun onFragmentResumed() {
        mResumed = true
        // This pairs with onSceneLoaded. Whichever of the two flags is set last triggers
        // onGameStarted, and the mGameInit check keeps it from running twice.
        if (!mGameInit && mSceneReady) {
            onGameStarted()
        }
    }

    override fun onSoundSettingChanged(enabled: Boolean) {
        mUser?.setSoundEnabled(enabled)
    }

    protected fun hideInfo() {
        gameControlViewHolder?.setInfoVisible(false)
    }

    override fun onUserUpdated(user: ChatUserState?) {
        super.onUserUpdated(user)
        if (user != null) {
            mAnimationManager?.setUser(user, avatarManager)
            toggleSoundsMode(user.isSoundEnabled())
        }
    }

    protected open fun openAutoPlaySettings() {
        gameControlViewHolder?.openAutoPlay()
    }

    open fun onSceneLoaded() {
        mSceneReady = true
        // This mirrors onFragmentResumed, so resume and scene load may arrive in either order.
        if (!mGameInit && mResumed) {
            onGameStarted()
        }
    }

    protected fun hideWinPanelContent() {
        val holder = gameControlViewHolder
        if (holder != null) {
            holder.hideWinValue()
            mWinPanelContainer?.let { ViewAnimator.hide(it) }
        }
        updateInfoVisibility()
    }

    open fun updateBetInfo() {
        val panel = mAnimationManager
        if (panel != null) {
            panel.setGameType(gameModel.getGameType())
            panel.setLevel(gameModel.getLevel())
        }
    }

    protected open fun bindUser(user: ChatUserState) {
        gameControlViewHolder?.bind(user, gameModel, this)
        updateStandardBet()
    }

    protected open fun setBalance(balance: Long) {
        mAnimationManager?.setBalance(balance)
    }

    override fun onResume() {
        super.onResume()
        onFragmentResumed()
    }

    protected open fun initPlayerPanel() {
        val panel = GameUiFactory.createPlayerPanel(root, gameManager.gameRoom)
        mAnimationManager = panel
        panel?.bind(gameModel)
        val logo = findViewById(R.id.clubLogo) as ImageControl
        logo.setImage("images/lb_club_logo_back.png")
        logo.setOnClickListener {
            Analytics.track(AnalyticsEvent("game_lobbyicon"))
            NotificationCenter.postNotification(NotificationCenter.NotificationType.BACK_TO_LOBBY)
        }
    }

    protected open fun updateBalance() {
        setBalance(gameModel.getBalance())
        refreshControls()
    }

    protected open fun updateBalanceWithWin() {
        setBalance(gameModel.getBalance() + gameModel.getWin())
        refreshControls()
    }

    override fun updateOrientation() {
        mAnimationManager?.updateLayout(isPortrait(), isChatVisible())
    }

    protected open fun initGameControls() {
        val view = findViewById(R.id.gameControlContent)
        createGameControls(view as ViewGroup)
        gameControlViewHolder?.setListener(this)
    }

    protected fun setInfoButtonEnabled(enabled: Boolean) {
        gameControlViewHolder?.getInfoButton()?.isEnabled = enabled
    }

    override fun onLoggedOut() {
        super.onLoggedOut()
        setBalance(0L)
        setAutoActive(false)
        gameControlViewHolder?.stopAutoPlay()
        chatLayoutContainer?.reset()
    }

    protected open fun initControlsLayout() {
        mControlsLayout = findViewById(R.id.gameAmountLayout) as ConstraintLayout?
    }

    protected fun setBetButtonsEnabled(enabled: Boolean) {
        gameControlViewHolder?.setBetButtonsEnabled(enabled)
    }

    protected open fun initGameScene() {
        Logger.info("%s.initGameScene", javaClass.name)
        val gameFragment = (baseActivity as GameActivity).getGameFragment()
        mGameFragment = gameFragment
        gameFragment?.setCallbacks(this)
        val engine = createEngine()
        mGraphicsView = engine
        if (engine != null) {
            mGameFragment?.setEngine(engine)
        }
    }

    /**
     * Sets stop active.
     *
     * @param pStopActive the stop active
     */
    protected fun setStopActive(pStopActive: Boolean) {
        gameControlViewHolder?.getAutoStartStopControl()?.setStopActive(pStopActive)
    }

    override fun isAutoPlayAllowed(): Boolean {
        return canStartSpin() && !gameModel.isSpinning()
    }

    protected open fun initViewModel() {
        if (gameManager.gameModel != null) {
            val activity = requireActivity()
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SlotsGameViewModel(errorHandler, getGamesRepository()) as T
                }
            }
            viewModel = ViewModelProvider(activity, factory).get(SlotsGameViewModel::class.java)
        }
    }

    protected fun setSpinButtonEnabled(enabled: Boolean) {
        gameControlViewHolder?.getSpinButton()?.isEnabled = enabled
    }

    override fun onStopGame() {
        viewModel.pause()
        gameControlViewHolder?.stopAutoPlay()
        if (gameModel.isBonusActive()) {
            getSlotsViewModel().finishBonus()
        }
        super.onStopGame()
        gameControlViewHolder?.setStopping(false)
    }

    override fun hideGame() {
        setAutoActive(false)
        viewModel.pause()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.hide(this)
        transaction.commit()
    }

    protected open fun initPayInTippet() {
        val tippet = findViewById(R.id.payInTippet) as PayInTippet?
        mPayInTippet = tippet
        tippet?.setListener(object : PayInTippetListener {
            override fun onPayInClick() {
                openPayIn()
            }
        })
        // Consumes clicks so they do not reach the views below the tippet.
        mPayInTippet?.setOnClickListener { }
    }

    protected fun setMenuEnabled(enabled: Boolean) {
        gameControlViewHolder?.setMenuEnabled(enabled)
    }

    override fun onBetSelectorClosed() {
        setControlsVisibility(true)
    }

    override fun onChatClosed(view: View?) {
        super.onChatClosed(view)
        mGraphicsView?.refresh()
    }

    override fun onAutoPlayStopped(forceStop: Boolean) {
        resetScene()
        setControlsVisibility(true)
        // On a forced stop the slot sounds keep playing. The scheduled auto spin is cancelled
        // either way.
        if (!forceStop) {
            getSlotSoundSet()?.stop()
        }
        ThreadUtils.removeCallbacks(mAutoStartStopRunnable)
    }

    override fun onChatOpened(animated: Boolean) {
        super.onChatOpened(animated)
        setStopActive(false)
    }

    protected open fun initWinPanelContent() {
        // The container is always looked up with the portrait id, whatever the current
        // orientation.
        val group = findViewById(getWinPanelContentId(true)) as ViewGroup?
        mWinPanelContainer = group
        group?.let { ViewAnimator.hide(it) }
    }

    override fun onGameMessage(code: Int) {
        when (code) {
            6 -> mAnimationManager?.updateJackpot(gameModel.getJackpot())
            13 -> {
                mFirstStart = true
                onGameRestart()
            }

            74 -> {
                updateBalance()
                updateCreditState()
                updatePayInTippet()
            }

            111 -> {
                mAnimationManager?.setBalance(0L)
                DialogManager.getInstance().showDefaultDialog(activity, "auto_payout_info")
            }

            674 -> updateGamesList()
            else -> super.onGameMessage(code)
        }
    }

    override fun onOrientationChanged(view: View?, portrait: Boolean) {
        super.onOrientationChanged(view, portrait)
        // With useKeyboard always true here, this always passes false.
        gameControlViewHolder?.setInfoVisible(!useKeyboard && canControlsBeVisible())
        val panel = mAnimationManager
        if (panel != null) {
            // The player panel container is kept in layout but invisible in landscape.
            panel.getContainer().visibility = if (!isPortrait()) View.INVISIBLE else View.VISIBLE
            mUser?.let { panel.getUserView().bindUser(it) }
        }
        moveWinPanel()
        updateCreditState()
        updatePayInTippet()
    }

    override fun onChatEnabledChanged(enabled: Boolean) {
        chatLayoutContainer?.setChatEnabled(enabled)
    }

    override fun showGame() {
        viewModel.resume()
        updateGamesList()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.show(this)
        transaction.runOnCommit(Runnable { onFragmentShown() })
        transaction.commitAllowingStateLoss()
    }

    protected open fun showControlsLayout(visible: Boolean) {
        val layout = mControlsLayout
        if (layout != null) {
            if (visible) {
                if (!isControlsLayoutVisible()) {
                    soundSet?.playPanelOpen()
                }
                layout.findViewById<AmountTextView>(R.id.gameAmount).setAmount(gameModel.getCredits())
                layout.findViewById<AmountTextView>(R.id.gameCash).setCash(gameModel.getCash())
                val holder = gameControlViewHolder
                if (holder != null) {
                    holder.refreshAutoPlay()
                    holder.setAutoPlayBet(getStandardBetAmount())
                }
            }
            layout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onBetChanged(pAmount: Long) {
        saveBetIndex()
    }

    protected fun isAutoActive(): Boolean {
        return gameControlViewHolder?.getAutoStartStopControl()?.isActive() ?: false
    }

    protected open fun showGamble(win: Long, drawCards: CharArray, autoStart: Boolean, total: Long, restored: Boolean) {
        sceneViewModel.sendCommand(GambleCommand(win, drawCards, autoStart, object : SlotViewListener {
            override fun onAnimationEnd() {
                activity?.runOnUiThread { getSlotsViewModel().onGambleFinished() }
            }
        }))
        sceneViewModel.sendCommand(UpdateWinCommand(win, total))
    }

    override fun onSceneReady() {
        // The scene reports readiness from its own thread, so onSceneLoaded is moved to the UI
        // thread before the flags are touched.
        ThreadUtils.post(Runnable { onSceneLoaded() })
    }

    protected open fun isControlsLayoutVisible(): Boolean {
        val view = mControlsLayout
        return view != null && view.visibility == View.VISIBLE
    }

    protected open fun enableControls() {
        gameControlViewHolder?.enableSpin()
    }

    override fun resetWinPanel() {
        mWinPanel?.hideLayout()
    }

    protected open fun disableControls() {
        gameControlViewHolder?.disableSpin()
    }

    protected fun isSoundAudible(): Boolean {
        val manager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Sound counts as audible only in normal ringer mode with a music volume above 0. With no
        // user, music is treated as enabled.
        val audible = manager.ringerMode == AudioManager.RINGER_MODE_NORMAL
                && manager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
        // A null user counts as music enabled.
        val enabled = mUser?.isMusicEnabled() ?: true
        return audible && enabled
    }

    protected open fun showWinState(visible: Boolean) {
        gameControlViewHolder?.showWin(visible)
    }

    override fun onOutOfCredits() {
        val hasLimitInfo = mGamesRepository.hasLimitInfo(gameModel.gid)
        // The limit dialog appears only without a keyboard, when credits or free spins are at zero
        // or below, and when the repository has limit info for this game.
        if (!useKeyboard && (gameModel.getCredits() <= 0 || gameModel.getFreeSpins() <= 0) && hasLimitInfo) {
            val info = mGamesRepository.getLimitInfo(gameModel.gid)
            if (info != null) {
                DialogManager.getInstance().showConfirm(hostContext, info.title, info.message,
                    object : DefaultDialog.DefaultDialogListener {
                        override fun onPrimaryClicked() {
                            getSlotsViewModel().resetCredits(gameModel.getGameId())
                            gameControlViewHolder?.resetBalance()
                        }

                        override fun onSecondaryClicked() {}
                    })
            }
        }
    }

    protected fun isTournamentRunning(): Boolean {
        if (getCurrentGameModel() is TournamentGameModel<*>) {
            val model = getCurrentGameModel()
            return (model as TournamentGameModel<*>).getTournament().isRunning()
        }
        return false
    }

    protected fun showWinPanel() {
        val holder = gameControlViewHolder
        if (holder != null) {
            mWinPanelContainer?.let { ViewAnimator.show(it) }
            holder.showWinPanel()
        }
        hideInfo()
    }

    fun isSpinButtonEnabled(): Boolean {
        return gameControlViewHolder?.getSpinButton()?.isEnabled ?: false
    }

    protected open fun showWinPanelContent() {
        mWinPanelContainer?.let { ViewAnimator.show(it) }
        gameControlViewHolder?.showWinPanel()
    }

    protected open fun getStandardBetAmount(): Long {
        val standardBets: LongArray = BetConstants.STANDARD_BETS
        val defaultBet = standardBets[0]
        val betIndex: Int? = mGameSettings?.getBetIndex(gameModel.getGameType())
        // The saved index is used only when it lies inside STANDARD_BETS. Otherwise the first
        // entry is used. With 5 entries, index 7, -1 or no saved index all give STANDARD_BETS[0].
        return if (betIndex != null && betIndex >= 0 && betIndex < standardBets.size) standardBets[betIndex] else defaultBet
    }

    protected open fun onBetSettingsChanged(bet: Int, lines: Int) {
        gameModel.setBet(bet)
        gameModel.setLastBet(bet)
        setControlsVisibility(false)
        updatePayInTippet()
        gameControlViewHolder?.setBet(bet, lines)
        showControlsLayout(false)
        // The bet change hides the controls layout, win panel and bet control, and plays the bet
        // sound.
        soundSet?.playBetChanged()
        mWinPanel?.hideLayout()
        updateBetControlVisibility(false)
        updateFreeSpins()
    }

    open fun lowerBet() {
        gameControlViewHolder?.lowerBet()
    }

    protected open fun startSpin() {
        val user = mUser
        if (user != null) {
            mFeaturesController?.setUserLevel(user.getLevel())
        }
        // Bets are placed and reels started only for the LIBGDX engine. That is also the default
        // when no engine exists.
        if (getEngineType() == AppTypes.EngineType.LIBGDX) {
            val holder = gameControlViewHolder
            if (holder != null) {
                holder.disableSpin()
                sceneViewModel.sendCommand(StartReelsCommand())
                getSlotsViewModel().placeBet(gameModel.getGameId(), getBetAmount())
                holder.getBetControl()?.isEnabled = false
            }
        }
    }

    protected open fun pauseFeatures() {
        mFeaturesController?.pause()
    }

    fun observeViewModels() {
        viewModel.gameEvents.observe(this) { event -> onGameEvent(event) }
        viewModel.sceneEvents.observe(this) { event ->
            if (event != null) {
                onSceneEvent(event)
            }
        }
        sceneViewModel.events.observe(this) { event ->
            if (event is SceneViewModel.Event.SceneReady) {
                onSceneReady()
            }
        }
    }

    override fun onReturnToGame() {
        // The status is replayed only if it changed since the last onGameStatus call.
        if (mLastGameStatus != gameModel.getStatus()) {
            onGameStatus(gameModel.getStatus())
        }
        if (isSceneActive()) {
            viewModel.resume()
        }
        super.onReturnToGame()
        updateGamesList()
    }

    override fun onMenuClick() {
        getSideMenuLayout()?.open()
        Analytics.logEvent("menu_open_button")
    }

    override fun onSubMenuOpening() {
        if (!isHidden()) {
            mBackground?.let { ViewAnimator.show(it) }
        }
    }

    protected open fun showFeatures() {
        mFeaturesController?.show()
    }

    open fun animateWinToBalance() {
        // The balance is animated from the balance without the win to the balance with it, over
        // 700 ms. For example, a balance of 1000 and a win of 250 count from 1000 to 1250.
        mAnimationManager?.animateBalance(gameModel.getBalance(), gameModel.getBalance() + gameModel.getWin(), 700L)
        val panel = mWinPanel
        if (panel != null) {
            panel.winValue = gameModel.getWin()
            mWinPanel?.showWinAnimated(0L, true, 700L)
            mWinPanel?.markHidePending()
        }
        refreshControls()
    }

    protected open fun resumeFeatures() {
        mFeaturesController?.resume()
    }

    open fun collectWin(animationEndListener: Animations.EndListener) {
        animateWinToBalance()
        // The 700 ms delay matches the animation length in animateWinToBalance, so the listener
        // fires when the count-up ends.
        ThreadUtils.postDelayed(Runnable { animationEndListener.onAnimationEnd() }, 700L)
    }

    open fun isGameAffordable(): Boolean {
        return gameManager.gameModel.hasEnoughCredits()
    }

    protected open fun onBalanceChanged() {
        mFeaturesController?.onBalanceChanged()
    }

    override fun onCollectWin() {
        getSlotSoundSet()?.playCollect()
        val model = gameModel
        if (model != null) {
            mWinPanel?.showWin(model.getWin())
            getSlotsViewModel().collectWin(model.getGameId())
        }
        sceneViewModel.sendCommand(StopReelsCommand)
    }

    override fun onSubMenuShown(pSubMenuFragment: BaseFragment) {
        super.onSubMenuShown(pSubMenuFragment)

        // pause the game unless a statistics, table or bank menu is shown
        if (pSubMenuFragment !is StatsFragment && pSubMenuFragment !is TablePagerFragment
            && pSubMenuFragment !is WebTableFragment && pSubMenuFragment !is PayInFragment
            && pSubMenuFragment !is PayOutFragment
        ) {
            viewModel.pause()
        }
        viewModel.onSubMenuOpened()
    }

    protected open fun isControlBusy(): Boolean {
        return gameControlViewHolder?.isBusy() ?: false
    }

    protected open fun onGameStatus(pStatus: Char) {
        Logger.debug("%s.onGameStatus(pStatus:%d)", javaClass.name, pStatus.code)
        mLastGameStatus = pStatus
        // Status changes are acted on only once the fragment is resumed and the scene is loaded.
        // Before that, only mLastGameStatus is recorded, and onGameStarted replays the current
        // status later.
        if (mResumed && mSceneReady) {
            onGameStatusChanged(pStatus)
            // Auto play state is restored only on the first status after a start. onGameMessage
            // code 13 sets mFirstStart again, so the next status after a restart restores it once
            // more.
            if (mFirstStart) {
                restoreAutoPlayState()
                mFirstStart = false
            }
            setControlsVisibility(mBetControlsVisible)
            gameControlViewHolder?.onStatusChanged()
        }
    }

    override fun onExitGame() {
        setAutoActive(false)
        setStopActive(false)
        SoundSetRegistry.getInstance().forEachSoundSet(gameManager.gid) { it.stop() }
        NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION)
        if (mGraphicsView != null) {
            // The engine is paused on the scene thread, and onGameExit is then posted back to the
            // UI thread. Exit therefore always follows the pause. Without an engine, exit runs at
            // once.
            postToScene(Runnable {
                mGraphicsView?.pause()
                ThreadUtils.post(Runnable { onGameExit() })
            })
        } else {
            onGameExit()
        }
        mFeaturesController?.stop()
    }

    /**
     * Controls can visible boolean.
     *
     * @return gets confirm that controls can be shown.
     */
    open fun canControlsBeVisible(): Boolean {
        // In landscape the controls may always be shown. In portrait they may be shown only while
        // a show is pending.
        return !isPortrait() || isPendingShow()
    }

    protected open fun updateStandardBet() {
        val bet = getStandardBetAmount()
        gameControlViewHolder?.setStandardBet(bet)
        getSlotsViewModel().setStandardBet(bet)
    }

    override fun onLowerBetClick() {
        lowerBet()
    }

    protected open fun validateStartGame(): Boolean {
        val validator = gameManager.startGameValidator
        val playerManager = PlayerManager.getInstance()
        when (validator.validate(
            gameModel, getBetAmount(), playerManager.getCredits(), playerManager.getCash(),
            playerManager.getBonus(), playerManager.getLimit(), isGameAffordable(), isControlBusy()
        )) {
            0 -> return true
            1 -> gameControlViewHolder?.showInsufficientBet()
            2 -> DialogManager.getInstance().showDefaultDialog(activity, "game_no_cash_in_game_mobile")
            3 -> openPayIn()
            4 -> DialogManager.getInstance().showGiftDialog(activity, true, activity as GiftDialog.GiftDialogListener?)
            5 -> DialogManager.getInstance().showDefaultDialog(activity, "gift_locked_no_cash")
            6 -> ErrorHandler.getInstance().show(AppTypes.ErrorType.WARNING_SERVER_IN_END_GAME_MODE)
            else -> {}
        }
        // Every result other than 0, unknown ones included, turns auto play off and re-enables
        // controls before the start is refused.
        setAutoActive(false)
        setControlsEnabled(true)
        return false
    }

    protected open fun onSpinDone(win: Long, isWin: Boolean, restored: Boolean, spinDoneData: SpinDoneData) {
        updateBalance()
        if (isWin) {
            getSlotsViewModel().onWinCounted(win)
        }
        sceneViewModel.sendCommand(ShowResultCommand(isWin, spinDoneData))
    }

    protected open fun refreshControls() {
        gameControlViewHolder?.refreshBalance()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initViewModel()
        viewModel.initialize()
        observeViewModels()
    }

    override fun runWhenGameStarted(runnable: Runnable?) {
        // Only the latest runnable is kept. A second call before the game starts replaces the
        // first.
        mPendingAction = runnable
    }

    protected open fun updateCreditState() {
        // Tournament models skip all credit-dependent UI updates.
        if (gameModel is TournamentGameModel<*>) {
            return
        }
        refreshControls()
        val spinsLeft = gameModel.getRemainingSpins()
        // The bet control is shown only when fewer than 10 spins remain and no bonus game runs.
        // For example, 9 spins left shows it and 10 hides it.
        updateBetControlVisibility(spinsLeft < 10L && !isBonusGame())
        // When no spins remain outside a bonus, controls are forced visible. Otherwise they are
        // hidden, unless the controls layout is already showing.
        if (spinsLeft <= 0L && !isBonusGame()) {
            if (mWinPanel != null && (!gameModel.hasEnoughCredits() || !isPortrait() && isControlsLayoutVisible())) {
                mWinPanel?.showPayIn()
            }
            if (!isControlsLayoutVisible()) {
                setControlsVisibility(true)
            }
        } else {
            mWinPanel?.hideLayout()
            if (!isControlsLayoutVisible()) {
                setControlsVisibility(false)
            }
        }
    }

    protected open fun onWinLines(
        isBigWin: Boolean,
        isJackpot: Boolean,
        showWin: Boolean,
        hasFeature: Boolean,
        winAmount: Long,
        winLines: Array<WinLine>,
        scatters: Array<Scatter>,
        winType: Int,
        withWinState: Boolean,
        animate: Boolean
    ) {
        val isWin = isBigWin || isJackpot
        sceneViewModel.sendCommand(ShowWinLinesCommand(winLines, scatters, animate, winType, isWin))
        if (winAmount > 0L) {
            showWinPanel()
        }
        if (isBigWin || isJackpot) {
            // Three or more scatters mark a scatter win, which skips showing the win state.
            // WinLinesShown always passes an empty scatter array, so this is false on that path.
            showBigWinOrJackpot(winAmount, showWin, isJackpot, withWinState, scatters.size >= 3)
        }
    }

    protected fun updateFreeSpins() {
        val holder = gameControlViewHolder
        if (holder != null) {
            val freeSpinsAvailable = gameManager.freeSpinsAvailable
            val model = gameModel
            // With no game model, 0 free spins are shown.
            holder.setFreeSpins(freeSpinsAvailable, model?.getFreeSpins() ?: 0)
        }
    }

    abstract fun createGameControls(container: ViewGroup)

    abstract fun onGameExit()

    abstract fun createEngine(): GameControlPanel?

    abstract fun createWinPanel(): BaseWinControl?

    protected abstract fun onGameStatusChanged(status: Char)

    protected abstract fun getSlotSoundSet(): SoundSet?

    override fun onLayoutReady() {}

    override fun onAutoSpin() {}

    protected open fun onSoundPackageCreated(pSoundPackage: SoundSet) {}

    override fun onTurboChanged(enabled: Boolean) {}

    protected open fun isBonusGame(): Boolean {
        return false
    }

    override fun onSettingsClick() {}

    override fun onSpinFinished() {}

    override fun getBackgroundDim(): Float {
        return 0.55f
    }
}
