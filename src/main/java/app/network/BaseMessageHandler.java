package app.network;

import androidx.lifecycle.ViewModel;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;
import app.errors.ErrorData;
import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;
import app.legendary.BelriTecInfo;
import app.lobby.AppTypes;
import app.profile.ProfileInfo;
import app.settings.BellaLix;
import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;
import app.evrino.GiftInfo;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import tournament2.PurchasePacket;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentSummary;

/**
 * Base for handlers that receive server commands through a MessageDispatcher. Every callback below
 * only forwards its arguments to a static ResponseDispatcher method, passing this handler first,
 * so the shared behaviour lives in ResponseDispatcher. A subclass changes how one command is
 * handled by overriding that callback; callbacks it leaves alone keep the shared routing.
 */
public abstract class BaseMessageHandler extends ViewModel implements ServerCommandListener {

    /**
     * Final and set once in the constructor. Both the unregister step in o2 and every registration
     * in registerCommands go through this same dispatcher.
     */
    private final MessageDispatcher communicationManager;

    /**
     * The dispatcher is passed to Intrinsics.checkNotNullParameter before it is stored, so the check sits ahead of the
     * only assignment to the field.
     */
    public BaseMessageHandler(MessageDispatcher communicationManager) {
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        this.communicationManager = communicationManager;
    }

    /**
     * The handler removes itself from the dispatcher before the superclass method runs. Keep that
     * order so the dispatcher holds no reference to this handler once the superclass step is under
     * way.
     */
    @Override
    protected void o2() {
        // This removes this handler only. A different listener passed to registerCommands is not
        // touched here.
        this.communicationManager.removeListener(this);
        super.o2();
    }

    public final MessageDispatcher getCommunicationManager() {
        return this.communicationManager;
    }

    /**
     * Registers the given listener, which need not be this handler, once for each command code.
     * Every call passes 0L as the second argument to addGidListener, so all codes are registered
     * the same way. An empty pCommands array registers nothing. A code listed twice leads to two
     * addGidListener calls; what that does is up to the dispatcher.
     */
    protected final void registerCommands(ServerCommandListener listener, int... pCommands) {
        // The varargs array goes through Intrinsics.checkNotNullParameter before the loop reads it.
        Intrinsics.checkNotNullParameter(pCommands, "pCommands");
        // Codes are registered in the order given.
        for (int command : pCommands) {
            this.communicationManager.addGidListener(command, 0L, listener);
        }
    }

    @Override
     public void onCMD_CHAT(long pGid, long pSenderId, String pMessage) {
        ResponseDispatcher.handleChat(this, pGid, pSenderId, pMessage);
    }

    @Override
     public void onCMD_CHAT_PRIVATE(long pGid, long pSenderId, long pReceiverId, String pMessage) {
        ResponseDispatcher.handleChatPrivate(this, pGid, pSenderId, pReceiverId, pMessage);
    }

    @Override
     public void onErrorResponse(ErrorData pError) {
        ResponseDispatcher.handleErrorResponse(this, pError);
    }

    /**
     * A failed send and a timeout go to different ResponseDispatcher methods, reportRequestFailure
     * here and reportRequestFailureAlt in onRequestTimeout. Keep them separate when changing
     * either one.
     */
    @Override
     public void onFailedRequestSend(Request pRequest) {
        ResponseDispatcher.reportRequestFailure(this, pRequest);
    }

    @Override
     public void onN_CMD_ADMINS_LIST_CHANGED(HashMap pAdmins) {
        ResponseDispatcher.notifyAdminsListChanged(this, pAdmins);
    }

    @Override
     public void onN_CMD_AFTER_USER_PAYMENT() {
        ResponseDispatcher.notifyAfterUserPayment(this);
    }

    /**
     * pAnniversary is a short and pReward is a long. They are passed on unchanged, with no
     * widening or range check here.
     */
    @Override
     public void onN_CMD_ANNIVERSARY_REWARD(short pAnniversary, long pReward) {
        ResponseDispatcher.notifyAnniversaryReward(this, pAnniversary, pReward);
    }

    @Override
     public void onN_CMD_AUTO_PAYOUT(long pAmount) {
        ResponseDispatcher.notifyAutoPayout(this, pAmount);
    }

