/*
 * Receives server command callbacks for a tournament lobby screen and does real work for just one
 * of them. When a tournament summary details response arrives with no flags set, its
 * registered-player list goes through three TournamentLobbyViewModel helpers in a fixed order and
 * is then handed to the callback given at construction. The helpers use the tournament model's
 * state and currency and the view model's current user. The view model, model and callback are
 * fixed when the listener is built, but state, currency and current user are read only when a
 * response arrives. Send failures and timeouts go to ResponseDispatcher with this listener as the
 * source, and each remaining override forwards its arguments to the ServerCommandListener default.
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
     * Receives the three list helpers and supplies the current user for marking. The details
     * handler reaches this same instance both through the field and through a local copy, so the
     * two paths are interchangeable.
     */
    final TournamentLobbyViewModel viewModel;
    /**
     * Only a reference is held, and its state and currency are read on each details response
     * rather than at construction. If the model's state changes between sending the request and
     * receiving the response, ranking and marking use the newer state.
     */
    final TournamentModel tournamentModel;
    /**
     * Consumer of the processed player list. It runs at most once per details response, and not at
     * all when the flags differ from NONE or a helper throws first. Its Unit result is ignored.
     */
    final Function1<ArrayList<RegisteredPlayer>, Unit> callback;

    /**
     * The constructor is package-private, so instances are created only within com.garvirio.lobby.
     */
    TournamentDetailsListener(TournamentLobbyViewModel viewModel, TournamentModel tournamentModel, Function1<? super ArrayList<RegisteredPlayer>, Unit> function1) {
        // None of the arguments is checked here. A null tournamentModel or callback would only
        // fail later, inside the details handler, when it is first dereferenced.
        this.viewModel = viewModel;
        this.tournamentModel = tournamentModel;
        // The parameter accepts a function of any supertype of ArrayList<RegisteredPlayer>.
        // Casting through the raw Function1 lets it be stored under the exact element type the
        // handler passes. Because generics are erased, this cast performs no runtime check.
        this.callback = (Function1<ArrayList<RegisteredPlayer>, Unit>) (Function1) function1;
    }

    /**
     * Entry point for the tournament summary details response, and the only path into the
     * callback. The player list is processed in place and then delivered, so a caller sees results
     * only through the callback, never through a return value.
     */
    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int flags, ArrayList<RegisteredPlayer> pPlayers) {
        // Rejects a null list before any helper or the callback runs, so a null never reaches the
        // view model. An empty list passes this check and continues through the same steps.
        Intrinsics.checkNotNullParameter(pPlayers, "pPlayers");
        // This is exact equality, not a bit test. Any flags value that differs from NONE in even
        // one bit skips all processing, and the callback is never invoked for that response.
        if (flags == PacketSetFlags.Companion.getNONE()) {
            // Local alias of the field, holding the same reference, so the markPlayers call below
            // works on the same view model as the two calls before it.
            TournamentLobbyViewModel viewModel = this.viewModel;
            // Runs first, with the model's current state. Places are reset before ranking, so
            // values left from an earlier response are handled before new ranks are assigned to
            // the same list.
            TournamentLobbyViewModel.access$resetPlaces(this.viewModel, pPlayers, tournamentModel.getState());
            // Runs second and reads the model's state again rather than reusing the earlier value.
            // Both reads return whatever the model holds at that moment.
            TournamentLobbyViewModel.access$rankPlayers(this.viewModel, pPlayers, tournamentModel.getState());
            // Runs last, after ranking. It takes the view model's current user, read at this
            // point, and the model's currency, so the marking reflects the latest user and
            // currency when the response is handled.
            TournamentLobbyViewModel.access$markPlayers(viewModel, pPlayers, TournamentLobbyViewModel.access$getCurrentUser$p(viewModel), tournamentModel.getCurrency());
            // The callback gets the same list instance the helpers worked on, so any in-place
            // changes they made are what it sees. It runs synchronously on the thread that called
            // this handler, after all three helpers have returned.
            this.callback.invoke(pPlayers);
        }
    }

    /**
     * Chat commands are not used by the tournament details flow. Forwarding to
     * ServerCommandListener.super keeps whatever default the interface defines, and replacing this
     * call would drop that behaviour for this listener only.
     */
    @Override
    public void onCMD_CHAT(long j, long j2, String str) {
        ServerCommandListener.super.onCMD_CHAT(j, j2, str);
    }

    /**
     * Arguments are passed on unchanged and in the same order, so the two ids and the text reach
     * the default exactly as received.
     */
    @Override
    public void onCMD_CHAT_PRIVATE(long j, long j2, long j3, String str) {
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(j, j2, j3, str);
    }

    /**
     * Error responses go to the interface default and never to the details handler. An error for
     * the details request therefore leaves the callback uninvoked.
     */
    @Override
    public void onErrorResponse(ErrorData errorData) {
        ServerCommandListener.super.onErrorResponse(errorData);
    }

    /**
     * Unlike most overrides here, this one skips the interface default. It passes this listener
     * and the failed request to ResponseDispatcher.reportRequestFailure, so the failure is
     * reported against this listener as its source.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    /**
     * The N_CMD notifications from here onward are pushes this listener does not act on. Each
     * forwards its raw HashMap, primitives or objects unchanged to the matching interface default.
     */
    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(hashMap);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short s, long j) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(s, j);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long j) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(j);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short s) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(s);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long j, long j2, String str, short s) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(j, j2, str, s);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean z) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(z);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long j) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(j);
    }

    /**
     * All six values are forwarded positionally. Reordering the arguments here would silently pass
     * wrong values, because several share the same type.
     */
    @Override
    public void onN_CMD_CHAT_BIGWIN(long j, short s, String str, long j2, int i, int i2) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(j, s, str, j2, i, i2);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage bonusGameChatMessage) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(bonusGameChatMessage);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long j, long j2) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(j, j2);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short s, long j, long j2, long j3) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(s, j, j2, j3);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short s, long j) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(s, j);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long j, String str, long j2, int i) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(j, str, j2, i);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification gameNotification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(gameNotification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long j, long j2, char c) {
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(j, j2, c);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long j, long j2) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(j, j2);
    }

    /**
     * The raw ArrayList is passed on as-is. No element type is checked at this point, so a list
     * with unexpected contents is only detected, if at all, by the default.
     */
    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long j, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(j, arrayList);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long j, long j2, long j3, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(j, j2, j3, arrayList);
    }

    /**
     * Tournament connection notifications are not fed into the player-list callback. Only the
     * summary details response reaches it.
     */
    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(arrayList);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long j, long j2, long j3) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(j, j2, j3);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long j, char c, String str) {
        ServerCommandListener.super.onN_CMD_DISCONNECTED(j, c, str);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(hashMap);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long j, long j2) {
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(onlineMode, j, j2);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long j, short s, short s2, String str) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(j, s, s2, str);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(arrayList);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long j, short s) {
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(j, s);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(arrayList);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long j, short s, short s2) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(j, s, s2);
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
    public void onN_CMD_JACKPOT_VALUE(long j, long j2) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(j, j2);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long j, long j2, long j3, short s, String str, String str2) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(j, j2, j3, s, str, str2);
    }

    /**
     * The byte array is passed by reference, so the default sees the same array object this method
     * received.
     */
    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] bArr, short s, short s2, AppTypes.GameType gameType) {
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(bArr, s, s2, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char c) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(c);
    }

    /**
     * The int and the raw HashMap are forwarded together. This listener keeps no lobby statistics
     * of its own.
     */
    @Override
    public void onN_CMD_LOBBY_STATS(int i, HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(i, hashMap);
    }

    /**
     * Eight arguments are forwarded in declaration order, and the GemType enum value is passed
     * through untouched.
     */
    @Override
    public void onN_CMD_LOYALITY_STATS(short s, long j, short s2, long j2, short s3, short s4, short s5, AppTypes.GemType gemType) {
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(s, j, s2, j2, s3, s4, s5, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long j, long j2) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(chatMessage, j, j2);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long j, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(j, arrayList);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long j, Player2 player) {
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(j, player);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long j, long j2) {
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(j, j2);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long j, OtherPlayerSession.RelationType relationType, short s) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(j, relationType, s);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long j, long j2, short s, long j3) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(j, j2, s, j3);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long j, short s) {
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(j, s);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short s, long j, short s2, short s3) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(s, j, s2, s3);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_READ_MAIL(arrayList);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long j, short s) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(j, s);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long j) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(j);
    }

    /**
     * The boxed Long values are forwarded without unboxing, so a null time is not dereferenced
     * here. Any handling of null is left to the default.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long l, Long l2) {
        ServerCommandListener.super.onN_CMD_SERVER_TIME(l, l2);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long j) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(j);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int i) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(i);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long j, char c, String str, String str2) {
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(j, c, str, str2);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long j, char c, String str, String str2) {
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(j, c, str, str2);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long j, long j2) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(j, j2);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long j, short s, short s2) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(j, s, s2);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long j, AppTypes.ChatBonusType chatBonusType, AppTypes.UserStatus userStatus, String str, int i) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(j, chatBonusType, userStatus, str, i);
    }

    /**
     * Tournament info pushes go to the default. This listener never reads TournamentInfo, and its
     * tournamentModel is not updated from these values.
     */
    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo tournamentInfo) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(tournamentInfo);
    }

    /**
     * This tournament player list arrives through a separate command from the summary details. It
     * is not ranked or marked and does not reach the callback.
     */
    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long j, ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(j, arrayList);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String str) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(str);
    }

    /**
     * This is a different command from the summary details response handled above. A
     * TournamentSummary received here is not used to reset, rank or mark players.
     */
    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(tournamentSummary);
    }

    /**
     * The winner string is forwarded without changes. The callback is not involved.
     */
    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String str) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(str);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long j, long j2) {
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(j, j2);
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
    public void onN_CMD_VIPPOINTS_CHANGED(long j, long j2) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(j, j2);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long j) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(j);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long j, short s, short s2, short s3) {
        ServerCommandListener.super.onN_CMD_VIP_REWARD(j, s, s2, s3);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long j, long j2, GiftChatMessage giftChatMessage) {
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(j, j2, giftChatMessage);
    }

    @Override
    public void onN_CMD_WELCOME(int i) {
        ServerCommandListener.super.onN_CMD_WELCOME(i);
    }

    /**
     * A RequestException goes to the interface default. This differs from the send-failure and
     * timeout overrides, which report through ResponseDispatcher instead.
     */
    @Override
    public void onRequestFailed(RequestException requestException) {
        ServerCommandListener.super.onRequestFailed(requestException);
    }

    /**
     * Timeouts use ResponseDispatcher.reportRequestFailureAlt, not the reportRequestFailure method
     * used for send failures. Both receive this listener and the request, so each is reported
     * against this listener.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    /**
     * The S_CMD responses that follow are forwarded to their defaults in the same way. Among the
     * S_CMD handlers, only the summary details response is processed.
     */
    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long j, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(j, arrayList);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String str, String str2, String str3, String str4, short s, short s2, short s3, short s4, long j) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(str, str2, str3, str4, s, s2, s3, s4, j);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int i, int i2) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, i, i2);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap hashMap) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(hashMap);
    }

    /**
     * The AuthRequestBuilder is forwarded together with the ids and string, and this listener
     * keeps none of them.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long j, String str, long j2, long j3) {
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(authRequestBuilder, j, str, j2, j3);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long j, short s) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(request, j, s);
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
     * Cancellation responses go to the default. The callback is not notified, so a waiting caller
     * gets no player list for a cancelled tournament through this listener.
     */
    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CASH(long j, Request request) {
        ServerCommandListener.super.onS_CMD_CASH(j, request);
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
    public void onS_CMD_CHECK_PRIVACY(short s) {
        ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(s);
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
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix bellaLix) {
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(bellaLix);
    }

    /**
     * The room id, RoomType and originating request are forwarded together, so the default can
     * link the response to its request.
     */
    @Override
    public void onS_CMD_CONNECT_OK(long j, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CONNECT_OK(j, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(gameBonusConfig);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long j, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(j, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long j, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(j, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long j, long j2, long j3) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(j, j2, j3);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long j, List list) {
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(j, list);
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

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long j, short s, String str, long j2, AppTypes.Gender gender) {
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(j, s, str, j2, gender);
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
    public void onS_CMD_FRIENDS_IGNORE_INFO(long j, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(j, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long j, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(j, arrayList);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int i, short s, ArrayList arrayList, Request request) {
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(i, s, arrayList, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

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
    public void onS_CMD_GAME_ROOM(Request request, long j, String str, short s, long j2, long j3) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(request, j, str, s, j2, j3);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, arrayList);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long j) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(j);
    }

    @Override
    public void onS_CMD_INVITATIONS(long j, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(j, arrayList);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long j, List list) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(j, list);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short s, long j, short s2, long j2, short s3, short s4, short s5, AppTypes.GemType gemType) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(s, j, s2, j2, s3, s4, s5, gemType);
    }

    /**
     * The request, seven longs and the raw list are forwarded positionally. The seven longs share
     * one type, so their order is the only thing that tells them apart.
     */
    @Override
    public void onS_CMD_MAILS(Request request, long j, long j2, long j3, long j4, long j5, long j6, long j7, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_MAILS(request, j, j2, j3, j4, j5, j6, j7, arrayList);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long j, List list) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(j, list);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long j, long j2) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(j, j2);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(notificationOptionsData);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long j) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(j);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long j, long j2, long j3, ArrayList arrayList, boolean z) {
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(j, j2, j3, arrayList, z);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String str) {
        ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, str);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short s) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(relationType, s);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long j, long j2, long j3, long j4, long j5) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(j, j2, j3, j4, j5);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short s, short s2, Request request) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(s, s2, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String str, long j) {
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(str, j);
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long j) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(j);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long j) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, j);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long j) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(j);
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
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long j) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, j);
    }

    /**
     * Registration state responses go to the default. This listener holds no registration state,
     * and the player list is not refreshed here.
     */
    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long j, List list) {
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(j, list);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
    }

    /**
     * Tournament history lists are forwarded raw. They are separate from the registered-player
     * list that the details handler processes.
     */
    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(arrayList);
    }

    /**
     * The mobile tournament list goes to the default. Only the summary details response drives the
     * callback.
     */
    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(arrayList);
    }

    /**
     * The details object and its id are forwarded. This listener does not copy them into
     * tournamentModel, so state and currency for later ranking come only from what the model
     * already holds.
     */
    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long j, TournamentDetails tournamentDetails) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(j, tournamentDetails);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long j, long j2, String str, short s) {
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, j, j2, str, s);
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
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short s) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, s);
    }

    @Override
    public void onS_CMD_VIP_INFO(long j, short s, boolean z, long j2) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(j, s, z, j2);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
        ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, vipLegendProgress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long j, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(j, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long j, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(j, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long j) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(j);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long j, long j2, int i, int i2, ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(j, j2, i, i2, arrayList);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    /**
     * The request and SenderType are forwarded unchanged to the interface default.
     */
    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short s, short s2, Request request) {
        ServerCommandListener.super.onS_CMD_VIP_STATUS(s, s2, request);
    }

    /**
     * A successful send goes to the interface default. This listener does nothing between sending
     * the details request and receiving the response, and all of its work happens in the details
     * handler.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ServerCommandListener.super.onSucceedRequestSend(request);
    }
}
