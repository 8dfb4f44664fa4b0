/*
 * Applies server updates for one game table to the shared table model and passes each change on to
 * registered observers. Each incoming status, info or history event is first checked against
 * gameModelWid, so events for other tables are dropped. A matching event changes seats or model
 * fields and then calls a notify method, which hands a lambda to callObservers. The companion's
 * dispatch helpers cast each observer to MahjongObserver before calling it. currentModel is
 * lateinit, so it must be assigned before getGameModelForInit or any handler runs. Outgoing
 * requests wrap gameModelWid in a packet for communicationManager.
 */
package app.club.game

import app.chatlist.GameHistoryFragment
import app.game.TableState
import app.lobby.AppTypes.GameId
import app.main.GameController
import app.net.msg.CancelPacket
import app.net.msg.IdPairSendPacket
import app.net.msg.KickPacket
import app.net.msg.LongPairPacket
import app.net.msg.OwnerTargetPacket
import app.net.msg.PacketMoveChar
import app.net.msg.PacketTimeSync
import app.stats.GameFragment
import app.text.ServerClock
import app.ui.Player2
import gamedata.ClubGameFinishedData
import gamedata.ClubGameInfoBase
import gamedata.ClubGameModule
import gamedata.GameActionData
import gamedata.GameStatusPayload
import gamedata.GameEventListener
import gamedata.GameHistoryData
import gamedata.GameStatusData
import gamedata.SitReservationData
import gamedata.SitTakeData
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame.ChatGameObserver
import com.garvirio.gamecommon.baseGame.managers.BaseGameManager.GameObserver
import java.util.ArrayList

open class MahjongGamePresenter<T : TableState> : BaseChatGame<T>(), GameEventListener {

    /**
     * Every dispatch helper uses a safe cast, so an observer that does not implement
     * MahjongObserver is skipped without error instead of throwing ClassCastException.
     */
    companion object {

        private fun dispatchBonusGameActive(gid: GameId, observer: GameObserver) {
            (observer as? MahjongObserver)?.onBonusGameActive(gid)
        }

        private fun dispatchCancelSitReservation(observer: GameObserver) {
            (observer as? MahjongObserver)?.onCancelSitReservation()
        }

        private fun dispatchClubGameFinished(data: ClubGameFinishedData, observer: GameObserver) {
            (observer as? MahjongObserver)?.onClubGameFinished(data)
        }

        private fun dispatchClubKickFromSit(observer: GameObserver) {
            (observer as? MahjongObserver)?.onClubKickFromSit()
        }
        private fun dispatchReserveSit(observer: GameObserver) {
            (observer as? MahjongObserver)?.onReserveSit()
        }

        private fun dispatchGameFinished(seatIndex: Int, observer: GameObserver) {
            (observer as? MahjongObserver)?.onGameFinished(seatIndex)
        }

        private fun dispatchPlayerKicked(seatIndex: Int, observer: GameObserver) {
            (observer as? MahjongObserver)?.onPlayerKicked(seatIndex)
        }

        private fun dispatchPointsChanged(seatIndex: Int, points: Long, observer: GameObserver) {
            (observer as? MahjongObserver)?.onPointsChanged(seatIndex, points)
        }

        private fun dispatchPlayerReady(seatIndex: Int, observer: GameObserver) {
            (observer as? MahjongObserver)?.onPlayerReady(seatIndex)
        }

        private fun dispatchSeatReleased(seatIndex: Int, observer: GameObserver) {
            (observer as? MahjongObserver)?.onSeatReleased(seatIndex)
        }

        private fun dispatchSeatReserved(seatIndex: Int, uid: Long, observer: GameObserver) {
            (observer as? MahjongObserver)?.onSeatReserved(seatIndex, uid)
        }

        private fun dispatchSeatTaken(seatIndex: Int, observer: GameObserver) {
            (observer as? MahjongObserver)?.onSeatTaken(seatIndex)
        }

        private fun dispatchGameEnd(observer: GameObserver) {
            (observer as? MahjongObserver)?.onGameEnd()
        }

        private fun dispatchPlay(value: Long, observer: GameObserver) {
            (observer as? MahjongObserver)?.onPlay(value)
        }

        private fun dispatchStarting(observer: GameObserver) {
            (observer as? MahjongObserver)?.onStarting()
        }

        private fun dispatchStopped(observer: GameObserver) {
            (observer as? MahjongObserver)?.onStopped()
        }

        private fun dispatchWaitingForPlayers(observer: GameObserver) {
            (observer as? MahjongObserver)?.onWaitingForPlayers()
        }


        /*
         * Registers this module with the game controller
         */
        @JvmStatic
        fun initializeModule() {
            // Each call builds a new ClubGameModule, a presenter typed with TableState and a
            // BaseSoundScreen, and hands all three to the controller together.
            GameController.getInstance().initModule(
                ClubGameModule(),
                MahjongGamePresenter<TableState>(),
                BaseSoundScreen()
            )
        }
    }


