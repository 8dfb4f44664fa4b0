package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.model.BoardData;
import app.game.model.GameEventListener;
import app.game.model.GameMessageHandler;
import app.game.model.SpinData;
import app.game.model.SpinResult;
import app.net.msg.LongRequest3;
import app.net.msg.LongRequest4;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import stubserver.StubServer;

/** A VIKING_CHESTS round against the stand-in server, read by the slot processor GameMessageHandler. */
@RunWith(RobolectricTestRunner.class)
public class SlotRoundTest {
    private final List<SpinResult> results = new ArrayList<>();
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "69");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        GameMessageHandler handler = new GameMessageHandler();
        ArrayList<ServerCommandListener> listeners = new ArrayList<>();
        listeners.add(new GameEventListener() {
            public void onGameResult(SpinResult result) { results.add(result); }
            public void onBoardState(BoardData boardData) { }
            public void onSpinData(SpinData spinData) { }
        });
        handler.getCallbackMap().put(3, listeners);
        long wid = 9L << 22 | 1;
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> {
                if (cmd == 21) {
                    balances.add(reader.readLong());
                } else {
                    handler.handle(null, reader, cmd);
                }
            })) {
            link.send(new NickPasswordRequest("viking", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(0, 10), new LongRequest3(0), new LongRequest4(0));
        } finally {
            server.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // bet ready (join), bet ready (bet 10), reels stopped, round result, win collected
        assertEquals(5, results.size());
        assertEquals('\u0001', results.get(2).getCode());
        assertEquals(5, results.get(2).getReelSet().getChars().length);
        assertEquals('\u0002', results.get(3).getCode());
        long win = results.get(3).getWinAmount();
        assertTrue(win > 0);
        assertEquals(win, (long) results.get(4).getWinAmount());
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }
}
