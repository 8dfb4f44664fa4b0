/*
 * Event that tells listeners whether history data is available. Loaded carries a non-null
 * GameSnapshot, and Empty is one shared instance that carries no data. Both subclasses reach the
 * private constructor through the marker constructor by passing null.
 */
package app.flow;

import app.graphics.Event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class HistoryState implements Event {


    private HistoryState() {
    }

    // synthetic constructor
    public HistoryState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class Loaded extends HistoryState {

        private final GameSnapshot historyData;

        public Loaded(GameSnapshot historyData) {
            super(null);
            Intrinsics.checkNotNullParameter(historyData, "historyData");

            this.historyData = historyData;
        }

        public final GameSnapshot getHistoryData() {
            return historyData;
        }
    }

    public static final class Empty extends HistoryState {
        /**
         * The only Empty instance, so listeners can compare against it directly.
         */
        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super(null);
        }
    }
}
