package com.garvirio.lobby;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.ui.ChatMessage;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import ui.Player2;
import app.ui.PrivacySettings;
import app.ui.UserRecord;

import app.profile.ProfileInfo;

import app.settings.BellaLix;

import app.lobby.AppTypes;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.AuthRequestBuilder;
import app.network.ResponseDispatcher;
import app.network.Request;
import app.network.RequestException;
import app.network.ServerCommandListener;

import app.errors.ErrorData;

import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentState;
import tournament2.TournamentSummary;
import tournament2.RegisteredPlayer;
import tournament2.PurchasePacket;

import app.chat.GiftChatMessage;
import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.SenderType;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.legendary.BelriTecInfo;

import app.evrino.GiftInfo;

/**
 * Listener for server commands on the tournament lobby screen. Only the summary-details callback
 * has its own logic; every other callback forwards to the ResponseDispatcher method of the same
 * name, passing this handler first and the remaining arguments unchanged. Adding a new forwarding
 * callback should follow that same pattern.
 */
public final class LobbyResponseHandler implements ServerCommandListener {
    /**
     * Fixed when the handler is built. It chooses whether a summary page replaces the list (true)
     * or is appended to it (false), so a refresh and a "load more" request each need their own
     * handler instance.
     */
    final boolean refresh;
    final TournamentLobbyViewModel viewModel;
    /**
     * Currency passed through to player marking, so the marks match the currency of the lobby that
     * made the request.
     */
    final AppTypes.Currency currency;

    /**
     * All three values are stored as given and never reassigned, so one handler always applies the
     * same mode, view model and currency to every response it receives.
     */
    LobbyResponseHandler(boolean refresh, TournamentLobbyViewModel viewModel, AppTypes.Currency currency) {
        this.refresh = refresh;
        this.viewModel = viewModel;
        this.currency = currency;
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int tournamentId, ArrayList<RegisteredPlayer> players) {
        // A null page skips ordering, ranking and marking entirely. It still reaches the refresh
        // branch below.
        if (players != null) {
            // order the summary before ranking and marking the players
            SummaryPrimaryComparator primaryComparator = new SummaryPrimaryComparator<>();
            // Ranking and marking both run after this step. Rank positions therefore follow the
            // order this call leaves in the list, and moving either later call above it would
            // change the ranks assigned.
            CollectionsKt.sortWith(players, new SummaryOrderComparator<>(primaryComparator));
            // Ranks are computed with the END state, so this summary is always ranked as a
            // finished tournament whatever the tournament's live state is.
            TournamentLobbyViewModel.rankPlayersFor(viewModel, players, TournamentState.END);
            // Marking runs after ranking and takes the view model's current user, so it sees the
            // final order and ranks of this page.
            TournamentLobbyViewModel.markPlayersFor(viewModel, players, TournamentLobbyViewModel.currentUserOf(viewModel), currency);
        }
        boolean isRefresh = refresh;
        int one = 1;
        // Load-more path. The ordering and ranking above cover only the players in this page, not
        // the whole list already in the adapter.
        if (!isRefresh) {
            // an empty page ends further loading, otherwise the page is appended
            if ((players == null || players.isEmpty() ? one : 0) != 0) {
                // Once this is false, later load-more pages are expected to stop. Only a refresh
                // response sets it back to true.
                TournamentLobbyViewModel.setAllowsJoin(viewModel, false);
            } else {
                // Appending keeps earlier pages in place, so each page is expected to continue the
                // previous one without overlap.
                TournamentLobbyViewModel.summaryAdapterOf(viewModel).appendPlayers(players);
            }
        } else {
            // A refresh always re-enables loading and replaces the whole list, even when the page
            // is null or empty. It does this so that a previously exhausted list can page again.
            TournamentLobbyViewModel.setAllowsJoin(viewModel, true);
            // The previous contents are discarded, and this page becomes the first page.
            TournamentLobbyViewModel.summaryAdapterOf(viewModel).replacePlayers(players);
        }
    }

