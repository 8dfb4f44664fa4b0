/*
 * A dialog for picking a friend from a searchable, paged list. The caller builds a
 * FriendsListAdapter and hands it in through JalsaLiaSelectFriendDialogData. setDialogData copies
 * the adapter into the dialog, and setupContent attaches it to the RecyclerView. Search input,
 * reaching the list bottom and closing are reported to the JalsaLiaSelectFriendDialogListener. The
 * adapter's setItems lets its owner replace the list or append a page. Each row shows a countdown
 * or a gift button depending on the friend's lock time; tapping the gift calls the adapter's
 * selection callback. On detach the dialog notifies the listener, unhooks the adapter and scroll
 * listener, and clears the listener.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.DimenIds
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text.FeatureFlags
import app.text.TimeValidator
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.Player2
import app.evrino.JalsaLiaFriendData
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.CountdownLayout
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FilterEditControl
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.gamecommon.util.NotificationCenter

class JalsaLiaSelectFriendDialog(context: Context) : BaseDialog(context) {

    /**
     * Set only by setDialogData. If setupContent runs while this is still null, the RecyclerView
     * gets no adapter.
     */
    private var friendsAdapter: FriendsListAdapter? = null
    private var searchControl: FilterEditControl? = null
    private var friendsRecyclerView: RecyclerView? = null

    override fun setupContent() {
        val entry = AppUtils.getDialog("jalsalia_select_friend_dialog")
        setContentView(UiResourceIds.dialog_vip_shop_select_friend)

        val dialogTitle = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_title)
        searchControl = findViewById<FilterEditControl>(ViewIds2.filterEditControl_jalsaLiaDialog_search)
        friendsRecyclerView = findViewById<RecyclerView>(ViewIds2.recyclerView_jalsaLiaDialog_friends)
        val dialogBtn = findViewById<ButtonControl>(ViewIds2.buttonControl_jalsaLiaDialog_dismiss)
        dialogTitle.text = entry.title
        dialogBtn.text = entry.button1

        searchControl?.apply {
            // Inside apply, this is the FilterEditControl, so searchFriends reads its current text
            // when the search fires.
            this.setOnSearchListener { searchFriends(this, this@JalsaLiaSelectFriendDialog) }

            val drawable =
                AssetManager.getInstance().getDrawableByName("images/vip_shop_search_friend_icon.png")
            // Puts the search icon in the end slot, which is the right side in LTR layouts and the
            // left side in RTL layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        }

        friendsRecyclerView?.apply {
            adapter = friendsAdapter
            layoutManager = LinearLayoutManager(this@JalsaLiaSelectFriendDialog.context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reached the bottom of the list: ask for the next page.
                    if (!recyclerView.canScrollVertically(1)) {
                        data.getListener().onLoadMore()
                    }
                }
            })
        }
        dialogBtn.setOnClickListener { onCloseClicked(this, it) }
    }

    private fun onCloseClicked(v: JalsaLiaSelectFriendDialog, sender: View) {
        v.dismiss()
    }

    // Searches only for an empty query or one with at least 3 characters.
    private fun searchFriends(search: FilterEditControl, v: JalsaLiaSelectFriendDialog) {
        // Elvis binds tighter than >=, so a null text counts as length 0 here and fails both
        // tests. For example, "ab" is skipped, while "" and "abc" reach the listener.
        if (search.text?.length ?: 0 >= 3 || search.text?.length == 0) {
            v.data.getListener().onSearchQuery(search.text.toString())
        }
    }

    override fun onDetachedFromWindow() {
        // This must run before dialogData.listener is cleared below, because getListener casts the
        // stored listener to a non-null type.
        data.getListener().onFriendsViewClosed()
        // Only the view's and the dialog's references are dropped. The adapter itself stays owned
        // by the data object.
        friendsRecyclerView?.adapter = null
        friendsRecyclerView?.clearOnScrollListeners()
        friendsAdapter = null
        dialogData.listener = null
        super.onDetachedFromWindow()
    }

    override fun setDialogData(dd: DialogManager.QueuedDialog) {
        super.setDialogData(dd)
        // Any other QueuedDialog subtype leaves friendsAdapter unchanged.
        if (dd is JalsaLiaSelectFriendDialogData) {
            friendsAdapter = dd.friendsListAdapter
        }
    }

    val data: JalsaLiaSelectFriendDialogData
        get() = dialogData as JalsaLiaSelectFriendDialogData

    /**
     * The constructor values are copied into the private fields in init. The items list is kept by
     * reference, so the caller's list and the adapter's list are the same object.
     */
    class FriendsListAdapter(playerManager: AvatarManager?, items: ArrayList<JalsaLiaFriendData>, onPlayerSelected: ((Player2) -> Unit)?) : RecyclerView.Adapter<FriendItemViewHolder>() {
        private var playerManager: AvatarManager? = null
        private var onPlayerSelected: ((Player2) -> Unit)? = null
        private var items = ArrayList<JalsaLiaFriendData>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: FriendItemViewHolder, position: Int) {
            val friendData = items[position]
            // Rows without lockInfo skip the avatar, nick and gift click setup but still go
            // through the timer handling below.
            val player = friendData.lockInfo
            player?.let { player ->
                holder.avatarControl.let {
                    it.setup(playerManager)
                    it.showPlayer(player)
                    it.setOnClickListener { view -> onAvatarClick(player, view) }
                }
                holder.nickControl.setNickTextAndColor(player)
                holder.giftButton.setOnClickListener {
                    onFriendClick(this, player, it)
                }
            }
            holder.statsControl.setTextSize(holder.itemView.resources.getDimension(DimenIds.vip_shop_friend_timer_text_size))
            // If the check passes, the gift is hidden and a countdown runs to endLockTimeInMillis;
            // when it finishes, runHideActions shows the gift again. If it fails, the gift is
            // shown at once.
            if (FeatureFlags.FlagSet.isAfterElapsed(friendData.endLockTimeInMillis)) {
                holder.giftButton.setInvisible()
                holder.giftIcon.setInvisible()
                holder.timeContainer.setVisible()
                holder.statsControl.apply {
                    this.setVisible()
                    startCountdown(TimeValidator(), friendData.endLockTimeInMillis) { runHideActions(holder) }
                    resume()
                }
            } else {
                hideActions(holder)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendItemViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(UiResourceIds.vip_shop_select_friend_item, parent, false)
            return FriendItemViewHolder(itemView)
        }

        fun setItems(replace: Boolean, newItems: ArrayList<JalsaLiaFriendData>) {
            if (replace) {
                // Replace keeps the new list's reference and redraws everything. Append adds to
                // the current list and notifies only the new range. For example, 20 items plus 10
                // new gives notifyItemRangeInserted(20, 10).
                items = newItems
                notifyDataSetChanged()
            } else {
                val size = items.size
                items.addAll(newItems)
                notifyItemRangeInserted(size, items.size - size)
            }
        }

        /**
         * After this, gift taps do nothing and later binds pass a null AvatarManager to avatar
         * setup.
         */
        fun release() {
            onPlayerSelected = null
            playerManager = null
        }

        private fun runHideActions(holder: FriendItemViewHolder) {
            hideActions(holder)
        }

        /**
         * This is the reverse of the countdown branch in onBindViewHolder. It serves both rows
         * that take the else branch there and rows whose countdown has finished.
         */
        private fun hideActions(holder: FriendItemViewHolder) {
            holder.timeContainer.setInvisible()
            holder.statsControl.setInvisible()
            holder.giftButton.setVisible()
            holder.giftIcon.setVisible()
        }

        private fun onFriendClick(sender: FriendsListAdapter, player: Player2, view: View) {
            onPlayerSelected?.invoke(player)
        }

        private fun onAvatarClick(player: Player2, view: View) {
            // Posts the player's uid for notification observers to show a player popup.
            NotificationCenter.postNotification(
                NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP,
                player.uid
            )
        }

        init {
            this.playerManager = playerManager
            this.items = items
            this.onPlayerSelected = onPlayerSelected
        }
    }

    class FriendItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarControl: AvatarControl
        val nickControl: NickTextControl
        val timeContainer: View
        val statsControl: CountdownLayout
        val giftButton: View
        val giftIcon: ImageControl

        init {
            avatarControl = itemView.findViewById(ViewIds2.avatarControl_selectFriendDialog)
            nickControl = itemView.findViewById(ViewIds2.nickTextControl_selectFriendDialog_nick)
            timeContainer = itemView.findViewById(ViewIds2.view_selectFriendDialog_timeContainer)
            statsControl = itemView.findViewById(ViewIds2.countdownControl_selectFriendDialog)
            giftButton = itemView.findViewById(ViewIds2.view_selectFriendDialog_giftBtn)
            giftIcon = itemView.findViewById(ViewIds2.imageControl_giftIcon)
        }

    }

    interface JalsaLiaSelectFriendDialogListener : DialogManager.DialogListener {
        fun onSearchQuery(query: String)
        fun onLoadMore()
        fun onFriendsViewClosed()
    }

    class JalsaLiaSelectFriendDialogData(friendsListAdapter: FriendsListAdapter, listener: JalsaLiaSelectFriendDialogListener) : DialogManager.QueuedDialog(
        DialogManager.DialogType.VIP_SHOP_SELECT_FRIEND_DIALOG
    ) {
        /**
         * The adapter is held here, not by the dialog. onDetachedFromWindow drops only the
         * dialog's reference, so the data object's adapter survives the dialog closing.
         */
        val friendsListAdapter: FriendsListAdapter

        init {
            this.friendsListAdapter = friendsListAdapter
            this.listener = listener
        }

        override fun getListener(): JalsaLiaSelectFriendDialogListener {
            return super.getListener() as JalsaLiaSelectFriendDialogListener
        }
    }
}
