/*
 * Keeps the daily league ranking for a player list screen: the constructor subscribes to the daily
 * league ranking server command, and onCleared removes that subscription. Each ranking message's
 * list goes to the base class's setPlayers together with UserToPlayerMapper and a callback. The
 * callback pairs the users it receives with the message's page size in a DailyLeagueData and
 * publishes it through setCurrentUser. State changes are sent to the server as a PacketSetShorts
 * with code 30, carrying either 1 or the current sequence.
 */
package app.ranking3;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.league.LeagueUser;

import app.net.msg.PacketSetShorts;

import app.network.MessageDispatcher;
import app.network.MsgCommands;

import app.playerlist.PlayerListViewModel;

public final class CupViewModel extends PlayerListViewModel<LeagueUser, CupViewModel.DailyLeagueData> {
    private final PlayerDataManager accountsManager;
    private final MessageDispatcher communicationManager;

    /**
     * One ranking page; equals and hashCode use both the page size and the user list, so two pages
     * with equal contents are equal.
     */
    public static final class DailyLeagueData extends PlayerListViewModel.PlayerId {
        private final long itemsOnPage;
        private final ArrayList<LeagueUser> users;

        public DailyLeagueData(long itemsOnPg, ArrayList<LeagueUser> users) {
            super(itemsOnPg);
            Intrinsics.checkNotNullParameter(users, "users");
            this.itemsOnPage = itemsOnPg;
            this.users = users;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DailyLeagueData)) {
                return false;
            }
            DailyLeagueData dailyLeagueData = (DailyLeagueData) other;
            return this.itemsOnPage == dailyLeagueData.itemsOnPage && Intrinsics.areEqual(this.users, dailyLeagueData.users);
        }

        public int hashCode() {
            return (Long.hashCode(this.itemsOnPage) * 31) + this.users.hashCode();
        }

        public String toString() {
            return "DailyLeagueData(itemsOnPg=" + this.itemsOnPage + ", users=" + this.users + ')';
        }
    }

    public CupViewModel(PlayerDataManager accountsManager, MessageDispatcher communicationManager) {
        super(accountsManager, communicationManager);
        Intrinsics.checkNotNullParameter(accountsManager, "accountsManager");
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        this.accountsManager = accountsManager;
        this.communicationManager = communicationManager;
        // Pairs with the removeListener call in onCleared; from here on the dispatcher can deliver
        // ranking messages to this view model.
        communicationManager.addListener(MsgCommands.S_CMD_DAILY_LEAGUE_RANKING, this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes this listener from the dispatcher, which ends the subscription made by the
        // constructor.
        this.communicationManager.removeListener(this);
    }

    @Override
    public void onS_CMD_DAILY_LEAGUE_RANKING(long itemsOnPage, List list) {
        // Publishes the loaded users as one page of daily league data.
        final class RankingLoadedCallback extends Lambda<Unit> implements Function1<ArrayList<LeagueUser>, Unit> {
            RankingLoadedCallback() {
                super(1);
            }

            @Override
            public Unit invoke(ArrayList<LeagueUser> loadedUsers) {
                onLoaded(loadedUsers);
                return Unit.INSTANCE;
            }

            public final void onLoaded(ArrayList<LeagueUser> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // itemsOnPage is captured from the enclosing message, so each published page
                // carries the page size that arrived with its users.
                CupViewModel.this.setCurrentUser(new CupViewModel.DailyLeagueData(itemsOnPage, it));
            }
        }
        // Passes the raw list, the page callback and the mapper to the base class's setPlayers,
        // which decides when the callback runs.
        setPlayers(list, new RankingLoadedCallback(), UserToPlayerMapper.INSTANCE);
    }

    @Override
    public void setState(short s10) {
        super.setState(s10);
        // Sends after the base state is set and uses 1 as the first packet value, whether or not
        // the state changed.
        this.communicationManager.sendCommand(new PacketSetShorts(1L, (short) 30, getState()), this);
    }

    @Override
    public boolean tryAdvanceState(short s10) {
        // A rejected advance sends nothing and returns false; an accepted advance sends the new
        // state with getSequence() in place of 1.
        if (!super.tryAdvanceState(s10)) {
            return false;
        }
        this.communicationManager.sendCommand(new PacketSetShorts(getSequence(), (short) 30, getState()), this);
        return true;
    }
}
