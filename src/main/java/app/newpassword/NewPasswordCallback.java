/*
 * Adapts a NewPasswordFragment to ErrorDialog's listener. onPlayEnded makes the fragment retry
 * through its static retry method, closing the dialog registers this callback with
 * DialogListeners, and opening it unregisters it.
 */
package app.newpassword;

import com.garvirio.gamecommon.baseGame.fragment.auth.newPassword.NewPasswordFragment;

import app.dialog.DialogListeners;
import app.dialog.ErrorDialog;

public final class NewPasswordCallback implements ErrorDialog.ErrorDialogListener {

	public final NewPasswordFragment fragment;

	public NewPasswordCallback(NewPasswordFragment newPasswordFragment) {
		this.fragment = newPasswordFragment;
	}

	@Override // app.dialog.ErrorDialog.ErrorDialogListener
	public final void onPlayEnded() {
		NewPasswordFragment.retry(fragment);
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
