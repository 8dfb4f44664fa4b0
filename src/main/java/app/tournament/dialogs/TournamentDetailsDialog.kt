/*
 * Shows a tournament's details with a header, a two-tab pager and an action button whose role
 * depends on the tournament state. The tournament, its details and the player come from the queued
 * dialog data. The listener, read through a property, both supplies players to the adapter and
 * receives the register, leave and open actions. In REGISTER state the button calls one of two
 * listener methods depending on isRegistered and stays disabled until that method's callback runs;
 * in STARTING or RUN it leaves; in CANCEL or END it is hidden. Detaching removes the pager adapter
 * and clears the listener reference.
 */
package app.tournament.dialogs

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.lists.TournamentDetailsAdapter
import app.main.R
import app.text.AppUtils
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tournament2.RegisteredPlayer
import tournament2.TournamentDetails
import tournament2.TournamentModel
import tournament2.TournamentState

class TournamentDetailsDialog(context: Context) :
    BaseDialog(
        context,
        true
    ) {
    interface TournamentDetailsDialogListener : DialogManager.DialogListener {
        fun onRegisterConfirmed(callback: () -> Unit)
        fun onPlayersLoaded(callback: (ArrayList<RegisteredPlayer>) -> Unit)
        fun onTournamentOpened(tournament: TournamentModel)
        fun onRetryRegister(callback: () -> Unit)
        fun onLeaveTournament()
    }


    private var viewPager: ViewPager2? = null
    private var adapter: TournamentDetailsAdapter? = null


    override fun getDialogData(): TournamentDetailsDialogData =
        super.getDialogData() as TournamentDetailsDialogData

    /**
     * Looked up from the dialog data on every access rather than cached, so it reflects the
     * current listener field.
     */
    private val listener: TournamentDetailsDialogListener
        get() = dialogData.getListener() as TournamentDetailsDialogListener

    class TournamentDetailsDialogData(
        private val tournament: TournamentModel,
        private val tournamentDetails: TournamentDetails,
        private val player: Player2, listener: TournamentDetailsDialogListener
    ) : DialogManager.QueuedDialog(DialogManager.DialogType.TOURNAMENT_DETAILS_DIALOG) {
        private val dialogListener: TournamentDetailsDialogListener = listener
        init {
            this.listener = listener
        }



        fun getPlayer(): Player2 {
            return player
        }

        fun getTournament(): TournamentModel {
            return tournament
        }

        

        fun getTournamentDetails(): TournamentDetails {
            return tournamentDetails
        }
        
    }


    override fun setupContent() {

        val struct =
            AppUtils.getDialog("tournament_details_dialog")

        setContentView(R.layout.tournament_details_dialog)

        val title = findViewById<TextControl>(R.id.textControl_tournamentDetailsDialog_title)
        val idName = findViewById<TextControl>(R.id.textControl_tournamentDetailsDialog_idName)
        val ribbon = findViewById<ImageControl>(R.id.imageControl_tournamentDetailsDialog_ribbon)
        val cancel = findViewById<ImageControl>(R.id.imageControl_tournamentDetailsDialog_cancel)
        val roomStatus = findViewById<TextControl>(R.id.textControl_tournamentDetailsDialog_state)
        val pot = findViewById<TextControl>(R.id.textControl_tournamentDetailsDialog_pot)
        val potValue = findViewById<TextControl>(R.id.textControl_tournamentDetailsDialog_potValue)

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout_tournamentDetailsDialog)
        viewPager = findViewById<ViewPager2>(R.id.viewPager_tournamentDetailsDialog)


        val accept = findViewById<ButtonControl>(R.id.buttonControl_tournamentDetailsDialog_confirm)
        val button1 = findViewById<ButtonControl>(R.id.buttonControl_tournamentDetailsDialog_cancel)

        val tournament = getDialogData().getTournament()
        val tournamentDetails = getDialogData().getTournamentDetails()
        val photoSliderStrings = struct.getText(0)
        val clanSliderStrings = struct.getText(1)

         // The listener is also the adapter's player source; that link is released through
         // clearPlayersSource on detach.
         adapter = TournamentDetailsAdapter(
            firstTabTitle = photoSliderStrings,
            secondTabTitle = clanSliderStrings,
            tournament = tournament,
            tournamentDetails = tournamentDetails,
            playersSource = listener
        )

        viewPager?.apply {
            adapter = this@TournamentDetailsDialog.adapter
            // The mediator only links tabs to pages; the tab content comes from the custom views
            // set just below.
            TabLayoutMediator(tabLayout, this) { tab, position ->
            }.attach()
        }

        repeat(tabLayout.tabCount) { i ->
            val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(
                adapter?.createTabView(context, i)
            )
        }
        

        title.setText(struct.title)

        // Format string 2 takes two arguments in this order: the details' number text, then the
        // tournament name.
        idName.setText(
            String.format(
                struct.getText(2),
                tournamentDetails.getNumberText(), tournament.getName()
            )
        )
        ribbon.setImage(tournament.getState().getRibbonImagePath())
        roomStatus.setText(
            tournament.getState().getName()
        )

        // The pot label uses text 17 once the state is past registration, and text 3 otherwise.
        if (tournament.getState().isPastRegistration()) {
            pot.setText(struct.getText(17))
        } else {
            pot.setText(struct.getText(3))
        }

        potValue.setText(tournament.getCurrency().format(tournamentDetails.getPotValue()))

        // Visibility based on state
        when (tournament.getState()) {
            TournamentState.REGISTER -> {
                // The room counts as the user's own when the tournament name equals the player's
                // display name, ignoring surrounding whitespace; for example, "Host " matches
                // "Host".
                val myRoom =
                    tournament.getName().trim() == getDialogData().getPlayer().displayName.trim()
                if (myRoom) {
                    cancel.setVisible()
                }

                if (tournament.isRegistered()) {
                    accept.setButtonIcon(ButtonControl.IconType.UNREGISTER)
                    accept.setText(struct.getText(15))
                    button1.setDisable(false)
                    // A registered user sees the unregister button only for a room that is not
                    // their own.
                    accept.setVisibleOrGone(!myRoom)
                } else {
                    accept.setButtonIcon(ButtonControl.IconType.REGISTER)
                    accept.setText(struct.getText(14))

                    // A full tournament disables the register button; otherwise only the close
                    // button is explicitly enabled.
                    if (tournament.isFull()) {
                        accept.setDisable(true)
                    } else {
                        button1.setDisable(false)
                    }
                }
            }

            TournamentState.STARTING, TournamentState.RUN -> {
                cancel.setGone()
                accept.setButtonIcon(ButtonControl.IconType.THICK)
                accept.setText(struct.getText(16))
                button1.setDisable(false)
            }

            TournamentState.CANCEL, TournamentState.END -> {
                cancel.setGone()
                button1.setVisible()
                accept.setGone()
            }

            else -> {
                // ignore other states
            }
        }



        // Hands the tournament to the listener's onTournamentOpened before closing the dialog.
        cancel.setOnClickListener {
            listener.onTournamentOpened(tournament)
            dismiss()
        }

        accept.setOnClickListener {
            when (tournament.getState()) {
                TournamentState.REGISTER -> {
                    // Disabled before the listener call so that repeated taps cannot send it
                    // again. It is re-enabled, and the dialog dismissed, only when the listener
                    // invokes the callback.
                    accept.setDisable(true)
                    if (tournament.isRegistered()) {
                        listener.onRegisterConfirmed {
                            accept.setDisable(false)
                            dismiss()
                        }

                    } else {
                        listener.onRetryRegister {
                            accept.setDisable(false)
                            dismiss()
                        }

                    }
                }

                // Leaving needs no callback, so the dialog closes right after the listener call.
                TournamentState.STARTING, TournamentState.RUN -> {
                    listener.onLeaveTournament()
                    dismiss()
                }

                else -> {
                }
            }
        }




        button1.setText(struct.button1)
        button1.setOnClickListener {
            dismiss()
        }





    }
    



    /**
     * The adapter is detached from the pager, and its player source cleared, before both
     * references are dropped; the listener is then removed from the dialog data.
     */
    override fun onDetachedFromWindow() {
        viewPager?.adapter = null
        viewPager = null
        adapter?.clearPlayersSource()
        adapter = null
        dialogData.listener = null
        super.onDetachedFromWindow()
    }
}
