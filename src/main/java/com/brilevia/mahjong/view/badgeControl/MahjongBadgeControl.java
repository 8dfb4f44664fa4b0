/*
 * A text control styled as a badge. It gets a background drawable, a dimension-based size, a bold
 * Roboto font, centred text and a palette colour.
 */
package com.brilevia.mahjong.view.badgeControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.club.game.DimenIds;
import app.text.ColorPalette;

import java.util.LinkedHashMap;
import java.util.Map;

import mahjong.ui.ImageResIds;
import mahjong.ui.TextResIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MahjongBadgeControl extends TextControl {
    
    public Map<Integer, View> viewCache;
    
    public MahjongBadgeControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewCache = new LinkedHashMap();
        Drawable drawable = ContextCompat.getDrawable(context, ImageResIds.badgeBackground);
        setBackground(drawable);
        // Unit 0 means raw pixels, so the value getDimension has already converted is not scaled a
        // second time.
        setTextSize(0, getResources().getDimension(DimenIds.badgeTextSize));
        setTypeface(getTypeface(), 1);
        setFont("fonts/Roboto-Bold.ttf");
        // Turning off font padding removes the extra space above and below the glyphs, so short
        // labels sit centred in the background.
        setIncludeFontPadding(false);
        setGravity(17);
        setTextColor(ColorPalette.getColor2(TextResIds.badgeText));
    }
    
    /**
     * Bit 2 of the mask drops attrs to null and bit 4 drops defStyle to 0.
     */
    public /* synthetic */ MahjongBadgeControl(Context context, AttributeSet attrs, int defStyle, int defaultMask, DefaultConstructorMarker constructorMarker) {
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyle);
    }
    
    /**
     * Mask 4 keeps attrs and uses 0 as defStyle.
     */
    public MahjongBadgeControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
