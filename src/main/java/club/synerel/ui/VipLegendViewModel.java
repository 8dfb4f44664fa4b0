/*
 * Turns player-data callbacks about the VIP legend into a single LiveData stream of VipLegendState
 * values for a screen to observe. The model registers with the PlayerDataManager on construction
 * and unregisters in onCleared. Each of the three request methods records a message id before
 * sending. The matching callback publishes its result state and then, through completeRequest,
 * publishes Finished once every recorded id has been answered. Callbacks unrelated to the legend
 * are passed to GameRoomActions together with this model.
 */
package club.synerel.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garvirio.gamecommon.baseGame.managers.GameRoomActions;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.game2.UserProperties;
import app.lobby.AppTypes;
import app.network.Request;
import app.profile.Profile;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.evrino.GiftInfo;

import java.util.ArrayList;

public final class VipLegendViewModel extends ViewModel implements PlayerDataManager.PlayerDataListener {
    private final PlayerDataManager accountsManager;
    /**
     * Backing store for getState; MutableLiveData.setValue must run on the main thread, so every
     * method here that sets it, including the manager callbacks, has to be called there.
     */
    private final MutableLiveData<VipLegendState> state;
    /**
     * Ids of requests sent but not yet answered; the same id appears more than once when a request
     * is repeated.
     */
    private ArrayList<Integer> pendingRequests;
    /**
     * Last progress data received, kept so resendProgress can publish it again; it is null until
     * the first reply and after onCleared.
     */
    private PlayerDataManager.VipLegendProgress progressData;

    /**
     * The private constructor limits states to the nested classes below; the stateless ones are
     * shared singletons, while the others carry callback values.
     */
    public static abstract class VipLegendState {
        private VipLegendState() {
        }

        public static final class Hidden extends VipLegendState {
            public static final Hidden INSTANCE = new Hidden();

            private Hidden() {
                super();
            }
        }

