/*
 * Sets up a one-line chat input box. Size, padding, colors, font, length limit and cursor are
 * fixed in code when the view is built. A listener can be told when the back key reaches the view
 * before the keyboard handles it.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.main.ResourceIds;
import app.main.DimenIds;
import app.main.DrawableIds;

public class ChatEditControl extends AppCompatEditText {
    private DismissKeyboardListener dismissKeyboardListener;

    /**
     * Colors and pixel padding rely on the app's helpers, so they are skipped in the layout
     * editor. Single-line mode is turned on only when the input type lacks the password variation
     * bit, and input is capped at 240 characters.
     */
    private void setupAppearance() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.chat_edit_text_size));
        if (!isInEditMode()) {
            int padding = AppUtils.dpToPxInt(8);
            int vertical = AppUtils.dpToPxInt(6);
            setPadding(padding, vertical, padding, vertical);
            setTextColor(ColorPalette.getColor2(ResourceIds.chat_edit_text));
            setHintTextColor(ColorPalette.getColor2(ResourceIds.chat_edit_text));
        }
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setMaxLines(1);
        if ((getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0) {
            setSingleLine();
        }
        // Asks the keyboard not to switch to full-screen extract mode, for example in landscape.
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(240)});
        AppUtils.setCursorDrawable(this, DrawableIds.chat_edit_cursor);
    }

    /**
     * Precondition: the view must sit inside a ViewGroup; with no parent, the cast or removeView
     * call fails.
     */
    public void detachListeners() {
        setOnDissmisKeyboardListener(null);
        setOnLongClickListener(null);
        setOnEditorActionListener(null);
        setOnKeyListener(null);
        setOnTouchListener(null);
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // There is no action check, so the listener runs for both the down and up events of one
        // back press. The super call still lets the keyboard close.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissKeyboardListener != null) {
            dismissKeyboardListener.onDismissKeyboard();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnDissmisKeyboardListener(DismissKeyboardListener listener) {
        dismissKeyboardListener = listener;
    }

    /**
     * Outside the layout editor, any requested face and style is replaced by Roboto Regular from
     * the assets.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (isInEditMode()) {
            super.setTypeface(tf, style);
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
        }
    }

    public interface DismissKeyboardListener {
        void onDismissKeyboard();
    }

    public ChatEditControl(Context context, AttributeSet attributes) {
        super(context, attributes);
        setupAppearance();
    }
}
