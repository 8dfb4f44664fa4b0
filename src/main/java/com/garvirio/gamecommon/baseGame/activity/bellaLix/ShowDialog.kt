/*
 * Shows the given loot box's reward through the activity's views, skipped when views is null; the
 * handler runs it when the first particle lands.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import tournament2.TournamentItem

class ShowDialog(
    private val activity: BellaLixActivity,
    private val lootBox: TournamentItem,
) : () -> Unit {
    override fun invoke() {
        showDialog()
    }

    private fun showDialog() {
        activity.views?.showReward(lootBox)
    }
}
