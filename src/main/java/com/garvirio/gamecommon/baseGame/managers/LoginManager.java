package com.garvirio.gamecommon.baseGame.managers;

import android.content.SharedPreferences;

import com.facebook.AccessToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

import app.errors.ErrorData;
import app.game2.FirstStatisticsResponse;
import app.lobby.AppTypes;
import app.login.LoginData;
import app.main.GameApplication;
import app.net.msg.DeviceRegistrationRequest;
import app.net.msg.DualIdTextPacket;
import app.net.msg.KeyValuePacket;
import app.net.msg.NamePacket;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendString;
import app.net.msg.PacketSendStrings;
import app.net.msg.PacketSendTwoStrings;
import app.net.msg.PostPacket;
import app.net.msg.PrivacySettingsRequest;
import app.net.msg.SearchPacket;
import app.net.msg.SocialLoginRequest;
import app.net.msg.TagPacket;
import app.net.msg.ValueRequest;
import app.network.AuthRequestBuilder;
import app.network.Request;
import app.settings.AccountDatabase;
import app.switchaccount.SwitchAccountModel;
import app.text.AppUtils;
import app.text.ReportingContext;
import app.ui.Account;
import app.ui.ChatUserState;
import app.ui.PrivacySettings;

/**
 * Signs the player in and keeps the session. After the server's welcome (500) it sends one login
 * request: nick and password (512), Facebook (513) or device (514). The answer 502 makes the
 * account current and asks for the first statistics (861), whose answer 862 completes the login.
 * Each step is reported to the LoginObserver instances.
 */
public class LoginManager extends BaseGameManager {

    public interface LoginObserver extends GameObserver {
        void showLoginDialog(AppTypes.LoginScreen action);

        void onPrivacySettings(PrivacySettings result);

        void onEmailConfirm(boolean success);

        void onErrorMessage(AppTypes.ErrorCode error, String params);

        void onAccountError(Account account, AppTypes.ErrorCode error);

        void onFacebookLogout();

        void onInitData();

        void onLoginCancelled();

        void onSuccess();

        void onDisconnected();

        void onUnauthorized();

        void onLogout();

        void onDismissed();

        void onPromoToken(String pToken, long createdAt, long expiresAt);

        void onPlayerChanged(ChatUserState user);

        void onLoginEnabled(boolean enabled);

        void onEnabledChanged(boolean enabled);

        void onProgressVisible(boolean visible);

        void onNickCheckResult(NickCheckResult result);

        void onProfileUpdated();

        void onRemindResult(RemindPasswordResult result);

        void onStatistics(FirstStatisticsResponse firstStatisticsDataResponse);

        void onTelVerifyResult(boolean phoneVerified);

        void onTermsRequired();
    }

    public enum NickCheckResult {
        AVAILABLE, WRONG, TAKEN
    }

    public enum RemindPasswordResult {
        SENT, WRONG_DATA, NOT_VERIFIED
    }

    /**
     * Replies and pushes this manager handles: welcome, login answer, new temporary password,
     * device registration, promo token, registration connect, nick check, account registration,
     * password reminder, account data changes and privacy settings.
     */
    private static final int[] EVENTS = {500, 502, 505, 511, 517, 551, 554, 560, 581, 683, 687, 689, 691, 693, 695, 851, 862};

    protected final ReportingContext context;
    protected final PlayerDataManager playerData;
    protected final ChatUserState player;
    /**
     * The nick (or device id for a guest) of the account that is signed in; null before login.
     */
    public String currentLogin;
    private Account currentAccount;
    private RoomListener sessionListener;
    /**
     * The login request waiting for the server's welcome; sent at once when the welcome came
     * already.
     */
    private Request pendingLogin;
    private String pendingPassword = "";
    private String currentPassword = "";
    private NickPasswordRequest pendingRegistration;
    private String pendingNick = "";
    private long promoGameId;
    private boolean welcomed;
    private boolean loggedIn;

    public LoginManager(ReportingContext context) {
        super(context.getSettings());
        this.context = context;
        this.playerData = context.getClock();
        this.player = this.playerData.getLocalPlayer();
    }

    /**
     * Repeated calls are harmless: the dispatcher adds a listener once per command.
     */
    public void registerForEvents() {
        registerEvents(this, EVENTS);
    }

