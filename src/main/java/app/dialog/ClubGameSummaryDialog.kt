/*
 * Displays a club game summary: a title built from the game id, the prize pool, the buy-in and the
 * players' seats drawn in a SeatViewTable. setDialogData copies the scalar values and the seat
 * list from ClubGameSummaryDialogData. setupContent renders them and hands the data's avatar
 * manager to the seat table. When the dialog leaves the window, onDetachedFromWindow clears that
 * manager reference on the data object and empties the seat table. Both setupContent and
 * onDetachedFromWindow reach the data through summaryData, which throws ClassCastException if the
 * dialog was given any other data type.
 */
package app.dialog

import android.content.Context
import app.game.TableState
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.SeatViewTable
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager

class ClubGameSummaryDialog(context: Context) : BaseDialog(context) {
    private var gameType: Long = 0
    private var prizePool: Long = 0
    private var buyIn: Long = 0
    /**
     * Starts as an empty list, so the seat table shows no seats if the data is not
     * ClubGameSummaryDialogData.
     */
    private var players: ArrayList<TableState.Seat> = ArrayList()
    private var seatTable: SeatViewTable? = null

    val summaryData: ClubGameSummaryDialogData
        get() = super.getDialogData() as ClubGameSummaryDialogData

    override fun setupContent() {
        val text = AppUtils.getDialog("club_game_summary_dialog")

        setContentView(R.layout.dialog_table_effect)

        val title = findViewById<TextControl>(R.id.summary_title)
        title.text = AppUtils.getGameDisplayName(AppTypes.GameId.fromId(gameType)) + " " + text.title

        val time = findViewById<TextControl>(R.id.time)
        // Text 0 goes through String.format with no arguments, and the formatted prize pool is
        // appended after it.
        time.text = String.format(text.getText(0)) + Formatter.formatInteger(prizePool)

        val playerCount = findViewById<TextControl>(R.id.players_count)
        playerCount.text = String.format(text.getText(1))

        val totalBuyIn = findViewById<AmountTextView>(R.id.total_amount)
        // The buy-in is set as formatted dollar text, not through setCash as other amount views
        // are.
        totalBuyIn.text = Formatter.formatDollars(buyIn)

        val prize = findViewById<TextControl>(R.id.total)
        prize.text = String.format(text.getText(2))

        seatTable = findViewById(R.id.seat_table)
        // The avatar manager may be null, because the data class types it as nullable and the
        // detach handler sets it to null.
        seatTable?.setIAvatarManager(summaryData.avatarManager)
        seatTable?.setGamers(players)

        val okBtn = findViewById<ButtonControl>(R.id.summary_ok_btn)
        okBtn.text = text.button1
        okBtn.setOnClickListener { dismiss() }
    }

    override fun onDetachedFromWindow() {
        // Nulling the manager on the shared data object means that object no longer points at it
        // after the dialog is detached.
        summaryData.avatarManager = null
        seatTable?.clearSeats()
        super.onDetachedFromWindow()
    }

    override fun setDialogData(data: DialogManager.QueuedDialog) {
        super.setDialogData(data)

        if (data is ClubGameSummaryDialogData) {
            gameType = data.gameId
            prizePool = data.prizePool
            buyIn = data.buyIn
            players = data.players
        }
    }

    class ClubGameSummaryDialogData(val gameId: Long, val prizePool: Long, val buyIn: Long, val players: ArrayList<TableState.Seat>, var avatarManager: AvatarManager?) : DialogManager.QueuedDialog(
        DialogManager.DialogType.SUMMARY_CLUB_DIALOG)

}
