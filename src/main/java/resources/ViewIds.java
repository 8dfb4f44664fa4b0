/*
 * Holds view ids from resources.R for a lobby list and its title and for item, group and neighbour
 * ids, each read once at class load.
 */
package resources;

/**
 * View ids (R.id).
 */
public final class ViewIds {
    public static final int chooseRoomTitle = R.id.chooseRoomTitle;
    public static final int firstItemId = R.id.firstItemId;
    public static final int groupId = R.id.groupId;
    public static final int leftNeighbourId = R.id.leftNeighbourId;
    public static final int lobbyListLayout = R.id.lobbyListLayout;
    public static final int rightNeighbourId = R.id.rightNeighbourId;
    public static final int secondItemId = R.id.secondItemId;
}
