/*
 * Builds each requested view model as a GameViewModel from the error-handler and game-controller
 * singletons, casting it to whatever type the provider asked for.
 */
package com.garvirio.casinoGame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.errors.ErrorHandlerImpl
import app.main.GameController

class GameViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GameViewModel(ErrorHandlerImpl.getInstance(), GameController.getInstance().engineRef) as T
    }
}
