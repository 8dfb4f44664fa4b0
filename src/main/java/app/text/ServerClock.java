/*
 * Estimates the server's current time from a server timestamp and the local time it was taken at.
 * Both are first read from the game engine when the clock is built. getServerTime adds the local
 * time elapsed since that base to the server start.
 */
package app.text;

import app.main.GameController;

import kotlin.jvm.internal.Intrinsics;

public final class ServerClock extends TimeValidator {
    private long cachedLocal = -1L;
    private long cachedServer = -1L;

    public ServerClock() {
        setDuration(0L);
        Number serverTimestamp = GameController.getInstance().getGameEngine().serverTimestamp;
        Intrinsics.checkNotNullExpressionValue(serverTimestamp, "getInstance().gamesManager.serverTimestamp");
        setStartSeconds(serverTimestamp.longValue());
        Number localTimestamp = GameController.getInstance().getGameEngine().localTimestampForSync;
        Intrinsics.checkNotNullExpressionValue(localTimestamp, "getInstance().gamesManager.localTimestampForSync");
        setBaseSeconds(localTimestamp.longValue());
    }

    public long getServerTime() {
        // Example: a start of 1000, a base of 400 and nowMillis of 700 give 1300.
        return getStartSeconds() + (FeatureFlags.FlagSet.nowMillis() - getBaseSeconds());
    }

    public final void setLocalTimestamp(long localTimestamp) {
        // The cache starts at -1, so the first call with any other value applies it. Repeating a
        // value changes nothing.
        if (localTimestamp != this.cachedLocal) {
            this.cachedLocal = localTimestamp;
            setBaseSeconds(localTimestamp);
        }
    }

    public final void setServerTimestamp(long serverTimestamp) {
        if (serverTimestamp != this.cachedServer) {
            this.cachedServer = serverTimestamp;
            setStartSeconds(serverTimestamp);
        }
    }
}
