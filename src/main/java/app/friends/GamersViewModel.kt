/*
 * A ViewModel that sits between a TournamentService and the friends and gamers screens. It
 * registers itself as the service's PlayerDataListener in init and unregisters in onCleared.
 * Request methods forward paging and search arguments to the service. The listener callbacks turn
 * the results into ViewState values on stateLiveData. The friends list lives in its own LiveData,
 * and every edit assigns a freshly built ArrayList, so observers get a new instance on each
 * change.
 */
package app.friends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filters.FilterCity
import app.filters.FilterPicker
import app.game.FriendData
import app.lobby.AppTypes
import app.network.Request
import app.text.AppUtils
import app.ui.ItemInfo
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager
import kotlinx.coroutines.launch
import tournament2.FilterGalleryData
import tournament2.TournamentService

class GamersViewModel(private val playersRepository: TournamentService) : ViewModel(),
    PlayerDataManager.PlayerDataListener {
    /**
     * Each screen outcome is one subtype. Object states carry no data, while class states carry
     * the payload of the callback that produced them.
     */
    sealed class ViewState {
        object IgnoreMeListChanged : ViewState()
        object Closed : ViewState()
        object IgnoredChanged : ViewState()
        object FriendsListChanged : ViewState()
        object PlayersFiltered : ViewState()
        object PlayersLoaded : ViewState()
        object FriendsRequested : ViewState()
        class ConnectionChanged(val online: Boolean) : ViewState()
        class FriendsLoaded(
            val page: Int, private val fetchType: Short, val friends: ArrayList<FriendData>, private val request: Request
        ) : ViewState()

        class GalleryLoaded(
            val galleryPlayers: ArrayList<ItemInfo.ItemInfoWithRange>, val emptyListInfo: String
        ) : ViewState()

        class IgnoredPlayersUpdate(
            val playerId: Long, val ignoredPlayers: ArrayList<ItemInfo.ItemInfoWithFlag>
        ) : ViewState()

        class IgnoringPlayersUpdate(
            val playerId: Long, val ignoringPlayers: ArrayList<ItemInfo.ItemInfoWithFlag>
        ) : ViewState()
    }

    val friendsLiveData: LiveData<ArrayList<FriendData>>
        get() = friendsData
    /**
     * Passed to both nick searches. It is non-null only after updateSession(true, ...) and is
     * cleared by an offline update, resetSession and onCleared.
     */
    private var sessionData: FilterGalleryData? = null
    /**
     * LiveData redelivers its last value to new observers, so clearState sets null to keep a
     * handled state from firing again.
     */
    private val stateData: MutableLiveData<ViewState?> = MutableLiveData()
    val stateLiveData: LiveData<ViewState?>
        get() = stateData
    private val friendsData: MutableLiveData<ArrayList<FriendData>> = MutableLiveData()
    /**
     * Resets every filter singleton and drops the session, then emits ConnectionChanged(false) so
     * the UI behaves as if offline. Assigning value requires the main thread.
     */
    private fun resetGamers() {
        FilterPicker.GenderFilter.instance.reset()
        FilterPicker.AgeRangeFilter.instance.reset()
        FilterPicker.LobbyFilter.instance.reset()
        FilterPicker.CountryFilter.instance.reset()
        FilterPicker.ValueFilter.instance.reset()
        FilterCity.instance.reset()
        sessionData = null
        stateData.value = ViewState.ConnectionChanged(false)
    }

    init {
        // Paired with removeObserver in onCleared, so callbacks stop reaching this ViewModel once
        // it is cleared.
        playersRepository.addObserver(this)
    }

    /**
     * Returns a new list with the highest onlineStatus ordinal first. sortedByDescending is
     * stable, so ordinals [0, 2, 1] become [2, 1, 0] and equal statuses keep their input order.
     */
    private fun sortFriends(friendsList: ArrayList<FriendData>): ArrayList<FriendData> {
        val friends = ArrayList<FriendData>()
        friendsList.sortedByDescending { it.onlineStatus.ordinal }.toCollection(friends)
        return friends
    }

    /**
     * Page 1 emits nothing before the call. Page 2 and later emit FriendsRequested first, so the
     * UI can show that more is on the way.
     */
    fun requestFriends(page: Int, fetchType: Short, limit: Short, refresh: Boolean) {
        if (page > 1) stateData.setValue(ViewState.FriendsRequested)
        playersRepository.setReels(page, fetchType, limit, refresh)
    }

    /**
     * Same paging rule as requestFriends, signalling with PlayersLoaded.
     */
    fun requestGallery(page: Int, fetchType: Short, limit: Short, refresh: Boolean) {
        if (page > 1) stateData.setValue(ViewState.PlayersLoaded)
        playersRepository.spinReels(page, fetchType, limit, refresh)
    }

    fun requestPlayersFiltered(
        id: Long, page: Int, fetchType: Short, limit: Short, refresh: Boolean, nickFilter: String
    ) {
        // Same paging rule, signalling with PlayersFiltered.
        if (page > 1) stateData.setValue(ViewState.PlayersFiltered)
        playersRepository.addEntry(id, page, fetchType, limit, refresh, nickFilter)
    }

    fun searchPlayersByNick(page: Int, nickFilter: String) {
        // sessionData may be null here if no online session has been set.
        playersRepository.addItem(page, nickFilter, sessionData)
    }

    fun searchByNick(nickFilter: String) {
        playersRepository.updateItem(nickFilter, sessionData)
    }

    fun clearState() {
        stateData.value = null
    }

    override fun onFriendsInfoChanged(
        page: Int, fetchType: Short, friends: ArrayList<FriendData>, request: Request
    ) {
        // The whole result, including request, is wrapped unchanged for the UI to read.
        stateData.value = ViewState.FriendsLoaded(page, fetchType, friends, request)
    }

    override fun onPlayersGalleryChanged(
        galleryPlayers: ArrayList<ItemInfo.ItemInfoWithRange>, filtered: Boolean
    ) {
        // Stays empty when players were returned. For an empty result, the filtered flag picks
        // which localized message explains it.
        var info = ""
        if (galleryPlayers.isEmpty()) {
            info = if (filtered) AppUtils.localize("gallery_filter_empty_info") else AppUtils.localize("gallery_empty_info")
        }
        stateData.value = ViewState.GalleryLoaded(galleryPlayers, info)
    }

    override fun onFriendsListChanged() {
        stateData.value = ViewState.FriendsListChanged
    }

    /**
     * Going offline discards the data argument, so later nick searches receive null.
     */
    fun updateSession(online: Boolean, data: FilterGalleryData) {
        if (online) sessionData = data
        else sessionData = null
        stateData.value = ViewState.ConnectionChanged(online)
    }

    /**
     * Reported to the UI as Closed.
     */
    override fun onUserPropertiesSet() {
        stateData.value = ViewState.Closed
    }

    fun resetSession() {
        resetGamers()
    }

    /**
     * Rebuilds every entry through copyDefault with vipColor and onlineStatus kept and false in
     * the selection argument, which clears all selections. If no list has been set yet, an empty
     * list is posted.
     */
    fun resetFriendsSelection() {
        val updatedFriends = ArrayList<FriendData>()
        friendsData.value?.let {
            for (friend in it) {
                updatedFriends.add(FriendData.copyDefault(friend, 0, "", friend.vipColor, friend.onlineStatus, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, 32767 - 8192, null))
            }
        }
        friendsData.value = updatedFriends
    }

    fun refreshFriendsList() {
        // viewModelScope runs on the main dispatcher and is cancelled on onCleared, so the result
        // is assigned on the main thread and only while the ViewModel is alive.
        viewModelScope.launch {
            friendsData.value = sortFriends(playersRepository.getRewards())
        }
    }

    fun ignorePlayer(playerId: Long) {
        playersRepository.removeEntry(playerId)
    }

    override fun onIgnoreListLoaded(
        playerId: Long, ignoredPlayers: ArrayList<ItemInfo.ItemInfoWithFlag>
    ) {
        stateData.value = ViewState.IgnoredPlayersUpdate(playerId, ignoredPlayers)
    }

    override fun onFriendsIgnoreChanged(
        playerId: Long, ignoringPlayers: ArrayList<ItemInfo.ItemInfoWithFlag>
    ) {
        stateData.value = ViewState.IgnoringPlayersUpdate(playerId, ignoringPlayers)
    }

    override fun onIgnoredChanged() {
        stateData.value = ViewState.IgnoredChanged
    }

    override fun onIgnoreMeListChanged() {
        stateData.value = ViewState.IgnoreMeListChanged
    }

    /**
     * Only the entry whose friendUid equals targetPlayerId is replaced, taking onlineMode as its
     * new status. Because the status sets sort order, the list is re-sorted afterwards.
     */
    override fun onFriendsBoxInfo(
        onlineMode: AppTypes.OnlineMode, targetPlayerId: Long, timeCounter: Long
    ) {
        val updatedFriends = ArrayList<FriendData>()
        friendsData.value?.let { fd ->
            for (friend in fd) {
                if (friend.friendUid == targetPlayerId) {
                    updatedFriends.add(FriendData.copyDefault(friend, 0, "", friend.vipColor, onlineMode, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, 32767 - 8, null))
                    continue
                }
                updatedFriends.add(friend)
            }
        }
        friendsData.setValue(sortFriends(updatedFriends))
    }

    /**
     * Flips isSelected on the matching friend only, leaving order unchanged. With no current list,
     * an empty list is posted.
     */
    fun toggleFriendFlag(friendId: Long) {
        val updatedFriends = ArrayList<FriendData>()
        friendsData.value?.let { fd ->
            for (friend in fd) {
                if (friend.friendUid == friendId) {
                    updatedFriends.add(FriendData.copyDefault(friend, 0, "", friend.vipColor, friend.onlineStatus, 0, 0, 0, 0, 0, 0, 0, 0, 0, !friend.isSelected, false, 32767 - 8192, null))
                    continue
                }
                updatedFriends.add(friend)
            }
        }
        friendsData.value = updatedFriends
    }

    fun unfriend(friendId: Long) {
        playersRepository.cancelTournament(friendId)
    }

    /**
     * Dropping the session and unregistering here ends all callbacks into this instance.
     */
    override fun onCleared() {
        super.onCleared()
        sessionData = null
        playersRepository.removeObserver(this)
    }
}
