/*
 * Declares the callback surface a component implements to receive server traffic. Some callbacks
 * carry only parsed data, and many replies also hand back the Request or AuthRequestBuilder that
 * was sent. Others report the request lifecycle: send success, send failure, timeout, failure and
 * error response. The interface holds no state and sets no call order. The two defaults that act
 * pass the listener itself to ResponseDispatcher, so any further callback lands on the same
 * object.
 */
package app.network;

import android.util.Pair;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;
import app.errors.ErrorData;
import app.evrino.JalsaLiaChatGifts;
import app.evrino.GiftInfo;
import app.evrino.JalsaLiaLastGift;
import app.game.FriendData;
import app.game.GameBonus;
import app.game.GameSession;
import app.game.TableState;
import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.RestoreGameData;
import app.game2.UserProperties;
import app.game2.UserSocialStats;
import app.legendary.BelriTecInfo;
import app.league.LeagueUser;
import app.legendary.LegendaryRankingEntry;
import app.lobby.AppTypes;
import app.profile.ProfileInfo;
import app.ranking2.ScoreEntry;
import app.ranking2.TierRankEntry;
import app.settings.BellaLix;
import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.GamesManager;
import app.ui.ItemInfo;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import tournament2.PurchasePacket;
import tournament2.RegisteredPlayer;
import tournament2.TournamentDetails;
import tournament2.TournamentHistory;
import tournament2.TournamentInfo;
import tournament2.TournamentModel;
import tournament2.TournamentPlayer;
import tournament2.TournamentPrize;
import tournament2.TournamentSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callbacks for the commands the server sends, one per command, with the data already parsed by
 * PacketHandler. Every callback has a default that does nothing, so a listener overrides only the
 * ones it cares about. Only the two request failures have a default action: they are reported to
 * onRequestFailed through ResponseDispatcher.
 */
public interface ServerCommandListener {

    /**
     * A chat line arrives as a plain String with a channel id and a user id; the private variant
     * below adds one more leading id.
     */
    default void onCMD_CHAT(long channelId, long userId, String message) {
    }

    default void onCMD_CHAT_PRIVATE(long id, long channelId, long userId, String message) {
    }

    /**
     * Empty by default, so an ErrorData is dropped by any listener that does not override this.
     */
    default void onErrorResponse(ErrorData error) {
    }

    /**
     * Passes this listener together with the failed request, so the dispatcher can call back into
     * the same object. An override that does not call the default loses that report.
     */
    default void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    /**
     * Has the same HashMap<Long, Boolean> shape as onS_CMD_ADMINS_LIST, so one handler can serve
     * both.
     */
    default void onN_CMD_ADMINS_LIST_CHANGED(HashMap<Long, Boolean> admins) {
    }

    default void onN_CMD_AFTER_USER_PAYMENT() {
    }

    default void onN_CMD_ANNIVERSARY_REWARD(short willingnessMax, long monthsFreeWillingnessLeft) {
    }

    default void onN_CMD_AUTO_PAYOUT(long loaded) {
    }

