// Stand-in for the Facebook SDK's com.facebook.CallbackManager: the handle a login callback is
// registered under with the stand-in LoginManager.
package com.facebook;

public interface CallbackManager {
    /** Makes the handle a login fragment registers its callback under. */
    final class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
