package app.club.controls

import app.club.state.GameCommand

/** Receives the commands of a club table's control panel. */
interface GameBroadcastReceiver {
    fun onAction(action: GameCommand)
}
