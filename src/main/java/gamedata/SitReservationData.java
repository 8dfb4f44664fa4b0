/*
 * Holds one seat reservation as three final values set by the constructor: the seat index, the
 * player's uid and the reservation time, with no setters.
 */
package gamedata;

/** A seat reserved for a player until the reservation time (ACTION_SIT_RESERVATION). */
public class SitReservationData {
    private final int seatIndex;
    private final long uid;
    private final long reservationTime;

    public SitReservationData(int seatIndex, long uid, long reservationTime) {
        this.seatIndex = seatIndex;
        this.uid = uid;
        this.reservationTime = reservationTime;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public long getUid() {
        return uid;
    }

    public long getReservationTime() {
        return reservationTime;
    }
}
