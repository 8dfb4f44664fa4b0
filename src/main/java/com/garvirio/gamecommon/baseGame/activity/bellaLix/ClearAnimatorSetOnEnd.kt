/*
 * Animator listener that acts only when its animation ends: it strips every listener from the
 * given AnimatorSet, then cancels the set.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import android.animation.Animator
import android.animation.AnimatorSet

class ClearAnimatorSetOnEnd(
    private val set: AnimatorSet,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        // Listeners are removed first, so the cancel below notifies none of them, this one
        // included.
        set.removeAllListeners()
        set.cancel()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
