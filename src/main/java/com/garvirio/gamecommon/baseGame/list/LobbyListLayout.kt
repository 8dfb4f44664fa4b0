package com.garvirio.gamecommon.baseGame.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.BubbleMenuControl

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
            }
        }
        val swipe = SwipeRefreshLayout(context)
        swipe.addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        swipe.isEnabled = refreshEnabled
        // A pull by the user asks the listener for a refresh
        swipe.setOnRefreshListener { listener?.onRefresh(true) }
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
            }

            override fun onItemSelected(index: Int) {
                listener?.onCreateRoomTapped(index)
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
        val maxHeight = listener?.getListHeight()?.toInt() ?: 0
        var spec = heightMeasureSpec
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            spec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, spec)
    }

    fun release() {
        swipeLayout?.setOnRefreshListener(null)
        listView?.onItemClickListener = null
        adapter?.release()
        adapter = null
        listener = null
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
}
