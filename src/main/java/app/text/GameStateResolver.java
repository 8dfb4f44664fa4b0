/*
 * Maps a GameModel and timing values to an integer state code from 0 to 6. Checks run in a fixed
 * priority order and the first match wins: blocked without reconnect, then finished, then deadline
 * still ahead, then deadline beyond the limit, then elapsed time over the limit, and last the
 * auto-play choice. Each helper reads one GameModel value and can be overridden.
 */
package app.text;

import app.game.GameModel;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class GameStateResolver {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public int resolveState(GameModel gameModel, long elapsedTime, long nowTime, long nextTime, boolean isTurbo, boolean isAutoPlayEnabled, boolean allowReconnect, boolean allowAutoPlay) {
        if (gameModel.isBlocked() && !allowReconnect) {
            return 6;
        } else if (this.isFinished(gameModel)) {
            return 0;
        } else if (this.isDeadlinePassed(gameModel, nowTime)) {
            // With deadline 100 and nowTime 40, nextTime 70 gives 110, at or past the deadline, so
            // the result is 2. nextTime 50 gives 90, so turbo picks 4, otherwise auto-play picks
            // 5, otherwise 1.
            if (nextTime + nowTime >= this.getDeadline(gameModel)) {
                return 2;
            } else {
                return isTurbo ? 4 : (isAutoPlayEnabled ? 5 : 1);
            }
        } else if (this.isDeadlineAfterLimit(gameModel)) {
            return gameModel.isAvailable() && !gameModel.isExpired() ? 1 : 3;
        } else if (this.isOverThreshold(gameModel, elapsedTime)) {
            return 2;
        } else {
            return allowAutoPlay ? 0 : 1;
        }
    }

    public boolean isFinished(GameModel gameModel) {
        return gameModel.isFinished();
    }

    public long getDeadline(GameModel gameModel) {
        return gameModel.getDeadline();
    }

    public boolean isDeadlinePassed(GameModel gameModel, long nowTime) {
        // True while the deadline is later than nowTime.
        return this.getDeadline(gameModel) > nowTime;
    }

    public boolean isOverThreshold(GameModel gameModel, long elapsedTime) {
        return elapsedTime > gameModel.getLimit();
    }

    public boolean isDeadlineAfterLimit(GameModel gameModel) {
        return this.getDeadline(gameModel) > gameModel.getLimit();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
