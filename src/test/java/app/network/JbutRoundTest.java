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
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import com.garvirio.casinoGame.JBUTGameManager;
import com.garvirio.casinoGame.PokerGameModel;
import com.garvirio.casinoGame.SlotLogic;
import game.protocol.GameStateHandler;
import stubserver.StubServer;

/** A JBUT round against the stand-in server, read by its processor GameStateHandler into JBUTGameManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JbutRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheLinesWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "10");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 4L << 22 | 1;
        GameStateHandler handler = new GameStateHandler();
        JBUTGameManager manager = new JBUTGameManager();
        PokerGameModel model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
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
            link.send(new NickPasswordRequest("spinner", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10), new LongRequest3(wid));
            // the spin's stops and the server's result stand on the model, and the game's own rules read its
            // lines' win
            assertEquals('\u0003', model.getSymbol());
            assertTrue(model.getStake() > 0);
            SlotLogic.startBonusEvaluation(model);
            assertEquals(model.totalBet, model.getStake());
            link.send(new PayoutRequest(wid));
        } finally {
            server.stop();
        }

        assertEquals('\u0004', model.getSymbol());
        long win = model.getStake();
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }
}
