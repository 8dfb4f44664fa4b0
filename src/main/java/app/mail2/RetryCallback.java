package app.mail2;

import app.dialog.DialogListeners;
import app.dialog.ErrorDialog;

/**
 * Listener of the error dialog that MessagesFragment shows when it was opened without a thread;
 * closing the dialog closes the screen.
 */
public final class RetryCallback implements ErrorDialog.ErrorDialogListener {
    public final MessagesFragment fragment;

    public RetryCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlayEnded() {
        MessagesFragment.refreshMessages(fragment);
    }

    @Override
    public void onDialogClosed() {
        DialogListeners.addListener(this);
    }

    @Override
    public void onDialogOpened() {
        DialogListeners.removeListener(this);
    }
}
