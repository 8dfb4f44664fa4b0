/*
 * Reformats an EditText's digits as the user types, inserting '.' as the thousands separator. Each
 * edit passes through three callbacks: beforeTextChanged saves the old text and cursor, and
 * onTextChanged flags a backspace over a separator. afterTextChanged then strips the separators,
 * reparses, writes back the grouped number and restores the cursor. A flagged backspace also
 * removes the digit before the deleted separator, so regrouping does not simply put the separator
 * back.
 */
package richtext.spans;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import kotlin.jvm.internal.Intrinsics;

public final class GroupingTextWatcher implements TextWatcher {
    private final EditText editText;
    private DecimalFormat decimalFormat;
    private DecimalFormatSymbols symbols;
    private String lastText;
    private int lastSelection;
    private boolean groupingTyped;

    public GroupingTextWatcher(EditText mEditText) {
        Intrinsics.checkNotNullParameter(mEditText, "mEditText");
        editText = mEditText;
        DecimalFormatSymbols groupingSymbols = new DecimalFormatSymbols();
        groupingSymbols.setGroupingSeparator('.');
        symbols = groupingSymbols;
        // Input is limited to digits and the separator character.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        DecimalFormat format = new DecimalFormat("#,###");
        format.setDecimalFormatSymbols(symbols);
        decimalFormat = format;
    }

    /**
     * Numbers arrive with a leading 1 added by parseValue. That 1 is cut off here, along with a
     * separator that directly follows it. Example: 1234 becomes 11234, formatted 11.234, returned
     * as 1.234; 234 becomes 1234, formatted 1.234, returned as 234; 0012 becomes 10012, formatted
     * 10.012, returned as 0.012, so leading zeros survive.
     */
    private final String formatValue(DecimalFormat format, Number n) {
        String result = decimalFormat.format(n);
        Intrinsics.checkNotNullExpressionValue(result, "decimalFormat.format(n)");
        if (result.length() > 1 && result.charAt(1) == '.') {
            return StringsKt.drop(result, 2);
        }
        return StringsKt.drop(result, 1);
    }

    private final Number parseValue(DecimalFormat format, String s) throws ParseException {
        // The prefixed 1 keeps leading zeros through parsing; a null result counts as 0.
        Number result = format.parse("1" + s);
        return result == null ? 0 : result;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Rewriting s would call this watcher again, so it is detached here and reattached after
        // the try, so a caught exception does not leave it off.
        editText.removeTextChangedListener(this);

        try {
            int inilen, endlen;
            String originalString = s.toString();

            if (groupingTyped) {
                String text = originalString;
                int pos = lastSelection;
                // pos is the cursor before the delete. Example: in 1.234 with the cursor after
                // '.', backspace leaves 1234, and removing index 0 gives 234, which regroups as
                // 234.
                if (text.length() > 1) {
                    // a deleted grouping separator also removes the digit before it
                    text = StringsKt.removeRange(text, pos - 2, pos - 1).toString();
                }
                originalString = text;
                groupingTyped = false;
            }

            // All separators are stripped before reparsing, whether the user typed them or an
            // earlier pass inserted them.
            String value = StringsKt.replace(originalString, String.valueOf(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator()), "", false);
            // A field emptied to nothing is left empty rather than rewritten.
            if (value.length() > 0) {
                inilen = editText.getText().length();
                Number n = parseValue(decimalFormat, value);
                int dm = editText.getSelectionStart();
                value = formatValue(decimalFormat, n);
                s.replace(0, s.length(), value);
                endlen = editText.getText().length();

                // The cursor moves by the change in length. Example: 999 with the cursor at 3;
                // typing 9 gives 9999 (length 4, cursor 4), regrouped as 9.999 (length 5), so the
                // cursor goes to 5. A negative result is clamped to 0.
                int sel = (dm + (endlen - inilen));
                if (sel <= editText.getText().length()) {
                    sel = sel < 0 ? 0 : sel;
                    editText.setSelection(sel);
                } else {
                    // place cursor at the end
                    editText.setSelection(editText.getText().length());
                }
            }
        } catch (NumberFormatException nfe) {
            // A parse failure leaves the typed text unformatted.
            nfe.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        editText.addTextChangedListener(this);
    }

    public final DecimalFormat getFormat() {
        return decimalFormat;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
        Editable text = editText.getText();
        if (((text == null || StringsKt.isBlank(text)) ? 1 : 0) != 0 || StringsKt.isBlank(s)) {
            return;
        }
        // Saved only when both the field and the old text are non-blank; otherwise the previous
        // values stay.
        lastText = s.toString();
        lastSelection = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        Editable text = editText.getText();
        if (((text == null || StringsKt.isBlank(text)) ? 1 : 0) != 0 || StringsKt.isBlank(s)) {
            return;
        }
        // only when the cursor did not move forward
        if (editText.getSelectionStart() - lastSelection > 0 || lastText == null) {
            return;
        }
        // True only for a single-character delete just before the saved cursor where the deleted
        // character was the separator, which is a backspace over '.'. Math.max keeps the index
        // from going to -1.
        groupingTyped = before == 1 && count == 0 && start == lastSelection - 1
                && lastText.charAt(Math.max(0, lastSelection - 1)) == decimalFormat.getDecimalFormatSymbols().getGroupingSeparator();
    }
}
