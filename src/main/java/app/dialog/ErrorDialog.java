/*
 * Shows an error or warning message built from an error code and message, and turns closing the
 * dialog into an app-wide notification. setDialogData must run before setupContent, because
 * setDialogData builds errorInfo through AppUtils.buildMessage and setupContent reads it to pick
 * the layout and fill the texts. The retry button and any link in the hint both close the dialog.
 * When the queued data carries an ErrorDialogListener, the retry path waits for the close sound
 * and calls the listener instead of posting a close notification.
 */
package app.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.files.ErrorStore;
import app.lobby.AppTypes;
import app.main.R;
import app.sound.SoundSetRegistry;
import app.text.AppUtils;

public class ErrorDialog extends BaseDialog {

	/**
	 * Built in setDialogData and stays null unless the queued data is an ErrorDialogData;
	 * setupContent reads it without a check.
	 */
	private ErrorStore.ErrorStruct errorInfo = null;

	public ErrorDialog(Context context) {
		super(context);
	}

	@Override
	protected void setupContent() {
		// Both layouts provide the title, hint and button ids used below. Only the error layout
		// shows the extra texts and the numeric error id, so errorId 1042 appears as the text
		// 1042.
		if (errorInfo.warning) {
			setContentView(R.layout.dialog_error_warning);
			((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(ErrorStore.ErrorStruct.warningTitle);
		} else {
			setContentView(R.layout.dialog_error);
			((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(ErrorStore.ErrorStruct.errorTitle);
			((RichTextControl) findViewById(R.id.textControl_dialogText3)).setText(ErrorStore.ErrorStruct.text1);
			((RichTextControl) findViewById(R.id.textControl_dialogText4)).setText(ErrorStore.ErrorStruct.text2);
			((RichTextControl) findViewById(R.id.richTextControl_errorDialog_code)).setText(String.valueOf(errorInfo.errorId));
			((RichTextControl) findViewById(R.id.textControl_dialogText5)).setText(ErrorStore.ErrorStruct.text3);
		}

		// A tapped link in the hint gets the same close handling as a retry without a listener.
		final RichTextControl fallbackHint = findViewById(R.id.richTextControl_errorDialog_fallbackHint);
		fallbackHint.setText(errorInfo.fallbackHint);
		fallbackHint.setOnUriListener(this::onUriClicked);

		final ButtonControl btnRetry = findViewById(R.id.buttonControl_dialogButton);
		btnRetry.setText(ErrorStore.ErrorStruct.buttonLabel);
		btnRetry.setVisibility(View.VISIBLE);
		btnRetry.setOnClickListener(v -> onRetryClicked(v));
	}

	private void onUriClicked(@SuppressWarnings("unused") String url) {
		handleErrorClose();
		dismiss();
	}

	/**
	 * Schliesse Dialog; mit Listener erst nach Abspielen des Sounds
	 */
	private void onRetryClicked(View view) {

		// With a listener, dismiss is deferred to the sound's completion callback, so the listener
		// acts before the dialog goes away; handleErrorClose does not run on this path.
		if (dialogData.listener != null && dialogData.listener instanceof ErrorDialogListener) {
			SoundSetRegistry.getInstance().getCurrentSoundSet().playDialogCloseWith(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

					//	Play ist beendet
					((ErrorDialogListener) dialogData.listener).onPlayEnded();
					SoundSetRegistry.getInstance().getCurrentSoundSet().resetDialogListener();
					//	erst NACH der Action den Dialog schliessen
					dismiss();
				}
			});
		} else {
			handleErrorClose();
			dismiss();
		}
	}

	private void handleErrorClose() {
		// Schliessoption des Fehlers bestimmt die Folgeaktion
		switch (errorInfo.closeOption) {
			case 1:
			case 3:
				NotificationCenter.postNotification(NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_BACK_TO_LOGIN);
				break;
			case 2:
				NotificationCenter.postNotification(NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_GAME_FRAGMENT_AND_BACK_TO_LOBBY);
				break;
			case 4:
				NotificationCenter.postNotification(NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_APP);
				break;
		}
	}

	public interface ErrorDialogListener extends DialogManager.DialogListener {
		void onPlayEnded();
	}

	@Override
	public void setDialogData(DialogManager.QueuedDialog data) {
		super.setDialogData(data);
		if (dialogData != null && dialogData instanceof ErrorDialogData) {
			ErrorDialogData errorDialogData = (ErrorDialogData) dialogData;
			errorInfo = AppUtils.buildMessage(errorDialogData.errorCode, errorDialogData.message);
		}
	}

	/**
	 * Queue entry carrying the raw code and message; the dialog turns them into display text in
	 * setDialogData.
	 */
	public static class ErrorDialogData extends DialogManager.QueuedDialog {
		long		errorCode;
		String	message;

		/**
		 * Without a listener, the entry queues as a plain ERROR_DIALOG.
		 */
		ErrorDialogData(long errorCode, String message) {
			this(errorCode, message, null, DialogManager.DialogType.ERROR_DIALOG);
		}

		ErrorDialogData(long errorCode, String message, ErrorDialogListener listener) {
			this(errorCode, message, listener, DialogManager.DialogType.ERROR_DIALOG);

		}

		@SuppressWarnings("unchecked")
		ErrorDialogData(long errorCode, String message,
						ErrorDialogListener listener, DialogManager.DialogType type) {
			super(type);
			this.listener = listener;
			this.errorCode = errorCode;
			this.message = message;
		}

		@Override
		boolean isSameAs(DialogManager.QueuedDialog data) {
			// Two error entries count as the same only when the base check agrees and the codes
			// are equal, so entries with codes 5 and 7 are not treated as duplicates.
			boolean isSame = super.isSameAs(data);
			if (isSame && data instanceof ErrorDialogData) {
				ErrorDialogData errorDialogData = (ErrorDialogData) data;
				return (this.errorCode == errorDialogData.errorCode);
			}

			return isSame;
		}

		@Override
		boolean isConnectionDialog() {
			// Also counts as a connection dialog when the code is NETWORK_CANT_CONNECT_TO_SERVER,
			// in addition to whatever the base class reports.
			return super.isConnectionDialog() || (errorCode == AppTypes.ErrorCode.NETWORK_CANT_CONNECT_TO_SERVER.getCode());
		}
	}

}
