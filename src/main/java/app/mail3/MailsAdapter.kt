/*
 * Binds NotificationItem rows into notification views for a RecyclerView and reports row events to
 * a MailListener. submitList replaces the backing list and lets DiffUtil dispatch the changes.
 * onBindViewHolder then fills each MailViewHolder and wires its clicks to listener calls that
 * carry the item's messageId. MailViewHolder looks up its child views once and handles link taps
 * and the delete label's layout.
 */
package app.mail3

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.text.AppUtils
import app.text2.setVisibleOrGone
import app.ui.ChatUserState
import app.ui.Formatter
import app.ui.LinkHandler
import com.garvirio.gamecommon.baseGame.controls.TextControl

class MailsAdapter(private val user: ChatUserState,private val listener: MailListener): RecyclerView.Adapter<MailsAdapter.MailViewHolder>() {

	private var items = ArrayList<NotificationItem>()

	
	fun clearItems() {
		items.clear()
	}

	/**
	 * Returns null instead of throwing when position is at or past the end, so onBindViewHolder
	 * skips that row.
	 */
	fun getItem(position: Int) : NotificationItem? {
		return if (items.size > position) items[position] else null
	}


	override fun onBindViewHolder(holder: MailViewHolder, position: Int) {
		
		// Rows with a messageId of zero or below are left as the holder last showed them.
		getItem(position)?.let { item ->
			
			if(item.messageId > 0) {
				
				holder.titleView.text = AppUtils.fromHtml(item.title,holder.titleView,user.displayMode)

				//date
				holder.dateView.text = Formatter.formatDateMinute(item.sendTimestamp)
				
				// This is checked before readIcon is updated below. When the holder was showing
				// the unread icon and the item is now read, the badge is refreshed.
				if(holder.readIcon.visibility == View.VISIBLE && item.isRead) {
					listener.refreshServiceBadge()
				}
				holder.readIcon.setVisibleOrGone(!item.isRead)
				
				holder.messageView.setVisibleOrGone(item.isExpanded)
				
				holder.setReadStatus(item.isExpanded)
				
				holder.messageView.text = AppUtils.fromHtml(item.message,holder.messageView,user.displayMode)
				
				holder.deleteOverlay.setVisibleOrGone(item.isSelected)
				
				// The label only deletes when the row is selected. The item is captured from this
				// bind, so a recycled holder acts on its newest item.
				holder.deleteText.setOnClickListener {
					if(item.isSelected) {
						listener.onDeleteServiceMail(item.messageId)
					}
				}
				
				holder.itemView.setOnClickListener {
					listener.onThreadMarkedRead(item.messageId)
				}
				holder.itemView.setOnLongClickListener {
					listener.onInviteSeen(item.messageId)
					true
				}
				
				// This runs on every bind of an unread row, so the same row can be reported more
				// than once.
				if(!item.isRead) {
					listener.onMailSeen(item.messageId)
				}
				
				// Only the last row asks for a scroll, and only when expanded; with 6 items, that
				// is position 5.
				if(item.isExpanded && position == (this.itemCount -1)) {
					listener.scrollServicesTo(position)
				}
			}
		}
	}


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(LayoutIds.notifications_item,parent,false)
		return MailViewHolder(view)
	}
	
	override fun onViewRecycled(holder: MailViewHolder) {
		super.onViewRecycled(holder)
		listener.handleBackNavigation()
	}

	fun submitList(newList: ArrayList<NotificationItem>) {
		
		// The diff must be computed while items still holds the old rows. Dispatching after the
		// refill keeps getItemCount equal to the new size.
		val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, newList), true)
		this.items.clear()
		this.items.addAll(newList)
		diffResult.dispatchUpdatesTo(this)
	}

	override fun getItemCount(): Int {
		return items.size
	}


	class MailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		val titleView: TextControl = itemView.findViewById(ResourceIds.title)
		val dateView : TextControl = itemView.findViewById(ResourceIds.messageDate)

		val messageView : TextControl = itemView.findViewById(ResourceIds.message)
		val readIcon : View = itemView.findViewById(ResourceIds.isReadIcon)
		
		val deleteOverlay : RelativeLayout = itemView.findViewById(ResourceIds.deleteOverlay)
		
		val deleteText : TextControl = itemView.findViewById(ResourceIds.deleteText)
		
		init {
			dateView.enableLinkClicks()
			messageView.enableLinkClicks()
			messageView.setOnSpanClickListener { span -> openLinkSpan(span) }
		}

		private fun openLinkSpan(span: ClickableSpan) {
			
			if(span is URLSpan) {
				
				val url = span.url
				// whitespace is stripped before the link is handled
				val cleanUrl = url.replace("\\s".toRegex(),"")
				LinkHandler.handleUrlActions(cleanUrl)
			}
		}

		fun setReadStatus(isExpanded: Boolean) {
			
			// The cast requires a RelativeLayout parent. Assigning params back makes the label lay
			// out again.
			val params = deleteText.layoutParams as RelativeLayout.LayoutParams
			if(isExpanded) {
				params.setMargins(0,AppUtils.dpToPxInt(8),0,0)
				params.removeRule(RelativeLayout.CENTER_VERTICAL)
			}
			else {
				params.setMargins(0,0,0,0)
				params.addRule(RelativeLayout.CENTER_VERTICAL)
			}
			deleteText.layoutParams = params
		}
	}
}
