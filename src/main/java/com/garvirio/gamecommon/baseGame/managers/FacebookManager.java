/*
 * Connects the Facebook SDK login flow to an app-level FacebookManagerCallback. registerCallbacks
 * must be called first: it stores the callback and registers this object with the SDK's
 * CallbackManager. After that, logIn starts a read-permission login from a fragment, and the SDK
 * reports back through onSuccess, onCancel or onError. Success forwards the access token and user
 * id, and cancel and error both end in onLoginFailed. If a result arrives before registration,
 * each handler throws instead of calling back.
 */
package com.garvirio.gamecommon.baseGame.managers;

import kotlin.text.StringsKt;

import androidx.fragment.app.Fragment;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public final class FacebookManager implements FacebookCallback<LoginResult> {

    /**
     * The companion holds no members. Its marker constructor only delegates to the private
     * constructor.
     */
    public static final Companion Companion = new Companion(null);

    public interface FacebookManagerCallback {
        void onLoginSuccess(String token, String userId);
        void onLoginFailed();
    }


    /**
     * The SDK's shared LoginManager is fetched once, when this object is created.
     */
    private LoginManager loginManager = LoginManager.Companion.getInstance();
    private FacebookManagerCallback managerCallback;

    public final void registerCallbacks(CallbackManager callbackManager, FacebookManagerCallback managerCallback) {
        Intrinsics.checkNotNullParameter(callbackManager, "callbackManager");
        Intrinsics.checkNotNullParameter(managerCallback, "managerCallback");

        this.managerCallback = managerCallback;
        loginManager.registerCallback(callbackManager, this);
    }

    public final void logIn(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        // These are the read permissions requested at each login.
        String[] permissions = new String[]{"public_profile", "email", "user_friends"};
        loginManager.logInWithReadPermissions(fragment, CollectionsKt.listOf(permissions));
    }

    public final void logOut() {
        loginManager.logOut();
    }

    @Override
    public void onSuccess(LoginResult result) {
        Intrinsics.checkNotNullParameter(result, "result");

        FacebookManagerCallback facebookManagerCallback = null;

        // An unset callback is reported through Intrinsics.throwUninitializedPropertyAccessException, which throws, so the later call is
        // never made with null.
        FacebookManagerCallback facebookManagerCallback2 = this.managerCallback;
        if (facebookManagerCallback2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("facebookManagerCallback");
        } else {
            facebookManagerCallback = facebookManagerCallback2;
        }

        // The token and user id both come from the result's access token.
        String token = result.getAccessToken().getToken();
        String userId = result.getAccessToken().getUserId();
        facebookManagerCallback.onLoginSuccess(token, userId);
    }

    @Override
    public void onCancel() {
        FacebookManagerCallback facebookManagerCallback = this.managerCallback;
        if (facebookManagerCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("facebookManagerCallback");
            facebookManagerCallback = null;
        }
        facebookManagerCallback.onLoginFailed();
    }

    @Override
    public void onError(FacebookException error) {
        Intrinsics.checkNotNullParameter(error, "error");

        String message = error.getMessage();
        if (message != null) {
            // The prefix test is case-sensitive. A network error is reported in addition to the
            // failure callback below, not in place of it.
            if (StringsKt.startsWith(message, connectionFailureCode, false)) {
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.NETWORK_CANT_CONNECT_TO_SERVER);
            }
        }
        FacebookManagerCallback facebookManagerCallback = this.managerCallback;
        if (facebookManagerCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("facebookManagerCallback");
            facebookManagerCallback = null;
        }
        facebookManagerCallback.onLoginFailed();
    }

    private static final String connectionFailureCode = "CONNECTION_FAILURE";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
