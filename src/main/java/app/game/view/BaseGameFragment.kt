/*
 * Base fragment for the game screen. On attach it registers itself with the hosting GameActivity,
 * and it keeps an Int-keyed map of views that is emptied each time its view hierarchy is
 * destroyed. Subclasses supply host callbacks, posting work to the host and attaching an overlay
 * listener.
 */
package app.game.view

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.reels.SlotViewListener
import app.text.Log2
import com.garvirio.gamecommon.baseGame.activity.GameActivity
import java.util.LinkedHashMap

abstract class BaseGameFragment : Fragment() {
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()

    override fun onAttach(activity: Activity) {
        Log2.verbose("%s.onAttach", javaClass.name)
        (context as GameActivity).setGameFragmentRef(this)
        super.onAttach(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    open fun clearCachedViews() {
        cachedViews.clear()
    }

    abstract fun setHostCallbacks(callback: Callbacks?)
    abstract fun postToHost(action: Runnable?)
    abstract fun attachOverlay(listener: SlotViewListener?)

    interface Callbacks {
        fun onHostClosed()
        fun getDensity(): Float
    }
}
