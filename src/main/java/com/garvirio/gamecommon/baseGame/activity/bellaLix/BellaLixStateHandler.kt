/*
 * Maps each DrawState from the view model to view work and animations. Many of the callbacks are
 * Dispatch objects that send the next BellaLixEvent back to the view model, so the end of one
 * animation drives the next state. Idle and Opening do nothing, and all view calls are skipped
 * while views is null.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import app.bellalix.BellaLixViewModel as RankDrawViewModel

suspend fun BellaLixActivity.handleDrawState(state: RankDrawViewModel.DrawState) {
    when (state) {
        is RankDrawViewModel.DrawState.Idle -> {
            // Idle state
        }

        is RankDrawViewModel.DrawState.Opening -> Unit

        is RankDrawViewModel.DrawState.ConnectedLevel -> {
            eventBus.onEnd()
            eventBus.onResume()
            showBoxResult(2)
            // When the box reaches the empty spot, DispatchSubmit sends SelectBox.
            views?.moveBoxToEmptySpot(
                bellaLixLevel = state.rankLevel,
                id = state.level,
                onAnimationEnd = DispatchSubmit(this),
            )
        }

        is RankDrawViewModel.DrawState.BoxSelected -> {
            // The pulse start sends RevealBox, the person update sends BoxCountChange, and the
            // explosion start sends Back.
            views?.playExplosion(
                lootBox = state.item,
                bellaLixLevel = state.rankLevel,
                startPulseAnimationCallback = DispatchRetry(this),
                updatePersonCallback = DispatchCancel(this),
                onExplosionAnimationStart = DispatchDismiss(this),
            )
        }

        is RankDrawViewModel.DrawState.BoxRevealed -> {
            // A null item skips the particles, so neither the reward dialog nor Continue is sent
            // for this state.
            state.item?.let { lootBox ->
                views?.animateRewardParticles(
                    lootBox = lootBox,
                    onFirstParticleAtDestination = ShowDialog(this, lootBox),
                    onAnimationEnd = DispatchClose(this),
                )
            }
        }

        is RankDrawViewModel.DrawState.Ready -> {
            eventBus.onBonusStart()
            views?.setChooseCount(state.unusedCount)

            // An already revealed state shows results at once, passing false to
            // showCongratulations and showRemainingBoxes. Otherwise ShowResult shows them after
            // all of showBoxResult's animations end.
            if (state.isRevealed) {
                showBoxResult(4, showCongrats = true)
                views?.apply {
                    showRewards(state.selectedBoxes)
                    showCongratulations(
                        state.hasLootBox,
                        state.boxToOpenCountList,
                        false,
                    )
                    hideLootBoxSelected()
                    showRemainingBoxes(state.remainingBoxes, false)
                }
            } else {
                showBoxResult(
                    4,
                    doOnAllAnimationsEnd = ShowResult(this, state),
                )
            }
        }
    }
}
