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
import com.garvirio.casinoGame.JBSHGameManager;
import com.garvirio.casinoGame.JbshGameModel;
import com.garvirio.casinoGame.WinCalculator;
import game.protocol.AccountsManagerListenerDefaults;
import stubserver.StubServer;

/** A JBSH round against the stand-in server, read by its processor AccountsManagerListenerDefaults into JBSHGameManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JbshRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheLinesWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "5");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 1L << 22 | 1;
        AccountsManagerListenerDefaults handler = new AccountsManagerListenerDefaults();
        JBSHGameManager manager = new JBSHGameManager();
        JbshGameModel model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        model.setRound(wid);
        for (int command : new int[]{3, 4, 13}) {
            ArrayList<ServerCommandListener> listeners = new ArrayList<>();
            listeners.add(manager);
            handler.getCallbackMap().put(command, listeners);
        }
        long lines = 0;
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> {
                if (cmd == 21) {
                    balances.add(reader.readLong());
                } else {
                    handler.handle(null, reader, cmd);
                }
            })) {
            link.send(new NickPasswordRequest("jacks", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10), new LongRequest3(wid));
            // the server's result stands on the model, and the game's own rules read its lines from the stops
            assertEquals('\u0003', model.getSymbol());
            assertTrue(model.getStake() > 0);
            WinCalculator.evaluateSpin(model);
            for (JbshGameModel.WinData win : model.getWinsData()) {
                lines += win.amount;
            }
            assertEquals(model.getStake(), lines);
            link.send(new PayoutRequest(wid));
        } finally {
            server.stop();
        }

        assertEquals('\u0007', model.getSymbol());
        assertEquals(List.of(1000L, 990L, 990L + lines), balances);
    }
}
