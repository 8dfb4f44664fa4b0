/*
 * Exercises two profile round trips against a stub server. The first uploads an avatar, asks for
 * its own profile and loads the avatar picture. The second saves three edit options and reads them
 * back through a second login. Both tests feed the same listener, which appends every
 * profile-change result and profile reply to answers in arrival order, so the assertions pick
 * replies by position. The class-wide appServer serves only the first test; the second test starts
 * and stops its own server.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.main.GameController;
import app.net.msg.FollowPacket;
import app.net.msg.ProfilePacket;
import app.network.HttpRequest;
import app.network.Request;
import app.network.RequestListener;
import app.network.ServerCommandListener;
import app.network.ServerLink;
import app.text.WebPictureCache;
import app.ui.Player2;
import start.AppDriver;
import stubserver.StubServer;

/**
 * The edit screen's options saved as a profile (702) come back to a later login's profile request (635 -> 636) as the
 * same options; an avatar uploaded as the crop screen's save does gives the profile (636) its version.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSaveTest {
    /**
     * Started once in startServer before any test and stopped once in stopServer after all of
     * them.
     */
    private static StubServer appServer;
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in each test and
     * index 0 is that test's first reply.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Only the two callbacks overridden here record anything. Each stores its argument as is,
     * which is why the assertions cast by position.
     */
    private final ServerCommandListener listener = new ServerCommandListener() {
        public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) { answers.add(request); }
        public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo info) { answers.add(info); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        appServer = AppDriver.startServer(); // before the app reads its addresses
    }

    @AfterClass
    public static void stopServer() {
        appServer.stop();
    }

    @Test
    public void anUploadedAvatarsVersionReachesTheProfile() throws Exception {
        List<HttpRequest> uploaded = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        // The link is set up to dispatch answers of command 636, the profile reply, and is closed
        // by try-with-resources even when an assertion inside fails.
        try (ServerLink link = new ServerLink(appServer.getPort()).dispatching(636)) {
            link.login("ava", "pw1");
            GameController.getInstance().getClock().getLocalPlayer().setUid(link.uid); // as LoginManager does on 502
            WebPictureCache.getInstance().uploadBytes(new byte[] {1, 2, 3}, new RequestListener() {
                public void onProgress(HttpRequest request, int code) { }
                public void onComplete(HttpRequest request) { uploaded.add(request); }
            });
            // Polls for up to 100 rounds of 50 ms, about five seconds, idling the main looper each
            // round so callbacks posted to it can run. The loop stops early once onComplete has
            // recorded the upload; if it never does, the size check below fails.
            for (int i = 0; i < 100 && uploaded.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Asks for the player's own profile. No save is made in this test, so the reply is the
            // first entry in answers.
            link.dispatch(listener, new FollowPacket(link.uid));
            // the avatar of that version is then loaded for its player (avatar/get)
            Player2 player = new Player2();
            player.setUid(link.uid);
            player.setDisplayName("ava");
            player.setLimit(1);
            WebPictureCache.getInstance().request(player, new WebPictureCache.PictureListener() {
                public void onLoaded(Player2 resource) { shown.add("loaded"); }
                public void onFailed(Player2 resource) { shown.add("failed"); }
            });
            // Same polling; it ends as soon as either onLoaded or onFailed has recorded something.
            for (int i = 0; i < 100 && shown.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(1, uploaded.size());
        // One upload is expected to leave the profile at avatar version 1.
        assertEquals(1, ((ProfileInfo) answers.get(0)).getAvatarVersion());
        assertEquals(List.of("loaded"), shown);
    }

    @Test
    @Config(application = android.app.Application.class)
    public void theSavedProfileIsWhatALaterLoginReads() throws Exception {
        // A separate server, so the profile saved here is not mixed with the class-wide server's
        // data.
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        ProfilePacket save;
        try {
            // These options are shared singletons, so the values set here stay set after this test
            // unless they are reset.
            FilterOption.NameOption.INSTANCE.setFirst("Ann Lee");
            FilterOption.CityOption.INSTANCE.setFirst("Oslo");
            FilterOption.MottoOption.INSTANCE.setFirst("Lucky");
            ArrayList<FilterOption> options = new ArrayList<>(List.of(FilterOption.NameOption.INSTANCE,
                    FilterOption.CityOption.INSTANCE, FilterOption.MottoOption.INSTANCE));
            save = new ProfilePacket(Profile.builder.fromOptions(options));
            // Answers of command 703 go to the listener; the first assertion expects the
            // dispatched result to equal the packet that was sent.
            try (ServerLink link = new ServerLink(port).dispatching(703)) {
                link.login("ann", "pw1").dispatch(listener, save);
            }
            // Name and city are cleared before the second login, so the values checked below must
            // come from the server rather than from the still-populated singletons.
            FilterOption.NameOption.INSTANCE.setFirst("");
            FilterOption.CityOption.INSTANCE.setFirst("");
            try (ServerLink link = new ServerLink(port).dispatching(636)) {
                link.login("ann", "pw1");
                link.dispatch(listener, new FollowPacket(link.uid));
            }
        } finally {
            // In finally so the port is released even if a login or dispatch throws.
            server.stop();
        }
        assertEquals(save, answers.get(0));
        // toOptions returns a longer list than the three options saved: name is at index 0, city
        // at 2 and motto at 7.
        ArrayList<FilterOption> shown = ((ProfileInfo) answers.get(1)).getProfile().toOptions();
        assertEquals("Ann Lee", shown.get(0).getHint());
        assertEquals("Oslo", shown.get(2).getHint());
        assertEquals("Lucky", shown.get(7).getHint());
    }
}
