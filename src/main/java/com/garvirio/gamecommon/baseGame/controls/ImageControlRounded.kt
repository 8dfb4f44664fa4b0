/*
 * Clips an image control's drawing to a rectangle whose four corners each have their own radius.
 * The radii are read once from XML attributes at construction. The clip path is rebuilt from them
 * whenever the view size changes, and each draw applies that path around the parent's drawing.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import core.Styleable

class ImageControlRounded @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : ImageControl(context, attrs, defStyle) {
	private val clipPath = Path()
	private var topLeftRadius: Float = 0f
	private var topRightRadius: Float = 0f
	private var bottomLeftRadius: Float = 0f
	private var bottomRightRadius: Float = 0f

	init {
		// A view created in code without attrs keeps all radii at 0, which gives a plain
		// rectangular clip.
		attrs?.let {
			val attributes = context.obtainStyledAttributes(attrs, Styleable.ImageControlRounded, 0, 0)
			topLeftRadius = attributes.getDimension(Styleable.ImageControlRounded_topLeftRadius, 0f)
			topRightRadius = attributes.getDimension(Styleable.ImageControlRounded_topRightRadius, 0f)
			bottomLeftRadius = attributes.getDimension(Styleable.ImageControlRounded_bottomLeftRadius, 0f)
			bottomRightRadius = attributes.getDimension(Styleable.ImageControlRounded_bottomRightRadius, 0f)
			attributes.recycle()
		}
	}

	override fun onDraw(canvas: Canvas) {
		val savedState = canvas.save()
		canvas.clipPath(clipPath)
		super.onDraw(canvas)
		// Restoring to the saved count removes the clip, so drawing after this view's onDraw is
		// not limited by it.
		canvas.restoreToCount(savedState)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		clipPath.reset()

		// The rect spans the whole view, so only corners with a nonzero radius are rounded; for
		// example, w=200, h=100 with topLeft 16 and the rest 0 rounds just the top-left corner.
		val r = RectF(0f, 0f, w.toFloat(), h.toFloat())
		// x/y radius pairs, clockwise from the top-left corner
		val radii = floatArrayOf(
			topLeftRadius, topLeftRadius,
			topRightRadius, topRightRadius,
			bottomRightRadius, bottomRightRadius,
			bottomLeftRadius, bottomLeftRadius
		)

		clipPath.addRoundRect(r, radii, Path.Direction.CW)
		clipPath.close()
	}
}
