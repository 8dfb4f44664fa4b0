/*
 * Shows one message with an OK button and reports the close to an optional listener.
 * MessageDialogEntry carries the text and listener through the dialog queue; setDialogData copies
 * them into the dialog, and setupContent renders them.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.main.UiResourceIds;
import app.main.ViewIds2;

public class MessageDialog extends BaseDialog {

    /**
     * Both stay null unless setDialogData receives a MessageDialogEntry.
     */
    private String message;
    private MessageDialogListener listener;

    public interface MessageDialogListener extends DialogManager.DialogListener {
        void onClose();
    }

    /**
     * Built with a null type, so by type it only matches other null-typed entries, and then the
     * message decides.
     */
    public static class MessageDialogEntry extends DialogManager.QueuedDialog {
        String message;
        MessageDialog.MessageDialogListener listener;

        // same type and the same message, ignoring case
        @Override
        boolean isSameAs(DialogManager.QueuedDialog queuedOther) {
            boolean res = super.isSameAs(queuedOther);
            if (res) {
                MessageDialogEntry entry = (MessageDialogEntry) queuedOther;
                res = message.compareToIgnoreCase(entry.message) == 0;
            }
            return res;
        }

        protected MessageDialogEntry() {
            super(null);
        }
    }

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * Notifies the listener before dismissing; with no listener the button only closes the dialog.
     */
    private void handleClose(View view) {
        if(listener !=null){
            listener.onClose();
        }
        dismiss();
    }

    @Override
    protected void setupContent() {
        setContentView(UiResourceIds.message_dialog);
        TextControl content = findViewById(ViewIds2.message_text);
        // Shows whatever setDialogData stored; without an entry the message is still null here.
        content.setText(message);
        ButtonControl confirm = findViewById(ViewIds2.confirm_button);
        confirm.setText("OK");
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(view -> handleClose(view));
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog dialogData) {
        super.setDialogData(dialogData);
        // Other entry types leave message and listener unchanged.
        if (this.dialogData instanceof MessageDialogEntry) {
            MessageDialogEntry data = (MessageDialogEntry) this.dialogData;
            this.message = data.message;
            this.listener = data.listener;
        }
    }


}
