/*
 * Turns game-manager callbacks, connection errors, login events and notification-center messages
 * into RoomEvent values on a single events LiveData for the room screen. The constructor takes the
 * game module from GameController and registers as its observer. When an ErrorHandler is given, it
 * also registers as that handler's listener. onCleared undoes both registrations, and resetRoom
 * moves the observer to a fresh module. Three pieces of shared state steer later calls: roomReady
 * gates status requests, firstLoad can silence new-message sounds, and roomModel, the loaded user,
 * decides sound permission and which status event is emitted. The leave checks inspect the current
 * game model and either run the caller's callback at once or wrap it in an event for the view to
 * confirm.
 */
package app.chatlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.LoginViewModel;
import app.errors.ErrorHandler;
import app.errors.ErrorListener;
import app.game.BaseTableState;
import app.game.DelegatingGameModel;
import app.game.GameInfo;
import app.game.GameSession;
import app.game.TournamentGameModel;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.text.TimeValidator;
import app.ui.ChatUserState;
import app.ui.Player2;
import tournament2.MenuNotifier;

import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.BaseGameManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerStateActions;
import com.garvirio.gamecommon.util.NotificationCenter;

public class RoomViewModel extends ViewModel implements BaseChatGame.ChatGameObserver, ErrorListener {

    /**
     * This class only ever writes null here, in resetRoom; subclasses set real states through
     * getMutableViewState.
     */
    private final MutableLiveData<RoomState> viewState;

    /**
     * All room events share this one channel. An observer that is inactive receives only the
     * latest value, so an event set earlier is replaced before that observer resumes.
     */
    private final MutableLiveData<RoomEvent> events;

    /**
     * Not final because resetRoom swaps in a new module; every method reads the field at call
     * time.
     */
    private BaseChatGame<?> gameManager;

    /**
     * Read by loadMailNotifications without a null check, so it must be set whenever one of the
     * mail-related notifications can arrive.
     */
    private MenuNotifier gamesRepository;
    /**
     * Set true only by UserLoaded or UserProfile. It gates requestSetStatus2 through
     * requestIfGameActive and is cleared on logout, reset and onExitCurrentGame2.
     */
    private boolean roomReady;
    /**
     * May be null from the constructor and is set to null in onCleared after the listener is
     * removed.
     */
    private ErrorHandler connectionListener;
    /**
     * The user from the last UserLoaded or UserProfile event, and null before either arrives.
     * Logout and resetRoom leave it in place.
     */
    private ChatUserState roomModel;
    /**
     * True after construction and after ON_HIDE_SUB_MENU, false after markInitialized; the sound
     * predicate in onChatPrivate2 reads it.
     */
    private boolean firstLoad;

    /**
     * @param errorListener error listener callback
     * @param gamesRepository repository used for menu logic
     */
    public RoomViewModel(ErrorHandler errorListener, MenuNotifier gamesRepository) {
        super();

        connectionListener = errorListener;

        this.gamesRepository = gamesRepository;

        // The result is dereferenced on the next registration without a check, so the module must
        // already exist when the ViewModel is built.
        gameManager = GameController.getGameModule();

        events = new MutableLiveData<RoomEvent>();

        viewState = new MutableLiveData<RoomState>();

        firstLoad = true;

        gameManager.addObserver(this);

        // Error events only arrive when a handler was supplied; without one, onError2 is never
        // triggered through it.
        if (connectionListener != null) {
            connectionListener.addListener(this);
        }
    }

    /**
     * True only for a final tournament game that is not the session's own game and whose status is
     * running. With a null session, any final running tournament game qualifies.
     */
    private boolean canShowRematch(DelegatingGameModel<?> gameModel, GameSession currentSession) {
        if (!(gameModel instanceof TournamentGameModel)) return false;
        return isOtherPlayerGame(gameModel, currentSession) && ((TournamentGameModel) gameModel).getStatus().isRunning();
    }

    /**
     * Needs a final tournament game other than the session's, a non-null running session, and
     * forceLeave false. checkAndLeave passes true and a null session, so this is always false on
     * that path.
     */
    private boolean shouldShowLeaveDialog(DelegatingGameModel<?> gameModel, GameSession currentSession, boolean forceLeave) {
        return isOtherPlayerGame(gameModel, currentSession)
                && (currentSession != null && currentSession.isRunning())
                && !forceLeave;
    }

