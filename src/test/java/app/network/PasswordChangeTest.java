package app.network;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.KeyValuePacket;
import app.net.msg.NickPasswordRequest;
import protocol.MessageBuffer;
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
        List<Integer> commands = new ArrayList<>();
        MessageBuffer in = new MessageBuffer((reader, cmd) -> {
            if (cmd == 502 || cmd == 41 || cmd == 693) commands.add(cmd);
        });
        in.resetBuffers();
        MessageBuffer out = new MessageBuffer((reader, cmd) -> { });
        out.resetBuffers();
        for (Request request : requests) {
            request.execute(out);
        }
        out.flipWrite();
        ByteBuffer bytes = out.getWriteBuffer();
        byte[] frame = new byte[bytes.remaining()];
        bytes.get(frame);
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.getOutputStream().write(frame);
            socket.setSoTimeout(1000);
            InputStream stream = socket.getInputStream();
            byte[] chunk = new byte[4096];
            try {
                for (int n; (n = stream.read(chunk)) > 0; ) {
                    in.getReadBuffer().put(chunk, 0, n);
                    in.flipRead();
                    in.parseAll();
                }
            } catch (SocketTimeoutException done) {
                // the server has answered everything
            }
        }
        return commands;
    }
}
