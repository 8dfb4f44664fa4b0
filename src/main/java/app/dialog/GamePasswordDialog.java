/*
 * Shows the game-password dialog from the "game_password_dialog" entry, naming the room and its
 * owner above a password field. GamePasswordDialogData carries the room name, the owner name and a
 * PasswordDialogListener into setDialogData. OK hands a non-empty password to onPasswordEntered,
 * and cancel calls onDismiss, each after dismissing.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.PasswordEditControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.files.DialogStore;
import app.main.R;
import app.text.AppUtils;

/**
 * Asks for the password of a private game room, naming the room and its owner. OK with a
 * non-empty password hands it to the listener; cancel tells the listener the dialog went away.
 */
public class GamePasswordDialog extends BaseDialog {

    private String roomName;
    private String ownerName;
    private PasswordDialogListener listener;

    public GamePasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        // The room and owner texts below come from fields that setDialogData fills, so it must run
        // before this method or those controls get null.
        DialogStore.DialogStruct struct = AppUtils.getDialog("game_password_dialog");
        setContentView(R.layout.dialog_game_password);

        ((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
        ((TextControl) findViewById(R.id.room_name)).setText(roomName);
        ((TextControl) findViewById(R.id.room_owner)).setText(ownerName);

        PasswordEditControl password = findViewById(R.id.password);
        password.setHint(struct.getText(0));

        ButtonControl ok = findViewById(R.id.buttonControl_dialogButton);
        ok.setText(struct.button1);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(v -> {
            // The password is taken as typed, without trimming, so a password of spaces is
            // accepted. Only a null or empty password keeps the dialog open with no callback.
            String pwd = password.getStringText();
            if (pwd != null && !pwd.isEmpty()) {
                dismiss();
                if (listener != null) {
                    listener.onPasswordEntered(pwd);
                }
            }
        });

        ButtonControl cancel = findViewById(R.id.buttonControl_dialogButton2);
        cancel.setText(struct.button2);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> {
            // Unlike the OK path, cancel reports to any listener that is present, so the caller
            // learns the dialog closed without a password.
            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog data) {
        super.setDialogData(data);
        if (data instanceof GamePasswordDialogData) {
            GamePasswordDialogData passwordData = (GamePasswordDialogData) data;
            roomName = passwordData.roomName;
            ownerName = passwordData.ownerName;
            // The listener is cast from the queued dialog's shared field. GamePasswordDialogData's
            // constructor takes only a PasswordDialogListener, so data built there matches the
            // cast.
            listener = (PasswordDialogListener) passwordData.listener;
        }
    }

    public interface PasswordDialogListener extends DialogManager.DialogListener {
        void onPasswordEntered(String password);

        void onDismiss();
    }

    public static class GamePasswordDialogData extends DialogManager.QueuedDialog {
        final String roomName;
        final String ownerName;

        GamePasswordDialogData(String roomName, String ownerName, PasswordDialogListener listener) {
            super(DialogManager.DialogType.GAME_PASSWORD_DIALOG);
            this.roomName = roomName;
            this.ownerName = ownerName;
            this.listener = listener;
        }
    }
}
