package com.garvirio.gamecommon.baseGame.managers;

import kotlin.text.StringsKt;

import androidx.fragment.app.Fragment;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import y8.m_2;
import y8.o_2;
import y8.r_2;

import y9.d0_2;
import y9.f0_2;

/**
 * Bridges the Facebook login SDK to a FacebookManagerCallback; registerCallbacks must run before
 * any result arrives.
 */
public final class FacebookManager implements o_2<f0_2> {

    public static final Companion Companion = new Companion(null);

    public interface FacebookManagerCallback {
        void onLoginSuccess(String token, String email);
        void onLoginFailed();
    }


    private d0_2 loginManager = d0_2.j.c();
    private FacebookManagerCallback managerCallback;

    public final void registerCallbacks(m_2 callbackManager, FacebookManagerCallback managerCallback) {
        Intrinsics.checkNotNullParameter(callbackManager, "callbackManager");
        Intrinsics.checkNotNullParameter(managerCallback, "managerCallback");

        this.managerCallback = managerCallback;
        loginManager.q(callbackManager, this);
    }

    public final void logIn(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        // Requests profile, email and friend-list permissions in one login.
        String[] strArr = new String[]{"public_profile", "email", "user_friends"};
        loginManager.k(fragment, CollectionsKt.listOf(strArr));
    }

    public final void logOut() {
        loginManager.m();
    }

    @Override
    public void b(f0_2 result) {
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

        String y = result.a().y();
        String z = result.a().z();
        facebookManagerCallback.onLoginSuccess(y, z);
    }

    @Override
    public void a() {
        FacebookManagerCallback facebookManagerCallback = this.managerCallback;
        if (facebookManagerCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("facebookManagerCallback");
            facebookManagerCallback = null;
        }
        facebookManagerCallback.onLoginFailed();
    }

    @Override
    public void c(r_2 error) {
        Intrinsics.checkNotNullParameter(error, "error");

        String message = error.getMessage();
        if (message != null) {
            // Only connection failures are reported to the error handler as network errors; the
            // callback learns of every error as a failed login.
            if (StringsKt.startsWith$default(message, connectionFailureCode, false, 2, null)) {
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
