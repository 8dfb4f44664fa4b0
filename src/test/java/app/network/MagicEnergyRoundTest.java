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
import app.flow.GamePresenter;
import app.flow.SlotGameFragment;
import app.flow.SlotGameState;
import app.graphics.DrawCardsEvent;
import app.graphics.Event;
import app.graphics.SlotsGdxViewModel;
import app.main.GameController;
import app.ui.GamesManager;
import app.lobby.AppTypes;
import com.brilevia.magicenergy.GameManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import game.message.InfoCommand;
import stubserver.StubServer;

/**
 * A MAGIC_ENERGY round against the stand-in server, read by its processor InfoCommand into its GameManager's model; the
 * screen's presenter takes the paying result's status (DRAW_READY) and the screen sends the scene its card draw.
 */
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
        // the game's manager is the active one; the screen, its presenter and its scene's view model
        GamesManager games = new GamesManager(null, null, null, null, null);
        ReflectionHelpers.setField(GameController.getInstance(), "gameEngine", games);
        ReflectionHelpers.<Map<Long, Object>>getField(games, "managers").put(8L, manager);
        ReflectionHelpers.setField(games, "currentGid", wid);
        GamePresenter presenter = new GamePresenter(model, ErrorHandlerImpl.getInstance(),
                GameController.getInstance().getEngineRef());
        ArrayList<RoomViewModel.RoomState> shown = new ArrayList<>();
        presenter.getViewState().observeForever(shown::add);
        SlotGameFragment screen = new SlotGameFragment();
        SlotsGdxViewModel scene = new SlotsGdxViewModel();
        ReflectionHelpers.setField(screen, "viewModel", scene);
        ArrayList<Event> sent = new ArrayList<>();
        scene.getEvents().observeForever(sent::add);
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
            // the status as the screen hands it on: the presenter offers the draw, the screen sends the scene its draw
            presenter.onSymbolChanged(model.getStatus());
            ReflectionHelpers.callInstanceMethod(screen, "handleEvent",
                    ReflectionHelpers.ClassParameter.from(RoomViewModel.RoomState.class, shown.get(shown.size() - 1)));
            assertEquals(win, ((DrawCardsEvent) sent.get(sent.size() - 2)).getTime());
            // the win the presenter showed before the draw, taken while no sound set has loaded
            assertTrue(shown.get(shown.size() - 2) instanceof SlotsGameViewModel.Event.Win);
            ReflectionHelpers.callInstanceMethod(screen, "handleEvent",
                    ReflectionHelpers.ClassParameter.from(RoomViewModel.RoomState.class, shown.get(shown.size() - 2)));
            link.send(new PayoutRequest(wid));
        } finally {
            server.stop();
        }
        // the round's end: the win collected into the balance
        assertEquals('\u0005', model.getStatus());
        assertEquals(990L + win, model.getTime());
    }
}
