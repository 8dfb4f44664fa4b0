/*
 * Binds a RecyclerView list of friend entries: each row takes its avatar and nickname from the
 * player record fetched by the friend's uid, and a status area chosen from online state and games
 * played. Each bind edits the row's ConstraintSet so the nickname's right edge attaches to either
 * the status text or the icon. Taps, long presses and delete taps are passed to the
 * PlayerActionListener, and a confirmed delete also removes the row here. updateList diffs the
 * current items against a new list before replacing them and then dispatches the changes.
 */
package app.friends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.AvatarView
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager
import app.game.FriendData
import app.lobby.AppTypes
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.text.AppUtils
import animation.ViewAnimationsKt
import app.ui.Animations
import app.ui.ChatUserState
import app.ui.Formatter
import app.ui.ItemListAdapter
import tournament2.TournamentService

/**
 * The same cacheAvatarsMap instance is handed to every avatar bind, so all rows work against one
 * shared map.
 */
class FriendsAdapter(
    private val iAvatarManager: AvatarManager,
    private val user: ChatUserState,
    private val playersRepository: TournamentService,
    private val cacheAvatarsMap: HashMap<Long, AvatarView.CacheEntry>,
    private val listener: PlayerActionListener
) : ItemListAdapter<FriendData, FriendsAdapter.GamerViewHolder>() {

    /**
     * Child views are looked up once when the holder is created, and each later bind reuses them.
     */
    class GamerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: AvatarControl = itemView.findViewById(ResourceIds.avatar_gamersfriends)
        val nickText: NickTextControl = itemView.findViewById(ResourceIds.nickText)
        val deleteOverlay: RelativeLayout = itemView.findViewById(ResourceIds.deleteOverlay)
        val deleteText: TextControl = itemView.findViewById(ResourceIds.deleteText)
        val inGameIcon: ImageControl = itemView.findViewById(ResourceIds.inGameIcon)
        val inGameText: TextControl = itemView.findViewById(ResourceIds.inGameText)
        val enterMessage: ImageControl = itemView.findViewById(ResourceIds.enterMessage)
    }

    override fun onBindViewHolder(holder: GamerViewHolder, position: Int) {
        val item = getItem(position)
        // Avatar and nickname come from playersRepository by friendUid, not from the FriendData
        // item itself.
        val state = playersRepository.getPlayer(item.friendUid)
        holder.avatar.setup(iAvatarManager)
        holder.avatar.showPlayerWithMap(state, cacheAvatarsMap)
        holder.nickText.setNickTextAndColor(state)

        // The cast needs the root of friendItem to be a ConstraintLayout. Because rows are
        // recycled, the current constraints are cloned and the nickname anchor is rewritten on
        // every bind.
        val view = holder.itemView as ConstraintLayout
        val set = ConstraintSet()
        set.clone(view)
        // The nickname's right side (2) is anchored to the left side (1) of the in-game text or icon
        if (item.onlineStatus.isOnline()) {
            holder.inGameText.text = String.format(
                "%s\n%s",
                AppUtils.getGameDisplayName(AppTypes.GameId.fromId(item.lastPlayedGid)),
                Formatter.formatDateWithPattern("dd-MM-yyyy", item.lastLoggedTimestamp * 1000)
            )
            set.connect(ResourceIds.nickText, 2, ResourceIds.inGameText, 1)
            set.setVisibility(ResourceIds.inGameIcon, View.GONE)
        } else if (item.gamesCount == 0) {
            holder.inGameIcon.setImageResource(app.resources2.DrawableIds.lobbyIcon)
            holder.inGameText.text = AppUtils.getGameDisplayName(AppTypes.GameId.LOBBY)
            set.connect(ResourceIds.nickText, 2, ResourceIds.inGameIcon, 1)
            set.setVisibility(ResourceIds.inGameIcon, View.VISIBLE)
        } else {
            val count = item.gamesCount
            // The count picks the text key: 1 gives one_game, and 2 to 4 give two_to_four_games,
            // so 3 selects the middle key. Any other value, including a negative one, falls to
            // more_than_four_games.
            when {
                count == 1 -> holder.inGameText.text = AppUtils.localizeFormat("one_game", count)
                count in 2..4 -> holder.inGameText.text = AppUtils.localizeFormat("two_to_four_games", count)
                else -> holder.inGameText.text = AppUtils.localizeFormat("more_than_four_games", count)
            }
            holder.inGameIcon.setImageResource(app.resources2.DrawableIds.gameIcon)
            set.connect(ResourceIds.nickText, 2, ResourceIds.inGameIcon, 1)
            set.setVisibility(ResourceIds.inGameIcon, View.VISIBLE)
        }
        set.applyTo(view)
        // The constraints are applied, and then a new layout pass is requested so the changed
        // anchor and icon visibility take effect.
        view.requestLayout()

        // The overlay shows isSelected as it is at bind time.
        holder.deleteOverlay.visibility = if (item.isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The message button and the delete and long-press handlers are only attached for other
        // users; a row bound to the own entry has them hidden and cleared.
        if (user.uid != item.friendUid) {
            holder.enterMessage.visibility = View.VISIBLE
            holder.enterMessage.setOnClickListener {
                // Messages are opened only from the end callback of the scale animation, not on
                // the tap itself.
                ViewAnimationsKt.scaleWithEndCallback(it, 1.2f, 100, 2, 1) { notifyEnter(item) }
            }
            holder.deleteText.setOnClickListener {
                // A tap on the delete text does nothing unless the item is selected.
                if (item.isSelected) {
                    listener.onFriendRemoved(item.friendUid)
                    // Removes by the holder's current adapter position, so list changes made
                    // since the last bind are accounted for.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        removeAt(currentPosition)
                    }
                }
            }
            // After reporting the block, the overlay is set again from item.isSelected. Returning
            // true consumes the long press, so no ordinary click follows it.
            holder.itemView.setOnLongClickListener {
                listener.onUserBlocked(item.friendUid)
                holder.deleteOverlay.visibility = if (item.isSelected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                true
            }
        } else {
            // A recycled holder may still carry handlers from a bind for another user, and those
            // handlers capture that user's item. Clearing them here stops them firing on the own
            // entry.
            holder.enterMessage.visibility = View.GONE
            holder.enterMessage.setOnClickListener(null)
            holder.deleteText.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
        // Unlike the other handlers, the row click is attached for every entry, the own one
        // included.
        holder.itemView.setOnClickListener {
            animateItemClick(it, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GamerViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(LayoutIds.friendItem, parent, false)
        )

    private fun animateItemClick(view: View, item: FriendData) {
        // The view stays disabled through the 200 ms fade, so repeated taps can't open the profile
        // more than once.
        view.isEnabled = false
        Animations.fadeIn(view, 0.3f, 200) {
            notifyItemClick(view, item)
        }
    }

    private fun notifyItemClick(view: View, item: FriendData) {
        listener.onOpenProfile(item.friendUid)
        // Re-enabling is posted to the view's queue, so it runs after onOpenProfile and the
        // current callback have returned.
        view.post {
            view.isEnabled = true
        }
    }

    private fun notifyEnter(item: FriendData) {
        listener.onOpenMessages(item.friendUid)
    }

    fun updateList(newList: ArrayList<FriendData>) {
        // The diff must be computed against the old items before resetItems replaces them. If the
        // order were swapped, the new list would be compared with itself. Passing true turns on
        // move detection, and the calculation runs on the calling thread.
        val diffResult = DiffUtil.calculateDiff(
            FriendsDiffCallback(
                items,
                newList
            ),
            true
        )
        resetItems(newList)
        diffResult.dispatchUpdatesTo(this)
    }
}
