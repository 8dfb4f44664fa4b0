/*
 * A floating action button that the user can drag around inside its parent and that can draw an
 * extra bitmap over its top-right area. Each appearance property re-applies itself only when its
 * value changes, and the icon's alpha follows the alpha of `fabBackground`. The view is its own
 * touch listener: a press records its start, a move drags the button clamped to the parent, and a
 * release either counts as a click or ends the drag. `lastX` and `lastY` keep the last resting
 * position, which `setAccessible` uses to slide the button out above the top edge and back.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.text.AppUtils
import app.text.ColorPalette
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.analytics.Analytics
import app.analytics.TrackEvent
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FloatingButtonControl @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : FloatingActionButton(context, set), View.OnTouchListener {

    /**
     * `downX` and `downY` hold the raw screen point of the press. The offsets are the view
     * position minus that point, so the grabbed spot stays under the finger while dragging.
     */
    private var downY = 0f
    private var downX = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Distance moved since the last press, reset on every ACTION_DOWN and read on ACTION_UP to
     * tell a click from a move.
     */
    var dragX = 0f
    var dragY = 0f
    var rotateOnClick = false
    var draggable = true

    var iconResourceId: Int? = null
        set(value) {
            if (field != value) {
                field = value
                applyResourceIcon()
            }
        }

    var iconPadding = AppUtils.dpToPxInt(4)
        set(value) {
            if (field != value) {
                field = value
                applyPadding()
            }
        }

    var buttonSize = AppUtils.dpToPxInt(49)
        set(value) {
            if (field != value) {
                field = value
                applySize()
            }
        }

    var iconId: String = "images/plus_button.png"
        set(value) {
            if (field != value) {
                field = value
                applyIconDrawable()
            }
        }

    var fabBackground: Int = ColorPalette.getColor2(android.R.color.transparent)
        set(value) {
            if (field != value) {
                field = value
                applyBackground()
            }
        }

    /**
     * -1 means no position has been recorded yet. The first positive `setX`/`setY` fills these,
     * and every ACTION_UP updates them.
     */
    var lastX = -1f
    var lastY = -1f

    private val bounds = RectF()
    private var iconBitmap: Bitmap? = null
    private var iconSize: Float = AppUtils.dpToPxInt(20).toFloat()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tempRect = Rect()

    init {
        this.setOnTouchListener(this)
    }

    private fun applyIconDrawable() {
        // `mutate` keeps the alpha change below from affecting other users of the same drawable.
        val iconDrawable = AssetManager.getInstance().getDrawableByName(iconId).mutate()
        // A background colour with alpha 128 gives the icon alpha 128, so the icon fades along
        // with the background.
        iconDrawable.alpha = Color.alpha(fabBackground)
        setImageDrawable(iconDrawable)
    }

    private fun applyBackground() {
        backgroundTintList = ColorStateList.valueOf(fabBackground)

        // A resource icon, when set, takes precedence over the named asset icon.
        if (iconResourceId != null) {
            applyResourceIcon()
        } else {
            applyIconDrawable()
        }
    }

    private fun applyResourceIcon() {
        val iconResId = iconResourceId
        if (iconResId != null) {
            // API 25 and newer load the resource directly, older versions through
            // AnimatedVectorDrawableCompat. A null drawable clears the image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val iconDrawable = ResourcesCompat.getDrawable(context.resources, iconResId, null)
                iconDrawable?.alpha = Color.alpha(fabBackground)
                setImageDrawable(iconDrawable)
            } else {
                val iconDrawable = AnimatedVectorDrawableCompat.create(context, iconResId)
                iconDrawable?.alpha = Color.alpha(fabBackground)
                setImageDrawable(iconDrawable)
            }
        }
    }

    private fun applyPadding() {
        setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
    }

    private fun applySize() {
        customSize = buttonSize
    }

    // Places the overlay icon in the top-right area of the button's content
    private fun computeIconBounds(r: RectF) {
        getContentRect(tempRect)
        val horizontalRatio = 0.85f
        val verticalRatio = 0.12f
        // The icon is centred at 85% of the content's right edge and 12% of its bottom. For a
        // 100x100 content rect and 20 px icon this gives left 75, top 2, right 95, bottom 22.
        val left = tempRect.right * horizontalRatio - iconSize / 2.0f
        val bottom = tempRect.bottom * verticalRatio + iconSize / 2.0f
        val top = bottom - iconSize
        val right = left + iconSize
        r.set(left, top, right, bottom)
    }

    /**
     * Both icon sources are applied. `applyResourceIcon` runs last and does nothing when no
     * resource is set, so a resource icon wins whenever it exists.
     */
    fun refreshAppearance() {
        applyBackground()
        applySize()
        applyPadding()
        applyIconDrawable()
        applyResourceIcon()
    }

    @Suppress("unused")
    fun setIconDrawable(drawable: Drawable, iconWidth: Int, iconHeight: Int) {
        // Only the width sets the square overlay bounds; the height only sizes the bitmap.
        iconSize = iconWidth.toFloat()
        computeIconBounds(bounds)
        iconBitmap = drawable.toBitmap(iconWidth, iconHeight, null)
        invalidate()
    }

    fun loadIcon(resourceManager: AssetManager, iconPath: String) {
        // A blank path leaves any current overlay bitmap in place.
        if (!iconPath.isBlank()) {
            iconBitmap = resourceManager.decodeBitmap(iconPath)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val iconBitmap = iconBitmap
        if (iconBitmap != null) {
            // The overlay is scaled into `bounds`, which is recomputed after each measure pass.
            canvas.drawBitmap(iconBitmap, null, bounds, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        computeIconBounds(bounds)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Keeps scrolling parents from taking over the gesture while the button is being pressed
        // or dragged.
        this.parent.requestDisallowInterceptTouchEvent(true)
        // When dragging is off, normal button handling applies and the touch is always consumed.
        if (!draggable) {
            super.onTouchEvent(motionEvent)
            return true
        }
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = motionEvent.rawX
                downY = motionEvent.rawY
                offsetX = view.x - downX
                offsetY = view.y - downY
                dragX = 0f
                dragY = 0f
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // The drag is the current offset from the down point.
                dragX = (motionEvent.rawX - downX)
                dragY = (motionEvent.rawY - downY)
                val parentView = view.parent as View
                // The position is clamped to the parent. With parent width 1000, button width 100
                // and a wanted x of 950, x becomes 900; negative values become 0.
                val maxX = max(0f, motionEvent.rawX + offsetX)
                val x = min((parentView.width - view.width).toFloat(), maxX)
                val maxY = max(0f, motionEvent.rawY + offsetY)
                val y = min((parentView.height - view.height).toFloat(), maxY)
                // `downTime - eventTime` is minus the time held, so the button only follows the
                // finger after the press has lasted over 150 ms. Earlier moves still update the
                // drag distance.
                if (abs((motionEvent.downTime - motionEvent.eventTime)) > 150) {
                    view.animate().x(x).y(y).setDuration(0).start()
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // `x` and `y` here are the view's own current position.
                lastX = x
                lastY = y
                // A small drag from the down point counts as a click, a larger one as a move
                if (abs(dragX) < 20.0f && abs(dragY) < 20.0f) {
                    if (rotateOnClick) {
                        // Toggles the rotation between 0 and 180 degrees in 100 ms. The button is
                        // disabled during the turn, and the click fires only when it ends.
                        val animator = this.animate()
                        animator.rotation(if (this.rotation != 180f) 180f else 0f)
                        animator.setInterpolator(LinearInterpolator())
                        animator.setDuration(100)
                        animator.withStartAction { this.isEnabled = false }
                        animator.withEndAction {
                            this.isEnabled = true
                            this.performClick()
                        }
                    } else {
                        this.performClick()
                    }
                    return false
                }
                // Only a release beyond the click threshold is tracked as a move.
                Analytics.track(TrackEvent("lobby_roomslist_moveplussign"))
                return true
            }
            else -> super.onTouchEvent(motionEvent)
        }
        return false
    }

    fun setAccessible(isShown: Boolean) {
        // Hiding puts the bottom edge at the parent's top, y = -height. Showing restores `lastY`.
        this.y = if (!isShown) -this.height.toFloat() else lastY
    }

    override fun setX(x: Float) {
        super.setX(x)
        // Only the first positive x is recorded here; 0 or negative positions leave `lastX` unset.
        if (x > 0 && lastX == -1f) {
            lastX = x
        }
    }

    override fun setY(y: Float) {
        super.setY(y)
        if (y > 0 && lastY == -1f) {
            lastY = y
        }
    }

    fun releaseIcon() {
        // After recycling, `onDraw` draws no overlay until `loadIcon` or `setIconDrawable`
        // provides a new bitmap.
        iconBitmap?.recycle()
        iconBitmap = null
        invalidate()
    }

    companion object
}
