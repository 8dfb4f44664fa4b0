/*
 * Routes server commands for the tournament lobby and reacts to only two of them itself. When the
 * tournament registration-state command arrives, it runs the stored callback and then asks the
 * stored TournamentLobbyViewModel to create a tournament. When a request fails to send, it reports
 * the request through ResponseDispatcher and passes itself along. Every other command is handed to
 * the ServerCommandListener default method with its arguments unchanged, so those commands behave
 * as if they were not overridden. The only state is the two final references set in the
 * constructor, and no handler writes them afterwards.
 */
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

import tournament2.PurchasePacket;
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
 * The class is final, so no subclass can change these handlers. Each delegating override calls
 * ServerCommandListener.super, which the language allows only for a default method of a direct
 * superinterface. Every such call therefore compiles against an existing default method.
 */
public final class LobbyServerListener implements ServerCommandListener {
    /**
     * Run first whenever the registration-state command arrives. It takes no arguments and its
     * Unit result is discarded. Because the field is final, every arrival invokes the same
     * function object given to the constructor.
     */
    final kotlin.jvm.functions.Function0<Unit> $callback;
    /**
     * The view model that the registration-state handler asks to create a tournament. It is
     * assigned once, so every such command reaches the same instance for this listener's whole
     * lifetime.
     */
    final TournamentLobbyViewModel this$0;

    /**
     * Package-private, so only code in com.garvirio.lobby can build this listener. Neither argument
     * is checked for null here. A null callback or view model only fails later, when the
     * registration-state callback dereferences it.
     */
    LobbyServerListener(kotlin.jvm.functions.Function0<Unit> $receiver, TournamentLobbyViewModel tournamentLobbyViewModel) {
        // These two assignments are the whole state of the listener. None of the command handlers
        // below reads or writes any other field.
        this.$callback = $receiver;
        this.this$0 = tournamentLobbyViewModel;
    }

