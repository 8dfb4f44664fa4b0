/*
 * Holds the shared state of a request that is sent to a server: a numeric type, a sequence number,
 * a creation time, an optional error result and the listener that receives server callbacks, while
 * each subclass supplies execute to work on a MessageBuffer. When no listener is set, getListener
 * returns one static fallback listener shared by every Request instance. Most of that fallback's
 * callbacks run the ServerCommandListener default methods unchanged, but send failures and
 * timeouts go to ResponseDispatcher together with the request. The state is plain fields behind
 * setters, and nothing here enforces an order of calls, so whoever creates a request sets its
 * sequence and creation time before relying on them.
 */
package app.network;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;
import app.lobby.AppTypes.ChatBonusType;
import app.lobby.AppTypes.GameType;
import app.lobby.AppTypes.GemType;
import app.lobby.AppTypes.Gender;
import app.lobby.AppTypes.InvitationResult;
import app.lobby.AppTypes.OnlineMode;
import app.lobby.AppTypes.RoomType;
import app.lobby.AppTypes.UserStatus;
import app.errors.ErrorData;
import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;
import app.legendary.BelriTecInfo;
import app.profile.ProfileInfo;
import app.settings.BellaLix;
import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession.RelationType;
import app.ui.PrivacySettings;
import app.ui.UserRecord;
import app.evrino.GiftInfo;

import com.garvirio.gamecommon.baseGame.managers.BankManager.BankInfo;
import com.garvirio.gamecommon.baseGame.managers.BankManager.MastersCup;
import com.garvirio.gamecommon.baseGame.managers.BankManager.TransfersInfo;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager.VipLegendProgress;

import protocol.MessageBuffer;

import tournament2.PurchasePacket;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for request objects: subclasses implement execute and may assign the protected
 * type and sequence fields directly, while listener resolution and the bookkeeping accessors below
 * are shared unchanged.
 */
public abstract class Request {

	/** Listener used when no listener has been set; forwards every callback to the dispatcher. */
	private static final ServerCommandListener defaultListener
	= new ServerCommandListener() {

		// @formatter:off
		@Override
		public void onCMD_CHAT(long channelId, long userId, String message) {
			// Each ServerCommandListener.super call compiles only because the interface declares a
			// default body for that method, so these overrides behave like the interface defaults;
			// editing a default in the interface changes what happens for requests that have no
			// listener of their own.
			ServerCommandListener.super.onCMD_CHAT(channelId, userId, message);
		}

		// Private chat adds a leading id ahead of the channel, user and text carried by the plain
		// chat callback above, and the argument order is kept unchanged on the way to the default.
		@Override
		public void onCMD_CHAT_PRIVATE(long id, long channelId, long userId, String message) {
			ServerCommandListener.super.onCMD_CHAT_PRIVATE(id, channelId, userId, message);
		}

		// Error payloads that reach the fallback go to the interface default with the same
		// ErrorData; nothing here stores them on the request, so errorResponse keeps whatever
		// setErrorResponse last set.
		@Override
		public void onErrorResponse(ErrorData error) {
			ServerCommandListener.super.onErrorResponse(error);
		}

		// Unlike its neighbours, a failed send is not left to the interface default: it is handed
		// to ResponseDispatcher, which receives both this fallback listener and the failed
		// request.
		@Override
		public void onFailedRequestSend(Request request) {
			ResponseDispatcher.reportRequestFailure(this, request);
		}

		// The admins map arrives as a raw HashMap, so its key and value types are unchecked at
		// compile time, and a change in what is put into it will not show up as a compile error
		// here.
		@Override
		public void onN_CMD_ADMINS_LIST_CHANGED(HashMap admins) {
			ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(admins);
		}

		@Override
		public void onN_CMD_AFTER_USER_PAYMENT() {
			ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
		}

		@Override
		public void onN_CMD_ANNIVERSARY_REWARD(short willingnessMax,
				long monthsFreeWillingnessLeft) {
			ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(willingnessMax, monthsFreeWillingnessLeft);
		}

		@Override
		public void onN_CMD_AUTO_PAYOUT(long loaded) {
			ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(loaded);
		}

		@Override
		public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short availableChanges) {
			ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(availableChanges);
		}

