package app.network;

import android.util.Pair;

import app.errors.ErrorData;
import app.errors.ErrorHandlerImpl;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.SenderType;
import app.chat.GiftChatMessage;
import app.chat.GiftType;
import app.chat.PayoutType;

import app.game.TableState;
import app.game.FriendData;
import app.game.GameBonus;
import app.game.GameSession;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.RestoreGameData;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.legendary.Criterion;
import app.legendary.CriterionType;
import app.legendary.LegendaryRankingEntry;
import app.legendary.BelriTecInfo;
import app.legendary.PositionGroup;

import app.lobby.AppTypes;

import app.net.msg.FollowPacket;
import app.net.msg.EmptyRequest;
import app.net.msg.GameRoomListRequest;
import app.net.msg.NickFilterPacket;
import app.net.msg.PacketSendShort;
import app.net.msg.PacketSetFlags;
import app.net.msg.RangeRequest;
import app.net.msg.UserRefPacket;
import app.net.msg.ValueRequest;

import app.profile.Profile;
import app.profile.ProfileInfo;

import app.ranking2.RankTier;
import app.ranking2.ScoreEntry;
import app.ranking2.TierRankEntry;

import app.league.LeagueUser;

import settings.Card;

import app.settings.BellaLix;
import app.settings.TypedValue;

import app.text.AppUtils;
import app.text.BetValues;
import app.text.ColorPalette;
import app.text.Log2;
import app.text.PackedTime;
import app.text.ServerClock;

import app.ui.ChatMessage;
import app.ui.Formatter;
import app.ui.GamesManager;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.Player;
import app.ui.ItemInfo;
import app.ui.PrivacySettings;
import app.ui.ThreadUtils;
import app.ui.UserRecord;
import app.ui.VipInfo;

import app.evrino.JalsaLiaChatGifts;
import app.evrino.BetTierList;
import app.evrino.ExtendedTimeSlot;
import app.evrino.GiftItem;
import app.evrino.GiftItemGroup;
import app.evrino.GiftInfo;
import app.evrino.GiftStatusHolder;
import app.evrino.SpinReelGroup;
import app.evrino.JalsaLiaLastGift;
import app.evrino.PointsList;
import app.evrino.PointsOption;
import app.evrino.StatusGroup;
import app.evrino.TurboPlusList;
import app.evrino.StatusWithItems;
import app.evrino.TimeSlot;
import app.evrino.JalsaLiaFriendData;
import app.evrino.SpadesPlayer;
import app.evrino.VipTierList;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptions;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import tournament2.CancelReason;
import tournament2.PayableRange;
import tournament2.PurchasePacket;
import tournament2.RegisteredPlayer;
import tournament2.TournamentDetails;
import tournament2.TournamentHistory;
import tournament2.TournamentInfo;
import tournament2.TournamentModel;
import tournament2.TournamentPlayer;
import tournament2.TournamentPrize;
import tournament2.TournamentState;
import tournament2.TournamentSummary;

import protocol.MessageBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Decodes incoming server packets by their command id and hands the decoded data to the
 * registered {@link ServerCommandListener}s, each callback posted through {@link ThreadUtils}.
 */
public class PacketHandler extends CallbackDispatcher {

    private static void notifyMailsRead(ServerCommandListener l, ArrayList ids) {
        l.onN_CMD_READ_MAIL(ids);
    }

    private static void notifyDailyRenlaVik(ServerCommandListener l, long count, List ranking) {
        l.onS_CMD_DAILY_LEAGUE_RANKING(count, ranking);
    }

    private static void notifyTournamentRegistrationState(ServerCommandListener l) {
        l.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    private void handleFreeSpinsList(int type, MessageBuffer buf) {
        HashMap spins = new HashMap<>();
        long size = buf.readUInt();
        for (int i = 0; i < size; i++) {
            GamesManager.FreeSpinsInfo freeSpinsInfo = new GamesManager.FreeSpinsInfo();
            freeSpinsInfo.value = buf.readVarLong();
            freeSpinsInfo.count = buf.readInt();
            freeSpinsInfo.used = buf.readInt();
            spins.put(freeSpinsInfo.value, freeSpinsInfo);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFreeSpinsList(cb, spins));
        }
    }

