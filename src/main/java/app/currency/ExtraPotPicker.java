/*
 * Singleton picker over twelve extra-pot display values, from TOURNAMENT_EXTRA_POT_0 up to
 * TOURNAMENT_EXTRA_POT_100. The chosen label's position, from getDefaultIntOr, plus one is looked
 * up with TournamentExtraPot.LOOKUP to give the pot amount. getPotLabel appends a dollar sign to
 * the stored label unless that amount equals the zero pot's value.
 */
package app.currency;

import app.profile.ProfileConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import tournament2.TournamentExtraPot;

public final class ExtraPotPicker extends TournamentPicker {
    public static final ExtraPotPicker instance = new ExtraPotPicker();
    /**
     * getPotType resolves index i as pot id i + 1, so the order of this array decides which amount
     * each label yields.
     */
    private static final String[] pots = new String[]{TournamentExtraPot.TOURNAMENT_EXTRA_POT_0.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_1.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_2.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_3.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_5.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_7.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_10.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_20.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_30.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_50.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_70.getDisplayValue(), TournamentExtraPot.TOURNAMENT_EXTRA_POT_100.getDisplayValue()};

    private final TournamentExtraPot getPotType() {
        return TournamentExtraPot.LOOKUP.fromId(ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null) + 1);
    }

    private ExtraPotPicker() {
        super((DefaultConstructorMarker) null);
    }

    @Override // app.currency.TournamentPicker
    public String[] getOptions() {
        return pots;
    }

    public final long getPotAmount() {
        return getPotType().getValue();
    }

    public final String getPotLabel() {
        // A zero-pot amount returns the stored label unchanged; any other amount returns the label
        // followed by "$".
        return getPotAmount() == TournamentExtraPot.TOURNAMENT_EXTRA_POT_0.getValue() ? getValue() : getValue() + "$";
    }

    public final long getSelectedPotAmount() {
        // Same lookup as getPotType, written inline.
        return TournamentExtraPot.LOOKUP.fromId(ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null) + 1).getValue();
    }

    public final int getSelectedIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null);
    }

    public final void selectIndex(int pIndex) {
        // pIndex must be between 0 and 11; the label is stored, not the index.
        setValue(pots[pIndex]);
    }
}
