package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.RoomKindLevelPacket;
import app.network.MessageDispatcher;
import app.playerlist.LeagueViewModelFactory;
import app.playerlist.PlayerListViewModel;
import app.ranking2.TierRankEntry;
import app.renlavik.RankCupController;
import protocol.MessageBuffer;

/** The league tab's list: the server's masters cup page read by the league view model, best winner first. */
@RunWith(RobolectricTestRunner.class)
public class LeagueRankingTest {

    @Test
    public void theLeagueListsPlayersByWhatTheyWonAndAShortPageEndsIt() {
        Lobby lobby = new Lobby(1000);
        lobby.register("Ann", "p").cash = 1500;
        lobby.register("Bob", "p").cash = 4000;
        lobby.register("Cid", "p").cash = 900;
        RankCupController league = new LeagueViewModelFactory().create(RankCupController.class);
        List<String> shown = new ArrayList<>();
        league.getLiveData().observeForever(state -> {
            if (state instanceof PlayerListViewModel.PlayerListState.Loaded) {
                for (Object o : ((PlayerListViewModel.PlayerListState.Loaded<?>) state).getUserData()) {
                    TierRankEntry e = (TierRankEntry) o;
                    shown.add(e.getWins() + ". " + e.getNick() + " " + e.getLosses() + " " + e.getTier());
                }
            }
        });

        // the league's first page of this month, as RankCupController.setState(0) sends it
        RoomKindLevelPacket request = new RoomKindLevelPacket(1, (short) 30, (short) 0);
        MessageDispatcher.getInstance().sendCommand(request, league);
        byte[] frame = new Wire.Writer(881).varint(request.getSequence()).u32(1).i16(30).u8(0).frame();
        Wire.Reader in = new Wire.Reader(Arrays.copyOfRange(frame, 3, frame.length));
        in.varint();
        MessageBuffer client = new MessageBuffer(MessageDispatcher.getInstance());
        client.resetBuffers();
        new Rankings(lobby).handle(null, 881, in, reply -> client.getReadBuffer().put(reply.frame()));
        client.flipRead();
        client.parseAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("1. Bob 3000 GoldenCup", "2. Ann 500 SilverCup", "3. Cid 0 BrozneCup"), shown);
        assertFalse(league.tryAdvanceState((short) 0));
    }
}
