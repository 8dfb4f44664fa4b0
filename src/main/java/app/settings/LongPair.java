/*
 * Immutable pair of two longs; only the first has a getter.
 */
package app.settings;

public class LongPair {
    private final long first;
    private final long second;

    public LongPair(long first,long second){
        this.first = first;
        this.second = second;
    }

    public final long getFirst(){
        return first;
    }
}
