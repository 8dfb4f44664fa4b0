/*
 * Serves as an Android ViewModel base that receives server commands through a MessageDispatcher.
 * The constructor stores the dispatcher after a null check. Subclasses call registerCommands to
 * subscribe a listener to a set of command ids, and the dispatcher then calls back the on*
 * methods. onCleared unsubscribes this instance when the ViewModel is cleared. onFailedRequestSend
 * and onRequestTimeout hand the request to ResponseDispatcher, and every other callback passes its
 * arguments unchanged to the ServerCommandListener default, so a subclass overrides only the
 * commands it handles.
 */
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
 * Abstract, so it is used only through subclasses. Being both a ViewModel and a
 * ServerCommandListener lets one object hold the dispatcher subscription and tie its removal to
 * the ViewModel lifecycle in onCleared. Nearly every method is an override with a one-line body.
 * getCommunicationManager and registerCommands are final, so subclasses cannot change them.
 */
public abstract class BaseMessageHandler extends ViewModel implements ServerCommandListener {

    /**
     * Assigned once, in the constructor, after the null check, and final, so registerCommands,
     * onCleared and getCommunicationManager all work on the same dispatcher instance that was
     * passed in.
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
     * Called by the ViewModel machinery when this model is cleared. It removes only this object
     * from the dispatcher. Any other listener that a subclass passed to registerCommands is left
     * registered as far as this method is concerned.
     */
    @Override
    protected void onCleared() {
        // The removal runs before super.onCleared(), so the dispatcher no longer holds this object
        // when the base ViewModel teardown runs. A subclass that overrides onCleared must call
        // super to keep this removal.
        this.communicationManager.removeListener(this);
        super.onCleared();
    }

    /**
     * Final and without side effects. It returns the dispatcher given to the constructor, which is
     * non-null once construction has succeeded. Subclasses can reach the same instance that
     * onCleared later detaches this object from.
     */
    public final MessageDispatcher getCommunicationManager() {
        return this.communicationManager;
    }

    /**
     * Subscribes the given listener once per command id, in array order, by calling addGidListener
     * on the shared dispatcher. For example, registerCommands(this, 5, 7) makes two calls:
     * addGidListener(5, 0L, this), then addGidListener(7, 0L, this). An empty varargs list makes
     * no calls. A repeated id such as (this, 5, 5) makes the same call twice, and what that does
     * is up to the dispatcher.
     */
    protected final void registerCommands(ServerCommandListener listener, int... pCommands) {
        // The varargs array goes through Intrinsics.checkNotNullParameter before the loop reads it.
        Intrinsics.checkNotNullParameter(pCommands, "pCommands");
        for (int command : pCommands) {
            // The second argument is the same 0L for every command, and the object registered is
            // the listener parameter rather than this.
            this.communicationManager.addGidListener(command, 0L, listener);
        }
    }

    /**
     * Like each override in this class except onFailedRequestSend and onRequestTimeout, this body
     * passes its arguments unchanged and in the same order to the ServerCommandListener default.
     * Behaviour is therefore the same as if the method were not overridden. A subclass that
     * overrides it and calls super still reaches that default through here.
     */
    @Override
     public void onCMD_CHAT(long pGid, long pSenderId, String pMessage) {
        ServerCommandListener.super.onCMD_CHAT(pGid, pSenderId, pMessage);
    }

    /**
     * pSenderId and pReceiverId are both long and are forwarded by position, so swapping them in
     * the call would compile and silently exchange the two ids.
     */
    @Override
     public void onCMD_CHAT_PRIVATE(long pGid, long pSenderId, long pReceiverId, String pMessage) {
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(pGid, pSenderId, pReceiverId, pMessage);
    }

    /**
     * An ErrorData reply goes to the interface default. Transport-level failures take a different
     * route: onFailedRequestSend and onRequestTimeout send them to ResponseDispatcher.
     */
    @Override
     public void onErrorResponse(ErrorData pError) {
        ServerCommandListener.super.onErrorResponse(pError);
    }

    /**
     * One of the two callbacks that bypass the interface default. It hands this handler and the
     * request that could not be sent to ResponseDispatcher.reportRequestFailure. A subclass that
     * overrides it replaces that report unless it calls super.
     */
    @Override
     public void onFailedRequestSend(Request pRequest) {
        ResponseDispatcher.reportRequestFailure(this, pRequest);
    }

