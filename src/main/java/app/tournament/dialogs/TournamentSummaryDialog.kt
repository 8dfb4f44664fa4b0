package app.tournament.dialogs

import android.content.Context
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.main.R
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentSummaryTable
import tournament2.TournamentSummary

/**
 * Final standings of a tournament: its number and name over the table of registered players with
 * their ranks, points and winnings; the one button closes it.
 */
class TournamentSummaryDialog(context: Context) : BaseDialog(context, true) {

    override fun setupContent() {
        val dialogStruct = AppUtils.getDialog("tournament_summary_dialog")
        setContentView(R.layout.dialog_tournament_summary)
        val summary = summaryData.tournament
        findViewById<TextControl>(R.id.tournamentSummaryTitle).setText(dialogStruct.title)
        // Template 0 takes the formatted number first and the name second.
        findViewById<TextControl>(R.id.tournamentSummaryIdName)
            .setText(dialogStruct.getText(0).format(summary.getFormattedNumber(), summary.getName()))
        findViewById<TournamentSummaryTable>(R.id.tournamentSummaryTable).setGamers(summary.getRegisteredPlayers())
        val closeButton = findViewById<ButtonControl>(R.id.tournamentSummaryClose)
        closeButton.setText(dialogStruct.button1)
        closeButton.setOnClickListener { dismiss() }
    }

    val summaryData: TournamentSummaryDialogData
        get() = super.getDialogData() as TournamentSummaryDialogData

    class TournamentSummaryDialogData(val tournament: TournamentSummary) :
        DialogManager.QueuedDialog(DialogManager.DialogType.TOURNAMENT_SUMMARY_DIALOG)
}
