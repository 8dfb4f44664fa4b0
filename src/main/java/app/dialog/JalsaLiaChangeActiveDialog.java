/*
 * Confirmation dialog queued as VIP_SHOP_CHANGE_ACTIVE_DIALOG. ChangeActiveDialogData carries a
 * product name, the active option and a duration, and setDialogData copies them into fields.
 * setupContent builds the whole view from those fields plus the dialog entry. It also starts a
 * CountdownLayout from the duration with ResetTimerAction as its action. Confirm dismisses and
 * then calls the listener's onDialogOpened; the other button only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.files.DialogStore;
import app.main.DimenIds;
import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.TimeValidator;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.CountdownLayout;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import kotlin.jvm.internal.Intrinsics;

public final class JalsaLiaChangeActiveDialog extends BaseDialog {
  /**
   * Filled by setDialogData, which has to run before onCreate. Otherwise setupContent reads null
   * and 0.
   */
  private String productName;
  private String activeOption;
  private long durationMillis;

  public JalsaLiaChangeActiveDialog(Context context) {
    super(context);
  }

  /**
   * Static handler that takes the dialog explicitly. The listener is called after dismiss, and a
   * null listener is skipped.
   */
  private static final void onConfirmClicked(JalsaLiaChangeActiveDialog dialog, View it) {
    Intrinsics.checkNotNullParameter(dialog, "this$0");
    dialog.dismiss();
    DialogManager.DialogListener listener = dialog.dialogData.listener;
    if (listener != null) {
      listener.onDialogOpened();
    }
  }

  private static final void onDismissClicked(JalsaLiaChangeActiveDialog dialog, View it) {
    Intrinsics.checkNotNullParameter(dialog, "this$0");
    dialog.dismiss();
  }

  @Override
  protected void setupContent() {
    // All titles, body lines and button labels come from the "jalsalia_change_active_dialog" entry,
    // read by index 0 to 3 and by fields c, d and e.
    DialogStore.DialogStruct dm = AppUtils.getDialog("jalsalia_change_active_dialog");
    setContentView(UiResourceIds.dialog_jalsalia_change_active);

    // Views are looked up after setContentView so that they come from the newly inflated layout.
    final TextControl textControl_jalsaLiaDialog_title = findViewById(ViewIds2.Bm);
    final TextControl textControl_jalsaLiaDialog_currentOption = findViewById(ViewIds2.fm);
    final TextControl textControl_jalsaLiaDialog_productName = findViewById(ViewIds2.tm);
    final TextControl textControl_jalsaLiaDialog_activeOption = findViewById(ViewIds2.dm);
    final TextControl textControl_jalsaLiaDialog_activeOptionTime = findViewById(ViewIds2.em);
    final CountdownLayout timeCounterControl_jalsaLiaDialog = findViewById(ViewIds2.Mm);
    final TextControl textControl_jalsaLiaDialog_overrideInfo = findViewById(ViewIds2.qm);
    final TextControl textControl_jalsaLiaDialog_readyToContinue = findViewById(ViewIds2.xm);

    final ButtonControl buttonControl_jalsaLiaDialog_confirm = findViewById(ViewIds2.d1);
    final ButtonControl buttonControl_jalsaLiaDialog_dismiss = findViewById(ViewIds2.e1);

    textControl_jalsaLiaDialog_title.setText(dm.title);
    textControl_jalsaLiaDialog_currentOption.setText(dm.getText(0));
    textControl_jalsaLiaDialog_productName.setText(productName);
    textControl_jalsaLiaDialog_activeOption.setText(activeOption);
    textControl_jalsaLiaDialog_productName.setText(productName);
    textControl_jalsaLiaDialog_activeOptionTime.setText(dm.getText(1));

    timeCounterControl_jalsaLiaDialog.setCounterFontPath("fonts/Roboto-Bold.ttf");
    timeCounterControl_jalsaLiaDialog.setCounterColor(ColorPalette.getColor2(ResourceIds.H1));
    timeCounterControl_jalsaLiaDialog.setSeparatorColor(ColorPalette.getColor2(ResourceIds.I1));
    timeCounterControl_jalsaLiaDialog.setCounterTextSize(timeCounterControl_jalsaLiaDialog.getResources().getDimension(DimenIds.k));
    timeCounterControl_jalsaLiaDialog.setSeparatorTextSize(timeCounterControl_jalsaLiaDialog.getResources().getDimension(DimenIds.g));
    // The stored value is multiplied by 1000 before it reaches the control, so 90 becomes 90000.
    timeCounterControl_jalsaLiaDialog.startCountdown(new TimeValidator(), durationMillis * 1000, ResetTimerAction.INSTANCE);
    timeCounterControl_jalsaLiaDialog.resume();

    textControl_jalsaLiaDialog_overrideInfo.setText(dm.getText(2));
    textControl_jalsaLiaDialog_readyToContinue.setText(dm.getText(3));

    buttonControl_jalsaLiaDialog_confirm.setText(dm.button1);
    buttonControl_jalsaLiaDialog_dismiss.setText(dm.button2);

    // Each lambda forwards the click to a static handler together with this dialog.
    buttonControl_jalsaLiaDialog_confirm.setOnClickListener(it -> onConfirmClicked(this, it));
    buttonControl_jalsaLiaDialog_dismiss.setOnClickListener(it -> onDismissClicked(this, it));
  }

  @Override
  public void setDialogData(DialogManager.QueuedDialog pDialogData) {
    // Null data fails at once, before the base class stores it.
    Intrinsics.checkNotNullParameter(pDialogData, "pDialogData");
    super.setDialogData(pDialogData);

    // Data of any other type leaves the three fields unchanged.
    if (pDialogData instanceof ChangeActiveDialogData) {
      productName = ((ChangeActiveDialogData) pDialogData).getProductName();
      activeOption = ((ChangeActiveDialogData) pDialogData).getActiveOption();
      durationMillis = ((ChangeActiveDialogData) pDialogData).getDurationMillis();
    }
  }

  public static final class ChangeActiveDialogData extends DialogManager.QueuedDialog {
    private final String productName;
    private final String activeOption;
    private final long durationMillis;

    /**
     * Values never change after construction. A null product name, active option or listener is
     * rejected here, so setDialogData always reads non-null values.
     */
    public ChangeActiveDialogData(String productName, String activeOption, long durationMillis, DialogManager.DialogListener listener) {
      super(DialogManager.DialogType.VIP_SHOP_CHANGE_ACTIVE_DIALOG);
      Intrinsics.checkNotNullParameter(productName, "productName");
      Intrinsics.checkNotNullParameter(activeOption, "activeOption");
      Intrinsics.checkNotNullParameter(listener, "listener");

      this.productName = productName;
      this.activeOption = activeOption;
      this.durationMillis = durationMillis;
      this.listener = listener;
    }

    public final String getActiveOption() {
      return this.activeOption;
    }

    public final long getDurationMillis() {
      return this.durationMillis;
    }

    public final String getProductName() {
      return this.productName;
    }
  }
}
