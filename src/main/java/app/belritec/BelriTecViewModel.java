/*
 * Drives paged loading of the legendary-spin ranking: callers set a uid cursor with setCurrentUid,
 * then start or continue with restart, requestRanking or loadMore, which publish Loading and send
 * a TimedKindPacket through the MessageDispatcher. The S_CMD_LEGENDARY_SPIN_RANKING reply arrives
 * in onS_CMD_LEGENDARY_SPIN_RANKING. It passes each entry to the TournamentService and hands the
 * page to the callback stored by the most recent request. That callback turns the page into
 * RankingLoaded plus RankingPosition, or into RankingRefreshed, and the handler always finishes
 * with Empty. The currentUid, requestedUid and exhausted fields are shared across these calls and
 * decide whether another page may be requested, while loadPlayer publishes a single PlayerLoaded
 * from repository data and every other listener method forwards to ServerCommandListener defaults
 * or to ResponseDispatcher.
 */
package app.belritec;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.ItemInfo;
import app.ui.Jackpot;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;

import app.profile.ProfileInfo;

import app.settings.BellaLix;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.MessageDispatcher;
import app.network.MsgCommands;
import app.network.Request;
import app.network.RequestException;
import app.network.ResponseDispatcher;
import app.network.ServerCommandListener;
import app.network.AuthRequestBuilder;

import app.net.msg.TimedKindPacket;

import app.errors.ErrorData;

import app.evrino.GiftInfo;

import app.lobby.AppTypes;

import app.legendary.LegendaryRankingEntry;
import app.legendary.BelriTecInfo;

import app.game2.GameBonusConfig;
import app.game2.FirstStatisticsResponse;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.SenderType;

import tournament2.TournamentDetails;
import tournament2.TournamentInfo;
import tournament2.TournamentService;
import tournament2.TournamentSummary;
import tournament2.PurchasePacket;

/**
 * Registers itself with the dispatcher in the constructor and unregisters in onCleared. It
 * implements every ServerCommandListener method, mostly by forwarding to the interface defaults,
 * but only the ranking reply changes its state.
 */
