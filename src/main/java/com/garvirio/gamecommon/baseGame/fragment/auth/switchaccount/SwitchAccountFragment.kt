/*
 * Lists the saved accounts so the user can log in to one with its password, start a new account or
 * remove one. Two view models drive the screen. The fragment-scoped SwitchAccountViewModel is
 * observed from onCreate, and the shared loginViewModel is observed once per view. Submitted and
 * deleted rows go to switchViewModel, and most of its events are handed on to loginViewModel.
 * loginViewModel events flow back into switchViewModel. The canSubmit flag is cleared on
 * LoginStarted and set again on most other outcomes, which stops a second login while one is
 * running.
 */
package com.garvirio.gamecommon.baseGame.fragment.auth.switchaccount

import app.account.LoginViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseFragment
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.RoomListener
import app.dialog.DefaultDialog
import app.dialog.DialogManager
import app.main.GameController
import main.R
import app.ui.Account
import app.switchaccount.SwitchAccountAdapter
import app.switchaccount.SwitchAccountListener
import app.switchaccount.SwitchAccountViewModel
import app.text.AppUtils
import app.lobby.AppTypes

class SwitchAccountFragment : BaseFragment(), SwitchAccountListener {
    /**
     * Created in onCreate through ViewModelFactory, so nothing may use it before onCreate has run.
     */
    private lateinit var switchViewModel: SwitchAccountViewModel
    /**
     * Holds the view references from onCreateView until onDestroyView and is null outside that
     * span, so every use checks it first.
     */
    private var switchAccountViews: SwitchAccountViews? = null
    // false while a login request is running, blocks further submits
    private var canSubmit: Boolean = true

    private fun onNewAccountClicked(view: View) {
        switchViewModel.showPasswordPrompt()
    }

    private fun onDismissClicked(view: View) {
        switchViewModel.cancelLogin()
    }

    /**
     * A SwitchAccount event passes its model into switchViewModel and reloads the list. Success
     * clears the stored password but leaves canSubmit as it is. Any other event, null included,
     * sets canSubmit back to true.
     */
    private fun handleLoginEvent(event: LoginViewModel.LoginEvent?) {
        if (event is LoginViewModel.LoginEvent.SwitchAccount) {
            switchViewModel.setSwitchAccountModel(event.switchAccountModel)
            switchViewModel.refreshAccounts()
        } else if (event is LoginViewModel.LoginEvent.Success) {
            switchViewModel.clearPassword()
        } else {
            canSubmit = true
        }
    }

    /**
     * Loaded accounts fill the list. Login requests, cancels, password prompts and model updates
     * are handed to loginViewModel, and a cancel navigates to UNDEFINED. LoginStarted only locks
     * submitting, and a null event does nothing.
     */
    private fun handleSwitchEvent(event: SwitchAccountViewModel.SwitchAccountEvent?) {
        if (event is SwitchAccountViewModel.SwitchAccountEvent.AccountsLoaded) {
            populateAccounts(
                event.accounts,
                event.currentAccount
            )
        } else if (event is SwitchAccountViewModel.SwitchAccountEvent.LoginRequested) {
            loginViewModel.loginWithAccount(
                event.account,
                event.password
            )
        } else if (event is SwitchAccountViewModel.SwitchAccountEvent.LoginCancelled) {
            loginViewModel.navigate(AppTypes.LoginScreen.UNDEFINED)
        } else if (event is SwitchAccountViewModel.SwitchAccountEvent.PasswordPrompt) {
            loginViewModel.showLogin()
        } else if (event is SwitchAccountViewModel.SwitchAccountEvent.LoginStarted) {
            canSubmit = false
        } else if (event is SwitchAccountViewModel.SwitchAccountEvent.ModelUpdated) {
            loginViewModel.setSwitchAccountModel(event.switchAccountModel)
        }
    }

