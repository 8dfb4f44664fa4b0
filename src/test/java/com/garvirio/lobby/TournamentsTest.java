/*
 * Creates a private Viking Chests tournament as ann, six hours ahead. Bob lists tournaments
 * through a TournamentLobbyViewModel that listens for 455, and each 454 request refreshes the view
 * model's list, which find searches by name. Bob registers with a wrong password, then the right
 * one, and then unregisters, with the list refreshed after each step. The assertions therefore see
 * the registration state and exactly one wrong-password error. The second test round-trips filter
 * options with an empty duration set through JSON.
 */
package com.garvirio.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.network.ServerLink;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes.ErrorCode;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.JalsaLiaVisibility;
import app.net.msg.DataRequest;
import app.net.msg.DynamicOpcodePacket;
import app.net.msg.NickPasswordRequest;
import app.net.msg.OperationRequest;
import app.network.MessageDispatcher;
import com.garvirio.gamecommon.util.ApplicationUpdater;
import com.garvirio.lobby.model.LobbyManager;
import stubserver.StubServer;
import tournament2.CreateTournamentData;
import tournament2.RegistrationAction;
import tournament2.TournamentFilterOptions;
import tournament2.TournamentModel;
import tournament2.TournamentState;

/** J25: a private tournament created from the lobby, listed, and a player registering and unregistering. */
@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {
    private final List<ErrorCode> errors = new ArrayList<>();

    @Test
    public void aCreatedTournamentIsListedAndTakesRegistrationsWithItsPassword() throws Exception {
        StubServer server = new StubServer(0, 10000, 0);
        int port = server.start();
        TournamentLobbyViewModel lobby = new TournamentLobbyViewModel(ErrorHandlerImpl.getInstance(),
                MessageDispatcher.getInstance(), LobbyManager.getInstance(), ApplicationUpdater.getInstance());
        ErrorHandlerImpl.getInstance().addListener((error, params) -> errors.add(error));
        // Epoch seconds plus 6 * 3600 = 21600, so six hours ahead; the created tournament must
        // report this same value.
        long start = System.currentTimeMillis() / 1000 + 6 * 3600;
        try (ServerLink ann = new ServerLink(port); ServerLink bob = new ServerLink(port)) {
            // Ann's chain completes before bob's starts, so the tournament exists when bob first
            // lists.
            ann.ask(new NickPasswordRequest("ann", "pw", 0), 502)
                    .ask(new DataRequest(new CreateTournamentData(start, GameId.VIKING_CHESTS.getId(), 1800, 100, 5000,
                            (short) 0, JalsaLiaVisibility.PRIVATE.getValue(), "cup")), 467);
            // The 454 request, answered by 455, is what fills the view model that find reads next.
            bob.listen(lobby, 455).ask(new NickPasswordRequest("bob", "pw", 0), 502).ask(new DynamicOpcodePacket(454), 455);
            TournamentModel created = find(lobby, "ann");
            assertEquals(TournamentState.REGISTER, created.getState());
            assertEquals(JalsaLiaVisibility.PRIVATE, created.getRoomStatus());
            assertEquals(start, created.getStartingTime());

            // The guessed password adds the one expected error; the 454 request after the two
            // registrations refreshes the list so the registration shows.
            bob.ask(new OperationRequest(created.getWid(), RegistrationAction.REGISTER, "guess"), 461)
                    .ask(new OperationRequest(created.getWid(), RegistrationAction.REGISTER, "cup"), 461)
                    .ask(new DynamicOpcodePacket(454), 455);
            assertTrue(find(lobby, "ann").isRegistered());
            assertEquals(1, find(lobby, "ann").getRegisteredPlayers());

            bob.ask(new OperationRequest(created.getWid(), RegistrationAction.UNREGISTER, ""), 461)
                    .ask(new DynamicOpcodePacket(454), 455);
            assertFalse(find(lobby, "ann").isRegistered());
            assertEquals(List.of(ErrorCode.S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_WRONG_PASSWORD), errors);
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(application = Application.class)
    public void aFilterWithNoDurationChosenIsSavedAndLoadedAgain() throws Exception {
        TournamentFilterOptions options = new TournamentFilterOptions("");
        // An empty BitSet means no duration is chosen; the status set is left untouched, and after
        // loading it holds four bits.
        options.setDuration(new BitSet());
        TournamentFilterOptions loaded = new TournamentFilterOptions(options.toJson());
        assertTrue(loaded.getDuration().isEmpty());
        assertEquals(4, loaded.getStatus().cardinality());
    }

    /**
     * Searches the view model's current list by name and throws AssertionError naming the
     * tournament when none matches.
     */
    private static TournamentModel find(TournamentLobbyViewModel lobby, String name) {
        for (TournamentModel tournament : lobby.getTournaments().getValue()) {
            if (tournament.getName().equals(name)) return tournament;
        }
        throw new AssertionError("no tournament " + name);
    }
}
