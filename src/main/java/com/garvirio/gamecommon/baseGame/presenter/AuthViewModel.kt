/*
 * Turns authentication work into a single stream of UI events. Calls from the UI are either
 * forwarded to the auth manager or answered directly with an AuthEvent, and the manager's listener
 * callbacks come back as AuthEvent values too. Every event goes through emit: with an active
 * observer it is set on the LiveData at once, otherwise it waits in pendingEvents until an
 * APP_IN_FOREGROUND notification replays the queue in order. The view model registers with the
 * manager when built and unregisters in onCleared. Google sign-in runs in viewModelScope, and its
 * token is handed to the manager for either login or pairing.
 */
package com.garvirio.gamecommon.baseGame.presenter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvirio.gamecommon.baseGame.managers.AuthManager
import com.garvirio.gamecommon.baseGame.managers.GoogleAuthManager
import com.garvirio.gamecommon.util.NotificationCenter
import kotlinx.coroutines.launch
import l4.LoginData
import m5.StatisticsResponse
import q4.SwitchAccountModel
import v5.Prefs
import w3.AppContext
import w3.GameState
import x3.PlayerAccount
import x3.PrivacySettings
import x3.User
import z5.AuthTypes
import z5.AuthTypes.Destination
import z5.AuthTypes.Screen
import z5.AuthTypes.WebView
import d6.DeviceCheck

/**
 * Acts as the manager's listener, so most override methods do nothing but wrap their arguments in
 * the matching AuthEvent and emit it.
 */
