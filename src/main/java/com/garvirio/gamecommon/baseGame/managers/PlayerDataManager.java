/*
 * Keeps the client-side record of the signed-in player and of the other players it meets, and
 * turns server messages about them into observer callbacks. The onN_CMD_/onS_CMD_ handlers are
 * registered through the event id table in the constructor. They write into shared state:
 * localPlayer, the uid-keyed players registry, friendsStatus and the cached friends page, the two
 * ignore lists, admin flags and the reward holders. They then call callObservers, whose helpers
 * cast each observer to PlayerDataListener. Outgoing send methods and the
 * TournamentService/TournamentHost overrides hand packets to communicationManager, and several
 * result handlers read their data back from the request packet they answer. The ready flag holds
 * back VIP promo notifications until the first user properties message, gallery paging is paced by
 * matching request and response sequence numbers, and VIP expiry timers live in one scheduler that
 * resetData cancels.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.os.SystemClock;

import app.chat.SenderType;
import app.errors.ErrorHandlerImpl;
import app.game.FriendData;
import app.game.TableState;
import app.game2.FirstStatisticsResponse;
import app.game2.UserProperties;
import app.game2.UserSocialStats;
import app.lobby.AppTypes;
import app.main.GameController;
import app.network.Request;
import app.net.msg.FlagRequest;
import app.net.msg.HeartbeatRequest;
import app.net.msg.IgnoreListRequest;
import app.net.msg.ProfileRequest;
import app.net.msg.EnabledPacket;
import app.net.msg.PageTextPacket;
import app.net.msg.RoomLongPacket;
import app.net.msg.NamePacket;
import app.net.msg.RoomIdPacket;
import app.net.msg.NickFilterPacket;
import app.net.msg.SearchPacket;
import app.net.msg.ReportPacket;
import app.net.msg.UnblockPacket;
import app.net.msg.ProfilePacket;
import app.net.msg.FollowPacket;
import app.net.msg.GiftPacket;
import app.net.msg.LeavePacket;
import app.net.msg.PacketSendTwoStrings;
import app.net.msg.PacketSendStrings;
import app.net.msg.PacketRequestSync;
import app.net.msg.PacketRequestList;
import app.net.msg.PacketRequestPing;
import app.net.msg.PingPacket;
import app.net.msg.PacketRequestRefresh;
import app.profile.Profile;
import app.profile.ProfileInfo;
import app.settings.DataLookup;
import app.settings.LongIdSet;
import app.text.TimerScheduler;
import app.ui.ChatMessage;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.UserRecord;
import app.ui.ItemInfo;
import app.ui.MessageFactory;
import app.evrino.GiftInfo;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tournament2.FilterGalleryData;
import tournament2.TournamentHost;
import tournament2.TournamentService;

/**
 * Tracks remote players, social relations (friends, ignore list) and VIP reward state.
 */
public class PlayerDataManager extends BaseGameManager implements TournamentService, TournamentHost {

    // Local player blocks and subsystem state
    private ChatUserState localPlayer;
    /**
     * Last VIP reward pushed by the server; each onN_CMD_VIP_REWARD replaces it with a new object,
     * observers get it together with localPlayer, and clearVipReward sets the field back to null.
     */
    private VipReward vipReward = null;
    /**
     * Latest anniversary reward; each onN_CMD_ANNIVERSARY_REWARD builds a new object before
     * observers are told, so earlier observers keep the old instance they were handed.
     */
    private AnniversaryReward anniversaryReward = null;

    /**
     * Lookup that loadLockedPlayers queries with the local player's display name to get the set of
     * locked player ids.
     */
    private final DataLookup dataSource;

    /**
     * Friend records collected from onS_CMD_FRIENDS_INFO pages, holding at most one record per
     * itemId; getRewards returns this same list, not a copy.
     */
    private ArrayList<FriendData> friends = new ArrayList<>();
    /**
     * Null until the first onN_CMD_USER_SOCIAL_STATS arrives; the count getters return 0 while it
     * is null, but the setters and onN_CMD_BANK_PROMO_INFO need that message to have arrived
     * first.
     */
    private UserSocialStats socialStats;
    // Avatar expiry in wall-clock and uptime milliseconds
    private long avatarExpiryTime;
    /**
     * The uptime copy is unaffected by changes to the device clock; both values are written
     * together in onS_CMD_SET_AVATAR_RESULT and zeroed by resetData.
     */
    private long avatarExpiryUptime;
    /**
     * Key presence alone decides isFriend and getFriendsCount, so a friend whose status is unknown
     * is stored as OFFLINE rather than left out.
     */
    private final Map<Long, AppTypes.OnlineMode> friendsStatus = new HashMap<>();
    /**
     * Replaced whole by onN_CMD_IGNORED_LIST and edited one id at a time by addIgnoredId and
     * removeIgnoredId; adding does not check for duplicates.
     */
    private ArrayList<Long> ignoredIds = new ArrayList<>();
    /**
     * Replaced whole by onN_CMD_IGNORE_ME_LIST and edited by the friend and ignore change notices,
     * which guard against adding the same id twice.
     */
    private ArrayList<Long> ignoreMeIds = new ArrayList<>();
    /**
     * Holds the VIP promo, bets and multiplier expiry timers; resetData cancels all of them.
     */
    private final TimerScheduler scheduler;
    /**
     * Replaced by reference on each history answer; observers read it back through
     * getVipPointsHistory.
     */
    private ArrayList<VipPointsEntry> vipPointsHistory = new ArrayList<>();
    // True until the first user properties have been received
    private boolean ready = true;
    /**
     * Total result count reported by the last gallery page; canLoadMoreGallery refuses any index
     * at or above it, and 0 before the first answer blocks addItem.
     */
    private long galleryTotal = 0L;
    /**
     * Sequence number of the newest gallery request sent; it equals responseSeq once that request
     * is answered, and only then may another page be asked for.
     */
    private long requestSeq = 0L;
    /**
     * Sequence number carried by the last gallery answer received.
     */
    private long responseSeq = 0L;
    /**
     * Set when the last gallery page held no entries, which stops further paging until a later
     * answer brings items.
     */
    private boolean galleryEmpty = false;
    /**
     * Null until loadLockedPlayers runs; while null, addPlayer and setRegistered leave the locked
     * set untouched.
     */
    private LongIdSet lockedPlayers = null;

    // Player registry and admin flags
    private HashMap<Long, Player2> players;
    /**
     * Replaced whole by both admin list messages; hasAdminFlag checks only that a uid is present,
     * while isAdmin also needs its value to be true.
     */
    private HashMap<Long, Boolean> adminFlags;

    /**
     * Collections and the scheduler are created before resetData, which cancels timers and clears
     * lists and would fail on null fields; registerEvents then ties the listed event ids to this
     * manager.
     */
    public PlayerDataManager(DataLookup dataLookup) {
        this.players = new HashMap<>();
        this.adminFlags = new HashMap<>();
        this.ignoredIds = new ArrayList<>();
        this.localPlayer = new ChatUserState();
        this.vipReward = null;
        this.anniversaryReward = null;
        this.scheduler = new TimerScheduler();
        this.dataSource = dataLookup;
        resetData();
        int[] eventIds = {
                12, 631, 175, 1009, 814, 773, 869, 600, 681, 689, 691, 683, 695, 634, 711, 1902, 1903, 1904,
                604, 645, 829, 828, 830, 819, 815, 670, 858, 775, 778, 876, 875, 825, 827, 808, 441, 443, 804, 703, 426,
                428, 810, 812, 20, 906, 418, 848, 422, 416, 867, 862, 446, 25, 722, 502
        };
        registerEvents(this, eventIds);
    }

    /**
     * True when the incoming info nick colour is visible while the stored info VIP level is still
     * hidden.
     */
    private boolean isVipUpgrade(ChatUserState localPlayer, UserProperties userProperties) {
        return !userProperties.getVipInfoNickColor().isHidden() && localPlayer.getInfoVipLevel().isHidden();
    }

    /**
     * Fires only after the first user properties (ready is false), only when the server asks for
     * the promo dialog, and only if the promo tier rose or info VIP became visible. A higher VIP
     * legend count selects onUserUpdated, otherwise onUserPropertiesUpdated is used. Both checks
     * compare against localPlayer before onN_CMD_USER_PROPERTIES overwrites it.
     */
    private void dispatchUserUpdate(ChatUserState localPlayer, UserProperties userProperties) {
        if (!this.ready && userProperties.isShowPromoVipDialog() && (isVipLevelChanged(localPlayer, userProperties) || isVipUpgrade(localPlayer, userProperties))) {
            if (isVipPointsHigher(localPlayer, userProperties)) {
                notifyUserProperties(userProperties);
            } else {
                notifyUserPropertiesTo(userProperties);
            }
        }
    }

