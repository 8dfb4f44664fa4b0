/*
 * Numeric keypad for entering a PIN, built from a layout with ten digit keys plus delete and
 * clear. The constructor gives each key a normal and pressed background with its label painted
 * into a scaled bitmap, and registers itself as every key's click handler. A click becomes
 * onDigit, onDelete or onClear on the KeyboardListener; then the optional click callback runs and
 * the current sound set is told the key's position.
 */
package com.garvirio.gamecommon.baseGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.sound.SoundSetRegistry;
import app.text.AppUtils;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SafeKeyboardControl extends TableLayout implements View.OnClickListener {
    /*
    MEMBERS
     */
    public Map<Integer, View> views;
    /**
     * Shared by all key labels; createKeyDrawable sets its color before each layer it draws.
     */
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private KeyboardListener listener;
    private Function0<Unit> clickCallback;
    /**
     * Order is key0 to key9, delete, clear, so a digit key's position in this list equals its
     * digit and onClick relies on that.
     */
    private final ArrayList<View> keyViews;

    public SafeKeyboardControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new LinkedHashMap<>();

        keyPaint.setTextAlign(Paint.Align.CENTER);
        keyPaint.setTextSize(AppUtils.dpToPx(28));
        keyPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf"));

        inflate(context, UiResourceIds.safeKeyboardLayout, this);
        // The 8 pixels of padding match the 8-pixel stroke of the rounded border below.
        setPadding(8, 8, 8, 8);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(15f);
        drawable.setStroke(8, -8750469);
        setBackground(drawable);

        View[] viewElements = {
                findViewById(ViewIds2.key0),
                findViewById(ViewIds2.key1),
                findViewById(ViewIds2.key2),
                findViewById(ViewIds2.key3),
                findViewById(ViewIds2.key4),
                findViewById(ViewIds2.key5),
                findViewById(ViewIds2.key6),
                findViewById(ViewIds2.key7),
                findViewById(ViewIds2.key8),
                findViewById(ViewIds2.key9),
                findViewById(ViewIds2.keyDelete),
                findViewById(ViewIds2.keyClear),
        };

        keyViews = CollectionsKt.arrayListOf(viewElements);

        int i = 0;
        for (Iterator<View> it = keyViews.iterator(); it.hasNext(); i++) {
            View value = it.next();
            value.setOnClickListener(this);
            // Positions 0 to 9 are labelled with their digit, 10 with "<" for delete and 11 with
            // "C" for clear.
            if (i >= 0 && i < 10) {
                value.setBackground(createKeyBackground(String.valueOf(i)));
            } else if (i == 10) {
                value.setBackground(createKeyBackground("<"));
            } else if (i == 11) {
                value.setBackground(createKeyBackground("C"));
            }
        }
    }

    /**
     * Loads the key image, scales it by 1.12 both ways (100x80 becomes 112x89 after truncation)
     * and paints the label centered on it.
     */
    private Drawable createKeyDrawable(String path, String text, boolean isPressed) {
        Bitmap responseBitmap = AssetManager.getInstance().decodeBitmap(path);
        Bitmap bitmap = AppUtils.scaleBitmap(responseBitmap,
                (int) (responseBitmap.getWidth() * 1.12),
                (int) (responseBitmap.getHeight() * 1.12));
        float baseX = bitmap.getWidth() / 2f;
        // Subtracting half of descent plus ascent (ascent is negative) puts the text's visual
        // middle at the bitmap's middle.
        float baseY = bitmap.getHeight() / 2f - (keyPaint.descent() + keyPaint.ascent()) / 2f;
        // Pressed draws a black copy 0.8 dp lower under the highlighted label; normal draws a
        // white copy 0.8 dp below and a black copy 0.8 dp above, under the label in the theme's
        // key color.
        if (isPressed) {
            keyPaint.setColor(Color.BLACK);
            new Canvas(bitmap).drawText(text, baseX, baseY + AppUtils.dpToPx(0.8f), keyPaint);
            keyPaint.setColor(-16342);
            new Canvas(bitmap).drawText(text, baseX, baseY, keyPaint); // highlight
        } else {
            keyPaint.setColor(Color.WHITE);
            new Canvas(bitmap).drawText(text, baseX, baseY + AppUtils.dpToPx(0.8f), keyPaint);
            keyPaint.setColor(Color.BLACK);
            new Canvas(bitmap).drawText(text, baseX, baseY - AppUtils.dpToPx(0.8f), keyPaint);
            keyPaint.setColor(ColorPalette.getColor2(ResourceIds.safeKeyText));
            new Canvas(bitmap).drawText(text, baseX, baseY, keyPaint);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    private StateListDrawable createKeyBackground(String text) {
        Drawable btnNormal = createKeyDrawable(
                "images/safe_keyboard_btn.png",
                text, false);

        Drawable btnPressed = createKeyDrawable(
                "images/safe_keyboard_btn_pressed.png",
                text, true);

        // create and return state list drawable.

        final StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so the not-pressed
        // enabled entry is tested before the pressed ones and a disabled key always shows the
        // normal image.
        int[] stateSet = {-android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateListDrawable.addState(stateSet, btnNormal);
        stateSet = new int[]{-android.R.attr.state_enabled};
        stateListDrawable.addState(stateSet, btnNormal);
        stateSet = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateListDrawable.addState(stateSet, btnPressed);
        stateSet = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};
        stateListDrawable.addState(stateSet, btnPressed);

        return stateListDrawable;
    }

    /*
    PROPERTIES
     */
    public final Function0<Unit> getClickCallback() {
        return clickCallback;
    }

    public final KeyboardListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View view) {
        // Position of the clicked key in keyViews, or -1 if the view isn't one of them; for a
        // digit key it is the digit itself.
        int index = CollectionsKt.indexOf(keyViews, view);
        final Integer viewId = view != null ? view.getId() : null;
        boolean isDigit;
        boolean matchedKey1;
        boolean matchedKey2;
        boolean matchedKey3;
        boolean matchedKey4;
        boolean matchedKey5;
        boolean matchedKey6;
        boolean matchedKey7;
        boolean matchedKey0 = false;
        // Each flag is true when the one before is true or the id matches its key, so the chain
        // ends with isDigit true for any of key0 to key9; key3, for example, sets matchedKey3 and
        // every flag after it.
        if (viewId != null && viewId == ViewIds2.key0) {
            matchedKey0 = true;
        }
        if (!matchedKey0 && (viewId == null || viewId != ViewIds2.key1)) {
            matchedKey1 = false;
        } else {
            matchedKey1 = true;
        }
        if (!matchedKey1 && (viewId == null || viewId != ViewIds2.key2)) {
            matchedKey2 = false;
        } else {
            matchedKey2 = true;
        }
        if (!matchedKey2 && (viewId == null || viewId != ViewIds2.key3)) {
            matchedKey3 = false;
        } else {
            matchedKey3 = true;
        }
        if (!matchedKey3 && (viewId == null || viewId != ViewIds2.key4)) {
            matchedKey4 = false;
        } else {
            matchedKey4 = true;
        }
        if (!matchedKey4 && (viewId == null || viewId != ViewIds2.key5)) {
            matchedKey5 = false;
        } else {
            matchedKey5 = true;
        }
        if (!matchedKey5 && (viewId == null || viewId != ViewIds2.key6)) {
            matchedKey6 = false;
        } else {
            matchedKey6 = true;
        }
        if (!matchedKey6 && (viewId == null || viewId != ViewIds2.key7)) {
            matchedKey7 = false;
        } else {
            matchedKey7 = true;
        }
        if (!matchedKey7 && (viewId == null || viewId != ViewIds2.key8)) {
            isDigit = false;
        } else {
            isDigit = true;
        }
        if (!isDigit && (viewId == null || viewId != ViewIds2.key9)) {
            isDigit = false;
        } else {
            isDigit = true;
        }
        if (!isDigit && (viewId == null || viewId != ViewIds2.key0)) {
            isDigit = false;
        } else {
            isDigit = true;
        }


        // A digit key sends its list position as text, so key7 gives "7"; delete and clear are
        // matched by id, and a null listener skips the call.
        if (isDigit) {
            if (listener != null) listener.onDigit(String.valueOf(index));
        } else if (viewId != null && viewId == ViewIds2.keyDelete) {
            if (listener != null) listener.onDelete();
        } else if (viewId != null && viewId == ViewIds2.keyClear) {
            if (listener != null) listener.onClear();
        }

        // Runs on every click, digit or not, even when no listener is set.
        if (clickCallback != null) clickCallback.invoke();

        // Gets the list position, 0 to 11 for the keys, so delete and clear trigger it too.
        SoundSetRegistry.getInstance().getCurrentSoundSet().onBetChanged(index);
    }

    public final void setClickCallback(Function0<Unit> pClickCallback) {
        clickCallback = pClickCallback;
    }

    public final void setListener(KeyboardListener pListener) {
        listener = pListener;
    }

    /**
     * SafeDisplay implements this to edit its pin.
     */
    public interface KeyboardListener {
        void onDelete();

        void onClear();

        void onDigit(String pNumber);
    }
}
