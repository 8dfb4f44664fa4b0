/*
 * Runs a two-tab ranking screen around a pull-to-refresh list, with tabs 0 and 1. A floating
 * button in the header flips the tab, and each switch scrolls to the top, retitles the screen, can
 * show a toast and asks the listener to reload that tab. Rows arrive through updateUsers. Its
 * first call builds the adapter and recycler, and later calls either replace the rows or append a
 * page. The pull gesture and reaching the end of the list both report the current tab to the
 * listener installed by setCallbacks. release detaches the adapter and removes the view from its
 * parent.
 */
package app.renlavik

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ranking2.TierRankEntry
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.showToast
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.controls.FloatingButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class RenlaVikView(
    private val view: View
) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until the first updateUsers call builds it through setupRecycler, and updateUsers
     * uses that null check to choose between building and updating; release sets it back to null.
     */
    private var adapter: RankCupUserAdapter? = null
    /**
     * Set only by setCallbacks, and until then every refresh or scroll notification is dropped by
     * the safe calls.
     */
    private var listener: RankingListener? = null
    /**
     * Holds the current tab, 0 or 1, which is passed to every listener callback and turns the
     * adapter's highlight mode on when it is 1.
     */
    private var tab = 0.toShort()

    init {
        // Runs during construction, before setCallbacks can be called, so the tab-0 selection made
        // here sends no refresh request.
        setupHeader()
    }

    interface RankingListener {
        fun onRefresh(tab: Short)
        fun onScroll(tab: Short)
    }

    private fun setupRecycler(
        users: ArrayList<TierRankEntry>,
        stateProvider: (Long) -> Player2,
        onClicked: (Long) -> Unit
    ) {
        // The first argument is true only when tab 1 is showing, the same rule that updateUsers
        // reapplies through setHighlightMode.
        adapter = RankCupUserAdapter(tab == 1.toShort(), users, stateProvider, onClicked)

        // Sends the layout's pull gesture to this class's onRefresh.
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener(this)
        val recycler = view.findViewById<RecyclerView>(ResourceIds.recyclerView)
        recycler?.apply {
            layoutManager = LinearLayoutManager(this@RenlaVikView.view.context)
            adapter = this@RenlaVikView.adapter
            // The scroll listener keeps a reference back to this view so it can read the tab, the
            // listener and the refresh state.
            addOnScrollListener(ScrollListener(recycler, this@RenlaVikView))
        }
        // Turns off any spinner started by startRefreshing now that the first rows have arrived.
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    private fun setupHeader() {
        view.findViewById<ImageControl>(ResourceIds.backgroundImage).background =
            AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png")

        view.findViewById<RichTextControl>(ResourceIds.statsText).text =
            AppUtils.localize("daily_league_ranking_stats")

        view.findViewById<FloatingButtonControl>(ResourceIds.switchButton).apply {
            refreshAppearance()
            rotateOnClick = true
            fabBackground = ColorPalette.getColor2(ColorIds.fabBackground)
            iconId = "images/rank_leg_spin_chevrons_forward.png"
            setOnClickListener {
                val swipeRefresh = this@RenlaVikView.view
                    .findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
                // The tab switches only when no refresh is in progress, so a tab change cannot
                // start while the spinner is showing.
                if (swipeRefresh == null || !swipeRefresh.isRefreshing) {
                    toggleTab()
                }
            }
        }

        // Starts on tab 0 without a toast.
        selectTab(0.toShort(), false)
    }

    private fun notifyTabSelected(tabIndex: Short) {
        listener?.onRefresh(tabIndex)
    }

    private fun selectTab(tabIndex: Short, showToast: Boolean) {
        // Stored before notifying, so that later pull and scroll callbacks report the new tab.
        tab = tabIndex

        view.findViewById<RecyclerView>(ResourceIds.recyclerView).scrollToPosition(0)

        // A value other than 0 or 1 only stores the tab and scrolls to the top, with no
        // notification and no retitle.
        if (tabIndex == 0.toShort()) {
            notifyTabSelected(0)
            view.findViewById<TextControl>(ResourceIds.titleText)?.text =
                AppUtils.localize("rankings_rewards")
            if (showToast) {
                view.showToast(AppUtils.localize("current_month"))
            }
        } else if (tabIndex == 1.toShort()) {
            notifyTabSelected(1)
            view.findViewById<TextControl>(ResourceIds.titleText)?.text =
                AppUtils.localize("rewards")
            if (showToast) {
                view.showToast(AppUtils.localize("prev_month"))
            }
        }
    }

    private fun toggleTab() {
        // For example, 0 becomes 1, and 1 or any other value becomes 0.
        val newTab = if (tab == 0.toShort()) 1.toShort() else 0.toShort()
        selectTab(newTab, true)
    }

    /**
     * The spinner the gesture turns on stays visible until stopRefreshing or updateUsers clears
     * it.
     */
    override fun onRefresh() {
        notifyTabSelected(tab)
    }

    fun stopRefreshing() {
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * Must be called while the view still has a ViewGroup parent, because the cast requires one;
     * after this, updateUsers would build a new adapter.
     */
    fun release() {
        view.findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = null
        adapter = null
        val parent = view.parent as ViewGroup
        parent.removeView(view)
    }

    fun setCallbacks(onRefresh: (Short) -> Unit, onScroll: (Short) -> Unit) {
        // Wraps the two lambdas in a RankingListener so the internal callbacks can forward through
        // a single listener field.
        listener = CallbackAdapter(onRefresh, onScroll)
    }

    fun startRefreshing() {
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = true
    }

    fun updateUsers(
        replace: Boolean,
        users: ArrayList<TierRankEntry>,
        getPlayer: (Long) -> Player2,
        onClicked: (Long) -> Unit
    ) {
        // On the first call replace is ignored, and getPlayer and onClicked are used only here to
        // build the adapter.
        val currentAdapter = adapter
        if (currentAdapter != null) {
            if (replace) {
                currentAdapter.users = users
                currentAdapter.notifyDataSetChanged()
            } else {
                // Captured before addAll so that it is the position of the first appended row.
                val startIndex = currentAdapter.users.size
                currentAdapter.users.addAll(users)
                // The second argument of notifyItemRangeInserted is a count of the new rows; for
                // example 20 existing plus 10 new gives start 20 and count 10.
                currentAdapter.notifyItemRangeInserted(startIndex, users.size)
            }
            // Reapplied on every update because the tab may have changed since the adapter was
            // built.
            currentAdapter.setHighlightMode(tab == 1.toShort())
            val swipeRefresh = view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
            swipeRefresh.isRefreshing = false
        } else {
            setupRecycler(users, getPlayer, onClicked)
        }
    }

    // Asks for the next page once the list has been scrolled to its end.
    private class ScrollListener(
        private val recycler: RecyclerView,
        private val owner: RenlaVikView
    ) : RecyclerView.OnScrollListener() {

        /**
         * Requests a page when the last visible row reaches the end: for example, 10 children
         * shown from position 40 with 50 items gives 50 >= 50. No request is made while the
         * spinner is showing, or when an empty list reports firstVisible as -1.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recycler.layoutManager
            if (layoutManager != null) {
                val visibleCount = layoutManager.childCount
                val totalCount = layoutManager.itemCount

                // The cast relies on setupRecycler having installed a LinearLayoutManager.
                val firstVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val isRefreshing = owner.view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing

                if (!isRefreshing && visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
                    owner.listener?.onScroll(owner.tab)
                }
            }
        }
    }

    private class CallbackAdapter(
        private val onRefresh: (Short) -> Unit,
        private val onScroll: (Short) -> Unit
    ) : RankingListener {
        override fun onScroll(tab: Short) {
            onScroll.invoke(tab)
        }

        override fun onRefresh(tab: Short) {
            onRefresh.invoke(tab)
        }
    }

    companion object
}
