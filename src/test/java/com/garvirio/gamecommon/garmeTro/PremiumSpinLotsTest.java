/*
 * Drives one PSGameManager over a StubServer connection. Each spin request carries the manager as
 * its listener. Frames with command 3 go to the event dispatcher and command 40 frames go to a
 * packet handler, and both are given the request last sent. The test first spins with no owned
 * spin and expects one error and a zero stake. It then grants one spin, spins and collects.
 * Finally it checks that a further spin adds a second error and leaves the stake at the prize
 * already won.
 */
package com.garvirio.gamecommon.garmeTro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.errors.ErrorHandlerImpl;
import app.gameevents.GameEventDispatcher;
import app.lobby.AppTypes;
import app.net.msg.LongRequest3;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PairLongRequest;
import app.network.PacketHandler;
import app.network.Request;
import app.network.ServerLink;
import stubserver.StubServer;

/**
 * The premium wheel (J14) spins only with a spin the player owns: a new player's spin gets the app's error
 * (game unavailable); with one spin set by the test's own call on the server it spins once, and then no more.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumSpinLotsTest {
    /**
     * 30 shifted left 22 bits with 1 in the low bits, giving 125829121.
     */
    private static final long WID = 30L << 22 | 1;

    @Test
    public void aSpinIsTakenOnlyWhileOneIsOwned() throws Exception {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.PREMIUM_SPIN);
        PSGameData wheel = manager.getGameModelForInit();
        GameEventDispatcher events = new GameEventDispatcher();
        PacketHandler notices = new PacketHandler();
        List<AppTypes.ErrorCode> errors = new ArrayList<>();
        ErrorHandlerImpl.getInstance().addListener((error, params) -> errors.add(error));
        // A one-element array, so the receive lambda can read the request currently in flight; it
        // is reassigned before each send.
        Request[] last = {null};
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        try (ServerLink link = new ServerLink(port, (buffer, command) -> {
                if (command == 3) {
                    events.handle(last[0], buffer, command);
                } else if (command == 40) {
                    notices.handle(last[0], buffer, command);
                }
            })) {
            link.send(new NickPasswordRequest("newbie", "secret", 0));
            last[0] = spin(manager);
            link.send(last[0]);
            assertEquals(List.of(AppTypes.ErrorCode.S_CMD_CONNECT_ERR_GAME_UNAVAILABLE), errors);
            assertEquals(0, wheel.getStake());

            server.setLots("newbie", 1);
            last[0] = spin(manager);
            link.send(last[0]);
            long prize = wheel.getStake();
            last[0] = new LongRequest3(WID);
            last[0].setListener(manager);
            link.send(last[0]);
            // The collect after the paid spin adds no error, so the count stays at the single
            // error from the first spin.
            assertEquals(1, errors.size());

            last[0] = spin(manager);
            link.send(last[0]);
            assertEquals(2, errors.size());
            assertEquals(prize, wheel.getStake());
        } finally {
            server.stop();
        }
    }

    private static Request spin(PSGameManager manager) {
        Request spin = new PairLongRequest(WID, 0L);
        spin.setListener(manager);
        return spin;
    }
}
