/*
 * Bridges the login screens to the shared login manager. UI calls on this view model are forwarded
 * to the manager, and the manager's observer callbacks come back as LoginEvent objects published
 * on one LiveData. The constructor takes the manager from the game controller, registers it for
 * events and subscribes this model as its observer; onCleared unsubscribes it. Events raised by
 * the methods go through emit, which sets the event at once when the LiveData has an active
 * observer and otherwise appends it to a pending list. That list is replayed in order and emptied
 * by start or by an APP_IN_FOREGROUND notification, while the Facebook flows run through a
 * separate FacebookManager whose success callbacks hand back to the login manager.
 */
package app.account;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garvirio.gamecommon.baseGame.managers.FacebookManager;
import com.garvirio.gamecommon.baseGame.managers.LoginManager;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;

import app.lobby.AppTypes;
import app.login.LoginData;
import app.main.GameApplication;
import app.main.GameController;
import app.referrer.UpdatePrefs;
import app.text.AppUtils;
import app.ui.Account;
import app.ui.ChatUserState;
import app.ui.PrivacySettings;
import app.game2.FirstStatisticsResponse;
import app.switchaccount.SwitchAccountModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LoginViewModel extends ViewModel implements LoginManager.LoginObserver {

    /**
     * Events emitted while the LiveData had no active observer, kept in emission order; duplicates
     * are kept too, so the same singleton can appear several times. The list is emptied only by
     * the foreground replay in onNotification.
     */
    private final ArrayList<LoginEvent> pendingEvents = new ArrayList();
    /**
     * Shared login manager taken from the game controller; the request methods delegate to it, and
     * its results arrive through the LoginObserver methods below.
     */
    private LoginManager authManager;
    /**
     * One instance per view model, used by both Facebook flows; each flow registers a new callback
     * on it for every attempt.
     */
    private FacebookManager socialManager;
    /**
     * The single outlet for LoginEvent values; getState exposes it read-only, so only this class
     * can push events.
     */
    private final MutableLiveData<LoginEvent> state;

    public LoginViewModel() {
        LoginManager loginManager = GameController.getInstance().getMainModule();
        Intrinsics.checkNotNullExpressionValue(loginManager, "getInstance().authManager");
        this.authManager = loginManager;
        // state must exist before addObserver below, because any callback the manager makes goes
        // straight into emit on this field.
        this.state = new MutableLiveData();
        this.authManager.registerForEvents();
        this.authManager.addObserver(this);
        // Only constructed here; Facebook callbacks are registered later, once per login attempt.
        this.socialManager = new FacebookManager();
    }

    /**
     * Bit 0 of the mask marks loginScreen as omitted and replaces it with UNDEFINED. For example,
     * navigateDefault$default(vm, null, 1, null) ends in navigate(UNDEFINED) and emits Reset,
     * while a mask of 0 uses the screen exactly as passed.
     */
    public static /* synthetic */ void navigateDefault$default(LoginViewModel viewModel, AppTypes.LoginScreen loginScreen, int i, Object obj) {
        if ((i & 1) != 0) {
            loginScreen = AppTypes.LoginScreen.UNDEFINED;
        }
        viewModel.navigate(loginScreen);
    }

    @Override
    protected void onCleared() {
        // Unsubscribing stops the shared manager from calling back into a model that has been
        // cleared.
        this.authManager.removeObserver(this);
        super.onCleared();
    }

    /**
     * Runs the updater once on the calling thread with the LiveData as its argument; the replay in
     * onNotification uses it to set each queued event.
     */
    private <T> void updateState(MutableLiveData<T> source, Function1<? super MutableLiveData<T>, Unit> updater) {
        updater.invoke(source);
    }

    // Events are queued while nobody observes and replayed when the app returns to the foreground.
    private void emit(MutableLiveData<LoginEvent> liveData, LoginEvent event) {
        // LiveData counts an observer as active only while its lifecycle owner is at least
        // started. Events fired while the screen is stopped are therefore queued rather than set,
        // because setting them would leave only the last one for the observer to see.
        if (!liveData.hasActiveObservers()) {
            this.pendingEvents.add(event);
        } else {
            // setValue must run on the main thread, so both the manager's callbacks and the UI
            // calls that emit have to arrive on it.
            liveData.setValue(event);
        }
    }

    public final LiveData<LoginEvent> getState() {
        return this.state;
    }

    /** Hands the events queued while nobody observed to the observer just subscribed. */
    public final void start() {
        // Call this after observing getState. Otherwise the replayed values meet no active
        // observer, and the LiveData keeps only the last of them.
        onNotification(NotificationCenter.NotificationType.APP_IN_FOREGROUND);
    }

    public final void navigate(AppTypes.LoginScreen destinationFragment) {
        Intrinsics.checkNotNullParameter(destinationFragment, "destinationFragment");
        // UNDEFINED never leaves this method as a Navigate. navigate(UNDEFINED) emits the Reset
        // singleton, while navigate(LOGIN) emits Navigate(LOGIN).
        if (AppTypes.LoginScreen.UNDEFINED == destinationFragment) {
            emit(this.state, LoginEvent.Reset.instance);
        } else {
            emit(this.state, new LoginEvent.Navigate(destinationFragment));
        }
    }

    @Override
    public void showLoginDialog(AppTypes.LoginScreen action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Unlike navigate, this wraps the manager's screen as a Navigate even when it is
        // UNDEFINED; there is no mapping to Reset.
        emit(this.state, new LoginEvent.Navigate(action));
    }

    @Override
    public void onPrivacySettings(PrivacySettings result) {
        Intrinsics.checkNotNullParameter(result, "result");
        emit(this.state, new LoginEvent.PrivacyResult(result));
    }

    /**
     * Each show helper emits a fresh Navigate. LoginEvent does not override equals, so repeated
     * calls produce distinct events that observers receive one by one.
     */
    public final void showLoginTop() {
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.LOGIN_TOP));
    }

    public final void showLogin() {
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.LOGIN));
    }

    public final void showRegister() {
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.REGISTER));
    }

    public final void showRemindPassword() {
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.REMIND_PASSWORD));
    }

    public final void showLoading() {
        // Three events go out in a fixed order: the spinner screen, then a Navigate(UNDEFINED)
        // sent directly rather than through navigate so it is not turned into Reset, then Idle.
        // With no active observer, all three are queued in that order.
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.SPIN_LOADER));
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.UNDEFINED));
        emit(this.state, LoginEvent.Idle.instance);
    }

    /** Forgets a nick the player removed from the login screen's list. */
    public final void removeNick(String nick) {
        // The nick goes to the store with no null check, unlike the other inputs in this class.
        GameController.getInstance().getStore().deleteNick(nick);
    }

    /** Resets the login state without navigating. */
    public final void resetLogin() {
        // Passing null sets the LiveData to null when an observer is active, or queues a null
        // entry that the replay sets later. Observers of getState must therefore accept a null
        // value.
        emit(this.state, null);
    }

    public final void showIdle() {
        // Emits the Cancel singleton; the Idle event is sent only by showLoading.
        emit(this.state, LoginEvent.Cancel.instance);
    }

    public final void emitClear() {
        emit(this.state, LoginEvent.Clear.instance);
    }

    public final void setPrivacySettings(PrivacySettings privacySettings) {
        Intrinsics.checkNotNullParameter(privacySettings, "privacySettings");
        // Only sends the request to the manager; nothing is emitted here.
        this.authManager.requestPrivacySettings(privacySettings);
    }

    public final void confirmPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // The second argument is the current account's stored password, so the caller supplies
        // only the new one. changePassword below instead takes both passwords from the caller.
        this.authManager.changePassword(password, this.authManager.getCurrentAccount().getPassword());
    }

    public final void checkTermsAccepted() {
        // A missing key counts as not accepted, so a device without the key gets TermsRequired
        // first; only a stored true goes straight to guest login.
        if (!AppUtils.getPreferences().getBoolean("terms_for_device_use_accepted", false)) {
            emit(this.state, LoginEvent.TermsRequired.instance);
        } else {
            this.authManager.loginAsGuest();
        }
    }

    public final void acceptTerms() {
        // Skips the preference check made in checkTermsAccepted and does not itself store the
        // acceptance flag.
        this.authManager.loginAsGuest();
    }

    public final void showWebView(AppTypes.TermsUrl webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        emit(this.state, new LoginEvent.OpenWebView(webView));
    }

    public final void navigateToLogin() {
        // Emits the same event as showLogin.
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.LOGIN));
    }

    public final void emitLoginData() {
        MutableLiveData<LoginEvent> mutableLiveData = this.state;
        // The manager must return saved login data; a null result throws at the check below rather
        // than emitting an event with a null payload.
        LoginData loginData = this.authManager.getSavedLoginState();
        Intrinsics.checkNotNullExpressionValue(loginData, "authManager.loginData");
        emit(mutableLiveData, new LoginEvent.LoginDataLoaded(loginData));
    }

    public final void emitAccountId() {
        LoginManager loginManager = this.authManager;
        // Reads the manager's currentLogin field directly. AccountId has no null check, so this
        // event may carry null.
        emit(this.state, new LoginEvent.AccountId(loginManager.currentLogin));
    }

    public final void refreshAuth() {
        // Only calls requestDisconnect; nothing is emitted here.
        this.authManager.requestDisconnect();
    }

    public final void setPlayerId(long playerId) {
        // The id is passed to requestPromoAuth unchanged; nothing is emitted here.
        this.authManager.requestPromoAuth(playerId);
    }

    public final void login(String nick, String password, boolean remember) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(password, "password");
        this.authManager.loginWithClubAccount(nick, password, remember);
    }

    public final void setLoginData(LoginData loginData) {
        Intrinsics.checkNotNullParameter(loginData, "loginData");
        this.authManager.restoreLoginState(loginData);
    }

    public final void switchAccount() {
        // The Navigate is sent first, so the switch-account screen is requested before the
        // account-list event that loadSwitchAccount emits right after it.
        emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.SWITCH_ACCOUNT));
        loadSwitchAccount();
    }

    public final void loadSwitchAccount() {
        MutableLiveData<LoginEvent> mutableLiveData = this.state;
        // Throws at the check if the manager has no account list, so a SwitchAccount event always
        // carries a model.
        SwitchAccountModel switchAccountModel = this.authManager.getAccountList();
        Intrinsics.checkNotNullExpressionValue(switchAccountModel, "authManager.switchAccountModel");
        emit(mutableLiveData, new LoginEvent.SwitchAccount(switchAccountModel));
    }

    public final void register(String nick, String password, String partnerCode) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
        // All three strings must be non-null; empty strings pass through to registerClubAccount
        // unchanged.
        this.authManager.registerClubAccount(nick, password, partnerCode);
    }

    public final void requestVerification(String email, String phone) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Both values are required to be non-null and are sent together in one request; nothing is
        // emitted here.
        this.authManager.requestAccountCreate(email, phone);
    }

    public final void checkNickname(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        this.authManager.requestNickCheck(nick);
    }

    public final void connectFacebook(Fragment fragment, CallbackManager callbackManager) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(callbackManager, "callbackManager");
        // With a cached SDK token the link is resubmitted at once, and neither the fragment nor
        // the callbackManager is used.
        AccessToken cachedToken = AccessToken.getCurrentAccessToken();
        if (cachedToken != null) {
            this.authManager.resubmitFacebookLink();
            return;
        }
        // A new callback is registered on every attempt; a failed login emits nothing here, so the
        // screens receive no event for it.
        this.socialManager.registerCallbacks(callbackManager, new FacebookManager.FacebookManagerCallback() {
            @Override
            public void onLoginSuccess(String token, String userId) {
                Intrinsics.checkNotNullParameter(token, "token");
                Intrinsics.checkNotNullParameter(userId, "userId");
                // The token and user id are checked for null but not forwarded, because
                // resubmitFacebookLink takes no arguments.
                authManager.resubmitFacebookLink();
            }

            @Override
            public void onLoginFailed() {
            }
        });
        // Logging out first ends any SDK session before the new login starts; loginWithFacebook,
        // by contrast, logs in directly.
        this.socialManager.logOut();
        this.socialManager.logIn(fragment);
    }

    public final ChatUserState getUser() {
        // The user comes from the manager's onConnected call, which must return non-null or the
        // check below throws.
        ChatUserState user = this.authManager.onConnected();
        Intrinsics.checkNotNullExpressionValue(user, "authManager.user");
        return user;
    }

    public final void changePassword(String newPassword, String currentPassword) {
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(currentPassword, "currentPassword");
        this.authManager.changePassword(newPassword, currentPassword);
    }

    public final void loginWithAccount(Account account, String password) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(password, "password");
        // Delegates to switchLogin with the password typed for that saved account; nothing is
        // emitted here.
        this.authManager.switchLogin(account, password);
    }

    public final void emitUserData() {
        MutableLiveData<LoginEvent> mutableLiveData = this.state;
        ChatUserState user = this.authManager.onConnected();
        Intrinsics.checkNotNullExpressionValue(user, "authManager.user");
        emit(mutableLiveData, new LoginEvent.UserProfile(user));
    }

    public final void emitUserAndAccount() {
        MutableLiveData<LoginEvent> mutableLiveData = this.state;
        ChatUserState user = this.authManager.onConnected();
        Intrinsics.checkNotNullExpressionValue(user, "authManager.user");
        // Both the user and the current account must be non-null; if either check fails, no event
        // is emitted.
        Account playerAccount = this.authManager.getCurrentAccount();
        Intrinsics.checkNotNullExpressionValue(playerAccount, "authManager.playerAccount");
        emit(mutableLiveData, new LoginEvent.UserWithAccount(user, playerAccount));
    }

    public final void setSwitchAccountModel(SwitchAccountModel switchAccountModel) {
        Intrinsics.checkNotNullParameter(switchAccountModel, "switchAccountModel");
        // Hands the model to the manager to save; nothing is emitted here.
        this.authManager.saveAccountEntry(switchAccountModel);
    }

    public final void loginWithFacebook(Fragment fragment, CallbackManager callbackManager) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(callbackManager, "callbackManager");
        AccessToken cachedToken = AccessToken.getCurrentAccessToken();
        // A cached SDK token skips the login UI and goes straight to the manager with its token
        // and user id.
        if (cachedToken != null) {
            loginWithToken(cachedToken.getToken(), cachedToken.getUserId());
            return;
        }
        this.socialManager.registerCallbacks(callbackManager, new FacebookManager.FacebookManagerCallback() {
            @Override
            public void onLoginSuccess(String token, String userId) {
                Intrinsics.checkNotNullParameter(token, "token");
                Intrinsics.checkNotNullParameter(userId, "userId");
                loginWithToken(token, userId);
            }

            @Override
            public void onLoginFailed() {
                emit(state, LoginEvent.ConnectSuccess.instance);
            }
        });
        // The callback registered just above is in place before logIn starts the flow, so the
        // result has somewhere to go.
        this.socialManager.logIn(fragment);
    }

    public final void requestEmailCode(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.authManager.requestEmailChange(email);
    }

    private void loginWithToken(String token, String userId) {
        // The cached-token path and the SDK success callback both use this method, so both send
        // the same pair to the manager.
        this.authManager.loginWithFacebookAccount(token, userId);
    }

    public final void verifyEmail(String code, String email) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(email, "email");
        this.authManager.requestEmailConfirm(code, email);
    }

    public final void requestPhoneCode(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.authManager.requestTelVerify(phone);
    }

    public final void verifyPhone(String code, String phone) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.authManager.requestTelConfirm(code, phone);
    }

    public final void updateNickname(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        this.authManager.requestNickChange(nick);
    }

    public final void remindPassword(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        this.authManager.requestRemindPassword(nick);
    }

    public final void registerWithCode(String nick, String password, String partnerCode) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
        // Goes to loginWithNormalAccount, whereas register uses registerClubAccount; both take the
        // same three strings.
        this.authManager.loginWithNormalAccount(nick, password, partnerCode);
    }

    @Override
    public void onEmailConfirm(boolean success) {
        // The confirmation flag travels in the Busy event; observers read it through getBusy.
        emit(this.state, new LoginEvent.Busy(success));
    }

    @Override
    public void onErrorMessage(AppTypes.ErrorCode error, String params) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(params, "params");
        // params must be non-null; the error code and its parameter string travel together in one
        // Error event.
        emit(this.state, new LoginEvent.Error(error, params));
    }

    @Override
    public void onAccountError(Account account, AppTypes.ErrorCode error) {
        // The account argument is not forwarded and the error code is not null-checked, so
        // AccountError may carry null.
        emit(this.state, new LoginEvent.AccountError(error));
    }

    @Override
    public void onFacebookLogout() {
        // Only ends the SDK session; no event reaches getState.
        this.socialManager.logOut();
    }

    @Override
    public void onInitData() {
        emit(this.state, LoginEvent.Refresh.instance);
    }

    @Override
    public void onLoginCancelled() {
        // Cancelled is a different singleton from Cancel, which showIdle emits, so observers must
        // tell the two apart.
        emit(this.state, LoginEvent.Cancelled.instance);
    }

    @Override
    public void onSuccess() {
        emit(this.state, LoginEvent.Success.instance);
    }

    @Override
    public void onDisconnected() {
        emit(this.state, LoginEvent.Disconnected.instance);
    }

    @Override
    public void onUnauthorized() {
        emit(this.state, LoginEvent.Unauthorized.instance);
    }

    @Override
    public void onLogout() {
        emit(this.state, LoginEvent.Logout.instance);
    }

    @Override
    public void onDismissed() {
        emit(this.state, LoginEvent.Dismissed.instance);
    }

    @Override
    public void onPromoToken(String pToken, long createdAt, long expiresAt) {
        Intrinsics.checkNotNullParameter(pToken, "pToken");
        // Both time values are passed through unchanged with no check of their order.
        emit(this.state, new LoginEvent.TokenReceived(pToken, createdAt, expiresAt));
    }

    @Override
    public void onPlayerChanged(ChatUserState user) {
        Intrinsics.checkNotNullParameter(user, "user");
        // UserLoaded always goes first, then an optional Onboarding, then exactly one navigation
        // event.
        emit(this.state, new LoginEvent.UserLoaded(user));
        // Onboarding is added only after an in-app update, whichever screen is chosen below.
        if (new UpdatePrefs().isAfterInAppUpdate()) {
            emit(this.state, LoginEvent.Onboarding.instance);
        }
        LoginEvent.Navigate resultFragment = new LoginEvent.Navigate(AppTypes.LoginScreen.UNDEFINED);
        // Only the lobby scene with no stored onboarding gets ON_BOARDING. Scene LOBBY with
        // hasOnboarding false emits Navigate(ON_BOARDING); any other scene, or LOBBY with
        // onboarding stored, emits the Navigate(UNDEFINED) built above, which is not turned into
        // Reset.
        if (GameApplication.getCurrentScene() != AppTypes.GameId.LOBBY || GameController.getInstance().getStore().hasOnboarding()) {
            emit(this.state, resultFragment);
        } else {
            emit(this.state, new LoginEvent.Navigate(AppTypes.LoginScreen.ON_BOARDING));
        }
    }

    @Override
    public void onLoginEnabled(boolean enabled) {
        // The flag goes into Verified, not Enabled; onEnabledChanged below is the method that uses
        // Enabled.
        emit(this.state, new LoginEvent.Verified(enabled));
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        emit(this.state, new LoginEvent.Enabled(enabled));
    }

    @Override
    public void onProgressVisible(boolean visible) {
        emit(this.state, new LoginEvent.ProgressVisible(visible));
    }

    @Override
    public void onNickCheckResult(LoginManager.NickCheckResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The nick-check result travels as an AuthResult event.
        emit(this.state, new LoginEvent.AuthResult(result));
    }

    @Override
    public void onProfileUpdated() {
        emit(this.state, LoginEvent.Resume.instance);
    }

    @Override
    public void onRemindResult(LoginManager.RemindPasswordResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The password-reminder result travels as a ConnectResult event.
        emit(this.state, new LoginEvent.ConnectResult(result));
    }

    @Override
    public void onStatistics(FirstStatisticsResponse firstStatisticsDataResponse) {
        Intrinsics.checkNotNullParameter(firstStatisticsDataResponse, "firstStatisticsDataResponse");
        emit(this.state, new LoginEvent.FirstStats(firstStatisticsDataResponse));
    }

    @Override
    public void onTelVerifyResult(boolean phoneVerified) {
        // The phone flag travels in the Loading event; observers read it through getLoading.
        emit(this.state, new LoginEvent.Loading(phoneVerified));
    }

    @Override
    public void onTermsRequired() {
        // Emits the same singleton as checkTermsAccepted, so observers see both paths the same
        // way.
        emit(this.state, LoginEvent.TermsRequired.instance);
    }

    public final void onNotification(NotificationCenter.NotificationType id, Object... pParams) {
        Intrinsics.checkNotNullParameter(pParams, "pParams");
        // Only APP_IN_FOREGROUND is handled. Any other type is ignored, and pParams is never read,
        // though it must be non-null.
        if (NotificationCenter.NotificationType.APP_IN_FOREGROUND == id) {
            // The replay calls setValue directly instead of emit, so nothing is queued again even
            // if no observer is active. For example, replaying [Navigate(LOGIN), Success] with no
            // active observer leaves only Success as the current value.
            updateState(this.state, state -> {
                Iterator<LoginEvent> iterator = this.pendingEvents.iterator();
                while (iterator.hasNext()) {
                    state.setValue(iterator.next());
                }
                return Unit.INSTANCE;
            });
            // The list is cleared only after every queued event has been set, so each one is
            // replayed once.
            this.pendingEvents.clear();
        }
    }

    /**
     * Base type for every event on getState. Each subclass is either a payload class built per
     * emit or a singleton with one shared instance, and none overrides equals, so payload events
     * compare by identity.
     */
    public abstract static class LoginEvent {

        private LoginEvent() {
        }

        /**
         * Subclasses reach the private constructor through this one by passing null; the marker is
         * never read.
         */
        public LoginEvent(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Holds the error code together with its parameter string; both are required and are set
         * only in the constructor.
         */
        public static final class Error extends LoginEvent {

            private String params;
            private AppTypes.ErrorCode error;

            public final String getParams() {
                return params;
            }

            public final AppTypes.ErrorCode getError() {
                return error;
            }

            public Error(AppTypes.ErrorCode error, String params) {
                super(null);
                Intrinsics.checkNotNullParameter(error, "error");
                Intrinsics.checkNotNullParameter(params, "params");
                this.error = error;
                this.params = params;
            }
        }

        /**
         * Unlike Error, its constructor makes no null check, so getError may return null.
         */
        public static final class AccountError extends LoginEvent {

            private AppTypes.ErrorCode error;

            public AccountError(AppTypes.ErrorCode error) {
                super(null);
                this.error = error;
            }

            public final AppTypes.ErrorCode getError() {
                return error;
            }
        }

        /**
         * Wraps the settings passed to onPrivacySettings, which must be non-null.
         */
        public static final class PrivacyResult extends LoginEvent {

            private PrivacySettings result;

            public PrivacyResult(PrivacySettings privacySettings) {
                super(null);
                Intrinsics.checkNotNullParameter(privacySettings, "result");
                this.result = privacySettings;
            }

            public final PrivacySettings getResult() {
                return result;
            }
        }

        /**
         * Carries the promo token and its two time values exactly as onPromoToken received them;
         * all fields are final.
         */
        public static final class TokenReceived extends LoginEvent {
            private final String token;
            private final long createdAt;
            private final long expiresAt;

            public TokenReceived(String token, long createdAt, long expiresAt) {
                super(null);
                Intrinsics.checkNotNullParameter(token, "token");
                this.token = token;
                this.createdAt = createdAt;
                this.expiresAt = expiresAt;
            }

            public final String getToken() {
                return token;
            }

            public final long getCreatedAt() {
                return createdAt;
            }

            public final long getExpiresAt() {
                return expiresAt;
            }
        }

        /**
         * Pairs the connected user with the current account; both are checked non-null and come
         * from emitUserAndAccount.
         */
        public static final class UserWithAccount extends LoginEvent {

            private final ChatUserState user;

            public final ChatUserState getUser() {
                return user;
            }

            private final Account account;

            public final Account getAccount() {
                return account;
            }

            public UserWithAccount(ChatUserState st, Account acc1) {
                super(null);
                Intrinsics.checkNotNullParameter(st, "user");
                Intrinsics.checkNotNullParameter(acc1, "account");
                this.user = st;
                this.account = acc1;
            }
        }

        public static final class LoginDataLoaded extends LoginEvent {

            private final LoginData loginData;

            public final LoginData getLoginData() {
                return loginData;
            }

            public LoginDataLoaded(LoginData loginData) {
                super(null);
                Intrinsics.checkNotNullParameter(loginData, "loginData");
                this.loginData = loginData;
            }
        }

        /**
         * Sent first by onPlayerChanged; UserProfile holds the same type but comes from
         * emitUserData.
         */
        public static final class UserLoaded extends LoginEvent {
            private final ChatUserState user;

            public UserLoaded(ChatUserState user) {
                super(null);
                Intrinsics.checkNotNullParameter(user, "user");
                this.user = user;
            }

            public final ChatUserState getUser() {
                return user;
            }
        }

        public static final class ConnectResult extends LoginEvent {

            private LoginManager.RemindPasswordResult result;

            public ConnectResult(LoginManager.RemindPasswordResult remindPasswordResult) {
                super(null);
                Intrinsics.checkNotNullParameter(remindPasswordResult, "result");
                this.result = remindPasswordResult;
            }

            public final LoginManager.RemindPasswordResult getResult() {
                return result;
            }
        }

        public static final class AuthResult extends LoginEvent {

            private LoginManager.NickCheckResult result;

            public AuthResult(LoginManager.NickCheckResult nickCheckResult) {
                super(null);
                Intrinsics.checkNotNullParameter(nickCheckResult, "result");
                this.result = nickCheckResult;
            }

            public final LoginManager.NickCheckResult getResult() {
                return result;
            }
        }

        /**
         * Busy, Loading, Enabled, Verified and ProgressVisible each hold one boolean set in the
         * constructor; the observer methods above fix which callback fills which event.
         */
        public static final class Busy extends LoginEvent {

            private boolean busy;

            public Busy(boolean busy) {
                super(null);
                this.busy = busy;
            }

            public final boolean getBusy() {
                return busy;
            }
        }

        public static final class Loading extends LoginEvent {

            private boolean loading;

            public Loading(boolean loading) {
                super(null);
                this.loading = loading;
            }

            public final boolean getLoading() {
                return loading;
            }
        }

        public static final class Enabled extends LoginEvent {

            private boolean enabled;

            public Enabled(boolean enabled) {
                super(null);
                this.enabled = enabled;
            }

            public final boolean getEnabled() {
                return enabled;
            }
        }

        public static final class Verified extends LoginEvent {

            private boolean verified;

            public Verified(boolean verified) {
                super(null);
                this.verified = verified;
            }

            public final boolean getVerified() {
                return verified;
            }
        }

        public static final class ProgressVisible extends LoginEvent {

            private boolean visible;

            public final boolean getVisible() {
                return visible;
            }

            public ProgressVisible(boolean visible) {
                super(null);
                this.visible = visible;
            }
        }

        public static final class AccountId extends LoginEvent {

            private final String accountId;

            public final String getAccountId() {
                return accountId;
            }

            public AccountId(String accountId) {
                super(null);
                this.accountId = accountId;
            }
        }

        public static final class SwitchAccount extends LoginEvent {

            private SwitchAccountModel switchAccountModel;

            public SwitchAccount(SwitchAccountModel switchAccountModel) {
                super(null);
                Intrinsics.checkNotNullParameter(switchAccountModel, "switchAccountModel");
                this.switchAccountModel = switchAccountModel;
            }

            public final SwitchAccountModel getSwitchAccountModel() {
                return switchAccountModel;
            }
        }

        /**
         * Each singleton below has a private constructor and one shared instance, so observers can
         * match it by reference or with instanceof.
         */
        public static final class Cancel extends LoginEvent {

            public static final Cancel instance = new Cancel();

            private Cancel() {
                super(null);
            }
        }

        public static final class Clear extends LoginEvent {

            public static final Clear instance = new Clear();

            private Clear() {
                super(null);
            }
        }

        public static final class Refresh extends LoginEvent {

            public static final Refresh instance = new Refresh();

            private Refresh() {
                super(null);
            }
        }

        public static final class ConnectSuccess extends LoginEvent {

            public static final ConnectSuccess instance = new ConnectSuccess();

            private ConnectSuccess() {
                super(null);
            }
        }

        public static final class Success extends LoginEvent {

            public static final Success instance = new Success();

            private Success() {
                super(null);
            }
        }

        public static final class Cancelled extends LoginEvent {

            public static final Cancelled instance = new Cancelled();

            private Cancelled() {
                super(null);
            }
        }

        public static final class Reset extends LoginEvent {

            public static final Reset instance = new Reset();

            private Reset() {
                super(null);
            }
        }

        public static final class OpenWebView extends LoginEvent {

            private final AppTypes.TermsUrl webView;

            public final AppTypes.TermsUrl getWebView() {
                return webView;
            }

            public OpenWebView(AppTypes.TermsUrl webView) {
                super(null);
                Intrinsics.checkNotNullParameter(webView, "webView");
                this.webView = webView;
            }
        }

        /**
         * Carries the target screen. UNDEFINED can reach this class from showLoading,
         * showLoginDialog and onPlayerChanged, whereas navigate turns it into Reset.
         */
        public static final class Navigate extends LoginEvent {

            private final AppTypes.LoginScreen destination;

            public final AppTypes.LoginScreen getDestination() {
                return destination;
            }

            public Navigate(AppTypes.LoginScreen type) {
                super(null);
                Intrinsics.checkNotNullParameter(type, "type");
                this.destination = type;
            }
        }

        /**
         * Emitted by onPlayerChanged after an in-app update, separately from
         * Navigate(ON_BOARDING).
         */
        public static final class Onboarding extends LoginEvent {

            public static final Onboarding instance = new Onboarding();

            private Onboarding() {
                super(null);
            }
        }

        public static final class TermsRequired extends LoginEvent {

            public static final TermsRequired instance = new TermsRequired();

            private TermsRequired() {
                super(null);
            }
        }

        public static final class Dismissed extends LoginEvent {

            public static final Dismissed instance = new Dismissed();

            private Dismissed() {
                super(null);
            }
        }

        public static final class Unauthorized extends LoginEvent {

            public static final Unauthorized instance = new Unauthorized();

            private Unauthorized() {
                super(null);
            }
        }

        public static final class UserProfile extends LoginEvent {

            private final ChatUserState user;

            public final ChatUserState getUser() {
                return user;
            }

            public UserProfile(ChatUserState user2) {
                super(null);
                Intrinsics.checkNotNullParameter(user2, "user");
                this.user = user2;
            }
        }

        public static final class Logout extends LoginEvent {

            public static final Logout instance = new Logout();

            private Logout() {
                super(null);
            }
        }

        public static final class Disconnected extends LoginEvent {

            public static final Disconnected instance = new Disconnected();

            private Disconnected() {
                super(null);
            }
        }

        public static final class Resume extends LoginEvent {

            public static final Resume instance = new Resume();

            private Resume() {
                super(null);
            }
        }

        /**
         * Emitted only by showLoading, as the last of its three events.
         */
        public static final class Idle extends LoginEvent {

            public static final Idle instance = new Idle();

            private Idle() {
                super(null);
            }
        }

        /**
         * Holds the statistics from onStatistics; the null check reports that callback's parameter
         * name.
         */
        public static final class FirstStats extends LoginEvent {

            private final FirstStatisticsResponse firstStatisticsData;

            public FirstStats(FirstStatisticsResponse firstStatisticsData) {
                super(null);
                Intrinsics.checkNotNullParameter(firstStatisticsData, "firstStatisticsDataResponse");
                this.firstStatisticsData = firstStatisticsData;
            }
        }
    }
}
