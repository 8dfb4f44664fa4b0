package app.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the "fcm_token" broadcast that CloudMessagingService sends for a new push token and
 * hands the token to its listener until release is called.
 */
class FcmTokenReceiver(private var listener: FcmTokenListener?) : BroadcastReceiver() {

    interface FcmTokenListener {
        fun onTokenReceived(token: String)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val token = intent.getStringExtra("fcm_token")
        if (!token.isNullOrEmpty()) {
            listener?.onTokenReceived(token)
        }
    }

    fun release() {
        listener = null
    }
}
