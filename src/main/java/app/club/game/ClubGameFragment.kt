/*
 * Hosts a club game table screen: a seat list, pot, round timer, overlay, a pluggable
 * state-control view and a chat panel, all bound in onCreateView and driven from a view model.
 * onCreate subscribes to the activity-scoped login state and to four LiveData streams of the view
 * model, and each callback fans one event out to the same group of views, the game controller and
 * the sound presenter. User input (seat taps and holds, menu, lobby and chat buttons, GameCommand
 * actions, dialog buttons) flows back as calls on the view model. The view model, controller and
 * presenter are injected through setters, and every use goes through a null-safe call, so while
 * any of them is unset its part is skipped. Show and hide attach and detach the fragment, which
 * rebuilds or drops the view hierarchy that the lateinit fields point into.
 */
package app.club.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.account.LoginViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame
import app.chatlist.GameHistoryFragment
import app.chatlist.RoomViewModel.RoomEvent
import app.club.controls.BaseGameView
import app.club.controls.GameBroadcastReceiver
import app.club.state.GameCommand
import app.club.event.GameEvent
import app.dialog.DefaultDialog
import app.dialog.DialogListeners
import app.dialog.DialogManager
import app.game.BaseTableState
import app.game.TableState
import app.lobby.AppTypes
import app.main.GameApplication
import app.main.GameController
import app.main.ViewIds2
import app.stats.GameFragment
import app.stats.PayInFragment
import app.stats.StatsFragment
import app.text.AppUtils
import app.ui.ThreadUtils
import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity
import com.garvirio.gamecommon.baseGame.activity.GameActivity
import com.garvirio.gamecommon.baseGame.controls.AnimatedOverlayView
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.fragment.ChatLayoutContainer
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.util.NotificationCenter
import com.brilevia.gameclub.view.ClubOverlayView
import com.brilevia.gameclub.view.GameTimerView
import com.brilevia.gameclub.view.PotView
import com.brilevia.gameclub.view.SeatViewList

