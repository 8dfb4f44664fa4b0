/*
 * Animates falling bitmaps from a start point toward a destination on a transparent `SurfaceView`
 * kept above the window. `start` builds a clip shape around the destination, creates the particles
 * and passes them to a `ParticleEmitter`. It then drives the emitter from a `ValueAnimator` whose
 * updates call `emitter.update` and `invalidate`. `draw` renders particles only while `active`,
 * which `start` sets and which `stop`, the animation end and `surfaceCreated` clear.
 */
package com.garvirio.gamecommon.baseGame.controls.rewards

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import animation.ParticleEmitter
import lootbox.anim.FallingBitmap
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class RewardsParticleView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) :
        SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    /**
     * Replaced on every `start`; `releaseAnimator` only removes its listeners and drops the
     * reference.
     */
    var animation: ValueAnimator? = null
    private var active: Boolean = false
    private val paint = Paint()
    private val path = Path()

    init {
        // A `SurfaceView` skips its own drawing by default; this lets `invalidate` from the
        // animator reach `draw`.
        setWillNotDraw(false)
        setZOrderOnTop(true)
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)

        setLayerType(LAYER_TYPE_HARDWARE, paint)
    }

    private val particles = ArrayList<FallingBitmap>()

    /**
     * The shape spans from 50dp left to 50dp right of the destination, and from 30dp above to 50dp
     * below it, with a notch rising to 8dp above near x+10dp. `INVERSE_EVEN_ODD` makes clipping
     * keep everything outside that shape.
     */
    private fun buildPath(x: Float, y: Float) {
        val PATH_SIZE = AppUtils.dpToPxInt(50)
        path.reset()
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        path.moveTo(x - PATH_SIZE, y - AppUtils.dpToPxInt(30))
        path.lineTo(x + AppUtils.dpToPxInt(10), y - AppUtils.dpToPxInt(8))
        path.lineTo(x + PATH_SIZE, y - AppUtils.dpToPxInt(30))
        path.lineTo(x + PATH_SIZE, y + PATH_SIZE)
        path.lineTo(x - PATH_SIZE, y + PATH_SIZE)

        path.close()
    }

    private fun releaseAnimator() {
        animation?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
        }
        animation = null
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // Clears `active`, so this first draw paints only the view itself; a `start` made before
        // the surface exists is switched off here.
        active = false
        var canvas: Canvas? = null
        try {
            canvas = getHolder().lockCanvas(null)
            synchronized(getHolder()) {
                this@RewardsParticleView.draw(canvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (canvas != null) {
                // Posts only when `lockCanvas` returned a canvas; otherwise nothing was locked.
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (!active || canvas == null)
            return

        // `clipPath` comes before `save` and is never restored, so once an unfinished particle is
        // met the clip stays on for every later particle in this pass.
        for (particle in particles) {
            if (!particle.isFinished) {
                canvas.clipPath(path)
                canvas.save()
            } else {
                canvas.save()
                canvas.restore()
            }
            if (particle.isVisible)
                canvas.drawBitmap(particle.bitmap, particle.matrix, paint)
        }
    }

    fun stop() {
        active = false
        releaseAnimator()
        path.reset()
    }

    fun start(startX: Float,
              startY: Float,
              destX: Float,
              destY: Float,
              destWidth: Float,
              destHeight: Float,
              imagePath: String,
              pTextureSize: Int = 20,
              pDuration: Long = 4 * 1000,
              onAnimationEnd: () -> Unit,
              particleAtDestCallback: () -> Unit) {
        buildPath(destX, destY)

        particles.clear()
        val texture = AssetManager.getInstance()
        // The range is inclusive, so the default of 20 creates 21 particles, each with its own
        // decoded bitmap.
        for (i in 0..pTextureSize) {
            val currentBitmap = texture.decodeBitmap(imagePath)
            particles.add(
                    FallingBitmap(startX,
                            startY,
                            currentBitmap))
        }

        val emitter = ParticleEmitter(
                startX,
                startY,
                pDuration,
                destWidth,
                destHeight,
                80f,
                120f,
                particles)
        active = true

        // Detaching the previous animator's listeners keeps its end callback from clearing the new
        // particles or firing an old `onAnimationEnd`.
        releaseAnimator()

        animation = ValueAnimator()
        // The animated value counts milliseconds from 0 to `pDuration`, so the difference between
        // two updates is the elapsed time in ms.
        animation!!.setFloatValues(0f, pDuration.toFloat())
        animation!!.duration = pDuration

        animation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // `ValueAnimator.cancel` also ends up here, so a cancel likewise clears the particles
            // and calls the end callback.
            override fun onAnimationEnd(animation: Animator) {
                active = false
                particles.clear()
                onAnimationEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
        })

        var previousTime = 0f
        animation!!.addUpdateListener { valueAnimator ->
            val time = valueAnimator.animatedValue as Float
            // The emitter receives this value divided by 2000; for example, a 16 ms frame becomes
            // 0.008.
            val elapsedTime = time - previousTime
            emitter.update(
                    destX,
                    destY,
                    (elapsedTime / 2000L),
                    2000L,
                    particleAtDestCallback)
            invalidate()
            previousTime = time
        }

        animation!!.start()

    }


    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {

    }
}
