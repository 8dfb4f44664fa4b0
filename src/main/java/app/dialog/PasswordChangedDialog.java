/*
 * Tells the user the password was changed by inserting the new password into the first text of the
 * password_changed store entry. Either the OK button or a link in that text dismisses the dialog.
 * setDialogData must run first to supply the password.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.files.DialogStore;
import app.main.R;
import app.text.AppUtils;

@SuppressWarnings("unused")
public class PasswordChangedDialog extends BaseDialog {

	/**
	 * Stays null until setDialogData gets a PasswordChangedData, and String.format then inserts
	 * the text "null".
	 */
	private String password;

	PasswordChangedDialog(Context context) {
		super(context);
	}

	@Override
	protected void setupContent() {
		//	dialog content
		DialogStore.DialogStruct struct = AppUtils.getDialog("password_changed");
		setContentView(R.layout.dialog_changed_password);

		//	ButtonControl Ok
		ButtonControl btnOk = findViewById(R.id.buttonControl_changedPassword_ok);

		((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
		RichTextControl text1 = findViewById(R.id.textControl_dialogText1);
		// The first store text serves as the format string, so its %s placeholder receives the
		// password.
		text1.setText(String.format(struct.getText(0), password));
		text1.setOnUriListener(this::onUriClicked);

		//	OKButton was set
		if (!struct.button1.isEmpty()) {
			btnOk.setText(struct.button1);
			btnOk.setVisibility(View.VISIBLE);
			btnOk.setOnClickListener((View v) -> PasswordChangedDialog.this.onOkClicked(v));
		}
	}

	@SuppressWarnings("unused")
	private void onUriClicked(String url) {
		dismiss();
	}

	/**
	 * Actions that are triggered when the OK button of the password changed dialog is pressed
	 *
	 * @param v	Element that was clicked
	 */
	private void onOkClicked(@SuppressWarnings("unused") View v) {
		dismiss();
	}


	@Override
	public void setDialogData(DialogManager.QueuedDialog data) {
		super.setDialogData(data);
		if (dialogData != null && dialogData instanceof PasswordChangedData) {
			password = ((PasswordChangedData) dialogData).password;
		}
	}

	public static class PasswordChangedData extends DialogManager.QueuedDialog {
		String password;

		@SuppressWarnings("unchecked")
		PasswordChangedData(String pwd) {
			super(DialogManager.DialogType.PASSWORD_CHANGED_DIALOG);
			password = pwd;
		}
	}
}
