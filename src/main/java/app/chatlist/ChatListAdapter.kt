/*
 * Feeds a chat list view with messages taken from a game model, drawing ordinary chat rows and
 * gift rows with two separate recycled layouts. getView picks a layout from getItemViewType,
 * reuses the holder stored in the view's tag, then hands off to bindMessage or bindGiftMessage.
 * The adapter reads from its own snapshot in chatMessages. notifyDataSetChanged rebuilds that
 * snapshot, either from the model's messages or from a player's history chosen by the model's bet
 * amount, and in a tournament model sets the sticky flag on messages whose title passes
 * hasSpectator. Taps on sent gifts report the sender and gift ids through the listener.
 */
package app.chatlist

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import app.chat.GiftType
import app.game.GameModel
import app.game.TournamentGameModel
import app.lobby.AppTypes
import app.main.ResourceIds
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text.ColorPalette
import app.ui.MessageFactory
import com.garvirio.gamecommon.baseGame.controls.ChatListControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import tournament2.TournamentHost
import tournament2.TournamentService

class ChatListAdapter : ArrayAdapter<MessageFactory.Message> {
    /**
     * Snapshot behind getItem and getCount. It is replaced as a whole rather than edited in place,
     * so a list view sees new content only after notifyDataSetChanged.
     */
    private var chatMessages = ArrayList<MessageFactory.Message>()
    private val userRepository: TournamentHost
    private val playerRepository: TournamentService
    private val listener: ChatListControl.VisibleRangeListener
    private val gameModel: GameModel

    open inner class BaseViewHolder(view: View) {
        val itemLayout: LinearLayout
        val nickView: TextControl

        init {
            itemLayout = view.findViewById<View>(ViewIds2.item_layout) as LinearLayout
            nickView = view.findViewById(ViewIds2.nick)
        }
    }

    inner class MessageItemViewHolder(view: View) : BaseViewHolder(view) {
        val spectatorIcon: ImageControl
        val messageView: TextControl

        init {
            spectatorIcon = view.findViewById(ViewIds2.spectator_icon)
            messageView = view.findViewById(ViewIds2.message)
        }
    }

    inner class GiftMessageViewHolder(view: View) : BaseViewHolder(view) {
        val specialMessageView: RichTextControl

        init {
            specialMessageView = view.findViewById(ViewIds2.special_message)
        }
    }

    /**
     * Passes -1 as the layout resource because getView inflates its own layouts. The first
     * snapshot copies the model's messages, and no sticky flags are set until notifyDataSetChanged
     * runs.
     */
    constructor(context: Context, gameModel: GameModel, userRepository: TournamentHost,
                playerRepository: TournamentService, listener: ChatListControl.VisibleRangeListener) : super(context, -1) {
        chatMessages = ArrayList(gameModel.messages)
        this.gameModel = gameModel
        this.playerRepository = playerRepository
        this.userRepository = userRepository
        this.listener = listener
    }

    // Flags every message whose sender matches the tournament model's check.
    private fun markSelfMessages() {
        val size = chatMessages.size
        for (i in 0 until size) {
            // The cast assumes a tournament model. notifyDataSetChanged calls this only after an
            // is-check, so that check must stay in front of any new call.
            if ((gameModel as TournamentGameModel<*>).hasSpectator(chatMessages[i].title)) {
                chatMessages[i].setSticky(true)
            }
        }
    }

    private fun bindGiftMessage(position: Int, holder: GiftMessageViewHolder) {
        // The background is set before the item lookup, so it applies to every gift row.
        holder.itemLayout.setBackgroundColor(ColorPalette.getColor2(ResourceIds.gift_message_background))
        val giftMessage: MessageFactory.GiftMessage = getItem(position) as MessageFactory.GiftMessage? ?: return
        holder.nickView.setText(giftMessage.title)
        holder.nickView.setTextColor(giftMessage.textColor)
        holder.nickView.setBackgroundColor(giftMessage.backgroundColor)
        holder.specialMessageView.enableLinkClicks()
        holder.specialMessageView.setChatText(giftMessage.getText(), userRepository.playerStatus)
        holder.specialMessageView.setTextColor(giftMessage.outlineColor)
        // Only sent gifts are clickable. Every other gift type clears both listeners so that a
        // recycled view does not keep handlers from an earlier sent-gift row.
        if (GiftType.SENT_GIFT === giftMessage.giftType) {
            holder.itemLayout.setOnClickListener { onGiftClick(giftMessage, it) }
            holder.specialMessageView.setOnLinkClickListener { text, url -> onGiftLinkClick(giftMessage, text, url) }
        } else {
            holder.itemLayout.setOnClickListener(null)
            holder.specialMessageView.setOnLinkClickListener(null)
        }
    }

