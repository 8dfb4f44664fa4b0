/*
 * Logs three players into one StubServer with a shared listener that records each friend and each
 * ignored player it is told about. ann and bob then send their requests, and the recorded lines
 * are compared in order.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.FriendData;
import app.net.msg.EnabledPacket;
import app.net.msg.IgnoreListRequest;
import app.net.msg.PageTextPacket;
import app.net.msg.ProfileRequest;
import app.net.msg.RoomLongPacket;
import app.ui.ItemInfo;
import stubserver.StubServer;

/** Friends and ignores (J26): the lists the friends tab asks for, kept per player by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListTest {
    /**
     * This list is shared by all three links, so entries from every player land in one list in
     * arrival order.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    public void theListsFollowFriendsAndIgnores() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        ServerCommandListener listener = new ServerCommandListener() {
            public void onS_CMD_FRIENDS_INFO(int total, short page, ArrayList<FriendData> friends, Request request) {
                for (FriendData friend : friends) seen.add("friend " + friend.getNick());
            }
            public void onS_CMD_FRIENDS_IGNORE_LIST(long total, ArrayList<ItemInfo.ItemInfoWithFlag> ignored) {
                for (ItemInfo.ItemInfoWithFlag player : ignored) seen.add("ignoring " + player.label);
            }
        };
        // Try-with-resources closes the three links in reverse order, cid first, even when a send
        // throws.
        try (ServerLink ann = ServerLink.player(port, "ann", listener, 414, 428);
             ServerLink bob = ServerLink.player(port, "bob", listener, 414, 428);
             ServerLink cid = ServerLink.player(port, "cid", listener, 414, 428)) {
            ann.send(new PageTextPacket(2));
            bob.send(new EnabledPacket(1, true), new ProfileRequest(2, 1, (short) 20, (short) 1, true, ""));
            bob.send(new RoomLongPacket(3), new IgnoreListRequest(1, (short) 15, (short) 1, true));
        } finally {
            server.stop();
        }
        // Exactly one friend line and one ignore line are expected, so any other entry recorded
        // during the sends fails the comparison.
        assertEquals(List.of("friend ann", "ignoring cid"), seen);
    }
}
