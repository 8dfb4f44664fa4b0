/*
 * Joins ann and bob to the same room on a StubServer. Only bob's link records what he receives:
 * the player list, room lines and private lines. These are then compared with the expected order.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.NamedRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.TimedTextRequest;
import app.ui.Player2;
import stubserver.StubServer;

/** Game chat (J17) against the stand-in server: two players in one room, one writes, the other reads. */
@RunWith(RobolectricTestRunner.class)
public class GameChatTest {
    /**
     * The room id is 9 shifted left 22 bits, then OR 1: 9 × 4194304 + 1 = 37748737. The shift
     * binds tighter than the OR.
     */
    private static final long WID = 9L << 22 | 1;
    private final List<String> bobSaw = new ArrayList<>();

    @Test
    public void aLineReachesTheRoomAndAPrivateLineItsReceiver() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        ServerCommandListener bob = new ServerCommandListener() {
            public void onN_CMD_PLAYERS_LIST(long wid, ArrayList<Player2> players) {
                for (Player2 player : players) bobSaw.add("list " + player.getDisplayName());
            }
            public void onCMD_CHAT(long wid, long uid, String text) { bobSaw.add(uid + ": " + text); }
            public void onCMD_CHAT_PRIVATE(long wid, long to, long from, String text) { bobSaw.add(from + " to " + to + ": " + text); }
        };
        // ann's listener overrides nothing, so she sends but records nothing.
        try (ServerLink ann = ServerLink.player(port, "ann", new ServerCommandListener() { });
             ServerLink bobClient = ServerLink.player(port, "bob", bob, 630, 50, 58)) {
            ann.send(new PacketSendLongStringPair(WID, 1, ""));
            // bob joins after ann, so the list he receives names ann and then bob, and only then
            // does he write to the room.
            bobClient.send(new PacketSendLongStringPair(WID, 2, ""), new NamedRequest(WID, 2, "hi all"));
            ann.send(new NamedRequest(WID, 1, "hello"),
                    new TimedTextRequest(WID, 2, 1, "just you"));
            // One more read on bob's link takes in ann's last two lines before the links close.
            bobClient.receive();
        } finally {
            server.stop();
        }
        // Senders show by the uid each player joined with, 1 for ann and 2 for bob, so the private
        // line reads from 1 to 2.
        assertEquals(List.of("list ann", "list bob", "2: hi all", "1: hello", "1 to 2: just you"), bobSaw);
    }
}
