package com.garvirio.gamecommon.baseGame.controls.rewards

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.lobby.AppTypes
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

/**
 * One reward kind on the rank draw's rewards tab: its icon (the layout's first child) and what the
 * draw brought of it (the second child).
 */
class DrawRewardCounterControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val icon: ImageControl get() = getChildAt(0) as ImageControl
    val iconHeight: Float get() = icon.height.toFloat()
    private val value: TextControl get() = getChildAt(1) as TextControl

    fun setReward(amount: String, animate: Boolean) {
        value.text = amount
        if (animate) pulse()
    }

    fun setReward(levels: AppTypes.LootboxType, animate: Boolean) {
        value.text = levels.gemName
        if (animate) pulse()
    }

    fun clear() {
        value.text = ""
    }

    private fun pulse() {
        icon.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150L).withEndAction {
            icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L)
        }
    }
}
