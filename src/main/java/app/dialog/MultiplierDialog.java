/*
 * Shows a notice with the league multiplier from the queued MultiplierDialogData, using the texts
 * of the league_mlt_dialog store entry, and closes on OK.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.files.DialogStore;
import app.main.R;
import app.text.AppUtils;

@SuppressWarnings("unused")
public class MultiplierDialog extends BaseDialog {

	/**
	 * Copied from MultiplierDialogData in setDialogData; stays 0 otherwise.
	 */
	short multiplier;

	public MultiplierDialog(Context context) {
		super(context);
	}


	@Override
	protected void setupContent() {
		DialogStore.DialogStruct struct = AppUtils.getDialog("league_mlt_dialog");

		// Without the store entry, no content view is set and the OK button is not wired.
		if (struct != null) {
			// The multiplier is formatted with "x %s", so a value of 3 shows as "x 3".
			setContentView(R.layout.dialog_multiplier);
			((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
			((TextControl) findViewById(R.id.textControl_dialogText2)).setText(struct.getText(0));
			((AmountTextView) findViewById(R.id.amountTextControl_dialogMlt_mlt)).setText(String.format("x %s", multiplier));
			((TextControl) findViewById(R.id.textControl_dialogText3)).setText(struct.getText(1));
			((TextControl) findViewById(R.id.textControl_dialogText4)).setText(struct.getText(2));

			ButtonControl btnOk = findViewById(R.id.buttonControl_dialogButton);
			btnOk.setText(struct.button1);
			btnOk.setOnClickListener((View v) -> MultiplierDialog.this.onOkClicked(v));
		}
	}

	/**
	 * Actions which needs the be executed if the OK button is clicked.
	 *
	 * @param view	that was clicked.
	 */
	private void onOkClicked(View view) {
		dismiss();
	}

	@Override
	public void setDialogData(DialogManager.QueuedDialog data) {
		super.setDialogData(data);
		// Any other entry type leaves multiplier at its previous value.
		if (dialogData != null && dialogData instanceof MultiplierDialogData) {
			multiplier = ((MultiplierDialogData) dialogData).multiplier;
		}
	}

	public static class MultiplierDialogData extends DialogManager.QueuedDialog {
		@SuppressWarnings("unchecked")
		MultiplierDialogData(short multiplier) {
			super(DialogManager.DialogType.LEAGUE_MULTIPLIER_DIALOG);
			this.multiplier = multiplier;
		}
		short multiplier;
	}
}
