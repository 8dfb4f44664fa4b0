/*
 * Runs a given action once, the next time the bottom sheet it is attached to reports
 * STATE_COLLAPSED, and then detaches itself from that behavior.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CollapseCallback extends BottomSheetBehavior.BottomSheetCallback {

   final Function0<Unit> onComplete;
   final BottomSheetBehavior<View> behavior;

   CollapseCallback(Function0<Unit> onComplete,
                    BottomSheetBehavior<View> behavior) {
       this.onComplete = onComplete;
       this.behavior = behavior;
   }

   @Override
   public void onStateChanged(@NonNull View bottomSheet, int newState) {
      // Removing itself after the invoke makes this a one-shot callback; other state changes leave
      // it registered.
      if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
         this.onComplete.invoke();
         this.behavior.removeBottomSheetCallback(this);
      }

   }

   @Override
   public void onSlide(@NonNull View bottomSheet, float slideOffset) {
   }
}