    /**
     * True only when the incoming promo colour ranks strictly above the stored primary state, so
     * an equal or lower tier gives false.
     */
    private boolean isVipLevelChanged(ChatUserState localPlayer, UserProperties userProperties) {
        return userProperties.getVipPromoNickColor().isAbove(localPlayer.getPrimaryState());
    }

    /**
     * Reports a tier that has just turned HIDDEN: when the incoming promo colour is HIDDEN and
     * differs from the stored primary state, observers get the stored, previous tier. Bets are
     * checked only when the promo branch did not fire, so one message yields at most one notice,
     * and none for the first properties message.
     */
    private void checkHiddenVipChange(ChatUserState localPlayer, UserProperties userProperties) {
        if (!this.ready) {
            if (!userProperties.getVipPromoNickColor().equals(localPlayer.getPrimaryState()) && userProperties.getVipPromoNickColor().equals(AppTypes.VipLevel.HIDDEN)) {
                notifyHigherStatusTo(GiftInfo.GameEvent.HIGHER_VIP_LEVEL, localPlayer.getPrimaryState());
            } else if (!userProperties.getVipBetsNickColor().equals(localPlayer.getSessionState()) && userProperties.getVipBetsNickColor().equals(AppTypes.VipLevel.HIDDEN)) {
                notifyHigherStatusTo(GiftInfo.GameEvent.HIGHER_BETS, localPlayer.getSessionState());
            }
        }
    }

    /**
     * Compares the incoming VIP legend count with the stored one; an equal count gives false.
     */
    private boolean isVipPointsHigher(ChatUserState localPlayer, UserProperties userProperties) {
        return userProperties.getVipLegendCount() > localPlayer.getVipLegendCount();
    }

    private void updateVipTierByPoints(ChatUserState localPlayer, long points) {
        // The old tier comes from the stored current points (getLastUpdate), and the callback
        // fires only when the tier strictly rises for a visible, eligible player.
        AppTypes.VipLevel oldColor = AppTypes.VipLevel.fromPoints(localPlayer.getLastUpdate());
        // Example: if the stored value maps to one tier and the new points map to a higher one,
        // notifyVipChanged gets the new tier; the same or a lower tier sends nothing.
        AppTypes.VipLevel newColor = AppTypes.VipLevel.fromPoints(points);
        if (!localPlayer.isStateHidden() && !localPlayer.getInfoVipLevel().isHidden() && newColor.isAbove(oldColor)) {
            notifyVipChanged(newColor);
        }
    }

    /**
     * Example: total 40, requestSeq and responseSeq both 3, last page not empty: index 20 passes,
     * index 40 fails. After addItem sends request 4 and before its answer, every index fails
     * because the sequence numbers differ.
     */
    private boolean canLoadMoreGallery(int index) {
        return index < this.galleryTotal && this.requestSeq == this.responseSeq && !this.galleryEmpty;
    }

    /**
     * Presence test on the registry; a uid mapped to a null value would still count.
     */
    public boolean hasPlayer(long nodeId) {
        return this.players.containsKey(nodeId);
    }

    /**
     * A uid found in the locked set marks the player locked before it is stored; a player outside
     * the set keeps whatever flag it had. The put replaces any earlier Player2 held for the same
     * uid.
     */
    public void addPlayer(Player2 player) {
        if (this.lockedPlayers != null && this.lockedPlayers.contains(player.getUid())) {
            player.setLocked(true);
        }
        this.players.put(player.getUid(), player);
    }

    // Reward data holders
    public static class AnniversaryReward {
        public short years = 0;
        /**
         * Filled from the timestamp argument of onN_CMD_ANNIVERSARY_REWARD.
         */
        public long amount = 0;
    }

    public static class VipReward {
        public long timestamp = 0;
        public short rewardType = 0;
        /**
         * Converted from the raw level with VipLevel.fromValue when the reward is built.
         */
        public AppTypes.VipLevel level = null;
        /**
         * Holds the months value of the reward message.
         */
        public short count = 0;
    }

    public static class VipPointsEntry {
        public int index = 0;
        public long points = 0;
        public long timestamp = 0;
    }

    // VIP Legend server-synced parameters
    public static class VipLegendProgress {
        /**
         * Passed to observers unchanged by onS_CMD_VIP_LEGEND_PROGRESS; this manager does not keep
         * a copy.
         */
        public short laurel;
        public short level;
        public short stage;
        public long timestamp;
        public short stars;
        public short maxStars;
        public long points;
    }

    /**
     * Output holder filled by fillPlayerSnapshot, so the caller owns it and may reuse one instance
     * for many players.
     */
    public static class PlayerSnapshot {
        public boolean admin;
        public boolean friend;
        public String label;
        public long uid;
        public long counter;
        public short status;
        public short vipLevel;
        public boolean active;
        public int displayOrdinal;
        /**
         * True only when the player's service type is SERVICE_DESKTOP.
         */
        public boolean desktop;
    }

    /**
     * Like every dispatch helper here, it casts the observer to PlayerDataListener, so each
     * observer registered with this manager must implement that interface or the cast throws
     * ClassCastException.
     */
    private static void notifyAvatarSetTo(GameObserver observer) {
        ((PlayerDataListener) observer).onAvatarSet();
    }

    /**
     * Only the field is cleared; observers that received the reward in onVipRewardReceived still
     * hold the object.
     */
    public void clearVipReward() {
        this.vipReward = null;
    }

    private void notifyAvatarSet() {
        callObservers(observer -> notifyAvatarSetTo(observer));
    }

    /**
     * Path taken by dispatchUserUpdate when the VIP legend count did not rise; ends in
     * onUserPropertiesUpdated.
     */
    private void notifyUserPropertiesTo(UserProperties userProperties) {
        callObservers(observer -> notifyUserUpdate(userProperties, observer));
    }

    private static void notifyUserUpdate(UserProperties userProperties, GameObserver observer) {
        ((PlayerDataListener) observer).onUserPropertiesUpdated(userProperties);
    }

    /**
     * Path taken by dispatchUserUpdate when the VIP legend count rose; ends in onUserUpdated.
     */
    private void notifyUserProperties(UserProperties userProperties) {
        callObservers(observer -> dispatchUserProperties(userProperties, observer));
    }

    private static void dispatchUserProperties(UserProperties userProperties, GameObserver observer) {
        ((PlayerDataListener) observer).onUserUpdated(userProperties);
    }

    /**
     * newColor is null for the VIP turbo timeouts and carries the expired or newly hidden tier for
     * promo and bets.
     */
    private void notifyHigherStatusTo(GiftInfo.GameEvent event, AppTypes.VipLevel newColor) {
        callObservers(observer -> notifyHigherStatus(event, newColor, observer));
    }

    private static void notifyHigherStatus(GiftInfo.GameEvent event, AppTypes.VipLevel newColor, GameObserver observer) {
        ((PlayerDataListener) observer).onHigherStatus(event, newColor);
    }

    private void notifyVipLegendProgress(VipLegendProgress vipLegendProgress) {
        callObservers(observer -> dispatchVipLegendProgress(vipLegendProgress, observer));
    }

    private static void dispatchVipLegendProgress(VipLegendProgress vipLegendProgress, GameObserver observer) {
        ((PlayerDataListener) observer).onVipLegendProgress(vipLegendProgress);
    }

    /**
     * Public so callers outside the bank promo message can push the same notice; it does not touch
     * socialStats.
     */
    public void notifyBankPromoState(boolean active) {
        callObservers(observer -> notifyBankPromo(active, observer));
    }

    private static void notifyBankPromo(boolean promoActive, GameObserver observer) {
        ((PlayerDataListener) observer).onBankPromoChanged(promoActive);
    }

    /**
     * vipLevel is forwarded to observers only; onS_CMD_VIP_INFO does not store it.
     */
    private void notifyVipInfo(long vipPoints, short vipLevel, boolean vipLegend, long timestamp) {
        callObservers(observer -> dispatchVipInfo(vipPoints, vipLevel, vipLegend, timestamp, observer));
    }

    private static void dispatchVipInfo(long vipPoints, short vipLevel, boolean vipLegend, long timestamp, GameObserver observer) {
        ((PlayerDataListener) observer).onVipInfoChanged(vipPoints, vipLevel, vipLegend, timestamp);
    }

