/*
 * Shows the take-gift notice from the "jalsalia_take_players_gift_dialog" entry: a title, the
 * sender's nick styled by applyPlayerStyle, one of two entry texts and a close button.
 * JalsaLiaTakeContentGiftDialogData is queued as VIP_SHOP_TAKE_PLAYERS_GIFT_DIALOG and carries the
 * VIP flag and the sender. No listener hears about the close.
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
import app.text2.ViewUtilsKt;
import app.ui.Player2;

/**
 * Tells the user that a player's JalsaLia gift was taken: the sender's nick in the player style,
 * the entry's text for VIP or non-VIP users, and one button that closes it.
 */
public class JalsaLiaTakeContentGiftDialog extends BaseDialog {

    private boolean isVip;
    private Player2 sender;

    public JalsaLiaTakeContentGiftDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        // This method reads both isVip and sender, so setDialogData must run first. isVip then
        // picks text 1 for a VIP user and text 0 otherwise, so the entry needs two texts.
        DialogStore.DialogStruct struct = AppUtils.getDialog("jalsalia_take_players_gift_dialog");
        setContentView(R.layout.dialog_jalsalia_take_gift);

        ((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
        TextControl nick = findViewById(R.id.player_nick);
        // With no sender, the nick control keeps whatever the layout gives it.
        if (sender != null) {
            ViewUtilsKt.applyPlayerStyle(nick, sender);
        }
        ((RichTextControl) findViewById(R.id.textControl_dialogText1)).setText(struct.getText(isVip ? 1 : 0));

        ButtonControl ok = findViewById(R.id.buttonControl_dialogButton);
        ok.setText(struct.button1);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog data) {
        super.setDialogData(data);
        if (data instanceof JalsaLiaTakeContentGiftDialogData) {
            // Other QueuedDialog types leave both fields at their defaults, false and null.
            isVip = ((JalsaLiaTakeContentGiftDialogData) data).isVip;
            sender = ((JalsaLiaTakeContentGiftDialogData) data).sender;
        }
    }

    public static class JalsaLiaTakeContentGiftDialogData extends DialogManager.QueuedDialog {
        final boolean isVip;
        final Player2 sender;

        JalsaLiaTakeContentGiftDialogData(boolean isVip, Player2 sender) {
            super(DialogManager.DialogType.VIP_SHOP_TAKE_PLAYERS_GIFT_DIALOG);
            this.isVip = isVip;
            this.sender = sender;
        }
    }
}
