package app.text2;

import aj.l_2;

import androidx.appcompat.widget.SwitchCompat;

import com.garvirio.gamecommon.baseGame.controls.AutocompleteControl;

import si.n_2;

public final class StringExtensionsKt {
    public static final long getLongValue(String str) {
        n_2.f(str, "<this>");
        Long longValueOrNull = longValueOrNull(str);
        // Unparsable input gives 0, so 0 cannot be told apart from a bad value here.
        return longValueOrNull != null ? longValueOrNull.longValue() : 0L;
    }

    public static final Long longValueOrNull(String str) {
        n_2.f(str, "<this>");
        // Dots are removed before parsing, so "1.000" parses as 1000.
        return l_2.h(l_2.u(str, ".", "", false, 4, null));
    }

    public static final String prependWord(String str, String str2) {
        n_2.f(str, "<this>");
        n_2.f(str2, "str");
        if (l_2.p(str2)) {
            return str;
        }
        // The added word is trimmed first; a blank word leaves the string unchanged.
        return l_2.u0(str2).toString() + " " + str;
    }

    public static final String appendWord(String str, String str2) {
        n_2.f(str, "<this>");
        n_2.f(str2, "str");
        return str + (l_2.p(str2) ? "" : " " + l_2.u0(str2).toString());
    }

    public static final void clearAutocompleteText(AutocompleteControl autocompleteControl) {
        n_2.f(autocompleteControl, "<this>");
        autocompleteControl.setText("");
        autocompleteControl.setNormalState();
    }

    // Inserts dashes after the 3rd and 6th characters and caps the length at 11.
    public static final StringBuilder setNumberFormat(StringBuilder sb2) {
        n_2.f(sb2, "<this>");
        // For "1234567890": "123-4567890", then "123-456-7890", then cut to "123-456-7890"; text
        // under 4 characters is left as is.
        if (sb2.length() >= 4) {
            sb2.insert(3, "-");
            if (sb2.length() >= 8) {
                sb2.insert(7, "-");
                if (sb2.length() > 11) {
                    sb2.setLength(11);
                }
            }
        }
        return sb2;
    }

    public static final String replaceLineBreaks(String str) {
        n_2.f(str, "<this>");
        return l_2.u(str, "\n", " ", false, 4, null);
    }

    public static final void setCheckImmediately(SwitchCompat switchCompat, boolean checked) {
        n_2.f(switchCompat, "<this>");
        switchCompat.setChecked(checked);
        // Skips the toggle animation so the switch shows the new state at once.
        switchCompat.jumpDrawablesToCurrentState();
    }
}