    @Override
     public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short pCount) {
        ResponseDispatcher.notifyAvailableFreeTelChanges(this, pCount);
    }

    @Override
     public void onN_CMD_AVATAR_CHANGED(long pGid, long pPlayerId, String pAvatar, short pVersion) {
        ResponseDispatcher.notifyAvatarChanged(this, pGid, pPlayerId, pAvatar, pVersion);
    }

    @Override
     public void onN_CMD_BANK_PROMO_INFO(boolean pActive) {
        ResponseDispatcher.notifyBankPromoInfo(this, pActive);
    }

    @Override
     public void onN_CMD_BONUS_GAME_ACTIVE(long pGid) {
        ResponseDispatcher.notifyBonusGameActive(this, pGid);
    }

    @Override
     public void onN_CMD_CHAT_BIGWIN(long pGid, short pGameType, String pNick, long pWin, int pMultiplier, int pBet) {
        ResponseDispatcher.notifyChatBigwin(this, pGid, pGameType, pNick, pWin, pMultiplier, pBet);
    }

    @Override
     public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage pMessage) {
        ResponseDispatcher.notifyChatBonusGameV2(this, pMessage);
    }

    @Override
     public void onN_CMD_CHAT_FLOOD_LIMIT(long pGid, long pTime) {
        ResponseDispatcher.notifyChatFloodLimit(this, pGid, pTime);
    }

    @Override
     public void onN_CMD_CHAT_IGNOR_ACTIVE(short pReason, long pGid, long pStart, long pEnd) {
        ResponseDispatcher.notifyChatIgnorActive(this, pReason, pGid, pStart, pEnd);
    }

    @Override
     public void onN_CMD_CHAT_IGNOR_EXPIRED(short pReason, long pGid) {
        ResponseDispatcher.notifyChatIgnorExpired(this, pReason, pGid);
    }

    @Override
     public void onN_CMD_CHAT_JACKPOT(long pGid, String pNick, long pAmount, int pType) {
        ResponseDispatcher.notifyChatJackpot(this, pGid, pNick, pAmount, pType);
    }

    @Override
     public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification pNotification) {
        ResponseDispatcher.notifyChatBelriTec(this, pNotification);
    }

    /**
     * The reason arrives as a char and is forwarded as is, the same as in onN_CMD_DISCONNECTED and
     * the system chat and message callbacks.
     */
    @Override
     public void onN_CMD_CHAT_LOCKED(long pGid, long pTime, char pReason) {
        ResponseDispatcher.notifyChatLocked(this, pGid, pTime, pReason);
    }

    @Override
     public void onN_CMD_CHAT_NOT_VERIFIED(long pGid, long pPlayerId) {
        ResponseDispatcher.notifyChatNotVerified(this, pGid, pPlayerId);
    }

    @Override
     public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long pGid, ArrayList pPlayers) {
        ResponseDispatcher.notifyChatStatusPlayersList(this, pGid, pPlayers);
    }

    @Override
     public void onN_CMD_CLUB_GAME_FINISHED(long pGid, long pTableId, long pTime, ArrayList pResults) {
        ResponseDispatcher.notifyClubGameFinished(this, pGid, pTableId, pTime, pResults);
    }

    @Override
     public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList pTournaments) {
        ResponseDispatcher.notifyConnectToTournaments(this, pTournaments);
    }

    /**
     * The notification form of the credit data. The response form, onS_CMD_CREDIT_INFO, has the
     * same three fields but goes to a different dispatcher method.
     */
    @Override
     public void onN_CMD_CREDIT_CHANGED(long pAmount, long pLimit, long pDeadline) {
        ResponseDispatcher.notifyCreditChanged(this, pAmount, pLimit, pDeadline);
    }

    @Override
     public void onN_CMD_DISCONNECTED(long pGid, char pReason, String pMessage) {
        ResponseDispatcher.notifyDisconnected(this, pGid, pReason, pMessage);
    }

    @Override
     public void onN_CMD_FREE_SPINS_LIST(HashMap pFreeSpins) {
        ResponseDispatcher.notifyFreeSpinsList(this, pFreeSpins);
    }

    @Override
     public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode pMode, long pOnline, long pTotal) {
        ResponseDispatcher.notifyFriendsBoxInfo(this, pMode, pOnline, pTotal);
    }

    @Override
     public void onN_CMD_FRIENDS_LIST_CHANGED(long pPlayerId, short pAction, short pStatus, String pNick) {
        ResponseDispatcher.notifyFriendsListChanged(this, pPlayerId, pAction, pStatus, pNick);
    }

    @Override
     public void onN_CMD_FRIENDS_LIST_MOBILE(Map pFriends) {
        ResponseDispatcher.notifyFriendsListMobile(this, pFriends);
    }

    @Override
     public void onN_CMD_GAMES_TO_RESTORE(ArrayList pGames) {
        ResponseDispatcher.notifyGamesToRestore(this, pGames);
    }

    @Override
     public void onN_CMD_GAME_PLAY_STOPED(long pGid, short pReason) {
        ResponseDispatcher.notifyGamePlayStopped(this, pGid, pReason);
    }

    @Override
     public void onN_CMD_IGNORED_LIST(ArrayList pIgnored) {
        ResponseDispatcher.notifyIgnoredList(this, pIgnored);
    }

    @Override
     public void onN_CMD_IGNORED_LIST_CHANGED(long pPlayerId, short pAction, short pStatus) {
        ResponseDispatcher.notifyIgnoredListChanged(this, pPlayerId, pAction, pStatus);
    }

    @Override
     public void onN_CMD_IGNORE_ME_LIST(ArrayList pPlayers) {
        ResponseDispatcher.notifyIgnoreMeList(this, pPlayers);
    }

    @Override
     public void onN_CMD_INVITATION(UserRecord pInvitation) {
        ResponseDispatcher.notifyInvitation(this, pInvitation);
    }

    @Override
     public void onN_CMD_JACKPOT_VALUE(long pGid, long pValue) {
        ResponseDispatcher.notifyJackpotValue(this, pGid, pValue);
    }

    @Override
     public void onN_CMD_LAST_TRANSACTION(long pId, long pAmount, long pTime, short pType, String pTitle, String pDescription) {
        ResponseDispatcher.notifyLastTransaction(this, pId, pAmount, pTime, pType, pTitle, pDescription);
    }

    /**
     * The byte array is handed on by reference, with no copy made here.
     */
    @Override
     public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] pData, short pPosition, short pPoints, AppTypes.GameType pGameType) {
        ResponseDispatcher.notifyLeagueGameActive(this, pData, pPosition, pPoints, pGameType);
    }

    @Override
     public void onN_CMD_LOBBY_NEW_VERSION(char pVersion) {
        ResponseDispatcher.notifyLobbyNewVersion(this, pVersion);
    }

    @Override
     public void onN_CMD_LOBBY_STATS(int pPlayersOnline, HashMap pStats) {
        ResponseDispatcher.notifyLobbyStats(this, pPlayersOnline, pStats);
    }

    /**
     * The N_ notification and the S_ response carry the same loyalty fields but route to
     * notifyLoyalityStats and handleLoyalityStats. Changing one does not change the other.
     */
    @Override
     public void onN_CMD_LOYALITY_STATS(short pLevel, long pPoints, short pNextLevel, long pNextPoints, short pDays, short pStreak, short pBonus, AppTypes.GemType pGemType) {
        ResponseDispatcher.notifyLoyalityStats(this, pLevel, pPoints, pNextLevel, pNextPoints, pDays, pStreak, pBonus, pGemType);
    }

    @Override
     public void onN_CMD_NEW_MAIL(ChatMessage pMail, long pUnread, long pTotal) {
        ResponseDispatcher.notifyNewMail(this, pMail, pUnread, pTotal);
    }

    @Override
     public void onN_CMD_PLAYERS_LIST(long pGid, ArrayList pPlayers) {
        ResponseDispatcher.notifyPlayersList(this, pGid, pPlayers);
    }

    @Override
     public void onN_CMD_PLAYER_CONNECTED(long pGid, Player2 pPlayer) {
        ResponseDispatcher.notifyPlayerConnected(this, pGid, pPlayer);
    }

    @Override
     public void onN_CMD_PLAYER_DISCONNECTED(long pGid, long pPlayerId) {
        ResponseDispatcher.notifyPlayerDisconnected(this, pGid, pPlayerId);
    }

    @Override
     public void onN_CMD_PLAYER_RELATION_CHANGED(long pPlayerId, OtherPlayerSession.RelationType pRelation, short pStatus) {
        ResponseDispatcher.notifyPlayerRelationChanged(this, pPlayerId, pRelation, pStatus);
    }

    @Override
     public void onN_CMD_PLAYER_STATUS_CHANGED(long pGid, long pPlayerId, short pStatus, long pTime) {
        ResponseDispatcher.notifyPlayerStatusChanged(this, pGid, pPlayerId, pStatus, pTime);
    }

    @Override
     public void onN_CMD_PLAYER_VIP_CHANGED(long pPlayerId, short pVipLevel) {
        ResponseDispatcher.notifyPlayerVipChanged(this, pPlayerId, pVipLevel);
    }

    @Override
     public void onN_CMD_RANK_LEVEL_CHANGED(short pRank, long pPoints, short pLevel, short pPreviousLevel) {
        ResponseDispatcher.notifyRankLevelChanged(this, pRank, pPoints, pLevel, pPreviousLevel);
    }

    @Override
     public void onN_CMD_READ_MAIL(ArrayList pMails) {
        ResponseDispatcher.notifyReadMail(this, pMails);
    }

    @Override
     public void onN_CMD_REMOVE_CHAT_MESSAGES(long pPlayerId, short pReason) {
        ResponseDispatcher.notifyRemoveChatMessages(this, pPlayerId, pReason);
    }

    @Override
     public void onN_CMD_SERVER_AVAILABLE(long pServerId) {
        ResponseDispatcher.notifyServerAvailable(this, pServerId);
    }

    /**
     * These are boxed Long values, unlike the primitive longs used elsewhere, so either one may be
     * null. They are forwarded without unboxing, so this method itself never throws on null.
     */
    @Override
     public void onN_CMD_SERVER_TIME(Long pServerTime, Long pLocalTime) {
        ResponseDispatcher.notifyServerTime(this, pServerTime, pLocalTime);
    }

    @Override
     public void onN_CMD_SERVER_UNAVAILABLE(long pServerId) {
        ResponseDispatcher.notifyServerUnavailable(this, pServerId);
    }

    @Override
     public void onN_CMD_SPADES_CHANGED(int pSpades) {
        ResponseDispatcher.notifySpadesChanged(this, pSpades);
    }

    @Override
     public void onN_CMD_SYSTEM_CHAT(long pGid, char pType, String pTitle, String pMessage) {
        ResponseDispatcher.notifySystemChat(this, pGid, pType, pTitle, pMessage);
    }

    @Override
     public void onN_CMD_SYSTEM_MSG(long pGid, char pType, String pTitle, String pMessage) {
        ResponseDispatcher.notifySystemMsg(this, pGid, pType, pTitle, pMessage);
    }

    @Override
     public void onN_CMD_TABLE_ADMIN_CHANGED(long pGid, long pAdminId) {
        ResponseDispatcher.notifyTableAdminChanged(this, pGid, pAdminId);
    }

    @Override
     public void onN_CMD_TABLE_SETTINGS_CHANGE(long pGid, short pSetting, short pValue) {
        ResponseDispatcher.notifyTableSettingsChange(this, pGid, pSetting, pValue);
    }

    @Override
     public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long pTournamentId, AppTypes.ChatBonusType pBonusType, AppTypes.UserStatus pStatus, String pNick, int pValue) {
        ResponseDispatcher.notifyTournamentChatMessage(this, pTournamentId, pBonusType, pStatus, pNick, pValue);
    }

    @Override
     public void onN_CMD_TOURNAMENT_INFO(TournamentInfo pInfo) {
        ResponseDispatcher.notifyTournamentInfo(this, pInfo);
    }

    @Override
     public void onN_CMD_TOURNAMENT_PLAYER_LIST(long pTournamentId, ArrayList pPlayers) {
        ResponseDispatcher.notifyTournamentPlayerList(this, pTournamentId, pPlayers);
    }

    @Override
     public void onN_CMD_TOURNAMENT_START_SOON(String pName) {
        ResponseDispatcher.notifyTournamentStartSoon(this, pName);
    }

    @Override
     public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary pSummary) {
        ResponseDispatcher.notifyTournamentSummary(this, pSummary);
    }

    @Override
     public void onN_CMD_TOURNAMENT_WINNER(String pWinner) {
        ResponseDispatcher.notifyTournamentWinner(this, pWinner);
    }

    /**
     * Transfers info comes both as a notification and as a response (onS_CMD_TRANSFERS_INFO), each
     * with its own dispatcher method.
     */
    @Override
     public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pInfo) {
        ResponseDispatcher.notifyTransfersInfo(this, pInfo);
    }

    @Override
     public void onN_CMD_USER_ACCOUNT(long pBalance, long pSafe) {
        ResponseDispatcher.notifyUserAccount(this, pBalance, pSafe);
    }

    @Override
     public void onN_CMD_USER_PROPERTIES(UserProperties pProperties) {
        ResponseDispatcher.notifyUserProperties(this, pProperties);
    }

    @Override
     public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats pStats) {
        ResponseDispatcher.notifyUserSocialStats(this, pStats);
    }

    @Override
     public void onN_CMD_VIPPOINTS_CHANGED(long pPoints, long pTotal) {
        ResponseDispatcher.notifyVipPointsChanged(this, pPoints, pTotal);
    }

    @Override
     public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long pTimestamp) {
        ResponseDispatcher.notifyVipPointsMultiplierTimestampChanged(this, pTimestamp);
    }

    @Override
     public void onN_CMD_VIP_REWARD(long pAmount, short pLevel, short pType, short pCount) {
        ResponseDispatcher.notifyVipReward(this, pAmount, pLevel, pType, pCount);
    }

    @Override
     public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long pGid, long pSenderId, GiftChatMessage pGift) {
        ResponseDispatcher.notifyJalsaLiaChatPlayersGift(this, pGid, pSenderId, pGift);
    }

    @Override
     public void onN_CMD_WELCOME(int pCode) {
        ResponseDispatcher.notifyWelcome(this, pCode);
    }

    /**
     * A request exception, a timeout and a failed send are three separate callbacks, each with its
     * own dispatcher entry.
     */
    @Override
     public void onRequestFailed(RequestException pException) {
        ResponseDispatcher.handleRequestFailed(this, pException);
    }

    @Override
     public void onRequestTimeout(Request pRequest) {
        ResponseDispatcher.reportRequestFailureAlt(this, pRequest);
    }

    @Override
     public void onS_CMD_ACCOUNT_HISTORY(long pGid, ArrayList pHistory) {
        ResponseDispatcher.handleAccountHistory(this, pGid, pHistory);
    }

    /**
     * Personal account fields are passed straight through. Day, month and year arrive as separate
     * shorts and are not validated here.
     */
    @Override
     public void onS_CMD_ACCOUNT_INFO(String pFirstName, String pLastName, String pEmail, String pPhone, short pDay, short pMonth, short pYear, short pGender, long pTime) {
        ResponseDispatcher.handleAccountInfo(this, pFirstName, pLastName, pEmail, pPhone, pDay, pMonth, pYear, pGender, pTime);
    }

    @Override
     public void onS_CMD_ACTIVATE_FREE_SPINS(Request pRequest, int pCount, int pGameId) {
        ResponseDispatcher.handleActivateFreeSpins(this, pRequest, pCount, pGameId);
    }

    @Override
     public void onS_CMD_ADMINS_LIST(HashMap pAdmins) {
        ResponseDispatcher.handleAdminsList(this, pAdmins);
    }

    /**
     * The auth builder is forwarded together with the session data, so ResponseDispatcher gets the
     * builder that produced this connection.
     */
    @Override
     public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder pAuth, long pPlayerId, String pNick, long pSessionId, long pServerTime) {
        ResponseDispatcher.handleAuthConnectOk(this, pAuth, pPlayerId, pNick, pSessionId, pServerTime);
    }

    @Override
     public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.handleAuthTmpSetNewPasswordResult(this);
    }

    @Override
     public void onS_CMD_AVATAR_VER(Request pRequest, long pPlayerId, short pVersion) {
        ResponseDispatcher.handleAvatarVer(this, pRequest, pPlayerId, pVersion);
    }

    @Override
     public void onS_CMD_BANK_INFO(BankManager.BankInfo pInfo) {
        ResponseDispatcher.handleBankInfo(this, pInfo);
    }

    @Override
     public void onS_CMD_CALL_ADMIN() {
        ResponseDispatcher.handleCallAdmin(this);
    }

    @Override
     public void onS_CMD_CANCEL_SIT_RESERVATION() {
        ResponseDispatcher.handleCancelSitReservation(this);
    }

    @Override
     public void onS_CMD_CANCEL_TOURNAMENT() {
        ResponseDispatcher.handleCancelTournament(this);
    }

    @Override
     public void onS_CMD_CASH(long pCash, Request pRequest) {
        ResponseDispatcher.handleCash(this, pCash, pRequest);
    }

    @Override
     public void onS_CMD_CHANGE_EMAIL_RESULT(Request pRequest) {
        ResponseDispatcher.handleChangeEmailResult(this, pRequest);
    }

    @Override
     public void onS_CMD_CHANGE_PASSWORD_RESULT(Request pRequest) {
        ResponseDispatcher.handleChangePasswordResult(this, pRequest);
    }

    @Override
     public void onS_CMD_CHANGE_PROFILE_RESULT(Request pRequest) {
        ResponseDispatcher.handleChangeProfileResult(this, pRequest);
    }

    @Override
     public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        ResponseDispatcher.handleChangeVipOptionsResult(this);
    }

    @Override
     public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request pRequest) {
        ResponseDispatcher.handleCheckChangeEmailResult(this, pRequest);
    }

    @Override
     public void onS_CMD_CHECK_PRIVACY(short pResult) {
        ResponseDispatcher.handleCheckPrivacy(this, pResult);
    }

    @Override
     public void onS_CMD_CLUB_KICK_FROM_SIT() {
        ResponseDispatcher.handleClubKickFromSit(this);
    }

    @Override
     public void onS_CMD_CONFIRM_EMAIL_RESULT(Request pRequest) {
        ResponseDispatcher.handleConfirmEmailResult(this, pRequest);
    }

    @Override
     public void onS_CMD_CONFIRM_TEL_RESULT(Request pRequest) {
        ResponseDispatcher.handleConfirmTelResult(this, pRequest);
    }

    @Override
     public void onS_CMD_CONNECT_BOX_GAME(BellaLix pDraw) {
        ResponseDispatcher.handleConnectBoxGame(this, pDraw);
    }

    @Override
     public void onS_CMD_CONNECT_OK(long pGid, AppTypes.RoomType pRoomType, Request pRequest) {
        ResponseDispatcher.handleConnectOk(this, pGid, pRoomType, pRequest);
    }

    @Override
     public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig pConfig) {
        ResponseDispatcher.handleAlvaLia(this, pConfig);
    }

    @Override
     public void onS_CMD_CREATE_CLUB_TABLE(long pGid, AppTypes.RoomType pRoomType, Request pRequest) {
        ResponseDispatcher.handleCreateClubTable(this, pGid, pRoomType, pRequest);
    }

    @Override
     public void onS_CMD_CREATE_ROOM_OK(long pGid, Request pRequest) {
        ResponseDispatcher.handleCreateRoomOk(this, pGid, pRequest);
    }

    @Override
     public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.handleCreateTournament(this);
    }

    @Override
     public void onS_CMD_CREDIT_INFO(long pAmount, long pLimit, long pDeadline) {
        ResponseDispatcher.handleCreditInfo(this, pAmount, pLimit, pDeadline);
    }

    @Override
     public void onS_CMD_DAILY_LEAGUE_RANKING(long pTime, List pRanking) {
        ResponseDispatcher.handleDailyRenlaVik(this, pTime, pRanking);
    }

    @Override
     public void onS_CMD_DELETE_MAIL(Request pRequest) {
        ResponseDispatcher.handleDeleteMail(this, pRequest);
    }

    @Override
     public void onS_CMD_DELETE_MESSAGE_THREAD(Request pRequest) {
        ResponseDispatcher.handleDeleteMessageThread(this, pRequest);
    }

    @Override
     public void onS_CMD_DISCONNECT_BOX_GAME() {
        ResponseDispatcher.handleDisconnectBoxGame(this);
    }

    @Override
     public void onS_CMD_FIRST_MASTER_DATA(long pPlayerId, short pAvatarVersion, String pNick, long pBalance, AppTypes.Gender pGender) {
        ResponseDispatcher.handleFirstMasterData(this, pPlayerId, pAvatarVersion, pNick, pBalance, pGender);
    }

    @Override
     public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse pStatistics) {
        ResponseDispatcher.handleFirstStatisticsData(this, pStatistics);
    }

    @Override
     public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ResponseDispatcher.handleFreeRemindPasswordResult(this);
    }

    @Override
     public void onS_CMD_FRIENDS_IGNORE_INFO(long pPlayerId, ArrayList pPlayers) {
        ResponseDispatcher.handleFriendsIgnoreInfo(this, pPlayerId, pPlayers);
    }

    @Override
     public void onS_CMD_FRIENDS_IGNORE_LIST(long pPlayerId, ArrayList pPlayers) {
        ResponseDispatcher.handleFriendsIgnoreList(this, pPlayerId, pPlayers);
    }

    /**
     * The page index is a short and the count an int. Any paging logic lives in the dispatcher.
     */
    @Override
     public void onS_CMD_FRIENDS_INFO(int pCount, short pPage, ArrayList pFriends, Request pRequest) {
        ResponseDispatcher.handleFriendsInfo(this, pCount, pPage, pFriends, pRequest);
    }

    @Override
     public void onS_CMD_FRIEND_ACCEPT_RESULT(Request pRequest) {
        ResponseDispatcher.handleFriendAcceptResult(this, pRequest);
    }

    @Override
     public void onS_CMD_FRIEND_ADD_RESULT(Request pRequest, AppTypes.InvitationResult pResult) {
        ResponseDispatcher.handleFriendAddResult(this, pRequest, pResult);
    }

    @Override
     public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request pRequest) {
        ResponseDispatcher.handleFriendIgnoreAddResult(this, pRequest);
    }

    @Override
     public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request pRequest) {
        ResponseDispatcher.handleFriendIgnoreRemoveResult(this, pRequest);
    }

    @Override
     public void onS_CMD_FRIEND_REMOVE_OK(Request pRequest) {
        ResponseDispatcher.handleFriendRemoveOk(this, pRequest);
    }

    @Override
     public void onS_CMD_GAME_BONUS_HISTORY(Request pRequest, ArrayList pHistory) {
        ResponseDispatcher.handleGameBonusHistory(this, pRequest, pHistory);
    }

    @Override
     public void onS_CMD_GAME_ROOM(Request pRequest, long pGid, String pName, short pType, long pMinBet, long pMaxBet) {
        ResponseDispatcher.handleGameRoom(this, pRequest, pGid, pName, pType, pMinBet, pMaxBet);
    }

    @Override
     public void onS_CMD_GAME_ROOMS(Request pRequest, ArrayList pRooms) {
        ResponseDispatcher.handleGameRooms(this, pRequest, pRooms);
    }

    @Override
     public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long pGid) {
        ResponseDispatcher.handleGetFirstPublicGameByCountry(this, pGid);
    }

    @Override
     public void onS_CMD_INVITATIONS(long pPlayerId, ArrayList pInvitations) {
        ResponseDispatcher.handleInvitations(this, pPlayerId, pInvitations);
    }

    @Override
     public void onS_CMD_JACKPOTS(Request pRequest, Jackpot pJackpot) {
        ResponseDispatcher.handleJackpots(this, pRequest, pJackpot);
    }

    @Override
     public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo pInfo) {
        ResponseDispatcher.handleBelriTecInfo(this, pInfo);
    }

    @Override
     public void onS_CMD_LEGENDARY_SPIN_RANKING(long pTime, List pRanking) {
        ResponseDispatcher.handleBelriTecRanking(this, pTime, pRanking);
    }

    @Override
     public void onS_CMD_LOYALITY_STATS(short pLevel, long pPoints, short pNextLevel, long pNextPoints, short pDays, short pStreak, short pBonus, AppTypes.GemType pGemType) {
        ResponseDispatcher.handleLoyalityStats(this, pLevel, pPoints, pNextLevel, pNextPoints, pDays, pStreak, pBonus, pGemType);
    }

    /**
     * All mail counters and the list are forwarded in the order received. Keep this argument order
     * in step with handleMails.
     */
    @Override
     public void onS_CMD_MAILS(Request pRequest, long pUnread, long pTotal, long pInbox, long pOutbox, long pFirst, long pLast, long pTime, ArrayList pMails) {
        ResponseDispatcher.handleMails(this, pRequest, pUnread, pTotal, pInbox, pOutbox, pFirst, pLast, pTime, pMails);
    }

    @Override
     public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup pInfo) {
        ResponseDispatcher.handleMastersCupInfo(this, pInfo);
    }

    @Override
     public void onS_CMD_MASTERS_CUP_RANKING(long pTime, List pRanking) {
        ResponseDispatcher.handleMastersCupRanking(this, pTime, pRanking);
    }

    @Override
     public void onS_CMD_MONEY_MOVE_OK(long pBalance, long pSafe) {
        ResponseDispatcher.handleMoneyMoveOk(this, pBalance, pSafe);
    }

    @Override
     public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData pOptions) {
        ResponseDispatcher.handleNotificationsOptions(this, pOptions);
    }

    @Override
     public void onS_CMD_OPEN_SAFE_RESULT(long pBalance) {
        ResponseDispatcher.handleOpenSafeResult(this, pBalance);
    }

    /**
     * The offset, total and has-more flag are passed on as received, with no consistency check
     * between them here.
     */
    @Override
     public void onS_CMD_PLAYERS_GALLERY(long pGid, long pOffset, long pTotal, ArrayList pPlayers, boolean pHasMore) {
        ResponseDispatcher.handlePlayersGallery(this, pGid, pOffset, pTotal, pPlayers, pHasMore);
    }

    @Override
     public void onS_CMD_PLAYER_NICK(Request pRequest, String pNick) {
        ResponseDispatcher.handlePlayerNick(this, pRequest, pNick);
    }

    @Override
     public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo pProfile) {
        ResponseDispatcher.handlePlayerProfileInfo(this, pProfile);
    }

    @Override
     public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType pRelation, short pStatus) {
        ResponseDispatcher.handlePlayerRelation(this, pRelation, pStatus);
    }

    @Override
     public void onS_CMD_PLAYER_STATS_INFO(long pPlayerId, long pGames, long pWins, long pPoints, long pTime) {
        ResponseDispatcher.handlePlayerStatsInfo(this, pPlayerId, pGames, pWins, pPoints, pTime);
    }

    @Override
     public void onS_CMD_PROFILE_ACCESS_DENIED(short pReason, short pLevel, Request pRequest) {
        ResponseDispatcher.handleProfileAccessDenied(this, pReason, pLevel, pRequest);
    }

    @Override
     public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String pToken, long pExpiry) {
        ResponseDispatcher.handlePromoGamesAuthToken(this, pToken, pExpiry);
    }

    @Override
     public void onS_CMD_RANK_INFO(PurchasePacket pPacket) {
        ResponseDispatcher.handleRankInfo(this, pPacket);
    }

    @Override
     public void onS_CMD_READ_MAIL(Request pRequest) {
        ResponseDispatcher.handleReadMail(this, pRequest);
    }

    @Override
     public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request pRequest) {
        ResponseDispatcher.handleRegAccountCheckNickResult(this, pRequest);
    }

    @Override
     public void onS_CMD_REG_ACCOUNT_RESULT(Request pRequest) {
        ResponseDispatcher.handleRegAccountResult(this, pRequest);
    }

    @Override
     public void onS_CMD_REG_CONNECT_OK(Request pRequest) {
        ResponseDispatcher.handleRegConnectOk(this, pRequest);
    }

    @Override
     public void onS_CMD_REG_DEVICE_FCM() {
        ResponseDispatcher.handleRegDeviceFcm(this);
    }

    @Override
     public void onS_CMD_REG_DEVICE_OK() {
        ResponseDispatcher.handleRegDeviceOk(this);
    }

    @Override
     public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        ResponseDispatcher.handleRemindSafePinResult(this);
    }

    @Override
     public void onS_CMD_RESERVE_SIT() {
        ResponseDispatcher.handleReserveSit(this);
    }

    @Override
     public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long pBalance) {
        ResponseDispatcher.handleSafeMoneyMoveResult(this, pBalance);
    }

    @Override
     public void onS_CMD_SEND_MAIL_RESULT(Request pRequest, long pMailId) {
        ResponseDispatcher.handleSendMailResult(this, pRequest, pMailId);
    }

    @Override
     public void onS_CMD_SET_AVATAR_RESULT(long pVersion) {
        ResponseDispatcher.handleSetAvatarResult(this, pVersion);
    }

    @Override
     public void onS_CMD_SET_NICK_OK(Request pRequest) {
        ResponseDispatcher.handleSetNickOk(this, pRequest);
    }

    @Override
     public void onS_CMD_SET_SAFE_MSG_RESULT(Request pRequest) {
        ResponseDispatcher.handleSetSafeMsgResult(this, pRequest);
    }

    @Override
     public void onS_CMD_SET_SAFE_PIN_RESULT(Request pRequest, long pTime) {
        ResponseDispatcher.handleSetSafePinResult(this, pRequest, pTime);
    }

    @Override
     public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ResponseDispatcher.handleSetTournamentRegistrationState(this);
    }

    @Override
     public void onS_CMD_SUPER_CUP_RANKING(long pTime, List pRanking) {
        ResponseDispatcher.handleSuperCupRanking(this, pTime, pRanking);
    }

    @Override
     public void onS_CMD_TABLE_SETTINGS_CHANGE(Request pRequest) {
        ResponseDispatcher.handleTableSettingsChange(this, pRequest);
    }

    @Override
     public void onS_CMD_TAKE_CREDIT_RESULT() {
        ResponseDispatcher.handleTakeCreditResult(this);
    }

    @Override
     public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList pTournaments) {
        ResponseDispatcher.handleTournamentsHistoryList(this, pTournaments);
    }

    @Override
     public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList pTournaments) {
        ResponseDispatcher.handleTournamentsMobile(this, pTournaments);
    }

    @Override
     public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long pTournamentId, TournamentDetails pDetails) {
        ResponseDispatcher.handleTournamentDetailsMobile(this, pTournamentId, pDetails);
    }

    /**
     * The tournament id here is an int, while other tournament callbacks use a long. It is
     * forwarded as is.
     */
    @Override
     public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int pTournamentId, ArrayList pResults) {
        ResponseDispatcher.handleTournamentSummaryDetails(this, pTournamentId, pResults);
    }

    @Override
     public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pInfo) {
        ResponseDispatcher.handleTransfersInfo(this, pInfo);
    }

    @Override
     public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request pRequest, long pPlayerId, long pLimit, String pNick, short pStatus) {
        ResponseDispatcher.handleTransferCheckNickResult(this, pRequest, pPlayerId, pLimit, pNick, pStatus);
    }

    @Override
     public void onS_CMD_TRANSFER_RESULT() {
        ResponseDispatcher.handleTransferResult(this);
    }

    @Override
     public void onS_CMD_UNREG_DEVICE_FCM() {
        ResponseDispatcher.handleUnregDeviceFcm(this);
    }

    @Override
     public void onS_CMD_USER_PRIVACY_SETTINGS(Request pRequest, PrivacySettings pSettings) {
        ResponseDispatcher.handleUserPrivacySettings(this, pRequest, pSettings);
    }

    @Override
     public void onS_CMD_VERIFY_TEL_RESULT(Request pRequest, short pResult) {
        ResponseDispatcher.handleVerifyTelResult(this, pRequest, pResult);
    }

    @Override
     public void onS_CMD_VIP_INFO(long pPoints, short pLevel, boolean pActive, long pTime) {
        ResponseDispatcher.handleVipInfo(this, pPoints, pLevel, pActive, pTime);
    }

    @Override
     public void onS_CMD_VIP_LEGEND_PROGRESS(Request pRequest, PlayerDataManager.VipLegendProgress pProgress) {
        ResponseDispatcher.handleVipLegendProgress(this, pRequest, pProgress);
    }

    @Override
     public void onS_CMD_VIP_POINTS_HISTORY(ArrayList pHistory) {
        ResponseDispatcher.handleVipPointsHistory(this, pHistory);
    }

    @Override
     public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long pGid, ArrayList pGifts) {
        ResponseDispatcher.handleJalsaLiaChatGifts(this, pGid, pGifts);
    }

    @Override
     public void onS_CMD_VIP_SHOP_DATA(GiftInfo pData) {
        ResponseDispatcher.handleJalsaLiaData(this, pData);
    }

    @Override
     public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long pPlayerId, ArrayList pFriends) {
        ResponseDispatcher.handleJalsaLiaFriendsList(this, pPlayerId, pFriends);
    }

    @Override
     public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long pLockTime) {
        ResponseDispatcher.handleJalsaLiaFriendGiftLockTime(this, pLockTime);
    }

    @Override
     public void onS_CMD_VIP_SHOP_HISTORY(ArrayList pHistory) {
        ResponseDispatcher.handleJalsaLiaHistory(this, pHistory);
    }

    /**
     * The offset and total are ints here, unlike the long paging values in
     * onS_CMD_PLAYERS_GALLERY.
     */
    @Override
     public void onS_CMD_VIP_SHOP_LAST_GIFTS(long pGid, long pTime, int pOffset, int pTotal, ArrayList pGifts) {
        ResponseDispatcher.handleJalsaLiaLastGifts(this, pGid, pTime, pOffset, pTotal, pGifts);
    }

    @Override
     public void onS_CMD_VIP_SHOP_PURCHASE() {
        ResponseDispatcher.handleJalsaLiaPurchase(this);
    }

    @Override
     public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request pRequest, SenderType pSender) {
        ResponseDispatcher.handleJalsaLiaTakePlayersGift(this, pRequest, pSender);
    }

    @Override
     public void onS_CMD_VIP_STATUS(short pLevel, short pStatus, Request pRequest) {
        ResponseDispatcher.handleVipStatus(this, pLevel, pStatus, pRequest);
    }

    /**
     * This forwards a successful send. It is the counterpart of onFailedRequestSend.
     */
    @Override
     public void onSucceedRequestSend(Request pRequest) {
        ResponseDispatcher.handleRequestSucceeded(this, pRequest);
    }
}
