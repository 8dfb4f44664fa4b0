/*
 * Registers Bob on the stub server with one password, logs in with another through
 * LoginNewPlayerTest.logIn, and checks that the printed screen has the error dialog and no lobby
 * nick.
 */
package start;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/** A wrong password on the start's login screen: the server refuses with 41 and the app shows its own error. */
@RunWith(RobolectricTestRunner.class)
public class LoginWrongPasswordTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
        // Registering Bob before any test runs makes him an existing player, so his login is
        // checked against right1 rather than taken as a new player.
        server.register("Bob", "right1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void wrongPasswordShowsTheAppsErrorForReply41() throws IOException {
        String screen = LoginNewPlayerTest.logIn("Bob", "wrong1");
        assertTrue(screen, screen.contains("-- dialog"));
        assertTrue(screen, screen.contains("Auth connect error wrong data."));
        assertTrue(screen, !screen.contains("nickText: Bob"));
    }
}
