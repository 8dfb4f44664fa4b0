package app.jackpot;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.network.MessageDispatcher;
import app.network.Request;
import app.net.msg.RangeRequest;
import app.playerlist.PlayerListViewModel;
import app.ui.Jackpot;
import app.ui.Player2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the jackpot winners of the rankings' jackpots tab, one page of 30 per request (870), and
 * publishes each reply (871) through the shared player list states. The list state holds the
 * selected game id; the sequence is the page asked for.
 */
public final class LobbyViewModel extends PlayerListViewModel<Jackpot.JackpotEntry, PlayerListViewModel.PlayerId> {
    private final MessageDispatcher communicationManager2;

    public LobbyViewModel(PlayerDataManager accountsManager, MessageDispatcher communicationManager) {
        super(accountsManager, communicationManager);
        Intrinsics.checkNotNullParameter(accountsManager, "accountsManager");
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        this.communicationManager2 = communicationManager;
        // Paired with removeListener in onCleared.
        communicationManager.addListener(871, this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.communicationManager2.removeListener(this);
    }

    /**
     * The page size is kept as the current user, so a full page lets deselectGame ask for the
     * next one.
     */
    @Override
    public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
        setCurrentUser(new PlayerListViewModel.PlayerId(jackpot.getItems().size()));
        setPlayers(jackpot.getItems(), it -> Unit.INSTANCE, entry -> new Player2());
    }

    /**
     * Starts the game's list again from its first page.
     */
    public final void selectGame(long gid) {
        setState((short) gid);
        requestPage();
    }

    /**
     * Asks for the next page of the game, only after a full page came in.
     */
    public final void deselectGame(long gid) {
        if (tryAdvanceState((short) gid)) {
            requestPage();
        }
    }

    private void requestPage() {
        this.communicationManager2.sendCommand(new RangeRequest(getState(), getSequence()), this);
    }
}
