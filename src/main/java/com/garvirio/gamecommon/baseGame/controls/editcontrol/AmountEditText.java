/*
 * A digits-only edit field that holds a whole amount shown with grouping separators. A
 * GroupingTextWatcher added in the constructor regroups the text as it changes. getCash and
 * setCash convert between that display and a long, using the grouping separator of the same
 * format.
 */
package com.garvirio.gamecommon.baseGame.controls.editcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import app.main.DrawableIds;

import richtext.spans.GroupingTextWatcher;

public class AmountEditText extends EditControl {
    private final GroupingTextWatcher formatter;

    public AmountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public long getCash() {
        String text = getText().toString();
        // Only the grouping separator is removed. With ',' as the separator, "1,234,567" becomes
        // "1234567" and parses to 1234567.
        String sep = String.valueOf( formatter.getFormat().getDecimalFormatSymbols().getGroupingSeparator() );
        text = text.replace(sep, "");

        long result = 0;
        if ( !text.isEmpty() ) {
            try {
                // Empty text leaves the result at 0. So does text that still fails to parse, such
                // as a value beyond the long range, because the exception is swallowed.
                result = Long.parseLong(text);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
    public void setCash(long cash) {
        setText( formatter.getFormat().format( cash ) );
    }
    public AmountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);

        formatter = new GroupingTextWatcher(this);
        this.addTextChangedListener(formatter);

        if ( Build.VERSION.SDK_INT >= 29 ) {
            Drawable drawable = ResourcesCompat.getDrawable( getResources(), DrawableIds.cursorDrawable, null);
            setTextCursorDrawable( drawable );
        }
    }

}
