/*
 * Holds the lobby data for one game room and tracks edits to its lock, visibility and name that
 * are not yet applied. Each editable property has a stored and a pending value; the GameInfo
 * getters return the pending one when set and the stored one otherwise, and hasPendingChanges
 * compares the two. The packed game id is kept with its two halves, the low part in balance and
 * the high part resolved to a GameId, and equals and hashCode use these with overrideId.
 */
package app.game;

import app.lobby.AppTypes;
import app.text.PackedTime;
import app.ui.ChatUserState;

import java.util.Objects;

public class GameSession implements GameInfo {
    private long gameId;
    private long balance;
    private AppTypes.GameId gameType;
    private long level;
    private short visibilityCode;
    private long capacity;
    private long limit;
    private boolean active;
    private long minStake;
    private long maxStake;
    private short bonusCode;
    private long spins;
    private short lineCount;
    private long jackpot;
    /**
     * Starts at -1, and getEffectiveId ignores any value that is not above zero.
     */
    private long overrideId = -1;
    private String name = "";
    private AppTypes.RoomType state = AppTypes.RoomType.NORMAL;
    private AppTypes.ObserverMode lock = AppTypes.ObserverMode.UNLOCKED_FOR_EVERYONE;
    private String baseName = "";
    /**
     * NONE in pendingLock and pendingVisibility means no edit; getLock and getVisibility then fall
     * back to the stored values.
     */
    private AppTypes.ObserverMode pendingLock = AppTypes.ObserverMode.NONE;
    private AppTypes.JalsaLiaVisibility pendingVisibility = AppTypes.JalsaLiaVisibility.NONE;
    /**
     * Starts equal to baseName (both empty); setInitialName and clearPending put it back to
     * baseName, so a difference between the two marks a pending rename.
     */
    private String pendingName = "";

    public boolean isPrivate() {
        // Uses the stored visibility code only, so a pending visibility does not change the
        // answer.
        return AppTypes.JalsaLiaVisibility.fromValue(visibilityCode) == AppTypes.JalsaLiaVisibility.PRIVATE;
    }

    public boolean hasVisibilityMismatch() {
        // True when the effective visibility's value differs from the stored code; with a pending
        // visibility that value comes from the pending entry, otherwise from re-reading the stored
        // code.
        return getVisibility().getValue() != visibilityCode;
    }

    public boolean matchesName(ChatUserState player) {
        // A null player never matches.
        if (player == null) {
            return false;
        }

        // Compares case-insensitively with name, not with baseName or the pending display name.
        return player.getNickName().equalsIgnoreCase(getName());
    }

