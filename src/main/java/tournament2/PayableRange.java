package tournament2;

/**
 * One row of a tournament's payout table: the places from and to (the same place for a single
 * row) and the reward each of them gets.
 */
public final class PayableRange {
    private final int from;
    private final int to;
    private final long reward;

    public PayableRange(int from, int to, long reward) {
        this.from = from;
        this.to = to;
        this.reward = reward;
    }

    public PayableRange() {
        this(0, 0, 0L);
    }

    public final int getFrom() {
        return this.from;
    }

    public final int getTo() {
        return this.to;
    }

    public final long getReward() {
        return this.reward;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayableRange)) return false;
        PayableRange range = (PayableRange) other;
        return this.from == range.from && this.to == range.to && this.reward == range.reward;
    }

    @Override
    public int hashCode() {
        return (this.from * 31 + this.to) * 31 + Long.hashCode(this.reward);
    }
}
