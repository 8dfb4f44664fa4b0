package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.TableState;
import app.lobby.AppTypes;
import app.net.msg.LongPairPacket;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketMoveChar;
import app.net.msg.PacketSendLongStringPair;
import com.brilevia.mahjong.MahjongGameManager;
import mahjong.ui.MahjongGame;
import mahjongmodule.MahjongModule;
import stubserver.StubServer;

/**
 * A mahjong seat against the stand-in server (J15, J16): the player joins a table, reserves the first
 * seat and pays in; the table's info, read by the mahjong module into the manager's model, shows the
 * seat taken by the player and the stake in the pot.
 */
@RunWith(RobolectricTestRunner.class)
public class MahjongPayInTest {
    private static final long WID = 72L << 22 | 1;
    private long uid;

    @Test
    public void aSeatPaidInIsTakenAndItsStakeIsInThePot() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        MahjongGameManager manager = new MahjongGameManager();
        MahjongModule module = new MahjongModule();
        for (int cmd : new int[] {3, 4, 5, 13}) {
            module.getCallbackMap().computeIfAbsent(cmd, k -> new ArrayList<>()).add(manager);
        }
        manager.onS_CMD_CONNECT_OK(WID, AppTypes.RoomType.NORMAL, null);
        try (ServerLink link = new ServerLink(port, (reader, cmd) -> {
                if (cmd == 502) {
                    reader.readVarLong();
                    uid = reader.readUInt();
                } else if (cmd == 3 || cmd == 4 || cmd == 5 || cmd == 13) {
                    module.handle(null, reader, cmd);
                }
            })) {
            link.send(new NickPasswordRequest("ann", "pw", 0));
            link.send(new PacketSendLongStringPair(WID, uid, ""), new PacketMoveChar(WID, uid, (char) 0),
                    new LongPairPacket(WID, uid));
        } finally {
            server.stop();
        }
        MahjongGame game = (MahjongGame) manager.getGameModel().getWrappedModel();
        TableState.Seat seat = game.getSeats().get(0);
        assertEquals(TableState.SeatStatus.TAKEN_SEAT, seat.getStatus());
        assertEquals(uid, seat.getPlayer().getUid());
        assertEquals(Long.valueOf(1), game.getTableInfo().getPot());
    }
}
