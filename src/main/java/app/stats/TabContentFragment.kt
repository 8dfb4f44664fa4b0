/*
 * Base fragment for tab pages: it records the created view and its context, and it can inflate a
 * layout off the main thread after a delay. The inflated view is added to a given parent and
 * handed to a listener. Subclasses read the view fields, the ready flag and the inactive flag.
 */
package app.stats

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment

open class TabContentFragment : NavigationFragment() {

    /**
     * Set only in onViewCreated, so reading this or fragmentContext earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var fragmentView:View

    protected lateinit var fragmentContext:Context
    protected var isReady = false;
    private var inactive = false
    protected val isInactive get() = inactive

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.fragmentContext = view.context
        this.fragmentView = view
    }

    private val job = Job();
    private val scope = CoroutineScope(Dispatchers.Main + job);


    open fun inflateLayoutAsync(v: View, layout: Int, inflateLayoutListener:InflateLayoutListener) {
        var layoutInflater: androidx.asynclayoutinflater.view.AsyncLayoutInflater? = null
        // With no context the inflater stays null, and then nothing is inflated and the listener
        // is never called.
        this.getContext()?.let {
            layoutInflater = androidx.asynclayoutinflater.view.AsyncLayoutInflater(it)
        }

        // The scope runs on the main dispatcher; only the inflation itself is done off-thread by
        // AsyncLayoutInflater.
        scope.launch {
            // short delay before the layout is inflated
            delay(500L);
            layoutInflater
                    ?.inflate(layout, null) { view, _, _ ->
                (v as? ViewGroup)?.let {vg -> vg.addView(view)}
                inflateLayoutListener.onInflated(view);
            }
        }
    }

    interface InflateLayoutListener{
        fun onInflated(v:View)
    }

    open fun activate(){
        this.inactive = true
    }

    open fun deactivate(){
        this.inactive = false
    }

}
