/*
 * Immutable value object carrying the eight settings used to create a tournament: a start
 * preparation time, a gid, a duration in seconds, an entry fee, an extra pot, a minimum VIP
 * status, a room status and a password. It has getters only. Its equals, hashCode and toString
 * cover every field, so two instances built from the same arguments are interchangeable as map
 * keys or set members.
 */
package tournament2;

import kotlin.jvm.internal.Intrinsics;

public final class CreateTournamentData {

    private final long durationTimeInSec;
    private final long entryFee;
    private final long extraPot;
    private final long gid;
    private final short minVipStatus;
    private final String password;
    private final short roomStatus;
    private final long startPrepareTime;

    /**
     * Parameter order differs from field declaration order: startPrepareTime comes first and gid
     * second, so positional callers must follow this signature. A null password is rejected by
     * throwing before any field is set. The other values are primitives and need no check.
     */
    public CreateTournamentData(long startPrepareTime, long gid, long durationTimeInSec, long entryFee, long extraPot, short minVipStatus, short roomStatus, String password) {
        Intrinsics.checkNotNullParameter((Object) password, "password");
        this.startPrepareTime = startPrepareTime;
        this.gid = gid;
        this.durationTimeInSec = durationTimeInSec;
        this.entryFee = entryFee;
        this.extraPot = extraPot;
        this.minVipStatus = minVipStatus;
        this.roomStatus = roomStatus;
        this.password = password;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateTournamentData)) {
            return false;
        }
        CreateTournamentData createTournamentData = (CreateTournamentData) obj;
        // Compares all eight fields: the primitives by value and the password by string content,
        // so two distinct String objects with the same text still count as equal.
        return this.startPrepareTime == createTournamentData.startPrepareTime && this.gid == createTournamentData.gid && this.durationTimeInSec == createTournamentData.durationTimeInSec && this.entryFee == createTournamentData.entryFee && this.extraPot == createTournamentData.extraPot && this.minVipStatus == createTournamentData.minVipStatus && this.roomStatus == createTournamentData.roomStatus && Intrinsics.areEqual((Object) this.password, (Object) createTournamentData.password);
    }

    public final long getDurationTimeInSec() {
        return this.durationTimeInSec;
    }

    public final long getEntryFee() {
        return this.entryFee;
    }

    public final long getExtraPot() {
        return this.extraPot;
    }

    public final long getGid() {
        return this.gid;
    }

    public final short getMinVipStatus() {
        return this.minVipStatus;
    }

    public final String getPassword() {
        return this.password;
    }

    public final short getRoomStatus() {
        return this.roomStatus;
    }

    public final long getStartPrepareTime() {
        return this.startPrepareTime;
    }

    public int hashCode() {
        // Folds the fields in constructor order with the multiplier 31, covering the same fields
        // equals compares. For small non-negative longs Long.hashCode returns the value itself, so
        // startPrepareTime 1 and gid 2 give 1 * 31 + 2 = 33 before the next field is mixed in.
        return (((((((((((((Long.hashCode(this.startPrepareTime) * 31) + Long.hashCode(this.gid)) * 31) + Long.hashCode(this.durationTimeInSec)) * 31) + Long.hashCode(this.entryFee)) * 31) + Long.hashCode(this.extraPot)) * 31) + Short.hashCode(this.minVipStatus)) * 31) + Short.hashCode(this.roomStatus)) * 31) + this.password.hashCode();
    }

    public String toString() {
        long startPrepareTime = this.startPrepareTime;
        long gid = this.gid;
        long durationTimeInSec = this.durationTimeInSec;
        long entryFee = this.entryFee;
        long extraPot = this.extraPot;
        short minVipStatus = this.minVipStatus;
        short roomStatus = this.roomStatus;
        String password = this.password;
        return "CreateTournamentData(startPrepareTime=" + startPrepareTime + ", gid=" + gid + ", durationTimeInSec=" + durationTimeInSec + ", entryFee=" + entryFee + ", extraPot=" + extraPot + ", minVipStatus=" + minVipStatus + ", roomStatus=" + roomStatus + ", password=" + password + ")";
    }
}
