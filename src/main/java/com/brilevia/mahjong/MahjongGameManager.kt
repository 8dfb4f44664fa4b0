/*
 * Connects the shared game presenter to the mahjong model. It takes history, status, action and
 * table-info messages from the base class, stores them in a MahjongGame, and forwards each as a
 * typed event to observers that implement GameObserver. Incoming data is always handled by the
 * base presenter first. Outgoing moves go out through communicationManager, tagged with
 * gameModelWid. The companion registers a new manager, together with its module and sounds, with
 * the GameController singleton.
 */
package com.brilevia.mahjong

import app.chatlist.GameHistoryFragment
import app.club.game.MahjongGamePresenter
import app.game.TableState
import app.main.GameController
import app.net.msg.EntityActionPacket
import app.net.msg.EntityMovePacket
import app.net.msg.LongPacket
import app.net.msg.LongRequest8
import app.stats.GameFragment
import gamedata.ClubGameInfoBase
import gamedata.GameHistoryData
import gamedata.GameActionData
import gamedata.GameStatusData
import gamedata.GameStatusPayload
import mahjongmodule.MahjongModule
import mahjong.ui.GameAction
import mahjong.ui.GameSounds
import mahjong.ui.HistoryFragment
import mahjong.ui.MahjongBoard
import mahjong.ui.MahjongGame
import mahjong.ui.MahjongGameFragment
import mahjong.ui.MahjongTileData
import mahjong.ui.TableInfo
import mahjong.ui.TileListData

class MahjongGameManager : MahjongGamePresenter<MahjongGame>() {

    /**
     * Observers that do not implement this interface still get the base presenter events but are
     * skipped by every notify helper below.
     */
    interface GameObserver : MahjongGamePresenter.MahjongObserver {
        fun onTileList(tiles: ArrayList<MahjongTileData>)

        fun onHistoryData(tiles: MahjongBoard?)
        fun onActionReset()
        fun onTilePair(first: MahjongTileData, second: MahjongTileData)
        fun onStatusPlay(seats: TileListData)
        fun onTileSwap(first: MahjongTileData, second: MahjongTileData)
        fun onGameInfo(info: TableInfo)
    }

    init {
        // Creates the model up front so the handlers can write to currentModel without null
        // checks.
        this.currentModel = MahjongGame()
    }

    private fun notifyHistoryData(board: MahjongBoard?) {
        // Each helper filters observers by type, so a plain MahjongObserver never receives
        // mahjong-specific events.
        callObservers { o ->
            if (o is GameObserver) {
                o.onHistoryData(board)
            }
        }
    }

    private fun notifyGameInfo(info: TableInfo) {
        callObservers { observer ->
            if (observer is GameObserver) {
                observer.onGameInfo(info)
            }
        }
    }

    private fun notifyActionReset() {
        callObservers { o ->
            if (o is GameObserver) {
                o.onActionReset()
            }
        }
    }

    private fun notifyTilePair(first: MahjongTileData, second: MahjongTileData) {
        callObservers { o ->
            if (o is GameObserver) {
                o.onTilePair(first, second)
            }
        }
    }
    private fun notifyTileList(tiles: ArrayList<MahjongTileData>) {
        callObservers { o ->
            if (o is GameObserver) {
                o.onTileList(tiles)
            }
        }
    }

    private fun notifyStatusPlay(seats: TileListData) {
        callObservers { o ->
            if (o is GameObserver) {
                o.onStatusPlay(seats)
            }
        }
    }

    private fun notifyTileSwap(first: MahjongTileData, second: MahjongTileData) {
        callObservers { o ->
            if (o is GameObserver) {
                o.onTileSwap(first, second)
            }
        }
    }

    override fun onGameHistory(pGameHistoryData: GameHistoryData) {
        super.onGameHistory(pGameHistoryData)

        // A safe cast, so any other history type yields null, and the current round becomes 0.
        val gameStats = (pGameHistoryData as? MahjongBoard)
        this.currentModel.setGameStats(gameStats)
        // The round equals the number of tiles in the history board, so a board with 5 tiles sets
        // round 5.
        this.currentModel.setCurrentRound(gameStats?.tiles?.size ?: 0 )
        this.notifyHistoryData(gameStats)

        if (!this.currentModel.historyDataReceived) {
            currentModel.historyDataReceived = true
        }
    }