    override fun getFragmentInstance(): GameFragment {
        // Returns a new fragment on every call; no instance is cached here.
        return ClubGameFragment<ClubGameViewModel, ClubGameBaseViewModel, BaseSoundScreen>()
    }


    override fun getGameHistoryFragmentInstance(): GameHistoryFragment {
        return GameHistoryFragment.create()
    }


    /**
     * Delegates to the open defaultGid, so a subclass can report a different game id without
     * overriding this method.
     */
    override fun getGidEnum(): GameId = defaultGid()


    /**
     * Only onClubGameFinished has a default empty body; an implementer must override every other
     * callback.
     */
    interface MahjongObserver : ChatGameObserver {

        fun onBonusGameActive(gid: GameId)

        fun onClubGameFinished(data: ClubGameFinishedData) {}

        fun onClubKickFromSit()

        fun onCancelSitReservation()

        fun onReserveSit()

        fun onStarting()

        fun onWaitingForPlayers()

        fun onPlayerReady(seatIndex: Int)

        fun onSeatReleased(seatIndex: Int)

        fun onSeatReserved(seatIndex: Int, uid: Long)

        fun onSeatTaken(seatIndex: Int)

        fun onPointsChanged(seatIndex: Int, points: Long)

        fun onPlayerKicked(seatIndex: Int)

        fun onGameFinished(seatIndex: Int)

        fun onPlay(value: Long)

        fun onGameEnd()

        fun onStopped()
    }

