/*
 * Contract for a collection of long ids: add, remove, membership test, and listing them all.
 */
package app.settings;

import java.util.ArrayList;

public interface LongIdSet {
    void add(long id);

    void remove(long id);

    boolean contains(long id);

    ArrayList<Long> getAll();
}
