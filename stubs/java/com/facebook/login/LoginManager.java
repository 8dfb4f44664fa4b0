// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (no Facebook service here). It
// signs nobody in: a login ends cancelled at once, told to the callbacks registered with it.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginManager {
    public static final Companion Companion = new Companion();
    private static final LoginManager instance = new LoginManager();

    /** One callback per callback manager; a later registration under the same manager replaces it. */
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    private LoginManager() {
    }

    public final synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public final void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        ArrayList<FacebookCallback<LoginResult>> registered;
        synchronized (this) {
            registered = new ArrayList<>(callbacks.values());
        }
        for (FacebookCallback<LoginResult> callback : registered) {
            callback.onCancel();
        }
    }

    /** Nobody is signed in, so there is nothing to sign out. */
    public void logOut() {
    }

    public static final class Companion {
        private Companion() {
        }

        public LoginManager getInstance() {
            return instance;
        }
    }
}
