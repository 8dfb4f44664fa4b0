/*
 * Holds the client-side state for a box draw, its rank box counts and cup data, and links it to
 * the server through communicationManager and to UI observers through callObservers. Three
 * suspend-style methods, fetchResult, fetchStatus and fetchLootBox, each send at most one command.
 * Each attaches a one-off ServerCommandListener that resumes a cancellable continuation on an
 * error, a send failure or one specific answer, and passes every other callback to the interface
 * defaults. Commands registered in the constructor reach the class-level handlers, which update
 * rankInfo, masterCupInfo and the pending flags before notifying observers. setFlags raises the
 * three flags read by isReady, isActive and isLocked, and the matching answers clear them one at a
 * time. refresh bumps rankInfo's box counts locally, and a rank-level push whose total disagrees
 * with them asks the server for rank info again.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

import app.errors.ErrorData;

import app.game2.FirstStatisticsResponse;
import app.game2.GameBonusConfig;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import app.legendary.BelriTecInfo;

import app.lobby.AppTypes;

import app.net.msg.CloseDrawRequest;
import app.net.msg.PacketSendShort;

import app.network.AuthRequestBuilder;
import app.network.Outcome;
import app.network.Request;
import app.network.RequestException;
import app.network.ResponseDispatcher;
import app.network.Result;
import app.network.ServerCommandListener;

import app.profile.ProfileInfo;

import app.settings.BellaLix;

import tournament2.ItemRepository;
import tournament2.LootBoxDraw;
import tournament2.LootBoxFactory;
import tournament2.PurchasePacket;
import tournament2.TournamentController;
import tournament2.TournamentDetails;
import tournament2.TournamentHost;
import tournament2.TournamentInfo;
import tournament2.TournamentItem;
import tournament2.TournamentListener;
import tournament2.TournamentScreen;
import tournament2.TournamentSummary;

import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;

import app.evrino.GiftInfo;

/**
 * One set of fields backs four interfaces, so the item getters, the draw control calls and the
 * observer callbacks all read the same spinData and rankInfo. Nothing here is synchronized, so
 * public calls and listener callbacks change these fields without any locking.
 */
