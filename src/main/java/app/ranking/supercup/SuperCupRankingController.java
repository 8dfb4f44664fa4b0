/*
 * Receives super cup ranking pages from the message dispatcher and publishes them as SuperCupData
 * view state. The constructor registers this object for S_CMD_SUPER_CUP_RANKING and onCleared
 * removes it, so pages are handled only while the view model is alive. Each page goes through
 * setPlayers with UserToPlayerMapper, which converts entries to Player2, and with a UsersCallback
 * that wraps the received list with the page's itemsOnPg. Each call to setState, and each
 * tryAdvanceState the base class accepts, sends a UserKindLevelPacket carrying the resulting
 * state.
 */
package app.ranking.supercup;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.net.msg.UserKindLevelPacket;
import app.network.MessageDispatcher;
import app.network.MsgCommands;
import app.playerlist.PlayerListViewModel;
import app.ranking2.ScoreEntry;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuperCupRankingController extends PlayerListViewModel<ScoreEntry, SuperCupRankingController.SuperCupData> {
    private final MessageDispatcher communication;

    /**
     * Value type compared by itemsOnPg and list contents; itemsOnPg is also passed up to the
     * PlayerId base.
     */
    public static final class SuperCupData extends PlayerListViewModel.PlayerId  {
        private final long itemsOnPg;

        private final ArrayList<ScoreEntry> users;

        public SuperCupData(long itemsOnPg, ArrayList<ScoreEntry> users) {
            super(itemsOnPg);
            Intrinsics.checkNotNullParameter(users, "users");
            this.itemsOnPg = itemsOnPg;
            this.users = users;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SuperCupData)) {
                return false;
            }
            SuperCupData superCupData = (SuperCupData) other;
            return this.itemsOnPg == superCupData.itemsOnPg && Intrinsics.areEqual(this.users, superCupData.users);
        }

        /**
         * Uses the same two fields as equals, so equal objects share a hash; for example,
         * itemsOnPg 2 gives Long.hashCode 2, times 31 is 62, plus the list's hash.
         */
        @Override
        public int hashCode() {
            return (Long.hashCode(this.itemsOnPg) * 31) +
                    this.users.hashCode();
        }

        @Override
        public String toString() {

            return "SuperCupData(itemsOnPg=" + this.itemsOnPg + ", users=" + this.users + ")";
        }
    }

    // Wraps a received page of users into SuperCupData and publishes it.
    private final class UsersCallback extends Lambda<Unit> implements Function1<ArrayList<ScoreEntry>, Unit> {
        private final long itemsOnPg;

        UsersCallback(long itemsOnPg) {
            // super(1) declares arity 1 to the Kotlin Lambda base, matching Function1.
            super(1);
            this.itemsOnPg = itemsOnPg;
        }

        @Override
        public Unit invoke(ArrayList<ScoreEntry> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Calls on the outer controller: the received list becomes the new current
            // SuperCupData.
            SuperCupRankingController.this.setCurrentUser(new SuperCupData(this.itemsOnPg, it));
            return Unit.INSTANCE;
        }
    }

    public  SuperCupRankingController( PlayerDataManager accountsManager,
                                      MessageDispatcher communicationManager) {
        super(accountsManager, communicationManager);
        Intrinsics.checkNotNullParameter(accountsManager, "accountsManager");
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        this.communication = communicationManager;
        // Registration happens in the constructor, so ranking messages can arrive as soon as the
        // object exists; onCleared undoes it.
        communicationManager.addListener(MsgCommands.S_CMD_SUPER_CUP_RANKING, this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters so the dispatcher stops delivering messages to a cleared view model.
        this.communication.removeListener(this);
    }

    @Override
    public void onS_CMD_SUPER_CUP_RANKING(long itemsOnPg, List list) {
        // The raw list is handed to the base class along with the mapper and a callback that keeps
        // this page's itemsOnPg.
        setPlayers(list, new UsersCallback(itemsOnPg), UserToPlayerMapper.INSTANCE);
    }

    @Override
    public void setState(short state){
        super.setState(state);
        // Sends a fixed first argument of 1, where tryAdvanceState sends getSequence(); getState()
        // is read after super.setState, so the packet carries the state just set.
        this.communication.sendCommand(new UserKindLevelPacket(1L, (short) 30, getState()), this);
    }

    @Override
    public boolean tryAdvanceState(short state){
        // Sends nothing and returns false when the base class rejects the state.
        if (super.tryAdvanceState(state)) {
            this.communication.sendCommand(
                    new UserKindLevelPacket(getSequence(), (short) 30, getState()),
                    this);
            return true;
        }
        return false;
    }

}
