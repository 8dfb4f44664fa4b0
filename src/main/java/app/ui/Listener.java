/*
 * Declares two argument-free callbacks, onReady and onRefresh, for implementers to supply.
 */
package app.ui;

public interface Listener {

    void onReady();

    void onRefresh();
}
