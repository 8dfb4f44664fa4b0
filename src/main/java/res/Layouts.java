/*
 * Holds R.layout ids for control panels, list headers, a lobby fragment and a prize display; it
 * reads the same res.R.layout as LayoutIds, and the two share no names.
 */
package res;

/**
 * Layout ids (R.layout).
 */
public final class Layouts {
    public static final int control_layout = R.layout.control_layout;
    public static final int jackpotsHeader = R.layout.jackpotsHeader;
    public static final int lobbyFragment = R.layout.lobbyFragment;
    public static final int mahjongRoomsHeader = R.layout.mahjongRoomsHeader;
    public static final int prizeDisplay = R.layout.prizeDisplay;
    public static final int roomsHeader = R.layout.roomsHeader;
    public static final int tournament_control_layout = R.layout.tournament_control_layout;
    public static final int tournamentsHeader = R.layout.tournamentsHeader;
}
