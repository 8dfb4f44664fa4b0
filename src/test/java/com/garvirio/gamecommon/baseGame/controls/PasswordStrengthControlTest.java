package com.garvirio.gamecommon.baseGame.controls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new-password screen's strength bar: runs of characters, bands and character classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordStrengthControlTest {
    @Test
    public void strengthGrowsWithRunsAndCharacterClasses() {
        PasswordStrengthControl bar = new PasswordStrengthControl(RuntimeEnvironment.getApplication(), null);
        assertEquals(3, PasswordStrengthControl.countRuns("aabccc"));
        assertEquals(0f, bar.calculateStrength(""), 0f);
        // one run of lower case letters: 100/64 points plus 5 for lower case
        assertEquals(0.065625f, bar.calculateStrength("aaaa"), 1e-6f);
        // 8 runs (band bonus 10), upper 15, lower 5, digit 15, special 20
        assertEquals(0.775f, bar.calculateStrength("Abc1!xyz"), 1e-6f);
        // capped at 1
        assertEquals(1f, bar.calculateStrength("Abcdefghijklmnopqrstuvwxyz0123456789!"), 0f);
    }
}
