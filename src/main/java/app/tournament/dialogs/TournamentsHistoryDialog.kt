/*
 * Shows finished tournaments in a list, with a detail panel and a player ranking for the
 * tournament that is bound. setupContent fills the fixed labels and hides the detail texts. It
 * then attaches a TileListener adapter, which calls back into bindEntry, and the
 * TournamentPlayersAdapter that the dialog data supplies. bindEntry fills the detail texts and
 * asks the TournamentsHistoryDialogListener to load players for that tournament. Scrolling the
 * player list to its end asks the listener for more, passing the number already loaded.
 * onDetachedFromWindow unhooks both adapters and the listener, because the players adapter lives
 * in the dialog data rather than in the dialog.
 */
package app.tournament.dialogs

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.files.DialogStore
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import tournament2.TournamentHistory

class TournamentsHistoryDialog(context: Context) : BaseDialog(context, true),
    TileListener.TileBinder {
    /**
     * View references are nullable and looked up in setupContent, and every use checks them for
     * null first.
     */
    private var scoreText: TextControl? = null
    private var startInfoText: TextControl? = null
    private var prizeText: TextControl? = null
    private var winsLabel: TextControl? = null
    private var tournamentInfoText: TextControl? = null
    private var historyList: RecyclerView? = null
    private var historyAdapter: TileListener? = null
    private var playersList: RecyclerView? = null
    /**
     * At this many history entries or more, the emptyHistory filler layout is gone. With fewer, it
     * stays visible: 3 entries shows it, 5 hides it.
     */
    private var visibleRowThreshold = 5
    /**
     * Works like visibleRowThreshold, but for the players adapter's loaded count. It is compared
     * only once, in setupContent.
     */
    private var playerThreshold = 6
    /**
     * Assigned in setupContent. bindEntry reads it, so bindEntry must not run before setupContent.
     */
    private lateinit var dialogStruct: DialogStore.DialogStruct

    @Override
    override fun setupContent() {
        dialogStruct = AppUtils.getDialog("tournaments_history_dialog")
        setContentView(UiResourceIds.layoutTournamentsHistoryDialog)
        val dialogTitle = findViewById<TextControl>(ViewIds2.tournamentsHistoryTitle)
        val infoHeader = findViewById<TextControl>(ViewIds2.finishedTournament)
        val colId = findViewById<TextControl>(ViewIds2.tournamentNumber)
        val colName = findViewById<TextControl>(ViewIds2.tournamentName)
        val colPlayers = findViewById<TextControl>(ViewIds2.tournamentGamers)
        val colPosition = findViewById<TextControl>(ViewIds2.tournamentPosition)
        val emptyHistory = findViewById<ConstraintLayout>(ViewIds2.layoutEmptyTournamentsHistory)
        val emptyText = findViewById<TextControl>(ViewIds2.tournamentsListEmptyInfo)
        historyList = findViewById(ViewIds2.historyList)
        val emptyView = findViewById<View>(ViewIds2.emptyOverlay)
        val detailsHeader = findViewById<TextControl>(ViewIds2.tournamentDetails)
        tournamentInfoText = findViewById(ViewIds2.tournamentInfoText)
        startInfoText = findViewById(ViewIds2.startInfoText)
        prizeText = findViewById(ViewIds2.prizeText)
        scoreText = findViewById(ViewIds2.scoreText)
        val colNick = findViewById<TextControl>(ViewIds2.playerNick)
        val colScore = findViewById<TextControl>(ViewIds2.playerPoints)
        val playersEmptyLayout = findViewById<ConstraintLayout>(ViewIds2.layoutEmptyTournamentsPlayers)
        winsLabel = findViewById(ViewIds2.winsLabel)
        playersList = findViewById(ViewIds2.playersList)
        val cancelButton = findViewById<ButtonControl>(ViewIds2.cancelButton)
        dialogTitle.setText(dialogStruct.title)
        infoHeader.setText(dialogStruct.getText(0))
        colId.setText(dialogStruct.getText(1))
        colName.setText(dialogStruct.getText(2))
        colPlayers.setText(dialogStruct.getText(3))
        colPosition.setText(dialogStruct.getText(4))
        detailsHeader.setText(dialogStruct.getText(5))
        // The detail texts start invisible, keeping their layout space, until bindEntry fills them
        // and shows them.
        if (tournamentInfoText != null) {
            tournamentInfoText!!.setInvisible()
        }
        if (startInfoText != null) {
            startInfoText!!.setInvisible()
        }
        if (prizeText != null) {
            prizeText!!.setInvisible()
        }
        colNick.setText(dialogStruct.getText(9))
        colScore.setText(dialogStruct.getText(10))
        if (winsLabel != null) {
            // This generic label is replaced by the currency-specific template once a tournament
            // is bound.
            winsLabel!!.setText(AppUtils.localize("wins"))
        }
        val items: ArrayList<TournamentHistory> = dialogData4.tournamentsHistory
        // The empty message is visible only when the history list is empty, and gone otherwise.
        emptyText.setVisibleOrGone(items.isEmpty())
        if (items.size >= visibleRowThreshold) {
            emptyHistory.setGone()
        } else {
            emptyHistory.setVisible()
        }
        // Passing this dialog as the TileBinder is what routes the adapter's binding to bindEntry.
        historyAdapter = TileListener(this)
        historyAdapter!!.setItems(items)
        if (historyList != null) {
            historyList!!.setLayoutManager(LinearLayoutManager(historyList!!.getContext()))
            historyList!!.setAdapter(historyAdapter)
        }
        // Evaluated once here. Players loaded later do not re-check the threshold anywhere in this
        // class.
        if (dialogData4.playersAdapter.getLoadedCount() >= playerThreshold) {
            playersEmptyLayout.setGone()
        } else {
            playersEmptyLayout.setVisible()
        }
        if (playersList != null) {
            playersList!!.setLayoutManager(LinearLayoutManager(playersList!!.getContext()))
            val playersAdapter: TournamentPlayersAdapter = dialogData4.playersAdapter
            playersList!!.setAdapter(playersAdapter)
            // Lets the players adapter read scoreText's measured width, which is 0 when the view
            // is missing, and push a score for scoreText to show.
            playersAdapter.setScoreListener(object : TournamentPlayersAdapter.ScoreListener() {
                override val scoreWidth: Int
                    get() = if (scoreText != null) {
                        scoreText!!.getMeasuredWidth()
                    } else 0

                override fun showScore(score: Long) {
                    if (scoreText != null) {
                        scoreText!!.setText(Formatter.formatDashIfZero(score))
                    }
                }
            })
            playersList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (historyAdapter != null) {
                        // Example: 10 tournaments, position 2 selected, and 20 players loaded.
                        // When the list stops at its bottom, the listener gets items[2]'s number,
                        // 20, and items[2]'s currency. No request is made when nothing is selected
                        // or when the list can still scroll down.
                        val tournamentsCount: Int = items.size
                        // Load more players for the selected tournament once the list is scrolled to the bottom
                        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            tournamentsCount > 0 &&
                            historyAdapter!!.getSelectedPosition() in 0 until tournamentsCount &&
                            !playersList!!.canScrollVertically(1)
                        ) {
                            (dialogData4.listener as TournamentsHistoryDialogListener).onTournamentPlayersScrolled(
                                items[historyAdapter!!.getSelectedPosition()].getNumber(),
                                dialogData4.playersAdapter.getLoadedCount().toLong(),
                                items[historyAdapter!!.getSelectedPosition()].getCurrency()
                            )
                        }
                    }
                }
            })
        }
        // The overlay covers the content only when there is no history at all.
        if (items.isEmpty()) {
            emptyView.setVisible()
        } else {
            emptyView.setInvisible()
        }
        cancelButton.setText(dialogStruct.button1)
        cancelButton.setOnClickListener(View.OnClickListener { onCancelClicked() })
    }

    /**
     * Casts the base dialog data on every access. Any other data type throws ClassCastException.
     */
    val dialogData4: TournamentsHistoryDialogData
        get() = super.getDialogData() as TournamentsHistoryDialogData

    /**
     * Only dismisses. Unlike the canceled-details dialog, this one calls no onDialogClosed.
     */
    private fun onCancelClicked() {
        dismiss()
    }

    override fun onDetachedFromWindow() {
        // The players adapter outlives this dialog in the dialog data. Its score listener reads
        // this dialog's scoreText, so that listener is removed first.
        dialogData4.playersAdapter.setScoreListener(null)
        if (historyList != null) {
            historyList!!.setAdapter(null)
        }
        historyAdapter = null
        if (playersList != null) {
            playersList!!.setAdapter(null)
        }
        dialogData.listener = null
        super.onDetachedFromWindow()
    }

    /**
     * Out-of-range positions are ignored. The entry fee and extra pot parts appear only when their
     * values are positive, and the minimum VIP part is always added. Example: fee 0 and extra pot
     * 50 give an empty string, then template 12 with the pot text, then template 13 with the VIP
     * name.
     */
    override fun bindEntry(position: Int) {
        if (position < 0 || position >= dialogData4.tournamentsHistory.size) {
            return
        }
        val tournamentHistory: TournamentHistory = dialogData4.tournamentsHistory.get(position)
        var entryFee = ""
        if (tournamentHistory.getEntryFee() > 0) {
            entryFee = dialogStruct.getText(6).format(tournamentHistory.getEntryFeeText())
        }
        var extra = ""
        if (tournamentHistory.getExtraPot() > 0) {
            extra = dialogStruct.getText(12).format(tournamentHistory.getExtraPotText())
        }
        val minVipStateText = dialogStruct.getText(13).format(tournamentHistory.getMinVipStatus().getDisplayName())
        if (tournamentInfoText != null) {
            // The three parts are joined with no separator, so any spacing must come from the
            // templates. The result is parsed as HTML.
            tournamentInfoText!!.setTextFromHtml(
                String.format(
                    "%s%s%s",
                    entryFee,
                    extra,
                    minVipStateText
                )
            )
        }
        if (startInfoText != null) {
            // Template 7 receives the pot value, formatted for the tournament's currency, and the
            // payable count.
            startInfoText!!.setTextFromHtml(
                dialogStruct.getText(7).format(
                    Formatter.formatByType(tournamentHistory.getPotValue(), tournamentHistory.getCurrency()),
                    Formatter.formatDashIfZero(tournamentHistory.getPayableCount())
                )
            )
        }
        if (prizeText != null) {
            // Template 8 receives the formatted start time and the duration text.
            prizeText!!.setTextFromHtml(
                dialogStruct.getText(8).format(
                    Formatter.formatDayMonthTime(tournamentHistory.getStartTime()),
                    tournamentHistory.getDurationText()
                )
            )
        }
        // The texts are revealed only after all of them are filled, so no stale text from the
        // hidden state shows.
        if (tournamentInfoText != null) {
            tournamentInfoText!!.setVisible()
        }
        if (startInfoText != null) {
            startInfoText!!.setVisible()
        }
        if (prizeText != null) {
            prizeText!!.setVisible()
        }
        if (winsLabel != null) {
            winsLabel!!.setText(
                dialogStruct.getText(11).format(tournamentHistory.getCurrency().getSymbol())
            )
        }
        (dialogData.listener as TournamentsHistoryDialogListener).onTournamentSelected(
            tournamentHistory.getNumber(),
            tournamentHistory.getCurrency()
        )
    }

    /**
     * The players adapter is supplied by the caller and kept here, so it survives the dialog and
     * is shared with whoever loads players into it.
     */
    class TournamentsHistoryDialogData(
        val tournamentsHistory: ArrayList<TournamentHistory>,
        val playersAdapter: TournamentPlayersAdapter,
        listener: TournamentsHistoryDialogListener
    ) : DialogManager.QueuedDialog(DialogManager.DialogType.TOURNAMENTS_HISTORY_DIALOG) {
        init {
            this.listener = listener
        }
    }

    /**
     * onTournamentSelected fires on each bindEntry. onTournamentPlayersScrolled receives the
     * loaded count to use as the offset for the next batch.
     */
    interface TournamentsHistoryDialogListener : DialogManager.DialogListener {
        fun onTournamentSelected(tournamentNumber: Long, currency: AppTypes.Currency?)
        fun onTournamentPlayersScrolled(
            tournamentNumber: Long,
            loadedCount: Long,
            currency: AppTypes.Currency?
        )
    }
}
