package app.ui;

import app.lobby.AppTypes.AdminRole;
import app.lobby.AppTypes.EmoticonStyle;
import app.lobby.AppTypes.Gender;
import app.lobby.AppTypes.GemType;
import app.lobby.AppTypes.ListFilter;
import app.lobby.AppTypes.SortOrder;
import app.lobby.AppTypes.VipLevel;

import app.text.FeatureFlags;

import settings.GameSettingsViewModel;

import settings.SettingOption;

import java.util.ArrayList;

/**
 * Extended state management for chat users.
 * <p>Tracks preferences and UI settings.</p>
 */
public class ChatUserState extends Player2 implements GameSettingsViewModel.UserSettings {

    /** Login provider identifiers. */
    public enum LoginType {
        /**
         * Codes are stored as short and must stay unique, since fromCode returns the first
         * constant whose code matches.
         */
        NONE(0), NORMAL(1), DEVICE(2), GUEST(3), FACEBOOK(4);

        short code;
        LoginType(int code) { this.code = (short) code; }

        public static LoginType fromCode(short code) {
            for (LoginType t : LoginType.values()) {
                if (t.code == code) return t;
            }
            // An unknown code yields null rather than NONE, so callers must check the result
            // before using it.
            return null;
        }

        public short getCode() { return code; }
    }

    private LoginType loginType;
    private String nickname;
    private String title;
    private String subtitle;
    private String caption;
    private short iconId;
    private long pageId;
    private AdminRole highlight;
    private ArrayList<Long> history2;
    private String chatKind = "1";       // highlight type
    private String altChatKind = "2";    // secondary highlight type
    private String colorType = "3";      // chat color type
    private long expiresAt;
    private long lastUpdate;
    private long durationSeconds;
    protected VipInfo primaryNode;
    private VipInfo secondaryNode;
    private short level;
    private short rank;
    private long lastJoin;
    private long lastSync;
    private short priority;
    private short textSize;
    private short maxLines;
    private boolean hidden;
    private boolean notifyEnabled;
    private boolean soundEnabled;
    private boolean muted;
    private boolean active2;
    private boolean pinned;
    private GemType sortField;
    private ListFilter alphabetOrder;
    private SortOrder sortDirection;
    private EmoticonStyle displayMode;
    private boolean dirty2;
    private long lastRefresh;
    private Gender mode;
    private short colorStyle;
    private boolean chatOn = false;
    private boolean ignored = false;
    /** The status put aside while the user is away from the game; NO_VALUE when none is. */
    private short savedStatus = GameConstants.NO_VALUE;

    /** Sets gender for this user. */
    public void setMode(Gender mode) {
        this.mode = mode;
    }

    /** Sets color style. */
    public void setColorStyle(short colorStyle) {
        this.colorStyle = colorStyle;
    }

    /**
     * Resets the fields to their defaults; the chat-on and ignored flags are kept.
     */
    @Override
    public void reset() {
        // The parent reset runs first, so any field set here overrides whatever the parent resets.
        super.reset();
        this.loginType = LoginType.NONE;
        this.nickname ="";
        this.title = "";
        this.subtitle = "";
        this.caption = "";
        this.iconId = 0;
        this.pageId = 0;
        this.colorStyle = Player2.GameConstants.NO_VALUE;
        this.highlight = AdminRole.NONE;
        // The history list is cleared in place rather than replaced, so a list handed over through
        // setHistory is emptied for its other holders too; if none was ever set it stays null.
        if (this.history2 != null) {
            this.history2.clear();
        }
        this.expiresAt = 0;
        this.lastUpdate = 0;
        this.durationSeconds = 0;
        // Both nodes are replaced with fresh objects instead of reset, so references obtained
        // earlier from getPrimaryNode or getSecondaryNode stop tracking this state.
        this.primaryNode = new VipInfo();
        this.secondaryNode = new VipInfo();
        this.level = 0;
        this.rank = 0;
        this.lastJoin = 0;
        this.lastSync = 0;
        this.priority = 0;
        this.textSize = 0;
        this.maxLines = 0;
        this.hidden = false;
        this.notifyEnabled = true;
        this.soundEnabled = true;
        this.muted = false;
        this.active2 = true;
        this.pinned = true;
        this.sortField = GemType.UNDEFINED;
        this.alphabetOrder = ListFilter.Alphabet;
        this.sortDirection = SortOrder.SortDown;
        this.displayMode = EmoticonStyle.WithAnimation;
        this.dirty2 = false;
        // The value -1 keeps "never refreshed" distinct from a refresh stamped at 0.
        this.lastRefresh = -1;
        this.mode = Gender.NONE;
    }

