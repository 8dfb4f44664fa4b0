/*
 * Receives server commands for the tournament lobby screen and handles only three of them itself.
 * When the tournament registration-state command arrives, it runs the callback it was built with
 * and then asks the view model to request tournament creation. Failed request sends and request
 * timeouts go to ResponseDispatcher, each through its own method, with this listener passed as the
 * first argument. Every other callback passes its arguments, in the same order, to the matching
 * default method of ServerCommandListener, so it behaves as if it had not been overridden. The two
 * fields are set once in the constructor, and only the registration-state handler uses them.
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

import tournament2.PurchasePacket;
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
 * Instances can only be created from inside com.garvirio.lobby, because the constructor has
 * package access. The code that calls ServerCommandListener decides which of these methods run and
 * in what order. This class only decides what happens once a command arrives.
 */
public final class LobbyCommandListener implements ServerCommandListener {
    /**
     * Invoked with no arguments each time the registration-state command arrives, and its Unit
     * result is ignored. Being final, it stays the same for the listener's whole life.
     */
    final Function0<Unit> callback;
    /**
     * Receives the follow-up create-tournament request. It is never reassigned, so one listener
     * always drives the same view model.
     */
    final TournamentLobbyViewModel viewModel;

    /**
     * Stores both arguments without null checks. A null argument shows up later, as a
     * NullPointerException inside onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE, not during
     * construction.
     */
    LobbyCommandListener(Function0<Unit> function0, TournamentLobbyViewModel tournamentLobbyViewModel) {
        callback = function0;
        viewModel = tournamentLobbyViewModel;
    }

