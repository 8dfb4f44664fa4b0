/*
 * Image button that draws an asset icon centred at a set size and, when enabled, a badge overlay
 * that is redrawn at a fixed frame rate. The size, margins and icon path come from the
 * NotificationButtonControl attributes. Until the icon, the badge and a positive size are all
 * present, onDraw retries setup every 100 ms. On detach the icon and badge are released; on
 * reattach the badge is recreated and the icon is reloaded from the stored path.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import app.main.StyleableAttrs;
import app.text.AppUtils;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HamburgerButtonControl extends AppCompatImageButton {
    private Drawable icon;
    private String iconPath;
    private int iconWidth;
    private int iconHeight;
    private int marginX;
    private int marginY;
    private boolean showBadge;
    public Map<Integer, View> viewCache;
    private BadgeOverlay badge;
    /**
     * The badge redraw rate; 60 gives a repaint about every 16 ms while the badge is shown.
     */
    private long fps;
    private Rect drawingRect;

    public HamburgerButtonControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewCache =  new LinkedHashMap();
        this.badge = new BadgeOverlay(context, 0);
        this.fps = 60L;
        this.drawingRect = new Rect();
        this.applyAttributes(attrs);
    }

    public HamburgerButtonControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does nothing once all resources are present. Otherwise it sets a 48 dp minimum size and
     * reads the icon and sizes. The size defaults come from getWidth and getHeight, which are 0
     * before layout, so later retries from onDraw with null attrs pick up the real size.
     */
    private final void applyAttributes(AttributeSet attrs) {
        if (!this.hasResources()) {
            int padding = AppUtils.dpToPxInt(48);
            this.setMinimumWidth(padding);
            this.setMinimumHeight(padding);
            if (!this.isInEditMode() && attrs != null) {
                TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.NotificationButtonControl, 0, 0);
                if (a.hasValue(StyleableAttrs.NotificationButtonControl_buttonImage)) {
                    this.setButtonImage(a.getString(StyleableAttrs.NotificationButtonControl_buttonImage));
                }

                this.iconWidth = a.getDimensionPixelSize(StyleableAttrs.NotificationButtonControl_buttonWidth, this.getWidth());
                this.iconHeight = a.getDimensionPixelSize(StyleableAttrs.NotificationButtonControl_buttonHeight, this.getHeight());
                this.marginX = a.getDimensionPixelSize(StyleableAttrs.NotificationButtonControl_marginX, AppUtils.dpToPxInt(5));
                this.marginY = a.getDimensionPixelSize(StyleableAttrs.NotificationButtonControl_marginY, AppUtils.dpToPxInt(5));
            } else {
                this.iconWidth = this.getWidth();
                this.iconHeight = this.getHeight();
            }
        }
    }

    /**
     * Bit 2 of mask replaces the given text with an empty label; the last argument is ignored.
     */
    public static void setBadgeWithDefaults(HamburgerButtonControl control, boolean display, String text, int mask, Object unused) {
        if ((mask & 2) != 0) {
            text = "";
        }

        control.setBadge(display, text);
    }

    private final boolean hasResources() {
        return this.icon != null && this.badge != null && this.iconWidth > 0 && this.iconHeight > 0;
    }

    private final void setButtonImage(String path) {
        if (path != null) {
            this.iconPath = path;
            this.icon = AssetManager.getInstance().getDrawableByName(path);
        }

    }

    /**
     * The label and pulse are reset only when showing. Hiding just clears the flag, after which
     * onDraw stops drawing and rescheduling the badge.
     */
    public final void setBadge(boolean display, String pText) {
        this.showBadge = display;
        if (this.showBadge) {
            BadgeOverlay badge = this.badge;
            if (badge != null) {
                badge.resetPulse();
                badge.setLabel(pText);
            }
        }

        this.invalidate();
    }

    /**
     * Brings back the icon and badge that onDetachedFromWindow drops, when the control is attached
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.badge == null) {
            this.badge = new BadgeOverlay(this.getContext(), 0);
            this.setButtonImage(this.iconPath);
            this.requestLayout();
        }
    }

    /**
     * Drops the icon and badge on detach; onAttachedToWindow brings them back.
     */
    @Override
    protected void onDetachedFromWindow() {
        this.icon = null;
        BadgeOverlay badge = this.badge;
        if (badge != null) {
            badge.clearIcon();
        }
        this.badge = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.getVisibility() == View.VISIBLE) {
            if (this.hasResources()) {
                Drawable icon = this.icon;
                if (icon != null) {
                    // The icon bounds are centred: a 48 by 48 icon on a 96 by 96 view spans 24 to
                    // 72 on both axes.
                    icon.setBounds(this.getWidth() / 2 - this.iconWidth / 2, this.getHeight() / 2 - this.iconHeight / 2, this.getWidth() / 2 + this.iconWidth / 2, this.getHeight() / 2 + this.iconHeight / 2);
                    icon.draw(canvas);
                    if (this.showBadge) {
                        BadgeOverlay badge = this.badge;
                        if (badge != null) {
                            badge.draw(canvas);
                        }
                        // Scheduling the next frame from inside onDraw keeps the badge repainting
                        // for as long as it is shown and the view is visible.
                        this.postInvalidateDelayed(1000L / this.fps);
                    }
                }
            } else {
                // With resources missing, setup is retried at the current size and polled again in
                // 100 ms; no icon is drawn until hasResources passes.
                this.applyAttributes(null);
                this.postInvalidateDelayed(100L);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The badge is laid out against the full drawing rect using marginY, and is skipped while
        // the badge is null after detach.
        this.getDrawingRect(this.drawingRect);
        BadgeOverlay badge = this.badge;
        if (badge != null) {
            badge.layout(this.drawingRect, this.marginY, true);
        }
    }
}
