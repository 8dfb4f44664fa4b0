/*
 * Drives a two-mode ranking list, weekly (mode 0) and total (mode 1), inside a swipe-to-refresh
 * layout. The controller loads no data itself. It asks its owner through RefreshScrollListener on
 * pull-to-refresh, when the list reaches the bottom, and when it switches to a mode with no cached
 * data. The owner answers with updateUsers and updateWinSum, and any answer for the mode not
 * currently shown is dropped. updateWinSum caches the adapter's items with the sum for each mode,
 * so later switches restore them without a request.
 */
package app.belritec

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvirio.gamecommon.baseGame.controls.FloatingButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import app.legendary.LegendaryRankingEntry
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.showToast
import app.ui.Player2

class RankingController(private val view: View, private var manager: AvatarManager?) : SwipeRefreshLayout.OnRefreshListener {
    companion object

    private var winSumListener: WinSumListener? = null
    private var refreshListener: RefreshScrollListener? = null

    private var adapter: RankingAdapter? = null
    private var mode = 0 // 0 - 1 week,  1 - total
    /**
     * These are filled only by updateWinSum, and while one is null, switching to its mode requests
     * a refresh instead of restoring.
     */
    private var weekData: Data? = null
    private var totalData: Data? = null

    init {
        setupViews()
    }