    /**
     * A null session counts as a different game. For example, gid 5 with session game id 5 gives
     * false, and gid 5 with session game id 7 gives true if the model is final.
     */
    private boolean isOtherPlayerGame(DelegatingGameModel<?> gameModel, GameSession currentSession) {
        return gameModel instanceof TournamentGameModel
                && ((TournamentGameModel) gameModel).isFinal()
                && !(currentSession != null && gameModel.getGid() == currentSession.getGameId());
    }

    /**
     * Callers pass the DelegatingGameModel itself, so isFinished is read from that model rather
     * than from getWrappedModel.
     */
    private boolean isGameOver(BaseTableState currentModuleGameModel) {
        return currentModuleGameModel.isFinished();
    }

    @Override
    public void onChatPrivate2(boolean isOn) {
        // The observer calls the predicate once per incoming message with (hasConnectedState,
        // isChatPrivate, isSystemMessage, isOwnMessage). The predicate reads firstLoad and
        // roomModel when it is called, not when the event is emitted.
        events.setValue(new RoomEvent.SoundRequest(isOn, (hasConnectedState, isChatPrivate, isSystemMessage, isOwnMessage) -> {
            // A private, non-system message in a connected state is never silenced by the
            // first-load rule.
            boolean privateIncoming = !isSystemMessage && hasConnectedState && isChatPrivate;
            // Example: with isOn true, firstLoad true, connected, a public message from another
            // player, and not a system message, silenced is true and the predicate returns false.
            boolean silenced = isOn
                    && isFirstLoad()
                    && hasConnectedState
                    && !privateIncoming
                    && !isOwnMessage;

            boolean canPlay = false;
            if (!silenced) {
                ChatUserState user = getRoomModel();
                // With no user loaded, sound counts as enabled, so only the silenced rule can
                // block playback.
                if (user != null ? user.isSoundEnabled() : true) {
                    canPlay = true;
                }
            }

            return canPlay;
        }));
    }

    /**
     * Gets is room ready.
     *
     * @return the is room ready
     */
    public final boolean isRoomReady() {
        return roomReady;
    }

    /**
     * Gets first load.
     * @return the first load instance
     */
    public final boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * On room changed.
     * @param event event to handle
     */
    public void onRoomChanged(LoginViewModel.LoginEvent event) {
        // UserLoaded and UserProfile both replace the user and mark the room ready. Logout clears
        // readiness only, and Disconnected or any other event type changes nothing.
        if (event instanceof LoginViewModel.LoginEvent.UserLoaded) {
            roomModel = ((LoginViewModel.LoginEvent.UserLoaded) event).getUser();
            roomReady = true;
        } else if (event instanceof LoginViewModel.LoginEvent.Logout) {
            roomReady = false;
        } else if (event instanceof LoginViewModel.LoginEvent.Disconnected) {
            // nothing changes while disconnected
        } else if (event instanceof LoginViewModel.LoginEvent.UserProfile) {
            roomModel = ((LoginViewModel.LoginEvent.UserProfile) event).getUser();
            roomReady = true;
        }
    }

    /**
     * Marks the first load as false.
     */
    public final void markInitialized() {
        // From now on the first-load rule in the sound predicate no longer applies, until
        // ON_HIDE_SUB_MENU sets the flag again.
        firstLoad = false;
    }

    /**
     * Checks the conditions and if possible executes the pCallback.
     *
     * @param pCallback callback
     */
    public final void checkAndLeave(kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
        // With force on and no session, the leave dialog cannot appear. An unfinished final
        // running tournament game emits RematchCallback, a finished game emits ConfirmCallback,
        // and in every other case the callback runs at once.
        checkGameModelState(true,null, pCallback);
    }

