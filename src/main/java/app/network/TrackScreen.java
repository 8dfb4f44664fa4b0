/*
 * Declares the callbacks an implementer must provide to receive request outcomes and message
 * payloads, each already parsed into primitives, collections or model objects. Many callbacks also
 * take the Request they belong to, so an implementer can match a payload to what it sent, while
 * others get only the values. The interface has no default methods, so every implementer must
 * define each method, and any declaration added here must be implemented in each of them before
 * the code compiles again.
 */
package app.network;

import android.util.Pair;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.errors.ErrorData;
import app.game.FriendData;
import app.game.GameBonus;
import app.game.GameSession;
import app.game.TableState;
import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.RestoreGameData;
import app.game2.UserProperties;
import app.game2.UserSocialStats;
import app.legendary.LegendaryRankingEntry;
import app.legendary.BelriTecInfo;
import app.lobby.AppTypes;
import app.profile.ProfileInfo;
import app.ranking2.ScoreEntry;
import app.ranking2.TierRankEntry;
import app.settings.BellaLix;
import app.ui.ChatMessage;
import app.ui.GamesManager;
import app.ui.Player2;
import app.ui.ItemInfo;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;
import app.chat.BonusGameChatMessage;
import app.chat.GiftChatMessage;
import app.chat.GameNotification;
import app.chat.SenderType;
import app.evrino.JalsaLiaChatGifts;
import app.evrino.GiftInfo;
import app.evrino.JalsaLiaLastGift;
import app.evrino.SpadesPlayer;
import app.evrino.JalsaLiaFriendData;
import app.league.LeagueUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tournament2.PurchasePacket;
import tournament2.TournamentDetails;
import tournament2.TournamentHistory;
import tournament2.TournamentInfo;
import tournament2.TournamentModel;
import tournament2.TournamentPlayer;
import tournament2.TournamentPrize;
import tournament2.TournamentSummary;
import tournament2.RegisteredPlayer;

public interface TrackScreen {
	/**
	 * Counterpart of onFailedRequestSend; both receive only the Request whose sending they report,
	 * with no payload.
	 */
	void onSucceedRequestSend(Request request);

	void onFailedRequestSend(Request request);

	/**
	 * amount is a primitive long, so it can never be null, and it arrives together with the
	 * Request it belongs to.
	 */
	void onS_CMD_CASH(long amount, Request request);

	void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();

	void onS_CMD_USER_PRIVACY_SETTINGS(Request request,
			PrivacySettings privacySettings);

	void onS_CMD_GAME_ROOM(Request request, long places, String name,
			short roomType, long blind, long minBuyIn);

	void onS_CMD_GAME_ROOMS(Request request, ArrayList<GameSession> rooms);

	/**
	 * The fully qualified app.lobby.AppTypes.RoomType names the same type as the imported
	 * AppTypes.RoomType used elsewhere in this interface, so either spelling is accepted.
	 */
	void onS_CMD_CONNECT_OK(long roomId, app.lobby.AppTypes.RoomType type,
			Request request);

