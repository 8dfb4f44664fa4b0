/*
 * Shows the VIP reward notice from the "vip_reward_dialog" entry, filling the reward's count into
 * its first text. VipRewardDialogData brings the reward and a VipRewardListener into
 * setDialogData. Both buttons lead into close, which dismisses the dialog and reports whether the
 * hide button was used. Without a second button label, only the OK path remains.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.files.DialogStore;
import app.main.R;
import app.text.AppUtils;

/**
 * Tells the user about a VIP reward; the first button closes it, the second closes it and asks
 * not to be shown this dialog again. Either way the listener hears which one was pressed.
 */
public class VipRewardDialog extends BaseDialog {

    private PlayerDataManager.VipReward reward;
    private VipRewardListener listener;

    public VipRewardDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        DialogStore.DialogStruct struct = AppUtils.getDialog("vip_reward_dialog");
        setContentView(R.layout.dialog_vip_reward);

        ((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
        RichTextControl text = findViewById(R.id.textControl_dialogText1);
        // String.format fills the entry text's format specifier with reward.count, or with 0 when
        // there is no reward. This method reads the reward, so setDialogData must run before it.
        text.setText(String.format(struct.getText(0), reward != null ? reward.count : 0));

        ButtonControl okButton = findViewById(R.id.buttonControl_dialogButton);
        okButton.setText(struct.button1);
        // OK reports false. Its visibility is left as the layout sets it.
        okButton.setOnClickListener(v -> close(false));

        ButtonControl hideButton = findViewById(R.id.buttonControl_dialogButton2);
        // no second label means no "don't show again" choice
        if (struct.button2 != null && !struct.button2.isEmpty()) {
            hideButton.setText(struct.button2);
            hideButton.setVisibility(View.VISIBLE);
            hideButton.setOnClickListener(v -> close(true));
        } else {
            hideButton.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is dismissed first, then any listener gets the flag: false from OK, true from the
     * hide button.
     */
    private void close(boolean dontShowAgain) {
        dismiss();
        if (listener != null) {
            listener.onVipRewardClosed(dontShowAgain);
        }
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog data) {
        super.setDialogData(data);
        if (data instanceof VipRewardDialogData) {
            reward = ((VipRewardDialogData) data).reward;
            // VipRewardListener is not a DialogListener, so it rides in its own rewardListener
            // field.
            listener = ((VipRewardDialogData) data).rewardListener;
        }
    }

    public interface VipRewardListener {
        void onVipRewardClosed(boolean dontShowAgain);
    }

    public static class VipRewardDialogData extends DialogManager.QueuedDialog {
        final PlayerDataManager.VipReward reward;
        final VipRewardListener rewardListener;

        VipRewardDialogData(PlayerDataManager.VipReward reward, VipRewardListener listener) {
            super(DialogManager.DialogType.VIP_REWARD_DIALOG);
            this.reward = reward;
            this.rewardListener = listener;
        }
    }
}
