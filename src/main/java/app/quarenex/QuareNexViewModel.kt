package app.quarenex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.legendary.BelriTecInfo
import com.garvirio.gamecommon.baseGame.managers.SpinManager

/**
 * The legendary spin tab's data: asks the spin manager for the legendary spin info and hands each
 * answer on as a Loaded state.
 */
class QuareNexViewModel(private val spinManager: SpinManager) : ViewModel(), SpinManager.Observer {
    sealed class ViewState {
        class Loaded(val spinInfo: BelriTecInfo) : ViewState()
    }

    private val viewState = MutableLiveData<ViewState>()

    init {
        spinManager.addObserver(this)
    }

    fun getViewState(): LiveData<ViewState> = viewState

    fun loadInfo() {
        spinManager.reset()
    }

    /** Asks again only while the manager marks the legendary spin info as out of date. */
    fun refreshInfo() {
        if (spinManager.isLocked) {
            loadInfo()
        }
    }

    override fun onBelriTecInfo(belriTecInfoResponse: BelriTecInfo) {
        viewState.value = ViewState.Loaded(belriTecInfoResponse)
    }

    override fun onCleared() {
        spinManager.removeObserver(this)
        super.onCleared()
    }
}
