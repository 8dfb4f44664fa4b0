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
    private short state;

    private long sequence;

    /** {@link LiveData} для списка игроков. */
    private final MutableLiveData<PlayerListState<T>> liveData;

    /**
     * Конструктор для {@link PlayerListViewModel}.
     */
    public PlayerListViewModel(final PlayerDataManager accountsManager,
                                final MessageDispatcher communicationManager) {
        this.accountsManager = accountsManager;
        this.communicationManager = communicationManager;
        // The sequence starts at 1 so the first setPlayers call on a new instance reports Loaded.
        this.sequence = 1L;
        liveData = new MutableLiveData<>();
    }

    /**
     * No checks are made here. tryAdvanceState later accepts only a PlayerId value.
     */
    public final void setCurrentUser(final K currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Any value other than 1 makes the next non-null setPlayers call report Refreshed, and 1 makes
     * it report Loaded.
     */
    public final void setSequence(final long sequence) {
        this.sequence = sequence;
    }

    public final K getCurrentUser() {
        return currentUser;
    }

    /**
     * Получить состояние.
     * @return состояние.
     */
    public final short getState() {
        return state;
    }

    /**
     * Получить номер последовательности.
     * @return номер последовательности.
     */
    public final long getSequence() {
        return sequence;
    }

    /**
     * Получить данные.
     * @return данные.
     */
    protected final MutableLiveData<PlayerListState<T>> getMutableLiveData() {
        // Subclasses get the mutable holder. Outside callers see it only through getLiveData as a
        // LiveData.
        return liveData;
    }

    /**
     * Получить игрока по идентификатору.
     * @return Игрок или null.
     */
    public final Player2 getPlayer4(final long uid) {
        // Returns null when accountsManager has no player with this uid. setPlayers and
        // loadPlayerData both depend on that null to detect a missing player.
        Player2 player = accountsManager.getPlayer(uid);

        return player;
    }

    /**
     * Получить данные для списка игроков.
     * @return Данные.
     */
    public final LiveData<PlayerListState<T>> getLiveData() {
        // This returns the same holder object as getMutableLiveData, exposed under the read-only
        // LiveData type.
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
        if (players != null) {
            // Наполняем аккаунт менеджер
            for (final T playerInfo : players) {
                // A player already held by accountsManager is reused, so the manager's fields are
                // kept and only nick, uid and VIP level are overwritten below. createPlayer is
                // called only when the lookup returns null.
                Player2 player = getPlayer4(playerInfo.getId());
                if (player == null) {
                    // The rest of the loop dereferences the result, so createPlayer must not
                    // return null.
                    player = createPlayer.invoke(playerInfo);
                }

                player.setDisplayName(playerInfo.getNick());
                player.setUid(playerInfo.getId());
                // The VIP level is derived from the entry's getCode() value through
                // AppTypes.VipLevel.fromValue.
                player.setVipLevel(AppTypes.VipLevel.fromValue(playerInfo.getCode()));
                // The player is added again even when it was found above, so accountsManager holds
                // the updated object for every uid in the list.
                accountsManager.addPlayer(player);
            }

            // createData gets its own ArrayList copy, and each state object below gets a separate
            // copy. Changes made by the callback therefore do not reach the caller's list or the
            // published state.
            createData.invoke(new ArrayList<>(players));
            // A sequence of exactly 1 marks a first load, so the list goes out as Loaded; any
            // other value sends it as Refreshed. For example, setState(...) followed by
            // setPlayers(...) gives Loaded, while one successful tryAdvanceState(...) moves
            // sequence to 2 and the next setPlayers(...) gives Refreshed.
            if (sequence == 1L) {
                liveData.setValue(new PlayerListState.Loaded<>(new ArrayList<>(players)));
            } else {
                liveData.setValue(new PlayerListState.Refreshed<>(new ArrayList<>(players)));
            }
        } else {
            // With a null list, createData still runs, with an empty list, and neither Loaded nor
            // Refreshed is produced.
            createData.invoke(new ArrayList<T>());
        }

        liveData.setValue(PlayerListState.Empty.INSTANCE);
    }

    /**
     * Установить состояние.
     * @param state состояние.
     */
    public void setState(final short state) {
        this.state = state;
        // Resetting sequence to 1 makes the next player list after a state change count as a first
        // load again.
        this.sequence = 1;
    }

    /**
     * Попробовать изменить состояние.
     * @param state состояние.
     * @return true если удалось изменить состояние, иначе false.
     */
    public boolean tryAdvanceState(final short state) {
        // currentUser is read once into a local, so the type check and the uid read use the same
        // object.
        final K user = currentUser;
        // The state changes only when currentUser is a PlayerId whose uid is 30. A null user, a
        // user of any other type, or any other uid returns false and leaves state, sequence and
        // liveData untouched.
        if ((user != null) && ((user instanceof PlayerId ? (PlayerId)user : null) != null) && (((PlayerId)user).getUid() == 30L)) {
            // Moving sequence past 1 makes the next setPlayers call report Refreshed rather than
            // Loaded.
            sequence = sequence + 1;
            this.state = state;
            liveData.setValue(PlayerListState.Idle.INSTANCE);
            return true;
        }
        return false;
    }

    public final void loadPlayerData(final long uid) {
        // The ItemInfo is created before the lookup, so an unknown uid still produces a
        // PlayerSelected state. In that case the ItemInfo keeps its default fields and itemId is
        // not set to uid.
        final ItemInfo playerData = new ItemInfo();
        final Player2 player = accountsManager.getPlayer(uid);
        if (player != null) {
            playerData.itemId = uid;
            // The rank shown for the selected player comes from the player's limit value.
            playerData.rank = player.getLimit();
            playerData.label = player.getDisplayName();
            playerData.status = player.getVipLevel();
        }
        liveData.setValue(new PlayerListState.PlayerSelected<>(playerData));
    }

    // region ServerCommandListener Implementation

    @Override
    public void onCMD_CHAT(long tableId, long cid, String message) {
        // Every ServerCommandListener callback in this region forwards its arguments unchanged to
        // the matching ResponseDispatcher static method, passing this view model as the first
        // argument. No callback changes state, sequence or liveData directly.
        ResponseDispatcher.onCMD_CHAT(this, tableId, cid, message);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long tableId, long sourceId, long targetId, String message) {
        ResponseDispatcher.onCMD_CHAT_PRIVATE(this, tableId, sourceId, targetId, message);
    }

    @Override
    public void onErrorResponse(ErrorData errorData) {
        ResponseDispatcher.onErrorResponse(this, errorData);
    }

    @Override
    public void onFailedRequestSend(Request request) {
        // A failed send is reported through reportRequestFailure, while a timeout goes through
        // reportRequestFailureAlt, so the two cases stay separate for ResponseDispatcher.
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ResponseDispatcher.onN_CMD_ADMINS_LIST_CHANGED(this, hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ResponseDispatcher.onN_CMD_AFTER_USER_PAYMENT(this);
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short rewardType, long rewardValue) {
        ResponseDispatcher.onN_CMD_ANNIVERSARY_REWARD(this, rewardType, rewardValue);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long amount) {
        ResponseDispatcher.onN_CMD_AUTO_PAYOUT(this, amount);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short count) {
        ResponseDispatcher.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(this, count);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long id, long cid, String avatarName, short osType) {
        ResponseDispatcher.onN_CMD_AVATAR_CHANGED(this, id, cid, avatarName, osType);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean isActive) {
        ResponseDispatcher.onN_CMD_BANK_PROMO_INFO(this, isActive);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long activeId) {
        ResponseDispatcher.onN_CMD_BONUS_GAME_ACTIVE(this, activeId);
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long tableId, short vipLevel, String userName, long sumWon, int combinationIdx, int credit) {
        ResponseDispatcher.onN_CMD_CHAT_BIGWIN(this, tableId, vipLevel, userName, sumWon, combinationIdx, credit);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
        ResponseDispatcher.onN_CMD_CHAT_BONUS_GAME_V2(this, message);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long time, long id) {
        ResponseDispatcher.onN_CMD_CHAT_FLOOD_LIMIT(this, time, id);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short mode, long floodLimit, long bannedUntil, long id) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_ACTIVE(this, mode, floodLimit, bannedUntil, id);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short mode, long id) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_EXPIRED(this, mode, id);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long tableId, String player, long sumWon, int credit) {
        ResponseDispatcher.onN_CMD_CHAT_JACKPOT(this, tableId, player, sumWon, credit);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(final GameNotification notification) {
        ResponseDispatcher.onN_CMD_CHAT_LEGENDARY_SPIN(this, notification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long time1, long time2, char active) {
        ResponseDispatcher.onN_CMD_CHAT_LOCKED(this, time1, time2, active);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long time1, long time2) {
        ResponseDispatcher.onN_CMD_CHAT_NOT_VERIFIED(this, time1, time2);
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long tableId, ArrayList players) {
        ResponseDispatcher.onN_CMD_CHAT_STATUS_PLAYERS_LIST(this, tableId, players);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long tableId, long time1, long time2, ArrayList winners) {
        ResponseDispatcher.onN_CMD_CLUB_GAME_FINISHED(this, tableId, time1, time2, winners);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList tournaments) {
        ResponseDispatcher.onN_CMD_CONNECT_TO_TOURNAMENTS(this, tournaments);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long time1, long time2, long time3) {
        ResponseDispatcher.onN_CMD_CREDIT_CHANGED(this, time1, time2, time3);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long id, char mode, String message) {
        ResponseDispatcher.onN_CMD_DISCONNECTED(this, id, mode, message);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap list) {
        ResponseDispatcher.onN_CMD_FREE_SPINS_LIST(this, list);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode mode, long time1, long time2) {
        ResponseDispatcher.onN_CMD_FRIENDS_BOX_INFO(this, mode, time1, time2);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long pid1, short mode1, short mode2, String message) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_CHANGED(this, pid1, mode1, mode2, message);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_MOBILE(this, map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList ids) {
        ResponseDispatcher.onN_CMD_GAMES_TO_RESTORE(this, ids);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long tableId, short state) {
        ResponseDispatcher.onN_CMD_GAME_PLAY_STOPED(this, tableId, state);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList record) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST(this, record);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long pid, short mode1, short mode2) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST_CHANGED(this, pid, mode1, mode2);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList players) {
        ResponseDispatcher.onN_CMD_IGNORE_ME_LIST(this, players);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord invitation) {
        ResponseDispatcher.onN_CMD_INVITATION(this, invitation);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long jackpotValue1, long jackpotValue2) {
        ResponseDispatcher.onN_CMD_JACKPOT_VALUE(this, jackpotValue1, jackpotValue2);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long transaction, long time1, long time2, short mode1, String str1, String str2) {
        ResponseDispatcher.onN_CMD_LAST_TRANSACTION(this, transaction, time1, time2, mode1, str1, str2);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] bytes, short mode1, short mode2, AppTypes.GameType gameType) {
        ResponseDispatcher.onN_CMD_LEAGUE_GAME_ACTIVE(this, bytes, mode1, mode2, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char mode1) {
        ResponseDispatcher.onN_CMD_LOBBY_NEW_VERSION(this, mode1);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int time1, HashMap paterns) {
        ResponseDispatcher.onN_CMD_LOBBY_STATS(this, time1, paterns);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short mode1, long time1, short mode2, long time2, short mode3, short mode4, short mode5, AppTypes.GemType gemType) {
        ResponseDispatcher.onN_CMD_LOYALITY_STATS(this, mode1, time1, mode2, time2, mode3, mode4, mode5, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage message, long id1, long id2) {
        ResponseDispatcher.onN_CMD_NEW_MAIL(this, message, id1, id2);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long tableId, ArrayList players) {
        ResponseDispatcher.onN_CMD_PLAYERS_LIST(this, tableId, players);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long tableId, Player2 player) {
        ResponseDispatcher.onN_CMD_PLAYER_CONNECTED(this, tableId, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long tableId, long disconnectedId) {
        ResponseDispatcher.onN_CMD_PLAYER_DISCONNECTED(this, tableId, disconnectedId);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long pid, OtherPlayerSession.RelationType relationType, short relation) {
        ResponseDispatcher.onN_CMD_PLAYER_RELATION_CHANGED(this, pid, relationType, relation);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long gameId, long playerId, short roundResult, long winnings) {
        ResponseDispatcher.onN_CMD_PLAYER_STATUS_CHANGED(this, gameId, playerId, roundResult, winnings);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long uid, short vipLevel) {
        ResponseDispatcher.onN_CMD_PLAYER_VIP_CHANGED(this, uid, vipLevel);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short mode1, long pid, short mode2, short mode3) {
        ResponseDispatcher.onN_CMD_RANK_LEVEL_CHANGED(this, mode1, pid, mode2, mode3);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList ids) {
        ResponseDispatcher.onN_CMD_READ_MAIL(this, ids);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long hour, short count) {
        ResponseDispatcher.onN_CMD_REMOVE_CHAT_MESSAGES(this, hour, count);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long cid) {
        ResponseDispatcher.onN_CMD_SERVER_AVAILABLE(this, cid);
    }

    @Override
    public void onN_CMD_SERVER_TIME(Long time1, Long time2) {
        ResponseDispatcher.onN_CMD_SERVER_TIME(this, time1, time2);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long time) {
        ResponseDispatcher.onN_CMD_SERVER_UNAVAILABLE(this, time);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int credit) {
        ResponseDispatcher.onN_CMD_SPADES_CHANGED(this, credit);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long tableId, char msgType, String data, String url) {
        ResponseDispatcher.onN_CMD_SYSTEM_CHAT(this, tableId, msgType, data, url);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long tableId, char mode, String data, String url) {
        ResponseDispatcher.onN_CMD_SYSTEM_MSG(this, tableId, mode, data, url);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long tableId, long playerId) {
        ResponseDispatcher.onN_CMD_TABLE_ADMIN_CHANGED(this, tableId, playerId);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short mode1, short mode2) {
        ResponseDispatcher.onN_CMD_TABLE_SETTINGS_CHANGE(this, tableId, mode1, mode2);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long tableId, AppTypes.ChatBonusType chatType, AppTypes.UserStatus userStatus, String message, int bet) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_CHAT_MESSAGE(this, tableId, chatType, userStatus, message, bet);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_INFO(this, tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tableId, ArrayList players) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_PLAYER_LIST(this, tableId, players);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String str) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_START_SOON(this, str);
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_SUMMARY(this, tournamentSummary);
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String winner) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_WINNER(this, winner);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo info) {
        ResponseDispatcher.onN_CMD_TRANSFERS_INFO(this, info);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long accountId1, long accountId2) {
        ResponseDispatcher.onN_CMD_USER_ACCOUNT(this, accountId1, accountId2);
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties properties) {
        ResponseDispatcher.onN_CMD_USER_PROPERTIES(this, properties);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats stats) {
        ResponseDispatcher.onN_CMD_USER_SOCIAL_STATS(this, stats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long amount, long vipPoints) {
        ResponseDispatcher.onN_CMD_VIPPOINTS_CHANGED(this, amount, vipPoints);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
        ResponseDispatcher.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(this, timestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long sender, short newLevel, short serverTime, short timestampNew) {
        ResponseDispatcher.onN_CMD_VIP_REWARD(this, sender, newLevel, serverTime, timestampNew);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long senderId, long sender, GiftChatMessage giftMessage) {
        ResponseDispatcher.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(this, senderId, sender, giftMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int count) {
        ResponseDispatcher.onN_CMD_WELCOME(this, count);
    }

    @Override
    public void onRequestFailed(RequestException exception) {
        ResponseDispatcher.onRequestFailed(this, exception);
    }

    @Override
    public void onRequestTimeout(Request request) {
        // Timeouts use the Alt variant, unlike onFailedRequestSend, so ResponseDispatcher can
        // handle them apart from send failures.
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long time, ArrayList histories) {
        ResponseDispatcher.onS_CMD_ACCOUNT_HISTORY(this, time, histories);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String vip, String vipLevel, String vipLegend, String labels, short gems, short rankHistory, short rankLimit, short rankLegend, long labelsLimit) {
        ResponseDispatcher.onS_CMD_ACCOUNT_INFO(this, vip, vipLevel, vipLegend, labels, gems, rankHistory, rankLimit, rankLegend, labelsLimit);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int spins, int bet) {
        ResponseDispatcher.onS_CMD_ACTIVATE_FREE_SPINS(this, request, spins, bet);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap map) {
        ResponseDispatcher.onS_CMD_ADMINS_LIST(this, map);
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder builder, long serverTime, String info, long sid, long pid) {
        ResponseDispatcher.onS_CMD_AUTH_CONNECT_OK(this, builder, serverTime, info, sid, pid);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long id, short ver) {
        ResponseDispatcher.onS_CMD_AVATAR_VER(this, request, id, ver);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo info) {
        ResponseDispatcher.onS_CMD_BANK_INFO(this, info);
    }

    @Override
    public void onS_CMD_CALL_ADMIN() {
        ResponseDispatcher.onS_CMD_CALL_ADMIN(this);
    }

    @Override
    public void onS_CMD_CANCEL_SIT_RESERVATION() {
        ResponseDispatcher.onS_CMD_CANCEL_SIT_RESERVATION(this);
    }

    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ResponseDispatcher.onS_CMD_CANCEL_TOURNAMENT(this);
    }

    @Override
    public void onS_CMD_CASH(long amount, Request request) {
        ResponseDispatcher.onS_CMD_CASH(this, amount, request);
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_CHANGE_EMAIL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_CHANGE_PASSWORD_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_CHANGE_PROFILE_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        ResponseDispatcher.onS_CMD_CHANGE_VIP_OPTIONS_RESULT(this);
    }

    @Override
    public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHECK_PRIVACY(short privacy) {
        ResponseDispatcher.onS_CMD_CHECK_PRIVACY(this, privacy);
    }

    @Override
    public void onS_CMD_CLUB_KICK_FROM_SIT() {
        ResponseDispatcher.onS_CMD_CLUB_KICK_FROM_SIT(this);
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_CONFIRM_EMAIL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_CONFIRM_TEL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix draw) {
        ResponseDispatcher.onS_CMD_CONNECT_BOX_GAME(this, draw);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long pid, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CONNECT_OK(this, pid, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig config) {
        ResponseDispatcher.onS_CMD_CRAZY_MISSIONS(this, config);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long sid, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_CLUB_TABLE(this, sid, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long sid, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_ROOM_OK(this, sid, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.onS_CMD_CREATE_TOURNAMENT(this);
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long sid, long ts, long credit) {
        ResponseDispatcher.onS_CMD_CREDIT_INFO(this, sid, ts, credit);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long time, List currentRanking) {
        ResponseDispatcher.onS_CMD_DAILY_LEAGUE_RANKING(this, time, currentRanking);
    }

    @Override
    public void onS_CMD_DELETE_MAIL(Request request) {
        ResponseDispatcher.onS_CMD_DELETE_MAIL(this, request);
    }

    @Override
    public void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
        ResponseDispatcher.onS_CMD_DELETE_MESSAGE_THREAD(this, request);
    }

    @Override
    public void onS_CMD_DISCONNECT_BOX_GAME() {
        ResponseDispatcher.onS_CMD_DISCONNECT_BOX_GAME(this);
    }

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long sid, short type, String text, long ts, AppTypes.Gender gender) {
        ResponseDispatcher.onS_CMD_FIRST_MASTER_DATA(this, sid, type, text, ts, gender);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse firstStatisticsResponse) {
        ResponseDispatcher.onS_CMD_FIRST_STATISTICS_DATA(this, firstStatisticsResponse);
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ResponseDispatcher.onS_CMD_FREE_REMIND_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long sid, ArrayList players) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_INFO(this, sid, players);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long sid, ArrayList id) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_LIST(this, sid, id);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int count, short type, ArrayList records, Request request) {
        ResponseDispatcher.onS_CMD_FRIENDS_INFO(this, count, type, records, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_FRIEND_ACCEPT_RESULT(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult invitationResult) {
        ResponseDispatcher.onS_CMD_FRIEND_ADD_RESULT(this, request, invitationResult);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_FRIEND_IGNORE_ADD_RESULT(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
        ResponseDispatcher.onS_CMD_FRIEND_REMOVE_OK(this, request);
    }

    @Override
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList bonusCountList) {
        ResponseDispatcher.onS_CMD_GAME_BONUS_HISTORY(this, request, bonusCountList);
    }

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long sid, String name, short rooms, long ts1, long ts2) {
        ResponseDispatcher.onS_CMD_GAME_ROOM(this, request, sid, name, rooms, ts1, ts2);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList roomInfoList) {
        ResponseDispatcher.onS_CMD_GAME_ROOMS(this, request, roomInfoList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long sid) {
        ResponseDispatcher.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(this, sid);
    }

    @Override
    public void onS_CMD_INVITATIONS(long sid, ArrayList records) {
        ResponseDispatcher.onS_CMD_INVITATIONS(this, sid, records);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ResponseDispatcher.onS_CMD_JACKPOTS(this, request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo spinInfo) {
        ResponseDispatcher.onS_CMD_LEGENDARY_SPIN_INFO(this, spinInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long time, List currentRanking) {
        ResponseDispatcher.onS_CMD_LEGENDARY_SPIN_RANKING(this, time, currentRanking);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short mode1, long sid1, short mode2, long sid2, short mode3, short mode4, short mode5, AppTypes.GemType gemType) {
        ResponseDispatcher.onS_CMD_LOYALITY_STATS(this, mode1, sid1, mode2, sid2, mode3, mode4, mode5, gemType);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long sid1, long sid2, long sid3, long sid4, long sid5, long sid6, long sid7, ArrayList messages) {
        ResponseDispatcher.onS_CMD_MAILS(this, request, sid1, sid2, sid3, sid4, sid5, sid6, sid7, messages);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup cupInfo) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_INFO(this, cupInfo);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long time, List currentRanking) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_RANKING(this, time, currentRanking);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long mid, long sid) {
        ResponseDispatcher.onS_CMD_MONEY_MOVE_OK(this, mid, sid);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData data) {
        ResponseDispatcher.onS_CMD_NOTIFICATIONS_OPTIONS(this, data);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long sid) {
        ResponseDispatcher.onS_CMD_OPEN_SAFE_RESULT(this, sid);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long sid1, long sid2, long sid3, ArrayList galleries, boolean removed) {
        ResponseDispatcher.onS_CMD_PLAYERS_GALLERY(this, sid1, sid2, sid3, galleries, removed);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String nick) {
        ResponseDispatcher.onS_CMD_PLAYER_NICK(this, request, nick);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ResponseDispatcher.onS_CMD_PLAYER_PROFILE_INFO(this, profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short relation) {
        ResponseDispatcher.onS_CMD_PLAYER_RELATION(this, relationType, relation);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long sid1, long sid2, long sid3, long sid4, long sid5) {
        ResponseDispatcher.onS_CMD_PLAYER_STATS_INFO(this, sid1, sid2, sid3, sid4, sid5);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short code, short mode, Request request) {
        ResponseDispatcher.onS_CMD_PROFILE_ACCESS_DENIED(this, code, mode, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long sid) {
        ResponseDispatcher.onS_CMD_PROMO_GAMES_AUTH_TOKEN(this, token, sid);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
        ResponseDispatcher.onS_CMD_RANK_INFO(this, purchasePacket);
    }

    @Override
    public void onS_CMD_READ_MAIL(Request request) {
        ResponseDispatcher.onS_CMD_READ_MAIL(this, request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(this, request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_REG_ACCOUNT_RESULT(this, request);
    }

    @Override
    public void onS_CMD_REG_CONNECT_OK(Request request) {
        ResponseDispatcher.onS_CMD_REG_CONNECT_OK(this, request);
    }

    @Override
    public void onS_CMD_REG_DEVICE_FCM() {
        ResponseDispatcher.onS_CMD_REG_DEVICE_FCM(this);
    }

    @Override
    public void onS_CMD_REG_DEVICE_OK() {
        ResponseDispatcher.onS_CMD_REG_DEVICE_OK(this);
    }

    @Override
    public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        ResponseDispatcher.onS_CMD_REMIND_SAFE_PIN_RESULT(this);
    }

    @Override
    public void onS_CMD_RESERVE_SIT() {
        ResponseDispatcher.onS_CMD_RESERVE_SIT(this);
    }

    @Override
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long sid) {
        ResponseDispatcher.onS_CMD_SAFE_MONEY_MOVE_RESULT(this, sid);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long sid) {
        ResponseDispatcher.onS_CMD_SEND_MAIL_RESULT(this, request, sid);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long sid) {
        ResponseDispatcher.onS_CMD_SET_AVATAR_RESULT(this, sid);
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        ResponseDispatcher.onS_CMD_SET_NICK_OK(this, request);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        ResponseDispatcher.onS_CMD_SET_SAFE_MSG_RESULT(this, request);
    }

    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long sid) {
        ResponseDispatcher.onS_CMD_SET_SAFE_PIN_RESULT(this, request, sid);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ResponseDispatcher.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE(this);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long time, List list) {
        ResponseDispatcher.onS_CMD_SUPER_CUP_RANKING(this, time, list);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        ResponseDispatcher.onS_CMD_TABLE_SETTINGS_CHANGE(this, request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ResponseDispatcher.onS_CMD_TAKE_CREDIT_RESULT(this);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList list) {
        ResponseDispatcher.onS_CMD_TOURNAMENTS_HISTORY_LIST(this, list);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList list) {
        ResponseDispatcher.onS_CMD_TOURNAMENTS_MOBILE(this, list);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long sid, TournamentDetails details) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_DETAILS_MOBILE(this, sid, details);
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int time, ArrayList list) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(this, time, list);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onS_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long sid1, long sid2, String nick, short mode) {
        ResponseDispatcher.onS_CMD_TRANSFER_CHECK_NICK_RESULT(this, request, sid1, sid2, nick, mode);
    }

    @Override
    public void onS_CMD_TRANSFER_RESULT() {
        ResponseDispatcher.onS_CMD_TRANSFER_RESULT(this);
    }

    @Override
    public void onS_CMD_UNREG_DEVICE_FCM() {
        ResponseDispatcher.onS_CMD_UNREG_DEVICE_FCM(this);
    }

    @Override
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings settings) {
        ResponseDispatcher.onS_CMD_USER_PRIVACY_SETTINGS(this, request, settings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short result) {
        ResponseDispatcher.onS_CMD_VERIFY_TEL_RESULT(this, request, result);
    }

    @Override
    public void onS_CMD_VIP_INFO(long sid1, short level, boolean isActive, long expired) {
        ResponseDispatcher.onS_CMD_VIP_INFO(this, sid1, level, isActive, expired);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ResponseDispatcher.onS_CMD_VIP_LEGEND_PROGRESS(this, request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList list) {
        ResponseDispatcher.onS_CMD_VIP_POINTS_HISTORY(this, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long sid, ArrayList list) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_CHAT_GIFTS(this, sid, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_DATA(this, giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long sid, ArrayList friendList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIENDS_LIST(this, sid, friendList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long sid) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(this, sid);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList list) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_HISTORY(this, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long sid1, long sid2, int time1, int time2, ArrayList list) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_LAST_GIFTS(this, sid1, sid2, time1, time2, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ResponseDispatcher.onS_CMD_VIP_SHOP_PURCHASE(this);
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(this, request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short status, short level, Request request) {
        ResponseDispatcher.onS_CMD_VIP_STATUS(this, status, level, request);
    }

    @Override
    public void onSucceedRequestSend(Request request) {
        // A successful send is forwarded as well, so ResponseDispatcher receives success, failure
        // and timeout for each request.
        ResponseDispatcher.onSucceedRequestSend(this, request);
    }
    // endregion ServerCommandListener Implementation

    /**
     * Состояние списка игроков.
     * @param <T> тип игрока.
     */
    public abstract static class PlayerListState<T> {

        /**
         * The private constructor means only the classes nested here can extend PlayerListState,
         * so observers can handle a fixed set of state types.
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
                // The list is stored as given, without a copy. setPlayers always passes a freshly
                // made ArrayList.
                this.userData = userData;
            }

            /**
             * Получить данные.
             * @return Данные.
             */
            public ArrayList<T> getUserData() {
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
                // The list is stored as given, without a copy. setPlayers always passes a freshly
                // made ArrayList.
                this.userData = userData;
            }

            /**
             * Получить данные.
             * @return Данные.
             */
            public ArrayList<T> getUserData() {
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
                // Only INSTANCE exists, so an Idle state can be recognised by reference
                // comparison.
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
                // Only INSTANCE exists, so an Empty state can be recognised by reference
                // comparison.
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
                // The ItemInfo is stored as given. loadPlayerData builds a new one for each call.
                this.playerData = playerData;
            }

            /**
             * Получить данные об игроке.
             * @return Данные об игроке.
             */
            public ItemInfo getPlayerData() {
                return playerData;
            }
        }
    }

    /** Сопутствующий объект для {@link PlayerListViewModel}. */
    public static final class Companion {

        /**
         * The private constructor limits this class to the single static Companion field.
         */
        private Companion() {
        }
    }

    /** Id игрока. */
    public static class PlayerId {

        private final long uid;

        public PlayerId(long uid) {
            // The uid is fixed at construction. tryAdvanceState reads it through getUid to decide
            // whether the state may advance.
            this.uid = uid;
        }

        public final long getUid() {
            return uid;
        }
    }
}
