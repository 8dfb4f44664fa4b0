/*
 * Shows tournament details as a two-page RecyclerView adapter: position 0 is an info page and
 * position 1 is a players-and-rewards page, each filled by its own holder subclass. createTabView
 * builds the matching tab headers. onCreateViewHolder keeps a reference to the last holder it
 * created of each kind. onBindViewHolder binds the holder and then asks the listener for players,
 * handing the result to the remembered gamers holder. Both holders look up their views inside
 * bind, so anything that touches those views has to wait until bind has run.
 */
package app.lists

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.lobby.AppTypes
import app.main.DrawableIds
import app.main.ResourceIds
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.setGone
import app.text2.setVisible
import app.tournament.dialogs.TournamentDetailsDialog.TournamentDetailsDialogListener
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentGamersAndRewards
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import tournament2.RegisteredPlayer
import tournament2.TournamentDetails
import tournament2.TournamentModel

class TournamentDetailsAdapter(
    private val firstTabTitle: String,
    private val secondTabTitle: String,
    private val tournament: TournamentModel,
    private val tournamentDetails: TournamentDetails,
    private var playersSource: TournamentDetailsDialogListener?
) : RecyclerView.Adapter<TournamentDetailsAdapter.DetailsViewHolder>() {

    private var infoHolder: InfoViewHolder? = null
    /**
     * Last gamers holder created here. The players callback writes to this field, not to the
     * holder passed to onBindViewHolder, so players always go to the most recently created gamers
     * holder.
     */
    private var gamersHolder: GamersViewHolder? = null
    /**
     * Fixed at two pages. getItemViewType accepts only positions 0 and 1, so this value and that
     * mapping must change together.
     */
    private val itemCount = 2

    /**
     * Index 0 gets the first title and indicator drawable, and every other index gets the second.
     * An index of 5 therefore gives the same tab as index 1.
     */
    fun createTabView(context: Context, index: Int): View {
        // With a null root the inflater gives the view no layout params from the XML root, so the
        // next statement sets both dimensions to MATCH_PARENT explicitly.
        val view = LayoutInflater.from(context).inflate(UiResourceIds.tournament_details_adapter_tab, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val contentText = view.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsTab)
        val indicator = view.findViewById<View>(ViewIds2.view_tournamentDetailsTab)
        when(index) {
            0 -> {
                contentText.text = firstTabTitle
                indicator.background = ResourcesCompat.getDrawable(
                    context.resources, DrawableIds.tab_indicator_first, null
                )
            }
            else -> {
                contentText.text = secondTabTitle
                indicator.background = ResourcesCompat.getDrawable(
                    context.resources, DrawableIds.tab_indicator_second, null
                )
            }
        }
        return view
    }

    /**
     * The holder is bound first so that its gamers view is looked up before the players callback
     * can call setPlayers on it.
     */
    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        holder.bind()
        if (holder is GamersViewHolder) {
            // After clearPlayersSource the listener is null and no request is made, so a rebound
            // gamers page shows only what bind set. A callback already handed to onPlayersLoaded
            // still holds this adapter and writes to gamersHolder when it runs.
            playersSource?.onPlayersLoaded {
                gamersHolder?.setPlayers(it)
            }
        }
    }

    /**
     * viewType equals the position (0 or 1) because of getItemViewType. Each branch stores its
     * holder before returning it, so the adapter keeps a reference for later callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        return when(viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    UiResourceIds.tournament_details_adapter_info, parent, false
                )
                val holder = InfoViewHolder(view, tournament)
                infoHolder = holder
                holder
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    UiResourceIds.tournament_details_adapter_gamers, parent, false
                )
                val holder = GamersViewHolder(view, tournament, tournamentDetails)
                gamersHolder = holder
                holder
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Only stops later binds from requesting players; it does not withdraw a callback that was
     * already passed to the listener.
     */
    fun clearPlayersSource() {
        playersSource = null
    }

    override fun getItemCount(): Int = itemCount

    /**
     * Maps each position one-to-one to its view type. The throwing branch is unreachable while
     * getItemCount returns 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> 0
            1 -> 1
            else -> throw IllegalArgumentException("Invalid type of data")
        }
    }

    /**
     * Fills the info page as label/value rows. The labels come from one dialog text entry by
     * index, 4 through 12, one index per row in the order shown.
     */
    class InfoViewHolder(
        itemView: View,
        private val tournament: TournamentModel
    ) : DetailsViewHolder(itemView) {
        /**
         * Assigned in bind and read by updateMinVipStatus, so that method must run only after bind
         * has set both fields.
         */
        private lateinit var minVipStatusIconView: ImageControl
        private lateinit var minVipStatusValueView: TextControl

        override fun bind() {
            val textEntry = AppUtils.getDialog("tournament_details_dialog")

            val startingDateTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_date)
            val startingDateValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_dateValue)
            startingDateTitleView.text = textEntry.getText(4)
            startingDateValueView.text = Formatter.formatWithRomanMonths(
                tournament.startingTime, "dd MMMM HH:mm"
            )

            val entryFeeTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_entryFee)
            val entryFeeValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_entryFeeValue)
            entryFeeTitleView.text = textEntry.getText(5)
            entryFeeValueView.text = tournament.entryFeeLabel

            val extraPotTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_extraPot)
            val extraPotValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_extraPotValue)
            extraPotTitleView.text = textEntry.getText(6)
            extraPotValueView.text = tournament.extraPotAmountText

            val gamersTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_gamers)
            val gamersValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_gamersValue)
            gamersTitleView.text = textEntry.getText(7)
            gamersValueView.text = tournament.playersText

            // The "full" colour is used only when all three hold: registration is open, the user
            // is not registered, and the tournament is full. A registered user sees the normal
            // colour even when the tournament is full, and so does anyone once registration is
            // over.
            if (tournament.state.isRegistration() && !tournament.isRegistered && tournament.isFull) {
                gamersValueView.setTextColor(ColorPalette.getColor2(ResourceIds.color_players_full))
            } else {
                gamersValueView.setTextColor(ColorPalette.getColor2(ResourceIds.color_players_normal))
            }

            val gameTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_game)
            val gameValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_gameName)
            val gameLogoView = itemView.findViewById<ImageControl>(ViewIds2.textControl_tournamentDetailsDialog_gameIcon)
            gameTitleView.text = textEntry.getText(8)
            gameValueView.text = AppUtils.getGameDisplayName(tournament.gid)
            gameLogoView.setImage(AssetManager.getInstance().getGameLogoDrawable(tournament.gid))

            val gameStatusTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_status)
            val gameStatusValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_statusValue)
            val gameStatusIconView = itemView.findViewById<ImageControl>(ViewIds2.imageControl_tournamentDetailsDialog_statusIcon)
            gameStatusTitleView.text = textEntry.getText(9)
            gameStatusValueView.text = tournament.roomTypeName
            gameStatusIconView.setImage(tournament.roomStatusIconPath)

            val durationTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_duration)
            val durationValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_durationValue)
            val durationIconView = itemView.findViewById<ImageControl>(ViewIds2.imageControl_tournamentDetailsDialog_durationIcon)
            durationTitleView.text = textEntry.getText(10)
            durationValueView.text = tournament.durationInMinutesText
            durationIconView.setImage(tournament.duration.iconPath)

            val minVipStatusTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_minVipStatus)
            minVipStatusValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_minVipStatusValue)
            minVipStatusIconView = itemView.findViewById<ImageControl>(ViewIds2.imageControl_tournamentDetailsDialog_minVipStatusIcon)
            minVipStatusTitleView.text = textEntry.getText(11)
            // Placed after the two lateinit assignments above. Calling it earlier would throw
            // UninitializedPropertyAccessException.
            updateMinVipStatus()

            val positionTitleView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_position)
            val positionValueView = itemView.findViewById<TextControl>(ViewIds2.textControl_tournamentDetailsDialog_positionValue)
            val positionIconView = itemView.findViewById<ImageControl>(ViewIds2.imageControl_tournamentDetailsDialog_positionIcon)
            positionTitleView.text = textEntry.getText(12)
            positionValueView.text = tournament.statusText

            // Without an icon the value is aligned to the row end, otherwise it sits before the icon
            val parent = positionValueView.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            // Cloning copies the parent's current constraints, so applying the set later changes
            // only the END constraint connected below and leaves the rest of the layout as it was.
            constraintSet.clone(parent)
            // Until the tournament is past registration, the position icon is hidden and the value
            // ends at the valuesEnd guide. After that, the icon is shown and the value ends 6 dp
            // before the icon's start.
            if (!tournament.state.isPastRegistration()) {
                positionIconView.setGone()
                constraintSet.connect(
                    ViewIds2.textControl_tournamentDetailsDialog_positionValue, ConstraintSet.END,
                    ViewIds2.tournamentDetailsDialog_valuesEnd, ConstraintSet.END, 0
                )
            } else {
                positionIconView.setImage(tournament.statusIconPath)
                positionIconView.setVisible()
                constraintSet.connect(
                    ViewIds2.textControl_tournamentDetailsDialog_positionValue, ConstraintSet.END,
                    ViewIds2.imageControl_tournamentDetailsDialog_positionIcon, ConstraintSet.START,
                    AppUtils.dpToPxInt(6)
                )
            }
            // Applying the set also carries over the visibility just set on the icon, because
            // clone captured it from the parent and applyTo writes it back.
            constraintSet.applyTo(parent)
        }

        /**
         * At VERT level or above, the row shows the level's display name with its icon and a 6 dp
         * gap before the icon. Below VERT, the row shows "-" and the value ends at valuesEnd, the
         * same way the position row lays out when it has no icon.
         */
        private fun updateMinVipStatus() {
            val parent = minVipStatusValueView.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            // isAtLeast compares against VERT, so VERT itself counts as having a minimum status
            // and shows a name and icon.
            if (tournament.minVipStatus.isAtLeast(AppTypes.VipLevel.VERT)) {
                minVipStatusValueView.text = tournament.minVipStatus.displayName

                minVipStatusIconView.setImage(tournament.minVipIconPath)

                constraintSet.connect(
                    ViewIds2.textControl_tournamentDetailsDialog_minVipStatusValue, ConstraintSet.END,
                    ViewIds2.imageControl_tournamentDetailsDialog_minVipStatusIcon,
                    ConstraintSet.START, AppUtils.dpToPxInt(6)
                )
            } else {
                minVipStatusValueView.text = "-"
                constraintSet.connect(
                    ViewIds2.textControl_tournamentDetailsDialog_minVipStatusValue, ConstraintSet.END,
                    ViewIds2.tournamentDetailsDialog_valuesEnd, ConstraintSet.END, 0
                )
            }
            // Without this call the constraint set is only a detached copy, and the row's layout
            // would stay unchanged.
            constraintSet.applyTo(parent)
        }
    }

    /**
     * Passes the tournament state, payable count and payout ranges to one compound view. The
     * player list arrives separately through setPlayers, once the listener's callback returns it.
     */
    class GamersViewHolder(
        itemView: View,
        private val tournament: TournamentModel,
        private val tournamentDetails: TournamentDetails
    ) : DetailsViewHolder(itemView) {
        private lateinit var gamersAndRewardsView: TournamentGamersAndRewards

        override fun bind() {
            // The view is looked up here and not in the constructor, so setPlayers before the
            // first bind would throw on the uninitialized lateinit field.
            gamersAndRewardsView = itemView.findViewById(ViewIds2.gamersAndRewardsView)
            gamersAndRewardsView.setTournamentState(tournament.state)
            gamersAndRewardsView.setPayableCount(tournamentDetails.payableCount)
            // The ranges are passed together with the tournament currency, so the reward amounts
            // are shown in that currency.
            gamersAndRewardsView.setPayableRanges(
                tournament.currency, tournamentDetails.payableRanges
            )
        }

        /**
         * Only forwards the list to the compound view. It relies on bind having assigned
         * gamersAndRewardsView, which onBindViewHolder guarantees by binding before it requests
         * players.
         */
        fun setPlayers(pPlayers: ArrayList<RegisteredPlayer>) {
            gamersAndRewardsView.setRegisteredPlayers(pPlayers)
        }
    }

    /**
     * Common base for both pages, so onBindViewHolder can call bind without knowing which page it
     * is binding.
     */
    abstract class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind()
    }
}
