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

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.net.msg.PacketSetFlags;

import app.errors.ErrorData;

import tournament2.PurchasePacket;
import tournament2.RegisteredPlayer;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentModel;
import tournament2.TournamentSummary;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.legendary.BelriTecInfo;

import app.evrino.GiftInfo;

import app.lobby.AppTypes;

/**
 * Handles the tournament summary details response; every other command goes to the default handlers.
 */
public final class TournamentDetailsListener implements ServerCommandListener {
    /**
     * The fields are final and set only in the constructor, so every response handled by this
     * listener uses the same view model, model and callback.
     */
    final TournamentLobbyViewModel viewModel;
    final TournamentModel tournamentModel;
    final Function1<ArrayList<RegisteredPlayer>, Unit> callback;

    /**
     * The constructor is package-private, so instances are created only within com.garvirio.lobby.
     */
    TournamentDetailsListener(TournamentLobbyViewModel viewModel, TournamentModel tournamentModel, Function1<? super ArrayList<RegisteredPlayer>, Unit> function1) {
        this.viewModel = viewModel;
        this.tournamentModel = tournamentModel;
        // The double cast through raw Function1 is needed because Java will not convert a wildcard
        // type to the exact field type directly. It cannot fail at runtime, because a function
        // accepting ArrayList or any supertype of it can always be invoked with an ArrayList.
        this.callback = (Function1<ArrayList<RegisteredPlayer>, Unit>) (Function1) function1;
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int flags, ArrayList<RegisteredPlayer> pPlayers) {
        // Kotlin's parameter check throws a NullPointerException naming pPlayers before any view
        // model work. A null list therefore never reaches the three steps or the callback.
        Intrinsics.checkNotNullParameter(pPlayers, "pPlayers");
        // Only a response whose flags equal the none value is processed. For any other flags the
        // list is dropped and the callback is never invoked, so the caller gets no answer for that
        // response.
        if (flags == PacketSetFlags.Companion.getNone()) {
            // This alias refers to the same object as this.viewModel, so the mixed use of the two
            // below changes nothing.
            TournamentLobbyViewModel viewModel = this.viewModel;
            // The three view model steps run in this fixed order on the same list instance, each
            // receiving it directly. The first two also take the current tournament state.
            TournamentLobbyViewModel.resetPlacesFor(this.viewModel, pPlayers, tournamentModel.getState());
            TournamentLobbyViewModel.rankPlayersFor(this.viewModel, pPlayers, tournamentModel.getState());
            // Marking also depends on the current user and the tournament currency. A change to
            // either between responses is picked up here because both are read on every call.
            TournamentLobbyViewModel.markPlayersFor(viewModel, pPlayers, TournamentLobbyViewModel.currentUserOf(viewModel), tournamentModel.getCurrency());
            // The callback runs last and receives the same list instance passed to the three
            // steps. Whatever they did to its contents is already in place when the caller sees
            // it.
            this.callback.invoke(pPlayers);
        }
    }

    /**
     * Every handler from here on forwards its arguments unchanged, with this listener, to
     * ResponseDispatcher. Only the summary details response above has tournament-specific
     * handling.
     */
    @Override
    public void onCMD_CHAT(long j, long j2, String str) {
        ResponseDispatcher.dispatchCMD_CHAT(this, j, j2, str);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long j, long j2, long j3, String str) {
        ResponseDispatcher.dispatchCMD_CHAT_PRIVATE(this, j, j2, j3, str);
    }

    @Override
    public void onErrorResponse(ErrorData errorData) {
        // Error responses are not handled here. They go to the shared dispatcher like every other
        // command except the summary details.
        ResponseDispatcher.dispatchErrorResponse(this, errorData);
    }

