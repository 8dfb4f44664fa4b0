/*
 * Shows a localized pay-in label that fades its alpha back and forth, reports a tap on it to a
 * FinishListener, and can pass touches to a swipe detector. The pulse starts at construction,
 * starts again on attach if it is idle, and is cancelled on detach. reset() drops the listeners
 * and the animator, so nothing restarts after it. Callers decide visibility from their own flags
 * and may also tint the background or move the inner box vertically.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text.SwipeGestureListener
import app.ui.Animations

/**
 * PayInTippet - Tappable "pay in" label whose text pulses in alpha to draw attention
 */
class PayInTippet @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  // The inflated layout is attached to this view, so lookups below search the same hierarchy
  private val container: ConstraintLayout = LayoutInflater.from(context)
    .inflate(UiResourceIds.pay_in_tippet,
      this,
      true)
    .findViewById(ViewIds2.payInTippet)
  /**
   * This is declared after container, so the inflated views exist when the lookup runs, and its
   * click is the only path to listener.onFinished.
   */
  private val textControl: TextControl = findViewById<TextControl>(ViewIds2.textControl_payIn).apply {
    setText(AppUtils.localize("pay_in$"))
    setOnClickListener(::onTextClicked)
  }
  private val payInBox: LinearLayout = findViewById(ViewIds2.payInBox)
  private var listener: FinishListener? = null
  private var gestureDetector: GestureDetector? = null

  // Pulse animation (600ms per direction, reversing endlessly)
  private var pulseAnimator: Animations.FloatAnimator? = null

  /**
   * This runs after the property initializers above, so textControl is already set when the
   * animator first writes its alpha.
   */
  init {
    pulseAnimator = object : Animations.FloatAnimator(1f, 0.3f) {
      override fun onFloatValue(pAlpha: Float) {
        textControl.alpha = pAlpha
      }

      override fun setup() {
        duration = 600
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
      }
    }
    pulseAnimator?.start()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // isStarted avoids a second start while the init-time run is still going, and after reset the
    // animator is null, so nothing happens.
    pulseAnimator?.let { if (!it.isStarted) it.start() }
  }

  override fun onDetachedFromWindow() {
    pulseAnimator?.cancel()
    super.onDetachedFromWindow()
  }

  private fun onTextClicked(pView: View) {
    listener?.onFinished()
  }

  fun reset() {
    // Once these are cleared, taps and swipes reach no callback until new listeners are set.
    textControl.setOnClickListener(null)
    listener = null
    gestureDetector = null

    // Stop blinking animation
    pulseAnimator?.apply {
      end()
      cancel()
    }
    pulseAnimator = null
  }

  /**
   * Shows the tippet only when both flags are set
   */
  fun updateVisibility(shouldShow: Boolean, isEligiblePhase: Boolean) {
    visibility = if (shouldShow && isEligiblePhase) VISIBLE else GONE
  }

  /**
   * Shows the tippet only when the first two flags are set and showPayIn is not
   */
  fun updateVisibilityWithFlag(isUnpaid: Boolean, isEligiblePhase: Boolean, showPayIn: Boolean) {
    // For example, (true, true, false) shows it and (true, true, true) hides it, and GONE also
    // frees its layout space.
    visibility = if (isUnpaid && isEligiblePhase && !showPayIn) VISIBLE else GONE
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Both handlers see every event, and before setOnSwipeListener the missing detector counts as
    // not handled.
    val superHandled = super.onTouchEvent(event)
    val gestureHandled = gestureDetector?.onTouchEvent(event) ?: false
    return superHandled || gestureHandled
  }

  fun setBackground(pColor: Int) {
    container.setBackgroundColor(pColor)
  }

  fun setListener(pListener: FinishListener) {
    listener = pListener
  }

  fun setOnSwipeListener(pOnSwipeListener: SwipeGestureListener.Listener) {
    gestureDetector = GestureDetector(context, SwipeGestureListener(this, pOnSwipeListener))
  }

  fun setVerticalBias(pBias: Float) {
    // Assigning the params back is what applies the new bias in the next layout pass.
    val layoutParams = payInBox.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.verticalBias = pBias
    payInBox.layoutParams = layoutParams
  }
}
