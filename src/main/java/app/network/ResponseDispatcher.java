/*
 * Collects static callbacks that each take a ServerCommandListener plus the values decoded from
 * one server reply. The two failure reporters at the top are the only members with a body: each
 * reads the type from a Request, wraps it in an exception and passes that to the listener's
 * onRequestFailed. Every other method returns at once without reading its arguments. The class
 * holds no fields, so calls share no state and can come in any order or from any thread without
 * affecting one another.
 */
package app.network;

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

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.errors.ErrorData;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

import app.legendary.BelriTecInfo;

import app.evrino.GiftInfo;

import tournament2.PurchasePacket;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No-op handlers for server command callbacks; only the two request failure
 * reporters forward to {@link ServerCommandListener#onRequestFailed}.
 */
public final class ResponseDispatcher {
    /**
     * Calls request.getType() before anything reaches the listener, so a null request throws
     * NullPointerException and the listener hears nothing. With a non-null request but a null
     * listener, the SendFailedException is built first and the NullPointerException comes after,
     * because Java evaluates arguments before the null check on the call target. Only the type
     * reaches the listener, not the Request object, so its other state is not available to
     * onRequestFailed.
     */
    public static void reportRequestFailure(ServerCommandListener listener, Request request) {
        listener.onRequestFailed(new SendFailedException(request.getType()));
    }

    /**
     * Follows the same steps as reportRequestFailure, in the same order, with the same null
     * behaviour, but wraps the type in a RequestTimeoutException. Because both end in the same
     * listener method, a listener that must treat the two cases differently has to check the
     * runtime class of the exception it receives.
     */
    public static void reportRequestFailureAlt(ServerCommandListener listener, Request request) {
        listener.onRequestFailed(new RequestTimeoutException(request.getType()));
    }

    /**
     * The raw HashMap carries no element types, so the compiler checks neither keys nor values,
     * and nothing here casts them. With an empty body, a null or empty map returns just as quietly
     * as a full one.
     */
    public static void dispatchMapUpdate(ServerCommandListener listener, HashMap map) {
    }

    /**
     * The short parameters hold only -32768 to 32767, so a caller holding an int must cast. For
     * example, 40000 cast to short wraps to 40000 - 65536 = -25536 before this method sees it.
     * None of the nine values is read here, so a wrapped value causes no error at this point.
     */
    public static void dispatchAccountDetails(ServerCommandListener listener, String name, String mail, String subscription, String privateKey, short requiredSuperLevel, short biggestWonForDay, short remainToNextLevel, short xpEarnedReadToLevelUp, long totalRemainForNextLevel) {
    }

    /**
     * The nested BankManager.MastersCup value is never dereferenced, so passing null reaches no
     * method call and throws nothing.
     */
    public static void dispatchMastersCup(ServerCommandListener listener, BankManager.MastersCup bankEvent) {
    }

    public static void dispatchShortPair(ServerCommandListener listener, short playerId, short channelId, Request request) {
    }

    /**
     * No switch is made on the enum here, so a null AppTypes.OnlineMode does not throw the
     * NullPointerException that a switch on a null enum would raise.
     */
    public static void dispatchOnlineMode(ServerCommandListener listener, AppTypes.OnlineMode onlineMode, long xp, long keepAlive) {
    }

    /**
     * Both counts are int. The body does not compare them, so a negative value, or a second count
     * larger than the first, gets no special treatment.
     */
    public static void dispatchIntPairResponse(ServerCommandListener listener, Request request, int numberOfPlayers, int numberOfPlayersInRobbyInSecond) {
    }

    /**
     * The raw List is neither iterated nor stored, so changes the caller makes to it after this
     * call have no effect here.
     */
    public static void dispatchListForLong(ServerCommandListener listener, long uid, List connections) {
    }

    public static void dispatchRequestAck(ServerCommandListener listener, Request request) {
    }

    public static void dispatchSimpleRecord(ServerCommandListener listener, long id, short totalGold, short boost, String diff) {
    }

    public static void dispatchMapSnapshot(ServerCommandListener listener, HashMap map) {
    }

    public static void dispatchLongPair(ServerCommandListener listener, long key, long xpNeeded) {
    }

    public static void dispatchMapData(ServerCommandListener listener, Map moreApps) {
    }

    public static void dispatchAuthResult(ServerCommandListener listener, AuthRequestBuilder authError, long server, String clientAddress, long roomId, long onlineCount) {
    }

    public static void dispatchNotificationOptions(ServerCommandListener listener, NotificationOptionsData options) {
    }

    public static void dispatchArrayList(ServerCommandListener listener, ArrayList details) {
    }

    /**
     * Takes only the listener and does not call it, so invoking this method any number of times,
     * in any order relative to the others, changes nothing a caller can observe.
     */
    public static void dispatchReady(ServerCommandListener listener) {
    }

    public static void dispatchLong(ServerCommandListener listener, long num) {
    }

    public static void dispatchLongShort(ServerCommandListener listener, long uid, short timeForMove) {
    }

    public static void dispatchRequestLongShort(ServerCommandListener listener, Request request, long uid, short deviceId) {
    }

    /**
     * Of the five values only the ArrayList is a reference that could be shared, and it is not
     * kept. The boolean flag selects no branch, since the body holds no statements.
     */
    public static void dispatchMultiList(ServerCommandListener listener, long serverId, long gameType, long roomId, ArrayList servers, boolean anonymous) {
    }

    public static void dispatchListUpdate(ServerCommandListener listener, ArrayList badges) {
    }

    public static void dispatchBankInfo(ServerCommandListener listener, BankManager.BankInfo bankInfoData) {
    }

    public static void dispatchRequestString(ServerCommandListener listener, Request request, String levelsStr) {
    }

    public static void dispatchLongShorts(ServerCommandListener listener, long id, short minutes, short sound) {
    }

    public static void dispatchUpdated(ServerCommandListener listener) {
    }

    /**
     * The ProfileInfo argument is not forwarded to the listener. Of all the methods, only the two
     * reporters at the top pass anything to it.
     */
    public static void dispatchSpadesConfig(ServerCommandListener listener, ProfileInfo profileInfo) {
    }

    public static void dispatchItems(ServerCommandListener listener, ArrayList items) {
    }

    public static void dispatchCleared(ServerCommandListener listener) {
    }

    public static void dispatchRelation(ServerCommandListener listener, OtherPlayerSession.RelationType relation, short test) {
    }

    public static void dispatchUserRecord(ServerCommandListener listener, UserRecord userInfo) {
    }

    public static void dispatchRefresh(ServerCommandListener listener) {
    }

    /**
     * Each of the five values is a long, so int arguments widen without loss. For example, an int
     * of 2147483647 arrives as the same number. No ordering between the values is enforced.
     */
    public static void dispatchFiveLongs(ServerCommandListener listener, long networkId, long responseServerTimeInMillis, long registrationExpiration, long maLevelCanUseInRoomId, long currentLevelXp) {
    }

    public static void dispatchPairUpdate(ServerCommandListener listener, long nextLevelId, long nextLevelXp) {
    }

    public static void dispatchLongRequest(ServerCommandListener listener, long coins, Request request) {
    }

    public static void dispatchShortRequest(ServerCommandListener listener, short roomId, short online, Request request) {
    }

    public static void dispatchDetails(ServerCommandListener listener, long networkId, long numOfCoins, long numOfLoyaltyCoins, short numOfTrophies, String name, String imgUrl) {
    }

    public static void dispatchRequestDone(ServerCommandListener listener, Request request) {
    }

    public static void dispatchStringLong(ServerCommandListener listener, String xpForSuperLevel, long roomId) {
    }

    /**
     * The byte array is not read, copied or kept, so a null array is accepted, and later writes by
     * the caller into the same array have no effect here.
     */
    public static void dispatchBytes(ServerCommandListener listener, byte[] badgeId, short numOfWins, short numOfLoses, AppTypes.GameType gameType) {
    }

    public static void dispatchRequestResult(ServerCommandListener listener, Request request) {
    }

    public static void dispatchPurchasePacket(ServerCommandListener listener, PurchasePacket packet) {
    }

    /**
     * A char holds an unsigned value from 0 to 65535, so an int argument must be cast. For
     * example, 65536 cast to char wraps to 0. The value is not used after it arrives.
     */
    public static void dispatchChar(ServerCommandListener listener, char networkEngineNum) {
    }

    public static void dispatchRequestStatus(ServerCommandListener listener, Request request) {
    }

    public static void dispatchRequestReply(ServerCommandListener listener, Request request) {
    }

    public static void dispatchIntMap(ServerCommandListener listener, int numberOfOnlineInRoomNum, HashMap roomsId) {
    }

    public static void dispatchEmpty(ServerCommandListener listener) {
    }

    public static void dispatchRequestUpdate(ServerCommandListener listener, Request request) {
    }

    /**
     * This mixes short and long parameters in a fixed order. A long placed in a short slot needs
     * an explicit cast that keeps only the low 16 bits, so 70000 becomes 70000 - 65536 = 4464. The
     * body reads none of them, so the mix has no effect inside this method.
     */
    public static void dispatchGemPurchase(ServerCommandListener listener, short remainGems, long levelUpGems, short cost, long isFirst, short maxBought, short remainBought, short quantity, AppTypes.GemType gemType) {
    }

    public static void dispatchRequestComplete(ServerCommandListener listener, Request request) {
    }

    public static void dispatchRequestClosed(ServerCommandListener listener, Request request) {
    }

    /**
     * The sender and receiver ids are taken as given. Equal, zero or negative ids get no different
     * handling, and the ChatMessage is never dereferenced, so null is accepted.
     */
    public static void dispatchChatMessage(ServerCommandListener listener, ChatMessage message, long senderId, long receiverId) {
    }

    public static void dispatchShort(ServerCommandListener listener, short turnTime) {
    }

    public static void dispatchRequestPending(ServerCommandListener listener, Request request) {
    }

    public static void dispatchLongList(ServerCommandListener listener, long errorCode, ArrayList snoozePackets) {
    }

    public static void dispatchStarted(ServerCommandListener listener) {
    }

    public static void dispatchStopped(ServerCommandListener listener) {
    }

    /**
     * The long state value and the Player2 argument are not checked against each other, because
     * the body holds no statements.
     */
    public static void dispatchGameState(ServerCommandListener listener, long currentGameState, Player2 gameState) {
    }

    public static void dispatchRequestRemoved(ServerCommandListener listener, Request request) {
    }

    public static void dispatchPaused(ServerCommandListener listener) {
    }

    public static void dispatchLongPairB(ServerCommandListener listener, long nextLevel, long levelXp) {
    }

    public static void dispatchRequestAccepted(ServerCommandListener listener, Request request) {
    }

    public static void dispatchResumed(ServerCommandListener listener) {
    }

    /**
     * The short count is not range-checked, so a negative count returns as quietly as a positive
     * one.
     */
    public static void dispatchRelationChange(ServerCommandListener listener, long senderId, OtherPlayerSession.RelationType relationChangeEvent, short count) {
    }

    public static void dispatchBellaLix(ServerCommandListener listener, BellaLix data) {
    }

    public static void dispatchReset(ServerCommandListener listener) {
    }

    public static void dispatchQuad(ServerCommandListener listener, long botLevelId, long serialNumber, short botSuperLevel, long botXp) {
    }

    /**
     * The Request comes last here, after the id and enum, while other handlers take it first.
     * Swapping the argument order at a call site would not compile, because the types differ.
     */
    public static void dispatchRoomRequest(ServerCommandListener listener, long requestId, AppTypes.RoomType requestStatus, Request request) {
    }

    public static void dispatchLongOnly(ServerCommandListener listener, long rotationNumber) {
    }

    public static void dispatchLongShortB(ServerCommandListener listener, long roomTypeCoins, short roomId) {
    }

    public static void dispatchBonusConfig(ServerCommandListener listener, GameBonusConfig success) {
    }

    public static void dispatchRequestLong(ServerCommandListener listener, Request request, long value) {
    }

    public static void dispatchShortsLong(ServerCommandListener listener, short superLevel, long roomId, short numOfWins, short numOfLoses) {
    }

    public static void dispatchRoomRequestB(ServerCommandListener listener, long roomId, AppTypes.RoomType status, Request request) {
    }

    public static void dispatchLongOnlyB(ServerCommandListener listener, long value) {
    }

    public static void dispatchListB(ServerCommandListener listener, ArrayList contacts) {
    }

    public static void dispatchLongRequestB(ServerCommandListener listener, long value, Request request) {
    }

    public static void dispatchRequestDoneB(ServerCommandListener listener, Request request) {
    }

    public static void dispatchLongShortC(ServerCommandListener listener, long initialBalance, short turnsTillLeaveRoom) {
    }

    public static void dispatchEmptyB(ServerCommandListener listener) {
    }

    public static void dispatchRequestDoneC(ServerCommandListener listener, Request request) {
    }

    /**
     * The String arrives already decoded. Nothing here parses it, so an empty or null string is
     * accepted the same as any other.
     */
    public static void dispatchStringTriple(ServerCommandListener listener, long start, long interval, String showRatingByCoins) {
    }

    public static void dispatchLongC(ServerCommandListener listener, long networkId) {
    }

    public static void dispatchTripleLong(ServerCommandListener listener, long roomId, long min, long max) {
    }

    public static void dispatchRequestLongB(ServerCommandListener listener, Request request, long itemsVersion) {
    }

    public static void dispatchQuadString(ServerCommandListener listener, long version, long maxItemsShowOnShortMessage, long itemsInitialStock, String itemsConfig) {
    }

    /**
     * These take boxed Long objects rather than primitives. Since nothing unboxes them, null for
     * either bound throws nothing, while a caller passing a primitive long is auto-boxed at the
     * call site.
     */
    public static void dispatchBoxedLongs(ServerCommandListener listener, Long minCoinsForJoinRoom, Long maxCoinsForJoinRoom) {
    }

    public static void dispatchListC(ServerCommandListener listener, long connectedAppVersion, List history) {
    }

    public static void dispatchEmptyC(ServerCommandListener listener) {
    }

    /**
     * The ErrorData is not passed to onRequestFailed or to any other listener method. A caller who
     * relies on the listener hearing about this error gets no callback from here.
     */
    public static void dispatchError(ServerCommandListener listener, ErrorData errorData) {
    }

    public static void dispatchLongD(ServerCommandListener listener, long dueIn) {
    }

    public static void dispatchRequestE(ServerCommandListener listener, Request request) {
    }

    public static void dispatchListD(ServerCommandListener listener, long ts, List history) {
    }

    public static void dispatchIntA(ServerCommandListener listener, int canBuyGoldInDay) {
    }

    public static void dispatchRequestF(ServerCommandListener listener, Request request) {
    }

    public static void dispatchRequestG(ServerCommandListener listener, Request request) {
    }

    public static void dispatchMapB(ServerCommandListener listener, HashMap allSnoozePacks) {
    }

    /**
     * The char level takes any value from 0 to 65535, and the two strings may be null or empty.
     * None of them is validated, because the body holds no statements.
     */
    public static void dispatchCharDetails(ServerCommandListener listener, long badgeId, char level, String badgeName, String badgeDescription) {
    }

    public static void dispatchEmptyD(ServerCommandListener listener) {
    }

    public static void dispatchEmptyE(ServerCommandListener listener) {
    }

    public static void dispatchEmptyF(ServerCommandListener listener) {
    }

    public static void dispatchCharDetailsB(ServerCommandListener listener, long networkId, char diff, String amObjectType, String cup) {
    }

    /**
     * A null AppTypes.Gender is accepted, since the enum is neither switched on nor compared.
     */
    public static void dispatchGender(ServerCommandListener listener, long maxPlayerXpForSuperLevel, short maxPlayerSuperLevel, String maxPlayerName, long cityId, AppTypes.Gender status) {
    }

    public static void dispatchListE(ServerCommandListener listener, ArrayList tournamentList) {
    }

    public static void dispatchShortLong(ServerCommandListener listener, short blockUserTime, long registrationExpirationTime) {
    }

    public static void dispatchLongPairC(ServerCommandListener listener, long priceForSnoozeToInbox, long priceForSnoozeToReceiver) {
    }

    public static void dispatchFirstStatistics(ServerCommandListener listener, FirstStatisticsResponse response) {
    }

    public static void dispatchListF(ServerCommandListener listener, ArrayList questions) {
    }

    public static void dispatchLongE(ServerCommandListener listener, long randomPoolId) {
    }

    public static void dispatchLongShortsB(ServerCommandListener listener, long initialBalance, short skipBetweenTwoLevels, short numOfLevels) {
    }

    public static void dispatchEmptyG(ServerCommandListener listener) {
    }

    public static void dispatchTournamentDetails(ServerCommandListener listener, long gameType, TournamentDetails details) {
    }

    public static void dispatchShortB(ServerCommandListener listener, short pointsForNewLevelForSuperLevel) {
    }

    /**
     * Both enum parameters and the String may be null. The int is not widened or checked against
     * the long coins value.
     */
    public static void dispatchChatBonus(ServerCommandListener listener, long coins, AppTypes.ChatBonusType randomMessage, AppTypes.UserStatus senderName, String trophies, int xpForNextLevelForSuperLevel) {
    }

    public static void dispatchLongListB(ServerCommandListener listener, long networkId, ArrayList participantNetworkIds) {
    }

    public static void dispatchIntList(ServerCommandListener listener, int uid, ArrayList paidItems) {
    }

    public static void dispatchLongStringShort(ServerCommandListener listener, long questionId, long bonus, String badgeName, short winCount) {
    }

    public static void dispatchTournamentInfo(ServerCommandListener listener, TournamentInfo tournamentInfo) {
    }

    public static void dispatchLongListC(ServerCommandListener listener, long playerId, ArrayList prizes) {
    }

    public static void dispatchTransfersInfo(ServerCommandListener listener, BankManager.TransfersInfo userSuperLevel) {
    }

    public static void dispatchBoolean(ServerCommandListener listener, boolean superLevelSet) {
    }

    public static void dispatchLongListD(ServerCommandListener listener, long numberOfPlayersPlaying, ArrayList battleLogs) {
    }

    /**
     * Unlike reportRequestFailure, this method never calls request.getType(), so a null Request
     * passes without a NullPointerException.
     */
    public static void dispatchIntShortList(ServerCommandListener listener, int networkId, short status, ArrayList whoVoteOnThisAnswer, Request request) {
    }

    public static void dispatchRequestDetails(ServerCommandListener listener, Request request, long id, long serialNumber, String messageId, short numberOfQuestions) {
    }

    public static void dispatchLongF(ServerCommandListener listener, long maxDiffCity) {
    }

    public static void dispatchString(ServerCommandListener listener, String reason) {
    }

    public static void dispatchRequestH(ServerCommandListener listener, Request request) {
    }

    public static void dispatchEmptyH(ServerCommandListener listener) {
    }

    /**
     * The coins value arrives as a String next to numeric ids. No conversion is tried here, so a
     * non-numeric string raises no NumberFormatException.
     */
    public static void dispatchPlayerDetails(ServerCommandListener listener, long tid, short aid, String coins, long opponentNetworkId, int maxHandsThisWinPlayed, int totalWinsIntPlayWith) {
    }

    public static void dispatchSummary(ServerCommandListener listener, TournamentSummary summary) {
    }

    public static void dispatchInvitationResult(ServerCommandListener listener, Request request, AppTypes.InvitationResult status) {
    }

    public static void dispatchEmptyI(ServerCommandListener listener) {
    }

    public static void dispatchBonusChat(ServerCommandListener listener, BonusGameChatMessage dice) {
    }

    public static void dispatchStringB(ServerCommandListener listener, String freeTableName) {
    }

    public static void dispatchRequestI(ServerCommandListener listener, Request request) {
    }

    public static void dispatchPrivacySettings(ServerCommandListener listener, Request request, PrivacySettings settings) {
    }

    public static void dispatchLongPairD(ServerCommandListener listener, long maxBidThisHandForMyBid, long maxBidAmountTotalPlused1) {
    }

    public static void dispatchTransfersInfoB(ServerCommandListener listener, BankManager.TransfersInfo info) {
    }

    public static void dispatchRequestJ(ServerCommandListener listener, Request request) {
    }

    public static void dispatchRequestShort(ServerCommandListener listener, Request request, short numberOfHand) {
    }

    public static void dispatchShortLongs(ServerCommandListener listener, short roundNum, long gameBonuses, long totalBonus, long bestWaterfallBid) {
    }

    public static void dispatchLongPairE(ServerCommandListener listener, long num, long opponentDiceId) {
    }

    public static void dispatchRequestK(ServerCommandListener listener, Request request) {
    }

    /**
     * The boolean flag picks no branch, and the points, base points and coin values are not
     * combined, so no arithmetic overflow can happen in this method.
     */
    public static void dispatchBooleanLong(ServerCommandListener listener, long points, short basePoints, boolean gameWon, long coin) {
    }

    public static void dispatchShortLongB(ServerCommandListener listener, short waterfallBonusCreed, long wildsBonusCreed) {
    }

    public static void dispatchUserProperties(ServerCommandListener listener, UserProperties properties) {
    }

    public static void dispatchRequestList(ServerCommandListener listener, Request request, ArrayList redeemValues) {
    }

    public static void dispatchAccountEvent(ServerCommandListener listener, Request request, PlayerDataManager.VipLegendProgress accountEvent) {
    }

    public static void dispatchStringDetails(ServerCommandListener listener, long score, String scoreText, long rangeNum, int userNumberOfBuyInIntTournament) {
    }

    public static void dispatchUserSocialStats(ServerCommandListener listener, UserSocialStats stats) {
    }

    public static void dispatchRequestDetailsB(ServerCommandListener listener, Request request, long maxTurnsInRoomWithoutMovingInRoom, String maxItemsShowOnShortMessage, short roomBannedTimeInSec, long time, long allRooms) {
    }

    public static void dispatchListG(ServerCommandListener listener, ArrayList newUsers) {
    }

    public static void dispatchGameNotification(ServerCommandListener listener, GameNotification gameNotification) {
    }

    public static void dispatchLongPairF(ServerCommandListener listener, long maxBidThisHandForTheirBid, long maxBidAmountTotal) {
    }

    public static void dispatchRequestListB(ServerCommandListener listener, Request request, ArrayList influencers) {
    }

    public static void dispatchLongListE(ServerCommandListener listener, long networkId, ArrayList battleLogs) {
    }

    /**
     * The char version is the last argument. A caller passing an int literal above 65535 must
     * cast, which wraps it modulo 65536.
     */
    public static void dispatchLongCharPair(ServerCommandListener listener, long senderUid, long timestamp, char version) {
    }

    public static void dispatchLongG(ServerCommandListener listener, long newExpiryTimestamp) {
    }

    public static void dispatchLongH(ServerCommandListener listener, long maxDiffSuperLevel) {
    }

    public static void dispatchGiftInfo(ServerCommandListener listener, GiftInfo giftInfo) {
    }

    public static void dispatchLongPairG(ServerCommandListener listener, long role, long value) {
    }

    public static void dispatchLongShortsC(ServerCommandListener listener, long cardEditPrice, short editCardMotivation, short editCardWinPercent, short expiryTime) {
    }

    public static void dispatchLongListF(ServerCommandListener listener, long playerId, ArrayList imagesUrl) {
    }

    public static void dispatchLongListG(ServerCommandListener listener, long playerId, ArrayList playerIds) {
    }

    public static void dispatchLongListH(ServerCommandListener listener, long playerId, ArrayList imagesUrl) {
    }

    public static void dispatchColorIds(ServerCommandListener listener, long currentUserColorIndex, long opponentColorIndex, GiftChatMessage giftChatMessage) {
    }

    /**
     * Receives a Request and a Jackpot. Neither is dereferenced, so either may be null without
     * error.
     */
    public static void dispatchJackpot(ServerCommandListener listener, Request request, Jackpot jackpot) {
    }

    public static void dispatchLongI(ServerCommandListener listener, long currentXp) {
    }

    public static void dispatchLongsList(ServerCommandListener listener, long first, long second, long third, ArrayList defaultNumberOfGoalsForGameType) {
    }

    public static void dispatchIntB(ServerCommandListener listener, int numOfCoins) {
    }

    public static void dispatchBelriTec(ServerCommandListener listener, BelriTecInfo belriTecInfo) {
    }

    public static void dispatchListH(ServerCommandListener listener, ArrayList newItems) {
    }

    public static void dispatchListI(ServerCommandListener listener, ArrayList badgesId) {
    }

    /**
     * A RequestException handed in here is not forwarded to onRequestFailed, unlike the exceptions
     * that the two reporters at the top build and deliver.
     */
    public static void dispatchRequestException(ServerCommandListener listener, RequestException exception) {
    }

    public static void dispatchListJ(ServerCommandListener listener, long nextLevelXpForSuperLevel, List propertySettings) {
    }

    public static void dispatchLongListI(ServerCommandListener listener, long numberOfTournamentPlayerFreeBuyInRewards, long tournamentType, int peopleWillWinWildCard, int initialDealerHand, ArrayList buyInCoins) {
    }

    public static void dispatchTripleLongB(ServerCommandListener listener, long minBidThisHandForMyBid, long minBidThisHandForTheirBid, long minBidAmountTotalPlused1) {
    }

    /**
     * Eight values arrive in a fixed order, with four shorts and two longs placed between them.
     * Because short and long slots alternate, a call that puts a long where a short is expected
     * needs a cast that keeps only the low 16 bits.
     */
    public static void dispatchGemPurchaseB(ServerCommandListener listener, short maxBought, long maxBoughtCoins, short remainBought, long remainBoughtCoins, short cost, short quantity, short balance, AppTypes.GemType gemType) {
    }

    public static void dispatchEmptyJ(ServerCommandListener listener) {
    }

    public static void dispatchCharDetailsC(ServerCommandListener listener, long id, char after, String beforePlayerId, String afterPlayerId) {
    }

    public static void dispatchLongListK(ServerCommandListener listener, long id, ArrayList enabledFacebook) {
    }

    /**
     * The seven long values come between the Request and a raw ArrayList. None is summed or
     * compared, so extreme values such as Long.MAX_VALUE cause no overflow here.
     */
    public static void dispatchRequestLongs(ServerCommandListener listener, Request request, long maxWithoutGame, long gameCostPerRound, long winCoins, long winLoyaltyCoins, long drawWinCoins, long drawWinLoyaltyCoins, long tax, ArrayList maxGameLoyaltyCoins) {
    }

    /**
     * The SenderType enum and the Request may each be null, since the method returns without
     * touching either.
     */
    public static void dispatchSenderType(ServerCommandListener listener, Request request, SenderType type) {
    }
}
