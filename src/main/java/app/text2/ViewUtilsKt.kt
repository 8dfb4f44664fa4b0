/*
 * Kotlin extension helpers for Android views, compiled into one Java class named by JvmName so
 * Java callers reach them as static methods. They cover the soft keyboard through
 * InputMethodManager, visibility switches, a wrapped click listener, player text styling and three
 * tooltip builders. Each tooltip is configured on a Tooltip.Builder, created with the view's
 * context, shown at once and returned so the caller can hide it later. The fading variant also
 * adds a full-size dim overlay to a root ViewGroup and removes it, posted on the root, after the
 * tooltip fades on hide or dismiss.
 */
@file:JvmName("ViewUtilsKt")

package app.text2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.children
import app.main.ResourceIds
import app.main.TooltipStyle
import app.text.ColorPalette
import app.text.DebugLogger
import app.text.SafeClickListener
import app.ui.Animations
import app.ui.Animations.AlphaParams
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.tooltip.Tooltip

/**
 * Uses the view's window token, so the view must be attached to a window; no flags are passed.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Changes only direct children, not deeper descendants or the view itself; a view that is not a
 * ViewGroup is left as it is.
 */
fun View.setChildrenInteractive(isClickable: Boolean) {
    if (this is ViewGroup) {
        this.children.forEach {
            it.isClickable = isClickable
            it.isFocusable = isClickable
        }
    }
}

/**
 * GONE drops the view from layout, while setInvisible keeps its space.
 */
fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Passes the player's VIP level index straight to the control's setTextColor.
 */
fun TextControl.applyPlayerStyle(player: Player2) {
    text = player.displayName
    setTextColor(player.vipLevelIndex)
}

/**
 * Replaces any click listener already set, since a View holds only one.
 */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener(1000) {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * False maps to GONE; use setVisibleOrInvisible when the layout must keep the space.
 */
fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) setVisible() else setGone()
}

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    if (isVisible) setVisible() else setInvisible()
}

fun View.startDefaultAnimation() {
    startAnimation(Animations.loadAnimation(context))
}

/**
 * Anchors below this view with an arrow and the standard style; every listener callback is empty.
 */
fun View.showTooltip(pTip: String, root: View = this): Tooltip.TooltipView {
    val builder = Tooltip.Builder()
        .setOption(Tooltip.Option.DURATION, -1)
        .setAnchor(this, Tooltip.Gravity.BOTTOM)
        .setCancelable(false)
        .withArrow()
        .setText(pTip)
        .setStyle(TooltipStyle.standard)
        .setListener(object : Tooltip.Listener {
            override fun onShow(tooltip: Tooltip.TooltipView, fromUser: Boolean, animated: Boolean) {
            }

            override fun onTap(view: Tooltip.TooltipView) {
            }

            override fun onHide(view: Tooltip.TooltipView) {
            }

            override fun onDismiss(view: Tooltip.TooltipView) {
            }

        })
        .build()
    // The caller owns the returned view and must hide it, since the builder sets it not
    // cancelable.
    val tp = Tooltip.create(context, builder)
    tp.show()
    return tp
}

/**
 * SHOW_IMPLICIT marks the request as not explicitly made by the user, and the view normally needs
 * focus for it to take effect.
 */
fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.showToast(message: String) {
    DebugLogger.d(message, Toast.LENGTH_LONG)
}

/**
 * An overlay is created only when root is a ViewGroup and no fadeView is passed; with the defaults
 * on a plain View, root is this, fadeView stays null and every fadeView?. call does nothing.
 */
