// Stand-in for the Facebook SDK's com.facebook.AccessToken: a signed-in user's token. The stand-in
// signs nobody in, so there is never a current token and none is made.
package com.facebook;

public final class AccessToken {
    public static final Companion Companion = new Companion();

    private final String token;
    private final String userId;

    private AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return Companion.getCurrentAccessToken();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Always null: nobody is signed in. */
        public AccessToken getCurrentAccessToken() {
            return null;
        }
    }
}
