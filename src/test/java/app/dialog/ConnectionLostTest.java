package app.dialog;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import stubserver.StubServer;

/** The app at its lobby loses its server: the app's own no-connection dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer(); // before the app reads its addresses
    }

    @Test
    public void aDroppedConnectionShowsTheNoConnectionDialog() throws Exception {
        AppDriver app = new AppDriver().launch();
        server.stop();
        app.settle().step("print");
        assertTrue(app.output(), app.output().contains("textControl_dialogInfo: Network connection lost."));
    }
}