	void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo elements);

	void onS_CMD_CHANGE_PROFILE_RESULT(Request request);

	void onS_CMD_VIP_STATUS(short type, short status, Request request);

	void onS_CMD_REG_ACCOUNT_RESULT(Request request);

	void onS_CMD_CREATE_ROOM_OK(long tableId, Request request);

	void onS_CMD_GAME_BONUS_HISTORY(Request request,
			ArrayList<GameBonus> bonuses);

	void onS_CMD_INVITATIONS(long invitId,
			ArrayList<UserRecord> invitationsList);

	void onN_CMD_INVITATION(UserRecord invitation);

	void onN_CMD_FRIENDS_LIST_CHANGED(long senderId, short oldState,
			short newState, String fromNickname);

	/**
	 * A HashMap keeps no key order, so an implementer must not depend on the iteration order of
	 * the free-spin entries.
	 */
	void onN_CMD_FREE_SPINS_LIST(HashMap<Long, GamesManager.FreeSpinsInfo> freeSpinsInfo);

	void onN_CMD_VIPPOINTS_CHANGED(long serverId, long currentVipPoints);

	void onS_CMD_RANK_INFO(PurchasePacket rankInfo);

	void onN_CMD_CREDIT_CHANGED(long serverId, long currentCredit,
			long currentBank);

	void onN_CMD_AUTO_PAYOUT(long serverId);

	void onS_CMD_FRIENDS_INFO(int listSize, short listType,
			ArrayList<FriendData> playersList, Request request);

	void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relation, short status);

	/**
	 * Takes the Request itself, whereas onRequestFailed takes only a RequestException, so the two
	 * cannot share one handler signature.
	 */
	void onRequestTimeout(Request request);

	void onRequestFailed(RequestException e);

	void onS_CMD_PLAYERS_GALLERY(long tableId, long page, long size,
			ArrayList<ItemInfo.ItemInfoWithRange> playersList, boolean isArchive);

	/**
	 * Has the same parameter types as onS_CMD_FRIENDS_IGNORE_INFO, so a call with swapped method
	 * names still compiles; check the method name, not only the arguments.
	 */
	void onS_CMD_FRIENDS_IGNORE_LIST(long tableId,
			ArrayList<ItemInfo.ItemInfoWithFlag> playersList);

	void onS_CMD_FRIENDS_IGNORE_INFO(long tableId,
			ArrayList<ItemInfo.ItemInfoWithFlag> playersList);

	void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode,
			long newFriendsInvitations, long onlineFriends);

	void onS_CMD_PLAYER_NICK(Request request, String message);

	void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request);

	/**
	 * page is a long, while onS_CMD_VIP_SHOP_LAST_GIFTS takes its page as an int, so converting
	 * between them needs a cast.
	 */
	void onS_CMD_ACCOUNT_HISTORY(long page, ArrayList<BankManager.HistoryEntry> list);
	
	void onS_CMD_BANK_INFO(BankManager.BankInfo info);

	void onErrorResponse(ErrorData bodyData);

	void onN_CMD_PLAYER_DISCONNECTED(long serverId, long tableId);

	void onN_CMD_PLAYER_CONNECTED(long tableId, Player2 state);

	void onN_CMD_PLAYER_STATUS_CHANGED(long senderId, long tableId,
			short oldStatus, long newStatus);

	/**
	 * msgId is a char, a Java type that is unsigned 16-bit, so compare it numerically rather than
	 * treating it as text.
	 */
	void onN_CMD_SYSTEM_MSG(long serverId, char msgId, String title,
			String text);

	void onCMD_CHAT(long tableId, long senderId, String message);

	void onCMD_CHAT_PRIVATE(long tableId, long senderId, long receiverId,
			String message);

	void onN_CMD_DISCONNECTED(long serverId, char reason, String text);

	void onN_CMD_ADMINS_LIST_CHANGED(HashMap<Long, Boolean> playersList);

	/**
	 * ip is a raw byte array rather than a String, so an implementer must build an address from
	 * it, for example with InetAddress.getByAddress. port and tableId are Java shorts, which
	 * cannot hold any positive value above 32767.
	 */
	void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] ip, short port, short tableId,
			AppTypes.GameType gameType);

	void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request);

	void onS_CMD_CHANGE_EMAIL_RESULT(Request request);

	void onS_CMD_CHANGE_PASSWORD_RESULT(Request request);

	/**
	 * Takes the same HashMap<Long, Boolean> as onN_CMD_ADMINS_LIST_CHANGED, so both can feed one
	 * shared handler if they are kept in step.
	 */
	void onS_CMD_ADMINS_LIST(HashMap<Long, Boolean> playersList);

	void onS_CMD_FREE_REMIND_PASSWORD_RESULT();

	void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short blind,
			short playerMax);

	void onS_CMD_TABLE_SETTINGS_CHANGE(Request request);

	void onS_CMD_CALL_ADMIN();

	void onS_CMD_NOTIFICATIONS_OPTIONS(
			NotificationOptionsData notificationOptionsData);

	void onS_CMD_CHECK_PRIVACY(short privacySettings);

	void onS_CMD_VERIFY_TEL_RESULT(Request request, short errDesc);

	void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo info);

	void onS_CMD_CHANGE_VIP_OPTIONS_RESULT();

	/**
	 * status and recipientNo are both long and sit next to each other, so swapping them still
	 * compiles; match them by position.
	 */
	void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long status,
			long recipientNo, String nick, short recipientHasVip);

	void onS_CMD_JACKPOTS(Request request, Jackpot jackpotSize);

	void onS_CMD_CONFIRM_TEL_RESULT(Request request);

	void onN_CMD_SERVER_AVAILABLE(long serverId);

	void onN_CMD_SERVER_UNAVAILABLE(long serverId);

	void onS_CMD_VIP_INFO(long serverId, short maxVipPoints,
			boolean hasLogged, long currentVip);

	void onS_CMD_AVATAR_VER(Request request, long localAvatarVer,
			short sequenceNr);

	void onN_CMD_AVATAR_CHANGED(long playerId, long avatarId,
			String unused, short trackerId);

	void onS_CMD_SET_AVATAR_RESULT(long avatarId);

	void onN_CMD_SYSTEM_CHAT(long senderId, char icon, String message,
			String unused);

	void onS_CMD_CREDIT_INFO(long playerId, long credit, long bank);

	void onN_CMD_TABLE_ADMIN_CHANGED(long tableId, long adminId);

	void onN_CMD_REMOVE_CHAT_MESSAGES(long tableId, short count);

	void onN_CMD_TOURNAMENT_WINNER(String nick);

	void onS_CMD_TAKE_CREDIT_RESULT();

	/**
	 * Each android.util.Pair exposes its values through the public fields first and second, and
	 * both are boxed, so either one can be null.
	 */
	void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long userNo, ArrayList<Pair<Long, Short>> playersList);

	void onN_CMD_NEW_MAIL(ChatMessage message, long messageId, long chatId);

	/**
	 * Declared as Map rather than HashMap, unlike most map parameters here, so an implementer may
	 * receive any Map implementation and should use only the Map interface.
	 */
	void onN_CMD_FRIENDS_LIST_MOBILE(Map<Long, AppTypes.OnlineMode> sessionsList);

	void onN_CMD_PLAYER_VIP_CHANGED(long serverId, short vip);

	void onN_CMD_LAST_TRANSACTION(long serverId, long amountOfTransaction, long timeStamp, short hasVip, String debitAccount, String creditAccount);

	void onS_CMD_SEND_MAIL_RESULT(Request request, long messageId);

	/**
	 * Seven long values come before the list in a fixed order, and they all share one type, so a
	 * swapped argument compiles without error; match each one by its parameter name.
	 */
	void onS_CMD_MAILS(Request request, long queryId, long page, long resultsPerPage,
			long listCode, long firstMessageNo, long lastMessageNo, long timeStamp,
			ArrayList<ChatMessage> list);

	void onN_CMD_READ_MAIL(ArrayList<Long> mailsIdList);

	void onS_CMD_READ_MAIL(Request request);

	void onS_CMD_DELETE_MAIL(Request request);

	void onS_CMD_DELETE_MESSAGE_THREAD(Request request);

	void onS_CMD_PROFILE_ACCESS_DENIED(short deniedType, short accessLevel, Request request);

	void onS_CMD_SET_NICK_OK(Request request);

	void onS_CMD_REG_CONNECT_OK(Request request);

	void onS_CMD_REG_DEVICE_OK();

	void onS_CMD_REG_DEVICE_FCM();

	void onS_CMD_UNREG_DEVICE_FCM();

	/**
	 * Same ArrayList<Long> shape as onN_CMD_IGNORED_LIST, so mixing up the two methods is not
	 * caught by the compiler.
	 */
	void onN_CMD_IGNORE_ME_LIST(ArrayList<Long> playersList);

	void onN_CMD_IGNORED_LIST(ArrayList<Long> playersList);

	void onN_CMD_IGNORED_LIST_CHANGED(long playerId, short oldState, short newState);

	void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult resultCode);

	void onS_CMD_FRIEND_ACCEPT_RESULT(Request request);

	void onS_CMD_FRIEND_REMOVE_OK(Request request);

	void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request);

	void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request);

	void onN_CMD_PLAYER_RELATION_CHANGED(long serverId,
			OtherPlayerSession.RelationType relationType, short value);

	void onN_CMD_AFTER_USER_PAYMENT();

	void onS_CMD_CONFIRM_EMAIL_RESULT(Request request);

	void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long errCode);

	void onN_CMD_GAME_PLAY_STOPED(long accountId, short reasonCode);

	void onS_CMD_OPEN_SAFE_RESULT(long amount);

	void onS_CMD_SET_SAFE_MSG_RESULT(Request request);

	void onS_CMD_SAFE_MONEY_MOVE_RESULT(long amount);

	void onN_CMD_VIP_REWARD(long serverId, short rewardType, short vipLevel,
			short value);

	void onS_CMD_MONEY_MOVE_OK(long cash, long bank);

	void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp);

	void onS_CMD_REMIND_SAFE_PIN_RESULT();

	void onN_CMD_ANNIVERSARY_REWARD(short years, long serverId);

	void onN_CMD_CHAT_NOT_VERIFIED(long serverId, long userServerId);

	void onS_CMD_VIP_POINTS_HISTORY(ArrayList<PlayerDataManager.VipPointsEntry> list);

	void onN_CMD_CHAT_LOCKED(long serverId, long userServerId, char lockId);

	void onN_CMD_CHAT_FLOOD_LIMIT(long serverId, long userServerId);

	void onN_CMD_CHAT_IGNOR_ACTIVE(short minutes, long serverId,
			long senderServerId, long userServerId);

	/**
	 * The prizes map is keyed by Long; roomTypesCount is passed as a separate int beside it.
	 */
	void onN_CMD_LOBBY_STATS(int roomTypesCount, HashMap<Long, TournamentPrize> roomPrizesList);

	void onN_CMD_CHAT_IGNOR_EXPIRED(short status, long userServerId);

	void onN_CMD_BANK_PROMO_INFO(boolean free);

	void onN_CMD_PLAYERS_LIST(long serverId, ArrayList<Player2> tablePlayersList);

	void onN_CMD_LOBBY_NEW_VERSION(char version);

	void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long playerId, long vipGiftId, GiftChatMessage colorIds);

	void onS_CMD_VIP_SHOP_HISTORY(ArrayList<SpadesPlayer> giftsHistoryList);

	void onS_CMD_VIP_SHOP_FRIENDS_LIST(long senderId, ArrayList<JalsaLiaFriendData> friendsList);

	void onS_CMD_VIP_SHOP_PURCHASE();

	void onS_CMD_VIP_SHOP_LAST_GIFTS(long receiverId, long senderId, int page,
			int timestamp, ArrayList<JalsaLiaLastGift> lastGiftsList);

	void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification notification);

	void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long senderId, AppTypes.ChatBonusType bonusType,
			AppTypes.UserStatus status, String message, int chatId);

	void onS_CMD_VIP_SHOP_DATA(GiftInfo giftsMap);

	void onS_CMD_TOURNAMENTS_MOBILE(ArrayList<TournamentModel> list);

	void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long serverId, TournamentDetails details);

	void onS_CMD_CREATE_CLUB_TABLE(long serverId, AppTypes.RoomType roomType,
			Request request);

	/**
	 * Seats use the nested TableState.Seat type, so any change to that type reaches every
	 * implementer of this method.
	 */
	void onN_CMD_CLUB_GAME_FINISHED(long serverId, long clubId, long tableId, ArrayList<TableState.Seat> seatsList);

	void onS_CMD_CRAZY_MISSIONS(GameBonusConfig config);

	void onN_CMD_CHAT_BIGWIN(long senderId, short bonusGameId, String bonusGame,
			long won, int bet, int chatId);

	void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message);

	void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList<Long> tournamentsIds);

	/**
	 * Takes a List rather than an ArrayList, so only List operations may be used on the ranking.
	 */
	void onS_CMD_DAILY_LEAGUE_RANKING(long serverId, List<LeagueUser> ranking);

	void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo);

	void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary summary);

	void onN_CMD_SPADES_CHANGED(int spadesChanged);

	void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo spinInfo);

	void onS_CMD_LEGENDARY_SPIN_RANKING(long periodId, List<LegendaryRankingEntry> ranking);

	void onS_CMD_CREATE_TOURNAMENT();

	void onN_CMD_CHAT_JACKPOT(long senderId, String sender, long bet,
			int level);

	void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long countryId);

	void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();

	void onS_CMD_PLAYER_STATS_INFO(long accountId, long gamesPlayed,
			long gamesWon, long gamesLost, long gamesDrawn);

	void onN_CMD_USER_PROPERTIES(UserProperties properties);

	void onN_CMD_WELCOME(int spadesVersion);

	void onS_CMD_CANCEL_TOURNAMENT();

	void onS_CMD_CONNECT_BOX_GAME(BellaLix boxGameData);

	void onS_CMD_DISCONNECT_BOX_GAME();

	void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int freeSpinsId, int awaitingSpinsCount);

	void onS_CMD_RESERVE_SIT();

	void onS_CMD_CANCEL_SIT_RESERVATION();

	void onN_CMD_GAMES_TO_RESTORE(ArrayList<RestoreGameData> gamesInfo);

	void onS_CMD_CLUB_KICK_FROM_SIT();

	void onN_CMD_USER_SOCIAL_STATS(UserSocialStats socialStats);

	void onN_CMD_RANK_LEVEL_CHANGED(short spadesCount, long serverId,
			short currentSpadesLevel, short spadesOverhead);

	void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup info);

	void onS_CMD_MASTERS_CUP_RANKING(long periodId, List<TierRankEntry> ranking);

	/**
	 * Four Strings, four shorts and a long arrive in a fixed order, and values of the same type
	 * can be swapped without a compile error; match them by their parameter names.
	 */
	void onS_CMD_ACCOUNT_INFO(String email, String phoneNumber,
			String developerPayload, String extraData, short personalInfoStatus, 
			short mobileAppType, short playerGroup, short agreementsAcceptedMobileApp, long days);

	void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int period, ArrayList<RegisteredPlayer> ranking);

	/**
	 * Has exactly the same parameter list as onN_CMD_LOYALITY_STATS, so both can forward to one
	 * shared handler; if either signature changes, the other must change with it to keep that
	 * possible.
	 */
	void onS_CMD_LOYALITY_STATS(short currentStatus, long currentVipPoints, 
			short currentVipScoreLevel, long vipPointsToNextStatus, short freeSpins40, short freeSpins60,
			short freeSpins80, AppTypes.GemType gemsStock);

	void onS_CMD_SUPER_CUP_RANKING(long periodId, List<ScoreEntry> ranking);

	void onN_CMD_LOYALITY_STATS(short currentStatus, long currentVipPoints, 
			short currentVipScoreLevel, long vipPointsToNextStatus, short freeSpins40,
			short freeSpins60, short freeSpins80, AppTypes.GemType gemsStock);

	/**
	 * Takes the same BankManager.TransfersInfo type as onS_CMD_TRANSFERS_INFO, so an implementer
	 * can route both through one update path.
	 */
	void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo info);

	void onN_CMD_TOURNAMENT_PLAYER_LIST(long tournamentId, ArrayList<TournamentPlayer> ranking);

	void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress progress);

	void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short maxPhoneChanges);

	void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList<TournamentHistory> list);

	void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse response);

	void onS_CMD_FIRST_MASTER_DATA(long accountId, short rank, String nick,
			long credit, AppTypes.Gender gender);

	void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType type);

	/**
	 * Besides the nick and the credit and bank balances, it receives the AuthRequestBuilder for
	 * the session.
	 */
	void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder session, long serverId, String nick,
			long credit, long bank);

	void onN_CMD_BONUS_GAME_ACTIVE(long bonusGameId);

	void onN_CMD_JACKPOT_VALUE(long jackpotId, long value);

	/**
	 * Both times are boxed Long rather than long, unlike the other time values here, so either one
	 * can be null and must be checked before unboxing.
	 */
	void onN_CMD_SERVER_TIME(Long serverTime, Long localTime);

	void onN_CMD_TOURNAMENT_START_SOON(String name);

	void onN_CMD_USER_ACCOUNT(long serverId, long accountId);

	void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long serverId);

	void onS_CMD_TRANSFER_RESULT();

	void onS_CMD_VIP_SHOP_CHAT_GIFTS(long senderId, ArrayList<JalsaLiaChatGifts> giftsList);

	/**
	 * lockTime is a primitive long, so a missing value cannot show up as null.
	 */
	void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long lockTime);
}
