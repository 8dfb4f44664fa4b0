/*
 * Logs in and joins the video-poker room packed from the game id and 1, with the GamesManager
 * listening for 101. It then checks that the full current id, the game type, the active manager
 * and that manager's fragment all belong to that room and game.
 */
package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.network.ServerLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lobby.AppTypes.GameId;
import app.main.GameController;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.text.AppUtils;
import app.text.PackedTime;
import app.ui.GamesManager;
import com.garvirio.casinoGame.VPGameFragment;
import com.garvirio.casinoGame.VPGameManager;
import stubserver.StubServer;

/** J12: the lobby's join of a video-poker room (100 -> 101) makes it the current game, whose manager gives the screen the lobby opens. */
@RunWith(RobolectricTestRunner.class)
public class TableJoinTest {
    @Test
    public void aJoinedVideoPokerRoomIsTheCurrentGameWithItsScreen() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        GamesManager games = GameController.getInstance().getGameEngine();
        // Unlike the created private table, this id is fixed in advance, so the whole value can be
        // compared after the join.
        long wid = PackedTime.pack(GameId.VIDEO_POKER.getId(), 1);
        // Asserted, so a failed module setup stops the test before the join.
        assertTrue(AppUtils.initializeGameModule(GameId.VIDEO_POKER)); // as GamesManager.runWhenManagerReady does
        try (ServerLink link = new ServerLink(port)) {
            link.listen(games, 101).ask(new NickPasswordRequest("ann", "pw", 0), 502)
                    .ask(new PacketSendLongStringPair(wid, 0, ""), 101);
        } finally {
            server.stop();
        }
        assertEquals(wid, games.getCurrentGid());
        assertEquals(GameId.VIDEO_POKER, games.getCurrentGameType());
        assertTrue(games.getActiveManager() instanceof VPGameManager);
        assertTrue(games.getActiveManager().getFragmentInstance() instanceof VPGameFragment);
    }
}
