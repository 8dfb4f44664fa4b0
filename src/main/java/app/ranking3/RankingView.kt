/*
 * Runs a two-tab league ranking screen on top of an existing view. Construction styles the header
 * and the switch button and selects tab 0 without a toast, and the host then wires itself in
 * through setCallbacks. Tab switches and pull-to-refresh both send the current tab to the host's
 * refresh callback, while scrolling to the end of the list sends it to the scroll callback. The
 * host answers through updateUsers: the first call builds the adapter and list wiring, and later
 * calls replace or append rows.
 */
package app.ranking3

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.showToast
import app.ui.Player2
import app.league.LeagueUser
import com.garvirio.gamecommon.baseGame.controls.FloatingButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class RankingView(view: View) : SwipeRefreshLayout.OnRefreshListener {

    companion object

    private var adapter: DailyLeagueAdapter? = null
    private val rootView: View = view
    /**
     * Only 0 or 1. It picks the rewards title and toast, and it is the value passed to every
     * listener callback.
     */
    private var tabIndex: Short = 0
    private var listener: TabListener? = null

    interface TabListener {
        fun onLoadMore(tab: Short)
        fun onTabChanged(tab: Short)
    }

    init {
        bindViews()
    }

    private fun setupList(
        list: ArrayList<LeagueUser>,
        getPlayer: (Long) -> Player2,
        onClicked: (Long) -> Unit
    ) {
        // The flag is true only when tab 1 is active. The adapter is built once, so later tab
        // changes rely on setOwnUserFirst in updateUsers.
        adapter = DailyLeagueAdapter(tabIndex == 1.toShort(), list, getPlayer, onClicked)
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener(this)
        rootView.findViewById<RecyclerView>(ResourceIds.rankingList)?.let { view ->
            view.setLayoutManager(LinearLayoutManager(rootView.context))
            view.setAdapter(adapter)
            // Drops any scroll listener from an earlier setup, such as one made before detach, so
            // each scroll triggers at most one load-more check.
            view.clearOnScrollListeners()
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    view.layoutManager?.let { lm ->
                        val visible = lm.childCount
                        val total = lm.itemCount
                        val first = (lm as LinearLayoutManager).findFirstVisibleItemPosition()
                        if (!rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing) {
                            // With 10 children visible, the first at position 40 and 50 items in
                            // total, 10 + 40 >= 50 fires. The first >= 0 check skips the -1 that
                            // an empty list reports. This fires on every scroll event at the end,
                            // so the host can get repeated calls.
                            if (visible + first >= total && first >= 0) {
                                listener?.onLoadMore(tabIndex)
                            }
                        }
                    }
                }
            })
        }
        // Hides the spinner once the first batch of rows is bound.
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setRefreshing(false)
    }

    private fun bindViews() {
        rootView.findViewById<ImageControl>(ResourceIds.backgroundImage).setBackground(
            AssetManager.getInstance()
                .getTiledDrawable("images/bank_purchase_pattern.png")
        )
        rootView.findViewById<RichTextControl>(ResourceIds.titleText)
            .setText(AppUtils.localize("daily_league_ranking_stats"))
        rootView.findViewById<FloatingButtonControl>(ResourceIds.switchDayButton).apply {
            refreshAppearance()
            fabBackground = ColorPalette.getColor2(ColorIds.fabBackground)
            iconId = "images/rank_leg_spin_chevrons_forward.png"
            rotateOnClick = true
            setOnClickListener {
                // Ignore taps while a refresh is in progress
                val container = rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
                // Switching tabs mid-refresh would start a second load for the other tab while the
                // first is still pending.
                if (container == null || !container.isRefreshing) {
                    toggleTab()
                }
            }
        }
        // This runs from init before setCallbacks can be called, so the listener is still null and
        // no refresh callback fires for the initial tab.
        selectTab(0, false)
    }

    private fun notifyTabChanged(tabIndex: Short) {
        listener?.onTabChanged(tabIndex)
    }

    private fun selectTab(tabIndex: Short, showLabel: Boolean = true) {
        this.tabIndex = tabIndex
        // Resets the scroll so the newly selected tab's rows start at the top.
        rootView.findViewById<RecyclerView>(ResourceIds.rankingList).scrollToPosition(0)
        when (this.tabIndex) {
            0.toShort() -> {
                notifyTabChanged(0)
                rootView.findViewById<TextControl>(ResourceIds.rewardsTitle)?.setText(
                    AppUtils.localize("rankings_rewards")
                )
                if (showLabel) {
                    rootView.showToast(AppUtils.localize("current_day"))
                }
            }

            1.toShort() -> {
                notifyTabChanged(1)
                rootView.findViewById<TextControl>(ResourceIds.rewardsTitle)?.setText(
                    AppUtils.localize("rewards")
                )
                if (showLabel) {
                    rootView.showToast(AppUtils.localize("prev_day"))
                }
            }
        }
    }

    private fun toggleTab() {
        selectTab(if (tabIndex == 0.toShort()) 1 else 0)
    }

    override fun onRefresh() {
        // Pull-to-refresh goes through the same path as a tab change, so the host reloads the
        // current tab.
        notifyTabChanged(tabIndex)
    }

    fun stopRefreshing() {
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setRefreshing(false)
    }

    fun detach() {
        rootView.findViewById<RecyclerView>(ResourceIds.rankingList).setAdapter(null)
        // Clearing the adapter makes the next updateUsers call rebuild the list through setupList.
        adapter = null
        (rootView.parent as ViewGroup).removeView(rootView)
    }

    /**
     * onRefresh receives both tab changes and pull-to-refresh. onScroll receives the load-more
     * requests fired near the end of the list.
     */
    fun setCallbacks(onRefresh: (Short) -> Unit, onScroll: (Short) -> Unit) {
        listener = object : TabListener {
            override fun onLoadMore(tabIndex: Short) {
                onScroll(tabIndex)
            }

            override fun onTabChanged(tabIndex: Short) {
                onRefresh(tabIndex)
            }
        }
    }

    fun showRefreshing() {
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setRefreshing(true)
    }

    fun updateUsers(
        resetData: Boolean,
        users: ArrayList<LeagueUser>,
        getPlayer: (Long) -> Player2,
        onClicked: (Long) -> Unit
    ) {
        // If no adapter exists yet, the elvis branch builds the list. When appending, 20 existing
        // rows plus 10 new ones give notifyItemRangeInserted(20, 10).
        adapter?.let { ad ->
            if (resetData) {
                ad.setUsers(users)
                ad.notifyDataSetChanged()
            } else {
                val startIndex = ad.users.size
                ad.users.addAll(users)
                ad.notifyItemRangeInserted(startIndex, ad.users.size - startIndex)
            }
            // Reapplied on every update, because the ordering depends on the tab active at the
            // time of the call.
            ad.setOwnUserFirst(tabIndex == 1.toShort())
            rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setRefreshing(false)
        } ?: setupList(users, getPlayer, onClicked)
    }
}
