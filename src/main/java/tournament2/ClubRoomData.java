/*
 * Immutable settings for a club room: entry fee, maximum playing players, a system type index, a
 * time in seconds and a password string. The class only stores the values and compares them by
 * value. The password must not be null.
 */
package tournament2;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClubRoomData {
    public final long getEntryFee() {
        return entryFee;
    }

    public final int getMaxPlayingPlayers() {
        return maxPlayingPlayers;
    }

    public final int getSystemTypeIndex() {
        return systemTypeIndex;
    }

    public final int getTimeInSeconds() {
        return timeInSeconds;
    }

    @NotNull
    public final String getPassword() {
        return this.password;
    }

    private final long entryFee;
    private final int maxPlayingPlayers;
    private final int systemTypeIndex;
    private final int timeInSeconds;
    @NotNull
    private final String password;


    public ClubRoomData(long entryFee, int maxPlayingPlayers, int systemTypeIndex, int timeInSeconds, @NotNull String password) {
        Intrinsics.checkNotNullParameter(password, "password");

        this.entryFee = entryFee;
        this.maxPlayingPlayers = maxPlayingPlayers;
        this.systemTypeIndex = systemTypeIndex;
        this.timeInSeconds = timeInSeconds;
        this.password = password;
    }


    /**
     * Rooms are equal when all five values match. The password is compared with equals, not by
     * reference.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ClubRoomData)) return false;
        ClubRoomData other = (ClubRoomData) o;
        if (entryFee != other.entryFee) return false;
        if (maxPlayingPlayers != other.maxPlayingPlayers) return false;
        if (systemTypeIndex != other.systemTypeIndex) return false;
        if (timeInSeconds != other.timeInSeconds) return false;
        return Intrinsics.areEqual(password, other.password);
    }

    @Override
    @NotNull
    public String toString() {
        return "ClubRoomData(entryFee=" + entryFee + ", maxPlayingPlayers=" + maxPlayingPlayers
                + ", systemTypeIndex=" + systemTypeIndex + ", timeInSeconds=" + timeInSeconds
                + ", password=" + this.password + ")";
    }

    /**
     * Combines the five fields in the same order equals checks them, multiplying by 31 each step.
     * Rooms that are equal always hash equally.
     */
    public int hashCode() {
        int total = Long.hashCode(this.entryFee) * 31 + Integer.hashCode(this.maxPlayingPlayers);
        total = total * 31 + Integer.hashCode(this.systemTypeIndex);
        total = total * 31 + Integer.hashCode(this.timeInSeconds);
        return total * 31 + this.password.hashCode();
    }
}
