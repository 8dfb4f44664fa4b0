/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is logged with its sender and
 * notification body, and its data payload becomes a one-time WorkManager job run by
 * CloudNotificationWorker. If title or body is missing or empty, an error code is reported and the
 * message is dropped. A new token is broadcast as an intent so other components can pick it up.
 */
package com.garvirio.gamecommon;

import kotlin.text.StringsKt;

import android.content.Intent;

import androidx.work.Data;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.text.Log2;

import com.garvirio.gamecommon.util.workers.CloudNotificationWorker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CloudMessagingService extends FirebaseMessagingService {
    public static final Companion companion = new Companion(null);

    private final void scheduleNotificationWork(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String topic = data.get("topic");
        // topic becomes an Integer, or null when absent or not numeric: "12" gives 12, "abc" gives
        // null.
        Integer topicId = topic != null ? StringsKt.toIntOrNull(topic) : null;
        String title = data.get("title");
        String body = data.get("body");
        // uri is optional and is passed on to the worker even when null.
        String uri = data.get("uri");
        boolean titleIsEmpty = title == null || title.length() == 0;
        boolean bodyIsEmpty = body == null || body.length() == 0;
        // Both title and body must be non-empty, and the check comes before building the request,
        // so no job is queued for such data.
        if (titleIsEmpty || bodyIsEmpty) {
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.ANDROID_FCM_NOTIFICATION_DATA_ERROR);
            return;
        }
        Data data2 = new Data.Builder()
                .putAll(MapsKt.mapOf(TuplesKt.to("title", title), TuplesKt.to("body", body),
                TuplesKt.to("topic", topicId), TuplesKt.to("uri", uri)))
                .build();
        OneTimeWorkRequest workRequest = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder
                (CloudNotificationWorker.class).setInputData(data2).addTag("CloudNotificationWorker")).build();
        WorkManager workManager2 = WorkManager.getInstance(getApplicationContext());
        workManager2.enqueue(workRequest);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder builder = new StringBuilder().append("CloudMessagingService, From: ")
                .append(remoteMessage.getFrom()).append(", Message: ");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification, so "null" is appended and logged.
        builder.append((Object) (notification != null ? notification.getBody() : null));
        Log2.verbose(builder.toString());
        scheduleNotificationWork(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        Intent intent = new Intent();
        // Receivers filter on the "fcm_token" action and read the token from the extra with the
        // same key.
        intent.setAction("fcm_token");
        intent.putExtra("fcm_token", token);
        sendBroadcast(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
