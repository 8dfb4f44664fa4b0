/*
 * Describes one carousel tile as an immutable value: a game id, a name and its text colour, a
 * jackpot value, a player count, two flags and two icons. All nine fields take part in equals and
 * hashCode. GameEntryDiffCallback uses these to decide whether a tile's content changed, so a
 * difference in any field counts as changed content.
 */
package lobby.carousel;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import app.lobby.AppTypes;

/**
 * Class wrapping all required data for a game entry in the lobby game carousel.
 */
public final class CarouselGameEntry {
    private final AppTypes.GameId gid;
    private final String gameName;
    private final int gameNameColor;
    /**
     * For tournament games, GameCarouselAdapter passes this value to
     * TournamentTileViewHolder.startCountdown as the start time instead of showing it as a
     * jackpot; a value of 0 or less there shows the empty label.
     */
    private final long jackpotValue;
    private final int playersCount;
    private final boolean isActive;
    private final boolean isNewLabel;
    private final Drawable gameIcon;
    private final Drawable gamePreviewIcon;

    /**
     * gid, gameName and both icons are checked non-null here, so equals, hashCode and the view
     * holders use them without further null checks.
     */
    public CarouselGameEntry(AppTypes.GameId gid, String gameName, int gameNameColor, long jackpotValue, int playersCount, boolean isActive, boolean isNewLabel, Drawable gameIcon, Drawable gamePreviewIcon) {
        Intrinsics.checkNotNullParameter(gid, "gid");
        Intrinsics.checkNotNullParameter(gameName, "gameName");
        Intrinsics.checkNotNullParameter(gameIcon, "gameIcon");
        Intrinsics.checkNotNullParameter(gamePreviewIcon, "gamePreviewIcon");
        this.gid = gid;
        this.gameName = gameName;
        this.gameNameColor = gameNameColor;
        this.jackpotValue = jackpotValue;
        this.playersCount = playersCount;
        this.isActive = isActive;
        this.isNewLabel = isNewLabel;
        this.gameIcon = gameIcon;
        this.gamePreviewIcon = gamePreviewIcon;
    }

    public final Drawable getGameIcon() {
        return gameIcon;
    }

    public final String getGameName() {
        return gameName;
    }

    public final int getGameNameColor() {
        return gameNameColor;
    }

    public final Drawable getGamePreviewIcon() {
        return gamePreviewIcon;
    }

    public final AppTypes.GameId getGid() {
        return gid;
    }

    public final long getJackpotValue() {
        return jackpotValue;
    }

    public final int getPlayersCount() {
        return playersCount;
    }

    public final boolean isNewLabel() {
        return isNewLabel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarouselGameEntry)) {
            return false;
        }
        CarouselGameEntry carouselGameEntry = (CarouselGameEntry) other;
        // gid is compared by reference, the same test GameEntryDiffCallback.areItemsTheSame uses
        // to match tiles across two lists.
        if (this.gid != carouselGameEntry.gid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gameName, carouselGameEntry.gameName)) {
            return false;
        }
        if (this.gameNameColor != carouselGameEntry.gameNameColor) {
            return false;
        }
        if (this.jackpotValue != carouselGameEntry.jackpotValue) {
            return false;
        }
        if (this.playersCount != carouselGameEntry.playersCount) {
            return false;
        }
        if (this.isActive != carouselGameEntry.isActive) {
            return false;
        }
        if (this.isNewLabel != carouselGameEntry.isNewLabel) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gameIcon, carouselGameEntry.gameIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gamePreviewIcon, carouselGameEntry.gamePreviewIcon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with a multiplier of 31 in declaration order. The long jackpot goes
        // through Long.hashCode (its upper and lower 32 bits XORed), and each boolean adds 1 or 0;
        // for example, isActive true and isNewLabel false add 1 and 0 at their steps.
        int hashCode = (((((((gid.hashCode() * 31) + gameName.hashCode()) * 31) + gameNameColor) * 31) + Long.hashCode(jackpotValue)) * 31) + playersCount;
        int active = isActive ? 1 : 0;
        int withActive = (hashCode + active) * 31;
        int newLabel = isNewLabel ? 1 : 0;
        return ((((withActive + newLabel) * 31) + gameIcon.hashCode()) * 31) + gamePreviewIcon.hashCode();
    }

    @Override
    public String toString() {
        return "CarouselGameEntry(gid=" + gid + ", gameName=" + gameName + ", gameNameColor=" + gameNameColor + ", jackpotValue=" + jackpotValue + ", playersCount=" + playersCount + ", isActive=" + isActive + ", isNewLabel=" + isNewLabel + ", gameIcon=" + gameIcon + ", gamePreviewIcon=" + gamePreviewIcon + ")";
    }
}
