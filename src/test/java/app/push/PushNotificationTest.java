/*
 * Hands a message carrying title, body, topic and uri data to the messaging service, then polls
 * the shadowed notification manager until a notification shows up. The test checks the
 * notification's text and the intent behind its content PendingIntent: it must target
 * SplashActivity and carry the topic as the int extra "push_notification" and the uri as
 * "push_uri".
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.garvirio.gamecommon.CloudMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push received by CloudMessagingService runs CloudNotificationWorker, whose notification opens the app with the push's link. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Test
    public void aPushShowsANotificationThatOpensTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager has to be initialized before work can be enqueued, and a test application
        // does not do this by itself.
        WorkManager.initialize(context, new Configuration.Builder().build());
        Robolectric.setupService(CloudMessagingService.class).onMessageReceived(new RemoteMessage.Builder("server")
                .addData("title", "A gift").addData("body", "Ann sent you 100 chips").addData("topic", "7")
                .addData("uri", "show_view:pay_in").build());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Re-reads the notification list each round for up to about five seconds while idling the
        // main looper. The loop stops as soon as one notification appears.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(notifications).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertEquals("Ann sent you 100 chips", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The saved intent comes from the PendingIntent's shadow, so nothing is actually launched.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.garvirio.gamecommon.baseGame.activity.SplashActivity", opens.getComponent().getClassName());
        // The topic was sent as the string "7" and is read back as an int. The default 0 would
        // mean the extra is missing.
        assertEquals(7, opens.getIntExtra("push_notification", 0));
        assertEquals("show_view:pay_in", opens.getStringExtra("push_uri"));
    }
}
