/*
 * Places carousel items around a ring of seven slots: each item's position becomes an angle, whose
 * cosine sets its horizontal offset and whose sine sets its scale and alpha. Scale falls from 1 at
 * the front to 0.35 at the back, and alpha falls from 1 to 0. Each transform also tells the
 * listener whether the item is exactly centred.
 */
package app.carousel

import android.view.View
import transformers.BaseTransformer
import com.gtomato.android.ui.manager.CarouselLayoutManager
import com.gtomato.android.ui.widget.CarouselView
import kotlin.math.cos
import kotlin.math.sin

class CarouselTransformer(private val listener: BaseTransformer.VisibilityCallback) : CarouselView.ViewTransformer {
    private var itemCount = 7
    private var angleStep = 2 * Math.PI / itemCount
    private var scaleFactor = 0.8
    private var depthRatio = 0.6
    private var edgeScale = 0.35
    private var edgeAlpha = 0.0

    // Items sit on an ellipse; scale and alpha shrink toward the back of it
    override fun transform(view: View, position: Float) {
        val parentView = view.parent as View
        val parentWidth = parentView.measuredWidth
        // The 3π/2 offset puts position 0 at the front: there cos is 0, so x = 0, and sin is −1,
        // so k = 2·depth = y and both scale and alpha work out to 1.
        val itemAngle = (position * angleStep) + Math.PI * 3 / 2

        val depth = parentWidth * scaleFactor / 2 * depthRatio

        val x = (parentWidth * scaleFactor / 2) * cos(itemAngle)
        val k = depth * (1 - sin(itemAngle))
        val y = depth * 2
        val scale = Math.max(0.0, (edgeScale - 1.0) * (k - y) / (0 - y) + 1.0)
        val alpha = Math.max(0.0, (edgeAlpha - 1.0) * (k - y) / (0 - y) + 1.0)

        view.translationX = x.toFloat()

        val scaleFloat = scale.toFloat()
        // A zero parent width makes y zero, so the division becomes 0/0; the resulting NaN scale
        // leaves the view's previous scale in place.
        if (!scaleFloat.isNaN()) {
            view.scaleX = scaleFloat
            view.scaleY = scaleFloat
        }

        view.alpha = alpha.toFloat()
        listener.onVisibilityChanged(view, position == 0f)
    }

    override fun onAttach(layoutManager: CarouselLayoutManager) {
        layoutManager.setDrawOrder(CarouselView.DrawOrder.CenterFront)
    }
}
