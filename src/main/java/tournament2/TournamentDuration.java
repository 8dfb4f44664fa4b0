/*
 * Defines four tournament lengths, each with an id and a length in seconds: 600, 1200, 1800 and
 * 2700. The enum picks an icon path per length. Lookup maps either a number of seconds or an id
 * back to a constant, with HYPER as the fallback.
 */
package tournament2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public enum TournamentDuration {

    TOURNAMENT_DURATION_HYPER(1, 600L),
    TOURNAMENT_DURATION_TURBO(2, 1200L),
    TOURNAMENT_DURATION_STANDARD(3, 1800L),
    TOURNAMENT_DURATION_LONG(4, 2700L);

    private final int id;
    private final long seconds;

    private TournamentDuration(int id, long seconds) {
        this.id = id;
        this.seconds = seconds;
    }

    public final int getId() { return id; }

    public final long getSeconds() { return seconds; }

    @NotNull
    public final String getIconPath() {
        // The checks are chained: isStandard is true whenever the id matches HYPER, TURBO or
        // STANDARD. The result is this.id when the id is any of the four known ids, and HYPER's id
        // otherwise. Since every constant carries one of those ids, TURBO gives
        // "images/tournaments_icon_time_2.png".
        int iconId = id;
        boolean isHyper = (id == TournamentDuration.TOURNAMENT_DURATION_HYPER.id);
        boolean isTurbo = (isHyper || id == TournamentDuration.TOURNAMENT_DURATION_TURBO.id);
        boolean isStandard = (isTurbo || id == TournamentDuration.TOURNAMENT_DURATION_STANDARD.id);
        int id = ((isStandard || iconId == TournamentDuration.TOURNAMENT_DURATION_LONG.id)
                ? this.id : TournamentDuration.TOURNAMENT_DURATION_HYPER.id);

        return "images/tournaments_icon_time_" + id + ".png";
    }

    public static final Lookup LOOKUP = new Lookup(null);


    public static final class Lookup {

        @NotNull
        public final TournamentDuration fromSeconds(long seconds) {
            // Starts from HYPER and moves up one step each time seconds is strictly above the
            // previous limit. 600 gives HYPER, 601 and 1200 give TURBO, 1201 gives STANDARD and
            // 1801 gives LONG. Zero or negative values stay HYPER.
            TournamentDuration result = TOURNAMENT_DURATION_HYPER;
            boolean needsTurbo = (seconds > TOURNAMENT_DURATION_HYPER.getSeconds());
            if (needsTurbo) {
                result = TOURNAMENT_DURATION_TURBO;
            }
            boolean needsStandard = (seconds > TOURNAMENT_DURATION_TURBO.getSeconds());
            if (needsTurbo && needsStandard) {
                result = TOURNAMENT_DURATION_STANDARD;
            }
            boolean needsLong = (seconds > TOURNAMENT_DURATION_STANDARD.getSeconds());
            if (needsTurbo && needsStandard && needsLong) {
                result = TOURNAMENT_DURATION_LONG;
            }
            return result;
        }

        @NotNull
        public final TournamentDuration fromId(int id) {
            for (TournamentDuration duration : TournamentDuration.values()) {
                if (duration.getId() == id) return duration;
            }
            return TournamentDuration.TOURNAMENT_DURATION_HYPER;
        }

        private Lookup() {
        }

        public Lookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
