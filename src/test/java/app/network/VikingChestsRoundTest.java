package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Map;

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
import app.chatlist.RoomViewModel;
import app.chatlist.SlotsGameViewModel;
import app.errors.ErrorHandlerImpl;
import app.flow2.GamePresenter;
import app.flow2.SlotGameState;
import app.main.GameController;
import app.ui.GamesManager;
import app.game.model.GameMessageHandler;
import app.lobby.AppTypes;
import com.brilevia.vikingchests.GameManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import stubserver.StubServer;
import tournament2.Payout;

/**
 * A VIKING_CHESTS round against the stand-in server, read by the slot processor GameMessageHandler into its GameManager's
 * model; the screen's presenter takes each status as the screen hands it on, and once the scene's reels stop it sends
 * the screen the round's win lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VikingChestsRoundTest {

    @Test
    public void aSpinStopsTheReelsAndPaysItsLines() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "69");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 9L << 22 | 1;
        GameMessageHandler handler = new GameMessageHandler();
        GameManager manager = new GameManager();
        SlotGameState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        model.setRound(wid);
        // the room's model holder, made when the room is joined
        ReflectionHelpers.callInstanceMethod(BaseChatGame.class, manager, "initGameModel",
                ReflectionHelpers.ClassParameter.from(AppTypes.RoomType.class, AppTypes.RoomType.NORMAL));
        // the game's manager is the active one, as after the lobby opens the game; the screen's presenter observes it
        // and, as the screen does (GameSceneFragment.onGameStatusChanged -> applyGameStatus), takes each status
        GamesManager games = new GamesManager(null, null, null, null, null);
        ReflectionHelpers.setField(GameController.getInstance(), "gameEngine", games);
        ReflectionHelpers.<Map<Long, Object>>getField(games, "managers").put(9L, manager);
        ReflectionHelpers.setField(games, "currentGid", wid);
        GamePresenter presenter = new GamePresenter(ErrorHandlerImpl.getInstance(), GameController.getInstance().getEngineRef());
        presenter.getEvents().observeForever(event -> {
            if (event instanceof RoomViewModel.RoomEvent.SeatAvailable) presenter.onSymbolChanged(model.getSymbol());
        });
        ArrayList<RoomViewModel.RoomState> shown = new ArrayList<>();
        presenter.getViewState().observeForever(shown::add);
        for (int command : new int[]{3, 4, 13}) {
            ArrayList<ServerCommandListener> listeners = new ArrayList<>();
            listeners.add(manager);
            handler.getCallbackMap().put(command, listeners);
        }
        long lines;
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> handler.handle(null, reader, cmd))) {
            link.send(new NickPasswordRequest("viking", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10));
            // the start button (VikingGameFragment.onAutoStart): the presenter starts the round, the spin goes out
            presenter.onResume();
            link.send(new LongRequest3(wid));
            // the result: the stake taken from the balance, the stopped reels and the win of the paid lines
            assertEquals('\u0002', model.getSymbol());
            assertEquals(990L, model.getTime());
            assertEquals(5, model.getCardLine().length);
            lines = 0;
            for (Payout payout : model.getWins()) {
                lines += payout.getCash();
            }
            assertTrue(lines > 0);
            assertEquals(lines, model.getStake());
            // the scene's reels stop (ReelsScene -> GameFragment.onGameStart -> clearFadeBlock): the win lines go out
            presenter.clearFadeBlock();
            SlotsGameViewModel.Event.WinLines shownLines = (SlotsGameViewModel.Event.WinLines) shown.get(shown.size() - 1);
            assertEquals(lines, shownLines.getWinAmount());
            assertEquals(model.getWins().size(), shownLines.getWinLines().length);
            link.send(new PayoutRequest(wid));
        } finally {
            server.stop();
        }
        // the round's end: the win collected into the balance
        assertEquals('\u0006', model.getSymbol());
        assertEquals(990L + lines, model.getTime());
    }
}
