/*
 * Checks that notification settings and sound settings keep their values. The class starts one
 * shared server before any test, so the app reads its addresses once. The first test runs its own
 * server and logs the same player in twice. It saves a change on the first login and reads it back
 * on the second. The second test drives the real app through login to the settings screen.
 */
package settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.main.GameController;
import app.net.msg.DynamicOpcodePacket;
import app.net.msg.NotificationOptionsRequest;
import app.network.MessageDispatcher;
import app.network.ServerLink;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import start.AppDriver;
import stubserver.StubServer;

/** The settings screen's view model: push topics read (449 -> 450) and saved (451) are kept per player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationSettingsTest {
    private static StubServer appServer;

    @BeforeClass
    public static void startServer() throws Exception {
        appServer = AppDriver.startServer(); // before the app reads its addresses
    }

    @AfterClass
    public static void stopServer() {
        appServer.stop();
    }

    private static GameSettingsViewModel settings() {
        // A new view model each call, so the second login's values come from the server and not
        // from state left by the first.
        return new GameSettingsViewModel(MessageDispatcher.getInstance(), GameController.getInstance().getClock());
    }

    /** What requestPlayerSettings sends (449), answered to the view model. */
    private static NotificationOptionsData options(ServerLink link, GameSettingsViewModel settings) throws Exception {
        link.dispatch(settings, new DynamicOpcodePacket(449));
        // The cast holds only while the 449 answer leaves the view model in its notification
        // options state; any other state throws ClassCastException.
        return ((GameSettingsViewModel.SettingsState.NotificationsOptionsState) settings.getStateLiveData().getValue())
                .getNotificationsOptionsData();
    }

    @Test
    public void aTopicTurnedOffStaysOffAtTheNextLogin() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        // start() returns the port the links below connect to.
        int port = server.start();
        try {
            try (ServerLink link = new ServerLink(port).dispatching(450).login("cy", "pw1")) {
                NotificationOptionsData options = options(link, settings());
                assertTrue(options.getOptions().get(1).isPushEnabled());
                options.getOptions().get(1).setPushEnabled(false);
                // No view model is passed: the save is only sent, and no answer is read here.
                link.dispatch(null, new NotificationOptionsRequest(options));
            }
            // Same nick and password, so the read-back is this player's saved options.
            try (ServerLink link = new ServerLink(port).dispatching(450).login("cy", "pw1")) {
                NotificationOptionsData options = options(link, settings());
                assertFalse(options.getOptions().get(1).isPushEnabled());
                // Only topic 1's push flag was changed: its email flag and topic 0's push flag
                // must still be on.
                assertTrue(options.getOptions().get(1).isEmailEnabled());
                assertTrue(options.getOptions().get(0).isPushEnabled());
            }
        } finally {
            server.stop();
        }
    }

    /** The game settings' sounds switch turned on and off again leaves the chat message sound's own value as it was. */
    @Test
    @Config(application = com.garvirio.game.MainApplication.class)
    public void theSoundsSwitchOffKeepsTheChatMessageSound() throws Exception {
        AppDriver app = new AppDriver().launch();
        app.step("type autocompleteControlNick Dora");
        app.step("type editControlPassword pw1");
        app.step("tap buttonControlLogin");
        app.dismiss("OK", "Skip");
        app.step("tap leftArrow until Magicenergy name display");
        app.step("tap playButton");
        app.step("tap hamburger");
        app.step("tap SETTINGS");
        // Two taps bring the sounds switch back to its first position, so only a side effect on
        // the chat sound could fail the check below.
        app.step("tap switchControlSettingsSounds");
        app.step("tap switchControlSettingsSounds");
        assertTrue(GameController.getInstance().getClock().getLocalPlayer().isChatMessageSoundEnabled());
    }
}