    /**
     * The command carries no payload, so the handler cannot tell outcomes apart and takes the same
     * two steps each time. The callback runs before the create request, so whatever the callback
     * changes is already in place when requestCreateTournament starts. Two arrivals of the command
     * lead to two callback runs and two create requests, because nothing here records earlier
     * calls.
     */
    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        // If invoke throws, the exception leaves this method and the create request on the next
        // line is never made.
        this.$callback.invoke();
        // This is the only call from this listener into the view model. None of the other
        // tournament commands below, including the create and cancel responses, touches it.
        this.this$0.requestCreateTournament();
    }

    /**
     * Public chat is not handled by the lobby. The serial id, time and text go to the default in
     * the same positions, and the text is not inspected, so a null or empty string is passed on as
     * given.
     */
    @Override
    public void onCMD_CHAT(long serialId, long time, String string) {
        ServerCommandListener.super.onCMD_CHAT(serialId, time, string);
    }

    /**
     * Private chat is forwarded the same way, with the recipient id in second position. Only
     * argument positions matter when forwarding, so the parameter names here have no effect on
     * behaviour.
     */
    @Override
    public void onCMD_CHAT_PRIVATE(long serialId, long to, long time, String string) {
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(serialId, to, time, string);
    }

    /**
     * The same ErrorData object goes to the default. The lobby adds no error handling of its own,
     * so error behaviour specific to this screen would have to be added in this method.
     */
    @Override
    public void onErrorResponse(ErrorData errorData) {
        ServerCommandListener.super.onErrorResponse(errorData);
    }

    /**
     * This is the one delegating handler that does not call the interface default. It calls the
     * static ResponseDispatcher.reportRequestFailure with this listener first and the failed
     * request second.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        // Passing this lets the dispatcher tie the failed request to this listener. The request
        // object is handed on exactly as received.
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    /**
     * The admin list arrives as an untyped HashMap. This method reads no entries, so no key or
     * value cast can fail here, and the map reaches the default as received.
     */
    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short vipImportance, long startingBonus) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(vipImportance, startingBonus);
    }

    /**
     * The payout amount is forwarded without a range check, so a zero or negative long reaches the
     * default unchanged.
     */
    @Override
    public void onN_CMD_AUTO_PAYOUT(long amount) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(amount);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short availableChanges) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(availableChanges);
    }

    /**
     * The four values pass in declared order. The long win value and the short number are not
     * converted before forwarding.
     */
    @Override
    public void onN_CMD_AVATAR_CHANGED(long userId, long win, String file, short number) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(userId, win, file, number);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean active) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(active);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long userId) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(userId);
    }

    /**
     * The short flag and the two int values go to the default's matching parameter types as is. No
     * widening or narrowing happens in this method.
     */
    @Override
    public void onN_CMD_CHAT_BIGWIN(long userId, short isAdmin, String userNick, long userLevel, int category, int amount) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(userId, isAdmin, userNick, userLevel, category, amount);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameMsg) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(bonusGameMsg);
    }

    /**
     * Both flood timeouts are forwarded untouched. This listener keeps no chat-lock state, so
     * later chat commands are not blocked here.
     */
    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long timeoutLeft, long globalTimeoutLeft) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(timeoutLeft, globalTimeoutLeft);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short isFriend, long userId, long roomId, long minutesLeft) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(isFriend, userId, roomId, minutesLeft);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short isFriend, long userId) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(isFriend, userId);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long userId, String userNick, long amount, int jackpot) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(userId, userNick, amount, jackpot);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification notification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(notification);
    }

    /**
     * The char parameter is an unsigned 16-bit Java value. It is forwarded with no arithmetic, so
     * no sign or width conversion happens in this method.
     */
    @Override
    public void onN_CMD_CHAT_LOCKED(long timeout, long globalTimeout, char minutes) {
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(timeout, globalTimeout, minutes);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long level, long roomId) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(level, roomId);
    }

    /**
     * The status list is an untyped ArrayList. Its elements are not read here, so an empty or null
     * list causes no failure in this method.
     */
    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long userId, ArrayList lobbyUserIdStatus) {
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(userId, lobbyUserIdStatus);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long clubId, long roomId, long users, ArrayList playerScoreInfo) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(clubId, roomId, users, playerScoreInfo);
    }

    /**
     * The tournament list is passed to the default only. The view model is not refreshed from it
     * here.
     */
    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList initTournament) {
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(initTournament);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long newCd, long usedCd, long availableCd) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(newCd, usedCd, availableCd);
    }

    /**
     * A disconnect is not acted on by the lobby. The view model is not told, and the reason code,
     * reason char and message go to the default as received.
     */
    @Override
    public void onN_CMD_DISCONNECTED(long paramReason, char disconnectReason, String message) {
        ServerCommandListener.super.onN_CMD_DISCONNECTED(paramReason, disconnectReason, message);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(hashMap);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode type, long friendOnlineCount, long newNotifications) {
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(type, friendOnlineCount, newNotifications);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long status, short state, short userLevel, String avatarExtension) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(status, state, userLevel, avatarExtension);
    }

    /**
     * The friends map is an untyped Map. It is forwarded by reference, and this method does not
     * iterate over it.
     */
    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList gameIds) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(gameIds);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long endGame, short count) {
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(endGame, count);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long userId, short isAdd, short isFriend) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(userId, isAdd, isFriend);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList arr) {
        ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(arr);
    }

    /**
     * The invitation record is forwarded as the same object reference, and no field of it is read
     * here.
     */
    @Override
    public void onN_CMD_INVITATION(UserRecord invitation) {
        ServerCommandListener.super.onN_CMD_INVITATION(invitation);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long minutes, long startTs) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(minutes, startTs);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long userId, long serialId, long balance, short time, String to, String from) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(userId, serialId, balance, time, to, from);
    }

    /**
     * This method passes on the same byte array reference without copying it, so the default
     * receives the caller's array itself. The enum game type is forwarded as given, including
     * null.
     */
    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] serverIp, short allowedRealTime, short allowedVitualTime, AppTypes.GameType game) {
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(serverIp, allowedRealTime, allowedVitualTime, game);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char numActions) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(numActions);
    }

    /**
     * The requested-user count and the statistics map are not checked against each other, so a
     * count that does not match the map's size still reaches the default.
     */
    @Override
    public void onN_CMD_LOBBY_STATS(int numRequestedUsers, HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(numRequestedUsers, hashMap);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short progress, long vipPoints, short score, long promoBonus, short vipLevel, short name, short reward, AppTypes.GemType expires) {
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(progress, vipPoints, score, promoBonus, vipLevel, name, reward, expires);
    }

    /**
     * The mail message and both long amounts are forwarded. This listener stores no mail state.
     */
    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long reward, long maxBonus) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(chatMessage, reward, maxBonus);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long t, ArrayList remoteLobbyUsers) {
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(t, remoteLobbyUsers);
    }

    /**
     * The player object and its id pass together in the same order. A mismatch between them is not
     * checked here.
     */
    @Override
    public void onN_CMD_PLAYER_CONNECTED(long userId, Player2 player) {
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(userId, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long user, long usr) {
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(user, usr);
    }

    /**
     * The relation type enum and the short timestamp are forwarded without a null check on the
     * enum.
     */
    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long userId, OtherPlayerSession.RelationType type, short timestamp) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(userId, type, timestamp);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long paid, long diffUsr, short place, long diffPaid) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(paid, diffUsr, place, diffPaid);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long userId, short maxPwo) {
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(userId, maxPwo);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short userRank, long userLevel, short level, short prevRank) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(userRank, userLevel, level, prevRank);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList mailList) {
        ServerCommandListener.super.onN_CMD_READ_MAIL(mailList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long userId, short reason) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(userId, reason);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long requestId) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(requestId);
    }

    /**
     * Both server time values arrive boxed. Nothing here unboxes them, so a null passes to the
     * default without causing a NullPointerException in this method.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long serverTime, Long time) {
        ServerCommandListener.super.onN_CMD_SERVER_TIME(serverTime, time);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long roomId) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(roomId);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int cashout) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(cashout);
    }

    /**
     * System chat and system messages below use the same four-argument shape. Both go straight to
     * their own separate defaults.
     */
    @Override
    public void onN_CMD_SYSTEM_CHAT(long t, char minutes, String s, String st) {
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(t, minutes, s, st);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long t, char minutes, String s, String st) {
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(t, minutes, s, st);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long roomId, long userId) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(roomId, userId);
    }

    /**
     * The two short fee values are forwarded as received. Nothing in this method bounds them to a
     * percentage range.
     */
    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long roomId, short firstPatternFeeProc, short secondPatternFeeProc) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(roomId, firstPatternFeeProc, secondPatternFeeProc);
    }

    /**
     * Three of the five arguments are enums or strings, and none is null-checked before
     * forwarding.
     */
    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long jackpot, AppTypes.ChatBonusType category, AppTypes.UserStatus userAmount, String amount, int bonusCategory) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(jackpot, category, userAmount, amount, bonusCategory);
    }

    /**
     * Tournament information is not passed to the view model here. Only the interface default sees
     * it.
     */
    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tournamentId, ArrayList tournamentUser) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(tournamentId, tournamentUser);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String name) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(name);
    }

    /**
     * The summary object is forwarded as is. The registration-state handler is the only place that
     * reaches the view model.
     */
    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(tournamentSummary);
    }

    /**
     * The winner identifier arrives as a String here, unlike the long tournament ids in other
     * handlers. It is forwarded without parsing.
     */
    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String tournamentId) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(tournamentId);
    }

    /**
     * The notification form of transfer information goes to its own default. The response form
     * with the same parameter type appears further below.
     */
    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long id, long transactionId) {
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(id, transactionId);
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
        ServerCommandListener.super.onN_CMD_USER_PROPERTIES(userProperties);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats userSocialStats) {
        ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(userSocialStats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long action, long userId) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(action, userId);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(timestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long jackpot, short referrerAmount, short referredAmount, short vipLevel) {
        ServerCommandListener.super.onN_CMD_VIP_REWARD(jackpot, referrerAmount, referredAmount, vipLevel);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long userId, long triesCount, GiftChatMessage triesMed) {
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(userId, triesCount, triesMed);
    }

    /**
     * The welcome id is an int here, not the long used by other id parameters. It is forwarded
     * without widening.
     */
    @Override
    public void onN_CMD_WELCOME(int userId) {
        ServerCommandListener.super.onN_CMD_WELCOME(userId);
    }

    /**
     * The RequestException is not thrown here but passed to the default as an object. Whether it
     * is rethrown depends on that default.
     */
    @Override
    public void onRequestFailed(RequestException requestException) {
        ServerCommandListener.super.onRequestFailed(requestException);
    }

    /**
     * A timeout goes to the interface default. It is not sent through ResponseDispatcher the way a
     * failed send is above.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ServerCommandListener.super.onRequestTimeout(request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long level, ArrayList transactionHistoryItem) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(level, transactionHistoryItem);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String vip, String userId, String freeTel, String email, short number, short phone, short points, short country, long created) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(vip, userId, freeTel, email, number, phone, points, country, created);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int firstId, int secondId) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, firstId, secondId);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(hashMap);
    }

    /**
     * The listener keeps no authentication state. The builder, time difference, key string and
     * both ids are forwarded without being stored.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestExecutor, long timeDifference, String sharedKey, long playerId, long serialId) {
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(authRequestExecutor, timeDifference, sharedKey, playerId, serialId);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long userId, short avatarId) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(request, userId, avatarId);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
        ServerCommandListener.super.onS_CMD_BANK_INFO(bankInfo);
    }

    @Override
    public void onS_CMD_CALL_ADMIN() {
        ServerCommandListener.super.onS_CMD_CALL_ADMIN();
    }

    @Override
    public void onS_CMD_CANCEL_SIT_RESERVATION() {
        ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
    }

    /**
     * A cancel response does not reach the view model. The tournament the registration-state
     * handler asked for is not cleared here.
     */
    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
    }

    /**
     * The amount comes first and the request second, the reverse of several other handlers. The
     * default receives them in this same order.
     */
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
    public void onS_CMD_CHECK_PRIVACY(short key) {
        ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(key);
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
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix jackpot) {
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(jackpot);
    }

    /**
     * The room type enum and the request are forwarded with the user id. No connection state is
     * recorded here.
     */
    @Override
    public void onS_CMD_CONNECT_OK(long userId, AppTypes.RoomType requestId, Request request) {
        ServerCommandListener.super.onS_CMD_CONNECT_OK(userId, requestId, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long result, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(result, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long id, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(id, request);
    }

    /**
     * Although the registration-state handler asks the view model to create a tournament, this
     * response does not call back into the view model. It only reaches the interface default.
     */
    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long userId, long oldCredit, long newCredit) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(userId, oldCredit, newCredit);
    }

    /**
     * The ranking list is untyped and unread here, so any element type passes through without a
     * cast.
     */
    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long tournamentId, List rankingItem) {
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(tournamentId, rankingItem);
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

    /**
     * The email string and the Gender enum are forwarded with the three numeric values. None is
     * validated here.
     */
    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long userId, short userLevel, String email, long amount, AppTypes.Gender userType) {
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(userId, userLevel, email, amount, userType);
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
    public void onS_CMD_FRIENDS_IGNORE_INFO(long userId, ArrayList ignorUserInfo) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(userId, ignorUserInfo);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long userId, ArrayList invitation) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(userId, invitation);
    }

    /**
     * The friend list and the request pass together with the int avatar id and the short online
     * count, in declared order.
     */
    @Override
    public void onS_CMD_FRIENDS_INFO(int avatarId, short manOnlineCount, ArrayList friendInfo, Request request) {
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(avatarId, manOnlineCount, friendInfo, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult invitationResult) {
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
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(request, arrayList);
    }

    /**
     * Six arguments are forwarded: the request first, then the long, String, short and two long
     * values in place.
     */
    @Override
    public void onS_CMD_GAME_ROOM(Request request, long requestId, String name, short timezone, long user, long userExp) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(request, requestId, name, timezone, user, userExp);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList getNewsObj) {
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, getNewsObj);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long privateFriendsGames) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(privateFriendsGames);
    }

    @Override
    public void onS_CMD_INVITATIONS(long id, ArrayList userRecord) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(id, userRecord);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long result, List rankingItem) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(result, rankingItem);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short jackpot, long fitUrl, short itemCount, long maxBonus, short vipLevel, short familyPoints, short startingBonus, AppTypes.GemType timestamp) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(jackpot, fitUrl, itemCount, maxBonus, vipLevel, familyPoints, startingBonus, timestamp);
    }

    /**
     * All nine arguments keep their positions, with the request first and the untyped message list
     * last. This listener reads none of them.
     */
    @Override
    public void onS_CMD_MAILS(Request request, long action, long players, long paramTableType, long id, long lastTransactionTime, long lastTransactionAmount, long xp, ArrayList noticeMessage) {
        ServerCommandListener.super.onS_CMD_MAILS(request, action, players, paramTableType, id, lastTransactionTime, lastTransactionAmount, xp, noticeMessage);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long result, List rankingItem) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(result, rankingItem);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long userId, long playersNumber) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(userId, playersNumber);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long id) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(id);
    }

    /**
     * The boolean flag is forwarded along with the image list. The list is not filtered or sized
     * here.
     */
    @Override
    public void onS_CMD_PLAYERS_GALLERY(long userId, long userLevel, long level, ArrayList imageRecord, boolean addRatio) {
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(userId, userLevel, level, imageRecord, addRatio);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String userName) {
        ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, userName);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType request, short requestId) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(request, requestId);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long userId, long secondsLeft, long paramFreePlaces, long keepSpinningRate, long progressResult) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(userId, secondsLeft, paramFreePlaces, keepSpinningRate, progressResult);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short userId, short fitUrl, Request request) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(userId, fitUrl, request);
    }

    /**
     * The auth token and its expiry are forwarded without being cached. A later promo call cannot
     * reuse them from this listener.
     */
    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String authToken, long expiresIn) {
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(authToken, expiresIn);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket rankInfo) {
        ServerCommandListener.super.onS_CMD_RANK_INFO(rankInfo);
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

    /**
     * Registration connect results go to the default only. Unlike registration state for
     * tournaments, they trigger no view model work.
     */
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long userId) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(userId);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long userId) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, userId);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long points) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(points);
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        ServerCommandListener.super.onS_CMD_SET_NICK_OK(request);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(request);
    }

    /**
     * The request and the long id are passed in that order. Nothing here checks whether the
     * request succeeded.
     */
    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long id) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, id);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long result, List rankingItem) {
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(result, rankingItem);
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
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList tournamentInfo) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(tournamentInfo);
    }

    /**
     * The long result is not checked here. A success or a failure code reaches the default along
     * with the details object in the same way.
     */
    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long result, TournamentDetails tournamentDetails) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(result, tournamentDetails);
    }

    /**
     * The int result code is forwarded unchecked, together with the untyped action list.
     */
    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int resultCode, ArrayList summaryAction) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(resultCode, summaryAction);
    }

    /**
     * The response form of transfer information is forwarded separately from the notification form
     * above. Each goes to its own default.
     */
    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    /**
     * The request, two longs, a String and a short are forwarded in declared order. The nick check
     * result is not interpreted here.
     */
    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long status, long stt, String templateID, short userId) {
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, status, stt, templateID, userId);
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
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings privacySettings) {
        ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(request, privacySettings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short days) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, days);
    }

    /**
     * The boolean and the two long values pass through as received. The short value is not
     * range-checked.
     */
    @Override
    public void onS_CMD_VIP_INFO(long jackpotPool, short poolPhoto, boolean userLevel, long newJackpot) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(jackpotPool, poolPhoto, userLevel, newJackpot);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList vipPointsHistoryItem) {
        ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(vipPointsHistoryItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long userId, ArrayList giftHistoryItem) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(userId, giftHistoryItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long userId, ArrayList profileItem) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(userId, profileItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long leaguePausedTime) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(leaguePausedTime);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList giftHistoryItem) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(giftHistoryItem);
    }

    /**
     * The two longs and two ints keep their positions ahead of the history list. The ints are not
     * widened.
     */
    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long jackpot, long startTs, int jackpotAmount, int startTime, ArrayList giftHistoryItem) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(jackpot, startTs, jackpotAmount, startTime, giftHistoryItem);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    /**
     * The sender type enum is forwarded with the request. This method does not distinguish between
     * sender kinds.
     */
    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short jackpot, short userLevel, Request request) {
        ServerCommandListener.super.onS_CMD_VIP_STATUS(jackpot, userLevel, request);
    }

    /**
     * A successful send reaches the interface default. Only a failed send goes through
     * ResponseDispatcher.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ServerCommandListener.super.onSucceedRequestSend(request);
    }
}
