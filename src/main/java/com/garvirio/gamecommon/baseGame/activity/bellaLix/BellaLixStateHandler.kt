package com.garvirio.gamecommon.baseGame.activity.bellaLix

import viewmodel.RankDrawViewModel

suspend fun BellaLixActivity.handleDrawState(state: RankDrawViewModel.DrawState) {
    when (state) {
        is RankDrawViewModel.DrawState.Idle -> {
            // Idle state
        }

        is RankDrawViewModel.DrawState.ConnectedLevel -> {
            // End is signalled before resume on the event bus, then phase 2 starts.
            eventBus.onEnd()
            eventBus.onResume()
            gotoPhase(2)
            // Submit is sent only once the box reaches the center, not when this state arrives.
            views?.animateBoxToCenter(
                level = state.level,
                selectedIndex = state.slot,
                onFinished = DispatchSubmit(this),
            )
        }

        is RankDrawViewModel.DrawState.BoxSelected -> {
            views?.startLootBoxOpening(
                lootBox = state.lootBox,
                selectedId = state.slot,
                onRetry = DispatchRetry(this),
                onCancel = DispatchCancel(this),
                onDismiss = DispatchDismiss(this),
            )
        }

        is RankDrawViewModel.DrawState.BoxRevealed -> {
            // A revealed state with a null loot box does nothing.
            state.lootBox?.let { lootBox ->
                views?.animateRewardToCounter(
                    reward = lootBox,
                    showDialog = ShowDialog(this, lootBox),
                    onClose = DispatchClose(this),
                )
            }
        }

        is RankDrawViewModel.DrawState.Ready -> {
            eventBus.onBonusStart()
            views?.setLevel(state.level)

            // Wins show results at once; otherwise phase 4 must finish before ShowResult runs.
            if (state.isWin) {
                gotoPhase(4, showBigWin = true)
                views?.apply {
                    showRewards(state.rewards)
                    // The trailing false matches the false passed to showRemainingBoxes;
                    // ShowResult omits both.
                    showCongratulations(
                        state.isBigWin,
                        state.rewardIds,
                        false,
                    )
                    hideLootBoxSelected()
                    showRemainingBoxes(state.lootBoxes, false)
                }
            } else {
                gotoPhase(
                    4,
                    onFinished = ShowResult(this, state),
                )
            }
        }
    }
}
