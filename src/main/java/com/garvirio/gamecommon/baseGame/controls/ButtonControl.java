/*
 * Builds a styled button whose background, side images, icon, font and text case come from custom
 * layout attributes. Assets are looked up by name through AssetManager. The constructor reads the
 * attributes once, sets the background and side images, prepares a tinted icon and loads the font.
 * Sizing then happens in two places: onMeasure keeps a fixed aspect ratio through
 * AspectRatioMeasurer when one is known, and onSizeChanged scales text, padding and the icon to
 * the new height. An optional alpha pulse runs on an animator that is paused and resumed with
 * window attachment and visibility.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

import app.main.StyleableAttrs;

import app.ui.Animations;
import app.ui.AspectRatioMeasurer;

public class ButtonControl extends AppCompatButton{
    private AspectRatioMeasurer aspectHelper = null;
    /**
     * Width divided by height, where 0 means no fixed ratio. It comes from the aspectRatio
     * attribute or, if that is 0, from the background bitmap; a 300x100 image gives 3.0.
     */
    private  float aspectRatio;
    /**
     * Case rule applied by setText: 0 leaves text as is, 1 makes it upper case, 2 lower case, and
     * 3 puts the first letter in upper case and the rest in lower case. Other values leave text
     * unchanged. The default is upper case.
     */
    private int textCase = 1;
    /**
     * Once loadTypeface sets this, both setTypeface overrides replace whatever face is passed in
     * with this one.
     */
    private Typeface customTypeface;
    /**
     * Tinted icon built by applyIcon; it is placed on the button only in onSizeChanged.
     */
    private ScaleDrawable iconDrawable;
    /**
     * 0 puts the icon on the left; any other value puts it on the right.
     */
    private int iconPosition;
    /**
     * Raw iconType attribute. When it is 0, onSizeChanged never attaches iconDrawable, even after
     * setButtonIcon.
     */
    private int iconType;
    /**
     * Text size as a fraction of the button height, applied in onSizeChanged. It is 0.35 by
     * default when attributes are read, so a 100 px high button gets 35 px text.
     */
    private float textSizeRatio;
    /**
     * Non-null only while a pulse exists; startPulse and stopPulse use null as the on/off flag.
     */
    private Animations.FloatAnimator pulseAnimator;

    /**
     * Maps the integer iconType attribute to an asset image path. NONE's path is never loaded
     * because applyIcon skips NONE.
     */
    public enum IconType{
        NONE(0, "none"),
        THICK(1, "images/thick_button_icon.png"),
        X(2, "images/x_button_icon.png"),
        UP(3, "images/up_button_icon.png"),
        DOWN(4, "images/down_button_icon.png"),
        ADD(5, "images/add_button_icon.png"),
        EDIT(6, "images/edit_button_icon.png"),
        BACK(7, "images/back_button.png"),
        PROFILE(8, "images/profile_button.png"),
        AVATAR(9, "images/avatar_change_icon.png"),
        DELETE(10, "images/delete_icon.png"),
        REGISTER(11, "images/register_button_icon.png"),
        UNREGISTER(12, "images/unregister_button_icon.png");

        final int value;
        String assetPath;

        IconType(int value, String assetPath)
        {
            this.value = value;
            this.assetPath = assetPath;
        }

        /**
         * Linear scan over the constants. Any value with no match, such as 13 or -1, yields NONE
         * rather than an error.
         */
        public static IconType fromValue(int value)
        {
            for (IconType t : values()) {
                if(t.value == value)
                    return t;
            }
            return NONE;
        }
    }

    public ButtonControl(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Loads the icon image, rotates it if a nonzero angle is given, and recolors it in the current
     * text color while keeping its shape from its alpha channel. The color is read once here, so a
     * later text color change does not recolor the icon. If decoding returns null, iconDrawable
     * keeps its previous value.
     */
    private void applyIcon(IconType iconType, float rotateDegree) {
        if (IconType.NONE != iconType) {
            Bitmap bitmap = AssetManager.getInstance().decodeBitmap(iconType.assetPath);
            if (bitmap != null) {
                if (rotateDegree != 0) {
                    bitmap = AppUtils.rotateBitmap(bitmap, rotateDegree);
                }
                // tint the icon with the current text color, using the icon as alpha mask
                Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(dest);
                Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawColor(getCurrentTextColor());
                // The destination was first filled with the text color. DST_IN then keeps that
                // color only where the icon is opaque, scaled by the icon's alpha, so transparent
                // icon pixels stay transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, null, bounds, paint);
                paint.setXfermode(null);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), dest);
                // getHeight here resolves to the button's height, since ScaleDrawable has no such
                // method. The icon is a square 65% of the button height, for example 65x65 px on a
                // 100 px button, read whenever its bounds are taken.
                iconDrawable = new ScaleDrawable(drawable, Gravity.CENTER, 1f, 1f) {
                    int iconHeight() {
                        return (int) (getHeight() * 0.65f);
                    }

                    @Override
                    public int getIntrinsicHeight() {
                        return iconHeight();
                    }

                    @Override
                    public int getIntrinsicWidth() {
                        return iconHeight();
                    }
                };
                // A ScaleDrawable draws nothing at level 0; level 10000 with scale 1 draws the
                // wrapped bitmap at its full bounds.
                iconDrawable.setLevel(10000);
            }
        }
    }

    /**
     * Creates and starts an animator only if none exists, so repeated calls do not stack
     * animators. Each animated value, built from the constructor values 1 and 0.5, goes straight
     * to the view alpha. REVERSE with INFINITE makes it swing back and forth every 1000 ms until
     * cancelled.
     */
    private void startPulse() {
        if (pulseAnimator == null) {
            pulseAnimator = new Animations.FloatAnimator(1, 0.5f) {
                @Override
                protected void onFloatValue(float value) {
                    setAlpha(value);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cancelling could leave the alpha mid-swing, so it is put back to fully
                    // opaque.
                    setAlpha(1.0f);
                }
            };
            pulseAnimator.setDuration(1000);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.start();
        }
    }

    /**
     * Cancelling fires onAnimationCancel, and the explicit setAlpha also covers the case where no
     * animator existed. Clearing the field lets a later startPulse build a fresh animator.
     */
    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        setAlpha(1.0f);
    }

    /**
     * Reads image names for the four sides and replaces only the sides that were given, keeping
     * the existing compound drawables elsewhere. getCompoundDrawables orders them left, top,
     * right, bottom, which is why left goes to index 0 and top to index 1.
     */
    private void setCompoundDrawables(TypedArray attrs) {
        String top = attrs.getString(StyleableAttrs.ButtonControl_drawableTop);
        String left = attrs.getString(StyleableAttrs.ButtonControl_drawableLeft);
        String right = attrs.getString(StyleableAttrs.ButtonControl_drawableRight);
        String bottom = attrs.getString(StyleableAttrs.ButtonControl_drawableBottom);
        Drawable[] drawables = getCompoundDrawables();

        if (left != null) {
            drawables[0] = AssetManager.getInstance().getDrawableByName(left);
        }
        if (top != null) {
            drawables[1] = AssetManager.getInstance().getDrawableByName(top);
        }
        if (right != null) {
            drawables[2] = AssetManager.getInstance().getDrawableByName(right);
        }
        if (bottom != null) {
            drawables[3] = AssetManager.getInstance().getDrawableByName(bottom);
        }
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void setStateBackground(TypedArray attrs) {
        String defaultImage = attrs.getString(StyleableAttrs.ButtonControl_defaultBackground);
        String pressedImage = attrs.getString(StyleableAttrs.ButtonControl_pressedBackground);
        setStateDrawables(defaultImage, pressedImage);
    }

    /**
     * Builds a StateListDrawable background from named images; if both names are null, the
     * background is left untouched. Entries are matched in the order they were added, so a
     * disabled button shows the default image. The first entry matches any enabled button that is
     * not pressed, so the focused entry only takes effect when no default image was given.
     */
    public void setStateDrawables(String defaultImage, String pressedImage) {
        if (defaultImage != null || pressedImage != null) {
            StateListDrawable drawable = new StateListDrawable();
            if (defaultImage != null) {
                Drawable defDrawable = AssetManager.getInstance().getDrawableByName(defaultImage);
                drawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, defDrawable);
                drawable.addState(new int[]{-android.R.attr.state_enabled}, defDrawable);
            }
            if (pressedImage != null) {
                Drawable pressDrawable = AssetManager.getInstance().getDrawableByName(pressedImage);
                drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressDrawable);
                drawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, pressDrawable);
            }
            setBackground(drawable);
            // take the aspect ratio from the background bitmap when none was given
            if (aspectRatio == 0 && drawable.getCurrent() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                // This also caps the view at the bitmap's pixel size. If this runs after the
                // constructor, aspectHelper is still null, so onMeasure falls back to default
                // measuring despite the new ratio.
                aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                setMaxWidth(bitmap.getWidth());
                setMaxHeight(bitmap.getHeight());
            }
        }
    }

    /**
     * Loads a font from the app's assets: the given path if there is one, otherwise Roboto Bold
     * when style is 1 and Roboto Regular for any other style. The face is stored before the super
     * call so the setTypeface overrides pass it through.
     */
    protected void loadTypeface(String font, int style) {
        if (font != null) {
            customTypeface = Typeface.createFromAsset(getContext().getAssets(), font);
        } else if (style == 1) {
            customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
        } else {
            customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        }
        super.setTypeface(customTypeface, style);
    }

    /**
     * Pauses the infinite pulse so the animator does not keep running after the view leaves the
     * window. It resumes when the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pulseAnimator != null && getVisibility() == View.VISIBLE) {
            pulseAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            pulseAnimator.pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a ratio, the height is forced to exactly 30 dp unless the parent gave an exact
        // height. The width keeps EXACTLY mode when given and otherwise becomes AT_MOST.
        if (aspectRatio == 0) {
            super.onMeasure(
                    (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) ? MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.AT_MOST),
                    (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) ? MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(AppUtils.dpToPxInt(30), MeasureSpec.EXACTLY)
            );
        } else if (aspectHelper != null) {
            // With a ratio, the helper derives one side from the other, and its result is applied
            // directly without calling super.onMeasure.
            aspectHelper.measure2(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(aspectHelper.getMeasuredWidth(), aspectHelper.getMeasuredHeight());
        } else {
            // Reached when a ratio exists but no helper does, for example when setStateDrawables
            // set the ratio after construction.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Runs once the new height is known, so text size, padding and icon can follow it. For h = 100
     * with ratio 0.35: text is 35 px and padding is 40, giving 20 px on the left, 40 px on the
     * right and 20 px between icon and text.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, h * textSizeRatio);

        int padding = (int) (h * 0.4f);

        // The icon is attached only here, with its intrinsic size taken from the current height.
        // An icon set by setButtonIcon therefore appears at the next size change, and only if the
        // iconType attribute was nonzero. Top and bottom padding are set to zero.
        if (iconType != 0 && iconDrawable != null) {
            setPadding(padding / 2, 0, padding, 0);
            setCompoundDrawablePadding(padding / 2);
            if (iconPosition == 0) {
                setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Rebuilds iconDrawable without rotation; see onSizeChanged for when it becomes visible.
     */
    public void setButtonIcon(IconType type) {
        applyIcon(type, 0);
    }

    /**
     * true dims the button to 40% alpha and disables it; false restores full alpha and enables it.
     */
    public void setDisable(boolean value) {
        if (value) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.0f);
        }
        setEnabled(!value);
    }

    /**
     * Keeps the current style while switching the font file, or uses bold if no typeface is set.
     */
    protected void setFont(String font) {
        Typeface typeface = getTypeface();
        loadTypeface(font, typeface != null ? typeface.getStyle() : Typeface.BOLD);
    }

    public void setPulse(boolean enabled) {
        if (enabled) {
            startPulse();
        } else {
            stopPulse();
        }
    }

    /**
     * Style 1 picks Roboto Bold; anything else picks Roboto Regular.
     */
    public void setStyle(int style) {
        loadTypeface(null, style);
    }

    /**
     * Applies the textCase rule on every text change, not just to the attribute text. Calls made
     * while the superclass constructor runs see textCase as 0, since field initializers have not
     * run yet, so that text passes unchanged. Case 3 turns "hELLO world" into "Hello world".
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String raw = text.toString();
        switch (textCase) {
            case 3:
                text = raw.isEmpty() ? raw : Character.toUpperCase(raw.charAt(0)) + raw.substring(1).toLowerCase();
                break;
            case 2:
                text = raw.toLowerCase();
                break;
            case 1:
                text = raw.toUpperCase();
                break;
            case 0:
                text = raw;
                break;
            default:
                break;
        }
        super.setText(text, type);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A loaded custom face wins over any face passed in.
        if (customTypeface == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(customTypeface);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (customTypeface == null) {
            super.setTypeface(tf, style);
        } else {
            // The requested style is ignored when a custom face is loaded; the style then comes
            // only from loadTypeface.
            super.setTypeface(customTypeface);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change of visibility pauses or resumes the animator, so repeated calls with
        // the same value leave it alone. super.setVisibility comes last because the check compares
        // against the old value.
        if (pulseAnimator != null && visibility != getVisibility()) {
            if (visibility == View.VISIBLE) {
                pulseAnimator.resume();
            } else {
                pulseAnimator.pause();
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Reads attributes only at run time and only when an AttributeSet is given. In the layout
     * editor, or without attributes, none of the custom setup runs and fields keep their Java
     * defaults; for example, textSizeRatio stays 0.
     */
    public ButtonControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setGravity(Gravity.CENTER);

        if (!isInEditMode() && attrs != null) {
            TypedArray styledAttrs = getContext().getTheme()
                    .obtainStyledAttributes(attrs, StyleableAttrs.ButtonControl, 0, 0);
            String font = styledAttrs.getString(StyleableAttrs.ButtonControl_font);
            String buttonText = styledAttrs.getString(StyleableAttrs.ButtonControl_text);
            textCase = styledAttrs.getInt(StyleableAttrs.ButtonControl_textCase, textCase);
            aspectRatio = styledAttrs.getFloat(StyleableAttrs.ButtonControl_aspectRatio, 0);
            textSizeRatio = styledAttrs.getFloat(StyleableAttrs.ButtonControl_textSizeRatio, 0.35f);
            iconType = styledAttrs.getInteger(StyleableAttrs.ButtonControl_iconType, 0);
            iconPosition = styledAttrs.getInt(StyleableAttrs.ButtonControl_iconPosition, 0);
            float iconRotate = styledAttrs.getFloat(StyleableAttrs.ButtonControl_iconRotation, 0.0f);

            // A single background image takes precedence; the default and pressed images are read
            // only when it is absent.
            if (styledAttrs.hasValue(StyleableAttrs.ButtonControl_background)) {
                setBackground(AssetManager.getInstance()
                        .getDrawableByName(styledAttrs.getString(StyleableAttrs.ButtonControl_background)));
            } else {
                setStateBackground(styledAttrs);
            }
            setCompoundDrawables(styledAttrs);
            // Runs after the background is set, so the icon takes the text color as it stands at
            // this point.
            applyIcon(ButtonControl.IconType.fromValue(iconType), iconRotate);
            // Every needed attribute has already been read into a local, so the TypedArray is not
            // touched after recycling.
            styledAttrs.recycle();
            setFont(font);

            // The attribute text is localized with a case-matching helper and then goes through
            // setText, which applies textCase again.
            if (buttonText != null && !buttonText.isEmpty()) {
                switch (textCase) {
                    case 3:
                        setText(AppUtils.localizeTitleCase(buttonText));
                        break;
                    case 2:
                        setText(AppUtils.localizeLowerCase(buttonText));
                        break;
                    case 1:
                        setText(AppUtils.localizeUpperCase(buttonText));
                        break;
                    case 0:
                        setText(AppUtils.localize(buttonText));
                }
            }
            // Created last so that a ratio taken from the background bitmap also gets a helper.
            if (aspectRatio != 0) {
                this.aspectHelper = new AspectRatioMeasurer(aspectRatio);
            }
        }
    }
}
