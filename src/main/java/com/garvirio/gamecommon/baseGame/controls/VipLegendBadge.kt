/*
 * Draws a VIP badge whose border and symbol images are rebuilt each frame with a light-sweep
 * bitmap painted only over their opaque pixels, plus a separate image that fades in and out.
 * Attaching to a window builds any missing animators: the sweep runs once, then starts the symbol
 * run and restarts itself, and the symbol run attaches the blink set on its first update. Each
 * progress update stores its value and invalidates; onDraw then posts the border and symbol
 * redraws, which make a new masked bitmap and set it as that view's background.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.main.UiResourceIds
import app.main.ViewIds2
import com.garvirio.gamecommon.baseGame.managers.AssetManager

/**
 * VipLegendBadge - VIP Legend badge with a light sweep over its border and symbol
 * and a blinking view
 */
class VipLegendBadge @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  companion object

  /**
   * Child lookups are cached by id, but a missing view is not stored, so its lookup is tried again
   * on the next call.
   */
  private val viewCache: MutableMap<Int, View?> = mutableMapOf()

  // Bitmaps for animated frames
  private val borderBitmap: Bitmap
  private val symbolBitmap: Bitmap
  private val sweepBitmap: Bitmap

  // Animations
  private var borderProgress = 0f
  /**
   * Both values run from 0 to 1, one per animator, and they place the sweep in the next redraw of
   * the border or the symbol.
   */
  private var symbolProgress = 0f

  private var sweepAnimator: ValueAnimator? = null
  private var symbolAnimator: ValueAnimator? = null

  private var blinkAnimationSet: AnimationSet? = null

  init {
    // Load bitmaps
    val textureManager = AssetManager.getInstance()
    borderBitmap = textureManager.decodeBitmap("images/vip_legend_flag_border.png")
    symbolBitmap = textureManager.decodeBitmap("images/vip_legend_flag_symbol.png")
    sweepBitmap = textureManager.decodeBitmap("images/vip_legend_light_sweep.png")

    // Inflate layout
    val inflater = LayoutInflater.from(context)
    inflater.inflate(UiResourceIds.vip_legend_badge, this, true)

    // A FrameLayout skips onDraw by default, and onDraw is what schedules the frame redraws.
    setWillNotDraw(false)
  }

  /**
   * Stop all animations
   */
  fun stopAnimations() {
    // Stop sweep animator
    sweepAnimator?.cancel()
    sweepAnimator?.removeAllListeners()
    // A null field makes onAttachedToWindow build a fresh animator on the next attach.
    sweepAnimator = null

    // Stop symbol float animator
    symbolAnimator?.cancel()
    symbolAnimator?.removeAllListeners()
    symbolAnimator = null

    // Stop blinking animation
    (findCachedView(ViewIds2.imageControlViewVipFlagBlink) as ImageControl).apply {
      animation?.cancel()
      animation = null
    }
  }

  override fun onAttachedToWindow() {
    // Initialize blink AnimationSet
    if (blinkAnimationSet == null) {
      // Ascending fade (0.3→1)
      val fadeIn = AlphaAnimation(0.3f, 1f).apply {
        interpolator = DecelerateInterpolator()  // Starts fast, slows down at end
        duration = 3500L
        repeatCount = Animation.INFINITE
        repeatMode = -1
      }

      // Descending fade (1→0.3)
      val fadeOut = AlphaAnimation(1f, 0.3f).apply {
        interpolator = AccelerateInterpolator()  // Starts slow, speeds up at end
        duration = 3500L
        repeatCount = Animation.INFINITE
        repeatMode = -1
      }

      // Both fades run together in one AnimationSet
      blinkAnimationSet = AnimationSet(false).apply {
        addAnimation(fadeIn)
        addAnimation(fadeOut)
      }
    }

    // Initialize sweep animator (2s, with 1.5s start delay)
    if (sweepAnimator == null) {
      sweepAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(::onBorderAnimationUpdate)
        interpolator = LinearInterpolator()
        // The delay applies to every start, including the restart from onAnimationEnd, so each
        // cycle is 1.5s idle and then 2s of sweep.
        startDelay = 1500L
        duration = 2000L
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animator: Animator) {}
          override fun onAnimationEnd(animator: Animator) {
            // After sweep ends, start symbol float
            symbolAnimator?.start()
            // Then restart sweep after delay
            this@apply.start()
          }
          override fun onAnimationCancel(animator: Animator) {}
          override fun onAnimationRepeat(animator: Animator) {}
        })
      }
      sweepAnimator?.start()
    }

    // Initialize symbol float animation (1s duration)
    if (symbolAnimator == null) {
      symbolAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(::onSymbolAnimationUpdate)
        interpolator = LinearInterpolator()
        duration = 1000L
      }
      // It is started once here, and after that it runs again at the end of every sweep.
      symbolAnimator?.start()
    }

    super.onAttachedToWindow()
  }

  /**
   * Each progress invalidate lands here, and the two bitmaps are rebuilt afterwards through post
   * on their own views rather than drawn on this canvas.
   */
  override fun onDraw(canvas: android.graphics.Canvas) {
    super.onDraw(canvas)
    (findCachedView(ViewIds2.imageControlViewVipFlagBorder) as ImageControl).post(::drawBorderFrame)
    (findCachedView(ViewIds2.imageControlViewVipFlagSymbol) as ImageControl).post(::drawSymbolFrame)
  }

  private fun onBorderAnimationUpdate(vpAnimation: ValueAnimator) {
    setBorderProgress(vpAnimation.animatedValue as Float)
  }

  private fun onSymbolAnimationUpdate(vpAnimation: ValueAnimator) {
    val progress = vpAnimation.animatedValue as Float
    // Attach the blink AnimationSet once
    (findCachedView(ViewIds2.imageControlViewVipFlagBlink) as ImageControl).apply {
      // This stays set after the first update, so the set is assigned once, until stopAnimations
      // clears it.
      if (animation == null) {
        animation = blinkAnimationSet
      }
    }
    setSymbolProgress(progress)
  }

  private fun findCachedView(pId: Int): View? {
    return viewCache[pId] ?: findViewById<View>(pId)?.also {
      viewCache[pId] = it
    }
  }

  private fun drawBorderFrame() {
    val vBorderFrame = (findCachedView(ViewIds2.imageControlViewVipFlagBorder) as ImageControl)
    drawMaskedBitmap(
      vBorderFrame,
      borderBitmap,
      sweepBitmap,
      borderProgress
    )
  }

  private fun drawSymbolFrame() {
    val vSymbolFrame = (findCachedView(ViewIds2.imageControlViewVipFlagSymbol) as ImageControl)

    drawMaskedBitmap(
      vSymbolFrame,
      symbolBitmap,
      sweepBitmap,
      symbolProgress
    )
  }

  /**
   * The target must already be laid out, because Bitmap.createBitmap throws for a zero width or
   * height.
   */
  private fun drawMaskedBitmap(
    pTarget: ImageControl,
    pSource: Bitmap,
    pMask: Bitmap,
    pMaskProgress: Float
  ) {
    val newBitmap = Bitmap.createBitmap(
      pTarget.width,
      pTarget.height,
      Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(newBitmap)

    // get effective visible area
    val hotPotRect = Rect()
    // On a new bitmap canvas the clip bounds cover the whole bitmap, that is (0, 0, width,
    // height).
    canvas.getClipBounds(hotPotRect)

    // draw border
    val scaledBorderBitmap = scaleBitmap(
      pSource,
      hotPotRect.width(),
      hotPotRect.height()
    )
    canvas.drawBitmap(scaledBorderBitmap, null, hotPotRect, null)

    // draw sweep over border
    val topX: Float = -pTarget.width / 2f + pTarget.width / 2f * pMaskProgress
    val topY = pTarget.height / 2f + pMaskProgress * (pTarget.height * -1.5f)
    val framePaint = Paint()
    // SRC_ATOP paints the sweep only where the scaled image already has alpha, so the light keeps
    // the image's outline.
    framePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    canvas.drawBitmap(
      pMask,
      topX,
      topY,
      framePaint
    )

    // set view background
    pTarget.setBackgroundDrawable(BitmapDrawable(newBitmap))
  }

  private fun setBorderProgress(pProgress: Float) {
    borderProgress = pProgress
    postInvalidateOnAnimation()
  }

  private fun setSymbolProgress(pProgress: Float) {
    symbolProgress = pProgress
    postInvalidateOnAnimation()
  }

  /**
   * The source is centred on the new bitmap and scaled about that centre until it fills it. For
   * example, a 50x20 source going into 100x40 is drawn at (25, 10) with scale 2 and ends up
   * covering all of it.
   */
  private fun scaleBitmap(pBitmap: Bitmap, pNewWidth: Int, pNewHeight: Int): Bitmap {
    val canvasBitmap = Bitmap.createBitmap(
      pNewWidth,
      pNewHeight,
      Bitmap.Config.ARGB_8888
    )
    val scaleX = pNewWidth.toFloat() / pBitmap.width
    val scaleY = pNewHeight.toFloat() / pBitmap.height
    val pivotX = pNewWidth.toFloat() / 2
    val pivotY = pNewHeight.toFloat() / 2

    val scaleMatrix = Matrix().apply {
      setScale(scaleX,
        scaleY,
        pivotX,
        pivotY)
    }


    Canvas(canvasBitmap).apply {
      setMatrix(scaleMatrix)
      drawBitmap(
        pBitmap,
        pivotX - pBitmap.width / 2,
        pivotY - pBitmap.height / 2,
        Paint(Paint.FILTER_BITMAP_FLAG)
      )
      return canvasBitmap
    }
  }
}
