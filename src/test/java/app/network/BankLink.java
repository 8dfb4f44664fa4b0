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

import app.net.msg.NickPasswordRequest;
import protocol.MessageBuffer;

/**
 * One connection to the stand-in server whose answers the app's PacketHandler reads and hands to the
 * listeners a test registers, as the app's dispatcher does; each request gets its own sequence number.
 */
final class BankLink implements AutoCloseable {
    final PacketHandler handler = new PacketHandler();
    final List<Integer> commands = new ArrayList<>();
    private final Socket socket;
    private final Map<Long, Request> sent = new HashMap<>();
    private final MessageBuffer in;
    private int sequence;

    BankLink(int port) throws Exception {
        socket = new Socket("127.0.0.1", port);
        in = new MessageBuffer((reader, cmd) -> {
            commands.add(cmd);
            int position = reader.getReadBuffer().position();
            Request request = cmd >= 400 || cmd == 41 ? sent.get(reader.readVarLong()) : null;
            reader.getReadBuffer().position(position);
            handler.handle(request, reader, cmd);
        });
        in.resetBuffers();
    }

    /** Logs in (a new nick registers). */
    BankLink login(String nick, String password) throws Exception {
        return exchange(new NickPasswordRequest(nick, password, 0));
    }

    /** Registers the listener for these answers. */
    BankLink listen(ServerCommandListener listener, int... cmds) {
        for (int cmd : cmds) handler.getCallbackMap().computeIfAbsent(cmd, c -> new ArrayList<>()).add(listener);
        return this;
    }

    /** Sends the requests, reads every answer and lets the posted callbacks run. */
    BankLink exchange(Request... requests) throws Exception {
        MessageBuffer out = new MessageBuffer((reader, cmd) -> { });
        out.resetBuffers();
        for (Request request : requests) {
            request.setSequence(++sequence);
            sent.put((long) sequence, request);
            request.execute(out);
        }
        out.flipWrite();
        ByteBuffer bytes = out.getWriteBuffer();
        byte[] frame = new byte[bytes.remaining()];
        bytes.get(frame);
        socket.getOutputStream().write(frame);
        socket.setSoTimeout(700);
        InputStream stream = socket.getInputStream();
        byte[] chunk = new byte[8192];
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
