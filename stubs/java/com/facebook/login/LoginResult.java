// Stand-in for the Facebook SDK's com.facebook.login.LoginResult: the token a successful login
// gives. The stand-in LoginManager signs nobody in, so none is made.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
