/*
 * Runs a bottom sheet whose header shows the selected game and whose content holds a game carousel
 * and a rankings list. Highlighting a game in the carousel selects that tab and asks the listener
 * to refresh. The host then feeds rows back through setPlayers. The first call builds the list;
 * later calls replace the rows or append to them. Scrolling to the end or pulling to refresh calls
 * the listener again, so setListeners must run first or those events are dropped.
 */
package app.jackpot

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.text.AppUtils
import app.ui.Player2
import app.ui.Jackpot.JackpotEntry
import com.garvirio.gamecommon.baseGame.controls.BottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.lobby.fragment.rankings.jackpots.CenterHighlightLayoutManager

class RankingsBottomSheet(rootView: View)
    : ControlCallback, BottomSheetAdapter.ItemClickListener,
    CenterHighlightLayoutManager.HighlightListener, SwipeRefreshLayout.OnRefreshListener {

    interface RankingsListener {
        fun onRefresh(gid: AppTypes.GameId)
        fun onLoadMore(gid: AppTypes.GameId)
    }

    private val rootView: View = rootView
    private lateinit var headerView: View
    private lateinit var contentView: View
    private var listener: RankingsListener? = null
    /**
     * Starts at LOBBY, so highlighting LOBBY first causes no refresh.
     */
    private var selectedTab: AppTypes.GameId = AppTypes.GameId.LOBBY
    /**
     * Null until the first setPlayers call; detach clears it again.
     */
    private var adapter : RankJackpotAdapter? = null

    init {
        initViews()
    }

    private fun initViews() {

        // Header and content are inflated without a parent and handed to the bottom sheet control
        // below.
        headerView = LayoutInflater.from(rootView.context).inflate(LayoutIds.rankHeader, null, false)
        contentView = LayoutInflater.from(rootView.context).inflate(UiResourceIds.rankContent, null, false)

        rootView.background = AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png")
        rootView.findViewById<BottomSheetControl>(ResourceIds.bottomSheet).apply {
            setHeaderView(headerView)
            setContentView(contentView)
            this.setCustomBackgroundColor(Color.TRANSPARENT)
            // The header has no height until it has been laid out. Posting waits for that, so the
            // peek height is header height plus 220 dp, e.g. 60 px plus the pixel value of 220 dp.
            headerView.post { updatePeekHeight(this) }
            setup(this@RankingsBottomSheet)
            collapse()

            // The dimming view is registered after setup and collapse have run on the same
            // control.
            rootView.findViewById<BottomSheetControl>(ResourceIds.bottomSheet).setDimmingView(rootView.findViewById(ResourceIds.backgroundDimmer))
        }

        // One carousel entry per game id from the catalog.
        val games = JackpotCatalog.companion.getInstance().listGameIds()
        contentView.findViewById<RecyclerView>(ResourceIds.recyclerView).apply {
            layoutManager = CenterHighlightLayoutManager(context, this@RankingsBottomSheet)
            adapter = BottomSheetAdapter(games, this@RankingsBottomSheet)
        }
        // Starts the carousel at position Int.MAX_VALUE / 2 (1073741823).
        contentView.findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager?.scrollToPosition(Int.MAX_VALUE / 2)

    }

    private fun updatePeekHeight(control: BottomSheetControl) {
        control.setSheetPeekHeight(headerView.height + AppUtils.dpToPxInt(220))
    }

    fun setListeners(refreshListener : (AppTypes.GameId) -> Unit, loadMoreListener : (AppTypes.GameId) -> Unit) {
        this.listener = object : RankingsListener {

            override fun onRefresh(gid: AppTypes.GameId) {
                refreshListener(gid)
            }

            override fun onLoadMore(gid: AppTypes.GameId) {
                loadMoreListener(gid)
            }
        }
    }

    fun startRefreshing() {
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = true
    }

    fun stopRefreshing() {
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * Asks for more rows when the last visible position reaches the item count. For example, 10
     * visible rows from position 40 out of 50 gives 50 >= 50. A first position of -1, which means
     * no items, never triggers, and no request is made while a refresh is showing.
     */
    private class RankingsScrollListener(private val view: RecyclerView, private val owner : RankingsBottomSheet) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            view.layoutManager?.let {
                val visibleItemCount = it.childCount
                val totalItemCount = it.itemCount
                val firstVisibleItemPosition = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                if (!owner.rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                        owner.listener?.onLoadMore(owner.selectedTab)
                    }
                }
            }
        }
    }

    /** Builds the rank list the first time data arrives. */
    private fun setupList(items: ArrayList<JackpotEntry>, getPlayer : (Long) -> Player2, callback: (JackpotEntry) -> Unit) {
        adapter = RankJackpotAdapter(items, getPlayer, callback)
        val config = JackpotCatalog.companion.getInstance().findByGameId(selectedTab)
        headerView.findViewById<ImageControl>(ResourceIds.logo).setImage(config.logo)
        headerView.findViewById<TextControl>(ResourceIds.title).setText(config.label)
        // The swipe listener and the scroll listener are attached only here, so pull-to-refresh
        // and load-more work only after the first data arrives.
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener(this)
        rootView.findViewById<RecyclerView>(ResourceIds.rankingsList).apply {
            layoutManager = LinearLayoutManager(rootView.context)
            this.adapter = this@RankingsBottomSheet.adapter
            addOnScrollListener(RankingsScrollListener(this, this@RankingsBottomSheet))
        }
        rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * The first call builds the list and ignores isRefresh. Later calls ignore getPlayer and
     * callback. On append, with 20 rows and 10 new, the range 20 to 29 is reported as inserted.
     */
    fun setPlayers(isRefresh: Boolean, items: ArrayList<JackpotEntry>, getPlayer : (Long) -> Player2, callback : (JackpotEntry) -> Unit) {
        adapter?.let {
            if (isRefresh) {
                it.setItems(items)
                it.notifyDataSetChanged()
            } else {
                val size = it.items.size
                it.items.addAll(items)
                it.notifyItemRangeInserted(size, items.size)
            }
            rootView.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
        } ?: run {
            setupList(items, getPlayer, callback)
        }
    }

    /**
     * Drops the adapter from the list before removing the sheet from its parent view.
     */
    fun detach() {
        rootView.findViewById<RecyclerView>(ResourceIds.rankingsList).adapter = null
        adapter = null
        val parent = rootView.parent as ViewGroup
        parent.removeView(rootView)
    }

    private fun selectTab(gid: AppTypes.GameId) {
        // Repeated highlights of the current game do not send another refresh.
        if (selectedTab == gid)
            return
        selectedTab = gid
        val config = JackpotCatalog.companion.getInstance().findByGameId(selectedTab)
        headerView.findViewById<ImageControl>(ResourceIds.logo).setImage(config.logo)
        headerView.findViewById<TextControl>(ResourceIds.title).setText(config.label)
        listener?.onRefresh(selectedTab)
    }

    override fun onOpen() {
        ControlCallback.ControlCallbackDefaults.onOpenDefault(this)
    }

    override fun onClose() {
        ControlCallback.ControlCallbackDefaults.onCloseDefault(this)
    }

    /**
     * Shows the carousel and sets its alpha to the value the control passes in.
     */
    override fun onViewChanged(view: View, alpha: Float) {
        contentView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.let {
            it.visibility = View.VISIBLE
            it.alpha = alpha
        }
    }

    override fun onSelected(gid: AppTypes.GameId, viewId: Int, scrollState: Int) {
        contentView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.let {
            // This return leaves onSelected itself, not only the let block.
            if (selectedTab == gid)
                return
            val layoutManager = it.layoutManager as CenterHighlightLayoutManager
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // Scrolls one item past the tapped entry, away from the middle. With first 4 and last
            // 8 the midpoint is 6, so entry 7 scrolls to 8 and entry 5 scrolls to 4.
            if (viewId >= (last - (last - first) / 2)) {
                it.smoothScrollToPosition(viewId + 1)
            } else {
                it.smoothScrollToPosition(viewId - 1)
            }
        }
    }

    override fun onValuesChanged(x: String, y: String) {
        ControlCallback.ControlCallbackDefaults.onValuesChangedDefault(this, x, y)
    }

    /**
     * The carousel highlight, not the tap, is what changes the selected tab.
     */
    override fun onHighlight(view: View, gid: AppTypes.GameId) {
        selectTab(gid)
    }

    /**
     * Pull-to-refresh reloads the currently selected game.
     */
    override fun onRefresh() {
        listener?.onRefresh(selectedTab)
    }
}
