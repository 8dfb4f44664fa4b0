/*
 * Turns game-manager callbacks and UI requests into `ViewState` values posted on a single
 * `LiveData` that the screen observes. Callbacks from `MahjongGameManager.GameObserver` build a
 * state from the callback data and the current `MahjongGame` model. Several of them then call
 * `resetPayIn()`. UI-triggered methods send actions through `gameManager.requestGameAction`, and
 * some of them post a state inside that action. Every state replaces the previous one, so
 * observers see only the latest.
 */
package mahjong.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.club.game.ClubGameViewModel
import app.errors.ErrorHandler
import app.game.TableState.Seat
import app.game.GameSession
import com.garvirio.gamecommon.baseGame.managers.PlayerStateActions
import com.brilevia.mahjong.MahjongGameManager
import tournament2.MenuNotifier

class MahjongViewModel(
        gameRoom: GameSession,
        iErrorHandler: ErrorHandler,
        gamesRepository: MenuNotifier
) : ClubGameViewModel(gameRoom, iErrorHandler, gamesRepository), MahjongGameManager.GameObserver {

    /**
     * Single mutable backing for every screen state, exposed read-only through `state`.
     */
    private val stateData = MutableLiveData<ViewState>()

    /**
     * Unchecked cast: it throws `ClassCastException` if the inherited manager is not a
     * `MahjongGameManager`.
     */
    override val gameManager: MahjongGameManager get() = super.gameManager as MahjongGameManager
    /**
     * Re-read and cast on each access, so it reflects whatever model the manager currently wraps.
     */
    protected val currentGameModel: MahjongGame
        get() = gameManager.gameModel.wrappedModel as MahjongGame

    val state: LiveData<ViewState>
        get() = stateData


    override fun onGameInfo(data: TableInfo) {
        // Null info fields become 0 and map in order to `scoreA`, `scoreB` and `scoreC`; e.g.
        // seatCount null, maxBet 8, minBet 2 gives (0, 8, 2).
        stateData.value = ViewState.ScoreState(
                currentGameModel,
                data.seatCount ?: 0,
                data.maxBet ?: 0,
                data.minBet ?: 0
        )
    }

    override fun onTileList(tiles: ArrayList<MahjongTileData>) {
        stateData.value = ViewState.TilesList(tiles)
        resetPayIn()
    }

    fun sendRequestIfActive() {
        // The lambda runs only when `requestIfGameActive` judges the game active.
        requestIfGameActive(gameManager) { it.sendRequestBasic() }
    }

    fun enableAutoPlay() {
        // Read later by `publishTurnState` and `onStatusPlay` when they derive their flags.
        currentGameModel.isAutoPlay = true
    }

    fun publishTurnState() {
        val currentGameModel = currentGameModel
        // True only with auto-play on and the round not yet at `maxRound`; e.g. round 3 of 5 gives
        // true, round 5 of 5 gives false.
        val tileLost = currentGameModel.isAutoPlay && currentGameModel.currentRound != currentGameModel.maxRound
        stateData.value = ViewState.ModelState(
                currentGameModel,
                tileLost,
                currentGameModel.isAutoPlay,
                findGamerSeat(currentGameModel.seats)
        )
    }

    fun updateTilesRemaining(round: Int) {
        // True when the model's round has passed the given one; e.g. currentRound 4, round 3 gives
        // true, round 4 gives false.
        stateData.value = ViewState.TurnChanged(currentGameModel.currentRound > round)
    }

    fun refreshTilesRemaining(round: Int) {
        stateData.value = ViewState.TurnChanged(currentGameModel.currentRound > round)
    }

    fun startProcessing() {
        gameManager.requestGameAction {
            it.sendStart()
            // Posted inside the action after `sendStart`, so `Processing` appears only when the
            // manager actually runs it.
            stateData.value = ViewState.Processing
        }
    }

    fun requestCancel() {
        gameManager.requestGameAction { it.sendPass() }
    }

    override fun resetRoom() {
        super.resetRoom()
        // Observers receive null here and must handle it.
        stateData.value = null
    }

    fun requestMeld(xyz: Array<Int>, xyz1: Array<Int>) {
        gameManager.requestGameAction { it.sendFirstTiles(xyz, xyz1) }
    }

    fun requestSwap(tile1: MahjongTileData, tile2: MahjongTileData) {
        gameManager.requestGameAction {
            // Sends each tile's `xyz`, then reports the pair as matched within the same action.
            it.sendSecondTiles(tile1.xyz, tile2.xyz)
            stateData.value = ViewState.TilesMatched(tile1, tile2)
        }
    }


    fun hideDialog() {
        stateData.value = ViewState.Dismissed
    }

    fun clearDialog() {
        stateData.value = ViewState.Closed
    }

    override fun onHistoryData(board: MahjongBoard?) {
        // A null board leaves the previous state in place.
        if (board == null) return
        // Board fields map positionally: `tilesLeft` to `seat`, `layers` to `playerCount`, and
        // `rows` to `turnCount`.
        stateData.value = ViewState.DiscardState(
                board.tilesLeft,
                board.layers,
                board.rows,
                board.tiles
        )
    }

    fun selectTile(tile: MahjongTileData, selected: Boolean) {
        stateData.value = ViewState.TileSelection(tile, selected)
    }

    override fun onActionReset() {
        stateData.value = ViewState.Reset
        resetPayIn()
    }

    override fun onTileSwap(tile1: MahjongTileData, tile2: MahjongTileData) {
        stateData.value = ViewState.TilesPicked(tile1, tile2)
        resetPayIn()
    }

    override fun onGameInfoUpdated2() {
        PlayerStateActions.refreshStats(this)
    }

    override fun onStatusPlay(tileList: TileListData) {
        if (tileList == null) return
        // Same rule as in `publishTurnState`: auto-play is on and the round differs from
        // `maxRound`.
        val turnEnded = currentGameModel.isAutoPlay && currentGameModel.currentRound != currentGameModel.maxRound
        val stats = currentGameModel.gameStats
        // Without game stats nothing is posted and the previous state stays.
        if (stats != null) {
            // Flags map positionally: `turnEnded` to `isCanPong`, `isAutoPlay` to `isCanKong`, and
            // `isChecked` to `isCanChi`; the stats tiles become `historyTiles`.
            stateData.setValue(ViewState.TilesUpdate(
                    turnEnded,
                    currentGameModel.isAutoPlay,
                    currentGameModel.isChecked,
                    stats.tiles,
                    tileList.tiles
            ))
        }
    }

    override fun onTilePair(tile1: MahjongTileData, tile2: MahjongTileData) {
        stateData.value = ViewState.TilesSelected(tile1, tile2)
        resetPayIn()
    }

    /**
     * Sealed, so a `when` over the observed state can cover every subtype without an `else`
     * branch.
     */
    sealed class ViewState {
        class ModelState(
                val gameModel4: MahjongGame,
                val isTurn: Boolean,
                val isRiichi: Boolean,
                val discardInfo: Seat?
        ) : ViewState()

        class ScoreState(
                val gameModel3: MahjongGame,
                val scoreA: Short,
                val scoreB: Short,
                val scoreC: Short
        ) : ViewState()

        class DiscardState(
                val seat: Short,
                val playerCount: Short,
                val turnCount: Short,
                val tiles: ArrayList<MahjongTileData>
        ) : ViewState()

        class TilesUpdate(
                val isCanPong: Boolean,
                val isCanKong: Boolean,
                val isCanChi: Boolean,
                val historyTiles: ArrayList<MahjongTileData>,
                val tiles: ArrayList<MahjongTileData>
        ) : ViewState()

        class TilesSelected(
                val tile1: MahjongTileData,
                val tile2: MahjongTileData
        ) : ViewState()

        class TilesMatched(
                val tile1: MahjongTileData,
                val tile2: MahjongTileData
        ) : ViewState()

        class TileSelection(
                private val tile: MahjongTileData,
                val isSelected: Boolean
        ) : ViewState()

        class TilesList(
                val tiles: ArrayList<MahjongTileData>
        ) : ViewState()

        class TilesPicked(
                val tile1: MahjongTileData,
                val tile2: MahjongTileData
        ) : ViewState()

        /**
         * Data-free singletons, compared by identity.
         */
        object Reset : ViewState()
        object Dismissed : ViewState()
        object Closed : ViewState()

        class TurnChanged(val isTurn: Boolean) : ViewState()
        object Processing : ViewState()
    }

}
