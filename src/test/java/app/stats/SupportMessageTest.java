/*
 * The app's server is started once for the class. The test hands a feedback request to the message
 * client's onResult, then polls the main looper until the listener's onComplete runs. It then
 * reads the first message the server stored and compares the nick, email, subject and message
 * fields with the values sent.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.GameController;
import app.network.HttpRequest;
import app.network.RequestListener;
import start.AppDriver;
import stubserver.StubServer;

/** The support form's request (SupportContactFragment.sendRequest) posts the message to the stand-in server's support address, which keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SupportMessageTest {
    /**
     * Shared by the whole class: started in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer(); // before the app reads its addresses
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMessageReachesTheServer() throws Exception {
        List<HttpRequest> completed = new ArrayList<>();
        RequestListener listener = new RequestListener() {
            // Progress is ignored; only completion ends the wait below.
            public void onProgress(HttpRequest request, int size) { }
            public void onComplete(HttpRequest request) { completed.add(request); }
        };
        // The fifth argument, "{}", is sent but not checked by the assertions.
        GameController.getInstance().getMessageClient().onResult(new HttpRequest.FeedbackRequest(
                "eve", "eve@example.org", "Reels stuck", "The reels stopped after a win.", "{}", listener));
        // Up to 100 rounds of 50 ms with the main looper idled each time; it ends early once the
        // request completes.
        for (int i = 0; i < 100 && completed.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, completed.size());
        // Index 0 holds the only message this class sends.
        Map<String, String> message = server.getFeedback().get(0);
        assertEquals("eve", message.get("nick"));
        assertEquals("eve@example.org", message.get("email"));
        assertEquals("Reels stuck", message.get("subject"));
        assertEquals("The reels stopped after a win.", message.get("message"));
    }
}
