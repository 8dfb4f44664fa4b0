package com.garvirio.lobby;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;

import app.profile.ProfileInfo;

import app.settings.BellaLix;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.AuthRequestBuilder;
import app.network.Request;
import app.network.RequestException;
import app.network.ResponseDispatcher;
import app.network.ServerCommandListener;

import app.errors.ErrorData;

import app.lobby.AppTypes;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

import tournament2.RankInfo;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentSummary;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.legendary.BelriTecInfo;

import app.evrino.GiftInfo;

import kotlin.jvm.functions.Function0;

/**
 * Server command listener for the tournament lobby. Every callback except the registration-state
 * one passes itself to the matching static ResponseDispatcher method, so shared handling stays in
 * one place and this class holds only what differs for the lobby.
 */
public final class LobbyCommandListener implements ServerCommandListener {
    /**
     * Run first when the server confirms the tournament registration state, before any follow-up
     * request is made.
     */
    final Function0<Unit> callback;
    /**
     * Receives the follow-up request to create a tournament once the registration state is set.
     */
    final TournamentLobbyViewModel viewModel;

    /**
     * Both references are stored as given and never reassigned. The registration-state callback
     * dereferences both, so neither may be null when that command arrives.
     */
    LobbyCommandListener(Function0<Unit> function0, TournamentLobbyViewModel tournamentLobbyViewModel) {
        callback = function0;
        viewModel = tournamentLobbyViewModel;
    }