    /** Validates the session state timestamp. */
    private boolean isSessionValid() {
        // Validity is judged only on the secondary node's expiry in milliseconds.
        return FeatureFlags.FlagSet.isAfterElapsed(secondaryNode.getExpireTimeMillis());
    }

    /** Ensures session state is valid and returns the secondary level. */
    private VipLevel ensureSessionState() {
        // An invalid secondary node is replaced with an empty one, so reading the effective state
        // can change the stored secondary node.
        if (!isSessionValid()) secondaryNode = new VipInfo();
        return secondaryNode.getVipLevel();
    }

    /** Returns the combined active level. */
    public VipLevel getEffectiveState() {
        VipLevel secondary = ensureSessionState();
        // The secondary level is used only when it matches the active level; otherwise the active
        // level wins.
        if (!secondary.equals(getActiveState())) return getActiveState();
        return secondary;
    }

    /** Sets the sort field. */
    public void setSortField(GemType sortField) {
        this.sortField = sortField;
    }

    /** Sets the alphabetical order filter. */
    public void setAlphabetOrder(ListFilter alphabetOrder) {
        this.alphabetOrder = alphabetOrder;
    }

    /** Sets the listing order and direction. */
    public void setOrdering(ListFilter alphabetOrder, SortOrder sortDirection) {
        this.alphabetOrder = alphabetOrder;
        this.sortDirection = sortDirection;
    }

    /** Sets the listing sort direction. */
    public void setSortDirection(SortOrder sortDirection) {
        this.sortDirection = sortDirection;
    }

    /** Returns the current sort direction. */
    public SortOrder getSortDirection() {
        return this.sortDirection;
    }

    /** Returns the sort field. */
    public GemType getTodayPurchasePackage() {
        return this.sortField;
    }

    /** Returns the alphabetical order filter. */
    public ListFilter getAlphabetOrder() {
        return this.alphabetOrder;
    }

    /** Returns the listing history. */
    public ArrayList<Long> getHistory2() {
        return this.history2;
    }

    /** Sets the listing history. */
    public void setHistory(ArrayList<Long> history) {
        this.history2 = history;
    }

    /** Returns the type of highlight. */
    public String getChatKind() {
        return this.chatKind;
    }

    /** Sets the highlight type. */
    public void setChatKind(String chatKind) {
        this.chatKind = chatKind;
    }

    /** Returns the alternate highlight type. */
    public String getAltChatKind() {
        return this.altChatKind;
    }

    /** Sets the alternate highlight type. */
    public void setAltChatKind(String altChatKind) {
        this.altChatKind = altChatKind;
    }

    /** Returns the color type. */
    public String getColorType() {
        return this.colorType;
    }

    /** Sets the color type. */
    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    /** Returns the expiry timestamp. */
    public long getExpiresAt() {
        return this.expiresAt;
    }

    /** Sets the expiry timestamp. */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    /** Returns the last update timestamp. */
    public long getLastUpdate() {
        return this.lastUpdate;
    }

    /** Sets the last update timestamp. */
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /** Returns the duration in seconds. */
    public long getDurationSeconds() {
        return this.durationSeconds;
    }

    /** Returns the duration in milliseconds. */
    public long getDurationMillis() {
        // The seconds value is widened by a long multiplier, so 90 seconds gives 90000
        // milliseconds without int overflow.
        return durationSeconds * 1000L;
    }