    /**
     * Checks the running state and executes the callback.
     * @param forceCallback whether the callback runs directly when no dialog is needed
     * @param pCurrentSession current game instance in GameSession
     * @param pCallback callback
     */
    public final void checkGameModelState(boolean forceCallback, GameSession pCurrentSession, kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
        // Decision order: no model runs the callback, a finished game emits ConfirmCallback, then
        // the leave dialog, then rematch, and finally a forced call runs directly while an
        // unforced one emits ConfirmCallback. Because the finished check comes first, a finished
        // game never gets the leave or rematch prompts.
        DelegatingGameModel<?> gameModel = gameManager.getGameModel();

        kotlin.Unit result;
        if (gameModel != null) {
            if (isGameOver(gameModel)) {
                events.setValue(new RoomEvent.ConfirmCallback(pCallback));
            } else {
                if (shouldShowLeaveDialog(gameModel, pCurrentSession, forceCallback)) {
                    events.setValue(new RoomEvent.LeaveCallback(pCallback));
                } else {
                    if (canShowRematch(gameModel, pCurrentSession)) {
                        events.setValue(new RoomEvent.RematchCallback(pCallback));
                    } else {
                        if (forceCallback) {
                            pCallback.invoke();
                        } else {
                            events.setValue(new RoomEvent.ConfirmCallback(pCallback));
                        }
                    }
                }
            }

            // The result only records that a model existed; the value itself is never used.
            result = kotlin.Unit.INSTANCE;
        } else {
            result = null;
        }

        // Null only when there was no game model. In every other case the callback either already
        // ran or now travels inside an event for the view to call.
        if (result == null) {
            pCallback.invoke();
        }
    }

    /**
     * Checks if the state of request is ready to start.
     * @param pCallback action request callback
     */
    public final void checkCanRequestLeave(kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
        // Same shape as checkGameModelState but with no session and no leave dialog. Finished
        // games and rematch-eligible games both emit CheckCallback, and everything else runs the
        // callback directly.
        DelegatingGameModel<?> gameModel = gameManager.getGameModel();

        kotlin.Unit result;
        if (gameModel != null) {
            if (isGameOver(gameModel)) {
                events.setValue(new RoomEvent.CheckCallback(pCallback));
            } else {
                // With a null session, any final running tournament game counts as another
                // player's game here.
                if (canShowRematch(gameModel, null)) {
                    events.setValue(new RoomEvent.CheckCallback(pCallback));
                } else {
                    pCallback.invoke();
                }
            }

            result = kotlin.Unit.INSTANCE;
        } else {
            result = null;
        }

        // No game model, so nothing needs confirming and the callback runs immediately.
        if (result == null) {
            pCallback.invoke();
        }

    }

    /**
     * Refresh the room status.
     */
    public final void refreshRoom() {
        // Emits nothing while no user is loaded.
        emitRoomStatus();
    }

