/*
 * Each value the base animation applies, which runs from startOffset to 0 over the duration, is
 * written as the indicator's drag offset, and the indicator is invalidated so it redraws at the
 * new offset.
 */
package com.garvirio.gamecommon.baseGame.controls;

import app.ui.Animations;

public final class LobbyTabsIndicator$ScrollAnimation extends Animations.ValueAnimation {
   final LobbyTabsIndicator indicator;

   LobbyTabsIndicator$ScrollAnimation(long duration, LobbyTabsIndicator indicator, float startOffset, Animations.EndListener endListener) {
      super(duration, startOffset, 0.0F, endListener);
      this.indicator = indicator;
   }

   @Override
   protected void applyValue(float pValue) {
      LobbyTabsIndicator.setDragOffset(this.indicator, pValue);
      this.indicator.invalidate();
   }
}
