/*
 * Full-screen notice shown when the network connection is lost, using the hint text of the
 * NETWORK_CONNECTION_LOST error. The back key is the only way out, and it is reported to a
 * NoConnectionListener when one is queued.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.files.ErrorStore;
import app.lobby.AppTypes;
import app.main.R;
import app.text.AppUtils;

@SuppressWarnings("unused")
public class NoConnectionDialog extends BaseDialog {

	private TextControl messageView;

	public NoConnectionDialog(Context context) {
		super(context, true);
	}

	@Override
	protected void setupContent() {
		setContentView(R.layout.dialog_connectlost);
		messageView = findViewById(R.id.textControl_dialogInfo);
		// Built with an empty message; only the fallback hint is used.
		ErrorStore.ErrorStruct struct = AppUtils.buildMessage(AppTypes.ErrorCode.NETWORK_CONNECTION_LOST.getCode(), "");

		if (struct != null) {
			messageView.setText(struct.fallbackHint);
		}

		// Returning true consumes every key, so none reaches default handling. Back informs the
		// listener before dismissing.
		this.setOnKeyListener((DialogInterface.OnKeyListener) (dialog, keyCode, event) -> {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (dialogData.listener != null && dialogData.listener instanceof NoConnectionListener) {
					((NoConnectionListener) dialogData.listener).onBackPressed();
				}

				dismiss();
			}
			return true;
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Set in onStart, after the window exists, so the dialog covers the whole screen.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public interface NoConnectionListener extends DialogManager.DialogListener {
		void onBackPressed();
	}

	public static class NoConnectionDialogData extends DialogManager.QueuedDialog {
		NoConnectionDialogData(NoConnectionListener listener) {
			super(DialogManager.DialogType.NO_CONNECTION_TIPPET);

			this.listener = listener;
		}
	}
}
