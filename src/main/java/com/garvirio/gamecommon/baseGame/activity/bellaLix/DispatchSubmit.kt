/*
 * Sends BellaLixEvent.SelectBox to the view model; the handler runs it after the box moves to the
 * empty spot.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixEvent

class DispatchSubmit(
    private val activity: BellaLixActivity,
) : () -> Unit {
    override fun invoke() {
        dispatchSubmit()
    }

    private fun dispatchSubmit() {
        activity.viewModel.onEvent(BellaLixEvent.SelectBox)
    }
}
