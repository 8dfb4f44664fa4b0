/*
 * Describes the outcome of a card draw: the level reached, the drawn symbol, whether a draw
 * happened and whether the top level was hit. It is a mutable value object, and equals, hashCode
 * and toString cover all four fields. The no-argument constructor leaves every field at its
 * default.
 */
package app.game.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrawResultData {
    /**
     * Boxed, so level and symbol can be null, as they are after the no-argument constructor. The
     * two flags then default to false, which keeps "no level" distinct from level 0.
     */
    private Short cardDrawLevel;
    private Character cardSymbol;
    private boolean draw;
    private boolean maxCardDrawLevel;

    public final Short getCardDrawLevel() {
        return this.cardDrawLevel;
    }

    public final Character getCardSymbol() {
        return this.cardSymbol;
    }

    public final boolean isDraw() {
        return this.draw;
    }

    public final boolean isMaxCardDrawLevel() {
        return this.maxCardDrawLevel;
    }

    public final void setCardDrawLevel(Short cardDrawLevel) {
        this.cardDrawLevel = cardDrawLevel;
    }

    public final void setCardSymbol(Character cardSymbol) {
        this.cardSymbol = cardSymbol;
    }

    public final void setDraw(boolean draw) {
        this.draw = draw;
    }

    public final void setMaxCardDrawLevel(boolean maxCardDrawLevel) {
        this.maxCardDrawLevel = maxCardDrawLevel;
    }

    public DrawResultData(Short cardDrawLevel, Character cardSymbol, boolean draw, boolean maxCardDrawLevel) {
        this.cardDrawLevel = cardDrawLevel;
        this.cardSymbol = cardSymbol;
        this.draw = draw;
        this.maxCardDrawLevel = maxCardDrawLevel;
    }

    // Default-argument constructor: a set bit in the mask selects the default value.
    public DrawResultData(Short cardDrawLevel, Character cardSymbol, boolean draw, boolean maxCardDrawLevel, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : cardDrawLevel, (mask & 2) != 0 ? null : cardSymbol, (mask & 4) != 0 ? false : draw, (mask & 8) != 0 ? false : maxCardDrawLevel);
    }

    public DrawResultData() {
        // Mask 15 is binary 1111, one bit for each of the four arguments, so the result holds
        // null, null, false and false.
        this(null, null, false, false, 15, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawResultData)) {
            return false;
        }
        DrawResultData drawResultData = (DrawResultData) obj;
        return Intrinsics.areEqual(this.cardDrawLevel, drawResultData.cardDrawLevel) && Intrinsics.areEqual(this.cardSymbol, drawResultData.cardSymbol) && this.draw == drawResultData.draw && this.maxCardDrawLevel == drawResultData.maxCardDrawLevel;
    }

    public int hashCode() {
        Short sh = this.cardDrawLevel;
        // Folds the four fields in declaration order with multiplier 31: a null box adds 0 and a
        // true flag adds 1. All defaults give 0, only maxCardDrawLevel true gives 1, and only draw
        // true gives (0+1)*31 = 31.
        int hashCode = (sh == null ? 0 : sh.hashCode()) * 31;
        Character ch = this.cardSymbol;
        int i2 = (hashCode + (ch != null ? ch.hashCode() : 0)) * 31;
        int i3 = (i2 + (this.draw ? 1 : 0)) * 31;
        return i3 + (this.maxCardDrawLevel ? 1 : 0);
    }

    public String toString() {
        return "DrawResultData(pCardDrawLevel=" + this.cardDrawLevel + ", pCardSymbol=" + this.cardSymbol + ", pIsDraw=" + this.draw + ", pIsMaxCardDrawLevel=" + this.maxCardDrawLevel + ')';
    }
}