    public void setLobby(RoomListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void resetData() {
        this.loggedIn = false;
        this.welcomed = false;
        this.pendingLogin = null;
        this.pendingRegistration = null;
    }

    /**
     * Tells observers that the player's data changed, after a subclass has updated it.
     */
    protected void notifyAccountChanged() {
        callObservers(observer -> ((LoginObserver) observer).onPlayerChanged(this.player));
    }

    private AccountDatabase store() {
        return this.context.getStore();
    }

    /**
     * Lower-case hex SHA-1 of the UTF-8 password; the server keeps only this form.
     */
    protected static String hashPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random id made once per installation and kept in the preferences.
     */
    protected String getDeviceId() {
        SharedPreferences prefs = AppUtils.getPreferences();
        String deviceId = prefs.getString("device_id", "");
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    private long getUserId() {
        if (this.currentAccount == null) {
            return 0L;
        }
        try {
            return Long.parseLong(this.currentAccount.getUid());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Sends the login at once when the server has welcomed this connection; otherwise it waits
     * for the welcome. A player already signed in is disconnected first, so the server sees one
     * login per connection.
     */
    private void startLogin(Request request, String password) {
        this.pendingLogin = request;
        this.pendingPassword = password;
        callObservers(observer -> ((LoginObserver) observer).onProgressVisible(true));
        if (this.loggedIn) {
            requestDisconnect();
        } else if (this.welcomed) {
            sendPendingLogin();
        }
    }

    private void sendPendingLogin() {
        Request request = this.pendingLogin;
        if (request != null) {
            this.pendingLogin = null;
            this.currentPassword = this.pendingPassword;
            this.communicationManager.sendCommand(request, this);
        }
    }

    /**
     * Without a waiting request the remembered nick and password are used, then the device
     * account once its terms are accepted; otherwise the first login screen is asked for.
     */
    @Override
    public void onN_CMD_WELCOME(int protocolVersion) {
        this.welcomed = true;
        if (this.pendingLogin == null) {
            AccountDatabase store = store();
            String nick = store.getRememberedNick();
            String password = store.getRememberedPassword();
            if (store.isRememberPassword() && nick != null && !nick.isEmpty() && password != null && !password.isEmpty()) {
                this.pendingLogin = new NickPasswordRequest(nick, hashPassword(password), 0L);
                this.pendingPassword = password;
            } else if (AppUtils.getPreferences().getBoolean("terms_for_device_use_accepted", false)) {
                this.pendingLogin = new DeviceRegistrationRequest(getDeviceId(), 0L, "");
                this.pendingPassword = "";
            } else {
                callObservers(observer -> ((LoginObserver) observer).showLoginDialog(AppTypes.LoginScreen.FIRST_LOGIN));
                return;
            }
        }
        sendPendingLogin();
    }

    /**
     * The account is built from the login request that this answer echoes, completed with the
     * server's user id and nick, stored, and made current; then the first statistics of the
     * current scene are requested.
     */
    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long userId, String nick, long clientSec, long serverTime) {
        Account account = authRequestBuilder.build();
        account.setUid(String.valueOf(userId));
        account.setNick(nick);
        account.setPassword(this.currentPassword);
        account.setLastLoggedTimestamp(serverTime);
        if (account.getDeviceId() == null || account.getDeviceId().isEmpty()) {
            account.setDeviceId(getDeviceId());
        }
        store().saveAccount(account);
        this.currentAccount = account;
        this.currentLogin = nick;
        this.loggedIn = true;
        this.player.setUid(userId);
        this.player.setNickname(nick);
        this.player.setDisplayName(nick);
        // the player's getNickName reads the title
        this.player.setTitle(nick);
        if (this.sessionListener != null) {
            this.sessionListener.onSessionStart();
        }
        this.communicationManager.sendCommand(new ValueRequest(GameApplication.getCurrentScene().id), this);
        callObservers(observer -> ((LoginObserver) observer).onProgressVisible(false));
        callObservers(observer -> ((LoginObserver) observer).onSuccess());
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse firstStatisticsResponse) {
        callObservers(observer -> ((LoginObserver) observer).onStatistics(firstStatisticsResponse));
    }

    /**
     * A refused request (41) is shown to the observers with its code; a refused login leaves the
     * player signed out.
     */
    @Override
    public void onErrorResponse(ErrorData errorData) {
        AppTypes.ErrorCode error = errorData.getError() != null ? errorData.getError() : AppTypes.ErrorCode.UNKNOWN;
        String params = errorData.getParams() != null ? errorData.getParams() : "";
        // the refusal comes on the connection's thread; the observers' view models live on the main one
        app.ui.ThreadUtils.post(() -> {
            callObservers(observer -> ((LoginObserver) observer).onProgressVisible(false));
            callObservers(observer -> ((LoginObserver) observer).onErrorMessage(error, params));
        });
    }

    @Override
    public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long accountId) {
        long now = System.currentTimeMillis();
        callObservers(observer -> ((LoginObserver) observer).onPromoToken(token, now, this.promoGameId));
    }

    @Override
    public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
        callObservers(observer -> ((LoginObserver) observer).onNickCheckResult(NickCheckResult.AVAILABLE));
    }

    /**
     * A registered account is signed in with the nick and password it was registered with.
     */
    @Override
    public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
        NickPasswordRequest registration = this.pendingRegistration;
        this.pendingRegistration = null;
        if (registration != null) {
            startLogin(registration, this.pendingPassword);
        }
    }

