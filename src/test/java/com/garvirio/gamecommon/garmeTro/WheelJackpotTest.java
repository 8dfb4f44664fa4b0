/*
 * Gives a player ten owned spins, then spins and collects up to ten times, ending once a spin's
 * stopIndex is 3 and keeping that spin's stake as the prize. Command 3 frames go to the event
 * dispatcher. Command 871 frames go to a PacketHandler whose callback list for 871 holds the
 * GamesManager. The final RangeRequest's reply therefore fills the premium spin jackpot list that
 * the assertions read.
 */
package com.garvirio.gamecommon.garmeTro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.gameevents.GameEventDispatcher;
import app.lobby.AppTypes;
import app.main.GameController;
import app.net.msg.LongRequest3;
import app.net.msg.PairLongRequest;
import app.net.msg.RangeRequest;
import app.network.PacketHandler;
import app.network.Request;
import app.network.ServerLink;
import app.ui.GamesManager;
import app.ui.Jackpot;
import stubserver.StubServer;

/**
 * The jackpot winners (870): spins of the premium wheel, each with a spin the player owns (set by the test's
 * own call), until one stops on the jackpot wheel; the game's jackpot winners then list the player and the prize.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelJackpotTest {
    private static final long WID = 30L << 22 | 1;

    @Test
    public void aSpinOnTheJackpotWheelIsListedAmongTheJackpotWinners() throws Exception {
        PSGameManager manager = new PSGameManager(AppTypes.GameId.PREMIUM_SPIN);
        PSGameData wheel = manager.getGameModelForInit();
        GameEventDispatcher events = new GameEventDispatcher();
        GamesManager games = GameController.getInstance().getGameEngine();
        PacketHandler lists = new PacketHandler();
        // Registers the game engine as a receiver of 871 frames, creating the callback list on
        // first use.
        lists.getCallbackMap().computeIfAbsent(871, t -> new ArrayList<>()).add(games);
        Request[] last = {null};
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        server.register("player", "secret");
        server.setLots("player", 10);
        // Stays -1 until a spin stops at index 3; the loop condition ends the loop as soon as it
        // is set, and an unset prize makes the last assertion compare against -1.
        long prize = -1;
        try (ServerLink link = new ServerLink(port, (buffer, command) -> {
                if (command == 3) {
                    events.handle(last[0], buffer, command);
                } else if (command == 871) {
                    lists.handle(last[0], buffer, command);
                }
            })) {
            link.login("player", "secret");
            // The ten-spin limit matches the ten owned spins set above.
            for (int spins = 0; spins < 10 && prize < 0; spins++) {
                Request spin = new PairLongRequest(WID, 0L);
                Request collect = new LongRequest3(WID);
                spin.setListener(manager);
                collect.setListener(manager);
                last[0] = spin;
                link.send(spin);
                if (wheel.stopIndex == 3) {
                    prize = wheel.getStake();
                }
                // Every spin is collected, including the one that set the prize, before the next
                // spin or the list request is sent.
                last[0] = collect;
                link.send(collect);
            }
            last[0] = new RangeRequest(AppTypes.GameId.PREMIUM_SPIN.getId(), 1);
            link.send(last[0]);
        } finally {
            server.stop();
        }

        ArrayList<Jackpot.JackpotEntry> winners = games.getJackpots(AppTypes.GameId.PREMIUM_SPIN).getItems();
        assertEquals(1, winners.size());
        assertEquals("player", winners.get(0).getNick());
        assertEquals(prize, winners.get(0).getLosses());
    }
}
