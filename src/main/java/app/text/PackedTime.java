/*
 * Packs a high and a low number into one long and classifies values by the range of the low part.
 * fromHigh picks that low part at random.
 */
package app.text;

public class PackedTime {
    public static long fromHigh(long high) {
        return pack(high, new RandomIntPool().addRange(0, 500).addRange(999, 2001).pickRandom());
    }

    public static boolean isLowRange(long value) {
        return getLow(value) > 0 && getLow(value) <= 999;
    }

    public static boolean isHighRange(long value) {
        return (getLow(value) >= 501 && getLow(value) <= 999)
                || getLow(value) >= 2001;
    }

    // The upper bits hold the high part, the lowest 22 bits the low part
    public static long getHigh(long value) {
        return value >> 22;
    }

    public static long getLow(long value) {
        return value & 0x3FFFFFL;
    }

    public static long pack(long high, long low) {
        // The round trip holds while low stays within 0..4194303: pack(3, 7) is 12582919, which
        // unpacks to high 3 and low 7.
        return (high << 22) + low;
    }
}
