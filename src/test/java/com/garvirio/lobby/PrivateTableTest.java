/*
 * Logs in and sends a CharRequest for a private video-poker table with a password, with the
 * GamesManager listening for 105 and 674. Afterwards the high part of the current game id, the
 * current game type and the active manager's class must all match video poker.
 */
package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import app.network.ServerLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.JalsaLiaVisibility;
import app.main.GameController;
import app.net.msg.CharRequest;
import app.net.msg.NickPasswordRequest;
import app.text.AppUtils;
import app.text.PackedTime;
import app.ui.GamesManager;
import com.garvirio.casinoGame.VPGameManager;
import stubserver.StubServer;

/** J8: the private table a player creates (104 -> 105) is entered at once: the current game, its type and manager. */
@RunWith(RobolectricTestRunner.class)
public class PrivateTableTest {
    @Test
    public void theCreatedPrivateTableIsTheCurrentGame() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        GamesManager games = GameController.getInstance().getGameEngine();
        // Asserted, so a failed module setup stops the test before any server traffic.
        assertTrue(AppUtils.initializeGameModule(GameId.VIDEO_POKER)); // as GamesManager.runWhenManagerReady does
        try (ServerLink link = new ServerLink(port)) {
            link.listen(games, 105, 674).ask(new NickPasswordRequest("ann", "pw", 0), 502)
                    .ask(new CharRequest(PackedTime.pack(GameId.VIDEO_POKER.getId(), 0), 0,
                            (char) JalsaLiaVisibility.PRIVATE.getValue(), "secret"), 105);
        } finally {
            server.stop();
        }
        // Compares only the game id packed in the high part of the current id; the low part is not
        // checked.
        assertEquals(GameId.VIDEO_POKER.getId(), PackedTime.getHigh(games.getCurrentGid()));
        assertEquals(GameId.VIDEO_POKER, games.getCurrentGameType());
        assertTrue(games.getActiveManager() instanceof VPGameManager);
    }
}
