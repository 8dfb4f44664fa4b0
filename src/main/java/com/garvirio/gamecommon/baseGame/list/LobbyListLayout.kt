package com.garvirio.gamecommon.baseGame.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.BubbleMenuControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

/**
 * Lobby list panel: a header row, a pull-to-refresh list of items, a message shown while the list
 * is empty, and a bubble menu (plus button) whose items create new entries.
 */
class LobbyListLayout<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var swipeLayout: SwipeRefreshLayout? = null
    private var listView: ListView? = null
    private var emptyView: TextView? = null
    private var headerContainer: FrameLayout? = null
    private var adapter: RoomListAdapter<T>? = null
    private var listener: Listener<T>? = null
    private var panelListener: PanelListener<T>? = null
    private var titleView: TextView? = null
    private var bubbleIconResId = 0
    private var page = 0L
    private var pageTotal = 0L

    /** Whether the panel is expanded; observed to follow the panel state. */
    @JvmField
    val expandedState = MutableLiveData(false)

    lateinit var bubbleMenu: BubbleMenuControl

    /** Pull-to-refresh gesture on the list. */
    var refreshEnabled: Boolean = true
        set(value) {
            field = value
            swipeLayout?.isEnabled = value
        }

    /**
     * Builds the list body: the refreshable list, the empty message on top of it and the bubble
     * menu above both.
     */
    fun initLayout() {
        if (listView != null) return
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val header = FrameLayout(context)
        column.addView(header, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        headerContainer = header

        val body = FrameLayout(context)
        column.addView(body, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        val list = ListView(context)
        list.setOnItemClickListener { _, _, position, _ ->
            val item = adapter?.getItem(position)
            if (item != null) {
                listener?.onRoomSelected(item)
                panelListener?.onItemClicked(item)
            }
        }
        val swipe = SwipeRefreshLayout(context)
        swipe.addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        swipe.isEnabled = refreshEnabled
        // A pull by the user asks the listener for a refresh
        swipe.setOnRefreshListener { listener?.onRefresh(true); panelListener?.onRefresh(true) }
        body.addView(swipe, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        listView = list
        swipeLayout = swipe

        val empty = TextView(context)
        empty.gravity = Gravity.CENTER
        empty.visibility = View.GONE
        body.addView(empty, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyView = empty

        bubbleMenu = BubbleMenuControl(context, null)
        addView(bubbleMenu, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        bubbleMenu.setBubbleMenuControlListener(object : BubbleMenuControl.BubbleMenuListener {
            override fun onToggle() {
                listener?.onAddRoomTapped()
                panelListener?.onBubbleMenuClicked()
            }

            override fun onItemSelected(index: Int) {
                listener?.onCreateRoomTapped(index)
                panelListener?.onBubbleMenuItemSelected(index)
            }
        })
    }

    /**
     * Clears the header row, ready for setHeaderView.
     */
    fun initHeader() {
        headerContainer?.removeAllViews()
    }

    fun setHeaderView(layoutId: Int) {
        val header = headerContainer ?: return
        header.removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, header, true)
    }

    /** The message is a localization key. */
    fun setEmptyViewMessage(key: String) {
        emptyView?.text = AppUtils.localize(key)
    }

    fun addBubbleMenuItem(item: BubbleMenuControl.MenuItem) {
        bubbleMenu.addItem(item)
    }

    fun setAdapter(pAdapter: RoomListAdapter<T>, pListener: Listener<T>) {
        adapter = pAdapter
        listener = pListener
        listView?.adapter = pAdapter
        listView?.dividerHeight = pListener.getItemSpacing().toInt()
    }

    fun setGames(games: ArrayList<T>) {
        adapter?.setItems(games)
        showHide()
    }

    fun setRefreshing(refreshing: Boolean) {
        swipeLayout?.isRefreshing = refreshing
    }

    /**
     * Shows the empty message instead of the list while the adapter has no rows.
     */
    fun showHide() {
        val empty = (adapter?.count ?: 0) == 0
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        swipeLayout?.visibility = if (empty) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The listener's list height bounds this layout's height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = (listener?.getListHeight() ?: panelListener?.getMaxHeight())?.toInt() ?: 0
        var spec = heightMeasureSpec
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            spec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, spec)
    }

    fun release() {
        swipeLayout?.setOnRefreshListener(null)
        listView?.onItemClickListener = null
        listView?.setOnScrollListener(null)
        adapter?.release()
        adapter = null
        listener = null
        panelListener = null
    }

    /** Built when inflated, so the panel setters below work before setup. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initLayout()
    }

    /**
     * Panel use: the list starts collapsed; the listener gets refreshes, taps, bubble menu choices
     * and page requests when the list is scrolled to its end while pages remain.
     */
    fun setup(pAdapter: RoomListAdapter<T>, pListener: PanelListener<T>) {
        initLayout()
        adapter = pAdapter
        panelListener = pListener
        listView?.adapter = pAdapter
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && page < pageTotal) {
                    panelListener?.onLoadPage(firstVisibleItem.toLong())
                }
            }
        })
        visibility = View.GONE
        showHide()
    }

    fun isExpanded(): Boolean = expandedState.value == true

    /**
     * Expands the panel from the listener's collapsed position, or slides it back there and hides
     * it.
     */
    fun toggle() {
        val collapsedShift = (panelListener?.getCollapsedY() ?: top.toFloat()) - top
        if (isExpanded()) {
            animate().translationY(collapsedShift).alpha(0f).withEndAction { visibility = View.GONE }.start()
            bubbleMenu.setShowHideActive(false)
            expandedState.value = false
        } else {
            translationY = collapsedShift
            alpha = 0f
            visibility = View.VISIBLE
            animate().translationY(0f).alpha(1f).start()
            expandedState.value = true
            panelListener?.onRefresh(false)
        }
    }

    fun setListEnabled(enabled: Boolean) {
        listView?.isEnabled = enabled
        swipeLayout?.isEnabled = enabled && refreshEnabled
    }

    fun setTitle(title: String) {
        val view = titleView ?: TextView(context).also {
            titleView = it
            (headerContainer?.parent as? LinearLayout)?.addView(it, 0)
        }
        view.text = title
    }

    fun setItems(items: ArrayList<T>) = setGames(items)

    fun clearItems() {
        adapter?.replaceItems(ArrayList())
        showHide()
    }

    /** Page 1 replaces the rows; later pages are added to them. */
    fun setJackpots(items: ArrayList<T>, total: Long, current: Long) {
        pageTotal = total
        page = current
        if (current <= 1) {
            adapter?.setItems(items)
        } else {
            adapter?.appendItems(items)
        }
        showHide()
    }

    fun addMenuItem(item: BubbleMenuControl.MenuItem) = addBubbleMenuItem(item)

    fun enableBubbleMenu() {
        bubbleMenu.visibility = View.VISIBLE
    }

    fun disableBubbleMenu() {
        bubbleMenu.visibility = View.GONE
    }

    fun hideBubbleMenu() {
        bubbleMenu.setShowHideActive(false)
    }

    fun setBubbleButtonIconResourceId(resourceId: Int) {
        bubbleIconResId = resourceId
        bubbleMenu.setButtonIconResourceId(resourceId)
    }

    /** The icon is a region of the game's textures. */
    fun setBubbleButtonIcon(context: Context, regionName: String) {
        bubbleMenu.setButtonIconFromAtlas(AssetManager.getInstance(), regionName)
    }

    fun resetBubbleButtonIcon() {
        bubbleMenu.resetFloatingButton()
        if (bubbleIconResId != 0) {
            bubbleMenu.setButtonIconResourceId(bubbleIconResId)
        }
    }

    interface Listener<T> {
        fun getListHeight(): Float
        fun getItemSpacing(): Float
        fun onAddRoomTapped()
        fun onCreateRoomTapped(index: Int)
        fun onRoomSelected(item: T): Boolean
        fun onRefresh(req: Boolean)
        fun onBalanceChanged(balance: Long)
    }

    /** Listener of the expanding lobby panels (rooms, jackpots, tournaments). */
    interface PanelListener<T> {
        fun onBubbleMenuClicked()
        fun onBubbleMenuItemSelected(selectedIndex: Int)
        fun onRefresh(userPulledToRefresh: Boolean)
        fun onLoadPage(firstVisibleItemIndex: Long)
        fun getMaxHeight(): Float
        fun getCollapsedY(): Float
        fun onItemClicked(item: T): Boolean
    }
}