    /**
     * Shared by every handler below; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var currentModel: T


    override fun getGameModelForInit(): T {
        return currentModel
    }

    /**
     * Ignores any status whose wid differs from this table's. For a matching status it updates the
     * model, seat by seat where needed, and then notifies observers once, always after the model
     * change.
     */
    override fun onGameStatus(pGameStatusData: GameStatusData, callback: GameStatusPayload?) {
        if (gameModelWid != pGameStatusData.getWid()) {
            return
        }

        // action events do not replace the stored table status
        if (!pGameStatusData.getStatus().isAction()) {
            currentModel.setGameStatus(pGameStatusData.getStatus())
        }

        when (pGameStatusData.getStatus()) {
            TableState.GameStatus.GAME_STATUS_STOPPED -> notifyStopped()
            // Seats already marked ready keep that status; every other seat, such as one still
            // marked playing, drops back to at the table.
            TableState.GameStatus.GAME_STATUS_WAITING_FOR_PLAYERS -> {
                currentModel.setChecked(false)
                for (seat in currentModel.getSeats()) {
                    if (TableState.PlayerStatus.GAMER_IS_READY != seat.getPlayerStatus()) {
                        seat.setPlayerStatus(TableState.PlayerStatus.GAMER_AT_THE_TABLE)
                    }
                }
                notifyWaitingForPlayers()
            }

            TableState.GameStatus.GAME_STATUS_STARTING -> {
                // The start time is optional and is stored only when present; observers are
                // notified in either case.
                pGameStatusData.getStartTime()?.let {
                    currentModel.setTurnStart(it.toLong())
                }
                notifyStarting()
            }

            TableState.GameStatus.GAME_STATUS_PLAY -> {
                currentModel.setStarting(false)
                pGameStatusData.getTurnNumber()?.let {
                    currentModel.setTurnNumber(it.toLong())
                }
                // A repeated active seat turns autoPlay on. Example: stored seat 2 and packet seat
                // 2 give autoPlay true; packet seat 3 stores 3 and sets autoPlay false. With no
                // active seat in the packet, autoPlay is left unchanged.
                pGameStatusData.getActiveSeat()?.let {
                    val activeSeatIndex = it.toLong()
                    if (currentModel.getActiveSeat() != activeSeatIndex) {
                        currentModel.setActiveSeat(activeSeatIndex)
                        currentModel.setAutoPlay(false)
                    } else {
                        currentModel.setAutoPlay(true)
                    }
                }


                // Seats that already finished keep that status; all others are marked as playing,
                // which includes empty seats.
                for (seat in currentModel.getSeats()) {
                    if (TableState.PlayerStatus.GAMER_FINISHED_GAME !== seat.getPlayerStatus()) {
                        seat.setPlayerStatus(TableState.PlayerStatus.GAMER_IS_PLAYING)
                    }
                }
                // Reads the turn number back from the model, so if the packet had none, observers
                // get the previously stored value.
                notifyPlay(currentModel.getTurnNumber())
            }

            TableState.GameStatus.GAME_STATUS_GAME_END -> {
                currentModel.setChecked(false)
                // Amounts are zeroed first, so a seat missing from playerResults shows 0. A result
                // whose seat index getSeat cannot resolve is skipped.
                for (seat in currentModel.getSeats()) {
                    seat.setAmount(0)
                }

                pGameStatusData.getPlayerResults()?.forEach { playerData ->
                    val seat = currentModel.getSeat(playerData.getSeatIndex())
                    seat?.setAmount(playerData.getPoints())
                }
                pGameStatusData.getGameEndPoints()?.let {
                    currentModel.setGameEndPoints(it.toLong())
                }
                pGameStatusData.getGameEndPrize()?.let {
                    currentModel.setGameEndPrize(it.toLong())
                }
                notifyGameEnd()
            }

            TableState.GameStatus.ACTION_SIT_RESERVATION -> {
                // A missing reservation or an unresolved seat index makes this a no-op. The player
                // comes from findPlayer, so the seat's player is null when the uid is not cached.
                val reservation: SitReservationData? = pGameStatusData.getSitReservation()
                reservation?.let {

                    currentModel.getSeat(it.getSeatIndex())?.apply {
                        setStatus(TableState.SeatStatus.RESERVED_SEAT)

                        setPlayer(findPlayer(it.getUid()))

                        currentModel.setReserved(reservation.getReservationTime())

                        reservation.let { res ->
                            notifySeatReserved(res.getSeatIndex(), res.getUid())
                        }
                    }
                }
            }

            TableState.GameStatus.ACTION_SIT_TAKE -> {
                // Taking a seat resets its cash to 0 and marks the player at the table before
                // observers hear about it.
                val take: SitTakeData? = pGameStatusData?.getSitTake()
                take?.let {
                    currentModel.getSeat(it.getSeatIndex())?.apply {

                        setStatus(TableState.SeatStatus.TAKEN_SEAT)

                        setPlayerStatus(TableState.PlayerStatus.GAMER_AT_THE_TABLE)
                        setPlayer(findPlayer(it.getUid()))

                        setCash(0)

                        take.let { res -> notifySeatTaken(res.getSeatIndex()) }
                    }
                }
            }

            // Observers are notified before setPlayer(null), so during the callback the seat still
            // holds the leaving player.
            TableState.GameStatus.ACTION_SIT_RELEASE -> pGameStatusData.getSeatIndex()?.let {
                val seatIndex = it.toInt()
                currentModel.getSeat(seatIndex)?.apply {

                    setStatus(TableState.SeatStatus.FREE_SEAT)

                    setPlayerStatus(TableState.PlayerStatus.NONE)

                    notifySeatReleased(seatIndex)

                    setPlayer(null)
                }
            }

            TableState.GameStatus.ACTION_SET_READY -> pGameStatusData.getSeatIndex()?.let {
                val seatIndex = it.toInt()
                currentModel.getSeat(seatIndex)?.apply {
                    setPlayerStatus(TableState.PlayerStatus.GAMER_IS_READY)
                    notifyPlayerReady(seatIndex)
                }
            }

            // Handled like a seat release, with the same order: observers see the seat as free but
            // still holding the kicked player.
            TableState.GameStatus.ACTION_PLAYER_KICKED -> pGameStatusData.getSeatIndex()?.let {
                val seatIndex = it.toInt()
                currentModel.getSeat(seatIndex)?.apply {

                    setStatus(TableState.SeatStatus.FREE_SEAT)

                    setPlayerStatus(TableState.PlayerStatus.NONE)

                    notifyPlayerKicked(seatIndex)

                    setPlayer(null)
                }
            }

            // Marks only this seat as finished; GAME_STATUS_PLAY later skips finished seats when
            // it sets others to playing.
            TableState.GameStatus.ACTION_GAME_FINISHED -> pGameStatusData.getSeatIndex()?.let {
                val seatIndex = it.toInt()
                currentModel.getSeat(seatIndex)?.apply {

                    setPlayerStatus(TableState.PlayerStatus.GAMER_FINISHED_GAME)
                    notifyGameFinished(seatIndex)
                }
            }

            // Both the seat index and the points must be present. Cash is replaced, not added to.
            // Example: points 1500 sets cash to 1500 whatever it held before.
            TableState.GameStatus.ACTION_POINTS_CHANGED -> pGameStatusData.getSeatIndex()?.let {
                val seatIndex = it.toInt()
                pGameStatusData.getPoints()?.let {
                    val points = it.toLong()
                    currentModel.getSeat(seatIndex)?.apply {

                        setCash(points)
                        notifyPointsChanged(
                            seatIndex,
                            points
                        )
                    }
                }
            }

            else -> {}
        }

    }

