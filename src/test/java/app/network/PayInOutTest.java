package app.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.lobby.AppTypes.ErrorCode;
import app.main.GameApplication;
import app.main.ViewIds2;
import app.net.msg.IdPairSendPacket;
import app.payin.PayFragment;
import app.payin.PayInFragment;
import app.text.AppUtils;
import app.text.AssetUtils;
import com.garvirio.casinoGame.CasinoGameState;
import com.garvirio.casinoGame.JBGSGameManager;
import com.garvirio.game.MainApplication;
import com.garvirio.gamecommon.baseGame.activity.SplashActivity;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.AmountEditText;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import stubserver.StubServer;

/**
 * A game's pay in and pay out (73, as the game menu's PAY IN GAME and PAY OUT GAME send them): the amount moves
 * between the cash and the game's money, which the bank (21: cash, money in games) and the game's model (74) take;
 * an amount above the cash is refused (7401).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayInOutTest {

    @Test
    public void aPayInMovesCashIntoTheGameAPayOutBackAndTooMuchIsRefused() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        long wid = 7L << 22 | 1;
        JBGSGameManager manager = new JBGSGameManager();
        // The model must get its round before initGameModel runs, because the money moves below
        // are addressed by that same wid.
        CasinoGameState model = ReflectionHelpers.callInstanceMethod(manager, "getGameModelForInit");
        model.setRound(wid);
        ReflectionHelpers.callInstanceMethod(BaseChatGame.class, manager, "initGameModel",
                ReflectionHelpers.ClassParameter.from(AppTypes.RoomType.class, AppTypes.RoomType.NORMAL));
        List<ErrorCode> errors = new ArrayList<>();
        ErrorHandlerImpl.getInstance().addListener((error, params) -> errors.add(error));
        BankManager bank = BankManager.getInstance();
        try (ServerLink ann = new ServerLink(port).listen(bank, 21).listen(manager, 74).login("ann", "pw")) {
            // Moves 35 in, moves 12 back out (the negative amount), then asks for 1000. That last
            // amount exceeds the 977 of cash left, so it is refused.
            ann.send(new IdPairSendPacket(wid, 35), new IdPairSendPacket(wid, -12), new IdPairSendPacket(wid, 1000));
        } finally {
            server.stop();
        }
        // getTimestamp is read here as the cash: 1000 - 35 + 12 = 977.
        assertEquals(1000 - 35 + 12, bank.getTimestamp());
        // 35 - 12 = 23 stays in the game, and both the bank's bonus balance and the model's
        // getTime hold it.
        assertEquals(23, bank.getBonusBalance());
        assertEquals(23, model.getTime());
        assertEquals(List.of(ErrorCode.S_CMD_MONEY_MOVE_RESULT_LACK_OF_MONEY), errors);
    }

    @Test
    @Config(application = MainApplication.class)
    public void aCustomPayInBelowTheMinimumShowsTheTooLowMessage() {
        AssetUtils.copyAssetDirectory("strings"); // the strings tables, as the splash screen prepares them
        AppUtils.initializeManagers();
        // The activity is only built, not created, and it is made the app's current activity.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        GameApplication.setCurrentActivity(activity);
        PayInFragment payIn = new PayInFragment();
        payIn.setAmountEditText(new AmountEditText(activity, null));
        payIn.setGameModel(new PayFragment.PayModel() {
            public long getAvailableAmount() { return 100; }
            public long getReservedAmount() { return 0; }
            public long getAvailableCash() { return 0; }
        });
        // Submits an amount of 0 with the value radio button, while the model has 100 available,
        // nothing reserved and no cash.
        payIn.submitPayIn(0, ViewIds2.valueRbBtn);
        assertEquals("Pay in too low amount", String.valueOf(payIn.getAmountEditText().getError()));
    }
}
