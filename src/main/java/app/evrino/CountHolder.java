/*
 * Holds one mutable integer count, shared by time slots and points options.
 */
package app.evrino;

public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    final public int getCount() {
        return count;
    }

    final public void setCount(int count) {
        this.count = count;
    }
}
