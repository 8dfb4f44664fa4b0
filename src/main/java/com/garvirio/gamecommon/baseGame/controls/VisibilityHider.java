package com.garvirio.gamecommon.baseGame.controls;

import android.view.View;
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
        // Gone rather than invisible, so the counter gives up its layout space instead of leaving a
        // blank gap.
        this.timeCounterVipPromo.setVisibility(View.GONE);
    }

    VisibilityHider(CountdownLayout timeCounterVipPromo) {
        super(0);
        this.timeCounterVipPromo = timeCounterVipPromo;
    }
}