    override fun onGameHistory(pGameHistoryData: GameHistoryData) {
        if (gameModelWid != pGameHistoryData.getWid()) {
            return
        }
    }


    private fun removePlayer(player: Player2?) {
        if (player != null) {
            currentModel.addPlayer(player)
        }
    }


    /**
     * Looks the uid up in the model's player map. On a hit, updateAccount runs before the player
     * is returned; a miss returns null with no side effect.
     */
    private fun findPlayer(uid: Long): Player2? {
        val res = currentModel.players[uid]
        if (res != null) {
            updateAccount(res)
        }
        return res
    }


    /**
     * Converts the raw numeric id with GameId.fromId before notifying.
     */
    override fun onN_CMD_BONUS_GAME_ACTIVE(gameId: Long) {
        notifyBonusGameActive(GameId.fromId(gameId))
    }

    override fun onN_CMD_CLUB_GAME_FINISHED(
        langID: Long,
        winnerUid: Long,
        prize: Long,
        players: ArrayList<TableState.Seat>
    ) {
        // Copies the seat list into an array for the data object, so it does not hold the incoming
        // ArrayList itself.
        notifyClubGameFinished(
            ClubGameFinishedData(
                langID,
                winnerUid,
                prize,
                players.toTypedArray()
            )
        )
    }

    /**
     * These three server commands carry no data and only relay to observers; the model is not
     * touched.
     */
    override fun onS_CMD_CLUB_KICK_FROM_SIT() {
        notifyClubKickFromSit()
    }

    override fun onS_CMD_RESERVE_SIT() {
        notifyReserveSit()
    }

    override fun onS_CMD_CANCEL_SIT_RESERVATION() {
        notifyCancelSitReservation()
    }


    /**
     * Filters by getTableId rather than getWid. Optional fields overwrite the model only when
     * present, while stake and the voting countdown flag are set on every call.
     */
    override fun onGameInfo(pGameInfoData: ClubGameInfoBase) {
        if (gameModelWid != pGameInfoData.getTableId()) {
            return
        }

        pGameInfoData.getGameMode()?.let {
            // The raw mode value is narrowed to Short before the enum lookup.
            currentModel.setMode(TableState.GameMode.Companion.fromValue(it.toShort()))
        }

        // The table's stake is what a seat pays in (the pay in screen's pot).
        currentModel.setPrize(pGameInfoData.getStake())

        pGameInfoData.getActiveSeat()?.let {
            currentModel.setActiveSeat(it.toLong())
        }

        pGameInfoData.getPlayoutMode()?.let {
            currentModel.setPlayoutMode(it)
        }

        pGameInfoData.getDoublePointsAmount()?.let {
            currentModel.setDoublePointsAmount(it.toLong())
        }

        pGameInfoData.getStartRound()?.let {
            currentModel.setStartRound(it.toShort())
        }

        pGameInfoData.getPointsAtStake()?.let {
            currentModel.setPointsAtStake(it.toInt())
        }

        currentModel.setVotingCountdown(false)

        // The seat list is emptied and rebuilt in packet order, so seats from an earlier info
        // event do not remain.
        currentModel.getSeats().clear()
        // reuse the cached player for each seat, otherwise cache the seat's player
        pGameInfoData.getSeats()?.forEach { seat ->
            val player = findPlayer(seat.getPlayer()?.uid ?: 0L)
            // When the uid is already in the map, the stored Player2 replaces the packet's own
            // player on the seat. When it is not, the packet's player is handed to removePlayer,
            // which passes any non-null player to addPlayer.
            if (player != null) {
                seat.setPlayer(player)
            } else {
                removePlayer(seat.getPlayer())
            }
            currentModel.getSeats().add(seat)
        }

        // Called only after every seat has been added, so the hook sees the complete list.
        onGameInfoUpdated()
    }

    /**
     * Each send method builds a single packet keyed by gameModelWid, plus any argument, and hands
     * it to communicationManager.onCallback.
     */
    fun sendRequestBasic() {
        communicationManager.onCallback(CancelPacket(gameModelWid))
    }

    fun sendRequestWithGameId() {
        communicationManager.onCallback(KickPacket(gameModelWid))
    }

