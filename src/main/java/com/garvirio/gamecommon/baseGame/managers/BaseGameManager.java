/*
 * Provides the shared plumbing for game managers that listen to server commands and report changes
 * to their own observers. Each instance holds a MessageDispatcher, either passed in or taken from
 * MessageDispatcher.getInstance(), and a set of GameObserver objects. Subclasses subscribe to
 * command ids through registerEvents and receive the dispatcher's callbacks through the
 * ServerCommandListener methods. They push results out by handing an ObserverCallback to
 * callObservers, which visits every registered observer. Most server callbacks here forward to the
 * interface's default method; the exceptions are the two send-result hooks, which log, and
 * onRequestTimeout, which reports to ResponseDispatcher.
 */
package com.garvirio.gamecommon.baseGame.managers;

import com.google.common.collect.Sets;

import app.text.Log2;

import app.ui.Jackpot;
import app.ui.UserRecord;
import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.PrivacySettings;
import app.ui.OtherPlayerSession.RelationType;

import app.profile.ProfileInfo;

import app.settings.BellaLix;

import android.util.Pair;
import app.game.TableState;
import app.game.FriendData;
import app.ui.ItemInfo;
import tournament2.TournamentPlayer;
import app.lobby.AppTypes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.network.AuthRequestBuilder;
import app.network.MessageDispatcher;
import app.network.ResponseDispatcher;
import app.network.Request;
import app.network.RequestException;
import app.network.ServerCommandListener;

import app.errors.ErrorData;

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

import app.evrino.GiftInfo;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.legendary.BelriTecInfo;

import tournament2.PurchasePacket;
import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentPrize;
import tournament2.TournamentSummary;

import com.garvirio.gamecommon.baseGame.managers.BankManager.BankInfo;
import com.garvirio.gamecommon.baseGame.managers.BankManager.MastersCup;
import com.garvirio.gamecommon.baseGame.managers.BankManager.TransfersInfo;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager.VipLegendProgress;

/**
 * Abstract, so it is never instantiated directly; a subclass must supply resetData and overrides
 * whichever command callbacks it handles, leaving the rest to the forwarding bodies below. It is
 * both a ServerCommandListener fed by the dispatcher and an ObservableManager that feeds its own
 * observers.
 */
public abstract class BaseGameManager implements ServerCommandListener, ObservableManager {
    /**
     * Guava's newHashSet returns a mutable java.util.HashSet, so an observer is held at most once,
     * a null entry is accepted, and observers are visited in no fixed order. The set is not
     * synchronized, so adding, removing and notifying from different threads at once is not
     * coordinated by this class.
     */
    private Set<GameObserver> observers = Sets.newHashSet();
    /**
     * Protected so subclasses can send requests and manage listeners on the same dispatcher that
     * registerEvents and unregisterEvents use. Either constructor sets it, and nothing in this
     * class reassigns it afterwards.
     */
    protected MessageDispatcher communicationManager;

    /**
     * Visitor passed to callObservers. Its visit method receives each observer in turn, so a
     * subclass decides at each call what to tell observers, without this class knowing any
     * observer methods.
     */
    public interface ObserverCallback {
        void visit(GameObserver gameObserver);
    }

    /**
     * Declares no methods, so an ObserverCallback can call nothing on the observer it receives
     * unless it works with a more specific type.
     */
    public interface GameObserver {
    }

    /**
     * Uses the given dispatcher instead of the one the no-argument constructor fetches, so the
     * manager can be pointed at any MessageDispatcher instance.
     */
    public BaseGameManager(MessageDispatcher messageDispatcher) {
        this.communicationManager = messageDispatcher;
    }

    /**
     * Adding an observer that is already present leaves the set unchanged, so that observer is
     * still visited only once per callObservers call.
     */
    @Override // com.garvirio.gamecommon.baseGame.managers.ObservableManager
    public void addObserver(GameObserver observer) {
        this.observers.add(observer);
    }

    /**
     * Walks the live set through HashSet's fail-fast iterator, so a visit that adds or removes an
     * observer on this manager during the loop throws ConcurrentModificationException. With no
     * observers registered, the callback is never invoked.
     */
    protected void callObservers(ObserverCallback observerCallback) {
        for (GameObserver gameObserver : this.observers) {
            observerCallback.visit(gameObserver);
        }
    }

