/*
 * Two players go through the player card's actions while one listener, shared by both links,
 * records each answer and each push as a line in seen. A push to one player is read only when that
 * player next sends or calls receive. So the expected list follows the order of the steps below.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lobby.AppTypes;
import app.net.msg.EnabledPacket;
import app.net.msg.PageTextPacket;
import app.net.msg.RoomLongPacket;
import app.net.msg.StateUpdatePacket;
import app.net.msg.UserIdPacket;
import app.ui.OtherPlayerSession;
import app.ui.UserRecord;
import stubserver.StubServer;

/** The player card's actions (J18): a friend request answered, the relation it shows, an admin called, an ignore. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCardTest {
    private final List<String> seen = new ArrayList<>();

    @Test
    public void anAcceptedRequestMakesFriendsUntilOneIgnoresTheOther() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        ServerCommandListener listener = new ServerCommandListener() {
            public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult result) { seen.add("add " + result); }
            public void onN_CMD_INVITATION(UserRecord from) { seen.add("invited by " + from.name); }
            public void onN_CMD_FRIENDS_LIST_CHANGED(long uid, short removed, short mode, String nick) { seen.add("friend " + nick + " " + removed); }
            public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relation, short flags) { seen.add("relation " + relation); }
            public void onS_CMD_CALL_ADMIN() { seen.add("admin called"); }
            public void onN_CMD_IGNORED_LIST_CHANGED(long uid, short state, short flags) { seen.add("ignored by " + uid + " " + state); }
        };
        int[] commands = {808, 837, 815, 657, 664, 828};
        try (ServerLink ann = ServerLink.player(port, "ann", listener, commands);
             ServerLink bob = ServerLink.player(port, "bob", listener, commands)) {
            // Sends the friend request to 2, then the relation query. The answers read are the add
            // result and INVITATION_SENT.
            ann.send(new PageTextPacket(2), new UserIdPacket(2));
            // This is bob's answer to the invitation. Reading its replies also takes in the
            // invitation that was pushed to him earlier.
            bob.send(new EnabledPacket(1, true));
            // The same relation query now answers FRIENDS. The admin call then names bob with the
            // flooding reason.
            ann.receive().send(new UserIdPacket(2), new StateUpdatePacket(0, AppTypes.CallAdminReason.CALL_ADMIN_REASON_FLOODING, "bob"));
            bob.send(new RoomLongPacket(1));
            // After bob's RoomLongPacket, both friend entries change to 1 and ann reads that 2
            // ignores her. The relation query then answers IGNORING_YOU.
            ann.receive().send(new UserIdPacket(2));
        } finally {
            server.stop();
        }
        assertEquals(List.of("add INVITED_BY_UID_1", "relation INVITATION_SENT", "invited by ann", "friend ann 0", "friend bob 0",
                "relation FRIENDS", "admin called", "friend ann 1", "friend bob 1", "ignored by 2 1", "relation IGNORING_YOU"), seen);
    }
}
