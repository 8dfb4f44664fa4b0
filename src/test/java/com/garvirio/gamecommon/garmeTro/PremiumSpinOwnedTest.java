package com.garvirio.gamecommon.garmeTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import start.AppDriver;
import stubserver.StubServer;

/**
 * A player who owns a wheel spin (set by the test's own call on the server) finds the lobby drawer's Play premium
 * spin (the server's 674 at the login sets the current game type), and the item opens the wheel (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumSpinOwnedTest {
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
    public void theDrawerItemOfAnOwnedSpinOpensTheWheel() throws Exception {
        server.register("Owner", "secret1");
        server.setLots("Owner", 1);
        AppDriver app = new AppDriver().launch();
        app.step("type autocompleteControlNick Owner");
        app.step("type editControlPassword secret1");
        app.step("tap buttonControlLogin");
        app.dismiss("OK", "Skip");
        app.step("touch tabBarControl 0.1 0.9");
        File frame = File.createTempFile("drawer", ".png"); // the drawer slides open as it is drawn
        app.step("shot " + frame);
        frame.delete();
        app.step("print");
        assertTrue(app.output(), app.output().contains("menu_item_title: PLAY PREMIUM SPIN\n"));
        app.step("tap PLAY PREMIUM SPIN");
        app.step("print");
        assertEquals(app.output(), "PSGameActivity", app.top().getClass().getSimpleName());
    }
}
