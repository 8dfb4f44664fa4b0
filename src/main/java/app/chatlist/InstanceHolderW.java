/*
 * Exposes one eagerly built shared instance; the private constructor prevents creating others.
 */
package app.chatlist;

public final class InstanceHolderW {
    public static final InstanceHolderW INSTANCE = new InstanceHolderW();
    private InstanceHolderW() {
    }
}
