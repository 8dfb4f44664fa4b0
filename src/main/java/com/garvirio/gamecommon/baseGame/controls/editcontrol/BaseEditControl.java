/*
 * An AppCompatEditText base that reads font and hint from layout attributes, keeps a fixed
 * single-line, 30dp-tall shape and remembers a chosen Typeface. Once font is set, both setTypeface
 * overloads apply it in place of the typeface passed in. This means later framework or caller
 * styling cannot replace it; while font is null they pass through. Error text goes through
 * setError with a 14dp span, and a Back key seen before the IME is reported to an optional
 * DismissKeyboardListener.
 */
package com.garvirio.gamecommon.baseGame.controls.editcontrol;

import android.text.Spanned;
import android.view.inputmethod.EditorInfo;
import android.view.Gravity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.text.AppUtils;

import app.main.StyleableAttrs;

public class BaseEditControl extends AppCompatEditText {
    /**
     * Optional; while null, a Back key before the IME only gets the default handling.
     */
    private DismissKeyboardListener dismissListener;
    /**
     * Set by loadTypeface or setFont(Typeface); once non-null it overrides every setTypeface call
     * outside edit mode.
     */
    private Typeface font;

    public BaseEditControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public interface DismissKeyboardListener {
        void onDismissKeyboard();
    }

    public BaseEditControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Layout previews and code-only construction skip the attributes. The TypedArray is
        // recycled only after its values are copied out as strings.
        if (!isInEditMode() && attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.EditControl, 0, 0);
            String sFont = a.getString(StyleableAttrs.EditControl_font);
            String sHint = a.getString(StyleableAttrs.EditControl_hint);
            a.recycle();
            // Runs even when sFont is null. In that case loadTypeface picks a Roboto file from the
            // current typeface style.
            setFont(sFont);
            if (sHint != null && sHint.length() > 0) {
                setHint(AppUtils.localize(sHint));
            }
        }
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setMaxLines(1);
        // The flag is ORed in so existing IME options survive.
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * An asset path in fontPath wins. Otherwise the Typeface style picks the Roboto file: 1 bold, 2
     * italic, 3 bold italic, anything else regular.
     */
    protected final void loadTypeface(String fontPath, int style) {
        Typeface typeface;
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        } else if (style != 1) {
            if (style == 2) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");
            } else if (style != 3) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            } else {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-BoldItalic.ttf");
            }
        } else {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
        }
        this.font = typeface;
        // Calls super directly because this class's own setTypeface(Typeface, int) would drop the
        // style once font is set.
        super.setTypeface(typeface, style);
    }

    /**
     * message must not be null. An empty message clears the error. Otherwise the text is shown at
     * 14dp, with an exclusive span over the whole string.
     */
    public void showError(String message, Drawable pDrawable) {
        if (message.length() > 0) {
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setError(spannableString, pDrawable);
            return;
        }
        setError(null);
    }

    /**
     * Same effect as resetError here; EditControl tells the two apart by the background each one
     * sets.
     */
    public void clearError() {
        setError(null);
    }

    public void resetError() {
        setError(null);
    }

    public final Typeface getFont() {
        return this.font;
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key code is checked, so the listener fires for each Back event that reaches
        // this method. Returning super's result keeps the normal IME handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DismissKeyboardListener dismissKeyboardListener = this.dismissListener;
            if (dismissKeyboardListener != null) {
                dismissKeyboardListener.onDismissKeyboard();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    // Always measures with an exact height; 30dp unless the parent fixes it.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.EXACTLY);
        } else {
            // Any non-exact height, such as wrap_content, becomes exactly 30dp whatever the
            // content needs.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AppUtils.dpToPxInt(30), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the value; the view keeps its current typeface until the next setTypeface call.
     */
    public final void setFont(Typeface typeface) {
        this.font = typeface;
    }

    /**
     * Empty text passes null to setError, which clears the popup. EditControl and FormEditControl
     * override this method.
     */
    public void setInvalid(String pErrorText) {
        SpannableString spannableString = null;
        if (pErrorText.length() > 0) {
            spannableString = new SpannableString(pErrorText);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, pErrorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setError(spannableString);
    }

    public final void setMaxLenght(int maxLength) {
        // Replaces every installed input filter, not only an earlier length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public final void setOnDissmisKeyboardListener(DismissKeyboardListener dismissKeyboardListener) {
        this.dismissListener = dismissKeyboardListener;
    }

    public final void setStyle(int style) {
        // A null path lets the style alone choose the Roboto file.
        loadTypeface(null, style);
    }

    public void setTypeface(Typeface tf) {
        if (isInEditMode()) {
            super.setTypeface(tf);
            return;
        }
        // The passed tf is ignored whenever font is set.
        Typeface typeface = this.font;
        if (typeface == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(typeface);
        }
    }

    public void setTypeface(Typeface tf, int style) {
        if (isInEditMode()) {
            super.setTypeface(tf, style);
            return;
        }
        Typeface typeface = this.font;
        if (typeface == null) {
            super.setTypeface(tf, style);
        } else {
            // The style argument is dropped when font is set; only loadTypeface applies a style
            // together with font.
            super.setTypeface(typeface);
        }
    }

    protected final void setFont(String fontPath) {
        // Keeps the current style, so a bold field given a null path reloads Roboto-Bold. With no
        // typeface the style is 0 and Regular loads.
        Typeface typeface = getTypeface();
        loadTypeface(fontPath, typeface != null ? typeface.getStyle() : 0);
    }
}
