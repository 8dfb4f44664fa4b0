/*
 * String helpers for parsing dot-grouped numbers, joining a word onto text with one space,
 * formatting digits with dashes, and flattening line breaks. Two further helpers reset an
 * AutocompleteControl or a SwitchCompat. getLongValue builds on longValueOrNull and turns a failed
 * parse into 0.
 */
package app.text2;

import kotlin.text.StringsKt;

import androidx.appcompat.widget.SwitchCompat;

import com.garvirio.gamecommon.baseGame.controls.AutocompleteControl;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
    public static final long getLongValue(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Long longValueOrNull = longValueOrNull(text);
        return longValueOrNull != null ? longValueOrNull.longValue() : 0L;
    }

    public static final Long longValueOrNull(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Every dot is removed before parsing, so "1.250.000" gives 1250000; empty text or text
        // with other separators, such as "12,5", gives null.
        return StringsKt.toLongOrNull(StringsKt.replace(text, ".", "", false));
    }

    public static final String prependWord(String text, String word) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(word, "str");
        // A blank word leaves text unchanged; otherwise the word is trimmed, so (" hi ", "there")
        // gives "hi there". appendWord does the same at the end.
        if (StringsKt.isBlank(word)) {
            return text;
        }
        return StringsKt.trim(word).toString() + " " + text;
    }

    public static final String appendWord(String text, String word) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(word, "str");
        return text + (StringsKt.isBlank(word) ? "" : " " + StringsKt.trim(word).toString());
    }

    public static final void clearAutocompleteText(AutocompleteControl autocompleteControl) {
        Intrinsics.checkNotNullParameter(autocompleteControl, "<this>");
        autocompleteControl.setText("");
        autocompleteControl.setNormalState();
    }

    // Inserts dashes after the 3rd and 6th characters and caps the length at 11.
    public static final StringBuilder setNumberFormat(StringBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        // Worked example: "1234567890" becomes "123-4567890", then "123-456-7890", then is cut to
        // "123-456-789"; "1234" becomes "123-4". The builder is changed in place and returned, and
        // existing dashes are not detected, so a second call inserts more.
        if (builder.length() >= 4) {
            builder.insert(3, "-");
            if (builder.length() >= 8) {
                builder.insert(7, "-");
                if (builder.length() > 11) {
                    builder.setLength(11);
                }
            }
        }
        return builder;
    }

    public static final String replaceLineBreaks(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Only "\n" is replaced; a "\r" from a "\r\n" pair stays in the text.
        return StringsKt.replace(text, "\n", " ", false);
    }

    public static final void setCheckImmediately(SwitchCompat switchCompat, boolean checked) {
        Intrinsics.checkNotNullParameter(switchCompat, "<this>");
        switchCompat.setChecked(checked);
        // Ends the switch's drawable animation so the new state shows at once instead of
        // animating.
        switchCompat.jumpDrawablesToCurrentState();
    }
}
