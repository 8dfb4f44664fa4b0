/*
 * Shows a loading screen with an animated overlay while a login runs, and moves to the next login
 * screen based on the login view model's events. The overlay is created in onCreateView, shown in
 * the root view in onViewCreated and detached in onDestroyView, so it lasts only as long as the
 * fragment's view.
 */
package com.garvirio.gamecommon.baseGame.fragment.auth

import app.account.LoginViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.garvirio.gamecommon.baseGame.controls.AnimatedOverlayView
import app.lobby.AppTypes
import main.R

class LoadingFragment : BaseFragment() {
    private var animatedOverlayView: AnimatedOverlayView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        animatedOverlayView = AnimatedOverlayView(requireContext())
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cast assumes the root inflated from fragment_loading is a ViewGroup, the same one
        // the overlay was shown in.
        animatedOverlayView?.detach(view as ViewGroup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animatedOverlayView?.showIn(view as ViewGroup)
        loginViewModel.state.observe(viewLifecycleOwner) { event -> handleLoginEvent(event) }
    }

    private fun handleLoginEvent(event: LoginViewModel.LoginEvent?) {
        // Success and Cancelled both lead to LOGIN_TOP, Refresh leads to LOGIN, and Error resets
        // the login. A null or any other event is ignored.
        if (event is LoginViewModel.LoginEvent.Success || event is LoginViewModel.LoginEvent.Cancelled) {
            loginViewModel.navigate(AppTypes.LoginScreen.LOGIN_TOP)
        } else if (event is LoginViewModel.LoginEvent.Refresh) {
            loginViewModel.navigate(AppTypes.LoginScreen.LOGIN)
        } else if (event is LoginViewModel.LoginEvent.Error) {
            loginViewModel.resetLogin()
        }
    }

    companion object {

    }
}
