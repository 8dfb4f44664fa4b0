/*
 * Adapts a plain callback to Animator.AnimatorListener. Only repeat notifications run it, so
 * nothing happens on the first pass, on cancel or on end.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import android.animation.Animator

/**
 * Runs the callback each time the animation repeats.
 */
class RepeatListener(val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
        callback()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