    /**
     * Runs the callback first and the view model request second, so anything the callback changes
     * is already in place when requestCreateTournament starts. If the callback throws, the request
     * is never made. The command has no arguments, so a repeated command repeats both steps.
     */
    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        callback.invoke();
        viewModel.requestCreateTournament();
    }

    /**
     * Calling super with the same arguments keeps the inherited default behaviour. To add lobby
     * chat handling, edit this method and keep the super call if the default should still run.
     */
    @Override
    public void onCMD_CHAT(long roomId, long senderId, String message) {
        ServerCommandListener.super.onCMD_CHAT(roomId, senderId, message);
    }

    /**
     * The three long ids are passed by position. Swapping roomId, senderId or receiverId would
     * still compile, so keep their order matching the default's signature.
     */
    @Override
    public void onCMD_CHAT_PRIVATE(long roomId, long senderId, long receiverId, String message) {
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(roomId, senderId, receiverId, message);
    }

    /**
     * Server error data is passed on unchanged. Transport failures take a different route, through
     * onFailedRequestSend and onRequestTimeout, which call ResponseDispatcher instead of the
     * default.
     */
    @Override
    public void onErrorResponse(ErrorData errorData) {
        ServerCommandListener.super.onErrorResponse(errorData);
    }

    /**
     * A request that could not be sent goes to ResponseDispatcher.reportRequestFailure rather than
     * to the default. The dispatcher is given this listener together with the request.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    /**
     * The notification commands pushed by the server begin here. Each one is passed on to its
     * matching default with the arguments in the same order. The map has no type arguments, so its
     * key and value types are set by whatever code fills it.
     */
    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    /**
     * Both values are passed on with no range check, so zero, negative or very large values reach
     * the default exactly as received.
     */
    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short years, long reward) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(years, reward);
    }

    /**
     * The payout amount is passed on as received. Nothing in this listener stores or adjusts a
     * balance.
     */
    @Override
    public void onN_CMD_AUTO_PAYOUT(long amount) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(amount);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short count) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(count);
    }

    /**
     * roomId comes before playerId, and both are long. Keep that order when editing, because a
     * swap would compile without warning.
     */
    @Override
    public void onN_CMD_AVATAR_CHANGED(long roomId, long playerId, String avatar, short version) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(roomId, playerId, avatar, version);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean active) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(active);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long gameId) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(gameId);
    }

    /**
     * Six values are passed by position. winType and multiplier are both int, so reordering them
     * would also compile.
     */
    @Override
    public void onN_CMD_CHAT_BIGWIN(long roomId, short gameId, String nick, long amount, int winType, int multiplier) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(roomId, gameId, nick, amount, winType, multiplier);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameChatMessage) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(bonusGameChatMessage);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long roomId, long time) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(roomId, time);
    }

    /**
     * The start and end times are passed on as raw long values. Nothing here converts them or
     * compares them with the local clock.
     */
    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short reason, long roomId, long startTime, long endTime) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(reason, roomId, startTime, endTime);
    }

    /**
     * The expiry notice carries only the reason and the room, without the times that the active
     * notice has.
     */
    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short reason, long roomId) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(reason, roomId);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long roomId, String nick, long amount, int jackpotType) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(roomId, nick, amount, jackpotType);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification gameNotification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(gameNotification);
    }

    /**
     * Here the reason arrives as a char, whereas the ignore notices above use a short. It is
     * passed on unchanged.
     */
    @Override
    public void onN_CMD_CHAT_LOCKED(long roomId, long time, char reason) {
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(roomId, time, reason);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long roomId, long playerId) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(roomId, playerId);
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long roomId, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(roomId, arrayList);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long roomId, long gameId, long time, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(roomId, gameId, time, arrayList);
    }

    /**
     * This listener belongs to the tournament lobby, yet the tournament connect notice goes only
     * to the default. The registration-state command is the only one that reaches callback or
     * viewModel.
     */
    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(arrayList);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long credit, long limit, long time) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(credit, limit, time);
    }

    /**
     * A disconnect does not touch callback or viewModel, so this listener sends no signal to the
     * view model when the room is dropped.
     */
    @Override
    public void onN_CMD_DISCONNECTED(long roomId, char reason, String message) {
        ServerCommandListener.super.onN_CMD_DISCONNECTED(roomId, reason, message);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(hashMap);
    }

    /**
     * The online and total counts are passed on as received, with no check that online is not
     * larger than total.
     */
    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long online, long total) {
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(onlineMode, online, total);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long playerId, short action, short status, String nick) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(playerId, action, status, nick);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(map);
    }

    /**
     * The list is passed on as the same reference, so this handler neither filters nor copies it.
     */
    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(arrayList);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long roomId, short reason) {
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(roomId, reason);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long playerId, short action, short result) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(playerId, action, result);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(arrayList);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord userRecord) {
        ServerCommandListener.super.onN_CMD_INVITATION(userRecord);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long jackpotId, long value) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(jackpotId, value);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long transactionId, long amount, long time, short type, String title, String description) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(transactionId, amount, time, type, title, description);
    }

    /**
     * The byte array is passed on as the same reference. The default receives this exact array
     * instance, which this method never reads.
     */
    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] data, short leagueId, short position, AppTypes.GameType gameType) {
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(data, leagueId, position, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char version) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(version);
    }

    /**
     * playersCount is an int, while most other counts in this listener are long. It is passed on
     * without conversion.
     */
    @Override
    public void onN_CMD_LOBBY_STATS(int playersCount, HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(playersCount, hashMap);
    }

    /**
     * The loyalty push here and the reply onS_CMD_LOYALITY_STATS take the same eight-value
     * parameter list, and each one only forwards to its own default.
     */
    @Override
    public void onN_CMD_LOYALITY_STATS(short level, long points, short nextLevel, long nextLevelPoints, short days, short bonus, short progress, AppTypes.GemType gemType) {
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(level, points, nextLevel, nextLevelPoints, days, bonus, progress, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long unread, long total) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(chatMessage, unread, total);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long roomId, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(roomId, arrayList);
    }

    /**
     * The Player2 object is passed on as the same reference, together with the room id.
     */
    @Override
    public void onN_CMD_PLAYER_CONNECTED(long roomId, Player2 player) {
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(roomId, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long roomId, long playerId) {
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(roomId, playerId);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long playerId, OtherPlayerSession.RelationType relationType, short status) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(playerId, relationType, status);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long roomId, long playerId, short status, long time) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(roomId, playerId, status, time);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long playerId, short vipLevel) {
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(playerId, vipLevel);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short gameId, long playerId, short rank, short level) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(gameId, playerId, rank, level);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_READ_MAIL(arrayList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long playerId, short reason) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(playerId, reason);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long serverId) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(serverId);
    }

    /**
     * Both parameters are boxed Long, unlike the primitive long values elsewhere, so null can
     * arrive here. It is passed on without unboxing, and nothing in this method computes a clock
     * offset.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long serverTime, Long localTime) {
        ServerCommandListener.super.onN_CMD_SERVER_TIME(serverTime, localTime);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long serverId) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(serverId);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int spades) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(spades);
    }

    /**
     * The system chat command and the system message command share the same parameter list but go
     * to different defaults. Make sure each forward still calls the default with its own name.
     */
    @Override
    public void onN_CMD_SYSTEM_CHAT(long roomId, char type, String title, String message) {
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(roomId, type, title, message);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long roomId, char type, String title, String message) {
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(roomId, type, title, message);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long roomId, long adminId) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(roomId, adminId);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long roomId, short setting, short value) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(roomId, setting, value);
    }

    /**
     * Neither chatBonusType nor userStatus is checked here. All five values reach the default
     * unchanged.
     */
    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long tournamentId, AppTypes.ChatBonusType chatBonusType, AppTypes.UserStatus userStatus, String message, int value) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(tournamentId, chatBonusType, userStatus, message, value);
    }

    /**
     * The tournament info, player list, start-soon, summary and winner notices all only forward,
     * without touching viewModel. Any refresh of the lobby screen on these notices would have to
     * be added in these handlers.
     */
    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tournamentId, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(tournamentId, arrayList);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String name) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(name);
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(tournamentSummary);
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String winner) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(winner);
    }

    /**
     * TransfersInfo is a type nested in BankManager. This push and the reply
     * onS_CMD_TRANSFERS_INFO take that same type, and both only forward.
     */
    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(transfersInfo);
    }

    /**
     * balance and safe are both long and are passed in that order, so swapping them would compile
     * silently.
     */
    @Override
    public void onN_CMD_USER_ACCOUNT(long balance, long safe) {
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(balance, safe);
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
    public void onN_CMD_VIPPOINTS_CHANGED(long points, long totalPoints) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(points, totalPoints);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(timestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long reward, short level, short type, short count) {
        ServerCommandListener.super.onN_CMD_VIP_REWARD(reward, level, type, count);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long roomId, long senderId, GiftChatMessage giftChatMessage) {
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(roomId, senderId, giftChatMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int bonus) {
        ServerCommandListener.super.onN_CMD_WELCOME(bonus);
    }

    /**
     * A RequestException goes to the default. Send failures and timeouts go to ResponseDispatcher
     * instead, so there are three failure callbacks but only two routes.
     */
    @Override
    public void onRequestFailed(RequestException requestException) {
        ServerCommandListener.super.onRequestFailed(requestException);
    }

    /**
     * A timed-out request goes to reportRequestFailureAlt, which is a different method from the
     * one used for send failures. Keep each callback on its own dispatcher method, with this
     * listener as the first argument.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    /**
     * The reply commands, the S_CMD group, begin here. Many of them carry the originating Request,
     * sometimes as the first parameter and sometimes as the last, so check its position in each
     * method before editing.
     */
    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long total, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(total, arrayList);
    }

    /**
     * Nine values are passed by position, including four short values in a row (country, day,
     * month, year). Any edit must keep this exact order.
     */
    @Override
    public void onS_CMD_ACCOUNT_INFO(String firstName, String lastName, String email, String phone, short country, short birthDay, short birthMonth, short birthYear, long flags) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(firstName, lastName, email, phone, country, birthDay, birthMonth, birthYear, flags);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int count, int remaining) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, count, remaining);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(hashMap);
    }

    /**
     * The player id, nick, session id and time go only to the default. This listener keeps none of
     * them in a field.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long playerId, String nick, long sessionId, long time) {
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(authRequestBuilder, playerId, nick, sessionId, time);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long playerId, short version) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(request, playerId, version);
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
     * The cancel-tournament and create-tournament replies carry no arguments. Unlike the
     * registration-state command, they do not invoke callback or requestCreateTournament.
     */
    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
    }

    /**
     * Here the Request is the last parameter, whereas many other replies take it first.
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
    public void onS_CMD_CHECK_PRIVACY(short privacy) {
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

    /**
     * The single argument is passed on as the same reference, without being inspected.
     */
    @Override
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix bellaLix) {
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(bellaLix);
    }

    /**
     * The club-table creation reply below has this same parameter list and forwards to its own
     * default.
     */
    @Override
    public void onS_CMD_CONNECT_OK(long roomId, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CONNECT_OK(roomId, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long roomId, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(roomId, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long roomId, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(roomId, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long credit, long limit, long time) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(credit, limit, time);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long leagueId, List list) {
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(leagueId, list);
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
     * Five values, including an AppTypes.Gender, are passed on in one call by position.
     */
    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long playerId, short level, String nick, long points, AppTypes.Gender gender) {
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(playerId, level, nick, points, gender);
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
    public void onS_CMD_FRIENDS_IGNORE_INFO(long playerId, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(playerId, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long total, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(total, arrayList);
    }

    /**
     * total is an int and page is a short, whereas other list totals in this listener are long.
     * Each is passed on in its declared type.
     */
    @Override
    public void onS_CMD_FRIENDS_INFO(int total, short page, ArrayList arrayList, Request request) {
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(total, page, arrayList, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

    /**
     * The invitation result is passed on together with its request and is not checked here.
     */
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

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long roomId, String name, short gameId, long minBet, long maxBet) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(request, roomId, name, gameId, minBet, maxBet);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, arrayList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long roomId) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(roomId);
    }

    @Override
    public void onS_CMD_INVITATIONS(long total, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(total, arrayList);
    }

    /**
     * The Jackpot object and its request are passed on together, with no reference kept in this
     * listener.
     */
    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long time, List list) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(time, list);
    }

    /**
     * This reply has the same eight-value parameter list as the loyalty push above, and it only
     * forwards to its own default.
     */
    @Override
    public void onS_CMD_LOYALITY_STATS(short level, long points, short nextLevel, long nextLevelPoints, short days, short bonus, short progress, AppTypes.GemType gemType) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(level, points, nextLevel, nextLevelPoints, days, bonus, progress, gemType);
    }

    /**
     * Seven long counters come in a row before the list. Since the call is by position, keeping
     * that order is the only thing that keeps each counter correct.
     */
    @Override
    public void onS_CMD_MAILS(Request request, long total, long unread, long received, long sent, long system, long offset, long count, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_MAILS(request, total, unread, received, sent, system, offset, count, arrayList);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long cupId, List list) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(cupId, list);
    }

    /**
     * The money-move reply carries balance and safe. The open-safe and safe-money-move replies
     * below carry only balance.
     */
    @Override
    public void onS_CMD_MONEY_MOVE_OK(long balance, long safe) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(balance, safe);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long balance) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(balance);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long total, long offset, long count, ArrayList arrayList, boolean hasMore) {
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(total, offset, count, arrayList, hasMore);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String nick) {
        ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, nick);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short status) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(relationType, status);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long games, long wins, long losses, long points, long time) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(games, wins, losses, points, time);
    }

    /**
     * reason and privacy are both short, and the request comes last. All three are passed on in
     * order.
     */
    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short reason, short privacy, Request request) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(reason, privacy, request);
    }

    /**
     * The token and its expiration go only to the default. This listener does not store the token.
     */
    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long expiration) {
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(token, expiration);
    }

    /**
     * This argument is typed as PurchasePacket and is passed on as that type.
     */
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

    @Override
    public void onS_CMD_REG_CONNECT_OK(Request request) {
        ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(request);
    }

    /**
     * The device-registration replies carry no arguments. They only forward and do not touch
     * callback or viewModel.
     */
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long balance) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(balance);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long mailId) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, mailId);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long avatarId) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(avatarId);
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
     * The request comes first here and time second, both passed on unchanged.
     */
    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long time) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, time);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long cupId, List list) {
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(cupId, list);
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
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long tournamentId, TournamentDetails tournamentDetails) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(tournamentId, tournamentDetails);
    }

    /**
     * tournamentId is an int here but a long in onS_CMD_TOURNAMENT_DETAILS_MOBILE. Each is passed
     * on in its declared width, with no conversion.
     */
    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int tournamentId, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(tournamentId, arrayList);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    /**
     * Five values are passed by position. playerId and limit are both long, so keep their order.
     */
    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long playerId, long limit, String nick, short status) {
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, playerId, limit, nick, status);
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
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short attempts) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, attempts);
    }

    @Override
    public void onS_CMD_VIP_INFO(long points, short level, boolean active, long time) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(points, level, active, time);
    }

    /**
     * VipLegendProgress is a type nested in PlayerDataManager. It is passed on with its request.
     */
    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long roomId, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(roomId, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long total, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(total, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long lockTime) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(lockTime);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(arrayList);
    }

    /**
     * total and offset are long, while page and count are int. All five are passed on in this
     * order.
     */
    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long total, long offset, int page, int count, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(total, offset, page, count, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    /**
     * The request comes last here, after level and status, which are both short.
     */
    @Override
    public void onS_CMD_VIP_STATUS(short level, short status, Request request) {
        ServerCommandListener.super.onS_CMD_VIP_STATUS(level, status, request);
    }

    /**
     * A successful send goes to the default, while failed sends and timeouts go to
     * ResponseDispatcher. The success path and the failure paths of a request are therefore
     * handled in different places.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ServerCommandListener.super.onSucceedRequestSend(request);
    }
}