    public void clearPending() {
        pendingLock = AppTypes.ObserverMode.NONE;
        pendingVisibility = AppTypes.JalsaLiaVisibility.NONE;
        // Dropping the edits sets the name back to baseName rather than to an empty string, so the
        // name no longer counts as a pending change either.
        pendingName = baseName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpins(long spins) {
        this.spins = spins;
    }

    public void setLock(AppTypes.ObserverMode lock) {
        this.lock = lock;
    }

    public void setPendingLock(AppTypes.ObserverMode pendingLock) {
        this.pendingLock = pendingLock;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMaxStake(long maxStake) {
        this.maxStake = maxStake;
    }

    /**
     * Sets both names, so a freshly set name does not count as a pending change.
     */
    public void setInitialName(String initialName) {
        this.baseName = initialName;
        this.pendingName = initialName;
    }

    public void setPendingName(String pendingName) {
        this.pendingName = pendingName;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public void setMinStake(long minStake) {
        this.minStake = minStake;
    }

    public void setLineCount(short lineCount) {
        this.lineCount = lineCount;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setState(AppTypes.RoomType state) {
        this.state = state;
    }

    public void setVisibilityCode(short visibilityCode) {
        this.visibilityCode = visibilityCode;
    }

    public void setPendingVisibility(AppTypes.JalsaLiaVisibility pendingVisibility) {
        this.pendingVisibility = pendingVisibility;
    }

    /**
     * Club tables (bingo, mahjong) also carry the club level and flags, the table type, owner and
     * mode, and for mahjong the rule variant.
     */
    private short clubLevel;
    private short clubFlags;
    private short tableType;
    private long ownerId;
    private short tableMode;
    private short mahjongVariant;

    public void setClubLevel(short clubLevel) {
        this.clubLevel = clubLevel;
    }

    public void setClubFlags(short clubFlags) {
        this.clubFlags = clubFlags;
    }

    public void setTableType(short tableType) {
        this.tableType = tableType;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setTableMode(short tableMode) {
        this.tableMode = tableMode;
    }

    public void setMahjongVariant(short mahjongVariant) {
        this.mahjongVariant = mahjongVariant;
    }

    public void setJackpot(long jackpot) {
        this.jackpot = jackpot;
    }

    public void setBonusCode(short bonusCode) {
        this.bonusCode = bonusCode;
    }

    public void setOverrideId(long overrideId) {
        this.overrideId = overrideId;
    }

    // The packed id is split into its two parts.
    public void setGameId(long gameId) {
        this.gameId = gameId;
        // The low part becomes balance and the high part picks the GameId.
        balance = PackedTime.getLow(gameId);
        gameType = AppTypes.GameId.fromId(PackedTime.getHigh(this.gameId));
    }

    /**
     * Inverse of setGameId: packs the given high and low parts into gameId and keeps them as
     * balance and gameType.
     */
    public void setGameIdAndBalance(long gameIdHigh, long balanceLow) {
        balance = balanceLow;
        gameId = PackedTime.pack(gameIdHigh, balanceLow);
        gameType = AppTypes.GameId.fromId(gameIdHigh);
    }

    @Override
    public AppTypes.ObserverMode getLock() {
        // e.g. stored UNLOCKED_FOR_EVERYONE with pending LOCKED_FOR_OBSERVERS returns
        // LOCKED_FOR_OBSERVERS, while isLockedForObservers still reads the stored lock and answers
        // false.
        if (AppTypes.ObserverMode.NONE.equals(pendingLock)) {
            return lock;
        }

        return pendingLock;
    }

    @Override
    public AppTypes.JalsaLiaVisibility getVisibility() {
        if (AppTypes.JalsaLiaVisibility.NONE.equals(pendingVisibility)) {
            return AppTypes.JalsaLiaVisibility.fromValue(visibilityCode);
        } else {
            return pendingVisibility;
        }
    }

    @Override
    public boolean hasPendingChanges() {
        // A pending lock equal to the stored one does not count as a change, since only the
        // effective lock is compared by identity with the stored lock.
        return lock != getLock() || hasVisibilityMismatch() || !baseName.equals(pendingName);
    }

    @Override
    public String getDisplayName() {
        // Shows the pending name, so an edit is visible before it is applied.
        return pendingName;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        boolean same = true;
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            GameSession that = (GameSession) other;
            // Sessions are equal when id, balance, override id and game type all match; name, lock
            // and the other fields are ignored, and hashCode hashes the same four values.
            if (gameId != that.gameId || balance != that.balance || overrideId != that.overrideId || gameType != that.gameType) {
                same = false;
            }

            return same;
        }
    }

    public long getSpins() {
        return spins;
    }

    @Override
    public long getGameId() {
        return gameId;
    }

    public AppTypes.ObserverMode getLockState() {
        return lock;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{gameId, balance, gameType, overrideId});
    }

    public long getLevel() {
        return level;
    }

    public long getLimit() {
        return limit;
    }

    public AppTypes.GameId getGameType() {
        return gameType;
    }

    // A positive override id takes precedence over the game type's id.
    public long getEffectiveId() {
        // Zero and the default -1 both fall through; gameType is null until setGameId or
        // setGameIdAndBalance runs, so calling this earlier without a positive override throws
        // NullPointerException.
        if (overrideId > 0L) {
            return overrideId;
        }

        return gameType.id;
    }

    public long getMaxStake() {
        return maxStake;
    }

    public String getBaseName() {
        return baseName;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getMinStake() {
        return minStake;
    }

    public short getLineCount() {
        return lineCount;
    }

    public long getBalance() {
        return balance;
    }

    public AppTypes.Country getLevelType() {
        // level is cast to int before the lookup, so values outside the int range wrap.
        return AppTypes.Country.fromId((int) level);
    }

    public AppTypes.RoomType getState() {
        return state;
    }

    public short getVisibilityCode() {
        return visibilityCode;
    }

    public long getJackpot() {
        return jackpot;
    }

    public short getBonusCode() {
        return bonusCode;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLockedForObservers() {
        return lock == AppTypes.ObserverMode.LOCKED_FOR_OBSERVERS;
    }

    public boolean isRunning() {
        // Delegates to the room type, so a session counts as running only when its RoomType
        // reports a tournament.
        return state.isTournament();
    }
}
