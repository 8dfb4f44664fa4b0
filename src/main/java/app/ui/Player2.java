/*
 * Tracks one player's state: identity, a VIP level and separate VIP info, amounts, status codes
 * and a bounded message history. While the locked flag is set, the limit, display values and label
 * come back as -1, a fixed palette value and a localized "locked" text. The constructor runs
 * reset, which returns most fields to empty values, and two players are equal only when both carry
 * the same assigned uid.
 */
package app.ui;

import app.lobby.AppTypes;
import app.main.ResourceIds;
import app.text.AppUtils;
import app.text.ColorPalette;

import java.util.ArrayList;

/* Player state with VIP info, message history and a locked (hidden) mode. */
public class Player2 {
    protected AppTypes.ServiceType serviceType = AppTypes.ServiceType.SERVICE_NONE;
    protected long uid = 0L;
    protected String displayName;
    protected VipInfo vipInfo;
    /**
     * Kept apart from the level inside vipInfo: the display getters read this field, while
     * getInfoVipLevel and setInfoVipLevel go through vipInfo.
     */
    protected AppTypes.VipLevel vipLevel;
    protected short status;
    protected long amount;
    protected long limit;
    protected short type;
    /**
     * Set back to zero both by reset and by clearHistory.
     */
    protected long counter;
    protected boolean active;
    protected boolean dirty;
    protected boolean locked;
    /**
     * reset does not clear this field, serviceType or locked, so they keep their values across a
     * reset.
     */
    protected long chatIgnoreTime;
    public static String lockedKey = "locked";
    /**
     * Set once when the class loads, from ColorPalette, and returned in place of the level values
     * while locked.
     */
    public static int lockedLevelValue;
    private ArrayList<MessageFactory.Message> history = new ArrayList<>();

    static { lockedLevelValue = ColorPalette.getColor2(ResourceIds.x0); }
    /**
     * MAX_HISTORY matches the literal cap in addMessage; CODE_SEVEN is the status that
     * isStatusRestricted checks.
     */
    public static class GameConstants { public static short NO_VALUE = -1; public static short CODE_TWO = 2; public static short CODE_SEVEN = 7; public static short MAX_HISTORY = 100; }

    public Player2() { reset(); }
    /**
     * At 100 entries the oldest message, at index 0, is removed before appending, so the list
     * never grows past 100 and stays ordered oldest first.
     */
    public void addMessage(MessageFactory.Message msg) { if (this.history.size() >= 100) this.history.remove(0); this.history.add(msg); }
    public void clearHistory() { this.history.clear(); this.counter = 0L; }
    /**
     * Returns -1 while locked, whatever limit is stored.
     */
    public long getLimit() { if (this.locked) return -1L; return this.limit; }
    public boolean isLocked() { return this.locked; }
    public long getChatIgnoreTime() { return this.chatIgnoreTime; }
    /**
     * Passes the level value to ColorPalette.getLevelTextColor; getVipLevelOrdinal does the same
     * with getLevelColor.
     */
    public int getVipLevelIndex() { return ColorPalette.getLevelTextColor(this.vipLevel.getValue()); }
    public int getVipLevelOrdinal() { return ColorPalette.getLevelColor(this.vipLevel.getValue()); }
    public int getDisplayLevel() { return this.locked ? lockedLevelValue : getVipLevelIndex(); }
    public int getDisplayOrdinal() { return this.locked ? lockedLevelValue : getVipLevelOrdinal(); }
    public long getAmount() { return this.amount; }
    public AppTypes.ServiceType getServiceType() { return this.serviceType; }
    public long getCounter() { return this.counter; }
    /**
     * Returns the live list, so callers that change it change this history.
     */
    public ArrayList<MessageFactory.Message> getHistory() { return this.history; }
    public short getStatus() { return this.status; }
    public boolean isStatusRestricted() { return (getStatus() == GameConstants.CODE_SEVEN); }
    public long getUid() { return this.uid; }
    public VipInfo getVipInfo() { return this.vipInfo; }
    public short getType() { return this.type; }
    public String getDisplayName() { return this.displayName; }
    public boolean isActive() { return this.active; }
    public String getLabel() { return this.locked ? getLockedLabel() : this.displayName; }
    /**
     * A uid of -1 marks the player as unset, which equals treats as matching nothing. vipInfo is
     * replaced by a new object at HIDDEN level, so anyone holding the old one no longer sees this
     * player's changes.
     */
    public void reset() { this.uid = -1; this.displayName = ""; this.vipInfo = new VipInfo(); this.vipLevel = AppTypes.VipLevel.HIDDEN; this.status = 0; this.amount = 0; this.limit = 0; this.type = 0; this.counter = 0; this.active = false; this.dirty = false; this.history.clear(); }
    public void setLimit(long limit) { this.limit = limit; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public void setAmount(long amount) { this.amount = amount; }
    public void setCounter(long counter) { this.counter = counter; }
    public void setDisplayName(String name) { this.displayName = name; }
    public void setServiceType(AppTypes.ServiceType st) { this.serviceType = st; }
    public void setStatus(short status) { this.status = status; }
    public void setUid(long id) { this.uid = id; }
    /**
     * Changes the level inside the current vipInfo object, which may be the same object a caller
     * passed to setVipInfo.
     */
    public void setInfoVipLevel(AppTypes.VipLevel vipLevel) { this.vipInfo.setVipLevel(vipLevel); }
    public short getVipLevelId() { return this.vipLevel.getValue(); }
    public void setVipInfo(VipInfo info) { this.vipInfo = info; }
    public void setType(short type) { this.type = type; }
    public void setVipLevel(AppTypes.VipLevel vipLevel) { this.vipLevel = vipLevel; }
    public static String getLockedLabel() { return AppUtils.localize(lockedKey); }
    public AppTypes.VipLevel getInfoVipLevel() { return this.vipInfo.getVipLevel(); }
    public AppTypes.VipLevel getVipLevel() { return this.vipLevel; }
    /**
     * Compares by uid only: a player whose uid is -1 equals no other Player2, and anything that is
     * not a Player2 falls back to identity.
     */
    public boolean equals(Object other) { if (other instanceof Player2) { Player2 p = (Player2) other; if (this.uid != -1 && p.uid != -1 && this.uid == p.uid) return true; return false; } return super.equals(other); }
}
