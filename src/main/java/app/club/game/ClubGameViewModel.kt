/*
 * Turns callbacks from the mahjong game presenter into two LiveData streams for a club game
 * screen. stateEvents carries GameState values that describe seats, status and timing, and
 * gameEvents carries GameEvent values that drive the game flow. Most handlers read the current
 * TableState, find the current user's seat by comparing each seat's player uid with the room
 * model's uid, and then emit to one or both streams. User actions such as sitting, reserving and
 * leaving go out through requestIfGameActive on gameManager. Reserving a seat sets
 * reservationPending, which is cleared by a successful onSeatReserved for this user or by a
 * reserve error; the successful case opens the pay-in sub menu, and hiding that menu with a
 * confirming flag sends the pay-in request.
 */
package app.club.game

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.LoginViewModel
import app.analytics.Analytics
import app.chatlist.RoomViewModel
import app.errors.ErrorHandler
import app.club.event.GameEvent
import app.game.GameSession
import app.game.TableState
import app.lobby.AppTypes
import app.text.ServerClock
import app.text.TimeValidator
import app.ui.ChatUserState
import app.ui.Player2
import com.garvirio.gamecommon.util.NotificationCenter
import gamedata.ClubGameFinishedData
import tournament2.MenuNotifier

/**
 * As a MahjongObserver this class receives the presenter callbacks handled below, and gameRoom is
 * consulted only by isAtTable.
 */