fun View.showFadingTooltip(pTip: String, fadeView0: View? = null, root: View = this): Tooltip.TooltipView {
    var fadeView = fadeView0
    if (root is ViewGroup && fadeView == null) {
        // Starts fully transparent and fills root, so the fade-in takes the whole root to alpha
        // 0.4.
        fadeView = View(context)
        fadeView.alpha = 0f
        fadeView.setBackgroundColor(ColorPalette.getColor2(ResourceIds.BUTTON_COLOR))
        fadeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Added after root's existing children, so it draws above them.
        root.addView(fadeView)
    }
    // Anchored above this view with the emphasis style and no arrow, unlike the other two
    // builders.
    val builder = Tooltip.Builder()
        .setOption(Tooltip.Option.DURATION, -1)
        .setAnchor(this, Tooltip.Gravity.TOP)
        .setCancelable(false)
        .setText(pTip)
        .setStyle(TooltipStyle.emphasis)
        .setListener(object : Tooltip.Listener {
            override fun onShow(tooltip: Tooltip.TooltipView, fromUser: Boolean, animated: Boolean) {
                // The overlay keeps its dim while the tooltip shows; it is removed on hide or
                // dismiss.
                fadeView?.startAnimation(AlphaParams(fadeView, 0.4f))
            }

            override fun onTap(view: Tooltip.TooltipView) {
            }

            override fun onHide(view: Tooltip.TooltipView) {
                // Fades to 0 first; removal runs from the animation's end callback and is posted
                // on root, so it happens in a later main-thread message rather than inside that
                // callback.
                fadeView?.startAnimation(AlphaParams(fadeView, 0f) { scheduleRemoveOnHide(root,fadeView) })
            }

            override fun onDismiss(view: Tooltip.TooltipView) {
                // Same fade-then-post removal as on hide, through the dismiss path.
                fadeView?.startAnimation(AlphaParams(fadeView, 0f) { scheduleRemoveOnDismiss(root, fadeView) })
            }
            private fun scheduleRemoveOnShow(root: View, fadeView: View?) {
                if(root is ViewGroup){
                    root.post {
                        removeFadeView(root, fadeView)
                    }
                }
            }
            private fun removeFadeView(root: View, fadeView: View?)
            {
                (root as ViewGroup).removeView(fadeView)
            }

            private fun scheduleRemoveOnHide(root: View, fadeView: View?) {
                if(root is ViewGroup){
                    root.post {
                        removeFadeViewAfterHide(root, fadeView)
                    }
                }
            }
            // The cast relies on scheduleRemoveOnHide having checked that root is a ViewGroup.
            private fun removeFadeViewAfterHide(root: View, fadeView: View?)
            {
                (root as ViewGroup).removeView(fadeView)
            }
            private fun scheduleRemoveOnDismiss(root: View, fadeView: View?) {
                if(root is ViewGroup){
                    root.post {
                        removeFadeViewAfterDismiss(root, fadeView)
                    }
                }
            }
            private fun removeFadeViewAfterDismiss(root: View, fadeView: View?)
            {
                (root as ViewGroup).removeView(fadeView)
            }


        })
        .build()
    val tp = Tooltip.create(context, builder)
    // The overlay starts fading in before the tooltip is shown.
    fadeView?.startAnimation(AlphaParams(fadeView, 0.4f))
    tp.show()
    return tp

}

/**
 * Like showTooltip, but the caller picks the gravity, BOTTOM by default, and the style is
 * emphasis.
 */
fun View.showTooltipAt(pTip: String, root: View = this, gravity: Tooltip.Gravity = Tooltip.Gravity.BOTTOM): Tooltip.TooltipView {
    val builder = Tooltip.Builder()
        .setOption(Tooltip.Option.DURATION, -1)
        .setAnchor(this, gravity)
        .setCancelable(false)
        .withArrow()
        .setText(pTip)
        .setStyle(TooltipStyle.emphasis)
        .setListener(object : Tooltip.Listener {
            override fun onShow(tooltip: Tooltip.TooltipView, fromUser: Boolean, animated: Boolean) {
            }

            override fun onTap(view: Tooltip.TooltipView) {
            }

            override fun onHide(view: Tooltip.TooltipView) {
            }

            override fun onDismiss(view: Tooltip.TooltipView) {
            }

        })
        .build()
    val tp = Tooltip.create(context, builder)
    tp.show()
    return tp
}
