/*
 * Adapts a plain callback to Animator.AnimatorListener. It runs once per start notification and
 * ignores cancel, end and repeat, so repeats never run it again.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import android.animation.Animator

/**
 * Runs the callback when the animation starts.
 */
class StartListener(val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        callback()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