    default void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short availableChanges) {
    }

    default void onN_CMD_AVATAR_CHANGED(long userId, long avatarVersion, String avatar, short result) {
    }

    default void onN_CMD_BANK_PROMO_INFO(boolean isActive) {
    }

    default void onN_CMD_BONUS_GAME_ACTIVE(long expire) {
    }

    default void onN_CMD_CHAT_BIGWIN(long userId, short source, String nick, long amount, int multiplier, int spins) {
    }

    default void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
    }

    default void onN_CMD_CHAT_FLOOD_LIMIT(long secondsLeft, long channelId) {
    }

    /**
     * The active and expired variants share ignorType and userId, which lets a listener match an
     * expiry to an earlier activation.
     */
    default void onN_CMD_CHAT_IGNOR_ACTIVE(short ignorType, long admimId, long userId, long expire) {
    }

    default void onN_CMD_CHAT_IGNOR_EXPIRED(short ignorType, long userId) {
    }

    default void onN_CMD_CHAT_JACKPOT(long userId, String nick, long amount, int multiplierLevel) {
    }

    default void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification message) {
    }

    /**
     * operationLocked is a char, Java's unsigned 16-bit type, so comparing it with int constants
     * uses its numeric value.
     */
    default void onN_CMD_CHAT_LOCKED(long userId, long channelId, char operationLocked) {
    }

    default void onN_CMD_CHAT_NOT_VERIFIED(long userId, long adminId) {
    }

    /**
     * Each element is an android.util.Pair of boxed Long and Short, read through first and second.
     * Unboxing a null component throws.
     */
    default void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long requestId, ArrayList<Pair<Long, Short>> players) {
    }

    /**
     * The players come as TableState.Seat entries next to three plain ids.
     */
    default void onN_CMD_CLUB_GAME_FINISHED(long adminId, long gameId, long winAmount, ArrayList<TableState.Seat> players) {
    }

    default void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList<Long> tournaments) {
    }

    /**
     * Carries the same three values, in the same order, as onS_CMD_CREDIT_INFO, so both can
     * forward to one handler.
     */
    default void onN_CMD_CREDIT_CHANGED(long credit, long unusedCredit, long userId) {
    }

    /**
     * The room type here is a raw char, while onS_CMD_CONNECT_OK and onS_CMD_CREATE_CLUB_TABLE
     * receive AppTypes.RoomType. Relating the two needs a conversion that this interface does not
     * provide.
     */
    default void onN_CMD_DISCONNECTED(long RoomId, char RoomType, String reason) {
    }

    default void onN_CMD_FREE_SPINS_LIST(HashMap<Long, GamesManager.FreeSpinsInfo> spins) {
    }

    default void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode mode, long parameterId, long fieldId) {
    }

    default void onN_CMD_FRIENDS_LIST_CHANGED(long action, short userId, short mode, String nick) {
    }

    /**
     * Takes the Map interface rather than HashMap, so an override must not rely on a particular
     * map class or iteration order.
     */
    default void onN_CMD_FRIENDS_LIST_MOBILE(Map<Long, AppTypes.OnlineMode> friendsList) {
    }

    default void onN_CMD_GAMES_TO_RESTORE(ArrayList<RestoreGameData> games) {
    }

    default void onN_CMD_GAME_PLAY_STOPED(long tableId, short errorCode) {
    }

    /**
     * Both this list and onN_CMD_IGNORE_ME_LIST are ArrayList<Long>, so a listener keeping them
     * apart must rely on which callback fired.
     */
    default void onN_CMD_IGNORED_LIST(ArrayList<Long> ignoredList) {
    }

    default void onN_CMD_IGNORED_LIST_CHANGED(long ignoredUserId, short result, short action) {
    }

    default void onN_CMD_IGNORE_ME_LIST(ArrayList<Long> ignoreList) {
    }

    default void onN_CMD_INVITATION(UserRecord invitingUserData) {
    }

    default void onN_CMD_JACKPOT_VALUE(long jackpotId, long value) {
    }

    default void onN_CMD_LAST_TRANSACTION(long amount, long time, long card_no, short type, String clientID, String ip) {
    }

    /**
     * gameId is a byte array rather than a number, so compare ids with Arrays.equals, not == or
     * equals.
     */
    default void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] gameId, short matchsPlayed, short ranking, AppTypes.GameType leagueType) {
    }

    default void onN_CMD_LOBBY_NEW_VERSION(char lobbyOptionalVersion) {
    }

    default void onN_CMD_LOBBY_STATS(int usersOnLine, HashMap<Long, TournamentPrize> gamesStats) {
    }

    /**
     * Similar to onS_CMD_LOYALITY_STATS but not identical: that callback has rangNameIndex as a
     * long plus an extra rangSlot, so the two cannot share a parameter list.
     */
    default void onN_CMD_LOYALITY_STATS(short errorCode, long userId, short willingnessMax, long dailyGain, short monthSlot, short daySlot, short dayProgress, AppTypes.GemType monthlyGem) {
    }

    default void onN_CMD_NEW_MAIL(ChatMessage message, long copyTo, long totalMessages) {
    }

    default void onN_CMD_PLAYERS_LIST(long systemId, ArrayList<Player2> players) {
    }

    default void onN_CMD_PLAYER_CONNECTED(long matchId, Player2 player) {
    }

    default void onN_CMD_PLAYER_DISCONNECTED(long roomId, long isPublic) {
    }

    default void onN_CMD_PLAYER_RELATION_CHANGED(long userId, OtherPlayerSession.RelationType relation, short succ) {
    }

    default void onN_CMD_PLAYER_STATUS_CHANGED(long channelId, long userId, short status, long statusExpires) {
    }

    default void onN_CMD_PLAYER_VIP_CHANGED(long userId, short vipLevel) {
    }

    default void onN_CMD_RANK_LEVEL_CHANGED(short errorCode, long rankingId, short rankingLevel, short showOnlyError) {
    }

    default void onN_CMD_READ_MAIL(ArrayList<Long> unread) {
    }

    default void onN_CMD_REMOVE_CHAT_MESSAGES(long userId, short action) {
    }

    default void onN_CMD_SERVER_AVAILABLE(long minutesLeft) {
    }

    /**
     * The two times are boxed Long, unlike the primitive longs elsewhere, so unboxing them in an
     * override throws if null is passed.
     */
    default void onN_CMD_SERVER_TIME(Long utcTime, Long europeTimeZone) {
    }

    default void onN_CMD_SERVER_UNAVAILABLE(long downMinutes) {
    }

    default void onN_CMD_SPADES_CHANGED(int spades) {
    }

    /**
     * role is a char, compared by its numeric value against any int code.
     */
    default void onN_CMD_SYSTEM_CHAT(long userId, char role, String nick, String icon) {
    }

    /**
     * title is a char while icon and args are Strings.
     */
    default void onN_CMD_SYSTEM_MSG(long messageId, char title, String icon, String args) {
    }

    default void onN_CMD_TABLE_ADMIN_CHANGED(long tableId, long userId) {
    }

    default void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short rule, short value) {
    }

    default void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long age_limit, AppTypes.ChatBonusType prize_id, AppTypes.UserStatus progress, String callerId, int credit) {
    }

    default void onN_CMD_TOURNAMENT_INFO(TournamentInfo info) {
    }

    default void onN_CMD_TOURNAMENT_PLAYER_LIST(long systemId, ArrayList<TournamentPlayer> players) {
    }

    default void onN_CMD_TOURNAMENT_START_SOON(String name) {
    }

    default void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary summary) {
    }

    default void onN_CMD_TOURNAMENT_WINNER(String trophy) {
    }

    /**
     * Receives the same BankManager.TransfersInfo type as onS_CMD_TRANSFERS_INFO, so one handler
     * can take both.
     */
    default void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
    }

    default void onN_CMD_USER_ACCOUNT(long freeCredit, long userId) {
    }

    default void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
    }

    default void onN_CMD_USER_SOCIAL_STATS(UserSocialStats stats) {
    }

    default void onN_CMD_VIPPOINTS_CHANGED(long userId, long vipmultiplier) {
    }

    default void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long multiplierTimestamp) {
    }

    default void onN_CMD_VIP_REWARD(long vipRemaindDays, short passedYears, short rangNameIndex, short AVG_MONTHS_IN_YEAR) {
    }

    default void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long timeStamp, long channel, GiftChatMessage message) {
    }

    default void onN_CMD_WELCOME(int authCode) {
    }

    /**
     * Empty by default, so a RequestException that reaches a listener without an override goes
     * nowhere.
     */
    default void onRequestFailed(RequestException re) {
    }

    /**
     * Uses reportRequestFailureAlt, not the reportRequestFailure method used for send failures.
     * Overriding one of the two defaults leaves the other's path unchanged.
     */
    default void onRequestTimeout(Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    default void onS_CMD_ACCOUNT_HISTORY(long channelId, ArrayList<BankManager.HistoryEntry> transactions) {
    }

    default void onS_CMD_ACCOUNT_INFO(String realName, String realSurname, String email, String facebookId, short referred_by, short isTelVerif, short isEmailVerif, short isComplete, long country) {
    }

    default void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int error, int errorCode) {
    }

    default void onS_CMD_ADMINS_LIST(HashMap<Long, Boolean> admins) {
    }

    /**
     * Gets the AuthRequestBuilder rather than a Request, together with server time, captcha text,
     * a counter and a timeout.
     */
    default void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder request, long serverTime, String captcha, long authCounter, long timeout) {
    }

    default void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
    }

    default void onS_CMD_AVATAR_VER(Request request, long longAvatar, short error) {
    }

    default void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
    }

    default void onS_CMD_CALL_ADMIN() {
    }

    default void onS_CMD_CANCEL_SIT_RESERVATION() {
    }

    default void onS_CMD_CANCEL_TOURNAMENT() {
    }

    default void onS_CMD_CASH(long messageId, Request request) {
    }

    default void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
    }

    default void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
    }

    default void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
    }

    default void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
    }

    default void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
    }

    default void onS_CMD_CHECK_PRIVACY(short privacy) {
    }

    default void onS_CMD_CLUB_KICK_FROM_SIT() {
    }

    default void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
    }

    default void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
    }

    default void onS_CMD_CONNECT_BOX_GAME(BellaLix draw) {
    }

    /**
     * The room type comes typed as AppTypes.RoomType, unlike the char in onN_CMD_DISCONNECTED.
     */
    default void onS_CMD_CONNECT_OK(long longRoomId, AppTypes.RoomType roomType, Request request) {
    }

    default void onS_CMD_CRAZY_MISSIONS(GameBonusConfig config) {
    }

    default void onS_CMD_CREATE_CLUB_TABLE(long tableId, AppTypes.RoomType roomType, Request request) {
    }

    default void onS_CMD_CREATE_ROOM_OK(long roomTypeId, Request request) {
    }

    default void onS_CMD_CREATE_TOURNAMENT() {
    }

    default void onS_CMD_CREDIT_INFO(long credit, long unusedCredit, long userId) {
    }

    default void onS_CMD_DAILY_LEAGUE_RANKING(long userId, List<LeagueUser> ranking) {
    }

    default void onS_CMD_DELETE_MAIL(Request request) {
    }

    default void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
    }

    default void onS_CMD_DISCONNECT_BOX_GAME() {
    }

    default void onS_CMD_FIRST_MASTER_DATA(long messageId, short userId, String nick, long amount, AppTypes.Gender gender) {
    }

    default void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse stats) {
    }

    default void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
    }

    /**
     * Shares the ArrayList<ItemInfo.ItemInfoWithFlag> element type with
     * onS_CMD_FRIENDS_IGNORE_LIST, which takes a long error first instead of a channel id.
     */
    default void onS_CMD_FRIENDS_IGNORE_INFO(long channelId, ArrayList<ItemInfo.ItemInfoWithFlag> info) {
    }

    default void onS_CMD_FRIENDS_IGNORE_LIST(long error, ArrayList<ItemInfo.ItemInfoWithFlag> ids) {
    }

    /**
     * userId is an int here, while most other callbacks take user ids as long.
     */
    default void onS_CMD_FRIENDS_INFO(int userId, short userStatus, ArrayList<FriendData> actionList, Request request) {
    }

    default void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
    }

    /**
     * The second parameter is named userId but typed AppTypes.InvitationResult, so read it as that
     * enum.
     */
    default void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult userId) {
    }

    default void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
    }

    default void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
    }

    default void onS_CMD_FRIEND_REMOVE_OK(Request request) {
    }

    default void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList<GameBonus> history) {
    }

    /**
     * Gives one room's fields as separate values, while onS_CMD_GAME_ROOMS gives a list of
     * GameSession objects.
     */
    default void onS_CMD_GAME_ROOM(Request request, long roomTypeId, String gameTitle, short roomIndex, long bet, long jackpot) {
    }

    default void onS_CMD_GAME_ROOMS(Request request, ArrayList<GameSession> gameRooms) {
    }

    default void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long gameId) {
    }

    default void onS_CMD_INVITATIONS(long userId, ArrayList<UserRecord> invitations) {
    }

    default void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
    }

    default void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo info) {
    }

    /**
     * Has the same (long error, List) shape as onS_CMD_MASTERS_CUP_RANKING and
     * onS_CMD_SUPER_CUP_RANKING; only the element type differs.
     */
    default void onS_CMD_LEGENDARY_SPIN_RANKING(long error, List<LegendaryRankingEntry> ranking) {
    }

    default void onS_CMD_LOYALITY_STATS(short error, long vipRemaindDays, short passedYears, long rangNameIndex, short rangSlot, short DAYS_IN_MONTH, short days, AppTypes.GemType gemType) {
    }

    /**
     * Nine positional parameters, seven of them long, so an override has to keep them in exactly
     * this order to avoid mixing up the counts.
     */
    default void onS_CMD_MAILS(Request request, long toUserId, long id, long unixTime, long totalUnreadMessages, long returnedMessages, long offsetFromBegining, long totalMessages, ArrayList<ChatMessage> messages) {
    }

    default void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup info) {
    }

    default void onS_CMD_MASTERS_CUP_RANKING(long error, List<TierRankEntry> ranking) {
    }

    default void onS_CMD_MONEY_MOVE_OK(long messageId, long longCredit) {
    }

    default void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData optionsData) {
    }

    default void onS_CMD_OPEN_SAFE_RESULT(long error) {
    }

    /**
     * photos holds ItemInfo.ItemInfoWithRange entries; showVipInfo is the only boolean and comes
     * last.
     */
    default void onS_CMD_PLAYERS_GALLERY(long success, long totalPhotos, long viewerVipLevel, ArrayList<ItemInfo.ItemInfoWithRange> photos, boolean showVipInfo) {
    }

    /**
     * userId is typed String here, not long as in most callbacks.
     */
    default void onS_CMD_PLAYER_NICK(Request request, String userId) {
    }

    default void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
    }

    /**
     * longPlayers is an OtherPlayerSession.RelationType and bet is a short, so use them by their
     * types.
     */
    default void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType longPlayers, short bet) {
    }

    default void onS_CMD_PLAYER_STATS_INFO(long success, long id, long messageId, long duration, long size) {
    }

    /**
     * UNEXPECTED_POSITIVE_ANSWER is an ordinary short parameter, passed between error and the
     * request.
     */
    default void onS_CMD_PROFILE_ACCESS_DENIED(short error, short UNEXPECTED_POSITIVE_ANSWER, Request request) {
    }

    default void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long count) {
    }

    default void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
    }

    default void onS_CMD_READ_MAIL(Request request) {
    }

    default void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
    }

    default void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
    }

    default void onS_CMD_REG_CONNECT_OK(Request request) {
    }

    default void onS_CMD_REG_DEVICE_FCM() {
    }

    default void onS_CMD_REG_DEVICE_OK() {
    }

    default void onS_CMD_REMIND_SAFE_PIN_RESULT() {
    }

    default void onS_CMD_RESERVE_SIT() {
    }

    default void onS_CMD_SAFE_MONEY_MOVE_RESULT(long error) {
    }

    default void onS_CMD_SEND_MAIL_RESULT(Request request, long params) {
    }

    default void onS_CMD_SET_AVATAR_RESULT(long messageId) {
    }

    default void onS_CMD_SET_NICK_OK(Request request) {
    }

    default void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
    }

    default void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long messageId) {
    }

    default void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
    }

    default void onS_CMD_SUPER_CUP_RANKING(long error, List<ScoreEntry> ranking) {
    }

    default void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
    }

    default void onS_CMD_TAKE_CREDIT_RESULT() {
    }

    default void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList<TournamentHistory> tournamentsHistory) {
    }

    default void onS_CMD_TOURNAMENTS_MOBILE(ArrayList<TournamentModel> tournaments) {
    }

    default void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long detailId, TournamentDetails detailsPkt) {
    }

    default void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int messageId, ArrayList<RegisteredPlayer> history) {
    }

    default void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
    }

    default void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long userId, long balance, String playerName, short error) {
    }

    default void onS_CMD_TRANSFER_RESULT() {
    }

    default void onS_CMD_UNREG_DEVICE_FCM() {
    }

    /**
     * The parameter named userId is typed PrivacySettings, so read it as that object.
     */
    default void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings userId) {
    }

    default void onS_CMD_VERIFY_TEL_RESULT(Request request, short error) {
    }

    default void onS_CMD_VIP_INFO(long params, short id, boolean message, long days) {
    }

    default void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress status) {
    }

    default void onS_CMD_VIP_POINTS_HISTORY(ArrayList<PlayerDataManager.VipPointsEntry> transactions) {
    }

    default void onS_CMD_VIP_SHOP_CHAT_GIFTS(long messageId, ArrayList<JalsaLiaChatGifts> chatList) {
    }

    default void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
    }

    /**
     * records is a raw ArrayList, so an override must cast each element itself.
     */
    default void onS_CMD_VIP_SHOP_FRIENDS_LIST(long timeFromISOString, ArrayList records) {
    }

    default void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long errorCode) {
    }

    /**
     * The list is raw, so element types are unchecked and an override must cast them itself.
     */
    default void onS_CMD_VIP_SHOP_HISTORY(ArrayList jalsaLiaHistoryInfo) {
    }

    /**
     * The two counts come as long while giftsOpenCount and longTime are int.
     */
    default void onS_CMD_VIP_SHOP_LAST_GIFTS(long friendCount, long giftCount, int giftsOpenCount, int longTime, ArrayList<JalsaLiaLastGift> jalsaLiaHistoryGiftInfo) {
    }

    default void onS_CMD_VIP_SHOP_PURCHASE() {
    }

    default void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
    }

    default void onS_CMD_VIP_STATUS(short error, short vipLevel, Request request) {
    }

    /**
     * The success counterpart of onFailedRequestSend, but this default does nothing and calls no
     * dispatcher.
     */
    default void onSucceedRequestSend(Request request) {
    }
}
