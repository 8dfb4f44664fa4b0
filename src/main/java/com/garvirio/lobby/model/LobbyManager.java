/*
 * A single shared manager for the lobby. init registers it for five listener ids on the
 * communication manager and adds it to the games manager. Server notifications then update its
 * cached friends-box fields and player count, and game lists and seat data are passed on to the
 * games manager. Tournament-connect notifications are rebroadcast to observers as
 * TournamentListener callbacks. It has no table model and no game fragment, and initializeModule
 * runs init on the shared instance.
 */
package com.garvirio.lobby.model;

import app.chatlist.GameHistoryFragment;
import app.game.BaseTableState;
import app.game2.FirstStatisticsResponse;
import app.lobby.AppTypes;
import app.main.GameController;
import app.flow2.SoundManager;
import app.ui.GamesManager;

import app.stats.GameFragment;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.BaseGameManager;

import java.util.ArrayList;
import java.util.HashMap;

import tournament2.TournamentPrize;

public class LobbyManager extends BaseChatGame<BaseTableState> {

    public interface TournamentListener extends BaseChatGame.ChatGameObserver {
        void onTournamentConnect(long tournamentId);
    }

    private GamesManager repository;
    private static LobbyManager instance;

    private int playerCount;
    private AppTypes.OnlineMode friendsBoxStatus;
    private long friendsBoxFirst;
    private long friendsBoxSecond;

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.LOBBY;
    }

    @Override
    protected BaseTableState getGameModelForInit() {
        return null;
    }

    /**
     * repository must already be set, which the constructor does; soundPlayer and
     * communicationManager are inherited fields.
     */
    @Override
    public void init() {
        this.soundPlayer = new SoundManager();
        this.communicationManager.addListener(23, this);
        this.communicationManager.addListener(862, this);
        this.communicationManager.addListener(109, this);
        this.communicationManager.addListener(670, this);
        this.communicationManager.addListener(469, this);
        this.repository.addManager(this);
    }

    public static void initializeModule() {
        getInstance().init();
    }

    //singleton methods
    public static synchronized LobbyManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls get the same instance.
        if (instance == null) {
            instance = new LobbyManager();
        }

        return instance;
    }

    @Override
    public GameFragment getFragmentInstance() {
        return null;
    }

    /**
     * Every observer passed here must implement TournamentListener, or the cast throws
     * ClassCastException.
     */
    private static void notifyTournamentConnect(long tournamentId, BaseGameManager.GameObserver observer) {
        ((TournamentListener) observer).onTournamentConnect(tournamentId);
    }

    /**
     * Constructor sets to default values.
     */
    public LobbyManager() {
        // Read once at construction, so GameController must already hold its game engine.
        repository = GameController.getInstance().getGameEngine();
        friendsBoxStatus = AppTypes.OnlineMode.OFFLINE;
        friendsBoxFirst = 0;
        friendsBoxSecond = 0;
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList<Long> tournamentNodeIds) {
        // Only the first tournament id is broadcast; an empty list is ignored.
        if (!tournamentNodeIds.isEmpty()) {
            broadcastTournamentConnect(tournamentNodeIds.get(0));
        }
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode status, long uid, long timestamp) {
        // The uid is stored as the first value and the timestamp as the second, matching the
        // getters below.
        friendsBoxStatus = status;
        friendsBoxFirst = uid;
        friendsBoxSecond = timestamp;
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int playerCount, HashMap<Long, TournamentPrize> entries) {
        this.playerCount = playerCount;
        repository.updateSeats(entries);
    }

    /**
     * Replaces every cached field at once. The game list for the requested game id is set before
     * seat data is updated.
     */
    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse data) {
        // The boolean online flag is turned into an OnlineMode through fromValue.
        friendsBoxStatus = AppTypes.OnlineMode.fromValue(data.isOnline());
        friendsBoxFirst = data.getUid();
        friendsBoxSecond = data.getTimestamp();
        playerCount = data.getPlayersCount();
        repository.setGameList(AppTypes.GameId.fromId(data.getRequestedGid()), data.getGameRooms());
        repository.updateSeats(data.getGameEntries());
    }

    @Override
    public GameHistoryFragment getGameHistoryFragmentInstance() {
        return GameHistoryFragment.Factory.create();
    }

    public AppTypes.OnlineMode getFriendsBoxStatus() {
        return friendsBoxStatus;
    }

    public long getFriendsBoxSecond() {
        return friendsBoxSecond;
    }

    public long getFriendsBoxFirst() {
        return friendsBoxFirst;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void broadcastTournamentConnect(final long tournamentId) {
        callObservers(observer -> notifyTournamentConnect(tournamentId, observer));
    }
}
