/*
 * Draws a badge drawable with an optional centred label inside a square of a fixed size, placed by
 * layout relative to an image's bounds. layout must run before draw, because until then bounds is
 * an empty rect at the origin. While pulsing, draw derives a scale between 1.0 and 1.3 from the
 * wall-clock time since the last reversal and scales about the badge centre. When not pulsing, it
 * draws at 1.3. Nothing here schedules redraws, so the animation advances only as often as the
 * owner calls draw.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import app.main.DrawableIds;
import resources.FontIds;

import kotlin.text.StringsKt;

public final class BadgeOverlay {

    /**
     * Side length, in pixels, of the badge square set by layout.
     */
    private final int size;
    private Rect bounds;
    /**
     * Start of the current grow or shrink half-cycle; draw and resetPulse move it.
     */
    private long lastPulseTime;
    private long pulseDuration;
    /**
     * +1 while growing toward maxScale, -1 while shrinking toward minScale.
     */
    private int direction;
    private float scale;
    private float minScale;
    private float maxScale;
    private String label;
    private boolean pulsing;
    private Drawable icon;

    private final Paint textPaint;

    public BadgeOverlay(Context context, int size) {
        this.size = size;
        bounds = new Rect();
        pulseDuration = 500;
        direction = 1;
        scale = minScale = 1.0f;
        maxScale = 1.3f;
        pulsing = true;
        textPaint = new Paint();

        label = "";

        this.icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badge, null);

        lastPulseTime = System.currentTimeMillis();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(ResourcesCompat.getFont(context, FontIds.rubik_medium));
    }

    public final void clearIcon() {
        icon = null;
    }

    public final void draw(Canvas canvas) {
        if(pulsing) {
            long elapsedTime = System.currentTimeMillis() - lastPulseTime;
            if(direction > 0) {
                // Scale changes by a third per pulseDuration and is clamped. Example: 250 ms into
                // growth gives 1.0 + 250/500/3 ≈ 1.167. The cap of 1.3 is reached at 450 ms and
                // held until the reversal at 500 ms.
                scale = Math.min(minScale + (float) elapsedTime / pulseDuration / 3f, maxScale);
            } else {
                scale = Math.max(maxScale - (float) elapsedTime / pulseDuration / 3f, minScale);
            }
            // While pulsing with no icon, neither the icon nor the label is drawn, and direction
            // never reverses.
            if(icon != null) {
                canvas.save();
                canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
                Drawable drawable = icon;
                if (drawable != null) {
                    drawable.draw(canvas);
                }
                if (!StringsKt.isBlank(label)) {
                    canvas.drawText(label, bounds.centerX(),
                            bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2,
                            textPaint);
                }
                // After a full duration the timer restarts and the direction flips, so one full
                // pulse takes two durations.
                if (elapsedTime >= pulseDuration) {
                    lastPulseTime = System.currentTimeMillis();
                    direction *= -1;
                }
                canvas.restore();
            }

        } else {
            // Not pulsing: drawn at the fixed maximum scale, and the label is drawn even without
            // an icon.
            canvas.save();
            canvas.scale(maxScale, maxScale, bounds.centerX(), bounds.centerY());
            Drawable drawable = icon;
            if (drawable != null) {
                drawable.draw(canvas);
            }
            if (!StringsKt.isBlank(label)) {
                canvas.drawText(label, bounds.centerX(),
                        bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2,
                        textPaint);
            }
            canvas.restore();
        }
    }

    // bit 4 of the mask makes offsetLeft fall back to false
    public static void layoutDefault(BadgeOverlay badgeOverlay, Rect imageBounds, int notchOffset, boolean offsetLeft, int mask, Object unused) {
        // When bit 4 is set in mask, offsetLeft is ignored and false is used. The last argument is unused.
        if ((mask & 4) != 0) {
            offsetLeft = false;
        }
        badgeOverlay.layout(imageBounds, notchOffset, offsetLeft);
    }

    public final void layout(Rect imageBounds, int notchOffset, boolean offsetLeft) {
        // With offsetLeft, the square starts half a size right of the image centre; otherwise it
        // straddles the right edge. notchOffset lifts it. Example: image 0,0,100,100, size 20,
        // notch 5, offsetLeft false gives 90,35,110,55.
        int left = offsetLeft ? imageBounds.centerX() + size / 2
                : imageBounds.right - size / 2;
        int top = imageBounds.centerY() - size / 2 - notchOffset;
        int right = left + size;
        int bottom = imageBounds.centerY() + size / 2 - notchOffset;

        bounds = new Rect(left, top, right, bottom);

        Drawable drawable = icon;
        if (drawable != null) {
            drawable.setBounds(bounds);
        }

        // Text is sized to 68% of the badge width: 20 px gives 13.6.
        textPaint.setTextSize(bounds.width() * 0.68f);
    }

    public final void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Restarts the timing of the current half-cycle but keeps its direction.
     */
    public final void resetPulse() {
        lastPulseTime = System.currentTimeMillis();
    }
}
