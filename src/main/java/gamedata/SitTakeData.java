/*
 * Holds one taken seat as a final seat index and uid, set by the constructor.
 */
package gamedata;

/** A seat taken by a player (ACTION_SIT_TAKE). */
public class SitTakeData {
    private final int seatIndex;
    private final long uid;

    public SitTakeData(int seatIndex, long uid) {
        this.seatIndex = seatIndex;
        this.uid = uid;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public long getUid() {
        return uid;
    }
}