    /**
     * Each load installs a fresh adapter rather than updating the old one. The fragment is passed
     * as listener so rows can call back into it. canSubmit is reset even when no view exists and
     * the list is skipped.
     */
    private fun populateAccounts(list: ArrayList<Account?>?, currentAccount: Account?) {
        canSubmit = true
        if (switchAccountViews != null) {
            switchAccountViews!!.recyclerViewAccounts.removeAllViews()
            switchAccountViews!!.recyclerViewAccounts
                .setAdapter(
                    SwitchAccountAdapter(
                        requireContext(),
                        list,
                        currentAccount,
                        iAvatarManager,
                        this
                    )
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        switchViewModel = ViewModelProvider(this, ViewModelFactory()).get(
            SwitchAccountViewModel::class.java
        )
        // Observed with the fragment as owner, not viewLifecycleOwner, so events can arrive while
        // no view exists; populateAccounts allows for that by checking switchAccountViews.
        switchViewModel.events.observe(this) { event -> handleSwitchEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_switch_account, container, false)
        val textControlTitle: TextControl = view.findViewById<TextControl>(R.id.switchAccount_title)
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.switchAccount_accountsList)
        val textControlNewAccount: TextControl = view.findViewById<TextControl>(R.id.switchAccount_newAccount)
        val imageControlDismiss: ImageControl = view.findViewById<ImageControl>(R.id.switchAccount_dismiss)

        switchAccountViews = SwitchAccountViews(
            textControlTitle, recyclerView,
            textControlNewAccount, imageControlDismiss
        )

        textControlNewAccount.setOnClickListener { view1 -> onNewAccountClicked(view1) }
        imageControlDismiss.setOnClickListener { view1 -> onDismissClicked(view1) }

        // Titles come from string keys localized and upper-cased through AppUtils rather than from
        // string resources.
        val logging: String = "logging"
        val localized: String = AppUtils.localizeUpperCase(logging)
        textControlTitle.setText(localized)

        val newAccount: String = "new_account"
        val newAccountLocalized: String = AppUtils.localizeUpperCase(newAccount)

        textControlNewAccount.setText(newAccountLocalized)

        // Turning off change animations keeps rows from cross-fading when one is rebound. The cast
        // throws if the animator is missing or not a SimpleItemAnimator.
        val itemAnimator = recyclerView.getItemAnimator() as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        recyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
        return view
    }

    /**
     * Resetting canSubmit lets a recreated view start unlocked. Clearing the adapter before
     * dropping the view references releases the list's rows along with the view.
     */
    override fun onDestroyView() {
        canSubmit = true
        val recyclerView: RecyclerView? = if (switchAccountViews != null)
            switchAccountViews!!.recyclerViewAccounts
        else
            null
        if (recyclerView != null) {
            recyclerView.setAdapter(null)
        }
        switchAccountViews = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginViewModel.state.observe(
            viewLifecycleOwner
        ) { event -> handleLoginEvent(event) }

        // Each new view asks for the account data again and logs a changeaccount analytics event.
        loginViewModel.loadSwitchAccount()
        Analytics.log(AnalyticsEvent2("changeaccount"))

    }

    /**
     * The keyboard is hidden even when the submit is dropped because a login is already running.
     */
    override fun onRowSubmitted(account: Account, password: String) {
        AppUtils.hideKeyboard(requireActivity())
        if (canSubmit) {
            switchViewModel.login(account, password)
        }
    }

    /**
     * The account is removed only when the dialog's primary button is pressed; the secondary
     * button closes it without effect.
     */
    override fun onRowDeleted(account: Account) {
        DialogManager.getInstance().showDefaultDialogWithListener(
            requireActivity(), "remove_account_dialog",
            object : DefaultDialog.DefaultDialogListener {
                override fun onPrimaryClicked() {
                    switchViewModel.removeAccount(account)
                }

                override fun onSecondaryClicked() {
                }
            })
    }

    /**
     * Scrolls so that the given row comes into view. The keyboard is hidden whether or not a view
     * exists.
     */
    override fun onPositionChanged(position: Int) {
        if (switchAccountViews != null) {
            (switchAccountViews!!.recyclerViewAccounts.getLayoutManager() as LinearLayoutManager).smoothScrollToPosition(
                switchAccountViews!!.recyclerViewAccounts, null, position
            )
        }
        AppUtils.hideKeyboard(requireActivity())
    }

    /**
     * Groups the four views found in onCreateView so they can be dropped together in
     * onDestroyView.
     */
    class SwitchAccountViews(
        textControlTitle: TextControl,
        recyclerViewAccounts: RecyclerView,
        textControlNewAccount: TextControl,
        imageControlDismiss: ImageControl
    ) {
        val textControlTitle: TextControl
        val recyclerViewAccounts: RecyclerView
        val textControlNewAccount: TextControl
        val imageControlDismiss: ImageControl

        init {
            this.textControlTitle = textControlTitle
            this.recyclerViewAccounts = recyclerViewAccounts
            this.textControlNewAccount = textControlNewAccount
            this.imageControlDismiss = imageControlDismiss
        }
    }

    /**
     * Always builds a SwitchAccountViewModel with the player service from the GameController
     * singleton, whatever class is asked for. The unchecked cast means this factory fits only
     * SwitchAccountViewModel.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val playerService: RoomListener =
                GameController.getInstance().playerService

            return SwitchAccountViewModel(playerService) as T
        }
    }

    companion object {

    }
}
