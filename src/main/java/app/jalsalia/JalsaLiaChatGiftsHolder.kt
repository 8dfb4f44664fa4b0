/*
 * Runs a chat-gifts panel. It looks up its child controls once, when the holder is built, and
 * forwards their clicks, swipe-refresh and scroll-to-end events to a ChatGiftsListener. Two
 * adapters are created lazily. The gift list adapter is built on the first updateChatGifts call
 * and reused after that. The game picker adapter is built on the first SpinReelGroup bind, and the
 * listener only receives it when the gift control is clicked. After release the listener is null,
 * so every forward becomes a no-op.
 */
package app.jalsalia

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.JalsaLiaSelectGameDialog
import app.lobby.AppTypes
import app.lobby.AppTypes.GameId
import app.resources2.ResourceIds
import app.text2.setInvisible
import app.text2.setVisible
import tournament2.TournamentService
import app.evrino.JalsaLiaChatGifts
import app.evrino.GiftInfo
import app.evrino.SpinReelGroup
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.lobby.controls.SpadesAmountControl
import com.garvirio.lobby.controls.JalsaLiaGiftOnChatControl

/**
 * Implements GiftOnChatControlListener so that the gift control's own clicks arrive in
 * onGiftOnChatClick and onBuyClick.
 */
class JalsaLiaChatGiftsHolder(private val view: View, private var listener: ChatGiftsListener?) : JalsaLiaGiftOnChatControl.GiftOnChatControlListener {
    /**
     * Null until the first updateChatGifts call; later calls reuse it through replaceItems, and
     * release sets it back to null.
     */
    private var chatGiftsAdapter: ChatGiftAdapter? = null
    /**
     * Stays null until a SpinReelGroup is bound, so onGiftOnChatClick does nothing before then.
     */
    private var giftPickerAdapter: JalsaLiaSelectGameDialog.GamesListAdapter? = null
    private val giftControl: JalsaLiaGiftOnChatControl = view.findViewById<JalsaLiaGiftOnChatControl>(ResourceIds.giftOnChatControl_jalsaLia).apply {
        setListener(this@JalsaLiaChatGiftsHolder)
    }
    private val giftsList: RecyclerView = view.findViewById<RecyclerView>(ResourceIds.recyclerView_jalsaLia_chatGifts)
    private val refreshLayout = view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout_jalsaLia_chatGifts).apply {
        setOnRefreshListener { onRefresh() }
        // Starts idle; the spinner is shown by the swipe gesture and stopped again in
        // updateChatGifts.
        setRefreshing(false)
    }
    private val emptyText = view.findViewById<TextControl>(ResourceIds.textControl_jalsaLia_emptyGiftsOnChatList)
    private val amountControl = view.findViewById<SpadesAmountControl>(ResourceIds.spadesAmountControl_jalsaLia).apply {
        setOnClickListener { onAmountClick(it) }
    }
    private val infoButton = view.findViewById<InfoButton>(ResourceIds.infoButton_jalsaLia_forFriends).apply {
        setOnClickListener { onInfoClick(it) }
    }
    private val imageControl = view.findViewById<ImageControl>(ResourceIds.imageControl_jalsaLia_forFriends).apply {
        setOnClickListener { onImageClick(it) }
    }

    private fun onAmountClick(view: View) {
        listener?.openStore()
    }

    private fun onInfoClick(view: View) {
        listener?.onInfoClicked()
    }

    private fun onImageClick(view: View) {
        listener?.onPhotoClick()
    }

    private fun onRefresh() {
        listener?.onRefresh()
    }

    /**
     * Runs only while chatGiftsAdapter is null, so the layout manager and scroll listener are
     * attached once per adapter; release removes the listener.
     */
    private fun initChatGifts(it: ArrayList<JalsaLiaChatGifts>, playersRepository: TournamentService) {
        chatGiftsAdapter = ChatGiftAdapter(it, playersRepository)
        giftsList.layoutManager = LinearLayoutManager(giftsList.context)
        giftsList.adapter = chatGiftsAdapter
        giftsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the bottom is reached; checking only when
                // scrolling settles to IDLE reports the end once per stop instead of on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                ) { // 1 for down
                    listener?.onGiftsScrolledToEnd()
                }
            }
        })
    }

    private fun initGiftPicker(spinReelGroup: ArrayList<GameId>, onSelect: (GameId) -> Unit) {
        giftPickerAdapter = JalsaLiaSelectGameDialog.GamesListAdapter(spinReelGroup, onSelect)
    }

    /**
     * The onSelect callback is used only when the adapter is first created; later calls keep that
     * callback and only swap the games list.
     */
    private fun updateGiftPicker(spinReelGroup: ArrayList<GameId>, onSelect: (GameId) -> Unit) {
        if (giftPickerAdapter != null)
            giftPickerAdapter!!.setGames(spinReelGroup)
        else
            initGiftPicker(spinReelGroup, onSelect)
    }

    private fun bindJalsaLiaData(spinReelGroup: SpinReelGroup) {
        giftControl.setGid(spinReelGroup.firstStatus)
        giftControl.setSpades(spinReelGroup.reelCount)
        giftControl.setLockTime(spinReelGroup.seed)
        // The lambda reads listener when an item is selected, not when it is bound, so selections
        // after release reach nobody.
        updateGiftPicker(spinReelGroup.collectStatuses()) { item ->
            listener?.onGiftSelected(item)
        }
    }

    override fun onGiftOnChatClick() {
        giftPickerAdapter?.let {
            listener?.onGiftPickerReady(it)
        }
    }

    override fun onBuyClick() {
        listener?.onGiftsDismissed()
    }

    /**
     * Clearing the listener first means any event raised while the views are torn down is dropped;
     * the view is then detached from its parent.
     */
    fun release() {
        listener = null
        giftPickerAdapter = null
        giftsList.adapter = null
        giftsList.clearOnScrollListeners()
        refreshLayout.setOnRefreshListener(null)
        chatGiftsAdapter = null
        imageControl.setOnClickListener(null)
        infoButton.setOnClickListener(null)
        amountControl.setOnClickListener(null)
        (view.parent as ViewGroup).removeView(view)
    }

    /**
     * Leaves the controls unchanged when either the data or its spinReelGroup is null.
     */
    fun bindData(jalsaLiaData: GiftInfo?) {
        if (jalsaLiaData != null) {
            val spinReelGroup = jalsaLiaData.spinReelGroup
            if (spinReelGroup != null) {
                bindJalsaLiaData(spinReelGroup)
            }
        }
    }

    fun updateAmount(amount: Int) {
        amountControl.setAmount(amount.toLong())
    }

    fun showJalsaLia(jalsaLiaData: GiftInfo) {
        bindJalsaLiaData(jalsaLiaData.spinReelGroup)
    }

    /**
     * Binds the same way as showJalsaLia, then asks the listener to show the VIP_SHOP_FOR_FRIENDS
     * screen.
     */
    fun showJalsaLiaForFriends(jalsaLiaData: GiftInfo) {
        bindJalsaLiaData(jalsaLiaData.spinReelGroup)
        listener?.showJalsaLia(AppTypes.Screen.VIP_SHOP_FOR_FRIENDS)
    }

    fun onRefreshRequested() {
        listener?.onRefresh()
    }

    fun setLockTime2(lockTime: Long) {
        giftControl.setLockTime(lockTime)
    }

    fun clearAmount() {
        amountControl.clickPlus()
    }

    /**
     * isLast is passed only to replaceItems; on the first call the adapter is built from chatGifts
     * alone.
     */
    fun updateChatGifts(isLast: Boolean, chatGifts: ArrayList<JalsaLiaChatGifts>, playersRepository: TournamentService) {
        if (chatGiftsAdapter != null)
            chatGiftsAdapter!!.replaceItems(isLast, chatGifts)
        else
            initChatGifts(chatGifts, playersRepository)

        // An empty list shows the empty text but leaves refreshLayout's visibility as it was; a
        // non-empty list shows the list and hides the text.
        if (chatGifts.isEmpty())
            emptyText.setVisible()
        else {
            refreshLayout.setVisible()
            emptyText.setInvisible()
        }
        // Runs for empty and non-empty results alike, so every update ends a pull-to-refresh.
        refreshLayout.setRefreshing(false)
    }

    fun setGid2(gid: GameId) {
        giftControl.setGid(gid)
    }

    interface ChatGiftsListener {
        fun onInfoClicked()
        fun onRefresh()
        fun onGiftPickerReady(adapter: JalsaLiaSelectGameDialog.GamesListAdapter)
        fun onPhotoClick()
        fun onGiftsDismissed()
        fun onGiftsScrolledToEnd()
        fun onGiftSelected(item: GameId)
        fun openStore()
        fun showJalsaLia(vip_shop_for_fr: AppTypes.Screen)
    }
}
