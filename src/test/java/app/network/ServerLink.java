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
import java.util.Set;

import org.robolectric.util.ReflectionHelpers;

import app.net.msg.NickPasswordRequest;
import app.net.msg.ValueRequest;
import com.garvirio.gamecommon.baseGame.managers.LoginManager;
import protocol.MessageBuffer;
import protocol.MessageListener;

/**
 * A player's connection to the stand-in server for the tests. Requests are written as the app writes them,
 * one at a time, each followed by the answers. The answers are read by the app's PacketHandler, each with its
 * request (the one asked for that reply type, else the one whose sequence it carries, else the last sent), and
 * handed to the listeners a test registers; once {@link #dispatching} names types, those go through the app's
 * MessageDispatcher instead and the others are dropped; a reader given to the constructor takes them all.
 * The frame types read and the user id of the last login (502) are kept.
 */
public final class ServerLink implements AutoCloseable {
    public final PacketHandler handler = new PacketHandler();
    public final List<Integer> frames = new ArrayList<>();
    public long uid;
    private final Map<Integer, Request> asked = new HashMap<>();
    private final Map<Long, Request> sent = new HashMap<>();
    private Set<Integer> dispatched = Set.of();
    private Request last;
    private int sequence;
    private final Socket socket;
    private final MessageBuffer in;

    public ServerLink(int port) throws Exception {
        this(port, null);
    }

    public ServerLink(int port, MessageListener reader) throws Exception {
        socket = new Socket("127.0.0.1", port);
        in = new MessageBuffer((message, cmd) -> {
            frames.add(cmd);
            if (reader != null) {
                reader.onPacket(message, cmd);
                return;
            }
            int position = message.getReadBuffer().position();
            long seq = cmd >= 400 || cmd == 41 ? message.readVarLong() : -1;
            if (cmd == 502) {
                uid = message.readUInt();
            }
            message.getReadBuffer().position(position);
            if (!dispatched.isEmpty()) {
                if (dispatched.contains(cmd)) {
                    MessageDispatcher.getInstance().onPacket(message, cmd);
                }
            } else {
                Request request = asked.get(cmd == 41 ? -1 : cmd);
                handler.handle(request != null ? request : sent.getOrDefault(seq, last), message, cmd);
            }
        });
        in.resetBuffers();
    }

    /** A player logged in (password "pw") with its first statistics asked, as the app does; these answers go to the listener. */
    public static ServerLink player(int port, String nick, ServerCommandListener listener, int... types) throws Exception {
        return new ServerLink(port).listen(listener, types).login(nick, "pw").send(new ValueRequest(0));
    }

    /** Has these frame types go to the listener. */
    public ServerLink listen(ServerCommandListener listener, int... types) {
        for (int type : types) {
            handler.getCallbackMap().computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
        }
        return this;
    }

    /** Has these frame types go through the app's MessageDispatcher, and drops the others. */
    public ServerLink dispatching(Integer... types) {
        dispatched = Set.of(types);
        return this;
    }

    /** Logs in (a new nick registers) with the password's hash, as LoginManager sends it. */
    public ServerLink login(String nick, String password) throws Exception {
        String hash = ReflectionHelpers.callStaticMethod(LoginManager.class, "hashPassword",
                ReflectionHelpers.ClassParameter.from(String.class, password));
        return send(new NickPasswordRequest(nick, hash, 0));
    }

    /** Sends the request; the answer of type {@code reply} (or an error) is read with it. */
    public ServerLink ask(Request request, int reply) throws Exception {
        asked.put(reply, request);
        asked.put(-1, request);
        return send(request);
    }

    /** Sends the requests, each with its own sequence, and reads the answers. */
    public ServerLink send(Request... requests) throws Exception {
        for (Request request : requests) {
            request.setSequence(++sequence);
            sent.put((long) sequence, request);
            last = request;
            write(request);
        }
        return this;
    }

    /** Sends the requests with the listener as the app's dispatcher does (each stored as pending), and reads the answers. */
    public ServerLink dispatch(ServerCommandListener listener, Request... requests) throws Exception {
        for (Request request : requests) {
            request.setListener(listener);
            MessageDispatcher.getInstance().storePending(request);
            write(request);
        }
        return this;
    }

    private void write(Request request) throws Exception {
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

    /** Reads what the server sends until it stays silent, and lets the posted callbacks run. */
    public ServerLink receive() throws Exception {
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
