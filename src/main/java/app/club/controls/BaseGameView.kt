package app.club.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.club.event.GameEvent
import app.game.TableState

/**
 * Control panel of a club table, placed in the table's button row. It follows the table's events
 * and sends the player's commands to the receiver.
 */
abstract class BaseGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    protected var receiver: GameBroadcastReceiver? = null
    protected var gameMode: TableState.GameMode = TableState.GameMode.NONE
    protected var finishingGame = false

    fun setBroadcastReceiver(receiver: GameBroadcastReceiver?) {
        this.receiver = receiver
    }

    open fun setMode(mode: TableState.GameMode) {
        gameMode = mode
    }

    /** While finishing, the panel offers no new game; the player declined to finish. */
    open fun setFinishing(finishing: Boolean) {
        finishingGame = finishing
    }

    abstract fun dispatchEvent(event: GameEvent)
}
