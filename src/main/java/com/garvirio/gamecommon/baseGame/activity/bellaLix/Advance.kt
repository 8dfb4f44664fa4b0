/*
 * Callback that counts calls against a total and pulses the control's icon. The counter, the
 * completion and the animator sit in Ref holders, so several instances can share them. The first
 * call runs onFirst, and the completion runs once the shared count reaches total.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import anim.pulse
import com.garvirio.gamecommon.baseGame.controls.rewards.DrawRewardCounterControl
import kotlin.jvm.internal.Ref

class Advance(
    private val control: DrawRewardCounterControl?,
    private val counter: Ref.IntRef,
    private val onFirst: () -> Unit,
    private val total: Int,
    private val onAllDone: Ref.ObjectRef<(() -> Unit)?>,
    private val animator: Ref.ObjectRef<ObjectAnimator?>,
) : () -> Unit {
    override fun invoke() {
        advance()
    }

    private fun advance() {
        control?.icon?.let { icon ->
            if (animator.element == null) {
                // CancelAndClear nulls this holder when the pulse finishes, so a later call can
                // start a new pulse instead of stacking one.
                animator.element = icon.pulse(
                    scale = 1.3f,
                    duration = 50L,
                    repeatMode = ValueAnimator.RESTART,
                    onFinish = CancelAndClear(animator),
                )
            }
        }

        if (counter.element == 0) onFirst()
        counter.element++

        if (counter.element >= total) {
            // Clearing right after invoking makes completion fire at most once: with total 3, a
            // fourth call finds null and does nothing.
            onAllDone.element?.invoke()
            onAllDone.element = null
        }
    }
}
