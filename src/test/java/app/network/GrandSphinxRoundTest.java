package app.network;

import static org.junit.Assert.assertEquals;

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
import app.lobby.AppTypes;
import com.garvirio.casinoGame.CasinoGameState;
import com.garvirio.casinoGame.JBGSGameManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import game.protocol.ResultCommandHandler;
import stubserver.StubServer;
import tournament2.Payout;

/** A GRAND_SPHINX round against the stand-in server, read by its processor ResultCommandHandler into JBGSGameManager's model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrandSphinxRoundTest {

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 7L << 22 | 1;
        ResultCommandHandler handler = new ResultCommandHandler();
        JBGSGameManager manager = new JBGSGameManager();
        CasinoGameState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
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
            link.send(new NickPasswordRequest("sphinx", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10), new LongRequest3(wid));
            // the result: the stake taken from the balance, the stopped reels, the bet and the win lines
            assertEquals('\u0002', model.getSymbol());
            assertEquals(990L, model.getTime());
            assertEquals(10L, model.getPrize());
            assertEquals(5, model.getLineSymbols().length);
            win = model.getStake();
            long lines = 0;
            for (Payout payout : model.getWinData()) {
                lines += payout.getCash();
            }
            assertEquals(win, lines);
            link.send(new LongRequest4(wid));
        } finally {
            server.stop();
        }
        // the round's end: the win collected into the balance
        assertEquals('\u0005', model.getSymbol());
        assertEquals(990L + win, model.getTime());
    }
}
