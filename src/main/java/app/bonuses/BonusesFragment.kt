/*
 * The fragment builds a vertical list inside a ScrollView in code and asks the server for the
 * bonus history when its view is created and on each later activation. Each answer clears the list
 * and rebuilds one text row per bonus. The first answer also tells the parent RewardsFragment that
 * this tab has loaded. rows is cleared with the view, so an answer that arrives after that changes
 * nothing.
 */
package app.bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.game.GameBonus
import app.lobby.AppTypes
import app.mail2.RewardsFragment
import app.net.msg.BonusHistoryRequest
import app.network.MessageDispatcher
import app.network.Request
import app.network.ServerCommandListener
import app.stats.TabContentFragment
import app.text.AppUtils
import app.text.PackedTime
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.TextControl

/**
 * The rewards host's game bonuses tab: the bonuses the player won in games, as the server's bonus
 * history (776, answered by S_CMD_GAME_BONUS_HISTORY) lists them, one row each.
 */
class BonusesFragment : TabContentFragment() {

    /**
     * This is null before onCreateView and after onDestroyView, and showHistory checks it.
     */
    private var rows: LinearLayout? = null
    /**
     * This records whether the host was already told, so it is told once per fragment.
     */
    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        rows = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isReady is set before the first request so that later activations fetch again, while an
        // activation before the view exists sends nothing.
        isReady = true
        requestHistory()
    }

    override fun activate() {
        super.activate()
        if (isReady) {
            requestHistory()
        }
    }

    override fun onDestroyView() {
        // Dropping the list makes a late server answer return early instead of filling a detached
        // view.
        rows = null
        super.onDestroyView()
    }

    private fun requestHistory() {
        MessageDispatcher.getInstance().sendCommand(BonusHistoryRequest(), object : ServerCommandListener {
            override fun onS_CMD_GAME_BONUS_HISTORY(request: Request?, history: ArrayList<GameBonus>) {
                showHistory(history)
            }
        })
    }

    private fun showHistory(history: ArrayList<GameBonus>) {
        val list = rows ?: return
        // Clearing first makes each answer replace the rows rather than append to them.
        list.removeAllViews()
        // An empty history gets one placeholder row, and the loop below then adds nothing.
        if (history.isEmpty()) {
            list.addView(TextControl(list.context).apply { text = AppUtils.localize("no_bonuses") })
        }
        for (bonus in history) {
            // The game id is the high part of the packed gid, read by PackedTime.getHigh.
            val game = AppTypes.GameId.fromId(PackedTime.getHigh(bonus.gid))
            // The timestamp is in seconds and is multiplied by 1000 to give the milliseconds the
            // formatter takes, so 1 becomes 1000.
            val date = Formatter.formatDateWithPattern("dd.MM.yyyy HH:mm", bonus.timestamp * 1000L)
            list.addView(TextControl(list.context).apply {
                text = String.format("%s  %s  %s", date, game.name, Formatter.formatInteger(bonus.cash))
            })
        }
        // The host waits for every tab to report once before it counts its content as loaded.
        if (!loaded) {
            // The flag is set before calling the host so that later answers skip this. The cast
            // requires the parent to be a RewardsFragment, or it throws ClassCastException.
            loaded = true
            (parentFragment as RewardsFragment).onTabLoaded()
        }
    }

    companion object {
        fun newInstance(): BonusesFragment = BonusesFragment()
    }
}
