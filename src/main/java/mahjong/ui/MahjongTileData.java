/*
 * Describes one tile by its x, y and z position and an optional symbol, and finds which section's
 * index range holds that symbol. The constructor copies the three coordinates out of the array
 * into fields. It keeps the array itself for equality, hashing and printing. The companion packs a
 * coordinate triple into one int and unpacks it again.
 */
package mahjong.ui;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MahjongTileData {
    public static final Companion Companion = new Companion(null);
    private final Integer[] xyz;
    private final Short symbol;
    private final int x;
    private final int y;
    private final int z;

    /**
     * xyz needs at least three non-null entries, since the first three are unboxed into x, y and
     * z.
     */
    public MahjongTileData(Integer[] xyz, Short symbol) {
        Intrinsics.checkNotNullParameter(xyz, "xyz");
        this.xyz = xyz;
        this.symbol = symbol;
        x = xyz[0];
        y = xyz[1];
        z = xyz[2];
    }

    /**
     * Mask bit 2 drops the symbol in favour of null; xyz is always taken as given.
     */
    public MahjongTileData(Integer[] xyz, Short symbol, int mask, DefaultConstructorMarker marker) {
        this(xyz, (mask & 2) != 0 ? null : symbol);
    }

    // Index of the section whose symbol range holds this tile's symbol, or -1
    public final int findSectionIndex(MahjongSection[] sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        Short symbolValue = symbol;
        if (symbolValue != null) {
            short value = symbolValue.shortValue();
            for (MahjongSection section : sections) {
                // Ranges include both ends and are scanned in array order, so with overlapping
                // sections the first match wins. A symbol of 7 matches a section spanning 5 to 9.
                if (value >= section.getIndexFrom() && value <= section.getIndexTo()) {
                    // indexOf returns the first element equal to the matching section, which is
                    // the matching section's own position unless an earlier element equals it.
                    return ArraysKt.indexOf(sections, section);
                }
            }
        }
        return -1;
    }

    public final Short getSymbol() {
        return symbol;
    }

    public final int getX() {
        return x;
    }

    public final Integer[] getXyz() {
        return xyz;
    }

    public final int getY() {
        return y;
    }

    public final int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MahjongTileData)) {
            return false;
        }
        MahjongTileData tileData = (MahjongTileData) other;
        if (!Intrinsics.areEqual(xyz, tileData.xyz)) {
            return false;
        }
        if (!Intrinsics.areEqual(symbol, tileData.symbol)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(xyz) * 31;
        Short symbolValue = this.symbol;
        return result + (symbolValue == null ? 0 : symbolValue.hashCode());
    }

    @Override
    public String toString() {
        return "MahjongTileData(xyz=" + Arrays.toString(xyz) + ", symbol=" + symbol + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Packs x, y and z into one int: x in bits 10 and up, y in bits 5-9, z in bits 0-4
        public static int pack(Integer[] integers) {
            // y and z must lie in 0 to 31, or their bits spill into the neighbouring field. For
            // example, x 3, y 2 and z 1 give 3072 | 64 | 1 = 3137.
            Intrinsics.checkNotNullParameter(integers, "<this>");
            int shiftedX = integers[0].intValue() << 10;
            int shiftedY = integers[1].intValue() << 5;
            return integers[2].intValue() | (shiftedX | shiftedY);
        }

        public static Integer[] unpack(int packed) {
            // Shifts off z and then y to undo pack. x is masked to six bits, so only x values 0 to
            // 63 come back unchanged. For example, 3137 gives shifted 98, then x 3, y 2 and z 1.
            int shifted = packed >> 5;
            return new Integer[]{shifted >> 5 & 0x3f, shifted & 0x1f, packed & 0x1f};
        }
    }
}
