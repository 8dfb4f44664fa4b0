/*
 * Wraps a non-null callback as a function object that forwards every call to it.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

class InvokeCallbackFive(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
