package com.garvirio.gamecommon.garmeTro;

import app.chatlist.GameHistoryFragment;
import app.errors.ErrorData;
import app.gameevents.GameEventDispatcher;
import app.gameevents.GameStatusListener;
import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserSocialStats;
import app.legendary.BelriTecInfo;
import app.lobby.AppTypes;
import app.main.GameController;
import app.network.AuthRequestBuilder;
import app.network.Request;
import app.network.RequestException;
import app.network.ResponseDispatcher;
import app.profile.ProfileInfo;
import app.settings.BellaLix;
import app.stats.GameFragment;
import logging.Log2;
import app.chat.SenderType;
import app.ui.ChatMessage;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;
import app.evrino.GiftInfo;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tournament2.PurchasePacket;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;

/**
 * Game manager shared by Premium Spin and Legendary Spin; the gid passed at construction decides
 * which one it serves. Only onN_CMD_GAME_INFO and onN_CMD_GAME_STATUS change game state here, and
 * every other callback forwards to ResponseDispatcher.
 */
public class PSGameManager extends BaseChatGame<PSGameData> implements GameStatusListener {

    /**
     * One model instance lives for the whole manager and is never replaced. getGameModelForInit
     * hands out this same object, so whoever received it sees the updates made by the game
     * callbacks.
     */
    private final PSGameData currentModel = new PSGameData();

    /**
     * Set once by the constructor and returned by getGidEnum. Several callbacks below have a
     * parameter also named gid, which hides this field inside those methods.
     */
    private AppTypes.GameId gid;

    /**
     * Package-private, so the manager is normally created through initializeModule or
     * initializeModuleLS, which pair it with a sound pack for the same game.
     */
    PSGameManager(AppTypes.GameId gid) {
        this.gid = gid;
    }

