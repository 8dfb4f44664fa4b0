/*
 * Provides a single instance created at class load; no other can be constructed.
 */
package app.chatlist;

public final class InstanceHolderX {
    public static final InstanceHolderX INSTANCE = new InstanceHolderX();
    private InstanceHolderX() {
    }
}
