package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lobby.AppTypes;
import app.net.msg.PacketSendLongStringShort;
import stubserver.StubServer;

/** A mail addressed to no player: the server refuses it (41) and the app's handler keeps the error on the request. */
@RunWith(RobolectricTestRunner.class)
public class MailToNoPlayerTest {

    @Test
    public void aMailToNoPlayerGetsTheServersError() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        PacketSendLongStringShort mail = new PacketSendLongStringShort(99, "hello?", (short) 0);
        try (ServerLink ann = ServerLink.player(port, "ann", new ServerCommandListener() { })) {
            ann.send(mail);
        } finally {
            server.stop();
        }
        assertEquals(AppTypes.ErrorCode.S_CMD_TRANSFER_PLAYER_NOT_EXIST, mail.getErrorResponse().getError());
    }
}
