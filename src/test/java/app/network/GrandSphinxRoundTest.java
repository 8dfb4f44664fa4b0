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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.carddraw.DialogPopup;
import app.net.msg.LongRequest3;
import app.net.msg.PayoutRequest;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import app.chatlist.RoomViewModel;
import app.chatlist.SlotsGameViewModel;
import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.main.GameController;
import app.ui.GamesManager;
import com.garvirio.casinoGame.CasinoGameState;
import com.garvirio.casinoGame.GameViewModel;
import com.garvirio.casinoGame.JBGSGameManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import game.protocol.ResultCommandHandler;
import stubserver.StubServer;
import tournament2.Payout;

/**
 * A GRAND_SPHINX round against the stand-in server, read by its processor ResultCommandHandler into JBGSGameManager's model;
 * the screen's GameViewModel takes each status as the screen hands it on, and once the scene's reels stop it sends the
 * screen the round's win (Show: the win panel and the scene's win dialog) and its win lines (the scene's WinEvent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrandSphinxRoundTest {

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        // a seed whose first spin pays
        System.setProperty("stubserver.seed", "109");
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
        // the game's manager is the active one; the screen's view model takes each status as the screen does
        GamesManager games = new GamesManager(null, null, null, null, null);
        ReflectionHelpers.setField(GameController.getInstance(), "gameEngine", games);
        ReflectionHelpers.<Map<Long, Object>>getField(games, "managers").put(7L, manager);
        ReflectionHelpers.setField(games, "currentGid", wid);
        GameViewModel viewModel = new GameViewModel(ErrorHandlerImpl.getInstance(), GameController.getInstance().getEngineRef());
        viewModel.getEvents().observeForever(event -> {
            if (event instanceof RoomViewModel.RoomEvent.SeatAvailable) viewModel.onSymbolChanged(model.getSymbol());
        });
        ArrayList<RoomViewModel.RoomState> shown = new ArrayList<>();
        viewModel.getViewState().observeForever(shown::add);
        for (int command : new int[]{3, 4, 13}) {
            ArrayList<ServerCommandListener> listeners = new ArrayList<>();
            listeners.add(manager);
            handler.getCallbackMap().put(command, listeners);
        }
        long win;
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> handler.handle(null, reader, cmd))) {
            link.send(new NickPasswordRequest("sphinx", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10));
            // the start (JBGSGameFragment.onAutoStart): the round starts, the spin goes out
            viewModel.onResume();
            link.send(new LongRequest3(wid));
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
            assertTrue(win > 0);
            // all the scene's reels stopped (JbgsGameFragment.onBonusFinished -> clearFadeBlock): the round's win, then its lines
            viewModel.clearFadeBlock();
            assertEquals(win, ((SlotsGameViewModel.Event.Show) shown.get(shown.size() - 2)).getAmount());
            SlotsGameViewModel.Event.WinLines shownLines = (SlotsGameViewModel.Event.WinLines) shown.get(shown.size() - 1);
            assertEquals(win, shownLines.getWinAmount());
            assertEquals(model.getWinData().size(), shownLines.getWinLines().length);
            link.send(new PayoutRequest(wid));
        } finally {
            server.stop();
        }
        // the round's end: the win collected into the balance
        assertEquals('\u0005', model.getSymbol());
        assertEquals(990L + win, model.getTime());
    }

    @Test
    public void theWinDialogShowsTheWinBelowItsTitle() {
        // the scene's win dialog as JBGSBonusScene builds it: the title above, the amount below
        // (a table's cells read their defaults through Gdx.files)
        Gdx.files = new HeadlessFiles();
        Skin skin = new Skin();
        skin.add("font", new BitmapFont(new BitmapFont.BitmapFontData(), new TextureRegion(), false));
        skin.add("color", Color.WHITE);
        DialogPopup dialog = new DialogPopup(100, 100, skin);
        dialog.addTopLabel("Win", "font", "color");
        dialog.addBottomLabel("0$", "font", "color");
        // the round's win (JBGSBonusScene.onTick)
        dialog.setBottomText("8$");
        assertEquals("Win", String.valueOf(((Label) dialog.getChildren().get(0)).getText()));
        assertEquals("8$", String.valueOf(((Label) dialog.getChildren().get(1)).getText()));
    }
}
