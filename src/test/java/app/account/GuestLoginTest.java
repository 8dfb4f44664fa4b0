package app.account;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import stubserver.StubServer;

/** J3/J6: Facebook signs nobody in, so the social screen signs in this device's guest (514) once the terms are accepted. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app launched until its login screen shows (a busy machine may take longer than one settling). */
    static AppDriver launchToLogin() throws Exception {
        AppDriver app = new AppDriver().launch();
        for (int i = 0; i < 5 && !app.output().contains("buttonControlLogin"); i++) {
            app.step("wait");
            app.step("print");
        }
        return app;
    }

    @Test
    public void aGuestFromTheSocialScreenAcceptsTheTermsAndReachesTheLobby() throws Exception {
        AppDriver app = launchToLogin();
        app.step("tap buttonControlFbLogin");
        app.step("type editControlSocialLoginCreateNick Bob");
        app.step("tap switchControlSocialLoginRules");
        app.step("tap buttonControlSocialLogin");
        app.step("print");
        assertTrue(app.output(), app.output().contains("Terms of use"));
        app.step("tap Accept");
        app.step("print");
        // a first start shows the onboarding once the guest is in
        assertTrue(app.output(), app.output().contains("textControlOnBoardingSkip"));
        app.step("tap OK");
        app.step("tap Skip");
        app.step("print");
        String lobby = app.output().substring(app.output().lastIndexOf("== "));
        assertTrue(lobby, lobby.contains("nickText: Guest") && lobby.contains("balanceText: 100.000"));
    }
}
