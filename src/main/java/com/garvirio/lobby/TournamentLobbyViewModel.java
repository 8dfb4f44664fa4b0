/*
 * Lobby view model for tournaments. Server messages and LobbyManager callbacks come in, and each
 * is turned into one LobbyState value published on a single LiveData. Commands go out through the
 * communication manager. The tournament list arrives in onS_CMD_TOURNAMENTS_MOBILE, where it is
 * filtered, sorted, optionally passed through listFilter and published. Later details messages
 * look the tournament up in that published list, so details are shown only after a list has
 * arrived. Dialog callbacks (TournamentCallbacks) keep a reference to this view model and write
 * its state through the static accessors. Error codes from the ErrorHandler are mapped to loading
 * or error states.
 */
package com.garvirio.lobby;

import kotlin.Unit;

import kotlin.comparisons.ComparisonsKt;

import app.dialog.DialogListeners;
import app.dialog.DialogManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Comparator;

import app.net.msg.OperationRequest;
import app.net.msg.PacketSetFlags;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tournament2.RegisteredPlayer;
import tournament2.RegistrationAction;
import tournament2.TournamentDetails;
import tournament2.TournamentModel;

import app.tournament.dialogs.TournamentDetailsDialog;

import app.lobby.AppTypes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.errors.ErrorHandler;
import app.errors.ErrorListener;
import app.game.GameSession;
import app.game2.RestoreGameData;
import app.net.msg.DataRequest;
import app.net.msg.UserRefPacket;
import app.net.msg.ValuePacket;
import app.network.BaseMessageHandler;
import app.network.MessageDispatcher;
import app.text.PackedTime;
import app.text.TimeValidator;
import app.tournament.dialogs.TournamentPlayersAdapter;
import app.ui.ChatUserState;
import kotlin.text.StringsKt;
import com.garvirio.gamecommon.baseGame.managers.PlayerStateActions;
import com.garvirio.lobby.model.LobbyManager;
import kotlin.collections.CollectionsKt;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import tournament2.BannerList;
import tournament2.BannerModel;
import tournament2.CreateTournamentData;
import tournament2.ItemFilter;
import tournament2.TournamentHistory;
import tournament2.TournamentListing;
import tournament2.TournamentState;
import tournament2.TournamentSummary;

public final class TournamentLobbyViewModel extends BaseMessageHandler implements LobbyManager.TournamentListener, ErrorListener {