public final class BelriTecViewModel
extends ViewModel
implements ServerCommandListener {
    /**
     * Receives each ranking entry as a page arrives, and resolves a uid into a Player2 for
     * getPlayer and loadPlayer.
     */
    private final TournamentService repository;
    /**
     * Used both to send ranking requests and to receive their replies; onCleared unregisters from
     * this same instance.
     */
    private final MessageDispatcher communicationManager;
    /**
     * The only output of the class, exposed read-only through getResults. Every write uses
     * setValue, so each method that changes it must run on the main thread. An observer that is
     * not active at the time sees only the latest value, which after any reply is Empty.
     */
    private final MutableLiveData<BelriTecState> state;
    /**
     * Null until the first requestRanking call, so a reply arriving before any request publishes
     * only Empty. Each request replaces it, so a reply is read with the fromStart flag of the
     * latest request, not necessarily of the request it answers.
     */
    private RankingCallback rankingCallback;
    /**
     * Cursor supplied by the caller through setCurrentUid and sent with every request. Zero
     * selects the first-load path in the callback (RankingLoaded then RankingPosition), and any
     * other value yields RankingRefreshed. It is read when the reply arrives, so changing it
     * between request and reply changes which path runs.
     */
    private long currentUid;
    /**
     * Snapshot of currentUid taken at each request and reset to zero by restart; loadMore only
     * sends when currentUid has moved above it.
     */
    private long requestedUid;
    /**
     * Becomes true when a reply page is empty and is cleared only by restart; while it is true,
     * loadMore does nothing.
     */
    private boolean exhausted;

    /**
     * The listener is registered here for the ranking command only, from construction onwards.
     * Until the first setValue, getResults returns a LiveData holding no value.
     */
    public BelriTecViewModel(TournamentService repository, MessageDispatcher communicationManager) {
        super();
        this.repository = repository;
        this.communicationManager = communicationManager;
        this.state = new MutableLiveData<>();
        communicationManager.addListener(MsgCommands.S_CMD_LEGENDARY_SPIN_RANKING, this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the registration made in the constructor through the listener-only overload, so
        // the cleared ViewModel is no longer registered with the dispatcher.
        this.communicationManager.removeListener(this);
    }

    /**
     * Handles a ranking reply. value goes unchanged to the callback, where it becomes the
     * RankingPosition uid on the first-load path. A null list skips both the repository calls and
     * the callback, but the state still moves to Empty.
     */
    @Override
    public void onS_CMD_LEGENDARY_SPIN_RANKING(long value, List<LegendaryRankingEntry> entries) {
        if (entries != null) {
            // This loop runs before the callback, so all repository calls for this page complete
            // before any ranking state is published.
            for (LegendaryRankingEntry entry : entries) {
                this.repository.getTournamentFor(entry);
            }
            // Skipped when no request has been made yet, since the field starts out null.
            if (this.rankingCallback != null) {
                RankingCallback callback = this.rankingCallback;
                callback.onRankingReceived(value, entries);
            }
        }
        // Set unconditionally and after the callback, so Empty is always the last value a reply
        // leaves behind. Active observers receive the ranking states first, while an observer that
        // becomes active later sees only Empty. Example: three entries with currentUid 0 produce
        // RankingLoaded, RankingPosition, then Empty.
        this.state.setValue(BelriTecState.Empty.INSTANCE);
    }

    /**
     * Straight pass-through to the repository; loadPlayer goes through this same lookup.
     */
    public final Player2 getPlayer(long uid) {
        return this.repository.getPlayer(uid);
    }

    /**
     * Returned as LiveData so callers can observe but not set the state; only this class writes to
     * the MutableLiveData.
     */
    public final LiveData<BelriTecState> getResults() {
        return this.state;
    }

    /**
     * Only stores the cursor and sends nothing. Before loadMore, call it with a value larger than
     * the last requested one, or loadMore returns without sending.
     */
    public final void setCurrentUid(long uid) {
        this.currentUid = uid;
    }

    /**
     * Sends one page request and arms the callback for its reply. The packet carries kind 1 when
     * fromStart is true and 0 otherwise, together with the current cursor, and this object is
     * passed to sendCommand along with it.
     */
    public final void requestRanking(final boolean fromStart) {
        // Published before the packet goes out, so observers switch to Loading ahead of any reply.
        this.state.setValue(BelriTecState.Loading.INSTANCE);
        this.communicationManager.sendCommand(new TimedKindPacket(fromStart ? (short) 1 : (short) 0, this.currentUid), this);
        // Recorded after the send; loadMore compares later cursor values against this snapshot.
        // Example: currentUid 500 here sets requestedUid to 500, and a later loadMore with
        // currentUid still at 500 returns early.
        this.requestedUid = this.currentUid;
        // The anonymous callback captures fromStart, which is effectively final, so the flag of
        // this request is used until the next request replaces the field.
        this.rankingCallback = new RankingCallback(){

            @Override
            public void onRankingReceived(long value, List<LegendaryRankingEntry> entries) {
                if (entries != null) {
                    // The outer instance's private fields are reached through the static accessors
                    // getCurrentUid, getState and setExhausted.
                    BelriTecViewModel viewModel = BelriTecViewModel.this;
                    boolean requestedFromStart = fromStart;
                    // An empty page means there is nothing more to load.
                    if (entries.isEmpty()) {
                        // The empty page is still published below, so observers receive an empty
                        // list; from then on loadMore returns at once until restart clears the
                        // flag.
                        BelriTecViewModel.setExhausted(viewModel, true);
                    }
                    // currentUid is read when the reply arrives. Zero gives the first-load
                    // sequence: for example, a reply with value 42 and two entries, requested with
                    // fromStart true, publishes RankingLoaded(true, two entries) and then
                    // RankingPosition(true, 42).
                    if (BelriTecViewModel.getCurrentUid(viewModel) == 0L) {
                        // toMutableList copies the entries into a new list, so the published state
                        // does not share the list object that the dispatcher passed in.
                        BelriTecViewModel.getState(viewModel).setValue(new BelriTecState.RankingLoaded(requestedFromStart, CollectionsKt.toMutableList(entries)));
                        // Published right after RankingLoaded, so an observer that is active
                        // receives the entries before the position value.
                        BelriTecViewModel.getState(viewModel).setValue(new BelriTecState.RankingPosition(requestedFromStart, value));
                    } else {
                        // Taken by any non-zero cursor, including replies to loadMore and to
                        // restart when the cursor was not set back to zero.
                        BelriTecViewModel.getState(viewModel).setValue(new BelriTecState.RankingRefreshed(requestedFromStart, CollectionsKt.toMutableList(entries)));
                    }
                }
            }
        };
    }

    /**
     * Requests another page only when more remain and the cursor has advanced. Example: with
     * requestedUid 0 and currentUid 500 it sends and records 500; a second call before
     * setCurrentUid raises the cursor returns at once. With both at zero it also returns, so the
     * first page must come from requestRanking or restart.
     */
    public final void loadMore(boolean fromStart) {
        if (this.exhausted || this.requestedUid >= this.currentUid) {
            return;
        }
        // Idle is published and then replaced at once by Loading inside requestRanking, so active
        // observers receive both values in that order.
        this.state.setValue(BelriTecState.Idle.INSTANCE);
        this.requestRanking(fromStart);
    }

    /**
     * Works synchronously: the player comes straight from the repository and is converted with
     * ItemInfo.fromRecord. No network request is sent, and PlayerLoaded replaces whatever the
     * ranking flow last published.
     */
    public final void loadPlayer(long uid) {
        MutableLiveData<BelriTecState> mutableLiveData = this.state;
        ItemInfo itemInfo = ItemInfo.fromRecord(this.getPlayer(uid));
        mutableLiveData.setValue(new BelriTecState.PlayerLoaded(itemInfo));
    }

    /**
     * Starts over: clears the exhausted flag and the request snapshot before sending, so loadMore
     * can work again afterwards. currentUid keeps its value, so the reply takes the
     * RankingRefreshed path unless the cursor is zero.
     */
    public final void restart(boolean fromStart) {
        this.state.setValue(BelriTecState.Idle.INSTANCE);
        // Cleared before the request so that even an empty previous page no longer blocks loadMore
        // once this new page arrives.
        this.exhausted = false;
        this.requestedUid = 0L;
        this.requestRanking(fromStart);
    }

    /**
     * Static accessor used by the request callback; because it is public, other code can also read
     * any instance's cursor through it.
     */
    public static final long getCurrentUid(BelriTecViewModel viewModel) {
        return viewModel.currentUid;
    }

    /**
     * Gives the callback write access to the MutableLiveData, which getResults exposes only as
     * LiveData.
     */
    public static final MutableLiveData<BelriTecState> getState(BelriTecViewModel viewModel) {
        return viewModel.state;
    }

    /**
     * Only the request callback sets the flag to true; restart clears it by writing the field
     * directly.
     */
    public static final void setExhausted(BelriTecViewModel viewModel, boolean exhausted) {
        viewModel.exhausted = exhausted;
    }

    /**
     * This override, and each one below that calls ServerCommandListener.super, forwards its
     * arguments unchanged to the interface default and publishes nothing to the state.
     */
    @Override
    public void onCMD_CHAT(long value1, long value2, String text) {
        ServerCommandListener.super.onCMD_CHAT(value1, value2, text);
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long value1, long value2, long value3, String text) {
        ServerCommandListener.super.onCMD_CHAT_PRIVATE(value1, value2, value3, text);
    }

    /**
     * Error responses go only to the interface default; nothing in this class changes the state
     * here, so the last published value stays.
     */
    @Override
    public void onErrorResponse(ErrorData error) {
        ServerCommandListener.super.onErrorResponse(error);
    }

    /**
     * Unlike the forwarding overrides, a failed send is reported to ResponseDispatcher together
     * with this listener. The state is left as it is, so after a failed ranking send observers
     * still hold Loading.
     */
    @Override
    public void onFailedRequestSend(Request request) {
        ResponseDispatcher.reportRequestFailure(this, request);
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap map) {
        ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(map);
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short code, long value) {
        ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(code, value);
    }

    @Override
    public void onN_CMD_AUTO_PAYOUT(long value) {
        ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(value);
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short code) {
        ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(code);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long value1, long value2, String text, short code) {
        ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(value1, value2, text, code);
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean flag) {
        ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(flag);
    }

    @Override
    public void onN_CMD_BONUS_GAME_ACTIVE(long value) {
        ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(value);
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long value1, short code, String text, long value2, int number1, int number2) {
        ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(value1, code, text, value2, number1, number2);
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
        ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(message);
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(value1, value2);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short code, long value1, long value2, long value3) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(code, value1, value2, value3);
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short code, long value) {
        ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(code, value);
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long value1, String text, long value2, int number) {
        ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(value1, text, value2, number);
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification notification) {
        ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(notification);
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long value1, long value2, char symbol) {
        ServerCommandListener.super.onN_CMD_CHAT_LOCKED(value1, value2, symbol);
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(value1, value2);
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long value, ArrayList list) {
        ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(value, list);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(long value1, long value2, long value3, ArrayList list) {
        ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(value1, value2, value3, list);
    }

    @Override
    public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList list) {
        ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(list);
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long value1, long value2, long value3) {
        ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(value1, value2, value3);
    }

    @Override
    public void onN_CMD_DISCONNECTED(long value, char symbol, String text) {
        ServerCommandListener.super.onN_CMD_DISCONNECTED(value, symbol, text);
    }

    @Override
    public void onN_CMD_FREE_SPINS_LIST(HashMap map) {
        ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(map);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode mode, long value1, long value2) {
        ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(mode, value1, value2);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long value, short code1, short code2, String text) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(value, code1, code2, text);
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map map) {
        ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(map);
    }

    @Override
    public void onN_CMD_GAMES_TO_RESTORE(ArrayList list) {
        ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(list);
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long value, short code) {
        ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(value, code);
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList list) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST(list);
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long value, short code1, short code2) {
        ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(value, code1, code2);
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList list) {
        ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(list);
    }

    @Override
    public void onN_CMD_INVITATION(UserRecord record) {
        ServerCommandListener.super.onN_CMD_INVITATION(record);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(value1, value2);
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long value1, long value2, long value3, short code, String text1, String text2) {
        ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(value1, value2, value3, code, text1, text2);
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] data, short code1, short code2, AppTypes.GameType gameType) {
        ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(data, code1, code2, gameType);
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char symbol) {
        ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(symbol);
    }

    @Override
    public void onN_CMD_LOBBY_STATS(int number, HashMap map) {
        ServerCommandListener.super.onN_CMD_LOBBY_STATS(number, map);
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short code1, long value1, short code2, long value2, short code3, short code4, short code5, AppTypes.GemType gemType) {
        ServerCommandListener.super.onN_CMD_LOYALITY_STATS(code1, value1, code2, value2, code3, code4, code5, gemType);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage message, long value1, long value2) {
        ServerCommandListener.super.onN_CMD_NEW_MAIL(message, value1, value2);
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long value, ArrayList list) {
        ServerCommandListener.super.onN_CMD_PLAYERS_LIST(value, list);
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long value, Player2 gameState) {
        ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(value, gameState);
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(value1, value2);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long value, OtherPlayerSession.RelationType relationType, short code) {
        ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(value, relationType, code);
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long value1, long value2, short code, long value3) {
        ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(value1, value2, code, value3);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long value, short code) {
        ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(value, code);
    }

    @Override
    public void onN_CMD_RANK_LEVEL_CHANGED(short code1, long value, short code2, short code3) {
        ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(code1, value, code2, code3);
    }

    @Override
    public void onN_CMD_READ_MAIL(ArrayList list) {
        ServerCommandListener.super.onN_CMD_READ_MAIL(list);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long value, short code) {
        ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(value, code);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long value) {
        ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(value);
    }

    /**
     * Takes boxed Long values, so either may be null; they are passed on without unboxing.
     */
    @Override
    public void onN_CMD_SERVER_TIME(Long value1, Long value2) {
        ServerCommandListener.super.onN_CMD_SERVER_TIME(value1, value2);
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long value) {
        ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(value);
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int number) {
        ServerCommandListener.super.onN_CMD_SPADES_CHANGED(number);
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long value, char symbol, String text1, String text2) {
        ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(value, symbol, text1, text2);
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long value, char symbol, String text1, String text2) {
        ServerCommandListener.super.onN_CMD_SYSTEM_MSG(value, symbol, text1, text2);
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(value1, value2);
    }

    @Override
    public void onN_CMD_TABLE_SETTINGS_CHANGE(long value, short code1, short code2) {
        ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(value, code1, code2);
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long value, AppTypes.ChatBonusType bonusType, AppTypes.UserStatus userStatus, String text, int number) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(value, bonusType, userStatus, text, number);
    }

    @Override
    public void onN_CMD_TOURNAMENT_INFO(TournamentInfo info) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(info);
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long value, ArrayList list) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(value, list);
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String text) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(text);
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary summary) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(summary);
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String text) {
        ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(text);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo info) {
        ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(info);
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_USER_ACCOUNT(value1, value2);
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties properties) {
        ServerCommandListener.super.onN_CMD_USER_PROPERTIES(properties);
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats stats) {
        ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(stats);
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long value1, long value2) {
        ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(value1, value2);
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long value) {
        ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(value);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long value, short code1, short code2, short code3) {
        ServerCommandListener.super.onN_CMD_VIP_REWARD(value, code1, code2, code3);
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long value1, long value2, GiftChatMessage message) {
        ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(value1, value2, message);
    }

    @Override
    public void onN_CMD_WELCOME(int number) {
        ServerCommandListener.super.onN_CMD_WELCOME(number);
    }

    /**
     * RequestException failures go to the interface default rather than to ResponseDispatcher,
     * unlike failed sends and timeouts.
     */
    @Override
    public void onRequestFailed(RequestException exception) {
        ServerCommandListener.super.onRequestFailed(exception);
    }

    /**
     * Timeouts use a separate ResponseDispatcher entry point from failed sends, again passing this
     * listener and the request, and the state is left unchanged.
     */
    @Override
    public void onRequestTimeout(Request request) {
        ResponseDispatcher.reportRequestFailureAlt(this, request);
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long value, ArrayList list) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(value, list);
    }

    @Override
    public void onS_CMD_ACCOUNT_INFO(String text1, String text2, String text3, String text4, short code1, short code2, short code3, short code4, long value) {
        ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(text1, text2, text3, text4, code1, code2, code3, code4, value);
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int number1, int number2) {
        ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, number1, number2);
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap map) {
        ServerCommandListener.super.onS_CMD_ADMINS_LIST(map);
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder builder, long value1, String text, long value2, long value3) {
        ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(builder, value1, text, value2, value3);
    }

    @Override
    public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long value, short code) {
        ServerCommandListener.super.onS_CMD_AVATAR_VER(request, value, code);
    }

    @Override
    public void onS_CMD_BANK_INFO(BankManager.BankInfo info) {
        ServerCommandListener.super.onS_CMD_BANK_INFO(info);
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
    public void onS_CMD_CASH(long value, Request request) {
        ServerCommandListener.super.onS_CMD_CASH(value, request);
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
    public void onS_CMD_CHECK_PRIVACY(short code) {
        ServerCommandListener.super.onS_CMD_CHECK_PRIVACY(code);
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
    public void onS_CMD_CONNECT_BOX_GAME(BellaLix draw) {
        ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(draw);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long value, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CONNECT_OK(value, roomType, request);
    }

    @Override
    public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig config) {
        ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(config);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long value, AppTypes.RoomType roomType, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(value, roomType, request);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long value, Request request) {
        ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(value, request);
    }

    @Override
    public void onS_CMD_CREATE_TOURNAMENT() {
        ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long value1, long value2, long value3) {
        ServerCommandListener.super.onS_CMD_CREDIT_INFO(value1, value2, value3);
    }

    /**
     * Takes a raw List, unlike the typed entry list of the legendary spin ranking handler, and
     * forwards it unchanged.
     */
    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long value, List list) {
        ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(value, list);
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
    public void onS_CMD_FIRST_MASTER_DATA(long value1, short code, String text, long value2, AppTypes.Gender gender) {
        ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(value1, code, text, value2, gender);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse response) {
        ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(response);
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long value, ArrayList list) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(value, list);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(long value, ArrayList list) {
        ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(value, list);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int number, short code, ArrayList list, Request request) {
        ServerCommandListener.super.onS_CMD_FRIENDS_INFO(number, code, list, request);
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult result) {
        ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(request, result);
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
    public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList list) {
        ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(request, list);
    }

    @Override
    public void onS_CMD_GAME_ROOM(Request request, long value1, String text, short code, long value2, long value3) {
        ServerCommandListener.super.onS_CMD_GAME_ROOM(request, value1, text, code, value2, value3);
    }

    @Override
    public void onS_CMD_GAME_ROOMS(Request request, ArrayList list) {
        ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, list);
    }

    @Override
    public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long value) {
        ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(value);
    }

    @Override
    public void onS_CMD_INVITATIONS(long value, ArrayList list) {
        ServerCommandListener.super.onS_CMD_INVITATIONS(value, list);
    }

    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
    }

    /**
     * Legendary spin info is only forwarded; the ranking reply handled in
     * onS_CMD_LEGENDARY_SPIN_RANKING is the only input in this class that produces states.
     */
    @Override
    public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo info) {
        ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(info);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short code1, long value1, short code2, long value2, short code3, short code4, short code5, AppTypes.GemType gemType) {
        ServerCommandListener.super.onS_CMD_LOYALITY_STATS(code1, value1, code2, value2, code3, code4, code5, gemType);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long value1, long value2, long value3, long value4, long value5, long value6, long value7, ArrayList list) {
        ServerCommandListener.super.onS_CMD_MAILS(request, value1, value2, value3, value4, value5, value6, value7, list);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup cup) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(cup);
    }

    @Override
    public void onS_CMD_MASTERS_CUP_RANKING(long value, List list) {
        ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(value, list);
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long value1, long value2) {
        ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(value1, value2);
    }

    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData options) {
        ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(options);
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long value) {
        ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(value);
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long value1, long value2, long value3, ArrayList list, boolean flag) {
        ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(value1, value2, value3, list, flag);
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String text) {
        ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, text);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profile) {
        ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profile);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short code) {
        ServerCommandListener.super.onS_CMD_PLAYER_RELATION(relationType, code);
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long value1, long value2, long value3, long value4, long value5) {
        ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(value1, value2, value3, value4, value5);
    }

    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short code1, short code2, Request request) {
        ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(code1, code2, request);
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String text, long value) {
        ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(text, value);
    }

    @Override
    public void onS_CMD_RANK_INFO(PurchasePacket packet) {
        ServerCommandListener.super.onS_CMD_RANK_INFO(packet);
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
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long value) {
        ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(value);
    }

    @Override
    public void onS_CMD_SEND_MAIL_RESULT(Request request, long value) {
        ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, value);
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long value) {
        ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(value);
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
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long value) {
        ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, value);
    }

    @Override
    public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
        ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long value, List list) {
        ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(value, list);
    }

    @Override
    public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
        ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
    }

    @Override
    public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList list) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(list);
    }

    @Override
    public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList list) {
        ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(list);
    }

    @Override
    public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long value, TournamentDetails details) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(value, details);
    }

    @Override
    public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int number, ArrayList list) {
        ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(number, list);
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo info) {
        ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(info);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long value1, long value2, String text, short code) {
        ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, value1, value2, text, code);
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
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings settings) {
        ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(request, settings);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short code) {
        ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, code);
    }

    @Override
    public void onS_CMD_VIP_INFO(long value1, short code, boolean flag, long value2) {
        ServerCommandListener.super.onS_CMD_VIP_INFO(value1, code, flag, value2);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress progress) {
        ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, progress);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long value, ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(value, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_DATA(GiftInfo info) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(info);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long value, ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(value, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long value) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(value);
    }

    @Override
    public void onS_CMD_VIP_SHOP_HISTORY(ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long value1, long value2, int number1, int number2, ArrayList list) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(value1, value2, number1, number2, list);
    }

    @Override
    public void onS_CMD_VIP_SHOP_PURCHASE() {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, senderType);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short code1, short code2, Request request) {
        ServerCommandListener.super.onS_CMD_VIP_STATUS(code1, code2, request);
    }

    /**
     * Successful sends go to the interface default, while failed sends and timeouts go through
     * ResponseDispatcher.
     */
    @Override
    public void onSucceedRequestSend(Request request) {
        ServerCommandListener.super.onSucceedRequestSend(request);
    }

    /**
     * Link between a request and its reply: requestRanking installs a new implementation each
     * time, and onS_CMD_LEGENDARY_SPIN_RANKING calls it with the reply's value and a non-null
     * entry list.
     */
    public static interface RankingCallback {
        public void onRankingReceived(long value, List<LegendaryRankingEntry> entries);
    }

    /**
     * Closed set of values published through getResults. Its constructor is private, so subclasses
     * can only be declared inside BelriTecViewModel, which makes the seven final nested classes
     * below the only kinds an observer must handle.
     */
    public static abstract class BelriTecState {
        private BelriTecState() {
        }

        /**
         * Published only by loadPlayer; it holds the ItemInfo converted from the repository's
         * Player2.
         */
        public static final class PlayerLoaded
        extends BelriTecState {
            private final ItemInfo playerData;

            public PlayerLoaded(ItemInfo playerData) {
                super();
                this.playerData = playerData;
            }

            public final ItemInfo getPlayerData() {
                return this.playerData;
            }
        }

        /**
         * Published when the cursor is non-zero at reply time. userData is a copy of the reply
         * list and may be empty, and fromStart is the flag of the latest request.
         */
        public static final class RankingRefreshed
        extends BelriTecState {
            private final boolean fromStart;
            private final List<LegendaryRankingEntry> userData;

            public RankingRefreshed(boolean fromStart, List<LegendaryRankingEntry> userData) {
                super();
                this.fromStart = fromStart;
                this.userData = userData;
            }

            public final boolean getFromStart() {
                return this.fromStart;
            }

            public final List<LegendaryRankingEntry> getUserData() {
                return this.userData;
            }
        }

        /**
         * First-load counterpart of RankingRefreshed, published when the cursor is zero at reply
         * time and always followed by a RankingPosition for the same reply.
         */
        public static final class RankingLoaded
        extends BelriTecState {
            private final boolean fromStart;
            private final List<LegendaryRankingEntry> userData;

            public RankingLoaded(boolean fromStart, List<LegendaryRankingEntry> userData) {
                super();
                this.fromStart = fromStart;
                this.userData = userData;
            }

            public final boolean getFromStart() {
                return this.fromStart;
            }

            public final List<LegendaryRankingEntry> getUserData() {
                return this.userData;
            }
        }

        /**
         * Carries the reply's value in uid and the request's fromStart in flag, and is published
         * only right after a RankingLoaded.
         */
        public static final class RankingPosition
        extends BelriTecState {
            private final boolean flag;
            private final long uid;

            public RankingPosition(boolean flag, long uid) {
                super();
                this.flag = flag;
                this.uid = uid;
            }

            public final boolean getFlag() {
                return this.flag;
            }

            public final long getUid() {
                return this.uid;
            }
        }

        /**
         * Singleton published by requestRanking just before the packet is sent; it carries no
         * data, so observers can compare against INSTANCE.
         */
        public static final class Loading
        extends BelriTecState {
            public static final Loading INSTANCE = new Loading();

            private Loading() {
                super();
            }
        }

        /**
         * Singleton published by loadMore and restart just before requestRanking replaces it with
         * Loading.
         */
        public static final class Idle
        extends BelriTecState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super();
            }
        }

        /**
         * Singleton set at the end of every ranking reply, after any ranking states, and also when
         * the reply's list is null.
         */
        public static final class Empty
        extends BelriTecState {
            public static final Empty INSTANCE = new Empty();

            private Empty() {
                super();
            }
        }
    }
}