    /** Sets the duration in seconds. */
    public void setDurationSeconds(long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /** Returns whether a duration is set. */
    public boolean hasDuration() {
        // Zero and negative durations both count as unset.
        return this.durationSeconds > 0;
    }

    /** Returns the primary node. */
    public VipInfo getPrimaryNode() {
        return this.primaryNode;
    }

    /** Sets the primary node. */
    public void setPrimaryNode(VipInfo primaryNode) {
        this.primaryNode = primaryNode;
    }

    /** Returns the secondary node. */
    public VipInfo getSecondaryNode() {
        return this.secondaryNode;
    }

    /** Sets the secondary node. */
    public void setSecondaryNode(VipInfo secondaryNode) {
        this.secondaryNode = secondaryNode;
    }

    /** Returns the user level. */
    public short getLevel() {
        return this.level;
    }

    /** Sets the user level. */
    public void setLevel(short level) {
        this.level = level;
    }

    /** Returns the user rank. */
    public short getRank() {
        return this.rank;
    }

    /** Sets the user rank. */
    public void setRank(short rank) {
        this.rank = rank;
    }

    /** Returns the last join time. */
    public long getLastJoin() {
        return this.lastJoin;
    }

    /** Sets the last join time. */
    public void setLastJoin(long lastJoin) {
        this.lastJoin = lastJoin;
    }

    /** Sets the last sync timestamp. */
    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    /** Sets the priority value. */
    public void setPriority(short priority) {
        this.priority = priority;
    }

    /** Returns whether sound is enabled. */
    @Override
    public boolean isVip() {
        // This override reports the sound flag, not any level, so setSoundEnabled controls its
        // result.
        return this.soundEnabled;
    }

    /** Whether the user is logged in as a guest (login type GUEST). */
    public boolean isGuest() {
        return this.loginType == LoginType.GUEST;
    }

    /** Whether the user has confirmed a phone number: the confirmation answer keeps it as the title. */
    public boolean isPhoneVerified() {
        return this.title != null && !this.title.isEmpty();
    }

    /** Returns the expiry timestamp. */
    public long getClockTime() {
        return this.vipInfo.getExpireTime();
    }

    /** Returns whether the primary state is hidden. */
    public boolean isStateHidden() {
        return this.getPrimaryState().equals(VipLevel.HIDDEN);
    }

    /** Returns whether the user is ignored. */
    public boolean isIgnored() {
        return this.ignored;
    }

    /** Sets the ignore status. */
    public void setIgnored(boolean ignore) {
        this.ignored = ignore;
    }

    /** Returns whether the user is not ignored. */
    public boolean isNotIgnored() {
        return !this.isIgnored();
    }

    /** Returns the chat-on flag. */
    public boolean isChatOn() {
        return this.chatOn;
    }

    /** Sets the chat-on flag. */
    public void setChatOn(boolean chatOn) {
        this.chatOn = chatOn;
    }

    public short getSavedStatus() {
        return this.savedStatus;
    }

    public void setSavedStatus(short savedStatus) {
        this.savedStatus = savedStatus;
    }

    /** Returns whether a highlight is applied. */
    public boolean hasHighlight() {
        return this.highlight != AdminRole.NONE;
    }

    /** Returns whether muted. */
    public boolean isMuted() {
        return this.muted;
    }

    /** Sets the muted flag. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Returns the node whose level is active. */
    public VipInfo getActiveNode() {
        // The primary node is returned only when its level matches the inherited level; otherwise
        // the inherited info object is returned.
        if (this.getPrimaryState().equals(this.getInfoVipLevel()))
            return this.primaryNode;
        return this.vipInfo;
    }

    /** Returns the active level of the primary node or the inherited one. */
    public VipLevel getActiveState() {
        // This uses the same match rule as getActiveNode, so the level returned here belongs to
        // the node returned there.
        if (this.getPrimaryState().equals(this.getInfoVipLevel()))
            return this.getPrimaryState();
        return this.getInfoVipLevel();
    }

    /** Checks whether the combined state contains the given level. */
    public boolean stateContains(VipLevel vipLevel) {
        return this.getActiveState().isAtLeast(vipLevel);
    }

    /** Returns whether the inherited level is infinite with no expiry. */
    public boolean isInfinite() {
        // Both conditions must hold: the inherited level is INFINITE and its expiry equals
        // Integer.MAX_VALUE exactly.
        return VipLevel.INFINITE.equals(this.vipInfo.getVipLevel()) && this.vipInfo.getExpireTime() == Integer.MAX_VALUE;
    }

    /** Returns whether the session state is hidden. */
    public boolean isSessionHidden() {
        return this.getSessionState().equals(VipLevel.HIDDEN);
    }

    /** Returns whether the user has a highlight with a valid index. */
    public boolean isHighlightRange() {
        // Only highlight values 1, 2 and 3 fall in range; NONE and any larger value do not.
        return this.highlight.getValue() > 0 && this.highlight.getValue() <= 3;
    }

    /** Returns the admin highlight. */
    public AdminRole getHighlight2() {
        return this.highlight;
    }

    /** Sets the admin highlight. */
    public void setHighlight(AdminRole highlight) {
        this.highlight = highlight;
    }

    /** Clears the primary state. */
    public void clearPrimary() {
        // The node is reset in place, so anyone holding a reference to it sees it cleared.
        this.primaryNode.reset();
    }

    /** Clears the session state. */
    public void clearSecondary() {
        this.secondaryNode.reset();
    }

    /** Returns the primary state. */
    public VipLevel getPrimaryState() {
        return this.primaryNode.getVipLevel();
    }

    /** Returns the session state. */
    public VipLevel getSessionState() {
        return this.secondaryNode.getVipLevel();
    }

    /** Returns the primary expiry timestamp. */
    public long getPrimaryTime() {
        return this.primaryNode.getExpireTime();
    }

    /** Returns the session expiry timestamp. */
    public long getSessionTime() {
        return this.secondaryNode.getExpireTime();
    }

    /** Returns the hidden flag. */
    @Override
    public boolean isSoundsOn() {
        // This override returns the hidden flag, so setHidden changes what it reports.
        return this.hidden;
    }

    /** Sets the hidden flag. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** Returns whether a title is set. */
    @Override
    public boolean isNotificationsOn() {
        // Title, subtitle, caption and nickname are never null after reset, but a setter passed
        // null makes the isEmpty checks throw.
        return !this.title.isEmpty();
    }

    @Override
    public String getNickName() {
        return this.title;
    }

    @Override
    public boolean isChatOnTop() {
        return !this.subtitle.isEmpty();
    }

    @Override
    public boolean isChatForFan() {
        return this.active2;
    }

    @Override
    public String getHighlight() {
        return this.subtitle;
    }

    @Override
    public String getEmotOption2() {
        return this.caption;
    }

    @Override
    public boolean isAdvancedGraphic() {
        return !this.caption.isEmpty();
    }

    @Override
    public short getFreeTelCount() {
        return this.iconId;
    }

    @Override
    public boolean isBannerOn() {
        return this.dirty2;
    }

    @Override
    public boolean isEmotOn() {
        return !this.nickname.isEmpty();
    }

    @Override
    public boolean isChatTranslation() {
        return this.notifyEnabled;
    }

    @Override
    public String getChatColor() {
        return this.nickname;
    }

    @Override
    public boolean isSpectatorChat() {
        return !this.nickname.isEmpty();
    }

    /** Returns the colour style. */
    public short getColorStyle() {
        return this.colorStyle;
    }

    /** Checks whether the chat colour type is set to all. */
    public boolean isChatColor() {
        // Both conditions are checked, so the colour type must be neither the off value nor
        // anything other than the all value.
        return this.hasColorType() && this.getColorType().equals(SettingOption.CHAT_COLOR_TYPE.getChatAll());
    }

    /** Returns whether a chat colour type is set. */
    public boolean hasColorType() {
        return !this.getColorType().equals(SettingOption.CHAT_COLOR_TYPE.getChatOff());
    }

    /**
     * Checks whether the user should be highlighted.
     * @param myNick   current user's nickname
     * @param inFriends whether user is in friends list
     */
    public boolean shouldHighlight(String myNick, boolean inFriends) {
        // The && binds tighter than ||, so this reads as: a kind is set, and either (me and the
        // nick matches) or (friends and in friends) or (all and either the nick matches or in
        // friends).
        return this.hasChatKind() && (this.getChatKind().equals(SettingOption.HIGHLIGHT.getHighlightMe()) && this.displayName.equals(myNick)
                || this.getChatKind().equals(SettingOption.HIGHLIGHT.getHighlightFriends()) && inFriends || this.getChatKind().equals(SettingOption.HIGHLIGHT.getHighlightAll()) && (this.displayName.equals(myNick) || inFriends));
    }

    /** Returns whether a highlight type is configured. */
    public boolean hasChatKind() {
        // The default kind "1" counts as configured unless it equals the off value.
        return !this.getChatKind().equals(SettingOption.HIGHLIGHT.getHighlightOff());
    }

    /** Sets the active flag. */
    public void setActive(boolean active) {
        this.active2 = active;
    }

    /** Sets the dirty flag. */
    public void setDirty(boolean dirty) {
        this.dirty2 = dirty;
    }

    /** Gets the timestamp of last refresh. */
    public long getLastRefresh() {
        return this.lastRefresh;
    }

    /** Sets the timestamp of last refresh. */
    public void setLastRefresh(long lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    /** Returns the gender. */
    public Gender getMode() {
        return this.mode;
    }

    /** Sets the page id. */
    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    /** Gets the page id. */
    public long getPageId() {
        return this.pageId;
    }

    /** Whether a page id is set. */
    public boolean hasPageId() {
        return this.pageId != 0L;
    }

    /** Sets the icon id. */
    public void setIconId(short iconId) {
        this.iconId = iconId;
    }

    /** Sets the nickname. */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Sets the title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the subtitle. */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Sets the caption. */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /** Returns the pinned state. */
    public boolean isPinned() {
        return this.pinned;
    }

    /** Sets the pinned state. */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** Sets the text size. */
    public void setTextSize(short textSize) {
        this.textSize = textSize;
    }

    /** Returns the text size. */
    public short getTextSize() {
        return this.textSize;
    }

    /** Sets the maximum number of lines. */
    public void setMaxLines(short maxLines) {
        this.maxLines = maxLines;
    }

    /** Returns the maximum lines. */
    public short getMaxLines() {
        return this.maxLines;
    }

    /** Sets the active notifications flag. */
    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /** Sets the sound flag. */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /** Whether game sounds are on ("sounds_on"), which SettingsDatabase stores with setNotifyEnabled. */
    public boolean isSoundEnabled() {
        return this.notifyEnabled;
    }

    /** Whether the chat message sound is on ("chat_message_sound_on"), stored with setSoundEnabled. */
    public boolean isChatMessageSoundEnabled() {
        return this.soundEnabled;
    }

    /** Whether the dashboard banner is on ("dashboard_banner_on"), stored with setActive. */
    public boolean isDashboardBannerOn() {
        return this.active2;
    }

    /** Sets the emoticon display style. */
    public void setDisplayMode(EmoticonStyle displayMode) {
        this.displayMode = displayMode;
    }

    /** Returns the emoticon display style. */
    public EmoticonStyle getDisplayMode() {
        return this.displayMode;
    }

    // VIP legend state the user-properties and VIP-info packets carry.
    private boolean otherNickColor;
    private long infiniteTimeStamp;
    private short vipLegendCount;

    public boolean isOtherNickColor() {
        return this.otherNickColor;
    }

    public void setOtherNickColor(boolean otherNickColor) {
        this.otherNickColor = otherNickColor;
    }

    public long getInfiniteTimeStamp() {
        return this.infiniteTimeStamp;
    }

    public void setInfiniteTimeStamp(long infiniteTimeStamp) {
        this.infiniteTimeStamp = infiniteTimeStamp;
    }

    public short getVipLegendCount() {
        return this.vipLegendCount;
    }

    public void setVipLegendCount(short vipLegendCount) {
        this.vipLegendCount = vipLegendCount;
    }
}
