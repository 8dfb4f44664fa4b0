/*
 * Image control that draws a non-pulsing badge overlay over its image while the notification flag
 * is set and the view is visible. Layout places the badge against the right edge of the drawn
 * image, and setNotification triggers a redraw at once.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.text.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageControlBadge extends ImageControl {
    private BadgeOverlay badge;
    private Rect badgeBounds;
    private boolean hasNotification;
    public Map<Integer, View> viewCache;


    public ImageControlBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewCache =  new LinkedHashMap();
        this.badge = new BadgeOverlay(context, AppUtils.dpToPxInt(9));
        this.badgeBounds = new Rect();
        this.badge.setPulsing(false);
    }

    public ImageControlBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Badge text can change without anything being drawn until hasNotification is true.
        if (this.getVisibility() == View.VISIBLE && this.hasNotification) {
            this.badge.draw(canvas);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.getDrawingRect(this.badgeBounds);
        // Ends the badge area at the right edge of a drawable of intrinsic width centred in the
        // view. With no drawable set, the whole drawing rect is used.
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            this.badgeBounds.right = (int) ((float) this.badgeBounds.centerX() + drawable.getIntrinsicWidth() / 2.0F);
        }
        // Recomputed on every layout pass, so the badge follows size and drawable changes once the
        // view is laid out again.
        BadgeOverlay.layoutDefault(this.badge, this.badgeBounds, AppUtils.dpToPxInt(10), false, 4, (Object)null);
    }

    /**
     * Only updates the label; setNotification(true) is needed for it to appear.
     */
    public final void setBadgeText(String pText) {
        this.badge.setLabel(pText);
    }

    public final void setNotification(boolean value) {
        this.hasNotification = value;
        this.invalidate();
    }
}
