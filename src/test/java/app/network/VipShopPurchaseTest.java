package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.evrino.GiftInfo;
import app.evrino.PointsList;
import app.evrino.SpadesPlayer;
import app.lobby.AppTypes;
import app.main.GameController;
import app.net.msg.DynamicOpcodePacket;
import app.net.msg.HeartbeatRequest;
import app.net.msg.PacketRequestSync;
import app.net.msg.ProductPurchaseRequest;
import app.ui.ChatUserState;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import stubserver.StubServer;

/**
 * The VIP shop (J20): its offer, a VIP points package bought with spades, the purchase in the gift history; the
 * VIP club (J21): its status and points history show the VIP points bought.
 */
@RunWith(RobolectricTestRunner.class)
public class VipShopPurchaseTest {
    private GiftInfo offer;
    private final List<SpadesPlayer> history = new ArrayList<>();

    @Test
    public void aPackageBoughtWithSpadesIsKeptInTheHistory() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        // ann is registered with 100 spades before the link logs her in.
        server.register("ann", "pw");
        server.setSpades("ann", 100);
        BankManager bank = BankManager.getInstance();
        PlayerDataManager players = GameController.getInstance().getClock();
        ServerCommandListener shop = new ServerCommandListener() {
            public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) { offer = giftInfo; }
            public void onS_CMD_VIP_SHOP_HISTORY(ArrayList entries) {
                for (Object entry : entries) history.add((SpadesPlayer) entry);
            }
        };
        try (ServerLink ann = new ServerLink(port).listen(shop, 430, 434).listen(bank, 439).listen(players, 814, 869)
                .login("ann", "pw")) {
            ann.send(new DynamicOpcodePacket(726), new DynamicOpcodePacket(429), new PacketRequestSync());
            // Before any purchase, the local player holds no VIP points.
            assertEquals(0, players.getLocalPlayer().getLastUpdate());
            assertEquals(100, bank.getSpades());
            PointsList points = offer.getPointsList();
            points.setSelected(1);
            // The spades price is the selected package's count.
            int price = points.getSelected().getCount();
            // The purchase is followed by the history request and the sync requests whose answers
            // the checks below read.
            ann.send(new ProductPurchaseRequest(points, null), new DynamicOpcodePacket(433), new PacketRequestSync(),
                    new HeartbeatRequest());
            assertEquals(100 - price, bank.getSpades());
            assertEquals(1, history.size());
            assertEquals(price, history.get(0).getScore());
            assertEquals("ann", history.get(0).getNick());
            // the VIP club: the status holds the points (lastUpdate), its history the purchase
            long bought = players.getLocalPlayer().getLastUpdate();
            assertTrue(bought > 0);
            assertEquals(1, players.getVipPointsHistory().size());
            // The single history entry carries all the points the status shows, so the one
            // purchase is their only source.
            assertEquals(bought, players.getVipPointsHistory().get(0).points);
            // the same package again, then once more than the spades pay for
            ann.send(new ProductPurchaseRequest(points, null), new ProductPurchaseRequest(points, null));
            // Only one of the two purchases is charged.
            assertEquals(100 - 2 * price, bank.getSpades());
            // The last frame read is type 41. ServerLink reads a sequence from this type like an
            // answer, and ask files requests for it under the -1 error key.
            assertEquals(41, (int) ann.frames.get(ann.frames.size() - 1));
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(application = Application.class)
    public void pointsPassingTheNextLevelReportTheNewLevel() {
        PlayerDataManager players = new PlayerDataManager(GameController.getInstance());
        ChatUserState me = players.getLocalPlayer();
        me.getPrimaryNode().setVipLevel(AppTypes.VipLevel.SILVER);
        me.setInfoVipLevel(AppTypes.VipLevel.SILVER);
        // The VIP info arrives before the observer is added, so nothing it reports is recorded.
        players.onS_CMD_VIP_INFO(0, (short) 3, false, 900);
        List<AppTypes.VipLevel> raised = new ArrayList<>();
        players.addObserver(new PlayerDataManager.PlayerDataListener() {
            public void onVipChanged(AppTypes.VipLevel level) { raised.add(level); }
        });
        // 1009: 200 points gained today, 1100 in all, past GOLD's 1000
        players.onN_CMD_VIPPOINTS_CHANGED(200, 1100);
        // Exactly one level change is reported for the points change, and it is GOLD.
        assertEquals(List.of(AppTypes.VipLevel.GOLD), raised);
    }
}
