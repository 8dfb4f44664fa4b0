package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.net.msg.LongRequest3;
import app.net.msg.PayoutRequest;
import app.net.msg.RoundStateRequest;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import com.garvirio.casinoGame.JBHSGameManager;
import com.garvirio.casinoGame.JbhsGameModel;
import game.protocol.ReelInfoHandler;
import stubserver.StubServer;

/** A JBHS round against the stand-in server, read by its processor ReelInfoHandler into JBHSGameManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JbhsRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "3");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 2L << 22 | 1;
        ReelInfoHandler handler = new ReelInfoHandler();
        JBHSGameManager manager = new JBHSGameManager();
        JbhsGameModel model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        model.setRound(wid);
        for (int command : new int[]{3, 4, 13}) {
            ArrayList<ServerCommandListener> listeners = new ArrayList<>();
            listeners.add(manager);
            handler.getCallbackMap().put(command, listeners);
        }
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> {
                if (cmd == 21) {
                    balances.add(reader.readLong());
                } else {
                    handler.handle(null, reader, cmd);
                }
            })) {
            link.send(new NickPasswordRequest("holder", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10), new LongRequest3(wid));
            link.send(new RoundStateRequest(wid), new RoundStateRequest(wid), new RoundStateRequest(wid), new RoundStateRequest(wid),
                    new PayoutRequest(wid));
        } finally {
            server.stop();
        }

        assertEquals('\u0004', model.getSymbol());
        long win = model.getStake();
        assertTrue(win > 0);
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }
}
