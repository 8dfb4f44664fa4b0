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

import app.lobby.AppTypes;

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

import tournament.Log2;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentSummary;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

import app.legendary.BelriTecInfo;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.evrino.GiftInfo;

/**
 * Listener for one tournament lobby screen. Every server callback except the registration-state
 * one hands its arguments straight to the static ResponseDispatcher method of the same name,
 * passing this listener as the first argument. The listener keeps no state of its own besides the
 * two references set in the constructor, so it can be dropped and recreated without losing
 * anything held here.
 */
public final class LobbyServerListener implements ServerCommandListener {
    /**
     * Set once in the constructor and never reassigned. Only the registration-state callback reads
     * it.
     */
    final kotlin.jvm.functions.Function0<Unit> $callback;
    /**
     * View model this listener reports back to. It is final, so the listener stays tied to the
     * view model it was built for. A different screen needs a new listener instance.
     */
    final TournamentLobbyViewModel this$0;

    /**
     * Package-private, so only code in com.garvirio.lobby can build this listener. Neither argument
     * is checked for null here. A null callback or view model only fails later, when the
     * registration-state callback dereferences it.
     */
    LobbyServerListener(kotlin.jvm.functions.Function0<Unit> $receiver, TournamentLobbyViewModel tournamentLobbyViewModel) {
        this.$callback = $receiver;
        this.this$0 = tournamentLobbyViewModel;
    }

