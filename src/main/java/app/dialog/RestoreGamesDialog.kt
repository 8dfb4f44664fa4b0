/*
 * Lets the user pick one saved game from a list and restore it, or cancel. The games arrive in
 * RestoreGamesDialogData together with a listener that is kept in its own field rather than the
 * inherited one. Selecting a row through ItemSelectAdapter records that game's wid, and the
 * restore button hands the recorded id to onGameRestored, while cancel calls onDismiss. Both
 * buttons call the listener before dismissing.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.AppUtils.getDialog
import app.text2.showTooltip
import app.game2.RestoreGameData
import app.main.R
import app.files.DialogStore.DialogStruct
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogListener
import app.dialog.DialogManager.DialogType

class RestoreGamesDialog(context: Context) : BaseDialog(context, true),
        ItemSelectAdapter.OnItemSelectedListener {

    interface RestoreGamesDialogListener : DialogListener {
        fun onGameRestored(gameId: Long)
        fun onDismiss()
    }

    class RestoreGamesDialogData(arrayRestoreGames: ArrayList<RestoreGameData>,
                                 listener: RestoreGamesDialogListener) :
            DialogData(DialogType.RESTORE_GAMES_DIALOG) {
        /**
         * The list is mutable, and setupContent pads it in place.
         */
        val games = arrayRestoreGames
        val restoreListener = listener
    }

    private var adapter: ItemSelectAdapter? = null
    private var recyclerView: RecyclerView? = null
    private val minRows = 5
    /**
     * Holds -1 until a row is selected, so restoring without a selection passes -1 to
     * onGameRestored.
     */
    private var selectedGameId: Long = -1

    val data: RestoreGamesDialogData
        get() = super.getDialogData() as RestoreGamesDialogData

    /**
     * The info button shows the struct's third text line as a tooltip on the tapped view.
     */
    private fun onInfoClicked(struct: DialogStruct, view: View) {
        view.showTooltip(struct.getText(2))
    }

    private fun onRestoreClicked(view: View) {
        data.restoreListener.onGameRestored(selectedGameId)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        data.restoreListener.onDismiss()
        dismiss()
    }

    /**
     * position indexes data.games, the same list given to the adapter, with padding rows included.
     */
    override fun onItemSelected(position: Int) {
        selectedGameId = data.games[position].wid
    }

    override fun setupContent() {
        val struct = getDialog("restore_games_dialog")
        setContentView(R.layout.dialog_restore_games)

        findViewById<TextControl>(R.id.dlgRestoreGameTitle).text = struct.title
        findViewById<TextControl>(R.id.dlgRestoreGameSubtitle2).text = struct.getText(0)
        findViewById<TextControl>(R.id.dlgRestoreGameSubtitle1).text = struct.getText(1)

        val infoButton = findViewById<InfoButton>(R.id.btnRestoreGameInfo)
        infoButton.setOnClickListener { onInfoClicked(struct, it) }

        recyclerView = findViewById(R.id.rvRestoreGameItems)
        adapter = ItemSelectAdapter(this)

        // Pad the list with empty entries so at least minRows rows are shown
        while (data.games.size < minRows) {
            // Adds to the data object's own list, so the padding persists. With 2 games, 3 blank
            // RestoreGameData entries are added to make 5 rows, and a second setupContent adds
            // none.
            data.games.add(RestoreGameData())
        }
        adapter?.setItems(data.games)

        // Inside this lambda the receiver is the RecyclerView, so the dialog's adapter field has
        // to be named through this@RestoreGamesDialog.
        recyclerView?.apply {
            val llm = LinearLayoutManager(context)
            layoutManager = llm
            adapter = this@RestoreGamesDialog.adapter
        }

        findViewById<ButtonControl>(R.id.btnRestoreGameRestore).apply {
            setText(struct.button1)
            setOnClickListener { onRestoreClicked(it) }
        }
        findViewById<ButtonControl>(R.id.btnRestoreGameCancel).apply {
            setText(struct.button2)
            setOnClickListener { onCancelClicked(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun setDialogData(pDialogData: DialogData) {
        super.setDialogData(pDialogData)
    }
}
