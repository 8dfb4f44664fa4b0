/*
 * Cancels the animator in a shared holder and nulls it, so Advance's null check can start a fresh
 * pulse.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import android.animation.ObjectAnimator
import kotlin.jvm.internal.Ref

class CancelAndClear(
    private val animator: Ref.ObjectRef<ObjectAnimator?>,
) : () -> Unit {
    override fun invoke() {
        cancelAndClear()
    }

    private fun cancelAndClear() {
        animator.element?.cancel()
        animator.element = null
    }
}
