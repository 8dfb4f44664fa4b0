package app.network;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.KeyValuePacket;
import app.net.msg.NickPasswordRequest;
import stubserver.StubServer;

/** LoginManager.changePassword's packet against the stand-in server: a wrong current password is refused, the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    @Test
    public void theNewPasswordReplacesTheOldOnlyWhenTheOldOneIsGiven() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        try {
            // login (502), change with a wrong current password (41), change with the right one (693)
            assertEquals(List.of(502, 41, 693), exchange(port, new NickPasswordRequest("ann", "old", 0),
                    new KeyValuePacket("wrong", "new"), new KeyValuePacket("old", "new")));
            assertEquals(41, (int) exchange(port, new NickPasswordRequest("ann", "old", 0)).get(0));
            assertEquals(502, (int) exchange(port, new NickPasswordRequest("ann", "new", 0)).get(0));
        } finally {
            server.stop();
        }
    }

    /** The commands of the server's answers that this test asks about, in order. */
    private static List<Integer> exchange(int port, Request... requests) throws Exception {
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> { })) {
            link.send(requests).frames.retainAll(List.of(502, 41, 693));
            return link.frames;
        }
    }
}
