/*
 * Sends BellaLixEvent.RevealBox to the view model; the handler runs it when the explosion's pulse
 * animation starts.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixEvent

class DispatchRetry(
    private val activity: BellaLixActivity,
) : () -> Unit {
    override fun invoke() {
        dispatchRetry()
    }

    private fun dispatchRetry() {
        activity.viewModel.onEvent(BellaLixEvent.RevealBox)
    }
}
