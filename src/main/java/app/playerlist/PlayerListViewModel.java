/*
 * Keeps the state of a player list screen. setPlayers registers each incoming entry as a Player2
 * in the PlayerDataManager, reusing a stored record by id or building one through the caller's
 * factory. It then hands a copy of the list to a caller callback and publishes PlayerListState
 * values through a MutableLiveData that observers read via getLiveData. A sequence counter picks
 * between Loaded and Refreshed: it starts at 1, setState resets it to 1, and a successful
 * tryAdvanceState increments it and publishes Idle, while loadPlayerData turns one stored player
 * into an ItemInfo and publishes PlayerSelected. As a ServerCommandListener it forwards every
 * callback to the interface defaults, except failed sends and timeouts, which go to
 * ResponseDispatcher; all publishing uses LiveData.setValue, so those methods must run on the main
 * thread.
 */
package app.playerlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.ui.ItemInfo;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;
import app.ui.Jackpot;
import app.ui.ChatMessage;
import app.ui.Player2;

import app.profile.ProfileInfo;

import app.settings.BellaLix;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.MessageDispatcher;
import app.network.ResponseDispatcher;
import app.network.ServerCommandListener;
import app.network.Request;
import app.network.RequestException;
import app.network.AuthRequestBuilder;

import app.evrino.GiftSender;
import app.evrino.GiftInfo;

import app.lobby.AppTypes;

import app.legendary.BelriTecInfo;

import app.game2.GameBonusConfig;
import app.game2.FirstStatisticsResponse;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.errors.ErrorData;

import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentSummary;
import tournament2.PurchasePacket;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

/**
 * ViewModel для списков игроков.
 */
public class PlayerListViewModel<T extends GiftSender, K> extends ViewModel implements ServerCommandListener {

    /** Сопутствующий объект. */
    public static final Companion Companion = new Companion();

    /** Аккаунты игроков. */
    private final PlayerDataManager accountsManager;
    /** Получение и отправка сообщений. */
    private final MessageDispatcher communicationManager;

    /** Текущий пользователь. */
    private K currentUser;
    /**
     * Opaque short that only setState and tryAdvanceState assign; this class stores and returns it
     * but never reads it to make a decision, so its meaning lies with callers.
     */
    private short state;

    /**
     * Decides which state setPlayers publishes: exactly 1 gives Loaded, any other value gives
     * Refreshed. It starts at 1, setState resets it to 1, a successful tryAdvanceState adds 1, and
     * setSequence can overwrite it with anything, including 0 or negatives, which also count as
     * Refreshed.
     */
    private long sequence;

    /** {@link LiveData} для списка игроков. */
    private final MutableLiveData<PlayerListState<T>> liveData;

    /**
     * Конструктор для {@link PlayerListViewModel}.
     */
    public PlayerListViewModel(final PlayerDataManager accountsManager,
                                final MessageDispatcher communicationManager) {
        // Both managers are stored as given without a null check; accountsManager is dereferenced
        // on every getPlayer4, setPlayers and loadPlayerData call, so a null manager only surfaces
        // as a NullPointerException there.
        this.accountsManager = accountsManager;
        this.communicationManager = communicationManager;
        // Starting at 1 makes the first setPlayers on a fresh instance publish Loaded rather than
        // Refreshed.
        this.sequence = 1L;
        // A MutableLiveData built without an argument holds no value, so observers receive nothing
        // until the first setValue from setPlayers, tryAdvanceState or loadPlayerData.
        liveData = new MutableLiveData<>();
    }

