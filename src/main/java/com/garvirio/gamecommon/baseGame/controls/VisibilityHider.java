package com.garvirio.gamecommon.baseGame.controls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the VIP promo countdown ends and removes the counter from the layout.
 */
final class VisibilityHider extends Lambda implements Function0 {
    final CountdownLayout timeCounterVipPromo;

    @Override
    public Object invoke() {
        this.hide();
        return Unit.INSTANCE;
    }

    public final void hide() {
        // 8 is GONE, so the counter gives up its layout space rather than leaving a blank gap.
        this.timeCounterVipPromo.setVisibility(8);
    }

    VisibilityHider(CountdownLayout timeCounterVipPromo) {
        super(0);
        this.timeCounterVipPromo = timeCounterVipPromo;
    }
}
