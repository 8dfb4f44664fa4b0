package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.net.msg.NickPasswordRequest;
import app.network.ServerCommandListener;
import app.network.ServerLink;
import commands.SpinRouletteRequest;
import game.protocol.RoundStatusHandler;
import stubserver.StubServer;

/** Roulette (J13): a spin with two bets, read by RoundStatusHandler into RTGameManager, settles as RouletteLogic pays the bets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouletteSpinTest {
    private static final long WID = 51L << 22 | 1;
    private long cash = -1;

    @Test
    public void theBetsOnTheNumberDrawnPayWhatTheServerCredits() throws Exception {
        // red and black: any number but 0 pays one of them; this seed's first number is not 0
        System.setProperty("stubserver.seed", "1");
        RTGameManager manager = new RTGameManager();
        RoundResult round = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        round.setRound(WID);
        RoundStatusHandler handler = new RoundStatusHandler();
        ArrayList<ServerCommandListener> listeners = new ArrayList<>();
        listeners.add(manager);
        handler.getCallbackMap().put(3, listeners);
        HashMap<RouletteTable.BetSpot, Long> bets = new HashMap<>();
        bets.put(RouletteTable.BetSpot.SYMBOL_RED, 10L);
        bets.put(RouletteTable.BetSpot.SYMBOL_BLACK, 5L);
        StubServer server = new StubServer(0, 1000, 0);
        try (ServerLink link = new ServerLink(server.start(), (buffer, command) -> {
                if (command == 21) {
                    cash = buffer.readLong();
                } else {
                    handler.handle(null, buffer, command);
                }
            })) {
            link.send(new NickPasswordRequest("player", "secret", 0), new SpinRouletteRequest(WID, bets));
            // the round's end follows once the client's wheel has stopped
            assertTrue(!round.payoutsByType.isEmpty());
            Thread.sleep(10000);
            link.receive();
        } finally {
            server.stop();
        }

        // the game's end clears the table's bets and leaves the win; the bets on the number the manager kept
        // pay as RouletteLogic settles them for the screen
        long win = round.getStake();
        assertTrue(round.payoutsByType.isEmpty());
        round.payoutsByType = bets;
        RouletteLogic.initSymbolTypes();
        RouletteLogic.updateWinnings();
        long paid = round.pendingByType.values().stream().mapToLong(Long::longValue).sum();
        assertTrue(paid > 0);
        assertEquals(win, paid);
        assertEquals(1000 - 15 + paid, cash);
    }

    @Test
    public void aLevelOneRoundWithNoStraightUpOnTheNumberSettles() {
        RoundResult round = RouletteLogic.getState();
        HashMap<RouletteTable.BetSpot, Long> bets = new HashMap<>();
        bets.put(RouletteTable.BetSpot.SYMBOL_RED, 10L);
        bets.put(RouletteTable.BetSpot.SYMBOL_BLACK, 5L);
        round.payoutsByType = bets;
        round.startSymbol = 17;
        round.endSymbol = 1;
        RouletteLogic.initSymbolTypes();
        RouletteLogic.settleRound();
        assertEquals(1, round.pendingByType.size());
    }
}
