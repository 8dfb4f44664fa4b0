/*
 * Puts a ServerCommandListener on the 409 request itself and collects what its
 * onS_CMD_CRAZY_MISSIONS receives. Meanwhile ann asks a StubServer first for a STONE lootbox and
 * then for the missions.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game2.GameBonusConfig;
import app.lobby.AppTypes;
import app.net.msg.DynamicOpcodePacket;
import app.net.msg.PacketSendShort;
import stubserver.StubServer;

/** J22: the crazy missions (409, as SpinManager.fetchResult sends it) reach the request's listener with what the tab reads. */
@RunWith(RobolectricTestRunner.class)
public class CrazyMissionsTest {

    @Test
    public void theMissionsReachTheirRequest() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        List<GameBonusConfig> answers = new ArrayList<>();
        Request missions = new DynamicOpcodePacket(409);
        // The listener belongs to this request object, not to the link, and only the missions
        // callback is overridden.
        missions.setListener(new ServerCommandListener() {
            @Override
            public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig mission) {
                answers.add(mission);
            }
        });
        try (ServerLink ann = new ServerLink(port).login("ann", "pw")) {
            // a rank box brings crazy-mission points, then the missions are asked
            ann.ask(new PacketSendShort((short) AppTypes.LootboxType.STONE.getValue()), 404).ask(missions, 410);
        } finally {
            server.stop();
        }
        // One request must produce exactly one callback.
        assertEquals(1, answers.size());
        GameBonusConfig mission = answers.get(0);
        // The ticks field is read as a game id and must map to MAGIC_ENERGY.
        assertEquals(AppTypes.GameId.MAGIC_ENERGY, AppTypes.GameId.fromId(mission.ticks));
        // Empty prize or bonus lists fail the test, since the tab reads both.
        assertFalse(mission.prizes.isEmpty());
        assertFalse(mission.bonuses.isEmpty());
    }
}
