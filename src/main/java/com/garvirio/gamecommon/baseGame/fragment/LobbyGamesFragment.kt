/*
 * Shows the rooms of the current game type and lets the player join one or create a new one from a
 * bubble menu. createContentView builds the list layout, its adapter and the three create-room
 * menu items, and keeps the layout in a lateinit field that onDestroyView, onIntEvent,
 * onOrientationChanged and updateBubbleMenuPosition read, so those throw if they run before it is
 * assigned. Room data comes from gamesManager: refreshRooms asks for it again when the screen is
 * shown and on each refresh callback, and events 603 and 862 load the current game type's rooms
 * into the list. Choosing a room other than the current one goes through the view model's
 * checkAndLeave, whose events come back to onGameStateChanged as confirm dialogs.
 */
package com.garvirio.gamecommon.baseGame.fragment

import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import app.analytics.TrackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvirio.gamecommon.baseGame.activity.GameActivity
import com.garvirio.gamecommon.baseGame.controls.BubbleMenuControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.list.LobbyListLayout
import com.garvirio.gamecommon.baseGame.list.RoomListAdapter
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.gamecommon.util.NotificationCenter
import app.lists.RoomAdapter
import app.ui.ThreadUtils
import app.dialog.DefaultDialog
import app.dialog.DialogManager
import app.dialog.GamePasswordDialog
import app.errors.ErrorHandlerImpl
import resources.LayoutIds
import resources.ViewIds
import app.game.GameSession
import app.lobby.AppTypes
import app.text.AppUtils
import app.chatlist.RoomViewModel

class LobbyGamesFragment : NavigationFragment() {
    private lateinit var lobbyGamesListLayout: LobbyListLayout<GameSession>
    private lateinit var gameAdapter: RoomListAdapter<GameSession>
    private lateinit var gameViewModel: RoomViewModel

    companion object Factory {
        fun newInstance(): LobbyGamesFragment = LobbyGamesFragment()
    }