    /**
     * Has no body here; each concrete subclass defines what state it clears.
     */
    public abstract void resetData();

    /**
     * Only logs at verbose level. The failure is not passed to observers or to the interface
     * default.
     */
    @Override // app.network.ServerCommandListener
    public void onFailedRequestSend(Request request) {
        // getClass() returns the runtime subclass, so the log line names the concrete manager
        // rather than BaseGameManager, followed by the request's type code.
        Log2.verbose("%s.onFailedRequestSend cmd: %d", getClass().getName(), request.getType());
    }

    /**
     * Mirrors onFailedRequestSend: a successful send is logged and nothing else happens here.
     */
    @Override // app.network.ServerCommandListener
    public void onSucceedRequestSend(Request request) {
        Log2.verbose("%s.onSucceedRequestSend cmd: %d", getClass().getName(), request.getType());
    }

    /**
     * Registers the listener on the dispatcher once for each id in commandIds, all with the same
     * second argument gid. An empty array registers nothing. A repeated id causes a repeated
     * addGidListener call.
     */
    public void registerEvents(ServerCommandListener serverCommandListener, long gid, int... commandIds) {
        // Reads the array length once before looping. Passing an explicit null array, rather than
        // no ids at all, throws NullPointerException here. Example: registerEvents(listener, 7L,
        // 20, 21) makes two calls, addGidListener(20, 7, listener) and then addGidListener(21, 7,
        // listener).
        int length = commandIds.length;
        for (int i = 0; i < length; i++) {
            this.communicationManager.addGidListener(commandIds[i], gid, serverCommandListener);
        }
    }

    /**
     * Removing an observer that was never added, or was already removed, leaves the set unchanged
     * and raises nothing.
     */
    @Override // com.garvirio.gamecommon.baseGame.managers.ObservableManager
    public void removeObserver(GameObserver observer) {
        this.observers.remove(observer);
    }

    /**
     * Only this manager is passed to removeListener. A different listener object that was given to
     * either registerEvents overload is not named in this call.
     */
    public void unregisterEvents() {
        this.communicationManager.removeListener(this);
    }

    /**
     * Acts like the three-argument overload with gid fixed at 0L. For example,
     * registerEvents(listener, 5, 6) calls addGidListener(5, 0, listener) and then
     * addGidListener(6, 0, listener). No ids means no calls, and an explicit null array throws
     * NullPointerException when the loop starts.
     */
    public void registerEvents(ServerCommandListener serverCommandListener, int... commandIds) {
        for (int i : commandIds) {
            this.communicationManager.addGidListener(i, 0L, serverCommandListener);
        }
    }

    /**
     * Looks the dispatcher up once, during construction. If getInstance later returned a different
     * object, this manager would keep the one it captured here.
     */
    public BaseGameManager() {
        this.communicationManager = MessageDispatcher.getInstance();
    }

    /**
     * ServerCommandListener.super calls the interface's default body, so this override behaves as
     * if it were absent. A subclass that overrides it and still wants the default must call
     * super.onCMD_CHAT itself. The same holds for each plain forwarding callback below.
     */
    @Override // app.network.ServerCommandListener
    public void onCMD_CHAT(final long j, final long j2, final String str) {
        ServerCommandListener.super.onCMD_CHAT(j, j2, str);
    }

    /**
     * The private variant takes one more long than onCMD_CHAT before the text. Because three
     * arguments share the long type, an override that reorders them still compiles but mixes up
     * the values.
     */
    @Override // app.network.ServerCommandListener
    public void onCMD_CHAT_PRIVATE(final long j, final long j2, final long j3, final String str) {
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(j, j2, j3, str);
    }

    /**
     * This path is separate from onRequestFailed, which receives a RequestException, and from
     * onRequestTimeout. Overriding one of the three leaves the other two on their own bodies.
     */
    @Override // app.network.ServerCommandListener
    public void onErrorResponse(final ErrorData errorData) {
        ServerCommandListener.super.onErrorResponse(errorData);
    }

