/*
 * Lists the fixed extra-pot amounts a tournament can carry, each with an id from 1 to 12 and a
 * value. getDisplayValue formats the amount for the screen and shows "-" for the zero pot.
 * Lookup.fromId maps an id back to a constant, and unknown ids give the zero pot.
 */
package tournament2;

import app.ui.Formatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public enum TournamentExtraPot {

    /**
     * Ids rise by one per constant while values rise unevenly. The id, not the constant's position
     * or name, is what fromId matches.
     */
    TOURNAMENT_EXTRA_POT_0(1, 0L),
    TOURNAMENT_EXTRA_POT_1(2, 1000000L),
    TOURNAMENT_EXTRA_POT_2(3, 2000000L),
    TOURNAMENT_EXTRA_POT_3(4, 3000000L),
    TOURNAMENT_EXTRA_POT_5(5, 5000000L),
    TOURNAMENT_EXTRA_POT_7(6, 7000000L),
    TOURNAMENT_EXTRA_POT_10(7, 10000000L),
    TOURNAMENT_EXTRA_POT_20(8, 20000000L),
    TOURNAMENT_EXTRA_POT_30(9, 30000000L),
    TOURNAMENT_EXTRA_POT_50(10, 50000000L),
    TOURNAMENT_EXTRA_POT_70(11, 70000000L),
    TOURNAMENT_EXTRA_POT_100(12, 100000000L);

    private final int id;
    private final long value;

    public final int getId() { return id; }

    public final long getValue() { return value; }

    @NotNull
    public final String getDisplayValue() {
        int id = this.id;
        // Only the constant with id 1, whose value is 0, shows "-". Every other value is formatted
        // with Formatter.formatInteger, and a null from it fails the Intrinsics check.
        if (id == TournamentExtraPot.TOURNAMENT_EXTRA_POT_0.id) {
            return "-";
        } else {
            long currentValue = value;
            String formatted = Formatter.formatInteger(currentValue);
            Intrinsics.checkNotNullExpressionValue(formatted, "numberFormatWithDots(value)");
            return formatted;
        }
    }

    private TournamentExtraPot(int id, long value) {
        this.id = id;
        this.value = value;
    }

    public static final Lookup LOOKUP = new Lookup(null);

    public static final class Lookup {
        @NotNull
        public final TournamentExtraPot fromId(int id) {
            TournamentExtraPot[] values = TournamentExtraPot.values();
            for (TournamentExtraPot item : values) {
                if (item.getId() == id) {
                    return item;
                }
            }
            return TOURNAMENT_EXTRA_POT_0;
        }

        private Lookup() {
        }

        public Lookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
