package app.lists

import app.evrino.JalsaLiaFriendData
import app.net.msg.NickFilterRequest
import app.network.MessageDispatcher
import tournament2.TournamentService

/**
 * Paged list of the friends a VIP shop gift can go to, filtered by nick: request 435, answer 436
 * (S_CMD_VIP_SHOP_FRIENDS_LIST).
 */
class JalsaLiaFriendsManager(
    messageDispatcher: MessageDispatcher,
    accounts: TournamentService
) : PagedListViewModel<JalsaLiaFriendData, PagedListViewModel.CountPair>(messageDispatcher, accounts) {

    // Actions waiting for the first page; run once it has arrived.
    private val pendingActions = ArrayList<() -> Unit>()
    private var loaded = false

    init {
        registerCommands(this, 436)
    }

    override fun requestData(filter: String) {
        super.requestData(filter)
        communicationManager.onCallback(NickFilterRequest(page, pageSize, filter))
    }

    override fun requestMoreData(filter: String): Boolean {
        if (!super.requestMoreData(filter)) return false
        communicationManager.onCallback(NickFilterRequest(page, pageSize, filter))
        return true
    }

    fun applyFilter(filter: String) = requestData(filter)

    fun loadMore() = requestMoreData(filter)

    /** Runs the action at once when the friends are loaded; otherwise loads them first. */
    fun loadFriends(action: () -> Unit) {
        if (loaded) {
            action()
        } else {
            pendingActions.add(action)
            requestData("")
        }
    }

    override fun onS_CMD_VIP_SHOP_FRIENDS_LIST(timeFromISOString: Long, records: ArrayList<Any?>) {
        val friends = ArrayList<JalsaLiaFriendData>()
        for (record in records) {
            if (record is JalsaLiaFriendData) {
                record.playerData?.let { record.setLockInfo(repository?.getTournamentFor(it)) }
                friends.add(record)
            }
        }
        // The count pair (total, items on this page) lets requestMoreData decide on a next page.
        replaceItems(friends) { lastData = PagedListViewModel.CountPair(timeFromISOString, friends.size.toLong()) }
        loaded = true
        val actions = ArrayList(pendingActions)
        pendingActions.clear()
        actions.forEach { it() }
    }
}