    /**
     * Accepts any K, including null; tryAdvanceState only succeeds when the stored value is a
     * PlayerId with the uid it checks, so a user of any other type makes every advance attempt
     * return false.
     */
    public final void setCurrentUser(final K currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Bypasses the reset rule of setState and publishes nothing; for example setSequence(1) before
     * setPlayers forces Loaded, while setSequence(5) forces Refreshed.
     */
    public final void setSequence(final long sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the raw K exactly as last stored, or null before any setCurrentUser call.
     */
    public final K getCurrentUser() {
        return currentUser;
    }

    /**
     * Получить состояние.
     * @return состояние.
     */
    public final short getState() {
        // Reads 0 until setState or tryAdvanceState assigns it, since a short field defaults to
        // zero.
        return state;
    }

    /**
     * Получить номер последовательности.
     * @return номер последовательности.
     */
    public final long getSequence() {
        // Reflects each successful tryAdvanceState, e.g. 1 becomes 2 and then 3 after two
        // successful calls, and drops back to 1 after setState.
        return sequence;
    }

    /**
     * Получить данные.
     * @return данные.
     */
    protected final MutableLiveData<PlayerListState<T>> getMutableLiveData() {
        // Exposes the writable holder to subclasses so they can publish their own PlayerListState
        // values; outside code only gets the read-only view from getLiveData.
        return liveData;
    }

    /**
     * Получить игрока по идентификатору.
     * @return Игрок или null.
     */
    public final Player2 getPlayer4(final long uid) {
        // Direct lookup in the shared PlayerDataManager; a null result means no record exists for
        // this uid, which setPlayers takes as the cue to build a new Player2 through its factory.
        Player2 player = accountsManager.getPlayer(uid);

        return player;
    }

    /**
     * Получить данные для списка игроков.
     * @return Данные.
     */
    public final LiveData<PlayerListState<T>> getLiveData() {
        // Same object as getMutableLiveData, returned as LiveData so observers have no setValue to
        // call through this reference.
        return liveData;
    }

    /**
     * Установить список игроков.
     * @param players список игроков для установки.
     * @param createData блок кода.
     * @param createPlayer блок кода.
     */
    public final void setPlayers(final List<T> players,
                                 final Function1<? super ArrayList<T>, Unit> createData,
                                 final Function1<? super T, ? extends Player2> createPlayer) {
        // A null list skips registration and skips both Loaded and Refreshed; the createData
        // callback still receives an empty ArrayList, so it is never handed null.
        if (players != null) {
            // Наполняем аккаунт менеджер
            for (final T playerInfo : players) {
                // Entries are matched to stored players by id, so calling setPlayers again with
                // the same ids updates the existing Player2 objects instead of building new ones.
                Player2 player = getPlayer4(playerInfo.getId());
                if (player == null) {
                    // Only ids unknown to the manager go through the caller's factory; the
                    // returned object is used immediately on the next lines, so the factory must
                    // not return null.
                    player = createPlayer.invoke(playerInfo);
                }

                // Name, uid and VIP level are rewritten on every call, even for players that
                // already existed, so the most recent list always wins; the VIP level is the
                // entry's code mapped through AppTypes.VipLevel.fromValue.
                player.setDisplayName(playerInfo.getNick());
                player.setUid(playerInfo.getId());
                player.setVipLevel(AppTypes.VipLevel.fromValue(playerInfo.getCode()));
                // Registration happens inside the loop, entry by entry, so the manager already
                // holds every listed player by the time createData runs and any state is
                // published.
                accountsManager.addPlayer(player);
            }

            // The callback runs before any state is set and receives its own copy, so adding or
            // removing elements in it affects neither the caller's list nor the list held by the
            // published state.
            createData.invoke(new ArrayList<>(players));
            // Worked example: a fresh instance has sequence 1 and publishes Loaded; after one
            // successful tryAdvanceState the sequence is 2 and the same call publishes Refreshed;
            // after setState it is 1 again and Loaded returns.
            if (sequence == 1L) {
                // A second, separate copy is wrapped here, independent of the one given to
                // createData.
                liveData.setValue(new PlayerListState.Loaded<>(new ArrayList<>(players)));
            } else {
                liveData.setValue(new PlayerListState.Refreshed<>(new ArrayList<>(players)));
            }
        } else {
            createData.invoke(new ArrayList<T>());
        }

        // Runs after both branches, so Empty is the last value this method sets, whether the input
        // was null or not.
        liveData.setValue(PlayerListState.Empty.INSTANCE);
    }

    /**
     * Установить состояние.
     * @param state состояние.
     */
    public void setState(final short state) {
        // Changing state also resets the counter to 1, so the next setPlayers publishes Loaded;
        // unlike tryAdvanceState it needs no current user and publishes nothing to the LiveData.
        this.state = state;
        this.sequence = 1;
    }

    /**
     * Попробовать изменить состояние.
     * @param state состояние.
     * @return true если удалось изменить состояние, иначе false.
     */
    public boolean tryAdvanceState(final short state) {
        // The field is read once into a local so the type test and the uid read work on the same
        // object.
        final K user = currentUser;
        // Succeeds only when the current user is a PlayerId whose uid equals 30; a null user or
        // any other K type falls through to false. The conditional cast followed by a null test
        // gives the same result as a plain instanceof check.
        if ((user != null) && ((user instanceof PlayerId ? (PlayerId)user : null) != null) && (((PlayerId)user).getUid() == 30L)) {
            // Incrementing moves the counter off 1, so a later setPlayers publishes Refreshed;
            // e.g. sequence 1 becomes 2, and a second success makes it 3.
            sequence = sequence + 1;
            this.state = state;
            // Idle is published only on success; a refused call changes neither state nor
            // sequence, and it leaves the LiveData as it was.
            liveData.setValue(PlayerListState.Idle.INSTANCE);
            return true;
        }
        return false;
    }

    public final void loadPlayerData(final long uid) {
        // A fresh ItemInfo is published even when the uid is unknown; in that case its fields keep
        // their defaults, and itemId is not set to the requested uid.
        final ItemInfo playerData = new ItemInfo();
        final Player2 player = accountsManager.getPlayer(uid);
        if (player != null) {
            playerData.itemId = uid;
            // Values are copied from the stored Player2 at call time: rank takes the player's
            // limit and status its VIP level, so later changes to the player do not reach this
            // ItemInfo.
            playerData.rank = player.getLimit();
            playerData.label = player.getDisplayName();
            playerData.status = player.getVipLevel();
        }
        // Publishing PlayerSelected replaces whatever list state was held, so the LiveData no
        // longer carries the player list until the next setPlayers.
        liveData.setValue(new PlayerListState.PlayerSelected<>(playerData));
    }

    // region ServerCommandListener Implementation

    @Override
    public void onCMD_CHAT(long tableId, long cid, String message) {
        // This callback and every later listener callback, except the failed-send and timeout
        // handlers, call the interface's default method, so this ViewModel adds no handling of its
        // own and none of them touches liveData, state, sequence or the player manager.
        ServerCommandListener.super.onCMD_CHAT(tableId, cid, message);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long tableId, long sourceId, long targetId, String message) {
        // Private chat carries separate source and target ids; both are forwarded in the same
        // order, and swapping them would silently invert sender and receiver since both are long.
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(tableId, sourceId, targetId, message);
    }

    @Override
    public void onErrorResponse(ErrorData errorData) {
        // Server errors are not turned into any PlayerListState here, so observers of getLiveData
        // learn nothing of them from this class.
        ServerCommandListener.super.onErrorResponse(errorData);
    }

    /**
     * Instead of the interface default, a failed send is reported through ResponseDispatcher with
     * this listener passed as the owner.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        // The raw HashMap from the protocol layer is forwarded without any check of key or value
        // types.
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    /**
     * Reward type and value are forwarded unchanged; no field of this class reacts to rewards.
     */
    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short rewardType, long rewardValue) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(rewardType, rewardValue);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long amount) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(amount);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short count) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(count);
    }

    /**
     * The avatar change is forwarded without updating the Player2 records this class wrote in
     * setPlayers.
     */
    @Override
    public void onN_CMD_AVATAR_CHANGED(long id, long cid, String avatarName, short osType) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(id, cid, avatarName, osType);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean isActive) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(isActive);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long activeId) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(activeId);
    }

    /**
     * Six positional arguments, several of the same type (tableId and sumWon are both long,
     * combinationIdx and credit both int), so reordering them here would swap values without a
     * compile error.
     */
    @Override
    public void onN_CMD_CHAT_BIGWIN(long tableId, short vipLevel, String userName, long sumWon, int combinationIdx, int credit) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(tableId, vipLevel, userName, sumWon, combinationIdx, credit);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(message);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long time, long id) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(time, id);
    }

    /**
     * Mode, flood limit, ban time and id are forwarded in the order the interface declares; the
     * three longs are easy to transpose by mistake.
     */
    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short mode, long floodLimit, long bannedUntil, long id) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(mode, floodLimit, bannedUntil, id);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short mode, long id) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(mode, id);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long tableId, String player, long sumWon, int credit) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(tableId, player, sumWon, credit);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(final GameNotification notification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(notification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long time1, long time2, char active) {
        // The char flag is forwarded as received, without conversion to boolean.
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(time1, time2, active);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long time1, long time2) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(time1, time2);
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long tableId, ArrayList players) {
        // The raw ArrayList is passed on as received; element types are unchecked here.
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(tableId, players);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long tableId, long time1, long time2, ArrayList winners) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(tableId, time1, time2, winners);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList tournaments) {
        // Tournament connections arrive as a raw list and are forwarded without being stored.
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(tournaments);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long time1, long time2, long time3) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(time1, time2, time3);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long id, char mode, String message) {
        // The disconnect notice does not change the published state, so observers keep the last
        // list state until another method publishes.
        ServerCommandListener.super.onN_CMD_DISCONNECTED(id, mode, message);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap list) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(list);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode mode, long time1, long time2) {
        // The OnlineMode enum value is forwarded as is; a null value is passed through without
        // being dereferenced in this method.
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(mode, time1, time2);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long pid1, short mode1, short mode2, String message) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(pid1, mode1, mode2, message);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        // The raw Map is forwarded as received, with no typing of its entries.
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList ids) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(ids);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long tableId, short state) {
        // The short state here belongs to the server message and is forwarded, not written into
        // this class's state field.
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(tableId, state);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList record) {
        // Ignored-player records pass through without changing the player manager or the published
        // list.
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(record);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long pid, short mode1, short mode2) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(pid, mode1, mode2);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList players) {
        ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(players);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord invitation) {
        // The UserRecord invitation is forwarded by reference, unchanged.
        ServerCommandListener.super.onN_CMD_INVITATION(invitation);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long jackpotValue1, long jackpotValue2) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(jackpotValue1, jackpotValue2);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long transaction, long time1, long time2, short mode1, String str1, String str2) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(transaction, time1, time2, mode1, str1, str2);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] bytes, short mode1, short mode2, AppTypes.GameType gameType) {
        // The byte array is passed by reference, so the default method receives the same array
        // instance, not a copy.
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(bytes, mode1, mode2, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char mode1) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(mode1);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int time1, HashMap paterns) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(time1, paterns);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short mode1, long time1, short mode2, long time2, short mode3, short mode4, short mode5, AppTypes.GemType gemType) {
        // Eight positional arguments, five of them short, so their order must match the interface
        // signature exactly.
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(mode1, time1, mode2, time2, mode3, mode4, mode5, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage message, long id1, long id2) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(message, id1, id2);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long tableId, ArrayList players) {
        // This callback does not call setPlayers, so a player list from the server reaches the
        // LiveData only if other code passes it to setPlayers.
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(tableId, players);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long tableId, Player2 player) {
        // The connected Player2 is forwarded without being added to accountsManager here.
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(tableId, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long tableId, long disconnectedId) {
        // Disconnected ids are not removed from the player manager by this class.
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(tableId, disconnectedId);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long pid, OtherPlayerSession.RelationType relationType, short relation) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(pid, relationType, relation);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long gameId, long playerId, short roundResult, long winnings) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(gameId, playerId, roundResult, winnings);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long uid, short vipLevel) {
        // The new VIP level is not applied to the stored Player2 here; setPlayers is the only
        // place in this class that sets a player's VIP level.
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(uid, vipLevel);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short mode1, long pid, short mode2, short mode3) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(mode1, pid, mode2, mode3);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList ids) {
        // The list of read mail ids is forwarded as a raw ArrayList.
        ServerCommandListener.super.onN_CMD_READ_MAIL(ids);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long hour, short count) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(hour, count);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long cid) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(cid);
    }

    @Override
    public void onN_CMD_SERVER_TIME(Long time1, Long time2) {
        // The boxed Long values are forwarded without unboxing, so null arguments cannot throw
        // inside this method.
        ServerCommandListener.super.onN_CMD_SERVER_TIME(time1, time2);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long time) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(time);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int credit) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(credit);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long tableId, char msgType, String data, String url) {
        // The char message type and both strings are forwarded without parsing.
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(tableId, msgType, data, url);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long tableId, char mode, String data, String url) {
        // System messages use the same parameter shape as the system chat above and are handled
        // the same way, by forwarding.
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(tableId, mode, data, url);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long tableId, long playerId) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(tableId, playerId);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short mode1, short mode2) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(tableId, mode1, mode2);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long tableId, AppTypes.ChatBonusType chatType, AppTypes.UserStatus userStatus, String message, int bet) {
        // Two enum values, the text and the bet are forwarded in declaration order.
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(tableId, chatType, userStatus, message, bet);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tableId, ArrayList players) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(tableId, players);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String name) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(name);
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        // The tournament summary object is forwarded by reference, unchanged.
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(tournamentSummary);
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String winner) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(winner);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo info) {
        // Transfer info arrives here as a notification and is forwarded, just as the
        // server-command variant further down is.
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(info);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long accountId1, long accountId2) {
        // Two account ids of the same type; their order must match the interface.
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(accountId1, accountId2);
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties properties) {
        ServerCommandListener.super.onN_CMD_USER_PROPERTIES(properties);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats stats) {
        ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(stats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long amount, long vipPoints) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(amount, vipPoints);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(timestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long sender, short newLevel, short serverTime, short timestampNew) {
        // One long and three shorts are forwarded positionally; the shorts can be transposed
        // without a compile error.
        ServerCommandListener.super.onN_CMD_VIP_REWARD(sender, newLevel, serverTime, timestampNew);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long senderId, long sender, GiftChatMessage giftMessage) {
        // The gift message and both ids are forwarded without changing any player record.
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(senderId, sender, giftMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int count) {
        ServerCommandListener.super.onN_CMD_WELCOME(count);
    }

    @Override
    public void onRequestFailed(RequestException exception) {
        // Unlike failed sends and timeouts, a request exception goes to the interface default
        // rather than to ResponseDispatcher.
        ServerCommandListener.super.onRequestFailed(exception);
    }

    @Override
    public void onRequestTimeout(Request request) {
        // Timeouts are reported through the alternate ResponseDispatcher method, separate from the
        // reportRequestFailure used for failed sends.
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long time, ArrayList histories) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(time, histories);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String vip, String vipLevel, String vipLegend, String labels, short gems, short rankHistory, short rankLimit, short rankLegend, long labelsLimit) {
        // Nine positional arguments, four strings and four shorts among them, so their order must
        // match the interface signature exactly.
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(vip, vipLevel, vipLegend, labels, gems, rankHistory, rankLimit, rankLegend, labelsLimit);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int spins, int bet) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, spins, bet);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap map) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(map);
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder builder, long serverTime, String info, long sid, long pid) {
        // The sid and pid from a successful authentication are not stored; currentUser stays
        // whatever setCurrentUser last set.
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(builder, serverTime, info, sid, pid);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long id, short ver) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(request, id, ver);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo info) {
        // The bank info object is forwarded by reference without being read here.
        ServerCommandListener.super.onS_CMD_BANK_INFO(info);
    }

    @Override
    public void onS_CMD_CALL_ADMIN() {
        ServerCommandListener.super.onS_CMD_CALL_ADMIN();
    }

    @Override
    public void onS_CMD_CANCEL_SIT_RESERVATION() {
        ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
    }

    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CASH(long amount, Request request) {
        ServerCommandListener.super.onS_CMD_CASH(amount, request);
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_CHANGE_EMAIL_RESULT(request);
    }

    @Override
    public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_CHANGE_PASSWORD_RESULT(request);
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_CHANGE_PROFILE_RESULT(request);
    }

    @Override
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        ServerCommandListener.super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
    }

    @Override
    public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(request);
    }

    @Override
    public void onS_CMD_CHECK_PRIVACY(short privacy) {
        // The privacy value is forwarded as a raw short without interpretation.
        ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(privacy);
    }

    @Override
    public void onS_CMD_CLUB_KICK_FROM_SIT() {
        ServerCommandListener.super.onS_CMD_CLUB_KICK_FROM_SIT();
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_CONFIRM_EMAIL_RESULT(request);
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_CONFIRM_TEL_RESULT(request);
    }

    @Override
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix draw) {
        // The BellaLix argument is forwarded untouched.
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(draw);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long pid, AppTypes.RoomType roomType, Request request) {
        // The room type enum and request are forwarded with the pid; none is kept in a field.
        ServerCommandListener.super.onS_CMD_CONNECT_OK(pid, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig config) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(config);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long sid, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(sid, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long sid, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(sid, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long sid, long ts, long credit) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(sid, ts, credit);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long time, List currentRanking) {
        // The ranking is a raw List, passed through unchecked.
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(time, currentRanking);
    }

    @Override
    public void onS_CMD_DELETE_MAIL(Request request) {
        ServerCommandListener.super.onS_CMD_DELETE_MAIL(request);
    }

    @Override
    public void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
        ServerCommandListener.super.onS_CMD_DELETE_MESSAGE_THREAD(request);
    }

    @Override
    public void onS_CMD_DISCONNECT_BOX_GAME() {
        ServerCommandListener.super.onS_CMD_DISCONNECT_BOX_GAME();
    }

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long sid, short type, String text, long ts, AppTypes.Gender gender) {
        // The gender enum and text are forwarded with the ids and timestamp in declaration order.
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(sid, type, text, ts, gender);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse firstStatisticsResponse) {
        ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(firstStatisticsResponse);
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long sid, ArrayList players) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(sid, players);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long sid, ArrayList id) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(sid, id);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int count, short type, ArrayList records, Request request) {
        // Count, type, records and request are forwarded together; records stay a raw ArrayList.
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(count, type, records, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult invitationResult) {
        // The invitation result enum is forwarded alongside the request it answers.
        ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(request, invitationResult);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_REMOVE_OK(request);
    }

    @Override
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList bonusCountList) {
        ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(request, bonusCountList);
    }

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long sid, String name, short rooms, long ts1, long ts2) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(request, sid, name, rooms, ts1, ts2);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList roomInfoList) {
        // Room info entries pass through as a raw ArrayList.
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, roomInfoList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long sid) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(sid);
    }

    @Override
    public void onS_CMD_INVITATIONS(long sid, ArrayList records) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(sid, records);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo spinInfo) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(spinInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long time, List currentRanking) {
        // Same shape as the daily league ranking: a time value and a raw List, both forwarded.
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(time, currentRanking);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short mode1, long sid1, short mode2, long sid2, short mode3, short mode4, short mode5, AppTypes.GemType gemType) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(mode1, sid1, mode2, sid2, mode3, mode4, mode5, gemType);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long sid1, long sid2, long sid3, long sid4, long sid5, long sid6, long sid7, ArrayList messages) {
        // Seven long arguments in a row, so any reordering here would go unnoticed by the
        // compiler.
        ServerCommandListener.super.onS_CMD_MAILS(request, sid1, sid2, sid3, sid4, sid5, sid6, sid7, messages);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup cupInfo) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(cupInfo);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long time, List currentRanking) {
        // Masters cup ranking is forwarded in the same time-plus-list shape as the other rankings.
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(time, currentRanking);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long mid, long sid) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(mid, sid);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData data) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(data);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long sid) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(sid);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long sid1, long sid2, long sid3, ArrayList galleries, boolean removed) {
        // The boolean removal flag is forwarded after the gallery list, matching the interface
        // order.
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(sid1, sid2, sid3, galleries, removed);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String nick) {
        ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, nick);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        // ProfileInfo is forwarded without updating any Player2 held by the manager.
        ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short relation) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(relationType, relation);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long sid1, long sid2, long sid3, long sid4, long sid5) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(sid1, sid2, sid3, sid4, sid5);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short code, short mode, Request request) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(code, mode, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long sid) {
        // The token string is not kept in any field of this class; it is passed straight on.
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(token, sid);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
        // PurchasePacket is forwarded by reference.
        ServerCommandListener.super.onS_CMD_RANK_INFO(purchasePacket);
    }

    @Override
    public void onS_CMD_READ_MAIL(Request request) {
        ServerCommandListener.super.onS_CMD_READ_MAIL(request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_REG_ACCOUNT_RESULT(request);
    }

    @Override
    public void onS_CMD_REG_CONNECT_OK(Request request) {
        ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(request);
    }

    @Override
    public void onS_CMD_REG_DEVICE_FCM() {
        ServerCommandListener.super.onS_CMD_REG_DEVICE_FCM();
    }

    @Override
    public void onS_CMD_REG_DEVICE_OK() {
        ServerCommandListener.super.onS_CMD_REG_DEVICE_OK();
    }

    @Override
    public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        ServerCommandListener.super.onS_CMD_REMIND_SAFE_PIN_RESULT();
    }

    @Override
    public void onS_CMD_RESERVE_SIT() {
        ServerCommandListener.super.onS_CMD_RESERVE_SIT();
    }

    @Override
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long sid) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(sid);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long sid) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, sid);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long sid) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(sid);
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        ServerCommandListener.super.onS_CMD_SET_NICK_OK(request);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(request);
    }

    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long sid) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, sid);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long time, List list) {
        // Super cup ranking uses the same time-plus-list shape as the other ranking callbacks and
        // is forwarded.
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(time, list);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList list) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(list);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList list) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(list);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long sid, TournamentDetails details) {
        // Tournament details are forwarded with their sid, unchanged.
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(sid, details);
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int time, ArrayList list) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(time, list);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        // Server-command counterpart of the transfer notification above; both forward the same
        // BankManager.TransfersInfo type.
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long sid1, long sid2, String nick, short mode) {
        // The nick string sits between the ids and the short mode; the order must match the
        // interface.
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, sid1, sid2, nick, mode);
    }

    @Override
    public void onS_CMD_TRANSFER_RESULT() {
        ServerCommandListener.super.onS_CMD_TRANSFER_RESULT();
    }

    @Override
    public void onS_CMD_UNREG_DEVICE_FCM() {
        ServerCommandListener.super.onS_CMD_UNREG_DEVICE_FCM();
    }

    @Override
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings settings) {
        // PrivacySettings is forwarded together with its request.
        ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(request, settings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short result) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, result);
    }

    @Override
    public void onS_CMD_VIP_INFO(long sid1, short level, boolean isActive, long expired) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(sid1, level, isActive, expired);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        // VipLegendProgress from PlayerDataManager is forwarded; this class does not apply it to
        // its own player records.
        ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long sid, ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(sid, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long sid, ArrayList friendList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(sid, friendList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long sid) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(sid);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long sid1, long sid2, int time1, int time2, ArrayList list) {
        // Two longs, two ints and a raw list are forwarded positionally.
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(sid1, sid2, time1, time2, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        // The SenderType value is forwarded together with the request.
        ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short status, short level, Request request) {
        // Status and level are both short, so swapping them here would go unnoticed by the
        // compiler.
        ServerCommandListener.super.onS_CMD_VIP_STATUS(status, level, request);
    }

    @Override
    public void onSucceedRequestSend(Request request) {
        // Successful sends go to the interface default, unlike failed sends and timeouts, which go
        // to ResponseDispatcher.
        ServerCommandListener.super.onSucceedRequestSend(request);
    }
    // endregion ServerCommandListener Implementation

    /**
     * Состояние списка игроков.
     * @param <T> тип игрока.
     */
    public abstract static class PlayerListState<T> {

        /**
         * The private constructor restricts subclasses to the nested classes below, each of them
         * final, so the five states form a closed set that observers can tell apart with
         * instanceof.
         */
        private PlayerListState() {
        }

        /**
         * Загруженное состояние.
         * @param <T> тип игрока.
         */
        public final static class Loaded<T> extends PlayerListState<T> {

            /** Данные. */
            private final ArrayList<T> userData;

            /**
             * Конструктор для {@link PlayerListState.Loaded}.
             * @param userData Данные.
             */
            public Loaded(final ArrayList<T> userData) {
                super();
                // Stores the list reference as given; when setPlayers builds it, the list is a
                // fresh copy that is not shared with the caller's input or with the list given to
                // createData.
                this.userData = userData;
            }

            /**
             * Получить данные.
             * @return Данные.
             */
            public ArrayList<T> getUserData() {
                // Returns the held list itself, so an observer that modifies it also changes this
                // state object.
                return userData;
            }
        }

        /**
         * Обновленное состояние.
         * @param <T> тип игрока.
         */
        public final static class Refreshed<T> extends PlayerListState<T> {

            /** Данные. */
            private final ArrayList<T> userData;

            /**
             * Конструктор для {@link PlayerListState.Refreshed}.
             * @param userData Данные.
             */
            public Refreshed(final ArrayList<T> userData) {
                super();
                // Same shape as Loaded; the two differ only in type, which is how observers tell a
                // load at sequence 1 from one at any other sequence.
                this.userData = userData;
            }

            /**
             * Получить данные.
             * @return Данные.
             */
            public ArrayList<T> getUserData() {
                // Returns the held list itself, as Loaded does.
                return userData;
            }
        }

        /**
         * Состояния простоя.
         */
        public final static class Idle extends PlayerListState {

            /** Простаивающее состояние. */
            public static final Idle INSTANCE = new Idle();

            /**
             * Конструктор для {@link PlayerListState.Idle}.
             */
            private Idle() {
                // Idle and Empty extend the raw PlayerListState type, so one shared INSTANCE can
                // be published through a LiveData of any element type.
                super();
            }
        }

        /**
         * Состояния пустого списка.
         */
        public final static class Empty extends PlayerListState {

            /** Состояние пустого списка. */
            public static final Empty INSTANCE = new Empty();

            /**
             * Конструктор для {@link PlayerListState.Empty}.
             */
            private Empty() {
                // With a private constructor, INSTANCE is the only Empty object, so observers may
                // compare against it by reference.
                super();
            }
        }

        /**
         * Состояния выбранного игрока.
         * @param <T> тип игрока.
         */
        public final static class PlayerSelected<T> extends PlayerListState<T> {

            /** Данные об игроке. */
            private final ItemInfo playerData;

            /**
             * Конструктор для {@link PlayerListState.PlayerSelected}.
             * @param playerData Данные об игроке.
             */
            public PlayerSelected(final ItemInfo playerData) {
                super();
                // The ItemInfo built by loadPlayerData is held by reference; its fields may keep
                // their defaults when the uid was unknown to the manager.
                this.playerData = playerData;
            }

            /**
             * Получить данные об игроке.
             * @return Данные об игроке.
             */
            public ItemInfo getPlayerData() {
                // Returns the held ItemInfo itself, so changes an observer makes to it are visible
                // through this state object.
                return playerData;
            }
        }
    }

    /** Сопутствующий объект для {@link PlayerListViewModel}. */
    public static final class Companion {

        /**
         * No fields or methods and a private constructor, so the static Companion field is the
         * only instance and carries no state.
         */
        private Companion() {
        }
    }

    /** Id игрока. */
    public static class PlayerId {

        /**
         * Immutable after construction; tryAdvanceState reads it through getUid when the current
         * user is a PlayerId.
         */
        private final long uid;

        public PlayerId(long uid) {
            // Any long is accepted, including 0 and negatives; no range check is made.
            this.uid = uid;
        }

        /**
         * Final, so a subclass of PlayerId cannot change the value that tryAdvanceState compares.
         */
        public final long getUid() {
            return uid;
        }
    }
}