    /**
     * First key of the tournament list sort: compares the order value of each model's state,
     * ascending.
     */
    public static final class ByIdComparator<T> implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            return ComparisonsKt.compareValues(((TournamentModel) first).getState().getOrder(), ((TournamentModel) second).getState().getOrder());
        }
    }

    public static final class ChainedTournamentComparator<T> implements Comparator {
        final Comparator comparator;

        public ChainedTournamentComparator(Comparator comparator) {
            this.comparator = comparator;
        }

        /**
         * Breaks ties of the wrapped comparator using the start key from each model's own state
         * sort mode, ascending. Example: equal state order with start keys 5 and 9 puts the key-5
         * tournament first.
         */
        @Override
        public final int compare(Object first, Object second) {
            int compare = this.comparator.compare(first, second);
            if (compare == 0) {
                TournamentModel tournamentModel = (TournamentModel) first;
                Comparable<Long> comparable = (Comparable) tournamentModel.getState().getSortMode().getStartKey().invoke(tournamentModel);
                TournamentModel tournamentModel2 = (TournamentModel) second;
                compare = ComparisonsKt.compareValues(comparable, (Comparable) tournamentModel2.getState().getSortMode().getStartKey().invoke(tournamentModel2));
            }
            return compare;
        }
    }

    public static final class ChainedTournamentComparatorReversed<T> implements Comparator {
        final Comparator comparator;

        public ChainedTournamentComparatorReversed(Comparator comparator) {
            this.comparator = comparator;
        }

        @Override
        public final int compare(Object first, Object second) {
            // On a tie, the arguments are swapped before comparing end keys, so the larger end key
            // sorts first. Example: end keys 10 and 20 give the key-20 tournament first.
            int compare = this.comparator.compare(first, second);
            if (compare == 0) {
                TournamentModel tournamentModel = (TournamentModel) second;
                Comparable<Long> comparable = (Comparable) tournamentModel.getState().getSortMode().getEndKey().invoke(tournamentModel);
                TournamentModel tournamentModel2 = (TournamentModel) first;
                compare = ComparisonsKt.compareValues(comparable, (Comparable) tournamentModel2.getState().getSortMode().getEndKey().invoke(tournamentModel2));
            }
            return compare;
        }
    }

    /**
     * Handles only dialog open and close: it adds itself to DialogListeners when a dialog closes
     * and removes itself when one opens, and does nothing else. It is the listener of the
     * canceled-tournament number dialog.
     */
    public static final class NoOpLifecycleListener implements DialogManager.DialogListener {
        NoOpLifecycleListener() {
        }

        @Override
        public void onDialogClosed() {
            DialogListeners.addListener(this);
        }

        @Override
        public void onDialogOpened() {
            DialogListeners.removeListener(this);
        }
    }

    /**
     * Listener handed to the details dialog through TournamentDetailsDialogState. It captures the
     * tournament, id and details at creation, so its callbacks act on that tournament even after
     * later messages replace the view model's fields.
     */
    public static final class TournamentCallbacks implements TournamentDetailsDialog.TournamentDetailsDialogListener {
        final TournamentDetails details;
        final TournamentModel tournament;
        final TournamentLobbyViewModel viewModel;
        final long wid;

        TournamentCallbacks(TournamentModel tournamentModel, TournamentLobbyViewModel viewModel, long wid, TournamentDetails tournamentDetails) {
            this.tournament = tournamentModel;
            this.viewModel = viewModel;
            this.wid = wid;
            this.details = tournamentDetails;
        }

        /**
         * Wraps a no-result callback as a Function0 that runs it and returns Unit, the shape
         * registerForTournament expects for its success callback.
         */
        static final class CallbackRunnable extends Lambda implements Function0 {
            final Function0<Unit> callback;

            CallbackRunnable(Function0<Unit> callback) {
                super(0);
                this.callback = callback;
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                this.callback.invoke();
            }
        }

        @Override
        public void onDialogClosed() {
            DialogListeners.addListener(this);
        }

        @Override
        public void onDialogOpened() {
            DialogListeners.removeListener(this);
        }

        @Override
        public void onLeaveTournament() {
            // Clears the lobby state first, then shows the room as not joinable, using the model's
            // own id to look up the room name.
            TournamentLobbyViewModel.access$getState$p(this.viewModel).setValue(LobbyState.EmptyState.instance);
            TournamentLobbyViewModel.access$showTournamentRoom(this.viewModel, true, this.tournament.getWid());
        }

        @Override
        public void onPlayersLoaded(Function1<? super ArrayList<RegisteredPlayer>, Unit> receivedDataCallback) {
            Intrinsics.checkNotNullParameter(receivedDataCallback, "receivedDataCallback");
            // The dialog's callback is not called here. It is handed to the
            // TournamentDetailsListener that receives the reply to this request, which is keyed by
            // the details' number.
            this.viewModel.getCommunicationManager().sendCommand(new PacketSetFlags(this.details.getNumber(), 0L, PacketSetFlags.Companion.getNONE()), new TournamentDetailsListener(this.viewModel, this.tournament, receivedDataCallback));
        }

        @Override
        public void onRegisterConfirmed(Function0<Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // Sends an UNREGISTER operation for the wid captured when this listener was built. The
            // callback goes to a LobbyCommandListener together with the view model.
            this.viewModel.getCommunicationManager().sendCommand(new OperationRequest(this.wid, RegistrationAction.UNREGISTER, null, 4, null), new LobbyCommandListener(callback, this.viewModel));
        }

        @Override
        public void onRetryRegister(Function0<Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // For private rooms nothing is sent: the state becomes TournamentSelectedState and the
            // callback runs at once. Other rooms go through registerForTournament with an empty
            // password, and the callback is handed on there.
            if (this.tournament.getRoomStatus() == AppTypes.JalsaLiaVisibility.PRIVATE) {
                TournamentLobbyViewModel.access$getState$p(this.viewModel).setValue(new LobbyState.TournamentSelectedState(this.tournament));
                callback.invoke();
            } else {
                TournamentLobbyViewModel.registerForTournament$default(this.viewModel, this.tournament, null, new CallbackRunnable(callback), 2, null);
            }
        }

        @Override
        public void onTournamentOpened(TournamentModel tournamentModel) {
            Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
            // Reads the view model's tournamentDetails at call time. That value may be null, or
            // may belong to a details message that arrived after this listener was built.
            TournamentLobbyViewModel.access$getState$p(this.viewModel).setValue(new LobbyState.TournamentDetailsState(tournamentModel, this.viewModel.getTournamentDetails()));
        }
    }

    public static final class ByIdTieComparator<T> implements Comparator {
        final Comparator comparator;

        public ByIdTieComparator(Comparator comparator) {
            this.comparator = comparator;
        }

        /**
         * Breaks ties of the wrapped player comparator by win value, descending, because the
         * second player is compared first. Example: equal points with win values 3 and 7 puts the
         * win-7 player first.
         */
        @Override
        public final int compare(Object first, Object second) {
            int compare = this.comparator.compare(first, second);
            return compare != 0 ? compare : ComparisonsKt.compareValues(Long.valueOf(((RegisteredPlayer) second).getWinValue()), Long.valueOf(((RegisteredPlayer) first).getWinValue()));
        }
    }

    public static final class ByValueComparator<T> implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            // Orders players by points, descending: the second player's points are passed first.
            return ComparisonsKt.compareValues(((RegisteredPlayer) second).getPoints(), ((RegisteredPlayer) first).getPoints());
        }
    }
    /**
     * Receives this view model as a listener in the constructor and loses it in onCleared. It also
     * reports the unavailable-tournament warning.
     */
    private final ErrorHandler errorHandler;

    private final LobbyManager lobbyManager;
    private final TournamentListing bannersRepository;
    /**
     * Last published tournament list after state filtering, sorting and the optional listFilter.
     * It stays null until the first list message, and getTournamentName and the details handler
     * treat null as "no match".
     */
    private final MutableLiveData<ArrayList<TournamentModel>> tournaments;
    /**
     * One stream for every lobby event: each setValue replaces the previous state, so observers
     * see only the latest.
     */
    private final MutableLiveData<LobbyState> state;
    /**
     * A single adapter shared by every TournamentHistoryState this view model publishes.
     */
    private final TournamentPlayersAdapter summaryAdapter;
    /**
     * Details from the most recent details message. They are replaced on every such message, even
     * when no listed tournament matches the id.
     */
    private TournamentDetails tournamentDetails;
    /** The tournament whose details arrived last, the one tournamentDetails belongs to. */
    private TournamentModel detailsTournament;
    /**
     * Applied only inside onS_CMD_TOURNAMENTS_MOBILE, so it affects lists that arrive after it is
     * set.
     */
    private ItemFilter listFilter;
    /**
     * Needed by joinTournament to build a RegistrationState. It is null until setCurrentUser runs
     * and is cleared again in onCleared.
     */
    private ChatUserState currentUser;
    /**
     * Consulted only by showRoomOrMessage to decide between a join state and a plain message.
     */
    private GameSession currentGameRoom;
    /**
     * Gate in sendRegistration for requests whose join_state is false. It starts true and changes
     * only through access$setAllowsJoin.
     */
    private boolean allowsJoin;
    public TournamentLobbyViewModel(ErrorHandler iErrorHandler, MessageDispatcher communicationManager, LobbyManager lobbyManager, TournamentListing iBannersRepository) {
        super(communicationManager);
        Intrinsics.checkNotNullParameter(iErrorHandler, "iErrorHandler");
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        Intrinsics.checkNotNullParameter(lobbyManager, "lobbyManager");
        Intrinsics.checkNotNullParameter(iBannersRepository, "iBannersRepository");
        this.errorHandler = iErrorHandler;
        this.lobbyManager = lobbyManager;
        this.bannersRepository = iBannersRepository;
        this.tournaments = new MutableLiveData<>();
        this.state = new MutableLiveData<>();
        this.summaryAdapter = new TournamentPlayersAdapter();
        this.allowsJoin = true;
        // Both registrations are undone in onCleared.
        lobbyManager.addObserver(this);
        iErrorHandler.addListener(this);
        // Starts empty, so observers of getState receive no lobby state until the first event.
        this.state.setValue(null);
        registerCommands(this, 455, 457, 463, 471, 461, 468, 467, 835);
    }

    /**
     * Linear scan of the published list that returns the first matching name. It returns null when
     * no list has arrived or the id is absent, and callers then leave the session's name unset.
     */
    private String getTournamentName(long pWid) {
        String tourName = null;
        ArrayList<TournamentModel> list = this.tournaments.getValue();
        if (list != null) {
            for (TournamentModel t : list) {
                if (t.getWid() == pWid) {
                    tourName = t.getName();
                    break;
                }
            }
        }
        return tourName;
    }

    /**
     * Builds an inactive tournament-type GameSession for the id and publishes it with the joinable
     * flag. Admins get true through showTournamentRoomAsAdmin; onTournamentConnect and
     * onLeaveTournament pass false.
     */
    private void showTournamentRoom(boolean pJoinable, long pWid) {
        GameSession gameRoom = new GameSession();
        gameRoom.setGameId(pWid);
        gameRoom.setOverrideId(AppTypes.GameId.TOURNAMENTS.id);
        gameRoom.setActive(false);

        String tournamentName = this.getTournamentName(pWid);
        if (tournamentName != null)
            gameRoom.setName(tournamentName);

        gameRoom.setState(AppTypes.RoomType.TOURNAMENT);

        this.state.setValue(new LobbyState.GameRoomJoinableState(pJoinable, gameRoom));
    }

    /**
     * Builds the same GameSession as showTournamentRoom but publishes GameRoomCreatedState, which
     * has no joinable flag.
     */
    private void openTournamentRoom(long pWid) {
        GameSession gameRoom = new GameSession();
        gameRoom.setGameId(pWid);
        gameRoom.setOverrideId(AppTypes.GameId.TOURNAMENTS.id);
        gameRoom.setActive(false);

        String tournamentName = this.getTournamentName(pWid);
        if (tournamentName != null)
            gameRoom.setName(tournamentName);

        gameRoom.setState(AppTypes.RoomType.TOURNAMENT);

        state.setValue(new LobbyState.GameRoomCreatedState(gameRoom));
    }

    private void showTournamentDetailsDialog(long tournamentId, TournamentModel pTournamentModel, TournamentDetails pTournamentDetails) {
        // The callbacks object captures the id, model and details, so dialog actions refer to this
        // tournament rather than to later field values.
        this.state.setValue(new LobbyState.TournamentDetailsDialogState(pTournamentModel, pTournamentDetails, new TournamentCallbacks(pTournamentModel, this, tournamentId, pTournamentDetails)));

    }

    /**
     * While the tournament is not finished, every player's win value becomes -1. Once finished,
     * only players with win value 0 become -1 and the rest keep theirs. The index serves only the
     * overflow check.
     */
    private void resetPlaces(List<RegisteredPlayer> players, TournamentState tournamentState) {
        int i = 0;
        for (RegisteredPlayer r : players) {
            int position = i + 1;
            // Overflow guard: after Integer.MAX_VALUE players the index wraps negative and
            // CollectionsKt throws.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (!tournamentState.isFinished()) {
                r.setWinValue(-1L);
            } else if (r.getWinValue() == 0) {
                r.setWinValue(-1L);
            }
            i = position;
        }
    }

    public static /* synthetic */ void registerForTournament$default(TournamentLobbyViewModel tournamentLobbyViewModel, TournamentModel tournamentModel, String pPassword, Function0 function0, int mask, Object obj2) {
        // Bit 2 of the mask means no password was given, and an empty password is passed in its
        // place.
        tournamentLobbyViewModel.registerForTournament(tournamentModel, (mask & 2) != 0 ? "" : pPassword, function0);
    }

    /**
     * Returns a fresh BannerList holding each repository entry in repository order, so callers can
     * change it without touching the repository's list.
     */
    public BannerList copyBanners() {
        BannerList banners = new BannerList();
        for (BannerModel bannerModel : this.bannersRepository.getEntries()) {
            banners.addBanner(bannerModel);
        }
        return banners;
    }

    /**
     * Marks the entry whose trimmed name equals the current user's trimmed nick, and stamps the
     * given currency on every player. A null user or null currency skips that part.
     */
    private void markPlayers(List<RegisteredPlayer> list, ChatUserState currentUser, AppTypes.Currency mCurrentCurrency) {
        for (RegisteredPlayer rp : list) {
            if (currentUser != null) {
                String name = StringsKt.trim(rp.getName()).toString();
                String nick = currentUser.getNickName();
                // A null nick throws here instead of silently matching nobody.
                Intrinsics.checkNotNullExpressionValue(nick, "it.nick");
                if (Intrinsics.areEqual(name, StringsKt.trim(nick).toString()))
                    rp.setFinished(true);
            }
            if (mCurrentCurrency != null) {
                rp.setCurrency(mCurrentCurrency);
            }
        }
    }

    // Players with an equal win value and no lower points than the previous player share that player's place.
    private void rankPlayers(List<RegisteredPlayer> players, TournamentState tournamentState) {
        // place holds the rank shared by a run of tied players; position is the 1-based index of the
        // player.
        int place = 1;
        int i = 0;
        for (RegisteredPlayer player : players) {
            int position = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Before the tournament finishes, ranks follow list order with no ties.
            if (!tournamentState.isFinished()) {
                player.setRank(position);
            } else if (i == 0) {
                player.setRank(place);
            } else {
                long winValue = player.getWinValue();
                // A lower win value than the previous player starts a new place at this position.
                // An equal or higher win value with no fewer points shares the previous place.
                // Example, finished, win values [5,5,3] and points [10,10,8]: ranks 1, 1, 3.
                if (winValue < players.get(i - 1).getWinValue()) {
                    player.setRank(position);
                    place = position;
                } else if (player.getPoints() >= players.get(i - 1).getPoints()) {
                    player.setRank(place);
                } else {
                    player.setRank(position);
                    place = position;
                }
            }
            i = position;
        }
    }

    /**
     * Exposed as LiveData so only this class can post states.
     */
    public LiveData<LobbyState> getState() {
        return state;
    }

    /**
     * Null until the first details message arrives.
     */
    public TournamentDetails getTournamentDetails() {
        return tournamentDetails;
    }

    public LiveData<ArrayList<TournamentModel>> getTournaments() {
        return tournaments;
    }

    public boolean hasListFilter() {
        return listFilter != null;
    }

    /**
     * Offers to join only when a current room exists and is running. Every other case, including
     * no room at all, shows the message text.
     */
    public void showRoomOrMessage(String pParams) {
        Intrinsics.checkNotNullParameter(pParams, "pParams");

        GameSession tmpRoom = currentGameRoom;

        if (tmpRoom != null) {
            if (tmpRoom.isRunning())
                state.setValue(new LobbyState.GameRoomJoinState(tmpRoom));
            else
                state.setValue(new LobbyState.MessageState(pParams));
        } else
            state.setValue(new LobbyState.MessageState(pParams));
    }

    /**
     * Stores the filter and asks for the list again, so the next list delivered to
     * onS_CMD_TOURNAMENTS_MOBILE is filtered. The banner is visible exactly when a filter is set.
     */
    public void setListFilter(ItemFilter filter) {
        this.listFilter = filter;
        requestCreateTournament();
        state.setValue(new LobbyState.BannerVisibilityState(filter != null));
    }

    public void unregisterTournament(TournamentModel tournamentModel) {
        Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
        // Fire-and-forget: the id goes through onCallback with no response listener, unlike the
        // sendCommand calls.
        getCommunicationManager().onCallback(new ValuePacket(tournamentModel.getWid()));
    }

    public void createTournament(CreateTournamentData createTournamentData) {
        Intrinsics.checkNotNullParameter(createTournamentData, "createTournamentData");
        // Sent through onCallback with no response listener; no state is set here.
        getCommunicationManager().onCallback(new DataRequest(createTournamentData));
    }

    public void registerForTournament(TournamentModel pTournament, String password, Function0<Unit> successCallback) {
        Intrinsics.checkNotNullParameter(pTournament, "pTournament");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");

        // Only tournaments whose game id is playable are sent; the success callback goes to a
        // LobbyServerListener.
        if (pTournament.getGid().isPlayable()) {
            getCommunicationManager().sendCommand(new OperationRequest(
                            pTournament.getWid(),
                            RegistrationAction.REGISTER,
                            password),
                    new LobbyServerListener(successCallback, this));
        } else {
            // Not playable: nothing is sent. The state becomes LoadingState and the warning is
            // reported through the error handler.
            state.setValue(LobbyState.LoadingState.instance);
            errorHandler.reportError(AppTypes.ErrorCode.WARNING_TOURNAMENT_NOT_AVAILABLE_FOR_SELECTED_GAME);
        }
    }

    public void joinTournament(long tournamentId) {
        // Ids that PackedTime marks as high range open the room directly. All other ids need a
        // current user to build a RegistrationState.
        if (PackedTime.isHighRange(tournamentId)) {
            this.openTournamentRoom(tournamentId);
        } else {
            ChatUserState mCurrentUser = currentUser;
            // With no current user set, the call does nothing.
            if (mCurrentUser != null) {
                state.setValue(new LobbyState.RegistrationState(tournamentId, mCurrentUser.getUid()));
            }
        }
    }

    /**
     * Fire-and-forget request keyed by the tournament id. The reply arrives later in
     * onN_CMD_TOURNAMENT_SUMMARY.
     */
    public void requestSummary(long tournamentId) {
        getCommunicationManager().onCallback(new UserRefPacket(tournamentId));
    }

    public void sendRegistration(boolean join_state, long gid, long wid, AppTypes.Currency currency) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        // A request with join_state true is always sent. With join_state false it is sent only
        // while allowsJoin is true; otherwise the call returns silently.
        if (!(join_state || this.allowsJoin)) {
            return;
        }
        PacketSetFlags packetSetFlags = new PacketSetFlags(gid, wid, 0, 4, null);
        // The reply goes to a LobbyResponseHandler that holds the join flag, this view model and
        // the currency.
        getCommunicationManager().sendCommand(packetSetFlags, new LobbyResponseHandler(join_state, this, currency));
    }

    /**
     * Also called by setListFilter and onS_CMD_CREATE_TOURNAMENT.
     */
    public void requestCreateTournament() {
        getCommunicationManager().sendSimple(454);
    }

    @Override
    public void onTournamentConnect(long tournamentId) {
        showTournamentRoom(false, tournamentId);
    }

    public void requestHistory() {
        // The reply arrives in onS_CMD_TOURNAMENTS_HISTORY_LIST.
        getCommunicationManager().sendSimple(462);
    }

    public void showTournamentRoomAsAdmin(long pWid) {
        // The admin path is the only caller here that shows the room as joinable.
        showTournamentRoom(true, pWid);
    }

    public void setCurrentUser(ChatUserState user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.currentUser = user;
    }

    public void setCurrentGameRoom(GameSession pGameRoom) {
        Intrinsics.checkNotNullParameter(pGameRoom, "pGameRoom");
        this.currentGameRoom = pGameRoom;
    }

    @Override
    protected void onCleared() {
        // Undoes the constructor's registrations before the base class clears, and drops the user
        // so joinTournament cannot use it afterwards.
        this.lobbyManager.removeObserver(this);
        this.errorHandler.removeListener(this);
        currentUser = null;
        super.onCleared();
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList pGamesToRestore) {
        Intrinsics.checkNotNullParameter(pGamesToRestore, "pGamesToRestore");
        // An empty list leaves the current state untouched.
        if (!pGamesToRestore.isEmpty()) {
            state.setValue(new LobbyState.GamesToRestoreState(pGamesToRestore));
        }
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary pSummary) {
        Intrinsics.checkNotNullParameter(pSummary, "pSummary");
        state.setValue(new LobbyState.TournamentSummaryState(pSummary));
    }

    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        // Uses the tournament and details from the last details message. Either may be null if
        // none has arrived, and TournamentCanceledState accepts null.
        state.setValue(new LobbyState.TournamentCanceledState(detailsTournament, tournamentDetails));
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        // A create notification triggers a new request, so the list is refreshed through
        // onS_CMD_TOURNAMENTS_MOBILE.
        this.requestCreateTournament();
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList arrayListTournamentsHistory) {
        Intrinsics.checkNotNullParameter(arrayListTournamentsHistory, "arrayListTournamentsHistory");
        // Every history state carries the same shared adapter.
        state.setValue(new LobbyState.TournamentHistoryState(arrayListTournamentsHistory, summaryAdapter));
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList pArrayListTournaments) {
        Intrinsics.checkNotNullParameter(pArrayListTournaments, "pArrayListTournaments");
        ArrayList<TournamentModel> result = new ArrayList<>();
        Collection destination = new ArrayList();
        for (Object element : pArrayListTournaments) {
            TournamentModel it = (TournamentModel) element;
            // Tournaments in state NONE or IDLE are dropped before sorting.
            if (it.getState() != TournamentState.NONE && it.getState() != TournamentState.IDLE)
                destination.add(element);
        }
        // Copies the kept elements into the typed result list that is sorted and published.
        CollectionsKt.toCollection(destination, result);

        ByIdComparator compareId = new ByIdComparator<>();
        ChainedTournamentComparator chainedCompare = new ChainedTournamentComparator<>(compareId);
        ChainedTournamentComparatorReversed reverseComparator = new ChainedTournamentComparatorReversed<>(chainedCompare);
        // Three-level order: state order ascending, then start key ascending, then end key
        // descending.
        CollectionsKt.sortWith(result, reverseComparator);
        ItemFilter filter = listFilter;
        // A set filter decides the published list; without one, the full sorted list is published.
        if (filter != null) {
            tournaments.setValue(filter.filterItems(result));
        } else {
            tournaments.setValue(result);
        }
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long tournamentId, TournamentDetails pTournamentDetails) {
        Intrinsics.checkNotNullParameter(pTournamentDetails, "pTournamentDetails");
        // Stored before the lookup, so getTournamentDetails returns these details even when no
        // listed tournament matches.
        tournamentDetails = pTournamentDetails;

        // The tournament must already be in the published list; with no list or no match, nothing
        // is shown.
        ArrayList<TournamentModel> mTournaments = getTournaments().getValue();
        if (mTournaments != null) {
            TournamentModel adminState = null;
            for (TournamentModel t : mTournaments) {
                if (t.getWid() == tournamentId) {
                    adminState = t;
                    break;
                }
            }
            if (adminState != null) {
                // Updated only on a match, so onS_CMD_CANCEL_TOURNAMENT pairs these details with
                // this model.
                detailsTournament = adminState;
                // Canceled tournaments show only the number text in a dialog driven by a
                // NoOpLifecycleListener. All other states open the full details dialog.
                if (adminState.getState().isCanceled())
                    state.setValue(new LobbyState.TournamentNumberDialogState(adminState, pTournamentDetails.getNumberText(), new NoOpLifecycleListener()));
                else
                    this.showTournamentDetailsDialog(tournamentId, adminState, pTournamentDetails);
            }
        }
    }

    public void clearListFilter() {
        // Only clears the field: the published list stays filtered until the next list message,
        // and no banner state is sent.
        this.listFilter = null;
    }

    @Override
    public void onError2(AppTypes.ErrorCode errorCode, String params) {
        // A null code is ignored.
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_NOT_EXISTS:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_STARTED:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_INPROGRESS:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_FINISHED:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_CANCELED:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_NOT_ENOUGH_MONEY:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOO_LOW_VIP:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_ALREADY_REGISTERED:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_PASSWORD_WRONG:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_ALREADY_UNREGISTERED:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_MAX_PLAYERS_ALREADY_REGISTERED:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_BLOCKED_FOR_ADMINS:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_ONLY_FOR_FRIENDS:
            case S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_NOT_ENOUGH_SPADES:
                // Any registration rejection ends in the shared LoadingState singleton, the same
                // state registerForTournament sets for unplayable tournaments.
                state.setValue(LobbyState.LoadingState.instance);
                break;
            case S_CMD_CANCEL_TOURNAMENT_NOT_AN_ADMIN:
            case S_CMD_CANCEL_TOURNAMENT_IN_PROGRESS:
            case S_CMD_CANCEL_TOURNAMENT_TO_MUCH_GAMERS:
            case S_CMD_CANCEL_TOURNAMENT_NOT_EXIST:
                // Cancel failures carry the error's numeric code and the raw params into
                // ErrorMessageState.
                state.setValue(new LobbyState.ErrorMessageState(errorCode.getCode(), params));
                break;
            default:
                // All other codes leave the state unchanged.
                break;
        }
    }

    /**
     * This callback and the ones after it up to onConnected2 each forward to a single
     * PlayerStateActions call with this view model, passing any argument through unchanged.
     */
    @Override
    public void onTournamentSummary2() {
        PlayerStateActions.reloadAssets(this);
    }

    @Override
    public void onChatPrivate2(boolean isEnabled) {
        PlayerStateActions.setSoundEnabled(this, isEnabled);
    }

    @Override
    public void onTournamentPlayerList2() {
        PlayerStateActions.syncWithServer(this);
    }

    @Override
    public void onPlayerVipChanged2(long newRating) {
        PlayerStateActions.setRating(this, newRating);
    }

    @Override
    public void onAddChatMessage2() {
        PlayerStateActions.resetProgress(this);
    }

    @Override
    public void onTableAdminChanged2() {
        PlayerStateActions.openShop(this);
    }

    @Override
    public void onUserProperties2() {
        PlayerStateActions.disconnect(this);
    }

    @Override
    public void onExitCurrentGame2() {
        PlayerStateActions.clearSession(this);
    }

    @Override
    public void onCallAdmin2() {
        PlayerStateActions.saveProgress(this);
    }

    @Override
    public void onGameStatus2() {
        PlayerStateActions.showTutorial(this);
    }

    @Override
    public void onActivateFreeSpinsResult2(int success, int amount) {
        PlayerStateActions.setLevel(this, success, amount);
    }

    @Override
    public void onGameInfoUpdated2() {
        PlayerStateActions.refreshStats(this);
    }

    @Override
    public void onPlayerDisconnected2() {
        PlayerStateActions.startMatchmaking(this);
    }

    @Override
    public void onSetAvatarResult2() {
        PlayerStateActions.closeDialog(this);
    }

    @Override
    public void onPlayerConnected2() {
        PlayerStateActions.hideTutorial(this);
    }

    @Override
    public void onFreeSpinPack2(boolean isEnabled) {
        PlayerStateActions.setNotificationsEnabled(this, isEnabled);
    }

    @Override
    public void onServerTimeRetrieved2(TimeValidator pTimeValidator) {
        PlayerStateActions.setAvatar(this, pTimeValidator);
    }

    @Override
    public void onConnected2(long pLastSeen) {
        PlayerStateActions.setLastSeen(this, pLastSeen);
    }

    @Override
    public void onDisconnected2(long tournamentId, AppTypes.TableCloseReason reason, String params) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(params, "params");
        // Publishes the close reason and params with the tournament id.
        state.setValue(new LobbyState.ErrorState(tournamentId, reason, params));
    }

    /**
     * The static accessors below give nested and outside classes access to private members;
     * TournamentCallbacks uses the state and showTournamentRoom accessors.
     */
    public static final /* synthetic */ MutableLiveData access$getState$p(TournamentLobbyViewModel $this) {
        return $this.state;
    }

    public static final /* synthetic */ ChatUserState access$getCurrentUser$p(TournamentLobbyViewModel $this) {
        return $this.currentUser;
    }

    public static final /* synthetic */ TournamentPlayersAdapter access$getSummaryAdapter$p(TournamentLobbyViewModel $this) {
        return $this.summaryAdapter;
    }

    public static final /* synthetic */ void access$showTournamentRoom(TournamentLobbyViewModel $this, boolean pJoinable, long pWid) {
        $this.showTournamentRoom(pJoinable, pWid);
    }

    public static final /* synthetic */ void access$resetPlaces(TournamentLobbyViewModel $this, List players, TournamentState tournamentState) {
        $this.resetPlaces(players, tournamentState);
    }

    public static final /* synthetic */ void access$markPlayers(TournamentLobbyViewModel $this, List list, ChatUserState currentUser, AppTypes.Currency mCurrentCurrency) {
        $this.markPlayers(list, currentUser, mCurrentCurrency);
    }

    /**
     * The only write path for allowsJoin after the constructor.
     */
    public static final /* synthetic */ void access$setAllowsJoin(TournamentLobbyViewModel $this, boolean value) {
        $this.allowsJoin = value;
    }

    public static final /* synthetic */ void access$rankPlayers(TournamentLobbyViewModel $this, List list, TournamentState tournamentState) {
        $this.rankPlayers(list, tournamentState);
    }

    /**
     * Closed state hierarchy: the private constructor allows only the nested subclasses, each of
     * which passes null to the marker constructor.
     */
    public abstract static class LobbyState {
        private LobbyState() {

        }

        public /* synthetic */ LobbyState(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final class TournamentSummaryState extends LobbyState {
            private final TournamentSummary summary;

            public TournamentSummaryState(TournamentSummary summary) {
                super(null);
                Intrinsics.checkNotNullParameter(summary, "summary");
                this.summary = summary;
            }

            public final TournamentSummary getSummary() {
                return summary;
            }
        }

        public static final class TournamentHistoryState extends LobbyState {
            private final ArrayList<TournamentHistory> history;
            private final TournamentPlayersAdapter adapter;

            public TournamentHistoryState(ArrayList<TournamentHistory> arrayListTournamentsHistory, TournamentPlayersAdapter tournamentSummaryPlayersAdapter) {
                super(null);
                Intrinsics.checkNotNullParameter(arrayListTournamentsHistory, "arrayListTournamentsHistory");
                Intrinsics.checkNotNullParameter(tournamentSummaryPlayersAdapter, "tournamentSummaryPlayersAdapter");
                this.history = arrayListTournamentsHistory;
                this.adapter = tournamentSummaryPlayersAdapter;
            }

            public final ArrayList<TournamentHistory> getHistory() {
                return history;
            }

            public final TournamentPlayersAdapter getAdapter() {
                return adapter;
            }
        }

        public static final class BannerVisibilityState extends LobbyState {
            private final boolean visible;

            public BannerVisibilityState(boolean visible) {
                super(null);
                this.visible = visible;
            }

            public final boolean isVisible() {
                return visible;
            }
        }

        public static final class TournamentDetailsDialogState extends LobbyState {
            private final TournamentModel tournamentModel;
            private final TournamentDetails details;
            private final TournamentDetailsDialog.TournamentDetailsDialogListener listener;

            public TournamentDetailsDialogState(TournamentModel tournamentModel, TournamentDetails tournamentDetails, TournamentDetailsDialog.TournamentDetailsDialogListener tournamentDetailsDialogListener) {
                super(null);
                Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
                Intrinsics.checkNotNullParameter(tournamentDetails, "tournamentDetails");
                Intrinsics.checkNotNullParameter(tournamentDetailsDialogListener, "tournamentDetailsDialogListener");
                this.tournamentModel = tournamentModel;
                this.details = tournamentDetails;
                this.listener = tournamentDetailsDialogListener;
            }

            public final TournamentDetails getDetails() {
                return details;
            }

            public final TournamentDetailsDialog.TournamentDetailsDialogListener getListener() {
                return listener;
            }

            public final TournamentModel getTournamentModel() {
                return tournamentModel;
            }
        }

        /**
         * Details are not null-checked because onTournamentOpened passes getTournamentDetails(),
         * which may still be null.
         */
        public static final class TournamentDetailsState extends LobbyState {
            private final TournamentModel tournamentModel;
            private final TournamentDetails details;

            public TournamentDetailsState(TournamentModel tournamentModel, TournamentDetails details) {
                super(null);
                Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
                this.tournamentModel = tournamentModel;
                this.details = details;
            }

            public final TournamentDetails getDetails() {
                return details;
            }

            public final TournamentModel getTournamentModel() {
                return tournamentModel;
            }
        }

        public static final class TournamentNumberDialogState extends LobbyState {
            private final TournamentModel tournamentModel;
            private final String tournamentNumber;
            private final DialogManager.DialogListener listener;

            public TournamentNumberDialogState(TournamentModel tournamentModel, String tournamentNumber, DialogManager.DialogListener listener) {
                super(null);
                Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
                Intrinsics.checkNotNullParameter(tournamentNumber, "tournamentNumber");
                Intrinsics.checkNotNullParameter(listener, "listener");
                this.tournamentModel = tournamentModel;
                this.tournamentNumber = tournamentNumber;
                this.listener = listener;
            }

            public final DialogManager.DialogListener getListener() {
                return listener;
            }

            public final TournamentModel getTournamentModel() {
                return tournamentModel;
            }

            public final String getTournamentNumber() {
                return tournamentNumber;
            }
        }

        public static final class TournamentSelectedState extends LobbyState {
            private final TournamentModel tournamentModel;

            public TournamentSelectedState(TournamentModel tournamentModel) {
                super(null);
                Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
                this.tournamentModel = tournamentModel;
            }

            public final TournamentModel getTournamentModel() {
                return tournamentModel;
            }
        }

        /**
         * Shared singleton; onLeaveTournament posts it before showing the room.
         */
        public static final class EmptyState extends LobbyState {
            public static final EmptyState instance = new EmptyState();

            private EmptyState() {
                super(null);
            }
        }

        public static final class GameRoomCreatedState extends LobbyState {
            private final GameSession gameRoom;

            public GameRoomCreatedState(GameSession gameRoom) {
                super(null);
                Intrinsics.checkNotNullParameter(gameRoom, "gameRoom");
                this.gameRoom = gameRoom;
            }

            public final GameSession getGameRoom() {
                return gameRoom;
            }
        }

        public static final class GameRoomJoinableState extends LobbyState {
            private final boolean joinable;
            private final GameSession gameRoom;

            public GameRoomJoinableState(boolean joinable, GameSession gameRoom) {
                super(null);
                Intrinsics.checkNotNullParameter(gameRoom, "gameRoom");
                this.joinable = joinable;
                this.gameRoom = gameRoom;
            }

            public final boolean isJoinable() {
                return joinable;
            }

            public final GameSession getGameRoom() { 
                return gameRoom;
            }
        }

        public static final class GameRoomJoinState extends LobbyState {
            private final GameSession gameRoom;

            public GameRoomJoinState(GameSession gameRoom) {
                super(null);
                Intrinsics.checkNotNullParameter(gameRoom, "gameRoom");
                this.gameRoom = gameRoom;
            }

            public final GameSession getGameRoom() {
                return gameRoom;
            }
        }

        public static final class RegistrationState extends LobbyState {
            private final long tournamentId;
            private final long playerId;

            public RegistrationState(long tournamentId, long playerId) {
                super(null);
                this.tournamentId = tournamentId;
                this.playerId = playerId;
            }

            public final long getPlayerId() { 
                return this.playerId;
            }

            public final long getTournamentId() {
                return this.tournamentId;
            }
        }

        public static final class ErrorMessageState extends LobbyState {
            private final long tournamentId;
            private final String message;

            public ErrorMessageState(long tournamentId, String message) {
                super(null);
                this.tournamentId = tournamentId;
                this.message = message;
            }

            public final long getTournamentId() {
                return this.tournamentId;
            }

            public final String getMessage() {
                return message;
            }
        }

        public static final class ErrorState extends LobbyState {
            private final long tournamentId;
            private final AppTypes.TableCloseReason reason;
            private final String params;

            public ErrorState(long tournamentId, AppTypes.TableCloseReason reason, String params) {
                super(null);
                Intrinsics.checkNotNullParameter(reason, "reason");
                Intrinsics.checkNotNullParameter(params, "params");
                this.tournamentId = tournamentId;
                this.reason = reason;
                this.params = params;
            }

            public final String getParams() {
                return this.params;
            }

            public final AppTypes.TableCloseReason getReason() {
                return this.reason;
            }

            public final long getTournamentId() {
                return this.tournamentId;
            }
        }

        public static final class GamesToRestoreState extends LobbyState {
            private final ArrayList<RestoreGameData> games;

            public GamesToRestoreState(ArrayList<RestoreGameData> gamesToRestore) {
                super(null);
                Intrinsics.checkNotNullParameter(gamesToRestore, "gamesToRestore");
                this.games = gamesToRestore;
            }

            public final ArrayList<RestoreGameData> getGames() {
                return games;
            }
        }

        public static final class MessageState extends LobbyState {
            private final String params;

            public MessageState(String params) {
                super(null);
                Intrinsics.checkNotNullParameter(params, "params");
                this.params = params;
            }

            public final String getParams() {
                return params;
            }
        }

        /**
         * Unlike most states here, neither field is null-checked, because
         * onS_CMD_CANCEL_TOURNAMENT may run before any details arrive.
         */
        public static final class TournamentCanceledState extends LobbyState {
            private final TournamentModel tournament;
            private final TournamentDetails details;

            public TournamentCanceledState(TournamentModel tournament, TournamentDetails details) {
                super(null);
                this.tournament = tournament;
                this.details = details;
            }

            public final TournamentModel getTournament() {
                return tournament;
            }

            public final TournamentDetails getDetails() {
                return details;
            }
        }

        /** The tournaments list should be requested again while it is shown. */
        public static final class RefreshState extends LobbyState {
            public static final RefreshState instance = new RefreshState();

            private RefreshState() {
                super(null);
            }
        }

        /**
         * Shared singleton posted by registerForTournament and by registration error codes.
         */
        public static final class LoadingState extends LobbyState {
            public static final LoadingState instance = new LoadingState();

            private LoadingState() {
                super(null);
            }
        }
    }
}
