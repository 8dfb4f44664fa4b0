/*
 * Receives game-server callbacks for one spin game and keeps that game's state in a single
 * PSGameData model. Each static initializer builds a manager and a matching sound pack for one
 * game id. It registers both, with a fresh event dispatcher, on the GameController singleton. The
 * model handed out by getGameModelForInit is the same object that onN_CMD_GAME_INFO fills with the
 * jackpot, three prize tables and cash values, and that onN_CMD_GAME_STATUS updates with status,
 * win value and, for status code 1, stop and segment indexes. The remaining callbacks hand their
 * arguments to the superclass, except the request timeout, which reports through
 * ResponseDispatcher.
 */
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
import app.text.Log2;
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
 * every other callback forwards to the inherited default handler.
 */
public class PSGameManager extends BaseChatGame<PSGameData> implements GameStatusListener {

    /**
     * Created once per manager and never reassigned. getGameModelForInit returns this same object,
     * so the model obtained through that method is the one the two game callbacks later mutate in
     * place. A manager built by the other initializer gets its own separate model.
     */
    private final PSGameData currentModel = new PSGameData();

    /**
     * Holds the game id given to the constructor and is read only by getGidEnum. Nothing shown
     * reassigns it after construction, so one manager answers for a single game for its whole
     * lifetime. Several callback parameters are also named gid and shadow this field inside their
     * methods.
     */
    private AppTypes.GameId gid;

    /**
     * Package-private, so code outside this package obtains managers only through initializeModule
     * or initializeModuleLS. A null gid is stored without checks and later returned as is by
     * getGidEnum.
     */
    PSGameManager(AppTypes.GameId gid) {
        this.gid = gid;
    }

