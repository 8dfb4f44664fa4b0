package app.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.GameController;
import app.network.HttpRequest;
import app.network.RequestListener;
import app.network.ServerLink;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import start.AppDriver;
import stubserver.StubServer;

/**
 * The bank's premium code (PremiumCodeController): a code the test adds is checked (checkGiftCode: its cash and
 * spades) and used (useGiftCode: the cash reaches the player's balance) with the login's ticket; used once, the
 * same code is refused with the client's wrong-code error (484).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumCodeTest {
    private static StubServer server;
    private final List<Integer> status = new ArrayList<>();
    private final RequestListener listener = new RequestListener() {
        public void onProgress(HttpRequest request, int code) { status.add(code); }
        public void onComplete(HttpRequest request) { status.add(200); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer(); // before the app reads its addresses
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anAddedCodeIsCheckedAndUsedOnce() throws Exception {
        server.addPremiumCode("ABC-123-XYZ", 5000, 20);
        BankManager bank = BankManager.getInstance();
        try (ServerLink pia = new ServerLink(server.getPort()).listen(GameController.getInstance().getClock(), 502)
                .listen(bank, 21).login("pia", "pw").receive()) {
            HttpRequest.TicketCodeTextRequest check = new HttpRequest.TicketCodeTextRequest("ABC-123-XYZ", listener);
            assertEquals(List.of(200), run(check));
            JSONObject worth = new JSONObject(check.getResult());
            assertEquals(5000, worth.getLong("cash"));
            assertEquals(20, worth.getLong("spades"));
            assertEquals(List.of(200), run(new HttpRequest.TicketCodeRequest("ABC-123-XYZ", listener)));
            pia.receive();
            assertEquals(StubServer.DEFAULT_GRANT + 5000, bank.getTotalBalance());
            assertEquals(List.of(484), run(new HttpRequest.TicketCodeTextRequest("ABC-123-XYZ", listener)));
        }
    }

    /** Runs the request as the controller does and returns the status its listener got. */
    private List<Integer> run(HttpRequest request) throws Exception {
        status.clear();
        GameController.getInstance().getMessageClient().onResult(request);
        for (int i = 0; i < 100 && status.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new ArrayList<>(status);
    }
}
