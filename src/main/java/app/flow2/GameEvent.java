/*
 * Defines a small set of event payloads that implement Event: a bonus payload (amount, index and
 * multiplier array), a history payload holding a RoundData, and a payload carrying one int value.
 * Each payload stores its constructor arguments in final fields and exposes them through getters,
 * and a null reference argument throws at construction.
 */
package app.flow2;

import app.graphics.Event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GameEvent implements Event {

    public static final class BonusEvent extends GameEvent {
        private final long amount;
        private final int index;
        private final Integer[] bonusMultipliers;

        public BonusEvent(long amount, int index, Integer[] bonusMultipliers) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(bonusMultipliers, "bonusMultipliers");
            this.amount = amount;
            this.index = index;
            this.bonusMultipliers = bonusMultipliers;
        }

        public final int getIndex() {
            return this.index;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller's changes show through every
         * holder of this event.
         */
        public final Integer[] getBonusMultipliers() {
            return this.bonusMultipliers;
        }

        public final long getAmount() {
            return this.amount;
        }
    }

    public static final class HistoryEvent extends GameEvent {
        private final RoundData historyData;

        public HistoryEvent(RoundData roundData) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(roundData, "historyData");
            this.historyData = roundData;
        }

        public final RoundData getHistoryData() {
            return this.historyData;
        }
    }

    public static final class ValueEvent extends GameEvent {
        private final int value;

        public ValueEvent(int value) {
            super((DefaultConstructorMarker) null);
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Subclasses construct through the marker constructor below, which forwards here.
     */
    private GameEvent() {
    }

    public GameEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
