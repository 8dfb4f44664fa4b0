/*
 * Drives the app through its login screen against a stub server and checks the lobby it reaches,
 * and separately checks that an empty language extra selects no country. startServer runs once
 * before this class's tests and stopServer once after them. logIn launches a fresh app on each
 * call and returns the screen it prints, and LoginWrongPasswordTest reuses it.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.garvirio.gamecommon.util.ApplicationUpdater;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import app.main.GameController;
import app.splash.SplashViewModel;
import app.text.LocaleCountry;

import stubserver.StubServer;

/** A new player logs in from the start's login screen and reaches the lobby (README "Start"). */
@RunWith(RobolectricTestRunner.class)
public class LoginNewPlayerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Launches a new app, types the nick, then the password, taps login and asks for a print,
     * returning the driver's output, so the printout shows whatever screen the tap led to.
     */
    static String logIn(String nick, String password) throws IOException {
        AppDriver app = new AppDriver().launch();
        app.step("type autocompleteControlNick " + nick);
        app.step("type editControlPassword " + password);
        app.step("tap buttonControlLogin");
        app.step("print");
        return app.output();
    }

    @Test
    public void newPlayerReachesTheLobbyWithNickAndGrantedBalance() throws IOException {
        // Alice is never registered on the server here, unlike Bob in LoginWrongPasswordTest, so
        // she logs in as a new player.
        String screen = logIn("Alice", "secret1");
        assertTrue(screen, screen.contains("nickText: Alice\n"));
        assertTrue(screen, screen.contains("balanceText: 100.000\n"));
    }

    @Test
    @Config(application = Application.class) // the app itself starts once a run, in the case above
    public void aLaunchWithAnEmptyLanguageNumberSelectsNoCountry() {
        SplashViewModel splash = new SplashViewModel(null, ApplicationUpdater.getInstance(), GameController.getInstance(), new com.garvirio.gamecommon.util.Config(false));
        // The extra is present but empty, which is the case under test, not a missing LANG_NUMBER.
        splash.handleIntent(new Intent().putExtra("LANG_NUMBER", ""));
        assertFalse(LocaleCountry.INSTANCE.hasSelectedCountry());
    }
}