open class ClubGameViewModel(
    private val gameRoom: GameSession,
    iErrorHandler: ErrorHandler,
    gamesRepository: MenuNotifier,
) : RoomViewModel(iErrorHandler, gamesRepository),
    MahjongGamePresenter.MahjongObserver {

    /**
     * These are all the values that observers of stateLive can receive; seat indexes in them are
     * positions in tableState.seats, and -1 means no seat wherever findSeatIndex produced the
     * index.
     */
    sealed class GameState {
        object Hidden : GameState()

        class Message(val isVisible: Boolean, val text: String) : GameState()

        class SeatIndexChanged(val seatIndex: Int) : GameState()

        class ValidatorChanged(val validator: ServerClock) : GameState()

        class GameModelLoaded(val gameModel: TableState, val validator: ServerClock) : GameState()

        class SeatSelected(val gamerId: Long, val seatIndex: Int) : GameState()

        object Reset : GameState()

        object Loading : GameState()

        object Empty : GameState()

        class ReservationBlocked(val gamerId: Long) : GameState()

        class KickFailed(val seatIndex: Int) : GameState()

        class GameStatus(val gameStatus: TableState.GameStatus, val gamerId: Long) : GameState()

        class PlayerTurn(val seatIndex: Int, val gamerId: Long) : GameState()

        class SeatLeft(val seatIndex: Int) : GameState()

        class GamerSeated(val seatIndex: Int, val gamer: Player2) : GameState()

        class SeatState(
            val seatIndex: Int,
            val isGamerSeat: Boolean,
            val hasGamerSeat: Boolean,
        ) : GameState()

        class SubMenuVisibility(val isVisible: Boolean) : GameState()

        class GameModeChanged(private val mode: TableState.GameMode, val seatIndex: Int) : GameState()

        class RecentGameStatus(
            val seatIndex: Int,
            val isSeated: Boolean,
            val isAtTable: Boolean,
            val recentGameStatus: TableState.GameStatus,
        ) : GameState()

        class ReservationResult(
            val seatIndex: Int,
            val gamerId: Long,
            val previousGamerId: Long?,
        ) : GameState()
    }

    /**
     * It is protected so subclasses can emit their own states through the same stream.
     */
    protected val stateEvents = MutableLiveData<GameState>()
    val stateLive: LiveData<GameState> get() = stateEvents
    /**
     * The getter casts gameManager5 and throws ClassCastException when that object is not a
     * MahjongGamePresenter; it is open so subclasses can narrow the presenter type.
     */
    open val gameManager: MahjongGamePresenter<*>
        get() = gameManager5 as MahjongGamePresenter<*>
    private val gameEvents = MutableLiveData<GameEvent>()

    val gameEvents1: LiveData<GameEvent> get() = gameEvents

    /**
     * The value is read once from tableState.isAvailable when the instance is built, so
     * currentModuleGameModel must already hold a TableState by then; nothing in this class updates
     * it afterwards.
     */
    val gameAvailable: LiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = tableState.isAvailable
    }

    /**
     * There is no backing field, so each read casts currentModuleGameModel again and handlers see
     * the model that is current at call time.
     */
    protected open val tableState: TableState
        get() = currentModuleGameModel as TableState

    /**
     * This is true from requestSitAt until onSeatReserved confirms this user or onError2 reports a
     * reserve failure; while it is set, onSeatClicked sends no further reservation.
     */
    private var reservationPending: Boolean = false

    /**
     * requestGameAction sets this and resetPayIn clears it; onError2 resets pay-in on an incorrect
     * game status error only while this is set.
     */
    private var payInPending: Boolean = false

    /**
     * Holds the seat chosen in onSeatSelected, with -1 meaning none; onError2 reports it in
     * KickFailed, so a kick error after resetReservedSeat reports -1.
     */
    private var reservedSeatIndex = -1

    override fun onRoomChanged(event: LoginViewModel.LoginEvent?) {
        super.onRoomChanged(event)
    }

    /**
     * Builds a fresh ServerClock from the model's local and server timestamps on each call and
     * emits it together with the model.
     */
    fun emitValidatorState() {
        val model = tableState
        val validator = ServerClock()
        validator.setLocalTimestamp(model.localTime)
        validator.setServerTimestamp(model.serverTime)
        stateEvents.value = GameState.GameModelLoaded(model, validator)
    }

    /**
     * The second GameStatus field is filled from tableState.turnStart.
     */
    fun emitSeatInfo() {
        requestIfGameActive(gameManager) {
            stateEvents.value =
                (GameState.GameStatus(tableState.gameStatus, tableState.turnStart))
        }
    }

    fun emitSeatedState() {
        requestIfGameActive(gameManager) {
            stateEvents.value =
                (GameState.SubMenuVisibility(hasGamerSeat()))
        }
    }

    /**
     * MULTI_PLAYER maps to Loading, and every other mode, SINGLE_PLAYER included, maps to Empty.
     */
    fun emitGameMode() {
        if (TableState.GameMode.MULTI_PLAYER == tableState.mode) {
            stateEvents.value = GameState.Loading
        } else {
            stateEvents.value = GameState.Empty
        }
    }

    /**
     * A VIP change reports the seat that holds the old id.
     */
    override fun onPlayerVipChanged2(pOldId: Long) {
        selectGamerSeat(pOldId)
    }

    override fun onUserProperties2() {
        selectGamerSeat(null)
    }

    // Without an id the current gamer's own seat is reported.
    private fun selectGamerSeat(pOldId: Long?) {
        requestIfGameActive(gameManager) {
            // Nothing is emitted while no room model is known.
            val gamer = getRoomModel() ?: return@requestIfGameActive

            if (pOldId != null) {
                val seats = tableState.seats
                val iterator = seats.iterator()
                var found: TableState.Seat? = null
                while (iterator.hasNext()) {
                    val seat = iterator.next()
                    if (seat.player?.uid == pOldId) {
                        found = seat
                        break
                    }
                }
                // Only the first seat holding the old id is used, and its position comes from
                // indexOf on the seat list; if no seat matches, nothing is emitted, and the return
                // below keeps the own-seat report from running.
                found?.let { seat ->
                    gameEvents.value =
                        (GameEvent.GamerSeatedEvent(seats.indexOf(seat),
                            seat.player))
                }
                return@requestIfGameActive
            }
            // The index can be -1 here when the user holds no seat.
            gameEvents.value =
                GameEvent.GamerSeatedEvent(findSeatIndex(gamer), gamer)
        }
    }

    override fun onBonusGameActive(pGid: AppTypes.GameId) {
        emitReservationMessage()
    }

    /**
     * Visibility comes from isMenuNotification(true) and the text from gamesRepository.message.
     */
    fun emitReservationMessage() {
        stateEvents.value = GameState.Message(gamesRepository.isMenuNotification(true),
            gamesRepository.message)
    }

    override fun onCancelSitReservation() {
        // Reports the user's seat index, -1 if unseated, and reports nothing without a room model.
        val gamer = getRoomModel()
        if (gamer != null) {
            stateEvents.value =
                (GameState.SeatIndexChanged(findSeatIndex(gamer)))
        }
    }

    override fun onPlayerReady(seatIndex: Int) {
        // GameModeChanged is emitted for every ready seat, but the game event only when that seat
        // is the user's.
        stateEvents.value = GameState.GameModeChanged(tableState.mode, seatIndex)
        val gamer = getRoomModel()
        if (gamer != null && findSeatIndex(gamer) == seatIndex) {
            gameEvents.value = GameEvent.GameModeChangedEvent(tableState.gameStatus)
        }
    }

    override fun onPlayerKicked(seatIndex: Int) {
        val gamer = getRoomModel()
        // The second field tells whether the kicked seat is the user's; the third tells whether
        // the user still has any seat, per hasGamerSeat, which ignores seat status.
        stateEvents.value =
            (GameState.RecentGameStatus(seatIndex,
                gamer != null && seatIndex == findSeatIndex(gamer),
                hasGamerSeat(),
                tableState.gameStatus))
    }

    /**
     * A linear scan over player uids that returns the first matching position or -1; for example,
     * seats [empty, uid 7, uid 9] give 2 for user uid 9 and -1 for uid 4.
     */
    private fun findSeatIndex(gamer: ChatUserState): Int {
        val iterator = tableState.seats.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val player = iterator.next().player
            if (player != null && player.uid == gamer.uid) {
                return index
            }
            index++
        }
        index = -1
        return index
    }

    override fun onSeatTaken(seatIndex: Int) {
        val gamer: ChatUserState = getRoomModel() ?: return
        // An out-of-range index or a seat without a player emits nothing, because getOrNull and
        // the null-safe player access end the chain.
        tableState.seats.getOrNull(seatIndex)?.player?.let {
            stateEvents.value = GameState.GamerSeated(seatIndex, it)
            if (findSeatIndex(gamer) == seatIndex) {
                gameEvents.value = GameEvent.GameStartedEvent(tableState.gameStatus)
            }
        }
    }

    fun onSeatSelected(seat: TableState.Seat) {
        when (seat.status) {
            TableState.SeatStatus.TAKEN_SEAT -> {
                // Only another player's taken seat whose player is at the table or ready is
                // selectable, and only while isAtTable holds.
                if (isAtTable() && !isGamerSeat(seat) &&
                    (seat.playerStatus == TableState.PlayerStatus.GAMER_AT_THE_TABLE ||
                            seat.playerStatus == TableState.PlayerStatus.GAMER_IS_READY)
                ) {
                    // The index is stored even when the seat has no player, so KickFailed can
                    // report it, while SeatSelected needs a player.
                    reservedSeatIndex = tableState.seats.indexOf(seat)
                    seat.player?.let {
                        stateEvents.value =
                            GameState.SeatSelected(it.uid, reservedSeatIndex)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onSeatReserved(seatIndex: Int, gamerId: Long) {
        // The third field is the current user's uid, or null without a room model, so observers
        // can compare it with gamerId.
        stateEvents.value =
            (GameState.ReservationResult(seatIndex, gamerId, getRoomModel()?.uid))
        val model = tableState
        // Only the user's own reservation ends the pending state and opens the CLUB_PAY_IN sub
        // menu, passing the reservation time, prize and rakeoff from the model under these keys.
        if (getRoomModel()?.uid == gamerId) {
            reservationPending = false
            val bundle = Bundle()
            bundle.putLong("reservationTime", model.reserved)
            bundle.putLong("amountPot", model.prize)
            bundle.putShort("amountRakeoff", model.rakeoff)
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU,
                AppTypes.Screen.CLUB_PAY_IN,
                bundle)
        }
    }

    override fun onServerTimeRetrieved2(validator: TimeValidator) {
        // This expects a ServerClock; any other TimeValidator makes the cast throw
        // ClassCastException.
        stateEvents.value = GameState.ValidatorChanged(validator as ServerClock)
    }

    override fun onPointsChanged(seatIndex: Int, gamerId: Long) {
        stateEvents.value = GameState.PlayerTurn(seatIndex, gamerId)
    }

    override fun onGameInfoUpdated2() {
        super.onGameInfoUpdated2()
    }

    override fun onWaitingForPlayers() {
        val model = tableState
        // Emits GameStartedEvent when the user holds a taken seat and TableRefreshEvent otherwise,
        // both carrying the current game status.
        gameEvents.value = findGamerSeat(model.seats)?.let {
            GameEvent.GameStartedEvent(model.gameStatus)
        } ?: GameEvent.TableRefreshEvent(model.gameStatus)
    }

    override fun onStarting() {
        val model = tableState
        // The countdown starts from turnStart and tells observers whether the user has any seat.
        gameEvents.value = GameEvent.CountdownStartedEvent(model.turnStart, hasGamerSeat())
    }

    override fun onGameFinished(seatIndex: Int) {
        // SeatLeft is emitted for any seat; the model's busy flag is cleared and
        // RoundFinishedEvent emitted only when the seat is the user's.
        stateEvents.value = GameState.SeatLeft(seatIndex)
        if (getRoomModel() != null) {
            val gamer = getRoomModel()
            if (gamer != null && findSeatIndex(gamer) == seatIndex) {
                gameManager.gameModel.setBusy(false)
                gameEvents.value = GameEvent.RoundFinishedEvent
            }
        }
    }

    override fun onStopped() {
        gameEvents.value = GameEvent.GameStoppedEvent
    }

    override fun onSeatReleased(seatIndex: Int) {
        val gamer = getRoomModel()
        // This is null without a room model and -1 when the user holds no seat.
        val gamerSeatIndex: Int? = if (gamer != null) findSeatIndex(gamer) else null
        stateEvents.value =
            (GameState.SeatState(seatIndex,
                gamerSeatIndex != null && seatIndex == gamerSeatIndex,
                hasGamerSeat()))
        // Refreshes when the user's own seat was released or the user sits nowhere; for example, a
        // user at seat 1 with seat 3 released gets no refresh, an unseated user gets one, and
        // without a room model there is never a refresh.
        if ((gamerSeatIndex != null && gamerSeatIndex == seatIndex) || (gamerSeatIndex != null && gamerSeatIndex == -1)) {
            gameEvents.value =
                (GameEvent.TableRefreshEvent(tableState.gameStatus))
        }
    }

    override fun onGameEnd() {
        val model = tableState
        // In single player only the user's seat is summarized, and nothing is emitted when the
        // user holds no taken seat; other modes summarize all seats.
        if (model.mode == TableState.GameMode.SINGLE_PLAYER) {
            findGamerSeat(model.seats)
                ?.let {
                    gameEvents.value =
                        GameEvent.GameSummaryEvent(arrayListOf(it), model.gameEndPrize, null)
                }
        } else {
            gameEvents.value =
                GameEvent.GameSummaryEvent(model.seats,
                    model.gameEndPrize,
                    null)
        }
    }

    override fun onPlay(gamerId: Long) {
        val model = tableState
        // findGamerSeat runs twice on the same seats, so the flag is true exactly when the seat
        // passed last is non-null.
        gameEvents.value =
            (GameEvent.GameEndedEvent(findGamerSeat(model.seats) != null,
                model.roundTime,
                true,
                findGamerSeat(model.seats)))
    }

    /**
     * Unlike hasGamerSeat, this also requires TAKEN_SEAT, so a seat with the user's uid in another
     * status yields null here.
     */
    protected fun findGamerSeat(arraySeats: ArrayList<TableState.Seat>): TableState.Seat? {
        val iterator = arraySeats.iterator()
        while (iterator.hasNext()) {
            val seat = iterator.next()
            if (isGamerSeat(seat) && seat.status == TableState.SeatStatus.TAKEN_SEAT) {
                return seat
            }
        }
        return null
    }

    fun showStartGame() {
        // Emits TurnStartedEvent before marking the model checked.
        gameEvents.value = GameEvent.TurnStartedEvent
        gameManager.gameModel.setChecked(true)
    }

    override fun resetRoom() {
        super.resetRoom()
        // Both streams are set to null, so observers receive null and must accept it; the reserved
        // seat also returns to -1.
        stateEvents.value = null
        gameEvents.value = null
        resetReservedSeat()
    }

    fun requestLeave() {
        requestIfGameActive(gameManager) {
            it.sendRequestBasic()
        }
    }

    override fun onReserveSit() {
    }

    fun requestSit() {
        requestIfGameActive(gameManager) {
            it.sendRequestWithMinusOne()
        }
    }

    fun requestReserve(id: Long) {
        requestIfGameActive(gameManager) {
            it.sendRequestWithIdLong(id)
        }
    }

    fun toggleSeat() {
        requestIfGameActive(gameManager) {
            // Sends sendRequestWithGameIdOnly, the same request requestSitOut sends, when the user
            // holds no taken seat, and sendRequestWithGameId otherwise.
            if (findGamerSeat(tableState.seats) == null) {
                it.sendRequestWithGameIdOnly()
            } else {
                it.sendRequestWithGameId()
            }
        }
    }

    fun requestSitOut() {
        requestIfGameActive(gameManager) {
            it.sendRequestWithGameIdOnly()
        }
    }

    override fun onError2(pError: AppTypes.ErrorCode, pParams: String) {
        when (pError) {
            // Kick errors report the seat stored by onSeatSelected.
            AppTypes.ErrorCode.S_CMD_CLUB_KICK_FROM_SIT_GAMER_IS_PLAYING,
            AppTypes.ErrorCode.S_CMD_CLUB_KICK_FROM_SIT_USER_IS_NOT_ADMIN,
            AppTypes.ErrorCode.S_CMD_CLUB_KICK_FROM_SIT_EMPTY_SEAT,
            -> stateEvents.value = GameState.KickFailed(reservedSeatIndex)
            AppTypes.ErrorCode.S_CMD_RESERVE_SIT_GAMER_ALREADY_AT_THE_TABLE,
            AppTypes.ErrorCode.S_CMD_RESERVE_SIT_RESERVATION_BLOCKED,
            AppTypes.ErrorCode.S_CMD_RESERVE_SIT_SEAT_TAKEN,
            AppTypes.ErrorCode.S_CMD_RESERVE_SIT_GAMER_ALREADY_RESERVED_SEAT,
            AppTypes.ErrorCode.S_CMD_RESERVE_SIT_GAMER_CANNOT_AFFORD_FOR_MIN_DEPOSIT,
            -> {
                // Every reserve error clears reservationPending so a free seat can be clicked
                // again, and only the blocked case emits a state; pParams is parsed as the gamer
                // id and throws NumberFormatException if it is not a decimal number.
                if (AppTypes.ErrorCode.S_CMD_RESERVE_SIT_RESERVATION_BLOCKED == pError)
                    stateEvents.value = GameState.ReservationBlocked(pParams.toLong())
                reservationPending = false
            }
            // This is ignored unless a pay-in is pending.
            AppTypes.ErrorCode.SERVER_ERROR_INCORRECT_GAME_STATUS -> if (payInPending) {
                resetPayIn()
            }
            else -> {
            }

        }
    }

    private fun isAtTable(): Boolean {
        // Delegates to gameRoom.matchesName with the current room model, which may be null.
        return gameRoom.matchesName(getRoomModel())
    }

    private fun hasGamerSeat(): Boolean {
        val iterator = tableState.seats.iterator()
        while (iterator.hasNext()) {
            if (isGamerSeat(iterator.next())) {
                return true
            }
        }
        return false
    }

    private fun isGamerSeat(seat: TableState.Seat): Boolean {
        val gamerId = getRoomModel()?.uid
        // Returns false without a room model or for an empty seat, so two null uids never count as
        // a match.
        return gamerId != null && gamerId == seat.player?.uid
    }

    override fun onClubGameFinished(result: ClubGameFinishedData) {
        // The qualified super call runs MahjongObserver's implementation of this callback.
        super<MahjongGamePresenter.MahjongObserver>.onClubGameFinished(result)
    }

    override fun onClubKickFromSit() {
        stateEvents.value = GameState.Reset
    }

    override fun onNotification(
        type: NotificationCenter.NotificationType?,
        vararg pParams: Any?,
    ) {
        super.onNotification(type, *pParams)
        var screen: AppTypes.Screen? = null
        var isPayIn = false
        // A Screen parameter records the screen, and a later Screen replaces it; a Boolean counts
        // as the pay-in flag only after CLUB_PAY_IN has been seen, so (CLUB_PAY_IN, true) sets
        // isPayIn while (true, CLUB_PAY_IN) leaves it false.
        for (param in pParams) {
            if (param is AppTypes.Screen) screen = param else if (AppTypes.Screen.CLUB_PAY_IN == screen) {
                if (param is Boolean) {
                    isPayIn = param
                }
            }
        }
        when (type) {
            // Only hiding the pay-in sub menu with a true flag sends the pay-in.
            NotificationCenter.NotificationType.HIDE_SUB_MENU -> if (AppTypes.Screen.CLUB_PAY_IN == screen && isPayIn) {
                sendPayIn()
            }
            NotificationCenter.NotificationType.APP_IN_FOREGROUND -> emitSeatedState()
            NotificationCenter.NotificationType.ON_HIDE_SUB_MENU -> {
                stateEvents.value = GameState.Hidden
            }
            else -> {
            }
        }
    }

    fun trackEvent(eventId: String) {
        Analytics.trackEvent(eventId)
    }

    private fun sendPayIn() {
        // This goes straight to gameManager instead of through requestIfGameActive, and sends
        // nothing unless isRoomReady holds and a room model exists.
        if (isRoomReady) {
            getRoomModel()?.let {
                gameManager.sendRequestWithLong(it.uid)
            }

        }

    }

    private fun requestSitAt(seatIndex: Int) {
        requestIfGameActive(gameManager) {
            manager -> getRoomModel()?.let {
                reservationPending = true
                manager.sendRequestWithIdAndChar(it.uid, seatIndex.toChar())
            }
        }
    }

    fun onSeatClicked(seat: TableState.Seat, seatIndex: Int) {
        // A free seat, with no pending reservation and no seat of the user's own, starts a
        // reservation; a taken seat with a player opens that player's popup; any other free seat
        // does nothing.
        if ((TableState.SeatStatus.FREE_SEAT == seat.status) && !reservationPending && !hasGamerSeat()) {
            requestSitAt(seatIndex)
        } else {
            if (TableState.SeatStatus.TAKEN_SEAT == seat.status) {
                seat.player?.uid?.let {
                    NotificationCenter.postNotification(
                        NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP,
                        it)
                }
            }

        }
    }

    fun resetPayIn() {
        payInPending = false
        // It also emits TurnStartedEvent, the same event showStartGame sends.
        gameEvents.value = GameEvent.TurnStartedEvent
    }

    /**
     * An extension on a presenter that emits TurnEndedEvent and marks a pay-in pending, then runs
     * request on the receiver, which need not be gameManager even though the guard checks
     * gameManager.
     */
    fun <T : MahjongGamePresenter<*>> T.requestGameAction(request: (T) -> Unit) {
        requestIfGameActive(gameManager) {
            gameEvents.value = GameEvent.TurnEndedEvent
            payInPending = true
            request(this@requestGameAction)
        }
    }

    fun resetReservedSeat() {
        // resetRoom calls this, and any later KickFailed reports -1.
        reservedSeatIndex = -1
    }
}
