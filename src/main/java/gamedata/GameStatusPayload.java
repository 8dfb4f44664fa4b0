package gamedata;

/** The game's own part of a status packet, read by the game's module after the club fields. */
public class GameStatusPayload {
    private final long itemId;

    public GameStatusPayload(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }
}
