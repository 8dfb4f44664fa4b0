/*
 * Lifecycle states of a tournament. Each has a numeric id used for lookup, a display order, a sort
 * mode, a localization key for its name and a ribbon image path. fromId maps a received short id
 * back to a state and falls back to NONE. The predicates compare ids, not enum identity, and
 * isPastRegistration and getPreviousIconPath rely on the ids rising after REGISTER.
 */
package tournament2;

import app.text.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum TournamentState {
    /**
     * NONE, IDLE and FINISHED_RUN_OUT_SPINS are placeholders: order -1, sort mode NONE, and
     * "undefined" as both the name key and the ribbon path.
     */
    NONE                    (-1, -1, TournamentSortMode.NONE, "undefined", "undefined"),
    IDLE                    (0, -1, TournamentSortMode.NONE, "undefined", "undefined"),
    /**
     * The display order differs from the id: RUN sorts first (0), then STARTING (1), REGISTER (2),
     * END (3) and CANCEL (4).
     */
    REGISTER                (1, 2, TournamentSortMode.BY_STARTING_DATE, "tournament_registration", "images/tournaments_ribbon_state_0.png"),
    STARTING                (2, 1, TournamentSortMode.BY_STARTING_DATE, "started", "images/tournaments_ribbon_state_1.png"),
    RUN                     (3, 0, TournamentSortMode.BY_STARTING_DATE, "in_progress", "images/tournaments_ribbon_state_1.png"),
    END                     (4, 3, TournamentSortMode.BY_STARTING_DATE, "finished", "images/tournaments_ribbon_state_2.png"),
    CANCEL                  (5, 4, TournamentSortMode.BY_STARTING_DATE, "canceled", "images/tournaments_ribbon_state_3.png"),
    FINISHED_RUN_OUT_SPINS  (6,-1, TournamentSortMode.NONE, "undefined", "undefined");

    public static final Companion Companion = new Companion(null);
    private final String nameKey;
    private final String ribbonImagePath;
    private final TournamentSortMode sortMode;
    private final int stateId;
    private final int order;

    TournamentState(int stateId, int order, TournamentSortMode sortMode, String nameKey, String ribbonImagePath) {
        this.stateId = stateId;
        this.order = order;
        this.sortMode = sortMode;
        this.nameKey = nameKey;
        this.ribbonImagePath = ribbonImagePath;
    }

    public final int getStateId() {
        return this.stateId;
    }

    public final String getName() {
        // Looks the key up on every call instead of caching the text; the placeholder states pass
        // "undefined" as their key.
        String localize = AppUtils.localize(this.nameKey);
        Intrinsics.checkNotNullExpressionValue(localize, "LS(nameId)");
        return localize;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getRibbonImagePath() {
        return this.ribbonImagePath;
    }

    public final String getIconPath() {
        // Only REGISTER, RUN, END and CANCEL have icons; every other state returns null, so
        // callers must handle null.
        switch (this) {
            case REGISTER:
                return "images/tournaments_icon_state_registration.png";
            case RUN:
                return "images/tournaments_icon_state_in_progress.png";
            case END:
                return "images/tournaments_icon_state_in_finished.png";
            case CANCEL:
                return "images/tournaments_icon_state_cancelled.png";
            default:
                return null;
        }
    }

    public final TournamentSortMode getSortMode() {
        return this.sortMode;
    }

    public final String getPreviousIconPath() {
        // Builds the path from the previous id: for END (id 4) it gives
        // images/tournaments_icon_state_3.png. For ids up to REGISTER's 1, it returns null.
        return this.stateId > REGISTER.stateId ? "images/tournaments_icon_state_" + (this.stateId - 1) + ".png" : null;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Overload taking a DefaultConstructorMarker, which the static field uses to create the
         * single Companion with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TournamentState fromId(short id) {
            // Linear scan over values(), with the short widened to int for the comparison. An
            // unknown id such as 9 returns NONE, and so does -1, because -1 is NONE's own id.
            for (TournamentState state : TournamentState.values()) {
                if (state.getStateId() == id) {
                    return state;
                }
            }
            return TournamentState.NONE;
        }
    }

    public final boolean isRunning() {
        int i = this.stateId;
        // True only for STARTING and RUN; a tournament still in REGISTER does not count as
        // running.
        return i == STARTING.stateId || i == RUN.stateId;
    }

    public final boolean isCanceled() {
        return this.stateId == CANCEL.stateId;
    }

    public final boolean isFinished() {
        return this.stateId == END.stateId;
    }

    public final boolean isPastRegistration() {
        // True for every state with an id above 1, including END, CANCEL and
        // FINISHED_RUN_OUT_SPINS, so finished and cancelled tournaments count as past
        // registration.
        return this.stateId > REGISTER.stateId;
    }

    public final boolean isRegistration() {
        return this.stateId == REGISTER.stateId;
    }

    public final boolean isRunOutOfSpins() {
        return this.stateId == FINISHED_RUN_OUT_SPINS.stateId;
    }
}
