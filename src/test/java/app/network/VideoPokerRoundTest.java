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

/** A VIDEO_POKER round (J12) as the screen's setBetAmount sends it twice, read by SpinCommandHandler into VPGameManager: the held cards are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPokerRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void theDealTakesTheBetAndTheDrawPaysTheHandByThePayTable() throws Exception {
        // a seed whose first hand pays with its third and fourth cards held, and not as dealt
        System.setProperty("stubserver.seed", "13");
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
                    new VideoPokerDrawCommand(model.getBonus(), 10, model.getStoppedCards()));
            assertEquals('\u0001', model.getStatus());
            assertTrue(MinibonusManager.isPhaseOne());
            assertEquals(0, model.getStoppedCards());
            // two cards held as the touches hold them, then the draw of the open hand with them
            MinibonusManager.setLine(true, 2);
            MinibonusManager.setLine(true, 3);
            link.send(new VideoPokerDrawCommand(model.getBonus(), 10, model.getStoppedCards()));
        } finally {
            server.stop();
        }

        assertEquals('\u0006', model.getStatus());
        for (int card = 0; card < 5; card++) {
            assertEquals(card == 2 || card == 3,
                    MinibonusManager.getSecondaryPackedSlot(card) == MinibonusManager.getPackedSlot(card));
        }
        long win = (long) MinibonusManager.computeBonusValue(HandRanks.HandRank.fromValue(model.getWheelIndex()), 10);
        assertTrue(win > 0);
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }
}
