/*
 * Gift dialog with two states held in claimed. Unclaimed shows an auto-renew switch whose state is
 * reported on confirm. Claimed hides the switch and shows a live countdown of the listener's
 * remaining time. setDialogData sets the starting state, and setupContent loads the
 * gift_received_dialog_v2 entry, binds views and subscribes to NotificationCenter. Event 764 while
 * claimed switches back to unclaimed, then redraws or dismisses depending on canContinue. Entry
 * texts 1, 2, 4 and 5 depend on the state, and the observer is removed when the window detaches.
 */
package app.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import app.dialog.DialogManager.QueuedDialog;
import app.dialog.DialogManager.DialogListener;
import app.dialog.DialogManager.DialogType;
import app.files.DialogStore;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.ui.Formatter;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.SwitchControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

public class GiftDialog extends BaseDialog implements NotificationCenter.IntListener {
  private SwitchControl autoRenewSwitch;
  /**
   * updateCountdown cancels any running timer before starting another, and the click handlers
   * cancel it before dismissing.
   */
  private CountDownTimer countdownTimer;
  private RichTextControl descriptionText;
  private View countdownContainer;
  private TextControl actionLabel;
  private TextControl switchLabel;
  private View switchContainer;
  /**
   * True selects the countdown state. It is set from GiftDialogData and cleared by event 764.
   */
  private boolean claimed = false;
  private TextControl countdownText;
  private DialogStore.DialogStruct dialogEntry;

  GiftDialog(Context context) {
    super(context);
  }

  private void onUriClicked(String url) {
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }

