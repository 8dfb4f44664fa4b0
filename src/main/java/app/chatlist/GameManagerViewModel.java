/*
 * Listens to a chat game manager and exposes a LiveData state for the view. The constructor
 * registers the ViewModel as an observer of the given manager, and onCleared removes it again.
 * Every observer callback except onAddChatMessage2 forwards to a PlayerStateActions static method
 * and passes this ViewModel along with any arguments. Only onAddChatMessage2 touches the state,
 * setting it to the Ready singleton. setTranslateMessages passes its flag straight to the manager.
 */
package app.chatlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.PlayerStateActions;

import app.lobby.AppTypes;
import app.text.TimeValidator;

public final class GameManagerViewModel extends ViewModel implements BaseChatGame.ChatGameObserver {

    private final BaseChatGame<?> gameManager;

    /**
     * Holds no value until the first onAddChatMessage2, so observers see nothing before the first
     * chat message arrives.
     */
    private final MutableLiveData<ViewState> state;

    /**
     * @param manager manager used for operations
     */
    public GameManagerViewModel(BaseChatGame<?> manager) {
        super();

        gameManager = manager;

        state = new MutableLiveData<ViewState>();

        // Registering in the constructor means callbacks can arrive as soon as construction ends;
        // onCleared is the only place that unregisters.
        gameManager.addObserver(this);
    }

    @Override
    protected void onCleared() {
        // Unregistering here stops the manager from calling into a ViewModel whose owner has been
        // destroyed.
        gameManager.removeObserver(this);
        super.onCleared();
    }

    public final LiveData<ViewState> getState() {
        return state;
    }

    /**
     * Sets translate messages.
     * @param isTranslated the is translated
     */
    public final void setTranslateMessages(boolean isTranslated) {
        gameManager.translateMessages(isTranslated);
    }

    @Override
    public void onTournamentSummary2() {
        PlayerStateActions.reloadAssets(this);
    }
    @Override
    public void onChatPrivate2(boolean isOn) {
        PlayerStateActions.setSoundEnabled(this, isOn);
    }
    @Override
    public void onTournamentPlayerList2() {
        PlayerStateActions.syncWithServer(this);
    }
    @Override
    public void onPlayerVipChanged2(long status) {
        PlayerStateActions.setRating(this, status);
    }
    @Override
    public void onTableAdminChanged2() {
        PlayerStateActions.openShop(this);
    }
    @Override
    public void onUserProperties2() {
        PlayerStateActions.disconnect(this);
    }
    @Override
    public void onExitCurrentGame2() {
        PlayerStateActions.clearSession(this);
    }
    @Override
    public void onCallAdmin2() {
        PlayerStateActions.saveProgress(this);
    }
    @Override
    public void onGameStatus2() {
        PlayerStateActions.showTutorial(this);
    }
    @Override
    public void onActivateFreeSpinsResult2(int rank, int level) {
        PlayerStateActions.setLevel(this,rank,level);
    }
    @Override
    public void onGameInfoUpdated2() {
        PlayerStateActions.refreshStats(this);
    }
    @Override
    public void onPlayerDisconnected2() {
        PlayerStateActions.startMatchmaking(this);
    }
    @Override
    public void onDisconnected2(long id, AppTypes.TableCloseReason tableCloseReason, String text) {
        PlayerStateActions.setUserInfo(this, id, tableCloseReason, text);
    }
    @Override
    public void onSetAvatarResult2() {
        PlayerStateActions.closeDialog(this);
    }
    @Override
    public void onPlayerConnected2() {
        PlayerStateActions.hideTutorial(this);
    }
    @Override
    public void onFreeSpinPack2(boolean isOn) {
        PlayerStateActions.setNotificationsEnabled(this, isOn);
    }
    @Override
    public void onServerTimeRetrieved2(TimeValidator validator) {
        PlayerStateActions.setAvatar(this, validator);
    }
    @Override
    public void onConnected2(long id) {
        PlayerStateActions.setLastSeen(this, id);
    }
    @Override
    public void onAddChatMessage2() {
        // LiveData.setValue must run on the main thread, so this callback has to be delivered
        // there; every message sets the same Ready object again.
        state.setValue(ViewState.Ready.instance);
    }

    /**
     * The private constructor means only the nested classes can extend ViewState, which fixes the
     * set of possible states.
     */
    public static abstract class ViewState {
        public static final class Ready extends ViewState {
            /**
             * Ready carries no data, so a single shared instance serves every emission and
             * observers can compare it by identity.
             */
            public static final Ready instance;

            private Ready() {
            }

            static {
                instance = new Ready();
            }
        }

        private ViewState() {
        }
    }
}