class AuthViewModel(private val googleAuthManager: GoogleAuthManager) :
    ViewModel(), AuthManager.Listener {

    /**
     * Read once from the AppContext instance when the view model is built, and then used for every
     * forwarded call and for registering this listener.
     */
    private var authManager = AppContext.getInstance().authManager

    /**
     * Each subclass is a one-shot signal for the observer. Object events carry no data, and class
     * events carry the callback arguments or the manager values read at emit time.
     */
    sealed class AuthEvent {

        class ActionResultReceived(val result: AuthManager.ActionResult) : AuthEvent()
        class CheckResultReceived(val result: AuthManager.CheckResult) : AuthEvent()
        object PasswordRequired : AuthEvent()
        object Logout : AuthEvent()
        object SessionExpired : AuthEvent()
        class ToggleOne(val isEnabledOne: Boolean) : AuthEvent()
        class ToggleFour(val isEnabledFour: Boolean) : AuthEvent()
        class ToggleFive(val isEnabledFive: Boolean) : AuthEvent()

        class ToggleTwo(val isEnabledTwo: Boolean) : AuthEvent()
        class ToggleThree(val isEnabledThree: Boolean) : AuthEvent()
        object Refresh : AuthEvent()

        object Finish : AuthEvent()

        object Dismissed : AuthEvent()

        class PrivacySettingsReceived(val result: PrivacySettings) : AuthEvent()
        class UserUpdated(val user: User) : AuthEvent()
        class UserAccountLoaded(val user: User, val account: PlayerAccount) : AuthEvent()

        class SwitchAccount(val switchAccountModel: SwitchAccountModel) : AuthEvent()

        object LoginSucceeded : AuthEvent()
        class LoginDataLoaded(val loginData: LoginData) : AuthEvent()
        object Idle : AuthEvent()
        class ErrorOccurred(val error: AuthTypes.Error, val params: String) : AuthEvent()
        class ReferralCodeShown(val code: String?) : AuthEvent()
        class MessageShown(val errorMessage: String) : AuthEvent()
        object DeviceNotSupported : AuthEvent()
        object TermsRequired : AuthEvent()
        object Cancelled : AuthEvent()
        class ErrorReceived(val error: AuthTypes.Error?) : AuthEvent()
        object TermsNotAccepted : AuthEvent()
        object NoDestination : AuthEvent()
        object Empty : AuthEvent()
        class DestinationChanged(val type: Destination) : AuthEvent()
        class WebViewOpened(val webView: WebView) : AuthEvent()
        class StatisticsLoaded(val firstStatisticsDataResponse: StatisticsResponse) : AuthEvent()
        object Reset : AuthEvent()
        class UserLoaded(val user: User) : AuthEvent()
        class TokenReceived(val token: String, val startTime: Long, val endTime: Long) :
            AuthEvent()
    }

    /**
     * LiveData holds only the latest event and hands it to any observer that subscribes later, so
     * the last emitted event can reach a new observer a second time.
     */
    private val state: MutableLiveData<AuthEvent> = MutableLiveData()
    /**
     * Keeps events emitted while no observer is active, in emit order, including duplicates and
     * with no size limit; it is emptied only by the foreground replay.
     */
    private val pendingEvents = ArrayList<AuthEvent>()


    /**
     * The listener is added after start, so only callbacks the manager sends after this
     * registration reach the view model.
     */
    init {

        authManager.start()
        authManager.addObserver(this)
    }

    fun onPairingStarted(activityContext: Context) {

    }

    /**
     * Runs the block with this LiveData as its receiver, so code inside can call emit on it
     * without naming state.
     */
    private fun <T> MutableLiveData<T>.withState(block: MutableLiveData<T>.() -> Unit) =
        block()

    /**
     * The default UNDEFINED becomes NoDestination, not a DestinationChanged event. For example,
     * navigateTo() emits NoDestination, while navigateTo(Destination.LOGIN) emits
     * DestinationChanged(LOGIN).
     */
    fun navigateTo(destinationFragment: AuthTypes.Destination = AuthTypes.Destination.UNDEFINED) {
        if (Destination.UNDEFINED == destinationFragment) {
            state.emit(AuthEvent.NoDestination)
        } else {
            state.emit(AuthEvent.DestinationChanged(destinationFragment))
        }
    }

    /**
     * hasActiveObservers is true only while an observer's lifecycle is at least STARTED. Setting
     * value dispatches right away to active observers and must happen on the main thread.
     */
    private fun MutableLiveData<AuthEvent>.emit(event: AuthEvent) {
        if (!this.hasActiveObservers()) {
            pendingEvents.add(event) // Save event for later
        } else {
            this.value = event
        }
    }


    override fun onPrivacySettingsReceived(result: PrivacySettings) {
        state.emit(AuthEvent.PrivacySettingsReceived(result))
    }

    fun requestAuthentication() {
        // The referral code is nullable, and a null code is emitted unchanged.
        state.emit(AuthEvent.ReferralCodeShown(authManager.referralCode))
    }

    /**
     * ON_BOARDING is chosen only when the current screen is LOBBY and onboarding is not completed.
     * Every other case emits DestinationChanged(UNDEFINED), unlike navigateTo, which turns
     * UNDEFINED into NoDestination.
     */
    fun checkOnBoarding() {
        state.emit(
            if (GameState.currentScreen() == Screen.LOBBY && !AppContext.getInstance()
                    .settings().isOnBoardingCompleted()
            )
                AuthEvent.DestinationChanged(Destination.ON_BOARDING)
            else AuthEvent.DestinationChanged(
                Destination.UNDEFINED
            )
        )
    }

    override fun onDestinationChanged(action: Destination) {
        state.emit(AuthEvent.DestinationChanged(action))
    }

    fun showLoginData() {
        state.emit(AuthEvent.LoginDataLoaded(authManager.loginData))
    }

    fun login(nick: String, password: String, remember: Boolean) {
        authManager.login(nick, password, remember)
    }


    /**
     * Emits the destination change first and then the switch-account model, and a queued pair is
     * replayed in the same order.
     */
    fun switchAccount() {
        state.emit(AuthEvent.DestinationChanged(Destination.SWITCH_ACCOUNT))
        showSwitchAccountModel()
    }

    fun showCancelled() {
        state.emit(AuthEvent.Cancelled)
    }

    public fun showLogin() {
        state.emit(AuthEvent.DestinationChanged(Destination.LOGIN))
    }

    /**
     * Only APP_IN_FOREGROUND has an effect. A null event or any other type falls through to the
     * empty branch, and pParams are not read.
     */
    fun onNotification(event: NotificationCenter.NotificationType?, vararg pParams: Any) {
        when (event) {
            // On return to the foreground, the queue is emptied and its events are replayed in
            // their original order.
            NotificationCenter.NotificationType.APP_IN_FOREGROUND -> {
                // LiveData keeps only its latest value, so events go through emit and are queued
                // again while no observer is active.
                state.withState {
                    val events = ArrayList(pendingEvents)
                    // The queue is cleared before the loop, so an event queued again while the
                    // loop runs is kept for the next replay.
                    pendingEvents.clear()
                    events.forEach {
                        // The queued events are passed through emit, so an event replayed while
                        // the observer is still inactive is queued again.
                        this.emit(it) // Re-emit the event
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * With an active observer, all three events are delivered one after another. Only Refresh
     * remains as the LiveData value afterwards.
     */
    fun showSpinner() {
        state.emit(AuthEvent.DestinationChanged(Destination.SPIN_LOADER))
        state.emit(AuthEvent.DestinationChanged(Destination.UNDEFINED))
        state.emit(AuthEvent.Refresh)
    }

    override fun onLoginSucceeded() {
        state.emit(AuthEvent.LoginSucceeded)
    }

    override fun onToggleTwo(enabled: Boolean) {
        state.emit(AuthEvent.ToggleTwo(enabled))
    }

    fun checkTerms() {
        // A missing preference reads as false, so a device that never stored the flag gets
        // TermsNotAccepted, and the manager is not asked to proceed.
        if (Prefs.getPreferences().getBoolean("terms_for_device_use_accepted", false)) {
            authManager.proceed()
        } else {
            state.emit(AuthEvent.TermsNotAccepted)
        }

    }

    override fun onToggleThree(enabled: Boolean) {
        state.emit(AuthEvent.ToggleThree(enabled))
    }

    fun refreshSession() {
        authManager.refreshSession()
    }

    override fun onActionResult(result: AuthManager.ActionResult) {

        state.emit(AuthEvent.ActionResultReceived(result))
    }

    fun registerAccount(nick: String, password: String, partnerCode: String) {

        authManager.registerAccount(nick, password, partnerCode)
    }


    override fun onTermsRequired() {
        state.emit(AuthEvent.TermsRequired)
    }

    fun registerWithPartner(nick: String, password: String, partnerCode: String) {

        authManager.registerWithPartner(nick, password, partnerCode)
    }


    fun sendContact(email: String, phone: String) {
        authManager.sendContact(email, phone)
    }

    public fun checkNick(nick: String) {
        authManager.checkNick(nick)

    }

    fun checkPassword(password: String) {
        authManager.checkPassword(password)
    }


    fun openWebView(webView: WebView) {
        state.emit(AuthEvent.WebViewOpened(webView))
    }

    fun showLoginScreen() {
        state.emit(AuthEvent.DestinationChanged(Destination.LOGIN))
    }

    fun showLoginTop() {
        state.emit(AuthEvent.DestinationChanged(Destination.LOGIN_TOP))
    }

    fun showRegister() {
        state.emit(AuthEvent.DestinationChanged(Destination.REGISTER))
    }

    fun showRemindPassword() {
        state.emit(AuthEvent.DestinationChanged(Destination.REMIND_PASSWORD))
    }

    override fun onDismissed() {

        state.emit(AuthEvent.Dismissed)
    }

    fun confirmAccount(account: PlayerAccount, password: String) {
        authManager.confirmAccount(account, password)
    }

    fun showSwitchAccountModel() {
        state.emit(AuthEvent.SwitchAccount(authManager.getSwitchAccountModel()))
    }


    override fun onToggleFive(enabled: Boolean) {
        state.emit(AuthEvent.ToggleFive(enabled))
    }

    override fun onSessionExpired() {
        state.emit(AuthEvent.SessionExpired)
    }

    fun setSwitchAccountModel(switchAccountModel: SwitchAccountModel) {
        authManager.setSwitchAccountModel(switchAccountModel)
    }

    /**
     * The coroutine is cancelled when viewModelScope ends. A successful sign-in passes the token,
     * user id and nonce to pairWithToken, and an error string is emitted as MessageShown.
     */
    fun pairWithGoogle(activityContext: Context) {
        viewModelScope.launch {
            googleAuthManager.signIn(
                activityContext,
                onSuccess = { token, userId, nonce ->
                    authManager.pairWithToken(
                        token,
                        userId,
                        nonce
                    )
                },
                onErrorReceived = {
                    state.emit(AuthEvent.MessageShown(it))
                })
        }
    }

    override fun onCheckResult(result: AuthManager.CheckResult) {
        state.emit(AuthEvent.CheckResultReceived(result))
    }

    fun checkNickAvailability(nick: String) {
        authManager.checkNickAvailability(nick)
    }

    fun checkNickTaken(nick: String) {
        authManager.checkNickTaken(nick)
    }

    override fun onPasswordRequired() {
        state.emit(AuthEvent.PasswordRequired)
    }

    override fun onIdle() {
        state.emit(AuthEvent.Idle)
    }

    fun checkEmail(email: String) {
        authManager.checkEmail(email)
    }

    /**
     * UserLoaded is always emitted first. DeviceNotSupported follows only when a freshly created
     * DeviceCheck reports the device as unsupported.
     */
    override fun onUserLoaded(user: User) {
        state.emit(AuthEvent.UserLoaded(user))
        if (DeviceCheck().isNotSupported()) {
            state.emit(AuthEvent.DeviceNotSupported)
        }

    }

    fun checkPhone(phone: String) {
        authManager.checkPhone(phone)
    }

    override fun onTokenReceived(pToken: String, startTime: Long, endTime: Long) {
        state.emit(AuthEvent.TokenReceived(pToken, startTime, endTime))
    }

    fun showFinish() {
        state.emit(AuthEvent.Finish)
    }

    override fun onLogout() {
        state.emit(AuthEvent.Logout)
    }

    /**
     * Reads the manager's current user at call time, so the event holds whatever user the manager
     * has then.
     */
    fun showUser() {
        state.emit(AuthEvent.UserUpdated(authManager.user))
    }


    /**
     * Calls proceed without the terms check that checkTerms applies first.
     */
    fun refresh() {
        authManager.proceed()
    }

    override fun onReset() {
        state.emit(AuthEvent.Reset)
    }

    override fun onStatisticsLoaded(firstStatisticsDataResponse: StatisticsResponse) {
        state.emit(AuthEvent.StatisticsLoaded(firstStatisticsDataResponse))
    }

    fun setTimeout(timeout: Long) {
        authManager.setTimeout(timeout)
    }

    fun changePassword(newPassword: String, currentPassword: String) {
        authManager.changePassword(newPassword, currentPassword)
    }

    fun setLoginData(loginData: LoginData) {
        authManager.setLoginData(loginData)
    }


    fun showAccount() {
        // Reads the user and the player account from the manager at call time and sends them
        // together in one event.
        state.emit(AuthEvent.UserAccountLoaded(authManager.getUser(), authManager.getPlayerAccount()))
    }

    fun verifyCode(code: String, email: String) {
        authManager.verifyCode(code, email)
    }

    /**
     * Removing the listener stops further callbacks. Events still in pendingEvents are never
     * replayed and are dropped with the view model.
     */
    override fun onCleared() {

        authManager.removeObserver(this)
        super.onCleared()

    }

    fun verifyPhone(code: String, phone: String) {
        authManager.verifyPhone(code, phone)
    }

    override fun onToggleFour(enabled: Boolean) {
        state.emit(AuthEvent.ToggleFour(enabled))
    }

    fun updatePrivacy(privacySettings: PrivacySettings) {
        authManager.updatePrivacy(privacySettings)
    }


    /**
     * The error and its params string pass through unchanged.
     */
    override fun onError(error: AuthTypes.Error, params: String) {
        state.emit(AuthEvent.ErrorOccurred(error, params))
    }

    override fun onEmpty() {
        state.emit(AuthEvent.Empty)
    }

    override fun onToggleOne(enabled: Boolean) {
        state.emit(AuthEvent.ToggleOne(enabled))
    }

    /**
     * The account argument is dropped, so only the error, which may be null, reaches the observer.
     */
    override fun onErrorReceived(account: PlayerAccount?, error: AuthTypes.Error?) {
        state.emit(AuthEvent.ErrorReceived(error))
    }

    /**
     * Exposes the state as read-only LiveData, so the UI can observe it but only this class can
     * emit.
     */
    fun getStateData(): LiveData<AuthEvent> = state

    fun getUser(): User {
        return authManager.getUser()
    }

    /**
     * This path is the same as pairWithGoogle, except that a successful sign-in goes to
     * loginWithToken and not to pairWithToken.
     */
    fun loginWithGoogle(activityContext: Context) {
        viewModelScope.launch {
            googleAuthManager.signIn(
                activityContext,
                onSuccess = { token, userId, nonce ->
                    authManager.loginWithToken(
                        token,
                        userId,
                        nonce
                    )
                },
                onErrorReceived = {
                    state.emit(AuthEvent.MessageShown(it))
                })
        }
    }
}
