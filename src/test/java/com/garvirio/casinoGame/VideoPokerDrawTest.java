package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.NickPasswordRequest;
import app.network.ServerLink;
import commands.VideoPoker2DrawCommand;
import game.protocol.JackpotListener;
import game.protocol.PayoutHandler;
import stubserver.StubServer;

/** Video poker 2 (J12): a deal, two cards held, the draw; the hand is paid as GameMath pays its rank. */
@RunWith(RobolectricTestRunner.class)
public class VideoPokerDrawTest {
    private static final long WID = 32L << 22 | 1;
    private final VideoPokerModel model = GameMath.getGameModel();
    private final int[] dealt = new int[5];
    private int rank = -1;
    private long cash = -1;

    @Test
    public void theHeldCardsStayAndTheHandIsPaidByItsRank() throws Exception {
        JackpotListener table = new JackpotListener() {
            public void onGameHistory(long wid, long amount, long h1, char q, long h2, int b, char[] closed, long[] open) { }
            public void onGameInfo(long wid, long bet) { }
            public void onGameStatus7(long wid, char status, long amount, long game, int time, long cards, long credit,
                                      char held, long win, int handRank, long minibonus, char ladder, char ready) {
                if (status == 1 || status == 2) {
                    model.setWinValue(cards);
                    rank = handRank;
                }
            }
        };
        PayoutHandler handler = new PayoutHandler();
        VideoPoker2DrawCommand draw = new VideoPoker2DrawCommand(WID, 10, (char) 0b00011);
        draw.setListener(table);
        StubServer server = new StubServer(0, 1000, 0);
        try (ServerLink link = new ServerLink(server.start(), (buffer, command) -> {
                if (command == 3) {
                    handler.handle(draw, buffer, command);
                } else if (command == 21) {
                    cash = buffer.readLong();
                }
            })) {
            link.send(new NickPasswordRequest("player", "secret", 0));
            // the deal at the bet, as the screen's setBetAmount sends it with no hand open
            link.send(new VideoPoker2DrawCommand(WID, 10, (char) 0));
            for (int i = 0; i < 5; i++) {
                dealt[i] = GameMath.getDrawCardRank(i);
            }
            link.send(draw);
        } finally {
            server.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dealt[0], GameMath.getDrawCardRank(0));
        assertEquals(dealt[1], GameMath.getDrawCardRank(1));
        long win = (long) GameMath.computeRankValue(HandRankTable.HandRank.fromValue(rank), 10);
        assertEquals(1000 - 10 + win, cash);
    }
}