    @Override
    public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
        callObservers(observer -> ((LoginObserver) observer).onRemindResult(RemindPasswordResult.SENT));
    }

    @Override
    public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings privacySettings) {
        callObservers(observer -> ((LoginObserver) observer).onPrivacySettings(privacySettings));
    }

    @Override
    public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
        callObservers(observer -> ((LoginObserver) observer).onEmailConfirm(true));
    }

    @Override
    public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
        callObservers(observer -> ((LoginObserver) observer).onProfileUpdated());
    }

    @Override
    public void onS_CMD_VERIFY_TEL_RESULT(Request request, short result) {
        callObservers(observer -> ((LoginObserver) observer).onTelVerifyResult(result == 0));
    }

    @Override
    public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
        callObservers(observer -> ((LoginObserver) observer).onProfileUpdated());
    }

    @Override
    public void onS_CMD_SET_NICK_OK(Request request) {
        String nick = this.pendingNick;
        this.currentLogin = nick;
        if (this.currentAccount != null) {
            this.currentAccount.setNick(nick);
            store().saveAccount(this.currentAccount);
        }
        this.player.setNickname(nick);
        this.player.setDisplayName(nick);
        // the player's getNickName reads the title
        this.player.setTitle(nick);
        callObservers(observer -> ((LoginObserver) observer).onProfileUpdated());
    }

    @Override
    public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
        this.currentPassword = this.pendingPassword;
        if (this.currentAccount != null) {
            this.currentAccount.setPassword(this.currentPassword);
            store().saveAccount(this.currentAccount);
        }
        if (store().isRememberPassword() && this.currentLogin != null && this.currentLogin.equals(store().getRememberedNick())) {
            store().setRememberedPassword(this.currentPassword);
        }
        callObservers(observer -> ((LoginObserver) observer).onProfileUpdated());
    }

    public LoginData getSavedLoginState() {
        AccountDatabase store = store();
        return new LoginData(store.isRememberNick(), store.isRememberPassword(), store.getRememberedNick(),
                store.getRememberedPassword(), store.getNickPasswords(), store.getNicks());
    }

    public void restoreLoginState(LoginData loginData) {
        AccountDatabase store = store();
        store.setRememberNick(loginData.isNickRemembered());
        store.setRememberPassword(loginData.isPasswordRemembered());
        store.setRememberedNick(loginData.getRememberedNick());
        store.setRememberedPassword(loginData.getRememberedPassword());
    }

    public void loginWithClubAccount(String nick, String password, boolean remember) {
        AccountDatabase store = store();
        store.setRememberNick(remember);
        store.setRememberPassword(remember);
        store.setRememberedNick(remember ? nick : "");
        store.setRememberedPassword(remember ? password : "");
        startLogin(new NickPasswordRequest(nick, hashPassword(password), 0L), password);
    }

    public void loginWithFacebookAccount(String token, String userId) {
        startLogin(new SocialLoginRequest(userId, token, 0L), "");
    }

    /**
     * Links the Facebook account of the SDK's current token to the signed-in user.
     */
    public void resubmitFacebookLink() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            startLogin(new SocialLoginRequest(token.getUserId(), token.getToken(), getUserId()), this.currentPassword);
        }
    }

    /**
     * The guest login signs in with this installation's device id and records that its terms
     * were accepted.
     */
    public void loginAsGuest() {
        AppUtils.getPreferences().edit().putBoolean("terms_for_device_use_accepted", true).apply();
        startLogin(new DeviceRegistrationRequest(getDeviceId(), 0L, ""), "");
    }

    public void switchLogin(Account account, String password) {
        String fbUid = account.getFbUid();
        String nick = account.getAccountNick();
        if (fbUid != null && !fbUid.isEmpty()) {
            startLogin(new SocialLoginRequest(fbUid, account.getAuthToken(), 0L), "");
        } else if (nick != null && !nick.isEmpty()) {
            String pass = password.isEmpty() ? account.getPassword() : password;
            startLogin(new NickPasswordRequest(nick, hashPassword(pass), 0L), pass);
        } else {
            startLogin(new DeviceRegistrationRequest(account.getDeviceId(), 0L, ""), "");
        }
    }

    /**
     * Registration (559) carries the nick, the hashed password and the partner code; the
     * account is signed in when the server confirms it.
     */
    public void registerClubAccount(String nick, String password, String partnerCode) {
        this.pendingRegistration = new NickPasswordRequest(nick, hashPassword(password), 0L);
        this.pendingPassword = password;
        this.communicationManager.onCallback(new PostPacket(nick, hashPassword(password), 0L, 0L, partnerCode));
    }

    /**
     * The same registration, made for the signed-in guest, so the club account keeps its data.
     * With nobody signed in, a nick without a password (the social screen's new account, whose
     * Facebook sign-in is a stand-in) signs in this device's guest with the partner code once the
     * terms of device use are accepted (else they are asked for); the device login carries no
     * nick, so the guest has the server's.
     */
    public void loginWithNormalAccount(String nick, String password, String partnerCode) {
        if (this.currentAccount == null && password.isEmpty()) {
            if (AppUtils.getPreferences().getBoolean("terms_for_device_use_accepted", false)) {
                startLogin(new DeviceRegistrationRequest(getDeviceId(), 0L, partnerCode), "");
            } else {
                callObservers(observer -> ((LoginObserver) observer).onTermsRequired());
            }
            return;
        }
        this.pendingRegistration = new NickPasswordRequest(nick, hashPassword(password), getUserId());
        this.pendingPassword = password;
        this.communicationManager.onCallback(new PostPacket(nick, hashPassword(password), getUserId(), 0L, partnerCode));
    }

    public void requestNickCheck(String nick) {
        this.communicationManager.onCallback(new TagPacket(nick));
    }

    public void requestRemindPassword(String nick) {
        this.communicationManager.onCallback(new DualIdTextPacket(0L, 0L, nick, ""));
    }

    public void requestPrivacySettings(PrivacySettings privacySettings) {
        this.communicationManager.sendCommand(new PrivacySettingsRequest(privacySettings), this);
    }

    public void requestPromoAuth(long gameId) {
        this.promoGameId = gameId;
        this.communicationManager.sendRequest(516, this);
    }

    public void requestNickChange(String nick) {
        this.pendingNick = nick;
        this.communicationManager.sendCommand(new PacketSendString(nick), this);
    }

    public void requestEmailChange(String email) {
        this.communicationManager.sendCommand(new NamePacket(email), this);
    }

    public void requestEmailConfirm(String code, String email) {
        this.communicationManager.sendCommand(new PacketSendTwoStrings(code, email), this);
    }

    public void requestTelVerify(String phone) {
        this.communicationManager.sendCommand(new SearchPacket(phone), this);
    }

    public void requestTelConfirm(String code, String phone) {
        this.communicationManager.sendCommand(new PacketSendStrings(code, phone), this);
    }

    /**
     * Binds an e-mail address and a phone number to the account.
     */
    public void requestAccountCreate(String email, String phone) {
        requestEmailChange(email);
        requestTelVerify(phone);
    }

    /**
     * The current password goes first, the new one second, both hashed.
     */
    public void changePassword(String newPassword, String currentPassword) {
        this.pendingPassword = newPassword;
        this.communicationManager.sendCommand(new KeyValuePacket(hashPassword(currentPassword), hashPassword(newPassword)), this);
    }

    /**
     * Drops the session and reconnects; a waiting login goes out after the next welcome.
     */
    public void requestDisconnect() {
        this.loggedIn = false;
        this.welcomed = false;
        this.communicationManager.reconnect();
        callObservers(observer -> ((LoginObserver) observer).onDisconnected());
    }

    public SwitchAccountModel getAccountList() {
        Account current = this.currentAccount != null ? this.currentAccount : new Account(getDeviceId());
        return new SwitchAccountModel(store().getAccounts(), current);
    }

    /**
     * Accounts removed from the model are removed from the device.
     */
    public void saveAccountEntry(SwitchAccountModel switchAccountModel) {
        ArrayList<Account> kept = switchAccountModel.getAccounts();
        for (Account account : store().getAccounts()) {
            if (!kept.contains(account)) {
                store().deleteAccount(account);
            }
        }
    }

    public Account getCurrentAccount() {
        return this.currentAccount;
    }

    /**
     * The local player; its id and nick are set once the login is answered.
     */
    public ChatUserState onConnected() {
        return this.player;
    }
}
