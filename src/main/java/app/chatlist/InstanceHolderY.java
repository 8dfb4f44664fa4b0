/*
 * Holds one shared instance in INSTANCE, built when the class loads.
 */
package app.chatlist;

public final class InstanceHolderY {
    public static final InstanceHolderY INSTANCE = new InstanceHolderY();
    private InstanceHolderY() {
    }
}
