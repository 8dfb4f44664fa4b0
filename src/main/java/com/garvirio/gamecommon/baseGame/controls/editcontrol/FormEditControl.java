/*
 * A form field that reports IME Done and Back releases to a FormEditListener. It hands error text
 * to an ErrorStateListener instead of showing a popup itself; ValidationErrorControl implements
 * that listener and becomes visible with the message. Text direction follows the content,
 * recomputed after every change: blank text uses one direction value and any other text another.
 */
package com.garvirio.gamecommon.baseGame.controls.editcontrol;

import kotlin.text.StringsKt;

import android.view.inputmethod.EditorInfo;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.text.AppUtils;

import app.main.DrawableIds;

public final class
FormEditControl extends BaseEditControl {
    private FormEditListener listener;
    private ErrorStateListener stateListener;

    public FormEditControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final FormEditListener getListener() {
        return this.listener;
    }

    public void onEditorAction(int action) {
        // The listener runs before the default action handling.
        if (action == EditorInfo.IME_ACTION_DONE) {
            FormEditListener formEditListener = this.listener;
            if (formEditListener != null) {
                formEditListener.onDone(this);
            }
        }
        super.onEditorAction(action);
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back key on release, so one press reports once. The event then goes
        // to dispatchKeyEvent rather than BaseEditControl.onKeyPreIme, so the
        // DismissKeyboardListener never fires for this class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            FormEditListener formEditListener = this.listener;
            if (formEditListener != null) {
                formEditListener.onBackPressed(this);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Overrides BaseEditControl.setInvalid, so no setError popup appears. With no state listener
     * the call does nothing.
     */
    public void setInvalid(String pErrorText) {
        ErrorStateListener errorStateListener = this.stateListener;
        if (errorStateListener != null) {
            errorStateListener.onErrorChanged(pErrorText);
        }
    }

    public final void setListener(FormEditListener formEditListener) {
        this.listener = formEditListener;
    }

    public final void setStateChangeListener(ErrorStateListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }

    public FormEditControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppUtils.setCursorDrawable(this, DrawableIds.formCursor);
        // Starting direction 4 and alignment 6; the watcher below switches the direction between 4
        // and 3.
        setTextDirection(4);
        setTextAlignment(6);
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as blank. For example, "  " keeps 4 while " a" sets
                // 3.
                FormEditControl.this.setTextDirection(StringsKt.isBlank(editable) ? 4 : 3);
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Implemented by ValidationErrorControl, which shows itself on each report.
     */
    public interface ErrorStateListener {
        void onErrorChanged(String pErrorText);
    }

    /**
     * Both callbacks receive the field, so one listener can serve several fields.
     */
    public interface FormEditListener {
        void onDone(FormEditControl formEditControl);

        void onBackPressed(FormEditControl formEditControl);
    }
}
