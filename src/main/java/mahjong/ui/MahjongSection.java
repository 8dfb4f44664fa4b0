package mahjong.ui;

/**
 * Descriptor for a Mahjong section: an index range and whether it allows multiselect.
 */
public final class MahjongSection {
    /**
     * Indices as given; nothing checks that from is at most to.
     */
    private final int indexFrom;
    private final int indexTo;
    private final boolean multiselect;

    /** Creates a section descriptor with the given range and multiselect state. */
    public MahjongSection(int from, int to, boolean multiselect) {
        indexFrom = from;
        indexTo = to;
        this.multiselect = multiselect;
    }

    /** Creates a section with the range (-1, -1) and no multiselect. */
    public MahjongSection() {
        // The values -1 and -1 are used when no range is given.
        this(-1, -1, false);
    }

    /** Returns the first index in this section. */
    public int getIndexFrom() {
        return indexFrom;
    }

    /** Returns the last index in this section. */
    public int getIndexTo() {
        return indexTo;
    }

    /** Returns whether this section supports multi-select. */
    public boolean isMultiselect() {
        return multiselect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any MahjongSection, which is fine here because the class is final.
        if (!(o instanceof MahjongSection)) {
            return false;
        }
        MahjongSection other = (MahjongSection) o;
        if (indexFrom != other.indexFrom) {
            return false;
        }
        if (indexTo != other.indexTo) {
            return false;
        }
        return multiselect == other.multiselect;
    }

    @Override
    public int hashCode() {
        // The hash combines all three fields that equals compares, so equal sections hash alike.
        return (indexFrom * 31 + indexTo) * 31 + (multiselect ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MahjongSection(indexFrom=" + indexFrom + ", indexTo=" + indexTo + ", multiselect=" + multiselect + ")";
    }
}
