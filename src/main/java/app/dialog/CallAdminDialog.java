/*
 * Builds the call-admin dialog from the "call_admin_dialog" entry: a title, one clickable row per
 * CallAdminReason after the first, and a cancel button. The queued CallAdminDialogData supplies
 * the listener through setDialogData. Clicking a row dismisses the dialog and then passes that
 * row's reason to the listener, while cancel only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.files.DialogStore;
import app.lobby.AppTypes;
import app.main.R;
import app.text.AppUtils;
import app.ui.Player2;

/**
 * Lets the user call an admin about a player: one row per reason (the entry's texts, in the order
 * of CallAdminReason after UNDEFINED); picking a row closes the dialog and hands the reason on.
 */
public class CallAdminDialog extends BaseDialog {

    private Player2 player;
    private CallAdminListener listener;

    public CallAdminDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        DialogStore.DialogStruct struct = AppUtils.getDialog("call_admin_dialog");
        setContentView(R.layout.dialog_call_admin);

        ((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);

        LinearLayout reasons = findViewById(R.id.call_admin_reasons);
        AppTypes.CallAdminReason[] values = AppTypes.CallAdminReason.values();
        // Starting at 1 skips the first constant, so text i-1 pairs with constant i. With three
        // constants, values[1] takes text 0 and values[2] takes text 1, so the entry needs one
        // text per constant after the first.
        for (int i = 1; i < values.length; i++) {
            final AppTypes.CallAdminReason reason = values[i];
            TextControl row = new TextControl(getContext());
            row.setText(struct.getText(i - 1));
            // The lambda captures this iteration's reason, so each row reports its own constant.
            row.setOnClickListener(v -> onReasonPicked(reason));
            reasons.addView(row);
        }

        ButtonControl cancel = findViewById(R.id.buttonControl_dialogButton);
        cancel.setText(struct.button1);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
    }

    private void onReasonPicked(AppTypes.CallAdminReason reason) {
        // The dialog closes before the listener runs; with no listener the click only closes it.
        dismiss();
        if (listener != null) {
            listener.onSubMenuResult(reason);
        }
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog data) {
        super.setDialogData(data);
        if (data instanceof CallAdminDialogData) {
            player = ((CallAdminDialogData) data).player;
            // The cast holds for data built by CallAdminDialogData, whose constructor takes only a
            // CallAdminListener. Other QueuedDialog types leave both fields untouched.
            listener = (CallAdminListener) data.listener;
        }
    }

    public interface CallAdminListener extends DialogManager.DialogListener {
        void onSubMenuResult(AppTypes.CallAdminReason reason);
    }

    public static class CallAdminDialogData extends DialogManager.QueuedDialog {
        final Player2 player;

        CallAdminDialogData(Player2 player, CallAdminListener listener) {
            super(DialogManager.DialogType.CALL_ADMIN_DIALOG);
            this.player = player;
            this.listener = listener;
        }
    }
}
