/*
 * Shows the create-private-room dialog from the "create_private_room" entry: a title, a name field
 * hinted with the entry's first text, an OK button and a cancel button. setDialogData takes the
 * RoomNameListener from CreatePrivateRoomDialogData. OK dismisses the dialog and then passes the
 * trimmed name to that listener, while cancel closes without telling it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import app.files.DialogStore;
import app.main.R;
import app.text.AppUtils;

/**
 * Asks for the name of a private room; OK with a non-empty name closes the dialog and hands the
 * name on, cancel just closes it.
 */
public class CreatePrivateRoomDialog extends BaseDialog {

    private RoomNameListener listener;

    public CreatePrivateRoomDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        DialogStore.DialogStruct struct = AppUtils.getDialog("create_private_room");
        setContentView(R.layout.dialog_create_private_room);

        ((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
        EditControl name = findViewById(R.id.room_name);
        name.setHint(struct.getText(0));

        ButtonControl ok = findViewById(R.id.buttonControl_dialogButton);
        ok.setText(struct.button1);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(v -> {
            // A null text counts as empty. Trimming turns "  Lobby 2 " into "Lobby 2", and a name
            // of only spaces becomes empty.
            String text = name.getText() == null ? "" : name.getText().toString().trim();
            // An empty name keeps the dialog open and calls nothing, so the user can type again.
            if (!text.isEmpty()) {
                dismiss();
                if (listener != null) {
                    listener.onRoomNameEntered(text);
                }
            }
        });

        ButtonControl cancel = findViewById(R.id.buttonControl_dialogButton2);
        cancel.setText(struct.button2);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog data) {
        super.setDialogData(data);
        if (data instanceof CreatePrivateRoomDialogData) {
            // RoomNameListener does not extend DialogListener, so it travels in its own
            // nameListener field rather than in the queued dialog's listener.
            listener = ((CreatePrivateRoomDialogData) data).nameListener;
        }
    }

    public interface RoomNameListener {
        void onRoomNameEntered(String name);
    }

    public static class CreatePrivateRoomDialogData extends DialogManager.QueuedDialog {
        final RoomNameListener nameListener;

        CreatePrivateRoomDialogData(RoomNameListener listener) {
            super(DialogManager.DialogType.CREATE_PRIVATE_ROOM);
            this.nameListener = listener;
        }
    }
}
