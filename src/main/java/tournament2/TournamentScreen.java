/*
 * Contract for an observable screen that reports a lock state and can be reset.
 */
package tournament2;

import com.garvirio.gamecommon.baseGame.managers.ObservableManager;

public interface TournamentScreen extends ObservableManager {
    boolean isLocked();
    void reset();
}
