/*
 * Sends BellaLixEvent.Continue to the view model; the handler runs it when the reward particle
 * animation ends.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixEvent

class DispatchClose(
    private val activity: BellaLixActivity,
) : () -> Unit {
    override fun invoke() {
        dispatchClose()
    }

    private fun dispatchClose() {
        activity.viewModel.onEvent(BellaLixEvent.Continue)
    }
}
