/*
 * Action contract: begin, cancel, finish and reset, plus active, enabled and ready queries.
 */
package app.stats;

public interface TableActions {

    void begin();

    void cancel();

    void finish();

    boolean isActive();

    boolean isEnabled();

    boolean isReady();

    void reset();

    void setEnabled(boolean enabled);
}
