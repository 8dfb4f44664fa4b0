package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.NickPasswordRequest;
import app.network.Request;
import commands.SpinRouletteRequest;
import game.protocol.GameEventListener2;
import game.protocol.RoundStatusHandler;
import protocol.MessageBuffer;
import stubserver.StubServer;

/** Roulette (J13): a spin with two bets, answered by the stand-in server, settles as RouletteLogic pays the bets. */
@RunWith(RobolectricTestRunner.class)
public class RouletteSpinTest {
    private static final long WID = 51L << 22 | 1;
    private final RoundResult round = RouletteLogic.getState();
    private long cash = -1;

    @Test
    public void theBetsOnTheNumberDrawnPayWhatTheServerCredits() throws Exception {
        HashMap<RouletteTable.BetSpot, Long> bets = new HashMap<>();
        bets.put(RouletteTable.BetSpot.SYMBOL_RED, 10L);
        bets.put(RouletteTable.BetSpot.SYMBOL_17, 5L);
        SpinRouletteRequest spin = new SpinRouletteRequest(WID, bets);
        spin.setListener(new GameEventListener2() {
            public void onGameHistory(long wid, long amount, char gameMapIndex, int miniBonusMask, long bonusScore) { }
            public void onGameInfo(long wid, long amount, ArrayList<Character> symbol2Stack) { }
            public void onGameStatus6(long wid, char gameNum, long amount, long bet, char number,
                                      HashMap<RouletteTable.BetSpot, Long> spots, char jackpot, int seq, long win) {
                if (gameNum == 1) {
                    round.startSymbol = number;
                    round.payoutsByType = spots;
                    round.setWinValue(win);
                }
            }
        });
        RoundStatusHandler handler = new RoundStatusHandler();
        MessageBuffer reader = new MessageBuffer((buffer, command) -> {
            if (command == 3) {
                handler.handle(spin, buffer, command);
            } else if (command == 21) {
                cash = buffer.readLong();
            }
        });
        reader.resetBuffers();

        StubServer server = new StubServer(0, 1000, 0);
        try (Socket socket = new Socket("127.0.0.1", server.start())) {
            socket.getOutputStream().write(frame(new NickPasswordRequest("player", "secret", 0)));
            awaitCash(socket, reader);
            cash = -1;
            socket.getOutputStream().write(frame(spin));
            awaitCash(socket, reader);
        } finally {
            server.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();

        RouletteLogic.initSymbolTypes();
        RouletteLogic.updateWinnings();
        long paid = round.pendingByType.values().stream().mapToLong(Long::longValue).sum();
        assertEquals(bets, round.payoutsByType);
        assertEquals(round.getStake(), paid);
        assertEquals(1000 - 15 + paid, cash);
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

    /** Reads the server's frames until its balance (21) arrives. */
    private void awaitCash(Socket socket, MessageBuffer reader) throws Exception {
        InputStream in = socket.getInputStream();
        byte[] chunk = new byte[4096];
        while (cash < 0) {
            int n = in.read(chunk);
            reader.getReadBuffer().put(chunk, 0, n);
            reader.flipRead();
            reader.parseAll();
        }
    }
}
