package app.club.event

import app.game.TableState
import app.ui.Player2

/**
 * What happened at a club table, as the table's views (seats, pot, timer, overlay) and the game's
 * scene see it. ClubGameViewModel and ClubGameFragment turn the presenter's callbacks into these.
 */
sealed class GameEvent {
    /** The table was loaded anew in the given mode; views drop what they showed. */
    class SeatsCleared(val mode: TableState.GameMode) : GameEvent()

    /** The table is waiting; the player holds no seat. */
    class TableRefreshEvent(val status: TableState.GameStatus) : GameEvent()

    /** The table is waiting and the player holds a seat. */
    class GameStartedEvent(val status: TableState.GameStatus) : GameEvent()

    class GameModeChangedEvent(val status: TableState.GameStatus) : GameEvent()

    /** The game starts at the given server time. */
    class CountdownStartedEvent(val seconds: Long, val isSeated: Boolean) : GameEvent()

    /**
     * The game is being played. The player's own seat, when there is one, is active and hides the
     * observer overlay; the timer counts down the time left.
     */
    class GameEndedEvent(
        val isActive: Boolean,
        val timeLeft: Long?,
        val keepBets: Boolean,
        val seat: TableState.Seat?,
    ) : GameEvent() {
        val isHidden: Boolean get() = seat != null
    }

    class GamerSeatedEvent(val seatIndex: Int, val gamer: Player2?) : GameEvent()

    /** The game ended: the seats with their points and the player's winnings. */
    class GameSummaryEvent(
        val gamers: ArrayList<TableState.Seat>,
        val winAmount: Long,
        val timeLeft: Long?,
    ) : GameEvent() {
        val isWinner: Boolean get() = winAmount > 0
    }

    /** The player's own seat finished its game. */
    object RoundFinishedEvent : GameEvent()

    object GameStoppedEvent : GameEvent()

    object GameAbortedEvent : GameEvent()

    object GameCancelledEvent : GameEvent()

    object IdleEvent : GameEvent()

    /** The player may move again (a request was answered, or the start was shown). */
    object TurnStartedEvent : GameEvent()

    /** A move was sent; the board waits for the answer. */
    object TurnEndedEvent : GameEvent()
}
