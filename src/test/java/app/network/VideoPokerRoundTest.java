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

import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import com.garvirio.casinoGame.HandRanks;
import com.garvirio.casinoGame.MinibonusManager;
import com.garvirio.casinoGame.RouletteSpinState;
import com.garvirio.casinoGame.VPGameManager;
import commands.VideoPokerDrawCommand;
import game.protocol.SpinCommandHandler;
import stubserver.StubServer;

/** A VIDEO_POKER round (J12) as the screen's setBetAmount sends it twice, read by SpinCommandHandler into VPGameManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPokerRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void theDealTakesTheBetAndTheDrawPaysTheHandByThePayTable() throws Exception {
        // a seed whose first hand pays
        System.setProperty("stubserver.seed", "7");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 31L << 22 | 1;
        SpinCommandHandler handler = new SpinCommandHandler();
        VPGameManager manager = new VPGameManager();
        RouletteSpinState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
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
            // the deal: VPGameManager.requestVPDraw with the bet
            link.send(new NickPasswordRequest("poker", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new VideoPokerDrawCommand(model.getBonus(), 10, model.getCardSlots()));
            assertEquals('\u0001', model.getStatus());
            assertTrue(MinibonusManager.isPhaseOne());
            // the draw of the open hand
            link.send(new VideoPokerDrawCommand(model.getBonus(), 10, model.getCardSlots()));
        } finally {
            server.stop();
        }

        assertEquals('\u0006', model.getStatus());
        long win = (long) MinibonusManager.computeBonusValue(HandRanks.HandRank.fromValue(model.getWheelIndex()), 10);
        assertTrue(win > 0);
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }
}
