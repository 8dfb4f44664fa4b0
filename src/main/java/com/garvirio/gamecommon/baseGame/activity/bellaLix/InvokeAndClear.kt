/*
 * Runs the function in a shared holder, then nulls it, so each stored function runs at most once.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import kotlin.jvm.internal.Ref

class InvokeAndClear(
    private val holder: Ref.ObjectRef<(() -> Unit)?>,
) : () -> Unit {
    override fun invoke() {
        invokeAndClear()
    }

    private fun invokeAndClear() {
        holder.element?.invoke()
        holder.element = null
    }
}
