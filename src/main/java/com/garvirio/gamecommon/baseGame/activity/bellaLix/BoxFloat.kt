/*
 * Wraps TextHelper.format as a (Float) -> Float function so it can be passed as a value mapper.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import text.TextHelper

object BoxFloat : (Float) -> Float {
    override fun invoke(value: Float): Float {
        return box(value)
    }

    fun box(value: Float): Float {
        return TextHelper.format(value)
    }
}
