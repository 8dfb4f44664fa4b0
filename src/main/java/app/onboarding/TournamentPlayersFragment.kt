/*
 * Shows a tournament's players as a filterable, sorted list with rank, seat, balance and nick per
 * row. The adapter is created in onViewCreated and released in onDestroy. refreshPlayers takes the
 * lowercased filter text and filters the model's players, sorts a copy on a background task, then
 * posts back to the main thread to refill the adapter and update the count. Each row forwards
 * clicks, long clicks and touches to this fragment as its ViewEventListener. The info button
 * toggles a payable-ranges popup, and back press dismisses that popup first.
 */
package app.onboarding

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.welromex.NickAnimator
import app.main.DimenIds
import app.main.ResourceIds
import app.main.UiResourceIds
import app.main.ViewIds2
import app.stats.ViewEventListener
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.setVisibleOrGone
import app.ui.Formatter
import app.ui.ThreadUtils
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TournamentPayableRangesPopup
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.chat.ChatExtendedPlayerNick
import com.garvirio.gamecommon.baseGame.fragment.PlayersListFragment
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager
import app.game.TournamentGameModel
import java.util.LinkedList
import java.util.Locale
import tournament2.TournamentPlayer

/**
 * Tournament-specific implementation of PlayersListFragment.
 * Displays tournament players with rank, seat, balance, etc.
 */
class TournamentPlayersFragment : PlayersListFragment() {

    /**
     * Null until onViewCreated and again after onDestroy, so every use goes through a safe call.
     */
    private var adapter: PlayerListAdapter? = null
    /**
     * Created on the first info-button press and reused afterwards, so one instance toggles
     * between shown and dismissed.
     */
    private var playerDialog: TournamentPayableRangesPopup? = null
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the current game controller, or null if not a tournament game.
     */
    override fun getGameModel(): TournamentGameModel<*>? =
        if (super.getGameModel() is TournamentGameModel<*>)
            super.getGameModel() as TournamentGameModel<*>
        else null

    /**
     * True only when the activity is active and chatTabsListener exists and is enabled.
     */
    private fun isGameActive(): Boolean =
        gameActivity.isActive() && chatTabsListener != null && chatTabsListener!!.isEnabled

    /**
     * True when the adapter shows no rows while the model still holds players, meaning the list is
     * out of sync. If the adapter or the model is null, the result is false.
     */
    private fun isListEmpty(): Boolean =
        adapter?.let { adapter ->
            getGameModel()?.let { controller ->
                adapter.isEmpty && controller.getPlayersMap().isNotEmpty()
            }
        } ?: false

    /**
     * Expects filterText already lowercased. An empty filter keeps every player, and "ann" keeps
     * "Joanna". Output follows the map's iteration order until sortPlayers runs.
     */
    private fun filterPlayers(filterText: String): ArrayList<TournamentPlayer> {
        val filtered = arrayListOf<TournamentPlayer>()
        getGameModel()?.let { tournamentModel ->
            for ((_, player) in tournamentModel.getPlayersWithAdminFlag { userId ->
                gameManager.isAdmin(userId)
            }) {
                val name = player.displayName.lowercase(Locale.getDefault())
                if (filterText.isEmpty() || name.contains(filterText)) {
                    filtered.add(player)
                }
            }
        }
        return filtered
    }

    /**
     * The first press shows the popup anchored to statusButton, and the next press while it is
     * showing dismisses it.
     */
    private fun showPlayerDialog(state: TournamentGameModel<*>) {
        if (playerDialog == null) {
            playerDialog = TournamentPayableRangesPopup()
        }
        playerDialog?.apply {
            if (!isShowing) {
                show(gameActivity, statusButton, state)
            } else {
                dismiss()
            }
        }
    }

    /**
     * The innermost comparator runs first: non-spectators come before spectators, then
     * primarySelector descending, then secondarySelector descending, then name ascending ignoring
     * case.
     */
    private fun sortPlayers(list: LinkedList<TournamentPlayer>) {
        list.sortWith(
            NameTieBreaker(SecondKeyTieBreaker(FirstKeyTieBreaker(PlayerStatusComparator())))
        )
    }

    /**
     * Clears and refills the adapter. It is only reached through ThreadUtils.post after sorting.
     */
    private fun refreshAdapter(list: LinkedList<TournamentPlayer>) {
        adapter?.apply {
            clear()
            addAll(list)
        }
    }

    /**
     * Stops the row animator and drops the adapter's view and listener before the fragment goes
     * away.
     */
    override fun onDestroy() {
        adapter?.release()
        adapter = null
        super.onDestroy()
    }