        public static final class Idle extends VipLegendState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super();
            }
        }

        public static final class Claimed extends VipLegendState {
            private final long id;
            private final short kind;
            private final long time;

            /**
             * Built by onVipInfoChanged, whose lastGameTime becomes time.
             */
            public Claimed(long pid, short pkind, long ptime) {
                super();
                id = pid;
                kind = pkind;
                time = ptime;
            }

            public final long getId() {
                return id;
            }

            public final long getTime() {
                return time;
            }
        }

        public static final class Progress extends VipLegendState {
            private final long current;
            private final long total;

            public Progress(long current, long total) {
                super();
                this.current = current;
                this.total = total;
            }

            public final long getCurrent() {
                return current;
            }

            public final long getTotal() {
                return total;
            }
        }

        public static final class Loaded extends VipLegendState {
            private final PlayerDataManager.VipLegendProgress data;

            public Loaded(PlayerDataManager.VipLegendProgress pvipLegendProgressData) {
                super();
                data = pvipLegendProgressData;
            }

            public final PlayerDataManager.VipLegendProgress getData() {
                return data;
            }
        }

        public static final class Cleared extends VipLegendState {
            public static final Cleared INSTANCE = new Cleared();

            private Cleared() {
                super();
            }
        }

        public static final class Dismissed extends VipLegendState {
            public static final Dismissed INSTANCE = new Dismissed();

            private Dismissed() {
                super();
            }
        }

        public static final class Opened extends VipLegendState {
            public static final Opened INSTANCE = new Opened();

            private Opened() {
                super();
            }
        }

        public static final class Finished extends VipLegendState {
            public static final Finished INSTANCE = new Finished();

            private Finished() {
                super();
            }
        }
    }

    public VipLegendViewModel(PlayerDataManager paccountsManager) {
        accountsManager = paccountsManager;
        this.pendingRequests = new ArrayList<>();
        state = new MutableLiveData<>();
        // Registration starts callbacks into this model; onCleared undoes it.
        paccountsManager.addObserver(this);
    }

    /**
     * This callback and the others that only forward to GameRoomActions leave state and
     * pendingRequests untouched.
     */
    @Override
    public void onAnniversaryReward(ChatUserState user, PlayerDataManager.AnniversaryReward reward) {
        GameRoomActions.addPlayer(this, user, reward);
    }

    @Override
    public void onBankPromoChanged(boolean enabled) {
        GameRoomActions.setSpectating(this, enabled);
    }

    @Override
    public void onClubGameFinished(long firstValue, long secondValue, long thirdValue, ArrayList items) {
        GameRoomActions.updateScores(this, firstValue, secondValue, thirdValue, items);
    }

    @Override
    public void onFriendsBoxInfo(AppTypes.OnlineMode mode, long firstValue, long secondValue) {
        GameRoomActions.applyTimeout(this, mode, firstValue, secondValue);
    }

    @Override
    public void onFriendsInfoChanged(int code, short kind, ArrayList items, Request request) {
        GameRoomActions.processRoomMessage(this, code, kind, items, request);
    }

    @Override
    public void onFriendsListChanged() {
        GameRoomActions.endGame(this);
    }

    @Override
    public void onFriendsMobileList() {
        GameRoomActions.resetTimers(this);
    }

    @Override
    public void onFriendsIgnoreChanged(long value, ArrayList items) {
        GameRoomActions.updateLeaderboard(this, value, items);
    }

    @Override
    public void onIgnoreListLoaded(long value, ArrayList items) {
        GameRoomActions.sendPlayerList(this, value, items);
    }

    @Override
    public void onIgnoreMeListChanged() {
        GameRoomActions.startGame(this);
    }

    @Override
    public void onIgnoredChanged() {
        GameRoomActions.showResults(this);
    }

    @Override
    public void onLockedPlayersLoaded() {
        GameRoomActions.pauseGame(this);
    }

    @Override
    public void onLoyaltyStatsChanged(ChatUserState user) {
        GameRoomActions.joinRoom(this, user);
    }

    @Override
    public void onPlayerGiftTaken(boolean taken, Player2 state) {
        GameRoomActions.setPlayerReady(this, taken, state);
    }

    @Override
    public void onPlayerProfileReceived(Profile profile) {
        GameRoomActions.updateRoomSettings(this, profile);
    }

    @Override
    public void onPlayersGalleryChanged(ArrayList list, boolean flag) {
        GameRoomActions.setTeams(this, list, flag);
    }

    @Override
    public void onProfileChanged() {
        GameRoomActions.leaveRoom(this);
    }

    @Override
    public void onSocialStatsUpdated(boolean first, boolean second) {
        GameRoomActions.setFlags(this, first, second);
    }

    /**
     * Resets the stream to Idle without touching pending requests.
     */
    @Override
    public void onUserPropertiesSet() {
        state.setValue(VipLegendState.Idle.INSTANCE);
    }

    @Override
    public void onUserPropertiesUpdated(UserProperties userProperties) {
        GameRoomActions.notifyPlayerLeft(this, userProperties);
    }

    @Override
    public void onUserUpdated(UserProperties userProperties) {
        GameRoomActions.notifyPlayerJoined(this, userProperties);
    }

    @Override
    public void onVipChanged(AppTypes.VipLevel vipLevel) {
        GameRoomActions.handleChat(this, vipLevel);
    }

    @Override
    public void onVipInfoChanged(long id, short kind, boolean flag, long lastGameTime) {
        // Claimed is set before completeRequest, so an active observer sees the result before any
        // Finished state.
        this.state.setValue(new VipLegendState.Claimed(id, kind, lastGameTime));
        completeRequest(814);
    }

    @Override
    public void onVipPointsChanged(long current, long total) {
        // Progress is not tied to a request id, so it never leads to Finished.
        this.state.setValue(new VipLegendState.Progress(current, total));
    }

    @Override
    public void onHigherStatus(GiftInfo.GameEvent event, AppTypes.VipLevel vipLevel) {
        GameRoomActions.handlePlayerMove(this, event, vipLevel);
    }

    @Override
    public void onAvatarSet() {
        GameRoomActions.clearBoard(this);
    }

    @Override
    public void onVipRewardReceived(ChatUserState user, PlayerDataManager.VipReward reward) {
        GameRoomActions.updatePlayerState(this, user, reward);
    }

    @Override
    public void onVipPointsHistoryChanged() {
        this.state.setValue(VipLegendState.Cleared.INSTANCE);
        completeRequest(869);
    }

    public final void clearState() {
        this.state.setValue(VipLegendState.Cleared.INSTANCE);
    }

    /**
     * showLegend, hideLegend and clearState do not touch pendingRequests, so an outstanding
     * request can still end in Finished afterwards.
     */
    public final void hideLegend() {
        this.state.setValue(VipLegendState.Hidden.INSTANCE);
    }

    /**
     * Exposed as LiveData so observers cannot set values.
     */
    public final LiveData<VipLegendState> getState() {
        return this.state;
    }

    @Override
    protected void onCleared() {
        // Unregistering stops the manager from calling into a cleared model; the pending ids and
        // cached progress are dropped with it.
        super.onCleared();
        accountsManager.removeObserver(this);
        this.pendingRequests.clear();
        this.progressData = null;
    }

    // Emits Finished once the last outstanding request has been answered.
    private final void completeRequest(int msgId) {
        // Integer.valueOf selects remove(Object) rather than remove(int index), so the id itself
        // is removed, and only its first occurrence. Example: after requestFirstClaim and
        // requestThirdClaim the list is [814, 422]. A 814 reply leaves [422] with no Finished, and
        // the 422 reply empties the list and publishes Finished. A reply whose id is not pending
        // changes nothing here.
        if (!this.pendingRequests.isEmpty() && this.pendingRequests.contains(Integer.valueOf(msgId))) {
            this.pendingRequests.remove(Integer.valueOf(msgId));
            if (this.pendingRequests.isEmpty()) {
                this.state.setValue(VipLegendState.Finished.INSTANCE);
            }
        }
    }

    @Override
    public void onVipLegendProgress(PlayerDataManager.VipLegendProgress pVipLegendProgressData) {
        // Cached before publishing so resendProgress can replay it later.
        this.progressData = pVipLegendProgressData;
        this.state.setValue(new VipLegendState.Loaded(pVipLegendProgressData));
        completeRequest(422);
    }

    public final void resendProgress() {
        PlayerDataManager.VipLegendProgress vipLegendProgressData = this.progressData;
        // Publishes a new Loaded wrapper around the cached data; nothing happens before the first
        // reply or after onCleared.
        if (vipLegendProgressData != null) {
            state.setValue(new VipLegendState.Loaded(vipLegendProgressData));
        }
    }

    public final void requestFirstClaim() {
        // The id is recorded before sending, so a reply that arrives during the send call is still
        // matched. The pairings are 814 with onVipInfoChanged, 869 with onVipPointsHistoryChanged
        // and 422 with onVipLegendProgress.
        pendingRequests.add(Integer.valueOf(814));
        accountsManager.sendChangeVipOptions();
    }

    public final void requestSecondClaim() {
        pendingRequests.add(Integer.valueOf(869));
        accountsManager.sendVipPointsHistoryRequest();
    }

    public final void requestThirdClaim() {
        pendingRequests.add(Integer.valueOf(422));
        accountsManager.sendVipLegendRequest();
    }

    public final void showLegend() {
        state.setValue(VipLegendState.Opened.INSTANCE);
    }

    @Override
    public void onPlayerSelected(long value) {
        // Publishes Dismissed whether or not requests are still pending, leaving pendingRequests
        // unchanged.
        this.state.setValue(VipLegendState.Dismissed.INSTANCE);
    }
}
