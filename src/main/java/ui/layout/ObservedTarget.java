package ui.layout;

/**
 * An interface to allow filtering of notifications.
 */
public interface ObservedTarget {
    /**
     * Relayout and remeasure callbacks act only while this returns true, and clear() drops
     * observations of targets that return false.
     */
    boolean isPending();
}
