/*
 * Pool of ints filled by chained addRange calls and sampled uniformly by pickRandom.
 */
package app.text;

import java.util.ArrayList;

import kotlin.random.Random;

public final class RandomIntPool {
    private final ArrayList<Integer> values = new ArrayList();

    public final int pickRandom() {
        // An empty pool makes nextInt(0) throw IllegalArgumentException, and a value added twice
        // is twice as likely to be picked.
        int index = Random.Default.nextInt(this.values.size());
        Integer picked = this.values.get(index);
        int sendValue = picked.intValue();
        return sendValue;
    }

    public final RandomIntPool addRange(int rangeStart, int rangeEnd) {
        // The range is half-open: addRange(1, 4) adds 1, 2 and 3, and a start at or above the end
        // adds nothing.
        for (int value = rangeStart; value < rangeEnd; value++) {
            this.values.add(value);
        }
        return this;
    }

}
