/*
 * Deferred last step of the Ready state. It shows congratulations, hides the selected box and
 * shows the remaining boxes from the state captured at creation.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixViewModel as RankDrawViewModel

class ShowResult(
    private val activity: BellaLixActivity,
    private val state: RankDrawViewModel.DrawState,
) : () -> Unit {
    override fun invoke() {
        showResult()
    }

    private fun showResult() {
        activity.views?.apply {
            // The cast throws ClassCastException unless state is Ready; the handler builds this
            // object only in the Ready branch.
            val readyState = state as RankDrawViewModel.DrawState.Ready
            // Unlike the already revealed path, this call and showRemainingBoxes leave their
            // trailing flags at the defaults.
            showCongratulations(
                readyState.hasLootBox,
                readyState.boxToOpenCountList,
            )
            hideLootBoxSelected()
            showRemainingBoxes(readyState.remainingBoxes)
        }
    }
}