open class ClubGameFragment<VM : ClubGameViewModel, T : ClubGameBaseViewModel, SP : BaseSoundScreen> : GameFragment(),
    SeatViewList.SeatListener, ChatLayoutContainer.ChatLayoutListener,
    GameBroadcastReceiver {
    /**
     * Repository handle captured at construction; updateHamburger reads its menu-notification flag
     * and message text from it.
     */
    private val gamesRepository = GameController.getInstance().engineRef

    /**
     * Source of the logo path and game name shown in onCreateView, read only through the
     * overridable getGameInfo2.
     */
    private var gameInfo: GameInfo? = null
    /**
     * Control view placed into gameStateControlContainer in onCreateView; it receives every
     * GameEvent this fragment dispatches and reports button actions back through onAction.
     */
    private var gameStateControl: BaseGameView? = null

    /**
     * Sound presenter injected by setGamePresenter; every sound call goes through
     * getGamePresenter, so no sound plays while it is null.
     */
    private var gamePresenter: SP? = null

    /**
     * True between onPanelExpanded and onPanelCollapsed; sent to the view model and fed into the
     * new-message sound decision.
     */
    private var chatActive = false

    /**
     * Receives onClubGameEvent for each table event, plus showEmpty when shown and showError when
     * hidden.
     */
    private var gameController: T? = null

    /**
     * This and the other lateinit views are assigned in onCreateView; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var chatContainer: ChatLayoutContainer

    private lateinit var seatsList: SeatViewList
    private lateinit var gameTimerView: GameTimerView
    private lateinit var potView: PotView
    private lateinit var gameStateControlContainer: FrameLayout
    private lateinit var chatNotificationButton: HamburgerButtonControl
    private lateinit var hamburgerButton: HamburgerButtonControl
    private lateinit var logoImageControl: ImageControl
    private lateinit var gameNameTextControl: TextControl
    private lateinit var backToLobbyImageControl: ImageControl
    private lateinit var gameModeTextControl: TextControl

    private lateinit var clubOverlayView: ClubOverlayView
    private lateinit var splashOverview: FrameLayout
    private lateinit var loadingSpinnerView: AnimatedOverlayView

    /**
     * While null, onCreate subscribes to nothing and every viewModel call below does nothing.
     */
    private var viewModel: VM? = null
    /**
     * Guards onFirstShow so it runs once however often onShow2 is called.
     */
    private var initialized: Boolean = false
    /**
     * Hidden by refreshGame and shown again by startGame; null until onCreateView finds it.
     */
    private var contentView: View? = null

    /**
     * Fades the splash to transparent over 500 ms while the spinner is removed at once, without
     * waiting for the fade.
     */
    private fun fadeOutSplash() {
        splashOverview.animate().alpha(0f).duration = 500L
        loadingSpinnerView.detach(splashOverview)
    }

    /**
     * Brings the splash back with the default animation duration and puts the spinner on top of
     * it.
     */
    private fun fadeInSplash() {
        splashOverview.animate().alpha(1f)
        loadingSpinnerView.showIn(splashOverview)
    }

    /**
     * Every login event is first passed to the overridable dispatchViewEvent; only Logout and
     * Disconnected then also touch the chat views.
     */
    private fun onLoginEvent(event: LoginViewModel.LoginEvent) {
        dispatchViewEvent(event)
        if (event is LoginViewModel.LoginEvent.Logout) {
            viewModel?.emitChatClosed()
            // On logout the chat panel state and the chat badge are cleared so no unread marker
            // carries over to the next account.
            chatContainer.resetChatState()
            chatNotificationButton.setBadge(false, "")
        } else if (event is LoginViewModel.LoginEvent.Disconnected) {
            chatContainer.updateUnreadState()
        }
    }

    /**
     * Maps each view-model GameState onto the views; null and any state without a branch fall into
     * the empty else and change nothing.
     */
    private fun onViewStateChanged(state: ClubGameViewModel.GameState?) {
        when (state) {
            is ClubGameViewModel.GameState.ValidatorChanged -> state.apply {
                gameTimerView.setTimeValidatorGameEnd(this.validator)
                clubOverlayView.setTimeValidator(this.validator)
            }
            is ClubGameViewModel.GameState.GameModelLoaded -> state.apply {
                // The model is applied first so the mode, seats and pot exist before the
                // SeatsCleared event reaches them.
                applyGameModel(this.gameModel)
                // One SeatsCleared event object goes to the state control, overlay, timer,
                // controller and seats; inside this apply, this is the event, so the validator is
                // read from state.
                GameEvent.SeatsCleared(this.gameModel.mode).apply {
                    getGameStateControl()?.dispatchEvent(this)
                    clubOverlayView.applyState(this)
                    // The timer gets the validator before applyState so the end-of-game check is
                    // in place when the event is handled.
                    gameTimerView.setTimeValidatorGameEnd(state.validator)
                    gameTimerView.applyState(this)
                    clubOverlayView.setTimeValidator(state.validator)
                    gameController?.onClubGameEvent(this)
                    seatsList.onTableEvent(this)
                }
            }

            is ClubGameViewModel.GameState.GamerSeated -> state.apply {
                // The pot is charged for the seat before the seat view shows the gamer.
                potView.chargeSeat(this.seatIndex)
                seatsList.occupySeat(this.seatIndex, this.gamer)
            }
            is ClubGameViewModel.GameState.ReservationResult -> state.apply {
                seatsList.reserveSeat(this.seatIndex)
                // The timer resumes only when a previous gamer exists and matches the new one:
                // previous 7 and gamer 7 resumes, previous null or 8 does not.
                if ((this.previousGamerId != null) && (this.gamerId == this.previousGamerId)) {
                    gameTimerView.resumeTimer()
                }
            }
            is ClubGameViewModel.GameState.SeatState -> state.apply {
                seatsList.refreshSeatStatus(this.seatIndex)
                // For the local gamer's own seat the free seats are shown and the seat is released
                // with false; for another seat hasGamerSeat is passed through. The pot refunds the
                // seat in both cases.
                if (this.isGamerSeat) {
                    seatsList.showFreeSeats()
                    seatsList.releaseSeat(this.seatIndex, false)
                } else {
                    seatsList.releaseSeat(this.seatIndex, this.hasGamerSeat)
                }
                potView.refundSeat(this.seatIndex)
            }
            is ClubGameViewModel.GameState.RecentGameStatus -> state.apply {
                seatsList.refreshSeatStatus(this.seatIndex)
                // When the local gamer was seated, the seat is freed, a table refresh built from
                // the recent status goes to the state control and overlay, and the kicked dialog
                // is shown.
                if (this.isSeated) {
                    seatsList.showFreeSeats()
                    seatsList.releaseSeat(this.seatIndex, false)
                    getGameStateControl()?.dispatchEvent(GameEvent.TableRefreshEvent(this.recentGameStatus))
                    clubOverlayView.applyState(GameEvent.TableRefreshEvent(this.recentGameStatus))
                    DialogManager.getInstance().showDefaultDialog(requireActivity(), "club_kicked_from_game")
                } else {
                    // Otherwise only the seat is released, with isAtTable as its flag.
                    seatsList.releaseSeat(this.seatIndex, this.isAtTable)
                }
                potView.refundSeat(this.seatIndex)
            }
            is ClubGameViewModel.GameState.Message -> state.apply {
                // The badge set here stays until the next updateHamburger call replaces it with
                // the repository's values.
                hamburgerButton.setBadge(this.isVisible, this.text)
            }
            is ClubGameViewModel.GameState.SeatLeft -> state.apply {
                seatsList.refreshSeatStatus(this.seatIndex)
            }
            is ClubGameViewModel.GameState.GameModeChanged -> state.apply {
                seatsList.refreshSeatStatus(this.seatIndex)
            }

            is ClubGameViewModel.GameState.PlayerTurn -> state.apply {
                // Marks the bet on the seat whose turn it is, for the given gamer.
                seatsList.updateSeatBet(this.seatIndex, this.gamerId)
            }
            is ClubGameViewModel.GameState.SeatIndexChanged -> state.apply {
                // A seat-index change frees the old seat as the local gamer's own: free seats
                // shown, then release with false.
                seatsList.showFreeSeats()
                seatsList.refreshSeatStatus(this.seatIndex)
                seatsList.releaseSeat(this.seatIndex, false)
            }
            is ClubGameViewModel.GameState.SeatSelected -> state.apply {
                // The seat is shown idle while the dialog is open; secondary re-enables it and
                // drops the reserved seat, primary asks to reserve for gamerId, captured from the
                // state through the apply receiver.
                seatsList.showSeatIdle(this.seatIndex)
                DialogManager.getInstance().showDefaultDialogWithListener(requireActivity(), "club_kick_from_sit",
                    object : DefaultDialog.DefaultDialogListener {
                        override fun onSecondaryClicked() {
                            seatsList.enableSeat(seatIndex)
                            viewModel?.resetReservedSeat()
                        }

                        override fun onPrimaryClicked() {
                            viewModel?.requestReserve(gamerId)
                        }
                    })
            }
            is ClubGameViewModel.GameState.ReservationBlocked -> state.apply {
                // Error dialog keyed by the reservation-blocked error code, with the gamer id as
                // its text argument.
                DialogManager.getInstance().showErrorDialog(
                    requireActivity(), AppTypes.ErrorCode.S_CMD_RESERVE_SIT_RESERVATION_BLOCKED.code,
                    "$gamerId"
                )
            }
            is ClubGameViewModel.GameState.KickFailed -> state.apply {
                // Re-enables a seat whose kick did not go through.
                seatsList.enableSeat(this.seatIndex)
            }
            is ClubGameViewModel.GameState.SubMenuVisibility -> state.apply {
                // Rebinds all seat views, passing whether the sub menu is visible.
                seatsList.rebindAllSeats(this.isVisible)
            }
            is ClubGameViewModel.GameState.Hidden -> {
                // isAdded is checked because requireActivity throws once the fragment is detached;
                // the activity is used only if it is a BaseGameActivity.
                if (isAdded) {
                    (requireActivity() as? BaseGameActivity)?.hideContent()
                }
            }
            is ClubGameViewModel.GameState.Empty -> {
                // Empty and Loading both ask for confirmation with different dialog keys:
                // secondary marks the state control as finishing, primary asks the view model to
                // leave.
                DialogManager.getInstance().showDefaultDialogWithListener(requireActivity(), "confirm_finish_game",
                    object : DefaultDialog.DefaultDialogListener {
                        override fun onSecondaryClicked() {
                            getGameStateControl()?.setFinishing(true)
                        }

                        override fun onPrimaryClicked() {
                            viewModel?.requestLeave()
                        }
                    })
            }
            is ClubGameViewModel.GameState.Loading -> {
                DialogManager.getInstance().showDefaultDialogWithListener(requireActivity(), "confirm_finish_ranking_game",
                    object : DefaultDialog.DefaultDialogListener {
                        override fun onSecondaryClicked() {
                            getGameStateControl()?.setFinishing(true)
                        }

                        override fun onPrimaryClicked() {
                            viewModel?.requestLeave()
                        }
                    })
            }
            is ClubGameViewModel.GameState.GameStatus -> state.apply {
                // Passes the game status and gamer id to the timer view alone.
                gameTimerView.applyStatus(this.gameStatus, this.gamerId)
            }
            else -> {
            }
        }
    }

    /**
     * Uses a subjectless when, so a null event matches no branch and is ignored.
     */
    private fun onChatEvent(event: RoomEvent?) {
        when {
            // Leaving or a full room only recomputes the unread state.
            event is RoomEvent.Leave || event is RoomEvent.FullRoom -> chatContainer.updateUnreadState()
            event is RoomEvent.ChatOpened -> {
                chatContainer.resetExpanded()
                getGamePresenter()?.playChatSound()
            }
            // Enabled sound refreshes the whole chat; disabled refreshes only the player list, and
            // only when the panel is expanded. The badge is set whenever the chat is not at its
            // top. isSeated falls back to false when the game info is null or not a TableState.
            event is RoomEvent.SoundRequest -> {
                if (event.isEnabled) {
                    chatContainer.refreshChat()
                } else {
                    if (chatContainer.isExpanded()) {
                        chatContainer.refreshPlayers()
                    }
                }
                if (!chatContainer.isAtTop()) {
                    chatNotificationButton.setBadge(true, "")
                }
                // The new-message sound depends on seating, a non-portrait screen, whether chat is
                // active and whether the panel is expanded, all combined by the event.
                if (event.canPlayNewMessageSound.invoke((getGameInfo() as? TableState)?.isSeated ?: false,
                        !GameApplication.getInstance().isPortrait(), chatActive, chatContainer.isExpanded())) {
                    getGamePresenter()?.playNewMessage()
                }
            }
            // Uses the nullable activity property rather than requireActivity.
            event is RoomEvent.TableClosed -> {
                DialogManager.getInstance().showDefaultDialog(activity, "call_admin_succed")
            }
            event is RoomEvent.MailStatus -> {
                chatContainer.refreshChatFragment()
            }
            // Each remaining room event maps to one presenter call or a hamburger badge refresh.
            event is RoomEvent.ReturnToLobby -> {
                getGamePresenter()?.playBetDown()
            }
            event is RoomEvent.ShowRoomStatus -> {
                getGamePresenter()?.unmuteAll()
            }
            event is RoomEvent.ChatClosed -> {
                getGamePresenter()?.playChatSound()
            }
            event is RoomEvent.GameReady -> updateHamburger()
            else -> {
            }
        }
    }

    /**
     * A GameEndedEvent for a seat whose status is GAMER_FINISHED_GAME is replaced by
     * RoundFinishedEvent and clears the checked flag; the replacement is what every view receives.
     */
    private fun onClubGameStateChanged(event: GameEvent?) {
        event?.let { received ->
            var clubGameState: GameEvent = received
            if (received is GameEvent.GameEndedEvent && TableState.PlayerStatus.GAMER_FINISHED_GAME == received.seat?.playerStatus) {
                clubGameState = GameEvent.RoundFinishedEvent
                getGameInfo()?.setChecked(false)
            }
            getGameStateControl()?.dispatchEvent(clubGameState)
            clubOverlayView.applyState(clubGameState)
            gameTimerView.applyState(clubGameState)
            // The controller call is posted to the overlay's queue, so it runs after this method
            // returns, after the seat list has handled the event.
            clubOverlayView.post { gameController?.onClubGameEvent(clubGameState) }
            seatsList.onTableEvent(clubGameState)
            // Checked against the possibly replaced event: a finished seat's GameEndedEvent became
            // RoundFinishedEvent, so no room status is emitted for it.
            if (clubGameState is GameEvent.GameEndedEvent) {
                viewModel?.emitRoomStatus()
            } else if (clubGameState is GameEvent.GameSummaryEvent) {
                getGamePresenter()?.stopAmbient()
                getGamePresenter()?.playResultSound()
            }
        }
    }

    /**
     * Only a true flag requests a new validator state; false is ignored.
     */
    private fun onFlagChanged(flag: Boolean) {
        if (flag) {
            viewModel?.emitValidatorState()
        }
    }

    /**
     * The cast needs the activity layout to hold a SideMenuLayout under this id.
     */
    private fun onMenuClicked(view: View) {
        (requireActivity().findViewById<View>(ViewIds2.sideMenuLayout) as SideMenuLayout).open()
        viewModel?.trackEvent("menu_open_button")
    }

    /**
     * Opening the chat clears its badge before the panel expands.
     */
    private fun onChatButtonClicked(view: View) {
        chatNotificationButton.setBadge(false, "")
        chatContainer.expandPanel()
    }

    /**
     * Tracks the lobby tap, posts BACK_TO_LOBBY for other listeners, then puts the view model into
     * idle.
     */
    private fun onLobbyClicked(view: View) {
        Analytics.track(AnalyticsEvent("game_lobbyicon"))
        NotificationCenter.postNotification(NotificationCenter.NotificationType.BACK_TO_LOBBY)
        viewModel?.emitIdle()
    }

    /**
     * Seat taps go to the view model unchanged, with the seat index.
     */
    override fun onSeatTapped(seat: TableState.Seat, i: Int) {
        viewModel?.onSeatClicked(seat, i)
    }

    /**
     * Hides both this content and the activity content, then requests fresh room status; startGame
     * later makes the content visible again.
     */
    override fun refreshGame() {
        if (isAdded) {
            contentView?.visibility = View.INVISIBLE
            (requireActivity() as? BaseGameActivity)?.hideContent()
            viewModel?.emitRoomStatus()
        }
    }

    /**
     * Binds every lateinit view and wires listeners. The drag layer is set before
     * applyExpandedLayout and setup, which may use it. The splash with spinner is shown at the end
     * and stays until fadeOutSplash runs from onOrientationChanged.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_club_game, viewGroup, false).apply {
            logoImageControl = findViewById(ViewIds.imageControl_gameLogo)
            logoImageControl.setImage(getGameInfo2()?.logoPath)
            splashOverview = findViewById(ViewIds.fragment_splash_overview)
            gameNameTextControl = findViewById(ViewIds.textControl_gameName)
            gameNameTextControl.setText(getGameInfo2()?.name)
            backToLobbyImageControl = findViewById(ViewIds.imageControl_gameLogoBack)
            backToLobbyImageControl.setOnClickListener { onLobbyClicked(it) }
            gameModeTextControl = findViewById(ViewIds.textControl_gameMode)
            chatContainer = findViewById(ViewIds.chatLayoutContainer)
            chatContainer.chatDragLayer = findViewById(ViewIds.chatDragLayer)
            chatContainer.applyExpandedLayout()
            chatContainer.setChatLayoutListener(this@ClubGameFragment)
            chatContainer.setup(GameController.getGameModule(), childFragmentManager)
            hamburgerButton = findViewById(ViewIds.hamburger)
            hamburgerButton.setOnClickListener { onMenuClicked(it) }
            seatsList = findViewById(ViewIds.gamerViewList)
            seatsList.setListener(this@ClubGameFragment)
            gameTimerView = findViewById(ViewIds.gameTimerView)
            potView = findViewById(ViewIds.potView)
            gameStateControlContainer = findViewById(ViewIds.textControl_clubGame_buttons)
            // Only when a state control exists is it given this fragment as action receiver and
            // added to the button container.
            getGameStateControl()?.apply {
                setBroadcastReceiver(this@ClubGameFragment)
                gameStateControlContainer.addView(this)
            }
            chatNotificationButton = findViewById(ViewIds.imageControl_chat)
            chatNotificationButton.setOnClickListener { onChatButtonClicked(it) }
            clubOverlayView = findViewById(ViewIds.overlayView)
            clubOverlayView.setIAvatarManager(uiManager)
            contentView = findViewById(ViewIds.contentView)
            // A new spinner is made for each view, tied to the current context.
            loadingSpinnerView = AnimatedOverlayView(requireContext())
            fadeInSplash()
        }
    }

    /**
     * Notifications reach the view model only while the fragment is added.
     */
    override fun onNotification(type: NotificationCenter.NotificationType, vararg pParams: Any?) {
        super.onNotification(type, *pParams)
        if (isAdded) {
            viewModel?.onNotification(type, *pParams)
        }
    }

    /**
     * Stops the timer, empties the seats and drops this fragment as their listener so a released
     * view cannot call back, then closes chat and clears overlay seats.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        gameTimerView.stopTimer()
        seatsList.clearAll()
        seatsList.setListener(null)

        viewModel?.emitChatClosed()
        chatContainer.release()

        clubOverlayView.clearSeats()
    }

    /**
     * Expanding the panel clears the badge and tells the view model chat is active.
     */
    override fun onPanelExpanded() {
        chatActive = true
        chatNotificationButton.setBadge(false, "")
        viewModel?.updateChatStatus(chatActive)
    }

    /**
     * Called by the chat container when unread messages exist.
     */
    override fun onUnreadPresent() {
        chatNotificationButton.setBadge(true, "")
    }

    /**
     * Sets the timer and controls to the model's mode, then lays out per mode: single player gets
     * a zero timer, no pot and the mode label; multi player gets the round time as both start and
     * current time, a pot for the prize and no label. Other modes get only the shared setup.
     */
    protected fun applyGameModel(gameModel: TableState) {
        gameTimerView.resumeTimer()
        gameTimerView.setMode(gameModel.mode)
        getGameStateControl()?.apply {
            setMode(gameModel.mode)
        }
        clubOverlayView.setGameMode(gameModel.mode)

        when (gameModel.mode) {
            TableState.GameMode.SINGLE_PLAYER -> {
                gameTimerView.setInitTimeInSeconds(0)
                potView.visibility = View.GONE
                gameModeTextControl.visibility = View.VISIBLE
                seatsList.setSeats(gameModel.mode, gameModel.seats, gameModel.isLocked, uiManager)
                seatsList.requestLayout()
            }
            TableState.GameMode.MULTI_PLAYER -> {
                gameTimerView.setInitTimeInSeconds(gameModel.roundTime.toInt())
                gameTimerView.setTimeInSeconds(gameModel.roundTime.toInt())
                potView.startRound(gameModel.prize, gameModel.seats)
                potView.visibility = View.VISIBLE
                gameModeTextControl.visibility = View.GONE
                seatsList.setSeats(gameModel.mode, gameModel.seats, gameModel.isLocked, uiManager)
                seatsList.requestLayout()
            }
            else -> Unit
        }
        // The chat expansion is reset after every model load, whatever the mode.
        chatContainer.resetExpanded()
    }

    /**
     * Turns a table status into one event, defaulting to IdleEvent. GAME_END outside multi player
     * stays Idle. WAITING_FOR_PLAYERS starts the game only for a player with a seat, and otherwise
     * sends a table refresh.
     */
    protected fun applyGameState(gameModel: TableState, seat: TableState.Seat?) {
        val hasSeat = seat != null
        var emptyEvent : GameEvent = GameEvent.IdleEvent
        when (gameModel.gameStatus) {
            TableState.GameStatus.GAME_STATUS_STOPPED -> {
                emptyEvent = GameEvent.GameStoppedEvent
            }
            TableState.GameStatus.GAME_STATUS_WAITING_FOR_PLAYERS -> {
                emptyEvent = if (hasSeat) {
                    GameEvent.GameStartedEvent(gameModel.gameStatus)
                } else {
                    GameEvent.TableRefreshEvent(gameModel.gameStatus)
                }
            }
            TableState.GameStatus.GAME_STATUS_STARTING -> {
                emptyEvent = GameEvent.CountdownStartedEvent(gameModel.turnStart, true)
            }
            TableState.GameStatus.GAME_STATUS_PLAY -> {
                emptyEvent = GameEvent.GameEndedEvent(seat != null, gameModel.roundTime, true, seat)
            }
            TableState.GameStatus.GAME_STATUS_GAME_END -> {
                if (TableState.GameMode.MULTI_PLAYER == gameModel.mode) {
                    emptyEvent = GameEvent.GameSummaryEvent(gameModel.seats, gameModel.gameEndPrize, null)
                }
            }
            else -> {
            }
        }
        // The timer gets the event before the finished-seat rewrite below. With status PLAY and a
        // finished seat, the timer sees GameEndedEvent(true, roundTime, true, seat) while the
        // other views see RoundFinishedEvent.
        gameTimerView.applyState(emptyEvent)
        if (gameModel.gameStatus == TableState.GameStatus.GAME_STATUS_PLAY && TableState.PlayerStatus.GAMER_FINISHED_GAME == seat?.playerStatus) {
            emptyEvent = GameEvent.RoundFinishedEvent
            getGameInfo()?.setChecked(false)
        }
        getGameStateControl()?.dispatchEvent(emptyEvent)
        clubOverlayView.applyState(emptyEvent)
        // Unlike onClubGameStateChanged, the controller is called at once here, before the seat
        // list.
        gameController?.onClubGameEvent(emptyEvent)
        seatsList.onTableEvent(emptyEvent)
    }

    /**
     * A held seat is sent to the view model as a selection; that can come back as SeatSelected and
     * its dialog.
     */
    override fun onSeatHeld(seat: TableState.Seat) {
        viewModel?.onSeatSelected(seat)
    }

    open fun getGameStateControl(): BaseGameView? {
        return gameStateControl
    }

    open fun getGameInfo2(): GameInfo? {
        return gameInfo
    }

    /**
     * Reads the live model from the view model's game manager; null while no view model is set.
     */
    override fun getGameInfo(): BaseTableState? {
        return viewModel?.gameManager?.gameModel
    }

    /**
     * Sends the current chatActive value without changing it.
     */
    override fun onChatInactive() {
        viewModel?.updateChatStatus(chatActive)
    }

    protected fun getViewModel(): VM? {
        return viewModel
    }

    protected fun getGameController(): T? {
        return gameController
    }

    open fun getGamePresenter(): SP? {
        return gamePresenter
    }

    /**
     * The cast needs the hosting context to be a GameActivity; onCreate calls this before the
     * view-model subscriptions.
     */
    open fun openGameActivity() {
        (context as GameActivity).attachGameFragment(this, ClubGameViewModel::class.java)
    }

    /**
     * Overridable hook; by default every login event is passed on as a room change.
     */
    protected open fun dispatchViewEvent(event: LoginViewModel.LoginEvent) {
        viewModel?.onRoomChanged(event)
    }

    /**
     * An open chat panel takes the back press first; only when it declines does the default
     * handling run.
     */
    override fun onBackPressed(): Boolean {
        return chatContainer.consumeBackPress() || super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Every pause puts the view model into idle.
        viewModel?.emitIdle()
    }

    /**
     * Shows the splash and goes idle, then detaches the fragment, which tears down its view
     * through onDestroyView, and finally asks the controller to show its error.
     */
    override fun onHide() {
        fadeInSplash()
        viewModel?.emitIdle()
        parentFragmentManager.beginTransaction().apply {
            detach(this@ClubGameFragment)
            commit()
        }
        gameController?.showError()
    }

    /**
     * Hides the keyboard and keeps the screen on only when isVibrationOn is false. When it is true
     * the splash covers the screen; otherwise chat is laid out again, its status resent while
     * added, and the splash faded out.
     */
    override fun onOrientationChanged(view: View?, inLandscape: Boolean) {
        super.onOrientationChanged(view, inLandscape)
        AppUtils.hideKeyboard(activity)
        WindowFlags.setScreenOn(!isVibrationOn())
        if (isVibrationOn()) {
            fadeInSplash()
        } else {
            chatContainer.applyExpandedLayout()
            if (isAdded) {
                viewModel?.updateChatStatus(chatActive)
            }
            fadeOutSplash()
        }
    }

    override fun onShow2() {
        // Room status is requested before the attach, and the transaction commit is asynchronous,
        // so the view is rebuilt later.
        viewModel?.emitRoomStatus()
        parentFragmentManager.beginTransaction().apply {
            attach(this@ClubGameFragment)
            commit()
        }
        // The flag is set after onFirstShow so the hook runs on the first show only.
        if (!initialized) {
            onFirstShow()
            initialized = true
        }

        viewModel?.emitSeatedState()
        gameController?.showEmpty()
        updateHamburger()
    }

    /**
     * Empty hook for subclasses, called once from onShow2.
     */
    open fun onFirstShow() {

    }

    /**
     * Every action plays a click first. NewGame toggles the seat only after the primary button of
     * its confirmation dialog, and its secondary button does nothing.
     */
    override fun onAction(action: GameCommand) {
        getGamePresenter()?.playClickSound()
        if (action is GameCommand.SitOut) {
            viewModel?.requestSitOut()
        } else if (action is GameCommand.Sit) {
            viewModel?.requestSit()
        } else if (action is GameCommand.Game) {
            viewModel?.emitGameMode()
        } else if (action is GameCommand.Exit) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.EXIT_GAME)
        } else if (action is GameCommand.NewGame) {
            DialogManager.getInstance().showDefaultDialogWithListener(requireActivity(), "confirm_new_game",
                object : DefaultDialog.DefaultDialogListener {
                    override fun onPrimaryClicked() {
                        viewModel?.toggleSeat()
                    }

                    override fun onSecondaryClicked() {
                    }
                })
        }
    }

    protected fun setViewModel(vm: VM?) {
        viewModel = vm
    }

    protected fun setGameController(controller: T?) {
        gameController = controller
    }

    open fun setGamePresenter(presenter: SP?) {
        gamePresenter = presenter
    }

    /**
     * Badge visibility comes from the repository's isMenuNotification(true) and its text from the
     * repository message.
     */
    open fun updateHamburger() {
        hamburgerButton.setBadge(gamesRepository.isMenuNotification(true), gamesRepository.message)
    }

    override fun onNoUnread() {
        chatNotificationButton.setBadge(false, "")
    }

    /**
     * The wrapped model must be a TableState or the cast throws. A finished game plays the
     * round-end sound and anything else stops the ambient sound. Room status is emitted only while
     * the game fragment is visible; seat info, seated state and the reservation message always
     * follow in that order.
     */
    override fun onResume() {
        super.onResume()
        if (this@ClubGameFragment.isAdded) {
            viewModel?.apply {
                if ((gameManager.gameModel.wrappedModel as TableState).gameStatus == TableState.GameStatus.GAME_STATUS_GAME_END) {
                    getGamePresenter()?.playRoundEnd()
                } else {
                    getGamePresenter()?.stopAmbient()
                }
                if (isGameFragmentVisible) {
                    emitRoomStatus()
                }
                emitSeatInfo()
                emitSeatedState()
                emitReservationMessage()
            }
            updateHamburger()
        }
    }

    override fun isGameRunning(): Boolean {
        // False when the game info is null or not a TableState.
        return (getGameInfo() as? TableState)?.gameStatus == TableState.GameStatus.GAME_STATUS_PLAY
    }

    override fun resumeGame() {
        viewModel?.emitRoomStatus()
    }

    override fun startGame() {
        // Only shows the content hidden by refreshGame while the fragment is added.
        if (isAdded) {
            contentView?.visibility = View.VISIBLE
        }
    }

    override fun onStateChanged() {
        onChatInactive()
    }

    /**
     * History, stats and pay-in menus return early; any other sub menu puts the view model into
     * idle.
     */
    override fun onSubMenuAttached(pSubMenuFragment: NavigationFragment) {
        super.onSubMenuAttached(pSubMenuFragment)
        // History, stats and pay-in menus leave the room state untouched
        if (pSubMenuFragment is GameHistoryFragment ||
            pSubMenuFragment is StatsFragment ||
            pSubMenuFragment is PayInFragment) {
            return
        }
        viewModel?.emitIdle()
    }

    /**
     * Requests the start-game display, then idle.
     */
    override fun showRules() {
        viewModel?.showStartGame()
        viewModel?.emitIdle()
    }

    /**
     * Collapsing marks chat inactive, reports it and hides the keyboard.
     */
    override fun onPanelCollapsed() {
        chatActive = false
        viewModel?.updateChatStatus(chatActive)
        AppUtils.hideKeyboard(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login view model is scoped to the activity, so its state is shared with other
        // screens; its observer is tied to this fragment's lifecycle, and user data is requested
        // after subscribing.
        ViewModelProvider(requireActivity()).get(LoginViewModel::class.java).apply {
            state.observe(this@ClubGameFragment) { onLoginEvent(it) }
            emitUserData()
        }
        openGameActivity()
        // The subclass hooks run before the view-model block below, so a view model set in them is
        // the one that gets subscribed.
        onSetupViews()
        onSetupListeners()
        viewModel?.apply {
            // The room is reset before the four streams are observed, all with this fragment as
            // lifecycle owner.
            resetRoom()
            stateLive.observe(this@ClubGameFragment) { onViewStateChanged(it) }
            events.observe(this@ClubGameFragment) { onChatEvent(it) }
            gameEvents1.observe(this@ClubGameFragment) { onClubGameStateChanged(it) }
            gameAvailable.observe(this@ClubGameFragment) { onFlagChanged(it) }
        }
    }

    /**
     * A null runnable is ignored; any other is posted through ThreadUtils rather than run inline.
     */
    override fun runWhenReady(runnable: Runnable?) {
        runnable?.apply {
            ThreadUtils.post(this)
        }
    }

    open fun onSetupViews() {

    }

    open fun onSetupListeners() {

    }

    /**
     * No touch is ever filtered out.
     */
    override fun shouldIgnoreTouch(motionEvent: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns a fixed game type code.
     */
    override fun getGameType(): Int {
        return 11
    }

    fun isDialog(): Boolean {
        return false
    }

    fun onFragmentReady() {
    }
}
