package base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.LoginViewModel
import app.main.GameController
import com.facebook.CallbackManager
import com.garvirio.gamecommon.baseGame.managers.AvatarManager

/**
 * Base of the login overlay's screens (loading, login, switch account, new password, onboarding).
 * They share the activity's LoginViewModel, so every screen sees the same login state.
 */
open class BaseFragment : Fragment() {

    val loginViewModel: LoginViewModel
        get() = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)

    val iAvatarManager: AvatarManager
        get() = GameController.getInstance().getEventManager()

    /** The handle the screen's Facebook login registers its callback under. */
    val facebookHost: CallbackManager by lazy { CallbackManager.Factory.create() }

    open fun clearViewCache() {
    }
}
