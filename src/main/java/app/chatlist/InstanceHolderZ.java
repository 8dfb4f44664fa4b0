/*
 * Singleton created at class initialization and reached only through INSTANCE.
 */
package app.chatlist;

public final class InstanceHolderZ {
    public static final InstanceHolderZ INSTANCE = new InstanceHolderZ();
    private InstanceHolderZ() {
    }
}