    override fun refreshPlayers(refreshAllways: Boolean) {
        if (getGameModel() == null) return
        // Unless refreshAllways is set, a refresh only runs when isClickAllowed, and the new
        // lastClickTime restarts that throttle.
        val shouldRefresh = refreshAllways || isClickAllowed
        if (shouldRefresh) {
            lastClickTime = System.currentTimeMillis()
            val currentFilterText =
                if (filter.text.isNullOrEmpty()) "" else filter.text.toString().lowercase(Locale.getDefault())
            // The background sort works on this fresh LinkedList, not on the adapter's contents.
            val playersList = LinkedList(filterPlayers(currentFilterText))
            ThreadUtils.executeAsync("chat_sort_players_list") {
                sortPlayers(playersList)
                ThreadUtils.post {
                    refreshAdapter(playersList)
                    updatePlayersCount()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be recreated while the fragment lives on, so any earlier adapter and its
        // animator are released before a new one is built.
        adapter?.release()
        adapter = PlayerListAdapter(requireContext(), requireView(), gameManager, this).also {
            playersList.adapter = it
        }
    }

    override fun onBackPressed(): Boolean {
        // If the popup is showing, the press only dismisses it and is consumed. Otherwise the base
        // class handles it.
        playerDialog?.let { dialog ->
            if (dialog.isShowing) {
                playerDialog?.dismiss()
                return true
            }
            return super.onBackPressed()
        }
        return super.onBackPressed()
    }

    override fun startBlink() {
        // Blinking is suppressed unless isGameActive holds.
        if (isGameActive()) {
            super.startBlink()
        }
    }

    override fun onIntEvent(what: Int) {
        super.onIntEvent(what)
        when (what) {
            // For these event codes the list is refreshed. The click throttle is bypassed only
            // when isListEmpty reports missing rows.
            16, 630 -> {
                refreshPlayers(isListEmpty())
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation flag decides which recycled row tag the adapter accepts in getView.
        adapter?.setPortrait(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun bindViews() {
        super.bindViews()
        // The status button is turned into an "i" info button that opens the payable-ranges popup
        // for the current tournament model.
        statusButton.apply {
            setText("i")
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.infoButtonTextSize))
            setOnClickListener {
                getGameModel()?.let { showPlayerDialog(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    // ---- Comparators ----
    private class PlayerStatusComparator : Comparator<TournamentPlayer> {
        /**
         * Sorts non-spectators first. For o1 a player and o2 a spectator, compareValues(false,
         * true) gives -1, so o1 comes first.
         */
        override fun compare(o1: TournamentPlayer, o2: TournamentPlayer): Int =
            compareValues(!o2.isSpectator, !o1.isSpectator)
    }

    private class FirstKeyTieBreaker(private val comparator: Comparator<TournamentPlayer>) :
        Comparator<TournamentPlayer> {
        override fun compare(o1: TournamentPlayer, o2: TournamentPlayer): Int {
            var cmp = comparator.compare(o1, o2)
            // The arguments are swapped for descending order. If o1's primary key is 5 and o2's is
            // 3, compareValues(3, 5) gives -1 and o1 comes first.
            if (cmp == 0) cmp = compareValues(o2.role.primarySelector(o2), o1.role.primarySelector(o1))
            return cmp
        }
    }

    private class SecondKeyTieBreaker(private val comparator: Comparator<TournamentPlayer>) :
        Comparator<TournamentPlayer> {
        override fun compare(o1: TournamentPlayer, o2: TournamentPlayer): Int {
            var cmp = comparator.compare(o1, o2)
            // Same descending rule as the first key, applied only when status and primary key are
            // equal.
            if (cmp == 0) cmp = compareValues(o2.role.secondarySelector(o2), o1.role.secondarySelector(o1))
            return cmp
        }
    }

    private class NameTieBreaker(private val comparator: Comparator<TournamentPlayer>) :
        Comparator<TournamentPlayer> {
        override fun compare(o1: TournamentPlayer, o2: TournamentPlayer): Int {
            var cmp = comparator.compare(o1, o2)
            // Final tie-break: names ascending, compared in the default locale's lowercase.
            if (cmp == 0) cmp = compareValues(
                o1.displayName.lowercase(Locale.getDefault()),
                o2.displayName.lowercase(Locale.getDefault())
            )
            return cmp
        }
    }

    // ---- Adapter ----
    private class PlayerListAdapter(
        context: Context,
        view: View?,
        private val accountsManager: PlayerDataManager,
        private var listener: ViewEventListener?
    ) : ArrayAdapter<TournamentPlayer>(context, -1) {

        /**
         * Cleared in release so the adapter stops holding the fragment's view.
         */
        private var view: View? = view
        /**
         * Started immediately. It animates the nicks of connected players, keyed by list position.
         */
        private val portraitBinder: NickAnimator = NickAnimator(view).apply { start() }
        /**
         * A recycled row is reused only if its tag equals the tag for the current orientation;
         * otherwise a fresh row is inflated.
         */
        private val portraitTag: String = "tournament_players_item_portrait"
        private val landscapeTag: String = "tournament_players_item_landscape"
        private var isPortrait: Boolean = true

        private fun isTagMatching(tag: String?): Boolean =
            (isPortrait && tag == portraitTag) || (!isPortrait && tag == landscapeTag)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The old click listener is cleared before the row is rebound.
            val resolvedView = if (convertView != null && isTagMatching(convertView.tag.toString())) {
                convertView.apply { setOnClickListener(null) }
            } else {
                LayoutInflater.from(context).inflate(UiResourceIds.tournament_players_item, null)
            }
            // If there is no item at this position, the row is returned without rebinding.
            getItem(position)?.let { player ->
                val textControlPosition = resolvedView.findViewById<TextControl>(ViewIds2.tournamentList_position).apply {
                    text = "${player.rank}."
                }
                val textControlRemainingGames = resolvedView.findViewById<TextControl>(ViewIds2.tournamentList_remainingGames).apply {
                    text = Formatter.formatDashIfZeroInt(player.seat).toString()
                }
                val imageControlSpectator = resolvedView.findViewById<ImageControl>(ViewIds2.tournamentList_spectator)
                val sep = resolvedView.findViewById<Guideline>(ViewIds2.tournamentList_guideline)
                val chatExtendedPlayerNick = resolvedView.findViewById<ChatExtendedPlayerNick>(ViewIds2.chatExtendedPlayerNick).apply {
                    setPositionAtList(position)
                    setNick(player.displayName)
                    setNickColor(
                        ColorPalette.getPlayerStyle(
                            accountsManager,
                            player.playerId,
                            player.vipLevel.value,
                            player.vipLevelValue
                        )
                    )

                    // A recycled row may still be registered under this position, so disconnected
                    // players are removed from the animator and their alphas reset.
                    if (player.isConnected) {
                        portraitBinder.putItem(position, this)
                    } else {
                        portraitBinder.removeItem(position)
                        resetAlphas()
                    }
                }
                val textControlPoints = resolvedView.findViewById<TextControl>(ViewIds2.tournamentList_points).apply {
                    // The balance is shown compactly, with its scale suffix in a separate control.
                    text = Formatter.formatCompactOrDash(player.balance)
                }
                val textControlPointsSuffix = resolvedView.findViewById<TextControl>(ViewIds2.tournamentList_pointsSuffix).apply {
                    text = Formatter.getScaleSuffix(player.balance)
                }

                // Rank and points use the highlighted colour for online players and the default
                // colour otherwise.
                if (player.isOnline) {
                    val color = ColorPalette.getColor2(ResourceIds.highlightedText)
                    textControlPosition.setTextColor(color)
                    textControlPoints.setTextColor(color)
                    textControlPointsSuffix.setTextColor(color)
                } else {
                    val color = ColorPalette.getColor2(ResourceIds.defaultText)
                    textControlPosition.setTextColor(color)
                    textControlPoints.setTextColor(color)
                    textControlPointsSuffix.setTextColor(color)
                }

                val container = resolvedView.findViewById<ConstraintLayout>(ViewIds2.tournamentList_container)
                // Each bind clones the container's current constraints and rewires the nick's
                // start side, since a recycled row may carry the other layout. Here 6 and 7 are
                // ConstraintSet.START and END.
                ConstraintSet().also { constraintSet ->
                    // Connect name to previous view (either spectator icon or sep)
                    when {
                        player.isSpectator -> {
                            constraintSet.clone(container)
                            // Spectators get the nick attached to the spectator icon's end with a
                            // 6dp margin. Others attach to the guideline with no margin.
                            constraintSet.setMargin(chatExtendedPlayerNick.id, 6, AppUtils.dpToPxInt(6))
                            constraintSet.connect(chatExtendedPlayerNick.id, 6, imageControlSpectator.id, 7)
                        }
                        else -> {
                            constraintSet.clone(container)
                            constraintSet.setMargin(chatExtendedPlayerNick.id, 6, 0)
                            constraintSet.connect(chatExtendedPlayerNick.id, 6, sep.id, 7)
                        }
                    }

                    constraintSet.applyTo(container)
                }
                // Spectators hide rank, seat and points and show only the spectator icon.
                textControlPosition.setVisibleOrGone(!player.isSpectator)
                textControlRemainingGames.setVisibleOrGone(!player.isSpectator)
                textControlPoints.setVisibleOrGone(!player.isSpectator)
                textControlPointsSuffix.setVisibleOrGone(!player.isSpectator)
                imageControlSpectator.setVisibleOrGone(player.isSpectator)

                // A long click reports onItemClick and consumes the event.
                resolvedView.setOnLongClickListener {
                    listener?.onItemClick(player.playerId, it)
                    true
                }

                resolvedView.setOnClickListener {
                    // A click reports the player id and whether the player is connected.
                    listener?.onItemSelected(player.playerId, player.isConnected)
                }

                resolvedView.setOnTouchListener { v, event ->
                    listener?.onTouch(v, event)
                    // Returning false lets the click and long-click listeners still fire after the
                    // touch is forwarded.
                    false
                }

                resolvedView.setBackgroundColor(Color.TRANSPARENT)
            }
            return resolvedView
        }

        fun setPortrait(isPortrait: Boolean) {
            // This only stores the flag. Existing rows keep their layout until getView checks
            // their tag on reuse.
            if (this.isPortrait != isPortrait) {
                this.isPortrait = isPortrait
            }
        }

        fun release() {
            // The row listeners read listener when they fire, so after this call clicks and
            // touches on existing rows do nothing.
            portraitBinder.release()
            view = null
            listener = null
        }
    }
}
