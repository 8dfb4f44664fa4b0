package app.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protocol.MessageBuffer;

/**
 * A player's connection to the stand-in server for the lobby tests: sends the app's requests and reads
 * the answers with the app's PacketHandler, each answer with the request it answers (by its frame type).
 */
public final class ServerLink implements AutoCloseable {
    public final PacketHandler handler = new PacketHandler();
    public final List<Integer> frames = new ArrayList<>();
    private final Map<Integer, Request> asked = new HashMap<>();
    private final Socket socket;
    private final MessageBuffer in;

    public ServerLink(int port) throws Exception {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(700);
        in = new MessageBuffer((reader, cmd) -> {
            frames.add(cmd);
            handler.handle(asked.get(cmd == 41 ? -1 : cmd), reader, cmd);
        });
        in.resetBuffers();
    }

    /** Has these frame types go to the listener. */
    public ServerLink listen(ServerCommandListener listener, int... types) {
        for (int type : types) {
            handler.getCallbackMap().computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
        }
        return this;
    }

    /** Sends the request and reads the answers; the answer of type {@code reply} (or an error) is read with it. */
    public ServerLink ask(Request request, int reply) throws Exception {
        asked.put(reply, request);
        asked.put(-1, request);
        MessageBuffer out = new MessageBuffer((reader, cmd) -> { });
        out.resetBuffers();
        request.execute(out);
        out.flipWrite();
        ByteBuffer bytes = out.getWriteBuffer();
        byte[] frame = new byte[bytes.remaining()];
        bytes.get(frame);
        socket.getOutputStream().write(frame);
        InputStream stream = socket.getInputStream();
        byte[] chunk = new byte[8192];
        try {
            for (int n; (n = stream.read(chunk)) > 0; ) {
                in.getReadBuffer().put(chunk, 0, n);
                in.flipRead();
                in.parseAll();
            }
        } catch (SocketTimeoutException done) {
            // the server has answered
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
