/*
 * Keeps this device's Firebase Cloud Messaging token, sends it to the game server and creates the
 * app's notification channels. At construction it registers for two server events and asks
 * FirebaseMessaging for the token asynchronously. It saves a non-empty result or reports a
 * failure. While an activity is attached, a broadcast receiver delivers later tokens, and each one
 * is saved and resubmitted at once through onSessionStart. The stored token goes out in
 * FcmTokenSubmitPacket on session start, and with the user id in FcmTokenPacket on session
 * timeout, both through the CallbackListener.
 */
package com.garvirio.gamecommon.baseGame.managers

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.lobby.AppTypes.ErrorCode
import app.errors.ErrorHandler
import app.main.GameApplication
import app.net.msg.FcmTokenPacket
import app.net.msg.FcmTokenSubmitPacket
import app.network.CallbackListener
import app.push.FcmTokenReceiver
import app.referrer.AppPrefs
import app.text.AppUtils
import app.text.Log2
import com.garvirio.gamecommon.util.FeatureFlags
import com.google.firebase.messaging.FirebaseMessaging

class CloudMessagingManager(private val iRequestSender: CallbackListener,
                            private val iErrorHandler: ErrorHandler) :
    BaseGameManager(), ManagerLifecycle, RoomListener, FcmTokenReceiver.FcmTokenListener {

    /**
     * Holds the token shared by the init fetch, the broadcast receiver and both session callbacks.
     */
    private val tokenStore: AppPrefs = AppPrefs(GameApplication.getAppContext())

    private val fcmTokenReceiver = FcmTokenReceiver(this)

    init {
        // Server events this manager listens to
        registerEvents(this, 448, 453)
        // The listener runs later, once the task finishes. A failed task or a null or empty token
        // is only reported, and any stored token is left unchanged.
        FirebaseMessaging.getInstance()
            .getToken().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                logTokenError("CloudMessagingManager: Fetching FCM registration token failed, " + task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            if (token.isNullOrEmpty()) {
                logTokenError("CloudMessagingManager: FCM registration Token: isNullOrEmpty")
            } else {
                Log2.verbose("FCM registration Token received")
                tokenStore.setFcmToken(token)
            }
        }
    }

    override fun onS_CMD_REG_DEVICE_FCM() {}
    override fun onS_CMD_UNREG_DEVICE_FCM() {}

    /**
     * Creates three channels: default, reminders and events. The NAME and DESCRIPTION constants
     * are keys that AppUtils.localize turns into the text the user sees.
     */
    override fun onContextAttached(context: Context) {
        context.createNotificationChannel(
            DEFAULT_CHANNEL_ID,
            AppUtils.localize(DEFAULT_CHANNEL_NAME),
            AppUtils.localize(DEFAULT_CHANNEL_DESCRIPTION)
        )
        context.createNotificationChannel(
            REMINDERS_CHANNEL_ID,
            AppUtils.localize(REMINDERS_CHANNEL_NAME),
            AppUtils.localize(REMINDERS_CHANNEL_DESCRIPTION)
        )
        context.createNotificationChannel(
            EVENTS_CHANNEL_ID,
            AppUtils.localize(EVENTS_CHANNEL_NAME),
            AppUtils.localize(EVENTS_CHANNEL_DESCRIPTION)
        )
    }

    override fun onActivityAttached(activity: Activity) {
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of
        // this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(
                fcmTokenReceiver,
                IntentFilter("fcm_token"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity.registerReceiver(fcmTokenReceiver, IntentFilter("fcm_token"))
        }
    }


    /**
     * Saves the new token before calling onSessionStart, so the submit reads the fresh value.
     */
    override fun onTokenReceived(token: String) {
        tokenStore.setFcmToken(token)
        onSessionStart()
    }

    override fun clear() {
        fcmTokenReceiver.release()
    }

    override fun onSessionStart() {
        androidx.core.app.NotificationManagerCompat.from(GameApplication.getAppContext()).areNotificationsEnabled()
        val fcmToken = tokenStore.getFcmToken()
        // With no stored token nothing is sent; a later token from onTokenReceived calls this
        // method again.
        if (!fcmToken.isNullOrEmpty()) {
            iRequestSender.onCallback(FcmTokenSubmitPacket(fcmToken))
        }
    }

    override fun onSessionTimeout(userId: Long) {
        val fcmToken = tokenStore.getFcmToken()
        // A missing token becomes an empty string, so the packet is still sent with the user id.
        iRequestSender.onCallback(FcmTokenPacket(userId, fcmToken ?: ""))
    }

    /**
     * Must pair with onActivityAttached, because Android throws when unregistering a receiver that
     * is not registered.
     */
    override fun onActivityDetached(activity: Activity) {
        activity.unregisterReceiver(fcmTokenReceiver)
    }

    override fun resetData() {

    }

    /**
     * Every channel gets default importance. Creating a channel whose id already exists adds no
     * duplicate; Android only updates its name and description.
     */
    fun Context.createNotificationChannel(id: String, name: String, description: String) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(id, name, importance)
        // A blank description is left unset rather than stored as empty text.
        if (!description.isBlank()) {
            channel.description = description
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Failures are dropped silently when FeatureFlags turns error reporting off.
     */
    private fun logTokenError(message: String) {
        if (FeatureFlags.isErrorReportingEnabled()) {
            iErrorHandler.reportWithParams(ErrorCode.ANDROID_FCM_TOKEN_ERROR, message)
        }
    }

    companion object ChannelIds {
        private const val DEFAULT_CHANNEL_ID: String = "default_channel_id"
        private const val DEFAULT_CHANNEL_NAME: String = "info_channel_name"
        private const val DEFAULT_CHANNEL_DESCRIPTION: String = "info_channel_description"
        private const val REMINDERS_CHANNEL_ID: String = "reminders_channel_id"
        private const val REMINDERS_CHANNEL_NAME: String = "reminders_channel_name"
        private const val REMINDERS_CHANNEL_DESCRIPTION: String = "reminders_channel_description"
        private const val EVENTS_CHANNEL_ID: String = "events_channel_id"
        private const val EVENTS_CHANNEL_NAME: String = "events_channel_name"
        private const val EVENTS_CHANNEL_DESCRIPTION: String = "events_channel_description"

        /**
         * These getters expose the private channel ids to code outside this class.
         */
        fun getDefaultChannelId(): String {
            return DEFAULT_CHANNEL_ID
        }

        fun getRemindersChannelId(): String {
            return REMINDERS_CHANNEL_ID
        }

        fun getEventsChannelId(): String {
            return EVENTS_CHANNEL_ID
        }
    }

}