    /**
     * The same HashMap object reaches the default, so any change the default or an override makes
     * to it is visible to whoever built it.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_ADMINS_LIST_CHANGED(final HashMap<Long, Boolean> hashMap) {
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(hashMap);
    }

    /**
     * Carries no data, so an override can only learn that the event arrived.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_ANNIVERSARY_REWARD(final short s, final long j) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(s, j);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_AUTO_PAYOUT(final long j) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(j);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(final short s) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(s);
    }

    /**
     * Two longs, a string and a short go through in their declared order. An override that swaps j
     * and j2 compiles without complaint, because both are long.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_AVATAR_CHANGED(final long j, final long j2, final String str, final short s) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(j, j2, str, s);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_BANK_PROMO_INFO(final boolean z) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(z);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_BONUS_GAME_ACTIVE(final long j) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(j);
    }

    /**
     * Six mixed arguments are forwarded unchanged. j and j2 are both long, and i and i2 are both
     * int, so positions are the only thing that keeps them apart.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_BIGWIN(final long j, final short s, final String str, final long j2, final int i, final int i2) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(j, s, str, j2, i, i2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_BONUS_GAME_V2(final BonusGameChatMessage bonusGameChatMessage) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(bonusGameChatMessage);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_FLOOD_LIMIT(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(j, j2);
    }

    /**
     * Shares the leading short and a long with onN_CMD_CHAT_IGNOR_EXPIRED below but adds two more
     * longs. The two callbacks forward independently.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_IGNOR_ACTIVE(final short s, final long j, final long j2, final long j3) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(s, j, j2, j3);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_IGNOR_EXPIRED(final short s, final long j) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(s, j);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_JACKPOT(final long j, final String str, final long j2, final int i) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(j, str, j2, i);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_LEGENDARY_SPIN(final GameNotification gameNotification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(gameNotification);
    }

    /**
     * The char is forwarded as is. No conversion to a number or to a string happens here.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_LOCKED(final long j, final long j2, final char c) {
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(j, j2, c);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_NOT_VERIFIED(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(j, j2);
    }

    /**
     * Each entry is an android.util.Pair of boxed Long and Short, so either value may be null. An
     * override that unboxes them must check first, or it will throw NullPointerException.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(final long j, final ArrayList<Pair<Long, Short>> arrayList) {
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CLUB_GAME_FINISHED(final long j, final long j2, final long j3, final ArrayList<TableState.Seat> arrayList) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(j, j2, j3, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(final ArrayList<Long> arrayList) {
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_CREDIT_CHANGED(final long j, final long j2, final long j3) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(j, j2, j3);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_DISCONNECTED(final long j, final char c, final String str) {
        ServerCommandListener.super.onN_CMD_DISCONNECTED(j, c, str);
    }

    /**
     * Raw HashMap, so element types are not checked at compile time. An override that casts keys
     * or values can only fail with ClassCastException when it reads them.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_FREE_SPINS_LIST(final HashMap hashMap) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(hashMap);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_FRIENDS_BOX_INFO(final OnlineMode onlineMode, final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(onlineMode, j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_FRIENDS_LIST_CHANGED(final long j, final short s, final short s2, final String str) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(j, s, s2, str);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_FRIENDS_LIST_MOBILE(final Map<Long, AppTypes.OnlineMode> map) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(map);
    }

    /**
     * Raw ArrayList, with the same unchecked-element rule as the free-spins map above.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_GAMES_TO_RESTORE(final ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_GAME_PLAY_STOPED(final long j, final short s) {
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(j, s);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_IGNORED_LIST(final ArrayList<Long> arrayList) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_IGNORED_LIST_CHANGED(final long j, final short s, final short s2) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(j, s, s2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_IGNORE_ME_LIST(final ArrayList<Long> arrayList) {
        ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_INVITATION(final UserRecord userRecord) {
        ServerCommandListener.super.onN_CMD_INVITATION(userRecord);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_JACKPOT_VALUE(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_LAST_TRANSACTION(final long j, final long j2, final long j3, final short s, final String str, final String str2) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(j, j2, j3, s, str, str2);
    }

    /**
     * The byte array is the same object the caller supplied. An override that writes into it
     * changes the caller's data as well.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_LEAGUE_GAME_ACTIVE(final byte[] bArr, final short s, final short s2, final GameType gameType) {
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(bArr, s, s2, gameType);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_LOBBY_NEW_VERSION(final char c) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(c);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_LOBBY_STATS(final int i, final HashMap<Long, TournamentPrize> hashMap) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(i, hashMap);
    }

    /**
     * Eight parameters ending in GemType. onS_CMD_LOYALITY_STATS further down has the identical
     * list but forwards separately, so overriding one does not change the other.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_LOYALITY_STATS(final short s, final long j, final short s2, final long j2, final short s3, final short s4, final short s5, final GemType gemType) {
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(s, j, s2, j2, s3, s4, s5, gemType);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_NEW_MAIL(final ChatMessage chatMessage, final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(chatMessage, j, j2);
    }

    /**
     * The player list is forwarded as the same ArrayList object. An empty list simply reaches the
     * default empty.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_PLAYERS_LIST(final long j, final ArrayList<Player2> arrayList) {
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_PLAYER_CONNECTED(final long j, final Player2 player) {
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(j, player);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_PLAYER_DISCONNECTED(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_PLAYER_RELATION_CHANGED(final long j, final RelationType relationType, final short s) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(j, relationType, s);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_PLAYER_STATUS_CHANGED(final long j, final long j2, final short s, final long j3) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(j, j2, s, j3);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_PLAYER_VIP_CHANGED(final long j, final short s) {
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(j, s);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_RANK_LEVEL_CHANGED(final short s, final long j, final short s2, final short s3) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(s, j, s2, s3);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_READ_MAIL(final ArrayList arrayList) {
        ServerCommandListener.super.onN_CMD_READ_MAIL(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_REMOVE_CHAT_MESSAGES(final long j, final short s) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(j, s);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_SERVER_AVAILABLE(final long j) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(j);
    }

    /**
     * Both timestamps arrive boxed as Long, so either may be null. Forwarding does not unbox them,
     * so no NullPointerException arises here, but an override that does arithmetic on them must
     * check for null first.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_SERVER_TIME(final Long l, final Long l2) {
        ServerCommandListener.super.onN_CMD_SERVER_TIME(l, l2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_SERVER_UNAVAILABLE(final long j) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(j);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_SPADES_CHANGED(final int i) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(i);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_SYSTEM_CHAT(final long j, final char c, final String str, final String str2) {
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(j, c, str, str2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_SYSTEM_MSG(final long j, final char c, final String str, final String str2) {
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(j, c, str, str2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TABLE_ADMIN_CHANGED(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TABLE_SETTINGS_CHANGE(final long j, final short s, final short s2) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(j, s, s2);
    }

    /**
     * Two AppTypes enums sit between the leading long and the string. Enum parameters may still be
     * null, and nothing here checks them.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(final long j, final ChatBonusType chatBonusType, final UserStatus userStatus, final String str, final int i) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(j, chatBonusType, userStatus, str, i);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TOURNAMENT_INFO(final TournamentInfo tournamentInfo) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(tournamentInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(final long j, final ArrayList<TournamentPlayer> arrayList) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TOURNAMENT_START_SOON(final String str) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(str);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TOURNAMENT_SUMMARY(final TournamentSummary tournamentSummary) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(tournamentSummary);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_TOURNAMENT_WINNER(final String str) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(str);
    }

    /**
     * Takes the same TransfersInfo type as onS_CMD_TRANSFERS_INFO. The two are separate callbacks,
     * and each forwards to its own default.
     */
    @Override // app.network.ServerCommandListener
    public void onN_CMD_TRANSFERS_INFO(final TransfersInfo transfersInfo) {
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_USER_ACCOUNT(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_USER_PROPERTIES(final UserProperties userProperties) {
        ServerCommandListener.super.onN_CMD_USER_PROPERTIES(userProperties);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_USER_SOCIAL_STATS(final UserSocialStats userSocialStats) {
        ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(userSocialStats);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_VIPPOINTS_CHANGED(final long j, final long j2) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(final long j) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(j);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_VIP_REWARD(final long j, final short s, final short s2, final short s3) {
        ServerCommandListener.super.onN_CMD_VIP_REWARD(j, s, s2, s3);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(final long j, final long j2, final GiftChatMessage giftChatMessage) {
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(j, j2, giftChatMessage);
    }

    @Override // app.network.ServerCommandListener
    public void onN_CMD_WELCOME(final int i) {
        ServerCommandListener.super.onN_CMD_WELCOME(i);
    }

    /**
     * Forwards the RequestException to the default. Unlike onRequestTimeout below, no
     * ResponseDispatcher call is made here.
     */
    @Override // app.network.ServerCommandListener
    public void onRequestFailed(final RequestException requestException) {
        ServerCommandListener.super.onRequestFailed(requestException);
    }

    /**
     * The one command callback that does not use the interface default. It hands this manager and
     * the timed-out request to ResponseDispatcher.reportRequestFailureAlt, so a subclass that
     * overrides it without calling super skips that report.
     */
    @Override // app.network.ServerCommandListener
    public void onRequestTimeout(final Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    /**
     * The list is typed as BankManager.HistoryEntry, so its elements are checked at compile time,
     * unlike the raw lists elsewhere in this class.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_ACCOUNT_HISTORY(final long j, final ArrayList<BankManager.HistoryEntry> arrayList) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(j, arrayList);
    }

    /**
     * Four strings, four shorts and a trailing long. With such long runs of the same type,
     * argument order is the main thing an override can get wrong without a compiler error.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_ACCOUNT_INFO(final String s, final String s2, final String s3, final String s4, final short s5, final short s6, final short s7, final short s8, final long j) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(s, s2, s3, s4, s5, s6, s7, s8, j);
    }

    /**
     * Request comes first here but last in onS_CMD_CASH and onS_CMD_CONNECT_OK. Each parameter
     * order follows its interface method and is kept unchanged.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_ACTIVATE_FREE_SPINS(final Request request, final int i, final int i2) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, i, i2);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_ADMINS_LIST(final HashMap<Long, Boolean> hashMap) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(hashMap);
    }

    /**
     * The AuthRequestBuilder object is forwarded as the first argument, ahead of three longs and a
     * string.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_AUTH_CONNECT_OK(final AuthRequestBuilder authRequestBuilder, final long j, final String str, final long j2, final long j3) {
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(authRequestBuilder, j, str, j2, j3);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_AVATAR_VER(final Request request, final long j, final short s) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(request, j, s);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_BANK_INFO(final BankInfo bankInfo) {
        ServerCommandListener.super.onS_CMD_BANK_INFO(bankInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CALL_ADMIN() {
        ServerCommandListener.super.onS_CMD_CALL_ADMIN();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CANCEL_SIT_RESERVATION() {
        ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CANCEL_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
    }

    /**
     * Unlike most request-result callbacks, the Request here is the second parameter, after the
     * long.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_CASH(final long j, final Request request) {
        ServerCommandListener.super.onS_CMD_CASH(j, request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CHANGE_EMAIL_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_CHANGE_EMAIL_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CHANGE_PASSWORD_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_CHANGE_PASSWORD_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CHANGE_PROFILE_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_CHANGE_PROFILE_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        ServerCommandListener.super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CHECK_PRIVACY(final short s) {
        ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(s);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CLUB_KICK_FROM_SIT() {
        ServerCommandListener.super.onS_CMD_CLUB_KICK_FROM_SIT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CONFIRM_EMAIL_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_CONFIRM_EMAIL_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CONFIRM_TEL_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_CONFIRM_TEL_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CONNECT_BOX_GAME(final BellaLix bellaLix) {
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(bellaLix);
    }

    /**
     * Also used with the same long, RoomType and Request shape by onS_CMD_CREATE_CLUB_TABLE below.
     * The two forward independently.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_CONNECT_OK(final long j, final RoomType roomType, final Request request) {
        ServerCommandListener.super.onS_CMD_CONNECT_OK(j, roomType, request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CRAZY_MISSIONS(final GameBonusConfig gameBonusConfig) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(gameBonusConfig);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CREATE_CLUB_TABLE(final long j, final RoomType roomType, final Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(j, roomType, request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CREATE_ROOM_OK(final long j, final Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(j, request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_CREDIT_INFO(final long j, final long j2, final long j3) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(j, j2, j3);
    }

    /**
     * Raw List preceded by a long, the same shape as the legendary-spin, masters-cup and super-cup
     * ranking callbacks. Entries are unchecked in all of them.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_DAILY_LEAGUE_RANKING(final long j, final List list) {
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(j, list);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_DELETE_MAIL(final Request request) {
        ServerCommandListener.super.onS_CMD_DELETE_MAIL(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_DELETE_MESSAGE_THREAD(final Request request) {
        ServerCommandListener.super.onS_CMD_DELETE_MESSAGE_THREAD(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_DISCONNECT_BOX_GAME() {
        ServerCommandListener.super.onS_CMD_DISCONNECT_BOX_GAME();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FIRST_MASTER_DATA(final long j, final short s, final String str, final long j2, final Gender gender) {
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(j, s, str, j2, gender);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FIRST_STATISTICS_DATA(final FirstStatisticsResponse firstStatisticsResponse) {
        ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(firstStatisticsResponse);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
    }

    /**
     * Has the same signature as onS_CMD_FRIENDS_IGNORE_LIST below, and overriding either leaves
     * the other forwarding to its own default.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIENDS_IGNORE_INFO(final long j, final ArrayList<ItemInfo.ItemInfoWithFlag> arrayList) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIENDS_IGNORE_LIST(final long j, final ArrayList<ItemInfo.ItemInfoWithFlag> arrayList) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(j, arrayList);
    }

    /**
     * An int, a short, a typed FriendData list and the Request are forwarded in that order. The
     * list's element type is checked at compile time.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIENDS_INFO(final int i, final short s, final ArrayList<FriendData> arrayList, final Request request) {
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(i, s, arrayList, request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIEND_ACCEPT_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIEND_ADD_RESULT(final Request request, final InvitationResult invitationResult) {
        ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(request, invitationResult);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_FRIEND_REMOVE_OK(final Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_REMOVE_OK(request);
    }

    /**
     * Raw ArrayList after the Request, so the default and any override read untyped elements.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_GAME_BONUS_HISTORY(final Request request, final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(request, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_GAME_ROOM(final Request request, final long j, final String str, final short s, final long j2, final long j3) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(request, j, str, s, j2, j3);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_GAME_ROOMS(final Request request, final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(final long j) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(j);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_INVITATIONS(final long j, final ArrayList<UserRecord> arrayList) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_JACKPOTS(final Request request, final Jackpot jackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_LEGENDARY_SPIN_INFO(final BelriTecInfo belriTecInfo) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_LEGENDARY_SPIN_RANKING(final long j, final List list) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(j, list);
    }

    /**
     * Same parameter list as onN_CMD_LOYALITY_STATS above. The two callbacks stay independent.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_LOYALITY_STATS(final short s, final long j, final short s2, final long j2, final short s3, final short s4, final short s5, final GemType gemType) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(s, j, s2, j2, s3, s4, s5, gemType);
    }

    /**
     * Seven longs sit between the Request and the message list. An override that swaps any two of
     * them compiles, so positions must be kept exactly.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_MAILS(final Request request, final long j, final long j2, final long j3, final long j4, final long j5, final long j6, final long j7, final ArrayList<ChatMessage> arrayList) {
        ServerCommandListener.super.onS_CMD_MAILS(request, j, j2, j3, j4, j5, j6, j7, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_MASTERS_CUP_INFO(final MastersCup mastersCup) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(mastersCup);
    }

    /**
     * Same long-plus-raw-List shape as the daily league ranking. Elements are not type-checked.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_MASTERS_CUP_RANKING(final long j, final List list) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(j, list);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_MONEY_MOVE_OK(final long j, final long j2) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(j, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_NOTIFICATIONS_OPTIONS(final NotificationOptionsData notificationOptionsData) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(notificationOptionsData);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_OPEN_SAFE_RESULT(final long j) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(j);
    }

    /**
     * Three longs, a typed ItemInfoWithRange list and a trailing boolean are passed through in
     * order.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_PLAYERS_GALLERY(final long j, final long j2, final long j3, final ArrayList<ItemInfo.ItemInfoWithRange> arrayList, final boolean z) {
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(j, j2, j3, arrayList, z);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_PLAYER_NICK(final Request request, final String str) {
        ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, str);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_PLAYER_PROFILE_INFO(final ProfileInfo profileInfo) {
        ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_PLAYER_RELATION(final RelationType relationType, final short s) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(relationType, s);
    }

    /**
     * Five longs in a row. Only their position tells them apart, so an override must keep the
     * order.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_PLAYER_STATS_INFO(final long j, final long j2, final long j3, final long j4, final long j5) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(j, j2, j3, j4, j5);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_PROFILE_ACCESS_DENIED(final short s, final short s2, final Request request) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(s, s2, request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(final String str, final long j) {
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(str, j);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_RANK_INFO(final PurchasePacket purchasePacket) {
        ServerCommandListener.super.onS_CMD_RANK_INFO(purchasePacket);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_READ_MAIL(final Request request) {
        ServerCommandListener.super.onS_CMD_READ_MAIL(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_REG_ACCOUNT_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_REG_ACCOUNT_RESULT(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_REG_CONNECT_OK(final Request request) {
        ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(request);
    }

    /**
     * Carries no data. The same is true of onS_CMD_REG_DEVICE_OK below and
     * onS_CMD_UNREG_DEVICE_FCM further on.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_REG_DEVICE_FCM() {
        ServerCommandListener.super.onS_CMD_REG_DEVICE_FCM();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_REG_DEVICE_OK() {
        ServerCommandListener.super.onS_CMD_REG_DEVICE_OK();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        ServerCommandListener.super.onS_CMD_REMIND_SAFE_PIN_RESULT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_RESERVE_SIT() {
        ServerCommandListener.super.onS_CMD_RESERVE_SIT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(final long j) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(j);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_SEND_MAIL_RESULT(final Request request, final long j) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, j);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_SET_AVATAR_RESULT(final long j) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(j);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_SET_NICK_OK(final Request request) {
        ServerCommandListener.super.onS_CMD_SET_NICK_OK(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_SET_SAFE_MSG_RESULT(final Request request) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(request);
    }

    /**
     * Request first, then a long, the reverse of onS_CMD_CASH's order.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_SET_SAFE_PIN_RESULT(final Request request, final long j) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, j);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    /**
     * Another long-plus-raw-List ranking callback, forwarded the same way as the masters-cup and
     * daily league versions.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_SUPER_CUP_RANKING(final long j, final List list) {
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(j, list);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TABLE_SETTINGS_CHANGE(final Request request) {
        ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
    }

    /**
     * Raw ArrayList, as is the list in onS_CMD_TOURNAMENTS_MOBILE below. Neither has compile-time
     * element checks.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TOURNAMENTS_MOBILE(final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(final long j, final TournamentDetails tournamentDetails) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(j, tournamentDetails);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(final int i, final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(i, arrayList);
    }

    /**
     * Pairs with onN_CMD_TRANSFERS_INFO by type only. Each forwards on its own.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_TRANSFERS_INFO(final TransfersInfo transfersInfo) {
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(final Request request, final long j, final long j2, final String str, final short s) {
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, j, j2, str, s);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_TRANSFER_RESULT() {
        ServerCommandListener.super.onS_CMD_TRANSFER_RESULT();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_UNREG_DEVICE_FCM() {
        ServerCommandListener.super.onS_CMD_UNREG_DEVICE_FCM();
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_USER_PRIVACY_SETTINGS(final Request request, final PrivacySettings privacySettings) {
        ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(request, privacySettings);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_VERIFY_TEL_RESULT(final Request request, final short s) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, s);
    }

    /**
     * The boolean sits between the short and the second long, and its position is kept.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_INFO(final long j, final short s, final boolean z, final long j2) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(j, s, z, j2);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_LEGEND_PROGRESS(final Request request, final VipLegendProgress vipLegendProgress) {
        ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, vipLegendProgress);
    }

    /**
     * Typed as PlayerDataManager.VipPointsEntry. Most of the VIP shop lists that follow are raw
     * ArrayLists instead.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_POINTS_HISTORY(final ArrayList<PlayerDataManager.VipPointsEntry> arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(arrayList);
    }

    /**
     * Raw ArrayList after a long, the same shape as onS_CMD_VIP_SHOP_FRIENDS_LIST below.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(final long j, final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_DATA(final GiftInfo giftInfo) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(final long j, final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(j, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(final long j) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(j);
    }

    /**
     * Raw ArrayList alone, with no leading id.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_HISTORY(final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(arrayList);
    }

    /**
     * Two longs, two ints and a raw list. The same-typed pairs make argument order the risk in an
     * override.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(final long j, final long j2, final int i, final int i2, final ArrayList arrayList) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(j, j2, i, i2, arrayList);
    }

    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    /**
     * The SenderType enum is forwarded unchanged alongside the Request, and may be null without
     * any check here.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(final Request request, final SenderType senderType) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    /**
     * Two shorts come before the Request, unlike most callbacks that put the Request first.
     */
    @Override // app.network.ServerCommandListener
    public void onS_CMD_VIP_STATUS(final short s, final short s2, final Request request) {
        ServerCommandListener.super.onS_CMD_VIP_STATUS(s, s2, request);
    }
}
