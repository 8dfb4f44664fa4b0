package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lobby.AppTypes;
import app.net.msg.DynamicOpcodePacket;
import app.net.msg.LeagueGameDrawRequest;
import app.net.msg.PacketSendShort;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import stubserver.StubServer;

/** J22: a rank box's league draw: the league game (714) comes once the draw has closed (the second rank info), and its draw (520) makes the drawn multiplier the player's (880). */
@RunWith(RobolectricTestRunner.class)
public class LeagueGameTest {

    @Test
    public void theBoxsLeagueGameIsDrawnToTheMultiplier() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        BankManager bank = BankManager.getInstance();
        BankManager.LeagueGame game;
        try (ServerLink ann = new ServerLink(port).listen(bank, 714, 880).login("ann", "pw")) {
            // the rank draw: the box (403), the rank info its level push (400) has asked, and the rank info the
            // rewards screen asks again once the draw has closed (472)
            ann.ask(new PacketSendShort((short) AppTypes.LootboxType.STONE.getValue()), 404)
                    .ask(new DynamicOpcodePacket(472), 473)
                    .ask(new DynamicOpcodePacket(472), 473);
            game = bank.getLeagueGame();
            // the league dialog's draw, as GameActivity.checkLeagueGame sends it, then the masters cup info
            ann.send(new LeagueGameDrawRequest(ann.uid)).ask(new DynamicOpcodePacket(879), 880);
        } finally {
            server.stop();
        }
        assertEquals(AppTypes.GameType.GAME_TYPE_RANK_BOX_REWARD, game.status);
        assertEquals(1, game.state);
        assertEquals(game.kind, bank.getMastersCup().multiplier);
    }
}
