package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.TableState;
import app.lobby.AppTypes;
import app.main.GameController;
import app.net.msg.CancelPacket;
import app.net.msg.IdPairSendPacket;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketMoveChar;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PacketTimeSync;
import com.brilevia.mahjong.MahjongGameManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import mahjong.MahjongSceneData;
import mahjong.ui.HistoryFragment;
import mahjong.ui.MahjongGame;
import mahjongmodule.MahjongModule;
import stubserver.StubServer;

/**
 * A mahjong seat against the stand-in server (J15, J16): the player joins a table, reserves the first
 * seat and pays in (73); the table's info, read by the mahjong module into the manager's model, shows the
 * seat taken by the player and the stake in the pot. Then the player starts a game (176), the server deals
 * (the board's prompts, shuffles and rollbacks left, 3/2/1, as the badges show them), and finishing
 * it (183) ends the game: the game end puts the round into the model's tickets that HistoryFragment (the
 * menu's GAME_HISTORY) pages through, with the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MahjongPayInTest {
    private static final long WID = 72L << 22 | 1;
    private long uid;

    @Test
    public void aSeatPaidInIsTakenAndAFinishedGameIsARoundOfTheHistory() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        MahjongGameManager manager = new MahjongGameManager();
        // what init() takes from the app's controller, without its event registrations
        Field players = BaseChatGame.class.getDeclaredField("accountsManager");
        players.setAccessible(true);
        players.set(manager, GameController.getInstance().getClock());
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
            // the join, the seat's reservation and the pay in's money move (73, the stake)
            link.send(new PacketSendLongStringPair(WID, uid, ""), new PacketMoveChar(WID, uid, (char) 0),
                    new IdPairSendPacket(WID, 1));
            assertTrue(link.frames.contains(74));
            MahjongGame game = (MahjongGame) manager.getGameModel().getWrappedModel();
            TableState.Seat seat = game.getSeats().get(0);
            assertEquals(TableState.SeatStatus.TAKEN_SEAT, seat.getStatus());
            assertEquals(uid, seat.getPlayer().getUid());
            assertEquals(Long.valueOf(1), game.getTableInfo().getPot());
            link.send(new PacketTimeSync(WID));
            MahjongSceneData dealt = game.buildState();
            assertEquals(3, dealt.getPromptCount());
            assertEquals(2, dealt.getShuffleCount());
            assertEquals(1, dealt.getRollbackCount());
            link.send(new CancelPacket(WID));
        } finally {
            server.stop();
        }
        assertEquals(1, manager.getGameModel().getTickets().size());
        HistoryFragment.GameHistory round = (HistoryFragment.GameHistory) manager.getGameModel().getTickets().values()
                .iterator().next();
        assertEquals(1, round.getPlayers().size());
        assertEquals("ann", round.getPlayers().get(0).getNick());
    }
}
