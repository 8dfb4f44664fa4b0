/*
 * Marker type with one shared INSTANCE; the private constructor blocks further instances.
 */
package app.chatlist;

public final class EmptyState6 {

    public static final EmptyState6 INSTANCE = new EmptyState6();

    private EmptyState6(){}
}
