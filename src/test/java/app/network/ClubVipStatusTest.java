package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.evrino.PointsList;
import app.evrino.PointsOption;
import app.main.GameController;
import app.net.msg.HeartbeatRequest;
import app.net.msg.PacketRequestSync;
import app.net.msg.ProductPurchaseRequest;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import stubserver.StubServer;

/** The VIP club (J21): the status and the points history show the VIP points a player bought. */
@RunWith(RobolectricTestRunner.class)
public class ClubVipStatusTest {

    @Test
    public void boughtVipPointsShowInTheStatusAndItsHistory() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        PlayerDataManager players = GameController.getInstance().getClock();
        PointsOption option = new PointsOption();
        option.setPointsId((short) 1);
        option.setCount(10);
        try (ServerLink ann = new ServerLink(port).listen(players, 814, 869).login("ann", "pw")) {
            server.setSpades("ann", 10);
            ann.send(new PacketRequestSync());
            assertEquals(0, players.getLocalPlayer().getLastUpdate());
            ann.send(new ProductPurchaseRequest(new PointsList(new PointsOption[]{option}), null),
                    new PacketRequestSync(), new HeartbeatRequest());
            // the status holds the points (lastUpdate) and those gained today (expiresAt)
            assertEquals(1000, players.getLocalPlayer().getLastUpdate());
            assertEquals(1000, players.getLocalPlayer().getExpiresAt());
            assertEquals(1, players.getVipPointsHistory().size());
            assertEquals(1000, players.getVipPointsHistory().get(0).points);
        } finally {
            server.stop();
        }
    }
}
