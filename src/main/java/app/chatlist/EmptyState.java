/*
 * Marker type with one shared INSTANCE; the private constructor blocks further instances.
 */
package app.chatlist;

public final class EmptyState {

    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState(){}
}
