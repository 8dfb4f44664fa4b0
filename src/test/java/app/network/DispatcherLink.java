package app.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.net.msg.NickPasswordRequest;
import protocol.MessageBuffer;

/**
 * A test's connection to the stand-in server through the app's MessageDispatcher: each request is
 * stored as pending (so it gets its sequence), written as the app writes it, and the answers the
 * test names go to MessageDispatcher.onPacket, which hands them to the app's PacketHandler and the
 * request's listener. The user id of the last login (502) is kept.
 */
public final class DispatcherLink implements AutoCloseable {
    private final Socket socket;
    private final MessageBuffer in;
    private final Set<Integer> handled;
    public long uid;

    public DispatcherLink(int port, Integer... handled) throws IOException {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(500);
        this.handled = Set.of(handled);
        in = new MessageBuffer((reader, cmd) -> {
            if (cmd == 502) {
                reader.readVarLong();
                uid = reader.readUInt();
            } else if (this.handled.contains(cmd)) {
                MessageDispatcher.getInstance().onPacket(reader, cmd);
            }
        });
        in.resetBuffers();
    }

    public DispatcherLink login(String nick, String password) throws IOException {
        return send(null, new NickPasswordRequest(nick, password, 0));
    }

    /** Sends the requests with the listener and lets the answers reach it (main looper run). */
    public DispatcherLink send(ServerCommandListener listener, Request... requests) throws IOException {
        MessageBuffer out = new MessageBuffer((reader, cmd) -> { });
        out.resetBuffers();
        for (Request request : requests) {
            request.setListener(listener);
            MessageDispatcher.getInstance().storePending(request);
            request.execute(out);
        }
        out.flipWrite();
        ByteBuffer bytes = out.getWriteBuffer();
        byte[] frame = new byte[bytes.remaining()];
        bytes.get(frame);
        socket.getOutputStream().write(frame);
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
    public void close() throws IOException {
        socket.close();
    }
}
