/*
 * Marker type with one shared INSTANCE; the private constructor blocks further instances.
 */
package app.chatlist;

public final class EmptyState3 {

    public static final EmptyState3 INSTANCE = new EmptyState3();

    private EmptyState3(){}
}
