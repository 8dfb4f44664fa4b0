/*
 * Scores a password as the user types and shows the result as an animated three-colour bar. As a
 * TextWatcher, it turns each finished edit into a 0..1 score through calculateStrength, then hands
 * it to setStrength. setStrength runs a StrengthAnimation that moves the shared strength field
 * toward that score over 200 ms, invalidating on each frame. onDraw reads strength to size the
 * red, orange and green segments.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordStrengthControl extends View implements TextWatcher {
    Paint redPaint, orangePaint, greenPaint;
    /**
     * Displayed strength in the range 0..1. StrengthAnimation writes it on every frame and onDraw
     * reads it, so it can sit between the old and new scores mid-animation.
     */
    float strength = 0;

    public class StrengthAnimation extends Animation {
        private float startStrength, targetStrength;

        public StrengthAnimation(float targetStrength) {
            super();
            this.targetStrength = targetStrength;
            // Captures the value shown right now, so a new animation starts from wherever the
            // previous one stopped instead of jumping.
            this.startStrength = strength;
            this.setDuration(200);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation, e.g. start 0.2, target 0.6 and interpolatedTime 0.5 give 0.4.
            strength = (targetStrength - startStrength) * interpolatedTime + startStrength;
            invalidate();
        }
    }

    public PasswordStrengthControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // Number of runs of identical consecutive characters.
    public static int countRuns(String s) {
        if (s == null || s.length() <= 0) {
            return 0;
        }

        // A non-empty string has at least one run, so counting starts at 1, e.g. "aabbbc" yields
        // 3.
        int count = 1;
        char currentChar = s.charAt(0);
        for (int i = 1; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != currentChar) {
                count++;
                currentChar = c;
            }
        }
        
        return count;
    }

    private void initPaints() {
        redPaint = new Paint();
        redPaint.setColor(Color.argb(255, 243, 61, 58));

        orangePaint = new Paint();
        orangePaint.setColor(Color.argb(255, 255, 170, 39));

        greenPaint = new Paint();
        greenPaint.setColor(Color.argb(255, 43, 194, 78));

        this.setPadding(2, 2, 2, 2);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This local shadows the field. The field is changed only gradually, through setStrength's
        // animation.
        float strength = calculateStrength(editable.toString());
        setStrength(strength);
    }

    public float calculateStrength(String password) {

		/*
		 * Calculate strength based on combinations, not characters
		 * */

        float s = 0.0f;
        int l = countRuns(password);
        if (l > 0) {
            // Base score is runs × 50 / 32. For example, 8 runs give 12.5, and 64 or more runs
            // reach the 100 cap on their own.
            s = ((((float) l * 100) / 2) / 32);

            if (l >= 8 && l <= 15) {
                s += 10;
            }
            if (l >= 16 && l <= 32) {
                s += 15;
            }
            // if the string contains at least one upper case letter
            if (password.toLowerCase().compareTo(password) != 0) s += 15;
            // if the string contains at least one lower case letter
            if (password.toUpperCase().compareTo(password) != 0) s += 5;
            // if the string contains at least one digit
            Pattern patt = Pattern.compile("[0-9]");
            Matcher matcher = patt.matcher(password);
            // Any single digit anywhere is enough for the bonus.
            if (matcher.find()) s += 15;

            // if the password contains atleast one special character (i.e. non alpha numeric)
            String usualChars = " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";
            for (int i = 0; i < password.length(); i++) {
                // The break means only the first special character earns the 20 points, however
                // many there are.
                if (usualChars.contains("" + password.charAt(i))) {
                    s += 20;
                    break;
                }
            }
        } else {
            s = 0;
        }

        // Clamp, then scale to 0..1. For "Abc1!": 5 runs give 7.8125, plus 15 + 5 + 15 + 20 for
        // the four classes, totalling 62.8125, which returns 0.628125.
        if (s > 100) s = 100;

        return s / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The 2 px subtracted here matches the padding set in initPaints.
        int vw = getWidth() - 2;
        int vh = getHeight() - 2;

        if (strength > 0) {
            // Red stops at 0.33 of the width, orange covers 0.335..0.665 and green covers 0.67..1.
            // At strength 0.5, red fills up to 0.33·vw, orange runs from 2+0.335·vw to 0.5·vw, and
            // no green is drawn.
            float sw = strength < 0.33f ? strength : 0.33f;
            canvas.drawRect(2 + 0 * vw, 2, sw * vw, vh, redPaint);
        }

        if (strength > 0.335f) {
            float sw = strength < 0.665f ? strength : 0.665f;
            canvas.drawRect(2 + 0.335f * vw, 2, sw * vw, vh, orangePaint);
        }

        if (strength > 0.67f) {
            float sw = strength < 1 ? strength : 1;
            canvas.drawRect(2 + 0.67f * vw, 2, sw * vw, vh, greenPaint);
        }
    }

    public void setStrength(float targetStrength) {
        // Every text change starts a fresh 200 ms animation from the current displayed value.
        StrengthAnimation animation = new StrengthAnimation(targetStrength);
        this.startAnimation(animation);
    }
}
