/*
 * Image view that shows a cycling banner drawable built from a BannerList and opens the current
 * banner's link when tapped. setBannerModels builds a BannerLayerDrawable and installs it as the
 * background. The tap handler reads that drawable's current layer to choose the banner.
 * updateVisibility and setBannerVisibility start or stop the drawable, toggle visibility and
 * notify bannerListener. With a non-empty list, both need setBannerModels to have run first, and
 * hiding or updateVisibility also need bannerListener set; otherwise they throw.
 */
package com.garvirio.lobby.controls;

import app.analytics.Analytics;
import app.analytics.TrackEvent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.carousel.BannerAnimationListener;
import app.carousel.BannerLayerDrawable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tournament2.BannerList;
import tournament2.BannerModel;

import app.ui.LinkHandler;

public final class BannerControl extends AppCompatImageView {
    public BannerAnimationListener bannerListener;
    /**
     * Starts as a new BannerList and is replaced only through setBannerModels.
     */
    private BannerList bannerModels;
    /**
     * Null until setBannerModels; the visibility methods throw if they reach it while it is null.
     */
    private BannerLayerDrawable transitionDrawable;
    public Map<Integer, View> viewCache;

    public final BannerAnimationListener getBannerListener() {
        BannerAnimationListener bannerAnimationListener = this.bannerListener;
        if (bannerAnimationListener != null) {
            return bannerAnimationListener;
        }
        // Throws when the listener was never set; the null return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("bannerListener");
        return null;
    }

    public final BannerList getBannerModels() {
        return this.bannerModels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The link opens once per completed tap, and only while a drawable is installed and its
        // current layer lies within the banner list.
        ArrayList<BannerModel> banners = this.bannerModels.getBanners();
        BannerLayerDrawable bannerLayerDrawable = this.transitionDrawable;
        // Acts only on the finger lift, not on down or move events.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && bannerLayerDrawable != null) {
            int layer = bannerLayerDrawable.getCurrentLayer();
            if (layer >= 0 && layer < banners.size()) {
                LinkHandler.handleUrlActions(banners.get(layer).getTargetLink());
                Analytics.track(new TrackEvent("lobby_banner"));
            }
        }
        // Returning true for ACTION_DOWN keeps the gesture with this view, so the later ACTION_UP
        // reaches this method even if the base class does not consume touches.
        return super.onTouchEvent(motionEvent) || motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public final void setBannerListener(BannerAnimationListener bannerAnimationListener) {
        Intrinsics.checkNotNullParameter(bannerAnimationListener, "<set-?>");
        this.bannerListener = bannerAnimationListener;
    }

    public final void setBannerModels(BannerList bannerList) {
        Intrinsics.checkNotNullParameter(bannerList, "value");
        this.bannerModels = bannerList;
        // Each call builds a new drawable from the list, so the layer indices the tap handler uses
        // always match this list.
        BannerLayerDrawable bannerLayerDrawable = new BannerLayerDrawable(bannerList);
        this.transitionDrawable = bannerLayerDrawable;
        setBackground(bannerLayerDrawable);
    }

    public final void updateVisibility(boolean visible) {
        // With no banners, the view is hidden only if it is currently VISIBLE (value 0). No
        // listener or drawable is touched, so an empty list works before setBannerModels.
        if (this.bannerModels.getCount() <= 0) {
            if (Intrinsics.areEqual(Integer.valueOf(getVisibility()), 0)) {
                setVisibility(View.GONE);
            }
        } else if (visible) {
            // Showing first reports onCycleEnd and then starts the drawable; hiding reports
            // onCycleStart and stops it.
            getBannerListener().onCycleEnd();
            BannerLayerDrawable bannerLayerDrawable = this.transitionDrawable;
            if (bannerLayerDrawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("transitionDrawable");
                bannerLayerDrawable = null;
            }
            bannerLayerDrawable.start();
            setVisibility(View.VISIBLE);
        } else {
            getBannerListener().onCycleStart();
            setVisibility(View.GONE);
            BannerLayerDrawable bannerLayerDrawable2 = this.transitionDrawable;
            if (bannerLayerDrawable2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("transitionDrawable");
                bannerLayerDrawable2 = null;
            }
            bannerLayerDrawable2.stop();
        }
    }

    public BannerControl(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask drops the attribute set and bit 4 resets the style attribute to 0.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BannerControl(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the style attribute default to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public BannerControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewCache = new LinkedHashMap();
        this.bannerModels = new BannerList();
    }

    /**
     * Same as updateVisibility, except that showing does not call onCycleEnd on the listener.
     */
    public final void setBannerVisibility(boolean visible) {
        if (this.bannerModels.getCount() <= 0) {
            if (Intrinsics.areEqual(Integer.valueOf(getVisibility()), 0)) {
                setVisibility(View.GONE);
            }
        } else if (visible) {
            BannerLayerDrawable bannerLayerDrawable = this.transitionDrawable;
            if (bannerLayerDrawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("transitionDrawable");
                bannerLayerDrawable = null;
            }
            bannerLayerDrawable.start();
            setVisibility(View.VISIBLE);
        } else {
            getBannerListener().onCycleStart();
            setVisibility(View.GONE);
            BannerLayerDrawable bannerLayerDrawable2 = this.transitionDrawable;
            if (bannerLayerDrawable2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("transitionDrawable");
                bannerLayerDrawable2 = null;
            }
            bannerLayerDrawable2.stop();
        }
    }
}
