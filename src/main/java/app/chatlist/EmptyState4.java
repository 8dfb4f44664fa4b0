/*
 * Marker type with one shared INSTANCE; the private constructor blocks further instances.
 */
package app.chatlist;

public final class EmptyState4 {

    public static final EmptyState4 INSTANCE = new EmptyState4();

    private EmptyState4(){}
}
