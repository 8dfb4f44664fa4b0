/*
 * Final TimeSlot subtype adding no members; the no-argument form uses id 0 and count 0.
 */
package app.evrino;

final public class ExtendedTimeSlot extends TimeSlot {

    public ExtendedTimeSlot(int timeId, int count) {
        super(timeId, count);
    }

    public ExtendedTimeSlot() {
        this(0, 0);
    }
}
