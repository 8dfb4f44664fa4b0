/*
 * Turns stored push-notification data into a launch Intent, and publishes it through a single
 * LiveData of PushState values along with disconnect events reported by the game manager. The
 * constructor registers this object as an observer on the PSGameManager, and onCleared unregisters
 * it and wipes the push data, so the two calls bracket its life. Callers store push data with
 * setPushData or set a pending launch with markPending. They then call launchIntent or
 * launchDefault, which builds the Intent from whichever of those is present. The other observer
 * callbacks pass this object to PlayerStateActions and keep no state here.
 */
package app.account;

import kotlin.text.StringsKt;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.PlayerStateActions;
import com.garvirio.gamecommon.garmeTro.PSGameActivity;
import com.garvirio.gamecommon.garmeTro.PSGameManager;

import app.lobby.AppTypes;
import app.network.BaseMessageHandler;
import app.network.MessageDispatcher;
import app.text.TimeValidator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumPushViewModel extends BaseMessageHandler implements BaseChatGame.ChatGameObserver {
    private final PSGameManager gameManager;
    private final MutableLiveData<PushState> state;
    /**
     * -1 means no push data is held, and hasPushData treats any negative value the same way.
     */
    private int pushId;
    private String pushUri;
    /**
     * Set by markPending and not reset by this class, so once set, each later launch without push
     * data carries the pending extra.
     */
    private boolean pendingFlag;

    /**
     * Base of the values the state LiveData carries; the nested subclasses reach the private
     * constructor through the marker overload by calling super(null).
     */
    public abstract static class PushState {
        private PushState() {
        }

        public PushState(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class IntentReady extends PushState {
            private final Intent intent;

            public IntentReady(Intent intent) {
                super(null);
                Intrinsics.checkNotNullParameter(intent, "intent");
                this.intent = intent;
            }

            public final Intent getIntent() {
                return this.intent;
            }
        }

        /**
         * Published by onDisconnected2; its pushId is the long id from that callback, not the
         * outer pushId field.
         */
        public static final class MessageReceived extends PushState {
            private final String params;
            private final AppTypes.TableCloseReason reason;
            private final long pushId;

            public MessageReceived(long pushId, AppTypes.TableCloseReason reason, String params) {
                super(null);
                Intrinsics.checkNotNullParameter(reason, "reason");
                Intrinsics.checkNotNullParameter(params, "params");
                this.pushId = pushId;
                this.reason = reason;
                this.params = params;
            }

            public final String getParams() {
                return this.params;
            }

            public final AppTypes.TableCloseReason getReason() {
                return this.reason;
            }

            public final long getPushId() {
                return this.pushId;
            }
        }
    }

    public PremiumPushViewModel(MessageDispatcher messageDispatcher, PSGameManager gameManager) {
        super(messageDispatcher);
        Intrinsics.checkNotNullParameter(messageDispatcher, "communicationManager");
        Intrinsics.checkNotNullParameter(gameManager, "manager");
        this.gameManager = gameManager;
        this.state = new MutableLiveData<>();
        this.pushId = -1;
        this.pushUri = "";
        // The state starts as an explicit null, so observers receive null before any launch or
        // disconnect and must handle a null PushState.
        this.state.setValue(null);
        // Paired with removeObserver in onCleared; skipping either leaves the manager holding this
        // object or leaves this object missing events.
        gameManager.addObserver(this);
    }

    private final boolean hasPushData() {
        return this.pushId >= 0;
    }

    @Override
    public void onDisconnected2(long id, AppTypes.TableCloseReason tableCloseReason, String params) {
        Intrinsics.checkNotNullParameter(tableCloseReason, "reason");
        Intrinsics.checkNotNullParameter(params, "params");
        // Each disconnect replaces the current state, so an IntentReady not yet observed can be
        // overwritten; LiveData.setValue must run on the main thread.
        this.state.setValue(new PushState.MessageReceived(id, tableCloseReason, params));
    }

    @Override // app.network.BaseMessageHandler
    protected void onCleared() {
        super.onCleared();
        // Restores the constructor's empty values, so hasPushData reports false afterwards.
        this.pushId = -1;
        this.pushUri = "";
        this.gameManager.removeObserver(this);
    }

    public final LiveData<PushState> getState() {
        return this.state;
    }

    public final void markPending() {
        this.pendingFlag = true;
    }

    public final void launchDefault() {
        // An empty extra name is blank, so the fallback branch adds no named extra.
        launchIntent("");
    }

    public final void launchIntent(String extraName) {
        Intrinsics.checkNotNullParameter(extraName, "extraName");
        Intent intent = new Intent();
        // Extras are chosen by priority: push data first, then the pending flag, then the caller's
        // name. Example: after setPushData(5, uri) and markPending(), launchIntent("x") yields
        // only push_notification=5 and push_uri; without push data it yields only the pending
        // extra.
        if (hasPushData()) {
            intent.putExtra("push_notification", this.pushId);
            intent.putExtra("push_uri", this.pushUri);
        } else if (this.pendingFlag) {
            intent.putExtra(PSGameActivity.EXTRA_PENDING, true);
        } else {
            // A blank or whitespace-only name adds nothing, leaving an Intent with no extras.
            if (!StringsKt.isBlank(extraName)) {
                intent.putExtra(extraName, true);
            }
        }
        // A new IntentReady object is posted on each call, even when its extras match the previous
        // one.
        this.state.setValue(new PushState.IntentReady(intent));
    }

    public final void setPushData(int pushId, String notificationUri) {
        Intrinsics.checkNotNullParameter(notificationUri, "notificationUri");
        // No range check: a negative pushId is stored, but hasPushData then reports no data, so
        // launchIntent falls through to the other branches.
        this.pushId = pushId;
        this.pushUri = notificationUri;
    }

    /**
     * This and each following callback only pass this object and their arguments to a
     * PlayerStateActions method; what happens next is decided there.
     */
    @Override
    public void onTableAdminChanged2() {
        PlayerStateActions.openShop(this);
    }

    @Override
    public void onActivateFreeSpinsResult2(int first, int second) {
        PlayerStateActions.setLevel(this, first, second);
    }

    @Override
    public void onAddChatMessage2() {
        PlayerStateActions.resetProgress(this);
    }

    @Override
    public void onCallAdmin2() {
        PlayerStateActions.saveProgress(this);
    }

    @Override
    public void onChatPrivate2(boolean enabled) {
        PlayerStateActions.setSoundEnabled(this, enabled);
    }

    @Override
    public void onConnected2(long value) {
        PlayerStateActions.setLastSeen(this, value);
    }

    @Override
    public void onExitCurrentGame2() {
        PlayerStateActions.clearSession(this);
    }

    @Override
    public void onFreeSpinPack2(boolean enabled) {
        PlayerStateActions.setNotificationsEnabled(this, enabled);
    }

    @Override
    public void onGameInfoUpdated2() {
        PlayerStateActions.refreshStats(this);
    }

    @Override
    public void onGameStatus2() {
        PlayerStateActions.showTutorial(this);
    }

    @Override
    public void onPlayerConnected2() {
        PlayerStateActions.hideTutorial(this);
    }

    @Override
    public void onPlayerDisconnected2() {
        PlayerStateActions.startMatchmaking(this);
    }

    @Override
    public void onPlayerVipChanged2(long value) {
        PlayerStateActions.setRating(this, value);
    }

    @Override
    public void onServerTimeRetrieved2(TimeValidator timeValidator) {
        PlayerStateActions.setAvatar(this, timeValidator);
    }

    @Override
    public void onSetAvatarResult2() {
        PlayerStateActions.closeDialog(this);
    }

    @Override
    public void onTournamentPlayerList2() {
        PlayerStateActions.syncWithServer(this);
    }

    @Override
    public void onTournamentSummary2() {
        PlayerStateActions.reloadAssets(this);
    }

    @Override
    public void onUserProperties2() {
        PlayerStateActions.disconnect(this);
    }
}
