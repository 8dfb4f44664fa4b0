package app.club.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.club.event.GameEvent
import app.graphics.GdxGameViewModel

/**
 * Scene-side view model of a club table, shared by the table fragment and the game's scene
 * fragment: the table's events reach the scene through it.
 */
open class ClubGameBaseViewModel : GdxGameViewModel() {
    private val clubEvents = MutableLiveData<GameEvent?>()
    val clubEvent: LiveData<GameEvent?> = clubEvents

    open fun onClubGameEvent(event: GameEvent) {
        clubEvents.value = event
    }
}