    @Override
    public void onFailedRequestSend(Request request) {
        // A failed send is reported through reportRequestFailure, while a timeout below goes
        // through reportRequestFailureAlt. The two paths are kept separate here.
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ResponseDispatcher.dispatchN_CMD_ADMINS_LIST_CHANGED(this, hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ResponseDispatcher.dispatchN_CMD_AFTER_USER_PAYMENT(this);
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short s, long j) {
        ResponseDispatcher.dispatchN_CMD_ANNIVERSARY_REWARD(this, s, j);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long j) {
        ResponseDispatcher.dispatchN_CMD_AUTO_PAYOUT(this, j);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short s) {
        ResponseDispatcher.dispatchN_CMD_AVAILABLE_FREE_TEL_CHANGES(this, s);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long j, long j2, String str, short s) {
        ResponseDispatcher.dispatchN_CMD_AVATAR_CHANGED(this, j, j2, str, s);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean z) {
        ResponseDispatcher.dispatchN_CMD_BANK_PROMO_INFO(this, z);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long j) {
        ResponseDispatcher.dispatchN_CMD_BONUS_GAME_ACTIVE(this, j);
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long j, short s, String str, long j2, int i, int i2) {
        ResponseDispatcher.dispatchN_CMD_CHAT_BIGWIN(this, j, s, str, j2, i, i2);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameChatMessage) {
        ResponseDispatcher.dispatchN_CMD_CHAT_BONUS_GAME_V2(this, bonusGameChatMessage);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_CHAT_FLOOD_LIMIT(this, j, j2);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short s, long j, long j2, long j3) {
        ResponseDispatcher.dispatchN_CMD_CHAT_IGNOR_ACTIVE(this, s, j, j2, j3);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short s, long j) {
        ResponseDispatcher.dispatchN_CMD_CHAT_IGNOR_EXPIRED(this, s, j);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long j, String str, long j2, int i) {
        ResponseDispatcher.dispatchN_CMD_CHAT_JACKPOT(this, j, str, j2, i);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification gameNotification) {
        ResponseDispatcher.dispatchN_CMD_CHAT_LEGENDARY_SPIN(this, gameNotification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long j, long j2, char c) {
        ResponseDispatcher.dispatchN_CMD_CHAT_LOCKED(this, j, j2, c);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_CHAT_NOT_VERIFIED(this, j, j2);
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_CHAT_STATUS_PLAYERS_LIST(this, j, arrayList);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long j, long j2, long j3, ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_CLUB_GAME_FINISHED(this, j, j2, j3, arrayList);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_CONNECT_TO_TOURNAMENTS(this, arrayList);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long j, long j2, long j3) {
        ResponseDispatcher.dispatchN_CMD_CREDIT_CHANGED(this, j, j2, j3);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long j, char c, String str) {
        ResponseDispatcher.dispatchN_CMD_DISCONNECTED(this, j, c, str);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ResponseDispatcher.dispatchN_CMD_FREE_SPINS_LIST(this, hashMap);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_FRIENDS_BOX_INFO(this, onlineMode, j, j2);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long j, short s, short s2, String str) {
        ResponseDispatcher.dispatchN_CMD_FRIENDS_LIST_CHANGED(this, j, s, s2, str);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ResponseDispatcher.dispatchN_CMD_FRIENDS_LIST_MOBILE(this, map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_GAMES_TO_RESTORE(this, arrayList);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long j, short s) {
        ResponseDispatcher.dispatchN_CMD_GAME_PLAY_STOPED(this, j, s);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_IGNORED_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long j, short s, short s2) {
        ResponseDispatcher.dispatchN_CMD_IGNORED_LIST_CHANGED(this, j, s, s2);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_IGNORE_ME_LIST(this, arrayList);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord userRecord) {
        ResponseDispatcher.dispatchN_CMD_INVITATION(this, userRecord);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_JACKPOT_VALUE(this, j, j2);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long j, long j2, long j3, short s, String str, String str2) {
        ResponseDispatcher.dispatchN_CMD_LAST_TRANSACTION(this, j, j2, j3, s, str, str2);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] bArr, short s, short s2, AppTypes.GameType gameType) {
        ResponseDispatcher.dispatchN_CMD_LEAGUE_GAME_ACTIVE(this, bArr, s, s2, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char c) {
        ResponseDispatcher.dispatchN_CMD_LOBBY_NEW_VERSION(this, c);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int i, HashMap hashMap) {
        ResponseDispatcher.dispatchN_CMD_LOBBY_STATS(this, i, hashMap);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short s, long j, short s2, long j2, short s3, short s4, short s5, AppTypes.GemType gemType) {
        ResponseDispatcher.dispatchN_CMD_LOYALITY_STATS(this, s, j, s2, j2, s3, s4, s5, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_NEW_MAIL(this, chatMessage, j, j2);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_PLAYERS_LIST(this, j, arrayList);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long j, Player2 gameState) {
        ResponseDispatcher.dispatchN_CMD_PLAYER_CONNECTED(this, j, gameState);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_PLAYER_DISCONNECTED(this, j, j2);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long j, OtherPlayerSession.RelationType relationType, short s) {
        ResponseDispatcher.dispatchN_CMD_PLAYER_RELATION_CHANGED(this, j, relationType, s);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long j, long j2, short s, long j3) {
        ResponseDispatcher.dispatchN_CMD_PLAYER_STATUS_CHANGED(this, j, j2, s, j3);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long j, short s) {
        ResponseDispatcher.dispatchN_CMD_PLAYER_VIP_CHANGED(this, j, s);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short s, long j, short s2, short s3) {
        ResponseDispatcher.dispatchN_CMD_RANK_LEVEL_CHANGED(this, s, j, s2, s3);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_READ_MAIL(this, arrayList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long j, short s) {
        ResponseDispatcher.dispatchN_CMD_REMOVE_CHAT_MESSAGES(this, j, s);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long j) {
        ResponseDispatcher.dispatchN_CMD_SERVER_AVAILABLE(this, j);
    }

    @Override
    public void onN_CMD_SERVER_TIME(Long l, Long l2) {
        ResponseDispatcher.dispatchN_CMD_SERVER_TIME(this, l, l2);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long j) {
        ResponseDispatcher.dispatchN_CMD_SERVER_UNAVAILABLE(this, j);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int i) {
        ResponseDispatcher.dispatchN_CMD_SPADES_CHANGED(this, i);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long j, char c, String str, String str2) {
        ResponseDispatcher.dispatchN_CMD_SYSTEM_CHAT(this, j, c, str, str2);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long j, char c, String str, String str2) {
        ResponseDispatcher.dispatchN_CMD_SYSTEM_MSG(this, j, c, str, str2);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_TABLE_ADMIN_CHANGED(this, j, j2);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long j, short s, short s2) {
        ResponseDispatcher.dispatchN_CMD_TABLE_SETTINGS_CHANGE(this, j, s, s2);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long j, AppTypes.ChatBonusType chatBonusType, AppTypes.UserStatus userStatus, String str, int i) {
        ResponseDispatcher.dispatchN_CMD_TOURNAMENT_CHAT_MESSAGE(this, j, chatBonusType, userStatus, str, i);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ResponseDispatcher.dispatchN_CMD_TOURNAMENT_INFO(this, tournamentInfo);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchN_CMD_TOURNAMENT_PLAYER_LIST(this, j, arrayList);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String str) {
        ResponseDispatcher.dispatchN_CMD_TOURNAMENT_START_SOON(this, str);
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        ResponseDispatcher.dispatchN_CMD_TOURNAMENT_SUMMARY(this, tournamentSummary);
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String str) {
        ResponseDispatcher.dispatchN_CMD_TOURNAMENT_WINNER(this, str);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.dispatchN_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_USER_ACCOUNT(this, j, j2);
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
        ResponseDispatcher.dispatchN_CMD_USER_PROPERTIES(this, userProperties);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats userSocialStats) {
        ResponseDispatcher.dispatchN_CMD_USER_SOCIAL_STATS(this, userSocialStats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long j, long j2) {
        ResponseDispatcher.dispatchN_CMD_VIPPOINTS_CHANGED(this, j, j2);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long j) {
        ResponseDispatcher.dispatchN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(this, j);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long j, short s, short s2, short s3) {
        ResponseDispatcher.dispatchN_CMD_VIP_REWARD(this, j, s, s2, s3);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long j, long j2, GiftChatMessage giftChatMessage) {
        ResponseDispatcher.dispatchN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(this, j, j2, giftChatMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int i) {
        ResponseDispatcher.dispatchN_CMD_WELCOME(this, i);
    }

    @Override
    public void onRequestFailed(RequestException requestException) {
        // A request failure carries a RequestException and has its own dispatcher entry, distinct
        // from both send failure and timeout.
        ResponseDispatcher.dispatchRequestFailed(this, requestException);
    }

    @Override
    public void onRequestTimeout(Request request) {
        // A timeout is routed to reportRequestFailureAlt, not to the plain failure report used by
        // onFailedRequestSend.
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_ACCOUNT_HISTORY(this, j, arrayList);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String str, String str2, String str3, String str4, short s, short s2, short s3, short s4, long j) {
        ResponseDispatcher.dispatchS_CMD_ACCOUNT_INFO(this, str, str2, str3, str4, s, s2, s3, s4, j);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int i, int i2) {
        ResponseDispatcher.dispatchS_CMD_ACTIVATE_FREE_SPINS(this, request, i, i2);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ResponseDispatcher.dispatchS_CMD_ADMINS_LIST(this, hashMap);
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long j, String str, long j2, long j3) {
        ResponseDispatcher.dispatchS_CMD_AUTH_CONNECT_OK(this, authRequestBuilder, j, str, j2, j3);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ResponseDispatcher.dispatchS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long j, short s) {
        ResponseDispatcher.dispatchS_CMD_AVATAR_VER(this, request, j, s);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
        ResponseDispatcher.dispatchS_CMD_BANK_INFO(this, bankInfo);
    }

    @Override
    public void onS_CMD_CALL_ADMIN() {
        ResponseDispatcher.dispatchS_CMD_CALL_ADMIN(this);
    }

    @Override
    public void onS_CMD_CANCEL_SIT_RESERVATION() {
        ResponseDispatcher.dispatchS_CMD_CANCEL_SIT_RESERVATION(this);
    }

    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ResponseDispatcher.dispatchS_CMD_CANCEL_TOURNAMENT(this);
    }

    @Override
    public void onS_CMD_CASH(long j, Request request) {
        ResponseDispatcher.dispatchS_CMD_CASH(this, j, request);
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_CHANGE_EMAIL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_CHANGE_PASSWORD_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_CHANGE_PROFILE_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        ResponseDispatcher.dispatchS_CMD_CHANGE_VIP_OPTIONS_RESULT(this);
    }

    @Override
    public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_CHECK_CHANGE_EMAIL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CHECK_PRIVACY(short s) {
        ResponseDispatcher.dispatchS_CMD_CHECK_PRIVACY(this, s);
    }

    @Override
    public void onS_CMD_CLUB_KICK_FROM_SIT() {
        ResponseDispatcher.dispatchS_CMD_CLUB_KICK_FROM_SIT(this);
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_CONFIRM_EMAIL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_CONFIRM_TEL_RESULT(this, request);
    }

    @Override
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix bellaLix) {
        ResponseDispatcher.dispatchS_CMD_CONNECT_BOX_GAME(this, bellaLix);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long j, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.dispatchS_CMD_CONNECT_OK(this, j, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ResponseDispatcher.dispatchS_CMD_CRAZY_MISSIONS(this, gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long j, AppTypes.RoomType roomType, Request request) {
        ResponseDispatcher.dispatchS_CMD_CREATE_CLUB_TABLE(this, j, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long j, Request request) {
        ResponseDispatcher.dispatchS_CMD_CREATE_ROOM_OK(this, j, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ResponseDispatcher.dispatchS_CMD_CREATE_TOURNAMENT(this);
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long j, long j2, long j3) {
        ResponseDispatcher.dispatchS_CMD_CREDIT_INFO(this, j, j2, j3);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long j, List list) {
        ResponseDispatcher.dispatchS_CMD_DAILY_LEAGUE_RANKING(this, j, list);
    }

    @Override
    public void onS_CMD_DELETE_MAIL(Request request) {
        ResponseDispatcher.dispatchS_CMD_DELETE_MAIL(this, request);
    }

    @Override
    public void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
        ResponseDispatcher.dispatchS_CMD_DELETE_MESSAGE_THREAD(this, request);
    }

    @Override
    public void onS_CMD_DISCONNECT_BOX_GAME() {
        ResponseDispatcher.dispatchS_CMD_DISCONNECT_BOX_GAME(this);
    }

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long j, short s, String str, long j2, AppTypes.Gender gender) {
        ResponseDispatcher.dispatchS_CMD_FIRST_MASTER_DATA(this, j, s, str, j2, gender);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse firstStatisticsResponse) {
        ResponseDispatcher.dispatchS_CMD_FIRST_STATISTICS_DATA(this, firstStatisticsResponse);
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ResponseDispatcher.dispatchS_CMD_FREE_REMIND_PASSWORD_RESULT(this);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_FRIENDS_IGNORE_INFO(this, j, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_FRIENDS_IGNORE_LIST(this, j, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int i, short s, ArrayList arrayList, Request request) {
        ResponseDispatcher.dispatchS_CMD_FRIENDS_INFO(this, i, s, arrayList, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_FRIEND_ACCEPT_RESULT(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult invitationResult) {
        ResponseDispatcher.dispatchS_CMD_FRIEND_ADD_RESULT(this, request, invitationResult);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_FRIEND_IGNORE_ADD_RESULT(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_FRIEND_IGNORE_REMOVE_RESULT(this, request);
    }

    @Override
    public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
        ResponseDispatcher.dispatchS_CMD_FRIEND_REMOVE_OK(this, request);
    }

    @Override
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_GAME_BONUS_HISTORY(this, request, arrayList);
    }

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long j, String str, short s, long j2, long j3) {
        ResponseDispatcher.dispatchS_CMD_GAME_ROOM(this, request, j, str, s, j2, j3);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_GAME_ROOMS(this, request, arrayList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long j) {
        ResponseDispatcher.dispatchS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(this, j);
    }

    @Override
    public void onS_CMD_INVITATIONS(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_INVITATIONS(this, j, arrayList);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ResponseDispatcher.dispatchS_CMD_JACKPOTS(this, request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        ResponseDispatcher.dispatchS_CMD_LEGENDARY_SPIN_INFO(this, belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long j, List list) {
        ResponseDispatcher.dispatchS_CMD_LEGENDARY_SPIN_RANKING(this, j, list);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short s, long j, short s2, long j2, short s3, short s4, short s5, AppTypes.GemType gemType) {
        ResponseDispatcher.dispatchS_CMD_LOYALITY_STATS(this, s, j, s2, j2, s3, s4, s5, gemType);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long j, long j2, long j3, long j4, long j5, long j6, long j7, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_MAILS(this, request, j, j2, j3, j4, j5, j6, j7, arrayList);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ResponseDispatcher.dispatchS_CMD_MASTERS_CUP_INFO(this, mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long j, List list) {
        ResponseDispatcher.dispatchS_CMD_MASTERS_CUP_RANKING(this, j, list);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long j, long j2) {
        ResponseDispatcher.dispatchS_CMD_MONEY_MOVE_OK(this, j, j2);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ResponseDispatcher.dispatchS_CMD_NOTIFICATIONS_OPTIONS(this, notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long j) {
        ResponseDispatcher.dispatchS_CMD_OPEN_SAFE_RESULT(this, j);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long j, long j2, long j3, ArrayList arrayList, boolean z) {
        ResponseDispatcher.dispatchS_CMD_PLAYERS_GALLERY(this, j, j2, j3, arrayList, z);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String str) {
        ResponseDispatcher.dispatchS_CMD_PLAYER_NICK(this, request, str);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ResponseDispatcher.dispatchS_CMD_PLAYER_PROFILE_INFO(this, profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short s) {
        ResponseDispatcher.dispatchS_CMD_PLAYER_RELATION(this, relationType, s);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long j, long j2, long j3, long j4, long j5) {
        ResponseDispatcher.dispatchS_CMD_PLAYER_STATS_INFO(this, j, j2, j3, j4, j5);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short s, short s2, Request request) {
        ResponseDispatcher.dispatchS_CMD_PROFILE_ACCESS_DENIED(this, s, s2, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String str, long j) {
        ResponseDispatcher.dispatchS_CMD_PROMO_GAMES_AUTH_TOKEN(this, str, j);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
        ResponseDispatcher.dispatchS_CMD_RANK_INFO(this, purchasePacket);
    }

    @Override
    public void onS_CMD_READ_MAIL(Request request) {
        ResponseDispatcher.dispatchS_CMD_READ_MAIL(this, request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(this, request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_REG_ACCOUNT_RESULT(this, request);
    }

    @Override
    public void onS_CMD_REG_CONNECT_OK(Request request) {
        ResponseDispatcher.dispatchS_CMD_REG_CONNECT_OK(this, request);
    }

    @Override
    public void onS_CMD_REG_DEVICE_FCM() {
        ResponseDispatcher.dispatchS_CMD_REG_DEVICE_FCM(this);
    }

    @Override
    public void onS_CMD_REG_DEVICE_OK() {
        ResponseDispatcher.dispatchS_CMD_REG_DEVICE_OK(this);
    }

    @Override
    public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        ResponseDispatcher.dispatchS_CMD_REMIND_SAFE_PIN_RESULT(this);
    }

    @Override
    public void onS_CMD_RESERVE_SIT() {
        ResponseDispatcher.dispatchS_CMD_RESERVE_SIT(this);
    }

    @Override
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long j) {
        ResponseDispatcher.dispatchS_CMD_SAFE_MONEY_MOVE_RESULT(this, j);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long j) {
        ResponseDispatcher.dispatchS_CMD_SEND_MAIL_RESULT(this, request, j);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long j) {
        ResponseDispatcher.dispatchS_CMD_SET_AVATAR_RESULT(this, j);
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        ResponseDispatcher.dispatchS_CMD_SET_NICK_OK(this, request);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        ResponseDispatcher.dispatchS_CMD_SET_SAFE_MSG_RESULT(this, request);
    }

    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long j) {
        ResponseDispatcher.dispatchS_CMD_SET_SAFE_PIN_RESULT(this, request, j);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ResponseDispatcher.dispatchS_CMD_SET_TOURNAMENT_REGISTRATION_STATE(this);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long j, List list) {
        ResponseDispatcher.dispatchS_CMD_SUPER_CUP_RANKING(this, j, list);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        ResponseDispatcher.dispatchS_CMD_TABLE_SETTINGS_CHANGE(this, request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ResponseDispatcher.dispatchS_CMD_TAKE_CREDIT_RESULT(this);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_TOURNAMENTS_HISTORY_LIST(this, arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_TOURNAMENTS_MOBILE(this, arrayList);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long j, TournamentDetails tournamentDetails) {
        ResponseDispatcher.dispatchS_CMD_TOURNAMENT_DETAILS_MOBILE(this, j, tournamentDetails);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ResponseDispatcher.dispatchS_CMD_TRANSFERS_INFO(this, transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long j, long j2, String str, short s) {
        ResponseDispatcher.dispatchS_CMD_TRANSFER_CHECK_NICK_RESULT(this, request, j, j2, str, s);
    }

    @Override
    public void onS_CMD_TRANSFER_RESULT() {
        ResponseDispatcher.dispatchS_CMD_TRANSFER_RESULT(this);
    }

    @Override
    public void onS_CMD_UNREG_DEVICE_FCM() {
        ResponseDispatcher.dispatchS_CMD_UNREG_DEVICE_FCM(this);
    }

    @Override
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings privacySettings) {
        ResponseDispatcher.dispatchS_CMD_USER_PRIVACY_SETTINGS(this, request, privacySettings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short s) {
        ResponseDispatcher.dispatchS_CMD_VERIFY_TEL_RESULT(this, request, s);
    }

    @Override
    public void onS_CMD_VIP_INFO(long j, short s, boolean z, long j2) {
        ResponseDispatcher.dispatchS_CMD_VIP_INFO(this, j, s, z, j2);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ResponseDispatcher.dispatchS_CMD_VIP_LEGEND_PROGRESS(this, request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_VIP_POINTS_HISTORY(this, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_CHAT_GIFTS(this, j, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_DATA(this, giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long j, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_FRIENDS_LIST(this, j, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long j) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(this, j);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_HISTORY(this, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long j, long j2, int i, int i2, ArrayList arrayList) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_LAST_GIFTS(this, j, j2, i, i2, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_PURCHASE(this);
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ResponseDispatcher.dispatchS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(this, request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short s, short s2, Request request) {
        ResponseDispatcher.dispatchS_CMD_VIP_STATUS(this, s, s2, request);
    }

    /**
     * A successful send is forwarded as well, so this listener adds no behavior of its own for
     * request lifecycle events.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ResponseDispatcher.dispatchSucceedRequestSend(this, request);
    }
}
