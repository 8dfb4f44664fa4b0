package start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The start command (start.sh): the stand-in server, then the app from its launcher to the lobby, then
 * the steps of the file named by -Dsteps, one a line (README "Start"). Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1100dp", shadows = {ShadowGLES20.class, ShadowCropperEgl.class}, // a tall phone: the side menu's whole list is laid out
        instrumentedPackages = "com.canhub.cropper") // the cropper, whose EGL question ShadowCropperEgl answers
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void run() throws IOException {
        if (Boolean.getBoolean("dbglog")) { org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(new timber.log.Timber.DebugTree()); app.text.Log2.loggingEnabled = true; app.text.Log2.verboseEnabled = true; }
        AppDriver app = new AppDriver().launch();
        for (String step : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            if (!step.isBlank() && !step.trim().startsWith("#")) {
                System.out.println("> " + step.trim());
                if (step.trim().equals("stop-server")) {
                    server.stop(); // the server goes away under the running app
                    app.settle();
                } else {
                    app.step(step);
                }
            }
        }
    }
}
