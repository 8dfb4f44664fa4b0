/*
 * Sends BellaLixEvent.Back to the view model; the handler runs it when the explosion animation
 * starts.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixEvent

class DispatchDismiss(
    private val activity: BellaLixActivity,
) : () -> Unit {
    override fun invoke() {
        dispatchDismiss()
    }

    private fun dispatchDismiss() {
        activity.viewModel.onEvent(BellaLixEvent.Back)
    }
}
