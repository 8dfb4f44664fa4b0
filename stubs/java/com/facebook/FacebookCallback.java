// Stand-in for the Facebook SDK's com.facebook.FacebookCallback: told how a login ended. With the
// stand-in LoginManager every login ends cancelled.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
