/*
 * Shows the details of one canceled tournament in a dialog. setupContent loads the dialog's text
 * set and layout, then fills the views from the TournamentModel and tournament number held in
 * TournamentCanceledDetailsDialogData. The single button notifies the data's listener through
 * onDialogClosed before dismissing. When the dialog leaves the window, the listener is cleared
 * from the data.
 */
package app.tournament.dialogs

import android.content.Context
import android.view.View
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import tournament2.TournamentModel

class TournamentCanceledDetailsDialog(context: Context) : BaseDialog(context, true) {
    @Override
    override fun setupContent() {
        val dialogStruct = AppUtils.getDialog("tournament_canceled_details_dialog")
        setContentView(UiResourceIds.layoutTournamentCanceledDetailsDialog)
        val dialogTitle = findViewById<TextControl>(ViewIds2.tournamentDetailsTitle)
        val idName = findViewById<TextControl>(ViewIds2.tournamentIdName)
        val ribbon = findViewById<ImageControl>(ViewIds2.tournamentRibbon)
        val state = findViewById<TextControl>(ViewIds2.tournamentState)
        val playersLabel = findViewById<TextControl>(ViewIds2.registeredPlayers)
        val playersValue = findViewById<TextControl>(ViewIds2.registeredValue)
        val cancelReason = findViewById<TextControl>(ViewIds2.cancelReason)
        val cancelButton = findViewById<ButtonControl>(ViewIds2.detailsCancelButton)
        // Everything below reads from this model, so a model whose state or cancel reason is null
        // fails here, before the button is wired.
        val tournamentStruct: TournamentModel = dialogData6.tournament
        dialogTitle.setText(dialogStruct.title)
        ribbon.setImage(tournamentStruct.getState().getRibbonImagePath())
        // Text 0 is a format template that takes the tournament number string first and the
        // tournament name second.
        idName.setText(dialogStruct.getText(0).format(dialogData6.tournamentNumber, tournamentStruct.getName()))
        state.setText(tournamentStruct.getState().getName())
        playersLabel.setText(dialogStruct.getText(1))
        // The registered count goes through Formatter.formatDashIfZeroInt and is not shown raw.
        playersValue.setText(Formatter.formatDashIfZeroInt(tournamentStruct.getRegisteredPlayers()))
        cancelReason.setText(tournamentStruct.getCancelReason().getLocalizedName())
        cancelButton.setText(dialogStruct.button1)
        cancelButton.setOnClickListener(View.OnClickListener { view: View -> onCancelClicked() })
    }

    /**
     * Casts the base dialog data on every access, so a dialog queued with any other data type
     * throws ClassCastException here.
     */
    val dialogData6: TournamentCanceledDetailsDialogData
        get() = super.getDialogData() as TournamentCanceledDetailsDialogData

    private fun onCancelClicked() {
        // The listener is told first, so it runs while the dialog is still showing.
        dialogData.listener.onDialogClosed()
        dismiss()
    }

    override fun onDetachedFromWindow() {
        // Clears the listener from the queued data so the data no longer points at it once the
        // dialog is detached.
        dialogData.listener = null
        super.onDetachedFromWindow()
    }

    class TournamentCanceledDetailsDialogData(
        val tournament: TournamentModel,
        val tournamentNumber: String,
        listener: DialogManager.DialogListener
    ) : DialogManager.QueuedDialog(DialogManager.DialogType.TOURNAMENT_CANCEL_DETAILS_DIALOG) {
        private val dialogListener: DialogManager.DialogListener
        /**
         * Stores the listener in the inherited listener field, which onCancelClicked reads.
         */
        init {
            this.listener = listener
            dialogListener = listener
        }
    }
}
