/*
 * Singleton picker over four duration labels (hyper, turbo, standard and long), built once with
 * TournamentModel's minute formatter. The selected label's position, obtained through
 * getDefaultIntOr, is increased by one and resolved with TournamentDuration.LOOKUP. The icon path
 * and the seconds are read from the resulting duration.
 */
package app.currency;

import app.profile.ProfileConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import tournament2.TournamentDuration;
import tournament2.TournamentModel;

public final class DurationPicker extends TournamentPicker {
    public static final DurationPicker instance = new DurationPicker();
    /**
     * getDurationType resolves index i as duration id i + 1, so reordering this array changes
     * which duration each label yields. instance is declared first, so it already exists when
     * getDurationLabel is called here.
     */
    private static final String[] durations = new String[]{instance.getDurationLabel(TournamentDuration.TOURNAMENT_DURATION_HYPER), instance.getDurationLabel(TournamentDuration.TOURNAMENT_DURATION_TURBO), instance.getDurationLabel(TournamentDuration.TOURNAMENT_DURATION_STANDARD), instance.getDurationLabel(TournamentDuration.TOURNAMENT_DURATION_LONG)};

    private final TournamentDuration getDurationType() {
        return TournamentDuration.LOOKUP.fromId(ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null) + 1);
    }

    private final String getDurationLabel(TournamentDuration pDuration) {
        return TournamentModel.Companion.formatMinutes$default(TournamentModel.formatter, pDuration, null, 2, null);
    }

    private DurationPicker() {
        super((DefaultConstructorMarker) null);
    }

    @Override // app.currency.TournamentPicker
    public String[] getOptions() {
        return durations;
    }

    public final String getDurationName() {
        return getDurationType().getIconPath();
    }

    /**
     * Returns the duration's getSeconds value.
     */
    public final long getDurationMinutes() {
        return getDurationType().getSeconds();
    }

    public final String getSelectedDuration() {
        // Returns the label itself, indexed the same way getDurationType indexes.
        return durations[ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null)];
    }

    public final int getSelectedIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null);
    }

    /**
     * Stores the label rather than the index. A pIndex outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void selectIndex(int pIndex) {
        setValue(durations[pIndex]);
    }
}
