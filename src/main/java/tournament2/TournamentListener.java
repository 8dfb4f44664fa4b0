/*
 * Contract for an observable listener with an update callback and an active flag.
 */
package tournament2;

import com.garvirio.gamecommon.baseGame.managers.ObservableManager;

public interface TournamentListener extends ObservableManager {
    void onUpdate();

    boolean isActive();
}
