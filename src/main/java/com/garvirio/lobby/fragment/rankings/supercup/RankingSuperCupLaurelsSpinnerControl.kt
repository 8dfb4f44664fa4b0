/*
 * A ranking widget that shows one laurel image per RankTier in a horizontal strip with three items
 * visible at a time. The strip moves only through the previous and next arrows. The items are
 * built after the first global layout in which the scroll view is shown, because their width is
 * derived from the scroll view's measured width. Each arrow click notifies the listener, scrolls
 * by one item width and then swaps the arrow images according to the new scroll position.
 */
package com.garvirio.lobby.fragment.rankings.supercup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.UiResourceIds
import app.main.ViewIds2
import app.ranking2.RankTier
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class RankingSuperCupLaurelsSpinnerControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    interface Listener {
        fun onPrevious()
        fun onNext()
    }

    /**
     * Layout passes that happen while the view is not shown are ignored and the waiter stays
     * registered. It removes itself before calling onInit, so onInit runs only once.
     */
    private class GlobalLayoutWaiter(private val view: View, private val onInit: () -> Unit) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.isShown) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onInit()
            }
        }
    }

    var listener: Listener? = null

    private var prevButton: ImageControl
    private var nextButton: ImageControl
    private var laurelsLayout: LinearLayout
    private var scrollView: HorizontalScrollView

    /**
     * This matches the number of items added, so laurelsLayout.width / laurelCount equals one
     * item's width.
     */
    private var laurelCount = RankTier.values().size

    init {
        val parentView = LayoutInflater.from(context)
            .inflate(UiResourceIds.ranking_super_cup_laurels_spinner_control, this, true)

        prevButton = parentView.findViewById(ViewIds2.imageControlRankSuperCupLaurelsPrev)
        nextButton = parentView.findViewById(ViewIds2.imageControlRankSuperCupLaurelsNext)
        laurelsLayout = parentView.findViewById(ViewIds2.linearLayoutRankSuperCupLaurels)
        scrollView = parentView.findViewById(ViewIds2.horizontalScrollViewRankSuperCupLaurels)

        // Touches are consumed so the laurels only move through the arrow buttons
        scrollView.setOnTouchListener { _, _ -> return@setOnTouchListener true }
        whenLaidOut(scrollView) {
            // Integer division: a width of 301 gives 100 per item, and the 308 line then narrows
            // the scroll view to 300 so that exactly three items fit.
            val itemWidth = scrollView.width / 3
            for (laurelTier in RankTier.values()) {
                val layout = LayoutInflater.from(context)
                    .inflate(UiResourceIds.ranking_super_cup_laurel_item, null, false)
                val laurelImage = layout.findViewById<ImageControl>(ViewIds2.imageControlLaurel)
                with(laurelImage) {
                    setImage(laurelTier.getImagePath())
                }

                val viewLayoutParams = LinearLayout.LayoutParams(
                    itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layout.layoutParams = viewLayoutParams
                laurelsLayout.addView(layout)
            }
            scrollView.layoutParams.width = itemWidth * 3
        }



        nextButton.setOnClickListener { onNextClicked(it) }
        prevButton.setOnClickListener { onPrevClicked(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNextClicked(view: View) {
        listener?.onNext()
        // HorizontalScrollView clamps scrollTo to its content. With 5 tiers of 100 px each,
        // scrollX goes 0, 100, 200 and stays at 200. The listener is told before the scroll, even
        // when the clamp means the strip does not move.
        scrollView.scrollTo(
            scrollView.scrollX + laurelsLayout.width / laurelCount,
            scrollView.scrollY
        )
        updateArrows()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPrevClicked(view: View) {
        listener?.onPrevious()
        scrollView.scrollTo(
            scrollView.scrollX - laurelsLayout.width / laurelCount,
            scrollView.scrollY
        )
        updateArrows()
    }

    private fun updateArrows() {
        with(scrollView) {
            // An arrow counts as disabled within 10 px of its end
            val end = getChildAt(childCount - 1)
            // This is how far the content extends past the visible right edge. With a content
            // right of 500, a width of 300 and a scrollX of 200, the result is 0, so the next
            // arrow shows as disabled.
            val endDiff = end.right - (width + scrollX)
            prevButton.setImage(
                AssetManager.getInstance().getDrawableByName(
                    if (scrollView.scrollX <= 10)
                        "images/arrow_left_disabled.png"
                    else "images/arrow_left_enabled.png"
                )
            )
            nextButton.setImage(
                AssetManager.getInstance().getDrawableByName(
                    if (endDiff > 10)
                        "images/arrow_left_enabled.png"
                    else "images/arrow_left_disabled.png"
                )
            )
        }
    }

    /**
     * Defers onInit until the view has been laid out while shown, so width reads inside it are
     * non-zero.
     */
    fun whenLaidOut(view: View, onInit: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutWaiter(view, onInit))
    }

}
