/*
 * Keeps the scene's current state in a LiveData that may be null. The show methods write it at
 * once, while resetGameScene and surfaceReady write it from a coroutine in viewModelScope.
 */
package app.graphics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

open class GdxGameViewModel : ViewModel() {
    private val mutableState = MutableLiveData<SceneState?>()
    val state: LiveData<SceneState?> = mutableState

    sealed class SceneState {
        object Loading : SceneState()
        object Error : SceneState()
        object Empty : SceneState()
        object SurfaceReady : SceneState()
        object Reset : SceneState()
    }

    /**
     * Null means no state, and observers that unwrap it with ?.let do nothing for it.
     */
    open fun clearState() {
        mutableState.value = null
    }

    fun showLoading() {
        mutableState.value = SceneState.Loading
    }

    fun showError() {
        mutableState.value = SceneState.Error
    }

    fun showEmpty() {
        mutableState.value = SceneState.Empty
    }

    fun resetGameScene() {
        // viewModelScope runs on the main dispatcher, so this write stays on the main thread as
        // LiveData.value requires, and it does not happen once the view model is cleared.
        viewModelScope.launch {
            mutableState.value = SceneState.Reset
        }
    }

    open fun surfaceReady() {
        viewModelScope.launch {
            mutableState.value = SceneState.SurfaceReady
        }
    }

    open fun onSceneEvent(event: Event) {
    }
}
