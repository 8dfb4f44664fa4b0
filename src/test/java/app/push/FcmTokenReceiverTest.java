/*
 * Calls the receiver's onReceive directly with three "fcm_token" broadcasts: a real token, an
 * empty token, and another token after release. Only the first reaches the listener, which shows
 * that empty tokens are dropped and that nothing is handed on once release has been called.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A new push token broadcast ("fcm_token") reaches the manager's listener until the receiver is released. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FcmTokenReceiverTest {
    @Test
    public void handsOnNewTokensUntilReleased() {
        List<String> tokens = new ArrayList<>();
        // The listener appends every token it is given, so the list shows exactly what got
        // through.
        FcmTokenReceiver receiver = new FcmTokenReceiver(tokens::add);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("fcm_token").putExtra("fcm_token", "token-1"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("fcm_token").putExtra("fcm_token", ""));
        receiver.release();
        // Sent after release; it must not reach the list.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("fcm_token").putExtra("fcm_token", "token-2"));

        assertEquals(List.of("token-1"), tokens);
    }
}