    private void handleAdminsList(int type, MessageBuffer buf) {
        buf.readVarLong();
        long size = buf.readVarLong();
        HashMap admins = new HashMap<>();
        for (int i = 0; i < size; i++) {
            long userId = buf.readUInt();
            char flag = buf.readChar();
            admins.put(userId, flag != '\0');
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyAdminsList(cb, admins));
        }
    }

    private void handleMastersCupRanking(int type, MessageBuffer buf) {
        buf.readVarLong();
        long count = buf.readUInt();
        List players = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long gid = buf.readUInt();
            long rank = buf.readUInt();
            String nick = buf.readString();
            short vip = buf.readUnsignedByte();
            long wins = buf.readUInt();
            long loses = buf.readUInt();
            short div = buf.readUnsignedByte();
            players.add(new TierRankEntry(gid, rank, nick, vip, wins, loses, RankTier.Companion.findByPoints(div)));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyMastersCupRanking(cb, count, players));
        }
    }

    private static void notifyChatMessagesRemoved(ServerCommandListener l, long gid, short keyData) {
        l.onN_CMD_REMOVE_CHAT_MESSAGES(gid, keyData);
    }

    private static void notifyMailDeleted(ServerCommandListener l, Request r) {
        l.onS_CMD_DELETE_MAIL(r);
    }

    private static void notifySuperCupRanking(ServerCommandListener l, long count, List ranking) {
        l.onS_CMD_SUPER_CUP_RANKING(count, ranking);
    }

    private void handleFriendsBoxInfo(int type, MessageBuffer buf) {
        char state = buf.readChar();
        long unreadPORS = buf.readUInt();
        long unreadChats = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFriendsBoxInfo(cb, state, unreadPORS, unreadChats));
        }
    }

    private void handleAuthConnect(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long sessionId = buf.readUInt();
        String nick = buf.readString();
        long clientSec = buf.readUInt();
        long serverTime = buf.readLong();
        AuthRequestBuilder builder = new AuthRequestBuilder(request);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyAuthConnectOk(cb, builder, sessionId, nick, clientSec, serverTime));
        }
    }

    private void handleMoneyMove(int type, MessageBuffer buf) {
        long accId = buf.readUInt();
        long amount = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyMoneyMoveOk(cb, accId, amount));
        }
    }

    private static void notifyServerAvailable(ServerCommandListener l, long sessionId) {
        l.onN_CMD_SERVER_AVAILABLE(sessionId);
    }

    private static void notifyMessageThreadDeleted(ServerCommandListener l, Request r) {
        l.onS_CMD_DELETE_MESSAGE_THREAD(r);
    }

    private static void notifyTableSettingsSaved(ServerCommandListener l, Request r) {
        l.onS_CMD_TABLE_SETTINGS_CHANGE(r);
    }

    private void handleFriendsListChanged(int type, MessageBuffer buf) {
        long id = buf.readUInt();
        short flag = buf.readUnsignedByte();
        short second = buf.readUnsignedByte();
        String nick = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFriendsListChanged(cb, id, flag, second, nick));
        }
    }

    private void handleTmpPasswordSet(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTmpPasswordSet(cb));
        }
    }

    private void handleOptions(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short globalFlag = buf.readUnsignedByte();
        boolean global = globalFlag == 1;
        ArrayList<NotificationOptions> options = new ArrayList<>();
        short count = buf.readUnsignedByte();
        for (int i = 0; i < count; i++) {
            short cmdType = buf.readUnsignedByte();
            AppTypes.EmailNotificationMode emailEnable = AppTypes.EmailNotificationMode.fromValue(buf.readUnsignedByte());
            AppTypes.EmailNotificationMode pushEnable = AppTypes.EmailNotificationMode.fromValue(buf.readUnsignedByte());
            options.add(new NotificationOptions(cmdType, emailEnable.isEmailEnabled(), emailEnable.isPushEnabled(), pushEnable.isEmailEnabled(), pushEnable.isPushEnabled()));
        }
        NotificationOptionsData data = new NotificationOptionsData(global, options);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyOptions(cb, data));
        }
    }

    private static void notifyServerTime(ServerCommandListener l, long serverTime, long curTimeMs) {
        l.onN_CMD_SERVER_TIME(serverTime, curTimeMs);
    }

    private static void notifyBoxGameDisconnected(ServerCommandListener l) {
        l.onS_CMD_DISCONNECT_BOX_GAME();
    }

    private static void notifyTakeCreditResult(ServerCommandListener l) {
        l.onS_CMD_TAKE_CREDIT_RESULT();
    }

    private void handleFriendsListMobile(int type, MessageBuffer buf) {
        Map frs = new HashMap<>();
        long count = buf.readVarLong();
        for (int i = 0; i < count; i++) {
            long targetUid = buf.readUInt();
            AppTypes.OnlineMode mode = AppTypes.OnlineMode.fromValue(buf.readUnsignedByte());
            frs.put(targetUid, mode);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFriendsListMobile(cb, frs));
        }
    }

    private void handleAvatarVersion(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long targetUid = buf.readVarLong();
        short version = buf.readUnsignedByte();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyAvatarVersion(cb, request, targetUid, version));
        }
    }

    private void handleSafeOpen(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long result = buf.readLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySafeOpenResult(cb, result));
        }
    }

    private static void notifyChat(ServerCommandListener l, long gid, long accId, String msg) {
        l.onCMD_CHAT(gid, accId, msg);
    }

    private static void notifyServerUnavailable(ServerCommandListener l, long sessionId) {
        l.onN_CMD_SERVER_UNAVAILABLE(sessionId);
    }

    private static void notifyFirstMasterData(ServerCommandListener l, long value, short gameCount, String createdAt, long regTime, AppTypes.Gender masterLevel) {
        l.onS_CMD_FIRST_MASTER_DATA(value, gameCount, createdAt, regTime, masterLevel);
    }

    private static int compareByRank(TournamentHistory a, TournamentHistory b) {
        if (a.getEndTime() == b.getEndTime()) {
            return 0;
        }
        return a.getEndTime() > b.getEndTime() ? -1 : 1;
    }

    private void handleGamesToRestore(int type, MessageBuffer buf) {
        ArrayList restoreGames = new ArrayList<>();
        long count = buf.readVarLong();
        for (int i = 0; i < count; i++) {
            long gid = buf.readUInt();
            String livePlayers = buf.readString();
            AppTypes.JalsaLiaVisibility roomType = AppTypes.JalsaLiaVisibility.fromValue(buf.readUnsignedByte());
            RestoreGameData rgd = new RestoreGameData(gid, roomType, livePlayers);
            if (Arrays.asList(BetValues.gameTypes).contains(rgd.getGame())) {
                restoreGames.add(rgd);
            }
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyGamesToRestore(cb, restoreGames));
        }
    }

    private void handleBankInfo(int type, MessageBuffer buf) {
        buf.readVarLong();
        BankManager.BankInfo bankInfo = new BankManager.BankInfo();
        bankInfo.balance = buf.readLong();
        bankInfo.message = buf.readString();
        bankInfo.state = buf.readUnsignedByte();
        bankInfo.pin = buf.readUInt();
        bankInfo.lastChange = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyBankInfo(cb, bankInfo));
        }
    }

    private void handlePlayersGallery(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        NickFilterPacket p = (NickFilterPacket) request;
        boolean unavailableGames = p.isSent();
        long accNr = p.getRoomId();
        long galleryStart = buf.readVarLong();
        long galleryEnd = buf.readVarLong();
        long count = buf.readVarLong();
        ArrayList playerList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ItemInfo.ItemInfoWithRange ii = new ItemInfo.ItemInfoWithRange();
            ii.itemId = buf.readUInt();
            ii.end = buf.readVarLong();
            ii.start = buf.readVarLong();
            ii.label = buf.readString();
            ii.status = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            ii.rank = buf.readVarLong();
            ii.slot = buf.readUnsignedByte();
            playerList.add(ii);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPlayersGallery(cb, accNr, galleryStart, galleryEnd, playerList, unavailableGames));
        }
    }

    private static void notifyPrivateChat(ServerCommandListener l, long srcUid, long reqUid, long dstUid, String msg) {
        l.onCMD_CHAT_PRIVATE(srcUid, reqUid, dstUid, msg);
    }

    private static void notifySpadesChanged(ServerCommandListener l, int abs) {
        l.onN_CMD_SPADES_CHANGED(abs);
    }

    private static void notifyFirstStatistics(ServerCommandListener l, FirstStatisticsResponse response) {
        l.onS_CMD_FIRST_STATISTICS_DATA(response);
    }

    private static void notifyTournamentsHistory(ServerCommandListener l, ArrayList tournaments) {
        l.onS_CMD_TOURNAMENTS_HISTORY_LIST(tournaments);
    }

    private void handleGamePlayStopped(int type, MessageBuffer buf) {
        long accId = buf.readVarLong();
        short rsn = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyGamePlayStopped(cb, accId, rsn));
        }
    }

    private void handleCallAdmin(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyCallAdmin(cb));
        }
    }

    private void handlePlayerNick(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        String nick = buf.readString();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPlayerNick(cb, request, nick));
        }
    }

    private static void notifyAdminsListChanged(ServerCommandListener l, HashMap admins) {
        l.onN_CMD_ADMINS_LIST_CHANGED(admins);
    }

    private static void notifySystemChat(ServerCommandListener l, long gid, char group_t, String prefix, String text) {
        l.onN_CMD_SYSTEM_CHAT(gid, group_t, prefix, text);
    }

    private static void notifyFreeRemindPasswordResult(ServerCommandListener l) {
        l.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
    }

    private static void notifyTournamentsMobile(ServerCommandListener l, ArrayList ts) {
        l.onS_CMD_TOURNAMENTS_MOBILE(ts);
    }

    private void handleIgnoredList(int type, MessageBuffer buf) {
        ArrayList ignoredList = new ArrayList<>();
        long count = buf.readVarLong();
        for (int i = 0; i < count; i++) {
            ignoredList.add(Long.valueOf(buf.readUInt()));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyIgnoredList(cb, ignoredList));
        }
    }

    private void handleSitReservationCanceled(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySitReservationCanceled(cb));
        }
    }

    private void handlePlayerProfile(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        String preference = buf.readString();
        String additional = buf.readString();
        long createdAt = buf.readUInt();
        long regTime = buf.readUInt();
        short gameCount = buf.readUnsignedByte();
        int sessions = buf.readInt();
        int cashGames = buf.readInt();
        short tournGames = buf.readUnsignedByte();
        String tourDetails = buf.readString();
        String gameDetails = buf.readString();
        long profileValue = buf.readVarLong();
        short vip = buf.readUnsignedByte();
        long relation = buf.readUInt();
        short relationFlags = buf.readUnsignedByte();
        buf.readShort();
        boolean nickChangeOptionEnable = buf.readUnsignedByte() == 1;
        short nickDiscriminator = buf.readUnsignedByte();
        long ownedHof = buf.readUInt();
        long uid = ((FollowPacket) request).getUserId();
        Profile userInfo = new Profile(preference, additional, createdAt, regTime, gameCount, sessions, cashGames, tournGames, tourDetails, gameDetails);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPlayerProfile(cb, uid, profileValue, vip, relation, relationFlags, ownedHof, nickChangeOptionEnable, nickDiscriminator, userInfo));
        }
    }

    private static void notifyAfterUserPayment(ServerCommandListener l) {
        l.onN_CMD_AFTER_USER_PAYMENT();
    }

    private static void notifySystemMessage(ServerCommandListener l, long gid, char group_t, String prefix, String text) {
        l.onN_CMD_SYSTEM_MSG(gid, group_t, prefix, text);
    }

    private static void notifyFriendsIgnoreInfo(ServerCommandListener l, long count, ArrayList list) {
        l.onS_CMD_FRIENDS_IGNORE_INFO(count, list);
    }

    private static void notifyTournamentDetailsMobile(ServerCommandListener l, long tournamentId, TournamentDetails details) {
        l.onS_CMD_TOURNAMENT_DETAILS_MOBILE(tournamentId, details);
    }

    private void handleIgnoredListChanged(int type, MessageBuffer buf) {
        long accId = buf.readUInt();
        short ignoreState = buf.readUnsignedByte();
        short flag = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyIgnoredListChanged(cb, accId, ignoreState, flag));
        }
    }

    private void handleTournamentCanceled(int type, MessageBuffer buf, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentCanceled(cb));
        }
    }

    private void handlePlayerRelation(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        OtherPlayerSession.RelationType relType = OtherPlayerSession.RelationType.fromCode(buf.readChar());
        short relationProps = buf.readUnsignedByte();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPlayerRelation(cb, relType, relationProps));
        }
    }

    private static void notifyAnniversaryReward(ServerCommandListener l, short type, long amount) {
        l.onN_CMD_ANNIVERSARY_REWARD(type, amount);
    }

    private static void notifyTableAdminChanged(ServerCommandListener l, long gid, long uid) {
        l.onN_CMD_TABLE_ADMIN_CHANGED(gid, uid);
    }

    private static void notifyFriendsIgnoreList(ServerCommandListener l, long count, ArrayList ranking) {
        l.onS_CMD_FRIENDS_IGNORE_LIST(count, ranking);
    }

    private static void notifyTournamentSummaryDetails(ServerCommandListener l, int index, ArrayList registeredPlayers) {
        l.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(index, registeredPlayers);
    }

    private void handleIgnoreMeList(int type, MessageBuffer buf) {
        ArrayList ignoredBy = new ArrayList<>();
        long count = buf.readVarLong();
        for (int i = 0; i < count; i++) {
            ignoredBy.add(Long.valueOf(buf.readUInt()));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyIgnoreMeList(cb, ignoredBy));
        }
    }

    private void handleCash(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long val = buf.readLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyCash(cb, val, request));
        }
    }

    private void handlePlayerStats(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long gameCount = buf.readVarLong();
        long sessions = buf.readVarLong();
        long wins = buf.readVarLong();
        long cpCount = buf.readVarLong();
        long cp = buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPlayerStats(cb, gameCount, sessions, wins, cpCount, cp));
        }
    }

    private static void notifyAutoPayout(ServerCommandListener l, long amountNet) {
        l.onN_CMD_AUTO_PAYOUT(amountNet);
    }

    private static void notifyTableSettingsChanged(ServerCommandListener l, long gid, short ctrl, short state) {
        l.onN_CMD_TABLE_SETTINGS_CHANGE(gid, ctrl, state);
    }

    private static void notifyFriendsInfo(ServerCommandListener l, int results, short sort_t, ArrayList matches, Request r) {
        l.onS_CMD_FRIENDS_INFO(results, sort_t, matches, r);
    }

    private static void notifyTransfersInfo(ServerCommandListener l, BankManager.TransfersInfo transfersInfo) {
        l.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    private void handleInvitation(int type, MessageBuffer buf) {
        UserRecord ur = new UserRecord();
        ur.userId = buf.readUInt();
        ur.name = buf.readString();
        ur.vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
        ur.gold = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyInvitation(cb, ur));
        }
    }

    private void handleEmailChanged(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyEmailChanged(cb, request));
        }
    }

    private void handleProfileAccessDenied(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short banTimeM = buf.readUnsignedByte();
        short banTimeY = buf.readUnsignedByte();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyProfileAccessDenied(cb, banTimeM, banTimeY, request));
        }
    }

    private static void notifyFreeTelChanges(ServerCommandListener l, short diff) {
        l.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(diff);
    }

    private static void notifyTournamentChatMessage(ServerCommandListener l, long gid, AppTypes.ChatBonusType bonusType, AppTypes.UserStatus riskLevel, String message, int bonusAmount) {
        l.onN_CMD_TOURNAMENT_CHAT_MESSAGE(gid, bonusType, riskLevel, message, bonusAmount);
    }

    private static void notifyFriendAccepted(ServerCommandListener l, Request r) {
        l.onS_CMD_FRIEND_ACCEPT_RESULT(r);
    }

    private static void notifyTransferCheckNick(ServerCommandListener l, Request r, long aid, long referringUid, String targetName, short decodedbankId) {
        l.onS_CMD_TRANSFER_CHECK_NICK_RESULT(r, aid, referringUid, targetName, decodedbankId);
    }

    private void handleJackpotValue(int type, MessageBuffer buf) {
        long gid = buf.readShort();
        long value = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyJackpotValue(cb, gid, value));
        }
    }

    private void handlePasswordChanged(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPasswordChanged(cb, request));
        }
    }

    private void handlePromoAuthToken(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        String authToken = buf.readString();
        long accId = buf.readUInt();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPromoGamesAuthToken(cb, authToken, accId));
        }
    }

    private static void notifyAvatarChanged(ServerCommandListener l, long gid, long accId, String avatarUrl, short params) {
        l.onN_CMD_AVATAR_CHANGED(gid, accId, avatarUrl, params);
    }

    private static void notifyTournamentInfo(ServerCommandListener l, TournamentInfo info) {
        l.onN_CMD_TOURNAMENT_INFO(info);
    }

    private static void notifyFriendAdded(ServerCommandListener l, Request r, short result) {
        l.onS_CMD_FRIEND_ADD_RESULT(r, AppTypes.InvitationResult.fromValue(result));
    }

    private static void notifyTransferResult(ServerCommandListener l) {
        l.onS_CMD_TRANSFER_RESULT();
    }

    private void handleLastTransaction(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long income = buf.readLong();
        long outcome = buf.readLong();
        short sector = buf.readUnsignedByte();
        String d1 = buf.readString();
        String d2 = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyLastTransaction(cb, gid, income, outcome, sector, d1, d2));
        }
    }

    private void handleProfileChanged(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyProfileChanged(cb, request));
        }
    }

    private void handleRankInfo(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        int value0 = buf.readUnsignedShort();
        int value1 = buf.readUnsignedShort();
        int value2 = buf.readUnsignedShort();
        int value3 = buf.readUnsignedShort();
        int value4 = buf.readUnsignedShort();
        short level = buf.readUnsignedByte();
        boolean locked = buf.readUnsignedByte() == 1;
        short stars = buf.readShort();
        short tier = buf.readUnsignedByte();
        long position = buf.readUInt();
        long points = buf.readUInt();
        long nextLevelPoints = buf.readUInt();
        PurchasePacket rankInfo = new PurchasePacket.Builder().setOpenCountAt(0, value0).setOpenCountAt(1, value1).setOpenCountAt(2, value2)
                .setOpenCountAt(3, value3).setOpenCountAt(4, value4).setLevel(level).setCoins(points).setEnabled(locked)
                .setQuantity(stars).setExpiryTime(nextLevelPoints).setBuyLevelFromId(tier).setCount((int) position).build();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRankInfo(cb, rankInfo));
        }
    }

    private static void notifyBankPromoInfo(ServerCommandListener l, boolean option) {
        l.onN_CMD_BANK_PROMO_INFO(option);
    }

    private static void notifyTournamentPlayerList(ServerCommandListener l, long bid, ArrayList playerList) {
        l.onN_CMD_TOURNAMENT_PLAYER_LIST(bid, playerList);
    }

    private static void notifyFriendIgnoreAdded(ServerCommandListener l, Request r) {
        l.onS_CMD_FRIEND_IGNORE_ADD_RESULT(r);
    }

    private static void notifyDeviceFcmUnregistered(ServerCommandListener l) {
        l.onS_CMD_UNREG_DEVICE_FCM();
    }

    private void handleLeagueGameActive(int type, MessageBuffer buf) {
        byte[] md5 = buf.readBytes();
        short id = buf.readUnsignedByte();
        short aVersion = buf.readUnsignedByte();
        char oType = buf.readChar();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyLeagueGameActive(cb, md5, id, aVersion, oType));
        }
    }

    private void handleVipOptionsChanged(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(cb::onS_CMD_CHANGE_VIP_OPTIONS_RESULT);
        }
    }

    private void handleMailRead(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyMailReadResult(cb, request));
        }
    }

    private static void notifyBonusGameActive(ServerCommandListener l, long gid) {
        l.onN_CMD_BONUS_GAME_ACTIVE(gid);
    }

    private static void notifyTournamentStartSoon(ServerCommandListener l, String message) {
        l.onN_CMD_TOURNAMENT_START_SOON(message);
    }

    private static void notifyFriendIgnoreRemoved(ServerCommandListener l, Request r) {
        l.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(r);
    }

    private static void notifyUserPrivacySettings(ServerCommandListener l, Request r, PrivacySettings ps) {
        l.onS_CMD_USER_PRIVACY_SETTINGS(r, ps);
    }

    private void handleLobbyNewVersion(int type, MessageBuffer buf) {
        char version = buf.readChar();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyLobbyNewVersion(cb, version));
        }
    }

    private void handleEmailCheck(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyEmailCheckResult(cb, request));
        }
    }

    private void handleRegNickCheck(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRegNickChecked(cb, request));
        }
    }

    private static void notifyChatBigwin(ServerCommandListener l, long accId, short lineNumber, String xmlData, long dbId, int tournamentId, int tableId) {
        l.onN_CMD_CHAT_BIGWIN(accId, lineNumber, xmlData, dbId, tournamentId, tableId);
    }

    private static void notifyTournamentSummary(ServerCommandListener l, TournamentSummary summary) {
        l.onN_CMD_TOURNAMENT_SUMMARY(summary);
    }

    private static void notifyFriendRemoved(ServerCommandListener l, Request r) {
        l.onS_CMD_FRIEND_REMOVE_OK(r);
    }

    private static void notifyTelVerified(ServerCommandListener l, Request r, short result) {
        l.onS_CMD_VERIFY_TEL_RESULT(r, result);
    }

    private void handleLobbyStats(int type, MessageBuffer buf) {
        int offset = (int) buf.readVarLong();
        long count = buf.readVarLong();
        HashMap games = new HashMap<>();
        for (int i = 0; i < count; i++) {
            long gameIdCode = buf.readVarLong();
            long numPlayers = buf.readVarLong();
            long latestBet = buf.readLong();
            TournamentPrize counter = new TournamentPrize(AppTypes.GameId.fromId(gameIdCode), latestBet, (int) numPlayers);
            games.put(counter.prizeType.getId(), counter);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyLobbyStats(cb, offset, games));
        }
    }

    private void handleCheckPrivacy(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short ageRestriction = buf.readShort();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyPrivacyChecked(cb, ageRestriction));
        }
    }

    private void handleRegAccount(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRegAccountResult(cb, request));
        }
    }

    private static void notifyChatBonusGameV2(ServerCommandListener l, BonusGameChatMessage bonusGame) {
        l.onN_CMD_CHAT_BONUS_GAME_V2(bonusGame);
    }

    private static void notifyTournamentWinner(ServerCommandListener l, String message) {
        l.onN_CMD_TOURNAMENT_WINNER(message);
    }

    private static void notifyGameBonusHistory(ServerCommandListener l, Request r, ArrayList history) {
        l.onS_CMD_GAME_BONUS_HISTORY(r, history);
    }

    private static void notifyVipInfo(ServerCommandListener l, long gid, short year, boolean onChange, long expTime) {
        l.onS_CMD_VIP_INFO(gid, year, onChange, expTime);
    }

    private void handleLoyalityStats(int type, MessageBuffer buf) {
        short loyaltyLevel = buf.readShort();
        long lastIndicator = buf.readUInt();
        short extraAmount = buf.readShort();
        long forfeitedCommission = buf.readUInt();
        short someFlag = buf.readUnsignedByte();
        short someFlag2 = buf.readUnsignedByte();
        short someFlag3 = buf.readUnsignedByte();
        short lastIndicatorGemType = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyLoyalityStatsChanged(cb, loyaltyLevel, lastIndicator, extraAmount, forfeitedCommission, someFlag, someFlag2, someFlag3, lastIndicatorGemType));
        }
    }

    private void handleClubKickFromSit(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyClubKickedFromSit(cb));
        }
    }

    private void handleRegConnect(int type, MessageBuffer buf, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRegConnected(cb, request));
        }
    }

    private static void notifyChatFloodLimit(ServerCommandListener l, long gid, long limit) {
        l.onN_CMD_CHAT_FLOOD_LIMIT(gid, limit);
    }

    private static void notifyTransfersUpdate(ServerCommandListener l, BankManager.TransfersInfo transfersInfo) {
        l.onN_CMD_TRANSFERS_INFO(transfersInfo);
    }

    private static void notifyGameRoom(ServerCommandListener l, Request r, long roomId, String name, short players, long minBet, long maxBet) {
        l.onS_CMD_GAME_ROOM(r, roomId, name, players, minBet, maxBet);
    }

    private static void notifyVipLegendProgress(ServerCommandListener l, Request r, PlayerDataManager.VipLegendProgress progress) {
        l.onS_CMD_VIP_LEGEND_PROGRESS(r, progress);
    }

    private void handleNewMail(int type, MessageBuffer buf) {
        ChatMessage mail = new ChatMessage();
        mail.messageType = buf.readShort();
        mail.senderId = buf.readUInt();
        mail.content = buf.readString();
        mail.senderLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
        mail.serverId = buf.readVarLong();
        mail.senderName = buf.readString();
        mail.avatarUrl = buf.readString();
        mail.messageId = buf.readVarLong();
        long unreadCount = buf.readVarLong();
        long totalCount = buf.readVarLong();
        mail.timestamp = new ServerClock().getServerTime();
        mail.kind = buf.readUnsignedByte();
        if (mail.isSentMessage()) {
            mail.deleted = true;
        }
        Matcher matcher = BetValues.giftTagPattern.matcher(mail.avatarUrl);
        if (matcher.find()) {
            mail.sendState = GiftInfo.GameEvent.fromCode(Integer.parseInt(matcher.group(1)));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyNewMail(cb, mail, unreadCount, totalCount));
        }
    }

    private void handleEmailConfirmed(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyEmailConfirmed(cb, request));
        }
    }

    private void handleRegDeviceFcm(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRegDeviceFcm(cb));
        }
    }

    private static void notifyChatIgnoreActive(ServerCommandListener l, short flag, long srcId, long destId, long destAccId) {
        l.onN_CMD_CHAT_IGNOR_ACTIVE(flag, srcId, destId, destAccId);
    }

    private static void notifyUserAccount(ServerCommandListener l, long accountId, long untCurJp) {
        l.onN_CMD_USER_ACCOUNT(accountId, untCurJp);
    }

    private static void notifyGameRooms(ServerCommandListener l, Request r, ArrayList gameRooms) {
        l.onS_CMD_GAME_ROOMS(r, gameRooms);
    }

    private static void notifyVipPointsHistory(ServerCommandListener l, ArrayList vipPointsHistory) {
        l.onS_CMD_VIP_POINTS_HISTORY(vipPointsHistory);
    }

    private void handlePlayersList(int type, MessageBuffer buf) {
        ArrayList playerList = new ArrayList<>();
        long gid = buf.readUInt();
        long players = buf.readVarLong();
        for (int i = 0; i < players; i++) {
            Player player = new Player();
            player.setUserId(buf.readUInt());
            player.setVipLevel(AppTypes.VipLevel.fromValue(buf.readUnsignedByte()));
            player.setStatus(buf.readUnsignedByte());
            player.setRegTime(buf.readUInt());
            player.setNick(buf.readString());
            player.setServiceType(AppTypes.ServiceType.fromValue(buf.readUnsignedByte()));
            playerList.add(player);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPlayersList(cb, gid, playerList));
        }
    }

    private void handleTelConfirmed(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTelConfirmed(cb, request));
        }
    }

    private void handleRegDeviceOk(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRegDeviceOk(cb));
        }
    }

    private static void notifyChatIgnoreExpired(ServerCommandListener l, short flag, long id) {
        l.onN_CMD_CHAT_IGNOR_EXPIRED(flag, id);
    }

    private static void notifyUserProperties(ServerCommandListener l, short adminLevel, short vipLevel, VipInfo vipInfo, boolean nickChanged,
            long nickChangedUntil, VipInfo promotionalVip, short legendaryVipLevel, VipInfo legendaryVip, boolean showPromotionalInfo) {
        l.onN_CMD_USER_PROPERTIES(new UserProperties(AppTypes.AdminRole.fromValue(adminLevel), AppTypes.VipLevel.fromValue(vipLevel), vipInfo,
                nickChanged, nickChangedUntil, promotionalVip, legendaryVipLevel, legendaryVip, showPromotionalInfo));
    }

    private static void notifyFirstPublicGameByCountry(ServerCommandListener l, long gid) {
        l.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(gid);
    }

    private static void notifyJalsaLiaChatGifts(ServerCommandListener l, long gid, ArrayList gifts) {
        l.onS_CMD_VIP_SHOP_CHAT_GIFTS(gid, gifts);
    }

    private void handlePlayerConnected(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        Player player = new Player();
        player.setUserId(buf.readUInt());
        player.setVipLevel(AppTypes.VipLevel.fromValue(buf.readUnsignedByte()));
        player.setStatus(buf.readUnsignedByte());
        player.setNick(buf.readString());
        player.setRegTime(buf.readUInt());
        player.setServiceType(AppTypes.ServiceType.fromValue(buf.readUnsignedByte()));
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPlayerConnected(cb, gid, player));
        }
    }

    private void handleBoxGameConnected(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short boxType = ((PacketSendShort) request).getValue();
        ArrayList myExtras = new ArrayList<>();
        short myExtrasCount = buf.readUnsignedByte();
        for (int i = 0; i < myExtrasCount; i++) {
            AppTypes.BellaLixReward paramType = AppTypes.BellaLixReward.fromValue(buf.readUnsignedByte());
            myExtras.add(new TypedValue(paramType, buf.readString()));
        }
        ArrayList otherExtras = new ArrayList<>();
        short otherExtrasCount = buf.readUnsignedByte();
        for (int i = 0; i < otherExtrasCount; i++) {
            AppTypes.BellaLixReward paramType = AppTypes.BellaLixReward.fromValue(buf.readUnsignedByte());
            otherExtras.add(new TypedValue(paramType, buf.readString()));
        }
        // five trailing values are not used by the client
        buf.readUnsignedShort();
        buf.readUnsignedShort();
        buf.readUnsignedShort();
        buf.readUnsignedShort();
        buf.readUnsignedShort();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyBoxGameConnected(cb, boxType, myExtras, otherExtras));
        }
    }

    private void handleSafePinRemind(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySafePinRemindDone(cb));
        }
    }

    private static void notifyChatJackpot(ServerCommandListener l, long gid, String nick, long amount, int prize) {
        l.onN_CMD_CHAT_JACKPOT(gid, nick, amount, prize);
    }

    private static void notifyUserSocialStats(ServerCommandListener l, int friendsToAccept, int unreadMessages, int unreadChatMessages, boolean adminChat, boolean offersToClubs) {
        l.onN_CMD_USER_SOCIAL_STATS(new UserSocialStats(friendsToAccept, unreadMessages, unreadChatMessages, adminChat, offersToClubs));
    }

    private static void notifyInvitations(ServerCommandListener l, long count, ArrayList invitations) {
        l.onS_CMD_INVITATIONS(count, invitations);
    }

    private static void notifyJalsaLiaData(ServerCommandListener l, GiftInfo giftInfo) {
        l.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    private void handlePlayerDisconnected(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long accId = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPlayerDisconnected(cb, gid, accId));
        }
    }

    private void handleConnectOk(int type, MessageBuffer buf, Request request) {
        long gid = buf.readUInt();
        buf.readVarLong();
        AppTypes.RoomType observerMode = AppTypes.RoomType.fromValue(buf.readChar());
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyConnectOk(cb, gid, observerMode, request));
        }
    }

    private void handleSitReserved(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySitReserved(cb));
        }
    }

    private static void notifyChatBelriTec(ServerCommandListener l, GameNotification message) {
        l.onN_CMD_CHAT_LEGENDARY_SPIN(message);
    }

    private static void notifyVipPointsChanged(ServerCommandListener l, long uid, long amount) {
        l.onN_CMD_VIPPOINTS_CHANGED(uid, amount);
    }

    private static void notifyJackpots(ServerCommandListener l, Request r, Jackpot jackpot) {
        l.onS_CMD_JACKPOTS(r, jackpot);
    }

    private static void notifyJalsaLiaFriendsList(ServerCommandListener l, long gid, ArrayList friendList) {
        l.onS_CMD_VIP_SHOP_FRIENDS_LIST(gid, friendList);
    }

    private void handlePlayerRelationChanged(int type, MessageBuffer buf, Request request) {
        long id = buf.readUInt();
        OtherPlayerSession.RelationType relType = OtherPlayerSession.RelationType.fromCode(buf.readChar());
        short flags = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPlayerRelationChanged(cb, id, relType, flags));
        }
    }

    private void handleAlvaLia(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        GameBonusConfig config = new GameBonusConfig();
        config.ticks = buf.readUInt();
        config.slots = buf.readUnsignedShort();
        config.cash = buf.readLong();
        config.coins = buf.readLong();
        short missionsCount = buf.readUnsignedByte();
        for (int i = 0; i < missionsCount; i++) {
            GameBonusConfig.Prize mission = new GameBonusConfig.Prize();
            mission.rewardType = AppTypes.CriterionType.fromValue(buf.readUnsignedByte());
            mission.quantity = buf.readUnsignedByte();
            mission.tier = buf.readUnsignedByte();
            mission.weight = buf.readUnsignedByte();
            config.prizes.add(mission);
        }
        config.points = buf.readVarLong();
        short rewardsCount = buf.readUnsignedByte();
        for (int i = 0; i < rewardsCount; i++) {
            GameBonusConfig.Bonus reward = new GameBonusConfig.Bonus();
            reward.rewardType = AppTypes.CriterionType.fromValue(buf.readUnsignedByte());
            reward.quantity = (short) buf.readUnsignedShort();
            reward.tier = buf.readUnsignedByte();
            reward.weight = buf.readUnsignedByte();
            config.bonuses.add(reward);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyAlvaLia(config, cb));
        }
    }

    private void handleSafeMoneyMove(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long result = buf.readLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySafeMoneyMoved(cb, result));
        }
    }

    private static void notifyChatLocked(ServerCommandListener l, long gid, long accId, char locked) {
        l.onN_CMD_CHAT_LOCKED(gid, accId, locked);
    }

    private static void notifyVipPointsMultiplierTimestamp(ServerCommandListener l, long timestamp) {
        l.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(timestamp);
    }

    private static void notifyBelriTecInfo(ServerCommandListener l, BelriTecInfo belriTecInfo) {
        l.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
    }

    private static void notifyJalsaLiaFriendGiftLockTime(ServerCommandListener l, long lockTime) {
        l.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(lockTime);
    }

    private void handlePlayerStatusChanged(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long userId = buf.readUInt();
        short status = buf.readUnsignedByte();
        long oldSlot = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPlayerStatusChanged(cb, gid, userId, status, oldSlot));
        }
    }

    private void handleClubTableCreated(int type, MessageBuffer buf, Request request) {
        long gid = buf.readUInt();
        buf.readVarLong();
        AppTypes.RoomType observerMode = AppTypes.RoomType.fromValue(buf.readChar());
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyClubTableCreated(cb, gid, observerMode, request));
        }
    }

    private void handleMailSent(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long result = buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyMailSent(cb, request, result));
        }
    }

    private static void notifyChatNotVerified(ServerCommandListener l, long gid, long accId) {
        l.onN_CMD_CHAT_NOT_VERIFIED(gid, accId);
    }

    private static void notifyVipReward(ServerCommandListener l, long amount, short rewardType, short rewardCount, short rewardColor) {
        l.onN_CMD_VIP_REWARD(amount, rewardType, rewardCount, rewardColor);
    }

    private static void notifyBelriTecRanking(ServerCommandListener l, long count, List ranking) {
        l.onS_CMD_LEGENDARY_SPIN_RANKING(count, ranking);
    }

    private static void notifyJalsaLiaHistory(ServerCommandListener l, ArrayList history) {
        l.onS_CMD_VIP_SHOP_HISTORY(history);
    }

    private void handlePlayerVipChanged(int type, MessageBuffer buf) {
        long userId = buf.readUInt();
        short vipLevel = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPlayerVipChanged(cb, userId, vipLevel));
        }
    }

    private void handleRoomCreated(int type, MessageBuffer buf, Request request) {
        long roomId = buf.readUInt();
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyRoomCreated(cb, roomId, request));
        }
    }

    private void handleAvatarSet(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long avatarId = buf.readUInt();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyAvatarSet(cb, avatarId));
        }
    }

    private static void notifyChatStatusPlayersList(ServerCommandListener l, long gid, ArrayList players) {
        l.onN_CMD_CHAT_STATUS_PLAYERS_LIST(gid, players);
    }

    private static void notifyJalsaLiaChatPlayersGift(ServerCommandListener l, long gid, long senderId, GiftChatMessage giftChatMessage) {
        l.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(gid, senderId, giftChatMessage);
    }

    private static void notifyLoyalityStats(ServerCommandListener l, short loyaltyLevel, long lastIndicator, short extraAmount, long forfeitedCommission, short someFlag, short someFlag2, short someFlag3, short lastIndicatorGemType) {
        l.onS_CMD_LOYALITY_STATS(loyaltyLevel, lastIndicator, extraAmount, forfeitedCommission, someFlag, someFlag2, someFlag3, lastIndicatorGemType > 3 ? AppTypes.GemType.fromValue(lastIndicatorGemType) : AppTypes.GemType.UNDEFINED);
    }

    private static void notifyJalsaLiaLastGifts(ServerCommandListener l, long receivedTotal, long sentTotal, short receivedCount, short sentCount, ArrayList gifts) {
        l.onS_CMD_VIP_SHOP_LAST_GIFTS(receivedTotal, sentTotal, receivedCount, sentCount, gifts);
    }

    private void handleRankLevelChanged(int type, MessageBuffer buf) {
        short level = buf.readUnsignedByte();
        buf.readShort();
        short setId = buf.readUnsignedByte();
        short inactiveForDays = buf.readShort();
        long daysHigher = buf.readShort();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyRankLevelChanged(cb, level, daysHigher, setId, inactiveForDays));
        }
    }

    private void handleTournamentCreated(int type, MessageBuffer buf, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentCreated(cb));
        }
    }

    private void handleNickSet(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyNickSet(cb, request));
        }
    }

    private static void notifyClubGameFinished(ServerCommandListener l, long gid, long win, long bet, ArrayList results) {
        l.onN_CMD_CLUB_GAME_FINISHED(gid, win, bet, results);
    }

    private static void notifyWelcome(ServerCommandListener l, int protocolVersion) {
        l.onN_CMD_WELCOME(protocolVersion);
    }

    private static void notifyMails(ServerCommandListener l, Request r, long count1, long count2, long count3, long count4, long count5, long count6, long count7,
            ArrayList mails) {
        l.onS_CMD_MAILS(r, count1, count2, count3, count4, count5, count6, count7, mails);
    }

    private static void notifyJalsaLiaPurchase(ServerCommandListener l) {
        l.onS_CMD_VIP_SHOP_PURCHASE();
    }

    private void handleMailsRead(int type, MessageBuffer buf) {
        long count = buf.readUInt();
        ArrayList mailIds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mailIds.add(Long.valueOf(buf.readVarLong()));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyMailsRead(cb, mailIds));
        }
    }

    private void handleCreditInfo(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long takePassiveCredit = buf.readVarLong();
        long depositActiveCredit = buf.readVarLong();
        long tempPassiveCredits = buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyCreditInfo(cb, takePassiveCredit, depositActiveCredit, tempPassiveCredits));
        }
    }

    private void handleSafeMsgSet(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySafeMsgSet(cb, request));
        }
    }

    private static void notifyConnectToTournaments(ServerCommandListener l, ArrayList tournaments) {
        l.onN_CMD_CONNECT_TO_TOURNAMENTS(tournaments);
    }

    private static void notifyAccountHistory(ServerCommandListener l, long total, ArrayList history) {
        l.onS_CMD_ACCOUNT_HISTORY(total, history);
    }

    private static void notifyMastersCupInfo(ServerCommandListener l, BankManager.MastersCup mc) {
        l.onS_CMD_MASTERS_CUP_INFO(mc);
    }

    private static void notifyJalsaLiaTakePlayersGift(ServerCommandListener l, Request r, SenderType category) {
        l.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(r, category);
    }

    private void handleChatMessagesRemoved(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        short keyData = buf.readShort();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatMessagesRemoved(cb, gid, keyData));
        }
    }

    private void handleDailyRenlaVik(int type, MessageBuffer buf) {
        buf.readVarLong();
        long result = buf.readUInt();
        List playerList = new ArrayList<>();
        for (int i = 0; i < result; i++) {
            long playerId = buf.readUInt();
            long pos = buf.readUInt();
            String nickName = buf.readString();
            short vipLevel = buf.readUnsignedByte();
            long score = buf.readLong();
            long prize = buf.readLong();
            long cash = buf.readUInt();
            playerList.add(new LeagueUser(playerId, pos, nickName, vipLevel, score, prize, cash));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyDailyRenlaVik(cb, result, playerList));
        }
    }

    private void handleSafePinSet(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long safePinOpt = buf.readUInt();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifySafePinSet(cb, request, safePinOpt));
        }
    }

    private static void notifyCreditChanged(ServerCommandListener l, long passiveCreditDiff, long activeCreditFinal, long tempPassiveFinal) {
        l.onN_CMD_CREDIT_CHANGED(passiveCreditDiff, activeCreditFinal, tempPassiveFinal);
    }

    private static void notifyAccountInfo(ServerCommandListener listener, String login, String mobile, String email,
                                          String cid, short status, short nickChangePossible, short androidPrefix,
                                          short tempLogin, long daysToChangeNick) {
        listener.onS_CMD_ACCOUNT_INFO(login, mobile, email, cid, status, nickChangePossible, androidPrefix, tempLogin, daysToChangeNick);
    }

    private static void notifyMastersCupRanking(ServerCommandListener l, long count, List players) {
        l.onS_CMD_MASTERS_CUP_RANKING(count, players);
    }

    private static void notifyVipStatus(ServerCommandListener l, short year, short month, Request r) {
        l.onS_CMD_VIP_STATUS(year, month, r);
    }

    private void handleServerAvailable(int type, MessageBuffer buf) {
        long sessionId = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyServerAvailable(cb, sessionId));
        }
    }

    private void handleMailDeleted(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyMailDeleted(cb, request));
        }
    }

    private void handleTournamentRegistration(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentRegistrationState(cb));
        }
    }

    private static void notifyDisconnected(ServerCommandListener l, long gid, char errCode, String st) {
        l.onN_CMD_DISCONNECTED(gid, errCode, st);
    }

    private static void notifyFreeSpinsActivated(ServerCommandListener l, Request r, int spinsQuantity, int freeSpinsTotalCount) {
        l.onS_CMD_ACTIVATE_FREE_SPINS(r, spinsQuantity, freeSpinsTotalCount);
    }

    private static void notifyMoneyMoveOk(ServerCommandListener l, long accId, long amount) {
        l.onS_CMD_MONEY_MOVE_OK(accId, amount);
    }

    private void handleChat(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long accId = buf.readUInt();
        String msg = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChat(cb, gid, accId, msg));
        }
    }

    private void handleServerTime(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long serverTime = buf.readLong();
        long curTimeMs = System.currentTimeMillis();
        // shift the server time by half of the request's round trip
        long serverTimeWithRtt = serverTime + (curTimeMs - (request != null ? request.getCreatedAt() : curTimeMs)) / 2L;
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyServerTime(cb, serverTimeWithRtt, curTimeMs));
        }
    }

    private void handleMessageThreadDeleted(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyMessageThreadDeleted(cb, request));
        }
    }

    private void handleSuperCupRanking(int type, MessageBuffer buf) {
        buf.readVarLong();
        long result = buf.readUInt();
        List playerList = new ArrayList<>();
        for (int i = 0; i < result; i++) {
            long playerId = buf.readUInt();
            long pos = buf.readUInt();
            String nickName = buf.readString();
            short vipLevel = buf.readUnsignedByte();
            long score = buf.readLong();
            long prize = buf.readLong();
            short tiersCount = buf.readUnsignedByte();
            int tierCount = RankTier.values().length;
            Integer[] tiers = new Integer[tierCount];
            for (int j = 0; j < RankTier.values().length; j++) {
                tiers[j] = 0;
            }
            ScoreEntry scoreEntry = new ScoreEntry(playerId, pos, nickName, vipLevel, score, prize, tiersCount);
            for (int j = 0; j < tiersCount; j++) {
                // high nibble: 1-based tier, low nibble: division in that tier
                short tier = buf.readUnsignedByte();
                int division = tier & 0xf;
                int tierId = (short) (tier >> 4);
                if (tierId < tierCount + 1) {
                    tierId--;
                    tiers[tierId] = division;
                }
                scoreEntry.history = tiers;
            }
            playerList.add(scoreEntry);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifySuperCupRanking(cb, result, playerList));
        }
    }

    private static void notifyFreeSpinsList(ServerCommandListener l, HashMap spins) {
        l.onN_CMD_FREE_SPINS_LIST(spins);
    }

    private static void notifyAdminsList(ServerCommandListener l, HashMap admins) {
        l.onS_CMD_ADMINS_LIST(admins);
    }

    private static void notifyOptions(ServerCommandListener l, NotificationOptionsData data) {
        l.onS_CMD_NOTIFICATIONS_OPTIONS(data);
    }

    private void handlePrivateChat(int type, MessageBuffer buf) {
        long srcUid = buf.readUInt();
        long reqUid = buf.readUInt();
        long dstUid = buf.readUInt();
        String msg = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyPrivateChat(cb, srcUid, reqUid, dstUid, msg));
        }
    }

    private void handleServerUnavailable(int type, MessageBuffer buf) {
        long sessionId = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyServerUnavailable(cb, sessionId));
        }
    }

    private void handleBoxGameDisconnected(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyBoxGameDisconnected(cb));
        }
    }

    private void handleTableSettingsSaved(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTableSettingsSaved(cb, request));
        }
    }

    private static void notifyFriendsBoxInfo(ServerCommandListener l, int state, long unreadPORS, long unreadChats) {
        l.onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode.fromValue(state), unreadPORS, unreadChats);
    }

    private static void notifyAuthConnectOk(ServerCommandListener l, AuthRequestBuilder builder, long sessionId, String storeUserName, long clientSec, long serverTime) {
        l.onS_CMD_AUTH_CONNECT_OK(builder, sessionId, storeUserName, clientSec, serverTime);
    }

    private static void notifySafeOpenResult(ServerCommandListener l, long result) {
        l.onS_CMD_OPEN_SAFE_RESULT(result);
    }

    private void handleAdminsListChanged(int type, MessageBuffer buf) {
        long size = buf.readVarLong();
        HashMap admins = new HashMap<>();
        for (int i = 0; i < size; i++) {
            long userId = buf.readUInt();
            char flag = buf.readChar();
            admins.put(userId, flag != '\0');
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyAdminsListChanged(cb, admins));
        }
    }

    private void handleSpadesChanged(int type, MessageBuffer buf) {
        int abs = buf.readInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifySpadesChanged(cb, abs));
        }
    }

    /** Reports the error to the error handler and stores it as the request's response. */
    private void handleNoticeStored2(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long errorCode = buf.readUInt();
        long gameId = buf.readUInt();
        String text = buf.readString();
        ErrorData errorData = new ErrorData(AppTypes.ErrorCode.fromCode(errorCode), AppTypes.GameId.fromId(PackedTime.getHigh(gameId)), text);
        ErrorHandlerImpl.getInstance().reportErrorData(errorData);
        request.setErrorResponse(errorData);
    }

    private void handleTakeCreditResult(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTakeCreditResult(cb));
        }
    }

    private static void notifyFriendsListChanged(ServerCommandListener l, long id, short onlineMode, short status, String nick) {
        l.onN_CMD_FRIENDS_LIST_CHANGED(id, onlineMode, status, nick);
    }

    private static void notifyTmpPasswordSet(ServerCommandListener l) {
        l.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    private static void notifyPlayersGallery(ServerCommandListener l, long accNr, long galleryStart, long galleryEnd, ArrayList playerList, boolean unavailableGames) {
        l.onS_CMD_PLAYERS_GALLERY(accNr, galleryStart, galleryEnd, playerList, unavailableGames);
    }

    private void handleAfterPayment(int type, MessageBuffer buf) {
        buf.readVarLong();
        buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyAfterUserPayment(cb));
        }
    }

    private void handleSystemChat(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        char group_t = buf.readChar();
        String prefix = buf.readString();
        String text = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifySystemChat(cb, gid, group_t, prefix, text));
        }
    }

    private void handleFirstMasterData(int type, MessageBuffer buf) {
        buf.readVarLong();
        long value = buf.readLong();
        short gameCount = buf.readUnsignedByte();
        String createdAt = buf.readString();
        long regTime = buf.readLong();
        AppTypes.Gender masterLevel = AppTypes.Gender.fromValue(buf.readUnsignedByte());
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFirstMasterData(cb, value, gameCount, createdAt, regTime, masterLevel));
        }
    }

    private void handleTournamentsHistory(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long historyCount = buf.readVarLong();
        ArrayList<TournamentHistory> tournaments = new ArrayList<>();
        for (int i = 0; i < historyCount; i++) {
            long historyId = buf.readVarLong();
            long tournamentId = buf.readUInt();
            AppTypes.JalsaLiaVisibility roomType = AppTypes.JalsaLiaVisibility.fromValue(buf.readUnsignedByte());
            boolean finished = PackedTime.isLowRange(tournamentId);
            String tournamentLivePlayers = buf.readString();
            int playersJoined = buf.readUnsignedShort();
            int maxPlayers = buf.readUnsignedShort();
            AppTypes.Currency currency = AppTypes.Currency.fromValue(buf.readUnsignedByte());
            long totalPrize = buf.readVarLong();
            long myRealPrize = buf.readVarLong();
            AppTypes.VipLevel vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            long gameType = buf.readVarLong();
            long playRank = buf.readUnsignedShort();
            long startTime = buf.readUInt();
            long endTime = buf.readUInt();
            tournaments.add(new TournamentHistory(historyId, tournamentId, roomType, finished, tournamentLivePlayers, playersJoined,
                    maxPlayers, currency, totalPrize, myRealPrize, vipLevel, gameType, playRank, startTime, endTime));
        }
        Collections.sort(tournaments, PacketHandler::compareByRank);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentsHistory(cb, tournaments));
        }
    }

    private static void notifyFriendsListMobile(ServerCommandListener l, Map friends) {
        l.onN_CMD_FRIENDS_LIST_MOBILE(friends);
    }

    private static void notifyAvatarVersion(ServerCommandListener l, Request r, long targetUid, short version) {
        l.onS_CMD_AVATAR_VER(r, targetUid, version);
    }

    private static void notifyPlayerNick(ServerCommandListener l, Request r, String nick) {
        l.onS_CMD_PLAYER_NICK(r, nick);
    }

    private void handleAnniversaryReward(int type, MessageBuffer buf) {
        short rewardType = buf.readUnsignedByte();
        long amount = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyAnniversaryReward(cb, rewardType, amount));
        }
    }

    private void handleSystemMessage(int type, MessageBuffer buf) {
        long gid = buf.readVarLong();
        char group_t = buf.readChar();
        String prefix = buf.readString();
        String text = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifySystemMessage(cb, gid, group_t, prefix, text));
        }
    }

    private void handleFirstStatistics(int type, MessageBuffer buf, Request request) {
        long gid = ((ValueRequest) request).getValue();
        buf.readVarLong();
        long gold = buf.readLong();
        long ssum = buf.readLong();
        short managerFlag = buf.readShort();
        char accManage = '\0';
        long accManageActual = 0L;
        long accManageMax = 0L;
        if (managerFlag != 0) {
            accManage = buf.readChar();
            accManageActual = buf.readUInt();
            accManageMax = buf.readUInt();
        }

        int online = (int) buf.readVarLong();
        int players = (int) buf.readVarLong();
        int friendsOnline = (int) buf.readVarLong();
        int gameRooms = (int) buf.readVarLong();

        ArrayList<GameSession> gameRoomList = new ArrayList<>();
        long count = buf.readVarLong();
        for (int i = 0; i < count; i++) {
            GameSession newGameSession = new GameSession();
            newGameSession.setGameIdAndBalance(gid, buf.readVarLong());
            newGameSession.setMinStake(buf.readVarLong());
            newGameSession.setName(buf.readString());
            newGameSession.setLimit(buf.readUnsignedByte());
            newGameSession.setMaxStake(buf.readVarLong());
            newGameSession.setLineCount((short) buf.readVarLong());
            if (AppTypes.GameId.fromId(gid).getCategory() == AppTypes.GameCategory.GAME_CATEGORIES_CLUB) {
                newGameSession.setClubLevel(buf.readUnsignedByte());
                newGameSession.setClubFlags(buf.readUnsignedByte());
                newGameSession.setTableType(buf.readShort());
                newGameSession.setOwnerId(buf.readUInt());
                newGameSession.setTableMode(buf.readShort());
                if (AppTypes.GameId.fromId(gid) == AppTypes.GameId.MAHJONG) {
                    newGameSession.setMahjongVariant(buf.readUnsignedByte());
                }
            }
            gameRoomList.add(newGameSession);
        }

        HashMap<Long, TournamentPrize> tournamentsPrizes = new HashMap<>();
        long tournamentsPrizesCounter = buf.readVarLong();
        for (int i = 0; i < tournamentsPrizesCounter; i++) {
            long bid = buf.readVarLong();
            long real = buf.readVarLong();
            int position = (int) buf.readVarLong();
            TournamentPrize tp = new TournamentPrize(AppTypes.GameId.fromId(bid), real, position);
            tournamentsPrizes.put(bid, tp);
        }

        long casinoGameRoomCounter = buf.readVarLong();
        ArrayList<RestoreGameData> casinoGameRooms = new ArrayList<>((int) casinoGameRoomCounter);
        for (int i = 0; i < casinoGameRoomCounter; i++) {
            casinoGameRooms.add(new RestoreGameData(buf.readUInt(), AppTypes.JalsaLiaVisibility.PUBLIC, "TEMPORARY NAME"));
        }

        buf.readUnsignedByte();
        buf.readUnsignedByte();
        long anniversaryDate = buf.readUInt();
        buf.readUnsignedByte();
        buf.readShort();
        buf.readUnsignedByte();
        buf.readUnsignedByte();
        buf.readShort();
        int newFreeTelChanges = buf.readInt();
        buf.readUInt();
        FirstStatisticsResponse firstStatisticsResponse = new FirstStatisticsResponse.FirstStatisticsResponseBuilder().setRequestedGid(gid).setAvailableCash(gold).setCashInGames(ssum)
                .setOnline(online)
                .setPlayersCount(players).setFriendsOnline(friendsOnline).setGameRooms(gameRoomList)
                .setGameEntries(tournamentsPrizes).setRestoreGameData(casinoGameRooms)
                .build();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFirstStatistics(cb, firstStatisticsResponse));
        }
    }

    private void handleTournamentsMobile(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long count = buf.readVarLong();
        ArrayList tournaments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long bid = buf.readUInt();
            TournamentState status = TournamentState.Companion.fromId(buf.readUnsignedByte());
            CancelReason cancelReason = CancelReason.NONE;
            if (TournamentState.CANCEL == status) {
                cancelReason = CancelReason.LOOKUP.fromCode(buf.readUnsignedByte());
            }
            AppTypes.JalsaLiaVisibility roomType = AppTypes.JalsaLiaVisibility.fromValue(buf.readUnsignedByte());
            boolean finished = PackedTime.isLowRange(bid);
            String tournamentLivePlayers = buf.readString();
            boolean isSunday = buf.readUnsignedByte() == 1;
            long regDt = buf.readUInt();
            long schA = buf.readUInt();
            long schE = buf.readUInt();
            AppTypes.Currency currency = AppTypes.Currency.fromValue(buf.readUnsignedByte());
            long prize1 = buf.readVarLong();
            long prize2 = buf.readVarLong();
            AppTypes.VipLevel vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            int value1 = buf.readUnsignedShort();
            int value2 = buf.readUnsignedShort();
            int value3 = buf.readUnsignedShort();
            int value4 = buf.readUnsignedShort();
            tournaments.add(new TournamentModel(bid, status, roomType, finished, tournamentLivePlayers, isSunday,
                    regDt, schA, schE, currency, prize1, prize2, vipLevel, value1, value2, value3, value4, cancelReason));
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentsMobile(cb, tournaments));
        }
    }

    private static void notifyGamesToRestore(ServerCommandListener l, ArrayList restoreGames) {
        l.onN_CMD_GAMES_TO_RESTORE(restoreGames);
    }

    private static void notifyBankInfo(ServerCommandListener l, BankManager.BankInfo info) {
        l.onS_CMD_BANK_INFO(info);
    }

    private static void notifyPlayerProfile(ServerCommandListener l, long uid, long profileValue, short vip, long relation, short relationFlags,
            long ownedHof, boolean nickChangeEnabled, short nickDiscriminator, Profile profile) {
        l.onS_CMD_PLAYER_PROFILE_INFO(new ProfileInfo(uid, profileValue, vip, relation, relationFlags, ownedHof, nickChangeEnabled, nickDiscriminator, profile));
    }

    private void handleAutoPayout(int type, MessageBuffer buf) {
        long amountNet = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyAutoPayout(cb, amountNet));
        }
    }

    private void handleTableAdminChanged(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long accId = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyTableAdminChanged(cb, gid, accId));
        }
    }

    private void handleFreeRemindPassword(int type, Request request) {
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFreeRemindPasswordResult(cb));
        }
    }

    private void handleTournamentDetailsMobile(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long bid = buf.readVarLong();
        long tableId = buf.readVarLong();
        int distPlaces = buf.readUnsignedShort();
        int size = buf.readUnsignedShort();
        ArrayList<PayableRange> prizes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int place = buf.readUnsignedShort();
            int srcType = buf.readUnsignedShort();
            long amount = buf.readVarLong();
            prizes.add(new PayableRange(place, srcType, amount));
        }
        long requestedBid = ((UserRefPacket) request).getUserId();
        TournamentDetails tournamentDetails = new TournamentDetails(bid, tableId, distPlaces, prizes);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentDetailsMobile(cb, requestedBid, tournamentDetails));
        }
    }

    private static void notifyGamePlayStopped(ServerCommandListener l, long sessionId, short rsn) {
        l.onN_CMD_GAME_PLAY_STOPED(sessionId, rsn);
    }

    private static void notifyCallAdmin(ServerCommandListener l) {
        l.onS_CMD_CALL_ADMIN();
    }

    private static void notifyPlayerRelation(ServerCommandListener l, OtherPlayerSession.RelationType type, short props) {
        l.onS_CMD_PLAYER_RELATION(type, props);
    }

    private void handleFreeTelChanges(int type, MessageBuffer buf) {
        short diff = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFreeTelChanges(cb, diff));
        }
    }

    private void handleTableSettingsChanged(int type, MessageBuffer buf, Request request) {
        long gid = buf.readUInt();
        short ctrl = buf.readUnsignedByte();
        short state = buf.readUnsignedByte();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTableSettingsChanged(cb, gid, ctrl, state));
        }
    }

    private void handleFriendsIgnoreInfo(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long total = buf.readVarLong();
        long count = buf.readVarLong();
        ArrayList ignored = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ItemInfo.ItemInfoWithFlag frd = new ItemInfo.ItemInfoWithFlag();
            frd.itemId = buf.readUInt();
            frd.label = buf.readString();
            frd.rank = buf.readUInt();
            frd.status = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            frd.slot = buf.readUnsignedByte();
            frd.count = buf.readVarLong();
            ignored.add(frd);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFriendsIgnoreInfo(cb, total, ignored));
        }
    }

    private void handleTournamentSummaryDetails(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        int index = ((PacketSetFlags) request).getFlags();
        long count = buf.readVarLong();
        ArrayList registeredPlayers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RegisteredPlayer registeredPlayer = new RegisteredPlayer();
            registeredPlayer.setName(buf.readString());
            registeredPlayer.setStatus(AppTypes.VipLevel.fromValue(buf.readUnsignedByte()));
            registeredPlayer.setPoints(buf.readVarLong());
            registeredPlayer.setWinValue(buf.readVarLong());
            registeredPlayers.add(registeredPlayer);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentSummaryDetails(cb, index, registeredPlayers));
        }
    }

    private static void notifyIgnoredList(ServerCommandListener l, ArrayList ignoredList) {
        l.onN_CMD_IGNORED_LIST(ignoredList);
    }

    private static void notifySitReservationCanceled(ServerCommandListener l) {
        l.onS_CMD_CANCEL_SIT_RESERVATION();
    }

    private static void notifyPlayerStats(ServerCommandListener l, long gameCount, long sessions, long wins, long cpCount, long cp) {
        l.onS_CMD_PLAYER_STATS_INFO(gameCount, sessions, wins, cpCount, cp);
    }

    private void handleAvatarChanged(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long accId = buf.readVarLong();
        String avatarId = buf.readString();
        short userType = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyAvatarChanged(cb, gid, accId, avatarId, userType));
        }
    }

    private void handleTournamentChatMessage(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        AppTypes.ChatBonusType bonusType = AppTypes.ChatBonusType.fromValue(buf.readChar());
        AppTypes.UserStatus riskLevel = AppTypes.UserStatus.NORMAL;
        String message = "";
        int bonusAmount = 0;
        switch (bonusType) {
            case TOURNAMENT_CHAT_BIGWIN_DRAW_RISK:
                riskLevel = AppTypes.UserStatus.fromChar(buf.readChar());
                message = buf.readString();
                bonusAmount = buf.readUnsignedShort();
                break;
            case TOURNAMENT_CHAT_JACKPOT:
                riskLevel = AppTypes.UserStatus.JACKPOT;
                message = buf.readString();
                break;
            default:
                break;
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            AppTypes.UserStatus finalRiskLevel = riskLevel;
            String finalMessage = message;
            int finalBonusAmount = bonusAmount;
            ThreadUtils.post(() -> notifyTournamentChatMessage(cb, gid, bonusType, finalRiskLevel, finalMessage, finalBonusAmount));
        }
    }

    private void handleFriendsIgnoreList(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long total = buf.readVarLong();
        long count = buf.readVarLong();
        ArrayList ignored = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ItemInfo.ItemInfoWithFlag frd = new ItemInfo.ItemInfoWithFlag();
            frd.itemId = buf.readUInt();
            frd.label = buf.readString();
            buf.readString();
            frd.rank = buf.readUInt();
            frd.status = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            frd.slot = buf.readUnsignedByte();
            frd.count = buf.readVarLong();
            ignored.add(frd);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFriendsIgnoreList(cb, total, ignored));
        }
    }

    private void handleTransfersInfo(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        BankManager.TransfersInfo transfersInfo = new BankManager.TransfersInfo();
        transfersInfo.incomingTotal = buf.readVarLong();
        transfersInfo.outgoingTotal = buf.readVarLong();
        transfersInfo.enabled = buf.readChar() == '\u0001';
        transfersInfo.dailyLimit = buf.readVarLong();
        transfersInfo.dailyUsed = buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTransfersInfo(cb, transfersInfo));
        }
    }

    private static void notifyIgnoredListChanged(ServerCommandListener l, long accId, short status, short op) {
        l.onN_CMD_IGNORED_LIST_CHANGED(accId, status, op);
    }

    private static void notifyTournamentCanceled(ServerCommandListener l) {
        l.onS_CMD_CANCEL_TOURNAMENT();
    }

    private static void notifyProfileAccessDenied(ServerCommandListener l, short banTimeM, short banTimeY, Request r) {
        l.onS_CMD_PROFILE_ACCESS_DENIED(banTimeM, banTimeY, r);
    }

    private void handleBankPromo(int type, MessageBuffer buf) {
        short option = buf.readUnsignedByte();
        boolean value = option == 1;
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyBankPromoInfo(cb, value));
        }
    }

    private void handleTournamentInfo(int type, MessageBuffer buf, Request request) {
        long bid = buf.readUInt();
        long gid = buf.readVarLong();
        int buyIn = buf.readInt();
        long judgeId = buf.readUInt();
        long achID = buf.readUInt();
        long achSchedID = buf.readUInt();
        String tournamentLivePlayers = buf.readString();
        TournamentState status = TournamentState.Companion.fromId(buf.readUnsignedByte());
        AppTypes.JalsaLiaVisibility roomType = AppTypes.JalsaLiaVisibility.fromValue(buf.readUnsignedByte());
        boolean hasBuyOut = buf.readUnsignedByte() == 1;
        AppTypes.Currency currency = AppTypes.Currency.fromValue(buf.readUnsignedByte());
        int minReg = buf.readUnsignedShort();
        int minStartReg = buf.readUnsignedShort();
        long startDate = buf.readVarLong();
        int type1 = buf.readUnsignedShort();
        int count = buf.readUnsignedShort();
        ArrayList<PayableRange> prizes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int place = buf.readUnsignedShort();
            int srcType = buf.readUnsignedShort();
            long amount = buf.readVarLong();
            prizes.add(new PayableRange(place, srcType, amount));
        }
        AppTypes.ObserverMode kind = AppTypes.ObserverMode.fromValue(buf.readUnsignedByte());
        TournamentInfo tournamentInfo = new TournamentInfo(bid, gid, buyIn, judgeId, achID, achSchedID,
                tournamentLivePlayers, status, roomType, hasBuyOut, currency, minReg, minStartReg, startDate, type1, prizes, kind);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentInfo(cb, tournamentInfo));
        }
    }

    private void handleFriendsInfo(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        int results = (int) buf.readVarLong();
        short state = (short) buf.readVarLong();
        int count = (int) buf.readVarLong();
        ArrayList friends = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long id = buf.readUInt();
            String name = buf.readString();
            short vipLevel = buf.readUnsignedByte();
            short status = buf.readUnsignedByte();
            long regTime = buf.readUInt();
            long points = buf.readVarLong();
            int sessions = (int) buf.readUInt();
            int gabets = (int) buf.readUInt();
            int jabets = (int) buf.readUInt();
            int numOfBettesOnLastFetch = (int) buf.readUInt();
            long turnoverOfLastFetch = buf.readLong();
            int tabets = (int) buf.readVarLong();
            short autodraw = buf.readUnsignedByte();
            friends.add(new FriendData(id, name, AppTypes.VipLevel.fromValue(vipLevel), AppTypes.OnlineMode.fromValue(status), tabets, autodraw,
                    regTime, points, sessions, gabets, jabets, numOfBettesOnLastFetch, turnoverOfLastFetch, false, false));
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFriendsInfo(cb, results, state, friends, request));
        }
    }

    private void handleTransferCheckNick(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long arbaId = buf.readUInt();
        long owaId = buf.readVarLong();
        String realName = buf.readString();
        short bankId = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyTransferCheckNick(cb, request, arbaId, owaId, realName, bankId));
        }
    }

    private static void notifyIgnoreMeList(ServerCommandListener l, ArrayList ignoredBy) {
        l.onN_CMD_IGNORE_ME_LIST(ignoredBy);
    }

    private static void notifyCash(ServerCommandListener l, long val, Request r) {
        l.onS_CMD_CASH(val, r);
    }

    private static void notifyPromoGamesAuthToken(ServerCommandListener l, String authToken, long accId) {
        l.onS_CMD_PROMO_GAMES_AUTH_TOKEN(authToken, accId);
    }

    private void handleBonusGameActive(int type, MessageBuffer buf) {
        long id = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyBonusGameActive(cb, id));
        }
    }

    private void handleTournamentPlayerList(int type, MessageBuffer buf, Request request) {
        long bid = buf.readUInt();
        int size = buf.readUnsignedShort();
        ArrayList playerList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            long playerId = buf.readUInt();
            int pos = buf.readUnsignedShort();
            int place = buf.readUnsignedShort();
            long score = buf.readVarLong();
            AppTypes.VipLevel vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            String nickName = buf.readString();
            playerList.add(new TournamentPlayer(playerId, vipLevel, nickName, pos, place, score, false));
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentPlayerList(cb, bid, playerList));
        }
    }

    private void handleFriendAccepted(int type, MessageBuffer buf, Request request) {
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFriendAccepted(cb, request));
        }
    }

    private void handleTransferResult(int type, MessageBuffer buf) {
        buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyTransferResult(cb));
        }
    }

    private static void notifyInvitation(ServerCommandListener l, UserRecord ur) {
        l.onN_CMD_INVITATION(ur);
    }

    private static void notifyEmailChanged(ServerCommandListener l, Request r) {
        l.onS_CMD_CHANGE_EMAIL_RESULT(r);
    }

    private static void notifyRankInfo(ServerCommandListener l, PurchasePacket rankInfo) {
        l.onS_CMD_RANK_INFO(rankInfo);
    }

    private void handleChatBigwin(int type, MessageBuffer buf) {
        long accId = buf.readUInt();
        short lineNumber = buf.readUnsignedByte();
        String xmlData = buf.readString();
        long dbId = buf.readLong();
        int tournamentId = buf.readInt();
        int tableId = buf.readInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatBigwin(cb, accId, lineNumber, xmlData, dbId, tournamentId, tableId));
        }
    }

    /** Builds the localized announcement here so listeners only receive the text. */
    private void handleTournamentStartSoon(int type, MessageBuffer buf) {
        int tournamentNumber = buf.readUnsignedShort();
        String tournamentName = buf.readString();
        AppTypes.GameId gameId = AppTypes.GameId.fromId(buf.readVarLong());
        long buyIn = buf.readVarLong();
        long prize = buf.readVarLong();
        long startsIn = buf.readUInt();
        AppTypes.VipLevel vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
        AppTypes.OwnerType creatorType = AppTypes.OwnerType.fromValue(buf.readUnsignedByte());
        buf.readUInt();
        buf.readUnsignedByte();
        AppTypes.Currency currency = AppTypes.Currency.fromValue(buf.readUnsignedByte());
        String vipName = "-";
        String buyInText;
        if (buyIn == 0L) {
            buyInText = "-";
        } else {
            buyInText = Formatter.formatAmount(buyIn, currency);
        }
        String prizeText;
        if (prize == 0L) {
            prizeText = "-";
        } else {
            prizeText = Formatter.formatAmount(prize, currency);
        }
        if (vipLevel.getValue() != 0) {
            vipName = vipLevel.getDisplayName();
        }
        long minutes = startsIn / 60L;
        String message = creatorType == AppTypes.OwnerType.PLAYER
                ? AppUtils.localizeFormat("chat_message_user_tournament_start_soon", Integer.valueOf(tournamentNumber), tournamentName,
                AppUtils.getGameLocalizedName(gameId), buyInText, prizeText, Long.valueOf(minutes), vipName)
                : AppUtils.localizeFormat("chat_message_tournament_start_soon", Integer.valueOf(tournamentNumber), tournamentName,
                AppUtils.getGameLocalizedName(gameId), buyInText, prizeText, Long.valueOf(minutes), vipName);
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyTournamentStartSoon(cb, message));
        }
    }

    private void handleFriendAdded(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short result = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFriendAdded(cb, request, result));
        }
    }

    private void handleDeviceFcmUnregistered(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyDeviceFcmUnregistered(cb));
        }
    }

    private static void notifyJackpotValue(ServerCommandListener l, long gid, long value) {
        l.onN_CMD_JACKPOT_VALUE(gid, value);
    }

    private static void notifyPasswordChanged(ServerCommandListener l, Request r) {
        l.onS_CMD_CHANGE_PASSWORD_RESULT(r);
    }

    private static void notifyMailReadResult(ServerCommandListener l, Request r) {
        l.onS_CMD_READ_MAIL(r);
    }

    private void handleChatBonusGameV2(int type, MessageBuffer buf) {
        long gameId = buf.readVarLong();
        PayoutType payoutType = PayoutType.fromCode(buf.readUnsignedByte());
        char payoutIndex = buf.readChar();
        long prize = buf.readLong();
        BonusGameChatMessage message = new BonusGameChatMessage(gameId, payoutType, prize, payoutIndex);
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatBonusGameV2(cb, message));
        }
    }

    private void handleTournamentSummary(int type, MessageBuffer buf, Request request) {
        long bid = buf.readUInt();
        long members = buf.readVarLong();
        String tournamentName = buf.readString();
        AppTypes.Currency currency = AppTypes.Currency.fromValue(buf.readUnsignedByte());
        int count = buf.readUnsignedShort();
        ArrayList<RegisteredPlayer> registeredPlayers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RegisteredPlayer player = new RegisteredPlayer();
            player.setName(buf.readString());
            player.setStatus(AppTypes.VipLevel.fromValue(buf.readUnsignedByte()));
            player.setPoints(buf.readVarLong());
            player.setWinValue(buf.readVarLong());
            player.setCurrency(currency);
            registeredPlayers.add(player);
        }
        TournamentSummary summary = new TournamentSummary(bid, members, tournamentName, currency, registeredPlayers);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTournamentSummary(cb, summary));
        }
    }

    private void handleFriendIgnoreAdded(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFriendIgnoreAdded(cb, request));
        }
    }

    private void handleUserPrivacySettings(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        AppTypes.VipLevel bronze = AppTypes.VipLevel.BRONZE;
        Card card = new Card(Card.Option.VIP_STATUS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_1"), bronze, Card.CardInfo.standardChoices());
        Card card2 = new Card(Card.Option.CASH, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_2"), bronze, Card.CardInfo.standardChoices());
        Card card3 = new Card(Card.Option.PROFILE_PICTURES, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_5"), bronze, Card.CardInfo.standardChoices());
        Card card4 = new Card(Card.Option.FRIENDS_LIST, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_6"), bronze, Card.CardInfo.standardChoices());
        Card card5 = new Card(Card.Option.SEARCH_IN_GAMES, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_7"), bronze, Card.CardInfo.standardChoices());
        Card card6 = new Card(Card.Option.GAMES_STATS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_8"), bronze, Card.CardInfo.standardChoices());
        Card card7 = new Card(Card.Option.WALL, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_9"), bronze, Card.CardInfo.standardChoices());
        Card card8 = new Card(Card.Option.WALL_COMMENTS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_10"), bronze, Card.CardInfo.standardChoices());
        Card card9 = new Card(Card.Option.PRIVATE_MESSAGES, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_12"), bronze, Card.CardInfo.contactChoices());
        Card card10 = new Card(Card.Option.INVITATIONS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_14"), bronze, Card.CardInfo.contactChoices());
        Card card11 = new Card(Card.Option.WATCHING_MY_GAME, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_13"), bronze, Card.CardInfo.contactChoices());
        Card card12 = new Card(Card.Option.INVITATIONS_FRIENDS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_17"), bronze, Card.CardInfo.limitedChoices());
        Card card13 = new Card(Card.Option.NICKNAME_RANKINGS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_18"), bronze, Card.CardInfo.standardChoices());
        Card card14 = new Card(Card.Option.MY_CUPS, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_3"), bronze, Card.CardInfo.standardChoices());
        Card card15 = new Card(Card.Option.MY_RANK_LEVEL, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_4"), bronze, Card.CardInfo.standardChoices());
        Card card16 = new Card(Card.Option.SHOW_BIGWIN, buf.readUnsignedByte(), AppUtils.localize("priv_title_option_15"), AppTypes.VipLevel.ELITE, Card.CardInfo.limitedChoices());
        PrivacySettings settings = new PrivacySettings(card, card2, card3, card4, card5, card6, card7, card8, card9, card10, card11, card12, card13, card14,
                card15, card16);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyUserPrivacySettings(cb, request, settings));
        }
    }

    private static void notifyLastTransaction(ServerCommandListener l, long gid, long income, long outcome, short sector, String d1, String d2) {
        l.onN_CMD_LAST_TRANSACTION(gid, income, outcome, sector, d1, d2);
    }

    private static void notifyProfileChanged(ServerCommandListener l, Request r) {
        l.onS_CMD_CHANGE_PROFILE_RESULT(r);
    }

    private static void notifyRegNickChecked(ServerCommandListener l, Request r) {
        l.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(r);
    }

    private void handleChatFloodLimit(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long limit = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatFloodLimit(cb, gid, limit));
        }
    }

    /** Builds the localized winner text here so listeners only receive the message. */
    private void handleTournamentWinner(int type, MessageBuffer buf) {
        buf.readUInt();
        String winnerNickName = buf.readString();
        buf.readUnsignedByte();
        AppTypes.GameId gameId = AppTypes.GameId.fromId(buf.readVarLong());
        long placePrize = buf.readLong();
        AppTypes.Currency placePrizeCurrency = AppTypes.Currency.fromValue(buf.readUnsignedByte());
        String message = AppUtils.localizeFormat("chat_message_tournament_winner", winnerNickName, AppUtils.getGameLocalizedName(gameId),
                Formatter.formatAmount(placePrize, placePrizeCurrency));
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyTournamentWinner(cb, message));
        }
    }

    private void handleFriendIgnoreRemoved(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFriendIgnoreRemoved(cb, request));
        }
    }

    private void handleTelVerified(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short result = buf.readUnsignedByte();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyTelVerified(cb, request, result));
        }
    }

    private static void notifyLeagueGameActive(ServerCommandListener l, byte[] md5, short id, short aVersion, char oType) {
        l.onN_CMD_LEAGUE_GAME_ACTIVE(md5, id, aVersion, AppTypes.GameType.fromValue((short) oType));
    }

    private static void notifyEmailCheckResult(ServerCommandListener l, Request r) {
        l.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(r);
    }

    private static void notifyRegAccountResult(ServerCommandListener l, Request r) {
        l.onS_CMD_REG_ACCOUNT_RESULT(r);
    }

    private void handleChatIgnoreActive(int type, MessageBuffer buf) {
        short flag = buf.readShort();
        long ignoreId = buf.readVarLong();
        long userId = buf.readVarLong();
        long userAccId = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatIgnoreActive(cb, flag, ignoreId, userId, userAccId));
        }
    }

    private void handleTransfersUpdate(int type, MessageBuffer buf) {
        BankManager.TransfersInfo transfersInfo = new BankManager.TransfersInfo();
        transfersInfo.enabled = buf.readChar() == '\u0001';
        transfersInfo.incomingTotal = buf.readVarLong();
        transfersInfo.outgoingTotal = buf.readVarLong();
        transfersInfo.dailyLimit = buf.readVarLong();
        transfersInfo.dailyUsed = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyTransfersUpdate(cb, transfersInfo));
        }
    }

    private void handleFriendRemoved(int type, MessageBuffer buf, Request request) {
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyFriendRemoved(cb, request));
        }
    }

    private void handleVipInfo(int type, MessageBuffer buf) {
        buf.readVarLong();
        long gid = buf.readLong();
        short level = buf.readUnsignedByte();
        boolean onChange = buf.readUnsignedByte() == 0;
        long timeToChange = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyVipInfo(cb, gid, level, onChange, timeToChange));
        }
    }

    private static void notifyLobbyNewVersion(ServerCommandListener l, char version) {
        l.onN_CMD_LOBBY_NEW_VERSION(version);
    }

    private static void notifyPrivacyChecked(ServerCommandListener l, short ageRestriction) {
        l.onS_CMD_CHECK_PRIVACY(ageRestriction);
    }

    private static void notifyRegConnected(ServerCommandListener l, Request r) {
        l.onS_CMD_REG_CONNECT_OK(r);
    }

    private void handleChatIgnoreExpired(int type, MessageBuffer buf) {
        short flag = buf.readShort();
        long id = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatIgnoreExpired(cb, flag, id));
        }
    }

    private void handleUserAccount(int type, MessageBuffer buf) {
        long accountId = buf.readLong();
        long untCurJp = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyUserAccount(cb, accountId, untCurJp));
        }
    }

    private void handleGameBonusHistory(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        ArrayList gameBonusHistory = new ArrayList<>();
        long count = buf.readShort();
        for (int i = 0; i < count; i++) {
            GameBonus gameBonus = new GameBonus();
            gameBonus.setTimestamp(buf.readUInt());
            gameBonus.setGid(buf.readVarLong());
            gameBonus.setCash(buf.readLong());
            gameBonusHistory.add(gameBonus);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyGameBonusHistory(cb, request, gameBonusHistory));
        }
    }

    private void handleVipLegendProgress(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        PlayerDataManager.VipLegendProgress progress = new PlayerDataManager.VipLegendProgress();
        progress.level = buf.readUnsignedByte();
        progress.stars = buf.readUnsignedByte();
        progress.maxStars = buf.readUnsignedByte();
        progress.points = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyVipLegendProgress(cb, request, progress));
        }
    }

    private static void notifyLobbyStats(ServerCommandListener l, int offset, HashMap games) {
        l.onN_CMD_LOBBY_STATS(offset, games);
    }

    private static void notifyClubKickedFromSit(ServerCommandListener l) {
        l.onS_CMD_CLUB_KICK_FROM_SIT();
    }

    private static void notifyRegDeviceFcm(ServerCommandListener l) {
        l.onS_CMD_REG_DEVICE_FCM();
    }

    private void handleChatJackpot(int type, MessageBuffer buf) {
        long gid = buf.readVarLong();
        String nick = buf.readString();
        long amount = buf.readLong();
        int prize = buf.readInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatJackpot(cb, gid, nick, amount, prize));
        }
    }

    private void handleUserProperties(int type, MessageBuffer buf) {
        short adminLevel = buf.readUnsignedByte();
        short vipLevel = buf.readUnsignedByte();
        short vipLevel2 = buf.readUnsignedByte();
        boolean nickChanged = buf.readUnsignedByte() == 0;
        long vipExpiry = buf.readUInt();
        long nickChangedUntil = buf.readUInt();
        short promotionalVipLevel = buf.readUnsignedByte();
        long promotionalVipExpiry = buf.readUInt();
        short legendaryVipLevel = buf.readUnsignedByte();
        short giftVipLevel = buf.readUnsignedByte();
        long giftVipExpiry = buf.readUInt();
        boolean showPromotionalInfo = buf.readChar() == '\u0001';
        VipInfo vipInfo = new VipInfo(AppTypes.VipLevel.fromValue(vipLevel2), vipExpiry);
        VipInfo promotionalVip = new VipInfo(AppTypes.VipLevel.fromValue(promotionalVipLevel), promotionalVipExpiry);
        VipInfo legendaryVip = new VipInfo(AppTypes.VipLevel.fromValue(giftVipLevel), giftVipExpiry);
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyUserProperties(cb, adminLevel, vipLevel, vipInfo, nickChanged,
                    nickChangedUntil, promotionalVip, legendaryVipLevel, legendaryVip, showPromotionalInfo));
        }
    }

    private void handleGameRoom(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long roomId = buf.readVarLong();
        String name = buf.readString();
        short players = buf.readUnsignedByte();
        long minBet = buf.readVarLong();
        long maxBet = buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyGameRoom(cb, request, roomId, name, players, minBet, maxBet));
        }
    }

    private void handleVipPointsHistory(int type, MessageBuffer buf) {
        buf.readVarLong();
        ArrayList result = new ArrayList<>();
        short historyCount = buf.readUnsignedByte();
        for (int i = 0; i < historyCount; i++) {
            PlayerDataManager.VipPointsEntry vipPointsEntry = new PlayerDataManager.VipPointsEntry();
            vipPointsEntry.index = buf.readUnsignedByte();
            vipPointsEntry.points = buf.readLong();
            vipPointsEntry.timestamp = buf.readLong();
            result.add(vipPointsEntry);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyVipPointsHistory(cb, result));
        }
    }

    private static void notifyLoyalityStatsChanged(ServerCommandListener l, short loyaltyLevel, long lastIndicator, short extraAmount, long forfeitedCommission, short someFlag, short someFlag2, short someFlag3, short lastIndicatorGemType) {
        l.onN_CMD_LOYALITY_STATS(loyaltyLevel, lastIndicator, extraAmount, forfeitedCommission, someFlag, someFlag2, someFlag3, lastIndicatorGemType > 3 ? AppTypes.GemType.fromValue(lastIndicatorGemType) : AppTypes.GemType.UNDEFINED);
    }

    private static void notifyEmailConfirmed(ServerCommandListener l, Request r) {
        l.onS_CMD_CONFIRM_EMAIL_RESULT(r);
    }

    private static void notifyRegDeviceOk(ServerCommandListener l) {
        l.onS_CMD_REG_DEVICE_OK();
    }

    private void handleChatBelriTec(int type, MessageBuffer buf) {
        GameNotification message = new GameNotification();
        GameNotification.GameNotificationType spinType = message.type = GameNotification.GameNotificationType.fromCode(buf.readUnsignedByte());
        switch (spinType) {
            case Drawn:
                message.gameId = buf.readUInt();
                message.text = buf.readString();
                message.nickColor = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
                break;
            case PlayerWon:
                message.amount = buf.readInt64();
                message.gameId = buf.readUInt();
                message.text = buf.readString();
                message.nickColor = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
                break;
            default:
                break;
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatBelriTec(cb, message));
        }
    }

    private void handleUserSocialStats(int type, MessageBuffer buf) {
        int friendsToAccept = (int) buf.readVarLong();
        int unreadMessages = (int) buf.readVarLong();
        int unreadChatMessages = (int) buf.readVarLong();
        boolean adminChat = buf.readUnsignedByte() == 1;
        boolean offersToClubs = buf.readUnsignedByte() == 1;
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyUserSocialStats(cb, friendsToAccept, unreadMessages, unreadChatMessages, adminChat, offersToClubs));
        }
    }

    private void handleGameRooms(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long gid = ((GameRoomListRequest) request).getId();
        ArrayList gameRooms = new ArrayList<>();
        long count = buf.readVarLong();
        for (int i = 0; i < count; i++) {
            GameSession room = new GameSession();
            room.setGameIdAndBalance(gid, buf.readVarLong());
            room.setLevel(gid);
            room.setMinStake(buf.readVarLong());
            room.setName(buf.readString());
            room.setLimit(buf.readUnsignedByte());
            room.setMaxStake(buf.readVarLong());
            room.setLineCount((short) buf.readVarLong());
            if (AppTypes.GameId.fromId(gid).getCategory() == AppTypes.GameCategory.GAME_CATEGORIES_CLUB) {
                room.setClubLevel(buf.readUnsignedByte());
                room.setClubFlags(buf.readUnsignedByte());
                room.setTableType(buf.readShort());
                room.setOwnerId(buf.readUInt());
                room.setTableMode(buf.readShort());
                if (AppTypes.GameId.fromId(gid) == AppTypes.GameId.MAHJONG) {
                    room.setMahjongVariant(buf.readUnsignedByte());
                }
            }
            gameRooms.add(room);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyGameRooms(cb, request, gameRooms));
        }
    }

    private void handleJalsaLiaChatGifts(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long gid = buf.readVarLong();
        short giftsCount = buf.readUnsignedByte();
        ArrayList gifts = new ArrayList<>();
        for (int i = 0; i < giftsCount; i++) {
            ArrayList<ItemInfo> players = new ArrayList<>();
            JalsaLiaChatGifts chatGifts = new JalsaLiaChatGifts();
            chatGifts.setGid(AppTypes.GameId.fromId(buf.readVarLong()));
            chatGifts.setSendTime(buf.readUInt());
            chatGifts.setArrayPlayerData(players);
            short playersCount = buf.readUnsignedByte();
            for (int j = 0; j < playersCount; j++) {
                ItemInfo player = new ItemInfo();
                player.itemId = buf.readUInt();
                player.label = buf.readString();
                player.status = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
                players.add(player);
            }
            gifts.add(chatGifts);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaChatGifts(cb, gid, gifts));
        }
    }

    private static void notifyNewMail(ServerCommandListener l, ChatMessage mail, long unreadCount, long totalCount) {
        l.onN_CMD_NEW_MAIL(mail, unreadCount, totalCount);
    }

    private static void notifyTelConfirmed(ServerCommandListener l, Request r) {
        l.onS_CMD_CONFIRM_TEL_RESULT(r);
    }

    private static void notifySafePinRemindDone(ServerCommandListener l) {
        l.onS_CMD_REMIND_SAFE_PIN_RESULT();
    }

    private void handleChatLocked(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long accId = buf.readUInt();
        char locked = buf.readChar();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatLocked(cb, gid, accId, locked));
        }
    }

    private void handleVipPointsChanged(int type, MessageBuffer buf) {
        long gid = buf.readLong();
        long amount = buf.readLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyVipPointsChanged(cb, gid, amount));
        }
    }

    private void handleFirstPublicGame(int type, MessageBuffer buf, Request request) {
        long gid = buf.readUInt();
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFirstPublicGameByCountry(cb, gid));
        }
    }

    private void handleJalsaLiaData(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short pointsCount = buf.readUnsignedByte();
        PointsOption[] pricing = new PointsOption[pointsCount];
        for (int i = 0; i < pointsCount; i++) {
            pricing[i] = new PointsOption();
            pricing[i].setPointsId(buf.readUnsignedByte());
            pricing[i].setCount(buf.readInt());
        }
        // slot templates shared by every VIP tier below
        short templatesCount = buf.readUnsignedByte();
        TimeSlot[] templates = new TimeSlot[templatesCount];
        for (int i = 0; i < templatesCount; i++) {
            short cfgId = buf.readUnsignedByte();
            templates[i] = new TimeSlot();
            templates[i].setTimeId(cfgId);
        }
        short tiersCount = buf.readUnsignedByte();
        StatusGroup[] tiers = new StatusGroup[tiersCount];
        for (int i = 0; i < tiersCount; i++) {
            AppTypes.VipLevel tier = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            tiers[i] = new StatusGroup();
            tiers[i].setStatus(tier);
            TimeSlot[] timeSlots = new TimeSlot[templatesCount];
            for (int j = 0; j < templatesCount; j++) {
                timeSlots[j] = new TimeSlot(templates[j].getTimeId(), buf.readInt());
            }
            tiers[i].setItems(timeSlots);
        }
        short upgradesCount = buf.readUnsignedByte();
        ExtendedTimeSlot[] upgradeThresholds = new ExtendedTimeSlot[upgradesCount];
        for (int i = 0; i < upgradesCount; i++) {
            upgradeThresholds[i] = new ExtendedTimeSlot();
            upgradeThresholds[i].setTimeId(buf.readUnsignedByte());
            upgradeThresholds[i].setCount(buf.readInt());
        }
        // item templates shared by every item tier below
        short itemsCount = buf.readUnsignedByte();
        TimeSlot[] itemsMap = new TimeSlot[itemsCount];
        for (int i = 0; i < itemsCount; i++) {
            itemsMap[i] = new TimeSlot();
            itemsMap[i].setTimeId(buf.readUnsignedByte());
        }
        short itemsTiersCount = buf.readUnsignedByte();
        StatusWithItems[] itemsTiers = new StatusWithItems[itemsTiersCount];
        for (int i = 0; i < itemsTiersCount; i++) {
            AppTypes.VipLevel tier = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            itemsTiers[i] = new StatusWithItems();
            itemsTiers[i].setStatus(tier);
            TimeSlot[] timeSlots = new TimeSlot[itemsCount];
            for (int j = 0; j < itemsCount; j++) {
                timeSlots[j] = new TimeSlot(itemsMap[j].getTimeId(), buf.readInt());
            }
            itemsTiers[i].setItems(timeSlots);
        }
        short pricesCount = buf.readUnsignedByte();
        GiftItem[] prices = new GiftItem[pricesCount];
        for (int i = 0; i < pricesCount; i++) {
            prices[i] = new GiftItem();
            prices[i].setGiftAction(GiftInfo.GameEvent.fromCode(buf.readUnsignedByte()));
            prices[i].setLevel(buf.readInt());
        }
        int giftGamesValue = buf.readInt();
        short gamesCount = buf.readUnsignedByte();
        GiftStatusHolder[] games = new GiftStatusHolder[gamesCount];
        for (int i = 0; i < gamesCount; i++) {
            games[i] = new GiftStatusHolder();
            games[i].setStatus(AppTypes.GameId.fromId(buf.readVarLong()));
        }
        long giftGamesId = buf.readUInt();
        GiftInfo giftInfo = new GiftInfo(new PointsList(pricing), new BetTierList(tiers), new TurboPlusList(upgradeThresholds),
                new VipTierList(itemsTiers), new GiftItemGroup(prices), new SpinReelGroup(giftGamesValue, games, giftGamesId));
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaData(cb, giftInfo));
        }
    }

    private static void notifyPlayersList(ServerCommandListener l, long gid, ArrayList players) {
        l.onN_CMD_PLAYERS_LIST(gid, players);
    }

    private static void notifyBoxGameConnected(ServerCommandListener l, int boxType, ArrayList myExtras, ArrayList otherExtras) {
        l.onS_CMD_CONNECT_BOX_GAME(new BellaLix(boxType, myExtras, otherExtras));
    }

    private static void notifySitReserved(ServerCommandListener l) {
        l.onS_CMD_RESERVE_SIT();
    }

    private void handleChatNotVerified(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long accId = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatNotVerified(cb, gid, accId));
        }
    }

    private void handleVipPointsMultiplierTimestamp(int type, MessageBuffer buf) {
        long timestamp = buf.readUInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyVipPointsMultiplierTimestamp(cb, timestamp));
        }
    }

    private void handleInvitations(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long total = buf.readVarLong();
        long count = buf.readVarLong();
        ArrayList invitations = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UserRecord ur = new UserRecord();
            ur.userId = buf.readUInt();
            ur.name = buf.readString();
            ur.vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            ur.gold = buf.readVarLong();
            ur.rank = buf.readUnsignedByte();
            invitations.add(ur);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyInvitations(cb, total, invitations));
        }
    }

    private void handleJalsaLiaFriendsList(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long gid = buf.readVarLong();
        short count = buf.readUnsignedByte();
        ArrayList friends = new ArrayList<>();
        ItemInfo.ItemInfoBuilder cache = new ItemInfo.ItemInfoBuilder();
        for (int i = 0; i < count; i++) {
            ItemInfo player = buf.readRecord(cache);
            friends.add(new JalsaLiaFriendData(player, buf.readLong()));
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaFriendsList(cb, gid, friends));
        }
    }

    private static void notifyPlayerConnected(ServerCommandListener l, long gid, Player player) {
        l.onN_CMD_PLAYER_CONNECTED(gid, player);
    }

    private static void notifyConnectOk(ServerCommandListener l, long gid, AppTypes.RoomType obsMode, Request r) {
        l.onS_CMD_CONNECT_OK(gid, obsMode, r);
    }

    private static void notifySafeMoneyMoved(ServerCommandListener l, long safeMoneyMoveResult) {
        l.onS_CMD_SAFE_MONEY_MOVE_RESULT(safeMoneyMoveResult);
    }

    private void handleChatStatusPlayers(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        long playersCounter = buf.readVarLong();
        ArrayList players = new ArrayList<>();
        for (int i = 0; i < playersCounter; i++) {
            players.add(new Pair(Long.valueOf(buf.readUInt()), Short.valueOf(buf.readUnsignedByte())));
            buf.readUInt();
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyChatStatusPlayersList(cb, gid, players));
        }
    }

    private void handleVipReward(int type, MessageBuffer buf) {
        long amount = buf.readLong();
        short rewardType = buf.readUnsignedByte();
        short rewardCount = buf.readUnsignedByte();
        short rewardColor = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyVipReward(cb, amount, rewardType, rewardCount, rewardColor));
        }
    }

    private void handleJackpots(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long gid = ((RangeRequest) request).getFirst();
        long total = buf.readVarLong();
        long count = buf.readVarLong();
        // pages of 30 entries, rounded up
        long numberOfPages = (total + 30L - 1L) / 30L;
        ArrayList<Jackpot.JackpotEntry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            entries.add(new Jackpot.JackpotEntry(buf.readUInt(), buf.readString(), buf.readUnsignedByte(), buf.readVarLong(),
                    buf.readUnsignedByte(), buf.readUInt(), buf.readLong(), buf.readVarLong()));
        }
        Jackpot jackpot = new Jackpot(gid, numberOfPages, entries);
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJackpots(cb, request, jackpot));
        }
    }

    private void handleJalsaLiaFriendGiftLock(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long lockTime = buf.readUInt();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaFriendGiftLockTime(cb, lockTime));
        }
    }

    private static void notifyPlayerDisconnected(ServerCommandListener l, long gid, long accId) {
        l.onN_CMD_PLAYER_DISCONNECTED(gid, accId);
    }

    private static void notifyAlvaLia(GameBonusConfig config, ServerCommandListener listener) {
        listener.onS_CMD_CRAZY_MISSIONS(config);
    }

    private static void notifyMailSent(ServerCommandListener listener, Request r, long result) {
        listener.onS_CMD_SEND_MAIL_RESULT(r, result);
    }

    private void handleClubGameFinished(int type, MessageBuffer buf, Request request) {
        long gid = buf.readVarLong();
        long win = buf.readLong();
        long bet = buf.readLong();
        short resultsCount = buf.readUnsignedByte();
        ArrayList results = new ArrayList<>();
        for (int i = 0; i < resultsCount; i++) {
            TableState.Seat result = new TableState.Seat();
            Player player = new Player();
            player.setUserId(buf.readUInt());
            player.setNick(buf.readString());
            player.setVipLevel(AppTypes.VipLevel.fromValue(buf.readUnsignedByte()));
            result.setCash(buf.readLong());
            result.setAmount(buf.readLong());
            result.setPlayer(player);
            results.add(result);
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyClubGameFinished(cb, gid, win, bet, results));
        }
    }

    private void handleJalsaLiaChatPlayersGift(int type, MessageBuffer buf, Request request) {
        long gid = buf.readVarLong();
        long senderId = buf.readVarLong();
        SenderType category = SenderType.fromCode(buf.readUnsignedByte());
        long playerId = buf.readUInt();
        String nick = buf.readString();
        AppTypes.VipLevel vipLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
        GiftType giftType = GiftType.fromCode(buf.readUnsignedByte());
        GiftChatMessage chatMessage = new GiftChatMessage(category, playerId, nick, vipLevel, giftType);
        switch (giftType) {
            case SENT_GIFT:
                chatMessage.setAmount(buf.readLong());
                break;
            case RECEIVED_GIFT:
                chatMessage.setReceiverId(buf.readUInt());
                chatMessage.setReceiverNick(buf.readString());
                chatMessage.setReceiverVipLevel(AppTypes.VipLevel.fromValue(buf.readUnsignedByte()));
                break;
            default:
                break;
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaChatPlayersGift(cb, gid, senderId, chatMessage));
        }
    }

    private void handleBelriTecInfo(int type, MessageBuffer buf) {
        buf.readVarLong();
        int winCriterionLots = buf.readUnsignedShort();
        int winCriterionId = buf.readUnsignedShort();
        int winCriterionType = buf.readUnsignedShort();
        long treesPerGem = buf.readUInt();
        short criteriaListSize = buf.readUnsignedByte();
        ArrayList<Criterion> criteria = new ArrayList<>();
        for (int i = 0; i < criteriaListSize; i++) {
            short codeCriterionType = buf.readUnsignedByte();
            short criterionValue = buf.readUnsignedByte();
            short lots = buf.readUnsignedByte();
            CriterionType criterionType = CriterionType.lookup.fromValue(codeCriterionType);
            if (criterionType != null) {
                criteria.add(new Criterion(criterionType, criterionValue, lots));
            }
        }
        short legSpinReelSize = buf.readUnsignedByte();
        short drawsToday = buf.readUnsignedByte();
        short positionSize = buf.readUnsignedByte();
        ArrayList<PositionGroup> positionGroups = new ArrayList<>();
        for (int j = 0; j < positionSize; j++) {
            short positionType = buf.readUnsignedByte();
            short winCrit = buf.readUnsignedByte();
            long positionBonus = buf.readUInt();
            positionGroups.add(new PositionGroup(positionType, winCrit, positionBonus));
        }
        buf.readUnsignedShort();
        int maxSpinsQty = buf.readUnsignedShort();
        ArrayList<ServerCommandListener> callbacks = getCallbacks(type);
        BelriTecInfo belriTecInfo = new BelriTecInfo(winCriterionLots, winCriterionId, winCriterionType, maxSpinsQty, treesPerGem, criteria, legSpinReelSize, drawsToday, positionGroups);
        for (ServerCommandListener cb : callbacks) {
            ThreadUtils.post(() -> notifyBelriTecInfo(cb, belriTecInfo));
        }
    }

    private void handleJalsaLiaHistory(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        ArrayList jalsaLiaHistory = new ArrayList<>();
        short firstCount = buf.readUnsignedByte();
        for (int i = 0; i < firstCount; i++) {
            SpadesPlayer entry = new SpadesPlayer();
            entry.setId(buf.readUInt());
            entry.setScore(buf.readInt());
            entry.setPosition(buf.readInt());
            entry.setSpadesAction(GiftInfo.GameEvent.fromCode(buf.readUnsignedByte()));
            entry.setNick(buf.readString());
            jalsaLiaHistory.add(entry);
        }
        short secondCount = buf.readUnsignedByte();
        for (int i = 0; i < secondCount; i++) {
            SpadesPlayer entry = new SpadesPlayer();
            entry.setId(buf.readUInt());
            entry.setScore(buf.readInt());
            entry.setPosition(buf.readInt());
            entry.setSpadesAction(GiftInfo.GameEvent.fromCode(buf.readUnsignedByte()));
            entry.setNick(buf.readString());
            jalsaLiaHistory.add(entry);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaHistory(cb, jalsaLiaHistory));
        }
    }

    private static void notifyPlayerRelationChanged(ServerCommandListener l, long id, OtherPlayerSession.RelationType relType, short flags) {
        l.onN_CMD_PLAYER_RELATION_CHANGED(id, relType, flags);
    }

    private static void notifyClubTableCreated(ServerCommandListener l, long gid, AppTypes.RoomType obsMode, Request r) {
        l.onS_CMD_CREATE_CLUB_TABLE(gid, obsMode, r);
    }

    private static void notifyAvatarSet(ServerCommandListener l, long avatarId) {
        l.onS_CMD_SET_AVATAR_RESULT(avatarId);
    }

    private void handleConnectToTournaments(int type, MessageBuffer buf, Request request) {
        long count = buf.readUnsignedByte();
        ArrayList tournaments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            tournaments.add(Long.valueOf(buf.readUInt()));
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyConnectToTournaments(cb, tournaments));
        }
    }

    private void handleWelcome(int type, MessageBuffer buf) {
        int protocolVersion = buf.readInt();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyWelcome(cb, protocolVersion));
        }
    }

    private void handleBelriTecRanking(int type, MessageBuffer buf) {
        buf.readVarLong();
        long total = buf.readLong();
        short count = buf.readUnsignedByte();
        List ranking = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long firstId = buf.readUInt();
            long secondId = buf.readUInt();
            String nick = buf.readString();
            short vipLevel = buf.readUnsignedByte();
            long spins = buf.readVarLong();
            short position = buf.readUnsignedByte();
            long prize = buf.readInt64();
            ranking.add(new LegendaryRankingEntry(secondId, firstId, nick, vipLevel, spins, position, prize));
        }
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyBelriTecRanking(cb, total, ranking));
        }
    }

    private void handleJalsaLiaLastGifts(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long receivedTotal = buf.readVarLong();
        short receivedCount = buf.readUnsignedByte();
        ItemInfo.ItemInfoBuilder cache = new ItemInfo.ItemInfoBuilder();
        ArrayList gifts = new ArrayList<>();
        for (int i = 0; i < receivedCount; i++) {
            JalsaLiaLastGift lastGift = new JalsaLiaLastGift();
            lastGift.setGiftType(JalsaLiaLastGift.GiftType.RECEIVED);
            lastGift.setPlayerData(buf.readRecord(cache));
            lastGift.setSendTimeInSec(buf.readUInt());
            lastGift.setSpadesAction(GiftInfo.GameEvent.fromCode(buf.readUnsignedByte()));
            lastGift.setLockTimeInMillis(buf.readLong());
            gifts.add(lastGift);
        }
        long sentTotal = buf.readVarLong();
        short sentCount = buf.readUnsignedByte();
        for (int i = 0; i < sentCount; i++) {
            JalsaLiaLastGift lastGift = new JalsaLiaLastGift();
            lastGift.setGiftType(JalsaLiaLastGift.GiftType.SEND);
            lastGift.setPlayerData(buf.readRecord(cache));
            lastGift.setSendTimeInSec(buf.readUInt());
            lastGift.setSpadesAction(GiftInfo.GameEvent.fromCode(buf.readUnsignedByte()));
            lastGift.setSendToPlayerCount(buf.readUInt());
            gifts.add(lastGift);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaLastGifts(cb, receivedTotal, sentTotal, receivedCount, sentCount, gifts));
        }
    }

    private static void notifyPlayerStatusChanged(ServerCommandListener l, long gid, long userId, short status, long oldSlot) {
        l.onN_CMD_PLAYER_STATUS_CHANGED(gid, userId, status, oldSlot);
    }

    private static void notifyRoomCreated(ServerCommandListener l, long roomId, Request r) {
        l.onS_CMD_CREATE_ROOM_OK(roomId, r);
    }

    private static void notifyNickSet(ServerCommandListener l, Request r) {
        l.onS_CMD_SET_NICK_OK(r);
    }

    private void handleCreditChanged(int type, MessageBuffer buf) {
        long passiveCreditDiff = buf.readVarLong();
        long activeCreditFinal = buf.readVarLong();
        long tempPassiveFinal = buf.readVarLong();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyCreditChanged(cb, passiveCreditDiff, activeCreditFinal, tempPassiveFinal));
        }
    }

    private void handleAccountHistory(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long total = buf.readUInt();
        long count = buf.readUInt();
        ArrayList history = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BankManager.HistoryEntry entry = new BankManager.HistoryEntry();
            entry.id = buf.readUInt();
            entry.amount = buf.readLong();
            entry.balance = buf.readLong();
            entry.type = buf.readUnsignedByte();
            entry.note = buf.readString();
            history.add(entry);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyAccountHistory(cb, total, history));
        }
    }

    private void handleLoyalityStatsResult(int type, MessageBuffer buf) {
        buf.readVarLong();
        short loyaltyLevel = buf.readShort();
        long lastIndicator = buf.readUInt();
        short extraAmount = buf.readShort();
        long forfeitedCommission = buf.readUInt();
        short someFlag = buf.readUnsignedByte();
        short someFlag2 = buf.readUnsignedByte();
        short someFlag3 = buf.readUnsignedByte();
        short lastIndicatorGemType = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyLoyalityStats(cb, loyaltyLevel, lastIndicator, extraAmount, forfeitedCommission, someFlag, someFlag2, someFlag3, lastIndicatorGemType));
        }
    }

    private void handleJalsaLiaPurchase(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaPurchase(cb));
        }
    }

    private static void notifyPlayerVipChanged(ServerCommandListener l, long userId, short vipLevel) {
        l.onN_CMD_PLAYER_VIP_CHANGED(userId, vipLevel);
    }

    private static void notifyTournamentCreated(ServerCommandListener l) {
        l.onS_CMD_CREATE_TOURNAMENT();
    }

    private static void notifySafeMsgSet(ServerCommandListener l, Request r) {
        l.onS_CMD_SET_SAFE_MSG_RESULT(r);
    }

    private void handleDisconnected(int type, MessageBuffer buf) {
        long gid = buf.readUInt();
        char errCode = buf.readChar();
        String st = buf.readString();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyDisconnected(cb, gid, errCode, st));
        }
    }

    private void handleAccountInfo(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        String info1 = buf.readString();
        String info2 = buf.readString();
        String info3 = buf.readString();
        String info4 = buf.readString();
        short info5 = buf.readUnsignedByte();
        short info6 = buf.readUnsignedByte();
        short info7 = buf.readUnsignedByte();
        short info8 = buf.readUnsignedByte();
        long info9 = buf.readUInt();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyAccountInfo(cb, info1, info2, info3, info4, info5, info6, info7, info8, info9));
        }
    }

    private void handleMails(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        long count1 = buf.readVarLong();
        long count2 = buf.readVarLong();
        long count3 = buf.readVarLong();
        long count4 = buf.readVarLong();
        long count5 = buf.readVarLong();
        long count6 = buf.readVarLong();
        long count7 = buf.readVarLong();
        long mailsCount = buf.readVarLong();
        ArrayList mails = new ArrayList<>();
        for (int i = 0; i < mailsCount; i++) {
            ChatMessage mail = new ChatMessage();
            mail.senderId = buf.readUInt();
            mail.content = buf.readString();
            mail.senderLevel = AppTypes.VipLevel.fromValue(buf.readUnsignedByte());
            mail.serverId = buf.readVarLong();
            mail.kind = buf.readUnsignedByte();
            mail.deleted = buf.readUnsignedByte() != 0;
            mail.timestamp = buf.readUInt();
            mail.senderName = buf.readString();
            mail.avatarUrl = buf.readString();
            mail.messageId = buf.readVarLong();
            mail.messageType = buf.readShort();
            Matcher matcher = BetValues.giftTagPattern.matcher(mail.avatarUrl);
            if (matcher.find()) {
                mail.sendState = GiftInfo.GameEvent.fromCode(Integer.parseInt(matcher.group(1)));
            }
            mails.add(mail);
        }
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyMails(cb, request, count1, count2, count3, count4, count5, count6, count7, mails));
        }
    }

    private void handleJalsaLiaTakePlayersGift(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        SenderType category = SenderType.fromCode(buf.readUnsignedByte());
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyJalsaLiaTakePlayersGift(cb, request, category));
        }
    }

    private static void notifyRankLevelChanged(ServerCommandListener l, short level, long daysHigher, short setId, short inactiveForDays) {
        l.onN_CMD_RANK_LEVEL_CHANGED(level, daysHigher, setId, inactiveForDays);
    }

    private static void notifyCreditInfo(ServerCommandListener l, long takePassiveCredit, long depositActiveCredit, long tempPassiveCredits) {
        l.onS_CMD_CREDIT_INFO(takePassiveCredit, depositActiveCredit, tempPassiveCredits);
    }

    private static void notifySafePinSet(ServerCommandListener l, Request r, long result) {
        l.onS_CMD_SET_SAFE_PIN_RESULT(r, result);
    }

    /** Reports the error to the error handler. */
    private void handleNoticeStored(int type, MessageBuffer buf) {
        long errorCode = buf.readUInt();
        long gameId = buf.readUInt();
        String text = buf.readString();
        ErrorData errorData = new ErrorData(AppTypes.ErrorCode.fromCode(errorCode), AppTypes.GameId.fromId(PackedTime.getHigh(gameId)), text);
        ErrorHandlerImpl.getInstance().reportErrorData(errorData);
    }

    private void handleFreeSpinsActivated(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        int spinsQuantity = buf.readInt();
        int freeSpinsTotalCount = buf.readInt();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyFreeSpinsActivated(cb, request, spinsQuantity, freeSpinsTotalCount));
        }
    }

    private void handleMastersCupInfo(int type, MessageBuffer buf) {
        buf.readVarLong();
        BankManager.MastersCup mastersCup = new BankManager.MastersCup();
        mastersCup.id = buf.readUInt();
        mastersCup.multiplier = buf.readUInt();
        mastersCup.setScore(buf.readUInt());
        mastersCup.currentPosition = buf.readUInt();
        mastersCup.rank = buf.readUInt();
        mastersCup.wins = buf.readUInt();
        mastersCup.monthlyCurrentPoints = buf.readUInt();
        mastersCup.monthlyCurrentPosition = buf.readUInt();
        mastersCup.monthlyPreviousPoints = buf.readUInt();
        mastersCup.monthlyPreviousPosition = buf.readUInt();
        mastersCup.yearlyCurrentTrophies = buf.readUInt();
        mastersCup.yearlyCurrentPosition = buf.readUInt();
        mastersCup.currentLaurel = buf.readUnsignedByte();
        mastersCup.previousLaurel = buf.readUnsignedByte();
        short entriesCount = buf.readShort();
        for (int i = 0; i < entriesCount; i++) {
            BankManager.CupEntry cupEntry = new BankManager.CupEntry();
            cupEntry.tier = buf.readShort();
            cupEntry.amount = buf.readUInt();
            cupEntry.setRawScore(buf.readUInt());
            mastersCup.entries.add(cupEntry);
        }
        mastersCup.status = buf.readUnsignedByte();
        for (ServerCommandListener cb : getCallbacks(type)) {
            ThreadUtils.post(() -> notifyMastersCupInfo(cb, mastersCup));
        }
    }

    private void handleVipStatus(int type, MessageBuffer buf, Request request) {
        buf.readVarLong();
        short year = buf.readUnsignedByte();
        short month = buf.readUnsignedByte();
        for (ServerCommandListener cb : collectCallbacks(request, type)) {
            ThreadUtils.post(() -> notifyVipStatus(cb, year, month, request));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer buf, int type) {
        switch (type) {
            case 1:
                MessageDispatcher.getInstance().onCallback(new EmptyRequest());
                return true;
            case MsgCommands.N_CMD_JACKPOT_VALUE:
                handleJackpotValue(type, buf);
                return true;
            case MsgCommands.N_CMD_PLAYER_CONNECTED:
                handlePlayerConnected(type, buf);
                return true;
            case MsgCommands.N_CMD_PLAYER_DISCONNECTED:
                handlePlayerDisconnected(type, buf);
                return true;
            case MsgCommands.N_CMD_PLAYER_STATUS_CHANGED:
                handlePlayerStatusChanged(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_STATUS_PLAYERS_LIST:
                handleChatStatusPlayers(type, buf);
                return true;
            case MsgCommands.N_CMD_TOURNAMENT_INFO:
                handleTournamentInfo(type, buf, request);
                return true;
            case MsgCommands.N_CMD_TOURNAMENT_PLAYER_LIST:
                handleTournamentPlayerList(type, buf, request);
                return true;
            case MsgCommands.N_CMD_AFTER_USER_PAYMENT:
                handleAfterPayment(type, buf);
                return true;
            case MsgCommands.N_CMD_USER_SOCIAL_STATS:
                handleUserSocialStats(type, buf);
                return true;
            case MsgCommands.N_CMD_USER_ACCOUNT:
                handleUserAccount(type, buf);
                return true;
            case MsgCommands.N_CMD_LOBBY_STATS:
                handleLobbyStats(type, buf);
                return true;
            case MsgCommands.N_CMD_BANK_PROMO_INFO:
                handleBankPromo(type, buf);
                return true;
            case 40:
                handleNoticeStored(type, buf);
                return true;
            case 41:
                handleNoticeStored2(type, buf, request);
                return true;
            case MsgCommands.CMD_CHAT:
                handleChat(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_LOCKED:
                handleChatLocked(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_NOT_VERIFIED:
                handleChatNotVerified(type, buf);
                return true;
            case MsgCommands.N_CMD_TABLE_ADMIN_CHANGED:
                handleTableAdminChanged(type, buf);
                return true;
            case MsgCommands.CMD_CHAT_PRIVATE:
                handlePrivateChat(type, buf);
                return true;
            case MsgCommands.N_CMD_REMOVE_CHAT_MESSAGES:
                handleChatMessagesRemoved(type, buf);
                return true;
            case MsgCommands.S_CMD_MONEY_MOVE_OK:
                handleMoneyMove(type, buf);
                return true;
            case MsgCommands.S_CMD_CONNECT_OK:
                handleConnectOk(type, buf, request);
                return true;
            case MsgCommands.N_CMD_DISCONNECTED:
                handleDisconnected(type, buf);
                return true;
            case MsgCommands.S_CMD_CREATE_ROOM_OK:
                handleRoomCreated(type, buf, request);
                return true;
            case MsgCommands.S_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY:
                handleFirstPublicGame(type, buf, request);
                return true;
            case MsgCommands.N_CMD_AUTO_PAYOUT:
                handleAutoPayout(type, buf);
                return true;
            case MsgCommands.S_CMD_RESERVE_SIT:
                handleSitReserved(type, request);
                return true;
            case MsgCommands.S_CMD_CANCEL_SIT_RESERVATION:
                handleSitReservationCanceled(type, request);
                return true;
            case 164:
                Log2.debug("[4] N_CMD_SERVER_TIME");
                handleServerTime(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TABLE_SETTINGS_CHANGE:
                handleTableSettingsSaved(type, request);
                return true;
            case MsgCommands.N_CMD_TABLE_SETTINGS_CHANGE:
                handleTableSettingsChanged(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CREATE_CLUB_TABLE:
                handleClubTableCreated(type, buf, request);
                return true;
            case MsgCommands.N_CMD_CLUB_GAME_FINISHED:
                handleClubGameFinished(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CLUB_KICK_FROM_SIT:
                handleClubKickFromSit(type, request);
                return true;
            case MsgCommands.N_CMD_RANK_LEVEL_CHANGED:
                handleRankLevelChanged(type, buf);
                return true;
            case MsgCommands.S_CMD_CONNECT_BOX_GAME:
                handleBoxGameConnected(type, buf, request);
                return true;
            case MsgCommands.S_CMD_DISCONNECT_BOX_GAME:
                handleBoxGameDisconnected(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CRAZY_MISSIONS:
                handleAlvaLia(type, buf, request);
                return true;
            case MsgCommands.S_CMD_LEGENDARY_SPIN_RANKING:
                handleBelriTecRanking(type, buf);
                return true;
            case MsgCommands.S_CMD_FRIENDS_INFO:
                handleFriendsInfo(type, buf, request);
                return true;
            case MsgCommands.S_CMD_INVITATIONS:
                handleInvitations(type, buf, request);
                return true;
            case MsgCommands.S_CMD_MAILS:
                handleMails(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_LEGEND_PROGRESS:
                handleVipLegendProgress(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FRIENDS_IGNORE_INFO:
                handleFriendsIgnoreInfo(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FRIENDS_IGNORE_LIST:
                handleFriendsIgnoreList(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_DATA:
                handleJalsaLiaData(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_PURCHASE:
                handleJalsaLiaPurchase(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_HISTORY:
                handleJalsaLiaHistory(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_FRIENDS_LIST:
                handleJalsaLiaFriendsList(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_LAST_GIFTS:
                handleJalsaLiaLastGifts(type, buf, request);
                return true;
            case MsgCommands.N_CMD_SPADES_CHANGED:
                handleSpadesChanged(type, buf);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_CHAT_GIFTS:
                handleJalsaLiaChatGifts(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME:
                handleJalsaLiaFriendGiftLock(type, buf, request);
                return true;
            case MsgCommands.N_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT:
                handleJalsaLiaChatPlayersGift(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT:
                handleJalsaLiaTakePlayersGift(type, buf, request);
                return true;
            case MsgCommands.S_CMD_REG_DEVICE_FCM:
                handleRegDeviceFcm(type, buf, request);
                return true;
            case MsgCommands.S_CMD_NOTIFICATIONS_OPTIONS:
                handleOptions(type, buf, request);
                return true;
            case MsgCommands.S_CMD_UNREG_DEVICE_FCM:
                handleDeviceFcmUnregistered(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TOURNAMENTS_MOBILE:
                handleTournamentsMobile(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TOURNAMENT_DETAILS_MOBILE:
                handleTournamentDetailsMobile(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SET_TOURNAMENT_REGISTRATION_STATE:
                handleTournamentRegistration(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TOURNAMENTS_HISTORY_LIST:
                handleTournamentsHistory(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TOURNAMENT_SUMMARY_DETAILS:
                handleTournamentSummaryDetails(type, buf, request);
                return true;
            case 467:
                break;
            case MsgCommands.N_CMD_TOURNAMENT_SUMMARY:
                handleTournamentSummary(type, buf, request);
                return true;
            case MsgCommands.N_CMD_CONNECT_TO_TOURNAMENTS:
                handleConnectToTournaments(type, buf, request);
                return true;
            case 471:
                // continues to the tournament-created handling after the switch
                handleTournamentCanceled(type, buf, request);
                break;
            case MsgCommands.S_CMD_RANK_INFO:
                handleRankInfo(type, buf, request);
                return true;
            case MsgCommands.N_CMD_WELCOME:
                handleWelcome(type, buf);
                return true;
            case MsgCommands.S_CMD_AUTH_CONNECT_OK:
                handleAuthConnect(type, buf, request);
                return true;
            case MsgCommands.S_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT:
                handleTmpPasswordSet(type, request);
                return true;
            case MsgCommands.S_CMD_REG_DEVICE_OK:
                handleRegDeviceOk(type, buf, request);
                return true;
            case MsgCommands.S_CMD_PROMO_GAMES_AUTH_TOKEN:
                handlePromoAuthToken(type, buf, request);
                return true;
            case MsgCommands.S_CMD_REG_CONNECT_OK:
                handleRegConnect(type, buf, request);
                return true;
            case MsgCommands.S_CMD_REG_ACCOUNT_CHECK_NICK_RESULT:
                handleRegNickCheck(type, request);
                return true;
            case MsgCommands.S_CMD_REG_ACCOUNT_RESULT:
                handleRegAccount(type, request);
                return true;
            case MsgCommands.S_CMD_FREE_REMIND_PASSWORD_RESULT:
                handleFreeRemindPassword(type, request);
                return true;
            case MsgCommands.N_CMD_SYSTEM_CHAT:
                handleSystemChat(type, buf);
                return true;
            case MsgCommands.N_CMD_SYSTEM_MSG:
                handleSystemMessage(type, buf);
                return true;
            case MsgCommands.N_CMD_TOURNAMENT_CHAT_MESSAGE:
                handleTournamentChatMessage(type, buf);
                return true;
            case MsgCommands.N_CMD_USER_PROPERTIES:
                handleUserProperties(type, buf);
                return true;
            case MsgCommands.S_CMD_GAME_ROOMS:
                handleGameRooms(type, buf, request);
                return true;
            case MsgCommands.N_CMD_ADMINS_LIST_CHANGED:
                handleAdminsListChanged(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_BONUS_GAME_V2:
                handleChatBonusGameV2(type, buf);
                return true;
            case MsgCommands.N_CMD_TOURNAMENT_START_SOON:
                handleTournamentStartSoon(type, buf);
                return true;
            case MsgCommands.N_CMD_TOURNAMENT_WINNER:
                handleTournamentWinner(type, buf);
                return true;
            case MsgCommands.N_CMD_PLAYERS_LIST:
                handlePlayersList(type, buf);
                return true;
            case MsgCommands.N_CMD_PLAYER_VIP_CHANGED:
                handlePlayerVipChanged(type, buf);
                return true;
            case MsgCommands.S_CMD_PLAYER_STATS_INFO:
                handlePlayerStats(type, buf, request);
                return true;
            case MsgCommands.S_CMD_PLAYER_PROFILE_INFO:
                handlePlayerProfile(type, buf, request);
                return true;
            case MsgCommands.S_CMD_ADMINS_LIST:
                handleAdminsList(type, buf);
                return true;
            case MsgCommands.S_CMD_AVATAR_VER:
                handleAvatarVersion(type, buf, request);
                return true;
            case MsgCommands.N_CMD_AVATAR_CHANGED:
                handleAvatarChanged(type, buf);
                return true;
            case MsgCommands.S_CMD_PLAYER_RELATION:
                handlePlayerRelation(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CALL_ADMIN:
                handleCallAdmin(type, buf, request);
                return true;
            case MsgCommands.N_CMD_FRIENDS_BOX_INFO:
                handleFriendsBoxInfo(type, buf);
                return true;
            case MsgCommands.N_CMD_LAST_TRANSACTION:
                handleLastTransaction(type, buf);
                return true;
            case MsgCommands.N_CMD_BONUS_GAME_ACTIVE:
                handleBonusGameActive(type, buf);
                return true;
            case MsgCommands.S_CMD_ACCOUNT_INFO:
                handleAccountInfo(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CHANGE_EMAIL_RESULT:
                handleEmailChanged(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CHECK_CHANGE_EMAIL_RESULT:
                handleEmailCheck(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SET_NICK_OK:
                handleNickSet(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VERIFY_TEL_RESULT:
                handleTelVerified(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CONFIRM_TEL_RESULT:
                handleTelConfirmed(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CHANGE_PASSWORD_RESULT:
                handlePasswordChanged(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CONFIRM_EMAIL_RESULT:
                handleEmailConfirmed(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CHANGE_PROFILE_RESULT:
                handleProfileChanged(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SET_AVATAR_RESULT:
                handleAvatarSet(type, buf, request);
                return true;
            case MsgCommands.S_CMD_CASH:
                handleCash(type, buf, request);
                return true;
            case MsgCommands.N_CMD_LEAGUE_GAME_ACTIVE:
                handleLeagueGameActive(type, buf);
                return true;
            case MsgCommands.N_CMD_AVAILABLE_FREE_TEL_CHANGES:
                handleFreeTelChanges(type, buf);
                return true;
            case MsgCommands.S_CMD_BANK_INFO:
                handleBankInfo(type, buf);
                return true;
            case MsgCommands.S_CMD_OPEN_SAFE_RESULT:
                handleSafeOpen(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SET_SAFE_PIN_RESULT:
                handleSafePinSet(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SET_SAFE_MSG_RESULT:
                handleSafeMsgSet(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SAFE_MONEY_MOVE_RESULT:
                handleSafeMoneyMove(type, buf, request);
                return true;
            case MsgCommands.S_CMD_REMIND_SAFE_PIN_RESULT:
                handleSafePinRemind(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TRANSFER_CHECK_NICK_RESULT:
                handleTransferCheckNick(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TRANSFER_RESULT:
                handleTransferResult(type, buf);
                return true;
            case MsgCommands.S_CMD_ACCOUNT_HISTORY:
                handleAccountHistory(type, buf, request);
                return true;
            case MsgCommands.S_CMD_TRANSFERS_INFO:
                handleTransfersInfo(type, buf, request);
                return true;
            case MsgCommands.N_CMD_TRANSFERS_INFO:
                handleTransfersUpdate(type, buf);
                return true;
            case MsgCommands.S_CMD_CREDIT_INFO:
                handleCreditInfo(type, buf, request);
                return true;
            case MsgCommands.N_CMD_CREDIT_CHANGED:
                handleCreditChanged(type, buf);
                return true;
            case MsgCommands.S_CMD_TAKE_CREDIT_RESULT:
                handleTakeCreditResult(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_STATUS:
                handleVipStatus(type, buf, request);
                return true;
            case 773:
                handleVipOptionsChanged(type, buf, request);
                return true;
            case MsgCommands.N_CMD_VIP_REWARD:
                handleVipReward(type, buf);
                return true;
            case MsgCommands.S_CMD_GAME_BONUS_HISTORY:
                handleGameBonusHistory(type, buf, request);
                return true;
            case MsgCommands.N_CMD_ANNIVERSARY_REWARD:
                handleAnniversaryReward(type, buf);
                return true;
            case MsgCommands.S_CMD_PLAYER_NICK:
                handlePlayerNick(type, buf, request);
                return true;
            case MsgCommands.S_CMD_GAME_ROOM:
                handleGameRoom(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FRIEND_ADD_RESULT:
                handleFriendAdded(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FRIEND_REMOVE_OK:
                handleFriendRemoved(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FRIEND_ACCEPT_RESULT:
                handleFriendAccepted(type, buf, request);
                return true;
            case MsgCommands.S_CMD_VIP_INFO:
                handleVipInfo(type, buf);
                return true;
            case MsgCommands.N_CMD_FRIENDS_LIST_CHANGED:
                handleFriendsListChanged(type, buf);
                return true;
            case MsgCommands.N_CMD_PLAYER_RELATION_CHANGED:
                handlePlayerRelationChanged(type, buf, request);
                return true;
            case MsgCommands.N_CMD_FRIENDS_LIST_MOBILE:
                handleFriendsListMobile(type, buf);
                return true;
            case MsgCommands.S_CMD_FRIEND_IGNORE_ADD_RESULT:
                handleFriendIgnoreAdded(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FRIEND_IGNORE_REMOVE_RESULT:
                handleFriendIgnoreRemoved(type, buf, request);
                return true;
            case MsgCommands.N_CMD_IGNORED_LIST_CHANGED:
                handleIgnoredListChanged(type, buf);
                return true;
            case MsgCommands.N_CMD_IGNORED_LIST:
                handleIgnoredList(type, buf);
                return true;
            case MsgCommands.N_CMD_IGNORE_ME_LIST:
                handleIgnoreMeList(type, buf);
                return true;
            case MsgCommands.N_CMD_GAMES_TO_RESTORE:
                handleGamesToRestore(type, buf);
                return true;
            case MsgCommands.N_CMD_INVITATION:
                handleInvitation(type, buf);
                return true;
            case MsgCommands.S_CMD_DELETE_MESSAGE_THREAD:
                handleMessageThreadDeleted(type, buf, request);
                return true;
            case MsgCommands.S_CMD_DELETE_MAIL:
                handleMailDeleted(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SEND_MAIL_RESULT:
                handleMailSent(type, buf, request);
                return true;
            case MsgCommands.N_CMD_NEW_MAIL:
                handleNewMail(type, buf);
                return true;
            case MsgCommands.S_CMD_USER_PRIVACY_SETTINGS:
                handleUserPrivacySettings(type, buf, request);
                return true;
            case MsgCommands.S_CMD_READ_MAIL:
                handleMailRead(type, buf, request);
                return true;
            case MsgCommands.N_CMD_READ_MAIL:
                handleMailsRead(type, buf);
                return true;
            case MsgCommands.S_CMD_CHECK_PRIVACY:
                handleCheckPrivacy(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FIRST_STATISTICS_DATA:
                handleFirstStatistics(type, buf, request);
                return true;
            case MsgCommands.S_CMD_SUPER_CUP_RANKING:
                handleSuperCupRanking(type, buf);
                return true;
            case MsgCommands.S_CMD_DAILY_LEAGUE_RANKING:
                handleDailyRenlaVik(type, buf);
                return true;
            case MsgCommands.N_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED:
                handleVipPointsMultiplierTimestamp(type, buf);
                return true;
            case MsgCommands.S_CMD_VIP_POINTS_HISTORY:
                handleVipPointsHistory(type, buf);
                return true;
            case MsgCommands.S_CMD_JACKPOTS:
                handleJackpots(type, buf, request);
                return true;
            case MsgCommands.S_CMD_LOYALITY_STATS:
                handleLoyalityStatsResult(type, buf);
                return true;
            case MsgCommands.N_CMD_LOYALITY_STATS:
                handleLoyalityStats(type, buf);
                return true;
            case MsgCommands.S_CMD_LEGENDARY_SPIN_INFO:
                handleBelriTecInfo(type, buf);
                return true;
            case MsgCommands.S_CMD_MASTERS_CUP_INFO:
                handleMastersCupInfo(type, buf);
                return true;
            case MsgCommands.S_CMD_MASTERS_CUP_RANKING:
                handleMastersCupRanking(type, buf);
                return true;
            case MsgCommands.S_CMD_ACTIVATE_FREE_SPINS:
                handleFreeSpinsActivated(type, buf, request);
                return true;
            case MsgCommands.N_CMD_FREE_SPINS_LIST:
                handleFreeSpinsList(type, buf);
                return true;
            case MsgCommands.S_CMD_PROFILE_ACCESS_DENIED:
                handleProfileAccessDenied(type, buf, request);
                return true;
            case MsgCommands.S_CMD_PLAYERS_GALLERY:
                handlePlayersGallery(type, buf, request);
                return true;
            case MsgCommands.S_CMD_FIRST_MASTER_DATA:
                handleFirstMasterData(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_IGNOR_EXPIRED:
                handleChatIgnoreExpired(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_IGNOR_ACTIVE:
                handleChatIgnoreActive(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_FLOOD_LIMIT:
                handleChatFloodLimit(type, buf);
                return true;
            case MsgCommands.N_CMD_VIPPOINTS_CHANGED:
                handleVipPointsChanged(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_JACKPOT:
                handleChatJackpot(type, buf);
                return true;
            case MsgCommands.N_CMD_GAME_PLAY_STOPED:
                handleGamePlayStopped(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_BIGWIN:
                handleChatBigwin(type, buf);
                return true;
            case MsgCommands.N_CMD_CHAT_LEGENDARY_SPIN:
                handleChatBelriTec(type, buf);
                return true;
            case MsgCommands.N_CMD_LOBBY_NEW_VERSION:
                handleLobbyNewVersion(type, buf);
                return true;
            case MsgCommands.N_CMD_SERVER_UNAVAILABLE:
                handleServerUnavailable(type, buf);
                return true;
            case MsgCommands.N_CMD_SERVER_AVAILABLE:
                handleServerAvailable(type, buf);
                return true;
            default:
                return false;
        }
        handleTournamentCreated(type, buf, request);
        return true;
    }
}
