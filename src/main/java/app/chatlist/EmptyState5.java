/*
 * Marker type with one shared INSTANCE; the private constructor blocks further instances.
 */
package app.chatlist;

public final class EmptyState5 {

    public static final EmptyState5 INSTANCE = new EmptyState5();

    private EmptyState5(){}
}
