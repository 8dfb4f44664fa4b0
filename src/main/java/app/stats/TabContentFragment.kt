package app.stats

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import bj.h_2
import bj.l0_2
import bj.t0_2
import bj.u1_2
import bj.y0_2
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment

open class TabContentFragment : NavigationFragment() {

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

    private val job = u1_2.b();
    private val scope = l0_2.a(y0_2.c() + job);


    open fun inflateLayoutAsync(v: View, layout: Int, inflateLayoutListener:InflateLayoutListener) {
        var layoutInflater: l.a_2? = null
        this.getContext()?.let {
            layoutInflater = l.a_2(it)
        }

        // Inflation runs in scope, whose job is created per fragment; if getContext() was null
        // when this was called, nothing is inflated and the listener is never called.
        h_2.b(scope){
            // short delay before the layout is inflated
            t0_2.a(500L);
            layoutInflater
                    ?.a(layout, null) { view, _, _ ->
                (v as? ViewGroup)?.let {vg -> vg.addView(view)}
                inflateLayoutListener.onInflated(view);
            }
        }
    }

    interface InflateLayoutListener{
        fun onInflated(v:View)
    }

    open fun activate(){
        // activate sets inactive to true and deactivate sets it to false, so isInactive reads true
        // after activate.
        this.inactive = true
    }

    open fun deactivate(){
        this.inactive = false
    }

}
