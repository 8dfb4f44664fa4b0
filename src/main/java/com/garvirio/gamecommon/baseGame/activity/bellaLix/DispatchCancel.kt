/*
 * Sends BellaLixEvent.BoxCountChange to the activity's view model; the handler passes it as the
 * explosion's person-update callback.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixEvent

class DispatchCancel(
    private val activity: BellaLixActivity,
) : () -> Unit {
    override fun invoke() {
        dispatchCancel()
    }

    private fun dispatchCancel() {
        activity.viewModel.onEvent(BellaLixEvent.BoxCountChange)
    }
}
