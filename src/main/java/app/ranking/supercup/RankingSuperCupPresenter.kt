/*
 * Drives a ranking screen that holds two periods, 0 for the current year and 1 for the previous
 * year, and hands every request for data to a PagingListener that the caller supplies. The
 * constructor wires the static controls and selects period 0. Later, pages arrive through
 * setUsers: the first delivery builds the RecyclerView adapter in setupList, and each later one
 * replaces or extends its list. The SwipeRefreshLayout's isRefreshing flag doubles as the shared
 * "loading" state: it blocks the period button and scroll paging, and it is cleared whenever a
 * page is delivered.
 */
package app.ranking.supercup

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ranking2.ScoreEntry
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.text.ColorPalette
import app.text.AppUtils
import app.text2.showToast
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.controls.FloatingButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.lobby.fragment.rankings.supercup.RankingSuperCupLaurelsSpinnerControl

/**
 * Shows the super cup ranking list and switches between the current and the previous year.
 */
class RankingSuperCupPresenter(private val view: View) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until the first setUsers call; setUsers uses this to choose between setupList and
     * updating the list, and release sets it back to null.
     */
    private var adapter: SuperCupRankingAdapter? = null
    /**
     * Set only by setCallbacks; while null, refresh and load-more requests are silently dropped.
     */
    private var listener: PagingListener? = null

    interface PagingListener {
        fun onRefresh(period: Short)
        fun onLoadMore(period: Short)
    }

    /**
     * Adapts the two lambdas from setCallbacks to PagingListener; the second lambda is what
     * onLoadMore invokes.
     */
    private class CallbackPagingListener(private val onRefreshCallback: (period: Short) -> Unit,
                                         private val onClickCallback: (period: Short) -> Unit) : PagingListener {

        override fun onRefresh(period: Short) = onRefreshCallback(period)

        override fun onLoadMore(period: Short) = onClickCallback(period)
    }

    /**
     * Read by the period toggle, swipe refresh, scroll paging and setUsers, so they all request
     * and render the same period.
     */
    private var period: Short = 0

    /**
     * Runs during construction, so the view passed in must already contain every control id that
     * setupViews looks up.
     */
    init {
        setupViews()
    }

    fun setCallbacks(onRefresh: (period: Short) -> Unit,
                     onScroll: (period: Short) -> Unit) {
        // Replaces any earlier listener. Until this is called, requests made by setPeriod or
        // onRefresh reach nobody.
        listener = CallbackPagingListener(onRefresh, onScroll)
    }

    private fun setupViews() = view.run {

        findViewById<ImageControl>(ResourceIds.ID_BACKGROUND)
                .setBackground(
                        AssetManager.getInstance()
                                .getTiledDrawable("images/bank_purchase_pattern.png")
                )

        findViewById<RichTextControl>(ResourceIds.ID_RANKING_STATS_TEXT)
                .setText(AppUtils.localize("daily_league_ranking_stats"))

        // The fab label lets the nested click lambda still refer to the button itself.
        findViewById<FloatingButtonControl>(ResourceIds.ID_PERIOD_BUTTON).apply fab@ {
            this@fab.refreshAppearance()

            rotateOnClick = true
            fabBackground = ColorPalette.getColor2(ColorIds.fabBackground)
            iconId = "images/rank_leg_spin_chevrons_forward.png"
            // Ignores taps while a load is in progress, so the period cannot change under a
            // pending page.
            setOnClickListener {
                //If already fetching results, don`t do anything
                if (this@run.findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT)?.isRefreshing == true) {
                    return@setOnClickListener
                }

                togglePeriod()
            }
        }

        // Switches the adapter to hide points and relabels the marquee with the cash reward text,
        // restyling both tab controls.
        findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopMonth).setOnClickListener {
            markUnselected(findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopMonth))
            markSelected(findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopYear))
            findViewById<TextControl>(ResourceIds.ID_MARQUEE_TEXT_2).setText(AppUtils.localize("ranking_cash_reward"))
            adapter?.setShowPoints(false)
        }

        findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopYear).paint.isUnderlineText = true
        // The opposite tab: shows points again and restores the points marquee text.
        findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopYear).setOnClickListener {
            markSelected(findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopMonth))
            markUnselected(findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopYear))
            findViewById<TextControl>(ResourceIds.ID_MARQUEE_TEXT_2).setText(AppUtils.localize("rank_vip_ptk"))
            adapter?.setShowPoints(true)
        }

        // Runs inside init, before setCallbacks can be called, so this initial refresh request
        // finds a null listener and does nothing.
        setPeriod(0, false)
    }

    private fun View.markUnselected(tc: TextControl) {
        tc.setTextColor(ColorPalette.getColor2(ColorIds.tabUnselected))
        tc.paint.isUnderlineText = false
    }

    private fun View.markSelected(tc: TextControl) {
        tc.setTextColor(ColorPalette.getColor2(ColorIds.tabSelected))
        tc.paint.isUnderlineText = true
    }

    /**
     * The elvis to Unit keeps the expression typed as Unit when there is no listener, which
     * matches the onRefresh override.
     */
    private fun notifyRefresh(newPeriod: Short) = listener?.onRefresh(newPeriod) ?: Unit

    private fun togglePeriod() {
        // Period 0 becomes 1; any other value becomes 0.
        val newPeriod: Short = if (period.toInt() == 0) 1 else 0
        setPeriod(newPeriod, true)
    }

    /**
     * Each switch resets the marquee and scrolls to the top before requesting data. Only period 0
     * also resets the tabs and turns points on, because period 1 hides the tabs in setUsers. A
     * value other than 0 or 1 is stored but triggers no request.
     */
    private fun setPeriod(newPeriod: Short, showToast: Boolean) {
        period = newPeriod
        view.findViewById<TextControl>(ResourceIds.ID_MARQUEE_TEXT_2).setText(AppUtils.localize("rank_vip_ptk"))
        view.findViewById<RecyclerView>(ResourceIds.ID_RECYCLER_VIEW_RANKING).scrollToPosition(0)
        if (newPeriod.toInt() == 0) {
            notifyRefresh(newPeriod)
            if (showToast) {
                view.showToast(AppUtils.localize("current_year"))
            }
            view.findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopYear).run {
                markUnselected(this)
            }
            view.findViewById<TextControl>(ResourceIds.textControlRankSuperCupVipPtkTopMonth).run {
                markSelected(this)
            }
            adapter?.setShowPoints(true)
        } else if (newPeriod.toInt() == 1) {
            notifyRefresh(newPeriod)
            if (showToast) {
                view.showToast(AppUtils.localize("prev_year"))
            }
        }
    }

    /**
     * A pull-to-refresh gesture re-requests the period that is already selected.
     */
    override fun onRefresh() = notifyRefresh(period)

    fun startRefreshing() {
        // Besides showing the spinner, this blocks the period button and scroll paging until
        // stopRefreshing or setUsers clears it.
        view.findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT).isRefreshing = true
    }

    fun stopRefreshing() {
        view.findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT).isRefreshing = false
    }

    /**
     * With forceRefresh, the page replaces the list; otherwise it is appended. forceRefresh has no
     * effect on the very first delivery, which always builds a new list.
     */
    fun setUsers(forceRefresh: Boolean, users: ArrayList<ScoreEntry>, getPlayer: (userId: Long) -> Player2, onClicked: (userId: Long) -> Unit) {
        view.run {
            if (period.toInt() == 1) {
                findViewById<LinearLayout>(ResourceIds.ID_TABS_LAYOUT).visibility = View.GONE
                findViewById<TextControl>(ResourceIds.ID_PREVIOUS_YEAR_TEXT).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(ResourceIds.ID_TABS_LAYOUT).visibility = View.VISIBLE
                findViewById<TextControl>(ResourceIds.ID_PREVIOUS_YEAR_TEXT).visibility = View.INVISIBLE
            }

            val rankingAdapter = this@RankingSuperCupPresenter.adapter
            if (rankingAdapter != null) {
                if (forceRefresh) {
                    // Replace the whole list and redraw it
                    rankingAdapter.setUsers(users)
                    rankingAdapter.notifyDataSetChanged()
                } else {
                    // For example, 20 existing rows plus a page of 20 gives
                    // notifyItemRangeInserted(20, 20), so only the new rows are bound.
                    val previousSize = rankingAdapter.users.size

                    rankingAdapter.users.addAll(users)

                    // Notify only for the inserted range.
                    rankingAdapter.notifyItemRangeInserted(previousSize, rankingAdapter.users.size - previousSize)
                }

                // The previous year (period 1) has no tabs and always shows points; the current
                // year keeps its selected tab. This is re-applied on every delivery because the
                // period can change between pages.
                if (this@RankingSuperCupPresenter.period.toInt() == 1) {
                    rankingAdapter.setShowPoints(true)
                }

                // Clears the loading flag so that paging and the period button respond again.
                findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT).isRefreshing = false
            } else {
                setupList(users, getPlayer, onClicked)
            }

        }
    }

    /**
     * The view must still have a ViewGroup parent; otherwise the cast throws.
     */
    fun release() {
        view.findViewById<RecyclerView>(ResourceIds.ID_RECYCLER_VIEW_RANKING).adapter = null
        adapter = null
        val parent = view.parent as ViewGroup
        parent.removeView(view)
    }

    /**
     * Asks for the next page once the end of the list is on screen.
     */
    class ScrollPagingListener(private val recycler: RecyclerView,
                               private val presenter: RankingSuperCupPresenter) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            recycler.layoutManager?.run {
                val visibleItemCount = childCount
                val totalItemCount = itemCount
                // Relies on the LinearLayoutManager installed by setupList; any other manager
                // fails this cast.
                val lastVisiblePosition = (this as LinearLayoutManager).findLastVisibleItemPosition()


                val isRefreshing = presenter.view.findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT).isRefreshing

                //If not loading and the end of the list is reached, load the next page
                if (!isRefreshing && visibleItemCount + lastVisiblePosition >= totalItemCount && lastVisiblePosition >= 0) {
                    presenter.listener?.onLoadMore(presenter.period)
                }
            }
        }
    }

    /**
     * Runs once per adapter. The first adapter argument is true for the previous year. Registering
     * the swipe listener here means pull-to-refresh only starts working after the first page
     * arrives.
     */
    private fun setupList(users: ArrayList<ScoreEntry>, getLiveOrOfflineGameState: ((userId: Long) -> Player2), onPlayerClick: ((userId: Long) -> Unit)) {


        adapter = SuperCupRankingAdapter(
                this.period.toInt() == 1,
                users,
                getLiveOrOfflineGameState,
                onPlayerClick
        )

        // Lets the laurels spinner report selections straight to the adapter.
        view.findViewById<RankingSuperCupLaurelsSpinnerControl>(ResourceIds.ID_LAURELS_SPINNER).listener = adapter?.laurelsListener

        view.findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT).setOnRefreshListener(this)

        view.findViewById<RecyclerView>(ResourceIds.ID_RECYCLER_VIEW_RANKING)?.run {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@RankingSuperCupPresenter.adapter
            addOnScrollListener(ScrollPagingListener(this, this@RankingSuperCupPresenter))
        }

        //Dismiss the spinner
        view.findViewById<SwipeRefreshLayout>(ResourceIds.ID_SWIPE_REFRESH_LAYOUT).isRefreshing = false
    }
}
