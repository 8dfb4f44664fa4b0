package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.net.msg.LongRequest3;
import app.net.msg.LongRequest4;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import app.flow.SlotGameState;
import app.lobby.AppTypes;
import com.brilevia.magicenergy.GameManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import game.message.InfoCommand;
import stubserver.StubServer;

/** A MAGIC_ENERGY round against the stand-in server, read by its processor InfoCommand into its GameManager's model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicEnergyRoundTest {

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "19");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 8L << 22 | 1;
        InfoCommand handler = new InfoCommand();
        GameManager manager = new GameManager();
        SlotGameState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        model.setRound(wid);
        // the room's model holder, made when the room is joined
        ReflectionHelpers.callInstanceMethod(BaseChatGame.class, manager, "initGameModel",
                ReflectionHelpers.ClassParameter.from(AppTypes.RoomType.class, AppTypes.RoomType.NORMAL));
        for (int command : new int[]{3, 4, 13}) {
            ArrayList<ServerCommandListener> listeners = new ArrayList<>();
            listeners.add(manager);
            handler.getCallbackMap().put(command, listeners);
        }
        long win;
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> handler.handle(null, reader, cmd))) {
            link.send(new NickPasswordRequest("magic", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10), new LongRequest3(wid));
            // the result: the stake taken from the balance, the stopped reels and the pending win, on which
            // the card draw is offered (DRAW_READY)
            assertEquals('\u0003', model.getStatus());
            assertEquals(990L, model.getTime());
            assertEquals(5, model.getVisibleSymbols().length);
            win = model.getStake();
            assertTrue(win > 0);
            link.send(new LongRequest4(wid));
        } finally {
            server.stop();
        }
        // the round's end: the win collected into the balance
        assertEquals('\u0005', model.getStatus());
        assertEquals(990L + win, model.getTime());
    }
}