    private void notifyVipPointsChanged(long vipPoints, long timestamp) {
        callObservers(observer -> dispatchVipPointsChanged(vipPoints, timestamp, observer));
    }

    private static void dispatchVipPointsChanged(long vipPoints, long timestamp, GameObserver observer) {
        ((PlayerDataListener) observer).onVipPointsChanged(vipPoints, timestamp);
    }

    /**
     * Carries no data; observers are expected to read the list through getVipPointsHistory.
     */
    private void notifyVipPointsHistory() {
        callObservers(observer -> dispatchVipPointsHistory(observer));
    }

    private static void dispatchVipPointsHistory(GameObserver observer) {
        ((PlayerDataListener) observer).onVipPointsHistoryChanged();
    }

    /**
     * Observers get the live localPlayer and vipReward objects, not copies.
     */
    private void notifyVipRewardReady() {
        callObservers(observer -> dispatchVipReward(observer));
    }

    private void dispatchVipReward(GameObserver observer) {
        ((PlayerDataListener) observer).onVipRewardReceived(this.localPlayer, this.vipReward);
    }

    /**
     * Sends the multiplier end time to onPlayerSelected.
     */
    private void notifyVipTimestamp(long timestamp) {
        callObservers(observer -> notifyPlayerId(timestamp, observer));
    }

    private static void notifyPlayerId(long timestamp, GameObserver observer) {
        ((PlayerDataListener) observer).onPlayerSelected(timestamp);
    }

    private void notifyVipChanged(AppTypes.VipLevel newColor) {
        callObservers(observer -> dispatchVipChanged(newColor, observer));
    }

    private static void dispatchVipChanged(AppTypes.VipLevel newColor, GameObserver observer) {
        ((PlayerDataListener) observer).onVipChanged(newColor);
    }

    /**
     * Sent once localPlayer holds the new properties and before the game module sees them.
     */
    private void notifyUserPropertiesSet() {
        callObservers(observer -> dispatchUserPropertiesSet(observer));
    }

    private static void dispatchUserPropertiesSet(GameObserver observer) {
        ((PlayerDataListener) observer).onUserPropertiesSet();
    }

    private void notifyProfileChanged() {
        callObservers(observer -> dispatchProfileChanged(observer));
    }

    private static void dispatchProfileChanged(GameObserver observer) {
        ((PlayerDataListener) observer).onProfileChanged();
    }

    /**
     * Forwards only the profile part of the ProfileInfo; the avatar version has already been
     * stored on localPlayer.
     */
    private void notifyPlayerProfile(Profile profileData) {
        callObservers(observer -> dispatchPlayerProfile(profileData, observer));
    }

    private static void dispatchPlayerProfile(Profile profileData, GameObserver observer) {
        ((PlayerDataListener) observer).onPlayerProfileReceived(profileData);
    }

    /**
     * roomId and cardRank are passed through as received.
     */
    private void notifyFriendsBoxInfo(AppTypes.OnlineMode onlineMode, long roomId, long cardRank) {
        callObservers(observer -> dispatchFriendsBoxInfo(onlineMode, roomId, cardRank, observer));
    }

    private static void dispatchFriendsBoxInfo(AppTypes.OnlineMode onlineMode, long roomId, long cardRank, GameObserver observer) {
        ((PlayerDataListener) observer).onFriendsBoxInfo(onlineMode, roomId, cardRank);
    }

    private void notifyFriendsIgnoreInfo(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> list) {
        callObservers(observer -> dispatchFriendsIgnoreInfo(pageId, list, observer));
    }

    private static void dispatchFriendsIgnoreInfo(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> list, GameObserver observer) {
        ((PlayerDataListener) observer).onFriendsIgnoreChanged(pageId, list);
    }

    /**
     * The friends list passed here is the incoming page with any entry for the local player
     * already removed.
     */
    private void notifyFriendsInfo(int total, short pageIndex, ArrayList<FriendData> friends, Request request) {
        callObservers(observer -> dispatchFriendsInfo(total, pageIndex, friends, request, observer));
    }

    private static void dispatchFriendsInfo(int total, short pageIndex, ArrayList<FriendData> friends, Request request, GameObserver observer) {
        ((PlayerDataListener) observer).onFriendsInfoChanged(total, pageIndex, friends, request);
    }

    private void notifyIgnoreMeChanged() {
        callObservers(observer -> dispatchIgnoreMeChanged(observer));
    }

    private static void dispatchIgnoreMeChanged(GameObserver observer) {
        ((PlayerDataListener) observer).onIgnoreMeListChanged();
    }

    /**
     * Runs when the promo expiry timer fires: reports the tier from the properties captured at
     * scheduling time, then clears the stored primary state so later comparisons start from none.
     */
    private Unit onVipRankTimeout(UserProperties userProperties) {
        notifyHigherStatusTo(GiftInfo.GameEvent.HIGHER_VIP_LEVEL, userProperties.getVipPromoNickColor());
        this.localPlayer.clearPrimary();
        return Unit.INSTANCE;
    }

    /**
     * Bets counterpart of onVipRankTimeout; clears the stored secondary state after reporting.
     */
    private Unit onBetsTimeout(UserProperties userProperties) {
        notifyHigherStatusTo(GiftInfo.GameEvent.HIGHER_BETS, userProperties.getVipBetsNickColor());
        this.localPlayer.clearSecondary();
        return Unit.INSTANCE;
    }

    /**
     * Timer action armed by the multiplier change message; reports VIP_TURBO_PLUS with no colour
     * and zeroes the stored duration.
     */
    private Unit onVipTurboTimeout() {
        notifyHigherStatusTo(GiftInfo.GameEvent.VIP_TURBO_PLUS, null);
        this.localPlayer.setDurationSeconds(0L);
        return Unit.INSTANCE;
    }

    /**
     * Same effect as onVipTurboTimeout; armed from the first statistics message instead.
     */
    private Unit onVipTurboPlusTimeout() {
        notifyHigherStatusTo(GiftInfo.GameEvent.VIP_TURBO_PLUS, null);
        this.localPlayer.setDurationSeconds(0L);
        return Unit.INSTANCE;
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
        // Both checks must run before the setters below, because they compare the stored state
        // with the incoming one.
        checkHiddenVipChange(this.localPlayer, userProperties);
        dispatchUserUpdate(this.localPlayer, userProperties);
        this.localPlayer.setHighlight(userProperties.getAdminLevel());
        this.localPlayer.setVipLevel(userProperties.getVipNickColor());
        this.localPlayer.setVipInfo(userProperties.getVipInfo());
        this.localPlayer.setOtherNickColor(userProperties.isOtherNickColor());
        this.localPlayer.setInfiniteTimeStamp(userProperties.getInfiniteTimeStamp());
        this.localPlayer.setPrimaryNode(userProperties.getVipPromoInfo());
        this.localPlayer.setVipLegendCount(userProperties.getVipLegendCount());
        this.localPlayer.setSecondaryNode(userProperties.getVipBetsInfo());
        // Observers are told before the game module, and both before the expiry timers are armed.
        notifyUserPropertiesSet();
        if (GameController.getGameModule() != null) {
            // getGameModule is read twice; the null check guards the case where no game module is
            // loaded.
            GameController.getGameModule().onN_CMD_USER_PROPERTIES(userProperties);
        }
        // The lambdas capture this userProperties object, so a timer reports the tier that was
        // current when it was armed.
        this.scheduler.scheduleTertiary(userProperties.getVipPromoInfo().getExpireTimeMillis(), () -> onVipRankTimeout(userProperties));
        this.scheduler.schedulePrimary(userProperties.getVipBetsInfo().getExpireTimeMillis(), () -> onBetsTimeout(userProperties));
        // From here on, promo and hidden-tier notices are allowed for later properties messages;
        // resetData sets ready back to true.
        this.ready = false;
    }

