package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.net.msg.PacketSendShort;
import app.settings.BellaLix;
import app.settings.TypedValue;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import stubserver.StubServer;
import tournament2.LootBoxDraw;
import tournament2.LootBoxFactory;

/** The ranks tab's box: a new player's one STONE box opens, its cash prize raises the balance; a second opening is refused. */
@RunWith(RobolectricTestRunner.class)
public class RankBoxTest {

    @Test
    public void theBoxLevelOneBringsOpensOnceAndItsPrizeIsCredited() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        List<BellaLix> draws = new ArrayList<>();
        List<AppTypes.ErrorCode> errors = new ArrayList<>();
        ServerCommandListener rankTab = new ServerCommandListener() {
            @Override
            public void onS_CMD_CONNECT_BOX_GAME(BellaLix draw) {
                draws.add(draw);
            }
        };
        ErrorHandlerImpl.getInstance().addListener((error, params) -> errors.add(error));
        BankManager bank = BankManager.getInstance();
        try (ServerLink ann = new ServerLink(port).listen(bank, 21).listen(rankTab, 404).login("ann", "pw")) {
            // RankFragment.onChestSelected(0) asks for box kind 1 (STONE), as SpinManager.fetchLootBox sends it
            ann.ask(new PacketSendShort((short) AppTypes.LootboxType.STONE.getValue()), 404);
            // The second ask for the same box kind is refused: no second draw arrives, and the
            // error listener gets NOT_AVAILABLE.
            ann.ask(new PacketSendShort((short) AppTypes.LootboxType.STONE.getValue()), 404);
        } finally {
            server.stop();
        }
        assertEquals(1, draws.size());
        TypedValue prize = draws.get(0).getSelected().get(0);
        assertEquals(AppTypes.BellaLixReward.CASH, prize.getType());
        // The prize's value arrives as a string and is parsed before being added to the 1000 the
        // test expects beforehand. For example, a prize of "100" would give a total of 1100.
        assertEquals(1000 + Long.parseLong(prize.getValue()), bank.getTotalBalance());
        assertEquals(List.of(AppTypes.ErrorCode.S_CMD_CONNECT_BOX_GAME_NOT_AVAILABLE), errors);
    }

    @Test
    @Config(application = Application.class)
    public void aDrawWithTwoEmptyBoxesLeavesTheSecondUnusedAfterTheFirst() {
        // The draw holds two NONE boxes, then a CASH box of 100. One drawBox call leaves two of
        // the three unused.
        ArrayList<TypedValue> selected = new ArrayList<>(List.of(new TypedValue(AppTypes.BellaLixReward.NONE, ""),
                new TypedValue(AppTypes.BellaLixReward.NONE, ""), new TypedValue(AppTypes.BellaLixReward.CASH, "100")));
        LootBoxDraw draw = LootBoxFactory.INSTANCE.createDraw(new BellaLix(1, selected, new ArrayList<>()));
        draw.drawBox();
        assertEquals(2, draw.countUnused());
    }
}
