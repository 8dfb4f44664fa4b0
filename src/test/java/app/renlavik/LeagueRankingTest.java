/*
 * The first test registers Bob and Cid on a stub server, logs Ann in and sends one page request.
 * Replies of command 882 go to the league view model, and an observer turns each row of every
 * Loaded state into "wins. nick tier". The second test builds the super-cup presenter on an
 * inflated layout and gives it the same page twice. It then binds the first row by hand and checks
 * that the reward column still shows the VIP points.
 */
package app.renlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.main.GameApplication;
import app.net.msg.RoomKindLevelPacket;
import app.network.ServerLink;
import app.playerlist.LeagueViewModelFactory;
import app.playerlist.PlayerListViewModel;
import app.ranking.supercup.RankingSuperCupPresenter;
import app.ranking.supercup.SuperCupRankingAdapter;
import app.ranking2.RankTier;
import app.ranking2.ScoreEntry;
import app.ranking2.TierRankEntry;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text.AppUtils;
import app.text.AssetUtils;
import app.ui.Player2;
import com.garvirio.gamecommon.baseGame.activity.SplashActivity;
import kotlin.Unit;
import stubserver.StubServer;

/** The league tab's list (J24): the server's masters cup page read by the league view model, each row's cup by its place. */
@RunWith(RobolectricTestRunner.class)
public class LeagueRankingTest {

    @Test
    public void theLeagueListsThePlayersWithTheirCupsAndAShortPageEndsIt() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        server.register("Bob", "p");
        server.register("Cid", "p");
        // The factory builds the RankCupController whose LiveData is observed below.
        RankCupController league = new LeagueViewModelFactory().create(RankCupController.class);
        List<String> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner and stays attached for the whole test. States
        // other than Loaded are ignored.
        league.getLiveData().observeForever(state -> {
            if (state instanceof PlayerListViewModel.PlayerListState.Loaded) {
                for (Object o : ((PlayerListViewModel.PlayerListState.Loaded<?>) state).getUserData()) {
                    TierRankEntry e = (TierRankEntry) o;
                    // The row's wins value is used as the place number, so the expected strings
                    // begin with 1, 2 and 3.
                    shown.add(e.getWins() + ". " + e.getNick() + " " + e.getTier());
                }
            }
        });
        // the league's first page of this month, as RankCupController.setState(0) sends it
        try (ServerLink ann = new ServerLink(server.start()).dispatching(882).login("Ann", "pw")) {
            // The league controller is the dispatch target, so the reply updates its LiveData and,
            // through it, the observer.
            ann.dispatch(league, new RoomKindLevelPacket(1, (short) 30, (short) 0));
        } finally {
            server.stop();
        }

        // Rows come in place order, and the cup changes with the place.
        assertEquals(List.of("1. Bob GoldenCup", "2. Cid SilverCup", "3. Ann BrozneCup"), shown);
        // Only three rows came back, fewer than a full page, so the controller must not ask for
        // another page.
        assertFalse(league.tryAdvanceState((short) 0));
    }

    @Test
    @Config(application = GameApplication.class)
    public void aSuperCupPageLoadedAgainKeepsTheVipPointsTab() {
        AssetUtils.copyAssetDirectory("strings"); // the strings tables, as the splash screen prepares them
        AppUtils.initializeManagers();
        // The activity is only built, not created, so none of its lifecycle callbacks run. It
        // serves as the inflation context and as the current activity.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        GameApplication.setCurrentActivity(activity);
        View tab = LayoutInflater.from(activity).inflate(LayoutIds.SUPER_CUP, null);
        RankingSuperCupPresenter superCup = new RankingSuperCupPresenter(tab);
        ScoreEntry bob = new ScoreEntry(1, 7, "Bob", (short) 1, 500, 20, (short) 0);
        // One history slot per RankTier, each filled with 0, so no slot is left null.
        bob.history = new Integer[RankTier.values().length];
        Arrays.fill(bob.history, 0);
        ArrayList<ScoreEntry> page = new ArrayList<>(List.of(bob));
        // this year's first page, then the same page again (a pull to refresh), the VIP points tab selected
        superCup.setUsers(true, page, id -> new Player2(), id -> Unit.INSTANCE);
        // The repeated call with the same page is the case under test: after it the row must still
        // show the VIP points.
        superCup.setUsers(true, page, id -> new Player2(), id -> Unit.INSTANCE);
        RecyclerView list = tab.findViewById(ResourceIds.ID_RECYCLER_VIEW_RANKING);
        SuperCupRankingAdapter rows = (SuperCupRankingAdapter) list.getAdapter();
        // The row is created and bound by hand at position 0, which is Bob, the page's only entry;
        // its reward text is the 20 passed to the ScoreEntry.
        SuperCupRankingAdapter.RankRowViewHolder row = rows.onCreateViewHolder(list, 0);
        rows.onBindViewHolder(row, 0);
        assertEquals("20", row.getRewardText().getText().toString());
    }
}
