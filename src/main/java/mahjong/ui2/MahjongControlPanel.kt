package mahjong.ui2

import android.content.Context
import android.view.LayoutInflater
import app.club.controls.BaseGameView
import app.club.event.GameEvent
import app.club.state.GameCommand
import app.main.R
import com.brilevia.mahjong.view.MahjongBadgeActionButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import mahjong.action.MahjongAction

/**
 * The mahjong table's control panel: the start and leave commands of the club table, and the
 * prompt, shuffle and rollback assists, each with a badge counting the uses left. The table gives
 * the counts (def* from the table info, the others from the board) and the panel lowers them as
 * the assists are used.
 */
class MahjongControlPanel(context: Context) : BaseGameView(context) {
    private val promptButton: MahjongBadgeActionButtonControl
    private val shuffleButton: MahjongBadgeActionButtonControl
    private val rollbackButton: MahjongBadgeActionButtonControl
    private var listener: MahjongActionListener? = null
    private var rollbackAvailable = false
    private var playing = false

    var defPromptCount: Short = 0
    var defShuffleCount: Short = 0
    var defRollbackCount: Short = 0

    var promptCount: Short = 0
        set(value) {
            field = value
            promptButton.badgeLabel = value
            updateButtonStates()
        }
    var shuffleCount: Short = 0
        set(value) {
            field = value
            shuffleButton.badgeLabel = value
            updateButtonStates()
        }
    var rollbackCount: Short = 0
        set(value) {
            field = value
            rollbackButton.badgeLabel = value
            updateButtonStates()
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_mahjong_control_panel, this, true)
        promptButton = view.findViewById(R.id.mahjongPromptButton)
        shuffleButton = view.findViewById(R.id.mahjongShuffleButton)
        rollbackButton = view.findViewById(R.id.mahjongRollbackButton)
        promptButton.setOnClickListener { listener?.onButtonAction(promptButton, MahjongAction.ShowRecordAction) }
        shuffleButton.setOnClickListener { listener?.onButtonAction(shuffleButton, MahjongAction.ShowRulesAction) }
        rollbackButton.setOnClickListener { listener?.onButtonAction(rollbackButton, MahjongAction.OpenRoomAction) }
        view.findViewById<TextControl>(R.id.mahjongStartButton).setOnClickListener { receiver?.onAction(GameCommand.SitOut) }
        view.findViewById<TextControl>(R.id.mahjongLeaveButton).setOnClickListener { receiver?.onAction(GameCommand.Game) }
        updateButtonStates()
    }

    fun setMahjongBroadcastReceiver(listener: MahjongActionListener?) {
        this.listener = listener
    }

    fun setRollbackAvailable(available: Boolean) {
        rollbackAvailable = available
        updateButtonStates()
    }

    /** A button is tappable only while playing and with uses left. */
    fun updateButtonStates() {
        show(promptButton, playing && promptCount > 0)
        show(shuffleButton, playing && shuffleCount > 0)
        show(rollbackButton, playing && rollbackAvailable && rollbackCount > 0)
    }

    private fun show(button: MahjongBadgeActionButtonControl, clickable: Boolean) {
        if (clickable) button.showClickable() else button.showDisabled()
    }

    fun decrementSeats() {
        if (promptCount > 0) promptCount = (promptCount - 1).toShort()
    }

    fun decrementRounds() {
        if (shuffleCount > 0) shuffleCount = (shuffleCount - 1).toShort()
    }

    fun undoPick() {
        if (rollbackCount > 0) rollbackCount = (rollbackCount - 1).toShort()
    }

    /** While a move is checked, the assists wait. */
    fun dimInactiveButtons() {
        promptButton.showDisabled()
        shuffleButton.showDisabled()
        rollbackButton.showDisabled()
    }

    fun hidePrompt() {
        promptButton.hide()
    }

    fun showPromptIfAvailable() {
        if (promptCount > 0) listener?.onButtonAction(promptButton, MahjongAction.ShowRecordAction)
    }

    fun showShuffleIfAvailable() {
        if (shuffleCount > 0) listener?.onButtonAction(shuffleButton, MahjongAction.ShowRulesAction)
    }

    /** As the scene's onActionEvent: a move sent (TurnEnded) and its answer (TurnStarted) keep the game playing; the answer ends the move (onRoundEnded). */
    override fun dispatchEvent(event: GameEvent) {
        if (event is GameEvent.TurnEndedEvent) return dimInactiveButtons()
        if (event !is GameEvent.TurnStartedEvent) playing = event is GameEvent.GameEndedEvent && event.isActive
        if (event is GameEvent.TurnStartedEvent) listener?.onRoundEnded()
        updateButtonStates()
    }
}
