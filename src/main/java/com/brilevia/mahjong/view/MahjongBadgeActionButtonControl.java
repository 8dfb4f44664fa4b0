/*
 * A button view that stacks an image control and a numeric badge from an inflated layout and sets
 * the image from XML attributes. Its state methods set visibility, enabled and clickable on the
 * container and its children. The badge is shown only for positive counts.
 */
package com.brilevia.mahjong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.brilevia.mahjong.view.badgeControl.MahjongBadgeControl;

import app.text2.ViewUtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import mahjong.ui.ActionButtonIds;
import mahjong.ui.LayoutResIds;
import mahjong.ui.StyleableIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MahjongBadgeActionButtonControl extends FrameLayout {
    private ImageControl imageControl;
    private MahjongBadgeControl badgeControl;
    /**
     * Starts at -1 so the first call to setBadgeLabel with any other value, zero included, updates
     * the badge. A first call with -1 is ignored.
     */
    private short badgeLabel;
    
    public Map<Integer, View> viewCache;
    
    public MahjongBadgeActionButtonControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.badgeLabel = -1;
        this.viewCache = new LinkedHashMap();
        // Attaching to this means the returned view is this container, so each findViewById call
        // searches its inflated children.
        View inflate = LayoutInflater.from(context).inflate(LayoutResIds.mahjongBadgeActionButton, this, true);
        View findViewById = inflate.findViewById(ActionButtonIds.imageControlMahjongActionButton);
        // This throws if the layout has no child with that id, so the cast below always gets a
        // view.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.imageC\u2026trol_mahjongActionButton)");
        this.imageControl = (ImageControl) findViewById;
        View findViewById2 = inflate.findViewById(ActionButtonIds.imageControlMahjongActionButtonBadge);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.imageC\u2026ahjongActionButton_badge)");
        this.badgeControl = (MahjongBadgeControl) findViewById2;
        // If the view is built in code without attributes, the image, colour filter and child
        // clickability are left as they are.
        if ((attrs != null)) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.MahjongBadgeActionButtonControl, 0, 0);
            Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr\u2026ctionButtonControl, 0, 0)");
            // An absent imgType attribute gives 1. An absent image attribute gives null, which is
            // passed straight to setImage.
            int imgType = styledAttributes.getInt(StyleableIds.MahjongBadgeActionButtonControl_imgType, 1);
            String image = styledAttributes.getString(StyleableIds.MahjongBadgeActionButtonControl_image);
            this.imageControl.setImgType(imgType);
            this.imageControl.setImage(image);
            this.imageControl.setColorFilter(-16777216, PorterDuff.Mode.MULTIPLY);
            // The children are made non-clickable so clicks are left to this container, whose
            // clickability the state methods set.
            this.imageControl.setClickable(false);
            this.badgeControl.setClickable(false);
            // The typed array is released only after every attribute has been read; reading from
            // it afterwards is not allowed.
            styledAttributes.recycle();
        }
    }
    
    /**
     * Unlike showDisabled, this leaves visibility unchanged.
     */
    public final void disable() {
        setEnabled(false);
        this.imageControl.setEnabled(false);
        this.badgeControl.setEnabled(false);
        setClickable(false);
    }
    
    public final void showDisabled() {
        setVisibility(0);
        setEnabled(false);
        this.imageControl.setEnabled(false);
        this.badgeControl.setEnabled(false);
        setClickable(false);
    }
    
    /**
     * The view looks enabled but stays non-clickable; only showClickable makes it clickable.
     */
    public final void showEnabled() {
        setVisibility(0);
        setEnabled(true);
        this.imageControl.setEnabled(true);
        this.badgeControl.setEnabled(true);
        setClickable(false);
    }
    
    public final void showClickable() {
        setVisibility(0);
        setEnabled(true);
        this.imageControl.setEnabled(true);
        this.badgeControl.setEnabled(true);
        setClickable(true);
    }
    
    /**
     * INVISIBLE keeps the layout space. The children's enabled state and the container's
     * clickability are left unchanged.
     */
    public final void hide() {
        setVisibility(4);
        setEnabled(false);
    }
    
    public final short getBadgeLabel() {
        return this.badgeLabel;
    }
    
    /**
     * Only a changed value does anything. For example, 3 shows the badge with text "3", while 0
     * hides it but still sets the text to "0".
     */
    public final void setBadgeLabel(short value) {
        if (this.badgeLabel != value) {
            this.badgeLabel = value;
            if (value > 0) {
                ViewUtilsKt.setVisible(this.badgeControl);
            }
            else {
                this.badgeControl.setVisibility(4);
            }
            this.badgeControl.setText(String.valueOf(value));
        }
    }
    
    /**
     * Default-argument constructor: bit 2 of the mask replaces attrs with null and bit 4 replaces
     * defStyle with 0.
     */
    public /* synthetic */ MahjongBadgeActionButtonControl(Context context, AttributeSet attrs, int defStyle, int defaultMask, DefaultConstructorMarker constructorMarker) {
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyle);
    }
    
    public MahjongBadgeActionButtonControl(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs but sets defStyle to 0.
        this(context, attrs, 0, 4, null);
    }
}
