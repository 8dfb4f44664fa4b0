/*
 * Registration choices, each carrying a short code: -1 for none, 0 to unregister and 1 to
 * register.
 */
package tournament2;

public enum RegistrationAction {

    NONE((short) -1),
    UNREGISTER((short) 0),
    REGISTER((short) 1);

    private final short value;

    RegistrationAction(short value) {
        this.value = value;
    }

    public final short getValue() {
        return this.value;
    }
}
