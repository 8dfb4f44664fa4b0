// Stand-in for AndEngine's org.andengine.util.math.MathUtils (AndEngine is not served): the
// helpers the app calls.
package org.andengine.util.math;

public final class MathUtils {
    private static final java.util.Random RANDOM = new java.util.Random();

    private MathUtils() {
    }

    public static float random(final float pMin, final float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }

    public static int max(final int... pValues) {
        int max = pValues[0];
        for (int value : pValues) {
            max = Math.max(max, value);
        }
        return max;
    }

    public static int min(final int... pValues) {
        int min = pValues[0];
        for (int value : pValues) {
            min = Math.min(min, value);
        }
        return min;
    }
}
