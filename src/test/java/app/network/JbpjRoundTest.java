package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.game.ui.GameControlPanel;
import app.net.msg.LongRequest3;
import app.net.msg.PayoutRequest;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairLongRequest;
import app.lobby.AppTypes;
import app.main.GameController;
import app.text.AppUtils;
import app.text.PackedTime;
import app.ui.GamesManager;
import com.garvirio.casinoGame.JBPJGameManager;
import com.garvirio.casinoGame.JbhsGameState;
import com.garvirio.casinoGame.JbpjGameFragment;
import com.garvirio.casinoGame.JbpjLogic;
import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.game.MainApplication;
import com.garvirio.lobby.model.LobbyManager;
import game.protocol.ReelCommandHandler;
import stubserver.StubServer;

/** A JBPJ round against the stand-in server, read by its processor ReelCommandHandler into JBPJGameManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JbpjRoundTest {
    private final List<Long> balances = new ArrayList<>();

    @Test
    public void aSpinTakesTheStakeAndTheCollectPaysTheWin() throws Exception {
        // a seed whose first spin pays with a joker on the middle reels
        System.setProperty("stubserver.seed", "64");
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 3L << 22 | 1;
        ReelCommandHandler handler = new ReelCommandHandler();
        JBPJGameManager manager = new JBPJGameManager();
        JbhsGameState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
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
            link.send(new NickPasswordRequest("joker", "pw", 0), new PacketSendLongStringPair(wid, 1, ""),
                    new PairLongRequest(wid, 10), new LongRequest3(wid));
            // the reels of the game's info stand on the model; the cards stop with a joker on the middle ones (a
            // big win, whose result's win the manager drops), and the result follows once they have opened
            assertEquals(73, model.getSymbolGrid()[0].length);
            assertEquals('\u0001', model.getSymbol());
            JbpjLogic.checkWin(model);
            assertTrue(model.isBigWin);
            ReflectionHelpers.callStaticMethod(JbpjLogic.class, "resetState", ReflectionHelpers.ClassParameter.from(JbhsGameState.class, model));
            Thread.sleep(8000);
            link.receive();
            assertEquals('\u0003', model.getSymbol());
            assertTrue(model.getWin() > 0);
            link.send(new PayoutRequest(wid));
        } finally {
            server.stop();
        }

        assertEquals('\u0007', model.getSymbol());
        long win = model.getStake();
        assertEquals(List.of(1000L, 990L, 990L + win), balances);
    }

    @Test
    @Config(application = MainApplication.class)
    public void aJackpotWhoseLinesHoldNoAmountYetEndsItsLineCycle() {
        // the JBPJ room's screen over the game's manager (the app's application sets up the games)
        GamesManager games = GameController.getInstance().getGameEngine();
        JbpjGameFragment fragment = openJbpjScreen(games);
        JbhsGameState model = JbpjLogic.getInstance();
        char[][] grid = model.getSymbolGrid();
        char[][] sevens = new char[5][73];
        for (char[] reel : sevens) {
            Arrays.fill(reel, '\u0007');
        }
        try {
            // the cards stop with sevens on all five lines (status 1) before the round's win is told: a
            // jackpot whose lines hold no amount yet
            model.clearState();
            model.advance();
            model.setPrize(10);
            model.setSymbolGrid(sevens);
            JbpjLogic.checkWin(model);
            assertTrue(model.isJackpot);
            // the win animation's line cycle, auto start off as a jackpot sets it, runs through the lines and ends
            ReflectionHelpers.callInstanceMethod(fragment, "m_showNextWinLine");
        } finally {
            model.setSymbolGrid(grid);
            ReflectionHelpers.callStaticMethod(JbpjLogic.class, "resetState", ReflectionHelpers.ClassParameter.from(JbhsGameState.class, model));
            ReflectionHelpers.setField(games, "currentGid", -1L);
        }
    }

    @Test
    @Config(application = MainApplication.class)
    public void theNextStepsAutoStartIsCancelledWithTheScreensCallbacks() {
        // the JBPJ room's screen over the game's manager, its auto start on
        GamesManager games = GameController.getInstance().getGameEngine();
        JbpjGameFragment fragment = openJbpjScreen(games);
        AutoStartStopControl autoStartStop = new AutoStartStopControl(RuntimeEnvironment.getApplication(), null);
        ReflectionHelpers.setField(fragment, "controlPanel",
                new GameControlPanel(null, null, null, autoStartStop, null, null, null, null, null, null));
        autoStartStop.setAutoActive(true);
        try {
            // a next step posts the auto start's attempt; the view's end (or a new model) cancels the screen's
            // callbacks within its 750 ms, and no attempt follows
            ReflectionHelpers.callInstanceMethod(fragment, "onNextStep");
            ReflectionHelpers.callInstanceMethod(fragment, "cancelPendingCallbacks");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(autoStartStop.isAutoActive());
        } finally {
            ReflectionHelpers.setField(games, "currentGid", -1L);
        }
    }

    @After
    public void makeTheLobbysManagerAnew() {
        // as the app's next start finds it, whichever case ran first
        ReflectionHelpers.setStaticField(LobbyManager.class, "instance", null);
    }

    /** The JBPJ room's screen over the game's manager (the app's application sets up the games). */
    private static JbpjGameFragment openJbpjScreen(GamesManager games) {
        assertTrue(AppUtils.initializeGameModule(AppTypes.GameId.JBPJ));
        ReflectionHelpers.setField(games, "currentGid", PackedTime.pack(AppTypes.GameId.JBPJ.getId(), 1));
        ReflectionHelpers.callInstanceMethod(games.getActiveManager(), "initGameModel",
                ReflectionHelpers.ClassParameter.from(AppTypes.RoomType.class, AppTypes.RoomType.NORMAL));
        return new JbpjGameFragment();
    }
}
