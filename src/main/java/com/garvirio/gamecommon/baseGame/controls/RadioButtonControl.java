/*
 * A radio button whose check indicator comes from two asset images shown in a fixed 16 dp box, and
 * whose text uses a Roboto asset font picked by style. The constructor builds the state-list
 * indicator and reads optional localized text from XML attributes. It then calls setFont with the
 * style of the current typeface. Once setFont has stored a typeface in the field, both setTypeface
 * overrides ignore their argument and reapply the stored font. Because of that, setStyle is how
 * the weight is changed.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.StyleableAttrs;
import app.text.AppUtils;

public class RadioButtonControl extends AppCompatRadioButton {
    /**
     * Null until setFont runs. While it is null, the setTypeface overrides pass calls straight
     * through, which is what happens while the superclass constructor runs.
     */
    Typeface typeface;

    public RadioButtonControl(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RadioButtonControl(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        Drawable checked = AssetManager.getInstance().getDrawableByName("images/radio_button_on.png");
        Drawable unchecked = AssetManager.getInstance().getDrawableByName("images/radio_button_off.png");

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the checked state must come
        // before the empty state set, which matches everything.
        drawable.addState(
                new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(
                new int[]{},
                unchecked);

        // The subclass reports 16 dp as both the minimum and intrinsic size, so the indicator is
        // laid out in a 16 dp box whatever the size of the source images.
        ScaleDrawable scaledDrawable = new ScaleDrawable(drawable, Gravity.CENTER, 1f, 1f) {
            @Override
            public int getMinimumWidth() {
                return AppUtils.dpToPxInt(16);
            }

            @Override
            public int getMinimumHeight() {
                return AppUtils.dpToPxInt(16);
            }

            @Override
            public int getIntrinsicWidth() {
                return AppUtils.dpToPxInt(16);
            }

            @Override
            public int getIntrinsicHeight() {
                return AppUtils.dpToPxInt(16);
            }
        };
        // Level 10000 is the maximum. With scale factors of 1, the wrapped drawable fills its
        // bounds, whereas at level 0 a ScaleDrawable draws nothing.
        scaledDrawable.setLevel(10000);

        setButtonDrawable(scaledDrawable);
        setBackground(null);

        // Attribute parsing and localization are skipped in the layout editor preview.
        if(!isInEditMode()) {
            if (attrs != null) {
                // initialize styleable attributes
                final int[] attrs_array = StyleableAttrs.radioAttrs;
                final TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, attrs_array, 0, 0);

                String initialText = ta.getString(StyleableAttrs.radioTextAttr);
                int initialTextType = ta.getInt(StyleableAttrs.radioTextTypeAttr, 0);

                // Both values are read before recycle, because the TypedArray must not be used
                // afterwards.
                ta.recycle();

                if (initialText != null && !initialText.isEmpty()) {
                    // Text types other than 0 to 3 set no text here.
                    switch (initialTextType) {
                        case 0: { // normal text
                            setText(AppUtils.localize(initialText));
                            break;
                        }
                        case 1: { // uppercase text
                            setText(AppUtils.localizeUpperCase(initialText));
                            break;
                        }
                        case 2: { // lowercase text
                            setText(AppUtils.localizeLowerCase(initialText));
                            break;
                        }
                        case 3: { // title case text
                            setText(AppUtils.localizeTitleCase(initialText));
                            break;
                        }
                    }
                }
            }
        }

        // this.typeface is still null at this point, so getTypeface returns whatever XML or the
        // theme set. Its style, for example Typeface.BOLD, selects Roboto-Bold in setFont.
        Typeface typeface = getTypeface();
        int typefaceStyle = 0;
        if(typeface != null) {
            typefaceStyle = typeface.getStyle();
        }

        setFont(typefaceStyle);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // After setFont has run, the given style is ignored and the stored Roboto typeface is
        // reapplied.
        if (this.typeface == null)
            super.setTypeface(typeface, style);
        else super.setTypeface(this.typeface);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        if (this.typeface == null)
            super.setTypeface(typeface);
        else super.setTypeface(this.typeface);
    }

    /**
     * NORMAL, and any value other than BOLD, ITALIC or BOLD_ITALIC, loads Roboto-Regular. Every
     * call creates a new Typeface from assets and stores it, so later setTypeface calls keep this
     * font.
     */
    protected void setFont(int type) {
        switch(type) {
            case Typeface.BOLD :
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");break;
            case Typeface.ITALIC :
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");break;
            case Typeface.BOLD_ITALIC :
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-BoldItalic.ttf");break;
            default:
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");break;
        }

        super.setTypeface(typeface, type);
    }

    /**
     * Expects a Typeface style constant such as Typeface.ITALIC, because the value goes straight
     * to setFont's switch.
     */
    public void setStyle(int styleId) {
        setFont(styleId);
    }
}