		// Avatar changes carry the user, a version number, the avatar string and a short result
		// code; the fallback passes all four on untouched and leaves any reading of result to the
		// default.
		@Override
		public void onN_CMD_AVATAR_CHANGED(long userId, long avatarVersion,
				String avatar, short result) {
			ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(userId, avatarVersion, avatar, result);
		}

		@Override
		public void onN_CMD_BANK_PROMO_INFO(boolean isActive) {
			ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(isActive);
		}

		// expire is forwarded as a plain long, and no conversion or comparison with the current
		// time happens in this override.
		@Override
		public void onN_CMD_BONUS_GAME_ACTIVE(long expire) {
			ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(expire);
		}

		// amount is a long, while multiplier and spins are ints, so this signature can only
		// deliver int-range values for those two.
		@Override
		public void onN_CMD_CHAT_BIGWIN(long userId, short source, String nick,
				long amount, int multiplier, int spins) {
			ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(userId, source, nick, amount, multiplier, spins);
		}

		@Override
		public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
			ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(message);
		}

		@Override
		public void onN_CMD_CHAT_FLOOD_LIMIT(long secondsLeft, long channelId) {
			ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(secondsLeft, channelId);
		}

		// admimId is used as declared; parameter names in an override need not match the
		// interface, because Java binds arguments by position only.
		@Override
		public void onN_CMD_CHAT_IGNOR_ACTIVE(short ignorType, long admimId,
				long userId, long expire) {
			ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(ignorType, admimId, userId, expire);
		}

		@Override
		public void onN_CMD_CHAT_IGNOR_EXPIRED(short ignorType, long userId) {
			ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(ignorType, userId);
		}

		@Override
		public void onN_CMD_CHAT_JACKPOT(long userId, String nick, long amount,
				int multiplierLevel) {
			ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(userId, nick, amount, multiplierLevel);
		}

		@Override
		public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification message) {
			ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(message);
		}

		// operationLocked is a char, a 16-bit unsigned value in Java, unlike the short codes used
		// by most other callbacks in this listener.
		@Override
		public void onN_CMD_CHAT_LOCKED(long userId, long channelId, char operationLocked) {
			ServerCommandListener.super.onN_CMD_CHAT_LOCKED(userId, channelId, operationLocked);
		}

		@Override
		public void onN_CMD_CHAT_NOT_VERIFIED(long userId, long adminId) {
			ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(userId, adminId);
		}

		// players is a raw ArrayList, so element types are not checked where it is passed to the
		// default.
		@Override
		public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long requestId,
				ArrayList players) {
			ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(requestId, players);
		}

		@Override
		public void onN_CMD_CLUB_GAME_FINISHED(long adminId, long gameId,
				long winAmount, ArrayList players) {
			ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(adminId, gameId, winAmount, players);
		}

		@Override
		public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList tournaments) {
			ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(tournaments);
		}

		// Shares its parameter list of credit, unusedCredit and userId with onS_CMD_CREDIT_INFO,
		// yet each of the two reaches its own interface default.
		@Override
		public void onN_CMD_CREDIT_CHANGED(long credit, long unusedCredit, long userId) {
			ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(credit, unusedCredit, userId);
		}

		// RoomType is a char parameter here, not the imported RoomType enum that
		// onS_CMD_CONNECT_OK receives; inside this body the name refers to the parameter.
		@Override
		public void onN_CMD_DISCONNECTED(long RoomId, char RoomType, String reason) {
			ServerCommandListener.super.onN_CMD_DISCONNECTED(RoomId, RoomType, reason);
		}

		@Override
		public void onN_CMD_FREE_SPINS_LIST(HashMap spins) {
			ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(spins);
		}

		@Override
		public void onN_CMD_FRIENDS_BOX_INFO(OnlineMode mode,
				long parameterId, long fieldId) {
			ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(mode, parameterId, fieldId);
		}

		// userId and mode are shorts while action is a long, so a caller holding a wider user id
		// must narrow it before invoking this callback.
		@Override
		public void onN_CMD_FRIENDS_LIST_CHANGED(long action, short userId,
				short mode, String nick) {
			ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(action, userId, mode, nick);
		}

		// friendsList is typed only as a raw Map, so any Map implementation can be passed in and
		// the entries are unchecked.
		@Override
		public void onN_CMD_FRIENDS_LIST_MOBILE(Map friendsList) {
			ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(friendsList);
		}

		@Override
		public void onN_CMD_GAMES_TO_RESTORE(ArrayList games) {
			ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(games);
		}

		@Override
		public void onN_CMD_GAME_PLAY_STOPED(long tableId, short errorCode) {
			ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(tableId, errorCode);
		}

		@Override
		public void onN_CMD_IGNORED_LIST(ArrayList ignoredList) {
			ServerCommandListener.super.onN_CMD_IGNORED_LIST(ignoredList);
		}

		@Override
		public void onN_CMD_IGNORED_LIST_CHANGED(long ignoredUserId,
				short result, short action) {
			ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(ignoredUserId, result, action);
		}

		@Override
		public void onN_CMD_IGNORE_ME_LIST(ArrayList ignoreList) {
			ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(ignoreList);
		}

		@Override
		public void onN_CMD_INVITATION(UserRecord invitingUserData) {
			ServerCommandListener.super.onN_CMD_INVITATION(invitingUserData);
		}

		@Override
		public void onN_CMD_JACKPOT_VALUE(long jackpotId, long value) {
			ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(jackpotId, value);
		}

		// card_no is a long, and clientID and ip are strings; all six values are forwarded in
		// order without any formatting.
		@Override
		public void onN_CMD_LAST_TRANSACTION(long amount, long time,
				long card_no, short type, String clientID, String ip) {
			ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(amount, time, card_no, type, clientID, ip);
		}

		// The gameId byte array is forwarded by reference with no copy made here, so changes to
		// its contents are seen by whoever built it.
		@Override
		public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] gameId, short matchsPlayed,
				short ranking, GameType leagueType) {
			ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(gameId, matchsPlayed, ranking, leagueType);
		}

		// lobbyOptionalVersion is a char rather than a number type and is passed on without
		// interpretation.
		@Override
		public void onN_CMD_LOBBY_NEW_VERSION(char lobbyOptionalVersion) {
			ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(lobbyOptionalVersion);
		}

		@Override
		public void onN_CMD_LOBBY_STATS(int usersOnLine, HashMap gamesStats) {
			ServerCommandListener.super.onN_CMD_LOBBY_STATS(usersOnLine, gamesStats);
		}

		// All eight arguments are forwarded in declaration order; adjacent shorts such as
		// monthSlot, daySlot and dayProgress share a type, so swapping two of them at a call site
		// would still compile.
		@Override
		public void onN_CMD_LOYALITY_STATS(short errorCode,
				long userId, short willingnessMax, long dailyGain,
				short monthSlot, short daySlot, short dayProgress,
				GemType monthlyGem) {
			ServerCommandListener.super.onN_CMD_LOYALITY_STATS(errorCode, userId, willingnessMax, dailyGain, monthSlot, daySlot, dayProgress, monthlyGem);
		}

		@Override
		public void onN_CMD_NEW_MAIL(ChatMessage message, long copyTo,
				long totalMessages) {
			ServerCommandListener.super.onN_CMD_NEW_MAIL(message, copyTo, totalMessages);
		}

		@Override
		public void onN_CMD_PLAYERS_LIST(long systemId,
				ArrayList players) {
			ServerCommandListener.super.onN_CMD_PLAYERS_LIST(systemId, players);
		}

		// The Player2 object is passed as the same reference along with its match id.
		@Override
		public void onN_CMD_PLAYER_CONNECTED(long matchId, Player2 player) {
			ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(matchId, player);
		}

		@Override
		public void onN_CMD_PLAYER_DISCONNECTED(long roomId,
				long isPublic) {
			ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(roomId, isPublic);
		}

		@Override
		public void onN_CMD_PLAYER_RELATION_CHANGED(long userId,
				RelationType relation, short succ) {
			ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(userId, relation, succ);
		}

		@Override
		public void onN_CMD_PLAYER_STATUS_CHANGED(long channelId,
				long userId, short status, long statusExpires) {
			ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(channelId, userId, status, statusExpires);
		}

		@Override
		public void onN_CMD_PLAYER_VIP_CHANGED(long userId, short vipLevel) {
			ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(userId, vipLevel);
		}

		// showOnlyError is a short rather than a boolean, and this override passes it on without
		// interpreting it.
		@Override
		public void onN_CMD_RANK_LEVEL_CHANGED(
				short errorCode, long rankingId,
				short rankingLevel, short showOnlyError) {
			ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(errorCode, rankingId, rankingLevel, showOnlyError);
		}

		@Override
		public void onN_CMD_READ_MAIL(ArrayList unread) {
			ServerCommandListener.super.onN_CMD_READ_MAIL(unread);
		}

		@Override
		public void onN_CMD_REMOVE_CHAT_MESSAGES(long userId, short action) {
			ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(userId, action);
		}

		// minutesLeft here and downMinutes in the unavailable callback below are plain longs with
		// no range check at this level.
		@Override
		public void onN_CMD_SERVER_AVAILABLE(long minutesLeft) {
			ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(minutesLeft);
		}

		// utcTime and europeTimeZone are boxed Long values, unlike the primitive longs elsewhere,
		// so they may be null; passing them straight on involves no unboxing and so cannot throw
		// here.
		@Override
		public void onN_CMD_SERVER_TIME(Long utcTime, Long europeTimeZone) {
			ServerCommandListener.super.onN_CMD_SERVER_TIME(utcTime, europeTimeZone);
		}

		@Override
		public void onN_CMD_SERVER_UNAVAILABLE(long downMinutes) {
			ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(downMinutes);
		}

		@Override
		public void onN_CMD_SPADES_CHANGED(int spades) {
			ServerCommandListener.super.onN_CMD_SPADES_CHANGED(spades);
		}

		@Override
		public void onN_CMD_SYSTEM_CHAT(long userId, char role, String nick, String icon) {
			ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(userId, role, nick, icon);
		}

		@Override
		public void onN_CMD_SYSTEM_MSG(long messageId, char title, String icon, String args) {
			ServerCommandListener.super.onN_CMD_SYSTEM_MSG(messageId, title, icon, args);
		}

		@Override
		public void onN_CMD_TABLE_ADMIN_CHANGED(long tableId, long userId) {
			ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(tableId, userId);
		}

		@Override
		public void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short rule, short value) {
			ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(tableId, rule, value);
		}

		// Arguments are forwarded by position with their declared types: a long, a ChatBonusType,
		// a UserStatus, a String and an int.
		@Override
		public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long age_limit, ChatBonusType prize_id, UserStatus progress,
				String callerId, int credit) {
			ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(age_limit, prize_id, progress, callerId, credit);
		}

		// The TournamentInfo object is forwarded as is; the summary and details callbacks below
		// receive their own packet types.
		@Override
		public void onN_CMD_TOURNAMENT_INFO(TournamentInfo info) {
			ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(info);
		}

		@Override
		public void onN_CMD_TOURNAMENT_PLAYER_LIST(long systemId,
				ArrayList players) {
			ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(systemId, players);
		}

		@Override
		public void onN_CMD_TOURNAMENT_START_SOON(String name) {
			ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(name);
		}

		@Override
		public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary summary) {
			ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(summary);
		}

		@Override
		public void onN_CMD_TOURNAMENT_WINNER(String trophy) {
			ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(trophy);
		}

		// The same TransfersInfo type also arrives through onS_CMD_TRANSFERS_INFO, and each
		// callback goes to its own default.
		@Override
		public void onN_CMD_TRANSFERS_INFO(TransfersInfo transfersInfo) {
			ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(transfersInfo);
		}

		@Override
		public void onN_CMD_USER_ACCOUNT(long freeCredit, long userId) {
			ServerCommandListener.super.onN_CMD_USER_ACCOUNT(freeCredit, userId);
		}

		@Override
		public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
			ServerCommandListener.super.onN_CMD_USER_PROPERTIES(userProperties);
		}

		@Override
		public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats stats) {
			ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(stats);
		}

		@Override
		public void onN_CMD_VIPPOINTS_CHANGED(long userId, long vipmultiplier) {
			ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(userId, vipmultiplier);
		}

		@Override
		public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long multiplierTimestamp) {
			ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(multiplierTimestamp);
		}

		// AVG_MONTHS_IN_YEAR is an ordinary short parameter despite its constant-style name, and
		// it carries whatever the caller passes.
		@Override
		public void onN_CMD_VIP_REWARD(long vipRemaindDays,
				short passedYears, short rangNameIndex, short AVG_MONTHS_IN_YEAR) {
			ServerCommandListener.super.onN_CMD_VIP_REWARD(vipRemaindDays, passedYears, rangNameIndex, AVG_MONTHS_IN_YEAR);
		}

		@Override
		public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long timeStamp, long channel, GiftChatMessage message) {
			ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(timeStamp, channel, message);
		}

		@Override
		public void onN_CMD_WELCOME(int authCode) {
			ServerCommandListener.super.onN_CMD_WELCOME(authCode);
		}

		// Failures wrapped in a RequestException stay with the interface default, whereas the
		// send-failure and timeout callbacks that carry a bare Request are redirected to
		// ResponseDispatcher.
		@Override
		public void onRequestFailed(RequestException re) {
			ServerCommandListener.super.onRequestFailed(re);
		}

		// Timeouts go to reportRequestFailureAlt, a separate ResponseDispatcher entry from the
		// send-failure path above, again with this fallback listener and the timed-out request as
		// arguments.
		@Override
		public void onRequestTimeout(Request request) {
			ResponseDispatcher.reportRequestFailureAlt(this, request);
		}

		@Override
		public void onS_CMD_ACCOUNT_HISTORY(long channelId,
				ArrayList transactions) {
			ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(channelId, transactions);
		}

		@Override
		public void onS_CMD_ACCOUNT_INFO(String realName, String realSurname,
				String email, String facebookId, short referred_by, short isTelVerif,
				short isEmailVerif, short isComplete, long country) {
			ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(realName, realSurname, email, facebookId, referred_by, isTelVerif, isEmailVerif, isComplete, country);
		}

		// Both error and errorCode are ints, and the originating Request is passed first so the
		// default receives it alongside the result.
		@Override
		public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int error,
				int errorCode) {
			ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, error, errorCode);
		}

		@Override
		public void onS_CMD_ADMINS_LIST(HashMap admins) {
			ServerCommandListener.super.onS_CMD_ADMINS_LIST(admins);
		}

		// The auth reply receives an AuthRequestBuilder rather than a plain Request, together with
		// the server time, a captcha string, a counter and a timeout, all forwarded as is.
		@Override
		public void onS_CMD_AUTH_CONNECT_OK( AuthRequestBuilder request,
				long serverTime, String captcha, long authCounter, long timeout) {
			ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(request, serverTime, captcha, authCounter, timeout);
		}

		@Override
		public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
			ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
		}

		@Override
		public void onS_CMD_AVATAR_VER(Request request, long longAvatar, short error) {
			ServerCommandListener.super.onS_CMD_AVATAR_VER(request, longAvatar, error);
		}

		@Override
		public void onS_CMD_BANK_INFO(BankInfo bankInfo) {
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

		@Override
		public void onS_CMD_CANCEL_TOURNAMENT() {
			ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
		}

		// Here the message id comes before the Request, the reverse of most request-carrying
		// callbacks, so the order must match the interface declaration.
		@Override
		public void onS_CMD_CASH(long messageId, Request request) {
			ServerCommandListener.super.onS_CMD_CASH(messageId, request);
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

		@Override
		public void onS_CMD_CONNECT_BOX_GAME(BellaLix draw) {
			ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(draw);
		}

		// Room connection results carry the room id, its RoomType enum and the originating
		// request, whereas onN_CMD_DISCONNECTED receives the room type as a char.
		@Override
		public void onS_CMD_CONNECT_OK(long longRoomId,
				RoomType roomType, Request request) {
			ServerCommandListener.super.onS_CMD_CONNECT_OK(longRoomId, roomType, request);
		}

		@Override
		public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig config) {
			ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(config);
		}

		@Override
		public void onS_CMD_CREATE_CLUB_TABLE(long tableId, RoomType roomType, Request request) {
			ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(tableId, roomType, request);
		}

		@Override
		public void onS_CMD_CREATE_ROOM_OK(long roomTypeId,
				Request request) {
			ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(roomTypeId, request);
		}

		@Override
		public void onS_CMD_CREATE_TOURNAMENT() {
			ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
		}

		@Override
		public void onS_CMD_CREDIT_INFO(long credit, long unusedCredit, long userId) {
			ServerCommandListener.super.onS_CMD_CREDIT_INFO(credit, unusedCredit, userId);
		}

		@Override
		public void onS_CMD_DAILY_LEAGUE_RANKING(long userId, List ranking) {
			ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(userId, ranking);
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

		// userId is a short in this callback, so only short-range ids fit; the nick, the long
		// amount and the Gender enum follow unchanged.
		@Override
		public void onS_CMD_FIRST_MASTER_DATA(long messageId,
				short userId, String nick, long amount, Gender gender) {
			ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(messageId, userId, nick, amount, gender);
		}

		@Override
		public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse stats) {
			ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(stats);
		}

		@Override
		public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
			ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
		}

		@Override
		public void onS_CMD_FRIENDS_IGNORE_INFO(long channelId,
				ArrayList info) {
			ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(channelId, info);
		}

		// The long error comes first, followed by a raw ArrayList of ids whose element type is
		// unchecked.
		@Override
		public void onS_CMD_FRIENDS_IGNORE_LIST(long error, ArrayList ids) {
			ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(error, ids);
		}

		// userId is an int here, while other callbacks in this listener take user ids as long or
		// short.
		@Override
		public void onS_CMD_FRIENDS_INFO(int userId, short userStatus,
				ArrayList actionList, Request request) {
			ServerCommandListener.super.onS_CMD_FRIENDS_INFO(userId, userStatus, actionList, request);
		}

		@Override
		public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
			ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
		}

		// The value named userId is an InvitationResult and is forwarded with the request
		// unchanged.
		@Override
		public void onS_CMD_FRIEND_ADD_RESULT(Request request, InvitationResult userId) {
			ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(request, userId);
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
		public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList history) {
			ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(request, history);
		}

		@Override
		public void onS_CMD_GAME_ROOM(Request request, long roomTypeId, String gameTitle,
				short roomIndex, long bet, long jackpot) {
			ServerCommandListener.super.onS_CMD_GAME_ROOM(request, roomTypeId, gameTitle, roomIndex, bet, jackpot);
		}

		@Override
		public void onS_CMD_GAME_ROOMS(Request request, ArrayList gameRooms) {
			ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, gameRooms);
		}

		@Override
		public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long gameId) {
			ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(gameId);
		}

		@Override
		public void onS_CMD_INVITATIONS(long userId,
				ArrayList invitations) {
			ServerCommandListener.super.onS_CMD_INVITATIONS(userId, invitations);
		}

		@Override
		public void onS_CMD_JACKPOTS(Request request,
				Jackpot jackpot) {
			ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
		}

		@Override
		public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo info) {
			ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(info);
		}

		@Override
		public void onS_CMD_LEGENDARY_SPIN_RANKING(long error,
				List ranking) {
			ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(error, ranking);
		}

		// DAYS_IN_MONTH is a short parameter like its neighbours, not a constant; rangNameIndex is
		// a long here, while the VIP reward callback takes a short under the same name.
		@Override
		public void onS_CMD_LOYALITY_STATS(short error, long vipRemaindDays,
				short passedYears, long rangNameIndex, short rangSlot,
				short DAYS_IN_MONTH, short days, GemType gemType) {
			ServerCommandListener.super.onS_CMD_LOYALITY_STATS(error, vipRemaindDays, passedYears, rangNameIndex, rangSlot, DAYS_IN_MONTH, days, gemType);
		}

		// The paging counts are separate longs, and all nine arguments keep declaration order,
		// because several adjacent longs would still compile if swapped.
		@Override
		public void onS_CMD_MAILS(Request request,
				long toUserId, long id, long unixTime,
				long totalUnreadMessages, long returnedMessages,
				long offsetFromBegining, long totalMessages,
				ArrayList messages) {
			ServerCommandListener.super.onS_CMD_MAILS(request, toUserId, id, unixTime, totalUnreadMessages, returnedMessages, offsetFromBegining, totalMessages, messages);
		}

		@Override
		public void onS_CMD_MASTERS_CUP_INFO(MastersCup info) {
			ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(info);
		}

		// The masters cup, legendary spin and super cup rankings share one shape: a long error
		// followed by a raw List.
		@Override
		public void onS_CMD_MASTERS_CUP_RANKING(long error,
				List ranking) {
			ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(error, ranking);
		}

		@Override
		public void onS_CMD_MONEY_MOVE_OK(long messageId,
				long longCredit) {
			ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(messageId, longCredit);
		}

		@Override
		public void onS_CMD_NOTIFICATIONS_OPTIONS(
				NotificationOptionsData optionsData) {
			ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(optionsData);
		}

		@Override
		public void onS_CMD_OPEN_SAFE_RESULT(long error) {
			ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(error);
		}

		// success is a long, photos a raw ArrayList and showVipInfo a boolean, all forwarded in
		// order.
		@Override
		public void onS_CMD_PLAYERS_GALLERY(long success,
				long totalPhotos, long viewerVipLevel,
				ArrayList photos, boolean showVipInfo) {
			ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(success, totalPhotos, viewerVipLevel, photos, showVipInfo);
		}

		@Override
		public void onS_CMD_PLAYER_NICK(Request request, String userId) {
			ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, userId);
		}

		@Override
		public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
			ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
		}

		// The relation arrives as a RelationType enum paired with a short, and both go straight to
		// the default.
		@Override
		public void onS_CMD_PLAYER_RELATION(RelationType longPlayers, short bet) {
			ServerCommandListener.super.onS_CMD_PLAYER_RELATION(longPlayers, bet);
		}

		@Override
		public void onS_CMD_PLAYER_STATS_INFO(long success,
				long id, long messageId, long duration, long size) {
			ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(success, id, messageId, duration, size);
		}

		// UNEXPECTED_POSITIVE_ANSWER is an ordinary short parameter here, forwarded together with
		// the error code and the request.
		@Override
		public void onS_CMD_PROFILE_ACCESS_DENIED(short error,
				short UNEXPECTED_POSITIVE_ANSWER,
				Request request) {
			ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(error, UNEXPECTED_POSITIVE_ANSWER, request);
		}

		@Override
		public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long count) {
			ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(token, count);
		}

		@Override
		public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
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
		public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long error) {
			ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(error);
		}

		@Override
		public void onS_CMD_SEND_MAIL_RESULT(Request request,
				long params) {
			ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, params);
		}

		@Override
		public void onS_CMD_SET_AVATAR_RESULT(long messageId) {
			ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(messageId);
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
		public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long messageId) {
			ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, messageId);
		}

		@Override
		public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
			ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
		}

		@Override
		public void onS_CMD_SUPER_CUP_RANKING(long error,
				List ranking) {
			ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(error, ranking);
		}

		@Override
		public void onS_CMD_TABLE_SETTINGS_CHANGE(
				Request request) {
			ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
		}

		@Override
		public void onS_CMD_TAKE_CREDIT_RESULT() {
			ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
		}

		@Override
		public void onS_CMD_TOURNAMENTS_HISTORY_LIST(
				ArrayList tournamentsHistory) {
			ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(tournamentsHistory);
		}

		@Override
		public void onS_CMD_TOURNAMENTS_MOBILE(
				ArrayList tournaments) {
			ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(tournaments);
		}

		@Override
		public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long detailId,
				TournamentDetails detailsPkt) {
			ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(detailId, detailsPkt);
		}

		@Override
		public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int messageId,
				ArrayList history) {
			ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(messageId, history);
		}

		@Override
		public void onS_CMD_TRANSFERS_INFO(TransfersInfo transfersInfo) {
			ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
		}

		@Override
		public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long userId,
				long balance, String playerName, short error) {
			ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, userId, balance, playerName, error);
		}

		@Override
		public void onS_CMD_TRANSFER_RESULT() {
			ServerCommandListener.super.onS_CMD_TRANSFER_RESULT();
		}

		@Override
		public void onS_CMD_UNREG_DEVICE_FCM() {
			ServerCommandListener.super.onS_CMD_UNREG_DEVICE_FCM();
		}

		// The second argument is the PrivacySettings value under the name userId, and the override
		// passes both through.
		@Override
		public void onS_CMD_USER_PRIVACY_SETTINGS(
				Request request, PrivacySettings userId) {
			ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(request, userId);
		}

		@Override
		public void onS_CMD_VERIFY_TEL_RESULT(Request request, short error) {
			ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, error);
		}

		@Override
		public void onS_CMD_VIP_INFO(long params, short id,
				boolean message, long days) {
			ServerCommandListener.super.onS_CMD_VIP_INFO(params, id, message, days);
		}

		@Override
		public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, VipLegendProgress status) {
			ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, status);
		}

		@Override
		public void onS_CMD_VIP_POINTS_HISTORY(
				ArrayList transactions) {
			ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(transactions);
		}

		@Override
		public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long messageId,
				ArrayList chatList) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(messageId, chatList);
		}

		@Override
		public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
		}

		// timeFromISOString is already a long when it arrives, and no string parsing happens in
		// this override.
		@Override
		public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long timeFromISOString,
				ArrayList records) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(timeFromISOString, records);
		}

		@Override
		public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long errorCode) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(errorCode);
		}

		@Override
		public void onS_CMD_VIP_SHOP_HISTORY(
				ArrayList jalsaLiaHistoryInfo) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(jalsaLiaHistoryInfo);
		}

		// The widths are mixed: the two counts are longs, while giftsOpenCount and longTime are
		// ints.
		@Override
		public void onS_CMD_VIP_SHOP_LAST_GIFTS(long friendCount,
				long giftCount, int giftsOpenCount, int longTime,
				ArrayList jalsaLiaHistoryGiftInfo) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(friendCount, giftCount, giftsOpenCount, longTime, jalsaLiaHistoryGiftInfo);
		}

		@Override
		public void onS_CMD_VIP_SHOP_PURCHASE() {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
		}

		@Override
		public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(
				Request request, SenderType senderType) {
			ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
		}

		// The originating Request comes last in this callback, after the error and the VIP level.
		@Override
		public void onS_CMD_VIP_STATUS(short error, short vipLevel,
				Request request) {
			ServerCommandListener.super.onS_CMD_VIP_STATUS(error, vipLevel, request);
		}

		// A successful send keeps the interface default, unlike onFailedRequestSend, which is
		// rerouted to ResponseDispatcher.
		@Override
		public void onSucceedRequestSend(Request request) {
			ServerCommandListener.super.onSucceedRequestSend(request);
		}
		// @formatter:on

	};

	/**
	 * Per-request listener; null means none was set, and getListener then substitutes the shared
	 * defaultListener instead of returning null.
	 */
	protected ServerCommandListener listener;
	/**
	 * Request kind as an int, read through getType; there is no setter, so subclasses assign it
	 * directly, and it stays 0 otherwise.
	 */
	protected int type;
	/**
	 * Stored as a long, but setSequence accepts only an int, which Java widens; a subclass can
	 * still assign any long directly because the field is protected.
	 */
	protected long sequence;
	/**
	 * Holds the creation time exactly as passed to setCreatedAt; nothing in this class fills it
	 * in, so it is 0 until set.
	 */
	private long createdAt;
	/**
	 * Null until setErrorResponse is called, since none of the fallback callbacks above write it.
	 */
	private ErrorData errorResponse;

	/**
	 * Work that a concrete request performs against a MessageBuffer; this class declares it but
	 * never calls it, so the caller decides its order relative to setListener or setSequence.
	 */
	protected abstract void execute(MessageBuffer messageBuff);

	public int getType() {
		return type;
	}

	/**
	 * Resolves the listener at each call, so a listener set after creation is picked up and
	 * setListener(null) returns to the shared fallback; for example, a new request yields
	 * defaultListener, and after setListener(l) it yields l.
	 */
	public ServerCommandListener getListener() {
		return listener == null ? defaultListener : listener;
	}

	/**
	 * Returns null when no error has been recorded through setErrorResponse.
	 */
	public ErrorData getErrorResponse() {
		return errorResponse;
	}

	public long getSequence() {
		return sequence;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	/**
	 * Accepts null, in which case getListener falls back to defaultListener.
	 */
	public void setListener(ServerCommandListener listener) {
		this.listener = listener;
	}

	public void setErrorResponse(ErrorData errorResponse) {
		this.errorResponse = errorResponse;
	}

	/**
	 * For example, setSequence(7) stores 7L; because the parameter is an int, a value such as
	 * 3000000000 cannot be passed here.
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * No unit or clock is fixed here, and getCreatedAt returns exactly the value passed.
	 */
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

}
