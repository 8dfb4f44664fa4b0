/*
 * Supplies ViewPager pages from a list of OnboardingPage entries, one inflated view per position.
 * instantiateItem fills the image and HTML text, adds the view to the pager and returns the view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * it. Text placement and an optional extra layout are applied in a posted step after layout.
 */
package app.onboarding2

import android.app.ActionBar
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.main.UiResourceIds
import app.main.ViewIds2
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

open class OnboardingPagerAdapter(private val pages: ArrayList<OnboardingPage>) :
    PagerAdapter() {
    /**
     * Open so a subclass can supply another layout, which must still contain the three view ids
     * looked up below.
     */
    open val layoutId: Int
        /**
         * layout identifier
         */
        get() = UiResourceIds.onboardingPage

    public override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as View
    }

    public override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        // Inflated without attaching, because the view is added to the pager by hand further down.
        val itemView =
            LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
        val container: ConstraintLayout = itemView.findViewById<View>(ViewIds2.onboardingContainer) as ConstraintLayout
        val imageControl: ImageControl = itemView.findViewById<View>(ViewIds2.imageControlOnBoardingPageBackground) as ImageControl
        val textControl: TextControl = itemView.findViewById<View>(ViewIds2.textControlOnBoardingPageText) as TextControl

        val drawable =
            AssetManager.getInstance().getDrawableByName(pages.get(position).imagePath)
        imageControl.applyDrawable(drawable, 1)

        val text = pages[position].message

        textControl.setTextFromHtml(text)
        // Posted so that heights are measured; before layout they are 0, and both bias offsets
        // would be zero.
        imageControl.post { layoutOnboardingPage(position, imageControl, textControl, viewGroup, container) }

        viewGroup.addView(itemView)
        return itemView
    }

    override fun destroyItem(
        parent: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        parent.removeView(`object` as View)
    }

    public override fun getCount(): Int {
        return pages.size
    }

    private fun layoutOnboardingPage(position: Int, imageControl: ImageControl, textControl: TextControl, viewGroup: ViewGroup , container: ConstraintLayout) {
        val startBias = pages[position].startBias
        if (startBias != null) {
            // Moves the text down by a fraction of the image height; e.g. height 1000 and
            // startBias 0.1 add 100 px.
            val biasTop = (imageControl.height * startBias.toFloat()).toInt()
            textControl.y = textControl.y + biasTop
            textControl.visibility = View.VISIBLE
        }

        // bottom align
        val endBias = pages[position].endBias
        if (endBias != null) {
            // E.g. image height 1000, endBias 0.2 and text height 150 add 1000 − 200 − 150 = 650
            // px. When both biases are set, both shifts add up.
            val biasTop = (imageControl.height * endBias.toFloat()).toInt()
            textControl.y =
                textControl.y + (imageControl.height - biasTop - textControl.height)
            textControl.visibility = View.VISIBLE
        }


        // attach background layout (if any)
        val backgroundLayoutId = pages[position].gravity
        // The gravity value is used as a layout resource id. The inflated view fills the container
        // and is added after its existing children.
        if (backgroundLayoutId != null) {
            val inflater =
                viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val backgroundLay = inflater.inflate(backgroundLayoutId.toInt(), null)
            backgroundLay.layoutParams =
                ConstraintLayout.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT
                )
            container.addView(backgroundLay)
        }
    }
}