    @Override
    public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long vipPointsMultiplierEndTime) {
        // The unscaled value is stored and reported, while the scheduler gets it times 1000, e.g.
        // 90 becomes 90000.
        this.localPlayer.setDurationSeconds(vipPointsMultiplierEndTime);
        this.scheduler.scheduleSecondary(1000L * vipPointsMultiplierEndTime, () -> onVipTurboTimeout());
        notifyVipTimestamp(vipPointsMultiplierEndTime);
    }

    @Override
    public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long roomId, long cardRank) {
        // The entry is keyed by roomId, so it lands in the same map that isFriend and
        // getFriendsCount read.
        this.friendsStatus.put(roomId, onlineMode);
        notifyFriendsBoxInfo(onlineMode, roomId, cardRank);
    }

    @Override
    public void onN_CMD_SERVER_AVAILABLE(long serverId) {
        // Reported as a warning only; no state changes.
        ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.WARNING_N_CMD_SERVER_AVAILABLE, String.valueOf(serverId));
    }

    @Override
    public void onN_CMD_SERVER_UNAVAILABLE(long serverId) {
        ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.WARNING_N_CMD_SERVER_UNAVAILABLE, String.valueOf(serverId));
    }

    /**
     * First name goes to the nickname slot, middle name to subtitle, last name to title, email to
     * caption and phoneProvider to iconId. vipLevel, profileStatus and vipPoints are not used
     * here.
     */
    @Override
    public void onS_CMD_ACCOUNT_INFO(String firstName, String middleName, String lastName, String email, short phoneProvider, short newUserFlag, short vipLevel, short profileStatus, long vipPoints) {
        this.localPlayer.setNickname(firstName);
        this.localPlayer.setSubtitle(middleName);
        this.localPlayer.setTitle(lastName);
        this.localPlayer.setCaption(email);
        this.localPlayer.setIconId(phoneProvider);
        // Any nonzero flag counts as set, e.g. 2 marks the player dirty just as 1 does.
        this.localPlayer.setDirty(newUserFlag != 0);
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short errorCode) {
        // Without an originating request nothing changes; otherwise the queried number goes to
        // caption and the result code to iconId, the slot onN_CMD_AVAILABLE_FREE_TEL_CHANGES also
        // writes.
        if (request != null) {
            String phone = ((SearchPacket) request).getQuery();
            this.localPlayer.setCaption(phone);
            this.localPlayer.setIconId(errorCode);
        }
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        if (request != null) {
            // The confirmed number moves to title and the pending caption is emptied.
            String phone = ((PacketSendStrings) request).getSecondText();
            this.localPlayer.setTitle(phone);
            this.localPlayer.setCaption("");
        }
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        // There is no null check here, so request must be a non-null PacketSendTwoStrings; the
        // confirmed email takes the nickname slot and the pending subtitle is emptied.
        String email = ((PacketSendTwoStrings) request).getSecondText();
        this.localPlayer.setNickname(email);
        this.localPlayer.setSubtitle("");
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        // The pending email sits in subtitle until onS_CMD_CONFIRM_EMAIL_RESULT moves it to the
        // nickname slot.
        String email = ((NamePacket) request).getName();
        this.localPlayer.setSubtitle(email);
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        // The sex value is read from the profile that was sent, not from a server reply, and
        // narrowed to short before the gender lookup.
        long genderRaw = ((ProfilePacket) request).getProfile().getSex();
        this.localPlayer.setMode(AppTypes.Gender.fromValue((short) genderRaw));
        notifyProfileChanged();
    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long expirySec) {
        // expirySec is relative: at wall time T, 3600 gives T + 3600000 ms.
        long now = System.currentTimeMillis();
        long newExpiryMs = now + (expirySec * 1000);
        this.avatarExpiryTime = newExpiryMs;
        // Stored per display name, so getPlayerTimestamp reads it back only while the local
        // display name stays the same.
        GameController.getInstance().getStore().setAvatarTime(this.localPlayer.getDisplayName(), newExpiryMs);
        this.avatarExpiryUptime = SystemClock.uptimeMillis() + (expirySec * 1000);
        notifyAvatarSet();
    }

    @Override
    public void onN_CMD_VIPPOINTS_CHANGED(long vipPoints, long timestamp) {
        // timestamp carries the current points (kept as lastUpdate), vipPoints those gained today.
        // Must run before setVipPoints so the tier comparison still sees the previous state.
        updateVipTierByPoints(this.localPlayer, timestamp);
        // The stored value is vipPoints, the argument the existing comment describes, not
        // timestamp.
        this.localPlayer.setExpiresAt(vipPoints);
        this.localPlayer.setLastUpdate(timestamp);
        notifyVipPointsChanged(vipPoints, timestamp);
    }

    @Override
    public void onS_CMD_VIP_INFO(long vipPoints, short vipLevel, boolean vipLegend, long timestamp) {
        // Writes the same two slots as onN_CMD_VIPPOINTS_CHANGED but runs no tier check, and also
        // stores the legend flag as the other nick colour.
        this.localPlayer.setExpiresAt(vipPoints);
        this.localPlayer.setLastUpdate(timestamp);
        this.localPlayer.setOtherNickColor(vipLegend);
        notifyVipInfo(vipPoints, vipLevel, vipLegend, timestamp);
    }

    @Override
    public void onS_CMD_VIP_POINTS_HISTORY(ArrayList<VipPointsEntry> history) {
        // The list is kept by reference; later changes by the caller show through
        // getVipPointsHistory.
        this.vipPointsHistory = history;
        notifyVipPointsHistory();
    }

    @Override
    public void onS_CMD_ADMINS_LIST(HashMap<Long, Boolean> adminIndices) {
        // Replaced whole, with no merge; observers are not notified.
        this.adminFlags = adminIndices;
    }

    @Override
    public void onN_CMD_ADMINS_LIST_CHANGED(HashMap<Long, Boolean> adminIndices) {
        // Handled exactly like the full list: the new map replaces the old one.
        this.adminFlags = adminIndices;
    }

    @Override
    public void onS_CMD_PLAYER_NICK(Request request, String nick) {
        // Only answers to an UnblockPacket are used; null or any other request type leaves the
        // registry as it was.
        if (request != null && (request instanceof UnblockPacket)) {
            long uid = ((UnblockPacket) request).getUserId();
            Player2 player = this.players.get(uid);
            if (player == null) {
                player = new Player2();
                player.setUid(uid);
                // The entry is put straight into the map, so addPlayer's locked-set check is not
                // applied to it.
                this.players.put(uid, player);
            }
            player.setDisplayName(nick);
        }
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        // Only the local player's own profile is asked with this listener (sendJalsaLiaGiftRequest)
        this.localPlayer.setLimit(profileInfo.getAvatarVersion());
        notifyPlayerProfile(profileInfo.getProfile());
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_CHANGED(long friendId, short isFriend, short offlineFlag, String friendName) {
        // isFriend 0 for an unknown id records it as OFFLINE and drops it from ignoreMeIds;
        // isFriend 1 for a known id removes it. Any other combination leaves the map unchanged,
        // and observers are told in every case.
        if (isFriend == 0 && !this.friendsStatus.containsKey(friendId)) {
            this.friendsStatus.put(friendId, AppTypes.OnlineMode.OFFLINE);
            // friendId is a long, which cannot pass as an int index, so it boxes to Long and
            // remove(Object) drops the first matching value.
            this.ignoreMeIds.remove(friendId);
        } else if (isFriend == 1 && this.friendsStatus.containsKey(friendId)) {
            removeFriend(friendId);
        }
        notifyFriendsListChanged();
    }

    @Override
    public void onN_CMD_FRIENDS_LIST_MOBILE(Map<Long, AppTypes.OnlineMode> friendStates) {
        // putAll merges: ids absent from friendStates keep their old status and existing ids are
        // overwritten.
        this.friendsStatus.putAll(friendStates);
        notifyFriendsListMobile();
    }

    @Override
    public void onN_CMD_IGNORED_LIST(ArrayList<Long> ignoredList) {
        // Replaced whole without notifying observers, unlike the ignore-me list.
        this.ignoredIds = ignoredList;
    }

    @Override
    public void onN_CMD_IGNORED_LIST_CHANGED(long friendId, short isIgnored, short offlineFlag) {
        // isIgnored 1 adds a new id and ends the friendship; 2 removes the id; any other value
        // changes nothing, but observers are still told.
        if (isIgnored == 1 && !this.ignoreMeIds.contains(friendId)) {
            this.ignoreMeIds.add(friendId);
            removeFriend(friendId);
        } else if (isIgnored == 2) {
            this.ignoreMeIds.remove(friendId);
        }
        notifyIgnoredChanged();
    }

    @Override
    public void onN_CMD_IGNORE_ME_LIST(ArrayList<Long> userIds) {
        // Replaced by reference, then observers are told.
        this.ignoreMeIds = userIds;
        notifyIgnoreMeChanged();
    }

    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short flag) {
        // Shares the iconId slot with the phone provider and the phone verification result code.
        this.localPlayer.setIconId(flag);
    }

    @Override
    public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, VipLegendProgress vipLegendProgress) {
        // The request is ignored and the progress is not stored.
        notifyVipLegendProgress(vipLegendProgress);
    }

    @Override
    public void onN_CMD_VIP_REWARD(long timestamp, short rewardType, short vipLevel, short months) {
        this.vipReward = new VipReward();
        this.vipReward.timestamp = timestamp;
        this.vipReward.rewardType = rewardType;
        // Converted from the raw level before the reward is handed to observers.
        this.vipReward.level = AppTypes.VipLevel.fromValue(vipLevel);
        this.vipReward.count = months;
        notifyVipRewardReady();
    }

    @Override
    public void onN_CMD_BANK_PROMO_INFO(boolean promoActive) {
        // Needs socialStats set by onN_CMD_USER_SOCIAL_STATS; the flag is stored there before
        // observers are told.
        this.socialStats.setBankPromoActive(promoActive);
        notifyBankPromoState(promoActive);
    }

    @Override
    public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long param2, long param3) {
        // messageId is treated as the sender's uid; mail whose id equals the local uid leaves the
        // registry untouched. param2 and param3 are not used.
        if (this.localPlayer.getUid() != chatMessage.messageId) {
            Player2 player = getPlayer(chatMessage.messageId);
            if (player == null) {
                player = new Player2();
                player.setUid(chatMessage.messageId);
                // Created through addPlayer, so the locked set is applied to the new sender.
                addPlayer(player);
            }
            player.setDisplayName(chatMessage.content);
            player.setVipLevel(chatMessage.senderLevel);
            player.setLimit(chatMessage.timestamp);
            player.setType(chatMessage.kind);
        }
    }

    @Override
    public Player2 getPlayer(long userId) {
        // Returns null for an unknown uid; callers such as fillPlayerSnapshot depend on the uid
        // being registered.
        return this.players.get(userId);
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long userId, short vipLevel) {
        Player2 player = this.getPlayer(userId);
        // An unknown uid is ignored; no registry entry is created for it.
        if (player != null) {
            player.setVipLevel(AppTypes.VipLevel.fromValue(vipLevel));
        }
    }

    @Override
    public void onN_CMD_LOBBY_NEW_VERSION(char newVersion) {
        AppTypes.GameId gameId = AppTypes.GameId.fromId(newVersion);
        // A LOBBY or COMMON id reports an app update. Any other id warns only when it equals the
        // loaded game module's id, so updates for other games are silently dropped.
        if (gameId != AppTypes.GameId.LOBBY && gameId != AppTypes.GameId.COMMON) {
            if (GameController.getGameModule() != null && gameId == GameController.getGameModule().getGidEnum()) {
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_MODULE_UPDATE_RELEASED);
            }
        } else {
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_APP_UPDATE_RELEASED);
        }
    }

    @Override
    public void onN_CMD_LOYALITY_STATS(short loyaltyPoints, long totalWins, short vipLevel, long lastLoginTime, short premiumFlag, short privilege, short rank, AppTypes.GemType themeVariant) {
        // Handled the same way as onS_CMD_LOYALITY_STATS: each argument lands in a localPlayer
        // slot, then observers get the whole localPlayer.
        this.localPlayer.setLevel(loyaltyPoints);
        this.localPlayer.setLastJoin(totalWins);
        this.localPlayer.setTextSize(vipLevel);
        this.localPlayer.setLastSync(lastLoginTime);
        this.localPlayer.setPriority(premiumFlag);
        this.localPlayer.setMaxLines(privilege);
        this.localPlayer.setRank(rank);
        this.localPlayer.setSortField(themeVariant);
        notifyLoyaltyStats(this.localPlayer);
    }

    @Override
    public void onS_CMD_LOYALITY_STATS(short loyaltyPoints, long totalWins, short vipLevel, long lastLoginTime, short premiumFlag, short privilege, short rank, AppTypes.GemType themeVariant) {
        // Same field mapping as onN_CMD_LOYALITY_STATS, so the push notice and the reply leave
        // localPlayer in the same state.
        this.localPlayer.setLevel(loyaltyPoints);
        this.localPlayer.setLastJoin(totalWins);
        this.localPlayer.setTextSize(vipLevel);
        this.localPlayer.setLastSync(lastLoginTime);
        this.localPlayer.setPriority(premiumFlag);
        this.localPlayer.setMaxLines(privilege);
        this.localPlayer.setRank(rank);
        this.localPlayer.setSortField(themeVariant);
        notifyLoyaltyStats(this.localPlayer);
    }

    @Override
    public void onS_CMD_MAILS(Request request, long param2, long param3, long param4, long param5, long param6, long param7, long param8, ArrayList<ChatMessage> chatMessages) {
        // Each message merges its sender as onN_CMD_NEW_MAIL does, but no observer is notified;
        // the numeric parameters are not used.
        for (ChatMessage chatMessage : chatMessages) {
            if (this.localPlayer.getUid() != chatMessage.messageId) {
                Player2 player = this.getPlayer(chatMessage.messageId);
                if (player == null) {
                    player = new Player2();
                    player.setUid(chatMessage.messageId);
                    this.addPlayer(player);
                }
                player.setDisplayName(chatMessage.content);
                player.setVipLevel(chatMessage.senderLevel);
                player.setLimit(chatMessage.timestamp);
                player.setType(chatMessage.kind);
            }
        }
    }

    @Override
    public void onS_CMD_INVITATIONS(long pageId, ArrayList<UserRecord> invitations) {
        for (UserRecord invitation : invitations) {
            // The local player's own uid is skipped; gold is stored as limit and rank as type.
            if (this.localPlayer.getUid() != invitation.userId) {
                Player2 player = this.getPlayer(invitation.userId);
                if (player == null) {
                    player = new Player2();
                    player.setUid(invitation.userId);
                    this.addPlayer(player);
                }
                player.setDisplayName(invitation.name);
                player.setVipLevel(invitation.vipLevel);
                player.setLimit(invitation.gold);
                player.setType(invitation.rank);
            }
        }
    }

    @Override
    public void onS_CMD_PLAYERS_GALLERY(long seqNumber, long totalCount, long startIndex, ArrayList<ItemInfo.ItemInfoWithRange> playerInfos, boolean maskNicks) {
        Iterator<ItemInfo.ItemInfoWithRange> iterator = playerInfos.iterator();
        while (iterator.hasNext()) {
            final ItemInfo.ItemInfoWithRange playerInfo = iterator.next();
            // The local player's own entry is skipped for the registry but stays in the list that
            // observers receive.
            if (this.localPlayer.getUid() != playerInfo.itemId) {
                Player2 player = this.getPlayer(playerInfo.itemId);
                if (player == null) {
                    player = new Player2();
                    player.setUid(playerInfo.itemId);
                    this.addPlayer(player);
                }
                player.setDisplayName(playerInfo.label);
                player.setVipLevel(playerInfo.status);
                player.setType(playerInfo.slot);
                player.setLimit(playerInfo.rank);
            }
        }
        // Observers run before the paging fields change, so an addItem called from inside the
        // callback still sees the old responseSeq and is refused while the request is in flight.
        notifyPlayersGallery(playerInfos, maskNicks);
        this.galleryTotal = totalCount;
        this.responseSeq = seqNumber;
        // An empty page sets the flag, which blocks addItem until a later answer brings items.
        this.galleryEmpty = (playerInfos.size() == 0);
    }

    private void notifyPlayersGallery(final ArrayList<ItemInfo.ItemInfoWithRange> list, final boolean maskNicks) {
        this.callObservers(observer -> dispatchPlayersGallery(list, maskNicks, observer));
    }

    private static void dispatchPlayersGallery(ArrayList<ItemInfo.ItemInfoWithRange> list, boolean maskNicks, GameObserver observer) {
        ((PlayerDataListener) observer).onPlayersGalleryChanged(list, maskNicks);
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_INFO(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> playerInfos) {
        // Unlike the mail and gallery merges, there is no check against the local uid, so the
        // local player can enter the registry here.
        mergePlayersFromList(playerInfos);
        notifyFriendsIgnoreInfo(pageId, playerInfos);
    }

    private void mergePlayersFromList(final ArrayList<ItemInfo.ItemInfoWithFlag> list) {
        // Each entry either updates the registered Player2 or creates one through addPlayer, so
        // locked state applies to new players.
        for (ItemInfo.ItemInfoWithFlag player : list) {
            Player2 existingPlayer = this.getPlayer(player.itemId);
            if (existingPlayer == null) {
                existingPlayer = new Player2();
                existingPlayer.setUid(player.itemId);
                this.addPlayer(existingPlayer);
            }
            existingPlayer.setDisplayName(player.label);
            existingPlayer.setVipLevel(player.status);
            existingPlayer.setLimit(player.rank);
            existingPlayer.setType(player.slot);
        }
    }

    @Override
    public void onS_CMD_FRIENDS_IGNORE_LIST(final long pageId, final ArrayList<ItemInfo.ItemInfoWithFlag> arrayList) {
        // Same merge as onS_CMD_FRIENDS_IGNORE_INFO; only the observer callback differs.
        this.mergePlayersFromList(arrayList);
        this.notifyIgnoreList(pageId, arrayList);
    }

    private void notifyIgnoreList(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> list) {
        callObservers(observer -> dispatchIgnoreList(pageId, list, observer));
    }

    private static void dispatchIgnoreList(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> list, GameObserver observer) {
        ((PlayerDataListener) observer).onIgnoreListLoaded(pageId, list);
    }

    @Override
    public void onS_CMD_FRIENDS_INFO(int total, short pageIndex, ArrayList<FriendData> friends, Request request) {
        Iterator<FriendData> iterator = friends.iterator();
        // Example: total 25 with pageIndex 1 clears the cached list before merging, while total 1
        // with pageIndex 1 keeps earlier entries and merges into them.
        if (total > pageIndex) {
            this.friends.clear();
        }
        while (iterator.hasNext()) {
            FriendData friend = iterator.next();
            if (this.localPlayer.getUid() == friend.itemId) {
                // Removal goes through the iterator, so the caller's list loses the local player's
                // entry, and observers get the page without it.
                iterator.remove();
            } else {
                Player2 player = this.getPlayer(friend.itemId);
                if (player == null) {
                    player = new Player2();
                    player.setUid(friend.itemId);
                    addPlayer(player);
                }
                player.setDisplayName(friend.getNick());
                player.setVipLevel(friend.getVipColor());
                player.setType(friend.getVipLegendCount());
                player.setLimit(friend.getAvatarVersion());
                // Copies the lock flag from the registry, which addPlayer or setRegistered has
                // already aligned with the locked set.
                friend.setBlockedByViolation(player.isLocked());
                // Online status comes from each friend record, so isFriend turns true for every
                // listed friend.
                this.friendsStatus.put(friend.itemId, friend.getOnlineStatus());
                // Linear scan: an existing record with the same itemId is replaced in place,
                // keeping its position; otherwise the friend is appended.
                int existingIndex = -1;
                boolean found = false;
                for (int i = 0; i < this.friends.size(); i++) {
                    if (this.friends.get(i).itemId == friend.itemId) {
                        existingIndex = i;
                        break;
                    }
                }
                if (existingIndex >= 0) {
                    found = true;
                }
                if (found) {
                    this.friends.set(existingIndex, friend);
                } else {
                    this.friends.add(friend);
                }
            }
        }
        notifyFriendsInfo(total, pageIndex, friends, request);
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
        // The id removed is the room id of the RoomIdPacket that was sent, as cancelTournament
        // builds; observers of the ignore-me list are then told.
        removeIgnoredId(((RoomIdPacket) request).getRoomId());
        notifyIgnoreMeChanged();
    }

    @Override
    public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
        // The added id comes from the RoomLongPacket that was sent; addIgnoredId does not check
        // for duplicates.
        addIgnoredId(((RoomLongPacket) request).getRoomId());
        notifyIgnoreMeChanged();
    }

    @Override
    public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
        // Reads the user id back from the ReportPacket that removeEntry sent; only the status map
        // changes, and the cached friends list keeps the record until the next friends page.
        removeFriend(((ReportPacket) request).getUserId());
    }

    @Override
    public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
        EnabledPacket acceptPacket = (EnabledPacket) request;
        // A rejected accept changes nothing; an accepted one records an unknown id as OFFLINE and
        // leaves a known status as it was.
        if (acceptPacket.getEnabled()) {
            long userId = acceptPacket.getUserId();
            if (!this.friendsStatus.containsKey(userId)) {
                this.friendsStatus.put(userId, AppTypes.OnlineMode.OFFLINE);
            }
        }
    }

    @Override
    public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult result) {
        PageTextPacket friendPacket = (PageTextPacket) request;
        // Only INVITED_BY_UID_1 changes state: the page id of the sent packet leaves the ignored
        // list and observers are told; every other result is ignored.
        switch (result) {
            case INVITED_BY_UID_1:
                removeIgnoredId(friendPacket.getPageId());
                notifyIgnoreMeChanged();
                break;
            default:
                break;
        }
    }

    private void notifyIgnoredChanged() {
        callObservers(observer -> dispatchIgnoredChanged(observer));
    }

    private static void dispatchIgnoredChanged(GameObserver observer) {
        ((PlayerDataListener) observer).onIgnoredChanged();
    }

    private void notifyFriendsListChanged() {
        callObservers(observer -> dispatchFriendsListChanged(observer));
    }

    private static void dispatchFriendsListChanged(GameObserver observer) {
        ((PlayerDataListener) observer).onFriendsListChanged();
    }

    /**
     * Only the status map is touched; the cached friends records stay.
     */
    private void removeFriend(long friendId) {
        this.friendsStatus.remove(friendId);
    }

    public void removeIgnoredId(long friendId) {
        // Compares by longValue and removes by index, so only the first matching entry goes; a
        // missing id does nothing.
        for (int i = 0; i < this.ignoredIds.size(); ++i) {
            if (friendId == this.ignoredIds.get(i).longValue()) {
                this.ignoredIds.remove(i);
                return;
            }
        }
    }

    public ArrayList<Long> getIgnoredIds() {
        // Returns the live list; callers that edit it change this manager's state.
        return this.ignoredIds;
    }

    public int getFriendsCount() {
        // Counts keys in the status map, which includes ids added as OFFLINE.
        return this.friendsStatus.size();
    }

    public ArrayList<Long> getIgnoreMeIds() {
        return this.ignoreMeIds;
    }

    public int getSocialFriendCount() {
        // Returns 0 until social stats have arrived.
        return (this.socialStats == null) ? 0 : this.socialStats.getFriendsOnlineCount();
    }

    public int getSocialOnlineCount() {
        // Also returns 0 before social stats arrive, but reads the unread threads count.
        return (this.socialStats == null) ? 0 : this.socialStats.getThreadsUnreadCount();
    }

    public void setSocialLevel(int value) {
        // These three setters need socialStats to be set already; none of them notifies observers.
        this.socialStats.setFriendsOnlineCount(value);
    }

    public void setSocialScore(int value) {
        this.socialStats.setThreadsUnreadCount(value);
    }

    public void setSocialTier(int value) {
        this.socialStats.setCommentsOnWallCount(value);
    }

    public ArrayList<VipPointsEntry> getVipPointsHistory() {
        return this.vipPointsHistory;
    }

    public void clearPlayerSelections() {
        // Clears the history of every registered player; players removed earlier are not affected.
        for (Map.Entry<Long, Player2> entry : this.players.entrySet()) {
            entry.getValue().clearHistory();
        }
    }

    public void setAllPlayerFlags(boolean enabled) {
        for (Map.Entry<Long, Player2> entry : this.players.entrySet()) {
            // Sets the subtitle flag on every message in every registered player's history.
            for (MessageFactory.Message message : entry.getValue().getHistory()) {
                message.setUseSubtitle(enabled);
            }
        }
    }

    public boolean hasAdminFlag(final long uid) {
        // Presence only: a uid mapped to false still counts, unlike isAdmin.
        return this.adminFlags.containsKey(uid);
    }

    private void notifyAnniversaryReward() {
        this.callObservers(observer -> dispatchAnniversaryReward(observer));
    }

    private void dispatchAnniversaryReward(GameObserver observer) {
        ((PlayerDataListener) observer).onAnniversaryReward(this.localPlayer, this.anniversaryReward);
    }

    @Override
    public void onN_CMD_ANNIVERSARY_REWARD(short years, long timestamp) {
        // A new object is built each time, so observers from earlier rewards keep their own
        // instance.
        this.anniversaryReward = new AnniversaryReward();
        this.anniversaryReward.years = years;
        this.anniversaryReward.amount = timestamp;
        this.notifyAnniversaryReward();
    }

    @Override
    public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
        // The result of a VIP options change is answered by sending another PacketRequestSync
        // through sendChangeVipOptions.
        this.sendChangeVipOptions();
    }

    @Override
    public void addItem(final int seqNumber, final String query, final FilterGalleryData filterSearchParams) {
        // seqNumber is the index of the next wanted item; the packet carries responseSeq + 1, e.g.
        // responseSeq 4 gives request 5, and paging stays blocked until an answer with seq 5
        // arrives.
        if (this.canLoadMoreGallery(seqNumber)) {
            this.requestSeq = this.responseSeq + 1L;
            this.communicationManager.sendCommand(new NickFilterPacket(this.requestSeq, (short) 15, query, filterSearchParams), this);
        }
    }

    @Override
    public void updateItem(final String query, final FilterGalleryData filterSearchParams) {
        // Restarts paging: request 1 is sent with responseSeq 0, so addItem stays blocked until
        // this search's first answer arrives.
        this.responseSeq = 0L;
        this.requestSeq = 0L + 1L;
        this.communicationManager.sendCommand(new NickFilterPacket(this.requestSeq, (short) 15, query, filterSearchParams), this);
    }

    @Override
    public void setRegistered(long userId, boolean locked) {
        // An unregistered uid has no Player2 to update but is still recorded in the locked set, so
        // a later addPlayer picks the lock up.
        Player2 player = this.players.get(userId);
        if (player != null) {
            player.setLocked(locked);
        }
        if (this.lockedPlayers != null) {
            if (locked) {
                this.lockedPlayers.add(userId);
            } else {
                this.lockedPlayers.remove(userId);
            }
        }
    }

    private void refreshPlayerLockStates() {
        for (Map.Entry<Long, Player2> entry : this.players.entrySet()) {
            // Needs lockedPlayers to be non-null; it is reached only from loadLockedPlayers, right
            // after the set is loaded.
            boolean locked = this.lockedPlayers.getAll().contains(entry.getKey());
            entry.getValue().setLocked(locked);
        }
    }

    private static void dispatchLockedPlayersLoaded(GameObserver observer) {
        ((PlayerDataListener) observer).onLockedPlayersLoaded();
    }

    public void loadLockedPlayers() {
        // Needs the local display name to be known, since it keys the lookup; the lock states are
        // refreshed before observers are told.
        this.lockedPlayers = this.dataSource.find(this.localPlayer.getDisplayName());
        this.refreshPlayerLockStates();
        this.callObservers(observer -> dispatchLockedPlayersLoaded(observer));
    }

    public Player2 getOrCreatePlayer(final long userId) {
        Player2 player = null;
        // getPlayer alone would give the same null for a missing uid; a missing entry is created
        // through addPlayer.
        if (this.hasPlayer(userId)) {
            player = this.getPlayer(userId);
        }
        if (player == null) {
            player = new Player2();
            player.setUid(userId);
            this.addPlayer(player);
        }
        return player;
    }

    @Override
    public boolean isEnabled() {
        // True once the login answer has stored the page id on localPlayer.
        return this.localPlayer.hasPageId();
    }

    @Override
    public void spinReels(final int param1, final short param2, final short param3, boolean param4) {
        // Forwards its four arguments unchanged in an IgnoreListRequest, with this manager as the
        // reply handler.
        this.communicationManager.sendCommand(new IgnoreListRequest(param1, param2, param3, param4), this);
    }

    private void notifyLoyaltyStats(final ChatUserState chatUserState) {
        this.callObservers(observer -> dispatchLoyaltyStats(chatUserState, observer));
    }

    private static void dispatchLoyaltyStats(ChatUserState chatUserState, GameObserver observer) {
        ((PlayerDataListener) observer).onLoyaltyStatsChanged(chatUserState);
    }

    @Override
    public void setReels(final int param1, final short param2, final short param3, boolean param4) {
        // Forwards its four arguments unchanged in a FlagRequest.
        this.communicationManager.sendCommand(new FlagRequest(param1, param2, param3, param4), this);
    }

    @Override
    public void addEntry(final long id, final int type, short ordinal, short count, boolean flag, String stage) {
        // Packs all arguments unchanged into a ProfileRequest; selectTournament reuses it with
        // fixed values.
        this.communicationManager.sendCommand(new ProfileRequest(id, type, ordinal, count, flag, stage), this);
    }

    @Override
    public void removeEntry(final long userId) {
        // onS_CMD_FRIEND_REMOVE_OK reads the user id back from this same ReportPacket type.
        this.communicationManager.sendCommand(new ReportPacket(userId), this);
    }

    @Override
    public void cancelTournament(final long tournamentId) {
        // onS_CMD_FRIEND_IGNORE_REMOVE_RESULT casts its request to this same RoomIdPacket type.
        this.communicationManager.sendCommand(new RoomIdPacket(tournamentId), this);
    }

    @Override
    public void selectTournament(final long nodeId) {
        // Fixed arguments: type 0, 50, 1, flag true and an empty stage string.
        this.addEntry(nodeId, 0, (short) 50, (short) 1, true, "");
    }

    public void removePlayer(long userId) {
        // The player leaves the registry only; the friend and ignore lists keep the uid.
        this.players.remove(userId);
    }

    public void sendDeleteInvitation(long userId) {
        // Goes through onCallback instead of sendCommand, so no reply handler is passed.
        communicationManager.onCallback(new LeavePacket(userId));
    }

    public void sendChangeProfile(Profile profileData) {
        communicationManager.sendCommand(new ProfilePacket(profileData), this);
    }

    public void notifyFriendsListMobile() {
        callObservers(observer -> dispatchFriendsListMobile(observer));
    }

    private static void dispatchFriendsListMobile(GameObserver observer) {
        ((PlayerDataListener) observer).onFriendsMobileList();
    }

    public void sendJalsaLiaGiftRequest(long nodeId) {
        // Sent with this manager as the reply handler.
        communicationManager.sendCommand(new FollowPacket(nodeId), this);
    }

    public void sendJalsaLiaTakePlayersGift(long playerId, long adminId) {
        // Also goes through onCallback; onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT casts its request to
        // GiftPacket to read the player id back.
        communicationManager.onCallback(new GiftPacket(playerId, adminId));
    }

    private static void notifyPlayerGift(boolean promoActive, final Player2 player, GameObserver observer) {
        ((PlayerDataListener) observer).onPlayerGiftTaken(promoActive, player);
    }

    public void notifyPlayerGiftTaken(final boolean promoActive, final Player2 player) {
        this.callObservers(observer -> notifyPlayerGift(promoActive, player, observer));
    }

    @Override
    public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType senderType) {
        long playerId = ((GiftPacket) request).getUserId();
        // promoActive is true only for an ADMIN sender; the player passed on is null when the uid
        // is not registered.
        notifyPlayerGiftTaken(SenderType.ADMIN.equals(senderType), getPlayer(playerId));
    }

    public void sendVipLegendRequest() {
        communicationManager.sendCommand(new PacketRequestPing(), this);
    }

    public void sendChangeVipOptions() {
        communicationManager.sendCommand(new PacketRequestSync(), this);
    }

    public void sendRefreshRequest() {
        communicationManager.sendCommand(new PacketRequestRefresh(), this);
    }

    public void sendVipPointsHistoryRequest() {
        communicationManager.sendCommand(new HeartbeatRequest(), this);
    }

    public boolean isAdmin(final long userId) {
        // The containsKey test keeps an absent uid from unboxing a null Boolean.
        return this.adminFlags.containsKey(userId) && this.adminFlags.get(userId);
    }

    public void sendVipLegendRequestPing() {
        this.communicationManager.sendCommand(new PingPacket(), this);
    }

    public void fillPlayerSnapshot(long uid, PlayerSnapshot snapshot) {
        Player2 player = getPlayer(uid);
        // The uid must already be in the registry and have a VIP level, since player and its level
        // are dereferenced without checks.
        snapshot.admin = isAdmin(uid);
        snapshot.friend = isFriend(uid);
        snapshot.uid = uid;
        snapshot.counter = player.getCounter();
        snapshot.status = player.getStatus();
        snapshot.vipLevel = player.getVipLevel().getValue();
        snapshot.active = player.isActive();
        snapshot.label = player.getLabel();
        snapshot.displayOrdinal = player.getDisplayOrdinal();
        snapshot.desktop = player.getServiceType() == AppTypes.ServiceType.SERVICE_DESKTOP;
    }

    /** The session id of the login answer is the ticket (page id) the bank, mail and HTTP requests carry. */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(app.network.AuthRequestBuilder request, long userId, String nick, long ticket, long serverTime) {
        // Once set, isEnabled reports true.
        this.localPlayer.setPageId(ticket);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse packet) {
        // Same scaling as the multiplier change message: the stored value stays as received and
        // the timer gets it times 1000.
        this.localPlayer.setDurationSeconds(packet.getVipPointsMultiplierTimestamp());
        this.scheduler.scheduleSecondary(packet.getVipPointsMultiplierTimestamp() * 1000L, () -> onVipTurboPlusTimeout());
    }

    private void notifyClubGameFinished(final long seed, final long chipData, final long nonce, final ArrayList<TableState.Seat> seats) {
        this.callObservers(observer -> dispatchClubGameFinished(seed, chipData, nonce, seats, observer));
    }

    private static void dispatchClubGameFinished(long seed, long chipData, long nonce, ArrayList<TableState.Seat> seats, GameObserver observer) {
        ((PlayerDataListener) observer).onClubGameFinished(seed, chipData, nonce, seats);
    }

    @Override
    public void onN_CMD_CLUB_GAME_FINISHED(final long seed, final long chipData, final long nonce, final ArrayList<TableState.Seat> seats) {
        // Tracks whether the local player sat at this table; observers are told only in that case.
        boolean currentUserIn = false;
        for (final TableState.Seat seat : seats) {
            if (seat.getPlayer() != null) {
                if (seat.getPlayer().getUid() == this.localPlayer.getUid()) {
                    currentUserIn = true;
                }
                final Player2 player = this.players.get(seat.getPlayer().getUid());
                if (player != null) {
                    player.setVipLevel(seat.getPlayer().getVipLevel());
                    // The seat is pointed at the registry's instance so each uid keeps one
                    // Player2; an unknown player is registered as delivered.
                    seat.setPlayer(player);
                } else {
                    this.addPlayer(seat.getPlayer());
                }
                // The avatar version is read from the store by display name and set on the seat's
                // player, which by now is the registry instance.
                final int level = GameController.getInstance().getStore().getAvatarVersion(seat.getPlayer().getDisplayName());
                seat.getPlayer().setLimit(level);
            }
        }
        if (currentUserIn) {
            this.notifyClubGameFinished(seed, chipData, nonce, seats);
        }
    }

    @Override
    public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats socialStats) {
        // Stored by reference, which ends the null state the social getters and setters depend on.
        this.socialStats = socialStats;
        notifySocialStats(socialStats.isBankPromoActive(), socialStats.isUnreadGiftMessage());
    }

    @Override
    public void onS_CMD_PLAYER_STATS_INFO(long nodeId, long param_type_id, long param_param3, long param_party_state_2, long param_param5) {
        // The five values are kept in argument order as localPlayer's history.
        this.localPlayer.setHistory(new ArrayList<>(Arrays.asList(nodeId, param_type_id, param_param3, param_party_state_2, param_param5)));
    }

    private void notifySocialStats(boolean bankPromoActive, boolean userUnreadGiftMessage) {
        this.callObservers(observer -> dispatchSocialStats(bankPromoActive, userUnreadGiftMessage, observer));
    }

    private static void dispatchSocialStats(boolean bankPromoActive, boolean userUnreadGiftMessage, GameObserver observer) {
        ((PlayerDataListener) observer).onSocialStatsUpdated(bankPromoActive, userUnreadGiftMessage);
    }

    public void sendStatisticsRequest() {
        communicationManager.sendCommand(new PacketRequestList(), this);
    }

    @Override
    public ChatUserState getTimer() {
        // Returns the same object as getLocalPlayer.
        return localPlayer;
    }

    public ChatUserState getLocalPlayer() {
        return localPlayer;
    }

    @Override
    public AppTypes.EmoticonStyle getPlayerStatus() {
        return localPlayer.getDisplayMode();
    }

    public boolean isFriend(long nodeId) {
        // True for any id present in the status map, including ids recorded as OFFLINE.
        return friendsStatus.containsKey(nodeId);
    }

    public long getPlayerTimestamp() {
        // Reads the avatar expiry that onS_CMD_SET_AVATAR_RESULT stored for the current display
        // name.
        return GameController.getInstance().getStore().getAvatarTime(localPlayer.getDisplayName());
    }

    @Override
    public ArrayList<FriendData> getRewards() {
        // Returns the live friends list rather than a copy.
        return friends;
    }

    public void addIgnoredId(long nodeId) {
        // No duplicate check, so the same id can appear twice; removeIgnoredId then drops one
        // entry per call.
        ignoredIds.add(nodeId);
    }

    @Override
    public void resetData() {
        // ready goes back to true, so the first properties message after a reset sends no promo or
        // hidden-tier notices.
        this.ready = true;
        this.avatarExpiryTime = 0L;
        this.avatarExpiryUptime = 0L;
        this.scheduler.cancelAll();
        // The players registry, admin flags, reward holders, social stats, locked set and gallery
        // paging are left as they were.
        this.friendsStatus.clear();
        this.friends.clear();
        this.ignoredIds.clear();
        this.ignoreMeIds.clear();
    }

    @Override
    public Player2 getTournamentFor(ItemInfo tournamentInfo) {
        // Finds or creates the registered player, then overlays whatever fields the item carries.
        Player2 player = getOrCreatePlayer(tournamentInfo.itemId);
        applyPlayerInfo(player, tournamentInfo);
        return player;
    }

    // Copies only the fields that the item info carries
    private void applyPlayerInfo(Player2 player, ItemInfo info) {
        if (info.hasLabel()) {
            player.setDisplayName(info.label);
        }
        // A hidden item leaves the player's VIP level as it was.
        if (!info.isHidden()) {
            player.setVipLevel(info.status);
        }
        if (info.hasId()) {
            // rank is copied into limit only when the item reports an id.
            player.setLimit(info.rank);
        }
        if (info.hasSlot()) {
            player.setType(info.slot);
        }
    }

    /**
     * Observer callbacks for player data changes.
     */
    public interface PlayerDataListener extends GameObserver {
        /**
         * Every callback has an empty default, so an observer overrides only the ones it needs.
         */
        default void onUserUpdated(UserProperties userProperties) { }

        default void onSocialStatsUpdated(boolean bankPromoActive, boolean userUnreadGiftMessage) { }

        default void onPlayerGiftTaken(boolean promoActive, Player2 player) { }

        default void onIgnoredChanged() { }

        default void onIgnoreMeListChanged() { }

        default void onAvatarSet() { }

        default void onAnniversaryReward(ChatUserState localPlayer, AnniversaryReward reward) { }

        default void onFriendsListChanged() { }

        default void onHigherStatus(GiftInfo.GameEvent event, AppTypes.VipLevel newColor) { }

        default void onFriendsMobileList() { }

        default void onVipPointsChanged(long vipPoints, long timestamp) { }

        default void onVipInfoChanged(long vipPoints, short vipLevel, boolean vipLegend, long timestamp) { }

        default void onVipLegendProgress(VipLegendProgress vipLegendProgress) { }

        /**
         * reward is the live vipReward; clearVipReward later nulls the field, not the object
         * handed here.
         */
        default void onVipRewardReceived(ChatUserState localPlayer, VipReward reward) { }

        default void onVipPointsHistoryChanged() { }

        default void onProfileChanged() { }

        default void onPlayersGalleryChanged(ArrayList<ItemInfo.ItemInfoWithRange> playerInfos, boolean maskNicks) { }

        default void onIgnoreListLoaded(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> playerInfos) { }

        default void onFriendsIgnoreChanged(long pageId, ArrayList<ItemInfo.ItemInfoWithFlag> playerInfos) { }

        default void onUserPropertiesUpdated(UserProperties userProperties) { }

        default void onBankPromoChanged(boolean promoActive) { }

        default void onFriendsBoxInfo(AppTypes.OnlineMode onlineMode, long roomId, long cardRank) { }

        default void onLockedPlayersLoaded() { }

        /**
         * Receives the VIP points multiplier end time as sent by the server.
         */
        default void onPlayerSelected(long timestamp) { }

        default void onVipChanged(AppTypes.VipLevel newColor) { }

        /**
         * friends is the received page with the local player's own entry removed.
         */
        default void onFriendsInfoChanged(int total, short pageIndex, ArrayList<FriendData> friends, Request request) { }

        default void onPlayerProfileReceived(Profile profileData) { }

        default void onLoyaltyStatsChanged(ChatUserState localPlayer) { }

        default void onClubGameFinished(long seed, long chipData, long nonce, ArrayList<TableState.Seat> seats) { }

        default void onUserPropertiesSet() { }
    }
}