public final class SpinManager extends BaseGameManager implements
        ItemRepository, TournamentController, TournamentListener, TournamentScreen {
    /**
     * busy is set through setFlags and cleared only when a missions answer arrives in
     * requestAlvaLia.
     */
    private boolean busy;
    /**
     * Raised through setFlags and read back by isActive. A masters cup info answer sets it to
     * false, so isActive turns false once that data has arrived, unless setFlags raises it again.
     */
    private boolean cupPending;
    /**
     * Raised through setFlags and exposed by isLocked. The legendary spin info handler sets it to
     * false before it notifies observers.
     */
    private boolean spinPending;
    /**
     * Injected host that is used here only by getSummary to read the gender mode. The constructor
     * rejects null, so getSummary can dereference it without a check.
     */
    private final TournamentHost accountsRepository;
    /**
     * Starts as a fresh default instance so it is never null. Each masters cup answer replaces it
     * wholesale before observers are notified.
     */
    private BankManager.MastersCup masterCupInfo;
    /**
     * Holds per-level box counts and open counts. isTierCountMismatch and refresh work on
     * getBoxCounts, while hasLootBox and getReelIndexes read getOpenCounts. It is replaced by
     * onS_CMD_RANK_INFO and patched in place by rank level pushes and by refresh.
     */
    private PurchasePacket rankInfo;
    /**
     * The current draw. It starts as an empty LootBoxDraw and is swapped for a factory-built draw
     * when fetchLootBox succeeds. Its enabled flag decides whether fetchStatus contacts the server
     * or finishes at once.
     */
    private LootBoxDraw spinData;
    /**
     * The last missions config returned through fetchResult. Missions pushed to
     * onS_CMD_CRAZY_MISSIONS go to observers without being stored here.
     */
    private GameBonusConfig mission;

    /**
     * Every field gets a non-null starting value before registration, so handlers and getters can
     * run as soon as commands start to arrive.
     */
    public SpinManager(TournamentHost accountsRepository) {
        super();
        // Fails fast on a null host, so the getSummary call chain cannot hit a null host later.
        Intrinsics.checkNotNullParameter(accountsRepository, "accountsRepository");
        this.accountsRepository = accountsRepository;
        masterCupInfo = new BankManager.MastersCup();
        // Builds an initial rank packet from literal defaults, so rankInfo is not null before the
        // first rank answer. From here on, isTierCountMismatch needs getBoxCounts to yield at
        // least five entries.
        rankInfo = new PurchasePacket.Builder(null, (short) 0, 0L, false, (short) 0, 0L, 0, null, 255, null).build();
        spinData = new LootBoxDraw();
        mission = new GameBonusConfig();
        // Registers this manager for the five listed command codes. Registration comes last so
        // that every field the handlers touch is already assigned when the first command arrives.
        registerEvents(this, new int[]{880, 473, 400, 410, 878});
    }

    // True when the locally kept box counts do not add up to the total reported by the server.
    private final boolean isTierCountMismatch(short tierCount) {
        // Sums exactly the first five entries. Entries past index four are ignored, fewer than
        // five entries throws ArrayIndexOutOfBoundsException, and a null entry throws on intValue.
        // Example: counts {2,1,0,0,3} sum to 6, so a tierCount of 6 gives false and 7 gives true.
        return rankInfo.getBoxCounts()[0].intValue() + rankInfo.getBoxCounts()[1].intValue()
                + rankInfo.getBoxCounts()[2].intValue() + rankInfo.getBoxCounts()[3].intValue()
                + rankInfo.getBoxCounts()[4].intValue() != tierCount;
    }

    /**
     * Each notify helper casts every observer to SpinManager.Observer. Any observer attached to
     * this manager must implement that interface, or the cast throws ClassCastException partway
     * through the broadcast.
     */
    private final void notifyMission(GameBonusConfig mission) {
        callObservers(observer -> ((Observer) observer).onMission(mission));
    }

    /**
     * Forwards legendary spin info. Its caller clears spinPending first, so an observer that calls
     * isLocked inside the callback already sees false.
     */
    private final void notifyBelriTec(BelriTecInfo belriTecInfoResponse) {
        callObservers(observer -> ((Observer) observer).onBelriTecInfo(belriTecInfoResponse));
    }

    /**
     * Passes on the incoming cup object, which the caller has just stored in masterCupInfo. The
     * field and the callback argument are therefore the same instance.
     */
    private final void notifyMasterCup(BankManager.MastersCup masterCupInfoData) {
        callObservers(observer -> ((Observer) observer).onMasterCupInfo(masterCupInfoData));
    }

    /**
     * Called with the packet that was just stored, so observers and later reads of rankInfo see
     * the same object.
     */
    private final void notifyRankInfo(PurchasePacket rankInfo) {
        callObservers(observer -> ((Observer) observer).onRankInfo(rankInfo));
    }

    /**
     * Passes four separate values instead of the packet. The caller reads coins from rankInfo at
     * call time, because the push itself carries no coins.
     */
    private final void notifyRankLevel(short level, long expiryTime, short quantity, long coins) {
        callObservers(observer -> ((Observer) observer).onRankLevelChanged(level, expiryTime, quantity, coins));
    }

    @Override
    public AppTypes.Gender getSummary() {
        // Reads the gender mode through the host's timer object. The Kotlin check then throws
        // NullPointerException if the chain yields null, instead of handing null to callers that
        // expect a non-null value.
        AppTypes.Gender gender = accountsRepository.getTimer().getMode();
        Intrinsics.checkNotNullExpressionValue(gender, "accountsRepository.getUser().sex");
        return gender;
    }

    @Override
    public Object fetchResult(Continuation<? super Outcome<GameBonusConfig>> continuation) {
        // Wraps the intercepted caller continuation in the same way as
        // suspendCancellableCoroutine, so resumption goes through the caller's dispatcher.
        CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        CancellableContinuation cont = continuationImpl;
        // Must run before the request is sent. This ties cancellation of the caller to this
        // continuation before any listener can resume it.
        continuationImpl.initCancellability();
        // Sends command code 409 with a one-off listener. The three handlers that call
        // cont.resumeWith end the wait, and every other override only delegates to the interface
        // default.
        communicationManager.sendRequest(409, new ServerCommandListener() {
            @Override
            public void onErrorResponse(ErrorData pErrorData) {
                Intrinsics.checkNotNullParameter(pErrorData, "pErrorData");
                // Server error data is passed through unchanged as the Outcome error.
                cont.resumeWith(new Outcome.Error<>(pErrorData));
            }

            @Override
            public void onRequestFailed(RequestException pException) {
                Intrinsics.checkNotNullParameter(pException, "pException");
                // The exception is dropped and an empty ErrorData is reported in its place, so its
                // details never reach the caller.
                cont.resumeWith(new Outcome.Error<>(new ErrorData()));
            }

            @Override
            public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig mission) {
                Intrinsics.checkNotNullParameter(mission, "mission");
                // Clearing busy here makes isReady return false once missions data has come back
                // through this request. setFlags is the only other place that changes busy.
                busy = false;
                // Stored before resuming, so code that runs when the caller wakes up already finds
                // the new config in the field.
                SpinManager.this.mission = mission;
                // Resumes the caller with the config. Observers are not notified from here, unlike
                // in the class-level onS_CMD_CRAZY_MISSIONS handler. A second resumeWith on the
                // same continuation would throw unless the continuation was cancelled, so each of
                // these handlers resumes once.
                cont.resumeWith(new Outcome.Value<>(mission));
            }

            // Chat and the other unrelated callbacks below are handed to the ServerCommandListener
            // defaults. Those defaults cannot reach the local cont, so none of them ends this wait
            // or changes manager state.
            @Override
            public void onCMD_CHAT(long pChatID, long pPlayerID, String pMessage) {
                ServerCommandListener.super.onCMD_CHAT(pChatID, pPlayerID, pMessage);
            }

            @Override
            public void onCMD_CHAT_PRIVATE(long pFromPlayerId, long pToPlayerId, long pPrivateId, String pMessage) {
                ServerCommandListener.super.onCMD_CHAT_PRIVATE(pFromPlayerId, pToPlayerId, pPrivateId, pMessage);
            }

            // A failed send is only passed on. onRequestFailed, not this callback, is the one that
            // ends the wait with an error Outcome.
            @Override
            public void onFailedRequestSend(Request pRequest) {
                ServerCommandListener.super.onFailedRequestSend(pRequest);
            }

            @Override
            public void onN_CMD_ADMINS_LIST_CHANGED(HashMap pAdminsList) {
                ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(pAdminsList);
            }

            @Override
            public void onN_CMD_AFTER_USER_PAYMENT() {
                ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
            }

            @Override
            public void onN_CMD_ANNIVERSARY_REWARD(short pYears, long pAmount) {
                ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(pYears, pAmount);
            }

            @Override
            public void onN_CMD_AUTO_PAYOUT(long pAmount) {
                ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(pAmount);
            }

            @Override
            public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short pFreeTelChanges) {
                ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(pFreeTelChanges);
            }

            @Override
            public void onN_CMD_AVATAR_CHANGED(long pChatID, long pPlayerID, String pAvatarName, short pAvatarVer) {
                ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(pChatID, pPlayerID, pAvatarName, pAvatarVer);
            }

            @Override
            public void onN_CMD_BANK_PROMO_INFO(boolean pEnabled) {
                ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(pEnabled);
            }

            @Override
            public void onN_CMD_BONUS_GAME_ACTIVE(long pGameID) {
                ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(pGameID);
            }

            @Override
            public void onN_CMD_CHAT_BIGWIN(long pChatID, short pGameID, String pRoomName, long pWinAmount, int pCashCur, int pRealCur) {
                ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(pChatID, pGameID, pRoomName, pWinAmount, pCashCur, pRealCur);
            }

            @Override
            public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage pMessage) {
                ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(pMessage);
            }

            @Override
            public void onN_CMD_CHAT_FLOOD_LIMIT(long pRetry, long pIgnoreUntil) {
                ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(pRetry, pIgnoreUntil);
            }

            @Override
            public void onN_CMD_CHAT_IGNOR_ACTIVE(short pFloodingAttempts, long pEventID, long pTimeout, long pIgnoreTimeoutMinutes) {
                ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(pFloodingAttempts, pEventID, pTimeout, pIgnoreTimeoutMinutes);
            }

            @Override
            public void onN_CMD_CHAT_IGNOR_EXPIRED(short pCharsCount, long pTimeSec) {
                ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(pCharsCount, pTimeSec);
            }

            @Override
            public void onN_CMD_CHAT_JACKPOT(long pChatID, String pNick, long pGameID, int pWinAmount) {
                ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(pChatID, pNick, pGameID, pWinAmount);
            }

            @Override
            public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification pNotification) {
                ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(pNotification);
            }

            @Override
            public void onN_CMD_CHAT_LOCKED(long pChatID, long pTimeout, char pReason) {
                ServerCommandListener.super.onN_CMD_CHAT_LOCKED(pChatID, pTimeout, pReason);
            }

            @Override
            public void onN_CMD_CHAT_NOT_VERIFIED(long pChatID, long pPlayerID) {
                ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(pChatID, pPlayerID);
            }

            @Override
            public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long pChatID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(pChatID, pPlayers);
            }

            @Override
            public void onN_CMD_CLUB_GAME_FINISHED(long pClubID, long pPlayerID, long pGameID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(pClubID, pPlayerID, pGameID, pPlayers);
            }

            @Override
            public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList pTournaments) {
                ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(pTournaments);
            }

            @Override
            public void onN_CMD_CREDIT_CHANGED(long pLeft, long pGain, long pCredit) {
                ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(pLeft, pGain, pCredit);
            }

            @Override
            public void onN_CMD_DISCONNECTED(long pChatID, char pPlayerIndex, String pPlayerName) {
                ServerCommandListener.super.onN_CMD_DISCONNECTED(pChatID, pPlayerIndex, pPlayerName);
            }

            @Override
            public void onN_CMD_FREE_SPINS_LIST(HashMap pFreeSpins) {
                ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(pFreeSpins);
            }

            @Override
            public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode pMode, long pCount, long pTotal) {
                ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(pMode, pCount, pTotal);
            }

            @Override
            public void onN_CMD_FRIENDS_LIST_CHANGED(long pUserID, short pModification, short pRelation, String pMessage) {
                ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(pUserID, pModification, pRelation, pMessage);
            }

            @Override
            public void onN_CMD_FRIENDS_LIST_MOBILE(Map pFriends) {
                ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(pFriends);
            }

            @Override
            public void onN_CMD_GAMES_TO_RESTORE(ArrayList pGames) {
                ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(pGames);
            }

            @Override
            public void onN_CMD_GAME_PLAY_STOPED(long pTimeout, short pReason) {
                ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(pTimeout, pReason);
            }

            @Override
            public void onN_CMD_IGNORED_LIST(ArrayList pIgnored) {
                ServerCommandListener.super.onN_CMD_IGNORED_LIST(pIgnored);
            }

            @Override
            public void onN_CMD_IGNORED_LIST_CHANGED(long pUserID, short pModification, short pIgnoreID) {
                ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(pUserID, pModification, pIgnoreID);
            }

            @Override
            public void onN_CMD_IGNORE_ME_LIST(ArrayList pIgnoredBy) {
                ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(pIgnoredBy);
            }

            @Override
            public void onN_CMD_INVITATION(UserRecord pInvitation) {
                ServerCommandListener.super.onN_CMD_INVITATION(pInvitation);
            }

            @Override
            public void onN_CMD_JACKPOT_VALUE(long pJackpotValue, long pHistoryID) {
                ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(pJackpotValue, pHistoryID);
            }

            @Override
            public void onN_CMD_LAST_TRANSACTION(long pPacketCount, long pPacketNumber, long pPacketId, short pRecCounter, String pInternalOrderId, String pReturnUrl) {
                ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(pPacketCount, pPacketNumber, pPacketId, pRecCounter, pInternalOrderId, pReturnUrl);
            }

            @Override
            public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] pData, short pIndex, short pIsLast, AppTypes.GameType pGameType) {
                ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(pData, pIndex, pIsLast, pGameType);
            }

            @Override
            public void onN_CMD_LOBBY_NEW_VERSION(char pNewVersion) {
                ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(pNewVersion);
            }

            @Override
            public void onN_CMD_LOBBY_STATS(int pOnlinePlayers, HashMap pPlayers) {
                ServerCommandListener.super.onN_CMD_LOBBY_STATS(pOnlinePlayers, pPlayers);
            }

            @Override
            public void onN_CMD_LOYALITY_STATS(short pBronzeGemCount, long pIncreasePercentage, short pSilverGemCount, long pGemsExpireDays, short pTurboCount,
                    short pIncreasePercentageInGame, short pGamesStopPct, AppTypes.GemType pTopGemType) {
                ServerCommandListener.super.onN_CMD_LOYALITY_STATS(pBronzeGemCount, pIncreasePercentage, pSilverGemCount, pGemsExpireDays, pTurboCount, pIncreasePercentageInGame, pGamesStopPct, pTopGemType);
            }

            @Override
            public void onN_CMD_NEW_MAIL(ChatMessage pMessage, long pUnread, long pTotal) {
                ServerCommandListener.super.onN_CMD_NEW_MAIL(pMessage, pUnread, pTotal);
            }

            @Override
            public void onN_CMD_PLAYERS_LIST(long pChatID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_PLAYERS_LIST(pChatID, pPlayers);
            }

            @Override
            public void onN_CMD_PLAYER_CONNECTED(long pChatID, Player2 pPlayerState) {
                ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(pChatID, pPlayerState);
            }

            @Override
            public void onN_CMD_PLAYER_DISCONNECTED(long pChatID, long pPlayerID) {
                ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(pChatID, pPlayerID);
            }

            @Override
            public void onN_CMD_PLAYER_RELATION_CHANGED(long pPlayerID, OtherPlayerSession.RelationType pRelation, short pDirection) {
                ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(pPlayerID, pRelation, pDirection);
            }

            @Override
            public void onN_CMD_PLAYER_STATUS_CHANGED(long pUserID, long pStatus, short pTableIndex, long pGameID) {
                ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(pUserID, pStatus, pTableIndex, pGameID);
            }

            @Override
            public void onN_CMD_PLAYER_VIP_CHANGED(long pPlayerID, short pVip) {
                ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(pPlayerID, pVip);
            }

            // Rank level pushes that reach this one-off listener are not applied. The manager's
            // own onN_CMD_RANK_LEVEL_CHANGED further down patches rankInfo and checks the box
            // totals.
            @Override
            public void onN_CMD_RANK_LEVEL_CHANGED(short pLevel, long pExpiryTime, short pTierCount, short pQuantity) {
                ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(pLevel, pExpiryTime, pTierCount, pQuantity);
            }

            @Override
            public void onN_CMD_READ_MAIL(ArrayList pMessages) {
                ServerCommandListener.super.onN_CMD_READ_MAIL(pMessages);
            }

            @Override
            public void onN_CMD_REMOVE_CHAT_MESSAGES(long pChatID, short pCount) {
                ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(pChatID, pCount);
            }

            @Override
            public void onN_CMD_SERVER_AVAILABLE(long pServerInfo) {
                ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(pServerInfo);
            }

            @Override
            public void onN_CMD_SERVER_TIME(Long pTime, Long pOffset) {
                ServerCommandListener.super.onN_CMD_SERVER_TIME(pTime, pOffset);
            }

            @Override
            public void onN_CMD_SERVER_UNAVAILABLE(long pServerInfo) {
                ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(pServerInfo);
            }

            @Override
            public void onN_CMD_SPADES_CHANGED(int pSpades) {
                ServerCommandListener.super.onN_CMD_SPADES_CHANGED(pSpades);
            }

            @Override
            public void onN_CMD_SYSTEM_CHAT(long pChatID, char pPlayerIndex, String pNickname, String pMessage) {
                ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(pChatID, pPlayerIndex, pNickname, pMessage);
            }

            @Override
            public void onN_CMD_SYSTEM_MSG(long pChatID, char pPlayerIndex, String pTitle, String pMessage) {
                ServerCommandListener.super.onN_CMD_SYSTEM_MSG(pChatID, pPlayerIndex, pTitle, pMessage);
            }

            @Override
            public void onN_CMD_TABLE_ADMIN_CHANGED(long pChatID, long pAdminID) {
                ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(pChatID, pAdminID);
            }

            @Override
            public void onN_CMD_TABLE_SETTINGS_CHANGE(long pClubID, short pTableID, short pSkin) {
                ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(pClubID, pTableID, pSkin);
            }

            @Override
            public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long pTournamentID, AppTypes.ChatBonusType pBonusType, AppTypes.UserStatus pStatus, String pRoomName, int pValue) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(pTournamentID, pBonusType, pStatus, pRoomName, pValue);
            }

            @Override
            public void onN_CMD_TOURNAMENT_INFO(TournamentInfo pInfo) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(pInfo);
            }

            @Override
            public void onN_CMD_TOURNAMENT_PLAYER_LIST(long pTournamentID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(pTournamentID, pPlayers);
            }

            @Override
            public void onN_CMD_TOURNAMENT_START_SOON(String pTournamentName) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(pTournamentName);
            }

            @Override
            public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary pSummary) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(pSummary);
            }

            @Override
            public void onN_CMD_TOURNAMENT_WINNER(String pWinner) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(pWinner);
            }

            @Override
            public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pTransfersInfo) {
                ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(pTransfersInfo);
            }

            @Override
            public void onN_CMD_USER_ACCOUNT(long pMoney, long pBonus) {
                ServerCommandListener.super.onN_CMD_USER_ACCOUNT(pMoney, pBonus);
            }

            @Override
            public void onN_CMD_USER_PROPERTIES(UserProperties pProperties) {
                ServerCommandListener.super.onN_CMD_USER_PROPERTIES(pProperties);
            }

            @Override
            public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats pSocialStats) {
                ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(pSocialStats);
            }

            @Override
            public void onN_CMD_VIPPOINTS_CHANGED(long pVipPoints, long pAmount) {
                ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(pVipPoints, pAmount);
            }

            @Override
            public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long pTimestamp) {
                ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(pTimestamp);
            }

            @Override
            public void onN_CMD_VIP_REWARD(long pAmount, short pGamesCount, short pWinCount, short pVipLevel) {
                ServerCommandListener.super.onN_CMD_VIP_REWARD(pAmount, pGamesCount, pWinCount, pVipLevel);
            }

            @Override
            public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long pChatID, long pUserID, GiftChatMessage pGift) {
                ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(pChatID, pUserID, pGift);
            }

            @Override
            public void onN_CMD_WELCOME(int pToleranceTime) {
                ServerCommandListener.super.onN_CMD_WELCOME(pToleranceTime);
            }

            // A timeout goes to the interface default, which has no access to cont. The caller
            // stays suspended until one of the three resuming handlers fires or its coroutine is
            // cancelled.
            @Override
            public void onRequestTimeout(Request pRequest) {
                ServerCommandListener.super.onRequestTimeout(pRequest);
            }

            @Override
            public void onS_CMD_ACCOUNT_HISTORY(long pAmount, ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(pAmount, pHistory);
            }

            @Override
            public void onS_CMD_ACCOUNT_INFO(String pNick, String pAvatar, String pInfo, String pCountry, short pOrigWinMulti, short pQuickMulti, short pQuickHumanWinMulti,
                    short pOrigHumanWinMulti, long pOrigHumanBetWinLimit) {
                ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(pNick, pAvatar, pInfo, pCountry, pOrigWinMulti, pQuickMulti, pQuickHumanWinMulti, pOrigHumanWinMulti, pOrigHumanBetWinLimit);
            }

            @Override
            public void onS_CMD_ACTIVATE_FREE_SPINS(Request pRequest, int pFreeSpinID, int pFreeSpinQty) {
                ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(pRequest, pFreeSpinID, pFreeSpinQty);
            }

            @Override
            public void onS_CMD_ADMINS_LIST(HashMap pAdminsList) {
                ServerCommandListener.super.onS_CMD_ADMINS_LIST(pAdminsList);
            }

            @Override
            public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder pAuthRequestBuilder, long pPlayerID, String pServerInfo, long pFreeTournaments, long pHours) {
                ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(pAuthRequestBuilder, pPlayerID, pServerInfo, pFreeTournaments, pHours);
            }

            @Override
            public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
                ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
            }

            @Override
            public void onS_CMD_AVATAR_VER(Request pRequest, long pPlayerID, short pAvatarVer) {
                ServerCommandListener.super.onS_CMD_AVATAR_VER(pRequest, pPlayerID, pAvatarVer);
            }

            @Override
            public void onS_CMD_BANK_INFO(BankManager.BankInfo pBankInfo) {
                ServerCommandListener.super.onS_CMD_BANK_INFO(pBankInfo);
            }

            @Override
            public void onS_CMD_CALL_ADMIN() {
                ServerCommandListener.super.onS_CMD_CALL_ADMIN();
            }

            @Override
            public void onS_CMD_CANCEL_SIT_RESERVATION() {
                ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
            }

            @Override
            public void onS_CMD_CANCEL_TOURNAMENT() {
                ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
            }

            @Override
            public void onS_CMD_CASH(long pCash, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CASH(pCash, pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_EMAIL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHANGE_EMAIL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_PASSWORD_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHANGE_PASSWORD_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_PROFILE_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHANGE_PROFILE_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
                ServerCommandListener.super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
            }

            @Override
            public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHECK_PRIVACY(short pStatus) {
                ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(pStatus);
            }

            @Override
            public void onS_CMD_CLUB_KICK_FROM_SIT() {
                ServerCommandListener.super.onS_CMD_CLUB_KICK_FROM_SIT();
            }

            @Override
            public void onS_CMD_CONFIRM_EMAIL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CONFIRM_EMAIL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CONFIRM_TEL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CONFIRM_TEL_RESULT(pRequest);
            }

            // A box game connect that reaches this listener is not stored. Only fetchLootBox's
            // listener turns one into a new spinData.
            @Override
            public void onS_CMD_CONNECT_BOX_GAME(BellaLix pBellaLix) {
                ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(pBellaLix);
            }

            @Override
            public void onS_CMD_CONNECT_OK(long pGameID, AppTypes.RoomType pRoomType, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CONNECT_OK(pGameID, pRoomType, pRequest);
            }

            @Override
            public void onS_CMD_CREATE_CLUB_TABLE(long pGameID, AppTypes.RoomType pRoomType, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(pGameID, pRoomType, pRequest);
            }

            @Override
            public void onS_CMD_CREATE_ROOM_OK(long pRoomID, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(pRoomID, pRequest);
            }

            @Override
            public void onS_CMD_CREATE_TOURNAMENT() {
                ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
            }

            @Override
            public void onS_CMD_CREDIT_INFO(long pCreditLimit, long pCreditRank, long pCreditNextRank) {
                ServerCommandListener.super.onS_CMD_CREDIT_INFO(pCreditLimit, pCreditRank, pCreditNextRank);
            }

            @Override
            public void onS_CMD_DAILY_LEAGUE_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_DELETE_MAIL(Request pRequest) {
                ServerCommandListener.super.onS_CMD_DELETE_MAIL(pRequest);
            }

            @Override
            public void onS_CMD_DELETE_MESSAGE_THREAD(Request pRequest) {
                ServerCommandListener.super.onS_CMD_DELETE_MESSAGE_THREAD(pRequest);
            }

            // A disconnect seen here leaves spinData enabled. Only the listener in fetchStatus
            // sets the draw's enabled flag to false.
            @Override
            public void onS_CMD_DISCONNECT_BOX_GAME() {
                ServerCommandListener.super.onS_CMD_DISCONNECT_BOX_GAME();
            }

            @Override
            public void onS_CMD_FIRST_MASTER_DATA(long pCoins, short pAmount, String pNickName, long pPlayerID, AppTypes.Gender pGender) {
                ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(pCoins, pAmount, pNickName, pPlayerID, pGender);
            }

            @Override
            public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse pStatistics) {
                ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(pStatistics);
            }

            @Override
            public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
                ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
            }

            @Override
            public void onS_CMD_FRIENDS_IGNORE_INFO(long pChatID, ArrayList pPlayers) {
                ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(pChatID, pPlayers);
            }

            @Override
            public void onS_CMD_FRIENDS_IGNORE_LIST(long pChatID, ArrayList pIgnored) {
                ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(pChatID, pIgnored);
            }

            @Override
            public void onS_CMD_FRIENDS_INFO(int pTotalFriends, short pTotalInvites, ArrayList pFriends, Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIENDS_INFO(pTotalFriends, pTotalInvites, pFriends, pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_ACCEPT_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_ADD_RESULT(Request pRequest, AppTypes.InvitationResult pResult) {
                ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(pRequest, pResult);
            }

            @Override
            public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_REMOVE_OK(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_REMOVE_OK(pRequest);
            }

            @Override
            public void onS_CMD_GAME_BONUS_HISTORY(Request pRequest, ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(pRequest, pHistory);
            }

            @Override
            public void onS_CMD_GAME_ROOM(Request pRequest, long pRoomID, String pRoomName, short pGameType, long pMinStake, long pMaxStake) {
                ServerCommandListener.super.onS_CMD_GAME_ROOM(pRequest, pRoomID, pRoomName, pGameType, pMinStake, pMaxStake);
            }

            @Override
            public void onS_CMD_GAME_ROOMS(Request pRequest, ArrayList pRooms) {
                ServerCommandListener.super.onS_CMD_GAME_ROOMS(pRequest, pRooms);
            }

            @Override
            public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long pGameID) {
                ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(pGameID);
            }

            @Override
            public void onS_CMD_INVITATIONS(long pChatID, ArrayList pInvitations) {
                ServerCommandListener.super.onS_CMD_INVITATIONS(pChatID, pInvitations);
            }

            @Override
            public void onS_CMD_JACKPOTS(Request pRequest, Jackpot pJackpots) {
                ServerCommandListener.super.onS_CMD_JACKPOTS(pRequest, pJackpots);
            }

            // Delegated here. The class-level onS_CMD_LEGENDARY_SPIN_INFO is the handler that
            // clears spinPending and tells observers.
            @Override
            public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo pInfo) {
                ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(pInfo);
            }

            @Override
            public void onS_CMD_LEGENDARY_SPIN_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_LOYALITY_STATS(short pBronzeGemCount, long pIncreasePercentage, short pSilverGemCount, long pGemsExpireDays, short pTurboCount,
                    short pIncreasePercentageInGame, short pGamesStopPct, AppTypes.GemType pTopGemType) {
                ServerCommandListener.super.onS_CMD_LOYALITY_STATS(pBronzeGemCount, pIncreasePercentage, pSilverGemCount, pGemsExpireDays, pTurboCount, pIncreasePercentageInGame, pGamesStopPct, pTopGemType);
            }

            @Override
            public void onS_CMD_MAILS(Request pRequest, long pTotalNewMessageCount, long pTotalMessageCount, long pVersion, long pPage, long pTurn, long pKwik, long pMaxPages,
                    ArrayList pMessages) {
                ServerCommandListener.super.onS_CMD_MAILS(pRequest, pTotalNewMessageCount, pTotalMessageCount, pVersion, pPage, pTurn, pKwik, pMaxPages, pMessages);
            }

            // Delegated here. masterCupInfo and cupPending change only in the class-level masters
            // cup handler.
            @Override
            public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup pMastersCup) {
                ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(pMastersCup);
            }

            @Override
            public void onS_CMD_MASTERS_CUP_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_MONEY_MOVE_OK(long pAmount, long pBalance) {
                ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(pAmount, pBalance);
            }

            @Override
            public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData pOptions) {
                ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(pOptions);
            }

            @Override
            public void onS_CMD_OPEN_SAFE_RESULT(long pAmount) {
                ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(pAmount);
            }

            @Override
            public void onS_CMD_PLAYERS_GALLERY(long pVersion, long pPlayers, long pAmount, ArrayList pGallery, boolean pOnlyGifts) {
                ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(pVersion, pPlayers, pAmount, pGallery, pOnlyGifts);
            }

            @Override
            public void onS_CMD_PLAYER_NICK(Request pRequest, String pNick) {
                ServerCommandListener.super.onS_CMD_PLAYER_NICK(pRequest, pNick);
            }

            @Override
            public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo pProfile) {
                ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(pProfile);
            }

            @Override
            public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType pRelation, short pHasReward) {
                ServerCommandListener.super.onS_CMD_PLAYER_RELATION(pRelation, pHasReward);
            }

            @Override
            public void onS_CMD_PLAYER_STATS_INFO(long pPlayerID, long pCoins, long pWinningCoins, long pGamesWon, long pGamesPlayed) {
                ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(pPlayerID, pCoins, pWinningCoins, pGamesWon, pGamesPlayed);
            }

            @Override
            public void onS_CMD_PROFILE_ACCESS_DENIED(short pReason, short pStatus, Request pRequest) {
                ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(pReason, pStatus, pRequest);
            }

            @Override
            public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String pPromoAuthToken, long pPromoUserId) {
                ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(pPromoAuthToken, pPromoUserId);
            }

            // Delegated here. rankInfo is replaced only by the class-level onS_CMD_RANK_INFO.
            @Override
            public void onS_CMD_RANK_INFO(PurchasePacket pRankInfo) {
                ServerCommandListener.super.onS_CMD_RANK_INFO(pRankInfo);
            }

            @Override
            public void onS_CMD_READ_MAIL(Request pRequest) {
                ServerCommandListener.super.onS_CMD_READ_MAIL(pRequest);
            }

            @Override
            public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_REG_ACCOUNT_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_REG_ACCOUNT_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_REG_CONNECT_OK(Request pRequest) {
                ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(pRequest);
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
            public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long pAmount) {
                ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(pAmount);
            }

            @Override
            public void onS_CMD_SEND_MAIL_RESULT(Request pRequest, long pCost) {
                ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(pRequest, pCost);
            }

            @Override
            public void onS_CMD_SET_AVATAR_RESULT(long pAvatarID) {
                ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(pAvatarID);
            }

            @Override
            public void onS_CMD_SET_NICK_OK(Request pRequest) {
                ServerCommandListener.super.onS_CMD_SET_NICK_OK(pRequest);
            }

            @Override
            public void onS_CMD_SET_SAFE_MSG_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_SET_SAFE_PIN_RESULT(Request pRequest, long pAmount) {
                ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(pRequest, pAmount);
            }

            @Override
            public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
                ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
            }

            @Override
            public void onS_CMD_SUPER_CUP_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_TABLE_SETTINGS_CHANGE(Request pRequest) {
                ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(pRequest);
            }

            @Override
            public void onS_CMD_TAKE_CREDIT_RESULT() {
                ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
            }

            @Override
            public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList pTournaments) {
                ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(pTournaments);
            }

            @Override
            public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList pTournaments) {
                ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(pTournaments);
            }

            @Override
            public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long pTournamentID, TournamentDetails pDetails) {
                ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(pTournamentID, pDetails);
            }

            @Override
            public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int pTournamentID, ArrayList pDetails) {
                ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(pTournamentID, pDetails);
            }

            @Override
            public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pTransfersInfo) {
                ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(pTransfersInfo);
            }

            @Override
            public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request pRequest, long pPlayerID, long pAmount, String pNick, short pStatus) {
                ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(pRequest, pPlayerID, pAmount, pNick, pStatus);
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
            public void onS_CMD_USER_PRIVACY_SETTINGS(Request pRequest, PrivacySettings pSettings) {
                ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(pRequest, pSettings);
            }

            @Override
            public void onS_CMD_VERIFY_TEL_RESULT(Request pRequest, short pStatus) {
                ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(pRequest, pStatus);
            }

            @Override
            public void onS_CMD_VIP_INFO(long pVipPoints, short pVipLevel, boolean pActive, long pExpireTime) {
                ServerCommandListener.super.onS_CMD_VIP_INFO(pVipPoints, pVipLevel, pActive, pExpireTime);
            }

            @Override
            public void onS_CMD_VIP_LEGEND_PROGRESS(Request pRequest, PlayerDataManager.VipLegendProgress pProgress) {
                ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(pRequest, pProgress);
            }

            @Override
            public void onS_CMD_VIP_POINTS_HISTORY(ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(pHistory);
            }

            @Override
            public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long pChatID, ArrayList pGifts) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(pChatID, pGifts);
            }

            @Override
            public void onS_CMD_VIP_SHOP_DATA(GiftInfo pShopData) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(pShopData);
            }

            @Override
            public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long pChatID, ArrayList pFriends) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(pChatID, pFriends);
            }

            @Override
            public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long pLockTime) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(pLockTime);
            }

            @Override
            public void onS_CMD_VIP_SHOP_HISTORY(ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(pHistory);
            }

            @Override
            public void onS_CMD_VIP_SHOP_LAST_GIFTS(long pChatID, long pCountOfGifts, int pFrom, int pTo, ArrayList pGifts) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(pChatID, pCountOfGifts, pFrom, pTo, pGifts);
            }

            @Override
            public void onS_CMD_VIP_SHOP_PURCHASE() {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
            }

            @Override
            public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request pRequest, SenderType pSender) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(pRequest, pSender);
            }

            @Override
            public void onS_CMD_VIP_STATUS(short pStatus, short pLevel, Request pRequest) {
                ServerCommandListener.super.onS_CMD_VIP_STATUS(pStatus, pLevel, pRequest);
            }

            // A successful send does not resume anything. The caller keeps waiting for the
            // missions answer, an error response or a send failure.
            @Override
            public void onSucceedRequestSend(Request pRequest) {
                ServerCommandListener.super.onSucceedRequestSend(pRequest);
            }
        });
        // getResult returns the Outcome if a handler already resumed synchronously inside
        // sendRequest. Otherwise it returns the suspended marker that the coroutine machinery
        // expects.
        Object result = continuationImpl.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Only reports the suspension to the coroutine debug probes. It does not change the
            // returned value.
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public boolean isLocked() {
        // Mirrors spinPending. It is true after setFlags with spinActive set, and stays true until
        // legendary spin info arrives or setFlags lowers it.
        return spinPending;
    }

    @Override
    public boolean isReady() {
        // Mirrors busy rather than computing anything from data. It is true after setFlags(true,
        // ...) and false again once fetchResult receives missions.
        return busy;
    }

    @Override
    public TournamentItem getSelectedItem() {
        // Delegates to drawBox on whichever draw fetchLootBox last stored. Before any successful
        // fetch, that is the empty initial draw.
        return spinData.drawBox();
    }

    @Override
    public TournamentItem[] getItems() {
        // Reads spinData at call time, so after a fetchLootBox success the boxes come from the new
        // draw.
        return spinData.getRemainingBoxes();
    }

    @Override
    public void onUpdate() {
        // Sends the bare command code 879 with no payload and no listener. Any reply can only
        // arrive through the codes registered in the constructor.
        communicationManager.sendSimple(879);
    }

    @Override
    public Integer[] getReelIndexes() {
        // Returns the open counts held in rankInfo, the same array that hasLootBox scans. After
        // onS_CMD_RANK_INFO it comes from the new packet.
        return rankInfo.getOpenCounts();
    }

    @Override
    public void reset() {
        // Sends only the bare command code 877. No local field changes, so spinData and the flags
        // stay as they were until server answers arrive.
        communicationManager.sendSimple(877);
    }

    public final void requestRankInfo() {
        // Sends command code 472. onN_CMD_RANK_LEVEL_CHANGED sends the same code when the local
        // box counts stop matching the pushed total.
        communicationManager.sendSimple(472);
    }

    @Override
    public Object fetchStatus(Continuation<? super Result> continuation) {
        CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        CancellableContinuation cont = continuationImpl;
        continuationImpl.initCancellability();
        // The enabled flag is the only gate. clear() turns it off locally, and after that this
        // method takes the immediate branch.
        if (spinData.getEnabled()) {
            // Sends a CloseDrawRequest. The listener resumes on an error response, on a send
            // failure, or on the box game disconnect answer.
            communicationManager.sendCommand(new CloseDrawRequest(), new ServerCommandListener() {
                @Override
                public void onErrorResponse(ErrorData pErrorData) {
                    Intrinsics.checkNotNullParameter(pErrorData, "pErrorData");
                    // The server error is wrapped as Result.Failure. spinData stays enabled, so a
                    // later call tries to close the draw again.
                    cont.resumeWith(new Result.Failure(pErrorData));
                }

                @Override
                public void onRequestFailed(RequestException pException) {
                    Intrinsics.checkNotNullParameter(pException, "pException");
                    // A send failure is reported with an empty ErrorData, and the draw also stays
                    // enabled for a retry.
                    cont.resumeWith(new Result.Failure(new ErrorData()));
                }

                @Override
                public void onS_CMD_DISCONNECT_BOX_GAME() {
                    // Disables the draw before resuming. The woken caller, and any fetchStatus
                    // that follows, then see it closed.
                    spinData.setEnabled(false);
                    // Success carries no payload and uses the same value as the no-draw branch, so
                    // callers cannot tell a confirmed close from a draw that was never open.
                    cont.resumeWith(Result.Empty.instance);
                }

                // Unrelated callbacks on this close listener go to the interface defaults. They
                // cannot touch cont or spinData.
                @Override
                public void onCMD_CHAT(long pChatID, long pPlayerID, String pMessage) {
                    ServerCommandListener.super.onCMD_CHAT(pChatID, pPlayerID, pMessage);
                }

                @Override
                public void onCMD_CHAT_PRIVATE(long pFromPlayerId, long pToPlayerId, long pPrivateId, String pMessage) {
                    ServerCommandListener.super.onCMD_CHAT_PRIVATE(pFromPlayerId, pToPlayerId, pPrivateId, pMessage);
                }

                // A failed send is passed on without resuming. onRequestFailed is the callback
                // that reports the failure to the caller.
                @Override
                public void onFailedRequestSend(Request pRequest) {
                    ServerCommandListener.super.onFailedRequestSend(pRequest);
                }

                @Override
                public void onN_CMD_ADMINS_LIST_CHANGED(HashMap pAdminsList) {
                    ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(pAdminsList);
                }

                @Override
                public void onN_CMD_AFTER_USER_PAYMENT() {
                    ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
                }

                @Override
                public void onN_CMD_ANNIVERSARY_REWARD(short pYears, long pAmount) {
                    ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(pYears, pAmount);
                }

                @Override
                public void onN_CMD_AUTO_PAYOUT(long pAmount) {
                    ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(pAmount);
                }

                @Override
                public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short pFreeTelChanges) {
                    ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(pFreeTelChanges);
                }

                @Override
                public void onN_CMD_AVATAR_CHANGED(long pChatID, long pPlayerID, String pAvatarName, short pAvatarVer) {
                    ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(pChatID, pPlayerID, pAvatarName, pAvatarVer);
                }

                @Override
                public void onN_CMD_BANK_PROMO_INFO(boolean pEnabled) {
                    ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(pEnabled);
                }

                @Override
                public void onN_CMD_BONUS_GAME_ACTIVE(long pGameID) {
                    ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(pGameID);
                }

                @Override
                public void onN_CMD_CHAT_BIGWIN(long pChatID, short pGameID, String pRoomName, long pWinAmount, int pCashCur, int pRealCur) {
                    ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(pChatID, pGameID, pRoomName, pWinAmount, pCashCur, pRealCur);
                }

                @Override
                public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage pMessage) {
                    ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(pMessage);
                }

                @Override
                public void onN_CMD_CHAT_FLOOD_LIMIT(long pRetry, long pIgnoreUntil) {
                    ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(pRetry, pIgnoreUntil);
                }

                @Override
                public void onN_CMD_CHAT_IGNOR_ACTIVE(short pFloodingAttempts, long pEventID, long pTimeout, long pIgnoreTimeoutMinutes) {
                    ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(pFloodingAttempts, pEventID, pTimeout, pIgnoreTimeoutMinutes);
                }

                @Override
                public void onN_CMD_CHAT_IGNOR_EXPIRED(short pCharsCount, long pTimeSec) {
                    ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(pCharsCount, pTimeSec);
                }

                @Override
                public void onN_CMD_CHAT_JACKPOT(long pChatID, String pNick, long pGameID, int pWinAmount) {
                    ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(pChatID, pNick, pGameID, pWinAmount);
                }

                @Override
                public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification pNotification) {
                    ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(pNotification);
                }

                @Override
                public void onN_CMD_CHAT_LOCKED(long pChatID, long pTimeout, char pReason) {
                    ServerCommandListener.super.onN_CMD_CHAT_LOCKED(pChatID, pTimeout, pReason);
                }

                @Override
                public void onN_CMD_CHAT_NOT_VERIFIED(long pChatID, long pPlayerID) {
                    ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(pChatID, pPlayerID);
                }

                @Override
                public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long pChatID, ArrayList pPlayers) {
                    ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(pChatID, pPlayers);
                }

                @Override
                public void onN_CMD_CLUB_GAME_FINISHED(long pClubID, long pPlayerID, long pGameID, ArrayList pPlayers) {
                    ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(pClubID, pPlayerID, pGameID, pPlayers);
                }

                @Override
                public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList pTournaments) {
                    ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(pTournaments);
                }

                @Override
                public void onN_CMD_CREDIT_CHANGED(long pLeft, long pGain, long pCredit) {
                    ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(pLeft, pGain, pCredit);
                }

                @Override
                public void onN_CMD_DISCONNECTED(long pChatID, char pPlayerIndex, String pPlayerName) {
                    ServerCommandListener.super.onN_CMD_DISCONNECTED(pChatID, pPlayerIndex, pPlayerName);
                }

                @Override
                public void onN_CMD_FREE_SPINS_LIST(HashMap pFreeSpins) {
                    ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(pFreeSpins);
                }

                @Override
                public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode pMode, long pCount, long pTotal) {
                    ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(pMode, pCount, pTotal);
                }

                @Override
                public void onN_CMD_FRIENDS_LIST_CHANGED(long pUserID, short pModification, short pRelation, String pMessage) {
                    ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(pUserID, pModification, pRelation, pMessage);
                }

                @Override
                public void onN_CMD_FRIENDS_LIST_MOBILE(Map pFriends) {
                    ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(pFriends);
                }

                @Override
                public void onN_CMD_GAMES_TO_RESTORE(ArrayList pGames) {
                    ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(pGames);
                }

                @Override
                public void onN_CMD_GAME_PLAY_STOPED(long pTimeout, short pReason) {
                    ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(pTimeout, pReason);
                }

                @Override
                public void onN_CMD_IGNORED_LIST(ArrayList pIgnored) {
                    ServerCommandListener.super.onN_CMD_IGNORED_LIST(pIgnored);
                }

                @Override
                public void onN_CMD_IGNORED_LIST_CHANGED(long pUserID, short pModification, short pIgnoreID) {
                    ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(pUserID, pModification, pIgnoreID);
                }

                @Override
                public void onN_CMD_IGNORE_ME_LIST(ArrayList pIgnoredBy) {
                    ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(pIgnoredBy);
                }

                @Override
                public void onN_CMD_INVITATION(UserRecord pInvitation) {
                    ServerCommandListener.super.onN_CMD_INVITATION(pInvitation);
                }

                @Override
                public void onN_CMD_JACKPOT_VALUE(long pJackpotValue, long pHistoryID) {
                    ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(pJackpotValue, pHistoryID);
                }

                @Override
                public void onN_CMD_LAST_TRANSACTION(long pPacketCount, long pPacketNumber, long pPacketId, short pRecCounter, String pInternalOrderId, String pReturnUrl) {
                    ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(pPacketCount, pPacketNumber, pPacketId, pRecCounter, pInternalOrderId, pReturnUrl);
                }

                @Override
                public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] pData, short pIndex, short pIsLast, AppTypes.GameType pGameType) {
                    ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(pData, pIndex, pIsLast, pGameType);
                }

                @Override
                public void onN_CMD_LOBBY_NEW_VERSION(char pNewVersion) {
                    ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(pNewVersion);
                }

                @Override
                public void onN_CMD_LOBBY_STATS(int pOnlinePlayers, HashMap pPlayers) {
                    ServerCommandListener.super.onN_CMD_LOBBY_STATS(pOnlinePlayers, pPlayers);
                }

                @Override
                public void onN_CMD_LOYALITY_STATS(short pBronzeGemCount, long pIncreasePercentage, short pSilverGemCount, long pGemsExpireDays, short pTurboCount,
                        short pIncreasePercentageInGame, short pGamesStopPct, AppTypes.GemType pTopGemType) {
                    ServerCommandListener.super.onN_CMD_LOYALITY_STATS(pBronzeGemCount, pIncreasePercentage, pSilverGemCount, pGemsExpireDays, pTurboCount, pIncreasePercentageInGame, pGamesStopPct, pTopGemType);
                }

                @Override
                public void onN_CMD_NEW_MAIL(ChatMessage pMessage, long pUnread, long pTotal) {
                    ServerCommandListener.super.onN_CMD_NEW_MAIL(pMessage, pUnread, pTotal);
                }

                @Override
                public void onN_CMD_PLAYERS_LIST(long pChatID, ArrayList pPlayers) {
                    ServerCommandListener.super.onN_CMD_PLAYERS_LIST(pChatID, pPlayers);
                }

                @Override
                public void onN_CMD_PLAYER_CONNECTED(long pChatID, Player2 pPlayerState) {
                    ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(pChatID, pPlayerState);
                }

                @Override
                public void onN_CMD_PLAYER_DISCONNECTED(long pChatID, long pPlayerID) {
                    ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(pChatID, pPlayerID);
                }

                @Override
                public void onN_CMD_PLAYER_RELATION_CHANGED(long pPlayerID, OtherPlayerSession.RelationType pRelation, short pDirection) {
                    ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(pPlayerID, pRelation, pDirection);
                }

                @Override
                public void onN_CMD_PLAYER_STATUS_CHANGED(long pUserID, long pStatus, short pTableIndex, long pGameID) {
                    ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(pUserID, pStatus, pTableIndex, pGameID);
                }

                @Override
                public void onN_CMD_PLAYER_VIP_CHANGED(long pPlayerID, short pVip) {
                    ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(pPlayerID, pVip);
                }

                // Rank level pushes on this listener are left to the default. rankInfo is patched
                // only by the class-level handler.
                @Override
                public void onN_CMD_RANK_LEVEL_CHANGED(short pLevel, long pExpiryTime, short pTierCount, short pQuantity) {
                    ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(pLevel, pExpiryTime, pTierCount, pQuantity);
                }

                @Override
                public void onN_CMD_READ_MAIL(ArrayList pMessages) {
                    ServerCommandListener.super.onN_CMD_READ_MAIL(pMessages);
                }

                @Override
                public void onN_CMD_REMOVE_CHAT_MESSAGES(long pChatID, short pCount) {
                    ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(pChatID, pCount);
                }

                @Override
                public void onN_CMD_SERVER_AVAILABLE(long pServerInfo) {
                    ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(pServerInfo);
                }

                @Override
                public void onN_CMD_SERVER_TIME(Long pTime, Long pOffset) {
                    ServerCommandListener.super.onN_CMD_SERVER_TIME(pTime, pOffset);
                }

                @Override
                public void onN_CMD_SERVER_UNAVAILABLE(long pServerInfo) {
                    ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(pServerInfo);
                }

                @Override
                public void onN_CMD_SPADES_CHANGED(int pSpades) {
                    ServerCommandListener.super.onN_CMD_SPADES_CHANGED(pSpades);
                }

                @Override
                public void onN_CMD_SYSTEM_CHAT(long pChatID, char pPlayerIndex, String pNickname, String pMessage) {
                    ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(pChatID, pPlayerIndex, pNickname, pMessage);
                }

                @Override
                public void onN_CMD_SYSTEM_MSG(long pChatID, char pPlayerIndex, String pTitle, String pMessage) {
                    ServerCommandListener.super.onN_CMD_SYSTEM_MSG(pChatID, pPlayerIndex, pTitle, pMessage);
                }

                @Override
                public void onN_CMD_TABLE_ADMIN_CHANGED(long pChatID, long pAdminID) {
                    ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(pChatID, pAdminID);
                }

                @Override
                public void onN_CMD_TABLE_SETTINGS_CHANGE(long pClubID, short pTableID, short pSkin) {
                    ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(pClubID, pTableID, pSkin);
                }

                @Override
                public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long pTournamentID, AppTypes.ChatBonusType pBonusType, AppTypes.UserStatus pStatus, String pRoomName, int pValue) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(pTournamentID, pBonusType, pStatus, pRoomName, pValue);
                }

                @Override
                public void onN_CMD_TOURNAMENT_INFO(TournamentInfo pInfo) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(pInfo);
                }

                @Override
                public void onN_CMD_TOURNAMENT_PLAYER_LIST(long pTournamentID, ArrayList pPlayers) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(pTournamentID, pPlayers);
                }

                @Override
                public void onN_CMD_TOURNAMENT_START_SOON(String pTournamentName) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(pTournamentName);
                }

                @Override
                public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary pSummary) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(pSummary);
                }

                @Override
                public void onN_CMD_TOURNAMENT_WINNER(String pWinner) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(pWinner);
                }

                @Override
                public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pTransfersInfo) {
                    ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(pTransfersInfo);
                }

                @Override
                public void onN_CMD_USER_ACCOUNT(long pMoney, long pBonus) {
                    ServerCommandListener.super.onN_CMD_USER_ACCOUNT(pMoney, pBonus);
                }

                @Override
                public void onN_CMD_USER_PROPERTIES(UserProperties pProperties) {
                    ServerCommandListener.super.onN_CMD_USER_PROPERTIES(pProperties);
                }

                @Override
                public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats pSocialStats) {
                    ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(pSocialStats);
                }

                @Override
                public void onN_CMD_VIPPOINTS_CHANGED(long pVipPoints, long pAmount) {
                    ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(pVipPoints, pAmount);
                }

                @Override
                public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long pTimestamp) {
                    ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(pTimestamp);
                }

                @Override
                public void onN_CMD_VIP_REWARD(long pAmount, short pGamesCount, short pWinCount, short pVipLevel) {
                    ServerCommandListener.super.onN_CMD_VIP_REWARD(pAmount, pGamesCount, pWinCount, pVipLevel);
                }

                @Override
                public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long pChatID, long pUserID, GiftChatMessage pGift) {
                    ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(pChatID, pUserID, pGift);
                }

                @Override
                public void onN_CMD_WELCOME(int pToleranceTime) {
                    ServerCommandListener.super.onN_CMD_WELCOME(pToleranceTime);
                }

                // A timeout does not resume cont here. The caller of fetchStatus waits until an
                // error response, a send failure, the disconnect answer or cancellation.
                @Override
                public void onRequestTimeout(Request pRequest) {
                    ServerCommandListener.super.onRequestTimeout(pRequest);
                }

                @Override
                public void onS_CMD_ACCOUNT_HISTORY(long pAmount, ArrayList pHistory) {
                    ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(pAmount, pHistory);
                }

                @Override
                public void onS_CMD_ACCOUNT_INFO(String pNick, String pAvatar, String pInfo, String pCountry, short pOrigWinMulti, short pQuickMulti,
                        short pQuickHumanWinMulti, short pOrigHumanWinMulti, long pOrigHumanBetWinLimit) {
                    ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(pNick, pAvatar, pInfo, pCountry, pOrigWinMulti, pQuickMulti, pQuickHumanWinMulti, pOrigHumanWinMulti, pOrigHumanBetWinLimit);
                }

                @Override
                public void onS_CMD_ACTIVATE_FREE_SPINS(Request pRequest, int pFreeSpinID, int pFreeSpinQty) {
                    ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(pRequest, pFreeSpinID, pFreeSpinQty);
                }

                @Override
                public void onS_CMD_ADMINS_LIST(HashMap pAdminsList) {
                    ServerCommandListener.super.onS_CMD_ADMINS_LIST(pAdminsList);
                }

                @Override
                public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder pAuthRequestBuilder, long pPlayerID, String pServerInfo, long pFreeTournaments, long pHours) {
                    ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(pAuthRequestBuilder, pPlayerID, pServerInfo, pFreeTournaments, pHours);
                }

                @Override
                public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
                    ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
                }

                @Override
                public void onS_CMD_AVATAR_VER(Request pRequest, long pPlayerID, short pAvatarVer) {
                    ServerCommandListener.super.onS_CMD_AVATAR_VER(pRequest, pPlayerID, pAvatarVer);
                }

                @Override
                public void onS_CMD_BANK_INFO(BankManager.BankInfo pBankInfo) {
                    ServerCommandListener.super.onS_CMD_BANK_INFO(pBankInfo);
                }

                @Override
                public void onS_CMD_CALL_ADMIN() {
                    ServerCommandListener.super.onS_CMD_CALL_ADMIN();
                }

                @Override
                public void onS_CMD_CANCEL_SIT_RESERVATION() {
                    ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
                }

                @Override
                public void onS_CMD_CANCEL_TOURNAMENT() {
                    ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
                }

                @Override
                public void onS_CMD_CASH(long pCash, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CASH(pCash, pRequest);
                }

                @Override
                public void onS_CMD_CHANGE_EMAIL_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CHANGE_EMAIL_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_CHANGE_PASSWORD_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CHANGE_PASSWORD_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_CHANGE_PROFILE_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CHANGE_PROFILE_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
                    ServerCommandListener.super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
                }

                @Override
                public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_CHECK_PRIVACY(short pStatus) {
                    ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(pStatus);
                }

                @Override
                public void onS_CMD_CLUB_KICK_FROM_SIT() {
                    ServerCommandListener.super.onS_CMD_CLUB_KICK_FROM_SIT();
                }

                @Override
                public void onS_CMD_CONFIRM_EMAIL_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CONFIRM_EMAIL_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_CONFIRM_TEL_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CONFIRM_TEL_RESULT(pRequest);
                }

                // A box game connect during a close is not stored. spinData keeps the draw that is
                // being closed.
                @Override
                public void onS_CMD_CONNECT_BOX_GAME(BellaLix pBellaLix) {
                    ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(pBellaLix);
                }

                @Override
                public void onS_CMD_CONNECT_OK(long pGameID, AppTypes.RoomType pRoomType, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CONNECT_OK(pGameID, pRoomType, pRequest);
                }

                // Missions arriving on this listener do not clear busy or store the config. That
                // happens only in fetchResult's listener.
                @Override
                public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig pMission) {
                    ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(pMission);
                }

                @Override
                public void onS_CMD_CREATE_CLUB_TABLE(long pGameID, AppTypes.RoomType pRoomType, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(pGameID, pRoomType, pRequest);
                }

                @Override
                public void onS_CMD_CREATE_ROOM_OK(long pRoomID, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(pRoomID, pRequest);
                }

                @Override
                public void onS_CMD_CREATE_TOURNAMENT() {
                    ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
                }

                @Override
                public void onS_CMD_CREDIT_INFO(long pCreditLimit, long pCreditRank, long pCreditNextRank) {
                    ServerCommandListener.super.onS_CMD_CREDIT_INFO(pCreditLimit, pCreditRank, pCreditNextRank);
                }

                @Override
                public void onS_CMD_DAILY_LEAGUE_RANKING(long pRank, List pRanking) {
                    ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(pRank, pRanking);
                }

                @Override
                public void onS_CMD_DELETE_MAIL(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_DELETE_MAIL(pRequest);
                }

                @Override
                public void onS_CMD_DELETE_MESSAGE_THREAD(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_DELETE_MESSAGE_THREAD(pRequest);
                }

                @Override
                public void onS_CMD_FIRST_MASTER_DATA(long pCoins, short pAmount, String pNickName, long pPlayerID, AppTypes.Gender pGender) {
                    ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(pCoins, pAmount, pNickName, pPlayerID, pGender);
                }

                @Override
                public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse pStatistics) {
                    ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(pStatistics);
                }

                @Override
                public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
                    ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
                }

                @Override
                public void onS_CMD_FRIENDS_IGNORE_INFO(long pChatID, ArrayList pPlayers) {
                    ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(pChatID, pPlayers);
                }

                @Override
                public void onS_CMD_FRIENDS_IGNORE_LIST(long pChatID, ArrayList pIgnored) {
                    ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(pChatID, pIgnored);
                }

                @Override
                public void onS_CMD_FRIENDS_INFO(int pTotalFriends, short pTotalInvites, ArrayList pFriends, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_FRIENDS_INFO(pTotalFriends, pTotalInvites, pFriends, pRequest);
                }

                @Override
                public void onS_CMD_FRIEND_ACCEPT_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_FRIEND_ADD_RESULT(Request pRequest, AppTypes.InvitationResult pResult) {
                    ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(pRequest, pResult);
                }

                @Override
                public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_FRIEND_REMOVE_OK(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_FRIEND_REMOVE_OK(pRequest);
                }

                @Override
                public void onS_CMD_GAME_BONUS_HISTORY(Request pRequest, ArrayList pHistory) {
                    ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(pRequest, pHistory);
                }

                @Override
                public void onS_CMD_GAME_ROOM(Request pRequest, long pRoomID, String pRoomName, short pGameType, long pMinStake, long pMaxStake) {
                    ServerCommandListener.super.onS_CMD_GAME_ROOM(pRequest, pRoomID, pRoomName, pGameType, pMinStake, pMaxStake);
                }

                @Override
                public void onS_CMD_GAME_ROOMS(Request pRequest, ArrayList pRooms) {
                    ServerCommandListener.super.onS_CMD_GAME_ROOMS(pRequest, pRooms);
                }

                @Override
                public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long pGameID) {
                    ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(pGameID);
                }

                @Override
                public void onS_CMD_INVITATIONS(long pChatID, ArrayList pInvitations) {
                    ServerCommandListener.super.onS_CMD_INVITATIONS(pChatID, pInvitations);
                }

                @Override
                public void onS_CMD_JACKPOTS(Request pRequest, Jackpot pJackpots) {
                    ServerCommandListener.super.onS_CMD_JACKPOTS(pRequest, pJackpots);
                }

                // Delegated here. spinPending is cleared only by the class-level legendary spin
                // handler.
                @Override
                public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo pInfo) {
                    ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(pInfo);
                }

                @Override
                public void onS_CMD_LEGENDARY_SPIN_RANKING(long pRank, List pRanking) {
                    ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(pRank, pRanking);
                }

                @Override
                public void onS_CMD_LOYALITY_STATS(short pBronzeGemCount, long pIncreasePercentage, short pSilverGemCount, long pGemsExpireDays, short pTurboCount,
                        short pIncreasePercentageInGame, short pGamesStopPct, AppTypes.GemType pTopGemType) {
                    ServerCommandListener.super.onS_CMD_LOYALITY_STATS(pBronzeGemCount, pIncreasePercentage, pSilverGemCount, pGemsExpireDays, pTurboCount, pIncreasePercentageInGame, pGamesStopPct, pTopGemType);
                }

                @Override
                public void onS_CMD_MAILS(Request pRequest, long pTotalNewMessageCount, long pTotalMessageCount, long pVersion, long pPage, long pTurn, long pKwik, long pMaxPages,
                        ArrayList pMessages) {
                    ServerCommandListener.super.onS_CMD_MAILS(pRequest, pTotalNewMessageCount, pTotalMessageCount, pVersion, pPage, pTurn, pKwik, pMaxPages, pMessages);
                }

                // Delegated here. The class-level handler is the one that clears cupPending and
                // replaces masterCupInfo.
                @Override
                public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup pMastersCup) {
                    ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(pMastersCup);
                }

                @Override
                public void onS_CMD_MASTERS_CUP_RANKING(long pRank, List pRanking) {
                    ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(pRank, pRanking);
                }

                @Override
                public void onS_CMD_MONEY_MOVE_OK(long pAmount, long pBalance) {
                    ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(pAmount, pBalance);
                }

                @Override
                public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData pOptions) {
                    ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(pOptions);
                }

                @Override
                public void onS_CMD_OPEN_SAFE_RESULT(long pAmount) {
                    ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(pAmount);
                }

                @Override
                public void onS_CMD_PLAYERS_GALLERY(long pVersion, long pPlayers, long pAmount, ArrayList pGallery, boolean pOnlyGifts) {
                    ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(pVersion, pPlayers, pAmount, pGallery, pOnlyGifts);
                }

                @Override
                public void onS_CMD_PLAYER_NICK(Request pRequest, String pNick) {
                    ServerCommandListener.super.onS_CMD_PLAYER_NICK(pRequest, pNick);
                }

                @Override
                public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo pProfile) {
                    ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(pProfile);
                }

                @Override
                public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType pRelation, short pHasReward) {
                    ServerCommandListener.super.onS_CMD_PLAYER_RELATION(pRelation, pHasReward);
                }

                @Override
                public void onS_CMD_PLAYER_STATS_INFO(long pPlayerID, long pCoins, long pWinningCoins, long pGamesWon, long pGamesPlayed) {
                    ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(pPlayerID, pCoins, pWinningCoins, pGamesWon, pGamesPlayed);
                }

                @Override
                public void onS_CMD_PROFILE_ACCESS_DENIED(short pReason, short pStatus, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(pReason, pStatus, pRequest);
                }

                @Override
                public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String pPromoAuthToken, long pPromoUserId) {
                    ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(pPromoAuthToken, pPromoUserId);
                }

                // Delegated here. The class-level onS_CMD_RANK_INFO swaps in the new packet.
                @Override
                public void onS_CMD_RANK_INFO(PurchasePacket pRankInfo) {
                    ServerCommandListener.super.onS_CMD_RANK_INFO(pRankInfo);
                }

                @Override
                public void onS_CMD_READ_MAIL(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_READ_MAIL(pRequest);
                }

                @Override
                public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_REG_ACCOUNT_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_REG_ACCOUNT_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_REG_CONNECT_OK(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(pRequest);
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
                public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long pAmount) {
                    ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(pAmount);
                }

                @Override
                public void onS_CMD_SEND_MAIL_RESULT(Request pRequest, long pCost) {
                    ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(pRequest, pCost);
                }

                @Override
                public void onS_CMD_SET_AVATAR_RESULT(long pAvatarID) {
                    ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(pAvatarID);
                }

                @Override
                public void onS_CMD_SET_NICK_OK(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_SET_NICK_OK(pRequest);
                }

                @Override
                public void onS_CMD_SET_SAFE_MSG_RESULT(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(pRequest);
                }

                @Override
                public void onS_CMD_SET_SAFE_PIN_RESULT(Request pRequest, long pAmount) {
                    ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(pRequest, pAmount);
                }

                @Override
                public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
                    ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
                }

                @Override
                public void onS_CMD_SUPER_CUP_RANKING(long pRank, List pRanking) {
                    ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(pRank, pRanking);
                }

                @Override
                public void onS_CMD_TABLE_SETTINGS_CHANGE(Request pRequest) {
                    ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(pRequest);
                }

                @Override
                public void onS_CMD_TAKE_CREDIT_RESULT() {
                    ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
                }

                @Override
                public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList pTournaments) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(pTournaments);
                }

                @Override
                public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList pTournaments) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(pTournaments);
                }

                @Override
                public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long pTournamentID, TournamentDetails pDetails) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(pTournamentID, pDetails);
                }

                @Override
                public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int pTournamentID, ArrayList pDetails) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(pTournamentID, pDetails);
                }

                @Override
                public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pTransfersInfo) {
                    ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(pTransfersInfo);
                }

                @Override
                public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request pRequest, long pPlayerID, long pAmount, String pNick, short pStatus) {
                    ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(pRequest, pPlayerID, pAmount, pNick, pStatus);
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
                public void onS_CMD_USER_PRIVACY_SETTINGS(Request pRequest, PrivacySettings pSettings) {
                    ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(pRequest, pSettings);
                }

                @Override
                public void onS_CMD_VERIFY_TEL_RESULT(Request pRequest, short pStatus) {
                    ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(pRequest, pStatus);
                }

                @Override
                public void onS_CMD_VIP_INFO(long pVipPoints, short pVipLevel, boolean pActive, long pExpireTime) {
                    ServerCommandListener.super.onS_CMD_VIP_INFO(pVipPoints, pVipLevel, pActive, pExpireTime);
                }

                @Override
                public void onS_CMD_VIP_LEGEND_PROGRESS(Request pRequest, PlayerDataManager.VipLegendProgress pProgress) {
                    ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(pRequest, pProgress);
                }

                @Override
                public void onS_CMD_VIP_POINTS_HISTORY(ArrayList pHistory) {
                    ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(pHistory);
                }

                @Override
                public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long pChatID, ArrayList pGifts) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(pChatID, pGifts);
                }

                @Override
                public void onS_CMD_VIP_SHOP_DATA(GiftInfo pShopData) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(pShopData);
                }

                @Override
                public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long pChatID, ArrayList pFriends) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(pChatID, pFriends);
                }

                @Override
                public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long pLockTime) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(pLockTime);
                }

                @Override
                public void onS_CMD_VIP_SHOP_HISTORY(ArrayList pHistory) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(pHistory);
                }

                @Override
                public void onS_CMD_VIP_SHOP_LAST_GIFTS(long pChatID, long pCountOfGifts, int pFrom, int pTo, ArrayList pGifts) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(pChatID, pCountOfGifts, pFrom, pTo, pGifts);
                }

                @Override
                public void onS_CMD_VIP_SHOP_PURCHASE() {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
                }

                @Override
                public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request pRequest, SenderType pSender) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(pRequest, pSender);
                }

                @Override
                public void onS_CMD_VIP_STATUS(short pStatus, short pLevel, Request pRequest) {
                    ServerCommandListener.super.onS_CMD_VIP_STATUS(pStatus, pLevel, pRequest);
                }

                // A successful send alone does not end the wait. The disconnect answer is what
                // marks the draw closed.
                @Override
                public void onSucceedRequestSend(Request pRequest) {
                    ServerCommandListener.super.onSucceedRequestSend(pRequest);
                }
            });
        } else {
            // Resumes before getResult is read, so the method returns Result.Empty directly
            // instead of the suspended marker.
            continuationImpl.resumeWith(Result.Empty.instance);
        }
        // Holds Result.Empty on the no-draw branch, or the suspended marker if the close listener
        // has not resumed yet.
        Object result = continuationImpl.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    /**
     * Sets all three flags at once. The arguments map in order to busy, cupPending and
     * spinPending, which isReady, isActive and isLocked read back. Passing false clears a flag
     * without waiting for the matching server answer.
     */
    public final void setFlags(boolean active, boolean popupActive, boolean spinActive) {
        this.busy = active;
        cupPending = popupActive;
        spinPending = spinActive;
    }

    @Override
    public boolean isActive() {
        // True after setFlags with popupActive set, until the next masters cup info answer or a
        // setFlags call lowers it.
        return cupPending;
    }

    @Override
    public void clear() {
        // Only flips the local flag and sends nothing to the server. fetchStatus will then treat
        // the draw as closed and skip its request.
        spinData.setEnabled(false);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short level, long expiryTime, short tierCount, short pack) {
        rankInfo.setLevel(level);
        rankInfo.setExpiryTime(expiryTime);
        // The last argument is stored as the quantity. tierCount is used only for the consistency
        // check below and is not stored.
        rankInfo.setQuantity(pack);
        // Observers are notified before the consistency check, so they can receive the new level
        // while the box counts are still the old ones. coins comes from the existing packet.
        notifyRankLevel(level, expiryTime, pack, rankInfo.getCoins());
        // Example: local counts {1,0,2,0,0} sum to 3, so a push with tierCount 4 resends code 472
        // and a push with tierCount 3 does not.
        if (isTierCountMismatch(tierCount)) {
            communicationManager.sendSimple(472);
        }
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig mission) {
        // Pushed missions only go to observers. Neither mission nor busy is touched, unlike the
        // answer handled inside fetchResult.
        Intrinsics.checkNotNullParameter(mission, "mission");
        notifyMission(mission);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfoResponse) {
        Intrinsics.checkNotNullParameter(belriTecInfoResponse, "belriTecInfoResponse");
        // Cleared before notifying, so observers that check isLocked in their callback get false.
        spinPending = false;
        notifyBelriTec(belriTecInfoResponse);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup pMastersCupInfoData) {
        Intrinsics.checkNotNullParameter(pMastersCupInfoData, "pMastersCupInfoData");
        // Clears the flag, stores the data and then notifies, in that order. An observer that
        // reads isActive during the callback sees false.
        cupPending = false;
        masterCupInfo = pMastersCupInfoData;
        notifyMasterCup(pMastersCupInfoData);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket rankInfoModel) {
        Intrinsics.checkNotNullParameter(rankInfoModel, "rankInfoModel");
        // Replaces the whole packet. Any increments refresh made to the old box counts, and any
        // fields patched by rank level pushes, are discarded in favour of the server values.
        rankInfo = rankInfoModel;
        notifyRankInfo(rankInfoModel);
    }

    @Override
    public Object fetchLootBox(AppTypes.LootboxType level, Continuation<? super Outcome<LootBoxDraw>> continuation) {
        CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        CancellableContinuation cont = continuationImpl;
        continuationImpl.initCancellability();
        // The level's value is narrowed to short for the packet, so values outside the short range
        // would wrap.
        communicationManager.sendCommand(new PacketSendShort((short) level.getValue()), new ServerCommandListener() {
            @Override
            public void onErrorResponse(ErrorData pErrorData) {
                Intrinsics.checkNotNullParameter(pErrorData, "pErrorData");
                // The server error is returned as is, and spinData is left unchanged.
                cont.resumeWith(new Outcome.Error<>(pErrorData));
            }

            @Override
            public void onRequestFailed(RequestException pException) {
                Intrinsics.checkNotNullParameter(pException, "pException");
                // A send failure becomes an empty ErrorData, and spinData is again left unchanged.
                cont.resumeWith(new Outcome.Error<>(new ErrorData()));
            }

            @Override
            public void onS_CMD_CONNECT_BOX_GAME(BellaLix pBellaLixDao) {
                Intrinsics.checkNotNullParameter(pBellaLixDao, "pBellaLixDao");
                // Built by LootBoxFactory from the server data and stored before resuming, so
                // getters called by the woken caller already read the new draw.
                spinData = LootBoxFactory.INSTANCE.createDraw(pBellaLixDao);
                cont.resumeWith(new Outcome.Value<>(spinData));
            }

            // Unrelated callbacks on the draw listener go to the interface defaults. They cannot
            // resume cont or replace spinData.
            @Override
            public void onCMD_CHAT(long pChatID, long pPlayerID, String pMessage) {
                ServerCommandListener.super.onCMD_CHAT(pChatID, pPlayerID, pMessage);
            }

            @Override
            public void onCMD_CHAT_PRIVATE(long pFromPlayerId, long pToPlayerId, long pPrivateId, String pMessage) {
                ServerCommandListener.super.onCMD_CHAT_PRIVATE(pFromPlayerId, pToPlayerId, pPrivateId, pMessage);
            }

            // A failed send is passed on. Only onRequestFailed ends the wait for a send failure.
            @Override
            public void onFailedRequestSend(Request pRequest) {
                ServerCommandListener.super.onFailedRequestSend(pRequest);
            }

            @Override
            public void onN_CMD_ADMINS_LIST_CHANGED(HashMap pAdminsList) {
                ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(pAdminsList);
            }

            @Override
            public void onN_CMD_AFTER_USER_PAYMENT() {
                ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
            }

            @Override
            public void onN_CMD_ANNIVERSARY_REWARD(short pYears, long pAmount) {
                ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(pYears, pAmount);
            }

            @Override
            public void onN_CMD_AUTO_PAYOUT(long pAmount) {
                ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(pAmount);
            }

            @Override
            public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short pFreeTelChanges) {
                ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(pFreeTelChanges);
            }

            @Override
            public void onN_CMD_AVATAR_CHANGED(long pChatID, long pPlayerID, String pAvatarName, short pAvatarVer) {
                ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(pChatID, pPlayerID, pAvatarName, pAvatarVer);
            }

            @Override
            public void onN_CMD_BANK_PROMO_INFO(boolean pEnabled) {
                ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(pEnabled);
            }

            @Override
            public void onN_CMD_BONUS_GAME_ACTIVE(long pGameID) {
                ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(pGameID);
            }

            @Override
            public void onN_CMD_CHAT_BIGWIN(long pChatID, short pGameID, String pRoomName, long pWinAmount, int pCashCur, int pRealCur) {
                ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(pChatID, pGameID, pRoomName, pWinAmount, pCashCur, pRealCur);
            }

            @Override
            public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage pMessage) {
                ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(pMessage);
            }

            @Override
            public void onN_CMD_CHAT_FLOOD_LIMIT(long pRetry, long pIgnoreUntil) {
                ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(pRetry, pIgnoreUntil);
            }

            @Override
            public void onN_CMD_CHAT_IGNOR_ACTIVE(short pFloodingAttempts, long pEventID, long pTimeout, long pIgnoreTimeoutMinutes) {
                ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(pFloodingAttempts, pEventID, pTimeout, pIgnoreTimeoutMinutes);
            }

            @Override
            public void onN_CMD_CHAT_IGNOR_EXPIRED(short pCharsCount, long pTimeSec) {
                ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(pCharsCount, pTimeSec);
            }

            @Override
            public void onN_CMD_CHAT_JACKPOT(long pChatID, String pNick, long pGameID, int pWinAmount) {
                ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(pChatID, pNick, pGameID, pWinAmount);
            }

            @Override
            public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification pNotification) {
                ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(pNotification);
            }

            @Override
            public void onN_CMD_CHAT_LOCKED(long pChatID, long pTimeout, char pReason) {
                ServerCommandListener.super.onN_CMD_CHAT_LOCKED(pChatID, pTimeout, pReason);
            }

            @Override
            public void onN_CMD_CHAT_NOT_VERIFIED(long pChatID, long pPlayerID) {
                ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(pChatID, pPlayerID);
            }

            @Override
            public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long pChatID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(pChatID, pPlayers);
            }

            @Override
            public void onN_CMD_CLUB_GAME_FINISHED(long pClubID, long pPlayerID, long pGameID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(pClubID, pPlayerID, pGameID, pPlayers);
            }

            @Override
            public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList pTournaments) {
                ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(pTournaments);
            }

            @Override
            public void onN_CMD_CREDIT_CHANGED(long pLeft, long pGain, long pCredit) {
                ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(pLeft, pGain, pCredit);
            }

            @Override
            public void onN_CMD_DISCONNECTED(long pChatID, char pPlayerIndex, String pPlayerName) {
                ServerCommandListener.super.onN_CMD_DISCONNECTED(pChatID, pPlayerIndex, pPlayerName);
            }

            @Override
            public void onN_CMD_FREE_SPINS_LIST(HashMap pFreeSpins) {
                ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(pFreeSpins);
            }

            @Override
            public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode pMode, long pCount, long pTotal) {
                ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(pMode, pCount, pTotal);
            }

            @Override
            public void onN_CMD_FRIENDS_LIST_CHANGED(long pUserID, short pModification, short pRelation, String pMessage) {
                ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(pUserID, pModification, pRelation, pMessage);
            }

            @Override
            public void onN_CMD_FRIENDS_LIST_MOBILE(Map pFriends) {
                ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(pFriends);
            }

            @Override
            public void onN_CMD_GAMES_TO_RESTORE(ArrayList pGames) {
                ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(pGames);
            }

            @Override
            public void onN_CMD_GAME_PLAY_STOPED(long pTimeout, short pReason) {
                ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(pTimeout, pReason);
            }

            @Override
            public void onN_CMD_IGNORED_LIST(ArrayList pIgnored) {
                ServerCommandListener.super.onN_CMD_IGNORED_LIST(pIgnored);
            }

            @Override
            public void onN_CMD_IGNORED_LIST_CHANGED(long pUserID, short pModification, short pIgnoreID) {
                ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(pUserID, pModification, pIgnoreID);
            }

            @Override
            public void onN_CMD_IGNORE_ME_LIST(ArrayList pIgnoredBy) {
                ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(pIgnoredBy);
            }

            @Override
            public void onN_CMD_INVITATION(UserRecord pInvitation) {
                ServerCommandListener.super.onN_CMD_INVITATION(pInvitation);
            }

            @Override
            public void onN_CMD_JACKPOT_VALUE(long pJackpotValue, long pHistoryID) {
                ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(pJackpotValue, pHistoryID);
            }

            @Override
            public void onN_CMD_LAST_TRANSACTION(long pPacketCount, long pPacketNumber, long pPacketId, short pRecCounter, String pInternalOrderId, String pReturnUrl) {
                ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(pPacketCount, pPacketNumber, pPacketId, pRecCounter, pInternalOrderId, pReturnUrl);
            }

            @Override
            public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] pData, short pIndex, short pIsLast, AppTypes.GameType pGameType) {
                ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(pData, pIndex, pIsLast, pGameType);
            }

            @Override
            public void onN_CMD_LOBBY_NEW_VERSION(char pNewVersion) {
                ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(pNewVersion);
            }

            @Override
            public void onN_CMD_LOBBY_STATS(int pOnlinePlayers, HashMap pPlayers) {
                ServerCommandListener.super.onN_CMD_LOBBY_STATS(pOnlinePlayers, pPlayers);
            }

            @Override
            public void onN_CMD_LOYALITY_STATS(short pBronzeGemCount, long pIncreasePercentage, short pSilverGemCount, long pGemsExpireDays, short pTurboCount,
                    short pIncreasePercentageInGame, short pGamesStopPct, AppTypes.GemType pTopGemType) {
                ServerCommandListener.super.onN_CMD_LOYALITY_STATS(pBronzeGemCount, pIncreasePercentage, pSilverGemCount, pGemsExpireDays, pTurboCount, pIncreasePercentageInGame, pGamesStopPct, pTopGemType);
            }

            @Override
            public void onN_CMD_NEW_MAIL(ChatMessage pMessage, long pUnread, long pTotal) {
                ServerCommandListener.super.onN_CMD_NEW_MAIL(pMessage, pUnread, pTotal);
            }

            @Override
            public void onN_CMD_PLAYERS_LIST(long pChatID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_PLAYERS_LIST(pChatID, pPlayers);
            }

            @Override
            public void onN_CMD_PLAYER_CONNECTED(long pChatID, Player2 pPlayerState) {
                ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(pChatID, pPlayerState);
            }

            @Override
            public void onN_CMD_PLAYER_DISCONNECTED(long pChatID, long pPlayerID) {
                ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(pChatID, pPlayerID);
            }

            @Override
            public void onN_CMD_PLAYER_RELATION_CHANGED(long pPlayerID, OtherPlayerSession.RelationType pRelation, short pDirection) {
                ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(pPlayerID, pRelation, pDirection);
            }

            @Override
            public void onN_CMD_PLAYER_STATUS_CHANGED(long pUserID, long pStatus, short pTableIndex, long pGameID) {
                ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(pUserID, pStatus, pTableIndex, pGameID);
            }

            @Override
            public void onN_CMD_PLAYER_VIP_CHANGED(long pPlayerID, short pVip) {
                ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(pPlayerID, pVip);
            }

            // Rank level pushes that reach this listener are not applied. Only the class-level
            // handler patches rankInfo.
            @Override
            public void onN_CMD_RANK_LEVEL_CHANGED(short pLevel, long pExpiryTime, short pTierCount, short pQuantity) {
                ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(pLevel, pExpiryTime, pTierCount, pQuantity);
            }

            @Override
            public void onN_CMD_READ_MAIL(ArrayList pMessages) {
                ServerCommandListener.super.onN_CMD_READ_MAIL(pMessages);
            }

            @Override
            public void onN_CMD_REMOVE_CHAT_MESSAGES(long pChatID, short pCount) {
                ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(pChatID, pCount);
            }

            @Override
            public void onN_CMD_SERVER_AVAILABLE(long pServerInfo) {
                ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(pServerInfo);
            }

            @Override
            public void onN_CMD_SERVER_TIME(Long pTime, Long pOffset) {
                ServerCommandListener.super.onN_CMD_SERVER_TIME(pTime, pOffset);
            }

            @Override
            public void onN_CMD_SERVER_UNAVAILABLE(long pServerInfo) {
                ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(pServerInfo);
            }

            @Override
            public void onN_CMD_SPADES_CHANGED(int pSpades) {
                ServerCommandListener.super.onN_CMD_SPADES_CHANGED(pSpades);
            }

            @Override
            public void onN_CMD_SYSTEM_CHAT(long pChatID, char pPlayerIndex, String pNickname, String pMessage) {
                ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(pChatID, pPlayerIndex, pNickname, pMessage);
            }

            @Override
            public void onN_CMD_SYSTEM_MSG(long pChatID, char pPlayerIndex, String pTitle, String pMessage) {
                ServerCommandListener.super.onN_CMD_SYSTEM_MSG(pChatID, pPlayerIndex, pTitle, pMessage);
            }

            @Override
            public void onN_CMD_TABLE_ADMIN_CHANGED(long pChatID, long pAdminID) {
                ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(pChatID, pAdminID);
            }

            @Override
            public void onN_CMD_TABLE_SETTINGS_CHANGE(long pClubID, short pTableID, short pSkin) {
                ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(pClubID, pTableID, pSkin);
            }

            @Override
            public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long pTournamentID, AppTypes.ChatBonusType pBonusType, AppTypes.UserStatus pStatus, String pRoomName, int pValue) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(pTournamentID, pBonusType, pStatus, pRoomName, pValue);
            }

            @Override
            public void onN_CMD_TOURNAMENT_INFO(TournamentInfo pInfo) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(pInfo);
            }

            @Override
            public void onN_CMD_TOURNAMENT_PLAYER_LIST(long pTournamentID, ArrayList pPlayers) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(pTournamentID, pPlayers);
            }

            @Override
            public void onN_CMD_TOURNAMENT_START_SOON(String pTournamentName) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(pTournamentName);
            }

            @Override
            public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary pSummary) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(pSummary);
            }

            @Override
            public void onN_CMD_TOURNAMENT_WINNER(String pWinner) {
                ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(pWinner);
            }

            @Override
            public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pTransfersInfo) {
                ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(pTransfersInfo);
            }

            @Override
            public void onN_CMD_USER_ACCOUNT(long pMoney, long pBonus) {
                ServerCommandListener.super.onN_CMD_USER_ACCOUNT(pMoney, pBonus);
            }

            @Override
            public void onN_CMD_USER_PROPERTIES(UserProperties pProperties) {
                ServerCommandListener.super.onN_CMD_USER_PROPERTIES(pProperties);
            }

            @Override
            public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats pSocialStats) {
                ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(pSocialStats);
            }

            @Override
            public void onN_CMD_VIPPOINTS_CHANGED(long pVipPoints, long pAmount) {
                ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(pVipPoints, pAmount);
            }

            @Override
            public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long pTimestamp) {
                ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(pTimestamp);
            }

            @Override
            public void onN_CMD_VIP_REWARD(long pAmount, short pGamesCount, short pWinCount, short pVipLevel) {
                ServerCommandListener.super.onN_CMD_VIP_REWARD(pAmount, pGamesCount, pWinCount, pVipLevel);
            }

            @Override
            public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long pChatID, long pUserID, GiftChatMessage pGift) {
                ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(pChatID, pUserID, pGift);
            }

            @Override
            public void onN_CMD_WELCOME(int pToleranceTime) {
                ServerCommandListener.super.onN_CMD_WELCOME(pToleranceTime);
            }

            // A timeout does not resume cont here. The caller waits for the connect answer, an
            // error response, a send failure or cancellation.
            @Override
            public void onRequestTimeout(Request pRequest) {
                ServerCommandListener.super.onRequestTimeout(pRequest);
            }

            @Override
            public void onS_CMD_ACCOUNT_HISTORY(long pAmount, ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(pAmount, pHistory);
            }

            @Override
            public void onS_CMD_ACCOUNT_INFO(String pNick, String pAvatar, String pInfo, String pCountry, short pOrigWinMulti, short pQuickMulti, short pQuickHumanWinMulti,
                    short pOrigHumanWinMulti, long pOrigHumanBetWinLimit) {
                ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(pNick, pAvatar, pInfo, pCountry, pOrigWinMulti, pQuickMulti, pQuickHumanWinMulti, pOrigHumanWinMulti, pOrigHumanBetWinLimit);
            }

            @Override
            public void onS_CMD_ACTIVATE_FREE_SPINS(Request pRequest, int pFreeSpinID, int pFreeSpinQty) {
                ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(pRequest, pFreeSpinID, pFreeSpinQty);
            }

            @Override
            public void onS_CMD_ADMINS_LIST(HashMap pAdminsList) {
                ServerCommandListener.super.onS_CMD_ADMINS_LIST(pAdminsList);
            }

            @Override
            public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder pAuthRequestBuilder, long pPlayerID, String pServerInfo, long pFreeTournaments, long pHours) {
                ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(pAuthRequestBuilder, pPlayerID, pServerInfo, pFreeTournaments, pHours);
            }

            @Override
            public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
                ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
            }

            @Override
            public void onS_CMD_AVATAR_VER(Request pRequest, long pPlayerID, short pAvatarVer) {
                ServerCommandListener.super.onS_CMD_AVATAR_VER(pRequest, pPlayerID, pAvatarVer);
            }

            @Override
            public void onS_CMD_BANK_INFO(BankManager.BankInfo pBankInfo) {
                ServerCommandListener.super.onS_CMD_BANK_INFO(pBankInfo);
            }

            @Override
            public void onS_CMD_CALL_ADMIN() {
                ServerCommandListener.super.onS_CMD_CALL_ADMIN();
            }

            @Override
            public void onS_CMD_CANCEL_SIT_RESERVATION() {
                ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
            }

            @Override
            public void onS_CMD_CANCEL_TOURNAMENT() {
                ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
            }

            @Override
            public void onS_CMD_CASH(long pCash, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CASH(pCash, pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_EMAIL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHANGE_EMAIL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_PASSWORD_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHANGE_PASSWORD_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_PROFILE_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHANGE_PROFILE_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
                ServerCommandListener.super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
            }

            @Override
            public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CHECK_PRIVACY(short pStatus) {
                ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(pStatus);
            }

            @Override
            public void onS_CMD_CLUB_KICK_FROM_SIT() {
                ServerCommandListener.super.onS_CMD_CLUB_KICK_FROM_SIT();
            }

            @Override
            public void onS_CMD_CONFIRM_EMAIL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CONFIRM_EMAIL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CONFIRM_TEL_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_CONFIRM_TEL_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_CONNECT_OK(long pGameID, AppTypes.RoomType pRoomType, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CONNECT_OK(pGameID, pRoomType, pRequest);
            }

            // Missions on this listener change neither busy nor the stored config.
            @Override
            public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig pMission) {
                ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(pMission);
            }

            @Override
            public void onS_CMD_CREATE_CLUB_TABLE(long pGameID, AppTypes.RoomType pRoomType, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(pGameID, pRoomType, pRequest);
            }

            @Override
            public void onS_CMD_CREATE_ROOM_OK(long pRoomID, Request pRequest) {
                ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(pRoomID, pRequest);
            }

            @Override
            public void onS_CMD_CREATE_TOURNAMENT() {
                ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
            }

            @Override
            public void onS_CMD_CREDIT_INFO(long pCreditLimit, long pCreditRank, long pCreditNextRank) {
                ServerCommandListener.super.onS_CMD_CREDIT_INFO(pCreditLimit, pCreditRank, pCreditNextRank);
            }

            @Override
            public void onS_CMD_DAILY_LEAGUE_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_DELETE_MAIL(Request pRequest) {
                ServerCommandListener.super.onS_CMD_DELETE_MAIL(pRequest);
            }

            @Override
            public void onS_CMD_DELETE_MESSAGE_THREAD(Request pRequest) {
                ServerCommandListener.super.onS_CMD_DELETE_MESSAGE_THREAD(pRequest);
            }

            // A disconnect on this listener leaves the current draw's enabled flag as it is. The
            // fetchStatus listener is the one that reacts to it.
            @Override
            public void onS_CMD_DISCONNECT_BOX_GAME() {
                ServerCommandListener.super.onS_CMD_DISCONNECT_BOX_GAME();
            }

            @Override
            public void onS_CMD_FIRST_MASTER_DATA(long pCoins, short pAmount, String pNickName, long pPlayerID, AppTypes.Gender pGender) {
                ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(pCoins, pAmount, pNickName, pPlayerID, pGender);
            }

            @Override
            public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse pStatistics) {
                ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(pStatistics);
            }

            @Override
            public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
                ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
            }

            @Override
            public void onS_CMD_FRIENDS_IGNORE_INFO(long pChatID, ArrayList pPlayers) {
                ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(pChatID, pPlayers);
            }

            @Override
            public void onS_CMD_FRIENDS_IGNORE_LIST(long pChatID, ArrayList pIgnored) {
                ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(pChatID, pIgnored);
            }

            @Override
            public void onS_CMD_FRIENDS_INFO(int pTotalFriends, short pTotalInvites, ArrayList pFriends, Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIENDS_INFO(pTotalFriends, pTotalInvites, pFriends, pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_ACCEPT_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_ADD_RESULT(Request pRequest, AppTypes.InvitationResult pResult) {
                ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(pRequest, pResult);
            }

            @Override
            public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_FRIEND_REMOVE_OK(Request pRequest) {
                ServerCommandListener.super.onS_CMD_FRIEND_REMOVE_OK(pRequest);
            }

            @Override
            public void onS_CMD_GAME_BONUS_HISTORY(Request pRequest, ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(pRequest, pHistory);
            }

            @Override
            public void onS_CMD_GAME_ROOM(Request pRequest, long pRoomID, String pRoomName, short pGameType, long pMinStake, long pMaxStake) {
                ServerCommandListener.super.onS_CMD_GAME_ROOM(pRequest, pRoomID, pRoomName, pGameType, pMinStake, pMaxStake);
            }

            @Override
            public void onS_CMD_GAME_ROOMS(Request pRequest, ArrayList pRooms) {
                ServerCommandListener.super.onS_CMD_GAME_ROOMS(pRequest, pRooms);
            }

            @Override
            public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long pGameID) {
                ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(pGameID);
            }

            @Override
            public void onS_CMD_INVITATIONS(long pChatID, ArrayList pInvitations) {
                ServerCommandListener.super.onS_CMD_INVITATIONS(pChatID, pInvitations);
            }

            @Override
            public void onS_CMD_JACKPOTS(Request pRequest, Jackpot pJackpots) {
                ServerCommandListener.super.onS_CMD_JACKPOTS(pRequest, pJackpots);
            }

            // Delegated here. The class-level legendary spin handler is what clears spinPending.
            @Override
            public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo pInfo) {
                ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(pInfo);
            }

            @Override
            public void onS_CMD_LEGENDARY_SPIN_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_LOYALITY_STATS(short pBronzeGemCount, long pIncreasePercentage, short pSilverGemCount, long pGemsExpireDays, short pTurboCount,
                    short pIncreasePercentageInGame, short pGamesStopPct, AppTypes.GemType pTopGemType) {
                ServerCommandListener.super.onS_CMD_LOYALITY_STATS(pBronzeGemCount, pIncreasePercentage, pSilverGemCount, pGemsExpireDays, pTurboCount, pIncreasePercentageInGame, pGamesStopPct, pTopGemType);
            }

            @Override
            public void onS_CMD_MAILS(Request pRequest, long pTotalNewMessageCount, long pTotalMessageCount, long pVersion, long pPage, long pTurn, long pKwik, long pMaxPages,
                    ArrayList pMessages) {
                ServerCommandListener.super.onS_CMD_MAILS(pRequest, pTotalNewMessageCount, pTotalMessageCount, pVersion, pPage, pTurn, pKwik, pMaxPages, pMessages);
            }

            // Delegated here. Cup data is stored only by the class-level handler.
            @Override
            public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup pMastersCup) {
                ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(pMastersCup);
            }

            @Override
            public void onS_CMD_MASTERS_CUP_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_MONEY_MOVE_OK(long pAmount, long pBalance) {
                ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(pAmount, pBalance);
            }

            @Override
            public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData pOptions) {
                ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(pOptions);
            }

            @Override
            public void onS_CMD_OPEN_SAFE_RESULT(long pAmount) {
                ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(pAmount);
            }

            @Override
            public void onS_CMD_PLAYERS_GALLERY(long pVersion, long pPlayers, long pAmount, ArrayList pGallery, boolean pOnlyGifts) {
                ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(pVersion, pPlayers, pAmount, pGallery, pOnlyGifts);
            }

            @Override
            public void onS_CMD_PLAYER_NICK(Request pRequest, String pNick) {
                ServerCommandListener.super.onS_CMD_PLAYER_NICK(pRequest, pNick);
            }

            @Override
            public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo pProfile) {
                ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(pProfile);
            }

            @Override
            public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType pRelation, short pHasReward) {
                ServerCommandListener.super.onS_CMD_PLAYER_RELATION(pRelation, pHasReward);
            }

            @Override
            public void onS_CMD_PLAYER_STATS_INFO(long pPlayerID, long pCoins, long pWinningCoins, long pGamesWon, long pGamesPlayed) {
                ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(pPlayerID, pCoins, pWinningCoins, pGamesWon, pGamesPlayed);
            }

            @Override
            public void onS_CMD_PROFILE_ACCESS_DENIED(short pReason, short pStatus, Request pRequest) {
                ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(pReason, pStatus, pRequest);
            }

            @Override
            public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String pPromoAuthToken, long pPromoUserId) {
                ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(pPromoAuthToken, pPromoUserId);
            }

            // Delegated here. The class-level onS_CMD_RANK_INFO replaces rankInfo.
            @Override
            public void onS_CMD_RANK_INFO(PurchasePacket pRankInfo) {
                ServerCommandListener.super.onS_CMD_RANK_INFO(pRankInfo);
            }

            @Override
            public void onS_CMD_READ_MAIL(Request pRequest) {
                ServerCommandListener.super.onS_CMD_READ_MAIL(pRequest);
            }

            @Override
            public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_REG_ACCOUNT_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_REG_ACCOUNT_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_REG_CONNECT_OK(Request pRequest) {
                ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(pRequest);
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
            public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long pAmount) {
                ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(pAmount);
            }

            @Override
            public void onS_CMD_SEND_MAIL_RESULT(Request pRequest, long pCost) {
                ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(pRequest, pCost);
            }

            @Override
            public void onS_CMD_SET_AVATAR_RESULT(long pAvatarID) {
                ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(pAvatarID);
            }

            @Override
            public void onS_CMD_SET_NICK_OK(Request pRequest) {
                ServerCommandListener.super.onS_CMD_SET_NICK_OK(pRequest);
            }

            @Override
            public void onS_CMD_SET_SAFE_MSG_RESULT(Request pRequest) {
                ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(pRequest);
            }

            @Override
            public void onS_CMD_SET_SAFE_PIN_RESULT(Request pRequest, long pAmount) {
                ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(pRequest, pAmount);
            }

            @Override
            public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
                ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
            }

            @Override
            public void onS_CMD_SUPER_CUP_RANKING(long pRank, List pRanking) {
                ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(pRank, pRanking);
            }

            @Override
            public void onS_CMD_TABLE_SETTINGS_CHANGE(Request pRequest) {
                ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(pRequest);
            }

            @Override
            public void onS_CMD_TAKE_CREDIT_RESULT() {
                ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
            }

            @Override
            public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList pTournaments) {
                ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(pTournaments);
            }

            @Override
            public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList pTournaments) {
                ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(pTournaments);
            }

            @Override
            public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long pTournamentID, TournamentDetails pDetails) {
                ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(pTournamentID, pDetails);
            }

            @Override
            public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int pTournamentID, ArrayList pDetails) {
                ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(pTournamentID, pDetails);
            }

            @Override
            public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pTransfersInfo) {
                ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(pTransfersInfo);
            }

            @Override
            public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request pRequest, long pPlayerID, long pAmount, String pNick, short pStatus) {
                ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(pRequest, pPlayerID, pAmount, pNick, pStatus);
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
            public void onS_CMD_USER_PRIVACY_SETTINGS(Request pRequest, PrivacySettings pSettings) {
                ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(pRequest, pSettings);
            }

            @Override
            public void onS_CMD_VERIFY_TEL_RESULT(Request pRequest, short pStatus) {
                ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(pRequest, pStatus);
            }

            @Override
            public void onS_CMD_VIP_INFO(long pVipPoints, short pVipLevel, boolean pActive, long pExpireTime) {
                ServerCommandListener.super.onS_CMD_VIP_INFO(pVipPoints, pVipLevel, pActive, pExpireTime);
            }

            @Override
            public void onS_CMD_VIP_LEGEND_PROGRESS(Request pRequest, PlayerDataManager.VipLegendProgress pProgress) {
                ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(pRequest, pProgress);
            }

            @Override
            public void onS_CMD_VIP_POINTS_HISTORY(ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(pHistory);
            }

            @Override
            public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long pChatID, ArrayList pGifts) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(pChatID, pGifts);
            }

            @Override
            public void onS_CMD_VIP_SHOP_DATA(GiftInfo pShopData) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(pShopData);
            }

            @Override
            public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long pChatID, ArrayList pFriends) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(pChatID, pFriends);
            }

            @Override
            public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long pLockTime) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(pLockTime);
            }

            @Override
            public void onS_CMD_VIP_SHOP_HISTORY(ArrayList pHistory) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(pHistory);
            }

            @Override
            public void onS_CMD_VIP_SHOP_LAST_GIFTS(long pChatID, long pCountOfGifts, int pFrom, int pTo, ArrayList pGifts) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(pChatID, pCountOfGifts, pFrom, pTo, pGifts);
            }

            @Override
            public void onS_CMD_VIP_SHOP_PURCHASE() {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
            }

            @Override
            public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request pRequest, SenderType pSender) {
                ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(pRequest, pSender);
            }

            @Override
            public void onS_CMD_VIP_STATUS(short pStatus, short pLevel, Request pRequest) {
                ServerCommandListener.super.onS_CMD_VIP_STATUS(pStatus, pLevel, pRequest);
            }

            // A successful send does not resume. The draw is returned only once the box game
            // connect answer arrives.
            @Override
            public void onSucceedRequestSend(Request pRequest) {
                ServerCommandListener.super.onSucceedRequestSend(pRequest);
            }
        });
        // Holds the new draw if the connect answer was handled synchronously, otherwise the
        // suspended marker.
        Object result = continuationImpl.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    // Counts the first selected rank box towards the box count of its level.
    @Override
    public void refresh() {
        TournamentItem[] selectedBoxes = spinData.getSelectedBoxes();
        TournamentItem selectedBox = null;
        // Stops at the first RankBoxItem. Later rank boxes in the same selection are not counted,
        // and if there is none the method changes nothing.
        for (TournamentItem item : selectedBoxes) {
            if (item instanceof TournamentItem.RankBoxItem) {
                selectedBox = item;
                break;
            }
        }
        if (selectedBox != null) {
            TournamentItem.RankBoxItem rankBox = (TournamentItem.RankBoxItem) selectedBox;
            // Treats the level value as 1-based, so value 3 maps to index 2. It expects values of
            // at least 1. Values past the array end are skipped: with five counts, value 6 gives
            // index 5, which fails the check.
            if (rankBox.getLootBoxLevel().getValue() - 1 < rankInfo.getBoxCounts().length) {
                Integer[] boxCounts = rankInfo.getBoxCounts();
                int index = rankBox.getLootBoxLevel().getValue() - 1;
                // Writes the increment into the array returned by getBoxCounts. Example:
                // {1,0,4,0,0} with level value 3 becomes {1,0,5,0,0}. The next onS_CMD_RANK_INFO
                // replaces the packet, and these local increments with it.
                boxCounts[index] = boxCounts[index].intValue() + 1;
            }
        }
    }

    @Override
    public LootBoxDraw getLastPrize() {
        // Returns the draw object itself rather than a snapshot. Before the first successful
        // fetchLootBox it is the empty initial draw.
        return spinData;
    }

    @Override
    public AppTypes.LootboxType getLootBoxLevel() {
        // Reads the level from the current draw, so it changes when fetchLootBox stores a new one.
        return spinData.getLootBoxLevel();
    }

    @Override
    public boolean hasLootBox() {
        // True if at least one open count is positive. Example: {0,2,0} has one positive entry and
        // returns true, while all zeros or an empty array return false. A null entry throws on
        // intValue.
        Integer[] openCounts = rankInfo.getOpenCounts();
        int positiveCount = 0;
        for (Integer count : openCounts) {
            if (count.intValue() > 0) {
                positiveCount++;
            }
        }
        return positiveCount > 0;
    }

    @Override
    public TournamentItem getCurrentItem() {
        // Asks the current draw for its current box. It follows spinData, so it reflects the last
        // successful fetchLootBox.
        return spinData.getCurrentBox();
    }

    @Override
    public void resetData() {}

    /**
     * Every callback has a default, so an implementation overrides only the ones it needs. Each
     * default delegates to ObserverDefaults, which does no more than reject null arguments.
     */
    public interface Observer extends BaseGameManager.GameObserver {
        default void onMasterCupInfo(BankManager.MastersCup masterCupInfoData) { ObserverDefaults.onMasterCupInfo(this, masterCupInfoData); }

        default void onMission(GameBonusConfig mission) { ObserverDefaults.onMission(this, mission); }

        default void onBelriTecInfo(BelriTecInfo belriTecInfoResponse) { ObserverDefaults.onBelriTecInfo(this, belriTecInfoResponse); }

        /**
         * The default passes the four values on unchecked, because primitives cannot be null.
         */
        default void onRankLevelChanged(short level, long expiryTime, short quantity, long coins) { ObserverDefaults.onRankLevelChanged(this, level, expiryTime, quantity, coins); }

        default void onRankInfo(PurchasePacket rankInfo) { ObserverDefaults.onRankInfo(this, rankInfo); }

        /**
         * Holds the default bodies as static functions that take the observer explicitly. None of
         * them uses the observer argument.
         */
        final class ObserverDefaults {
            public static void onMission(SpinManager.Observer observer, GameBonusConfig mission) {
                // Throws on a null mission and does nothing else.
                Intrinsics.checkNotNullParameter(mission, "mission");
            }

            public static void onBelriTecInfo(SpinManager.Observer observer, BelriTecInfo belriTecInfoResponse) {
                // Throws on null info and does nothing else.
                Intrinsics.checkNotNullParameter(belriTecInfoResponse, "belriTecInfoResponse");
            }

            public static void onMasterCupInfo(SpinManager.Observer observer, BankManager.MastersCup masterCupInfoData) {
                // Throws on null cup data and does nothing else.
                Intrinsics.checkNotNullParameter(masterCupInfoData, "masterCupInfoData");
            }

            public static void onRankInfo(SpinManager.Observer observer, PurchasePacket rankInfo) {
                // Throws on a null packet and does nothing else.
                Intrinsics.checkNotNullParameter(rankInfo, "rankInfo");
            }

            /**
             * Has an empty body, since none of its value arguments can be null.
             */
            public static void onRankLevelChanged(SpinManager.Observer observer, short level, long expiryTime, short quantity, long coins) {}
        }
    }
}
