/*
 * Builds a GamePresenter from the ErrorHandlerImpl and GameController singletons for the
 * activity-scoped lookup in GameFragment.
 */
package app.flow2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.errors.ErrorHandlerImpl
import app.main.GameController

public class GameViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val errorHandler = ErrorHandlerImpl.getInstance()
        val notifier = GameController.getInstance().getEngineRef()
        // Returns a GamePresenter regardless of modelClass.
        return GamePresenter(errorHandler, notifier) as T
    }
}
