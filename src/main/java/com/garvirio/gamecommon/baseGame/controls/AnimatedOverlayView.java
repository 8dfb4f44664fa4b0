/*
 * Custom layout that inflates its own child views and shows or hides an animated indicator inside
 * them. showIn attaches the view to a root container only if it has no parent yet, then starts the
 * indicator's animation and makes its container visible. hideIndicator stops the animation and
 * collapses the container, and detach removes the view from a given root. The indicator's
 * visibility is read back from the container's visibility.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.AttrIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedOverlayView extends ConstraintLayout {
    public void hideIndicator() {
        ((ImageControl) this.findViewById(ViewIds2.indicatorImage)).clearAnimation();
        ((ConstraintLayout) this.findViewById(ViewIds2.indicatorContainer)).setVisibility(GONE);
    }

    public boolean isIndicatorVisible() {

        return ((ConstraintLayout) findViewById(ViewIds2.indicatorContainer)).getVisibility() ==
            VISIBLE;
    }

    public void detach(ViewGroup rootView) {
        // Rejects a null root before removing.
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        rootView.removeView(this);
    }

    public void showIn(ViewGroup rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Skipping addView when a parent exists lets showIn be called repeatedly without adding
        // the view twice; passing the child count as index puts it above the existing children.
        if(this.getParent() == null) {
            rootView.addView(this, rootView.getChildCount());
        }

        Animation bounceIn = AnimationUtils.loadAnimation(getContext(), AttrIds.themeAttr);

        ((ImageControl) this.findViewById(ViewIds2.indicatorImage)).
                startAnimation(bounceIn);
        ((ConstraintLayout) this.findViewById(ViewIds2.indicatorContainer)).
                setVisibility(VISIBLE);
    }

    public AnimatedOverlayView(Context pContext, AttributeSet pAttrs, int pStyle) {
        super(pContext, pAttrs, pStyle);

        Intrinsics.checkNotNullParameter(pContext,"context");
        this.viewCache = new LinkedHashMap<>();
        LayoutInflater inflater = LayoutInflater.from(pContext);

        // Attaching to this view means the inflated children become its own children.
        inflater.inflate(UiResourceIds.animatedOverlayLayout, this, true);
    }

    public AnimatedOverlayView(Context pContext, AttributeSet pAttrs, int pStyle, int pMask,
                               DefaultConstructorMarker pDefaultConstructorMarker) {
        // Bit 2 of the mask replaces the attributes with null and bit 4 replaces the style with 0.
        this(pContext, (pMask & 2) != 0 ? null : pAttrs, (pMask & 4) != 0 ? 0 : pStyle);
    }

    public AnimatedOverlayView(Context pContext) {
        // Mask 6 sets both bits 2 and 4, so this builds the view with null attributes and style 0.
        this(pContext,null,0,6,null);
    }

    public Map<Integer, View> viewCache;
}
