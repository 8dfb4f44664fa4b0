/*
 * Passes scene events to Android observers through a LiveData that holds only the latest event.
 * Both clearEvents and clearState set it to null, so a new observer gets null rather than a past
 * event.
 */
package app.graphics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SlotsGdxViewModel : GdxGameViewModel() {

    /**
     * LiveData where slots game scene will publish actions (events) related to machinery.
     */
    val events: LiveData<Event>
        get() = mutableEvents

    private val mutableEvents = MutableLiveData<Event>()

    fun clearEvents() {
        mutableEvents.value = null
    }

    override fun clearState() {
        super.clearState()
        mutableEvents.value = null
    }

    override fun onSceneEvent(event: Event) {
        // Runs on viewModelScope's main dispatcher, which LiveData's setValue requires.
        viewModelScope.launch {
            mutableEvents.value = event
        }
    }

}
