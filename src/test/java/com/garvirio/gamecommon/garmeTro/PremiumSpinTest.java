package com.garvirio.gamecommon.garmeTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gameevents.GameEventDispatcher;
import app.lobby.AppTypes;
import app.net.msg.LongRequest3;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PairLongRequest;
import app.network.Request;
import protocol.MessageBuffer;
import stubserver.StubServer;

/** The premium spin wheel (J14): a spin as PSGameActivity starts it, then the collect; the prize reaches the cash. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSpinTest {
    private static final long WID = 30L << 22 | 1;
    private long cash = -1;

    @Test
    public void oneSpinShowsItsPrizeAndTheCollectPaysIt() throws Exception {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.PREMIUM_SPIN);
        PSGameData wheel = manager.getGameModelForInit();
        GameEventDispatcher handler = new GameEventDispatcher();
        Request spin = new PairLongRequest(WID, 0L);
        Request collect = new LongRequest3(WID);
        spin.setListener(manager);
        collect.setListener(manager);
        Request[] last = {spin};
        MessageBuffer reader = new MessageBuffer((buffer, command) -> {
            if (command == 3) {
                handler.handle(last[0], buffer, command);
            } else if (command == 21) {
                cash = buffer.readLong();
            }
        });
        reader.resetBuffers();

        StubServer server = new StubServer(0, 1000, 0);
        try (Socket socket = new Socket("127.0.0.1", server.start())) {
            send(socket, reader, new NickPasswordRequest("player", "secret", 0));
            cash = -1;
            socket.getOutputStream().write(frame(spin));
            while (wheel.getSymbol() != 1) {
                receive(socket, reader);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(wheel.getStake() > 0);
            assertTrue(wheel.stopIndex >= 1 && wheel.stopIndex <= 3);
            last[0] = collect;
            send(socket, reader, collect);
        } finally {
            server.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, wheel.getSymbol());
        assertEquals(1000 + wheel.getStake(), cash);
    }

    private static byte[] frame(Request request) throws Exception {
        MessageBuffer writer = new MessageBuffer((buffer, command) -> { });
        writer.resetBuffers();
        Method execute = Request.class.getDeclaredMethod("execute", MessageBuffer.class);
        execute.setAccessible(true);
        execute.invoke(request, writer);
        writer.flipWrite();
        ByteBuffer out = writer.getWriteBuffer();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        return bytes;
    }

    private void receive(Socket socket, MessageBuffer reader) throws Exception {
        byte[] chunk = new byte[4096];
        int n = socket.getInputStream().read(chunk);
        reader.getReadBuffer().put(chunk, 0, n);
        reader.flipRead();
        reader.parseAll();
    }

    /** Sends the request and reads the server's frames until its balance (21) arrives. */
    private void send(Socket socket, MessageBuffer reader, Request request) throws Exception {
        cash = -1;
        socket.getOutputStream().write(frame(request));
        while (cash < 0) {
            receive(socket, reader);
        }
    }
}
