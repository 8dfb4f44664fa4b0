package app.renlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.RoomKindLevelPacket;
import app.network.ServerLink;
import app.playerlist.LeagueViewModelFactory;
import app.playerlist.PlayerListViewModel;
import app.ranking2.TierRankEntry;
import stubserver.StubServer;

/** The league tab's list (J24): the server's masters cup page read by the league view model, each row's cup by its place. */
@RunWith(RobolectricTestRunner.class)
public class LeagueRankingTest {

    @Test
    public void theLeagueListsThePlayersWithTheirCupsAndAShortPageEndsIt() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        server.register("Bob", "p");
        server.register("Cid", "p");
        RankCupController league = new LeagueViewModelFactory().create(RankCupController.class);
        List<String> shown = new ArrayList<>();
        league.getLiveData().observeForever(state -> {
            if (state instanceof PlayerListViewModel.PlayerListState.Loaded) {
                for (Object o : ((PlayerListViewModel.PlayerListState.Loaded<?>) state).getUserData()) {
                    TierRankEntry e = (TierRankEntry) o;
                    shown.add(e.getWins() + ". " + e.getNick() + " " + e.getTier());
                }
            }
        });
        // the league's first page of this month, as RankCupController.setState(0) sends it
        try (ServerLink ann = new ServerLink(server.start()).dispatching(882).login("Ann", "pw")) {
            ann.dispatch(league, new RoomKindLevelPacket(1, (short) 30, (short) 0));
        } finally {
            server.stop();
        }

        assertEquals(List.of("1. Bob GoldenCup", "2. Cid SilverCup", "3. Ann BrozneCup"), shown);
        assertFalse(league.tryAdvanceState((short) 0));
    }
}