    dismiss();
  }

  /**
   * The switch state is reported only from the unclaimed state, the one in which the switch is
   * visible.
   */
  private void onConfirmClicked(View view) {
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }

    if (!claimed) {
      DialogListener listener = dialogData.listener;

      if (listener != null && listener instanceof GiftDialogListener) {
        ((GiftDialogListener) listener).onAutoRenewChanged(autoRenewSwitch.isChecked());
      }
    }

    dismiss();
  }

  /**
   * Keeps the views that updateCountdown changes and fills the fixed texts. It shows the
   * listener's cash amount, or 0 without a GiftDialogListener, and ends by drawing the current
   * state.
   */
  private void bindViews() {
    ((ImageControl) findViewById(ViewIds2.G)).setBackground(
        AssetManager.getInstance().getTiledDrawable("images/gift_dialog_pattern.png"));

    ((TextControl) findViewById(ViewIds2.Rm)).setText(dialogEntry.title);
    ((TextControl) findViewById(ViewIds2.x9)).setText(dialogEntry.getText(0));

    actionLabel = findViewById(ViewIds2.qp);

    AmountTextView amount = findViewById(ViewIds2.e);
    DialogListener listener = dialogData.listener;

    if (listener != null && listener instanceof GiftDialogListener) {
      amount.setCash(((GiftDialogListener) listener).getCashAmount());
    } else {
      amount.setCash(0L);
    }

    countdownContainer = findViewById(ViewIds2.Om);
    ((TextControl) findViewById(ViewIds2.Qm)).setText(dialogEntry.getText(6));
    countdownText = findViewById(ViewIds2.Gm);
    ((TextControl) findViewById(ViewIds2.Pm)).setText(dialogEntry.getText(7));
    ((TextControl) findViewById(ViewIds2.V4)).setText(dialogEntry.getText(3));

    descriptionText = findViewById(ViewIds2.T4);
    descriptionText.setOnUriListener(this::onUriClicked);

    switchContainer = findViewById(ViewIds2.Bd);
    autoRenewSwitch = findViewById(ViewIds2.Ad);
    ((TextControl) findViewById(ViewIds2.Cd)).setText(dialogEntry.getText(8));

    switchLabel = findViewById(ViewIds2.Bj);
    switchLabel.setText(dialogEntry.getText(9));

    ButtonControl confirm_button = findViewById(ViewIds2.R1);
    confirm_button.setText(dialogEntry.button1);
    confirm_button.setOnClickListener(this::onConfirmClicked);

    updateCountdown();
  }

  private void updateCountdown() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }

    // The countdown block is visible only while claimed.
    countdownContainer.setVisibility(claimed ? View.VISIBLE : View.GONE);

    if (claimed) {
      // Without a GiftDialogListener no timer starts, and the countdown text keeps whatever it
      // showed before.
      DialogListener listener = dialogData.listener;

      if (listener != null && listener instanceof GiftDialogListener) {
        final long duration = ((GiftDialogListener) listener).getRemainingTime();
        countdownText.setTextFromHtml(String.format("%s", Formatter.formatDuration(duration)));

        // getRemainingTime is used as the timer's length in milliseconds. The timer ticks every 10
        // ms and rewrites the formatted time left, and onFinish leaves the last text in place.
        countdownTimer = new CountDownTimer(duration, 10L) {
          @Override
          public void onFinish() {
          }

          @Override
          public void onTick(long time) {
            countdownText.setTextFromHtml(String.format("%s", Formatter.formatDuration(time)));
          }
        }.start();
      }
    }

    // Claimed uses texts 2 and 5 and hides the switch and its label; unclaimed uses texts 1 and 4
    // and shows them.
    if (claimed) {
      actionLabel.setText(dialogEntry.getText(2));
      descriptionText.setText(dialogEntry.getText(5));
      switchContainer.setVisibility(View.GONE);
      switchLabel.setVisibility(View.GONE);
    } else {
      actionLabel.setText(dialogEntry.getText(1));
      descriptionText.setText(dialogEntry.getText(4));
      switchContainer.setVisibility(View.VISIBLE);
      switchLabel.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onIntEvent(int code) {
    // Reacts only while claimed and clears the flag first, so a repeated 764 is ignored. It then
    // redraws in the unclaimed state if canContinue is true, and closes otherwise.
    if (code == 764 && claimed) {
      claimed = false;

      if (((GiftDialogListener) dialogData.listener).canContinue()) {
        updateCountdown();
      } else {
        dismiss();
      }
    }
  }

  @Override
  protected void setupContent() {
    dialogEntry = AppUtils.getDialog("gift_received_dialog_v2");
    setContentView(UiResourceIds.dialog_gift);

    bindViews();
    // Subscribed after bindViews, because onIntEvent may call updateCountdown, which needs the
    // bound views.
    NotificationCenter.addObserver(this);
  }

  @Override
  public void onDetachedFromWindow() {
    // A closed dialog no longer follows the gift's events.
    NotificationCenter.removeObserver(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void setDialogData(QueuedDialog data) {
    super.setDialogData(data);

    // Data of any other type leaves claimed as it was.
    if (dialogData instanceof GiftDialogData) {
      GiftDialogData gd = (GiftDialogData) dialogData;
      this.claimed = gd.claimed;
    }
  }

  @Override
  public void rebuildContent() {
    super.rebuildContent();

    setContentView(UiResourceIds.dialog_gift);
    bindViews();
  }

  /**
   * Queue entry for GIFT_DIALOG that carries the starting state and the listener.
   */
  public static class GiftDialogData extends QueuedDialog {
    private boolean claimed = false;

    GiftDialogData(boolean claimed, GiftDialogListener listener) {
      super(DialogType.GIFT_DIALOG);

      this.listener = listener;
      this.claimed = claimed;
    }
  }

  /**
   * Cash amount and remaining time are read when views are bound and when the countdown restarts.
   * canContinue decides whether event 764 redraws or closes the dialog.
   */
  public interface GiftDialogListener extends DialogListener {
    long getCashAmount();

    void onAutoRenewChanged(boolean autorenew);

    long getRemainingTime();

    boolean canContinue();
  }
}