    @Override
    public void onCMD_CHAT(long j, long j2, String str) {
        ResponseDispatcher.onCMD_CHAT(this, j, j2, str);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long j, long j2, long j3, String str) {
        ResponseDispatcher.onCMD_CHAT_PRIVATE(this, j, j2, j3, str);
    }

    @Override
    public void onErrorResponse(ErrorData errorData) {
        ResponseDispatcher.onErrorResponse(this, errorData);
    }

    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.onFailedRequestSend(this, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ResponseDispatcher.onN_CMD_ADMINS_LIST_CHANGED(this, hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ResponseDispatcher.onN_CMD_AFTER_USER_PAYMENT(this);
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short s, long j) {
        ResponseDispatcher.onN_CMD_ANNIVERSARY_REWARD(this, s, j);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long j) {
        ResponseDispatcher.onN_CMD_AUTO_PAYOUT(this, j);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short s) {
        ResponseDispatcher.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(this, s);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long j, long j2, String str, short s) {
        ResponseDispatcher.onN_CMD_AVATAR_CHANGED(this, j, j2, str, s);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean z) {
        ResponseDispatcher.onN_CMD_BANK_PROMO_INFO(this, z);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long j) {
        ResponseDispatcher.onN_CMD_BONUS_GAME_ACTIVE(this, j);
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long j, short s, String str, long j2, int i, int i2) {
        ResponseDispatcher.onN_CMD_CHAT_BIGWIN(this, j, s, str, j2, i, i2);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameChatMessage) {
        ResponseDispatcher.onN_CMD_CHAT_BONUS_GAME_V2(this, bonusGameChatMessage);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long j, long j2) {
        ResponseDispatcher.onN_CMD_CHAT_FLOOD_LIMIT(this, j, j2);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short s, long j, long j2, long j3) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_ACTIVE(this, s, j, j2, j3);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short s, long j) {
        ResponseDispatcher.onN_CMD_CHAT_IGNOR_EXPIRED(this, s, j);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long j, String str, long j2, int i) {
        ResponseDispatcher.onN_CMD_CHAT_JACKPOT(this, j, str, j2, i);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification gameNotification) {
        ResponseDispatcher.onN_CMD_CHAT_LEGENDARY_SPIN(this, gameNotification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long j, long j2, char c) {
        ResponseDispatcher.onN_CMD_CHAT_LOCKED(this, j, j2, c);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long j, long j2) {
        ResponseDispatcher.onN_CMD_CHAT_NOT_VERIFIED(this, j, j2);
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_CHAT_STATUS_PLAYERS_LIST(this, j, arrayList);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long j, long j2, long j3, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_CLUB_GAME_FINISHED(this, j, j2, j3, arrayList);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_CONNECT_TO_TOURNAMENTS(this, arrayList);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long j, long j2, long j3) {
        ResponseDispatcher.onN_CMD_CREDIT_CHANGED(this, j, j2, j3);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long j, char c, String str) {
        ResponseDispatcher.onN_CMD_DISCONNECTED(this, j, c, str);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ResponseDispatcher.onN_CMD_FREE_SPINS_LIST(this, hashMap);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long j, long j2) {
        ResponseDispatcher.onN_CMD_FRIENDS_BOX_INFO(this, onlineMode, j, j2);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long j, short s, short s2, String str) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_CHANGED(this, j, s, s2, str);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ResponseDispatcher.onN_CMD_FRIENDS_LIST_MOBILE(this, map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_GAMES_TO_RESTORE(this, arrayList);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long j, short s) {
        ResponseDispatcher.onN_CMD_GAME_PLAY_STOPED(this, j, s);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long j, short s, short s2) {
        ResponseDispatcher.onN_CMD_IGNORED_LIST_CHANGED(this, j, s, s2);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_IGNORE_ME_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord userRecord) {
        ResponseDispatcher.onN_CMD_INVITATION(this, userRecord);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long j, long j2) {
        ResponseDispatcher.onN_CMD_JACKPOT_VALUE(this, j, j2);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long j, long j2, long j3, short s, String str, String str2) {
        ResponseDispatcher.onN_CMD_LAST_TRANSACTION(this, j, j2, j3, s, str, str2);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] bArr, short s, short s2, AppTypes.GameType gameType) {
        ResponseDispatcher.onN_CMD_LEAGUE_GAME_ACTIVE(this, bArr, s, s2, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char c) {
        ResponseDispatcher.onN_CMD_LOBBY_NEW_VERSION(this, c);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int i, HashMap hashMap) {
        ResponseDispatcher.onN_CMD_LOBBY_STATS(this, i, hashMap);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short s, long j, short s2, long j2, short s3, short s4, short s5, AppTypes.GemType gemType) {
        ResponseDispatcher.onN_CMD_LOYALITY_STATS(this, s, j, s2, j2, s3, s4, s5, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long j, long j2) {
        ResponseDispatcher.onN_CMD_NEW_MAIL(this, chatMessage, j, j2);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_PLAYERS_LIST(this, j, arrayList);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long j, Player2 player) {
        ResponseDispatcher.onN_CMD_PLAYER_CONNECTED(this, j, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long j, long j2) {
        ResponseDispatcher.onN_CMD_PLAYER_DISCONNECTED(this, j, j2);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long j, OtherPlayerSession.RelationType relationType, short s) {
        ResponseDispatcher.onN_CMD_PLAYER_RELATION_CHANGED(this, j, relationType, s);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long j, long j2, short s, long j3) {
        ResponseDispatcher.onN_CMD_PLAYER_STATUS_CHANGED(this, j, j2, s, j3);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long j, short s) {
        ResponseDispatcher.onN_CMD_PLAYER_VIP_CHANGED(this, j, s);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short s, long j, short s2, short s3) {
        ResponseDispatcher.onN_CMD_RANK_LEVEL_CHANGED(this, s, j, s2, s3);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_READ_MAIL(this, arrayList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long j, short s) {
        ResponseDispatcher.onN_CMD_REMOVE_CHAT_MESSAGES(this, j, s);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long j) {
        ResponseDispatcher.onN_CMD_SERVER_AVAILABLE(this, j);
    }

    @Override
    public void onN_CMD_SERVER_TIME(Long l, Long l2) {
        ResponseDispatcher.onN_CMD_SERVER_TIME(this, l, l2);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long j) {
        ResponseDispatcher.onN_CMD_SERVER_UNAVAILABLE(this, j);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int i) {
        ResponseDispatcher.onN_CMD_SPADES_CHANGED(this, i);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long j, char c, String str, String str2) {
        ResponseDispatcher.onN_CMD_SYSTEM_CHAT(this, j, c, str, str2);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long j, char c, String str, String str2) {
        ResponseDispatcher.onN_CMD_SYSTEM_MSG(this, j, c, str, str2);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long j, long j2) {
        ResponseDispatcher.onN_CMD_TABLE_ADMIN_CHANGED(this, j, j2);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long j, short s, short s2) {
        ResponseDispatcher.onN_CMD_TABLE_SETTINGS_CHANGE(this, j, s, s2);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long j, AppTypes.ChatBonusType chatBonusType, AppTypes.UserStatus userStatus, String str, int i) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_CHAT_MESSAGE(this, j, chatBonusType, userStatus, str, i);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_INFO(this, tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_PLAYER_LIST(this, j, arrayList);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String str) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_START_SOON(this, str);
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_SUMMARY(this, tournamentSummary);
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String str) {
        ResponseDispatcher.onN_CMD_TOURNAMENT_WINNER(this, str);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onN_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long j, long j2) {
        ResponseDispatcher.onN_CMD_USER_ACCOUNT(this, j, j2);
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
    public void onN_CMD_VIPPOINTS_CHANGED(long j, long j2) {
        ResponseDispatcher.onN_CMD_VIPPOINTS_CHANGED(this, j, j2);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long j) {
        ResponseDispatcher.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(this, j);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long j, short s, short s2, short s3) {
        ResponseDispatcher.onN_CMD_VIP_REWARD(this, j, s, s2, s3);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long j, long j2, GiftChatMessage giftChatMessage) {
        ResponseDispatcher.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(this, j, j2, giftChatMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int i) {
        ResponseDispatcher.onN_CMD_WELCOME(this, i);
    }

    @Override
    public void onRequestFailed(RequestException requestException) {
        ResponseDispatcher.onRequestFailed(this, requestException);
    }

    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.onRequestTimeout(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long j, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_ACCOUNT_HISTORY(this, j, arrayList);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String str, String str2, String str3, String str4, short s, short s2, short s3, short s4, long j) {
        ResponseDispatcher.onS_CMD_ACCOUNT_INFO(this, str, str2, str3, str4, s, s2, s3, s4, j);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int i, int i2) {
        ResponseDispatcher.onS_CMD_ACTIVATE_FREE_SPINS(this, request, i, i2);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ResponseDispatcher.onS_CMD_ADMINS_LIST(this, hashMap);
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long j, String str, long j2, long j3) {
        ResponseDispatcher.onS_CMD_AUTH_CONNECT_OK(this, authRequestBuilder, j, str, j2, j3);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long j, short s) {
        ResponseDispatcher.onS_CMD_AVATAR_VER(this, request, j, s);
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
    public void onS_CMD_CASH(long j, Request request) {
        ResponseDispatcher.onS_CMD_CASH(this, j, request);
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
    public void onS_CMD_CHECK_PRIVACY(short s) {
        ResponseDispatcher.onS_CMD_CHECK_PRIVACY(this, s);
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
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix bellaLix) {
        ResponseDispatcher.onS_CMD_CONNECT_BOX_GAME(this, bellaLix);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long j, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CONNECT_OK(this, j, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ResponseDispatcher.onS_CMD_CRAZY_MISSIONS(this, gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long j, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_CLUB_TABLE(this, j, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long j, Request request) {
        ResponseDispatcher.onS_CMD_CREATE_ROOM_OK(this, j, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.onS_CMD_CREATE_TOURNAMENT(this);
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long j, long j2, long j3) {
        ResponseDispatcher.onS_CMD_CREDIT_INFO(this, j, j2, j3);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long j, List list) {
        ResponseDispatcher.onS_CMD_DAILY_LEAGUE_RANKING(this, j, list);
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
    public void onS_CMD_FIRST_MASTER_DATA(long j, short s, String str, long j2, AppTypes.Gender gender) {
        ResponseDispatcher.onS_CMD_FIRST_MASTER_DATA(this, j, s, str, j2, gender);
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
    public void onS_CMD_FRIENDS_IGNORE_INFO(long j, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_INFO(this, j, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_FRIENDS_IGNORE_LIST(this, j, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int i, short s, ArrayList arrayList, Request request) {
        ResponseDispatcher.onS_CMD_FRIENDS_INFO(this, i, s, arrayList, request);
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
    public void onS_CMD_GAME_ROOM(Request request, long j, String str, short s, long j2, long j3) {
        ResponseDispatcher.onS_CMD_GAME_ROOM(this, request, j, str, s, j2, j3);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_GAME_ROOMS(this, request, arrayList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long j) {
        ResponseDispatcher.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(this, j);
    }

    @Override
    public void onS_CMD_INVITATIONS(long j, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_INVITATIONS(this, j, arrayList);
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
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long j, List list) {
        ResponseDispatcher.onS_CMD_LEGENDARY_SPIN_RANKING(this, j, list);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short s, long j, short s2, long j2, short s3, short s4, short s5, AppTypes.GemType gemType) {
        ResponseDispatcher.onS_CMD_LOYALITY_STATS(this, s, j, s2, j2, s3, s4, s5, gemType);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long j, long j2, long j3, long j4, long j5, long j6, long j7, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_MAILS(this, request, j, j2, j3, j4, j5, j6, j7, arrayList);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_INFO(this, mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long j, List list) {
        ResponseDispatcher.onS_CMD_MASTERS_CUP_RANKING(this, j, list);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long j, long j2) {
        ResponseDispatcher.onS_CMD_MONEY_MOVE_OK(this, j, j2);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ResponseDispatcher.onS_CMD_NOTIFICATIONS_OPTIONS(this, notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long j) {
        ResponseDispatcher.onS_CMD_OPEN_SAFE_RESULT(this, j);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long j, long j2, long j3, ArrayList arrayList, boolean z) {
        ResponseDispatcher.onS_CMD_PLAYERS_GALLERY(this, j, j2, j3, arrayList, z);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String str) {
        ResponseDispatcher.onS_CMD_PLAYER_NICK(this, request, str);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ResponseDispatcher.onS_CMD_PLAYER_PROFILE_INFO(this, profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short s) {
        ResponseDispatcher.onS_CMD_PLAYER_RELATION(this, relationType, s);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long j, long j2, long j3, long j4, long j5) {
        ResponseDispatcher.onS_CMD_PLAYER_STATS_INFO(this, j, j2, j3, j4, j5);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short s, short s2, Request request) {
        ResponseDispatcher.onS_CMD_PROFILE_ACCESS_DENIED(this, s, s2, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String str, long j) {
        ResponseDispatcher.onS_CMD_PROMO_GAMES_AUTH_TOKEN(this, str, j);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
        ResponseDispatcher.onS_CMD_RANK_INFO(this, purchasePacket);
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long j) {
        ResponseDispatcher.onS_CMD_SAFE_MONEY_MOVE_RESULT(this, j);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long j) {
        ResponseDispatcher.onS_CMD_SEND_MAIL_RESULT(this, request, j);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long j) {
        ResponseDispatcher.onS_CMD_SET_AVATAR_RESULT(this, j);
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
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long j) {
        ResponseDispatcher.onS_CMD_SET_SAFE_PIN_RESULT(this, request, j);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ResponseDispatcher.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE(this);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long j, List list) {
        ResponseDispatcher.onS_CMD_SUPER_CUP_RANKING(this, j, list);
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
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_TOURNAMENTS_MOBILE(this, arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long j, TournamentDetails tournamentDetails) {
        ResponseDispatcher.onS_CMD_TOURNAMENT_DETAILS_MOBILE(this, j, tournamentDetails);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.onS_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long j, long j2, String str, short s) {
        ResponseDispatcher.onS_CMD_TRANSFER_CHECK_NICK_RESULT(this, request, j, j2, str, s);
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
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short s) {
        ResponseDispatcher.onS_CMD_VERIFY_TEL_RESULT(this, request, s);
    }

    @Override
    public void onS_CMD_VIP_INFO(long j, short s, boolean z, long j2) {
        ResponseDispatcher.onS_CMD_VIP_INFO(this, j, s, z, j2);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ResponseDispatcher.onS_CMD_VIP_LEGEND_PROGRESS(this, request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_POINTS_HISTORY(this, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long j, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_CHAT_GIFTS(this, j, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_DATA(this, giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIENDS_LIST(this, j, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long j) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(this, j);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_HISTORY(this, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long j, long j2, int i, int i2, ArrayList arrayList) {
        ResponseDispatcher.onS_CMD_VIP_SHOP_LAST_GIFTS(this, j, j2, i, i2, arrayList);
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
    public void onS_CMD_VIP_STATUS(short s, short s2, Request request) {
        ResponseDispatcher.onS_CMD_VIP_STATUS(this, s, s2, request);
    }

    @Override
    public void onSucceedRequestSend(Request request) {
        ResponseDispatcher.onSucceedRequestSend(this, request);
    }
}
