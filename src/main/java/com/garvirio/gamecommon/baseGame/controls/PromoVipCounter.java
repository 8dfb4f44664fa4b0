/*
 * Inflates a layout for the local player's VIP promotion and fills it once, entirely inside the
 * constructor. The player's primary-state display name chooses the flag image and is shown in its
 * level color. The active state's legend flag picks between the inactive and active colors for the
 * countdown and its separator. The same flag decides which of the two name controls is visible.
 * The countdown runs for the player's primary time and is handed a VisibilityHider that sets the
 * countdown view to GONE.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.GameController;
import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.ColorPalette;
import app.text.TimeValidator;
import app.ui.ChatUserState;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Vip promotion counter control.
 *
 * Loads VIP flag icon, sets text color and initializes timer.
 */
public final class PromoVipCounter extends FrameLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public PromoVipCounter(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and turns defStyleAttr into 0 before the three-argument constructor
        // runs.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public PromoVipCounter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come first: the findViewById lookups below search the children that
        // attachToRoot=true adds to this frame.
        LayoutInflater.from(context).inflate(UiResourceIds.promoVipCounter, this, true);
        View view = this.findViewById(ViewIds2.imageControlLegendCounterFlag);
        // Each cast assumes the inflated layout gives that id that control type; any other type
        // throws ClassCastException during construction.
        ImageControl imageControlLegendCounterFlag = (ImageControl)view;
        view = this.findViewById(ViewIds2.textControlLegendCounterVipStatusName);
        TextControl textControlLegendCounterVipStatusName = (TextControl)view;
        view = this.findViewById(ViewIds2.textControlLegendCounterVipStatusLegendName);
        GradientTextControl textControlLegendCounterVipStatusLegendName = (GradientTextControl)view;
        view = this.findViewById(ViewIds2.timeCounter_vipPromo);
        CountdownLayout timeCounterVipPromo = (CountdownLayout)view;
        ChatUserState user = GameController.getInstance().getClock().getLocalPlayer();
        String promoVipName = user.getPrimaryState().getDisplayName();
        AssetManager assetManager = AssetManager.getInstance();
        // Lower-casing with Locale.ROOT keeps the asset path independent of the device locale, so
        // a name "Gold" loads images/club_synerel_flag_gold.png.
        String lowerCaseName = promoVipName.toLowerCase(Locale.ROOT);
        Drawable counterFlag = assetManager.getFileDrawable("images/club_synerel_flag_" + lowerCaseName + ".png");
        imageControlLegendCounterFlag.setImageDrawable(counterFlag);
        // Legend players get the inactive counter color and everyone else the active one; the
        // separator color below follows the same rule.
        int counterColor = ColorPalette.getColor2(user.getActiveState().isLegend() ? ResourceIds.counterColorInactive : ResourceIds.counterColorActive);
        int separatorColor = ColorPalette.getColor2(user.getActiveState().isLegend() ? ResourceIds.separatorColorInactive : ResourceIds.separatorColorActive);
        textControlLegendCounterVipStatusName.setTextColor(ColorPalette.getLevelTextColor(user.getPrimaryState().getValue()));
        textControlLegendCounterVipStatusName.setText(promoVipName);
        // Exactly one of the two name controls shows, and the hidden one still keeps its layout
        // space.
        textControlLegendCounterVipStatusName.setVisibility(user.getActiveState().isLegend() ? View.INVISIBLE : View.VISIBLE);
        textControlLegendCounterVipStatusLegendName.setVisibility(user.getActiveState().isLegend() ? View.VISIBLE : View.INVISIBLE);
        timeCounterVipPromo.setCounterColor(counterColor);
        timeCounterVipPromo.setSeparatorColor(separatorColor);
        timeCounterVipPromo.setCounterFontPath("fonts/verdanab.ttf");
        // The primary time is multiplied by 1000 before being passed as the countdown length, so a
        // value of 90 becomes 90000.
        timeCounterVipPromo.startCountdown(new TimeValidator(), user.getPrimaryTime() * 1000, new VisibilityHider(timeCounterVipPromo));
        timeCounterVipPromo.resume();
    }

    // Applies the default arguments selected by mask
    public PromoVipCounter(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
