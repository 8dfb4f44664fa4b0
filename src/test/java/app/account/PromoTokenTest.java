/*
 * Counts the TokenReceived events that a fresh LoginViewModel emits while two promo-token requests
 * go through LoginManager to a StubServer.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.GameController;
import app.net.msg.DynamicOpcodePacket;
import app.network.ServerLink;
import stubserver.StubServer;

/** The promo-game auth token (LoginManager.requestPromoAuth's 516 -> 517) reaches the login view model as TokenReceived, once for each request. */
@RunWith(RobolectricTestRunner.class)
public class PromoTokenTest {
    @Test
    public void eachRequestsTokenReachesTheLoginViewModel() throws Exception {
        LoginViewModel login = new LoginViewModel();
        List<String> tokens = new ArrayList<>();
        // observeForever needs no lifecycle owner, so events arrive without any screen being
        // active. Other event kinds are ignored.
        login.getState().observeForever(event -> {
            if (event instanceof LoginViewModel.LoginEvent.TokenReceived) {
                tokens.add(((LoginViewModel.LoginEvent.TokenReceived) event).getToken());
            }
        });
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        try (ServerLink link = new ServerLink(port).dispatching(517).login("dee", "pw1")) {
            link.dispatch(GameController.getInstance().getMainModule(), new DynamicOpcodePacket(516), new DynamicOpcodePacket(516));
        } finally {
            server.stop();
        }
        // Two requests were sent, so exactly two tokens must arrive: one per request, not one per
        // login.
        assertEquals(2, tokens.size());
    }
}
