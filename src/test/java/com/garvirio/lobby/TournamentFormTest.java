package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tournament.TournamentValidator;
import tournament.TournamentValidator.TournamentValidationResult;

/** The tournament form left empty (no fee, no extra pot, no password) is refused with the app's own results, each naming its message. */
@RunWith(RobolectricTestRunner.class)
public class TournamentFormTest {

    @Test
    public void anEmptyFormIsRefused() {
        TournamentValidator rules = TournamentValidator.INSTANCE;
        TournamentValidationResult fee = rules.validateEntryFee(0, 0, 0, 100000);
        TournamentValidationResult pot = rules.validateExtraPot(0, 0, 0, 100000);
        assertEquals(TournamentValidationResult.INVALID_FREE_ENTRYFEE, fee);
        assertEquals(TournamentValidationResult.INVALID_FREE_EXTRAPOT, pot);
        assertEquals(TournamentValidationResult.EMPTY_PASSWORD, rules.validatePassword(""));
        assertEquals(TournamentValidationResult.VALID, rules.validateEntryFee(100, 0, 0, 100000));
    }
}