    override fun onGameStatus(pGameStatusData: GameStatusData, payload: GameStatusPayload?) {
        when (pGameStatusData.status) {
            TableState.GameStatus.GAME_STATUS_PLAY -> {
                // For the PLAY status the payload must be a TileListData, and a null or other
                // payload throws here.
                val seatData = payload as TileListData
                this.currentModel.setPlaying(seatData.isEnabled)
                this.currentModel.seatList = seatData

                this.currentModel.maxRound=seatData.tiles.size
                // The model is updated before the base class and the observers see this status.
                super.onGameStatus(pGameStatusData, payload)
                this.notifyStatusPlay(seatData)
            }
            TableState.GameStatus.GAME_STATUS_GAME_END -> {
                super.onGameStatus(pGameStatusData, payload)

                val history = HistoryFragment.GameHistory(this.currentModel.gid)
                val pot = this.currentModel.tableInfo?.pot
                if (pot != null) {
                    // potMultiplier is read as parts per thousand. For example, a pot of 5000 with
                    // a multiplier of 950 gives a factor of 0.95 and a recorded pot of 4750.
                    val potFactor = this.currentModel.potMultiplier / 1000f
                    history.pot = (pot.toLong() * potFactor).toLong()
                }
                history.ownUid = this.accountsManager.localPlayer.uid
                history.winnings = this.currentModel.gameEndPrize
                history.addSeats(this.currentModel.seats)

                // Each game end adds one history ticket, built from the model's current seats and
                // prize.
                this.gameModel.addTicket(history)
            }
            else ->
                super.onGameStatus(pGameStatusData, payload)
        }

        // These flags switch from false to true only once, on the first message of each kind, and
        // never turn back.
        if (!this.currentModel.statusDataReceived) {
            currentModel.statusDataReceived = true
        }
    }

    override fun onGameAction(id: Long, pGameActionData: GameActionData) {
        super.onGameAction(id, pGameActionData)

        // Unknown action types are ignored. A swap action is sent to onTilePair, and a match
        // action to onTileSwap.
        val gameAction = pGameActionData as? GameAction
        if (gameAction != null) {
            if (gameAction is GameAction.TileSwapAction) {
                notifyTilePair(gameAction.first, gameAction.second)
            } else if (gameAction is GameAction.TileSelectionAction)
                notifyTileList(gameAction.tiles)
            else if (gameAction is GameAction.IdleAction)
                notifyActionReset()
            else if (gameAction is GameAction.TileMatchAction)
                notifyTileSwap(gameAction.first, gameAction.second)
        }
    }

    fun sendStart() {
        this.communicationManager.onCallback(LongRequest8(gameModelWid))
    }

    fun sendPass() {
        this.communicationManager.onCallback(LongPacket(gameModelWid))
    }

    /**
     * Both coordinate arrays go through pack before they are sent in the move packet.
     * sendSecondTiles does the same with an action packet.
     */
    fun sendFirstTiles(xyz: Array<Int>, xyz1: Array<Int>) {
        this.communicationManager.onCallback(EntityMovePacket(gameModelWid, MahjongTileData.Companion.pack(xyz), MahjongTileData.Companion.pack(xyz1)))
    }

    fun sendSecondTiles(xyz: Array<Int>, xyz1: Array<Int>) {
        this.communicationManager.onCallback(EntityActionPacket(gameModelWid, MahjongTileData.Companion.pack(xyz), MahjongTileData.Companion.pack(xyz1)))
    }

    override fun getFragmentInstance(): GameFragment {
        return MahjongGameFragment()
    }

    override fun getGameHistoryFragmentInstance(): GameHistoryFragment {
        return HistoryFragment()
    }

    override fun onGameInfo(pGameInfoData: ClubGameInfoBase) {
        super.onGameInfo(pGameInfoData)

        // A hard cast, so table info of any other type throws after the base class has already
        // handled it.
        val tableInfo = pGameInfoData as TableInfo
        currentModel.tableInfo = tableInfo

        this.notifyGameInfo(tableInfo)

        if (!this.currentModel.infoDataReceived) {
            currentModel.infoDataReceived = true
        }
    }



    companion object {
        /**
         * JvmStatic lets Java code call this directly on the class.
         */
        @JvmStatic
        fun initializeModule()  {
            MahjongGameManager.register()
        }

        fun register() {
            // Each call builds a fresh manager, module and sounds object and hands them to the
            // controller.
            GameController.getInstance().initModule(MahjongModule(), MahjongGameManager(), GameSounds())
        }
    }

}
