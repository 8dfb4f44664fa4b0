package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.network.ServerCommandListener;
import app.network.ServerLink;
import commands.VideoPoker2DrawCommand;
import game.protocol.PayoutHandler;
import stubserver.StubServer;

/** Video poker 2 (J12): a deal, two cards held, the draw, read by PayoutHandler into VP2GameManager: the hand's win is credited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPokerDrawTest {
    private static final long WID = 32L << 22 | 1;
    private long cash = -1;

    @Test
    public void theDrawnHandsWinIsCredited() throws Exception {
        // a seed whose first hand, two cards held, pays
        System.setProperty("stubserver.seed", "98");
        VP2GameManager manager = new VP2GameManager();
        VideoPokerModel model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        model.setRound(WID);
        PayoutHandler handler = new PayoutHandler();
        ArrayList<ServerCommandListener> listeners = new ArrayList<>();
        listeners.add(manager);
        handler.getCallbackMap().put(3, listeners);
        StubServer server = new StubServer(0, 1000, 0);
        try (ServerLink link = new ServerLink(server.start(), (buffer, command) -> {
                if (command == 21) {
                    cash = buffer.readLong();
                } else {
                    handler.handle(null, buffer, command);
                }
            })) {
            link.send(new NickPasswordRequest("player", "secret", 0), new PacketSendLongStringPair(WID, 1, ""));
            // the deal at the bet, as the screen's setBetAmount sends it with no hand open
            link.send(new VideoPoker2DrawCommand(WID, 10, (char) 0));
            link.send(new VideoPoker2DrawCommand(WID, 10, (char) 0b00011));
        } finally {
            server.stop();
        }

        long win = model.getWin();
        assertTrue(win > 0);
        assertEquals(1000 - 10 + win, cash);
    }
}
