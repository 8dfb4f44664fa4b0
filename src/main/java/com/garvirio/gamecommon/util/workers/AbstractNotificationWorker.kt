/*
 * WorkManager worker base that posts one notification built from values its subclass supplies.
 * doWork passes channelId, title, message, notificationId and uri to showNotification. That method
 * builds an Intent for the named activity carrying the id and deep link, and wraps it in a
 * PendingIntent. It then posts the notification under notificationId if the system allows
 * notifications. doWork returns success whether or not the notification was shown.
 */
package com.garvirio.gamecommon.util.workers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.main.DrawableIds
import app.main.MiscResourceIds
import app.text.AppUtils

abstract class AbstractNotificationWorker(
    private val context: Context,
     params: WorkerParameters
) : Worker(context, params) {

    /**
     * areNotificationsEnabled only exists from API 24 (N), so older systems are treated as
     * allowing notifications.
     */
    private fun areNotificationsAllowed(notificationManager: NotificationManager): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            true
        } else {
            notificationManager.areNotificationsEnabled()
        }
    }

    private fun showNotification(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        idNum: Int,
        deeplinkUrl: String
    ) {
        // The activity class is loaded by the name in activityClassName. The extras
        // push_notification and push_uri hand the notification id and deep link to it.
        val myIntent = Intent(context, AppUtils.loadClass(activityClassName))
        if (Build.VERSION.SDK_INT < 33) {
            myIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        }
        myIntent.putExtra("push_notification", idNum)
        myIntent.putExtra("push_uri", deeplinkUrl)
        var pendingIntent: PendingIntent? = null
        // Each notification uses its idNum as request code, so FLAG_CANCEL_CURRENT only cancels the
        // PendingIntent of an earlier notification with the same id. FLAG_IMMUTABLE is needed when targeting API 31+.
        pendingIntent = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.getActivity(
                context, idNum, myIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Below API 23 the request code is always 0 and no flags are set.
            PendingIntent.getActivity(
                context,
                0,
                myIntent,
                0
            )
        }
        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A tap fires the PendingIntent and auto-cancel then dismisses the notification.
        // BigTextStyle shows the full message when the notification is expanded.
        val mBuilder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSound(notificationSoundUri)
            .setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setSmallIcon(DrawableIds.ic_notification)
        } else {
            mBuilder.setSmallIcon(MiscResourceIds.ic_launcher)
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (areNotificationsAllowed(notificationManager)) {
            // Posting with an id that is already shown replaces that notification instead of
            // adding another.
            notificationManager.notify(idNum, mBuilder.build())
        } else {
            Log.w("NotificationWorker: ", " showNotification() - areNotificationsEnabled return false")
        }
    }

    override fun doWork(): Result {
        showNotification(
            context, channelId, title,
            message, notificationId, uri
        )
        return Result.success()
    }

    /**
     * Subclasses supply these values, and they are read only when doWork runs.
     */
    protected abstract val channelId: String
    protected abstract val activityClassName: String
    protected abstract val message: String
    protected abstract val title: String
    protected abstract val notificationId: Int
    protected abstract val uri: String

    companion object
}
