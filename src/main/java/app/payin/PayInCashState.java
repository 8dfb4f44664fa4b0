/*
 * Keeps a pending-cash amount and a balance as static longs behind one shared instance, so every
 * caller reads and writes the same two values through its accessors.
 */
package app.payin;

public final class PayInCashState {
    public static final PayInCashState instance = new PayInCashState();
    private static long pendingCash;
    private static long balance;

    private PayInCashState() {
    }

    public final long getPendingCash() {
        return pendingCash;
    }

    public final long getBalance() {
        return balance;
    }

    public final void setPendingCash(long value) {
        pendingCash = value;
    }

    public final void setBalance(long value) {
        balance = value;
    }
}