    /**
     * Row taps and link taps both send the same sender id and gift id, widened to Long, to the
     * listener. The view, text and url arguments are ignored.
     */
    private fun onGiftClick(giftMessage: MessageFactory.GiftMessage, view: View?) {
        listener.onVisibleRangeChanged(giftMessage.senderId.toLong(), giftMessage.giftId.toLong())
    }

    private fun onGiftLinkClick(giftMessage: MessageFactory.GiftMessage, text: String?, url: String?) {
        listener.onVisibleRangeChanged(giftMessage.senderId.toLong(), giftMessage.giftId.toLong())
    }

    private fun bindMessage(position: Int, holder: MessageItemViewHolder) {
        // Alternating row background
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#22000000"))
        } else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#00000000"))
        }
        val msg: MessageFactory.Message? = getItem(position)
        if (msg != null) {
            holder.nickView.setText(msg.title)
            holder.nickView.setTextColor(msg.textColor)
            holder.nickView.setBackgroundColor(msg.backgroundColor)
            holder.messageView.enableLinkClicks()
            // Links are added first, and emoticons are then applied to the same builder, so both
            // kinds of span end up in the text.
            val editableSpan = AppUtils.linkify(SpannableStringBuilder(msg.displayText), true)
            // Emoticon replacement is skipped when the message type is any of the four listed
            // statuses.
            if (AppTypes.UserStatus.NO_EMOTICONS !== msg.type && AppTypes.UserStatus.BIG_WIN !== msg.type && AppTypes.UserStatus.JACKPOT !== msg.type && AppTypes.UserStatus.LEGENDARY_SPIN !== msg.type) AppUtils.applyEmoticons(AppTypes.MessageType.MESSAGE_TYPE_CHAT, editableSpan, holder.messageView, userRepository.playerStatus)
            holder.messageView.setText(editableSpan)
            holder.messageView.setTextColor(msg.outlineColor)
            // Visibility is set in both branches because a recycled row may still show the icon
            // from a previous message.
            if (msg.isSticky()) holder.spectatorIcon.setVisibility(View.VISIBLE) else holder.spectatorIcon.setVisibility(View.GONE)
        }
    }

    override fun getItem(position: Int): MessageFactory.Message {
        return chatMessages[position]
    }

    override fun getCount(): Int {
        return chatMessages.size
    }

    // 1 for gift messages, 0 for ordinary chat messages
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is MessageFactory.GiftMessage) 1 else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Casting the tag is valid because the list recycles views per type, so convertView always
        // comes from a layout of the same type as this position.
        if (getItemViewType(position) == 0) {
            val holder: MessageItemViewHolder
            if (convertView == null) {
                // The layout is inflated with a null parent, so the list view attaches it later.
                convertView = LayoutInflater.from(context).inflate(UiResourceIds.chat_message_item, null)
                holder = MessageItemViewHolder(convertView)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as MessageItemViewHolder
            }
            bindMessage(position, holder)
        } else if (getItemViewType(position) == 1) {
            val holder: GiftMessageViewHolder
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(UiResourceIds.chat_gift_message_item, null)
                holder = GiftMessageViewHolder(convertView)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as GiftMessageViewHolder
            }
            bindGiftMessage(position, holder)
        }
        return convertView!!
    }

    override fun notifyDataSetChanged() {
        val betAmount = gameModel.betAmount
        // Example: a betAmount of 0 copies gameModel.messages, while a betAmount of 500 copies
        // playerRepository.getPlayer(500).history.
        if (betAmount == 0L) chatMessages = ArrayList(gameModel.messages) else chatMessages = ArrayList(playerRepository.getPlayer(betAmount).history)
        if (gameModel is TournamentGameModel<*>) {
            markSelfMessages()
        }
        // The base notify runs after the snapshot is swapped and flagged, so observers read the
        // new list.
        super.notifyDataSetChanged()
    }

    /**
     * This must equal the number of distinct values getItemViewType returns, which are 0 and 1. A
     * lower count would break view recycling.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    companion object
}
