/*
 * Runs three checks on tournament creation. First, the validator's results for a zero entry fee, a
 * zero extra pot, an empty password and a fee of 100. Second, that a start 21 minutes ahead passes
 * the start-time check. Third, with the app's strings and managers set up on a SplashActivity,
 * that turning the schedule switch on and then off leaves the start-in picker about 21 minutes
 * ahead.
 */
package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.currency.StartInPicker;
import app.lists.TournamentCreateAdapter;
import app.main.GameApplication;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.AssetUtils;
import app.text.FeatureFlags;
import com.garvirio.gamecommon.baseGame.activity.SplashActivity;
import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl;
import tournament.TournamentValidator;
import tournament.TournamentValidator.TournamentValidationResult;
import tournament2.TournamentOptions;

/** The tournament form left empty (no fee, no extra pot, no password) is refused with the app's own results, each naming its message. */
@RunWith(RobolectricTestRunner.class)
public class TournamentFormTest {

    @Test
    public void anEmptyFormIsRefused() {
        TournamentValidator rules = TournamentValidator.INSTANCE;
        // Every argument except the last is zero; the fee of 100 below, with the same other
        // bounds, is the valid contrast.
        TournamentValidationResult fee = rules.validateEntryFee(0, 0, 0, 100000);
        TournamentValidationResult pot = rules.validateExtraPot(0, 0, 0, 100000);
        assertEquals(TournamentValidationResult.INVALID_FREE_ENTRYFEE, fee);
        assertEquals(TournamentValidationResult.INVALID_FREE_EXTRAPOT, pot);
        assertEquals(TournamentValidationResult.EMPTY_PASSWORD, rules.validatePassword(""));
        assertEquals(TournamentValidationResult.VALID, rules.validateEntryFee(100, 0, 0, 100000));
    }

    @Test
    @Config(application = GameApplication.class)
    public void aStartInPickOfTwentyMinutesIsAValidStart() {
        // the start-in pick of 20 minutes, as StartInPicker.getDurationMillis() gives it with the schedule off
        long start = FeatureFlags.FlagSet.minutesFromNowMillis(21);
        assertEquals(TournamentValidationResult.VALID, TournamentValidator.INSTANCE.validateStartTime(start));
    }

    @Test
    @Config(application = GameApplication.class)
    public void theScheduleSwitchedOnAndOffAgainKeepsTheStartInPick() throws Exception {
        AssetUtils.copyAssetDirectory("strings"); // the strings tables, as the splash screen prepares them
        AppUtils.initializeManagers();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        GameApplication.setCurrentActivity(activity);
        FrameLayout pager = new FrameLayout(activity);
        TournamentCreateAdapter form = new TournamentCreateAdapter("GAME", "SCHEDULE", new TournamentOptions(""), null);
        // Builds page 0 before page 1; the schedule switch is then looked up in page 1's view
        // under ViewIds2.bf.
        form.instantiateItem(pager, 0);
        LobbySwitchControl schedule = ((View) form.instantiateItem(pager, 1)).findViewById(ViewIds2.bf);
        StartInPicker.instance.selectOption(2); // 20 minutes
        // Hands the picker's choice to the form before the switch is toggled, so the check below
        // sees what the toggling left of that choice.
        form.onTournamentPicked(StartInPicker.instance);
        schedule.setChecked(true);
        schedule.setChecked(false);
        // Expects the elapsed seconds plus 21 minutes, which is 1260 seconds, within a 60-second
        // tolerance.
        assertEquals(FeatureFlags.FlagSet.elapsedSeconds() + 21 * 60, StartInPicker.instance.getSelectedSeconds(), 60);
    }
}
