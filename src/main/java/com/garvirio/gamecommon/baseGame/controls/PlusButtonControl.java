/*
 * ImageControl that can slide a plus bitmap horizontally across itself. animateSlide starts a
 * PlusSlideAnimator that moves plusX from minus to plus the bitmap width over one second. The
 * animator turns plusVisible on at the start and off at the end through the static setters. onDraw
 * paints the bitmap, centred vertically at plusX, only while plusVisible is set. The base image
 * comes from the plusImage attribute, or from a default path when there are no attributes or in
 * edit mode.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.StyleableAttrs;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlusButtonControl extends ImageControl {
    private final long animationDuration;
    private final Paint paint;
    private Rect srcRect;
    private Rect destRect;
    private final Bitmap plusBitmap;
    private final String plusImagePath;
    /**
     * Written only through setPlusVisible. Besides gating drawing, it blocks animateSlide from
     * starting a second slide.
     */
    private boolean plusVisible;
    private float plusX;
    public Map<Integer, View> views;

    public PlusButtonControl(final Context context, final AttributeSet set) {
        // Mask 4 forces the style to 0 and keeps the given attribute set.
        this(context, set, 0, 4, null);
    }

    // Default-argument bridge: bit 2 drops the attribute set, bit 4 resets the style to 0.
    public PlusButtonControl(final Context context, final AttributeSet set, final int defStyleAttr, final int mask, final DefaultConstructorMarker marker) {
        // For example, mask 6 drops the attribute set and resets the style.
        this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PlusButtonControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        views = new LinkedHashMap<>();

        animationDuration = 1000L;
        paint = new Paint();
        srcRect = new Rect();
        destRect = new Rect();
        final Bitmap lightBitmap = AssetManager.getInstance().decodeBitmap("images/dashboard_cash_plus_button_light.png");
        // The source rectangle covers the whole overlay bitmap, replacing the empty one set just
        // above.
        srcRect = new Rect(0, 0, lightBitmap.getWidth(), lightBitmap.getHeight());
        plusBitmap = lightBitmap;
        plusImagePath = "images/dashboard_cash_plus_button.png";
        // Makes sure onDraw runs for the overlay.
        this.setWillNotDraw(false);
        if (!this.isInEditMode() && attributeSet != null) {
            final TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.PlusButton, 0, 0);
            Intrinsics.checkNotNullExpressionValue(attributes, "theme.obtainStyledAttrib\u2026yleable.PlusButton, 0, 0)");
            final int plusImageAttr = StyleableAttrs.PlusButton_plusImage;
            if (attributes.hasValue(plusImageAttr)) {
                // With attributes present, the base image changes only if plusImage is given;
                // otherwise the base class keeps whatever it set.
                setPlusImage(attributes.getString(plusImageAttr));
            }
            attributes.recycle();
        }
        else {
            setPlusImage("images/dashboard_cash_plus_button.png");
        }
    }

    /**
     * Static setters through which PlusSlideAnimator drives the overlay state.
     */
    public static final void setPlusVisible(PlusButtonControl plusButtonControl, boolean v) {
        plusButtonControl.plusVisible = v;
    }

    public static final void setPlusX(PlusButtonControl plusButtonControl, float x) {
        plusButtonControl.plusX = x;
    }

    public final void animateSlide() {
        if (this.plusVisible) {
            return;
        }
         // Starts one bitmap width off the left edge and ends with the bitmap's left side one
         // width in.
         new PlusSlideAnimator(-this.plusBitmap.getWidth(), this.plusBitmap.getWidth(), this).startWithDuration(this.animationDuration);
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.plusVisible) {
            final Bitmap plusBitmap = this.plusBitmap;
            if (plusBitmap != null) {
                // Vertically centred with integer halving, e.g. height 100, a 40×40 bitmap and
                // plusX 10 give (10,30,50,70).
                this.destRect.set((int)this.plusX, this.getHeight() / 2 - plusBitmap.getHeight() / 2, (int)(this.plusX + plusBitmap.getWidth()), this.getHeight() / 2 + plusBitmap.getHeight() / 2);
                if (canvas != null) {
                    canvas.drawBitmap(this.plusBitmap, this.srcRect, this.destRect, this.paint);
                }
            }
        }
    }

    public final void setPlusImage(final String image) {
        // A null path leaves the current image unchanged.
        if (image != null) {
            this.setImage(image);
        }
    }
}