    /**
     * pAdmins is a raw HashMap, so its key and value types are not checked at compile time here,
     * and the same reference is forwarded. onS_CMD_ADMINS_LIST takes the same single raw HashMap
     * but is a separate callback, so handling both means overriding both.
     */
    @Override
     public void onN_CMD_ADMINS_LIST_CHANGED(HashMap pAdmins) {
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(pAdmins);
    }

    /**
     * Carries no data, so the call itself is the whole event. Forwarding it keeps whatever
     * reaction the interface default has.
     */
    @Override
     public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    @Override
     public void onN_CMD_ANNIVERSARY_REWARD(short pAnniversary, long pReward) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(pAnniversary, pReward);
    }

    @Override
     public void onN_CMD_AUTO_PAYOUT(long pAmount) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(pAmount);
    }

    @Override
     public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short pCount) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(pCount);
    }

    /**
     * pVersion is a short here, while onS_CMD_SET_AVATAR_RESULT takes its version as long and
     * onS_CMD_AVATAR_VER as short again. Comparing values from these callbacks widens the short
     * side to long.
     */
    @Override
     public void onN_CMD_AVATAR_CHANGED(long pGid, long pPlayerId, String pAvatar, short pVersion) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(pGid, pPlayerId, pAvatar, pVersion);
    }

    @Override
     public void onN_CMD_BANK_PROMO_INFO(boolean pActive) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(pActive);
    }

    @Override
     public void onN_CMD_BONUS_GAME_ACTIVE(long pGid) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(pGid);
    }

    /**
     * Six positional parameters, with pMultiplier and pBet both int. The call must match the
     * interface order exactly, or the two values trade places without a compile error.
     */
    @Override
     public void onN_CMD_CHAT_BIGWIN(long pGid, short pGameType, String pNick, long pWin, int pMultiplier, int pBet) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(pGid, pGameType, pNick, pWin, pMultiplier, pBet);
    }

    @Override
     public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage pMessage) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(pMessage);
    }

    @Override
     public void onN_CMD_CHAT_FLOOD_LIMIT(long pGid, long pTime) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(pGid, pTime);
    }

    @Override
     public void onN_CMD_CHAT_IGNOR_ACTIVE(short pReason, long pGid, long pStart, long pEnd) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(pReason, pGid, pStart, pEnd);
    }

    @Override
     public void onN_CMD_CHAT_IGNOR_EXPIRED(short pReason, long pGid) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(pReason, pGid);
    }

    @Override
     public void onN_CMD_CHAT_JACKPOT(long pGid, String pNick, long pAmount, int pType) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(pGid, pNick, pAmount, pType);
    }

    @Override
     public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification pNotification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(pNotification);
    }

    /**
     * pReason is a char, and this class does not interpret it. It reaches the default exactly as
     * received, as does the char pReason of onN_CMD_DISCONNECTED.
     */
    @Override
     public void onN_CMD_CHAT_LOCKED(long pGid, long pTime, char pReason) {
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(pGid, pTime, pReason);
    }

    @Override
     public void onN_CMD_CHAT_NOT_VERIFIED(long pGid, long pPlayerId) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(pGid, pPlayerId);
    }

    /**
     * Raw ArrayList, so its element type is not checked here. A subclass that reads the elements
     * has to cast them itself.
     */
    @Override
     public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long pGid, ArrayList pPlayers) {
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(pGid, pPlayers);
    }

    @Override
     public void onN_CMD_CLUB_GAME_FINISHED(long pGid, long pTableId, long pTime, ArrayList pResults) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(pGid, pTableId, pTime, pResults);
    }

    @Override
     public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList pTournaments) {
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(pTournaments);
    }

    /**
     * Same three long parameters as onS_CMD_CREDIT_INFO. The two are separate callbacks, so
     * overriding one leaves the other on the interface default.
     */
    @Override
     public void onN_CMD_CREDIT_CHANGED(long pAmount, long pLimit, long pDeadline) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(pAmount, pLimit, pDeadline);
    }

    @Override
     public void onN_CMD_DISCONNECTED(long pGid, char pReason, String pMessage) {
        ServerCommandListener.super.onN_CMD_DISCONNECTED(pGid, pReason, pMessage);
    }

    @Override
     public void onN_CMD_FREE_SPINS_LIST(HashMap pFreeSpins) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(pFreeSpins);
    }

    /**
     * pOnline and pTotal are both long and passed by position. Nothing here checks that pOnline
     * does not exceed pTotal.
     */
    @Override
     public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode pMode, long pOnline, long pTotal) {
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(pMode, pOnline, pTotal);
    }

    @Override
     public void onN_CMD_FRIENDS_LIST_CHANGED(long pPlayerId, short pAction, short pStatus, String pNick) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(pPlayerId, pAction, pStatus, pNick);
    }

    /**
     * Takes the raw Map interface rather than HashMap, unlike the other map-valued callbacks here.
     * The reference is forwarded unchanged.
     */
    @Override
     public void onN_CMD_FRIENDS_LIST_MOBILE(Map pFriends) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(pFriends);
    }

    @Override
     public void onN_CMD_GAMES_TO_RESTORE(ArrayList pGames) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(pGames);
    }

    @Override
     public void onN_CMD_GAME_PLAY_STOPED(long pGid, short pReason) {
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(pGid, pReason);
    }

    @Override
     public void onN_CMD_IGNORED_LIST(ArrayList pIgnored) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(pIgnored);
    }

    @Override
     public void onN_CMD_IGNORED_LIST_CHANGED(long pPlayerId, short pAction, short pStatus) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(pPlayerId, pAction, pStatus);
    }

    @Override
     public void onN_CMD_IGNORE_ME_LIST(ArrayList pPlayers) {
        ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(pPlayers);
    }

    @Override
     public void onN_CMD_INVITATION(UserRecord pInvitation) {
        ServerCommandListener.super.onN_CMD_INVITATION(pInvitation);
    }

    @Override
     public void onN_CMD_JACKPOT_VALUE(long pGid, long pValue) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(pGid, pValue);
    }

    @Override
     public void onN_CMD_LAST_TRANSACTION(long pId, long pAmount, long pTime, short pType, String pTitle, String pDescription) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(pId, pAmount, pTime, pType, pTitle, pDescription);
    }

    /**
     * The byte array is forwarded as the same reference, and this method makes no copy of it.
     */
    @Override
     public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] pData, short pPosition, short pPoints, AppTypes.GameType pGameType) {
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(pData, pPosition, pPoints, pGameType);
    }

    @Override
     public void onN_CMD_LOBBY_NEW_VERSION(char pVersion) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(pVersion);
    }

    @Override
     public void onN_CMD_LOBBY_STATS(int pPlayersOnline, HashMap pStats) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(pPlayersOnline, pStats);
    }

    /**
     * Eight positional parameters mixing short and long. pLevel and pNextLevel share a type, as do
     * pPoints and pNextPoints, so a reordering mistake would still compile. onS_CMD_LOYALITY_STATS
     * has the identical parameter list and is forwarded separately.
     */
    @Override
     public void onN_CMD_LOYALITY_STATS(short pLevel, long pPoints, short pNextLevel, long pNextPoints, short pDays, short pStreak, short pBonus, AppTypes.GemType pGemType) {
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(pLevel, pPoints, pNextLevel, pNextPoints, pDays, pStreak, pBonus, pGemType);
    }

    @Override
     public void onN_CMD_NEW_MAIL(ChatMessage pMail, long pUnread, long pTotal) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(pMail, pUnread, pTotal);
    }

    @Override
     public void onN_CMD_PLAYERS_LIST(long pGid, ArrayList pPlayers) {
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(pGid, pPlayers);
    }

    @Override
     public void onN_CMD_PLAYER_CONNECTED(long pGid, Player2 pPlayer) {
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(pGid, pPlayer);
    }

    @Override
     public void onN_CMD_PLAYER_DISCONNECTED(long pGid, long pPlayerId) {
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(pGid, pPlayerId);
    }

    @Override
     public void onN_CMD_PLAYER_RELATION_CHANGED(long pPlayerId, OtherPlayerSession.RelationType pRelation, short pStatus) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(pPlayerId, pRelation, pStatus);
    }

    @Override
     public void onN_CMD_PLAYER_STATUS_CHANGED(long pGid, long pPlayerId, short pStatus, long pTime) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(pGid, pPlayerId, pStatus, pTime);
    }

    @Override
     public void onN_CMD_PLAYER_VIP_CHANGED(long pPlayerId, short pVipLevel) {
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(pPlayerId, pVipLevel);
    }

    /**
     * pLevel and pPreviousLevel are adjacent shorts. This method passes them in the received order
     * and does not compare them.
     */
    @Override
     public void onN_CMD_RANK_LEVEL_CHANGED(short pRank, long pPoints, short pLevel, short pPreviousLevel) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(pRank, pPoints, pLevel, pPreviousLevel);
    }

    /**
     * Shares its command name with onS_CMD_READ_MAIL but not its parameters: this one carries a
     * raw ArrayList, the other only a Request.
     */
    @Override
     public void onN_CMD_READ_MAIL(ArrayList pMails) {
        ServerCommandListener.super.onN_CMD_READ_MAIL(pMails);
    }

    @Override
     public void onN_CMD_REMOVE_CHAT_MESSAGES(long pPlayerId, short pReason) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(pPlayerId, pReason);
    }

    @Override
     public void onN_CMD_SERVER_AVAILABLE(long pServerId) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(pServerId);
    }

    /**
     * The only callback here with boxed Long parameters. They are forwarded without unboxing, so a
     * null value does not throw in this method, though a receiver that unboxes it would.
     */
    @Override
     public void onN_CMD_SERVER_TIME(Long pServerTime, Long pLocalTime) {
        ServerCommandListener.super.onN_CMD_SERVER_TIME(pServerTime, pLocalTime);
    }

    @Override
     public void onN_CMD_SERVER_UNAVAILABLE(long pServerId) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(pServerId);
    }

    @Override
     public void onN_CMD_SPADES_CHANGED(int pSpades) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(pSpades);
    }

    @Override
     public void onN_CMD_SYSTEM_CHAT(long pGid, char pType, String pTitle, String pMessage) {
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(pGid, pType, pTitle, pMessage);
    }

    @Override
     public void onN_CMD_SYSTEM_MSG(long pGid, char pType, String pTitle, String pMessage) {
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(pGid, pType, pTitle, pMessage);
    }

    @Override
     public void onN_CMD_TABLE_ADMIN_CHANGED(long pGid, long pAdminId) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(pGid, pAdminId);
    }

    /**
     * Shares its command name with onS_CMD_TABLE_SETTINGS_CHANGE but not its parameters. This one
     * takes a gid and two shorts, and the other takes only a Request.
     */
    @Override
     public void onN_CMD_TABLE_SETTINGS_CHANGE(long pGid, short pSetting, short pValue) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(pGid, pSetting, pValue);
    }

    @Override
     public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long pTournamentId, AppTypes.ChatBonusType pBonusType, AppTypes.UserStatus pStatus, String pNick, int pValue) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(pTournamentId, pBonusType, pStatus, pNick, pValue);
    }

    @Override
     public void onN_CMD_TOURNAMENT_INFO(TournamentInfo pInfo) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(pInfo);
    }

    @Override
     public void onN_CMD_TOURNAMENT_PLAYER_LIST(long pTournamentId, ArrayList pPlayers) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(pTournamentId, pPlayers);
    }

    @Override
     public void onN_CMD_TOURNAMENT_START_SOON(String pName) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(pName);
    }

    @Override
     public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary pSummary) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(pSummary);
    }

    @Override
     public void onN_CMD_TOURNAMENT_WINNER(String pWinner) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(pWinner);
    }

    /**
     * Takes the same BankManager.TransfersInfo parameter as onS_CMD_TRANSFERS_INFO. Each forwards
     * independently.
     */
    @Override
     public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pInfo) {
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(pInfo);
    }

    /**
     * Same (long, long) shape as onS_CMD_MONEY_MOVE_OK, which is a separate callback with its own
     * default.
     */
    @Override
     public void onN_CMD_USER_ACCOUNT(long pBalance, long pSafe) {
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(pBalance, pSafe);
    }

    @Override
     public void onN_CMD_USER_PROPERTIES(UserProperties pProperties) {
        ServerCommandListener.super.onN_CMD_USER_PROPERTIES(pProperties);
    }

    @Override
     public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats pStats) {
        ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(pStats);
    }

    @Override
     public void onN_CMD_VIPPOINTS_CHANGED(long pPoints, long pTotal) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(pPoints, pTotal);
    }

    @Override
     public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long pTimestamp) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(pTimestamp);
    }

    @Override
     public void onN_CMD_VIP_REWARD(long pAmount, short pLevel, short pType, short pCount) {
        ServerCommandListener.super.onN_CMD_VIP_REWARD(pAmount, pLevel, pType, pCount);
    }

    @Override
     public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long pGid, long pSenderId, GiftChatMessage pGift) {
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(pGid, pSenderId, pGift);
    }

    @Override
     public void onN_CMD_WELCOME(int pCode) {
        ServerCommandListener.super.onN_CMD_WELCOME(pCode);
    }

    /**
     * Failures that arrive as a RequestException go to the interface default. onFailedRequestSend
     * and onRequestTimeout instead both call ResponseDispatcher.
     */
    @Override
     public void onRequestFailed(RequestException pException) {
        ServerCommandListener.super.onRequestFailed(pException);
    }

    /**
     * The second callback that bypasses the interface default. A timed-out request is reported
     * through ResponseDispatcher.reportRequestFailureAlt, so a timeout and a send failure reach
     * ResponseDispatcher through different methods. A subclass that overrides this without calling
     * super drops that report.
     */
    @Override
     public void onRequestTimeout(Request pRequest) {
        ResponseDispatcher.reportRequestFailureAlt(this, pRequest);
    }

    @Override
     public void onS_CMD_ACCOUNT_HISTORY(long pGid, ArrayList pHistory) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(pGid, pHistory);
    }

    /**
     * Nine positional parameters, with pDay, pMonth, pYear and pGender four adjacent shorts and
     * the name and contact fields four adjacent Strings. Any reordering among these compiles
     * silently.
     */
    @Override
     public void onS_CMD_ACCOUNT_INFO(String pFirstName, String pLastName, String pEmail, String pPhone, short pDay, short pMonth, short pYear, short pGender, long pTime) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(pFirstName, pLastName, pEmail, pPhone, pDay, pMonth, pYear, pGender, pTime);
    }

    /**
     * pCount and pGameId are both int and positional, so their order in the call must follow the
     * interface signature.
     */
    @Override
     public void onS_CMD_ACTIVATE_FREE_SPINS(Request pRequest, int pCount, int pGameId) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(pRequest, pCount, pGameId);
    }

    @Override
     public void onS_CMD_ADMINS_LIST(HashMap pAdmins) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(pAdmins);
    }

    /**
     * The AuthRequestBuilder reference is handed on together with the ids and nick, and none of
     * them is altered in this method.
     */
    @Override
     public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder pAuth, long pPlayerId, String pNick, long pSessionId, long pServerTime) {
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(pAuth, pPlayerId, pNick, pSessionId, pServerTime);
    }

    @Override
     public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
     public void onS_CMD_AVATAR_VER(Request pRequest, long pPlayerId, short pVersion) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(pRequest, pPlayerId, pVersion);
    }

    @Override
     public void onS_CMD_BANK_INFO(BankManager.BankInfo pInfo) {
        ServerCommandListener.super.onS_CMD_BANK_INFO(pInfo);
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

    /**
     * Here the Request comes last, after pCash, while most request-bearing callbacks take it
     * first. The position follows the interface signature, so a new override must copy it rather
     * than assume Request leads.
     */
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
     public void onS_CMD_CHECK_PRIVACY(short pResult) {
        ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(pResult);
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
     public void onS_CMD_CONNECT_BOX_GAME(BellaLix pDraw) {
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(pDraw);
    }

    /**
     * Same (long, AppTypes.RoomType, Request) parameter list as onS_CMD_CREATE_CLUB_TABLE. They
     * are distinct callbacks and each has its own default.
     */
    @Override
     public void onS_CMD_CONNECT_OK(long pGid, AppTypes.RoomType pRoomType, Request pRequest) {
        ServerCommandListener.super.onS_CMD_CONNECT_OK(pGid, pRoomType, pRequest);
    }

    @Override
     public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig pConfig) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(pConfig);
    }

    @Override
     public void onS_CMD_CREATE_CLUB_TABLE(long pGid, AppTypes.RoomType pRoomType, Request pRequest) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(pGid, pRoomType, pRequest);
    }

    @Override
     public void onS_CMD_CREATE_ROOM_OK(long pGid, Request pRequest) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(pGid, pRequest);
    }

    @Override
     public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
     public void onS_CMD_CREDIT_INFO(long pAmount, long pLimit, long pDeadline) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(pAmount, pLimit, pDeadline);
    }

    /**
     * Uses a raw List rather than ArrayList, like the legendary spin, masters cup and super cup
     * ranking callbacks. Each takes a long time value followed by the list.
     */
    @Override
     public void onS_CMD_DAILY_LEAGUE_RANKING(long pTime, List pRanking) {
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(pTime, pRanking);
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
     public void onS_CMD_DISCONNECT_BOX_GAME() {
        ServerCommandListener.super.onS_CMD_DISCONNECT_BOX_GAME();
    }

    @Override
     public void onS_CMD_FIRST_MASTER_DATA(long pPlayerId, short pAvatarVersion, String pNick, long pBalance, AppTypes.Gender pGender) {
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(pPlayerId, pAvatarVersion, pNick, pBalance, pGender);
    }

    @Override
     public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse pStatistics) {
        ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(pStatistics);
    }

    @Override
     public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
    }

    /**
     * Same (long, ArrayList) shape as onS_CMD_FRIENDS_IGNORE_LIST. They arrive as separate
     * callbacks even though their arguments look alike.
     */
    @Override
     public void onS_CMD_FRIENDS_IGNORE_INFO(long pPlayerId, ArrayList pPlayers) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(pPlayerId, pPlayers);
    }

    @Override
     public void onS_CMD_FRIENDS_IGNORE_LIST(long pPlayerId, ArrayList pPlayers) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(pPlayerId, pPlayers);
    }

    @Override
     public void onS_CMD_FRIENDS_INFO(int pCount, short pPage, ArrayList pFriends, Request pRequest) {
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(pCount, pPage, pFriends, pRequest);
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
     public void onS_CMD_GAME_ROOM(Request pRequest, long pGid, String pName, short pType, long pMinBet, long pMaxBet) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(pRequest, pGid, pName, pType, pMinBet, pMaxBet);
    }

    @Override
     public void onS_CMD_GAME_ROOMS(Request pRequest, ArrayList pRooms) {
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(pRequest, pRooms);
    }

    @Override
     public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long pGid) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(pGid);
    }

    @Override
     public void onS_CMD_INVITATIONS(long pPlayerId, ArrayList pInvitations) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(pPlayerId, pInvitations);
    }

    @Override
     public void onS_CMD_JACKPOTS(Request pRequest, Jackpot pJackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(pRequest, pJackpot);
    }

    @Override
     public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo pInfo) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(pInfo);
    }

    @Override
     public void onS_CMD_LEGENDARY_SPIN_RANKING(long pTime, List pRanking) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(pTime, pRanking);
    }

    /**
     * Identical eight-parameter list to onN_CMD_LOYALITY_STATS. Both forward the same way, so any
     * change to that shared signature touches both.
     */
    @Override
     public void onS_CMD_LOYALITY_STATS(short pLevel, long pPoints, short pNextLevel, long pNextPoints, short pDays, short pStreak, short pBonus, AppTypes.GemType pGemType) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(pLevel, pPoints, pNextLevel, pNextPoints, pDays, pStreak, pBonus, pGemType);
    }

    /**
     * Seven consecutive long parameters sit between the Request and the list, all forwarded by
     * position. A slip in their order here would not be caught by the compiler.
     */
    @Override
     public void onS_CMD_MAILS(Request pRequest, long pUnread, long pTotal, long pInbox, long pOutbox, long pFirst, long pLast, long pTime, ArrayList pMails) {
        ServerCommandListener.super.onS_CMD_MAILS(pRequest, pUnread, pTotal, pInbox, pOutbox, pFirst, pLast, pTime, pMails);
    }

    @Override
     public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup pInfo) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(pInfo);
    }

    @Override
     public void onS_CMD_MASTERS_CUP_RANKING(long pTime, List pRanking) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(pTime, pRanking);
    }

    @Override
     public void onS_CMD_MONEY_MOVE_OK(long pBalance, long pSafe) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(pBalance, pSafe);
    }

    @Override
     public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData pOptions) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(pOptions);
    }

    /**
     * Takes a single long, like onS_CMD_SAFE_MONEY_MOVE_RESULT. Each reaches its own default.
     */
    @Override
     public void onS_CMD_OPEN_SAFE_RESULT(long pBalance) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(pBalance);
    }

    /**
     * pOffset and pTotal are long and pHasMore is a boolean. No consistency between them is
     * checked here, and they reach the default exactly as received.
     */
    @Override
     public void onS_CMD_PLAYERS_GALLERY(long pGid, long pOffset, long pTotal, ArrayList pPlayers, boolean pHasMore) {
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(pGid, pOffset, pTotal, pPlayers, pHasMore);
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
     public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType pRelation, short pStatus) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(pRelation, pStatus);
    }

    @Override
     public void onS_CMD_PLAYER_STATS_INFO(long pPlayerId, long pGames, long pWins, long pPoints, long pTime) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(pPlayerId, pGames, pWins, pPoints, pTime);
    }

    /**
     * The Request is the last parameter here, after the two shorts, as it is in
     * onS_CMD_VIP_STATUS.
     */
    @Override
     public void onS_CMD_PROFILE_ACCESS_DENIED(short pReason, short pLevel, Request pRequest) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(pReason, pLevel, pRequest);
    }

    @Override
     public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String pToken, long pExpiry) {
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(pToken, pExpiry);
    }

    @Override
     public void onS_CMD_RANK_INFO(PurchasePacket pPacket) {
        ServerCommandListener.super.onS_CMD_RANK_INFO(pPacket);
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

    /**
     * Register and unregister device callbacks carry no arguments, so they only signal that the
     * reply arrived.
     */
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
     public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long pBalance) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(pBalance);
    }

    @Override
     public void onS_CMD_SEND_MAIL_RESULT(Request pRequest, long pMailId) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(pRequest, pMailId);
    }

    /**
     * The version arrives as a long here, while the avatar change and version callbacks above use
     * short.
     */
    @Override
     public void onS_CMD_SET_AVATAR_RESULT(long pVersion) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(pVersion);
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
     public void onS_CMD_SET_SAFE_PIN_RESULT(Request pRequest, long pTime) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(pRequest, pTime);
    }

    @Override
     public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    @Override
     public void onS_CMD_SUPER_CUP_RANKING(long pTime, List pRanking) {
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(pTime, pRanking);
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
     public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long pTournamentId, TournamentDetails pDetails) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(pTournamentId, pDetails);
    }

    /**
     * pTournamentId is an int here, while onN_CMD_TOURNAMENT_PLAYER_LIST and
     * onS_CMD_TOURNAMENT_DETAILS_MOBILE take it as long. This method forwards it without
     * conversion.
     */
    @Override
     public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int pTournamentId, ArrayList pResults) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(pTournamentId, pResults);
    }

    @Override
     public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo pInfo) {
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(pInfo);
    }

    /**
     * pPlayerId and pLimit are adjacent longs forwarded by position, followed by the nick and a
     * short status.
     */
    @Override
     public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request pRequest, long pPlayerId, long pLimit, String pNick, short pStatus) {
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(pRequest, pPlayerId, pLimit, pNick, pStatus);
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
     public void onS_CMD_VERIFY_TEL_RESULT(Request pRequest, short pResult) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(pRequest, pResult);
    }

    @Override
     public void onS_CMD_VIP_INFO(long pPoints, short pLevel, boolean pActive, long pTime) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(pPoints, pLevel, pActive, pTime);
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
     public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long pGid, ArrayList pGifts) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(pGid, pGifts);
    }

    @Override
     public void onS_CMD_VIP_SHOP_DATA(GiftInfo pData) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(pData);
    }

    @Override
     public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long pPlayerId, ArrayList pFriends) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(pPlayerId, pFriends);
    }

    @Override
     public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long pLockTime) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(pLockTime);
    }

    @Override
     public void onS_CMD_VIP_SHOP_HISTORY(ArrayList pHistory) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(pHistory);
    }

    /**
     * pOffset and pTotal are int here, unlike the long paging values of onS_CMD_PLAYERS_GALLERY.
     */
    @Override
     public void onS_CMD_VIP_SHOP_LAST_GIFTS(long pGid, long pTime, int pOffset, int pTotal, ArrayList pGifts) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(pGid, pTime, pOffset, pTotal, pGifts);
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
     public void onS_CMD_VIP_STATUS(short pLevel, short pStatus, Request pRequest) {
        ServerCommandListener.super.onS_CMD_VIP_STATUS(pLevel, pStatus, pRequest);
    }

    /**
     * Success counterpart to onFailedRequestSend. Unlike that method, it stays on the interface
     * default and does not call ResponseDispatcher.
     */
    @Override
     public void onSucceedRequestSend(Request pRequest) {
        ServerCommandListener.super.onSucceedRequestSend(pRequest);
    }
}
