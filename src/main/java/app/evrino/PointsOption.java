/*
 * Purchase option holding a count and an index into GiftInfo's points table; getPoints reads that
 * table entry.
 */
package app.evrino;

final public class PointsOption extends CountHolder implements PurchaseOption {
    private int pointsId;

    public PointsOption(int index, int count) {
        super(count);
        this.pointsId = index;
    }

    public PointsOption() {
        this(0, 0);
    }

    final public int getPoints() {
        // pointsId must be a valid index into that array, or indexing throws.
        return GiftInfo.Companion.getArrayPoints()[this.pointsId];
    }

    final public int getPointsId() {
        return pointsId;
    }

    final public void setPointsId(int indx) {
        pointsId = indx;
    }
}
