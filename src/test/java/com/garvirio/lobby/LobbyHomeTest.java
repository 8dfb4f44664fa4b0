/*
 * Logs one player in on a StubServer, then sends a room list request, a join of one room and an
 * empty packet. The GamesManager listens for 603 and LobbyManager for 23. The assertions then read
 * the rooms, the joined room's name, the JBSH seat entry and the player count that those replies
 * left in the two singletons.
 */
package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;

import app.network.ServerLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.game.GameSession;
import app.lobby.AppTypes.GameId;
import app.main.GameController;
import app.net.msg.EmptyPacket;
import app.net.msg.GameRoomListRequest;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.ui.GamesManager;
import com.garvirio.lobby.model.LobbyManager;
import stubserver.StubServer;
import tournament2.TournamentPrize;

/** J7: the lobby home's rooms of a game and its stats (players, jackpot) from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LobbyHomeTest {

    @Test
    public void theLobbyListsAGamesRoomsAndCountsItsPlayersAndJackpot() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        GamesManager games = GameController.getInstance().getGameEngine();
        // The JBSH game id shifted left 22 bits with 2 in the low bits; the join request and
        // getGameById both use this id.
        long wid = GameId.JBSH.getId() << 22 | 2;
        try (ServerLink link = new ServerLink(server.start())) {
            link.listen(games, 603).listen(LobbyManager.getInstance(), 23)
                    .ask(new NickPasswordRequest("ann", "pw", 0), 502)
                    .ask(new GameRoomListRequest(GameId.JBSH.getId()), 603)
                    .ask(new PacketSendLongStringPair(wid, 0, ""), 101)
                    .ask(new EmptyPacket(), 23);
        } finally {
            server.stop();
        }
        ArrayList<GameSession> rooms = games.getGamesOfType(GameId.JBSH);
        assertEquals(3, rooms.size());
        assertEquals("Room 2", games.getGameById(wid).getName());
        // Stays null if no seat has the JBSH prize type, and the quantity check then throws
        // NullPointerException; if several seats match, the last one is kept.
        TournamentPrize jbsh = null;
        for (TournamentPrize seat : games.getSeats()) {
            if (seat.prizeType == GameId.JBSH) jbsh = seat;
        }
        assertEquals(1, jbsh.quantity);
        assertEquals(1, LobbyManager.getInstance().getPlayerCount());
    }
}
