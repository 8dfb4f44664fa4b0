/*
 * Contract for an observable controller that reports readiness and fetches a GameBonusConfig
 * outcome through a Kotlin coroutine Continuation.
 */
package tournament2;

import app.game2.GameBonusConfig;
import app.network.Outcome;
import com.garvirio.gamecommon.baseGame.managers.ObservableManager;
import kotlin.coroutines.Continuation;

public interface TournamentController extends ObservableManager {
    boolean isReady();

    public Object fetchResult(Continuation<? super Outcome<GameBonusConfig>> continuation);
}
