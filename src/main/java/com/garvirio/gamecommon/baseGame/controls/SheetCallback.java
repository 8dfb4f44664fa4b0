/*
 * Links a BottomSheetControl's behavior to its optional dimming view and ControlCallback. While
 * the sheet slides in any state other than the raw code 4, it shows the dimming view, sets its
 * alpha from the slide offset capped by the control's maxAlpha, and forwards the offset. When the
 * sheet reaches STATE_COLLAPSED, it calls onOpen and hides the dimming view with GONE.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.text.AppUtils;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

   final BottomSheetBehavior<View> behavior;
   final BottomSheetControl control;
   final ControlCallback listener;

   SheetCallback(BottomSheetBehavior<View> behavior, BottomSheetControl control, ControlCallback listener) {
       this.behavior = behavior;
       this.control = control;
       this.listener = listener;
   }

   @Override
   public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      if (this.behavior.getState() != 4) {
         View dimmingView = this.control.getDimmingView();
         if (dimmingView != null) {
             BottomSheetControl control = this.control;
             dimmingView.setVisibility(View.VISIBLE);
            // The alpha is clamped between 0 and maxAlpha. For example, an offset of 0.8 with a
            // maxAlpha of 0.5 gives 0.5, and a negative offset gives 0.
            dimmingView.setAlpha(AppUtils.clamp(slideOffset, 0.0F, control.getMaxAlpha()));
         }

          ControlCallback callback = this.listener;
         if (callback != null) {
            callback.onViewChanged(bottomSheet, slideOffset);
         }
      }

   }

   @Override
   public void onStateChanged(@NonNull View bottomSheet, int newState) {
      // Only STATE_COLLAPSED is handled; the dimming view stays as the last slide left it in every
      // other state.
      if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          ControlCallback listener = this.listener;
         if (listener != null) {
            listener.onOpen();
         }

          View dimmingView = this.control.getDimmingView();
         if (dimmingView != null) {
            dimmingView.setVisibility(View.GONE);
         }
      }

   }
}
