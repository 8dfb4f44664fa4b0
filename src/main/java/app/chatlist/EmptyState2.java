/*
 * Marker type with one shared INSTANCE; the private constructor blocks further instances.
 */
package app.chatlist;

public final class EmptyState2 {

    public static final EmptyState2 INSTANCE = new EmptyState2();

    private EmptyState2(){}
}
