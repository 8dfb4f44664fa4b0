/*
 * Records the text around the cursor in an EditorInfo for input methods. On API 30 and above, the
 * text goes to EditorInfo.setInitialSurroundingSubText. Below that, a copy of the text and the
 * selection bounds are stored in extras under three keys. Invalid ranges and password fields store
 * null text, and text longer than 2048 chars is trimmed to a window around the selection.
 */
package view.inputmethod;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.util.Preconditions;

@SuppressLint({"PrivateConstructorForUtilityClass"})
public final class EditorInfoCompat {
    // Bundle keys shared by the extras writer; the text, the selection head and the selection end
    // are stored under separate keys.
    private static final String CONTENT_SELECTION_END = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";
    private static final String CONTENT_SELECTION_HEAD = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";
    private static final String CONTENT_SURROUNDING_TEXT = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";
    private static final String[] EMPTY_STRINGS = new String[0];

    private static class Api30Impl {
        static void setSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence, int offset) {
            editorInfo.setInitialSurroundingSubText(charSequence, offset);
        }
    }

    // Mode 0 checks for a low surrogate, mode 1 for a high surrogate.
    private static boolean isSurrogateAt(CharSequence charSequence, int index, int mode) {
        if (mode == 0) {
            return Character.isLowSurrogate(charSequence.charAt(index));
        }
        if (mode != 1) {
            return false;
        }
        return Character.isHighSurrogate(charSequence.charAt(index));
    }

    // Offset 0 means the given text begins at the document's first char.
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.setSurroundingSubText(editorInfo, charSequence, 0);
        } else {
            setSurroundingTextWithOffset(editorInfo, charSequence, 0);
        }
    }

    // offset is the document position of the text's first char. The selection is converted to
    // positions inside the text by subtracting offset, swapping the bounds so that start ≤ end.
    // For example, initialSelStart 120, initialSelEnd 100 and offset 90 give start 10 and end 30.
    public static void setSurroundingTextWithOffset(EditorInfo editorInfo, CharSequence charSequence, int offset) {
        Preconditions.checkNotNull(charSequence);
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.setSurroundingSubText(editorInfo, charSequence, offset);
            return;
        }
        int selStart = editorInfo.initialSelStart;
        int selEnd = editorInfo.initialSelEnd;
        int start = selStart > selEnd ? selEnd - offset : selStart - offset;
        int end = selStart > selEnd ? selStart - offset : selEnd - offset;
        int length = charSequence.length();
        // For an invalid range, null text with bounds 0 and 0 is written, overwriting any earlier
        // surrounding text.
        if (offset < 0 || start < 0 || end > length) {
            putSurroundingTextExtras(editorInfo, (CharSequence) null, 0, 0);
        } else if (isPasswordInputType(editorInfo.inputType)) {
            putSurroundingTextExtras(editorInfo, (CharSequence) null, 0, 0);
        } else if (length <= 2048) {
            putSurroundingTextExtras(editorInfo, charSequence, start, end);
        } else {
            putTrimmedSurroundingText(editorInfo, charSequence, start, end);
        }
    }

    private static void putSurroundingTextExtras(EditorInfo editorInfo, CharSequence charSequence, int start, int end) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        CharSequence copy = null;
        if (charSequence != null) {
            // The SpannableStringBuilder copy keeps spans and separates the stored text from later
            // edits to the caller's sequence.
            copy = new SpannableStringBuilder(charSequence);
        }
        editorInfo.extras.putCharSequence(CONTENT_SURROUNDING_TEXT, copy);
        editorInfo.extras.putInt(CONTENT_SELECTION_HEAD, start);
        editorInfo.extras.putInt(CONTENT_SELECTION_END, end);
    }

    // Keeps at most 2048 chars around the selection; a selection longer than 1024 chars is left out.
    private static void putTrimmedSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int start, int end) {
        int keptSelLength;
        CharSequence trimmed;
        int selLength = end - start;
        if (selLength > 1024) {
            keptSelLength = 0;
        } else {
            keptSelLength = selLength;
        }
        int budget = 2048 - keptSelLength;
        // The text before the selection may take up to 80% of the budget, and the text after gets
        // the rest plus any share the before side cannot use. Example: length 5000, start 3000,
        // end 3100 give budget 1948; 80% truncates to 1558, so after = min(1900, 390) = 390.
        int after = Math.min(charSequence.length() - end, budget - Math.min(start, (int) (((double) budget) * 0.8d)));
        // The before side takes whatever the after side left, capped by start. In the example,
        // min(3000, 1558) = 1558, so from = 1442 and 2048 chars are kept.
        int before = Math.min(start, budget - after);
        int from = start - before;
        // If the window would begin on a low surrogate, that char is dropped so the text never
        // starts with half a pair.
        if (isSurrogateAt(charSequence, from, 0)) {
            from++;
            before--;
        }
        if (isSurrogateAt(charSequence, (end + after) - 1, 1)) {
            after--;
        }
        // For an over-long selection the selection text is dropped: the text before and after is
        // joined, and head and end both become before, a collapsed cursor.
        if (keptSelLength != selLength) {
            trimmed = TextUtils.concat(new CharSequence[]{charSequence.subSequence(from, from + before), charSequence.subSequence(end, end + after)});
        } else {
            int total = before + after + keptSelLength;
            trimmed = charSequence.subSequence(from, total + from);
        }
        // Selection bounds are stored relative to the trimmed window; in the example, head 1558
        // and end 1658.
        putSurroundingTextExtras(editorInfo, trimmed, before + 0, keptSelLength + before + 0);
    }

    private static boolean isPasswordInputType(int inputType) {
        // Masking clears every bit above the low 12, so higher flag bits do not affect the match.
        int variation = inputType & 4095;
        return variation == 129 || variation == 225 || variation == 18;
    }
}
