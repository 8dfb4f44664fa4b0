/*
 * A search box that reports every text change to an optional SearchListener and shows an optional
 * clear button only while it holds text. Clicking that button empties the text, which runs the
 * same watcher, so the listener also hears the clear. Input is capped at 14 characters and kept
 * single-line unless the input type is a password type. Outside edit mode it always uses Roboto
 * Regular, with a fixed background and cursor.
 */
package com.garvirio.gamecommon.baseGame.controls.editcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.main.ResourceIds;
import app.main.DimenIds;
import app.main.DrawableIds;
import app.main.StyleableAttrs;

public class FilterEditControl extends AppCompatEditText implements View.OnClickListener
{

    public FilterEditControl(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }

    private SearchListener searchListener;
    /**
     * Null until setClearButton; the watcher and onClick both skip it while null.
     */
    private View clearButton;

    @Override
    public void onClick(View v)
    {
        // Clicks from any other view are ignored.
        if (v == clearButton) {
            setText("");
        }
    }


    public static interface SearchListener
    {
        void onSearch();
    }

    public void setClearButton(View pClearButton) {
        // Starts invisible even if text is already present, until the next text change updates it.
        clearButton = pClearButton;
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.INVISIBLE);
    }

    public FilterEditControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getDimension returns pixels, so the size is set in px with no further dp conversion.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.filterTextSize));
        if ( !isInEditMode() )
        {
            if (attrs != null) {
                TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.FilterEditControl, 0, 0);

                String sHint = a.getString(StyleableAttrs.FilterEditControl_hint);
                a.recycle();

                if (sHint != null && !sHint.isEmpty()) {
                    setHint( AppUtils.localize(sHint) );
                }
            }
            int hPadding = AppUtils.dpToPxInt(6);
            int vPadding = AppUtils.dpToPxInt(4);
            setPadding(hPadding, vPadding, hPadding, vPadding);
            setTextColor( ColorPalette.getColor2( ResourceIds.filterTextColor ));
            setHintTextColor( ColorPalette.getColor2( ResourceIds.filterTextColor ));
        }
        setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setMaxLines(1);
        // setSingleLine swaps in a single-line transformation method, which would replace password
        // masking.
        if ( !isPasswordInputType(getInputType()) ) {
            setSingleLine();
        }
        // Replaces the LEFT | CENTER_VERTICAL set above, so the text ends up centered
        // horizontally.
        setGravity( Gravity.CENTER_HORIZONTAL );
        // Assigns rather than ORs, so any earlier IME options are dropped; the keyboard shows a
        // search action and no fullscreen extract UI.
        setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        setBackgroundResource( DrawableIds.filterBackground );
        // Replaces any existing filters; for example, a 15th typed character is rejected.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(14) } );

        addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Fires after every change, including setText from code and the clear button's
                // empty text.
                if (searchListener != null)
                    searchListener.onSearch();
                if (clearButton != null) {
                    clearButton.setVisibility( editable.length() > 0 ? View.VISIBLE : View.INVISIBLE );
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
        AppUtils.setCursorDrawable(this, DrawableIds.filterCursor);
    }


    public void setOnSearchListener( SearchListener listener)
    {
        searchListener = listener;
    }

    private static boolean isPasswordInputType(int inputType)
    {
        // Masks to the class and variation bits so flags do not affect the match. TYPE_CLASS_TEXT
        // | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS still counts as a
        // password.
        final int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if ( isInEditMode() )
        {
            super.setTypeface(tf, style);
        }
        else
        {
            // Both arguments are ignored; each call outside edit mode reloads Regular from assets.
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            super.setTypeface(tf);
        }
    }
}
