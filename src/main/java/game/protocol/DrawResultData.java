/*
 * Holds one draw result as a mutable value: an optional draw level and card symbol plus two flags,
 * all settable after construction. Equality, hashing and the text form cover all four fields, so
 * two instances with the same values match in hash-based collections.
 */
package game.protocol;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrawResultData {
    /**
     * Null when no draw level was given; the no-argument constructor leaves it null.
     */
    private Short pCardDrawLevel;
    private Character pCardSymbol;
    private boolean pIsDraw;
    private boolean pIsMaxCardDrawLevel;

    public final Short getDrawLevel() {
        return this.pCardDrawLevel;
    }

    public final Character getCardSymbol() {
        return this.pCardSymbol;
    }

    public final boolean isDraw() {
        return this.pIsDraw;
    }

    public final boolean isMaxCardDrawLevel() {
        return this.pIsMaxCardDrawLevel;
    }

    public final void setDrawLevel(Short sh) {
        this.pCardDrawLevel = sh;
    }

    public final void setCardSymbol(Character ch) {
        this.pCardSymbol = ch;
    }

    public final void setDraw(boolean draw) {
        this.pIsDraw = draw;
    }

    public final void setMaxCardDrawLevel(boolean maxCardDrawLevel) {
        this.pIsMaxCardDrawLevel = maxCardDrawLevel;
    }

    public DrawResultData(Short drawlevel, Character cardsymbol, boolean pIsDraw, boolean pIsmaxcarddrawlevel) {
        this.pCardDrawLevel = drawlevel;
        this.pCardSymbol = cardsymbol;
        this.pIsDraw = pIsDraw;
        this.pIsMaxCardDrawLevel = pIsmaxcarddrawlevel;
    }

    // Each set bit in the mask replaces the matching argument with its default value
    public DrawResultData(Short drawlevel, Character cardsymbol, boolean pIsDraw, boolean pIsmaxcarddrawlevel, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, a mask of 5 sets bits 1 and 4, so the draw level becomes null and pIsDraw
        // false, while the card symbol and the max flag keep the passed values.
        this((i & 1) != 0 ? null : drawlevel, (i & 2) != 0 ? null : cardsymbol, (i & 4) != 0 ? false : pIsDraw, (i & 8) != 0 ? false : pIsmaxcarddrawlevel);
    }

    public DrawResultData() {
        // A mask of 15 sets all four bits, so every field takes its default: both objects null and
        // both flags false.
        this(null, null, false, false, 15, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof DrawResultData)) {
                return false;
            }
            DrawResultData other = (DrawResultData) o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
            // level matches only another null level.
            if (!Intrinsics.areEqual(this.pCardDrawLevel, other.pCardDrawLevel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pCardSymbol, other.pCardSymbol)) {
                return false;
            }
            if (this.pIsDraw != other.pIsDraw) {
                return false;
            }
            return this.pIsMaxCardDrawLevel == other.pIsMaxCardDrawLevel;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0 and each flag as 1 or 0, folded with 31; e.g. level 3, no symbol, draw
        // true and max false give 3, then 93, then 2884, then 89404.
        Short sh = this.pCardDrawLevel;
        int result = sh != null ? sh.hashCode() : 0;
        Character ch = this.pCardSymbol;
        int result2 = (result * 31) + (ch != null ? ch.hashCode() : 0);
        int result3 = (result2 * 31) + (this.pIsDraw ? 1 : 0);
        return (result3 * 31) + (this.pIsMaxCardDrawLevel ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DrawResultData(pCardDrawLevel=" + this.pCardDrawLevel + ", pCardSymbol=" + this.pCardSymbol + ", pIsDraw=" + this.pIsDraw + ", pIsMaxCardDrawLevel=" + this.pIsMaxCardDrawLevel + ")";
    }
}
