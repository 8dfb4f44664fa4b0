package app.text2;

import kotlin.text.StringsKt;

import androidx.appcompat.widget.SwitchCompat;

import com.garvirio.gamecommon.baseGame.controls.AutocompleteControl;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
    public static final long getLongValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Long longValueOrNull = longValueOrNull(str);
        // Unparsable input gives 0, so 0 cannot be told apart from a bad value here.
        return longValueOrNull != null ? longValueOrNull.longValue() : 0L;
    }

    public static final Long longValueOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Dots are removed before parsing, so "1.000" parses as 1000.
        return StringsKt.toLongOrNull(StringsKt.replace(str, ".", "", false));
    }

    public static final String prependWord(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str2, "str");
        if (StringsKt.isBlank(str2)) {
            return str;
        }
        // The added word is trimmed first; a blank word leaves the string unchanged.
        return StringsKt.trim(str2).toString() + " " + str;
    }

    public static final String appendWord(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str2, "str");
        return str + (StringsKt.isBlank(str2) ? "" : " " + StringsKt.trim(str2).toString());
    }

    public static final void clearAutocompleteText(AutocompleteControl autocompleteControl) {
        Intrinsics.checkNotNullParameter(autocompleteControl, "<this>");
        autocompleteControl.setText("");
        autocompleteControl.setNormalState();
    }

    // Inserts dashes after the 3rd and 6th characters and caps the length at 11.
    public static final StringBuilder setNumberFormat(StringBuilder sb2) {
        Intrinsics.checkNotNullParameter(sb2, "<this>");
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
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.replace(str, "\n", " ", false);
    }

    public static final void setCheckImmediately(SwitchCompat switchCompat, boolean checked) {
        Intrinsics.checkNotNullParameter(switchCompat, "<this>");
        switchCompat.setChecked(checked);
        // Skips the toggle animation so the switch shows the new state at once.
        switchCompat.jumpDrawablesToCurrentState();
    }
}