    /**
     * Registers a Premium Spin manager. The manager and the sound pack must be built with the same
     * GameId, and each call creates a fresh GameEventDispatcher.
     */
    public static void initializeModule() {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.PREMIUM_SPIN);
        PSSoundPack soundPack = new PSSoundPack(AppTypes.GameId.PREMIUM_SPIN);
        GameController.getInstance().initModule(new GameEventDispatcher(), manager, soundPack);
    }

    /**
     * Legendary Spin counterpart of initializeModule. It differs only in the GameId given to both
     * the manager and the sound pack.
     */
    public static void initializeModuleLS() {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.LEGENDARY_SPIN);
        PSSoundPack soundPack = new PSSoundPack(AppTypes.GameId.LEGENDARY_SPIN);
        GameController.getInstance().initModule(new GameEventDispatcher(), manager, soundPack);
    }

    @Override
    public GameHistoryFragment getGameHistoryFragmentInstance() {
        return GameHistoryFragment.Companion.getInstance();
    }

    @Override
    public GameFragment getFragmentInstance() {
        return null;
    }

    /**
     * Always returns the same currentModel, never a copy or a new model.
     */
    @Override
    protected PSGameData getGameModelForInit() {
        return currentModel;
    }

    /**
     * Stores the wheel setup in the model. All three arrays are read for their length before any
     * setter runs, so a null array throws before the model is touched and the model keeps its
     * previous values.
     */
    @Override
    public void onN_CMD_GAME_INFO(long gameId, long jackpotValue, long[] firstWheelElements, long[] secondWheelElements, long[] thirdWheelElements,
                                  long cashWon, long extraCash) {
        Log2.debug("onN_CMD_GAME_INFO");

        Log2.debug("jackpotValue:%s", jackpotValue);
        Log2.debug("jackpotPercent:%s", cashWon);
        Log2.debug("startWheel:%s", extraCash);

        // wheel elements come in groups of four values each
        Log2.debug("firstWheelElements:");
        // Integer division leaves a trailing partial group out of the log. With 10 values, rows 0
        // and 1 print indexes 0 to 7, and indexes 8 and 9 are not logged. The full arrays still go
        // to setPrizeTables unchanged.
        for (int i = 0; i < firstWheelElements.length / 4; i++) {
            Log2.debug("%s %s %s %s", firstWheelElements[i * 4], firstWheelElements[i * 4 + 1], firstWheelElements[i * 4 + 2], firstWheelElements[i * 4 + 3]);
        }

        Log2.debug("secondWheelElements:");
        for (int i = 0; i < secondWheelElements.length / 4; i++) {
            Log2.debug("%s %s %s %s", secondWheelElements[i * 4], secondWheelElements[i * 4 + 1], secondWheelElements[i * 4 + 2], secondWheelElements[i * 4 + 3]);
        }

        Log2.debug("thirdWheelElements:");
        for (int i = 0; i < thirdWheelElements.length / 4; i++) {
            Log2.debug("%s %s %s %s", thirdWheelElements[i * 4], thirdWheelElements[i * 4 + 1], thirdWheelElements[i * 4 + 2], thirdWheelElements[i * 4 + 3]);
        }

        // The model is updated only after all logging has finished, and the arrays are passed on
        // as they arrived.
        currentModel.setJackpotValue(jackpotValue);
        currentModel.setPrizeTables(firstWheelElements, secondWheelElements, thirdWheelElements);
        currentModel.setCashWon(cashWon);
        currentModel.setExtraCash(extraCash);
    }

    /**
     * Applies a status update. Status and win value are stored on every call, whatever the status.
     */
    @Override
    public void onN_CMD_GAME_STATUS(long messageID, char status, long time, long winValue, short winWheelNumber, short[] winValues) {
        Log2.debug("onN_CMD_GAME_STATUS");

        // status is a char and may be a control value such as '\1', so it is logged as its number.
        Log2.debug("status:%s", (int) status);
        Log2.debug("winValue:%s", winValue);

        currentModel.setStatus(status);
        currentModel.setWinValue(winValue);

        // the stop position and segment indexes are only sent with status 1
        if (status == '\1') {
            // The check compares with the char whose code is 1, not with the digit '1'.
            Log2.debug("winWheelNumber:%s", winWheelNumber);
            // When status is 1, winValues must hold at least three entries. A shorter array throws
            // here, after status and win value have already been stored, which leaves the stop
            // index and segments from the previous round in place.
            Log2.debug("winValue:[%s, %s, %s]", winValues[0], winValues[1], winValues[2]);

            // For any other status, the stop index and segment indexes from the last status-1
            // update remain in the model unchanged.
            currentModel.setStopIndex(winWheelNumber);
            currentModel.setSegmentIndexes(winValues);
        }
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return gid;
    }

    /**
     * From here on, each callback passes this manager and its own arguments to ResponseDispatcher
     * unchanged. None of them reads or writes currentModel.
     */
    @Override
    public void onErrorResponse(ErrorData error) {
        ResponseDispatcher.reportErrorResponse(this, error);
    }

    @Override
    public void onRequestFailed(RequestException ex) {
        ResponseDispatcher.reportRequestException(this, ex);
    }

    /**
     * Timeouts go to reportRequestFailureAlt, a different entry point from the one used for failed
     * requests above.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    /**
     * Raw collections such as this ArrayList are forwarded without any element type checks here.
     */
    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long revision, ArrayList trans) {
        ResponseDispatcher.handleAccountHistory(this, revision, trans);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String mobile, String email, String mobileExt, String cardId, short cardType, short cardFirstNameType,
                                     short cardLastNameType, short status, long flags) {
        ResponseDispatcher.handleAccountInfo(this, mobile, email, mobileExt, cardId, cardType, cardFirstNameType, cardLastNameType, status, flags);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap admins) {
        ResponseDispatcher.handleAdminsList(this, admins);
    }

    /**
     * Inside this method gid is the long parameter, not the manager's GameId field, so the server
     * value is what gets forwarded. The same shadowing applies in every other callback that has a
     * gid parameter.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder oauthRequestData, long gid, String nick, long playerStatus, long fcmGroupId) {
        ResponseDispatcher.handleAuthConnectOk(this, oauthRequestData, gid, nick, playerStatus, fcmGroupId);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.handleAuthTmpSetNewPasswordResult(this);
    }

    /**
     * Here gid is a short, a different width from the long gid in other callbacks. It is forwarded
     * as received.
     */
    @Override
    public void onS_CMD_AVATAR_VER(Request request, long ver, short gid) {
        ResponseDispatcher.handleAvatarVer(this, request, ver, gid);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
        ResponseDispatcher.handleBankInfo(this, bankInfo);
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
    public void onS_CMD_CASH(long newCash, Request request) {
        ResponseDispatcher.handleCash(this, newCash, request);
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        ResponseDispatcher.handleChangeEmailResult(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
        ResponseDispatcher.handleChangePasswordResult(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        ResponseDispatcher.handleChangeProfileResult(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        ResponseDispatcher.handleChangeVipOptionsResult(this);
    }

    @Override
    public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
        ResponseDispatcher.handleCheckChangeEmailResult(this, request);
    }

    @Override
    public void onS_CMD_CHECK_PRIVACY(short status) {
        ResponseDispatcher.handleCheckPrivacy(this, status);
    }

    @Override
    public void onS_CMD_CLUB_KICK_FROM_SIT() {
        ResponseDispatcher.handleClubKickFromSit(this);
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        ResponseDispatcher.handleConfirmEmailResult(this, request);
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        ResponseDispatcher.handleConfirmTelResult(this, request);
    }

    @Override
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix rankData) {
        ResponseDispatcher.handleConnectBoxGame(this, rankData);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig missions) {
        ResponseDispatcher.handleAlvaLia(this, missions);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.handleCreateTournament(this);
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long credit, long bonuses, long maxCredit) {
        ResponseDispatcher.handleCreditInfo(this, credit, bonuses, maxCredit);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long ptsConst, List ranking) {
        ResponseDispatcher.handleDailyRenlaVik(this, ptsConst, ranking);
    }

    @Override
    public void onS_CMD_DELETE_MAIL(Request request) {
        ResponseDispatcher.handleDeleteMail(this, request);
    }

    @Override
    public void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
        ResponseDispatcher.handleDeleteMessageThread(this, request);
    }

    @Override
    public void onS_CMD_DISCONNECT_BOX_GAME() {
        ResponseDispatcher.handleDisconnectBoxGame(this);
    }

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long gid, short countryId, String country, long startTimestamp, AppTypes.Gender gender) {
        ResponseDispatcher.handleFirstMasterData(this, gid, countryId, country, startTimestamp, gender);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse r) {
        ResponseDispatcher.handleFirstStatisticsData(this, r);
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ResponseDispatcher.handleFreeRemindPasswordResult(this);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long onlineMode, ArrayList data) {
        ResponseDispatcher.handleFriendsIgnoreInfo(this, onlineMode, data);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long onlineMode, ArrayList users) {
        ResponseDispatcher.handleFriendsIgnoreList(this, onlineMode, users);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int page, short groupId, ArrayList players, Request request) {
        ResponseDispatcher.handleFriendsInfo(this, page, groupId, players, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ResponseDispatcher.handleFriendAcceptResult(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult result) {
        ResponseDispatcher.handleFriendAddResult(this, request, result);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
        ResponseDispatcher.handleFriendIgnoreAddResult(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
        ResponseDispatcher.handleFriendIgnoreRemoveResult(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
        ResponseDispatcher.handleFriendRemoveOk(this, request);
    }

    @Override
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList history) {
        ResponseDispatcher.handleGameBonusHistory(this, request, history);
    }

    /**
     * Both gid and game_id are forwarded, and gid refers to the parameter, not to this manager's
     * game.
     */
    @Override
    public void onS_CMD_GAME_ROOM(Request request, long gid, String name, short game_id, long ante, long max_cash) {
        ResponseDispatcher.handleGameRoom(this, request, gid, name, game_id, ante, max_cash);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList rooms) {
        ResponseDispatcher.handleGameRooms(this, request, rooms);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long gameId) {
        ResponseDispatcher.handleGetFirstPublicGameByCountry(this, gameId);
    }

    @Override
    public void onS_CMD_INVITATIONS(long mailId, ArrayList invitations) {
        ResponseDispatcher.handleInvitations(this, mailId, invitations);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ResponseDispatcher.handleJackpots(this, request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        ResponseDispatcher.handleBelriTecInfo(this, belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long ptsConst, List ranking) {
        ResponseDispatcher.handleBelriTecRanking(this, ptsConst, ranking);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short threeInRowGems, long threeInRowGar, short fiveInRowGems, long fiveInRowGar,
                                       short combination5Gems, short poker5Gems, short repeatGems, AppTypes.GemType combinationPrizeGem) {
        ResponseDispatcher.handleLoyalityStats(this, threeInRowGems, threeInRowGar, fiveInRowGems, fiveInRowGar, combination5Gems, poker5Gems, repeatGems, combinationPrizeGem);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long unread, long exchangeMessages, long imessages,
                              long systemMessages, long invitationsNewVersion, long invitationsOldVersion, long escrowInvitations, ArrayList messages) {
        ResponseDispatcher.handleMails(this, request, unread, exchangeMessages, imessages, systemMessages, invitationsNewVersion, invitationsOldVersion, escrowInvitations, messages);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ResponseDispatcher.handleMastersCupInfo(this, mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long ptsConst, List ranking) {
        ResponseDispatcher.handleMastersCupRanking(this, ptsConst, ranking);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationsOptions) {
        ResponseDispatcher.handleNotificationsOptions(this, notificationsOptions);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long cash) {
        ResponseDispatcher.handleOpenSafeResult(this, cash);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long playersGalleryCount, long from, long avatarType, ArrayList photos,
                                        boolean isUploadAllowed) {
        ResponseDispatcher.handlePlayersGallery(this, playersGalleryCount, from, avatarType, photos, isUploadAllowed);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String nick) {
        ResponseDispatcher.handlePlayerNick(this, request, nick);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo data) {
        ResponseDispatcher.handlePlayerProfileInfo(this, data);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short groupID) {
        ResponseDispatcher.handlePlayerRelation(this, relationType, groupID);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long games, long wins, long loses, long knocks, long seconds) {
        ResponseDispatcher.handlePlayerStatsInfo(this, games, wins, loses, knocks, seconds);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short gid, short locationId, Request request) {
        ResponseDispatcher.handleProfileAccessDenied(this, gid, locationId, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long uid) {
        ResponseDispatcher.handlePromoGamesAuthToken(this, token, uid);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
        ResponseDispatcher.handleRankInfo(this, purchasePacket);
    }

    @Override
    public void onS_CMD_READ_MAIL(Request request) {
        ResponseDispatcher.handleReadMail(this, request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
        ResponseDispatcher.handleRegAccountCheckNickResult(this, request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
        ResponseDispatcher.handleRegAccountResult(this, request);
    }

    @Override
    public void onS_CMD_REG_CONNECT_OK(Request request) {
        ResponseDispatcher.handleRegConnectOk(this, request);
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long money) {
        ResponseDispatcher.handleSafeMoneyMoveResult(this, money);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long mid) {
        ResponseDispatcher.handleSendMailResult(this, request, mid);
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        ResponseDispatcher.handleSetNickOk(this, request);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        ResponseDispatcher.handleSetSafeMsgResult(this, request);
    }

    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long cash) {
        ResponseDispatcher.handleSetSafePinResult(this, request, cash);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ResponseDispatcher.handleSetTournamentRegistrationState(this);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long ptsConst, List ranking) {
        ResponseDispatcher.handleSuperCupRanking(this, ptsConst, ranking);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        ResponseDispatcher.handleTableSettingsChange(this, request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ResponseDispatcher.handleTakeCreditResult(this);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList tournamentsHistory) {
        ResponseDispatcher.handleTournamentsHistoryList(this, tournamentsHistory);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList tournaments) {
        ResponseDispatcher.handleTournamentsMobile(this, tournaments);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long tournamentId, TournamentDetails tournamentDetails) {
        ResponseDispatcher.handleTournamentDetailsMobile(this, tournamentId, tournamentDetails);
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int streakNum, ArrayList structures) {
        ResponseDispatcher.handleTournamentSummaryDetails(this, streakNum, structures);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.handleTransfersInfo(this, transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long gid, long countryId, String nick, short gidType) {
        ResponseDispatcher.handleTransferCheckNickResult(this, request, gid, countryId, nick, gidType);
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
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings userSettings) {
        ResponseDispatcher.handleUserPrivacySettings(this, request, userSettings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short status) {
        ResponseDispatcher.handleVerifyTelResult(this, request, status);
    }

    @Override
    public void onS_CMD_VIP_INFO(long vipLevelExpTimestamp, short vipPointsMultiplier, boolean isSpecialAccountManagerPremium, long vipPoints) {
        ResponseDispatcher.handleVipInfo(this, vipLevelExpTimestamp, vipPointsMultiplier, isSpecialAccountManagerPremium, vipPoints);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress progress) {
        ResponseDispatcher.handleVipLegendProgress(this, request, progress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList history) {
        ResponseDispatcher.handleVipPointsHistory(this, history);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long gid, ArrayList gifts) {
        ResponseDispatcher.handleJalsaLiaChatGifts(this, gid, gifts);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ResponseDispatcher.handleJalsaLiaData(this, giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long gid, ArrayList friends) {
        ResponseDispatcher.handleJalsaLiaFriendsList(this, gid, friends);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long timestamp) {
        ResponseDispatcher.handleJalsaLiaFriendGiftLockTime(this, timestamp);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList history) {
        ResponseDispatcher.handleJalsaLiaHistory(this, history);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long gid, long timestamp, int giftGid, int giftType, ArrayList limitCounters) {
        ResponseDispatcher.handleJalsaLiaLastGifts(this, gid, timestamp, giftGid, giftType, limitCounters);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ResponseDispatcher.handleJalsaLiaPurchase(this);
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ResponseDispatcher.handleJalsaLiaTakePlayersGift(this, request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short status, short subscriptionType, Request request) {
        ResponseDispatcher.handleVipStatus(this, status, subscriptionType, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap admins) {
        ResponseDispatcher.notifyAdminsListChanged(this, admins);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ResponseDispatcher.notifyAfterUserPayment(this);
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short days, long reward) {
        ResponseDispatcher.notifyAnniversaryReward(this, days, reward);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long baseReward) {
        ResponseDispatcher.notifyAutoPayout(this, baseReward);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short count) {
        ResponseDispatcher.notifyAvailableFreeTelChanges(this, count);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long gid, long newVer, String small, short gids) {
        ResponseDispatcher.notifyAvatarChanged(this, gid, newVer, small, gids);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean isActiveDiscount) {
        ResponseDispatcher.notifyBankPromoInfo(this, isActiveDiscount);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long bonusGame) {
        ResponseDispatcher.notifyBonusGameActive(this, bonusGame);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long gid, long ammount, long tax, ArrayList jackpots) {
        ResponseDispatcher.notifyClubGameFinished(this, gid, ammount, tax, jackpots);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList tournaments) {
        ResponseDispatcher.notifyConnectToTournaments(this, tournaments);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long credit, long bonuses, long maxCredit) {
        ResponseDispatcher.notifyCreditChanged(this, credit, bonuses, maxCredit);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap freeSpinsList) {
        ResponseDispatcher.notifyFreeSpinsList(this, freeSpinsList);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long onlineFriends, long amountOfFriendsToAdd) {
        ResponseDispatcher.notifyFriendsBoxInfo(this, onlineMode, onlineFriends, amountOfFriendsToAdd);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long gid, short newStatus, short oldStatus, String nick) {
        ResponseDispatcher.notifyFriendsListChanged(this, gid, newStatus, oldStatus, nick);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map accounts) {
        ResponseDispatcher.notifyFriendsListMobile(this, accounts);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList data) {
        ResponseDispatcher.notifyGamesToRestore(this, data);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList ignored) {
        ResponseDispatcher.notifyIgnoredList(this, ignored);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long gid, short newStatus, short oldStatus) {
        ResponseDispatcher.notifyIgnoredListChanged(this, gid, newStatus, oldStatus);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList ignoreMe) {
        ResponseDispatcher.notifyIgnoreMeList(this, ignoreMe);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord user) {
        ResponseDispatcher.notifyInvitation(this, user);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long id, long amount, long credit, short flags, String user, String note) {
        ResponseDispatcher.notifyLastTransaction(this, id, amount, credit, flags, user, note);
    }

    /**
     * encPlayerId is forwarded as the same byte array, untouched.
     */
    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] encPlayerId, short connectStatus, short lossLimit, AppTypes.GameType gameType) {
        ResponseDispatcher.notifyLeagueGameActive(this, encPlayerId, connectStatus, lossLimit, gameType);
    }

    /**
     * version arrives as a char and is passed on without conversion to a number.
     */
    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char version) {
        ResponseDispatcher.notifyLobbyNewVersion(this, version);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int gamesSize, HashMap gamesData) {
        ResponseDispatcher.notifyLobbyStats(this, gamesSize, gamesData);
    }

    /**
     * Loyalty stats come both as a response and as a notification. The response goes to
     * handleLoyalityStats and this notification goes to notifyLoyalityStats.
     */
    @Override
    public void onN_CMD_LOYALITY_STATS(short threeInRowGems, long threeInRowGar, short fiveInRowGems, long fiveInRowGar,
                                       short combination5Gems, short poker5Gems, short repeatGems, AppTypes.GemType combinationPrizeGem) {
        ResponseDispatcher.notifyLoyalityStats(this, threeInRowGems, threeInRowGar, fiveInRowGems, fiveInRowGar, combination5Gems, poker5Gems, repeatGems, combinationPrizeGem);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage message, long unread, long invitations) {
        ResponseDispatcher.notifyNewMail(this, message, unread, invitations);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long gid, OtherPlayerSession.RelationType relationType, short reasonFlags) {
        ResponseDispatcher.notifyPlayerRelationChanged(this, gid, relationType, reasonFlags);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short gid, long points, short currentSpecialCoins, short specialCoinsDelta) {
        ResponseDispatcher.notifyRankLevelChanged(this, gid, points, currentSpecialCoins, specialCoinsDelta);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList messages) {
        ResponseDispatcher.notifyReadMail(this, messages);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long gid) {
        ResponseDispatcher.notifyServerAvailable(this, gid);
    }

    /**
     * The times arrive as boxed Long values and are passed on without unboxing, so null values do
     * not throw in this method.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long serverTime, Long clientTime) {
        ResponseDispatcher.notifyServerTime(this, serverTime, clientTime);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long gid) {
        ResponseDispatcher.notifyServerUnavailable(this, gid);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int spades) {
        ResponseDispatcher.notifySpadesChanged(this, spades);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short timeout, short specialTime) {
        ResponseDispatcher.notifyTableSettingsChange(this, tableId, timeout, specialTime);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo info) {
        ResponseDispatcher.notifyTournamentInfo(this, info);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.notifyTransfersInfo(this, transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long credit, long bonuses) {
        ResponseDispatcher.notifyUserAccount(this, credit, bonuses);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats socialStats) {
        ResponseDispatcher.notifyUserSocialStats(this, socialStats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long points, long topPlayerPoints) {
        ResponseDispatcher.notifyVipPointsChanged(this, points, topPlayerPoints);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long multiplierExpTimestamp) {
        ResponseDispatcher.notifyVipPointsMultiplierTimestampChanged(this, multiplierExpTimestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long amount, short betGid, short conductGid, short vipStatus) {
        ResponseDispatcher.notifyVipReward(this, amount, betGid, conductGid, vipStatus);
    }

    @Override
    public void onN_CMD_WELCOME(int serverStartupDate) {
        ResponseDispatcher.notifyWelcome(this, serverStartupDate);
    }
}
