/*
 * Holds a VIP level with its expiry time in seconds and compares and hashes by both. The default
 * state, from the no-argument constructor or from reset, is HIDDEN with expiry 0, and
 * getExpireTimeMillis reports the expiry in milliseconds.
 */
package app.ui;

import app.lobby.AppTypes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VipInfo {
    private AppTypes.VipLevel vipLevel;
    private long expireTime;

    public VipInfo(AppTypes.VipLevel level, long expire) { Intrinsics.checkNotNullParameter(level, "vipLevel"); this.vipLevel = level; this.expireTime = expire; }
    public void reset() { this.vipLevel = AppTypes.VipLevel.HIDDEN; this.expireTime = 0L; }
    /**
     * Scales seconds to milliseconds, e.g. 1,700 becomes 1,700,000.
     */
    public long getExpireTimeMillis() { return this.expireTime * 1000; }
    public long getExpireTime() { return this.expireTime; }
    public AppTypes.VipLevel getVipLevel() { return this.vipLevel; }
    public void setExpireTime(long value) { this.expireTime = value; }
    public void setVipLevel(AppTypes.VipLevel value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.vipLevel = value; }
    public VipInfo() { this(null, 0, 3, null); }
    /**
     * Default-argument bridge: bit 1 of mask swaps the level for HIDDEN and bit 2 swaps expire for
     * 0, so the no-argument constructor's mask 3 applies both defaults.
     */
    public VipInfo(AppTypes.VipLevel vipLevel, long expire, int mask, DefaultConstructorMarker marker) { this((mask & 1) != 0 ? AppTypes.VipLevel.HIDDEN : vipLevel, (mask & 2) != 0 ? 0L : expire); }
    public boolean equals(Object other) { if (this == other) return true; if (!(other instanceof VipInfo)) return false; VipInfo info = (VipInfo) other; if (this.vipLevel != info.vipLevel) return false; return this.expireTime == info.expireTime; }
    /**
     * Both fields are mutable and feed the hash, so changing either after storing the object in a
     * hash set or map changes its hash.
     */
    public int hashCode() { return (this.vipLevel.hashCode() * 31) + Long.hashCode(this.expireTime); }
    public String toString() { return "VipInfo(vipLevel=" + this.vipLevel + ", expireTime=" + this.expireTime + ")"; }
}