    /**
     * This is the one callback with its own logic instead of forwarding to ResponseDispatcher. The
     * stored callback runs first, then the view model is asked to request tournament creation. If
     * that request throws, the callback has already run. If the callback throws, no creation
     * request is made, so keep this order in mind when moving either call.
     */
    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        this.$callback.a();
        this.this$0.requestCreateTournament();
    }

    /**
     * From here on, each handler forwards its arguments to ResponseDispatcher unchanged and in the
     * order received. Neither their values nor their names are interpreted in this class, so any
     * meaning comes from argument position only. Renaming a parameter here changes nothing.
     * Reordering arguments in a forwarding call would silently swap values of the same type.
     */
    @Override
    public void onCMD_CHAT(long serialId, long time, String string) {
        ResponseDispatcher.onCMD_CHAT(this, serialId, time, string);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long serialId, long to, long time, String string) {
        ResponseDispatcher.onCMD_CHAT_PRIVATE(this, serialId, to, time, string);
    }

    /**
     * Server-side errors arrive here and are forwarded as is. This class does not filter or retry
     * them.
     */
    @Override
    public void onErrorResponse(ErrorData errorData) {
        ResponseDispatcher.onErrorResponse(this, errorData);
    }

    /**
     * Forwards to reportRequestFailure, not to a method named after this callback. A search for
     * onFailedRequestSend in ResponseDispatcher will not find the target.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    /**
     * Raw HashMap with no type parameters. The compiler checks nothing about keys or values here,
     * so a mismatch shows up only where the dispatcher reads the entries.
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
    public void onN_CMD_ANNIVERSARY_REWARD(short vipImportance, long startingBonus) {
        ResponseDispatcher.onN_CMD_ANNIVERSARY_REWARD(this, vipImportance, startingBonus);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long amount) {
        ResponseDispatcher.onN_CMD_AUTO_PAYOUT(this, amount);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short availableChanges) {
        ResponseDispatcher.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(this, availableChanges);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long userId, long win, String file, short number) {
        ResponseDispatcher.onN_CMD_AVATAR_CHANGED(this, userId, win, file, number);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean active) {
        ResponseDispatcher.onN_CMD_BANK_PROMO_INFO(this, active);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long userId) {
        ResponseDispatcher.onN_CMD_BONUS_GAME_ACTIVE(this, userId);
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long userId, short isAdmin, String userNick, long userLevel, int category, int amount) {
        ResponseDispatcher.onN_CMD_CHAT_BIGWIN(this, userId, isAdmin, userNick, userLevel, category, amount);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameMsg) {
        ResponseDispatcher.onN_CMD_CHAT_BONUS_GAME_V2(this, bonusGameMsg);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long timeoutLeft, long globalTimeoutLeft) {
        ResponseDispatcher.onN_CMD_CHAT_FLOOD_LIMIT(this, timeoutLeft, globalTimeoutLeft);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short isFriend, long userId, long roomId, long minutesLeft) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_ACTIVE(this, isFriend, userId, roomId, minutesLeft);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short isFriend, long userId) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_EXPIRED(this, isFriend, userId);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long userId, String userNick, long amount, int jackpot) {
        ResponseDispatcher.onN_CMD_CHAT_JACKPOT(this, userId, userNick, amount, jackpot);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification notification) {
        ResponseDispatcher.onN_CMD_CHAT_LEGENDARY_SPIN(this, notification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long timeout, long globalTimeout, char minutes) {
        ResponseDispatcher.onN_CMD_CHAT_LOCKED(this, timeout, globalTimeout, minutes);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long level, long roomId) {
        ResponseDispatcher.onN_CMD_CHAT_NOT_VERIFIED(this, level, roomId);
    }

    /**
     * Raw ArrayList. Element types are not checked at this point, and a list of the wrong type
     * passes through without error.
     */
    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long userId, ArrayList lobbyUserIdStatus) {
        ResponseDispatcher.onN_CMD_CHAT_STATUS_PLAYERS_LIST(this, userId, lobbyUserIdStatus);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long clubId, long roomId, long users, ArrayList playerScoreInfo) {
        ResponseDispatcher.onN_CMD_CLUB_GAME_FINISHED(this, clubId, roomId, users, playerScoreInfo);
    }

    /**
     * Raw list forwarded without copying. Any change made to it later by the sender or the
     * dispatcher is visible to both.
     */
    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList initTournament) {
        ResponseDispatcher.onN_CMD_CONNECT_TO_TOURNAMENTS(this, initTournament);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long newCd, long usedCd, long availableCd) {
        ResponseDispatcher.onN_CMD_CREDIT_CHANGED(this, newCd, usedCd, availableCd);
    }

    /**
     * Disconnect notice, forwarded with its reason code and message. This listener takes no action
     * of its own on disconnect, such as clearing the view model.
     */
    @Override
    public void onN_CMD_DISCONNECTED(long paramReason, char disconnectReason, String message) {
        ResponseDispatcher.onN_CMD_DISCONNECTED(this, paramReason, disconnectReason, message);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ResponseDispatcher.onN_CMD_FREE_SPINS_LIST(this, hashMap);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode type, long friendOnlineCount, long newNotifications) {
        ResponseDispatcher.onN_CMD_FRIENDS_BOX_INFO(this, type, friendOnlineCount, newNotifications);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long status, short state, short userLevel, String avatarExtension) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_CHANGED(this, status, state, userLevel, avatarExtension);
    }

    /**
     * Raw Map forwarded without a type check. Entry types are only checked where they are read.
     */
    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_MOBILE(this, map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList gameIds) {
        ResponseDispatcher.onN_CMD_GAMES_TO_RESTORE(this, gameIds);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long endGame, short count) {
        ResponseDispatcher.onN_CMD_GAME_PLAY_STOPED(this, endGame, count);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long userId, short isAdd, short isFriend) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST_CHANGED(this, userId, isAdd, isFriend);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList arr) {
        ResponseDispatcher.onN_CMD_IGNORE_ME_LIST(this, arr);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord invitation) {
        ResponseDispatcher.onN_CMD_INVITATION(this, invitation);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long minutes, long startTs) {
        ResponseDispatcher.onN_CMD_JACKPOT_VALUE(this, minutes, startTs);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long userId, long serialId, long balance, short time, String to, String from) {
        ResponseDispatcher.onN_CMD_LAST_TRANSACTION(this, userId, serialId, balance, time, to, from);
    }

    /**
     * The byte array is passed by reference, so later writes to it by the dispatcher would also
     * change the caller's array.
     */
    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] serverIp, short allowedRealTime, short allowedVitualTime, AppTypes.GameType game) {
        ResponseDispatcher.onN_CMD_LEAGUE_GAME_ACTIVE(this, serverIp, allowedRealTime, allowedVitualTime, game);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char numActions) {
        ResponseDispatcher.onN_CMD_LOBBY_NEW_VERSION(this, numActions);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int numRequestedUsers, HashMap hashMap) {
        ResponseDispatcher.onN_CMD_LOBBY_STATS(this, numRequestedUsers, hashMap);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short progress, long vipPoints, short score, long promoBonus, short vipLevel, short name, short reward, AppTypes.GemType expires) {
        ResponseDispatcher.onN_CMD_LOYALITY_STATS(this, progress, vipPoints, score, promoBonus, vipLevel, name, reward, expires);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long reward, long maxBonus) {
        ResponseDispatcher.onN_CMD_NEW_MAIL(this, chatMessage, reward, maxBonus);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long t, ArrayList remoteLobbyUsers) {
        ResponseDispatcher.onN_CMD_PLAYERS_LIST(this, t, remoteLobbyUsers);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long userId, Player2 player) {
        ResponseDispatcher.onN_CMD_PLAYER_CONNECTED(this, userId, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long user, long usr) {
        ResponseDispatcher.onN_CMD_PLAYER_DISCONNECTED(this, user, usr);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long userId, OtherPlayerSession.RelationType type, short timestamp) {
        ResponseDispatcher.onN_CMD_PLAYER_RELATION_CHANGED(this, userId, type, timestamp);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long paid, long diffUsr, short place, long diffPaid) {
        ResponseDispatcher.onN_CMD_PLAYER_STATUS_CHANGED(this, paid, diffUsr, place, diffPaid);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long userId, short maxPwo) {
        ResponseDispatcher.onN_CMD_PLAYER_VIP_CHANGED(this, userId, maxPwo);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short userRank, long userLevel, short level, short prevRank) {
        ResponseDispatcher.onN_CMD_RANK_LEVEL_CHANGED(this, userRank, userLevel, level, prevRank);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList mailList) {
        ResponseDispatcher.onN_CMD_READ_MAIL(this, mailList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long userId, short reason) {
        ResponseDispatcher.onN_CMD_REMOVE_CHAT_MESSAGES(this, userId, reason);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long requestId) {
        ResponseDispatcher.onN_CMD_SERVER_AVAILABLE(this, requestId);
    }

    /**
     * Boxed Long parameters, unlike the other handlers. Either value may be null. Nothing here
     * unboxes them, so a null does not throw in this method. Any failure would surface only where
     * the dispatcher unboxes the values.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long serverTime, Long time) {
        ResponseDispatcher.onN_CMD_SERVER_TIME(this, serverTime, time);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long roomId) {
        ResponseDispatcher.onN_CMD_SERVER_UNAVAILABLE(this, roomId);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int cashout) {
        ResponseDispatcher.onN_CMD_SPADES_CHANGED(this, cashout);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long t, char minutes, String s, String st) {
        ResponseDispatcher.onN_CMD_SYSTEM_CHAT(this, t, minutes, s, st);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long t, char minutes, String s, String st) {
        ResponseDispatcher.onN_CMD_SYSTEM_MSG(this, t, minutes, s, st);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long roomId, long userId) {
        ResponseDispatcher.onN_CMD_TABLE_ADMIN_CHANGED(this, roomId, userId);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long roomId, short firstPatternFeeProc, short secondPatternFeeProc) {
        ResponseDispatcher.onN_CMD_TABLE_SETTINGS_CHANGE(this, roomId, firstPatternFeeProc, secondPatternFeeProc);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long jackpot, AppTypes.ChatBonusType category, AppTypes.UserStatus userAmount, String amount, int bonusCategory) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_CHAT_MESSAGE(this, jackpot, category, userAmount, amount, bonusCategory);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_INFO(this, tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tournamentId, ArrayList tournamentUser) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_PLAYER_LIST(this, tournamentId, tournamentUser);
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
    public void onN_CMD_TOURNAMENT_WINNER(String tournamentId) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_WINNER(this, tournamentId);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onN_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long id, long transactionId) {
        ResponseDispatcher.onN_CMD_USER_ACCOUNT(this, id, transactionId);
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
    public void onN_CMD_VIPPOINTS_CHANGED(long action, long userId) {
        ResponseDispatcher.onN_CMD_VIPPOINTS_CHANGED(this, action, userId);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
        ResponseDispatcher.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(this, timestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long jackpot, short referrerAmount, short referredAmount, short vipLevel) {
        ResponseDispatcher.onN_CMD_VIP_REWARD(this, jackpot, referrerAmount, referredAmount, vipLevel);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long userId, long triesCount, GiftChatMessage triesMed) {
        ResponseDispatcher.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(this, userId, triesCount, triesMed);
    }

    @Override
    public void onN_CMD_WELCOME(int userId) {
        ResponseDispatcher.onN_CMD_WELCOME(this, userId);
    }

    /**
     * Request failures, send failures and timeouts each have their own callback. All three are
     * forwarded without retrying or touching the view model.
     */
    @Override
    public void onRequestFailed(RequestException requestException) {
        ResponseDispatcher.onRequestFailed(this, requestException);
    }

    /**
     * A timed-out request is handed on as the original Request object, so the dispatcher can match
     * it to what was sent.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.onRequestTimeout(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long level, ArrayList transactionHistoryItem) {
        ResponseDispatcher.onS_CMD_ACCOUNT_HISTORY(this, level, transactionHistoryItem);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String vip, String userId, String freeTel, String email, short number, short phone, short points, short country, long created) {
        ResponseDispatcher.onS_CMD_ACCOUNT_INFO(this, vip, userId, freeTel, email, number, phone, points, country, created);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int firstId, int secondId) {
        ResponseDispatcher.onS_CMD_ACTIVATE_FREE_SPINS(this, request, firstId, secondId);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ResponseDispatcher.onS_CMD_ADMINS_LIST(this, hashMap);
    }

    /**
     * Receives the authentication result, including a shared key and the player id. This method
     * neither stores nor logs them. It only passes them to the dispatcher in the order received.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestExecutor, long timeDifference, String sharedKey, long playerId, long serialId) {
        ResponseDispatcher.onS_CMD_AUTH_CONNECT_OK(this, authRequestExecutor, timeDifference, sharedKey, playerId, serialId);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long userId, short avatarId) {
        ResponseDispatcher.onS_CMD_AVATAR_VER(this, request, userId, avatarId);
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
    public void onS_CMD_CHECK_PRIVACY(short key) {
        ResponseDispatcher.onS_CMD_CHECK_PRIVACY(this, key);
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
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix jackpot) {
        ResponseDispatcher.onS_CMD_CONNECT_BOX_GAME(this, jackpot);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long userId, AppTypes.RoomType requestId, Request request) {
        ResponseDispatcher.onS_CMD_CONNECT_OK(this, userId, requestId, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ResponseDispatcher.onS_CMD_CRAZY_MISSIONS(this, gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long result, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_CLUB_TABLE(this, result, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long id, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_ROOM_OK(this, id, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.onS_CMD_CREATE_TOURNAMENT(this);
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long userId, long oldCredit, long newCredit) {
        ResponseDispatcher.onS_CMD_CREDIT_INFO(this, userId, oldCredit, newCredit);
    }

    /**
     * Ranking handlers take a raw List rather than ArrayList. Any List implementation is accepted,
     * and its element types are unchecked.
     */
    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long tournamentId, List rankingItem) {
        ResponseDispatcher.onS_CMD_DAILY_LEAGUE_RANKING(this, tournamentId, rankingItem);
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
    public void onS_CMD_FIRST_MASTER_DATA(long userId, short userLevel, String email, long amount, AppTypes.Gender userType) {
        ResponseDispatcher.onS_CMD_FIRST_MASTER_DATA(this, userId, userLevel, email, amount, userType);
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
    public void onS_CMD_FRIENDS_IGNORE_INFO(long userId, ArrayList ignorUserInfo) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_INFO(this, userId, ignorUserInfo);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long userId, ArrayList invitation) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_LIST(this, userId, invitation);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int avatarId, short manOnlineCount, ArrayList friendInfo, Request request) {
        ResponseDispatcher.onS_CMD_FRIENDS_INFO(this, avatarId, manOnlineCount, friendInfo, request);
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
    public void onS_CMD_GAME_ROOM(Request request, long requestId, String name, short timezone, long user, long userExp) {
        ResponseDispatcher.onS_CMD_GAME_ROOM(this, request, requestId, name, timezone, user, userExp);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList getNewsObj) {
        ResponseDispatcher.onS_CMD_GAME_ROOMS(this, request, getNewsObj);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long privateFriendsGames) {
        ResponseDispatcher.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(this, privateFriendsGames);
    }

    @Override
    public void onS_CMD_INVITATIONS(long id, ArrayList userRecord) {
        ResponseDispatcher.onS_CMD_INVITATIONS(this, id, userRecord);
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
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long result, List rankingItem) {
        ResponseDispatcher.onS_CMD_LEGENDARY_SPIN_RANKING(this, result, rankingItem);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short jackpot, long fitUrl, short itemCount, long maxBonus, short vipLevel, short familyPoints, short startingBonus, AppTypes.GemType timestamp) {
        ResponseDispatcher.onS_CMD_LOYALITY_STATS(this, jackpot, fitUrl, itemCount, maxBonus, vipLevel, familyPoints, startingBonus, timestamp);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long action, long players, long paramTableType, long id, long lastTransactionTime, long lastTransactionAmount, long xp, ArrayList noticeMessage) {
        ResponseDispatcher.onS_CMD_MAILS(this, request, action, players, paramTableType, id, lastTransactionTime, lastTransactionAmount, xp, noticeMessage);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_INFO(this, mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long result, List rankingItem) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_RANKING(this, result, rankingItem);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long userId, long playersNumber) {
        ResponseDispatcher.onS_CMD_MONEY_MOVE_OK(this, userId, playersNumber);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ResponseDispatcher.onS_CMD_NOTIFICATIONS_OPTIONS(this, notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long id) {
        ResponseDispatcher.onS_CMD_OPEN_SAFE_RESULT(this, id);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long userId, long userLevel, long level, ArrayList imageRecord, boolean addRatio) {
        ResponseDispatcher.onS_CMD_PLAYERS_GALLERY(this, userId, userLevel, level, imageRecord, addRatio);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String userName) {
        ResponseDispatcher.onS_CMD_PLAYER_NICK(this, request, userName);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ResponseDispatcher.onS_CMD_PLAYER_PROFILE_INFO(this, profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType request, short requestId) {
        ResponseDispatcher.onS_CMD_PLAYER_RELATION(this, request, requestId);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long userId, long secondsLeft, long paramFreePlaces, long keepSpinningRate, long progressResult) {
        ResponseDispatcher.onS_CMD_PLAYER_STATS_INFO(this, userId, secondsLeft, paramFreePlaces, keepSpinningRate, progressResult);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short userId, short fitUrl, Request request) {
        ResponseDispatcher.onS_CMD_PROFILE_ACCESS_DENIED(this, userId, fitUrl, request);
    }

    /**
     * Auth token and its expiry are forwarded unchanged. This listener keeps no copy, so anything
     * that must outlive the call has to be kept by the dispatcher side.
     */
    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String authToken, long expiresIn) {
        ResponseDispatcher.onS_CMD_PROMO_GAMES_AUTH_TOKEN(this, authToken, expiresIn);
    }

    @Override
    public void onS_CMD_RANK_INFO(Log2 rankInfo) {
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long userId) {
        ResponseDispatcher.onS_CMD_SAFE_MONEY_MOVE_RESULT(this, userId);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long userId) {
        ResponseDispatcher.onS_CMD_SEND_MAIL_RESULT(this, request, userId);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long points) {
        ResponseDispatcher.onS_CMD_SET_AVATAR_RESULT(this, points);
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
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long id) {
        ResponseDispatcher.onS_CMD_SET_SAFE_PIN_RESULT(this, request, id);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long result, List rankingItem) {
        ResponseDispatcher.onS_CMD_SUPER_CUP_RANKING(this, result, rankingItem);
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
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList tournamentInfo) {
        ResponseDispatcher.onS_CMD_TOURNAMENTS_MOBILE(this, tournamentInfo);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long result, TournamentDetails tournamentDetails) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_DETAILS_MOBILE(this, result, tournamentDetails);
    }

    /**
     * The result code is an int here, while similar detail responses use long. Conversions between
     * the two, if any, are left to the dispatcher.
     */
    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int resultCode, ArrayList summaryAction) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(this, resultCode, summaryAction);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onS_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long status, long stt, String templateID, short userId) {
        ResponseDispatcher.onS_CMD_TRANSFER_CHECK_NICK_RESULT(this, request, status, stt, templateID, userId);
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
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short days) {
        ResponseDispatcher.onS_CMD_VERIFY_TEL_RESULT(this, request, days);
    }

    /**
     * The third argument is a boolean despite its name. It is forwarded by position like every
     * other argument.
     */
    @Override
    public void onS_CMD_VIP_INFO(long jackpotPool, short poolPhoto, boolean userLevel, long newJackpot) {
        ResponseDispatcher.onS_CMD_VIP_INFO(this, jackpotPool, poolPhoto, userLevel, newJackpot);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ResponseDispatcher.onS_CMD_VIP_LEGEND_PROGRESS(this, request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList vipPointsHistoryItem) {
        ResponseDispatcher.onS_CMD_VIP_POINTS_HISTORY(this, vipPointsHistoryItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long userId, ArrayList giftHistoryItem) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_CHAT_GIFTS(this, userId, giftHistoryItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_DATA(this, giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long userId, ArrayList profileItem) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIENDS_LIST(this, userId, profileItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long leaguePausedTime) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(this, leaguePausedTime);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList giftHistoryItem) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_HISTORY(this, giftHistoryItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long jackpot, long startTs, int jackpotAmount, int startTime, ArrayList giftHistoryItem) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_LAST_GIFTS(this, jackpot, startTs, jackpotAmount, startTime, giftHistoryItem);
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
    public void onS_CMD_VIP_STATUS(short jackpot, short userLevel, Request request) {
        ResponseDispatcher.onS_CMD_VIP_STATUS(this, jackpot, userLevel, request);
    }

    /**
     * Paired with onFailedRequestSend. Exactly which of the two fires for a given request is
     * decided by the caller, not by this class.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ResponseDispatcher.onSucceedRequestSend(this, request);
    }
}
