package app.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import app.net.msg.NickPasswordRequest;
import app.net.msg.ValueRequest;
import protocol.MessageBuffer;

/** One player (logged in, first statistics asked, as the app does)'s connection to the stand-in server, its answers read by the app's PacketHandler into a listener. */
final class PlayerClient implements AutoCloseable {
    final PacketHandler handler = new PacketHandler();
    private final Socket socket;
    private final MessageBuffer in;
    private Request last;

    PlayerClient(int port, String nick, ServerCommandListener listener, int... commands) throws Exception {
        for (int command : commands) {
            handler.getCallbackMap().computeIfAbsent(command, k -> new java.util.ArrayList<>()).add(listener);
        }
        in = new MessageBuffer((reader, cmd) -> handler.handle(last, reader, cmd));
        in.resetBuffers();
        socket = new Socket("127.0.0.1", port);
        send(new NickPasswordRequest(nick, "pw", 0), new ValueRequest(0));
    }

    /** Sends the requests one at a time, each answer read with its request, and delivers the callbacks. */
    PlayerClient send(Request... requests) throws Exception {
        for (Request request : requests) {
            last = request;
            MessageBuffer out = new MessageBuffer((reader, cmd) -> { });
            out.resetBuffers();
            request.execute(out);
            out.flipWrite();
            ByteBuffer bytes = out.getWriteBuffer();
            byte[] frame = new byte[bytes.remaining()];
            bytes.get(frame);
            socket.getOutputStream().write(frame);
            receive();
        }
        return this;
    }

    PlayerClient receive() throws Exception {
        socket.setSoTimeout(300);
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
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
