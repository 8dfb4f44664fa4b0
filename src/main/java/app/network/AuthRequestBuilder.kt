/*
 * Turns a login request into an Account, choosing the account kind by the request's numeric type.
 * It casts the request to the matching message class, copies that class's identifying fields into
 * a builder and sets the login type.
 */
package app.network

import app.net.msg.DeviceRegistrationRequest
import app.net.msg.NickPasswordRequest
import app.net.msg.SocialLoginRequest
import app.ui.Account
import app.ui.ChatUserState

class AuthRequestBuilder(private val request: Request) {

    fun build(): Account {
        // Any type other than the three handled below returns this default Account unchanged.
        var account = Account()
        when (request.type) {
            // nick and password login
            512 -> {
                // The cast throws ClassCastException if the type number and the request's class do
                // not agree.
                val npr = request as NickPasswordRequest
                account = Account.PlayerAccountBuilder()
                    .setNick(npr.nick)
                    .setType(ChatUserState.LoginType.NORMAL)
                    .build()
            }

            // Facebook login
            513 -> {
                val slr = request as SocialLoginRequest
                account = Account.PlayerAccountBuilder()
                    .setFbUid(slr.fbUid)
                    .setAuthToken(slr.accessToken)
                    .setType(ChatUserState.LoginType.FACEBOOK)
                    .build()
            }

            // device login
            514 -> {
                val drr = request as DeviceRegistrationRequest
                account = Account.PlayerAccountBuilder()
                    .setDeviceId(drr.deviceId)
                    .setType(ChatUserState.LoginType.DEVICE)
                    .build()
            }
        }
        return account
    }
}
