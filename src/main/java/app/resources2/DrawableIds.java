/*
 * Copies each drawable resource id into a constant of the same name, taken from R.drawable of this
 * package because R is not imported here.
 */
package app.resources2;

/**
 * Drawable ids (R.drawable).
 */
public final class DrawableIds {
    /**
     * Each field holds exactly the id of the R.drawable entry it is named after, so other code can
     * refer to drawables through this class. Renaming or deleting a drawable requires the matching
     * field to change too, or this file no longer compiles.
     */
    public static final int filterBadge = R.drawable.filterBadge;
    public static final int gameIcon = R.drawable.gameIcon;
    public static final int giftBubble = R.drawable.giftBubble;
    public static final int highlightBackground = R.drawable.highlightBackground;
    public static final int iconGamesOnline = R.drawable.iconGamesOnline;
    public static final int iconLobbyOnline = R.drawable.iconLobbyOnline;
    public static final int iconOffline = R.drawable.iconOffline;
    public static final int lobbyIcon = R.drawable.lobbyIcon;
    public static final int ownRowBackground = R.drawable.ownRowBackground;
    public static final int ownUserRowBackground = R.drawable.ownUserRowBackground;
    public static final int rankRowBackground = R.drawable.rankRowBackground;
    public static final int receivedBubble = R.drawable.receivedBubble;
    public static final int rowBackground = R.drawable.rowBackground;
    public static final int sentBubble = R.drawable.sentBubble;
    public static final int switchThumb = R.drawable.switchThumb;
    public static final int switchTrack = R.drawable.switchTrack;
    public static final int tickOff = R.drawable.tickOff;
    public static final int tickOn = R.drawable.tickOn;
    public static final int totalBackground = R.drawable.totalBackground;
    public static final int userRowBackground = R.drawable.userRowBackground;
    public static final int weekBackground = R.drawable.weekBackground;
}
