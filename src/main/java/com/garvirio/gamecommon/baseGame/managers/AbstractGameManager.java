/*
 * Handles two integer notifications that flip the game model's table-joined flag, and sends
 * requests by wrapping values in message objects passed to communicationManager.onCallback. init
 * runs the parent setup first and then registers this instance with NotificationCenter under the
 * game id, so onIntEvent only receives events after init has run. Events 3 and 13 are ignored
 * while getGameModel() returns null. Two of the senders check the model's readiness first and send
 * nothing when it is not ready.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.chatlist.GameHistoryFragment;
import app.game.BaseTableState;
import app.game.DelegatingGameModel;
import app.net.msg.CharIdRequest;
import app.net.msg.CharLongRequest;
import app.net.msg.LongRequest3;
import app.net.msg.PayoutRequest;
import app.net.msg.RoundStateRequest;
import app.net.msg.StartRiskRequest;
import app.net.msg.PairLongRequest;
import app.stats.TablePagerFragment;
import app.text.Log2;

import com.garvirio.gamecommon.util.NotificationCenter;

/**
 * Generic game manager that lives in the scope of a game instance.
 */
public abstract class AbstractGameManager<T extends BaseTableState> extends BaseChatGame<T>
        implements NotificationCenter.IntListener {

    @Override
    public void onIntEvent(int which) {
        // Every event is logged, including the values that the switch below ignores.
        Log2.verbose("%s.onCommand(%d)", getClass().getName(), which);

        // Event 3 clears the joined flag and event 13 sets it. Any other value only produces the
        // log line.
        switch (which) {
            case 3:
                DelegatingGameModel<T> gameModel = getGameModel();
                if (gameModel != null) {
                    gameModel.setTableJoined(false);
                }
                break;
            case 13:
                gameModel = getGameModel();
                if (gameModel != null) {
                    gameModel.setTableJoined(true);
                }
                break;
        }
    }

    @Override
    public GameHistoryFragment getGameHistoryFragmentInstance() {
        return GameHistoryFragment.Factory.create();
    }

    public final void sendCharCommand(long uid, char messageBody) {
        communicationManager.onCallback(new CharLongRequest(uid, messageBody));
    }

    public final void sendNextCharCommand(long uid, char messageBody) {
        communicationManager.onCallback(new CharIdRequest(uid, (char) (messageBody + 1)));
    }

    public final void sendLongRequest(long l) {
        communicationManager.onCallback(new PayoutRequest(l));
    }

    public final void sendTwoLongRequest(long first, long second) {
        communicationManager.onCallback(new PairLongRequest(first, second));
    }

    public final void sendOtherLongRequest(final long l) {
        communicationManager.onCallback(new StartRiskRequest(l));
    }

    public final void sendMoneyRequestIfReady(long level) {
        // This check reads the gameModel field directly instead of going through getGameModel().
        // When money is not ready, the request is dropped and nothing is reported.
        if (gameModel.isMoneyReady()) {
            communicationManager.onCallback(new LongRequest3(level));
        }
    }

    public final void sendRequestIfModelReady(long level) {
        // When the model is not ready, nothing is sent and the caller is not told.
        if (gameModel.isReady()) {
            communicationManager.onCallback(new RoundStateRequest(level));
        }
    }

    @Override
    public void init() {
        super.init();

        // This registration lets onIntEvent receive the notifications posted under this game's id.
        NotificationCenter.addObserverForKey(getGid(), this);
    }

    public abstract TablePagerFragment createGameModel();
}
