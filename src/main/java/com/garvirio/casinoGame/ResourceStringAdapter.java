/*
 * Listens for dialog text on behalf of a RouletteGameView: it registers with DialogListeners when
 * a dialog closes, unregisters when one opens, and formats text through the owner's
 * formatForScene.
 */
package com.garvirio.casinoGame;

import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;

public final class ResourceStringAdapter implements DefaultDialog.RichTextListener {
    public final RouletteGameView owner;

    public ResourceStringAdapter(RouletteGameView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClosed() {
        DialogListeners.addListener(this);
    }

    @Override
    public void onDialogOpened() {
        DialogListeners.removeListener(this);
    }

    @Override
    public final String formatText(String text) {
        return RouletteGameView.formatForScene(owner, text);
    }
}
