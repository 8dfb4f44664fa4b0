package com.garvirio.casinoGame;

import app.graphics.Event;

/**
 * The private constructor only lets nested classes extend this, so the set of history states is
 * closed.
 */
public abstract class HistoryState implements Event {
    private HistoryState() {
    }

    public static final class LoadedHistory extends HistoryState {
        /**
         * This is stored exactly as passed, and null is not rejected.
         */
        private final SpinResult historyData;

        public LoadedHistory(SpinResult historyData) {
            super();
            this.historyData = historyData;
        }

        public final SpinResult getHistoryData() {
            return this.historyData;
        }
    }
}
