/*
 * Uses two links to one StubServer. Ann creates a private Viking Chests room with a password, and
 * an anonymous listener records the new id from the 105 reply. Bob, with the GamesManager
 * listening for 806, then asks for that room and tries to join it, first with a wrong password and
 * then with the right one. The test checks the frames bob receives after 806 and the errors the
 * error handler reports, as well as the room's privacy, name and packed game id.
 */
package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.network.ServerLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.errors.ErrorHandlerImpl;
import app.errors.ErrorListener;
import app.game.GameSession;
import app.lobby.AppTypes.ErrorCode;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.JalsaLiaVisibility;
import app.main.GameController;
import app.net.msg.CharRequest;
import app.net.msg.GameRoomRequest;
import app.net.msg.NickPasswordRequest;
import app.net.msg.PacketSendLongStringPair;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.PackedTime;
import app.ui.GamesManager;
import stubserver.StubServer;

/** J8: a private room created in the lobby, told to another player, entered only with its password. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * Holds -1 until the 105 reply arrives; bob's requests use this id, so ann's chain has to
     * finish before bob's starts.
     */
    private long created = -1;
    private final List<ErrorCode> errors = new ArrayList<>();

    @Test
    public void aPrivateRoomTakesOnlyItsPassword() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        GamesManager games = GameController.getInstance().getGameEngine();
        // Collects every error code the handler reports, in order, into the list that is checked
        // at the end.
        ErrorListener errorListener = (error, params) -> errors.add(error);
        ErrorHandlerImpl.getInstance().addListener(errorListener);
        List<Integer> joins;
        try (ServerLink ann = new ServerLink(port); ServerLink bob = new ServerLink(port)) {
            ann.listen(new ServerCommandListener() {
                @Override
                public void onS_CMD_CREATE_ROOM_OK(long wid, Request request) {
                    created = wid;
                }
            }, 105).ask(new NickPasswordRequest("ann", "pw", 0), 502)
                    .ask(new CharRequest(PackedTime.pack(GameId.VIKING_CHESTS.getId(), 0), 0,
                            (char) JalsaLiaVisibility.PRIVATE.getValue(), "secret"), 105);
            bob.listen(games, 806).ask(new NickPasswordRequest("bob", "pw", 0), 502)
                    .ask(new GameRoomRequest(created), 806)
                    .ask(new PacketSendLongStringPair(created, 0, "guess"), 101)
                    .ask(new PacketSendLongStringPair(created, 0, "secret"), 101);
            // Takes a view of the command numbers bob received after the first 806 frame, while
            // the link is still open.
            joins = bob.frames.subList(bob.frames.indexOf(806) + 1, bob.frames.size());
        } finally {
            server.stop();
        }
        GameSession room = games.getGameById(created);
        assertEquals(GameId.VIKING_CHESTS.getId(), PackedTime.getHigh(created));
        assertTrue(room.isPrivate());
        assertEquals("ann", room.getName());
        // the wrong password is refused with the app's error, the right one lets bob in (674 tells his game)
        assertEquals(List.of(41, 674, 101), joins.subList(0, 3));
        assertEquals(List.of(ErrorCode.S_CMD_CONNECT_ERR_WRONG_PASSWORD), errors);
    }
}
