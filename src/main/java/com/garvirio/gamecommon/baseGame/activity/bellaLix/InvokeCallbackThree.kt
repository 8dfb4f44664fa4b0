/*
 * Wraps an optional callback; invoking forwards the call, or does nothing when it is null.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

class InvokeCallbackThree(
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback?.invoke()
    }
}