    /**
     * This is the only callback not routed through ResponseDispatcher. The callback runs before
     * the create request, so anything it changes is already in place when requestCreateTournament
     * starts. Swapping the two lines reverses that order.
     */
    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        callback.invoke();
        viewModel.requestCreateTournament();
    }

    /**
     * Public and private chat use separate dispatcher entries, which keep the receiver id apart
     * from the sender id.
     */
    @Override
    public void onCMD_CHAT(long roomId, long senderId, String message) {
        ResponseDispatcher.onCMD_CHAT(this, roomId, senderId, message);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long roomId, long senderId, long receiverId, String message) {
        ResponseDispatcher.onCMD_CHAT_PRIVATE(this, roomId, senderId, receiverId, message);
    }

    /**
     * Server-reported errors go to onErrorResponse. Transport-level failures arrive through
     * onFailedRequestSend, onRequestFailed and onRequestTimeout instead.
     */
    @Override
    public void onErrorResponse(ErrorData errorData) {
        ResponseDispatcher.onErrorResponse(this, errorData);
    }

    /**
     * A failed send maps to reportRequestFailure. A timeout maps to reportRequestFailureAlt below,
     * so the two cases can be handled differently even though both carry only the Request.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    /**
     * The raw HashMap is passed through unchanged. Its key and value types are set by the
     * dispatcher, not checked here.
     */
    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ResponseDispatcher.onN_CMD_ADMINS_LIST_CHANGED(this, hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ResponseDispatcher.onN_CMD_AFTER_USER_PAYMENT(this);
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short years, long reward) {
        ResponseDispatcher.onN_CMD_ANNIVERSARY_REWARD(this, years, reward);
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
    public void onN_CMD_AVATAR_CHANGED(long roomId, long playerId, String avatar, short version) {
        ResponseDispatcher.onN_CMD_AVATAR_CHANGED(this, roomId, playerId, avatar, version);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean active) {
        ResponseDispatcher.onN_CMD_BANK_PROMO_INFO(this, active);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long gameId) {
        ResponseDispatcher.onN_CMD_BONUS_GAME_ACTIVE(this, gameId);
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long roomId, short gameId, String nick, long amount, int winType, int multiplier) {
        ResponseDispatcher.onN_CMD_CHAT_BIGWIN(this, roomId, gameId, nick, amount, winType, multiplier);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameChatMessage) {
        ResponseDispatcher.onN_CMD_CHAT_BONUS_GAME_V2(this, bonusGameChatMessage);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long roomId, long time) {
        ResponseDispatcher.onN_CMD_CHAT_FLOOD_LIMIT(this, roomId, time);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short reason, long roomId, long startTime, long endTime) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_ACTIVE(this, reason, roomId, startTime, endTime);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short reason, long roomId) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_EXPIRED(this, reason, roomId);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long roomId, String nick, long amount, int jackpotType) {
        ResponseDispatcher.onN_CMD_CHAT_JACKPOT(this, roomId, nick, amount, jackpotType);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification gameNotification) {
        ResponseDispatcher.onN_CMD_CHAT_LEGENDARY_SPIN(this, gameNotification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long roomId, long time, char reason) {
        ResponseDispatcher.onN_CMD_CHAT_LOCKED(this, roomId, time, reason);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long roomId, long playerId) {
        ResponseDispatcher.onN_CMD_CHAT_NOT_VERIFIED(this, roomId, playerId);
    }

    /**
     * The raw ArrayList arguments here and in the other list callbacks are forwarded as received.
     * An empty list reaches the dispatcher like any other.
     */
    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long roomId, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_CHAT_STATUS_PLAYERS_LIST(this, roomId, arrayList);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long roomId, long gameId, long time, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_CLUB_GAME_FINISHED(this, roomId, gameId, time, arrayList);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_CONNECT_TO_TOURNAMENTS(this, arrayList);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long credit, long limit, long time) {
        ResponseDispatcher.onN_CMD_CREDIT_CHANGED(this, credit, limit, time);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long roomId, char reason, String message) {
        ResponseDispatcher.onN_CMD_DISCONNECTED(this, roomId, reason, message);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ResponseDispatcher.onN_CMD_FREE_SPINS_LIST(this, hashMap);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long online, long total) {
        ResponseDispatcher.onN_CMD_FRIENDS_BOX_INFO(this, onlineMode, online, total);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long playerId, short action, short status, String nick) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_CHANGED(this, playerId, action, status, nick);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_MOBILE(this, map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_GAMES_TO_RESTORE(this, arrayList);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long roomId, short reason) {
        ResponseDispatcher.onN_CMD_GAME_PLAY_STOPED(this, roomId, reason);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long playerId, short action, short result) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST_CHANGED(this, playerId, action, result);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_IGNORE_ME_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord userRecord) {
        ResponseDispatcher.onN_CMD_INVITATION(this, userRecord);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long jackpotId, long value) {
        ResponseDispatcher.onN_CMD_JACKPOT_VALUE(this, jackpotId, value);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long transactionId, long amount, long time, short type, String title, String description) {
        ResponseDispatcher.onN_CMD_LAST_TRANSACTION(this, transactionId, amount, time, type, title, description);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] data, short leagueId, short position, AppTypes.GameType gameType) {
        ResponseDispatcher.onN_CMD_LEAGUE_GAME_ACTIVE(this, data, leagueId, position, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char version) {
        ResponseDispatcher.onN_CMD_LOBBY_NEW_VERSION(this, version);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int playersCount, HashMap hashMap) {
        ResponseDispatcher.onN_CMD_LOBBY_STATS(this, playersCount, hashMap);
    }

    /**
     * The pushed (N_) and requested (S_) loyalty stats share one signature but go to separate
     * dispatcher entries. Keep both when changing the argument list.
     */
    @Override
    public void onN_CMD_LOYALITY_STATS(short level, long points, short nextLevel, long nextLevelPoints, short days, short bonus, short progress, AppTypes.GemType gemType) {
        ResponseDispatcher.onN_CMD_LOYALITY_STATS(this, level, points, nextLevel, nextLevelPoints, days, bonus, progress, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long unread, long total) {
        ResponseDispatcher.onN_CMD_NEW_MAIL(this, chatMessage, unread, total);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long roomId, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_PLAYERS_LIST(this, roomId, arrayList);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long roomId, Player2 gameState) {
        ResponseDispatcher.onN_CMD_PLAYER_CONNECTED(this, roomId, gameState);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long roomId, long playerId) {
        ResponseDispatcher.onN_CMD_PLAYER_DISCONNECTED(this, roomId, playerId);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long playerId, OtherPlayerSession.RelationType relationType, short status) {
        ResponseDispatcher.onN_CMD_PLAYER_RELATION_CHANGED(this, playerId, relationType, status);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long roomId, long playerId, short status, long time) {
        ResponseDispatcher.onN_CMD_PLAYER_STATUS_CHANGED(this, roomId, playerId, status, time);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long playerId, short vipLevel) {
        ResponseDispatcher.onN_CMD_PLAYER_VIP_CHANGED(this, playerId, vipLevel);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short gameId, long playerId, short rank, short level) {
        ResponseDispatcher.onN_CMD_RANK_LEVEL_CHANGED(this, gameId, playerId, rank, level);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_READ_MAIL(this, arrayList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long playerId, short reason) {
        ResponseDispatcher.onN_CMD_REMOVE_CHAT_MESSAGES(this, playerId, reason);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long serverId) {
        ResponseDispatcher.onN_CMD_SERVER_AVAILABLE(this, serverId);
    }

    /**
     * Boxed Long values are forwarded without unboxing, so a null reaches the dispatcher rather
     * than throwing here.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long serverTime, Long localTime) {
        ResponseDispatcher.onN_CMD_SERVER_TIME(this, serverTime, localTime);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long serverId) {
        ResponseDispatcher.onN_CMD_SERVER_UNAVAILABLE(this, serverId);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int spades) {
        ResponseDispatcher.onN_CMD_SPADES_CHANGED(this, spades);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long roomId, char type, String title, String message) {
        ResponseDispatcher.onN_CMD_SYSTEM_CHAT(this, roomId, type, title, message);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long roomId, char type, String title, String message) {
        ResponseDispatcher.onN_CMD_SYSTEM_MSG(this, roomId, type, title, message);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long roomId, long adminId) {
        ResponseDispatcher.onN_CMD_TABLE_ADMIN_CHANGED(this, roomId, adminId);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long roomId, short setting, short value) {
        ResponseDispatcher.onN_CMD_TABLE_SETTINGS_CHANGE(this, roomId, setting, value);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long tournamentId, AppTypes.ChatBonusType chatBonusType, AppTypes.UserStatus userStatus, String message, int value) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_CHAT_MESSAGE(this, tournamentId, chatBonusType, userStatus, message, value);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_INFO(this, tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tournamentId, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_PLAYER_LIST(this, tournamentId, arrayList);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String name) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_START_SOON(this, name);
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
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onN_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long balance, long safe) {
        ResponseDispatcher.onN_CMD_USER_ACCOUNT(this, balance, safe);
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
        ResponseDispatcher.onN_CMD_USER_PROPERTIES(this, userProperties);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats userSocialStats) {
        ResponseDispatcher.onN_CMD_USER_SOCIAL_STATS(this, userSocialStats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long points, long totalPoints) {
        ResponseDispatcher.onN_CMD_VIPPOINTS_CHANGED(this, points, totalPoints);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
        ResponseDispatcher.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(this, timestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long reward, short level, short type, short count) {
        ResponseDispatcher.onN_CMD_VIP_REWARD(this, reward, level, type, count);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long roomId, long senderId, GiftChatMessage giftChatMessage) {
        ResponseDispatcher.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(this, roomId, senderId, giftChatMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int bonus) {
        ResponseDispatcher.onN_CMD_WELCOME(this, bonus);
    }

    /**
     * A RequestException is forwarded whole, and the dispatcher decides which request it belongs
     * to.
     */
    @Override
    public void onRequestFailed(RequestException requestException) {
        ResponseDispatcher.onRequestFailed(this, requestException);
    }

    /**
     * Routed to reportRequestFailureAlt, not onRequestTimeout. Renaming either dispatcher entry
     * must keep this pairing.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long total, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_ACCOUNT_HISTORY(this, total, arrayList);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String firstName, String lastName, String email, String phone, short country, short birthDay, short birthMonth, short birthYear, long flags) {
        ResponseDispatcher.onS_CMD_ACCOUNT_INFO(this, firstName, lastName, email, phone, country, birthDay, birthMonth, birthYear, flags);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int count, int remaining) {
        ResponseDispatcher.onS_CMD_ACTIVATE_FREE_SPINS(this, request, count, remaining);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ResponseDispatcher.onS_CMD_ADMINS_LIST(this, hashMap);
    }

    /**
     * Carries the builder that produced the auth request along with the session data, so the
     * dispatcher can tie the answer back to that request.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long playerId, String nick, long sessionId, long time) {
        ResponseDispatcher.onS_CMD_AUTH_CONNECT_OK(this, authRequestBuilder, playerId, nick, sessionId, time);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long playerId, short version) {
        ResponseDispatcher.onS_CMD_AVATAR_VER(this, request, playerId, version);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
        ResponseDispatcher.onS_CMD_BANK_INFO(this, bankInfo);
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
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix bellaLix) {
        ResponseDispatcher.onS_CMD_CONNECT_BOX_GAME(this, bellaLix);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long roomId, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CONNECT_OK(this, roomId, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ResponseDispatcher.onS_CMD_CRAZY_MISSIONS(this, gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long roomId, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_CLUB_TABLE(this, roomId, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long roomId, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_ROOM_OK(this, roomId, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.onS_CMD_CREATE_TOURNAMENT(this);
    }

    /**
     * Same arguments as the pushed N_CMD_CREDIT_CHANGED, but this is the reply to a request and
     * has its own dispatcher entry.
     */
    @Override
    public void onS_CMD_CREDIT_INFO(long credit, long limit, long time) {
        ResponseDispatcher.onS_CMD_CREDIT_INFO(this, credit, limit, time);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long leagueId, List list) {
        ResponseDispatcher.onS_CMD_DAILY_LEAGUE_RANKING(this, leagueId, list);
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
    public void onS_CMD_FIRST_MASTER_DATA(long playerId, short level, String nick, long points, AppTypes.Gender gender) {
        ResponseDispatcher.onS_CMD_FIRST_MASTER_DATA(this, playerId, level, nick, points, gender);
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
    public void onS_CMD_FRIENDS_IGNORE_INFO(long playerId, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_INFO(this, playerId, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long total, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_LIST(this, total, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int total, short page, ArrayList arrayList, Request request) {
        ResponseDispatcher.onS_CMD_FRIENDS_INFO(this, total, page, arrayList, request);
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
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_GAME_BONUS_HISTORY(this, request, arrayList);
    }

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long roomId, String name, short gameId, long minBet, long maxBet) {
        ResponseDispatcher.onS_CMD_GAME_ROOM(this, request, roomId, name, gameId, minBet, maxBet);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_GAME_ROOMS(this, request, arrayList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long roomId) {
        ResponseDispatcher.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(this, roomId);
    }

    @Override
    public void onS_CMD_INVITATIONS(long total, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_INVITATIONS(this, total, arrayList);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ResponseDispatcher.onS_CMD_JACKPOTS(this, request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        ResponseDispatcher.onS_CMD_LEGENDARY_SPIN_INFO(this, belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long time, List list) {
        ResponseDispatcher.onS_CMD_LEGENDARY_SPIN_RANKING(this, time, list);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short level, long points, short nextLevel, long nextLevelPoints, short days, short bonus, short progress, AppTypes.GemType gemType) {
        ResponseDispatcher.onS_CMD_LOYALITY_STATS(this, level, points, nextLevel, nextLevelPoints, days, bonus, progress, gemType);
    }

    /**
     * Paging fields (offset, count) travel with the mail totals so the dispatcher can place this
     * page within the full list.
     */
    @Override
    public void onS_CMD_MAILS(Request request, long total, long unread, long received, long sent, long system, long offset, long count, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_MAILS(this, request, total, unread, received, sent, system, offset, count, arrayList);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_INFO(this, mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long cupId, List list) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_RANKING(this, cupId, list);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long balance, long safe) {
        ResponseDispatcher.onS_CMD_MONEY_MOVE_OK(this, balance, safe);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ResponseDispatcher.onS_CMD_NOTIFICATIONS_OPTIONS(this, notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long balance) {
        ResponseDispatcher.onS_CMD_OPEN_SAFE_RESULT(this, balance);
    }

    /**
     * hasMore is forwarded separately from total, offset and count, so the dispatcher does not
     * have to work out whether another page exists.
     */
    @Override
    public void onS_CMD_PLAYERS_GALLERY(long total, long offset, long count, ArrayList arrayList, boolean hasMore) {
        ResponseDispatcher.onS_CMD_PLAYERS_GALLERY(this, total, offset, count, arrayList, hasMore);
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
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short status) {
        ResponseDispatcher.onS_CMD_PLAYER_RELATION(this, relationType, status);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long games, long wins, long losses, long points, long time) {
        ResponseDispatcher.onS_CMD_PLAYER_STATS_INFO(this, games, wins, losses, points, time);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short reason, short privacy, Request request) {
        ResponseDispatcher.onS_CMD_PROFILE_ACCESS_DENIED(this, reason, privacy, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long expiration) {
        ResponseDispatcher.onS_CMD_PROMO_GAMES_AUTH_TOKEN(this, token, expiration);
    }

    @Override
    public void onS_CMD_RANK_INFO(RankInfo rankInfo) {
        ResponseDispatcher.onS_CMD_RANK_INFO(this, rankInfo);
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long balance) {
        ResponseDispatcher.onS_CMD_SAFE_MONEY_MOVE_RESULT(this, balance);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long mailId) {
        ResponseDispatcher.onS_CMD_SEND_MAIL_RESULT(this, request, mailId);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long avatarId) {
        ResponseDispatcher.onS_CMD_SET_AVATAR_RESULT(this, avatarId);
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
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long time) {
        ResponseDispatcher.onS_CMD_SET_SAFE_PIN_RESULT(this, request, time);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long cupId, List list) {
        ResponseDispatcher.onS_CMD_SUPER_CUP_RANKING(this, cupId, list);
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
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_TOURNAMENTS_HISTORY_LIST(this, arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_TOURNAMENTS_MOBILE(this, arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long tournamentId, TournamentDetails tournamentDetails) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_DETAILS_MOBILE(this, tournamentId, tournamentDetails);
    }

    /**
     * The tournament id is an int here, while other tournament callbacks use long. The dispatcher
     * signature must keep this type.
     */
    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int tournamentId, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(this, tournamentId, arrayList);
    }

    /**
     * Same payload type as the pushed N_CMD_TRANSFERS_INFO, but this is the requested variant and
     * has its own dispatcher entry.
     */
    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onS_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long playerId, long limit, String nick, short status) {
        ResponseDispatcher.onS_CMD_TRANSFER_CHECK_NICK_RESULT(this, request, playerId, limit, nick, status);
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
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings privacySettings) {
        ResponseDispatcher.onS_CMD_USER_PRIVACY_SETTINGS(this, request, privacySettings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short attempts) {
        ResponseDispatcher.onS_CMD_VERIFY_TEL_RESULT(this, request, attempts);
    }

    @Override
    public void onS_CMD_VIP_INFO(long points, short level, boolean active, long time) {
        ResponseDispatcher.onS_CMD_VIP_INFO(this, points, level, active, time);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ResponseDispatcher.onS_CMD_VIP_LEGEND_PROGRESS(this, request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_POINTS_HISTORY(this, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long roomId, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_CHAT_GIFTS(this, roomId, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_DATA(this, giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long total, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIENDS_LIST(this, total, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long lockTime) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(this, lockTime);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_HISTORY(this, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long total, long offset, int page, int count, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_LAST_GIFTS(this, total, offset, page, count, arrayList);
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
    public void onS_CMD_VIP_STATUS(short level, short status, Request request) {
        ResponseDispatcher.onS_CMD_VIP_STATUS(this, level, status, request);
    }

    /**
     * Called for every request that is sent successfully, so the dispatcher entry runs often and
     * should stay cheap.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ResponseDispatcher.onSucceedRequestSend(this, request);
    }
}
