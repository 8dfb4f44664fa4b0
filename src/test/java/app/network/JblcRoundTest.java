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
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import com.garvirio.casinoGame.CardGameState;
import com.garvirio.casinoGame.JBLCGameManager;
import game.protocol.BonusHandler;
import stubserver.StubServer;

/** A JBLC round against the stand-in server, read by its processor BonusHandler into JBLCGameManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JblcRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void aSpinAtTheBetTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "2");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 6L << 22 | 1;
        BonusHandler handler = new BonusHandler();
        JBLCGameManager manager = new JBLCGameManager();
        CardGameState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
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
            // the spin at the bet (70); the server's result follows its reels
            link.send(new NickPasswordRequest("ladder", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10));
            assertEquals('\u0002', model.getSymbol());
            // the collect (76)
            link.send(new LongRequest3(wid));
        } finally {
            server.stop();
        }

        assertEquals('\u0005', model.getSymbol());
        long win = model.getStake();
        assertTrue(win > 0);
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }
}
