/*
 * Runs after a card has been placed: it first runs the wrapped callback, if any, then sets the
 * panel's bonus mode and adds a fresh top card, which it may hide.
 */
package app.carddraw;

import app.reels.Callback;

public final class AddCardCallback implements Callback {
    final Callback callback;
    final CardDrawPanel panel;
    final boolean bonus;
    final boolean animate;
    final long value;

    AddCardCallback(Callback callback, CardDrawPanel panel, boolean bonus, boolean animate, long value) {
        this.callback = callback;
        this.panel = panel;
        this.bonus = bonus;
        this.animate = animate;
        this.value = value;
    }

    @Override
    public void run() {
        Callback callback = this.callback;
        if (callback != null) {
            callback.run();
        }

        CardDrawPanel.applyBonusMode(this.panel, this.bonus);
        CardDrawPanel.addCardAfterCallback(this.panel);
        // Parsed as (animate && value <= 0) || bonus, so bonus always hides the new card; with
        // animation on, a value of 0 hides it too.
        if (this.animate && this.value <= 0.0F || this.bonus) {
            CardDrawPanel.getTopCard(this.panel).setVisible(false);
        }

    }
}
