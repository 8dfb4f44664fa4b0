package app.text;

import app.main.GameController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Derives server time by adding local time elapsed since the last sync to the server timestamp
 * taken at that sync.
 */
public final class ServerClock extends TimeValidator {
    /**
     * -1 marks no value cached yet, so the first setter call always writes through.
     */
    private long cachedLocal = -1L;
    private long cachedServer = -1L;

    public ServerClock() {
        setDuration(0L);
        Number number = GameController.getInstance().getGameEngine().serverTimestamp;
        Intrinsics.checkNotNullExpressionValue(number, "getInstance().gamesManager.serverTimestamp");
        setStartSeconds(number.longValue());
        Number number2 = GameController.getInstance().getGameEngine().localTimestampForSync;
        Intrinsics.checkNotNullExpressionValue(number2, "getInstance().gamesManager.localTimestampForSync");
        setBaseSeconds(number2.longValue());
    }

    public long getServerTime() {
        // Example: server base 1000, local base 400, local now 450 gives 1050.
        return getStartSeconds() + (FeatureFlags.FlagSet.nowMillis() - getBaseSeconds());
    }

    /**
     * Updates the base only on change, so repeated equal timestamps cost nothing.
     */
    public final void setLocalTimestamp(long j) {
        if (j != this.cachedLocal) {
            this.cachedLocal = j;
            setBaseSeconds(j);
        }
    }

    public final void setServerTimestamp(long j) {
        if (j != this.cachedServer) {
            this.cachedServer = j;
            setStartSeconds(j);
        }
    }
}