    private fun bindAdapter(users: List<LegendaryRankingEntry>, profileProvider: (userId: Long) -> Player2, onItemClick: (userId: Long) -> Unit) {
        // The adapter is built once with the mode current at that time, and later data reaches it
        // through replaceItems or addItems in updateUsers.
        adapter = RankingAdapter(mode == 0, users, manager, profileProvider, onItemClick)
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener(this)

        view.findViewById<RecyclerView>(ResourceIds.rankingList)?.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@RankingController.adapter
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false only when the list cannot scroll further
                    // down, so reaching the bottom asks the owner for more users of the current
                    // mode.
                    if (!recyclerView.canScrollVertically(1)) {
                        refreshListener?.onScroll(mode == 0)
                    }
                }
            })
        }
    }

    private fun setupViews() {
        view.findViewById<ImageControl>(ResourceIds.backgroundImage)
            .setImage(AssetManager.getInstance().getDrawableByName("images/ls_back.png"))
        view.findViewById<RichTextControl>(ResourceIds.titleText).setText(AppUtils.localize("legendary_spin_stats"))
        view.findViewById<FloatingButtonControl>(ResourceIds.switchModeButton).apply {
            refreshAppearance()
            rotateOnClick = true
            fabBackground = ColorPalette.getColor2(ColorIds.fabBackground)
            iconId = "images/rank_leg_spin_chevrons_forward.png"
            setOnClickListener {
                val swipe = view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
                // Toggles are ignored while the spinner shows, so the refresh in flight finishes
                // under the mode it was started for.
                if (swipe == null || !swipe.isRefreshing) {
                    toggleMode()
                }
            }
        }

        // refreshListener is still null during init, so this weekly switch requests nothing, and
        // the first load must come from the owner.
        switchMode(0, false)
    }

    private fun notifyRefresh(isWeekly: Boolean) = refreshListener?.onRefresh(isWeekly)

    fun setWinSumListener(update: (winSum: Long) -> Unit) {
        winSumListener = object : WinSumListener {
            override fun onWinSumChanged(value: Long) = update(value)
        }
    }


    fun setRefreshListeners(onRefresh: (isWeekly: Boolean) -> Unit, onScroll: (isWeekly: Boolean) -> Unit) {
        this.refreshListener = object : RefreshScrollListener {

            override fun onRefresh(isWeekly: Boolean) = onRefresh.invoke(isWeekly)
            override fun onScroll(isWeekly: Boolean) = onScroll.invoke(isWeekly)
        }
    }

    // Change current ranking mode and reset items of list if we already have that data
    private fun switchMode(newMode: Int, showToast: Boolean = true) {
        when (newMode) {
            0 -> {
                view.findViewById<ImageControl>(ResourceIds.weekIcon).visibility = View.VISIBLE
                view.findViewById<ImageControl>(ResourceIds.totalIcon).visibility = View.INVISIBLE
                view.findViewById<TextControl>(ResourceIds.winSumLabel).text = AppUtils.localize("rank_ls_win_sum_value")
                view.findViewById<TextControl>(ResourceIds.winLabel).text = AppUtils.localize("rank_ls_win")
                view.findViewById<View>(ResourceIds.modeBackgroundView).background = ResourcesCompat.getDrawable(
                    view.rootView.context.resources,
                    DrawableIds.weekBackground, null
                )
                // The listener gets 0 first and, when cached data exists, the restored item count
                // rather than the win sum.
                winSumListener?.onWinSumChanged(0)

                // When weekly data is cached, the list, weekly flag and sum label are restored.
                // Otherwise notifyRefresh(true) asks for it, and the previous mode's rows stay
                // until updateUsers replaces them.
                weekData?.let { data ->
                    adapter?.replaceItems(data.users)
                    adapter?.setWeekly(true)
                    adapter?.notifyDataSetChanged()
                    winSumListener?.onWinSumChanged(adapter?.itemCount?.toLong() ?: 0)
                    view.findViewById<TextControl>(ResourceIds.winSumValue).text = formatAmount(data.winSum)
                } ?: notifyRefresh(true)
                if (showToast) {
                    view.showToast(AppUtils.localize("rank_ls_toast_week"))
                }
            }
            1 -> {
                view.findViewById<ImageControl>(ResourceIds.weekIcon).visibility = View.INVISIBLE
                view.findViewById<ImageControl>(ResourceIds.totalIcon).visibility = View.VISIBLE
                view.findViewById<TextControl>(ResourceIds.winSumLabel).text = AppUtils.localize("rank_ls_total_win_sum_value")
                view.findViewById<TextControl>(ResourceIds.winLabel).text = AppUtils.localize("rank_ls_win_total")
                view.findViewById<View>(ResourceIds.modeBackgroundView).background = ResourcesCompat.getDrawable(
                    view.rootView.context.resources,
                    DrawableIds.totalBackground, null
                )
                winSumListener?.onWinSumChanged(0)

                // Same restore-or-request rule as the weekly branch, using totalData and
                // notifyRefresh(false).
                totalData?.let { data ->
                    adapter?.replaceItems(data.users)
                    adapter?.setWeekly(false)
                    adapter?.notifyDataSetChanged()
                    winSumListener?.onWinSumChanged(adapter?.itemCount?.toLong() ?: 0)
                    view.findViewById<TextControl>(ResourceIds.winSumValue).text = formatAmount(data.winSum)
                } ?: notifyRefresh(false)
                if (showToast) {
                    view.showToast(AppUtils.localize("rank_ls_toast_total"))
                }
            }
        }
        // mode changes only after the request above, so an owner replying synchronously inside
        // onRefresh would still be checked against the old mode in updateUsers.
        mode = newMode
    }

    private fun toggleMode() = switchMode(if (mode == 1) 0 else 1)

    fun stopRefreshing() {
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    fun startRefreshing() {
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = true
    }

    /**
     * Pull-to-refresh asks for the current mode, and the owner is expected to end the spinner with
     * stopRefreshing.
     */
    override fun onRefresh() {
        notifyRefresh(mode == 0)
    }

    fun updateUsers(reset: Boolean, isWeekly: Boolean, users: List<LegendaryRankingEntry>,
                    getPlayer: (userId: Long) -> Player2, onClicked: (userId: Long) -> Unit) {
        // For example, a weekly page arriving after the user switched to total is ignored here.
        if (isWeekly != (mode == 0)) return

        // If rankings adapter already created, we just need to update its items
        adapter?.apply {
            // reset replaces the rows, as after a refresh, while false appends them, as for paging
            // from onScroll. The very first call binds a new adapter and does not look at reset.
            if (reset) replaceItems(users) else addItems(users)
            setWeekly(mode == 0)
        } ?: kotlin.run {
            bindAdapter(users, getPlayer, onClicked)
        }

        winSumListener?.onWinSumChanged(adapter?.itemCount?.toLong() ?: 0) // Notify listener of current ranking list size
    }

    fun updateWinSum(isWeekly: Boolean, winSum: Long) {
        if (isWeekly != (mode == 0)) return

        view.findViewById<TextControl>(ResourceIds.winSumValue).text = formatAmount(winSum)
        // toList copies the current rows, so later addItems calls do not change the cache. Rows
        // paged in after this call are cached only by the next updateWinSum.
        adapter?.let { adapter ->
            val users = adapter.items.toList()
            val data = Data(winSum, users)
            if (isWeekly) weekData = data else totalData = data
        }
    }

    fun release() {
        // The adapter is detached from the RecyclerView before its own release. The view must
        // still have a ViewGroup parent, or the cast below fails.
        view.findViewById<RecyclerView>(ResourceIds.rankingList).adapter = null
        adapter?.release()
        adapter = null

        (view.parent as ViewGroup).removeView(view)
        winSumListener = null
        manager = null
    }

    interface WinSumListener {
        fun onWinSumChanged(value: Long)
    }

    interface RefreshScrollListener {
        fun onRefresh(isWeekly: Boolean) // true if week ranking needs to be refreshed or false if total ranking needs to be refreshed
        fun onScroll(isWeekly: Boolean) // true if week list needs to load new users or false if total list needs to load new users
    }

    /**
     * Cached sum and rows for one mode, restored by switchMode.
     */
    data class Data(val winSum: Long, val users: List<LegendaryRankingEntry>)
}