    /**
     * Builds the PREMIUM_SPIN pairing: the manager and the sound pack receive the same game id,
     * and both go with a newly constructed GameEventDispatcher to the GameController singleton's
     * initModule. What happens to a module registered earlier is decided inside initModule, not
     * here.
     */
    public static void initializeModule() {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.PREMIUM_SPIN);
        PSSoundPack soundPack = new PSSoundPack(AppTypes.GameId.PREMIUM_SPIN);
        GameController.getInstance().initModule(new GameEventDispatcher(), manager, soundPack);
    }

    /**
     * Same steps as initializeModule, except that both the manager and the sound pack get
     * LEGENDARY_SPIN. Keeping the two ids equal within each method is what ties the sounds to the
     * game the manager later reports through getGidEnum.
     */
    public static void initializeModuleLS() {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.LEGENDARY_SPIN);
        PSSoundPack soundPack = new PSSoundPack(AppTypes.GameId.LEGENDARY_SPIN);
        GameController.getInstance().initModule(new GameEventDispatcher(), manager, soundPack);
    }

    @Override
    public GameHistoryFragment getGameHistoryFragmentInstance() {
        // Delegates entirely to the fragment factory on each call; this class keeps no reference
        // to the returned fragment.
        return GameHistoryFragment.Factory.create();
    }

    @Override
    public GameFragment getFragmentInstance() {
        // Returns null on every call, so callers of this override receive no GameFragment for
        // either spin game.
        return null;
    }

    @Override
    protected PSGameData getGameModelForInit() {
        // Returns the field itself rather than a copy, on every call. This shared reference is how
        // state written by onN_CMD_GAME_INFO and onN_CMD_GAME_STATUS becomes visible to whoever
        // obtained the model through this method.
        return currentModel;
    }

    @Override
    public void onN_CMD_GAME_INFO(long gameId, long jackpotValue, long[] firstWheelElements, long[] secondWheelElements, long[] thirdWheelElements,
                                  long cashWon, long extraCash) {
        // Each wheel array has its length read in the logging loops before any setter runs. A null
        // wheel array therefore throws NullPointerException and leaves the model untouched by this
        // call.
        Log2.debug("onN_CMD_GAME_INFO");

        Log2.debug("jackpotValue:%s", jackpotValue);
        // The texts printed for cashWon and extraCash are only log labels. The values themselves
        // go to setCashWon and setExtraCash further down.
        Log2.debug("jackpotPercent:%s", cashWon);
        Log2.debug("startWheel:%s", extraCash);

        // wheel elements come in groups of four values each
        Log2.debug("firstWheelElements:");
        // Integer division drops a trailing partial group. For example, a 10-element array gives
        // 10 / 4 = 2 rows, covering indexes 0 to 7, and indexes 8 and 9 are not logged, though the
        // full array still goes to setPrizeTables. An empty array logs only the header line. These
        // loops never write to the model.
        for (int i = 0; i < firstWheelElements.length / 4; i++) {
            Log2.debug("%s %s %s %s", firstWheelElements[i * 4], firstWheelElements[i * 4 + 1], firstWheelElements[i * 4 + 2], firstWheelElements[i * 4 + 3]);
        }

        Log2.debug("secondWheelElements:");
        // Same four-per-row walk as the first wheel. Each wheel array is sized independently, so
        // the three tables may log different row counts.
        for (int i = 0; i < secondWheelElements.length / 4; i++) {
            Log2.debug("%s %s %s %s", secondWheelElements[i * 4], secondWheelElements[i * 4 + 1], secondWheelElements[i * 4 + 2], secondWheelElements[i * 4 + 3]);
        }

        Log2.debug("thirdWheelElements:");
        // Last of the three matching loops. Like the others, it reads the array only for logging.
        for (int i = 0; i < thirdWheelElements.length / 4; i++) {
            Log2.debug("%s %s %s %s", thirdWheelElements[i * 4], thirdWheelElements[i * 4 + 1], thirdWheelElements[i * 4 + 2], thirdWheelElements[i * 4 + 3]);
        }

        // The four setters run one after another with no validation here. If one of them throws,
        // the earlier ones have already been applied, so the model could hold a mix of new and old
        // values.
        currentModel.setJackpotValue(jackpotValue);
        // The three wheel arrays are handed over together in first, second, third order. Swapping
        // arguments here would compile and silently swap the prize tables.
        currentModel.setPrizeTables(firstWheelElements, secondWheelElements, thirdWheelElements);
        currentModel.setCashWon(cashWon);
        currentModel.setExtraCash(extraCash);
    }

    @Override
    public void onN_CMD_GAME_STATUS(long messageID, char status, long time, long winValue, short winWheelNumber, short[] winValues) {
        // Status and win value are stored for every status code, while the stop index and segment
        // indexes are written only in the branch below. messageID and time are received but
        // neither logged nor stored.
        Log2.debug("onN_CMD_GAME_STATUS");

        // The char is cast to int for logging, so a control code such as 1 prints as a number
        // instead of an unprintable character.
        Log2.debug("status:%s", (int) status);
        Log2.debug("winValue:%s", winValue);

        currentModel.setSymbolChar(status);
        currentModel.setWinValue(winValue);

        // the stop position and segment indexes are only sent with status 1
        if (status == '\1') {
            Log2.debug("winWheelNumber:%s", winWheelNumber);
            // Reads indexes 0, 1 and 2, so in this branch winValues must be non-null with at least
            // three entries. A null or shorter array throws before the stop index is set, after
            // status and win value have already been stored.
            Log2.debug("winValue:[%s, %s, %s]", winValues[0], winValues[1], winValues[2]);

            currentModel.setStopIndex(winWheelNumber);
            // The array reference is passed on as received. Any entries beyond the first three
            // reach the model even though only three are logged.
            currentModel.setSegmentIndexes(winValues);
        }
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        // Returns the id fixed at construction, which is how the managers from the two
        // initializers tell PREMIUM_SPIN from LEGENDARY_SPIN.
        return gid;
    }

    /**
     * From here on, each callback passes its own arguments to the inherited default (no-op) handler
     * unchanged. None of them reads or writes currentModel.
     */
    @Override
    public void onErrorResponse(ErrorData error) {
        super.onErrorResponse(error);
    }

    @Override
    public void onRequestFailed(RequestException ex) {
        super.onRequestFailed(ex);
    }

    @Override
    public void onRequestTimeout(Request request) {
        // Unlike the neighbouring callbacks, this one does not call super. It passes this manager
        // together with the timed-out request to ResponseDispatcher.reportRequestFailureAlt, so
        // timeout reporting for these games goes through that static helper.
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long revision, ArrayList trans) {
        // The raw ArrayList is passed on without type checks. Its element types are whatever the
        // caller put in, and nothing here inspects them.
        super.onS_CMD_ACCOUNT_HISTORY(revision, trans);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String mobile, String email, String mobileExt, String cardId, short cardType, short cardFirstNameType,
                                     short cardLastNameType, short status, long flags) {
        // The nine account fields are forwarded positionally. Several neighbouring parameters
        // share type short, so a reordered argument list would still compile.
        super.onS_CMD_ACCOUNT_INFO(mobile, email, mobileExt, cardId, cardType, cardFirstNameType, cardLastNameType, status, flags);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap admins) {
        super.onS_CMD_ADMINS_LIST(admins);
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder oauthRequestData, long gid, String nick, long playerStatus, long fcmGroupId) {
        // The long parameter gid shadows the field of the same name, so gid in this method is the
        // connect value. Reaching the manager's game id here would need this.gid.
        super.onS_CMD_AUTH_CONNECT_OK(oauthRequestData, gid, nick, playerStatus, fcmGroupId);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long ver, short gid) {
        // Here gid is a short parameter, again shadowing the field. It is forwarded without
        // conversion.
        super.onS_CMD_AVATAR_VER(request, ver, gid);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
        super.onS_CMD_BANK_INFO(bankInfo);
    }

    @Override
    public void onS_CMD_CANCEL_SIT_RESERVATION() {
        super.onS_CMD_CANCEL_SIT_RESERVATION();
    }

    @Override
    public void onS_CMD_CANCEL_TOURNAMENT() {
        super.onS_CMD_CANCEL_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CASH(long newCash, Request request) {
        super.onS_CMD_CASH(newCash, request);
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        super.onS_CMD_CHANGE_EMAIL_RESULT(request);
    }

    @Override
    public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
        super.onS_CMD_CHANGE_PASSWORD_RESULT(request);
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        super.onS_CMD_CHANGE_PROFILE_RESULT(request);
    }

    @Override
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
    }

    @Override
    public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
        super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(request);
    }

    @Override
    public void onS_CMD_CHECK_PRIVACY(short status) {
        super.onS_CMD_CHECK_PRIVACY(status);
    }

    @Override
    public void onS_CMD_CLUB_KICK_FROM_SIT() {
        super.onS_CMD_CLUB_KICK_FROM_SIT();
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        super.onS_CMD_CONFIRM_EMAIL_RESULT(request);
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        super.onS_CMD_CONFIRM_TEL_RESULT(request);
    }

    @Override
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix rankData) {
        super.onS_CMD_CONNECT_BOX_GAME(rankData);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig missions) {
        super.onS_CMD_CRAZY_MISSIONS(missions);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long credit, long bonuses, long maxCredit) {
        // Has the same (credit, bonuses, maxCredit) signature as onN_CMD_CREDIT_CHANGED, but each
        // calls its own superclass method.
        super.onS_CMD_CREDIT_INFO(credit, bonuses, maxCredit);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long ptsConst, List ranking) {
        // One of four ranking callbacks with the shape (long ptsConst, raw List). Which superclass
        // handler runs depends only on which of these overrides the caller invokes.
        super.onS_CMD_DAILY_LEAGUE_RANKING(ptsConst, ranking);
    }

    @Override
    public void onS_CMD_DELETE_MAIL(Request request) {
        super.onS_CMD_DELETE_MAIL(request);
    }

    @Override
    public void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
        super.onS_CMD_DELETE_MESSAGE_THREAD(request);
    }

    @Override
    public void onS_CMD_DISCONNECT_BOX_GAME() {
        super.onS_CMD_DISCONNECT_BOX_GAME();
    }

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long gid, short countryId, String country, long startTimestamp, AppTypes.Gender gender) {
        // gid is again a long parameter that shadows the field. The country, timestamp and gender
        // follow it positionally.
        super.onS_CMD_FIRST_MASTER_DATA(gid, countryId, country, startTimestamp, gender);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse r) {
        super.onS_CMD_FIRST_STATISTICS_DATA(r);
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long onlineMode, ArrayList data) {
        super.onS_CMD_FRIENDS_IGNORE_INFO(onlineMode, data);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long onlineMode, ArrayList users) {
        super.onS_CMD_FRIENDS_IGNORE_LIST(onlineMode, users);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int page, short groupId, ArrayList players, Request request) {
        super.onS_CMD_FRIENDS_INFO(page, groupId, players, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult result) {
        super.onS_CMD_FRIEND_ADD_RESULT(request, result);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
        super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
        super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
        super.onS_CMD_FRIEND_REMOVE_OK(request);
    }

    @Override
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList history) {
        super.onS_CMD_GAME_BONUS_HISTORY(request, history);
    }

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long gid, String name, short game_id, long ante, long max_cash) {
        // gid (long) and game_id (short) are separate parameters, forwarded in that order; gid
        // shadows the field.
        super.onS_CMD_GAME_ROOM(request, gid, name, game_id, ante, max_cash);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList rooms) {
        super.onS_CMD_GAME_ROOMS(request, rooms);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long gameId) {
        super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(gameId);
    }

    @Override
    public void onS_CMD_INVITATIONS(long mailId, ArrayList invitations) {
        super.onS_CMD_INVITATIONS(mailId, invitations);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        super.onS_CMD_JACKPOTS(request, jackpot);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
        // Forwarded even when this manager was built for PREMIUM_SPIN; no callback in this class
        // filters by the gid field.
        super.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
    }

    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long ptsConst, List ranking) {
        // Same (ptsConst, raw List) shape as the other ranking callbacks, routed to its own
        // superclass method.
        super.onS_CMD_LEGENDARY_SPIN_RANKING(ptsConst, ranking);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short threeInRowGems, long threeInRowGar, short fiveInRowGems, long fiveInRowGar,
                                       short combination5Gems, short poker5Gems, short repeatGems, AppTypes.GemType combinationPrizeGem) {
        // The S_ and N_ loyalty callbacks take the same eight arguments in the same order. Each
        // forwards to its own superclass method, so they are not interchangeable.
        super.onS_CMD_LOYALITY_STATS(threeInRowGems, threeInRowGar, fiveInRowGems, fiveInRowGar, combination5Gems, poker5Gems, repeatGems, combinationPrizeGem);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long unread, long exchangeMessages, long imessages,
                              long systemMessages, long invitationsNewVersion, long invitationsOldVersion, long escrowInvitations, ArrayList messages) {
        // Nine arguments, seven of them long counters in a row, are forwarded positionally. With
        // this many same-typed values the compiler cannot catch a swap.
        super.onS_CMD_MAILS(request, unread, exchangeMessages, imessages, systemMessages, invitationsNewVersion, invitationsOldVersion, escrowInvitations, messages);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
        super.onS_CMD_MASTERS_CUP_INFO(mastersCup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long ptsConst, List ranking) {
        // Third of the ranking callbacks sharing the (ptsConst, raw List) shape.
        super.onS_CMD_MASTERS_CUP_RANKING(ptsConst, ranking);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationsOptions) {
        super.onS_CMD_NOTIFICATIONS_OPTIONS(notificationsOptions);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long cash) {
        super.onS_CMD_OPEN_SAFE_RESULT(cash);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long playersGalleryCount, long from, long avatarType, ArrayList photos,
                                        boolean isUploadAllowed) {
        super.onS_CMD_PLAYERS_GALLERY(playersGalleryCount, from, avatarType, photos, isUploadAllowed);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String nick) {
        super.onS_CMD_PLAYER_NICK(request, nick);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo data) {
        super.onS_CMD_PLAYER_PROFILE_INFO(data);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short groupID) {
        super.onS_CMD_PLAYER_RELATION(relationType, groupID);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long games, long wins, long loses, long knocks, long seconds) {
        super.onS_CMD_PLAYER_STATS_INFO(games, wins, loses, knocks, seconds);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short gid, short locationId, Request request) {
        // Unlike most neighbours that take a request, this one receives the request last, after a
        // short gid that shadows the field.
        super.onS_CMD_PROFILE_ACCESS_DENIED(gid, locationId, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long uid) {
        // The token string is passed straight through and is neither logged nor stored by this
        // manager.
        super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(token, uid);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket purchasePacket) {
        super.onS_CMD_RANK_INFO(purchasePacket);
    }

    @Override
    public void onS_CMD_READ_MAIL(Request request) {
        super.onS_CMD_READ_MAIL(request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
        super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(request);
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
        super.onS_CMD_REG_ACCOUNT_RESULT(request);
    }

    @Override
    public void onS_CMD_REG_CONNECT_OK(Request request) {
        super.onS_CMD_REG_CONNECT_OK(request);
    }

    @Override
    public void onS_CMD_REG_DEVICE_FCM() {
        super.onS_CMD_REG_DEVICE_FCM();
    }

    @Override
    public void onS_CMD_REG_DEVICE_OK() {
        super.onS_CMD_REG_DEVICE_OK();
    }

    @Override
    public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        super.onS_CMD_REMIND_SAFE_PIN_RESULT();
    }

    @Override
    public void onS_CMD_RESERVE_SIT() {
        super.onS_CMD_RESERVE_SIT();
    }

    @Override
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long money) {
        super.onS_CMD_SAFE_MONEY_MOVE_RESULT(money);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long mid) {
        super.onS_CMD_SEND_MAIL_RESULT(request, mid);
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        super.onS_CMD_SET_NICK_OK(request);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        super.onS_CMD_SET_SAFE_MSG_RESULT(request);
    }

    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long cash) {
        super.onS_CMD_SET_SAFE_PIN_RESULT(request, cash);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long ptsConst, List ranking) {
        // Fourth ranking callback with the (ptsConst, raw List) shape.
        super.onS_CMD_SUPER_CUP_RANKING(ptsConst, ranking);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        super.onS_CMD_TAKE_CREDIT_RESULT();
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList tournamentsHistory) {
        super.onS_CMD_TOURNAMENTS_HISTORY_LIST(tournamentsHistory);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList tournaments) {
        super.onS_CMD_TOURNAMENTS_MOBILE(tournaments);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long tournamentId, TournamentDetails tournamentDetails) {
        super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(tournamentId, tournamentDetails);
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int streakNum, ArrayList structures) {
        super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(streakNum, structures);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        super.onS_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long gid, long countryId, String nick, short gidType) {
        // The long gid shadows the field; countryId, nick and gidType are forwarded beside it
        // unchanged.
        super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, gid, countryId, nick, gidType);
    }

    @Override
    public void onS_CMD_TRANSFER_RESULT() {
        super.onS_CMD_TRANSFER_RESULT();
    }

    @Override
    public void onS_CMD_UNREG_DEVICE_FCM() {
        super.onS_CMD_UNREG_DEVICE_FCM();
    }

    @Override
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings userSettings) {
        super.onS_CMD_USER_PRIVACY_SETTINGS(request, userSettings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short status) {
        super.onS_CMD_VERIFY_TEL_RESULT(request, status);
    }

    @Override
    public void onS_CMD_VIP_INFO(long vipLevelExpTimestamp, short vipPointsMultiplier, boolean isSpecialAccountManagerPremium, long vipPoints) {
        super.onS_CMD_VIP_INFO(vipLevelExpTimestamp, vipPointsMultiplier, isSpecialAccountManagerPremium, vipPoints);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress progress) {
        super.onS_CMD_VIP_LEGEND_PROGRESS(request, progress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList history) {
        super.onS_CMD_VIP_POINTS_HISTORY(history);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long gid, ArrayList gifts) {
        // gid is the long parameter here, not the manager's game id; the raw gift list is
        // forwarded unchecked.
        super.onS_CMD_VIP_SHOP_CHAT_GIFTS(gid, gifts);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
        super.onS_CMD_VIP_SHOP_DATA(giftInfo);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long gid, ArrayList friends) {
        super.onS_CMD_VIP_SHOP_FRIENDS_LIST(gid, friends);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long timestamp) {
        super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(timestamp);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList history) {
        super.onS_CMD_VIP_SHOP_HISTORY(history);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long gid, long timestamp, int giftGid, int giftType, ArrayList limitCounters) {
        // gid shadows the field, and giftGid is a separate int. Both are forwarded without
        // comparison to this manager's game id.
        super.onS_CMD_VIP_SHOP_LAST_GIFTS(gid, timestamp, giftGid, giftType, limitCounters);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short status, short subscriptionType, Request request) {
        super.onS_CMD_VIP_STATUS(status, subscriptionType, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap admins) {
        super.onN_CMD_ADMINS_LIST_CHANGED(admins);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        super.onN_CMD_AFTER_USER_PAYMENT();
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short days, long reward) {
        super.onN_CMD_ANNIVERSARY_REWARD(days, reward);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long baseReward) {
        super.onN_CMD_AUTO_PAYOUT(baseReward);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short count) {
        super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(count);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long gid, long newVer, String small, short gids) {
        // gid (long) and gids (short) are distinct parameters, and gid also shadows the field.
        super.onN_CMD_AVATAR_CHANGED(gid, newVer, small, gids);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean isActiveDiscount) {
        super.onN_CMD_BANK_PROMO_INFO(isActiveDiscount);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long bonusGame) {
        super.onN_CMD_BONUS_GAME_ACTIVE(bonusGame);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long gid, long ammount, long tax, ArrayList jackpots) {
        // gid shadows the field. The jackpots list is a raw ArrayList forwarded unchecked.
        super.onN_CMD_CLUB_GAME_FINISHED(gid, ammount, tax, jackpots);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList tournaments) {
        super.onN_CMD_CONNECT_TO_TOURNAMENTS(tournaments);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long credit, long bonuses, long maxCredit) {
        // Identical signature to onS_CMD_CREDIT_INFO, but it reaches a different superclass
        // method.
        super.onN_CMD_CREDIT_CHANGED(credit, bonuses, maxCredit);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap freeSpinsList) {
        super.onN_CMD_FREE_SPINS_LIST(freeSpinsList);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long onlineFriends, long amountOfFriendsToAdd) {
        super.onN_CMD_FRIENDS_BOX_INFO(onlineMode, onlineFriends, amountOfFriendsToAdd);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long gid, short newStatus, short oldStatus, String nick) {
        super.onN_CMD_FRIENDS_LIST_CHANGED(gid, newStatus, oldStatus, nick);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map accounts) {
        super.onN_CMD_FRIENDS_LIST_MOBILE(accounts);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList data) {
        super.onN_CMD_GAMES_TO_RESTORE(data);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList ignored) {
        super.onN_CMD_IGNORED_LIST(ignored);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long gid, short newStatus, short oldStatus) {
        super.onN_CMD_IGNORED_LIST_CHANGED(gid, newStatus, oldStatus);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList ignoreMe) {
        super.onN_CMD_IGNORE_ME_LIST(ignoreMe);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord user) {
        super.onN_CMD_INVITATION(user);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long id, long amount, long credit, short flags, String user, String note) {
        super.onN_CMD_LAST_TRANSACTION(id, amount, credit, flags, user, note);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] encPlayerId, short connectStatus, short lossLimit, AppTypes.GameType gameType) {
        // The byte array is forwarded as the same reference; this method neither reads nor
        // interprets its contents.
        super.onN_CMD_LEAGUE_GAME_ACTIVE(encPlayerId, connectStatus, lossLimit, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char version) {
        super.onN_CMD_LOBBY_NEW_VERSION(version);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int gamesSize, HashMap gamesData) {
        super.onN_CMD_LOBBY_STATS(gamesSize, gamesData);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short threeInRowGems, long threeInRowGar, short fiveInRowGems, long fiveInRowGar,
                                       short combination5Gems, short poker5Gems, short repeatGems, AppTypes.GemType combinationPrizeGem) {
        // Mirror of onS_CMD_LOYALITY_STATS, with the same eight parameters, forwarded to the N_
        // variant in the superclass.
        super.onN_CMD_LOYALITY_STATS(threeInRowGems, threeInRowGar, fiveInRowGems, fiveInRowGar, combination5Gems, poker5Gems, repeatGems, combinationPrizeGem);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage message, long unread, long invitations) {
        super.onN_CMD_NEW_MAIL(message, unread, invitations);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long gid, OtherPlayerSession.RelationType relationType, short reasonFlags) {
        super.onN_CMD_PLAYER_RELATION_CHANGED(gid, relationType, reasonFlags);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short gid, long points, short currentSpecialCoins, short specialCoinsDelta) {
        super.onN_CMD_RANK_LEVEL_CHANGED(gid, points, currentSpecialCoins, specialCoinsDelta);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList messages) {
        super.onN_CMD_READ_MAIL(messages);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long gid) {
        // The long gid shadows the field and is not compared with this manager's game id before
        // forwarding.
        super.onN_CMD_SERVER_AVAILABLE(gid);
    }

    @Override
    public void onN_CMD_SERVER_TIME(Long serverTime, Long clientTime) {
        // Both times are boxed Long and are forwarded without unboxing, so a null value reaches
        // the superclass rather than failing here.
        super.onN_CMD_SERVER_TIME(serverTime, clientTime);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long gid) {
        // Counterpart of onN_CMD_SERVER_AVAILABLE, with the same shadowing long gid, forwarded
        // without any check against this manager's game id.
        super.onN_CMD_SERVER_UNAVAILABLE(gid);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int spades) {
        super.onN_CMD_SPADES_CHANGED(spades);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short timeout, short specialTime) {
        super.onN_CMD_TABLE_SETTINGS_CHANGE(tableId, timeout, specialTime);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo info) {
        super.onN_CMD_TOURNAMENT_INFO(info);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
        super.onN_CMD_TRANSFERS_INFO(transfersInfo);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long credit, long bonuses) {
        super.onN_CMD_USER_ACCOUNT(credit, bonuses);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats socialStats) {
        super.onN_CMD_USER_SOCIAL_STATS(socialStats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long points, long topPlayerPoints) {
        super.onN_CMD_VIPPOINTS_CHANGED(points, topPlayerPoints);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long multiplierExpTimestamp) {
        super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(multiplierExpTimestamp);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long amount, short betGid, short conductGid, short vipStatus) {
        // betGid and conductGid are short parameters distinct from the gid field, and they are
        // forwarded without being compared to it.
        super.onN_CMD_VIP_REWARD(amount, betGid, conductGid, vipStatus);
    }

    @Override
    public void onN_CMD_WELCOME(int serverStartupDate) {
        // The startup value arrives as an int and is forwarded without conversion.
        super.onN_CMD_WELCOME(serverStartupDate);
    }
}
