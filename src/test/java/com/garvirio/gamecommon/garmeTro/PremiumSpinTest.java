/*
 * Gives a player one owned spin on a StubServer and sends one spin, then its collect. Command 3
 * frames go to the event dispatcher with the current request, and a long is read as the cash from
 * each command 21 frame. After the link closes and the main looper is idled, the cash must equal
 * 1000 plus the stake shown by the spin.
 */
package com.garvirio.gamecommon.garmeTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gameevents.GameEventDispatcher;
import app.lobby.AppTypes;
import app.net.msg.LongRequest3;
import app.net.msg.PairLongRequest;
import app.network.Request;
import app.network.ServerLink;
import stubserver.StubServer;

/** The premium spin wheel (J14): a spin as PSGameActivity starts it, then the collect; the prize reaches the cash. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSpinTest {
    private static final long WID = 30L << 22 | 1;
    /**
     * Stays -1 until a command 21 frame arrives; it is a field so the receive lambda can assign
     * it.
     */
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
        StubServer server = new StubServer(0, 1000, 0);
        server.register("player", "secret");
        server.setLots("player", 1);
        try (ServerLink link = new ServerLink(server.start(), (buffer, command) -> {
                if (command == 3) {
                    handler.handle(last[0], buffer, command);
                } else if (command == 21) {
                    cash = buffer.readLong();
                }
            })) {
            link.login("player", "secret").send(spin);
            assertTrue(wheel.getStake() > 0);
            assertTrue(wheel.stopIndex >= 1 && wheel.stopIndex <= 3);
            last[0] = collect;
            link.send(collect);
        } finally {
            server.stop();
        }
        // Runs the tasks posted to the main looper during the exchange before the symbol and cash
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, wheel.getSymbol());
        assertEquals(1000 + wheel.getStake(), cash);
    }
}