    public void onNotification(NotificationCenter.NotificationType pNotification, Object... pParams) {
        // A null type is ignored rather than passed to the switch, where it would throw.
        if (pNotification == null) {
            return;
        }

        switch (pNotification) {
            case ON_HIDE_SUB_MENU:
                // Re-arming firstLoad before emitting makes the sound predicate apply the
                // first-load silencing again.
                firstLoad = true;
                emitRoomStatus();
                break;
            case UPDATE_MAILS_NEW_LIST:
            case UPDATE_INVITATIONS_LIST:
            case UPDATE_NOTIFICATIONS_LIST:
            case GAME_READY_TO_SHOW:
            case SIDE_MENU_OPENED:
                // Each of these five notification types reloads the mail status, which emits a
                // fresh MailStatus event.
                loadMailNotifications();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the status message.
     */
    public final void showStatusMessage() {
        // Emits ReturnToLobby, the same event emitRoomStatus sends when the user's sound is off.
        emitIdle();
    }

    @Override
    public void onPlayerVipChanged2(long status) {
        // The rating action runs before Refresh is emitted, so observers reacting to Refresh run
        // after it.
        PlayerStateActions.setRating(this, status);
        events.setValue(RoomEvent.Refresh.instance);
    }

    /**
     * Runs the action only when the room is ready.
     *
     * @param <T> generic type
     * @param manager chat game instance
     * @param pAction chat game action
     */
    public final <T extends BaseChatGame<?>> void requestIfGameActive(T manager, kotlin.jvm.functions.Function1<? super T, kotlin.Unit> pAction) {
        // When the room is not ready the action is dropped, not queued, so a later UserLoaded does
        // not replay it.
        if (roomReady) {
            pAction.invoke(manager);
        }
    }

    /**
     * Emits the return-to-lobby event.
     */
    public final void emitIdle() {
        events.setValue(RoomEvent.ReturnToLobby.instance);
    }

    /**
     * Request set status.
     * @param pGameId game id
     * @param pStatus status to set
     */
    public final void requestSetStatus2(long pGameId, short pStatus) {
        // Uses the manager current at call time, so after resetRoom the request goes to the new
        // module.
        requestIfGameActive(gameManager, manager -> {
            manager.requestSetStatus(pGameId, pStatus);

            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Emit chat closed Event.
     */
    public final void emitChatClosed() {
        events.setValue(RoomEvent.ChatClosed.instance);
    }

    @Override
    public void onTableAdminChanged2() {
        // Maps the table-admin callback to GameReady; no other state changes.
        events.setValue(RoomEvent.GameReady.instance);
    }

    /**
     * Emit room's current status.
     */
    public final void emitRoomStatus() {
        // With no user loaded, nothing is emitted. Otherwise the user's isSoundEnabled decides between
        // ShowRoomStatus and ReturnToLobby.
        ChatUserState user = roomModel;
        if (user != null) {
            if (user.isSoundEnabled()) {
                events.setValue(RoomEvent.ShowRoomStatus.instance);
            } else {
                events.setValue(RoomEvent.ReturnToLobby.instance);
            }
        }

    }

    /**
     * Reset room.
     */
    public void resetRoom() {
        // Moving the observer from the old module to the new one stops callbacks from the
        // discarded module from reaching this ViewModel.
        BaseGameManager previousManager = gameManager;

        if (previousManager != null) {
            previousManager.removeObserver(this);
        }
        BaseChatGame newManager = GameController.getGameModule();
        gameManager = newManager;

        if (newManager != null) {
            newManager.addObserver(this);
        }

        // Readiness is cleared, but roomModel and firstLoad are kept. Both LiveData values become
        // null, so observers must accept null.
        roomReady = false;
        events.setValue(null);
        viewState.setValue(null);
    }

    /**
     * Requests a table settings change.
     * @param pGameRoomSettings request data
     */
    public final void requestSettingsChange(GameInfo pGameRoomSettings) {
        // Unlike requestSetStatus2, this call is not gated by roomReady.
        gameManager.tryRequestTableSettingsChange(pGameRoomSettings);
    }

    /**
     * Update current user's status.
     * @param pIsOnline online or not
     */
    public void updateChatStatus(boolean pIsOnline) {
        ChatUserState user = roomModel;

        if (user != null) {
            DelegatingGameModel<?> gameModel = gameManager.getGameModel();
            // With no game model, the local status below still changes but no server request is
            // sent.
            Long gameId = gameModel != null ? Long.valueOf(gameModel.getGid()) : null;
            // Orientation comes from the application singleton at call time.
            boolean isPortrait = GameApplication.getInstance().isPortrait();
            short noValue;

            // This branch applies only when the screen is not portrait and the caller reports offline. The
            // current status is saved once and then replaced by CODE_TWO. The saved-status check
            // stops a second call from overwriting the original value.
            if (!isPortrait && !pIsOnline) {
                noValue = Player2.GameConstants.NO_VALUE;
                // Example: in landscape and offline, with saved NO_VALUE and current status S
                // other than CODE_SEVEN or CODE_TWO, S is saved and the status becomes CODE_TWO. A
                // later portrait or online call restores S and resets the saved slot to NO_VALUE.
                if (user.getSavedStatus() == noValue && user.getStatus() != Player2.GameConstants.CODE_SEVEN && user.getStatus() != Player2.GameConstants.CODE_TWO) {
                    if (gameId != null) {
                        // requestSetStatus2 is gated by roomReady, so the server request can be
                        // skipped while the local status still changes.
                        this.requestSetStatus2(gameId, Player2.GameConstants.CODE_TWO);
                    }
                    user.setSavedStatus(user.getStatus());
                    user.setStatus(Player2.GameConstants.CODE_TWO);

                    // Posted only when the status actually changed, so listeners are not woken on
                    // no-op calls.
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.UPDATE_CHAT_STATUS);
                }
            } else {
                // A portrait screen or an online caller restores the saved status and resets the saved slot to
                // NO_VALUE. With nothing saved, it does nothing.
                short savedStatus = user.getSavedStatus();
                noValue = Player2.GameConstants.NO_VALUE;
                if (savedStatus != noValue) {
                    if (gameId != null) {
                        // The same roomReady gate applies to the restoring request.
                        this.requestSetStatus2(gameId, user.getSavedStatus());
                    }
                    user.setStatus(user.getSavedStatus());
                    user.setSavedStatus(noValue);
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.UPDATE_CHAT_STATUS);
                }
            }
        }

    }

    @Override
    public void onUserProperties2() {
        // Maps the user-properties callback to Started.
        events.setValue(RoomEvent.Started.instance);
    }

    @Override
    public void onExitCurrentGame2() {
        // Readiness is cleared before GameLeft is emitted. Observers handling GameLeft therefore
        // see isRoomReady false, and status requests are dropped until the next UserLoaded or
        // UserProfile event.
        roomReady = false;
        events.setValue(RoomEvent.GameLeft.instance);
    }

    @Override
    public void onCallAdmin2() {
        // Maps the call-admin callback to TableClosed.
        events.setValue(RoomEvent.TableClosed.instance);
    }

    @Override
    public void onGameStatus2() {
        // Maps the game-status callback to SeatAvailable.
        events.setValue(RoomEvent.SeatAvailable.instance);
    }

    @Override
    public void onActivateFreeSpinsResult2(int tournamentIndex, int seasonIndex) {
        // The arguments map by position: tournamentIndex becomes stage and seasonIndex becomes
        // score.
        events.setValue(new RoomEvent.ScoreChanged(tournamentIndex, seasonIndex));
    }

    @Override
    public void onGameInfoUpdated2() {
        // Maps the game-info callback to ChatOpened.
        events.setValue(RoomEvent.ChatOpened.instance);
    }

    @Override
    public void onPlayerDisconnected2() {
        // Maps the player-disconnected callback to FullRoom.
        events.setValue(RoomEvent.FullRoom.instance);
    }

    @Override
    public void onDisconnected2(long playerId, AppTypes.TableCloseReason tableCloseReason, String data) {
        // The three values are passed into the event unchanged.
        events.setValue(new RoomEvent.PlayerKicked(playerId, tableCloseReason, data));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the observer from the current module, which after resetRoom is the replacement,
        // not the one taken in the constructor.
        gameManager.removeObserver(this);

        ErrorHandler listener = this.connectionListener;

        if (listener != null) {
            listener.removeListener(this);
        }

        // Cleared after removal so this ViewModel keeps no reference to the handler.
        this.connectionListener = null;
    }

    @Override
    public void onSetAvatarResult2() {
        // Maps the set-avatar callback to Ended.
        events.setValue(RoomEvent.Ended.instance);
    }

    public final void checkForFreeSpins2() {
        // Forwards to the current module with no readiness check.
        gameManager.checkForFreeSpins();
    }

    /**
     * Posts the mail status from the games repository.
     */
    protected final void loadMailNotifications() {
        // hasMail is true when the repository's entries include the MAIL screen; the text comes
        // from getMessage.
        boolean contains = gamesRepository.getEntries().contains(AppTypes.Screen.MAIL);
        events.setValue(new RoomEvent.MailStatus(contains, gamesRepository.getMessage()));
    }

    public final LiveData<RoomState> getViewState() {
        return viewState;
    }

    /**
     * Gets the chat game manager.
     *
     * @return the current game manager
     */
    protected final BaseChatGame<?> getGameManager5() {
        // The returned manager changes after resetRoom, so callers should not cache it.
        return gameManager;
    }

    @Override
    public void onPlayerConnected2() {
        // Maps the player-connected callback to Leave.
        events.setValue(RoomEvent.Leave.instance);
    }

    @Override
    public void onFreeSpinPack2(boolean isOn) {
        // The flag is carried unchanged in ChatState.
        events.setValue(new RoomEvent.ChatState(isOn));
    }

    /**
     * Gets the games repository.
     * @return the MenuNotifier instance
     */
    public final MenuNotifier getGamesRepository() {
        return gamesRepository;
    }

    protected final MutableLiveData<RoomState> getMutableViewState() {
        // Subclasses use this to write viewState, since the public getter exposes it read-only.
        return viewState;
    }

    @Override
    public void onConnected2(long time) {
        // The long argument is stored in TimeUpdate.
        events.setValue(new RoomEvent.TimeUpdate(time));
    }

    /**
     * Gets the current module game model.
     *
     * @return the current module game model
     */
    public BaseTableState getCurrentModuleGameModel() {
        // getGameModel is dereferenced directly, so callers must make sure a game model exists
        // before calling this.
        BaseTableState currentModel = this.gameManager.getGameModel().getWrappedModel();
        return currentModel;
    }

    /**
     * Gets the Event.
     * @return the events
     */
    public final LiveData<RoomEvent> getEvents() {
        return events;
    }

    /**
     * Gets the current room.
     * @return the ChatUserState instance
     */
    protected final ChatUserState getRoomModel() {
        // Also read by the sound predicate built in onChatPrivate2.
        return roomModel;
    }

    @Override
    public void onError2(AppTypes.ErrorCode pError, String pParams) {
        // Nine connect errors become ConnectError and two room errors become RoomNotAvailable;
        // every other code is ignored.
        switch (pError) {
            case S_CMD_CONNECT_ERR_ADMIN_BREAK:
            case S_CMD_CONNECT_ERR_GAME_UNAVAILABLE:
            case S_CMD_CONNECT_ERR_BANNED:
            case S_CMD_CONNECT_ERR_WRONG_PASSWORD:
            case S_CMD_CONNECT_ERR_ALREADY_IN:
            case S_CMD_CONNECT_ERR_ADMIN_IS_NOT_FRIEND:
            case S_CMD_CONNECT_ERR_PLAYER_ONLY_HIGH_VIP_PLAYERS:
            case S_CMD_CONNECT_ERR_PLAYER_EXCEEDED_MAX_PLAYERS_LIMIT:
            case S_CMD_CONNECT_ERR_PLAYER_TRY_CONNECT_TO_NOT_EXISTING_TOURNAMENT:
                this.events.setValue(RoomEvent.ConnectError.instance);
                break;
            case S_CMD_GAME_ROOM_NOT_AVAILABLE:
            case SERVER_ROOM_NOT_EXIST:
                this.events.setValue(RoomEvent.RoomNotAvailable.instance);
                break;
            default:
                break;
        }

    }

    @Override
    public void onTournamentSummary2() {
        // This callback and the three below forward to PlayerStateActions instead of emitting an
        // event.
        PlayerStateActions.reloadAssets(this);
    }
    @Override
    public void onTournamentPlayerList2() {
        PlayerStateActions.syncWithServer(this);
    }
    @Override
    public void onAddChatMessage2() {
        // Here a chat message resets progress, while GameManagerViewModel sets its Ready state for
        // the same callback.
        PlayerStateActions.resetProgress(this);
    }
    @Override
    public void onServerTimeRetrieved2(TimeValidator validator) {
        PlayerStateActions.setAvatar(this, validator);
    }

    /**
     * Defines the Game state.
     */
    public interface RoomState {

    }


    /**
     * Defines the room events.
     *
     */
    public static abstract class RoomEvent {

        /**
         * The private constructor limits RoomEvent subclasses to the nested classes below.
         */
        private RoomEvent() {
        }

        /**
         * Game left event.
         *
         */
        public static final class GameLeft extends RoomEvent {
            /**
             * Events without data are singletons, so each emit passes the same object; LiveData
             * still dispatches on every setValue.
             */
            public static final GameLeft instance;

            private GameLeft() {
                super();
            }

            static {
                instance = new GameLeft();
            }
        }

        /**
         * Started game event.
         *
         */
        public static final class Started extends RoomEvent {
            public static final Started instance;

            private Started() {
                super();
            }

            static {
                instance = new Started();
            }
        }

        /**
         * Chat opened game event.
         *
         */
        public static final class ChatOpened extends RoomEvent {
            public static final ChatOpened instance;

            private ChatOpened() {
                super();
            }

            static {
                instance = new ChatOpened();
            }
        }

        /**
         * Seat available event.
         *
         */
        public static final class SeatAvailable extends RoomEvent {
            public static final SeatAvailable instance;

            private SeatAvailable() {
                super();
            }

            static {
                instance = new SeatAvailable();
            }
        }

        /**
         * Refresh event.
         *
         */
        public static final class Refresh extends RoomEvent {
            public static final Refresh instance;

            private Refresh() {
                super();
            }

            static {
                instance = new Refresh();
            }
        }

        /**
         * Time update event.
         */
        public static final class TimeUpdate extends RoomEvent {
            /**
             * The value received by onConnected2.
             */
            private final long time;

            public TimeUpdate(long time) {
                super();
                this.time = time;
            }
        }

        /**
         * Table closed event.
         *
         */
        public static final class TableClosed extends RoomEvent {
            public static final TableClosed instance;

            private TableClosed() {
                super();
            }

            static {
                instance = new TableClosed();
            }
        }

        /**
         * New message sound request event.
         */
        public static final class SoundRequest extends RoomEvent {
            private final boolean enabled;
            /**
             * The observer calls this with hasConnectedState, isChatPrivate, isSystemMessage and
             * isOwnMessage in that order; a true result means the sound may play.
             */
            private final kotlin.jvm.functions.Function4<Boolean, Boolean, Boolean, Boolean, Boolean> canPlayNewMessageSound;

            @SuppressWarnings("unchecked")
            public SoundRequest(boolean pEnabled, kotlin.jvm.functions.Function4<? super Boolean, ? super Boolean, ? super Boolean, ? super Boolean, Boolean> pCanShowNewMessageAlert) {
                super();
                this.enabled = pEnabled;
                // The cast drops the wildcard bounds so the getter can expose plain Boolean
                // parameters; generics are erased, so nothing is checked at runtime.
                this.canPlayNewMessageSound = (kotlin.jvm.functions.Function4<Boolean, Boolean, Boolean, Boolean, Boolean>) pCanShowNewMessageAlert;
            }

            public final kotlin.jvm.functions.Function4<Boolean, Boolean, Boolean, Boolean, Boolean> getCanPlayNewMessageSound() {
                return this.canPlayNewMessageSound;
            }

            public final boolean isEnabled() {
                return this.enabled;
            }
        }

        /**
         * Score changed event.
         *
         */
        public static final class ScoreChanged extends RoomEvent {
            /**
             * Filled from onActivateFreeSpinsResult2's first argument, with score from its second.
             */
            private final int stage;

            private final int score;

            public ScoreChanged(int stage, int score) {
                super();
                this.stage = stage;
                this.score = score;
            }

            public final int getScore() {
                return this.score;
            }

            public final int getStage() {
                return this.stage;
            }
        }

        /**
         * Connect error event.
         *
         */
        public static final class ConnectError extends RoomEvent {
            public static final ConnectError instance;

            private ConnectError() {
                super();
            }

            static {
                instance = new ConnectError();
            }
        }

        /**
         * Player kicked event.
         *
         */
        public static final class PlayerKicked extends RoomEvent {
            private final long playerId;

            /**
             * Passed straight from onDisconnected2 along with the id and text.
             */
            private final AppTypes.TableCloseReason reason;

            private final String params;

            public PlayerKicked(long id, AppTypes.TableCloseReason reason, String pParams) {
                super();
                this.playerId = id;
                this.reason = reason;
                this.params = pParams;
            }

            public final String getParams() {
                return this.params;
            }

            public final AppTypes.TableCloseReason getReason() {
                return this.reason;
            }

            public final long getPlayerId() {
                return this.playerId;
            }
        }

        /**
         * Chat state event.
         *
         */
        public static final class ChatState extends RoomEvent {
            private final boolean enabled;

            public ChatState(boolean isShow) {
                super();
                this.enabled = isShow;
            }

            public final boolean isEnabled() {
                return this.enabled;
            }
        }

        /**
         * Chat closed event.
         *
         */
        public static final class ChatClosed extends RoomEvent {
            public static final ChatClosed instance;

            private ChatClosed() {
                super();
            }

            static {
                instance = new ChatClosed();
            }
        }

        /**
         * Return to lobby event.
         *
         */
        public static final class ReturnToLobby extends RoomEvent {
            public static final ReturnToLobby instance;

            private ReturnToLobby() {
                super();
            }

            static {
                instance = new ReturnToLobby();
            }
        }

        /**
         * Leave event.
         *
         */
        public static final class Leave extends RoomEvent {
            public static final Leave instance;

            private Leave() {
                super();
            }

            static {
                instance = new Leave();
            }
        }

        /**
         * Full room event.
         *
         */
        public static final class FullRoom extends RoomEvent {
            public static final FullRoom instance;

            private FullRoom() {
                super();
            }

            static {
                instance = new FullRoom();
            }
        }

        /**
         * Ended event.
         *
         */
        public static final class Ended extends RoomEvent {
            public static final Ended instance;

            private Ended() {
                super();
            }

            static {
                instance = new Ended();
            }
        }

        /**
         * Check game actions handled.
         */
        public static final class CheckCallback extends RoomEvent {
            /**
             * Emitted by checkCanRequestLeave for finished or rematch-eligible games; the callback
             * runs only if the observer calls it.
             */
            private final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

            public CheckCallback(kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
                super();
                this.callback = pCallback;
            }

            public final kotlin.jvm.functions.Function0<kotlin.Unit> getCallback() {
                return this.callback;
            }
        }

        /**
         * Confirm callback event.
         *
         */
        public static final class ConfirmCallback extends RoomEvent {
            /**
             * Emitted by checkGameModelState for finished games and for unforced calls that need
             * no other prompt.
             */
            private final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

            public ConfirmCallback(kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
                super();
                this.callback = pCallback;
            }

            public final kotlin.jvm.functions.Function0<kotlin.Unit> getCallback() {
                return this.callback;
            }
        }

        /**
         * Rematch callback event.
         *
         */
        public static final class RematchCallback extends RoomEvent {
            /**
             * Emitted when a final running tournament game of another player is active.
             */
            private final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

            public RematchCallback(kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
                super();
                this.callback = pCallback;
            }

            public final kotlin.jvm.functions.Function0<kotlin.Unit> getCallback() {
                return this.callback;
            }
        }

        /**
         * Mail status event.
         *
         */
        public static final class MailStatus extends RoomEvent {
            /**
             * True when the repository lists the MAIL screen.
             */
            private final boolean hasMail;

            private final String text;

            public MailStatus(boolean hasMail, String pText) {
                super();
                this.hasMail = hasMail;
                this.text = pText;
            }

            public final boolean hasMail() {
                return this.hasMail;
            }

            public final String getText() {
                return this.text;
            }
        }

        /**
         * Leave callback event.
         */
        public static final class LeaveCallback extends RoomEvent {
            /**
             * Emitted only when shouldShowLeaveDialog holds, which needs a running session and an
             * unforced call.
             */
            private final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

            public LeaveCallback(kotlin.jvm.functions.Function0<kotlin.Unit> pCallback) {
                super();
                this.callback = pCallback;
            }

            public final kotlin.jvm.functions.Function0<kotlin.Unit> getCallback() {
                return this.callback;
            }
        }

        /**
         * Game ready event.
         *
         */
        public static final class GameReady extends RoomEvent {
            /**
             * Emitted from onTableAdminChanged2.
             */
            public static final GameReady instance;

            private GameReady() {
                super();
            }

            static {
                instance = new GameReady();
            }
        }

        /**
         * Room not available event.
         *
         */
        public static final class RoomNotAvailable extends RoomEvent {
            /**
             * Emitted for the two room-availability error codes in onError2.
             */
            public static final RoomNotAvailable instance;

            private RoomNotAvailable() {
                super();
            }

            static {
                instance = new RoomNotAvailable();
            }
        }

        /**
         * Show room's current status.
         *
         */
        public static final class ShowRoomStatus extends RoomEvent {
            /**
             * Emitted by emitRoomStatus when the loaded user has sound enabled.
             */
            public static final ShowRoomStatus instance;

            private ShowRoomStatus() {
                super();
            }

            static {
                instance = new ShowRoomStatus();
            }
        }
    }
}
