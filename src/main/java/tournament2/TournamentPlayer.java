/*
 * Represents one participant of a tournament table, holding an id, VIP level, nick, seat, rank,
 * balance and online flag, plus spectator and flagged flags set after construction. An optional
 * weak link to a Player2 object lets the display methods prefer live data while that object is
 * still reachable. When it is not, they fall back to the stored values.
 */
package tournament2;

import app.text.ColorPalette;
import app.ui.Player2;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.lobby.AppTypes.VipLevel;

public class TournamentPlayer {

    private long balance;
    private boolean isFlagged;
    private boolean isOnline;
    private boolean isSpectator;
    private String nick;
    /**
     * Weak, so this record does not keep the Player2 alive. It is null until setPlayer runs and
     * its target may be cleared at any time, so every reader checks both the reference and its
     * target.
     */
    private WeakReference<Player2> playerRef;
    private long playerId;
    private int rank;
    private int seat;
    private VipLevel vipLevel;

    public TournamentPlayer(long playerId, VipLevel vipLevel, String nick, int seat, int rank, long balance, boolean isOnline) {
        Intrinsics.checkNotNullParameter((Object) vipLevel, "vipNick");
        Intrinsics.checkNotNullParameter((Object) nick, "nick");
        this.playerId = playerId;
        this.vipLevel = vipLevel;
        this.nick = nick;
        this.seat = seat;
        this.rank = rank;
        this.balance = balance;
        this.isOnline = isOnline;
    }

    public final String getDisplayName() {
        Player2 gameState = getPlayer();
        String displayName = gameState != null ? gameState.getDisplayName() : null;
        // Falls back to nick when no player is linked, when the link was cleared, or when the
        // player's display name is null.
        return displayName == null ? this.nick : displayName;
    }

    public final long getBalance() {
        return this.balance;
    }

    public final int getRank() {
        return this.rank;
    }

    public final TournamentFilterKey getRole() {
        return this.isSpectator ? TournamentFilterKey.IS_SPECTATOR : TournamentFilterKey.IS_TOURNAMENT_PLAYER;
    }

    public final int getSeat() {
        return this.seat;
    }

    public final long getPlayerId() {
        return this.playerId;
    }

    public final VipLevel getVipLevel() {
        return this.vipLevel;
    }

    public final int getVipLevelValue() {
        WeakReference<Player2> weakReference = this.playerRef;
        Player2 gameState = weakReference != null ? (Player2) weakReference.get() : null;
        // With a live player this returns the player's getVipLevelOrdinal(); otherwise it returns
        // ColorPalette.getLevelColor applied to the stored level's value.
        return gameState != null ? gameState.getVipLevelOrdinal() : ColorPalette.getLevelColor(this.vipLevel.getValue());
    }

    public final boolean isConnected() {
        WeakReference<Player2> weakReference = this.playerRef;
        Player2 gameState = weakReference != null ? (Player2) weakReference.get() : null;
        // Counts as connected when no live player is linked; with one, only when its getCounter()
        // is non-zero.
        return gameState == null || gameState.getCounter() != 0;
    }

    public final boolean isFlagged() {
        return this.isFlagged;
    }

    public final boolean isOnline() {
        return this.isOnline;
    }

    public final boolean isSpectator() {
        return this.isSpectator;
    }

    public final void setFlagged(boolean isFlagged) {
        this.isFlagged = isFlagged;
    }

    public final void setPlayer(Player2 gameState) {
        Intrinsics.checkNotNullParameter((Object) gameState, "pPlayer");
        // Each call replaces any previous link with a new weak reference.
        this.playerRef = new WeakReference<>(gameState);
    }

    public final void setSpectator(boolean isSpectator) {
        this.isSpectator = isSpectator;
    }

    public final void setSeat(int seat) {
        this.seat = seat;
    }

    public final Player2 getPlayer() {
        WeakReference<Player2> weakReference = this.playerRef;
        return weakReference != null ? weakReference.get() : null;
    }

    public final void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public TournamentPlayer(long playerId, VipLevel vipLevel, String nick, int seat, int rank, long balance, boolean isOnline, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8, 16, 32 and 64 of mask default nick to an empty string, seat, rank and balance
        // to 0, and isOnline to false. Bits 1 and 2 are not checked, so playerId and vipLevel
        // always come from the arguments, and vipLevel must still be non-null.
        this(playerId, vipLevel, (mask & 4) != 0 ? "" : nick, (mask & 8) != 0 ? 0 : seat, (mask & 16) != 0 ? 0 : rank, (mask & 32) != 0 ? 0 : balance, (mask & 64) != 0 ? false : isOnline);
    }
}
