/*
 * Purchase option pairing a count with an index into GiftInfo's time-name table.
 */
package app.evrino;

public class TimeSlot extends CountHolder implements PurchaseOption {
    private int timeId;

    public TimeSlot(int timeId, int count) {
        super(count);
        this.timeId = timeId;
    }

    public TimeSlot() {
        this(0, 0);
    }

    final public String getTimeName() {
        // timeId must be a valid index into that array, or indexing throws.
        return GiftInfo.Companion.getArrayTimeId()[timeId];
    }

    final public int getTimeId() {
        return timeId;
    }

    final public void setTimeId(int timeId) {
        this.timeId = timeId;
    }
}
