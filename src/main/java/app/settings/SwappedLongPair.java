/*
 * Immutable pair of longs whose getters swap the constructor order: getFirst returns the second
 * argument and getSecond the first.
 */
package app.settings;

public class SwappedLongPair {
    private final long first;
    private final long second;

    public SwappedLongPair(long first,long second){
        this.first = first;
        this.second = second;
    }

    public final long getSecond(){
        return first;
    }

    public final long getFirst(){
        return second;
    }
}