    init {
        skipLayoutListener = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // RoomViewModel takes errorHandler and gamesManager in its constructor, which the default
        // factory cannot pass, and the unchecked cast holds because this provider is only asked
        // for RoomViewModel.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RoomViewModel(errorHandler, gamesManager) as T
            }
        }
        gameViewModel = ViewModelProvider(this, factory).get(RoomViewModel::class.java)
        // Observing with viewLifecycleOwner ties the observer to the view, so events stop reaching
        // onGameStateChanged once the view is destroyed.
        gameViewModel.events.observe(viewLifecycleOwner) { onGameStateChanged(it) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView and reads the lateinit layout, so createContentView must
        // have run for this view.
        lobbyGamesListLayout.release()
    }

    /**
     * Public rooms, and players for whom hasHighlight is true, are requested straight away with an
     * empty password. Private rooms open a dialog showing the formatted balance and the room name;
     * the typed password is passed on unchanged, and dismissing the dialog sends no request.
     */
    fun joinRoom(pRoom: GameSession) {
        val user = gameManager.localPlayer
        if (!pRoom.isPrivate || user.hasHighlight()) {
            gamesManager.requestGameEntry(pRoom.gameId, user.uid, "")
        } else {
            DialogManager.getInstance().showGamePassword(
                getActivity(),
                app.ui.Formatter.formatInteger(pRoom.balance),
                pRoom.name,
                object :
                    GamePasswordDialog.PasswordDialogListener {
                    override fun onPasswordEntered(password: String) {
                        gamesManager.requestGameEntry(pRoom.gameId, user.uid, password)
                    }

                    override fun onDismiss() {}
                },
            )
        }
    }

    override fun onViewInflated(pView: View) {
        (pView.findViewById<View>(ViewIds.chooseRoomTitle) as? TextControl)?.text =
            AppUtils.localizeUpperCase(if (gamesManager.currentGameType == AppTypes.GameId.MAHJONG) "mj_choose_room" else "choose_room")
    }

    override fun onIntEvent(eventId: Int) {
        when (eventId) {
            // These three events all send the side menu back, passing true.
            101, 105, 174 -> NotificationCenter.postNotification(
                NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK,
                true
            )
            603, 862 -> {
                // The list gets the new games before the adapter is notified, so the redraw uses
                // the new list.
                lobbyGamesListLayout.setGames(gamesManager.getGamesOfType(gamesManager.currentGameType))
                gameAdapter.notifyDataSetChanged()
            }
            else -> super.onIntEvent(eventId)
        }
    }

    override fun onOrientationChanged(pContent: View, isLandscape: Boolean) {
        super.onOrientationChanged(pContent, isLandscape)
        lobbyGamesListLayout.showHide()
        // Reposition the bubble menu once the new layout size is known
        ThreadUtils.post { updateBubbleMenuPosition() }
    }

    override fun onShow2() {
        super.onShow2()
        // Every show asks for the room list again and is tracked as the choose-room screen.
        refreshRooms()
        Analytics.track(AnalyticsEvent2("game_chooseroom"))
    }

    override fun createContentView(inflater: LayoutInflater, root: View, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.lobbyGames, null, false)
        val listLayout =
            view.findViewById<LobbyListLayout<GameSession>>(ViewIds.lobbyListLayout)
        listLayout.refreshEnabled = false
        listLayout.initLayout()
        listLayout.initHeader()
        listLayout.setEmptyViewMessage("dashboard_room_empty")
        // Item order matters: onCreateRoomTapped turns index into visibility value index + 1, so
        // public gives 1, for_friends 2 and private 3. The x offsets step by 2 (-4.5, -2.5, -0.5)
        // and all share y -1.5.
        listLayout.addBubbleMenuItem(
            BubbleMenuControl.MenuItem(
                AppUtils.localize("public"),
                AssetManager.getInstance().getDrawableByName("images/create_room_icon_public.png"),
                -4.5f,
                -1.5f
            )
        )
        listLayout.addBubbleMenuItem(
            BubbleMenuControl.MenuItem(
                AppUtils.localize("for_friends"),
                AssetManager.getInstance()
                    .getDrawableByName("images/create_room_icon_friends.png"),
                -2.5f,
                -1.5f
            )
        )
        listLayout.addBubbleMenuItem(
            BubbleMenuControl.MenuItem(
                AppUtils.localize("private"),
                AssetManager.getInstance().getDrawableByName("images/create_room_icon_private.png"),
                -0.5f,
                -1.5f
            )
        )
        // The callback gets the local layout, not the field, which is only assigned a few lines
        // below.
        gameAdapter = RoomAdapter(requireContext(), RoomListRefreshCallback(listLayout, this))
        listLayout.setAdapter(gameAdapter, roomListener)
        // Mahjong uses its own header layout, matching the title choice in onViewInflated.
        listLayout.setHeaderView(if (AppTypes.GameId.MAHJONG == gamesManager.currentGameType) LayoutIds.mahjongRoomListHeader else LayoutIds.roomListHeader)
        listLayout.showHide()
        lobbyGamesListLayout = listLayout
        lobbyGamesListLayout.bubbleMenu.moveTo(
            lobbyGamesListLayout.width.toFloat(), lobbyGamesListLayout.height.toFloat()
        )
        return view
    }

    private val roomListener = object : LobbyListLayout.Listener<GameSession> {
        // The list is measured against the full screen height, not the fragment's own height.
        override fun getListHeight(): Float {
            return AppUtils.getScreenHeight(context).toFloat()
        }

        override fun getItemSpacing(): Float = 10f

        override fun onAddRoomTapped() {
            Analytics.track(TrackEvent("lobby_roomslist_tapplussign"))
        }

        // Creating a room needs the SILVER state; otherwise the too-low-VIP error is reported and
        // nothing is created. The activity cast throws if this fragment is hosted by an activity
        // other than GameActivity.
        override fun onCreateRoomTapped(index: Int) {
            val user = gameManager.localPlayer
            val currentGameType = gamesManager.currentGameType
            if (user.stateContains(AppTypes.VipLevel.SILVER)) {
                val visibility = AppTypes.JalsaLiaVisibility.fromValue((index + 1).toShort())
                (activity as GameActivity).onGameSelected(currentGameType, visibility)
            } else {
                ErrorHandlerImpl.getInstance()
                    .reportError(AppTypes.ErrorCode.S_CMD_CREATE_ROOM_ERR_TOO_LOW_VIP)
            }
        }

        // Tapping a room other than gamesManager.currentGid hands the join to checkAndLeave, so
        // tracking and joinRoom run only when the view model calls the block. Tapping the current
        // room only sends the side menu back. It returns true in both cases.
        override fun onRoomSelected(item: GameSession): Boolean {
            if (gamesManager.currentGid != item.gameId) {
                gameViewModel.checkAndLeave {
                    Analytics.track(TrackEvent("lobby_roomslist_taproom"))
                    joinRoom(item)
                }
            } else {
                NotificationCenter.postNotification(
                    NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK,
                    true
                )
            }
            return true
        }

        // Only requested refreshes are tracked, but the room list is asked for again either way.
        override fun onRefresh(req: Boolean) {
            if (req) {
                Analytics.track(TrackEvent("lobby_roomslist_refreshrooms"))
            }
            refreshRooms()
        }

        override fun onBalanceChanged(balance: Long) {

        }
    }

    private fun refreshRooms() = gamesManager.resendGameRoomRequest()

    private fun updateBubbleMenuPosition() {
        // Show/hide is turned off before placing the menu at the layout's current size; this runs
        // from a posted task so the new size is already known.
        lobbyGamesListLayout.bubbleMenu.setShowHideActive(false)
        lobbyGamesListLayout.bubbleMenu.placeAt(
            lobbyGamesListLayout.width.toFloat(),
            lobbyGamesListLayout.height.toFloat()
        )
    }

    /**
     * The two callback events differ only in their dialog text key: the primary button runs the
     * event's callback, the secondary button does nothing. RoomNotAvailable sends the side menu
     * back, and other events are ignored.
     */
    private fun onGameStateChanged(state: RoomViewModel.RoomEvent) {
        when (state) {
            is RoomViewModel.RoomEvent.CheckCallback -> {
                DialogManager.getInstance()
                    .showDefaultDialogWithListener(activity, "confirm_exit_game",
                        object : DefaultDialog.DefaultDialogListener {
                            override fun onPrimaryClicked() {
                                state.callback()
                            }
                            override fun onSecondaryClicked() {}
                        }
                    )
            }
            is RoomViewModel.RoomEvent.ConfirmCallback -> {
                DialogManager.getInstance().showDefaultDialogWithListener(activity, "exit_current_game",
                    object : DefaultDialog.DefaultDialogListener {
                        override fun onPrimaryClicked() {
                            state.callback()
                        }
                        override fun onSecondaryClicked() {}
                    }
                )
            }
            is RoomViewModel.RoomEvent.RoomNotAvailable -> {
                NotificationCenter.postNotification(
                    NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK, true
                )
            }
            else -> {}
        }
    }

    /**
     * onItemsChanged switches the layout's refresh state off when the adapter's items change.
     * getCurrentUserId returns gamesManager.currentGid, the same value onRoomSelected compares
     * with room ids, not an id taken from localPlayer.
     */
    private class RoomListRefreshCallback(
        private val layout: LobbyListLayout<out GameSession>,
        private val fragment: LobbyGamesFragment
    ) : RoomAdapter.RoomAdapterCallback {

        override fun onItemsChanged() {
            layout.setRefreshing(false)
        }

        override fun getCurrentUserId(): Long = fragment.gamesManager.currentGid
    }
}
