/*
 * Keeps the mail screen's state in three LiveData streams (thread items, notification items and a
 * nullable ViewState) and turns repository callbacks into updates of them. The constructor
 * registers this object with the mail and tournament repositories, and onCleared removes both
 * registrations. Row edits such as highlighting or expanding never change items in place: they
 * publish a new list of copied NotificationItem objects. The initialLoad flag splits
 * updateNotificationsList into a first call that clears and requests data and later calls that
 * merge the cached list with the repository's items.
 */
package app.mail3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.game.FriendData
import app.lobby.AppTypes
import app.mail.MailApi
import app.mail.MailModel
import app.network.Request
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tournament2.TournamentHost
import tournament2.TournamentService

class MailsViewModel(private val mailsRepository: MailApi, private val playersRepository : TournamentService,private val userRepository : TournamentHost) : ViewModel(), MailModel.MailObserver, PlayerDataManager.PlayerDataListener {
	
	private var initialLoad: Boolean = true
	
	private val threads = MutableLiveData<ArrayList<MailThreadListItem>>()
	private val notifications = MutableLiveData<ArrayList<NotificationItem>>()
	
	private val viewState = MutableLiveData<ViewState?>()

	/**
	 * These are the states the view reacts to. ScrollTopState carries a visible flag that defaults
	 * to false.
	 */
	sealed class ViewState {
		class ScrollTopState(val visible : Boolean = false) :ViewState()
		object LoadingState :ViewState()
		object UpdatingState :ViewState()
		object DoneState :ViewState()
		object OfflineState :ViewState()
		object EmptyState :ViewState()
	}
	
	init {
		mailsRepository.addObserver(this)
		playersRepository.addObserver(this)
	}
	
	fun getThreadsLiveData() : LiveData<ArrayList<MailThreadListItem>> = threads
	fun getNotificationsLiveData() : LiveData<ArrayList<NotificationItem>> = notifications
	
	fun getViewStateLiveData() : LiveData<ViewState?> = viewState
	
	private fun selectPlayer(playerId:Long) {
		playersRepository.selectTournament(playerId)
	}
	
	fun readMailWithDelay(mailId: Long,delaySeconds:Long) {
		
		// viewModelScope cancels this coroutine if the view model is cleared before the delay
		// ends.
		viewModelScope.launch {
			delay(delaySeconds)
			mailsRepository.markRead(mailId)
		}
	}
	
	fun markMailRead(mailId: Long, pIsReceived: Boolean) {
		mailsRepository.respondFriendRequest( mailId, pIsReceived)
	}
	
	fun reloadMails() {
		mailsRepository.requestThreads()
	}

	fun fetchNotifications() {
		mailsRepository.loadNotifications()
	}

	/**
	 * At most one item ends up selected: the match flips its selection and every other item is
	 * cleared. For example, with item 5 selected, highlightThread(5) leaves none selected, while
	 * highlightThread(7) selects 7 and clears 5.
	 */
	fun highlightThread(threadId: Long) {
		
		val cache = ArrayList<NotificationItem>()

		notifications.value?.forEach {
				
			cache.add(it.copy(it.messageId, it.title, it.message, it.sendTimestamp, it.isRead, it.isExpanded, it.messageId == threadId && !it.isSelected))
		}
		
		notifications.value =cache
	}
		
	fun clearHighlights() {
		
		val cache = ArrayList<NotificationItem>()
		notifications.value?.forEach {
			cache.add(it.copy(it.messageId, it.title, it.message, it.sendTimestamp, it.isRead, it.isExpanded, false))
		}
		
		notifications.value =cache
	}
	
	/**
	 * Resetting initialLoad sends the next updateNotificationsList down the first-load path.
	 * postValue publishes the empty list on the main thread later.
	 */
	override fun onInvitationsUpdated() {
		initialLoad = true
		notifications.postValue(ArrayList())
	}

	override fun onMailsUpdated() {
		viewState.value = ViewState.OfflineState
	}

	override fun onThreadsUpdated() {
		if(userRepository.isEnabled()) {
			viewState.value = ViewState.UpdatingState
		}
	}

	fun updateMailThreadsList() {
		
		// Nothing happens unless userRepository reports enabled. The merged items replace the
		// whole thread list.
		if(userRepository.isEnabled()) {
			viewModelScope.launch {
				
				val remoteThreads = mailsRepository.getMailThreads()
				
				val cleanItems = MailThreadMerger.INSTANCE.buildListItems(remoteThreads,playersRepository.getRewards())
				
				threads.value = cleanItems
			}
		}
	}

	override fun onUnreadUpdated() {
		
		if(userRepository.isEnabled()) {
			viewState.value = ViewState.DoneState
		}

	}

	fun onPlayerSelected2(playerId: Long) {
		selectPlayer(playerId)
	}

	override fun onNotificationsUpdated() {
		viewState.postValue(ViewState.ScrollTopState(true))

	}

	override fun onFriendsInfoChanged(
		code: Int,
		value: Short,
		pPlayers: ArrayList<FriendData>,
		pRequest: Request
	) {
		// The arguments are ignored; any change reloads the thread list.
		updateMailThreadsList()
	}

	override fun onFriendsBoxInfo(
		mode: AppTypes.OnlineMode,
		totalPlayers: Long,
		tablesCount: Long
	) {
		viewState.value = ViewState.LoadingState
	}
	
	
	override fun onFriendsListChanged() {
		viewState.value = ViewState.LoadingState
	}
	
	override fun onReset() {
		viewState.postValue(ViewState.ScrollTopState(false))
	}
	
	override fun onFriendsMobileList() {
		viewState.value = ViewState.LoadingState
	}
	
	fun selectMailFolder(aFolder: Int) {
		mailsRepository.checkNotifications(aFolder)
	}
	
	fun openMailThread(invitationId: Long) {
		mailsRepository.deleteMail(invitationId)
	}

	fun updateNotificationsList(onRequestForFirstItems: () -> Unit) {
		
		viewModelScope.launch {
			
			// On the first load, an empty list is published, the caller's callback runs, and then
			// the repository is asked to load.
			if(initialLoad) {
				
				notifications.value = ArrayList()

				onRequestForFirstItems()
				
				fetchNotifications()
			}
			else {
				
				val cache = notifications.value ?: ArrayList()
				
				val remoteItems = mailsRepository.getNotifications()
				
				val cleanItems = ItemMerger.INSTANCE.mergeItems(cache, remoteItems)
				
				// An empty merge sets EmptyState, and the empty list is still published.
				if(cleanItems.isEmpty()){
					viewState.value = ViewState.EmptyState
				}
				notifications.value = cleanItems
			}
			
			// The flag is cleared after either branch, so only onInvitationsUpdated brings the
			// first-load path back.
			initialLoad = false
		}
	}
	
	/**
	 * Only the matching item's isExpanded is toggled, but every item is copied so that observers
	 * get a new list of new objects.
	 */
	fun markThreadSelected(threadId: Long) {
		
		val cache = ArrayList<NotificationItem>()
		
		notifications.value?.forEach { item ->
			
			if(item.messageId == threadId) {
				cache.add(item.copy(item.messageId, item.title, item.message, item.sendTimestamp, item.isRead, !item.isExpanded, item.isSelected))
			}
			else{
				cache.add(item.copy(item.messageId, item.title, item.message, item.sendTimestamp, item.isRead, item.isExpanded, item.isSelected))
			}
		}
		
		notifications.value =cache
	}
	
	override fun onCleared() {
		super.onCleared()
		mailsRepository.removeObserver(this)
		playersRepository.removeObserver(this)
	}
	
}
