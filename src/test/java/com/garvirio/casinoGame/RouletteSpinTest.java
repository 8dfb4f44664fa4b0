package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.NickPasswordRequest;
import app.network.ServerLink;
import commands.SpinRouletteRequest;
import game.protocol.GameEventListener2;
import game.protocol.RoundStatusHandler;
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
        StubServer server = new StubServer(0, 1000, 0);
        try (ServerLink link = new ServerLink(server.start(), (buffer, command) -> {
                if (command == 3) {
                    handler.handle(spin, buffer, command);
                } else if (command == 21) {
                    cash = buffer.readLong();
                }
            })) {
            link.send(new NickPasswordRequest("player", "secret", 0), spin);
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
}