    fun sendRequestWithLong(pValue: Long) {
        communicationManager.onCallback(LongPairPacket(gameModelWid, pValue))
    }

    fun sendRequestWithIdAndChar(pValue: Long, pChar: Char) {
        communicationManager.onCallback(PacketMoveChar(gameModelWid, pValue, pChar))
    }


    fun sendRequestWithIdLong(pValue: Long) {
        communicationManager.onCallback(OwnerTargetPacket(gameModelWid, pValue))
    }

    fun sendRequestWithGameIdOnly() {
        communicationManager.onCallback(PacketTimeSync(gameModelWid))
    }

    /**
     * The second value is always -1; callers cannot choose it.
     */
    fun sendRequestWithMinusOne() {
        communicationManager.onCallback(IdPairSendPacket(gameModelWid, -1))
    }

    override fun onGameAction(value: Long, pGameActionData: GameActionData) {
        if (gameModelWid != value) {
            return
        }
    }

    /**
     * super.init runs before this presenter registers as listener for the fixed list of event
     * codes.
     */
    override fun init() {
        super.init()
        registerEvents(
            this,
            182,
            141,
            144,
            164,
            674,
            175
        )
    }

    override fun resetData() {
    }

    /**
     * Each notify method passes callObservers a lambda that runs the matching dispatch helper for
     * one observer at a time.
     */
    private fun notifyBonusGameActive(gid: GameId) {
        callObservers { dispatchBonusGameActive(gid, it) }
    }

    private fun notifyClubGameFinished(data: ClubGameFinishedData) {
        callObservers { dispatchClubGameFinished(data, it) }
    }

    private fun notifyGameEnd() {
        callObservers { dispatchGameEnd(it) }
    }

    private fun notifyGameFinished(seatIndex: Int) {
        callObservers { dispatchGameFinished(seatIndex, it) }
    }

    private fun notifyPlay(value: Long) {
        callObservers { dispatchPlay(value, it) }
    }

    private fun notifyPlayerReady(seatIndex: Int) {
        callObservers { dispatchPlayerReady(seatIndex, it) }
    }

    private fun notifyPlayerKicked(seatIndex: Int) {
        callObservers { dispatchPlayerKicked(seatIndex, it) }
    }

    private fun notifyPointsChanged(seatIndex: Int, points: Long) {
        callObservers { dispatchPointsChanged(seatIndex, points, it) }
    }

    private fun notifySeatReleased(seatIndex: Int) {
        callObservers { dispatchSeatReleased(seatIndex, it) }
    }

    private fun notifySeatReserved(seatIndex: Int, uid: Long) {
        callObservers { dispatchSeatReserved(seatIndex, uid, it) }
    }

    private fun notifySeatTaken(seatIndex: Int) {
        callObservers { dispatchSeatTaken(seatIndex, it) }
    }

    private fun notifyClubKickFromSit() {
        callObservers { dispatchClubKickFromSit(it) }
    }

    private fun notifyReserveSit() {
        callObservers { dispatchReserveSit(it) }
    }

    private fun notifyCancelSitReservation() {
        callObservers { dispatchCancelSitReservation(it) }
    }

    private fun notifyStarting() {
        callObservers { dispatchStarting(it) }
    }

    private fun notifyStopped() {
        callObservers { dispatchStopped(it) }
    }

    private fun notifyWaitingForPlayers() {
        callObservers { dispatchWaitingForPlayers(it) }
    }

    /**
     * Does nothing when accountsManager is null; otherwise it sends the call keyed by the player's
     * uid.
     */
    private fun updateAccount(player: Player2) {
        accountsManager?.sendDeleteInvitation(player.uid)
    }

    /**
     * Forwards to the open handleServerTime so a subclass can change the handling.
     */
    override fun onN_CMD_SERVER_TIME(serverTime: Long, localTime: Long) {
        handleServerTime(serverTime, localTime)
    }

    /**
     * The set flag is raised once and never cleared here. Both timestamps are stored on every
     * call, and a new ServerClock carrying the same pair goes to onServerTimeRetrieved.
     */
    open fun handleServerTime(serverTime: Long, localTime: Long) {

        if (!currentModel.isServerTimeSet()) {
            currentModel.setServerTimeSet(true)
        }

        currentModel.setServerTime(serverTime)
        currentModel.setLocalTime(localTime)

        onServerTimeRetrieved(ServerClock().apply {
            setLocalTimestamp(localTime)
            setServerTimestamp(serverTime)
        })
    }

    /**
     * Protected and open so a subclass can return another id; getGidEnum relies on it.
     */
    protected open fun defaultGid(): GameId {
        return GameId.MAHJONG
    }
}
